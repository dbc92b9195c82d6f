/*
 * Shows one of three trade query tables. The table is chosen by the screenId in the intent extras:
 * 3174, 3175 or 3176 picks header and field arrays from TradeLogin and a title. init builds the
 * table and then calls send, which issues a request tagged 2. httpCompleted copies the reply rows
 * into data, realdata and colors and hands them to the TableLayoutTrade. Paging goes through
 * sendTable, which changes beginID and number and calls send again, so those fields and oldId are
 * shared between the request side and the reply side.
 */
package com.android.dazhihui.trade.hgt;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

public class DayInquire extends WindowsManager {
	/**
	 * Column titles. The loops read fields with headers' length, so fields needs at least as many
	 * entries as headers.
	 */
	private String[] headers;
	private String[] fields;
	private TableLayoutTrade mTableLayout;
	protected DataHolder holder;
	/**
	 * Rows asked for per request. initTable recomputes it from the table height, and sendTable
	 * sets it to 10 when paging.
	 */
	private int number = Globe.Table_Number;
	/**
	 * Row offset sent as field "1206". Paging moves it, and httpCompleted compares it with oldId.
	 */
	private int beginID = 0;
	/**
	 * Offset of the previous reply. Comparing it with beginID decides which way the table scrolls
	 * one item.
	 */
	private int oldId = 0;
	private int totalPage;
	private int curPage;
	private int totalNumber;
	private byte turn = 1;
	protected boolean showHeader = true;
	protected int count = 0;
	protected int startIndex = 0;
	protected int totalCount = 0;
	public String[][] data = null;
	/**
	 * Same cells as data, except that non-null "1028" values pass through
	 * TradeHelper.getCurrencyName. Only data is handed to the table here.
	 */
	public String[][] realdata = null;
	public int[][] colors = null;

	private void initTable() {
		mTableLayout = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(null);
		mTableLayout.setStockName(headers[0]);
		// 设置table尺寸
		mTableLayout.setRect(Globe.recTable);
		mTableLayout.setHasTwoRow(false);
		// For example, a recTable height of 450 and a gameFontHeight of 15 give 450 / 30 = 15
		// rows. send must run after this so the request carries that count.
		number = Globe.recTable.getHeight() / (Globe.gameFontHeight + 15);
	}

	@Override
	public void init() {
		setContentView(R.layout.stockregionlist_layout);
		Bundle bunde = getIntent().getExtras();
		if (bunde != null) {
			screenId = bunde.getInt("screenId");
		}
		// initTable reads headers, so this switch has to run first. A null TradeLogin array is
		// replaced by one empty entry, so the table still has one column.
		switch (screenId) {
		case 3174:
			headers = TradeLogin.Headers12667 == null ? new String[] { "" }
					: TradeLogin.Headers12667;
			fields = TradeLogin.fields12667 == null ? new String[] { "" }
					: TradeLogin.fields12667;
			super.setTradeTitle("资金查询");
			break;
		case 3175:
			headers = TradeLogin.Headers12659 == null ? new String[] { "" }
					: TradeLogin.Headers12659;
			fields = TradeLogin.fields12659 == null ? new String[] { "" }
					: TradeLogin.fields12659;
			super.setTradeTitle("当日委托");
			break;
		case 3176:
			headers = TradeLogin.Headers12661 == null ? new String[] { "" }
					: TradeLogin.Headers12661;
			fields = TradeLogin.fields12661 == null ? new String[] { "" }
					: TradeLogin.fields12661;
			super.setTradeTitle("当日成交");
			break;
		}
		// initTable sets number before send puts it into the request, so these two calls must stay
		// in this order.
		initTable();
		send();
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void update() {
		// The null check skips the redraw until initTable has found the table. postInvalidate
		// queues a redraw that can be requested off the UI thread.
		if (mTableLayout != null) {
			mTableLayout.postInvalidate();
		}
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
		super.createMenu(R.menu.capitalbletable_menu, menu);
	}

	@Override
	public void onOptionMenuSelect(int item) {
		switch (item) {
		case R.id.capitalble_menuitem1:
			goToMinute();
			break;
		}
	}

	@Override
	public void goToMinute() {
		// totalCount stays 0 until a non-empty reply arrives, so no detail dialog appears before
		// rows exist.
		if (totalCount == 0) {
			return;
		}
		int pos = mTableLayout.getSelection();
		int len = mTableLayout.getDataLen();
		if (pos < 0 || pos >= len) {
			return;
		}
		// values is read by header index. For example, headers {"A","B"} with values {"x",null}
		// give "\nA: x\nB: -".
		String[] values = mTableLayout.getRowTradeData_TableData();
		String title = "信息";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < headers.length; i++) {
			String x = values[i];
			if (x == null)
				x = "-";
			sb.append("\n").append(headers[i]).append(": ").append(x);
		}
		String content = sb.toString();
		Util.createAlertDialog(this, title, content,
				"确定", null, null, null).show();
	}

	@Override
	public void httpCompleted(Response response) {
		TradePack[] pack = response.getTradePack();
		// Replies tagged -1369 are dropped without any message.
		if (response.getTradeRequestId() == -1369) {
			return;
		}
		// A null pack array means no trade data came back, so a short centered toast asks the user
		// to retry.
		if (pack == null) {
			Toast toast = Toast.makeText(this, "　　连接失败，请重试!",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		// Only replies to send (tag 2) are parsed; any other tag falls through with no action.
		if (response.getTradeRequestId() == 2) {
			DataHolder holder = DataHolder.getFrom(pack[0].getData());
			if (!holder.isOK()) {
				Toast toast = Toast.makeText(this, holder.getMessage(),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			} else {
				// The arrays are sized from the reply's row count before the empty check. A
				// zero-row reply therefore leaves them as empty arrays.
				count = holder.getRowCount();
				data = new String[count][headers.length];
				realdata = new String[count][headers.length];
				this.colors = new int[count][headers.length];
				if (count == 0) {
					mTableLayout.setNoDataText("-无记录-");
					mTableLayout.postInvalidate();
				} else {
					if (count > 0) {
						// totalCount comes from field "1289" rather than from the rows in this
						// reply. It drives the page count and guards goToMinute.
						totalCount = holder.getInt("1289");
						data = new String[count][headers.length];
						realdata = new String[count][headers.length];
						for (int i = 0; i < count; i++) {
							for (int j = 0; j < headers.length; j++) {
								data[i][j] = holder.getString(i, fields[j]);
								realdata[i][j] = holder.getString(i, fields[j]);
								// A missing cell becomes "--" in both arrays. Only present "1028"
								// cells get the currency-name conversion.
								if (data[i][j] == null) {
									data[i][j] = "--";
									realdata[i][j] = "--";
								} else {
									if (fields[j].equals("1028")) {
										realdata[i][j] = TradeHelper
												.getCurrencyName(realdata[i][j]);
									}
								}
							}
						}
						this.holder = holder;
						// setValue fills colors, which must happen before setData hands that array
						// to the table.
						setValue(holder);
						mTableLayout.setAllLength(totalCount);
						mTableLayout.setSendId(beginID);
						mTableLayout.setFields(fields);
						mTableLayout.setData(1, data, colors);
						mTableLayout.addDataHolder(1, holder);
					}
					mTableLayout.forceSend(false);
					mTableLayout.invalidate();
					totalNumber = totalCount;
					// Rounds up: a totalNumber of 23 with number 10 gives 2 + 1 = 3 pages. A total
					// of 0 gives 0, which the line below turns into 1.
					totalPage = (totalNumber / number)
							+ ((totalNumber % number != 0) ? 1 : 0);
					// For example, a beginID of 20 with number 10 gives curPage 20 / 10 + 1 = 3.
					curPage = (beginID == 0) ? 1 : ((beginID / number) + 1);
					totalPage = (totalPage == 0) ? 1 : totalPage;
					// If the offset moved forward, the table scrolls up one item, but only once it
					// holds 50 or more rows. If the offset moved back, it scrolls down one item.
					if (beginID != oldId) {
						if (beginID > oldId) {
							if (mTableLayout.getDataLen() >= 50)
								mTableLayout.moveUpOneItem();
						} else {
							mTableLayout.moveDownOneItem();
						}
					}
					// Storing the offset here lets the next reply tell whether paging went forward
					// or back.
					oldId = beginID;
				}
			}
		}
	}

	@Override
	public void httpException(Exception error) {
	}

	public void setBeginID(int id) {
		this.beginID = id;
	}

	/**
	 * Screen 3174 sends no offset or row count. Screens 3175 and 3176 send beginID as "1206" and
	 * number as "1277", and every request sets "2315" to "3". An unknown screenId sends nothing,
	 * and the tag 2 matches the branch in httpCompleted.
	 */
	public void send() {
		DataHolder dh = null;
		switch (screenId) {
		case 3174:
			dh = TradeHelper.getDataHolder("12666")
					.setString("1028", "0")
					.setString("2315", "3");
			break;
		case 3175:
			dh = TradeHelper.getDataHolder("12658")
					.setString("1214", "0")
					.setInt("1206", beginID)
					.setInt("1277", number)
					.setString("2315", "3");
			break;
		case 3176:
			dh = TradeHelper.getDataHolder("12660")
					.setInt("1206", beginID)
					.setInt("1277", number)
					.setString("2315", "3");
			break;
		}
		if (dh != null) {
			TradePack[] tPacks = new TradePack[] { new TradePack(dh.getData()) };
			Request request = new Request(tPacks, 21000,
					screenId);
			sendRequest(request, 2);
		}
	}

	/**
	 * Command 2 pages back and command 3 pages forward; each one drops autoRequest and fetches 10
	 * rows. For example, a table begin id of 25 gives a new beginID of 15 going back, while 5 is
	 * clamped to 0. super.sendTable runs in every case.
	 */
	@Override
	public void sendTable(int cmd) {
		if (cmd == 2) {
			if (beginID != 0) {
				delAutoRequest(autoRequest);
				number = 10;
				beginID = (mTableLayout.getBeginId() - number > 0) ? mTableLayout
						.getBeginId() - number
						: 0;
				send();
			}
		} else if (cmd == 3) {
			if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
				delAutoRequest(autoRequest);
				beginID = mTableLayout.getEndId() + 1;
				number = 10;
				send();
			}
		}
		super.sendTable(cmd);
	}

	/**
	 * Each cell's color comes from TradeHelper.getCellColor by row and column. colors must already
	 * have count rows of headers.length entries.
	 */
	protected void setValue(DataHolder holder) {
		for (int i = 0; i < count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++) {
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}
}
