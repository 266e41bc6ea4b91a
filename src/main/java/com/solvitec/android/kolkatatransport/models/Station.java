/*
 * A station's code and name, with an optional integer arrival time, fixed once built.
 */
package com.solvitec.android.kolkatatransport.models;

public class Station {

    private String mCode;
    private String mName;
    private int mArrival;

    public Station(String code, String name, int arrival) {
        this.mCode = code;
        this.mName = name;
        this.mArrival = arrival;
    }

    /**
     * Without an arrival argument, mArrival stays at the int default of 0, so getArrival returns 0
     * for stations built this way.
     */
    public Station(String code, String name) {
        this.mCode = code;
        this.mName = name;
    }

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    public int getArrival() {
        return mArrival;
    }

}
