/*
 * Shows a paged table of query results for the date range held in sdate/edate, with the request
 * type chosen by screenId: 11148 builds its DataHolder request in sendLuckyTable, and 12024 uses
 * RequestNewStockWonQuery. initViews picks the column set and title, then initTable sizes the
 * page. Both request kinds are tagged 2, so httpCompleted parses them the same way into
 * data/colors and updates the page title. sendTable(int) scrolls by moving beginID and fetching
 * blocks of 10 rows. beginID, oldId and number are shared by the request builders, the reply
 * handler and the scroll logic.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.widget.Toast;

import com.android.dazhihui.DateActivity;
import com.android.dazhihui.Globe;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.datamodel.RequestDataTradeBase;
import com.android.dazhihui.trade.datamodel.RequestNewStockWonQuery;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

//配号查询;
public class LuckyTable extends DateActivity{
	
	
	/**
	 * Rows per request. initTable replaces it with the number of rows that fit on screen, and
	 * sendTable(int) sets it to 10 when it pages.
	 */
	private int number = Globe.Table_Number;
	/**
	 * Offset of the first requested row. It is sent with every query and compared with oldId after
	 * each reply.
	 */
	private int beginID = 0;
	private int totalPage;
	private int curPage;
	/**
	 * beginID of the previously shown reply, used to tell which way the table scrolled.
	 */
	private int oldId = 0;
	private int totalNumber;
	private TableLayoutTrade mTableLayout;
	private byte turn = 1;
	/**
	 * headers and fields are parallel arrays: column j shows field fields[j]. Loops index fields
	 * by headers.length, so fields must be at least as long as headers.
	 */
	private String[] headers =  TradeLogin.Headers11149== null ? new String[]{"证券名称" , "起始配号" , "配号数量","配号日期","证券代码"}: TradeLogin.Headers11149;
	private String[] fields = TradeLogin.fields11149 == null ? new String[]{"1037","1057","1058","1056","1036" }: TradeLogin.fields11149;
	protected  boolean showHeader= true;
	protected  int  count= 0;
	protected  int startIndex= 0;
	protected  int totalCount= 0;
	protected DataHolder holder;
	public String[][] data = null;
	public int[][] colors = null;
 	/**
 	 * Prefix for the window title; httpCompleted appends "current/total".
 	 */
 	String title = "";
	private void initTable() {
		mTableLayout = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(null);
		mTableLayout.setStockName(headers[0]);
		mTableLayout.setRect(Globe.recTable);
		mTableLayout.setHasTwoRow(false);
		// Rows that fit = table height / (font height + 15). For example, 600 / (25 + 15) = 15
		// rows.
		number = Globe.recTable.getHeight() / (Globe.gameFontHeight + 15);
	}
	
	/**
	 * The reply also carries tag 2, so httpCompleted treats it exactly like the 11148 query.
	 */
	private void sendRequestNewStockWonQuery(){
		Request request = new RequestNewStockWonQuery(RequestDataTradeBase.MODE_DEFULT,beginID,number,sdate,edate).getRequest();
		sendRequest(request,2);
	}
	public void clean() {
		
	}

	public void destroy() {
		
	}

	/**
	 * Replies tagged -1369 are dropped. A null pack shows a retry toast. Only tag 2 is parsed.
	 */
	public void httpCompleted(Response response) {
		TradePack[] pack = response.getTradePack();

		if (response.getTradeRequestId() == -1369) {
			return ;
		}
		if(pack == null){
			Toast toast=Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT); 
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return ;
		}
		if (response.getTradeRequestId() == 2) {
			if(pack == null){
				Toast toast=Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT); 
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return ;
			}
			// Only the first pack of the reply is read.
			DataHolder tmp = DataHolder.getFrom(pack[0].getData());

			// On failure, the server message is shown and the table is left as it was.
			if (!tmp.isOK()) {
				Toast toast = Toast.makeText(this, tmp.getMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				count = tmp.getRowCount();
				// Sized rows × columns. setValue fills colors before the arrays reach the table.
				data = new String[count][headers.length];
				colors = new int[count][headers.length];
				if(count== 0){
					mTableLayout.setNoDataText("-无记录-");
					mTableLayout.postInvalidate();
				}else{
					if (count > 0) {
						// Used as the table's full length and as the base for the page count.
						totalCount = tmp.getInt("1289");

						data = new String[count][headers.length];
						for (int i = 0; i < count; i++) {
							for(int j=0;j<headers.length;j++){
								data[i][j]=tmp.getString(i, fields[j]);
							}
						}
						// Keeps the raw reply alongside the copied strings.
						holder = tmp;
						setValue(tmp);
						mTableLayout.setAllLength(totalCount);
						mTableLayout.setSendId(beginID);
						mTableLayout.setFields(fields);
						mTableLayout.setData(1, data, colors);
						mTableLayout.addDataHolder(1, tmp);
					}

					mTableLayout.forceSend(false);
					mTableLayout.invalidate();
					totalNumber = totalCount;
					// Ceiling division: 23 rows at 10 per page gives 3 pages, and 20 rows gives 2.
					// number must be nonzero here.
					if (totalNumber % number == 0)
						totalPage = totalNumber / number;
					else
						totalPage = totalNumber / number + 1;
					// For example, beginID 25 with number 10 gives 25/10+1 = page 3.
					curPage = beginID == 0 ? 1 : beginID / number + 1;
					if (totalPage == 0)
						totalPage = 1;
					if (beginID != oldId) {// revert to beginning when refresh
						if (beginID > oldId) {// turn to next page or drag down
							// Only shifts up when the table already holds at least 50 rows.
							if (mTableLayout.getDataLen() >= 50) {
								mTableLayout.moveUpOneItem();
							}
						} else {
							mTableLayout.moveDownOneItem();
						}
					}
					// Recorded so the next reply can compare against this offset.
					oldId = beginID;
					super.setTitle(title + curPage + "/" + totalPage);
				}
			}
		}
	}

	public void httpException(Exception error) {
		
	}

	public void initViews() {
		// Requires the launching intent to carry a screenId extra. Ids other than 11148 and 12024
		// keep the default columns and an empty title.
		this.screenId = getIntent().getExtras().getInt("screenId");
		switch (this.screenId) {
		case 11148:
			if (TradeLogin.Headers11149 != null && TradeLogin.fields11149 != null) {
				headers = TradeLogin.Headers11149;
				fields = TradeLogin.fields11149;
			}
			title = "新股配号查询";
			break;
		case 12024:
			if (TradeLogin.Headers12025 != null && TradeLogin.fields12025 != null) {
				headers = TradeLogin.Headers12025;
				fields = TradeLogin.fields12025;
			}
			title = "新股中签查询";
			break;
		default:
			break;
		}
		// 初始化表格数据
		initTable();
	}

	public void onCreateOptionMenu(Menu menu) {
	}

	public void onOptionMenuSelect(int i) {
	}

	/**
	 * Resets both offsets, so the next reply is not treated as a scroll.
	 */
	public void resetBeginId() {
		beginID = 0;
		oldId = 0;
	}

	/**
	 * The request carries the date range, start offset and row count, and is tagged 2 for
	 * httpCompleted.
	 */
	public void sendLuckyTable(){
		DataHolder request = TradeHelper.getDataHolder("11148")
		.setString("1022", sdate)
		.setString("1023", edate)
		.setInt("1206", beginID)
		.setInt("1277",number);
		TradePack[] tradePacks = new TradePack[] { new TradePack(
				request.getData()) };
		sendRequest(new Request(tradePacks, 21000,screenId), 2);}
	public void sendTable() {
		// Clears the old rows first. For a screenId other than the two cases, nothing is sent.
		mTableLayout.removeData();
		switch (screenId) {
		case 11148:
			sendLuckyTable();
			break;
		case 12024:
			sendRequestNewStockWonQuery();
			break;
		}
	}

	/**
	 * 2 fetches earlier rows and 3 fetches later rows, 10 at a time. The pending auto request is
	 * removed first. super.sendTable runs in every case.
	 */
	public void sendTable(int tableNo) {
		if (tableNo == 2) {
			if (beginID != 0) {
				delAutoRequest(autoRequest);
				int offset=10;
				number = 10;
				// Steps back 10 rows, floored at 0. A begin id of 25 gives 15, and 8 gives 0.
				beginID = mTableLayout.getBeginId() - offset > 0 ? mTableLayout
						.getBeginId()
						- offset
						: 0;
				if (screenId == 12024) sendRequestNewStockWonQuery(); else sendLuckyTable();
			}
		} else if (tableNo == 3) {
			if (mTableLayout.getData() != null) {
				if (mTableLayout.hasMoreInfo()) {
					delAutoRequest(autoRequest);
					// The next block starts right after the last row the table holds.
					beginID = mTableLayout.getEndId() + 1;
					number = 10;
					if (screenId == 12024) sendRequestNewStockWonQuery(); else sendLuckyTable();
				}
			}
		}
		super.sendTable(tableNo);
	}
	public void setBeginID(int beginID) {
		this.beginID = beginID;
	}
	/**
	 * Colors each cell from TradeHelper.getCellColor by row and column. count and colors must
	 * already match the current reply.
	 */
	protected void setValue(DataHolder dh) {
		for (int i = 0; i < count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++) {
				if (j == 1) {
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
			else
			{
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}
	}
	public void update() {
		if (mTableLayout != null) {
			mTableLayout.postInvalidate();
		}
	}

}
