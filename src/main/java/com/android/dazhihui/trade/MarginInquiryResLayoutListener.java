/*
 * Pre-draw hook that, once per MarginInquiryRes, converts the measured layout height into the
 * number of table rows that fit below it.
 */
package com.android.dazhihui.trade;

import android.view.ViewTreeObserver;

import com.android.dazhihui.Globe;

class MarginInquiryResLayoutListener implements ViewTreeObserver.OnPreDrawListener {
	final MarginInquiryRes res;

	MarginInquiryResLayoutListener(MarginInquiryRes res) {
		this.res = res;
	}

	@Override
	public boolean onPreDraw() {
		if (res.hasMeasured == false) {
			int height = res.layout.getMeasuredHeight();
			// Integer division. Example: 800 - 200 = 600, and 600 / 40 gives 15 rows.
			res.number = (Globe.fullScreenHeight - height)
					/ Globe.TableCell_H;
			res.hasMeasured = true; 
		}
		return true;
	}
}
