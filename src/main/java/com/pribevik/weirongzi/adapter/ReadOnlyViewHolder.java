/*
 * Holds the three text views of a read-only collateral row between binds.
 */
package com.pribevik.weirongzi.adapter;

import android.widget.TextView;

class ReadOnlyViewHolder {
	final ReadOnlyCollateralAdapter adapter;
	TextView stockNameText;
	TextView numText;
	TextView moneyText;
	
	ReadOnlyViewHolder(ReadOnlyCollateralAdapter adapter) {
		this.adapter = adapter;
	}
}
