/*
 * Wraps the response of adding clients to classes and turns the server's failure text into Android
 * string resource ids. getClassesWithFailedAction collects the failed classes, and both
 * getHumanizedMessageResource and getMergedErrorMessages build on it. The first takes one message
 * from the first failed class and maps it through convertMessageToStringResource. The second joins
 * the date and messages of every failed class into one block of text.
 */
package com.weldaza.fma.model;

import androidx.annotation.StringRes;

import com.weldaza.yogaroom.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddClientsToClassesResponse extends BaseMindBodyResponse {

    private List<ClassData> classes;

    /**
     * Tests the patterns in a fixed order, and the first match wins. Pattern.matches and
     * Matcher.matches need the whole string to fit, so extra text before or after is accepted only
     * where the pattern has a wildcard on that side. A null or unmatched message gives
     * empty_message. Example: "ClientID 5 has no available payments for ClassID 9" returns
     * class_error_no_payment_options.
     */
    @StringRes
    public static int convertMessageToStringResource(String message) {
        if (message != null) {
            // DOTALL lets the trailing .* cross line breaks, so "Client is already booked at this
            // time\nline two\nline three" still matches.
            Pattern p1 = Pattern.compile("Client is already booked at this time\n.*", Pattern.DOTALL);
            Matcher matcherAlreadyBooked = p1.matcher(message);
            Pattern p2 = Pattern.compile("Client needs a service(.*)", Pattern.DOTALL);
            Matcher matcherNeedsToPay = p2.matcher(message);
            // Both wildcards are DOTALL, so the window phrase may appear anywhere in a multi-line
            // message; the escaped period requires a literal dot.
            Pattern p3 = Pattern.compile("(.*)Client is outside scheduling window\\.(.*)", Pattern.DOTALL);
            // Pattern.matches uses no flags, so its (.*) groups stop at line breaks and a
            // multi-line message cannot match these checks.
            if (Pattern.matches("ClientID (.*) has no available payments for ClassID (.*)", message) ||
                    matcherNeedsToPay.matches()) {
                return R.string.class_error_no_payment_options;
            } else if (p3.matcher(message).matches()) {
                return R.string.class_error_outside_schedule_window;
            } else if (Pattern.matches("(.*) Class prereq ClassID: (.*) - Client does not meet the prereqs for this class.", message)) {
                return R.string.class_error_client_dont_meet_prereqs;
            } else if (Pattern.matches("(.*) in waitlist - Client is already in waitlist.", message)) {
                return R.string.class_error_client_already_in_waitlist;
            } else if (Pattern.matches("Scheduling Hours conflict, could not book class", message)) {
                return R.string.class_error_outside_schedule_window;
            } else if (matcherAlreadyBooked.matches()) {
                return R.string.class_error_client_already_booked;
            }
        }
        return R.string.empty_message;
    }

    public List<ClassData> getClasses() {
        return classes;
    }

    public List<ClassData> getClassesWithFailedAction() {
        List<ClassData> classesWithErrors = new ArrayList<ClassData>();
        if (classes != null) {
            for (ClassData c : classes) {
                // A class counts as failed only when its own action failed and the response status
                // is not Success, so a successful response yields an empty list even if some class
                // reports a failed action.
                if (c.hasFailedAction() && !isSuccess()) classesWithErrors.add(c);
            }
        }

        return classesWithErrors;
    }

    public List<ClassData> getClassesWithNeedsPaymentError() {
        List<ClassData> classesWithNeedsPaymentError = new ArrayList<ClassData>();
        if (classes != null) {
            for (ClassData aClass : classes) {
                if (aClass.hasNeedsPaymentError()) {
                    classesWithNeedsPaymentError.add(aClass);
                }
            }
        }
        return classesWithNeedsPaymentError;
    }

    @Override
    public int getHumanizedMessageResource() {
        List<ClassData> classesWithErrors = getClassesWithFailedAction();
        ClassData errorClass = null;
        String badString = null;
        if (classesWithErrors.size() > 0) {
            errorClass = classesWithErrors.get(0);
        }
        // Client messages take priority. When the failed class has any clients, only the first
        // client's first message is used, and the class's own messages are ignored even if that
        // client has none, which leaves badString null.
        if (errorClass != null && errorClass.getClients() != null && !errorClass.getClients().isEmpty()) {
            Client firstClient = errorClass.getClients().get(0);
            if (firstClient.getMessages() != null && firstClient.getMessages().size() > 0) {
                badString = firstClient.getMessages().get(0);
            }
        } else if (errorClass != null && errorClass.getMessages() != null && errorClass.getMessages().size() > 0) {
            badString = errorClass.getMessages().get(0);
        }
        // A null badString, from no failed class or no message, maps to empty_message.
        return convertMessageToStringResource(badString);
    }

    public String getMergedErrorMessages() {
        // SHORT date style in the default locale, used as a prefix such as "3/4/21: " before each
        // failed class's messages.
        final DateFormat shortDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        final StringBuilder mergedErrorMessages = new StringBuilder();
        // For each failed class the order is: optional date prefix, every class-level message,
        // then every message of the first client only, each followed by a newline.
        for (ClassData classWithError : getClassesWithFailedAction()) {
            if (classWithError.getStartDateTime() != null) {
                String date = shortDateFormat.format(classWithError.getStartDateTime());
                mergedErrorMessages.append(date);
                mergedErrorMessages.append(": ");
            }
            if (classWithError.getMessages() != null && classWithError.getMessages().size() > 0) {
                for (String msg : classWithError.getMessages()) {
                    mergedErrorMessages.append(msg);
                    mergedErrorMessages.append("\n");
                }
            }
            if (classWithError.getClients() != null && classWithError.getClients().size() > 0) {
                Client errorClient = classWithError.getClients().get(0);
                if (errorClient.getMessages() != null) {
                    for (String msg : errorClient.getMessages()) {
                        mergedErrorMessages.append(msg);
                        mergedErrorMessages.append("\n");
                    }
                }
            }
        }

        // Collapses doubled newlines, for example from a message that already ends in "\n", in a
        // single pass; "\n\n\n" becomes "\n\n", not "\n".
        return mergedErrorMessages.toString().replace("\n\n", "\n");
    }

    public void setClasses(List<ClassData> classes) {
        this.classes = classes;
    }

    @Override
    public String toString() {
        return "AddClientToClassResponse [classes=" + classes + ", getStatus()=" + getStatus()
                + ", getMessage()=" + getMessage() + ", getXmlDetail()=" + getXmlDetail()
                + ", getResultCount()=" + getResultCount() + ", getCurrentPageIndex()="
                + getCurrentPageIndex() + ", getTotalPageCount()=" + getTotalPageCount()
                + ", isSuccess()=" + isSuccess()  + "]";
    }

}
