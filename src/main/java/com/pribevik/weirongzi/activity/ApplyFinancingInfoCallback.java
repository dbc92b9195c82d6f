/*
 * Fills the first financing application screen from the financing info reply. It copies three
 * reply fields into the activity and parses the term list when needed. It then works out the loan
 * cap from the collateral list and shows it in termView. If the amount the user entered is above
 * that cap, the entry is cleared and a notice is shown. If the period field has no "|", the
 * loading dialog is closed, a toast is shown and the screen finishes.
 */
package com.pribevik.weirongzi.activity;

import android.text.TextUtils;

import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.Logger2;
import com.pribevik.weirongzi.util.NumberUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 融资信息查询回调
 *
 */
class ApplyFinancingInfoCallback extends BaseResponseHandler {

	/**
	 * 构建融资信息查询回调
	 * 
	 * @param activity
	 *            处理请求的活动
	 */
	ApplyFinancingInfoCallback(final ApplyFinancingOneActivity my, final BaseActivity activity,boolean reload) {
		super(activity);
		this.my = my;
		this.reload = reload;
	}

	@Override
	protected void handleError(String code, String msg) {
		if (my.loadingDialog != null && my.loadingDialog.isShowing()) {
			my.loadingDialog.dismiss();
		}
		Logger2.logMessage(msg);
		super.handleError(code, msg);
	}

	@Override
	protected void onObjectResult(JSONObject jObj) {
		if (my.loadingDialog != null && my.loadingDialog.isShowing()) {
			my.loadingDialog.dismiss();
		}
		my.stockCode=jObj.optString("stock_rate");
		my.stockName = jObj.optString("fund_rate");
		my.stockInfo = jObj.optString("601899");
		String period = jObj.optString("period");
		// The period string must contain "|". Without it, no cap is computed and the screen
		// closes.
		if(period != null && !"".equals(period) && period.contains("|")){
			// Terms are parsed only on a forced reload or when the activity holds none yet, so a
			// later refresh does not reset currentTerm. If items is still null after parsing, the
			// method returns before the cap is computed.
			if(reload || my.items == null || my.items.length==0){
				my.parseTerms(period);
				if (my.items == null) return;
				Logger2.logDebug("融资期限", "最小期限:"+my.minTerm+" | 最大期限:"+my.maxTerm);
				my.amountView.setText(my.items[0].getKey());
				my.currentTerm = Integer.parseInt(my.items[0].getValue());
			}
			
			double loanAmt = 0;
			JSONArray jAry = jObj.optJSONArray("collateral_info");
			if(jAry != null){
				my.startDate = jAry.toString();
				for(int i=0;i<jAry.length();i++){
					JSONObject jObject = jAry.optJSONObject(i);
					if(jObject != null){
						// A missing market_value or csfc_assure_ratio counts as 0. A value that is
						// present but not numeric throws NumberFormatException.
						double marketVal = jObject.opt("market_value") == null ? 0 : Double.parseDouble(jObject.opt("market_value").toString());
						double assureRatio = jObject.opt("csfc_assure_ratio") == null ? 0 : Double.parseDouble(jObject.opt("csfc_assure_ratio").toString());
						loanAmt +=  (marketVal * assureRatio);  //市值*系数   累加
					}
				}
			}
			// Cap example: entries 10000×0.5 and 20000×0.4 sum to 13000. With fundLimit 12000 and
			// loan_zy_limit 15000, the cap shown is 12000. A null fundLimit gives 0, which caps
			// any positive sum to 0. A missing loan_zy_limit is parsed as "" and throws.
			double fundLmt = AppConfig.fundLimit == null ? 0 : Double.parseDouble(AppConfig.fundLimit);
			double stockLmt = Double.parseDouble(jObj.optString("loan_zy_limit"));
			loanAmt = (loanAmt > fundLmt ? fundLmt : loanAmt);
			loanAmt = (loanAmt > stockLmt ? stockLmt : loanAmt);
			my.termView.setText(NumberUtils.formatAmount(loanAmt));
			double editLoanAmt = TextUtils.isEmpty(my.amountEdit.getText())?0:Double.parseDouble(my.amountEdit.getText().toString());
			// The entry is compared with the cap as displayed, parsed back, so the check matches
			// the number the user sees.
			if(editLoanAmt > Double.parseDouble(NumberUtils.formatAmount(loanAmt))){
				 my.amountEdit.setText("");
				 new ConfirmDialog2(my, StyleRes.dialogStyleCommon,"您期望贷款的额度超过可融资额度，请重新输入您的期望融资额度!").show();
			}
				
		}else{
			if (my.loadingDialog != null && my.loadingDialog.isShowing()) {
				my.loadingDialog.dismiss();
			}
			my.showToast("无法获取到融资期限！");
			my.finish();
		}

	}

	final ApplyFinancingOneActivity my;
	private final boolean reload;
}
