/*
 * Shows a dialog with one text field preloaded with notes, and when its button is pressed stores
 * the edited text and hands it to the listener. The notes and the listener live in fields set by
 * newInstance or the setters, and only the title resource goes in the arguments. setNotes also
 * updates the field once the dialog has built it.
 */
package com.weldaza.fma.views.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.weldaza.fma.support.DialogHelper;

import app.dialog.IconDialogBuilder;

/**
 * This dialog is used to enter the notes of an appointment; OK hands them to the {@link NotesListener}.
 */
public class NotesDialogFragment extends DialogFragment {
    private EditText notesText;
    private String notes;
    private NotesListener listener;

    public static NotesDialogFragment newInstance(@StringRes int titleId, String notes, NotesListener listener) {
        NotesDialogFragment frag = new NotesDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", titleId);
        frag.setArguments(args);
        frag.notes = notes;
        frag.listener = listener;
        return frag;
    }

    public void setNotes(String notes) {
        this.notes = notes;
        if (notesText != null) {
            notesText.setText(notes);
        }
    }

    public void setNotesListener(NotesListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        IconDialogBuilder builder = DialogHelper.newBuilder(getActivity());
        notesText = new EditText(builder.getContext());
        notesText.setText(notes);
        // Yields 0 when there are no arguments or no title key, and 0 means the dialog shows no
        // title.
        int title = getArguments() != null ? getArguments().getInt("title") : 0;
        if (title != 0) {
            builder.setTitleRes(title);
        }
        builder.setView(notesText);
        // The only button is a neutral one labelled OK; leaving the dialog any other way keeps the
        // earlier notes and calls no listener.
        builder.setNeutralButton(android.R.string.ok, (dialog, button) -> {
            notes = notesText.getText().toString();
            if (listener != null) {
                listener.onNotesChanged(notes);
            }
        });
        return builder.create();
    }

    public interface NotesListener {
        void onNotesChanged(String notes);
    }
}
