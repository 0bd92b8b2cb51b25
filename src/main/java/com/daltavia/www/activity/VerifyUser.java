/*
 * Lets a user type the one-time code sent to their mobile number and completes verification with
 * the server. The number and country code come in as intent extras; the resend link and the Done
 * button each fill their own JSONObject and post it from an AsyncTask through
 * Fetch.FetchLogindata, with the reply handled on the UI thread in onPostExecute. A successful
 * verify copies the returned profile into the User singleton, persists it and opens MainActivity
 * as a fresh task. otpedt and progressBar are static, so setOTP reaches the views of the most
 * recently created screen even when called on another instance.
 */
package com.daltavia.www.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavia.www.R;
import com.daltavia.www.model.request.User;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Fetch;
import com.daltavia.www.utitlities.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyUser extends AppCompatActivity {

    private Button btnverify;
    private TextView verify_number,resendotp;
    static EditText otpedt;
    private String mobileno,countrycode;
    static  ProgressBar progressBar;
    /**
     * jsonObject carries the verify request and jobj the resend request; both live for the screen
     * and are reused on every tap.
     */
    private Fetch fetch = new Fetch();
    private JSONObject jsonObject = new JSONObject();
    private JSONObject jobj = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_user);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        verify_number = (TextView)findViewById(R.id.varified_number_verify);
        resendotp = (TextView)findViewById(R.id.resend_verification_code_verify);
        otpedt =(EditText) findViewById(R.id.enter_verification_code_verify);
        btnverify = (Button)findViewById(R.id.done_mobile_verification_verify);
        progressBar=(ProgressBar)findViewById(R.id.progressbar_verify);

        Bundle bundle=getIntent().getExtras();
        try {
            // Both extras must be present; otherwise mobileno and countrycode stay null and the
            // number label keeps its layout text.
            if (getIntent().getStringExtra("mobile") != null && getIntent().getStringExtra("country_code") != null) {
                mobileno = bundle.getString("mobile");
                countrycode = bundle.getString("country_code");
                verify_number.setText(mobileno);
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }

        resendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // put overwrites earlier values, so repeated taps resend the same two keys.
                    jobj.put("mobile",mobileno);
                    jobj.put("country_code",countrycode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new fetchOTP().execute();
            }
        });

        btnverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is rejected; whitespace or a partial code is still
                // sent.
                if(otpedt.getText().toString().equals("")){
                    Toast.makeText(getApplicationContext(),"please enter the OTP",Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        jsonObject.put("mobile", mobileno);
                        jsonObject.put("country_code", countrycode);
                        jsonObject.put("otp", otpedt.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new verifyuserdone().execute();
                }
            }
        });
    }
    /**
     * Hides the spinner and fills the code field; any exception, such as the static views not yet
     * being set, is only printed.
     */
    public void setOTP(String otp)
    {

        try {
            progressBar.setVisibility(View.GONE);
            otpedt.setText(otp);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private class verifyuserdone extends AsyncTask<Void,Void,JSONObject> {
        @Override
        protected JSONObject doInBackground(Void... params) {
            // Runs the network call off the UI thread; the returned object is handed to
            // onPostExecute.
            return fetch.FetchLogindata(Constants.API_USER_VERIFY_DONUT,jsonObject);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {
                // Any error value other than the exact string "true" counts as success.
                if(!jsonObject.getString("error").equals("true"))
                {
                    User user = User.getSharedInstance();
                    user.setCustomer_id(jsonObject.getString("customer_id"));
                    user.setEmail(jsonObject.getString("email"));
                    user.setName(jsonObject.getString("name"));
                    user.setMobile(jsonObject.getString("mobile"));
                    User.getSharedInstance().setInvite_code(jsonObject.getString("invite_code"));
                    user.setInvite_code(jsonObject.getString("invite_code"));
                    user.setApi_key(jsonObject.getString("api_key"));
                    // A missing is_verified or mobile1 throws JSONException and is only logged; a
                    // missing is_verified also skips mobile1, but the rest of the profile is still
                    // saved.
                    try{
                        user.setIs_verified(jsonObject.getString("is_verified"));
                        user.setMobile1(jsonObject.getString("mobile1"));
                    }catch(Exception e){
                        Log.d("Skip","User Signup Part so skipping is_verified");
                    }
                    // is_enabled and wallet_balance are required: if either is missing the outer
                    // catch runs, leaving the singleton partly updated, unsaved and with no
                    // navigation.
                    user.setIs_enable(jsonObject.getString("is_enabled"));
                    user.setWallet_balance(jsonObject.getString("wallet_balance"));
                    // Persisted before starting MainActivity so the next screen can read the user
                    // back from shared preferences.
                    Utilities.writeUserToSharedPref(getApplicationContext(),user);

                    Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                    // Clearing the task means back from MainActivity cannot return to this screen
                    // or the ones before it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(),jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class fetchOTP extends AsyncTask<Void,Void,JSONObject>{
        @Override
        protected JSONObject doInBackground(Void... params) {
            return fetch.FetchLogindata(Constants.API_USER_VERIFY_DONUT,jobj);
        }
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {
                // The server message is shown whatever the error value is.
                if(!jsonObject.getString("error").equals("true"))
                {
                    Toast.makeText(getApplicationContext(),jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getApplicationContext(),jsonObject.getString("message"),Toast.LENGTH_SHORT).show();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
