/*
 * Hosts two tabbed pages, daily visits and converted daily visits, in a ViewPager whose adapter is
 * given the tab count. Tab taps and page swipes are kept in step by one listener in each
 * direction.
 */
package com.quarivik.coreldr.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quarivik.coreldr.Adapter.PagerCmigDmig;
import com.quarivik.coreldr.R;
import com.google.android.material.tabs.TabLayout;

public class ViewDailyVisitFragment extends Fragment {


    public ViewDailyVisitFragment() {
        // Required empty public constructor
    }

    private TabLayout cmigdmigtabLayout;
    private ViewPager viewPagercmimg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_view_daily_visit, container, false);

        cmigdmigtabLayout = view.findViewById(R.id.cmigdmigtabLayout);
        viewPagercmimg = view.findViewById(R.id.viewPagercmimg);

        // Tab order fixes page positions: the first tab added is position 0 and the second is
        // position 1, and the pager adapter maps those positions to pages.
        cmigdmigtabLayout.addTab(cmigdmigtabLayout.newTab().setText("Daily Visits"));
        cmigdmigtabLayout.addTab(cmigdmigtabLayout.newTab().setText("Converted Daily Visits"));
        cmigdmigtabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The page count is taken from the tabs, so adding a tab adds a page. The pages are this
        // fragment's children, so they come back with it.
        PagerCmigDmig pagerCmigDmig = new PagerCmigDmig(getChildFragmentManager(), cmigdmigtabLayout.getTabCount());
        viewPagercmimg.setAdapter(pagerCmigDmig);

        // Swipes select the matching tab through this listener, while the tab listener below moves
        // the pager on taps; with only one of them the tab strip and the shown page could
        // disagree.
        viewPagercmimg.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(cmigdmigtabLayout));
        cmigdmigtabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only selection is acted on; leaving a tab or reselecting the current one needs
                // nothing because the pager already shows the right page.
                viewPagercmimg.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        return view;
    }
}
