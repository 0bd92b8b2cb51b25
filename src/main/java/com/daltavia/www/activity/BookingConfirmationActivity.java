/*
 * Shows the details of one booking held in the static orderHistory field, which must be assigned
 * before the activity starts. onCreate sets the toolbar, then initUI binds every view and setUI
 * fills them. setUI first calls setBehaviour, which picks the visible sections from the order
 * status string; it then writes the amounts and contacts and hides the hippo cash and discount
 * rows when they are zero. The View-taking methods mail the invoice through the inherited execute
 * call, whose reply comes back in onResponseFetched, open a compose screen to report an issue,
 * dial the driver, or close the screen.
 */
package com.daltavia.www.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavia.www.R;
import com.daltavia.www.assembler.ResponseAssembler;
import com.daltavia.www.model.request.OrderHistory;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.RequestParams;

public class BookingConfirmationActivity extends BaseActivity {
    /**
     * Static so a caller can hand the booking over. onCreate, setUI, setBehaviour and every click
     * handler read it, so it must be non-null and filled before this activity starts.
     */
    public static OrderHistory orderHistory;

    LinearLayout driver_details,report_issue_ll,cash_paid_LL,remaining_amt_LL,user_ride_details,report_section_div,ride_status_image_LL,mail_Incoive_LL,share_ride_details,cancle_fare_details,hippo_cash_layout,discount_layout;
    TextView discount, total_fare, toll,remainingBalance;
    TextView name, email, contact1, booking_id, start_point, endpoint, car_type, date, time, advance_payment, hippo_cash, cash_paid,service_tax_booking_confirmation,canclellation_charges, hippo_cash_refunded, amount_refunded, base_fare,cashPaidTextView,time_date_booking_confirmation;
    TextView driver, contact_no, cab, registration_no, start_point_address, endpoint_address,report_issue;
    ImageView ride_status_image;
    private Button  done_button;
    /**
     * initUI binds this to the same view id as track_device_button, so both fields refer to one
     * button.
     */
    Button Track_device;
    private Button track_device_button;

    ResponseAssembler responseAssembler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_confirmation);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A null orderHistory or null status throws here and is swallowed, which leaves the
        // layout's title. Any status other than "1" gives the title "Ride Details".
        try {
            if (!orderHistory.getOrder_status().equals("1"))
                toolbar.setTitle("Ride Details");
        } catch (Exception e) {
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // initUI must run before setUI, because setUI and setBehaviour write to the views it
        // binds.
        initUI();
        setUI();
    }

    /**
     * Only request code MAIL_INVOICE, the mail-invoice call, is handled. A null body is ignored.
     */
    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {
        if (jsonstring != null) {
            if (requestCode.equals(Constants.MAIL_INVOICE)) {
                responseAssembler = new ResponseAssembler();
                response = responseAssembler.assembleFromJson(jsonstring);
                Utilities.toast(getApplicationContext(), response.getMessage());

            }
        }
    }

    @Override
    public void initUI() {
        report_issue_ll = (LinearLayout)findViewById(R.id.report_issue_ll);
        mail_Incoive_LL = (LinearLayout) findViewById(R.id.mail_Incoive_LL);
        service_tax_booking_confirmation = (TextView)findViewById(R.id.service_tax_booking_confirmation);
        report_issue = (TextView)findViewById(R.id.report_issue);
        time_date_booking_confirmation = (TextView)findViewById(R.id.time_date_booking_confirmation);
        remainingBalance = (TextView)findViewById(R.id.remainingBalance);
        done_button = (Button)findViewById(R.id.done_button);
        remaining_amt_LL = (LinearLayout)findViewById(R.id.remaining_amt_LL);
        track_device_button = (Button)findViewById(R.id.track_device_button);
        cash_paid_LL = (LinearLayout)findViewById(R.id.cash_paid_LL);
        report_section_div = (LinearLayout)findViewById(R.id.report_section_div);
        ride_status_image = (ImageView) findViewById(R.id.ride_status_image);
        base_fare = (TextView) findViewById(R.id.base_fare_booking_confirmation);
        total_fare = (TextView) findViewById(R.id.total_fare_booking_confirmation);
        toll = (TextView) findViewById(R.id.return_toll_tax);
        name = (TextView) findViewById(R.id.name_booking_confirmation);
        email = (TextView) findViewById(R.id.email_booking_confirmation);
        contact1 = (TextView) findViewById(R.id.phone_no_booking_confirmation);
        booking_id = (TextView) findViewById(R.id.booking_id_booking_confirmation);
        start_point = (TextView) findViewById(R.id.start_point_booking_confirmation);
        start_point_address = (TextView) findViewById(R.id.start_point_address);
        endpoint = (TextView) findViewById(R.id.end_point_booking_confirmation);
        endpoint_address = (TextView) findViewById(R.id.end_point_address);
        car_type = (TextView) findViewById(R.id.car_type_booking_confirmation);
        advance_payment = (TextView) findViewById(R.id.advance_payment_booking_confirmation);
        hippo_cash = (TextView) findViewById(R.id.hippo_cash_booking_confirmation);
        discount = (TextView) findViewById(R.id.discount_booking_confirmation);
        cash_paid = (TextView) findViewById(R.id.cash_paid_booking_confirmation);
        cashPaidTextView = (TextView)findViewById(R.id.cashPaidTextView);
        driver = (TextView) findViewById(R.id.driver_booking_confirmation);
        contact_no = (TextView) findViewById(R.id.contact_booking_confirmation);
        cab = (TextView) findViewById(R.id.cab_booking_confirmation);
        canclellation_charges = (TextView)findViewById(R.id.canclellation_charges);
        hippo_cash_refunded = (TextView) findViewById(R.id.hippo_cash_refunded);
        amount_refunded = (TextView) findViewById(R.id.amount_refunded);
        registration_no = (TextView) findViewById(R.id.registration_booking_confirmation);
        share_ride_details = (LinearLayout)findViewById(R.id.share_ride_details);
        user_ride_details = (LinearLayout)findViewById(R.id.user_ride_details);
        driver_details =(LinearLayout)findViewById(R.id.driver_details);
        cancle_fare_details = (LinearLayout)findViewById(R.id.cancle_fare_details);
        hippo_cash_layout = (LinearLayout)findViewById(R.id.hippo_cash_Linearlayout);
        discount_layout = (LinearLayout)findViewById(R.id.discount_linearLayout);
        ride_status_image_LL = (LinearLayout)findViewById(R.id.ride_status_image_LL);
        Track_device = (Button)findViewById(R.id.track_device_button);

    }

    @Override
    public void setUI() {
        // Everything runs in one try. If setBehaviour or any later step throws, the rest of setUI
        // is skipped and only the message is logged, so fields further down keep their layout
        // text.
        try {
            setBehaviour();
            total_fare.setText(getString(R.string.rupee) + orderHistory.getTotal_amount());
            name.setText(orderHistory.getName());
            // A null toll shows as rupee plus "0" instead of rupee plus "null".
            toll.setText(getString(R.string.rupee)+(orderHistory.getToll()==null?"0":orderHistory.getToll()));
            email.setText(orderHistory.getEmail());
            // contact1 decides first: if it is empty or "null", the row shows "N/A" even when
            // contact2 is set. A filled contact1 with an empty contact2 gives one +91- number;
            // both filled give two numbers joined by ", ".
            if (orderHistory.getContact1().equals("null") || orderHistory.getContact1().equals("")) {
                contact1.setText("N/A");
            } else if (orderHistory.getContact2().equals("null") || orderHistory.getContact2().equals("")) {
                contact1.setText("+91-" + orderHistory.getContact1());
            } else {
                contact1.setText("+91-" + orderHistory.getContact1() + ", +91-" + orderHistory.getContact2());
            }
            booking_id.setText(orderHistory.getBooking_id());
            start_point.setText(orderHistory.getStart_city());
            start_point_address.setText(orderHistory.getPickup());
            endpoint.setText(orderHistory.getEnd_city());
            endpoint_address.setText(orderHistory.getDropoff());
            car_type.setText(orderHistory.getType());
            // Date and time are joined with a space into one string before
            // Utilities.dateFormatconversion reformats it.
            time_date_booking_confirmation.setText(Utilities.dateFormatconversion(orderHistory.getDate() + " "+orderHistory.getTime()));
            advance_payment.setText(getString(R.string.rupee) + orderHistory.getPaid_amount());
            // The null test comes first so equals is never called on null. null, "" and "null" all
            // fall through to rupee_with_zero, which the hiding check below treats as zero.
            hippo_cash.setText(orderHistory.getHippo_cash()!=null?!orderHistory.getHippo_cash().equals("")?!orderHistory.getHippo_cash().equals("null")?getString(R.string.rupee)+orderHistory.getHippo_cash():getString(R.string.rupee_with_zero):getString(R.string.rupee_with_zero):getString(R.string.rupee_with_zero));
            discount.setText(getString(R.string.rupee) + orderHistory.getDiscount());
            // The same remaining_amount also fills remainingBalance below. For statuses "1" and
            // "2", setBehaviour changes cashPaidTextView to "Remaining Balance" to match.
            cash_paid.setText(getString(R.string.rupee) + orderHistory.getRemaining_amount());
            canclellation_charges.setText(getString(R.string.rupee)+orderHistory.getCharge_value());
            // An empty, "null" or null amount shows rupee_with_zero.
            hippo_cash_refunded.setText(!String.valueOf(orderHistory.getCash_collected()).equals("")?!String.valueOf(orderHistory.getCash_collected()).equals("null")?getString(R.string.rupee) + orderHistory.getCash_collected():getString(R.string.rupee_with_zero):getString(R.string.rupee_with_zero));
            driver.setText(orderHistory.getDriver_name());
            contact_no.setText(orderHistory.getDriver_contact()!=null?!orderHistory.getDriver_contact().equals("null")?!orderHistory.getDriver_contact().equals("")?orderHistory.getDriver_contact():"N/A":"N/A":"N/A");
            cab.setText(orderHistory.getType());
            // null, "null" and "" all show "N/A".
            registration_no.setText((!String.valueOf(orderHistory.getCab_registration_no()).equals("null"))?!orderHistory.getCab_registration_no().equals("")?orderHistory.getCab_registration_no():"N/A":"N/A");
            remainingBalance.setText(getString(R.string.rupee)+orderHistory.getRemaining_amount());
            // Has its own try, so a failure here is logged and the zero-row hiding and base fare
            // below still run.
            try {
                service_tax_booking_confirmation.setText(getString(R.string.rupee)+orderHistory.getService_tax());
            }catch (Exception e){
                Log.d("Error : ",e.getMessage());
            }

            // These checks read back text set above, so they must stay after those setText calls.
            // The hippo cash row hides for rupee plus "0" or for rupee_with_zero.
            if(hippo_cash.getText().toString().equals(getString(R.string.rupee) + "0") || hippo_cash.getText().toString().equals(getString(R.string.rupee_with_zero))){
                hippo_cash_layout.setVisibility(View.GONE);
            }
            // String concatenation turns a null discount into rupee plus "null" and an empty one
            // into rupee alone. All three forms, plus an explicit "0", hide the discount row.
            if(discount.getText().toString().equals(getString(R.string.rupee) + "0") || discount.getText().toString().equals(getString(R.string.rupee)) || discount.getText().toString().equals(getString(R.string.rupee) + "null")){
                discount_layout.setVisibility(View.GONE);
            }
            base_fare.setText(getString(R.string.rupee) + orderHistory.getBase_fare());

        } catch (Exception e) { Log.d("Error :",e.getMessage());
        }
    }

    /**
     * Chooses sections by the order status string, checked in the order "4", then "3", then "1" or
     * "2"; any other value falls to the last branch. It only makes views visible or gone and
     * changes layout, and a null status throws into setUI's catch.
     */
    public void setBehaviour() {
        if (orderHistory.getOrder_status().equals("4")) {
            user_ride_details.setVisibility(View.VISIBLE);
            ride_status_image_LL.setVisibility(View.VISIBLE);
            ride_status_image.setBackgroundResource(R.drawable.cancelled);
            cancle_fare_details.setVisibility(View.VISIBLE);
            // The refund is the paid amount minus the cancellation charge as integers: paid "500"
            // and charge "100" show rupee 400. A non-integer value throws and ends setUI early
            // through its catch.
            amount_refunded.setText(getString(R.string.rupee) + (Integer.parseInt(orderHistory.getPaid_amount()) - Integer.parseInt(orderHistory.getCharge_value())));
            // A cancelled booking offers no invoice mail.
            mail_Incoive_LL.setVisibility(View.GONE);
            report_section_div.setVisibility(View.VISIBLE);
            // The report row is stretched to fill its parent and centred, the label gets a
            // negative left margin and the row gets right padding.
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
             report_issue_ll.setLayoutParams(parms);
            LinearLayout.LayoutParams args = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
            args.setMargins(-10,0,30,0);
            report_issue.setLayoutParams(args);
            report_issue_ll.setPadding(0,0,20,0);
            report_issue_ll.setGravity(Gravity.CENTER);
        }

       else if (orderHistory.getOrder_status().equals("3")) {
            user_ride_details.setVisibility(View.VISIBLE);
            ride_status_image_LL.setVisibility(View.VISIBLE);
            ride_status_image.setBackgroundResource(R.drawable.completed);
            cash_paid_LL.setVisibility(View.VISIBLE);
            report_section_div.setVisibility(View.VISIBLE);
        }

       else if (orderHistory.getOrder_status().equals("1") || orderHistory.getOrder_status().equals("2")) {
            user_ride_details.setVisibility(View.VISIBLE);
            cash_paid_LL.setVisibility(View.VISIBLE);
            driver_details.setVisibility(View.VISIBLE);
            track_device_button.setVisibility(View.VISIBLE);
            // For statuses "1" and "2" the cash paid row holds remaining_amount, so its caption is
            // changed to match.
            cashPaidTextView.setText("Remaining Balance");
        }

        else {
            // Any status not matched above, including an unexpected value, shows the remaining
            // amount row and the done button.
            user_ride_details.setVisibility(View.VISIBLE);
            remaining_amt_LL.setVisibility(View.VISIBLE);
            done_button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the booking id and status to "mail-invoice" under code MAIL_INVOICE. onResponseFetched toasts
     * the server's message.
     */
    public void mailInvoice(View v) {
        requestParams=new RequestParams();
        requestParams.add("booking_id",orderHistory.getBooking_id());
        requestParams.add("order_status",orderHistory.getOrder_status());
        execute(requestParams, Constants.API_MAIL_INVOICE, Constants.MAIL_INVOICE, true);
    }
    public void reportIssue(View v)
    {
        // Builds a view intent aimed at an explicit compose activity, with the support address as
        // recipient and a subject made of the report_issue_subject string followed by the booking
        // id.
        final Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setType("plain/text");
        sendIntent.setData(Uri.parse("support@rides.example"));
        sendIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@rides.example" });
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.report_issue_subject) + orderHistory.getBooking_id());
        startActivity(sendIntent);
    }

    public void doneButton(View v) {
        try {

            // Dials driver_contact through Utilities.call; any exception ends in an "Invalid
            // number" toast.
            Utilities.call(getApplicationContext(), orderHistory.getDriver_contact());
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Invalid number", Toast.LENGTH_LONG).show();
        }
    }

    public void done(View v){

        // Ends this screen and returns to the one below it on the back stack.
        this.finish();
    }
}
