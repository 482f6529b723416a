/*
 * Shows a confirmation dialog before a perk is redeemed with points. It compares the points
 * balance held in a PKVEntity with the points the Perk costs. The result picks an "enough" or "not
 * enough" message. A custom layout shows the perk title, its cost as a negative number and the
 * balance that would remain. newInstance stores the title, entity and perk in the arguments.
 * onCreateDialog reads them back and wires confirmListener to the positive button.
 */
package com.weldaza.fma.views.fragments.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.weldaza.fma.model.PKVEntity;
import com.weldaza.fma.model.Perk;
import com.weldaza.fma.support.ColorUtils;
import com.weldaza.fma.support.DialogHelper;
import com.weldaza.yogaroom.R;

import app.dialog.IconDialogBuilder;

public class VoucherConfirmationDialog extends DialogFragment {

    /**
     * This field is not kept in the arguments, so after the fragment is recreated it stays null
     * until setConfirmListener is called, and Confirm then has no listener.
     */
    private DialogInterface.OnClickListener confirmListener;

    public static VoucherConfirmationDialog newInstance(@StringRes int title,
                                                        PKVEntity pkvAmount,
                                                        Perk pkvRedemption,
                                                        DialogInterface.OnClickListener confirmListener) {
        VoucherConfirmationDialog frag = new VoucherConfirmationDialog();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putSerializable("entity", pkvAmount);
        args.putParcelable("perk", pkvRedemption);
        frag.setArguments(args);
        frag.confirmListener = confirmListener;
        return frag;
    }

    public void setConfirmListener(DialogInterface.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        IconDialogBuilder builder = DialogHelper.newBuilder(getActivity());

        // Without an attached context there is no inflater, the view stays null, and the dialog is
        // built with no custom content and title 0.
        LayoutInflater inflater = getContext() != null ? ContextCompat.getSystemService(getContext(), LayoutInflater.class) : null;

        @SuppressLint("InflateParams") View view = null;
        if (inflater != null) {
            view = inflater.inflate(R.layout.pkv_voucher_confirmation_dialog, (ViewGroup) getView(), false);
        }
        
        // The "not enough" message is the default and is replaced only when the balance check
        // below passes.
        int messageResId = R.string.pkv_voucher_message_not_enough;
        int title = 0;
        if (view != null && args != null) {
            Perk perk = args.getParcelable("perk");
            PKVEntity entity = (PKVEntity) args.getSerializable("entity");
            // A missing entity or perk counts as 0 points, so a missing perk always yields the
            // "enough" message.
            int original = entity != null ? entity.getBalance() : 0;
            int points = perk != null ? perk.getPoints() : 0;
            // With a balance of 120 and a perk costing 150, balance is -30, so the "not enough"
            // message stays selected.
            int balance = original - points;
            if (balance >= 0) {
                messageResId = R.string.pkv_voucher_message_enough;
            }

            TextView messageTextView = view.findViewById(com.weldaza.yogaroom.R.id.message);
            TextView titleTextView = view.findViewById(R.id.pkv_redeem_title);
            TextView perkPointsTextView = view.findViewById(R.id.pkv_redeem_perk_point);
            TextView remainingPointsTextView = view.findViewById(R.id.pkv_redeem_remaining_balance);

            messageTextView.setText(messageResId);
            // The message text uses the messageText color at 80 percent opacity.
            messageTextView.setTextColor(ColorUtils.withAlpha(ContextCompat.getColor(getContext(), R.color.messageText), 0.8f));

            String titleText = perk != null ? perk.getTitle() : "";
            titleTextView.setText(titleText);

            // The cost is negated for display, so a 150-point perk appears as -150 points.
            String perkPointsString = String.valueOf(perk != null ? -perk.getPoints() : 0);
            perkPointsTextView.setText(getString(R.string.pkv_perks_pts, perkPointsString));

            String remainingPointsString = String.valueOf(balance);
            remainingPointsTextView.setText(getString(R.string.pkv_perks_pts, remainingPointsString));

            int textColor;
            // A negative remaining balance, such as -30 in the example above, is drawn in red;
            // otherwise the normal message color is used.
            if (balance < 0) {
                textColor = Color.RED;
            }
            else {
                textColor = ContextCompat.getColor(getContext(), R.color.messageText);
            }
            remainingPointsTextView.setTextColor(textColor);

            
            // The title is read only when the layout was inflated and arguments exist; otherwise
            // title remains 0.
            title = args.getInt("title");
        }

        builder.setTitleRes(title);
        // Cancel has no listener, so dismissing the dialog is its only effect.
        builder.setPositiveButton(R.string.confirm, confirmListener)
                .setNegativeButton(android.R.string.cancel, null);

        // The custom view is attached only if inflation succeeded, matching the guard that filled
        // in its text views.
        if (view != null) {
            builder.setView(view);
        }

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
