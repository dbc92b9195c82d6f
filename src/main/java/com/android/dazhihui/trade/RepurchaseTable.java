/*
 * Shows a paged table of repurchase products and lets the user open a new one from a selected row.
 * init reads the business type, sizes the page from the drawing area and sends the first 12190
 * query. httpCompleted fills the table from the reply, and sendTable resends the query from a new
 * beginID to page up or down. A long press or the menu item builds a summary of the selected row
 * and shows a dialog whose "新开" button passes key row values to RepurchaseConfirmListener. headers
 * and fields are column-aligned, so fields must be at least as long as headers.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.util.Hashtable;

public class RepurchaseTable extends WindowsManager {
	private TableLayoutTrade mTableLayout;
	/**
	 * Rows requested per page; initTable replaces it with the rows that fit on screen, and paging
	 * sets it to 10.
	 */
	private int number = Globe.Table_Number;
	private int beginID = 0;
	/**
	 * beginID of the previous reply, compared with the new one to tell which way the user paged.
	 */
	private int oldId = 0;
	private byte turn = 1;
	int bizType = 0;
	/**
	 * Taken from TradeLogin when it has them, otherwise the built-in nine columns; column i shows
	 * the reply field fields[i].
	 */
	private String[] headers = TradeLogin.Headers12191 == null ?
			new String[] { "产品名称", "产品代码", "交易所名称", "到期利率", "提前终止利率", "1天期品种标志", "购回天数", "当日可用额度", "帐号类别" }
			:TradeLogin.Headers12191;
	private String[] fields =  TradeLogin.fields12191 == null ? new String[] { "1037", "6002", "1004","1683", "1684", "1685", "1686", "1687", "1021" }
			:TradeLogin.fields12191;
	private int totalNumber;
	private int totalPage;
	private int curPage;
	protected DataHolder holder;
	protected boolean showHeader = true;
	protected int count = 0;
	protected int startIndex = 0, totalCount = 0;
	public String[][] data = null;
	public int[][] colors = null;

	private void initTable() {
		mTableLayout = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(null);
		mTableLayout.setStockName(headers[0]);
		mTableLayout.setRect(Globe.recTable);// 设置绘图区域
		mTableLayout.setHasTwoRow(false);
		// Rows that fit the drawing rect, allowing 15 pixels extra per font line; a height of 600
		// with font height 25 gives 600/40 = 15.
		number = Globe.recTable.getHeight() / (Globe.gameFontHeight + 15);
	}

	public void onCreateOptionMenu(Menu menu) {
		super.createMenu(R.menu.capitaltransfertableh_menu, menu);
	}

	public void onOptionMenuSelect(int item) {
		switch (item) {
		case R.id.capitaltransfertableh_menuitem1:
			goToMinute();
			break;
		}
	}

	public void init() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// bizType decides the 6013 flag sent with each query.
			bizType = bundle.getInt("type", 0);
		}
		screenId = 30511;
		setContentView(R.layout.stockregionlist_layout);
		super.setTradeTitle("新开回购");
		initTable();
		sendRepurchaseTable();
	}

	public void update() {
		if (mTableLayout != null) {
			mTableLayout.postInvalidate();
		}
	}

	public void LongPressControl(MotionEvent event) {
		goToMinute();
	}

	public void goToMinute() {
		// Nothing is shown before a reply has reported a nonzero total.
		if(totalCount == 0)
			return;
		int selection = mTableLayout.getSelection();
		int size = mTableLayout.getDataLen();
		if (selection < 0 || selection >= size) {
			return;
		}

		// 把所选行的各项拼成提示文本
		Hashtable rowTradeData = mTableLayout.getRowTradeData();
		StringBuffer m_sb = new StringBuffer();
		String company = Functions.nonNull((String)rowTradeData.get("1036"));
		String kb = Functions.nonNull((String)rowTradeData.get("1037"));
		String[] dataTable = mTableLayout.getRowTradeData_TableData();
		// Adds one "header: value" line per column, with "-" for a missing cell.
		for (int i = 0; i < headers.length; i++) {
			String value = dataTable[i];
			if (value == null)
				value = "-";
			m_sb.append("\n").append(headers[i]).append(": ").append(value);
		}
		m_sb.append("\n\n").append("提示：本次交易将于下一个交易日起，按实际持有天数计算收益 ");
		String kb1 = Functions.nonNull((String)rowTradeData.get("1996"));
		String kb2 = Functions.nonNull((String)rowTradeData.get("2209"));
		String kb3 = Functions.nonNull((String)rowTradeData.get("6002"));
		if(kb2 == null) {
			kb2 = "0";
		}
		// Fields 1036, 1037, 1996, 2209 and 6002 of the selected row reach the confirm listener
		// through the dialog.
		oncreatetishi(m_sb.toString(), company, kb, kb1, kb2, kb3);
	}

	public void oncreatetishi(String content, String company, String kb, String kb1, String kb2, String kb3) {
		new AlertDialog.Builder(this)
		.setTitle("产品信息")    
		.setMessage(content)    
		.setPositiveButton("返回", new RepurchaseTableClickListener(RepurchaseTable.this))    
		.setNegativeButton("新开", new RepurchaseConfirmListener(RepurchaseTable.this, company, kb, kb1, kb2, kb3)) 
		.setOnCancelListener(new RepurchaseTableCancelListener(RepurchaseTable.this))
		.show();
	}

	public void sendRepurchaseTable() {
		DataHolder holder = TradeHelper.getDataHolder("12190")
				.setInt("1206", beginID)
				.setInt("1277", number)
				.setString("1217", Integer.toString(turn))
				.setString("1036", "")
				.setString("1036", "")
				;
		// 6013 is 1 only for bizType 30572 and 0 otherwise.
		if(bizType == 30572)
			holder.setInt("6013", 1);
		else
			holder.setInt("6013", 0);

		TradePack[] tradePacks = new TradePack[] { new TradePack(holder
				.getData()) };
		Request r = new Request(tradePacks, 0x5208, screenId);
		// 0x02 is the id handled by the switch in httpCompleted.
		sendRequest(r, 0x02);
	}

	public void sendTable(int type) {
		// Type 2 pages up: beginID becomes the table's current begin id minus 10, clamped to 0.
		// From 25 it becomes 15, and from 10 or less it becomes 0. Nothing is sent when beginID is
		// already 0.
		if (type == 2) {
			if (beginID != 0) {
				delAutoRequest(autoRequest);
				number = 10;
				beginID = (mTableLayout.getBeginId() - number > 0) ? (mTableLayout
						.getBeginId() - number) : 0;
				sendRepurchaseTable();
			}
		} else if (type == 3) {
			// Type 3 pages down from the row after the last one shown, but only while the table
			// reports more rows.
			if (mTableLayout.getData() != null
					&& mTableLayout.hasMoreInfo()) {
				delAutoRequest(autoRequest);
				beginID = mTableLayout.getEndId() + 1;
				number = 10;
				sendRepurchaseTable();
			}
		}
		// The base class runs for every type, after any request sent here.
		super.sendTable(type);
	}

	public void httpCompleted(Response r) {
		TradePack[] tradePacks = r.getTradePack();
		// Replies with request id -1369 are ignored.
		if (r.getTradeRequestId() != -1369 ) {
			if (tradePacks == null) {
				Toast toast = Toast.makeText(RepurchaseTable.this,  "　　连接失败，请重试!",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}

			switch (r.getTradeRequestId()) {
			case 0x02:// 表格协议

				if (tradePacks == null) {
					Toast toast = Toast.makeText(RepurchaseTable.this,  "　　连接失败，请重试!",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}

				DataHolder result =  DataHolder.getFrom(tradePacks[0].getData());
				if (!result.isOK()) {
					Toast toast = Toast.makeText(RepurchaseTable.this, result.getMessage(),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}

				// The arrays are sized by the rows actually returned, which may be fewer than
				// number.
				count = result.getRowCount();
				data = new String[count][headers.length];
				colors = new int[count][headers.length];
				if (count == 0) {
					mTableLayout.setNoDataText("-无记录-");
					mTableLayout.postInvalidate();
				} else {
					if (count > 0) {
						// The total from field 1289 is stored in totalCount, which drives
						// setAllLength, the page count and the guard in goToMinute.
						totalCount = result
								.getInt("1289");

						data = new String[count][headers.length];
						for (int i = 0; i < count; i++) {
							for (int j = 0; j < headers.length; j++) {
								data[i][j] = result.getString(i,
										fields[j]);
							}
						}

						holder = result;
						setValue(result);
						mTableLayout.setAllLength(totalCount);// 设置总长度
						mTableLayout.setSendId(beginID);
						mTableLayout.setFields(fields);
						mTableLayout.setData(1, data, colors);
						mTableLayout.addDataHolder(1, result);

					}
					mTableLayout.forceSend(false);
					mTableLayout.invalidate();
					totalNumber = totalCount;
					// Ceiling division with a minimum of one page. A total of 23 at 10 per page
					// gives 2, plus 1 for the remainder, so 3 pages; a beginID of 20 then gives
					// curPage 3.
					totalPage = totalNumber / number;
					if (totalNumber % number != 0) {
						totalPage += 1;
					}

					curPage = ((beginID == 0) ? 1 : ((beginID / number) + 1));
					if (totalPage == 0) {
						totalPage = 1;
					}
					// When beginID grew (paged down), the cursor moves up one item, but only once
					// the table holds at least 50 rows; when it shrank, the cursor always moves
					// down one.
					if (beginID != oldId) {
						if (beginID > oldId) {// 点击了下翻
							if (mTableLayout.getDataLen() >= 50) {
								mTableLayout.moveUpOneItem();
							}
						} else {// 点击了上翻
							mTableLayout.moveDownOneItem();
						}
					}
					oldId = beginID;
				}
			}
		}
	}

	public void httpException(Exception e) {

	}

	public void destroy() {

	}

	public void clean() {

	}

	public void setTitle() {
		setTradeTitle("新开回购");
	}

	/**
	 * Fills colors for every cell of the count rows from TradeHelper.getCellColor by row and
	 * column, so colors must already be allocated for the current count.
	 */
	protected void setValue(DataHolder holder) {
		for (int i = 0; i < count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++) {
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}

	public void setBeginID(int beginID) {
		this.beginID = beginID;
	}
}
