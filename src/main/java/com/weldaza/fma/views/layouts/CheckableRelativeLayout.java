package com.weldaza.fma.views.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

/**
 * A row of a choice list: the list view checks it, and it shows its state on its
 * {@link CheckedTextView}.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    /**
     * Kept here so isChecked answers even when the row has no CheckedTextView.
     */
    private boolean checked;
    private boolean radio;

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Searches only direct children and returns the first match, or null if there is none.
     */
    private CheckedTextView findCheckView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CheckedTextView) {
                return (CheckedTextView) getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Shows the row's check as a radio button (single choice).
     */
    public void setRadio() {
        radio = true;
        CheckedTextView checkView = findCheckView();
        // Without a CheckedTextView child yet, the drawable is left unchanged.
        if (checkView != null) {
            checkView.setCheckMarkDrawable(android.R.drawable.btn_radio);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The field is set first, so isChecked holds even without a check view.
        this.checked = checked;
        CheckedTextView checkView = findCheckView();
        if (checkView != null) {
            checkView.setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
