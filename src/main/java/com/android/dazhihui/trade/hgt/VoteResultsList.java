/*
 * Lists vote declaration results for the first account row of TradeOrders.SH_AND_HK_ACCOUNT in a
 * paged trade table, with the same request and paging scheme as VoteInfo but function 12774 and
 * reply 12775. init builds the table and queries at once; goToMinute shows the selected row's
 * cells in a dialog.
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

public class VoteResultsList extends WindowsManager {
	private EditText mCodeEt;
	private Button searchBt;
	private TableLayoutTrade mTableLayout;
	private int curPage,totalPage,totalNumber; 
	private int number = Globe.Table_Number;
	private int beginID = 0; //在请求服务器时，传递此ID，作为请求信息起始位置。
	
	private int oldId = 0;
	private String accountType,accountCode;		//记录当前操作的账户类型和账号。
	
	private String code;
	/**
	 * The single empty-string fallback keeps headers[0] and the column loops valid when TradeLogin
	 * has none.
	 */
	private String[] headers = TradeLogin.Headers12775 == null?new String[]{"",}:TradeLogin.Headers12775;
	private String[] fields = TradeLogin.fields12775 == null?new String[]{"",}:TradeLogin.fields12775;
	//	保存数据的数组
	protected int count = 0;
	protected int totalCount = 0;
	public String[][] data =null;
	public int[][] colors = null;
	protected DataHolder holder;
	
	public boolean onTouchEvent(MotionEvent event){
		return true;
	}
	
	public void clean() {
		
	}
	
	
	public void destroy() {
		
	}
	
	public void update() {
		if(mTableLayout != null){
			mTableLayout.postInvalidate();
		}
	}
	
	
	protected void setValue(DataHolder data) {
		for (int i = 0; i < count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for(int k = 1;k<headers.length;k++){
				colors[i][k] = TradeHelper.getCellColor(i,k);
			}
		}
	}

	
	public void onCreateOptionMenu(Menu menu) {
	}
	
	public void onOptionMenuSelect(int id) {
	}
	
	
	public void init() {
		this.setContentView(R.layout.hgt_voteinfo_layout);
		super.setTradeTitle("投票申报结果");
		findViews();
		initData();
		
	}

	private void findViews() {
		mTableLayout = (TableLayoutTrade)findViewById(R.id.voteInfo_framelayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(null);
		mTableLayout.setStockName(headers[0]);
		mTableLayout.setHasTwoRow(false);
		mTableLayout.setRect(Globe.recTable);
		// Replaces the default page size with the number of table rows that fit the screen height,
		// e.g. 800 / 40 = 20; integer division drops any partial row.
		number = Globe.fullScreenHeight / Globe.TableCell_H;
	}
	


	/**
	 * Builds the shared account list if it is still null and takes its first row, type then code;
	 * with no rows the account stays null and sendVoteInfo only shows toast 2. The first query
	 * carries an empty code.
	 */
	private void initData() {
		if (TradeOrders.SH_AND_HK_ACCOUNT == null) {
			TradeOrders.dealShAandHkAccount();
		}
		if (TradeOrders.SH_AND_HK_ACCOUNT != null && TradeOrders.SH_AND_HK_ACCOUNT.length > 0) {
			this.accountType = TradeOrders.SH_AND_HK_ACCOUNT[0][0];
			this.accountCode = TradeOrders.SH_AND_HK_ACCOUNT[0][1];
		}
		this.code = "";
		sendVoteInfo();
	}


	private void sendVoteInfo() {
		if(accountType == null || accountCode == null){
			showToast(2);
			return;
		}
		// A code that is not exactly 5 characters is sent as an empty string.
		if (code == null || code.length() != 5)
			code = "";
		
		DataHolder in_dataHolder = TradeHelper.getDataHolder("12774")
				.setString("1021", accountType)
				.setString("1019", accountCode)
				.setString("1036", code)
				.setInt("1206", beginID)
				.setInt("1277", number)
				.setString("1022", "")
				.setString("1023", "")
				.setString("2315", "3");
		TradePack[] tPack = {new TradePack(in_dataHolder.getData())};
		sendRequest(new Request(tPack, 21000, screenId),2);	
	}
	
	/**
	 * Action 2 pages back number rows, clamped at 0 (begin id 15 with number 20 gives 0); action 3
	 * pages forward from one past the last row id while more rows exist.
	 */
	public void sendTable(int action) {
		if (action == 2) {
			if (beginID != 0) {
				delAutoRequest(autoRequest);
				beginID = mTableLayout.getBeginId() - number > 0 ? mTableLayout
						.getBeginId() - number : 0;
				sendVoteInfo();
			}
		} else if (action == 3) {
			if (mTableLayout.getData() != null) {
				if (mTableLayout.hasMoreInfo()) {
					delAutoRequest(autoRequest);
					beginID = mTableLayout.getEndId() + 1;
					sendVoteInfo();
				}
			}
		}
	}
	
	/**
	 * Does nothing without rows or an in-range selection; otherwise joins every header with the
	 * selected row's cell, one per line, and shows them in a one-button alert.
	 */
	public void goToMinute(){
		if (totalCount == 0) {
			return;
		}
		int sPos = mTableLayout.getSelection();
		int lsize = mTableLayout.getDataLen();
		if (sPos < 0 || sPos >= lsize) {
			return;
		}
		String[] rowData = mTableLayout.getRowTradeData_TableData();
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < headers.length; i++){
			String cell;
			// rowData is read by header index, so it must hold at least headers.length cells; a
			// null cell shows as a dash.
			if(rowData[i] == null){
				cell = "-";
			} else {
				cell = rowData[i];
			}
			// With headers A and B and row cells x and null, the text is a newline, A: x, a
			// newline, B: -.
			sb.append('\n').append(headers[i]).append(": ").append(cell); 
		}
		Util.createAlertDialog(this, "信息", sb.toString(), "确定", null, null, null).show();
	}

	public void showToast(int id){
		switch(id){
		case 1:
			Toast.makeText(this, "请输入5位证券代码。", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(this, "没有股东账号，无法完成查询。", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	/**
	 * Handles only the first trade pack; a null array, a failed reply or a missing function id
	 * ends processing.
	 */
	@Override
	public void httpCompleted(Response response) {
		TradePack[] tPacks = response.getTradePack();
		if (tPacks == null) return;
		
		DataBuffer.decodeString(tPacks[0].getData());
		DataHolder dataHolder = DataHolder.getFrom(tPacks[0].getData());

		if (!dataHolder.isOK()) {
			showMessage(dataHolder.getMessage());
			return;
		}

		if (dataHolder.getFunc() == null)
			return;

		int func = Integer.parseInt(dataHolder.getFunc());
		switch (func) {
		case 12775:
			count = dataHolder.getRowCount();
			// An empty page shows the no-record text and breaks early, leaving the earlier totals
			// and oldId untouched.
			if (count == 0) {
				mTableLayout.setNoDataText("-无记录-");
				mTableLayout.postInvalidate();
				break;
			} else if (count > 0) {
				data = new String[count][headers.length];
				colors = new int[count][headers.length];
				totalCount = dataHolder.getInt("1289");
				for (int i = 0; i < count; i++) {
					for (int j = 0; j < headers.length; j++) {
						data[i][j] = dataHolder.getString(i, fields[j]);
					}
				}
				holder = dataHolder;
				setValue(dataHolder);
				
				mTableLayout.setAllLength(totalCount);
				mTableLayout.setSendId(beginID);
				mTableLayout.setFields(fields);
				mTableLayout.setData(1, data, colors);
				
				mTableLayout.addDataHolder(1, dataHolder);
			} else {
				data = null;
				mTableLayout.removeData();
			}
			mTableLayout.forceSend(false);
			mTableLayout.invalidate();
			
			// Page figures round up, e.g. 45 rows with number 20 give totalPage 3, and a total of
			// 0 still counts as one page.
			totalNumber = totalCount;
			totalPage = totalNumber / number;
			totalPage = totalNumber % number == 0 ? totalPage : totalPage + 1;
			curPage = beginID == 0 ? 1 : beginID / number + 1;
			totalPage = totalPage == 0 ? 1 : totalPage;
			// A later page moves the view up one item only when 50 or more rows are held; an
			// earlier page moves it down one.
			if (beginID != oldId) {// 判断上下翻页
				if (beginID > oldId) { // 往下翻一页
					// 判断是否需要自动移动一行才够显示
					if (mTableLayout.getDataLen() >= 50) {
						mTableLayout.moveUpOneItem();
					}
				} else { // 往上翻一页一行
					mTableLayout.moveDownOneItem();
				}
			}
			oldId = beginID;
			break;
		}
		
	}

	@Override
	public void httpException(Exception e) {
		
	}
}
