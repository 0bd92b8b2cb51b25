/*
 * Binds a list of drawer items to RecyclerView rows. Each row inflates nav_drawer_row and shows
 * the item's title. When tapped, it passes the tapped view and the holder's current adapter
 * position to the listener given at construction.
 */
package info.androidhive.materialdesign.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.fragment.FragmentDrawer;

import info.androidhive.materialdesign.model.NavDrawerItem;

import java.util.List;

/**
 * The navigation drawer's rows. Tapping a row reports its position to the drawer listener.
 */
public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {
    /**
     * The list is kept by reference, and getItemCount reads its size on each call, so changes to
     * it need a notify call to reach the screen.
     */
    List<NavDrawerItem> data;
    private LayoutInflater inflater;
    private FragmentDrawer.FragmentDrawerListener drawerListener;

    public NavigationDrawerAdapter(Context context, List<NavDrawerItem> data, FragmentDrawer.FragmentDrawerListener drawerListener) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.drawerListener = drawerListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.nav_drawer_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.title.setText(data.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time rather than using the bound position, so
                // a row that moved after binding reports the right index. It can be NO_POSITION
                // (-1) while the row is being removed.
                drawerListener.onDrawerItemSelected(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
