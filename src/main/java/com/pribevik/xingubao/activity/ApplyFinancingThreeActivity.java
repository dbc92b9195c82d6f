/*
 * Confirmation screen of the application, holding order and loan numbers, start and end times, a
 * list of Double amounts, a total amount, repay mode, monthly rate, interest and product name. It
 * shows collaterals through a ReadOnlyCollateralAdapter in a NoScrollListView. Click handling,
 * onCreate, onActivityResult and all computations are native. The signatures show a double derived
 * from the collateral list, and a double array derived from a loan amount, a monthly rate and the
 * collaterals. The access$ helpers expose agreeBox and collateralMap, and let same-package code
 * run a(Dialog), d(), f() and g().
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.weirongzi.adapter.ReadOnlyCollateralAdapter;
import com.pribevik.weirongzi.model.CollateralInfo;
import com.pribevik.xingubao.model.VCodeNewInfo;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;
import com.android.dazhihui.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ApplyFinancingThreeActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView tvCollateralLabel;
	private Button confirmButton;
	private ConfirmDialog2 confirmDialog;
	/**
	 * Returned as the same raw HashMap instance by access$4100, so callers can read or change its
	 * entries.
	 */
	private HashMap<String, String> collateralMap;
	private ArrayList<CollateralInfo> collaterals;
	private Button submitButton;
	private VCodeNewInfo vCodeInfo;
	private String orderNo;
	private String loanNo;
	private String startTime;
	/**
	 * Passed together with the collateral list to the native a(ArrayList, ArrayList), which
	 * returns a String.
	 */
	private ArrayList<Double> amounts;
	private double totalAmount;
	private String repayMode;
	private double monthlyRate;
	private double interest;
	private String productName;
	private String endTime;
	private NoScrollListView collateralList;
	private ReadOnlyCollateralAdapter collateralAdapter;
	private TextView tvLoanAmount;
	private TextView tvTerm;
	private TextView tvRate;
	private TextView tvRepay;
	private TextView tvInterest;
	private TextView tvTotal;
	private TextView tvBank;
	private TextView tvDeadline;
	private TextView tvCollateralName;
	private TextView tvCollateralValue;
	private RelativeLayout agreementLayout;
	private ImageView checkImage;
	private ImageView uncheckImage;
	private LinearLayout protocolLayout;
	private CheckBox agreeBox;
	private LinearLayout bottomLayout;
	
	static {
		// Registers this class's fixed ids with fixHelper at class load, before any instance
		// exists.
		fixHelper.fixfunc(new int[]{25208, 25209, 25210, 25211, 25212, 25213, 25214, 25215, 25216, 25217, 25218, 25219,
				25220, 25221, 25222, 25223, 25224});
		// Android API levels start at 1, so this branch is not taken on a device.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}
	
	/**
	 * Returns the CheckBox itself, so a caller can read or change its checked state.
	 */
	static CheckBox access$3700(ApplyFinancingThreeActivity activity) {
		return activity.agreeBox;
	}
	
	/**
	 * Hands the given dialog to the native a(Dialog).
	 */
	static void access$3800(ApplyFinancingThreeActivity activity, Dialog dialog) {
		activity.a(dialog);
	}
	
	static void access$3900(ApplyFinancingThreeActivity activity) {
		activity.f();
	}
	
	static void access$4000(ApplyFinancingThreeActivity activity) {
		activity.d();
	}
	
	static HashMap access$4100(ApplyFinancingThreeActivity activity) {
		return activity.collateralMap;
	}
	
	static void access$4200(ApplyFinancingThreeActivity activity) {
		activity.g();
	}
	
	public ApplyFinancingThreeActivity() {
	}
	
	private native double a(ArrayList<CollateralInfo> collaterals);
	
	private native String a(ArrayList<CollateralInfo> collaterals, ArrayList<Double> amounts);
	
	private native void a();
	
	/**
	 * Suppresses the UseValueOf lint check only; there is no runtime effect.
	 */
	@SuppressLint("UseValueOf")
	private native void a(Dialog dialog);
	
	/**
	 * Takes a loan amount, a monthly rate and the collaterals, and returns a double array.
	 */
	private native double[] a(double loanAmount, double monthRate, ArrayList<CollateralInfo> collaterals);
	
	private native void b();
	
	private native void b(int position);
	
	/**
	 * Lint's SimpleDateFormat warning is silenced for this String-to-String method.
	 */
	@SuppressLint("SimpleDateFormat")
	private native String c(String source);
	
	private native void c();
	
	private native void d();
	
	private native void e();
	
	private native void f();
	
	private native void g();
	
	@Override
	protected native void onActivityResult(int requestCode, int resultCode, Intent data);
	
	/**
	 * Called for views that register this activity as their click listener, which it can serve as
	 * because it implements View.OnClickListener.
	 */
	@Override
	public native void onClick(View v);
	
	@Override
	protected native void onCreate(Bundle savedInstanceState);
}
