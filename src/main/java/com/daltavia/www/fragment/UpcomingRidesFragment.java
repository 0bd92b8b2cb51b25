/*
 * Lists the user's upcoming rides. When the view is built, it sends a request with order_status 1
 * and fills a RecyclerView from the order histories in the reply, showing a no-result layout when
 * there are none. initUI binds an empty adapter first, and onResponseFetched later swaps in an
 * adapter holding the parsed list. setUI sets the empty-state text and makes the book button open
 * MainActivity.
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

public class UpcomingRidesFragment extends BaseFragment {
    TextView bookARide;
    TextView textToChange;
    /**
     * Both the parser and the last parsed reply are recreated on every response that carries the
     * matching request code.
     */
    OrderHistoryAssembler orderHistoryAssembler;
    UserResponse userResponse;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // noResultLayout, data, recyclerView and bookedRideListAdapter are not declared here and
        // come from BaseFragment. This method assigns the first two, and initUI assigns the other
        // two.
        View v = inflater.inflate(R.layout.upcoming_my_rides_fragment, container, false);
        noResultLayout = (LinearLayout) v.findViewById(R.id.no_result_layout);
        bookARide = (TextView) v.findViewById(R.id.bookARide);
        textToChange = (TextView) v.findViewById(R.id.textToChange);

        // onResponseFetched only handles responses carrying the request code GET_USER_PROFILE.
        data = new RequestParams();
        data.add("order_status", "1");
        execute(data, Constants.API_GET_USER_PROFILE, Constants.GET_USER_PROFILE);
        // initUI has to run before onResponseFetched, because that callback calls setAdapter on
        // the recyclerView assigned there.
        initUI(v);
        setUI();
        return v;
    }

    @Override
    public void setUI() {
        textToChange.setText("There are no upcoming rides for you.");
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
        // The null check reuses an adapter that is still held from an earlier view, so a recreated
        // RecyclerView is rebound to it instead of starting empty.
        if (bookedRideListAdapter == null) {
            bookedRideListAdapter = new BookedRideListAdapter(getActivity(), new ArrayList<OrderHistory>(), "UPCOMING");
        }
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(bookedRideListAdapter);
    }


    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {
        if(requestCode.equals(Constants.GET_USER_PROFILE)){
            orderHistoryAssembler = new OrderHistoryAssembler();
            userResponse =  orderHistoryAssembler.assembleFromJson(jsonstring);
            ArrayList<OrderHistory> orderHistoryArrayList = userResponse.getOrderHistories();
            bookedRideListAdapter = new BookedRideListAdapter(getActivity(), orderHistoryArrayList, "UPCOMING");
            recyclerView.setAdapter(bookedRideListAdapter);
            // Only the empty case changes visibility: a null or zero-size list shows
            // noResultLayout and hides the list, while a non-empty list leaves both views as they
            // were.
            if (orderHistoryArrayList == null || orderHistoryArrayList.size() <= 0) {
                noResultLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            // Re-applies the empty-state text and the click listener once the response has been
            // handled.
            setUI();
        }

    }
}
