/*
 * Click handler for the WeChat chat button of an image share: when WeChat is installed it
 * registers a handler, sends title, text and bitmap through ShareUtil.sendImageToWx and closes the
 * sheet; otherwise it shows an install toast.
 */
package com.obravan.dazhihui.analytics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.android.dazhihui.util.ShareUtil;

class WeChatImageClickListener implements View.OnClickListener {
    final SharePopup popup;
    private final Bitmap bitmap;
    private final String text;

    private final String title;

    WeChatImageClickListener(SharePopup popup, String title, String text, Bitmap bitmap) {
        this.popup = popup;
        this.title = title;
        this.text = text;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View arg0) {
        if (ShareUtil.checkApp(this.popup.activity, "com.tencent.mm")) {
            // Registration happens on every click, each time with a new callback, right before the
            // send that relies on it.
            ShareUtil.getInstance(this.popup.activity).regToWx(new Intent(), new WeChatImageCallback(this));
            // The last argument false is the only difference from the timeline image listener,
            // which passes true.
            ShareUtil.getInstance(this.popup.activity).sendImageToWx(this.title, this.text, this.bitmap, false);
            this.popup.popupWindow.dismiss();
            return;
        }
        Toast.makeText(this.popup.activity, "请先安装微信", Toast.LENGTH_SHORT).show();
    }
}
