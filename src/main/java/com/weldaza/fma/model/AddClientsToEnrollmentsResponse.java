/*
 * Wraps the response of adding clients to enrollments and maps the first failure message to a
 * string resource, falling back to the base class when nothing matches. getClassesWithFailedAction
 * collects the schedules whose action failed. The humanized-message method reads only the first
 * client's first message of the first failed schedule. The merged-text method joins dates and
 * messages across all failed schedules.
 */
package com.weldaza.fma.model;

import com.weldaza.fma.util.datetime.format.DateConfig;
import com.weldaza.yogaroom.R;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddClientsToEnrollmentsResponse extends BaseMindBodyResponse {

    private List<ClassSchedule> enrollments;

    public List<ClassSchedule> getClassesWithFailedAction() {
        List<ClassSchedule> classesWithErrors = new ArrayList<ClassSchedule>();
        if (enrollments != null) {
            for (ClassSchedule c : enrollments) {
                // The response status is not consulted here; any schedule with a failed action is
                // included.
                if (c.hasFailedAction()) classesWithErrors.add(c);
            }
        }

        return classesWithErrors;
    }

    public List<ClassSchedule> getEnrollments() {
        return enrollments;
    }

    @Override
    public int getHumanizedMessageResource() {
        List<ClassSchedule> classesWithErrors = getClassesWithFailedAction();
        if (classesWithErrors != null && classesWithErrors.size() > 0) {
            ClassSchedule errorClass = classesWithErrors.get(0);
            String badString = null;
            // Only the first client's first message is examined; schedule-level messages play no
            // part in choosing the resource.
            if (!errorClass.getClients().isEmpty()) {
                Client firstClient = errorClass.getClients().get(0);
                if (firstClient.getMessages() != null && !firstClient.getMessages().isEmpty()) {
                    badString = firstClient.getMessages().get(0);
                }
            }
            if (badString != null) {
                // DOTALL lets the trailing .* accept any number of further lines after the booked
                // line.
                Pattern p1 = Pattern.compile("Client is already booked at this time\n.*", Pattern.DOTALL);
                Matcher matcherAlreadyBooked = p1.matcher(badString);
                // The checks run in order and the first match wins. The matches() checks need the
                // whole message to fit, while the prereq check uses find(), so that phrase may
                // appear anywhere. In the unescaped patterns "." matches any character, including
                // the final period.
                if (Pattern.matches("ClientID (.*) has no available payments for ClassID (.*)", badString)) {
                    return R.string.class_error_no_payment_options;
                } else if (Pattern.matches("ClassID: (.*) - Client is outside scheduling window.",               badString) ||
                        Pattern.matches("Client is outside scheduling window.\n.*Client is outside scheduling window.\n.*", badString)) {
                    return R.string.class_error_outside_schedule_window;
                } else if (Pattern.compile("Client does not meet the prereqs for this class").matcher(badString).find()) {
                    return R.string.class_error_client_dont_meet_prereqs;
                } else if (Pattern.matches("(.*) in waitlist - Client is already in waitlist.", badString)) {
                    return R.string.class_error_client_already_in_waitlist;
                } else if (Pattern.matches("(.*)capacity has been reached.\n.* capacity has been reached.\n(.*)", badString)) {
                    // The two-line pattern fits, for example, "Class capacity has been
                    // reached.\nEvent capacity has been reached.\n", with the last group matching
                    // an empty tail.
                    return R.string.class_event_full;
                } else if (matcherAlreadyBooked.matches()) {
                    return R.string.class_error_client_already_booked;
                }
            }
        }

        // Reached when there is no failed schedule, no first-client message, or no pattern
        // matched.
        return super.getHumanizedMessageResource();
    }

    public String getMergedErrorMessages() {
        final StringBuilder mergedErrorMessages = new StringBuilder();
        for (ClassSchedule classSchedule : getClassesWithFailedAction()) {
            if (classSchedule.getLocalStartDate() != null) {
                // A formatter is built from DateConfig.getDateFormat() for each schedule that has
                // a local start date.
                String date = classSchedule.getLocalStartDate().format(DateTimeFormatter.ofPattern(DateConfig.getDateFormat()));
                mergedErrorMessages.append(date);
                mergedErrorMessages.append(": ");
            }
            if (!classSchedule.getMessages().isEmpty()) {
                for (String msg : classSchedule.getMessages()) {
                    mergedErrorMessages.append(msg);
                    mergedErrorMessages.append("\n");
                }
            }
            if (!classSchedule.getClients().isEmpty()) {
                Client errorClient = classSchedule.getClients().get(0);
                if (errorClient.getMessages() != null) {
                    for (String msg : errorClient.getMessages()) {
                        mergedErrorMessages.append(msg);
                        mergedErrorMessages.append("\n");
                    }
                }
            }
        }
        // Same single-pass collapse as the classes response: each "\n\n" becomes "\n", while
        // longer runs shrink by only one newline.
        return mergedErrorMessages.toString().replace("\n\n", "\n");
    }

    public void setEnrollments(List<ClassSchedule> enrollments) {
        this.enrollments = enrollments;
    }

    @Override
    public String toString() {
        return "AddClientsToEnrollmentsResponse [enrollments=" + enrollments
                + ", getStatus()=" + getStatus() + ", getMessage()=" + getMessage()
                + ", getXmlDetail()=" + getXmlDetail() + ", getResultCount()="
                + getResultCount() + ", getCurrentPageIndex()=" + getCurrentPageIndex()
                + ", getTotalPageCount()=" + getTotalPageCount() + ", isSuccess()="
                + isSuccess() +  "]";
    }
}
