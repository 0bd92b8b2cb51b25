/*
 * Shows a list of address strings and, when a row is tapped, stores that address in the shared
 * Booking as either the pickup or the drop-off point, then closes the hosting activity. The type
 * string given at construction picks the role: "0" fills the pickup fields and "1" fills the
 * drop-off fields. Any other value, including null, stores nothing but still closes the screen.
 * The coordinates come from geocoding the address text through Utilities.getLocationFromAddress.
 */
package com.daltavia.www.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.model.request.Booking;
import com.daltavia.www.utitlities.Utilities;

import java.util.ArrayList;

public class AddressHistoryAdapter extends RecyclerView.Adapter<AddressHistoryAdapter.CustomViewHolder> {
    /**
     * Address strings shown one per row; a null list yields zero rows.
     */
    ArrayList<String> data;
    /**
     * Held as an Activity so the click handler can finish it once the choice is stored.
     */
    Activity context;
    private String type;


    public AddressHistoryAdapter(Activity context, ArrayList<String> address, String type) {
        this.context = context;
        this.data = address;
        this.type=type;
    }

    @Override
    public AddressHistoryAdapter.CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.address_history_list_row, null);
        AddressHistoryAdapter.CustomViewHolder viewHolder = new AddressHistoryAdapter.CustomViewHolder(v);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        // The position is captured final at bind time, so the click reads the address the row
        // showed when it was bound.
        holder.address.setText(data.get(position));
        holder.predictedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two checks are separate ifs, but "0" and "1" cannot both match, so at most
                // one branch runs.
                if (type!=null&&type.equals("0")) {
                    Booking.getSharedInstance().setPick_up_location(data.get(position));
                    // The address is geocoded once for the latitude and again for the longitude,
                    // so both calls must resolve the same text to a non-null location.
                    Booking.getSharedInstance().setPickLat(Utilities.getLocationFromAddress(context, data.get(position)).latitude);
                    Booking.getSharedInstance().setPickLng(Utilities.getLocationFromAddress(context, data.get(position)).longitude);
                }if (type!=null&&type.equals("1")) {
                    Booking.getSharedInstance().setDrop_off_location(data.get(position));
                    Booking.getSharedInstance().setDropLat(Utilities.getLocationFromAddress(context, data.get(position)).latitude);
                    Booking.getSharedInstance().setDropLng(Utilities.getLocationFromAddress(context, data.get(position)).longitude);
                }
                // Runs for every type, returning to the activity that opened this screen.
                context.finish();
            }
        });
    }



    @Override
    public int getItemCount() {

        return data != null ? data.size() : 0;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView address;
        protected ImageView image;
        protected RelativeLayout predictedRow;


        public CustomViewHolder(View view) {
            super(view);
            this.address = (TextView) view.findViewById(R.id.address);
            this.image = (ImageView) view.findViewById(R.id.image);
            this.predictedRow = (RelativeLayout) view.findViewById(R.id.predictedRow);

        }
    }
}
