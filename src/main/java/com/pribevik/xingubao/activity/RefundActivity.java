/*
 * An Android screen holding an amount EditText, four TextViews, loan and contract models, a list
 * of contracts, double amounts and rate, a Handler, a retry counter and several String details.
 * onCreate, onActivityResult and every helper are native. Class initialization runs
 * fixHelper.fixfunc once. The access$ statics then let package code read widgets, models and
 * amounts, set the penalty and remark values, and call the private native helpers.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.weirongzi.model.ContractInfo;
import com.pribevik.weirongzi.model.LoanInfo;

import java.util.ArrayList;

/**
 * ClassName：RefundActivity <br/>
 * PackageName：com.pribevik.xingubao.activity <br/>
 */
public class RefundActivity extends BaseActivity{
    private EditText amountEdit;
    private TextView totalText;
    private TextView principalText;
    private TextView interestText;
    private TextView feeText;
    private RelativeLayout detailLayout;
    private Button refundButton;
    private String refundNo;
    private String remark;
    /**
     * These four doubles default to 0.0. penaltyAmount is written through access$3700, and
     * availableAmount and repayAmount are read through access$4500 and access$4600.
     */
    private double availableAmount;
    private double refundAmount;
    private double repayAmount;
    private double penaltyAmount;
    /**
     * Protected, so it is visible to subclasses and to the whole package.
     */
    protected String bankName;
    protected String accountNo;
    private String bankCode;
    private Handler handler;
    /**
     * Package-private counter; it defaults to 0.
     */
    int retryCount;
    private LoanInfo loanInfo;
    private ContractInfo contractInfo;
    private ArrayList<ContractInfo> contracts;
    private String refundType;
    private String idNo;
    private String phone;
    private String email;
    private String address;
    private String zipCode;
    protected double feeRate;

    static {
        // Runs once at class initialization; the twelve ints are passed as written.
        fixHelper.fixfunc(new int[]{20271, 20272, 20273, 20274, 20275, 20276, 20277, 20278, 20279, 20280, 20281, 20282});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Stores and returns the amount, so access$3700(a, 12.5) sets penaltyAmount and yields 12.5.
     */
    static double access$3700(RefundActivity activity, double penaltyAmount) {
        activity.penaltyAmount = penaltyAmount;
        return penaltyAmount;
    }

    static TextView access$3800(RefundActivity activity) {
        return activity.totalText;
    }

    /**
     * Paired with access$4300. After access$3900(a, "x"), access$4300(a) returns "x".
     */
    static String access$3900(RefundActivity activity, String remark) {
        activity.remark = remark;
        return remark;
    }

    /**
     * Forwards to a(Dialog). access$4200 forwards to b(Dialog) instead.
     */
    static void access$4000(RefundActivity activity, Dialog dialog) {
        activity.a(dialog);
    }

    static void access$4100(RefundActivity activity) {
        activity.e();
    }

    static void access$4200(RefundActivity activity, Dialog dialog) {
        activity.b(dialog);
    }

    static String access$4300(RefundActivity activity) {
        return activity.remark;
    }

    static TextView access$4400(RefundActivity activity) {
        return activity.interestText;
    }

    static double access$4500(RefundActivity activity) {
        return activity.availableAmount;
    }

    static double access$4600(RefundActivity activity) {
        return activity.repayAmount;
    }

    static TextView access$4700(RefundActivity activity) {
        return activity.feeText;
    }

    /**
     * Returns null unless native code has assigned the Handler, because no Java code here sets it.
     */
    static Handler access$4800(RefundActivity activity) {
        return activity.handler;
    }

    static EditText access$4900(RefundActivity activity) {
        return activity.amountEdit;
    }

    static ContractInfo access$5000(RefundActivity activity) {
        return activity.contractInfo;
    }

    static LoanInfo access$5100(RefundActivity activity) {
        return activity.loanInfo;
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    private native void b();

    /**
     * Public and argument-free, so code outside the class can invoke it directly.
     */
    public native void a();

    private native void c();

    private native void d();

    private native void e();

    private native void f();

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    private native void a(Dialog dialog);

    private native void b(Dialog dialog);

    /**
     * Takes a list of ContractInfo and returns a String computed natively.
     */
    private native String a(ArrayList<ContractInfo> contracts);
}
