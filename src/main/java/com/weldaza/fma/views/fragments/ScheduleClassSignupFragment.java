/*
 * Lets the user book a recurring run of one class: a five-row list sets the repeat interval, the
 * weekdays, the start date and the end date, and shows how many sessions that yields. On resume
 * the fragment asks AddClientsToClassesPresenter for the class schedule, and onScheduleLoaded
 * fills the weekday arrays from it. The book button builds the signup dates and sends them to the
 * presenter. The presenter then answers through onClassesAdded, onError, onRetryRequested,
 * onSuccess, onFailure or onNoClasses. After a booking, a summary dialog can add the booked
 * classes to the device calendar, first requesting calendar permission under request code 273.
 * Picker state is written to the saved-instance bundle, and dialog listeners are reattached after
 * recreation because the old ones belong to the destroyed instance.
 */
package com.weldaza.fma.views.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.android.volley.VolleyError;
import com.weldaza.fma.analytics.Analytics;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.core.error.ApplicationException;
import com.weldaza.fma.feature.navigation.ProfileNavigator;
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment;
import com.weldaza.fma.feature.profile.EditProfileActivity;
import com.weldaza.fma.feature.profile.identity.AllowCreateProfileResult;
import com.weldaza.fma.geofence.GeofenceRegistrationReceiver;
import com.weldaza.fma.model.AddClientsToClassesResponse;
import com.weldaza.fma.model.ClassData;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.GetClassesResponse;
import com.weldaza.fma.model.LocationMBOSettings;
import com.weldaza.fma.model.views.ReservationCellInfo;
import com.weldaza.fma.cart.AddClientsToClassesPresenter;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.support.AlarmScheduler;
import com.weldaza.fma.support.AnalyticsTracker;
import com.weldaza.fma.support.CalendarDialogs;
import com.weldaza.fma.support.CalendarPermissions;
import com.weldaza.fma.support.DateFormatsKt;
import com.weldaza.fma.support.DialogHelper;
import com.weldaza.fma.support.ShareIntents;
import com.weldaza.fma.support.StringUtils;
import com.weldaza.fma.views.fragments.adapters.ReservationAdapter;
import com.weldaza.fma.views.fragments.binders.ClassInfoBinder;
import com.weldaza.fma.views.fragments.dialogs.ClassListDialog;
import com.weldaza.fma.views.fragments.dialogs.DatePickerDialogFragment;
import com.weldaza.fma.views.fragments.dialogs.DayPickerDialogFragment;
import com.weldaza.fma.views.fragments.dialogs.EveryDialogFragment;
import com.weldaza.fma.views.widgets.calendarview.CalendarDialog;
import com.weldaza.fma.views.widgets.calendarview.CalendarView;
import com.weldaza.yogaroom.R;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.galrelor.connect.utils.StaffConverter;
import com.galrelor.data.services.MBAuthWrapper;
import com.galrelor.domain.ClassTypeObject;
import com.galrelor.domain.ClassTypeObject.Status;
import com.weldaza.fma.model.Visit;

import org.koin.java.KoinJavaComponent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;

/**
 * Acts as the click listener for the reservation rows and as the presenter's callback. Every list
 * listener writes into reservationCells by fixed row index (0 interval, 1 days, 2 start, 3 end, 4
 * count) and then notifies the adapter.
 */
public class ScheduleClassSignupFragment extends BaseFragment implements AdapterView.OnItemClickListener, AddClientsToClassesPresenter.AddClientsToClassesCallback {

    /**
     * Short weekday name in the default locale; used to seed the day list with the class's own
     * weekday before the schedule has loaded.
     */
    private final SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEE", Locale.getDefault());
    /**
     * Formats the start and end rows, which setupReservationList and the date setters wrap in
     * parentheses.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE MMM/d", Locale.getDefault());

    private ListView reservationList;

    /**
     * Comes from the navigation arguments. Its start date seeds startDate and endDate, and
     * onClassesAdded changes its visits, status and registered count after a successful booking.
     */
    private ClassTypeObject classObject;
    /**
     * Stays null until onScheduleLoaded runs or a saved copy is restored; updateReservationCount
     * and onBookClicked do nothing while it is null.
     */
    private ClassSchedule classSchedule;
    private ClassInfoBinder reservationViews;
    private Button bookButton;

    // Reservation list adapter
    private ReservationAdapter reservationAdapter;

    // Reservation list row contents
    private List<ReservationCellInfo> reservationCells;

    // Dialogs
    private DialogFragment everyDialog;
    private DialogFragment dayPickerDialog;

    // Every-dialog data
    private String everyAmount;
    private String everyType;
    /**
     * Parallel to selectedDays: selectedDays[i] says whether daysOfWeek[i] is chosen, so both
     * arrays must keep the same length and order for buildSignupDates.
     */
    private String[] daysOfWeek;
    private boolean[] selectedDays;

    // Start Date & End Date dialog data
    private Date startDate;
    private Date endDate;
    /**
     * Tells the shared calendarListener which date the open picker edits (2 start, 3 end, matching
     * the row positions); it is saved with the instance state so a picker that outlives recreation
     * still updates the right field.
     */
    private int datePickerIndex;

    // Whether the class schedule still has to be loaded
    private boolean needsBooking;

    /**
     * Created once in onCreate and kept for the fragment's life; onPause clears its listeners and
     * onResume sets this fragment again.
     */
    private AddClientsToClassesPresenter signupPresenter;
    private SessionStore appSettings;

    /**
     * Resolved through Koin on first access via getAuthWrapper, which happens only when analytics
     * are built in onClassesAdded.
     */
    private final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);
    /**
     * Set when the profile editor returns RESULT_OK; onResume then clears it and presses the book
     * button once, so the interrupted booking is retried.
     */
    private boolean resultOk = false;
    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    private final ActivityResultLauncher<Intent> editProfileLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onEditProfileResult
    );

    // DayPickerDialog Listener
    private final DayPickerDialogFragment.Listener dayPickerListener = new DayPickerDialogFragment.Listener() {

        @Override
        public void onDaysSelected(String[] allDays, boolean[] allSelectedDays) {
            // Set the list text
            String[] selectedDaysOfWeek = new String[allDays.length];
            int index = 0;

            // Compacts the chosen names to the front. Example: days {Mon, Wed, Fri} with flags
            // {true, false, true} leave index at 2, so row 1 reads "Mon - Fri".
            for (int x = 0; x < allDays.length; x++) {
                if (allSelectedDays[x]) {
                    selectedDaysOfWeek[index] = allDays[x];
                    index++;
                }
            }

            // Remove null's at end of the array and store the results
            String[] dayText = new String[index];
            System.arraycopy(selectedDaysOfWeek, 0, dayText, 0, dayText.length);
            // Stores the full flag mask, not the compacted names, because the mask is read
            // position by position against daysOfWeek. That pairing holds because
            // createDatePickerDialog builds this dialog from daysOfWeek.
            selectedDays = allSelectedDays;
            reservationCells.get(1).setText(StringUtils.join(dayText, " - "));
            updateReservationCount();
            reservationAdapter.notifyDataSetChanged();
        }
    };


    // EveryDialog Listner
    private final EveryDialogFragment.Listener everyListener = new EveryDialogFragment.Listener() {

        @Override
        public void onEverySelected(String valuePosition, String textValue) {
            // The displayed text becomes everyAmount and the value becomes everyType; both feed
            // row 0's text and the date count.
            everyAmount = textValue;
            everyType = valuePosition;

            String result = getString(R.string.reservation_weeks_row, everyAmount, everyType);
            reservationCells.get(0).setText(result);

            updateReservationCount();
            reservationAdapter.notifyDataSetChanged();
        }
    };

    // Calendar listener
    private final CalendarDialog.DateSetListener calendarListener = new CalendarDialog.DateSetListener() {

        @Override
        public void onDateSet(CalendarView view, int year, int month, int dayOfMonth) {
            // One calendar dialog serves both date rows, so datePickerIndex, set when the picker
            // was created, chooses the field; any other value is ignored.
            if (datePickerIndex == 2) {
                setStartDate(dayOfMonth, month, year);
            } else if (datePickerIndex == 3) {
                setEndDate(dayOfMonth, month, year);
            }
        }
    };

    /**
     * When calendar permission is missing, the pending classes are stored in the fragment
     * arguments so onRequestPermissionsResult can resume the work. The method then shows a
     * rationale dialog or requests permission directly, and returns without adding anything.
     */
    private void addToCalendar(ArrayList<ClassData> classes) {
        Activity activity = getActivity();
        if (activity != null) {
            // Checking Self Permissions
            if (!CalendarPermissions.Companion.hasCalendarPermission(activity)) {
                Bundle args = getArguments();
                if (args == null) {
                    args = new Bundle();
                    setArguments(args);
                }
                // The arguments bundle is created if absent so the stored list has a place to
                // live.
                args.putParcelableArrayList("CalendarHelper.SAVED_PERMISSION_OBJECT", classes);
                if (shouldShowRequestPermissionRationale(CalendarPermissions.Companion.getCalendarPermissionName())) {
                    String title = getString(R.string.permissions_request_title);
                    String message = getString(R.string.permissions_request_calendar, getString(R.string.app_name));
                    getDialogHelper().showIconDialogWithListener(title, message, FontAwesomeIcons.fa_calendar,
                            R.color.primaryAction, this::requestCalendarPermission);
                } else {
                    requestPermissions(CalendarPermissions.Companion.getCalendarPermissions(), 273);
                }
                return;
            }
        }

        // Save into Calendar
        ArrayList calendarEvents = new ArrayList<>();
        // Each ClassData becomes one calendar event through StaffConverter. After the events are
        // added, the dialog's callback pops this screen.
        for (int i = 0; i < classes.size(); i++) {
            ClassData clazz = classes.get(i);
            calendarEvents.add(StaffConverter.convert(clazz));
        }
        CalendarDialogs.addEventsToCalendar(activity,
                calendarEvents,
                this::navigateBack
        );
    }

    /**
     * The dialog parameters are unused; any press leaves the signup screen.
     */
    private void navigateBack(DialogInterface dialogInterface, int which) {
        FragmentKt.findNavController(this).popBackStack();
    }

    /**
     * A positive answer adds to the calendar only the classes whose merged message list is null or
     * empty. Example: three returned classes, one carrying a message, give two events. Any other
     * button leaves the screen.
     */
    private void onBookingSummaryResult(ArrayList<ClassData> classes, DialogInterface dialog, int result) {
        if (result == DialogInterface.BUTTON_POSITIVE) {
            ArrayList<ClassData> filteredClasses = new ArrayList<>();
            for (ClassData classData : classes) {
                if (classData.getMergedMessages() == null || classData.getMergedMessages().size() == 0) {
                    filteredClasses.add(classData);
                }
            }
            addToCalendar(filteredClasses);
        } else {
            FragmentKt.findNavController(this).popBackStack();
        }
    }

    /**
     * Dismissing the summary starts the share intent for the class, whichever button closed it.
     */
    private void onBookingSummaryDismissed(DialogInterface dialog) {
        openBookingActivity();
    }

    private void onEditProfileResult(ActivityResult res) {
        if (res.getResultCode() == Activity.RESULT_OK) {
            resultOk = true;
        }
    }

    private void retryCalendarPermission(DialogInterface dialogInterface) {
        requestPermissions(CalendarPermissions.Companion.getCalendarPermissions(), 273);
    }

    /**
     * The class description id is passed as the program id; before the schedule loads the click
     * does nothing.
     */
    private void onBookClicked(View view) {
        if (classSchedule != null) {
            bookClasses(classSchedule.getClassDescription()
                    .getId());
        }
    }

    /**
     * Only action value 3 opens the profile editor, and its result comes back through
     * onEditProfileResult.
     */
    private void onUpdateProfileResult(String requestKey, Bundle result) {
        int action = result.getInt("book.info.dialog.result.action");
        if (action == 3) {
            Activity context = getActivity();
            if (context != null) {
                Intent editProfile = new Intent(context, EditProfileActivity.class);
                editProfileLauncher.launch(editProfile);
            }
        }
    }

    /**
     * Action value 3 navigates to the profile update destination; other values leave the user
     * here.
     */
    private void onUpdateBillingResult(String requestKey, Bundle result) {
        int action = result.getInt("book.info.dialog.result.action");
        if (action == 3) {
            FragmentKt.findNavController(this)
                    .navigate(ScheduleClassSignupDirections.Companion.profileUpdateCCDirections());
        }
    }

    /**
     * Called from onCreate with this fragment as lifecycle owner. The keys must match the ones
     * passed to ProfileNavigator.showInfoDialog in onRetryRequested and onSuccess, or the dialog
     * answers are lost.
     */
    private void registerResultListeners() {
        getParentFragmentManager().setFragmentResultListener("book.info.dialog.update.profile", this, this::onUpdateProfileResult);
        getParentFragmentManager().setFragmentResultListener("book.info.dialog.update.billing.info", this, this::onUpdateBillingResult);
    }

    private void openBookingActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = ShareIntents.shareClass(activity, appSettings, classObject);
            activity.startActivity(intent);
        }
    }

    /**
     * Calls the same date builder as bookClasses with the same fields, so row 4 shows exactly how
     * many sessions a booking would request.
     */
    private void updateReservationCount() {
        if (classSchedule != null) {
            List<Date> list = AddClientsToClassesPresenter.buildSignupDates(daysOfWeek, everyAmount, selectedDays, everyType, classSchedule, startDate, endDate);
            reservationCells.get(4).setText("" + list.size());
        }
    }

    /**
     * Treats missing location settings as subsInRed false before binding the class header.
     */
    private void updatePriceDetails() {
        GymSettings gymLocationProperties = SessionStore.getInstance(getActivity())
                .getGymSettings();
        LocationMBOSettings locationSettings = SessionStore.getInstance(getActivity()).getLocationSettings();
        boolean subsEnrolledInRed = (locationSettings != null) ? locationSettings.getSubsInRed() : false;
        reservationViews.bindClassType(classObject, gymLocationProperties, subsEnrolledInRed);
    }

    /**
     * Builds the five rows from R.array.reservation_items; the loop index picks each row's
     * content, and any index past 4 keeps the text "Error" with no arrow. Requires classObject,
     * startDate and endDate to be set, which onCreate does when the arguments carry a class.
     */
    private void setupReservationList() {
        // Retrieve values from resources
        Resources res = getResources();
        String[] typeValues = res.getStringArray(R.array.every_types);
        String[] amountValues = res.getStringArray(R.array.every_amount);

        // Prepare the values if this is a new instance
        if (daysOfWeek == null || selectedDays == null) {
            daysOfWeek = new String[]{dayNameFormat.format(classObject.getStartDate())};
            selectedDays = new boolean[]{true};
        }

        // Missing interval values default to the first entry of each resource array.
        if (everyAmount == null) {
            everyAmount = amountValues[0];
        }
        if (everyType == null) {
            everyType = typeValues[0];
        }

        // Prepare the resources for the reservation list
        reservationCells = new ArrayList<ReservationCellInfo>();
        String[] reservationItems = getResources().getStringArray(R.array.reservation_items);
        for (int i = 0; i < reservationItems.length; ++i) {
            ReservationCellInfo cellInfo = new ReservationCellInfo();
            cellInfo.setTitle(reservationItems[i]);

            String cellText = "Error";
            boolean showArrow = true;

            switch (i) {
                case 0:
                    cellText = getString(R.string.reservation_weeks_row, everyAmount, everyType);
                    break;
                case 1:
                    String[] selectedDaysOfWeek = new String[daysOfWeek.length];
                    int index = 0;

                    for (int x = 0; x < daysOfWeek.length; x++) {
                        if (selectedDays[x]) {
                            selectedDaysOfWeek[index] = daysOfWeek[x];
                            index++;
                        }
                    }

                    // Remove null's at end of the array
                    String[] dayText = new String[index];
                    System.arraycopy(selectedDaysOfWeek, 0, dayText, 0, dayText.length);
                    cellText = StringUtils.join(dayText, " - ");
                    break;
                case 2:
                    cellText = String.format("(%s)", this.dateFormat.format(this.startDate));
                    break;
                case 3:
                    cellText = String.format("(%s)", this.dateFormat.format(this.endDate));
                    break;
                case 4:
                    // The count starts at one and is refreshed by updateReservationCount once the
                    // schedule is known; this row has no arrow because tapping it opens nothing.
                    cellText = "1";
                    showArrow = false;
                    break;
                default:
                    showArrow = false;
                    break;
            }

            cellInfo.setText(cellText);
            cellInfo.setShowArrow(showArrow);
            reservationCells.add(cellInfo);
        }

        // The adapter holds the same list object, so listeners change cells in place and only need
        // notifyDataSetChanged.
        reservationAdapter = new ReservationAdapter(getActivity(), reservationCells);
        reservationList.setAdapter(reservationAdapter);
        reservationList.setOnItemClickListener(this);
    }

    /**
     * Compares calendar days only, by year and then day of year, so the time of day never matters.
     * Example: start on day 40 of a year; an end on day 40 of that year is accepted, day 39 is
     * rejected with an error dialog, and any day of a later year is accepted.
     */
    private void setEndDate(int date, int month, int year) {
        // Check the new end date against the chosen start date
        GregorianCalendar gcompare = new GregorianCalendar(year, month, date);
        Calendar gcalendar = Calendar.getInstance();
        gcalendar.setTime(startDate);

        int endDay = gcompare.get(Calendar.DAY_OF_YEAR);
        int endYear = gcompare.get(Calendar.YEAR);
        int classDay = gcalendar.get(Calendar.DAY_OF_YEAR);
        int classYear = gcalendar.get(Calendar.YEAR);

        if (classYear < endYear || (classYear == endYear && classDay <= endDay)) {
            endDate = gcompare.getTime();
            String endDateString = String.format("(%s)", this.dateFormat.format(endDate));
            reservationCells.get(3)
                    .setText(endDateString);

            updateReservationCount();
            reservationAdapter.notifyDataSetChanged();
        } else {
            ApplicationException error = new ApplicationException(getString(R.string.class_signup_date_end_before_start));
            getDialogHelper().showErrorWithTitle(error);
        }
    }

    /**
     * The new start must fall on or after the class's first day, compared the same way as in
     * setEndDate. If it lands after the current end, the end moves to the same day through
     * setEndDate, which also refreshes row 3.
     */
    private void setStartDate(int date, int month, int year) {
        // Check the new start date against the start time of the class
        GregorianCalendar gcompare = new GregorianCalendar(year, month, date);
        Calendar gcalendar = Calendar.getInstance();
        gcalendar.setTime(classObject.getStartDate());

        int startDay = gcompare.get(Calendar.DAY_OF_YEAR);
        int startYear = gcompare.get(Calendar.YEAR);
        int classDay = gcalendar.get(Calendar.DAY_OF_YEAR);
        int classYear = gcalendar.get(Calendar.YEAR);

        if (classYear < startYear || (classYear == startYear && classDay <= startDay)) {
            // startDate is assigned before setEndDate runs so that method's comparison against it
            // passes for the equal day.
            startDate = gcompare.getTime();
            if (startDate.after(endDate)) {
                setEndDate(date, month, year);
            }
            String startDateString = String.format("(%s)", this.dateFormat.format(startDate));
            reservationCells.get(2)
                    .setText(startDateString);

            updateReservationCount();
            reservationAdapter.notifyDataSetChanged();
        } else {
            ApplicationException error = new ApplicationException(getString(R.string.class_signup_date_start_before_class));
            getDialogHelper().showErrorWithTitle(error);
        }
    }


    private MBAuthWrapper getAuthWrapper() {
        return authWrapper.getValue();
    }

    /**
     * Rebuilds the weekday arrays from the schedule's day keys and preselects only the key
     * matching the class start's abbreviated weekday ("%ta", case-insensitive). Example: keys
     * {Mon, Thu} with a class starting on a Thursday give flags {false, true}.
     */
    @Override
    public void onScheduleLoaded(ClassSchedule schedule) {
        classSchedule = schedule;
        selectedDays = new boolean[0];
        daysOfWeek = new String[0];
        Set<String> daysOfWeekSet = schedule.getDaysOfWeekString()
                .keySet();
        daysOfWeek = new String[daysOfWeekSet.size()];
        selectedDays = new boolean[daysOfWeek.length];
        daysOfWeek = daysOfWeekSet.toArray(daysOfWeek);
        for (int i = 0; i < daysOfWeek.length; i++) {
            String classStartDay = String.format("%ta", classObject.getStartDate());
            if (classStartDay.equalsIgnoreCase(daysOfWeek[i])) {
                selectedDays[i] = true;
            }
        }
        // Clearing needsBooking stops onResume from loading the schedule again.
        needsBooking = false;
        updateReservationCount();
        getDialogHelper().dismissProgressDialog();
    }

    /**
     * Makes a call to retrieve class schedule information.
     */
    protected void bookClass() {
        // The progress dialog is closed by onScheduleLoaded or by one of the error callbacks.
        getDialogHelper().showProgressDialog(R.string.progress_dialog_processing_message);

        // Attempt to load the schedule information.
        signupPresenter.loadClassSchedule(classObject);
    }

    private void requestCalendarPermission(DialogInterface dialog) {
        requestPermissions(CalendarPermissions.Companion.getCalendarPermissions(), 273);
    }

    /**
     * The index is the tapped row position. The interval and day dialogs are built once and
     * reused. The date pickers are new each time, start at the current value, and record which
     * field they edit. Row 4 and any other position return null, so the tap does nothing.
     */
    protected DialogFragment createDatePickerDialog(int index) {
        switch (index) {
            case 0:
                if (everyDialog == null) {
                    everyDialog = EveryDialogFragment.newInstance(R.string.class_signup_make_this_reservation_every,
                            everyAmount, everyType, everyListener);
                }
                return everyDialog;
            case 1:
                if (dayPickerDialog == null) {
                    dayPickerDialog = DayPickerDialogFragment.newInstance(R.string.class_signup_select_day, daysOfWeek,
                            selectedDays, dayPickerListener);
                }
                return dayPickerDialog;
            case 2:
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(startDate);

                int startYear = calendar.get(Calendar.YEAR);
                int startMonth = calendar.get(Calendar.MONTH);
                int startDay = calendar.get(Calendar.DAY_OF_MONTH);
                datePickerIndex = 2;
                return DatePickerDialogFragment.newInstance(calendarListener, startYear, startMonth,
                        startDay);

            case 3:
                Calendar calendar2 = new GregorianCalendar();
                calendar2.setTime(endDate);

                int endYear = calendar2.get(Calendar.YEAR);
                int endMonth = calendar2.get(Calendar.MONTH);
                int endDay = calendar2.get(Calendar.DAY_OF_MONTH);
                datePickerIndex = 3;
                return DatePickerDialogFragment.newInstance(calendarListener, endYear, endMonth,
                        endDay);

        }
        return null;
    }

    @Override
    public void onClassesAdded(Integer[] classIds, boolean signedUp, AddClientsToClassesResponse response) {
        // Fires for success and for failure; the summary dialog and the analytics event are shown
        // or sent in both cases.
        getDialogHelper().dismissProgressDialog();

        // Common analytics parameters
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put("clientID", String.valueOf(getAuthWrapper().getUserId()));
        analyticsParams.put("classIDs", TextUtils.join(",", classIds));
        analyticsParams.put("isWaitList", String.valueOf(false));
        analyticsParams.put("API response Status", response.getStatus());
        ArrayList<ClassData> classes = new ArrayList<>(response.getClasses());
        if (response.isSuccess()) {
            Analytics.logAction("Add Client to Class", "class-details", "class-booking", "add-client", "completed");
            // On success the returned classes are sorted by date and the earliest one drives the
            // review reminder and the local visit; this assumes a successful response carries at
            // least one class.
            Collections.sort(classes, GetClassesResponse.getClassDataComparatorByDate());
            ClassData classData = classes.get(0);

            // Trigger notification for first class's review
            Visit visit = new Visit();
            visit.setId(classData.getId());
            visit.setName(classData.getClassDescription()
                    .getName());
            String startDate = DateFormatsKt.formatTime(classData.getStartDateTime());
            visit.setStartDateTime(classData.getStartDateTime());
            String endDate = DateFormatsKt.formatDate(classData.getEndDateTime());
            visit.setEndDateTime(classData.getEndDateTime());

            if (appSettings.isReviewNotificationEnabled()) {
                String appName;
                // Uses the installed app label when application info is available, otherwise the
                // app_name string.
                if (getFMAApplication().getApplicationInfo() != null) {
                    appName = getFMAApplication().getApplicationInfo()
                            .loadLabel(getFMAApplication().getPackageManager()).toString();
                } else {
                    appName = getString(R.string.app_name);
                }
                AlarmScheduler.scheduleClassReview(getContext(), classData.getId(), appSettings.getMasterLocationId(), appName, classData.getEndDateTime());
            }

            Visit[] updatedVisits = new Visit[]{visit};
            classObject.setVisits(updatedVisits);

            // Marks the local class object as booked so callers reading it see the new state; the
            // registered count rises only when the class has a capacity above zero.
            classObject.setStatus(new Status(2));
            if (classObject.getCapacity() > 0) {
                classObject.setNumberRegistered(classObject.getNumberRegistered() + 1);
            }

            // Notify geofence of new registered class appointment
            Activity activity = getActivity();
            // The geofence receiver is told to re-register only when location permission is
            // already granted.
            if (activity != null && CalendarPermissions.Companion.hasLocationPermission(activity)) {
                Intent intent = new Intent(getContext(), GeofenceRegistrationReceiver.class);
                intent.setAction(("com.weldaza.yogaroom.GEOFENCE_REGISTER"));
                getActivity().sendBroadcast(intent);
            }
        } else {
            Analytics.logAction("Add Client to Class", "class-details", "class-booking", "add-client", "failed");
            analyticsParams.put("ErrorMessage", response.getMergedErrorMessages());
        }

        // Add booking summary dialog
        DialogFragment dialog = ClassListDialog.newInstance(R.string.booking_summary, classes,
                (dialog1, which) -> onBookingSummaryResult(classes, dialog1, which),
                (dialog1) -> onBookingSummaryDismissed(dialog1)
        );

        DialogHelper.showFragmentDialog(getActivity(), dialog);

        AnalyticsTracker.getInstance()
                .trackEventWithParams("AddClientsToClasses", analyticsParams);
    }

    @Override
    public void onError(Exception e) {
        getDialogHelper().dismissProgressDialog();
        getDialogHelper().showNetworkErrorDialog();

    }

    /**
     * Dialog fragments survive recreation, but the listeners they held belong to the old fragment
     * instance, so the current instance's listeners are set again. A ClassListDialog gets fresh
     * lambdas built from its "items" argument.
     */
    protected void attachDialogListeners(DialogFragment fragment) {
        if (fragment instanceof DatePickerDialogFragment) {
            ((DatePickerDialogFragment) fragment).setListener(this.calendarListener);
        } else if (fragment instanceof EveryDialogFragment) {
            ((EveryDialogFragment) fragment).setListener(this.everyListener);
        } else if (fragment instanceof DayPickerDialogFragment) {
            ((DayPickerDialogFragment) fragment).setListener(this.dayPickerListener);
        } else if (fragment instanceof ClassListDialog) {
            ArrayList<ClassData> classes = fragment.requireArguments().getParcelableArrayList("items");
            ((ClassListDialog) fragment).setListeners((dialog1, which) -> onBookingSummaryResult(classes, dialog1, which),
                    (dialog1) -> onBookingSummaryDismissed(dialog1));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Result listeners are registered first so answers from the profile dialogs reach this
        // instance.
        super.onCreate(savedInstanceState);

        registerResultListeners();
        // Read the navigation arguments
        Bundle parameters = getArguments();
        if (parameters != null) {
            ScheduleClassSignupFragmentArgs args = ScheduleClassSignupFragmentArgs.fromBundle(parameters);
            classObject = args.getClassTypeObject();
        }

        // A fresh instance must load the schedule; a restored one clears this below because the
        // schedule is restored with it.
        needsBooking = true;

        if (savedInstanceState == null) {
            if (classObject != null) {
                // New Date copies keep startDate and endDate independent of the class object's own
                // date.
                startDate = new Date(classObject.getStartDate()
                        .getTime());
                endDate = new Date(classObject.getStartDate()
                        .getTime());
            }
        } else {
            // Restore this fragment's data
            Long startDate = savedInstanceState.getLong("SAVED_START_DATE");
            Long endDate = savedInstanceState.getLong("SAVED_END_DATE");

            Calendar calendar = Calendar.getInstance();
            // Retrieve the backed up date
            calendar.setTimeInMillis(startDate);
            this.startDate = calendar.getTime();
            // Retrieve the backed up date
            calendar.setTimeInMillis(endDate);
            this.endDate = calendar.getTime();

            datePickerIndex = savedInstanceState.getInt("SAVED_DATE_PICKER_INDEX");

            everyAmount = savedInstanceState.getString("SAVED_EVERY_AMOUNT_VALUE");

            everyType = savedInstanceState.getString("SAVED_EVERY_TYPE_VALUE");
            daysOfWeek = savedInstanceState.getStringArray("SAVED_DAYS_OF_WEEK");
            selectedDays = savedInstanceState.getBooleanArray("SAVED_SELECTED_DAYS_OF_WEEK");

            classSchedule = savedInstanceState.getParcelable("SAVED_CLASS_SCHEDULE");
            needsBooking = false;
        }
        // The presenter is created only once per instance and takes this fragment both as its host
        // and as its callback.
        if (signupPresenter == null) {
            signupPresenter = new AddClientsToClassesPresenter(this, SessionStore.getInstance(getFMAApplication()), this);
        }
        appSettings = SessionStore.getInstance(getFMAApplication());

        // After recreation, any dialog still showing is linked back to this instance's listeners.
        if (savedInstanceState != null)
            if (getActivity() != null) {
                DialogFragment dialogFragment = DialogHelper.findDialogFragment(getActivity());
                if (dialogFragment != null) {
                    attachDialogListeners(dialogFragment);
                }
            }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_schedule_class_signup, container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with no dialog return null and are ignored.
        DialogFragment dialog = createDatePickerDialog(position);
        if (dialog != null) {
            DialogHelper.showFragmentDialog(getActivity(), dialog);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the progress dialog and detaches the callbacks so presenter results do not reach
        // a paused fragment; onResume restores both.
        getDialogHelper().dismissProgressDialog();
        signupPresenter.clearListeners();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 273 is the request code used by every calendar permission request in this class; any
        // other code goes to the base class.
        if (requestCode == 273) {
            boolean hasPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                // On grant, the classes stored in the arguments by addToCalendar are retried.
                Bundle extras = getArguments();
                if (extras != null) {
                    ArrayList<ClassData> savedPermissionsObject = extras.getParcelableArrayList("CalendarHelper.SAVED_PERMISSION_OBJECT");
                    addToCalendar(savedPermissionsObject);
                }
            } else {
                // Permission has been denied
                if (shouldShowRequestPermissionRationale(CalendarPermissions.Companion.getCalendarPermissionName())) {
                    String title = getString(R.string.permissions_request_title);
                    String message = getString(R.string.permissions_request_calendar, getString(R.string.app_name));
                    getDialogHelper().showIconDialogWithListener(title, message, FontAwesomeIcons.fa_calendar, R.color.primaryAction, this::retryCalendarPermission);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set again here because onPause cleared it.
        signupPresenter.onResume();
        signupPresenter.setListener(this);
        updateReservationCount();
        // A request still running is shown with the progress dialog again. Otherwise a successful
        // profile edit retries the booking once, or a missing schedule is loaded.
        if (signupPresenter.isBusy()) {
            getDialogHelper().showProgressDialog(R.string.progress_dialog_processing_message);
        } else {
            if (resultOk && classSchedule != null) {
                resultOk = false;
                bookButton.performClick();
            } else if (needsBooking) {
                bookClass();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Requires startDate and endDate to be non-null, which holds whenever onCreate received a
        // class.
        outState.putLong("SAVED_START_DATE", startDate.getTime());
        outState.putLong("SAVED_END_DATE", endDate.getTime());
        outState.putInt("SAVED_DATE_PICKER_INDEX", datePickerIndex);
        outState.putString("SAVED_EVERY_AMOUNT_VALUE", everyAmount);
        outState.putString("SAVED_EVERY_TYPE_VALUE", everyType);
        outState.putStringArray("SAVED_DAYS_OF_WEEK", daysOfWeek);
        outState.putBooleanArray("SAVED_SELECTED_DAYS_OF_WEEK", selectedDays);
        outState.putParcelable("SAVED_CLASS_SCHEDULE", classSchedule);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Toolbar toolbar = view.findViewById(R.id.appToolbar);
        NavController navController = FragmentKt.findNavController(this);
        final AppBarConfiguration configuration =
                new AppBarConfiguration.Builder(navController.getGraph()).build();
        NavigationUI.setupWithNavController(toolbar, navController, configuration);
        this.reservationViews = new ClassInfoBinder(view);

        this.bookButton = view.findViewById(R.id.bookAction);
        this.reservationList = view.findViewById(R.id.class_reservation_list);

        // reservationList must be assigned before setupReservationList, which sets its adapter and
        // click listener.
        setupReservationList();
        bookButton.setOnClickListener(this::onBookClicked);
        updatePriceDetails();
    }

    /**
     * Makes a call to sign up for the class on the specified dates.
     */
    protected void bookClasses(final Integer programId) {
        // Requires classSchedule to be non-null; onBookClicked checks this before calling.
        getDialogHelper().showProgressDialog(R.string.progress_dialog_processing_message);

        // Uses the same inputs as updateReservationCount, so the booked dates match the shown
        // count.
        List<Date> signUpDates =
                AddClientsToClassesPresenter.buildSignupDates(daysOfWeek, everyAmount, selectedDays, everyType, classSchedule, startDate, endDate);

        // Attempt to add the client to the selected class.
        signupPresenter.addClientsToClasses(SessionStore.getInstance(getFMAApplication()), signUpDates, startDate, endDate, programId, classSchedule.getId());
    }

    @Override
    public void onRetryRequested() {
        getDialogHelper().dismissProgressDialog();
        // The billing dialog's key routes its answer to onUpdateBillingResult.
        ProfileNavigator.INSTANCE.showInfoDialog(FragmentKt.findNavController(this),
                getString(R.string.profile_missing_billing_info_title),
                getString(R.string.profile_missing_billing_info),
                getString(R.string.profile_missing_billing_info_button),
                getString(R.string.not_now),
                "book.info.dialog.update.billing.info"
        );
    }

    @Override
    public void onSuccess(AllowCreateProfileResult allowCreateProfileResult) {
        getDialogHelper().dismissProgressDialog();
        // When a profile may be created, the info dialog's key routes the answer to
        // onUpdateProfileResult and the profile editor. Otherwise the user goes to the
        // call-to-complete-profile screen with the phone numbers and the BOOK action.
        if (allowCreateProfileResult.getAllowCreateProfile()) {
            ProfileNavigator.INSTANCE.showInfoDialog(FragmentKt.findNavController(this),
                    getString(R.string.profile_missing_required_fields_title),
                    getString(R.string.profile_missing_required_fields),
                    getString(R.string.profile_missing_required_fields_button),
                    getString(R.string.not_now),
                    "book.info.dialog.update.profile"
            );
        } else {
            ProfileNavigator.INSTANCE.navigateToCallToCompleteProfile(FragmentKt.findNavController(this), allowCreateProfileResult.getPhoneNumber(),
                    allowCreateProfileResult.getFormattedPhoneNumber(),
                    CallToCompleteProfileFragment.Action.BOOK
            );
        }
    }

    @Override
    public void onFailure(final Exception e) {

        // Volley errors show the network dialog; any other exception is shown with its own title
        // and message.
        if (e instanceof VolleyError) {
            getDialogHelper().dismissProgressDialog();
            getDialogHelper().showNetworkErrorDialog();
        } else {
            getDialogHelper().dismissProgressDialog();
            getDialogHelper().showErrorWithTitle(e);
        }
    }

    @Override
    public void onNoClasses() {
        // An empty schedule answer makes the presenter retry instead of reporting an error to the
        // user.
        signupPresenter.retry();
    }


}
