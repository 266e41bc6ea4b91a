/*
 * Fetches the metro search returned by DatabaseHelper.getPreviousMetroSearch, such as one
 * GetMetroList stored, off the main thread and gives it to the Operation on the main thread; there
 * is no preExecute step.
 */
package com.solvitec.android.kolkatatransport.multitask;

import android.content.Context;
import android.os.AsyncTask;

import com.solvitec.android.kolkatatransport.libs.DatabaseHelper;
import com.solvitec.android.kolkatatransport.models.MetroSearch;

import java.lang.ref.WeakReference;

public class GetPreviousMetroSearch extends AsyncTask<Void, Void, MetroSearch> {

    private WeakReference<Context> mContext;
    private Operation mOperation;

    public GetPreviousMetroSearch(Context context, Operation operation){
        mContext = new WeakReference<>(context);
        mOperation = operation;
    }

    @Override
    protected void onPostExecute(MetroSearch metroSearch) {
        super.onPostExecute(metroSearch);
        mOperation.postExecute(metroSearch);
    }

    @Override
    protected MetroSearch doInBackground(Void... voids) {
        Context context = mContext.get();
        // A search with empty source and destination is returned when the Context has been
        // collected, instead of the database result.
        MetroSearch metroSearch = new MetroSearch("", "");
        if(context != null){
            DatabaseHelper helper = new DatabaseHelper(context);
            metroSearch = helper.getPreviousMetroSearch();
        }
        return metroSearch;
    }

    public interface Operation{
        void postExecute(MetroSearch previousMetroSearch);
    }
}
