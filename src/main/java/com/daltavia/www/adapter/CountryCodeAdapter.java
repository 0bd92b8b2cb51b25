/*
 * Lists countries with their name and dialing code, and reports a tapped row's position back to
 * CountryCodeActivity.countrySelected.
 */
package com.daltavia.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.activity.CountryCodeActivity;
import com.daltavia.www.model.Country;

import java.util.ArrayList;

public class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<Country> countryArrayList;

    /**
     * The list must be non-null, since getItemCount reads its size directly.
     */
    public CountryCodeAdapter(Context context, ArrayList<Country> countryArrayList) {
        this.context = context;
        this.countryArrayList = countryArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_country, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.countryname.setText(countryArrayList.get(position).getCountryname());
        holder.countrycode.setText(countryArrayList.get(position).getCountrycode());

        // The position is captured at bind time, and the context must be a CountryCodeActivity or
        // the cast on click throws.
        holder.countryll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CountryCodeActivity) context).countrySelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView countrycode,countryname;
        LinearLayout countryll;
        public MyViewHolder(View itemView) {
            super(itemView);

            // The holder looks up the views once, so binding only sets text and the click
            // listener.
            countrycode = (TextView) itemView.findViewById(R.id.country_code);
            countryname = (TextView) itemView.findViewById(R.id.country_name);
            countryll = (LinearLayout) itemView.findViewById(R.id.linear_country_code);
        }
    }
}
