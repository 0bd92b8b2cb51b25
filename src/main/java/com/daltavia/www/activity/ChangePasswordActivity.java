/*
 * Changes the signed-in user's password. The button runs changePassword, which calls
 * validateBlanks and, only if all checks pass, posts the trimmed old and new passwords. The
 * confirmation field is only compared on the device and is never sent. onResponseFetched toasts
 * the server's message either way and closes the screen only when the reply is not an error, so a
 * failed attempt leaves the entered values in place for another try.
 */
package com.daltavia.www.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.daltavia.www.R;
import com.daltavia.www.assembler.ResponseAssembler;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.RequestParams;

/*
Class: ChangePasswordActivity extends BaseActivity.
Basic Functionality: Sends the old and the new password to change-password and shows the server's message.
 */

public class ChangePasswordActivity extends BaseActivity {

    EditText old_password, new_password, confirm_password;
    Button change_password_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        initUI();
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {
        // Null replies and replies for other request codes are ignored.
        if (jsonstring != null && requestCode.equals(Constants.CHANGE_PASSWORD)) {
            responseAssembler = new ResponseAssembler();
            response = responseAssembler.assembleFromJson(jsonstring);
            // Both branches show the server's message; only success finishes the activity.
            if (response.isError()) {
                Utilities.toast(getApplicationContext(), response.getMessage());
            } else {
                Utilities.toast(getApplicationContext(), response.getMessage());
                finish();
            }
        }
    }

    @Override
    public void initUI() {
        old_password = (EditText) findViewById(R.id.old_password_change_password);
        new_password = (EditText) findViewById(R.id.new_password_change_password);
        confirm_password = (EditText) findViewById(R.id.confirm_password_change_password);
        change_password_button = (Button) findViewById(R.id.change_password_button);
        change_password_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    @Override
    public void setUI() {

    }

    public void changePassword() {
        // Nothing is sent while any check fails; validateBlanks has already shown the reason.
        if (validateBlanks()) {
            requestParams = new RequestParams();
            requestParams.add("old_password", old_password.getText().toString().trim());
            requestParams.add("new_password", new_password.getText().toString().trim());
            // The reply comes back later through onResponseFetched under the CHANGE_PASSWORD code.
            execute(requestParams, Constants.API_CHANGE_PASSWORD, Constants.CHANGE_PASSWORD, true);
        }
    }

    // Method for checking blank fields
    @Override
    public boolean validateBlanks() {
        // Checks run in order and stop at the first failure, so each tap shows only one toast;
        // with both the new and confirm fields empty, only the new-password message appears.
        boolean flag = true;
        if (old_password.getText().toString().trim().equals("")) {
            Utilities.toast(getApplicationContext(), "Please enter old password");
            flag = false;
        } else if (new_password.getText().toString().trim().equals("")) {
            Utilities.toast(getApplicationContext(), "Please enter new password");
            flag = false;
        } else if (confirm_password.getText().toString().trim().equals("")) {
            Utilities.toast(getApplicationContext(), "Please enter confirm password");
            flag = false;
        } else if ((!confirm_password.getText().toString().trim().equals(new_password.getText().toString().trim()))) {
            Utilities.toast(getApplicationContext(), "Password and confirm password does not match");
            flag = false;
        }
        return flag;
    }
}
