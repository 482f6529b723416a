/*
 * Shows a titled list from which the user checks one item or several, depending on the ListView
 * choice mode, and reports the checked items to a listener when OK is pressed. newInstance stores
 * the title, items, preselected items and choice mode in the arguments. onCreateDialog copies them
 * into fields, builds an ArrayAdapter with custom rows, restores the checks and wires the
 * select-all checkbox and its label. The selection is kept in the ListView's checked positions:
 * row clicks and select-all write them and getCheckedItems reads them. onStart replaces the OK
 * button handler so the dialog can stay open when nothing is checked.
 */
package com.weldaza.fma.views.fragments.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.weldaza.fma.views.layouts.CheckableRelativeLayout;
import com.weldaza.yogaroom.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This dialog is used to select a list of staff
 */
public class MultipleChoiceDialog<T extends MultipleChoiceDialog.SelectableItem> extends DialogFragment {

    /**
     * Select-all checkbox; row clicks also update it so it tracks whether every row is checked.
     */
    private CheckBox allCheckbox;
    /* package */ ListView listView;
    /* package */ ArrayAdapter<T> adapter;
    /**
     * Full list shown in the dialog; on a successful OK it is replaced by the checked items.
     */
    private ArrayList<T> items;
    /**
     * Items to check on open; when none are given, every item is preselected.
     */
    private ArrayList<T> selectedItems;
    private ItemsSelectedListener<T> listener;
    /**
     * Read only in onCreateDialog, so it must be set before the dialog is created.
     */
    private boolean cancelable = false;
    private boolean showSelectAll = true;
    private int choiceMode;

    /**
     * Walks adapter positions from 0 to count - 1 and keeps each item whose position is marked
     * true, so the result follows list order; positions absent from the array count as unchecked.
     */
    private ArrayList<T> getCheckedItems() {
        ArrayList<T> checkedItems = new ArrayList<>();
        final SparseBooleanArray positions = listView.getCheckedItemPositions();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (positions.get(i, false)) {
                checkedItems.add(adapter.getItem(i));
            }
        }
        return checkedItems;
    }

    /**
     * Three outcomes: if anything is checked, the checked items are stored, sent to the listener
     * and the dialog closes; if nothing is checked and the list is empty, it just closes;
     * otherwise a centred toast asks for a choice, worded for single or multiple mode, and the
     * dialog stays open.
     */
    private void onPositiveClicked(DialogInterface dialog, int button) {
        if (getCheckedItems().size() > 0) {
            items = getCheckedItems();
            if (listener != null) {
                listener.onItemsSelected(items);
            }
            dismiss();
        }
        else if (items == null || items.isEmpty()) {
            dismiss();
        }
        else {
            final int message;
            if (choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
                message = R.string.please_select_item;
            }
            else {
                message = R.string.please_select_item_single;
            }

            final Toast toast = Toast.makeText(requireActivity().getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Closes without calling the listener, so the caller's selection is left untouched.
     */
    private void onNegativeClicked(DialogInterface dialog, int button) {
        dismiss();
    }

    /**
     * The checkbox has already changed state by the time this runs, so its new state is copied to
     * every row.
     */
    private void onAllStaffClicked(View view) {
        boolean checked = ((CheckBox) view).isChecked();
        if (checked) {
            for (int i = 0; i < adapter.getCount(); i++) {
                listView.setItemChecked(i, true);
            }
        }
        else {
            for (int i = 0; i < adapter.getCount(); i++) {
                listView.setItemChecked(i, false);
            }
        }
    }

    /**
     * The label toggles the checkbox itself first, then applies the same all-or-none change to the
     * rows as a direct checkbox click.
     */
    private void onSelectAllLabelClicked(View view) {
        allCheckbox.toggle();
        boolean checked = allCheckbox.isChecked();
        if (checked) {
            for (int i = 0; i < adapter.getCount(); i++) {
                listView.setItemChecked(i, true);
            }
        }
        else {
            for (int i = 0; i < adapter.getCount(); i++) {
                listView.setItemChecked(i, false);
            }
        }
    }

    /**
     * Both lists are cast to Serializable, so the List implementations passed must implement it or
     * the cast throws ClassCastException; the listener is kept only in a field.
     */
    public static <I extends SelectableItem> MultipleChoiceDialog<I> newInstance(
            String title,
            List<I> items,
            List<I> selectedItems,
            int choiceMode,
            ItemsSelectedListener<I> listener) {

        MultipleChoiceDialog<I> frag = new MultipleChoiceDialog<>();
        frag.listener = listener;

        Bundle args = new Bundle();
        args.putString("key_title", title);
        args.putSerializable("key_items", (Serializable)items);
        args.putSerializable("key_selected_items", (Serializable)selectedItems);
        args.putInt("key_choice_mode", choiceMode);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Set the dialog to be cancelable by user
     */
    public void setCancelableFlag(boolean flag) {
        // Takes effect only if called before onCreateDialog, where the flag is applied to the
        // builder.
        cancelable = flag;
    }

    /**
     * Show or hide the select-all option of a multiple choice
     */
    public void setShowSelectAll(boolean show) {
        // Read in onCreateDialog; hiding applies in either choice mode.
        showSelectAll = show;
    }

    //*** LIFECYCLE ***

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title;

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());

        Bundle args = getArguments();
        if (args != null) {
            // The items are copied into a new ArrayList, so the field does not hold the list
            // instance that was read from the arguments.
            List<T> items = (List<T>) args.getSerializable("key_items");
            this.items = new ArrayList<>();
            if (items != null) {
                this.items.addAll(items);
            }

            List<T> selectedItems = (List<T>) args.getSerializable("key_selected_items");
            if (selectedItems != null) {
                this.selectedItems = new ArrayList<>(selectedItems);
            }
            choiceMode = args.getInt("key_choice_mode");

            if (this.items == null) {
                throw new IllegalArgumentException("A list must be provided");
            }
            // With no preselection every item starts checked: for items A, B, C and null selected
            // items, selectedItems becomes A, B, C, all three rows are checked and select-all is
            // set.
            if (selectedItems == null || selectedItems.size() == 0) {
                this.selectedItems = new ArrayList<>(this.items);
                Collections.copy(this.selectedItems, this.items);
            }

            title = args.getString("key_title");
        }
        else {
            title = "";
        }

        builder.setTitle(title);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(android.R.string.ok, (dialog, button) -> onPositiveClicked(dialog, button));
        builder.setNegativeButton(android.R.string.cancel, (dialog, button) -> onNegativeClicked(dialog, button));

        // Inflated with the builder's themed context and attachToRoot false; the view is handed to
        // the builder below.
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(builder.getContext())
                .inflate(R.layout.dialog_multiple_choice_list, (ViewGroup) getView(), false);

        allCheckbox = view.findViewById(R.id.allStaffCheckbox);
        listView = view.findViewById(R.id.staffListView);
        TextView allStaffLabel = view.findViewById(R.id.allStaffLabel);
        View topDiv = view.findViewById(R.id.topDiv);
        // The layout id given to the constructor is not used for rows, since getView inflates its
        // own row layout.
        adapter = new ArrayAdapter<T>(requireActivity(), android.R.layout.simple_list_item_multiple_choice, items) {
            // Row tags hold positions; unchecking a row clears select-all, and checking one sets
            // it only when all rows are then checked, e.g. checking the fifth of five rows when
            // four are already checked gives 5 == 5.
            private void toggleItem(View view) {
                boolean isChecked = ((CheckableRelativeLayout) view).isChecked();
                if (isChecked) {
                    listView.setItemChecked((int) view.getTag(), false);
                    allCheckbox.setChecked(false);
                }
                else {
                    listView.setItemChecked((int) view.getTag(), true);
                    if (listView.getCheckedItemCount() == adapter.getCount()) {
                        allCheckbox.setChecked(true);
                    }
                }
            }

            // Checks the clicked row unless its position equals the position captured when the row
            // was bound; in single mode the ListView clears the previous check itself.
            private void selectIfChanged(int selectedItemPosition, View view) {
                int currentItemId = (int) view.getTag();
                if (currentItemId != selectedItemPosition) {
                    listView.setItemChecked((int)view.getTag(), true);
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_select_multiple_list_item, parent, false);
                }

                SelectableItem item = getItem(position);

                if (item != null) {
                    TextView title = convertView.findViewById(R.id.staffNameLabel);
                    // Item names are rendered as HTML, so markup in getName is interpreted rather
                    // than shown literally.
                    title.setText(Html.fromHtml(item.getName()));
                }

                convertView.setOnClickListener(
                        (View v) -> toggleItem(v));
                convertView.setTag(position);
                // In single mode the row shows a radio and its click listener is replaced, so
                // toggleItem never runs there.
                if (choiceMode == ListView.CHOICE_MODE_SINGLE) {
                    ((CheckableRelativeLayout)convertView).setRadio();

                    // Read at bind time, so each row's listener compares against the value from
                    // when that row was bound.
                    int selectedItemPosition = listView.getSelectedItemPosition();
                    convertView.setOnClickListener(
                            (View v) -> selectIfChanged(selectedItemPosition, v));
                }
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setChoiceMode(choiceMode);

        // Set up selected, all selected option
        if (choiceMode == ListView.CHOICE_MODE_SINGLE) {
            allCheckbox.setVisibility(View.GONE);
            allStaffLabel.setVisibility(View.GONE);
            topDiv.setVisibility((View.GONE));
            for (int i = 0; i < adapter.getCount(); i++) {
                if (items.get(i).equals(selectedItems.get(0))) {
                    listView.setItemChecked(i, true);
                }
            }
        }
        else {
            // Each row is compared with every preselected item through equals, so the cost grows
            // with both list sizes.
            for (int i = 0; i < adapter.getCount(); i++) {
                for (int selectedItemIndex = 0; selectedItemIndex < selectedItems.size(); selectedItemIndex++) {
                    // Only items present in this dialog's list get checked
                    if (items.get(i).equals(selectedItems.get(selectedItemIndex))) {
                        listView.setItemChecked(i, true);
                    }
                }
            }
            // Select-all is set by comparing list sizes, not by checking the contents of the two
            // lists.
            if (selectedItems.size() == items.size()) {
                allCheckbox.setChecked(true);
            }
        }
        // Hiding select-all leaves the top divider visible.
        if (!showSelectAll) {
            allCheckbox.setVisibility(View.GONE);
            allStaffLabel.setVisibility(View.GONE);
        }

        allCheckbox.setOnClickListener(
                (View v) -> onAllStaffClicked(v));
        allStaffLabel.setOnClickListener(
                (View v) -> onSelectAllLabelClicked(v));
        builder.setView(view);
        return builder.create();
    }

    /**
     * The dialog's default button handler dismisses after its listener; replacing the positive
     * button listener once the dialog is shown lets onPositiveClicked keep it open when nothing is
     * checked.
     */
    @Override
    public void onStart() {
        super.onStart();
        final AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                    (View v) -> onPositiveClicked(dialog, AlertDialog.BUTTON_POSITIVE));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Receives the checked items in list order.
     */
    public interface ItemsSelectedListener<T> {
        void onItemsSelected(List<T> items);
    }

    /**
     * The returned name is rendered through Html.fromHtml in each row.
     */
    public interface SelectableItem {
        String getName();
    }
    
}
