/*
 * Handler bound to one image URL that passes the Bitmap carried in a message's obj, together with
 * that URL, to the loader's ImageCallback.
 */
package com.android.dazhihui.silver.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 回调类
 * 
 * 
 */
class AsyncImageHandler extends Handler {

	final AsyncImageLoader loader;
	private final String imageUrl;
	private final AsyncImageLoader.ImageCallback callback;

	/** 构造函数 */
	AsyncImageHandler(AsyncImageLoader loader,
			AsyncImageLoader.ImageCallback callback, String imageUrl) {
		this.loader = loader;
		this.callback = callback;
		this.imageUrl = imageUrl;
	}

	@Override
	public void handleMessage(Message message) {
		// With no callback, the loaded bitmap is dropped.
		if (callback != null) {
			callback.imageLoaded((Bitmap) message.obj, imageUrl);
		}
	}

}
