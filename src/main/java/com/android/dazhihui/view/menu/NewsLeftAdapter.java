/*
 * Lays out the shared Globe.popVos entries three to a list row, with an image and a name for each
 * entry. refreshData copies names and image ids into arrays, and getView reads them by flat index
 * 3 × row + slot. Each filled slot gets a click listener that carries the row number. The second
 * and third slot listeners turn that row into flat index 3p+1 or 3p+2 and hand it to the owning
 * NewsListLeft. Slots past the end of the list are hidden.
 */
package com.android.dazhihui.view.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.util.BaseFuction;
import com.obravan.dazhihui.R;

class NewsLeftAdapter extends BaseAdapter {
	/**
	 * Listeners reach the owning fragment through this field.
	 */
	final NewsListLeft left;
	private Context context;
	private String[] names;
	private Integer[] resIds;

	public NewsLeftAdapter(NewsListLeft left, Context context) {
		super();
		this.left = left;
		this.context = context;
		refreshData();
	}

	/**
	 * Snapshots the names and image ids, so changes to Globe.popVos only appear after this method
	 * is called again. Entries at or beyond GameConst.ids.length ignore their own image id and use
	 * icon_common instead.
	 */
	public void refreshData() {
		names = new String[Globe.popVos.size()];
		resIds = new Integer[Globe.popVos.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = Globe.popVos.get(i).getName();
			if (i < GameConst.ids.length) {
				resIds[i] = Globe.popVos.get(i).getImgId();
			} else {
				resIds[i] = R.drawable.icon_common;
			}
		}
		notifyDataSetChanged();
	}

	// each row shows up to three entries
	@Override
	public int getCount() {
		if (Globe.popVos == null || Globe.popVos.size() == 0) {
			return 0;
		}
		// The row count is the entry count divided by three, rounded up. For example, 8 entries
		// give 8/3 = 2 with remainder 2, so there are 3 rows, and the last row holds entries 6 and
		// 7.
		int count = Globe.popVos.size() / 3;
		if (Globe.popVos.size() % 3 > 0) {
			count++;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep the visibility settings of their earlier use. That is why the filled
		// slots below are set back to VISIBLE on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_news_left_item, null);
		}
		// Slot one always exists for any row below getCount, since row p starts at entry 3p and 3p
		// is less than the size.
		Bitmap bm1 = BaseFuction.createBitmap(context.getResources(),
				resIds[3 * position], 1.0F, 1.0F);
		ImageView imgView1 = (ImageView) convertView
				.findViewById(R.id.news_left_item_img1);
		TextView txtView1 = (TextView) convertView
				.findViewById(R.id.news_left_item_txt1);
		LinearLayout firstLayout = (LinearLayout) convertView
				.findViewById(R.id.news_left_item_layout1);
		firstLayout.setOnClickListener(new ZeroItemClickListener(this, position));
		imgView1.setImageBitmap(bm1);
		txtView1.setText(names[3 * position]);
		// The nesting follows the list order. Slot three can only be filled when slot two is, so a
		// short last row hides either slot three alone or slots two and three.
		if (names.length > 3 * position + 1) {
			Bitmap bm2 = BaseFuction.createBitmap(context.getResources(),
					resIds[3 * position + 1], 1.0F, 1.0F);
			ImageView imgView2 = (ImageView) convertView
					.findViewById(R.id.news_left_item_img2);
			TextView txtView2 = (TextView) convertView
					.findViewById(R.id.news_left_item_txt2);
			LinearLayout secondLayout = (LinearLayout) convertView
					.findViewById(R.id.news_left_item_layout2);
			secondLayout.setOnClickListener(new FirstItemClickListener(this, position));
			secondLayout.setVisibility(View.VISIBLE);
			imgView2.setImageBitmap(bm2);
			txtView2.setText(names[3 * position + 1]);
			if (names.length > 3 * position + 2) {
				Bitmap bm3 = BaseFuction.createBitmap(context.getResources(),
						resIds[3 * position + 2], 1.0F, 1.0F);
				ImageView imgView3 = (ImageView) convertView
						.findViewById(R.id.news_left_item_img3);
				TextView txtView3 = (TextView) convertView
						.findViewById(R.id.news_left_item_txt3);
				LinearLayout thirdLayout = (LinearLayout) convertView
						.findViewById(R.id.news_left_item_layout3);
				thirdLayout.setOnClickListener(new SecondItemClickListener(this, position));
				thirdLayout.setVisibility(View.VISIBLE);
				imgView3.setImageBitmap(bm3);
				txtView3.setText(names[3 * position + 2]);
			} else {
				convertView.findViewById(R.id.news_left_item_layout3).setVisibility(View.INVISIBLE);
			}
		} else {
			convertView.findViewById(R.id.news_left_item_layout2).setVisibility(View.INVISIBLE);
			convertView.findViewById(R.id.news_left_item_layout3).setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
