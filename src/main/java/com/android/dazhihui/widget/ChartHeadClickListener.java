/*
 * Handles taps on two chart header images. When the host is an InterestLevelScreen, charthead_iv1
 * calls goToNextStock(0) and charthead_iv2 calls goToNextStock(1); on any other host, both taps do
 * nothing.
 */
package com.android.dazhihui.widget;

import android.view.View;

import com.android.dazhihui.view.InterestLevelScreen;
import com.obravan.dazhihui.R;

class ChartHeadClickListener implements View.OnClickListener {

	final ChartHeadField chartHeadField;

	ChartHeadClickListener(ChartHeadField chartHeadField) {
		this.chartHeadField = chartHeadField;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.charthead_iv1:
			if (chartHeadField.application instanceof InterestLevelScreen) {
				((InterestLevelScreen) chartHeadField.application)
						.goToNextStock(0);
				return;
			}
			break;
		case R.id.charthead_iv2:
			if (chartHeadField.application instanceof InterestLevelScreen) {
				((InterestLevelScreen) chartHeadField.application)
						.goToNextStock(1);
				return;
			}
			break;
		default:
			break;
		}
	}

}
