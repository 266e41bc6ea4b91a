/*
 * Loads the ordered stops of one bus in a given language on a background thread, with the same
 * preExecute/postExecute hand-off to an Operation on the main thread. The language is fixed when
 * the task is built, while the bus is passed to execute.
 */
package com.solvitec.android.kolkatatransport.multitask;

import android.content.Context;
import android.os.AsyncTask;

import com.solvitec.android.kolkatatransport.libs.DatabaseHelper;
import com.solvitec.android.kolkatatransport.models.Bus;
import com.solvitec.android.kolkatatransport.models.Station;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetBusStationList extends AsyncTask<Bus, Void, List<Station>> {

    private WeakReference<Context> mContext;
    private Operation mOperation;
    private int mLanguage;

    public GetBusStationList(Context context, Operation operation, int language){
        mContext = new WeakReference<>(context);
        mOperation = operation;
        mLanguage = language;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mOperation.preExecute();
    }

    @Override
    protected void onPostExecute(List<Station> stationList) {
        super.onPostExecute(stationList);
        mOperation.postExecute(stationList);
    }

    @Override
    protected List<Station> doInBackground(Bus... buses) {
        List<Station> stationList = new ArrayList<>();
        // Only the first Bus is read: its id selects the stops and its reverse flag decides their
        // order.
        Bus bus = buses[0];
        int bus_id = bus.getId();
        boolean reverse = bus.isReverse();
        Context context = mContext.get();
        if(context != null) {
            DatabaseHelper helper = new DatabaseHelper(context);
            stationList = helper.getBusStations(bus_id, mLanguage);
            // For a bus marked reverse, the list from the database is turned around in place, so
            // stops A, B, C come back as C, B, A.
            if (reverse)
                Collections.reverse(stationList);
        }
        return stationList;
    }

    public interface Operation{
        void preExecute();
        void postExecute(List<Station> stationList);
    }
}
