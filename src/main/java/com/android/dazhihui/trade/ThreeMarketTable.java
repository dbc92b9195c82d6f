/*
 * Shows a paged table of intention quotations and lets the user act on a selected row. init reads
 * an optional code and type filter and sizes the table; sendLookAllTable then sends request 12074
 * with the current beginID and page size. httpCompleted turns the reply into string rows, colours
 * and paging state for TableLayoutTrade. sendTable shifts beginID and asks again, while oldId
 * remembers the previous window so the selection can be nudged after a page change. Menu items
 * show a row's details, open the quote lookup, or open ThreeEntrust prefilled from the row.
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

import java.util.Hashtable;

/**
 * 三板意向行情查询列表-手机版
 * 
 * 
 */
public class ThreeMarketTable extends WindowsManager {
	private TableLayoutTrade mTableLayout;
	private int number = Globe.Table_Number;
	private int beginID = 0;
	private int oldId = 0;
	private String lookType = "";
	private String scode = "";
	private byte turn = 1;

	protected DataHolder holder;
	/**
	 * Titles here and codes in fields are index-aligned: column c shows reply field fields[c].
	 * Login-supplied lists replace the defaults when present.
	 */
	private String[] headers = TradeLogin.Headers12075 == null ? new String[] { "流水号", "证券代码", "证券名称", "委托数量", "委托价格", "买卖标志", "席位代码", "客户名称", "用户电话", "申报时间", "约定序号",
			"行情刷新时间" } : TradeLogin.Headers12075;

	private String[] fields = TradeLogin.fields12075 == null ? new String[] { "1346", "1036", "1037", "1040", "1041", "1026", "1059", "1018", "1024", "1248", "1347", "1348" }
			: TradeLogin.fields12075;

	protected boolean showHeader = true;
	protected int count = 0;
	protected int startIndex = 0;
	protected int totalCount = 0;
	private int totalNumber, totalPage, curPage;
	public String[][] data = null;
	public int[][] colors = null;

	@Override
	public void destroy() {

	}

	@Override
	public void update() {
		if (mTableLayout != null) {
			mTableLayout.postInvalidate();
		}
	}

	@Override
	public void init() {
		Bundle bl = getIntent().getExtras();
		if (bl != null) {
			lookType = bl.getString("type");
			scode = bl.getString("scode");
		}
		// Missing extras become empty strings, so sendLookAllTable never puts null into the
		// request.
		if (lookType == null) {
			lookType = "";
		}
		if (scode == null) {
			scode = "";
		}

		screenId = 3150;
		setContentView(R.layout.three_market_list_layout);
		super.setTradeTitle("意向行情查询");
		initTable();
		sendLookAllTable();
	}

	private void initTable() {
		mTableLayout = (TableLayoutTrade) this.findViewById(R.id.stockregionlist_framelayout);// 加载列表布局
		// 设置表头内容
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(null);
		mTableLayout.setStockName(headers[0]);
		mTableLayout.setRect(Globe.recTable);
		mTableLayout.setHasTwoRow(false);
		// Rows per page follow the table height; a 450-pixel table with a 15-pixel font gives 450
		// / 30 = 15 rows. sendTable later fixes this at 10.
		number = Globe.recTable.getHeight() / (Globe.gameFontHeight + 15);
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
		super.createMenu(R.menu.threetable_menu, menu);

	}

	@Override
	public void onOptionMenuSelect(int itemId) {

		switch (itemId) {
		case R.id.holdtable_menuitem1:
			goToMinute();
			break;
		case R.id.holdtable_menuitem2:
			goToLook();
			break;
		case R.id.holdtable_menuitem3:
			goToSell();
			break;
		}

	}

	public void goToLook() {
		// Each row action does nothing until a reply has reported a nonzero total and a row inside
		// the loaded data is selected.
		if (totalCount == 0)
			return;
		int row = mTableLayout.getSelection();
		int len = mTableLayout.getDataLen();
		if (row < 0 || row >= len) {
			return;
		}
		Hashtable<String, String> info = mTableLayout.getRowTradeData();
		Bundle bundle = new Bundle();
		// Only the row's code (field 1036) is carried over to ThreeMarketLook.
		bundle.putString("scode", Functions.nonNull(info.get("1036")));
		changeTo(ThreeMarketLook.class, bundle);
		finish();
	}

	@Override
	public void goToMinute() {
		if (totalCount == 0)
			return;
		int row = mTableLayout.getSelection();
		int len = mTableLayout.getDataLen();
		if (row < 0 || row >= len) {
			return;
		}
		String[] info = mTableLayout.getRowTradeData_TableData();
		StringBuffer sb = new StringBuffer();
		// One "header: value" line per column, with "-" for null cells; the row array must have at
		// least headers.length entries.
		for (int j = 0; j < headers.length; j++) {
			String s = info[j] == null ? "-" : info[j];
			sb.append("\n").append(headers[j]).append(": ").append(s);
		}
		Util.createAlertDialog(this, "信息", sb.toString(), "确定", null, null, null).show();
	}

	public void goToSell() {
		if (totalCount == 0)
			return;
		int row = mTableLayout.getSelection();
		int len = mTableLayout.getDataLen();
		if (row < 0 || row >= len) {
			return;
		}
		boolean flag = true;
		Hashtable<String, String> info = mTableLayout.getRowTradeData();
		// Field 1382 decides the direction when present: "01" opens ThreeEntrust with screenId 5,
		// "10" with screenId 4, "11" opens nothing and shows no message, any other value shows the
		// toast.
		String store = info.get("1382");
		String lookStore = Functions.nonNull(info.get("1026"));
		if (store != null) {
			if (store.equals("01")) {
				Bundle bundle = new Bundle();
				bundle.putInt("screenId", 5);
				bundle.putString("scode", Functions.nonNull(info.get("1036")));
				bundle.putString("saccount", Functions.nonNull(info.get("1019")));
				bundle.putString("price", Functions.nonNull(info.get("1041")));
				bundle.putString("xiwei", Functions.nonNull(info.get("1059")));
				bundle.putString("xuhao", Functions.nonNull(info.get("1347")));
				changeTo(ThreeEntrust.class, bundle);
				finish();
			} else if (store.equals("10")) {
				Bundle bundle = new Bundle();
				bundle.putInt("screenId", 4);
				bundle.putString("scode", Functions.nonNull(info.get("1036")));
				bundle.putString("saccount", Functions.nonNull(info.get("1019")));
				bundle.putString("price", Functions.nonNull(info.get("1041")));
				bundle.putString("xiwei", Functions.nonNull(info.get("1059")));
				bundle.putString("xuhao", Functions.nonNull(info.get("1347")));
				changeTo(ThreeEntrust.class, bundle);
				finish();
			} else if (store.equals("11")) {

			} else {
				flag = false;
			}
		} else {
			// Without field 1382 the row's 1026 code is used: 64 or 66 map to screenId 5, 65 or 67
			// to screenId 4, anything else to the toast.
			if (lookStore != null) {
				if (lookStore.equals("64") || lookStore.equals("66")) {
					Bundle bundle = new Bundle();
					bundle.putInt("screenId", 5);
					bundle.putString("scode", Functions.nonNull(info.get("1036")));
					bundle.putString("saccount", Functions.nonNull(info.get("1019")));
					bundle.putString("price", Functions.nonNull(info.get("1041")));
					bundle.putString("xiwei", Functions.nonNull(info.get("1059")));
					bundle.putString("xuhao", Functions.nonNull(info.get("1347")));
					changeTo(ThreeEntrust.class, bundle);
					finish();
				} else if (lookStore.equals("65") || lookStore.equals("67")) {
					Bundle bundle = new Bundle();
					bundle.putInt("screenId", 4);
					bundle.putString("scode", Functions.nonNull(info.get("1036")));
					bundle.putString("saccount", Functions.nonNull(info.get("1019")));
					bundle.putString("price", Functions.nonNull(info.get("1041")));
					bundle.putString("xiwei", Functions.nonNull(info.get("1059")));
					bundle.putString("xuhao", Functions.nonNull(info.get("1347")));
					changeTo(ThreeEntrust.class, bundle);
					finish();
				} else {
					flag = false;
				}
			} else {
				flag = false;
			}
		}
		if (!flag) {
			Toast toast = Toast.makeText(this, "无可进行操作", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		}
	}

	public void sendLookAllTable() {
		// beginID is the first row to fetch and number the row count, so paging only changes these
		// two fields before calling this again; the request is tagged 2, which httpCompleted
		// checks.
		DataHolder holder = TradeHelper.getDataHolder("12074").setString("1036", scode).setInt("1206", beginID).setInt("1277", number).setString("1026", lookType);
		TradePack[] pack = new TradePack[] { new TradePack(holder.getData()) };
		sendRequest(new Request(pack, 21000, screenId), 2);
	}

	@Override
	public void httpException(Exception e) {

	}

	@Override
	public void httpCompleted(Response res) {
		TradePack[] pack = res.getTradePack();
		// A missing trade pack is treated as a connection failure and the table is left unchanged.
		if (pack == null) {
			Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		if (res.getTradeRequestId() == 2) {
			DataHolder holder = DataHolder.getFrom(pack[0].getData());
			if (!holder.isOK()) {
				Toast toast = Toast.makeText(this, holder.getMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			// data and colors are reallocated to exactly count rows on each reply, so they hold
			// only this reply's rows.
			count = holder.getRowCount();
			this.data = new String[count][headers.length];
			this.colors = new int[count][headers.length];
			if (count == 0) {
				mTableLayout.setNoDataText("-无记录-");
				mTableLayout.postInvalidate();
			} else {
				if (count > 0) {
					// Field 1289 carries the total row count across all pages, used for paging and
					// the title.
					this.totalCount = holder.getInt("1289");
					data = new String[count][headers.length];
					for (int r = 0; r < count; r++) {
						for (int c = 0; c < headers.length; c++) {
							String s = holder.getString(r, fields[c]);
							if (s == null)
								s = "";
							data[r][c] = s;
						}
					}
					this.holder = holder;
					// Must run after data is filled, because column 3's colour comes from the
					// values in columns 3 and 4.
					this.setValue(holder);

					mTableLayout.setAllLength(totalCount);
					mTableLayout.setSendId(beginID);
					mTableLayout.setFields(fields);
					mTableLayout.setData(1, data, colors);
					mTableLayout.addDataHolder(1, holder);

				}
				mTableLayout.forceSend(false);
				mTableLayout.invalidate();

				totalNumber = totalCount;
				// Ceiling division with a floor of one page: totalCount 25 and number 10 give 2
				// pages plus 1 for the remainder, 3 in all; beginID 10 then gives page 10 / 10 + 1
				// = 2, so the title reads 2/3.
				totalPage = (totalNumber / number);
				if (totalNumber % number != 0) {
					totalPage++;
				}
				curPage = (beginID == 0 ? 1 : (beginID / number) + 1);
				if (totalPage == 0) {
					totalPage = 1;
				}

				// Moving forward scrolls the selection up one item only once at least 50 rows are
				// held; moving back always scrolls it down one. oldId is then updated so the next
				// reply compares against this window.
				if (beginID != oldId) {
					if (beginID > oldId) {
						if (mTableLayout.getDataLen() >= 50) // 达到50可以自动向上翻页
						{
							mTableLayout.moveUpOneItem();
						}
					} else {
						mTableLayout.moveDownOneItem();
					}
				}
				oldId = beginID;
				super.setTitle("意向行情查询" + curPage + "/" + totalPage);
			}
		}
	}

	public void setBeginID(int id) {
		beginID = id;
	}

	@Override
	public void clean() {

	}

	/**
	 * Every cell gets the default colour for its position, then column 3 is replaced by
	 * TradeHelper.getColor of columns 3 and 4, so the table needs at least five columns.
	 */
	protected void setValue(DataHolder dh) {
		for (int i = 0; i < count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++) {
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
			colors[i][3] = TradeHelper.getColor(data[i][3], data[i][4]);
		}
	}

	@Override
	public void sendTable(int id) {
		// Id 2 steps back: beginID becomes the table's begin id minus 10, clamped to 0, so 25
		// gives 15 and 5 or 10 give 0; nothing is sent when beginID is already 0.
		if (id == 2) {
			if (beginID != 0) {
				delAutoRequest(autoRequest);
				number = 10;
				beginID = mTableLayout.getBeginId() - number > 0 ? mTableLayout.getBeginId() - number : 0;
				sendLookAllTable();
			}
		} else if (id == 3) {
			// Id 3 steps forward from the row after the last one shown, only when data is loaded
			// and more rows exist. Both paths first remove the pending auto request and set the
			// page size to 10.
			if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
				delAutoRequest(autoRequest);
				beginID = mTableLayout.getEndId() + 1;
				number = 10;
				sendLookAllTable();
			}
		}
		super.sendTable(id);
	}
}
