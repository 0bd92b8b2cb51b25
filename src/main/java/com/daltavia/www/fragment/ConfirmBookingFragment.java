/*
 * Shows the booking summary for the selected cab and collects contact details before payment.
 * onCreateView finds the views, then checkAdvanceAmount settles the advance and remaining amounts
 * on the shared Booking's selected cab, and only then setUI reads those amounts into the pay
 * button and text fields. The pay button validates the four inputs, copies them into the shared
 * User and hands off to the host's startPayment. The fragment reads and writes the shared Booking
 * and User instances rather than copies of its own, and casts its host to BookYourRideActivity.
 */
package com.daltavia.www.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.activity.BookYourRideActivity;
import com.daltavia.www.model.request.Booking;
import com.daltavia.www.model.request.User;
import com.daltavia.www.utitlities.Utilities;
import com.squareup.picasso.Picasso;

public class ConfirmBookingFragment extends BaseFragment {
    EditText name_confirm_booking, email_confirm_booking, phone_no_confirm_booking, alt_mobile_confirm_booking;
    TextView fare, advance_payment_booking_confirmation, car_type_confirm_booking, description,
            pick_date_confirm_booking, pick_time_confirm_booking, pick_date_time_confirm_booking,
            time_date_booking_confirmation, remainingBalance, note;
    ImageView cab_image;
    Button payButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_confirm_booking, container, false);
        // initUI must run first so setUI finds non-null views, and checkAdvanceAmount must come
        // before setUI because the pay button label and amount fields read the advance and
        // remaining values it writes.
        initUI(v);
        checkAdvanceAmount();
        setUI();
        return v;
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {

    }

    /**
     * Caps the advance at the total fare by taking the smaller of total fare and new advance
     * price. Total 500 with new advance 800 gives advance "500" and remaining "0.0". Total 1200
     * with new advance 300 gives advance "300" and remaining "900.0".
     */
    void checkAdvanceAmount() {
        // Both fare strings are parsed here with no catch, so each must hold a number.
        if (Double.parseDouble(Booking.getSharedInstance().getSelectedCab().getTotal_fare()) <
                Double.parseDouble(Booking.getSharedInstance().getSelectedCab().getNew_advance_price())) {
            Booking.getSharedInstance().getSelectedCab().setAdvance_price(Booking.getSharedInstance().getSelectedCab().getTotal_fare());
        } else {
            Booking.getSharedInstance().getSelectedCab().setAdvance_price(Booking.getSharedInstance().getSelectedCab().getNew_advance_price());
        }
        // Only the subtraction is guarded, and if it throws, remaining_amount keeps whatever value
        // it had before.
        try {
            Booking.getSharedInstance().getSelectedCab().setRemaining_amount(String.valueOf(Double.parseDouble(Booking.getSharedInstance().getSelectedCab().getTotal_fare()) -
                    Double.parseDouble(Booking.getSharedInstance().getSelectedCab().getAdvance_price())));
        } catch (Exception e) {

        }
    }


    @Override
    public void initUI(View v) {

        // The listener reads EditText fields that are only found further down this method, which
        // works because clicks arrive after initUI returns.
        payButton = (Button) v.findViewById(R.id.payButton);
        payButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is stored unless every check in validateBlanks passes. The four fields
                // are then written to the shared User before startPayment is called, the alternate
                // number even when it is empty.
                if (validateBlanks()) {
                    User.getSharedInstance().setName(name_confirm_booking.getText().toString());
                    User.getSharedInstance().setEmail(email_confirm_booking.getText().toString());
                    User.getSharedInstance().setMobile(phone_no_confirm_booking.getText().toString());
                    User.getSharedInstance().setMobile1(alt_mobile_confirm_booking.getText().toString());
                    ((BookYourRideActivity) getActivity()).startPayment();
                }
            }
        });
        fare = (TextView) v.findViewById(R.id.fare);
        advance_payment_booking_confirmation = (TextView) v.findViewById(R.id.advance_payment_booking_confirmation);
        remainingBalance = (TextView) v.findViewById(R.id.remainingBalance);
        name_confirm_booking = (EditText) v.findViewById(R.id.name_confirm_booking);
        email_confirm_booking = (EditText) v.findViewById(R.id.email_confirm_booking);
        phone_no_confirm_booking = (EditText) v.findViewById(R.id.phone_no_confirm_booking);
        alt_mobile_confirm_booking = (EditText) v.findViewById(R.id.alt_mobile_confirm_booking);
        cab_image = (ImageView) v.findViewById(R.id.cab_image);
        car_type_confirm_booking = (TextView) v.findViewById(R.id.car_type_confirm_booking);
        description = (TextView) v.findViewById(R.id.description);
        pick_date_time_confirm_booking = (TextView) v.findViewById(R.id.pick_date_time_confirm_booking);
    }

    @Override
    public void setUI() {
        // All steps below share one try, so a failure such as an unparseable amount skips the rest
        // of the block, while the zoom and title calls after it still run.
        try {
            payButton.setText("Pay " + getString(R.string.rupee) + Booking.getSharedInstance().getSelectedCab().getAdvance_price() + " Advance" );
            name_confirm_booking.setText(User.getSharedInstance().getName());
            email_confirm_booking.setText(User.getSharedInstance().getEmail());
            phone_no_confirm_booking.setText(User.getSharedInstance().getMobile());
            // Both null and the literal string "null" count as no alternate number and leave the
            // field empty.
            alt_mobile_confirm_booking.setText((User.getSharedInstance().getMobile1() != null
                    && !User.getSharedInstance().getMobile1().equals("null")) ? User.getSharedInstance().getMobile1() : "");
            pick_date_time_confirm_booking.setText("Pickup on " + ((BookYourRideActivity) getActivity()).dateFormatConversion() + " at " +
                    Booking.getSharedInstance().getDisplayTime());
            // Amounts are shown rounded with Math.round, so a fare of "899.5" shows as 900.
            fare.setText(getString(R.string.rupee) + " " + String.valueOf(Math.round(Double.parseDouble(Booking.getSharedInstance().getSelectedCab().getTotal_fare()))));

            // A negative remaining amount shows as 0; any other value is rounded, so "900.0" shows
            // 900.
            remainingBalance.setText(getString(R.string.rupee) + " " +String.valueOf(Math.round(Double.parseDouble(Booking.getSharedInstance().getSelectedCab().getRemaining_amount()) < 0 ? 0 : Double.parseDouble(Booking.getSharedInstance().getSelectedCab().getRemaining_amount()))));
            advance_payment_booking_confirmation.setText(getString(R.string.rupee) + " "+ String.valueOf(Math.round(Double.parseDouble(Booking.getSharedInstance().getSelectedCab().getAdvance_price()))));
            // Picasso is only asked to load when the URL is non-empty; otherwise the image view
            // keeps its layout content.
            if (Booking.getSharedInstance().getSelectedCab().getImage_url() != null &&
                    !Booking.getSharedInstance().getSelectedCab().getImage_url().equals("")) {
                Picasso.with(getActivity()).load(Booking.getSharedInstance().getSelectedCab().getImage_url()).
                        placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(cab_image);
            }
            car_type_confirm_booking.setText(Booking.getSharedInstance().getSelectedCab().getType());
            // Reuses the advance text set above, so this line must stay after it. An advance of
            // 300 gives "Pay " plus the rupee string, " 300" and the rest of the sentence.
            description.setText("Pay " + advance_payment_booking_confirmation.getText().toString() + " advance and remaining as cash to driver at the beginning of your journey.");
        } catch (Exception e) {
            Log.d("Error :", e.getMessage());
        }

        ((BookYourRideActivity) getActivity()).zoomOut();
        ((BookYourRideActivity) getActivity()).changeTitle("Confirm Your Ride");
    }

    /**
     * Checks run in order: name, email, mobile, Utilities.isInvalidEmail, then mobile length. The
     * first check that hits shows a toast and returns false. Any exception returns true.
     */
    public boolean validateBlanks() {
        try {
            if (name_confirm_booking.getText().toString().trim().equals("")) {
                Utilities.toast(getActivity(), "Please enter the name");
                return false;
            } else if (email_confirm_booking.getText().toString().trim().equals("")) {
                Utilities.toast(getActivity(), "Please enter the email");
                return false;
            } else if (phone_no_confirm_booking.getText().toString().trim().equals("")) {
                Utilities.toast(getActivity(), "Please enter mobile number");
                return false;
            } else if (Utilities.isInvalidEmail(email_confirm_booking.getText().toString().trim())) {
                Utilities.toast(getActivity(), "Please enter valid email");
                return false;
            } else if (phone_no_confirm_booking.getText().toString().trim().length() < 10) {
                Utilities.toast(getActivity(), "Please enter valid mobile number");
                return false;
            }
            return true;
        } catch (Exception e) {
            return true;
        }

    }
}
