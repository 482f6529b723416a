/*
 * Breadcrumb categories; raw is the string stored under the breadcrumb type attribute.
 */
package app.logging.breadcrumb

enum class BreadcrumbType(val raw: String) {
  FEATURE("feature"),
  INTERACTION("interaction"),
  SCREEN_VIEW("screenView"),
  METRIC("metric"),
  NETWORK_REQUEST("network-request"),
}
