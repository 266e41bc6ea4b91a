/*
 * Looks up trains between two stations for a given time off the main thread and saves the search.
 * Station names become codes through Stdlib, and DatabaseHelper.getTrains gets the codes, time and
 * language. The Operation is called before the work and with the list afterwards, both on the main
 * thread.
 */
package com.solvitec.android.kolkatatransport.multitask;

import android.content.Context;
import android.os.AsyncTask;

import com.solvitec.android.kolkatatransport.libs.DatabaseHelper;
import com.solvitec.android.kolkatatransport.libs.Stdlib;
import com.solvitec.android.kolkatatransport.models.Train;
import com.solvitec.android.kolkatatransport.models.TrainSearch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GetTrainList extends AsyncTask<TrainSearch, Void, List<Train>> {

    private WeakReference<Context> mContext;
    private Operation mOperation;

    public GetTrainList(Context context, Operation operation){
        mContext = new WeakReference<>(context);
        mOperation = operation;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mOperation.preExecute();
    }

    @Override
    protected void onPostExecute(List<Train> trainList) {
        super.onPostExecute(trainList);
        mOperation.postExecute(trainList);
    }

    @Override
    protected List<Train> doInBackground(TrainSearch... trainSearches) {
        List<Train> trainList = new ArrayList<>();
        Context context = mContext.get();
        // Only the first TrainSearch is read.
        TrainSearch trainSearch = trainSearches[0];

        String source = Stdlib.getStationCode(trainSearch.getSource());
        String dest = Stdlib.getStationCode(trainSearch.getDestination());

        // Without a Context, nothing is queried or saved and the empty list is returned.
        if(context != null){
            DatabaseHelper helper = new DatabaseHelper(context);
            trainList = helper.getTrains(source, dest,
                    trainSearch.getTime(), trainSearch.getLanguage());
            // The search is saved only on this path, after its trains have been read.
            helper.saveTrainSearch(trainSearch);
        }

        return trainList;
    }

    public interface Operation{
        void preExecute();
        void postExecute(List<Train> trainList);
    }
}
