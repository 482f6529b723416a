/*
 * Wraps the result of booking or updating one appointment. Error text comes from the appointment's
 * first message, which is either returned raw by getErrorString or mapped to a string resource.
 * isSuccess also requires the appointment's action to be neither failed nor none.
 */
package com.weldaza.fma.model;

import com.weldaza.yogaroom.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddOrUpdateAppointmentsResponse extends BaseMindBodyResponse {

    private Appointment appointment;

    public Appointment getAppointment() {
        return appointment;
    }

    public String getErrorString() {
        // Returns an empty string, not null, when there is no appointment or it has no messages.
        if (appointment != null && !appointment.getMessages().isEmpty()) {
            return appointment.getMessages().get(0);
        }

        return "";
    }

    @Override
    public int getHumanizedMessageResource() {
        String badString = null;
        if (appointment != null && !appointment.getMessages().isEmpty()) {
            badString = appointment.getMessages().get(0);
        }
        if (badString != null) {
            // Only this pattern uses DOTALL; the others here use Pattern.matches without flags and
            // so do not cross line breaks.
            Pattern p1 = Pattern.compile("(.*) Already booked (.*)", Pattern.DOTALL);
            Matcher matcherAlreadyBooked = p1.matcher(badString);
            // Any non-null message yields an appointment resource, because the final else returns
            // appointment_error_default; the base fallback is used only when there is no message.
            // Example: "Client Needs payment now" gives appointment_no_payment, since the spaces
            // around "Needs payment" are required.
            if (Pattern.matches("(.*) Needs payment (.*)", badString)) {
                return R.string.appointment_no_payment;
            } else if (matcherAlreadyBooked.matches()) {
                return R.string.class_error_client_already_booked;
            } else if (Pattern.matches("AppointmentScheduleID - The AppointmentScheduleID is required.", badString)) {
                return R.string.appointment_invalid_time;
            } else if (Pattern.matches("(.*) Appointment is outside of cancelation window.", badString)) {
                return R.string.appointment_late_cancel_warning_msg;
            } else if (Pattern.matches(".*Appointment has no associated visit.*", badString) ||
                    Pattern.matches(".*Consumer users may not cancel these type of appointments.*", badString)) {
                return R.string.appointment_late_cancel_no_visits;
            } else {
                return R.string.appointment_error_default;
            }
        }

        return super.getHumanizedMessageResource();
    }

    @Override
    public boolean isSuccess() {
        if (!super.isSuccess()) {
            return false;
        }
        // Checked only after the base status is Success. A Success response whose appointment
        // action is failed or none still reports false.
        return !(appointment.isActionFailed() || appointment.isActionNone());
    }

    public void setAppointment(Appointment appointment) {
        this.appointment = appointment;
    }

    @Override
    public String toString() {
        return "AddOrUpdateAppointmentsResponse [appointment=" + appointment
                + ", getStatus()=" + getStatus() + ", getMessage()=" + getMessage()
                + ", getXmlDetail()=" + getXmlDetail() + ", getResultCount()="
                + getResultCount() + ", getCurrentPageIndex()=" + getCurrentPageIndex()
                + ", getTotalPageCount()=" + getTotalPageCount() + "]";
    }
}
