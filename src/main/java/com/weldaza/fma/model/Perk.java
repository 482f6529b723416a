/*
 * Perkville perk that can be passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel handle id, points, status, canConnect, title and type in the same
 * order. isEarn and isRedeem compare the type string to fixed values, ignoring case, so a type
 * that matches neither, or a null type, makes both false.
 */
package com.weldaza.fma.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Perkville perk of the gym: a way to earn points ({@code perk_type} "earn") or a reward the points
 * are redeemed for ({@code perk_type} "redeem").
 */
public class Perk implements Parcelable {

    /**
     * Fixed type values for isEarn and isRedeem.
     */
    private static final String TYPE_EARN = "earn";
    private static final String TYPE_REDEEM = "redeem";

    private int id;
    private int points;
    private String status;
    private boolean canConnect;
    private String title;
    private String type;

    public Perk() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any field added must go at the
     * same position in both methods.
     */
    protected Perk(Parcel in) {
        id = in.readInt();
        points = in.readInt();
        status = in.readString();
        // canConnect travels as a byte, 1 for true and 0 for false. Any nonzero byte reads back as
        // true.
        canConnect = in.readByte() != 0;
        title = in.readString();
        type = in.readString();
    }

    /**
     * Android finds this public static CREATOR field to unparcel a Perk. newArray lets it build
     * typed arrays.
     */
    public static final Creator<Perk> CREATOR = new Creator<Perk>() {
        @Override
        public Perk createFromParcel(Parcel in) {
            return new Perk(in);
        }

        @Override
        public Perk[] newArray(int size) {
            return new Perk[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(points);
        dest.writeString(status);
        dest.writeByte((byte) (canConnect ? 1 : 0));
        dest.writeString(title);
        dest.writeString(type);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isCanConnect() {
        return canConnect;
    }

    public void setCanConnect(boolean canConnect) {
        this.canConnect = canConnect;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEarn() {
        // Calling equalsIgnoreCase on the constant makes a null type give false instead of
        // throwing.
        return TYPE_EARN.equalsIgnoreCase(type);
    }

    public boolean isRedeem() {
        return TYPE_REDEEM.equalsIgnoreCase(type);
    }
}
