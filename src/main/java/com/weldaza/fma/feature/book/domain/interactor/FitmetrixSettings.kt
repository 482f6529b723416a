package com.weldaza.fma.feature.book.domain.interactor

/**
 * Whether the studio books its classes through Fitmetrix, and the booking page's address format
 * (class type id, class id, client id).
 */
object FitmetrixSettings {
    sealed class Option {
        object Disabled : Option()

        /**
         * Only Enabled carries an address format; ClassSettings starts with Disabled.
         */
        data class Enabled(val urlFormat: String) : Option()
    }
}
