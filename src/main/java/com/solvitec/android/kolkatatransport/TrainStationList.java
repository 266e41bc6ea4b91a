/*
 * Shows one train's name, running days and stations for the train id, language and route received
 * from TrainList. onCreate gives the list an adapter that also holds the source and destination.
 * It then runs GetTrainStationList with the id and language. That task's preExecute hides the
 * content behind a progress bar, and its postExecute fills the header and the adapter.
 * calculateRunningDay turns the train's seven day flags into one localized line. A native banner
 * ad loads at the same time and is handed to the same adapter when it arrives.
 */
package com.solvitec.android.kolkatatransport;

import android.content.Intent;
import android.os.Bundle;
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
import com.solvitec.android.kolkatatransport.adapters.TrainStationListAdapter;
import com.solvitec.android.kolkatatransport.libs.StaticConstants;
import com.solvitec.android.kolkatatransport.libs.Stdlib;
import com.solvitec.android.kolkatatransport.models.TrainDetail;
import com.solvitec.android.kolkatatransport.multitask.GetTrainStationList;

public class TrainStationList extends AppCompatActivity {

    private Toolbar mToolbar;
    private RecyclerView mStationList;
    private TextView mTrainName;
    private TextView mRunningDay;
    private View mContainer;
    private ProgressBar mProgressBar;

    private int mTrainId;
    private int mLanguage;
    private String mSource;
    private String mDestination;

    TrainStationListAdapter mAdapter;
    private NativeBannerAd mNativeBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_station_list);

        mToolbar = findViewById(R.id.train_station_toolbar);
        mContainer = findViewById(R.id.train_station_data_container);
        mTrainName = findViewById(R.id.train_station_train_name);
        mRunningDay = findViewById(R.id.train_station_running_day);
        mStationList = findViewById(R.id.train_station_list);
        mProgressBar = findViewById(R.id.train_station_progress);

        setSupportActionBar(mToolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        // Missing extras give train id 0 and language 0, and null source and destination, which go
        // straight into the adapter.
        mTrainId = intent.getIntExtra("train_id",0);
        mLanguage = intent.getIntExtra("language",0);
        mSource = intent.getStringExtra("source");
        mDestination = intent.getStringExtra("destination");

        mAdapter = new TrainStationListAdapter(this, mSource, mDestination);

        mStationList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mStationList.setAdapter(mAdapter);

        // execute receives the id first and the language second.
        new GetTrainStationList(this, new GetTrainStationList.Operation() {
            @Override
            public void preExecute() {
                mContainer.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void postExecute(TrainDetail data) {
                // The header and the list become visible together only once the train data
                // arrives.
                mContainer.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);

                mTrainName.setText(data.getName());
                // The running-day text uses mLanguage from the intent, the same language value
                // that was sent to the task.
                mRunningDay.setText(calculateRunningDay(data));

                mAdapter.add(data.getStations());
            }
        }).execute(mTrainId,mLanguage);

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

    /**
     * Builds the running-day line by appending each set day in order from Sunday to Saturday, with
     * " | " between days and none before the first. For example, a train running on Monday and
     * Friday in English gives the running_day_eng text, a space, the Monday label, " | " and the
     * Friday label. With no day flag set, the result is the label followed by one space.
     */
    private String calculateRunningDay(TrainDetail data) {
        // Starting from the empty string lets each branch tell whether any day has been added yet.
        String day = "";
        if (data.isSun()) {
            // Each day name comes from Stdlib in the current language, so the separator logic does
            // not depend on the language.
            day = Stdlib.getSun(this,mLanguage);
        }

        if (data.isMon()) {
            if (day.isEmpty()) {
                day = Stdlib.getMon(this,mLanguage);
            }
            else {
                day = day + " | " + Stdlib.getMon(this,mLanguage);
            }
        }

        if (data.isTue()) {
            if (day.isEmpty()) {
                day = Stdlib.getTue(this,mLanguage);
            }
            else {
                day = day + " | " + Stdlib.getTue(this,mLanguage);
            }
        }

        if (data.isWed()) {
            if (day.isEmpty()) {
                day = Stdlib.getWed(this,mLanguage);
            }
            else {
                day = day + " | " + Stdlib.getWed(this,mLanguage);
            }
        }

        if (data.isThu()) {
            if (day.isEmpty()) {
                day = Stdlib.getThu(this,mLanguage);
            }
            else {
                day = day + " | " + Stdlib.getThu(this,mLanguage);
            }
        }

        if (data.isFri()) {
            if (day.isEmpty()) {
                day = Stdlib.getFri(this,mLanguage);
            }
            else {
                day = day + " | " + Stdlib.getFri(this,mLanguage);
            }
        }

        if (data.isSat()) {
            if (day.isEmpty()) {
                day = Stdlib.getSat(this,mLanguage);
            }
            else {
                day = day + " | " + Stdlib.getSat(this,mLanguage);
            }
        }

        // Any other language code falls back to the _eng label.
        switch (mLanguage) {
            // The localized prefix is added only after all days are joined, so it never affects
            // the empty checks above.
            case StaticConstants.Language.ENGLISH:
                day = getString(R.string.running_day_eng) + " " + day;
                break;
            case StaticConstants.Language.BENGALI:
                day = getString(R.string.running_day_bng) + " " + day;
                break;
            case StaticConstants.Language.HINDI:
                day = getString(R.string.running_day_hnd) + " " + day;
                break;
            default:
                day = getString(R.string.running_day_eng) + " " + day;
                break;
        }

        return day;
    }

    @Override
    protected void onDestroy() {
        // loadNativeBannerAd runs in every onCreate, so the banner is always set by this point and
        // is destroyed without a check.
        mNativeBannerAd.destroy();
        super.onDestroy();
    }

    private void loadNativeBannerAd () {
        // The final local is used for the identity check in onAdLoaded, and the field keeps it for
        // onDestroy.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this,getString(R.string.fan_train_station_list_native_banner));
        mNativeBannerAd = nativeBannerAd;
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            // Load errors are ignored here, and the station list stays as it is without a banner.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only the instance created in this method is passed to the adapter, and callbacks
                // for any other Ad are dropped.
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
