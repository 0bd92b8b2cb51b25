/*
 * Checks the product tour in two states. With nobody signed in, it offers five pages, the last
 * being a WelcomeFragment5, and buttons that lead to login and signup. With a signed-in user, it
 * starts home straight away and finishes itself.
 */
package com.daltavia.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.daltavia.www.activity.LoginActivity;
import com.daltavia.www.activity.MainActivity;
import com.daltavia.www.activity.ProductTourActivity;
import com.daltavia.www.activity.SignupActivity;
import com.daltavia.www.fragment.WelcomeFragment5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tour pages through its five welcome pages and leads to log in or sign up. */
@RunWith(RobolectricTestRunner.class)
public class ProductTourActivityTest {

    /**
     * JUnit calls this before each test, so TestServer.get() has run first.
     */
    @Before
    public void server() {
        TestServer.get();
    }

    @Test
    public void pagesThroughAndLeadsToLogInAndSignUp() {
        ProductTourActivity tour = Robolectric.setupActivity(ProductTourActivity.class);
        ViewPager pager = tour.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        // Index 4 is the fifth and last page.
        pager.setCurrentItem(4);
        assertTrue(pager.getAdapter().instantiateItem(pager, 4) instanceof WelcomeFragment5);

        tour.findViewById(R.id.login_button_product_tour).performClick();
        // getNextStartedActivity removes the intent it returns, so the signup check below sees
        // only the second click.
        assertEquals(LoginActivity.class.getName(), shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
        tour.findViewById(R.id.signup_button_product_tour).performClick();
        assertEquals(SignupActivity.class.getName(), shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInUserGoesOnToHome() {
        // logIn returns the intent that login started, which must be home; the tour then sees this
        // signed-in state.
        assertEquals(MainActivity.class.getName(), TestServer.logIn(TestServer.newUser(), "secret1").getComponent().getClassName());

        ProductTourActivity tour = Robolectric.setupActivity(ProductTourActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
        // Finishing keeps the tour from staying in the back stack behind home.
        assertTrue(tour.isFinishing());
    }
}
