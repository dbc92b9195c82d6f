/*
 * Screen for entrusting the release of pledged stock. It is its own click listener and also
 * creates two listener types: one holds a step, a target view and a limit, and the other holds a
 * price view and an index. Every behavioural method, including all three onClick methods, is
 * native and bound at class load. Through the accessors, nested classes set selectedIndex and
 * pageIndex, read the amount, fee and image views, and call showConfirm, submitRelieve or
 * loadContracts.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.weirongzi.model.ContractInfo;
import com.pribevik.weirongzi.model.LoanInfo;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;

import java.util.ArrayList;

/**
 * 解除质押股票确认委托
 */
public class RelieveStockEntrustActivity extends BaseActivity implements View.OnClickListener {

	// 由 fixHelper 注册本类的本地方法实现
	static {
		// Runs during class initialisation, which the JVM completes before the first native call
		// on this class.
		fixHelper.fixfunc(new int[]{20872, 20873, 20874, 20875, 20876, 20877, 20878, 20879, 20880, 20881, 20882});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	// 供内部类访问的方法
	static int access$3700(RelieveStockEntrustActivity activity, int i) {
		// Setter accessors return the value they store, so a nested class can use the call as an
		// expression: access$3700(a, 2) sets selectedIndex to 2 and yields 2.
		activity.selectedIndex = i;
		return i;
	}

	static TextView access$3800(RelieveStockEntrustActivity activity) {
		return activity.amountView;
	}

	static void access$3900(RelieveStockEntrustActivity activity, String s, String s1) {
		activity.showConfirm(s, s1);
	}

	static int access$4000(RelieveStockEntrustActivity activity, int i) {
		activity.pageIndex = i;
		return i;
	}

	static TextView access$4100(RelieveStockEntrustActivity activity) {
		return activity.feeView;
	}

	static int access$4200(RelieveStockEntrustActivity activity) {
		return activity.selectedIndex;
	}

	static ImageView access$4300(RelieveStockEntrustActivity activity) {
		return activity.clearImage;
	}

	static ImageView access$4400(RelieveStockEntrustActivity activity) {
		return activity.helpImage;
	}

	static void access$4500(RelieveStockEntrustActivity activity) {
		activity.submitRelieve();
	}

	static void access$4600(RelieveStockEntrustActivity activity) {
		activity.loadContracts();
	}
	
	@Override
	protected native void onCreate(Bundle savedInstanceState) ;
	private native void initViews() ;
	private native void initData() ;
	private native void submitRelieve() ;
	
	/**
	 * Public, unlike every other native method of the activity, so code outside the class can call
	 * it.
	 */
	public native void refreshData() ;

	private TextView titleView ;
	private TextView priceView;
	private TextView quantityView;
	private TextView amountView;
	private TextView feeView;
	private TextView dateView;
	private ImageView minusImage;
	private ImageView plusImage;
	private ImageView clearImage;
	private ImageView helpImage;
	private Button submitButton;
	
	protected String contractNo;
	protected String loanNo;
	protected String productName;
	
	private String holderName;
	private String bankCardNo; 
	private String marketCode;
	private String stockCode;
	private String stockName; 
	private String orderType;
	private String entrustPrice; 
	/**
	 * Written through access$3700 and read through access$4200, so nested listeners share this
	 * index with the activity.
	 */
	private int selectedIndex;
	private String contractList;
	private ArrayList<ContractInfo> contractInfoList ;
	private ContractInfo contractInfo ;
	private LoanInfo loanInfo ;
	private String priceText;
	private String quantityText;
	private String accountNo;
	private String entrustNo;
	private String entrustDate;
	/**
	 * Written through access$4000, and no accessor reads it back.
	 */
	private int pageIndex ;
	// 提示窗口
	private ConfirmDialog2 loadingDialog ;

	private native void setupListeners();
	private native void loadContracts();
	private native String buildContractNoString(
			ArrayList<ContractInfo> contractInfoList) ;

	/**
	 * As a non-static inner class, each instance belongs to one activity: the constructor copies
	 * that enclosing instance into owner and keeps step, target view and limit.
	 */
	private class IndexedClickListener implements View.OnClickListener {
		TextView targetView; // 目标视图
		RelieveStockEntrustActivity owner;
		private int step;
		private int limit;

		// 由 fixHelper 注册本类的本地方法实现
		static {
			// A nested class initialises apart from the activity, so it registers its own native
			// onClick here.
			fixHelper.fixfunc(new int[]{19378, 19379});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists0.class.toString();
			}
		}

		IndexedClickListener(int step, TextView targetView, int limit) {
			this.owner = RelieveStockEntrustActivity.this;
			this.step = step;
			this.targetView = targetView;
			this.limit = limit;
		}

		@Override
		public native void onClick(View v);
	}
	private native void showConfirm(String title,String result);

	/**
	 * Package-private, whereas IndexedClickListener is private. Its instances likewise capture the
	 * enclosing activity as owner and keep a price view and an index.
	 */
	class TextClickListener implements View.OnClickListener {
		TextView priceTextView;
		RelieveStockEntrustActivity owner;
		private int index;

		// 由 fixHelper 注册本类的本地方法实现
		static {
			fixHelper.fixfunc(new int[]{15845, 15846});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists0.class.toString();
			}
		}

		TextClickListener(TextView priceTextView, int index) {
			this.owner = RelieveStockEntrustActivity.this;
			this.priceTextView = priceTextView;
			this.index = index;
		}

		@Override
		public native void onClick(View v);
	}
	@Override
	public native void onClick(View v);
  }
