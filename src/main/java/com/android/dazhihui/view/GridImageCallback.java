/*
 * Receives a downloaded grid icon for one position: a non-null bitmap is drawn into the holder
 * captured when the request was made and stored in Globe.mMemoryCache under that item's image URL.
 */
package com.android.dazhihui.view;

import android.graphics.Bitmap;

import com.android.dazhihui.Globe;

class GridImageCallback implements com.android.volley.Response.Listener<Bitmap> {

	private final int position;
	private final GridViewHolder holder;
	final MoreFunctionAdapter adapter;

	GridImageCallback(MoreFunctionAdapter adapter, GridViewHolder holder,
			int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onResponse(Bitmap bitmap) {
		if (bitmap != null) {
			this.holder.checkImage.setImage(bitmap);
			Globe.mMemoryCache.put(this.adapter.items.get(this.position).getImgurl(), bitmap);
		}
		// Refreshing even without a bitmap makes getView run again; URLs already cached then load
		// from memory instead of starting a new request.
		this.adapter.notifyDataSetChanged();
	}

}
