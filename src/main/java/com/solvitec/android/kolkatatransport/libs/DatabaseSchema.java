/*
 * Holds the column names of each database table as string constants, one nested class per table,
 * which DatabaseHelper concatenates into its SQL; the table names themselves are written literally
 * there. Several classes repeat the same strings, and join keys share names across tables. For
 * example, TrainRoute.TRAIN and Train.ID are both "train_id", so a SELECT * over a join can return
 * two columns with the same name.
 */
package com.solvitec.android.kolkatatransport.libs;

public class DatabaseSchema {
    /**
     * The NAME_ENG, NAME_BNG and NAME_HND columns each hold the name in one language.
     * DatabaseHelper picks one by StaticConstants.Language and falls back to English.
     */
    public static final class TrainStation {
        public static final String ID = "station_id";
        public static final String CODE = "station_code";
        public static final String NAME_ENG = "station_name_eng";
        public static final String NAME_BNG = "station_name_bng";
        public static final String NAME_HND = "station_name_hnd";
    }

    public static final class Train {
        public static final String ID = "train_id";
        public static final String NUMBER = "train_no";
        public static final String NAME_ENG = "train_name_eng";
        public static final String NAME_BNG = "train_name_bng";
        public static final String NAME_HND = "train_name_hnd";
        public static final String REMARK_ENG = "remark_eng";
        public static final String REMARK_BNG = "remark_bng";
        public static final String REMARK_HND = "remark_hnd";
        /**
         * Each day column stores 1 when the train runs that day; DatabaseHelper turns it into a
         * boolean by comparing it with 1.
         */
        public static final String SUN = "sun";
        public static final String MON = "mon";
        public static final String TUE = "tue";
        public static final String WED = "wed";
        public static final String THU = "thu";
        public static final String FRI = "fri";
        public static final String SAT = "sat";
    }

    public static final class TrainRoute {
        public static final String ID = "route_id";
        public static final String TRAIN = "train_id";
        public static final String STATION = "station_id";
        /**
         * A train's stops are ordered by this value, and getTrains compares it both against
         * afterTime and between two stops of the same train.
         */
        public static final String ARRIVAL = "arrival";
    }

    public static final class PreviousTrainSearch {
        /**
         * DatabaseHelper reads the first row of each previous-search table and writes to the row
         * whose search_id is 1.
         */
        public static final String ID = "search_id";
        public static final String SOURCE = "source";
        public static final String DESTINATION = "destination";
    }

    public static final class BusStation {
        public static final String ID = "station_id";
        public static final String CODE = "station_code";
        public static final String NAME_ENG = "station_name_eng";
        public static final String NAME_BNG = "station_name_bng";
        public static final String NAME_HND = "station_name_hnd";
    }

    public static final class Bus {
        public static final String ID = "bus_id";
        public static final String NUMBER = "bus_no";
        /**
         * DatabaseHelper reads 1 as air-conditioned and 0 as not, matching the filter in getBuses.
         */
        public static final String TYPE = "bus_type";
        public static final String OPERATOR = "bus_operator";
    }

    public static final class BusRoute {
        public static final String ID = "route_id";
        public static final String BUS = "bus_id";
        public static final String STATION = "station_id";
        /**
         * The order of a stop along a bus route, starting at 1. The highest value marks the last
         * stop, and comparing two values decides the travel direction.
         */
        public static final String POSITION = "position";
    }

    public static final class PreviousBusSearch {
        public static final String ID = "search_id";
        public static final String SOURCE = "source";
        public static final String DESTINATION = "destination";
    }

    public static final class MetroStation {
        public static final String ID = "station_id";
        public static final String CODE = "station_code";
        public static final String AREA_ENG = "local_area_eng";
        public static final String AREA_BNG = "local_area_bng";
        public static final String AREA_HND = "local_area_hnd";
        public static final String NAME_ENG = "station_name_eng";
        public static final String NAME_BNG = "station_name_bng";
        public static final String NAME_HND = "station_name_hnd";
    }

    public static final class MetroRoute {
        public static final String ID = "route_id";
        public static final String DAY = "day";
        public static final String DIRECTION = "direction";
        public static final String ARRIVAL = "arrival";
        /**
         * Only rows with 1 pass the Noapara-only filter in getMetros.
         */
        public static final String IS_NOAPARA = "is_noapara";
    }

    public static final class PreviousMetroSearch {
        public static final String ID = "search_id";
        public static final String SOURCE = "source";
        public static final String DESTINATION = "destination";
    }
}
