package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.fma.feature.profile.presentation.EmptyVisitState
import com.weldaza.fma.feature.profile.presentation.ExploreAction
import com.weldaza.fma.feature.profile.presentation.PassState
import com.weldaza.yogaroom.R

/**
 * Maps [PassState.Empty] to an [EmptyVisitState]. When [isBuyable] is set,
 * a "Buy" action is shown; otherwise the action is hidden.
 */
fun PassState.Empty.toPresentation(
    isBuyable: Boolean,
    context: Context,
): EmptyVisitState {
    // Heading and subheading never depend on isBuyable; only the action does, and Dismissed stands
    // in for no action, so the action is never null.
    val explore = if (isBuyable) {
        ExploreAction.ExploreActionLink(label = context.getString(R.string.buy))
    } else {
        ExploreAction.Dismissed
    }
    return EmptyVisitState(
        heading = context.getString(R.string.passes_unavailable_title),
        subheading = context.getString(R.string.passes_unavailable_message),
        action = explore,
    )
}
