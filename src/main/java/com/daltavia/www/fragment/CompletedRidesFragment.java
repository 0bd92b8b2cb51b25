/*
 * Lists the user's completed rides. onCreateView builds request parameters with order_status "3",
 * posts the user-profile request through BaseFragment.execute, and has initUI attach an empty
 * adapter. onResponseFetched parses the order history, replaces the adapter, and shows the
 * no-result layout when the list is null or empty. setUI then sets the empty-state text and the
 * book-a-ride link that opens MainActivity.
 */
package com.daltavia.www.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.activity.MainActivity;
import com.daltavia.www.adapter.BookedRideListAdapter;
import com.daltavia.www.assembler.OrderHistoryAssembler;
import com.daltavia.www.model.request.OrderHistory;
import com.daltavia.www.model.response.UserResponse;
import com.daltavia.www.utitlities.Constants;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class CompletedRidesFragment extends BaseFragment{
    OrderHistoryAssembler orderHistoryAssembler;
    UserResponse userResponse;
    TextView bookARide, textToChange;

    public CompletedRidesFragment() {
        // Required empty public constructor
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.completed_my_rides_fragment, container, false);
        noResultLayout = (LinearLayout) v.findViewById(R.id.no_result_layout);
        bookARide = (TextView) v.findViewById(R.id.bookARide);
        textToChange = (TextView) v.findViewById(R.id.textToChange);
        // A fresh params object is built on each view creation, so parameters never pile up across
        // recreations. execute also stores it in the inherited data field.
        data = new RequestParams();
        // order_status "3" is the only parameter sent with this request.
        data.add("order_status", "3");
        // The request is asynchronous, so initUI below has assigned recyclerView before the reply
        // is handled.
        execute(data, Constants.API_GET_USER_PROFILE, Constants.GET_USER_PROFILE);
        initUI(v);
        return v;
    }

    @Override
    public void setUI() {
        textToChange.setText("You have not traveled with us yet.");
        bookARide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    public void initUI(View v) {
        // An existing adapter survives view recreation instead of being reset to an empty list.
        if (bookedRideListAdapter == null) {
            bookedRideListAdapter = new BookedRideListAdapter(getActivity(), new ArrayList<OrderHistory>(), "COMPLETED");
        }
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(bookedRideListAdapter);
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {
        // Only the user-profile reply is handled; other request codes are ignored.
        if (requestCode.equals(Constants.GET_USER_PROFILE)) {
            orderHistoryAssembler = new OrderHistoryAssembler();
            userResponse = orderHistoryAssembler.assembleFromJson(jsonstring);
            ArrayList<OrderHistory> orderHistoryArrayList = userResponse.getOrderHistories();
            // A new adapter with the parsed history replaces the placeholder, using the same
            // "COMPLETED" tag as initUI.
            bookedRideListAdapter = new BookedRideListAdapter(getActivity(), orderHistoryArrayList, "COMPLETED");
            recyclerView.setAdapter(bookedRideListAdapter);
            // A null or empty history hides the list and shows the no-result layout. Otherwise the
            // layout's own visibility stays.
            if ((orderHistoryArrayList == null) || ((orderHistoryArrayList.size() <= 0))) {
                noResultLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            // Called whether or not rides came back; it only sets the empty-state text and the
            // book-a-ride click.
            setUI();
        }

    }
}
