/*
 * Caches the icon, title and subtitle views of one international market menu row, so a recycled
 * row skips findViewById.
 */
package com.android.dazhihui.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 国际行情holder类
 */
class InternationalMarketMenuHolder 
{
	final InternationMarket market;

	ImageView icon;
	TextView title;
	TextView subtitle;

	InternationalMarketMenuHolder (InternationMarket market) {
		this.market = market;
	}
}
