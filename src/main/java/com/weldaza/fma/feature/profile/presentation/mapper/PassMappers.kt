/*
 * Formats a Pass as display text for active or inactive pass listings. Both functions branch on
 * isUnlimited and format expireDate as a short-style date in the default locale.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.fma.core.visit.Pass
import com.weldaza.fma.feature.profile.presentation.ActivePassPresentation
import com.weldaza.fma.feature.profile.presentation.InactivePassPresentation
import com.weldaza.yogaroom.R
import java.text.DateFormat as DateTimeFactory

fun Pass.toActivePassView(context: Context): ActivePassPresentation {
    // The argument 3 is DateFormat.SHORT.
    val dateFormatter = DateTimeFactory.getDateInstance(3)
    val detailText = if (isUnlimited) {
        context.getString(R.string.pos_unlimited_series)
    } else {
        context.getString(
            R.string.profile_myaccount_item_remaining,
            remainingVisits.toString(),
            totalVisits.toString()
        )
    }

    return ActivePassPresentation(
        description = name,
        renewalDate = context.getString(
            R.string.profile_myaccount_item_expires,
            dateFormatter.format(expireDate)
        ),
        remaining = detailText
    )
}

/**
 * Unlimited passes show their expiry date instead of a usage count.
 */
fun Pass.toInactivePassView(context: Context): InactivePassPresentation {
    val dateFormatter = DateTimeFactory.getDateInstance(3)
    val detailText = if (isUnlimited) {
        context.getString(R.string.passes_expired, dateFormatter.format(expireDate))
    } else {
        // Used visits are totalVisits minus remainingVisits. For example, 10 total and 3 remaining
        // gives "7" of "10".
        context.getString(
            R.string.profile_myaccount_item_used,
            (totalVisits - remainingVisits).toString(),
            totalVisits.toString()
        )
    }

    return InactivePassPresentation(
        description = name,
        usage = detailText
    )
}
