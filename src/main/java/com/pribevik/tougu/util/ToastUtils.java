/*
 * Shows a short toast for any non-empty message through the caller's application context.
 */
package com.pribevik.tougu.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    /** Short toast; an empty message shows nothing. */
    public static void show(Context context, String msg) {
        // TextUtils.isEmpty treats null as empty too, so a null message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
