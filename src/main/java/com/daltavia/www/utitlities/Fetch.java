package com.daltavia.www.utitlities;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Blocking POST to the app's server; call it off the main thread. The fields of the given JSON
 * object are sent form-encoded, like the app's other requests.
 */
public class Fetch {

	private static final int TIMEOUT = 30000;

	/**
	 * Returns the server's JSON reply, or an empty object when the request or the reply fails.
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
			connection.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = connection.getOutputStream();
			out.write(bytes);
			out.close();

			StringBuilder reply = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				reply.append(line);
			}
			reader.close();
			return new JSONObject(reply.toString());
		} catch (Exception e) {
			Log.d("Fetch", "Request to " + url + " failed: " + e);
			return new JSONObject();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
