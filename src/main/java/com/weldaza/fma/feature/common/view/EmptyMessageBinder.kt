/*
 * Three extension functions fill an EmptyStateBinding2 for an empty or error state: each sets the
 * header, hides the sub-header when it is blank, and chooses which of the action and refresh
 * buttons is visible. All three tint the icon with the neutral color, and the error variant always
 * uses the error drawable. Click handlers are attached through onDebounceClickDo.
 */
package com.weldaza.fma.feature.common.view

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.weldaza.fma.databinding.EmptyStateBinding2
import com.weldaza.fma.drawable.applyTintFromAttribute
import com.weldaza.fma.theme.getTintedDrawable
import com.weldaza.yogaroom.R

/**
 * Utility to bind empty message to a header, subHeader and a drawable.
 */
fun EmptyStateBinding2.bindEmptyMessage(
    header: String,
    subHeader: String,
    @DrawableRes icon: Int
) {
    val context = root.context
    val iconDrawable = context.getTintedDrawable(
        ContextCompat.getColor(root.context, R.color.aurora_neutral_2),
        icon
    )
    with(emptyActionButton) {
        visibility = View.GONE
    }
    emptyIcon.setImageDrawable(iconDrawable)
    emptyHeader.text = header
    with(emptySubHeader) {
        // A blank value is either empty or whitespace only, so " " hides the sub-header even
        // though its text is still set.
        visibility = if (subHeader.isNotBlank()) View.VISIBLE else View.GONE
        text = subHeader
    }
    refreshButton.visibility = View.GONE
}

fun EmptyStateBinding2.bindEmptyMessageWithAction(
    header: String,
    subHeader: String,
    @DrawableRes icon: Int,
    buttonText: String? = null,
    buttonAction: ((View) -> Unit)? = null
) {
    val context = root.context
    val iconDrawable = context.getTintedDrawable(
        ContextCompat.getColor(root.context, R.color.aurora_neutral_2),
        icon
    )
    with(emptyActionButton) {
        // Visibility depends on buttonAction, not buttonText. With an action but null text, the
        // button shows without a label. With text but no action, it stays hidden.
        visibility = if (buttonAction != null) View.VISIBLE else View.GONE
        text = buttonText
        // The listener is installed even when buttonAction is null, and clicks then do nothing
        // because of the safe call.
        onDebounceClickDo { onClick -> buttonAction?.invoke(onClick) }
    }
    emptyIcon.setImageDrawable(iconDrawable)
    emptyHeader.text = header
    with(emptySubHeader) {
        visibility = if (subHeader.isBlank()) View.GONE else View.VISIBLE
        text = subHeader
    }
    refreshButton.visibility = View.GONE
}

fun EmptyStateBinding2.bindErrorMessage(
    header: String,
    subHeader: String,
    refreshAction: (View) -> Unit
) {
    val context = root.context
    val iconDrawable = context.getTintedDrawable(
        ContextCompat.getColor(root.context, R.color.aurora_neutral_2),
        R.drawable.ic_error
    )
    emptyIcon.setImageDrawable(iconDrawable)
    emptyHeader.text = header
    with(emptySubHeader) {
        visibility = if (subHeader.isNotBlank()) View.VISIBLE else View.GONE
        text = subHeader
    }
    with(emptyActionButton) {
        visibility = View.GONE
    }
    with(refreshButton) {
        visibility = View.VISIBLE
        // Tints the refresh button's compound drawables with the theme's brandColorSecondary
        // attribute.
        compoundDrawables.applyTintFromAttribute(
            root.context,
            R.attr.brandColorSecondary
        )
        onDebounceClickDo { onClick -> refreshAction(onClick) }
    }
}
