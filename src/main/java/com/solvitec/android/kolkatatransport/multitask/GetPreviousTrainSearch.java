/*
 * Fetches the train search returned by DatabaseHelper.getPreviousTrainSearch, such as one
 * GetTrainList stored, off the main thread and gives it to the Operation on the main thread; there
 * is no preExecute step.
 */
package com.solvitec.android.kolkatatransport.multitask;

import android.content.Context;
import android.os.AsyncTask;

import com.solvitec.android.kolkatatransport.libs.DatabaseHelper;
import com.solvitec.android.kolkatatransport.models.TrainSearch;

import java.lang.ref.WeakReference;

public class GetPreviousTrainSearch extends AsyncTask<Void, Void, TrainSearch> {

    private WeakReference<Context> mContext;
    private Operation mOperation;

    public GetPreviousTrainSearch(Context context, Operation operation){
        mContext = new WeakReference<>(context);
        mOperation = operation;
    }

    @Override
    protected void onPostExecute(TrainSearch trainSearch) {
        super.onPostExecute(trainSearch);
        mOperation.postExecute(trainSearch);
    }

    @Override
    protected TrainSearch doInBackground(Void... voids) {
        Context context = mContext.get();
        // A search with empty source and destination is returned when the Context has been
        // collected, instead of the database result.
        TrainSearch trainSearch = new TrainSearch("", "");
        if(context != null){
            DatabaseHelper helper = new DatabaseHelper(context);
            trainSearch = helper.getPreviousTrainSearch();
        }
        return trainSearch;
    }

    public interface Operation{
        void postExecute(TrainSearch previousTrainSearch);
    }
}
