/*
 * Screen for opening the agent-entrustment service. init queries the current status (tag 1), fills
 * the reserved-amount field from the reply and mirrors the status into AgentMenu's static fields.
 * sendAgentOpen sends the opening request (tag 2). When it succeeds, httpCompleted marks AgentMenu
 * as opened, sets AgentChange so the menu re-queries, and closes this screen. When bizType is
 * 30572 the amount field is hidden and the account of type "2" is sent instead of an amount.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

public class AgentOpen extends WindowsManager {

	EditText et1;
	private String[] account;
	private TextView tx1;
	/**
	 * Read from the intent extra "type", as in AgentMenu.
	 */
	int bizType = 0;

	@Override
	public void init() {
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			bizType = b.getInt("type", 0);
		}

		this.screenId = 30641;
		this.setContentView(R.layout.agentopen_layout);

		super.setTradeTitle("代理委托开通");
		tx1 = (TextView) findViewById(R.id.tx2);
		et1 = (EditText) findViewById(R.id.et1);
		if (bizType == 30572)
		{
			// No reserved amount is entered for 30572, so its label and field are hidden.
			tx1.setVisibility(View.GONE);
			et1.setVisibility(View.GONE);
		} else
		tx1.setText("预留金额");

		Button btm = (Button) findViewById(R.id.btn);
		// The button's listener is AgentOpenClickListener; isConfirm's confirm button uses
		// AgentOpenConfirmListener.
		btm.setOnClickListener(new AgentOpenClickListener(this));
		sendAgent();
	}


	final void isConfirm() {
		new AlertDialog.Builder(this)
				.setTitle("代理委托开通")
				.setMessage("你确定要开通代理委托吗？")
				.setPositiveButton(R.string.confirm,
						new AgentOpenConfirmListener(this))
				.setNegativeButton(R.string.cancel, new AgentOpenCancelListener(this)).show();
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int item_id) {

	}

	@Override
	public void update() {


	}

	@Override
	public void showToast(int cmd) {
		// Only cmd 0 shows a message: that the reserved amount must be filled in.
		if (cmd == 0) {
			Toast toast = Toast.makeText(this, "　　预留资金必须填写。",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}

	@Override
	public void clean() {


	}

	@Override
	public void destroy() {


	}

	public void httpCompleted(Response response) {
		TradePack[] packs = response.getTradePack();
		if (response.getTradeRequestId() == -1369)
			return;
		if (packs == null)
			return;
		DataHolder holder = DataHolder.getFrom(packs[0].getData());

		if (response.getTradeRequestId() == 2) {
			if (! holder.isOK()) {
				Toast toast = Toast.makeText(this, holder.getMessage(),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			// The amount and the opened state are copied only if the menu did not already consider
			// the service opened; AgentChange makes AgentMenu.update re-query.
			if (! AgentMenu.AgentFlag) {
				AgentMenu.moneyTreasure1 = et1.getText().toString();
				AgentMenu.AgentChange = true;
				AgentMenu.AgentFlag = true;
				AgentMenu.index = 0;
				AgentMenu.str1 = "已开通";
			}
			Toast toast = Toast.makeText(this, holder.getString(0, "1208"),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			// The toast uses field 1208 of the first row, and the screen then closes.
			this.finish();
		}

		if (response.getTradeRequestId() == 1) {
			if (! holder.isOK()) {
				Toast toast = Toast.makeText(this, holder.getMessage(),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			// As in AgentMenu, a failed reply still falls through to the row handling.
			int rows = holder.getRowCount();
			if (rows > 0) {
				String status = holder.getString(0, "1739");
				String mon = holder.getString(0, "1737");
				// Unlike AgentMenu, the value is not trimmed first, so only an exact ".00" becomes
				// "0.00".
				String m1 = ".00".equals(mon) ? "0.00" : mon;
				et1.setText(m1);
				// The status is only read when at least one row exists; with no rows the shared
				// menu state is left as it was.
				if (status != null && "已开通".equals(status.trim())) {
					AgentMenu.AgentFlag = true;
					AgentMenu.index = 0;
					AgentMenu.str1 = "已开通";
				} else {
					AgentMenu.AgentFlag = false;
					AgentMenu.index = 1;
					AgentMenu.str1 = "代理委托开通";
				}
			}
		}
	}

	public void sendAgent() {
		DataHolder dh = TradeHelper.getDataHolder("12216");
		if (bizType == 30572) {
			dh.setInt("6013", 1);
		} else {
			dh.setInt("6013", 0);
		}
		TradePack[] pack = new TradePack[] { new TradePack(dh.getData()) };
		sendRequest(new Request(pack, 21000, screenId), 1);
	}

	public void sendAgentOpen() {
		DataHolder dh = TradeHelper.getDataHolder("12212").setString("1026",
				"1");
		if (bizType == 30572) {
			dh.setInt("6013", 1);
			dh.setString("1737", "");
			String faccount = TradeHelper.getAccountByType
					("2");
			if (faccount != null) {
				dh.setString("1019", faccount);
			} else {
				dh.setString("1019", "");
			}
		} else {
			dh.setInt("6013", 0);
			// For other types the entered text is sent as-is in field 1737.
			dh.setString("1737", et1.getText().toString());
		}
		TradePack[] pack = new TradePack[] { new TradePack(dh.getData()) };
		sendRequest(new Request(pack, 21000, screenId), 2);
	}

	public void httpException(Exception e) {

	}

}
