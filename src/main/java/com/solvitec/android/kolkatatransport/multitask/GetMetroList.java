/*
 * Builds a list of metro runs between two stations, with the time each run reaches the source and
 * the destination. doInBackground maps the station names to codes and then to positions 0 to 23 on
 * the line, and picks the direction from their order and the day type from today's date. getMetros
 * turns these into minute offsets from the starting terminal, queries timetable rows and shifts
 * each row's time by those offsets. The search is saved afterwards, and the list goes to the
 * Operation on the main thread.
 */
package com.solvitec.android.kolkatatransport.multitask;

import android.content.Context;
import android.os.AsyncTask;

import com.solvitec.android.kolkatatransport.R;
import com.solvitec.android.kolkatatransport.libs.DatabaseHelper;
import com.solvitec.android.kolkatatransport.libs.StaticConstants;
import com.solvitec.android.kolkatatransport.libs.Stdlib;
import com.solvitec.android.kolkatatransport.models.DatabaseMetro;
import com.solvitec.android.kolkatatransport.models.Metro;
import com.solvitec.android.kolkatatransport.models.MetroSearch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GetMetroList extends AsyncTask<MetroSearch, Void, List<Metro>> {

    private WeakReference<Context> mContext;
    private Operation mOperation;

    public GetMetroList(Context context, Operation operation){
        mContext = new WeakReference<>(context);
        mOperation = operation;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mOperation.preExecute();
    }

    @Override
    protected void onPostExecute(List<Metro> metroList) {
        super.onPostExecute(metroList);
        mOperation.postExecute(metroList);
    }

    @Override
    protected List<Metro> doInBackground(MetroSearch... metroSearches) {

        List<Metro> metroList = new ArrayList<>();
        // Only the first MetroSearch is read.
        MetroSearch metroSearch = metroSearches[0];
        Context context = mContext.get();

        String source = metroSearch.getSource();
        String dest = metroSearch.getDestination();
        String sourceCode = Stdlib.getStationCode(source);
        String destCode = Stdlib.getStationCode(dest);
        int src_index = getIndex(sourceCode);
        int dst_index = getIndex(destCode);

        int day = getDay();

        int direction = DIRECTION_UP;
        // A source further along the line than the destination means travel toward index 0, the
        // down direction; equal indexes, including two unknown codes that both map to 0, count as
        // up.
        if(src_index > dst_index)
            direction = DIRECTION_DOWN;

        if(context != null){
            DatabaseHelper helper = new DatabaseHelper(context);
            metroList = getMetros(helper, sourceCode, destCode, day,
                    direction, metroSearch.getLanguage());
            helper.saveMetroSearch(metroSearch);
        }

        return metroList;
    }

    private List<Metro> getMetros(DatabaseHelper helper,
                                  String source, String destination,
                                  int day, int direction, int language){
        List<Metro> metroList = new ArrayList<>();
        // True when either end is NPR; it is passed to the query and decides whether down offsets
        // are measured from NPR or from DMD.
        boolean is_noapara = isNoapara(destination) || isNoapara(source);
        int src_index = getIndex(source);
        int dst_index = getIndex(destination);
        int source_delta = 0;
        int destination_delta = 0;

        // Minutes from the line's starting terminal to the source and destination stations
        if(direction == DIRECTION_UP){
            // up_times[i] is the segment ending at station i and up_times[0] is 0, so summing
            // 0..index gives minutes from index 0; e.g. index 3 gives 0+3+2+2 = 7.
            for(int i = 0; i <= src_index; i++)
                source_delta += getTravelTime(i, DIRECTION_UP);
            for(int i = 0; i <= dst_index; i++)
                destination_delta += getTravelTime(i, DIRECTION_UP);
        }
        else{
            // Down trips count from index 23, so a station at index k lies 23-k segments from that
            // end, and down_times[j] is the j-th segment; e.g. DMD at index 22 sums down_times[1]
            // = 6.
            int source_segments = 23 - src_index;
            int destination_segments = 23 - dst_index;
            for(int i = 1; i <= source_segments; i++)
                source_delta += getTravelTime(i, DIRECTION_DOWN);
            for(int i = 1; i <= destination_segments; i++)
                destination_delta += getTravelTime(i, DIRECTION_DOWN);
            // The down table starts at NPR; trips that do not touch NPR start at DMD, so the 6
            // minutes of its first segment are removed and their offsets are measured from DMD.
            if(!is_noapara){
                // For a source at DMD this turns 6 into 0, making DMD itself time zero.
                source_delta -= 6;
                destination_delta -= 6;
            }
        }


        Calendar cal = Calendar.getInstance();
        // Shifting now back by the source offset gives the terminal time that matches reaching the
        // source now; e.g. 10:05 with a 5-minute offset becomes 10:00, passed as 1000.
        cal.add(Calendar.MINUTE, -source_delta);

        // Times are encoded as HHMM
        int current_time = cal.get(Calendar.HOUR_OF_DAY) * 100 + cal.get(Calendar.MINUTE);
        List<DatabaseMetro> databaseMetros = helper.getMetros(current_time, day, direction, is_noapara);
        for(DatabaseMetro databaseMetro: databaseMetros){

            // Each row's arrival is HHMM at the starting terminal, as the offsets added below
            // show; 1012 splits into 10 hours and 12 minutes.
            int metro_time = databaseMetro.getArrival();
            Calendar source_cal = Calendar.getInstance();
            Calendar destination_cal = Calendar.getInstance();

            int hours = metro_time / 100;
            int minutes = metro_time % 100;

            source_cal.set(Calendar.HOUR_OF_DAY, hours);
            source_cal.set(Calendar.MINUTE, minutes);
            destination_cal.set(Calendar.HOUR_OF_DAY, hours);
            destination_cal.set(Calendar.MINUTE, minutes);
            // Calendar carries minutes into hours, so 9:59 plus 5 gives 1004 rather than 964; past
            // midnight only hour and minute are kept, so 23:58 plus 5 gives 3.
            source_cal.add(Calendar.MINUTE, source_delta);
            destination_cal.add(Calendar.MINUTE, destination_delta);

            int source_time = source_cal.get(Calendar.HOUR_OF_DAY) * 100 + source_cal.get(Calendar.MINUTE);
            int destination_time = destination_cal.get(Calendar.HOUR_OF_DAY) * 100 + destination_cal.get(Calendar.MINUTE);

            // The name follows each row's own NPR flag rather than the search's is_noapara, so
            // rows in one result can carry different names.
            String metroName = getMetroName(direction, language, databaseMetro.isNoapara());
            Metro metro = new Metro(metroName, source_time, destination_time);
            metroList.add(metro);
        }

        return metroList;
    }

    /**
     * Returns one segment's minutes; both tables hold 24 entries, so index must be 0 to 23, and
     * getMetros never reads down_times[0].
     */
    private int getTravelTime(int index, int direction){
        int[] up_times = {0, 3, 2, 2, 2, 3, 3, 2, 2, 2, 2, 2, 2, 1,
                2, 1, 2, 2, 2, 2, 2, 3, 5, 6};
        int[] down_times = {0, 6, 3, 2, 2, 2, 2, 2, 2, 1, 2, 1, 2, 2,
                2, 2, 2, 3, 4, 3, 2, 2, 2, 4};
        return (direction == DIRECTION_DOWN)?
                down_times[index]: up_times[index];
    }

    /**
     * Maps today's weekday to a day type: Sunday and Saturday get their own, any other day gets
     * DAY_WEEK; it uses the current date, not the shifted search time.
     */
    private int getDay(){
        int day_index = DAY_WEEK;
        Calendar calendar = Calendar.getInstance();
        int d = calendar.get(Calendar.DAY_OF_WEEK);
        if(d == Calendar.SUNDAY)
            day_index = DAY_SUN;
        else if(d == Calendar.SATURDAY)
            day_index = DAY_SAT;
        return day_index;
    }

    private boolean isNoapara(String code){
        return code.equals("NPR");
    }

    /**
     * Picks one of twelve string resources by direction, NPR flag and language; a language
     * matching none of the three constants returns the empty string.
     */
    private String getMetroName(int direction, int language, boolean is_noapara){
        Context context = mContext.get();
        String metroName = "";
        if(direction == DIRECTION_UP){
            if(is_noapara) {
                switch (language) {
                    case StaticConstants.Language.ENGLISH:
                        metroName = context.getString(R.string.metro_kvs_to_npr_eng);
                        break;
                    case StaticConstants.Language.BENGALI:
                        metroName = context.getString(R.string.metro_kvs_to_npr_bng);
                        break;
                    case StaticConstants.Language.HINDI:
                        metroName = context.getString(R.string.metro_kvs_to_npr_hnd);
                        break;
                }
            }
            else{
                switch (language) {
                    case StaticConstants.Language.ENGLISH:
                        metroName = context.getString(R.string.metro_kvs_to_dmd_eng);
                        break;
                    case StaticConstants.Language.BENGALI:
                        metroName = context.getString(R.string.metro_kvs_to_dmd_bng);
                        break;
                    case StaticConstants.Language.HINDI:
                        metroName = context.getString(R.string.metro_kvs_to_dmd_hnd);
                        break;
                }
            }
        }
        else{
            if(is_noapara){
                switch (language) {
                    case StaticConstants.Language.ENGLISH:
                        metroName = context.getString(R.string.metro_npr_to_kvs_eng);
                        break;
                    case StaticConstants.Language.BENGALI:
                        metroName = context.getString(R.string.metro_npr_to_kvs_bng);
                        break;
                    case StaticConstants.Language.HINDI:
                        metroName = context.getString(R.string.metro_npr_to_kvs_hnd);
                        break;
                }
            }
            else{
                switch (language) {
                    case StaticConstants.Language.ENGLISH:
                        metroName = context.getString(R.string.metro_dmd_to_kvs_eng);
                        break;
                    case StaticConstants.Language.BENGALI:
                        metroName = context.getString(R.string.metro_dmd_to_kvs_bng);
                        break;
                    case StaticConstants.Language.HINDI:
                        metroName = context.getString(R.string.metro_dmd_to_kvs_hnd);
                        break;
                }
            }
        }

        return metroName;
    }

    /**
     * Position of a station code along the line, from KVS at 0 to NPR at 23, which also indexes
     * the travel-time tables; any unlisted code falls to the default and is treated like KVS.
     */
    private int getIndex(String code){
        int index;

        switch (code){
            case "KVS":
            default:
                index = 0;
                break;
            case "SHK":
                index = 1;
                break;
            case "KVN":
                index = 2;
                break;
            case "GTN":
                index = 3;
                break;
            case "MSN":
                index = 4;
                break;
            case "NTJ":
                index = 5;
                break;
            case "MNK":
                index = 6;
                break;
            case "RBS":
                index = 7;
                break;
            case "KGT":
                index = 8;
                break;
            case "JDP":
                index = 9;
                break;
            case "NBN":
                index = 10;
                break;
            case "RSN":
                index = 11;
                break;
            case "MDN":
                index = 12;
                break;
            case "PKS":
                index = 13;
                break;
            case "ESP":
                index = 14;
                break;
            case "CDC":
                index = 15;
                break;
            case "CTL":
                index = 16;
                break;
            case "MGR":
                index = 17;
                break;
            case "GRP":
                index = 18;
                break;
            case "SBR":
                index = 19;
                break;
            case "SMB":
                index = 20;
                break;
            case "BLG":
                index = 21;
                break;
            case "DMD":
                index = 22;
                break;
            case "NPR":
                index = 23;
                break;
        }
        return index;
    }

    /**
     * Day types passed to the timetable query; getDay returns one of these three.
     */
    private final int DAY_WEEK = 0;
    private final int DAY_SAT = 1;
    private final int DAY_SUN = 2;

    /**
     * Direction values passed to the query: DOWN moves toward index 0 and UP toward index 23.
     */
    private final int DIRECTION_DOWN = 0;
    private final int DIRECTION_UP = 1;

    public interface Operation{
        void preExecute();
        void postExecute(List<Metro> metroList);
    }
}
