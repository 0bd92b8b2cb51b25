/*
 * Checks that a dial code picked from the country code list comes back to the screen that opened
 * the list. The login screen and the add-mobile screen each open CountryCodeActivity. The list is
 * filled from the server, so the helper waits for the wanted row, taps it, checks that the list is
 * closing, and follows the activity the list starts next. The opener's code field must then show
 * the picked code.
 */
package com.daltavia.www;

import static com.daltavia.www.SignupActivityTest.next;
import static com.daltavia.www.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.daltavia.www.activity.AddMobileNumberActivity;
import com.daltavia.www.activity.CountryCodeActivity;
import com.daltavia.www.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The code picked from the server's list is stored and shown by the screen that opened the list. */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeActivityTest {

    @Before
    public void server() {
        // Starts the test server or reuses it, since the code list comes from it.
        TestServer.get();
    }

    @Test
    public void thePickedCodeIsShownByTheScreenThatOpenedTheList() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.mobile_no_code_login).performClick();
        // Row 2 of the server's list is +44; the login screen must show it in the same field that
        // opened the list.
        assertEquals("+44", code(pick(login, 2, LoginActivity.class), R.id.mobile_no_code_login));

        AddMobileNumberActivity add = Robolectric.setupActivity(AddMobileNumberActivity.class);
        add.findViewById(R.id.mobile_no_code_add_mo_nm).performClick();
        // Row 1 is +1; the add-mobile screen gets it in its own code field.
        assertEquals("+1", code(pick(add, 1, AddMobileNumberActivity.class), R.id.mobile_no_code_add_mo_nm));
    }

    /** Taps a row of the list the opener started, and returns the opener as the list opens it again. */
    private static <T extends Activity> T pick(Activity opener, int row, Class<T> type) {
        CountryCodeActivity codes = next(opener, CountryCodeActivity.class);
        RecyclerView list = codes.findViewById(R.id.recyclerView);
        // The rows arrive from the server later, so the wait lasts until that adapter position has
        // a bound view holder.
        waitUntil(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Picking a row must also close the list, not only start the opener again.
        assertTrue(codes.isFinishing());
        return next(codes, type);
    }

    private static String code(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
