/*
 * Models a studio location that can be passed between Android components as a Parcelable and also
 * be Java-serialized. The Parcel constructor and writeToParcel read and write the same ten fields
 * in the same order, and CREATOR rebuilds instances through that constructor. getAddress2 joins
 * city, state code and postal code into one display line.
 */
package com.weldaza.fma.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A location of the studio as the SOAP API (GetLocations) describes it.
 */
public class Location implements Parcelable, Serializable {

    /**
     * Fixed serialization version for the Serializable path; the Parcelable path does not use it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Ids and coordinates are boxed so a missing value stays null. The parcel code moves them with
     * writeValue and readValue because those carry null, unlike writeInt or writeDouble.
     */
    private Integer id;
    private Integer siteId;
    private String name;
    private String address;
    private String city;
    private String stateProvCode;
    private String postalCode;
    private String phone;
    private Double latitude;
    private Double longitude;

    public Location() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go in at the
     * same position in both, or every later field would be read from the wrong slot.
     */
    protected Location(Parcel in) {
        // readValue returns an Object, cast back to Integer here. A null written by writeValue
        // comes back as null.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        siteId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        address = in.readString();
        city = in.readString();
        stateProvCode = in.readString();
        postalCode = in.readString();
        phone = in.readString();
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Android finds this public static field named CREATOR to unparcel a Location. newArray lets
     * it build typed arrays.
     */
    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(siteId);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(stateProvCode);
        dest.writeString(postalCode);
        dest.writeString(phone);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStateProvCode() {
        return stateProvCode;
    }

    public void setStateProvCode(String stateProvCode) {
        this.stateProvCode = stateProvCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /** The address's second line: city, state and postal code. */
    public String getAddress2() {
        // String.format prints a null field as the word null. For example, city "Austin",
        // stateProvCode null and postalCode "78701" give "Austin, null 78701".
        return String.format("%s, %s %s", city, stateProvCode, postalCode);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
