/*
 * Base list screen built on a RecyclerView, with an optional SwipeRefreshLayout around it and an
 * optional empty view. It records when data was last refreshed, so that shouldRefresh can report
 * missing or stale data. Its scroll listener triggers onLoadMore near the end of the list when
 * hasMoreItems allows it. updateVisibility switches between the list and the empty view. The views
 * are looked up in onViewCreated, so an earlier setAdapter only stores the adapter and
 * onViewCreated attaches it. The refresh timestamp survives recreation through the saved state,
 * and onRefresh and onLoadMore are empty hooks for subclasses.
 */
package com.weldaza.fma.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldaza.fma.views.fragments.adapters.LoadingMoreAdapter;
import com.weldaza.fma.views.fragments.decoration.DividerItemDecoration2;
import com.weldaza.yogaroom.R;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.util.concurrent.TimeUnit;

public class RefreshableListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Five minutes, 300000 ms; older data counts as stale in shouldRefresh.
   */
  private static final int REFRESH_INTERVAL_MILLIS = (int) TimeUnit.MINUTES.toMillis(5);

  private View emptyView;
  private boolean loadingMore;
  private SwipeRefreshLayout swipeRefresh;
  private RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter;
  private RecyclerView recyclerView;
  /**
   * Zero means no refresh has been recorded, and shouldRefresh applies the age test only when the
   * value is positive.
   */
  private long lastRefreshTime;
  private boolean showEmptyState;

  public void addDividers(RecyclerView recyclerView) {
    recyclerView.addItemDecoration(new DividerItemDecoration2(getContext()));
  }

  public View getEmptyView() {
    return emptyView;
  }

  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  public RecyclerView.Adapter<? extends RecyclerView.ViewHolder> getAdapter() {
    return adapter;
  }

  /**
   * True when the adapter is missing or empty, or when a recorded refresh is more than 300000 ms
   * old. For example, lastRefreshTime 1000 and a current time of 301001 give a gap of 300001, so
   * the result is true. With lastRefreshTime 0 and items present, the result is false.
   */
  public boolean shouldRefresh() {
    long timeNow = System.currentTimeMillis();
    int count = adapter != null ? adapter.getItemCount() : 0;
    return (lastRefreshTime > 0 && timeNow - lastRefreshTime > REFRESH_INTERVAL_MILLIS)
        || count == 0;
  }

  public boolean isLoadingMore() {
    return loadingMore;
  }

  public boolean isRefreshing() {
    return swipeRefresh != null ? swipeRefresh.isRefreshing() : false;
  }

  /**
   * Stamps the current time and then moves it back by interval + 1 ms, so the next shouldRefresh
   * sees an age of at least 300001 ms and returns true.
   */
  public void expireRefreshTime() {
    updateTimestamp();
    lastRefreshTime -= (REFRESH_INTERVAL_MILLIS + 1);
  }

  public void setShowEmptyState(boolean show) {
    showEmptyState = show;
    updateVisibility();
  }

  /**
   * The footer is toggled only when the attached adapter is a LoadingMoreAdapter; with any other
   * adapter, only the flag changes.
   */
  public void setLoadingMore(boolean loadingMore) {
    this.loadingMore = loadingMore;
    RecyclerView recyclerView = getRecyclerView();
    if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView
        .getAdapter() instanceof LoadingMoreAdapter) {
      ((LoadingMoreAdapter) recyclerView.getAdapter()).setLoadingMoreVisible(loadingMore);
    }
  }

  /**
   * Safe to call before the views exist: the adapter is kept, and onViewCreated applies it to the
   * RecyclerView.
   */
  public void setAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
    this.adapter = adapter;
    if (recyclerView != null) {
      recyclerView.setAdapter(adapter);
    }

    updateVisibility();
  }

  /**
   * Set the refreshing state of this fragment
   *
   * @param refreshing The desired state
   */
  public void setRefreshing(boolean refreshing) {
    if (swipeRefresh != null) {
      swipeRefresh.setRefreshing(refreshing);
    }
  }

  protected void initEmptyView(View root) {
    // When the empty view is a TextView, an exclamation-circle icon is drawn above its text. The
    // view starts hidden until updateVisibility decides whether to show it.
    this.emptyView = root.findViewById(android.R.id.empty);

    if (emptyView != null) {
      if (emptyView instanceof TextView) {
        IconDrawable icon = new IconDrawable(getActivity(), FontAwesomeIcons.fa_exclamation_circle)
            .colorRes(R.color.menuPrimaryText).sizeDp(150);
        ((TextView) emptyView).setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
      }
      emptyView.setVisibility(View.GONE);
    }
  }

  /**
   * Returning false by default keeps load-more paging switched off.
   */
  protected boolean hasMoreItems() {
    return false;
  }

  public void initViews(View root) {
    swipeRefresh = (SwipeRefreshLayout) root.findViewById(R.id.swipe_container);
    if (swipeRefresh != null) {
      swipeRefresh.setColorSchemeResources(
          R.color.primaryAction,
          R.color.navigationBarBackground,
          R.color.neutralAction,
          R.color.contactAction);

      swipeRefresh.setOnRefreshListener(this);
    }

    // The layout must contain android.R.id.list, because addDividers and the scroll listener use
    // it directly.
    recyclerView = (RecyclerView) root.findViewById(android.R.id.list);
    addDividers(recyclerView);

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Make sure we aren't already refreshing and not already loading more
        if (isRefreshing() || isLoadingMore()) {
          return;
        }

        // The list's layout manager must be a LinearLayoutManager for this cast.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // Check if it is time to load more, if so load more
        if (hasMoreItems() && lastVisibleItem + 3 >= totalItemCount) {
          loadingMore = true;
          onLoadMore();
          setLoadingMore(true);
        }
      }
    });

    updateVisibility();
  }

  protected void onLoadMore() {
    // Override for functionality
  }

  @Override
  public void onRefresh() {
    // Override for functionality
  }

  public void updateTimestamp() {
    lastRefreshTime = System.currentTimeMillis();
  }

  protected void updateVisibility() {

    int count = 0;
    // Items are counted only once an adapter is attached to the RecyclerView, so an adapter that
    // is stored but not yet attached counts as zero.
    if (recyclerView != null && recyclerView.getAdapter() != null) {
      count = recyclerView.getLayoutManager().getItemCount();
    }

    // The list is hidden only when showEmptyState is false, an empty view exists and there are no
    // items. For example, count 0 with an empty view shows the empty view, while
    // setShowEmptyState(true) keeps the list visible even when it is empty.
    boolean showRecycler = !(!showEmptyState && emptyView != null && count <= 0);

    // When a SwipeRefreshLayout exists, the whole container is hidden or shown, so the list inside
    // goes with it.
    if (swipeRefresh != null) {
      swipeRefresh.setVisibility(showRecycler ? View.VISIBLE : View.GONE);
    } else if (recyclerView != null) {
      recyclerView.setVisibility(showRecycler ? View.VISIBLE : View.GONE);
    }

    if (emptyView != null) {
      emptyView.setVisibility(showRecycler ? View.GONE : View.VISIBLE);
    }

  }

  @Override
  public void onPause() {
    super.onPause();
    // Clears both progress indicators on pause, so they do not persist when the fragment comes
    // back.
    setRefreshing(false);
    setLoadingMore(false);
    getDialogHelper().dismissProgressDialog();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putLong("ScheduleMainAbstract.SAVED_STATE_TIMESTAMP", lastRefreshTime);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Restore the last refresh time, used to decide whether the data needs refreshing
    if (savedInstanceState != null) {
      // Restores the value written in onSaveInstanceState, so a recreated fragment keeps its
      // staleness check.
      lastRefreshTime = savedInstanceState.getLong("ScheduleMainAbstract.SAVED_STATE_TIMESTAMP");
    }

    // initViews runs before initEmptyView, so on first creation its updateVisibility finds no
    // empty view and keeps the list visible; setAdapter below then reruns it with both views in
    // place.
    initViews(view);
    initEmptyView(view);

    if (adapter != null) {
      setAdapter(adapter);
    }
  }
}
