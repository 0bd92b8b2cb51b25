/*
 * Shows the wallet balance and a list of wallet transactions. initUI sets up the RecyclerView and
 * requests GET_WALLET_TRANSACTIONS; when that reply arrives onResponseFetched fills the list, and
 * updateWallet chains a GET_VERSION_DETAILS request whose reply refreshes cached settings
 * including wallet_balance. Every reply ends in setUI, which shows the balance held by the User
 * singleton. recyclerView, requestParams, the assemblers and versionResponse are inherited fields.
 */
package com.daltavia.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.adapter.TransactionListAdapter;
import com.daltavia.www.assembler.TransactionAssembler;
import com.daltavia.www.assembler.VersionAssembler;
import com.daltavia.www.model.request.Transaction;
import com.daltavia.www.model.request.User;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class WalletActivity extends BaseActivity {

    /**
     * Replaced with a fresh list on each transactions reply.
     */
    ArrayList<Transaction> transactionArrayList;
    TextView see_all_wallet;
    TextView hippo_cash_balance_wallet;

    TransactionListAdapter transactionListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Loads the stored user before initUI sends its first request; onStart reads it again each
        // time the screen becomes visible.
        Utilities.readUserFromSharedPref(getApplicationContext());
        initUI();
    }


    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {

        if(jsonstring != null && requestCode.equals(Constants.GET_WALLET_TRANSACTIONS)){
            transactionAssembler = new TransactionAssembler();
            transactionArrayList = transactionAssembler.assembleFromJson(jsonstring).getTransaction();
            // A new adapter is built per reply rather than updating the old one.
            transactionListAdapter = new TransactionListAdapter(this,transactionArrayList);
            recyclerView.setAdapter(transactionListAdapter);
            // Chains the version request only after transactions arrive, so the two replies come
            // in that order.
            updateWallet();
        }
        // Writes the same keys as the splash screen except secret_key and max_hippocash_limit.
        if(jsonstring!=null&& requestCode.equals(Constants.GET_VERSION_DETAILS))
        {
            versionAssembler=new VersionAssembler();
            versionResponse=versionAssembler.assembleFromJson(jsonstring);
            if(!versionResponse.isError())
            {
                Utilities.writeToSharedPref(getApplicationContext(),"fare_note",versionResponse.getFare_note().replace("u2022","\n"+getString(R.string.bullet)));
                Utilities.writeToSharedPref(getApplicationContext(),"service_tax",versionResponse.getService_tax());
                Utilities.writeToSharedPref(getApplicationContext(),"refer_share_text",versionResponse.getRefer_share_text().replace("u2022",getString(R.string.rupee)));
                Utilities.writeToSharedPref(getApplicationContext(),"offers_screen_text",versionResponse.getOffers_screen_text().replace("u2022",getString(R.string.rupee)));
                Utilities.writeToSharedPref(getApplicationContext(),getString(R.string.server_text_refernearn),versionResponse.getRefer_and_earn().replace("u2022",getString(R.string.rupee)));
                Utilities.writeToSharedPref(getApplicationContext(),"hippocash_screen",versionResponse.getHippocash_screen().replace("u2022",getString(R.string.rupee)));
                Utilities.writeToSharedPref(getApplicationContext(),"wallet_balance",User.getSharedInstance().getWallet_balance());
                Utilities.writeToSharedPref(getApplicationContext(),"cities",versionResponse.getCities());
            }
        }

        // Runs for every reply, including null ones and either request code, so the label always
        // reflects the singleton's balance.
        setUI();
    }

    @Override
    public void initUI() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        see_all_wallet = (TextView)findViewById(R.id.see_all_wallet);
        hippo_cash_balance_wallet = (TextView)findViewById(R.id.hippo_cash_balance_wallet);

        // Empty params, unlike updateWallet which adds api_key; the request code routes the reply
        // to the first branch of onResponseFetched.
        requestParams = new RequestParams();
        execute(requestParams,Constants.API_GET_WALLET_TRANSACTIONS,Constants.GET_WALLET_TRANSACTIONS,true);
    }

    @Override
    public void setUI() {

        hippo_cash_balance_wallet.setText(User.getSharedInstance().getWallet_balance());
    }

    /**
     * The View parameter matches the signature android:onClick handlers need.
     */
    public void get_all_transcation(View v){
        Intent navIntent = new Intent(getApplicationContext(),WalletTransactionsActivity.class);
        startActivity(navIntent);
    }

    public void referAndEarn(View v){
        Intent navigationReffer = new Intent(this,ReferAndEarnActivity.class);
        startActivity(navigationReffer);
    }

    public void updateWallet(){

        requestParams=new RequestParams();
        requestParams.add("api_key",User.getSharedInstance().getApi_key());
        execute(requestParams,Constants.API_GET_VERSION_DETAILS,Constants.GET_VERSION_DETAILS,false);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rereads the stored user so a balance changed on another screen is picked up on return.
        Utilities.readUserFromSharedPref(getApplicationContext());
    }
}
