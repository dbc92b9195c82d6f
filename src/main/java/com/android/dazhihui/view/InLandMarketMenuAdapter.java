/*
 * Fills the domestic market sub-menu list from three parallel arrays: position n shows icon
 * img_SubMenu2_Icon[iconIds[n]], titles[n] and subtitles[n]. getView inflates submenulist_ele only
 * when convertView is null and keeps its three child views in an InLandMarketMenuHolder set as the
 * view's tag. Text, sizes, colour and background are refilled on every call.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.obravan.dazhihui.R;

/**
 * 添加菜单的内容器
 */
class InLandMarketMenuAdapter extends BaseAdapter {
	final InLandMarket market;

    private LayoutInflater inflater;
    private Context context;

	private int[] iconIds;
    private String[] titles;
    private String[] subtitles;

	public InLandMarketMenuAdapter(InLandMarket market, Context context, int[] iconIds, String[] titles, String[] subtitles){
		super();
		this.market = market;
        this.context = context;
        this.iconIds = iconIds;
        this.titles = titles;
        this.subtitles = subtitles;

        inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// The row count comes from subtitles alone, so iconIds and titles need at least as many
		// entries.
		return subtitles.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		InLandMarketMenuHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.submenulist_ele, null);

			holder = new InLandMarketMenuHolder(market);

			holder.icon = (ImageView) convertView
					.findViewById(R.id.SubMenu_ImageView);
			holder.title = (TextView) convertView
					.findViewById(R.id.SubMenu_TextView);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.SubMenu_TextView2);

			// Set only on inflation. Next, nameX is half the gap between icon 0's width and the
			// subtitle's width at size 14, e.g. (100 - 40) >> 1 = 30, and it is stored on the
			// shared market.
			holder.subtitle.setGravity(Gravity.CENTER);

			 /* 计算文字的位置*/
			 market.nameX = (market.img_SubMenu2_Icon[0].getWidth() - BaseFuction.stringWidthWithSize(subtitles[position],14)) >> 1;

			convertView.setTag(holder);
		} else {

			holder = (InLandMarketMenuHolder) convertView.getTag();
		}

		holder.icon.setImageBitmap(market.img_SubMenu2_Icon[iconIds[position]]);

		holder.title.setText(titles[position]);
		holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Drawer.NUMBER_WIDTH / Globe.scal);
		holder.title.setTextColor(Color.WHITE);
		holder.subtitle.setText(subtitles[position]);
		// The subtitle size is 12% of Globe.arg2 (500 gives 60), then divided by Globe.scal.
		holder.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (Globe.arg2 * 12 / 100) / Globe.scal);

		/* 设置菜单背景图片 */
		convertView.setBackgroundResource(R.drawable.submenu_list_up);

		return convertView;
	}
}
