package com.android.dazhihui.trade;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.trade.n.data.TradeMenuItem;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

/**
 * Grid adapter that pairs menuList and iconList by position. getCount uses menuList only, so
 * iconList must be at least as long.
 */
public class TradeMenuGeneral$MenuListAdapter extends BaseAdapter {
	private  ArrayList<TradeMenuItem> menuList = null;
	private  ArrayList<Drawable>iconList = null;
	private   LayoutInflater mLayoutInflater = null;
	final TradeMenuGeneral tradeMenuGeneral;
	
	public  TradeMenuGeneral$MenuListAdapter(TradeMenuGeneral tradeMenuGeneral,ArrayList menuList,ArrayList iconList, Context context)
	{
		this.tradeMenuGeneral = tradeMenuGeneral;
		this.menuList = menuList;
		this.iconList = iconList;
		mLayoutInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		
		return menuList.size();
	}

	@Override
	public Object getItem(int position) {
		return menuList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItemHolder menuItemHolder;
		// Rows are reused through convertView, with the holder kept in the view tag. Icon and
		// title are set on every call, so a reused row never keeps the content of its previous
		// position.
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.trade_menu_item, null);
			menuItemHolder = new MenuItemHolder(this);
			menuItemHolder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
			menuItemHolder.title = (TextView) convertView.findViewById(R.id.tvName);
			convertView.setTag(menuItemHolder);
		}else{
			menuItemHolder= (MenuItemHolder)convertView.getTag();
		}
		
		menuItemHolder.icon.setBackgroundDrawable(iconList.get(position));
		menuItemHolder.title.setText(menuList.get(position).getMenuName());
		return convertView;
	}

}
