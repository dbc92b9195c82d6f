/*
 * Shows a paged, date-ranged table of trade account records whose query depends on screenId.
 * initViews picks the header and field-key lists, and initTable binds them to the TableLayoutTrade
 * view. sendTable calls one of seven senders, which put sdate, edate, beginID and number into a
 * DataHolder request sent with id 2. httpCompleted takes the reply, fills the data grid column by
 * column from the field keys, hands it to the table, and updates the page counters and the title.
 * sendTable(int) moves beginID back or forward before sending the request again.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.widget.Toast;

import com.android.dazhihui.DateActivity;
import com.android.dazhihui.Globe;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

public class MoneyCheckTable extends DateActivity
{
	private TableLayoutTrade mTableLayout;
	/**
	 * Rows asked for per request; initTable replaces it with how many rows fit the table
	 * rectangle, and sendTable(int) sets it to 10 whenever it pages.
	 */
	private int number = Globe.Table_Number;
	private int beginID = 0;//记录分页时当前显示第一项在列表中的id
	private int totalNumber;//记录列表中总共有多少项
	private int oldId = 0;//记录上一次发送的id
	private int totalPage;
	private int curPage;
	
	/**
	 * Column titles, with fields holding the reply key read for each column; both are indexed by
	 * the same column position, so fields needs at least as many entries as headers. The arrays
	 * loaded at login are used when present, else these defaults, and initViews may replace both
	 * for other screens.
	 */
	String[] headers = TradeLogin.Headers11165 == null ? new String[]{"成交日期","成交时间","业务名称","币种名称","发生金额","资金余额","证券代码","证券名称","成交价格","成交数量","成交金额","手续费","印花税","过户费","其它费"} : TradeLogin.Headers11165;
	String[] fields = TradeLogin.fields11165 == null ? new String[]{"1045","1046","1083","1311","1080","1077","1036","1037","1048","1047","1049","1076","1070","1067","1345"} : TradeLogin.fields11165;
	protected DataHolder holder;
	protected boolean showHeader = true;
    protected int count = 0;
    protected int startIndex = 0;
    protected int totalCount = 0;
    public String[][] data = null;
    public int[][] colors = null;
    private byte turn = 1;
    /**
     * Must run after headers is final, because the table takes the headers and uses headers[0] as
     * its name column.
     */
    private void initTable(){
    	mTableLayout = (TableLayoutTrade)findViewById(R.id.stockregionlist_framelayout);
    	mTableLayout.setHeaders(headers);
    	mTableLayout.setCanClick(null);
    	mTableLayout.setStockName(headers[0]);
    	mTableLayout.setRect(Globe.recTable);
        mTableLayout.setHasTwoRow(false);
        // Row capacity is the table height divided by one row height of font plus 15 pixels, e.g.
        // a 600-pixel rectangle with a 25-pixel font gives 600 / 40 = 15 rows.
        number = Globe.recTable.getHeight() / (Globe.gameFontHeight + 15);
    }
	
	@Override
	public void clean() {}

	@Override
	public void destroy() {}
	
	@Override
	public void goToMinute() {
    	// Nothing to show until a reply with rows has set totalCount.
    	if(totalCount == 0) {
    		return;
    	}
    	int cursel = mTableLayout.getSelection();
    	int cnum = mTableLayout.getDataLen();
    	// Skips when no row is selected or the selection lies past the loaded rows.
    	if(cursel <0 || cursel >= cnum)
    		return;
    	String[] s = mTableLayout.getRowTradeData_TableData();
	    
	    StringBuffer sb = new StringBuffer();
	    // Builds one "header: value" line per column, using "-" for missing values; the row array
	    // needs at least headers.length entries.
	    for (int i = 0; i < headers.length; i ++) {
	    	String tmp = s[i];
	    	if(tmp == null){
	    		tmp = "-";
	    	}
	    	sb.append("\n").append(headers[i]).append(": ").append(tmp);
	    }
	    Util.createAlertDialog(this, "信息", sb.toString(), "确定", null, null, null).show();
    }

    /**
     * 执行http连接返回数据
     */
	@Override
	public void httpCompleted(Response response) {
		TradePack[] tmpPacks = response.getTradePack();
		// Replies with this request id are ignored entirely.
		if (response.getTradeRequestId() == -1369) {
			return;
		}
		
		if (tmpPacks == null) {
			Toast toast=Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
        	toast.show();
			return;
		}
		
		// Every sender in this class passes id 2 to sendRequest, so only table replies reach the
		// parsing below.
		if(response.getTradeRequestId() == 2){
			if(tmpPacks == null){
				Toast toast=Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
	        	toast.show();
				return;
			}
			DataHolder dataHolder = DataHolder.getFrom(tmpPacks[0].getData());
			// A failed reply shows its own message and leaves the table unchanged.
			if(!dataHolder.isOK()){
				Toast toast=Toast.makeText(this, dataHolder.getMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
	        	toast.show();
				return;
			}
			this.count = dataHolder.getRowCount();
			this.data = new String[this.count][this.headers.length];
			this.colors = new int[this.count][this.headers.length];
			
			// An empty result shows the no-records text and returns before the page counters and
			// title are touched.
			if(count == 0){
				mTableLayout.setNoDataText("-无记录-");
				mTableLayout.postInvalidate();
				return;
			}
			
			if (count > 0) {
				// totalCount comes from the 1289 field of the reply, which is used as the size of
				// the whole result rather than of this page.
				totalCount = dataHolder.getInt("1289");
				this.data = new String[count][headers.length];
				
				for (int row = 0; row < count; row++) {
					for (int col = 0; col < headers.length; col++) {
						// Each cell is read from the current row by the field key at the same
						// column position.
						data[row][col] = dataHolder.getString(row, fields[col]);
					}
				}

				this.holder = dataHolder;
				// setValue must follow the colors allocation above, because it writes count rows
				// into colors.
				setValue(dataHolder);
				mTableLayout.setAllLength(totalCount);
				mTableLayout.setSendId(beginID);
				mTableLayout.setFields(fields);
				mTableLayout.setData(1,data, colors);
				mTableLayout.addDataHolder(1, dataHolder);
			}

			mTableLayout.forceSend(false);
			mTableLayout.invalidate();
			
			totalNumber = totalCount;
			// The page count rounds up: with 23 records and number 10, 23 / 10 = 2, plus one for
			// the remainder 3, gives 3 pages.
			totalPage = totalNumber / number;
			if(totalNumber % number != 0){
				totalPage++;
			}
			// Page of the first shown row, e.g. beginID 20 with number 10 gives 20 / 10 + 1 = 3.
			curPage = beginID == 0 ? 1 : beginID / number + 1;
			if (totalPage == 0) {
				totalPage = 1;
			}
			
			// When beginID differs from the last start, the table moves one row in the paging
			// direction; paging forward does this only once the table holds 50 or more rows.
			if (beginID != oldId) {
				if (beginID > oldId) {
					if (mTableLayout.getDataLen() >= 50) {
						mTableLayout.moveUpOneItem();
					}
				} else {
					mTableLayout.moveDownOneItem();
				}
			}
			// Remembers this start so the next reply can tell which way paging went.
			oldId = beginID;
			// The title shows the page as curPage/totalPage, with a prefix chosen by screenId;
			// screens outside these ids keep their title.
			if(screenId == 3091 || screenId == 3094){
				super.setTitle("对账单"+curPage + "/" +totalPage);
			}else if(screenId == 3092 || screenId == 3093){
				super.setTitle("交割单"+curPage + "/" +totalPage);
			}else if(screenId == 3177){
				super.setTitle("历史委托"+curPage + "/" +totalPage);
			}else if(screenId == 3178){
				super.setTitle("历史成交"+curPage + "/" +totalPage);
			}else if(screenId == 3179){
				super.setTitle("交割单"+curPage + "/" +totalPage);
			}
		}
	}
	
	@Override
	public void httpException(Exception e) {}

	@Override
	public void initViews() {
		// Screens 3092 to 3094 and 3177 to 3179 swap in their own header and field lists, falling
		// back to one-column defaults when login supplied none; screen 3091 keeps the field
		// initializers.
		if(screenId == 3092){
			headers = TradeLogin.Headers11153 == null ? new String[]{"交收日期"} : TradeLogin.Headers11153;
			fields = TradeLogin.fields11153 == null ? new String[]{"1765"} : TradeLogin.fields11153;
		}else if(screenId == 3093){
			headers = TradeLogin.Headers12413 == null ? new String[]{"交收日期"} : TradeLogin.Headers12413;
			fields = TradeLogin.fields12413 == null ? new String[]{"1765"} : TradeLogin.fields12413;
		}else if(screenId == 3094){
			headers = TradeLogin.Headers12415 == null ? new String[]{"清算日期"} : TradeLogin.Headers12415;
			fields = TradeLogin.fields12415 == null ? new String[]{"1761"} : TradeLogin.fields12415;
		}else if(screenId == 3177){
			headers = TradeLogin.Headers12663 == null ? new String[]{""} : TradeLogin.Headers12663 ;
			fields = TradeLogin.fields12663 == null ? new String[]{""} : TradeLogin.fields12663 ;
		}else if(screenId == 3178){
			headers = TradeLogin.Headers12665 == null ? new String[]{""} : TradeLogin.Headers12665 ;
			fields = TradeLogin.fields12665 == null ? new String[]{""} : TradeLogin.fields12665 ;
		}else if(screenId == 3179){
			headers = TradeLogin.Headers12677 == null ? new String[]{""} : TradeLogin.Headers12677 ;
			fields = TradeLogin.fields12677 == null ? new String[]{""} : TradeLogin.fields12677 ;
		}
		// Runs after the swap so the table is built with the chosen columns.
		initTable();
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
		super.createMenu(R.menu.entrusttable_menu, menu);
	}

	@Override
	public void onOptionMenuSelect(int itemId){
		switch(itemId)
		{
			case R.id.tradetable_menuitem1:goToMinute();break;
		}
	}

	@Override
	public void resetBeginId() {
		// Clearing oldId too keeps the next reply from being treated as a page move.
		this.beginID = 0;
		this.oldId = 0;
	}
	
	/**
	 * 根据发出的commid和action发送请求
	 */
	@Override
	public void sendTable(){
		// Clears the shown rows before the new request so old rows are not mixed with the reply.
		mTableLayout.removeData();
		if(screenId == 3091){
			sendMoneyList();
		}else if(screenId == 3092){
			send11152();
		}else if(screenId == 3093){
			send12412();
		}else if(screenId == 3094){
			send12414();
		}else if(screenId == 3177){
			send12662();
		}else if(screenId == 3178){
			send12664();
		}else if(screenId == 3179){
			send12676();
		}
	}
	
	/**
	 * Every sender builds the same request: a DataHolder for its command code carrying sdate and
	 * edate under 1022 and 1023, beginID under 1206 and number under 1277. It is wrapped in a
	 * single TradePack and sent with id 2 so that httpCompleted parses it.
	 */
	public void sendMoneyList(){
		DataHolder dataHolder = TradeHelper.getDataHolder("11164")
		.setString("1022", sdate)
		.setString("1023", edate)
		.setInt("1028", 9)
		.setInt("1206", beginID)
		.setInt("1277", number);
		
		TradePack[] tradePacks = new TradePack[1];
		TradePack tradePack = new TradePack(dataHolder.getData());
		tradePacks[0] = tradePack;
		Request request = new Request(tradePacks,21000,screenId);
		sendRequest(request, 2);
	}
	
	public void send11152(){
		DataHolder dataHolder = TradeHelper.getDataHolder("11152")
		.setString("1022", sdate)
		.setString("1023", edate)
		.setInt("1028", 9)
		.setInt("1206", beginID)
		.setInt("1277", number);
		
		TradePack[] tradePacks = new TradePack[1];
		TradePack tradePack = new TradePack(dataHolder.getData());
		tradePacks[0] = tradePack;
		Request request = new Request(tradePacks,21000,screenId);
		sendRequest(request, 2);
	}
	
	public void send12412(){
		DataHolder dataHolder = TradeHelper.getDataHolder("12412")
		.setString("1022", sdate)
		.setString("1023", edate)
		.setInt("1028", 9)
		.setInt("1206", beginID)
		.setInt("1277", number);
		
		TradePack[] tradePacks = new TradePack[1];
		TradePack tradePack = new TradePack(dataHolder.getData());
		tradePacks[0] = tradePack;
		Request request = new Request(tradePacks,21000,screenId);
		sendRequest(request, 2);
	}
	
	public void send12414(){
		DataHolder dataHolder = TradeHelper.getDataHolder("12414")
		.setString("1022", sdate)
		.setString("1023", edate)
		.setInt("1028", 9)
		.setInt("1206", beginID)
		.setInt("1277", number);
		
		TradePack[] tradePacks = new TradePack[1];
		TradePack tradePack = new TradePack(dataHolder.getData());
		tradePacks[0] = tradePack;
		Request request = new Request(tradePacks,21000,screenId);
		sendRequest(request, 2);
	}
	
	public void send12662(){
		// Unlike the first four senders, the 12662, 12664 and 12676 requests carry 2315 set to "3"
		// and no 1028 value.
		DataHolder dataHolder = TradeHelper.getDataHolder("12662")
		.setString("1022", sdate)
		.setString("1023", edate)
		.setInt("1206", beginID)
		.setInt("1277", number)
		.setString("2315", "3");
		
		TradePack[] tradePacks = new TradePack[1];
		TradePack tradePack = new TradePack(dataHolder.getData());
		tradePacks[0] = tradePack;
		Request request = new Request(tradePacks,21000,screenId);
		sendRequest(request, 2);
	}
	
	public void send12664(){
		DataHolder dataHolder = TradeHelper.getDataHolder("12664")
		.setString("1022", sdate)
		.setString("1023", edate)
		.setInt("1206", beginID)
		.setInt("1277", number)
		.setString("2315", "3");
		
		TradePack[] tradePacks = new TradePack[1];
		TradePack tradePack = new TradePack(dataHolder.getData());
		tradePacks[0] = tradePack;
		Request request = new Request(tradePacks,21000,screenId);
		sendRequest(request, 2);
	}
	
	public void send12676(){
		DataHolder dataHolder = TradeHelper.getDataHolder("12676")
		.setString("1022", sdate)
		.setString("1023", edate)
		.setInt("1206", beginID)
		.setInt("1277", number)
		.setString("2315", "3");
		
		TradePack[] tradePacks = new TradePack[1];
		TradePack tradePack = new TradePack(dataHolder.getData());
		tradePacks[0] = tradePack;
		Request request = new Request(tradePacks,21000,screenId);
		sendRequest(request, 2);
	}
	
	@Override
    public void sendTable(int turnState){
    	// Paging back runs only when not already at the start; it removes the auto request and
    	// fetches the previous 10 rows.
    	if(turnState == 2){
    		if(beginID != 0){
    			this.delAutoRequest(autoRequest);
    			this.number = 10;
    			// The new start is ten rows before the table's first row, clamped at zero: a begin
    			// id of 25 gives 15, and 7 gives 0.
    			beginID = mTableLayout.getBeginId() - number > 0 ? mTableLayout.getBeginId() - number : 0;
    			
    			if(screenId == 3091){
    				sendMoneyList();
    			}else if(screenId == 3092){
    				send11152();
    			}else if(screenId == 3093){
    				send12412();
    			}else if(screenId == 3094){
    				send12414();
    			}else if(screenId == 3177){
    				send12662();
    			}else if(screenId == 3178){
    				send12664();
    			}else if(screenId == 3179){
    				send12676();
    			}
    		}
    	}else if(turnState == 3){
    		// Paging forward runs only when data is loaded and the table reports more rows; the
    		// next page starts right after the last loaded row.
    		if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
				this.delAutoRequest(autoRequest);
				this.beginID = mTableLayout.getEndId() + 1;
				this.number = 10;
				
				if(screenId == 3091){
    				sendMoneyList();
    			}else if(screenId == 3092){
    				send11152();
    			}else if(screenId == 3093){
    				send12412();
    			}else if(screenId == 3094){
    				send12414();
    			}else if(screenId == 3177){
    				send12662();
    			}else if(screenId == 3178){
    				send12664();
    			}else if(screenId == 3179){
    				send12676();
    			}
    		}
    	}
    	// The superclass handling runs for every turn state, after any request sent here.
    	super.sendTable(turnState);
    }
	
	public void setBeginID(int beginID) {
        this.beginID = beginID;
    }
	
	/**
	 * Fills colors from TradeHelper.getCellColor for each cell of the count rows; colors must
	 * already hold at least count rows of headers.length columns.
	 */
	protected void setValue(DataHolder dataHolder){
		for (int row = 0; row < count; row ++ ) {
			colors[row][0] = TradeHelper.getCellColor(row,0);
			for (int col = 1; col < headers.length; col ++ ) {
				colors[row][col] = TradeHelper.getCellColor(row,col);
			}					
		}
	}

	
	@Override
    public void update() {
		// mTableLayout stays null until initTable runs, hence the guard.
		if (mTableLayout != null) {
			mTableLayout.postInvalidate();
		}
    }
}
