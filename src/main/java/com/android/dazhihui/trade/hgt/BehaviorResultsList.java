/*
 * Shows the declaration results of company actions as a paged table for the first Shanghai–Hong
 * Kong account in TradeOrders. The request always has an empty code filter. init builds the table
 * with the 12777 headers, sizes a page to the screen and sends request 12776 from row 0.
 * httpCompleted fills the table from the 12777 reply, and sendTable pages back and forth by moving
 * beginID. Choosing a row opens a dialog that lists every header with its value.
 */
package com.android.dazhihui.trade.hgt;

import android.view.Menu;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

/**
 * 公司行为申报结果信息
 * 
 */
public class BehaviorResultsList extends WindowsManager {
	private String accountType;
	private String accountCode;
	private String code;
	/**
	 * Fixed at construction from the login tables; when they are null a single empty entry keeps
	 * headers[0] valid for setStockName.
	 */
	private String[] headers = TradeLogin.Headers12777 == null ? new String[] { "" } : TradeLogin.Headers12777;
	private String[] fields = TradeLogin.fields12777 == null ? new String[] { "" } : TradeLogin.fields12777;
	private TableLayoutTrade mTableLayout;

	private Button cashBut;
	private Button purchaseBut;
	private Button exerciseBut;
	private Button prospectusBut;

	private EditText mCodeEt;
	private Button searchBt;
	/**
	 * Overwritten in findViews with the number of table rows that fit the screen height.
	 */
	private int number = Globe.Table_Number;
	private int beginID = 0;
	private int oldId = 0;

	private int totalNumber;
	private int totalPage;
	private int curPage;

	protected int count = 0;
	protected int totalCount = 0;

	protected DataHolder holder;
	public String[][] data = null;
	public int[][] colors = null;

	@Override
	public void clean() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void goToMinute() {
		// Selection is ignored until a reply has reported a non-zero total or when the index is
		// outside the loaded rows.
		if (totalCount == 0) {
			return;
		}
		int pos = mTableLayout.getSelection();
		int max = mTableLayout.getDataLen();
		if (pos < 0 || pos >= max) {
			return;
		}
		String[] data;
		data = mTableLayout.getRowTradeData_TableData();
		String value;
		int i;
		StringBuffer strBuf = new StringBuffer();
		// Builds one "header: value" line per header with a leading newline and shows "-" for a
		// null cell, so the row array must be at least as long as headers.
		for (i = 0; i < headers.length; i++) {
			value = data[i];
			if (value == null) {
				value = "-";
			}
			strBuf.append("\n").append(headers[i]).append(": ").append(value);
		}
		Util.createAlertDialog(this, "信息", strBuf.toString(), "确定", null, null, null).show();
	}

	@Override
	public void httpCompleted(Response response) {
		TradePack[] result = response.getTradePack();
		if (result != null) {
			// Only the first pack of the reply is read; a failed reply just shows the server's
			// message.
			DataBuffer.decodeString(result[0].getData());
			DataHolder dh = DataHolder.getFrom(result[0].getData());
			if (dh.isOK() == false) {
				showMessage(dh.getMessage());
			} else {
				if (dh.getFunc() != null) {
					int func = Integer.parseInt(dh.getFunc());
					switch (func) {
					case 12777:
						count = dh.getRowCount();
						// An empty page shows the no-record text and leaves totals, paging and
						// oldId unchanged.
						if (count == 0) {
							mTableLayout.setNoDataText("-无记录-");
							mTableLayout.postInvalidate();
							break;
						} else if (count > 0) {
							data = new String[count][headers.length];
							colors = new int[count][headers.length];
							totalCount = dh.getInt("1289");
							for (int i = 0; i < count; i++) {
								for (int j = 0; j < headers.length; j++) {
									data[i][j] = dh.getString(i, fields[j]);
								}
							}
							holder = dh;
							setValue(dh);
							mTableLayout.setAllLength(totalCount);
							mTableLayout.setSendId(beginID);
							mTableLayout.setFields(fields);
							mTableLayout.setData(1, data, colors);
							mTableLayout.addDataHolder(1, dh);
						} else {
							data = null;
							mTableLayout.removeData();
						}
						mTableLayout.forceSend(false);
						mTableLayout.invalidate();

						// Page count is the total divided by number, rounded up and at least 1: 45
						// records at 20 per page gives 3 pages; a beginID of 40 gives curPage 3.
						totalNumber = totalCount;
						totalPage = totalNumber / number;
						if (totalNumber % number != 0) {
							totalPage += 1;
						}
						curPage = (beginID == 0) ? 1 : ((beginID / number) + 1);
						if (totalPage == 0) {
							totalPage = 1;
						}
						// A larger offset shifts the table up one item once it holds 50 or more
						// rows, a smaller one shifts it down; oldId then records this reply's
						// offset.
						if (beginID != oldId) {
							if (beginID > oldId) {
								if (mTableLayout.getDataLen() >= 50) {
									mTableLayout.moveUpOneItem();
								}
							} else {
								mTableLayout.moveDownOneItem();
							}
						}
						oldId = beginID;
						break;
					}
				}
			}
		}
	}

	@Override
	public void httpException(Exception e) {

	}

	@Override
	public void init() {
		setContentView(R.layout.hgt_behaviorinfo_layout);
		super.setTradeTitle("公司行为申报结果");
		findViews();
		initData();
	}

	private void findViews() {
		mTableLayout = (TableLayoutTrade) findViewById(R.id.behaviorInfo_framelayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(null);
		mTableLayout.setStockName(headers[0]);
		mTableLayout.setHasTwoRow(false);
		mTableLayout.setRect(Globe.recTable);

		// Rows per page follow the screen: the full screen height divided by the height of one
		// table cell.
		number = Globe.fullScreenHeight / Globe.TableCell_H;
	}

	/**
	 * Loads the shared account list if it is null, then takes the type and code from its first
	 * row. With no accounts both stay null and sendBehaviorInfo shows the no-account toast.
	 */
	private void initData() {
		if (TradeOrders.SH_AND_HK_ACCOUNT == null) {
			TradeOrders.dealShAandHkAccount();
		}
		if (TradeOrders.SH_AND_HK_ACCOUNT != null && TradeOrders.SH_AND_HK_ACCOUNT.length > 0) {
			accountType = TradeOrders.SH_AND_HK_ACCOUNT[0][0];
			accountCode = TradeOrders.SH_AND_HK_ACCOUNT[0][1];
		}
		code = "";
		sendBehaviorInfo();
	}

	private void sendBehaviorInfo() {
		if (accountType == null || accountCode == null) {
			showToast(2);
			return;
		}
		// 公司行为申报结果
		DataHolder send = TradeHelper.getDataHolder("12776");
		send.setString("1021", accountType);
		send.setString("1019", accountCode);
		send.setString("1036", code);
		// The row offset and page size select the page; the code filter is always empty here.
		send.setInt("1206", beginID);
		// 每页数据
		send.setInt("1277", number);
		send.setString("1022", "");
		send.setString("1023", "");
		send.setString("2315", "3");
		TradePack[] packs = new TradePack[] { new TradePack(send.getData()) };
		Request request = new Request(packs, 21000, screenId);
		sendRequest(request, 2);
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int optionMenuId) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void sendTable(int type) {
		// Type 2 moves back a page, floored at offset 0, and does nothing at offset 0. Type 3
		// moves to the row after the last shown id, but only if rows are loaded and more exist.
		if (type == 2) {
			if (beginID == 0) {
				return;
			} else {
				delAutoRequest(autoRequest);
				beginID = (mTableLayout.getBeginId() - number > 0) ? (mTableLayout
						.getBeginId() - number) : 0;
				sendBehaviorInfo();
			}
		} else if (type == 3) {
			if (mTableLayout.getData() == null || mTableLayout.hasMoreInfo() == false) {
				return;
			}
			delAutoRequest(autoRequest);
			beginID = mTableLayout.getEndId() + 1;
			sendBehaviorInfo();
		} else {
			return;
		}
	}

	/**
	 * Sets a colour for each cell of the current page from TradeHelper by row and column index.
	 */
	protected void setValue(DataHolder dh) {
		for (int i = 0; i < count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++) {
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}

	@Override
	public void showToast(int type) {
		switch (type) {
		case 1:
			Toast.makeText(this, "请输入5位证券代码。", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(this, "没有股东账号，无法完成查询。", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	/**
	 * The null check covers calls made before the table has been found.
	 */
	@Override
	public void update() {
		if (mTableLayout != null) {
			mTableLayout.postInvalidate();
		}
	}
}
