/*
 * Click handler for the Weibo button of an image share: when Weibo is installed it hands the
 * bitmap to ShareUtil.shareImageToPkg and closes the sheet, otherwise it shows an install toast.
 */
package com.obravan.dazhihui.analytics;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.android.dazhihui.util.ShareUtil;

class WeiboImageClickListener implements View.OnClickListener {
    final SharePopup popup;
    private final Bitmap bitmap;

    WeiboImageClickListener(SharePopup popup, Bitmap bitmap) {
        this.popup = popup;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View arg0) {
        if (ShareUtil.checkApp(this.popup.activity, "com.sina.weibo")) {
            // Only the bitmap goes to Weibo; no title or text is attached.
            ShareUtil.shareImageToPkg(this.bitmap, "com.sina.weibo", this.popup.activity);
            this.popup.popupWindow.dismiss();
            return;
        }
        Toast.makeText(this.popup.activity, "请先安装新浪微博客户端", Toast.LENGTH_SHORT).show();
    }
}
