package com.android.dazhihui.view.screen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/** The screens' bitmap cache: the size given is a budget in bytes, each entry weighed by its bitmap's bytes. */
class BitmapCache extends LruCache<String, Bitmap> {
	final Activity screen;

	BitmapCache(Activity screen, int maxBytes) {
		super(maxBytes);
		this.screen = screen;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getByteCount();
	}
}
