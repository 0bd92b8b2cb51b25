/*
 * Abstract base activity that the app's screens extend for shared plumbing: POST and GET calls to
 * the server, sharing the stored referral text, runtime permissions, several custom dialogs,
 * rendering of a stored in-app notification, and access to the fused location provider. Subclasses
 * implement initUI, setUI and onResponseFetched, and may override the empty hooks granted,
 * tokenRecieved, otpRecieved, tokenRecievedGotoSignup and validateBlanks. A request made through
 * execute or executeGet comes back through onResponseFetched, tagged with the caller's
 * requestCode. Shared preferences, read and written through Utilities, carry the user, a pending
 * rating, the in-app notification, the token and the OTP between screens. The dialog view fields
 * are filled by showInAppDialog and then read by contentType, so contentType only works after
 * those fields are set.
 */
package com.daltavia.www.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.daltavia.www.R;
import com.daltavia.www.adapter.ChooseRideAdapter;
import com.daltavia.www.adapter.OfferListAdapter;
import com.daltavia.www.adapter.OfferListFreeRideAdapter;
import com.daltavia.www.assembler.ApplyCouponAssembler;
import com.daltavia.www.assembler.CabBookingAssembler;
import com.daltavia.www.assembler.LoginAssembler;
import com.daltavia.www.assembler.OTPResponseAssembler;
import com.daltavia.www.assembler.OfferAssembler;
import com.daltavia.www.assembler.OrderHistoryAssembler;
import com.daltavia.www.assembler.RateCardAssembler;
import com.daltavia.www.assembler.ResponseAssembler;
import com.daltavia.www.assembler.SearchAssembler;
import com.daltavia.www.assembler.TransactionAssembler;
import com.daltavia.www.assembler.VersionAssembler;
import com.daltavia.www.gcm.GcmIntentService;
import com.daltavia.www.helper.TouchableMapFragment;
import com.daltavia.www.model.AppNotification;
import com.daltavia.www.model.RateRideModal;
import com.daltavia.www.model.request.User;
import com.daltavia.www.model.response.ApplyCouponResponse;
import com.daltavia.www.model.response.LoginResponse;
import com.daltavia.www.model.response.OTPResponse;
import com.daltavia.www.model.response.Response;
import com.daltavia.www.model.response.UserResponse;
import com.daltavia.www.model.response.VersionResponse;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.ConnectionDetector;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.Base64;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the GoogleApiClient callbacks so that connectToGoogleAPIClient can register this
 * activity as both listeners; all three callbacks are empty here.
 */
public abstract class BaseActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Request code handed to getErrorDialog in checkPlayServices; the result of the dialog comes
	 * back to the activity under this code.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	TouchableMapFragment mapFragment;

	ProgressDialog progress;

	/**
	 * Holds the parameters of the latest execute or executeGet call; each call overwrites it.
	 */
	RequestParams data;

	/**
	 * This field and the view fields after it up to otherButtonLL are assigned in showInAppDialog
	 * and read by contentType, so they are null until a notification dialog has been built.
	 */
	TextView title_dialog_box;

	TextView text_dialog_box;

	Button button_1;
	TextView button_2;
	Button buttonContent8;
	Button buttonContent9;

	ImageView imageContent;

	View title_bar;

	CallbackManager callbackManager;
	/**
	 * Public and not final, so any class can reassign this code, and the change applies to every
	 * activity.
	 */
	public static int GALLERY_PICKER_REQUEST_CODE = 112;
	/**
	 * Used by checkPermission() for its three-permission request; onRequestPermissionsResult
	 * forwards results to granted() only for this code and REQUEST_CODE_PHONE_STATE.
	 */
	private static final int REQUEST_CODE_STORAGE = 200;
	public static final int REQUEST_CODE_PHONE_STATE = 202;
	/**
	 * Request code for the location permission request in getLastLocation;
	 * onRequestPermissionsResult does not act on it, so granting location this way never calls
	 * granted().
	 */
	int REQUEST_LOCATION = 1;
	protected static final int REQUEST_CHECK_SETTINGS = 121;
	Intent navIntent;
	ImageView customDialogBox;
	LinearLayout otherButtonLL;

	protected GoogleSignInOptions gso;
	protected SignInButton signInButton;
	protected int RC_SIGN_IN = 100;
	protected GoogleApiClient mGoogleApiClient;
	LocationRequest mLocationRequest;
	Location mLastLocation;
	LoginButton loginButton;

	String facebookData = "";

	int onStartCount = 0;

	/**
	 * Starts as an empty model so the field is never null; checkRateRide replaces it with the
	 * stored copy.
	 */
	RateRideModal rateRideModal = new RateRideModal();

	AppNotification appNotification = new AppNotification();

	ConnectionDetector connectionDetector;
	OrderHistoryAssembler orderHistoryAssembler;
	TransactionAssembler transactionAssembler;
	RateCardAssembler rateCardAssembler;
	CabBookingAssembler cabBookingAssembler;
	SearchAssembler searchAssembler;
	LoginAssembler loginAssembler;
	OTPResponseAssembler otpResponseAssembler;
	ApplyCouponAssembler applyCouponAssembler;
	VersionAssembler versionAssembler;
	OfferAssembler offerAssembler;

	/**
	 * Created lazily by execute and executeGet when null, and replaced with fresh parameters in
	 * checkInAPPNotification1.
	 */
	RequestParams requestParams;
	LoginResponse loginResponse;
	Response response;
	UserResponse userResponse;
	OTPResponse otpResponse;
	ApplyCouponResponse applyCouponResponse;
	VersionResponse versionResponse;

	ResponseAssembler responseAssembler;

	RecyclerView recyclerView;
	ChooseRideAdapter chooseRideAdapter;
	OfferListAdapter offerListAdapter;  /// offer list adapter for listing various offers

	OfferListFreeRideAdapter offerListFreeRideAdapter;

	public abstract void initUI();

	public abstract void setUI();

	/**
	 * Called on the main thread by execute and executeGet when the server returns a JSON object,
	 * with its text and the same requestCode the caller passed, so a subclass can tell several
	 * requests apart.
	 */
	public abstract void onResponseFetched(String responseData, String requestCode);


	WebView web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The Facebook SDK is initialised before logoutFB runs at the end of this method, because
		// LoginManager needs an initialised SDK.
		super.onCreate(savedInstanceState);
		FacebookSdk.sdkInitialize(getApplicationContext());
		Fabric.with(this, new Crashlytics()); //crash report generated through fabric

		// activity_base must contain the toolbar and fab ids; findViewById returns null otherwise
		// and the calls below throw.
		setContentView(R.layout.activity_base);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// onResume repeats this read, so data stored by another screen is picked up again when
		// this one returns to the foreground.
		Utilities.readUserFromSharedPref(getApplicationContext()); //method for reading user information on sharedpreferences

		FloatingActionButton fab = findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The snackbar has no action of its own: its action listener is null.
				Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
						.setAction("Action", null).show();
			}
		});
		// Runs on every creation of any subclass, so no Facebook login session survives from one
		// screen's creation to the next.
		logoutFB();
	}

	/**
	 * A non-empty booking id in the stored rating means a rating is pending. The model reaches
	 * RateRideActivity through its static field before the start, not through intent extras.
	 * getBooking_id must not return null, or equals throws.
	 */
	public void checkRateRide() {
		rateRideModal = Utilities.readRateRideFromSharedPref(getApplicationContext());
		if (!(rateRideModal.getBooking_id().equals(""))) {
			RateRideActivity.rateRideModal = rateRideModal;
			Intent intent = new Intent(this, RateRideActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * This method and the share methods below take a View so a layout can bind them through
	 * android:onClick. Each sends the text stored under "refer_share_text" to the app named by
	 * setPackage or setClassName; when that app is missing, startActivity throws and a toast is
	 * shown.
	 */
	public void whatsApp(View v) {
		Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
		whatsappIntent.setType("text/plain");
		whatsappIntent.setPackage("com.whatsapp");
		whatsappIntent.putExtra(Intent.EXTRA_TEXT, Utilities.readFromSharedPref(getApplicationContext(), "refer_share_text"));
		try {
			startActivity(whatsappIntent);
		} catch (ActivityNotFoundException ex) {
			Utilities.toast(getApplicationContext(), "Whatsapp have not been installed.");
		}
	}

	public void messanger(View v) {

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, Utilities.readFromSharedPref(getApplicationContext(), "refer_share_text"));
		sendIntent.setType("text/plain");
		sendIntent.setPackage("com.facebook.orca");
		try {
			startActivity(sendIntent);
		} catch (ActivityNotFoundException ex) {
			Utilities.toast(getApplicationContext(), "Please Install Facebook Messenger");
		}
	}

	/**
	 * From KitKat on, the intent is pinned to the default SMS app when one exists; with none
	 * (null), a plain ACTION_SEND goes to the system to resolve. Older versions open an "sms:" URI
	 * and pass the text in the "sms_body" extra.
	 */
	public void sms(View v) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			// Get the default Sms app package name; null if there is none
			String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(this);

			final Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, Utilities.readFromSharedPref(getApplicationContext(), "refer_share_text"));

			if (defaultSmsPackageName != null) {
				sendIntent.setPackage(defaultSmsPackageName);
			}

			startActivity(sendIntent);

		} else {
			Intent smsIntent = new Intent(Intent.ACTION_VIEW);
			smsIntent.setData(Uri.parse("sms:"));
			smsIntent.putExtra("sms_body", Utilities.readFromSharedPref(getApplicationContext(), "refer_share_text"));
			startActivity(smsIntent);
		}

	}

	/**
	 * Targets one compose activity by explicit class name. Only the body is filled; the recipient
	 * array holds one empty string and the subject is empty.
	 */
	public void mail(View v) {
		final Intent gmail = new Intent(Intent.ACTION_VIEW);
		gmail.setClassName("com.google.android.gm",
				"com.google.android.gm.ComposeActivityGmail");
		gmail.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
		gmail.setData(Uri.parse(""));
		gmail.putExtra(Intent.EXTRA_SUBJECT, "");
		gmail.setType("plain/text");
		gmail.putExtra(Intent.EXTRA_TEXT, Utilities.readFromSharedPref(getApplicationContext(),
				"refer_share_text"));
		startActivity(gmail);
	}

	public void facebook(View v) {
		Intent normalIntent = new Intent(Intent.ACTION_SEND);
		normalIntent.setType("text/plain");
		normalIntent.setPackage("com.facebook.katana");
		normalIntent.putExtra(
				android.content.Intent.EXTRA_TEXT,
				Utilities.readFromSharedPref(getApplicationContext(), "refer_share_text"));
		try {
			startActivity(normalIntent);
		} catch (Exception e) {
			Utilities.toast(getApplicationContext(), "Please Install Facebook App");

		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent, which jumps to the
	 * outer catch and its long toast. The inner catch only covers a failure to start the named
	 * composer activity.
	 */
	public void twitter(View v) {
		try {
			getApplicationContext().getPackageManager().getPackageInfo(
					"com.twitter.android", 0);

			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setClassName("com.twitter.android",
					"com.twitter.android.composer.ComposerActivity");
			shareIntent.setType("text/plain");
			shareIntent
					.putExtra(
							android.content.Intent.EXTRA_TEXT,
							Utilities.readFromSharedPref(getApplicationContext(),
									"refer_share_text"));
			try {
				startActivity(shareIntent);
			} catch (Exception e) {
				Utilities.toast(getApplicationContext(), "Please Install Twitter App");
			}

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Twitter is not installed on this device", Toast.LENGTH_LONG)
					.show();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar's up button closes the screen; overridePendingTransition must come right
			// after finish so the exit uses these slide animations.
			case android.R.id.home:
				finish();
				overridePendingTransition(R.anim.anim_bottom_up, R.anim.anim_up_bottom);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}


	/**
	 * Offline, only a toast is shown and onResponseFetched is never called. The Authorization
	 * header is sent only when the shared User has an api key. With progessBar true, a new dialog
	 * is stored in progress and dismissed in each callback below. Only a JSON object body reaches
	 * onResponseFetched; other success body shapes go to handler overloads not overridden here.
	 */
	public void execute(RequestParams data, String url, String requestCode, boolean progessBar) {
		connectionDetector = new ConnectionDetector(getApplicationContext());
		if (!connectionDetector.isConnectingToInternet()) {
			Utilities.toast(getApplicationContext(), "Please Connect to internet");
		} else {

			if (requestParams == null) {
				requestParams = new RequestParams();
			}
			this.data = data;
			AsyncHttpClient client = new AsyncHttpClient();
			if (User.getSharedInstance().getApi_key() != null) {
				client.addHeader("Authorization", User.getSharedInstance().getApi_key());
			}
			if (progessBar) {
				progress = new ProgressDialog(this);
				progress.setMessage("Loading... ");
				progress.setCanceledOnTouchOutside(false);
				progress.show();

			}
			// The url argument is a path joined to Constants.SERVER_URL by plain concatenation, so
			// it must fit directly after that base with no separator added.
			client.post(Constants.SERVER_URL + url, data, new JsonHttpResponseHandler() {

				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					// onResponseFetched runs before the dialog is dismissed, so a subclass that
					// starts another request with a progress bar here replaces the progress field
					// before this dismiss call runs.
					onResponseFetched(response.toString(), requestCode);
					Log.d("response splash", response.toString());
					// Each successful JSON object response of any request overwrites the
					// "google_result" preference.
					Utilities.writeToSharedPref(getApplicationContext(), "google_result",
							response.toString());
					if (progessBar) {
						progress.dismiss();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
					Log.d("Some", "dsfd");
					if (progessBar) {
						progress.dismiss();
					}
					// errorResponse is null when the request failed without a body
					Utilities.toast(getApplicationContext(), "Server Error" + errorResponse);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
					if (progessBar) {
						progress.dismiss();
					}
					Utilities.toast(getApplicationContext(), "Server Error" + errorResponse.toString());
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
					if (progessBar) {
						progress.dismiss();
					}
					Utilities.toast(getApplicationContext(), "Server Error" + responseString);
				}

				@Override
				public void onRetry(int retryNo) {

					Log.d("Some", "dsfd");

				}
			});
		}
	}

	/**
	 * Any exception from the logout is caught and its message logged, so a failed logout never
	 * stops onCreate.
	 */
	public void logoutFB() {


		try {
			LoginManager mLoginManager = LoginManager.getInstance();
			mLoginManager.logOut();

		} catch (Exception e) {
			Log.d("Error", e.getMessage());
		}

	}

	/**
	 * Returns "" when the lookup throws, for example when the phone-state permission is missing.
	 * Otherwise it returns what getDeviceId gives, which is null on devices without a device id.
	 */
	public String getTelephonyDeviceId() {
		String deviceId = "";
		try {
			TelephonyManager telephonyManager = ((TelephonyManager)getSystemService(TELEPHONY_SERVICE));
			// Needs the phone state permission
			deviceId = telephonyManager.getDeviceId();
		} catch (Exception e) {
			Log.d("Error : ", e.getMessage());
		}

		return deviceId;
	}



	/**
	 * Unlike execute, this sends no Authorization header, shows no progress dialog and does not
	 * check connectivity; failures are only logged, so the caller gets no callback on error.
	 */
	public void executeGet(RequestParams data, String url, final String requestCode) {
		connectionDetector = new ConnectionDetector(getApplicationContext());
		if (requestParams == null) {
			requestParams = new RequestParams();
		}
		this.data = data;
		AsyncHttpClient client = new AsyncHttpClient();


		client.get(Constants.SERVER_URL + url, data, new JsonHttpResponseHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				onResponseFetched(response.toString(), requestCode);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				Log.d("Some", "dsfd");
			}


			@Override
			public void onRetry(int retryNo) {

				Log.d("Some", "dsfd");

			}
		});
	}

	public void showMessage(String message){
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Starts BackgroundTask only when online, otherwise shows a toast. The task runs tokenRecieved
	 * once the "token" preference is non-empty.
	 */
	public void backgroundThread(){
		connectionDetector = new ConnectionDetector(getApplicationContext());
		if (connectionDetector.isConnectingToInternet()) {
			BackgroundTask backgroundTask = new BackgroundTask();
			backgroundTask.execute();
		} else {
			Utilities.toast(this, "No Internet Connection");
		}
	}

	/**
	 * Same as backgroundThread but ends in tokenRecievedGotoSignup, and does nothing, not even a
	 * toast, when offline.
	 */
	public void backgroundThreadSignup(){
		connectionDetector = new ConnectionDetector(getApplicationContext());
		if (connectionDetector.isConnectingToInternet()) {
			BackgroundTask2 backgroundTask = new BackgroundTask2();
			backgroundTask.execute();
		}
	}

	/**
	 * Waits for the "OTP" preference to become non-empty, then calls otpRecieved; nothing happens
	 * when offline.
	 */
	public void autoRecieveOTP(){
		connectionDetector = new ConnectionDetector(getApplicationContext());
		if (connectionDetector.isConnectingToInternet()) {
			BackgroundTaskOTP backgroundTask = new BackgroundTaskOTP();
			backgroundTask.execute();
		}
	}

	/**
	 * doInBackground polls the preference with no pause until another component writes a non-empty
	 * token; if none is ever written, the loop keeps going and onPostExecute never runs. With the
	 * serial default executor of AsyncTask.execute, a waiting task also holds back later tasks
	 * started the same way.
	 */
	private class BackgroundTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			while(Utilities.readFromSharedPref(getApplicationContext(), "token").equals("")){

			}
			return Utilities.readFromSharedPref(getApplicationContext(), "token");
		}

		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the main thread, so subclasses may touch views in
			// tokenRecieved.
			tokenRecieved();
		}
	}

	private class BackgroundTaskOTP extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			// Same polling as BackgroundTask, on the "OTP" key.
			while(Utilities.readFromSharedPref(getApplicationContext(), "OTP").equals("")){

			}
			return Utilities.readFromSharedPref(getApplicationContext(), "OTP");
		}

		@Override
		protected void onPostExecute(String result) {
			otpRecieved();
		}
	}

	private class BackgroundTask2 extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {

			// Same polling as BackgroundTask, on the "token" key, but hands over to
			// tokenRecievedGotoSignup.
			while(Utilities.readFromSharedPref(getApplicationContext(), "token").equals("")){

			}
			return Utilities.readFromSharedPref(getApplicationContext(), "token");
		}
		@Override
		protected void onPostExecute(String result) {
			tokenRecievedGotoSignup();
		}
	}

	/**
	 * Empty default; subclasses that call backgroundThread override it to act once the token
	 * exists.
	 */
	public void tokenRecieved(){

	}

	public void otpRecieved(){}

	public void tokenRecievedGotoSignup(){}

	/**
	 * Returns true only when Play services report SUCCESS. A problem the user can fix shows the
	 * library's error dialog; any other problem shows a toast and finishes the activity. Both
	 * return false.
	 */
	public boolean checkPlayServices() {
		boolean status = true;
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(this);
		if (result != ConnectionResult.SUCCESS) {
			if (googleAPI.isUserResolvableError(result)) {
				googleAPI.getErrorDialog(this, result,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Toast.makeText(getApplicationContext(),
						"This device is not supported. Google Play Services not installed!", Toast.LENGTH_LONG).show();
				finish();
			}
			status = false;
		}
		return status;
	}

	/**
	 * Starts GcmIntentService with the extra "key" set to "register".
	 */
	public void registerGCM() {
		Intent msgIntent = new Intent(this, GcmIntentService.class);
		msgIntent.putExtra("key", "register");
		startService(msgIntent);
	}

	/**
	 * Reads the DATA column of the first row for the given content URI. managedQuery ties the
	 * cursor to this activity's lifecycle. With no rows, moveToFirst returns false and getString
	 * throws.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Only ACCESS_FINE_LOCATION decides the branch: when it is already held, granted() runs
	 * without checking the other two. Otherwise all three are requested under
	 * REQUEST_CODE_STORAGE.
	 */
	void checkPermission() {
		if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{
							android.Manifest.permission.READ_EXTERNAL_STORAGE,
							android.Manifest.permission.ACCESS_FINE_LOCATION,
							android.Manifest.permission.ACCESS_COARSE_LOCATION},

					REQUEST_CODE_STORAGE);
		} else {
			granted();
		}
	}

	/**
	 * Calls granted() at once when the permission is already held. When a request is made, the
	 * result reaches granted() only if requestCode is REQUEST_CODE_STORAGE or
	 * REQUEST_CODE_PHONE_STATE.
	 */
	void checkPermission(final int requestCode, String permissionName) {

		if (ActivityCompat.checkSelfPermission(this, permissionName) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{
							permissionName},
					requestCode);
		} else {
			granted();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {


		// granted() runs only when the array is non-empty and every entry is PERMISSION_GRANTED;
		// an empty array comes from an interrupted request. Example: results {0, -1, 0} give a
		// count of 2 against a length of 3, so no call.
		if (requestCode == REQUEST_CODE_STORAGE || requestCode == REQUEST_CODE_PHONE_STATE) {
			int grantedCount = 0;
			for (int grantResult : grantResults) {
				if (grantResult == PackageManager.PERMISSION_GRANTED) grantedCount++;
			}
			if (grantResults.length > 0 && grantedCount == grantResults.length) {
				granted();
			}
		}
	}

	/**
	 * Empty default called once the requested permissions are held; subclasses override it to
	 * continue their work.
	 */
	public void granted() {

	}

	/**
	 * isForced only blocks cancelling by an outside touch; the back key can still close the
	 * dialog. The "update" test is case-insensitive, so "Update Now" matches. Such a button opens
	 * the store page and leaves the dialog open; any other text just dismisses it. On dismissal,
	 * an update button that is not forced opens ProductTourActivity.
	 */
	public void showCustomDialog(final String title, final String description, final String
			buttonText, final boolean isForced) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		final View v = inflater.inflate(R.layout.layout_custom_dialog, null);
		builder.setView(v);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(!isForced);
		dialog.show();
		TextView title_dialog_box = (TextView) v.findViewById(R.id.title_dialog_box);
		TextView text_dialog_box = (TextView) v.findViewById(R.id.text_dialog_box);
		title_dialog_box.setText(title);
		text_dialog_box.setText(description);
		Button okButton = (Button) v.findViewById(R.id.ok_dialog_box);
		okButton.setText(buttonText);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (buttonText.toLowerCase().contains("update")) {
					if (!isForced) {
						navIntent = new Intent(getApplicationContext(), ProductTourActivity.class);
						startActivity(navIntent);
					}
				}
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (buttonText.toLowerCase().contains("update")) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("https://rides.example/app/")));
					} catch (ActivityNotFoundException anfe) {
						Utilities.toast(getApplicationContext(), "No app can open https://rides.example/app/");
					}
				} else {
					dialog.dismiss();
				}


			}
		});
	}

	/**
	 * Unlike showCustomDialog, every dismissal, including through the back button, opens
	 * ProductTourActivity, whatever the button text or isForced.
	 */
	public void showCustomDialogUpdate(final String title, final String description, final String buttonText, final boolean isForced) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		final View v = inflater.inflate(R.layout.layout_custom_dialog_now_later, null);
		builder.setView(v);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(!isForced);
		dialog.show();
		TextView title_dialog_box = (TextView) v.findViewById(R.id.title_dialog_box);
		TextView text_dialog_box = (TextView) v.findViewById(R.id.text_dialog_box);
		title_dialog_box.setText(title);
		text_dialog_box.setText(description);
		Button okButton = (Button) v.findViewById(R.id.proceed_dialog_box);
		Button back_dialog_box = (Button) v.findViewById(R.id.back_dialog_box);
		back_dialog_box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				navIntent = new Intent(getApplicationContext(), ProductTourActivity.class);
				startActivity(navIntent);
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (buttonText.toLowerCase().contains("update")) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://rides.example/app/")));
					} catch (ActivityNotFoundException anfe) {
						Utilities.toast(getApplicationContext(), "No app can open https://rides.example/app/");
					}
				} else {
					dialog.dismiss();
				}


			}
		});
	}

	/**
	 * The activity passed in must be a MyRidesActivity, or the OK click throws ClassCastException.
	 * OK calls cancel() without dismissing the dialog; only the back button dismisses it.
	 */
	public void showCancelDialog(final String title, final String description, final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		final View v = inflater.inflate(R.layout.layout_custom_dialog_two_buttons, null);
		builder.setView(v);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		TextView title_dialog_box = (TextView) v.findViewById(R.id.title_dialog_box);
		TextView text_dialog_box = (TextView) v.findViewById(R.id.text_dialog_box);
		title_dialog_box.setText(title);
		text_dialog_box.setText(description);
		Button okButton = (Button) v.findViewById(R.id.proceed_dialog_box);
		Button backButton = (Button) v.findViewById(R.id.back_dialog_box);

		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((MyRidesActivity) activity).cancel();
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

	}

	/**
	 * Default validation that always passes; forms override it.
	 */
	public boolean validateBlanks() {
		return true;
	}

	/**
	 * Sets or clears only the FLAG_FULLSCREEN bit, leaving other window flags as they are.
	 * Example: flags 0x10 plus fullscreen gives 0x410, and clearing it again gives 0x10.
	 */
	public void setFullscreen(boolean isFullscreen) {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		if (isFullscreen) {
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		} else {
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		}
		getWindow().setAttributes(attrs);
	}

	public void setTransition() {
	}

	/**
	 * A stored notification with non-empty text content opens RateRideActivity; getTextContent
	 * must not return null.
	 */
	public void checkInAPPNotification() {
		appNotification = Utilities.readAppNotificationFromSharedPref(getApplicationContext());
		if (!(appNotification.getTextContent().equals(""))) {
			Intent intent = new Intent(this, RateRideActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * The notification is read into the field before showInAppDialog clears the stored copy, so
	 * the id sent afterwards still comes from the field. The report goes through execute with no
	 * progress dialog, and its reply reaches onResponseFetched under
	 * Constants.NOTIFICATION_RESPONSE.
	 */
	public void checkInAPPNotification1() {
		try {
		appNotification = Utilities.readAppNotificationFromSharedPref(getApplicationContext());
		if (!(appNotification.getNotification_id().equals(""))) {
			showInAppDialog(Utilities.readAppNotificationFromSharedPref(getApplicationContext()));
			requestParams = new RequestParams();
			requestParams.add("notification_id", appNotification.getNotification_id());
			requestParams.add("device_id", getTelephonyDeviceId());
			requestParams.add("customer_id", User.getSharedInstance().getCustomer_id());
			execute(requestParams, Constants.API_NOTIFICATION_RESPONSE, Constants.NOTIFICATION_RESPONSE, false);

		}
		}catch (Exception e){
		Log.d("Error :", e.getMessage());
	}
	}

	/**
	 * Each optional attribute is applied in its own try block, so one bad value, such as a colour
	 * string Color.parseColor rejects with IllegalArgumentException, leaves the rest intact. ""
	 * and the literal "null" both count as absent. Content types "8" and "9" style
	 * buttonContent8/9 in the extra row; the others style button_1/button_2. The stored
	 * notification is cleared on both the success and failure paths, so it is not shown again.
	 */
	public void showInAppDialog(final AppNotification appNotification) {

		try {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = getLayoutInflater();
			final View v = inflater.inflate(R.layout.custom_app_notification, null);
			builder.setView(v);
			final AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			// Stored in fields rather than locals because contentType reads them after this method
			// finishes configuring.
			title_dialog_box = (TextView) v.findViewById(R.id.title_dialog_box);
			text_dialog_box = (TextView) v.findViewById(R.id.text_dialog_box);
			imageContent = (ImageView) v.findViewById(R.id.image_dialog_box);
			button_1 = (Button) v.findViewById(R.id.button_1);
			button_2 = (TextView) v.findViewById(R.id.button_2);
			buttonContent8 = (Button) v.findViewById(R.id.button_content_8);
			buttonContent9 = (Button) v.findViewById(R.id.button_content_9);

			title_bar= v.findViewById(R.id.title_bar);
			customDialogBox= (ImageView) v.findViewById(R.id.custom_dialog_box);
			otherButtonLL= (LinearLayout) v.findViewById(R.id.other_button_LL);

			try {
				if (!(appNotification.getDialog_bg_image().equals(""))&&!(appNotification.getDialog_bg_image().equals("null"))) {
					try {
						Picasso.with(getApplicationContext())
								.load(appNotification.getDialog_bg_image())
								.placeholder(R.drawable.loading)
								.fit()
								.error(R.drawable.loading)
								.into(customDialogBox);
					} catch (Exception e) {
						Log.d("", e.getMessage());
					}
				}
			} catch (Exception e) {}

			try {
				if (!(appNotification.getDialog_bg_color().equals(""))&&!(appNotification.getDialog_bg_color().equals("null"))) {
					customDialogBox.setBackgroundColor(Color.parseColor(appNotification.getDialog_bg_color()));
				}
			}catch (Exception e){}

			try {
				if (!(appNotification.getTitle().equals(""))&&!(appNotification.getTitle().equals("null"))) {
					title_dialog_box.setText(appNotification.getTitle());
					title_dialog_box.setVisibility(View.VISIBLE);
					title_bar.setVisibility(View.VISIBLE);
				}else {
					title_dialog_box.setVisibility(View.GONE);
					title_bar.setVisibility(View.GONE);
				}
			}catch (Exception e){}

			try {
				if (!(appNotification.getTextContent().equals(""))&&!(appNotification.getTextContent().equals("null"))) {
					text_dialog_box.setText(appNotification.getTextContent());
				}else {
					text_dialog_box.setVisibility(View.GONE);
				}
			}catch (Exception e){}

			try {
				// Only "" hides the image here; "null" is passed to Picasso as a path.
				if (!appNotification.getImageContent().equals("")) {
					Picasso.with(this).load(appNotification.getImageContent()).into(imageContent);
				} else {
					imageContent.setVisibility(View.GONE);
				}
			}catch (Exception e){}
			// Buttons are set up only when the attribute list exists; otherwise they keep their
			// layout text and get no click listeners.
			if (!(appNotification.getArraylistOfButtonAttribte()==null)) {
				if (appNotification.getContentType().equals("8")||appNotification.getContentType().equals("9")){
					try {
						// The first label falls back to "Ok" when the list is empty or its text is
						// ""; a failure in this check leaves the label from the layout.
						if (!(appNotification.getArraylistOfButtonAttribte() == null) && (appNotification.getArraylistOfButtonAttribte().size() > 0) && !(appNotification.getArraylistOfButtonAttribte().get(0).getText().equals(""))) {
							buttonContent8.setText(appNotification.getArraylistOfButtonAttribte().get(0).getText());
						} else buttonContent8.setText("Ok");

					} catch (Exception e) {
					}

					// a failure while logging skips the remaining button styling
					try {
						try {
							if (!(appNotification.getArraylistOfButtonAttribte().get(0).getTextColor().equals("")) && !(appNotification.getArraylistOfButtonAttribte().get(0).getTextColor().equals("null"))) {
								buttonContent8.setTextColor(Color.parseColor(appNotification.getArraylistOfButtonAttribte().get(0).getTextColor()));
							}
						} catch (Exception e) {
							Log.d("Error :", e.getMessage());
						}

						try {
							if (!(appNotification.getArraylistOfButtonAttribte().get(0).getColor().equals("")) && !((appNotification.getArraylistOfButtonAttribte().get(0).getColor().equals("null")))) {
								buttonContent8.setBackgroundColor(Color.parseColor(appNotification.getArraylistOfButtonAttribte().get(0).getColor()));
							}
						} catch (Exception e) {
							Log.d("Error :", e.getMessage());
						}


						try {
							// An index of 1 throws when the list has a single entry; the catch
							// logs it and the second button keeps its layout text, since the
							// "Cancel" fallback is in the same try.
							if (!(appNotification.getArraylistOfButtonAttribte().get(1).getText().equals(""))&&!(appNotification.getArraylistOfButtonAttribte().get(1).getText().equals("null"))) {
								buttonContent9.setText(appNotification.getArraylistOfButtonAttribte().get(1).getText());
							} else buttonContent9.setText("Cancel");
						} catch (Exception e) {
							Log.d("Error :", e.getMessage());
						}
						try {
							if (!(appNotification.getArraylistOfButtonAttribte().get(1).getTextColor().equals("")) && !(appNotification.getArraylistOfButtonAttribte().get(0).getTextColor().equals("null"))) {
								buttonContent9.setTextColor(Color.parseColor(appNotification.getArraylistOfButtonAttribte().get(1).getTextColor()));
							}
						} catch (Exception e) {
							Log.d("Error :", e.getMessage());
						}
						try {
							if (!(appNotification.getArraylistOfButtonAttribte().get(1).getColor().equals(""))) {
								buttonContent9.setBackgroundColor(Color.parseColor(appNotification.getArraylistOfButtonAttribte().get(1).getColor()));
							}
						} catch (Exception e) {
							Log.d("Error :", e.getMessage());
						}
					} catch (Exception ex) {
						Log.d("Error :", ex.getMessage());
					}
					// The listeners read the list again at click time; a list with one entry makes
					// the second button's get(1) throw on click.
					buttonContent8.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
							actionTypePerform(appNotification.getArraylistOfButtonAttribte().get(0).getAction());
						}
					});
					buttonContent9.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
							actionTypePerform(appNotification.getArraylistOfButtonAttribte().get(1).getAction());
						}
					});
				}else {
					// Same styling as the branch above, applied to button_1 and button_2 for
					// content types other than "8" and "9".
					try {
						if (!(appNotification.getArraylistOfButtonAttribte() == null) && (appNotification.getArraylistOfButtonAttribte().size() > 0) && !(appNotification.getArraylistOfButtonAttribte().get(0).getText().equals(""))) {
							button_1.setText(appNotification.getArraylistOfButtonAttribte().get(0).getText());
						} else button_1.setText("Ok");

					} catch (Exception e) {
					}

					// a failure while logging skips the remaining button styling
					try {
						try {
							if (!(appNotification.getArraylistOfButtonAttribte().get(0).getTextColor().equals("")) && !(appNotification.getArraylistOfButtonAttribte().get(0).getTextColor().equals("null"))) {
								button_1.setTextColor(Color.parseColor(appNotification.getArraylistOfButtonAttribte().get(0).getTextColor()));
							}
						} catch (Exception e) {
							Log.d("Error :", e.getMessage());
						}

						try {
							if (!(appNotification.getArraylistOfButtonAttribte().get(0).getColor().equals("")) && !((appNotification.getArraylistOfButtonAttribte().get(0).getColor().equals("null")))) {
								button_1.setBackgroundColor(Color.parseColor(appNotification.getArraylistOfButtonAttribte().get(0).getColor()));
							}
						} catch (Exception e) {
							Log.d("Error :", e.getMessage());
						}


						try {
							if (!(appNotification.getArraylistOfButtonAttribte().get(1).getText().equals(""))&&!(appNotification.getArraylistOfButtonAttribte().get(1).getText().equals("null"))) {
								button_2.setText(appNotification.getArraylistOfButtonAttribte().get(1).getText());
							} else button_2.setText("Cancel");
						} catch (Exception e) {
							Log.d("Error :", e.getMessage());
						}
						try {
							if (!(appNotification.getArraylistOfButtonAttribte().get(1).getTextColor().equals("")) && !(appNotification.getArraylistOfButtonAttribte().get(0).getTextColor().equals("null"))) {
								button_2.setTextColor(Color.parseColor(appNotification.getArraylistOfButtonAttribte().get(1).getTextColor()));
							}
						} catch (Exception e) {
							Log.d("Error :", e.getMessage());
						}
						try {
							if (!(appNotification.getArraylistOfButtonAttribte().get(1).getColor().equals(""))) {
								button_2.setBackgroundColor(Color.parseColor(appNotification.getArraylistOfButtonAttribte().get(1).getColor()));
							}
						} catch (Exception e) {
							Log.d("Error :", e.getMessage());
						}
					} catch (Exception ex) {
						Log.d("Error :", ex.getMessage());
					}
					button_1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
							actionTypePerform(appNotification.getArraylistOfButtonAttribte().get(0).getAction());
						}
					});
					button_2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
							actionTypePerform(appNotification.getArraylistOfButtonAttribte().get(1).getAction());
						}
					});
				}
			}
			// Runs after every view field is assigned; a null content type makes the switch throw,
			// and the outer catch logs it.
			contentType(appNotification.getContentType());
			Utilities.clearAppNotificationSharedPref(this);
		} catch (Exception e) {
			Log.d("Error :", e.getMessage());
			Utilities.clearAppNotificationSharedPref(this);
		}
	}

	/**
	 * Maps content type to visibility: "1" text only; "2" text and one button; "3" text and two;
	 * "4" text and image; "5" text, image and one button; "6" text, image and two; "7" image; "8"
	 * image and the extra row with one button; "9" with two. Views a case does not touch keep
	 * their earlier state. Cases "1" to "6" show the text even when showInAppDialog hid it for
	 * being empty.
	 */
	void contentType(String s){
		switch (s) {
			case "1":
				text_dialog_box.setVisibility(View.VISIBLE);
				imageContent.setVisibility(View.GONE);
				button_1.setVisibility(View.GONE);
				button_2.setVisibility(View.GONE);
				otherButtonLL.setVisibility(View.GONE);
				break;
			case "2":
				text_dialog_box.setVisibility(View.VISIBLE);
				imageContent.setVisibility(View.GONE);
				button_1.setVisibility(View.VISIBLE);
				button_2.setVisibility(View.GONE);
				break;
			case "3":
				text_dialog_box.setVisibility(View.VISIBLE);
				imageContent.setVisibility(View.GONE);
				button_1.setVisibility(View.VISIBLE);
				button_2.setVisibility(View.VISIBLE);
				break;
			case "4":
				text_dialog_box.setVisibility(View.VISIBLE);
				imageContent.setVisibility(View.VISIBLE);
				button_1.setVisibility(View.GONE);
				button_2.setVisibility(View.GONE);
				break;
			case "5":
				text_dialog_box.setVisibility(View.VISIBLE);
				imageContent.setVisibility(View.VISIBLE);
				button_1.setVisibility(View.VISIBLE);
				button_2.setVisibility(View.GONE);
				break;
			case "6":
				text_dialog_box.setVisibility(View.VISIBLE);
				imageContent.setVisibility(View.VISIBLE);
				button_1.setVisibility(View.VISIBLE);
				button_2.setVisibility(View.VISIBLE);
				break;
			case "7":
				imageContent.setVisibility(View.VISIBLE);
				break;
			case "8":
				imageContent.setVisibility(View.VISIBLE);
				otherButtonLL.setVisibility(View.VISIBLE);
				buttonContent8.setVisibility(View.VISIBLE);
				buttonContent9.setVisibility(View.GONE);
				break;
			case "9":
				imageContent.setVisibility(View.VISIBLE);
				otherButtonLL.setVisibility(View.VISIBLE);
				buttonContent8.setVisibility(View.VISIBLE);
				buttonContent9.setVisibility(View.VISIBLE);
				break;
			default:
				Utilities.toast(this, "Invalid Content Type");
				break;
		}
	}

	/**
	 * Opens a screen by action code; "1", "5" and any unknown value all open MainActivity. A null
	 * actionValue makes the switch throw inside the click listener.
	 */
	void actionTypePerform(String actionValue){
		Intent navIntent;
		navIntent = new Intent();
		switch (actionValue){
			case "1":
				navIntent.setClass(getApplicationContext(), MainActivity.class);
				startActivity(navIntent);
				break;
			case "2":
				navIntent.setClass(getApplicationContext(), BookingConfirmationActivity.class);
				startActivity(navIntent);
				break;
			case "3":
				navIntent.setClass(getApplicationContext(), ConfirmBookingActivity.class);
				startActivity(navIntent);
				break;
			case "4":
				navIntent.setClass(getApplicationContext(), WalletTransactionsActivity.class);
				startActivity(navIntent);
				break;
			case "5":
				navIntent.setClass(getApplicationContext(), MainActivity.class);
				startActivity(navIntent);
				break;
			case "6":
				navIntent.setClass(getApplicationContext(), ReferAndEarnActivity.class);
				startActivity(navIntent);
				break;
			case "7":
				navIntent.setClass(getApplicationContext(), OfferActivity.class);
				startActivity(navIntent);
				break;
			default:
				navIntent.setClass(getApplicationContext(), MainActivity.class);
				startActivity(navIntent);
				break;
		}
	}

	/**
	 * For each signing certificate of the named package, logs the Base64 of its SHA digest at
	 * error level; Base64.DEFAULT appends a line break. The package name is fixed in the call, not
	 * taken from getPackageName(), so when that package is absent only the not-found message is
	 * logged.
	 */
	protected void getFacebookKeyHash() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.daltavia.appv1",
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				//noinspection deprecation
				String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				Log.e("hash key", keyHash);
			}
		} catch (PackageManager.NameNotFoundException e1) {
			Log.e("name not found", e1.toString());
		} catch (NoSuchAlgorithmException e) {
			Log.e("no such an algorithm", e.toString());
		} catch (Exception e) {
			Log.e("exception", e.toString());
		}
	}

	/**
	 * Builds the client at most once, with LocationServices and this activity as listener, but
	 * does not call connect(); exceptions during building are swallowed and leave the field null.
	 */
	protected void connectToGoogleAPIClient() {
		try {
			if (mGoogleApiClient == null) {
				mGoogleApiClient = new GoogleApiClient.Builder(this)
						.addConnectionCallbacks(this)
						.addOnConnectionFailedListener(this)
						.addApi(LocationServices.API)
						.build();

			}
		} catch (Exception e) {
		}

	}

	/**
	 * Without fine location, it requests the permission and returns the previous mLastLocation,
	 * which may be null. With it, the fused provider's last fix is stored and returned, also
	 * possibly null. An exception, such as one thrown for a client that is not connected, leaves
	 * the previous value and returns it.
	 */
	protected Location getLastLocation() {
		connectToGoogleAPIClient();
		try {
			if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
						REQUEST_LOCATION);
			} else {
				mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
						mGoogleApiClient);
				if (mLastLocation != null) {
					return mLastLocation;
				}
			}
		} catch (Exception e) {
		}
		return mLastLocation;
	}

	@Override
	public void onConnected(@Nullable Bundle bundle) {

	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the stored user each time the screen comes back, so changes saved by another
		// activity while this one was paused take effect here.
		Utilities.readUserFromSharedPref(getApplicationContext());
	}
}
