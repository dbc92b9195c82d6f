/*
 * Abstract base activity for the member screens. Its lifecycle, back-key, key-dispatch and
 * touch-dispatch overrides are declared native, and they are bound when the static block runs at
 * class load, before any instance can call them. The one Java method is launch, which the
 * subclasses use to open one another with a Bundle of extras.
 */
package com.pribevik.member.view;

import a.does.not.Exists0;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ali.fixHelper;

public abstract class BaseActivity extends AppCompatActivity {
    private  boolean loading;
    private int requestCode;
    public Dialog dialog;

    static {
        // Registers the native method bodies with fixHelper
        fixHelper.fixfunc(new int[]{19132, 19133, 19134, 19135, 19136, 19137, 19138, 19139});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    protected native void a(CharSequence title);

    @Override
    public native void onBackPressed();

    @Override
    protected native void onDestroy();

    protected native Dialog e();

    @Override
    public native boolean dispatchKeyEvent(KeyEvent event);

    @Override
    public native boolean dispatchTouchEvent(MotionEvent ev);

    /**
     * 启动Activity
     */
    public static void launch(Context ctx, Class<?> cls, Bundle bundle){
        Intent intent = new Intent(ctx, cls);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }
}
