/*
 * Click handler for the QQ button of a link share: with QQ installed it sends title, text and URL
 * through ShareUtil.sendUrlToQq and closes the sheet; without QQ it shows an install toast and
 * leaves the sheet open.
 */
package com.obravan.dazhihui.analytics;

import android.view.View;
import android.widget.Toast;

import com.android.dazhihui.util.ShareUtil;

class QqTextClickListener implements View.OnClickListener {
    final SharePopup popup;
    private final String title;
    private final String url;

    private final String text;

    QqTextClickListener(SharePopup popup, String title, String text, String url) {
        this.popup = popup;
        this.title = title;
        this.text = text;
        this.url = url;
    }

    @Override
    public void onClick(View arg0) {
        if (ShareUtil.checkApp(this.popup.activity, "com.tencent.mobileqq")) {
            ShareUtil.getInstance(this.popup.activity).sendUrlToQq(this.popup.activity, new QqTextCallback(this),
                    this.title, this.text, this.url);
            this.popup.popupWindow.dismiss();
            return;
        }
        Toast.makeText(this.popup.activity, "请先安装手机qq", Toast.LENGTH_SHORT).show();
    }
}
