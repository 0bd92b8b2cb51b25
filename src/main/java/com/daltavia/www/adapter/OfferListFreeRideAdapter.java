/*
 * Lists offers with code, title and a description that a tap on the arrow expands or collapses.
 * Rows carry no selection; binding fills the three texts and sets the toggle listener.
 */
package com.daltavia.www.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.model.request.Offer;

import java.util.ArrayList;

public class OfferListFreeRideAdapter extends RecyclerView.Adapter<OfferListFreeRideAdapter.CustomViewHolder> {
    private Activity context;
    private ArrayList<Offer> offers;
    private int lastCheckedPosition = -1;

    public OfferListFreeRideAdapter(Activity context, ArrayList<Offer> offerArrayList) {
        this.context = context;
        this.offers = offerArrayList;
    }

    @Override
    public OfferListFreeRideAdapter.CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.offer_list_row_free_ride, null);
        OfferListFreeRideAdapter.CustomViewHolder viewHolder = new OfferListFreeRideAdapter.CustomViewHolder(v);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int position) {
        final Offer offer = offers.get(position);
        customViewHolder.code_offer.setText(offer.getCode());
        customViewHolder.use_save.setText(offer.getTitle());
        customViewHolder.desc_offer.setText(offer.getDescription());
        // Collapsed description (GONE) becomes VISIBLE with up_arrow; a second tap hides it again
        // and restores down_arrow.
        customViewHolder.dropIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (customViewHolder.detail_offer_list_row.getVisibility() == View.GONE) {
                    customViewHolder.detail_offer_list_row.setVisibility(View.VISIBLE);
                    customViewHolder.expandable_button_offer_list_row.setBackgroundResource(R.drawable.up_arrow);
                } else {
                    customViewHolder.detail_offer_list_row.setVisibility(View.GONE);
                    customViewHolder.expandable_button_offer_list_row.setBackgroundResource(R.drawable.down_arrow);

                }
            }
        });

    }


    @Override
    public int getItemCount() {

        // A null list yields zero rows instead of failing.
        return offers != null ? offers.size() : 0;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView code_offer;
        protected TextView use_save;
        protected TextView desc_offer;
        ImageView expandable_button_offer_list_row;
        ImageView dropIcon;
        TextView detail_offer_list_row;
        public CustomViewHolder(View view) {
            super(view);
            this.code_offer = (TextView) view.findViewById(R.id.code_offer_list_row);
            this.detail_offer_list_row = (TextView) view.findViewById(R.id.detail_offer_list_row);
            this.use_save = (TextView) view.findViewById(R.id.use_save_offer_list_row);
            // Same view as detail_offer_list_row, so the expanded area is the description text
            // itself.
            this.desc_offer = (TextView) view.findViewById(R.id.detail_offer_list_row);
            this.expandable_button_offer_list_row = (ImageView) view.findViewById(R.id.expandable_button_offer_list_row);
            // Same view as expandable_button_offer_list_row, so tapping the arrow changes its own
            // background.
            this.dropIcon = (ImageView) view.findViewById(R.id.expandable_button_offer_list_row);

        }
    }

}
