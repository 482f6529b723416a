/*
 * Process-wide composite logger that starts empty; addLogger registers each sink it forwards to.
 */
package app.logging

import app.logging.composite.CompositeLogger

object Logging : CompositeLogger() {
  @JvmStatic
  fun addLogger(logger: Logger) {
    loggers.add(logger)
  }

}
