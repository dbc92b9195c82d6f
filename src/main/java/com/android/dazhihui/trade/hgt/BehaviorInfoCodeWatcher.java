/*
 * Watches the code field on BehaviorInfo and, once exactly five characters are present, stores the
 * code, hides the soft keyboard, resets the table and sends a query whose header and request
 * depend on butState.
 */
package com.android.dazhihui.trade.hgt;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

/**
 * 证券代码输入框监听器
 */
class BehaviorInfoCodeWatcher implements TextWatcher{
   final BehaviorInfo behaviorInfo;
    
    BehaviorInfoCodeWatcher(BehaviorInfo behaviorInfo){
    	this.behaviorInfo=behaviorInfo;
    }

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		 // 代码输入满5位时隐藏键盘并查询
		 if (s.length() == 5) {
	            behaviorInfo.code = s.toString();
	            InputMethodManager imm = (InputMethodManager) behaviorInfo.getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(behaviorInfo.mCodeEt.getWindowToken(), 0);
                
	            behaviorInfo.resetTableLayout();
                // "H63" selects the 12817 header with sendBehaviorInfo, and any other value uses
                // the 12819 header with sendBehaviorInfoWithState; butState must be non-null here
                // or equals throws.
                if (behaviorInfo.butState.equals("H63")) {
                	behaviorInfo.setHeader12817();
                	behaviorInfo.sendBehaviorInfo();
                }
                else {
                	behaviorInfo.setHeader12819();
                	behaviorInfo.sendBehaviorInfoWithState();
                }

	        }

	}
}
