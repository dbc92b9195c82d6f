/*
 * Holds the row widgets found once in CollateralAdapter.getView; the listeners update a row in
 * place through its numText and moneyText.
 */
package com.pribevik.weirongzi.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

class CollateralViewHolder {
	final CollateralAdapter adapter;
	LinearLayout rowLayout;
	CheckBox checkBox;
	TextView stockNameText;
	TextView shareText;
	LinearLayout distributionLayout;
	Button minusButton;
	TextView numText;
	Button plusButton;
	TextView moneyText;
	
	CollateralViewHolder(CollateralAdapter adapter) {
		this.adapter = adapter;
	}
}
