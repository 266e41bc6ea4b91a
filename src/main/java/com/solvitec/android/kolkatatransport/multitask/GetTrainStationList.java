/*
 * Loads the details of one train in a chosen language in the background and hands them to the
 * Operation, which also gets preExecute before the work starts.
 */
package com.solvitec.android.kolkatatransport.multitask;

import android.content.Context;
import android.os.AsyncTask;

import com.solvitec.android.kolkatatransport.libs.DatabaseHelper;
import com.solvitec.android.kolkatatransport.models.TrainDetail;

import java.lang.ref.WeakReference;

public class GetTrainStationList extends AsyncTask<Integer, Void, TrainDetail> {

    private WeakReference<Context> mContext;
    private Operation mOperation;

    public GetTrainStationList(Context context, Operation operation){
        mContext = new WeakReference<>(context);
        mOperation = operation;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mOperation.preExecute();
    }

    @Override
    protected void onPostExecute(TrainDetail trainDetail) {
        super.onPostExecute(trainDetail);
        mOperation.postExecute(trainDetail);
    }

    @Override
    protected TrainDetail doInBackground(Integer... integers) {

        // execute must be given the train id first and the language second; with fewer than two
        // values, reading integers[1] throws.
        int train_id = integers[0];
        int language = integers[1];
        Context context = mContext.get();
        // Stays null when the Context has been collected, so postExecute can receive null.
        TrainDetail trainDetail = null;

        if(context != null) {
            DatabaseHelper helper = new DatabaseHelper(context);
            trainDetail = helper.getTrainDetail(train_id, language);
        }
        return trainDetail;
    }

    public interface Operation{
        void preExecute();
        void postExecute(TrainDetail trainDetail);
    }
}
