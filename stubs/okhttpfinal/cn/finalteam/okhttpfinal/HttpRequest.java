/*
 * Stand-in for the okhttpfinal HTTP library (cn.finalteam.okhttpfinal), which no registry serves.
 * Only what the app calls: HttpRequest.get(url, callback). The request is real HTTP through
 * OkHttp 3; the reply is handed to the callback on the main thread.
 */
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends GETs through one OkHttp client with 35 s timeouts and posts each outcome to the main
 * looper: a 2xx body goes to handleBody, anything else to onFailure with the HTTP status or 1003,
 * then onFinish always runs.
 */
public class HttpRequest {

	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(35, TimeUnit.SECONDS).readTimeout(35, TimeUnit.SECONDS).build();

	public static void get(String url, final BaseHttpRequestCallback<?> callback) {
		Request request;
		try {
			request = new Request.Builder().url(url).build();
		} catch (IllegalArgumentException e) {
			deliver(callback, BaseHttpRequestCallback.ERROR_RESPONSE_UNKNOWN, e.getMessage(), null);
			return;
		}
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliver(callback, BaseHttpRequestCallback.ERROR_RESPONSE_UNKNOWN, e.getMessage(), null);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					String body = response.body().string();
					if (response.isSuccessful()) {
						deliver(callback, 0, null, body);
					} else {
						deliver(callback, response.code(), body, null);
					}
				} finally {
					response.close();
				}
			}
		});
	}

	private static void deliver(final BaseHttpRequestCallback<?> callback, final int errorCode,
			final String msg, final String body) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (body != null) {
					callback.handleBody(body);
				} else {
					callback.onFailure(errorCode, msg);
				}
				callback.onFinish();
			}
		});
	}
}
