/*
 * Runs sign-up through its screens against the server, from the form through the GCM token step
 * (played by TestServer.runGcm) and the mobile-number screen to the code screen that ends in
 * MainActivity. The static helpers chain these steps. In them, next waits for an activity's next
 * started intent, checks its target class and builds that screen from it. One test first sends an
 * install-referrer broadcast and expects its code to reach the mobile screen and earn a wallet
 * bonus. Another makes the arriving code stale and recovers by resending, and the third walks the
 * form's refusals.
 */
package com.daltavia.www;

import static com.daltavia.www.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.daltavia.www.activity.AddMobileNumberActivity;
import com.daltavia.www.activity.MainActivity;
import com.daltavia.www.activity.MobileVerificationActivity;
import com.daltavia.www.activity.SignupActivity;
import com.daltavia.www.model.request.User;
import com.daltavia.www.utitlities.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign up (form, email check, mobile, code, register) and the install referrer's code. */
@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

    @Before
    public void server() {
        TestServer.get();
    }

    @Test
    public void signsUpWithTheCodeThatArrivesAndTheInstallReferrersCode() {
        // Logging a fresh user in over the server gives an invite code to act as the sponsor.
        String sponsor = TestServer.post("donut-login-user", "email", TestServer.newUser(), "password", "secret1").optString("invite_code");
        // The code sits between utm parameters in the referrer; idling the main looper lets the
        // receiver run before sponsorId is read.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=mail&code=" + sponsor + "&utm_medium=invite"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sponsor, Utilities.readFromSharedPref(RuntimeEnvironment.getApplication(), "sponsorId"));

        // nanoTime makes the email new for each run, so the server's duplicate-email check lets it
        // through.
        String email = "mira" + System.nanoTime() + "@example.com";
        AddMobileNumberActivity add = signUp(email);
        // The sponsor stored from the broadcast is expected to be prefilled as the referral code
        // on the mobile screen.
        assertEquals(sponsor, text(add, R.id.refCodeVal));
        MobileVerificationActivity verify = sendMobile(add);
        MainActivity main = next(verify, MainActivity.class);

        // The code field holds exactly the OTP kept in shared prefs, which shows that the arriving
        // code was filled in for the user.
        assertEquals(Utilities.readFromSharedPref(verify, "OTP"), text(verify, R.id.enter_verification_code));
        assertEquals(email, Utilities.readFromSharedPref(main, "email"));
        assertFalse(Utilities.readFromSharedPref(main, "customer_id").isEmpty());
        assertEquals("100", User.getSharedInstance().getWallet_balance()); // the referral bonus
        assertEquals("Mira Das", text(main, R.id.name));
    }

    @Test
    public void aRefusedCodeCanBeResentAndTyped() {
        AddMobileNumberActivity add = signUp("mira" + System.nanoTime() + "@example.com");
        String mobile = mobile(add);
        // The wait only peeks, so the verification screen is requested but not started until the
        // newer code has been sent.
        add.findViewById(R.id.next_button_add_mo_nm).performClick();
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        TestServer.post("send-otp", "mobile", mobile); // a newer code was sent: the one that arrives is no longer valid
        MobileVerificationActivity verify = next(add, MobileVerificationActivity.class);
        // Started with the stale code, the screen is expected to submit it and be refused.
        waitUntil(() -> ShadowToast.showedToast("Invalid OTP"));

        // The server's current code is kept so that a resent code can be told apart from it.
        String old = TestServer.get().otp(mobile);
        verify.resendOtp(null);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the resend's reply is in
        // A code that differs from the old one shows that the resend reached the server.
        assertFalse(old.equals(TestServer.get().otp(mobile)));
        ((EditText) verify.findViewById(R.id.enter_verification_code)).setText(TestServer.get().otp(mobile));
        verify.mobile_verification_done(null);
        next(verify, MainActivity.class);
        assertEquals(2, ShadowToast.shownToastCount()); // "Invalid OTP", "OTP Resent !": the resend registered nothing
    }

    @Test
    public void refusesBlankDifferingUnacceptedAndKnownEntries() {
        // All refusals are tried in turn on one form; an empty form is expected to fail the name
        // check first.
        SignupActivity signup = open();
        signup.findViewById(R.id.sign_up_button).performClick();
        assertTrue(ShadowToast.showedToast("Please enter name"));
        fill(signup, "asha@example.com", "other1", true);
        assertTrue(ShadowToast.showedToast("Password and confirm password does not match"));
        fill(signup, "asha@example.com", "secret1", false);
        assertTrue(ShadowToast.showedToast("Please Checked Term and Condition"));
        fill(signup, "asha@example.com", "secret1", true);
        // This refusal comes from the server, so the test waits for the toast, and the email is
        // expected to be registered already.
        waitUntil(() -> ShadowToast.showedToast("This email is already registered"));
        // No service was started, so the refused sign-up never reached the GCM token step.
        assertNull(shadowOf(signup).getNextStartedService());
    }

    /** Opens the form, dropping what the SDKs and the permission request started on the way. */
    static SignupActivity open() {
        // Setup can start services and activities of its own; clearing both queues leaves only
        // what the submit starts.
        SignupActivity signup = Robolectric.setupActivity(SignupActivity.class);
        shadowOf(signup).clearStartedServices();
        shadowOf(signup).clearNextStartedActivities();
        return signup;
    }

    private static void fill(SignupActivity signup, String email, String confirm, boolean terms) {
        ((EditText) signup.findViewById(R.id.name_sign_up)).setText("Mira Das");
        ((EditText) signup.findViewById(R.id.email_signup)).setText(email);
        ((EditText) signup.findViewById(R.id.password_sign_up)).setText("secret1");
        ((EditText) signup.findViewById(R.id.confirm_password_sign_up)).setText(confirm);
        ((CheckBox) signup.findViewById(R.id.TnC_sign_up)).setChecked(terms);
        signup.findViewById(R.id.sign_up_button).performClick();
    }

    /** Sends the sign-up form for a new email and returns the mobile-number screen it leads to. */
    static AddMobileNumberActivity signUp(String email) {
        SignupActivity signup = open();
        fill(signup, email, "secret1", true);
        // A started service marks a form the server accepted; runGcm then skips to the
        // GcmIntentService among the started services and waits for the token.
        waitUntil(() -> shadowOf(signup).peekNextStartedService() != null);
        TestServer.runGcm(signup);
        return next(signup, AddMobileNumberActivity.class);
    }

    static MobileVerificationActivity sendMobile(AddMobileNumberActivity add) {
        mobile(add);
        add.findViewById(R.id.next_button_add_mo_nm).performClick();
        return next(add, MobileVerificationActivity.class);
    }

    private static String mobile(AddMobileNumberActivity add) {
        // For a non-negative nanoTime this gives a ten-digit number from 8000000000 to 8999999998,
        // so each call is unlikely to reuse a registered mobile.
        String mobile = String.valueOf(8000000000L + System.nanoTime() % 999999999L);
        ((EditText) add.findViewById(R.id.mobile_no_add_mo_nm)).setText(mobile);
        return mobile;
    }

    /** Waits for the screen the activity opens next and starts it as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The wait only peeks and leaves the intent queued; getNextStartedActivity then removes
        // it, and the class check fails the test if a different screen was opened.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the new screen through its start-up lifecycle, as the system would on
        // launch.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
