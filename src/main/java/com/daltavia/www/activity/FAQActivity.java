package com.daltavia.www.activity;

import com.daltavia.www.R;

/*
Class: FAQActivity extends WebViewDynamic.
Basic Functionality: Shows the page named by the "url" extra and the text of the "dialog" extra in a dialog.
 */

public class FAQActivity extends WebViewDynamic {

    @Override
    public void setUI() {
        webView.loadUrl(getIntent().getStringExtra("url"));
        showCustomDialog(getString(R.string.app_name), getIntent().getStringExtra("dialog"), "OK", false);
    }
}
