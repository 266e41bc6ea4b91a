/*
 * Carries the inputs of a bus search, namely source, destination, a type code and a language code,
 * as read-only values.
 */
package com.solvitec.android.kolkatatransport.models;

public class BusSearch {

    private String mSource;
    private String mDestination;
    private int mType;
    private int mLanguage;

    public BusSearch(String source, String destination, int type, int language) {
        this.mSource = source;
        this.mDestination = destination;
        this.mType = type;
        this.mLanguage = language;
    }

    /**
     * This shorter constructor leaves mType at the int default of 0 and sets the language to 0, so
     * both codes read as zero.
     */
    public BusSearch(String source, String destination) {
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

    public int getType() {
        return mType;
    }

    public int getLanguage() {
        return mLanguage;
    }

}
