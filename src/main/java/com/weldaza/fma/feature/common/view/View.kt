package com.weldaza.fma.feature.common.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Suspends until this view has finished any pending layout.
 */
suspend fun View.awaitLayout() {
    if (isLayoutPending) {
        // This waits one message-queue turn so a layout already scheduled can finish. The next
        // layout callback is awaited only if one is still pending.
        awaitPost()
        // Check again just in case another layout was requested
        if (isLayoutPending) {
            awaitNextLayout()
        }
    }
}

/**
 * Whether this view has not been laid out yet, or a layout pass is requested or in progress.
 */
private val View.isLayoutPending: Boolean
    get() = !isLaidOut || isLayoutRequested || isInLayout

/**
 * Suspends until the next layout pass, giving up after [timeoutMillis] when it is positive.
 */
suspend fun View.awaitNextLayout(timeoutMillis: Long = 0L) {
    when {
        // A zero or negative timeout waits without limit. With a positive timeout, a missing
        // layout just returns after the delay, with no error.
        timeoutMillis <= 0L -> awaitNextLayoutInternal()
        else -> withTimeoutOrNull(timeoutMillis) { awaitNextLayoutInternal() }
    }
}

private suspend fun View.awaitNextLayoutInternal() {
    suspendCancellableCoroutine<Unit> { cont ->
        val listener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // The listener removes itself first, so the continuation resumes at most once even
                // if more layouts follow.
                v.removeOnLayoutChangeListener(this)
                cont.resume(Unit)
            }
        }
        // On cancellation the listener is removed, so the view holds no reference to a dead
        // continuation.
        cont.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
        addOnLayoutChangeListener(listener)
    }
}

suspend fun View.awaitPost() {
    suspendCancellableCoroutine<Unit> { cont ->
        val callback = Runnable { cont.resume(Unit) }
        // On cancellation the callback is dropped from the queue, so it never resumes a cancelled
        // continuation.
        cont.invokeOnCancellation { removeCallbacks(callback) }
        post(callback)
    }
}

fun View.createCrossfadeAnimator(inTarget: View): AnimatorSet {
    val hide = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f)
    val show = ObjectAnimator.ofFloat(inTarget, View.ALPHA, 0f, 1f).apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The target must be visible before its fade-in starts. At the end the outgoing
                // view is set GONE and reset to full alpha, so it is opaque if shown again.
                inTarget.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                this@createCrossfadeAnimator.visibility = View.GONE
                this@createCrossfadeAnimator.alpha = 1f
            }

            override fun onAnimationCancel(animation: Animator) {
            }
        })
    }
    return AnimatorSet().apply {
        playTogether(hide, show)
        duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
    }
}

/**
 * Extend the given view's touch area to be at least the given [size] dimension.
 */
fun View.extendTouchableAreaAtLeast(size: Int) {
    // The cast fails when the view has no parent.
    val parent = parent as View
    // Posting defers the reads, so width, height and the hit rect are not taken at call time, when
    // they may still be zero.
    parent.post {
        // For size 48 and width 30, 9 is added per side, giving 48. Integer division loses a pixel
        // on odd differences: width 31 gives 8 per side, giving 47.
        val widthAdjustment = (size - width) / 2
        val heightAdjustment = (size - height) / 2
        if (widthAdjustment > 0 || heightAdjustment > 0) {
            // TouchDelegate relative to the `parent`, not this view
            val hit = Rect().apply { getHitRect(this) }
            if (widthAdjustment > 0) {
                hit.left -= widthAdjustment
                hit.right += widthAdjustment
            }
            if (heightAdjustment > 0) {
                hit.top -= heightAdjustment
                hit.bottom += heightAdjustment
            }
            // This replaces any delegate already set, so only one child per parent can be
            // extended.
            parent.touchDelegate = TouchDelegate(hit, this)
        }
    }
}

/**
 * Request hiding of the soft keyboard
 */
fun View.hideSoftKeyboard() {
    ContextCompat.getSystemService(context, InputMethodManager::class.java)?.apply {
        hideSoftInputFromWindow(windowToken, 0)
    }
}

/**
 * Request display of the soft keyboard.
 */
fun View.showSoftKeyboard() {
    ContextCompat.getSystemService(context, InputMethodManager::class.java)?.apply {
        showSoftInput(this@showSoftKeyboard, 0)
    }
}

/**
 * Triggers an action when the view is clicked
 */
fun View.onClickDo(action: (View) -> Unit) {
    setOnClickListener(action)
}

fun View.onDebounceClickDo(action: (View) -> Unit) {
    setOnClickListener(object : DebouncingOnClickListener() {
        override fun doClick(v: View) {
            action(v)
        }
    })
}

/**
 * Triggers an action when the view gains focus
 */
fun View.onGainFocusDo(action: (View) -> Unit) {
    setOnFocusChangeListener { view, hasFocus ->
        if (hasFocus) {
            action(view)
        }
    }
}
