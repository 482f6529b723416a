package com.weldaza.fma.core.data.cache.exception

/** Thrown when a value the caller relies on is not in the cache. */
class CacheException(message: String? = null) : Exception(message)
