/*
 * Share screen holding a share URL, a QR image and bitmap, and several share text fields, with
 * setup, clicks and HTTP callbacks handled natively. A private native a(Context, String, int)
 * returns a Bitmap, and static accessors read or replace shareUrl and qrBitmap for outside code.
 * The public key saveUrlKey is filled in during class setup.
 */
package com.android.dazhihui.purchase;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

public class Level2ShareActivity extends WindowsManager implements View.OnClickListener {
    /**
     * Public and mutable; in this class it is written only by __clinit__, so it stays null until
     * the static block has reached that call.
     */
    public static String saveUrlKey;
    private View shareLayout;
    private TextView titleView;
    private ImageView qrImage;
    private ImageButton shareButton;
    private String shareUrl;
    private Bitmap qrBitmap;
    private String shareContent;
    private String shareTitle;
    private String shareTag;
    private String shareDesc;
    private String shareImagePath;
    private int shareType;

    static {
        fixHelper.fixfunc(new int[]{21735, 21736, 21737, 21738, 21739, 21740, 21741, 21742, 21743, 21744, 21745, 21746,
                21747, 21748});
        // Runs after fixHelper.fixfunc and before the SDK check, so saveUrlKey holds its text once
        // class setup finishes.
        __clinit__();
        // Never true on a device; only keeps the reference to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Stores the bitmap on the instance and returns it unchanged; the previous bitmap is only
     * dropped from the field, not recycled here.
     */
    static Bitmap access$3700(Level2ShareActivity activity, Bitmap qrBitmap) {
        activity.qrBitmap = qrBitmap;
        return qrBitmap;
    }

    static String access$3800(Level2ShareActivity activity) {
        return activity.shareUrl;
    }

    static String access$3900(Level2ShareActivity activity, String shareUrl) {
        activity.shareUrl = shareUrl;
        return shareUrl;
    }

    static int access$4000(Level2ShareActivity activity) {
        return activity.shareType;
    }

    /**
     * Unlike the other accessors it returns a computed value, handing the text to private
     * a(String) and returning that method's String result.
     */
    static String access$4100(Level2ShareActivity activity, String text) {
        return activity.a(text);
    }

    static String access$4200(Level2ShareActivity activity) {
        return activity.shareContent;
    }

    static ImageView access$4300(Level2ShareActivity activity) {
        return activity.qrImage;
    }

    static void __clinit__() {
        saveUrlKey = "Level2UrlSaveMobile";
    }

    public Level2ShareActivity() {
    }

    private native String a(String text);

    private native Bitmap a(Context context, String text, int size);

    @Override
    public native void init();

    private native void a();

    private native void b();

    private native void c();

    private native void d();

    private native void e();

    private native void f();

    @Override
    public native void onClick(View view);

    private native void g();

    @Override
    public native void httpCompleted(NetResponse result);

    @Override
    public native void httpException(Exception exception);
}
