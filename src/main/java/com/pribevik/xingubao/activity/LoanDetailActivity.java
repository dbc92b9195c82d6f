/*
 * An Android screen whose onCreate and every helper are native, so the Java side only declares the
 * state those methods share and exposes it. Class initialization passes an int array to
 * fixHelper.fixfunc before any instance exists. After that, the package-level access$ statics let
 * other code in the package read the private fields, replace the contracts list or invoke the
 * native a(List) on a given instance.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import com.ali.fixHelper;
import com.pribevik.weirongzi.adapter.ContractAdapter;
import com.pribevik.weirongzi.model.ContractInfo;
import com.pribevik.weirongzi.model.LoanInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName：LoanDetailActivity <br/>
 * PackageName：com.pribevik.xingubao.activity <br/>
 */
public class LoanDetailActivity extends BaseActivity{
    private String loanId;
    private ListView contractList;
    private LoanInfo loanInfo;
    private ContractAdapter contractAdapter;
    private ArrayList<ContractInfo> contracts;
    private int totalCount;
    private String repayDate;
    private String customerName;
    private String productName;
    private String loanStatus;

    static {
        // Runs once, during class initialization, so it precedes onCreate and every access$ call
        // on this class; the five ints are passed exactly as written.
        fixHelper.fixfunc(new int[]{23846, 23847, 23848, 23849, 23850});
        // Android reports SDK_INT as 1 or more, so this branch does not run on a device and the
        // Exists0 class literal is never evaluated at run time.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static String access$3700(LoanDetailActivity activity) {
        return activity.repayDate;
    }

    /**
     * Stores the list and hands back the same reference, so a caller can use the call wherever an
     * assignment's value is expected.
     */
    static ArrayList access$3800(LoanDetailActivity activity, ArrayList contracts) {
        activity.contracts = contracts;
        return contracts;
    }

    static void access$3900(LoanDetailActivity activity, List list) {
        activity.a(list);
    }

    static String access$4000(LoanDetailActivity activity) {
        return activity.loanId;
    }

    static String access$4100(LoanDetailActivity activity) {
        return activity.loanStatus;
    }

    static ArrayList access$4200(LoanDetailActivity activity) {
        return activity.contracts;
    }

    static ContractAdapter access$4300(LoanDetailActivity activity) {
        return activity.contractAdapter;
    }

    static int access$4400(LoanDetailActivity activity) {
        return activity.totalCount;
    }

    static ListView access$4500(LoanDetailActivity activity) {
        return activity.contractList;
    }

    /**
     * Declared native, so the body comes from a bound JNI implementation; if none is bound when
     * the framework calls it, the call throws UnsatisfiedLinkError.
     */
    @Override
    protected native void onCreate(Bundle savedInstanceState);

    private native void a();

    private native void b();

    private native void a(List<ContractInfo> contracts);
}
