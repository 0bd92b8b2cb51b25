/*
 * Lists the user's wallet transactions. onCreateView attaches an empty adapter through initUI,
 * then posts the wallet-transactions request through BaseFragment.execute. onResponseFetched
 * parses the reply with TransactionAssembler and replaces the adapter with one that holds the
 * returned list. Unlike the ride lists, there is no empty-state view, and setUI does nothing.
 */
package com.daltavia.www.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltavia.www.R;
import com.daltavia.www.adapter.TransactionListAdapter;
import com.daltavia.www.assembler.TransactionAssembler;
import com.daltavia.www.model.request.Transaction;
import com.daltavia.www.model.response.TransactionResponse;
import com.daltavia.www.utitlities.Constants;

import java.util.ArrayList;

public class AllTransactionFragment extends BaseFragment {
    TransactionAssembler transactionAssembler;
    TransactionResponse transactionResponse;

    public AllTransactionFragment() {
        // Required empty public constructor
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.all_ride_transaction_fragment, container, false);
        // initUI runs first, so recyclerView is assigned before the asynchronous reply reaches
        // onResponseFetched.
        initUI(v);
        execute(data, Constants.API_GET_WALLET_TRANSACTIONS, Constants.GET_WALLET_TRANSACTIONS);
        return v;
    }

    @Override
    public void setUI() {

    }

    @Override
    public void initUI(View v) {

        // Keeps an existing adapter when the view is recreated, so the list is not reset to empty.
        if (transactionListAdapter == null) {
            transactionListAdapter = new TransactionListAdapter(getActivity(), new ArrayList<Transaction>());
        }
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(transactionListAdapter);
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {
        // Only the wallet-transactions reply is handled; any other request code falls through
        // without effect.
        if (requestCode.equals(Constants.GET_WALLET_TRANSACTIONS)) {
            transactionAssembler = new TransactionAssembler();
            transactionResponse = transactionAssembler.assembleFromJson(jsonstring);
            ArrayList<Transaction> transactionArrayList = transactionResponse.getTransaction();
            // A new adapter with the parsed list replaces the placeholder. Whatever getTransaction
            // returns is passed straight to it.
            transactionListAdapter = new TransactionListAdapter(getActivity(), transactionArrayList);
            recyclerView.setAdapter(transactionListAdapter);
            // setUI has an empty body here; the call only satisfies the base-class pattern.
            setUI();
        }

    }
}
