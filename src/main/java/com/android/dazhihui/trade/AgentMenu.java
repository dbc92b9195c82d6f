/*
 * Shows the agent-entrustment menu. It queries the current status from the server, and
 * httpCompleted turns each tagged reply into list items, shared static state and follow-up
 * requests. Requests are tagged 2 (status query), 4 (second query, sent only when bizType is
 * 30572), 3 (cancel) and 5 (second cancel for 30572), and the reply handler branches on that tag.
 * The static fields are also read and written by AgentOpen, so an opening made there is picked up
 * here through AgentChange and update. A successful cancel ends by calling init, which rebuilds
 * the list from a fresh query.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

public class AgentMenu extends WindowsManager {
	AgentMenuAdapter adapter;
	/**
	 * Shared with AgentOpen; set true when a status reply reports the literal '已开通'.
	 */
	public static boolean AgentFlag = false;
	/**
	 * Set by AgentOpen after a successful opening; update consumes it.
	 */
	public static boolean AgentChange = false;
	/**
	 * Handed to AgentMenuAdapter: 0 when opened, 1 when not, always set together with str1.
	 */
	public static int index = 1;
	boolean FisrtAgentFlag = false;
	ListView listView;
	private boolean isCreate;
	public static String str1 = "代理委托开通";
	/**
	 * Amount from field 1737 of the tag-2 reply, shown in the third item of the 30571 list.
	 */
	public static String moneyTreasure1 = "";
	/**
	 * moneyTreasure2 and the two dates come from the tag-4 reply and are sent back by
	 * sendAgentclosed2.
	 */
	public static String moneyTreasure2 = "";
	public static String startDate = "";
	public static String endDate = "";
	/**
	 * Read from the intent extra "type"; 30572 selects the two-step query and cancel flow, and
	 * 30571 the four-item list.
	 */
	int bizType = 0;

	public void init() {
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			bizType = b.getInt("type", 0);
		}
		goToList();
	}

	public void setTitle() {
		this.setTitle("代理委托");
	}
	public void update() {
		if (AgentChange) {
			sendAgent();
			// Cleared after sending, so one change made in AgentOpen causes only one re-query.
			AgentChange = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Back closes the screen; no key is reported as consumed.
		return false;
	}


	public void goToList() {
		// screenId is passed with every Request this screen sends.
		this.screenId = 30631;
		this.setContentView(R.layout.trademenu_layout);
		listView = (ListView) findViewById(R.id.TradeMenu_ListView);
		// Set only before the first query (no adapter yet) so that the onResume following
		// creation does not send a second identical sendAgent.
		isCreate = adapter == null;
		sendAgent();
		super.setTradeTitle("代理委托");
	}

	public void promptTrade(String message) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
									 .setPositiveButton(R.string.confirm, null)
									 .show();
	}

	final void goToSign() {
		Bundle b = new Bundle();
		b.putString("TYPE", "2");
		b.putBoolean("AGENT", true);
		b.putInt("type", bizType);
		changeTo(ESign2.class, b);
	}

	public void httpCompleted(Response response) {
		TradePack[] packs = response.getTradePack();
		// Replies tagged -1369 and replies without packs are dropped; only the first pack is read.
		if (response.getTradeRequestId() == -1369)
			return;
		if (packs == null)
			return;
		DataHolder holder = DataHolder.getFrom(packs[0].getData());
		String date = "";
		if (response.getTradeRequestId() == 3) {
			if (! holder.isOK()) {
				Toast toast = Toast.makeText(this, holder.getMessage(),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			Toast toast = Toast.makeText(this, holder.getString(0,"1208"),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			// For 30572 the second cancel step follows; the other types just reload through init.
			if (bizType == 30572)
			{
				sendAgentclosed2();
				AgentMenu.index = 1;
				// Resets the first item to the not-opened index before the list is rebuilt.
				adapter.notifyDataSetChanged();
			} else
			{
				init();
			}
		}
		if (response.getTradeRequestId() == 5) {
			if (! holder.isOK()) {
				Toast toast = Toast.makeText(this, holder.getMessage(),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			Toast toast = Toast.makeText(this, holder.getString(0, "1208"),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			init();
		}
		if (response.getTradeRequestId() == 4) {
			if (! holder.isOK()) {
				Toast toast = Toast.makeText(this, holder.getMessage(),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			// Runs even when the reply failed, so the list is still shown in the opened state.
			int rows = holder.getRowCount();
			this.AgentFlag = true;
			this.FisrtAgentFlag = false;
			index = 0;
			str1 = "已开通";
			if (rows > 0) {
				String mon = holder.getString(0, "2384");
				// A bare ".00" becomes "0.00", so " .00 " gives "0.00"; any other value is kept
				// and trimmed.
				String m1 = ".00".equals(mon.trim()) ? "0.00" : mon;
				moneyTreasure2 = m1.trim();
				startDate = holder.getString(0, "1022");
				endDate = holder.getString(0, "1023");
			} else {
				moneyTreasure2 = "";
				startDate = "";
				endDate = "";
			}
			String[] items = null;
			if (bizType == 30572)
			{
				if (startDate != null && ! "".equals(startDate)
						&& endDate != null && ! "".equals(endDate)) {
					date = startDate + " - " + endDate;
				}
				items = new String[] {str1, "代理委托取消"};
			}
			adapter = new AgentMenuAdapter(this, this, items, index);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AgentMenuItemClickListener(
					this));
		}

		if (response.getTradeRequestId() == 2) {
			if (! holder.isOK()) {
				Toast toast = Toast.makeText(this, holder.getMessage(),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			int rows = holder.getRowCount();
			if (rows > 0) {
				// Field 1739 is trimmed before it is compared with '已开通'.
				String status = holder.getString(0, "1739").trim();
				if (holder.getString(0, "1737") != null) {
					// If field 1737 is null, moneyTreasure1 keeps its previous value.
					moneyTreasure1 = holder.getString(0, "1737").trim();
				}
				if (moneyTreasure1.equals(".00"))
					moneyTreasure1 = "0.00";
				if ("已开通".equals(status)) {
					this.AgentFlag = true;
					index = 0;
					str1 = "已开通";
					if (bizType == 30572)
					{
						// For 30572 the list is not built here; the tag-4 reply supplies the
						// amount and dates and builds it.
						sendAgent2();
						return;
					}
				}
				else {
					this.AgentFlag = false;
					index = 1;
					str1 = "代理委托开通";
					moneyTreasure1 = "";
					moneyTreasure2 = "";
					startDate = "";
					endDate = "";
				}
			} else {
				// No row at all is treated as never opened and also sets FisrtAgentFlag.
				moneyTreasure1 = "";
				moneyTreasure2 = "";
				this.FisrtAgentFlag = true;
				index = 1;
				str1 = "代理委托开通";
				startDate = "";
				endDate = "";
			}
			String[] items = null;
			if (bizType == 30571)
			{
				// Example: an opened account with 1737 = ".00" shows the amount label followed by
				// "0.00" as the third item.
				items = new String[] { str1, "代理委托取消",
						"预留金额设置    " + moneyTreasure1, "代理委托撤单", };
			} else if (bizType == 30572)
			{
				if (startDate != null && ! "".equals(startDate)
						&& endDate != null && ! "".equals(endDate)) {
					date = startDate + " - " + endDate;
				}
				items = new String[] { str1, "代理委托取消"};
			}
			adapter = new AgentMenuAdapter(this, this, items, index);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AgentMenuItemClickListener(
					this));
		}
	}

	public void httpException(Exception e) {

	}

	public void sendAgent() {
		DataHolder dh = TradeHelper.getDataHolder("12216");
		if (bizType == 30572)
		{
			// Field 6013 is 1 for bizType 30572 and 0 otherwise, in this request and in the cancel
			// and open requests.
			dh.setInt("6013", 1);
		}
		else
		{
			dh.setInt("6013", 0);
		}
		TradePack[] pack = new TradePack[] { new TradePack(dh.getData()) };
		sendRequest(new Request(pack, 21000, screenId), 2);
	}

	public void sendAgent2() {
		DataHolder dh = TradeHelper.getDataHolder("12646");
		TradePack[] pack = new TradePack[] { new TradePack(dh.getData()) };
		sendRequest(new Request(pack, 21000, screenId), 4);
	}

	public void sendAgentclosed() {
		DataHolder dh = TradeHelper.getDataHolder("12212")
				.setString("1026", "0").setString("1737", "");
		if (bizType == 30572)
		{
			dh.setInt("6013", 1);
			String faccount = TradeHelper.getAccountByType("2");
			// A null account of type "2" is sent as an empty string.
			if (faccount != null) {
				dh.setString("1019", faccount);
			} else {
				dh.setString("1019", "");
			}
		} else {
			dh.setInt("6013", 0);
		}
		TradePack[] pack = new TradePack[] { new TradePack(dh.getData()) };
		sendRequest(new Request(pack, 21000, screenId), 3);
	}

	public void sendAgentclosed2() {
		// With no amount from the tag-4 reply there is nothing to cancel in the second step, so
		// the list is reloaded instead.
		if (moneyTreasure2 == null || "".equals(moneyTreasure2.trim())) {
			init();
		} else {
			DataHolder dh = TradeHelper.getDataHolder("12644")
					.setString("1026", "0").setString("2384", moneyTreasure2)
					.setString("1022", startDate).setString("1023", endDate);
			TradePack[] pack = new TradePack[] { new TradePack(dh.getData()) };
			sendRequest(new Request(pack, 21000, screenId), 5);
		}
	}

	public void onOptionMenuSelect(int item_id) {

	}


	public void onCreateOptionMenu(Menu menu) {

	}

	public void showToast(int cmd) {
		if (cmd == 0) {
			Toast toast = Toast.makeText(this,
					"您为首次开通代理委托，请登陆富易、富通进行开通",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public void clean() {

	}

	public void destroy() {

	}

	@Override
	public void onResume() {
		// Skipped only on the resume that follows the first goToList, which has already queried;
		// later resumes refresh the status.
		if (!isCreate) {
			sendAgent();
		}
		isCreate = false;
		super.onResume();
	}

	final void isConfirm() {
		// The confirm button hands off to AgentMenuCloseConfirmListener, and cancel uses
		// AgentMenuNoOpClickListener.
		new AlertDialog.Builder(this)
				.setTitle("代理委托取消")
				.setMessage("你确定要取消代理委托吗？")
				.setPositiveButton(R.string.confirm,
				new AgentMenuCloseConfirmListener(this))
				.setNegativeButton(R.string.cancel, new AgentMenuNoOpClickListener(this)).show();
	}
}
