/*
 * Handles the install referrer broadcast: the "referrer" extra is split on "&" and "=" into
 * alternating keys and values. The token after the first "code" key is saved as "sponsorId" in
 * shared preferences and also copied into the static AddMobileNumberActivity.referralCode.
 */
package com.daltavia.www.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.daltavia.www.activity.AddMobileNumberActivity;
import com.daltavia.www.utitlities.Utilities;

public class InstallReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String referrer = intent.getExtras().getString("referrer");
		Log.w("TEST", "Referrer is: " + referrer);

		if (referrer != null && referrer.split("[&=]").length > 0) {
			// For "src=x&code=AB12" the tokens are [src, x, code, AB12], so k=2 matches and AB12
			// is stored; a trailing "code" with no value after it is skipped.
			for (int k = 0; k < referrer.split("[&=]").length; k++) {
				// the referrer holds key=value pairs joined by "&"; the value following the "code" key is the sponsor's referral code
				if (referrer.split("[&=]")[k].equals("code") && k + 1 < referrer.split("[&=]").length) {
					Utilities.writeToSharedPref(context, "sponsorId",
							referrer.split("[&=]")[k + 1]);
					AddMobileNumberActivity.referralCode = referrer.split("[&=]")[k + 1];
					Log.w("sponsorId", referrer.split("[&=]")[k + 1]);
					break;
				}
			}
		}
	}
}
