package com.weldaza.fma.views.fragments;

/**
 * A form screen that fills its fields from the member's data each time it comes to the front.
 */
public abstract class BaseFormFragment extends BaseFragment {

  /**
   * Fills the form: from the state kept across a configuration change, or from the member's account and
   * the server.
   */
  public abstract void loadCardData();

  /**
   * Runs after super.onResume() on every resume, so the form reloads each time the screen returns.
   */
  @Override
  public void onResume() {
    super.onResume();
    loadCardData();
  }
}
