/*
 * Shows the animated app icon and name, then after 1500 ms opens MainActivity when the stored
 * database version matches StaticConstants.DATABASE_VERSION, or DatabaseUpdater otherwise. The
 * delayed task reads mPreferences, so it relies on onCreate having opened the preferences first.
 * onDestroy clears the handler so that the task cannot start anything once this screen is gone.
 */
package com.solvitec.android.kolkatatransport;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvitec.android.kolkatatransport.libs.StaticConstants;

public class SplashScreen extends AppCompatActivity {

    private ImageView mIcon;
    private TextView mAppName;
    private SharedPreferences mPreferences;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        mIcon = findViewById(R.id.splash_icon);
        mAppName = findViewById(R.id.splash_app_name);

        // The icon and the name each get their own animation resource, and both start together.
        Animation animIcon = AnimationUtils.loadAnimation(this,R.anim.splash_screen_appicon_animation);
        Animation animAppname = AnimationUtils.loadAnimation(this,R.anim.splash_screen_appname_animation);
        mIcon.startAnimation(animIcon);
        mAppName.startAnimation(animAppname);

        mPreferences = getSharedPreferences(StaticConstants.PREFERENCE_NAME, MODE_PRIVATE);

        // Leaving with Back during the 1500 ms destroys this screen and cancels the delayed task.
        mHandler = new Handler();
        // The no-argument Handler binds to the main thread's looper here, so the runnable runs on
        // the UI thread where starting activities is allowed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDatabaseUpdated()) {
                    Intent intent = new Intent(SplashScreen.this,MainActivity.class);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(SplashScreen.this,DatabaseUpdater.class);
                    startActivity(intent);
                }

                // finish() runs after either branch so the splash leaves the back stack, and Back
                // from the next screen does not return here.
                finish();
            }
        },1500);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, including the
        // navigation runnable.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * True only when the stored version is exactly DATABASE_VERSION; a missing key reads as 0, and
     * any other value, lower or higher, sends the user to DatabaseUpdater.
     */
    private boolean isDatabaseUpdated () {
        if (mPreferences.getInt("database_version",0) == StaticConstants.DATABASE_VERSION) {
            return true;
        }

        return false;
    }
}
