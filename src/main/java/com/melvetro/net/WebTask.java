package com.melvetro.net;

import android.app.Activity;
import android.os.AsyncTask;

import com.melvetro.unisdk.utils.UniSdkCommonUtils;
import com.melvetro.unisdk.utils.UniSdkLog;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * POSTs a url-encoded form to the url given to execute, and hands the reply body to the listener
 * on the main thread. When the system property "unisdk.server" is set (e.g.
 * http://127.0.0.1:8123), it takes the place of each url's scheme, host and port.
 */
public class WebTask extends AsyncTask<String, Integer, String> {
	private static final String TAG = "WebTask";
	private final WebTaskListener listener;
	private final int taskId;
	private String body = "";
	private int err = 0;

	public WebTask(Activity activity, WebTaskListener listener, int taskId) {
		this.listener = listener;
		this.taskId = taskId;
	}

	public void addPart(Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			String value = entry.getValue() == null ? "" : entry.getValue();
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		body = sb.toString();
	}

	@Override
	protected String doInBackground(String... urls) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urls[0]);
			String server = System.getProperty("unisdk.server");
			if (server != null && server.length() > 0) {
				url = new URL(server + url.getFile());
			}
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			return UniSdkCommonUtils.readText(conn.getInputStream());
		} catch (Exception e) {
			UniSdkLog.e(TAG, "请求失败: " + urls[0] + " " + e);
			err = 1;
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		listener.onWebTaskFinish(taskId, result, err);
	}
}
