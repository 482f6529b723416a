/*
 * On a session type tap, shows a loading dialog and asks for the bookable items of that type on
 * the selected day. Depending on the result it reports that there are no times, opens the only
 * result directly, or lets the user pick one of several by staff name. The chosen schedule item is
 * passed to the appointment detail screen.
 */
package com.weldaza.fma.views.fragments;

import android.view.View;

import androidx.navigation.Navigation;

import com.android.volley.VolleyError;
import com.weldaza.fma.mindbody.request.GetBookableItemsRequest;
import com.weldaza.fma.model.GetBookableItemsResponse;
import com.weldaza.fma.model.ScheduleItem;
import com.weldaza.fma.model.SessionType;
import com.weldaza.fma.support.DialogHelper;
import com.weldaza.fma.views.fragments.dialogs.SingleValuePickerDialog;
import com.weldaza.fma.views.fragments.loaders.SessionTypeLoader;
import com.weldaza.yogaroom.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The appointments tab: the appointment (session) types of the tab's programs. A session type leads to its staff
 * members with free times on the chosen day (GetBookableItems), and the one picked to the appointment's details.
 */
public class ScheduleAppointmentFragment extends ScheduleFragment<SessionTypeLoader> {

  @Override
  public void onItemClick(Object item) {
    SessionType sessionType = (SessionType) item;
    // The selected date is cut to midnight in its own zone and used as both start and end, so the
    // request covers that one day; for example, 14:30 on a day becomes 00:00 of that day.
    Date day = Date.from(getSelectedDate().toLocalDate().atStartOfDay(getSelectedDate().getZone()).toInstant());
    getDialogHelper().showLoadingDialog();
    new GetBookableItemsRequest(sessionType.getId(), null, day, day, this::onBookableItemsError, this::onBookableItems).execute();
  }

  private void onBookableItems(GetBookableItemsResponse response) {
    getDialogHelper().dismissProgressDialog();
    List<ScheduleItem> items = response.getScheduleItems() != null ? new ArrayList<>(response.getScheduleItems()) : new ArrayList<>();
    // Sorting by staff name keeps the picker rows and the items list in the same order, so a
    // picked position maps straight back to its item.
    items.sort(GetBookableItemsResponse.getItemComparatorByStaffName());
    if (items.isEmpty()) {
      getDialogHelper().showMessageDialogFromResIds(R.string.appointment_start_time_selector_title, R.string.appointment_no_times, null);
    } else if (items.size() == 1) {
      openDetails(items.get(0));
    } else if (getActivity() != null) {
      List<String> staffNames = new ArrayList<>();
      for (ScheduleItem scheduleItem : items) {
        // A missing staff member still gets an empty row, so positions keep matching items.
        staffNames.add(scheduleItem.getStaff() != null ? scheduleItem.getStaff().getName() : "");
      }
      DialogHelper.showFragmentDialog(getActivity(), SingleValuePickerDialog.newInstance(R.string.select_staff, staffNames, null,
          (picker, value, position) -> openDetails(items.get(position))));
    }
  }

  private void onBookableItemsError(VolleyError error) {
    getDialogHelper().dismissProgressDialog();
    getDialogHelper().showErrorWithTitle(error);
  }

  private void openDetails(ScheduleItem scheduleItem) {
    View rootView = getView();
    if (rootView != null) {
      Navigation.findNavController(rootView).navigate(
          ScheduleAppointmentItemsDirections.Companion.appointmentDetailDirections(0, 0, scheduleItem, false));
    }
  }

  @Override
  protected void createPresenter() {
    setPresenter(new SessionTypeLoader(getActivity(), getSession(), tab));
  }
}
