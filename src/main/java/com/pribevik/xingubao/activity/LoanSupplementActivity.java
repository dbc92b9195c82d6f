/*
 * An Android screen that keeps collateral list state: a ListView with its CollateralAdapter,
 * several TextViews, a running double total, a select-all flag, a CheckBox, a Button and a
 * ConfirmDialog2. It also handles clicks through View.OnClickListener. onCreate, onClick and every
 * helper are native. Class initialization calls fixHelper.fixfunc before any instance runs. The
 * access$ statics let package code read widgets and totals, replace the adapter and String
 * selections, and call the private native helpers, some of which return lists or values.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.weirongzi.adapter.CollateralAdapter;
import com.pribevik.weirongzi.model.CollateralInfo;
import com.pribevik.weirongzi.model.ContractInfo;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同补充质押/质押物登记
 */
public class LoanSupplementActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout infoLayout;
    private LinearLayout collateralLayout;
    private TextView totalText;
    private TextView amountText;
    private TextView remainText;
    private ListView collateralListView;
    private CollateralAdapter collateralAdapter;
    /**
     * Starts at 0.0. The Java code here has no writer, only the reader access$4600, so any nonzero
     * value comes from native code.
     */
    private double totalAmount;
    /**
     * Written through access$4300; the Java code here never reads it back.
     */
    private boolean selectAll;
    private CheckBox agreeCheckBox;
    private Button submitButton;
    private ConfirmDialog2 supplementDialog;
    private ContractInfo contractInfo;
    private String contractNo;
    private String collateralType;
    private String collateralNo;

    static {
        // Runs once at class initialization; the seventeen ints are passed as written.
        fixHelper.fixfunc(new int[]{18367, 18368, 18369, 18370, 18371, 18372, 18373, 18374, 18375, 18376, 18377, 18378,
                18379, 18380, 18381, 18382, 18383});
        // SDK_INT is at least 1 on Android, so this branch's class literal is never evaluated at
        // run time.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static CollateralAdapter access$3700(LoanSupplementActivity activity) {
        return activity.collateralAdapter;
    }

    /**
     * Only the field changes. The ListView held in collateralListView is not given the new adapter
     * by this call.
     */
    static CollateralAdapter access$3800(LoanSupplementActivity activity, CollateralAdapter collateralAdapter) {
        activity.collateralAdapter = collateralAdapter;
        return collateralAdapter;
    }

    static String access$3900(LoanSupplementActivity activity, String collateralType) {
        activity.collateralType = collateralType;
        return collateralType;
    }

    /**
     * Returns the native a(List)'s result unchanged. Because the parameter is a raw List, its
     * elements are not type-checked against CollateralInfo at this point.
     */
    static List access$4000(LoanSupplementActivity activity, List list) {
        return activity.a(list);
    }

    static void access$4100(LoanSupplementActivity activity, Dialog dialog) {
        activity.b(dialog);
    }

    /**
     * Passes message and title through in that same order to the two-String native a.
     */
    static void access$4200(LoanSupplementActivity activity, String message, String title) {
        activity.a(message, title);
    }

    /**
     * Sets the flag and returns it, so access$4300(a, true) both stores and yields true.
     */
    static boolean access$4300(LoanSupplementActivity activity, boolean selectAll) {
        activity.selectAll = selectAll;
        return selectAll;
    }

    static TextView access$4400(LoanSupplementActivity activity) {
        return activity.totalText;
    }

    static String access$4500(LoanSupplementActivity activity, String collateralNo) {
        activity.collateralNo = collateralNo;
        return collateralNo;
    }

    static double access$4600(LoanSupplementActivity activity) {
        return activity.totalAmount;
    }

    static TextView access$4700(LoanSupplementActivity activity) {
        return activity.amountText;
    }

    static ListView access$4800(LoanSupplementActivity activity) {
        return activity.collateralListView;
    }

    static void access$4900(LoanSupplementActivity activity) {
        activity.c();
    }

    static String access$5000(LoanSupplementActivity activity) {
        return activity.collateralType;
    }

    static String access$5100(LoanSupplementActivity activity) {
        return activity.collateralNo;
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    /**
     * Receives clicks from every view that registers this activity as its listener, so telling
     * those views apart is left to the native body.
     */
    @Override
    public native void onClick(View view);

    private native void a();

    private native void b();

    private native List<CollateralInfo> a(List<CollateralInfo> source);

    /**
     * SuppressLint only changes what Android lint reports; it has no effect at run time.
     */
    @SuppressLint("UseValueOf")
    private native void a(double amount);

    private native double a(ContractInfo contractInfo);

    private native void c();

    @SuppressLint("UseValueOf")
    private native void a(Dialog dialog);

    private native void b(Dialog dialog);

    private native void a(String message, String title);

    /**
     * Takes the list plus four Strings and returns a String; how they are combined happens
     * natively.
     */
    private native String a(ArrayList<CollateralInfo> selectedCollaterals, String date, String amount, String doctorName, String doctorNo);

    private native ArrayList<CollateralInfo> d();

    /**
     * Returns a per-item boolean for one CollateralInfo, computed natively.
     */
    private native boolean a(CollateralInfo info);

    private native void c(String message);

    @SuppressLint("UseValueOf")
    private native String e();
}
