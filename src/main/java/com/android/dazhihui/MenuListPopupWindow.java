/*
 * Shows a list of strings as a drop-down menu inside a PopupWindow. Either constructor fills
 * dataList and then runs init, which inflates the layout and sizes the ListView to the widest
 * string measured at Globe.stockPondFontNormal. It then wires an adapter and an item-click
 * listener that both receive this instance. WindowsManager is passed to init where an Activity is
 * expected. Callers then show, resize or dismiss the popup and receive selections through
 * OnSelectItmeListener.
 */
package com.android.dazhihui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.dazhihui.util.BaseFuction;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

public class MenuListPopupWindow {

	PopupWindow mPopupWindows;
	private Activity mActivity;
	private View mMainView;
	private ListView mListView;
	private MenuListPopupAdapter mAdapter;
	LayoutInflater mInflater;
	/**
	 * Starts empty; the array constructor copies into it, while the list constructor and setList
	 * replace the reference.
	 */
	ArrayList<String> dataList = new ArrayList<String>();
	/**
	 * -1 is the default until setTextColor changes it.
	 */
	int mColor = -1;
	private int mItemWidth = 0;

	OnSelectItmeListener mOnSelectItmeListener;

	public MenuListPopupWindow(Activity activity,String[] data){
		if(data != null){
			for(int i = 0 ; i < data.length ; i++){
				dataList.add(data[i]);
			}
		}

		init(activity);
	}

	public MenuListPopupWindow(WindowsManager wm,ArrayList<String> dataList){
		if(dataList != null)
			this.dataList = dataList;
		init(wm);
	}

	private void init(Activity activity){
		this.mActivity = activity;
		mInflater = mActivity.getLayoutInflater();
		mMainView = mInflater.inflate(R.layout.menu_list_layout, null);

		mListView = (ListView)mMainView.findViewById(R.id.menu_list_listview);
		//菜单宽度
		for(int i = 0 ; i < dataList.size() ; i++){
			// Keeps the widest measured item; an empty list leaves the width at 0.
			if(mItemWidth < BaseFuction.stringWidthWithSize(dataList.get(i), Globe.stockPondFontNormal))
				mItemWidth = BaseFuction.stringWidthWithSize(dataList.get(i), Globe.stockPondFontNormal);
		}
		mListView.setLayoutParams(new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		mAdapter = new MenuListPopupAdapter(this);
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new MenuListItemClickListener(this));

		// Focusable so the popup takes touch and key events while shown.
		mPopupWindows = new PopupWindow(mMainView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mPopupWindows.setFocusable(true);
		mPopupWindows.setTouchable(true);
		mPopupWindows.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_menu_list));
	}

	public boolean isShowing(){
		boolean isShowing = false;
		if(mPopupWindows != null)
			isShowing = mPopupWindows.isShowing();
		return isShowing;
	}

	public void setBackground(int drawable){
		mPopupWindows.setBackgroundDrawable(mActivity.getResources().getDrawable(drawable));
	}

	/**
	 * A null array keeps the current items but still refreshes the adapter.
	 */
	public void setData(String[] data){
		if(data != null){
			dataList.clear();
			for(int i = 0 ; i < data.length ; i++){
				dataList.add(data[i]);
			}
		}
		if(mAdapter != null){
			mAdapter.refresh();
		}
	}

	public void setList(ArrayList<String> list){
		this.dataList = list;
	}

	public void setListViewLayout(int width,int height){
		if(mListView != null){
			// Widths below the widest item are raised to it; for example, with mItemWidth 120, a
			// request of 100 lays out at 120.
			if(width <= mItemWidth)
				width = mItemWidth;
			mListView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		}
	}

	public void setListViewWidth(int width){
		if(mListView != null){
			// Unlike setListViewLayout, a narrower width is ignored and the layout is left
			// unchanged.
			if(width >= mItemWidth)
				mListView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	public void setOnSelectItmeListener(OnSelectItmeListener itme){
		mOnSelectItmeListener = itme;
	}

	public void setTextColor(int color){
		mColor = color;
	}

	public void showMenuListWindow(View parent){
		// Only this overload refreshes the adapter before showing; the offset and gravity
		// overloads show the popup without a refresh.
		if(mAdapter != null)
			mAdapter.refresh();
		mPopupWindows.showAsDropDown(parent,0, 0);
	}

	public void showMenuListWindow(View parent,int x,int y){
		mPopupWindows.showAsDropDown(parent,x, y);
	}

	public void showMenuListWindow(View parent,int gravity,int x,int y){
		mPopupWindows.showAtLocation(parent, gravity, x, y);
	}

	public void shutDown(){
		if(mPopupWindows != null)
			mPopupWindows.dismiss();
	}
	

	public interface OnSelectItmeListener
	{
		public abstract void select(int index, String description);
	}
}
