/*
 * Shows a sortable, paged table of futures quotes for one market. init loads the layout and
 * header, setData picks the request id and titles from the market_vo extra, and sendFutureTable
 * asks the server (request 2938) for a window of rows by sort column, direction, start position
 * and count. httpCompleted decodes each row into fourteen display columns with colors, hands them
 * to the table, then registers an auto-refresh request for that window. Paging (sendTable),
 * sorting (seqTable) and the refresh button rewrite the shared turn, seqID, new_beginID,
 * old_beginID and number fields before sending, and httpCompleted compares new_beginID with
 * old_beginID to decide whether to scroll.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.PopupListAdpater;
import com.android.dazhihui.model.MarketManager;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.TableLayout_Market;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 期货
 */
public class FuturesActivity extends WindowsManager implements CustomHeader.OnChildClickedListener, CustomHeader.TitleCreator{
	//行情数据列表
	private TableLayout_Market mTableLayout;
	//表格名称
	String tableName;
	/**
	 * Per-column click flags passed to the table; the instance initializer below marks only column
	 * 2.
	 */
	boolean[] canClick=new boolean[13];
	private String[] codes = null;
	private String titleName = null;
	//子菜单标题
	String[] titleNames;
	/**
	 * Market ids of the submenu entries, parallel to titleNames.
	 */
	int[] ids;
	private boolean isFuture = true;
	private CustomHeader mTitle = null;
	{
		canClick[2]=true;
	}
	/**
	 * Headers and the table must be set up before any request, because httpCompleted sizes each
	 * row by headers.length; without a market_vo extra the table stays empty and nothing is sent.
	 */
	private void initFutures(){
		Bundle bunde = getIntent().getExtras();
		
    	headers = getResources().getStringArray(R.array.future_table_header);
    	mTableLayout=(TableLayout_Market)this.findViewById(R.id.table_tableLayout);
    	initTable();
    	MarketVo fv = bunde.getParcelable("market_vo");
    	if(fv==null){
    		return;
    	}else{
    		this.setData();
    		this.resetTable();
    		this.sendFutureTable(true);
    	}
	}
	
	private void initTable(){
    	mTableLayout.setHeaders(headers);
    	mTableLayout.setCanClick(canClick);
    	mTableLayout.setHeadColum(1);
    	mTableLayout.setScroll(false);
    	mTableLayout.setItemNum(5);

    	mTableLayout.init();
    	mTableLayout.addLoadItem();
    }
	
	/**
	 * Re-requests the rows around the current view. With more than 50 rows loaded it caps the
	 * request at 50, starting 20 rows above the first shown row: 80 rows loaded and row 70 shown
	 * gives begin 50, length 50; with fewer than 20 rows above, the table's begin id is kept.
	 */
	private void refresh(){
		int beginId = mTableLayout.getBeginId();
		int len = mTableLayout.getDataLen();
		int currentSh = mTableLayout.getCurrentShowBeginId();
		if(len > 50){
			beginId = currentSh < 20 ? beginId : currentSh-20;
			len = 50;
		}
		mTableLayout.setRefreshBeginId(beginId);
		this.sendFutureByRefresh(beginId,len,true);
	}
	
	/**
	 * 定义初始排序
	 */

	private int seqID = 0;
	private byte turn = 1;
	private int number = Globe.Table_Number_;
	private int new_beginID = 0;
	private int old_beginID = 0;
	/**
	 * Returns sort and paging to their defaults and clears the table. tableName must already be
	 * set by setData; a name longer than four characters keeps its first four plus three dots.
	 */
	final void resetTable()
	{
		seqID = 0;
		turn = 1;
		new_beginID = 0;
		old_beginID = 0;
		number = Globe.Table_Number_;
		mTableLayout.setTurn(turn);
		
		if(tableName.length() > 4){
    		tableName = tableName.substring(0,4);
    		tableName = tableName + "...";
    	}
		
		mTableLayout.removeData();
    	mTableLayout.revertAllPosition();
    	
    	mTableLayout.setStockName(tableName);
	}
	
	int requestID = 0;
	/**
	 * Sends a one-off refresh for the given window and keeps it as autoRequest after dropping the
	 * previous auto request.
	 */
	private void sendFutureByRefresh(int begin, int number, boolean dialog){
		delAutoRequest(autoRequest);
		mTableLayout.setTurn(turn);

		StructRequest request = new StructRequest(2938);
		// A negative business id goes out as its low 16 bits, e.g. -1 becomes 65535; the pipe
		// index keeps the raw id, which httpCompleted compares against.
		int tempId = this.requestID < 0 ? this.requestID&0xffff : this.requestID;
		request.writeShort(tempId);//业务id
		request.writeByte(turn);//排序方向
		request.writeByte(seqID);//排序列号
		request.writeShort(begin);//sBegin_Pos开始位置
		request.writeShort(number);//sNumber一页请求多少条数据
		
		Request req = new Request(request,this.getScreenId());
		req.setPipeIndex(this.requestID);
		this.sendRequest(req,dialog);
		autoRequest = req;
		
		request.close();
	}
	
	/**
	 * Requests number rows from new_beginID under the current sort; callers set those fields
	 * first. Unlike the refresh path it leaves autoRequest alone.
	 */
	final void sendFutureTable(boolean dialog){//发送数据请求
		StructRequest request = new StructRequest(2938);
		int tempId = this.requestID < 0 ? this.requestID&0xffff : this.requestID;
		request.writeShort(tempId);//业务id
		request.writeByte(turn);//排序方向
		request.writeByte(seqID);//排序列号
		request.writeShort(new_beginID);//sBegin_Pos开始位置
		request.writeShort(number);//sNumber一页请求多少条数据
		
		Request req = new Request(request,this.getScreenId());
		req.setPipeIndex(this.requestID);

		this.sendRequest(req,dialog);
		request.close();
	}
	
	/**
	 * Registers the periodic request for the same window refresh() would use; httpCompleted calls
	 * this after each good response, so the auto request follows paging and sorting.
	 */
	private void setAutoRefresh(){
		delAutoRequest(autoRequest);
		int beginId = mTableLayout.getBeginId();
		int len = mTableLayout.getDataLen();
		int currentSh = mTableLayout.getCurrentShowBeginId();
		if(len > 50){
			beginId = currentSh < 20 ? beginId : currentSh-20;
			len = 50;
		}
		mTableLayout.setRefreshBeginId(beginId);
		mTableLayout.setTurn(turn);

		StructRequest request = new StructRequest(2938);
		int tempId = this.requestID < 0 ? this.requestID&0xffff : this.requestID;
		request.writeShort(tempId);//业务id
		request.writeByte(turn);//排序方向
		request.writeByte(seqID);//排序列号
		request.writeShort(beginId);//sBegin_Pos开始位置
		request.writeShort(len);//sNumber一页请求多少条数据
		
		Request req = new Request(request,this.getScreenId());
		req.setPipeIndex(this.requestID);		
		autoRequest = req;
		this.setAutoRequest(autoRequest);
		request.close();
	}
	
	/**
	 * 获取传入参数
	 */
    private void setData(){
    	// A menu market with children starts on its first child's table; otherwise the market
    	// itself is requested. Type 7 or 8 marks a futures market.
    	Intent intent = this.getIntent();
    	Bundle bundle = intent.getExtras();
    	MarketVo mv = bundle.getParcelable("market_vo");

    	if(mv!=null){
    		titleName = null;
        	titleNames = null;
        	ids = null;
        	requestID = 0;
        	ArrayList<MarketVo> vos = null;
        	// Only menu markets look up children; otherwise vos stays null and the else branch
        	// below runs.
        	if(mv.isMenu())
        		vos = MarketManager.get().getChildList(mv.getName());
        
        		if(vos!=null&&vos.size()!=0){
        			titleNames = new String[vos.size()];
        			ids = new int[vos.size()];
        			for(int i=0;i<vos.size();i++)
        			{
        				titleNames[i]=vos.get(i).getName();
        				ids[i] = vos.get(i).getId();
        				
            		}    		

        			titleName = mv.getName();
        			tableName = titleNames[0];
        			requestID = ids[0];
        			//判断是否为期货
        			if(vos.get(0).getType()==7||vos.get(0).getType()==8){
        				this.isFuture = true;
        			}else{
        				this.isFuture = false;
        			}
        			
        		}else{//无子菜单项
        			titleName = mv.getName();
        			requestID = mv.getId();
        			tableName = titleName;
        			//判断是否为期货
        			if(mv.getType()==7||mv.getType()==8){
        				this.isFuture = true;
        			}else{
        				this.isFuture = false;
        			}
        		}
    	}
    }

	@Override
	public boolean OnChildClick(View v) {
		// Header buttons are told apart by tag: 0 closes the screen, 2 refreshes, 3 opens stock
		// search; other tags do nothing, and the click is always reported handled.
		int id = (Integer)v.getTag();
		switch(id){
		case 0:
			finish();
			break;
		case 2:
			this.refresh();
			break;
		case 3:
			Intent intent=new Intent(this, SearchStockScreen.class);
			this.startActivity(intent);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void clean() {
		
	}

	/**
	 * A submenu with one entry equal to the title, or with none, is dropped and only the title is
	 * shown; otherwise the header gets a popup list of the child markets whose picks go to
	 * FuturesItemClickListener.
	 */
	@Override
	public void createTitleObj(Context context, TitleObjects objs) {
		//只有一项且与标题相同时，取消子菜单
		if(titleNames!=null&&titleNames.length==1&&titleNames[0].equals(titleName))
			titleNames = null;
		if(titleNames!=null&&titleNames.length==0)
			titleNames = null;
		//是否加载子菜单
		if(titleNames==null){
			objs.style = 8744;
			objs.mTitle = titleName;
			objs.isTitleChangedAuto = false;
		}else{
			objs.style = 8776;
			objs.mTitle = titleName;
			objs.isTitleChangedAuto = false;
			objs.mPopListAdapter = new PopupListAdpater(context,ids,titleNames);
			objs.mListListener = new FuturesItemClickListener(this);
		}
	}

	@Override
	public void destroy() {
		
	}

	/**
	 * Loading feedback is the header's progress view; before mTitle is set, this and
	 * showNetLoadingDialog do nothing.
	 */
	@Override
	public void dismissNetLoadingDialog() {
		if(mTitle!=null)mTitle.hideProgress();
	}

	@Override
	public void getTitle(CustomHeader header) {
		
	}

	@Override
	public void goToMinute() {
		// Globe.stockVos is rebuilt from every loaded row (name from column 0, code from the
		// table) so the minute chart can step through the table; it gives up if the selection is
		// out of range or names and codes differ in count.
		Vector<String> codes = mTableLayout.getCode();
		if(codes!=null){
			int selection = mTableLayout.getSelection();
			int size = codes.size();
			if(selection <0 || selection >=size){
				return;
			}
			Vector<String[]> datas = mTableLayout.getData();
			if (datas.size() != size)
				return;
			Globe.stockVos.clear();
			for (int i = 0; i < size; i++) {
				String name = datas.get(i)[0];
				String code = codes.get(i);
				Globe.stockVos.add(new StockVo(name,code,7,false));
			}
			Globe.stockCodeArrayIndex=selection;
			Bundle bunde2 = new Bundle();
			bunde2.putParcelable("stock_vo", Globe.stockVos.get(selection));
			Intent intent = new Intent();
			intent.putExtras(bunde2);
			intent.setClass(this, MinuteScreen.class);
			this.startActivity(intent);
		}
	}

	@Override
	public void httpCompleted(Response response) {
		try{

			byte[] data = response.getData(2938);
	    	// Responses whose pipe index differs from the current requestID are dropped.
	    	if(data==null||this.requestID!=response.getPipeIndex())return;
		
	    	StructResponse c = new StructResponse(data);

	    	int count = c.readShort();//总个数
	    	
			int row = c.readShort();//实际行数
			String value[][] = new String[row][headers.length];
			//显示颜色
			int colors[][] = new int[row][headers.length];
	    	// From here row is the last index; since Math.abs(i - row) runs 0..row as i counts
	    	// down, rows are stored in read order.
	    	row = row - 1;
	    	
			// More rows exist when this window ends before count: begin 0, 50 rows, count 120
			// gives 50 < 120.
			if(row + 1 + this.new_beginID < count)
				this.mTableLayout.setMoreInfo(true);
			else
				this.mTableLayout.setMoreInfo(false);
	    	this.mTableLayout.setAllLength(count);
			this.codes = new String[row+1];
			for (int i = row; i >= 0; i--) {
				int index = 0;

				codes[Math.abs(i - row) + 0] = c.readString();
				value[Math.abs(i - row) + 0][index] = c.readString();
				colors[Math.abs(i - row) + 0][index] = -25600;
				index++;
				
				int digit = 2;
				int now = 0;
				int pre_close = 0;
				int volume = 0;
				int high = 0;
				int low = 0;
				int avg = 0;
				int open = 0;
				//涨跌比较基准
				int base = 0;
				int inHand = 0;
				int ycc = 0;
				int pre_settle = 0;
				// Record order: digits, an unused short, now, pre_close, volume, high, low, avg,
				// an unused int, open, base, inHand, ycc. A short read zeroes the row with two
				// digits instead of failing the whole response.
				try{
					digit = c.readByte();
					c.readShort();
					now = c.readInt();
					pre_close = c.readInt();
					volume = c.readInt();
					high = c.readInt();
					low = c.readInt();
					avg = c.readInt();
					c.readInt();
					open = c.readInt();
					base = c.readInt();
					inHand = c.readInt();
					ycc = c.readInt();
					pre_settle = base;
				}catch(Exception e){
					//读取失败时全部置零
					base = 0;
					ycc = 0;
					inHand = 0;
					open = 0;
					avg = 0;
					low = 0;
					high = 0;
					volume = 0;
					now = 0;
					digit = 2;
					pre_close = 0;
				}

				// With pre_settle zero, price change and color are measured against pre_close.
				if (pre_settle == 0){
					base = pre_close;
				}

				value[Math.abs(i - row) + 0][index] = Drawer.formatPrice(now, digit);
				colors[Math.abs(i - row) + 0][index] = Drawer.getColor(now,
						base);
				index++;

				value[Math.abs(i - row) + 0][index] = Drawer.formatRate4(
						now, base);
				// Rate and delta reuse the price column's color so the three agree.
				colors[Math.abs(i - row) + 0][index] = colors[Math.abs(i - row) + 0][index - 1];
				index++;

				value[Math.abs(i - row) + 0][index] = Drawer.formatDelta(
						now, base,digit);
				colors[Math.abs(i - row) + 0][index] = colors[Math.abs(i - row) + 0][index - 2];
				index++;

				// Shows inHand minus ycc with no decimals.
				value[Math.abs(i - row) + 0][index] = 
						Drawer.format(inHand - ycc, 0);
				colors[Math.abs(i - row) + 0][index] = -1;//白色				
				index++;

				value[Math.abs(i - row) + 0][index] = Functions
						.formatNumString(Drawer.parseLong(volume));
				colors[Math.abs(i - row) + 0][index] = -16711681;
				index++;

				value[Math.abs(i - row) + 0][index] = Functions
				.formatNumString(String.valueOf(inHand));
				colors[Math.abs(i - row) + 0][index] = -256;
				index++;
				
				value[Math.abs(i - row) + 0][index] = Drawer.formatPrice(open, digit);
				colors[Math.abs(i - row) + 0][index] = Drawer.getColor(open ,base);
				index++;

				value[Math.abs(i - row) + 0][index] = Drawer.formatPrice(pre_settle,digit);
				colors[Math.abs(i - row) + 0][index] = Drawer.getColor(pre_settle,base);
				index++;

				value[Math.abs(i - row) + 0][index] = Drawer.formatPrice(avg, digit);
				colors[Math.abs(i - row) + 0][index] = -1;//白色
				index++;
				
				value[Math.abs(i - row) + 0][index] = Drawer.formatPrice(high, digit);
				colors[Math.abs(i - row) + 0][index] = Drawer.getColor(high,base);
				index++;

				value[Math.abs(i - row) + 0][index] = Drawer.formatPrice(low, digit);
				colors[Math.abs(i - row) + 0][index] = Drawer.getColor(low,base);
				index++;

				value[Math.abs(i - row) + 0][index] = Drawer.formatPrice(pre_close, digit);
				colors[Math.abs(i - row) + 0][index] = -1;//白色	
				index++;
				// 代码
				value[Math.abs(i - row) + 0][index] = codes[Math.abs(i - row) + 0];
				colors[Math.abs(i - row) + 0][index] = -256;
			}
			this.mTableLayout.setSendId(this.new_beginID);
			//通知滚动表格设置数据
			int turn =(this.new_beginID == this.old_beginID && this.mTableLayout.getDataLen() > 0)? 0 : 1;
			this.mTableLayout.setData(turn, value, colors);
			this.mTableLayout.forceSend(false);
			
			//自动刷新
			this.setAutoRefresh();
			//翻页动作
			if(this.new_beginID != this.old_beginID){
		    	if(this.new_beginID > this.old_beginID){//向下
		    		if(this.mTableLayout.getDataLen() >= 50)
		    			this.mTableLayout.moveUpOneItem();
		    	}else{
		    		this.mTableLayout.moveDownOneItem();
		    	}
			}
			this.old_beginID = this.new_beginID;
		}catch(Exception e){
			// On any failure the page position rolls back, so the next paging request starts from
			// the last good window.
			this.new_beginID = this.old_beginID;
			this.mTableLayout.forceSend(false);
			e.printStackTrace();
		}
	}

	@Override
	public void httpException(Exception e) {
		
	}

	@Override
	public void init() {
		// The layout and header must exist before initFutures looks up the table, and
		// mTitle.create runs last so titleName and titleNames are filled before the header is
		// built with this activity as its TitleCreator.
		screenId=21010;
		this.setContentView(R.layout.tablelayout_activity);
		this.mTitle=(CustomHeader) this.findViewById(R.id.tablelayout_title);
		this.mTitle.setOnHeaderButtonClickListener(this);
		//初始化期货
		this.initFutures();
		mTitle.create(this, this);
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
		
	}

	@Override
	public void onOptionMenuSelect(int id) {
		
	}

	String[] headers;
	@Override
	public void sendTable(int tag) {
		// Tag 2 pages up by 10 rows ending at the current first row, clamped at 0: begin 25 gives
		// 15, begin 8 gives 0; nothing is sent when already at the start.
		if(tag==2){
			if(this.new_beginID != 0)
			{
				this.number = 10;
				this.new_beginID = this.mTableLayout.getBeginId() - this.number>0?(this.mTableLayout.getBeginId() - this.number):0;
				this.sendFutureTable(false);
				
			}
		}else if(tag==3){
			if(this.mTableLayout.getData() != null )
			{
				if(this.mTableLayout.hasMoreInfo()){
					this.new_beginID = this.mTableLayout.getEndId() + 1;
					this.number = 10;
					this.sendFutureTable(false);
				}
			}
		}
	}

	@Override
	public void seqTable(int index) {
		Functions.Log("seqtable id = "+index);
		// Header index 1 sorts by server column 4 and index 2 by column 1; any other index falls
		// back to column 0.
		int currId = 0;
		switch(index){
		case 1:
			currId = 4;
			break;
		case 2:
			currId = 1;
			break;
		case 3:
			currId = 0;
			break;
		case 4:
			currId = 0;
			break;
		case 5:
			currId = 0;
			break;
		case 6:
			currId = 0;
			break;
		case 7:
			currId = 0;
			break;
		case 8:
			currId = 0;
			break;
		case 9:
			currId = 0;
			break;
		case 10:
			currId = 0;
			break;
		default:
			currId = 0;
			break;
		}
		
		//相同排序类型使用不同的方向标志位
		if(currId != this.seqID){
			this.turn = 0;
		}else{
			this.turn = (this.turn == (byte)0) ? (byte)1 : (byte)0;
		}
		this.seqID = currId;	
		
		//默认的从头开始
		this.new_beginID = 0;
		this.old_beginID = 0;
		this.number = Globe.Table_Number_;
		this.mTableLayout.removeData();//重新填充数据
    	this.mTableLayout.revertAllPosition();//重新将位置变为初始状态
    	this.mTableLayout.setTurn(this.turn);
    	
    	this.sendFutureTable(true);
	}

	@Override
	public void showNetLoadingDialog() {
		if(mTitle!=null)mTitle.showProgress();
	}

	@Override
	public void update() {
		
	}
}
