package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.fma.feature.profile.presentation.EmptyVisitState
import com.weldaza.fma.feature.profile.presentation.ExploreAction
import com.weldaza.fma.feature.profile.presentation.PassPresentation
import com.weldaza.yogaroom.R

/**
 * Maps [PassPresentation.Unavailable] to an [EmptyVisitState]. When [isBuyable] is set,
 * a "Buy" action is shown; otherwise the action is hidden.
 */
fun PassPresentation.Unavailable.toPresentation(
    isBuyable: Boolean,
    context: Context,
): EmptyVisitState {
    val explore = if (isBuyable) {
        ExploreAction.Link(label = context.getString(R.string.buy))
    } else {
        ExploreAction.Hidden
    }
    return EmptyVisitState(
        title = context.getString(R.string.passes_unavailable_title),
        message = context.getString(R.string.passes_unavailable_message),
        explore = explore,
    )
}
