/*
 * Copies the database file bundled in the app's assets into the app's private databases directory
 * on a background thread. It then reports success or failure to the Callback on the main thread:
 * doInBackground does the copy and returns the outcome, and onPostExecute passes it to
 * onDatabaseCopyComplete.
 */
package com.solvitec.android.kolkatatransport.multitask;

import android.content.Context;
import android.os.AsyncTask;

import com.solvitec.android.kolkatatransport.libs.StaticConstants;
import com.solvitec.android.kolkatatransport.libs.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class DatabaseUpdate extends AsyncTask<Void, Void, Boolean> {

    /**
     * Held weakly so the running task does not keep the Context alive; if the Context has been
     * collected, the copy is skipped and false is reported.
     */
    private WeakReference<Context> mContext;
    private Callback mCallback;

    public DatabaseUpdate(Context context, Callback cb){
        mContext = new WeakReference<>(context);
        mCallback = cb;
    }

    @Override
    protected void onPostExecute(Boolean b) {
        super.onPostExecute(b);
        mCallback.onDatabaseCopyComplete(b);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Context context = mContext.get();
        boolean result = false;
        if(context != null) {
            String data_path = context.getApplicationInfo().dataDir;
            data_path += "/databases/";
            File file = new File(data_path);
            if(!file.exists())
                file.mkdir();

            // A new FileOutputStream truncates any existing file of that name, so a rerun replaces
            // the earlier copy; try-with-resources closes both streams on success and on
            // IOException.
            try (InputStream input_stream = context.getAssets().open("databases/" + StaticConstants.DATABASE_NAME);
                 FileOutputStream output_stream = new FileOutputStream(data_path + StaticConstants.DATABASE_NAME)) {
                Utils.writeExtractedFileToDisk(input_stream, output_stream);
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public interface Callback{
        void onDatabaseCopyComplete(boolean status);
    }
}
