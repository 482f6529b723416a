package com.weldaza.fma.views.widgets.custom;

import android.content.Context;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * The app's {@link LinearLayoutCompat}: a linear layout with dividers between its children.
 */
public class MBLinearLayoutCompat extends LinearLayoutCompat {

    /**
     * Has no AttributeSet constructor, so it can't be inflated from layout XML.
     */
    public MBLinearLayoutCompat(Context context) {
        super(context);
    }
}
