/*
 * Small static helpers with no shared state: a dialog builder, a lock-screen check, on-screen
 * keyboard suppression, account masking, int parsing, and plain text to or from HTML.
 */
package com.android.dazhihui.util;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 提示框、输入框键盘与文本显示的小工具。
 */
public class DialogUtil {

	/** 同 Util.createAlertDialog。 */
	public static AlertDialog.Builder createDialog(Context context, String title, String message,
			String positiveText, String negativeText, DialogInterface.OnClickListener positive,
			DialogInterface.OnClickListener negative) {
		return Util.createAlertDialog(context, title, message, positiveText, negativeText, positive, negative);
	}

	/** 锁屏界面正显示着（此时不弹提醒框）。 */
	public static boolean isShowing(Context context) {
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// A null KeyguardManager counts as "not showing".
		return km != null && km.inKeyguardRestrictedInputMode();
	}

	/** 这些输入框改用自带的数字/股票键盘，获得焦点时不弹出系统输入法。 */
	public static void disableSoftInput(EditText... edits) {
		for (EditText edit : edits) {
			// Null entries are skipped, so callers can pass fields that may not exist.
			if (edit != null) {
				edit.setShowSoftInputOnFocus(false);
			}
		}
	}

	/** 密码框与账号框都用自带键盘。 */
	public static void bindEditTexts(EditText password, EditText account) {
		disableSoftInput(password, account);
	}

	/** 收起系统输入法，之后获得焦点也不再弹出。 */
	public static void hideSoftInput(EditText edit) {
		// Focus is blocked from reopening the system keyboard before the current one is hidden.
		edit.setShowSoftInputOnFocus(false);
		InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		}
	}

	/** 账号中间部分以 * 隐去，例如 "12345678901" 显示为 "123*****901"；多个账号以 "," 相连。 */
	public static String maskAccounts(String[] accounts) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < accounts.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			String a = accounts[i] == null ? "" : accounts[i];
			// Accounts of up to 6 characters are shown in full. Longer ones keep 3 characters at
			// each end and show one star per extra character beyond 6, for example "1234567" gives
			// "123*567". A null entry becomes an empty string.
			if (a.length() <= 6) {
				sb.append(a);
			} else {
				sb.append(a.substring(0, 3));
				for (int j = 6; j < a.length(); j++) {
					sb.append('*');
				}
				sb.append(a.substring(a.length() - 3));
			}
		}
		return sb.toString();
	}

	public static String formatAccount(String[] accounts) {
		return maskAccounts(accounts);
	}

	/** 数字串转 int，不是数字时为 0。 */
	public static int toInt(String s) {
		// Null input, non-digits and values outside the int range all throw and give 0.
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 纯文本转成指定字号（px）与颜色的 HTML，换行保留。 */
	public static String toHtmlText(String text, int fontSize, String color) {
		// The text is escaped first so its own <, > and & show literally. "\r\n" is replaced
		// before "\n" so a Windows line break becomes a single <br/>.
		String body = text == null ? "" : TextUtils.htmlEncode(text).replace("\r\n", "<br/>").replace("\n", "<br/>");
		return "<html><head><meta charset=\"utf-8\"/></head><body style=\"font-size:" + fontSize + "px;color:" + color
				+ ";word-wrap:break-word;\">" + body + "</body></html>";
	}

	/** 去掉 HTML 标签与实体，得到正文文字。 */
	public static String stripHtml(String html) {
		if (html == null) {
			return "";
		}
		// fromHtml also decodes entities, for example &amp; becomes &.
		return Html.fromHtml(html).toString().trim();
	}
}
