/*
 * Shows a bottom share sheet with four platform buttons and a cancel button, keeping one instance
 * for the latest activity that asked for it. The constructor inflates the share_popup layout into
 * a full-screen popup window once; shareUrl or shareWithBitmap then replace empty arguments with
 * defaults, attach new click listeners that carry the share data to the buttons of that one reused
 * view, and show the window. Each listener holds this object and reads its activity and
 * popupWindow fields, which is why those two are package-visible rather than private.
 */
package com.obravan.dazhihui.analytics;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obravan.dazhihui.R;

public class SharePopup {
    private static SharePopup instance;
    private View popupView;
    /**
     * Layout type that popupView was inflated for; 2 is the only type initPopup knows how to
     * inflate.
     */
    private int popupType = 2;
    Activity activity;
    PopupWindow popupWindow;

    private SharePopup(Activity activity) {
        this.activity = activity;
        initPopup(2);
    }

    /**
     * Later calls with the same activity return the same instance. A call with a different
     * activity replaces it with a new instance bound to that activity.
     */
    public static SharePopup getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new SharePopup(activity);
        }
        return instance;
    }

    /**
     * Builds the view and window only when no window exists yet or the type differs; -1 for width
     * and height is MATCH_PARENT, so the window covers the whole screen and the layout places the
     * buttons. A type other than 2 leaves popupView as it was.
     */
    private void initPopup(int type) {
        new LinearLayout(this.activity);
        if (this.popupWindow == null || this.popupType != type) {
            switch (type) {
                case 2:
                    this.popupView = LayoutInflater.from(this.activity).inflate(R.layout.share_popup, null, true);
                    break;
            }
            this.popupWindow = new PopupWindow(this.popupView, -1, -1);
            // Color 0 is fully transparent; a background drawable together with focus lets the
            // window take key events such as back and close on an outside touch.
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            this.popupWindow.setFocusable(true);
        }
    }

    /**
     * Told when the share sheet of the latest share call closes, after a platform was chosen or on
     * cancel. Each share call clears it, so set it after calling share.
     */
    public void setOnShareListener(PopupWindow.OnDismissListener listener) {
        this.popupWindow.setOnDismissListener(listener);
    }

    public void shareWithBitmap(String title, String text, Bitmap bitmap, String bitmapPath, View parentview) {
        Log.d("ShareTools", "devDebug [ShareTools:shareUrl] B");
        // Without this, a listener registered for an earlier share would fire when this new sheet
        // closes.
        this.popupWindow.setOnDismissListener(null);
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the fixed app title
        // and slogan.
        if (TextUtils.isEmpty(title)) {
            title = "示例公司";
        }
        if (TextUtils.isEmpty(text)) {
            text = "极速行情、精选资讯、专业投顾，示例公司示例应用一手掌握。";
        }
        View sinaButton = this.popupView.findViewById(R.id.share_popup_sina);
        // The Weibo button is hidden for image shares.
        sinaButton.setVisibility(View.GONE);
        sinaButton.setOnClickListener(new WeiboImageClickListener(this, bitmap));
        // QQ gets the image as a file path, while the WeChat listeners below get the Bitmap
        // itself.
        this.popupView.findViewById(R.id.share_popup_qq).setOnClickListener(new QqImageClickListener(this, title, text, bitmapPath));
        this.popupView.findViewById(R.id.share_popup_wechat).setOnClickListener(new WeChatImageClickListener(this, title, text, bitmap));
        // The timeline listener receives the share text in its title argument, and no separate
        // title.
        this.popupView.findViewById(R.id.share_popup_friends).setOnClickListener(new WeChatTimelineImageClickListener(this, text, bitmap));
        // Both cancel listeners only dismiss the window, so using PopupDismissListener here and
        // PopupCancelListener in shareUrl makes no difference.
        this.popupView.findViewById(R.id.share_popup_cancel).setOnClickListener(new PopupDismissListener(this));
        Log.d("ShareTools", "devDebug [ShareTools:shareUrl] before showPopup");
        // Anchored at the bottom, centered horizontally with no offset; parentview only supplies
        // the window token to attach to.
        this.popupWindow.showAtLocation(parentview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Log.d("ShareTools", "devDebug [ShareTools:shareUrl] E");
    }

    /**
     * Same flow as shareWithBitmap, but for a link: an empty url also falls back to a fixed
     * address, and the WeChat listeners use the app icon as the link thumbnail.
     */
    public void shareUrl(String title, String text, String url, View parentview) {
        Log.d("ShareTools", "devDebug [ShareTools:shareUrl] B");
        this.popupWindow.setOnDismissListener(null);
        if (TextUtils.isEmpty(title)) {
            title = "示例公司";
        }
        if (TextUtils.isEmpty(text)) {
            text = "极速行情、精选资讯、专业投顾，示例公司示例应用一手掌握。";
        }
        if (TextUtils.isEmpty(url)) {
            url = "http://app.example/share/index.html";
        }
        View sinaButton = this.popupView.findViewById(R.id.share_popup_sina);
        // The button is restored because an earlier image share may have hidden
        // it on this shared view.
        sinaButton.setVisibility(View.VISIBLE);
        // Weibo receives only title and url; the text is not passed to it.
        sinaButton.setOnClickListener(new WeiboTextClickListener(this, title, url));
        this.popupView.findViewById(R.id.share_popup_qq).setOnClickListener(new QqTextClickListener(this, title, text, url));
        this.popupView.findViewById(R.id.share_popup_wechat).setOnClickListener(new WeChatWebClickListener(this, title, text, url));
        // As with images, the timeline listener gets the share text as its title.
        this.popupView.findViewById(R.id.share_popup_friends).setOnClickListener(new WeChatTimelineWebClickListener(this, text, url));
        this.popupView.findViewById(R.id.share_popup_cancel).setOnClickListener(new PopupCancelListener(this));
        Log.d("ShareTools", "devDebug [ShareTools:shareUrl] before showPopup");
        this.popupWindow.showAtLocation(parentview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
