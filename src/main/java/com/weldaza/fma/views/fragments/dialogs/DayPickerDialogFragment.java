/*
 * Shows a multi-choice list of day names with their initial checks and returns both arrays to the
 * listener when OK is tapped; Cancel returns nothing. The day names and the initial selection
 * travel in the arguments, while the listener is kept only in a field.
 */
package com.weldaza.fma.views.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Picks the days of the week a class reservation repeats on, out of the days its schedule runs.
 */
public class DayPickerDialogFragment extends DialogFragment {

    public interface Listener {

        void onDaysSelected(String[] allDays, boolean[] allSelectedDays);
    }

    private Listener listener;

    public static DayPickerDialogFragment newInstance(int titleResId, String[] days, boolean[] selectedDays, Listener listener) {
        DayPickerDialogFragment frag = new DayPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt("titleResource", titleResId);
        args.putStringArray("days", days);
        args.putBooleanArray("selectedDays", selectedDays);
        frag.setArguments(args);
        // The listener is not kept across recreation, so setListener must set it again.
        frag.listener = listener;
        return frag;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final String[] days = args.getStringArray("days");
        // Toggles write into a copy, so the argument array keeps the initial selection;
        // selectedDays must have one entry for each day.
        final boolean[] checked = args.getBooleanArray("selectedDays").clone();

        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(args.getInt("titleResource"))
                .setMultiChoiceItems(days, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDaysSelected(days, checked);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
