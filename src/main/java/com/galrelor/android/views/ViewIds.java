/*
 * Exposes the dialog view ids of the app's R.id under a library class, one field per id with the
 * same name.
 */
package com.galrelor.android.views;

import com.weldaza.yogaroom.R;

/**
 * The view resource ids the library's views use, pointing at the app's R.
 */
public final class ViewIds {

    public static final int dialog_title = R.id.dialog_title;

    public static final int dialog_message = R.id.dialog_message;

    public static final int custom_content_container = R.id.custom_content_container;

    public static final int button_bar = R.id.button_bar;

    public static final int positive_button = R.id.positive_button;

    public static final int negative_button = R.id.negative_button;

    public static final int title_spacer = R.id.title_spacer;

    public static final int content_spacer = R.id.content_spacer;

    public static final int button_spacer = R.id.button_spacer;

    /**
     * Holds only constants, so it is never instantiated.
     */
    private ViewIds() {
    }
}
