/*
 * Books, cancels and looks up availability for appointments through the booking service, and
 * reports each outcome to a BookingListener. Booking is a chain: startBooking builds a resources
 * request, onRetry executes it, onResourcesLoaded picks a resource, and bookAppointment sends the
 * add request whose reply reaches onBookingResponse. Cancellation and availability each send one
 * request, and the reply goes to onCancelResponse or onSessionTimesLoaded. The busy flag is raised
 * when a request is sent and lowered when the final reply or an error arrives. A successful
 * booking or cancel clears the injected repository's cache, and every booking or cancel reply is
 * logged to analytics.
 */
package com.weldaza.fma.cart;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.data.repository.HomeModuleRepository;
import com.weldaza.fma.core.error.ApplicationException;
import com.weldaza.fma.model.AddOrUpdateAppointmentsResponse;
import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.GetActiveSessionTimesResponse;
import com.weldaza.fma.model.GetResourcesResponse;
import com.weldaza.fma.model.Location;
import com.weldaza.fma.model.Resource;
import com.weldaza.fma.model.ScheduleItem;
import com.weldaza.fma.model.Time;
import com.weldaza.fma.model.Visit;
import com.weldaza.fma.mindbody.request.AddOrUpdateAppointmentsRequest;
import com.weldaza.fma.mindbody.request.GetActiveSessionTimesRequest;
import com.weldaza.fma.mindbody.request.ResourcesRequest;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.support.AnalyticsTracker;
import com.weldaza.fma.support.StringUtils;
import com.weldaza.yogaroom.R;
import com.galrelor.connect.utils.time.format.ISO;

import org.koin.java.KoinJavaComponent;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

/**
 * {@link AppointmentBookingPresenter}
 * <p>
 * Description: control booking and canceling of appointments
 */
public class AppointmentBookingPresenter extends BaseAccountPresenter<AddOrUpdateAppointmentsResponse, AppointmentBookingPresenter.BookingListener> {
    /**
     * Pending resources lookup for a booking. It is built by requestResources, executed in
     * onRetry, and reset to null once it answers or fails.
     */
    private ResourcesRequest sessionRequest;
    /**
     * Holds whichever add-or-update request is in flight, either a cancel or a booking, because
     * bookAppointment stores its request here too. Both reply handlers reset it to null.
     */
    private AddOrUpdateAppointmentsRequest cancelRequest;
    /**
     * Pending session-times lookup. loadAvailability cancels any previous one before it replaces
     * it.
     */
    private GetActiveSessionTimesRequest availabilityRequest;
    /**
     * Created lazily by watchWaitlist and dropped in clearListeners. While it exists, its progress
     * counts toward isBusy.
     */
    private VisitCancelController waitlist;

    /**
     * Repository resolved through Koin on first getValue(). Its cache is cleared after every
     * successful booking or cancellation.
     */
    private Lazy<HomeModuleRepository> followUpProvider = KoinJavaComponent.inject(HomeModuleRepository.class);

    /**
     * Constructor that creates the presenter.
     *
     * @param fragment fragment that invoked booking
     * @param session  global session object
     * @param listener callback from data layer
     */
    public AppointmentBookingPresenter(Fragment fragment, SessionStore session, final BookingListener listener) {
        super(fragment, session, listener);
    }

    /**
     * Cancel visit request. Attempts to cancel visit
     *
     * @param visit      to be cancelled
     * @param isLateCncl the user didn't cancel before the late cancel window
     */
    private void startCancelVisit(Visit visit, Boolean isLateCncl) {
        // Cancelling the previous request first keeps a late reply to it from reaching the
        // listener after a newer cancel has started.
        if (cancelRequest != null) {
            cancelRequest.cancel();
        }

        Location location = visit.getLocation();
        // The site id comes from the visit's location when that location has one. Otherwise it is
        // parsed from the session's stored location info.
        long siteId = location == null || location.getSiteId() == null ? Long.parseLong(SessionStore.getInstance(Application.requireInstance()).getLocationInfoOrEmpty().getSiteId()) : Long.valueOf(location.getSiteId());
        cancelRequest = new AddOrUpdateAppointmentsRequest(visit.getAppointmentID(), siteId, isLateCncl, true, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cancelRequest = null;
                // On a network failure the busy flag is lowered here, because onCancelResponse
                // never runs in this case.
                setBusy(false);
                if (getListener() != null) {
                    getListener().onCancelFailure(error);
                }
            }
        }, (Response.Listener<AddOrUpdateAppointmentsResponse>) response -> onCancelResponse(visit, isLateCncl, response));
        // Busy is raised before execute, so any busy check sees the request as pending from the
        // moment it is sent.
        setBusy(true);
        cancelRequest.execute();
    }

    /**
     * Determine available resources for the session type.
     *
     * @param scheduleItem selection about to be booked
     * @param startTime    time of the appointment
     * @param notes        text entered by the client
     */
    private void requestResources(final ScheduleItem scheduleItem, final Date startTime, final String notes) {
        // The session type id chooses which resources the lookup asks for.
        Integer id = scheduleItem.getSessionType().getId();
        Date endDateTime = scheduleItem.getEndDateTime();

        // A default length, in minutes, overrides the item's own end time. For example, a start of
        // 10:00 with a length of 45 gives 45 * 60 * 1000 = 2,700,000 ms, so the end is 10:45.
        if (scheduleItem.getSessionType().getDefaultTimeLength() != null) {
            endDateTime = new Date(startTime.getTime() + scheduleItem.getSessionType().getDefaultTimeLength() * 60 * 1000);
        }

        // The request is only built here and not executed. onRetry runs it while this field is
        // non-null.
        sessionRequest = new ResourcesRequest(startTime, endDateTime, id, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sessionRequest = null;
                // A failed lookup ends the booking chain, so busy is cleared and the generic
                // onFailure callback is used.
                setBusy(false);

                if (getListener() != null) {
                    getListener().onFailure(error);
                }
            }
        }, (Response.Listener<GetResourcesResponse>) response -> onResourcesLoaded(scheduleItem, startTime, notes, response));
    }

    /**
     * Response request to book appointment
     *
     * @param staffId                staff selected
     * @param sessionTypeId          session type
     * @param start                  date time
     * @param selection              client requested selection
     * @param notes                  entered by client
     * @param appointmentAddResponse result
     */
    private void onBookingResponse(Long staffId, Integer sessionTypeId, Date start, ScheduleItem selection, String notes, Location siteLocation, AddOrUpdateAppointmentsResponse appointmentAddResponse) {
        // Booking reuses the cancel request field, so that field is cleared here as well.
        cancelRequest = null;
        setBusy(false);

        Map<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("staffID", String.valueOf(staffId));
        eventParams.put("sessionTypeID", String.valueOf(sessionTypeId));
        eventParams.put("startDateTime", start.toString());
        // These params are sent with the analytics event at the end of this method, whether the
        // booking succeeded or failed.
        eventParams.put("API response Status", appointmentAddResponse.getStatus());

        if (appointmentAddResponse.isSuccess()) {
            followUpProvider.getValue().clearCache();
            if (getListener() != null) {
                getListener().onBookingSuccess(appointmentAddResponse.getAppointment());
            }
        } else {
            eventParams.put("ErrorMessage", appointmentAddResponse.getMessage());
            // The response maps its outcome to a string resource, and that resource decides which
            // of the branches below handles the failure.
            int resource = appointmentAddResponse.getHumanizedMessageResource();
            // A no-payment result is not reported as a failure. Instead the method rebuilds an
            // Appointment from the selection, start time, notes and site location, so the listener
            // can take the client to payment with everything needed to finish the booking.
            if (resource == R.string.appointment_no_payment) {
                if (getListener() != null) {
                    Appointment.Builder builder = new Appointment.Builder();
                    builder.setSessionType(selection.getSessionType());
                    builder.setStaff(selection.getStaff());
                    builder.setStartDateTimeString(ISO.format(start));
                    builder.setNotes(notes);
                    builder.setLocation(siteLocation);
                    if(getListener()!= null)getListener().onPaymentRequired(builder.build());
                }
            } else {
                String errorMessage;
                // The default error message is formatted with the session name, or an empty name
                // when the response has no appointment, followed by the server's error string.
                if (resource == R.string.appointment_error_default) {
                    String sessionName = appointmentAddResponse.getAppointment() != null && appointmentAddResponse.getAppointment().getSessionType() != null ? appointmentAddResponse.getAppointment().getSessionType().getName() : "";
                    errorMessage = Application.requireInstance().getString(resource, sessionName, appointmentAddResponse.getErrorString());
                } else if (resource == R.string.appointment_invalid_time) {
                    errorMessage = Application.requireInstance().getString(R.string.appointment_invalid_time);
                } else {
                    // Any other resource is shown without format arguments.
                    errorMessage = Application.requireInstance().getString(resource);
                }

                if (getListener() != null) {
                    getListener().onFailure(new ApplicationException(errorMessage));
                }
            }
        }
        // The event is logged only for server replies. Network errors go through the error
        // listener and are not logged.
        AnalyticsTracker.getInstance().trackEventWithParams("AddOrUpdateAppointments", eventParams);
    }

    /**
     * Response request to cancel appointment
     *
     * @param visit                  appointment to be cancelled
     * @param late                   whether the cancellation was flagged as late
     * @param appointmentAddResponse result
     */
    private void onCancelResponse(Visit visit, Boolean late, AddOrUpdateAppointmentsResponse appointmentAddResponse) {
        // Busy is lowered before the listener is called, so the listener sees an idle presenter.
        cancelRequest = null;
        setBusy(false);

        Map<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("appointmentID", String.valueOf(visit.getAppointmentID()));
        eventParams.put("isLateCancel", String.valueOf(late));
        eventParams.put("API response Status", appointmentAddResponse.getStatus());

        if (appointmentAddResponse.isSuccess()) {
            followUpProvider.getValue().clearCache();
            if (getListener() != null) {
                getListener().onCancelSuccess(appointmentAddResponse.getAppointment());
            }
        } else {
            String errorMessage = "";
            int resource = appointmentAddResponse.getHumanizedMessageResource();
            // The session name prefers the one in the response's appointment and falls back to the
            // visit's own name.
            String sessionName = appointmentAddResponse.getAppointment() != null && appointmentAddResponse.getAppointment().getSessionType() != null ? appointmentAddResponse.getAppointment().getSessionType().getName() : visit.getName();

            // Each resource chooses how the user-facing message is formatted. If the resource
            // matches no case, errorMessage stays empty, and the listener then receives a null
            // error below.
            switch (resource) {
                case R.string.appointment_error_default:
                    errorMessage = Application.requireInstance().getString(resource, sessionName, appointmentAddResponse.getErrorString());
                    break;
                case R.string.appointment_no_payment:
                    errorMessage = Application.requireInstance().getString(resource, sessionName);
                    break;
                case R.string.class_error_client_already_booked:
                    errorMessage = Application.requireInstance().getString(resource);
                    break;
                case R.string.appointment_invalid_time:
                    errorMessage = Application.requireInstance().getString(R.string.appointment_invalid_time);
                    break;
                // A late-cancel warning is not a failure. Setting errorMessage to null skips the
                // failure callback and the ErrorMessage analytics field, so the listener can ask
                // the user before a late cancel is sent.
                case R.string.appointment_late_cancel_warning_msg:
                    if (getListener() != null) {
                        getListener().onLateCancelWarning(resource);
                    }
                    errorMessage = null;
                    break;
                case R.string.appointment_late_cancel_no_visits:
                    SessionStore session = SessionStore.getInstance(Application.requireInstance());
                    // The charge name is the business contact's title from the session's location
                    // info, or the app name when that info or its contact is missing.
                    String chargeName = session.getLocationInfo() != null && session.getLocationInfo().getContact() != null ? session.getLocationInfo().getContact().getTitle() : Application.requireInstance().getString(R.string.app_name);
                    errorMessage = Application.requireInstance().getString(R.string.appointment_late_cancel_no_visits, sessionName, chargeName);
                    break;
            }

            if (errorMessage != null) {
                eventParams.put("ErrorMessage", errorMessage);

                // A blank message gives a null exception, so the listener gets onCancelFailure
                // with no error detail.
                Exception error = StringUtils.isBlank(errorMessage) ? null : new ApplicationException(errorMessage);
                if (getListener() != null) {
                    getListener().onCancelFailure(error);
                }
            }
        }
        AnalyticsTracker.getInstance().trackEventWithParams("AddOrUpdateAppointmentsCancel", eventParams);
    }

    /**
     * Books the appointment with the first available resource, if any.
     *
     * @param scheduleItem selection to be booked
     * @param startTime    time of the appointment
     * @param notes        text entered by client
     * @param response     resources available for the time slot
     */
    private void onResourcesLoaded(final ScheduleItem scheduleItem, final Date startTime, final String notes, GetResourcesResponse response) {
        // No setBusy(false) here: busy stays raised across the lookup and the booking that
        // follows, until the booking reply or an error.
        sessionRequest = null;
        Integer resourceId = null;
        // Only the first resource returned is used. An empty list leaves resourceId null, and the
        // booking is still sent without a resource.
        if (response.getResources().size() > 0) {
            Resource r = response.getResources().get(0);
            resourceId = r.getId();
        }
        bookAppointment(scheduleItem, resourceId, startTime, notes);
    }

    /**
     * Report list of available session times to be booked
     *
     * @param response results
     */
    private void onSessionTimesLoaded(GetActiveSessionTimesResponse response) {
        availabilityRequest = null;
        // Busy is lowered before the list is handed to the listener.
        setBusy(false);
        if (getListener() != null) {
            getListener().onSessionTimes(response.getTimes());
        }
    }
    //////////////////////////////////////////////////////////////////////////////////////
    // API
    //////////////////////////////////////////////////////////////////////////////////////

    /**
     * Cancels an appointment for a client
     *
     * @param visit      visit to cancel
     * @param lateCancel whether the cancellation is late
     */
    public void cancelVisit(Visit visit, Boolean lateCancel) {
        // Public entry that delegates to startCancelVisit, which cancels any pending add-or-update
        // request first.
        startCancelVisit(visit, lateCancel);
    }

    /**
     * Loads available sessions from the server.
     *
     * @param item defining the rules about which session type to list
     */
    public void loadAvailability(ScheduleItem item) {
        if (availabilityRequest != null) {
            availabilityRequest.cancel();
        }

        Integer id = item.getSessionType().getId();
        Date startTime = item.getStartDateTime();
        // The lookup window runs from the item's start to its bookable end, not to its plain end
        // time.
        Date endTime = item.getBookableEndDateTime();
        availabilityRequest = new GetActiveSessionTimesRequest(id, startTime, endTime, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed lookup is reported through onCancelError, not onFailure.
                availabilityRequest = null;
                setBusy(false);
                if (getListener() != null) {
                    getListener().onCancelError(error);
                }
            }
        }, (Response.Listener<GetActiveSessionTimesResponse>) response -> onSessionTimesLoaded(response));
        setBusy(true);
        availabilityRequest.execute();
    }

    /**
     * Hands the visit to the visit cancel controller.
     *
     * @param visit    visit to process
     * @param listener receives the controller's result
     */
    public void watchWaitlist(Visit visit, VisitCancelController.VisitCancelListener listener) {
        // One controller is reused across calls until clearListeners drops it. Each call replaces
        // its listener, so only the latest caller gets results.
        if (waitlist == null) {
            waitlist = new VisitCancelController();
        }
        waitlist.setListener(listener);
        Location location = visit.getLocation();
        // The visit id and site id go to the controller's cancelVisit. The site id falls back to
        // the session's location info when the visit's location is missing or has no site id.
        waitlist.cancelVisit(visit.getId(), location == null || location.getSiteId() == null ? Integer.parseInt(SessionStore.getInstance(Application.requireInstance()).getLocationInfoOrEmpty().getSiteId()) : location.getSiteId());
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // BaseController
    //////////////////////////////////////////////////////////////////////////////////////

    /**
     * @inheritDoc
     */
    @Override
    public void clearListeners() {
        // The controller's listeners are cleared before it is discarded, so its pending work can
        // no longer call back into a released listener.
        super.clearListeners();
        if (waitlist != null) {
            waitlist.clearListeners();
            waitlist = null;
        }
    }

    @Override
    public boolean isBusy() {
        // The presenter counts as busy while either its own requests or the controller's work are
        // in progress.
        return super.isBusy() || (waitlist != null && waitlist.isInProgress());
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // BaseAccountPresenter
    //////////////////////////////////////////////////////////////////////////////////////

    /**
     * Called when you should retry the action after the profile is created.
     */
    @Override
    protected void onRetry() {
        // When a resources lookup is waiting, it is executed now, which continues the booking
        // chain. With nothing waiting there is nothing to retry, so busy is lowered and a retry
        // message is reported as a failure.
        if (sessionRequest != null) {
            setBusy(true);
            sessionRequest.execute();
        } else {
            setBusy(false);
            if (getListener() != null) {
                ApplicationException error = new ApplicationException(Application.requireInstance().getString(R.string.retry));
                getListener().onFailure(error);
            }
        }
    }

    /**
     * Sends the add request for the chosen staff, session type and start time. Its reply goes to
     * onBookingResponse, which also receives the original selection and notes.
     */
    protected void bookAppointment(ScheduleItem scheduleItem, Integer resourceId, Date startTime, String notes) {
        final Long staffId = scheduleItem.getStaff().getId();
        final Integer sessionTypeId = scheduleItem.getSessionType().getId();
        final Location location = scheduleItem.getLocation();
        Integer locationId;
        long siteId;

        // If the location lacks a site id or an id, both ids come from the session's location
        // info. This way the location id and site id always come from the same source.
        if (location == null || location.getSiteId() == null || location.getId() == null) {
            locationId = Integer.valueOf(SessionStore.getInstance(Application.requireInstance()).getLocationInfoOrEmpty().getLocationId());
            siteId = Long.parseLong(SessionStore.getInstance(Application.requireInstance()).getLocationInfoOrEmpty().getSiteId());
        } else {
            locationId = location.getId();
            siteId = Long.valueOf(location.getSiteId());
        }

        cancelRequest = new AddOrUpdateAppointmentsRequest(locationId, siteId, staffId, resourceId, sessionTypeId, startTime, notes, true, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cancelRequest = null;
                setBusy(false);
                if (getListener() != null) {
                    getListener().onFailure(error);
                }
            }
        }, (Response.Listener<AddOrUpdateAppointmentsResponse>) response -> onBookingResponse(staffId, sessionTypeId, startTime, scheduleItem, notes, location, response));
        // This request is tracked in cancelRequest, so a later cancel call would cancel a booking
        // still in flight.
        setBusy(true);
        cancelRequest.execute();
    }

    /**
     * Builds the resources request through requestResources and then calls the base class's
     * startBusyRequest. The request itself is executed in onRetry.
     */
    public void startBooking(ScheduleItem scheduleItem, Date startTime, String notes) {
        requestResources(scheduleItem, startTime, notes);
        startBusyRequest();
    }

    /**
     * Callbacks for every outcome this presenter reports. A callback is made only while
     * getListener() returns non-null.
     */
    public interface BookingListener extends PresenterListener {
        /**
         * Appointment has been cancelled.
         *
         * @param appointment the cancelled appointment
         */
        void onCancelSuccess(Appointment appointment);

        /**
         * Operation result when an error.
         *
         * @param ex error readable error
         */
        void onCancelFailure(Exception ex);

        /**
         * Appointment has been successfully booked.
         *
         * @param appointment successfully booked
         */
        void onBookingSuccess(Appointment appointment);

        /**
         * Payment is required before the booking can proceed.
         *
         * @param appointment properties needed to complete the booking
         */
        void onPaymentRequired(Appointment appointment);

        /**
         * Receives the late-cancel warning resource when the server refuses a cancel as late. No
         * onCancelFailure follows in that case.
         */
        void onLateCancelWarning(@StringRes int resource);

        /**
         * Receives network errors from the session-times lookup started by loadAvailability.
         */
        void onCancelError(Exception ex);

        /**
         * Receives the bookable session times returned by the availability lookup.
         */
        void onSessionTimes(List<Time> list);
    }
}
