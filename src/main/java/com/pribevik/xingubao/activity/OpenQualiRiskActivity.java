/*
 * An Android screen with three RadioGroups, three String answers, a submit Button and a root
 * layout. onCreate, onActivityResult and its helpers are native. Class initialization passes
 * eleven ints to fixHelper.fixfunc. The access$ statics store each answer and return it, and
 * forward to the private native helpers, including two Dialog overloads.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ali.fixHelper;

/**
 * ClassName：OpenQualiRiskActivity <br/>
 * PackageName：com.pribevik.xingubao.activity <br/>
 */
public class OpenQualiRiskActivity extends BaseActivity{
    private RadioGroup riskGroupOne;
    private RadioGroup riskGroupTwo;
    private RadioGroup riskGroupThree;
    private Button submitButton;
    /**
     * Each answer String is written through its own access$ setter; the Java code here has no
     * reader for them.
     */
    private String answerOne;
    private String answerTwo;
    private String answerThree;
    private RelativeLayout rootLayout;

    static {
        fixHelper.fixfunc(new int[]{17641, 17642, 17643, 17644, 17645, 17646, 17647, 17648, 17649, 17650, 17651});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Stores and returns the value, so the call can also serve as an expression.
     */
    static String access$3700(OpenQualiRiskActivity activity, String answerOne) {
        activity.answerOne = answerOne;
        return answerOne;
    }

    static void access$3800(OpenQualiRiskActivity activity) {
        activity.c();
    }

    static void access$3900(OpenQualiRiskActivity activity, Dialog dialog) {
        activity.b(dialog);
    }

    /**
     * Keeps the order dialog, title, message when forwarding to the three-argument a.
     */
    static void access$4000(OpenQualiRiskActivity activity, Dialog dialog, String title, String message) {
        activity.a(dialog, title, message);
    }

    static String access$4100(OpenQualiRiskActivity activity, String answerTwo) {
        activity.answerTwo = answerTwo;
        return answerTwo;
    }

    static void access$4200(OpenQualiRiskActivity activity) {
        activity.d();
    }

    static String access$4300(OpenQualiRiskActivity activity, String answerThree) {
        activity.answerThree = answerThree;
        return answerThree;
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    private native void a();

    /**
     * Public, unlike the other a overloads, so any caller holding the instance can reach it.
     */
    public native void a(Dialog dialog);

    private native void b();

    private native void c();

    private native void a(Dialog dialog, String title, String message);

    private native void d();

    /**
     * An overload that also takes a Context; it returns nothing.
     */
    private native void a(Context context, Dialog dialog);

    private native void b(Dialog dialog);
}
