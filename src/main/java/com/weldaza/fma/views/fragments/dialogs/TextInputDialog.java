/*
 * Text-entry dialog whose content is the dialog_material_input layout, used as an EditText inside
 * a ButtonDialogFragment. The hint, input type and listener are set before display and applied in
 * onViewCreated; setText, getText and a later setOnTextChangedListener act on the field only once
 * it exists. The hint and input type survive recreation through saved state.
 */
package com.weldaza.fma.views.fragments.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.weldaza.yogaroom.R;
import com.galrelor.android.views.dialog.ButtonDialogFragment;

public final class TextInputDialog extends ButtonDialogFragment<TextInputDialog> {
    private static final String KEY_HINT = CLASS_TAG + ".SIS_HINT";
    private static final String KEY_INPUT_TYPE = CLASS_TAG + ".SIS_INPUT_TYPE";

    private EditText editText;

    private @StringRes int hintRes;
    /**
     * Holds the resolved hint; updateContent copies the string from hintRes here, so saved state
     * needs no resource id.
     */
    private @Nullable String hint;

    /**
     * 0 means the layout's own input type is kept.
     */
    private int inputType;

    private @Nullable TextWatcher textWatcher;
    private @Nullable OnTextChangedListener textListener;

    private void updateContent() {
        String content;
        // A non-empty hint string takes precedence over hintRes; the result is written back to
        // hint so a later save stores plain text.
        if (TextUtils.isEmpty(hint) && hintRes != 0) {
            content = getString(hintRes);
        } else {
            content = hint;
        }

        editText.setHint(content);
        hint = content;
    }

    @Override
    protected void restoreState(@Nullable final Bundle savedInstanceState) {
        // The base state and this class's two keys are restored only when there is a bundle.
        if (savedInstanceState != null) {
            super.restoreState(savedInstanceState);

            hint = savedInstanceState.getString(KEY_HINT);
            inputType = savedInstanceState.getInt(KEY_INPUT_TYPE);
        }
    }

    @Nullable
    public String getText() {
        // Null until onViewCreated has found the field.
        return editText != null ? editText.getText().toString() : null;
    }

    public TextInputDialog setHintRes(final @StringRes int hintRes) {
        this.hintRes = hintRes;
        return this;
    }

    public TextInputDialog setInputType(final int inputType) {
        this.inputType = inputType;
        return this;
    }

    /**
     * Sets the relevant text change listener.
     *
     * @param listener The text change listener.
     */
    public void setOnTextChangedListener(@Nullable final OnTextChangedListener listener) {
        textListener = listener;
        // Before the view exists only the field is kept; onViewCreated calls this method again to
        // attach the watcher.
        if (editText != null) {
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s,
                                              final int start,
                                              final int count,
                                              final int after) {
                }

                @Override
                public void onTextChanged(final CharSequence s,
                                          final int start,
                                          final int before,
                                          final int count) {
                    // Forwards to the listener passed to this call, not to the textListener field.
                    if (listener != null) {
                        listener.onTextChanged(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(final Editable s) {
                }
            };
            editText.addTextChangedListener(textWatcher);
        }
    }

    public void setText(final String text) {
        if (editText != null) {
            editText.setText(text);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_HINT, hint);
        outState.putInt(KEY_INPUT_TYPE, inputType);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        // Set before super.onViewCreated runs; the cast on the next lines requires customView to
        // be an EditText.
        setContentLayoutId(R.layout.dialog_material_input);
        super.onViewCreated(view, savedInstanceState);

        editText = (EditText) customView;
        updateContent();

        // Attaches a listener that was given before the view existed; a non-null textWatcher means
        // one is already attached.
        if (textWatcher == null && textListener != null) {
            setOnTextChangedListener(textListener);
        }

        if (inputType != 0) {
            editText.setInputType(inputType);
        }

        // The field takes focus and the keyboard opens with the dialog only when visibility is
        // VISIBLE.
        if (visibility == View.VISIBLE) {
            editText.requestFocus();
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * Listener used to receive results from a {@link TextInputDialog}
     */
    public interface OnTextChangedListener {
        /**
         * Callback invoked whenever the text in the {@link TextInputDialog}'s {@link EditText} changes.
         *
         * @param s The new text content.
         */
        void onTextChanged(String s);
    }
}
