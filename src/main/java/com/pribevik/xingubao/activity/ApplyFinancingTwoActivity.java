/*
 * Collateral selection screen with a ListView backed by CollateralAdapter, labels for selected
 * count, total value and a hint, a confirm button, a map of selected entries and a list of Double
 * values. All behavior methods are native. The signatures include a(double, double, ArrayList),
 * which maps two sums and the collaterals to a double array, and a(CollateralInfo), which returns
 * a boolean per item. The access$ helpers let same-package code read the labels, map, values,
 * count and title, replace the values list, get the list built by d(), and call the three-argument
 * a.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.weirongzi.adapter.CollateralAdapter;
import com.pribevik.weirongzi.model.CollateralInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyFinancingTwoActivity extends BaseActivity implements View.OnClickListener {
	
	private ListView collateralListView;
	private LinearLayout emptyLayout;
	private TextView tvSelectedCount;
	private TextView tvTotalValue;
	private TextView tvHint;
	private Button confirmButton;
	private CollateralAdapter listAdapter;
	/**
	 * Returned as the same raw HashMap by access$4100, shared with callers.
	 */
	private HashMap<String, String> selectedMap;
	private int selectedCount;
	/**
	 * Replaced through access$3900 and read through access$4200; both hand over the list instance
	 * itself.
	 */
	private ArrayList<Double> values;
	private String title;
	private String subtitle;
	private String remark;
	
	static {
		// Registers this class's fixed ids with fixHelper when the class loads.
		fixHelper.fixfunc(new int[]{17941, 17942, 17943, 17944, 17945, 17946, 17947, 17948, 17949, 17950, 17951, 17952,
				17953, 17954});
		// This condition is false on any device, since API levels start at 1.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}
	
	static TextView access$3700(ApplyFinancingTwoActivity activity) {
		return activity.tvTotalValue;
	}
	
	/**
	 * Forwards the list and both arrays to the native a and returns its string. The arrays are
	 * passed by reference, so the native side sees the caller's data.
	 */
	static String access$3800(ApplyFinancingTwoActivity activity, ArrayList collaterals, double[] rates, double[] amounts) {
		return activity.a(collaterals, rates, amounts);
	}
	
	/**
	 * Swaps in the caller's list and returns it, so the call can be used as an expression.
	 */
	static ArrayList access$3900(ApplyFinancingTwoActivity activity, ArrayList values) {
		activity.values = values;
		return values;
	}
	
	static TextView access$4000(ApplyFinancingTwoActivity activity) {
		return activity.tvHint;
	}
	
	static HashMap access$4100(ApplyFinancingTwoActivity activity) {
		return activity.selectedMap;
	}
	
	static ArrayList access$4200(ApplyFinancingTwoActivity activity) {
		return activity.values;
	}
	
	static TextView access$4300(ApplyFinancingTwoActivity activity) {
		return activity.tvSelectedCount;
	}
	
	static int access$4400(ApplyFinancingTwoActivity activity) {
		return activity.selectedCount;
	}
	
	/**
	 * Returns the ArrayList produced by the native d(), typed raw for the caller.
	 */
	static ArrayList access$4500(ApplyFinancingTwoActivity activity) {
		return activity.d();
	}
	
	static String access$4600(ApplyFinancingTwoActivity activity) {
		return activity.title;
	}
	
	public ApplyFinancingTwoActivity() {
	}
	
	private native String a(ArrayList<CollateralInfo> collaterals);
	
	private native String a(ArrayList<CollateralInfo> collaterals, double[] rates, double[] amounts);
	
	private native List<CollateralInfo> a(List<CollateralInfo> collaterals);
	
	private native void a();
	
	private native boolean a(CollateralInfo collateral);
	
	/**
	 * The first two parameters are a buy-value sum and a total-value sum; the result is a double
	 * array.
	 */
	private native double[] a(double buyValueSum, double totalValueSum, ArrayList<CollateralInfo> collaterals);
	
	private native void b();
	
	private native void c();
	
	private native void c(String msg);
	
	private native ArrayList<CollateralInfo> d();
	
	@Override
	protected native void onActivityResult(int requestCode, int resultCode, Intent data);
	
	@Override
	public native void onClick(View v);
	
	@Override
	protected native void onCreate(Bundle savedInstanceState);
}
