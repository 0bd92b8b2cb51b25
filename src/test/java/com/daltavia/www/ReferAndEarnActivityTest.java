/*
 * Checks the refer-and-earn screen for a freshly logged-in user. Setup waits for the refer text
 * from the server and matches the shown code against User's shared instance. One test clicks all
 * six share buttons and checks each started intent's target and text. The other makes
 * startActivity fail, so the four app-specific buttons show their own toasts. Buttons are found by
 * position from the end of the code view's parent, so the tests depend on the layout's order.
 */
package com.daltavia.www;

import static com.daltavia.www.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.www.activity.ReferAndEarnActivity;
import com.daltavia.www.model.request.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Refer and earn shows the refer text and the invite code, and sends the share text to each app. */
@RunWith(RobolectricTestRunner.class)
public class ReferAndEarnActivityTest {

    ReferAndEarnActivity refer;

    @Before
    public void openIt() {
        TestServer.logIn(TestServer.newUser(), "secret1");
        refer = Robolectric.setupActivity(ReferAndEarnActivity.class);
        TextView text = refer.findViewById(R.id.refer_and_earn_text);
        // The text comes with the server reply, so the main looper is pumped until it appears;
        // only its prefix is compared.
        waitUntil(() -> text.getText().toString().startsWith("Share your invite code. You and your friend both get \u20B9100"));
        assertEquals(User.getSharedInstance().getInvite_code(), ((TextView) refer.findViewById(R.id.refCodeVal)).getText().toString());
    }

    /** The share buttons, in the layout's order: WhatsApp, Messenger, SMS, mail, Facebook, Twitter. */
    View button(int i) {
        // The share buttons are the last six children of refCodeVal's parent. With 9 children, i =
        // 0 gives child 3 and i = 5 gives child 8.
        ViewGroup list = (ViewGroup) refer.findViewById(R.id.refCodeVal).getParent();
        return list.getChildAt(list.getChildCount() - 6 + i);
    }

    @Test
    public void sendsTheShareTextToEachApp() {
        // Twitter is registered as installed before any click, since its button is expected to
        // target com.twitter.android.
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(refer.getPackageManager()).installPackage(twitter);
        String share = "Sign up with my invite code and get \u20B9100 hippo cash. Code: " + User.getSharedInstance().getInvite_code();
        // The null is the SMS button's expected value: its intent is expected to name neither a
        // component nor a package.
        String[] apps = {"com.whatsapp", "com.facebook.orca", null, "com.google.android.gm", "com.facebook.katana", "com.twitter.android"};
        for (int i = 0; i < apps.length; i++) {
            button(i).performClick();
            Intent sent = shadowOf(refer).getNextStartedActivity();
            // Some buttons set a component and others only a package, so whichever is present is
            // compared.
            assertEquals(apps[i], sent.getComponent() != null ? sent.getComponent().getPackageName() : sent.getPackage());
            assertEquals(share, sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void anAppThatIsNotInstalledGivesItsMessage() {
        // With checkActivities(true), startActivity throws when nothing resolves the intent, and
        // each button is expected to turn that into its toast.
        shadowOf(refer.getApplication()).checkActivities(true);
        // Only buttons 0, 1, 4 and 5 are checked, each paired by index with the message it should
        // show.
        int[] buttons = {0, 1, 4, 5};
        String[] messages = {"Whatsapp have not been installed.", "Please Install Facebook Messenger", "Please Install Facebook App",
                "Twitter is not installed on this device"};
        for (int i = 0; i < buttons.length; i++) {
            button(buttons[i]).performClick();
            assertTrue(messages[i], ShadowToast.showedToast(messages[i]));
        }
        // No intent was recorded as started, so none of the four clicks reached an app.
        assertNull(shadowOf(refer).getNextStartedActivity());
    }
}
