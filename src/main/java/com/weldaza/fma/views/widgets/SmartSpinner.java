package com.weldaza.fma.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.weldaza.fma.support.ColorUtils;
import com.weldaza.yogaroom.R;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

/**
 * A Spinner widget that can track next items in the tree and populate
 * a second SmartSpinner.
 */
public class SmartSpinner extends AppCompatSpinner {

    /**
     * emptyItems starts true, so selections count as nothing selected until setSelectionItems has
     * run.
     */
    private String hint;
    private boolean visibleOnlyWithMultipleItems = false;
    private boolean shouldHideItem = false;
    private boolean hasMultipleItems = false;
    private boolean emptyItems = true;
    private List<SelectionItem> selectionItems;
    private SmartSpinner nextSmartSpinner;
    private OnItemSelectedListener onItemSelectedListener;

    public SmartSpinner(Context context) {
        super(context);
        init();
    }

    public SmartSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmartSpinner(Context context, int mode) {
        super(context, mode);
        init();
    }

    public SmartSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Set up new adapter if selectionItems has items, else set null.
     *
     * @param selectionItems items to show
     */
    private void configureAdapter(List<SelectionItem> selectionItems) {
        ArrayAdapter<SelectionItem> adapter = null;
        if (selectionItems != null && selectionItems.size() > 0) {
            // ArrayAdapter shows each item through its toString.
            adapter = new ArrayAdapter<SelectionItem>(getContext(), R.layout.init_location_selected_row, selectionItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }
        setAdapter(adapter);
    }

    private OnItemSelectedListener createOnItemSelectedListener() {
        return new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SmartSpinner.this.onItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SmartSpinner.this.onNothingSelected(parent);
            }
        };
    }

    private void init() {
        // The internal listener is registered through super because the override below only stores
        // the caller's listener. The caller's listener therefore runs after this class's own
        // handling.
        super.setOnItemSelectedListener(createOnItemSelectedListener());
    }

    protected void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Timber.d("onItemSelected pos=%1$d : %2$s",position, hint);

        // The spinner hides only when the flag is set and it holds exactly one item. Visibility is
        // recomputed on every selection.
        int visibility = (visibleOnlyWithMultipleItems && shouldHideItem) ? View.GONE : View.VISIBLE;
        setVisibility(visibility);
        // The row view can be null, hence the null checks. The row layout's root must be a
        // TextView.
        TextView textView = (TextView) view;
        if (textView != null) {
            // The hint colour is the default text colour at 70% alpha.
            textView.setHintTextColor(ColorUtils.withAlpha(textView.getTextColors().getDefaultColor(), 0.7f));
        }

        // The hint row and the placeholder row both count as no selection and clear the check
        // icon.
        if ((hasHint() && (position == 0)) || emptyItems) {
            if (textView != null) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            onNothingSelected(parent);
        } else {
            // The check icon shows for a lone item, or for a real pick beneath a hint. Multiple
            // items without a hint never get it.
            if (textView != null && (!hasMultipleItems || (hint != null && selectionItems.size() > 1))) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, new IconDrawable(getContext(), FontAwesomeIcons.fa_check_circle_o)
                    .colorRes(R.color.menuPrimaryText)
                    .sizeDp(25), null);
            }
            updateNextSmartSpinner(position);
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(parent, view, position, id);
            }
        }
    }

    /**
     * The clearing cascades down the whole chain. Each next spinner is reset to its placeholder
     * row and notifies its own listener.
     */
    protected void onNothingSelected(AdapterView<?> parent) {
        Timber.d("onNothingSelected: %s", hint);
        // empty out next tree if it exists
        if (nextSmartSpinner != null) {
            nextSmartSpinner.setSelectionItems(null);
            nextSmartSpinner.onNothingSelected(parent);
        }
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onNothingSelected(parent);
        }
    }

    /**
     * Is there a hint. See {@link #setHint(String)}.
     *
     * @return true when a hint is set and more than two items are present
     */
    public boolean hasHint() {
        // The count includes the hint row. A hint plus 2 real items gives a size of 3, the
        // smallest list that setSelectionItems gives a hint row.
        return hint != null && selectionItems != null && selectionItems.size() > 2;
    }

    /**
     * Get the hint text
     *
     * @return hint text
     * @see #setHint(String)
     */
    public String getHint() {
        return hint;
    }

    /**
     * Set the hint text. Used to label a spinner that has no selection.
     * <p/>
     * To apply a hint, must be the first {@link SelectionItem} in the
     * {@link SmartSpinner}. During {@link #setSelectionItems(List)}, a
     * hint should be added as an entry before any elements.
     *
     * @param hint hint text
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Return true if multiple items exist in {@link #getSelectionItems()}.
     *
     * @return if multiple items
     */
    public boolean hasMultipleItems() {
        return hasMultipleItems;
    }

    /**
     * Should this SmartSpinner be visible with multiple items, or always be visible.
     *
     * @return true when we should only show this widget when there are multiple items for selection.
     */
    public boolean isVisibleOnlyWithMultipleItems() {
        return visibleOnlyWithMultipleItems;
    }

    /**
     * Should this SmartSpinner be visible with multiple items, or always be visible.
     *
     * @param visibleWhenMultipleItems whether widget should only be visible when multiple items exist
     */
    public void setVisibleOnlyWithMultipleItems(boolean visibleWhenMultipleItems) {
        this.visibleOnlyWithMultipleItems = visibleWhenMultipleItems;
    }

    /**
     * Get the {@link SmartSpinner} to update on new selection. By default, a hook is set up to
     * call {@link #updateNextSmartSpinner(int)} by calling
     * {@link #setNextSmartSpinner(SmartSpinner)}
     *
     * @return next spinner
     */
    public SmartSpinner getNextSmartSpinner() {
        return nextSmartSpinner;
    }

    public void setNextSmartSpinner(SmartSpinner nextSmartSpinner) {
        this.nextSmartSpinner = nextSmartSpinner;
    }

    public List<SelectionItem> getSelectionItems() {
        return selectionItems;
    }

    /**
     * Set selection items to be displayed.
     *
     * @param selectionItems items to display
     * @see #setVisibleOnlyWithMultipleItems(boolean)
     */
    public void setSelectionItems(List<SelectionItem> selectionItems) {
        // multiple items are 2+
        hasMultipleItems = selectionItems != null && selectionItems.size() > 1;
        shouldHideItem = false;
        if (hint != null && hasMultipleItems) {
            List<SelectionItem> items = new ArrayList<SelectionItem>();
            items.add(new SelectionItem(hint, null,  null));
            items.addAll(selectionItems);
            selectionItems = items;
            emptyItems = false;
        } else if (hasMultipleItems) {
            emptyItems = false;
        } else if (selectionItems != null && selectionItems.size() == 1) {
            // A single item gets no hint row and may hide itself, see
            // setVisibleOnlyWithMultipleItems.
            shouldHideItem = true;
            emptyItems = false;
        } else {
            // A null or empty input still yields one placeholder row holding the hint, which may
            // be null, so the adapter is never empty.
            selectionItems = new ArrayList<SelectionItem>();
            selectionItems.add(new SelectionItem(hint, null, null));
            emptyItems = true;
        }
        this.selectionItems = selectionItems;
        setEnabled(true);
        configureAdapter(selectionItems);
    }

    public String getItemName(int position) {
        // The position counts rows as displayed, including any hint row.
        return selectionItems.get(position).getName();
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        this.onItemSelectedListener = l;
    }

    /**
     * Update the next SmartSpinner with the children of the item at the given position.
     *
     * @param position position of the selected item
     */
    private void updateNextSmartSpinner(int position) {
        Timber.d("checking for nextSmartSpinner: %s", hint);
        SmartSpinner smartSpinner = nextSmartSpinner;
        if (smartSpinner != null) {
            // Adapter positions include the hint row, whose null children reset the next spinner.
            // setSelectionItems must have run first, otherwise getAdapter is null.
            SelectionItem item = (SelectionItem) getAdapter().getItem(position);
            List<SelectionItem> selectionItems = item != null ? item.getChildren() : null;
            // The next spinner is shown before its items are set. Its own selection handling may
            // hide it again.
            smartSpinner.setVisibility(View.VISIBLE);
            smartSpinner.setSelectionItems(selectionItems);
            Timber.d("nextSmartSpinner updated");
        }
    }

    @Override
    public void setSelection(int position) {
        // A programmatic selection updates the chain at once, without waiting for the listener
        // callback.
        super.setSelection(position);
        updateNextSmartSpinner(position);
    }

    /**
     * Set hint using resource id. See {@link #setHint(String)}.
     *
     * @param resid string resource id of the hint
     */
    public void setHint(int resid) {
        setHint(getContext().getString(resid));
    }

}
