/*
 * Entry screen that pages through the product tour and offers login and sign-up buttons. onCreate
 * first runs checkUser; if a saved, non-empty customer id is found, it starts MainActivity and
 * finishes, but initUI still runs afterwards on the finishing activity. Neither button finishes
 * this screen, so going back from login or sign-up returns to the tour.
 */
package com.daltavia.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.daltavia.www.R;
import com.daltavia.www.adapter.ProductTourPagerAdapter;
import com.daltavia.www.model.request.User;
import com.daltavia.www.utitlities.Utilities;

public class ProductTourActivity extends BaseActivity {

    ViewPager pager;
    ProductTourPagerAdapter adapter;
    Button login, signup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_tour);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        checkUser();
        initUI();
    }

    // A signed-in user skips the tour.
    void checkUser() {
        // Fills the shared User from preferences; the tour is skipped only if the id is both
        // non-null and non-empty.
        Utilities.readUserFromSharedPref(getApplicationContext());
        if (User.getSharedInstance().getCustomer_id() != null) {
            if (!User.getSharedInstance().getCustomer_id().equals("")) {
                navIntent = new Intent(this, MainActivity.class);
                startActivity(navIntent);
                finish();
            }
        }
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {

    }

    @Override
    public void initUI() {
        pager = (ViewPager) findViewById(R.id.pager);
        adapter = new ProductTourPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        login = (Button) findViewById(R.id.login_button_product_tour);
        signup = (Button) findViewById(R.id.signup_button_product_tour);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // navIntent is an inherited field that both buttons reuse.
                navIntent = new Intent(ProductTourActivity.this, LoginActivity.class);
                startActivity(navIntent);
            }
        });
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navIntent = new Intent(ProductTourActivity.this, SignupActivity.class);
                startActivity(navIntent);
            }
        });
    }

    @Override
    public void setUI() {

    }
}
