/*
 * Shows a paged list of messages for this gym and device. onResume starts loading when the list is
 * empty, and scrolling to the last row asks for the next page. Each response appends its messages
 * and updates page and pageCount. messagesRequest is non-null while a page is in flight, which
 * blocks a second load; it is cancelled in onPause, so leaving the screen drops the pending page.
 */
package com.weldaza.fma.views.fragments;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.android.volley.VolleyError;
import com.weldaza.fma.api.request.GetMessagesRequest;
import com.weldaza.fma.model.GCMMessage;
import com.weldaza.fma.model.GetAndroidMessagesResponse;
import com.weldaza.fma.toolbar.ToolbarUtilsKt;
import com.weldaza.fma.views.fragments.adapters.GcmMessageAdapter;
import com.weldaza.yogaroom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications inbox: the push messages the gym sent to this device, latest first, a page at a time from
 * Engage's getAndroidMessages.
 */
public class NotificationFragment extends BaseFragment {
    private ListView listView;
    private TextView emptyView;
    private GcmMessageAdapter adapter;
    private final List<GCMMessage> messages = new ArrayList<>();
    private GetMessagesRequest messagesRequest;
    /**
     * page is the last page loaded, 0 before any, and pageCount is the total the server reported;
     * starting at 0 and 1 lets exactly one first load through.
     */
    private int page = 0;
    private int pageCount = 1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        listView = view.findViewById(R.id.notification_list);
        emptyView = view.findViewById(R.id.notification_empty);
        adapter = new GcmMessageAdapter(requireContext(), messages);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This can fire on many scroll callbacks in a row while the last row is visible,
                // and the guard in loadNextPage keeps those from stacking requests; requiring
                // totalItemCount above 0 keeps an empty list from triggering a load.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.appToolbar);
        NavController navController = Navigation.findNavController(view);
        ToolbarUtilsKt.setupWithNavControllerTopDestinations(toolbar, navController);
        toolbar.setTitle(R.string.notifications_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an empty list is reloaded from the first page, so returning to a screen that
        // already has messages keeps them and the current page.
        if (messages.isEmpty()) {
            page = 0;
            pageCount = 1;
            loadNextPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (messagesRequest != null) {
            messagesRequest.cancel();
            messagesRequest = null;
        }
    }

    private void loadNextPage() {
        // Stops while a request is pending or once every page is loaded, for example after page 3
        // when pageCount is 3.
        if (messagesRequest != null || page >= pageCount) return;
        String gymId = getFMAApplication().getCredentialsManager().getGymId();
        String deviceId = Settings.Secure.getString(requireContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Pages are requested one-based, so after page 2 has loaded the request asks for page 3.
        messagesRequest = new GetMessagesRequest(gymId, deviceId, page + 1, this::onMessagesLoaded, this::onMessagesError);
        messagesRequest.addToQueue();
    }

    private void onMessagesLoaded(GetAndroidMessagesResponse response) {
        messagesRequest = null;
        // Page values are taken from the response rather than incremented, so the server's count
        // decides when loading stops.
        page = response.getPage();
        pageCount = response.getPageCount();
        if (response.getMessages() != null) {
            messages.addAll(response.getMessages());
            adapter.notifyDataSetChanged();
        }
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onMessagesError(VolleyError error) {
        // Clearing the request while page is unchanged lets the next scroll or resume ask for the
        // same page again.
        messagesRequest = null;
        getDialogHelper().showErrorWithTitle(error);
    }
}
