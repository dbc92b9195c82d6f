/*
 * Shows a paged trade table fetched with request "12194" and lets the user pick a row and confirm
 * a second request "12196" built from that row. init sizes the page to the screen and sends the
 * first page, and httpCompleted routes each reply by its request id: 2 fills the table and
 * recomputes paging, 3 shows a result message. Choosing a row by long press or menu item copies
 * fields "1038" and "1221" into str1038/str1221 and opens a confirmation dialog. The dialog's
 * negative button is wired to SequelTableExListener. sendTable shifts beginID by ten rows when the
 * user scrolls past either end.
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
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.lang.reflect.Array;
import java.util.Hashtable;

public class SequelTable extends WindowsManager {
	private TableLayoutTrade mTableLayout;
	private int number = Globe.Table_Number;
	private int beginID = 0;
	private int oldId = 0;
	private int totalNumber;
	private int totalPage;
	private int curPage;
	private byte turn = 1;
	private String[] headers;
	private String[] fields;
	protected boolean showHeader;
	protected int count;
	protected int startIndex;
	protected DataHolder holder;
	protected int totalCount;
	public String[][] data;
	public int[][] colors;

	public SequelTable() {
		// headers and fields are parallel arrays: column k shows the header headers[k] and reads
		// field code fields[k], and the loops index fields by headers.length, so fields must be at
		// least as long as headers. Each falls back to its built-in default only when TradeLogin
		// leaves it null.
		this.headers = (TradeLogin.Headers12195 == null ? new String[] { "委托日期",
				"流水号", "证券代码", "买卖说明", "到期利率", "提前终止利率", "续做标志", "成交金额", "成交数量",
				"资金帐号", "营业部代码" } : TradeLogin.Headers12195);
		this.fields = (TradeLogin.fields12195 == null ? new String[] { "1038",
				"1221", "1036", "1027", "1683", "1684", "1689", "1049", "1047",
				"1017", "1005" } : TradeLogin.fields12195);
		this.showHeader = true;
		this.count = 0;
		this.startIndex = 0;
		this.totalCount = 0;
		this.data = null;
		this.colors = null;
		this.str1038 = "";
		this.str1221 = "";
	}

	private void initTable() {
		this.mTableLayout = ((TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout));
		this.mTableLayout.setHeaders(this.headers);
		this.mTableLayout.setCanClick(null);
		this.mTableLayout.setStockName(this.headers[0]);
		this.mTableLayout.setRect(Globe.recTable);
		this.mTableLayout.setHasTwoRow(false);
		// Rows per page are the rows that fit the table rectangle, for example a height of 300
		// with a font height of 20 gives 300 / 35 = 8.
		this.number = (Globe.recTable.getHeight() / (Globe.gameFontHeight + 15));
	}

	public void LongPressControl(MotionEvent event) {
		goToMinute();
	}

	public void clean() {
	}

	public void destroy() {
	}

	public void goToMinute() {
		// totalCount stays 0 until a reply with rows arrives, so nothing opens before data is
		// loaded.
		if (this.totalCount != 0) {
			int i = this.mTableLayout.getSelection();
			int j = this.mTableLayout.getDataLen();
			// The selection must point at a loaded row; a negative or out-of-range index does
			// nothing.
			if ((i >= 0) && (i < j)) {
				Hashtable rowTradeData = this.mTableLayout.getRowTradeData();
				this.str1038 = Functions.nonNull((String) rowTradeData
						.get("1038"));
				this.str1221 = Functions.nonNull((String) rowTradeData
						.get("1221"));

				StringBuffer buffer = new StringBuffer();
				String[] rowValues = this.mTableLayout
						.getRowTradeData_TableData();
				// Each line pairs a header with the value at the same column; a null cell shows as
				// "-".
				for (int k = 0; k < this.headers.length; k++) {
					String value = rowValues[k];
					if (value == null)
						value = "-";
					buffer.append("\n").append(this.headers[k])
							.append(": ").append(value);
				}
				oncreatetishi(buffer.toString());
			}
		}
	}

	public void httpCompleted(Response response) {
		TradePack[] tradePacks = response.getTradePack();
		// Replies with request id -1369 are ignored entirely.
		if (response.getTradeRequestId() != -1369) {
			if (tradePacks == null) {
				Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				if (response.getTradeRequestId() == 2) {
					if (tradePacks == null) {
						Toast toast = Toast.makeText(this,
								"　　连接失败，请重试!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}

					DataHolder result = DataHolder.getFrom(tradePacks[0].getData());
					if (!result.isOK()) {
						Toast toast = Toast.makeText(this,
								result.getMessage(), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
					this.count = result.getRowCount();
					// Both grids are sized as rows by columns, for example 5 rows × 11 headers.
					this.data = ((String[][]) Array.newInstance(String.class, new int[] {
							this.count, this.headers.length }));
					this.colors = ((int[][]) Array.newInstance(int.class, new int[] {
							this.count, this.headers.length }));

					// An empty result shows the no-record text and returns before totalCount,
					// paging or oldId change, so they keep their earlier values.
					if (this.count == 0) {
						this.mTableLayout.setNoDataText("-无记录-");
						this.mTableLayout.postInvalidate();
						return;
					}
					if (this.count > 0) {
						// The grand total comes from field "1289" of the reply, not from the row
						// count, and drives both the table length and paging.
						this.totalCount = result.getInt("1289");

						this.data = ((String[][]) Array.newInstance(String.class, new int[] {
								this.count, this.headers.length }));
						for (int i = 0; i < this.count; i++) {
							for (int j = 0; j < this.headers.length; j++) {
								this.data[i][j] = result.getString(i, this.fields[j]);
							}
						}
						this.holder = result;
						setValue(result);
						this.mTableLayout.setAllLength(this.totalCount);
						this.mTableLayout.setSendId(this.beginID);
						this.mTableLayout.setFields(this.fields);
						this.mTableLayout.setData(1, this.data, this.colors); 
						this.mTableLayout.addDataHolder(1, result);
					}
					this.mTableLayout.forceSend(false);
					this.mTableLayout.invalidate();

					this.totalNumber = this.totalCount;
					// Ceiling division: a total of 23 with 10 rows per page gives 2 full pages
					// plus a remainder of 3, so 3 pages.
					this.totalPage = (this.totalNumber / this.number);
					if (this.totalNumber % this.number != 0) {
						this.totalPage += 1;
					}
					// beginID 20 with 10 rows per page gives page 20 / 10 + 1 = 3.
					this.curPage = (this.beginID == 0 ? 1 : this.beginID
							/ this.number + 1);

					if (this.totalPage == 0) {
						this.totalPage = 1;
					}

					// The table scrolls one item in the direction the start moved; moving forward
					// scrolls only once it holds at least 50 rows.
					if (this.beginID != this.oldId)
						if (this.beginID > this.oldId) {
							if (this.mTableLayout.getDataLen() >= 50)
								this.mTableLayout.moveUpOneItem();
						} else
							this.mTableLayout.moveDownOneItem();
					// oldId records this start so the next reply can tell which way the user
					// moved.
					this.oldId = this.beginID;
				}

				if (response.getTradeRequestId() == 3) {
					if (tradePacks == null) {
						Toast toast = Toast.makeText(this,
								"　　连接失败，请重试!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						DataHolder result = DataHolder
								.getFrom(tradePacks[0].getData());
						if (!result.isOK()) {
							Toast toast = Toast.makeText(this,
									result.getMessage(), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							String message = result.getMessage();
							if ((message == null) || (message.equals(""))) {
								// When the reply carries no message, the text of field "1208" in
								// the first row is shown instead.
								message = result.getString(0, "1208");
							}
							Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				}
			}
		}
	}

	public void httpException(Exception e) {
	}

	public void init() {
		this.screenId = 30521;
		setContentView(R.layout.stockregionlist_layout);
		super.setTradeTitle("不再续做");
		initTable();
		sendSequelTable();
	}

	public void onCreateOptionMenu(Menu menu) {
		super.createMenu(R.menu.capitaltransfertableh_menu, menu);
	}

	public void onOptionMenuSelect(int itemId) {
		switch (itemId) {
		case R.id.capitaltransfertableh_menuitem1:
			goToMinute();
		}
	}

	public void oncreatetishi(String strTemp) {
		new AlertDialog.Builder(this).setTitle("不再续做确认").setMessage(strTemp)
				.setPositiveButton("返回", new SequelTableNoOpListener(this))
				.setNegativeButton("不再续做", new SequelTableExListener(this))
				.setOnCancelListener(new SequelTableCancelListener(this)).show();
	}

	public void sendSequelTable() {
		// Asks for number rows starting at beginID, with field "1217" set from turn and field
		// "1036" left empty.
		DataHolder requestDataHolder = TradeHelper.getDataHolder("12194")

		.setInt("1206", this.beginID).setInt("1277", this.number)
				.setString("1217", Integer.toString(this.turn))
				.setString("1036", "");

		TradePack[] tradePacks = { new TradePack(requestDataHolder
				.getData()) };
		// Request id 2 makes httpCompleted treat the reply as table data.
		sendRequest(new Request(tradePacks, 21000,
				this.screenId), 2);
	}

	String str1038, str1221;

	/**
	 * Sends the two fields copied by goToMinute; until a row is chosen both are the empty strings
	 * set in the constructor. The reply uses request id 3.
	 */
	public void sendSequelTable_Ex() {
		DataHolder requestDataHolder = TradeHelper.getDataHolder("12196")

		.setString("1038", this.str1038).setString("1221", this.str1221);

		TradePack[] tradePacks = { new TradePack(requestDataHolder
				.getData()) };
		sendRequest(new Request(tradePacks, 21000,
				this.screenId), 3);
	}

	public void sendTable(int direction) {
		// Going back sets beginID to the table's begin id minus 10, clamped at 0: 25 gives 15, 5
		// gives 0; nothing is sent when already at 0.
		if (direction == 2) {
			if (this.beginID != 0) {
				delAutoRequest(this.autoRequest);
				// From here on the page size is 10 rather than the screen-sized count, which also
				// changes the page math in httpCompleted.
				this.number = 10;
				this.beginID = (this.mTableLayout.getBeginId() - this.number > 0 ? this.mTableLayout
						.getBeginId() - this.number : 0);
				sendSequelTable();
			}
		} else if ((direction == 3)
				&& (this.mTableLayout.getData() != null)
				&& (this.mTableLayout.hasMoreInfo())) {
			delAutoRequest(this.autoRequest);
			this.beginID = (1 + this.mTableLayout.getEndId());
			this.number = 10;
			sendSequelTable();
		}

		super.sendTable(direction);
	}

	public void setBeginID(int beginID) {
		this.beginID = beginID;
	}

	public void setTitle() {
		setTitle("不再续做");
	}

	protected void setValue(DataHolder holder) {
		for (int i = 0; i < count; ++i) {
			// Each cell's color depends only on its row and column index.
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; ++j) {
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}

	public void update() {
		if (this.mTableLayout != null)
			this.mTableLayout.postInvalidate();
	}
}
