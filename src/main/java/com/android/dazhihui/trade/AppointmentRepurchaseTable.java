/*
 * Shows a paged table of records and lets the user act on one selected row. init picks the title
 * from the "type" extra, sets up the table, and requests the first page with tag 2. Each tag-2
 * reply fills data and colors, hands them to the table, and updates the paging counters; sendTable
 * moves beginID back or forward one page and requests again. A long press or the menu item runs
 * goToMinute, which records entrustDate and serialNo from the selected row and shows a
 * confirmation dialog. sendAppointmentRepurchaseTable_Ex sends those two values with tag 3, and
 * that reply is shown as a toast.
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
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

/**
 * 提前回购预约列表
 */
public class AppointmentRepurchaseTable extends WindowsManager
{
	/**
	 * The table widget that holds the rows, the selection and the paging ids.
	 */
	private TableLayoutTrade tableCtrl;
	private String title; 
	/**表格一屏请求数量*/
	private int number = Globe.Table_Number;
	/**请求的起始index  start from 0*/
	private int beginID = 0;
	/**
	 * The beginID of the previous page; each tag-2 reply compares against it to decide which way
	 * to scroll.
	 */
	private int oldId = 0;
	private int curPage;
	private int totalPage;
	private int totalNumber;
	/**
	 * Sent as text in field 1217 of each page request.
	 */
	private byte turn = 1;

	/**
	 * data[i][j] is read from fields[j] for each header index j, so headers and fields must match
	 * index by index; each default array has 13 entries.
	 */
	private String[] headers = (null == TradeLogin.Headers12203 ?
			new String[] { "\u59d4\u6258\u65e5\u671f","\u6d41\u6c34\u53f7","\u8bc1\u5238\u4ee3\u7801","\u4e70\u5356\u8bf4\u660e","\u5230\u671f\u5229\u7387","\u63d0\u524d\u7ec8\u6b62\u5229\u7387","\u63d0\u524d\u7ec8\u6b62\u6807\u5fd7","\u6210\u4ea4\u91d1\u989d","\u6210\u4ea4\u6570\u91cf","\u8d2d\u56de\u5929\u6570","\u6210\u4ea4\u7f16\u53f7",
		"\u8d44\u91d1\u5e10\u53f7","\u8425\u4e1a\u90e8\u4ee3\u7801"} : TradeLogin.Headers12203);

	private String[] fields = (null == TradeLogin.fields12203 ?
			new String[] { "1038","1221","1036","1027","1683","1684","1690","1049","1047","1692","1050",
		"1017","1005" } : TradeLogin.fields12203);

	protected boolean showHeader = true;
	/**列表记录总个数*/
	protected int count = 0;
	/**列表起始记录的开始下标*/
	protected int startIndex = 0;
	/**返回长度*/
	protected int totalCount = 0;
	/**表格显示的文字内容*/
	public String[][] data = null;
	/**表格每项内容的颜色*/
	public int[][] colors = null;
	/**委托业务代码*/
	private int bizType = 0;

	/** 委托日期 */
	String entrustDate = "";
	/** 流水号 */
	String serialNo = "";


	@Override
	public void clean()
	{
	}

	@Override
	public void destroy()
	{
	}

	@Override
	public void httpException(Exception e) {

	}

	@Override
	public void init()
	{ 

		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			bizType = bundle.getInt("type", 0);
		}
		// Any bizType other than 30571, including 0, gets the second title.
		if(bizType == 30571){
			title = "\u63d0\u524d\u56de\u8d2d\u9884\u7ea6";
		}else{
			title = "\u5927\u989d\u63d0\u524d\u8d2d\u56de\u9884\u7ea6";
		}
		screenId = 30541;
		this.setContentView(R.layout.stockregionlist_layout);
		super.setTradeTitle(title);
		initTable();		
		sendAppointmentRepurchaseTable();		
	}

	private void initTable(){
		tableCtrl = (TableLayoutTrade) this.findViewById(R.id.stockregionlist_framelayout);
		tableCtrl.setHeaders(headers);
		tableCtrl.setCanClick(null);// 设置是否可控件
		tableCtrl.setStockName(headers[0]);// 设置堆股票名称的Field
		tableCtrl.setHasTwoRow(false);

		tableCtrl.setRect(Globe.recTable);// 设置控件大小及位置
		// Replaces the page size with the number of rows that fit; for example, height 800 and
		// cell height 40 give 20 rows.
		number = Globe.fullScreenHeight/Globe.TableCell_H;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Consumes every touch event on this screen.
		return true;
	}

	@Override
	public void update()
	{
		if (tableCtrl != null)
		{
			tableCtrl.postInvalidate();
		}
	}

	@Override
	public void LongPressControl(MotionEvent event)
	{
		goToMinute();
	}
	@Override
	public void goToMinute(){
		// With no rows loaded, there is nothing to select.
		if (count == 0)
		{
			return;
		}
		int id = tableCtrl.getSelection();
		// Ignores a selection that falls outside the rows the table holds.
		if (id < 0 || id >= tableCtrl.getDataLen()){
			return;
		}
		String[] handTable = tableCtrl.getRowTradeData_TableData();
		StringBuffer ms = new StringBuffer();
		for (int i = 0; i < headers.length; i++)
		{
			String em = handTable[i];
			// Columns are matched by header text, so if no header matches, entrustDate and
			// serialNo keep their previous values.
			if(headers[i].equals("\u59d4\u6258\u65e5\u671f")){
				entrustDate = handTable[i];
			}
			if(headers[i].equals("\u6d41\u6c34\u53f7")){
				serialNo = handTable[i];
			}
			// Empty cells appear as "-" in the confirmation text.
			if (em == null){
				em = "-";
			}
			ms.append("\n").append(headers[i]).append(": ").append(em);
		}
		oncreatetishi(ms.toString());
	}

	@Override
	public void onCreateOptionMenu(Menu menu)
	{
		super.createMenu(R.menu.capitaltransfertableh_menu, menu);
	}

	@Override
	public void onOptionMenuSelect(int id)
	{
		switch(id)
		{
		case R.id.capitaltransfertableh_menuitem1:
			goToMinute();
			break;
		}
	}

	public void oncreatetishi(String msg)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(title+"\u786e\u8ba4");
		dialog.setMessage(msg);
		dialog.setPositiveButton("\u8fd4\u56de", new AppointmentRepurchaseNoOpListener(this));
		// The action button is labelled with the screen title.
		dialog.setNegativeButton(title, new AppointmentRepurchaseSubmitListener(this));
		dialog.setOnCancelListener(new AppointmentRepurchaseCancelListener(this));
		dialog.show();
	}

	public void setTitle(){
		super.setTitle("\u63d0\u524d\u56de\u8d2d\u9884\u7ea6");
	}
	public void sendAppointmentRepurchaseTable()
	{
		// Requests number rows starting at the zero-based index beginID; field 6013 is 1 in mode
		// 30572 and 0 otherwise.
		DataHolder dh = TradeHelper.getDataHolder("12202").setInt("1206", beginID).setInt("1277", number)
				.setString("1217", Integer.toString(turn)).setString("1036", "").setString("1036", "");
		if(bizType == 30572){
			dh.setInt("6013", 1);
		}else{
			dh.setInt("6013", 0);
		}

		TradePack[] tp = new TradePack[1];
		tp[0] = new TradePack(dh.getData());
		sendRequest(new Request(tp,21000,screenId),2);

	}

	public void sendAppointmentRepurchaseTable_Ex()
	{

		// Uses the values recorded by goToMinute, so it must run after a row has been chosen.
		DataHolder dh = TradeHelper.getDataHolder("12204").setString("1038", entrustDate)
				.setString("1221",serialNo);
		if(bizType == 30572){
			dh.setInt("6013", 1);
		}else{
			dh.setInt("6013", 0);
		}
		TradePack[] tp = new TradePack[1];
		tp[0] = new TradePack(dh.getData());

		sendRequest(new Request(tp,21000,screenId),3);

	}

	@Override
	public void sendTable(int flag_i){
		switch(flag_i){
		case 2:
			// Going to the previous page is clamped at 0: with number 20, a begin id of 45 gives
			// 25 and 15 gives 0; on the first page, nothing is sent.
			if(beginID!=0){
				delAutoRequest(autoRequest);
				beginID = tableCtrl.getBeginId()-number>0?tableCtrl.getBeginId()-number:0;
				sendAppointmentRepurchaseTable();
			}
			break;
		case 3:
			// The next page starts one row past the last row shown, and only while the table
			// reports more rows.
			if((tableCtrl.getData()!=null)&&tableCtrl.hasMoreInfo()){
				delAutoRequest(autoRequest);
				beginID = tableCtrl.getEndId()+1;
				sendAppointmentRepurchaseTable();
			}
			break;
		}
		// Always passes the flag on to the superclass, whether or not a request was sent.
		super.sendTable(flag_i);
	}
	@Override
	public void httpCompleted(Response r)
	{
		TradePack[] tradepacks = r.getTradePack();
		// -1369 marks the heartbeat response
		if (r.getTradeRequestId()==-1369)
		{
			return;
		}
		if (tradepacks == null)
		{
			Toast toast = Toast.makeText(this, "\u3000\u3000\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0,0 );
			toast.show();
			return;
		}
		if (r.getTradeRequestId() == 2)
		{
			if (tradepacks == null)
			{
				Toast toast = Toast.makeText(AppointmentRepurchaseTable.this, "\u3000\u3000\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0,0 );
				toast.show();
				return;
			}
			DataHolder dh = DataHolder.getFrom(tradepacks[0].getData());
			if (!dh.isOK())
			{
				Toast toast = Toast.makeText(AppointmentRepurchaseTable.this, dh.getMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0,0 );
				toast.show();
				return;
			}
			// count is the number of rows in this reply, while field 1289 gives the total across
			// all pages.
			count = dh.getRowCount();
			data = new String[count][headers.length];
			colors = new int[count][headers.length];
			// An empty reply shows the placeholder and returns early, so the paging counters and
			// oldId are left unchanged.
			if(count == 0){
				tableCtrl.setNoDataText("-\u65e0\u8bb0\u5f55-");
				tableCtrl.postInvalidate();
				return;
			}
			if (count > 0)
			{
				totalCount = dh.getInt("1289");
				data = new String[count][headers.length];
				for (int i = 0; i < count; i++)
				{
					for (int j = 0; j < headers.length; j++)
					{
						data[i][j] = dh.getString(i, fields[j]);
					}
				}
				setValue(dh);
				tableCtrl.setAllLength(totalCount);
				tableCtrl.setSendId(beginID);
				tableCtrl.setFields(fields);
				// Fills the table from data and from colors, which setValue filled just before.
				tableCtrl.setData(1, data, colors);
				tableCtrl.addDataHolder(1, dh);
			}
			tableCtrl.forceSend(false);
			tableCtrl.invalidate();

			totalNumber = totalCount;
			// Rounds up: a total of 45 with 20 per page gives 3 pages and a total of 40 gives 2; a
			// total of 0 is raised to 1 page below.
			totalPage = (totalNumber%number != 0)? totalNumber/number + 1:totalNumber/number;
			// For example, beginID 40 with 20 per page gives page 3.
			curPage = (beginID == 0)?1:beginID/number+1;
			if(totalPage ==0){
				totalPage = 1;
			}

			// After a forward page, the table moves up one item only once it holds at least 50
			// rows; after a backward page, it always moves down one item.
			if(beginID != oldId)
			{
				if(beginID>oldId)
				{
					if(tableCtrl.getDataLen()>=50)
					{
						tableCtrl.moveUpOneItem();
					}

				}
				else
				{
					tableCtrl.moveDownOneItem();
				}
			}
			oldId = beginID;
		}
		if(r.getTradeRequestId()==3){
			if (tradepacks == null)
			{
				Toast toast = Toast.makeText(AppointmentRepurchaseTable.this, "\u3000\u3000\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0,0 );
				toast.show();
				return;
			}
			DataHolder dh = DataHolder.getFrom(tradepacks[0].getData());
			if (!dh.isOK())
			{
				Toast toast = Toast.makeText(AppointmentRepurchaseTable.this, dh.getMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0,0 );
				toast.show();
			}else{				
				String msg = dh.getMessage();
				// Falls back to column 1208 of row 0 when the server message is null or empty.
				Toast toast = Toast.makeText(AppointmentRepurchaseTable.this, msg==null || msg.equals("")?dh.getString(0, "1208"):msg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0,0 );
				toast.show();
			}
		}
	}
	/**
	 * Fills one color per cell from TradeHelper.getCellColor(row, column) for each row in the
	 * current reply.
	 */
	protected void setValue(DataHolder dh)
	{
		for (int i = 0; i < count; i++)
		{
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++)
			{
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}
	public void setBeginID(int beginID)
	{
		this.beginID = beginID;
	}
}
