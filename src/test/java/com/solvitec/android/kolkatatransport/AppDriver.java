package com.solvitec.android.kolkatatransport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * Does the host's part for the tests and the start command: starts SplashScreen and, like the
 * phone would, opens each activity that the app starts, with AsyncTasks run in place.
 */
public class AppDriver {

    public static MainActivity launch() {
        // AsyncTasks run on the calling thread, so database work finishes inside setup and idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advances the main looper 1.5 s so work posted by the splash screen runs before its
        // started activity is read.
        idle(1500);
        Activity next = next(splash);
        // When the splash screen opens DatabaseUpdater, its copy has already run in place and
        // MainActivity is its next activity.
        if (next instanceof DatabaseUpdater) {
            next = next(next);
        }
        return (MainActivity) next;
    }

    /** Opens the activity that the given one started last and lets it settle. */
    public static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started activity is opened
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        idle(0);
        return activity;
    }

    /** Types the two stations into a tab's fields, taps its search button and opens the list. */
    public static Activity search(Activity main, int sourceId, String source, int destinationId, String destination, int searchId) {
        type(main, sourceId, source);
        type(main, destinationId, destination);
        // The search button starts the list activity, which next then opens with the same intent.
        main.findViewById(searchId).performClick();
        return next(main);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A finger's tap on a row of a list. */
    public static void tap(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        View row = row(activity, listId, position);
        // The centre of the row, in the list's coordinates, as a finger would touch it.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN, well under the long-press timeout, so the detector reports a
        // single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs one statement on the app's copy of the database. */
    public static void execute(Context context, String sql) {
        // Opens database.db in the app's databases folder, creating an empty file if none exists
        // yet.
        SQLiteDatabase database = context.openOrCreateDatabase("database.db", Context.MODE_PRIVATE, null);
        database.execSQL(sql);
        database.close();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            // A missing class turns into an AssertionError, so the test fails rather than throwing
            // a checked exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
