package com.android.dazhihui.request;

import android.os.Handler;
import android.os.Looper;

import com.android.dazhihui.net.NetResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * An okhttp3.Callback for a quote request sent over HTTP: the answer's body is read as a quote
 * server reply (NetResponse) and handed to onResult on the main thread; a failed call or an error
 * status goes to onError there.
 */
public abstract class NetworkCallback implements Callback {
	private static final Handler sMain = new Handler(Looper.getMainLooper());

	@Override
	public void onFailure(Call call, final IOException e) {
		postError(e);
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		byte[] body;
		try {
			if (!response.isSuccessful() || response.body() == null) {
				postError(new IOException("HTTP " + response.code()));
				return;
			}
			body = response.body().bytes();
		} finally {
			response.close();
		}
		final NetResponse result = new NetResponse();
		result.analysisData(body);
		sMain.post(new Runnable() {
			@Override
			public void run() {
				onResult(result);
			}
		});
	}

	private void postError(final Exception e) {
		sMain.post(new Runnable() {
			@Override
			public void run() {
				onError(e);
			}
		});
	}

	protected abstract void onResult(NetResponse response);

	protected abstract void onError(Exception e);
}
