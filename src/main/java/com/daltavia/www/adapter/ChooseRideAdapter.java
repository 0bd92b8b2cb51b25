/*
 * Shows the available cabs with image, type, description, rounded fare and surge, and lets the
 * user pick one with a radio button. A static lastCheckedPosition, shared by every instance, holds
 * the selection. A button click records the row's adapter position and rebinds all rows, and
 * binding checks only the row at that position. When a button becomes checked, its listener stores
 * that row's cab as the selected cab in the shared Booking. The fare details link recomputes the
 * cab's amount and opens FairDetailsActivity, passing the cab through a static field.
 */
package com.daltavia.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.activity.FairDetailsActivity;
import com.daltavia.www.model.request.Booking;
import com.daltavia.www.model.request.Cabs;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChooseRideAdapter extends RecyclerView.Adapter<ChooseRideAdapter.CustomViewHolder> {
    private Context context;
    private ArrayList<Cabs> cabses;
    /**
     * Static, so it outlives any one adapter; the constructor resets it to 0, so each new list
     * starts with its first cab checked.
     */
    private static int lastCheckedPosition=0;

    public ChooseRideAdapter(Context context, ArrayList<Cabs> cabsArrayList) {
        this.context = context;
        this.cabses = cabsArrayList;
        lastCheckedPosition=0;
    }

    @Override
    public ChooseRideAdapter.CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.choose_ride_list_row, viewGroup, false);
        ChooseRideAdapter.CustomViewHolder viewHolder = new ChooseRideAdapter.CustomViewHolder(v);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int position) {
        final Cabs cabs = cabses.get(position);

        // The amount is computed before getPriceToShow is read, and the result is shown rounded to
        // a whole number; for example, 12.5 shows as 13.
        cabs.calculateAmount();
        customViewHolder.fare_ride_list_row.setText(String.valueOf(Math.round(cabs.getPriceToShow())));
        Picasso.with(context).load(cabs.getImage_url()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(customViewHolder.car_img_ride_list_row);
        customViewHolder.car_type_ride_list_row.setText(cabs.getType());
        // String comparison: exactly "1.0" hides the surge label while keeping its space, and
        // "1.5" shows it. The value must be non-null.
        if(cabs.getSurge_price().equals("1.0")){
            customViewHolder.surge.setVisibility(View.INVISIBLE);
        } else {
            customViewHolder.surge.setVisibility(View.VISIBLE);
        }
        customViewHolder.surge.setText(cabs.getSurge_price());
        customViewHolder.car_ex_ride_list_row.setText(cabs.getType_detail());
        customViewHolder.fare_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputed on click so the details screen sees current figures;
                // FairDetailsActivity.cabToShow is set before startActivity because the cab is not
                // in the intent.
                cabs.calculateAmount();
                Intent navIntent = new Intent(context, FairDetailsActivity.class);
                FairDetailsActivity.cabToShow=cabs;
                navIntent.putExtra("EXTRA_TAX_STRING", true);
                navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(navIntent);
            }
        });
        // Only the row at lastCheckedPosition is drawn as checked. The listener of the cab this
        // row showed before is dropped first, so setChecked cannot store that cab.
        customViewHolder.check_box_ride_list_row.setOnCheckedChangeListener(null);
        customViewHolder.check_box_ride_list_row.setChecked(position == lastCheckedPosition);
        customViewHolder.check_box_ride_list_row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Only a check writes the Booking, not an uncheck, so the cab checked last
                    // stays selected.
                    Booking.getSharedInstance().setSelectedCab(cabs);
                }
            }
        });


    }

    @Override
    public int getItemCount() {

        return cabses != null ? cabses.size() : 0;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView car_img_ride_list_row;
        TextView car_type_ride_list_row;
        TextView surge;
        TextView car_ex_ride_list_row;
        TextView fare_ride_list_row;
        RadioButton check_box_ride_list_row;
        TextView fare_details;
        public CustomViewHolder(View view) {
            super(view);
            this.car_img_ride_list_row = (ImageView) view.findViewById(R.id.car_img_ride_list_row);
            this.car_type_ride_list_row = (TextView) view.findViewById(R.id.car_type_ride_list_row);
            this.surge = (TextView) view.findViewById(R.id.surge);
            this.car_ex_ride_list_row = (TextView) view.findViewById(R.id.car_ex_ride_list_row);
            this.fare_ride_list_row = (TextView) view.findViewById(R.id.fare_ride_list_row);
            this.check_box_ride_list_row = (RadioButton) view.findViewById(R.id.check_box_ride_list_row);
            this.fare_details = (TextView) view.findViewById(R.id.fare_details);

            // Set once per holder, so getAdapterPosition gives the row's position at click time
            // rather than the one it was bound with.
            check_box_ride_list_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lastCheckedPosition = getAdapterPosition();
                    // Rebinds every row so the previously checked one is redrawn unchecked; for
                    // example, with three cabs and a tap on row 2, rows 0 and 1 bind unchecked and
                    // row 2 binds checked.
                    notifyItemRangeChanged(0, cabses.size());
                }
            });

        }
    }
}
