/*
 * Shows a paged, read-only table of records queried for the date range held in the inherited sdate
 * and edate fields. sendContractTable builds a request for the current page, starting at offset
 * beginID with number rows, and sends it with id 2. httpCompleted handles the reply with id 2: it
 * copies each row into data by the keys in fields, colours the cells, hands everything to
 * tableCtrl and shows a page counter in the title. sendTable(state) moves beginID to the previous
 * or next page and sends again. initTable must run before any reply arrives, because the reply
 * handling draws on tableCtrl.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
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

public class FundVoteSelect extends DateActivity  {
	private TableLayoutTrade tableCtrl;
	private int curPage;
	/**
	 * Number of rows requested per page. It starts at Globe.Table_Number, but initTable replaces
	 * it with the number of rows that fit on the screen.
	 */
	private int number = Globe.Table_Number;
	/**
	 * beginID is the zero-based offset of the first row requested; oldId is the offset of the page
	 * shown before, used to decide how the table scrolls after a reply.
	 */
	private int beginID=0;
	private int oldId=0;
	private int totalNumber;
	private int totalPage;
	private byte turn=1;
	/**
	 * headers and fields are parallel arrays: headers[j] labels column j and fields[j] is the key
	 * read for it from each row. The reply loops index fields by headers.length, so both must have
	 * the same length.
	 */
	private String[] headers = TradeLogin.Headers12087 == null ? new String[]{"基金代码","基金公司代码","委托日期","委托编号","委托份额","交易金额","起始日期","终止日期","周期发送日","上次成功扣款日","资金帐号","基金帐号","备注信息"} : TradeLogin.Headers12087;
	private String[] fields = TradeLogin.fields12087 == null ? new String[] { "1090","1115", "1038","1042","1111","1093","1022","1023","1397","1399","1017","1114", "1273" } : TradeLogin.fields12087;
	protected boolean showHeader=true;
	protected int count=0;
	protected int startIndex=0;
	protected int totalCount=0;
	/**
	 * data and colors are rebuilt on every successful reply, sized count by headers.length.
	 */
	public String[][] data=null;
	public int[][] colors=null;        
	public void update() {
		if (tableCtrl != null) {
			tableCtrl.postInvalidate();
		}
	}
	private void initTable(){
		tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
		tableCtrl.setHeaders(headers);
		tableCtrl.setCanClick(null);
		tableCtrl.setStockName(headers[0]);
		tableCtrl.setHasTwoRow(false);
		tableCtrl.setRect(Globe.recTable);
		
		// Rows per page are the screen height divided by the cell height; for example, 800 / 40
		// gives 20 rows per request.
		number = Globe.fullScreenHeight/Globe.TableCell_H;
	}
	/**
	 * Fills every cell colour from TradeHelper by row and column. colors must already hold count
	 * rows, which httpCompleted allocates first.
	 */
	protected void setValue(DataHolder dh) {
		for(int i=0; i<count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for(int j=1; j<headers.length; j++)
				colors[i][j] = TradeHelper.getCellColor(i, j);
		}
	}
	public void initViews() {
		super.setTradeTitle("基金定投查询");
		initTable();		
	}

	public void onCreateOptionMenu(Menu menu) {		
		super.createMenu(R.menu.capitaltransfertableh_menu, menu);
	}

	public void onOptionMenuSelect(int selectedItemId) {
		switch(selectedItemId) {
		case R.id.capitaltransfertableh_menuitem1:
			goToMinute();
			break;
		}
	}
	
	/**
	 * Shows every column of the selected row in a dialog, with null cells shown as "-". It returns
	 * without doing anything when no rows are loaded or the selection is outside the loaded rows.
	 */
	public void goToMinute() {
		if (count != 0) {
			int selectedRow = tableCtrl.getSelection();
			int len = tableCtrl.getDataLen();
			if (selectedRow < 0 || selectedRow >= len)
				return;

			String[] record = tableCtrl.getRowTradeData_TableData();
			StringBuffer text = new StringBuffer();
			for (int i = 0; i < headers.length; i++)
				text.append("\n" + headers[i] + ": " + (record[i] == null ? "-" : record[i]));
			Util.createAlertDialog(this, "信息",
					text.toString(), "确定", null, null, null).show();
		}
	}
	
	public void LongPressControl(MotionEvent event) {
		goToMinute();
	}
	
	public void clean(){
		
	}
	
	public void destroy(){
	
	}
	
	/**
	 * Replies with request id -1369 are skipped entirely. For any other id, a null pack shows a
	 * connection toast, and only id 2 is then parsed. A server error shows the server's message in
	 * a toast.
	 */
	public void httpCompleted(Response response) {
		TradePack pack[] = response.getTradePack();
		if (response.getTradeRequestId() != -1369) {
			if (pack == null) {
				Toast toast = Toast.makeText(this,
						"　　连接失败，请重试!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
		if(response.getTradeRequestId()==2){
			if (pack == null) {
				Toast toast = Toast.makeText(this, "　　连接失败，请重试!",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			DataHolder dataHold=DataHolder.getFrom(pack[0].getData());
			if(!dataHold.isOK()){//错误时
				Toast toast = Toast.makeText(this,dataHold.getMessage(),Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{//正确时
				
				// With zero rows the table shows its empty text, and the title and paging state
				// are left unchanged.
				this.count = dataHold.getRowCount();
				data = new String[count][headers.length];
				colors = new int[count][headers.length];
			    if(count == 0){
			    	tableCtrl.setNoDataText("-无记录-");
			    	tableCtrl.postInvalidate();
			    }else{
			    	if(count > 0){
						// Key "1289" gives the total number of matching records, which drives the
						// page count below.
						this.totalCount = dataHold.getInt("1289");
						this.data = new String[count][headers.length];
						for(int i=0, len=count; i<len; i++){
							for(int j=0; j<headers.length; j++){
								data[i][j] = dataHold.getString(i, fields[j]); 
							}
						}
						setValue(dataHold);
						tableCtrl.setAllLength(totalCount);
						
						tableCtrl.setSendId(beginID);

						tableCtrl.setFields(fields);
						tableCtrl.setData(1, data, colors);
						tableCtrl.addDataHolder(1, dataHold);
						
					}
					tableCtrl.forceSend(false);
					tableCtrl.invalidate();
					totalNumber = totalCount;
					// Ceiling division: 45 records at 20 per page gives 2 with a remainder, so 3
					// pages; beginID 40 gives page 40/20+1 = 3.
					totalPage = totalNumber/number;
					if(totalNumber%number != 0)
						totalPage++;
						
					curPage = beginID == 0 ? 1 : (beginID/number + 1);
					// An empty total still counts as one page, so the title never reads "/0".
					if(totalPage == 0) totalPage = 1;
					// After paging forward the table scrolls up one item, but only when it holds
					// at least 50 rows; after paging back it scrolls down one item.
					if (beginID != oldId) {
						if (beginID > oldId) {
							if (tableCtrl.getDataLen() >= 50)
								tableCtrl.moveUpOneItem();
						} else
							tableCtrl.moveDownOneItem();
					}
					oldId = beginID;
				    super.setTitle("基金定投查询"+curPage+"/"+totalPage);
			    }
			}
				
			}
		}
		
	}

	public void httpException(Exception e) {
		  
	}
	
	/**
	 * Clears the table, then requests the page at the current beginID.
	 */
	public void sendTable(){
		tableCtrl.removeData();
		sendContractTable();
	}
	public void sendContractTable(){
		// The request carries the offset, the page size, the start and end dates and two empty
		// strings for the other keys.
		DataHolder dataHold = TradeHelper.getDataHolder("12086").setInt("1206", beginID)
		.setInt("1277", number).setString("1022", sdate).setString("1023", edate).setString("1115", "").setString("1090","");
		
		TradePack[] pack = new TradePack[1];

		pack[0] = new TradePack(dataHold.getData());
		Request request = new Request(pack, 21000, super.screenId);
		sendRequest(request, 2);
	}
	
	/**
	 * State 2 goes to the previous page: the table's begin id minus one page, clamped at 0, and
	 * only when not already at offset 0. State 3 goes to the next page, the table's end id plus
	 * one, only when more rows exist. Both first cancel the pending auto request, and
	 * super.sendTable runs in every case.
	 */
	public void sendTable(int state){
		if(state == 2) { // to up page
			if(beginID != 0) {
				delAutoRequest(autoRequest);
				beginID=tableCtrl.getBeginId()-number>0?tableCtrl.getBeginId()-number:0;
				sendContractTable();
			}
		} else if(state == 3) { // to down page
			if(tableCtrl.getData() != null && tableCtrl.hasMoreInfo()) {
				delAutoRequest(autoRequest);
				beginID=tableCtrl.getEndId()+1;
				sendContractTable();
			}
		}
		super.sendTable(state);
	}
	public void setBeginID(int beginId){
		this.beginID = beginId;
	}
	/**
	 * Returns to the first page and clears oldId, so the next reply does not scroll the table.
	 */
	public void resetBeginId(){
		this.beginID = 0;
		this.oldId = 0;
	}

}
