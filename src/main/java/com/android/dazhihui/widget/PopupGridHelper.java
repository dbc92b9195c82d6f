/*
 * Places the arrow of a popup grid shown under the CustomImageHeader. alignCenter centres the
 * arrow, and alignToView moves it over a given view through its right margin. The layout and arrow
 * fields are not set in this class and must be assigned before either method runs. hitRect is
 * reused on each call.
 */
package com.android.dazhihui.widget;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.dazhihui.adapter.PopupGridAdpater;

class PopupGridHelper {
    final CustomImageHeader header;
    LinearLayout layout;
    GridView gridView;
    ImageView arrow;
    int offset;
    PopupGridAdpater adapter;
    Rect hitRect;

    public PopupGridHelper(CustomImageHeader header) {
        this.header = header;
        this.hitRect = new Rect();
        // offset is 3 dp converted to pixels, e.g. 6 at density 2.
        this.offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, header.getResources().getDisplayMetrics());
    }

    void alignCenter() {
        // With no right margin, the arrow sits in the middle.
        this.layout.setGravity(Gravity.CENTER_HORIZONTAL);
        ((LinearLayout.LayoutParams) this.arrow.getLayoutParams()).rightMargin = 0;
        this.layout.requestLayout();
    }

    void alignToView(View view) {
        // The right margin alone places the arrow.
        this.layout.setGravity(Gravity.RIGHT);
        // The margin is header width minus the view's centre x minus half the arrow width, e.g.
        // 480 − 400 − 10 = 70, which puts the arrow's centre over the view's centre.
        view.getHitRect(this.hitRect);
        // An arrow that has not been measured yet reports width 0, so it is measured first to get
        // the half-width right.
        if (this.arrow.getMeasuredWidth() == 0) {
            this.header.measureChild(this.arrow, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        ((LinearLayout.LayoutParams) this.arrow.getLayoutParams()).rightMargin = (this.header.getWidth() - this.hitRect.centerX()) - (this.arrow.getMeasuredWidth() / 2);
        this.layout.requestLayout();
    }
}
