/*
 * Shows the "其他业务" screen as a numbered list of twelve business entries and passes item taps to
 * OtherBussListClickListener. init titles the screen, numbers the labels and binds them through
 * ChildMenuListAdapter. httpCompleted only reads the first trade pack and shows the server message
 * when the reply is not OK. The other callbacks do nothing.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ChildMenuListAdapter;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

public class TradeOtherBussLists extends WindowsManager {
	/**
	 * The entries are shown in this order, and a tapped entry's position matches its index here.
	 */
	String[] listName = {
			 "天汇宝1号",
			 "天汇宝2号",
			 "新股申购",
			 "港股通",
			 "现金管家",
			 "场内基金",
			 "债券质押",
			 "股份报价转让",
			 "权证行权",
			 "担保品转入",
			 "退市整理板开通",
			 "风险警示板开通"
			};

	public static final int MAR_DBPJY = 1;
	public static final int MAR_XYJY = 2;
	public static final int MAR_ZHCX = 3;
	public static final int MAR_YZZZ = 4;
	public static final int MAR_SETTING = 5;//设置
	private int page = 1;
	ChildMenuListAdapter mAdapter;

	@Override
	public void onCreateOptionMenu(Menu paramMenu) {

	}

	@Override
	public void onOptionMenuSelect(int optionId) {

	}

	@Override
	public void init() {
		setContentView(R.layout.trademenu_layout);
		super.setTradeTitle("其他业务");
		ListView listview = (ListView) findViewById(R.id.TradeMenu_ListView);
		// Prefixes each entry in place with its 1-based position, so the last entry becomes
		// "12.风险警示板开通".
		for (int i = 0; i < listName.length; i++) {
			listName[i] = (i + 1) + "." + listName[i];
		}
		mAdapter = new ChildMenuListAdapter(listName, this);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new OtherBussListClickListener(this));
	}

	@Override
	public void httpCompleted(Response response) {
		// Only the first pack of the response is read. A failed reply is shown as a short centered
		// toast, and a successful one has no further handling here.
		TradePack pack = response.getTradePack()[0];
		byte[] buff = pack.getData();
		DataHolder n = DataHolder.getFrom(buff);
		if (n.isOK() == false) {
			Toast toast = Toast.makeText(this, n.getMessage(), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}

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
