/*
 * Checks the rate prompt that launching MainActivity can raise, by reading the app_rate
 * preferences and the latest dialog. Each launch clears the dialog record first, so null means
 * that launch asked nothing. Tests seed launch_count or first_launch to reach the prompt, press
 * one of its three buttons, and check what the preferences then hold and whether a further launch
 * asks again.
 */
package com.solvitec.android.kolkatatransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    /**
     * Written directly to seed counts before a launch and read to check them after a button press.
     */
    private final SharedPreferences mPreferences = RuntimeEnvironment.getApplication().getSharedPreferences("app_rate", 0);

    @Before
    public void runTasksInPlace() {
        // Any AsyncTask started during a launch then runs inside the call that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private AlertDialog launchMainScreen() {
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void fifthLaunchAsksForARating() {
        // Four launches ask nothing; the fifth asks.
        for (int i = 0; i < 4; i++) {
            assertNull(launchMainScreen());
        }
        AlertDialog dialog = launchMainScreen();
        assertTrue(dialog.isShowing());
        assertEquals("Rate Now", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("No, Thanks", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void threeDaysAfterTheFirstLaunchAsksForARating() {
        // A first launch three days back prompts on the next launch, with no launches counted yet.
        mPreferences.edit().putLong("first_launch", System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L).commit();
        assertTrue(launchMainScreen().isShowing());
    }

    @Test
    public void rateNowOpensTheStoreAndNeverAsksAgain() {
        // Seeding four makes the next launch the fifth.
        mPreferences.edit().putLong("launch_count", 4).commit();
        launchMainScreen().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted main-looper work so the click's effects land before the checks.
        AppDriver.idle(0);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.solvitec.android.kolkatatransport", store.getDataString());
        assertNull(launchMainScreen());
        // The launch after rating leaves the count at five, so it is no longer increased.
        assertEquals(5, mPreferences.getLong("launch_count", 0));
    }

    @Test
    public void noThanksNeverAsksAgain() {
        mPreferences.edit().putLong("launch_count", 4).commit();
        launchMainScreen().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle(0);
        assertTrue(mPreferences.getBoolean("dont_show_again", false));
        assertNull(launchMainScreen());
    }

    @Test
    public void laterStartsBothCountsAgain() {
        // Both values are seeded to prompt, first_launch far in the past.
        mPreferences.edit().putLong("launch_count", 4).putLong("first_launch", 1).commit();
        launchMainScreen().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppDriver.idle(0);
        // Later resets the count to zero and first_launch to about now, so the next launch does
        // not ask.
        assertEquals(0, mPreferences.getLong("launch_count", -1));
        assertTrue(System.currentTimeMillis() - mPreferences.getLong("first_launch", 0) < 60000);
        assertNull(launchMainScreen());
    }
}
