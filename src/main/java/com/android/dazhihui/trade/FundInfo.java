/*
 * Lists fund information as a paged table whose row details open in a dialog with only an OK
 * button. init builds the table and sends the first query, tagged 2, at once. httpCompleted
 * handles only that tag: it fills data and colors from the reply and passes them, with the
 * DataHolder, to tableCtrl. sendTable moves beginID back or forward a page and sends the query
 * again. Cell colors come from TradeHelper, except column 3, which is derived from the values in
 * columns 3 and 4.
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

public class FundInfo extends WindowsManager {

	private TableLayoutTrade tableCtrl;
	private int number = Globe.Table_Number;
	private int beginID = 0;
	private int oldId = 0;
	private int totalNumber;
	private int totalPage;
	private int curPage;

	private byte turn = 1;

	/**
	 * Headers and fields are index-aligned, and setValue reads columns 3 and 4, so both arrays
	 * need at least five entries.
	 */
	private String[] headers = TradeLogin.Headers11917 == null ? new String[] {
			"基金代码", "基金名称", "基金状态", "基金风险等级", "基金净值", "基金公司", "基金认购方式",
			"基金总份额" } : TradeLogin.Headers11917;
	private String[] fields = TradeLogin.fields11917 == null ? new String[] {
			"1090", "1091", "1123", "1323", "1094", "1089", "1286", "1259" }
			: TradeLogin.fields11917;

	protected boolean showHeader = true;
	protected int count = 0;
	protected int startIndex = 0;
	protected int totalCount = 0;
	public String[][] data = null;

	public int[][] colors = null;

	private void initTable() {
		tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);

		tableCtrl.setHeaders(headers);
		tableCtrl.setCanClick(null);
		tableCtrl.setStockName(headers[0]);
		tableCtrl.setHasTwoRow(false);
		tableCtrl.setRect(Globe.recTable);
		// Overrides Globe.Table_Number, so each query asks for as many rows as fit in the full
		// screen height.
		number = Globe.fullScreenHeight / Globe.TableCell_H;
	}

	public void clean() {
	}

	public void destroy() {

	}

	public void goToMinute() {
		if (count == 0)
			return;

		int curId = tableCtrl.getSelection();
		int dataLen = tableCtrl.getDataLen();
		// Returns when there are no rows or the selection lies outside the loaded rows.
		if (curId < 0 || curId >= dataLen)
			return;

		String[] strs = tableCtrl.getRowTradeData_TableData();
		StringBuffer info = new StringBuffer();
		String str = null;
		for (int i = 0; i < headers.length; i++) {
			str = strs[i];
			if (str == null)
				str = "-";
			info.append("\n").append(headers[i]).append(": ").append(str);
		}
		// Only the OK button is given, so the dialog offers no action on the row.
		Util.createAlertDialog(this, "信息", info.toString(),
				"确定", null, null, null).show();
	}

	public void httpCompleted(Response r) {
		final TradePack[] pack = r.getTradePack();
		// Tag -1369 is ignored. For any other tag, a null pack is reported as a connection failure
		// before the tag is checked.
		if (r.getTradeRequestId() != -1369) {
			if (pack == null) {
				final Toast t = Toast.makeText(this, "　　连接失败，请重试!",
						Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
				return;
			}
			switch (r.getTradeRequestId()) {
			case 2:
				if (pack == null) {
					final Toast t = Toast.makeText(this, "　　连接失败，请重试!",
							Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();

					return;
				}
				final DataHolder holder = DataHolder.getFrom(pack[0].getData());
				if (!holder.isOK()) {
					final Toast t = Toast.makeText(this, holder.getMessage(),
							Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
					return;
				}
				count = holder.getRowCount();
				data = new String[count][headers.length];
				colors = new int[count][headers.length];
				if (count == 0) {
					tableCtrl.setNoDataText("-无记录-");
					tableCtrl.postInvalidate();
				} else {
					if (count > 0) {
						// Field "1289" holds the total across all pages and drives setAllLength
						// and the page count.
						totalCount = holder.getInt("1289");
						data = new String[count][headers.length];
						for (int i = 0; i < count; i++) {

							for (int j = 0; j < headers.length; j++) {
								data[i][j] = holder.getString(i, fields[j]);
							}
						}
						// Must come after data is filled, because setValue reads data[i][3] and
						// data[i][4].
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
					// Ceiling division: 23 records at 10 per page give 3 pages. A beginID of 10
					// then gives curPage 2.
					totalPage = totalNumber / number;
					if (totalNumber % number != 0)
						totalPage++;
					if (beginID == 0)
						curPage = 1;
					else
						curPage = beginID / number + 1;
					if (totalPage == 0)
						totalPage = 1;

					// Scrolls one item in the paging direction; forward moves happen only once 50
					// or more rows are loaded.
					if (beginID != oldId) {
						if (beginID > oldId) {
							if (tableCtrl.getDataLen() >= 50)
								tableCtrl.moveUpOneItem();
						} else {
							tableCtrl.moveDownOneItem();
						}
					}
					oldId = beginID;
				}
				break;
			}

		}
	}

	public void httpException(Exception e) {
	}

	public void init() {
		screenId = 3110;
		setContentView(R.layout.stockregionlist_layout);
		super.setTradeTitle("基金信息");
		initTable();
		// No onResume reload exists here, so the list is queried once on init and afterwards only
		// by sendTable.
		sendFundInfo();
	}

	public void onCreateOptionMenu(Menu menu) {
		createMenu(R.menu.fundinfo_menu, menu);

	}

	public void onOptionMenuSelect(int itemId) {
		switch (itemId) {
		case R.id.fundinfo_menuitem1:
			goToMinute();
			break;

		default:
			break;
		}
	}

	public void update() {
		if (tableCtrl != null)
			tableCtrl.postInvalidate();
	}
	public void sendFundInfo() {
		// Requests "11916" starting at beginID for number rows, with "1090" set empty and "1321"
		// set to "1".
		DataHolder d = TradeHelper.getDataHolder("11916").setString("1090", "")
				.setInt("1206", beginID).setInt("1277", number)
				.setString("1321", "1");

		TradePack pack = new TradePack(d.getData());

		// Tag 2 matches the only case httpCompleted handles.
		sendRequest(new Request(new TradePack[] { pack }, 21000, screenId), 2);
	}

	public void sendTable(int arg) {
		if (arg == 2) {
			if (beginID != 0) {
				this.delAutoRequest(autoRequest);
				// Steps back one page from the table's first row, never below 0. For example, a
				// begin of 12 with number 10 gives 2.
				beginID = tableCtrl.getBeginId() - number > 0 ? tableCtrl
						.getBeginId() - number : 0;
				this.sendFundInfo();
			}
		} else if (arg == 3 && tableCtrl.getData() != null
				&& tableCtrl.hasMoreInfo()) {
			this.delAutoRequest(autoRequest);
			// Forward paging resumes right after the last loaded row, and only when the table
			// reports more rows.
			beginID = tableCtrl.getEndId() + 1;
			this.sendFundInfo();
		}
		super.sendTable(arg);
	}

	public void setBeginID(int beginID) {
		this.beginID = beginID;
	}

	protected void setValue(DataHolder holder) {
		for (int i = 0; i < count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);

			for (int j = 1; j < headers.length; j++) {

				colors[i][j] = TradeHelper.getCellColor(i, j);

			}
			// Column 3 takes TradeHelper.getColor of that row's column 3 and 4 values, replacing
			// the color set in the loop above.
			colors[i][3] = TradeHelper.getColor(data[i][3], data[i][4]);
		}
	}
}
