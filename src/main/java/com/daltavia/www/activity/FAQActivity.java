package com.daltavia.www.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.daltavia.www.R;

/*
Class: FAQActivity extends BaseActivity.
Basic Functionality: Shows the page named by the "url" extra and the text of the "dialog" extra in a dialog.
 */

public class FAQActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        initUI();
        setUI();
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {

    }

    @Override
    public void initUI() {
        webView = (WebView) findViewById(R.id.webView_faq);
    }

    @Override
    public void setUI() {
        webView.loadUrl(getIntent().getStringExtra("url"));
        showCustomDialog(getString(R.string.app_name), getIntent().getStringExtra("dialog"), "OK", false);
    }
}
