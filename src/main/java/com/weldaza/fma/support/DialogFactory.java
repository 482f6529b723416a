/*
 * Static helpers that build styled two-line text, a divider view and the app's stock dialogs. Each
 * dialog factory first looks for a fragment already registered under the tag in the given
 * FragmentManager and reuses it. Only a newly created dialog gets its full configuration, so a
 * dialog the FragmentManager restored is not duplicated. The caller shows whatever is returned.
 */
package com.weldaza.fma.support;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.weldaza.fma.views.fragments.dialogs.SelfDismissDialog;
import com.weldaza.yogaroom.R;
import com.galrelor.android.views.dialog.ButtonDialogFragment;

import java.util.concurrent.TimeUnit;

public class DialogFactory {

    /**
     * Joins title and subtitle with a newline and styles the text from the end of the title to the
     * end, so the newline and subtitle get the size and color while the title keeps the view's
     * style. Example: Sale and Today give Sale\nToday, length 10, styled from 4 to 10. textSize is
     * in dip when dip is true and in pixels otherwise; textColor is a color resource, not a color
     * value.
     */
    public static Spannable buildStyledText(Context context, String title, String subTitle, int textSize, boolean dip, @ColorRes int textColor) {

        final int color = ContextCompat.getColor(context, textColor);

        Spannable text = new SpannableString(String.format("%s\n%s", title, subTitle));
        // INCLUSIVE_EXCLUSIVE extends the span over text inserted at its start but not at its end.
        text.setSpan(new AbsoluteSizeSpan(textSize, dip), title.length(), text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(color), title.length(), text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * A full-width view one pixel high, used as a separator when added to a parent.
     */
    public static View createDivider(Context context) {
        View dividerView = new View(context);
        dividerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        dividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_5));
        return dividerView;
    }

    /**
     * recurring chooses the message about recurring payments. The dialog has Continue and Cancel
     * buttons, and its listeners are left for the caller to attach.
     */
    public static ButtonDialogFragment paymentMethodDialog(FragmentManager manager, boolean recurring, String tag) {
        ButtonDialogFragment dialog = (ButtonDialogFragment) manager.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = new ButtonDialogFragment();
            dialog.setTitleResId(R.string.please_add_payment_method);
            dialog.setMessageResId(recurring ? R.string.add_payment_method_recurring_message : R.string.add_payment_method_message);
            dialog.setHorizontalStyle(true);
            dialog.setPositiveButtonTextResId(R.string.button_continue);
            dialog.setNegativeButtonTextResId(android.R.string.cancel);
            dialog.setTag(tag);
        }
        return dialog;
    }

    public static ButtonDialogFragment addCardInfoDialog(FragmentManager manager, String tag) {
        ButtonDialogFragment dialog = (ButtonDialogFragment) manager.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = new ButtonDialogFragment();
            dialog.setTitleResId(R.string.add_card_info_title);
            dialog.setMessageResId(R.string.add_card_info_message);
            dialog.setHorizontalStyle(true);
            dialog.setPositiveButtonTextResId(android.R.string.ok);
            // With no negative button, the dialog offers only OK.
            dialog.setNegativeButtonText(null);
            dialog.setTag(tag);
        }
        return dialog;
    }

    /**
     * Shows the card-added message with a green card icon and closes itself after three seconds.
     * The listener is applied to both new and reused dialogs, but a null listener leaves a reused
     * dialog's listener untouched.
     */
    public static SelfDismissDialog cardAddedDialog(FragmentManager manager, String tag, DialogInterface.OnDismissListener dismissListener) {
        SelfDismissDialog dialog = (SelfDismissDialog) manager.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = new SelfDismissDialog();
            dialog.setMessageRes(R.string.card_added_message);
            dialog.setDrawable(R.drawable.ic_mb_generic_credit_card_green, R.color.primaryAction);
            dialog.setAutoDismissDelay(3L, TimeUnit.SECONDS);
        }
        if (dismissListener != null)
            dialog.setDismissListener(dismissListener);

        return dialog;
    }

    public static SelfDismissDialog purchaseCompleteDialog(FragmentManager manager, String tag, DialogInterface.OnDismissListener dismissListener) {
        SelfDismissDialog dialog = (SelfDismissDialog) manager.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = new SelfDismissDialog();
            dialog.setMessageRes(R.string.purchase_complete_message);
            dialog.setDrawable(R.drawable.ic_mb_check_72dp_black, R.color.primaryAction);
            dialog.setAutoDismissDelay(3L, TimeUnit.SECONDS);
        }
        if (dismissListener != null) {
            dialog.setDismissListener(dismissListener);
        }
        return dialog;
    }

    /**
     * Unlike the other factories, it also gives a reused dialog the new message. It replaces the
     * positive listener on every call, so the listener refers to the current caller.
     */
    public static ButtonDialogFragment messageDialog(FragmentManager manager, String tag, @StringRes int messageResId, ButtonDialogFragment.ButtonClickListener buttonClickListener) {
        ButtonDialogFragment dialog = (ButtonDialogFragment) manager.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = new ButtonDialogFragment();
            dialog.setTag(tag);
            dialog.setMessageResId(messageResId);
            dialog.setHorizontalStyle(true);
            dialog.setPositiveButtonTextResId(android.R.string.ok);
            dialog.setNegativeButtonTextResId(android.R.string.cancel);
        } else {
            dialog.setMessageResId(messageResId);
        }
        dialog.setPositiveListener(buttonClickListener);
        return dialog;
    }

    /**
     * Follows the same pattern as cardAddedDialog, with the profile-updated message and a check
     * icon.
     */
    public static SelfDismissDialog profileUpdateDialog(FragmentManager manager, String tag, DialogInterface.OnDismissListener dismissListener) {
        SelfDismissDialog dialog = (SelfDismissDialog) manager.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = new SelfDismissDialog();
            dialog.setMessageRes(R.string.profile_updatemyinfo_success);
            dialog.setDrawable(R.drawable.ic_check_mark, R.color.primaryAction);
            dialog.setAutoDismissDelay(3L, TimeUnit.SECONDS);
        }
        if (dismissListener != null) {
            dialog.setDismissListener(dismissListener);
        }

        return dialog;
    }


}
