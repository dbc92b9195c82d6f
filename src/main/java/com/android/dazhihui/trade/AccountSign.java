/*
 * Shows an account signing form prefilled from a string array passed in the launching intent, lets
 * the user edit the contact and bank fields, and submits them as a 12296 trade request. init fills
 * the views and attaches both button listeners. send12296 sends the current view contents under
 * request id 2, which httpCompleted answers with either the server's error or its returned message
 * before quitting.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

/**账户签约委托界面*/
public class AccountSign extends WindowsManager {
	TextView tv_jjdm;// 基金代码
	TextView tv_jjmc;// 基金名称
	private TextView tv_khqc;// 客户全称
	private TextView tv_djgs;// 对接公司
	private TextView tv_zjzh;// 资金账号
	private TextView tv_sfz;// 身份证号码
	private EditText et1;// 邮政编码
	private EditText et2;// 联系地址
	EditText et3;// 开户银行
	EditText et4;// 银行帐号
	EditText et5;// 联系电话
	private Button btn1;
	private Button btn2;
	/**
	 * When the array is present it must hold at least 13 entries, since init reads indexes 2 to 11
	 * and send12296 reads index 12; when the intent carries no array, data stays null and every
	 * prefilled view is left empty.
	 */
	private String[] data;// 前页面得到的数据 0资产账号、1交易账户、2基金代码、3基金名称、

	// 4对接公司 、 5客户全称、6证件号码、7邮政编码、8联系地址、9开户银行、10银行帐号、11联系电话、12委托日期 、13委托编号

	@Override
	public void init() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			data = bundle.getStringArray("data");
		}
		screenId = 3164;
		setContentView(R.layout.account_sign_layout);
		setTradeTitle("账户签约");

		tv_jjdm = (TextView) this.findViewById(R.id.tv_jjdm);
		if (data != null) {
			tv_jjdm.setText(data[2]);
		}
		tv_jjmc = (TextView) this.findViewById(R.id.tv_jjmc);
		if (data != null) {
			tv_jjmc.setText(data[3]);
		}
		tv_djgs = (TextView) this.findViewById(R.id.tv_djgs);
		if (data != null) {
			tv_djgs.setText(data[4]);
		}
		tv_khqc = (TextView) this.findViewById(R.id.tv_khqc);
		if (data != null) {
			tv_khqc.setText(data[5]);
		}
		tv_zjzh = (TextView) this.findViewById(R.id.tv_zjzh);
		// The capital account shown comes from the login state, not from the passed array, so
		// index 0 of data is never displayed.
		if (com.android.dazhihui.trade.TradeLogin.LoginAccount != null) {
			tv_zjzh.setText(com.android.dazhihui.trade.TradeLogin.LoginAccount);
		}
		tv_sfz = (TextView) this.findViewById(R.id.tv_sfz);
		if (data != null) {
			tv_sfz.setText(data[6]);
		}
		
		et1 = (EditText) findViewById(R.id.as_et1);
		if (data != null) {
			et1.setText(data[7]);
		}
		et2 = (EditText) findViewById(R.id.as_et2);
		if (data != null) {
			et2.setText(data[8]);
		}
		et3 = (EditText) findViewById(R.id.as_et3);
		if (data != null) {
			et3.setText(data[9]);
		}
		et4 = (EditText) findViewById(R.id.as_et4);
		if (data != null) {
			et4.setText(data[10]);
		}
		et5 = (EditText) findViewById(R.id.as_et5);
		if (data != null) {
			et5.setText(data[11]);
		}

		btn1 = (Button) findViewById(R.id.as_bt1);
		btn1.setOnClickListener(new AccountSignSubmitListener(this));
		btn2 = (Button) findViewById(R.id.as_bt2);
		btn2.setOnClickListener(new AccountSignFinishClickListener(this));
	}

	@Override
	public void httpCompleted(Response response) {
		// This local array holds the response packs and hides the string array field for the rest
		// of the method.
		TradePack[] data = response.getTradePack();
		switch (response.getTradeRequestId()) {
		// Replies with id -1369 are ignored.
		case -1369:
			break;
		default:
			if (data == null) {
				showMessage("　　网络连接异常！");
			} else {
				// Only the first pack is read; a null pack array is reported as a network failure
				// instead.
				DataHolder holder = DataHolder.getFrom(data[0].getData());
				if (response.getTradeRequestId() == 2)// 提交委托返回
				{
					if (!holder.isOK()) {
						showMessage(holder.getMessage());
					}
					if (holder.isOK()) {
						// On success the text of field 1208 in row 0 is shown through
						// showMessageQuit; if that field is absent nothing is shown at all.
						String message = holder.getString(0, "1208");
						if (message != null) {
							showMessageQuit(message);
						}
					}
				}
			}
			break;
		}
	}

	@Override
	public void httpException(Exception e) {
	}

	@Override
	public void showToast(int i) {
		// Only code 0 produces the incomplete-account-information message; other codes are
		// ignored.
		if (i == 0) {
			showMessage( "   您的开户信息不完整，请到开户营业部填写完整相关个人开户信息!");
		}
	}

	// 12296 提交委托
	public void send12296() {
		// The date sent as field 1115 is index 12 of the passed array, or an empty string when no
		// array was passed.
		String zcrq = "";
		if (data != null)
			zcrq = data[12];
		DataHolder holder;
		holder = TradeHelper
				.getDataHolder("12296")
				.setString("1090", tv_jjdm.getText().toString())
				.setString("1115", zcrq)
				.setString("1026", "0")
				.setString("1737", et5.getText().toString())// 联系电话
				.setString("2002", et3.getText().toString()) // 开户银行
				.setString("1025", et4.getText().toString()); // 银行帐号
		TradePack[] pack = new TradePack[1];
		pack[0] = new TradePack(holder.getData());
		Request request = new Request(pack, 21000, screenId);
		// Request id 2 is what httpCompleted matches to treat the reply as the submit result.
		sendRequest(request, 2);
	}

	@Override
	public void clean() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void update() {

	}

	@Override
	public void onOptionMenuSelect(int itemId) {

	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}
}
