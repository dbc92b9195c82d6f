/*
 * Opens the K-line screen for the index whose layer was tapped. The code and name go into a
 * Bundle, and Globe.stockCodeArray and stockCodeArrayIndex are set to give the list and position
 * for that screen. The left layer always opens one fixed code with a one-element list. Each
 * admLayer picks its code by position and mMode and loads a three-element list from the matching
 * code table.
 */
package com.android.dazhihui.ctrl;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.view.KlineScreen;
import com.obravan.dazhihui.R;

class MainUpStockClickListener implements View.OnClickListener {
	final MainUpStockCtrl mainUpStock;
	MainUpStockClickListener(MainUpStockCtrl mainUpStock){
		this.mainUpStock = mainUpStock;
	}
	@Override
	public void onClick(View v) {
		
		Bundle b = new Bundle();
		String scode = null;
		String sname = null;
		switch (v.getId()) {
		case R.id.layer_left:
			Globe.stockCodeArrayIndex = 0;
			Globe.stockCodeArray = new String[1];
			Globe.stockCodeArray[0] = "SH000001";

			b.putString("code", "SH000001");
			b.putString("name", "上证指数");
			mainUpStock.mApp.changeTo(KlineScreen.class, b);
			break;
		case R.id.admLayer1:
			if(mainUpStock.mMode == 101){
				Globe.stockCodeArrayIndex = 0;
				scode = "SZ399001";
				sname = "深圳成指";
			}else{
				Globe.stockCodeArrayIndex = 0;
				scode = "IXNDX";
				sname = "纳斯达克";
			}
			break;
		case R.id.admLayer2:
			if(mainUpStock.mMode == 101){
				Globe.stockCodeArrayIndex = 1;
				scode = "SZ399006";
				sname = "创业板";
			}else{
				Globe.stockCodeArrayIndex = 1;
				scode = "IXDJIA";
				sname = "道琼斯";
			}
			break;
		case R.id.admLayer3:
			if(mainUpStock.mMode == 101){
				Globe.stockCodeArrayIndex = 2;
				scode = "IXN225";
				sname = "日经225指";
			}else{
				Globe.stockCodeArrayIndex = 2;
				scode = "IXSPX";
				sname = "标普500";
			}
			break;
		default:
			break;
		}
			
		// Only the three admLayer cases set both values, so a view with any other id opens
		// nothing.
		if(scode != null && sname != null ){
			if(mainUpStock.mMode == 101){
				Globe.stockCodeArray = new String[3];
				for (int j = 0; j < 3; j++) {
					// Table entry j+1 fills slot j, which lines up with the stockCodeArrayIndex
					// values 0 to 2 set above.
					Globe.stockCodeArray[j] = mainUpStock.mode1Codes.get(j+1);
				}
			}else{
				Globe.stockCodeArray = new String[3];
				for (int j = 0; j < 3; j++) {
					Globe.stockCodeArray[j] = mainUpStock.mode2Codes.get(j+1);
				}
			}
			b.putString("code", scode);
			b.putString("name", sname);
			mainUpStock.mApp.changeTo(KlineScreen.class, b);
		}
	}
}
