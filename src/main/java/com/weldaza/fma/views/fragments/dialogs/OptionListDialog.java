/*
 * Single-choice dialog that lists strings as tappable rows in a vertical container with dividers,
 * used as the ButtonDialogFragment's custom view. Callers supply the strings through setItems and
 * a callback through setListener. onCreateView builds the empty container, and onViewCreated fills
 * it with one row per item that share one click handler. A tap reports the row's index and string;
 * items survive recreation through saved state, but the listener does not.
 */
package com.weldaza.fma.views.fragments.dialogs;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.weldaza.fma.views.widgets.custom.MBLinearLayoutCompat;
import com.weldaza.yogaroom.R;
import com.galrelor.android.views.ViewUtils;
import com.galrelor.android.views.dialog.ButtonDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * List dialog used to allow the user to select one of a number of options.
 */
public final class OptionListDialog extends ButtonDialogFragment<OptionListDialog> {
    private static final String KEY_ITEMS = "option_list_items";

    private MBLinearLayoutCompat container;
    /**
     * Must be set through setItems, or restored from saved state, before onViewCreated, which
     * iterates over it.
     */
    private List<String> items;
    private OnItemSelectedListener listener;

    private View createItemView(String text) {
        // 16dp at the sides and 8dp at top and bottom, converted to pixels for this device.
        final int paddingHorizontal = ViewUtils.dpToPx(getContext(), 16);
        final int paddingVertical = ViewUtils.dpToPx(getContext(), 8);

        TextView textView = new TextView(getContext());

        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(-1, -2);

        textView.setText(text);
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimensionPixelSize(R.dimen.header_font_size));
        textView.setGravity(Gravity.CENTER);
        // One line per row keeps every option the same height.
        textView.setLines(1);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryAction));
        textView.setPadding(paddingHorizontal,
                paddingVertical,
                paddingHorizontal,
                paddingVertical);
        textView.setLayoutParams(layoutParams);
        textView.setBackground(ContextCompat.getDrawable(getContext(),
                R.drawable.white_light_gray_selector));

        return textView;
    }

    public OptionListDialog setItems(final List<String> items) {
        // Returns this so that it can be chained onto the new dialog before it is shown.
        this.items = items;
        return this;
    }

    public void setListener(final OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (items != null) {
            // Copied into an ArrayList because the Bundle method takes that type; nothing is
            // written when items is null.
            outState.putStringArrayList(KEY_ITEMS, new ArrayList<>(items));
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // The field shadows the container parameter; the parameter, not this layout, goes to
        // super.onCreateView below.
        this.container = new MBLinearLayoutCompat(getContext());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, ViewUtils.dpToPx(getContext(), 8), 0, 0);

        this.container.setOrientation(LinearLayout.VERTICAL);
        this.container.setDividerDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.list_divider));
        // The layout draws the dividers itself instead of adding them as children, so child
        // indices stay equal to item indices.
        this.container.setShowDividers(MBLinearLayoutCompat.SHOW_DIVIDER_BEGINNING
                | MBLinearLayoutCompat.SHOW_DIVIDER_MIDDLE
                | MBLinearLayoutCompat.SHOW_DIVIDER_END);
        this.container.setLayoutParams(layoutParams);

        super.setCustomView(this.container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Items set by the caller take precedence; the saved copy is used only after recreation
        // when setItems was not called again.
        if (items == null && savedInstanceState != null) {
            items = savedInstanceState.getStringArrayList(KEY_ITEMS);
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Rows are added in list order, so the child index is the item's index in items.
                int index = container.indexOfChild(v);
                // A recreated dialog has no listener until setListener is called again, and taps
                // are ignored until then.
                if (listener != null) {
                    listener.onItemSelected(OptionListDialog.this, index, items.get(index));
                }
            }
        };

        for (String item : items) {
            View itemView = createItemView(item);
            itemView.setOnClickListener(onClickListener);
            container.addView(itemView);
        }
    }

    /**
     * Listener used to receive the result of a {@link OptionListDialog}.
     */
    public interface OnItemSelectedListener {
        /**
         * Callback invoked when the user selects an item from the {@link OptionListDialog}.
         *
         * @param dialog The dialog in which the selection occurred.
         * @param which The index of the item selected.
         * @param item The item selected.
         */
        void onItemSelected(OptionListDialog dialog, int which, String item);
    }
}
