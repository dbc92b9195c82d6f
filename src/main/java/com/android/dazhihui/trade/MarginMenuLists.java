/*
 * Shows one numbered list of margin-trading actions chosen by the "PAGE" intent extra (1 to 5),
 * titles the screen to match, and passes taps to MarginMenuListsItemClickListener. It also offers
 * two confirmation dialogs: exitMar for leaving margin trading and oncreateupdate for cancelling
 * the mobile token. sendzhuxiao posts that cancellation with request id 6. On a successful reply,
 * httpCompleted may call bulkDelete, which prunes rows of the stored Storage.DONGTAIKOULING table
 * through remove_DynamicPassword. A close-broadcast receiver is registered again on every pause.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.content.IntentFilter;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 融资融券分页页面管理
 */

public class MarginMenuLists extends WindowsManager {

	/**
	 * Page selector compared with the MAR_* constants in initPage; init overwrites it from the
	 * intent extra, which defaults to 0.
	 */
	int page = 1;

	// 普通交易----对应列表容器
	public final static int MAR_DBPJY = 1;
	private String[] listName_DBPJY = { "普通买入", "普通卖出" };

	// 信用交易----对应列表容器
	public final static int MAR_XYJY = 2;
	private String[] listName_XYJY = { "融资买入", "卖券还款", "现金还款",
			"融券卖出", "买券还券", "现券还券", "客户投票" };

	// 综合查询----对应列表容器
	public final static int MAR_ZHCX = 3;
	private String[] listName_ZHCX = { "资金股份", "当日成交", "当日委托", "历史成交",
			"对账单", "资产负债查询", "融资情况查询", "融券情况查询", "标的证券查询", "担保品证券查询", "当日资金流水",
			"当日负债流水", "保证金查询", "合同查询" };

	// 银证转账----对应列表容器
	public final static int MAR_YZZZ = 4;
	private String[] listName_YZZZ = { "银行转证券", "证券转银行", "转账查询", "计划转账查询",
			"银行余额", "资金账户明细", "一键汇总", "内部划转", "当日内转查询", "历史内转查询" };

	// 设置----对应列表容器
	public final static int MAR_SETTING = 5;
	private String[] listName_SETTING = { "超时保护", "修改交易密码", "更换账号", "退出" };

	private MarginMenuListsCloseActivityBroadCast receiver;

	/**
	 * Points listName at one of the five arrays and sets the title; a page outside 1 to 5 leaves
	 * listName unset.
	 */
	private void initPage() {
		if (page == MAR_DBPJY) {
			listName = listName_DBPJY;
			super.setTradeTitle("担保品交易");
		} else if (page == MAR_XYJY) {
			listName = listName_XYJY;
			super.setTradeTitle("信用交易");
		} else if (page == MAR_ZHCX) {
			listName = listName_ZHCX;
			super.setTradeTitle("综合查询");
		} else if (page == MAR_YZZZ) {
			listName = listName_YZZZ;
			super.setTradeTitle("银证转账");
		} else if (page == MAR_SETTING) {
			listName = listName_SETTING;
			super.setTradeTitle("设置");
		}
	}

	String[] listName;
	ChildMenuListAdapter mAdapter;

	@Override
	public void init() {
		setContentView(R.layout.trademenu_layout);
		screenId = 3187;
		ListView mTradeMenu_ListView = (ListView) findViewById(R.id.TradeMenu_ListView);
		page = getIntent().getIntExtra("PAGE", 0);
		initPage();

		// The numbers are written into the chosen array itself; for example, page 1 gives "1.普通买入"
		// and "2.普通卖出".
		for (int i = 0; i < listName.length; i++) {
			listName[i] = (i + 1) + "." + listName[i];
		}

		mAdapter = new ChildMenuListAdapter(listName, this);
		mTradeMenu_ListView.setAdapter(mAdapter);
		mTradeMenu_ListView
				.setOnItemClickListener(new MarginMenuListsItemClickListener(
						MarginMenuLists.this));
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int i) {

	}

	@Override
	public void update() {

	}

	@Override
	public void clean() {

	}

	@Override
	public void destroy() {

	}

	/**
	 * 确认是否退出融资融券
	 */
	public void exitMar() {
		new AlertDialog.Builder(MarginMenuLists.this)
				.setIcon(R.drawable.alert_dialog_icon).setTitle("是否退出融资融券？")
				.setPositiveButton(R.string.confirm, new MarginMenuListsExitListener(MarginMenuLists.this))
				.setNegativeButton(R.string.cancel, new MarginMenuListsIgnoreListener(MarginMenuLists.this)).show();
	}
	@Override
	public void httpCompleted(Response response) {
		TradePack[] tradePacks = response.getTradePack();
		// Only the first pack is read. A failed result shows its server message centred and stops
		// here, whatever the request id.
		DataHolder result = DataHolder.getFrom(tradePacks[0].getData());
		if (!result.isOK()) {
			Toast toast = Toast
					.makeText(MarginMenuLists.this, result.getMessage(), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0); // setGravity用来设置提示框的位置
			toast.show();
			return;
		}
		
		// Request id 6 marks the token-cancel reply sent by sendzhuxiao.
		if(response.getTradeRequestId() == 6) {
			if (!result.isOK()) {
				Toast toast = Toast
						.makeText(MarginMenuLists.this, result.getMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0); // setGravity用来设置提示框的位置
				toast.show();
			} else {
				// Local token rows are pruned only when TradeLogin.checked reports true for the
				// login account; the success toast shows either way.
				if(TradeLogin.checked(TradeLogin.LoginAccount)) {
					bulkDelete();
				}
				Toast toast = Toast.makeText(MarginMenuLists.this, "手机令牌注销成功",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0); // setGravity用来设置提示框的位置
				toast.show();
			}
		}
	}

	@Override
	public void httpException(Exception e) {
		
	}

	/**
	 * 判断是否注销手机令牌
	 */
	public void oncreateupdate() {
		new AlertDialog.Builder(MarginMenuLists.this)
				.setTitle("提示")
				.setMessage("是否注销手机令牌")
				.setPositiveButton("确定",
						new MarginMenuListsZhuxiaoListener(MarginMenuLists.this))
				.setNegativeButton("取消",
						new MarginMenuListsDismissListener(MarginMenuLists.this))
				.setOnCancelListener(
						new MarginMenuListsCancelListener(MarginMenuLists.this))
				.show();
	}
	
	final void sendzhuxiao(){
		// The fields come from the current TradeLogin values and the first Storage.MOBILE_ACCOUNT
		// entry, so a login must exist before this is sent.
		DataHolder dataHolder = new DataHolder("12168")
				.setString("1205", "13")
				.setString("1203", Storage.MOBILE_ACCOUNT[0])
				.setString("1016", TradeLogin.LoginAccount)
				.setString("1005", TradeLogin.Logindepart)
				.setString("1030", TradeLogin.LoginPass)
				.setString("1207", "")
				.setString("1021", TradeLogin.Logintype)
				.setString("1584", TradeLogin.LoginAccount);
		TradePack [] pack = new TradePack[]{new TradePack(dataHolder.getData())};
		Request request = new Request(pack, 21000, screenId);
		sendRequest(request,6);
	}
	
	/**
	 * Removes the DONGTAIKOULING rows whose column 1 equals str and saves slot 36. An empty or
	 * null table is left alone. A single-row table becomes null when its row matches str.
	 */
	public void remove_DynamicPassword(String str) {
		
		if (Storage.DONGTAIKOULING == null || Storage.DONGTAIKOULING.length == 0) {
			return;
		}		
		
		Storage storage =new Storage(MarginMenuLists.this);
		
		if(Storage.DONGTAIKOULING.length == 1 && str.equals(Storage.DONGTAIKOULING[0][1])) {
			Storage.DONGTAIKOULING = null; 
		    storage.save(36);
		    storage.close();
			return;
		}
		
		// The copy is as long as the source and is trimmed to the kept rows afterwards.
		String[][] sArray = new String[Storage.DONGTAIKOULING.length][3];
		int iArray = 0;
		for (int i = 0; i< Storage.DONGTAIKOULING.length; i++){
			if (!str.equals(Storage.DONGTAIKOULING[i][1])) {
				sArray[iArray] = Storage.DONGTAIKOULING[i];
				iArray++;
			}
		}
		// If every row matched, this leaves an empty array rather than null, unlike the single-row
		// case above.
		Storage.DONGTAIKOULING = Arrays.copyOf(sArray, iArray);

		storage.save(36);
		storage.close();
	
	}
	/**
	 * Removes the login account's rows, then every row that shares its column-3 value. Example:
	 * rows A/g, B/g and C/h with login A give account g; A is removed, then B, leaving C. The
	 * table must be non-null, since its length is read before any check.
	 */
	public void bulkDelete() {
		
        String account = "";
		for (int i = 0; i < Storage.DONGTAIKOULING.length; i++){
			if (TradeLogin.LoginAccount.equals(Storage.DONGTAIKOULING[i][1])) {
				account = Storage.DONGTAIKOULING[i][3];
				break;
			}
		}
		// The login account is removed first, so the grouped pass below scans only the remaining
		// rows.
		remove_DynamicPassword(TradeLogin.LoginAccount);
		
		// The grouped pass is skipped when no column-3 value was found for the login account or
		// when no rows are left.
		if (account.equals("") || Storage.DONGTAIKOULING == null || Storage.DONGTAIKOULING.length == 0) {
			return;
		}
		
		// Names are collected first and removed afterwards, because each remove_DynamicPassword
		// call replaces the table being scanned.
		List<String> list = new ArrayList<String>();
		for (int j = 0; j < Storage.DONGTAIKOULING.length ; j++) {
			if (account.equals(Storage.DONGTAIKOULING[j][3])) {
				list.add(Storage.DONGTAIKOULING[j][1]);
			}
		}
		
		for (int k = 0 ; k < list.size(); k++) {
			remove_DynamicPassword(list.get(k));
		}
		return;

	}

	@Override
	public void onPause() {
		
		super.onPause();
		// The previous receiver is unregistered before a new one is made, so at most one is
		// registered at a time.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		receiver = new MarginMenuListsCloseActivityBroadCast(MarginMenuLists.this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("close_Activity");
		registerReceiver(receiver, intentFilter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver created by the most recent pause.
		unregisterReceiver(receiver);
	}
}
