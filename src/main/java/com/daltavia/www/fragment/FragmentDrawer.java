/*
 * onCreateView builds one drawer row per string in nav_drawer_labels into a static list and wires
 * the rows through NavigationDrawerAdapter to the listener given by setDrawerListener. It also
 * fills the header from the shared User. setUp, called by the host with its DrawerLayout and
 * Toolbar, attaches an ActionBarDrawerToggle that refreshes the options menu on open and close and
 * fades the toolbar while the drawer slides. While the drawer slides, the host is cast to
 * MainActivity.
 */
package com.daltavia.www.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.activity.MainActivity;
import com.daltavia.www.model.request.User;

import info.androidhive.materialdesign.adapter.NavigationDrawerAdapter;
import info.androidhive.materialdesign.model.NavDrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation drawer. Its header shows the signed-in user's name, email, wallet balance and offers,
 * or a guest view; its rows report a tap to the FragmentDrawerListener.
 */
public class FragmentDrawer extends Fragment {

    private static String TAG = FragmentDrawer.class.getSimpleName();
    /**
     * Because this list is static, getData returns the list from the most recently created view,
     * and null before any view exists.
     */
    private static ArrayList<NavDrawerItem> navDrawerItemArrayList;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private NavigationDrawerAdapter adapter;
    private View containerView;
    private FragmentDrawerListener drawerListener;
    TextView email;
    TextView name;
    TextView hippo_cash_balance_wallet, totalOfferAndFreeRides;

    public FragmentDrawer() {

    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    public static List<NavDrawerItem> getData() {
        return navDrawerItemArrayList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Everything runs in one try. On a failure the message is logged and the layout is
        // returned as far as it was built, or null if inflation itself failed.
        View layout = null;
        try {
            layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
            name = (TextView) layout.findViewById(R.id.name);
            email = (TextView) layout.findViewById(R.id.email);
            hippo_cash_balance_wallet = (TextView) layout.findViewById(R.id.hippo_cash_balance_wallet);
            totalOfferAndFreeRides = (TextView) layout.findViewById(R.id.totalOfferAndFreeRides);
            navDrawerItemArrayList = new ArrayList<>();
            for (String title : getResources().getStringArray(R.array.nav_drawer_labels)) {
                navDrawerItemArrayList.add(new NavDrawerItem(title));
            }
            // The listener is set after this view is made, so a row reaches it when tapped.
            adapter = new NavigationDrawerAdapter(getActivity(), getData(), new FragmentDrawerListener() {
                @Override
                public void onDrawerItemSelected(View view, int position) {
                    drawerListener.onDrawerItemSelected(view, position);
                }
            });
            RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.nav_drawer_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);

            // A non-null, non-empty customer id selects the signed-in header; the wallet balance
            // is appended to the rs string with no separator.
            if (User.getSharedInstance().getCustomer_id() != null &&
                    !User.getSharedInstance().getCustomer_id().equals("")) {
                name.setText(User.getSharedInstance().getName());
                email.setText(User.getSharedInstance().getEmail());
                hippo_cash_balance_wallet.setText(getString(R.string.rs) + User.getSharedInstance().getWallet_balance());
                totalOfferAndFreeRides.setText(User.getSharedInstance().getTotalOfferAndFreeRides());
            } else {
                // The guest header shows the rupee_with_zero string and an empty offer line, and
                // hides the email view.
                hippo_cash_balance_wallet.setText(getString(R.string.rupee_with_zero));
                totalOfferAndFreeRides.setText("");
                name.setText("Guest");
                email.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.d("Error : ", e.getMessage());
        }
        return layout;
    }

    /**
     * This must be called after the fragment is attached, because it reads the activity and its
     * views through getActivity; fragmentId names the drawer container in the activity layout.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Alpha falls from 1 when closed to 0.5 when fully open; at slideOffset 0.4 it is
                // 0.8. Each slide event also calls mapReleased on the host.
                toolbar.setAlpha(1 - slideOffset / 2);
                ((MainActivity) getActivity()).mapReleased();
            }
        };

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted so it runs after the drawer layout has handled its current state,
        // which keeps the toggle icon matched to open or closed.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }
}
