/*
 * Shows a paged query table chosen by a category code passed in the intent extra "mark". Only code
 * 12177 is mapped: for it, init picks the matching headers, fields and request, and sendQuery
 * sends the page at beginID. httpCompleted fills the table and the page counter in the same way as
 * the other trade tables. The menu opens a detail dialog for the selected row, or opens Entrust
 * with that row's code and account. sendTable(state) moves beginID one page back or forward and
 * sends the same category's query again.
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
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.text.DecimalFormat;
import java.util.Hashtable;

/**
 * 交易查询通用表格界面
 * 交易查询内部菜单条目的公用表格界面
 * */
public class GeneralTable extends WindowsManager{	
	/**
	 * Key of the intent extra that holds the category code read in init.
	 */
	public static final String MARK = "mark";
	private TableLayoutTrade tableCtrl;
	private int curPage;
	private int number = Globe.Table_Number;
	private int beginID=0;
	private int oldId=0;
	
	private String[] headers;
	private String[] fields;
	private int mCategory;
	
	private byte turn=1;
	protected boolean showHeader=true;
	protected int count=0;
	protected int startIndex=0;
	protected int totalCount=0;
	public String[][] data=null;
	public int[][] colors=null;  
	private int totalNumber;
	private int totalPage;
	//未到期回购资产
	private String[] Headers12177 = TradeLogin.Headers12177 == null ? new String[]{"证券名称","证券代码","资金帐号","委托日期","委托时间","成交金额","到期日期","到期金额","流水号","交易所名称","股东代码"} : TradeLogin.Headers12177;
	private String[] Fields12177 = TradeLogin.fields12177 == null ? new String[] { "1037","1036","1017","1038","1039","1049","1598","1599","1221","1004","1019"} : TradeLogin.fields12177;

	
	public void update() {
		if (tableCtrl != null) {
			tableCtrl.postInvalidate();
		}
	}
	
	/**
	 * Parses a numeric string and returns "--" when it is not a number. With needTailZero it
	 * formats to two decimals, so "3.1" becomes "3.10". Otherwise it rounds to a whole number, so
	 * "7.6" becomes "8".
	 */
	private String getPrecisionDigitalStr(String data, boolean needTailZero) {
		double v;
		try {
			v = Double.parseDouble(data);
		} catch (NumberFormatException e) {
			Functions.Log("HoldingTable.getPrecisionDigitalStr()", " number format exception");
			e.printStackTrace();
			return "--";
		}
		
		if (needTailZero) {
			DecimalFormat decimalFormat = new DecimalFormat("##0.00");
			return decimalFormat.format(v);
		} else {
			return String.valueOf(Math.round(v));
		}
	}
	
	private void initTable(){
		tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
		tableCtrl.setHeaders(headers);
		tableCtrl.setCanClick(null);
		tableCtrl.setStockName(headers[0]);
		tableCtrl.setHasTwoRow(false);
		tableCtrl.setRect(Globe.recTable);
		
		// Rows per page are the screen height divided by the cell height, replacing the default
		// page size.
		number = Globe.fullScreenHeight/Globe.TableCell_H;
	}
	
	/**
	 * Gives each cell its colour by row and column, then overrides column 3 with a colour computed
	 * from the row's column 3 and 4 values. data must therefore be filled before this runs.
	 */
	protected void setValue(DataHolder dh) {
		for(int i=0; i<count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for(int j=1; j<headers.length; j++)
				colors[i][j] = TradeHelper.getCellColor(i, j);
			colors[i][3] = TradeHelper.getColor(data[i][3], data[i][4]);
		}
	}

	
	/**
	 * headers must be set before initTable, because initTable passes headers[0] to the table. The
	 * query is sent only after the layout and table exist.
	 */
	public void init() {
		Bundle bundle = this.getIntent().getExtras();
		mCategory = bundle.getInt(MARK);
		headers = getCurrHeader(mCategory);
		fields = getCurrFields(mCategory);
		setContentView(R.layout.stockregionlist_layout);
		super.setTradeTitle("未到期回购");
		initTable();
		sendQuery(mCategory);
	}
	
	/**
	 * Returns null for any category other than 12177; getCurrFields and sendQuery follow the same
	 * mapping.
	 */
	public String[] getCurrHeader(int mark) {
		String[] headers = null;
		switch (mark) {
			case 12177:
				headers = Headers12177; //未到期回购资产
				break;
		}
		return headers;
	}
	private String[] getCurrFields(int mark) {
		String[] fields = null;
		switch (mark) {
		case 12177:
			fields = Fields12177; //未到期回购资产
			break;
		}
		return fields;
	}
	
	/**
	 * Shared by init and paging, so both send the same category's request with the current
	 * beginID.
	 */
	private void sendQuery(int mark) {
		switch (mark) {
		case 12177:
			sendUnexRepurAss();
			break;
		}
	}
	
	private void sendUnexRepurAss() {
		// The request carries only the offset and the page size.
		DataHolder dataHold = TradeHelper.getDataHolder("12176").setInt("1206", beginID).setInt("1277", number);
		
		TradePack[] pack = new TradePack[1];
		pack[0] = new TradePack(dataHold.getData());
		Request request = new Request(pack, 21000, super.screenId);
		sendRequest(request, 2);
	}
	
	public void onCreateOptionMenu(Menu menu) {		
		super.createMenu(R.menu.holdtable_menu, menu);
	}

	public void onOptionMenuSelect(int selectedItemId) {
		switch(selectedItemId) {
		case R.id.holdtable_menuitem1:
			checkDetail();			
			break;
		case R.id.holdtable_menuitem2:
			goToSell();
			break;
		}
	}
	
	
	public void goToMinute() {
		checkDetail();
	}
	/**
	 * Shows every column of the selected row in a dialog, with null cells shown as "-". It does
	 * nothing when no rows are loaded or the selection is outside the loaded rows.
	 */
	private void checkDetail() {
		if (count != 0) {
			int selectedRow = tableCtrl.getSelection();
			int len = tableCtrl.getDataLen();
			if (selectedRow < 0 || selectedRow >= len)
				return;

			String[] record = tableCtrl.getRowTradeData_TableData();
			StringBuffer text = new StringBuffer();
			for (int i = 0; i < headers.length; i++)
				text.append("\n" + headers[i] + ": "
						+ (record[i] == null ? "-" : record[i]));
			Util.createAlertDialog(this, "信息",
					text.toString(), "确定", null, null, null).show();
		}
	}
	
	/**
	 * Reads the selected row as a map keyed by field code and passes its "1036" and "1019" values
	 * to Entrust, with screenId 1. The built-in lists label these two keys as security code and
	 * shareholder code.
	 */
	public void goToSell() {
		if (count != 0) {
			int selectedRow = tableCtrl.getSelection();
			int len = tableCtrl.getDataLen();
			if (selectedRow < 0 || selectedRow >= len)
				return;

			Hashtable record = tableCtrl.getRowTradeData();
			Bundle bd = new Bundle();
			bd.putInt("screenId", 1);
			bd.putString("scode", (String) record.get("1036"));
			bd.putString("saccount", (String) record.get("1019"));
			changeTo(Entrust.class, bd);
		}
	}
	
	public void clean(){
	}
	
	public void destroy(){
	
	}
		
	/**
	 * Replies with id -1369 are skipped, and a null pack shows a connection toast. Only id 2 is
	 * parsed: a server error shows its message, zero rows shows the empty text, and otherwise the
	 * table and the title counter are rebuilt.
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
		if(response.getTradeRequestId() == 2){
		
			DataHolder dataHold=DataHolder.getFrom(pack[0].getData());
			if(!dataHold.isOK()){//错误时
				Toast toast=Toast.makeText(this,dataHold.getMessage(),(Toast.LENGTH_SHORT));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{//正确时		
				this.count = dataHold.getRowCount();
				data = new String[count][headers.length];
				colors = new int[count][headers.length];
			    if(count == 0){
			    	tableCtrl.setNoDataText("-无记录-");
			    	tableCtrl.postInvalidate();
			    }else{
			    	if(count > 0){
						this.totalCount = dataHold.getInt("1289");
						this.data = new String[count][headers.length];
						for(int i=0, len=count; i<len; i++){
							for(int j=0; j<headers.length; j++){
								data[i][j] = dataHold.getString(i, fields[j]); 
								// Missing cells become "--". Columns whose header contains the
								// cost label are shown with two decimals, and those with the
								// cumulative floating profit label are rounded to whole numbers.
								if (data[i][j] == null){
								    data[i][j] = "--";
		                        } else if (headers[j].contains("盈亏成本"))
		                            data[i][j] = getPrecisionDigitalStr(data[i][j], true);
		                        else if (headers[j].contains("累计浮动盈亏"))
		                            data[i][j] = getPrecisionDigitalStr(data[i][j], false);
								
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
					// Ceiling division of the total by the page size, for example 45 / 20 gives 3
					// pages; an empty total is shown as one page.
					totalPage = totalNumber/number;
					if(totalNumber%number != 0)
						totalPage++;
						
					curPage = beginID == 0 ? 1 : (beginID/number + 1);
					if(totalPage == 0) totalPage = 1;
					// Paging forward scrolls the table up one item only when it holds at least 50
					// rows; paging back scrolls it down one item.
					if (beginID != oldId) {
						if (beginID > oldId) {
							if (tableCtrl.getDataLen() >= 50)
								tableCtrl.moveUpOneItem();
						} else
							tableCtrl.moveDownOneItem();
					}
					oldId = beginID;
				    super.setTitle("未到期回购资产"+curPage+"/"+totalPage);
			    }
			}
	
			}
		}
		
	}

	public void httpException(Exception e) {
		  
	}
	
	
	/**
	 * State 2 steps back one page, clamped at 0, and only when not already at offset 0. State 3
	 * steps to the table's end id plus one when more rows exist. Both cancel the pending auto
	 * request before sending.
	 */
	public void sendTable(int state){
		if(state == 2) { // to up page
			if(beginID != 0) {
				delAutoRequest(autoRequest);
				beginID=tableCtrl.getBeginId()-number>0?tableCtrl.getBeginId()-number:0;
				sendQuery(mCategory);
			}
		} else if(state == 3) { // to down page
			if(tableCtrl.getData() != null && tableCtrl.hasMoreInfo()) {
				delAutoRequest(autoRequest);
				beginID=tableCtrl.getEndId()+1;
				sendQuery(mCategory);
			}
		}
		super.sendTable(state);
	}
	/**
	 * Sets the offset used by the next query and leaves oldId unchanged, so the next reply still
	 * compares the two to decide the scroll.
	 */
	public void setBeginID(int beginId){
		this.beginID = beginId;
	}
}
