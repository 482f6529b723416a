package com.weldaza.fma.support;

import android.app.Activity;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.SharedPreferences;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.weldaza.fma.Application;
import com.weldaza.fma.core.error.ApplicationException;
import com.weldaza.fma.views.fragments.dialogs.ExpirationDatePickerDialog;
import com.weldaza.yogaroom.R;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import app.dialog.IconDialogBuilder;
import app.dialog.IconDialogBuilder.DialogType;
import app.dialog.IconDialogBuilder.ShareListener;

import java.util.Calendar;

/**
 * Helper class for displaying various types of dialogs in the application.
 * Provides a unified interface for showing success, error, progress, date picker,
 * and custom dialogs.
 */
public class DialogHelper {
    /**
     * Every instance method shows its dialogs on this activity. The date picker and fragment
     * methods cast it to FragmentActivity, so they need one.
     */
    private Activity activity;
    /**
     * Holds only the most recent progress dialog, so dismissProgressDialog and
     * isProgressDialogShowing can reach it. showProgressDialog replaces it on each call.
     */
    private Dialog progressDialog;

    /**
     * Constructs a DialogHelper with the specified activity context.
     *
     * @param activity the activity context
     */
    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows a generic dialog with the specified type and configuration.
     *
     * @param dialogType the type of dialog to show
     * @param activity the activity context
     * @param title the dialog title
     * @param message the dialog message
     * @param buttons map of button labels keyed by button ID
     * @param clickListener listener for button clicks
     * @param shareListener optional listener for share button
     */
    private static void showDialog(final DialogType dialogType,
                                   final Activity activity,
                                   final CharSequence title,
                                   final CharSequence message,
                                   final SparseArray<CharSequence> buttons,
                                   final DialogInterface.OnClickListener clickListener,
                                   @Nullable ShareListener shareListener) {
        // Nothing is shown once the activity is finishing, because its window may already be going
        // away. The call then does nothing, and no listener is invoked.
        if (!activity.isFinishing()) {
            IconDialogBuilder builder = configureDialog(activity, title, message, buttons, clickListener);
            builder.setType(dialogType);
            builder.setShareListener(shareListener);

            builder.show();
        }
    }

    /**
     * Shows a date picker dialog with the specified constraints.
     *
     * @param activity the fragment activity context
     * @param minDate minimum selectable date
     * @param year available years range
     * @param month available months range
     * @param initialDate initial selected date
     * @param restrictionFlags flags restricting selectable range
     * @param dateChangeListener listener for date selection
     * @param dismissListener optional listener for dialog dismiss
     */
    private static void showDateDialog(final FragmentActivity activity,
                                       final int minDate,
                                       final int year,
                                       final int month,
                                       final Calendar initialDate,
                                       final int restrictionFlags,
                                       final OnDateSetListener dateChangeListener,
                                       final OnDismissListener dismissListener) {
        if (!activity.isFinishing()) {
            // Closes any picker still open under "dialogExpDate" first. That way only one fragment
            // holds the tag that findExpiryDateFragment looks up.
            dismissExpiryDateDialog(activity);

            final FragmentManager mgr = activity.getSupportFragmentManager();
            final FragmentTransaction transaction = mgr.beginTransaction();
            final DialogFragment fragment =
                    ExpirationDatePickerDialog.newInstance(
                            minDate,
                            year,
                            month,
                            initialDate,
                            restrictionFlags,
                            dateChangeListener,
                            dismissListener);
            // The tag must stay "dialogExpDate"; findExpiryDateFragment and
            // dismissExpiryDateDialog find the picker only by this string. show() commits the
            // transaction it is given.
            fragment.show(transaction, "dialogExpDate");
        }
    }

    /**
     * Shows a fragment-based dialog.
     *
     * @param activity the fragment activity context
     * @param dialog the dialog fragment to display
     */
    public static void showFragmentDialog(final FragmentActivity activity,
                                          final DialogFragment dialog) {
        if (!activity.isFinishing()) {
            // Replaces any dialog already shown under "dialogFragment", so at most one fragment
            // dialog at a time is reachable through findDialogFragment.
            dismissFragmentDialog(activity);

            final FragmentManager mgr = activity.getSupportFragmentManager();
            final FragmentTransaction transaction = mgr.beginTransaction();
            // The tag must match the one used by findDialogFragment and dismissFragmentDialog.
            dialog.show(transaction, "dialogFragment");
        }
    }

    /**
     * Shows an icon-based notification dialog with a custom color and icon.
     *
     * @param activity the activity context
     * @param title the dialog title
     * @param message the dialog message
     * @param icon the icon to display
     * @param colorRes the background color resource
     * @param dismissListener optional listener for dialog dismiss
     */
    private static void showIconDialog(final Activity activity,
                                       final CharSequence title,
                                       final CharSequence message,
                                       final FontAwesomeIcons icon,
                                       @ColorRes final int colorRes,
                                       final OnDismissListener dismissListener) {
        if (!activity.isFinishing()) {
            Dialog dialog = createCustomDialog(activity, title, message, icon, colorRes);

            // A null listener is skipped, so the dialog keeps whatever dismiss handling it already
            // has.
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }

            dialog.show();
        }
    }

    /**
     * Creates a dialog builder from resource IDs for title and message.
     *
     * @param activity the activity context
     * @param titleId the title string resource ID
     * @param messageId the message string resource ID
     * @return the configured IconDialogBuilder
     */
    private static IconDialogBuilder createDialogFromResIds(final Context activity,
                                                            final int titleId,
                                                            final int messageId) {

        // The parameter is any Context; it is used only to resolve the two string resources.
        return createDialog(activity, activity.getString(titleId), activity.getString(messageId));
    }

    /**
     * Creates a dialog builder with title and message.
     *
     * @param activity the activity context
     * @param title the dialog title
     * @param message the dialog message
     * @return the configured IconDialogBuilder
     */
    private static IconDialogBuilder createDialog(final Context activity,
                                                  final CharSequence title,
                                                  final CharSequence message) {

        return configureDialog(activity, title, message, null, null);
    }

    /**
     * Configures a dialog with message and buttons.
     *
     * @param activity the activity context
     * @param title the dialog title
     * @param message the dialog message
     * @param buttons map of button labels keyed by button ID
     * @param clickListener listener for button clicks
     * @return the configured IconDialogBuilder
     */
    public static IconDialogBuilder configureDialog(final Context activity,
                                                    final CharSequence title,
                                                    final CharSequence message,
                                                    SparseArray<CharSequence> buttons,
                                                    final DialogInterface.OnClickListener clickListener) {

        IconDialogBuilder builder = newBuilder(activity);
        builder.setMessage(message);

        // Only a null map gets the default single OK button. An empty, non-null map gives a dialog
        // with no buttons at all.
        if (buttons == null) {
            buttons = createButtonMap(null, activity.getString(android.R.string.ok), null);
        }

        // All three buttons share one clickListener. The listener tells them apart by its which
        // argument, e.g. DialogInterface.BUTTON_NEGATIVE for this one.
        final CharSequence negButton = buttons.get(DialogInterface.BUTTON_NEGATIVE);

        if (negButton != null) {
            builder.setNegativeButton(negButton, clickListener);
        }

        final CharSequence posButton = buttons.get(DialogInterface.BUTTON_POSITIVE);

        if (posButton != null) {
            builder.setPositiveButton(posButton, clickListener);
        }

        final CharSequence natButton = buttons.get(DialogInterface.BUTTON_NEUTRAL);

        if (natButton != null) {
            builder.setNeutralButton(natButton, clickListener);
        }

        // A null title leaves the builder's own title as it is.
        if (title != null) {
            builder.setTitleText(title);
        }

        return builder;
    }

    /**
     * Creates a sparse array mapping dialog button types to their labels.
     *
     * @param neutral the neutral button label
     * @param positive the positive button label
     * @param negative the negative button label
     * @return a sparse array containing the button labels
     */
    public static SparseArray<CharSequence> createButtonMap(final CharSequence neutral,
                                                            final CharSequence positive,
                                                            final CharSequence negative) {
        // A null label leaves that button out. With all three null the map is empty, and
        // configureDialog then shows no buttons, not the default OK.
        final SparseArray<CharSequence> buttons = new SparseArray<>();
        if (neutral != null) {
            buttons.put(DialogInterface.BUTTON_NEUTRAL, neutral);
        }

        if (positive != null) {
            buttons.put(DialogInterface.BUTTON_POSITIVE, positive);
        }

        if (negative != null) {
            buttons.put(DialogInterface.BUTTON_NEGATIVE, negative);
        }

        return buttons;
    }

    /**
     * Creates an error dialog with formatted error message.
     *
     * @param activity the activity context
     * @param title the dialog title
     * @param throwable the throwable containing error information
     * @param buttons map of button labels keyed by button ID
     * @param clickListener listener for button clicks
     * @return the configured error dialog builder, or null if activity is finishing
     */
    private static IconDialogBuilder createErrorDialog(final Activity activity,
                                                       final CharSequence title,
                                                       final Throwable throwable,
                                                       final SparseArray<CharSequence> buttons,
                                                       final DialogInterface.OnClickListener clickListener) {

        IconDialogBuilder dialogBuilder;

        // Returns null when the activity is finishing, so every caller must null-check before
        // show().
        if (!activity.isFinishing()) {
            // Message lookup order is: ApplicationException.getErrorMessage(), then getMessage(),
            // then a fixed string chosen by error type. A null throwable fails at the getMessage()
            // call, so callers must pass one.
            String genErrStr = null;

            if (throwable instanceof ApplicationException) {

                genErrStr = ((ApplicationException) throwable).getErrorMessage();
            }

            if (genErrStr == null) {
                genErrStr = throwable.getMessage();
            }

            if (genErrStr == null) {
                // Reached only when neither message is set. The server data, network operation and
                // generic messages are chosen in that order by the Volley error type.
                if (throwable instanceof ServerError) {
                    final Application application = Application.requireInstance();
                    genErrStr = application.getString(R.string.server_data_error);
                } else if (throwable instanceof TimeoutError) {
                    final Application application = Application.requireInstance();
                    genErrStr = application.getString(R.string.network_operation_error);
                } else {
                    final Application application = Application.requireInstance();
                    genErrStr = application.getString(R.string.generic_error_message);
                }
            }

            // Buttons and listener behave as in configureDialog; a null map gives a single OK
            // button.
            dialogBuilder = configureDialog(activity, title, genErrStr, buttons, clickListener);
            dialogBuilder.setType(DialogType.ERROR_DIALOG);

        } else {
            dialogBuilder = null;
        }

        return dialogBuilder;
    }

    /**
     * Creates a custom-styled dialog with icon and background color.
     *
     * @param activity the activity context
     * @param title the dialog title
     * @param message the dialog message
     * @param icon the icon to display
     * @param colorRes the background color resource
     * @return the created dialog
     */
    private static Dialog createCustomDialog(final Context activity,
                                             final CharSequence title,
                                             final CharSequence message,
                                             final FontAwesomeIcons icon,
                                             @ColorRes final int colorRes) {

        // The OK button has no listener of its own. Callers react through the dismiss listener set
        // in showIconDialog.
        final IconDialogBuilder builder = newBuilder(activity);
        builder.setIcon(icon);
        // colorRes is a color resource ID, resolved here to a color value; passing a color value
        // instead would be looked up as an ID.
        builder.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        builder.setType(DialogType.CUSTOM_DIALOG);
        builder.setTitleText(title);

        builder.setMessage(message)
                .setPositiveButton(android.R.string.ok, null);

        return builder.create();
    }

    /**
     * Creates a progress dialog.
     *
     * @param activity the activity context
     * @param messageId the progress message resource ID
     * @return the created progress dialog, or null if activity is finishing
     */
    private static Dialog createProgressDialog(final Activity activity,
                                               final int messageId) {
        if (!activity.isFinishing()) {
            // Indeterminate and not cancelable, so the user cannot close it. It stays up until
            // dismissProgressDialog is called.
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(messageId));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            return progressDialog;
        }
        // Null when the activity is finishing; showProgressDialog then stores null in
        // progressDialog.
        return null;
    }

    /**
     * Creates a new IconDialogBuilder instance.
     *
     * @param context the context
     * @return a new IconDialogBuilder
     */
    public static IconDialogBuilder newBuilder(final Context context) {
        return new IconDialogBuilder(context);
    }

    /**
     * Finds an existing fragment-based dialog.
     *
     * @param activity the fragment activity context
     * @return the dialog fragment, or null if not found
     */
    public static DialogFragment findDialogFragment(final FragmentActivity activity) {
        final FragmentManager mgr = activity.getSupportFragmentManager();
        // The cast assumes whatever holds this tag is a DialogFragment. findExpiryDateFragment
        // checks with instanceof instead.
        return (DialogFragment) mgr.findFragmentByTag("dialogFragment");
    }

    /**
     * Finds an existing expiration date picker dialog.
     *
     * @param activity the fragment activity context
     * @return the expiration date picker dialog, or null if not found
     */
    private static DialogFragment findExpiryDateFragment(final FragmentActivity activity) {
        final FragmentManager mgr = activity.getSupportFragmentManager();
        final Fragment frag = mgr.findFragmentByTag("dialogExpDate");
        DialogFragment fdf = null;

        // A fragment under the tag that is not a DialogFragment is reported as null.
        if (frag instanceof DialogFragment) {
            fdf = (DialogFragment) frag;
        }

        return fdf;
    }

    /**
     * Dismisses the expiration date picker dialog if it exists.
     *
     * @param activity the fragment activity context
     */
    private static void dismissExpiryDateDialog(final FragmentActivity activity) {
        final FragmentManager mgr = activity.getSupportFragmentManager();
        final FragmentTransaction transaction = mgr.beginTransaction();
        final DialogFragment frag = findExpiryDateFragment(activity);

        // The fragment is both removed in the transaction and dismissed directly. The transaction
        // is committed even when nothing was found, in which case it is empty.
        if (frag != null) {
            transaction.remove(frag);
            frag.dismiss();
        }

        transaction.commit();
    }

    /**
     * Dismisses the fragment-based dialog if it exists.
     *
     * @param activity the fragment activity context
     */
    private static void dismissFragmentDialog(final FragmentActivity activity) {
        final FragmentManager mgr = activity.getSupportFragmentManager();
        final FragmentTransaction transaction = mgr.beginTransaction();

        Fragment frag = mgr.findFragmentByTag("dialogFragment");

        // The cast relies on the same tag rule as findDialogFragment.
        if (frag != null) {
            transaction.remove(frag);
            ((DialogFragment) frag).dismiss();
        }

        transaction.commit();
    }

    /**
     * Shows a simple alert dialog with resource-based title and message.
     *
     * @param activity the activity context
     * @param titleId the title string resource ID
     * @param msgId the message string resource ID
     */
    private static void showSimpleDialog(final Activity activity,
                                         final int titleId,
                                         final int msgId) {
        if (!activity.isFinishing()) {
            IconDialogBuilder builder = createDialogFromResIds(activity, titleId, msgId);
            builder.create().show();
        }
    }

    /**
     * Shows a default dialog with standard styling.
     *
     * @param activity the activity context
     * @param title the dialog title
     * @param message the dialog message
     * @param buttons map of button labels keyed by button ID
     * @param clickListener listener for button clicks
     */
    private static void showDefaultDialog(final Activity activity,
                                          final CharSequence title,
                                          final CharSequence message,
                                          final SparseArray<CharSequence> buttons,
                                          final DialogInterface.OnClickListener clickListener) {

        showDialog(DialogType.DEFAULT, activity, title, message, buttons, clickListener, null);
    }

    /**
     * Shows a dialog notifying user that their API user is disabled.
     *
     * @param listener listener for button clicks
     */
    public void showApiUserDisabledDialog(DialogInterface.OnClickListener listener) {

        // The app name is formatted into the message string. The dialog is not cancelable, so it
        // closes only through OK.
        final String message = activity.getString(R.string.dialog_api_user_disabled_message, activity.getString(R.string.app_name));
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }

    /**
     * Shows a simple dialog with a "Do not show again" checkbox.
     *
     * @param titleRes title resource ID
     * @param messageRes message resource ID
     * @param preferenceKey SharedPreferences key for storing the checkbox state
     * @param dismissListener listener for dialog dismiss
     */
    public void showDoNotShowAgainDialog(int titleRes, int messageRes, String preferenceKey, OnDismissListener dismissListener) {

        final SharedPreferences prefs =
                activity.getSharedPreferences("FMAPref", Context.MODE_PRIVATE);
        // Each preferenceKey is stored in the "FMAPref" file. Once true, the dialog is skipped for
        // that key until the value is cleared.
        final boolean dismissDialog = prefs.getBoolean(preferenceKey, false);
        if (dismissDialog) {
            if (dismissListener != null) {
                // When skipped, the dismiss listener still runs but receives a null dialog, so
                // listeners must not rely on that argument.
                dismissListener.onDismiss(null);
            }
        } else {
            final CheckBox checkBox = new CheckBox(activity);
            checkBox.setLayoutParams(new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setText(R.string.do_not_show_again);
            checkBox.setTextColor(ContextCompat.getColor(activity, R.color.menuPrimaryText));

            IconDialogBuilder dialogBuilder = newBuilder(activity);
            dialogBuilder.setTitleRes(titleRes);
            dialogBuilder.setMessage(messageRes)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        final SharedPreferences.Editor editor = prefs.edit();
                        // Runs only on OK, and the dialog cannot be cancelled, so OK is the only
                        // way to close it. An unchecked box writes false, so the dialog shows
                        // again next time.
                        editor.putBoolean(preferenceKey, checkBox.isChecked());
                        editor.apply();
                        if (dismissListener != null) {
                            dismissListener.onDismiss(dialog);
                        }
                    })
                    .setCancelable(false)
                    .setView(checkBox)
                    .create()
                    .show();
        }
    }

    /**
     * Shows an error dialog with a title and the error's message.
     *
     * @param titleRes dialog title
     * @param throwable the throwable containing error information
     */
    public void showErrorMessage(final CharSequence titleRes, final Throwable throwable) {
        // With null buttons and listener the error dialog has a single OK button that only closes
        // it.
        showErrorDialog(titleRes, throwable, null, null);
    }

    /**
     * Shows an error dialog with title, message, buttons, and listener.
     *
     * @param titleRes dialog title
     * @param throwable the throwable containing error information
     * @param buttons map of button labels keyed by button ID
     * @param clickListener listener for button clicks
     */
    public void showErrorDialog(final CharSequence titleRes, final Throwable throwable,
                                 final SparseArray<CharSequence> buttons,
                                 final DialogInterface.OnClickListener clickListener) {
        // builder is null when the activity is finishing, in which case nothing is shown.
        IconDialogBuilder builder = createErrorDialog(activity, titleRes, throwable, buttons, clickListener);
        if (builder != null) {
            builder.show();
        }
    }

    /**
     * Shows an error dialog using the default error title resource.
     *
     * @param throwable the throwable containing error information
     */
    public void showErrorWithTitle(final Throwable throwable) {
        showErrorMessage(activity.getString(R.string.dialog_error_title), throwable);
    }

    /**
     * Shows an error dialog with a button click listener.
     *
     * @param throwable the throwable containing error information
     * @param dismissListener listener for button clicks
     */
    public void showErrorWithListener(
            final Throwable throwable,
            final DialogInterface.OnClickListener dismissListener) {

        // Despite its name, the listener is a click listener on the default OK button, not a
        // dismiss listener.
        showErrorDialog(activity.getString(R.string.dialog_error_title), throwable, null, dismissListener);
    }

    /**
     * Shows a date picker dialog with default settings.
     *
     * @param minDate minimum selectable date
     * @param dateChangeListener listener for date selection
     * @param dismissListener listener for dialog dismiss
     */
    public void showDatePickerDefault(int minDate, OnDateSetListener dateChangeListener, OnDismissListener dismissListener) {
        // Opens at the current date and time, with the same range and flags as
        // showDatePickerWithDismiss.
        showDatePickerWithDismiss(minDate, Calendar.getInstance(), dateChangeListener, dismissListener);
    }

    /**
     * Shows a date picker dialog at a specific date.
     *
     * @param minDate minimum selectable date
     * @param atDate initial date to display
     * @param dateChangeListener listener for date selection
     */
    public void showDatePickerAt(int minDate, Calendar atDate, OnDateSetListener dateChangeListener) {
        // Passes the same fixed year, month and flag values as showDatePickerWithDismiss; the two
        // differ only in the dismiss listener. The cast fails with ClassCastException unless the
        // activity is a FragmentActivity.
        showDateDialog((FragmentActivity) activity, minDate, 0, 15, atDate,
                ExpirationDatePickerDialog.FLAG_MONTH | ExpirationDatePickerDialog.FLAG_YEAR,
                dateChangeListener, null);
    }

    /**
     * Shows a date picker dialog with a dismiss listener.
     *
     * @param minDate minimum selectable date
     * @param atDate initial date to display
     * @param dateChangeListener listener for date selection
     * @param dismissListener listener for dialog dismiss
     */
    public void showDatePickerWithDismiss(int minDate,
                                           Calendar atDate,
                                           OnDateSetListener dateChangeListener,
                                           OnDismissListener dismissListener) {
        showDateDialog((FragmentActivity) activity, minDate, 0, 15, atDate,
                ExpirationDatePickerDialog.FLAG_MONTH | ExpirationDatePickerDialog.FLAG_YEAR,
                dateChangeListener, dismissListener);
    }

    /**
     * Shows a fully configured date picker dialog.
     *
     * @param minDate minimum selectable date
     * @param year starting year for picker
     * @param month starting month for picker
     * @param atDate initial date to display
     * @param restrictions flags for date restrictions
     * @param dateChangeListener listener for date selection
     */
    public void showDatePickerFull(int minDate, int year, int month, Calendar atDate, int restrictions, OnDateSetListener dateChangeListener) {
        // All constraints come from the caller. The cast requires a FragmentActivity, as in the
        // other picker methods.
        showDateDialog((FragmentActivity) activity, minDate, year, month, atDate,
                restrictions,
                dateChangeListener, null);
    }

    /**
     * Shows an icon-based dialog with a dismiss listener.
     *
     * @param title dialog title
     * @param message dialog message
     * @param icon icon to display
     * @param colorRes background color resource
     * @param dismissListener listener for dialog dismiss
     */
    public void showIconDialogWithListener(final CharSequence title,
                                            final CharSequence message,
                                            final FontAwesomeIcons icon,
                                            @ColorRes final int colorRes,
                                            final OnDismissListener dismissListener) {

        showIconDialog(activity, title, message, icon, colorRes, dismissListener);
    }

    /**
     * Shows a loading progress dialog.
     */
    public void showLoadingDialog() {
        showProgressDialog(R.string.progress_dialog_loading_message);
    }

    /**
     * Shows a progress dialog with the specified message.
     *
     * @param messageId message string resource ID
     */
    public void showProgressDialog(final int messageId) {
        // Closes the previous one first, so replacing the field below never leaves an untracked
        // dialog open.
        dismissProgressDialog();
        progressDialog = createProgressDialog(activity, messageId);

        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Shows a dialog requesting notification permission.
     *
     * @param clickListener listener for button clicks
     */
    public void showNotificationPermissionDialog(DialogInterface.OnClickListener clickListener) {
        // Both buttons share clickListener, which tells them apart by which. The dialog is not
        // cancelable, so one of them must be pressed.
        IconDialogBuilder builder = newBuilder(activity);
        builder.setType(DialogType.CUSTOM_DIALOG);
        builder.setIcon(FontAwesomeIcons.fa_bullhorn);
        builder.setBackgroundColor(ContextCompat.getColor(activity, R.color.successAction));

        builder.setMessage(R.string.permission_dialog_notifications)
                .setPositiveButton(R.string.permission_dialog_notifications_cta_allow, clickListener)
                .setNegativeButton(R.string.permission_dialog_notifications_cta_cancel, clickListener)
                .setCancelable(false)
                .show();

    }

    /**
     * Shows a dialog notifying that the app version is obsolete.
     *
     * @param clickListener listener for button clicks
     */
    public void showAppDeprecatedDialog(DialogInterface.OnClickListener clickListener) {
        // The only button is Update and the dialog cannot be cancelled, so what happens next is
        // left entirely to clickListener.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_app_version_deprecated_title)
                .setMessage(R.string.dialog_app_version_obsolete_message)
                .setPositiveButton(R.string.dialog_app_version_button_update, clickListener)
                .setCancelable(false)
                .show();
    }

    /**
     * Shows a message dialog with resource-based title and message.
     *
     * @param titleRes title string resource ID
     * @param messageRes message string resource ID
     * @param clickListener listener for button clicks
     */
    public void showMessageDialogFromResIds(int titleRes, int messageRes, DialogInterface.OnClickListener clickListener) {
        showMessageDialog(activity.getString(titleRes), activity.getString(messageRes), clickListener);
    }

    /**
     * Shows a success dialog with a message.
     *
     * @param message dialog message
     * @param clickListener listener for button clicks
     */
    public void showSuccessDialog(final CharSequence message,
                                   final DialogInterface.OnClickListener clickListener) {

        showSuccessDialogWithButtons(message, null, clickListener, null);
    }

    /**
     * Shows a success dialog with custom buttons and optional share listener.
     *
     * @param message dialog message
     * @param buttons map of button labels keyed by button ID
     * @param clickListener listener for button clicks
     * @param shareListener optional listener for share button
     */
    public void showSuccessDialogWithButtons(
            final CharSequence message,
            final SparseArray<CharSequence> buttons,
            final DialogInterface.OnClickListener clickListener,
            final ShareListener shareListener) {

        // The title is always the standard success title resource.
        showSuccessDialogFull(activity.getString(R.string.dialog_success_title),
                message,
                buttons,
                clickListener,
                shareListener);
    }

    /**
     * Shows a message dialog with a default OK button.
     *
     * @param title dialog title
     * @param message dialog message
     * @param clickListener listener for button clicks
     */
    public void showMessageDialog(
            final CharSequence title,
            final CharSequence message,
            final DialogInterface.OnClickListener clickListener) {

        showMessageDialogWithButtons(title, message, null, clickListener);
    }

    /**
     * Shows a message dialog with custom buttons.
     *
     * @param title dialog title
     * @param message dialog message
     * @param buttons map of button labels keyed by button ID
     * @param clickListener listener for button clicks
     */
    public void showMessageDialogWithButtons(
            final CharSequence title,
            final CharSequence message,
            final SparseArray<CharSequence> buttons,
            final DialogInterface.OnClickListener clickListener) {

        // Message dialogs use the SUCCESS_DIALOG type too, with no share listener.
        showSuccessDialogFull(title,
                message,
                buttons,
                clickListener,
                null);
    }

    /**
     * Shows a fully configured success dialog.
     *
     * @param title dialog title
     * @param message dialog message
     * @param buttons map of button labels keyed by button ID
     * @param clickListener listener for button clicks
     * @param shareListener optional listener for share button
     */
    public void showSuccessDialogFull(final CharSequence title,
                                       final CharSequence message,
                                       final SparseArray<CharSequence> buttons,
                                       final DialogInterface.OnClickListener clickListener,
                                       @Nullable ShareListener shareListener) {

        showDialog(DialogType.SUCCESS_DIALOG, activity, title, message, buttons, clickListener, shareListener);
    }

    /**
     * Gets the currently displayed expiration date picker dialog.
     *
     * @return the expiration date picker dialog, or null if not found
     */
    public DialogFragment getExpiryDateFragment() {
        // Null if no picker is open or the fragment under the tag is not a DialogFragment.
        // Requires a FragmentActivity.
        return findExpiryDateFragment((FragmentActivity) activity);
    }

    /**
     * Dismisses the currently displayed progress dialog.
     */
    public void dismissProgressDialog() {
        // Skipped while the activity is finishing. The field is not cleared, so
        // isProgressDialogShowing relies on isShowing().
        if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Checks if a progress dialog is currently showing.
     *
     * @return true if progress dialog is showing, false otherwise
     */
    public boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * Shows a simple alert dialog with resource-based title and message.
     *
     * @param titleId title string resource ID
     * @param msgId message string resource ID
     */
    public void showAlertFromResIds(final int titleId, final int msgId) {
        showSimpleDialog(activity, titleId, msgId);
    }

    /**
     * Shows a dialog with custom buttons and message.
     *
     * @param title dialog title
     * @param message dialog message
     * @param buttons map of button labels keyed by button ID
     * @param clickListener listener for button clicks
     */
    public void showDialogWithButtons(final CharSequence title,
                                       final CharSequence message,
                                       final SparseArray<CharSequence> buttons,
                                       final DialogInterface.OnClickListener clickListener) {

        showDefaultDialog(activity, title, message, buttons, clickListener);
    }

    /**
     * Shows a dialog with OK and Cancel buttons.
     *
     * @param title dialog title
     * @param message dialog message
     * @param listener listener for button clicks
     */
    public void showYesNoDialog(final CharSequence title, final CharSequence message, final DialogInterface.OnClickListener listener) {
        // OK is the positive button and Cancel the negative, both reported to the same listener.
        showDialogWithButtonArray(title, message,
                createButtonMap(null, activity.getString(android.R.string.ok),
                        activity.getString(android.R.string.cancel)), listener);
    }

    /**
     * Shows a dialog with custom button configuration.
     *
     * @param title dialog title
     * @param message dialog message
     * @param buttons map of button labels keyed by button ID
     * @param clickListener listener for button clicks
     */
    public void showDialogWithButtonArray(final CharSequence title,
                                           final CharSequence message,
                                           final SparseArray<CharSequence> buttons,
                                           final DialogInterface.OnClickListener clickListener) {

        showDialogWithButtons(title, message, buttons, clickListener);
    }

    /**
     * Shows a network error dialog with default settings.
     */
    public void showNetworkErrorDialog() {
        showNetworkErrorDialogWithListener(null);
    }

    /**
     * Shows a network error dialog with a button click listener.
     *
     * @param clickListener listener for button clicks
     */
    public void showNetworkErrorDialogWithListener(final DialogInterface.OnClickListener clickListener) {
        // Wrapping the message in an ApplicationException runs it through createErrorDialog's
        // message lookup. The dialog thus gets the ERROR_DIALOG type and the finishing check
        // there.
        ApplicationException error = new ApplicationException(activity.getString(R.string.network_operation_error));
        IconDialogBuilder builder =
                createErrorDialog(activity, activity.getString(R.string.dialog_error_title), error, null, clickListener);
        if (builder != null) {
            // The wifi icon is set after createErrorDialog has applied the error type.
            builder.setIcon(FontAwesomeIcons.fa_wifi);
            builder.show();
        }
    }

    /**
     * Shows an app update dialog with Update/Not Now options.
     *
     * @param clickListener listener for button clicks
     */
    public void showAppUpdateDialog(DialogInterface.OnClickListener clickListener) {
        // Uses the same title as showAppDeprecatedDialog but adds a Not Now button. Both buttons
        // go to clickListener, which tells them apart by which.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_app_version_deprecated_title)
                .setMessage(R.string.dialog_app_version_deprecated_message)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_app_version_button_update, clickListener)
                .setNegativeButton(R.string.dialog_app_version_button_not_now, clickListener)
                .show();
    }
}
