/*
 * Fills a grid with one cell per icon resource id. Each cell shows a scaled bitmap with its name
 * beneath it, plus a highlight background when its index is the selected one. getView decodes the
 * bitmap on every call and sizes the icon view to match it. It then places the title under the
 * icon with a negative margin and hides the extra container. setNames and setSelected redraw the
 * grid; setIds only stores the array.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.view.MainScreen;
import com.obravan.dazhihui.R;

public class NewsMenuAdapter extends BaseAdapter {

	private Integer[] ids;
	private String[] names;
	private int selected;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Last cell view handed out by getView, exposed through getChild.
	 */
	private View childView;
	/**
	 * Sets the icon scale in getView: 0 gives three quarters of Globe.scale_icon, 1 gives
	 * Globe.scale_icon, and any other value keeps 1.0.
	 */
	private int type;

	/**
	 * @param selected
	 *            选中的行
	 */
	public NewsMenuAdapter(Context applicationContext, int imagetype, Integer[] ids, String[] names, int selected) {
		super();

		this.type = imagetype;

		this.ids = ids;
		this.names = names;
		this.mContext = applicationContext;
		this.selected = selected;

		mInflater = LayoutInflater.from(mContext);

	}

	public View getChild() {
		return childView;
	}
	
	/**
	 * The count follows ids, so names must hold at least as many entries.
	 */
	public int getCount() {
		return ids.length;
	}

	/**
	 * Returns the position itself, not a data object.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int positon, View convertView, ViewGroup parent) {

		float scale = 1.0f;

		// Scaling applies only when the context is a MainScreen; elsewhere icons keep scale 1.0.
		// The context must be a WindowsManager, since it is cast before the instanceof test.
		if ((WindowsManager) mContext instanceof MainScreen) {
			if (type == 0) {
				scale = Globe.scale_icon * 0.75f;
			} else if (type == 1) {
				scale = Globe.scale_icon;
			}
		}

		NewsMenuViewHolder viewHolder = null;
		// The bitmap is decoded for recycled cells as well, so each cell always matches the
		// current ids array.
		Bitmap bd = BaseFuction.createBitmap(mContext.getResources(), ids[positon], scale, scale);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gridview_ele, null);
			viewHolder = new NewsMenuViewHolder(this);

			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.gridview_ele_img);

			viewHolder.titleView = (TextView) convertView.findViewById(R.id.gridview_ele_tx);

			viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.gridview_ele_tx2);

			viewHolder.container = (LinearLayout) convertView.findViewById(R.id.gridview_ele_layout);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewsMenuViewHolder) convertView.getTag();
		}

		// Background 0 clears the highlight, so a recycled cell that was once selected does not
		// keep it.
		if (selected == positon) {
			convertView.setBackgroundResource(R.drawable.itm_slected);
		} else {
			convertView.setBackgroundResource(0);
		}

		childView = convertView;

		// The icon view takes the bitmap's own pixel size.
		RelativeLayout.LayoutParams iconlayoutparams = new RelativeLayout.LayoutParams(
				bd.getWidth(), bd.getHeight());

		viewHolder.iconView.setImageBitmap(bd);
		viewHolder.iconView.setLayoutParams(iconlayoutparams);

		viewHolder.titleView.setText(names[positon]);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The negative dip15 top margin pulls the title upward, closer to the icon placed above
		// it.
		float offsets = -1
				* (float) (mContext.getResources()
						.getDimension(R.dimen.dip15));

		params.setMargins(0, (int) offsets, 0, 0);

		// 让标题栏位于图标下面
		params.addRule(RelativeLayout.BELOW, viewHolder.iconView.getId());
		viewHolder.titleView.setLayoutParams(params);

		// 隐藏扩展的布局
		viewHolder.container.setVisibility(View.GONE);

		convertView.setPadding(0, 0, 0, (int) mContext.getResources()
				.getDimension(R.dimen.dip5));

		return convertView;
	}

	/**
	 * Does not notify the adapter. The new ids appear after the next setNames, setSelected or
	 * notifyDataSetChanged.
	 */
	public void setIds(Integer[] ids) {
		this.ids = ids;
	}

	public void setNames(String[] names) {
		this.names = names;
		this.notifyDataSetChanged();
	}

	public void setSelected(int selected) {
		this.selected = selected;
		this.notifyDataSetChanged();
	}
}
