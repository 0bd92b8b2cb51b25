/*
 * Builds a ledger on the server with two referral credits and one debit, then checks the wallet
 * screen and the transactions screen it opens. Credits come from two friends who register with the
 * user's invite code. The debit is a cab booking that pays 100 in hippo cash. The wallet is
 * expected to show a balance of 100 and two rows. The transactions pager's All, Credit and Debit
 * tabs are then expected to hold 3, 2 and 1 rows.
 */
package com.daltavia.www;

import static com.daltavia.www.TestServer.post;
import static com.daltavia.www.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.daltavia.www.activity.WalletActivity;
import com.daltavia.www.activity.WalletTransactionsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet shows the balance and the latest rows; see all lists the ledger under All, Credit and Debit. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Test
    public void showsTheBalanceAndTheLedgerByType() {
        String email = TestServer.newUser();
        // Logging in over the server directly gives the invite_code and api_key used below,
        // without going through the app.
        JSONObject me = post("donut-login-user", "email", email, "password", "secret1");
        for (int i = 0; i < 2; i++) { // two friends join with my code: two referral credits of 100
            // Each friend needs a mobile of its own, so nanoTime varies it between the two rounds.
            String mobile = String.valueOf(8000000000L + System.nanoTime() % 999999937);
            String otp = post("send-otp", "mobile", mobile).optString("otp");
            post("register-user", "name", "Friend", "email", mobile + "@example.com", "password", "x", "mobile", mobile, "otp", otp,
                    "invite_code", me.optString("invite_code"));
        }
        TestServer.logIn(email, "secret1");
        post("cab-booking", "api_key", me.optString("api_key"), "payment_id", "pay_" + email, "start_city", "Delhi",
                "end_city", "Agra", "cab_id", "1", "hippo_cash", "100"); // a debit of 100 after the log in

        WalletActivity wallet = Robolectric.setupActivity(WalletActivity.class);
        TextView balance = wallet.findViewById(R.id.hippo_cash_balance_wallet);
        RecyclerView rows = wallet.findViewById(R.id.recyclerView);
        // The adapter and the balance both come with the reply: 200 in credits less the 100 debit
        // gives 100.
        waitUntil(() -> rows.getAdapter() != null && balance.getText().toString().equals("100"));
        // The wallet screen lists two of the three entries.
        assertEquals(2, rows.getAdapter().getItemCount());

        wallet.findViewById(R.id.see_all_wallet).performClick();
        Intent all = shadowOf(wallet).getNextStartedActivity();
        WalletTransactionsActivity transactions = Robolectric.buildActivity(WalletTransactionsActivity.class, all).setup().get();
        ViewPager pager = transactions.findViewById(R.id.pager);
        // Tab 2 is checked to be Debit, so the expected counts line up with All, Credit and Debit.
        assertEquals("Debit", pager.getAdapter().getPageTitle(2));
        pager.setCurrentItem(2);
        int[] expected = {3, 2, 1};
        for (int tab = 0; tab < 3; tab++) {
            // instantiateItem hands back each tab's fragment, whose list fills only when its
            // request returns, hence the wait.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
            RecyclerView list = page.getView().findViewById(R.id.recyclerView);
            waitUntil(() -> list.getAdapter().getItemCount() > 0);
            // All holds all three entries, Credit the two referral credits and Debit the one
            // booking.
            assertEquals(expected[tab], list.getAdapter().getItemCount());
        }
    }
}
