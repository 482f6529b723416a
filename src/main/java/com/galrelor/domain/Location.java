/*
 * Holds one studio location as read-only data: ids, names, postal address, phone and a time zone
 * id, each returned by a getter. There is no constructor or setter, so each field keeps its
 * default (0 or null) unless deserialization or reflection fills it. Being Serializable, instances
 * can be written and read back with Java serialization.
 */
package com.galrelor.domain;

import java.io.Serializable;

/**
 * A studio location of the Connect REST API ({@code rest/location}).
 */
public class Location implements Serializable {

    private int id;
    private int siteId;
    private int siteLocationId;
    private String name;
    private String studioName;
    private String address;
    private String city;
    private String stateProvCode;
    private String postalCode;
    private String country;
    private String phone;
    /**
     * A plain string id, not a ZoneId; nothing here parses or checks it.
     */
    private String timezoneId;

    public int getId() {
        return id;
    }

    public int getSiteId() {
        return siteId;
    }

    public int getSiteLocationId() {
        return siteLocationId;
    }

    public String getName() {
        return name;
    }

    public String getStudioName() {
        return studioName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getStateProvCode() {
        return stateProvCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }

    public String getPhone() {
        return phone;
    }

    public String getTimezoneId() {
        return timezoneId;
    }
}
