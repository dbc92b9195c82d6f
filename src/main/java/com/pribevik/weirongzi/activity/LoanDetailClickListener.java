/*
 * Dispatches clicks inside the loan detail dialog by view id. The close button dismisses the
 * dialog. The supplement area either cancels the loan or opens supplementing, depending on the tag
 * `populate` put on the action icon. The repay and contract areas open their own screens, and a
 * loan whose business type is "0" or "2" gets a notice instead of supplement or repay.
 */
package com.pribevik.weirongzi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;
import com.pribevik.weirongzi.util.Logger2;

import java.util.ArrayList;

class LoanDetailClickListener implements android.view.View.OnClickListener {
	final LoanDetailDialog dialog;

	LoanDetailClickListener(LoanDetailDialog detailDialog) {
		dialog = detailDialog;
	}

	@Override
	public void onClick(View view) {
        if (view.getId() == IdRes.detail_close) {
            dialog.dismiss();
        } else if (IdRes.detail_supplement_layout == view.getId()) {
            // The tag is set only by `LoanDetailDialog.populate`; with no tag, neither branch runs
            // and the click does nothing.
            if ("chedan".equals(dialog.actionIcon.getTag())) {//撤单
                dialog.cancelLoan();
            } else if ("buquan".equals(dialog.actionIcon.getTag())) {//补券
                // Business type "0" maps to 约定 and "2" to 两融 in the dialog's type label; only the
                // remaining type, shown as 质押, goes on to the supplement screen.
                if ("0".equals(dialog.businessType)) {
                    new ConfirmDialog2(dialog.context,
                            StyleRes.confirm_dialog, "该笔贷款融资类型为约定，请前往web版操作!").show();

                } else if ("2".equals(dialog.businessType)) {
                    new ConfirmDialog2(dialog.context,
                            StyleRes.confirm_dialog, "该笔贷款融资类型为两融，请前往web版操作!").show();

                } else {
                    Intent intent = new Intent(dialog.context, LoanSupplementActivity.class);
                    // Only contracts whose margin rate fell below their warning ratio are passed.
                    // The cast needs the list to be an `ArrayList` at runtime.
                    intent.putExtra("con_list", (ArrayList) dialog.warningContracts);
                    intent.putExtra("agreement_id", dialog.loan.getAgreement_id());
                    dialog.context.startActivity(intent);
                    dialog.dismiss();
                }
            }
        } else if (IdRes.detail_repay_layout == view.getId()) {//还款
            if ("0".equals(dialog.businessType)) {//约定
                new ConfirmDialog2(dialog.context,
                        StyleRes.confirm_dialog, "该笔贷款融资类型为约定，请前往web版操作!").show();
            } else if ("2".equals(dialog.businessType)) {//两融
                new ConfirmDialog2(dialog.context,
                        StyleRes.confirm_dialog, "该笔贷款融资类型为两融，请前往web版操作!").show();
            } else {
                Intent intent = new Intent(dialog.context, RepaymentActivity.class);
                // Unlike the supplement path, all contracts go to repayment, together with the
                // whole loan object.
                intent.putExtra("repay_list", (ArrayList) dialog.contracts);
                intent.putExtra("repay_loan", dialog.loan);
                Logger2.logMessage("detail--contract_id_src:" + dialog.loan.getAgreement_id());
                dialog.context.startActivity(intent);
                dialog.dismiss();
            }

        } else if (view.getId() == IdRes.detail_disabled_layout) {
			Toast.makeText(dialog.context, "cannot click",
					Toast.LENGTH_LONG).show();
		} else if (view.getId() == IdRes.detail_contract_layout) {
			// The contract area is made clickable in every state `populate` sets up, so this
			// branch is reachable even when the others are not.
			Intent intent = new Intent(dialog.context, ContractInfoActivity.class);
			intent.putExtra("contract_list", (ArrayList)  dialog.contracts);
			intent.putExtra("contract_status", dialog.loan.getStatus_flag());
			dialog.context.startActivity(intent);
			dialog.dismiss();
		}
	}
}
