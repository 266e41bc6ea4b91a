/*
 * One metro timetable entry with an arrival time, a day code, a direction code and a noapara flag,
 * all plain ints or booleans set once in the constructor.
 */
package com.solvitec.android.kolkatatransport.models;

public class DatabaseMetro {

    /**
     * Arrival is held as a plain int.
     */
    private int mArrival;
    private int mDay;
    private int mDirection;
    private boolean mIsNoapara;

    public DatabaseMetro(int arrival, int day, int direction, boolean noapara) {
        this.mArrival = arrival;
        this.mDay = day;
        this.mDirection = direction;
        this.mIsNoapara = noapara;
    }

    public int getArrival() {
        return mArrival;
    }

    public int getDay() {
        return mDay;
    }

    public int getDirection() {
        return mDirection;
    }

    public boolean isNoapara() {
        return mIsNoapara;
    }
}
