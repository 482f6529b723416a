/*
 * Holds the class list parsed from a GetClasses reply and adds two helpers. One is a comparator on
 * start date-time that puts classes without one last. The other turns specific server messages
 * into string resources: the message is read from the first class, or from that class's first
 * client when it has clients, and only two cancellation texts get their own resource, with
 * anything else left to the base response.
 */
package com.weldaza.fma.model;

import com.weldaza.yogaroom.R;

import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Responses returned from the GetClasses service.
 */
public class GetClassesResponse extends BaseMindBodyResponse {

    private List<ClassData> classes;

    /**
     * Creates a new comparator for sorting classes by start date in ascending order
     * @return a new instance of ClassDataDateComparator
     */
    public static Comparator<ClassData> getClassDataComparatorByDate() {
        // A local class created anew on every call, so callers do not share one instance.
        class ClassDataDateComparator implements Comparator<ClassData> {
            @Override
            public int compare(final ClassData o1, final ClassData o2) {
                // Both missing counts as equal; one missing sorts after the one that has a value;
                // otherwise the values' own compareTo decides.
                if (o1.getStartDateTime() == null && o2.getStartDateTime() == null) {
                    return 0;
                }
                else if (o1.getStartDateTime() == null && o2.getStartDateTime() != null) {
                    return 1;
                }
                else if (o1.getStartDateTime() != null && o2.getStartDateTime() == null) {
                    return -1;
                }
                else {
                    return o1.getStartDateTime().compareTo(o2.getStartDateTime());
                }
            }
        }
        return new ClassDataDateComparator();
    }

    /**
     * @return the classes
     */
    public List<ClassData> getClasses() {
        return classes;
    }

    @Override
    public int getHumanizedMessageResource() {
        // Check the message and check the clients message
        String message = getMessage();
        // With no classes the top-level message is used unchanged; otherwise it is replaced by a
        // message nested under the first class.
        List<String> messages;
        if (getClasses() != null && !getClasses().isEmpty()) {
            ClassData classData = getClasses().get(0);
            // When the first class has clients, only the first client's first message counts, and
            // the class's own messages are ignored.
            if (classData.getClients() != null && !classData.getClients().isEmpty()) {
                messages = classData.getClients().get(0).getMessages();
                if (messages != null && !messages.isEmpty()) {
                    message = messages.get(0);
                }
                else {
                    // An empty string here means neither pattern below can match, so the base
                    // resource is returned.
                    message = "";
                }
            }
            else {
                messages = classData.getMessages();
                if (messages != null && !messages.isEmpty()) {
                    message = messages.get(0);
                }
                else {
                    message = "";
                }
            }
        }
        // Pattern.matches needs the whole message to match, so this text must appear exactly as
        // spelled, where each '.' stands for any one character.
        if (Pattern.matches("User does not have permisions to cancel visits.", message)) {
            return R.string.class_cancel_not_allowed;
        }
        else if (Pattern.matches(".*Cancellation is outside allowed window.", message)) {
            return R.string.class_late_cancel_warning_msg;
        }
        return super.getHumanizedMessageResource();
    }

    /**
     * @param classes
     *            the classes to set
     */
    public void setClasses(final List<ClassData> classes) {
        this.classes = classes;
    }

    @Override
    public String toString() {
        return "GetClassesResponse [classes=" + classes + ", getStatus()=" + getStatus()
                + ", getMessage()=" + getMessage() + ", getXmlDetail()=" + getXmlDetail()
                + ", getResultCount()=" + getResultCount() + ", getCurrentPageIndex()=" + getCurrentPageIndex()
                + ", getTotalPageCount()=" + getTotalPageCount() + "]";
    }

}
