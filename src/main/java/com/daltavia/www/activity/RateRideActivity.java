/*
 * Shows the details of a finished ride and lets the user submit a star rating and a comment for
 * it. onCreate inflates the layout, initUI binds the views, and setUI fills them from the static
 * rateRideModal, falling back to the copy saved in shared preferences when nothing has set the
 * field. submitRating sends the booking id, rating and comment through the inherited execute call
 * under the SUBMIT_FEEDBACK request code. onResponseFetched shows the server message either way,
 * but clears the saved ride and closes the screen only on success. Back and the toolbar home item
 * do not close the screen.
 */
package com.daltavia.www.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.assembler.ResponseAssembler;
import com.daltavia.www.model.RateRideModal;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.RequestParams;

public class RateRideActivity extends BaseActivity {

    TextView username, booking_id_rate_ride, start_point_rate_ride, end_point_rate_ride, date_rate_ride, total_rate_ride, driver_rate_ride, cab_rate_ride, registration_rate_ride;
    RatingBar rating_rate_ride;
    EditText comment_rate_ride;
    Button submit_button_rate_ride;

    /**
     * Static, so it is shared by every instance; setUI reads shared preferences only while this is
     * null, so a value assigned before launch wins over the saved copy. Nothing in this class
     * resets it.
     */
    public static RateRideModal rateRideModal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_ride);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initUI();
        setUI();
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {

        // Both a non-null body and the SUBMIT_FEEDBACK code are required; a null body does nothing
        // and the screen stays open.
        if (jsonstring != null && requestCode.equals(Constants.SUBMIT_FEEDBACK)) {
            responseAssembler = new ResponseAssembler();
            response = responseAssembler.assembleFromJson(jsonstring);
            if (response.isError()) {
                showMessage(response.getMessage());
            } else {
                showMessage(response.getMessage());
                // Cleared only on success, so after a failed submit the saved ride is still there
                // for the setUI fallback on the next launch.
                Utilities.clearRateRideSharedPref(this);
                finish();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so the rating screen is
        // still on top when the user comes back.
        moveTaskToBack(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item falls into a case that returns false without navigating, so the up arrow
        // does not leave the screen either; any other item is passed to the superclass.
        boolean flag = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    @Override
    public void initUI() {

        username = (TextView) findViewById(R.id.username);
        booking_id_rate_ride = (TextView) findViewById(R.id.booking_id_rate_ride);
        start_point_rate_ride = (TextView) findViewById(R.id.start_point_rate_ride);
        end_point_rate_ride = (TextView) findViewById(R.id.end_point_rate_ride);
        date_rate_ride = (TextView) findViewById(R.id.date_rate_ride);
        total_rate_ride = (TextView) findViewById(R.id.total_rate_ride);
        driver_rate_ride = (TextView) findViewById(R.id.driver_rate_ride);
        cab_rate_ride = (TextView) findViewById(R.id.cab_rate_ride);
        registration_rate_ride = (TextView) findViewById(R.id.registration_rate_ride);

        rating_rate_ride = (RatingBar) findViewById(R.id.rating_rate_ride);
        comment_rate_ride = (EditText) findViewById(R.id.comment_rate_ride);
        submit_button_rate_ride = (Button) findViewById(R.id.submit_button_rate_ride);
    }

    @Override
    public void setUI() {
        if (rateRideModal == null) {
            rateRideModal = Utilities.readRateRideFromSharedPref(getApplicationContext());
        }
        // Every getter is called without a null check, so rateRideModal must be non-null here,
        // either set beforehand or read back from preferences.
        username.setText(rateRideModal.getName());
        booking_id_rate_ride.setText(rateRideModal.getBooking_id());
        start_point_rate_ride.setText(rateRideModal.getStart_city());
        end_point_rate_ride.setText(rateRideModal.getEnd_city());
        date_rate_ride.setText(rateRideModal.getDate());
        total_rate_ride.setText(rateRideModal.getTotal_amount());
        driver_rate_ride.setText(rateRideModal.getDriver_name());
        cab_rate_ride.setText(rateRideModal.getCab_type());
        registration_rate_ride.setText(rateRideModal.getCab_registration_no());

    }

    public void submitRating(View v) {
        if (validateBlanks()) {
            requestParams = new RequestParams();
            // The booking id is read back from the TextView that setUI filled, not taken from the
            // model directly.
            requestParams.add("booking_id", booking_id_rate_ride.getText().toString().trim());
            // getRating returns a float, so String.valueOf gives for example "3.5" for three and a
            // half stars and "4.0" for four.
            requestParams.add("rating", String.valueOf(rating_rate_ride.getRating()));
            requestParams.add("comment", comment_rate_ride.getText().toString().trim());
            execute(requestParams, Constants.API_SUBMIT_FEEDBACK, Constants.SUBMIT_FEEDBACK, true);
        }
    }

    @Override
    public boolean validateBlanks() {

        boolean flag = true;
        // A rating of 0 means no star was picked; the comment is optional and is never checked.
        if (rating_rate_ride.getRating() == 0.0) {
            Utilities.toast(getApplicationContext(), "Please Rate your Last Ride");
            flag=false;
        }
        return flag;
    }
}
