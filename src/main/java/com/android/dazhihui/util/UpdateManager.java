/*
 * Runs the app update flow. initThread starts an UpdateTask that either checks a version list or
 * downloads a package. showNoticeDialog offers the update, with listeners that either start the
 * download or exit. showDownloadDialog shows a progress bar and starts the download task, and
 * installApk hands the saved CloudTrade.apk to the package installer. The fields are shared state
 * that the task, UpdateHandler and the listener classes read and write through this instance.
 */
package com.android.dazhihui.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.ProgressBar;

import com.android.dazhihui.rms.RmsAdapter;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

/**
 * 版本更新：比较服务器版本（UpdateHandler）、提示更新、下载 CloudTrade.apk（UpdateTask）并安装。
 */
public class UpdateManager {
	Context mContext;
	Handler handler;
	RmsAdapter rms;
	ProgressDialog pd;
	AlertDialog alertDialog;
	Dialog mDownloadDialog;
	ProgressBar mProgress;
	Double appVersion;
	String apkUrl;
	String msgInfo;
	String btnText;
	String sdState;
	String mSavePath;
	String fileChildPath;
	/** 下载进度（百分比）。 */
	int progress;
	/** 1：已在提示框中点了更新，关闭提示框不再退出程序。 */
	int okORcancle;
	boolean cancelUpdate;
	/** 用户主动检查：已是最新版本时也提示。 */
	boolean states;
	/**
	 * Starts as "1" and is replaced on each showNoticeDialog call; showDownloadDialog passes the
	 * current value to its cancel listener.
	 */
	private String forcedFlag = "1";

	public UpdateManager(Context context) {
		mContext = context;
		rms = RmsAdapter.get();
		handler = new UpdateHandler(this);
	}

	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// versionName is null when the manifest sets none; "0" is returned in that case, and
			// on any lookup failure, so callers always get a non-null string.
			return name == null ? "0" : name;
		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		}
	}

	/**
	 * mode 0：检查版本列表 list；1：下载 apkUrl；2：准备下载 apkUrl（先弹出下载框）。
	 * childPath 为外部存储下的保存目录。
	 */
	public void initThread(int mode, List list, String childPath, String url) {
		fileChildPath = childPath;
		if (mode == 0) {
			// Only mode 0 sets states and shows the checking spinner, which the last argument
			// makes cancelable; modes 1 and 2 start the task with neither.
			states = true;
			pd = ProgressDialog.show(mContext, null, "正在检查版本...", true, true);
		}
		new UpdateTask(this, mode, list, url).start();
	}

	/** 服务器版本高于本机时为 true。 */
	boolean compare(BigDecimal local, BigDecimal server) {
		// BigDecimal.compareTo ignores scale, so 2.10 and 2.1 count as equal; local 2.1 against
		// server 2.2 gives true.
		return server.compareTo(local) > 0;
	}

	void showNoticeDialog(String url, String title, String message, String buttonText, String forcedFlag,
			String updateFlag) {
		this.forcedFlag = forcedFlag;
		// Reset on each new notice, so closing this dialog counts as not having chosen to update
		// until the update button sets it.
		okORcancle = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("版本更新");
		builder.setMessage(message);
		builder.setPositiveButton("立即更新", new DownloadConfirmListener(this, url, title, message));
		builder.setNegativeButton(buttonText, new ExitDialogListener(this, buttonText));
		alertDialog = builder.create();
		// With cancelable false, the back key and outside touches do not close the notice; the key
		// listener set next sees the keys.
		alertDialog.setCancelable(false);
		alertDialog.setOnCancelListener(new CancelExitListener(this, updateFlag, forcedFlag));
		alertDialog.setOnKeyListener(new UpdateDialogKeyBlocker(this));
		alertDialog.show();
	}

	void showDownloadDialog(String url, String title, String summary) {
		mProgress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
		mProgress.setMax(100);
		int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
		mProgress.setPadding(pad, pad, pad, pad);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(title);
		if (summary != null && summary.length() > 0) {
			builder.setMessage(summary);
		}
		builder.setView(mProgress);
		builder.setNegativeButton("取消", new UpdateCancelListener(this, forcedFlag));
		mDownloadDialog = builder.create();
		mDownloadDialog.setCancelable(false);
		mDownloadDialog.setOnKeyListener(new UpdateDialogKeyListener(this));
		mDownloadDialog.show();
		// The download starts as soon as the dialog is shown, in mode 1 and with no version list.
		new UpdateTask(this, 1, null, url).start();
	}

	void installApk() {
		File apk = new File(mSavePath, "CloudTrade.apk");
		// Returns without doing anything when the download left no file behind.
		if (!apk.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK lets startActivity work when mContext is not an Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
