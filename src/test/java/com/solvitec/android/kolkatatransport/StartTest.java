/*
 * Walks the launch sequence: the splash screen, a database copy on first run, then the main screen
 * with its three tabs. The database_version stored in the app's private preferences decides
 * whether the copy step runs.
 */
package com.solvitec.android.kolkatatransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;


import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The same preferences file the app reads, so a test can check or seed database_version.
     */
    private final SharedPreferences mPreferences = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.solvitec.android.kolkatatransport", Context.MODE_PRIVATE);

    @Test
    public void firstRunCopiesTheDatabaseThenOpensTheMainScreen() {
        // Inline AsyncTask execution makes the copy finish synchronously inside the splash flow.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash starts nothing at once; only after 1500 ms of looper time does it finish and
        // open the next screen.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        AppDriver.idle(1500);
        assertTrue(splash.isFinishing());

        Activity updater = AppDriver.next(splash);
        assertTrue(updater instanceof DatabaseUpdater);
        assertTrue(new File(updater.getApplicationInfo().dataDir, "databases/database.db").exists());
        // After the copy, version 5 must be stored; the default 0 would mean it was never written.
        assertEquals(5, mPreferences.getInt("database_version", 0));

        Activity main = AppDriver.next(updater);
        assertTrue(updater.isFinishing());
        TabLayout tabs = main.findViewById(R.id.home_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Train", tabs.getTabAt(0).getText());
        assertEquals("Bus", tabs.getTabAt(1).getText());
        assertEquals("Metro", tabs.getTabAt(2).getText());
    }

    @Test
    public void storedVersionOpensTheMainScreenDirectly() {
        // commit writes synchronously, so the splash sees version 5 and skips DatabaseUpdater.
        mPreferences.edit().putInt("database_version", 5).commit();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AppDriver.idle(1500);
        assertTrue(AppDriver.next(splash) instanceof MainActivity);
    }
}
