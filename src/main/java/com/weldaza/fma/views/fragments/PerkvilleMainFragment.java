/*
 * Shows the user's point balance, name and email, a progress bar toward the cheapest redeemable
 * perk, and buttons leading to the perks, invite, vouchers and redeem screens. Each onResume shows
 * the loading layout and starts a chain: fetchPerks, then onPerksResponse, which filters the perks
 * and picks the cheapest redeem one, then fetchBalance, then onBalanceResponse. onBalanceResponse
 * either calls updateUi or, for a failed reply or an inactive account, navigates to the subscribe
 * screen. The fields perks, cheapestRedeemPerk and accountEntity are filled by this chain and read
 * by updateUi and navigateFromButton. onPause cancels both requests and clears their fields.
 */
package com.weldaza.fma.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentKt;

import com.android.volley.VolleyError;
import com.weldaza.fma.model.GetBalanceResponse;
import com.weldaza.fma.model.PKVEntity;
import com.weldaza.fma.model.PKVGetPerksResponse;
import com.weldaza.fma.model.Perk;
import com.weldaza.fma.model.enums.PerkSortOrder;
import com.weldaza.fma.model.filters.PerkFilters;
import com.weldaza.fma.perkville.request.BalanceRequest;
import com.weldaza.fma.perkville.request.PerksRequest;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.support.ButtonStyler;
import com.weldaza.yogaroom.R;
import com.joanzapata.iconify.widget.IconTextView;
import com.galrelor.data.services.MBAuthWrapper;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import kotlin.Lazy;

public class PerkvilleMainFragment extends BaseFragment {

    private final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);

    private ViewGroup contentLayout;
    private ViewGroup loadingLayout;
    private ProgressBar progressBar;
    private TextView progressPoints;
    private TextView pointsText;
    private TextView nameText;
    private TextView emailText;
    private TextView availablePerkText;
    private ImageView arrowImage;
    private IconTextView successIcon;
    //Buttons, for styling.
    private Button redeemButton;

    /**
     * The redeem perk with the fewest points after filtering, or null; its points are the target
     * the progress bar measures against.
     */
    private Perk cheapestRedeemPerk;
    /**
     * The account from the last successful balance reply; updateUi and the redeem navigation read
     * it.
     */
    private PKVEntity accountEntity;
    /**
     * Perks after filtering, passed as an array to the perks, invite and redeem screens. It starts
     * empty, so a button pressed before loading passes an empty array.
     */
    private ArrayList<Perk> perks = new ArrayList<>();
    /**
     * Both request fields are kept so a new fetch or onPause can cancel the pending call.
     */
    private PerksRequest perksRequest;
    private BalanceRequest balanceRequest;

    private MBAuthWrapper getAuthWrapper(){
        return authWrapper.getValue();
    }

    /**
     * Animates the bar from 0 up to newProgress over 1500 ms with deceleration, calling
     * updateProgress each frame with the target times the interpolated time; for example, a target
     * of 80 at interpolated time 0.5 gives 40.
     */
    private void animateProgress(int newProgress){

        final int animationProgress = newProgress;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                updateProgress((int) (animationProgress * interpolatedTime));
            }
        };
        // Keeps the end state after the animation finishes.
        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(1500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only a full bar shows the success icon; updateUi hides the icon again before
                // each new animation.
                if (animationProgress == 100){
                    successIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The animation only supplies per-frame callbacks: the transformation is left unchanged,
        // and the bar's value moves through updateProgress.
        progressBar.startAnimation(animation);

    }

    /**
     * Cancels any earlier perks request so only one is pending; the reply handler carries the same
     * two ids on to fetchBalance.
     */
    private void fetchPerks(String gymId, String userId){
        if (perksRequest != null){
            perksRequest.cancel();
        }
        perksRequest = new PerksRequest(gymId, userId, response -> {
            onPerksResponse(gymId, userId, response);
        }, volleyError -> {
            onPerksError(volleyError);
        });
        perksRequest.addToQueue();
    }

    private void fetchBalance(String gymId, String userId){
        if (balanceRequest != null){
            balanceRequest.cancel();
        }
        balanceRequest = new BalanceRequest(gymId, userId, response -> {
            onBalanceResponse(response);
        }, volleyError -> {
            onBalanceError(volleyError);
        });
        balanceRequest.addToQueue();
    }

    /**
     * Maps the clicked button's id to a navigation action; an unknown id leaves navDirections
     * null, so nothing happens.
     */
    private void navigateFromButton(Button button){
        PerkvilleMainDirections.Companion actions = PerkvilleMainDirections.Companion;
        NavDirections navDirections = null;
        if (button.getId() == R.id.earning){
            // Each call copies the current perks list into a new array.
            navDirections = actions.perksDirections(perks.toArray(new Perk[0]));
        } else if (button.getId() == R.id.refer_friends){
            navDirections = actions.inviteDirections(perks.toArray(new Perk[0]));
        } else if (button.getId() == R.id.vouchers){
            navDirections = actions.vouchersDirections();
        } else if (button.getId() == R.id.redeem){
            // The redeem action passes accountEntity along with the perks.
            navDirections = actions.redeemDirections(perks.toArray(new Perk[0]), accountEntity);
        }
        if (navDirections != null)
            FragmentKt.findNavController(this).navigate(navDirections);

    }

    /**
     * On a non-null reply the balance is always fetched next, even when the reply is not a
     * success; in that case perks and cheapestRedeemPerk keep their previous values.
     */
    private void onPerksResponse(String gymId, String userId, PKVGetPerksResponse response){
        if (response != null){
            if (response.isSuccess() && response.getPerks() != null){
                // Copied into a new list so that removing filtered perks does not touch the
                // reply's list.
                perks = new ArrayList<>(response.getPerks());

                ArrayList<Perk> redeemPerks = new ArrayList<>();
                // Iterator.remove drops perks that filterValues flags while the rest are scanned;
                // removing through the list inside the loop would throw
                // ConcurrentModificationException.
                Iterator<Perk> iterator = perks.iterator();
                while (iterator.hasNext()){
                    Perk perk = iterator.next();
                    if (PerkFilters.filterValues(perk)){
                        iterator.remove();
                    } else {
                        if (perk.isRedeem()){
                            redeemPerks.add(perk);
                        }
                    }
                }
                //Get the cheapest redeem perk.
                Collections.sort(redeemPerks, PerkSortOrder.POINT_ASC.getComparator());
                // After the ascending sort, the first entry has the fewest points. For example,
                // redeem perks of 300, 100 and 200 points give the 100-point one; with no redeem
                // perks the field is null.
                if (redeemPerks.size() > 0){
                    cheapestRedeemPerk = redeemPerks.get(0);
                } else {
                    cheapestRedeemPerk = null;
                }
            }

            fetchBalance(gymId, userId);
        } else {
            getDialogHelper().showErrorMessage(
                    getString(R.string.dialog_error_title),
                    new Throwable(getString(R.string.server_data_error))
            );
            // The content layout is still hidden from onResume, so after a null reply neither
            // layout is visible.
            successIcon.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    private void onPerksError(VolleyError volleyError){
        getDialogHelper().showErrorWithTitle(volleyError);
    }

    private void onBalanceResponse(GetBalanceResponse response){
        // Cleared first because this request has finished, so onPause has nothing to cancel.
        balanceRequest = null;
        // Starts true so that a null reply, a failed reply and an inactive account all end in the
        // subscribe navigation; only an active account clears it.
        boolean errorOccurred = true;
        if (response != null && response.isSuccess()){
            accountEntity = response.getEntity();
            if (accountEntity.isActive()){
                errorOccurred = false;
                updateUi();
            }
        }

        if (errorOccurred){
            PerkvilleMainDirections.Companion actions = PerkvilleMainDirections.Companion;
            NavDirections actionToNoAccount = actions.subscribeDirections();
            FragmentKt.findNavController(this).navigate(actionToNoAccount);
        }
    }

    private void onBalanceError(VolleyError volleyError){
        getDialogHelper().showErrorWithTitle(volleyError);
    }

    private void onButtonClick(View view){
        navigateFromButton((Button) view);
    }

    /**
     * Below 20 the label's layout weight is 0; otherwise it equals the progress. For example, 15
     * gives weight 0 and 60 gives weight 60; requestLayout then applies the new weight.
     */
    private void updateProgress(int progress){
        if (progress < 20){
            ((LinearLayout.LayoutParams)progressPoints.getLayoutParams()).weight = 0;
        } else {
            ((LinearLayout.LayoutParams)progressPoints.getLayoutParams()).weight = progress;
        }
        progressBar.setProgress(progress);
        progressPoints.requestLayout();
    }

    /**
     * Needs accountEntity to be set; onBalanceResponse calls it only for an active account.
     */
    protected void updateUi(){
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        successIcon.setVisibility(View.GONE);
        // With no redeem perk the limit is 0, but then the first branch below is taken and the
        // percentage is never used.
        int pointLimit = cheapestRedeemPerk != null ? cheapestRedeemPerk.getPoints() : 0;

        int currentPoints = accountEntity.getBalance();
        // For example, a target of 500 and a balance of 200 give 300 points to go and 40 percent.
        // A balance of 600 gives -100, so the enough-to-redeem branch fills the bar to 100.
        int pointsUntilTarget = pointLimit - currentPoints;
        float percentage = ((float) currentPoints / pointLimit) * 100f;

        //Update labels.
        pointsText.setText(String.valueOf(currentPoints));
        nameText.setText(String.format("%1$s %2$s", accountEntity.getFirstName(), accountEntity.getLastName()));
        emailText.setText(accountEntity.getEmail());
        progressPoints.setText(getString(R.string.pkv_perks_pts, String.valueOf(currentPoints)));

        //Diverge behavior depending on the points status.
        if (cheapestRedeemPerk == null) {
            // With no target, the bar is set to 0 at once without animation and the redeem button
            // is hidden.
            updateProgress(0);
            arrowImage.setVisibility(View.GONE);
            availablePerkText.setText(R.string.pkv_no_perks_available);
            redeemButton.setVisibility(View.GONE);
        } else if (pointsUntilTarget <= 0){
            availablePerkText.setText(getString(R.string.pkv_enough_to_redeem));
            arrowImage.setVisibility(View.GONE);
            redeemButton.setVisibility(View.VISIBLE);
            animateProgress(100);
        } else {
            availablePerkText.setText(getString(R.string.pkv_perks_pts_until, String.valueOf(pointsUntilTarget), cheapestRedeemPerk.getTitle()));
            arrowImage.setVisibility(View.VISIBLE);
            redeemButton.setVisibility(View.VISIBLE);
            // The cast truncates, so 33.3 percent animates to 33.
            animateProgress((int) percentage);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_perkville_main, container, false);

        loadingLayout = view.findViewById(R.id.perkville_loading);
        contentLayout = view.findViewById(R.id.perkville_main);
        progressBar = view.findViewById(R.id.pkv_progress);
        progressPoints = view.findViewById(R.id.pkv_progress_points);
        pointsText = view.findViewById(R.id.pkv_points);
        nameText = view.findViewById(R.id.pkv_name);
        emailText = view.findViewById(R.id.pkv_email);
        availablePerkText = view.findViewById(R.id.pkv_available_perk);
        arrowImage = view.findViewById(R.id.pkv_arrow);
        successIcon = view.findViewById(R.id.pkv_success);

        Button earningButton;
        Button referFriendsButton;
        Button vouchersButton;

        // All four buttons share one color and one click listener; navigateFromButton tells them
        // apart by id.
        int successColor = ContextCompat.getColor(view.getContext(), R.color.successAction);
        View.OnClickListener onClickListener = v -> {
            onButtonClick(v);
        };

        earningButton = view.findViewById(R.id.earning);
        ButtonStyler.setButtonColor(earningButton, successColor);
        earningButton.setOnClickListener(onClickListener);


        referFriendsButton = view.findViewById(R.id.refer_friends);
        ButtonStyler.setButtonColor(referFriendsButton, successColor);
        referFriendsButton.setOnClickListener(onClickListener);

        vouchersButton = view.findViewById(R.id.vouchers);
        ButtonStyler.setButtonColor(vouchersButton, successColor);
        vouchersButton.setOnClickListener(onClickListener);

        // Kept in a field because updateUi shows or hides it.
        redeemButton = view.findViewById(R.id.redeem);
        ButtonStyler.setButtonColor(redeemButton, successColor);
        redeemButton.setOnClickListener(onClickListener);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling both requests stops the load chain; onResume starts it again from the perks
        // request.
        if (balanceRequest != null) {
            balanceRequest.cancel();
            balanceRequest = null;
        }
        if (perksRequest != null) {
            perksRequest.cancel();
            perksRequest = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The content stays hidden until updateUi shows it after an active balance reply.
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        String clientId = SessionStore.getInstance(getContext()).getClientId();
        String token = getAuthWrapper().getToken("");
        // Every resume reloads, passing the client id and token as the gymId and userId
        // parameters.
        fetchPerks(clientId, token);
    }

}
