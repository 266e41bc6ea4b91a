/*
 * Decides on each app launch whether to ask the user for a rating, keeping its counters in the
 * APP_RATE_PREFERENCE shared preferences. appLaunched counts the launch and stamps the
 * first-launch time through one editor. Once either threshold is met, it passes that same editor
 * to showRateDialog, so the dialog's buttons can write the user's choice later. "Rate Now" and
 * "No, Thanks" stop all future prompts, while "Later" restarts the count.
 */
package com.solvitec.android.kolkatatransport.libs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.solvitec.android.kolkatatransport.R;

public class AppRater {
    /**
     * The time check adds 3*24*60*60*1000 = 259,200,000 ms. The product is int arithmetic, so it
     * stays positive only while this day count is at most 24.
     */
    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 5;

    public static void appLaunched(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences(StaticConstants.APP_RATE_PREFERENCE, 0);
        // Returning before the counter update means launches stop being recorded once the user has
        // answered.
        if (prefs.getBoolean("dont_show_again", false)) {
            Log.d("DONT_SHOW_AGAIN", "TRUE");
            return;
        }

        final SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);

        // Get date of first launch
        long dateFirstLaunch = prefs.getLong("first_launch", 0);
        // A stored 0 means no first launch was recorded yet, so the first call stamps the current
        // time and the day threshold counts from then.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong("first_launch", dateFirstLaunch);
        }

        // Prompt after enough launches or enough days since the first launch
        if (launchCount >= LAUNCHES_UNTIL_PROMPT || (System.currentTimeMillis() >= dateFirstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000))) {
            showRateDialog(context, editor);
        }
        // builder.show() does not wait for a tap, so this apply writes the new count before any
        // button runs. The button handlers then apply their own changes through the same editor on
        // top of it.
        editor.apply();
    }

    private static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.rate_us_title);
        builder.setMessage(R.string.rate_us_message);
        builder.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                editor.putBoolean("dont_show_again", true);
                editor.apply();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StaticConstants.APP_PLAY_STORE_LINK)));
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                editor.putBoolean("dont_show_again", true);
                editor.apply();
                dialog.dismiss();
            }
        });
        builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "Later" restarts both thresholds, so the prompt returns after another 5 launches
                // or another 3 days.
                editor.putLong("launch_count", 0);
                editor.putLong("first_launch", System.currentTimeMillis());
                editor.apply();
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
