/*
 * Verifies a phone number by OTP before registering the user. onCreate binds the views, shows the
 * stored mobile and calls the inherited autoRecieveOTP; the code is then typed in or filled by
 * otpRecieved. validateOTP posts it as SEND_OTP, a success reply calls verified, which posts the
 * full registration as REGISTER_USER, and a success there saves the user and opens MainActivity on
 * a cleared task. Request fields are read from the User singleton, so earlier screens must have
 * filled it.
 */
package com.daltavia.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.assembler.LoginAssembler;
import com.daltavia.www.assembler.OTPResponseAssembler;
import com.daltavia.www.model.request.User;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.RequestParams;

/*
Class: MobileVerificationActivity extends DeviceLocationActivity implements declared methods, defined in its parent classes.
Basic Functionality: Verify user via entering OTP. This OTP is recieved in user's mobile number
 */

public class MobileVerificationActivity extends DeviceLocationActivity {

    EditText enter_verification_code;
    TextView text_with_number, varified_number;

    // Activity Life Cycle Callbacks
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setUI writes to a view that initUI binds, so initUI has to run first.
        initUI();
        setUI();
        autoRecieveOTP();
    }

    /**
     * Two-step reply chain: a SEND_OTP success triggers verified, and a REGISTER_USER success ends
     * the flow; an error in either step only shows the server message and leaves the code on
     * screen.
     */
    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {
        if (jsonstring != null && requestCode.equals(Constants.REGISTER_USER)) {
            loginAssembler = new LoginAssembler();
            loginResponse = loginAssembler.assembleFromJson(jsonstring);
            if (loginResponse.isError()) {
                Utilities.toast(getApplicationContext(), loginResponse.getMessage());
            } else {
                Utilities.writeUserToSharedPref(getApplicationContext(), User.getSharedInstance());
                navIntent = new Intent(getApplicationContext(), MainActivity.class);
                navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(navIntent);
                finish();
            }
        }

        if (jsonstring != null && requestCode.equals(Constants.SEND_OTP)) {
            otpResponseAssembler = new OTPResponseAssembler();
            otpResponse = otpResponseAssembler.assembleFromJson(jsonstring);
            if (otpResponse.isError()) {
                Utilities.toast(getApplicationContext(), otpResponse.getMessage());
            } else {
                verified();
            }
        }
    }

    @Override
    public void initUI() {
        enter_verification_code = (EditText) findViewById(R.id.enter_verification_code);
        text_with_number = (TextView) findViewById(R.id.text_with_number);
        varified_number = (TextView) findViewById(R.id.varified_number);
    }

    @Override
    public void setUI() {
        // The "+91-" prefix is fixed and ignores any country code stored for the user.
        varified_number.setText("+91-" + User.getSharedInstance().getMobile());
    }

    public void mobile_verification_done(View v) {
        validateOTP();
    }

    /**
     * Reloads the user from preferences before reading fields, so the request uses the saved copy
     * rather than any unsaved changes on the singleton. The OTP is sent untrimmed here, while
     * validateOTP trims it.
     */
    public void verified() {
        if (validateBlanks()) {
            Utilities.readUserFromSharedPref(getApplicationContext());
            requestParams = new RequestParams();
            requestParams.add("name", User.getSharedInstance().getName());
            requestParams.add("email", User.getSharedInstance().getEmail());
            requestParams.add("password", User.getSharedInstance().getPassword());
            requestParams.add("mobile", User.getSharedInstance().getMobile());
            requestParams.add("device_type", "1");
            requestParams.add("device_id", User.getSharedInstance().getDevice_id());
            requestParams.add("invite_code", User.getSharedInstance().getInvite_code());
            requestParams.add("registration_id", User.getSharedInstance().getRegistration_id());
            requestParams.add("profile_id", User.getSharedInstance().getSocial_profile());
            requestParams.add("google_access_token", User.getSharedInstance().getGoogle_access_token());
            requestParams.add("otp", enter_verification_code.getText().toString());
            requestParams.add("secret_key", Utilities.readFromSharedPref(getApplicationContext(), "secret_key"));
            execute(requestParams, Constants.API_REGISTER_USER, Constants.REGISTER_USER, true);
        } else {
            Utilities.toast(getApplicationContext(), "Please fill all the required fields");
        }
    }

    public void validateOTP() {
        if (validateBlanks()) {
            requestParams = new RequestParams();
            requestParams.add("mobile", User.getSharedInstance().getMobile());
            requestParams.add("invite_code", User.getSharedInstance().getInvite_code());
            requestParams.add("otp", enter_verification_code.getText().toString().trim());
            execute(requestParams, Constants.API_SEND_OTP, Constants.SEND_OTP, true);
        }
    }

    /**
     * Flags an empty or space-only code with an error on the field rather than a toast.
     */
    @Override
    public boolean validateBlanks() {
        boolean flag = true;
        if (enter_verification_code.getText().toString().trim().equals("")) {
            flag = false;
            enter_verification_code.setError("Please enter otp");
        }
        return flag;
    }

    /**
     * Posts only the mobile to the OTP endpoint under request code "27", which neither
     * onResponseFetched branch matches, so the reply is not handled here; the toast shows before
     * any reply arrives.
     */
    public void resendOtp(View view) {
        requestParams = new RequestParams();
        requestParams.add("mobile", User.getSharedInstance().getMobile());
        execute(requestParams, Constants.API_SEND_OTP, "27", true);
        Utilities.toast(getApplicationContext(), "OTP Resent !");
    }

    @Override
    public void otpRecieved() {
        enter_verification_code.setText(Utilities.readFromSharedPref(getApplicationContext(), "OTP"));
        validateOTP();
    }
}
