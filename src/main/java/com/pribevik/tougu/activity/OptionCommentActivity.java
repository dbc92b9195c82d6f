/*
 * Screen on BaseActivity with a title text, content text, count text and icon view. Its behaviour,
 * in onCreate and the private f(), is native; the Java class only declares these fields and
 * registers method ids with fixHelper when it loads.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;

public class OptionCommentActivity extends BaseActivity {
    private TextView titleText2;
    private TextView contentText;
    private TextView countText;
    private ImageView iconView;

    // Hands the method ids to the hot-fix helper; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{28598, 28599, 28600});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public OptionCommentActivity() {
    }

    private native void f();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

}
