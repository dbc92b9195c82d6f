/*
 * An Android input screen with two EditText fields, a CheckBox, a confirm Button and a hint
 * TextView. It also holds keyboard state: a visibility flag, an InputMethodManager, a Handler and
 * helpers that take a KeyboardView2. onCreate, onClick and every helper are native. Class
 * initialization runs fixHelper.fixfunc once. Afterwards, the access$ statics let package code
 * read the widgets and Handler, store the two entered Strings and the keyboard flag, and forward
 * to the private native helpers.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.keyboard.KeyboardView2;

/**
 * ClassName：OpenQualiCertInstallActivity <br/>
 * PackageName：com.pribevik.xingubao.activity <br/>
 */
public class OpenQualiCertInstallActivity extends BaseActivity implements View.OnClickListener {
    private EditText certNoEdit;
    private EditText certNameEdit;
    private CheckBox agreeCheckBox;
    private Button confirmButton;
    private TextView hintText;
    private String certNo;
    private String certName;
    private RelativeLayout rootLayout;
    private Drawable background;
    /**
     * Defaults to false; it is written by access$4100 and read by access$4700.
     */
    private boolean keyboardVisible;
    private LinearLayout buttonLayout;
    private InputMethodManager inputManager;
    /**
     * Package-private and defaults to 0 until assigned.
     */
    long startTime;
    private Handler handler;

    static {
        // Runs once at class initialization; the fourteen ints are passed as written.
        fixHelper.fixfunc(new int[]{25450, 25451, 25452, 25453, 25454, 25455, 25456, 25457, 25458, 25459, 25460, 25461,
                25462, 25463});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static RelativeLayout access$3700(OpenQualiCertInstallActivity activity) {
        return activity.rootLayout;
    }

    static String access$3800(OpenQualiCertInstallActivity activity, String certNo) {
        activity.certNo = certNo;
        return certNo;
    }

    /**
     * Forwards the int to b(int). Note that access$4400 forwards to a different method, c(int).
     */
    static void access$3900(OpenQualiCertInstallActivity activity, int messageId) {
        activity.b(messageId);
    }

    /**
     * Passes dialog, title and content in that order to the three-argument private a.
     */
    static void access$4000(OpenQualiCertInstallActivity activity, Dialog dialog, String title, String content) {
        activity.a(dialog, title, content);
    }

    /**
     * Stores the flag and returns it, so access$4100(a, true) followed by access$4700(a) gives
     * true.
     */
    static boolean access$4100(OpenQualiCertInstallActivity activity, boolean keyboardVisible) {
        activity.keyboardVisible = keyboardVisible;
        return keyboardVisible;
    }

    static InputMethodManager access$4200(OpenQualiCertInstallActivity activity) {
        return activity.inputManager;
    }

    static String access$4300(OpenQualiCertInstallActivity activity, String certName) {
        activity.certName = certName;
        return certName;
    }

    static void access$4400(OpenQualiCertInstallActivity activity, int messageId) {
        activity.c(messageId);
    }

    /**
     * Forwards to the private a(boolean), which is a separate method from the keyboardVisible
     * setter above.
     */
    static void access$4500(OpenQualiCertInstallActivity activity, boolean visible) {
        activity.a(visible);
    }

    static EditText access$4600(OpenQualiCertInstallActivity activity) {
        return activity.certNameEdit;
    }

    static boolean access$4700(OpenQualiCertInstallActivity activity) {
        return activity.keyboardVisible;
    }

    static Handler access$4800(OpenQualiCertInstallActivity activity) {
        return activity.handler;
    }

    static EditText access$4900(OpenQualiCertInstallActivity activity) {
        return activity.certNoEdit;
    }

    static String access$5000(OpenQualiCertInstallActivity activity) {
        return activity.certName;
    }

    /**
     * Public, so code outside the package can call it too; marking the parameter final has no
     * effect on a native method.
     */
    public native void a(final EditText paramEditText);

    private native void a(Dialog paramDialog, String paramString1, String paramString2);

    /**
     * Takes a View together with a KeyboardView2 instance; what links them is handled natively.
     */
    private native void a(final View paramView, KeyboardView2 paramKeyBoard);

    private native void a(boolean paramBoolean);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    private native void b();

    @Override
    public native void onClick(View v);

    private native void c();

    private native void c(final String paramString);

    private native void b(int paramInt);

    private native void c(int paramInt);

    /**
     * A public two-argument overload, separate from the private a(Dialog, String, String) above.
     */
    public native void a(final Dialog dialog, final String content);

    public native void a();
}
