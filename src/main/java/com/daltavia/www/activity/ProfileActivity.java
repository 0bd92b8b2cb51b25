/*
 * Shows the signed-in user's profile and offers logout and password change. onCreate binds the
 * text views and then requests the profile. The reply is parsed into userResponse, and setUI
 * copies its detail into the views. setUI catches any exception and only logs it, so a reply that
 * cannot be shown leaves the views as they were. logout clears saved preferences and restarts at
 * the splash screen in a fresh task.
 */
package com.daltavia.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.assembler.OrderHistoryAssembler;
import com.daltavia.www.helper.AsteriskPasswordTransformationMethod;
import com.daltavia.www.model.request.User;
import com.daltavia.www.model.response.UserResponse;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Utilities;

public class ProfileActivity extends BaseActivity {

    OrderHistoryAssembler orderHistoryAssembler;
    UserResponse userResponse;
    public  static User user;
    TextView email, password, mobile, alt_mobile, name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initUI();
        execute(requestParams, Constants.API_GET_USER_PROFILE, Constants.GET_USER_PROFILE, true);

    }

    @Override
    public void onResponseFetched(String jsonstring, String requestcode) {
        // Only code GET_USER_PROFILE is handled; any other reply is ignored.
        if (requestcode.equals(Constants.GET_USER_PROFILE)) {
            orderHistoryAssembler = new OrderHistoryAssembler();
            userResponse = orderHistoryAssembler
                    .assembleFromJson(jsonstring);
            setUI();
        }
    }

    @Override
    public void initUI() {
        email = (TextView) findViewById(R.id.email_profile);
        password = (TextView) findViewById(R.id.password_profile);
        name = (TextView) findViewById(R.id.name_profile);
        mobile = (TextView) findViewById(R.id.mobile_profile);
        alt_mobile = (TextView) findViewById(R.id.alt_mobile_profile);
        password.setTransformationMethod(new AsteriskPasswordTransformationMethod());
    }

    @Override
    public void setUI() {
        try {
            // user is static, so the parsed detail stays reachable from other classes after this
            // screen closes.
            user = userResponse.getDetail();
            email.setText(user.getEmail());
            password.setText(user.getPassword());
            name.setText(user.getName());
            mobile.setText(user.getMobile());
            // The alternate number shows as empty both when it is null and when it is the
            // four-letter text "null".
            alt_mobile.setText((user.getMobile1() != null && !user.getMobile1().equals("null"))?user.getMobile1():"");
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so the log call gets a
            // non-null message.
            Log.d("Crash", String.valueOf(e.getMessage()));
        }
    }

    public void logout(View v){
        // Clears every saved preference, including texts cached from the version details, before
        // leaving through the launcher, which fetches those again.
        Utilities.clearSharedPref(getApplicationContext());
        logoutFB();
        navIntent = new Intent(getApplicationContext(),SplashActivity.class);
        // NEW_TASK with CLEAR_TASK starts the splash screen in a fresh task and drops every
        // activity already in it, so Back cannot return to signed-in screens.
        navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(navIntent);
    }

    public void changePassword(View v){
        navIntent = new Intent(getApplicationContext(),ChangePasswordActivity.class);
        startActivity(navIntent);
    }
}
