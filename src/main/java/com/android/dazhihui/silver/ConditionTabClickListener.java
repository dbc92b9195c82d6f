/*
 * Switches the condition screen between its two tabs. A click on buttonTab1 hides the left panel,
 * shows the right one and sets entrust_type to 1; buttonTab2 does the reverse and sets 2. The
 * chosen tab gets the filled drawable with white text, the other the frame drawable with the
 * accent color. EntrustConfirmClickListener reads entrust_type to choose sendEntustBuy1 (type 2)
 * or a market-price order (type 1).
 */
package com.android.dazhihui.silver;

import android.graphics.Color;
import android.view.View;

import com.obravan.dazhihui.R;

class ConditionTabClickListener implements View.OnClickListener {
    final ConditionOpenPositionScreen screen;

    ConditionTabClickListener(ConditionOpenPositionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        if (view == screen.buttonTab1) {
            screen.left.setVisibility(View.GONE);
            screen.right.setVisibility(View.VISIBLE);
            screen.buttonTab1.setBackgroundResource(R.drawable.baiyin_title_backgroud_front_color_left);
            screen.buttonTab1.setTextColor(Color.WHITE);
            screen.buttonTab2.setBackgroundResource(R.drawable.baiyin_title_backgroud_frame_right);
            screen.buttonTab2.setTextColor(Color.parseColor("#3cb3f4"));
            screen.entrust_type = 1;
        } else if (view == screen.buttonTab2) {
            screen.left.setVisibility(View.VISIBLE);
            screen.right.setVisibility(View.GONE);
            screen.buttonTab2.setBackgroundResource(R.drawable.baiyin_title_backgroud_front_color_right);
            screen.buttonTab2.setTextColor(Color.WHITE);
            screen.buttonTab1.setBackgroundResource(R.drawable.baiyin_title_backgroud_frame_left);
            screen.buttonTab1.setTextColor(Color.parseColor("#3cb3f4"));
            screen.entrust_type = 2;
        }
    }
}
