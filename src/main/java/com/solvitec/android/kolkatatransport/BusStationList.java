/*
 * Shows the stops of the bus passed in the extras, with a native banner ad mixed in. onCreate
 * reads the bus, language, source and destination from the intent, builds the adapter with the two
 * station names and runs GetBusStationList on the bus; its preExecute shows the spinner and its
 * postExecute shows the list and adds the stations. The banner loads in parallel and is handed to
 * the same adapter once loaded, in whatever order that happens relative to the stops.
 */
package com.solvitec.android.kolkatatransport;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.solvitec.android.kolkatatransport.adapters.BusStationListAdapter;
import com.solvitec.android.kolkatatransport.models.Bus;
import com.solvitec.android.kolkatatransport.models.Station;
import com.solvitec.android.kolkatatransport.multitask.GetBusStationList;

import java.util.List;

/**
 * Shows one bus's stops in the order of travel, with source and destination handed to the
 * adapter.
 */
public class BusStationList extends AppCompatActivity {

    private Toolbar mToolbar;
    private RecyclerView mStationList;
    private ProgressBar mProgressBar;

    private Bus mBus;
    private int mLanguage;
    private String mSource;
    private String mDestination;

    BusStationListAdapter mAdapter;
    private NativeBannerAd mNativeBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_station_list);

        mToolbar = findViewById(R.id.bus_station_toolbar);
        mStationList = findViewById(R.id.bus_station_list);
        mProgressBar = findViewById(R.id.bus_station_progress);

        setSupportActionBar(mToolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        // getParcelableExtra and getStringExtra give null for missing keys, so a bus, source or
        // destination left out of the intent reaches the task or adapter as null; the language
        // falls back to zero.
        mBus = intent.getParcelableExtra("bus");
        mLanguage = intent.getIntExtra("language",0);
        mSource = intent.getStringExtra("source");
        mDestination = intent.getStringExtra("destination");

        // The adapter is attached before the task runs, so postExecute only has to add rows to it.
        mAdapter = new BusStationListAdapter(this, mSource, mDestination);

        mStationList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mStationList.setAdapter(mAdapter);

        // The language goes to the task's constructor while the bus is the execute argument.
        new GetBusStationList(this, new GetBusStationList.Operation() {
            @Override
            public void preExecute() {
                mStationList.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void postExecute(List<Station> stationList) {
                // There is no empty case here: the list is shown and the adapter gets whatever
                // list arrives, even an empty one.
                mStationList.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);

                mAdapter.add(stationList);
            }
        }, mLanguage).execute(mBus);

        loadNativeBannerAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Frees the banner created in onCreate; this needs loadNativeBannerAd to have run.
        mNativeBannerAd.destroy();
        super.onDestroy();
    }

    private void loadNativeBannerAd () {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this,getString(R.string.fan_bus_station_list_native_banner));
        mNativeBannerAd = nativeBannerAd;
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            // Load errors are dropped without logging; the stops show without a banner.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only this screen's own banner object is passed on to the adapter.
                if (nativeBannerAd != ad) {
                    return;
                }
                mAdapter.adBannerAds(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeBannerAd.loadAd();
    }
}
