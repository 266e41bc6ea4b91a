/*
 * Holds a metro search's source and destination with a language code, as read-only values.
 */
package com.solvitec.android.kolkatatransport.models;

public class MetroSearch {

    private String mSource;
    private String mDestination;
    private int mLanguage;

    public MetroSearch(String source, String destination, int language) {
        this.mSource = source;
        this.mDestination = destination;
        this.mLanguage = language;
    }

    /**
     * The two-argument form sets the language code to 0 explicitly.
     */
    public MetroSearch(String source, String destination) {
        this.mSource = source;
        this.mDestination = destination;
        this.mLanguage = 0;
    }

    public String getSource() {
        return mSource;
    }

    public String getDestination() {
        return mDestination;
    }

    public int getLanguage() {
        return mLanguage;
    }

}
