/*
 * A visit count is either hidden, with no data, or available with its number.
 */
package com.weldaza.fma.feature.profile.update

sealed class VisitsCountState {
    object HiddenClassCountStatus : VisitsCountState()
    data class Available(val count: Int) : VisitsCountState()
}
