package com.daltavia.www.utitlities;

import android.util.Log;

import com.daltavia.www.model.request.User;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Blocking POST to the app's server; call it off the main thread. The fields of the given JSON
 * object are sent form-encoded, like the app's other requests, with the user's api key as the
 * Authorization header when there is one.
 */
public class Fetch {

	private static final int TIMEOUT = 30000;

	/**
	 * Returns the server's JSON reply. Never returns null: when the request or the reply fails,
	 * the result is {"error":true,"message":...}.
	 */
	public JSONObject FetchLogindata(String url, JSONObject data) {
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			Iterator<String> keys = data.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(data.optString(key), "UTF-8"));
			}
			byte[] bytes = body.toString().getBytes("UTF-8");

			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			String apiKey = User.getSharedInstance().getApi_key();
			if (apiKey != null && !apiKey.equals("")) {
				connection.setRequestProperty("Authorization", apiKey);
			}
			connection.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = connection.getOutputStream();
			out.write(bytes);
			out.close();

			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			StringBuilder reply = new StringBuilder();
			if (in != null) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					reply.append(line);
				}
				reader.close();
			}
			return new JSONObject(reply.toString());
		} catch (Exception e) {
			Log.d("Fetch", "Request to " + url + " failed: " + e);
			JSONObject error = new JSONObject();
			try {
				error.put("error", true);
				error.put("message", "Server Error");
			} catch (Exception ignored) {
			}
			return error;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
