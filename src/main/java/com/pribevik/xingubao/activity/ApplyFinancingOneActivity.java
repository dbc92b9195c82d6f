/*
 * First step of a financing application, holding product code, loan category, amount bounds and
 * step, rate, period, dates, order number, customer name and id, plus two picker pairs, each an
 * ItemListAdapter with a CommonDialog. All logic methods, onCreate and onActivityResult included,
 * are native. The static access$ helpers give code in the same package getters and setters over
 * these private fields, and entry points into the private native methods c(), d(), a(Object),
 * a(DialogInterface, boolean), a(String, boolean), b(int), c(int) and g(). Every setter helper
 * returns the value it stored.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.supportlib.widget.dialog.CommonDialog;
import com.pribevik.xingubao.adapter.ItemListAdapter;
import com.pribevik.xingubao.model.CheckedSource;
import com.pribevik.weirongzi.model.ItemInfo;

import java.util.ArrayList;

public class ApplyFinancingOneActivity extends BaseActivity {

	private LinearLayout loanTypeLayout;
	private LinearLayout repayLayout;
	private RelativeLayout layoutDate;
	/**
	 * Read as an array by access$8300; callers get the array itself, not a copy.
	 */
	private ItemInfo[] itemInfos;
	private TextView tvTip;
	private boolean hasCollateral;
	/**
	 * Written through access$5100 and read through access$9100, so code outside the class can
	 * change the amount between native calls.
	 */
	private double amount;
	/**
	 * Written through access$5200 and read through access$8700.
	 */
	private int step;
	private int mode;
	private boolean isAgreed;
	/**
	 * Read through access$4300 and written through access$6600, so a caller can check the flag and
	 * then set it.
	 */
	private boolean isSubmitting;
	private String productCode;
	private int period;
	/**
	 * minAmount and maxAmount are read through access$8500 and access$8600; among the helpers
	 * here, only these getters touch them.
	 */
	private int minAmount;
	private int maxAmount;
	private int count;
	private double rate;
	private TextView tvSource;
	private TextView tvCollateral;
	private ItemListAdapter sourceAdapter;
	private ItemListAdapter collateralAdapter;
	private LinearLayout sourceLayout;
	private LinearLayout collateralLayout;
	/**
	 * collateralDialog and sourceDialog can each be replaced from outside (access$5300,
	 * access$6200) and read back (access$4700, access$5000).
	 */
	private CommonDialog collateralDialog;
	private CommonDialog sourceDialog;
	/**
	 * checkedSources and selectedSources are returned as raw ArrayLists by access$4800 and
	 * access$4500. Callers share the same list objects with the activity.
	 */
	private ArrayList<CheckedSource> checkedSources;
	private ArrayList<CheckedSource> selectedSources;
	private boolean isDataLoaded;
	private String loanCategory;
	private String startDate;
	private String endDate;
	/**
	 * Exposed by access$4200, so callers can post work onto the same Handler the activity holds.
	 */
	private Handler handler;
	private boolean isReady;
	private String orderNo;
	private String custName;
	private String custId;
	private Button btnSubmit;
	private TextView tvName;
	private TextView tvAmountRange;
	private TextView tvPeriod;
	private TextView tvDeadline;
	private TextView tvFee;
	private TextView tvMonthly;
	private TextView tvStatus;
	private TextView tvTotal;
	private TextView tvLimit;
	private TextView tvOverdue;
	private TextView tvBalance;
	private TextView tvPhone;
	private EditText etAmount;
	
	static {
		// Registers this class's fixed ids with fixHelper when the class loads; no Java code here
		// reads the numbers.
		fixHelper.fixfunc(new int[]{16343, 16344, 16345, 16346, 16347, 16348, 16349, 16350, 16351, 16352, 16353, 16354,
				16355, 16356, 16357, 16358});
		// Android API levels start at 1, so this branch is not taken on a device and Exists0 is
		// not loaded by it.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}
	
	static TextView access$3700(ApplyFinancingOneActivity activity) {
		return activity.tvSource;
	}
	
	static TextView access$3800(ApplyFinancingOneActivity activity) {
		return activity.tvCollateral;
	}
	
	static String access$3900(ApplyFinancingOneActivity activity) {
		return activity.productCode;
	}
	
	static String access$4000(ApplyFinancingOneActivity activity) {
		return activity.loanCategory;
	}
	
	/**
	 * Lets same-package code run the private native c() on this activity.
	 */
	static void access$4100(ApplyFinancingOneActivity activity) {
		activity.c();
	}
	
	static Handler access$4200(ApplyFinancingOneActivity activity) {
		return activity.handler;
	}
	
	static boolean access$4300(ApplyFinancingOneActivity activity) {
		return activity.isSubmitting;
	}
	
	/**
	 * Runs the private native d() for a caller outside the class.
	 */
	static void access$4400(ApplyFinancingOneActivity activity) {
		activity.d();
	}
	
	/**
	 * The raw ArrayList return type means callers lose the CheckedSource element type at compile
	 * time.
	 */
	static ArrayList access$4500(ApplyFinancingOneActivity activity) {
		return activity.selectedSources;
	}
	
	static ItemListAdapter access$4600(ApplyFinancingOneActivity activity) {
		return activity.collateralAdapter;
	}
	
	static CommonDialog access$4700(ApplyFinancingOneActivity activity) {
		return activity.collateralDialog;
	}
	
	static ArrayList access$4800(ApplyFinancingOneActivity activity) {
		return activity.checkedSources;
	}
	
	static ItemListAdapter access$4900(ApplyFinancingOneActivity activity) {
		return activity.sourceAdapter;
	}
	
	static CommonDialog access$5000(ApplyFinancingOneActivity activity) {
		return activity.sourceDialog;
	}
	
	/**
	 * Stores the value and returns it, so a caller can use the write as an expression. For
	 * example, access$5100(act, 5000.0) sets amount to 5000.0 and yields 5000.0.
	 */
	static double access$5100(ApplyFinancingOneActivity activity, double value) {
		activity.amount = value;
		return value;
	}
	
	static int access$5200(ApplyFinancingOneActivity activity, int value) {
		activity.step = value;
		return value;
	}
	
	/**
	 * Replaces the activity's collateral dialog with the given one and returns it unchanged.
	 */
	static CommonDialog access$5300(ApplyFinancingOneActivity activity,
			CommonDialog dialog) {
		activity.collateralDialog = dialog;
		return dialog;
	}
	
	/**
	 * Replaces the collateral adapter, so later reads through access$4600 return this instance.
	 */
	static ItemListAdapter access$5400(ApplyFinancingOneActivity activity, ItemListAdapter adapter) {
		activity.collateralAdapter = adapter;
		return adapter;
	}
	
	/**
	 * Forwards any object to the native a(Object) and returns the string it produces.
	 */
	static String access$5500(ApplyFinancingOneActivity activity, Object value) {
		return activity.a(value);
	}
	
	static String access$5600(ApplyFinancingOneActivity activity, String value) {
		activity.orderNo = value;
		return value;
	}
	
	/**
	 * Passes the dialog and flag straight to the native a(DialogInterface, boolean).
	 */
	static void access$5700(ApplyFinancingOneActivity activity, DialogInterface dialog, boolean isSelected) {
		activity.a(dialog, isSelected);
	}
	
	/**
	 * Forwards a message and success flag to the native a(String, boolean).
	 */
	static void access$5800(ApplyFinancingOneActivity activity, String msg, boolean isSuccess) {
		activity.a(msg, isSuccess);
	}
	
	static boolean access$5900(ApplyFinancingOneActivity activity) {
		return activity.isReady;
	}
	
	static boolean access$6000(ApplyFinancingOneActivity activity, boolean value) {
		activity.isAgreed = value;
		return value;
	}
	
	/**
	 * Unlike the plain setters, this returns whatever the native c(int) computes, not the
	 * argument.
	 */
	static int access$6100(ApplyFinancingOneActivity activity, int value) {
		return activity.c(value);
	}
	
	static CommonDialog access$6200(ApplyFinancingOneActivity activity,
			CommonDialog dialog) {
		activity.sourceDialog = dialog;
		return dialog;
	}
	
	static ItemListAdapter access$6300(ApplyFinancingOneActivity activity, ItemListAdapter adapter) {
		activity.sourceAdapter = adapter;
		return adapter;
	}
	
	static String access$6400(ApplyFinancingOneActivity activity) {
		return activity.orderNo;
	}
	
	static String access$6500(ApplyFinancingOneActivity activity, String value) {
		activity.custName = value;
		return value;
	}
	
	static boolean access$6600(ApplyFinancingOneActivity activity, boolean value) {
		activity.isSubmitting = value;
		return value;
	}
	
	static int access$6700(ApplyFinancingOneActivity activity, int value) {
		activity.mode = value;
		return value;
	}
	
	static TextView access$6800(ApplyFinancingOneActivity activity) {
		return activity.tvStatus;
	}
	
	static String access$6900(ApplyFinancingOneActivity activity, String value) {
		activity.custId = value;
		return value;
	}
	
	static int access$7000(ApplyFinancingOneActivity activity, int value) {
		activity.period = value;
		return value;
	}
	
	static TextView access$7100(ApplyFinancingOneActivity activity) {
		return activity.tvLimit;
	}
	
	static String access$7200(ApplyFinancingOneActivity activity, String value) {
		activity.loanCategory = value;
		return value;
	}
	
	static String access$7300(ApplyFinancingOneActivity activity) {
		return activity.custName;
	}
	
	static String access$7400(ApplyFinancingOneActivity activity, String value) {
		activity.productCode = value;
		return value;
	}
	
	/**
	 * Calls the native b(int) with the given value and returns nothing.
	 */
	static void access$7500(ApplyFinancingOneActivity activity, int value) {
		activity.b(value);
	}
	
	static TextView access$7600(ApplyFinancingOneActivity activity) {
		return activity.tvBalance;
	}
	
	static String access$7700(ApplyFinancingOneActivity activity, String value) {
		activity.startDate = value;
		return value;
	}
	
	static TextView access$7800(ApplyFinancingOneActivity activity) {
		return activity.tvTotal;
	}
	
	static String access$7900(ApplyFinancingOneActivity activity, String value) {
		activity.endDate = value;
		return value;
	}
	
	static TextView access$8000(ApplyFinancingOneActivity activity) {
		return activity.tvOverdue;
	}
	
	static String access$8100(ApplyFinancingOneActivity activity) {
		return activity.custId;
	}
	
	static TextView access$8200(ApplyFinancingOneActivity activity) {
		return activity.tvPhone;
	}
	
	static ItemInfo[] access$8300(ApplyFinancingOneActivity activity) {
		return activity.itemInfos;
	}
	
	static boolean access$8400(ApplyFinancingOneActivity activity) {
		return activity.isDataLoaded;
	}
	
	static int access$8500(ApplyFinancingOneActivity activity) {
		return activity.minAmount;
	}
	
	static int access$8600(ApplyFinancingOneActivity activity) {
		return activity.maxAmount;
	}
	
	static int access$8700(ApplyFinancingOneActivity activity) {
		return activity.step;
	}
	
	static TextView access$8800(ApplyFinancingOneActivity activity) {
		return activity.tvAmountRange;
	}
	
	static double access$8900(ApplyFinancingOneActivity activity) {
		return activity.rate;
	}
	
	static boolean access$9000(ApplyFinancingOneActivity activity) {
		return activity.hasCollateral;
	}
	
	static double access$9100(ApplyFinancingOneActivity activity) {
		return activity.amount;
	}
	
	static TextView access$9200(ApplyFinancingOneActivity activity) {
		return activity.tvTip;
	}
	
	static TextView access$9300(ApplyFinancingOneActivity activity) {
		return activity.tvName;
	}
	
	static String access$9400(ApplyFinancingOneActivity activity) {
		return activity.startDate;
	}
	
	static String access$9500(ApplyFinancingOneActivity activity) {
		return activity.endDate;
	}
	
	static int access$9600(ApplyFinancingOneActivity activity) {
		return activity.period;
	}
	
	static EditText access$9700(ApplyFinancingOneActivity activity) {
		return activity.etAmount;
	}
	
	/**
	 * Returns the double computed by the native g(), which reads no argument.
	 */
	static double access$9800(ApplyFinancingOneActivity activity) {
		return activity.g();
	}
	
	public ApplyFinancingOneActivity() {
	}
	
	/**
	 * The lint suppression only silences API-level warnings for this method and has no effect at
	 * runtime.
	 */
	@SuppressLint("NewApi")
	private native String a(Object value);
	
	private native void a();
	
	private native void a(int mode, boolean isEnabled);
	
	private native void a(DialogInterface dialog, boolean isSelected);
	
	private native void a(String msg, boolean isSuccess);
	
	private native void b();
	
	private native void b(int pos);
	
	private native int c(int value);
	
	private native void c();
	
	private native void d();
	
	private native void e();
	
	private native void f();
	
	private native double g();
	
	/**
	 * Native handler for results from activities launched by this screen.
	 */
	@Override
	protected native void onActivityResult(int requestCode, int resultCode, Intent data);
	
	@Override
	protected native void onCreate(Bundle savedInstanceState);
}
