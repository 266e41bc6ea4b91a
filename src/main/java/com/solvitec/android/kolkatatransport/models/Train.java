/*
 * One train's entry between a source and a destination. It holds the train's id, name and number,
 * its arrival times at both ends and a remark. It also holds seven flags, one for each weekday
 * from Sunday to Saturday. Everything is set in the constructor and only read afterwards.
 */
package com.solvitec.android.kolkatatransport.models;

public class Train {

    private int mTrainId;
    private String mTrainName;
    private String mTrainNo;
    private int mSourceArrival;
    private int mDestinationArrival;
    private String mRemark;
    /**
     * Each flag marks one weekday, Sunday through Saturday, in the same order the constructor
     * takes them.
     */
    private boolean mSun, mMon, mTue, mWed, mThu, mFri, mSat;

    /**
     * All thirteen arguments are positional. The seven day flags are same-typed booleans, so
     * passing them out of order compiles but assigns the wrong days.
     */
    public Train(int trainId, String trainName, String trainNo, int sourceArrival, int destinationArrival, String remark, boolean sun, boolean mon, boolean tue, boolean wed, boolean thu, boolean fri, boolean sat) {
        this.mTrainId = trainId;
        this.mTrainName = trainName;
        this.mTrainNo = trainNo;
        this.mSourceArrival = sourceArrival;
        this.mDestinationArrival = destinationArrival;
        this.mRemark = remark;
        this.mSun = sun;
        this.mMon = mon;
        this.mTue = tue;
        this.mWed = wed;
        this.mThu = thu;
        this.mFri = fri;
        this.mSat = sat;
    }

    public int getTrainId() {
        return mTrainId;
    }

    public String getTrainName() {
        return mTrainName;
    }

    public String getTrainNo() {
        return mTrainNo;
    }

    public int getSourceArrival() {
        return mSourceArrival;
    }

    public int getDestinationArrival() {
        return mDestinationArrival;
    }

    public String getRemark() {
        return mRemark;
    }

    public boolean isSun() {
        return mSun;
    }

    public boolean isMon() {
        return mMon;
    }

    public boolean isTue() {
        return mTue;
    }

    public boolean isWed() {
        return mWed;
    }

    public boolean isThu() {
        return mThu;
    }

    public boolean isFri() {
        return mFri;
    }

    public boolean isSat() {
        return mSat;
    }

}
