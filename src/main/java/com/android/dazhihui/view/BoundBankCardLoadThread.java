/*
 * Runs one loading job off the UI thread and hands the result to the owning screen's handler. The
 * job number becomes the message's what code: 0 posts the parsed bank list, 1 posts the parsed
 * province list, and 2 posts an empty message.
 */
package com.android.dazhihui.view;

import android.os.Message;

import java.util.List;

/**
 * 加载银行卡数据
 * @see BoundBankCardScreen#parseBanksData()
 * @see BoundBankCardScreen#parseProvinceData()
 * 
 *
 */
class BoundBankCardLoadThread extends Thread {

	final BoundBankCardScreen screen;
	
	private final int which;

	/**
	 * 构造器
	 * 
	 * @param which 0 banks; 1 province; 2 empty message 2
	 */
	BoundBankCardLoadThread(BoundBankCardScreen screen, int which) {
		super();
		this.screen = screen;
		this.which = which;
	}

	@Override
	public void run() {
		super.run();
		// If parsing throws, the stack trace is printed and no message is sent, so the screen gets
		// no reply for that job. Any other job number does nothing.
		switch (which) {
		case 0:
			try {
				List list = screen.parseBanksData();
				Message msg = screen.mHandler.obtainMessage(0, list);
				screen.mHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				List list = screen.parseProvinceData();
				Message msg = screen.mHandler.obtainMessage(
						1, list);
				screen.mHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			screen.mHandler.sendEmptyMessage(2);
			break;
		default :
			break;
		}
	}
}
