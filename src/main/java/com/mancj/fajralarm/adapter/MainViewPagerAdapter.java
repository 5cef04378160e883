/*
 * Gives the main ViewPager three fresh fragments: alarm at position 0, history at 1 and settings
 * at 2. getCount fixes the page count at 3, so the pager asks only for positions 0 to 2.
 */
package com.mancj.fajralarm.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mancj.fajralarm.fragment.AlarmFragment;
import com.mancj.fajralarm.fragment.HistoryFragment;
import com.mancj.fajralarm.fragment.SettingsFragment;

public class MainViewPagerAdapter extends FragmentStatePagerAdapter {

    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AlarmFragment();
            case 1:
                return new HistoryFragment();
            case 2:
                return new SettingsFragment();
        }
        // Reached only for positions outside 0 to 2.
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page gets the same title whatever the position.
        return "Jordan";
    }
}
