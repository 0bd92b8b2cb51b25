/*
 * Supplies the five pages of a welcome tour to a ViewPager, creating a new fragment each time a
 * page is requested.
 */
package com.daltavia.www.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.daltavia.www.fragment.BaseFragment;
import com.daltavia.www.fragment.WelcomeFragment1;
import com.daltavia.www.fragment.WelcomeFragment2;
import com.daltavia.www.fragment.WelcomeFragment3;
import com.daltavia.www.fragment.WelcomeFragment4;
import com.daltavia.www.fragment.WelcomeFragment5;

public class ProductTourPagerAdapter extends FragmentStatePagerAdapter {
    public ProductTourPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment = null;

        // Positions 0 to 3 map to WelcomeFragment1 to WelcomeFragment4; any other position,
        // including 4, yields WelcomeFragment5.
        if (position == 0) {
            baseFragment = new WelcomeFragment1();
        } else if (position == 1) {
            baseFragment = new WelcomeFragment2();
        } else if (position == 2) {
            baseFragment = new WelcomeFragment3();
        } else if (position == 3) {
            baseFragment = new WelcomeFragment4();
        } else {
            baseFragment = new WelcomeFragment5();
        }
        return baseFragment;
    }

    @Override
    public int getCount() {
        // Fixed at five to match the branches in getItem.
        return 5;
    }
}
