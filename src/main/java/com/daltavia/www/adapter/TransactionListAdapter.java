/*
 * Shows wallet transactions in a RecyclerView, one row per Transaction, each with a credit or
 * debit badge, its amount, summary and creation date. getItemCount caps the rows at two when the
 * hosting Activity is a WalletActivity. onBindViewHolder uses that same count to hide the divider
 * under the last row shown. In any other Activity the whole list is shown, and a null list shows
 * nothing.
 */
package com.daltavia.www.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.activity.WalletActivity;
import com.daltavia.www.model.request.Transaction;

import java.util.ArrayList;

public class TransactionListAdapter extends RecyclerView.Adapter<TransactionListAdapter.CustomViewHolder> {

    private ArrayList<Transaction> transactions;
    /**
     * Kept as an Activity so getItemCount can check whether it is the wallet screen.
     */
    private Activity context;

    // Provide a suitable constructor (depends on the kind of dataset)
    public TransactionListAdapter(Activity context, ArrayList<Transaction> transactionArrayList) {
        this.context = context;
        transactions = transactionArrayList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.transection_list_row, null);

        CustomViewHolder viewHolder = new CustomViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {
        //Get current transaction from the list
        Transaction transactionDetail = transactions.get(position);

        // The type is compared after lower-casing, so "CREDIT" or "Credit" also count as credit;
        // any other value gets the debit background.
        if (transactionDetail.getTransaction_type().toLowerCase().equals("credit"))
            customViewHolder.cr.setBackgroundResource(R.drawable.cr);
        else
            customViewHolder.cr.setBackgroundResource(R.drawable.dr);
        // The amount view shows the transaction's balance value.
        customViewHolder.amount.setText(transactionDetail.getBalance());
        customViewHolder.reffer_reward.setText(transactionDetail.getSummary());
        customViewHolder.date.setText(transactionDetail.getDate_created());

        // This compares with the capped count, not the list size: on the wallet screen with five
        // transactions, position 1 is last and loses its divider.
        if (position == getItemCount() - 1) {
            customViewHolder.horizontalBar.setVisibility(View.INVISIBLE);
        } else {
            customViewHolder.horizontalBar.setVisibility(View.VISIBLE);
        }
    }

    // The wallet screen shows at most two transactions
    @Override
    public int getItemCount() {
        int size = 0;
        if (transactions != null) {
            size = transactions.size();
            // E.g. seven transactions give 2 on WalletActivity and 7 in any other Activity.
            if (size > 2 && context instanceof WalletActivity)
                size = 2;
        }
        return size;
    }

    /**
     * Looks up each row view once by id when the holder is created.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView cr, amount, reffer_reward, date;
        protected View horizontalBar;

        public CustomViewHolder(View view) {
            super(view);
            this.cr = (TextView) view.findViewById(R.id.cr_transetion_list_row);
            this.amount = (TextView) view.findViewById(R.id.amount_transection_list_row);
            this.reffer_reward = (TextView) view.findViewById(R.id.reffer_reward_transection_list_row);
            this.date = (TextView) view.findViewById(R.id.date_transection_list_row);
            this.horizontalBar = view.findViewById(R.id.horizontalBar);
        }

    }
}
