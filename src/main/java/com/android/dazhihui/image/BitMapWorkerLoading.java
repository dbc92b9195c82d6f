package com.android.dazhihui.image;

import android.graphics.Bitmap;

/**
 * Result of one background load: the bitmap (null if none) and where it came from, 1 for a cache
 * or file on the device and 0 for the original data (network).
 */
public class BitMapWorkerLoading {
	private Bitmap bitmap;
	private int loadType;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getLoadType() {
		return loadType;
	}

	public void setLoadType(int loadType) {
		this.loadType = loadType;
	}
}
