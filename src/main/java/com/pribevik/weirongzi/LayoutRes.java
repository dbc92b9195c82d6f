/*
 * Exposes R.layout ids as public static final ints under the same names, so code elsewhere can
 * name a layout through LayoutRes. Each field holds exactly the id of its R.layout namesake, and
 * nothing is computed. Because every field reads R.layout directly, renaming or removing a layout
 * resource breaks the build here as well as wherever the layout is used.
 */
package com.pribevik.weirongzi;

/** Layout ids referenced by name. */
public final class LayoutRes {
	public static final int activity_risk_assessment = R.layout.activity_risk_assessment;
	public static final int dialog_loan_term = R.layout.dialog_loan_term;
	public static final int activity_apply_financing_one = R.layout.activity_apply_financing_one;
	public static final int activity_apply_financing_three = R.layout.activity_apply_financing_three;
	public static final int item_collateral = R.layout.item_collateral;
	public static final int dialog_confirm = R.layout.dialog_confirm;
	public static final int dialog_loading = R.layout.dialog_loading;
	public static final int dialog_notice = R.layout.dialog_notice;
	public static final int dialog_spinner = R.layout.dialog_spinner;
	public static final int fragment_cert_install = R.layout.fragment_cert_install;
	public static final int item_loan = R.layout.item_loan;
	public static final int activityRepayment = R.layout.activityRepayment;
	public static final int D = R.layout.D;
	public static final int A = R.layout.A;
	public static final int activityRepaymentSuccess = R.layout.activityRepaymentSuccess;
	public static final int layout_confirm_attached = R.layout.layout_confirm_attached;
	public static final int layout_loan_supplement = R.layout.layout_loan_supplement;
	/**
	 * ContractInfoAdapter inflates this for each new contract row, so its view ids must match the
	 * IdRes lookups made there.
	 */
	public static final int item_contract = R.layout.item_contract;
	public static final int layout_loan_supplement_success = R.layout.layout_loan_supplement_success;
	public static final int activityModifyPhoneNumber = R.layout.activityModifyPhoneNumber;
	public static final int activity_user_info = R.layout.activity_user_info;
	public static final int dialog_loan_detail = R.layout.dialog_loan_detail;
	public static final int dialog_amount_input = R.layout.dialog_amount_input;
	public static final int item_read_only_collateral = R.layout.item_read_only_collateral;
	public static final int r = R.layout.r;
	public static final int z = R.layout.z;
	public static final int fragment_activity_bound = R.layout.fragment_activity_bound;
	public static final int dialogRepaymentAgreement = R.layout.dialogRepaymentAgreement;
	public static final int activityRepaymentConfirm = R.layout.activityRepaymentConfirm;
	public static final int activityRepaymengConfirm = R.layout.activityRepaymengConfirm;
}
