/*
 * Menu screen whose list contents come from a chain of trade requests. init reads bizType from the
 * intent's "type" extra, and goToList sends sendAgent (reply id 2); that reply sets the shared
 * static state (AgentFlag, index, str1, amounts, dates) and builds the list, except that an opened
 * state under bizType 30572 first sends sendAgent2 (id 4), whose reply builds the list instead.
 * The cancel path sendAgentclosed (id 3) leads, for 30572, to sendAgentclosed2 (id 5), and
 * successful replies call init again to reload the list. Because the state fields are static they
 * outlive this instance, and setting AgentChange makes the next update() re-query.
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

/**
 * bizType, read from the "type" extra, picks the layout: 30571 and 30572 build different lists and
 * any other value leaves the list data null.
 */
public class WithDrawMenu extends WindowsManager {

	/**
	 * 取款操作界面
	 */
	int bizType = 0;
	/**
	 * Set when sendAgent's reply has no rows and cleared again by the sendAgent2 reply.
	 */
	boolean FisrtAgentFlag = false;
	public static boolean AgentFlag = false;
	public static boolean AgentChange = false;
	/**
	 * 0 when the state is opened and 1 otherwise; it is passed to ExpandableChildAdapter and reset
	 * to 1 after a 30572 cancel.
	 */
	public static int index = 1;
	public static String str1 = "代理委托开通";
	/**
	 * moneyTreasure1 comes from field 1737 and feeds the 30571 list; moneyTreasure2 comes from
	 * field 2384, feeds the 30572 list and is sent back by sendAgentclosed2.
	 */
	public static String moneyTreasure1 = "";
	public static String moneyTreasure2 = "";
	public static String startDate = "";
	public static String endDate = "";
	ListView listView;
	/**
	 * Set by goToList so that the onResume right after creation does not send a second sendAgent.
	 */
	private boolean isCreate;
	ExpandableChildAdapter adapter;

	public void goToList() {
		// Runs on every init, including the reloads triggered by replies 3 and 5, so the layout
		// and list are rebuilt each time.
		screenId = 30631;
		setContentView(R.layout.trademenu_layout);
		listView = (ListView) findViewById(R.id.TradeMenu_ListView);
		isCreate = true;
		this.sendAgent();
		super.setTradeTitle("预约取款");
	}

	// 签署
	private void goToSign() {
		// Opens ESign2 with TYPE "2", AGENT true and the current bizType as extras.
		Bundle bundle = new Bundle();
		bundle.putString("TYPE", "2");
		bundle.putBoolean("AGENT", true);
		bundle.putInt("type", bizType);
		changeTo(ESign2.class, bundle);
	}

	// 确认对话框
	private void isConfirm() {
		new AlertDialog.Builder(this)
				.setTitle("代理委托取消")
				.setMessage("你确定要取消代理委托吗？")
				.setPositiveButton(R.string.confirm,
						new WithDrawCloseConfirmListener(this))
				.setNegativeButton(R.string.cancel,
						new WithDrawNoOpClickListener(this)).show();
	}

	public void promptTrade(String msg) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
				.setPositiveButton(R.string.confirm, null).show();
	}

	@Override
	public void clean() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void httpCompleted(Response response) {
		TradePack[] tradePack = response.getTradePack();
		Toast toast;
		switch (response.getTradeRequestId()) {
		// Replies with id -1369 are ignored.
		case -1369:
			break;
		default:
			if (tradePack == null) {
				return;
			}
			DataHolder dataHolder = DataHolder.getFrom(tradePack[0].getData());
			// Reply 3 shows field 1208 even after the failure toast and carries on: 30572 chains
			// into sendAgentclosed2 and resets index to 1, other types reload through init.
			if (response.getTradeRequestId() == 3) {
				if (!dataHolder.isOK()) {
					toast = Toast.makeText(this, dataHolder.getMessage(),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				toast = Toast.makeText(this, dataHolder.getString(0, "1208"),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				if (bizType == 30572) {
					sendAgentclosed2();
					index = 1;
					adapter.notifyDataSetChanged();
				} else {
					init();
				}
			}
			// Reply 5 stops after a failure toast; on success it shows field 1208 and reloads the
			// whole screen through init.
			if (response.getTradeRequestId() == 5) {
				if (!dataHolder.isOK()) {
					toast = Toast.makeText(this, dataHolder.getMessage(),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				toast = Toast.makeText(this, dataHolder.getString(0, "1208"),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				init();
			}
			if (response.getTradeRequestId() == 4) {
				if (!dataHolder.isOK()) {
					toast = Toast.makeText(this, dataHolder.getMessage(),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				// Reply 4 marks the state as opened whatever isOK says, then copies amount and
				// dates from the first row, or clears them when there are no rows.
				int count = dataHolder.getRowCount();				
				AgentFlag = true;
				FisrtAgentFlag = false;
				index = 0;
				str1 = "已开通";
				if(count>0){
					 String amount = dataHolder.getString(0, "2384");
					 // Example: a returned amount of ".00" is shown as "0.00"; any other value is
					 // only trimmed.
					 if (".00".equals(amount.trim()))
                           amount = "0.00";
	               moneyTreasure2 = amount.trim();
	               startDate = dataHolder.getString(0, "1022");
	               endDate = dataHolder.getString(0, "1023");
				}else{
					 moneyTreasure2 = "";
					 startDate = "";
                     endDate = "";
				}
				
				String dateRange;
				String[] values3 = null;
				// The range reads "start - end" only when both dates are non-empty, otherwise it
				// is blank; for bizType other than 30572 values3 stays null.
				if (bizType == 30572) {
					if (startDate != null && !"".equals(startDate)
							&& endDate != null && !"".equals(endDate))
						dateRange = startDate + " - " + endDate;
					else
						dateRange = "";
					values3 = new String[] {
							"预约取款设置    " + moneyTreasure2,
							"预约取款时间    " + dateRange };
				}
				adapter = new ExpandableChildAdapter(this, this, values3, index);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new WithDrawMenuItemClickListener(this));
			}
			if (response.getTradeRequestId() == 2) {
				if (!dataHolder.isOK()) {
					toast = Toast.makeText(this, dataHolder.getMessage(),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				String agentState = null;
				String[] values2 = null;
				// With rows, field 1739 gives the state and 1737 the amount; no rows is treated as
				// a first-time case, which clears every amount and date and raises FisrtAgentFlag.
				if (dataHolder.getRowCount() > 0) {
					agentState = dataHolder.getString(0, "1739").trim();

					if (dataHolder.getString(0, "1737") != null)
						moneyTreasure1 = dataHolder.getString(0, "1737")
								.trim();

					if (moneyTreasure1.equals(".00"))
						moneyTreasure1 = "0.00";

					if ("已开通".equals(agentState)) {
						AgentFlag = true;
						index = 0;
						str1 = "已开通";
						// This break leaves the switch, so no list is built here; the reply to
						// sendAgent2 (id 4) builds it with the amounts and dates.
						if (bizType == 30572) {
							sendAgent2();
							break;
						}						
					} else {
						AgentFlag = false;
						index = 1;
						str1 = "代理委托开通";
						moneyTreasure1 = "";
						moneyTreasure2 = "";
						startDate = "";
						endDate = "";
					}
				} else {
					moneyTreasure1 = "";
					moneyTreasure2 = "";
					FisrtAgentFlag = true;
					index = 1;
					str1 = "代理委托开通";
					startDate = "";
					endDate = "";
				}
				// 30571 lists four entries with str1 first, 30572 lists the amount row and the
				// date-range row, and any other bizType leaves values2 null.
				if (bizType == 30571) {// 代理委托
					values2 = new String[] {str1, "代理委托取消",
							"预留金额设置    " + moneyTreasure1, "代理委托撤单" };
				} else if (bizType == 30572) {// 预约取款
					String dateRange;
					if (startDate != null && !"".equals(startDate)
							&& endDate != null && !"".equals(endDate))
						dateRange = startDate + " - " + endDate;
					else
						dateRange = "";
					values2 = new String[] {
							"预约取款设置    " + moneyTreasure2,
							"预约取款时间    " + dateRange };
				}
				adapter = new ExpandableChildAdapter(this, this, values2, index);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new WithDrawMenuItemClickListener(this));
			}
		}
	}

	@Override
	public void httpException(Exception exception) {

	}

	@Override
	public void init() {
		Bundle bundle = getIntent().getExtras();
		// Missing extras keep the previous bizType.
		if (bundle != null) {
			bizType = bundle.getInt("type", 0);
		}
		goToList();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen; false is returned for every key, so the event is never marked
		// as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
        return false;
    }

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int item) {

	}

	@Override
	public void onResume() {
		// The first resume after goToList is skipped because goToList already sent the query;
		// later resumes refresh the list.
		if (!isCreate)
			this.sendAgent();
		isCreate = false;
		super.onResume();
	}

	public void sendAgent() {
		DataHolder dataHolder = TradeHelper.getDataHolder("12216");
		// Field 6013 is 1 for bizType 30572 and 0 otherwise; the reply arrives as id 2.
		if (bizType == 30572) {
			dataHolder.setInt("6013", 1);
		} else {
			dataHolder.setInt("6013", 0);
		}
		TradePack[] tradePack = new TradePack[1];
		tradePack[0] = new TradePack(dataHolder.getData());
		Request request = new Request(tradePack, 21000,
				screenId);
		sendRequest(request, 2);
	}

	public void sendAgent2() {
		// Request 12646 carries no extra fields; the reply arrives as id 4.
		DataHolder dataHolder = TradeHelper.getDataHolder("12646");
		TradePack[] tradePack = new TradePack[1];
		tradePack[0] = new TradePack(dataHolder.getData());
		Request request = new Request(tradePack, 21000,
				screenId);
		sendRequest(request, 4);
	}

	public void sendAgentclosed() {
		// Sends 1026 "0" and an empty 1737; for 30572 it also sets 6013 to 1 and 1019 from
		// getAccountByType("2"), falling back to an empty string when that returns null.
		DataHolder dataHolder = TradeHelper.getDataHolder("12212");
		dataHolder.setString("1026", "0");
		dataHolder.setString("1737", "");
		if (bizType == 30572) {
			dataHolder.setInt("6013", 1);
			String account = TradeHelper.getAccountByType("2");
			if (account != null)
				dataHolder.setString("1019", account);
			else
				dataHolder.setString("1019", "");
		} else {
			dataHolder.setInt("6013", 0);
		}
		TradePack[] tradePack = new TradePack[1];
		tradePack[0] = new TradePack(dataHolder.getData());
		Request request = new Request(tradePack, 21000,
				screenId);
		sendRequest(request, 3);

	}
	
	   public void sendAgentclosed2()
	   {
	       // With no stored amount there is nothing to send, so the screen just reloads; otherwise
	       // the stored amount and dates go out with 1026 "0", and the reply arrives as id 5.
	       if ((moneyTreasure2 == null) || ("".equals(moneyTreasure2.trim())))
	       {
	         init();
	       }
	       else
	       {
	         DataHolder dataHolder = TradeHelper.getDataHolder("12644");
	         dataHolder.setString("1026", "0");
	         dataHolder.setString("2384", this.moneyTreasure2);
	         dataHolder.setString("1022", this.startDate);
	         dataHolder.setString("1023", this.endDate);
		     TradePack[] tradePack = new TradePack[1];
		     tradePack[0] = new TradePack(dataHolder.getData());
		     Request request = new Request(tradePack, 21000,
				screenId);
		     sendRequest(request, 5);
	       }
	   }


	public void setTitle() {
		super.setTitle("预约取款");
	}

	@Override
	public void showToast(int what) {
		Toast toast;
		// Only what 0 shows a message; any other value does nothing.
		if (what == 0) {
			toast = Toast.makeText(this, "您为首次开通代理委托，请登陆富易、富通进行开通",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	@Override
	public void update() {
		// AgentChange is a static one-shot flag: the next update() re-queries and then clears it.
		if (AgentChange) {
			sendAgent();
			AgentChange = false;
		}

	}
}
