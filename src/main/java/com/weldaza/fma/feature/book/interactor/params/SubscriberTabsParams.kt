package com.weldaza.fma.feature.book.interactor.params

/** Loads the Book tab's tabs, from the server when [forceRefresh], for the studio [locationId] if given. */
data class SubscriberTabsParams(
    val forceRefresh: Boolean = false,
    val locationId: Long? = null
)
