/*
 * Screen that keeps a loan number, a contract number, one contract, a contract list, loan info,
 * two check images and agreement and selection flags. onCreate and a() are native, so its setup
 * runs through JNI. The static access$ helpers let other classes in the package read loanNo,
 * contractList, contractNo and loanInfo.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ali.fixHelper;
import com.pribevik.weirongzi.model.ContractInfo;
import com.pribevik.weirongzi.model.LoanInfo;

import java.util.List;

public class AddGuarantyRateActivity extends BaseActivity {
	
	private RelativeLayout rateLayout;
	private RelativeLayout guarantyLayout;
	private String loanNo;
	private String contractNo;
	private ContractInfo contract;
	private List<ContractInfo> contractList;
	private LoanInfo loanInfo;
	private ImageView checkImage;
	private ImageView uncheckImage;
	private boolean isAgreed;
	private boolean isSelected;
	
	static {
		// Passes this class's fixed id list to fixHelper once, when the class loads, which is
		// before any instance or onCreate exists.
		fixHelper.fixfunc(new int[]{39449, 39450, 39451});
		// Android API levels start at 1, so this condition is false on any device and Exists0 is
		// not touched at runtime.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}
	
	/**
	 * Returns the private field itself; the string is not copied.
	 */
	static String access$3700(AddGuarantyRateActivity activity) {
		return activity.loanNo;
	}
	
	/**
	 * Returns the same list instance as a raw List, so a caller's changes show up in the activity.
	 */
	static List access$3800(AddGuarantyRateActivity activity) {
		return activity.contractList;
	}
	
	static String access$3900(AddGuarantyRateActivity activity) {
		return activity.contractNo;
	}
	
	static LoanInfo access$4000(AddGuarantyRateActivity activity) {
		return activity.loanInfo;
	}
	
	public AddGuarantyRateActivity() {
	}
	
	private native void a();
	
	@Override
	protected native void onCreate(Bundle savedInstanceState);
}
