/*
 * Shows the account's total assets in a one-page table. init binds the table and sends one query
 * tagged with request id 2. httpCompleted takes the matching reply, copies each row's fields into
 * data and realdata, fills colors through setValue, and hands the rows to the table. headers and
 * fields are read side by side by column index, so fields needs at least as many entries as
 * headers. goToMinute later reads the selected row back from the table and shows it in a dialog.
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
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.text.DecimalFormat;

/*
 * 资产总值
 */
public class TotalAssets extends WindowsManager {
	private TableLayoutTrade mTableLayout;
	//datas
	String[] headers = TradeLogin.Headers12355 == null ? new String[] { "总 资 产", "资金余额",
	"证券资产" } : TradeLogin.Headers12355;
	/**
	 * Response field codes, one per header at the same index; they fall back to three built-in
	 * codes when TradeLogin has none.
	 */
	String[] fields = TradeLogin.fields12355 == null ? new String[] { "1087", "1077",
	"1847" } : TradeLogin.fields12355;
	protected boolean showHeader = true;
	protected int count = 0;// 返回的记录条数
	protected int startIndex = 0;// 本次请求后台代码起始序号
	/**
	 * Taken from field 1289 of a reply that has rows; while it stays zero goToMinute does nothing.
	 */
	protected int totalCount = 0;// 记录总数

	public String[][] data = null;// 存放交易返回的实时数据
	/**
	 * Same as data, except that cells of field 1028 are turned into a currency name; data keeps
	 * the raw value, and data is what the table shows.
	 */
	public String[][] realdata = null;// 存放交易返回的实时数据
	public int[][] colors = null;// 存放单元格颜色
	protected DataHolder holder;
	/*
	 * 初始化表格
	 */
	private void initTable() {
		mTableLayout = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(null);
		mTableLayout.setStockName(headers[0]);
		mTableLayout.setRect(Globe.recTable);
		mTableLayout.setHasTwoRow(false);
	}

	/*
	 * 对资产数字进行格式化和取整
	 */
	private String roundAmount(String Amount, int unit, String unitName) {
		double dampta = 0.0;
		// Text that cannot be parsed as a number yields "--" instead of an amount.
		try {
			dampta = Double.parseDouble(Amount);
		} catch (NumberFormatException e) {
			Functions.Log("CapitalTable.roundAmount()",
					" number format exception");
			e.printStackTrace();
			return "--";
		}

		DecimalFormat df = new DecimalFormat("##0.00");

		boolean isBig = false;
		// Only values strictly above unit are scaled and tagged: with unit 10000, "25000" gives
		// "2.50" followed by unitName, while "10000" stays "10000.00".
		if (dampta > unit) {
			dampta /= unit;
			isBig = true;
		}
		String result = isBig ? (df.format(dampta) + unitName) : df
				.format(dampta);

		return result;
	}

	/*
 	*
 	* 设置单元格颜色
 	*/
	protected void setValue(DataHolder dh) {
		// Fills colors for the first count rows across all header columns, so colors must already
		// be at least count by headers.length, as httpCompleted allocates it before calling this.
		for (int j = 0; j < count; j++) {
			colors[j][0] = TradeHelper.getCellColor(j, 0);
			for (int i = 1; i < headers.length; i++) {
				colors[j][i] = TradeHelper.getCellColor(j, i);
			}
		}
	}

	//***********************************************************************************************
	@Override
	public void destroy() {
	}

	@Override
	public void clean() {
	}

	@Override
	public void onOptionMenuSelect(int position) {
		switch (position) {
		case R.id.capitalble_menuitem1:// 详细信息
			goToMinute();
			break;
		}
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
		super.createMenu(R.menu.capitalbletable_menu1, menu);
	}

	@Override
	public void goToMinute() {
		// totalCount stays zero until a reply with rows arrives, so the dialog is never built from
		// an empty table.
		if (totalCount == 0)// 无数据
			return;
		int cursor = mTableLayout.getSelection();
		int size = mTableLayout.getDataLen();
		if (cursor >= 0 && cursor < size) {
			String[] remoteData = mTableLayout.getRowTradeData_TableData();
			StringBuffer sb = new StringBuffer();
			// Builds one "title: value" line per header from the selected row and shows "-" for a
			// missing value; the row must hold at least headers.length entries.
			for (int i = 0; i < headers.length; i++) {
				String value = remoteData[i];
				if (value == null)
					value = "-";
				sb.append("\n").append(headers[i]).append(": ").append(value);
			}

			String title = "信息";
			Util.createAlertDialog(this, title, sb
					.toString(), "确定", null, null, null).show();
		}
	}

	@Override
	public void update() {
		// The table exists only after initTable has run from init.
		if (mTableLayout != null)
			mTableLayout.postInvalidate();
	}

	@Override
	public void init() {
		screenId = 3059;
		// The layout must be set before initTable looks up the table, and the query is sent last
		// because its reply writes into that table.
		setContentView(R.layout.stockregionlist_layout);
		super.setTradeTitle("资产总值查询");
		initTable();
		sendCapital();
	}

	public void sendCapital() {
		DataHolder dh = TradeHelper.getDataHolder("12354");
		TradePack[] tps = { new TradePack(dh.getData()) };
		Request requestInit = new Request(tps, 21000, screenId);
		// The second argument, 2, is the request id that httpCompleted checks for.
		sendRequest(requestInit, 2);
	}

	@Override
	public void httpCompleted(final Response response) {
		mTableLayout.setMoreInfo(false);
		TradePack[] tp = response.getTradePack();

		// Replies tagged -1369 are ignored, as are replies without trade packs.
		if (response.getTradeRequestId() == -1369) {
		} else if (tp != null) {
			if (response.getTradeRequestId() == 2) {
				DataHolder dh = DataHolder.getFrom(tp[0].getData());
				if (dh.isOK()) {
					count = dh.getRowCount();
					// The arrays are sized to the reply's row count; an empty reply shows the
					// no-record text and leaves totalCount and the table data unchanged.
					data = new String[count][headers.length];
					realdata = new String[count][headers.length];
					colors = new int[count][headers.length];
					if (count == 0)// 没有数据则显示无记录
					{
						mTableLayout.setNoDataText("-无记录-");
						mTableLayout.postInvalidate();
						return;
					}

					if (count > 0) {
						totalCount = dh.getInt("1289");
						data = new String[count][headers.length];
						realdata = new String[count][headers.length];
						for (int i = 0; i < count; i++) {
							for (int j = 0; j < headers.length; j++) {
								data[i][j] = dh.getString(i, fields[j]);
								realdata[i][j] = dh.getString(i, fields[j]);
								// A missing field becomes "--" in both arrays; field 1028 is the
								// only one converted, and only in realdata.
								if (data[i][j] == null) {
									data[i][j] = "--";
									realdata[i][j] = "--";
								}else if(fields[j].equals("1028"))
								{
									realdata[i][j] = TradeHelper
									.getCurrencyName(realdata[i][j]);
								}
								
							}
						}
						holder = dh;
						setValue(dh);
						mTableLayout.removeData();
						mTableLayout.setAllLength(totalCount);
						mTableLayout.setSendId(0);
						mTableLayout.setFields(fields);
						mTableLayout.setData(1, data, colors);
						mTableLayout.addDataHolder(1, dh);
					}
					mTableLayout.forceSend(false);
					mTableLayout.invalidate();
					// The reply is shown as a single page, so the title is fixed to 1/1.
					super.setTitle("资产总值查询1/1");
				} else {
					// A failed reply shows the server message as a short centered toast and leaves
					// the table as it was.
					Toast toast = Toast.makeText(this, dh.getMessage(),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}
	}

	@Override
	public void httpException(Exception e) {
	}

}
