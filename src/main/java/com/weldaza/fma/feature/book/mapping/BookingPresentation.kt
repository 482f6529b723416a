/*
 * Turns a class's details into what the booking screens offer and show: the booking or stream
 * action, the string resources for the not-bookable message and the two buttons, and the text for
 * sharing. Each mapping branches on the ClassStatus subtype, and an else branch gives None or the
 * empty message for any status it does not list. toBookingAction calls toFitmetrixPresentation
 * when the Fitmetrix option is Enabled. Null details give BookingAction.None from both action
 * mappers.
 */
package com.weldaza.fma.feature.book.mapping

import android.net.Uri
import androidx.annotation.StringRes
import androidx.core.net.toUri
import com.weldaza.fma.core.visit.BookingDateTime
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.core.visit.ClassStatus
import com.weldaza.fma.core.visit.ContentFormat
import com.weldaza.fma.feature.book.dialog.BookingAction
import com.weldaza.fma.feature.book.dialog.ClassDetailInfo
import com.weldaza.fma.feature.book.dialog.FitmetrixData
import com.weldaza.fma.feature.book.domain.interactor.FitmetrixSettings
import com.weldaza.fma.util.datetime.format.DateConfig
import com.weldaza.fma.util.datetime.format.TimeZoneFormatter
import com.weldaza.yogaroom.R
import java.time.format.DateTimeFormatter

fun ClassDetails?.toBookingAction(
    fitmetrixSettings: FitmetrixSettings.Option,
    clientId: String
): BookingAction {
    if (this == null) return BookingAction.None
    return when (this.status) {
        is ClassStatus.OpenStatus -> {
            // An open class goes to the Fitmetrix link when that option is Enabled and to native
            // booking otherwise; closed and waitlist-available classes start a purchase, and
            // waitlist classes join the waitlist.
            if (fitmetrixSettings is FitmetrixSettings.Option.Enabled) {
                BookingAction.Booking.LaunchFitmetrix(
                    toFitmetrixPresentation(
                        fitmetrixSettings = fitmetrixSettings,
                        clientId = clientId
                    )
                )
            } else {
                BookingAction.BookAction.Native(this)
            }
        }

        is ClassStatus.ClosedStatus -> BookingAction.Booking.StartBuy(this)
        is ClassStatus.WaitlistStatus -> BookingAction.BookAction.Waitlist(this)
        is ClassStatus.WaitlistAvailableStatus -> BookingAction.Booking.StartBuy(this)
        else -> BookingAction.None
    }
}

fun ClassDetails.toFitmetrixPresentation(
    fitmetrixSettings: FitmetrixSettings.Option.Enabled,
    clientId: String
): FitmetrixData {
    // urlFormat receives classTypeId, classId and clientId in that order, so its specifiers must
    // follow that order; the format "t=%d&c=%d&u=%s" with 5, 7 and "ab" gives "t=5&c=7&u=ab". A
    // specifier that does not fit its argument's type makes String.format throw.
    return FitmetrixData(
        Uri.parse(
            String.format(
                fitmetrixSettings.urlFormat,
                classTypeId,
                classId,
                clientId
            )
        )
    )
}

fun ClassDetails?.toStreamAction(): BookingAction {
    return when {
        this == null -> BookingAction.None
        // Only a livestream whose status is ClassState yields a stream action; any other format or
        // status gives None.
        this.contentFormat is ContentFormat.Livestream && this.status is ClassStatus.ClassState -> {
            when {
                // Hidden streams and blank URLs are checked first, so a blank URL never reaches
                // toUri; a stream that has not started offers its URI, and one that has started
                // gives NoStream.
                this.isStreamHidden || this.contentFormat.url.isBlank() -> BookingAction.StreamAction.Unavailable
                !this.isStreamStarted -> BookingAction.StreamAction.Stream(contentFormat.url.toUri())
                else -> BookingAction.StreamAction.NoStream
            }
        }

        else -> BookingAction.None
    }
}

@StringRes
fun ClassDetails.toNotBookableLabel(showLabel: Boolean): Int =
    if (!showLabel) R.string.empty_message else {
        // Maps each not-bookable status to its explanation; any status outside this list,
        // OpenStatus included, gets the empty message.
        when (this.status) {
            is ClassStatus.FullStatus -> R.string.class_signup_button_full
            is ClassStatus.PrereqsNotMetStatus -> R.string.class_prereqs_not_met
            is ClassStatus.BookingConflictStatus -> R.string.class_booking_conflict_at_this_time
            is ClassStatus.CanceledStatus -> R.string.class_has_been_canceled
            is ClassStatus.OutsideBookingWindowStatus -> R.string.class_outside_booking_window
            is ClassStatus.OverlappingWaitlistRestrictedStatus -> R.string.class_overlapping_waitlist_restricted
            is ClassStatus.OnlineBookingUnavailableStatus -> R.string.class_error_online_booking_unavailable
            else -> R.string.empty_message
        }
    }

// Without showLabel the plain booking label is returned
@StringRes
fun ClassDetails.toPrimaryButtonLabel(showLabel: Boolean): Int =
    if (!showLabel) R.string.action_book else {
        when (this.status) {
            is ClassStatus.OpenStatus -> R.string.action_book
            is ClassStatus.ClosedStatus -> R.string.action_book
            is ClassStatus.WaitlistAvailableStatus -> R.string.class_waitlist_button
            is ClassStatus.WaitlistStatus -> R.string.class_waitlist_button
            is ClassStatus.ClassState -> when (contentFormat) {
                is ContentFormat.Livestream -> when {
                    isStreamStarted -> R.string.empty_message
                    else -> R.string.action_join_live_stream
                }
                else -> R.string.empty_message
            }
            else -> R.string.empty_message
        }
    }


// Without showLabel the multiple booking label is returned
@StringRes
fun ClassDetails.toSecondaryButtonLabel(showLabel: Boolean): Int {
    return if (!showLabel) R.string.action_book_multiple else {
        // Open and closed classes share the multiple-booking label, ClassState gets the cancel
        // label, and LiveStreamStatus gets the cancel-waitlist label.
        when (this.status) {
            is ClassStatus.OpenStatus -> R.string.action_book_multiple
            is ClassStatus.ClosedStatus -> R.string.action_book_multiple

            is ClassStatus.ClassState -> R.string.class_cancel_button

            is ClassStatus.LiveStreamStatus -> R.string.class_cancel_waitlist_button
            else -> R.string.empty_message
        }
    }
}

fun ClassDetails.toShareView(): ClassDetailInfo {
    val name = this.className
    val location = this.location.displayName
    // Both branches use the pattern from DateConfig; a time range uses its start, so a range that
    // crosses midnight shows only the start's date.
    val date: String =
        when (val dateTime = this.dateTime) {
            is BookingDateTime.DateOnly -> dateTime.date.format(DateTimeFormatter.ofPattern(DateConfig.getDateFormat()))
            is BookingDateTime.TimeRange -> dateTime.start.format(DateTimeFormatter.ofPattern(DateConfig.getDateFormat()))
        }

    // A date-only booking has no time text; a range shows its start time, a space, and then the
    // zone text that TimeZoneFormatter gives for that start.
    val time: String = when (val dateTime = this.dateTime) {
        is BookingDateTime.DateOnly -> ""
        is BookingDateTime.TimeRange -> buildString {
            append(dateTime.start.format(DateTimeFormatter.ofPattern(DateConfig.getTimeFormat())))
            append(" ")
            append(TimeZoneFormatter.format(dateTime.start))
        }
    }

    // Streaming is set from the status alone, without checking the content format.
    val streaming = this.status is ClassStatus.ClassState

    return ClassDetailInfo(
        className = name,
        location = location,
        date = date,
        time = time,
        streaming = streaming
    )
}
