/*
 * Groups the class details screen's next steps into None plus four sealed families: book or join a
 * waitlist, reach a stream, booking-flow events, and live-stream timing. Because each family is
 * sealed, a when over BookingAction or any family can be exhaustive. Steps that act on a class
 * carry its ClassDetails, and steps that open a page carry its Uri.
 */
package com.weldaza.fma.feature.book.dialog

import android.net.Uri
import com.weldaza.fma.core.visit.ClassDetails

/**
 * What the class details screen does next: a booking step the view model runs, or an event the
 * fragment shows.
 */
sealed class BookingAction {
    object None : BookingAction()

    sealed class BookAction : BookingAction() {
        data class Native(val classDetails: ClassDetails) : BookAction()
        data class Waitlist(val classDetails: ClassDetails) : BookAction()
    }

    sealed class StreamAction : BookingAction() {
        object Unavailable : StreamAction()
        object NoStream : StreamAction()
        /**
         * Only Stream carries an address; Unavailable and NoStream carry nothing.
         */
        data class Stream(val uri: Uri) : StreamAction()
    }

    sealed class Booking : BookingAction() {
        object Login : Booking()
        data class OpenClassInfo(val classDetails: ClassDetails) : Booking()
        data class StartBuy(val classDetails: ClassDetails) : Booking()
        data class LaunchFitmetrix(val data: FitmetrixData) : Booking()
        object ShowCancelConfirmation : Booking()
        object ShowLateCancel : Booking()
        object ShowLeaveWaitlist : Booking()
        /**
         * BookingSuccess keeps the class together with a showDialog flag, so one event covers a
         * booking shown with a dialog and one shown without.
         */
        data class BookingSuccess(val classDetails: ClassDetails, val showDialog: Boolean) : Booking()
        data class WaitlistJoined(val classDetails: ClassDetails) : Booking()
        object CancelSuccess : Booking()
        object LeftWaitlist : Booking()
    }

    sealed class LiveStream : BookingAction() {
        object LiveStreamTooEarly : LiveStream()
        object LiveStreamEnded : LiveStream()
        /**
         * OpenLiveStream carries the stream's address, while the too-early and ended steps carry
         * nothing.
         */
        data class OpenLiveStream(val uri: Uri) : LiveStream()
    }
}
