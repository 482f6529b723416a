/*
 * A session status type whose only state is None.
 */
package com.weldaza.fma.core.visit

sealed class SessionStatus {
    object None : SessionStatus()
}
