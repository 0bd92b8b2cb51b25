/*
 * Lets the user choose a pickup or drop address from a list made of what they type and the
 * addresses the server returns for this customer. onCreate sets the title from the "type" extra,
 * binds the adapter to the addresses list, then requests the recent addresses. The reply replaces
 * recentAddresses, and each edit of the input calls setUI, which rebuilds the list in place. The
 * adapter is given the addresses list once and reads it directly, so that list must be refilled
 * rather than reassigned.
 */
package com.daltavia.www.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.daltavia.www.R;
import com.daltavia.www.adapter.AddressHistoryAdapter;
import com.daltavia.www.assembler.AddressHistoryAssembler;
import com.daltavia.www.model.request.User;
import com.daltavia.www.model.response.AddressHistoryResponse;
import com.daltavia.www.utitlities.Constants;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Picks the pickup (extra "type" "0") or drop ("1") address: the typed address first, then the
 * user's recent addresses. AddressHistoryAdapter stores the pick in Booking and closes the screen.
 */
public class AddressActivity extends BaseActivity {

    /**
     * Passed on to the adapter; any value but "1", including none, gives the pickup title.
     */
    String type;
    EditText address_input;
    AddressHistoryAdapter addressHistoryAdapter;
    /**
     * The very list the adapter holds; assigning a new list here would leave the adapter showing
     * the old one.
     */
    ArrayList<String> addresses = new ArrayList<>();
    /**
     * Empty until the reply arrives, so typing before then lists only the typed text.
     */
    ArrayList<String> recentAddresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        type = getIntent().getStringExtra("type");
        getSupportActionBar().setTitle("1".equals(type) ? R.string.address_title_drop : R.string.address_title_pickup);
        initUI();

        requestParams = new RequestParams();
        // The customer id is read from the shared User instance.
        requestParams.add("customer_id", User.getSharedInstance().getCustomer_id());
        execute(requestParams, Constants.API_GET_RECENT_ADDRESS, Constants.GET_RECENT_ADDRESS, false);
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {
        // Null replies, other request codes, error replies and replies without an address list are
        // all ignored, leaving recentAddresses as it was.
        if (jsonstring != null && requestCode.equals(Constants.GET_RECENT_ADDRESS)) {
            AddressHistoryResponse addressHistoryResponse = new AddressHistoryAssembler().assembleFromJson(jsonstring);
            if (!addressHistoryResponse.isError() && addressHistoryResponse.getAddress() != null) {
                recentAddresses = addressHistoryResponse.getAddress();
                setUI();
            }
        }
    }

    @Override
    public void initUI() {
        address_input = (EditText) findViewById(R.id.address_input);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        addressHistoryAdapter = new AddressHistoryAdapter(this, addresses, type);
        recyclerView.setAdapter(addressHistoryAdapter);
        address_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilding on every edit keeps the typed row current; typing "Park St" makes the
                // list "Park St" followed by the recent addresses.
                setUI();
            }
        });
    }

    /**
     * Rebuilds the rows in the adapter's own list: the typed address, if any, then the recent ones.
     */
    @Override
    public void setUI() {
        addresses.clear();
        String typed = address_input.getText().toString().trim();
        // Blank or whitespace-only input adds no row.
        if (!typed.equals("")) {
            addresses.add(typed);
        }
        addresses.addAll(recentAddresses);
        addressHistoryAdapter.notifyDataSetChanged();
    }
}
