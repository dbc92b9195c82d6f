/*
 * Opens KlineScreen for the stock shown in the main minute view when that view is clicked; clicks
 * on any other view id are ignored.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.Globe;
import com.obravan.dazhihui.R;

class MainMinuteViewClickListener
    implements android.view.View.OnClickListener
{
    final MainScreen screen;

    MainMinuteViewClickListener(MainScreen mainscreen)
    {
        screen = mainscreen;
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            return;

        case R.id.myMinuteView:
            // Both code and name must be set, so until the minute view holds a stock the click
            // does nothing.
            if(screen.mMinuteView.getStockCode() == null || screen.mMinuteView.getStockName() == null)
                return;
            // The shared code array is reset to hold only this stock at index 0, so the next
            // screen sees a one-item list.
            Globe.stockCodeArrayIndex = 0;
            Globe.stockCodeArray = new String[1];
            Globe.stockCodeArray[0] = screen.mMinuteView.getStockCode();
            Bundle bundle = new Bundle();
            bundle.putString("code", screen.mMinuteView.getStockCode());
            bundle.putString("name", screen.mMinuteView.getStockName());
            screen.changeTo(KlineScreen.class, bundle);
            return;
        }
    }
}
