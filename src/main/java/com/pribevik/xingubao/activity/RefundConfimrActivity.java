/*
 * Screen for confirming a refund. Every lifecycle and action method is native and bound when the
 * class loads, so the Java side holds only view references, order state and static accessors.
 * Nested classes read the agreement checkbox through access$3700 and start requestRefund or
 * submitRefund through access$3800 and access$3900, which pass their arguments straight through.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.weirongzi.model.ContractInfo;
import com.pribevik.weirongzi.model.LoanInfo;

/**
 * 赎回确认页面
 */
public class RefundConfimrActivity extends BaseActivity {

	// 由 fixHelper 注册本类的本地方法实现
	static {
		// Class initialisation finishes before any method of this class runs, so the native bodies
		// are registered before onCreate is first called.
		fixHelper.fixfunc(new int[]{33087, 33088, 33089, 33090, 33091, 33092, 33093});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	// 供内部类访问的方法
	static CheckBox access$3700(RefundConfimrActivity activity) {
		return activity.agreeCheckBox;
	}

	static void access$3800(RefundConfimrActivity activity, String s, String s1) {
		activity.requestRefund(s, s1);
	}

	static void access$3900(RefundConfimrActivity activity) {
		activity.submitRefund();
	}
	
	@Override
	protected native void onCreate(Bundle savedInstanceState) ;
	private native void initViews() ;
	private native void initData();
	private native void setListeners();
	private native void submitRefund() ;
	/**
	 * Takes the pay password first and the validation code second, and access$3800 forwards its
	 * two strings in that same order.
	 */
	private native void requestRefund(String payPswd,String validateCode) ;

	private TextView principalView, interestView, totalView;
	private TextView dateView;
	private LinearLayout agreementLayout;
	private CheckBox agreeCheckBox;
	private Button confirmButton;
	
	protected String contractNo;
	protected String loanNo;
	private String refundNo;    // 赎回订单号
	private String refundStatus ;// 赎回状态
	private String refundDate ; // 赎回时间
	private String bankCardNo;    // 银行卡号
	private String accountNo;
	private String holderName;
	private ContractInfo contractInfo ;
	private LoanInfo loanInfo ;
	/**
	 * Unlike the private fields above, these four are package-private, so any class in this
	 * package can read them without accessor methods.
	 */
	String productName;   // 产品名称
	double refundAmount;  // 赎回金额
	String bankName;      // 赎回银行
	int refundDays;       // 赎回天数
	
	
}
