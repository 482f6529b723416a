/*
 * Stores the initial year, month and day in the fragment arguments, so they survive recreation,
 * while the listener is kept only in a field.
 */
package com.weldaza.fma.views.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.weldaza.fma.views.widgets.calendarview.CalendarDialog;

/**
 * Shows a {@link CalendarDialog} on the given day as a dialog fragment and hands the picked day to
 * its listener.
 */
public class DatePickerDialogFragment extends DialogFragment {

    private CalendarDialog.DateSetListener listener;

    public static DatePickerDialogFragment newInstance(CalendarDialog.DateSetListener listener, int year, int month, int dayOfMonth) {
        DatePickerDialogFragment frag = new DatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("dayOfMonth", dayOfMonth);
        frag.setArguments(args);
        // The listener is not saved with the fragment; after recreation it is null until
        // setListener is called again, and until then picks go nowhere.
        frag.listener = listener;
        return frag;
    }

    public void setListener(CalendarDialog.DateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new CalendarDialog(requireContext(), (view, year, month, dayOfMonth) -> {
            // Guards against that null listener.
            if (listener != null) {
                listener.onDateSet(view, year, month, dayOfMonth);
            }
        }, args.getInt("year"), args.getInt("month"), args.getInt("dayOfMonth"));
    }
}
