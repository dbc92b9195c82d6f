/*
 * A worker thread whose mode selects one of three jobs. Mode 0 records the storage state and posts
 * the version list to the manager's handler as what 0. Mode 2 resets cancelUpdate, records the
 * storage state and posts the apk url as what 3. Mode 1 downloads the apk into CloudTrade.apk,
 * posting progress as what 1 and completion as what 2, which are the codes UpdateHandler acts on.
 * Mode 1 reads manager.sdState, so mode 0 or mode 2 must have run first.
 */
package com.android.dazhihui.util;

import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

class UpdateTask extends Thread {
	final UpdateManager manager;
	private final int mode;
	private final List list;
	private final String apkUrl;

	UpdateTask(UpdateManager manager, int mode, List list, String apkUrl) {
		this.manager = manager;
		this.mode = mode;
		this.list = list;
		this.apkUrl = apkUrl;
	}

	@SuppressWarnings({ "resource" })
	@Override
	public void run() {
		super.run();
		switch (mode) {
		case 0:
			manager.sdState = Environment.getExternalStorageState();
			Message msg = manager.handler.obtainMessage(0);
			msg.obj = list;
			manager.handler.sendMessage(msg);
			break;
		case 1:
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				// If sdState were still null here, equals would throw a NullPointerException
				// before the try could catch it.
				if (manager.sdState.equals(Environment.MEDIA_MOUNTED)) {
					manager.mSavePath = Environment.getExternalStorageDirectory().getPath() + File.separator + manager.fileChildPath + File.separator + "WindCloud" + File.separator;
				}
				else {
					// When external storage is not mounted, the file goes under the app's private
					// data directory.
					manager.mSavePath = "/data/data/" + manager.mContext.getPackageName() + File.separator + manager.fileChildPath + File.separator + "WindCloud" + File.separator;
				}

				URL url = new URL(apkUrl);
				// 创建连接
				conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				// The length is -1 when the server sends no content length. In that case the
				// progress is never recalculated.
				int length = conn.getContentLength();
				// 创建输入流
				is = conn.getInputStream();

				File file = new File(manager.mSavePath);
				// 判断文件目录是否存在
				if (!file.exists()) {
					// mkdir creates only the last directory, so the parent path must already
					// exist.
					file.mkdir();
				}
				File apkFile = new File(manager.mSavePath, "CloudTrade.apk");
				fos = new FileOutputStream(apkFile);
				int count = 0;
				byte[] buffer = new byte[1024];
				while (true) {
					// Closing the download dialog is how a download gets cancelled, because
					// cancelUpdate is rewritten from the dialog state on every pass.
					if (manager.mDownloadDialog.isShowing()) {
						manager.cancelUpdate = false;
					}
					else {
						manager.cancelUpdate = true;
					}
					int numread = is.read(buffer);
					count += numread;

					// 计算进度条的当前位置
					if (length > 0) {
						// With 512,000 bytes read of 1,024,000, this gives (512000/1024000)*100,
						// which is 50.
						manager.progress = (int) (((float) count / length) * 100);
					}
					// 更新进度条
					manager.handler.sendEmptyMessage(1);

					// 下载完成
					if (numread <= 0) {
						// The end of the stream is signalled by a read of -1 or 0, and then the
						// installer is triggered through what 2.
						manager.handler.sendEmptyMessage(2);
						break;
					}
					// 写入文件
					fos.write(buffer, 0, numread);

					// The check comes after the chunk is written, so a cancelled download leaves a
					// partial file on disk.
					if (manager.cancelUpdate) {
						break;
					}
				}
				fos.close();
				is.close();
			}
			catch (MalformedURLException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			finally {
				if (fos != null) {
					try {
						fos.close();
					}
					catch (IOException ignored) {
					}
				}
				if (is != null) {
					try {
						is.close();
					}
					catch (IOException ignored) {
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
			// The dialog is dismissed after every mode-1 run, whether the download finished, was
			// cancelled or failed with an exception.
			manager.mDownloadDialog.dismiss();
			break;
		case 2:
			// cancelUpdate is reset before the dialog opens, so an earlier cancel does not stop
			// the next download.
			manager.cancelUpdate = false;
			manager.sdState = Environment.getExternalStorageState();
			Message msgShow = manager.handler.obtainMessage(3);
			msgShow.obj = apkUrl;
			manager.handler.sendMessage(msgShow);
			break;
		}
	}
}
