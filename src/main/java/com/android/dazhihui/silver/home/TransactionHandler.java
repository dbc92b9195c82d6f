/*
 * Handler that turns transaction records into the table arrays of the detail screen and pushes
 * them to transfer_out_layout. Message what 0 carries a List of Translation; what 1 carries an
 * error text that is shown as a toast.
 */
package com.android.dazhihui.silver.home;

import android.os.Handler;
import android.os.Message;

import com.android.dazhihui.vo.Translation;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 交易Handler
 * 
 * 
 */
class TransactionHandler extends Handler {

	final TransactionDetailScreen screen;
	
	/**构造函数*/
	TransactionHandler(TransactionDetailScreen screen){
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			List<Translation> data = (List<Translation>) msg.obj;
			// Both arrays are sized rows by header count, and columns 0 to 4 are written below, so
			// headers needs at least five entries.
			screen.data = new String[data.size()][screen.headers.length];
			screen.colors = new int[data.size()][screen.headers.length];
			// 数据转换到界面显示格式
			for (int i = 0; i < data.size(); i++) {
				// createDate is expected to hold a date and a time separated by a space; the first
				// part fills column 0 and the second fills column 1.
				String[] finalCreateTiem = data.get(i).getCreateDate().split(
						" ");
				screen.data[i] = new String[screen.headers.length];
				screen.colors[i] = new int[screen.headers.length];
				for (int j = 0; j < screen.headers.length; j++) {
					// Every cell is drawn in opaque black.
					screen.colors[i][j] = 0xFF000000;
				}
				screen.data[i][0] = finalCreateTiem[0];// 日期
				screen.data[i][1] = finalCreateTiem[1];// 时间
				// Operate type "0" is shown as incoming; any other value is shown as outgoing.
				if (data.get(i).getOperateType().equals("0")) {
					screen.data[i][2] = "进账";
				} else {
					screen.data[i][2] = "出账";
				}
				String formatOne = data.get(i).getBeanQuantity();
				DecimalFormat df = new DecimalFormat("0.00");
				// The quantity is reformatted to two decimals, e.g. "12.5" becomes "12.50".
				String finalSize = df.format(Double.parseDouble(formatOne));
				screen.data[i][3] = finalSize;// 数量
				// Reason codes 5 to 15 map to fixed descriptions; any other code leaves column 4
				// null.
				switch (Integer.parseInt(data.get(i).getReason())) {
				case 5:
					screen.data[i][4] = "人民币充值到智慧豆";
					break;
				case 6:
					screen.data[i][4] = "智慧豆入金白银微操盘";
					break;
				case 7:
					screen.data[i][4] = "白银豆出金到智慧豆";
					break;
				case 8:
					screen.data[i][4] = "白银豆盈利部分出金到智慧贝";
					break;
				case 9:
					screen.data[i][4] = "智慧贝兑换成智慧豆";
					break;
				case 10:
					screen.data[i][4] = "财务手工调整智慧豆";
					break;
				case 11:
					screen.data[i][4] = "财务手工调整智慧贝";
					break;
				case 12:
					screen.data[i][4] = "完成任务，赠送智慧豆";
					break;
				case 13:
					screen.data[i][4] = "ETS比特币柜台出金智慧贝";
					break;
				case 14:
					screen.data[i][4] = "智慧贝到ETS比特币柜台";
					break;
				case 15:
					screen.data[i][4] = "云操盘任务奖励";
					break;
				default:
					break;
				}
			}
			screen.transfer_out_layout.setAllLength(data.size());
			screen.transfer_out_layout.setData(1, screen.data, screen.colors);
			break;
		case 1:
			screen.showToast((String) msg.obj);
			break;
		default:
			break;
		}

	}

}
