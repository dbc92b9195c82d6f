/*
 * Handles the messages that UpdateTask posts. Its what codes are 0 for the version check result, 1
 * for download progress, 2 for download finished and 3 for showing the download dialog. Every
 * message first closes the manager's progress dialog if it is showing. The version result fills
 * the manager's appVersion, apkUrl, msgInfo and btnText, and then either shows the notice dialog
 * or records that no update is needed.
 */
package com.android.dazhihui.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.dazhihui.silver.util.LogUtil;
import com.android.dazhihui.vo.UpdateVo;
import com.obravan.dazhihui.R;

import java.math.BigDecimal;
import java.util.List;

class UpdateHandler extends Handler {
	final UpdateManager manager;

	UpdateHandler(UpdateManager manager) {
		this.manager = manager;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (manager.pd != null && manager.pd.isShowing()) {
			manager.pd.dismiss();
		}

		switch (msg.what) {
		case 0:
			List<UpdateVo> list = (List<UpdateVo>) msg.obj;
			// The entry at index 0 is used when its plant is "1". Otherwise the entry at index 1
			// is used, so the list must then have at least two elements.
			if (list.get(0).getPlant().equals("1")) {
				manager.appVersion = Double.parseDouble(list.get(0).getVersion());
				manager.apkUrl = list.get(0).getAppUrl();
				manager.msgInfo = list.get(0).getSummary() + "\n版本号" + list.get(0).getVersion();
				manager.btnText = list.get(0).getBtntext();
			}
			else {
				manager.appVersion = Double.parseDouble(list.get(1).getVersion());
				manager.apkUrl = list.get(1).getAppUrl();
				manager.msgInfo = list.get(1).getSummary() + "\n版本号" + list.get(1).getVersion();
				manager.btnText = list.get(1).getBtntext();
			}

			// Version strings are parsed as doubles, so "2.10" and "2.1" both become 2.1.
			double mVersion = Double.parseDouble(UpdateManager.getVersionName(manager.mContext));
			// Both values pass through new BigDecimal(double), which keeps the exact binary value,
			// so both sides are converted the same way before manager.compare sees them.
			if (manager.compare(new BigDecimal(mVersion), new BigDecimal(manager.appVersion.doubleValue()))) {
				// The same entry as above is chosen again, to read its flags.
				String updateFlag = list.get(list.get(0).getPlant().equals("1") ? 0 : 1).getForcedUpdate();
				String forcedFlag = list.get(list.get(0).getPlant().equals("1") ? 0 : 1).getZdorsd();
				// When both flags are "0", no dialog is shown, and only a log line is written.
				if (forcedFlag.equals("0") && updateFlag.equals("0")) {
					LogUtil.log("OFF", "自动不提示");
				}
				else {
					manager.showNoticeDialog(manager.apkUrl, manager.mContext.getString(R.string.soft_updating), manager.msgInfo, manager.btnText, forcedFlag, updateFlag);
				}
			}
			else {
				// The preference store gets VERSION_UPDATE set to "newVersion", and then the store
				// is closed.
				manager.rms.put("VERSION_UPDATE", "newVersion");
				manager.rms.close();

				// The toast appears only when the manager's states flag is set.
				if (manager.states) {
					Toast.makeText(manager.mContext, R.string.soft_update_no, Toast.LENGTH_LONG).show();
				}
			}
			break;
		case 1:
			// The value set here is the percentage that UpdateTask last wrote to manager.progress.
			manager.mProgress.setProgress(manager.progress);
			break;
		case 2:
			manager.installApk();
			break;
		case 3:
			String url = (String) msg.obj;
			manager.showDownloadDialog(url, manager.mContext.getString(R.string.soft_downloading), "");
			break;
		}
	}

}
