/*
 * Adds spacing and draws a drawable divider between RecyclerView rows, using orientation 1 for a
 * vertical list and 0 for a horizontal one. getItemOffsets reserves room beside each item.
 * onDrawOver then paints the divider into that room after the children are drawn. In the vertical
 * case no divider is drawn after the last attached child or after the empty-footer view.
 */
package com.weldaza.fma.views.fragments.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.yogaroom.R;

/**
 * Divider item decoration that draws no divider after the last child
 * and none for the empty footer view.
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * The same drawable sets the size of the gap in getItemOffsets and is what the draw methods
     * paint, so changing it changes both.
     */
    private Drawable divider;
    // 1 for a vertical list, 0 for a horizontal list
    private int orientation;

    /**
     * Defaults to the class_row_separator drawable and a vertical list.
     */
    public DividerItemDecoration2(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.class_row_separator);
        setOrientation(1);
    }

    /**
     * An orientation other than 0 or 1 makes setOrientation throw, so construction fails.
     */
    public DividerItemDecoration2(Context context, @DrawableRes int drawableId, int orientation) {
        divider = ContextCompat.getDrawable(context, drawableId);
        setOrientation(orientation);
    }

    /**
     * Paints one strip per attached child, including the last, starting just past the child's
     * right margin and spanning the parent's height inside its padding.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Stops at childCount - 1, so the last attached child gets no divider. With 5 children, only
     * indices 0 to 3 are painted. The strip spans the parent's width inside its padding.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            if(child.getId() == R.id.view_empty_footer) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting below the bottom margin places the strip inside the gap that getItemOffsets
            // reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Space is reserved under or beside every item, the last one included, even where drawVertical
     * paints nothing.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    /**
     * Drawing after the children puts the divider on top of any item content that overlaps the
     * gap.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void setOrientation(int orientation) {
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
}
