/*
 * Shows a numbered menu for one of two lists, chosen by the screenId intent extra (30571 or
 * 30572), and sends the user to signing when a required flag is not set. init builds the list. It
 * then either requests function 12448 when TradeLogin's 1925 data is empty, or checks the cached
 * flag at once: "12" for 30571 and "11" for 30572. If the flag is not set, it switches to ESign2.
 * httpCompleted handles the 12448 or 12449 reply by caching its rows in TradeLogin and running the
 * same check.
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
import com.android.dazhihui.adapter.ChildMenuListAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

public class TreasureMenu extends WindowsManager {

	private String[] listName = null;
	private ListView listView;
	/**
	 * Both arrays are static and goToList rewrites their entries in place, so the numbering prefix
	 * stays for later instances of this screen.
	 */
	private static final String[] listTreasure1 = { "新开回购", "不再续做", "提前购回",
			"提前购回预约", "代理委托", "合约查询", "业务查询", "质押券查询", "交易权限申请" };// 天汇宝1号
	private static final String[] listTreasure2 = { "新开回购", "不再续做", "提前购回",
			"合约查询", "收益查询", "质押券查询", "委托查询", "大额提前购回预约", "交易权限申请",
			"代理委托", "预约取款" };// -----天汇宝2号
	public static String moneyTreasure1 = "";
	public static String moneyTreasure2 = "";
	public static String startDate = "";
	public static String endDate = "";
	ChildMenuListAdapter mAdapter;
	private AlertDialog alertDialog;
	private boolean FisrtAgentFlag = false;
	public static boolean AgentFlag = false;

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int menuId) {
	}

	@Override
	public void init() {
		// Precondition: the intent extras carry screenId 30571 or 30572, because goToList and
		// setTitle pick their content by it.
		screenId = this.getIntent().getExtras().getInt("screenId");
		goToList();
		// With no cached 1925 data, the flag is fetched first and checked in httpCompleted;
		// otherwise the cached flag is checked right away.
		if (TradeLogin.str_1925 == null || TradeLogin.str_1925.length == 0) {
			send12448();
		} else if (screenId == 30571 && !TradeLogin.getState1925("12")) {
			gotoSign();
		} else if (screenId == 30572 && !TradeLogin.getState1925("11")) {
			gotoSign();
		}
	}

	public void goToList() {
		switch (screenId) {
		case 30571:
			listName = listTreasure1;
			break;
		case 30572:
			listName = listTreasure2;
			break;
		}
		this.setContentView(R.layout.trademenu_layout);
		setTitle();
		listView = (ListView) this.findViewById(R.id.TradeMenu_ListView);
		// Number the entries once; already numbered entries contain a "."
		for (int i = 0; i < listName.length; i++) {
			// Index i gets the prefix i+1, so the third entry becomes "3." followed by its name,
			// written back into the static array.
			if (!listName[i].contains("."))
				listName[i] = (i + 1) + "." + listName[i];
		}
		mAdapter = new ChildMenuListAdapter(listName, this);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new TreasureMenuItemClickListener(this));
	}

	/**
	 * 电子签名
	 */
	public void gotoSign() {
		Bundle data = new Bundle();
		// TYPE is "1" for 30571 and "3" for 30572, and only 30571 sets AGENT; the screen id itself
		// goes under "type".
		if (screenId == 30571) {
			data.putString("TYPE", "1");
			data.putBoolean("AGENT", false);
		} else if (screenId == 30572) {
			data.putString("TYPE", "3");
		}
		data.putString("PHONE", "");
		data.putInt("type", screenId);
		changeTo(ESign2.class, data);
	}

	@Override
	public void update() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen; returning false means no key is reported as consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	};

	public void setTitle() {
		switch (screenId) {
		case 30571:
			super.setTradeTitle("天汇宝1号");
			break;
		case 30572:
			setTradeTitle("天汇宝2号");
			break;
		}
	}

	@Override
	public void destroy() {
	}

	@Override
	public void httpCompleted(Response response) {
		// Closes the wait dialog opened by showInfo, if it is showing, before any reply is
		// handled.
		if (alertDialog != null) {
			if (alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
		}
		TradePack[] array = response.getTradePack();
		switch (response.getTradeRequestId()) {
		// Replies with request id -1369 are ignored.
		case -1369:
			break;
		default:
			// A reply without trade packs counts as a connection failure: a centered toast appears
			// and the screen closes.
			if (array == null) {
				Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				finish();
			} else {
				// Only the first pack is read, and its function code selects the case below.
				DataHolder holder = DataHolder.getFrom(array[0].getData());
				switch (Integer.parseInt(holder.getFunc())) {
				case 12448:
				case 12449:
					// A failed reply shows the server message and skips the signing check.
					if (!holder.isOK()) {
						showMessage(holder.getMessage());
						break;
					}
					// Rows are stored only when present, so an empty reply keeps the earlier
					// cache, and the check below uses whatever TradeLogin holds.
					if (holder.getRowCount() > 0) {
						TradeLogin.setData1925(holder);
					}
					// 天汇宝1
					if (screenId == 30571
							&& !TradeLogin.getState1925("12")) {
						gotoSign();
					} else if (screenId == 30572
							&& !TradeLogin.getState1925("11")) {
						// 天汇宝2
						gotoSign();
					}
					break;

				default:
					break;
				}
			}
			break;
		}
	}

	@Override
	public void httpException(Exception outerException) {
	}

	public void send12448() {
		DataHolder dataholder = TradeHelper.getDataHolder("12448");
		TradePack[] packs = new TradePack[] { new TradePack(dataholder
				.getData()) };
		// The 12448 request goes out as a single pack, and its reply arrives in httpCompleted.
		sendRequest(new Request(packs, 21000, screenId), 2);
	}

	public void oncreateupdate() {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("是否注销手机令牌")
				.setPositiveButton("确定", new TreasureNoOpClickListener(this))
				.setNegativeButton("取消", new TreasureNoOpDialogListener(this))
				.setOnCancelListener(new TreasureNoOpCancelListener(this))
				.show();
	}

	public void showInfo() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("权限获取中，请稍后……").setPositiveButton(
				"返回",
				new TreasureExitConfirmListener(this));
		alertDialog = null;
		alertDialog = dialog.create();
		// The dialog ignores outside touches and the back key, so it stays until its button is
		// pressed or httpCompleted dismisses it.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	@Override
	public void clean() {

	}
}
