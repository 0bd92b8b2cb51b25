/*
 * Drives the sign-in screen for three routes: email and password, Facebook, and Google. onCreate
 * jumps to MainActivity when a saved customer id exists; otherwise it wires the form, the Facebook
 * LoginButton and a GoogleApiClient. Each route stores what it learned on the shared User
 * singleton and in preferences, then posts a request through the inherited execute with a request
 * code. onResponseFetched switches on that code to open VerifyUser, open MainActivity on a cleared
 * task, start the inherited background steps, or show a message. Inherited fields such as
 * requestParams, navIntent, callbackManager and mGoogleApiClient carry state between these steps.
 */
package com.daltavia.www.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.google.android.gms.common.api.Status;
import com.daltavia.www.R;
import com.daltavia.www.assembler.ResponseAssembler;
import com.daltavia.www.model.request.User;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Fetch;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    String data;
    /**
     * Tracks the eye toggle on the password field: true means the next tap masks the text, false
     * means it reveals it, and both initUI branches flip it.
     */
    boolean flag = true;
    DeviceLocationActivity location;

    Button login;
    EditText email, password, ccode_edt;

    ImageView eyePwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTransition();
        // checkUser runs before initUI; when it opens MainActivity, finish() does not end
        // onCreate, so the UI, Facebook and Google setup below still run on the closing activity.
        checkUser();
        initUI();
        setUpFacebook();
        setUpGoogleSignIn();
        connectToGoogleAPIClient();
    }

    /**
     * Loads the saved user into the User singleton and treats a non-null, non-empty customer id as
     * a live session; a null id or "" keeps the user here. The null check must come first, since
     * equals on a null id would throw.
     */
    void checkUser() {
        Utilities.readUserFromSharedPref(getApplicationContext());
        if (User.getSharedInstance().getCustomer_id() != null) {
            if (!User.getSharedInstance().getCustomer_id().equals("")) {
                navIntent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(navIntent);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // logoutFB runs on every resume, including each return from the Facebook or Google
        // screens.
        logoutFB();
    }

    private Fetch fetch = new Fetch();

    /**
     * Handles the replies to the requests this screen posts; requestCode picks the branch, and a
     * code that matches none of them is ignored.
     */
    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {

        if (requestCode.equals(Constants.LOGIN_USER)) {
            // These clears run before the body is parsed, so the token, Google id and profile id
            // preferences are blanked even when the server reports an error or the JSON fails to
            // parse.
            Utilities.clearBookingSharedInstance();
            Utilities.writeToSharedPref(getApplicationContext(), "token", "");
            Utilities.writeToSharedPref(getApplicationContext(), "google_access_token", "");
            Utilities.writeToSharedPref(getApplicationContext(), "profile_id", "");
            try {
                JSONObject jsonObject = new JSONObject(jsonstring);
                // error is compared as the string "true"; any other value, such as "false", counts
                // as success.
                if (!jsonObject.getString("error").equals("true")) {
                    // An unverified account ("0") goes to VerifyUser with its mobile and country
                    // code, with customer_id blanked on the singleton; this screen stays open
                    // behind it.
                    if (jsonObject.getString("is_verified").equals("0")) {
                        User.getSharedInstance().setCustomer_id("");

                        navIntent = new Intent(getApplicationContext(), VerifyUser.class);
                        navIntent.putExtra("mobile", jsonObject.getString("mobile"));
                        navIntent.putExtra("country_code", jsonObject.getString("country_code"));
                        startActivity(navIntent);
                    } else {
                        User user = User.getSharedInstance();
                        user.setCustomer_id(jsonObject.getString("customer_id"));
                        user.setEmail(jsonObject.getString("email"));
                        user.setName(jsonObject.getString("name"));
                        user.setMobile(jsonObject.getString("mobile"));
                        User.getSharedInstance().setInvite_code(jsonObject.getString("invite_code"));
                        user.setInvite_code(jsonObject.getString("invite_code"));
                        user.setApi_key(jsonObject.getString("api_key"));
                        // getString throws when a key is absent, so a reply lacking is_verified
                        // also skips mobile1; every other field here is required, and a missing
                        // one falls to the outer catch without navigating.
                        try {
                            user.setIs_verified(jsonObject.getString("is_verified"));
                            user.setMobile1(jsonObject.getString("mobile1"));
                        } catch (Exception e) {
                            Log.d("Skip", "User Signup Part so skipping is_verified");
                        }
                        user.setIs_enable(jsonObject.getString("is_enabled"));
                        user.setWallet_balance(jsonObject.getString("wallet_balance"));
                        Utilities.writeUserToSharedPref(getApplicationContext(), user);
                        navIntent = new Intent(getApplicationContext(), MainActivity.class);
                        // NEW_TASK with CLEAR_TASK drops this screen and everything below it, so
                        // Back from MainActivity does not return to login.
                        navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(navIntent);
                        finish();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Social-login reply: both outcomes call registerGCM, then a success goes on to
        // backgroundThreadSignup and an error to backgroundThread; the split rests only on the
        // error flag of the assembled response.
        if (jsonstring != null && requestCode.equals(Constants.VERIFY_DONUT_SOCIAL)) {
            responseAssembler = new ResponseAssembler();
            response = responseAssembler.assembleFromJson(jsonstring);
            if (!response.isError()) {
                registerGCM();
                backgroundThreadSignup();
            } else {
                registerGCM();
                backgroundThread();
            }
        }


        if (jsonstring != null && requestCode.equals(Constants.FORGET_PASSWORD)) {
            responseAssembler = new ResponseAssembler();
            response = responseAssembler.assembleFromJson(jsonstring);
            if (response.isError()) {
                Utilities.toast(getApplicationContext(), response.getMessage());
            } else {
                // The message repeats the email field as it reads now, not as it read when the
                // request went out.
                showCustomDialog("Don't Panic", "Scoot over to your mailbox.An email with recent password has been sent to " + email.getText().toString().trim(), "OK", false);
            }
        }
    }

    /**
     * Builds the password-login request from what Login_button put on the User singleton plus the
     * token and Google id held in preferences, and posts it as LOGIN_USER. The email-field text
     * goes out under the key mobile, and the token is also copied onto the User as its
     * registration id.
     */
    @Override
    public void tokenRecieved() {
        requestParams = new RequestParams();
        User.getSharedInstance().setRegistration_id(Utilities.readFromSharedPref(getApplicationContext(), "token"));
        requestParams.add("mobile", User.getSharedInstance().getEmail());
        requestParams.add("password", User.getSharedInstance().getPassword());
        requestParams.add("registration_id", Utilities.readFromSharedPref(getApplicationContext(), "token"));
        requestParams.add("device_id", getTelephonyDeviceId());
        requestParams.add("device_type", "1");
        requestParams.add("country_code", User.getSharedInstance().getCountry_code_login());
        requestParams.add("google_access_token", Utilities.readFromSharedPref(getApplicationContext(), "google_access_token"));
        execute(requestParams, Constants.API_LOGIN_USER, Constants.LOGIN_USER, true);
    }

    /**
     * Finishes a social login from the JSON saved under the google_result preference, storing the
     * device id first so the saved user carries it. The mapping below matches the LOGIN_USER
     * branch, except that the unverified path also finishes this screen.
     */
    @Override
    public void tokenRecievedGotoSignup() {
        try {
            JSONObject jobj = new JSONObject(Utilities.readFromSharedPref(getApplicationContext(), "google_result"));
            User.getSharedInstance().setDevice_id(getTelephonyDeviceId());
            Utilities.writeUserToSharedPref(getApplicationContext(), User.getSharedInstance());

            if (jobj.getString("is_verified").equals("0")) {
                navIntent = new Intent(getApplicationContext(), VerifyUser.class);
                navIntent.putExtra("mobile", jobj.getString("mobile"));
                navIntent.putExtra("country_code", jobj.getString("country_code"));
                startActivity(navIntent);
                finish();
            } else {
                User user = User.getSharedInstance();
                user.setCustomer_id(jobj.getString("customer_id"));
                user.setEmail(jobj.getString("email"));
                user.setName(jobj.getString("name"));
                user.setMobile(jobj.getString("mobile"));
                User.getSharedInstance().setInvite_code(jobj.getString("invite_code"));
                user.setInvite_code(jobj.getString("invite_code"));
                user.setApi_key(jobj.getString("api_key"));
                try {
                    user.setIs_verified(jobj.getString("is_verified"));
                    user.setMobile1(jobj.getString("mobile1"));
                } catch (Exception e) {
                    Log.d("Skip", "User Signup Part so skipping is_verified");
                }
                user.setIs_enable(jobj.getString("is_enabled"));
                user.setWallet_balance(jobj.getString("wallet_balance"));
                Utilities.writeUserToSharedPref(getApplicationContext(), user);
                navIntent = new Intent(getApplicationContext(), MainActivity.class);
                navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(navIntent);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Login button handler: after validateBlanks passes, stores the trimmed email and password and
     * the untrimmed country code on the User singleton, then calls the inherited registerGCM and
     * backgroundThread. Nothing is posted here; tokenRecieved reads these values back to build the
     * request.
     */
    public void Login_button(View v) {
        if (validateBlanks()) {
            User.getSharedInstance().setEmail(email.getText().toString().trim());
            User.getSharedInstance().setPassword(password.getText().toString().trim());
            User.getSharedInstance().setCountry_code_login(ccode_edt.getText().toString());
            registerGCM();
            backgroundThread();
        }
    }

    /**
     * Connects the Facebook LoginButton to callbackManager with the email read permission; results
     * reach the callback only because onActivityResult forwards them first.
     */
    public void setUpFacebook() {
        loginButton = (LoginButton) findViewById(R.id.fb_login);
        loginButton.setReadPermissions("email");
        callbackManager = CallbackManager.Factory.create();
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // On success, a Graph me request fetches id, name, email, gender, birthday and a
                // large picture; its callback then posts the social login under
                // VERIFY_DONUT_SOCIAL.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(final JSONObject object, GraphResponse response) {
                                Log.v("LoginActivity", response.toString());
                                try {
                                    JSONObject obj = response.getJSONObject();
                                    // Each getString here throws when its field is missing, for
                                    // example when the account shares no email; the outer catch
                                    // only logs, so no request is sent.
                                    String email = obj.getString("email");
                                    String gender = obj.getString("gender");
                                    String name = obj.getString("name");
                                    String id = obj.getString("id");
                                    String image_url = obj.getJSONObject("picture").getJSONObject("data").getString("url");
                                    User.getSharedInstance().setEmail(email);
                                    try {
                                        // If the name cannot be read, the email is written again
                                        // instead, leaving the name unset.
                                        User.getSharedInstance().setName(object.getString("name"));
                                    } catch (Exception e) {
                                        User.getSharedInstance().setEmail(object.getString("email"));
                                    }
                                    User.getSharedInstance().setPassword("1234");
                                    requestParams = new RequestParams();
                                    requestParams.add("email", obj.getString("email"));
                                    requestParams.add("password", "1234");
                                    requestParams.add("name", obj.getString("name"));
                                    requestParams.add("profile_id", obj.getString("id"));
                                    // Sends whatever Google id the User singleton already holds;
                                    // the Facebook path does not set one.
                                    requestParams.add("google_access_token", User.getSharedInstance().getGoogle_access_token());
                                    Utilities.writeUserToSharedPref(getApplicationContext(), User.getSharedInstance());
                                    execute(requestParams, Constants.API_LOGIN_SOCIAL, Constants.VERIFY_DONUT_SOCIAL, true);
                                } catch (Exception e) {
                                    Log.d("Erorr : ", e.getMessage());
                                }

                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender,birthday,picture.type(large)");
                request.setParameters(parameters);
                request.executeAsync();
                // executeAsync returns without waiting, so this block runs right away and stores
                // the Facebook user id without depending on the Graph reply.
                try {
                    Profile profile;
                    profile = Profile.getCurrentProfile();
                    String fbId = loginResult.getAccessToken().getUserId();
                    User.getSharedInstance().setSocial_profile(fbId);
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
        });
    }

    /**
     * Facebook's callbackManager sees every result first; only RC_SIGN_IN is also parsed as a
     * Google sign-in result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * Both branches bind the same views and the same eye-toggle listener; they differ only in the
     * country code shown, "+91" when no ccode preference is saved, otherwise the saved value.
     */
    @Override
    public void initUI() {
        if (Utilities.readFromSharedPref(getApplicationContext(), "ccode") == null) {
            email = (EditText) findViewById(R.id.email_login);
            password = (EditText) findViewById(R.id.password_login);
            login = (Button) findViewById(R.id.login_button);
            ccode_edt = (EditText) findViewById(R.id.mobile_no_code_login);
            eyePwd = (ImageView) findViewById(R.id.eyePwd);
            eyePwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With flag true a tap masks the password and clears flag; the next tap shows
                    // plain text and sets it again, so two taps from the start leave the text
                    // visible.
                    if (flag)

                    {
                        password.setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                        flag = false;

                    } else {
                        password
                                .setTransformationMethod(HideReturnsTransformationMethod
                                        .getInstance());
                        flag = true;
                    }

                }
            });

            ccode_edt.setText("+91");

        } else {
            email = (EditText) findViewById(R.id.email_login);
            password = (EditText) findViewById(R.id.password_login);
            login = (Button) findViewById(R.id.login_button);
            ccode_edt = (EditText) findViewById(R.id.mobile_no_code_login);
            eyePwd = (ImageView) findViewById(R.id.eyePwd);
            eyePwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag)

                    {
                        password.setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                        flag = false;

                    } else {
                        password
                                .setTransformationMethod(HideReturnsTransformationMethod
                                        .getInstance());
                        flag = true;
                    }

                }
            });

            ccode_edt.setText(Utilities.readFromSharedPref(getApplicationContext(), "ccode"));
        }

    }

    /**
     * Opens Google's account picker; the answer returns through onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void setUI() {

    }

    /**
     * On success, fills the User singleton from the Google account, using the account id as
     * google_access_token, saves it, and posts the social login under VERIFY_DONUT_SOCIAL. The
     * password comes from the form field, so it may be empty, and profile_id is whatever social
     * profile the User already holds. Both outcomes sign out of Google so the next attempt starts
     * from a signed-out client.
     */
    private void handleSignInResult(GoogleSignInResult result) {

        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            User.getSharedInstance().setName(acct.getDisplayName());
            User.getSharedInstance().setEmail(acct.getEmail());
            User.getSharedInstance().setPassword("1234");
            User.getSharedInstance().setGoogle_access_token(result.getSignInAccount().getId());
            Utilities.writeUserToSharedPref(getApplicationContext(), User.getSharedInstance());
            requestParams = new RequestParams();
            requestParams.add("email", User.getSharedInstance().getEmail());
            requestParams.add("password", password.getText().toString().trim());
            requestParams.add("profile_id", User.getSharedInstance().getSocial_profile());
            requestParams.add("google_access_token", User.getSharedInstance().getGoogle_access_token());
            execute(requestParams, Constants.API_LOGIN_SOCIAL, Constants.VERIFY_DONUT_SOCIAL, true);
            signOut();
        } else {
            Toast.makeText(this, "Login Failed", Toast.LENGTH_LONG).show();
            signOut();
        }
    }

    /**
     * Only the Google button, registered in setUpGoogleSignIn, is acted on here; clicks from any
     * other view are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == signInButton) {
            signIn();
        }

    }

    /**
     * An empty email stops with a warning dialog; otherwise the trimmed email is posted as
     * FORGET_PASSWORD and the reply lands in onResponseFetched.
     */
    public void forgotPassword(View v) {
        if (email.getText().toString().trim().equals("")) {
            showCustomDialog("Warning!", "Please enter your email to reset password", "OK", false);
        } else {
            requestParams = new RequestParams();
            requestParams.add("email", email.getText().toString().trim());
            execute(requestParams, Constants.API_FORGET_PASSWORD, Constants.FORGET_PASSWORD, true);
        }
    }

    /**
     * Checks email before password and reports only the first blank field; values are trimmed, so
     * spaces alone count as blank.
     */
    @Override
    public boolean validateBlanks() {
        boolean flag = true;
        if (email.getText().toString().trim().equals("")) {
            Utilities.toast(getApplicationContext(), "Please enter email address");
            flag = false;
        } else if (password.getText().toString().trim().equals("")) {
            Utilities.toast(getApplicationContext(), "Please enter password");
            flag = false;
        }
        return flag;
    }

    public void googleSignIn(View v) {
        signIn();
    }

    public void setUpGoogleSignIn() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.

        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        signInButton = (SignInButton) findViewById(R.id.sign_in_button);
        // signIn builds its intent from the client made here, so this setup has to run in onCreate
        // before any click reaches the button. enableAutoManage with this activity routes
        // connection failures to onConnectionFailed.
        signInButton.setSize(SignInButton.SIZE_WIDE);
        signInButton.setScopes(gso.getScopeArray());
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        signInButton.setOnClickListener(this);
    }

    public void signUp(View view) {
        navIntent = new Intent(getApplicationContext(), SignupActivity.class);
        startActivity(navIntent);
    }

    @Override
    public void setTransition() {
        super.setTransition();
        // The bottom-up animation is applied after the parent's transition, so it is the one that
        // takes effect.
        overridePendingTransition(R.anim.anim_bottom_up, R.anim.anim_up_bottom);
    }

    @Override
    public void granted() {
        super.granted();

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Any exception from the sign-out call is only logged, and the result callback does nothing.
     */
    protected void signOut() {
        try {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                        }
                    });
        } catch (Exception e1) {
            Log.d("Error :", e1.getMessage());
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Location location = getLastLocation();
        Double latitude = location.getLatitude();
        Double longitude = location.getLongitude();
        Utilities.toast(this, "");
    }

    @Override
    protected void onStart() {
        // Connects on every start and disconnects on every stop, pairing with the client built in
        // setUpGoogleSignIn.
        mGoogleApiClient.connect();
        super.onStart();
    }

    @Override
    protected void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    /**
     * Opens the country code picker, tagging the intent with activity_name "Login"; the saved
     * ccode is read back by initUI, which runs from onCreate.
     */
    public void country_code_login(View v) {
        Intent intent = new Intent(this, CountryCodeActivity.class);
        intent.putExtra("activity_name", "Login");
        startActivity(intent);
    }


}
