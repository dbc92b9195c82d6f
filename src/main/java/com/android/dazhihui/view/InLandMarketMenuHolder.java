/*
 * Caches the icon, title and subtitle views of one domestic market menu row, so a recycled row
 * skips findViewById.
 */
package com.android.dazhihui.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 国内行情holder类
 */
class InLandMarketMenuHolder 
{
	final InLandMarket market;

	ImageView icon;
	TextView title;
	TextView subtitle;
	
	InLandMarketMenuHolder (InLandMarket market) {
		this.market = market;
	}
}
