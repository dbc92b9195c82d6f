/*
 * Caches the views of one MarketBkListAdapter row. getView finds them once and stores the holder
 * as the row's tag, so a recycled row can reuse them.
 */
package com.android.dazhihui.view.main;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 板块指数Item信息
 * 
 */
class BkItemHolder {
	public TextView nameView;

	public TextView zxView;

	public TextView zfView;

	/**
	 * getView shows this group only in mode 0 and sets it to GONE in every other mode.
	 */
	public RelativeLayout layout;

	public TextView stockNameView;

	public TextView stockZxView;

	public TextView stockZfView;

	public TextView bkZxView;
	
	final MarketBkListAdapter adapter;
	
	BkItemHolder(MarketBkListAdapter adapter) {
        this.adapter = adapter;
    }
}
