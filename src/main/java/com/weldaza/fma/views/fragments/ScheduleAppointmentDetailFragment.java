/*
 * Shows one appointment and lets the member book it or cancel it. The screen gets its appointment
 * in one of two ways: a ScheduleItem passed in the arguments, or a site ID and visit ID that are
 * fetched and mapped into a ScheduleItem, a Visit and a cancel status. A null visit means the
 * screen is booking: it loads the open start times and sends bookings through
 * AppointmentBookingPresenter. A non-null visit means the screen is cancelling: it watches the
 * visit's cancel status and sends cancellations through the same presenter. Login, checkout,
 * profile and billing detours return through activity-result launchers and fragment-result
 * listeners, and these re-enter startBooking or set the paymentCompleted flag.
 */
package com.weldaza.fma.views.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.analytics.Analytics;
import com.weldaza.fma.cart.AppointmentBookingPresenter;
import com.weldaza.fma.cart.VisitCancelController;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.core.error.ApplicationException;
import com.weldaza.fma.feature.authentication.AuthenticationActivity;
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs;
import com.weldaza.fma.feature.book.data.mappers.AppointmentVisitMapper;
import com.weldaza.fma.feature.navigation.ProfileNavigator;
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment;
import com.weldaza.fma.feature.profile.EditProfileActivity;
import com.weldaza.fma.feature.profile.identity.AllowCreateProfileResult;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.toolbar.ToolbarUtilsKt;
import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.LocationMBOSettings;
import com.weldaza.fma.model.ScheduleItem;
import com.weldaza.fma.model.Time;
import com.weldaza.fma.model.Visit;
import com.weldaza.fma.model.views.ReservationCellInfo;
import com.weldaza.fma.support.AlarmScheduler;
import com.weldaza.fma.support.ButtonStyler;
import com.weldaza.fma.support.CalendarDialogs;
import com.weldaza.fma.support.CalendarPermissions;
import com.weldaza.fma.support.DialogFactory;
import com.weldaza.fma.support.DialogHelper;
import com.weldaza.fma.support.NavigationHelper;
import com.weldaza.fma.support.ShareIntents;
import com.weldaza.fma.views.fragments.adapters.ReservationAdapter;
import com.weldaza.fma.views.fragments.dialogs.NotesDialogFragment;
import com.weldaza.fma.views.fragments.dialogs.SingleValuePickerDialog;
import com.weldaza.fma.views.fragments.binders.ClassInfoBinder;
import com.weldaza.yogaroom.R;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.galrelor.data.services.network.TokenRequestManager;
import com.galrelor.domain.AppointmentTypeVisit;
import com.galrelor.domain.VisitCancelStatus;
import com.galrelor.domain.apiModels.VisitCancelModel;

import app.dialog.IconDialogBuilder.ShareListener;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ScheduleAppointmentDetailFragment extends BaseFragment implements AdapterView.OnItemClickListener, AppointmentBookingPresenter.BookingListener, VisitCancelController.VisitCancelListener, Toolbar.OnMenuItemClickListener {
    private ClassInfoBinder summaryView;

    /**
     * Set from the arguments or saved state in onCreate, or by onVisitLoaded; refreshDetails and
     * populateList read it without a null check, so they must run only after it is set.
     */
    private ScheduleItem scheduleItem;
    /**
     * A non-null value switches the screen from booking to cancelling: the time row loses its
     * arrow and picker, the button becomes cancel, and startBooking confirms a cancellation.
     */
    private Visit visit;
    /**
     * Null until onCancelled or onVisitLoaded sets it; while it is null, refreshDetails asks the
     * presenter to watch the visit.
     */
    private VisitCancelStatus cancelStatus;

    private AppointmentBookingPresenter actionPresenter;
    private Button appointmentButton;

    /**
     * Rows in fixed order: 0 location, 1 start, 2 end, and 3 notes only when that row was not
     * skipped. Null until populateList builds it.
     */
    private List<ReservationCellInfo> cellInfos;
    private ReservationAdapter adapter;
    private final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    /**
     * The start time that gets booked. refreshDetails keeps it in step with the rows, and the
     * picker listener replaces it.
     */
    private Date selectedStartTime;
    private SingleValuePickerDialog startTimeDialog;
    /**
     * Kept so refreshDetails can reattach notesListener when the framework restores a shown
     * NotesDialogFragment.
     */
    private NotesDialogFragment notesDialog;
    private SessionStore appContainer;

    /**
     * Held in a field so the same listener instance is given to a new notes dialog and to one
     * restored after recreation.
     */
    private final NotesDialogFragment.NotesListener notesListener = this::onNotesChanged;
    private final SingleValuePickerDialog.ValuePickedListener startTimeListener = new SingleValuePickerDialog.ValuePickedListener() {
        @Override
        public void onValuePicked(NumberPicker picker, String title, int value) {
            // The picked index lines up with availableTimes because createItemDialog builds the
            // picker's labels from that list in the same order.
            selectedStartTime = availableTimes.get(value).getDateTime();
            refreshDetails();
        }
    };
    /**
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called before the fragment is created.
     */
    private final ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onLoginResult);
    private final ActivityResultLauncher<Intent> checkoutLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCheckoutResult);
    /**
     * A successful profile edit goes to onPaymentResult, which sets paymentCompleted, so the next
     * onResume starts the booking again.
     */
    private final ActivityResultLauncher<Intent> editProfileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPaymentResult);
    /**
     * Set by a successful profile edit or a credit card update, and read once by onResume, which
     * clears it and restarts the booking. When purchasing is enabled, a true value also keeps
     * onPaymentRequired from opening checkout again.
     */
    private boolean paymentCompleted = false;
    /**
     * Empty until the availability call returns. For an existing visit it holds one entry, the
     * visit's start.
     */
    private ArrayList<Time> availableTimes = new ArrayList<>();

    private String notes = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are registered here, with this fragment as lifecycle owner, so results sent
        // while the fragment is stopped are delivered once it is started again.
        registerResultListeners();
        Bundle bundle = getArguments();

        if (bundle != null && bundle.containsKey("scheduleItem")) {
            scheduleItem = (ScheduleItem) bundle.getSerializable("scheduleItem");
        }

        // Created only once per instance; onPause detaches its listeners and onResume reattaches
        // them.
        if(actionPresenter == null) {
            actionPresenter = new AppointmentBookingPresenter(this, getFMAApplication().getCredentialsManager(), this);
        }

        // Saved state replaces whatever the arguments supplied, so a restored screen keeps the
        // visit and times it had loaded instead of starting over.
        if (savedInstanceState != null) {
            scheduleItem = savedInstanceState.getParcelable(SAVED_SCHEDULE_ITEM);
            visit = savedInstanceState.getParcelable(SAVED_VISIT);
            availableTimes = savedInstanceState.getParcelableArrayList(SAVED_SCHEDULE_TIMES);
            notes = savedInstanceState.getString(SAVED_NOTES);
            long startTime = savedInstanceState.getLong(SAVED_SELECTED_START_TIME);
            // onSaveInstanceState writes -1 for "no selection", and that value is read back as
            // null here.
            selectedStartTime = startTime == -1 ? null : new Date(startTime);
            // The cancel status is stored by ordinal and the key is left out when the status is
            // null; the default of -1 then keeps cancelStatus null.
            int cancelStatusOrdinal = savedInstanceState.getInt(SAVED_CANCEL_STATUS, -1);
            if (cancelStatusOrdinal >= 0) {
                cancelStatus = VisitCancelStatus.values()[cancelStatusOrdinal];
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_appointment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.appToolbar);
        NavController navController = FragmentKt.findNavController(this);
        NavigationUI.setupWithNavController(toolbar, navController, new AppBarConfiguration.Builder(navController.getGraph()).build());

        // Only a modal presentation gets a close button, and it finishes the whole host activity.
        if (getArguments() != null && getArguments().getBoolean("isModal", false)) {
            ToolbarUtilsKt.withCloseButton(toolbar, this::onModalClose);
        }

        // Must be assigned before refreshDetails runs, because refreshDetails reads location
        // settings from it.
        appContainer = getFMAApplication().getCredentialsManager();
        summaryView = new ClassInfoBinder(view);
        appointmentButton = view.findViewById(R.id.appointment_button);
        appointmentButton.setOnClickListener(this::onBookClick);
        GymSettings gymSettings = appContainer.getLocationInfo() != null ? appContainer.getLocationInfo().getSettings() : null;
        // The button is hidden only when the setting is present and explicitly false; a missing
        // setting or missing location info leaves it visible.
        if (gymSettings != null && gymSettings.getAllowAppointmentsSignUp() != null && !gymSettings.getAllowAppointmentsSignUp()) {
            appointmentButton.setVisibility(View.GONE);
            paymentCompleted = false;
        } else {
            appointmentButton.setVisibility(View.VISIBLE);
        }

        Bundle bundle = getArguments();
        // A ScheduleItem that is already known builds the rows now. Otherwise the visit is fetched
        // by ID, and onVisitLoaded builds the rows once the response arrives.
        if (scheduleItem != null) {
            populateList(view);
        } else if (bundle != null && bundle.containsKey("siteId") && bundle.containsKey("appointmentVisitId")) {
            loadVisitById(bundle.getLong("siteId"), bundle.getLong("appointmentVisitId"));
        }
        toolbar.inflateMenu(R.menu.menu_appointment_detail);
        toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves the click open for other handlers even after sharing.
        if (item.getItemId() == R.id.share) {
            shareAppointment();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The progress dialog is dismissed and presenter callbacks are cut off while paused.
        // onResume shows a loading dialog again if work is still running.
        getDialogHelper().dismissProgressDialog();
        if(actionPresenter != null){
            actionPresenter.clearListeners();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(SAVED_SCHEDULE_ITEM, scheduleItem);
        outState.putParcelable(SAVED_VISIT, visit);
        outState.putParcelableArrayList(SAVED_SCHEDULE_TIMES, availableTimes);
        // -1 marks "no selection", and onCreate reads it back as null.
        outState.putLong(SAVED_SELECTED_START_TIME, selectedStartTime != null ? selectedStartTime.getTime() : -1);
        outState.putString(SAVED_NOTES, notes);
        // The key is omitted when the status is null so that the restore default of -1 applies.
        if (cancelStatus != null) {
            outState.putInt(SAVED_CANCEL_STATUS, cancelStatus.ordinal());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is reattached on every resume because onPause clears it.
        actionPresenter.onResume();
        actionPresenter.setListener(this);

        // When the ScheduleItem is still loading by ID, nothing happens here; onVisitLoaded does
        // the first refresh.
        if (scheduleItem != null) {
            refreshDetails();
            // Checked first so a request still running after a pause or recreation shows its
            // spinner instead of starting another load.
            if (actionPresenter.isBusy()) {
                getDialogHelper().showLoadingDialog();
            } else if (paymentCompleted) {
                paymentCompleted = false;
                startBooking();
            } else if (availableTimes != null && availableTimes.size() != 0) {
                refreshDetails();
            } else {
                // Reached when no times are held, for example on a first start or after an empty
                // result.
                loadAvailableTimes();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // Only rows 1 (start time) and 3 (notes) produce a dialog; the other rows return null and
        // the click does nothing.
        DialogFragment fragment = createItemDialog(position);
        if (fragment != null && getActivity() != null) {
            DialogHelper.showFragmentDialog(getActivity(), fragment);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The appointment waiting for permission was stored in the arguments by addToCalendar, so
        // adding it resumes here once the permission is granted.
        if (requestCode == REQUEST_PERMISSION_CALENDAR_CODE) {
            // An empty result array counts as denied; on denial nothing further happens.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                Bundle args = getArguments();
                if (args != null) {
                    addToCalendar(args.getParcelable(SAVED_PERMISSION_OBJECT));
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Each request key matches the key used by the dialog or screen that sends the result; the
     * billing and profile keys are the ones passed to showInfoDialog.
     */
    private void registerResultListeners() {
        getParentFragmentManager().setFragmentResultListener(PROFILE_CREDIT_CARD_RESULT, this, this::onCreditCardUpdated);
        getParentFragmentManager().setFragmentResultListener(PROFILE_DIALOG_UPDATE_REQUEST, this, this::onProfileUpdateRequested);
        getParentFragmentManager().setFragmentResultListener(BILLING_DIALOG_UPDATE_REQUEST, this, this::onBillingUpdateRequested);
    }

    private void loadAvailableTimes() {
        // A new booking asks the server for open start times, and onSessionTimes receives them. An
        // existing visit needs no request: its own start becomes the only entry.
        if (visit == null) {
            getDialogHelper().showLoadingDialog();
            actionPresenter.loadAvailability(scheduleItem);
        } else {
            availableTimes = new ArrayList<>();
            Time time = new Time();
            time.setDateTime(visit.getStartDateTime());
            availableTimes.add(time);
            refreshDetails();
        }
    }

    /**
     * Recomputes the shown start and end, the summary, the rows and the button from the current
     * state. It expects scheduleItem, cellInfos, adapter and summaryView to be set already.
     */
    private void refreshDetails() {
        FragmentActivity fragmentActivity = getActivity();
        GymSettings gymSettings = SessionStore.getInstance(fragmentActivity).getGymSettings();
        String startTime;
        Date end = scheduleItem.getEndDateTime();
        // With no times loaded, the scheduled start and end are shown and also become the selected
        // start.
        if (availableTimes.isEmpty()) {
            startTime = timeFormat.format(scheduleItem.getStartDateTime());
            selectedStartTime = scheduleItem.getStartDateTime();
        } else if (visit != null) {
            selectedStartTime = availableTimes.get(0).getDateTime();
            startTime = timeFormat.format(availableTimes.get(0).getDateTime());
            end = visit.getEndDateTime();
        } else if (selectedStartTime == null || selectedStartTime == scheduleItem.getStartDateTime()) {
            selectedStartTime = availableTimes.get(0).getDateTime();
            startTime = timeFormat.format(availableTimes.get(0).getDateTime());
            // With a session length in minutes, the end is the start plus that length; for
            // example, a start of 10:00 with a length of 45 adds 45 * 60 * 1000 = 2,700,000 ms,
            // giving 10:45. Without a length, the item's own end is kept.
            if (scheduleItem.getSessionType() != null && scheduleItem.getSessionType().getDefaultTimeLength() != null)
                end = new Date(availableTimes.get(0).getDateTime().getTime() + scheduleItem.getSessionType().getDefaultTimeLength() * 60 * 1000);
        } else {
            startTime = timeFormat.format(selectedStartTime);
            if (scheduleItem.getSessionType() != null && scheduleItem.getSessionType().getDefaultTimeLength() != null)
                end = new Date(selectedStartTime.getTime() + scheduleItem.getSessionType().getDefaultTimeLength() * 60 * 1000);
        }
        summaryView.bind(scheduleItem, gymSettings, selectedStartTime, end);

        // Update items
        cellInfos.get(1).setText(startTime);
        // Rows 1 and 2 always exist after populateList. Row 3 is updated only when the notes row
        // was built, which is when the list has four entries.
        String endTime = timeFormat.format(end);
        cellInfos.get(2).setText(endTime);

        if (cellInfos.size() == 4) {
            String notes = this.notes != null && !"".equals(this.notes)
                    ? this.notes
                    : "";
            cellInfos.get(3).setText(notes);
        }
        //noinspection NotifyDataSetChanged
        adapter.notifyDataSetChanged();

        if (visit != null) {
            // The first refresh of a visit asks for its cancel status. onCancelled then sets the
            // status and refreshes again, and this time the else branch hides or shows the button.
            if(this.cancelStatus == null){
                actionPresenter.watchWaitlist(visit, this);
            }else{
                appointmentButton.setVisibility((cancelStatus == VisitCancelStatus.NON_CANCELLABLE) ? View.GONE : View.VISIBLE);
            }
            // In cancel mode the button always reads cancel and uses the cancel colour, even while
            // the status is still loading.
            appointmentButton.setText(R.string.appointment_cancel);
            ButtonStyler.setButtonColor(appointmentButton, ContextCompat.getColor(appointmentButton.getContext(), R.color.cancelAction));
        } else {
            LocationMBOSettings settings = appContainer.getLocationSettings();
            // Locations set for direct confirmation book straight away; all others only send a
            // request, so the label differs.
            if (settings != null && settings.getApptDirectConfirm()) {
                appointmentButton.setText(R.string.appointment_book_appointment);
            } else {
                appointmentButton.setText(R.string.appointment_request_appointment);
            }
            ButtonStyler.setButtonColor(appointmentButton, ContextCompat.getColor(appointmentButton.getContext(), R.color.successAction));
        }

        if (fragmentActivity != null) {
            // After recreation a notes dialog may still be on screen, holding a listener from the
            // old instance; the listener is swapped for this instance's.
            DialogFragment fragment = DialogHelper.findDialogFragment(fragmentActivity);
            if (fragment instanceof NotesDialogFragment) {
                notesDialog = (NotesDialogFragment) fragment;
                notesDialog.setNotesListener(notesListener);
            }
        }
    }

    private void populateList(View view) {
        ListView listView = view.findViewById(android.R.id.list);

        // The rows are rebuilt from scratch each time, and a new adapter is bound, so calling this
        // again after onVisitLoaded replaces the old rows.
        cellInfos = new ArrayList<>();

        // The row titles come from a resource array, and its order decides which case fills each
        // row. Any index past 3 shows the text "Error".
        String[] cellTitles = getResources().getStringArray(R.array.appointment_detail_items);

        for (int i = 0; i < cellTitles.length; i++) {
            ReservationCellInfo cellInfo = new ReservationCellInfo();
            cellInfo.setTitle(cellTitles[i]);
            String text = null;
            switch (i) {
                case 0:
                    if (scheduleItem.getLocation() != null) {
                        text = scheduleItem.getLocation().getName();
                    }
                    break;
                case 1:
                    if (scheduleItem.getStartDateTime() != null) {
                        text = timeFormat.format(scheduleItem.getStartDateTime());
                    }
                    // The start time can only be changed before booking, so only then does the row
                    // show an arrow.
                    cellInfo.setShowArrow(visit == null);
                    break;
                case 2:
                    if (scheduleItem.getEndDateTime() != null) {
                        text = timeFormat.format(scheduleItem.getEndDateTime());
                    }
                    break;
                case 3:
                    cellInfo.setShowArrow(visit == null);
                    // An existing visit without notes gets no notes row
                    if (TextUtils.isEmpty(notes) && visit != null) {
                        // Skipping the row leaves three cells, and this size is how refreshDetails
                        // later tells that no notes row exists.
                        continue;
                    }
                    text = notes;
                    break;
                default:
                    text = "Error";
            }
            cellInfo.setText(text);
            cellInfos.add(cellInfo);
        }

        // The adapter holds the same cellInfos list that refreshDetails edits, so
        // notifyDataSetChanged is enough to redraw the rows.
        adapter = new ReservationAdapter(getActivity(), cellInfos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private DialogFragment createItemDialog(int position) {
        switch (position) {
            case 1: {
                // A booked visit has a fixed start, so no picker is offered.
                if (visit != null) {
                    return null;
                }
                String selected = selectedStartTime != null
                        ? timeFormat.format(selectedStartTime)
                        : null;
                // The picker's labels come from availableTimes the first time it opens. Later
                // opens reuse that dialog and only move its selection to the current start.
                if (startTimeDialog == null) {
                    List<String> formattedTimes = new ArrayList<>();
                    for (Time time : availableTimes) {
                        formattedTimes.add(timeFormat.format(time.getDateTime()));
                    }
                    startTimeDialog = SingleValuePickerDialog.newInstance(R.string.appointment_start_time_selector_title, formattedTimes, selected, startTimeListener);
                } else {
                    startTimeDialog.selectValue(selected);
                }
                return startTimeDialog;
            }
            case 3: {
                // One notes dialog is reused, and it is given the current notes each time it
                // opens.
                if (notesDialog == null) {
                    notesDialog = NotesDialogFragment.newInstance(R.string.appointment_notes, notes, notesListener);
                }
                notesDialog.setNotes(notes);
                return notesDialog;
            }
            default:
                return null;
        }
    }

    private void addToCalendar(Appointment appt) {
        FragmentActivity fragmentActivity = getActivity();
        // Without calendar permission, nothing is added yet. The appointment is parked in the
        // arguments, permission is requested (after a rationale dialog when the system advises
        // one), and onRequestPermissionsResult calls back in here. When the activity is null, this
        // check is skipped.
        if (fragmentActivity != null && !CalendarPermissions.Companion.hasCalendarPermission(fragmentActivity)) {
            Bundle args = getArguments();
            if (args == null) {
                // A fragment created without arguments gets a new Bundle, so the parked
                // appointment has a place to live.
                setArguments(args = new Bundle());
            }
            args.putParcelable(SAVED_PERMISSION_OBJECT, appt);
            if (shouldShowRequestPermissionRationale(CalendarPermissions.Companion.getCalendarPermissionName())) {
                getDialogHelper().showIconDialogWithListener(getString(R.string.permissions_request_title),
                        getString(R.string.permissions_request_calendar, getString(R.string.app_name)),
                        FontAwesomeIcons.fa_calendar, R.color.primaryAction, this::requestCalendarPermission);
            } else {
                requestPermissions(CalendarPermissions.Companion.getCalendarPermissions(), REQUEST_PERMISSION_CALENDAR_CODE);
            }
            // The rest of the method runs only once permission is held.
            return;
        }
        CalendarDialogs.Builder calSBuilder = new CalendarDialogs.Builder();
        calSBuilder.setTitle(appt.getSessionType().getName());
        // The event location is the two address lines joined as "address, address2".
        calSBuilder.setLocation(String.format("%s, %s", appt.getLocation().getAddress(), appt.getLocation().getAddress2()));
        calSBuilder.setStartTime(appt.getStartDateTime());
        calSBuilder.setEndTime(appt.getEndDateTime());
        List<CalendarDialogs.CalendarEventSerializable> events = new ArrayList<>();
        events.add(calSBuilder);
        // Closing the calendar dialog leaves this screen through navigateBackFromCalendar.
        CalendarDialogs.showAddToCalendarDialog(events, this::navigateBackFromCalendar, getActivity());
    }

    /**
     * Runs when the rationale dialog is acknowledged, and sends the same request code that
     * onRequestPermissionsResult checks for.
     */
    private void requestCalendarPermission(DialogInterface dialogInterface) {
        requestPermissions(CalendarPermissions.Companion.getCalendarPermissions(), REQUEST_PERMISSION_CALENDAR_CODE);
    }

    private void shareAppointment() {
        startActivity(ShareIntents.shareSession(getActivity(), scheduleItem));
    }

    /**
     * The loading dialog stays up until onVisitLoaded or showVolleyError dismisses it.
     */
    private void loadVisitById(long siteId, long appointmentVisitId) {
        getDialogHelper().showLoadingDialog();

        // The site ID is sent as a string, while the visit ID is sent as a long.
        TokenRequestManager.getInstance().getSessionApi().getAppointmentVisit(
                String.valueOf(siteId), appointmentVisitId, this::onVisitLoaded, this::showVolleyError);
    }

    /**
     * After the error is shown, dismissing it leaves the screen, because without the visit there
     * is nothing to show.
     */
    private void showVolleyError(VolleyError error) {
        getDialogHelper().dismissProgressDialog();
        getDialogHelper().showErrorWithListener(error, this::onErrorDismissed);
    }

    // region Booking

    /**
     * Kick off the purchase/book flow. This is the main entry point that resolves the current
     * authentication state and confirms the booking. {@link #loginLauncher} and
     * {@link #checkoutLauncher} are used to resume the booking after authentication is resolved and
     * the purchase is completed successfully.
     */
    protected void startBooking() {
        // A guest is sent to log in first, and a successful login calls this method again through
        // onLoginResult.
        if (!appContainer.isNotGuest()) {
            launchLogin();
        } else {
            if (visit != null) {
                confirmCancel();
            } else {
                // The progress dialog stays up until one of the presenter callbacks dismisses it:
                // success, payment required, retry, profile result or failure.
                getDialogHelper().showProgressDialog(R.string.progress_dialog_processing_message);
                trackBookAppointment("started");
                actionPresenter.startBooking(scheduleItem, selectedStartTime, notes);
            }
        }
    }

    private void launchLogin() {
        Intent intent = new Intent(getContext(), AuthenticationActivity.class);
        // The authentication screen is started in login mode.
        intent.putExtras(new AuthenticationActivityArgs(AuthenticationActivity.StartMode.LOGIN).toBundle());
        loginLauncher.launch(intent);
    }

    /**
     * Every booking event shares one action name, and the state argument ("started", "completed",
     * "failed") tells the events apart.
     */
    private void trackBookAppointment(String state) {
        Analytics.logAction("Book Appointment", "schedule-day", "appointment-booking", "add", state);
    }

    /**
     * The label separates late from early cancellations, using the flag worked out from
     * cancelStatus.
     */
    private void trackCancelAppointment(boolean isLate, String state) {
        Analytics.logAction("Cancel Appointment", "schedule-day", "appointment-booking", isLate ? "late-cancel" : "early-cancel", state);
    }

    @Override
    public void onPaymentRequired(Appointment appointment) {
        getDialogHelper().dismissProgressDialog();
        // Location settings are read from the session store; with no location info, purchasing
        // counts as disabled.
        GymSettings settings = SessionStore.getInstance(
                Application.requireInstance()).getLocationInfo() != null ?
                SessionStore.getInstance(Application.requireInstance()).getLocationInfo().getSettings() : null;
        boolean isPurchaseEnabled = settings != null ? settings.getEnableBuyServicesTab() : false;

        // Checkout opens only when purchasing is enabled and no payment step has just finished. In
        // every other case an error is shown instead of opening checkout again.
        if (isPurchaseEnabled && !paymentCompleted) {
            // The appointment travels to the buy screen under ARG_APPOINTMENT.
            Bundle arguments = new Bundle();
            arguments.putParcelable(ARG_APPOINTMENT, appointment);
            Intent intent = NavigationHelper.createBuyIntent(getContext(), arguments);
            checkoutLauncher.launch(intent);
        } else {
            String message = Application.requireInstance().getString(R.string.appointment_no_payment);
            getDialogHelper().showErrorWithTitle(new ApplicationException(message));
        }
    }

    private void confirmCancel() {
        final String title = Application.requireInstance().getString(R.string.dialog_attention_title);
        // A late cancellation needs its own warning, and the same flag goes on to the cancel
        // request and to analytics.
        boolean isLate = cancelStatus != null && cancelStatus == VisitCancelStatus.CANCELLABLE_LATE;
        final String message = getString(isLate ? R.string.appointment_late_cancel_warning_msg : R.string.appointment_cancel_confirmation_message, scheduleItem.getSessionType().getName());
        // Only the positive button cancels; see onCancelConfirmClick.
        getDialogHelper().showYesNoDialog(title, message,
                (dialog, which) -> onCancelConfirmClick(isLate, dialog, which));
    }

    @Override
    public void onRetryRequested() {
        // The presenter reports missing billing information here. The dialog's answer comes back
        // under BILLING_DIALOG_UPDATE_REQUEST and goes to onBillingUpdateRequested.
        getDialogHelper().dismissProgressDialog();
        ProfileNavigator.INSTANCE.showInfoDialog(FragmentKt.findNavController(this),
                getString(R.string.profile_missing_billing_info_title),
                getString(R.string.profile_missing_billing_info),
                getString(R.string.profile_missing_billing_info_button),
                getString(R.string.not_now),
                BILLING_DIALOG_UPDATE_REQUEST);
    }

    @Override
    public void onBookingSuccess(Appointment appointment) {
        trackBookAppointment("completed");
        getDialogHelper().dismissProgressDialog();
        String message = getString(R.string.appointment_book_success, scheduleItem.getSessionType().getName());

        final String addCalendarLabel = getString(R.string.booking_add_reminders);
        CharSequence closeLabel = getString(R.string.close);
        // In onBookingSuccessClick the positive button adds the event to the calendar and the
        // neutral button leaves the screen.
        SparseArray<CharSequence> buttonMap = DialogHelper.createButtonMap(closeLabel, addCalendarLabel, null);
        final String title = getString(R.string.dialog_success_title);
        final DialogInterface.OnClickListener listener = (dialog, which) -> onBookingSuccessClick(appointment, dialog, which);
        // When review notifications are on, a review alarm is set for the appointment's end. A
        // null appointment ID falls back to 0.
        if (appContainer.isReviewNotificationEnabled()) {
            final String siteName = getFMAApplication().getSelectedSite() != null ? getFMAApplication().getSelectedSite().getName() : getString(R.string.app_name);
            int appointmentId = appointment.getAppointmentID() != null ? appointment.getAppointmentID() : 0;
            AlarmScheduler.scheduleAppointmentReview(getContext(), appointmentId, appContainer.getMasterLocationId(), siteName, appointment.getEndDateTime());
        }
        final ShareListener shareListener = this::onShareRequested;
        // The success dialog also offers sharing, which reuses the toolbar's share action.
        getDialogHelper().showSuccessDialogFull(title, message, buttonMap, listener, shareListener);
    }

    @Override
    public void onSessionTimes(List<Time> success) {
        // Each returned time keeps its time of day but is moved to the date of the scheduled item.
        // For example, 09:30 on any other day becomes 09:30 on the item's day.
        Calendar newCalendar = Calendar.getInstance();
        Date current = scheduleItem.getStartDateTime();
        Calendar currentCalendar = new GregorianCalendar();
        currentCalendar.setTime(current);

        // The Time objects received from the presenter are changed in place before they are copied
        // into availableTimes.
        for (Time time : success) {
            newCalendar.setTime(time.getDateTime());
            newCalendar.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR));
            newCalendar.set(Calendar.MONTH, currentCalendar.get(Calendar.MONTH));
            newCalendar.set(Calendar.DAY_OF_MONTH, currentCalendar.get(Calendar.DAY_OF_MONTH));
            time.setDateTime(newCalendar.getTime());
        }
        availableTimes = new ArrayList<>(success);
        // The refresh runs before the loading dialog is dismissed, so the rows already show the
        // first open time when the dialog closes.
        refreshDetails();
        getDialogHelper().dismissProgressDialog();
    }

    @Override
    public void onCancelSuccess(Appointment appointment) {
        // Late is worked out from the cancel status held now, as in confirmCancel.
        boolean isLate = cancelStatus != null && cancelStatus == VisitCancelStatus.CANCELLABLE_LATE;
        trackCancelAppointment(isLate, "completed");
        getDialogHelper().dismissProgressDialog();

        // The event describes the cancelled session, built from the schedule item's times, so the
        // user can act on it in the calendar.
        final CalendarDialogs.Builder calSBuilder = new CalendarDialogs.Builder();
        calSBuilder.setTitle(scheduleItem.getSessionType().getName());
        calSBuilder.setStartTime(scheduleItem.getStartDateTime());
        calSBuilder.setEndTime(scheduleItem.getEndDateTime());
        final List<CalendarDialogs.CalendarEventSerializable> events = new ArrayList<>();
        events.add(calSBuilder);
        // Clears the review alarm that onBookingSuccess set, using the same ID fallback and
        // arguments.
        if (appContainer.isReviewNotificationEnabled()) {
            final String siteName = getFMAApplication().getSelectedSite() != null ? getFMAApplication().getSelectedSite().getName() : getString(R.string.app_name);
            int appointmentId = appointment.getAppointmentID() != null ? appointment.getAppointmentID() : 0;
            AlarmScheduler.cancelAppointmentReview(getContext(), appointmentId, appContainer.getMasterLocationId(), siteName, appointment.getEndDateTime());
        }
        FragmentActivity fa = getActivity();
        // With calendar permission, the calendar dialog comes first and then the cancel message.
        // Without it, only the message is shown. Both paths end by leaving the screen.
        if(fa != null && CalendarPermissions.Companion.hasCalendarPermission(fa)) {
            CalendarDialogs.showAddToCalendarSuccessDialog(events, getActivity(), this::showCancelSuccess);
        } else {
            getDialogHelper().showMessageDialogFromResIds(R.string.dialog_success_title,
                    R.string.dialog_appointment_has_been_canceled_message, this::onCancelledWithoutCalendar);
        }
    }

    @Override
    public void onCancelFailure(Exception exception) {
        // Late or early is worked out again so the failure is logged under the same label as the
        // attempt.
        var lateCancel = cancelStatus != null && cancelStatus == VisitCancelStatus.CANCELLABLE_LATE;
        trackCancelAppointment(lateCancel, "failed");
        getDialogHelper().dismissProgressDialog();
        getDialogHelper().showErrorWithTitle(exception);
    }

    @Override
    public void onCancelled(VisitCancelModel visitCancel) {
        // The server's isCancellable value is used directly as an ordinal of VisitCancelStatus.
        this.cancelStatus = VisitCancelStatus.values()[visitCancel.isCancellable];
        // Refreshing now, with cancelStatus set, hides the button for non-cancellable visits and
        // skips asking again.
        this.refreshDetails();
        getDialogHelper().dismissProgressDialog();
    }

    // endregion

    // region DialogListeners

    private void onModalClose(View view) {
        // Finishes the host activity, which closes the modal presentation as a whole.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onSuccess(AllowCreateProfileResult result) {
        getDialogHelper().dismissProgressDialog();
        // If a profile may be created, the user is offered an edit through a dialog that answers
        // under PROFILE_DIALOG_UPDATE_REQUEST. Otherwise the user is sent to a screen that asks
        // them to phone and complete the profile.
        if (result.getAllowCreateProfile()) {
            ProfileNavigator.INSTANCE.showInfoDialog(FragmentKt.findNavController(this),
                    getString(R.string.profile_missing_required_fields_title),
                    getString(R.string.profile_missing_required_fields),
                    getString(R.string.profile_missing_required_fields_button),
                    getString(R.string.not_now),
                    PROFILE_DIALOG_UPDATE_REQUEST);
        } else {
            ProfileNavigator.INSTANCE.navigateToCallToCompleteProfile(FragmentKt.findNavController(this),
                    result.getPhoneNumber(),
                    result.getFormattedPhoneNumber(),
                    CallToCompleteProfileFragment.Action.BOOK);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        trackBookAppointment("failed");
        // Network failures get the generic network dialog; other exceptions show their own message
        // with a title.
        if (exception instanceof VolleyError) {
            getDialogHelper().dismissProgressDialog();
            getDialogHelper().showNetworkErrorDialog();
        } else {
            getDialogHelper().dismissProgressDialog();
            getDialogHelper().showErrorWithTitle(exception);
        }
    }

    @Override
    public void onError(Exception exception) {
        getDialogHelper().dismissProgressDialog();
        getDialogHelper().showErrorWithTitle(exception);
    }

    /**
     * Any cancel error is shown as a network error, whatever exception arrived.
     */
    @Override
    public void onCancelError(Exception exception) {
        getDialogHelper().dismissProgressDialog();
        getDialogHelper().showNetworkErrorDialog();
    }

    @Override
    public void onLateCancelWarning(@StringRes int message) {
        getDialogHelper().dismissProgressDialog();
        var title = Application.requireInstance().getString(R.string.dialog_attention_title);
        // The message resource is formatted with the session name, as in confirmCancel.
        final String msg = getString(message, scheduleItem.getSessionType().getName());
        // Agreeing repeats the cancellation as late; see onRetryConfirmed.
        getDialogHelper().showYesNoDialog(title, msg, this::onRetryConfirmed);
    }

    private void onBookingSuccessClick(Appointment appointment, DialogInterface dialog, int which) {
        switch (which) {
            // This matches the button map in onBookingSuccess: positive adds the event to the
            // calendar, neutral leaves the screen, and any other button only closes the dialog.
            case DialogInterface.BUTTON_POSITIVE:
                addToCalendar(appointment);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                FragmentKt.findNavController(this).popBackStack();
                break;
            default:
                break;
        }
    }

    /**
     * Runs after the add-to-calendar dialog closes, whichever button was used.
     */
    private void navigateBackFromCalendar(DialogInterface dialog, int which){
        FragmentKt.findNavController(this).popBackStack();
    }

    /**
     * Second step of the path taken with permission: after the calendar dialog, the cancel message
     * is shown, and then the screen is left.
     */
    private void showCancelSuccess(DialogInterface dialog, int which) {
        getDialogHelper().showMessageDialogFromResIds(R.string.dialog_success_title, R.string.dialog_appointment_has_been_canceled_message, this::onCancelSuccessAcknowledged);
    }

    private void onCancelSuccessAcknowledged(DialogInterface dialog1, int which1) {
        FragmentKt.findNavController(this).popBackStack();
    }

    /**
     * Path taken without permission: the message is the only step before leaving.
     */
    private void onCancelledWithoutCalendar(DialogInterface dialog, int which) {
        FragmentKt.findNavController(this).popBackStack();
    }

    private void onCancelConfirmClick(boolean isLate, DialogInterface dialog, int which) {
        // Only an explicit yes sends the cancellation; the lateness worked out when the dialog was
        // shown goes with it.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            getDialogHelper().showProgressDialog(R.string.progress_dialog_processing_message);
            trackCancelAppointment(isLate, "started");
            actionPresenter.cancelVisit(visit, isLate);
        }
    }

    private void onRetryConfirmed(DialogInterface dialog, int which) {
        // The user has accepted the late-cancel warning, so the request is sent again flagged as
        // late.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            getDialogHelper().showProgressDialog(R.string.progress_dialog_processing_message);
            actionPresenter.cancelVisit(visit, true);
        }
    }

    private void onShareRequested(DialogInterface dialog) {
        this.shareAppointment();
    }

    /**
     * The new notes go into the notes row and are sent with the next booking; onSaveInstanceState
     * also keeps them.
     */
    private void onNotesChanged(String notes) {
        this.notes = notes;
        refreshDetails();
    }

    private void onLoginResult(ActivityResult result) {
        // A cancelled or failed login leaves the screen as it was.
        if (result.getResultCode() == Activity.RESULT_OK) {
            startBooking();
        }
    }

    /**
     * Closing the purchase-complete dialog starts the booking again, now that the appointment is
     * paid.
     */
    private void onCheckoutDismissed(DialogInterface dialog) {
        startBooking();
    }

    private void onCheckoutResult(ActivityResult result) {
        // The purchase-complete dialog is shown only for result code 555; every other result does
        // nothing.
        if (result.getResultCode() == 555) {
            DialogFragment dialog = DialogFactory.purchaseCompleteDialog(
                    getChildFragmentManager(),
                    CHECKOUT_SUCCESS_TAG,
                    this::onCheckoutDismissed);
            dialog.show(getChildFragmentManager(), CHECKOUT_SUCCESS_TAG);
        }
    }

    private void onPaymentResult(ActivityResult result) {
        // A successful profile edit arms the flag that onResume uses to start the booking again.
        if (result.getResultCode() == Activity.RESULT_OK) {
            paymentCompleted = true;
        }
    }

    private void onBookClick(View view) {
        this.startBooking();
    }

    private void onCreditCardUpdated(String requestKey, Bundle result) {
        // The credit card screen reports success under the same key as the request. A missing
        // value counts as false and clears the flag.
        paymentCompleted = result.getBoolean(PROFILE_CREDIT_CARD_RESULT, false);
    }

    private void onProfileUpdateRequested(String requestKey, Bundle bundle) {
        // Only the dialog's positive action, value 3, opens the profile editor; any other answer
        // is ignored.
        if (bundle.getInt(BOOK_INFO_DIALOG_RESULT_ACTION) == BOOK_INFO_POSITIVE_ACTION) {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, EditProfileActivity.class);
                editProfileLauncher.launch(intent);
            }
        }
    }

    private void onBillingUpdateRequested(String requestKey, Bundle bundle) {
        // A positive answer leads to the credit card update screen, which reports back under
        // PROFILE_CREDIT_CARD_RESULT.
        if (bundle.getInt(BOOK_INFO_DIALOG_RESULT_ACTION) == BOOK_INFO_POSITIVE_ACTION) {
            FragmentKt.findNavController(this).navigate(ScheduleAppointmentDetailDirections.Companion.profileUpdateCCDirections());
        }
    }

    private void onVisitLoaded(AppointmentTypeVisit appointmentVisit) {
        // All three values come from the one server response, and together they put the screen
        // into cancel mode.
        this.scheduleItem = AppointmentVisitMapper.toScheduleItem(appointmentVisit);
        this.visit = AppointmentVisitMapper.toVisit(appointmentVisit);
        this.cancelStatus = AppointmentVisitMapper.toCancelStatus(appointmentVisit);
        getDialogHelper().dismissProgressDialog();
        // If the view has already been destroyed, the state is kept, but the rows are built only
        // while a view exists.
        View view = getView();
        if (view != null) {
            populateList(view);
            refreshDetails();
        }
    }

    /**
     * Leaving the screen here is needed because a visit that failed to load leaves no schedule
     * item to show.
     */
    private void onErrorDismissed(DialogInterface dialog, int which) {
        FragmentKt.findNavController(this).popBackStack();
    }

    // endregion

    // region Constants

    private static final String SAVED_SCHEDULE_ITEM = "ScheduleAppointmentDetailFragment.SAVED_SCHEDULE_ITEM";
    /**
     * The SAVED_ keys are written by onSaveInstanceState and read by onCreate.
     */
    private static final String SAVED_SCHEDULE_TIMES = "ScheduleAppointmentDetailFragment.SAVED_SCHEDULE_TIMES";
    private static final String SAVED_VISIT = "ScheduleAppointmentDetailFragment.SAVED_VISIT";
    private static final String SAVED_SELECTED_START_TIME = "ScheduleAppointmentDetailFragment.SAVED_SELECTED_START_TIME";
    private static final String SAVED_NOTES = "ScheduleAppointmentDetailFragment.SAVED_NOTES";
    private static final String SAVED_CANCEL_STATUS = "ScheduleAppointmentDetailFragment.SAVED_CANCEL_STATUS";
    /**
     * This key is for the appointment that waits in the arguments while calendar permission is
     * requested.
     */
    private static final String SAVED_PERMISSION_OBJECT = "CalendarHelper.SAVED_PERMISSION_OBJECT";
    private static final String PROFILE_CREDIT_CARD_RESULT = "profile.update.credit.card.result";
    private static final String PROFILE_DIALOG_UPDATE_REQUEST = "book.info.dialog.update.profile";
    private static final String BILLING_DIALOG_UPDATE_REQUEST = "book.info.dialog.update.billing.info";
    private static final String BOOK_INFO_DIALOG_RESULT_ACTION = "book.info.dialog.result.action";
    /**
     * The result-action value that the info dialogs send for their positive button.
     */
    private static final int BOOK_INFO_POSITIVE_ACTION = 3;
    private static final String CHECKOUT_SUCCESS_TAG = "ScheduleEnrollmentDetail.CHECKOUT_SUCCESS_TAG";
    private static final String ARG_APPOINTMENT = "POSServicesFragment.ARG_APPOINTMENT";
    /**
     * The request code used in both permission requests and checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_CALENDAR_CODE = 273;

    // endregion
}
