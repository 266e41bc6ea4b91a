/*
 * Answers the transport screens' queries against a SQLite database obtained through AssetHelper:
 * station lists, train and bus searches between two station codes, train timetables, the next
 * metro departures, and one saved previous-search row per transport mode. Each public method opens
 * the database into the shared mDatabase field, runs rawQuery calls, builds model objects from the
 * cursors and closes the database before returning. The private helpers use mDatabase without
 * opening or closing it, so they work only while a public method holds it open. A
 * StaticConstants.Language code chooses which localized name column is read, and the English
 * column is the default.
 */
package com.solvitec.android.kolkatatransport.libs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvitec.android.kolkatatransport.R;
import com.solvitec.android.kolkatatransport.models.Bus;
import com.solvitec.android.kolkatatransport.models.BusSearch;
import com.solvitec.android.kolkatatransport.models.DatabaseMetro;
import com.solvitec.android.kolkatatransport.models.MetroSearch;
import com.solvitec.android.kolkatatransport.models.Station;
import com.solvitec.android.kolkatatransport.models.Train;
import com.solvitec.android.kolkatatransport.models.TrainDetail;
import com.solvitec.android.kolkatatransport.models.TrainSearch;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper {
    private SQLiteOpenHelper mHelper;
    /**
     * Reassigned by each public method and closed at its end; the private helpers read whatever
     * this currently holds.
     */
    private SQLiteDatabase mDatabase;
    private Context mContext;

    public DatabaseHelper(Context context) {
        mHelper = new AssetHelper(context);
        this.mContext = context;
    }

    /**
     * Lists every train station as "code - name" using the English name in table order; for
     * example, code X with name Y becomes "X - Y".
     */
    public String[] getTrainStations() {
        List<String> trainStationList = new ArrayList<>();
        mDatabase = mHelper.getReadableDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM train_station", null);
        if (cursor.moveToFirst()) {
            do {
                String trainStationCode = cursor.getString(cursor.getColumnIndex(DatabaseSchema.TrainStation.CODE)) + " - ";
                String trainStationName = cursor.getString(cursor.getColumnIndex(DatabaseSchema.TrainStation.NAME_ENG));
                trainStationList.add(trainStationCode + trainStationName);
            } while (cursor.moveToNext());
        }
        cursor.close();
        mDatabase.close();
        return trainStationList.toArray(new String[trainStationList.size()]);
    }

    /**
     * Relies on mDatabase already being open (it is called from getTrainDetail) and leaves it
     * open. Returns the train's stops ordered by arrival, each Station carrying the code, the
     * localized name and the arrival value.
     */
    private List<Station> getTrainStations(int trainId, int language) {
        List<Station> stationList = new ArrayList<>();
        String stationName = DatabaseSchema.TrainStation.NAME_ENG;
        String QUERY = "SELECT * FROM train_route AS tr JOIN train_station AS ts ON(tr." + DatabaseSchema.TrainRoute.STATION +
                "=ts." + DatabaseSchema.TrainStation.ID + ") " +
                "WHERE tr." + DatabaseSchema.TrainRoute.TRAIN + "=" + trainId +
                " ORDER BY tr." + DatabaseSchema.TrainRoute.ARRIVAL + " ASC";
        // An unknown language code keeps the English column set above.
        switch (language) {
            case StaticConstants.Language.ENGLISH:
                stationName = DatabaseSchema.TrainStation.NAME_ENG;
                break;
            case StaticConstants.Language.BENGALI:
                stationName = DatabaseSchema.TrainStation.NAME_BNG;
                break;
            case StaticConstants.Language.HINDI:
                stationName = DatabaseSchema.TrainStation.NAME_HND;
                break;
        }
        Cursor cursor = mDatabase.rawQuery(QUERY, null);
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex(stationName));
                String code = cursor.getString(cursor.getColumnIndex(DatabaseSchema.TrainStation.CODE));
                int arrival = cursor.getInt(cursor.getColumnIndex(DatabaseSchema.TrainRoute.ARRIVAL));
                Station trainStation = new Station(code, name, arrival);
                stationList.add(trainStation);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return stationList;
    }

    /**
     * Builds one train's timetable: its localized name, the seven run-day flags in
     * Sunday-to-Saturday order, and its stops. It expects trainId to exist in train_table, because
     * the moveToFirst result is not checked before the columns are read.
     */
    public TrainDetail getTrainDetail(int trainId, int language) {
        String trainName = DatabaseSchema.Train.NAME_ENG;
        mDatabase = mHelper.getReadableDatabase();
        String QUERY = "SELECT * FROM train_table WHERE " + DatabaseSchema.Train.ID + "=" + trainId;
        Cursor cursor = mDatabase.rawQuery(QUERY, null);
        cursor.moveToFirst();
        switch (language) {
            case StaticConstants.Language.ENGLISH:
                trainName = DatabaseSchema.Train.NAME_ENG;
                break;
            case StaticConstants.Language.BENGALI:
                trainName = DatabaseSchema.Train.NAME_BNG;
                break;
            case StaticConstants.Language.HINDI:
                trainName = DatabaseSchema.Train.NAME_HND;
                break;
        }
        // getTrainStations is evaluated here, as a constructor argument, before the close below,
        // because it reuses the open mDatabase.
        TrainDetail trainDetail = new TrainDetail(
                cursor.getString(cursor.getColumnIndex(trainName)),
                cursor.getInt(cursor.getColumnIndex(DatabaseSchema.Train.SUN)) == 1,
                cursor.getInt(cursor.getColumnIndex(DatabaseSchema.Train.MON)) == 1,
                cursor.getInt(cursor.getColumnIndex(DatabaseSchema.Train.TUE)) == 1,
                cursor.getInt(cursor.getColumnIndex(DatabaseSchema.Train.WED)) == 1,
                cursor.getInt(cursor.getColumnIndex(DatabaseSchema.Train.THU)) == 1,
                cursor.getInt(cursor.getColumnIndex(DatabaseSchema.Train.FRI)) == 1,
                cursor.getInt(cursor.getColumnIndex(DatabaseSchema.Train.SAT)) == 1,
                getTrainStations(trainId, language)
        );
        cursor.close();
        mDatabase.close();
        return trainDetail;
    }

    /**
     * Reads only the first row of previous_train_search; an empty table yields empty source and
     * destination strings.
     */
    public TrainSearch getPreviousTrainSearch() {
        String source = "";
        String destination = "";
        mDatabase = mHelper.getReadableDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM previous_train_search", null);
        if (cursor.moveToFirst()) {
            source = cursor.getString(cursor.getColumnIndex(DatabaseSchema.PreviousTrainSearch.SOURCE));
            destination = cursor.getString(cursor.getColumnIndex(DatabaseSchema.PreviousTrainSearch.DESTINATION));
        }
        cursor.close();
        mDatabase.close();
        return new TrainSearch(source, destination);
    }

    /**
     * Updates only the row whose search_id is 1. update never inserts, so nothing is stored unless
     * that row already exists.
     */
    public void saveTrainSearch(TrainSearch trainSearch) {
        mDatabase = mHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(DatabaseSchema.PreviousTrainSearch.SOURCE, trainSearch.getSource());
        cv.put(DatabaseSchema.PreviousTrainSearch.DESTINATION, trainSearch.getDestination());
        mDatabase.update("previous_train_search", cv, DatabaseSchema.PreviousTrainSearch.ID + " = ?", new String[]{"1"});
        mDatabase.close();
    }

    /**
     * Finds trains that stop at the source and later at the destination and leave the source after
     * afterTime, earliest departure first. Station codes are resolved to ids through
     * getTrainStationId while the database is open.
     */
    public List<Train> getTrains(String sourceStationCode, String destinationStationCode, int afterTime, int language) {
        String trainNumberFormat = "";
        String trainName = "";
        String trainRemark = "";
        mDatabase = mHelper.getReadableDatabase();
        List<Train> trainList = new ArrayList<>();
        int sourceStationId = getTrainStationId(sourceStationCode);
        int destinationStationId = getTrainStationId(destinationStationCode);
        // The language chooses the train-number prefix plus the name and remark columns that the
        // per-train query below selects.
        switch (language) {
            case StaticConstants.Language.ENGLISH:
                trainNumberFormat = mContext.getString(R.string.train_no_prefix_eng);
                trainName = DatabaseSchema.Train.NAME_ENG;
                trainRemark = DatabaseSchema.Train.REMARK_ENG;
                break;
            case StaticConstants.Language.BENGALI:
                trainNumberFormat = mContext.getString(R.string.train_no_prefix_bng);
                trainName = DatabaseSchema.Train.NAME_BNG;
                trainRemark = DatabaseSchema.Train.REMARK_BNG;
                break;
            case StaticConstants.Language.HINDI:
                trainNumberFormat = mContext.getString(R.string.train_no_prefix_hnd);
                trainName = DatabaseSchema.Train.NAME_HND;
                trainRemark = DatabaseSchema.Train.REMARK_HND;
                break;
            default:
                trainNumberFormat = "Train No:";
                break;
        }
        // The self-join pairs two stops of the same train and keeps a pair only when the source
        // arrival is earlier, so only trains running towards the destination match. For example, a
        // train arriving at 500 at the source and 620 at the destination is returned for afterTime
        // 480 with source_arrival 500 and destination_arrival 620. With afterTime 500 it is
        // dropped, because the test is strict.
        String QUERY = "SELECT start_stop." + DatabaseSchema.TrainRoute.TRAIN + "," +
                " start_stop." + DatabaseSchema.TrainRoute.ARRIVAL + " AS source_arrival, " +
                "end_stop." + DatabaseSchema.TrainRoute.ARRIVAL + " AS destination_arrival" +
                " FROM train_route AS start_stop JOIN train_route" +
                " AS end_stop ON start_stop." + DatabaseSchema.TrainRoute.TRAIN + "=end_stop." + DatabaseSchema.TrainRoute.TRAIN +
                " AND start_stop." + DatabaseSchema.TrainRoute.ARRIVAL + "<end_stop." + DatabaseSchema.TrainRoute.ARRIVAL +
                " WHERE start_stop." + DatabaseSchema.TrainRoute.STATION + "=" + sourceStationId +
                " AND end_stop." + DatabaseSchema.TrainRoute.STATION + "=" + destinationStationId +
                " AND start_stop." + DatabaseSchema.TrainRoute.ARRIVAL + ">" + afterTime +
                " ORDER BY start_stop." + DatabaseSchema.TrainRoute.ARRIVAL + " ASC";
        Cursor cursor = mDatabase.rawQuery(QUERY, null);
        if (cursor.moveToFirst()) {
            do {
                int trainId = cursor.getInt(cursor.getColumnIndex(DatabaseSchema.TrainRoute.TRAIN));
                int sourceArrival = cursor.getInt(cursor.getColumnIndex("source_arrival"));
                int destinationArrival = cursor.getInt(cursor.getColumnIndex("destination_arrival"));
                // One extra query per matching train fetches its number, day flags and localized
                // name and remark.
                String QUERY2 = "SELECT " + DatabaseSchema.Train.NUMBER + ", " + DatabaseSchema.Train.SUN + ", " + DatabaseSchema.Train.MON
                        + ", " + DatabaseSchema.Train.TUE + ", " + DatabaseSchema.Train.WED + ", " + DatabaseSchema.Train.THU + ", " + DatabaseSchema.Train.FRI + ", "
                        + DatabaseSchema.Train.SAT + ", " + trainName + ", " + trainRemark + " FROM train_table WHERE "
                        + DatabaseSchema.Train.ID + "=" + trainId;
                Cursor cursor2 = mDatabase.rawQuery(QUERY2, null);
                // A route row whose train has no train_table row is skipped instead of being
                // added.
                if (cursor2.moveToFirst()) {
                    String name = cursor2.getString(cursor2.getColumnIndex(trainName));
                    String remark = cursor2.getString(cursor2.getColumnIndex(trainRemark));
                    // The prefix and the number are joined by one space; for example, prefix "P"
                    // and number "123" give "P 123".
                    String trainNumber = trainNumberFormat + " " + cursor2.getString(cursor2.getColumnIndex(DatabaseSchema.Train.NUMBER));
                    boolean sun = cursor2.getInt(cursor2.getColumnIndex(DatabaseSchema.Train.SUN)) == 1;
                    boolean mon = cursor2.getInt(cursor2.getColumnIndex(DatabaseSchema.Train.MON)) == 1;
                    boolean tue = cursor2.getInt(cursor2.getColumnIndex(DatabaseSchema.Train.TUE)) == 1;
                    boolean wed = cursor2.getInt(cursor2.getColumnIndex(DatabaseSchema.Train.WED)) == 1;
                    boolean thu = cursor2.getInt(cursor2.getColumnIndex(DatabaseSchema.Train.THU)) == 1;
                    boolean fri = cursor2.getInt(cursor2.getColumnIndex(DatabaseSchema.Train.FRI)) == 1;
                    boolean sat = cursor2.getInt(cursor2.getColumnIndex(DatabaseSchema.Train.SAT)) == 1;
                    Train train = new Train(trainId, name, trainNumber, sourceArrival, destinationArrival, remark, sun, mon, tue, wed, thu, fri, sat);
                    trainList.add(train);
                }
                cursor2.close();
            } while (cursor.moveToNext());
        }
        cursor.close();
        mDatabase.close();
        return trainList;
    }

    /**
     * Maps a station code to its id through a bound parameter and returns 0 when no station has
     * that code. Uses the already open mDatabase.
     */
    private int getTrainStationId(String stationCode) {
        int stationId = 0;
        String QUERY = "SELECT " + DatabaseSchema.TrainStation.ID + " FROM train_station WHERE " +
                DatabaseSchema.TrainStation.CODE + "=?";
        Cursor cursor = mDatabase.rawQuery(QUERY, new String[]{String.valueOf(stationCode)});
        if (cursor.moveToFirst()) {
            stationId = cursor.getInt(cursor.getColumnIndex(DatabaseSchema.TrainStation.ID));
        }
        cursor.close();
        return stationId;
    }

    /**
     * Bus counterpart of the train station list: every bus station as "code - name" with the
     * English name.
     */
    public String[] getBusStations() {
        List<String> busStationList = new ArrayList<>();
        mDatabase = mHelper.getReadableDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM bus_station", null);
        if (cursor.moveToFirst()) {
            do {
                String busStationCode = cursor.getString(cursor.getColumnIndex(DatabaseSchema.BusStation.CODE)) + " - ";
                String busStationName = cursor.getString(cursor.getColumnIndex(DatabaseSchema.BusStation.NAME_ENG));
                busStationList.add(busStationCode + busStationName);
            } while (cursor.moveToNext());
        }
        cursor.close();
        mDatabase.close();
        return busStationList.toArray(new String[busStationList.size()]);
    }

    /**
     * This method is public, so unlike the train helper it opens and closes the database itself.
     * Stops come back in route-position order, without times.
     */
    public List<Station> getBusStations(int busId, int language) {
        List<Station> stationList = new ArrayList<>();
        mDatabase = mHelper.getReadableDatabase();
        String stationName = DatabaseSchema.BusStation.NAME_ENG;
        switch (language) {
            case StaticConstants.Language.ENGLISH:
                stationName = DatabaseSchema.BusStation.NAME_ENG;
                break;
            case StaticConstants.Language.BENGALI:
                stationName = DatabaseSchema.BusStation.NAME_BNG;
                break;
            case StaticConstants.Language.HINDI:
                stationName = DatabaseSchema.BusStation.NAME_HND;
                break;
        }
        String QUERY = "SELECT bs." + stationName + ", bs." + DatabaseSchema.BusStation.CODE +
                " FROM bus_station AS bs JOIN bus_route AS br" +
                " ON(bs." + DatabaseSchema.BusStation.ID + "=br." + DatabaseSchema.BusRoute.STATION + ")" +
                " WHERE br." + DatabaseSchema.BusRoute.BUS + "=" + busId +
                " ORDER BY br." + DatabaseSchema.BusRoute.POSITION;
        Cursor cursor = mDatabase.rawQuery(QUERY, null);
        if (cursor.moveToFirst()) {
            do {
                String stationCode = cursor.getString(cursor.getColumnIndex(DatabaseSchema.BusStation.CODE));
                String stationNameValue = cursor.getString(cursor.getColumnIndex(stationName));
                stationList.add(new Station(stationCode, stationNameValue));
            } while (cursor.moveToNext());
        }
        cursor.close();
        mDatabase.close();
        return stationList;
    }

    /**
     * Returns true when the source sits later on the stored route than the destination, meaning
     * the trip runs against position order; for example, source at position 8 and destination at
     * position 3 gives true. It needs mDatabase open and both codes on this bus's route, because
     * neither moveToFirst result is checked.
     */
    private boolean isBusReverse(int busId, String source, String destination) {
        final String QUERY1 = "SELECT br." + DatabaseSchema.BusRoute.POSITION + " FROM bus_route"
                + " AS br JOIN bus_station AS bs ON(br." + DatabaseSchema.BusRoute.STATION +
                "=bs." + DatabaseSchema.BusStation.ID + ") WHERE" + " bs." + DatabaseSchema.BusStation.CODE + "=?"
                + " AND br." + DatabaseSchema.BusRoute.BUS + "=" + busId;
        // Same text as QUERY1; only the bound station code differs.
        final String QUERY2 = "SELECT br." + DatabaseSchema.BusRoute.POSITION + " FROM bus_route"
                + " AS br JOIN bus_station AS bs ON(br." + DatabaseSchema.BusRoute.STATION +
                "=bs." + DatabaseSchema.BusStation.ID + ") WHERE" + " bs." + DatabaseSchema.BusStation.CODE + "=?"
                + " AND br." + DatabaseSchema.BusRoute.BUS + "=" + busId;
        Cursor cursor = mDatabase.rawQuery(QUERY1, new String[]{String.valueOf(source)});
        Cursor cursor2 = mDatabase.rawQuery(QUERY2, new String[]{String.valueOf(destination)});
        cursor.moveToFirst();
        cursor2.moveToFirst();
        int sourcePosition = cursor.getInt(cursor.getColumnIndex(DatabaseSchema.BusRoute.POSITION));
        int destinationPosition = cursor2.getInt(cursor2.getColumnIndex(DatabaseSchema.BusRoute.POSITION));
        cursor.close();
        cursor2.close();
        return sourcePosition > destinationPosition;
    }

    /**
     * Reads the first row of previous_bus_search, or returns empty strings when the table is
     * empty.
     */
    public BusSearch getPreviousBusSearch() {
        String source = "";
        String destination = "";
        mDatabase = mHelper.getReadableDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM previous_bus_search", null);
        if (cursor.moveToFirst()) {
            source = cursor.getString(cursor.getColumnIndex(DatabaseSchema.PreviousBusSearch.SOURCE));
            destination = cursor.getString(cursor.getColumnIndex(DatabaseSchema.PreviousBusSearch.DESTINATION));
        }
        cursor.close();
        mDatabase.close();
        return new BusSearch(source, destination);
    }

    /**
     * Returns every bus whose route contains both stations, travelling in either direction,
     * optionally filtered by AC type. Each Bus gets its number, operator, AC flag, direction flag
     * and a "first - last" route label oriented to the trip.
     */
    public List<Bus> getBuses(String sourceStationCode, String destinationStationCode, int busType, int language) {
        List<Bus> busList = new ArrayList<>();
        mDatabase = mHelper.getReadableDatabase();
        String QUERY1 = "SELECT start_stop." + DatabaseSchema.BusRoute.BUS + " FROM bus_station AS start_station"
                + " JOIN bus_route AS start_stop ON start_station." + DatabaseSchema.BusStation.ID + "=start_stop." +
                DatabaseSchema.BusRoute.STATION + " JOIN bus_route AS end_stop ON start_stop." + DatabaseSchema.BusRoute.BUS
                + "=end_stop." + DatabaseSchema.BusRoute.BUS + " JOIN bus_station AS end_station ON end_stop." + DatabaseSchema.BusRoute.STATION
                + "=end_station." + DatabaseSchema.BusStation.ID + " AND end_station." + DatabaseSchema.BusStation.CODE + "=?"
                + " WHERE start_station." + DatabaseSchema.BusStation.CODE + "=?";
        // The bind order follows the placeholders in the SQL text: the end_station code appears
        // before the start_station code, so the destination is bound first.
        Cursor cursor = mDatabase.rawQuery(QUERY1,
                new String[]{String.valueOf(destinationStationCode), String.valueOf(sourceStationCode)});
        if (cursor.moveToFirst()) {
            do {
                int busId = cursor.getInt(cursor.getColumnIndex(DatabaseSchema.BusRoute.BUS));
                String QUERY2 = "SELECT * FROM bus_detail WHERE " + DatabaseSchema.Bus.ID + "=" + busId;
                // AC requires bus_type 1 and NON_AC requires bus_type 0; ANY adds no condition. A
                // bus the filter excludes gives an empty cursor2 and is skipped.
                switch (busType) {
                    case StaticConstants.BusType.AC:
                        QUERY2 = QUERY2 + " AND " + DatabaseSchema.Bus.TYPE + "=1";
                        break;
                    case StaticConstants.BusType.NON_AC:
                        QUERY2 = QUERY2 + " AND " + DatabaseSchema.Bus.TYPE + "=0";
                        break;
                }
                Cursor cursor2 = mDatabase.rawQuery(QUERY2, null);
                if (cursor2.moveToFirst()) {
                    String busNumber = cursor2.getString(cursor2.getColumnIndex(DatabaseSchema.Bus.NUMBER));
                    int busTypeRes = cursor2.getInt(cursor2.getColumnIndex(DatabaseSchema.Bus.TYPE));
                    String busOperator = cursor2.getString(cursor2.getColumnIndex(DatabaseSchema.Bus.OPERATOR));
                    // Both helpers run here while mDatabase is still open from the start of this
                    // method.
                    String[] firstLastStations = getFirstLastBusStation(busId, language);
                    boolean busReverse = isBusReverse(busId, sourceStationCode, destinationStationCode);
                    String route;
                    // A reversed trip swaps the ends; for example, a route whose first stop is A
                    // and last stop is B is labelled "B - A".
                    if (busReverse) {
                        route = firstLastStations[1] + " - " + firstLastStations[0];
                    } else {
                        route = firstLastStations[0] + " - " + firstLastStations[1];
                    }
                    Bus bus = new Bus(busId, busNumber, route, busTypeRes == 1, busOperator, busReverse);
                    busList.add(bus);
                }
                cursor2.close();
            } while (cursor.moveToNext());
        }
        cursor.close();
        mDatabase.close();
        return busList;
    }

    /**
     * Returns the localized names of the bus's stop at position 1 and its stop with the highest
     * position. It assumes positions start at 1 and that mDatabase is open.
     */
    private String[] getFirstLastBusStation(int busId, int language) {
        String[] stations = new String[2];
        String stationName = DatabaseSchema.BusStation.NAME_ENG;
        switch (language) {
            case StaticConstants.Language.ENGLISH:
                stationName = DatabaseSchema.BusStation.NAME_ENG;
                break;
            case StaticConstants.Language.BENGALI:
                stationName = DatabaseSchema.BusStation.NAME_BNG;
                break;
            case StaticConstants.Language.HINDI:
                stationName = DatabaseSchema.BusStation.NAME_HND;
                break;
        }
        String QUERY1 = "SELECT " + stationName + " FROM bus_station JOIN bus_route" +
                " ON(bus_station." + DatabaseSchema.BusStation.ID + "=bus_route." +
                DatabaseSchema.BusRoute.STATION + ")" + " WHERE " + DatabaseSchema.BusRoute.BUS + "=" + busId + " AND " + DatabaseSchema.BusRoute.POSITION + "=1";
        // The subquery finds this bus's largest position, so the last stop is found however many
        // stops the route has.
        String QUERY2 = "SELECT " + stationName + " FROM bus_station JOIN bus_route" +
                " ON(bus_station." + DatabaseSchema.BusStation.ID + "=bus_route." +
                DatabaseSchema.BusRoute.STATION + ")" + " WHERE " + DatabaseSchema.BusRoute.BUS + "=" + busId + " AND " + DatabaseSchema.BusRoute.POSITION
                + " IN(SELECT MAX(" + DatabaseSchema.BusRoute.POSITION + ") FROM bus_route WHERE "
                + DatabaseSchema.BusRoute.BUS + "=" + busId + ")";
        Cursor cursor = mDatabase.rawQuery(QUERY1, null);
        Cursor cursor2 = mDatabase.rawQuery(QUERY2, null);
        cursor.moveToFirst();
        cursor2.moveToFirst();
        stations[0] = cursor.getString(cursor.getColumnIndex(stationName));
        stations[1] = cursor2.getString(cursor2.getColumnIndex(stationName));
        cursor.close();
        cursor2.close();
        return stations;
    }

    /**
     * Same single-row update as saveTrainSearch, applied to previous_bus_search.
     */
    public void saveBusSearch(BusSearch busSearch) {
        mDatabase = mHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(DatabaseSchema.PreviousBusSearch.SOURCE, busSearch.getSource());
        cv.put(DatabaseSchema.PreviousBusSearch.DESTINATION, busSearch.getDestination());
        mDatabase.update("previous_bus_search", cv, DatabaseSchema.PreviousBusSearch.ID + " = ?", new String[]{"1"});
        mDatabase.close();
    }

    /**
     * Every metro station as "code - name" with the English name.
     */
    public String[] getMetroStations() {
        List<String> stationList = new ArrayList<>();
        mDatabase = mHelper.getReadableDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM metro_station", null);
        if (cursor.moveToFirst()) {
            do {
                String stationCode = cursor.getString(cursor.getColumnIndex(DatabaseSchema.MetroStation.CODE));
                String stationName = cursor.getString(cursor.getColumnIndex(DatabaseSchema.MetroStation.NAME_ENG));
                stationList.add(stationCode + " - " + stationName);
            } while (cursor.moveToNext());
        }
        cursor.close();
        mDatabase.close();
        return stationList.toArray(new String[stationList.size()]);
    }

    /**
     * Reads the first row of previous_metro_search, or returns empty strings when the table is
     * empty.
     */
    public MetroSearch getPreviousMetroSearch() {
        String source = "";
        String destination = "";
        mDatabase = mHelper.getReadableDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM previous_metro_search", null);
        if (cursor.moveToFirst()) {
            source = cursor.getString(cursor.getColumnIndex(DatabaseSchema.PreviousMetroSearch.SOURCE));
            destination = cursor.getString(cursor.getColumnIndex(DatabaseSchema.PreviousMetroSearch.DESTINATION));
        }
        cursor.close();
        mDatabase.close();
        return new MetroSearch(source, destination);
    }

    /**
     * Same single-row update at search_id 1, applied to previous_metro_search.
     */
    public void saveMetroSearch(MetroSearch metroSearch) {
        mDatabase = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DatabaseSchema.PreviousMetroSearch.SOURCE, metroSearch.getSource());
        values.put(DatabaseSchema.PreviousMetroSearch.DESTINATION, metroSearch.getDestination());
        mDatabase.update("previous_metro_search", values, DatabaseSchema.PreviousMetroSearch.ID + " = ?", new String[]{"1"});
        mDatabase.close();
    }

    /**
     * Returns the next 10 metros at most after afterTime for the given day and direction, earliest
     * first.
     */
    public List<DatabaseMetro> getMetros(int afterTime, int day, int direction, boolean onlyNoapara) {
        List<DatabaseMetro> metroList = new ArrayList<>();
        mDatabase = mHelper.getReadableDatabase();
        // The arrival test is strict: with afterTime 600, an arrival of 600 is excluded and 601 is
        // included.
        String QUERY = "SELECT * FROM metro_route" +
                " WHERE " + DatabaseSchema.MetroRoute.ARRIVAL + ">" + afterTime +
                " AND " + DatabaseSchema.MetroRoute.DAY + "=" + day +
                " AND " + DatabaseSchema.MetroRoute.DIRECTION + "=" + direction;
        // Keeps only rows whose is_noapara flag is 1.
        if (onlyNoapara) {
            QUERY += " AND " + DatabaseSchema.MetroRoute.IS_NOAPARA + "=1";
        }
        QUERY += " ORDER BY " + DatabaseSchema.MetroRoute.ARRIVAL + " LIMIT 10";
        Cursor cursor = mDatabase.rawQuery(QUERY, null);
        if (cursor.moveToFirst()) {
            do {
                int arrival = cursor.getInt(cursor.getColumnIndex(DatabaseSchema.MetroRoute.ARRIVAL));
                int isNoapara = cursor.getInt(cursor.getColumnIndex(DatabaseSchema.MetroRoute.IS_NOAPARA));
                // Day and direction come from the arguments rather than the row, because the WHERE
                // clause already fixed them.
                DatabaseMetro metro = new DatabaseMetro(arrival, day, direction, isNoapara == 1);
                metroList.add(metro);
            } while (cursor.moveToNext());
        }
        cursor.close();
        mDatabase.close();
        return metroList;
    }
}
