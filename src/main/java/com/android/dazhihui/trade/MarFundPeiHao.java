/*
 * Pages through new-share number records in a table for the date range held by the parent screen.
 * sendTable or the paging codes set beginID and number and send request 12510; httpCompleted
 * copies each row's fields into data, colors each cell, hands both to the table and sets the title
 * to the current page out of the total. oldId remembers the previous beginID so the table can
 * shift one row when moving between pages.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.widget.Toast;

import com.android.dazhihui.DateActivity;
import com.android.dazhihui.Globe;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

/**
 * 新股配号查询
 */
public class MarFundPeiHao extends DateActivity {

	private TableLayoutTrade mTableLayout;
	private int number = Globe.Table_Number;
	private int beginID = 0;  //开始位置  
	private int mCategory;
	private int totalNumber; //总条数
	private int totalPage; //总页数
	private int curPage;   // 当前页
	private int oldId = 0;
	private byte turn = 1;
	/**
	 * headers and fields are matched by index: fields[j] is the column key for headers[j], so both
	 * arrays must have the same length and order.
	 */
	private String[] headers = (TradeLogin.Headers12511 == null)?new String[]{"证券代码","证券名称","买卖标志","买卖说明","状态说明","委托价格","委托数量",
		"成交数量","撤单数量","股东代码","委托日期","委托时间"}:TradeLogin.Headers12511;
	
	private String[] fields =(TradeLogin.fields12511 == null)?new String[]{"1036","1037","1026","1027","1043","1041","1040","1047","1054","1019","1038","1039"}:TradeLogin.fields12511;
	protected boolean showHeader = true;
	protected int count = 0;
	protected int startIndex = 0;
	protected int totalCount = 0;
	public String[][] data = null;
	public int[][] colors = null;
	protected DataHolder holder;
	
	private void initTable() {
		mTableLayout = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(null);
		mTableLayout.setStockName(headers[0]);
		mTableLayout.setRect(Globe.recTable);
		mTableLayout.setHasTwoRow(false);
		// Rows that fit the table rect, e.g. height 600 with font height 25 gives 600 / (25 + 15)
		// = 15.
		number = Globe.recTable.getHeight() / (Globe.gameFontHeight + 15);
	}

	@Override
	public void clean() {

	}

	
	@Override
	public void destroy() {

	}

	
	@Override
	public void goToMinute() {
		// Does nothing until a page has loaded and only when the selection lies inside the data;
		// it then lists each header with its value, showing "-" for null cells.
		if (totalCount != 0) {
			
			int pos = mTableLayout.getSelection();
			int len = mTableLayout.getDataLen();
			if (pos < 0 || pos >= len)
				return;
			
			String[] tmp = mTableLayout.getRowTradeData_TableData();
			StringBuffer s = new StringBuffer();
			for (int i = 0; i < headers.length; i++) {
				String tmpData = tmp[i];
				if (tmpData == null)
					tmpData = "-";
				s.append("\n").append(headers[i]).append(": ").append(tmpData); 
			}
			Util.createAlertDialog(this, "信息", s.toString(),"确定", null, null,null).show();

		}
	}

	
	@Override
	public void httpCompleted(Response response) {
		TradePack[] tp = response.getTradePack();
		// Replies with request id -1369 are ignored; only id 2, which sendMarHisTableH uses, is
		// turned into table rows.
		if (response.getTradeRequestId() == -1369) {
		} else {
			if (tp == null) {
				Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				if (response.getTradeRequestId() == 2) {
					if (tp == null) {
						Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						TradePack pack = tp[0];
						DataHolder agHolder = DataHolder.getFrom(pack.getData());
						// A reply that is not OK shows the server's message and leaves the table
						// and page counters as they were.
						if (!agHolder.isOK()) {
							Toast toast = Toast.makeText(this, agHolder .getMessage(), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							count = agHolder.getRowCount();
							data = new String[count][headers.length];
							colors = new int[count][headers.length];
							// An empty result shows the no-data text and returns before the page
							// count and title are updated.
							if (count == 0) {
								mTableLayout.setNoDataText("-无记录-");
								mTableLayout.postInvalidate();
								return;
							}
							if (count > 0) {
								// Key "1289" gives the full record count across all pages, while
								// count is only the rows in this reply.
								totalCount = agHolder.getInt("1289");
					
								data = new String[count][headers.length];
								for (int i = 0; i < count; i++) {
									for (int j = 0; j < headers.length; j++) {
										// Missing cells become empty strings so the table never
										// receives null values.
										String value = agHolder.getString(i,fields[j]);
										if (value == null)
											value = "";
										data[i][j] = value;
									}
								}
								holder = agHolder;
								setValue(agHolder);
								mTableLayout.setAllLength(totalCount);
								mTableLayout.setSendId(beginID);
								mTableLayout.setFields(fields);
								mTableLayout.setData(1, data, colors);
								
								mTableLayout.addDataHolder(1, agHolder);
							}
							mTableLayout.forceSend(false);
							mTableLayout.invalidate();
							totalNumber = totalCount;
							// Rounds up, e.g. 23 records at 10 per page gives 2 plus 1 for the
							// remainder, so 3 pages; zero is raised to 1.
							totalPage = totalNumber / number;
							if (totalNumber % number != 0)
								totalPage++;
							// E.g. beginID 20 with number 10 gives page 1 + 20 / 10 = 3.
							curPage = (beginID == 0 ? 1 : (1 + beginID / number)); 
							if (totalPage == 0)
								totalPage = 1;

							// When the start moved forward the table shifts up one row, but only
							// once it holds at least 50 rows; moving back always shifts down one
							// row.
							if (beginID != oldId) {
								if (beginID > oldId) {
									if(mTableLayout.getDataLen() >= 50) {
										mTableLayout.moveUpOneItem();
									}
								} else {
									mTableLayout.moveDownOneItem();
								}
							}

							// Saved so the next reply can tell which direction paging went.
							oldId = beginID;
							super.setTitle("新股配号查询" + curPage + "/" + totalPage);
						}
					}
				}
			}
		}
	}

	
	@Override
	public void httpException(Exception exp) {

	}

	
	@Override
	public void initViews() {
		initTable();
	}

	
	@Override
	public void onCreateOptionMenu(Menu menu) {
		super.createMenu(R.menu.entrusttable_menu, menu);
	}

	
	@Override
	public void onOptionMenuSelect(int option) {
		switch (option) {
		case R.id.tradetable_menuitem1:
			goToMinute();
			break;
		}
	}

	
	@Override
	public void resetBeginId() {
		// Clearing both keeps the next reply from shifting the table, since beginID and oldId then
		// match.
		beginID = 0;
		oldId = 0;
	}

	
	public void sendMarHisTableH() {
		// Asks for number rows starting at beginID between the inherited sdate and edate; the
		// reply comes back as request id 2.
		DataHolder holder = TradeHelper.getDataHolder("12510")
		.setString("1022", sdate)
		.setString("1023", edate)
		.setInt("1206",  beginID)
		.setInt("1277", number)
		.setString("1552","1");
		TradePack pack = new TradePack(holder.getData());
		Request request = new Request(new TradePack[] { pack }, 21000, screenId);
		sendRequest(request, 2);
	}

	
	@Override
	public void sendTable() {
		mTableLayout.removeData();
		sendMarHisTableH();
	}

	
	@Override
	public void sendTable(int code) {
		// Code 2 pages back and does nothing at the first record; code 3 pages forward only while
		// the table reports more data. Both cancel the pending auto request first.
		if (code == 2) {
			if (beginID != 0) {
				delAutoRequest(autoRequest);
				number = 10;
				// number is set to 10 before this, e.g. a table begin of 30 gives 20, and a begin
				// of 5 is clamped to 0.
				beginID = ((mTableLayout.getBeginId() - number) > 0 ? (mTableLayout.getBeginId() - number) : 0);
				sendMarHisTableH();
			}
		} else if (code == 3) { //向下翻
			if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
				delAutoRequest(autoRequest);
				// The next page starts right after the last row the table already holds.
				beginID = mTableLayout.getEndId() + 1;
				number = 10;
				sendMarHisTableH();
			}
		}
		// The parent handler runs for every code, including codes handled above.
		super.sendTable(code);
	}

	public void setBeginID(int chiCangTableBeginID) {
		this.beginID = chiCangTableBeginID;
	}
	
	
	public void setTitle() {
		setTitle("新股配号查询");
	}

	protected void setValue(DataHolder mDataHolder) {
		// colors must already be sized to count rows, so this runs only after httpCompleted
		// allocates it.
		for (int i = 0; i < count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++) {
				colors[i][j] = TradeHelper.getCellColor(i, j); 
			}
		}		
		
	}
	
	
	@Override
	public void update() {
		if (mTableLayout != null)
			mTableLayout.postInvalidate();
	}
}
