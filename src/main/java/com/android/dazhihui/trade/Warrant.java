/*
 * Screen for entering a warrant exercise order: the user picks a stock account in a spinner and
 * types a code, count and price, and the screen talks to the trade server through three numbered
 * requests. sendQueryPrice (reply id 2) looks up the code; its reply sets market and price state,
 * may switch the spinner to the account the server names, and raises booleanwarrant. The next
 * update() call sees that flag and sends sendDealCount (id 3), which stores the selected account
 * and whose reply fills et5. execute() sends the order with sendWarrant (id 4), which relies on
 * that stored account, and its reply reports field 1042 through showMessageQuit or shows the
 * server message.
 */
package com.android.dazhihui.trade;

import android.text.InputFilter;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Drawer;
import com.obravan.dazhihui.R;

public class Warrant extends WindowsManager {
	EditText et1, et2, et3;
	private EditText et4, et5;
	private String market;
	private Spinner warrant_spinner;
	int spinnerId;
	/**
	 * Row of TradeHelper.STOCK_ACCOUNTS captured by sendDealCount; sendWarrant sends element 0 as
	 * field 1021 and element 1 as field 1019.
	 */
	String[] account;
	String code = "";
	/**
	 * Starts as opaque white and is replaced by Drawer.getColor once a lookup reply arrives.
	 */
	private int color = 0xffffffff;
	private String price = "";
	private String scode = null;
	private boolean priceEdited;
	/**
	 * Raised when a lookup reply has a row; update() consumes it to send the quantity query.
	 */
	private boolean booleanwarrant=false;



	/**
	 * Spinner item ids follow the adapter positions built in init, so the selected id indexes
	 * STOCK_ACCOUNTS directly; with no accounts two empty strings are returned so callers can
	 * still read elements 0 and 1.
	 */
	private String[] getStockAccount() {
		int select = (int) warrant_spinner.getSelectedItemId();
		if (TradeHelper.STOCK_ACCOUNTS.length == 0)
			return new String[] { "", "" };
		return TradeHelper.STOCK_ACCOUNTS[select];
	}

	@Override
	public void clean() {

	}

	/**
	 * Resets the lookup state and clears et2, et4 and et5, leaving et1 and et3 as they are.
	 */
	public void cleanData() {
		market = null;
		priceEdited = false;
		et2.setText("");

		et4.setText("");

		et5.setText("");
	}

	@Override
	public void destroy() {

	}

	@Override
	public void execute() {
		sendWarrant();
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
			// A missing payload is only reported for the order request (id 4), because the order
			// may already have been accepted; the lookups fail silently.
			if (tradePack == null) {
				if (response.getTradeRequestId() == 4) {
					toast = Toast
							.makeText(
									this,
									"　　网络连接异常，请查询今日委托，检查本次委托是否提交成功。",
									Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				return;
			}
			DataHolder dataHolder = DataHolder.getFrom(tradePack[0].getData());
			if (response.getTradeRequestId() == 2) {
				// The not-found toast does not stop processing; the row check below still runs.
				if (!dataHolder.isOK()) {
					toast = Toast.makeText(this, "无此证券代码.",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				if (dataHolder.getRowCount() != 0) {

					String 证券商账户 = dataHolder.getString(0, "1021");
					// If the server's 1021 value differs from element 0 of the selected account,
					// the first STOCK_ACCOUNTS row with that value is selected; with no match the
					// selection stays as it was.
					if (TradeHelper.STOCK_ACCOUNTS.length > 0
							&& !证券商账户
									.equals(TradeHelper.STOCK_ACCOUNTS[(int) warrant_spinner
											.getSelectedItemId()][0])) {
						for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; i++) {
							if (证券商账户
									.equals(TradeHelper.STOCK_ACCOUNTS[i][0])) {
								warrant_spinner.setSelection(i);
								break;
							}
						}
					}

					market = dataHolder.getString(0, "1003");
					String string1181 = dataHolder.getString(0, "1181");
					String string1178 = dataHolder.getString(0, "1178");
					// The price is picked by trimPriceJudge from 1181 against 1178, trimmed, then
					// judged again against the trimmed 1178 before it sets color and price.
					String 现价 = TradeHelper.trimnull(TradeHelper
							.trimPriceJudge(string1181, string1178));
					string1178 = TradeHelper.trimnull(string1178);
					现价 = TradeHelper.trimPriceJudge(现价, string1178);

					color = Drawer.getColor(现价, string1178);

					price = 现价;

					String string1037 = dataHolder.getString(0, "1037");
					et4.setText(string1037);
					// The quantity query is left to update() instead of being sent from inside
					// this callback.
					booleanwarrant=true;
				}
			} else if (response.getTradeRequestId() == 3) {
				// An empty result shows 0 in et5 rather than leaving the previous value.
				if (dataHolder.getRowCount() == 0) {
					et5.setText("0");
				} else {
					String string1061 = dataHolder.getString(0, "1061");
					et5.setText(string1061);
				}
			} else if (response.getTradeRequestId() == 4) {
				if (dataHolder.isOK()) {
					showMessageQuit("　　委托请求提交成功。合同号为："
							+ dataHolder.getString(0, "1042"));
				} else {
					showMessage(dataHolder.getMessage());
				}
			}
		}
	}

	@Override
	public void httpException(Exception exception) {

	}

	@Override
	public void init() {
		screenId = 3089;
		setContentView(R.layout.warrant_layout);
		setTradeTitle("权证行权");

		// disp[i] is element 1 of STOCK_ACCOUNTS[i], so spinner position i matches account row i;
		// an empty account list gives an empty spinner.
		String[] disp = new String[TradeHelper.STOCK_ACCOUNTS.length];
		for (int i = 0; i < disp.length; i++)
			disp[i] = TradeHelper.STOCK_ACCOUNTS[i][1];
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, disp);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		warrant_spinner = (Spinner) findViewById(R.id.warrant_spinner1);
		warrant_spinner.setVisibility(1);
		warrant_spinner.setAdapter(adapter);
		warrant_spinner
				.setOnItemSelectedListener(new WarrantSpinnerListener(this));
		Button waBtn1 = (Button) findViewById(R.id.warrant_btn);
		waBtn1.setOnClickListener(new WarrantSubmitClickListener(this));
		et1 = (EditText) findViewById(R.id.warrant_et1);
		et2 = (EditText) findViewById(R.id.warrant_et2);
		et3 = (EditText) findViewById(R.id.warrant_et3);
		et4 = (EditText) findViewById(R.id.warrant_et4);
		et5 = (EditText) findViewById(R.id.warrant_et5);
		// et1 accepts at most 6 characters; et4 and et5 are display-only and are filled from
		// replies.
		et1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		et4.setFocusable(false);
		et5.setFocusable(false);
		
		if (scode != null) {
			et1.setText(scode);			
			code = scode;	
			sendQueryPrice();
		}
		et1.addTextChangedListener(new WarrantCodeTextWatcher(this));
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int index) {

	}

	public void sendDealCount() {
		// The account is captured here, so a later sendWarrant uses the account selected at the
		// time of this query, not necessarily the current selection.
		account = getStockAccount();
		DataHolder dataHolder = TradeHelper.getDataHolder("11146");
		dataHolder.setString("1019", account[1]);
		dataHolder.setString("1036", code);
		// Request 11146 carries the account's element 1, the current code and fixed values "0" and
		// "1"; the reply arrives as id 3.
		dataHolder.setString("1206", "0");
		dataHolder.setString("1277", "1");
		TradePack[] tradePack = new TradePack[1];
		tradePack[0] = new TradePack(dataHolder.getData());
		Request request = new Request(tradePack, 21000,
				screenId);
		sendRequest(request, 3);

	}

	public void sendQueryPrice() {
		// Request 11102 sends the code with a fixed market "0"; the reply (id 2) carries the real
		// market in field 1003.
		DataHolder dataHolder = TradeHelper.getDataHolder("11102");
		dataHolder.setString("1003", "0");
		dataHolder.setString("1036", code);
		TradePack[] tradePack = new TradePack[1];
		tradePack[0] = new TradePack(dataHolder.getData());
		Request request = new Request(tradePack, 21000,
				screenId);
		sendRequest(request, 2);

	}

	/* 发送行权委托请求 */
	public void sendWarrant() {
		// The code is read straight from et1, shadowing the code field, and the price comes from
		// et3.
		String code = et1.getText().toString();
		String count = et2.getText().toString();
		String price = et3.getText().toString();
		DataHolder dataHolder = TradeHelper.getDataHolder("12020");
		dataHolder.setString("1021", account[0]);
		dataHolder.setString("1019", account[1]);
		// When no lookup has set market, "0" is sent.
		dataHolder.setString("1003", market == null ? "0" : market); // 市场代码
		dataHolder.setString("1036", code); // 证券代码
		dataHolder.setString("1041", count); // 委托数量
		dataHolder.setString("1040", price);

		TradePack[] tradePack = new TradePack[1];
		tradePack[0] = new TradePack(dataHolder.getData());
		Request request = new Request(tradePack, 21000,
				screenId);
		sendRequest(request, 4);
		// Only code and price are cleared after sending; the count in et2 stays.
		et1.setText("");
		et3.setText("");
	}
	public void setCode(String code){
		et1.setText(code);
	}

	@Override
	public void showToast(int what) {
		Toast toast;
		// what values 0, 1 and 3 choose a validation message; every other value, 2 included, shows
		// the submitting notice.
		if (what == 0) {
			toast = Toast.makeText(this, "　　行权代码、数量都必须填写。",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (what == 1) {
			toast = Toast.makeText(this, "　　行权代码须为完整 6 位。",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (what == 3) {
			toast = Toast.makeText(this, "　　请输入行权价格。",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			toast = Toast.makeText(this, "　　委托请求提交中，请稍候……",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	@Override
	public void update() {
		// Clearing the flag means one lookup reply yields one quantity request, not one per update
		// call.
		if(booleanwarrant){
			sendDealCount();
			booleanwarrant=false;
		}
		
	}
}
