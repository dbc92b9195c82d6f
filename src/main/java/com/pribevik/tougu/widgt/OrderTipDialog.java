package com.pribevik.tougu.widgt;

import android.app.Dialog;
import android.content.Context;

/**
 * Tells the client about an order step (for example that a risk check is needed). Its content is set by the order screen.
 */
public class OrderTipDialog extends Dialog {

    public OrderTipDialog(Context context, int theme) {
        super(context, theme);
    }
}
