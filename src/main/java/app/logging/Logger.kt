/*
 * A log sink that reports whether it accepts a log and writes it.
 */
package app.logging

interface Logger {
  fun shouldLog(log: Log): Boolean;
  fun write(log: Log);
}
