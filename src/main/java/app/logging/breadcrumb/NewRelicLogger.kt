/*
 * Sends breadcrumb logs to the New Relic agent as a message plus its attributes. It accepts only
 * breadcrumb logs that carry at least one attribute, and write ignores any other log type.
 */
package app.logging.breadcrumb

import app.logging.Log
import app.logging.Logger
import app.logging.model.BreadcrumbLog
import com.newrelic.agent.android.NewRelic

class NewRelicLogger : Logger {

  private fun recordBreadcrumb(log: BreadcrumbLog) {
    NewRelic.recordBreadcrumb(log.message, log.attributes)
  }

  override fun write(log: Log) {
    when (log) {
      is BreadcrumbLog -> {
        recordBreadcrumb(log)
      }
    }
  }

  override fun shouldLog(log: Log): Boolean {
    return when (log) {
      is BreadcrumbLog -> log.attributes.isNotEmpty()
      else -> false
    }
  }
}
