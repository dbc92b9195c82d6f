/*
 * Shows a list of drawables as full-size pages of a ViewFlow banner. AdverAdapter gives each
 * drawable one ImageView, stretched with FIT_XY to fill the page. It reuses recycled ImageViews
 * through a holder kept in the view's tag, and attaches a new NewAdverImageClickListener to the
 * image on every bind.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 广告条 (image banner): a ViewFlow whose pages are the ad images of an AdverAdapter.
 */
public class NewAdverView extends ViewFlow {

	public NewAdverView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** One full-size image per ad. */
	public static class AdverAdapter extends BaseAdapter {
		private final Context mContext;
		private final List<Drawable> mImages;

		public AdverAdapter(Context context, List<Drawable> images) {
			mContext = context;
			mImages = images;
		}

		public int getCount() {
			// A null image list counts as zero pages, so the ViewFlow has no position to pass to
			// getItem or getView.
			return mImages == null ? 0 : mImages.size();
		}

		public Object getItem(int position) {
			return mImages.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			AdverViewHolder holder;
			if (convertView == null) {
				holder = new AdverViewHolder(this);
				holder.image = new ImageView(mContext);
				holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
				holder.image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				// The ImageView itself is the page view, and its tag holds the holder, so a
				// recycled page is rebound by only swapping its drawable.
				convertView = holder.image;
				convertView.setTag(holder);
			} else {
				holder = (AdverViewHolder) convertView.getTag();
			}
			holder.image.setImageDrawable(mImages.get(position));
			holder.image.setOnClickListener(new NewAdverImageClickListener(this));
			return convertView;
		}
	}
}
