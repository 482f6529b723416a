package com.weldaza.fma.cart;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.core.error.ApplicationException;
import com.weldaza.fma.mindbody.request.AddClientsToClassesRequest;
import com.weldaza.fma.mindbody.request.GetClassScheduleRequest;
import com.weldaza.fma.mindbody.request.GetClassesRequest;
import com.weldaza.fma.model.AddClientsToClassesResponse;
import com.weldaza.fma.model.ClassData;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.GetClassScheduleResponse;
import com.weldaza.fma.model.GetClassesResponse;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.support.CalendarDialogs;
import com.weldaza.yogaroom.R;
import com.galrelor.domain.ClassTypeObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Presenter that loads classes for a date range, keeps those matching the schedule and the regular
 * dates, and signs the client up for them. Busy is set when each request starts and cleared in
 * each callback.
 */
public class AddClientsToClassesPresenter extends BaseAccountPresenter<AddClientsToClassesResponse, AddClientsToClassesPresenter.AddClientsToClassesCallback> {

    private GetClassesRequest classesRequest;
    private AddClientsToClassesRequest signupRequest;


    /**
     * Creates a new instance of a {@link AddClientsToClassesPresenter} and sets the callback
     *
     * @param fragment The fragment that hosts the presenter
     * @param session  the session model that is stored globally
     * @param callback listener to be called for events
     */
    public AddClientsToClassesPresenter(final Fragment fragment, SessionStore session, final AddClientsToClassesCallback callback) {
        super(fragment, session, callback);
    }

    /**
     * The class start is compared with seconds and milliseconds cleared, using Date.equals. A date
     * in the list matches only if it is the same instant with zero seconds and milliseconds.
     * Returns false for an empty list.
     */
    public static boolean matchesAnyDate(ClassData aClass, List<Date> dates) {
        final Date classDate = aClass.getStartDateTime();
        Calendar calClass = new GregorianCalendar();
        calClass.setTime(classDate);
        calClass.set(Calendar.SECOND, 0);
        calClass.set(Calendar.MILLISECOND, 0);
        boolean match = false;
        for (Date date : dates) {
            match = calClass.getTime().equals(date);
            if (match) {
                break;
            }
        }
        return match;
    }

    private void onClassesFailed(VolleyError error) {
        classesRequest = null;
        setBusy(false);
        if (getListener() != null) {
            getListener().onError(error);
        }
    }

    private void onClassesLoaded(Integer scheduleId, List<Date> regularDates, GetClassesResponse response) {
        classesRequest = null;

        final List<ClassData> classesReceived = response.getClasses();
        final List<ClassData> selectedClasses = new ArrayList<>();

        if (classesReceived.size() > 0) {
            for (ClassData aClass : classesReceived) {
                // A null scheduleId accepts every schedule. The class must also start at one of
                // the regular dates.
                if ((scheduleId == null || scheduleId.equals(aClass.getClassScheduleId())) && matchesAnyDate(aClass, regularDates)) {
                    selectedClasses.add(aClass);
                }
            }
        }

        // Sorted by date so the ids are submitted in chronological order.
        Collections.sort(selectedClasses, GetClassesResponse.getClassDataComparatorByDate());

        final Integer[] ids = new Integer[selectedClasses.size()];
        for (int i = 0, selectedClassesSize = selectedClasses.size(); i < selectedClassesSize; i++) {
            ClassData selectedClass = selectedClasses.get(i);
            ids[i] = selectedClass.getId();
        }

        Exception e = null;

        // When nothing matches, no sign-up is sent and the listener gets onError with the
        // no-classes message.
        if (ids.length > 0) {
            // Busy stays set here because the sign-up request takes over.
            submitClassIds(ids, false, true);
        } else {
            e = new ApplicationException(Application.requireInstance().getString(R.string.dialog_no_classes_detected));
            setBusy(false);
            if (getListener() != null) {
                getListener().onError(e);
            }
        }
    }

    private void onSchedulingFailed(VolleyError error) {
        //Clear current request
        signupRequest = null;
        setBusy(false);
        if (getListener() != null) {
            getListener().onFailure(error);
        }
    }

    /**
     * waitlist is passed to the listener as its forceBook argument.
     */
    private void onSchedulingSucceeded(Integer[] classIds, boolean waitlist, AddClientsToClassesResponse response) {
        signupRequest = null;
        setBusy(false);
        if (getListener() != null) {
            getListener().onClassesAdded(classIds, waitlist, response);
        }
    }

    private void onClassScheduleFailed(VolleyError volleyError) {
        classesRequest = null;
        setBusy(false);
        if (getListener() != null) {
            getListener().onError(volleyError);
        }
    }

    private void onClassScheduleLoaded(GetClassScheduleResponse response) {
        setBusy(false);

        Exception e = null;
        // An unsuccessful response and a missing schedule are both reported as no classes
        // detected.
        if (!response.isSuccess() || response.getClassSchedule() == null) {
            e = new ApplicationException(Application.requireInstance().getString(R.string.dialog_no_classes_detected));

            if (getListener() != null) {
                getListener().onError(e);
                return;
            }
        }

        if (getListener() != null) {
            getListener().onScheduleLoaded(response.getClassSchedule());
        }
    }

    /**
     * Advances the <code>GregorianCalendar</code> until the requested day
     * matches the current day of the week of the calendar. The
     * <code>String</code> is expected to use the 3 letter day of the week format
     * <code>MON, TUE, etc</code>.
     *
     * @param sequenceCal the <code>GregorianCalendar</code> to be advanced until it
     *                    matches the specified day
     * @param day         the <code>String</code> representation for the desired day of the week
     */
    private static void advanceToWeekday(final Calendar sequenceCal, final String day) {

        // Steps forward one day at a time until the default-locale short weekday name (%ta) equals
        // day, ignoring case. This takes at most six steps when day is such a name. Any other
        // value never matches and the loop never ends.
        String weekday;
        do {
            weekday = String.format("%ta", sequenceCal.getTime());
            if (!weekday.equalsIgnoreCase(day)) {
                sequenceCal.add(Calendar.DATE, 1);
            }
        } while (!weekday.equalsIgnoreCase(day));
    }

    /**
     * Uses the input parameters to construct a <code>List</code> of dates that
     * are to be used for enrolling in a class regularly. This is used by the
     * sign up controller to allow users to enroll in a class every Tuesday for
     * the next ten weeks.
     *
     * @param days      a <code>String[]</code> containing 3 letter day codes of the week
     * @param interval  interval the <code>String</code> representation of the interval
     * @param checks    this array aligns days of the week for signing up.
     * @param units     the <code>String</code> used to determine whether the {@code interval} is a week or month interval
     * @param schedule  the schedule to use for default time (start and end)
     * @param startDate start date
     * @param endDate   end date
     * @return a <code>List</code> containing the list of dates that should be submitted to enroll regularly
     */
    public static List<Date> buildSignupDates(final String[] days, final String interval, final boolean[] checks, final String units, final ClassSchedule schedule, final Date startDate, final Date endDate) {
        final List<Date> dates = new ArrayList<>();

        //Calendar used for day / time comparisons and time permutations
        Calendar sequenceCal = new GregorianCalendar();
        //Calendar used for keeping the head time consistently fixed at the scheduleItem time
        Calendar headCal = new GregorianCalendar();
        //Initialize with default zero values
        CalendarDialogs.resetToStartOfDay(headCal);
        Calendar tailCal = new GregorianCalendar();
        tailCal.setTime(endDate);
        CalendarDialogs.setToEndOfDay(tailCal);

        if (schedule.getStartTime() != null) {
            headCal.setTime(schedule.getStartTime());
        }
        // interval must be an integer string, otherwise parseInt throws NumberFormatException.
        final int weekInterval = Integer.parseInt(interval);
        final String weeks = Application.requireInstance().getString(R.string.class_signup_weeks);

        // Reduce days so only checked ones are included
        final String[] checkedDays = new String[days.length];

        // Reduce the days list
        int index = 0;
        // checks must be at least as long as days. Checked days are packed to the front in order,
        // so MON..SUN with only TUE and THU checked gives [TUE, THU].
        for (int i = 0; i < days.length; i++) {
            if (checks[i]) {
                checkedDays[index++] = days[i];
            }
        }

        // We need to trim the array
        final String[] reducedDays = new String[index];
        System.arraycopy(checkedDays, 0, reducedDays, 0, index);

        // Each checked day restarts from startDate, so the list is grouped by weekday and is not
        // in date order.
        for (int z = 0; z < reducedDays.length; z++) {
            final String day = reducedDays[z];
            //Perform calculations - advance from the head date the weekly interval
            //Reset to head date
            sequenceCal.setTime(startDate);

            CalendarDialogs.resetToStartOfDay(sequenceCal);

            // set the time
            sequenceCal.set(Calendar.HOUR_OF_DAY, headCal.get(Calendar.HOUR_OF_DAY));
            sequenceCal.set(Calendar.MINUTE, headCal.get(Calendar.MINUTE));

            // Find the next date that will work in case we start on the wrong day of the week
            advanceToWeekday(sequenceCal, day);

            // The tail is the end of endDate and compareTo includes equality, so an occurrence on
            // the end day is kept.
            while (sequenceCal.compareTo(tailCal) <= 0) {
                dates.add(sequenceCal.getTime());

                // units is compared with the localized "weeks" string. Any other value steps four
                // weeks per interval, so interval 2 moves eight weeks at a time.
                if (weeks.equals(units)) {
                    sequenceCal.add(Calendar.WEEK_OF_YEAR, weekInterval);
                } else {
                    sequenceCal.add(Calendar.WEEK_OF_YEAR, weekInterval * 4);
                }
            }
        }

        return dates;
    }

    /**
     * Sends no new request; it clears busy and reports onNoClasses.
     */
    @Override
    protected void onRetry() {
        setBusy(false);
        if (getListener() != null) {
            getListener().onNoClasses();
        }
    }

    /**
     * Loads the classes between the given dates and signs the client up for the ones
     * that match the schedule and the regular dates.
     */
    public void addClientsToClasses(final SessionStore sessionStore, final List<Date> regularDates, final Date head, final Date tail, final Integer classTypeId, final Integer scheduleId) {
        // Only the latest load should deliver results, so the earlier one is cancelled.
        if (classesRequest != null) {
            classesRequest.cancel();
        }
        GymSettings settings = sessionStore.getLocationInfo() != null ? sessionStore.getLocationInfo().getSettings() : null;
        // True only when settings exist and do not disable absent override.
        final boolean absentOverride = settings != null && !settings.isAbsentOverrideDisabled();
        setBusy(true);
        classesRequest = new GetClassesRequest(absentOverride, // Absent Override
                true,
                head,
                tail,
                classTypeId, // Class Type ID
                error -> onClassesFailed(error),
                response -> onClassesLoaded(scheduleId, regularDates, response));

        classesRequest.execute();
    }

    public void submitClassIds(Integer[] classIds, final boolean waitlist, final boolean sendEmail) {
        setBusy(true);

        signupRequest = new AddClientsToClassesRequest(classIds, waitlist, sendEmail,
                error -> onSchedulingFailed(error),
                response -> onSchedulingSucceeded(classIds, waitlist, response));

        // The request stays in signupRequest so retry() can execute it again.
        startBusyRequest();
    }

    public void retry() {
        setBusy(true);
        // Re-executes the stored sign-up request if one is held. Otherwise it reports onFailure
        // with the retry text.
        if (signupRequest != null) {
            signupRequest.execute();
        } else {
            setBusy(false);
            if (getListener() != null) {
                getListener().onFailure(new ApplicationException(Application.requireInstance().getString(R.string.retry)));
            }
        }
    }

    /**
     * Queries Mindbody for the schedule of the given class type within its date range.
     *
     * @param classType the class type whose schedule is loaded
     */
    public void loadClassSchedule(final ClassTypeObject classType) {
        final Integer classTypeId = classType.getClassTypeId();

        setBusy(true);
        new GetClassScheduleRequest(
                classTypeId,
                classType.getStartDate(),
                classType.getEndDate(),
                error -> onClassScheduleFailed(error),
                response -> onClassScheduleLoaded(response)).execute();
    }

    /**
     * Interface used for class sign up events.
     */
    public interface AddClientsToClassesCallback extends BaseAccountPresenter.PresenterListener {
        /**
         * Called when the client has been added to the classes.
         *
         * @param ids       the class ids to book
         * @param forceBook whether force book is selected
         * @param response  the response object received from the server
         */
        void onClassesAdded(Integer[] ids, boolean forceBook, AddClientsToClassesResponse response);

        /**
         * Called when an error occurs while loading classes or the schedule.
         *
         * @param e the error that occurred
         */
        void onError(Exception e);

        /**
         * Called when the presenter is retried.
         */
        void onNoClasses();

        /**
         * Called when the class schedule has been loaded.
         *
         * @param schedule the {@link ClassSchedule} to be displayed
         */
        void onScheduleLoaded(ClassSchedule schedule);
    }
}
