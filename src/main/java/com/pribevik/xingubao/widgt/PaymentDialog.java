/*
 * Dialog subclass whose constructor only passes context and theme resource to Dialog.
 */
package com.pribevik.xingubao.widgt;

import android.app.Dialog;
import android.content.Context;

/**
 * 还款支付确认弹层；内容由还款界面设置。
 */
public class PaymentDialog extends Dialog {

	public PaymentDialog(Context context, int theme) {
		super(context, theme);
	}
}
