/*
 * Navigates to the shared class-details destination with the third flag set to true, where the
 * classes tab passes false.
 */
package com.weldaza.fma.views.fragments;

import android.view.View;

import androidx.navigation.Navigation;

import com.weldaza.fma.feature.book.BookFragmentDirections;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.views.fragments.loaders.EnrollmentLoader;

/**
 * The enrollments (workshops) tab: the enrollments of the tab's programs from the chosen day on; an enrollment opens its details.
 */
public class ScheduleEnrollmentsFragment extends ScheduleFragment<EnrollmentLoader> {

  @Override
  public void onItemClick(Object item) {
    ClassSchedule classSchedule = (ClassSchedule) item;
    View rootView = getView();

    // Enrollments without an id are ignored, and a missing location or site id is sent as site 0.
    if (rootView != null && classSchedule.getId() != null) {
      Navigation.findNavController(rootView).navigate(
          BookFragmentDirections.Companion.actionToClassDetails(classSchedule.getId(),
              classSchedule.getLocation() != null && classSchedule.getLocation().getSiteId() != null
                  ? classSchedule.getLocation().getSiteId() : 0, true, false));
    }
  }

  @Override
  protected void createPresenter() {
    // Unlike the classes and appointments tabs, this loader is built without the session.
    setPresenter(new EnrollmentLoader(getActivity(), tab));
  }
}
