package com.pribevik.tougu.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;

/**
 * 组合投资订单页面
 */
public class CombinationOrderActivity extends BaseActivity {

    // Hands the method ids to the hot-fix helper; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{16927, 16928, 16929});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public CombinationOrderActivity() {
    }

    /**
     * Separate from BaseActivity's private f(). Neither one overrides the other.
     */
    private native void f();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

}
