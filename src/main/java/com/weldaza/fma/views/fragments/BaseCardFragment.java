package com.weldaza.fma.views.fragments;

/**
 * A card screen (the member card): it fills itself through {@link #refresh()} each time it comes to the front.
 */
public abstract class BaseCardFragment extends BaseFragment {

    public abstract void refresh();

    /**
     * Refreshes on every resume, not only the first time the screen shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }
}
