/*
 * Click handler for the WeChat timeline button of a link share: with WeChat installed it decodes
 * the app icon, registers a handler and sends title and URL as a web page with the timeline flag
 * true, then closes the sheet; otherwise it shows an install toast.
 */
package com.obravan.dazhihui.analytics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.ShareUtil;
import com.obravan.dazhihui.R;

class WeChatTimelineWebClickListener implements View.OnClickListener {
    final SharePopup popup;
    private final String title;
    private final String url;

    WeChatTimelineWebClickListener(SharePopup popup, String title, String url) {
        this.popup = popup;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View arg0) {
        if (ShareUtil.checkApp(this.popup.activity, "com.tencent.mm")) {
            // The icon is decoded again on each click and serves as the thumbnail of the shared
            // link.
            Bitmap bmp = BaseFuction.createBitmap_normal(this.popup.activity.getResources(), R.drawable.app_icon);
            ShareUtil.getInstance(this.popup.activity).regToWx(new Intent(), new WeChatTimelineWebCallback(this));
            // A single space fills the description, so the timeline entry shows only the title,
            // thumbnail and link.
            ShareUtil.getInstance(this.popup.activity).sendWebPageToWx(this.title, " ", bmp,
                    this.url, true);
            this.popup.popupWindow.dismiss();
            return;
        }
        Toast.makeText(this.popup.activity, "请先安装微信", Toast.LENGTH_SHORT).show();
    }
}
