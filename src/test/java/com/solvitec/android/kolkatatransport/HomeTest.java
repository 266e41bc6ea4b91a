/*
 * Checks the main screen's frame: the three-page pager with its banner, one shared suggestion list
 * per mode, and each mode's last search being restored on the next launch and swappable. Every
 * test launches its own MainActivity through AppDriver.
 */
package com.solvitec.android.kolkatatransport;

import static com.solvitec.android.kolkatatransport.AppDriver.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void mainScreenShowsThePagerOfThreeModesAndTheBanner() {
        MainActivity main = AppDriver.launch();
        ViewPager pager = main.findViewById(R.id.home_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Pages are zero-based, so index 2 is the third page, Metro.
        assertEquals("Metro", pager.getAdapter().getPageTitle(2));
        assertEquals("Ad", text(main.getWindow().getDecorView(), R.id.home_banner_ad));
    }

    @Test
    public void eachTabSuggestsTheStationsOfItsMode() {
        MainActivity main = AppDriver.launch();
        // Each row holds {source field id, destination field id, expected suggestion count}; the
        // train tab offers 8 stations, bus 7 and metro 24.
        int[][] fields = {{R.id.train_home_source, R.id.train_home_destination, 8},
                {R.id.bus_home_source, R.id.bus_home_destination, 7},
                {R.id.metro_home_source, R.id.metro_home_destination, 24}};
        String[] first = {"SDAH - Sealdah", "HWS - Howrah Station", "KVS - Kavi Subhash"};
        for (int i = 0; i < fields.length; i++) {
            ListAdapter suggestions = ((AutoCompleteTextView) main.findViewById(fields[i][0])).getAdapter();
            assertEquals(fields[i][2], suggestions.getCount());
            // The first suggestion pins the list's order, for example "SDAH - Sealdah" for trains.
            assertEquals(first[i], suggestions.getItem(0));
            // The destination field's adapter must equal the source's, so both fields suggest from
            // one list.
            assertEquals(suggestions, ((AutoCompleteTextView) main.findViewById(fields[i][1])).getAdapter());
        }
    }

    @Test
    public void eachTabStartsWithItsLastSearchAndSwapExchangesTheStations() {
        MainActivity main = AppDriver.launch();
        int[][] tabs = {{R.id.train_home_source, R.id.train_home_destination, R.id.train_home_search_btn, R.id.train_home_swap_btn},
                {R.id.bus_home_source, R.id.bus_home_destination, R.id.bus_home_search_btn, R.id.bus_home_swap_btn},
                {R.id.metro_home_source, R.id.metro_home_destination, R.id.metro_home_search_btn, R.id.metro_home_swap_btn}};
        String[][] searches = {{"SDAH - Sealdah", "BP - Barrackpore"}, {"ESP - Esplanade", "AIR - Airport"},
                {"KVS - Kavi Subhash", "ESP - Esplanade"}};
        for (int i = 0; i < tabs.length; i++) {
            // Runs one search per tab so each stores its pair; the screens these searches open are
            // not checked.
            AppDriver.search(main, tabs[i][0], searches[i][0], tabs[i][1], searches[i][1], tabs[i][2]);
        }

        // A second launch must fill every tab with the pair searched above, and the swap button
        // must then exchange the two fields in place.
        main = AppDriver.launch();
        View screen = main.getWindow().getDecorView();
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(searches[i][0], text(screen, tabs[i][0]));
            assertEquals(searches[i][1], text(screen, tabs[i][1]));
            main.findViewById(tabs[i][3]).performClick();
            assertEquals(searches[i][1], text(screen, tabs[i][0]));
            assertEquals(searches[i][0], text(screen, tabs[i][1]));
        }
    }
}
