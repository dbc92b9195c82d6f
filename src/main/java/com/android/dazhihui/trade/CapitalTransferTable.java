/*
 * Paged list of today's internal transfers. init builds the table and sendControl posts a 12098
 * query with start offset beginID and page size number as request id 2. httpCompleted copies the
 * reply rows column by column through fields into data and colors, hands them to the table and
 * computes the page shown in the title. sendTable moves back or forward one page and sends the
 * query again. goToMinute shows the selected row in a dialog.
 */
package com.android.dazhihui.trade;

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

/**
 * 当日内转查询
 */
public class CapitalTransferTable extends WindowsManager {
	/* 每页显示条数 */
	private int number = Globe.Table_Number;
	/* 开始索引 单次发送的开始位置*/
	private int beginID = 0;
	/* 前一页结束索引 */
	private int oldId = 0;
	/* 翻页 */
	private byte turn = 1;
	private int curPage,totalPage,totalNumber;
	
	/**
	 * Server-supplied lists win when non-null; headers[j] labels the column whose value is read
	 * from fields[j].
	 */
	String[] headers=TradeLogin.Headers12099==null?new String[]{"调拨时间", "币种名称","流水号","调拨金额","转出账号","转入账号","转出银行","转入银行"}:TradeLogin.Headers12099;
	String[] fields=TradeLogin.fields12099==null?new String[]{"1045", "1028","1221", "1080","1405","1406", "1409","1410"}:TradeLogin.fields12099;

	private TableLayoutTrade tableCtrl;
	
	
	protected boolean showHeader = true;

	protected int count = 0;
	
	protected int startIndex = 0;

	protected int totalCount = 0;

	public String[][] data = null;

	public int[][] colors = null;

	/**
	 * 显示表格
	 */
	private void initTable() {
		tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
		tableCtrl.setHeaders(headers);
		tableCtrl.setCanClick(null);
		tableCtrl.setStockName(headers[0]);
		tableCtrl.setHasTwoRow(false);
		tableCtrl.setRect(Globe.recTable);
		// The page size is recomputed from the screen height, replacing the Globe.Table_Number
		// default; for example 800 / 40 gives 20 rows per query.
		number = Globe.fullScreenHeight / Globe.TableCell_H;
	}

	@Override
	public void init() {
		screenId = 3124;

		setContentView(R.layout.stockregionlist_layout);

		// <标题栏首字段>
		super.setTradeTitle("当日内转查询");
		// 加载表格
		initTable();

		sendControl();
	}

	public void setBeginID(int beginID) {
		this.beginID = beginID;
	}

	public void setTitle() {
		setTitle("当日内转");
	}

	@Override
	public void destroy() {
	}

	@Override
	public void update() {
		
		if(tableCtrl!=null){
			tableCtrl.postInvalidate();
		}
	}

	@Override
	public void clean() {
	}

	@Override
	public void goToMinute() {
		// Nothing happens when no rows are loaded or the selection lies outside the loaded rows.
		// Null cells are shown as "-".
		if (count == 0) {
			return;
		}

		int i = tableCtrl.getSelection();
		int len = tableCtrl.getDataLen();

		if (i < 0 || i >= len) {
			return;
		}

		String[] tmp = tableCtrl.getRowTradeData_TableData();

		StringBuffer buff = new StringBuffer();
		for (int j = 0; j < headers.length; j++) {
			String value = tmp[j];
			if (value == null) {
				value = "-";
			}
			buff.append("\n").append(headers[j]).append(": ").append(value);
		}

		Util.createAlertDialog(this, "信息", buff.toString(), "确定", null, null, null).show();
	}

	@Override
	public void sendTable(int type) {
		if (type == 2) {
			// 直接前一页.
			// 翻页清除自动刷新..
			if (beginID != 0) {
				super.delAutoRequest(autoRequest);

				// The start moves one page back from the table's first row and is clamped at 0.
				// With a first row of 40 and number 20 it becomes 20; with a first row of 10 it
				// becomes 0.
				beginID = tableCtrl.getBeginId() - number > 0 ? tableCtrl.getBeginId() - number : 0;
				 sendControl();
			}
		} else if (type == 3) {
			if (tableCtrl.getData() != null && tableCtrl.hasMoreInfo()) {
				// 翻页清除自动刷新.
				super.delAutoRequest(autoRequest);
				
				// The next page starts just after the last loaded row, and only when the table
				// reports more rows.
				beginID = tableCtrl.getEndId() + 1;
				 sendControl();
			}
		}
		// The base class still handles the paging type after any new query has been sent.
		super.sendTable(type);
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
		super.createMenu(R.menu.capitaltransfertableh_menu, menu);
	}

	@Override
	public void onOptionMenuSelect(int itemID) {
		switch (itemID) {
		case R.id.capitaltransfertableh_menuitem1:
			goToMinute();
			break;
		default:
			break;
		}
	}

	@Override
	public void httpCompleted(Response response) {
		TradePack[] _tradePack = response.getTradePack();

		// A reply without trade packs is treated as a connection failure.
		if (_tradePack == null) {
			Toast _toast = Toast.makeText(CapitalTransferTable.this,
					"\u3000\u3000连接失败，请重试!", Toast.LENGTH_SHORT);
			_toast.setGravity(Gravity.CENTER, 0, 0);
			_toast.show();
			return;
		}
		if (response.getTradeRequestId() == 2) {
			// 保存DataHolder
			DataHolder _holder = DataHolder.getFrom(_tradePack[0].getData());
			if (_holder.isOK()) {
				count = _holder.getRowCount();
				data = new String[count][headers.length];
				colors = new int[count][headers.length];
				if (count == 0) {// 无记录
					tableCtrl.setNoDataText("-无记录-");
					tableCtrl.postInvalidate();
				} else {
					if (count > 0) {
						// Field 1289 holds the server's total row count, which sizes the table's
						// scroll range and the page total.
						totalCount = _holder.getInt("1289");
						data = new String[count][headers.length];
						for (int i = 0; i < count; i++) {
							for (int j = 0; j < headers.length; j++) {
								data[i][j] = _holder
										.getString(i, fields[j]);
							}
						}
						// 颜色
						setValue(_holder);
						tableCtrl.setAllLength(totalCount);
						tableCtrl.setSendId(beginID);
						tableCtrl.setFields(fields);
						tableCtrl.setData(1, data, colors);
						tableCtrl.addDataHolder(1, _holder);
					}
					tableCtrl.forceSend(false);
					tableCtrl.invalidate();
					
					totalNumber=totalCount;
					/* 设置总页码 */
					totalPage=totalNumber/number;
					if(totalNumber%number!=0){
						totalPage+=1;
					}
					/* 设置当前页码 */
					curPage=beginID==0?1:beginID/number+1;
					if(totalPage==0){
						totalPage=1;
					}
					// When the start offset changed, the selection is shifted: forward paging
					// moves up one item once the table holds at least 50 rows, and backward paging
					// moves down one item.
					if(beginID!=oldId){
						if(beginID>oldId)
						{
							if(tableCtrl.getDataLen()>= 50)
								tableCtrl.moveUpOneItem();
								
						}
						else
						{
							tableCtrl.moveDownOneItem();
						}
					}
					oldId = beginID;
					
					super.setTitle("当日内转查询"+curPage+"/"+totalPage);
				}
				
			}else{
				Toast _toast = Toast.makeText(CapitalTransferTable.this,
						_holder.getMessage(), Toast.LENGTH_SHORT);
				_toast.setGravity(Gravity.CENTER, 0, 0);
				_toast.show();
				return;
			}
		}
	}

	@Override
	public void httpException(Exception e) {
		
	}
	
	/**
	 * Each cell color comes from TradeHelper.getCellColor by row and column, with column 0 handled
	 * in the same way as the others.
	 */
	protected void setValue(DataHolder dataHolder) {
		for (int i = 0; i < count; i++) {
				colors[i][0] = TradeHelper.getCellColor(i, 0);
				for (int j = 1; j < headers.length; j++) {
					
					colors[i][j] = TradeHelper.getCellColor(i, j);
				}
		}
	}
	public void sendControl() {
		// 1206 carries the start offset and 1277 the page size; request id 2 routes the reply to
		// httpCompleted's table branch.
		DataHolder _holder = TradeHelper.getDataHolder("12098")
				.setString("1028", "").setInt("1206", beginID)
				.setInt("1277", number);
		TradePack _pack = new TradePack(_holder.getData());
		Request _request = new Request(new TradePack[] { _pack },
				21000, screenId);
		sendRequest(_request, 2);
	}
	
}
