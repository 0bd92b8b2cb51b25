/*
 * Each test logs in a fresh user, opens the profile and waits until it shows the name Test User.
 * One test checks the email and the masked password, then logs out. Logging out clears the stored
 * customer_id and starts splash, which leads on to the tour. The other test drives the
 * change-password form through a mismatch, a wrong old password and a success, then logs in with
 * the new password.
 */
package com.daltavia.www;

import static com.daltavia.www.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltavia.www.activity.ChangePasswordActivity;
import com.daltavia.www.activity.MainActivity;
import com.daltavia.www.activity.ProductTourActivity;
import com.daltavia.www.activity.ProfileActivity;
import com.daltavia.www.activity.SplashActivity;
import com.daltavia.www.utitlities.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The profile shows the user with the password masked, changes the password and logs out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * The fresh user's email, used for the email check and the final login.
     */
    String email;
    ProfileActivity profile;

    @Before
    public void openIt() {
        email = TestServer.newUser();
        TestServer.logIn(email, "secret1");
        profile = Robolectric.setupActivity(ProfileActivity.class);
        TextView name = profile.findViewById(R.id.name_profile);
        // Every test starts only once the profile text is filled in.
        waitUntil(() -> name.getText().toString().equals("Test User"));
    }

    /** The layout's last two buttons: change password (0) and log out (1). */
    View button(int i) {
        // Indexes from the end of the password field's parent: with n children, i=0 gives child
        // n-2 and i=1 gives child n-1.
        ViewGroup list = (ViewGroup) profile.findViewById(R.id.password_profile).getParent();
        return list.getChildAt(list.getChildCount() - 2 + i);
    }

    @Test
    public void showsTheUserAndLogsOut() {
        assertEquals(email, ((TextView) profile.findViewById(R.id.email_profile)).getText().toString());
        TextView password = profile.findViewById(R.id.password_profile);
        // The transformation shows seven asterisks, one for each character of secret1.
        assertEquals("*******", password.getTransformationMethod().getTransformation(password.getText(), password).toString());

        button(1).performClick();
        // An empty string shows that logging out cleared the stored customer id.
        assertEquals("", Utilities.readFromSharedPref(profile, "customer_id"));
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(ProductTourActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // These stored settings are read once splash has moved on to the tour.
        assertEquals("5 100", Utilities.readFromSharedPref(profile, "service_tax") + " " + Utilities.readFromSharedPref(profile, "max_hippocash_limit"));
    }

    @Test
    public void changesThePasswordWhenTheOldOneIsRight() {
        button(0).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        EditText old = change.findViewById(R.id.old_password_change_password);
        ((EditText) change.findViewById(R.id.new_password_change_password)).setText("secret2");
        ((EditText) change.findViewById(R.id.confirm_password_change_password)).setText("secret3");
        // With new secret2 and confirm secret3, the mismatch toast comes first, before any check
        // of the old password.
        old.setText("wrong");
        change.findViewById(R.id.change_password_button).performClick();
        assertEquals("Password and confirm password does not match", ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.confirm_password_change_password)).setText("secret2");
        change.findViewById(R.id.change_password_button).performClick();
        // This reply is awaited, unlike the mismatch toast, which is checked at once.
        waitUntil(() -> "The old password is not correct".equals(ShadowToast.getTextOfLatestToast()));

        old.setText("secret1");
        change.findViewById(R.id.change_password_button).performClick();
        waitUntil(change::isFinishing);
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
        button(1).performClick(); // logged out, so the login screen logs in rather than going straight home
        // Removes the intent that the logout started; it is not checked here.
        shadowOf(profile).getNextStartedActivity();
        // A successful login proves the server now accepts secret2.
        assertEquals(MainActivity.class.getName(), TestServer.logIn(email, "secret2").getComponent().getClassName());
    }
}
