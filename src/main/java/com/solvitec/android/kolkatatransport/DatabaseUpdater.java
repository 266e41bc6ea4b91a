/*
 * Runs the DatabaseUpdate task as soon as the screen is created and reacts to its single yes-or-no
 * result through the Callback interface it implements.
 */
package com.solvitec.android.kolkatatransport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvitec.android.kolkatatransport.libs.StaticConstants;
import com.solvitec.android.kolkatatransport.multitask.DatabaseUpdate;

/**
 * Copies the bundled database into place, stores its version for SplashScreen and opens
 * MainActivity; a failed copy is reported on this screen.
 */
public class DatabaseUpdater extends AppCompatActivity implements DatabaseUpdate.Callback {

    private ProgressBar mProgress;
    private TextView mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_database_updater);

        mProgress = findViewById(R.id.database_updater_progress);
        mMessage = findViewById(R.id.database_updater_message);

        new DatabaseUpdate(this, this).execute();
    }

    @Override
    public void onDatabaseCopyComplete(boolean status) {
        // On success the stored database_version becomes DATABASE_VERSION before MainActivity
        // starts, so later checks find the copy current.
        if (status) {
            getSharedPreferences(StaticConstants.PREFERENCE_NAME, MODE_PRIVATE).edit()
                    .putInt("database_version", StaticConstants.DATABASE_VERSION)
                    .apply();
            startActivity(new Intent(this, MainActivity.class));
            // finish removes this screen, so Back from MainActivity does not return here.
            finish();
        } else {
            // On failure the spinner hides and the message stays; nothing retries and no other
            // screen opens.
            mProgress.setVisibility(View.GONE);
            mMessage.setText(R.string.database_update_failed);
        }
    }
}
