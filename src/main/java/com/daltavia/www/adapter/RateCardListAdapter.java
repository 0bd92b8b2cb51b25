/*
 * Fills a RecyclerView with one rate-card row per CabType. onCreateViewHolder inflates the row
 * layout, and the view holder looks up its views once. onBindViewHolder then copies the cab at
 * each position into those views and loads its picture through Picasso. The constructor stores the
 * caller's list by reference, so rows show what that list holds when they are bound, and a null
 * list shows no rows.
 */
package com.daltavia.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.model.CabType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RateCardListAdapter extends RecyclerView.Adapter<RateCardListAdapter.CustomViewHolder> {

    /**
     * Backing list shared with the caller; it may be null, which getItemCount treats as empty.
     */
    private ArrayList<CabType> cabses;
    /**
     * Used for the currency string and as Picasso's context while binding.
     */
    private Context context;

    // Provide a suitable constructor (depends on the kind of dataset)
    public RateCardListAdapter(Context context, ArrayList<CabType> cabsArrayList) {
        this.context = context;
        cabses = cabsArrayList;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row is not attached here; the RecyclerView attaches it
        // when it lays the row out.
        View layoutView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.rate_card_cab_detail, null);

        CustomViewHolder viewHolder = new CustomViewHolder(layoutView);
        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        // position always falls below getItemCount, so get stays in range as long as the list has
        // not shrunk since the last count.
        final CabType cabs = cabses.get(position);

        holder.cab_type.setText(cabs.getType());
        // The detail is put in brackets after the type, e.g. a detail of Sedan shows as "
        // (Sedan)".
        holder.cab_type_example.setText(" (" + cabs.getType_detail() + ")");
        // The price follows the rs string and a space, e.g. a price of 500 shows as that string,
        // then " 500".
        holder.cab_base_fare.setText(context.getString(R.string.rs) + " " + cabs.getPrice());
        holder.seat.setText(cabs.getSeat());
        holder.ac.setText(cabs.getAC());
        holder.bags.setText(cabs.getBaggage());
        holder.smoking.setText(cabs.getSmoking());
        // Picasso ties the request to the ImageView, so a recycled holder ends up with this cab's
        // image; the placeholder shows while loading and also stays if the load fails.
        Picasso.with(context).
                load(cabs.getCab_image()).
                error(R.drawable.placeholder).
                placeholder(R.drawable.placeholder).
                into(holder.car_img);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return cabses != null ? cabses.size() : 0;
    }

    /**
     * Finds each row view by id once per holder; ids missing from rate_card_cab_detail leave the
     * matching field null.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView cab_type, cab_type_example, cab_base_fare, seat, ac, bags, smoking;
        protected ImageView car_img;

        public CustomViewHolder(View view) {
            super(view);
            this.cab_type = (TextView) view.findViewById(R.id.cab_type);
            this.cab_type_example = (TextView) view.findViewById(R.id.cab_type_example);
            this.cab_base_fare = (TextView) view.findViewById(R.id.cab_base_fare);
            this.car_img = (ImageView) view.findViewById(R.id.cab_image);
            this.seat = (TextView) view.findViewById(R.id.seat);
            this.ac = (TextView) view.findViewById(R.id.ac);
            this.bags = (TextView) view.findViewById(R.id.bags);
            this.smoking = (TextView) view.findViewById(R.id.smoking);

        }

    }
}
