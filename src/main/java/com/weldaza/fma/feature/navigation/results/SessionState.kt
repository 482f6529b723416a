package com.weldaza.fma.feature.navigation.results

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Represents the various states of a session during the authentication process.
 */
sealed class SessionState : Parcelable {
    /** Indicates that an active session is pending authentication or resolution. */
    @Parcelize
    object Pending : SessionState()

    /** Indicates that the session process was cancelled by the user. */
    @Parcelize
    object Cancelled : SessionState()

    /** Indicates that the client login is continuing on the home screen. */
    @Parcelize
    data class ClientOk(val clientId: String) : SessionState()

    /**
     * Indicates that the user has completed the logout.
     *
     * @param requestReauth Indicates whether re-authentication is requested.
     */
    @Parcelize
    data class LoggedOut(val requestReauth: Boolean) : SessionState()

    /** Indicates that the session authentication or login has failed. */
    @Parcelize
    object Failed : SessionState()
}
