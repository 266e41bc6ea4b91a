/*
 * Fetches the bus search returned by DatabaseHelper.getPreviousBusSearch, such as one GetBusList
 * stored, off the main thread and gives it to the Operation on the main thread; there is no
 * preExecute step.
 */
package com.solvitec.android.kolkatatransport.multitask;

import android.content.Context;
import android.os.AsyncTask;

import com.solvitec.android.kolkatatransport.libs.DatabaseHelper;
import com.solvitec.android.kolkatatransport.models.BusSearch;

import java.lang.ref.WeakReference;

public class GetPreviousBusSearch extends AsyncTask<Void, Void, BusSearch> {

    private WeakReference<Context> mContext;
    private Operation mOperation;

    public GetPreviousBusSearch(Context context, Operation operation){
        mContext = new WeakReference<>(context);
        mOperation = operation;
    }

    @Override
    protected void onPostExecute(BusSearch busSearch) {
        super.onPostExecute(busSearch);
        mOperation.postExecute(busSearch);
    }

    @Override
    protected BusSearch doInBackground(Void... voids) {
        Context context = mContext.get();
        // A search with empty source and destination is returned when the Context has been
        // collected, instead of the database result.
        BusSearch busSearch = new BusSearch("", "");
        if(context != null){
            DatabaseHelper helper = new DatabaseHelper(context);
            busSearch = helper.getPreviousBusSearch();
        }
        return busSearch;
    }

    public interface Operation{
        void postExecute(BusSearch previousBusSearch);
    }
}
