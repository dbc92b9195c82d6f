/*
 * Handles a pick in the SilverMinuteScreen period popup. It swaps the kline control into the chart
 * container, requests kline data for the chosen kind, writes that entry's label on silver_button6
 * and closes the popup.
 */
package com.android.dazhihui.silver;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.obravan.dazhihui.R;

class SilverMinutePeriodItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    SilverMinutePeriodItemClickListener(SilverMinuteScreen minuteScreen)
    {
    	screen = minuteScreen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        FrameLayout chartContainer = (FrameLayout)screen.findViewById(R.id.silver_minuteCtrlStub);
        chartContainer.removeAllViews();
        chartContainer.addView(screen.klineCtrl);
        // The control's data is cleared before the new request goes out.
        screen.klineCtrl.cleanData();
        // Each popup position maps to the kind one higher: position 0 asks for kind 1 and position
        // 4 for kind 5, always starting at offset 0 with the flag false.
        int kind = position + 1;
        screen.sendKline(kind, 0, false);
        // The array needs an entry for every popup position, or labels[position] throws.
        String labels[] = screen.getResources().getStringArray(R.array.silver_minutekline_menu_array_5);
        screen.silver_button6.setText(labels[position]);
        screen.silver_button6.setTextSize(15F);
        screen.mPopupWindow.dismiss();
    }

	final SilverMinuteScreen screen;
}
