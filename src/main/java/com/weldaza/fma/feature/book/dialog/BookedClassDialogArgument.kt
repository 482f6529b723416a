/*
 * Carries a booked class's ids, start and end times in seconds, location details and content
 * format as one Parcelable value, so it can travel as a dialog argument. writeToParcel writes the
 * fields in constructor order and the CREATOR reads them back in that same order. A Parcel stores
 * no field names, so both sequences must stay aligned; any added, removed or reordered field must
 * change both together, or every later read shifts onto the wrong value.
 */
package com.weldaza.fma.feature.book.dialog

import android.os.Parcel
import android.os.Parcelable
import com.weldaza.fma.core.visit.ContentFormat

data class BookedClassDialogArgument(
    val classId: Long,
    val classTypeId: Long,
    val classDescriptionId: Long,
    val className: String,
    val classDescription: String,
    val startDateTimeInSeconds: Long,
    val endDateTimeInSeconds: Long,
    val locationSiteId: String,
    val locationSiteLocationId: Int,
    val locationMasterLocationId: Long,
    val locationTimeZoneId: String,
    val locationName: String,
    val locationAddress: String,
    val locationCountry: String,
    val locationCity: String,
    val locationStateProvince: String,
    val locationZipCode: String,
    val contentFormat: ContentFormat,
): Parcelable {
    class BookedClassDialogArgumentCreator : Parcelable.Creator<BookedClassDialogArgument> {
        /**
         * Each read must match the type and position of the matching write below. Every string is
         * asserted with !!, so a parcel that holds a null string throws NullPointerException here
         * instead of building the object.
         */
        override fun createFromParcel(parcel: Parcel) = BookedClassDialogArgument(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable(BookedClassDialogArgument::class.java.classLoader)!!,
        )

        override fun newArray(size: Int): Array<BookedClassDialogArgument?> = arrayOfNulls(size)
    }

    /**
     * Zero means the contents carry no file descriptors.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeLong(classId)
        destination.writeLong(classTypeId)
        destination.writeLong(classDescriptionId)
        destination.writeString(className)
        destination.writeString(classDescription)
        destination.writeLong(startDateTimeInSeconds)
        destination.writeLong(endDateTimeInSeconds)
        destination.writeString(locationSiteId)
        // This is the only Int field, so it pairs with readInt; every other numeric field is a
        // Long.
        destination.writeInt(locationSiteLocationId)
        destination.writeLong(locationMasterLocationId)
        destination.writeString(locationTimeZoneId)
        destination.writeString(locationName)
        destination.writeString(locationAddress)
        destination.writeString(locationCountry)
        destination.writeString(locationCity)
        destination.writeString(locationStateProvince)
        destination.writeString(locationZipCode)
        // writeParcelable requires ContentFormat to be Parcelable itself; createFromParcel reads
        // it back using this class's class loader.
        destination.writeParcelable(contentFormat, flags)
    }

    companion object {
        @JvmField
        val CREATOR = BookedClassDialogArgumentCreator()
    }
}
