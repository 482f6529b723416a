/*
 * Builds a dialog fragment with a title, a message, an optional custom content view and up to two
 * buttons, all configured through chained setters that return the fragment as its own subclass
 * type. The setters only store values in fields. The views read those fields in onViewCreated,
 * which finds the views, restores any saved state, fills in the text, wires the buttons, inserts
 * the custom view and may switch the buttons to a horizontal row. onSaveInstanceState and
 * restoreState move the resolved texts, flags and span data through the state Bundle. A button
 * with no listener dismisses the dialog after a short delay.
 */
package com.galrelor.android.views.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.ParcelableSpan;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.galrelor.android.views.DimenIds;
import com.galrelor.android.views.LayoutIds;
import com.galrelor.android.views.StyleIds;
import com.galrelor.android.views.ViewIds;

import java.util.concurrent.TimeUnit;

/**
 * T is the concrete subclass so that refresh() and every setter can return it for chaining, for
 * example class Foo extends ButtonDialogFragment<Foo> makes setTitleResId return a Foo.
 */
@Deprecated
public class ButtonDialogFragment<T extends ButtonDialogFragment> extends BaseDialogFragment {

    /**
     * Receives the fragment as T through refresh() and the clicked view; once a listener is set,
     * that button no longer dismisses the dialog by itself.
     */
    public interface ButtonClickListener<T extends ButtonDialogFragment> {
        void onButtonClick(T fragment, View view);
    }


    /**
     * Built from the class literal, so every subclass shares the same prefix for its saved-state
     * keys.
     */
    protected static final String CLASS_TAG = ButtonDialogFragment.class.getSimpleName();

    private static final String KEY_TAG = CLASS_TAG + ".SIS_TAG";

    private static final String KEY_TITLE = CLASS_TAG + ".SIS_TITLE";

    private static final String KEY_MESSAGE = CLASS_TAG + ".SIS_MESSAGE";

    private static final String KEY_POSITIVE_BUTTON_TEXT = CLASS_TAG + ".SIS_POSITIVE_BUTTON_TEXT";

    private static final String KEY_NEGATIVE_BUTTON_TEXT = CLASS_TAG + ".SIS_NEGATIVE_BUTTON_TEXT";

    private static final String KEY_HORIZONTAL_STYLE = CLASS_TAG + ".SIS_HORIZONTAL_STYLE";

    private static final String KEY_CANCEL_ON_TOUCH_OUTSIDE = CLASS_TAG + ".SIS_CANCEL_ON_TOUCH_OUTSIDE";

    private static final String KEY_VISIBILITY = CLASS_TAG + ".SIS_VISIBILITY";

    /**
     * These four keys name parallel entries in a span Bundle: index i of each array describes the
     * same span.
     */
    private static final String KEY_SPAN_OBJECTS = CLASS_TAG + ".SIS_SPAN_OBJECTS";

    private static final String KEY_SPAN_FLAGS = CLASS_TAG + ".SIS_SPAN_FLAGS";

    private static final String KEY_SPAN_END = CLASS_TAG + ".SIS_SPAN_END";

    private static final String KEY_SPAN_START = CLASS_TAG + ".SIS_SPAN_START";

    /**
     * Under these two keys, the nested span Bundles for the title and the message are stored.
     */
    private static final String KEY_SPAN_TITLE = CLASS_TAG + ".SIS_SPAN_TITLE";

    private static final String KEY_SPAN_MESSAGE = CLASS_TAG + ".SIS_SPAN_MESSAGE";

    private static final String KEY_CONTENT_LAYOUT_ID = CLASS_TAG + ".SIS_CONTENT_LAYOUT_ID";

    private String tag;

    /**
     * After updateContent this holds the text actually shown, including one resolved from
     * titleResId, or null when that text is empty.
     */
    private String title;

    @StringRes
    private int titleResId;

    /**
     * When non-null, this is shown instead of the plain title; restoreState rebuilds it from saved
     * span data.
     */
    private SpannableString titleSpanned;

    private String message;

    @StringRes
    private int messageResId;

    private SpannableString messageSpanned;

    /**
     * A non-zero id makes updateCustomView inflate a new view, replacing any view passed to
     * setCustomView.
     */
    @LayoutRes
    private int contentLayoutId;

    private String positiveButtonText;

    @StringRes
    private int positiveButtonTextResId;

    private String negativeButtonText;

    @StringRes
    private int negativeButtonTextResId;

    /**
     * Read at click time rather than captured, so replacing the listener takes effect on the next
     * click; listeners are not written to the saved state.
     */
    private ButtonClickListener positiveListener;

    private ButtonClickListener negativeListener;

    private boolean horizontalStyle;

    /**
     * Defaults to 0, which equals View.VISIBLE; it is applied only to the custom content container
     * and survives state saving.
     */
    protected int visibility;

    /**
     * Applied to the Dialog in onCreateDialog, and it is saved and restored with the rest of the
     * state.
     */
    private boolean cancelOnTouchOutside;

    /**
     * These view fields stay null until onViewCreated looks them up.
     */
    protected Space titleSpacer;

    protected Space contentSpacer;

    protected Space buttonSpacer;

    protected TextView titleView;

    protected TextView messageView;

    protected FrameLayout customContainer;

    protected View customView;

    protected LinearLayout buttonBar;

    protected TextView positiveButton;

    protected TextView negativeButton;

    /**
     * Returns null for a null bundle; otherwise it wraps text and reapplies each saved span at its
     * saved start, end and flags, for example a span saved as start 0, end 5 covers the first five
     * characters.
     */
    private SpannableString restoreSpans(Bundle bundle, String text) {
        SpannableString spanned = null;
        if (bundle != null) {
            spanned = new SpannableString(text);
            ParcelableSpan[] spans = (ParcelableSpan[]) bundle.getParcelableArray(KEY_SPAN_OBJECTS);
            if (spans == null) {
                spans = new ParcelableSpan[0];
            }
            int[] spanStartArray = bundle.getIntArray(KEY_SPAN_START);
            if (spanStartArray == null) {
                spanStartArray = new int[0];
            }
            int[] spanEndArray = bundle.getIntArray(KEY_SPAN_END);
            if (spanEndArray == null) {
                spanEndArray = new int[0];
            }
            int[] spanFlagsArray = bundle.getIntArray(KEY_SPAN_FLAGS);
            if (spanFlagsArray == null) {
                spanFlagsArray = new int[0];
            }
            // Assumes each int array is at least as long as the span array, which holds for
            // bundles written by spansToBundle.
            for (int i = 0; i < spans.length; i++) {
                spanned.setSpan(spans[i], spanStartArray[i], spanEndArray[i], spanFlagsArray[i]);
            }
        }
        return spanned;
    }

    /**
     * Returns null for null input; otherwise it writes the spans and their positions as parallel
     * arrays under the span keys.
     */
    private Bundle spansToBundle(SpannableString spanned) {
        Bundle bundle = null;
        if (spanned != null) {
            bundle = new Bundle();
            // Only ParcelableSpan instances over the whole text are collected, so other span types
            // are not carried into the Bundle.
            ParcelableSpan[] spans = spanned.getSpans(0, spanned.length(), ParcelableSpan.class);
            int[] spanStartArray = new int[spans.length];
            int[] spanEndArray = new int[spans.length];
            int[] spanFlagsArray = new int[spans.length];
            for (int i = 0; i < spans.length; i++) {
                spanStartArray[i] = spanned.getSpanStart(spans[i]);
                spanEndArray[i] = spanned.getSpanEnd(spans[i]);
                spanFlagsArray[i] = spanned.getSpanFlags(spans[i]);
            }
            bundle.putParcelableArray(KEY_SPAN_OBJECTS, spans);
            bundle.putIntArray(KEY_SPAN_START, spanStartArray);
            bundle.putIntArray(KEY_SPAN_END, spanEndArray);
            bundle.putIntArray(KEY_SPAN_FLAGS, spanFlagsArray);
        }
        return bundle;
    }

    /**
     * Does nothing for buttons not yet found; onViewCreated calls it again, so listeners set
     * before showing still get attached.
     */
    private void attachButtonListeners() {
        if (positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onButtonClick(refresh(), v);
                    } else {
                        dismissWithDefaultDelay();
                    }
                }
            });
        }
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onButtonClick(refresh(), v);
                    } else {
                        dismissWithDefaultDelay();
                    }
                }
            });
        }
    }

    /**
     * Needs customContainer and contentSpacer, so it runs only after onViewCreated has looked up
     * the views.
     */
    private void updateCustomView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (contentLayoutId != 0) {
            customView = inflater.inflate(contentLayoutId, customContainer, false);
        }
        // With no custom view the container is GONE; otherwise it takes the visibility field.
        customContainer.setVisibility(customView == null ? View.GONE : visibility);
        if (customView != null) {
            // Skips the view when it is already in this container, and otherwise detaches it from
            // a foreign parent first, because a view can have only one parent.
            if (customView.getParent() == null || customContainer != customView.getParent()) {
                if (customView.getParent() != null) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                ViewGroup.LayoutParams params = customView.getLayoutParams();
                // A view built in code may have no layout params, so it defaults to full width and
                // content height.
                if (params == null) {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                }
                customView.setLayoutParams(params);
                customContainer.addView(customView);
            }
        }
        // The content spacer shows exactly when the custom container does.
        contentSpacer.setVisibility(customContainer.getVisibility());
    }

    /**
     * Lays the button bar out as a row with the children in reverse order, a fixed-width spacer
     * between the buttons, and buttons sized to their text; the casts require both buttons to sit
     * directly in a LinearLayout.
     */
    private T applyHorizontalStyle() {
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        // Reverse the order of the button bar's children
        for (int i = buttonBar.getChildCount() - 1; i >= 0; i--) {
            // Each pass removes the child at i and appends it; with [A, B, C] the passes give [A,
            // B, C], then [A, C, B], then [C, B, A].
            View child = buttonBar.getChildAt(i);
            buttonBar.removeViewAt(i);
            buttonBar.addView(child);
        }
        // In the row the spacer gets a fixed width from the button_spacing dimension instead of
        // its layout size.
        int buttonSpace = getResources().getDimensionPixelSize(DimenIds.button_spacing);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(buttonSpace, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonSpacer.setLayoutParams(lp);
        lp = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        positiveButton.setLayoutParams(lp);
        positiveButton.setGravity(Gravity.CENTER);
        lp = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        negativeButton.setLayoutParams(lp);
        negativeButton.setGravity(Gravity.CENTER);
        buttonBar.invalidate();
        // The returned fragment is ignored by onViewCreated; the return only keeps the chaining
        // signature.
        return refresh();
    }

    /**
     * For each text, a non-empty string field wins; otherwise a non-zero resource id is resolved;
     * a null result hides that view.
     */
    private void updateContent() {
        CharSequence text;
        // Example: title null and titleResId set resolves the resource string, shows it, and later
        // stores it in title so it is saved as plain text.
        text = TextUtils.isEmpty(title) && titleResId != 0 ?
                getString(titleResId) : title;
        // Visibility follows the resolved plain text even when titleSpanned is the text displayed.
        titleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        titleView.setText(titleSpanned != null ? titleSpanned : text);
        // Reads the shown text back so the field holds exactly what is displayed, or null when it
        // is empty.
        text = titleView.getText().toString();
        text = TextUtils.isEmpty(text) ? null : text;
        title = TextUtils.isEmpty(text) ? null : text.toString();
        text = TextUtils.isEmpty(message) && messageResId != 0 ?
                getString(messageResId) : message;
        messageView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        // The spacer between title and message shows only when both are visible.
        titleSpacer.setVisibility(messageView.getVisibility() == View.VISIBLE &&
                titleView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        messageView.setText(messageSpanned != null ? messageSpanned : text);
        text = messageView.getText().toString();
        text = TextUtils.isEmpty(text) ? null : text;
        message = TextUtils.isEmpty(text) ? null : text.toString();
        text = TextUtils.isEmpty(positiveButtonText) && positiveButtonTextResId != 0 ?
                getString(positiveButtonTextResId) : positiveButtonText;
        positiveButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
        positiveButton.setText(text);
        // Storing the resolved text lets onSaveInstanceState keep it, because the resource ids are
        // not saved.
        positiveButtonText = (String) text;
        text = TextUtils.isEmpty(negativeButtonText) && negativeButtonTextResId != 0 ?
                getString(negativeButtonTextResId) : negativeButtonText;
        negativeButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
        negativeButton.setText(text);
        negativeButtonText = (String) text;
        // The button spacer needs both buttons visible; the whole bar hides only when neither
        // button is visible.
        buttonSpacer.setVisibility(positiveButton.getVisibility() == View.VISIBLE &&
                negativeButton.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        buttonBar.setVisibility(positiveButton.getVisibility() == View.VISIBLE ||
                negativeButton.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the id only; the layout is inflated in onViewCreated.
     */
    public T setContentLayoutId(@LayoutRes int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
        return refresh();
    }

    /**
     * Stores the view only; onViewCreated places it into the container, unless contentLayoutId is
     * non-zero.
     */
    protected T setCustomView(View view) {
        customView = view;
        return refresh();
    }

    /**
     * Convenience method for dismissing dialog using default delay.
     */
    public void dismissWithDefaultDelay() {
        // Gives a short pause of 96 ms before the dialog closes after a button click.
        final long delayMillis = 96;
        dismissAfter(TimeUnit.MILLISECONDS, delayMillis);
    }

    /**
     * Convenience method for dismissing fragment after specified delay.
     *
     * @param delay Amount of time quantifier for which to delay dismissing of dialog fragment
     */
    public void dismissAfter(TimeUnit timeUnit, long delay) {
        // Posts to the main looper, so dismiss() runs on the UI thread whichever thread calls
        // this; the delay is converted with TimeUnit.toMillis.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, timeUnit.toMillis(delay));
    }

    /**
     * Set the tag that will be used when this fragment is shown with showWithTag.
     *
     * @param tag
     * @return Fragment instance for chaining
     */
    public T setTag(String tag) {
        // Stored for showWithTag and saved in the state; it does not change the views.
        this.tag = tag;
        return refresh();
    }

    public String getDialogTag() {
        return tag;
    }

    /**
     * Flag indicating whether the buttons should be displayed in a horizontal layout.
     *
     * @param horizontal A boolean
     * @return Fragment instance for chaining
     */
    public T setHorizontalStyle(boolean horizontal) {
        horizontalStyle = horizontal;
        return refresh();
    }

    /**
     * Set the message the dialog with resource id.
     *
     * @param resId
     * @return Fragment instance for chaining
     */
    public T setMessageResId(@StringRes int resId) {
        messageResId = resId;
        return refresh();
    }

    /**
     * Set the message the dialog.
     *
     * @param message
     * @return Fragment instance for chaining
     */
    public T setMessage(String message) {
        this.message = message;
        return refresh();
    }

    /**
     * Set the text of the negative button using a string resource id.
     *
     * @param resId String resource to use
     * @return The fragment instance for chaining
     */
    public T setNegativeButtonTextResId(@StringRes int resId) {
        this.negativeButtonTextResId = resId;
        return refresh();
    }

    /**
     * Set the text of the negative button
     *
     * @param text String to display
     * @return The fragment instance for chaining
     */
    public T setNegativeButtonText(String text) {
        this.negativeButtonText = text;
        return refresh();
    }

    /**
     * Set the text of the positive button using a string resource id.
     *
     * @param resId String resource to use
     * @return The fragment instance for chaining
     */
    public T setPositiveButtonTextResId(@StringRes int resId) {
        this.positiveButtonTextResId = resId;
        return refresh();
    }

    /**
     * Subclasses that override this must call super; with null state (first creation) it keeps the
     * values set through the setters.
     */
    @CallSuper
    protected void restoreState(Bundle state) {
        if (state != null) {
            tag = state.getString(KEY_TAG);
            title = state.getString(KEY_TITLE);
            // Spans are rebuilt over the restored plain text, so their saved offsets refer to that
            // same text.
            if (state.containsKey(KEY_SPAN_TITLE)) {
                titleSpanned = restoreSpans(state.getBundle(KEY_SPAN_TITLE), title);
            }
            message = state.getString(KEY_MESSAGE);
            if (state.containsKey(KEY_SPAN_MESSAGE)) {
                messageSpanned = restoreSpans(state.getBundle(KEY_SPAN_MESSAGE), message);
            }
            positiveButtonText = state.getString(KEY_POSITIVE_BUTTON_TEXT);
            negativeButtonText = state.getString(KEY_NEGATIVE_BUTTON_TEXT);
            horizontalStyle = state.getBoolean(KEY_HORIZONTAL_STYLE);
            visibility = state.getInt(KEY_VISIBILITY);
            cancelOnTouchOutside = state.getBoolean(KEY_CANCEL_ON_TOUCH_OUTSIDE);
            contentLayoutId = state.getInt(KEY_CONTENT_LAYOUT_ID);
        }
    }

    /**
     * Reattaches both click handlers; if the views do not exist yet, onViewCreated attaches them
     * later.
     */
    public void setNegativeListener(ButtonClickListener negativeListener) {
        this.negativeListener = negativeListener;
        attachButtonListeners();
    }

    public void setPositiveListener(ButtonClickListener positiveListener) {
        this.positiveListener = positiveListener;
        attachButtonListeners();
    }

    /**
     * Shows the dialog under the tag from setTag, which may be null.
     */
    public void showWithTag(FragmentManager fragmentManager) {
        super.show(fragmentManager, getDialogTag());
    }

    public T setTitleResId(@StringRes int resId) {
        this.titleResId = resId;
        return refresh();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog builds the Dialog so the theme
        // applies.
        setStyle(BaseDialogFragment.STYLE_NO_TITLE, StyleIds.dialog_theme);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through an inflater built from the host activity's context; attachToRoot is
        // false because the fragment system adds the returned view.
        return LayoutInflater.from(getActivity()).inflate(LayoutIds.button_dialog, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TAG, tag);
        // Empty texts are left out, so restoreState reads null for them.
        if (!TextUtils.isEmpty(title)) {
            outState.putString(KEY_TITLE, title);
        }
        if (!TextUtils.isEmpty(message)) {
            outState.putString(KEY_MESSAGE, message);
        }
        if (!TextUtils.isEmpty(positiveButtonText)) {
            outState.putString(KEY_POSITIVE_BUTTON_TEXT, positiveButtonText);
        }
        if (!TextUtils.isEmpty(negativeButtonText)) {
            outState.putString(KEY_NEGATIVE_BUTTON_TEXT, negativeButtonText);
        }
        outState.putBoolean(KEY_HORIZONTAL_STYLE, horizontalStyle);
        outState.putInt(KEY_VISIBILITY, visibility);
        outState.putBoolean(KEY_CANCEL_ON_TOUCH_OUTSIDE, cancelOnTouchOutside);
        outState.putInt(KEY_CONTENT_LAYOUT_ID, contentLayoutId);
        // Span data goes into nested Bundles, and only for texts that have a spanned form.
        if (titleSpanned != null) {
            outState.putBundle(KEY_SPAN_TITLE, spansToBundle(titleSpanned));
        }
        if (messageSpanned != null) {
            outState.putBundle(KEY_SPAN_MESSAGE, spansToBundle(messageSpanned));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each lookup casts to the expected widget type, so the button_dialog layout must use
        // these ids with matching types.
        titleView = (TextView) view.findViewById(ViewIds.dialog_title);
        messageView = (TextView) view.findViewById(ViewIds.dialog_message);
        customContainer = (FrameLayout) view.findViewById(ViewIds.custom_content_container);
        buttonBar = (LinearLayout) view.findViewById(ViewIds.button_bar);
        positiveButton = (TextView) view.findViewById(ViewIds.positive_button);
        negativeButton = (TextView) view.findViewById(ViewIds.negative_button);
        // Spacers
        titleSpacer = (Space) view.findViewById(ViewIds.title_spacer);
        contentSpacer = (Space) view.findViewById(ViewIds.content_spacer);
        buttonSpacer = (Space) view.findViewById(ViewIds.button_spacer);
        // State is restored before updateContent so that restored texts, rather than defaults,
        // fill the views.
        restoreState(savedInstanceState);
        updateContent();
        attachButtonListeners();
        updateCustomView();
        // Applied last because it reorders and resizes the buttons that updateContent has already
        // configured.
        if (horizontalStyle) {
            applyHorizontalStyle();
        }
    }

    /**
     * Unchecked cast of this to T; it holds when T is the runtime class or one of its supertypes.
     */
    public T refresh() {
        return (T) this;
    }

}
