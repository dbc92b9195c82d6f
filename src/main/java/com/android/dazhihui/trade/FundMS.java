/*
 * Runs a fund split or fund merge order, with the mode taken from the int under MARK in the
 * launching Intent (SPIN or MARGER). A reply to request id 2 fills in the fund name and market and
 * raises boolentrust. The next update() call then sends the available-quantity query (request id
 * 3), and its reply fills the available field. sendEntrust sends the order as request id 4, and
 * its reply shows the contract number. mCurrAction records which request is pending, so that
 * network errors and the back key can react to it.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.view.SearchStockScreen;
import com.obravan.dazhihui.R;

public class FundMS extends WindowsManager {
	private static final int ACTION_NONE = -1;
	/**
	 * Function numbers sent as the request's function id; mCurrAction holds ACTION_NONE or one of
	 * these while a request is pending.
	 */
	private static final int ACTION_QUERYPRICE = 11102;
	private static final int ACTION_DEALCOUNT = 11110;
	private static final int ACTION_ENTRUST = 11116;
	private Spinner sp1;
	/**
	 * Set from column 0 of the chosen STOCK_ACCOUNTS row; accoutCode is set from column 1 of the
	 * same row.
	 */
	private String accoutType;
	// 单选框的位置
	int spinnerId;
	private String accoutCode = "";
	private EditText mEcode;
	EditText mEname;
	EditText mEcan;
	EditText mEdo;
	String mCode;
	private String price;
	/**
	 * Raised by a request id 2 reply and lowered by update() once the quantity query is sent, so
	 * each such reply triggers one query.
	 */
	private boolean boolentrust = false;
	/**
	 * Market code from field 1003 of the request id 2 reply; while null, every request sends "0"
	 * instead.
	 */
	String market;
	public static final int SPIN = 70;// 基金分拆
	public static final int MARGER = 71;// 基金合并
	/**
	 * Stays 0 when the Intent has no extras; only SPIN and MARGER give the screen a label and
	 * title.
	 */
	private int mCategory;
	public static final String MARK = "mark";
	private int mCurrAction = ACTION_NONE;

	@Override
	public void init() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null)
			mCategory = bundle.getInt(MARK);
		setContentView(R.layout.trade_fundms);
		// Must come after setContentView, because setCategory looks up views in the new layout.
		setCategory();

		// Spinner entries are column 1 of each account row, in row order, so a spinner position
		// can serve as a STOCK_ACCOUNTS row index, as spinnerId does below.
		String[] temp = new String[TradeHelper.STOCK_ACCOUNTS.length];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = TradeHelper.STOCK_ACCOUNTS[i][1];
		}

		sp1 = (Spinner) findViewById(R.id.if_spinner1);
		sp1.setPrompt("请选择股东帐号");
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, temp);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp1.setVisibility(1);
		sp1.setAdapter(adapter);
		sp1.setOnItemSelectedListener(new FundMSSpinnerListener(this));

		mEcode = (EditText) findViewById(R.id.fundms_code);
		mEname = (EditText) findViewById(R.id.fundms_name);
		mEcan = (EditText) findViewById(R.id.fundms_can);
		mEdo = (EditText) findViewById(R.id.fundms_do);

		// Read only once here, before any typing, so it holds the field's starting text.
		mCode = mEcode.getText().toString();
		mEcode.addTextChangedListener(new FundMSTextWatcher(this));

		Button btn = (Button) findViewById(R.id.fundms_certain);
		btn.setOnClickListener(new FundMSSendClickListener(this));
	}

	/**
	 * 清空页面数据
	 */
	private void clearAllData() {
		// Nulling market makes the next request send market "0" until a new request id 2 reply
		// arrives.
		market = null;
		mEcode.setText("");
		mEcan.setText("");
		mEdo.setText("");
		mEname.setText("");
	}

	/**
	 * 改变交易类型
	 */
	private void setCategory() {
		switch (mCategory) {
		case SPIN:
			((TextView) findViewById(R.id.fundms_text_do)).setText("基金分拆");
			setTradeTitle("基金分拆");
			break;
		case MARGER:
			((TextView) findViewById(R.id.fundms_text_do)).setText("基金合并");
			setTradeTitle("基金合并");
			break;
		}
	}

	/**
	 * 显示提示信息
	 */
	private void prmptExecption(String msg) {
		// Posting through runOnUiThread lets this be called from network callbacks as well as from
		// the UI thread.
		runOnUiThread(new FundMSMessageRunnable(this, msg));
	}

	@Override
	public void update() {
		// 查到股东号后查询可操作数量
		if (boolentrust) {
			sendDealCount();
			boolentrust = false;
		}
	}

	/***
	 * 获取股东账号
	 * 
	 * @return
	 */
	private String[] getAccount() {
		// Returns the row whose column 0 equals accoutType and copies its column 1 into
		// accoutCode, or returns null when no row matches; accoutType must be set before the call.
		String[][] aaString = TradeHelper.STOCK_ACCOUNTS;
		for (String[] atring : aaString) {
			if (accoutType.equals(atring[0])) {
				accoutCode = atring[1];
				return atring;
			}
		}
		return null;
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int item) {

	}

	@Override
	public void clean() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			changeTo(SearchStockScreen.class);
		}
		// While an order is pending, back shows a notice and returns false instead of leaving;
		// every other key, including search after changeTo, goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& mCurrAction == ACTION_ENTRUST) {
			showMessageQuit("委托请求已发送，请查看委托查询，确认是否成功提交 ");
		} else
			return super.onKeyDown(keyCode, event);
		return false;
	}

	@Override
	public void httpException(Exception e) {
		// Chooses the message by the pending action; with ACTION_NONE nothing is shown, but the
		// state is still reset.
		switch (mCurrAction) {
		case ACTION_QUERYPRICE:
			prmptExecption("网络中断，请设置网络连接");
			break;
		case ACTION_ENTRUST:
			prmptExecption("请求超时，请查看委托查询，确认是否成功提交  ");
			break;
		case ACTION_DEALCOUNT:
			prmptExecption("网络中断，请设置网络连接");
			break;
		}
		mCurrAction = ACTION_NONE;
	}

	@Override
	public void httpCompleted(Response response) {
		// Cleared first, so that any completed reply, including one ignored below, ends the
		// pending state.
		mCurrAction = ACTION_NONE;
		TradePack[] tradePack = response.getTradePack();
		int reponseCode = response.getTradeRequestId();
		if (reponseCode == -1369)
			return;
		// A reply without packs is ignored.
		if (tradePack == null || tradePack.length == 0)
			return;
		// Only the first pack is read.
		DataHolder result = DataHolder.getFrom(tradePack[0].getData());

		// Request id 2: an error message is shown, but any rows are still applied.
		if (response.getTradeRequestId() == 2) {
			if (!result.isOK()) {
				showMessage(result.getMessage());
			}
			if (result.getRowCount() == 0)// 股东无数据
			{
			} else {
				// If the holder code in field 1021 differs from the spinner's row, the spinner
				// moves to the matching row. For example, if the reply's 1021 matches row 2 while
				// spinnerId is 0, setSelection(2) runs. If no row matches, the selection stays as
				// it is.
				String byDHao = result.getString(0, "1021");
				if (TradeHelper.STOCK_ACCOUNTS.length > 0) {
					if (!byDHao.equals(
							TradeHelper.STOCK_ACCOUNTS[spinnerId][0])) {
						for (int j = 0; j < TradeHelper.STOCK_ACCOUNTS.length; j++) {
							if (byDHao
									.equals(TradeHelper.STOCK_ACCOUNTS[j][0])) {
								sp1.setSelection(j);
								break;
							}
						}
					}
				}
				mEname.setText(result.getString(0, "1037"));
				market = result.getString(0, "1003");
				boolentrust = true;
			}
		} else if (response.getTradeRequestId() == 3) {
			// Request id 3: with no rows the available quantity shows "0"; otherwise it comes from
			// field 1061.
			if (result.getRowCount() == 0) {
				mEcan.setText("0");
			} else {
				mEcan.setText(result.getString(0, "1061"));// 获取可操作数量
			}
		} else if (response.getTradeRequestId() == 4) {
			// Request id 4: on success the contract number comes from field 1042, and the message
			// quits the screen.
			if (result.isOK()) {
				showMessageQuit("委托请求提交成功。合同号为：" + result.getString(0, "1042"));
			} else {
				showMessage(result.getMessage());
			}
		}

	}

	/**
	 * 查询可分拆数量
	 */
	public void sendDealCount() {
		mCurrAction = ACTION_QUERYPRICE;
		DataHolder dataHolder = null;
		// The account is reread from the current spinner row on each request, so a change of
		// selection is picked up.
		accoutType = TradeHelper.STOCK_ACCOUNTS[spinnerId][0];
		accoutCode = TradeHelper.STOCK_ACCOUNTS[spinnerId][1];
		dataHolder = TradeHelper.getDataHolder("" + ACTION_DEALCOUNT)//  11110
				.setString("1021", accoutType)//  股东代码 1021
				.setString("1019", accoutCode) //  资金账户
				.setString("1003", market == null ? "0" : market) //  市场代码
				.setString("1036", mEcode.getText().toString())// 证券代码
				.setString("1041", "0") //  价格
				.setString("1078", "0") //  数量
				.setString("1247", "0").setInt("1026", mCategory); // 1026 委托类别
		TradePack tradePack = new TradePack(dataHolder.getData());
		TradePack[] tps = new TradePack[] { tradePack };
		sendRequest(new Request(tps, 21000, this.screenId), 3, false);
	}

	/**
	 * 获取股票价格
	 */
	public void sendQueryPrice() {
		mCurrAction = ACTION_QUERYPRICE;
		// The quote request always sends market "0", even after a reply has set market.
		String mMarket = "0";
		String code = mEcode.getText().toString();
		DataHolder holder = TradeHelper.getDataHolder(ACTION_QUERYPRICE + "")
				.setString("1003", mMarket).setString("1036", code);
		TradePack tradePack = new TradePack(holder.getData());
		TradePack[] tps = new TradePack[] { tradePack };
		sendRequest(new Request(tps, 21000, this.screenId), 2);
	}

	/**
	 * 发送委托请求
	 */
	public void sendEntrust() {
		mCurrAction = ACTION_ENTRUST;
		String code = mEcode.getText().toString();
		String quantity = mEdo.getText().toString();// 数量---
		DataHolder holder = null;
		accoutType = TradeHelper.STOCK_ACCOUNTS[spinnerId][0];
		accoutCode = TradeHelper.STOCK_ACCOUNTS[spinnerId][1];
		// Both branches build the same fields; only the mCategory value in 1026 sets split apart
		// from merge. Any other category leaves holder null.
		switch (mCategory) {
		case SPIN:
			holder = TradeHelper.getDataHolder(ACTION_ENTRUST + "")
					.setInt("1026", mCategory)// 1026 委托类别
					.setString("1021", accoutType)//  股东账户
					.setString("1019", accoutCode) //  资金账户
					.setString("1003", market == null ? "0" : market)//  市场
					.setString("1036", code)//  证券代码
					.setString("1041", "")//  委托价格
					.setString("1029", "1")//  委托方向
					.setString("1040", quantity);
			break;
		case MARGER:
			holder = TradeHelper.getDataHolder(ACTION_ENTRUST + "")
					.setInt("1026", mCategory)// 1026 委托类别
					.setString("1021", accoutType)//  股东账户
					.setString("1019", accoutCode) //  资金账户
					.setString("1003", market == null ? "0" : market)//  市场
					.setString("1036", code)//  证券代码
					.setString("1041", "")//  委托价格
					.setString("1029", "1")//  委托方向
					.setString("1040", quantity);
			break;
		}
		TradePack tradePack = new TradePack(holder.getData());
		TradePack[] tps = new TradePack[] { tradePack };
		sendRequest(new Request(tps, 21000, this.screenId), 4);
		// The form is cleared as soon as the order is sent, before any reply arrives.
		clearAllData();
	}
}
