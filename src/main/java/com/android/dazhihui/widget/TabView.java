/*
 * Tab label for TabPageIndicator, styled by the indicator's theme attribute with a custom tab
 * background. It holds the page index that TabClickListener reads through getIndex.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obravan.dazhihui.R;

class TabView extends TextView {
    private boolean selected = false;
    int index;
    final TabPageIndicator tabIndicator;
    public TabView(TabPageIndicator indicator,Context context ) {
        super(context, null, R.attr.vpiTabPageIndicatorStyle);
        this.tabIndicator = indicator;
        setBackgroundResource(R.drawable.my_custom_tab_title);
    }

    public int getIndex(){
        return index;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-measure if we went beyond our maximum size.
        if (tabIndicator.mMaxTabWidth > 0 && getMeasuredWidth() > tabIndicator.mMaxTabWidth) {
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(tabIndicator.mMaxTabWidth,
                    View.MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
