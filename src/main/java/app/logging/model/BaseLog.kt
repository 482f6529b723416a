/*
 * Sealed base for log models, so its subclasses must live in this package.
 */
package app.logging.model

import app.logging.Log

sealed class BaseLog : Log
