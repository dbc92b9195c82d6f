/*
 * Builds the trade settings menu and handles phone token logout and the exit prompt. init calls
 * getMenuItems, which picks a four-item or five-item list depending on TradeLogin.checked for the
 * logged-in account. For a checked account it also updates the stored rows in
 * Storage.DONGTAIKOULING. Choosing token logout leads to oncreateupdate's dialog, whose confirm
 * listener can call sendzhuxiao. When that request's reply comes back OK, httpCompleted removes
 * the current account and every account sharing its token secret from the table.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ChildMenuListAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class TradeSettingMenu extends WindowsManager {

	private String[] listName1 = {"超时保护", "修改交易密码",
			"更换账号", "退出" };

	private String[] listName2 = {"超时保护", "修改交易密码",
			"更换账号", "注销令牌", "退出" };

	String[] listName;

	ChildMenuListAdapter mAdapter = null;

	private void getMenuItems() {
		// For a checked account, each row whose column 1 equals the account has its column 2
		// number raised by one, for example "2" becomes "3", and the row's column 3 secret is
		// recorded. If several rows match, the last one decides both values.
		String username = TradeLogin.LoginAccount;
		if (TradeLogin.checked(username)) {
			Storage svpw = new Storage(this);
			svpw.close();
			String dynasecret = "";
			String ACCOUNT_LV = "";
			for (int i = 0; i < Storage.DONGTAIKOULING.length; i++) {
				if (Storage.DONGTAIKOULING[i][1].equals(username)) {
					String lvup = Storage.DONGTAIKOULING[i][2];
					ACCOUNT_LV = String.valueOf(Integer.parseInt(lvup) + 1);
					Storage.DONGTAIKOULING[i][2] = String.valueOf(ACCOUNT_LV);
					ACCOUNT_LV = Storage.DONGTAIKOULING[i][2];
					dynasecret = Storage.DONGTAIKOULING[i][3];
				}
			}
			// If a secret was found, the new column 2 value is copied to every row with the same
			// secret, so rows sharing a token keep the same number. If no row matched, the secret
			// stays "" and this pass is skipped.
			if (!dynasecret.equals("")) {
				for (int i = 0; i < Storage.DONGTAIKOULING.length; i++) {
					if (Storage.DONGTAIKOULING[i][3].equals(dynasecret)) {
						Storage.DONGTAIKOULING[i][2] = ACCOUNT_LV;
					}
				}
			}
			svpw.save(36);
			svpw.close();
			// listName then refers to listName2 itself, so the numbering in init changes that
			// array.
			listName = listName2;
		} else {
			listName = listName1;
		}
	}

	@Override
	public void onCreateOptionMenu(Menu paramMenu) {
	}

	@Override
	public void onOptionMenuSelect(int optionId) {
	}

	/**
	 * 发送注销令牌请求
	 */
	final void sendzhuxiao() {
		// Builds a request with a fixed function code, fills it from the current TradeLogin fields
		// and the first entry of Storage.MOBILE_ACCOUNT, and wraps it in a single TradePack.
		DataHolder n = new DataHolder("12168");
		n.setString("1205", "13");
		n.setString("1203", Storage.MOBILE_ACCOUNT[0]);
		n.setString("1016", TradeLogin.LoginAccount);
		n.setString("1005", TradeLogin.Logindepart);
		n.setString("1030", TradeLogin.LoginPass);
		n.setString("1207", "");
		n.setString("1021", TradeLogin.Logintype);
		n.setString("1584", TradeLogin.LoginAccount);
		TradePack hqTP = new TradePack(n.getData());
		TradePack[] tradePacks = new TradePack[] { hqTP };

		Request hq_request = new Request(tradePacks, 21000, screenId);
		// Sends the request with trade request id 1, which httpCompleted checks before treating a
		// reply as a token logout.
		sendRequest(hq_request, 1);

	}

	@Override
	public void init() {
		setContentView(R.layout.transfermenu_layout);
		super.setTradeTitle("设置");
		// Must run before the list is built, because it sets listName, which the loop below reads.
		getMenuItems();
		ListView listview = (ListView) findViewById(R.id.TransferMenu_ListView);
		for (int i = 0; i < listName.length; i++) {
			listName[i] = (i + 1) + "." + listName[i];
		}
		mAdapter = new ChildMenuListAdapter(listName, this);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new TradeSettingMenuItemClickListener(
				this));
	}

	/**
	 * 注销令牌提示框
	 */
	public void oncreateupdate() {
		// Confirming hands control to LogoutConfirmListener. Cancelling, or dismissing the dialog,
		// goes to the no-op listeners.
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("是否注销手机令牌")
				.setPositiveButton("确定", new LogoutConfirmListener(this))
				.setNegativeButton("取消",
						new TradeSettingNoOpClickListener(
								this))
				.setOnCancelListener(
						new TradeSettingNoOpCancelListener(
								this)).show();
	}

	/**
	 * 删除当前账号及共用同一令牌的账号
	 */
	public void bulkDelete() {
		// Uses the column 3 secret of the first row for the current account. An empty secret means
		// only that account's rows are removed.
		String dynasecret = "";
		for (int i = 0; i < Storage.DONGTAIKOULING.length; i++) {
			if (TradeLogin.LoginAccount
					.equals(Storage.DONGTAIKOULING[i][1])) {
				dynasecret = Storage.DONGTAIKOULING[i][3];
				break;
			}
		}
		// The current account is removed before the secret's matching rows are collected, so the
		// collected list holds only the other accounts that share the token.
		remove_DynamicPassword(TradeLogin.LoginAccount);
		if (dynasecret.equals("") || Storage.DONGTAIKOULING == null
				|| Storage.DONGTAIKOULING.length == 0) {
			return;
		}
		List<String> accountlist = new ArrayList<String>();
		for (int i = 0; i < Storage.DONGTAIKOULING.length; i++) {
			if (dynasecret.equals(Storage.DONGTAIKOULING[i][3])) {
				accountlist.add(Storage.DONGTAIKOULING[i][1]);
			}
		}
		for (int i = 0; i < accountlist.size(); i++) {
			remove_DynamicPassword(accountlist.get(i));
		}
	}

	/**
	 * 从动态口令列表中移除账号
	 */
	public void remove_DynamicPassword(String LoginAccount) {
		// Rows whose column 1 equals LoginAccount are dropped, and the table is cut to the rows
		// kept. A one-row table is cleared only when it holds that account.
		if (Storage.DONGTAIKOULING == null
				|| Storage.DONGTAIKOULING.length == 0) {
			return;
		}
		Storage modata = new Storage(this);
		if (Storage.DONGTAIKOULING.length == 1
				&& LoginAccount.equals(Storage.DONGTAIKOULING[0][1])) {
			Storage.DONGTAIKOULING = null;
			modata.save(36);
			modata.close();
			return;
		}
		// Kept rows are copied into a scratch array as long as the table, and Arrays.copyOf then
		// trims it to the kept count. For example, with accounts A, B and A, removing A keeps one
		// row, B.
		int[] dimensions = new int[] { Storage.DONGTAIKOULING.length, 3 };
		String[][] webmap = (String[][]) Array.newInstance(String.class,
				dimensions);
		int rows = 0;
		for (int i = 0; i < Storage.DONGTAIKOULING.length; i++) {
			if (LoginAccount.equals(Storage.DONGTAIKOULING[i][1])) {
			} else {
				webmap[rows] = Storage.DONGTAIKOULING[i];
				rows++;
			}
		}
		Storage.DONGTAIKOULING = java.util.Arrays.copyOf(webmap, rows);
		modata.save(36);
		modata.close();
	}

	@Override
	public void httpCompleted(Response response) {
		TradePack pack = response.getTradePack()[0];
		byte[] buff2 = pack.getData();
		DataHolder n = DataHolder.getFrom(buff2);
		if (n.isOK() == false) {
			Toast toast = Toast.makeText(this, n.getMessage(), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		int TRADE_REQUEST_ID = response.getTradeRequestId();
		// Only replies to the logout request, id 1, act here. Removing rows happens only when the
		// account is still checked, but the success toast is shown in either case.
		if (TRADE_REQUEST_ID == 1) {
			if (n.isOK() == false) {
				Toast toast = Toast.makeText(this, n.getMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				if (TradeLogin.checked(TradeLogin.LoginAccount)) {
					bulkDelete();
				}

				Toast toast = Toast.makeText(this, "手机令牌注销成功", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	/**
	 * 退出交易提示框
	 */
	public void exitwt() {
		// Confirming goes to ProtectorCloseConfirmListener, and cancelling goes to a no-op
		// listener.
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.alert_dialog_icon)

				.setTitle(R.string.ifwantwtquit)
				.setPositiveButton(R.string.confirm,
						new ProtectorCloseConfirmListener(this))
				.setNegativeButton(R.string.cancel,
						new ProtectorCloseNoOpListener(this)).show();
	}

	@Override
	public void clean() {
	}

	@Override
	public void update() {
	}

	@Override
	public void httpException(Exception e) {
	}

	@Override
	public void destroy() {
	}

}
