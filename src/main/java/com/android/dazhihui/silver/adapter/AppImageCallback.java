/*
 * Runs when an AppAdapter icon load completes: it finds the grid's ImageView still tagged with the
 * loaded URL and sets the bitmap, or the placeholder for its position when the bitmap is null. If
 * no view carries that tag, nothing changes.
 */
package com.android.dazhihui.silver.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.dazhihui.silver.util.AsyncImageLoader;

// 图片异步加载完成后的回调
class AppImageCallback implements AsyncImageLoader.ImageCallback {

	private final AppAdapter adapter;
	private final int position;

	public AppImageCallback(AppAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	@Override
	public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
		// 数据加载完后调用的方法
		ImageView mImageView = (ImageView) adapter.mGridView
				.findViewWithTag(imageUrl);
		if (mImageView != null) {

			if (imageBitmap != null && mImageView != null) {
				mImageView.setImageDrawable(adapter.changge(imageBitmap));
			} else {
				adapter.setImageResourc(position, mImageView);
			}
		}

	}
}
