/*
 * A metro search result: a train name paired with integer times at the source and destination
 * stations. All values are set once in the constructor.
 */
package com.solvitec.android.kolkatatransport.models;

public class Metro {

    private String mTrainName;
    private int mSourceTime;
    private int mDestinationTime;

    public Metro(String name, int sourceTime, int destinationTime) {
        this.mTrainName = name;
        this.mSourceTime = sourceTime;
        this.mDestinationTime = destinationTime;
    }

    public String getTrainName() {
        return mTrainName;
    }

    public int getSourceTime() {
        return mSourceTime;
    }

    public int getDestinationTime() {
        return mDestinationTime;
    }
}
