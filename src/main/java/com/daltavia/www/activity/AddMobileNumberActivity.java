/*
 * Collects a mobile number, country code and optional referral code, saves them on the shared
 * User, and asks the server to send an OTP. onCreate builds the screen with initUI and then setUI.
 * next_add_mobile is a click handler: it validates the input, then passes the request to execute
 * with the Constants.SEND_OTP code. onResponseFetched acts only on replies tagged with that code;
 * on success it stores the OTP in shared preferences and opens MobileVerificationActivity. The
 * static referralCode is read in setUI, so a value set before this screen opens is prefilled into
 * the referral field.
 */
package com.daltavia.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.assembler.OTPResponseAssembler;
import com.daltavia.www.model.request.User;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.RequestParams;

public class AddMobileNumberActivity extends BaseActivity
{
    EditText mobile_no, country_code, refCodeVal;
    Button addMobileNoButton;
    TextView message;
    LinearLayout referral_code_LL, got_referral_link_LL;
    /**
     * Static, so one value is shared by every instance; setUI copies it into the referral field
     * only when it is not blank after trimming.
     */
    public static String referralCode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_mobile_number);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // initUI must run first, because setUI dereferences message and refCodeVal, which initUI
        // assigns.
        initUI();
        setUI();
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode)
    {
        // A null body is ignored: no toast and no navigation.
        if (jsonstring != null)
        {
            if(requestCode.equals(Constants.SEND_OTP))
            {
                otpResponseAssembler = new OTPResponseAssembler();
                otpResponse = otpResponseAssembler.assembleFromJson(jsonstring);

                // On error only the server message is shown, and the user stays on this screen to
                // retry.
                if (otpResponse.isError())
                {
                    Utilities.toast(getApplicationContext(), otpResponse.getMessage());
                } else
                {
                    // The OTP is saved under the "OTP" key before navigating; the error branch
                    // does not touch that key.
                    Utilities.writeToSharedPref(getApplicationContext(), "OTP", otpResponse.getOtp());
                    navIntent = new Intent(getApplicationContext(), MobileVerificationActivity.class);
                    startActivity(navIntent);
                }
            }
        }
    }

    @Override
    public void initUI()
    {
        // The two branches differ only in the country code prefill and the CountryCodeActivity
        // extra. A saved "ccode" preference is used when present; otherwise the field falls back
        // to "+91".
        if(Utilities.readFromSharedPref(getApplicationContext(), "ccode")!=null)
        {
            referral_code_LL = (LinearLayout) findViewById(R.id.referral_code_LL);
            got_referral_link_LL = (LinearLayout) findViewById(R.id.got_referral_link_LL);

            country_code = (EditText) findViewById(R.id.mobile_no_code_add_mo_nm);
            mobile_no = (EditText) findViewById(R.id.mobile_no_add_mo_nm);
            addMobileNoButton = (Button) findViewById(R.id.next_button_add_mo_nm);
            refCodeVal = (EditText) findViewById(R.id.refCodeVal);

            message = (TextView) findViewById(R.id.message);

            Bundle bundle = getIntent().getExtras();
            if (bundle != null)
            {
                // A "mobile" extra prefills the number field; a missing bundle or extra leaves the
                // field as the layout defines it.
                if (bundle.getString("mobile") != null)
                {
                    mobile_no.setText(bundle.getString("mobile"));
                }
            }

            // This clears the mobile on the shared User, so the text that setUI appends to the
            // message is a space followed by an empty value.
            User.getSharedInstance().setMobile("");

            country_code.setText(Utilities.readFromSharedPref(getApplicationContext(), "ccode"));

            country_code.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(AddMobileNumberActivity.this, CountryCodeActivity.class);
                    // This branch is the only one that tags the caller with "activity_name" =
                    // "AddMobile".
                    intent.putExtra("activity_name", "AddMobile");
                    startActivity(intent);
                }
            });
        }
        else

        {
            referral_code_LL = (LinearLayout) findViewById(R.id.referral_code_LL);
            got_referral_link_LL = (LinearLayout) findViewById(R.id.got_referral_link_LL);

            country_code = (EditText) findViewById(R.id.mobile_no_code_add_mo_nm);
            mobile_no = (EditText) findViewById(R.id.mobile_no_add_mo_nm);
            addMobileNoButton = (Button) findViewById(R.id.next_button_add_mo_nm);
            refCodeVal = (EditText) findViewById(R.id.refCodeVal);

            message = (TextView) findViewById(R.id.message);

            Bundle bundle = getIntent().getExtras();
            if (bundle != null)
            {
                if (bundle.getString("mobile") != null)
                {
                    mobile_no.setText(bundle.getString("mobile"));
                }
            }

            User.getSharedInstance().setMobile("");

            country_code.setText("+91");

            country_code.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(AddMobileNumberActivity.this, CountryCodeActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void setUI()
    {
        // The message keeps its layout text and gets a space and the User's current mobile
        // appended to it.
        message.setText(message.getText().toString() + " " + User.getSharedInstance().getMobile());
        if (referralCode != null && !referralCode.trim().equals(""))
        {
            refCodeVal.setText(referralCode);
        }
    }

    public void next_add_mobile(View v)
    {
        if (validateBlanks())
        {
            // The stored user is read first, then the mobile and invite code are overwritten and
            // the result is written back.
            Utilities.readUserFromSharedPref(getApplicationContext());
            User.getSharedInstance().setMobile(mobile_no.getText().toString().trim());
            User.getSharedInstance().setInvite_code(refCodeVal.getText().toString().trim());
            Utilities.writeUserToSharedPref(getApplicationContext(), User.getSharedInstance());

            requestParams = new RequestParams();
            requestParams.add("mobile", User.getSharedInstance().getMobile());
            // The invite code is read again from the field, so the request and the saved User hold
            // the same trimmed text.
            requestParams.add("invite_code", refCodeVal.getText().toString().trim());
            // Unlike the mobile and invite code, the country code is sent without trimming.
            requestParams.add("country_code",country_code.getText().toString());

            execute(requestParams, Constants.API_SEND_OTP, Constants.SEND_OTP, true);
        }
        else
        {
            Utilities.toast(getApplicationContext(), "Please fill all required fields");
        }
    }

    @Override
    public boolean validateBlanks()
    {
        boolean validate = true;

        // Only the mobile number is required, and whitespace alone counts as blank. The field
        // error is shown in addition to the toast from next_add_mobile.
        if (mobile_no.getText().toString().trim().equals(""))
        {
            mobile_no.setError("Please enter mobile number");
            validate = false;
        }
        return validate;
    }

    public void referralDialog(View view)
    {
        showCustomDialog("Referral Scheme",
                "Enter your friend's referral code to \nearn HippoCash and coupons.\nNote:This is only applicable for first\ntime DaltaVia users. You can still \nsign up by leaving this field blank.", "OK", false);
    }

    public void referralDialogLink(View view)
    {
        // Hides the referral-link row and shows the referral code entry; nothing in this class
        // switches them back.
        got_referral_link_LL.setVisibility(View.GONE);
        referral_code_LL.setVisibility(View.VISIBLE);
    }
}
