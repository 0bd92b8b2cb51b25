/*
 * Collects stateless helpers for the app: text log files under /sdcard, serialized objects in
 * private app storage, and key/value records in the SharedPreferences file "daltavia", plus date
 * formatting, hashing, email checks, dialing and geocoding. Most failures are caught and appended
 * through write to the "ErrorLog" text file, so callers get null, empty strings or default objects
 * instead of exceptions. The user, rate-ride and app-notification records each pair a writer with
 * a reader, and the two must use the same key strings. The clear methods for the last two records
 * store empty strings, which the readers' "" defaults make look the same as missing keys.
 * readUserFromSharedPref and clearBookingSharedInstance change process-wide singletons instead of
 * returning values.
 */
package com.daltavia.www.utitlities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.daltavia.www.model.AddressObj;
import com.daltavia.www.model.AppNotification;
import com.daltavia.www.model.CustomizeButton;
import com.daltavia.www.model.RateRideModal;
import com.daltavia.www.model.request.Booking;
import com.daltavia.www.model.request.User;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utilities {

	/***********************************
	 * Convert ArrayList<String> to Single String seperated with comma.
	 * *****************************************************************
	 */
	public String listToQueryList(ArrayList<String> anyList) {
		// Stays null when the list is empty, so callers get null rather than "" for no items; a
		// list of a and b gives 'a','b'.
		String queryString = null;
		try {
			int counter = 0;
			for (String item : anyList) {
				// The first item opens the string without a leading comma; every later item is
				// joined with ",'" so no trailing comma is left.
				if (counter == 0)
					queryString = "'" + item + "'";
				else
					queryString = queryString + ",'" + item + "'";
				counter++;
			}
		} catch (Exception ex) {
			// A null list throws when iterated, and that failure lands here, so the method returns
			// null and logs to ErrorLog.
			write("ErrorLog", "Encountered error in utilities list to query list." + ex.getMessage());
			queryString = null;
		}
		return queryString;
	}

	/**
	 * Copies the list into an array of the same length in iteration order, so a list of x and y
	 * gives an array of x and y; on any failure, such as a null list, it returns null.
	 */
	public static String[] listToStringArray(List<String> anyList) {
		String[] queryString = null;
		try {
			queryString = new String[anyList.size()];
			int counter = 0;
			for (String item : anyList) {
				queryString[counter] = item;
				counter++;
			}
		} catch (Exception ex) {
			write("ErrorLog", "Encountered error in utilities list to string array list." + ex.getMessage());
			queryString = null;
		}
		return queryString;
	}

	/******************************************
	 * Append a line to a txt file in SD card
	 *********************************************/
	public static Boolean write(String fname, String fcontent) {
		Boolean success = false;
		try {
			// Every name is mapped to a .txt file directly under /sdcard, the same path rule that
			// read and deleteFile use, so the same fname reaches the same file in all three.
			String fpath = "/sdcard/" + fname + ".txt";
			File file = new File(fpath);
			// If file does not exists, then create it
			if (!file.exists()) {
				file.createNewFile();
			}
			// The second argument opens the file in append mode, so each call adds one line after
			// the existing content instead of replacing it.
			FileWriter fw = new FileWriter(file.getAbsoluteFile(), true);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.append(fcontent + "\n");
			// Closing the buffered writer flushes it; the line only reaches the file once this
			// runs.
			bw.close();

			Log.d("Success", "Sucess");
			// Only reached after the append and close finish, so true means the line was written.
			success = true;
		} catch (IOException e) {
			// A failing error log must not log into itself again
			if (!"ErrorLog".equals(fname)) {
				write("ErrorLog", "Encountered error in utilities writing fname,fcontent " + e.getMessage());
			}
		}
		return success;
	}

	/*****************************************************
	 * Read the lines of a txt file in SD card
	 *******************************************************************/
	public static ArrayList<String> read(String fname, Boolean checkReference) {
		ArrayList<String> files = new ArrayList<String>();
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();

		try {
			String sCurrentLine;
			// A missing file raises FileNotFoundException, an IOException, so the method returns
			// null rather than an empty list.
			br = new BufferedReader(new FileReader("/sdcard/" + fname + ".txt"));

			sCurrentLine = br.readLine();
			while (sCurrentLine != null) {
				sb.append(sCurrentLine);
				if (checkReference) {
					File file = new File("/sdcard/" + sCurrentLine + ".txt");
					if (!file.exists() || (files.contains(sCurrentLine))) {
						// The next line has to be read before continue; otherwise the loop would
						// test the same line forever.
						sCurrentLine = br.readLine();
						continue;
					}
				}
				files.add(sCurrentLine);
				sCurrentLine = br.readLine();
			}
			br.close();
			// An existing but empty file gives an empty list, unlike a missing file, which gives
			// null.
			return files;
		} catch (IOException e) {
			write("ErrorLog", "Encountered error in utilities reading file." + e.getMessage());
		}
		return null;
	}

	public static void deleteFile(String fname) {
		try {
			File file = new File("/sdcard/" + fname + ".txt");
			// The boolean result of delete is not checked, so a missing file passes silently and
			// nothing is logged.
			file.delete();
		} catch (Exception ex) {
			write("ErrorLog", "Encountered error in utilities deleting file." + ex.getMessage());
		}
	}

	public static void toast(Context context, String value) {
		// Must be called on a thread that can show UI, since Toast displays right away.
		Toast.makeText(context, value, Toast.LENGTH_LONG).show();
	}

	/**
	 * Serializes the object with Java serialization into an app-private file named by className,
	 * replacing any earlier content. The object and everything it references must be Serializable,
	 * or writeObject throws an IOException, which is logged and leaves the file partly written.
	 */
	public static void saveToFile(Context context, String className, Object object) {


		// MODE_PRIVATE overwrites rather than appends, so each save keeps only the latest object
		// under that name.
		try (FileOutputStream fileOutputStream = context.openFileOutput(className, context.MODE_PRIVATE);
			 ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
			objectOutputStream.writeObject(object);
		} catch (IOException e) {

			write("ErrorLog", "Encountered error in utilities save to file." + e.getMessage());

		}

	}

	/**
	 * Reads back an object written by saveToFile under the same name; the caller must cast it.
	 * Returns null if the file is missing, unreadable, or holds a class not present in this build.
	 */
	public static Object readFromFile(Context context, String className) {
		Object object = null;

		try (FileInputStream fileInputStream = context.openFileInput(className);
			 ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {

			object = objectInputStream.readObject();
		} catch (IOException e) {
			write("ErrorLog", "Encountered error in utilities reading from file." + e.getMessage());
		} catch (ClassNotFoundException e) {
			write("ErrorLog", "Encountered error in utilities reading from file." + e.getMessage());

		}

		return object;
	}

	/**
	 * commit writes to disk synchronously before returning, so a following read in another process
	 * or after a crash sees the value.
	 */
	public static void writeToSharedPref(Context context, String key, String value) {
		SharedPreferences data = context.getSharedPreferences("daltavia", context.MODE_PRIVATE);
		Editor edit = data.edit();
		edit.putString(key, value);
		edit.commit();
	}

	/******************************************************
	 * Store the value followed by a comma in shared pref *
	 *********************************************************************/
	public static void appendToSharedPref(Context context, String key, String value) {
		SharedPreferences data = context.getSharedPreferences("daltavia", context.MODE_PRIVATE);
		Editor edit = data.edit();
		edit.putString(key, value + ",");
		edit.commit();
	}

	/*******************************************************************************
	 * Storing user object to hippo cab shared prefrences
	 * *****************************************************************************/
	public static void writeUserToSharedPref(Context context, User data) {
		SharedPreferences dataPreference = context.getSharedPreferences("daltavia", context.MODE_PRIVATE);
		Editor edit = dataPreference.edit();

		edit.putString("customer_id", data.getCustomer_id());
		edit.putString("email", data.getEmail());
		edit.remove("password"); // the password stays in memory only, never in the preferences
		edit.putString("name", data.getName());
		edit.putString("mobile", data.getMobile());
		edit.putString("mobile1", data.getMobile1());
		edit.putString("social_profile", data.getSocial_profile());
		edit.putString("google_access_token", data.getGoogle_access_token());
		edit.putString("device_id", data.getDevice_id());
		edit.putString("registration_id", data.getRegistration_id());
		edit.putString("device_type", data.getDevice_type());
		edit.putString("lat", data.getLat());
		edit.putString("invite_code", data.getInvite_code());
		edit.putString("api_key", data.getApi_key());
		// Login and verification flags are kept as strings, exactly as User returns them, not as
		// booleans.
		edit.putString("is_logged_in", data.getIs_logged_in());
		edit.putString("is_verified", data.getIs_verified());
		edit.putString("is_active", data.getIs_active());
		edit.putString("is_enable", data.getIs_enable());
		edit.putString("date_created", data.getDate_created());
		edit.putString("date_modified", data.getDate_modified());
		edit.putString("wallet_balance", data.getWallet_balance());
		edit.putString("lng", data.getLng());
		edit.putString("total_offer_and_free_rides", data.getTotalOfferAndFreeRides());
		// commit is synchronous, so the user record is on disk before callers move on, for example
		// to another screen that reads it.
		edit.commit();
	}

	/**
	 * Removes every key in the "daltavia" file, including the user, rate-ride and notification
	 * records, not just the user.
	 */
	public static void clearSharedPref(Context context) {
		SharedPreferences data = context.getSharedPreferences("daltavia", context.MODE_PRIVATE);
		Editor edit = data.edit();
		edit.clear();
		edit.commit();
	}

	public static void clearfromshared(Context context, String key) {
		SharedPreferences data = context.getSharedPreferences("daltavia", context.MODE_PRIVATE);
		Editor edit = data.edit();
		edit.remove(key);
		// Unlike the other writers, this uses apply, which saves asynchronously; a read in the
		// same process still sees the removal at once.
		edit.apply();
	}

	/********************************************************************************
	 * Fetching User object from daltavia shared prefrences
	 ******************************************************************************/
	public static void readUserFromSharedPref(Context context) {
		try {
			SharedPreferences dataPreference = context.getSharedPreferences("daltavia", context.MODE_PRIVATE);

			User.getSharedInstance().setCustomer_id(dataPreference.getString("customer_id", ""));
			User.getSharedInstance().setEmail(dataPreference.getString("email", ""));
			User.getSharedInstance().setName(dataPreference.getString("name", ""));
			User.getSharedInstance().setMobile(dataPreference.getString("mobile", ""));
			User.getSharedInstance().setMobile1(dataPreference.getString("mobile1", ""));
			User.getSharedInstance().setSocial_profile(dataPreference.getString("social_profile", ""));
			User.getSharedInstance().setGoogle_access_token(dataPreference.getString("google_access_token", ""));
			User.getSharedInstance().setDevice_id(dataPreference.getString("device_id", ""));
			User.getSharedInstance().setRegistration_id(dataPreference.getString("registration_id", ""));
			User.getSharedInstance().setDevice_type(dataPreference.getString("device_type", ""));
			User.getSharedInstance().setLat(dataPreference.getString("lat", ""));
			User.getSharedInstance().setInvite_code(dataPreference.getString("invite_code", ""));
			User.getSharedInstance().setApi_key(dataPreference.getString("api_key", ""));
			User.getSharedInstance().setIs_logged_in(dataPreference.getString("is_logged_in", ""));
			User.getSharedInstance().setIs_verified(dataPreference.getString("is_verified", ""));
			User.getSharedInstance().setIs_active(dataPreference.getString("is_active", ""));
			User.getSharedInstance().setIs_enable(dataPreference.getString("is_enable", ""));
			User.getSharedInstance().setDate_created(dataPreference.getString("date_created", ""));
			User.getSharedInstance().setDate_modified(dataPreference.getString("date_modified", ""));
			User.getSharedInstance().setWallet_balance(dataPreference.getString("wallet_balance", ""));
			User.getSharedInstance().setLng(dataPreference.getString("lng", ""));
			User.getSharedInstance().setTotalOfferAndFreeRides(dataPreference.getString("total_offer_and_free_rides", ""));

		} catch (Exception ex) {
			write("ErrorLog", "Encountered error in utilities reading from shared Prefrences." + ex.getMessage());
		}
	}

	/**
	 * Opens the dialer with the number filled in; ACTION_DIAL does not place the call itself, so
	 * no call permission is needed.
	 */
	public static void call(Context context, String number) {
		try {
			Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
			// NEW_TASK is required when startActivity is called from a non-Activity context such
			// as an application or service context.
			callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(callIntent);
		} catch (Exception ex) {
			// A failure such as no app handling the intent is shown to the user as a toast, not
			// written to ErrorLog.
			toast(context, ex.getMessage());
		}
	}

	/**
	 * Returns "" for a key that was never stored and null only if the lookup itself throws, so
	 * callers checking for a missing value should test for "".
	 */
	public static String readFromSharedPref(Context context, String key) {
		String value = "";
		try {
			SharedPreferences data = context.getSharedPreferences("daltavia", context.MODE_PRIVATE);
			value = data.getString(key, "");
		} catch (Exception ex) {
			write("ErrorLog", "Encountered error in utilities reading from shared Prefrences." + ex.getMessage());
			value = null;
		}
		return value;
	}

	/**
	 * Re-formats a date string from one SimpleDateFormat pattern to another, both in the default
	 * locale; for example, inputFormat "yyyy-MM-dd" with outputFormat "dd/MM/yyyy" swaps the order
	 * of the fields.
	 */
	public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {

		String output = "";
		SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, java.util.Locale.getDefault());
		SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, java.util.Locale.getDefault());

		try {

			java.util.Date date = df_input.parse(inputDate);
			// Any parse failure leaves output as "", so callers cannot tell a bad input from an
			// empty one.
			output = df_output.format(date);

		} catch (Exception e) {

		}

		return output;
	}

	/**
	 * Returns the MD5 digest of the string's bytes as 32 lowercase hex characters, two per byte,
	 * or "" if hashing fails.
	 */
	public static final String md5(final String s) {
		String digest = "";
		try {
			MessageDigest digester = java.security.MessageDigest.getInstance("md5");
			// getBytes uses the platform default charset, so non-ASCII input hashes according to
			// the device encoding.
			digester.update(s.getBytes());
			byte[] bytes = digester.digest();
			StringBuilder hexString = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				// %02X pads each byte to two uppercase digits, so a byte of 10 becomes 0A; the
				// whole string is lowercased afterwards.
				hexString.append(String.format("%02X", bytes[i]));
			}
			digest = hexString.toString().toLowerCase();
		} catch (Exception ex) {

		}
		return digest;
	}

	/**
	 * returns true if target is not null and does not match the email pattern,
	 * false otherwise
	 * 
	 * @param target
	 * @return
	 */
	public static final boolean isInvalidEmail(CharSequence target) {
		// Null counts as not invalid, so callers must check for empty or null input on their own
		// before relying on a false result.
		return (target == null || Patterns.EMAIL_ADDRESS.matcher(target).matches()) ? false : true;
	}

	/**
	 * Returns the telephony device id, or "" if the lookup throws, for example when the
	 * phone-state permission is not granted.
	 */
	public static String getimei(Context context) {
		String getIMEI = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			getIMEI = telephonyManager.getDeviceId();
		} catch (Exception ex) {
			Log.d("Error : ", ex.getMessage());
			getIMEI = "";
		}
		return getIMEI;
	}

	/**
	 * Reverse-geocodes the point with the device Geocoder and fills city, state and a display
	 * locality from the first result. If there is no result or the lookup throws IOException, the
	 * AddressObj is returned with none of these set.
	 */
	public static AddressObj getAddress(Context context, double lat, double lng) {
		StringBuilder chk_address = new StringBuilder();
		AddressObj addressObj = new AddressObj();
		try {
			Geocoder geocoder = new Geocoder(context, Locale.getDefault());
			List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
			if (addresses != null && addresses.size() > 0) {
				Address address = addresses.get(0);

				addressObj.setCity(address.getLocality());
				addressObj.setState(address.getAdminArea());
				// The check ignores case, so "NEW DELHI" and "New Delhi" both become "Delhi"; a
				// null locality skips it.
				if (address.getLocality() != null && address.getLocality().toLowerCase().equals("new delhi")) {
					addressObj.setCity("Delhi");
				}
				// A one-line address (the usual form) is shown whole; else its second and third lines.
				addressObj.setLocality(address.getMaxAddressLineIndex() < 2 ? address.getAddressLine(0) : addresses.get(0).getAddressLine(1)+" "+addresses.get(0).getAddressLine(2));

				chk_address.append(address.getLocality());
			}
		} catch (IOException e) {
			Log.e("tag", e.getMessage());
		}
		return addressObj;
	}

	/*******************************************************
	 * Convert time into sperated string like Yesterday , Two day ago etc.
	 * **************************************************/
	public static String convertDateTime(Context context, String time) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date mDate = null;
		try {
			mDate = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return time;
		}
		// SECOND_IN_MILLIS is the finest unit shown, and WEEK_IN_MILLIS is the span after which
		// relative wording gives way to a plain date.
		return DateUtils.getRelativeDateTimeString(context, mDate.getTime(), DateUtils.SECOND_IN_MILLIS,
				DateUtils.WEEK_IN_MILLIS, 0).toString();
	}

	/**
	 * Forward-geocodes free text, asks for up to 5 matches and uses only the first. Returns null
	 * if the Geocoder gives no list, the list is empty (get(0) throws and the catch runs), or the
	 * lookup fails.
	 */
	public static LatLng getLocationFromAddress(Activity context, String strAddress) {

		Geocoder coder = new Geocoder(context);
		List<Address> address;
		LatLng p1 = null;

		try {
			// May throw an IOException
			address = coder.getFromLocationName(strAddress, 5);
			if (address == null) {
				return null;
			}
			Address location = address.get(0);
			location.getLatitude();
			location.getLongitude();

			p1 = new LatLng(location.getLatitude(), location.getLongitude());

		} catch (Exception ex) {
			ex.printStackTrace();
		}


		return p1;

	}

	/**
	 * Resets the shared Booking singleton so the next booking starts clean: string amounts go to
	 * "0", numeric fares and coordinates to 0.0, city and time text to "", and pick-up and
	 * drop-off locations to null. Any new Booking field that must not carry over has to be reset
	 * here as well.
	 */
	public static void clearBookingSharedInstance() {

		Booking.getSharedInstance().setWallet("0");
		Booking.getSharedInstance().setToll_tax("0");
		Booking.getSharedInstance().setCoupons("");
		Booking.getSharedInstance().setBase_fare(0.0);
		Booking.getSharedInstance().setDate("");
		Booking.getSharedInstance().setDiscount("0");
		Booking.getSharedInstance().setDiscount_amount(0.0);

		Booking.getSharedInstance().setDrop_off_location(null);
		Booking.getSharedInstance().setDropLat(0.0);
		Booking.getSharedInstance().setDropLng(0.0);

		Booking.getSharedInstance().setEnd_city("");
		Booking.getSharedInstance().setEnd_city1("");


		Booking.getSharedInstance().setPaymentId("0");

		Booking.getSharedInstance().setPick_up_location(null);
		Booking.getSharedInstance().setPickLat(0.0);
		Booking.getSharedInstance().setPickLng(0.0);

		Booking.getSharedInstance().setRemaining_amount("0");
		Booking.getSharedInstance().setService_tax("0");
		Booking.getSharedInstance().setService_tax_amount(0.0);

		Booking.getSharedInstance().setStart_city("");
		Booking.getSharedInstance().setStart_city1("");

		Booking.getSharedInstance().setTime("");
		Booking.getSharedInstance().setToll_tax("0");
		Booking.getSharedInstance().setTotal_fare("0");
		Booking.getSharedInstance().setWallet("0");


		Booking.getSharedInstance().setCoupon_type("0");
		Booking.getSharedInstance().setCoupon_value("0");


	}


	/**
	 * Converts "MM/dd/yyyy HH:mm" into a phrase of the form "hh:mm aa on dd MMMM , yyyy", so a
	 * 24-hour time of 14:05 comes out as 02:05 with PM. An unparseable string is returned
	 * unchanged.
	 */
	public static String dateFormatconversion(String s) {
		SimpleDateFormat form = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		Date date = null;
		try {
			date = form.parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
			return s;
		}
		// Both output formats use the default locale, so the AM/PM marker and the month name
		// follow the device language.
		SimpleDateFormat timeFromat = new SimpleDateFormat("hh:mm aa");
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM , yyyy");
		String newTimeStr = "";
		String newDateStr = "";
		newTimeStr = timeFromat.format(date);
		newDateStr = dateFormat.format(date);
		return newTimeStr + " on " + newDateStr;

	}

	/**
	 * Stores the last ride's details under rate_ride_ keys; readRateRideFromSharedPref reads the
	 * same keys, so the two must change together.
	 */
	public static void writeRateRideToSharedPref(Context context, RateRideModal data) {
		SharedPreferences dataPreference = context.getSharedPreferences("daltavia", context.MODE_PRIVATE);
		Editor edit = dataPreference.edit();

		edit.putString("rate_ride_booking_id", data.getBooking_id());
		edit.putString("rate_ride_name", data.getName());
		edit.putString("rate_ride_contact1", data.getContact1());
		edit.putString("rate_ride_total_amount", data.getTotal_amount());
		edit.putString("rate_ride_date", data.getDate());
		edit.putString("rate_ride_time", data.getTime());
		edit.putString("rate_ride_start_city", data.getStart_city());
		edit.putString("rate_ride_end_city", data.getEnd_city());
		edit.putString("rate_ride_cab_registration_no", data.getCab_registration_no());
		edit.putString("rate_ride_driver_name", data.getDriver_name());
		edit.putString("rate_ride_cab_type", data.getCab_type());
		edit.commit();
	}

	/**
	 * Overwrites every rate-ride key with "" instead of removing it; the reader's "" defaults make
	 * a cleared record look like one that was never saved.
	 */
	public static void clearRateRideSharedPref(Context context) {
		SharedPreferences dataPreference = context.getSharedPreferences("daltavia", context.MODE_PRIVATE);
		Editor edit = dataPreference.edit();
		edit.putString("rate_ride_booking_id", "");
		edit.putString("rate_ride_name", "");
		edit.putString("rate_ride_contact1", "");
		edit.putString("rate_ride_total_amount", "");
		edit.putString("rate_ride_date", "");
		edit.putString("rate_ride_time", "");
		edit.putString("rate_ride_start_city", "");
		edit.putString("rate_ride_end_city", "");
		edit.putString("rate_ride_cab_registration_no", "");
		edit.putString("rate_ride_driver_name", "");
		edit.putString("rate_ride_cab_type", "");
		edit.commit();
	}

	/**
	 * Always returns a RateRideModal; missing or cleared keys come back as "", so callers can
	 * detect "no pending rating" by an empty booking id.
	 */
	public static RateRideModal readRateRideFromSharedPref(Context context) {
		RateRideModal data = new RateRideModal();
		try {
			SharedPreferences dataPreference = context.getSharedPreferences("daltavia", context.MODE_PRIVATE);

			data.setBooking_id(dataPreference.getString("rate_ride_booking_id", ""));
			data.setName(dataPreference.getString("rate_ride_name", ""));
			data.setContact1(dataPreference.getString("rate_ride_contact1", ""));
			data.setTotal_amount(dataPreference.getString("rate_ride_total_amount", ""));
			data.setDate(dataPreference.getString("rate_ride_date", ""));
			data.setTime(dataPreference.getString("rate_ride_time", ""));
			data.setStart_city(dataPreference.getString("rate_ride_start_city", ""));
			data.setEnd_city(dataPreference.getString("rate_ride_end_city", ""));
			data.setCab_registration_no(dataPreference.getString("rate_ride_cab_registration_no", ""));
			data.setDriver_name(dataPreference.getString("rate_ride_driver_name", ""));
			data.setCab_type(dataPreference.getString("rate_ride_cab_type", ""));
		} catch (Exception ex) {
			write("ErrorLog", "Encountered error in utilities reading from shared Preferences." + ex.getMessage());
		}
		return data;
	}

	/**
	 * Flattens a notification and exactly its first two buttons into prefixed keys. The button
	 * list must hold at least two entries, since get(1) is not guarded and an exception here is
	 * not caught.
	 */
	public static void writeAppNotificationToSharedPref(Context context, AppNotification data) {
		SharedPreferences dataPreference = context.getSharedPreferences("daltavia", context.MODE_PRIVATE);
		Editor edit = dataPreference.edit();

		edit.putString("shared_app_notification_dialog_bg_image", data.getDialog_bg_image());
		edit.putString("shared_app_notification_dialog_bg_color", data.getDialog_bg_color());
		edit.putString("shared_app_notification_notification_id", data.getNotification_id());
		edit.putString("shared_app_notification_content_type", data.getContentType());
		edit.putString("shared_app_notification_title", data.getTitle());
		edit.putString("shared_app_notification_text", data.getTextContent());
		edit.putString("shared_app_notification_image", data.getImageContent());
		edit.putString("shared_app_notification_button_1_color", data.getArraylistOfButtonAttribte().get(0).getColor());
		edit.putString("shared_app_notification_button_1_text", data.getArraylistOfButtonAttribte().get(0).getText());
		edit.putString("shared_app_notification_button_1_text_color", data.getArraylistOfButtonAttribte().get(0).getTextColor());
		edit.putString("shared_app_notification_button_1_action", data.getArraylistOfButtonAttribte().get(0).getAction());
		edit.putString("shared_app_notification_button_2_color", data.getArraylistOfButtonAttribte().get(1).getColor());
		edit.putString("shared_app_notification_button_2_text", data.getArraylistOfButtonAttribte().get(1).getText());
		edit.putString("shared_app_notification_button_2_text_color", data.getArraylistOfButtonAttribte().get(1).getTextColor());
		edit.putString("shared_app_notification_button_2_action", data.getArraylistOfButtonAttribte().get(1).getAction());


		edit.commit();
	}


	/**
	 * Writes "" to every notification key; the order differs from the writer, but only the key
	 * strings matter.
	 */
	public static void clearAppNotificationSharedPref(Context context) {
		SharedPreferences dataPreference = context.getSharedPreferences("daltavia", context.MODE_PRIVATE);
		Editor edit = dataPreference.edit();

		edit.putString("shared_app_notification_dialog_bg_image", "");
		edit.putString("shared_app_notification_dialog_bg_color", "");
		edit.putString("shared_app_notification_notification_id", "");
		edit.putString("shared_app_notification_content_type", "");
		edit.putString("shared_app_notification_title", "");
		edit.putString("shared_app_notification_text", "");
		edit.putString("shared_app_notification_image", "");
		edit.putString("shared_app_notification_button_1_text", "");
		edit.putString("shared_app_notification_button_1_text_color", "");
		edit.putString("shared_app_notification_button_1_color", "");
		edit.putString("shared_app_notification_button_1_action", "");
		edit.putString("shared_app_notification_button_2_text", "");
		edit.putString("shared_app_notification_button_2_text_color", "");
		edit.putString("shared_app_notification_button_2_color", "");
		edit.putString("shared_app_notification_button_2_action", "");

		edit.commit();
	}


	/**
	 * Rebuilds the notification and always attaches a list of exactly two buttons, so the result
	 * can be passed straight back to writeAppNotificationToSharedPref. Missing keys read as "".
	 */
	public static AppNotification readAppNotificationFromSharedPref(Context context) {
		AppNotification data = new AppNotification();
		CustomizeButton button1 = new CustomizeButton();
		CustomizeButton button2 = new CustomizeButton();
		ArrayList<CustomizeButton> arrayListOfButton = new ArrayList<>();
		try {
			SharedPreferences dataPreference = context.getSharedPreferences("daltavia", context.MODE_PRIVATE);

			data.setDialog_bg_image(dataPreference.getString("shared_app_notification_dialog_bg_image", ""));
			data.setDialog_bg_color(dataPreference.getString("shared_app_notification_dialog_bg_color", ""));
			data.setNotification_id(dataPreference.getString("shared_app_notification_notification_id", ""));
			data.setContentType(dataPreference.getString("shared_app_notification_content_type", ""));
			data.setTitle(dataPreference.getString("shared_app_notification_title", ""));
			data.setTextContent(dataPreference.getString("shared_app_notification_text", ""));
			data.setImageContent(dataPreference.getString("shared_app_notification_image", ""));

			button1.setText(dataPreference.getString("shared_app_notification_button_1_text", ""));
			button1.setTextColor(dataPreference.getString("shared_app_notification_button_1_text_color", ""));
			button1.setColor(dataPreference.getString("shared_app_notification_button_1_color", ""));
			button1.setAction(dataPreference.getString("shared_app_notification_button_1_action", ""));

			button2.setText(dataPreference.getString("shared_app_notification_button_2_text", ""));
			button2.setTextColor(dataPreference.getString("shared_app_notification_button_2_text_color", ""));
			button2.setColor(dataPreference.getString("shared_app_notification_button_2_color", ""));
			button2.setAction(dataPreference.getString("shared_app_notification_button_2_action", ""));

			arrayListOfButton.add(button1);
			arrayListOfButton.add(button2);
			// The button list is attached only after both buttons are filled; if a read throws
			// earlier, the catch returns the notification without a button list.
			data.setArraylistOfButtonAttribte(arrayListOfButton);



		} catch (Exception ex) {
			write("ErrorLog", "Encountered error in utilities reading from shared Preferences." + ex.getMessage());
		}
		return data;
	}

}
