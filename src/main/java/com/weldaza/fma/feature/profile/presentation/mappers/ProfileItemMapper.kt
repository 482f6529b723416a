/*
 * Turns profile state items into list rows and empty-state views. A purchase becomes a summary row
 * with a short date and a currency price, and the empty states resolve their strings through a
 * Context.
 */
package com.weldaza.fma.feature.profile.presentation.mappers

import android.content.Context
import com.weldaza.fma.feature.profile.presentation.EmptyVisitState
import com.weldaza.fma.feature.profile.presentation.ExploreAction
import com.weldaza.fma.feature.profile.presentation.ProfileState
import com.weldaza.fma.feature.profile.presentation.ProfileSummaryItem
import com.weldaza.fma.feature.profile.toCurrencyString
import com.weldaza.yogaroom.R
import java.text.DateFormat as FastDateFormat
import java.text.DateFormat

/**
 * The date uses the short style of the default locale, and the price goes through
 * toCurrencyString.
 */
fun ProfileState.Purchase.toPresentation() =
    ProfileSummaryItem(
        title = this.name,
        secondary = FastDateFormat.getDateInstance(DateFormat.SHORT).format(this.date),
        value = this.price.toCurrencyString()
    )

/**
 * Only the action link carries text, taken from the state's resource id, while the heading and
 * subheading stay blank.
 */
fun ProfileState.ResourceTextState.toProfileEmptyViewItem(context: Context) =
    with(context.getString(this.textResId)) {
        EmptyVisitState(
            heading = "",
            subheading = "",
            action = ExploreAction.ExploreActionLink(this)
        )
    }

fun ProfileState.EmptyState.toProfileEmptyViewItem(context: Context) =
    with(context) {
        EmptyVisitState(
            heading = getString(R.string.profile_wallet_empty_cards_title),
            subheading = getString(R.string.profile_wallet_empty_cards_message),
            action = ExploreAction.ExploreActionLink(getString(R.string.add_a_card_button_text))
        )
    }
