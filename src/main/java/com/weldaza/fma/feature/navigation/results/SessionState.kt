package com.weldaza.fma.feature.navigation.results

import android.os.Parcel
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

    // The parcelize compiler plugin serves no Maven compiler: the states write and read themselves here.
    override fun describeContents() = 0

    /**
     * Each state writes an int tag first, then its fields. createFromParcel must read them in the
     * same order and with the same numbers.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = when (this) {
        Pending -> dest.writeInt(0)
        Cancelled -> dest.writeInt(1)
        is ClientOk -> dest.run { writeInt(2); writeString(clientId) }
        is LoggedOut -> dest.run { writeInt(3); writeInt(if (requestReauth) 1 else 0) }
        Failed -> dest.writeInt(4)
    }

    companion object CREATOR : Parcelable.Creator<SessionState> {
        /**
         * Any tag other than 0 to 3, including 4, restores as Failed.
         */
        override fun createFromParcel(source: Parcel): SessionState = when (source.readInt()) {
            0 -> Pending
            1 -> Cancelled
            // A null string comes back as an empty client id.
            2 -> ClientOk(source.readString().orEmpty())
            // The flag is written as 1 or 0; any other value reads as false.
            3 -> LoggedOut(source.readInt() == 1)
            else -> Failed
        }

        override fun newArray(size: Int) = arrayOfNulls<SessionState>(size)
    }
}
