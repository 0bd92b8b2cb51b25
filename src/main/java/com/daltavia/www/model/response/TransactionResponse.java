package com.daltavia.www.model.response;

import com.daltavia.www.model.request.Transaction;

import java.util.ArrayList;

/**
 * Wraps the wallet transactions list, which stays null until set.
 */
public class TransactionResponse extends Response {
    ArrayList<Transaction> transaction;

    public ArrayList<Transaction> getTransaction() {
        return transaction;
    }

    public void setTransaction(ArrayList<Transaction> transaction) {
        this.transaction = transaction;
    }
}
