/*
 * Result screen on BaseActivity holding a result text and a result icon. onCreate and the private
 * helpers f() and g() are native, and the Java class only declares the two views and registers
 * method ids with fixHelper.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;

/**
 * 组合投资结果页面
 */
public class CombinationResultActivity extends BaseActivity {
    private TextView resultText;
    private ImageView resultIcon;

    // Hands the method ids to the hot-fix helper; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{30041, 30042, 30043, 30044});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public CombinationResultActivity() {
    }

    private native void f();

    private native void g();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

}
