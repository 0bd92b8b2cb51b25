/*
 * Shows wallet transactions in three swipeable tabs, All, Credit and Debit, linked to a TabLayout.
 * The activity itself makes no request; the pager adapter is given the titles and the tab count.
 */
package com.daltavia.www.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.daltavia.www.R;
import com.daltavia.www.adapter.TransactionViewPagerAdapter;

public class WalletTransactionsActivity extends BaseActivity {

    TransactionViewPagerAdapter adapter;
    ViewPager pager;
    /**
     * Matches the three entries in Titles, and both are passed to the adapter separately, so
     * change them together.
     */
    int Numboftabs = 3;
    CharSequence Titles[] = {"All", "Credit", "Debit"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transactions);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        initUI();
    }

    // Each tab's fragment fetches its own transactions.
    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {

    }

    @Override
    public void initUI() {
        adapter = new TransactionViewPagerAdapter(getSupportFragmentManager(), Titles, Numboftabs);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        // Called after setAdapter so the tabs are built from the pager's pages.
        tabs.setupWithViewPager(pager);
    }

    @Override
    public void setUI() {

    }
}
