package com.pribevik.tougu.widgt;

import android.app.Dialog;
import android.content.Context;

/**
 * Asks the client to confirm a service order before it is placed. Its content is set by the order screen.
 */
public class OrderConfirmDialog extends Dialog {

    public OrderConfirmDialog(Context context, int theme) {
        super(context, theme);
    }
}
