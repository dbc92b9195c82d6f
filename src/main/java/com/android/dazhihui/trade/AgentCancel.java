/*
 * Lists agent orders that can be cancelled and submits a cancel for the selected one. init builds
 * the table and sends the list query as request id 2, and httpCompleted fills data and colors from
 * it and recomputes paging. A long press or the menu item copies six values of the selected row
 * into the str fields and opens a confirm dialog. sendCancel_Ex sends those values as request id
 * 3, and a successful reply shows a message and queries the list again.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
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

import java.lang.reflect.Array;
import java.util.Hashtable;

public class AgentCancel extends WindowsManager {
    // 表格控件
    private TableLayoutTrade tableCtrl;
    // 默认每页显示条数
    private int number = Globe.Table_Number;
    // 自动刷新起始位置;
    private int beginID = 0;
    // 用于判断翻页方向;
    private int oldId = 0;
    // 分页
    private int totalNumber;
    private int totalPage;
    private int curPage;

    // 排序方向;
    private byte turn = 1;

    private String sdate;
    private String edate;

    // 表头;
    private String[] headers = TradeLogin.Headers12221 == null ? new String[] { "委托编号", "合同序号", "委托日期","委托时间","资金帐号","股东代码","交易所代码","帐号类别","证券代码","证券名称",
    	"委托价格","委托数量","成交数量","状态说明","成交金额" } : TradeLogin.Headers12221;
    // fields;
    private String[] fields = TradeLogin.fields12221 == null ? new String[] {"1042","1754","1038","1039","1017","1019","1003","1021","1036","1037",
    	"1041","1040","1047","1043","1049" } : TradeLogin.fields12221;

    // 判断是否显示表头;
    protected boolean showHeader = true;

    // 存放实际应有的行数;
    protected int count = 0;

    // 开始显示的列;
    protected int startIndex = 0;
    // 总记录数;
    protected int totalCount = 0;

    // 存放页面数据;
    public String[][] data = null;

    // 表格背景色
    public int[][] colors = null;

    // 选中股数据;
    String str1036 = "";   ////证券代码
    /**
     * All these values are set together by goToMinute and stay empty strings until a row has been
     * chosen.
     */
    String str1037 = "";   ////证券名称
    String str1026 = "";
    String str1042 = "";   ////委托编号
    String str1019 = "";   ////股东代码
    String str1003 = "";   ////交易市场

    public void LongPressControl(MotionEvent event) {
	goToMinute();
    }

    public void clean() {
    }

    public void destroy() {

    }

    public void goToMinute() {
	// Nothing can be chosen until a list reply with rows has arrived, and a selection outside the
	// loaded rows is ignored too.
	if (count == 0)
	    return;
	int line = tableCtrl.getSelection();
	int len = tableCtrl.getDataLen();
	if (line < 0 || line >= len)
	    return;
	// The dialog text lists the displayed columns in header order, with null cells shown as "-".
	// The cancel values are taken separately below by field key.
	String[] dataString = tableCtrl.getRowTradeData_TableData();
	StringBuffer sb = new StringBuffer();
	for (int j = 0; j < headers.length; j++) {
	    String data = dataString[j];
	    if (data == null) {
		data = "-";
	    }
	    sb.append("\n").append(headers[j]).append(": ").append(data);
	}
	// Row values are looked up by field key in the selected row, and a missing key leaves that
	// value null for sendCancel_Ex. str1036 is read from key 1036.
	Hashtable<String,String> htValue = tableCtrl.getRowTradeData();

	str1036 = htValue.get("1036");
	str1037 = htValue.get("1037");
	str1026 = htValue.get("1026");
	str1042 = htValue.get("1042");
	str1019 = htValue.get("1019");
	str1003 = htValue.get("1003");
	
	// The values are stored before the dialog opens, so they belong to the row it shows.
	oncreatetishi(sb.toString());
    }

    public void httpCompleted(Response response) {
	int i, j;
	Toast t;
	TradePack[] pack = response.getTradePack();
	// Replies tagged -1369 are dropped before any other check.
	if (response.getTradeRequestId() == -1369)
	    return;
	if (pack == null) {
	    t = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
	    t.setGravity(Gravity.CENTER, 0, 0);
	    t.show();
	    return;
	}

	if (response.getTradeRequestId() == 2) {
	    if (pack == null) {
		t = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	    } else {
		DataHolder dh = DataHolder.getFrom(pack[0].getData());
		// 没有错误;
		if (dh.isOK()) {
		    // count is only this page's rows. With none, the table shows the no-record text and
		    // the paging fields and oldId stay as they were.
		    count = dh.getRowCount();
		    data = (String[][]) Array.newInstance(String.class, new int[] { count,
			    headers.length });
		    colors = (int[][]) Array.newInstance(Integer.TYPE, new int[] { count,
			    headers.length });
		    // 如果没有数据;
		    if (count == 0) {
			tableCtrl.setNoDataText("-无记录-");
			tableCtrl.postInvalidate();
			return;
		    }
		    // 有记录;
		    if (count > 0) {
			// totalCount, read from key 1289, sets the table's full length and the page count.
			totalCount = dh.getInt("1289");
			data = (String[][]) Array.newInstance(String.class, new int[] { count,
				headers.length });
			// Each cell comes from the reply by row and by the field key at the same column index,
			// so fields must be at least as long as headers.
			for (i = 0; i < count; i++) {
			    for (j = 0; j < headers.length; j++) {
				data[i][j] = dh.getString(i, fields[j]);
			    }
			}
			setValue(dh);
			tableCtrl.setAllLength(totalCount);
			tableCtrl.setSendId(beginID);

			tableCtrl.setFields(fields);

			tableCtrl.setData(1, data, colors);

			tableCtrl.addDataHolder(1, dh);
		    }
		} else {
		    // A failed query shows the reply's message and leaves the table as it was.
		    t = Toast.makeText(this, dh.getMessage(), Toast.LENGTH_SHORT);
		    t.setGravity(Gravity.CENTER, 0, 0);
		    t.show();
		    return;
		}
		tableCtrl.forceSend(false);
		tableCtrl.invalidate();
		// 重新计算分页信息;
		{
		    // Page count rounds up: 45 records at 15 per page give 45/15 = 3 with no remainder, so
		    // 3 pages. beginID 30 gives curPage 30/15+1 = 3, and an empty total still counts as
		    // one page.
		    totalNumber = totalCount;
		    totalPage = totalNumber / number;
		    if ((totalNumber % number) != 0) {
			totalPage = totalPage + 1;
		    }
		    curPage = beginID == 0 ? 1 : (beginID / number) + 1;
		    if (totalPage == 0)
			totalPage = 1;
		}
		// A later start than last time scrolls up one item once the table holds at least 50 rows,
		// and an earlier one scrolls down one. oldId then records this start for the next reply.
		if (beginID != oldId) {
		    if (beginID > oldId) {
			if (tableCtrl.getDataLen() >= 50) {
			    tableCtrl.moveUpOneItem();
			}
		    } else {
			tableCtrl.moveDownOneItem();
		    }
		}
		oldId = beginID;
	    }
	}
	if (response.getTradeRequestId() == 3) {
	    if (pack == null) {
		t = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	    } else {
		DataHolder dh = DataHolder.getFrom(pack[0].getData());
		if (dh.isOK()) {
		    // if request ok, show message
		    t = Toast.makeText(this, dh.getString(0, "1208"), Toast.LENGTH_SHORT);
		    t.setGravity(Gravity.CENTER, 0, 0);
		    t.show();
		    sendCancel();
		    tableCtrl.moveUpSelItem();

		} else {
		    t = Toast.makeText(this, dh.getMessage(), Toast.LENGTH_SHORT);
		    t.setGravity(Gravity.CENTER, 0, 0);
		    t.show();
		}
	    }
	}

    }

    public void httpException(Exception e) {

    }

    public void init() {
	this.getIntent().getExtras();
	// 设置界面id
	screenId = 30661;
	setContentView(R.layout.stockregionlist_layout);
	super.setTradeTitle("代理委托撤单");
	initTable();
	sendCancel();
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {
	super.createMenu(R.menu.capitaltransfertableh_menu, menu);
    }

    @Override
    public void onOptionMenuSelect(int menuId) {
	switch (menuId) {
	case R.id.capitaltransfertableh_menuitem1:
	    goToMinute();
	    break;

	default:
	    break;
	}
    }

    /**
     * Consumes every touch event here.
     */
    public boolean onTouchEvent(MotionEvent event) {
	return true;
    }

    public void oncreatetishi(String s) {
	// The dialog's two buttons and its cancel action are handled by listener objects given this
	// screen.
	new AlertDialog.Builder(this).setTitle("代理委托撤单确认").setMessage(s).setPositiveButton("取消",
		new AgentCancelNoOpClickListener(this)).setNegativeButton("确定",
		new AgentCancelConfirmListener(this)).setOnCancelListener(
		new AgentCancelNoOpCancelListener(this)).show();
    }

    public void sendCancel() {
	// Query 12220 gets no fields set here, and its reply is handled under request id 2.
	DataHolder dh = TradeHelper.getDataHolder("12220");
	TradePack[] pack = new TradePack[] { new TradePack(dh.getData()) };
	sendRequest(new Request(pack, 21000, screenId), 2);
    }

    public void sendCancel_Ex() {
	// Sends the six values last stored by goToMinute; before any row is chosen they are empty
	// strings.
	DataHolder dh = TradeHelper.getDataHolder("12222").setString("1036", str1036)
			.setString("1037", str1037)
			.setString("1026", str1026)
			.setString("1042", str1042)
			.setString("1019", str1019)
			.setString("1003", str1003);

	TradePack[] pack = new TradePack[] { new TradePack(dh.getData()) };
	sendRequest(new Request(pack, 21000, screenId), 3);
    }

    // 初始化表格;
    private void initTable() {
	tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
	tableCtrl.setHeaders(headers);
	tableCtrl.setCanClick(null);
	tableCtrl.setStockName(headers[0]);
	tableCtrl.setHasTwoRow(false);
	tableCtrl.setRect(Globe.recTable);
	// Replaces the default page size with how many cells fit the screen height, so it must run
	// before paging.
	number = Globe.fullScreenHeight / Globe.TableCell_H;
    }

    // 覆盖父类的sendTable(),实现翻页.

    public void sendTable(int move) {
	// 向前翻页;
	if (move == 2) {
	    // Paging back from a table start of 25 with 12 rows gives 13, and any start of 12 or less
	    // gives 0. Paging forward starts after the last loaded row, only while the table reports
	    // more data.
	    if (beginID != 0) {
		delAutoRequest(autoRequest);
		beginID = tableCtrl.getBeginId() - number > 0 ? tableCtrl.getBeginId() - number : 0;
		sendCancel();
	    }
	} else if (move == 3) {
	    if (tableCtrl.getData() != null && tableCtrl.hasMoreInfo()) {
		// 删除自动刷新任务;
		delAutoRequest(autoRequest);
		beginID = tableCtrl.getEndId() + 1;
		sendCancel();
	    }
	}
	// 调用父类的sendTable();
	super.sendTable(move);
    }

    public void setBeginID(int beginID) {
	this.beginID = beginID;
    }

    public void setTitle() {
	this.setTitle("代理委托撤单");
    }

    protected void setValue(DataHolder dh) {
	// Takes each cell's color from TradeHelper.getCellColor by row and column, using colors as
	// sized in httpCompleted.
	for (int i = 0; i < count; i++) {
	    colors[i][0] = TradeHelper.getCellColor(i, 0);
	    for (int j = 1; j < headers.length; j++) {
		colors[i][j] = TradeHelper.getCellColor(i, j);
	    }
	}

    }

    public void update() {
	// postInvalidate only schedules a redraw, so this may be called off the UI thread. It does
	// nothing before initTable has run.
	if (tableCtrl != null)
	    tableCtrl.postInvalidate();
    }
}
