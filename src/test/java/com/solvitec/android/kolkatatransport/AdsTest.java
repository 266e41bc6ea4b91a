/*
 * Checks ad behaviour through the running app and directly on two train adapters under
 * Robolectric. The first test drives searches through AppDriver and reads the show_ad extra, the
 * latest dialog and the stop list's items; the second fills adapters with made-up trains and
 * stations and checks where banner items land.
 */
package com.solvitec.android.kolkatatransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeBannerAd;
import com.solvitec.android.kolkatatransport.adapters.TrainListAdapter;
import com.solvitec.android.kolkatatransport.adapters.TrainStationListAdapter;
import com.solvitec.android.kolkatatransport.models.Station;
import com.solvitec.android.kolkatatransport.models.Train;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void everySecondSearchShowsAnInterstitialAndListsGetBannerAds() {
        MainActivity main = AppDriver.launch();
        Activity first = AppDriver.search(main, R.id.train_home_source, "SDAH - Sealdah",
                R.id.train_home_destination, "NH - Naihati Junction", R.id.train_home_search_btn);
        // The first search of a run carries show_ad false and shows no dialog.
        assertFalse(first.getIntent().getBooleanExtra("show_ad", true));
        assertNull(ShadowDialog.getLatestDialog());
        AppDriver.tap(first, R.id.train_list, 0);
        RecyclerView stops = AppDriver.next(first).findViewById(R.id.train_station_list);
        // The stop list holds six items, with the one at position 3 of view type 1, the type the
        // second test also sees at banner positions.
        assertEquals(6, stops.getAdapter().getItemCount());
        assertEquals(1, stops.getAdapter().getItemViewType(3));

        // Repeating the same search sets show_ad and leaves an interstitial dialog showing.
        Activity second = AppDriver.search(main, R.id.train_home_source, "SDAH - Sealdah",
                R.id.train_home_destination, "NH - Naihati Junction", R.id.train_home_search_btn);
        assertTrue(second.getIntent().getBooleanExtra("show_ad", false));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void adapterPlacesBannersOnlyAmongRowsThatHaveArrived() {
        MainActivity main = AppDriver.launch();
        NativeBannerAd ad = new NativeBannerAd(main, "");
        List<Train> trains = new ArrayList<>();
        List<Station> stations = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            trains.add(new Train(i, "", "", 0, 0, "", true, true, true, true, true, true, true));
            stations.add(new Station("", "", 0));
        }
        // Appends the first two stations again, giving twelve.
        stations.addAll(stations.subList(0, 2));

        TrainListAdapter early = new TrainListAdapter(main, 0);
        // A banner given before any rows is not kept: adding ten trains afterwards yields just ten
        // items.
        early.adBannerAds(ad);
        early.add(trains);
        assertEquals(10, early.getItemCount());

        TrainListAdapter trainAdapter = new TrainListAdapter(main, 0);
        trainAdapter.add(trains);
        // With ten rows already present the banner is placed twice, making twelve items, at
        // positions 3 and 8.
        trainAdapter.adBannerAds(ad);
        assertEquals(12, trainAdapter.getItemCount());
        assertEquals(ad, trainAdapter.getItem(3));
        assertEquals(ad, trainAdapter.getItem(8));

        TrainStationListAdapter stationAdapter = new TrainStationListAdapter(main, "A - a", "B - b");
        stationAdapter.add(stations);
        stationAdapter.adBannerAds(ad);
        // Twelve stations give fourteen items, with view type 1 at 3 and 9 and an ordinary stop at
        // 8.
        assertEquals(14, stationAdapter.getItemCount());
        assertEquals(1, stationAdapter.getItemViewType(3));
        assertEquals(1, stationAdapter.getItemViewType(9));
        assertEquals(0, stationAdapter.getItemViewType(8));
    }
}
