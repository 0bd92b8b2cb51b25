/*
 * Displays, in a WebView, the page whose address is stored under tnc_url in shared preferences,
 * with an up button that behaves like back. It sends no server requests, so onResponseFetched is
 * empty. onCreate must call initUI before setUI, because setUI loads into the view that initUI
 * finds.
 */
package com.daltavia.www.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.daltavia.www.R;
import com.daltavia.www.utitlities.Utilities;

public class WebViewDynamic extends BaseActivity {

    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_dynamic);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        initUI();
        setUI();
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {

    }

    @Override
    public void initUI() {
        webView = (WebView)findViewById(R.id.webviewfinal);

    }

    @Override
    public void setUI() {
        webView.loadUrl(Utilities.readFromSharedPref(getApplicationContext(),"tnc_url"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is routed to onBackPressed; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }
}
