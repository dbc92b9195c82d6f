/*
 * A trading screen that places one of six order kinds, picked by the intent extra "screenId" (0 to
 * 5); types 0, 2 and 4 buy and the rest sell, and types 4 and 5 use their own layout with two
 * extra inputs (et5 and et10). init builds the chosen layout, fills the account spinner from
 * TradeHelper.STOCK_ACCOUNTS and, when a code arrives in the intent, sends a quote query as
 * request 2. The answer to request 2 fills the quote fields and the price and sets boolentrust, so
 * the next update() sends the quantity query as request 3, whose answer fills the quantity field.
 * Submitting goes through sendEntrust as request 4; a good answer shows the returned contract
 * number and closes the screen.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.BaseFuction;
import com.obravan.dazhihui.R;

public class ThreeEntrust extends WindowsManager {
	/**
	 * Lists the second column of each STOCK_ACCOUNTS row; its position is used directly as the row
	 * index into STOCK_ACCOUNTS.
	 */
	private Spinner entrust_spinner;
	private int spinnerId;
	/**
	 * Account row cached by sendDealCount and reused by sendEntrust, which only reads the spinner
	 * itself while this is still null.
	 */
	private String[] account;
	/**
	 * Market value taken from field "1003" of the quote reply; sendDealCount sends "0" while it is
	 * still null.
	 */
	String market;
	EditText et1;
	EditText et2;
	EditText et3;
	EditText et4;
	private EditText et10;
	EditText et5;
	TextView et6;
	TextView et7;
	private TextView et8;
	private TextView et9;
	TextView tv_CodeName;
	/**
	 * Order kind from the intent, 0 to 5; it picks the layout, the buy or sell wording, the
	 * request fields and the title.
	 */
	private int type;
	private int color = Color.WHITE;
	String code = "";
	private String price = "";
	/**
	 * Code and account passed in by the caller; scode starts a quote at once, and saccount picks
	 * the spinner row once a quote arrives.
	 */
	private String scode = null;
	private String saccount = null;
	/**
	 * Once true, quote and quantity replies leave the price input et2 untouched.
	 */
	boolean priceEdited = false;

	/**
	 * Set by a quote reply and cleared by update(), so each quote leads to exactly one quantity
	 * query.
	 */
	private boolean boolentrust = false;
	private String xiwei = null;
	private String yuedingxuhao = null;
	/**
	 * A price passed in by the caller; when it is present it replaces the quoted price as the
	 * default in et2.
	 */
	private String threePrice = null;
	/**
	 * Returns the STOCK_ACCOUNTS row at the spinner position, so [0] and [1] are that row's two
	 * columns. With no accounts it returns two empty strings, so callers can still read [0] and
	 * [1].
	 */
	private String[] getStockAccount() {
		int selected = (int) entrust_spinner.getSelectedItemId();

		if (TradeHelper.STOCK_ACCOUNTS.length == 0) {
			return new String[] { "", "" };
		}
		return TradeHelper.STOCK_ACCOUNTS[selected];
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void httpCompleted(Response response) {
		// Only the first pack is read; a null pack means no data came back.
		TradePack[] pack = response.getTradePack();

		if (pack == null) {
			// Only a lost submit (request 4) warns the user to check today's orders, since the
			// order may have gone through; lost queries are dropped silently.
			if (response.getTradeRequestId() == 4) {
				Toast toast = Toast
						.makeText(
								this,
								"\u3000\u3000网络连接异常，请查询今日委托，检查本次委托是否提交成功。",
								Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			return;
		}
		DataHolder dh = DataHolder.getFrom(pack[0].getData());
		// Types 0 to 3 share one layout; types 4 and 5 take the else branch, which differs in that
		// the quote does not fill et4 and the quantity reply goes to et4 rather than et5.
		if (type != 4 && type != 5) {
			if (response.getTradeRequestId() == 2) {
				// A failed reply shows the unknown-code toast, but any rows it holds are still
				// used below.
				if (!dh.isOK()) {
					Toast toast = Toast.makeText(this, "无此股票代码.",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				if (dh.getRowCount() != 0) {

					// 切换帐号
					String account = dh.getString(0, "1021");

					// First moves the spinner to the row whose first column equals reply field
					// "1021", when it differs from the row now selected.
					if (TradeHelper.STOCK_ACCOUNTS.length > 0
							&& !account
									.equals(TradeHelper.STOCK_ACCOUNTS[(int) entrust_spinner
											.getSelectedItemId()][0])) {
						for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; i++) {
							if (account
									.equals(TradeHelper.STOCK_ACCOUNTS[i][0])) {
								entrust_spinner.setSelection(i);
								break;
							}
						}
					}
					// Runs after the "1021" match, so an account from the intent overrides it when
					// it matches a row's second column.
					if (saccount != null && !saccount.equals("")) {
						for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; i++) {
							if (saccount
									.equals(TradeHelper.STOCK_ACCOUNTS[i][1])) {
								entrust_spinner.setSelection(i);
								break;
							}
						}
					}
					market = dh.getString(0, "1003");

					// Each of the four quote values is shown only when it parses above zero;
					// otherwise its field is cleared, so stale values from an earlier code do not
					// remain.
					String grep1172 = dh.getString(0, "1172");
					if (grep1172 != null
							&& BaseFuction.getTransStrToDouble(grep1172) > 0) {
						et6.setText(grep1172);
					} else {
						et6.setText("");
					}
					et6.setTextColor(Color.RED);

					String grep1173 = dh.getString(0, "1173");
					if (grep1173 != null
							&& BaseFuction.getTransStrToDouble(grep1173) > 0) {
						et7.setText(grep1173);
					} else {
						et7.setText("");
					}
					et7.setTextColor(Color.GREEN);

					String grep1156 = dh.getString(0, "1156");
					if (grep1156 != null
							&& BaseFuction.getTransStrToDouble(grep1156) > 0) {
						et8.setText(grep1156);
					} else {
						et8.setText("");
					}
					et8.setTextColor(Color.RED);

					String grep1167 = dh.getString(0, "1167");
					if (grep1167 != null
							&& BaseFuction.getTransStrToDouble(grep1167) > 0) {
						et9.setText(grep1167);
					} else {
						et9.setText("");
					}
					et9.setTextColor(Color.GREEN);

					// Builds a fallback price from "1181" and "1178" through trimPriceJudge and
					// trimnull; it is used when the preferred quote value is not positive.
					String grep1181 = dh.getString(0, "1181");
					String grep1178 = dh.getString(0, "1178");
					grep1181 = TradeHelper.trimnull(TradeHelper.trimPriceJudge(
							grep1181, grep1178));
					grep1178 = TradeHelper.trimnull(grep1178);
					String judged = TradeHelper.trimPriceJudge(grep1181, grep1178);

					// Buy types take "1167" and sell types take "1156". Example: a buy with "1167"
					// = "10.5" uses 10.5, while a buy with "1167" = "0" uses the fallback.
					if (type == 0 || type == 2 || type == 4) {
						if (grep1167 != null
								&& BaseFuction.getTransStrToDouble(grep1167) > 0) {
							grep1156 = grep1167;
						} else {
							grep1156 = judged;
						}
					} else if (grep1156 == null
							|| !(BaseFuction.getTransStrToDouble(grep1156) > 0)) {
						grep1156 = judged;
					}

					color = Color.BLACK;
					// A caller-given price wins over the quote; either way the result is formatted
					// with the pattern "0.00".
					if (this.threePrice == null) {
						price = grep1156;
					}
					else
					{
						price = this.threePrice;
					}
					price = BaseFuction.getFormatString(price, "0.00");
					tv_CodeName.setText(dh.getString(0, "1037"));

					// For types 0 to 3, et4 shows the chosen quote price trimmed to 3.
					et4.setText(TradeHelper.trimPrice(grep1156, 3));
					et4.setTextColor(color);

					// Marks the quote as done so update() sends the quantity query next; without
					// it the quantity field is never filled.
					boolentrust = true;

					// A price the user has typed is not overwritten by later quotes.
					if (!priceEdited) {
						et2.setText(price);
					}

				}

			} else if (response.getTradeRequestId() == 3) {

				// An empty quantity reply shows "0" in et5 rather than leaving the old value.
				if (dh.getRowCount() == 0) {
					this.et5.setText("0");
				} else {
					this.et5.setText(dh.getString(0, "1061"));
				}
				// Only type 0 refreshes et2 again here, using the price saved from the last quote.
				if (!priceEdited && type == 0) {
					et2.setText(price);
				}

			} else if (response.getTradeRequestId() == 4) {
				// On success the contract number (field "1042") is shown and finish() closes the
				// screen; on failure the server's message is shown and the inputs stay, so the
				// user can retry.
				if (dh.isOK()) {
					Toast toast = Toast
							.makeText(
									this,
									"\u3000\u3000委托请求提交成功。合同号为："
											+ dh.getString(0, "1042"),
									Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					finish();
				} else {
					Toast toast = Toast.makeText(this,
							dh.getMessage(), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		} else {
			// Same quote handling as above for types 4 and 5, but et4 is not written, because it
			// holds the quantity here.
			if (response.getTradeRequestId() == 2) {
				if (!dh.isOK()) {
					Toast toast = Toast.makeText(this, "无此股票代码.",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				if (dh.getRowCount() != 0) {

					// 切换帐号
					String account = dh.getString(0, "1021");

					if (TradeHelper.STOCK_ACCOUNTS.length > 0
							&& !account
									.equals(TradeHelper.STOCK_ACCOUNTS[(int) entrust_spinner
											.getSelectedItemId()][0])) {
						for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; i++) {
							if (account
									.equals(TradeHelper.STOCK_ACCOUNTS[i][0])) {
								entrust_spinner.setSelection(i);
								break;
							}
						}
					}
					if (saccount != null && !saccount.equals("")) {
						for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; i++) {
							if (saccount
									.equals(TradeHelper.STOCK_ACCOUNTS[i][1])) {
								entrust_spinner.setSelection(i);
								break;
							}
						}
					}
					market = dh.getString(0, "1003");

					String grep1172 = dh.getString(0, "1172");
					if (grep1172 != null
							&& BaseFuction.getTransStrToDouble(grep1172) > 0) {
						et6.setText(grep1172);
					} else {
						et6.setText("");
					}
					et6.setTextColor(Color.RED);

					String grep1173 = dh.getString(0, "1173");
					if (grep1173 != null
							&& BaseFuction.getTransStrToDouble(grep1173) > 0) {
						et7.setText(grep1173);
					} else {
						et7.setText("");
					}
					et7.setTextColor(Color.GREEN);

					String grep1156 = dh.getString(0, "1156");
					if (grep1156 != null
							&& BaseFuction.getTransStrToDouble(grep1156) > 0) {
						et8.setText(grep1156);
					} else {
						et8.setText("");
					}
					et8.setTextColor(Color.RED);

					String grep1167 = dh.getString(0, "1167");
					if (grep1167 != null
							&& BaseFuction.getTransStrToDouble(grep1167) > 0) {
						et9.setText(grep1167);
					} else {
						et9.setText("");
					}
					et9.setTextColor(Color.GREEN);

					String grep1181 = dh.getString(0, "1181");
					String grep1178 = dh.getString(0, "1178");
					grep1181 = TradeHelper.trimnull(TradeHelper.trimPriceJudge(
							grep1181, grep1178));
					grep1178 = TradeHelper.trimnull(grep1178);
					String judged = TradeHelper.trimPriceJudge(grep1181, grep1178);

					if (type == 0 || type == 2 || type == 4) {
						if (grep1167 != null
								&& BaseFuction.getTransStrToDouble(grep1167) > 0) {
							grep1156 = grep1167;
						} else {
							grep1156 = judged;
						}
					} else if (grep1156 == null
							|| !(BaseFuction.getTransStrToDouble(grep1156) > 0)) {
						grep1156 = judged;
					}

					color = Color.BLACK;
					if (this.threePrice == null) {
						price = grep1156;
					}
					else
					{
						price = this.threePrice;
					}
					price = BaseFuction.getFormatString(price, "0.00");
					tv_CodeName.setText(dh.getString(0, "1037"));
					boolentrust = true;

					if (!priceEdited) {
						et2.setText(price);
					}

				}

			} else if (response.getTradeRequestId() == 3) {

				// For types 4 and 5 the available quantity goes to et4, since et5 holds the value
				// passed in as "xiwei".
				if (dh.getRowCount() == 0) {
					this.et4.setText("0");
				} else {
					this.et4.setText(dh.getString(0, "1061"));
				}
				if (!priceEdited && type == 0) {
					et2.setText(price);
				}

			} else if (response.getTradeRequestId() == 4) {
				if (dh.isOK()) {
					Toast toast = Toast
							.makeText(
									this,
									"\u3000\u3000委托请求提交成功。合同号为："
											+ dh.getString(0, "1042"),
									Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					finish();
				} else {
					Toast toast = Toast.makeText(this,
							dh.getMessage(), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}
	}

	@Override
	public void httpException(Exception e) {
	}

	/**
	 * Order names indexed by type, in the same order as the titles in init.
	 */
	private final String[] transactionNames = { "意向买入", "意向卖出", "定价买入", "定价卖出",
			"成交确认买入", "成交确认卖出", };

	@Override
	public void init() {
		Bundle extras = getIntent().getExtras();
		// The order kind travels under the extra key "screenId"; the screenId field is then
		// derived from it.
		type = extras.getInt("screenId");
		setLeftTitleByType(type);

		this.scode = extras.getString("scode");
		this.saccount = extras.getString("saccount");
		this.xiwei = extras.getString("xiwei");
		this.threePrice = extras.getString("price");
		this.yuedingxuhao = extras.getString("xuhao");

		// Gives each order kind its own screen id, from 3140 to 3145, which goes with every
		// request this screen sends.
		screenId = type + 3140;
		String xuan = "";
		String keo = "";
		// Buy types 0, 2 and 4 label the inputs with the buy words; the others use the sell words.
		if (type == 0 || type == 2 || type == 4) {
			xuan = "买入";
			keo = "可买";

		} else {
			xuan = "卖出";
			keo = "可卖";
		}
		if (type == 4 || type == 5) {
			setContentView(R.layout.three_entrust_layout);
			TextView tx1 = (TextView) findViewById(R.id.entrust_tx3);
			TextView tx2 = (TextView) findViewById(R.id.entrust_tx4);
			TextView tx3 = (TextView) findViewById(R.id.entrust_tx5);
			tx1.setText(xuan + "价格");
			tx2.setText(xuan + "数量");
			tx3.setText(keo + "数量");
			// If several rows have "2" in the first column, the last one is preselected; if none
			// do, the first row stays selected.
			String[] choices = new String[TradeHelper.STOCK_ACCOUNTS.length];
			for (int i = 0; i < choices.length; i++) {
				if (TradeHelper.STOCK_ACCOUNTS[i][0].equals("2")) {
					spinnerId = i;
				}
				choices[i] = TradeHelper.STOCK_ACCOUNTS[i][1];
			}
			ArrayAdapter<String> arr = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, choices);
			arr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			entrust_spinner = (Spinner) findViewById(R.id.entrust_spinner1);
			entrust_spinner.setAdapter(arr);
			entrust_spinner.setSelection(spinnerId);
			entrust_spinner.setFocusable(false);

			Button btn = (Button) findViewById(R.id.entrust_btn);
			// Types 4 and 5 submit through ThreeEntrustSubmitClickListener, while the other types
			// use ThreeEntrustConfirmClickListener below.
			btn.setOnClickListener(new ThreeEntrustSubmitClickListener(this));

			et1 = (EditText) findViewById(R.id.entrust_et1);
			et2 = (EditText) findViewById(R.id.entrust_et2);
			et3 = (EditText) findViewById(R.id.entrust_et3);
			et4 = (EditText) findViewById(R.id.entrust_et4);
			et5 = (EditText) findViewById(R.id.entrust_et5);
			et10 = (EditText) findViewById(R.id.entrust_et6);
			et6 = (TextView) findViewById(R.id.entrust_tx12);
			et7 = (TextView) findViewById(R.id.entrust_tx14);
			et8 = (TextView) findViewById(R.id.entrust_tx16);
			et9 = (TextView) findViewById(R.id.entrust_tx18);
			this.tv_CodeName = (TextView) findViewById(R.id.entrust_tx2);
			// Limits the code to 6 characters, the length that showToast(1) asks for.
			et1.setFilters(new InputFilter[] { new LengthFilter(6) });
			// Prefills the two extra fields from the intent; sendEntrust sends them as "1059" and
			// "1347".
			et5.setText(this.xiwei);
			et10.setText(this.yuedingxuhao);
			et4.setFocusable(false);
			et6.setFocusable(false);
			et7.setFocusable(false);
			// The code is set and queried before the watcher is added, so this setText does not
			// also reach the watcher.
			if (this.scode != null) {
				et1.setText(this.scode);
				code = this.scode;
				sendQueryPrice();
			}
			et1.addTextChangedListener(new ThreeEntrustCodeWatcher(this));
		} else {
			setContentView(R.layout.entrust_three_layout);
			TextView txsell = (TextView) findViewById(R.id.entrust_tx3);
			TextView txcount = (TextView) findViewById(R.id.entrust_tx4);
			TextView txusecount = (TextView) findViewById(R.id.entrust_tx6);
			this.tv_CodeName = (TextView) findViewById(R.id.entrust_tx5);
			txsell.setText(xuan + "价格");
			txcount.setText(xuan + "数量");
			txusecount.setText(keo + "数量");
			String[] choices = new String[TradeHelper.STOCK_ACCOUNTS.length];
			for (int i = 0; i < choices.length; i++) {
				if (TradeHelper.STOCK_ACCOUNTS[i][0].equals("2")) {
					spinnerId = i;
				}
				choices[i] = TradeHelper.STOCK_ACCOUNTS[i][1];
			}
			ArrayAdapter<String> arr = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, choices);
			arr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			entrust_spinner = (Spinner) findViewById(R.id.entrust_spinner1);
			entrust_spinner.setAdapter(arr);
			entrust_spinner.setSelection(spinnerId);
			entrust_spinner.setFocusable(false);

			Button btn = (Button) findViewById(R.id.entrust_btn);
			btn.setOnClickListener(new ThreeEntrustConfirmClickListener(this));

			et1 = (EditText) findViewById(R.id.entrust_et1);
			et2 = (EditText) findViewById(R.id.entrust_et2);
			et3 = (EditText) findViewById(R.id.entrust_et3);
			et4 = (EditText) findViewById(R.id.entrust_et4);
			et5 = (EditText) findViewById(R.id.entrust_et5);
			et6 = (TextView) findViewById(R.id.entrust_tx12);
			et7 = (TextView) findViewById(R.id.entrust_tx14);
			et8 = (TextView) findViewById(R.id.entrust_tx16);
			et9 = (TextView) findViewById(R.id.entrust_tx18);

			et1.setFilters(new InputFilter[] { new LengthFilter(6) });
			et4.setFocusable(false);
			et5.setFocusable(false);
			et6.setFocusable(false);
			et7.setFocusable(false);
			if (this.scode != null) {
				et1.setText(this.scode);
				code = this.scode;
				sendQueryPrice();
			}
			et1.addTextChangedListener(new ThreeEntrustNameWatcher(this));
		}

		String name = "";
		// Sets the title from type; a type outside 0 to 5 leaves it empty.
		switch (type) {
		case 0:
			name = "意向买入";
			break;
		case 1:
			name = "意向卖出";
			break;
		case 2:
			name = "定价买入";
			break;
		case 3:
			name = "定价卖出";
			break;
		case 4:
			name = "成交确认买入";
			break;
		case 5:
			name = "成交确认卖出";
			break;
		}
		super.setTradeTitle(name);
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int sequence) {
	}

	/**
	 * Asks for the available quantity as request 3. Buy types send both account columns, the
	 * market, the code and the price (type + 64 goes in "1026", so 64, 66 or 68); sell types send
	 * only the second account column and the code.
	 */
	public void sendDealCount() {
		account = getStockAccount();
		DataHolder dt;
		if (type == 0 || type == 2 || type == 4) {
			dt = TradeHelper.getDataHolder("11110")
					.setString("1026", Integer.toString(type + 64))
					.setString("1021", account[0]).setString("1019", account[1])
					.setString("1003", (market == null) ? "0" : market)
					.setString("1036", code) // 证券代码
					.setString("1041", price) // 委托价格
					.setString("1078", "0").setString("1247", "0");
		} else {
			dt = TradeHelper.getDataHolder("11146")
					.setString("1026", Integer.toString(type + 64))
					.setString("1019", account[1])
					.setString("1036", code).setString("1206", "0")
					.setString("1277", "1");
		}
		TradePack[] send = { new TradePack(dt.getData()) };
		sendRequest(new Request(send, 21000, screenId), 3, false);
	}

	/**
	 * Sends the order as request 4, reading code, price and count from et1, et2 and et3, not from
	 * the fields of the same names. Only types 4 and 5 fill "1059" and "1347"; the others send
	 * them empty.
	 */
	public void sendEntrust() {
		if (account == null) {
			account = getStockAccount();
		}
		String code = et1.getText().toString();
		String price = et2.getText().toString();
		String count = et3.getText().toString();
		DataHolder dt;
		if (type == 4 || type == 5) {
			dt = TradeHelper.getDataHolder("12072")
					.setString("1026", Integer.toString(type + 64))
					.setString("1021", account[0]).setString("1019", account[1])
					.setString("1036", code) // 证券代码
					.setString("1041", price) // 委托价格
					.setString("1040", count) // 委托数量
					.setString("1059", et5.getText().toString())
					.setString("1347", et10.getText().toString());

		} else {
			dt = TradeHelper.getDataHolder("12072")
					.setString("1026", Integer.toString(type + 64))
					.setString("1021", account[0]).setString("1019", account[1])
					.setString("1036", code) // 证券代码
					.setString("1041", price) // 委托价格
					.setString("1040", count) // 委托数量
					.setString("1059", "").setString("1347", "");
		}

		TradePack[] send = { new TradePack(dt.getData()) };
		sendRequest(new Request(send, 21000, screenId), 4);
	}

	/**
	 * Quote query for the code field as request 2, with market fixed to "0"; its reply drives the
	 * account switch, price fill and quantity query in httpCompleted.
	 */
	public void sendQueryPrice() {
		DataHolder dt = TradeHelper.getDataHolder("11102").setString("1003", "0")
				.setString("1036", this.code);
		TradePack[] send = { new TradePack(dt.getData()) };
		sendRequest(new Request(send, 21000, screenId), 2);
	}

	/**
	 * Changes et1 only; the code is then handled by the watcher attached in init.
	 */
	public void setCode(String scode) {
		et1.setText(scode);
	}

	@Override
	public void showToast(int sequence) {

		// 0 means code, price and quantity are not all filled in, 1 means the code is not 6
		// characters, and any other value shows the submitting notice.
		if (sequence == 0) {
			Toast toast = Toast
					.makeText(
							this,
							"\u3000\u3000证券代码、价格、数量都必须填写。",
							Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (sequence == 1) {
			Toast toast = Toast.makeText(this,
					"\u3000\u3000证券代码须为完整 6 位。",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			Toast toast = Toast
					.makeText(
							this,
							"\u3000\u3000委托请求提交中，请稍候……",
							Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}

	@Override
	public void update() {

		// Sends at most one quantity query per quote reply; clearing the flag stops a resend on
		// the next update().
		if (this.boolentrust) {
			sendDealCount();
			this.boolentrust = false;
		}
	}

	/**
	 * Asks the user to confirm a buy or a sell, by type; the OK and cancel handlers are given this
	 * screen.
	 */
	final void isConfirm() {

		new AlertDialog.Builder(this)
				.setTitle(
						(type == 0 || type == 2 || type == 4) ? "您确认买入吗？"
								: "您确认卖出吗？")
				.setPositiveButton(R.string.confirm,
						new ThreeEntrustOkListener(this))
				.setNegativeButton(R.string.cancel,
						new ThreeEntrustCancelListener(this)).show();
	}

	private void setLeftTitleByType(int type) {
		if (type >= 0 && type < transactionNames.length) {
		}
	}
}
