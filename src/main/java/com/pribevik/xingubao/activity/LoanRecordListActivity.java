/*
 * An Android list screen that keeps several lists of loan, contract and status models, an int page
 * counter and String filter values as instance state. Its lifecycle callbacks (onCreate,
 * onRestart) and all helpers are native. Class initialization first hands an int array to
 * fixHelper.fixfunc. From then on, the access$ statics are the package's route into this state:
 * they read fields, replace them (returning the new value) or forward to the private native
 * helpers on a given instance.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ali.fixHelper;
import com.pribevik.weirongzi.adapter.LoanAdapter;
import com.pribevik.weirongzi.model.ContractInfo;
import com.pribevik.weirongzi.model.LoanInfo;
import com.pribevik.xingubao.model.LoanStatusInfo;
import com.pribevik.weirongzi.dialog.LoadingDialog;

import java.util.List;

/**
 * ClassName：LoanRecordListActivity <br/>
 * PackageName：com.pribevik.xingubao.activity <br/>
 */
public class LoanRecordListActivity extends BaseActivity {
    private LinearLayout emptyLayout;
    private List<LoanInfo> loanList;
    private List<LoanInfo> filteredLoans;
    private LoanAdapter recordAdapter;
    private ListView recordListView;
    private String startDate;
    private String endDate;
    private String keyword;
    private List<String> statusTypes;
    /**
     * Holds 0, the int field default, until something writes it, for example through access$3800.
     */
    private int currentPage;
    private Button submitButton;
    private LoadingDialog loadingDialog;
    private List<LoanStatusInfo> statusList;
    private List<ContractInfo> contractList;
    private String selectedStatus;

    static {
        // Executes once, when the class is initialized, before any instance or accessor call; the
        // twelve ints are passed unchanged.
        fixHelper.fixfunc(new int[]{37654, 37655, 37656, 37657, 37658, 37659, 37660, 37661, 37662, 37663, 37664, 37665});
        // SDK_INT is never below 1 on Android, so the Exists0 literal inside is not evaluated at
        // run time.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static int access$3700(LoanRecordListActivity activity) {
        return activity.currentPage;
    }

    /**
     * Writes and then returns the new page, so access$3800(a, access$3700(a) + 1) moves
     * currentPage from 2 to 3 and also yields 3.
     */
    static int access$3800(LoanRecordListActivity activity, int currentPage) {
        activity.currentPage = currentPage;
        return currentPage;
    }

    static String access$3900(LoanRecordListActivity activity, String endDate) {
        activity.endDate = endDate;
        return endDate;
    }

    /**
     * Swaps in the given list reference as a whole; nothing from the previous list is merged or
     * copied.
     */
    static List access$4000(LoanRecordListActivity activity, List contractList) {
        activity.contractList = contractList;
        return contractList;
    }

    static LoanAdapter access$4100(LoanRecordListActivity activity) {
        return activity.recordAdapter;
    }

    static String access$4200(LoanRecordListActivity activity, String startDate) {
        activity.startDate = startDate;
        return startDate;
    }

    /**
     * Same replace-and-return pattern as access$4000, but for loanList, which access$5400 reads
     * back.
     */
    static List access$4300(LoanRecordListActivity activity, List loanList) {
        activity.loanList = loanList;
        return loanList;
    }

    static String access$4400(LoanRecordListActivity activity) {
        return activity.keyword;
    }

    static String access$4500(LoanRecordListActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }

    static String access$4600(LoanRecordListActivity activity) {
        return activity.endDate;
    }

    static String access$4700(LoanRecordListActivity activity, String selectedStatus) {
        activity.selectedStatus = selectedStatus;
        return selectedStatus;
    }

    static String access$4800(LoanRecordListActivity activity) {
        return activity.startDate;
    }

    /**
     * Gives package code a route to the private native c(String), passing the String through
     * unchanged.
     */
    static void access$4900(LoanRecordListActivity activity, String status) {
        activity.c(status);
    }

    static List access$5000(LoanRecordListActivity activity) {
        return activity.contractList;
    }

    /**
     * Forwards to the no-argument native b(); this call adds no checks of its own.
     */
    static void access$5100(LoanRecordListActivity activity) {
        activity.b();
    }

    static void access$5200(LoanRecordListActivity activity) {
        activity.e();
    }

    static String access$5300(LoanRecordListActivity activity) {
        return activity.selectedStatus;
    }

    static List access$5400(LoanRecordListActivity activity) {
        return activity.loanList;
    }

    /**
     * No Java code in this class assigns filteredLoans, so this returns null unless a native
     * method has set the field.
     */
    static List access$5500(LoanRecordListActivity activity) {
        return activity.filteredLoans;
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    /**
     * Android calls this when a stopped activity comes back, before onStart; the handling is
     * entirely native.
     */
    @Override
    protected native void onRestart();

    private native void a();

    private native void b();

    private native void c();

    private native void d();

    private native void e();

    private native void f();

    /**
     * Java picks among the a() overloads by argument type: no argument, a Dialog here, or a List
     * of LoanInfo below.
     */
    private native void a(Dialog dialog);

    private native void c(String status);

    private native void a(List<LoanInfo> loans);
}
