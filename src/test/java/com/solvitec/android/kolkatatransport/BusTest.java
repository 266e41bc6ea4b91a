/*
 * Drives the bus tab end to end, starting each test from a freshly launched main screen. Each test
 * fills the bus source and destination, then reads the list screen or stop screen that opens
 * through the AppDriver helpers. A list row is checked as one joined "number, route, type" string,
 * so a single assertion covers all three labels. The AC and non-AC switches and the language
 * choice are set on the main screen before the search that should use them. One test rewrites the
 * bus_route table first, to check that stop order does not follow the table's stored id order.
 */
package com.solvitec.android.kolkatatransport;

import static com.solvitec.android.kolkatatransport.AppDriver.row;
import static com.solvitec.android.kolkatatransport.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusTest {

    /**
     * Replaced before every test by launch(), so each test works on its own main screen.
     */
    private MainActivity mMain;

    @Before
    public void launch() {
        mMain = AppDriver.launch();
    }

    private Activity search(String source, String destination) {
        return AppDriver.search(mMain, R.id.bus_home_source, source,
                R.id.bus_home_destination, destination, R.id.bus_home_search_btn);
    }

    /**
     * Joins bus number, first-last station and type with ", " for the row at position, giving for
     * example "S 9A, Esplanade - Jadavpur, Non-AC", so one expected string matches a whole row.
     */
    private String bus(Activity list, int position) {
        View row = row(list, R.id.bus_list, position);
        return text(row, R.id.item_bus_number) + ", " + text(row, R.id.item_bus_first_last_station)
                + ", " + text(row, R.id.item_bus_type);
    }

    @Test
    public void searchListsBusesThatStopAtBothStations() {
        Activity list = search("ESP - Esplanade", "JDP - Jadavpur");
        // With neither type switch chosen, both the non-AC S 9A and the AC V 1 stop at both
        // stations and are listed.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.bus_list)).getAdapter().getItemCount());
        assertEquals("S 9A, Esplanade - Jadavpur, Non-AC", bus(list, 0));
        assertEquals("V 1, Howrah Station - Jadavpur, AC", bus(list, 1));
    }

    @Test
    public void reverseTripNamesTheRouteFromItsLastStop() {
        // Searching the other way flips each route label, so V 1's "Howrah Station - Jadavpur"
        // becomes "Jadavpur - Howrah Station".
        Activity list = search("JDP - Jadavpur", "ESP - Esplanade");
        assertEquals("S 9A, Jadavpur - Esplanade, Non-AC", bus(list, 0));
        assertEquals("V 1, Jadavpur - Howrah Station, AC", bus(list, 1));
    }

    @Test
    public void acAndNonAcSwitchesExcludeEachOtherAndFilterTheBuses() {
        CompoundButton ac = mMain.findViewById(R.id.bus_home_type_ac);
        CompoundButton nonAc = mMain.findViewById(R.id.bus_home_type_nonac);
        // Clicking AC and then non-AC must leave only non-AC checked, and the search then keeps
        // just S 9A out of the two buses.
        ac.performClick();
        nonAc.performClick();
        assertFalse(ac.isChecked());
        Activity list = search("ESP - Esplanade", "JDP - Jadavpur");
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.bus_list)).getAdapter().getItemCount());
        assertEquals("S 9A, Esplanade - Jadavpur, Non-AC", bus(list, 0));

        // Turning AC back on unchecks non-AC, and the same search now yields only V 1.
        ac.performClick();
        assertFalse(nonAc.isChecked());
        list = search("ESP - Esplanade", "JDP - Jadavpur");
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.bus_list)).getAdapter().getItemCount());
        assertEquals("V 1, Howrah Station - Jadavpur, AC", bus(list, 0));
    }

    @Test
    public void hindiSearchNamesTheRouteInHindi() {
        // Hindi changes only the route label; the bus number and the "Non-AC" type stay as they
        // are.
        mMain.findViewById(R.id.bus_language_hindi).performClick();
        Activity list = search("SDH - Sealdah", "AIR - Airport");
        assertEquals("215A, एस्प्लेनेड - हवाई अड्डा, Non-AC", bus(list, 0));
    }

    @Test
    public void noBusShowsTheNotFoundLabel() {
        // No bus links Gariahat to Airport, so the list screen still opens but shows the not-found
        // label in place of rows.
        Activity list = search("GRH - Gariahat", "AIR - Airport");
        assertEquals(View.VISIBLE, list.findViewById(R.id.bus_not_found_label).getVisibility());
    }

    @Test
    public void emptyFieldOpensNothing() {
        AppDriver.type(mMain, R.id.bus_home_source, "ESP - Esplanade");
        // A destination of only spaces counts as empty, so the click must start no activity at
        // all.
        AppDriver.type(mMain, R.id.bus_home_destination, "  ");
        mMain.findViewById(R.id.bus_home_search_btn).performClick();
        assertNull(shadowOf(mMain).getNextStartedActivity());
    }

    @Test
    public void stopsComeInRouteOrderWhateverOrderTheTableHoldsThem() {
        // Negating every route_id reverses how the stored stop ids compare, yet Howrah Station
        // must still come before Esplanade for this trip.
        AppDriver.execute(mMain, "UPDATE bus_route SET route_id = -route_id");
        Activity list = search("HWS - Howrah Station", "JDP - Jadavpur");
        AppDriver.tap(list, R.id.bus_list, 0);
        Activity stops = AppDriver.next(list);
        assertEquals("Howrah Station", text(row(stops, R.id.bus_station_list, 0), R.id.item_station_name));
        assertEquals("Esplanade", text(row(stops, R.id.bus_station_list, 1), R.id.item_station_name));
    }

    @Test
    public void tappedBusShowsItsStopsInTravelOrder() {
        Activity list = search("JDP - Jadavpur", "ESP - Esplanade");
        // Row 1 is V 1, whose stop list runs from the source Jadavpur on past Esplanade toward
        // Howrah Station.
        AppDriver.tap(list, R.id.bus_list, 1);
        Activity stops = AppDriver.next(list);
        assertTrue(stops instanceof BusStationList);

        // Index 3 is skipped because the row there is the banner ad; the source row is green, the
        // destination red and every other stop white, and bus stops show no arrival time.
        String[] names = {"Jadavpur", "Gariahat", "Esplanade", null, "Howrah Station"};
        int[] colours = {R.color.green200, R.color.white, R.color.red200, 0, R.color.white};
        for (int i = 0; i < names.length; i++) {
            View stop = row(stops, R.id.bus_station_list, i);
            if (names[i] == null) {
                continue; // the banner ad's place
            }
            assertEquals(names[i], text(stop, R.id.item_station_name));
            assertEquals(View.GONE, stop.findViewById(R.id.item_station_arrival).getVisibility());
            assertEquals(ContextCompat.getColor(stops, colours[i]),
                    ((ColorDrawable) stop.findViewById(R.id.item_station_card).getBackground()).getColor());
        }
    }
}
