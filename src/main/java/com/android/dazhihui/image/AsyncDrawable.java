/*
 * Bitmap drawable that keeps a weak link to the worker task loading its image, so the view showing
 * it can find which task owns it.
 */
package com.android.dazhihui.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * 关联BitmapWorkerTask图像的Drawable 弱引用关系
 */
class AsyncDrawable extends BitmapDrawable {
	private final WeakReference<BitmapWorkerTask> workerReference;

	public AsyncDrawable(Resources resources, Bitmap bitmap,
			BitmapWorkerTask workerTask) {
		super(resources, bitmap);
		workerReference = new WeakReference<BitmapWorkerTask>(workerTask);
	}

	public BitmapWorkerTask getBitmapWorkerTask() {
		// Returns null once the task has been garbage collected.
		return workerReference.get();
	}
}
