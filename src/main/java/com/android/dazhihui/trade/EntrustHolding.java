/*
 * Shows the user's holdings as a three-column table of name, available shares and trade profit.
 * init sets screen id 3073, sets up the table and sends request 11146 (request id 2) for 20 rows
 * starting at startIndex. httpCompleted fills data and colors from the reply and hands them to the
 * table. It also keeps the reply in holder, so the menu's goToMinute can read the selected row's
 * field 1036 and open Entrust.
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
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

public class EntrustHolding extends WindowsManager {

	protected DataHolder holder;
	private TableLayoutTrade tableCtrl = null;
	private String[] headers = { "证券名称", "可用股数", "买卖盈亏" };
	/**
	 * Runs in parallel with headers: field j fills column j of each row.
	 */
	private String[] fields = { "1037", "1061", "1064" };
	protected boolean showHeader = true;
	/**
	 * Row count of the last reply; goToMinute uses it to reject a selection outside the table.
	 */
	protected int count = 0;
	protected int startIndex = 0;
	protected int totalCount = 0;

	public String[][] data = null; /* 每个表格对应的数据 */
	public int[][] colors = null; /* 每个表格对应的颜色 */

	@Override
	public void clean() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void init() {
		super.screenId = 3073;
		setContentView(R.layout.stockregionlist_layout);
		initTable();
		sendHoldingTable();
	}

	private void initTable() {
		tableCtrl = (TableLayoutTrade) this
				.findViewById(R.id.stockregionlist_framelayout);
		tableCtrl.setHeaders(headers);
		tableCtrl.setCanClick(null);
		tableCtrl.setStockName(headers[0]);
		tableCtrl.setRect(Globe.recTable);
		tableCtrl.setHasTwoRow(false);
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
		super.createMenu(R.menu.holdtable_menu, menu);
	}

	@Override
	public void goToMinute() {
		int count = this.count;
		if (count == 0) {
			return;
		}
		int position = tableCtrl.getSelection();
		if (position < 0 || position >= count) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("screenId", 1);
		// Table rows are filled in reply order, so the selected position indexes the stored reply
		// directly.
		bundle.putString("scode", holder.getString(position, "1036"));
		this.changeTo(Entrust.class, bundle);
	}

	@Override
	public void httpCompleted(Response r) {
		TradePack[] trades = r.getTradePack();
		if (r.getTradeRequestId() == -1369) {

		}else if (trades == null) {
			Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else if (r.getTradeRequestId() == 2) {

			TradePack f = trades[0];
			DataHolder holder = DataHolder.getFrom(f.getData());
			if (!holder.isOK()) {
				Toast toast = Toast.makeText(this, holder.getMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			// Both arrays are sized before the empty check, so a zero-row reply leaves them empty,
			// and count 0 makes goToMinute return early even though holder still holds the older
			// reply.
			count = holder.getRowCount();
			data = new String[count][headers.length];
			colors = new int[count][headers.length];
			if (count == 0) {
				tableCtrl.setNoDataText("-无记录-");
				tableCtrl.postInvalidate();
				return;
			}
			if (count > 0) {

				// Tag 1289 is the total number of records, given to the table as its full length.
				totalCount = holder.getInt("1289");
				data = new String[count][headers.length];
				for (int i = 0; i < count; i++) {
					for (int j = 0; j < headers.length; j++) {
						data[i][j] = holder.getString(i, fields[j]);
					}
				}
				this.holder = holder;
				setValue(holder);
				tableCtrl.setAllLength(totalCount);
				tableCtrl.setSendId(0);
				tableCtrl.setFields(fields);
				tableCtrl.setData(1, data, colors);
			}
			tableCtrl.forceSend(false);
			tableCtrl.invalidate();
			Functions.saveFreeStock();
		}
	}

	@Override
	public void httpException(Exception e) {

	}

	public void sendHoldingTable() {
		String func = "11146";
		DataHolder holder = null;
		holder = TradeHelper.getDataHolder(func);
		holder.setString("1019", "");
		holder.setString("1036", "");
		// Tag 1206 is the first row to fetch and tag 1277 is the page size, fixed at 20.
		holder.setInt("1206", startIndex);
		holder.setInt("1277", 20);
		TradePack[] trades = { new TradePack(holder.getData()) };
		Request request = new Request(trades, 21000, screenId);
		this.sendRequest(request, 2);
	}

	/**
	 * Fills one colour per cell from TradeHelper.getCellColor. It needs colors to be already
	 * allocated with count rows, which httpCompleted does before calling it.
	 */
	protected void setValue(DataHolder holder) {
		for (int i = 0; i < count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++) {
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}

	@Override
	public void onOptionMenuSelect(int index) {
		System.out.println("id "+index);
		switch (index) {
		case R.id.holdtable_menuitem1:
			this.goToMinute();
			break;
		default:
			break;
			
		}

	}
	@Override
	public void update() {
		if (tableCtrl != null) {
			tableCtrl.postInvalidate();
		}
	}
}
