/*
 * Looks up buses between two stations off the main thread and records the search. The caller's
 * Operation gets preExecute before the work and postExecute with the result afterwards, both on
 * the main thread. Between them, doInBackground turns the station names into codes with Stdlib,
 * queries DatabaseHelper with them plus the type and language, and saves the search.
 */
package com.solvitec.android.kolkatatransport.multitask;

import android.content.Context;
import android.os.AsyncTask;

import com.solvitec.android.kolkatatransport.libs.DatabaseHelper;
import com.solvitec.android.kolkatatransport.libs.Stdlib;
import com.solvitec.android.kolkatatransport.models.Bus;
import com.solvitec.android.kolkatatransport.models.BusSearch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GetBusList extends AsyncTask<BusSearch, Void, List<Bus>> {

    private WeakReference<Context> mContext;
    private Operation mOperation;

    public GetBusList(Context context, Operation operation){
        mContext = new WeakReference<>(context);
        mOperation = operation;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mOperation.preExecute();
    }

    @Override
    protected void onPostExecute(List<Bus> busList) {
        super.onPostExecute(busList);
        mOperation.postExecute(busList);
    }

    @Override
    protected List<Bus> doInBackground(BusSearch... busSearchList) {
        List<Bus> busList = new ArrayList<>();

        Context context = mContext.get();
        // Only the first BusSearch is read, so execute must be given at least one.
        BusSearch busSearch = busSearchList[0];

        String sourceCode = Stdlib.getStationCode(busSearch.getSource());
        String destCode = Stdlib.getStationCode(busSearch.getDestination());

        // If the Context has been collected, both the query and the save are skipped and the empty
        // list goes to postExecute.
        if(context != null){
            DatabaseHelper helper = new DatabaseHelper(context);
            busList = helper.getBuses(sourceCode, destCode,
                    busSearch.getType(), busSearch.getLanguage());
            helper.saveBusSearch(busSearch);
        }

        return busList;
    }

    public interface Operation{
        void preExecute();
        void postExecute(List<Bus> busList);
    }
}
