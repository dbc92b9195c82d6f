/*
 * Base trade screen that shows paged query results in a TableLayoutTrade. init reads screenId and
 * type from the extras and lets a subclass set title, headers and fields in initData. It then
 * configures the table and requests the first page through requestPage, which only forwards to
 * onDataRequest for the subclass to send. sendTable moves sendId and requests again, and
 * httpCompleted fills cellData and cellColors from the first TradePack and scrolls by comparing
 * sendId with lastSendId.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.widget.Toast;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.DialogUtil;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.util.Hashtable;

public class CommonQueryTable extends WindowsManager {

	/**
	 * Assigned only in initViews, which ensureInitialized runs first thing in init; any table call
	 * before that throws a NullPointerException.
	 */
	protected TableLayoutTrade table;
	protected String title;
	protected int type;//查询类型
	private boolean initialized;
	
	/**
	 * Parallel arrays: column j shows field fields[j] under headers[j]. Rows are sized by
	 * headers.length, so a missing fields entry leaves that cell as "-".
	 */
	protected String[] headers={""};
	protected String[] fields={""};
	protected int extraScreenId = 0;
	/**
	 * Despite the names, fillCellColors gives colorOdd to the first column of every row and
	 * colorEven to all the others.
	 */
	private int colorOdd = 0xFFEBAB27;
	private int colorEven = 0xFF333333;
	/**
	 * Start row of the page being requested. lastSendId is the start of the page last shown, and
	 * httpCompleted compares the two to pick the scroll direction.
	 */
	protected int sendId = 0;
	protected int lastSendId = 0;
	protected int pageSize = AppConfig.tradePageSize;
	/**
	 * Read from the reply's "1289" value and passed to table.setAllLength.
	 */
	private int totalCount = 0;
	public String[][] cellData = null;
	public int[][] cellColors = null;
	/**
	 * Values of the selected row, set by goToMinute and read by showRowDetail.
	 */
	String[] tableData;

	@Override
	public void init() {
		ensureInitialized();
		screenId = 39999;
		Bundle bundle = getIntent().getExtras();
		// Without extras, extraScreenId and type stay at their default of 0.
		if (bundle != null) {
			extraScreenId = bundle.getInt("screenId");
			type = bundle.getInt("type");
		}
		// Runs before title, headers and fields reach the table, so subclasses set them here; the
		// default leaves title null and a single empty column.
		initData();
		super.setTradeTitle(title);
		table.revertAllPosition();
		table.setHeaders(headers);
		table.setFields(fields);
		table.setCanClick(null);
		table.setStockName(headers[0]);
		table.setHasTwoRow(false);
		requestPage(true);
	}
	protected void initData(){}
	/**
	 * 请求错误提示默认信息
	 */
	protected String getErrorText(int total){
		return "　　连接失败，请重试!";
	}
	@Override
	public void update() {

	}

	@Override
	public void clean() {

	}

	@Override
	public void destroy() {

	}

	void requestPage(boolean first) {
		onDataRequest(first);
	}
	/**
	 * Subclasses send the request here, starting at sendId; the default sends nothing.
	 */
	protected void onDataRequest(boolean first){
	}
	/**
	 * 表单翻页事件
	 * @param flag 2:上翻;3:下翻
	 */
	@Override
	public void sendTable(int flag) {
		// Page up from beginId 30 with pageSize 20 asks for row 10, and from beginId 15 it clamps
		// to 0; it is skipped when sendId is already 0. Page down from endId 19 asks for row 20,
		// and only when the table has data and more rows.
		switch (flag) {
		case 2:
			if (sendId != 0) {
				delAutoRequest(autoRequest);
				sendId = table.getBeginId() - pageSize > 0 ? table.getBeginId()
						- pageSize : 0;
				requestPage(false);
			}
			break;
		case 3:
			if (table.getData() != null && table.hasMoreInfo()) {
				// 发送翻页请求
				delAutoRequest(autoRequest);
				sendId = table.getEndId() + 1;
				requestPage(false);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void httpCompleted(NetResponse response) {
		// This status ends handling silently, with no toast and no onResponse.
		if(response.getStatus() == - 1369){return;}
		TradePack[] pack = response.getTradePacks();
		// With no packs, getErrorText(0) is shown and onResponse is skipped.
		if(pack == null || pack.length == 0){
			Toast toast = Toast.makeText(this, getErrorText(0), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		// Any other non-zero status skips parsing but still reaches onResponse.
		if(response.getStatus() == 0){
			DataHolder holder = DataHolder.parse(pack[0].getContent());
			if(!holder.isSuccess()){
				Toast toast = Toast.makeText(this, holder.getMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}else{
				int count = holder.getRowCount();
				// Zero rows only shows the no-record text, returning before onResponse.
				if(count == 0){
					table.setNoDataText("-无记录-");
					table.postInvalidate();
					return;
				}
				cellData = new String[count][headers.length];
				cellColors = new int[count][headers.length];
				if(count > 0){
					totalCount = holder.getInt("1289");
					cellData = new String[count][headers.length];
					for(int i=0; i<count; i++){
						for(int j=0; j<headers.length; j++){
							// Any exception from a missing field or a null string leaves "-" in
							// the cell.
							try{
								cellData[i][j] = (holder.getString(i, fields[j]).trim());
							}catch (Exception e) {
								cellData[i][j] = "-";
							}
						}
					}
					// Runs after cellData is filled, so overrides can color cells by the holder's
					// values.
					fillCellColors(holder,count);
					table.setAllLength(totalCount);
					table.setSendId(sendId);
					table.setData(1, cellData, cellColors);
					table.addDataHolder(1, holder);
					table.forceSend(false);
					// Paging forward from lastSendId 0 to sendId 20 moves up one item only when
					// the table holds at least 50 rows. Paging back from 20 to 0 moves down one.
					// An unchanged sendId does not move.
					if (sendId != lastSendId) {
						if (sendId > lastSendId) {
							if (table.getDataLen() >= 50) {
								table.moveUpOneItem();
							}
						} else {
							table.moveDownOneItem();
						}
					}
					lastSendId = sendId;
				}
			}
		}
		onResponse(response);
		
	}
	protected void onResponse(NetResponse response){}
	@Override
	public void httpException(Exception error) {
	}
	protected void fillCellColors(DataHolder holder,int count){
		for(int i=0; i<count; i++){
			cellColors[i][0] = colorOdd;
			for(int j=1; j<headers.length; j++){
				cellColors[i][j] = colorEven;
			}
		}
	}
	private void ensureInitialized() {
		// Keeps setContentView and the view lookup to a single run even if init is called again.
		if (initialized) {
			return;
		}
		initialized = true;
		initViews();
	}
	protected void initViews() {
		this.setContentView(R.layout.trade_common_query_table);
		setSystemUITransparent(true,findViewById(R.id.trade_title),false);
		table = (TableLayoutTrade)findViewById(R.id.table_layout);
	}
	@Override
	public void goToMinute() {
		int selection = table.getSelection();
		int dataLen = table.getDataLen();
		// With no valid selection, such as -1, nothing is shown.
		if (selection < 0 || selection >= dataLen) {
			return;
		}
		Hashtable<String, String> rowData = table.getRowTradeData();
		tableData = table.getRowTradeData_TableData();
		showRowDetail(rowData);
	}
	protected void showRowDetail(Hashtable<String, String> rowData){
		// The default ignores rowData and shows a dialog only when tableData has one value per
		// header; null values print as "-".
		if (headers != null && tableData != null
				&& headers.length == tableData.length) {
			StringBuffer sb = new StringBuffer();
			for (int j = 0; j < headers.length; j++) {
				String o = tableData[j];
				sb.append("\n").append(headers[j]).append(": ").append(o!=null?o:"-");
			}
			DialogUtil.createDialog(
					this,
					"信息",
					sb.toString(), "确定", null, null, null).show();
		}
	}
	/**
	 * Clears the table and paging but sends no request; the next request starts at row 0.
	 */
	protected void refreshTable(){
		table.revertAllPosition();
		table.removeData();
		table.clearSelection();
		table.postInvalidate();
		resetPaging();
	}
	protected void resetPaging(){
		sendId = 0;
		lastSendId = 0;
	}
	protected void setHeadersAndFields(String[] headers,String[] fields){
		// Null or empty arrays are ignored and the current columns stay. table must already exist.
		if (headers == null || headers.length == 0 || fields == null
				|| fields.length == 0) {
			return;
		}
		this.headers = headers;
		this.fields = fields;
		table.setHeaders(this.headers);
		table.setFields(this.fields);
		table.setStockName(this.headers[0]);
		table.setHasTwoRow(false);
	}
	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int item) {

	}

}
