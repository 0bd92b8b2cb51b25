/*
 * Exercises login against the test server. It covers plain email login, login of an account whose
 * mobile is unverified followed by OTP verification, the forgotten-password dialog and its
 * refusals, and sign-in through Google and Facebook. Server replies come in asynchronously, so
 * each check waits for a toast, a dialog title or the next started activity. After each login
 * click, logIn and signInWithGoogle call runGcm on the screen before the test follows the next
 * activity.
 */
package com.daltavia.www;

import static com.daltavia.www.SignupActivityTest.next;
import static com.daltavia.www.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltavia.www.activity.AddMobileNumberActivity;
import com.daltavia.www.activity.LoginActivity;
import com.daltavia.www.activity.MainActivity;
import com.daltavia.www.activity.SignupActivity;
import com.daltavia.www.activity.VerifyUser;
import com.daltavia.www.utitlities.Utilities;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in (and verify an unverified mobile), forgot password, Google and Facebook sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void server() {
        // Starts the test server or reuses it for each test.
        TestServer.get();
    }

    @Test
    public void logsIn() {
        MainActivity main = next(logIn(TestServer.newUser(), "secret1"), MainActivity.class);
        // A login must store the customer id and store the password as an empty string.
        assertFalse(Utilities.readFromSharedPref(main, "customer_id").isEmpty());
        assertEquals("", Utilities.readFromSharedPref(main, "password"));
    }

    @Test
    public void anUnverifiedUserVerifiesByCode() {
        String email = "ravi@example.com";
        // This account's login sends the user to VerifyUser, and the mobile to verify comes in the
        // intent's extra.
        VerifyUser verify = next(logIn(email, "secret123"), VerifyUser.class);
        String mobile = verify.getIntent().getStringExtra("mobile");
        verify.findViewById(R.id.resend_verification_code_verify).performClick();
        // The resend toast puts +91 before the mobile from the intent.
        waitUntil(() -> ShadowToast.showedToast("OTP sent to +91" + mobile));
        ((EditText) verify.findViewById(R.id.enter_verification_code_verify)).setText("wrong");
        verify.findViewById(R.id.done_mobile_verification_verify).performClick();
        waitUntil(() -> ShadowToast.showedToast("Invalid OTP"));
        ((EditText) verify.findViewById(R.id.enter_verification_code_verify)).setText(TestServer.get().otp(mobile));
        verify.findViewById(R.id.done_mobile_verification_verify).performClick();
        next(verify, MainActivity.class);
        // Verification saves the user's email to shared preferences.
        assertEquals(email, Utilities.readFromSharedPref(verify, "email"));
    }

    @Test
    public void mailsAForgottenPassword() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.email_login)).setText("asha@example.com");
        // Passes null as the view, so forgotPassword is called as if from its click handler.
        login.forgotPassword(null);
        // dialogTitle gives null while the progress dialog is the latest one, so the wait
        // continues until the reply dialog appears.
        waitUntil(() -> "Don't Panic".equals(dialogTitle()));
    }

    @Test
    public void refusesBlankAndWrongEntries() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // A blank form is refused before any request, so the toast is checked at once without
        // waiting.
        login.findViewById(R.id.login_button).performClick();
        assertTrue(ShadowToast.showedToast("Please enter email address"));
        login.forgotPassword(null);
        // A blank email gets the Warning! dialog straight away. An unknown email needs the
        // server's reply, so that toast is waited for.
        assertEquals("Warning!", dialogTitle());
        ((EditText) login.findViewById(R.id.email_login)).setText("nobody@example.com");
        login.forgotPassword(null);
        waitUntil(() -> ShadowToast.showedToast("This email is not registered"));

        logIn("asha@example.com", "wrong");
        waitUntil(() -> ShadowToast.showedToast("Invalid email/mobile or password"));
    }

    @Test
    public void googleSignInOpensHomeOrSignUpAndFacebookStartsItsLogin() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Facebook's login only starts its own activity, which is all this test checks.
        login.findViewById(R.id.fb_login).performClick();
        assertEquals(FacebookActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // This Google id is already linked to an account, so sign-in goes straight to home.
        signInWithGoogle(login, "google-neha-1", "neha@example.com");
        next(login, MainActivity.class);

        SignupActivity signup = SignupActivityTest.open();
        // A fresh id and email from nanoTime have no account, so sign-up continues to adding a
        // mobile number.
        String id = "google-" + System.nanoTime();
        signInWithGoogle(signup, id, id + "@example.com");
        next(signup, AddMobileNumberActivity.class);
    }

    /** Hands the screen the account the Google sign-in activity would return, then plays GCM for the wait that follows. */
    private static void signInWithGoogle(Activity screen, String id, String email) throws Exception {
        ((ViewGroup) screen.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        // The intent the button started is needed so the result can be delivered as that request's
        // answer.
        Intent request = shadowOf(screen).getNextStartedActivity();
        // The account is built from a JSON string with an id, an email, a display name, an
        // expiration time of 0, an empty list of granted scopes, and the id once more.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject().put("id", id).put("email", email).put("displayName", "Neha Singh")
                .put("expirationTime", "0").put("grantedScopes", new JSONArray()).put("obfuscatedIdentifier", id).toString());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        // A result from Google makes the screen start a service. Only after that may runGcm be
        // called.
        waitUntil(() -> shadowOf(screen).peekNextStartedService() != null);
        TestServer.runGcm(screen);
    }

    private static LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.email_login)).setText(email);
        ((EditText) login.findViewById(R.id.password_login)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // runGcm is called here for every login, so callers find the next activity, or the error
        // toast, already queued.
        TestServer.runGcm(login);
        return login;
    }

    /** The title of the app's message dialog, null while the latest dialog is the progress one. */
    private static String dialogTitle() {
        // Only the app's message dialog has this title view, so the progress dialog yields null
        // rather than throwing.
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title_dialog_box);
        return title == null ? null : title.getText().toString();
    }
}
