/*
 * Click handler for the WeChat chat button of a link share: with WeChat installed it decodes the
 * app icon as a thumbnail, registers a handler, sends title, text and URL as a web page with the
 * timeline flag false and closes the sheet; otherwise it shows an install toast.
 */
package com.obravan.dazhihui.analytics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.ShareUtil;
import com.obravan.dazhihui.R;

class WeChatWebClickListener implements View.OnClickListener {
    final SharePopup popup;
    private final String title;
    private final String text;
    private final String url;

    WeChatWebClickListener(SharePopup popup, String title, String text, String url) {
        this.popup = popup;
        this.title = title;
        this.text = text;
        this.url = url;
    }

    @Override
    public void onClick(View arg0) {
        if (ShareUtil.checkApp(this.popup.activity, "com.tencent.mm")) {
            Bitmap bmp = BaseFuction.createBitmap_normal(this.popup.activity.getResources(), R.drawable.app_icon);
            ShareUtil.getInstance(this.popup.activity).regToWx(new Intent(), new WeChatWebCallback(this));
            // Unlike the timeline version, the real share text is sent as the description.
            ShareUtil.getInstance(this.popup.activity).sendWebPageToWx(this.title, this.text, bmp, this.url, false);
            this.popup.popupWindow.dismiss();
            return;
        }
        Toast.makeText(this.popup.activity, "请先安装微信", Toast.LENGTH_SHORT).show();
    }
}
