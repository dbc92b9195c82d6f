/*
 * Handles the submit tap on the account-signing screen. It reads three input fields from the
 * owning AccountSign. If all are filled, it shows a confirmation dialog that repeats them beside
 * two displayed labels. Otherwise it shows a toast. The dialog's two buttons delegate to listeners
 * that are built around this one.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.view.View;

import com.obravan.dazhihui.R;

class AccountSignSubmitListener implements View.OnClickListener {
	final AccountSign sign;

	AccountSignSubmitListener(AccountSign sign) {
		this.sign = sign;
	}

	@Override
	public void onClick(View v) {
		String mobilePhone = sign.et3.getText().toString();
		String mail = sign.et4.getText().toString();
		String minAmount = sign.et5.getText().toString();
		// Only length is tested, so whitespace-only text counts as filled.
		if (mobilePhone.length() != 0 && mail.length() != 0
				&& minAmount.length() != 0) {
			// 签约确认对话框
			String message = "基金代码：" + sign.tv_jjdm.getText().toString() + "\n"
					+ "基金名称：" + sign.tv_jjmc.getText().toString() + "\n" + "手机号码："
					+ mobilePhone + "\n" + "电子邮箱：" + mail + "\n"
					+ "最低留存金额：" + minAmount;
			AlertDialog.Builder dialog = new AlertDialog.Builder(sign).setTitle("账户签约确认")
					.setMessage(message);
			dialog.setPositiveButton(R.string.confirm,
					new SendRequest12296DialogListener(this))
					.setNegativeButton(R.string.cancel,
							new PromptDialogNoOpListener(this));
			dialog.show();
		} else {
			// The argument 0 is interpreted by AccountSign.showToast.
			sign.showToast(0);
		}
	}

}
