/*
 * Shows a loan's header and its pledged collateral read-only, then asks the server for the
 * repayment agreement at once. onCreate sets the layout, binds the views and calls initData, which
 * reads the "repay_loan" and "repay_list" extras and maps each contract to a CollateralInfo row.
 * It then calls queryAgreement, which uses prepareRequestInfo and buildStockInfo to fill fields
 * for submitRepaymentPlan. The request fields hold other values than their names: queryNo holds
 * the day count, requestDate the stock info, productType the flag, interestText the interest total
 * and interestAmount the agreement ID. showConfirmDialog builds a bottom agreement dialog around a
 * given agreement text.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.adapter.ReadOnlyCollateralAdapter;
import com.pribevik.weirongzi.model.CollateralInfo;
import com.pribevik.weirongzi.model.ContractInfo;
import com.pribevik.weirongzi.model.LoanInfo;
import com.pribevik.weirongzi.util.DayCountUtils;
import com.pribevik.weirongzi.util.Logger2;

import java.util.ArrayList;

/**
 * 
 * @description
 *           提前还款确认
 * 
 */
public class RepaymentConfirmActivity extends BaseActivity {

	private TextView applyDateText;
	private TextView needAmountText;
	private TextView endDateText;
	private TextView guaranteeText;
	private LinearLayout confirmLayout;

	private LoanInfo loanInfo;
	private ArrayList<ContractInfo> contractList;
	private ArrayList<CollateralInfo> collateralList = new ArrayList<CollateralInfo>();
	private ReadOnlyCollateralAdapter collateralAdapter;
	private ListView collateralListView;
	
	private String applyNo;
	private String applyDate;
	private String needAmount;
	private String endDate;
	private String compactId;
	
	private String requestDate;
	private String interestText;
	private String interestAmount;
	private String queryNo;
	private String businessType;
	private String productType;
	private String refRate;

	
	
	/**
	 * Joins eleven fields per contract with "|" and separates contracts with "&", dropping the
	 * final "&". Unlike RepaymentActivity's version it carries no pre-interest, and its second
	 * field is gt_needamt. It also writes the interest total to interestText and the last ref_rate
	 * to refRate.
	 */
	private String buildStockInfo(ArrayList<ContractInfo> contractList) {
		StringBuilder sb = null;
		if (contractList != null && contractList.size() > 0) {
			sb = new StringBuilder();

			for (int i = 0; i < contractList.size(); i++) {
				ContractInfo contract = contractList.get(i);
				sb.append(contract.getStock_code());
				sb.append("|");
				sb.append(contract.getGt_needamt());
				sb.append("|");
				sb.append(contract.getGt_stksureqty());
				sb.append("|");
				sb.append(contract.getGt_business_type());
				sb.append("|");
				sb.append(contract.getStock_account());
				sb.append("|");
				sb.append(contract.getEnd_date());
				sb.append("|");
				// The stock code appears a second time here, as the seventh field.
				sb.append(contract.getStock_code());
				sb.append("|");
				sb.append(contract.getBack_balance());
				sb.append("|");
				sb.append(contract.getExchange_type());
				sb.append("|");
				sb.append(contract.getBegin_date());
				sb.append("|");
				sb.append(contract.getGt_compact_date());
				sb.append("&");
				
				// totalInterest starts at 0 and is only added to, so the total covers every build
				// since creation; queryAgreement builds once per onCreate.
				totalInterest += Double.parseDouble(contract.getSdc_interestx());
				// Overwritten on each pass, so refRate ends as the last contract's rate.
				refRate = contract.getRef_rate();
			}

			sb.deleteCharAt(sb.length() - 1);
			Logger2.logMessage("stock_info" + requestDate);

			interestText = Double.toString(totalInterest);
			
		}
		return sb == null ? "" : sb.toString();
	}
	
	private double totalInterest;
	
	private void initViews() {
		backLayout.setVisibility(View.VISIBLE);
		titleText.setText("提前还款");
		
		applyDateText = (TextView) findViewById(IdRes.applyDateText);
		needAmountText = (TextView) findViewById(IdRes.needAmountText);
		endDateText = (TextView) findViewById(IdRes.endDateText);
		guaranteeText = (TextView) findViewById(IdRes.guaranteeText);
		guaranteeText.setText("担保金额");
		collateralListView = (ListView) findViewById(IdRes.repayList);
		confirmLayout = (LinearLayout) findViewById(IdRes.confirmLayout);
		
		confirmLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Adding 0.5 before the cast rounds to the nearest pixel: 120 dp at density 1.5 gives 180.5,
	 * which becomes 180.
	 */
	private int dpToPx(Context context, float dp) {
		 float density = context.getResources().getDisplayMetrics().density;
         return (int) (dp * density + 0.5f);

    }
	
	/**
	 * Builds a non-cancelable dialog from the repayment-agreement layout. The confirm button gets
	 * a DismissClickListener holding the dialog, the cancel button an AgreementCheckListener
	 * holding the checkbox, and the agreement text a ShowAgreementClickListener holding message.
	 */
	void showConfirmDialog(String msg, final String message) {
		final Dialog dialog = new Dialog(this, StyleRes.dialogTheme);
		dialog.setCancelable(false);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);  
		final View view = inflater.inflate(LayoutRes.dialogRepaymentAgreement, null);
		
		final CheckBox agreeCheckbox = (CheckBox)view.findViewById(IdRes.agreeCheckbox);
		TextView agreementText = (TextView)view.findViewById(IdRes.agreementText);
		Button confirmButton = (Button)view.findViewById(IdRes.dialogConfirmButton);
		Button cancelButton = (Button)view.findViewById(IdRes.dialogCancelButton);
		
		confirmButton.setOnClickListener(new DismissClickListener(this, dialog));
		cancelButton.setOnClickListener(new AgreementCheckListener(this, agreeCheckbox));
		
		agreementText.setOnClickListener(new ShowAgreementClickListener(this, message));
		
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog sits at the bottom, spans the full display width, is 120 dp tall and is 70%
		// opaque.
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		DisplayMetrics d = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(d); 
		lp.width = (int) d.widthPixels;
		lp.height = dpToPx(this, 120);
		lp.alpha = 0.7f;
		dialogWindow.setAttributes(lp);
		dialog.show();
	}
	
	/** 查询小协议 */
	private void queryAgreement() {
		// This must run first. It sets every value below but the client code, which the request
		// sends.
		prepareRequestInfo();
		
		showToast("查询小协议");
		Logger2.logMessage(queryNo + "|" + AppConfig.clientCode + "|"
				+ requestDate + "|" + businessType + "|" + productType + "|"
				+ refRate + "|" + interestText + "|" + interestAmount);
		ApiClient.submitRepaymentPlan(getApplicationContext(), 
				queryNo, AppConfig.clientCode,
				requestDate, businessType, productType, refRate,
				interestText, interestAmount, new ConfirmAgreementCallback(
						this, this));

	}
	
	/** 准备请求的参数 */
	private void prepareRequestInfo() {

		// The day count is inclusive: a daysBetween of 29 gives "30".
		long days = DayCountUtils.daysBetween(loanInfo.getBegin_date(),
				loanInfo.getEnd_date(), "yyyyMMdd");
		final Integer dayInt = (int) (days + 1);
		String sendDate = dayInt.toString();

		String stockInfo = buildStockInfo(contractList);
		String flag = "1";
		String agreementId = loanInfo.getAgreement_id();
		businessType = loanInfo.getGt_business_type();
		// the request sends these, in the order of submitRepaymentPlan (as RepaymentActivity does)
		queryNo = sendDate;
		requestDate = stockInfo;
		productType = flag;
		interestAmount = agreementId;

		Logger2.logMessage(sendDate + "|" + AppConfig.clientCode + "|"
				+ stockInfo + "|" + businessType + "|" + flag + "|"
				+ refRate + "|" + interestText + "|" + agreementId);
	}
	
	private void initData() {
		loanInfo = (LoanInfo) getIntent().getSerializableExtra("repay_loan");
		this.compactId = getIntent().getStringExtra("compact_id");
		applyNo = loanInfo.getApply_no();
		applyDate = loanInfo.getApply_date();
		needAmount = loanInfo.getGt_needamt();
		endDate = loanInfo.getEnd_date();

		applyDateText.setText(applyDate);
		// The amount is shown as given, without the formatting RepaymentActivity applies.
		needAmountText.setText(needAmount);
		endDateText.setText(endDate);
		
		
		Logger2.logMessage(applyDate + "|" + applyNo + "|" + AppConfig.clientCode
				+ "|" + compactId);

		contractList = (ArrayList<ContractInfo>) getIntent()
				.getSerializableExtra("repay_list");

		// Each contract becomes one collateral row. parseDouble throws NumberFormatException on a
		// null or non-numeric needed amount or quantity.
		for (ContractInfo contractInfo : contractList) {
			CollateralInfo collateral = new CollateralInfo();
			collateral.setStock_name(contractInfo.getStock_name());
			collateral.setDistribution_money(Double.parseDouble(contractInfo
					.getGt_needamt()));
			collateral.setDistribution_num(Double.parseDouble(contractInfo
					.getGt_stksureqty()));
			contractInfo.getGt_stksureqty();
			collateralList.add(collateral);

		}

		// The list goes to the adapter both through the constructor and through setCollaterals.
		collateralAdapter = new ReadOnlyCollateralAdapter(this,
				collateralList, true);
		collateralListView.setAdapter(collateralAdapter);
		collateralAdapter.setCollaterals(collateralList);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must exist before initViews looks up views, and initData must fill
		// loanInfo and contractList before queryAgreement reads them.
		setContentView(LayoutRes.activityRepaymentConfirm);
		initViews();
		initData();
		queryAgreement();
		super.onCreate(savedInstanceState);
	}
}
