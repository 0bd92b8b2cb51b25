/*
 * Lists coupon offers with code, title and an expandable description, plus a radio button for
 * choosing one. Selection works as a single choice: a button click records the row's adapter
 * position and rebinds every row, and binding checks only the row at lastCheckedPosition. When a
 * button becomes checked, the offer's code, value and type are written into static views of
 * ApplyCouponActivity. Inside OfferActivity the radio button is hidden, so offers there can only
 * be read.
 */
package com.daltavia.www.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.activity.ApplyCouponActivity;
import com.daltavia.www.activity.OfferActivity;
import com.daltavia.www.model.request.Offer;

import java.util.ArrayList;

public class OfferListAdapter extends RecyclerView.Adapter<OfferListAdapter.CustomViewHolder> {
    private Activity context;
    private ArrayList<Offer> offers;
    /**
     * Starts at -1, which matches no position, so no row is checked at first.
     */
    private int lastCheckedPosition = -1;

    public OfferListAdapter(Activity context, ArrayList<Offer> offerArrayList) {
        this.context = context;
        this.offers = offerArrayList;
    }

    @Override
    public OfferListAdapter.CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.offer_list_row, viewGroup, false);
        OfferListAdapter.CustomViewHolder viewHolder = new OfferListAdapter.CustomViewHolder(v);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int position) {
        final Offer offer = offers.get(position);
        try {
            // INVISIBLE rather than GONE keeps the button's space, so rows keep the same layout in
            // both activities.
            if (context instanceof OfferActivity) {
                customViewHolder.radio_coupons.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Log.d("Err", e.getMessage());
        }
        customViewHolder.code_offer.setText(offer.getCode());
        customViewHolder.use_save.setText(offer.getTitle());
        customViewHolder.desc_offer.setText(offer.getDescription());
        // Toggles the description between GONE and VISIBLE and swaps the arrow to match: a
        // collapsed row opens with up_arrow, and an open one collapses with down_arrow.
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
        // The listener of the offer this row showed before is dropped first, so setChecked cannot
        // copy that offer.
        customViewHolder.radio_coupons.setOnCheckedChangeListener(null);
        customViewHolder.radio_coupons.setChecked(position == lastCheckedPosition);
        customViewHolder.radio_coupons.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    // coupon_code is written only when it is set, while value and type are always
                    // written, so those static views must exist whenever a row is checked.
                    if (ApplyCouponActivity.coupon_code != null) {
                        ApplyCouponActivity.coupon_code.setText(offer.getCode());
                    }
                    ApplyCouponActivity.value.setText(offer.getValue());
                    ApplyCouponActivity.type.setText(offer.getType());
                }
            }
        });

    }


    @Override
    public int getItemCount() {

        return offers != null ? offers.size() : 0;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView code_offer;
        protected TextView use_save;
        protected TextView desc_offer;
        ImageView expandable_button_offer_list_row;
        ImageView dropIcon;
        TextView detail_offer_list_row;
        RadioButton radio_coupons;

        public CustomViewHolder(View view) {
            super(view);
            this.code_offer = (TextView) view.findViewById(R.id.code_offer_list_row);
            this.detail_offer_list_row = (TextView) view.findViewById(R.id.detail_offer_list_row);
            this.use_save = (TextView) view.findViewById(R.id.use_save_offer_list_row);
            // Looks up the same id as detail_offer_list_row, so the area the arrow expands is the
            // description text.
            this.desc_offer = (TextView) view.findViewById(R.id.detail_offer_list_row);
            this.expandable_button_offer_list_row = (ImageView) view.findViewById(R.id.expandable_button_offer_list_row);
            // Same view as expandable_button_offer_list_row, so the tapped arrow changes its own
            // background.
            this.dropIcon = (ImageView) view.findViewById(R.id.expandable_button_offer_list_row);
            radio_coupons= (RadioButton) view.findViewById(R.id.radio_coupons);
            this.radio_coupons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time, so the recorded index follows the row even after items
                    // have moved.
                    lastCheckedPosition = getAdapterPosition();
                    // Rebinds every row so the previously checked button is redrawn unchecked.
                    notifyItemRangeChanged(0, offers.size());

                }
            });
        }
    }

}
