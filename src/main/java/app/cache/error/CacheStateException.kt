/*
 * Declares an internal IllegalStateException subclass that carries only a message.
 */
package app.cache.error

internal class CacheStateException(message: String) : IllegalStateException(message)
