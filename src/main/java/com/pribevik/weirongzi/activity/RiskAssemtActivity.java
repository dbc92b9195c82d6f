/*
 * Collects three risk questionnaire answers and agreement consent, then submits them together with
 * the loan identifiers and the ids from `AppConfig`. `onCreate` builds the layout, then looks up
 * views, then attaches listeners from separate listener classes that call back into this activity.
 * `submit` checks each answer in turn and stops at the first missing one with a toast. It then
 * shows a loading dialog and sends the request with a `RiskAssessmentCallback`.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.StringRes;
import com.pribevik.weirongzi.dialog.LoadingDialog;

public class RiskAssemtActivity extends BaseActivity {

	private RadioGroup riskRadioGroup;
	private RadioGroup marriageRadioGroup;
	private RadioGroup jobRadioGroup;

	private CheckBox agreementCheckBox;
	private TextView agreementView;

	private Button submitButton;

	/**
	 * Read by `submit` and passed unchanged to `submitDirectorInfo`.
	 */
	String applyNo;
	String loanType;
	String productCode;

	/**
	 * 初始化控件
	 */
	private void initViews() {

		backLayout.setVisibility(View.VISIBLE);
		titleText.setText(StringRes.risk_assessment_title);

		riskRadioGroup = (RadioGroup) this
				.findViewById(IdRes.risk_group);
		marriageRadioGroup = (RadioGroup) this
				.findViewById(IdRes.marriage_group);
		jobRadioGroup = (RadioGroup) this.findViewById(IdRes.job_group);

		agreementCheckBox = (CheckBox) this
				.findViewById(IdRes.agreement_check);
		agreementView = (TextView) this.findViewById(IdRes.agreement_text);

		submitButton = (Button) this.findViewById(IdRes.submit_button);

	}

	void showProgressDialog(Dialog dialog) {
		// The dialog must be a `LoadingDialog`, or the cast throws `ClassCastException`.
		LoadingDialog progressDialog = (LoadingDialog) dialog;
		progressDialog.setMessage("流水号申请中…");
		// The same dialog is handed on to the session refresh request.
		ApiClient.refreshSession(dialog, this);

	}

	/**
	 * 绑定监听
	 */
	private void bindListeners() {
		riskRadioGroup.setOnCheckedChangeListener(new RiskQuestion1Listener(
				RiskAssemtActivity.this));

		marriageRadioGroup.setOnCheckedChangeListener(new RiskQuestion2Listener(
				RiskAssemtActivity.this));

		jobRadioGroup.setOnCheckedChangeListener(new RiskQuestion3Listener(
				RiskAssemtActivity.this));

		agreementView.setOnClickListener(new RiskSubmitClickListener(
				RiskAssemtActivity.this));

		submitButton.setOnClickListener(new RiskNextClickListener(
				RiskAssemtActivity.this));

	}

	final void submit() {
		// With nothing selected, `getCheckedRadioButtonId` returns -1, which matches no option id
		// and so fails the check.
		if (riskRadioGroup.getCheckedRadioButtonId() != IdRes.risk_option_first
				&& riskRadioGroup.getCheckedRadioButtonId() != IdRes.risk_option_second) {
			showToast("请选择风险承受能力");
			return;
		}

		if (marriageRadioGroup.getCheckedRadioButtonId() != IdRes.marriage_option_first
				&& marriageRadioGroup.getCheckedRadioButtonId() != IdRes.marriage_option_second
				&& marriageRadioGroup.getCheckedRadioButtonId() != IdRes.marriage_option_third) {
			showToast("请选择婚姻状况");
			return;
		}

		if (jobRadioGroup.getCheckedRadioButtonId() != IdRes.job_option_first
				&& jobRadioGroup.getCheckedRadioButtonId() != IdRes.job_option_second) {
			showToast("请选择职位");
			return;
		}

		if (!this.agreementCheckBox.isChecked()) {
			showToast("请先阅读微融资相关协议并勾选");
			return;
		}

		// `AppConfig.userId` is sent as the `marketId` argument.
		String marketId = AppConfig.userId;
		String fundId = AppConfig.fundId;
		String netId = AppConfig.netId;

		// Missing ids end the submission silently: no toast and no loading dialog.
		if (TextUtils.isEmpty(marketId) || TextUtils.isEmpty(fundId)
				|| TextUtils.isEmpty(fundId) || TextUtils.isEmpty(netId)
				|| TextUtils.isEmpty(netId)) {
			return;
		}

		// Shown just before the request so it covers the wait for the reply.
		this.loadingDialog = LoadingDialog.showLoading(this, "征信处理中,请稍候…",
                false, null);
		ApiClient.submitDirectorInfo(getApplicationContext(), marketId, productCode,
				applyNo, loanType, fundId, netId,
				new RiskAssessmentCallback(this, this));
	}
	/***
	 * 风险协议
	 */
	final void openAgreement() {
		// `startActivity` throws `ActivityNotFoundException` when no installed app can view PDFs;
		// the catch turns that into a toast.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri
					.parse("http://loans.example/eloan/resources/pdf/agreement.pdf");
			intent.setData(uri);
			startActivity(intent);// 这里最好try一下，有可能会报错。 //比方说手机上没安装处理PDF的软件。
		} catch (Exception e) {
			Toast.makeText(this, "您的手机不支持这种格式", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The layout is set first so that the views `initViews` looks up exist.
		this.initLayout(LayoutRes.activity_risk_assessment);
		initViews();
		bindListeners();

	}

}
