package com.android.dazhihui.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import java.io.FileInputStream;

/**
 * Loads bitmaps into ImageViews off the main thread (BitmapWorkerTask). A bitmap in the memory
 * cache is shown at once; otherwise the view shows the loading image until the task has looked in
 * the disk cache, the SD card and finally the original data (processBitmap).
 */
public abstract class ImageWorker {
	private static final int FADE_IN_TIME = 200;

	ImageCache mImageCache;
	private Bitmap mLoadingBitmap;
	private boolean mFadeInBitmap;
	boolean mExitTasksEarly = false;
	boolean mPauseWork = false;
	final Object mPauseWorkLock = new Object();
	/** Told about every finished load, also one that found no bitmap. */
	OnLoadListener mLoadListener;

	protected Resources mResources;

	protected ImageWorker(Context context) {
		mResources = context.getResources();
	}

	/**
	 * Shows the image for data (its text is the cache key, e.g. a url) in imageView. fadeIn makes
	 * a bitmap that had to be fetched from the original data fade in instead of appearing at once.
	 */
	public void loadImage(Object data, ImageView imageView, boolean fadeIn) {
		if (data == null) {
			return;
		}
		mFadeInBitmap = fadeIn;
		Bitmap bitmap = null;
		if (mImageCache != null) {
			bitmap = mImageCache.getBitmapFromMemCache(String.valueOf(data));
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else if (cancelPotentialWork(data, imageView)) {
			BitmapWorkerTask task = new BitmapWorkerTask(this, imageView);
			AsyncDrawable asyncDrawable = new AsyncDrawable(mResources, mLoadingBitmap, task);
			imageView.setImageDrawable(asyncDrawable);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
		}
	}

	/** The image shown while a load runs. */
	public void setLoadingImage(int resId) {
		mLoadingBitmap = BitmapFactory.decodeResource(mResources, resId);
	}

	/** Uses the cache retained by fm for these params (shared across re-created activities). */
	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
		mImageCache = ImageCache.findOrCreateCache(fragmentManager, cacheParams);
	}

	public void addImageCache(ImageCache imageCache) {
		mImageCache = imageCache;
	}

	/** Makes the bitmap from the original data (e.g. downloads the url); null if it cannot. */
	protected abstract Bitmap processBitmap(Object data);

	/** Makes the bitmap from a file found on the SD card; null for a null stream. */
	protected abstract Bitmap processBitmap(FileInputStream in);

	/**
	 * Cancels a running load of other data into imageView. False if the same data is already being
	 * loaded into it, so no new task is needed.
	 */
	static boolean cancelPotentialWork(Object data, ImageView imageView) {
		BitmapWorkerTask task = getBitmapWorkerTask(imageView);
		if (task != null) {
			Object taskData = task.data;
			if (taskData == null || !taskData.equals(data)) {
				task.cancel(true);
			} else {
				return false;
			}
		}
		return true;
	}

	/** The task loading into imageView, or null. */
	static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				return ((AsyncDrawable) drawable).getBitmapWorkerTask();
			}
		}
		return null;
	}

	/** Shows a finished load; see loadImage for the fade. */
	void setImageBitmap(ImageView imageView, BitMapWorkerLoading load) {
		if (mFadeInBitmap && load.getLoadType() == 0) {
			TransitionDrawable td = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(0),
					new BitmapDrawable(mResources, load.getBitmap()) });
			imageView.setImageDrawable(td);
			td.startTransition(FADE_IN_TIME);
		} else {
			imageView.setImageBitmap(load.getBitmap());
		}
	}

	/** Receives the data and the bitmap (possibly null) of each finished load. */
	public interface OnLoadListener {
		void loadOver(Object data, Bitmap bitmap);
	}
}
