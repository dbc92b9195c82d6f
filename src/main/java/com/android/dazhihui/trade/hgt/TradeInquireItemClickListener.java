/*
 * Maps a tapped row of the TradeInquire list to the screen opened through inquire.changeTo, so the
 * list's row order must match the cases below.
 */
package com.android.dazhihui.trade.hgt;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.DateActivity;

class TradeInquireItemClickListener implements AdapterView.OnItemClickListener {
	final TradeInquire inquire;
	
	TradeInquireItemClickListener(TradeInquire inquire) {
		this.inquire = inquire;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stays null for row 1 and for unmatched rows.
		Bundle mBundle = null;

		// Rows 0, 2 and 3 open DayInquire and rows 4 to 6 open DateActivity, each with its own
		// screenId in the bundle; row 1 opens StockInquire with no bundle; other positions do
		// nothing.
		switch (position) {
		case 0:
			mBundle = new Bundle();
			mBundle.putInt("screenId", 3174);
			inquire.changeTo(DayInquire.class, mBundle);
			break;
			
		case 1:
			inquire.changeTo(StockInquire.class);
			break;
			
		case 2:
			mBundle = new Bundle();
			mBundle.putInt("screenId", 3175);
			inquire.changeTo(DayInquire.class, mBundle);
			break;
			
		case 3:
			mBundle = new Bundle();
			mBundle.putInt("screenId", 3176);
			inquire.changeTo(DayInquire.class, mBundle);
			break;
			
		case 4:
			mBundle = new Bundle();
			mBundle.putInt("screenId", 3177);
			inquire.changeTo(DateActivity.class, mBundle);
			break;
			
		case 5:
			mBundle = new Bundle();
			mBundle.putInt("screenId", 3178);
			inquire.changeTo(DateActivity.class, mBundle);
			break;
			
		case 6:
			mBundle = new Bundle();
			mBundle.putInt("screenId", 3179);
			inquire.changeTo(DateActivity.class, mBundle);
			break;

		default:
			break;
		}
	}
}
