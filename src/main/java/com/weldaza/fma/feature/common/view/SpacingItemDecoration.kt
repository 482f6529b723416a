package com.weldaza.fma.feature.common.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Which items of a list an item decoration spaces. */
enum class ItemPosition { First, Last, All }

/** Which edge of an item the spacing goes on. */
enum class Edge { TOP, BOTTOM, START, END }

/**
 * Adds [spacing] pixels on the [edge] of the list's items at [position].
 */
class SpacingItemDecoration(
    private val position: ItemPosition,
    private val edge: Edge,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Each decorated item gets [spacing] on one side only; the other three sides are left as they
     * are.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val index = parent.getChildAdapterPosition(view)
        // A view with no adapter position, e.g. one being removed, gets no spacing.
        if (index == RecyclerView.NO_POSITION) return
        val applies = when (position) {
            ItemPosition.First -> index == 0
            // Compared with the state's item count, so with 5 items only index 4 is spaced.
            ItemPosition.Last -> index == state.itemCount - 1
            ItemPosition.All -> true
        }
        if (!applies) return
        when (edge) {
            Edge.TOP -> outRect.top = spacing
            Edge.BOTTOM -> outRect.bottom = spacing
            Edge.START -> outRect.left = spacing
            Edge.END -> outRect.right = spacing
        }
    }
}

/** The animator that fades this view out and [inTarget] in. */
fun View.crossfadeTo(inTarget: View) = createCrossfadeAnimator(inTarget)
