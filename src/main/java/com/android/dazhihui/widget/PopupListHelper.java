/*
 * Places the arrow of a popup list under the CustomImageHeader, either centred or over a chosen
 * view. Both methods change only the layout gravity and the arrow's right margin, then request a
 * new layout. layout and arrow are not set here and must be assigned before either method is
 * called.
 */
package com.android.dazhihui.widget;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

class PopupListHelper {
    final CustomImageHeader header;
    LinearLayout layout;
    ListView listView;
    ImageView arrow;
    int offset;
    Rect hitRect;

    public PopupListHelper(CustomImageHeader header) {
        this.header = header;
        this.hitRect = new Rect();
        // offset is 3 dp in pixels, e.g. 9 at density 3.
        this.offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, header.getResources().getDisplayMetrics());
    }

    void alignCenter() {
        // A zero right margin leaves the arrow centred.
        this.layout.setGravity(Gravity.CENTER_HORIZONTAL);
        ((LinearLayout.LayoutParams) this.arrow.getLayoutParams()).rightMargin = 0;
        this.layout.requestLayout();
    }

    void alignToView(View view) {
        // The right margin alone places the arrow.
        this.layout.setGravity(Gravity.RIGHT);
        // For example, with a header 720 px wide, a view centred at 600 and an arrow 30 px wide,
        // the margin is 720 − 600 − 15 = 105.
        view.getHitRect(this.hitRect);
        // A width of 0 means the arrow has not been measured, so it is measured on demand.
        if (this.arrow.getMeasuredWidth() == 0) {
            this.header.measureChild(this.arrow, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        ((LinearLayout.LayoutParams) this.arrow.getLayoutParams()).rightMargin = (this.header.getWidth() - this.hitRect.centerX()) - (this.arrow.getMeasuredWidth() / 2);
        this.layout.requestLayout();
    }
}
