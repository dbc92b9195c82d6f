/*
 * Lists morning-post entries with title, star rating, topic, a short day label and a thumbnail.
 * Rows reuse MorningPostViewHolder from the view tag; images come from the screen's mImageFetcher,
 * with a placeholder when an entry has no image URL.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.dazhihui.vo.MorningPostVo;
import com.obravan.dazhihui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class MorningPostAdapter extends BaseAdapter {

	/**
	 * Null until setItems runs; getCount then reports 0.
	 */
	private List<MorningPostVo> items;

	final MorningPostScreen screen;

	MorningPostAdapter(MorningPostScreen screen) {
		this.screen = screen;
	}

	public void setItems(List<MorningPostVo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MorningPostViewHolder holder = null;
		// findViewById runs only for newly inflated rows; recycled rows take their holder from the
		// tag.
		if (convertView == null) {
			holder = new MorningPostViewHolder(this);
			convertView = LayoutInflater.from(this.screen).inflate(
					R.layout.ui_morningpost_item, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.item_img);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_title);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.item_ratingbar);
			holder.topicView = (TextView) convertView
					.findViewById(R.id.item_theme);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.item_time);
			convertView.setTag(holder);
		} else {
			holder = (MorningPostViewHolder) convertView.getTag();
		}
		holder.titleView.setText(this.items.get(position).getTitle());
		// The star text is parsed as a float, so it must be numeric.
		holder.ratingBar.setRating(Float.parseFloat(this.items.get(position).getStar()));
		holder.topicView.setText(this.items.get(position).getTopical());
		// otime is expected in the form "yyyy-MM-dd HH:mm" and is shown as "MM-dd", keeping only
		// month and day.
		String otime = this.items.get(position).getOtime();
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date;
		// Stays empty when parsing fails, so an unreadable time shows a blank label.
		String exportsDirectory = "";
		try {
			date = sdf1.parse(otime);
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
			exportsDirectory = dateFormat.format(date);
		} catch (ParseException e) {
		}
		holder.timeView.setText(exportsDirectory);

		if (this.items.get(position).getImgurl() != null) {
			// The image is loaded into the recycled ImageView whenever the row's image url is not null.
			this.screen.mImageFetcher.loadImage(
					this.items.get(position).getImgurl(), holder.iconView, false);
		} else {
			// Without an image URL the placeholder is set, so a recycled row never keeps a
			// previous entry's picture.
			holder.iconView.setImageResource(R.drawable.ph_image);
		}
		return convertView;
	}

}
