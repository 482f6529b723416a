/*
 * Builds a dialog that shows a list of classes and their messages as expandable groups, plus a
 * Close button and, when some class has no messages, a reminder button. newInstance puts the title
 * resource and the class list into the fragment's arguments. onCreateDialog reads them back to
 * configure an IconDialogBuilder through DialogHelper. It then attaches an ExpandableListView
 * backed by ClassMessageAdapter.
 */
package com.weldaza.fma.views.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.ExpandableListView;
import android.widget.TableLayout;

import androidx.fragment.app.DialogFragment;

import com.weldaza.fma.model.ClassData;
import com.weldaza.fma.support.DialogHelper;
import com.weldaza.fma.views.fragments.adapters.ClassMessageAdapter;
import com.weldaza.yogaroom.R;

import app.dialog.IconDialogBuilder;

import java.util.ArrayList;

/**
 * This dialog is used to show a specific class list in a dialog
 */
public class ClassListDialog extends DialogFragment {

    /**
     * Both listeners live only in fields and not in the arguments Bundle, so a fragment recreated
     * by the system starts with them null until setListeners is called again.
     */
    private DialogInterface.OnClickListener clickListener;
    private IconDialogBuilder.ShareListener builderCallback;

    public static ClassListDialog newInstance(int titleResId, ArrayList<ClassData> classes,
                                              DialogInterface.OnClickListener clickListener,
                                              IconDialogBuilder.ShareListener builderCallback) {
        ClassListDialog frag = new ClassListDialog();
        Bundle args = new Bundle();
        args.putSerializable("titleResource", titleResId);
        args.putParcelableArrayList("items", classes);
        frag.setArguments(args);
        frag.clickListener = clickListener;
        frag.builderCallback = builderCallback;
        return frag;
    }

    /**
     * Re-attaches the button and share callbacks, for example on a fragment instance restored
     * after a configuration change, before its dialog is built.
     */
    public void setListeners(DialogInterface.OnClickListener clickListener, IconDialogBuilder.ShareListener builderCallback) {
        this.clickListener = clickListener;
        this.builderCallback = builderCallback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = "";
        ArrayList<ClassData> classes = null;
        boolean isEmptySection = false;

        Bundle args = getArguments();
        if (args != null) {
            classes = args.getParcelableArrayList("items");
            title = getString(args.getInt("titleResource"));
        }

        // Check whether any class has no messages
        if (classes != null) {
            // Stops at the first class whose merged messages are null or empty; with three classes
            // where the second has none, the flag becomes true and the third is never checked.
            for (ClassData currentClass : classes) {
                if (currentClass.getMergedMessages() == null || currentClass.getMergedMessages().size() == 0) {
                    isEmptySection = true;
                    break;
                }
            }
        }

        // If it's an empty class section, then we will show class reminder.
        String reminderButtonText = isEmptySection ? getString(R.string.booking_add_reminders) : null;
        // The second label is null unless a class lacked messages, so the reminder button is
        // offered only in that case; the third label is always null.
        SparseArray<CharSequence> buttons = DialogHelper.createButtonMap(
                getString(R.string.close),
                reminderButtonText,
                null);
        // The same clickListener receives clicks for every configured button, so it must tell
        // Close and the reminder apart by the button it is given.
        IconDialogBuilder builder = DialogHelper.configureDialog(getActivity(), title, null, buttons, clickListener);

        builder.setType(IconDialogBuilder.DialogType.DEFAULT);
        builder.setShareListener(builderCallback);
        ExpandableListView listView = new ExpandableListView(getActivity());
        // A null group indicator removes the default expand arrow from the groups.
        listView.setGroupIndicator(null);

        TableLayout.LayoutParams lp = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(lp);
        // classes may still be null here when the fragment had no arguments, and it is handed to
        // the adapter unchanged.
        listView.setAdapter(new ClassMessageAdapter(getActivity(), classes));

        builder.setView(listView);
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

}
