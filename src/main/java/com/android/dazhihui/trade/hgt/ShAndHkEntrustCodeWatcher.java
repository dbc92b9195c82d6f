/*
 * Watches the entrust code field: exactly five characters store the code, hide the keyboard,
 * request a quote and arm the heartbeat thread's count refresh, while any other length drops the
 * code and clears the rest of the form. Both branches reset countTicks, so the ten-tick refresh
 * counts from the latest edit.
 */
package com.android.dazhihui.trade.hgt;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

/**
 * 证券代码编辑框监听器
 */
 class ShAndHkEntrustCodeWatcher implements TextWatcher{
    final ShAndHkEntrust shAndHkEntrust;
    
    ShAndHkEntrustCodeWatcher(ShAndHkEntrust shAndHkEntrust){
    	this.shAndHkEntrust=shAndHkEntrust;
    }

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		 if (s.length() == 5) {
             shAndHkEntrust.mCode = s.toString();
             InputMethodManager imm = (InputMethodManager) shAndHkEntrust.getSystemService(Context.INPUT_METHOD_SERVICE);
             imm.hideSoftInputFromWindow(shAndHkEntrust.mCodeEt.getWindowToken(), 0);
             shAndHkEntrust.sendHq(false);
             // 重置子线程计数并开始刷新
             shAndHkEntrust.priceheartThread.countTicks = 0;
             shAndHkEntrust.priceheartThread.codeValid = true;
         }
         else {
             // mCode becomes null for any length but five, so a sixth character undoes a valid
             // code.
             shAndHkEntrust.mCode = null;
             shAndHkEntrust.priceheartThread.countTicks = 0;
             shAndHkEntrust.priceheartThread.codeValid = false;
             shAndHkEntrust.clearDataWithoutCode();
         }
	}
}
