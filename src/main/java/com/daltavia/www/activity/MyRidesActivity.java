/*
 * Shows the user's rides in three tabs over a pager and runs a two-step cancellation.
 * cancelDetails asks the server for a booking's cancellation terms. The CANCEL_DETAILS reply is
 * parsed into cancelDetailsResponse and its message is shown in a confirmation dialog. cancel then
 * sends those same terms back. Replies for both steps arrive through onResponseFetched, keyed by
 * request code, and cancel reads the field that the first reply filled. When the CANCEL_ORDER
 * reply arrives, the screen toasts the server's message and closes.
 */
package com.daltavia.www.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.daltavia.www.R;
import com.daltavia.www.adapter.RideViewPagerAdapter;
import com.daltavia.www.assembler.CancleDetailAssembler;
import com.daltavia.www.assembler.ResponseAssembler;
import com.daltavia.www.model.request.OrderHistory;
import com.daltavia.www.model.response.CancelDetailsResponse;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.RequestParams;

public class MyRidesActivity extends BaseActivity {

    RideViewPagerAdapter adapter;
    ViewPager pager;
    /**
     * Tab count handed to the adapter together with Titles; it is kept equal to the three titles
     * listed there.
     */
    int Numboftabs = 3;
    CharSequence Titles[] = {"All", "Upcoming", "Completed"};
    CancleDetailAssembler cancleDetailAssembler;
    CancelDetailsResponse cancelDetailsResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rides);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initUI();
    }


    /**
     * Request codes tie each reply to its call: CANCEL_DETAILS answers cancelDetails and CANCEL_ORDER answers
     * cancel. A null body is ignored for both.
     */
    @Override
    public void onResponseFetched(String jsonstring, String requestcode) {

        if (jsonstring != null && requestcode.equals(Constants.CANCEL_DETAILS)) {
            cancleDetailAssembler = new CancleDetailAssembler();
            cancelDetailsResponse = cancleDetailAssembler
                    .assembleFromJson(jsonstring);
            // The dialog title is fixed and its body is the server's message, so the terms the
            // user sees are the ones cancel will send back.
            showCancelDialog("Are you sure ?",cancelDetailsResponse.getMessage(),this);
        }
        if (jsonstring != null && requestcode.equals(Constants.CANCEL_ORDER)) {
            responseAssembler = new ResponseAssembler();
            response = responseAssembler
                    .assembleFromJson(jsonstring);
            Utilities.toast(getApplicationContext(),response.getMessage());
            // Closes this screen as soon as the cancel reply is parsed; the reply's message has
            // already been toasted.
            finish();
        }
    }

    @Override
    public void initUI() {

        adapter = new RideViewPagerAdapter(getSupportFragmentManager(), Titles, Numboftabs);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);

        // Builds the tabs from the pager adapter's page titles and keeps the selected tab and the
        // visible page in step.
        tabs.setupWithViewPager(pager);

    }

    @Override
    public void setUI() {

    }

    public void cancelDetails(OrderHistory orderHistory){
        requestParams = new RequestParams();
        requestParams.add("booking_id", orderHistory.getBooking_id());
        // Only the booking id is sent; the answer comes back through onResponseFetched with code
        // CANCEL_DETAILS, which fills cancelDetailsResponse for cancel.
        execute(requestParams, Constants.API_CANCEL_DETAILS, Constants.CANCEL_DETAILS, true);
    }
    /**
     * Needs cancelDetailsResponse from an earlier CANCEL_DETAILS reply; before that reply the field is null.
     * Every value sent is echoed from that reply, so the order is cancelled on the terms the user
     * was shown.
     */
    public void cancel(){
        requestParams = new RequestParams();
        requestParams.add("order_id",cancelDetailsResponse.getOrder_id());
        requestParams.add("executive_id",cancelDetailsResponse.getExecutive_id());
        requestParams.add("cancel_amount",cancelDetailsResponse.getCancel_amount());
        requestParams.add("refund_amount",cancelDetailsResponse.getRefund_amount());
        requestParams.add("is_edit",cancelDetailsResponse.getIs_edit());
        requestParams.add("order_status",cancelDetailsResponse.getOrder_status());
        execute(requestParams,Constants.API_CANCEL_ORDER,Constants.CANCEL_ORDER,true);
    }
}
