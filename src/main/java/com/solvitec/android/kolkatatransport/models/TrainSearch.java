/*
 * Holds a train search's source and destination, an integer time and a language code, as read-only
 * values.
 */
package com.solvitec.android.kolkatatransport.models;

public class TrainSearch {

    private String mSource;
    private String mDestination;
    private int mTime;
    private int mLanguage;

    public TrainSearch(String source, String destination, int time, int language) {
        this.mSource = source;
        this.mDestination = destination;
        this.mTime = time;
        this.mLanguage = language;
    }

    /**
     * The two-argument form sets both the time and the language code to 0.
     */
    public TrainSearch(String source, String destination) {
        this.mSource = source;
        this.mDestination = destination;
        this.mTime = 0;
        this.mLanguage = 0;
    }

    public String getSource() {
        return mSource;
    }

    public String getDestination() {
        return mDestination;
    }

    public int getTime() {
        return mTime;
    }

    public int getLanguage() {
        return mLanguage;
    }

}
