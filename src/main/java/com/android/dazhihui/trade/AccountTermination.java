/*
 * Lists account termination records in a paged, scrolling table and opens a detail screen for the
 * selected row. Each resume calls send12300, which asks for number rows starting at beginID under
 * request id 2. httpCompleted copies the reply into data and colors, hands them to tableCtrl and
 * puts the page counter in the title. sendTable moves beginID when the table is scrolled past
 * either end and queries again, while gotoRiskInfo packs the selected row into a bundle and
 * switches to RiskInfo.
 */
package com.android.dazhihui.trade;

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

import java.util.Hashtable;

/**账户解约委托界面*/
public class AccountTermination extends WindowsManager{
	private TableLayoutTrade tableCtrl;// 表格 风格
	/**
	 * Replaced in initTable by how many table cells fit in the full screen height; this is the row
	 * count each query asks for.
	 */
	private int number = Globe.Table_Number; // 每页行数
	private int beginID = 0; // 当前显示起始位置
	/**
	 * Compared with beginID after each reply to decide which way the table scrolls by one item.
	 */
	private int oldId = 0; // 上次显示者起始位置
	private byte turn = 1; // 翻页
	private int totalPage; // 总共页数
	private int totalNumber; // 总共记录数
	private int curPage; // 当前页
	private String[] headers = TradeLogin.Headers12301 == null ? new String[] {
			"签署日期", "签署时间", "客户号" } : TradeLogin.Headers12301;
	/**
	 * fields must have at least as many entries as headers, because column j of each row is read
	 * with fields[j].
	 */
	private String[] fields = TradeLogin.fields12301 == null ? new String[] {
			"1573", // 签署日期
			"1574", // 签署时间
			"1016", // 客户号
	} : TradeLogin.fields12301;
	protected boolean showHeader = true; // 显示表头
	protected int count = 0; // 行数
	protected int startIndex = 0; // 起始位置
	protected int totalCount = 0; // 总行数
	public String[][] data = null; // 行对象集合
	public int[][] colors = null; // 行颜色集合
	private boolean boolcancel = false;
	private int lastSelIndex = -1;

	@Override
	public void init() {
		screenId = 3166;
		setContentView(R.layout.account_termination_layout);
		setTradeTitle("账户解约");
		initTable();
	}
	
	private void initTable() {
		tableCtrl = (TableLayoutTrade) findViewById(R.id.canceltable_framelayout);
		tableCtrl.setHeaders(headers);
		tableCtrl.setCanClick(null);
		tableCtrl.setStockName(headers[0]); //设为第一栏作为股票名称
		tableCtrl.setHasTwoRow(false);
		tableCtrl.setRect(Globe.recTable);
		number = Globe.fullScreenHeight/Globe.TableCell_H;
	}
	@Override
	public void httpCompleted(Response response) {
		TradePack[] tradePack = response.getTradePack();
		switch (response.getTradeRequestId()) {
		case -1369:

			break;
		default:
			if (tradePack == null) {
				Toast toast = Toast.makeText(
						this,
						"　　连接失败，请重试!",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				switch (response.getTradeRequestId()) {
				// 12300 查询
				case 2:
				{
					DataHolder holder = DataHolder.getFrom(tradePack[0].getData());

					if (!holder.isOK()) {
						Toast toast = Toast.makeText(
								this,
								holder.getMessage(),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						count = holder.getRowCount();
						if (count == 0) {
							tableCtrl.setNoDataText("-无记录-");
							tableCtrl.postInvalidate();
						} else {
							if (count > 0) {

								data = new String[count][headers.length];
								colors = new int[count][headers.length];
								// Field 1289 is the total record count, which drives the page
								// count below, while count is only the number of rows in this
								// reply.
								totalCount = holder.getInt("1289");
								for (int i = 0; i < count; i++) {
									for (int j = 0; j < headers.length; j++) {
										data[i][j] = holder.getString(
												i,
												fields[j]);
									}
								}
								setValue(holder);
								tableCtrl.setAllLength(totalCount);
								tableCtrl.setSendId(beginID);
								tableCtrl.setFields(fields);
								tableCtrl.setData(
										1, data, colors);
								tableCtrl.addDataHolder(1, holder); //这里要加入返回的数据
							}
							tableCtrl.forceSend(false);
							tableCtrl.invalidate();
							totalNumber = totalCount;
							// Pages round up: 23 records at 10 rows per page gives temp 2, and the
							// remainder 3 adds one, so 3 pages; beginID 20 then gives current page
							// 20/10+1 = 3.
							int temp = totalNumber / number;
							totalPage = (totalNumber % number) != 0 ? temp + 1
									: temp;
							curPage = beginID == 0 ? 1 : beginID / number + 1;
							// An empty total still shows one page instead of zero.
							if (totalPage == 0) {
								totalPage = 1;
							}

							if (beginID != oldId) {
								if (beginID > oldId) {
									// Moving forward shifts the view up one item only once the
									// table holds at least 50 rows; moving back always shifts it
									// down one item.
									if (tableCtrl.getDataLen() >= 50) {
										tableCtrl.moveUpOneItem();
									}
								} else {
									tableCtrl.moveDownOneItem();
								}
							}
							oldId = beginID;

							super.setTitle("账户解约" +
									curPage
									+ "/" + totalPage);
						}
					}
				}
				break;
				}
			}

			break;
		}
	}

	@Override
	public void httpException(Exception e) {
	}

	// 12300 查询
	public void send12300() {
		DataHolder holder = TradeHelper
				.getDataHolder("12300").setInt("1206", beginID).setInt("1277", number);
		TradePack[] pack = new TradePack[1];
		pack[0] = new TradePack(holder.getData());
		Request request = new Request(pack, 21000, screenId);
		sendRequest(request, 2);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Querying on every resume reloads the list from the current beginID whenever the screen
		// returns to the front.
		send12300();
	}
	@Override  
    public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch that reaches the activity itself.
		return true;
	}
	
	@Override
	public void sendTable(int id) {
		if (id == 2) // 向上滑到尽头提示
		{
			if (beginID == 0) {
			} else {
				delAutoRequest(autoRequest);
				// Steps back one page from the table's first shown id, clamped at 0: a begin id of
				// 15 with 10 rows gives 5, while 8 gives 0. Nothing is sent when beginID is
				// already 0.
				beginID = tableCtrl.getBeginId() - number > 0 ? tableCtrl
						.getBeginId() - number : 0;
				send12300();
			}
		} else if (id == 3) { // 向下滑到尽头提示
			if (tableCtrl.getData() == null) {
			} else {
				// Paging forward starts right after the last id shown and only when the table
				// reports more records; the pending auto request is removed before either new
				// query.
				if (tableCtrl.hasMoreInfo()) {
					delAutoRequest(autoRequest);
					beginID = tableCtrl.getEndId() + 1;
					send12300();
				}
			}
		}
		super.sendTable(id);
	}
	public void setBeginID(int beginID)
	{
		this.beginID = beginID;
	}

	protected void setValue(DataHolder holder) {
		for (int i = 0; i < count; i++) {
			// Each cell's color depends only on its row and column position.
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++) {
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}

	@Override
	public void onOptionMenuSelect(int itemId) {

	}
	@Override
	public void onCreateOptionMenu(Menu menu) {
		
	}

	@Override
	public void clean() {

	}

	@Override
	public void destroy() {
	}

	@Override
	public void update() {
		if (tableCtrl != null)
			tableCtrl.postInvalidate();
		// When boolcancel is set, the next update requeries once and then clears the flag.
		if (boolcancel) {
			send12300();
			boolcancel = false;
		}
	}


	@Override
	public void goToMinute() {
		gotoRiskInfo();
	}
	
	private void gotoRiskInfo()
	{
		// With no rows loaded, or a selection outside the loaded rows, nothing happens.
		if (count == 0) return;
		index = tableCtrl.getSelection();
		int sel = tableCtrl.getSelection();
		int size = tableCtrl.getDataLen();
		if (sel >= 0 && sel < size) {
			Hashtable row = tableCtrl.getRowTradeData();
			// These ten row fields are copied in this order into the array passed to RiskInfo; any
			// key missing from the row becomes an empty string.
			String[] key = { "1042", "1800", "1090", "1115", "2002", "1025",
					"1089", "1091", "1737" ,"1573"};
			String daquanInfo[] = new String[key.length];
			for (int i = 0; i < key.length; i++) {
				daquanInfo[i] = (String) row.get(key[i]);
				if (daquanInfo[i] == null) {
					daquanInfo[i] = "";
				}
			}
			Bundle bundle = new Bundle();
			bundle.putStringArray("data", daquanInfo);
			// Type 2 marks the detail screen as a termination, and this screen finishes right
			// after the switch.
			bundle.putString("type", "2");// 2 解约
			changeTo(RiskInfo.class, bundle);
			this.finish();
		}
	}
}
