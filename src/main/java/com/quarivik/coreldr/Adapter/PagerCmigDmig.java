/*
 * Supplies pages to a fragment pager: getItem creates a new fragment on every call, and getCount
 * returns the tab count given to the constructor.
 */
package com.quarivik.coreldr.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quarivik.coreldr.Fragment.DailVisitConvertedFragment;
import com.quarivik.coreldr.Fragment.DailVisitFragment;

/**
 * Pages of the daily visits screen: 0 the daily visits, 1 the converted daily visits.
 */
public class PagerCmigDmig extends FragmentStatePagerAdapter {
    private final int mNumOfTabs;

    public PagerCmigDmig(FragmentManager fm, int mNumOfTabs) {
        super(fm);
        this.mNumOfTabs = mNumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets the converted fragment, so a count above two repeats it.
        if (position == 0) {
            return new DailVisitFragment();
        }
        return new DailVisitConvertedFragment();
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
