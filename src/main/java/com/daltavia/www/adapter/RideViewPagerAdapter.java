package com.daltavia.www.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.daltavia.www.fragment.AllRidesFragment;
import com.daltavia.www.fragment.CompletedRidesFragment;
import com.daltavia.www.fragment.UpcomingRidesFragment;

/**
 * Tabs for all, upcoming and completed rides. The state adapter may destroy off-screen fragments
 * and keep only their saved state.
 */
public class RideViewPagerAdapter extends FragmentStatePagerAdapter {


    CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
    int NumbOfTabs; // Store the number of tabs.


    public RideViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabsumb) {
        super(fm);

        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabsumb;

    }

    @Override
    public Fragment getItem(int position) {

        // Any position of 2 or more yields the completed tab, so a count above 3 repeats it.
        if (position == 0) {
            AllRidesFragment tab1 = new AllRidesFragment();

            return tab1;
        } else if (position == 1) //upcoming
        {
            UpcomingRidesFragment tab2 = new UpcomingRidesFragment();
            return tab2;
        } else{
            CompletedRidesFragment tab3 = new CompletedRidesFragment();
            return tab3;
        }

    }

    // This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must hold at least NumbOfTabs entries, or this index fails.
        return Titles[position];
    }



    // This method return the Number of tabs for the tabs Strip

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
