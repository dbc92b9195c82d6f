/*
 * Shows a modal confirmation dialog whose title, message and OK label come from a fixed table
 * keyed by screen id. The constructor fills the fields in init(), formats the message with any
 * extra arguments, and shows the dialog at once. The positive button ends in the owning
 * WindowsManager's execute(), and the negative button only dismisses the dialog.
 */
package com.android.dazhihui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.obravan.dazhihui.R;

/**
 * 
 * 确认框工具类
 *
 */
public class ConfirmDialog {
	private WindowsManager context;
	private int screenId;
	private String title;
	private String message;
	private String ok = "确认";
	private boolean cancelable = true;

	/**
	 * The context must be a WindowsManager, or this cast throws.
	 */
	public ConfirmDialog(Context context, int screenId, Object... args) {
		this.context = (WindowsManager)context;
		this.screenId = screenId;
		init();
		// Formatting is skipped for an unknown screen id, whose message stays null, and for a null
		// varargs array.
		if(args != null && message != null)
		message = String.format(message, args);
		createDialog();
	}

	private void createDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(ok, new ConfirmDialogOkListener(this));
		// cancelable is initialised to true and is never changed in this class, so the 取消 button
		// is always added.
		if(cancelable) {
			builder.setNegativeButton("取消", new ConfirmDialogClickListener(this));
		} else {
			builder.setCancelable(false);
		}
		builder.show();
	}

	/**
	 * An unlisted screen id leaves the title and message null and keeps the default OK label.
	 */
	private void init() {
		switch (screenId) {
		case 3082:
			title = "同步自选";
			message = context.getString(R.string.sync_selfselected_stocks_confirm);
			break;
		case 3005:
			title = "删除账号";
			message = context.getString(R.string.remove_account_confirm);
			break;
		case 3054:
			title = "委托撤单";
			ok = "撤单";
			message = context.getString(R.string.canceltable_confirm);
			break;
		case 1101:
			title = "删除自选";
			message = context.getString(R.string.remove_free_stock_confirm);
			break;
		case 3065:
			title = "基金撤单提示";
			ok = "撤单";
			message = context.getString(R.string.fund_canceltable_confirm);
			break;
		case 3076:
			title = "认购提示";
			message = context.getString(R.string.fund_rengou_confirm);
			break;
		case 3077:
			title = "申购提示";
			message = context.getString(R.string.fund_shengou_confirm);
			break;
		case 3078:
			title = "赎回提示";
			message = context.getString(R.string.fund_atone_confirm);
			break;
		case 3079:
			title = "场内申购提示";
			message = context.getString(R.string.fund_i_shengou_confirm);
			break;
		case 3080:
			title = "场内赎回提示";
			message = context.getString(R.string.fund_i_atone_confirm);
			break;
		case 3081:
			title = "场内认购提示";
			message = context.getString(R.string.fund_i_rengou_confirm);
			break;
		case 3084:
			title = "分红方式提示";
			message = context.getString(R.string.fund_fenhong_confirm);
			break;
		case 3085:
			title = "基金转换提示";
			message = context.getString(R.string.fund_transfer_confirm);
			break;
		case 3074:
			title = "银行转证券";
			ok = "转账";
			message = context.getString(R.string.transfer_confirm);
			break;
		case 3075:
			title = "证券转银行";
			ok = "转账";
			message = context.getString(R.string.transfer_confirm);
			break;
		case 3089:
			title = "权证行权";
			ok = "行权";
			message = context.getString(R.string.warrant_confirm);
			break;
		default:
			break;
		}
	}

	protected void cancel(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * Runs the action of the screen that opened the dialog.
	 */
	protected void ok(DialogInterface dialog, int which) {
		context.execute();
	}
}
