package com.weldaza.fma.views.fragments;

import com.weldaza.fma.views.fragments.loaders.SessionTypeLoader;

/**
 * The appointments tab: the appointment (session) types of the tab's programs.
 */
public class ScheduleAppointmentFragment extends ScheduleFragment<SessionTypeLoader> {

  @Override
  public void onItemClick(Object item) {
    // A session type leads to its bookable times, which come with the appointments job (issue 10);
    // no Directions from this tab exists yet.
  }

  @Override
  protected void createPresenter() {
    setPresenter(new SessionTypeLoader(getActivity(), getSession(), tab));
  }
}
