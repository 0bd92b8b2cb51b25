package com.daltavia.www.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.daltavia.www.fragment.AllTransactionFragment;
import com.daltavia.www.fragment.CreditTransactionFragment;
import com.daltavia.www.fragment.DebitTransactionFragment;

/**
 * Tabs for all, credit and debit transactions. Unlike the ride pager, FragmentPagerAdapter keeps
 * every fragment it creates in memory.
 */
public class TransactionViewPagerAdapter extends FragmentPagerAdapter {


    CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
    int NumbOfTabs; // Store the number of tabs.


    public TransactionViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabsumb) {
        super(fm);

        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabsumb;

    }

    @Override
    public Fragment getItem(int position) {

        // Positions of 2 or more all yield the debit tab, so a tab count above 3 repeats it.
        if (position == 0) {
            AllTransactionFragment allTransactionFragment = new AllTransactionFragment();

            return allTransactionFragment;
        } else if (position == 1) //credit
        {
            CreditTransactionFragment creditTransactionFragment = new CreditTransactionFragment();
            return creditTransactionFragment;
        } else{
            DebitTransactionFragment debitTransactionFragment = new DebitTransactionFragment();
            return debitTransactionFragment;
        }

    }

    // This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles needs at least NumbOfTabs entries to avoid an index error.
        return Titles[position];
    }



    // This method return the Number of tabs for the tabs Strip

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
