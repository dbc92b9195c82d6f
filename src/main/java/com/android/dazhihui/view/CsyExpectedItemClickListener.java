/*
 * On a row tap, rebuilds Globe.stockCodeArray from every row of screen.mData, records the tapped
 * index in Globe.stockCodeArrayIndex, and switches to MinuteScreen with that row's code and name.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.Globe;

import java.util.HashMap;

class CsyExpectedItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	//all outer variables
	final CsyExpectedScreen screen;
	
	CsyExpectedItemClickListener(CsyExpectedScreen csyExpectedScreen) {
		this.screen = csyExpectedScreen;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Globe.stockCodeArrayIndex = position;
		// The array is rebuilt on each tap, so its length and order match mData at that moment; a
		// tap on row 2 of 5 rows gives a 5-entry array, and index 2 points at the tapped code.
		Globe.stockCodeArray = new String[screen.mData.size()];
		// key 1 holds the stock code, key 0 the stock name
		for (int i = 0; i < screen.mData.size(); i++) {
			Globe.stockCodeArray[i] = (String)((HashMap) screen.mData.get(i)).get(1);
		}
		Bundle bundle = new Bundle();
		bundle.putString("code", (String)((HashMap) screen.mData.get(position)).get(1));
		bundle.putString("name", (String)((HashMap) screen.mData.get(position)).get(0));
		screen.changeTo(MinuteScreen.class, bundle);
	}
}
