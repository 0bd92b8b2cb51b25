/*
 * Holds one wallet entry in four String fields, each with a getter and a setter that store and
 * return the reference unchanged.
 */
package com.daltavia.www.model.request;

/**
 * One wallet transaction; transaction_type is "Credit" or "Debit". All fields stay null until
 * set.
 */
public class Transaction {
    String balance;
    /**
     * Stored as given; nothing here checks it against the two expected words, so differences in
     * case or spelling pass through.
     */
    String transaction_type;
    String summary;
    String date_created;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }
}
