/*
 * Single-day class schedule that loads classes through an EnrollmentClassLoader, lets the user
 * filter them by instructor and opens class details on a tap. Once the view exists, it requests
 * instructor staff and converts them to domain Staff for the multiple-choice filter dialog. The
 * dialog's selection is passed to the ClassListAdapter. The refresh time is expired on every
 * start, so the base onResume always refetches. After the first successful load for a presenter,
 * the list scrolls to the first available class.
 */
package com.weldaza.fma.views.fragments;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.weldaza.fma.feature.book.BookFragmentDirections;
import com.weldaza.fma.model.GetStaffResponse;
import com.weldaza.fma.mindbody.request.StaffRequest;
import com.weldaza.fma.support.CalendarDialogs;
import com.weldaza.fma.views.fragments.adapters.ClassListAdapter;
import com.weldaza.fma.views.fragments.loaders.BaseDataLoader;
import com.weldaza.fma.views.fragments.loaders.EnrollmentClassLoader;
import com.weldaza.fma.views.fragments.dialogs.MultipleChoiceDialog;
import com.weldaza.yogaroom.R;
import com.galrelor.connect.utils.StaffConverter;
import com.galrelor.domain.ClassTypeObject;
import com.galrelor.domain.Staff;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScheduleSingleDayFragment extends ScheduleFragment<EnrollmentClassLoader> {

  private final MultipleChoiceDialog.ItemsSelectedListener<Staff> staffFilterListener = new MultipleChoiceDialog.ItemsSelectedListener<Staff>() {
    @Override
    public void onItemsSelected(List<Staff> strings) {
      // The selection is copied into a new list, and it is applied only when an adapter exists,
      // which must be a ClassListAdapter.
      filteredStaff = new ArrayList<>(strings);

      if (getAdapter() != null) {
        ((ClassListAdapter) getAdapter()).setStaffFilter(filteredStaff);
      }
    }
  };

  private StaffRequest staffRequest;
  private ArrayList<Staff> filteredStaff;
  private ArrayList<Staff> allStaff;
  private boolean initialScrollDone = false;

  /**
   * Any running request is cancelled first. A new request is sent only while no staff are held, so
   * one non-empty load is reused afterwards.
   */
  private void requestStaff() {
    if (staffRequest != null) {
      staffRequest.cancel();
    }

    if (allStaff == null || allStaff.isEmpty()) {
      Calendar modifyCal = Calendar.getInstance();
      CalendarDialogs.clearTime(modifyCal);
      Date date = modifyCal.getTime();
      // The request uses the current date after CalendarDialogs.clearTime and asks for the
      // ClassInstructor type; errors and results come back through the two method references.
      staffRequest = new StaffRequest(date, new String[]{"ClassInstructor"},
          this::onStaffError, this::onStaffLoaded);
      staffRequest.execute();
    }
  }

  private void onStaffError(VolleyError error) {
    // Both lists are emptied rather than replaced, so the next requestStaff tries again.
    if (allStaff != null) {
      allStaff.clear();
    }
    if (filteredStaff != null) {
      filteredStaff.clear();
    }
    staffRequest = null;
  }

  private void onStaffLoaded(GetStaffResponse response) {
    staffRequest = null;

    if (allStaff == null) {
      allStaff = new ArrayList<Staff>();
    } else {
      allStaff.clear();
    }

    // The previous selection is dropped because it belonged to the old list. If the response is
    // not a success, allStaff stays empty and a later requestStaff retries.
    if (filteredStaff != null) {
      filteredStaff.clear();
    }

    if (response.isSuccess()) {
      for (com.weldaza.fma.model.Staff staffM2 : response.getStaffMembers()) {
        allStaff.add(StaffConverter.convert(staffM2));
      }
    }
  }

  private void scrollToPosition2(int position) {
    // Skips the scroll when the view or its layout manager is gone by the time the posted call
    // runs.
    if (getRecyclerView() == null || getRecyclerView().getLayoutManager() == null) {
      return;
    }
    getRecyclerView().getLayoutManager().scrollToPosition(position);
  }

  @Override
  protected void onLoadMore() {
    fetchCurrent();
  }

  @Override
  protected boolean hasMoreItems() {
    // Load-more paging is active only while the presenter reports that it is not using its cache.
    return !getPresenter().shouldUseCache();
  }

  @Override
  public void onItemClick(Object item) {
    // item must be a ClassTypeObject; its ID and its location's site ID are passed to the
    // class-details navigation action.
    ClassTypeObject classTypeObject = (ClassTypeObject) item;
    View rootView = getView();

    if (rootView != null) {
      Navigation.findNavController(rootView).navigate(
          BookFragmentDirections.Companion.actionToClassDetails(classTypeObject.getId(),
              classTypeObject.getLocation().getSiteId(), true, false));
    }
  }

  @Override
  protected void createPresenter() {
    // Resetting the flag makes the first load of the new presenter scroll again.
    initialScrollDone = false;
    setPresenter(new EnrollmentClassLoader(getActivity(), getSession(), tab));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (getActivity() != null && getActivity() instanceof AppCompatActivity) {
      ((AppCompatActivity) getActivity()).setSupportActionBar(null);
    }
  }

  private void showStaffFilter() {
    // allStaff is null until staff first load, and filteredStaff is null until the user first
    // makes a selection; both are passed exactly as held.
    MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(
        getString(R.string.select_staff),
        allStaff,
        filteredStaff,
        2,
        staffFilterListener);
    dialog.setShowSelectAll(true);
    dialog.show(getParentFragmentManager(), "ScheduleSingleDayEnrollments.DIALOG_STAFF_FILTER");
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == R.id.filter) {
      showStaffFilter();
    }

    // The filter item is not reported as consumed; super still runs, so the base date-selector
    // handling applies.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();

    // Dismiss the staff filter dialog if present
    Fragment fragment = getParentFragmentManager().findFragmentByTag("ScheduleSingleDayEnrollments.DIALOG_STAFF_FILTER");
    // The filter dialog is found by the same tag used in showStaffFilter and closed, so it does
    // not stay open across the pause.
    if (fragment instanceof DialogFragment) {
      ((DialogFragment) fragment).dismiss();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs before the base onResume, so shouldRefresh is true there and the schedule is refetched
    // every time the fragment starts.
    expireRefreshTime();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    requestStaff();
  }

  @Override
  public void onLoadSuccess(BaseDataLoader<?> loader, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> result) {
    super.onLoadSuccess(loader, result);
    // The scroll happens once per presenter. It is posted to the view's queue so it runs after the
    // current load callback completes.
    if (!initialScrollDone) {
      initialScrollDone = true;
      int position = ((ClassListAdapter) result).findFirstAvailablePosition();
      if (getView() != null) {
        getView().post(() -> scrollToPosition2(position));
      }
    }
  }
}
