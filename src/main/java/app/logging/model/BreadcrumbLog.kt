/*
 * Breadcrumb entry whose tag defaults to the class's simple name.
 */
package app.logging.model

data class BreadcrumbLog(
  val message: String,
  val attributes: Map<String, Any>,
  val tag: String = BreadcrumbLog::class.java.simpleName,
) : BaseLog()
