/*
 * Shows a dialog with two side-by-side number pickers, one over the amount strings and one over
 * the unit strings, each starting at the value passed to newInstance. newInstance puts the title
 * and the two preselected strings in the arguments and keeps the listener in a field.
 * onCreateDialog reads them back and builds each picker through createPicker. On OK it hands the
 * selected unit string and amount string to the listener, and Cancel closes the dialog without a
 * call.
 */
package com.weldaza.fma.views.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.weldaza.yogaroom.R;

import java.util.Arrays;

/**
 * Picks how often a class reservation repeats: an amount ({@code R.array.every_amount}) of a unit
 * ({@code R.array.every_types}: weeks or months).
 */
public class EveryDialogFragment extends DialogFragment {

    /**
     * Receives the choice as two display strings taken from the string arrays, not as picker
     * indexes.
     */
    public interface Listener {

        void onEverySelected(String valuePosition, String textValue);
    }

    /**
     * Held in a field rather than in the arguments, so setListener can supply it again on an
     * instance that has only its arguments.
     */
    private Listener listener;

    public static EveryDialogFragment newInstance(int titleResId, String amount, String type, Listener listener) {
        EveryDialogFragment frag = new EveryDialogFragment();
        Bundle args = new Bundle();
        args.putInt("titleResource", titleResId);
        args.putString("amount", amount);
        args.putString("type", type);
        frag.setArguments(args);
        frag.listener = listener;
        return frag;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final String[] amounts = getResources().getStringArray(R.array.every_amount);
        final String[] types = getResources().getStringArray(R.array.every_types);

        final NumberPicker amountPicker = createPicker(amounts, args.getString("amount"));
        final NumberPicker typePicker = createPicker(types, args.getString("type"));
        LinearLayout pickers = new LinearLayout(requireContext());
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.addView(amountPicker);
        pickers.addView(typePicker);

        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(args.getInt("titleResource"))
                .setView(pickers)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        // The first argument is the selected unit string and the second the
                        // selected amount string; the picker values are indexes into the same
                        // arrays.
                        listener.onEverySelected(types[typePicker.getValue()], amounts[amountPicker.getValue()]);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private NumberPicker createPicker(String[] values, String selected) {
        NumberPicker picker = new NumberPicker(requireContext());
        picker.setMinValue(0);
        // The picker runs from index 0 to the last index, so each value is one position in the
        // displayed array.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // indexOf gives -1 for a null or unknown selection, which max turns into 0; for example
        // "3" in ["1", "2", "3"] selects index 2, while a missing value selects the first entry.
        picker.setValue(Math.max(0, Arrays.asList(values).indexOf(selected)));
        return picker;
    }
}
