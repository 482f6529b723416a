/*
 * Gives a text view a "read more" button: the text starts clamped to a collapsed line count, and
 * the button shows only while that text is cut off. setupReadMoreButton passes the binding's views
 * to withViewMoreButton. A button click expands the text and hides the button. Each text
 * replacement measures the new text against the collapsed limit and collapses again, with
 * updateViewLayouts applying visibility and maxLines together.
 */
package com.weldaza.fma.feature.common.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.PrecomputedTextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.weldaza.fma.databinding.ViewMoreTextViewBinding
import com.weldaza.yogaroom.R
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * By default a tap on the text clicks the button while it is visible, so tapping collapsed text
 * expands it.
 */
fun ViewMoreTextViewBinding.setupReadMoreButton(
    lifecycleOwner: LifecycleOwner,
    maxLines: Int = root.resources.getInteger(R.integer.view_more_default_max_lines),
    animateChanges: Boolean = true,
    afterButtonClick: (TextView, View) -> Unit = { _, _ -> },
    onTextClick: (TextView, View) -> Unit = { textView, button ->
        if (button.visibility == View.VISIBLE) button.performClick()
        else textView.performClick()
    }
) {
    textView.withViewMoreButton(
        lifecycleOwner,
        moreButton,
        maxLines,
        animateChanges,
        afterButtonClick,
        onTextClick
    )
}

fun ReplaceableTextView.withViewMoreButton(
    lifecycleOwner: LifecycleOwner,
    button: View,
    maxLinesWhenCollapsed: Int,
    animateChanges: Boolean,
    afterButtonClick: (TextView, View) -> Unit,
    onTextClick: (TextView, View) -> Unit
) {
    val textView = this

    textView.setMaxLines(maxLinesWhenCollapsed)

    val lifecycleScope = lifecycleOwner.lifecycleScope

    // Show the button only when the initial text does not fit in the collapsed lines
    lifecycleScope.launchWhenStarted {
        // Only the ellipsis check runs on the Default dispatcher; the visibility update stays on
        // the scope's thread.
        val isEllipsized = withContext(Dispatchers.Default) {
            isEllipsizedAsync(textView)
        }

        button.isVisible = isEllipsized
    }

    textView.onDebounceClickDo { onTextClick(textView, button) }

    button.extendTouchableAreaAtLeast(textView.resources.getDimension(R.dimen.min_touch_area).toInt())


    fun updateViewLayouts(
        maxLines: Int = textView.maxLines,
        isCollapsible: Boolean = button.isVisible,
        animate: Boolean = animateChanges
    ) {
        // The transition starts before the visibility and maxLines changes so it records the old
        // state and animates to the new one.
        if (animate) {
            val transition = AutoTransition().apply {
                interpolator = FastOutLinearInInterpolator()
                duration = 200L
            }
            (textView.parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it, transition) }
        }

        button.isVisible = isCollapsible

        if (textView.maxLines != maxLines) {
            textView.setMaxLines(maxLines)
        }

    }

    button.onClickDo {
        textView.postDelayed({
            // Int.MAX_VALUE lifts the line limit and false hides the button.
            updateViewLayouts(Int.MAX_VALUE, false)
            afterButtonClick(textView, button)
        }, 100)
    }

    // Measure the incoming text to decide whether it still needs the button
    textView.doBeforeTextReplaced { _, newText ->
        lifecycleScope.launchWhenStarted {
            // Waiting for layout gives the view a width for the static layout; null text is
            // measured as empty.
            textView.awaitLayout()
            val precomputed = PrecomputedTextCompat.create(newText ?: "", TextViewCompat.getTextMetricsParams(textView))

            val layout = createStaticLayout(textView, precomputed, maxLinesWhenCollapsed)

            // Example: with a limit of 3, text wrapping to 5 lines is ellipsized, so the button
            // shows and maxLines returns to 3; text of 2 lines hides the button.
            val isCollapsible = layout.hasEllipsis()
            updateViewLayouts(maxLinesWhenCollapsed, isCollapsible, false)
        }
    }
}
