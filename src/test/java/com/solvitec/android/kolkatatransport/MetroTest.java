/*
 * Checks the metro search against the live clock: the screen search reads times from the first
 * list row, while metros() runs GetMetroList directly and collects its result. assertTimetable
 * checks a returned list against the timetable shape for a given offset, travel time and gap.
 * Times are compared as minutes of the day, with differences taken modulo 1440, so a trip past
 * midnight still measures correctly.
 */
package com.solvitec.android.kolkatatransport;

import static com.solvitec.android.kolkatatransport.AppDriver.row;
import static com.solvitec.android.kolkatatransport.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.solvitec.android.kolkatatransport.models.Metro;
import com.solvitec.android.kolkatatransport.models.MetroSearch;
import com.solvitec.android.kolkatatransport.multitask.GetMetroList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Metro times are worked out from the clock, so these tests check what holds at any hour: the
 * next departures after now, the travel minutes between the two stations and the day's gap
 * between departures (10 minutes on weekdays, 15 on Saturdays, 20 on Sundays, 60 to Noapara).
 */
@RunWith(RobolectricTestRunner.class)
public class MetroTest {

    private MainActivity mMain;

    @Before
    public void launch() {
        mMain = AppDriver.launch();
    }

    /**
     * Turns an hhmm int into minutes of the day, wrapping past 24:00: 2530 gives (25*60+30)%1440 =
     * 90.
     */
    private static int minutes(int time) {
        return (time / 100 * 60 + time % 100) % 1440;
    }

    /**
     * Parses "hh:mm AM/PM": the % 12 turns 12 into 0 and PM adds 12, so "12:05 AM" is 5 and "01:45
     * PM" is 13*60+45 = 825.
     */
    private static int minutes(String time) {
        int hour = Integer.parseInt(time.substring(0, 2)) % 12 + (time.endsWith("PM") ? 12 : 0);
        return hour * 60 + Integer.parseInt(time.substring(3, 5));
    }

    /**
     * Forward distance around the clock, never negative: from 1430 (23:50) to 10 (00:10) is
     * floorMod(-1420, 1440) = 20.
     */
    private static int between(int from, int to) {
        return Math.floorMod(to - from, 1440);
    }

    private static int now() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    private static int dayGap() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 20 : day == Calendar.SATURDAY ? 15 : 10;
    }

    /**
     * Runs GetMetroList with an Operation that only copies the result into the returned list;
     * idle(0) lets the task deliver before the list is returned. Language 1 gives Bengali train
     * names and 2 Hindi.
     */
    private List<Metro> metros(String source, String destination, int language) {
        final List<Metro> metros = new ArrayList<>();
        new GetMetroList(mMain, new GetMetroList.Operation() {
            @Override
            public void preExecute() {
            }

            @Override
            public void postExecute(List<Metro> metroList) {
                metros.addAll(metroList);
            }
        }).execute(new MetroSearch(source, destination, language));
        AppDriver.idle(0);
        return metros;
    }

    /**
     * Each metro leaves its terminal on the day's timetable, reaches the source sourceOffset
     * minutes later and the destination travel minutes after that, and the first is the next one
     * to reach the source.
     */
    private static void assertTimetable(List<Metro> metros, int sourceOffset, int travel, int gap, String... names) {
        // The list must hold at least one metro and at most ten.
        assertTrue(metros.size() > 0 && metros.size() <= 10);
        int first = minutes(metros.get(0).getSourceTime());
        // The first metro must reach the source within one gap of now; the extra minute allows for
        // the clock turning between the app's reading and this one.
        assertTrue(between(now(), first) <= gap + 1);
        for (int i = 0; i < metros.size(); i++) {
            Metro metro = metros.get(i);
            int source = minutes(metro.getSourceTime());
            // Source times sit on the departure grid: with offset 27 and gap 10, every Maidan time
            // ends in 7 minutes, such as 08:17.
            assertEquals(0, (source - sourceOffset + 1440) % gap);
            assertEquals(travel, between(source, minutes(metro.getDestinationTime())));
            assertTrue(metro.getTrainName(), Arrays.asList(names).contains(metro.getTrainName()));
            if (i > 0) {
                // Consecutive metros must be exactly one gap apart, so none is skipped or
                // repeated.
                assertEquals(gap, between(minutes(metros.get(i - 1).getSourceTime()), source));
            }
        }
    }

    @Test
    public void searchListsTheNextMetrosWithTimesAtBothStations() {
        // A code typed by hand, with the trailing space that keyboards add, finds its station.
        Activity list = AppDriver.search(mMain, R.id.metro_home_source, "dmd ",
                R.id.metro_home_destination, "KVS - Kavi Subhash", R.id.metro_home_search_btn);
        View first = row(list, R.id.metro_list, 0);
        String name = text(first, R.id.item_metro_name);
        // Either terminal may supply the next metro to Kavi Subhash, so both route names are
        // accepted.
        assertTrue(name, name.equals("Dum Dum - Kavi Subhash") || name.equals("Noapara - Kavi Subhash"));
        int source = minutes(text(first, R.id.item_metro_source_time));
        assertTrue(between(now(), source) <= dayGap() + 1);
        // Dum Dum to Kavi Subhash takes 49 minutes, the same travel time the up test uses.
        assertEquals(49, between(source, minutes(text(first, R.id.item_metro_destination_time))));
    }

    @Test
    public void emptyFieldShowsTheError() {
        AppDriver.type(mMain, R.id.metro_home_source, "");
        AppDriver.type(mMain, R.id.metro_home_destination, "KVS - Kavi Subhash");
        mMain.findViewById(R.id.metro_home_search_btn).performClick();
        AppDriver.idle(0);
        assertEquals("Please enter both source and destination",
                AppDriver.text(mMain.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void upMetrosRunFromKaviSubhash() {
        assertTimetable(metros("KVS - Kavi Subhash", "DMD - Dum Dum", 0), 0, 49, dayGap(),
                "Kavi Subhash - Dum Dum", "Kavi Subhash - Noapara");
        // Bengali list: Maidan is 27 minutes from Kavi Subhash and Park Street one minute further
        // on.
        assertTimetable(metros("MDN - Maidan", "PKS - Park Street", 1), 27, 1, dayGap(),
                "কবি সুভাষ - দমদম", "কবি সুভাষ - নোয়াপাড়া");
    }

    @Test
    public void downMetrosRunFromDumDum() {
        // Hindi list: Shyambazar is 5 minutes from the Dum Dum end, and Esplanade 11 minutes
        // beyond it.
        assertTimetable(metros("SMB - Shyambazar", "ESP - Esplanade", 2), 5, 11, dayGap(),
                "दमदम - कवि सुभाष", "नोआपाड़ा - कवि सुभाष");
    }

    @Test
    public void nextMetrosComeWhateverOrderTheTableHoldsThem() {
        // Negating route_id reverses how the stored ids compare, and the timetable must come out
        // the same.
        AppDriver.execute(mMain, "UPDATE metro_route SET route_id = -route_id");
        assertTimetable(metros("KVS - Kavi Subhash", "DMD - Dum Dum", 0), 0, 49, dayGap(),
                "Kavi Subhash - Dum Dum", "Kavi Subhash - Noapara");
    }

    @Test
    public void noaparaTripsTakeOnlyNoaparaMetrosTimedFromNoapara() {
        // Noapara trips take only the Noapara metros, on an hourly grid from minute 0, and take 55
        // minutes in each direction.
        assertTimetable(metros("NPR - Noapara", "KVS - Kavi Subhash", 0), 0, 55, 60, "Noapara - Kavi Subhash");
        assertTimetable(metros("KVS - Kavi Subhash", "NPR - Noapara", 0), 0, 55, 60, "Kavi Subhash - Noapara");
    }
}
