/*
 * Shows the fund account details as a paged table. init builds the table and sends request "12092"
 * asking for number rows from beginID. httpCompleted takes the reply tagged 2, fills the data and
 * colors arrays using the columns named in fields, passes them to the table, and sets the page
 * title. When the table scrolls past its ends, sendTable moves beginID by one page and sends the
 * request again. Picking a row or the menu item shows that row as a dialog.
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
 * 资金账户明细
 * 
 */
public class CapitalDetails extends WindowsManager {

	private TableLayoutTrade tableCtrl;// table控件

	/**
	 * Rows asked for per request; initTable replaces it with the number of rows that fit on the
	 * screen.
	 */
	private int number = Globe.Table_Number;
	private int totalPage;
	private int curPage;
	private int totalNumber;
	/**
	 * Offset sent as field "1206"; oldId keeps the previous offset so the scroll direction can be
	 * found after a reply.
	 */
	private int beginID = 0;// 起始ID,从0开始。
	private int oldId = 0;

	private String sdate; // 输入起始日期
	private String edate; // 输入结束日期

	/**
	 * 表头
	 */
	String[] headers = TradeLogin.Headers12093 == null ? new String[] { "银行代码",
			"银行名称", "币种", "资金账号", "资金余额", "可用资金", "可取资金" }
			: TradeLogin.Headers12093;

	/**
	 * 表头对应字段
	 */
	String[] fields = TradeLogin.fields12093 == null ? new String[] { "1186",
			"1187", "1028", "1017", "1077", "1078", "1079" }
			: TradeLogin.fields12093;

	protected boolean showHeader = true;// 是否显示头部
	/**
	 * Number of rows in the last reply; goToMinute does nothing while it is zero.
	 */
	protected int count = 0;// 个数
	protected int startIndex = 0;// 起始点id
	/**
	 * Total record count reported by the server in field "1289", which drives the page count.
	 */
	protected int totalCount = 0;// 返回数据的总条数
	public String[][] data = null;// 数据
	public int[][] colors = null;// 数据对应颜色

	private byte turn = (byte) 1;

	@Override
	public void init() {
		screenId = 3063;
		super.setContentView(R.layout.stockregionlist_layout);
		super.setTradeTitle("资金账户明细");
		initTable();
		sendDetails();
	}

	// -----------------------------------------------------------------------------
	/*
	 * 初始化表格
	 */
	private void initTable() {
		tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
		tableCtrl.setHeaders(headers);
		tableCtrl.setCanClick(null);
		tableCtrl.setStockName(headers[0]);
		tableCtrl.setHasTwoRow(false);
		tableCtrl.setRect(Globe.recTable);
		// For example, a screen 800 high with 40-high cells gives 20 rows per request.
		number = Globe.fullScreenHeight / Globe.TableCell_H;
	}

	// ------------------------------------------------------------------------------
	@Override
	public void clean() {

	}

	// 点击表格,显示选中条目详细信息
	@Override
	public void goToMinute() {
		if (count != 0) {
			int select = tableCtrl.getSelection();
			int len = tableCtrl.getDataLen();
			if (select >= 0 && select < len) {
				String[] row = tableCtrl.getRowTradeData_TableData();
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < headers.length; i++) {
					// Empty cells are shown as "-" in the dialog.
					String s = row[i] != null ? row[i] : "-";
					buffer.append("\n" + headers[i] + ": " + s);
				}
				Util.createAlertDialog(this, "信息", buffer.toString(), "确定",
						null, null, null).show();
			}
		}
	}

	@Override
	public void httpCompleted(Response response) {
		TradePack[] tradePacks = response.getTradePack();

		// Replies with id -1369 are ignored entirely.
		if (response.getTradeRequestId() != -1369) {

			if (tradePacks == null) {
				Toast toast = Toast.makeText(this, "　　连接失败，请重试!",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			} else if (response.getTradeRequestId() == 2) {
				if (tradePacks == null) {
					Toast toast = Toast.makeText(this, "　　连接失败，请重试!",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				} else {
					TradePack pack = tradePacks[0];
					DataHolder holder = DataHolder.getFrom(pack.getData());
					if (!holder.isOK()) {
						Toast toast = Toast.makeText(this,
								holder.getMessage(), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					} else {
						// The arrays are sized count by headers.length, and setValue fills colors.
						count = holder.getRowCount();
						data = new String[count][headers.length];
						colors = new int[count][headers.length];

						if (count == 0) {

							tableCtrl.setNoDataText("-无记录-");
							tableCtrl.postInvalidate();

						} else {
							if (count > 0) {
								totalCount = holder.getInt("1289");
								data = new String[count][headers.length];
								for (int i = 0; i < count; i++) {
									for (int j = 0; j < headers.length; j++) {
										String value = holder.getString(i,
												fields[j]);
										// A missing field shows as "-" in the table.
										if (value == null) {
											value = "-";
										}
										data[i][j] = value;
									}
								}

								setValue(holder);

								tableCtrl.setAllLength(totalCount);
								tableCtrl.setSendId(beginID);
								tableCtrl.setFields(fields);
								tableCtrl.setData(1, data, colors);
								tableCtrl.addDataHolder(1, holder);

							}
							tableCtrl.forceSend(false);
							tableCtrl.invalidate();

							totalNumber = totalCount;

							// Ceiling division: 45 records at 20 per page gives 2 with remainder
							// 5, so 3 pages.
							totalPage = totalNumber / number;
							if (totalNumber % number != 0) {
								totalPage += 1;
							}

							// With beginID 40 and number 20, the current page is 40/20+1 = 3.
							if (beginID == 0)
								curPage = 1;
							else
								curPage = beginID / number + 1;
							// With no records, totalPage would be 0, so it is raised to 1 and the
							// title never shows "/0".
							if (totalPage == 0)
								totalPage = 1;
							// The table's selection follows the scroll. Going forward shifts it up
							// only when the table holds 50 or more rows, and going back always
							// shifts it down.
							if (beginID != oldId) {
								if (beginID > oldId) {// 向下翻页
									if (tableCtrl.getDataLen() >= 50)
										tableCtrl.moveUpOneItem();
								} else
									tableCtrl.moveDownOneItem();// 向上翻页
							}
							oldId = beginID;

							super.setTitle("资金账号明细" + curPage + "/" + totalPage);
						}
					}
				}
			}
		}
	}

	@Override
	public void update() {
		if (tableCtrl != null)
			tableCtrl.postInvalidate();
	}

	@Override
	public void destroy() {

	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
		super.createMenu(R.menu.capitaltransfertableh_menu, menu);
	}

	@Override
	public void onOptionMenuSelect(int id) {
		switch (id) {
		case R.id.capitaltransfertableh_menuitem1:
			goToMinute();
			break;
		default:
			break;
		}
	}

	/*
	 * 发送资金账户明细
	 */
	public void sendDetails() {
		// Function "12092" carries the start offset in "1206" and the row count in "1277". The tag
		// 2 passed to sendRequest is the id that httpCompleted checks.
		DataHolder holder = TradeHelper.getDataHolder("12092").setInt("1206", beginID).setInt("1277", number);
		TradePack[] tps = { new TradePack(holder.getData()) };
		sendRequest(new Request(tps, 21000, this.screenId), 2);

	}

	@Override
	public void sendTable(int type) {

		if (type == 2) {
			// Scrolling up at offset 0 sends nothing. Otherwise the offset goes back one page,
			// clamped at 0: a table begin id of 15 with number 20 gives 0.
			if (beginID != 0) {
				this.delAutoRequest(autoRequest);
				beginID = tableCtrl.getBeginId() - number > 0 ? tableCtrl
						.getBeginId() - number : 0;
				sendDetails();
			}
		} else if (type == 3)// 表格中间部分往下翻页
		{
			// Scrolling down needs loaded data and more records on the server, and it starts from
			// the row after the last one shown.
			if (tableCtrl.getData() != null && tableCtrl.hasMoreInfo()) {
				this.delAutoRequest(autoRequest);
				beginID = tableCtrl.getEndId() + 1;
				sendDetails();
			}
		}
		super.sendTable(type);
	}

	/**
	 * The new offset is used on the next sendDetails call.
	 */
	public void setBeginID(int beginID) {
		this.beginID = beginID;
	}

	/**
	 * 设置表格各单元格的颜色
	 * 
	 * @param holder
	 */
	protected void setValue(DataHolder holder) {
		// Each cell's color comes from TradeHelper.getCellColor by row and column index, and
		// holder is not read.
		for (int i = 0; i < count; i++) {// 赋颜色
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++) {
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}
}
