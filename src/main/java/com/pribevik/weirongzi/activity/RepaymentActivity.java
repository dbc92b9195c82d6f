/*
 * Drives the early repayment of one loan. onCreate inflates the layout and binds the views, then
 * loadLoanData reads the loan and its contracts from the intent, fills the header and builds the
 * compact ID string. loadRepayStatus then asks the server to confirm those compacts. Later steps
 * run through callback objects that receive this activity. showLoanDetail puts the loan figures
 * into a LoanInfoFragment. submitRepayment signs a text and posts it. submitRepayRequest cancels
 * the compacts. showResultFragment swaps in the collateral fragment. prepareRequestInfo fills the
 * day count, stock info and type fields from the same loan and contracts.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevik.weirongzi.AnimRes;
import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.dialog.ConfirmCallback;
import com.pribevik.weirongzi.dialog.LoadingDialog;
import com.pribevik.weirongzi.dialog.NoticeDialog;
import com.pribevik.weirongzi.fragment.LoanInfoFragment;
import com.pribevik.weirongzi.fragment.RepayActionCallback;
import com.pribevik.weirongzi.fragment.RepayCollateralFragment;
import com.pribevik.weirongzi.fragment.SelectAllCallback;
import com.pribevik.weirongzi.model.ContractInfo;
import com.pribevik.weirongzi.model.LoanInfo;
import com.pribevik.weirongzi.util.CertHelper;
import com.pribevik.weirongzi.util.DayCountUtils;
import com.pribevik.weirongzi.util.Logger2;
import com.pribevik.weirongzi.util.NumberUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * @description
 *           提前还款
 * 
 */
public class RepaymentActivity extends BaseActivity implements
		ConfirmCallback, SelectAllCallback, RepayActionCallback {

	private TextView applyDateText;
	private TextView needAmountText;
	private TextView endDateText;
	private TextView interestText;
	private TextView penaltyText;
	private TextView amountText;
	private TextView remainText;
	Button confirmButton;

	boolean agreed; // 由 onSelectionChanged 回调设置

	private LoanInfo loanInfo;
	private ArrayList<ContractInfo> contractList;
	private ListView contractListView;

	
	/** 还款列表的编号，格式参考 compact_id1&business_type1|compact_id2&business_type2 */
	private StringBuilder compactIdBuilder = new StringBuilder();

	
	private LoanInfoFragment loanDetailFragment;
	private RepayCollateralFragment repayResultFragment;
	private FragmentTransaction fragmentTransaction;

	private String applyNo;
	private String applyDate;
	private String needAmount;
	private String endDate;

	String sendDate;

	private DecimalFormat moneyFormat = new DecimalFormat("0.00");
	String fundAsset;
	String occurBalance;
	String preInterest;
	String hfare;
	String backBalance;
	String stockInfo;
	String businessType;
	String flag;
	String exchangeType;
	String interestSum;
	String agreementId;
	/** 每笔贷款的提前还款利息 */
	JSONArray preInterestList;
	String repayInfo;
	/** 还款小协议编号（GT1020 的 agreement_id），签名后随还款提交。 */
	String pendingMessage;
	
	/** 协议弹窗显示的文本 */
	String dialogText;
	
	/**
	 * Builds one segment per contract from eleven "|"-terminated fields followed by that
	 * contract's pre-interest, and joins the segments with "&". The seventh field is always the
	 * literal "0". It also sums sdc_interestx into totalInterest and stores the sum in
	 * interestSum.
	 */
	private String buildStockInfo(ArrayList<ContractInfo> contractList) {
		StringBuilder sb = null;
		if (contractList != null && contractList.size() > 0) {
			sb = new StringBuilder();
			totalInterest = 0;
			Logger2.logMessage("Stock_info:"+"size:" + contractList.size());
			for (int i = 0; i < contractList.size(); i++) {
				ContractInfo contract = contractList.get(i);
				sb.append(contract.getStock_code());
				sb.append("|");
				Logger2.logMessage("sb.append:"+sb.toString());
				sb.append(contract.getOccur_balance());
				sb.append("|");
				Logger2.logMessage("sb.append:"+sb.toString());
				sb.append(contract.getGt_stksureqty());
				sb.append("|");
				Logger2.logMessage("sb.append:"+sb.toString());
				sb.append(contract.getGt_business_type());
				sb.append("|");
				Logger2.logMessage("sb.append:"+sb.toString());
				sb.append(contract.getStock_account());
				sb.append("|");
				Logger2.logMessage("sb.append:"+sb.toString());
				sb.append(contract.getEnd_date());
				sb.append("|");
				sb.append("0");
				sb.append("|");
				sb.append(contract.getBack_balance());
				sb.append("|");
				sb.append(contract.getExchange_type());
				sb.append("|");
				sb.append(contract.getBegin_date());
				sb.append("|");
				sb.append(contract.getGt_compact_date());
				sb.append("|");
				// Pre_interest is found by matching Compact_id, and only the first match is
				// appended. With no match or no list, the segment ends right after the compact
				// date's "|".
				for (int j = 0; preInterestList != null && j < preInterestList.length(); j++) {
					try {
						if (preInterestList.getJSONObject(j).optString("Compact_id").equals(contractList.get(i).getCompact_id())) {
							sb.append(preInterestList.getJSONObject(j).optString("Pre_interest"));
							break;
						}
					} catch (JSONException e) {
						// A bad entry is only printed, and the search goes on with the next index.
						e.printStackTrace();
					}
				}
				sb.append("&");
				// The total lives in a field that is reset before the loop. Each call adds every
				// contract's sdc_interestx to it. A null or non-numeric value throws
				// NumberFormatException.
				totalInterest += Double.parseDouble(contract.getSdc_interestx());
			}

			// Drops the trailing "&" so "&" only separates segments, e.g. "A|…|1.2&B|…|0.8".
			sb.deleteCharAt(sb.length() - 1);
			// Uses Double.toString of the sum: 1.5 and 2.25 give "3.75".
			interestSum = Double.toString(totalInterest);
		}
		// An empty or null list yields "" and leaves interestSum as it was.
		return sb == null ? "" : sb.toString();
	}
	
	private double totalInterest;

	/**
	 * Adds the detail fragment on top of fragmentContent with the five loan figures as arguments.
	 * It keeps the transaction in fragmentTransaction for showResultFragment. It then closes the
	 * given dialog if one is passed and showing, and relabels the confirm button.
	 */
	void showLoanDetail(Dialog dialog) {
		loanDetailFragment = new LoanInfoFragment();
		Bundle bdl = new Bundle();
		bdl.putString("fund_asset", fundAsset);
		bdl.putString("occur_balance", occurBalance);
		bdl.putString("pre_interest", preInterest);
		bdl.putString("hfare1", hfare);
		bdl.putString("back_balance", backBalance);
		loanDetailFragment.setArguments(bdl);
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(IdRes.fragmentContent, loanDetailFragment);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// Because the fragment is on the back stack, a back press pops it before leaving the
		// activity.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		confirmButton.setText("确认还款");
	}

	/**
	 * 对明文做数字证书签名后提交
	 * 
	 * @param dialog
	 * @param applyNo
	 * @param plainText
	 */
	final void submitRepayment(final Dialog dialog, final String applyNo,
			final String plainText) {
		// Signing runs on the calling thread before the request is sent. The server receives the
		// signed text, not plainText.
		String signedText = CertHelper.getInstance().attachedSign(
				getApplicationContext(), plainText);
		// This local hides the businessType field, so the request sends AppConfig.businessType
		// rather than the loan's type.
		String businessType = AppConfig.businessType;
		ApiClient.signCertificate(this, applyNo, signedText, AppConfig.clientCode,
				businessType, new AgreementSignCallback(this, this,
						dialog));
	}

	/** 提交还款请求 */
	final void submitRepayRequest(final Dialog dialog) {

		// Reuses applyDate, applyNo and the compact ID string built in loadLoanData, so it needs
		// that method to have run first.
		ApiClient.cancelCompact(this, applyDate, AppConfig.clientCode,
				applyNo, compactIdBuilder.toString(), new RepayCallback(
						this, this, dialog));
	}

	final void showResultFragment() {

		loadingDialog = LoadingDialog.showLoading(this, "加载中…", false, null);
		repayResultFragment = new RepayCollateralFragment();
		Bundle bdl = new Bundle();
		bdl.putString("key", "value");
		repayResultFragment.setArguments(bdl);
		fragmentTransaction.remove(loanDetailFragment);
		// 开启一个Fragment事务
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// replace clears everything in fragmentContent, including the detail fragment added by
		// showLoanDetail.
		fragmentTransaction.replace(IdRes.fragmentContent, repayResultFragment);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.addToBackStack(null);
		// 执行更改
		fragmentTransaction.commit();

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		confirmButton.setText("确认");
	}

	private void loadRepayStatus() {
		// Asks the server to confirm the compacts in compactIdBuilder and passes the reply to
		// RepaymentInfoCallback. The loading dialog is kept in the shared loadingDialog field.
		loadingDialog = LoadingDialog.showLoading(this, "加载中…", false, null);
		ApiClient.confirmCompact(this, applyDate,
				applyNo, AppConfig.clientCode, compactIdBuilder.toString(),
				new RepaymentInfoCallback(this, this));
	}
	
	private void initViews() {
		backLayout.setVisibility(View.VISIBLE);
		titleText.setText("提前还款");

		confirmButton = (Button) findViewById(IdRes.confirmButton);
		applyDateText = (TextView) findViewById(IdRes.applyDateText);
		needAmountText = (TextView) findViewById(IdRes.needAmountText);
		endDateText = (TextView) findViewById(IdRes.endDateText);
		interestText = (TextView) findViewById(IdRes.interestText);
		penaltyText = (TextView) findViewById(IdRes.penaltyText);
		amountText = (TextView) findViewById(IdRes.amountText);
		remainText = (TextView) findViewById(IdRes.remainText);
		contractListView = (ListView) findViewById(IdRes.repayList);

		loadLoanData();

		confirmButton.setOnClickListener(new RepayClickListener(this));
	}

	/** 读取待还款贷款数据 */
	private void loadLoanData() {

		// Both the "repay_loan" and the "repay_list" extras are required, or the next dereference
		// throws on null.
		loanInfo = (LoanInfo) getIntent().getSerializableExtra("repay_loan");

		applyNo = loanInfo.getApply_no();
		applyDate = loanInfo.getApply_date();
		needAmount = loanInfo.getGt_needamt();
		endDate = loanInfo.getEnd_date();

		applyDateText.setText(applyDate);
		// From here on, needAmount holds the formatted display text rather than the raw amount.
		needAmount = NumberUtils.formatAmount(needAmount);
		needAmountText.setText(needAmount);
		endDateText.setText(endDate);

		contractList = (ArrayList<ContractInfo>) getIntent()
				.getSerializableExtra("repay_list");
		Logger2.logMessage(contractList.size() + "list:"
				+ contractList.toString());

		// Entries (C1, T1) and (C2, T2) give "C1&T1|C2&T2", since "|" is added only between
		// entries. The builder is a field and is only appended to, so this loop must run once per
		// activity.
		for (int i = 0; i < contractList.size(); i++) {
			compactIdBuilder.append(contractList.get(i).getCompact_id());
			compactIdBuilder.append("&");
			compactIdBuilder.append(contractList.get(i).getGt_business_type());
			if (i != contractList.size() - 1) {
				compactIdBuilder.append("|");
			}
		}

		Logger2.logMessage(applyDate + "|" + applyNo + "|" + AppConfig.clientCode
				+ "|" + compactIdBuilder.toString());
		
		// The status request goes out from within onCreate, as soon as the data is read.
		loadRepayStatus();
	}
	
	/** 准备请求的参数 */ 
	public void prepareRequestInfo() {

		// The day count is inclusive: a daysBetween of 29 gives "30".
		long days = DayCountUtils.daysBetween(loanInfo.getBegin_date(),
				loanInfo.getEnd_date(), "yyyyMMdd");
		final Integer dayInt = (int) (days + 1);
		sendDate = dayInt.toString();

		// This call also sets interestSum, which the log below reads.
		stockInfo = buildStockInfo(contractList);
		flag = "1";
		agreementId = loanInfo.getAgreement_id();
		businessType = loanInfo.getGt_business_type();

		Logger2.logMessage("stock_info" + stockInfo);

		Logger2.logMessage(sendDate + "|" + AppConfig.clientCode + "|" + stockInfo
				+ "|" + businessType + "|" + flag + "|" + exchangeType
				+ "|" + interestSum + "|" + agreementId);

	}

	@Override
	public void onSelectionChanged(boolean selected) {
		// Only stores the state reported through SelectAllCallback.
		agreed = selected;
	}

	@Override
	public void onConfirm() {
		// The whole response to a confirmation is closing this activity.
		this.finish();
	}

	@Override
	public void onRepay() {
		// Shows whatever dialogText holds in a notice-themed dialog.
		new NoticeDialog(RepaymentActivity.this,
				StyleRes.noticeDialogTheme,
				dialogText).show();
	}

	@Override
	public void onBackPressed() {
		overridePendingTransition(AnimRes.animEnter,
				AnimRes.animEnterBack);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(LayoutRes.activityRepayment);
		// initLayout must come first, because initViews and the loadLoanData call inside it look
		// up the inflated views.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
