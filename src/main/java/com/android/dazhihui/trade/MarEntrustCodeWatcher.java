/*
 * Watches the MarEntrust code field. A code of exactly six characters triggers a price query and
 * hides the keyboard. Any other length resets the form's per-code state.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

class MarEntrustCodeWatcher implements TextWatcher {
	final MarEntrust entrust;

	MarEntrustCodeWatcher(MarEntrust entrust) {
		this.entrust = entrust;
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
		if (s.length() == 6) {
			// mCode is stored before sendQueryPrice, so the query sees the new code.
			entrust.mCode = s.toString();
			entrust.ifRefreshHangqing = false;
			entrust.sendQueryPrice();
			((InputMethodManager) entrust.getSystemService("input_method"))
					.hideSoftInputFromWindow(entrust.mCodeEt.getWindowToken(),
							0);
			return;
		}else{
			// Deleting one character from a complete code also lands here and clears the market,
			// the price-edited flag and code data.
			entrust.mMarket = null;
			entrust.priceEdited = false;
			entrust.clearAllDataInCode();
			entrust.onlyone = 0;
			entrust.codeType = "";
		}
	}
}
