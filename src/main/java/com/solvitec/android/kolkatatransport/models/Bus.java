/*
 * Holds one bus route as read-only data: id, number, name, operator, an AC flag and a reverse
 * flag. It implements Parcelable so it can be passed between Android components. writeToParcel and
 * the Parcel constructor must handle the fields in the same order.
 */
package com.solvitec.android.kolkatatransport.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Bus implements Parcelable {

    private int mId;
    private boolean mAc;
    private boolean mReverse;
    private String mNumber;
    private String mName;
    private String mOperator;

    public Bus(int id, String number, String name, boolean ac, String operator, boolean reverse) {
        this.mId = id;
        this.mNumber = number;
        this.mName = name;
        this.mAc = ac;
        this.mOperator = operator;
        this.mReverse = reverse;
    }

    public int getId() {
        return mId;
    }

    public boolean isAc() {
        return mAc;
    }

    public String getNumber() {
        return mNumber;
    }

    public String getName() {
        return mName;
    }

    public String getOperator() {
        return mOperator;
    }

    public boolean isReverse() {
        return mReverse;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        // Each boolean is written as one byte, 1 for true and 0 for false. On reading, any
        // non-zero byte becomes true.
        dest.writeByte(this.mAc ? (byte) 1 : 0);
        dest.writeByte(this.mReverse ? (byte) 1 : 0);
        dest.writeString(this.mNumber);
        dest.writeString(this.mName);
        dest.writeString(this.mOperator);
    }

    /**
     * Reads id, ac, reverse, number, name and operator in exactly the order writeToParcel wrote
     * them. Reordering either side alone scrambles the fields.
     */
    protected Bus(Parcel in) {
        this.mId = in.readInt();
        this.mAc = in.readByte() != 0;
        this.mReverse = in.readByte() != 0;
        this.mNumber = in.readString();
        this.mName = in.readString();
        this.mOperator = in.readString();
    }

    /**
     * CREATOR is the static field Android uses to rebuild a Bus from a Parcel, and newArray lets
     * it build typed arrays of Bus.
     */
    public static final Parcelable.Creator<Bus> CREATOR = new Parcelable.Creator<Bus>() {
        @Override
        public Bus createFromParcel(Parcel source) {
            return new Bus(source);
        }

        @Override
        public Bus[] newArray(int size) {
            return new Bus[size];
        }
    };
}
