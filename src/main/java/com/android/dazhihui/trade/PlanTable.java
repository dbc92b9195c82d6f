/*
 * Shows a paged list of planned transfers for a date range held by the DateActivity base class.
 * initViews builds the table; sendTable() clears it and queries from beginID, and sendTable(type)
 * re-queries when the table scrolls past its loaded rows. httpCompleted fills the table from
 * replies tagged with request id 2, sets a page title and uses beginID against oldId to shift the
 * view by one item. resetBeginId puts both offsets back to 0 before a fresh query.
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

public class PlanTable extends DateActivity {
	
	private TableLayoutTrade mTableLayout;
	/**
	 * fields[j] is the reply key for column j, so fields must be at least as long as headers.
	 */
	String[] headers = TradeLogin.Headers12179 == null ? new String[]{"计划创建交易日期","计划创建发生日期","计划创建发生时间","计划流水号","计划类型","计划执行"}
										: TradeLogin.Headers12179;
	String[] fields = TradeLogin.fields12179 == null ? new String[]{"1600","1601","1602","1603","1604","1605"}
										: TradeLogin.fields12179;

	private int number = Globe.Table_Number;
	private int beginID = 0,oldId = 0;
	
	private byte turn = 1;
	private int totalPage,totalNumber,curPage;
	
	protected DataHolder holder;
	protected boolean showHeader = true;
	
	protected int count = 0;
	
	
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
		// Rows per request follow the table height: height 480 with a font height of 25 gives 480
		// / 40 = 12.
		number = Globe.recTable.getHeight() / (Globe.gameFontHeight + 15);
	}
	
	@Override
	public void goToMinute() {
		// Nothing is shown until a reply has set totalCount, or while no row in range is selected.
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
		for (int i = 0; i < headers.length; i++) {
			String val = strKey[i];
			if (val == null) {
				val = "-";
			}
			// One "header: value" line per column, with "-" for null cells.
			buffer.append("\n").append(headers[i]).append(": ").append(val);
		}
		Util.createAlertDialog(this, "信息", buffer.toString(), "确定", null, null, null).show();
	}
	
	/**
	 * colors must already be sized count x headers.length.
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
		
		// Replies tagged -1369 are dropped at once.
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
			
			// Only the first pack is decoded; an error status shows its message and keeps the
			// previous table.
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
			
			// An empty result shows the no-records text and returns before paging or the title
			// change.
			if (count == 0) {
				mTableLayout.setNoDataText("-无记录-");
				mTableLayout.postInvalidate();
				return;
			}
			
			if (count > 0) {
				// totalCount is the server-side row total, used for paging, not the rows in this
				// reply.
				totalCount = holder.getInt("1289");
				data = new String[count][headers.length];
				
				for (int i = 0; i < count; i++) {
					for (int j = 0; j < headers.length; j++) {
						data[i][j] = holder.getString(i, fields[j]);
					}
				}
				
				this.holder = holder;
				
				setValue(holder);
				
				// Giving the table the total and this page's start offset lets it answer
				// getBeginId, getEndId and hasMoreInfo for later scrolls.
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
			// Page count rounds up, at least 1: 30 rows at 12 per page gives 3 pages, and beginID
			// 24 is page 24 / 12 + 1 = 3.
			totalPage = (totalNumber % number == 0 ? t : t + 1);
			
			curPage = (beginID == 0 ? 1 : (beginID / number + 1));
			
			if (totalPage == 0) {
				totalPage = 1;
			}
			
			// A forward move shifts the view up one item only when 50 or more rows are loaded; a
			// backward move always shifts it down.
			if (beginID != oldId) {
				if (beginID > oldId) {
					if(mTableLayout.getDataLen() >= 50){
						mTableLayout.moveUpOneItem();
					}
				}else {
					mTableLayout.moveDownOneItem();
				}
			}
			oldId = beginID;
			
			super.setTitle("计划转账查询"+curPage + "/" + totalPage);
		}
	}

	@Override
	public void httpException(Exception error) {
	}

	@Override
	public void initViews() {
		initTable();
	}
	
	@Override
	public void onCreateOptionMenu(Menu menu) {
	}
	@Override
	public void onOptionMenuSelect(int itemId) {
	
	}
	
	@Override
	public void resetBeginId() {
		// Zeroing oldId too keeps the next reply at offset 0 from being read as a scroll.
		beginID = 0;
		oldId = 0;
	}
	
	
	@Override
	public void sendTable() {
		// Old rows are cleared before the new query so they do not mix with the new range.
		mTableLayout.removeData();
		sendLuckyTable();
	}
	
	
	public void sendLuckyTable() {

		DataHolder holder = TradeHelper.getDataHolder("12178")	
				.setString("1022",sdate)
				.setString("1023",edate)		
				.setInt("1206", beginID)
				.setInt("1277", number);
		
		TradePack[] pack = new TradePack[]{new TradePack(holder.getData())};
		Request request = new Request(pack, 21000, screenId);
		// Request id 2 routes the reply to the table-filling branch of httpCompleted.
		sendRequest(request, 2);
	}
	
	@Override
	public void sendTable(int type) {
		if (type == 2) {
			// Scrolling up asks for 10 rows ending before the table's begin id, clamped at 0; at
			// offset 0 nothing is sent.
			if (beginID != 0) {
				delAutoRequest(autoRequest);
				number = 10;
				beginID = mTableLayout.getBeginId() - number;
				if (beginID <= 0) {
					beginID = 0;
				}
				
				sendLuckyTable();
			}
		} else if (type == 3) {
			// Scrolling down asks for 10 rows after the table's end id, only while more rows
			// remain on the server.
			if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
				delAutoRequest(autoRequest);
				beginID = mTableLayout.getEndId() + 1;
				number = 10;
				sendLuckyTable();
			}
		}
		super.sendTable(type);
	}
	
	public void setBeginID(int beginID) {
		this.beginID = beginID;
	}

	public void setTitle() {
		setTitle("计划转账");
	}

	@Override
	public void update() {
		if (mTableLayout != null) {
			mTableLayout.postInvalidate();
		}
	}
	
}
