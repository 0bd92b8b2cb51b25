/*
 * Parses a transaction-list reply into a TransactionResponse. An error reply yields only its
 * message. Otherwise "transactions" is read as text and re-parsed as an array, and each element
 * becomes a Transaction with balance, type, summary and creation date.
 */
package com.daltavia.www.assembler;

import android.util.Log;

import com.daltavia.www.model.request.Transaction;
import com.daltavia.www.model.response.TransactionResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionAssembler {
    public TransactionResponse assembleFromJson(String userJSON) {
        TransactionResponse transactionResponse=new TransactionResponse();
        try {
            JSONObject mainJson = new JSONObject(userJSON);


            transactionResponse.setError(mainJson.getBoolean("error"));
            if (transactionResponse.isError()){
                transactionResponse.setMessage(mainJson.getString("message"));
            }else {
                // Using getString and then re-parsing accepts both a real array and a string
                // containing array text.
                JSONArray jsonArray = new JSONArray(mainJson.getString("transactions"));
                ArrayList<Transaction> transactionArrayList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Transaction transaction = new Transaction();
                    transaction.setBalance(jsonObject.getString("balance"));
                    transaction.setTransaction_type(jsonObject.getString("transaction_type"));
                    transaction.setSummary(jsonObject.getString("summary"));
                    transaction.setDate_created(jsonObject.getString("date_created"));

                    transactionArrayList.add(transaction);
                }
                // Attached only after all elements parse; any failure leaves the list unset and,
                // since the catch only logs, leaves the error flag as read.
                transactionResponse.setTransaction(transactionArrayList);
            }
        } catch (Exception e) {
            Log.d("e",e.getMessage());
        }
        return transactionResponse;
    }
}
