/*
 * Confirmation screen with loan amount and term labels, an agreement layout, password and code
 * fields, a get-code button, confirm and cancel buttons, order, phone and product strings, and a
 * Handler. Click handling, onCreate and the helpers a() through h() are native; g() and h() return
 * booleans. The static access$ helpers expose the get-code button, handler, tip label, password
 * field, agreement layout and bottom layout to same-package code.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

public class LoanConfirmActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Declared with no modifier, so classes in the same package read and write it directly without
	 * an access$ helper.
	 */
	int step;
	private TextView tvLoanAmount;
	private TextView tvLoanTerm;
	private RelativeLayout layoutAgreement;
	private LinearLayout layoutBottom;
	private TextView tvTip;
	private ImageView ivCheck;
	private EditText etPassword;
	private EditText etCode;
	private Button btnGetCode;
	private Button btnConfirm;
	private Button btnCancel;
	private String orderNo;
	private String phone;
	private String productName;
	private Handler handler;
	
	static {
		// Registers this class's fixed ids with fixHelper when the class loads.
		fixHelper.fixfunc(new int[]{25399, 25400, 25401, 25402, 25403, 25404, 25405, 25406, 25407, 25408, 25409});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}
	
	static Button access$3700(LoanConfirmActivity activity) {
		return activity.btnGetCode;
	}
	
	/**
	 * Returns the activity's own Handler, so callers post onto it rather than onto a new one.
	 */
	static Handler access$3800(LoanConfirmActivity activity) {
		return activity.handler;
	}
	
	static TextView access$3900(LoanConfirmActivity activity) {
		return activity.tvTip;
	}
	
	/**
	 * Returns the EditText itself, so a caller can read or clear what was typed.
	 */
	static EditText access$4000(LoanConfirmActivity activity) {
		return activity.etPassword;
	}
	
	static RelativeLayout access$4100(LoanConfirmActivity activity) {
		return activity.layoutAgreement;
	}
	
	static LinearLayout access$4200(LoanConfirmActivity activity) {
		return activity.layoutBottom;
	}
	
	public LoanConfirmActivity() {
	}
	
	private native void a();
	
	private native void b();
	
	private native void c();
	
	private native void d();
	
	private native void e();
	
	private native void f();
	
	private native boolean g();
	
	private native boolean h();
	
	@Override
	public native void onClick(View v);
	
	@Override
	protected native void onCreate(Bundle savedInstanceState);
}
