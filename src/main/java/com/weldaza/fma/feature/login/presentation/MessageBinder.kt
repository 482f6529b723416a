/*
 * Extension functions on MessageHeaderBinding that fill in a message box. The resource-id overload
 * of bindMessageText looks up both strings and hands them to the String overload. That overload
 * first calls showMessage to make the box visible and style it as error or info, then sets the
 * texts and the click behaviour. displayCommonError picks the network-unavailable or the generic
 * string pair by the throwable's type.
 */
package com.weldaza.fma.feature.login.presentation

import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.weldaza.fma.core.visit.failure.NetworkException
import com.weldaza.fma.databinding.MessageHeaderBinding
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.yogaroom.R

// Binds the message header views for error and info messages.

fun MessageHeaderBinding.bindMessageText(
    @StringRes errorTitle: Int,
    @StringRes errorMessage: Int,
    isError: Boolean = true,
    onClick: ((View) -> Unit)? = null
) {
    val header = root.context.getString(errorTitle)
    val subheader = root.context.getString(errorMessage)

    bindMessageText(header, subheader, isError, onClick)
}

fun MessageHeaderBinding.bindMessageText(
    errorTitle: String,
    errorMessage: String,
    isError: Boolean = true,
    onClick: ((View) -> Unit)? = null
) {
    showMessage(visible = true, isError = isError)
    messageHeader.text = errorTitle
    messageSubHeader.text = errorMessage

    // A click handler marks the sub-header as tappable by underlining it. Without one, both the
    // listener and the underline are removed, so a rebind without onClick keeps no action from an
    // earlier call.
    if (onClick != null) {
        // The bitwise or keeps every other paint flag and adds only the underline bit; the and
        // with the inverse below clears only that bit.
        messageSubHeader.paintFlags =
            messageSubHeader.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        messageSubHeader.onDebounceClickDo(onClick)
    } else {
        messageSubHeader.setOnClickListener(null)
        messageSubHeader.paintFlags =
            messageSubHeader.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    }
}

fun MessageHeaderBinding.displayCommonError(throwable: Throwable) {
    // Only NetworkException gets the dedicated strings, and any other throwable falls back to the
    // generic pair. Both calls use the defaults isError = true and no onClick, so the sub-header
    // ends up without an underline.
    if (throwable is NetworkException) {
        bindMessageText(
            errorTitle = R.string.generic_error_message_network_unavailable_header,
            errorMessage = R.string.generic_error_message_network_unavailable_sub_header
        )
    } else {
        bindMessageText(
            errorTitle = R.string.generic_error_message_header,
            errorMessage = R.string.generic_error_message_sub_header
        )
    }
}

fun MessageHeaderBinding.showMessage(
    visible: Boolean,
    isError: Boolean = true,
) {
    // GONE removes the box from layout. When hidden, the styling below is skipped, so the last
    // background and icon stay in place until the next show.
    messageLayout.visibility = if (visible) View.VISIBLE else View.GONE

    if (visible) {
        messageLayout.setBackgroundResource(
            if (isError) {
                R.drawable.message_box_error
            } else {
                R.drawable.message_box_info
            }
        )

        messageIcon.setImageResource(
            if (isError) R.drawable.ic_error else R.drawable.ic_info
        )

        // SRC_ATOP paints the colour only over the icon's drawn pixels, which tints it while
        // keeping its shape.
        messageIcon.setColorFilter(
            ContextCompat.getColor(
                messageIcon.context,
                if (isError) R.color.aurora_error else R.color.blue
            ),
            PorterDuff.Mode.SRC_ATOP
        )
    }
}
