/*
 * Drives a contract collateral-supplement screen. initViews and initData bind a ContractAdapter to
 * the contracts passed in the intent, and the request methods read the shared contractInfo to
 * fetch interest-day data and send results. filterValidCollaterals marks usable collaterals with
 * flag1 = 1, and getSelectedCollaterals keeps only entries that are both marked and selected, so
 * the submit path depends on that earlier marking. onClick checks the remaining market value and
 * over-allocation before submitSupplement sends the '|'-encoded collateral list, while
 * revokeContract and confirmSupplement send the '&'-encoded description and a certificate-signed
 * payload. Each network call hands the activity and any relevant dialogs to a callback object.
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

import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.adapter.CollateralAdapter;
import com.pribevik.weirongzi.adapter.ContractAdapter;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;
import com.pribevik.weirongzi.dialog.LoadingDialog;
import com.pribevik.weirongzi.model.CollateralInfo;
import com.pribevik.weirongzi.model.ContractInfo;
import com.pribevik.weirongzi.util.CertHelper;
import com.pribevik.weirongzi.util.DayCountUtils;
import com.pribevik.weirongzi.util.Logger2;
import com.pribevik.weirongzi.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class LoanSupplementActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Converts dp to pixels using the screen density, adding 0.5 before the int cast so the result
	 * rounds to nearest: density 1.33 and 120 dp give 159.6 + 0.5 = 160.1, which becomes 160.
	 */
	private int dpToPx(Context context, float dp) {
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	/**
	 * Encodes each collateral as ten '|'-separated fields and joins records with '&'. The due-date
	 * field comes from contractInfo, so it must be set, and every record carries the same
	 * interestSum and interestReal. Returns an empty string when the list is null or empty, or
	 * when either interest value is null.
	 */
	private String buildCollateralParam(ArrayList<CollateralInfo> collaterals, String berthBallotRights, String busiBalance, String interestSum, String interestReal) {
		if (collaterals != null && collaterals.size() > 0 && interestSum != null && interestReal != null) {
			StringBuilder collateralParam = new StringBuilder();
			for (int i = 0; i < collaterals.size(); i++) {
				CollateralInfo info = collaterals.get(i);

				/**
				 * 证券代码|分配金额|分配数量|1|股东账号|协议到期日期|证券类型|清算金额|交易市场|清算利息
				 */
				collateralParam.append(info.getStock_code()).append('|');
				collateralParam.append(info.getDistribution_money()).append('|');
				collateralParam.append(info.getDistribution_num()).append('|');
				collateralParam.append("1").append('|');
				collateralParam.append(info.getStock_account()).append('|');
				collateralParam.append(contractInfo.getReal_date_back()).append('|');
				collateralParam.append(info.getStock_type()).append('|');
				collateralParam.append(interestSum).append('|');
				collateralParam.append(info.getExchange_type()).append('|');
				collateralParam.append(interestReal).append('&');
			}

			// Drops the '&' left after the last record, so two collaterals give "A|...|x&B|...|x";
			// the guard above ensures at least one record exists.
			collateralParam.deleteCharAt(collateralParam.length() - 1);
			return collateralParam.toString();
		} else {
			return "";
		}
	}

	private ListView collateralListView;
	private ContractAdapter collateralAdapter;

	TextView statusText;
	ListView supplementListView;
	Button submitButton;
	LinearLayout contentLayout;
	LinearLayout emptyLayout;
	TextView guaranteeMoneyText;
	/**
	 * Starts false; while it is false, onClick refuses to submit and shows a toast.
	 */
	boolean hasCollateral = false;
	private String agreementId;
	TextView marketValueText;
	ContractInfo contractInfo;
	CollateralAdapter collateralProvider;
	/**
	 * Minimum supplement amount used by onClick; a negative value falls back to 100, but the
	 * default 0 is used as is.
	 */
	double minAmount;

	private void initViews() {
		backLayout.setVisibility(View.VISIBLE);
		titleText.setText("合约补券");
		statusText = (TextView) findViewById(IdRes.id_tv_loan_note_apply_status_value);
		statusText.setText("合约状态");
		// initData reads this tag "1" and passes it to the ContractAdapter, so initViews must run
		// before initData.
		statusText.setTag("1");

		collateralListView = (ListView) findViewById(IdRes.draw_lv_confirm_attached);
		supplementListView = (ListView) findViewById(IdRes.lv_supplement);
		contentLayout = (LinearLayout) findViewById(IdRes.ll_data_part);
		emptyLayout = (LinearLayout) findViewById(IdRes.ll_empty_part);
		guaranteeMoneyText = (TextView) findViewById(IdRes.id_tv_mortgage_converted_real_money_head);
		marketValueText = (TextView) findViewById(IdRes.id_tv_mortgage_converted_real_money_tail);
		submitButton = (Button) findViewById(IdRes.id_btn_loan_note_apply_notify_call);
		submitButton.setOnClickListener(this);

		contentLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		submitButton.setVisibility(View.GONE);
	}

	/**
	 * Shows a loading dialog, then requests interest-day data with an inclusive day count: begin
	 * and end dates nine days apart give 9 + 1 = 10. The ratio is passed unchanged to the
	 * callback.
	 */
	final void requestSupplementInfo(double ratio) {
		loadingDialog = LoadingDialog.showLoading(this, "正在加载中…", false, null);
		String beginTime = contractInfo.getBegin_date();
		String endTime = contractInfo.getEnd_date();
		long berthBallotRights = DayCountUtils.daysBetween(beginTime, endTime, "yyyyMMdd");
		String interRate = "1";
		ApiClient.queryInterestDays(this, interRate, (int) (berthBallotRights + 1) + "", contractInfo.getReal_date_back(), AppConfig.key, new CollateralQueryCallback(this, this, ratio));
	}

	/**
	 * Uses the same inclusive day count as requestSupplementInfo together with the '|'-encoded
	 * selected collaterals; the given dialog is handed to the callback with the activity.
	 */
	private void submitSupplement(Dialog dialogHolder) {
		ArrayList<CollateralInfo> collaterals = getSelectedCollaterals();
		String limitDate = contractInfo.getBegin_date();
		String endTime = contractInfo.getEnd_date();
		long berthBallotRights = DayCountUtils.daysBetween(limitDate, endTime, "yyyyMMdd");
		String busiBalance = contractInfo.getOccur_balance();

		String interestSum = contractInfo.getBack_balance();
		String interestReal = contractInfo.getSdc_interestx();
		String sdcWarrantyCode = buildCollateralParam(collaterals, (int) (berthBallotRights + 1) + "", busiBalance, interestSum, interestReal);
		String interRate = "1";
		String interFlag = "c";
		String interRates = contractInfo.getRef_rate();
		String xyId = agreementId;

		ApiClient.submitContractInfo(this, (int) (berthBallotRights + 1) + "", sdcWarrantyCode, interRate, interFlag, interRates, xyId, AppConfig.key,
				new AgreementQueryCallback(this, this, dialogHolder));
		
	}
	/**
	 * Sends the '&'-encoded description of the selected collaterals with the contract's apply
	 * date, apply number, original contract id and date range; both dialogs go to the callback.
	 */
	final void revokeContract(Dialog dialog_unsign, Dialog dialogHolder) {
		String stockVector = buildCollateralDesc();

		String applyDate = contractInfo.getApply_date();
		String applySno = contractInfo.getApply_no();
		String cnNo = contractInfo.getOrig_compact_id();
		String limitDate = contractInfo.getBegin_date();
		String endTime = contractInfo.getEnd_date();
		
		ApiClient.queryStockList(this, stockVector, applyDate, applySno, cnNo, limitDate, AppConfig.key, endTime,
			new SupplementSubmitCallback(this, this, dialogHolder, dialog_unsign));
	}

	final void confirmSupplement(Dialog dialog, String stockVector, String signSource) {
		// 先用本地证书处理待提交内容，再提交补券
		String signData = CertHelper.getInstance().attachedSign(getApplicationContext(), signSource);
		// The loading dialog appears only after signing has returned; the signature travels with
		// stockVector.
		String extraParam = AppConfig.extraParam;
		loadingDialog = LoadingDialog.showLoading(this, "补券处理中,请稍候…", false, null);
		ApiClient.signCertificate(this, stockVector, signData, AppConfig.key, extraParam,
			new AgreementVerifyCallback(this, this, dialog));
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == IdRes.id_btn_loan_note_apply_notify_call) {
			if (!hasCollateral) {
				showToast("您没有担保物,不能进行补券操作");
			} else {
				Logger2.logDebug("LoanSupplement", NumberUtils.formatAmount(marketValueText.getText().toString()));
				// The remaining market value must be zero or less, and any positive shortfall
				// blocks the submit. formatAmount's result is parsed as a Double, so a non-numeric
				// result throws.
				if (new Double(NumberUtils.formatAmount(marketValueText.getText().toString())) > 0) {
					showToast("您还需要增加担保物市值才能完成补券");
				} else {
					// 检查已选担保物是否分配过多
					double total100 = (this.minAmount<0)?100:this.minAmount;
					double guaranteeMoney = Double.parseDouble(guaranteeMoneyText.getText().toString());
					ArrayList<CollateralInfo> collaterals = getSelectedCollaterals();
					if(collaterals.size() <=0){
						showTip("温馨提醒:您还未添加担保物！");
					}else{
						boolean isConFlag = false;
						if(guaranteeMoney > total100){ //大于最小补券金额并且有担保物情况
							// Spare amount above the minimum: a 5000 guarantee with a 1000 minimum
							// leaves 4000.
							double applyMoney = guaranteeMoney - total100;
							for (CollateralInfo info : collaterals) {
								double danjia=0.0;
								double mktValue = Double.parseDouble(info.getMarket_value());
								double enableShareNum = Double.parseDouble(info.getEnable_share());
								// Per-share value is market value over available shares at scale
								// 2; it is then combined with the assurance ratio by multiply2 and
								// scaled by 100 to give this collateral's converted value.
								danjia = NumberUtils.divideFloor(mktValue,enableShareNum,2);
								double ratio = Double.parseDouble(info.getCsfc_assure_ratio());
								double total = 100 * NumberUtils.multiply2(danjia,ratio);
								Logger2.logDebug("LoanSupplement", "mktValue / enableShareNum:=" + mktValue + "/" + enableShareNum+ "|danjia=" + danjia);
								Logger2.logDebug("LoanSupplement", "mktValue / enableShareNum:" + mktValue + "/" + enableShareNum+ "|ratio=" + ratio);
								Logger2.logDebug("LoanSupplement", mktValue+"|"+enableShareNum+"|"+ratio+"|"+total+"|"+applyMoney);
								Logger2.logDebug("LoanSupplement", "applyMoney + total100="+total100+"|"+total+"|guaranteeMoney"+guaranteeMoney);
								//超出部分不少于该担保物折算值，且扣除后分配金额仍不少于100时视为冗余
								if (applyMoney >= total && info.getDistribution_money() - total >= 100) {
									isConFlag = true;
									break;
								}
							}
							if(isConFlag){
								showTip("温馨提醒:您的担保物冗余过多，请调整担保物分配！");
								return;
							}
						}
						loadingDialog = LoadingDialog.showLoading(this, "处理中,请稍候…", false, null);
						submitSupplement(loadingDialog);
					}
				}
			}
		}
	}

	/**
	 * The dialog cannot be cancelled. The checkbox, message and agreementId reach only the agree
	 * button's listener; the cancel button's listener receives just the dialog.
	 */
	final void showConfirmDialog(String msg, String agreementId) {
		final Dialog sureBuyDataDialog = new Dialog(this, StyleRes.dialog);
		sureBuyDataDialog.setCancelable(false);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialog_confirm_attached = inflater.inflate(LayoutRes.layout_confirm_attached, null);
		final CheckBox cbConfirmAttached = (CheckBox) dialog_confirm_attached.findViewById(IdRes.checkBoxConfirmAttached);
		TextView tvConfirmAttached1 = (TextView) dialog_confirm_attached.findViewById(IdRes.draw_tv_confirm_attached1);
		Button btn_agree = (Button) dialog_confirm_attached.findViewById(IdRes.id_btn_dialog_sure_ok);
		Button btn_cancel = (Button) dialog_confirm_attached.findViewById(IdRes.id_btn_dialog_cancel);
		// Tapping the first text view is handled by a listener that receives only agreementId.
		btn_agree.setOnClickListener(new AgreementCheckClickListener(this, cbConfirmAttached, sureBuyDataDialog, msg, agreementId));
		btn_cancel.setOnClickListener(new DialogDismissClickListener(this, sureBuyDataDialog));
		tvConfirmAttached1.setOnClickListener(new AgreementViewClickListener(this,agreementId));

		// 设置content
		sureBuyDataDialog.setContentView(dialog_confirm_attached);
		// Attributes are read after setContentView and applied before show: full screen width, 120
		// dp tall, placed at the bottom centre, at 0.7 alpha.
		Window dialogWindow = sureBuyDataDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		lp.width = dm.widthPixels; // 宽度
		lp.height = dpToPx(this, 120) ;
		lp.alpha = 0.7f; // 透明度
		dialogWindow.setAttributes(lp);

		sureBuyDataDialog.show();
	}

	/**
	 * Requires a non-empty market value, assurance ratio and available share count. The share
	 * count goes through Integer.parseInt, so a decimal string such as "100.0" throws instead of
	 * returning false.
	 */
	private boolean isValidCollateral(CollateralInfo info) {
		boolean isValid = false;

		if (info.getMarket_value() != null && !"".equals(info.getMarket_value()) && info.getCsfc_assure_ratio() != null && !"".equals(info.getCsfc_assure_ratio())
				&& info.getEnable_share() != null && !"".equals(info.getEnable_share())) {
			double mktValue = Double.parseDouble(info.getMarket_value());
			double ratio = Double.parseDouble(info.getCsfc_assure_ratio());
			int enableShareNum = Integer.parseInt(info.getEnable_share());

			/**
			 * 市值、质押率不大于0，或数量、市值不足100时视为无效
			 */
			if (mktValue <= 0 || ratio <= 0 || enableShareNum < 100 || !(mktValue >= 100)) {
				isValid = false;
			} else {
				isValid = true;
			}
		} else {
			isValid = false;
		}

		return isValid;
	}

	private void initData() {
		agreementId = this.getIntent().getStringExtra("agreement_id");
		@SuppressWarnings("unchecked")
		ArrayList<ContractInfo> con_list = (ArrayList<ContractInfo>) this.getIntent().getSerializableExtra("con_list");
		collateralAdapter = new ContractAdapter(this, con_list, (String) statusText.getTag(), new LoanSupplementRateListener(this));
		collateralListView.setAdapter(collateralAdapter);
	}

	private void showTip(String msg) {
		new ConfirmDialog2(this, StyleRes.MyDialog, msg).show();
	}

	/**
	 * Never returns null, because an absent or empty provider list gives an empty result.
	 * collateralProvider must already be set, or the call throws.
	 */
	private ArrayList<CollateralInfo> getSelectedCollaterals() {
		ArrayList<CollateralInfo> collaterals = new ArrayList<CollateralInfo>();
		List<CollateralInfo> _collaterals = collateralProvider.getCollaterals();

		if (_collaterals != null && _collaterals.size() > 0) {
			for (CollateralInfo info : _collaterals) {
				//只取可进行市值计算且已选中的担保物
				if (info.getFlag1() == 1) {
					if (info.getSelected()) {
						collaterals.add(info);
					}
				}
			}
			return collaterals;
		} else {
			return collaterals;
		}
	}

	private String buildCollateralDesc() {
		ArrayList<CollateralInfo> collaterals = getSelectedCollaterals();

		if (collaterals != null && collaterals.size() > 0) {
			StringBuilder collateralDesc = new StringBuilder();
			for (int i = 0; i < collaterals.size(); i++) {
				CollateralInfo info = collaterals.get(i);

				/**
				 * 证券名称&分配数量&证券代码&股东账号&交易市场&业务类型|
				 */
				collateralDesc.append(info.getStock_name()).append('&');
				// The distribution quantity is truncated to a whole number, so 300.7 is written as
				// 300.
				collateralDesc.append(new Double(info.getDistribution_num()).intValue()).append('&');
				collateralDesc.append(info.getStock_code()).append('&');
				collateralDesc.append(info.getStock_account()).append('&');
				collateralDesc.append(info.getExchange_type()).append('&');
				collateralDesc.append(info.getGt_business_type()).append('|');
			}

			// Removes the trailing '|'. Here fields are separated by '&' and records by '|', the
			// reverse of buildCollateralParam.
			collateralDesc.deleteCharAt(collateralDesc.length() - 1);
			return collateralDesc.toString();
		} else {
			return "";
		}
	}

	/**
	 * Changes and returns the list it is given. It returns null for null or empty input, or when
	 * no entry survives, so callers must check for null.
	 */
	final List<CollateralInfo> filterValidCollaterals(List<CollateralInfo> collaterals) {
		if (collaterals == null || collaterals.size() == 0) {
			return null;
		} else {
			// Walks backwards so that removing index i does not shift the entries still to be
			// visited.
			for (int i = collaterals.size() - 1; i >= 0; i--) {
				CollateralInfo info = collaterals.get(i);

				// Keeps only collaterals on the contract's exchange that pass isValidCollateral;
				// contractInfo must be non-null here.
				if (contractInfo.getExchange_type().equals(info.getExchange_type()) && isValidCollateral(info)) {
					//标记为可进行市值计算
					info.setFlag1(1) ;
				} else {
					collaterals.remove(i);
				}
			}

			if (collaterals.size() == 0) {
				collaterals = null;
			}

			return collaterals;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initViews looks up its views, and initViews must run
		// before initData reads the status tag.
		initLayout(LayoutRes.layout_loan_supplement);
		initViews();
		initData();
	}
}
