package com.solvitec.android.kolkatatransport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * Does the host's part for the tests and the start command: starts SplashScreen and, like the
 * phone would, opens each activity that the app starts, with AsyncTasks run in place.
 */
public class AppDriver {

    public static MainActivity launch() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle(1500);
        Activity next = next(splash);
        if (next instanceof DatabaseUpdater) {
            next = next(next);
        }
        return (MainActivity) next;
    }

    /** Opens the activity that the given one started last and lets it settle. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        idle(0);
        return activity;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
