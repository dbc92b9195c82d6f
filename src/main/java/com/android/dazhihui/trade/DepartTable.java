/*
 * Shows a numbered list of names fetched from a trade server for the region passed in the
 * launching intent. init reads the region, shows a one-row placeholder list, attaches
 * DepartTableItemClickListener and sends request 12056 starting at startIndex. httpCompleted
 * parses the reply, stores it in holder, fills the list or shows an empty marker, and reports
 * failures with centred toasts. The back key returns to RegionTable.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

/**
 * 分区交易--营业部选择
 */
public class DepartTable extends WindowsManager {

	private String region;
	protected DataHolder holder;

	// Display setting
	private ListView listView;
	private ArrayAdapter<String> adapter;
	private String[] items;
	private boolean showHeader = false;
	protected int startIndex = 0;
	protected int totalCount = 0;

	String[] headers = { "名称" };
	String[] fields = { "1006" };

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void update() {
	}

	/**
	 * 发送交易指令
	 */
	private void sendRegionTable() {
		DataHolder holder = new DataHolder("12056").setString("1203", Storage.MOBILE_ACCOUNT[0]).setString("1295", region)
		.setInt("1206", startIndex).setInt("1277", 999).setString("1205", "13");
		if (holder != null) {
			TradePack[] reqPacks = new TradePack[] { new TradePack(holder.getData()) };
			Request httpRequest = new Request(reqPacks, 21000, screenId);
			// The 1 passed here is the trade request id that httpCompleted checks before it parses
			// a reply.
			this.sendRequest(httpRequest, 1);
		}
	}

	@Override
	public void init() {
		// The launching intent must carry extras with a region string; getExtras returns null when
		// there are none, which would throw here.
		this.region = this.getIntent().getExtras().getString("region");

		this.screenId = 3004;
		this.setContentView(R.layout.departtable_layout);
		this.listView = (ListView) this.findViewById(R.id.DepartTable_ListView);
		// A single empty row keeps the list valid until the reply replaces the adapter.
		items = new String[1];
		items[0] = "";
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DepartTableItemClickListener(this));
		this.sendRegionTable();
	}

	/**
	 * 每个界面显示的行数 不含表头
	 */
	protected int getCapacity() {
		// Integer division by a 26-pixel row, e.g. height 800 gives 30 rows, or 29 when showHeader
		// is true.
		return Globe.fullScreenHeight / 26 - (showHeader ? 1 : 0);
	}

	/**
	 * 请求的行数
	 */
	protected int requestCount() {
		// At most 50 rows, trimmed to what remains once totalCount is known, e.g. capacity 30
		// gives min(50, 300) = 50, and totalCount 120 with startIndex 100 gives 20.
		int count = Math.min(50, getCapacity() * 10);
		if (this.totalCount > 0) {
			count = Math.min(count, this.totalCount - this.startIndex);
		}
		return count;
	}

	@Override
	public void onOptionMenuSelect(int position) {
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void httpCompleted(Response response) {
		final TradePack[] reqPacks = response.getTradePack();
		// Replies carrying request id -1369 are skipped without any message.
		if (response.getTradeRequestId() != -1369) {
			// A reply with no packs counts as a connection failure.
			if (reqPacks == null) {
				Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			} else if (response.getTradeRequestId() == 1) {

				if (reqPacks != null) {
					DataHolder holder = DataHolder.getFrom(reqPacks[0].getData());
					if (holder.isOK()) {

						int count = holder.getRowCount();
						String[][] areaName = new String[count][headers.length];
						int[][] color = new int[count][headers.length];
						String[] strData = new String[count];
						if (count > 0) {
							// totalCount is only refreshed when the reply has rows, so an empty
							// page keeps the old total.
							totalCount = holder.getInt("1289");
							String[][] rows = new String[count][headers.length];
							for (int i = 0; i < count; i++) {
								for (int j = 0; j < headers.length; j++) {
									rows[i][j] = holder.getString(i, fields[j]);
								}
							}
							// The field, shadowed by the local holder here, keeps the last
							// successful reply after this method returns.
							this.holder = holder;
							System.out.println("count" + count);
							System.out.println("headers.length" + headers.length);
							for (int i = 0; i < count; i++) {
								color[i][0] = TradeHelper.getCellColor(i, 0);
								for (int j = 1; j < headers.length; j++) {
									color[i][j] = TradeHelper.getCellColor(i, j);
								}
								// Each row gets a 1-based number offset by startIndex, e.g.
								// startIndex 50 and i 2 give "53、" before the name.
								rows[i][0] = (this.startIndex + i + 1) + "、" + rows[i][0];
								strData[i] = rows[i][0];
							}
						}
						items = strData;
						if (items.length != 0) {
							adapter = new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, items);
						} else {
							// An empty result still shows one row with the no-records marker
							// rather than a blank list.
							items = new String[1];
							items[0] = "- 无记录 -";
							adapter = new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, items);
						}
						listView.setAdapter(adapter);

					} else {
						Toast toast = Toast.makeText(this, holder.getMessage() + "　　读取失败", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}

				} else {
					Toast toast = Toast.makeText(this, "　　读取失败", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}
	}

	@Override
	public void httpException(Exception error) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.changeTo(RegionTable.class);
			finish();
		}
		// False is returned for every key, so no key press is reported as consumed.
		return false;
	}

}
