/*
 * Shows fund orders for a date range as a paged table and opens a detail dialog for the selected
 * row. initViews sets up the table and title, then sendTable and sendFundQuiry build an "11908"
 * request holding the dates, a start offset (beginID) and a page size (number), sent with request
 * id 2. httpCompleted fills the table's text and colours from that reply, works out the page
 * counts, and scrolls one row when the start offset has moved. sendTable(type) moves beginID back
 * or forward by one page before asking again.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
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

import java.util.Hashtable;

public class FundEntrustTable extends DateActivity {

    private int curPage;
	private TableLayoutTrade tableCtrl;
	private int totalNumber;
	private int totalPage;
	/**
	 * Starts as Globe.Table_Number but initTable replaces it with the number of rows that fit on
	 * screen.
	 */
	private int number=Globe.Table_Number;

	/**
	 * beginID is the zero-based offset of the first record requested, and oldId is the offset of
	 * the last reply handled; comparing them picks the scroll direction.
	 */
	private int beginID=0;
	private int oldId=0;
	
	private byte turn=1;
	
	/**
	 * headers and fields are parallel: fields[j] is the reply key shown under headers[j]. Each
	 * falls back to a built-in list when the TradeLogin array is null.
	 */
	String[] headers = TradeLogin.Headers11909 == null ? new String[] { "基金名称", "委托状态", "委托份额", "委托金额","委托类别", "申报时间", "合同号", "基金代码" } : TradeLogin.Headers11909;
    String[] fields = TradeLogin.fields11909 == null ? new String[] { "1091", "1043", "1111", "1093", "1283", "1038", "1042", "1090" } : TradeLogin.fields11909;
	
	protected boolean showHeader=true;
    protected int count=0;
    protected int startIndex = 0;
    protected int totalCount = 0;
    public String[][] data = null;
    public int[][] colors = null;

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {

	}

	private void initTable() {
		tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
		tableCtrl.setHeaders(headers);
		tableCtrl.setCanClick(null);
		tableCtrl.setStockName(headers[0]);
		tableCtrl.setHasTwoRow(false);
		tableCtrl.setRect(Globe.recTable);
		
		// Integer division, for example a height of 800 with 40-pixel cells gives 20 rows per
		// page.
		number = Globe.fullScreenHeight / Globe.TableCell_H;
	}

	@Override
	public void goToMinute() {
		// count is the row count of the last reply, so nothing is shown before a successful load.
		if (count == 0)
			return;
		int select = tableCtrl.getSelection();
		int dataLen = tableCtrl.getDataLen();
		if (select < 0 || select >= dataLen)
			return;
		
		Hashtable hashtable = tableCtrl.getRowTradeData();
		String[] tableData = tableCtrl.getRowTradeData_TableData();
		
		StringBuffer detailString = new StringBuffer();
		// The contract number is read by key "1042" from the row's hash table, and the first six
		// displayed cells follow it.
		detailString.append("合 同 号: ").append((String)hashtable.get("1042"));
		for (int i = 0; i < 6; i++) {
			String text=tableData[i];
			if(text==null){
				text="-";
			}
			detailString.append("\n").append(headers[i]).append(": ").append(text);
		}
		Util.createAlertDialog(this, "信息", detailString.toString(), "确定", null, null, null).show();
	}

	@Override
	public void httpCompleted(Response response) {
		TradePack[] pack = response.getTradePack();
		// Replies with this request id are ignored, even when their pack is null.
		if (response.getTradeRequestId() == -1369) return;

		if (pack == null) {
			Toast toast=Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}

		// Id 2 is the id sendFundQuiry sends with, so only fund query replies reach this branch.
		if (response.getTradeRequestId() == 2) {
			if (pack == null) {
				Toast toast=Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			DataHolder dataHolder = DataHolder.getFrom(pack[0].getData());
			if (!dataHolder.isOK()) {
				Toast toast=Toast.makeText(this, dataHolder.getMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			
			// The arrays are rebuilt for every reply, so the previous page's rows are replaced
			// rather than appended.
			count = dataHolder.getRowCount();
			data = new String[count][headers.length];
			colors= new int[count][headers.length];
			if(count==0){
				tableCtrl.setNoDataText("-无记录-");
				tableCtrl.postInvalidate();
				return;
			}
			if (count > 0) {
				// Field "1289" is the server's total across all pages; only this total, not count,
				// feeds the paging maths.
				totalCount = dataHolder.getInt("1289");
				data = new String[count][headers.length];
				for (int i = 0; i < count; i++) {
					for (int j = 0; j < headers.length; j++) {
						data[i][j] = dataHolder.getString(i, fields[j]);
					}
				}
				setValue(dataHolder);

				tableCtrl.setAllLength(totalCount);
				tableCtrl.setSendId(beginID);
				tableCtrl.setFields(fields);
				tableCtrl.setData(1, data,colors);
				tableCtrl.addDataHolder(1, dataHolder);
			}
			tableCtrl.forceSend(false);
			tableCtrl.invalidate();
			
			// For example, 45 records at 20 per page gives 2 pages, plus 1 for the remainder, so
			// 3. beginID 40 gives curPage 40/20+1 = 3, and a total of 0 still gives one page.
			totalNumber=totalCount;
			totalPage=totalNumber / number;
			if (totalNumber % number != 0) {
				totalPage++;
			}
			if (beginID != 0) {
				curPage=beginID / number + 1;
			} else {
				curPage=1;
			}
			if (totalPage == 0) {
				totalPage = 1;
			}

			//滚动到指定行数
			if (beginID!=oldId) {
				// Scrolling up only happens once the table holds at least 50 rows.
				if (beginID>oldId) {
					if (tableCtrl.getDataLen() >= 50) {
						tableCtrl.moveUpOneItem();
					}
				} else {
					tableCtrl.moveDownOneItem();
				}
			}
			oldId=beginID;
			
		}
	}

	@Override
	public void httpException(Exception error) {

	}

	@Override
	public void initViews() {
		initTable();
		// Equal start and end dates mean today's orders, so the date pickers and the operation row
		// are hidden.
		if(sdate!=null&&sdate.equals(edate)){
			super.setTradeTitle("基金当日委托");
			((LinearLayout)findViewById(R.id.ll_start)).setVisibility(View.GONE);
			((LinearLayout)findViewById(R.id.ll_end)).setVisibility(View.GONE);
			((LinearLayout)findViewById(R.id.ll_operation)).setVisibility(View.GONE);
		}else{
			super.setTradeTitle("基金历史委托");
		}
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
		super.createMenu(R.menu.entrusttable_menu,menu);
	}

	@Override
	public void onOptionMenuSelect(int itemId) {
		switch (itemId) {
		case R.id.tradetable_menuitem1:
			goToMinute();
			break;
		default:
			break;
		}
	}

	@Override
	public void resetBeginId() {
		// Both offsets are cleared so the next reply does not trigger a scroll.
		this.beginID = 0;
		oldId=0;
	}

	public void sendFundQuiry() {
		String[] row1 = { "1022", sdate };
		String[] row2 = { "1023", edate };
		String[] row3 = { "1206", String.valueOf(beginID) };
		String[] row4 = { "1277", String.valueOf(number) };
		String[] row5 = { "1670", "1" };
		DataHolder request = TradeHelper.getDataHolder("11908");
		request.setString(row1[0], row1[1]);
		request.setString(row2[0], row2[1]);
		request.setInt(row3[0], Integer.parseInt(row3[1]));
		request.setInt(row4[0], Integer.parseInt(row4[1]));
		request.setString(row5[0], row5[1]);
		TradePack[] data = { new TradePack(request.getData()) };
		// Request id 2 sends the reply to the matching branch of httpCompleted.
		sendRequest(new Request(data, 21000, screenId), 2);
	}
	
	@Override
	public void sendTable() {
		// The table is emptied before the new request, but beginID is kept.
		tableCtrl.removeData();
		sendFundQuiry();
	}

	@Override
	public void sendTable(int type){
		if (type==2) {	// 上翻
			if (beginID != 0) {	// 不是第一页
				delAutoRequest(autoRequest);
				// Steps back one page from the table's first id and clamps at zero. For example,
				// 30-20 gives 10, and 15-20 gives 0.
				beginID = tableCtrl.getBeginId() - number > 0 ? tableCtrl
						.getBeginId()
						- number : 0;
				sendFundQuiry();
			}
		} else if (type==3) {	// 下翻
			if (tableCtrl.getData() != null
					&& tableCtrl.hasMoreInfo()) {
				delAutoRequest(autoRequest);
				// The next page starts right after the last loaded row, and only when the table
				// reports more data.
				beginID = tableCtrl.getEndId() + 1;
				sendFundQuiry();
			}
		}
		// The parent is called for every type, even when no request was sent.
		super.sendTable(type);
	}

	public void setBeginID(int id){
		this.beginID=id;
	}
	
	protected void setValue(DataHolder dataHolder) {
		for (int i = 0; i < count; i++) {
			// Each cell's colour comes from TradeHelper by its row and column index.
			colors[i][0]=TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++) {
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}

	@Override
	public void update() {
		// Guards against update arriving before initViews has created the table.
		if(tableCtrl!=null){
			tableCtrl.postInvalidate();
		}
	}
}
