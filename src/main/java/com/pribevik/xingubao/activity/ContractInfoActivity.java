/*
 * Shows ContractInfo entries in a ListView through a ContractAdapter, alongside loan info, loan
 * number, product code and customer id. onCreate, onStart and a() are native. The static helpers
 * let same-package code read and replace the contracts list and read the adapter.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import com.ali.fixHelper;
import com.pribevik.weirongzi.adapter.ContractAdapter;
import com.pribevik.weirongzi.model.ContractInfo;
import com.pribevik.weirongzi.model.LoanInfo;

import java.util.List;

public class ContractInfoActivity extends BaseActivity {
	private ListView contractList;
	private List<ContractInfo> contracts;
	private ContractAdapter contractAdapter;
	private LoanInfo loanInfo;
	private String loanNo;
	private String productCode;
	private String customerId;
	
	static {
		// Registers this class's fixed ids with fixHelper at class load.
		fixHelper.fixfunc(new int[]{15718, 15719, 15720, 15721});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}
	
	static List access$3700(ContractInfoActivity activity) {
		return activity.contracts;
	}
	
	/**
	 * Assigns the caller's list as the new contracts field and returns it; only the field is
	 * changed by this helper.
	 */
	static List access$3800(ContractInfoActivity activity, List contracts) {
		activity.contracts = contracts;
		return contracts;
	}
	
	static ContractAdapter access$3900(ContractInfoActivity activity) {
		return activity.contractAdapter;
	}
	
	public ContractInfoActivity() {
	}
	
	private native void a();
	
	@Override
	protected native void onCreate(Bundle savedInstanceState);
	
	/**
	 * Native, and Android calls it each time the activity becomes visible, not just once like
	 * onCreate.
	 */
	@Override
	protected native void onStart();
}
