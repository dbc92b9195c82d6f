/*
 * A form screen with personal detail fields, a reason text box and four checkboxes. The activity
 * is its own click listener. onCreate, onClick and the six helpers h, i, j, k, f and g are all
 * declared native. fixfunc receives nine ints when the class loads, and access$3700 lets other
 * classes call i.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;

public class ReleaseApplyActivity extends BaseActivity implements View.OnClickListener {

    private TextView nameView;
    private TextView idCardView;
    private TextView phoneView;
    private TextView emailView;
    private TextView addressView;
    private TextView bankView;
    private ImageView photoView;
    private EditText reasonEdit;
    private CheckBox readCheckBox;
    private CheckBox termsCheckBox;
    private CheckBox agreeCheckBox;
    private CheckBox riskCheckBox;
    private String applyType;

    // Method bodies are bound at runtime by fixHelper
    static {
        // Runs once, when the class loads, before any instance exists.
        fixHelper.fixfunc(new int[]{26137, 26138, 26139, 26140, 26141, 26142, 26143, 26144, 26145});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static void access$3700(ReleaseApplyActivity activity) {
        activity.i();
    }

    private native void h();

    private native void i();

    private native String j();

    private native void k();

    public native void f();

    public native void g();

    @Override
    public native void onClick(View v);

    @Override
    protected native void onCreate(Bundle savedInstanceState);
}
