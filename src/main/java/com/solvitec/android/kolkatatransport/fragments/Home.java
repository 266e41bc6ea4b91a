/*
 * Hosts the transport tabs. It backs a ViewPager with HomePagerAdapter on the child fragment
 * manager, links the TabLayout to that pager, and loads a banner ad with a default request.
 */
package com.solvitec.android.kolkatatransport.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solvitec.android.kolkatatransport.R;
import com.solvitec.android.kolkatatransport.adapters.HomePagerAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

public class Home extends Fragment {

    private TabLayout mTabs;
    private ViewPager mPager;
    private AdView mAdView;

    public Home() { }

    public static Home newInstance() {
        return new Home();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        mTabs = v.findViewById(R.id.home_tab);
        mPager = v.findViewById(R.id.home_pager);
        mAdView = v.findViewById(R.id.home_banner_ad);

        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        // Keeps up to three pages on each side of the current one alive, so their views are not
        // rebuilt when switching tabs.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(pagerAdapter);
        // The tab link is posted to the TabLayout's message queue, so it runs only after this
        // method has returned.
        mTabs.post(new Runnable() {
            @Override
            public void run() {
                mTabs.setupWithViewPager(mPager);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        return v;
    }
}
