/*
 * Search button handler for MarginInquiryRes. It validates the code, stores it in str1036, clears
 * the table and sends a query chosen by Globe.MarginInquiryResID.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.Globe;

class MarginInquiryResSearchListener implements View.OnClickListener {
	final MarginInquiryRes res;

	MarginInquiryResSearchListener(MarginInquiryRes res) {
		this.res = res;
	}

	@Override
	public void onClick(View v) {
		String code = res.editText.getText().toString();
		// An empty code passes. Any other length but six stops here.
		if (code.length() == 0){
			code = "";		
		}else if (code.length()!=6) {
			res.promptTrade("   证券代码必须为6位！");
			return;
		}

		res.str1036 = code;
		//设置列表为空
		res.resetTableLayout();
		// Any other ID clears the table but sends nothing.
		if (Globe.MarginInquiryResID ==509){
			res.sendBiaoStockQuery();	
		}else if (Globe.MarginInquiryResID ==510){
			res.sendColStockQuery();	
		}	
	}
}
