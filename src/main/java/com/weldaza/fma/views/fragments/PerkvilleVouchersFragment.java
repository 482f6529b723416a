/*
 * Shows the user's vouchers in a refreshable list, reloading them on every resume and on each
 * pull-to-refresh through onRefresh. loadVouchers shows a loading dialog unless a pull refresh is
 * already running, cancels any earlier request and queues a new one with the client ID and auth
 * token. Both callbacks dismiss the progress dialog and end refreshing. Only a successful,
 * non-empty result replaces the adapter, sorted by expiry date ascending.
 */
package com.weldaza.fma.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.weldaza.fma.model.PKVGetVouchersResponse;
import com.weldaza.fma.model.enums.PKVVoucherSortOrder;
import com.weldaza.fma.perkville.request.VouchersRequest;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.views.fragments.adapters.VoucherAdapter;
import com.weldaza.yogaroom.R;
import com.galrelor.data.services.MBAuthWrapper;

import org.koin.java.KoinJavaComponent;

import java.util.Collections;
import java.util.List;

import kotlin.Lazy;

public class PerkvilleVouchersFragment extends RefreshableListFragment {

	private VouchersRequest voucherRequest;
	private final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_perkville_vouchers, container, false);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Cancelling here keeps callbacks from touching the list or dialogs while paused. onResume
		// starts a fresh load.
		if (voucherRequest != null) {
			voucherRequest.cancel();
			voucherRequest = null;
		}
	}

    private void loadVouchers() {
        if (!isRefreshing()) {
            getDialogHelper().showLoadingDialog();
        }

        String clientId = SessionStore.getInstance(getContext()).getClientId();
        String token = getAuthWrapper().getToken("");
        // Only the newest request stays active, because an older one is cancelled before it is
        // replaced.
        if (voucherRequest != null) {
            voucherRequest.cancel();
        }
        if (!isRefreshing()) {
            getDialogHelper().showLoadingDialog();
        }
        voucherRequest = new VouchersRequest(
                clientId,
                token,
                this::handleVouchersResponse,
                this::handleVouchersError);
        voucherRequest.addToQueue();
    }

    private MBAuthWrapper getAuthWrapper(){
        return authWrapper.getValue();
    }

	private void handleVouchersResponse(PKVGetVouchersResponse vouchersResponse) {
		// An unsuccessful or empty response leaves the current adapter in place, so vouchers shown
		// earlier stay visible.
		if (vouchersResponse != null && vouchersResponse.isSuccess() && vouchersResponse.getExpanded().size() > 0) {
			// Sort by expiry date
			List vouchers = vouchersResponse.getExpanded();
			// Sorts the response's own list in place, with the soonest expiry first.
			Collections.sort(vouchers, PKVVoucherSortOrder.EXP_DATE_ASC.getComparator());
			VoucherAdapter adapter = new VoucherAdapter(getActivity(), vouchers);
			setAdapter(adapter);
		}
		getDialogHelper().dismissProgressDialog();
		setRefreshing(false);
	}

	private void handleVouchersError(VolleyError error) {
		getDialogHelper().dismissProgressDialog();
		setRefreshing(false);
		getDialogHelper().showErrorWithTitle(error);
	}

	/**
	 * Left empty, so this fragment adds no dividers between voucher rows.
	 */
	@Override
	public void addDividers(RecyclerView vList) {
	}

	@Override
	public void onRefresh() {
		loadVouchers();
	}

	@Override
	public void onResume() {
		super.onResume();
		onRefresh();
	}

}
