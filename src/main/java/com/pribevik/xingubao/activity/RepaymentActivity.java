/*
 * Screen for repaying a loan, acting as its own click listener and showing a payment dialog.
 * Loading repayment info, building the plan, formatting money, showing and confirming the pay
 * dialog, submitting, and handling the result are all native methods bound at class load. Nested
 * classes drive this flow through the access$ methods. These store the selected account, selected
 * date, pay date, pay method, agreement flag, message builder and repayment list. They also read
 * views, the dialog and confirmation state, and call showPayDialog, confirmPayment,
 * updatePayState, submitRepayment, handleRepayResult and showError.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.weirongzi.model.ContractInfo;
import com.pribevik.weirongzi.model.LoanInfo;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;
import com.pribevik.xingubao.widgt.PaymentDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;

public class RepaymentActivity extends BaseActivity implements View.OnClickListener {

	// 由 fixHelper 注册本类的本地方法实现
	static {
		// The list spans two lines but is one array, passed in a single call during class
		// initialisation.
		fixHelper.fixfunc(new int[]{20726, 20727, 20728, 20729, 20730, 20731, 20732, 20733, 20734, 20735, 20736, 20737,
				20738, 20739, 20740});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	// 供内部类访问的方法
	static TextView access$3700(RepaymentActivity activity) {
		return activity.totalView;
	}

	static String access$3800(RepaymentActivity activity, String s) {
		// Returns the stored string so a nested class can write the assignment inline; access$6100
		// reads selectedAccount back.
		activity.selectedAccount = s;
		return s;
	}

	static StringBuilder access$3900(RepaymentActivity activity, StringBuilder builder) {
		// Replaces the whole builder rather than appending to it. access$5500 returns this same
		// object, so text appended through either reference ends up in one builder.
		activity.messageBuilder = builder;
		return builder;
	}

	static JSONArray access$4000(RepaymentActivity activity, JSONArray array) {
		// The array stored here is the one access$4900 returns, so a nested class can store it now
		// and read it again later.
		activity.repayList = array;
		return array;
	}

	static void access$4100(RepaymentActivity activity, Dialog dialog) {
		activity.showPayDialog(dialog);
	}

	/**
	 * Arguments pass through in order: dialog, then pay date, then the sign jump name that
	 * confirmPayment declares.
	 */
	static void access$4200(RepaymentActivity activity, Dialog dialog, String s, String s1) {
		activity.confirmPayment(dialog, s, s1);
	}

	static void access$4300(RepaymentActivity activity, boolean z, String s) {
		activity.updatePayState(z, s);
	}

	static boolean access$4400(RepaymentActivity activity, boolean z) {
		activity.agreed = z;
		return z;
	}

	static String access$4500(RepaymentActivity activity, String s) {
		activity.selectedDate = s;
		return s;
	}

	static void access$4600(RepaymentActivity activity) {
		activity.submitRepayment();
	}

	static String access$4700(RepaymentActivity activity, String s) {
		activity.payMethod = s;
		return s;
	}

	static void access$4800(RepaymentActivity activity) {
		activity.handleRepayResult();
	}

	static JSONArray access$4900(RepaymentActivity activity) {
		return activity.repayList;
	}

	static void access$5000(RepaymentActivity activity, String s) {
		activity.showError(s);
	}

	static TextView access$5100(RepaymentActivity activity) {
		return activity.interestView;
	}

	static String access$5200(RepaymentActivity activity, String s) {
		activity.payDate = s;
		return s;
	}

	static Button access$5300(RepaymentActivity activity) {
		return activity.confirmButton;
	}

	static TextView access$5400(RepaymentActivity activity) {
		return activity.principalView;
	}

	static StringBuilder access$5500(RepaymentActivity activity) {
		return activity.messageBuilder;
	}

	static String access$5600(RepaymentActivity activity) {
		return activity.selectedMethod;
	}

	static int access$5700(RepaymentActivity activity) {
		// repayIndex and confirmed (access$5800) have getter accessors but no setter accessors, so
		// nested classes can read them and not change them.
		return activity.repayIndex;
	}

	static boolean access$5800(RepaymentActivity activity) {
		return activity.confirmed;
	}

	static String access$5900(RepaymentActivity activity) {
		return activity.payDate;
	}

	static PaymentDialog access$6000(RepaymentActivity activity) {
		return activity.payDialog;
	}

	static String access$6100(RepaymentActivity activity) {
		return activity.selectedAccount;
	}

	static String access$6200(RepaymentActivity activity) {
		return activity.selectedDate;
	}

    @Override
    native protected void onCreate(Bundle savedInstanceState);
    @TargetApi(16)
    private native void initViews();
    private native void initRepayPlan();
    private native void showError(final String message);
    private native void loadRepayInfo();
    private native String formatMoney(String money);
    
	public native void refreshData();
	private native void showPayDialog(Dialog dialog);
	private native void confirmPayment(Dialog dialog, String payDate, final String signJumpName);
	private native void submitRepayment();
	private native void handleRepayResult();

	/**
	 * Takes a flag and an account number, and access$4300 forwards a boolean and a string in that
	 * order.
	 */
	private native void updatePayState(boolean needAmend, String accountNO);
	private native String buildContractSummary(ArrayList<ContractInfo> contractList);

	private TextView principalView, interestView, totalView;
	private RelativeLayout detailLayout;

	private TextView lateFeeView;
	private TextView penaltyView;

	
	private Button confirmButton;
	private LinearLayout buttonLayout;
	protected String contractNo;
	protected String loanNo;
	protected String productName;
	protected String phoneNo;
	// 本次还款周期
	private String repayTerm ;
	private String accountNo; //资金号
	protected String holderName; // 姓名
	private String dueDate;
	private String dueAmount;
	private String paidAmount;
	protected String bankName ;
	protected String bankCardNo ;
	private String repayDate;
	private String verifyCode;
	private String tradeNo;
	private String tradeStatus;
	private JSONArray repayList;
	private boolean agreed;
	
	private ArrayList<ContractInfo> contractList ;
	private ContractInfo contractInfo ;
	private LoanInfo loanInfo ;
	
	
	private StringBuilder messageBuilder;
	private double repayAmount;
	protected ArrayList<String> repayItems;
	private boolean confirmed;
	private PaymentDialog payDialog;
	private  ConfirmDialog2 progressDialog3; // 进度弹层
	private int repayIndex ;
	private TextView statusView;
	// 交易方式
	private String payMethod ;
	// 资金号
	private String selectedAccount ;
	// 还款日期
	private String selectedDate ;
	/**
	 * Set through access$5200 and read through access$5900, while selectedDate uses access$4500
	 * and access$6200, so the two dates stay in separate fields.
	 */
	private String payDate;
	private String selectedMethod;
	/**
	 * The pattern gives at least one integer digit, exactly two decimals and no grouping, with
	 * HALF_EVEN rounding by default: 1234.5 formats as 1234.50 and 0.456 as 0.46.
	 */
	private DecimalFormat amountFormat = new DecimalFormat("#0.00");
	/**
	 * SuppressLint NewApi turns off lint's API-level check for this method only.
	 */
	@Override
	@SuppressLint("NewApi")
	public native void onClick(View v);
}
