/*
 * Lists the perks received as navigation arguments, with redeem perks first by ascending points
 * and then earn perks, and reloads them from the server on pull to refresh. onResume shows the
 * stored list; onRefresh runs loadPerks, whose successful reply replaces the list and shows it
 * again. showPerks sorts and filters the list it is given in place, so the stored perks field is
 * reordered and loses flagged perks too.
 */
package com.weldaza.fma.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.weldaza.fma.model.PKVGetPerksResponse;
import com.weldaza.fma.model.Perk;
import com.weldaza.fma.model.enums.PerkSortOrder;
import com.weldaza.fma.model.filters.PerkFilters;
import com.weldaza.fma.perkville.request.PerksRequest;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.views.fragments.adapters.PerkAdapter;
import com.weldaza.fma.views.fragments.adapters.SectionedRecyclerAdapter;
import com.weldaza.yogaroom.R;
import com.galrelor.data.services.MBAuthWrapper;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.ArraysKt;

public class PerkvillePerksFragment extends RefreshableListFragment {

    private final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);

    /**
     * Starts as a mutable copy of the argument array, so showPerks can sort and remove entries in
     * place.
     */
    private List<Perk> perks;
    private PerksRequest perksRequest;

    private void loadPerks(){
        SessionStore sessionStore = SessionStore.getInstance(getContext());
        String clientId = sessionStore.getClientId();
        String token = getAuthWrapper().getToken("");

        if (perksRequest != null){
            perksRequest.cancel();
        }
        // During a refresh the refresh indicator is the only progress shown; the reply handlers
        // end both kinds with dismissProgressDialog and setRefreshing(false).
        if (!isRefreshing()) {
            getDialogHelper().showLoadingDialog();
        }
        perksRequest = new PerksRequest(clientId, token, response -> {
            onPerksResponse(response);
        }, volleyError -> {
            onPerksError(volleyError);
        });
        perksRequest.addToQueue();
    }

    private MBAuthWrapper getAuthWrapper(){
        return authWrapper.getValue();
    }

    private void onPerksResponse(PKVGetPerksResponse response){
        if (response != null){
            // A null or non-success reply keeps the current list, but progress is still cleared
            // below.
            if (response.isSuccess()){
                perks = new ArrayList<>(response.getPerks());
                showPerks(perks);
            }
        }

        getDialogHelper().dismissProgressDialog();
        setRefreshing(false);
    }

    private void onPerksError(VolleyError volleyError){
        getDialogHelper().dismissProgressDialog();
        setRefreshing(false);
        getDialogHelper().showErrorWithTitle(volleyError);
    }

    private void showPerks(List<Perk> perks){

        List<Perk> earnPerks = new ArrayList<>();
        List<Perk> redeemPerks = new ArrayList<>();

        // The descending sort fixes the order of earn perks, which are not sorted again; for
        // example, earn perks of 10, 50 and 20 points are shown as 50, 20, 10.
        Collections.sort(perks, PerkSortOrder.POINT_DESC.getComparator());

        Iterator<Perk> iterator = perks.iterator();
        while (iterator.hasNext()){
            Perk perk = iterator.next();
            if (PerkFilters.filterValues(perk)) {
                iterator.remove();
            } else {
                // A perk that is neither earn nor redeem stays in the list but is not shown.
                if (perk.isEarn()){
                    earnPerks.add(perk);
                } else if (perk.isRedeem()){
                    redeemPerks.add(perk);
                }
            }
        }

        // Redeem perks are sorted again, this time ascending.
        Collections.sort(redeemPerks, PerkSortOrder.POINT_ASC.getComparator());

        SectionedRecyclerAdapter<Perk> recyclerAdapter = new PerkAdapter(getActivity(), null);
        // Redeem perks are added before earn perks.
        recyclerAdapter.addAll(redeemPerks);
        recyclerAdapter.addAll(earnPerks);
        setAdapter(recyclerAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_perkville_perks, container, false);

        Bundle bundle = getArguments();
        if (bundle != null){
            PerkvillePerksFragmentArgs args = PerkvillePerksFragmentArgs.fromBundle(bundle);
            // ArraysKt.toMutableList returns a mutable list, which the in-place sort and removal
            // need.
            perks = ArraysKt.toMutableList(args.getPerks());
        }

        return view;
    }

    @Override
    public void onRefresh() {
        loadPerks();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (perksRequest != null) {
            perksRequest.cancel();
            perksRequest = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showPerks(perks);
    }

}
