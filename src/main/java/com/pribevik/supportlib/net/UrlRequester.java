package com.pribevik.supportlib.net;

import android.content.Context;

import com.pribevik.supportlib.loader.ContentLoader;

/**
 * 向一个主机发起一次 GET 请求，地址由 request 给出的协议前缀加上主机名组成。
 */
public class UrlRequester {
	private final String host;
	private final ContentLoader.Callback callback;

	public UrlRequester(Context context, String host, ContentLoader.Callback callback) {
		this.host = host;
		this.callback = callback;
	}

	public void request(String scheme) {
		ContentLoader.getInstance().load(scheme + host, callback);
	}
}
