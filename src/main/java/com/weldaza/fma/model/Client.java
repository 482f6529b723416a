/*
 * Holds a client's profile as the SOAP API gives it, plus the result of a request made for that
 * client: a failure flag and messages. Its Parcelable form only wraps Java serialization.
 * writeToParcel writes the whole object as one Serializable, and CREATOR reads it back. Every
 * field, the home location and credit card included, must therefore be serializable. setClient
 * copies profile fields from another client but leaves this client's request result untouched.
 */
package com.weldaza.fma.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A client (member) of the studio as the SOAP API describes them.
 */
public class Client implements Serializable, Parcelable {

    /**
     * Fixed serialization version. Parceling also goes through Java serialization, so field
     * changes affect both forms.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String firstName;
    private String middleName;
    private String lastName;
    private String email;
    private String gender;
    /**
     * Every field but actionFailed may be null; no getter here substitutes a default.
     */
    private Date birthDate;
    private String addressLine1;
    private String city;
    private String state;
    private String postalCode;
    private String country;
    private String mobilePhone;
    private String homePhone;
    private String workPhone;
    private String emailOptIn;
    private String referredBy;
    private String emergencyContactInfoName;
    private String emergencyContactInfoPhone;
    private String emergencyContactInfoRelationship;
    private String emergencyContactInfoEmail;
    /**
     * Serialized along with the client, so both types must be Serializable for a client holding
     * them to be written.
     */
    private Location homeLocation;
    private ClientCreditCard clientCreditCard;
    private String photoURL;
    private Boolean liabilityRelease;
    /**
     * Primitive, so it starts false and is never null, unlike the boxed liabilityRelease.
     */
    private boolean actionFailed;
    private List<String> messages;

    /**
     * CREATOR and writeToParcel must stay paired. Both go through serialization, so a typed list
     * of clients, as in ClassData, round-trips each client whole.
     */
    public static final Creator<Client> CREATOR = new Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel in) {
            // Reads back the whole Client written by writeToParcel, as a new object.
            return (Client) in.readSerializable();
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes this object into the parcel, so every field travels, including the request
        // result that setClient skips.
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Takes over the fields of {@code other}.
     */
    public void setClient(Client other) {
        // other must not be null. References are copied, not contents: birth date, home location
        // and credit card end up shared with other, so a later change to one of those objects
        // shows through both clients.
        id = other.id;
        firstName = other.firstName;
        middleName = other.middleName;
        lastName = other.lastName;
        email = other.email;
        gender = other.gender;
        birthDate = other.birthDate;
        addressLine1 = other.addressLine1;
        city = other.city;
        state = other.state;
        postalCode = other.postalCode;
        country = other.country;
        mobilePhone = other.mobilePhone;
        homePhone = other.homePhone;
        workPhone = other.workPhone;
        emailOptIn = other.emailOptIn;
        referredBy = other.referredBy;
        emergencyContactInfoName = other.emergencyContactInfoName;
        emergencyContactInfoPhone = other.emergencyContactInfoPhone;
        emergencyContactInfoRelationship = other.emergencyContactInfoRelationship;
        emergencyContactInfoEmail = other.emergencyContactInfoEmail;
        homeLocation = other.homeLocation;
        clientCreditCard = other.clientCreditCard;
        photoURL = other.photoURL;
        // actionFailed and messages are not copied, so this client keeps its own request result.
        liabilityRelease = other.liabilityRelease;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Date getBirthDate() {
        // Returns the stored Date itself; changing it changes this client.
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        // Keeps the given Date object itself, so later changes to it by the caller show here.
        this.birthDate = birthDate;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getEmailOptIn() {
        return emailOptIn;
    }

    public void setEmailOptIn(String emailOptIn) {
        this.emailOptIn = emailOptIn;
    }

    public String getReferredBy() {
        return referredBy;
    }

    public void setReferredBy(String referredBy) {
        this.referredBy = referredBy;
    }

    public String getEmergencyContactInfoName() {
        return emergencyContactInfoName;
    }

    public void setEmergencyContactInfoName(String emergencyContactInfoName) {
        this.emergencyContactInfoName = emergencyContactInfoName;
    }

    public String getEmergencyContactInfoPhone() {
        return emergencyContactInfoPhone;
    }

    public void setEmergencyContactInfoPhone(String emergencyContactInfoPhone) {
        this.emergencyContactInfoPhone = emergencyContactInfoPhone;
    }

    public String getEmergencyContactInfoRelationship() {
        return emergencyContactInfoRelationship;
    }

    public void setEmergencyContactInfoRelationship(String emergencyContactInfoRelationship) {
        this.emergencyContactInfoRelationship = emergencyContactInfoRelationship;
    }

    public String getEmergencyContactInfoEmail() {
        return emergencyContactInfoEmail;
    }

    public void setEmergencyContactInfoEmail(String emergencyContactInfoEmail) {
        this.emergencyContactInfoEmail = emergencyContactInfoEmail;
    }

    public Location getHomeLocation() {
        return homeLocation;
    }

    public void setHomeLocation(Location homeLocation) {
        this.homeLocation = homeLocation;
    }

    public ClientCreditCard getClientCreditCard() {
        return clientCreditCard;
    }

    public void setClientCreditCard(ClientCreditCard clientCreditCard) {
        // Stored as given, then serialized and parceled with the client.
        this.clientCreditCard = clientCreditCard;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    /**
     * @return whether the action of a request on this client (an enrollment, a booking) failed
     */
    public boolean isActionFailed() {
        return actionFailed;
    }

    public void setActionFailed(boolean actionFailed) {
        this.actionFailed = actionFailed;
    }

    /**
     * @return the messages of a request on this client (an enrollment, a booking)
     */
    public List<String> getMessages() {
        return messages;
    }

    public void setMessages(List<String> messages) {
        // Stores the list as given, null included, without copying.
        this.messages = messages;
    }

    /**
     * @return whether the client has agreed to the site's liability release, or null when not known
     */
    public Boolean getLiabilityRelease() {
        return liabilityRelease;
    }

    public void setLiabilityRelease(Boolean liabilityRelease) {
        // Null sets the answer back to unknown.
        this.liabilityRelease = liabilityRelease;
    }
}
