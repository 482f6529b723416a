/*
 * Fixed status labels for breadcrumb logs, handed out through getters that return shared
 * StatusName instances.
 */
package app.logging.breadcrumb

object BreadcrumbStatuses {
  private val STARTED: StatusName = StatusName("started")
  private val FAILED: StatusName = StatusName("failed")
  private val COMPLETED: StatusName = StatusName("completed")
  private val DELETED: StatusName = StatusName("deleted")

  val completed get() = COMPLETED
  val failed get() = FAILED
  val started get() = STARTED
}
