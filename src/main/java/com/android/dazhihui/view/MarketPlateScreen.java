/*
 * Shows a paged, sortable table of Shanghai/Shenzhen sector indexes, filled from request 2984 and
 * answered in httpCompleted. init finds the views, resets the table and sends the first page;
 * sendTable pages backward or forward ten rows at a time, and seqTable flips the sort direction
 * and reloads from the start. new_beginID is the offset of the pending request and old_beginID the
 * last one applied; httpCompleted compares them to decide between replacing and appending rows and
 * whether to scroll. After each response setAutoRefresh registers a request covering the visible
 * rows, and goToMinute opens the chosen sector from the "code#timestamp" value stored in column 3.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.TableLayout_Module;
import com.obravan.dazhihui.R;

import java.util.Vector;

/**
 * 沪深市场板块指数的表格界面
 */
public class MarketPlateScreen extends WindowsManager implements OnChildClickedListener, TitleCreator{
	private String[] codes = null;
	private CustomHeader mTitle;
	private int requestType = 0x1f9;
	private int requestID;
	private int seqID = 1;
	/**
	 * Sort direction, always 0 or 1, written into every 2984 request and passed to the table.
	 */
	private byte turn =(byte)0;
	/**
	 * Rows to request: Globe.Table_Number_ after a reset or re-sort, 10 while paging.
	 */
	private int number = Globe.Table_Number_;
	private MarketVo mMarketVo;
	private TableLayout_Module mTableLayout;
	private int totalNumber;
	/**
	 * Offset of the request in flight; httpCompleted compares it with old_beginID and then copies
	 * it there.
	 */
	private int new_beginID = 0;
	private int old_beginID = 0;
	/**
	 * Set as each request's pipe index so that httpCompleted can drop responses whose pipe index
	 * differs.
	 */
	private int hasCode;
	private View view;
	String[] headers;
	
	@Override
	public void init() {
		hasCode = hashCode();
		screenId=5202;
		setContentView(R.layout.plate_table_layout);
		setFatherLayout(findViewById(R.id.marker_plate_father_layout));
		findByID();
		initData();
	}

	@Override
	public void update() {
		if(mTableLayout!=null)
			mTableLayout.invalidate();
	}

	@Override
	public void httpCompleted(Response response) {
		try{
			byte[] buffer = response.getData(2984);
			int loadCode = response.getPipeIndex();
			if(buffer==null || loadCode!=hasCode){
				return;
			}
			StructResponse sr = new StructResponse(buffer);
			totalNumber = sr.readShort();
			int number = sr.readShort();
			String[][] data = new String[number][headers.length];
			String dataCodes[] = new String[number];
			codes=dataCodes;
			int color[][] = new int[number][headers.length];
			int last = number-1;
			// More rows remain when this page ends before the total, e.g. begin 40 + 10 rows <
			// total 60 gives true.
			if(number+new_beginID<totalNumber){	
				mTableLayout.setMoreInfo(true);
			}else{
				mTableLayout.setMoreInfo(false);
			}
			mTableLayout.setAllLength(totalNumber);
			// The loop counts down, but the index last-i runs up, so rows are stored in read
			// order: with 3 rows, i=2,1,0 fills rows 0,1,2.
			for(int i = last;i>=0;i--){
				String code = sr.readString();
				dataCodes[0+Math.abs(i-last)]=code;
				data[0+Math.abs(i-last)][0]= sr.readString();
				color[0+Math.abs(i-last)][0] = 0xffff9c00;
				// Every field is read in wire order even when unused, because skipping one would
				// shift all later reads.
				sr.readByte();//type	
				sr.readInt();//nowPrice;
				int rate = sr.readInt();//rate;
				int timestamp = sr.readShort();//timestamp				
				sr.readString();//code				
				String no = sr.readString();
				int showcount = sr.readByte();
				int close = sr.readInt();	//close		
				int rize = sr.readInt();//涨跌
				
				data[0+Math.abs(i-last)][1] = Drawer.formatRate(rate);
				color[0+Math.abs(i-last)][1] = Drawer.getColor(rate);
				// Column 2 packs three '#'-separated values: the no string, the close price
				// formatted with showcount, and the change rate.
				StringBuilder sb = new StringBuilder(String.valueOf(no));
				sb.append("#").append(Drawer.formatPrice(close,showcount)).append("#").append(Drawer.formatRate(rize));
				data[0+Math.abs(i-last)][2] = sb.toString();
				color[0+Math.abs(i-last)][2] = 0xffffffff;
				// Column 3 holds "code#timestamp", which goToMinute splits to open the sector.
				StringBuilder sb2 = new StringBuilder(String.valueOf(code));
				sb2.append("#").append(timestamp);
				data[0+Math.abs(i-last)][3] = sb2.toString();
				color[0+Math.abs(i-last)][3] = 0xff00ffff;
			}
			mTableLayout.setSendId(new_beginID);
			// Flag 0 only when the offset is unchanged and the table already has rows, as in an
			// in-place refresh; otherwise 1.
			int flag = 1;
			if(new_beginID == old_beginID){
				if(mTableLayout.getDataLen()>0){
					flag = 0;
				}
			}
			mTableLayout.setData(flag, data, color);
			mTableLayout.forceSend(false);
			setAutoRefresh();
			// After a page load the view shifts one item; a forward page shifts it only once 50 or
			// more rows are held.
			if(new_beginID != old_beginID){
				if(new_beginID>old_beginID){
					if(mTableLayout.getDataLen()>=50)
						mTableLayout.moveUpOneItem();
				}else
					mTableLayout.moveDownOneItem();
			}
			old_beginID = new_beginID;
		}catch(Exception _ex){
			// On a parse failure the offset rolls back so the next page request starts from the
			// last applied position.
			new_beginID = old_beginID;
			mTableLayout.forceSend(false);
			_ex.printStackTrace();
		}
	}

	@Override
	public void httpException(Exception e) {
		
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
		
	}

	@Override
	public void onOptionMenuSelect(int id) {
			
	}

	@Override
	public void destroy() {
			
	}

	@Override
	public void clean() {
		
	}
	
	private void findByID(){	
		headers = getResources().getStringArray(R.array.module_table_header);
		mTableLayout = (TableLayout_Module)findViewById(R.id.marker_plate_tableLayout);
		mTitle = (CustomHeader) findViewById(R.id.marker_plate_table_upbar);
	}
	
	private void initData(){
		mTableLayout.setItemNum(4);
		boolean params[] = {false,true,false};
		mTableLayout.setCanClick(params);
		mTitle.create(this, this);
		initTable();
		// The counters and table state are cleared before the first request, so that request goes
		// out with offset 0.
		resetTable();
		send2984Request(true);
		Functions.statisticsUserAction("", 1051);
	}
	
	private void initTable(){
		mTableLayout.setHeaders(headers);
		mTableLayout.setHeadColum(2);
		mTableLayout.init();
		mTableLayout.addLoadItem();
		mTableLayout.setModule(true);
	}
	
	private void refresh(){
		int beginId = mTableLayout.getBeginId();
		int dataLen = mTableLayout.getDataLen();
		int currentShowBeginId = mTableLayout.getCurrentShowBeginId();
		// With more than 50 rows held, only 50 are refreshed, starting 20 above the visible top: a
		// top of 35 gives begin 15; a top below 20 keeps getBeginId.
		if(dataLen>50){
			beginId = currentShowBeginId>=20?currentShowBeginId-20:beginId;
			dataLen = 50;
		}
		mTableLayout.setRefreshBeginId(beginId);
		send2984Refresh(beginId,dataLen,true);
	}
	
	@Override
	public boolean OnChildClick(View v) {
		// Header tags: 0 closes the screen, 2 refreshes, 3 opens search; other tags are ignored
		// but still reported handled.
		switch ((Integer) v.getTag()) {
		case 0:
			finish();
			break;
		case 2:
			refresh();
			break;
		case 3:
			changeTo(SearchStockScreen.class);
			break;
		default:
			break;
		}
		return true;
		
	}

	@Override
	public void goToMinute() {
		Vector<String> vector = mTableLayout.getCode();
		if(vector==null)
			return;
		int selection = mTableLayout.getSelection();
		int size = vector.size();
		if(selection<size && selection>=0){
			String code = vector.elementAt(selection);
			String []_p = code.split("#");
			// Needs the '#' written in httpCompleted; the timestamp goes into the MarketVo passed
			// on with the code.
			int timeStamp = Integer.parseInt(_p[1]);
			MarketVo vo = new MarketVo("市场板块", false, false, timeStamp);
			Bundle bunde = new Bundle();
			bunde.putString("code", _p[0]);
			bunde.putParcelable("market_vo", vo);
			changeTo(MarketSubPlateScreen.class, bunde);
		}
	}
	
	@Override
	public void getTitle(CustomHeader title) {
		this.mTitle = title;
	}
	
	@Override
	public void dismissNetLoadingDialog() {
		if (mTitle != null)
			mTitle.hideProgress();
	}
	
	@Override
	public void showNetLoadingDialog() {
		if (mTitle != null)
			mTitle.showProgress();
	}
	
	private void resetTable(){
		seqID = 1;
		turn = (byte)0;
		new_beginID = 0;
		old_beginID = 0;
		number = Globe.Table_Number_;
		mTableLayout.removeData();
		mTableLayout.revertAllPosition();
		mTableLayout.setStockName("板块");
		mTableLayout.setHeadColum(1);
	}
	
	@Override
	public void seqTable(int colomn) {
		// A re-sort flips the direction, drops all rows and reloads from offset 0.
		this.turn=turn==(byte)0?(byte)1:(byte)0;
		new_beginID = 0;
		old_beginID = 0;
		number = Globe.Table_Number_;
		mTableLayout.revertYPosition();
		mTableLayout.removeData();
		mTableLayout.setTurn(turn);
		send2984Request(true);
	}
	
	@Override
	public void sendTable(final int msg) {
		// msg 2 pages back 10 rows, clamped at 0: begin 25 gives 15, begin 5 gives 0; nothing is
		// sent when already at 0.
		if(msg==2){
			if(new_beginID==0)
				return;
			number = 10;
			new_beginID = mTableLayout.getBeginId()-number>0?mTableLayout.getBeginId()-number:0;
			send2984Request(false);
		}else if(msg==3){
			if(mTableLayout.getData()==null)
				return;
			if(mTableLayout.hasMoreInfo()){
				new_beginID = mTableLayout.getEndId()+1;
				number = 10;
				send2984Request(false);
			}
		}
	}
	
	private void send2984Refresh(int beginId,int number,boolean lock){
		// Unlike send2984Request, this replaces the stored auto request with the one it sends.
		delAutoRequest(autoRequest);
		mTableLayout.setTurn(turn);
		StructRequest sr = new StructRequest(2984);
		// Body layout shared by all three builders: byte 1, direction, byte 0, begin offset as a
		// short, row count as a short.
		sr.writeByte(1);
		sr.writeByte(turn);
		sr.writeByte(0);
		sr.writeShort(beginId);
		sr.writeShort(number);
		
		Request request = new Request(sr,getScreenId());
		request.setPipeIndex(hasCode);
		sendRequest(request,lock);
		autoRequest = request;
		setAutoRequest(autoRequest);	
		sr.close();
	}
	
	private void send2984Request(boolean lock){
		mTableLayout.setTurn(turn);
		StructRequest sr = new StructRequest(2984);
		sr.writeByte(1);
		sr.writeByte(turn);
		sr.writeByte(0);
		sr.writeShort(new_beginID);
		sr.writeShort(number);
		
		Request request = new Request(sr,getScreenId());
		request.setPipeIndex(hasCode);
		sendRequest(request,lock);	
		sr.close();
	}
	
	/**
	 * Builds the refresh request with the same 50-row window as refresh, but only registers it as
	 * the auto request without sending it.
	 */
	private void setAutoRefresh(){
		delAutoRequest(autoRequest);
		int beginId = mTableLayout.getBeginId();
		int dataLen = mTableLayout.getDataLen();
		int currentShowBeginId = mTableLayout.getCurrentShowBeginId();
		if(dataLen>50){
			beginId = currentShowBeginId>=20?currentShowBeginId-20:beginId;
			dataLen = 50;
		}
		mTableLayout.setRefreshBeginId(beginId);
		mTableLayout.setTurn(turn);
		StructRequest sr = new StructRequest(2984);
		sr.writeByte(1);
		sr.writeByte(turn);
		sr.writeByte(0);
		sr.writeShort(beginId);
		sr.writeShort(dataLen);
		
		Request request = new Request(sr,getScreenId());
		request.setPipeIndex(hasCode);
		autoRequest = request;
		setAutoRequest(autoRequest);
		sr.close();
	}
	
	@Override
	public void createTitleObj(Context context, TitleObjects title) {
		title.style = 8744;
		title.mTitle = context.getString(R.string.market_hushen);
		// Header clicks are routed to OnChildClick through this screen as listener.
		title.mListener = this;
	}
	
}
