/*
 * A WindowsManager screen for sharing, whose lifecycle hooks, menu hooks, click handler, HTTP
 * callbacks and private helpers are all native, so no Java body here shows what they do. The
 * fields keep the state those native methods work on: a share URL, title and description, a bitmap
 * with the ImageView and image path that go with it, a button, and an int share type.
 */
package com.android.dazhihui.view.barcode.share;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

public class ShareActivity extends WindowsManager implements View.OnClickListener {

    String shareUrl;

    private String shareTitle;

    private String shareDesc;

    Bitmap qrBitmap;

    private TextView titleView;

    ImageView qrImage;

    String imagePath;

    private Button shareButton;

    private String title;

    private String content;

    private String name;

    int shareType;

    static {
        // Runs once when the class loads, passing a fixed list of int ids to fixHelper.fixfunc
        // before any method of this class can run.
        fixHelper.fixfunc(new int[]{10371, 10372, 10373, 10374, 10375, 10376, 10377, 10378, 10379, 10380, 10381, 10382,
                10383, 10384, 10385, 10386});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ShareActivity() {
    }

    @Override
    public native void init();

    @Override
    public native void onResume();

    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void onOptionMenuSelect(int id);

    @Override
    public native void onCreateOptionMenu(Menu menu);

    private native void a();

    private native void b();

    private native void c();

    /**
     * Overload of a that takes a Context, a data string and an int size and returns a Bitmap; its
     * body is native.
     */
    private native Bitmap a(Context context, String data, int size);

    @Override
    public native void onClick(View view);

    @Override
    public native void httpCompleted(NetResponse aResult);

    private native void d();

    @Override
    public native void httpException(Exception aException);

    @Override
    public native void destroy();

}
