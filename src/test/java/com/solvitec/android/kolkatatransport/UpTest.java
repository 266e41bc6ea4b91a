/*
 * Opens each list screen and stop screen directly, with the same source and destination extras,
 * and checks that the home menu item finishes it.
 */
package com.solvitec.android.kolkatatransport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solvitec.android.kolkatatransport.models.Bus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class UpTest {

    @Test
    public void upClosesEachListScreen() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Shared extras; each screen's intent copies this one, the TrainStationList one adds
        // train_id and the BusStationList one adds a Bus.
        Intent search = new Intent().putExtra("source", "SDAH - Sealdah").putExtra("destination", "NH - Naihati Junction");
        Intent[] screens = {
                new Intent(search).setClass(RuntimeEnvironment.getApplication(), TrainList.class),
                new Intent(search).setClass(RuntimeEnvironment.getApplication(), TrainStationList.class).putExtra("train_id", 1),
                new Intent(search).setClass(RuntimeEnvironment.getApplication(), BusList.class),
                new Intent(search).setClass(RuntimeEnvironment.getApplication(), BusStationList.class)
                        .putExtra("bus", new Bus(1, "AC 39", "", true, "WBTC", false)),
                new Intent(search).setClass(RuntimeEnvironment.getApplication(), MetroList.class)};
        for (Intent intent : screens) {
            // classOf takes the activity class from the intent's component, so one loop builds
            // every screen; idle lets each screen's startup work finish before Up is pressed.
            Activity screen = Robolectric.buildActivity(AppDriver.classOf(intent), intent).setup().get();
            AppDriver.idle(0);
            shadowOf(screen).clickMenuItem(android.R.id.home);
            // The class name in the message tells which screen stayed open.
            assertTrue(intent.getComponent().getClassName(), screen.isFinishing());
        }
    }
}
