/*
 * Pages through the promotions of one promo group. The group comes from navigation arguments, or
 * from saved state, which wins, after recreation. onResume fetches the group's promos for the
 * current gym only while the pager has no adapter, then installs an adapter that builds one
 * PromoFragment per promo. Previous and next arrows in the options menu are rebuilt through
 * invalidateOptionsMenu whenever the page or adapter changes, so their enabled state follows the
 * current page. With no group, an error is shown and dismissing it leaves the screen.
 */
package com.weldaza.fma.views.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.VolleyError;
import com.weldaza.fma.core.data.remote.model.PromosGroup;
import com.weldaza.fma.core.error.ApplicationException;
import com.weldaza.fma.model.Promo;
import com.weldaza.fma.api.request.GetPromosRequest;
import com.weldaza.fma.toolbar.ToolbarUtilsKt;
import com.weldaza.yogaroom.R;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.util.List;

public class PromosPagerFragment extends BaseFragment {
    /**
     * Null when neither the arguments nor saved state supply a group; onResume then shows an error
     * instead of fetching.
     */
    private PromosGroup promosGroup;
    private ViewPager2 pager;
    private GetPromosRequest promosRequest;


    /**
     * Clears the request reference before filling the pager.
     */
    private void onPromosLoaded(List<Promo> promos) {
        promosRequest = null;
        showPromos(promos);
    }

    /**
     * A network failure only shows a dialog; the screen stays open with an empty pager.
     */
    private void onPromosError(VolleyError error) {
        promosRequest = null;
        getDialogHelper().showNetworkErrorDialog();
    }

    /**
     * Listener for the missing-group error; leaves this screen by popping the back stack.
     */
    private void onErrorDismissed(DialogInterface dialog, int which) {
        NavController navController = FragmentKt.findNavController(this);
        navController.popBackStack();
    }

    /**
     * Skipped when detached. Otherwise it installs a new adapter, returns to the first page and
     * invalidates the menu so the arrows match page 0.
     */
    protected void showPromos(List<Promo> promos) {
        final Activity activity = getActivity();
        if (activity != null) {
            pager.setAdapter(new PromosPagerAdapter(this, promos));
            pager.setCurrentItem(0);
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Rebuilt on each invalidation, adding two icon-only items. Example with three promos on page
     * 2: isLast is true, so next is disabled and prev enabled. Without an adapter the current item
     * is 0, so prev is disabled.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        RecyclerView.Adapter<?> adapter = pager.getAdapter();

        MenuItem prev = menu.add(Menu.NONE, R.id.action_prev, Menu.NONE, R.string.empty_message);
        MenuItem next = menu.add(Menu.NONE, R.id.action_next, Menu.NONE, R.string.empty_message);

        prev.setIcon(new IconDrawable(getActivity(), FontAwesomeIcons.fa_caret_left)
                .colorRes(R.color.navigationBarText)
                .actionBarSize());
        next.setIcon(new IconDrawable(getActivity(), FontAwesomeIcons.fa_caret_right)
                .colorRes(R.color.navigationBarText)
                .actionBarSize());

        boolean isLast = adapter != null && pager.getCurrentItem() == adapter.getItemCount() - 1;
        boolean isFirst = pager.getCurrentItem() == 0;
        prev.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        next.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        prev.setEnabled(!isFirst);
        next.setEnabled(!isLast);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_promos_pager, container, false);

        pager = view.findViewById(R.id.pager);
        pager.setPageTransformer(new PromosPageTransformer());
        // Refreshes the menu so the arrows' enabled state follows each page change, including
        // swipes.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }
            }
        });
        Bundle args = getArguments();
        if (args != null) {
            promosGroup = PromosPagerArgs.fromBundle(args).getPromosGroup();
        }
        if (savedInstanceState != null &&
                savedInstanceState.containsKey("PromosFragment.SAVED_PROMOS_GROUP")) {
            promosGroup = (PromosGroup) savedInstanceState
                    .getSerializable("PromosFragment.SAVED_PROMOS_GROUP");
        }
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Moves one page either way; the arrows are disabled at the ends, so the usual taps stay
     * within range.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_prev) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
            return true;
        } else if (item.getItemId() == R.id.action_next) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Stops a pending fetch while in the background. The reference is kept, but onResume builds a
     * new request if no adapter was installed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (promosRequest != null) {
            promosRequest.cancel();
        }
    }

    /**
     * An installed adapter marks promos as already loaded, so returning to the screen does not
     * refetch them.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pager.getAdapter() != null) {
            return;
        }
        String gymId = getFMAApplication().getCredentialsManager().getGymId();
        if (promosGroup != null) {
            promosRequest = new GetPromosRequest(gymId, promosGroup.getId(), this::onPromosLoaded, this::onPromosError);
            promosRequest.addToQueue();
        } else {
            ApplicationException ex = new ApplicationException(getString(R.string.server_data_error));
            getDialogHelper().showErrorWithListener(ex, this::onErrorDismissed);
        }
    }

    /**
     * Saved so a recreated fragment keeps its group even if arguments are unavailable.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("PromosFragment.SAVED_PROMOS_GROUP", promosGroup);
    }

    /**
     * Sets up the toolbar with top-level destinations and titles it with the group's name.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.appToolbar);
        NavController navController = Navigation.findNavController(view);
        ToolbarUtilsKt.setupWithNavControllerTopDestinations(toolbar, navController);

        toolbar.setTitle(promosGroup.getName());
    }

    /**
     * ViewPager2 reports position relative to the visible slot: 0 is centred, 1 is one page to the
     * right and -1 one page to the left.
     */
    public static class PromosPageTransformer implements ViewPager2.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            int pageWidth = page.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0f);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                page.setAlpha(1f);
                // These resets are needed because page views are reused, and a page may still
                // carry the offset and scale applied while it was on the right.
                page.setTranslationX(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                page.setAlpha(1 - position);

                // Counteract the default slide transition
                page.setTranslationX(pageWidth * -position);

                // Scale the page down (between minScale and 1)
                float minScale = 0.75f;
                // Example at position 0.5: alpha 0.5, translation half a page width leftward,
                // which holds the page in place, and scale 0.75 + 0.25 × 0.5 = 0.875.
                float scaleFactor = minScale + (1 - minScale) * (1 - Math.abs(position));
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0f);
            }
        }
    }

    /**
     * FragmentStateAdapter built from a Fragment keeps the promo pages in this fragment's child
     * fragment manager, tied to its lifecycle.
     */
    private static class PromosPagerAdapter extends FragmentStateAdapter {
        private final List<Promo> promos;

        public PromosPagerAdapter(@NonNull Fragment fragmentActivity, List<Promo> promos) {
            super(fragmentActivity);
            this.promos = promos;
        }

        @Override
        public Fragment createFragment(int position) {
            // Creates each page's fragment from the promo at that index; the count comes from the
            // same list.
            return PromoFragment.newInstance(promos.get(position));
        }

        @Override
        public int getItemCount() {
            return promos.size();
        }
    }
}
