/*
 * Fans a log out to child loggers: write passes it to every child whose shouldLog accepts it, and
 * shouldLog is true when any child accepts it.
 */
package app.logging.composite

import app.logging.Log
import app.logging.Logger

open class CompositeLogger(vararg loggers: Logger) : Logger {
  protected val loggers = mutableListOf<Logger>()

  init {
    this.loggers.addAll(loggers)
  }


  override fun write(log: Log) {
    this.loggers
      .filter {
        it.shouldLog(log)
      }
      .onEach { subLogger ->
        subLogger.write(log)
      }
  }

  override fun shouldLog(log: Log) = loggers.fold(false) { result, subLogger ->
    result || subLogger.shouldLog(log)
  }
}
