/*
 * Gives the app's fragments one way to POST to the backend and get the JSON reply back. A subclass
 * calls execute or executeWithoutLoader with its parameters, an endpoint path and a request code.
 * On success, the reply is passed as a string, together with that code, to the subclass's
 * onResponseFetched, so one fragment can tell several requests apart. Failures are only logged or
 * close the loading dialog and never reach the subclass. The view and adapter fields are shared
 * state that subclasses assign in initUI and read in their response handlers.
 */
package com.daltavia.www.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daltavia.www.adapter.BookedRideListAdapter;
import com.daltavia.www.adapter.TransactionListAdapter;
import com.daltavia.www.model.request.User;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.ConnectionDetector;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {

    ConnectionDetector connectionDetector;
    /**
     * data holds the parameters of the most recent request; execute overwrites it on every call.
     */
    RequestParams requestParams, data;
    Activity activity;
    RecyclerView recyclerView;
    LinearLayout noResultLayout;
    TransactionListAdapter transactionListAdapter;
    BookedRideListAdapter bookedRideListAdapter;

    public BaseFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Posts data to the endpoint and shows a "Loading..." dialog while the request runs.
     * requestCode is captured by the handler and returned unchanged on success.
     */
    public void execute(RequestParams data, String url, final String requestCode) {
        connectionDetector = new ConnectionDetector(getActivity());

        if (requestParams == null) {
            requestParams = new RequestParams();
        }
        this.data = data;
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        AsyncHttpClient client = new AsyncHttpClient();
        // The Authorization header is added only when the shared user has an API key; otherwise
        // the request goes out without it.
        if (User.getSharedInstance().getApi_key() != null) {
            client.addHeader("Authorization", User.getSharedInstance().getApi_key());
        }
        // url is appended to Constants.SERVER_URL, so callers pass an endpoint path, not a full
        // address.
        client.post(Constants.SERVER_URL + url, data, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                if (progressDialog != null) {
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The subclass gets the whole JSON object as a string and re-parses it with its
                // own assembler. The dialog is closed only after the handler returns.
                onResponseFetched(response.toString(), requestCode);

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Neither failure overload calls onResponseFetched, so the subclass's view stays
                // as initUI left it.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("Some", "dsfd");
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
            }

            @Override
            public void onRetry(int retryNo) {
                Log.d("Some", "dsfd");
                progressDialog.dismiss();
            }


        });

    }
    /**
     * Same POST, header rule and success path as execute, but with no progress dialog. Only the
     * JSON-body failure overload is overridden here.
     */
    public void executeWithoutLoader(RequestParams data, String url, final String requestCode) {
        connectionDetector = new ConnectionDetector(getActivity());

        if (requestParams == null) {
            requestParams = new RequestParams();
        }
        this.data = data;
        AsyncHttpClient client = new AsyncHttpClient();
        if (User.getSharedInstance().getApi_key() != null)
            client.addHeader("Authorization", User.getSharedInstance().getApi_key());

        client.post(Constants.SERVER_URL + url, data, new JsonHttpResponseHandler() {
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


    /**
     * Fills views once data is ready; subclasses call it themselves.
     */
    public abstract void setUI();

    /**
     * Finds views and attaches adapters; it must run before a response handler touches
     * recyclerView.
     */
    public abstract void initUI(View v);

    /**
     * Called only on a successful reply, with the requestCode given to execute or
     * executeWithoutLoader.
     */
    public abstract void onResponseFetched(String jsonstring, String requestCode);

    /**
     * Shows message as a long toast in the host activity.
     */
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
