package com.solvitec.android.kolkatatransport;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solvitec.android.kolkatatransport.fragments.Home;
import com.solvitec.android.kolkatatransport.libs.AppRater;

/**
 * Main screen: shows the Home fragment and counts the launch for the rate prompt.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated activity gets its fragment back and is not a new launch.
        if (savedInstanceState == null) {
            // Home fills the whole content view; this activity sets no layout of its own.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, Home.newInstance())
                    .commit();
            // Counted once per real launch, which is what the rate prompt's launch count relies
            // on.
            AppRater.appLaunched(this);
        }
    }
}
