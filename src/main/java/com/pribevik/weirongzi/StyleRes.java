/*
 * Exposes R.style ids as public static final ints with the same names, so dialogs and other code
 * can name a style through StyleRes. Each field copies one R.style id and nothing is computed. The
 * several similarly named dialog styles therefore stay distinct resources, and removing any one of
 * them breaks the build here.
 */
package com.pribevik.weirongzi;

/** Style ids referenced by name. */
public final class StyleRes {
	public static final int dialogStyleCommon = R.style.dialogStyleCommon;
	public static final int dialogStyle = R.style.dialogStyle;
	public static final int confirm_dialog_style = R.style.confirm_dialog_style;
	public static final int notice_dialog_style = R.style.notice_dialog_style;
	public static final int dialog = R.style.dialog;
	public static final int loading_dialog = R.style.loading_dialog;
	public static final int dialog_animation = R.style.dialog_animation;
	public static final int alert_dialog = R.style.alert_dialog;
	public static final int dialogTheme = R.style.dialogTheme;
	public static final int noticeDialogTheme = R.style.noticeDialogTheme;
	public static final int MyDialog = R.style.MyDialog;
	public static final int confirm_dialog = R.style.confirm_dialog;
	public static final int detail_dialog = R.style.detail_dialog;
	public static final int confirmDialogStyle = R.style.confirmDialogStyle;
	public static final int dialogStyleNotice = R.style.dialogStyleNotice;
	public static final int noticeDialogStyle = R.style.noticeDialogStyle;
	public static final int d = R.style.d;
}
