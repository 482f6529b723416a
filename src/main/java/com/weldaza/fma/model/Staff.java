/*
 * Holds one staff member's id and name, is Parcelable for passing between components, and is
 * Serializable as well. The id goes through writeValue and readValue so that a null id survives
 * the parcel round trip. getComparatorByName sorts by name without regard to case.
 */
package com.weldaza.fma.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A staff member (instructor) of the SOAP API.
 */
public class Staff implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;

    public Staff() {
    }

    protected Staff(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
    }

    public static final Creator<Staff> CREATOR = new Creator<Staff>() {
        @Override
        public Staff createFromParcel(Parcel in) {
            return new Staff(in);
        }

        @Override
        public Staff[] newArray(int size) {
            return new Staff[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Orders staff members by name, members without one last. */
    public static java.util.Comparator<Staff> getComparatorByName() {
        // The outer nullsLast places null Staff elements last, and the inner one places staff with
        // null names last; for example, "bob", an unnamed member and "Alice" sort to Alice, bob,
        // unnamed.
        return java.util.Comparator.nullsLast(java.util.Comparator.comparing(Staff::getName,
                java.util.Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)));
    }
}
