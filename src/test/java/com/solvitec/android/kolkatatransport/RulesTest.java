/*
 * Tests rules that sit below the screens: time formatting, station-code parsing, running-day
 * labels in each language, and the train query's time and direction rules. Helpers build a single
 * adapter or screen directly instead of going through the main screen.
 */
package com.solvitec.android.kolkatatransport;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solvitec.android.kolkatatransport.adapters.TrainListAdapter;
import com.solvitec.android.kolkatatransport.libs.DatabaseHelper;
import com.solvitec.android.kolkatatransport.libs.Stdlib;
import com.solvitec.android.kolkatatransport.models.Train;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void timesShowOnATwelveHourClock() {
        // Input is hhmm as an int: 945 is 09:45 AM, 5 is 00:05 shown as 12:05 AM, 1200 is noon,
        // and 2530 wraps past midnight to 01:30 AM.
        assertEquals("09:45 AM", Stdlib.getBeautifiedTime(945));
        assertEquals("12:05 AM", Stdlib.getBeautifiedTime(5));
        assertEquals("12:00 PM", Stdlib.getBeautifiedTime(1200));
        assertEquals("01:45 PM", Stdlib.getBeautifiedTime(1345));
        assertEquals("01:30 AM", Stdlib.getBeautifiedTime(2530));
    }

    @Test
    public void stationCodeIsTheUpperCasePartBeforeTheName() {
        // The code is the text before " - " in upper case, and a string with no separator comes
        // back whole.
        assertEquals("SDAH", Stdlib.getStationCode("sdah - Sealdah"));
        assertEquals("BP", Stdlib.getStationCode("BP"));
    }

    /**
     * Binds one Train into a TrainListAdapter row and returns that row's running-day label, with
     * the theme set before the adapter inflates the row; language 1 is Bengali and 2 is Hindi.
     */
    private String listRunningDay(int language, boolean everyday) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        TrainListAdapter adapter = new TrainListAdapter(activity, language);
        adapter.add(Collections.singletonList(new Train(1, "", "", 0, 0, "", everyday, true, true, true, true, true, true)));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        return AppDriver.text(holder.itemView, R.id.item_train_running_day);
    }

    @Test
    public void listRunningDayInEachLanguage() {
        assertEquals("চলে: প্রতিদিন", listRunningDay(1, true));
        assertEquals("चलती है: प्रतिदिन", listRunningDay(2, true));
        // With the everyday flag false, the label lists the days one by one, here six days from
        // Monday to Saturday.
        assertEquals("चलती है: सोम | मंगल | बुध | गुरु | शुक्र | शनि", listRunningDay(2, false));
    }

    @Test
    public void stationListRunningDayInBengali() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainStationList.class)
                .putExtra("train_id", 4).putExtra("language", 1)
                .putExtra("source", "HWH - Howrah").putExtra("destination", "BDC - Bandel Junction");
        // Runs AsyncTask work inline on the calling thread, so the station list's query completes
        // and idle then delivers its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity detail = Robolectric.buildActivity(TrainStationList.class, intent).setup().get();
        AppDriver.idle(0);
        assertEquals("চলে: সোম | বুধ | শুক্র", AppDriver.text(detail.getWindow().getDecorView(), R.id.train_station_running_day));
    }

    @Test
    public void trainsLeaveStrictlyAfterTheTimeAndOnlyTowardTheDestination() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // 610 means 06:10; the 06:10 train itself is left out because trains must leave strictly
        // after the given time, leaving the 09:30 and 23:30 trains.
        List<Train> trains = helper.getTrains("SDAH", "NH", 610, 0);
        assertEquals(2, trains.size());
        assertEquals(930, trains.get(0).getSourceArrival());
        assertEquals(2330, trains.get(1).getSourceArrival());
        // The reverse direction with time 0 yields only the one train heading toward Sealdah.
        trains = helper.getTrains("NH", "SDAH", 0, 0);
        assertEquals(1, trains.size());
        assertEquals("Train No: 31312", trains.get(0).getTrainNo());
    }
}
