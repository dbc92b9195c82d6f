/*
 * Click handler for the Weibo button of a link share: with Weibo installed it sends one text made
 * of title and URL to that package and closes the sheet; otherwise it shows an install toast.
 */
package com.obravan.dazhihui.analytics;

import android.view.View;
import android.widget.Toast;

import com.android.dazhihui.util.ShareUtil;

class WeiboTextClickListener implements View.OnClickListener {
    final SharePopup popup;
    private final String title;
    private final String url;

    WeiboTextClickListener(SharePopup popup, String title, String url) {
        this.popup = popup;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View arg0) {
        if (ShareUtil.checkApp(this.popup.activity, "com.sina.weibo")) {
            ShareUtil.shareTextToPkg(new StringBuilder(String.valueOf(this.title)).append("\n").append(this.url).toString(), "com.sina.weibo", this.popup.activity);
            this.popup.popupWindow.dismiss();
            return;
        }
        Toast.makeText(this.popup.activity, "请先安装新浪微博客户端", Toast.LENGTH_SHORT).show();
    }
}
