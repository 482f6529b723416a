/*
 * Reports a failure through onError, or the end of work through onComplete.
 */
package com.weldaza.fma.feature.navigation.domain.callback

interface ErrorCallback {
    fun onError(e: Exception)
    fun onComplete()
}
