/*
 * Runs on a worker thread to fetch an image by URL into a cache directory and decode it from disk.
 * It stores a soft reference to the bitmap in the loader's cache, keyed by URL, then sends the
 * bitmap to the handler as message 0.
 */
package com.android.dazhihui.silver.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class BitmapLoadThread extends Thread
{

	final AsyncImageLoader	loader;
	private final String	url;
	private final String	cacheDir;
	private final String	fileName;
	private final Handler	handler;

	BitmapLoadThread(AsyncImageLoader loader, String url, String cacheDir, String fileName, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.cacheDir = cacheDir;
		this.fileName = fileName;
		this.handler = handler;
	}

	@Override
	public void run() {
		if (url != null) {
			if (AsyncImageLoader.saveUrlAsFile(url, cacheDir) != null) {
				// The file path is cacheDir and fileName joined with no separator added.
				Bitmap bitmap = BitmapFactory.decodeFile(cacheDir + fileName);
				loader.imageCache.put(url, new SoftReference<Bitmap>(bitmap));
				Message msg = handler.obtainMessage(0, bitmap);
				handler.sendMessage(msg);
			}
		}
	}
}
