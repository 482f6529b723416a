/*
 * ClassSchedule holds one class schedule record: lists of class data, clients and messages,
 * optional ids, seven weekday flags, raw date and time strings, and optional staff and location.
 * When an instance is built, it derives parsed dates and times, a combined start date-time and a
 * map of the days it runs from those inputs. The record crosses process boundaries through an
 * Android Parcel: writeToParcel writes the fields in a fixed order, and CREATOR must read them
 * back in exactly that order. Builder gathers the same fields as nullable values and fills in
 * defaults when it builds.
 */
package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable
import com.weldaza.fma.phone.DateParser
import com.weldaza.fma.support.formatDayName
import com.weldaza.fma.util.date.format.DateFormats.ISO_DATETIME_FORMAT
import java.io.Serializable
import java.time.LocalTime
import java.time.format.DateTimeFormatter.ISO_DATE_TIME

data class ClassSchedule(
    val classes: List<ClassData>,
    val clients: List<Client>,
    val messages: List<String>,
    val action: String? = null,
    val semesterId: Int? = null,
    val id: Int? = null,
    val isAvailable: Boolean,
    val classDescription: ClassDescription? = null,
    val daySunday: Boolean,
    val dayMonday: Boolean,
    val dayTuesday: Boolean,
    val dayWednesday: Boolean,
    val dayThursday: Boolean,
    val dayFriday: Boolean,
    val daySaturday: Boolean,
    val startDateString: String? = null,
    val endDateString: String? = null,
    val startTimeString: String? = null,
    val endTimeString: String? = null,
    val staff: Staff? = null,
    val location: Location? = null
) :
    Serializable, Parcelable {

    /**
     * Parsed once during construction with ISO_DATETIME_FORMAT, and null whenever startDateString
     * is null; endDate follows the same pattern.
     */
    val startDate = startDateString?.let {
        DateParser.parseDate(
            it,
            ISO_DATETIME_FORMAT
        )
    }
    val endDate = endDateString?.let {
        DateParser.parseDate(
            it,
            ISO_DATETIME_FORMAT
        )
    }
    /**
     * The time strings are parsed with the same date-time format as the date strings, so they are
     * read as full date-time values rather than bare clock times.
     */
    val startTime = startTimeString?.let {
        DateParser.parseDate(
            it,
            ISO_DATETIME_FORMAT
        )
    }
    val endTime = endTimeString?.let {
        DateParser.parseDate(
            it,
            ISO_DATETIME_FORMAT
        )
    }

    /**
     * This is a second parse of the same strings, using java.time's ISO_DATE_TIME formatter
     * instead of ISO_DATETIME_FORMAT, which gives the java.time counterparts of the four values
     * above.
     */
    val localStartDate = startDateString?.let { DateParser.parseLocalDate(it, ISO_DATE_TIME) }
    val localEndDate = endDateString?.let { DateParser.parseLocalDate(it, ISO_DATE_TIME) }
    val localStartTime = startTimeString?.let { DateParser.parseLocalTime(it, ISO_DATE_TIME) }
    val localEndTime = endTimeString?.let { DateParser.parseLocalTime(it, ISO_DATE_TIME) }

    /**
     * Joins the start date with the start time, falling back to LocalTime.MIN (00:00) when no time
     * is present; a start date with no start time therefore yields that date at midnight, and
     * there is no value at all without a start date.
     */
    val startDateTime = localStartDate?.atTime(localStartTime ?: LocalTime.MIN)

    // Day names mapped to their day number (1 = Sunday), only for the days this schedule runs on
    val daysOfWeekString = mapOf(
        formatDayName(1) to if (daySunday) 1 else null,
        formatDayName(2) to if (dayMonday) 2 else null,
        formatDayName(3) to if (dayTuesday) 3 else null,
        formatDayName(4) to if (dayWednesday) 4 else null,
        formatDayName(5) to if (dayThursday) 5 else null,
        formatDayName(6) to if (dayFriday) 6 else null,
        formatDayName(7) to if (daySaturday) 7 else null
    ).mapNotNull { it.value?.let { value -> it.key to value } }.toMap()


    /**
     * True as soon as one client reports isActionFailed; an empty client list gives false.
     */
    fun hasFailedAction(): Boolean {
        return this.clients.any { it.isActionFailed }
    }

    /**
     * Depends only on localStartTime, so a schedule with no startTimeString is always TBD, even
     * when it has dates.
     */
    val isTbd: Boolean
        get() = localStartTime == null

    /**
     * Returns 0 because none of the written fields carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes below is the wire format, and createFromParcel reads it back position by
     * position. Any field that is added, removed or reordered here must change there too, or every
     * later value is read from the wrong place.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many items to read before it reaches the
        // clients.
        parcel.writeInt(classes.size)
        for (i in 0 until classes.size) {
            parcel.writeParcelable(classes[i], flags)
        }

        with(parcel) {
            writeInt(clients.size)
            for (i in 0 until clients.size) {
                // Clients are written through their own writeToParcel without a class header,
                // which is why the reader calls Client.CREATOR directly instead of readParcelable.
                clients[i].writeToParcel(this, 0)
            }

            writeStringList(messages)
            writeString(action)
            // A nullable Int is stored as a presence flag followed by the value only when present:
            // semesterId 5 writes 1 then 5, while null writes just 0.
            if (semesterId != null) {
                writeInt(1)
                writeInt(semesterId)
            } else {
                writeInt(0)
            }
            if (id != null) {
                writeInt(1)
                writeInt(id)
            } else {
                writeInt(0)
            }
            // Booleans are stored as 1 or 0, and the reader treats any nonzero value as true.
            writeInt(if (isAvailable) 1 else 0)
            // Written with Java serialization, so ClassDescription must be Serializable; null is
            // allowed.
            writeSerializable(classDescription)
            writeInt(if (daySunday) 1 else 0)
            writeInt(if (dayMonday) 1 else 0)
            writeInt(if (dayTuesday) 1 else 0)
            writeInt(if (dayWednesday) 1 else 0)
            writeInt(if (dayThursday) 1 else 0)
            writeInt(if (dayFriday) 1 else 0)
            writeInt(if (daySaturday) 1 else 0)
            writeString(startDateString)
            writeString(endDateString)
            writeString(startTimeString)
            writeString(endTimeString)
            // writeParcelable records the concrete class along with the data and accepts null,
            // which is why the reader uses readParcelable with a class loader.
            writeParcelable(staff, flags)
            // Location uses the same presence-flag scheme as the nullable ids.
            if (location != null) {
                writeInt(1)
                location.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
        }
    }

    /**
     * Compares all 21 constructor properties; the derived parse results are left out.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ClassSchedule

        if (classes != other.classes) return false
        if (clients != other.clients) return false
        if (messages != other.messages) return false
        if (action != other.action) return false
        if (semesterId != other.semesterId) return false
        if (id != other.id) return false
        if (isAvailable != other.isAvailable) return false
        if (classDescription != other.classDescription) return false
        if (daySunday != other.daySunday) return false
        if (dayMonday != other.dayMonday) return false
        if (dayTuesday != other.dayTuesday) return false
        if (dayWednesday != other.dayWednesday) return false
        if (dayThursday != other.dayThursday) return false
        if (dayFriday != other.dayFriday) return false
        if (daySaturday != other.daySaturday) return false
        if (startDateString != other.startDateString) return false
        if (endDateString != other.endDateString) return false
        if (startTimeString != other.startTimeString) return false
        if (endTimeString != other.endTimeString) return false
        if (staff != other.staff) return false
        if (location != other.location) return false

        return true
    }

    /**
     * Folds the same fields that equals checks with the usual multiply-by-31 scheme, counting null
     * as 0 and booleans as 1 or 0, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = classes.hashCode()
        result = 31 * result + clients.hashCode()
        result = 31 * result + messages.hashCode()
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (semesterId?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (if (isAvailable) 1 else 0)
        result = 31 * result + (classDescription?.hashCode() ?: 0)
        result = 31 * result + (if (daySunday) 1 else 0)
        result = 31 * result + (if (dayMonday) 1 else 0)
        result = 31 * result + (if (dayTuesday) 1 else 0)
        result = 31 * result + (if (dayWednesday) 1 else 0)
        result = 31 * result + (if (dayThursday) 1 else 0)
        result = 31 * result + (if (dayFriday) 1 else 0)
        result = 31 * result + (if (daySaturday) 1 else 0)
        result = 31 * result + (startDateString?.hashCode() ?: 0)
        result = 31 * result + (endDateString?.hashCode() ?: 0)
        result = 31 * result + (startTimeString?.hashCode() ?: 0)
        result = 31 * result + (endTimeString?.hashCode() ?: 0)
        result = 31 * result + (staff?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        return result
    }


    /**
     * Every field is nullable and can be set in any order; build decides the defaults.
     */
    class Builder constructor(
            var classes: List<ClassData>? = null,
            var clients: List<Client>? = null,
            var messages: List<String>? = null,
            var action: String? = null,
            var semesterId: Int? = null,
            var id: Int? = null,
            var isAvailable: Boolean? = null,
            var classDescription: ClassDescription? = null,
            var daySunday: Boolean? = null,
            var dayMonday: Boolean? = null,
            var dayTuesday: Boolean? = null,
            var dayWednesday: Boolean? = null,
            var dayThursday: Boolean? = null,
            var dayFriday: Boolean? = null,
            var daySaturday: Boolean? = null,
            var startDateString: String? = null,
            var endDateString: String? = null,
            var startTimeString: String? = null,
            var endTimeString: String? = null,
            var staff: Staff? = null,
            var location: Location? = null
    ) {
        /**
         * Missing lists become empty and missing booleans become false, while the other fields
         * stay null; for example, Builder(daySunday = true).build() gives a Sunday-only schedule
         * with isAvailable false and no classes, clients or messages.
         */
        fun build(): ClassSchedule = ClassSchedule(
                classes = classes ?: emptyList(),
                clients = clients ?: emptyList(),
                messages = messages ?: emptyList(),
                action = action,
                semesterId = semesterId,
                id = id,
                isAvailable = isAvailable ?: false,
                classDescription = classDescription,
                daySunday = daySunday ?: false,
                dayMonday = dayMonday ?: false,
                dayTuesday = dayTuesday ?: false,
                dayWednesday = dayWednesday ?: false,
                dayThursday = dayThursday ?: false,
                dayFriday = dayFriday ?: false,
                daySaturday = daySaturday ?: false,
                startDateString = startDateString,
                endDateString = endDateString,
                startTimeString = startTimeString,
                endTimeString = endTimeString,
                staff = staff,
                location = location
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassSchedule> = object : Parcelable.Creator<ClassSchedule> {
            override fun createFromParcel(parcel: Parcel): ClassSchedule {
                // Reads the count that writeToParcel wrote first and presizes the list to it.
                val classDataSize = parcel.readInt()
                val classes: MutableList<ClassData> = ArrayList(classDataSize)

                for (i in 0 until classDataSize) {
                    // The !! throws NullPointerException if an entry comes back null.
                    classes.add(parcel.readParcelable(
                            ClassSchedule::class.java.classLoader
                    )!!)
                }

                val clientsSize = parcel.readInt()
                val clients: MutableList<Client> = ArrayList(clientsSize)

                for (i in 0 until clientsSize) {
                    // Each client is read with Client.CREATOR directly, mirroring the header-less
                    // write.
                    clients.add(Client.CREATOR.createFromParcel(parcel))
                }

                // Pairs with writeStringList.
                val messages = parcel.createStringArrayList()
                val action = parcel.readString()
                // Reads the presence flag first and reads the value only when the flag is nonzero,
                // matching the write side.
                val semesterId = if (parcel.readInt() != 0) parcel.readInt() else null
                val id = if (parcel.readInt() != 0) parcel.readInt() else null
                val isAvailable = parcel.readInt() != 0
                // The cast accepts null, because a null classDescription was written as a
                // serialized null.
                val classDescription = parcel.readSerializable() as ClassDescription?
                val daySunday = parcel.readInt() != 0
                val dayMonday = parcel.readInt() != 0
                val dayTuesday = parcel.readInt() != 0
                val dayWednesday = parcel.readInt() != 0
                val dayThursday = parcel.readInt() != 0
                val dayFriday = parcel.readInt() != 0
                val daySaturday = parcel.readInt() != 0
                val startDateString = parcel.readString()
                val endDateString = parcel.readString()
                val startTimeString = parcel.readString()
                val endTimeString = parcel.readString()
                val staff = parcel.readParcelable<Staff>(ClassSchedule::class.java.classLoader)
                // A nonzero flag means location data follows, read with Location.CREATOR.
                val location = if (parcel.readInt() != 0) Location.CREATOR.createFromParcel(parcel) else null

                // Arguments are passed by position, so their order must match the constructor; the
                // derived date fields are recomputed from the restored strings.
                return ClassSchedule(
                    classes,
                    clients,
                    messages,
                    action,
                    semesterId,
                    id,
                    isAvailable,
                    classDescription,
                    daySunday,
                    dayMonday,
                    dayTuesday,
                    dayWednesday,
                    dayThursday,
                    dayFriday,
                    daySaturday,
                    startDateString,
                    endDateString,
                    startTimeString,
                    endTimeString,
                    staff,
                    location
                )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(i: Int): Array<ClassSchedule?> {
                return arrayOfNulls(i)
            }
        }
    }
}
