/*
 * After each price edit, stores the new price in price1 once a named five-character code is
 * loaded; when it differs from the settled price2, the watcher recomputes the tick size, calls
 * calculateHkToRmb and arranges a count request. The first such change requests the count at once,
 * and later ones restart the heartbeat's six-tick wait instead.
 */
package com.android.dazhihui.trade.hgt;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 委托价格编辑框监听器
 */
class ShAndHkEntrustPriceWatcher implements TextWatcher{
    final ShAndHkEntrust shAndHkEntrust;
    
    ShAndHkEntrustPriceWatcher(ShAndHkEntrust shAndHkEntrust){
    	this.shAndHkEntrust=shAndHkEntrust;
    }

	@Override
	public void afterTextChanged(Editable arg0) {
		// An emptied field stops any pending price settle by clearing priceChanged and its tick
		// count.
		if (shAndHkEntrust.mPriceEt.getText().toString().length() == 0) {
            shAndHkEntrust.priceheartThread.priceTicks = 0;
            shAndHkEntrust.priceheartThread.priceChanged = false;
        }
        if(shAndHkEntrust.mCodeEt.getText().toString().length() == 5 && !shAndHkEntrust.mNameTv.getText().equals("")){
        	// isPriceEdited is set once the text first differs from price3 and is never cleared
        	// here.
        	if(!shAndHkEntrust.isPriceEdited && !shAndHkEntrust.price3.equals(shAndHkEntrust.mPriceEt.getText().toString())){
                shAndHkEntrust.isPriceEdited = true;
            }
            shAndHkEntrust.price1 =shAndHkEntrust. mPriceEt.getText().toString();
        }
        if (shAndHkEntrust.mCodeEt.getText().toString().length() == 5 && !shAndHkEntrust.mNameTv.getText().equals("")) {
            if (!shAndHkEntrust.price2.equals(shAndHkEntrust.price1)) {
            	shAndHkEntrust.calculateMinPrice();
                
                // A tick size of "0" shows a blank in mZxjcTv rather than a zero.
                if (shAndHkEntrust.minPrice.equals("0")) {
                	shAndHkEntrust.mZxjcTv.setText(" ");
                }
                else {
                	shAndHkEntrust.mZxjcTv.setText(shAndHkEntrust.minPrice);
                }
                if (shAndHkEntrust.isFirstRequestCount) {
                    shAndHkEntrust.sendDealCount();
                    shAndHkEntrust.isFirstRequestCount = false;
                }
                else {
                    shAndHkEntrust.priceheartThread.priceTicks = 0;
                    shAndHkEntrust.priceheartThread.priceChanged = true;
                }
                shAndHkEntrust.calculateHkToRmb();
            }

        }

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
