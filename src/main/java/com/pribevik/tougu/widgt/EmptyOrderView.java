package com.pribevik.tougu.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shown in place of the signed-order list when the client has no orders.
 */
public class EmptyOrderView extends TextView {

    public EmptyOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("暂无订单");
    }
}
