/*
 * Shows a full-width, non-cancelable summary of one loan and its contracts. It is built from a
 * `LoanInfo` and the contract list fetched for it. `onCreate` looks up the views, attaches one
 * shared click listener and then fills the text. Filling sums principal difference and interest
 * over the contracts and decides which actions are enabled. Cancel results go out through the
 * `CancelResultListener` given to the constructor; the click listener reads the package-visible
 * fields here to choose and launch an action.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.ColorRes;
import com.pribevik.weirongzi.DrawableRes;
import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.model.ContractInfo;
import com.pribevik.weirongzi.model.LoanInfo;
import com.pribevik.weirongzi.util.Logger2;
import com.pribevik.weirongzi.util.NumberUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LoanDetailDialog extends Dialog {
	Context context;
	LoanInfo loan;
	/**
	 * Replaced by the list passed to the constructor.
	 */
	List<ContractInfo> contracts = new ArrayList<ContractInfo>();
    /**
     * Filled by `populate` with contracts whose margin rate is below their warning ratio; passed
     * to the supplement screen.
     */
    List<ContractInfo> warningContracts = new ArrayList<ContractInfo>();
    private boolean hasUnredeemed;
    private boolean hasWarning;
    private double totalPrincipalDiff;//本金差
    private double totalInterest;//总利息
    private String marginRate;//履约比例
    private String warningRatio;//预警线

    /**
     * "0", "1" or any other value selects the 约定, 质押 or 两融 label, and "0" or "2" blocks supplement
     * and repay in the click listener.
     */
    String businessType;//业务类型
    /**
     * The caller's list position, handed back on a successful cancel.
     */
    int position;

    ImageView closeButton;//关闭按钮
    private ImageView statusIcon, extraIcon;
    /**
     * Its tag, "chedan" or "buquan", tells the click listener what the supplement area does.
     */
    ImageView actionIcon;
    private ImageView flagIcon;
    TextView titleText;//标题
	TextView needAmountText;//融资金额
	TextView endDateText;//到期日
    TextView principalText;//本金
    TextView interestText;//利息
    TextView typeText;
	TextView hintText;
    TextView statusText;//状态
    LinearLayout supplementLayout;//补充
    LinearLayout repayLayout;//还款
    LinearLayout disabledLayout;
    LinearLayout contractLayout;//合约

    /**
     * Created during field setup, before the constructor body, so it holds this dialog from the
     * start.
     */
    View.OnClickListener clickListener = new LoanDetailClickListener(this);
    private DecimalFormat amountFormat = new DecimalFormat("0.00");
    private String applyNo;//申请编号
    private String status;//状态
    private String applyDate;//申请日期
    private String endDate;//到期日
    private String contractStatus;

	CancelResultListener callback;

	/**
	 * Only copies the loan's fields. Views do not exist until `onCreate` runs.
	 */
	public LoanDetailDialog(Context context, int theme, LoanInfo loanInfo,
                            List<ContractInfo> list, int position, CancelResultListener callback) {
		super(context, theme);
		this.context = context;
		loan = loanInfo;
		applyNo = loan.getApply_no();
		applyDate = loan.getApply_date();
		endDate = loan.getEnd_date();
		businessType = loan.getGt_business_type();
		status = loan.getStatus();
		contracts = list;
		this.position = position;
		this.callback = callback;
	}

	private void initViews() {
		// Totals restart at zero because `populate` adds onto them.
		totalPrincipalDiff = 0;
        totalInterest = 0;
		this.closeButton = (ImageView) this.findViewById(IdRes.detail_close);
		this.titleText = (TextView) this.findViewById(IdRes.detail_title);
        needAmountText = (TextView) this.findViewById(IdRes.detail_need_amount);
		this.endDateText = (TextView) this.findViewById(IdRes.detail_end_date);
		this.principalText = (TextView) this.findViewById(IdRes.detail_principal);
		interestText = (TextView) this.findViewById(IdRes.detail_interest);
		typeText = (TextView) this.findViewById(IdRes.detail_type);

		hintText = (TextView) this.findViewById(IdRes.detail_hint);
		statusText = (TextView) this.findViewById(IdRes.detail_status);
        supplementLayout = (LinearLayout) this.findViewById(IdRes.detail_supplement_layout);
		repayLayout = (LinearLayout) this.findViewById(IdRes.detail_repay_layout);

        disabledLayout = (LinearLayout) this.findViewById(IdRes.detail_disabled_layout);
		contractLayout = (LinearLayout) this.findViewById(IdRes.detail_contract_layout);

		statusIcon = (ImageView) this.findViewById(IdRes.detail_status_icon);
		extraIcon = (ImageView) this.findViewById(IdRes.detail_extra_icon);
		actionIcon = (ImageView) this.findViewById(IdRes.detail_action_icon);
		flagIcon = (ImageView) this.findViewById(IdRes.detail_flag_icon);

	}

	private void bindListeners() {
		closeButton.setOnClickListener(clickListener);
		supplementLayout
				.setOnClickListener(clickListener);
		repayLayout.setOnClickListener(clickListener);
		disabledLayout.setOnClickListener(clickListener);
		contractLayout.setOnClickListener(clickListener);

	}

	private void populate() {
		// Every action except the contract area starts disabled; the status checks below enable
		// them case by case.
		supplementLayout.setClickable(false);
		repayLayout.setClickable(false);
		disabledLayout.setClickable(false);
		contractLayout.setClickable(true);
		disabledLayout.setBackgroundResource(ColorRes.disabled_background);

        // With no contracts, the toast shows and the text views keep their layout defaults.
        if (this.contracts.size() == 0) {
			Toast.makeText(context, "无贷款详细信息", Toast.LENGTH_LONG).show();
            return;
        }
		this.titleText.setText("融资编号[" + this.applyNo + "]");
		this.endDateText.setText(this.endDate);
		this.statusText.setText(this.status);
        if ("0".equals(businessType)) {
            typeText.setText("约定");
        } else if ("1".equals(businessType)){
            typeText.setText("质押");
        } else {
            typeText.setText("两融");
        }
		hintText.setText("到期还付本息");

        hasWarning = false;//是否有预警合约
        hasUnredeemed = false;//是否有未购回合约
        try {
        // For example, contracts with real back balance 10500 and original 10000, and 2000 and
        // 2000, give a principal difference of 500 + 0 = 500. A contract with margin rate 1.2 and
        // warning ratio 1.5 counts as a warning.
        for (ContractInfo contract : contracts) {
            totalPrincipalDiff += Double.parseDouble(contract.getReal_back_balance()) -
                    Double.parseDouble(contract.getOriginal_balance());//总本金差
            totalInterest += Double.parseDouble(contract.getGt_pay_interest());//总应计利息
            contractStatus = contract.getStatus();
            marginRate = contract.getMargin_rate();
            warningRatio = contract.getWarning_ratio();
            Logger2.logMessage(marginRate + "履约比例|" + "警戒线" + warningRatio);
            if (Double.parseDouble(marginRate) < Double.parseDouble(warningRatio)) {//如果有履约比例小于警戒线
                hasWarning = true;
                warningContracts.add(contract);
            }
            if (contractStatus.equals("未购回")) {//如果有未购回的合约
                hasUnredeemed = true;
            }
        }//合约循环结束
        } catch (RuntimeException e) {
            Logger2.logMessage("合约数据解析失败|" + e);
            return;
        }

        // Runs only after every contract parsed, so partly summed totals are never shown.
        needAmountText.setText(NumberUtils.formatAmount(loan.getGt_needamt()));
		principalText.setText(this.amountFormat.format(totalPrincipalDiff) + "");
		interestText.setText(this.amountFormat.format(totalInterest) + "");

        contractStatus = contracts.get(0).getStatus();
        // A loan that is still unsent can only be cancelled: the supplement area becomes the
        // cancel action, and repay stays grey.
        if (status.equals("未报送")) {//申请撤单
            supplementLayout.setClickable(true);
            repayLayout.setClickable(false);
            disabledLayout.setClickable(false);
            contractLayout.setClickable(true);

            repayLayout.setBackgroundResource(ColorRes.disabled_background);
            disabledLayout.setBackgroundResource(ColorRes.disabled_background);

            this.actionIcon.setImageDrawable(context.getResources().getDrawable(DrawableRes.icon_cancel));
            actionIcon.setTag("chedan");

        } else {
            // Without unredeemed contracts, only the contract area stays usable.
            if (hasUnredeemed) {//如果有未购回合约
                repayLayout.setClickable(true);
                contractLayout.setClickable(true);

                statusIcon.setImageDrawable(context.getResources().getDrawable(DrawableRes.icon_unredeemed));
                // Supplement is offered only when some contract crossed its warning line, matching
                // the non-empty `warningContracts` list.
                if (hasWarning){//如果预警
                    supplementLayout.setClickable(true);
                    this.actionIcon.setImageDrawable(context.getResources().getDrawable(DrawableRes.icon_supplement));
                    actionIcon.setTag("buquan");
                } else {
                    supplementLayout.setBackgroundResource(ColorRes.disabled_background);
                }
                disabledLayout.setBackgroundResource(ColorRes.disabled_background);
            }
        }
	}

	/**
	 * 提交撤单请求
	 */
	final void cancelLoan() {
		// The callback casts the dialog's context to `BaseActivity`, so the dialog must be created
		// from one.
		ApiClient.submitStockEntrust(context, null, applyNo,
				null, AppConfig.userId, null, new CancelLoanCallback(this,
                        (BaseActivity) context));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// `populate` runs after `bindListeners` because attaching a click listener makes a view
		// clickable; the `setClickable` calls in `populate` must come later to take effect.
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutRes.dialog_loan_detail);
        // Back presses do not close it; only the close button or an action that dismisses it does.
        this.setCancelable(false);
		this.initViews();
		this.bindListeners();
		this.populate();
	}

}
