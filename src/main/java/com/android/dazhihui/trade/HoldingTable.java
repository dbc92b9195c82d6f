/*
 * Shows a trading account's capital summary and its stock holdings for a chosen currency, and lets
 * the user open a sell order from a holding row. Requests run in a fixed chain. sendCapital sends
 * request id 2, and its reply in httpCompleted fills the summary panel. Then, once after each
 * reset, that reply calls sendHoldingTable, whose id 3 reply fills the paged table.
 * TradeLogin.sCurrLoginType picks the function codes and field lists, with value 2 selecting the
 * margin set. Paging runs through sendTable and new_beginID, and network failures pass from
 * httpException via catchException to update, which shows a toast.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.hgt.ShAndHkEntrust;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.DiskFunctions;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.text.DecimalFormat;
import java.util.Hashtable;

/**
 * 我的持仓
 */
public class HoldingTable extends WindowsManager {
	/**
	 * Currency buttons: the selected one is drawn red and the others white.
	 */
	Button funkstock_rmb_button, funkstock_doller_button, funkstock_hk_button;
	private TableLayoutTrade tableCtrl;
	int color;
	/**
	 * Column titles and field ids of the holdings table for the non-margin login, paired by index.
	 * The TradeLogin arrays are read when this screen object is built, and the built-in lists are
	 * used only when those are null.
	 */
	private String[] headers_11147 = (TradeLogin.Headers11147 == null) ? new String[] {
			"证券名称", "证券余额", "可用股数", "最新价", "成本价", "买卖盈亏", "证券市值", "证券代码" }
			: TradeLogin.Headers11147;
	private String[] fields_11147 = (TradeLogin.fields11147 == null) ? new String[] {
			"1037", "1060", "1061", "1181", "1062", "1064", "1065", "1036" }
			: TradeLogin.fields11147;

	/**
	 * Summary panel labels and fields for the non-margin capital query; field 1028 is the
	 * currency, and setup leaves it out of the panel.
	 */
	private String[] headers2_11105 = (TradeLogin.Headers11105 == null) ? new String[] { "币种名称",
			"资金余额", "可用资金", "股票市值", "资产总值" } : TradeLogin.Headers11105;
	private String[] fields2_11105 = (TradeLogin.fields11105 == null) ? new String[] { "1028", "1077",
			"1078", "1065", "1087" } : TradeLogin.fields11105;
	/**
	 * Summary panel labels and fields for the margin login (type 2), again including currency
	 * field 1028, which setup drops.
	 */
	private String[] headers2_12133 = (TradeLogin.Headers12133 == null) ? new String[] { "资金余额",
			"可用资金", "融券卖出资金当前余额", "融券卖出金额可用", "浮动盈亏", "资金帐号", "币种" }
			: TradeLogin.Headers12133;
	private String[] fields2_12133 = (TradeLogin.fields12133 == null) ? new String[] { "1077", "1078",
			"1471", "1490", "1064", "1017", "1028" } : TradeLogin.fields12133;
	/**
	 * Holdings columns for the margin login; fields 1036, 1019 and 1021 are the ones goToSell
	 * later reads from the selected row.
	 */
	private String[] headers_12131 = (TradeLogin.Headers12131 == null) ? new String[] { "币种",
			"帐号类别", "交易所名称", "股东代码", "证券代码", "证券名称", "持仓数量", "证券数量", "可卖数量",
			"股份可用冻结数", "成本价格", "浮动盈亏", "实现盈亏", "最新市值", "当前价", "百 元利息" } : TradeLogin.Headers12131;
	private String[] fields_12131 = (TradeLogin.fields12131 == null) ? new String[] { "1028", "1021",
			"1004", "1019", "1036", "1037", "1132", "1060", "1061", "1559", "1062", "1064", "1231",
			"1065", "1181", "1560" } : TradeLogin.fields12131;
	/**
	 * Chosen in init by login type: headers/fields drive the holdings table, headers2/fields2 the
	 * capital panel.
	 */
	private String[] headers, headers2;
	private String[] fields, fields2;
	/**
	 * fields2 and headers2 without their 1028 entry, built by setup and read by index when a
	 * capital reply arrives.
	 */
	String[] tempFileds;
	String[] tempHeaders;
	/**
	 * Page size, sent as field 1277 in every holdings request and used as the step when paging
	 * back.
	 */
	private int number = Globe.Table_Number;
	/**
	 * new_beginID is the start index of the page being requested (field 1206); old_beginID is the
	 * start of the last page shown, compared in httpCompleted to choose a scroll direction.
	 */
	private int new_beginID = 0, old_beginID = 0;
	
    private boolean mIsUpdate;

	/**
	 * Positive gives red, negative green and zero white; NaN fails both comparisons and also gives
	 * white.
	 */
	private int getRawColor(double d) {
		return d > 0 ? Color.RED : d < 0 ? Color.GREEN : Color.WHITE;
	}

	/**
	 * Clears rows and paging state and clears sendHolding, so the next capital reply fetches
	 * holdings again from start index 0.
	 */
	private void resetTableLayout() {
		tableCtrl.removeData();
		new_beginID = 0;
		old_beginID = 0;
		sendHolding = false;
		tableCtrl.revertYPosition();
		tableCtrl.postInvalidate();
	}

	/**
	 * Currency code set by the buttons (0, 1 or 2) and sent as the text value of field 1028; 0
	 * until a button is pressed.
	 */
	int mCurrency = 0;
	
	/**
	 * Only when the amount is strictly greater than proportion is it divided and suffixed with
	 * scale; output always has two decimals. For example, "123456" with 10000 gives "12.35" plus
	 * scale, while "9999" gives "9999.00". Unparseable text returns "--".
	 */
	private String roundAmount(String rm_amount, int proportion, String scale) {
		double dRMAmount = 0;
		try {
			dRMAmount = Double.parseDouble(rm_amount);
		} catch (NumberFormatException nfe) {
			Functions.Log("CapitalTable.roundAmount()",
					" number format exception");
			nfe.printStackTrace();
			return "--";
		}

		boolean bIsProcessed = false;
		DecimalFormat format = new DecimalFormat("##0.00");

		if (dRMAmount > proportion) {
			dRMAmount = dRMAmount / proportion;
			bIsProcessed = true;
		}

		if (bIsProcessed) {
			return format.format(dRMAmount) + scale;
		} else {
			return format.format(dRMAmount);
		}
	}

	/**
	 * Builds the capital panel: a label view and a value view for each fields2 entry except 1028,
	 * laid out as two label/value pairs per TableRow. The five 11105 fields leave four pairs in
	 * two rows.
	 */
	private void setup() {
		int length = fields2.length;
		// Sized for exactly one 1028 entry being removed.
		tempFileds = new String[length - 1];
		tempHeaders = new String[length - 1];
		int mark = 0;
		int tempMark = -1;
		for (int i = 0; i < length; i++) {
			if ("1028".equals(fields2[i])) {
				tempMark = i;
				continue;
			} else {
				tempFileds[mark] = fields2[i];
				tempHeaders[mark] = headers2[i];
				mark++;
			}
		}
		// length now counts the views to build; it stays at fields2.length when 1028 is absent.
		if (tempMark != -1) {
			length--;
		}
		mTextValues = new TextView[length];
		mTexts = new TextView[length];

		for (int i = 0; i < length; i++) {
			TextView text = new TextView(this);
			text.setTextColor(getBaseContext().getResources().getColor(R.color.black));
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getBaseContext().getResources().getDimension(R.dimen.font_smallest));
			text.setGravity(Gravity.CENTER_HORIZONTAL);
			text.setPadding(10, 5, 10, 5);
			mTexts[i] = text;

			TextView textValue = new TextView(this);
			textValue.setTextColor(getBaseContext().getResources().getColor(R.color.black));
			textValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getBaseContext().getResources().getDimension(R.dimen.font_smallest));
			textValue.setGravity(Gravity.CENTER_HORIZONTAL);
			textValue.setPadding(10, 5, 10, 5);
			mTextValues[i] = textValue;

		}

		// Ceiling of length/2: six pairs give three rows, and five also give three, with one pair
		// in the last row.
		int rowNum = 0;
		if ((length % 2) == 0) {
			rowNum = length / 2;
		} else {
			rowNum = (length / 2) + 1;
		}
		TableRow[] rowTable = new TableRow[rowNum];
		for (int i = 0; i < rowNum; i++) {
			rowTable[i] = new TableRow(this);
			for (int j = 0; j < 2; j++) {
				// Skips the second slot of the last row when length is odd.
				if ((i * 2 + j) >= length) {
					break;
				}

				TextView text = mTexts[i * 2 + j];
				TextView textValue = mTextValues[i * 2 + j];
				if (text != null) {
					rowTable[i].addView(text);
					text.setText(tempHeaders[i * 2 + j]);
					// setTextSize(float) uses scaled pixels, so this replaces the pixel size set
					// when the view was made.
					text.setTextSize(14);
				}
				if (textValue != null) {
					rowTable[i].addView(textValue);
					// Placeholder until the first capital reply fills the value.
					textValue.setText("--");
					textValue.setTextSize(14);
				}

			}
		}
		for (int i = 0; i < rowNum; i++) {
			mAutoTable.addView(rowTable[i]);
		}

	}

	/**
	 * Request id 2 is the capital summary and id 3 a holdings page. Id -1369 and null packs are
	 * ignored entirely, and sendException and mIsUpdate are cleared only for replies that get past
	 * that check.
	 */
	@Override
	public void httpCompleted(Response response) {
		final TradePack[] packs = response.getTradePack();
		tableCtrl.setMoreInfo(false);
		if (response.getTradeRequestId() != -1369 && packs != null) {
			if (response.getTradeRequestId() == 3) {
				DataHolder dh = DataHolder.getFrom(packs[0].getData());
				if (!dh.isOK()) {
					Toast toast = Toast.makeText(HoldingTable.this,
							dh.getMessage(), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				System.out.println(dh);
				// count is also read by goToMinute, goToMinute_ex and goToSell, which do nothing
				// while it is 0.
				count = dh.getRowCount();
				data = new String[count][headers.length];
				colors = new int[count][headers.length];

				// An empty page shows the no-record text without passing new data to the table.
				if (count == 0) {
					tableCtrl.setNoDataText("-无记录-");
					tableCtrl.postInvalidate();
					return;
				}
				if (count > 0) {

					// Field 1289 holds the total row count across all pages, which the table uses
					// for paging.
					totalCount = dh.getInt("1289");
					data = new String[count][headers.length];
					for (int i = 0; i < count; i++) {
						for (int j = 0; j < headers.length; j++) {

							data[i][j] = dh.getString(i, fields[j]);

							if (data[i][j] == null)
								data[i][j] = "--";

							// The sign of profit field 1064 or 1233 sets the row color; if both
							// parse, the later column wins. The flag records that at least one
							// value parsed.
							if ((fields[j].equals("1064") || fields[j]
									.equals("1233"))
									&& !data[i][j].equals("--")) {
								try {
									double tmp = Double.parseDouble(data[i][j]);
									
			                           color = getRawColor(tmp);
			                           myStocksColorSetting = true;

								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}

						}
						// Column 0 is yellow and the others take the profit color; rows with no
						// parsable profit value are white throughout.
						if (myStocksColorSetting) {
							for (int j = 0; j < headers.length; j++) {
								if (j == 0) {
									colors[i][0] = Color.YELLOW;

								} else {
									if (color == 0)
										color = Color.WHITE;
									colors[i][j] = color;
								}

							}
							myStocksColorSetting = false;
						} else {
							for (int j = 0; j < headers.length; j++) {
								color = Color.WHITE;
								colors[i][j] = color;
							}
						}
					} // for end

					// Hands the page to the table with its start index, field ids and the raw
					// DataHolder.
					tableCtrl.setAllLength(totalCount);
					tableCtrl.setSendId(new_beginID);
					tableCtrl.setFields(fields);
					tableCtrl.setData(1, data, colors);
					tableCtrl.forceSend(false);
					tableCtrl.addDataHolder(1, dh);
					// Scrolls one item in the paging direction: forward only once 50 or more rows
					// are loaded, backward always, and not at all when the same start index is
					// reloaded.
					if (new_beginID != old_beginID) {
						if (new_beginID > old_beginID) {
							if (tableCtrl.getDataLen() >= 50) {
								tableCtrl.moveUpOneItem();
							}
						} else {
							tableCtrl.moveDownOneItem();
						}
					}
					old_beginID = new_beginID;

				}
				// The title is always "资金查询1/1" and does not follow the page.
				super.setTitle("资金查询" + 1 + "/" + 1);
			}
			if (response.getTradeRequestId() == 2) {
				if (packs == null) {
					Toast toast = Toast.makeText(HoldingTable.this, "连接失败，请重试!",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				DataHolder dh = DataHolder.getFrom(packs[0].getData());
				System.out.println(dh);
				if (!dh.isOK()) {
					Toast toast = Toast.makeText(HoldingTable.this,
							dh.getMessage(), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					for (TextView temp : mTextValues) {
						temp.setText("--");
					}
					return;
				}

				// Uses the first row whose field 1415 is "1", else row 0; for example, rows with
				// 1415 values "0" and "1" pick row 1.
				count1 = dh.getRowCount();
				if (count1 > 0) {
					int number = 0;

					for (int i = 0; i < count1; i++) {
						String isByType = dh.getString(i, "1415");
						if (isByType != null && isByType.equals("1")) {
							number = i;
							break;
						}
					}
					// The value views line up with tempFileds by index, as built in setup.
					int length = tempFileds.length;
					for (int i = 0; i < length; i++) {
						String value = dh.getString(number, tempFileds[i]);
						mTextValues[i].setTextColor(Color.BLACK);
						mTextValues[i].setText(value);
					}
				} else {
					Toast toast = Toast.makeText(HoldingTable.this, "没有资金显示",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					for (TextView temp : mTextValues) {
						temp.setText("--");
					}
				}
				// sendHolding makes only the first capital reply after a reset start the holdings
				// request.
				if (!sendHolding) {
					sendHolding = true;
					sendHoldingTable(false);
				}
			}
			// A handled reply ends the pending request, so a later exception is not reported
			// against it.
			sendException = false;
			mIsUpdate = false;
		}
	}

	/**
	 * Requests one holdings page of number rows starting at new_beginID. It uses function 12130
	 * for login type 2 and 11146 otherwise, with fields 1019 and 1036 sent empty. The reply comes
	 * back to httpCompleted as request id 3.
	 */
	public void sendHoldingTable(boolean isScrolled) {
		DataHolder dh;
		if(TradeLogin.sCurrLoginType == 2) {
			dh = TradeHelper.getDataHolder("12130")
							.setString("1019", "")
							.setString("1036", "")
							.setInt("1206", new_beginID)
							.setInt("1277", number);
		} else {
			dh = TradeHelper.getDataHolder("11146")
							.setString("1019", "").setString("1036", "")
							.setInt("1206", new_beginID).setInt("1277", number);
		}
		TradePack[] packs = { new TradePack(dh.getData()) };
		this.sendRequest(new Request(packs, 21000,
				screenId), 3, isScrolled);
		// The loading toast is shown only while onlyone is 0.
		if(onlyone == 0){
			this.showToast(1);
		}
		// Marks a request as pending so httpException can record a failure for update to report.
		sendException = true;
	}

	/**
	 * Paging from the table: 2 goes back a page and 3 forward. Going back starts at the current
	 * begin id minus the page size, floored at 0, and only when not already at 0; begin 20 with
	 * size 10 gives 10, and begin 5 gives 0. Going forward needs loaded data with more available
	 * and starts just after the last loaded id.
	 */
	@Override
	public void sendTable(int byPrice) {
		int sendID;
		if (byPrice == 2) {
			if (new_beginID != 0) {
				delAutoRequest(autoRequest);
				sendID = tableCtrl.getBeginId() - number;
				sendID = (sendID > 0) ? sendID : 0;
				new_beginID = sendID;
				sendHoldingTable(false);
			}
		} else if (byPrice == 3) {
			if (tableCtrl.getData() != null && tableCtrl.hasMoreInfo()) {
				delAutoRequest(autoRequest);
				sendID = tableCtrl.getEndId() + 1;
				new_beginID = sendID;
				sendHoldingTable(false);
			}
		}
	}

	/**
	 * Replaces the cell colors of the first count rows with those TradeHelper gives; colors must
	 * already hold count rows of headers.length entries.
	 */
	protected void setValue(DataHolder dh) {
		for (int i = 0; i < count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++) {
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}

	TextView[] mTextValues;
	TextView[] mTexts;
	/**
	 * Read only in sendHoldingTable; 0 means the loading toast is shown.
	 */
	private int onlyone = 0;
	/**
	 * True from sending a request until its reply is handled or an exception is recorded.
	 */
	private boolean sendException = false;
	protected boolean showHeader = true;
	protected int startIndex = 0;
	protected int totalCount = 0;
	/**
	 * Set by httpException and consumed by update, which shows the timeout toast once.
	 */
	private boolean catchException = false;
	/**
	 * count is the number of rows in the current holdings page; count1 is the number of rows in
	 * the last capital reply.
	 */
	protected int count = 0, count1 = 0;
	private TableLayout mAutoTable;
	public String[][] data = null;
	public String[][] realdata = null;
	public int[][] colors = null;
	/**
	 * Set when a holdings request follows a capital reply; cleared by resetTableLayout and
	 * onResume.
	 */
	private boolean sendHolding = false;
	/**
	 * Per-row flag: true once a profit value in the row has parsed, reset after that row's colors
	 * are set.
	 */
	private boolean myStocksColorSetting = false;

	/**
	 * Codes 0, 1 and 2 show centred waiting, loading and no-data messages; any other code shows
	 * nothing.
	 */
	@Override
	public void showToast(int number) {
		if (number == 0) {
			Toast toast = Toast.makeText(HoldingTable.this, "正在查询请等待......",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		} else if (number == 1) {
			Toast toast = Toast.makeText(HoldingTable.this, "正在载入信息请等待......",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (number == 2) {
			Toast toast = Toast.makeText(HoldingTable.this, "没有取到数据 ",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}

	/**
	 * Code 0 reports that no data came from the server and code 1 a network timeout; other codes
	 * show nothing.
	 */
	public void showToast1(int number) {
		if (number == 0) {
			Toast toast = Toast.makeText(HoldingTable.this, "未从服务器上取到数据请重试！",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		if (number == 1) {
			Toast toast = Toast.makeText(HoldingTable.this, "  网络连接超时请重试......",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}

	/**
	 * Picks the field sets by login type before any views are built, since the table headers and
	 * setup depend on them. RMB (code 0) starts highlighted, and setup runs only after mAutoTable
	 * has been found.
	 */
	@Override
	public void init() {

		this.screenId = 3059;
		this.setContentView(R.layout.trade_fundstock);

		this.setTradeTitle("资金股份");

		if(TradeLogin.sCurrLoginType == 2) {
			headers = headers_12131;
			fields = fields_12131;
			headers2 = headers2_12133;
			fields2 = fields2_12133;
		} else {
			headers = headers_11147;
			fields = fields_11147;
			headers2 = headers2_11105;
			fields2 = fields2_11105;
		}
		funkstock_rmb_button = (Button) findViewById(R.id.funkstock_rmb_button);
		funkstock_doller_button = (Button) findViewById(R.id.funkstock_doller_button);
		funkstock_hk_button = (Button) findViewById(R.id.funkstock_hk_button);
		// Each button sets the currency, clears the table and asks for capital; the capital reply
		// then requests holdings again.
		funkstock_rmb_button.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				mCurrency = 0;
				resetTableLayout();
				sendCapital();
				funkstock_rmb_button.setTextColor(Color.RED);
				funkstock_doller_button.setTextColor(Color.WHITE);
				funkstock_hk_button.setTextColor(Color.WHITE);
				
			}

		});
		funkstock_doller_button.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				mCurrency = 1;
				resetTableLayout();
				sendCapital();
				funkstock_rmb_button.setTextColor(Color.WHITE);
				funkstock_doller_button.setTextColor(Color.RED);
				funkstock_hk_button.setTextColor(Color.WHITE);
			}

		});
		funkstock_hk_button.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				mCurrency = 2;
				resetTableLayout();
				sendCapital();
				funkstock_rmb_button.setTextColor(Color.WHITE);
				funkstock_doller_button.setTextColor(Color.WHITE);
				funkstock_hk_button.setTextColor(Color.RED);
			}

		});

		tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
		tableCtrl.setHeaders(headers);
		tableCtrl.setCanClick(null);
		// The first header names the column that the table treats as the stock name.
		tableCtrl.setStockName(headers[0]);
		tableCtrl.setRect(Globe.recTable);
		tableCtrl.setHasTwoRow(false);
		funkstock_rmb_button.setTextColor(Color.RED);
		funkstock_doller_button.setTextColor(Color.WHITE);
		funkstock_hk_button.setTextColor(Color.WHITE);

		mAutoTable = (TableLayout)findViewById(R.id.auto_table);
		
		setup();

	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
		super.createMenu(R.menu.capitalbletable_menu, menu);
	}

	/**
	 * Both items need a selection inside the loaded rows; item 1 shows the row details and item 2
	 * opens the sell screen.
	 */
	@Override
	public void onOptionMenuSelect(int item) {
		int selectIndex = tableCtrl.getSelection();
		switch (item) {
		case R.id.capitalble_menuitem1:
			if (tableCtrl.getDataLen() > 0
					&& selectIndex < tableCtrl.getDataLen() && (selectIndex >= 0)) {
				goToMinute_ex();
			} else {
				Toast toast = Toast.makeText(HoldingTable.this, "请选择一只股票",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		case R.id.capitalble_menuitem2:
			if (tableCtrl.getDataLen() > 0
					&& selectIndex < tableCtrl.getDataLen() && (selectIndex >= 0)) {
				goToSell();// 股票－－卖出
			} else {
				Toast toast = Toast.makeText(HoldingTable.this, "请选择一只股票。",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the same selection checks as goToMinute_ex, which repeats them itself.
	 */
	@Override
	public void goToMinute() {
		if (count != 0) {
			int index = tableCtrl.getSelection();
			int total = tableCtrl.getDataLen();
			if ((index >= 0) && (index < total)) {
				goToMinute_ex();
			}
		}
	}

	/**
	 * Shows the selected row as "header: value" lines, with null cells shown as "-". The second
	 * dialog button opens the sell screen for that row. The row array is indexed with headers, so
	 * their lengths must match.
	 */
	public void goToMinute_ex() {
		if (count != 0) {

			int selectIndex = tableCtrl.getSelection();
			int totalData = tableCtrl.getDataLen();

			if ((selectIndex >= 0) && (selectIndex < totalData)) {
				String[] strValue = tableCtrl.getData().get(
						selectIndex);
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < strValue.length; i++) {
					String value = strValue[i];
					if (value == null) {
						value = "-";
					}
					sb.append("\n" + headers[i] + ": " + value);
				}
				Util.createAlertDialog(this, "信息", sb.toString(), "确定", "卖出",
						null, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								goToSell();
							}
						}).show();
			}
		}
	}

	/**
	 * Reads code 1036, field 1019 and type 1021 from the selected row, and does nothing when any
	 * of them is missing. Type "17" goes to ShAndHkEntrust with type 1, a margin login (type 2) to
	 * MarEntrust with mark 102, and all other cases to Entrust with screenId 1.
	 */
	public void goToSell() {
		if (count != 0) {
			int index = tableCtrl.getSelection();
			int total = tableCtrl.getDataLen();
			if ((index >= 0) && (index < total)) {
				Bundle bundle = new Bundle();
				Hashtable<String, String> trade = tableCtrl.getRowTradeData();
				String code = trade.get("1036");
				String name = trade.get("1019");
				String type = trade.get("1021");

				if (code != null && name != null && type != null) {
					if ("17".equals(type)) {
							bundle.putInt("type", 1);
							bundle.putString("codes", code);
							bundle.putString("saccount", name);
							changeTo(ShAndHkEntrust.class, bundle);
					} else {
						if (TradeLogin.sCurrLoginType == 2) {
							Bundle mb = new Bundle();
							mb.putString("scode", code);
							mb.putString("saccount", name);
							mb.putInt("margin_trading_mark", 102);
							changeTo(MarEntrust.class, mb);
						} else {
							bundle.putInt("screenId", 1);
							bundle.putString("scode", code);
							bundle.putString("saccount", name);
							changeTo(Entrust.class, bundle);
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the views if init has not run yet, then clears the table and restarts the
	 * capital-then-holdings chain for the current currency.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (tableCtrl == null) {
			DiskFunctions.Log("holding table resume but tableCtrl is null");
			init();
		}
		resetTableLayout();
		sendHolding = false;
		sendCapital();
	}

	/**
	 * Requests the capital summary for mCurrency: function 12132 for login type 2, otherwise 11104
	 * with field 1234 set to "1". Nothing is sent when TradeHelper returns null for 12132,
	 * whatever the login type. The reply arrives as request id 2.
	 */
	public void sendCapital() {
		DataHolder dh;
		DataHolder T1104 = TradeHelper.getDataHolder("12132");
		if (T1104 != null) {
			if(TradeLogin.sCurrLoginType == 2) {
				dh = TradeHelper.getDataHolder("12132").setString("1028", "" + mCurrency);
			} else {
				dh = TradeHelper.getDataHolder("11104")
							.setString("1028", "" + mCurrency).setString("1234", "1");
			}
			TradePack[] pack = { new TradePack(dh.getData()) };
			this.sendRequest(new Request(pack, 21000,
					screenId), 2);
			sendException = true;
		}

	}

	/**
	 * Reports a recorded exception once as a timeout toast, then redraws the table if it exists.
	 */
	@Override
	public void update() {
		if (catchException) {
			showToast1(1);
			catchException = false;
		}
		if(tableCtrl!=null){
		   tableCtrl.postInvalidate();
		}
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

    /**
     * Exceptions are recorded only while a request from this screen is pending, and clearing
     * sendException makes one failure give one toast.
     */
    @Override
	public void httpException(Exception e) {
    	if(sendException){
    		catchException = true;
			sendException = false;
    	}
    	return;
	}
}
