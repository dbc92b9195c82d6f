/*
 * Click handler for the QQ button of an image share: when QQ is installed it passes the title,
 * text and image file path to ShareUtil.sendImgToQq with a logging callback, otherwise it shows a
 * toast asking the user to install QQ.
 */
package com.obravan.dazhihui.analytics;

import android.view.View;
import android.widget.Toast;

import com.android.dazhihui.util.ShareUtil;

class QqImageClickListener implements View.OnClickListener {
    final SharePopup popup;
    private final String text;
    private final String imagePath;
    private final String title;

    QqImageClickListener(SharePopup popup, String title, String text, String imagePath) {
        this.popup = popup;
        this.title = title;
        this.text = text;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View arg0) {
        if (ShareUtil.checkApp(this.popup.activity, "com.tencent.mobileqq")) {
            ShareUtil.getInstance(this.popup.activity).sendImgToQq(this.popup.activity, new QqImageCallback(this), this.title, this.text, this.imagePath);
            // The sheet closes only after a send; when QQ is missing it stays open so another
            // platform can still be chosen.
            this.popup.popupWindow.dismiss();
            return;
        }
        Toast.makeText(this.popup.activity, "请先安装手机qq", Toast.LENGTH_SHORT).show();
    }
}
