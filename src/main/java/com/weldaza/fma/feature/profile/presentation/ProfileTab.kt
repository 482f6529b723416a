package com.weldaza.fma.feature.profile.presentation

/** The Profile tab's pages, in the pager's order; a `…/profile/<tab>` deep link names one. */
enum class ProfileTab {
    /**
     * Reordering these entries reorders the pager's pages; SCHEDULE is the first.
     */
    SCHEDULE,
    PASSES,
    WALLET
}
