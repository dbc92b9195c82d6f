/*
 * Click handler shared by the six SilverMinuteScreen tab buttons. It saves the old tab index,
 * turns every button gray and resets silver_button6, then highlights the clicked button and stores
 * its index in currIndex. Buttons 1 to 5 swap the minute chart, the two-day chart or the kline
 * control (kinds 7, 8, 9) into the container, while button 6 opens the period popup. Last, it
 * slides imageView from the old tab to the new one.
 */
package com.android.dazhihui.silver;

import android.graphics.Color;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.obravan.dazhihui.R;

class SilverMinuteTabClickListener implements View.OnClickListener
{

    SilverMinuteTabClickListener(SilverMinuteScreen minuteScreen)
    {
    	screen = minuteScreen;
    }

    @Override
    public void onClick(View v)
    {
        // The previous index is saved here, before any branch changes currIndex, because it is
        // where the animation starts.
        int i = screen.currIndex;
        // Every click resets this label and size, which undoes a label set by a period pick, even
        // when silver_button6 itself is the one clicked.
        screen.silver_button6.setText("\u5206\u949f");
        screen.silver_button6.setTextSize(17.0F);
        screen.silver_button1.setTextColor(Color.parseColor("#5a5a5a"));
        screen.silver_button2.setTextColor(Color.parseColor("#5a5a5a"));
        screen.silver_button3.setTextColor(Color.parseColor("#5a5a5a"));
        screen.silver_button4.setTextColor(Color.parseColor("#5a5a5a"));
        screen.silver_button5.setTextColor(Color.parseColor("#5a5a5a"));
        screen.silver_button6.setTextColor(Color.parseColor("#5a5a5a"));
        FrameLayout chartContainer = (FrameLayout)screen.findViewById(R.id.silver_minuteCtrlStub);
        // The value -1 on both sides is MATCH_PARENT, so each chart fills the container.
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(-1, -1);
        // Every tab switch restarts kline requests from position 0.
        screen.klinePosition = 0;
        // A view that matches none of the six buttons leaves currIndex unchanged, so the animation
        // starts and ends on the same tab.
        if(v == screen.silver_button1)
        {
            screen.silver_button1.setTextColor(Color.parseColor("#3dbdff"));
            screen.currIndex = 0;
            chartContainer.removeAllViews();
            chartContainer.addView(screen.minuteCtrl, layoutParams);
        } else
        if(v == screen.silver_button2)
        {
            screen.silver_button2.setTextColor(Color.parseColor("#3dbdff"));
            chartContainer.removeAllViews();
            screen.currIndex = 1;
            screen.sendTwoDayMinute((short)1, screen.yesterdasyPosition);
            chartContainer.addView(screen.twoDaysCtrl, layoutParams);
        } else
        if(v == screen.silver_button3)
        {
            screen.silver_button3.setTextColor(Color.parseColor("#3dbdff"));
            screen.currIndex = 2;
            chartContainer.removeAllViews();
            chartContainer.addView(screen.klineCtrl, layoutParams);
            screen.klineCtrl.cleanData();
            screen.sendKline(7, screen.klinePosition, false);
        } else
        if(v == screen.silver_button4)
        {
            screen.silver_button4.setTextColor(Color.parseColor("#3dbdff"));
            screen.currIndex = 3;
            chartContainer.removeAllViews();
            chartContainer.addView(screen.klineCtrl, layoutParams);
            screen.klineCtrl.cleanData();
            screen.sendKline(8, screen.klinePosition, false);
        } else
        if(v == screen.silver_button5)
        {
            screen.silver_button5.setTextColor(Color.parseColor("#3dbdff"));
            screen.currIndex = 4;
            chartContainer.removeAllViews();
            chartContainer.addView(screen.klineCtrl, layoutParams);
            screen.klineCtrl.cleanData();
            screen.sendKline(9, screen.klinePosition, false);
        } else
        if(v == screen.silver_button6)
        {
            screen.silver_button6.setTextColor(Color.parseColor("#3dbdff"));
            screen.currIndex = 5;
            // The container is left as it is here; the period popup's item handler swaps in the
            // kline control once a kind is picked.
            screen.openPeriodKindPop();
        }
        // Slides the tab indicator from the previous tab to the selected one
        TranslateAnimation translateanimation = new TranslateAnimation(i * (screen.screenWidth / 6), (screen.screenWidth / 6) * screen.currIndex, 0.0F, 0.0F);
        // The offsets use screenWidth / 6 in integer math. With a width of 720, moving from tab 1
        // to tab 3 slides from 120 px to 360 px. setFillAfter keeps the indicator at the end point
        // once the 200 ms run is over.
        translateanimation.setFillAfter(true);
        translateanimation.setDuration(200L);
        screen.imageView.startAnimation(translateanimation);
    }

	final SilverMinuteScreen screen;
}
