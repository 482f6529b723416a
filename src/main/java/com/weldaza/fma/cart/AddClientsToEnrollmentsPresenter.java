package com.weldaza.fma.cart;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.core.error.ApplicationException;
import com.weldaza.fma.mindbody.request.AddClientsToEnrollmentsRequest;
import com.weldaza.fma.model.AddClientsToEnrollmentsResponse;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.yogaroom.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Presenter that enrolls the client in a class schedule. The pending request is kept so onRetry
 * can run it again.
 */
public class AddClientsToEnrollmentsPresenter extends BaseAccountPresenter<AddClientsToEnrollmentsResponse, AddClientsToEnrollmentsPresenter.AddClientsToEnrollmentsCallback> {
    private AddClientsToEnrollmentsRequest enrollmentRequest;

    /**
     * Creates a new instance that can be used to handle interactions with an <code>AddClientsToEnrollmentsRequest</code>.
     *
     * @param fragment The fragment that hosts the presenter
     * @param session  the session model that is stored globally
     * @param callback the callback to be used to return results
     */
    public AddClientsToEnrollmentsPresenter(final Fragment fragment, SessionStore session, final AddClientsToEnrollmentsCallback callback) {
        super(fragment, session, callback);
    }

    private void startEnrollment(final ClassSchedule schedule, final Date onDate) {
        // The schedule is captured so onEnrolled receives the same object that was enrolled.
        enrollmentRequest = new AddClientsToEnrollmentsRequest(schedule.getId(), onDate, true,
                error -> onEnrollmentFailed(error),
                response -> onEnrollmentSucceeded(schedule, response));
        // The request is stored in enrollmentRequest so onRetry can execute it again.
        startBusyRequest();
    }

    private void onEnrollmentFailed(VolleyError error) {
        setBusy(false);
        enrollmentRequest = null;
        if (getListener() != null) {
            getListener().onFailure(error);
        }
    }

    private void onEnrollmentSucceeded(ClassSchedule schedule, AddClientsToEnrollmentsResponse response) {
        enrollmentRequest = null;
        setBusy(false);
        if (getListener() != null) {
            getListener().onEnrolled(schedule, response);
        }
    }

    @Override
    protected void onRetry() {
        ApplicationException e;

        // Re-executes the stored request if one is held. Otherwise it reports onFailure with the
        // retry text.
        if (enrollmentRequest != null) {
            setBusy(true);
            enrollmentRequest.execute();
        } else {
            setBusy(false);
            if (getListener() != null) {
                e = new ApplicationException(Application.requireInstance().getString(R.string.retry));
                getListener().onFailure(e);
            }
        }
    }

    /**
     * Performs the enrollment for the specified <code>ClassSchedule</code>.
     *
     * @param schedule a <code>ClassSchedule</code> to be enrolled in
     */
    public void enroll(final ClassSchedule schedule) {
        // The comparison includes the time of day. On the start day, once the start time has
        // passed, the current time is sent rather than null.
        final Calendar now = Calendar.getInstance();
        final Calendar startDate = Calendar.getInstance();
        startDate.setTime(schedule.getStartDate());
        Date onDate = now.getTime();

        if (now.before(startDate)) {
            //Pass a null date when the enrollment has not started yet
            onDate = null;
        }

        startEnrollment(schedule, onDate);
    }

    /**
     * Interface used for enrollment events.
     */
    public interface AddClientsToEnrollmentsCallback extends BaseAccountPresenter.PresenterListener {
        /**
         * Called when a enrollment has been added.
         *
         * @param schedule a <code>ClassSchedule</code> object
         * @param response the response object received from the server
         */
        void onEnrolled(ClassSchedule schedule, AddClientsToEnrollmentsResponse response);
    }
}
