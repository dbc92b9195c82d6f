/*
 * Forwards chart events from MinuteCtrl to the fragment: index changes fill and show the
 * minutedetail view or hide it, level changes go to MoneySelect, and size changes log a user
 * action and then resize the chart.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.MinuteCtrl;

import java.util.ArrayList;

class MinuteChangeListener implements MinuteCtrl.OnChangeListener
{
	final MinuteFragment fragment;

	MinuteChangeListener(MinuteFragment minuteFragment) {
		fragment = minuteFragment;
	}

	@Override
	public void indexChanged(ArrayList<String> title, ArrayList<Integer> values) {
		// A null title hides the detail view instead of filling it.
		if (title != null) {
			fragment.minutedetail.setText(title, values);
			fragment.minutedetail.setVisibility(View.VISIBLE);
			fragment.minutedetail.postInvalidate();
		} else {
			fragment.minutedetail.setVisibility(View.GONE);
		}
	}

	@Override
	public void levelChanged(int level) {
		fragment.MoneySelect(level);
	}

	@Override
	public void sizeChanged(boolean full) {
		Functions.statisticsUserAction(fragment.getStockCode(), 1216);
		if (full) {
			// At full size the width is the display width in pixels; otherwise the width wraps the
			// content. Both cases match the parent's height.
			fragment.mMinuteCtrl.setLayoutParams(new RelativeLayout.LayoutParams(fragment.mDisplayMetrics.widthPixels, RelativeLayout.LayoutParams.MATCH_PARENT));
		} else {
			fragment.mMinuteCtrl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
	}
}
