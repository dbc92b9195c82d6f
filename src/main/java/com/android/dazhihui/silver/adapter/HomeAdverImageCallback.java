/*
 * Runs when an advert load completes: it looks up the ViewFlow's ImageView still tagged with the
 * loaded URL. Only when both the view and the bitmap exist does it set the bitmap, wrapped in a
 * BitmapDrawable; otherwise nothing changes.
 */
package com.android.dazhihui.silver.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.dazhihui.silver.util.AsyncImageLoader;

// 图片异步加载完成后的回调
class HomeAdverImageCallback implements AsyncImageLoader.ImageCallback {

	private final HomeAdverAdapter adapter;

	public HomeAdverImageCallback(HomeAdverAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
		// 数据加载完后调用的方法
		ImageView mImageView = (ImageView) adapter.mViewFlow
				.findViewWithTag(imageUrl);

		if (mImageView != null && imageBitmap != null && mImageView != null) {
			mImageView.setImageDrawable(adapter.changge(imageBitmap));
		}

	}
}
