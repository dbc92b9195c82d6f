package com.pribevik.supportlib.net;

import android.content.Context;

import com.pribevik.supportlib.loader.ContentLoader;

import org.json.JSONObject;

/**
 * Sends one GET request to a host; the address is the scheme given to request followed by the
 * host name. A JSON object reply goes to the callback (null for any other reply); the callback
 * may be null.
 */
public class UrlRequester {
	private final String host;
	private final RequestCallback callback;

	public UrlRequester(Context context, String host, RequestCallback callback) {
		this.host = host;
		this.callback = callback;
	}

	public void request(String scheme) {
		ContentLoader.getInstance().load(scheme + host, new ContentLoader.Callback() {
			@Override
			public void onLoaded(String content) {
				if (callback != null) {
					JSONObject json = null;
					try {
						json = new JSONObject(content);
					} catch (Exception e) {
						// not a JSON object
					}
					callback.onSuccess(json);
				}
			}

			@Override
			public void onFailed(String error) {
				if (callback != null) {
					callback.onFailure(error);
				}
			}
		});
	}
}
