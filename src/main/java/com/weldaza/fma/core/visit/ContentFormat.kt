/*
 * Describes how a class is delivered and makes that value Parcelable. writeToParcel writes two
 * nullable strings, the livestream URL and then the online URL, of which at most one is non-null.
 * The CREATOR reads them back in the same order and rebuilds the matching subtype. When both
 * strings are null it rebuilds InPerson.
 */
package com.weldaza.fma.core.visit

import android.os.Parcel
import android.os.Parcelable

/**
 * How a class is given: in the studio, as a live stream at [Livestream.url], or online at [Online.url].
 */
sealed class ContentFormat : Parcelable {
    object InPerson : ContentFormat()

    data class Livestream(val url: String) : ContentFormat()

    data class Online(val url: String) : ContentFormat()

    override fun describeContents(): Int = 0

    override fun writeToParcel(destination: Parcel, flags: Int) {
        // InPerson writes two nulls. Livestream("u") writes "u" then null, and Online("u") writes
        // null then "u".
        destination.writeString((this as? Livestream)?.url)
        destination.writeString((this as? Online)?.url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContentFormat> {
            override fun createFromParcel(parcel: Parcel): ContentFormat {
                val livestreamUrl = parcel.readString()
                val onlineUrl = parcel.readString()
                // The reads must follow the write order above, and a non-null livestream URL is
                // checked first, then the online URL.
                return livestreamUrl?.let { Livestream(it) } ?: onlineUrl?.let { Online(it) } ?: InPerson
            }

            override fun newArray(size: Int): Array<ContentFormat?> = arrayOfNulls(size)
        }
    }
}
