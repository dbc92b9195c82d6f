/*
 * A small Android screen with one Button field; its onCreate, click handling and single helper are
 * native. When the class loads, its static initializer passes four ints to fixHelper.fixfunc.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ali.fixHelper;

/**
 * ClassName：LoanSupplementSuccessActivity <br/>
 * PackageName：com.pribevik.xingubao.activity <br/>
 */
public class LoanSupplementSuccessActivity extends BaseActivity implements View.OnClickListener {
    private Button backButton;

    static {
        fixHelper.fixfunc(new int[]{39803, 39804, 39805, 39806});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    /**
     * As the View.OnClickListener, it receives clicks from any view that registers this activity.
     */
    @Override
    public native void onClick(View view);

    private native void a();
}
