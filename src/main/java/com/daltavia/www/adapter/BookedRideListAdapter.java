/*
 * Lists the user's past and booked rides, each row showing start city, end city, date and a status
 * icon chosen from the order status code. Tapping a row hands its OrderHistory to
 * BookingConfirmationActivity through a static field and starts that screen. Rides with status "1"
 * also get a dots button, which opens a popup menu whose cancel item passes the order to
 * MyRidesActivity.cancelDetails. Reflection forces that popup to show item icons.
 */
package com.daltavia.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.activity.BookingConfirmationActivity;
import com.daltavia.www.activity.MyRidesActivity;
import com.daltavia.www.model.request.OrderHistory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class BookedRideListAdapter extends RecyclerView.Adapter<BookedRideListAdapter.CustomViewHolder> {
    private Context context;
    /**
     * Orders backing the rows; row i binds orderHistories.get(i), and a null list yields zero
     * rows.
     */
    private ArrayList<OrderHistory> orderHistories;
    private String type;

    public BookedRideListAdapter(Context context, ArrayList<OrderHistory> orderHistoryArrayList, String type) {
        this.context = context;
        this.orderHistories = orderHistoryArrayList;
        this.type = type;
    }

    @Override
    public BookedRideListAdapter.CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.ride_list_row, null);
        BookedRideListAdapter.CustomViewHolder viewHolder = new BookedRideListAdapter.CustomViewHolder(v);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int position) {

        final OrderHistory orderHistory = orderHistories.get(position);
        customViewHolder.start_point.setText(orderHistory.getStart_city());
        customViewHolder.end_point.setText(orderHistory.getEnd_city());
        customViewHolder.date.setText(orderHistory.getDate());
        customViewHolder.start_point.setText(orderHistory.getStart_city());
        // Status and dots are reset on every bind because view holders are reused; without the
        // reset, a row that earlier showed another ride would keep its icon or its menu button.
        customViewHolder.status.setVisibility(View.VISIBLE);


        customViewHolder.dots.setVisibility(View.GONE);
        // Status codes compare as strings: "4" shows the cancelled image, "3" the completed image,
        // and anything else hides the icon but keeps its space. The status must be non-null or
        // equals throws.
        if (orderHistory.getOrder_status().equals("4"))
            customViewHolder.status.setImageResource(R.drawable.cancelled);
        else if (orderHistory.getOrder_status().equals("3"))
            customViewHolder.status.setImageResource(R.drawable.completed);
        else {
            customViewHolder.status.setVisibility(View.INVISIBLE);
        }
        // Only status "1" gets the menu. For example, a ride with status "1" shows no status icon
        // and a visible dots button, while one with "3" shows the completed icon and no dots.
        if (orderHistory.getOrder_status().equals("1")) {
            customViewHolder.dots.setVisibility(View.VISIBLE);
            customViewHolder.dots.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopup(view, position);
                }
            });

        }
        customViewHolder.llayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order travels through a static field rather than the intent, so it must be
                // set before startActivity.
                BookingConfirmationActivity.orderHistory = orderHistory;
                Intent navIntent = new Intent(context, BookingConfirmationActivity.class);
                // The new-task flag lets startActivity run when context is not an Activity.
                navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(navIntent);

            }
        });

    }

    /**
     * Builds the cancel popup anchored on the row's dots view and routes its cancel item to the
     * hosting activity.
     */
    private void showPopup(View v, final int position) {
        View menuItemView = v.findViewById(R.id.dots);
        PopupMenu popup = new PopupMenu(context, menuItemView);
        // Icons are forced before the menu is inflated and shown; if the reflection fails, the
        // menu still appears without forced icons.
        setForceShowIcon(popup);
        MenuInflater inflate = popup.getMenuInflater();
        inflate.inflate(R.menu.main, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // The context must be a MyRidesActivity here or the cast throws; position is
                    // the one captured when the row was bound.
                    case R.id.action_cancel:
                        ((MyRidesActivity) context).cancelDetails(orderHistories.get(position));
                        Log.e("position -- ", "" + position);
                        break;
                    default:
                        break;
                }
                // Returning false reports the item click as not consumed.
                return false;
            }
        });
        //displaying the popup
        popup.show();
    }

    /**
     * Scans the PopupMenu's declared fields for one named "mPopup", makes it accessible and reads
     * the helper object it holds. It then looks up that object's public setForceShowIcon(boolean)
     * and invokes it with true. The loop stops at the first match. Any Throwable, such as a
     * missing field or method, is caught and printed, so no error reaches the caller.
     */
    public static void setForceShowIcon(PopupMenu popupMenu) {
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {

        return orderHistories != null ? orderHistories.size() : 0;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView start_point;
        protected TextView end_point;
        protected TextView date;
        protected ImageView status;
        protected ImageView dots;
        protected LinearLayout llayout;

        public CustomViewHolder(View view) {
            super(view);
            this.start_point = (TextView) view.findViewById(R.id.start_point_ride_list_row);
            this.end_point = (TextView) view.findViewById(R.id.end_point_ride_list_row);
            this.date = (TextView) view.findViewById(R.id.date_ride_list_row);
            this.status = (ImageView) view.findViewById(R.id.status_ride_list_row);
            this.dots = (ImageView) view.findViewById(R.id.dots);
            // The whole row layout is the click target that opens the booking details.
            this.llayout = (LinearLayout) view.findViewById(R.id.llayout);
        }
    }
}
