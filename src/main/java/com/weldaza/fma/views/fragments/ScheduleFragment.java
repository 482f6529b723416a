/*
 * Base for schedule screens whose list comes from a BaseDataLoader presenter for one selected day.
 * onCreate fixes the time zone from the session, falling back to the system default, and restores
 * the saved tab and date. onCreateView copies program IDs from the arguments into the tab and has
 * the subclass create the presenter. Date picks, pull-to-refresh and stale data on resume all go
 * through fetchSchedule, which asks the presenter to refresh. The presenter answers through
 * onLoadSuccess or onLoadError, which clear all progress states. onPause cancels the presenter and
 * detaches it, and onResume reattaches it.
 */
package com.weldaza.fma.views.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.core.data.remote.model.Contact;
import com.weldaza.fma.model.MBOTab;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.views.fragments.adapters.SectionedRecyclerAdapter;
import com.weldaza.fma.views.fragments.adapters.listeners.SearchQueryListener;
import com.weldaza.fma.views.fragments.loaders.BaseDataLoader;
import com.weldaza.fma.views.widgets.calendarview.CalendarView;
import com.weldaza.fma.views.widgets.calendarview.CalendarDialog;
import com.weldaza.yogaroom.R;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;

public abstract class ScheduleFragment<T extends BaseDataLoader<?>> extends RefreshableListFragment implements
    SearchQueryListener, SectionedRecyclerAdapter.ItemListener, BaseDataLoader.Listener {

  protected MBOTab tab;
  private T presenter;
  private SessionStore session;
  private CalendarDialog datePicker;
  private ZoneId zoneId;
  private ZonedDateTime selectedDate;

  /**
   * Held in a field, so the same listener is given to the dialog whenever it is created.
   */
  private final CalendarDialog.DateSetListener dateSetListener = (view, year, month, dayOfMonth) -> onCalendarDateSet(view, year, month, dayOfMonth);

  private void selectDate(int year, int month, int day) {
    // The picker's months are zero-based, so month 0 becomes LocalDate month 1.
    LocalDate date = LocalDate.of(year, month + 1, day);
    applyDate(date);
  }

  private void onCalendarDateSet(CalendarView view, int year, int month, int dayOfMonth) {
    selectDate(year, month, dayOfMonth);
  }

  protected void fetchCurrent() {
    fetchSchedule(null);
  }

  /**
   * A null date keeps the presenter's current date and only refreshes it. The loading dialog is
   * skipped while swipe refresh or load-more already shows progress.
   */
  protected void fetchSchedule(ZonedDateTime newDate) {
    if (!isRefreshing() && !isLoadingMore()) {
      getDialogHelper().showLoadingDialog();
    }

    if (newDate != null) {
      presenter.onDateChanged(newDate);
    }

    presenter.refresh();
  }

  public SessionStore getSession() {
    return session;
  }

  /**
   * Built once and reused; each call resets it to selectedDate and turns the one-based month back
   * into the dialog's zero-based form.
   */
  protected Dialog getDatePickerDialog() {
    if (datePicker == null) {
      datePicker = new CalendarDialog(getActivity(), dateSetListener,
          selectedDate.getYear(),
          selectedDate.getMonthValue() - 1, selectedDate.getDayOfMonth());
    } else {
      datePicker.setDate(selectedDate.getYear(),
          selectedDate.getMonthValue() - 1,
          selectedDate.getDayOfMonth());
    }
    return datePicker;
  }

  protected void applyDate(LocalDate date) {
    // Uses the first valid moment of the chosen day in the session zone, so a zone whose midnight
    // falls in a daylight-saving gap gets the next valid time.
    selectedDate = date.atStartOfDay(zoneId);
    fetchSchedule(selectedDate);
  }

  protected abstract void createPresenter();

  public T getPresenter() {
    return presenter;
  }

  /**
   * Must run after onCreate has set selectedDate, because the presenter is immediately moved to
   * the day the fragment shows.
   */
  public void setPresenter(T presenter) {
    this.presenter = presenter;
    presenter.setListener(this);
    presenter.onDateChanged(selectedDate);
  }

  public ZonedDateTime getSelectedDate() {
    return selectedDate;
  }

  public void setSelectedDate(ZonedDateTime date) {
    // Keeps the same instant but expresses it in the session zone, so local date fields match what
    // the picker and the presenter use.
    selectedDate = date.withZoneSameInstant(zoneId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    session = getFMAApplication().getCredentialsManager();
    // get zone info for session or default
    zoneId = session.getTimezoneId2() != null ? ZoneId.of(session.getTimezoneId2()) : ZoneId.systemDefault();
    // create zoned date time
    selectedDate = ZonedDateTime.now().withZoneSameInstant(zoneId);

    if (savedInstanceState != null) {
      MBOTab savedTab = (MBOTab) savedInstanceState.getSerializable("ScheduleMainAbstract.SAVED_MBO_TAB");
      if (savedTab != null) {
        tab = savedTab;
      }
      if (savedInstanceState.containsKey("ScheduleMainAbstract.SAVED_CALENDAR_DATE")) {
        // The date is saved as epoch millis and rebuilt in the session zone, so the exact saved
        // instant returns.
        selectedDate = Instant.ofEpochMilli(savedInstanceState.getLong("ScheduleMainAbstract.SAVED_CALENDAR_DATE")).atZone(zoneId);
      }
    }
  }

  protected int getLayoutResId() {
    return R.layout.fragment_schedule;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    setHasOptionsMenu(true);

    View layout = inflater.inflate(getLayoutResId(), container, false);

    // A title is set only when the session has location info with a contact.
    Contact restoredLocation = session != null && session.getLocationInfo() != null ? session
        .getLocationInfo().getContact() : null;

    if (restoredLocation != null && getActivity() != null) {
      getActivity().setTitle(restoredLocation.getTitle());
    }

    Bundle args = getArguments();
    // A tab is created if none was restored, and its program IDs are overwritten from the
    // arguments each time the view is built.
    if (args != null) {
      if (tab == null) {
        tab = new MBOTab();
      }
      tab.setProgramIDs(args.getString("ScheduleMainAbstract.ARG_PROGRAM_IDS"));
    }

    // On the first view, the subclass builds the presenter. On later views, the existing presenter
    // receives the current tab, which may be a restored object.
    if (presenter == null) {
      createPresenter();
    } else {
      presenter.setTab(tab);
    }

    return layout;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.dateSelector) {
      getDatePickerDialog().show();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    // The presenter must exist here. Cancelling stops a pending load, and clearing the listener
    // and activity keeps callbacks away until onResume sets them again.
    presenter.cancel();
    getDialogHelper().dismissProgressDialog();

    getPresenter().setListener(null);
    getPresenter().onAttach(null);
  }

  @Override
  public boolean onQueryChanged(String newQuery) {
    // Not used
    return false;
  }

  @Override
  public boolean isSectionLocked(String sectionName) {
    return false;
  }

  @Override
  public void onRefresh() {
    // Refetches the selected day; onLoadSuccess or onLoadError then ends the swipe indicator.
    fetchSchedule(selectedDate);
  }

  @Override
  public void onResume() {
    super.onResume();

    T presenter = getPresenter();
    if (presenter != null) {
      presenter.setListener(this);
      presenter.onAttach(getActivity());
      RecyclerView.Adapter adapter = getAdapter();
      if (adapter != null) {
        // Handing back the attached adapter lets the presenter keep filling the same adapter after
        // a pause.
        presenter.setAdapter(adapter);
      }
    }

    // Refetches on resume when the list is empty or the data is older than five minutes.
    if (shouldRefresh()) {
      fetchSchedule(selectedDate);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putSerializable("ScheduleMainAbstract.SAVED_MBO_TAB", tab);
    outState.putLong("ScheduleMainAbstract.SAVED_CALENDAR_DATE", selectedDate.toInstant().toEpochMilli());
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onLoadError(BaseDataLoader<?> loader, String message) {
    updateVisibility();
    getDialogHelper().dismissProgressDialog();
    // All progress states are cleared after the network error dialog is shown, so no spinner
    // remains behind it.
    getDialogHelper().showNetworkErrorDialog();
    setLoadingMore(false);
    setRefreshing(false);
  }

  @Override
  public void onLoadSuccess(BaseDataLoader<?> loader, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> result) {
    updateTimestamp();

    // Only the first result becomes the adapter, and it must be a SectionedRecyclerAdapter; later
    // results leave the attached adapter in place.
    if (getAdapter() == null) {
      setAdapter(result);
      ((SectionedRecyclerAdapter) result).setItemListener(this);
    }

    updateVisibility();
    getDialogHelper().dismissProgressDialog();
    setLoadingMore(false);
    setRefreshing(false);
  }
}
