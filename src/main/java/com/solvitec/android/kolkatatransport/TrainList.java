/*
 * Lists trains between a source and a destination taken from the launching intent, and opens the
 * station list for a tapped train. onCreate reads the extras, builds a TrainSearch and runs
 * GetTrainList. That task's preExecute and postExecute callbacks switch between the progress bar,
 * the train list and a not-found label. The click listener, the search results and the native
 * banner all use the same adapter, reading from it or adding to it. An interstitial ad is
 * requested only when the intent's show_ad flag is true, and it is shown as soon as it loads.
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
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.solvitec.android.kolkatatransport.adapters.TrainListAdapter;
import com.solvitec.android.kolkatatransport.libs.RecyclerItemClickListener;
import com.solvitec.android.kolkatatransport.models.Train;
import com.solvitec.android.kolkatatransport.models.TrainSearch;
import com.solvitec.android.kolkatatransport.multitask.GetTrainList;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.List;

public class TrainList extends AppCompatActivity {

    private Toolbar mToolbar;
    private RecyclerView mTrainListView;
    private ProgressBar mProgress;
    private TrainListAdapter mAdapter;
    private TextView mNotFoundLabel;


    private String mSource;
    private String mDestination;
    private int mTime;
    private int mLanguage;
    private boolean mShowAd;

    private InterstitialAd mInterstitialAd;
    private NativeBannerAd mNativeBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_list);

        mToolbar = findViewById(R.id.train_list_toolbar);
        mTrainListView = findViewById(R.id.train_list);
        mProgress = findViewById(R.id.train_list_progress);
        mNotFoundLabel = findViewById(R.id.train_not_found_label);

        setSupportActionBar(mToolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        // Without an extras bundle the fields keep their Java defaults: null strings, 0 for time
        // and language, and no ad. With a bundle, missing keys fall back to empty strings, 0 and
        // false.
        if (data != null) {
            mSource = data.getString("source","");
            mDestination = data.getString("destination","");
            mTime = data.getInt("time",0);
            mLanguage = data.getInt("language",0);
            mShowAd = data.getBoolean("show_ad",false);
        }

        if (mShowAd) {
            loadInterstitial();
        }

        // The search is built from whatever the extras gave, so with no bundle TrainSearch
        // receives null source and destination.
        TrainSearch trainSearch = new TrainSearch(mSource,mDestination,mTime,mLanguage);

        mAdapter = new TrainListAdapter(this, mLanguage);

        mTrainListView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        mTrainListView.addOnItemTouchListener(new RecyclerItemClickListener(this, mTrainListView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Object data = mAdapter.getItem(position);

                // Only rows whose item is a Train open TrainStationList, and any other item at
                // that position is ignored. TrainStationList reads these four extras: train id,
                // language, source and destination.
                if (data instanceof Train) {
                    Intent intent = new Intent(TrainList.this, TrainStationList.class);
                    intent.putExtra("train_id",((Train) data).getTrainId());
                    intent.putExtra("language",mLanguage);
                    intent.putExtra("source",mSource);
                    intent.putExtra("destination",mDestination);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        mTrainListView.setAdapter(mAdapter);

        new GetTrainList(this, new GetTrainList.Operation() {
            @Override
            public void preExecute() {
                // The list and the not-found label are both hidden during loading, so only the
                // progress bar is visible.
                mTrainListView.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                mNotFoundLabel.setVisibility(View.GONE);
            }

            @Override
            public void postExecute(List<Train> results) {
                // An empty result shows the not-found label instead of an empty list. Trains are
                // added to the adapter only when there is at least one.
                if (results.isEmpty()) {
                    mTrainListView.setVisibility(View.GONE);
                    mProgress.setVisibility(View.GONE);
                    mNotFoundLabel.setVisibility(View.VISIBLE);
                }
                else{
                    mTrainListView.setVisibility(View.VISIBLE);
                    mProgress.setVisibility(View.GONE);
                    mNotFoundLabel.setVisibility(View.GONE);
                    mAdapter.add(results);
                }
            }
        }).execute(trainSearch);

        // The banner request starts after the search is launched. Nothing here orders its
        // onAdLoaded against postExecute, and both write into the same adapter.
        loadNativeBannerAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes this screen, and the item is still passed to the superclass
        // afterwards.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The banner is created in every onCreate, so it is destroyed without a null check, while
        // the interstitial field gets one.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        mNativeBannerAd.destroy();

        super.onDestroy();
    }

    private void loadNativeBannerAd () {
        // The final local lets the listener compare each callback against this exact instance. It
        // is also kept in mNativeBannerAd for onDestroy.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this,getString(R.string.fan_train_list_native_banner));
        mNativeBannerAd = nativeBannerAd;
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Load failures are only logged under the FAN tag, and the train list works
                // without the banner.
                Log.e("FAN",adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Callbacks for any Ad other than the one created here are dropped before anything
                // reaches the adapter.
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
        // Uses a local Google Mobile Ads interstitial that only its listener refers to. It is
        // shown the moment it loads, over whatever the screen is showing then.
        final com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_train_search_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
