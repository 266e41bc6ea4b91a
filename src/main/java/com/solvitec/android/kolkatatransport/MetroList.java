/*
 * Shows the metros found for one search. onCreate reads source, destination, language and the
 * show_ad flag from the extras, builds a MetroSearch and runs GetMetroList, whose preExecute shows
 * the spinner and whose postExecute shows either the not-found label or the list filled through
 * the adapter. Rows get no click handling. A native banner ad loads alongside and is given to the
 * same adapter when it arrives; an interstitial loads first when show_ad is true.
 */
package com.solvitec.android.kolkatatransport;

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
import com.solvitec.android.kolkatatransport.adapters.MetroListAdapter;
import com.solvitec.android.kolkatatransport.models.Metro;
import com.solvitec.android.kolkatatransport.models.MetroSearch;
import com.solvitec.android.kolkatatransport.multitask.GetMetroList;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.List;

/**
 * Lists the next metros for the source, destination and language passed in the extras, and optionally
 * shows an interstitial ad.
 */
public class MetroList extends AppCompatActivity {

    private Toolbar mToolbar;
    private RecyclerView mMetroListView;
    private ProgressBar mProgress;
    /**
     * Filled by the list task and by the banner callback, in whichever order they finish.
     */
    private MetroListAdapter mAdapter;
    private TextView mNotFoundLabel;

    /**
     * These stay null, zero and false if the intent has no extras bundle, and those values still
     * go into the MetroSearch.
     */
    private String mSource;
    private String mDestination;
    private int mLanguage;
    private boolean mShowAd;
    private NativeBannerAd mNativeBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metro_list);

        mToolbar = findViewById(R.id.metro_list_toolbar);
        mMetroListView = findViewById(R.id.metro_list);
        mProgress = findViewById(R.id.metro_list_progress);
        mNotFoundLabel = findViewById(R.id.metro_not_found_label);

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
                mLanguage = data.getInt("language",0);
            mShowAd = data.getBoolean("show_ad",false);
        }

        // The interstitial starts before the search and is shown whenever it loads, independent of
        // the list task.
        if (mShowAd) {
            loadInterstitial();
        }

        MetroSearch metroSearch = new MetroSearch(mSource,mDestination,mLanguage);

        mAdapter = new MetroListAdapter(this);

        mMetroListView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        mMetroListView.setAdapter(mAdapter);

        // The three views are switched so only one of list, spinner and not-found label is visible
        // at a time.
        new GetMetroList(this, new GetMetroList.Operation() {
            @Override
            public void preExecute() {
                mMetroListView.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                mNotFoundLabel.setVisibility(View.GONE);
            }

            @Override
            public void postExecute(List<Metro> results) {
                // results must not be null, since isEmpty is called on it directly.
                if (results.isEmpty()) {
                    mMetroListView.setVisibility(View.GONE);
                    mProgress.setVisibility(View.GONE);
                    mNotFoundLabel.setVisibility(View.VISIBLE);
                }
                else{
                    mMetroListView.setVisibility(View.VISIBLE);
                    mProgress.setVisibility(View.GONE);
                    mNotFoundLabel.setVisibility(View.GONE);
                    // Rows are added only in the non-empty case, after the list is made visible.
                    mAdapter.add(results);
                }
            }
        }).execute(metroSearch);

        loadNativeBannerAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up closes the screen; the superclass still handles the item and supplies the return
        // value.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Needs the banner that loadNativeBannerAd created in onCreate.
        mNativeBannerAd.destroy();
        super.onDestroy();
    }

    private void loadNativeBannerAd () {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this,getString(R.string.fan_metro_list_native_banner));
        // Stored before loading so onDestroy can reach it even if no callback fires.
        mNativeBannerAd = nativeBannerAd;
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Failures are only logged; the list shows without a banner.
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
        interstitialAd.setAdUnitId(getString(R.string.admob_metro_search_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shown as soon as it loads, over whatever the screen shows then.
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
