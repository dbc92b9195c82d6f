/*
 * Shows a paged, date-bounded list of fund movements in a scrolling trade table, with a detail
 * dialog for the selected row. init reads the start and end dates from the intent, builds the
 * table and sends the first query. httpCompleted fills the table from each reply tagged with
 * request id 2 and updates the page title. sendTable(type) re-queries from a new beginID when the
 * table scrolls past its first or last loaded row. The beginID/oldId pair carries paging state
 * between request and reply.
 */
package com.android.dazhihui.trade;

import android.content.Intent;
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

public class MoneyListTable extends WindowsManager{
	
	private TableLayoutTrade mTableLayout;
	/**
	 * headers and fields are parallel: fields[j] is the reply key read into column j, so an array
	 * supplied by TradeLogin must be at least as long as headers.
	 */
	String[] headers = TradeLogin.Headers11151 == null ? new String[]{"成交日期","成交数量","业务名称","发生金额","剩余金额 "}
										: TradeLogin.Headers11151;
	String[] fields = TradeLogin.fields11151 == null ? new String[]{"1045","1047","1083","1080","1081"}
										: TradeLogin.fields11151;

	private int number = Globe.Table_Number;
	/**
	 * beginID is the row offset of the pending query; oldId keeps the offset of the previous
	 * reply, so httpCompleted can tell which way the user scrolled.
	 */
	private int beginID = 0,oldId=0;
	
	private byte turn = 1;
	private int totalPage,totalNumber,curPage;
	
	protected DataHolder holder;
	protected boolean showHeader = true;
	
	protected int count = 0;
	
	private String sdate;
	private String edate;

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}
	
	private void initTable() {
		mTableLayout = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(null);
		mTableLayout.setStockName(headers[0]);
		mTableLayout.setRect(Globe.recTable);
		mTableLayout.setHasTwoRow(false);
		// Rows that fit the table rect: for example a height of 600 with a font height of 25 gives
		// 600 / (25 + 15) = 15 rows per request.
		number = Globe.recTable.getHeight() / (Globe.gameFontHeight + 15);
	}
	
	@Override
	public void goToMinute() {
		// Returns without a dialog before any reply has set totalCount, or when the table has no
		// valid selection.
		if (totalCount == 0) {
			return;
		}
		int id = mTableLayout.getSelection();
		
		int len = mTableLayout.getDataLen();
		
		if(id < 0 || id >= len){
			return ;
		}
		String[] strKey = mTableLayout.getRowTradeData_TableData();
		StringBuffer buffer = new StringBuffer();
		// Builds one "header: value" line per column and shows "-" for a null cell; the selected
		// row must hold at least headers.length values.
		for (int i = 0; i < headers.length; i++) {
			String val = strKey[i];
			if (val == null) {
				val = "-";
			}
			buffer.append("\n").append(headers[i]).append(": ").append(val);
		}
		Util.createAlertDialog(this, "信息", buffer.toString(), "确定", null, null, null).show();
	}
	
	/**
	 * Fills colors cell by cell for count rows, so colors must already be allocated as count x
	 * headers.length.
	 */
	protected void setValue(DataHolder holder) {
		for (int i = 0; i < count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++) {
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}
	
	
	public String[][] data = null;
	public int[][] colors = null;
	protected int startIndex = 0;
	protected int totalCount = 0;
	
	@Override
	public void httpCompleted(Response response) {
		TradePack[] pack = response.getTradePack();
		
		// Replies tagged -1369 are dropped before any checks.
		if (response.getTradeRequestId() == -1369)
			return;
		if (pack == null) {
			Toast toast = Toast.makeText(this, "　　连接失败，请重试!",Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (response.getTradeRequestId() == 2) {
			if (pack == null) {
				Toast toast = Toast.makeText(this, "　　连接失败，请重试!",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			
			// Only the first pack of the reply is decoded; a failed status shows the server
			// message and leaves the table as it was.
			DataHolder holder = DataHolder.getFrom(pack[0].getData());
			if (!holder.isOK()) {
				Toast toast = Toast.makeText(this, holder.getMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			
			count = holder.getRowCount();
			
			data = new String[count][headers.length];
		    
			colors = new int[count][headers.length];
			
			// An empty page shows the no-records text and returns before totalCount, the title or
			// oldId change.
			if (count == 0) {
				mTableLayout.setNoDataText("-无记录-");
				mTableLayout.postInvalidate();
				return;
			}
			
			if (count > 0) {
				totalCount = holder.getInt("1289");
				data = new String[count][headers.length];

				for (int i = 0; i < count; i++) {
					for (int j = 0; j < headers.length; j++) {
						// Each cell is read by row index and the key in fields[j].
						data[i][j] = holder.getString(i, fields[j]);
					}
				}
				
				this.holder = holder;
				setValue(holder);
				// The table keeps the server total and the offset this page started at, so it can
				// report its own begin and end ids for the next scroll.
				mTableLayout.setAllLength(totalCount);
				mTableLayout.setSendId(beginID);
				mTableLayout.setFields(fields);
				mTableLayout.setData(1,data, colors);
				mTableLayout.addDataHolder(1,holder);
			}

			mTableLayout.forceSend(false);
			mTableLayout.invalidate();
			
			totalNumber = totalCount;
			int t = totalNumber / number;
			// Rounds up: 23 rows at 10 per page gives t = 2 with remainder 3, so 3 pages; beginID
			// 10 then gives page 10 / 10 + 1 = 2.
			totalPage = (totalNumber % number == 0 ? t : t + 1);
			
			curPage = (beginID == 0 ? 1 : (beginID / number + 1));
			
			if (totalPage == 0) {
				totalPage = 1;
			}
			
			// Moving forward shifts the view up one item only once the table holds at least 50
			// rows; moving back always shifts it down one item.
			if (beginID!=oldId) {
				if (beginID > oldId) {
					if(mTableLayout.getDataLen()>=50){
						mTableLayout.moveUpOneItem();
					}
				}else {
					mTableLayout.moveDownOneItem();
				}
			}
			
			oldId = beginID;
			
			super.setTitle("资金流水"+curPage + "/" + totalPage);
		}
	}

	@Override
	public void httpException(Exception error) {
	}

	@Override
	public void init() {
		Intent getData = getIntent();
		Bundle b = getData.getExtras();
		sdate = b.getString("sdate");
		edate = b.getString("edate");
		screenId = 3088;
		setContentView(R.layout.stockregionlist_layout);
		
		initTable();
		
		sendMoneyList();
	}
	
	@Override
	public void onCreateOptionMenu(Menu menu) {
		super.createMenu(R.menu.entrusttable_menu, menu);
	}
	@Override
	public void onOptionMenuSelect(int itemId) {
		switch (itemId) {
		case R.id.tradetable_menuitem1:
			goToMinute();
			break;
		}
	}
	
	@Override
	public void update() {
		if (mTableLayout != null) {
			mTableLayout.postInvalidate();
		}
	}
	
	
	public void sendMoneyList() {

		DataHolder holder = TradeHelper.getDataHolder("11150")	
				.setString("1022",sdate)
				.setString("1023",edate)		
				.setInt("1028", 0)
				.setInt("1206", beginID)
				.setInt("1277", number);
		
		TradePack[] pack = new TradePack[]{new TradePack(holder.getData())};
		Request request = new Request(pack, 21000, screenId);
		// Tagged with request id 2, the only id httpCompleted turns into table rows.
		sendRequest(request, 2);
	}
	
	@Override
	public void sendTable(int type) {
		if (type == 2) {
			// Scrolling above the first row re-queries 10 rows ending just before the table's
			// current begin id, clamped to 0; for example begin id 25 gives beginID 15. At offset
			// 0 nothing is sent.
			if (beginID != 0) {
				delAutoRequest(autoRequest);
				number = 10;
				beginID = mTableLayout.getBeginId() - number;
				if (beginID <= 0) {
					beginID = 0;
				}
				
				sendMoneyList();
			}
		} else if (type == 3) {
			// Scrolling below the last row asks for 10 rows starting after the table's end id, and
			// only while the table reports more rows on the server.
			if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
				delAutoRequest(autoRequest);
				beginID = mTableLayout.getEndId() + 1;
				number = 10;
				sendMoneyList();
			}
		}
		// The base handling runs for every type, after any query above has been sent.
		super.sendTable(type);
	}
	
	public void setBeginID(int beginID) {
		this.beginID = beginID;
	}
	
}
