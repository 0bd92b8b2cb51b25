/*
 * Registers a user with email and password, or through Facebook or Google sign-in. The email form
 * is validated, copied into the shared User and saved to preferences, and the server is asked
 * whether the email exists under CHECK_EMAIL_EXISTENCE. The social flows fill the same User from
 * the provider and send the same check under CHECK_EMAIL_EXISTENCE_SOCIAL. onResponseFetched
 * branches on the request code into the inherited registerGCM and a background thread, whose
 * callbacks either open the mobile number screen (tokenRecieved) or post a login
 * (tokenRecievedGotoSignup). The login response then routes by the user's verified flag.
 */
package com.daltavia.www.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.daltavia.www.R;
import com.daltavia.www.assembler.LoginAssembler;
import com.daltavia.www.assembler.ResponseAssembler;
import com.daltavia.www.model.request.User;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class SignupActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    EditText name, email, password, confirm_password;
    CheckBox TandC;
    Button signup_button;
    ImageView eyePwd, c_eyePwd;
    /**
     * Track whether each password field is currently shown as plain text; false matches the
     * default hidden state.
     */
    boolean flag = false, c_flag = false;
    User user;
    public static String ipAddress;
    private SignInButton signInButton;
    private GoogleSignInOptions gso;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Must match the check in onActivityResult that picks out the Google sign-in result.
     */
    private int RC_SIGN_IN = 100;
    private int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTransition();
        initUI();
        setUpFacebook();
        setUpGoogleSignIn();
        // tokenRecieved later reads the telephony device id, which this permission covers.
        checkPermission(REQUEST_CODE_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);

    }

    @Override
    public void initUI() {
        name = (EditText) findViewById(R.id.name_sign_up);
        email = (EditText) findViewById(R.id.email_signup);
        password = (EditText) findViewById(R.id.password_sign_up);
        confirm_password = (EditText) findViewById(R.id.confirm_password_sign_up);
        TandC = (CheckBox) findViewById(R.id.TnC_sign_up);
        signup_button = (Button) findViewById(R.id.sign_up_button);
        c_eyePwd = (ImageView) findViewById(R.id.c_eyePwd);
        eyePwd = (ImageView) findViewById(R.id.eyePwd);
        // Clears any "ccode" entry saved earlier before a new signup starts.
        Utilities.clearfromshared(getApplicationContext(), "ccode");
        eyePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between masked and plain text and records the new state, so two
                // taps return the field to masked.
                if (flag) {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    flag = false;
                } else {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    flag = true;
                }
            }
        });

        c_eyePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (c_flag) {
                    confirm_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    c_flag = false;
                } else {
                    confirm_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    c_flag = true;
                }

            }
        });
    }

    @Override
    public void setUI() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the inherited logoutFB every time the screen comes to the foreground, including
        // returns from the Facebook and Google screens.
        logoutFB();
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {
        // The saved token, google_access_token and profile_id are blanked before parsing, so they
        // are cleared whether the login succeeds or fails.
        if (requestCode.equals(Constants.LOGIN_USER)) {
            Utilities.clearBookingSharedInstance();
            Utilities.writeToSharedPref(getApplicationContext(), "token", "");
            Utilities.writeToSharedPref(getApplicationContext(), "google_access_token", "");
            Utilities.writeToSharedPref(getApplicationContext(), "profile_id", "");
            loginAssembler = new LoginAssembler();
            loginResponse = loginAssembler.assembleFromJson(jsonstring);
            if (loginResponse.isError()) {
                showMessage(loginResponse.getMessage());
            } else {
                // With is_verified "0" the customer id is blanked and the mobile number screen
                // opens on top of this one. Any other value saves the user and starts MainActivity
                // in a cleared task.
                if (loginResponse.getUser().getIs_verified().equals("0")) {
                    User.getSharedInstance().setCustomer_id("");
                    navIntent = new Intent(getApplicationContext(), AddMobileNumberActivity.class);
                    navIntent.putExtra("mobile", User.getSharedInstance().getMobile());
                    startActivity(navIntent);
                } else {
                    Utilities.writeUserToSharedPref(getApplicationContext(), User.getSharedInstance());
                    navIntent = new Intent(getApplicationContext(), MainActivity.class);
                    navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(navIntent);
                    finish();
                }
            }
        }

        // For the email form, an error (such as the email already existing) only shows a toast.
        // Otherwise token registration starts and tokenRecieved carries on.
        if (jsonstring != null && requestCode.equals(Constants.CHECK_EMAIL_EXISTENCE)) {
            responseAssembler = new ResponseAssembler();
            response = responseAssembler.assembleFromJson(jsonstring);
            if (response.isError()) {
                Utilities.toast(getApplicationContext(), response.getMessage());
            } else {

                registerGCM();
                backgroundThread();

            }
        }

        // Social sign-in goes on in both cases: no error runs backgroundThread, while an error
        // runs backgroundThreadSignup.
        if (jsonstring != null && requestCode.equals(Constants.CHECK_EMAIL_EXISTENCE_SOCIAL)) {
            responseAssembler = new ResponseAssembler();
            response = responseAssembler.assembleFromJson(jsonstring);
            if (!response.isError()) {

                registerGCM();
                backgroundThread();

            } else {

                registerGCM();
                backgroundThreadSignup();

            }
        }
    }

    @Override
    public void tokenRecievedGotoSignup() {
        requestParams = new RequestParams();
        // The push token saved under "token" is copied onto the shared User and also sent as
        // registration_id.
        User.getSharedInstance().setRegistration_id(Utilities.readFromSharedPref(getApplicationContext(), "token"));
        requestParams.add("email", User.getSharedInstance().getEmail());
        requestParams.add("password", User.getSharedInstance().getPassword());
        requestParams.add("registration_id", Utilities.readFromSharedPref(getApplicationContext(), "token"));
        // profile_id here is read from the "social_profile" preference, while the other requests
        // in this class take it from the shared User.
        requestParams.add("profile_id", Utilities.readFromSharedPref(getApplicationContext(), "social_profile"));
        requestParams.add("google_access_token", Utilities.readFromSharedPref(getApplicationContext(), "google_access_token"));
        requestParams.add("lat", User.getSharedInstance().getLat());
        requestParams.add("lon", User.getSharedInstance().getLng());
        execute(requestParams, Constants.API_LOGIN_USER, Constants.LOGIN_USER, true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is handed to the Facebook callbackManager first so the LoginButton callback
        // registered in setUpFacebook fires; Google results are then picked out by RC_SIGN_IN.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }


    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // On success the name and email are stored on the shared User, the account id is kept as
        // google_access_token, and the user is saved before the social email check is sent. Google
        // is signed out in both branches.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            User.getSharedInstance().setName(acct.getDisplayName());
            User.getSharedInstance().setEmail(acct.getEmail());
            User.getSharedInstance().setGoogle_access_token(result.getSignInAccount().getId());
            User.getSharedInstance().setPassword("1234");
            Utilities.writeUserToSharedPref(getApplicationContext(), User.getSharedInstance());
            requestParams = new RequestParams();
            requestParams.add("email", User.getSharedInstance().getEmail());
            requestParams.add("profile_id", User.getSharedInstance().getSocial_profile());
            requestParams.add("google_access_token", User.getSharedInstance().getGoogle_access_token());
            execute(requestParams, Constants.API_CHECK_EMAIL_EXISTENCE, Constants.CHECK_EMAIL_EXISTENCE_SOCIAL, true);
            // The request parameters were already copied from the User above, so signing out here
            // does not change what is sent.
            signOut();
        } else {
            Toast.makeText(this, "Login Failed", Toast.LENGTH_LONG).show();
            signOut();
        }
    }


    @Override
    public void tokenRecieved() {
        // Fills in the registration id, device id and the invite code from the "sponsorId"
        // preference. It then saves the user, opens the mobile number screen and finishes this
        // one.
        User.getSharedInstance().setRegistration_id(Utilities.readFromSharedPref(getApplicationContext(), "token"));
        User.getSharedInstance().setDevice_id(getTelephonyDeviceId());
        User.getSharedInstance().setInvite_code(Utilities.readFromSharedPref(getApplicationContext(), "sponsorId"));
        Utilities.writeUserToSharedPref(getApplicationContext(), User.getSharedInstance());
        navIntent = new Intent(getApplicationContext(), AddMobileNumberActivity.class);
        startActivity(navIntent);
        finish();
    }

    public void setUpFacebook() {
        loginButton = (LoginButton) findViewById(R.id.fb_login);
        loginButton.setReadPermissions("email");

        // Callback registration
        callbackManager = CallbackManager.Factory.create();
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // executeAsync returns before onCompleted runs, so the social profile set
                        // after it is normally on the User by the time the request parameters read
                        // it.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        Log.v("LoginActivity", response.toString());
                                        // Email defaults to an empty string when the Graph object
                                        // has no email, for example when the permission was
                                        // declined, and the check is then sent with that empty
                                        // value.
                                        String email = "";
                                        try {
                                            email = object.getString("email");
                                        } catch (Exception e) {
                                        }
                                        try {

                                            User.getSharedInstance().setEmail(email);
                                            try {
                                                // If the name cannot be read, the email is read from
                                                // the object again instead, and the User keeps its
                                                // earlier name.
                                                User.getSharedInstance().setName(object.getString("name"));
                                            } catch (Exception e) {
                                                User.getSharedInstance().setEmail(object.getString("email"));
                                            }
                                            User.getSharedInstance().setPassword("1234");
                                            Utilities.writeUserToSharedPref(getApplicationContext(), User.getSharedInstance());
                                            requestParams = new RequestParams();
                                            requestParams.add("email", User.getSharedInstance().getEmail());
                                            requestParams.add("password", "1234");
                                            requestParams.add("name", User.getSharedInstance().getName());
                                            requestParams.add("profile_id", User.getSharedInstance().getSocial_profile());
                                            requestParams.add("google_access_token", User.getSharedInstance().getGoogle_access_token());
                                            execute(requestParams, Constants.API_CHECK_EMAIL_EXISTENCE, Constants.CHECK_EMAIL_EXISTENCE_SOCIAL, true);
                                        } catch (Exception e) {
                                            Utilities.toast(getApplicationContext(), "Facebook login failed on your device");
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        // Several fields are requested, but only email and name are read in the
                        // callback.
                        parameters.putString("fields", "id,name,email,gender,birthday,picture.type(large)");
                        request.setParameters(parameters);
                        request.executeAsync();

                        try {
                            Profile.getCurrentProfile();
                            // The access token's user id becomes the social profile sent later as
                            // profile_id.
                            String socialProfile = loginResult.getAccessToken().getUserId();
                            User.getSharedInstance().setSocial_profile(socialProfile);
                        } catch (Exception e) {
                            Utilities.toast(getApplicationContext(), "Facebook login failed on your device");
                        }
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                }
        );
    }

    /**
     * The trimmed fields are saved to the shared User and preferences before the server check, so
     * tokenRecieved later saves these same values.
     */
    public void signup_signup(View v) {
        if (validateBlanks()) {
            user = User.getSharedInstance();
            user.setName(name.getText().toString().trim());
            user.setEmail(email.getText().toString().trim());
            user.setPassword(password.getText().toString().trim());
            Utilities.writeUserToSharedPref(getApplicationContext(), user);
            requestParams = new RequestParams();
            requestParams.add("email", User.getSharedInstance().getEmail());
            requestParams.add("password", password.getText().toString().trim());
            requestParams.add("profile_id", User.getSharedInstance().getSocial_profile());
            requestParams.add("google_access_token", User.getSharedInstance().getGoogle_access_token());
            execute(requestParams, Constants.API_CHECK_EMAIL_EXISTENCE, Constants.CHECK_EMAIL_EXISTENCE, true);

        }
        else {
            Utilities.toast(getApplicationContext(),"Please enter all required fields");
        }
    }

    /**
     * Skips the server email check and goes straight to token registration once the form passes
     * validation.
     */
    public void Login_button(View v) {
        if (validateBlanks()) {
            registerGCM();
            backgroundThread();
        }
    }

    // Method for checking blank fields
    @Override
    public boolean validateBlanks() {
        // Checks run in order and stop at the first failure, which shows its own toast. For
        // example, with a name but a blank email, the toast asks for the email address and false
        // is returned. True is returned only when every field is filled, both passwords match
        // after trimming and the terms box is ticked.
        boolean flag = true;
        if (name.getText().toString().trim().equals("")) {
            Utilities.toast(getApplicationContext(), "Please enter name");
            flag = false;
        } else if (email.getText().toString().trim().equals("")) {
            Utilities.toast(getApplicationContext(), "Please enter email address");
            flag = false;
        } else if (password.getText().toString().trim().equals("")) {
            Utilities.toast(getApplicationContext(), "Please enter password");
            flag = false;
        } else if (confirm_password.getText().toString().trim().equals("")) {
            Utilities.toast(getApplicationContext(), "Please enter your profile name");
            flag = false;
        } else if ((!confirm_password.getText().toString().trim().equals(password.getText().toString().trim()))) {
            Utilities.toast(getApplicationContext(), "Password and confirm password does not match");
            flag = false;
        } else if (!TandC.isChecked()) {
            Utilities.toast(getApplicationContext(), "Please Checked Term and Condition");
            flag = false;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        // Only the Google SignInButton registers this listener; googleSignIn is the View-taking
        // entry point for the same flow.
        if (v == signInButton) {
            signIn();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    public void googleSignIn(View v) {
        signIn();
    }

    public void setUpGoogleSignIn() {
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        signInButton = (SignInButton) findViewById(R.id.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_WIDE);
        signInButton.setScopes(gso.getScopeArray());
        // enableAutoManage ties connecting and disconnecting the client to this activity's
        // lifecycle, and connection failures go to the empty onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        signInButton.setOnClickListener(this);
    }

    public void TnC(View v) {
        navIntent = new Intent(this, FAQActivity.class);
        // FAQActivity gets the terms link and dialog text as "url" and "dialog" extras.
        navIntent.putExtra("url", getString(R.string.tnclink));
        navIntent.putExtra("dialog", getString(R.string.tnc_text));
        startActivity(navIntent);

    }

    @Override
    public void setTransition() {
        super.setTransition();
        // The bottom-up animation pair replaces the default transition after the superclass has
        // applied its own.
        overridePendingTransition(R.anim.anim_bottom_up,R.anim.anim_up_bottom);
    }

    @Override
    public void granted() {
        super.granted();
    }

    protected void signOut() {
        // Any exception from signOut is caught and logged, so a failed sign-out does not break the
        // sign-in flow.
        try {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<com.google.android.gms.common.api.Status>() {
                        @Override
                        public void onResult(com.google.android.gms.common.api.Status status) {
                        }
                    });
        } catch (Exception e) {
            Log.d("Error :", e.getMessage());
        }
    }
}
