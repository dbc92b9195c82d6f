/*
 * Lists fund fixed-investment plan records page by page in a trade table and lets the user cancel
 * one after confirming it. sendFundCancellation asks for one page from the current offset and tags
 * it as request 2. httpCompleted then fills the row and color arrays, hands them to tableCtrl, and
 * updates the page counter in the title. A long press or the menu item runs goToMinute, which
 * copies four key columns of the selected row into fields and opens a confirmation dialog.
 * sendFundCancellation_Ex sends those four values as request 3, so goToMinute must run first.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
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
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

/**
 * 
 * 基金定投销户
 */
public class FundCancellation extends DateActivity {

	private TableLayoutTrade tableCtrl;
	/**
	 * Starts at Globe.Table_Number, but initTable replaces it with the number of rows that fit on
	 * the screen; it is the page size for requests and page math.
	 */
	private int number = Globe.Table_Number;// 整屏页面的显示数目
	/**
	 * Offset of the first record asked for; oldId holds the previous page's offset so
	 * httpCompleted can tell which way the user paged.
	 */
	private int beginID = 0;
	private int oldId = 0;
	private byte turn=1;
	private int totalNumber;
	private int totalPage ;
	private int curPage ;

	/**
	 * headers and fields are parallel: fields[j] is the key read for column headers[j]. Both are
	 * looped by headers.length, so they must be the same length.
	 */
	private String[] headers = TradeLogin.Headers12087 == null ? new String[] {
			"基金代码", "基金公司代码", "委托日期", "委托编号", "委托份额", "交易金额", "起始日期",
			"终止日期", "周期发送日", "上次成功扣款日", "资金帐号", "基金帐号", "备注信息" } : TradeLogin.Headers12087;

	private String[] fields = TradeLogin.fields12087 == null ? new String[] {
			"1090", "1115", "1038", "1042", "1111", "1093", "1022", "1023",
			"1397", "1399", "1017", "1114", "1273" } : TradeLogin.fields12087;

	protected boolean showHeader = true;
	protected int count = 0;
	protected int startIndex = 0;
	protected int totalCount = 0;
	public String[][] data = null;
	public int[][] colors = null;

	String fundCompanyCode = "";
	String fundCode = "";
	String entrustDate = "";
	String entrustNo = "";

	private void initTable() {
		tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
		tableCtrl.setHeaders(headers);
		tableCtrl.setCanClick(null);
		tableCtrl.setStockName(headers[0]);
		tableCtrl.setHasTwoRow(false);
		tableCtrl.setRect(Globe.recTable);
		// For example, a height of 800 with 40-pixel cells gives 20 rows per page.
		number = Globe.fullScreenHeight / Globe.TableCell_H;

	}

	@Override
	public void LongPressControl(MotionEvent e) {
		goToMinute();
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void goToMinute() {
		// count is zero until a page with rows has loaded, so nothing can be selected before that.
		if (count == 0) {
			return;
		}
		int index = this.tableCtrl.getSelection();
		int len = tableCtrl.getDataLen();
		if (index < 0 || index >= len) {
			return;
		}
		// The row values are read by header position, so text must be in the same order as
		// headers.
		String[] text = tableCtrl.getRowTradeData_TableData();
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < headers.length; i++) {
			String value = text[i];
			if (headers[i].equals("基金公司代码")) {
				fundCompanyCode = value;
			}
			if (headers[i].equals("基金代码")) {
				fundCode = value;
			}
			if (headers[i].equals("委托日期")) {
				entrustDate = value;
			}
			if (headers[i].equals("委托编号")) {
				entrustNo = value;
			}

			// The "-" substitution only affects the dialog text; the four saved fields were
			// assigned before it and can still be null.
			if (value == null) {
				value = "-";
			}
			buffer.append("\n").append(headers[i]).append(": ").append(value);

		}

		oncreatetishi(buffer.toString());

	}

	@Override
	public void httpCompleted(Response response) {

		TradePack[] tps = response.getTradePack();
		// Responses with this id are ignored completely.
		if (response.getTradeRequestId() != -1369) {
			if (tps == null) {
				Toast toast = Toast.makeText(this, "\u3000\u3000连接失败，请重试!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;

			}

			if (response.getTradeRequestId() == 2) {
				if (tps == null) {
					Toast toast = Toast.makeText(this, "\u3000\u3000连接失败，请重试!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				DataHolder data = DataHolder.getFrom(tps[0].getData());
				if (!data.isOK()) {
					Toast toast = Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				// A count of zero still allocates empty arrays before the no-records text is
				// shown.
				this.count = data.getRowCount();
				this.data = new String[this.count][headers.length];
				this.colors = new int[this.count][headers.length];

				if (this.count == 0) {
					tableCtrl.setNoDataText("-无记录-");
					tableCtrl.postInvalidate();
					return;
				}

				if (this.count > 0) {
					// Field 1289 is the server's total record count, not the rows in this page; it
					// drives the page count.
					totalCount = data.getInt("1289");
					this.data = new String[count][headers.length];
					for (int i = 0; i < count; i++) {

						for (int j = 0; j < headers.length; j++) {
							this.data[i][j] = data.getString(i, fields[j]);

						}
					}
					setValue(data);
					
					/**
					 * 赋值
					 */
					tableCtrl.setAllLength(totalCount);
					tableCtrl.setSendId(beginID);
					tableCtrl.setFields(fields);

					// 定义表格的数据集
					tableCtrl.setData(1,
							this.data, colors);
					tableCtrl.addDataHolder(1, data);

				}
				
				tableCtrl.forceSend(false);
				tableCtrl.invalidate();
				totalNumber = totalCount;
				// 计算总页数
				totalPage = totalNumber / number;
				if (totalNumber % number != 0) {
					totalPage++;
				}
				curPage = (beginID == 0) ? 1 : (beginID / number + 1);
				// Keeps the title at "1/1" rather than "1/0" when the total field is zero.
				if (totalPage == 0) {
					totalPage = 1;
				}

				// Moves the selection by one item in the direction of the page change; forward
				// moves happen only when the table holds at least 50 rows.
				if (!(beginID == oldId)) {
					if (beginID > oldId) {
						if (tableCtrl.getDataLen() >= 50) {
							tableCtrl.moveUpOneItem();
						}

					} else {
						tableCtrl.moveDownOneItem();
					}
				}
				oldId = beginID;
				super.setTitle("基金定投消户" + curPage + "/" + totalPage);
			}

			
			if (response.getTradeRequestId() == 3) {
				if (tps == null) {
					Toast toast = Toast.makeText(this, "\u3000\u3000连接失败，请重试!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}

				DataHolder data = DataHolder.getFrom(tps[0].getData());
				if (!data.isOK()) {
					Toast toast = Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				String msg = data.getMessage();
				// If the top-level message is empty, the per-row message in field 1208 is used. If
				// that is also empty, the code treats the result as success and shows the contract
				// number from field 1042 before quitting.
				if (msg == null || msg.equals("")) {
					msg = data.getString(0, "1208");
				}
				if (msg.equals("")) {
					showMessageQuit("\u3000\u3000委托请求提交成功。合同号为：" + data.getString(0, "1042"));
				} else {
					showMessage(msg);
				}
				return;
			}
		}
	}

	@Override
	public void httpException(Exception e) {

	}

	@Override
	public void initViews() {
		initTable();

	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
		super.createMenu(R.menu.capitaltransfertableh_menu, menu);
	}

	@Override
	public void onOptionMenuSelect(int item) {
		switch (item) {
		case R.id.capitaltransfertableh_menuitem1:
			goToMinute();
			break;
		default:
			break;
		}
	}

	public void oncreatetishi(String tishi) {

		new AlertDialog.Builder(FundCancellation.this)
				.setTitle("基金定投销户确认")
				.setMessage(tishi)
				.setPositiveButton("返回", new FundCancellationNoopDialog(this))
				.setNegativeButton("确定", new FundCancellationSendDialog(this))
				.setOnCancelListener(
						new FundCancellationCancelListener(this)).show();
		

	}

	@Override
	public void resetBeginId() {
		this.beginID = 0;
		oldId = 0;
	}

	/**
	 * Asks for number records starting at beginID, within the sdate..edate range inherited from
	 * DateActivity; the company code and fund code filters are sent empty.
	 */
	public void sendFundCancellation() {
		DataHolder data = TradeHelper
				.getDataHolder("12086").setInt("1206", beginID)
				.setInt("1277", number).setString("1022", sdate)
				.setString("1023", edate).setString("1115", "")
				.setString("1090", "");
		TradePack pack = new TradePack(data.getData());
		TradePack[] tradePacks = new TradePack[1];
		tradePacks[0] = pack;
		Request request = new Request(tradePacks, 21000, screenId);
		sendRequest(request, 2);
		return;

	}

	/**
	 * Sends the four values captured by goToMinute; they are still empty strings if no row has
	 * been selected.
	 */
	public void sendFundCancellation_Ex() {
		DataHolder data = TradeHelper.getDataHolder("12084")

		.setString("1115", fundCompanyCode).setString("1090", fundCode)
				.setString("1038", entrustDate).setString("1042", entrustNo);

		TradePack pack = new TradePack(data.getData());
		TradePack[] tradePacks = new TradePack[1];
		tradePacks[0] = pack;
		Request request = new Request(tradePacks, 21000, screenId);
		sendRequest(request, 3);
		return;

	}

	@Override
	public void sendTable() {
		// Clears the old rows so the reloaded page at the current beginID does not mix with them.
		tableCtrl.removeData();
		sendFundCancellation();
	}

	@Override
	public void sendTable(int action) {

		// 2: previous page, 3: next page
		if (action == 2) {

			if (beginID != 0) {
				delAutoRequest(autoRequest);
				// Steps back one page from the table's first id, clamped at 0; for example, a
				// begin id of 20 with number 20 gives 0.
				beginID = tableCtrl.getBeginId() - number > 0 ? tableCtrl.getBeginId() - number
						: 0;
				sendFundCancellation();
			}
		} else if (action == 3) {
			if (tableCtrl.getData() != null && tableCtrl.hasMoreInfo()) {
				delAutoRequest(autoRequest);
				// The next page starts right after the last record id shown.
				this.beginID = tableCtrl.getEndId() + 1;
				sendFundCancellation();
			}
		}

		// The superclass handling runs for every action, including when no request was sent.
		super.sendTable(action);
	}

	public void setBeginID(int beginID) {
		this.beginID = beginID;
	}

	public void setTitle() {
		setTitle("基金定投消户");
	}

	/**
	 * Each cell gets the color TradeHelper.getCellColor(row, column); colors must already be sized
	 * count by headers.length.
	 */
	protected void setValue(DataHolder data) {
		for (int i = 0; i < count; i++) {
			this.colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++) {
				this.colors[i][j] = TradeHelper.getCellColor(i, j);

			}
		}
	}

	@Override
	public void update() {
		if (tableCtrl != null) {
			tableCtrl.postInvalidate();
		}
	}

}
