/*
 * In-memory LRU cache of bitmaps by string key, where each entry's weight is its bitmap size as
 * given by ImageCache.getBitmapSize.
 */
package com.android.dazhihui.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String,Bitmap>{
	 final ImageCache cache;

	BitmapLruCache(ImageCache cache,int size) {
		super(size);
		this.cache=cache;
	}

	protected int bitmapSize(String key,Bitmap value){
		return ImageCache.getBitmapSize(value);
	}
	
	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Goes through the protected bitmapSize so a subclass can change the weight.
		return bitmapSize(key, value);
	}
	
}
