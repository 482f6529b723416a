/*
 * Wraps one bookable start time so it can travel in a Parcel as a single long of epoch
 * milliseconds.
 */
package com.weldaza.fma.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A bookable start time of GetActiveSessionTimes.
 */
public class Time implements Parcelable {

    private Date dateTime;

    public Time() {
    }

    protected Time(Parcel in) {
        long time = in.readLong();
        dateTime = time == -1 ? null : new Date(time);
    }

    public static final Creator<Time> CREATOR = new Creator<Time>() {
        @Override
        public Time createFromParcel(Parcel in) {
            return new Time(in);
        }

        @Override
        public Time[] newArray(int size) {
            return new Time[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 marks a missing date, and the parcel constructor maps that value back to null, so
        // both sides must use the same marker.
        dest.writeLong(dateTime != null ? dateTime.getTime() : -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }
}
