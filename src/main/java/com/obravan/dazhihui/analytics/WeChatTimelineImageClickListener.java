/*
 * Click handler for the WeChat timeline button of an image share: with WeChat installed it
 * registers a handler, sends the title and bitmap with the timeline flag set and closes the sheet;
 * otherwise it shows an install toast.
 */
package com.obravan.dazhihui.analytics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.android.dazhihui.util.ShareUtil;

class WeChatTimelineImageClickListener implements View.OnClickListener {
    final SharePopup popup;
    private final Bitmap bitmap;
    private final String title;

    WeChatTimelineImageClickListener(SharePopup popup, String title, Bitmap bitmap) {
        this.popup = popup;
        this.title = title;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View arg0) {
        if (ShareUtil.checkApp(this.popup.activity, "com.tencent.mm")) {
            ShareUtil.getInstance(this.popup.activity).regToWx(new Intent(), new WeChatTimelineImageCallback(this));
            // The description is a single space, so only the title and image carry content;
            // SharePopup passes its share text as that title.
            ShareUtil.getInstance(this.popup.activity).sendImageToWx(this.title, " ", this.bitmap, true);
            this.popup.popupWindow.dismiss();
            return;
        }
        Toast.makeText(this.popup.activity, "请先安装微信", Toast.LENGTH_SHORT).show();
    }
}
