/*
 * Lists the redeemable perks passed in through the navigation arguments, sorted by ascending
 * points, and lets the user turn one into a voucher. Tapping a perk opens a confirmation dialog,
 * and confirming sends a redeem request built from the session's client id and the auth token. The
 * response or error callback closes the loading dialog and shows a success or error message; the
 * success dialog leads to the vouchers screen. The current request is cancelled on pause and
 * before a new one starts, and the list is rebuilt on every resume.
 */
package com.weldaza.fma.views.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.FragmentKt;

import com.android.volley.VolleyError;
import com.weldaza.fma.model.PKVEntity;
import com.weldaza.fma.model.PKVErrorCode;
import com.weldaza.fma.model.PKVRedeemPointsResponse;
import com.weldaza.fma.model.Perk;
import com.weldaza.fma.model.enums.PerkSortOrder;
import com.weldaza.fma.perkville.request.RedeemRequest;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.support.DialogHelper;
import com.weldaza.fma.views.fragments.adapters.PerkAdapter;
import com.weldaza.fma.views.fragments.adapters.SectionedRecyclerAdapter;
import com.weldaza.fma.views.fragments.dialogs.VoucherConfirmationDialog;
import com.weldaza.yogaroom.R;
import com.galrelor.data.services.MBAuthWrapper;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.ArraysKt;

public class PerkvilleRedeemFragment extends RefreshableListFragment implements SectionedRecyclerAdapter.ItemListener<Perk> {

    /**
     * Resolved from Koin only on first use, in getAuthWrapper.
     */
    private final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);

    /**
     * Both set from the navigation arguments in onCreateView, before onResume reads perks.
     */
    private List<Perk> perks;
    private PKVEntity entity;
    /**
     * Kept so the pending redeem can be cancelled on pause or when another redeem starts.
     */
    private RedeemRequest redeemRequest;

    private void showRedeemDialog(Perk perk){
        // The listener captures the perk, so confirming redeems exactly the perk that was tapped.
        VoucherConfirmationDialog dialog = VoucherConfirmationDialog.newInstance(
                R.string.pkv_redeem_points,
                entity,
                perk,
                (dialog1, which) -> onRedeemConfirm(perk, dialog1, which)
        );
        DialogHelper.showFragmentDialog(getActivity(), dialog);
    }

    private MBAuthWrapper getAuthWrapper(){
        return authWrapper.getValue();
    }

    private void onRedeemConfirm(Perk perk, DialogInterface dialogInterface, int which){
        // Only the positive button starts a redeem; any other button just closes the dialog.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            redeemPerk(perk);
        }
    }

    private void onVoucherDialogClick(DialogInterface dialogInterface, int which){
        RedeemDirections.Companion actions = RedeemDirections.Companion;
        // Any button on the success dialog leads to the vouchers screen.
        FragmentKt.findNavController(this).navigate(actions.vouchersDirections());
    }

    private void onRedeemResponse(PKVRedeemPointsResponse response){
        // The loading dialog is dismissed first, whatever branch follows.
        getDialogHelper().dismissProgressDialog();

        if (response != null) {
            if (response.isSuccess()) {
                String message = getString(R.string.pkv_voucher_created);
                getDialogHelper().showSuccessDialog(message, (dialogInterface, which) -> onVoucherDialogClick(dialogInterface, which));
            } else if (response.getErrors() == null || response.getErrors().isEmpty()) {
                getDialogHelper().showErrorMessage(getString(R.string.dialog_error_title), new Throwable(getString(R.string.server_data_error)));
            } else {
                // Only the first error is shown, and a not-enough-points error replaces the server
                // text with a local message.
                PKVErrorCode pkvErrorCode = response.getErrors().get(0);

                String message = pkvErrorCode.getMessage();
                if (pkvErrorCode.getCodeType() == PKVErrorCode.PKVErrorCodes.PKVNotEnoughPointsError) {
                    message = getString(R.string.pkv_voucher_message_not_enough);
                }

                getDialogHelper().showErrorMessage(getString(R.string.dialog_error_title), new Throwable(message));
            }
        } else {
            getDialogHelper().showErrorMessage(getString(R.string.dialog_error_title), new Throwable(getString(R.string.server_data_error)));
        }
    }

    private void onRedeemError(VolleyError volleyError){
        getDialogHelper().dismissProgressDialog();
        getDialogHelper().showErrorWithTitle(volleyError);
    }

    private void showPerks(List<Perk> perks){

        // Non-redeemable perks are dropped; redeemable perks at 500, 100 and 300 points end up
        // ordered 100, 300, 500.
        List<Perk> redeemPerks = new ArrayList<>();
        for (Perk perk : perks){
            if (perk.isRedeem()) {
                redeemPerks.add(perk);
            }
        }
        Collections.sort(redeemPerks, PerkSortOrder.POINT_ASC.getComparator());

        SectionedRecyclerAdapter.ItemListener<Perk> itemListener = this;
        SectionedRecyclerAdapter<Perk> recyclerAdapter = new PerkAdapter(getActivity(), redeemPerks);
        recyclerAdapter.setItemListener(itemListener);
        // A new adapter replaces the old one on each call.
        setAdapter(recyclerAdapter);
    }

    private void redeemPerk(Perk perk){
        // Cancelling first leaves only the latest redeem active.
        if (redeemRequest != null){
            redeemRequest.cancel();
        }

        getDialogHelper().showLoadingDialog();
        SessionStore sessionStore = SessionStore.getInstance(getContext());
        String clientId = sessionStore.getClientId();
        String token = getAuthWrapper().getToken("");
        String perkId = String.valueOf(perk.getId());

        redeemRequest = new RedeemRequest(clientId, token, perkId, response -> {
            onRedeemResponse(response);
        }, volleyError -> {
            onRedeemError(volleyError);
        });
        redeemRequest.addToQueue();
    }

    @Override
    public boolean isSectionLocked(String s) {
        // No section is ever locked.
        return false;
    }

    @Override
    public void onItemClick(Perk perk) {
        // A null item is ignored.
        if (perk != null){
            showRedeemDialog(perk);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_perkville_redeem, container, false);

        Bundle bundle = getArguments();
        if (bundle != null){
            PerkvilleRedeemFragmentArgs args = PerkvilleRedeemFragmentArgs.fromBundle(bundle);
            perks = ArraysKt.toMutableList(args.getPerks());
            entity = args.getEntity();
        }

        // Reattach the confirmation of a redeem dialog restored with the activity
        if (savedInstanceState != null && DialogHelper.findDialogFragment(requireActivity()) instanceof VoucherConfirmationDialog) {
            VoucherConfirmationDialog dialog = (VoucherConfirmationDialog) DialogHelper.findDialogFragment(requireActivity());
            // The perk is read back from the dialog's own arguments, because the listener made in
            // showRedeemDialog refers to the previous fragment instance.
            Perk perk = dialog.requireArguments().getParcelable("perk");
            dialog.setConfirmListener((dialog1, which) -> onRedeemConfirm(perk, dialog1, which));
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the field after cancelling means the next redeem starts with no leftover
        // request.
        if (redeemRequest != null) {
            redeemRequest.cancel();
            redeemRequest = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the adapter is rebuilt after returning from the vouchers
        // screen.
        showPerks(perks);
    }

}
