/*
 * Final step of a financing request: it shows the collateral list in tabbed pages, lets the user
 * open and accept the agreement, and submits. Tapping submit disables the button, requires the
 * agreement box, shows one loading dialog and starts a loan-info query. Each later request method
 * takes that same dialog and passes it, with the activity, to its callback. confirmAgreement
 * checks the business type, submitAgreement signs the agreement text, submitLoanRequest sends the
 * amount, and finishWithResult returns RESULT_OK. baseInfo and collaterals come from the starting
 * intent and supply the agreement content, ids, amount and dates.
 */
package com.pribevik.weirongzi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.ColorRes;
import com.pribevik.weirongzi.IdContainerRes;
import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.StringRes;
import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;
import com.pribevik.weirongzi.dialog.LoadingDialog;
import com.pribevik.weirongzi.dialog.NoticeDialog;
import com.pribevik.weirongzi.model.CollateralInfo;
import com.pribevik.weirongzi.util.CertHelper;
import com.pribevik.weirongzi.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;

public class ApplyFinancingThreeActivity extends BaseActivity implements
        View.OnClickListener {
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private ApplyFinancingThreePagerAdapter pagerAdapter;
    private TextView agreementView;
    private CheckBox agreeCheckBox;
    Button submitButton;
    private ArrayList<CollateralInfo> collaterals;
    /**
     * Replaced as a whole by the intent extra in loadIntentData; it is read by the keys used
     * below: agreement content and id, loan amount, end date and stock info.
     */
    HashMap<String, String> baseInfo = new HashMap<String, String>();
    Fragment[] fragments;


    /**
     * The starting intent must carry both extras, since a missing one leaves its field null; the
     * generic casts are unchecked, so entries of the wrong type fail only when they are read.
     */
    private void loadIntentData() {
        collaterals = (ArrayList<CollateralInfo>) getIntent().getSerializableExtra("list_collinfo");
        baseInfo = (HashMap<String, String>) getIntent().getSerializableExtra("baseinfo");
    }

    private void submitApplication(final Dialog loadingDialog) {
        try {
            ApiClient.queryLoanInfo(
                    ApplyFinancingThreeActivity.this,
                    AppConfig.userCode,
                    AppConfig.fundAccount,
                    AppConfig.branchNo,
                    new ApplyFinancingThreeStatusCallback(ApplyFinancingThreeActivity.this, this, loadingDialog));
        } catch (Exception ex) {
            // If the request cannot even be started, the spinner closes, an error dialog shows,
            // and the button is enabled again so the user can retry.
            if (loadingDialog != null
                    && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            new ConfirmDialog2(
                    ApplyFinancingThreeActivity.this,
                    StyleRes.confirm_dialog_style, "").show();
            submitButton.setClickable(true);
        }
    }

    private void initViews() {
        backLayout.setVisibility(View.VISIBLE);
        titleText.setText(StringRes.apply_financing);
        tabStrip = (PagerSlidingTabStrip) findViewById(IdRes.tabs);
        viewPager = (ViewPager) findViewById(IdRes.view_pager);
        pagerAdapter = new ApplyFinancingThreePagerAdapter(ApplyFinancingThreeActivity.this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // 设置Tabs与ViewPager
        tabStrip.setShouldExpand(true);
        tabStrip.setViewPager(viewPager);
        // 设置Tabs下划线颜色
        tabStrip.setUnderlineColor(getResources().getColor(ColorRes.tab_underline));
        // 设置Tabs文字大小
        tabStrip.setTextSize(getResources().getDimensionPixelSize(
                IdContainerRes.tab_text_size));
        agreeCheckBox = (CheckBox) findViewById(IdRes.cb_agree);
        agreementView = (TextView) findViewById(IdRes.tv_agreement);
        submitButton = (Button) findViewById(IdRes.invalid_financing);
        agreementView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    final void confirmAgreement(final Dialog loadingDialog) {
        ApiClient.checkBusinessType(
                ApplyFinancingThreeActivity.this,
                "1",
                AppConfig.userCode,
                new ApplyFinancingThreeOpenCallback(this, this, loadingDialog));
    }


    private void showAgreementDialog() {
        String content = baseInfo.get("gt_agreement_content");
        new NoticeDialog(ApplyFinancingThreeActivity.this,
                StyleRes.notice_dialog_style, content).show();
    }

    /**
     * Signs the agreement text through the certificate helper with the application context, then
     * sends the agreement id, the signature, the user code and AppConfig.signOriginal together.
     */
    final void submitAgreement(final Dialog loadingDialog) {
        String originalData = baseInfo.get("gt_agreement_content");
        String sign = CertHelper.getInstance().attachedSign(
                getApplicationContext(), originalData);
        String orignal = AppConfig.signOriginal;
        ApiClient.signCertificate(ApplyFinancingThreeActivity.this,
                baseInfo.get("agreement_id"), sign, AppConfig.userCode, orignal,
                new ApplyFinancingThreeSubmitCallback(this, this, loadingDialog));
    }

    /**
     * Reports RESULT_OK to the caller before closing.
     */
    final void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    final void submitLoanRequest(final Dialog loadingDialog) {
        // The amount is parsed as a double and then truncated, e.g. "1500.75" gives 1500; a
        // missing or non-numeric value throws before any request is made. The same integer is also
        // given to the callback.
        final int amt = new Double(baseInfo.get("loan_money")).intValue();
        // The stored end_date value is sent in the start-date position.
        String startDate = baseInfo.get("end_date");
        String str = baseInfo.get("stock_info_3");
        ApiClient.submitRepayment(ApplyFinancingThreeActivity.this,
                baseInfo.get("agreement_id"), AppConfig.userCode, amt + "",
                startDate, "1", str,
                new ApplyFinancingThreeConfirmCallback(this, this, loadingDialog, amt));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.tv_agreement) {
            showAgreementDialog();
        } else if (v.getId() == IdRes.invalid_financing) {
            // Disabled first so that a second tap cannot start a duplicate submission; it is
            // enabled again here when the box is unchecked, and on the failure path in
            // submitApplication.
            submitButton.setClickable(false);
            if (!agreeCheckBox.isChecked()) {
                showToast("");
                submitButton.setClickable(true);
            } else {
                loadingDialog = LoadingDialog.showLoading(this,
                        "", false, null);
                submitApplication(loadingDialog);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews runs before loadIntentData, so the pager adapter is built before the
        // collaterals are loaded.
        super.onCreate(savedInstanceState);
        initLayout(LayoutRes.activity_apply_financing_three);
        initViews();
        loadIntentData();
    }
}
