package com.weldaza.fma.feature.profile.presentation

/** The action of an empty list's row: a link labelled [ExploreActionLink.label], or none ([Dismissed]). */
sealed class ExploreAction {
    data class ExploreActionLink(val label: String) : ExploreAction()

    /**
     * A single shared instance, used by every empty row that shows no link.
     */
    object Dismissed : ExploreAction()
}
