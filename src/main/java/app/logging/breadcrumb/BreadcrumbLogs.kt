/*
 * Builds breadcrumb Log entries for screen views and feature status changes. Both builders form
 * the message from the breadcrumb name plus a suffix, fill a map keyed by raw attribute strings,
 * add the region only when one is given, then merge the extra attributes.
 */
package app.logging.breadcrumb

import app.logging.Log
import app.logging.model.BreadcrumbLog

fun createViewedLog(
  name: BreadcrumbName,
  breadcrumbType: BreadcrumbType,
  region: Region?,
  screen: BreadcrumbScreen,
  additionalAttributes: Map<AttributeKey, Any> = emptyMap()
): Log {
  // The message is the name plus a fixed suffix, e.g. name "Booking" gives "Booking: Viewed".
  return BreadcrumbLog(
    "${name.value}: Viewed",
    mutableMapOf<String, Any>(
      AttributeKey.BREADCRUMB_TYPE.raw to breadcrumbType.raw,
      AttributeKey.SCREEN.raw to screen.value
    )
      .apply {
        if (region != null) {
          put(AttributeKey.REGION.raw, region.raw)
        }
      }
      .apply {
        // Extra attributes go in last, so an extra entry with the same raw key overrides a
        // built-in value, e.g. an extra SCREEN entry replaces the screen passed in.
        putAll(additionalAttributes.mapKeys {
          it.key.raw
        })
      }
  )
}

fun createStatusLog(
  name: BreadcrumbName,
  breadcrumbType: BreadcrumbType,
  region: Region?,
  feature: FeatureName,
  action: ActionName,
  status: StatusName,
  additionalAttributes: Map<AttributeKey, Any> = emptyMap()
): Log {
  // Name "Booking" with status "started" gives the message "Booking: started".
  return BreadcrumbLog(
    "${name.value}: ${status.value}",
    mutableMapOf<String, Any>(
      AttributeKey.BREADCRUMB_TYPE.raw to breadcrumbType.raw,
      AttributeKey.FEATURE.raw to feature.value,
      AttributeKey.ACTION.raw to action.value,
      AttributeKey.STATUS.raw to status.value,
    )
      .apply {
        if (region != null) {
          put(AttributeKey.REGION.raw, region.raw)
        }
      }
      .apply {
        putAll(additionalAttributes.mapKeys {
          it.key.raw
        })
      }
  )
}
