/*
 * An Android screen holding a CheckBox, a Button, a ListView backed by a raw ArrayAdapter over a
 * list of Strings, and an agreed flag. onCreate and all its helpers are native. Class
 * initialization hands six ints to fixHelper.fixfunc. The access$ statics expose the CheckBox and
 * forward Dialog or String arguments to the private native helpers.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;

import java.util.ArrayList;

/**
 * ClassName：OpenQualiConfirmActivity <br/>
 * PackageName：com.pribevik.xingubao.activity <br/>
 */
public class OpenQualiConfirmActivity extends BaseActivity {
    private CheckBox checkBox;
    private Button nextButton;
    private TextView titleText6;
    private ListView itemList;
    /**
     * A raw ArrayAdapter, so its element type is not checked here.
     */
    private ArrayAdapter itemAdapter;
    private ArrayList<String> items;
    /**
     * Package-private and defaults to false.
     */
    boolean agreed;
    private LinearLayout contentLayout;

    static {
        fixHelper.fixfunc(new int[]{26496, 26497, 26498, 26499, 26500, 26501});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static CheckBox access$3700(OpenQualiConfirmActivity activity) {
        return activity.checkBox;
    }

    /**
     * Goes to a(Dialog), whereas access$4000 goes to b(Dialog); the two are not interchangeable.
     */
    static void access$3800(OpenQualiConfirmActivity activity, Dialog dialog) {
        activity.a(dialog);
    }

    static void access$3900(OpenQualiConfirmActivity activity, String message) {
        activity.c(message);
    }

    static void access$4000(OpenQualiConfirmActivity activity, Dialog dialog) {
        activity.b(dialog);
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    private native void a();

    private native void a(Dialog dialog);

    private native void b(Dialog dialog);

    private native void c(String message);
}
