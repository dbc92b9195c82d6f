/*
 * Detail screen for a repurchase. Loading repurchase info, calculating the fee, submitting and
 * requesting the repurchase, enabling the submit button and showing status messages are all native
 * methods registered at class load. Nested classes use the access$ methods to store the refund
 * number, refund date, remark, trade status and repurchase list. They also read the amount view,
 * submit button, contract, status text and the shared number format, and invoke requestRepurchase,
 * setSubmitEnabled, submitRepurchase, loadRepurchaseInfo and calculateFee.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.weirongzi.model.ContractInfo;
import com.pribevik.weirongzi.model.LoanInfo;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 购回页面-详情
 *
 */
public class RepurchaseActivity extends BaseActivity {

	// 由 fixHelper 注册本类的本地方法实现
	static {
		// Runs once during class initialisation, before any native method of the activity can be
		// invoked.
		fixHelper.fixfunc(new int[]{26857, 26858, 26859, 26860, 26861, 26862, 26863, 26864, 26865, 26866, 26867, 26868,
				26869, 26870});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	// 供内部类访问的方法
	static String access$3700(RepurchaseActivity activity, String s) {
		// Stores the field. requestRepurchase instead receives its refund number as an argument
		// through access$4000.
		activity.refundNo = s;
		return s;
	}

	static DecimalFormat access$3800(RepurchaseActivity activity) {
		// Gives nested classes the activity's own formatter, so amounts they format follow the
		// same two-decimal pattern, for example 50 as 50.00.
		return activity.amountFormat;
	}

	static JSONArray access$3900(RepurchaseActivity activity, JSONArray array) {
		activity.repurchaseList = array;
		return array;
	}

	static void access$4000(RepurchaseActivity activity, String s, String s1) {
		// Forwards the refund number and then the refund date, matching requestRepurchase's
		// parameter order.
		activity.requestRepurchase(s, s1);
	}

	static void access$4100(RepurchaseActivity activity, boolean z) {
		activity.setSubmitEnabled(z);
	}

	static TextView access$4200(RepurchaseActivity activity) {
		return activity.amountView;
	}

	static String access$4300(RepurchaseActivity activity, String s) {
		activity.remarkText = s;
		// remarkText has a setter accessor but no getter, while statusText (access$4900) has a
		// getter but no setter.
		return s;
	}

	static String access$4400(RepurchaseActivity activity, String s) {
		// tradeStatus and refundDate each have a setter and getter pair (access$4400 with
		// access$5300, access$4700 with access$5400), so nested classes can store a value and read
		// it back later.
		activity.tradeStatus = s;
		return s;
	}

	static JSONArray access$4500(RepurchaseActivity activity) {
		return activity.repurchaseList;
	}

	static Button access$4600(RepurchaseActivity activity) {
		return activity.submitButton;
	}

	static String access$4700(RepurchaseActivity activity, String s) {
		activity.refundDate = s;
		return s;
	}

	static ContractInfo access$4800(RepurchaseActivity activity) {
		return activity.contractInfo;
	}

	static String access$4900(RepurchaseActivity activity) {
		return activity.statusText;
	}

	static void access$5000(RepurchaseActivity activity) {
		activity.submitRepurchase();
	}

	static void access$5100(RepurchaseActivity activity) {
		activity.loadRepurchaseInfo();
	}

	static void access$5200(RepurchaseActivity activity) {
		activity.calculateFee();
	}

	static String access$5300(RepurchaseActivity activity) {
		return activity.tradeStatus;
	}

	static String access$5400(RepurchaseActivity activity) {
		return activity.refundDate;
	}

	@Override
	protected native void onCreate(Bundle savedInstanceState) ;
	
	private native void initData();
	
	private native void initViews();
	
	private native void setListeners();
	
	private native void calculateFee() ;
	
	private native void loadRepurchaseInfo() ;
	
	private native void submitRepurchase();
	
	private native String formatRate(String rate) ;
	
	private native void requestRepurchase(String refundNo,String refundDate);
	
	private native String buildContractSummary(ArrayList<ContractInfo> contractInfoList);
	
	private native void setSubmitEnabled(boolean isEnable);
	
	private native void showStatusMessage(boolean isSuccess,String message);
	public native void refreshData() ;

	private double repurchaseAmount;  // 购回金额
	private JSONArray repurchaseList; // 可购回的列表
	protected String productName;     // 产品名称
	protected String repurchaseDate;  // 购回有效日期
	protected String bankCardNo;      // 购回银行卡号
	protected String bankName ;       // 购回银行
	protected String phoneNo ;        // 购回手机号
	private String verifyCode;      // 购回验证码
	
	private String contractId;  // 合同原号
	
	private String loanId;      // 借据原号
	
	private String refundNo; //购回订单号
	private String tradeNo;  //交易流水号
	private String tradeStatus; //交易状态
	private String tradeDate; //交易时间
	private String refundDate;
	private String statusText; //购回状态
	private String remarkText; //购回提示
	private String dueDate;
	private String rateText;
	// 资金号
	private String accountNo;
	// 姓名
	private String holderName;
	// 交易方式
	private String payMethod ;
	// 提示窗口
	private ConfirmDialog2 loadingDialog ;
	
	// 购回申请按钮
	private Button submitButton ;
	/**
	 * Shared through access$3800. It prints at least one integer digit and exactly two decimals
	 * with HALF_EVEN rounding, so 3 gives 3.00 and 0.456 gives 0.46.
	 */
	private DecimalFormat amountFormat = new DecimalFormat("#0.00");
	private TextView principalView, interestView, totalView;
	private TextView dateView;
	// 可购回合约
	private ArrayList<ContractInfo> contractInfoList ;
	private ContractInfo contractInfo ;
	private LoanInfo loanInfo ;
	private TextView feeView ;
	private TextView amountView ;
}
