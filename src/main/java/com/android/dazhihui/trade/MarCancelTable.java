/*
 * Lists orders that can be cancelled and sends a cancel request for the selected row. init shows
 * the layout, sizes the table and sends the 12140 list query tagged 2. httpCompleted fills the
 * table from tag-2 replies the same way a paged query would, and handles tag-3 replies as cancel
 * results. goToMinute shows a confirmation dialog listing every column of the selected row.
 * sendTable() builds the cancel request for the current login type. A successful cancel sets
 * boolcancel, and the next update() clears the table and reloads it from the first row.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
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

import java.util.Hashtable;

//融资融券委托撤单;
public class MarCancelTable extends WindowsManager{
	
	
	/**
	 * Rows per list request. initTable computes it from the screen size, and sendTable(int) sets
	 * it to 10 when it pages.
	 */
	private int number = Globe.Table_Number;
	/**
	 * Offset of the first requested row. It is reset to 0 after a cancel.
	 */
	private int beginID = 0;
	private int totalPage;
	private int curPage;
	/**
	 * beginID of the last reply, compared with beginID to choose the scroll direction.
	 */
	private int oldId = 0;
	private int totalNumber;
	private TableLayoutTrade mTableLayout;
	private byte turn = 1;
	/**
	 * Parallel to fields. isConfirm walks every column, while sendTable() uses only the first six.
	 */
	private String[] headers =  TradeLogin.Headers12141== null ? new String[]{"证券名称" , "证券代码" , "买卖说明","状态说明","委托数量","委托价格","成交数量","成交价格","撤单数量","委托时间","成交时间","委托金额","成交金额","委托编号","资金帐号","币种","交易所名称","股东代码"}: TradeLogin.Headers12141;
	private String[] fields = TradeLogin.fields12141 == null ? new String[]{"1037","1036","1027", "1043", "1040", "1041", "1047", "1048","1054","1039","1046","1044","1049","1042","1017","1028","1004","1019"}: TradeLogin.fields12141;
	protected  boolean showHeader= true;
	protected  int  count= 0;
	protected  int startIndex= 0;
	protected  int totalCount= 0;
	/**
	 * Raw reply for the current block. sendTable() reads it by selection index when the login type
	 * is 2.
	 */
	protected DataHolder holder;
	public String[][] data = null;
	public int[][] colors = null;
	/**
	 * Dialog text built by isConfirm.
	 */
	private String mStoInfo ;
	/**
	 * Set by a successful cancel reply and consumed once by update().
	 */
	private boolean boolcancel= false;
	private int lastSelIndex = -1;
	
	private void initTable() {
		mTableLayout = (TableLayoutTrade) findViewById(R.id.canceltable_framelayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(null);
		mTableLayout.setStockName(headers[0]);
		mTableLayout.setRect(Globe.recTable);
		mTableLayout.setHasTwoRow(false);
		// For example, a height of 600 with font height 25 gives 600/40 = 15 rows.
		number = Globe.recTable.getHeight() / (Globe.gameFontHeight + 15);
	}
    /**
     * Returns silently when there are no rows or the selection is outside the loaded rows.
     * Otherwise it builds one "header: value" line per column, using "-" for missing values. tdata
     * must have at least headers.length entries.
     */
    final void isConfirm() {
		if (totalCount == 0)
			return;

		int selection = mTableLayout.getSelection();
		int dataLen = mTableLayout.getDataLen();
		if (selection < 0 || selection >= dataLen)
			return;
		String[] tdata = mTableLayout.getRowTradeData_TableData();
		StringBuffer sb = new StringBuffer();
		String value;
		for(int i=0;i<headers.length;i++){
			value = tdata[i];
			if (value == null)
			    value = "-";
			sb.append("\n").append(headers[i]).append(": ").append(value);
		}

		mStoInfo = sb.toString();

		// The dialog is only shown when the table holds data.
		if(mTableLayout!=null&&mTableLayout.getData() != null){
			new AlertDialog.Builder(this).setTitle(R.string.ifwantcancel)
					.setMessage(mStoInfo).setPositiveButton(R.string.confirm,
							new MarCancelConfirmListener(this)).setNegativeButton(R.string.cancel,
							new MarCancelDismissListener(this)).show();
		}
	}
    //撤单成功之后重置表格;
    private void resetTableLayout() {
		// Drops the rows and zeroes both offsets, so the reload starts at row 0 and is not treated
		// as a scroll. The table then scrolls back to the top.
		mTableLayout.removeData();
		beginID = 0;
		oldId = 0;
		mTableLayout.revertYPosition();
		mTableLayout.postInvalidate();
	}
	public void clean() {

		
	}
 	public void destroy() {
		
	}
	public void goToMinute() {
		// Selecting a row leads to the confirmation dialog rather than a detail screen.
		isConfirm();
	}

	/**
	 * Tag 2 carries the order list and tag 3 carries the cancel result. Replies tagged -1369 are
	 * ignored.
	 */
	public void httpCompleted(Response response) {
		TradePack[] pack = response.getTradePack();

		if (response.getTradeRequestId() == -1369) {
			return ;
		}
		if(pack == null){
			Toast toast=Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT); 
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return ;
		}
		if (response.getTradeRequestId() == 2) {
			if(pack == null){
				Toast toast=Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT); 
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return ;
			}
			DataHolder tmp = DataHolder.getFrom(pack[0].getData());

			if (!tmp.isOK()) {
				Toast toast = Toast.makeText(this, tmp.getMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				count = tmp.getRowCount();
				if(count== 0){
					// Zeroing totalCount makes isConfirm and sendTable() ignore selections. The
					// return skips the page and title updates.
					totalCount = 0;
					mTableLayout.setNoDataText("-无记录-");
					mTableLayout.postInvalidate();
					return;
				}
				if (count > 0) {
				    data = new String[count][headers.length];
				    colors = new int[count][headers.length];
					// Used as the table's full length and as the base for the page count.
					totalCount = tmp.getInt("1289");

					String value;
					for (int i = 0; i < count; i++) {
						for(int j=0;j<headers.length;j++){
							//因为返回的数据部分为空值，显示的时候会出现问题，所以加以判断;
							value = tmp.getString(i, fields[j]);
							if (value == null)
								data[i][j] = "";
							else
								data[i][j] = value;
						}
					}
					holder = tmp;
					setValue(tmp);
					mTableLayout.setAllLength(totalCount);
					mTableLayout.setSendId(beginID);
					mTableLayout.setFields(fields);
					mTableLayout.setData(1, data, colors);
					mTableLayout.addDataHolder(1, tmp);
				}

				mTableLayout.forceSend(false);
				mTableLayout.invalidate();
				totalNumber = totalCount;
				// Ceiling division: 23 rows at 10 per page gives 3 pages. Zero rows gives 0, which
				// is bumped to 1 below.
				if (totalNumber % number == 0)
					totalPage = totalNumber / number;
				else
					totalPage = totalNumber / number + 1;
				// For example, beginID 25 with number 10 gives page 3.
				curPage = beginID == 0 ? 1 : beginID / number + 1;
				if (totalPage == 0)
					totalPage = 1;
				if (beginID != oldId) {// revert to beginning when refresh
					if (beginID > oldId) {// turn to next page or drag down
						if (mTableLayout.getDataLen() >= 50) {
							mTableLayout.moveUpOneItem();
						}
					} else {
						mTableLayout.moveDownOneItem();
					}
				}
				oldId = beginID;
				super.setTitle("委托撤单" + curPage + "/" + totalPage);
			}
		}
		if (response.getTradeRequestId() == 3) {
			if(pack == null){
				Toast toast=Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT); 
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return ;
			}
			DataHolder tmp = DataHolder.getFrom(pack[0].getData());
			// On success, shows field "1208" of the first row and flags a reload for update().
			// moveUpSelItem adjusts the selection.
			if(tmp.isOK()){
				Toast toast = Toast.makeText(this, tmp.getString(0, "1208"), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				this.boolcancel = true;
				mTableLayout.moveUpSelItem();
			} else {
				Toast toast = Toast.makeText(this, tmp.getMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}

	}

	public void httpException(Exception error) {
		
	}

	public void init() {
		screenId = 3054;
		// The content view must be set before initTable looks up the table. initTable must run
		// before sendCancel, which sends the row count it computes.
		setContentView(R.layout.canceltable_layout);
		super.setTradeTitle("委托撤单");
		initTable();
		sendCancel();
		((Button)findViewById(R.id.cancel_btn)).setOnClickListener(new MarCancelButtonListener(this));
	}

	public void onCreateOptionMenu(Menu menu) {
	}

	public void onOptionMenuSelect(int i) {
	}

	//发送数据;
	public void sendCancel() {
		// The list query sends fixed values for "1026" and "1036" plus the current offset and row
		// count, and is tagged 2.
		DataHolder request = TradeHelper.getDataHolder("12140")
		.setString("1026", "2")
		.setString("1036", "")
		.setInt("1206", beginID)
		.setInt("1277",number);
		TradePack[] tradePacks = new TradePack[] { new TradePack(
				request.getData()) };
		sendRequest(new Request(tradePacks, 21000,screenId), 2);}
	//撤单;
	public void sendTable() {
		// Same guards as isConfirm: there must be rows and a selection inside the loaded range.
		if(this.totalCount == 0)
			return;
		int selection = mTableLayout.getSelection();
		int dataLen = mTableLayout.getDataLen();
		if (selection < 0 || selection >= dataLen)
			return;
		lastSelIndex = selection;

		Hashtable value = mTableLayout.getRowTradeData();
		StringBuffer sb = new StringBuffer();
		sb.append("合 同 号: ").append(Functions.nonNull((String) value.get("1042")));
		for (int i=0;i < 6;i++) {
			sb.append("\n").append(headers[i]).append(": ").append((String) value.get(fields[i]));
		}

		// These six fields of the selected row are copied into the cancel request, with "" for any
		// missing value.
		String[] fieldID = new String[]{
				"1036", "1037", "1026", "1042", "1019", "1003"};

		// Login type 1 sends 11114 with values from the row map. Type 2 sends 12136 with values
		// from holder at the selected index. Any other type sends nothing. Both requests are
		// tagged 3.
		if (1 == TradeLogin.sCurrLoginType) {
			DataHolder request = TradeHelper.getDataHolder("11114")
			.setString("1212", "1");
			String tmp;
			for (int i = 0; i < fieldID.length; i++) {
				tmp = (String) value.get(fieldID[i]);
				if (tmp == null)
					tmp = "";
				request.setString(fieldID[i], tmp);
			}
			TradePack[] tradePacks = new TradePack[] { new TradePack(
					request.getData()) };
			sendRequest(new Request(tradePacks, 21000,screenId), 3);return ;}
		if (2 == TradeLogin.sCurrLoginType) {
			DataHolder request = TradeHelper.getDataHolder("12136")
					.setString("1212", "1")
					.setString("1208", "");
			String tmp;
			for (int i = 0; i < fieldID.length; i++) {
				tmp = this.holder.getString(selection, fieldID[i]);
				if (tmp == null)
					tmp = "";
				request.setString(fieldID[i], tmp);
			}
			TradePack[] tradePacks = new TradePack[] { new TradePack(
					request.getData()) };
			sendRequest(new Request(tradePacks, 21000,screenId), 3);return ;}

	}
	
	

	/**
	 * 2 fetches the previous 10 rows (floored at 0) only when beginID is not 0. 3 fetches the next
	 * 10 after getEndId when the table reports more rows. super.sendTable always runs.
	 */
	public void sendTable(int tableNo) {
		if (tableNo == 2) {
			if (beginID != 0) {
				delAutoRequest(autoRequest);
				int offset=10;
				number = 10;
				beginID = mTableLayout.getBeginId() - offset > 0 ? mTableLayout
						.getBeginId()
						- offset
						: 0;
				sendCancel();
			}
		} else if (tableNo == 3) {
			if (mTableLayout.getData() != null) {
				if (mTableLayout.hasMoreInfo()) {
					delAutoRequest(autoRequest);
					beginID = mTableLayout.getEndId() + 1;
					number = 10;
					sendCancel();
				}
			}
		}
		super.sendTable(tableNo);
	}
	public void setBeginID(int beginID) {
		this.beginID = beginID;
	}
	public void setTitle() {
		setTitle("委托撤单");
	}
	/**
	 * Fills colors cell by cell from TradeHelper.getCellColor. colors must be sized count ×
	 * headers.length beforehand.
	 */
	protected void setValue(DataHolder dh) {
		for (int i = 0; i < count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++) {
				if (j == 1) {
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
			else
			{
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}
	}
	/**
	 * Always redraws. After a successful cancel it clears the table and reloads from row 0, then
	 * clears the flag so the reload happens only once per cancel.
	 */
	public void update() {
		if (mTableLayout != null) {
			mTableLayout.postInvalidate();
		}
		if (boolcancel) {
			resetTableLayout();
			sendCancel();
			boolcancel = false;
		}
	}

}
