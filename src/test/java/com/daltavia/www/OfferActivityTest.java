/*
 * Logs in a new user and opens the offers screen, then waits until both the offers list and the
 * unlock text have been filled. It checks the user's invite code and the two listed offers, and
 * that tapping the first offer expands its detail. It then checks that the refer-and-earn view
 * starts ReferAndEarnActivity.
 */
package com.daltavia.www;

import static com.daltavia.www.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltavia.www.activity.OfferActivity;
import com.daltavia.www.activity.ReferAndEarnActivity;
import com.daltavia.www.model.request.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The offers screen lists the running offers, the offers text and the user's invite code. */
@RunWith(RobolectricTestRunner.class)
public class OfferActivityTest {

    @Test
    public void listsTheRunningOffers() {
        TestServer.logIn(TestServer.newUser(), "secret1");
        OfferActivity offers = Robolectric.setupActivity(OfferActivity.class);
        RecyclerView rows = offers.findViewById(R.id.recyclerView);
        TextView text = offers.findViewById(R.id.unlock_offer_text);
        waitUntil(() -> rows.getAdapter() != null && text.getText().toString().contains("\u20B9100"));
        assertEquals(User.getSharedInstance().getInvite_code(), ((TextView) offers.findViewById(R.id.refCode)).getText().toString());

        assertEquals(2, rows.getAdapter().getItemCount());
        // Rows exist as children only after layout; a height of 2000 leaves room for both offers.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        View first = rows.getChildAt(0);
        assertEquals("FIRST100", ((TextView) first.findViewById(R.id.code_offer_list_row)).getText().toString());
        TextView detail = first.findViewById(R.id.detail_offer_list_row);
        // The detail is checked for visibility only after this tap.
        first.findViewById(R.id.expandable_button_offer_list_row).performClick();
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals("Get Rs. 100 off the fare of your ride.", detail.getText().toString());

        offers.findViewById(R.id.refer_earn_free_ride).performClick();
        assertEquals(ReferAndEarnActivity.class.getName(), shadowOf(offers).getNextStartedActivity().getComponent().getClassName());
    }
}
