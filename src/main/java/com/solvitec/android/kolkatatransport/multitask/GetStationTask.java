/*
 * Fills the source and destination autocomplete fields with station names for one transport type.
 * doInBackground reads the names from DatabaseHelper for the type passed to execute. onPostExecute
 * then wraps them in a single ArrayAdapter set on both fields, so both offer the same choices.
 */
package com.solvitec.android.kolkatatransport.multitask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.solvitec.android.kolkatatransport.libs.DatabaseHelper;
import com.solvitec.android.kolkatatransport.libs.StaticConstants;

import java.lang.ref.WeakReference;

public class GetStationTask extends AsyncTask<Integer, Void, String[]> {

    private WeakReference<Context> mContext;
    /**
     * The two views and the Context are all held weakly, so a finished screen is not kept alive;
     * if any of the three is gone by onPostExecute, no adapter is set.
     */
    private WeakReference<AutoCompleteTextView> mSource;
    private WeakReference<AutoCompleteTextView> mDestination;

    public GetStationTask(Context context,
                          AutoCompleteTextView source,
                          AutoCompleteTextView destination){
        mSource = new WeakReference<>(source);
        mDestination = new WeakReference<>(destination);
        mContext = new WeakReference<>(context);
    }

    @Override
    protected void onPostExecute(String[] strings) {
        super.onPostExecute(strings);
        AutoCompleteTextView source = mSource.get();
        AutoCompleteTextView destination = mDestination.get();
        Context context = mContext.get();

        if(context != null && source != null && destination != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    context, android.R.layout.simple_dropdown_item_1line, strings);

            source.setAdapter(adapter);
            destination.setAdapter(adapter);
        }
    }

    @Override
    protected String[] doInBackground(Integer... integers) {
        Context context = mContext.get();
        // The first argument is the transport type; a value matching none of the three constants
        // leaves the empty array, so the fields get an adapter with no suggestions.
        int mode = integers[0];
        String[] stations = new String[0];

        if(context != null) {
            DatabaseHelper helper = new DatabaseHelper(context);
            switch (mode){
                case StaticConstants.TransportType.TRAIN:
                    stations = helper.getTrainStations();
                    break;

                case StaticConstants.TransportType.BUS:
                    stations = helper.getBusStations();
                    break;

                case StaticConstants.TransportType.METRO:
                    stations = helper.getMetroStations();
                    break;
            }
        }

        return stations;
    }
}
