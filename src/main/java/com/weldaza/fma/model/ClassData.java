/*
 * Holds one class occurrence of the SOAP API plus the outcome of a request on it, with a separate
 * outcome for each client involved. Results are read at both levels. hasFailedAction checks the
 * class flag, then each client. getMergedMessages concatenates class messages, then client
 * messages. hasNeedsPaymentError scans that merged list for the server's payment errors. Since it
 * is Parcelable, the Parcel constructor has to read in the order writeToParcel writes.
 */
package com.weldaza.fma.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A class (one occurrence of a class schedule) of the SOAP API.
 */
public class ClassData implements Parcelable {

    /**
     * Boxed, so a missing id stays null through the parcel's writeValue and readValue.
     */
    private Integer id;
    private Integer classScheduleId;
    private Date startDateTime;
    private Date endDateTime;
    private ClassDescription classDescription;
    /**
     * Messages and clients may be null; each method here that walks them checks for null first.
     */
    private List<String> messages;
    private List<Client> clients;
    private boolean actionFailed;

    public ClassData() {
    }

    protected ClassData(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        classScheduleId = (Integer) in.readValue(Integer.class.getClassLoader());
        startDateTime = (Date) in.readSerializable();
        endDateTime = (Date) in.readSerializable();
        // The description travels by Java serialization, unlike the clients, which use
        // Client.CREATOR.
        classDescription = (ClassDescription) in.readSerializable();
        messages = in.createStringArrayList();
        clients = in.createTypedArrayList(Client.CREATOR);
        // The boolean is stored as an int: 1 for true and 0 for false, and any non-zero value
        // reads back as true.
        actionFailed = in.readInt() != 0;
    }

    public static final Creator<ClassData> CREATOR = new Creator<ClassData>() {
        @Override
        public ClassData createFromParcel(Parcel in) {
            return new ClassData(in);
        }

        @Override
        public ClassData[] newArray(int size) {
            return new ClassData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(classScheduleId);
        dest.writeSerializable(startDateTime);
        dest.writeSerializable(endDateTime);
        dest.writeSerializable(classDescription);
        dest.writeStringList(messages);
        dest.writeTypedList(clients);
        dest.writeInt(actionFailed ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(Integer classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }

    public ClassDescription getClassDescription() {
        return classDescription;
    }

    public void setClassDescription(ClassDescription classDescription) {
        this.classDescription = classDescription;
    }

    /**
     * @return the messages of a request on this class (a booking), as the SOAP API gave them
     */
    public List<String> getMessages() {
        return messages;
    }

    public void setMessages(List<String> messages) {
        this.messages = messages;
    }

    /**
     * @return the clients of a request on this class, each with its own action and messages
     */
    public List<Client> getClients() {
        return clients;
    }

    public void setClients(List<Client> clients) {
        this.clients = clients;
    }

    public void setActionFailed(boolean actionFailed) {
        this.actionFailed = actionFailed;
    }

    /**
     * @return the class's messages followed by its clients' messages
     */
    public List<String> getMergedMessages() {
        // A new list on each call. For example, class messages [a] and two clients with [b] and
        // null give [a, b].
        List<String> merged = new ArrayList<>();
        if (messages != null) {
            merged.addAll(messages);
        }
        if (clients != null) {
            for (Client client : clients) {
                // A client with a null message list is skipped rather than causing a failure.
                if (client.getMessages() != null) {
                    merged.addAll(client.getMessages());
                }
            }
        }
        return merged;
    }

    /**
     * @return whether the request on this class, or on one of its clients, failed
     */
    public boolean hasFailedAction() {
        // The class-level flag is checked first; otherwise the first failing client ends the loop.
        if (actionFailed) {
            return true;
        }
        if (clients != null) {
            for (Client client : clients) {
                if (client.isActionFailed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return whether one of the messages says that the client has no payment for this class
     */
    public boolean hasNeedsPaymentError() {
        // Each merged message must match one pattern as a whole. "ClientID 5 has no available
        // payments for ClassID 9" matches the first, whose dots don't cross line breaks. "Client
        // needs a service" followed by any text, line breaks included because of DOTALL, matches
        // the second.
        for (String message : getMergedMessages()) {
            if (Pattern.matches("ClientID (.*) has no available payments for ClassID (.*)", message)
                    || Pattern.compile("Client needs a service(.*)", Pattern.DOTALL).matcher(message).matches()) {
                return true;
            }
        }
        return false;
    }
}
