/*
 * Supplies three home tabs, Train, Bus and Metro, to a ViewPager. getItem and getPageTitle map
 * each position 0 to 2 to a new fragment and a label, and getCount fixes the page count at three.
 */
package com.solvitec.android.kolkatatransport.adapters;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solvitec.android.kolkatatransport.fragments.BusHome;
import com.solvitec.android.kolkatatransport.fragments.MetroHome;
import com.solvitec.android.kolkatatransport.fragments.TrainHome;

public class HomePagerAdapter extends FragmentPagerAdapter {

    public HomePagerAdapter(FragmentManager fm) {
        // With this behaviour only the visible page's fragment reaches the resumed state; the
        // other pages stop at started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside 0 to 2 falls back to the Train page.
        Fragment fragment = TrainHome.newInstance();

        switch (position) {
            case 0:
                fragment = TrainHome.newInstance();
                break;

            case 1:
                fragment = BusHome.newInstance();
                break;

            case 2:
                fragment = MetroHome.newInstance();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getItem and getPageTitle.
        return 3;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 2 fall back to the Train title, matching getItem's fallback.
        String title = "Train";

        switch (position) {
            case 0:
                title = "Train";
                break;

            case 1:
                title = "Bus";
                break;

            case 2:
                title = "Metro";
                break;
        }

        return title;
    }
}
