/*
 * A train's name with its seven Sunday-to-Saturday running flags and its list of stations. It is
 * filled once through the constructor and then only read.
 */
package com.solvitec.android.kolkatatransport.models;

import java.util.List;

public class TrainDetail {

    private String mName;
    private boolean mSun, mMon, mTue, mWed, mThu, mFri, mSat;
    /**
     * The list is stored as the reference passed in, not a copy. getStations returns that same
     * object, so a change made through either reference shows up in the other.
     */
    private List<Station> mStations;

    /**
     * The day flags run Sunday first and Saturday last, and the stations list comes last.
     */
    public TrainDetail(String name, boolean sun, boolean mon, boolean tue, boolean wed, boolean thu, boolean fri, boolean sat, List<Station> stations) {
        this.mName = name;
        this.mSun = sun;
        this.mMon = mon;
        this.mTue = tue;
        this.mWed = wed;
        this.mThu = thu;
        this.mFri = fri;
        this.mSat = sat;
        this.mStations = stations;
    }

    public String getName() {
        return mName;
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

    public List<Station> getStations() {
        return mStations;
    }
}
