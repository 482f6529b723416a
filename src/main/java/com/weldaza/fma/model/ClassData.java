package com.weldaza.fma.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class (one occurrence of a class schedule) of the SOAP API.
 */
public class ClassData implements Parcelable {

    private Integer id;

    public ClassData() {
    }

    protected ClassData(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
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
}
