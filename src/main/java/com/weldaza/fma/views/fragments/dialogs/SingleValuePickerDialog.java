/*
 * Shows a NumberPicker wheel over a list of strings and reports the value at the wheel's position
 * when OK is pressed. newInstance turns the options into an array and works out a starting index;
 * onCreateDialog restores both from the arguments and configures the wheel; selectValue can move
 * the wheel once the dialog exists.
 */
package com.weldaza.fma.views.fragments.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.weldaza.fma.support.DialogHelper;
import com.weldaza.yogaroom.R;

import app.dialog.IconDialogBuilder;

import java.util.List;

/**
 * This dialog is used to pick a single value from a list.
 */
public class SingleValuePickerDialog extends DialogFragment {
    private NumberPicker picker;
    private String[] values;
    private ValuePickedListener listener;

    /**
     * OK is registered as the neutral button, so only neutral clicks reach the listener, which
     * gets the picker, the chosen string and its index.
     */
    private void onNeutralClicked(DialogInterface dialog, int button) {
        if (button == DialogInterface.BUTTON_NEUTRAL) {
            if (listener != null) {
                int value = picker.getValue();
                listener.onValuePicked(picker, values[value], value);
            }
        }
    }

    /**
     * An absent default gives indexOf -1, which Math.max lifts to 0: for options A, B, C and
     * default D the wheel starts on A. The options list itself must not be null.
     */
    public static SingleValuePickerDialog newInstance(@StringRes int titleId, List<String> options, String defaultValue,
                                                      ValuePickedListener listener) {
        SingleValuePickerDialog frag = new SingleValuePickerDialog();
        Bundle args = new Bundle();
        frag.listener = listener;
        args.putInt("title", titleId);
        int selectedIndex = 0;
        String[] items = options.toArray(new String[options.size()]);
        if (defaultValue != null) {
            selectedIndex = Math.max(options.indexOf(defaultValue), 0);
        }
        args.putSerializable("items", items);
        args.putInt("selectedItemPosition", selectedIndex);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Searches values with equals; a null or unmatched value selects index 0. It only works after
     * onCreateDialog has set picker and values.
     */
    public void selectValue(String value) {
        int selectedIndex = 0;
        if (value != null) {
            for (int i = 0; i < values.length; i++){
                if (values[i].equals(value)){
                    selectedIndex = i;
                    break;
                }                    
            }
        }
        picker.setValue(selectedIndex);
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int selectedItem = 0;
        int title = 0;

        Bundle args = getArguments();
        if (args != null) {
            // Arguments with at least one item are required: the wheel range is 0 to length - 1,
            // taken from this array.
            values = (String[]) args.getSerializable("items");
            selectedItem = args.getInt("selectedItemPosition");
            title = args.getInt("title");
        }

        IconDialogBuilder builder = DialogHelper.newBuilder(getActivity());

        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(builder.getContext())
                .inflate(R.layout.single_week_picker, (ViewGroup) getView(), false);
        picker = view.findViewById(R.id.wheel);

        picker.setMinValue(0);
        // The range is set before the displayed values so it matches the array length that
        // setDisplayedValues checks.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(selectedItem);

        // A title id of 0 means no title is set.
        if (title != 0) {
            builder.setTitleRes(title);
        }
        builder.setNeutralButton(android.R.string.ok, (dialog, button) -> onNeutralClicked(dialog, button));

        builder.setView(view);

        return builder.create();
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * pos is the index of value in the option list.
     */
    public interface ValuePickedListener {
        void onValuePicked(NumberPicker picker, String value, int pos);
    }

}
