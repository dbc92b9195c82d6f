/*
 * Sends command 12300 for screen 3167 each time the screen resumes and shows the returned rows in
 * a TableLayoutTrade. httpCompleted fills the table using the header and field-key lists, or shows
 * a notice dialog when the reply holds no rows. goToMinute goes through isConfirm, which packs
 * nine values of the selected row into a Bundle and switches to MoneySetting.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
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
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.util.Hashtable;

public class MoneyInfo extends WindowsManager
{
	private TableLayoutTrade mTableLayout;
	private int number = Globe.Table_Number;
	private int beginID = 0;//记录分页时当前显示第一项在列表中的id
	private int totalNumber;//记录列表中总共有多少项
	private int oldId = 0;//记录上一次发送的id
	private int totalPage;
	private int curPage;
	private byte turn = 1;
	
	/**
	 * Column titles and the matching reply keys, taken from login when present; fields is indexed
	 * by the same column positions as headers.
	 */
	private String[] headers = TradeLogin.Headers12301 == null ? new String[]{"签署日期","签署时间","客户号"} : TradeLogin.Headers12301;
	private String[] fields = TradeLogin.fields12301 == null ? new String[]{"1573","1574","1016"} : TradeLogin.fields12301;
	protected DataHolder holder;
	protected boolean showHeader = true;
    protected int count = 0;
    protected int startIndex = 0;
    protected int totalCount = 0;
    public String[][] data = null;
    public int[][] colors = null;
    private boolean boolcancel = false;
    private int lastSelIndex = -1;
	private void initTable(){
    	mTableLayout = (TableLayoutTrade)findViewById(R.id.canceltable_framelayout);
    	mTableLayout.setHeaders(headers);
    	mTableLayout.setCanClick(null);
    	mTableLayout.setStockName(headers[0]);
    	mTableLayout.setRect(Globe.recTable);
        mTableLayout.setHasTwoRow(false);
        // Rows per request: the table height divided by the font height plus 15 pixels.
        number = Globe.recTable.getHeight() / (Globe.gameFontHeight + 15);
    }
	
	@Override
	public void clean() {}

	@Override
	public void destroy() {}
	
	@Override
	public void goToMinute() {
		isConfirm();
    }

	private void showNoSignedTip() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The OK button and cancelling the dialog each get a listener built with this activity.
		builder.setMessage("该现金产品账号未签约或已解约，目前不允许做留存金额设置。").setPositiveButton("确定", 
				new MoneyInfoFinishClickListener(this))
					.setOnCancelListener(new MoneyInfoFinishCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

    /**
     * 执行http连接返回数据
     */
	@Override
	public void httpCompleted(Response response) {
		TradePack[] tmpPacks = response.getTradePack();
		// Replies with this id are ignored.
		if (response.getTradeRequestId() == -1369) {
			return;
		}
		
		if (tmpPacks == null) {
			Toast toast=Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
        	toast.show();
			return;
		}
		
		// Only id 2, the one send12300 uses, is parsed.
		if(response.getTradeRequestId() == 2){
			DataHolder dataHolder = DataHolder.getFrom(tmpPacks[0].getData());
			if(!dataHolder.isOK()){
				Toast toast=Toast.makeText(this, dataHolder.getMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
	        	toast.show();
				return;
			}
			this.count = dataHolder.getRowCount();
			
			// With no rows, the notice dialog replaces the table and nothing else is updated.
			if(count == 0){
				showNoSignedTip();
				return;
			}else{
				if (count > 0) {
					this.data = new String[count][headers.length];
					this.colors = new int[count][headers.length];
					totalCount = dataHolder.getInt("1289");
					
					for (int row = 0; row < count; row++) {
						for (int col = 0; col < headers.length; col++) {
							data[row][col] = dataHolder.getString(row, fields[col]);
						}
					}
					
					this.holder = dataHolder;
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
				// The page count rounds up, e.g. 23 records with number 10 gives 3 pages, and it
				// is never below 1.
				totalPage = totalNumber / number;
				if(totalNumber % number != 0){
					totalPage++;
				}
				curPage = beginID == 0 ? 1 : beginID / number + 1;
				if (totalPage == 0) {
					totalPage = 1;
				}
				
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
			}
		}
	}
	
	@Override
	public void httpException(Exception e) {}

	@Override
	public void init() {
		// screenId must be set before the first request, because send12300 passes it into the
		// Request.
		screenId = 3167;
		setContentView(R.layout.money_info_layout);
		setTradeTitle("留存金额设置");
		initTable();
	}

	public void isConfirm() {
		// Returns without acting until rows have loaded and a valid row is selected.
		if (totalCount == 0) {
			return;
		}
		int cursel = mTableLayout.getSelection();
		int cnum = mTableLayout.getDataLen();
		if (cursel < 0 || cursel >= cnum)
			return;
		Hashtable h = mTableLayout.getRowTradeData();
		String[] s = new String[9];

		// Reads nine reply keys from the selected row's map into matching slots of s, using "-"
		// when a key is missing; MoneySetting receives them in this order under "data".
		String[] tag = new String[] { "1042", "1800", "1090", "1115", "2002", "1025", "1598", "1091", "1737" };
		for (int i = 0; i < tag.length; i++) {
			s[i] = (String) h.get(tag[i]);
			if (s[i] == null) {
				s[i] = "-";
			}
		}
		Bundle bundle = new Bundle();
		bundle.putStringArray("data", s);
		changeTo(MoneySetting.class, bundle);
		// finish ends this activity once the switch has been requested.
		finish();
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {}

	@Override
	public void onOptionMenuSelect(int itemId){}

	@Override
	public void onResume() {
		super.onResume();
		// A new request goes out on every resume, so the list reloads whenever the screen comes
		// back to the front.
		send12300();
	}

	/**
	 * 根据发出的commid和action发送请求
	 */
	public void send12300() {
		// Only paging values are sent: beginID under 1206 and number under 1277.
		DataHolder dataHolder = TradeHelper.getDataHolder("12300").setInt("1206", beginID).setInt("1277", number);

		TradePack[] tradePacks = new TradePack[1];
		TradePack tradePack = new TradePack(dataHolder.getData());
		tradePacks[0] = tradePack;
		Request request = new Request(tradePacks, 21000,
				screenId);
		sendRequest(request, 2);
	}
	
	@Override
    public void sendTable(int turnState){
    	// Paging back sets beginID to ten rows before the table's first row, clamped at 0, and
    	// sends only if beginID was not already 0; paging forward starts after the last loaded row
    	// and runs only when more rows remain.
    	if(turnState == 2){
    		if(beginID != 0){
    			this.delAutoRequest(autoRequest);
    			this.number = 10;
    			beginID = mTableLayout.getBeginId() - number > 0 ? mTableLayout.getBeginId() - number : 0;
    			send12300();
    		}
    	}else if(turnState == 3){
    		if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
				this.delAutoRequest(autoRequest);
				this.beginID = mTableLayout.getEndId() + 1;
				this.number = 10;
				send12300();
    		}
    	}
    	super.sendTable(turnState);
    }
	
	public void setBeginID(int beginID) {
        this.beginID = beginID;
    }
	
	/**
	 * colors must already be allocated for count rows, as httpCompleted does before calling this.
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
		if (mTableLayout != null) {
			mTableLayout.postInvalidate();
		}
    }
}
