/*
 * Screen for deferring a loan repayment. It acts as its own click listener, owns a payment dialog,
 * and lists delay options in a list view. Loading delay info, building the delay plan, formatting
 * money, showing and confirming the pay dialog, submitting, and handling the result are native
 * methods bound at class load. Nested classes use the access$ methods to store the selected
 * account, selected date, pay date, pay method, agreement flag, message builder and delay list.
 * The same methods read views, the contract, the dialog, retryCount and confirmation state, and
 * call showPayDialog, confirmPayment, updatePayState, submitDelay, handleDelayResult and
 * showError.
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
import android.widget.ListView;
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

/**
 * 延期还款
 */
public class RepaymentDelayActivity extends BaseActivity implements View.OnClickListener {

	// 由 fixHelper 注册本类的本地方法实现
	static {
		// Registration runs during class initialisation, so it finishes before any native method
		// of this class can be called.
		fixHelper.fixfunc(new int[]{33779, 33780, 33781, 33782, 33783, 33784, 33785, 33786, 33787, 33788, 33789, 33790,
				33791, 33792, 33793});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	// 供内部类访问的方法
	static TextView access$3700(RepaymentDelayActivity activity) {
		return activity.totalView;
	}

	static String access$3800(RepaymentDelayActivity activity, String s) {
		// Returns the stored value so the call can be used as an expression; access$6200 reads
		// selectedAccount back.
		activity.selectedAccount = s;
		return s;
	}

	static StringBuilder access$3900(RepaymentDelayActivity activity, StringBuilder builder) {
		// Swaps in a whole new builder. access$5500 returns that same object, so appends made
		// through either reference land in one builder.
		activity.messageBuilder = builder;
		return builder;
	}

	static JSONArray access$4000(RepaymentDelayActivity activity, JSONArray array) {
		// access$5200 returns this same array, so a nested class can store the delay list and read
		// it back later.
		activity.delayList = array;
		return array;
	}

	static void access$4100(RepaymentDelayActivity activity, Dialog dialog) {
		activity.showPayDialog(dialog);
	}

	static void access$4200(RepaymentDelayActivity activity, Dialog dialog, String s, String s1) {
		// Forwards the dialog, then the pay date, then the sign jump name, in confirmPayment's
		// declared parameter order.
		activity.confirmPayment(dialog, s, s1);
	}

	static void access$4300(RepaymentDelayActivity activity, boolean z, String s) {
		activity.updatePayState(z, s);
	}

	static boolean access$4400(RepaymentDelayActivity activity, boolean z) {
		activity.agreed = z;
		return z;
	}

	static String access$4500(RepaymentDelayActivity activity, String s) {
		activity.selectedDate = s;
		return s;
	}

	static void access$4600(RepaymentDelayActivity activity) {
		activity.submitDelay();
	}

	static String access$4700(RepaymentDelayActivity activity, String s) {
		activity.payMethod = s;
		return s;
	}

	static void access$4800(RepaymentDelayActivity activity) {
		activity.handleDelayResult();
	}

	static TextView access$4900(RepaymentDelayActivity activity) {
		return activity.interestView;
	}

	static void access$5000(RepaymentDelayActivity activity, String s) {
		activity.showError(s);
	}

	static String access$5100(RepaymentDelayActivity activity, String s) {
		activity.payDate = s;
		// Set here and read through access$6000, while selectedDate uses access$4500 and
		// access$6300, so the pay date and the selected date never share a field.
		return s;
	}

	static JSONArray access$5200(RepaymentDelayActivity activity) {
		return activity.delayList;
	}

	static Button access$5300(RepaymentDelayActivity activity) {
		return activity.confirmButton;
	}

	static TextView access$5400(RepaymentDelayActivity activity) {
		return activity.principalView;
	}

	static StringBuilder access$5500(RepaymentDelayActivity activity) {
		return activity.messageBuilder;
	}

	static ContractInfo access$5600(RepaymentDelayActivity activity) {
		// Returns the activity's field reference itself, so changes a nested class makes to that
		// ContractInfo object are seen by the activity.
		return activity.contractInfo;
	}

	static String access$5700(RepaymentDelayActivity activity) {
		return activity.selectedMethod;
	}

	static int access$5800(RepaymentDelayActivity activity) {
		// retryCount and confirmed (access$5900) have getter accessors only, so nested classes can
		// read them and have no accessor to change them.
		return activity.retryCount;
	}

	static boolean access$5900(RepaymentDelayActivity activity) {
		return activity.confirmed;
	}

	static String access$6000(RepaymentDelayActivity activity) {
		return activity.payDate;
	}

	static PaymentDialog access$6100(RepaymentDelayActivity activity) {
		return activity.payDialog;
	}

	static String access$6200(RepaymentDelayActivity activity) {
		return activity.selectedAccount;
	}

	static String access$6300(RepaymentDelayActivity activity) {
		return activity.selectedDate;
	}

    @Override
    native protected void onCreate(Bundle savedInstanceState);
    @TargetApi(16)
    private native void initViews();
    private native void initDelayPlan();
    private native void showError(final String message);
    private native void loadDelayInfo();
    private native String formatMoney(String money);
    
	public native void refreshData();
	private native void showPayDialog(Dialog dialog);
	private native void confirmPayment(Dialog dialog, String payDate, final String signJumpName);
	private native void submitDelay();
	private native void handleDelayResult();

	private native void updatePayState(boolean needAmend, String accountNO);
	private native String buildContractSummary(ArrayList<ContractInfo> contractList);

	private TextView principalView, interestView, totalView;
	private RelativeLayout detailLayout;
	private ListView delayListView;

	private TextView lateFeeView;
	private TextView penaltyView;

	
	private Button confirmButton;
	private LinearLayout buttonLayout;
	protected String contractNo;
	protected String loanNo;
	protected String productName;
	protected String phoneNo;

	// 交易方式
	private String payMethod ;
	private String accountNo; //资金号
	private String holderName; // 姓名
	private String dueDate;
	private String dueAmount;
	private String paidAmount;
	protected String bankName ;
	protected String bankCardNo ;
	private String delayDate;
	private String verifyCode;
	private String tradeNo;
	private String tradeStatus;
	private String payDate;
	private JSONArray delayList;
	private boolean agreed;
	
	private ArrayList<ContractInfo> contractList ;
	private ContractInfo contractInfo ;
	private LoanInfo loanInfo ;
	
	
	private StringBuilder messageBuilder;
	private double delayAmount;
	protected ArrayList<String> delayItems;
	private boolean confirmed;
	// 尝试次数
	private int retryCount;
	// 延期天数
	protected String delayTerm;
	private PaymentDialog payDialog;
	private  ConfirmDialog2 progressDialog4; // 进度弹层
	private TextView statusView;
	// 还款日期
	private String selectedDate ;
	private String selectedMethod;
	// 资金号
	private String selectedAccount ;
	/**
	 * Formats with at least one integer digit and exactly two decimals, using HALF_EVEN rounding
	 * by default: 2000 becomes 2000.00 and 0.456 becomes 0.46.
	 */
	private DecimalFormat amountFormat = new DecimalFormat("#0.00");
	@Override
	@SuppressLint("NewApi")
	public native void onClick(View v);
}
