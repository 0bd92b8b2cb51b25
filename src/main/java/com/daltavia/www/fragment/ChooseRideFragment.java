/*
 * Shows the ride-choice step of the booking flow: the chosen date and time, the cabs in Booking's
 * shared cab list, and a checkbox that applies wallet cash to the booking. All of its state lives
 * in the Booking and User singletons. The checkbox listener writes the wallet amount into Booking
 * and clears any coupon or discount, then setUI rebuilds the screen from those singletons. It must
 * be hosted by BookYourRideActivity, whose date-format, zoom and title methods setUI calls. It
 * sends no requests, so onResponseFetched is empty.
 */
package com.daltavia.www.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavia.www.R;
import com.daltavia.www.activity.BookYourRideActivity;
import com.daltavia.www.adapter.ChooseRideAdapter;
import com.daltavia.www.model.request.Booking;
import com.daltavia.www.model.request.User;
import com.daltavia.www.utitlities.Utilities;

public class ChooseRideFragment extends BaseFragment{

    private ChooseRideAdapter chooseRideAdapter;
    TextView time,date,payNow,coupons,wallet_amount,no_cab_text;
    CheckBox useHippoCash;
    public ChooseRideFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_choose_ride, container, false);
        // initUI must come first, because setUI writes to the views it finds.
        initUI(v);
        setUI();
        return v;
    }



    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {

    }

    @Override
    public void initUI(View v) {
        recyclerView =(RecyclerView) v.findViewById(R.id.recyclerView);
        time=(TextView)v.findViewById(R.id.time_choose_ride);
        date=(TextView)v.findViewById(R.id.date_choose_ride);
        payNow=(Button)v.findViewById(R.id.payNowButton_choose_ride);
        useHippoCash=(CheckBox)v.findViewById(R.id.use_hippo_cash_choose_ride);
        coupons=(TextView)v.findViewById(R.id.apply_coupons_choose_ride);
        wallet_amount=(TextView)v.findViewById(R.id.wallet_amount);
        // Preselects the first cab. The shared cab list must hold at least one entry here, since
        // get(0) on an empty list throws.
        Booking.getSharedInstance().setSelectedCab(Booking.getSharedInstance().getCabsArrayList().get(0));
        // The checkbox starts ticked only when Booking already carries a wallet amount other than
        // null, "" or "0". This runs before the listener is attached, so it does not trigger the
        // apply logic.
        if (Booking.getSharedInstance().getWallet()!=null&& !Booking.getSharedInstance().getWallet().equals("")&&!Booking.getSharedInstance().getWallet().equals("0")){
            useHippoCash.setChecked(true);
        }else {
            useHippoCash.setChecked(false);
        }

        useHippoCash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The balance counts as available only if it is set, non-empty, and neither "0"
                // nor "0.0". Otherwise a tick is undone in the else branch.
                if(User.getSharedInstance().getWallet_balance()!=null && !User.getSharedInstance().getWallet_balance().equals("")&& !User.getSharedInstance().getWallet_balance().equals("0")&& !User.getSharedInstance().getWallet_balance().equals("0.0")) {
                    // The toast shows on both ticking and unticking, as long as a balance exists.
                    Toast.makeText(getActivity(), "Hippocash "+(isChecked ? "Applied Successfully" : "Unapplied Successfully"), Toast.LENGTH_SHORT).show();
                    if (isChecked){
                        String hippoCashLimitText=Utilities.readFromSharedPref(getContext(), "max_hippocash_limit");
                        String walletBalanceText=User.getSharedInstance().getWallet_balance();
                        // A decimal balance is cut to whole rupees for the comparison; with no
                        // stored limit the whole balance is applied (the server keeps its cap).
                        int walletBalance=(int)Double.parseDouble(walletBalanceText);
                        int hippoCashLimit=hippoCashLimitText.equals("")?walletBalance:Integer.parseInt(hippoCashLimitText);
                        // Example: balance "250.75" and limit "100" give 250 >= 100, so the wallet
                        // becomes "100". Balance "80.5" with limit "100" gives 80 < 100, and the
                        // full string "80.5" is applied. Either branch removes any coupon and
                        // discount.
                        if(walletBalance>=hippoCashLimit){
                            Booking.getSharedInstance().setWallet(String.valueOf(hippoCashLimit));
                            Booking.getSharedInstance().setDiscount_amount(0.0);
                            Booking.getSharedInstance().setDiscount("0");
                            Booking.getSharedInstance().setCoupons("");
                            Booking.getSharedInstance().setCoupon_type("0");
                        }
                        else {
                            Booking.getSharedInstance().setWallet(User.getSharedInstance().getWallet_balance());
                            Booking.getSharedInstance().setDiscount_amount(0.0);
                            Booking.getSharedInstance().setDiscount("0");
                            Booking.getSharedInstance().setCoupons("");
                            Booking.getSharedInstance().setCoupon_type("0");
                        }
                    }else {
                        // Unticking only zeroes the wallet; a coupon cleared by an earlier tick is
                        // not restored.
                        Booking.getSharedInstance().setWallet("0");
                    }
                    try {
                        // setUI re-sets the checkbox from the new wallet value. setChecked fires
                        // this listener only when the state actually changes, so this does not
                        // loop. Any exception during the refresh is discarded.
                        setUI();
                    } catch (Exception e){

                    }
                }
                else if (isChecked) {
                    Utilities.toast(getActivity(), "Hippocash is not available");
                    // Unticking fires this listener again with isChecked false; with no balance,
                    // neither branch matches, so nothing more happens.
                    buttonView.setChecked(false);
                }
            }
        });

    }

    @Override
    public void setUI() {
        // Casts the host, so the fragment fails outside BookYourRideActivity.
        date.setText(((BookYourRideActivity)getActivity()).dateFormatConversion());
        time.setText(Booking.getSharedInstance().getDisplayTime());
        // Label reads the rupee sign, then "(limit/balance)", for example "(100/250.75)". The
        // limit part is empty when no limit is stored.
        wallet_amount.setText(getActivity().getString(R.string.rs)+" ("+Utilities.readFromSharedPref(getContext(), "max_hippocash_limit")+"/"+User.getSharedInstance().getWallet_balance()+")");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new adapter is built on every refresh from the current shared cab list.
        chooseRideAdapter=new ChooseRideAdapter(getActivity(),Booking.getSharedInstance().getCabsArrayList());
        recyclerView.setAdapter(chooseRideAdapter);
        // Ticked when the wallet amount is set and not "", "0" or "0.0". It is kept in step with
        // Booking after every listener change.
        if (Booking.getSharedInstance().getWallet()!=null&& !Booking.getSharedInstance().getWallet().equals("")&&!Booking.getSharedInstance().getWallet().equals("0")&&!Booking.getSharedInstance().getWallet().equals("0.0")){
            useHippoCash.setChecked(true);
        }else {
            useHippoCash.setChecked(false);
        }

        ((BookYourRideActivity)getActivity()).zoomIn();
        ((BookYourRideActivity)getActivity()).changeTitle("Choose Your Ride");
    }
}
