/*
 * Shows fund holdings as a paged table and lets the user open a row's details or go on to redeem
 * it. onResume empties the table and sends a query tagged 2 for the rows starting at beginID.
 * httpCompleted handles only that tag: it fills data and colors from the reply and hands them,
 * with the DataHolder, to tableCtrl. sendTable moves beginID back or forward a page and queries
 * again. goToSell and the menu's redemption item pass the selected row's "1090" value as "codes"
 * to FundAtone.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.util.Hashtable;

public class FundHoldingTable extends WindowsManager {

	private TableLayoutTrade tableCtrl;
	/**
	 * Page size sent with each query. initTable replaces this default with how many rows of height
	 * Globe.TableCell_H fit in the full screen height.
	 */
	private int number = Globe.Table_Number;
	/**
	 * Row index of the first record to request; sendTable moves it and resetTableLayout sets it
	 * back to 0.
	 */
	private int beginID = 0;
	/**
	 * beginID of the last handled reply. httpCompleted compares it with the new one to scroll the
	 * table one item in the direction of paging.
	 */
	private int oldId = 0;
	private int totalNumber;
	private int totalPage;
	private int curPage;

	private byte turn = 1;

	/**
	 * Headers and fields are index-aligned: column j shows field fields[j] of each row. The
	 * defaults apply only when TradeLogin has not supplied its own arrays.
	 */
	String[] headers = TradeLogin.Headers11907 == null ? new String[] { "基金名称",
			"实际份额", "可用份额", "基金市值", "基金状态", "基金代码" } : TradeLogin.Headers11907;
	String[] fields = TradeLogin.fields11907 == null ? new String[] { "1091", "1092",
			"1098", "1065", "1123", "1090" } : TradeLogin.fields11907;

	protected boolean showHeader = true;
	protected int count = 0;
	protected int startIndex = 0;
	protected int totalCount = 0;
	public String[][] data = null;

	public int[][] colors = null;
	
	/**
	 * Reads the "1090" cell of the selected row and opens FundAtone with it under "codes".
	 */
	final void goToSell() {

		if (count == 0)
			return;

		// Returns when there are no rows or the selection lies outside the loaded rows, so
		// getRowTradeData is only read for a real row.
		int curId = tableCtrl.getSelection();
		int dataLen = tableCtrl.getDataLen();
		if (curId < 0 || curId >= dataLen)
			return;
		Hashtable<String, String> data;

		String stockCode = null;
		data = tableCtrl.getRowTradeData();
		stockCode = data.get("1090");
		final Bundle b = new Bundle();
		b.putString("codes", stockCode);
		changeTo(FundAtone.class, b);
	}

	private void initTable() {
		tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);

		tableCtrl.setHeaders(headers);
		tableCtrl.setCanClick(null);
		tableCtrl.setStockName(headers[0]);
		tableCtrl.setHasTwoRow(false);
		tableCtrl.setRect(Globe.recTable);
		// For example, a full screen height of 800 with cells of 40 gives 20 rows per request.
		number = Globe.fullScreenHeight / Globe.TableCell_H;
	}

	private void resetTableLayout() {
		tableCtrl.removeData();
		// Going back to the first record means the next query starts at row 0, and its reply
		// causes no scroll.
		beginID = 0;
		oldId = 0;
		tableCtrl.revertYPosition();
		tableCtrl.postInvalidate();
	}

	public void clean() {
	}

	public void destroy() {

	}

	public void goToMinute() {
		if (count == 0)
			return;

		int curId = tableCtrl.getSelection();
		int dataLen = tableCtrl.getDataLen();
		if (curId < 0 || curId >= dataLen)
			return;

		// Values follow the header order, and a null cell shows as "-".
		String[] strs = tableCtrl.getRowTradeData_TableData();
		StringBuffer info = new StringBuffer();
		String str = null;
		for (int i = 0; i < headers.length; i++) {
			str = strs[i];
			if (str == null)
				str = "-";
			info.append("\n").append(headers[i]).append(": ").append(str);
		}
		// The second button is given a FundHoldingSellListener built on this screen.
		Util.createAlertDialog(this, "信息", info.toString(),
				"确定", "赎回", null, new FundHoldingSellListener(this)).show();
	}

	public void httpCompleted(Response r) {
		final TradePack[] pack = r.getTradePack();
		// Replies tagged -1369 are dropped without any message. For every other tag, a missing
		// pack is reported as a connection failure.
		if (r.getTradeRequestId() != -1369) {
			if (pack == null) {
				final Toast t = Toast.makeText(this, "　　连接失败，请重试!",
						Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
				return;
			}
			// Only tag 2, the tag sendQueryFund uses, is handled.
			switch (r.getTradeRequestId()) {
			case 2:
				if (pack == null) {
					final Toast t = Toast.makeText(this, "　　连接失败，请重试!",
							Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();

					return;
				}
				final DataHolder holder = DataHolder.getFrom(pack[0].getData());
				if (!holder.isOK()) {
					final Toast t = Toast.makeText(this, holder.getMessage(),
							Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
					return;
				}
				// Row count of this page. totalCount, from field "1289", is the total across all
				// pages and feeds setAllLength and the page math.
				count = holder.getRowCount();
				data = new String[count][headers.length];
				colors = new int[count][headers.length];
				if (count == 0) {
					tableCtrl.setNoDataText("-无记录-");
					tableCtrl.postInvalidate();
				} else {
					if (count > 0) {
						totalCount = holder.getInt("1289");
						data = new String[count][headers.length];
						for (int i = 0; i < count; i++) {
							for (int j = 0; j < headers.length; j++) {
								data[i][j] = holder.getString(i, fields[j]);
							}
						}
						setValue(holder);
						tableCtrl.setAllLength(totalCount);
						tableCtrl.setSendId(beginID);
						tableCtrl.setFields(fields);
						tableCtrl.setData(1, data, colors);
						tableCtrl.addDataHolder(1, holder);
					}
					tableCtrl.forceSend(false);
					tableCtrl.invalidate();

					// totalPage is the ceiling of totalNumber / number. For example, 23 records at
					// 10 per page give 2 pages, plus 1 for the remainder, so 3 pages; beginID 20
					// then gives curPage 20 / 10 + 1 = 3.
					totalNumber = totalCount;
					totalPage = totalNumber / number;
					if (totalNumber % number != 0)
						totalPage++;
					if (beginID == 0)
						curPage = 1;
					else
						curPage = beginID / number + 1;
					if (totalPage == 0)
						totalPage = 1;

					// Paging forward scrolls up one item, but only once the table holds at least
					// 50 rows. Paging back always scrolls down one item.
					if (beginID != oldId) {
						if (beginID > oldId) {
							if (tableCtrl.getDataLen() >= 50)
								tableCtrl.moveUpOneItem();
						} else {
							tableCtrl.moveDownOneItem();
						}
					}
					oldId = beginID;
				}
				break;
			}

		}
	}

	public void httpException(Exception e) {
	}

	public void init() {
		// screenId goes into every Request. The first query is sent from onResume, not here.
		screenId = 3062;
		setContentView(R.layout.stockregionlist_layout);
		super.setTradeTitle("基金份额查询");
		initTable();
	}

	public void onCreateOptionMenu(Menu menu) {
		createMenu(R.menu.table_assert_detail_menu, menu);

	}

	public void onOptionMenuSelect(int itemId) {
		switch (itemId) {
		case R.id.table_item_look:
			goToMinute();
			break;
		case R.id.table_item_redemption:
			// Same lookup as goToSell, but it also needs the table to hold data before switching
			// to FundAtone.
			if (count == 0)
				return;

			int curId = tableCtrl.getSelection();
			int dataLen = tableCtrl.getDataLen();
			if (curId < 0 || curId >= dataLen)
				return;
			Hashtable<String, String> data;
			String stockCode = null;
			data = tableCtrl.getRowTradeData();
			if (tableCtrl.getData() != null && tableCtrl.getData().size() > 0) {
				final Bundle b = new Bundle();
				stockCode = data.get("1090");
				b.putString("codes", stockCode);
				changeTo(FundAtone.class, b);
			}

			break;
		default:
			break;
		}
	}

	public void update() {
		if (tableCtrl != null)
			tableCtrl.postInvalidate();
	}
	
	public void onResume() {
		super.onResume();
		// Each time the screen comes back, the table is emptied and reloaded from row 0.
		resetTableLayout();
		sendQueryFund();
	}

	public void sendQueryFund() {
		DataHolder d = TradeHelper
				.getDataHolder("11906")
				.setInt("1206", beginID)
				.setInt("1277", number);
		TradePack pack = new TradePack(d.getData());
		// Tag 2 routes the reply to the case 2 branch of httpCompleted.
		sendRequest(new Request(new TradePack[] { pack }, 21000, screenId), 2);
	}

	public void sendTable(int arg) {
		// arg 2 pages back and does nothing while already at row 0. arg 3 pages forward only while
		// the table reports more rows. Either way, the pending auto request is removed before the
		// new query is sent.
		if (arg == 2) {
			if (beginID != 0) {
				this.delAutoRequest(autoRequest);
				// Start one page before the table's first row, floored at 0. For example, with
				// number 10, a begin of 25 gives 15, and a begin of 5 gives 0.
				beginID = tableCtrl.getBeginId() - number > 0 ? tableCtrl
						.getBeginId() - number : 0;
				this.sendQueryFund();
			}
		} else if (arg == 3 && tableCtrl.getData() != null
				&& tableCtrl.hasMoreInfo()) {
			this.delAutoRequest(autoRequest);
			// The next page starts right after the last loaded row.
			beginID = tableCtrl.getEndId() + 1;
			this.sendQueryFund();
		}
		super.sendTable(arg);
	}

	public void setBeginID(int beginID) {
		this.beginID = beginID;
	}

	protected void setValue(DataHolder holder) {
		for (int i = 0; i < count; i++) {
			// Needs colors already sized count by headers.length; each cell takes TradeHelper's
			// color for its row and column.
			colors[i][0] = TradeHelper.getCellColor(i, 0);

			for (int j = 1; j < headers.length; j++) {

				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}
}
