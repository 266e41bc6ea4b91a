/*
 * Shows the buses found for one search and opens a bus's stop list on tap. onCreate reads the
 * search from the intent extras, builds a BusSearch and hands it to GetBusList, whose preExecute
 * shows the spinner and whose postExecute shows either the not-found label or the list filled
 * through the shared adapter. A tap on a Bus row starts BusStationList with that bus plus the
 * language, source and destination of this search. Alongside the search a native banner ad is
 * loaded and given to the same adapter once it arrives; an interstitial is loaded first when the
 * show_ad extra is true.
 */
package com.solvitec.android.kolkatatransport;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.solvitec.android.kolkatatransport.adapters.BusListAdapter;
import com.solvitec.android.kolkatatransport.libs.RecyclerItemClickListener;
import com.solvitec.android.kolkatatransport.models.Bus;
import com.solvitec.android.kolkatatransport.models.BusSearch;
import com.solvitec.android.kolkatatransport.multitask.GetBusList;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.List;

/**
 * Lists buses for the source, destination, type and language passed in the extras, and optionally
 * shows an interstitial ad.
 */
public class BusList extends AppCompatActivity {

    private Toolbar mToolbar;
    private RecyclerView mBusListView;
    private ProgressBar mProgress;
    /**
     * Shared by the row click listener, the list task and the banner callback, which all use it
     * only after onCreate sets it.
     */
    private BusListAdapter mAdapter;
    private TextView mNotFoundLabel;

    /**
     * These keep their field defaults (null strings, zero, false) when the intent carries no
     * extras at all, and those values then go into the search and into the next screen's extras.
     */
    private String mSource;
    private String mDestination;
    private int mType;
    private int mLanguage;
    private boolean mShowAd;
    /**
     * Held so onDestroy can destroy the banner that loadNativeBannerAd created.
     */
    private NativeBannerAd mNativeBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_list);

        mToolbar = findViewById(R.id.bus_list_toolbar);
        mBusListView = findViewById(R.id.bus_list);
        mProgress = findViewById(R.id.bus_list_progress);
        mNotFoundLabel = findViewById(R.id.bus_not_found_label);

        setSupportActionBar(mToolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }

        // Keys missing from a present bundle fall back to empty strings, zero and false.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            mSource = data.getString("source","");
            mDestination = data.getString("destination","");
            mType = data.getInt("type",0);
            mLanguage = data.getInt("language",0);
            mShowAd = data.getBoolean("show_ad",false);
        }

        // The interstitial starts loading before the search and is shown whenever it finishes,
        // independent of the list task.
        if (mShowAd) {
            loadInterstitial();
        }

        BusSearch busSearch = new BusSearch(mSource,mDestination,mType,mLanguage);

        mAdapter = new BusListAdapter(this);

        mBusListView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        // The listener reports the tapped row's adapter position, which counts banner rows too, so
        // the item is looked up in the adapter rather than in the search results.
        mBusListView.addOnItemTouchListener(new RecyclerItemClickListener(this, mBusListView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Banner ad items share the list, so only Bus rows open the stop list.
                Object data = mAdapter.getItem(position);

                if (data instanceof Bus) {
                    // The next screen gets this search's source and destination along with the bus
                    // and language, and hands them to its own adapter.
                    Intent intent = new Intent(BusList.this, BusStationList.class);
                    intent.putExtra("bus",(Bus) data);
                    intent.putExtra("language",mLanguage);
                    intent.putExtra("source",mSource);
                    intent.putExtra("destination",mDestination);
                    startActivity(intent);
                }
            }

            // Long presses are ignored.
            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        mBusListView.setAdapter(mAdapter);

        // preExecute runs before the lookup and postExecute with its results; the three views are
        // switched so only one of list, spinner and label is visible at a time.
        new GetBusList(this, new GetBusList.Operation() {
            @Override
            public void preExecute() {
                mBusListView.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                mNotFoundLabel.setVisibility(View.GONE);
            }

            @Override
            public void postExecute(List<Bus> results) {
                // results is used directly here, so the task must deliver a list, not null.
                if (results.isEmpty()) {
                    mBusListView.setVisibility(View.GONE);
                    mProgress.setVisibility(View.GONE);
                    mNotFoundLabel.setVisibility(View.VISIBLE);
                }
                else{
                    mBusListView.setVisibility(View.VISIBLE);
                    mProgress.setVisibility(View.GONE);
                    mNotFoundLabel.setVisibility(View.GONE);
                    // Rows reach the adapter only when there are some; the list is made visible
                    // just before they are added.
                    mAdapter.add(results);
                }
            }
        }).execute(busSearch);

        // The banner load starts after the search, but its callback and the results can arrive in
        // either order, so both go through the adapter.
        loadNativeBannerAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes this screen; the item still goes to the superclass, whose result is
        // returned.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity goes; this relies on loadNativeBannerAd having
        // run in onCreate.
        mNativeBannerAd.destroy();
        super.onDestroy();
    }

    private void loadNativeBannerAd () {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this,getString(R.string.fan_bus_list_native_banner));
        // Stored before loading so onDestroy can reach it even if no callback ever fires.
        mNativeBannerAd = nativeBannerAd;
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Load failures are only logged; the list stays without a banner.
                Log.e("FAN",adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Callbacks about any other ad object are ignored.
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

    private void loadInterstitial () {
        final com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_bus_search_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The interstitial is shown the moment it loads, over whatever this screen shows
                // then.
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
