package com.weldaza.fma.feature.common.view

import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.widget.TextView

/** Whether the text view's text, laid out, is cut short by its line limit. */
suspend fun isEllipsizedAsync(textView: TextView): Boolean {
    // Before layout the view's width is 0 and the text would have no room, so this waits for it.
    textView.awaitLayout()
    return createStaticLayout(textView, textView.text, textView.maxLines).hasEllipsis()
}

/** Lays [text] out as [textView] would, in at most [maxLines] lines, ending in an ellipsis when cut. */
fun createStaticLayout(textView: TextView, text: CharSequence, maxLines: Int): StaticLayout {
    // The text area inside padding and compound drawables, clamped to 0 so a view narrower than
    // its padding can't give a negative width.
    val width = (textView.width - textView.totalPaddingLeft - textView.totalPaddingRight).coerceAtLeast(0)
    return StaticLayout.Builder.obtain(text, 0, text.length, textView.paint, width)
        .setMaxLines(maxLines)
        .setEllipsize(TextUtils.TruncateAt.END)
        .build()
}

/** Whether a line of the layout ends in an ellipsis. */
fun Layout.hasEllipsis(): Boolean = (0 until lineCount).any { getEllipsisCount(it) > 0 }
