package com.weldaza.fma.feature.book.domain.interactor.settings

/** Where the studio's classes are booked when not in the app. */
sealed class BookingLink {
    /**
     * No outside booking page; this is the ClassSettings default.
     */
    object None : BookingLink()

    data class FitmetrixLink(val url: String) : BookingLink()
}
