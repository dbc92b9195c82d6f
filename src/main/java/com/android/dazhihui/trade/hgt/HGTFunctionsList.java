/*
 * Shows a list menu titled 港股通 built from listName and passes item clicks to
 * HGTFunctionsItemClickListener. send12376 sends a status request tagged 3. httpCompleted reads
 * field "1863" of the first reply row: the value "1" opens ShAndHkEntrust, and anything else shows
 * a prompt to open the permission. That prompt's confirm and cancel buttons go to separate
 * listener classes.
 */
package com.android.dazhihui.trade.hgt;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ChildMenuListAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.ESign2;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

public class HGTFunctionsList extends WindowsManager {
	/**
	 * The adapter shows labels in this order, so reordering them changes the position each item is
	 * clicked at.
	 */
	private String[] listName = { "委托买入", "委托卖出", "委托撤单", "资金股份", "当日委托", "当日成交",
			"历史委托", "历史成交", "交割单", "港股通权限开通", "公司行为申报", "投票申报", "港股通标的",
			"公司行为申报结果", "投票申报结果" };
	ChildMenuListAdapter mAdapter = null;
	String hgtStatus;

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void init() {
		setContentView(R.layout.fundmenu_layout); // 设置布局文件
		super.setTradeTitle("港股通");
		// Fixed screen id carried by the request that send12376 builds.
		screenId = 3186;
		ListView lv = (ListView) findViewById(R.id.FundMenu_ListView);
		// 使用适配器将数据导入
		mAdapter = new ChildMenuListAdapter(listName, this);
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new HGTFunctionsItemClickListener(this));
	}

	@Override
	public void update() {
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int item) {
	}

	@Override
	public void httpCompleted(Response response) {
		TradePack[] pack = response.getTradePack();
		DataHolder holder = DataHolder.getFrom(pack[0].getData());
		if (!holder.isOK()) {
			Toast toast = Toast.makeText(this, holder.getMessage(),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			// Only tag 3 replies are acted on. A missing "1863" value, or any value other than
			// exactly "1", leads to showSign.
			if (response.getTradeRequestId() == 3) {
				
				hgtStatus = holder.getString(0, "1863");
				if (hgtStatus != null && hgtStatus.equals("1")) {
					goToHGT();
				} else {
					showSign();
				}

			}
		}
	}

	@Override
	public void httpException(Exception error) {

	}

	public void showSign() {
		new AlertDialog.Builder(this).setTitle("提示信息")
				.setMessage("您暂未开通港股通权限，请先开通！")
				.setPositiveButton(R.string.confirm, new HGTFunctionsSignDialogListener(this))
				.setNegativeButton(R.string.cancel, new HGTFunctionsCancelDialogListener(this))
				.show();
	}
	
	public void send12376(){
		TradePack tPack;
		DataHolder dh = TradeHelper.getDataHolder(
				"12376")
				.setString("1026",
						String.valueOf(4));
		tPack = new TradePack(dh.getData());
		TradePack[] tPacks = new TradePack[] { tPack };

		Request request = new Request(tPacks, 21000,
				screenId);
		sendRequest(request, 3);
	}
	
	public void goToSign(){
		// Clears the last status result before switching to ESign2 with TYPE "4" and type 3183.
		hgtStatus = null;
		Bundle bunde = new Bundle();
		bunde.putString("TYPE", String.valueOf(4));
		bunde.putInt("type", 3183);
		changeTo(ESign2.class, bunde);
	}
	
	public void goToHGT(){
		Bundle bunde = new Bundle();
		bunde.putInt("type", 0);
		changeTo(ShAndHkEntrust.class, bunde);
	}
}
