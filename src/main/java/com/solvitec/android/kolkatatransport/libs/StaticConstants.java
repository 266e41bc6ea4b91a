/*
 * Holds shared integer codes and fixed strings: the transport, language and bus-type codes that
 * DatabaseHelper switches on, plus the database and preference names.
 */
package com.solvitec.android.kolkatatransport.libs;

public class StaticConstants {
    public class TransportType {
        public static final int TRAIN = 0;
        public static final int BUS = 1;
        public static final int METRO = 2;
    }
    public class Language {
        public static final int ENGLISH = 0;
        public static final int BENGALI = 1;
        public static final int HINDI = 2;
    }

    /**
     * getBuses maps AC to bus_type 1 and NON_AC to bus_type 0, and adds no filter for ANY.
     */
    public class BusType {
        public static final int ANY = 0;
        public static final int AC = 1;
        public static final int NON_AC = 2;
    }

    public static final String DATABASE_NAME = "database.db";
    public static final int DATABASE_VERSION = 5;
    public static final String PREFERENCE_NAME = "com.solvitec.android.kolkatatransport";
    public static final String APP_RATE_PREFERENCE = "app_rate";
    public static final String APP_PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=com.solvitec.android.kolkatatransport";
}
