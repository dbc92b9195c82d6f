/*
 * Shows a quote table for the single MarketVo passed in the launching Intent, using structured
 * requests of type 2938. initDZDZ reads the item, configures the TableLayout_Market, resets paging
 * and sort state, and sends the first page. httpCompleted decodes each reply into parallel text
 * and color grids, hands them to the table, and re-arms a periodic auto request that covers the
 * visible window. Paging (sendTable), sorting (seqTable) and manual refresh share the fields
 * seqID, turn, new_beginID, old_beginID and number, which every request writes in the same order.
 * requestID links requests to replies, and a reply is used only when its pipe index matches.
 * Choosing a row copies the whole page into Globe.stockVos and opens MinuteScreen.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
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
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.TableLayout_Market;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Table screen that receives header button clicks, builds its own title, and answers the table's
 * paging, sorting and row-selection callbacks.
 */
public class DZDZActivity extends WindowsManager implements OnChildClickedListener,TitleCreator{

	/**
	 * 表格基类
	 */
	private TableLayout_Market mTableLayout;
	/**
	 * 表头
	 */
	String[] headers;
	/**
	 * 是否可点击排序
	 */
	boolean[] canClick = new boolean[]{false,false,true,false,false,false,false,false,false,false,false,false,false};
	/**
	 * 股票代码
	 */
	private String[] codes = null;
	/**
	 * 排序编号
	 */
	private int seqID = 0;
	/**
	 * 排序方式
	 */
	private byte turn = 1;
	/**
	 * 每次请求的个数
	 */
	private int number = Globe.Table_Number_;
	/**
	 * 本次请求的开始ID
	 */
	private int new_beginID = 0;
	/**
	 * 上次请求的开始ID，用来刷新
	 */
	private int old_beginID = 0;
	/**
	 * 标题
	 */
	private String titleName = null;
	/**
	 * 标题名称
	 */
	private String []titleNames = null;
	/**
	 * 标题ID
	 */
	private int []ids = null;
	/**
	 * 请求的品种ID
	 */
	private int requestID;
	
	/**
	 * Set by setFutureType from the current item's type code.
	 */
	private boolean isFuture = true;
	
	private CustomHeader mTitle = null;
	/**
	 * 存放品种的容器，方便切换
	 */
	private ArrayList<MarketVo> list = new ArrayList<MarketVo>();
	/**
	 * titleNames数组的索引号，方便切换
	 */
	private int index = 0;
	/**
	 * 初始化数据
	 */
	private void initData(){
		// Reads the item through getExtras(), so the Intent must carry extras. resetTable later
		// indexes titleNames, so a market_vo entry is expected here.
		MarketVo vo = (MarketVo)getIntent().getExtras().getParcelable("market_vo");
		titleName = null;
		titleNames = null;
		ids = null;
		requestID = 0;
		index = 0;
		if(vo!=null){
			this.titleName = vo.getName();
			list.clear();
			// list always holds just this one item, so index stays 0 and titleNames and ids each
			// have length 1.
			list.add(vo);
			index = 0;
			titleNames = new String[list.size()];;
			ids = new int[list.size()];;
			for(int i=0;i<list.size();i++){
				titleNames[i] = list.get(i).getName();
				ids[i] = list.get(i).getId();
			}
		}
	}
	/**
	 * 初始化表格
	 */
	private void initTable(){
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(canClick);
		mTableLayout.setHeadColum(1);
		mTableLayout.setScroll(false);
		mTableLayout.setItemNum(5);
		/**
		 * 初始化表格
		 */
		mTableLayout.init();
		/**
		 * 添加加载项
		 */
		mTableLayout.addLoadItem();
	}
	/**
	 * 刷新表格
	 */
	private void refresh(){
		// The refresh window is at most 50 rows. For example, with 80 rows loaded and the visible
		// top at 35, it starts at 15 and covers 50 rows. With the visible top at 10, it keeps the
		// table's begin id.
		int refreshBeginId = mTableLayout.getBeginId();
		int refreshEndId = mTableLayout.getDataLen();
		int beginId = mTableLayout.getCurrentShowBeginId();
		/**
		 * 刷新时，只请求50数据
		 */
		if(refreshEndId>50){
			refreshBeginId = beginId>=20?beginId-20:refreshBeginId;
			refreshEndId = 50;
		}
		mTableLayout.setRefreshBeginId(refreshBeginId);
		// refreshEndId is passed as the row count, not as an end index.
		sendFutureTableByRefresh(refreshBeginId,refreshEndId,true);
	}
	/**
	 * 重置表格
	 */
	private void resetTable(){
		seqID = 0;
		turn = 1;
		new_beginID = 0;
		old_beginID = 0;
		number = Globe.Table_Number_;
		// The local variable shadows the titleName field, so only the table label is shortened.
		// For example, a six-character name becomes its first four characters plus "..".
		String titleName = titleNames[index];
		//标题的长度如果大于四个字，则只获取前四个字+点点点
		if(titleName.length()>4){
			String temp = titleName.substring(0,4);
			titleName = temp+"..";
		}
		/**
		 * 尾部清空
		 */
		mTableLayout.removeData();
		mTableLayout.revertAllPosition();
		mTableLayout.setStockName(titleName);
		//判断是否是期货的品种
		setFutureType(list.get(index).getType());
	}
	/**
	 * 
	 * 发送table表格
	 */
	private void sendFutureTable(boolean showProgress) {
		// Keeps requestID in the field so that httpCompleted can discard replies for any other
		// item. A menu item requests its first child from MarketManager instead.
		StructRequest mRequest = new StructRequest(2938);
		requestID = list.get(index).getId();
		if (list.get(index).isMenu()) {
			ArrayList<MarketVo> child = MarketManager.get().getChildList(
					list.get(index).getName());
			if (child.size() > 0) {
				requestID = child.get(0).getId();
			}
		}
		// For example, -2 becomes 65534. Because requestID itself is masked, the pipe index set
		// below uses the same masked value.
		if(requestID<0){
			//负数ID只保留低16位
			requestID &= 0xFFFF;
		}
		// The order (id, turn, seqID, begin, count) must match the other two senders and the reply
		// layout.
		mRequest.writeShort(requestID);
		mRequest.writeByte(turn);
		mRequest.writeByte(seqID);
		mRequest.writeShort(new_beginID);
		mRequest.writeShort(number);
		Request request = new Request(mRequest,getScreenId());
		request.setPipeIndex(requestID);
		sendRequest(request, showProgress);
		mRequest.close();
	}
	/**
	 * 请求数据，用于刷新
	 * 
	 * @param beginId
	 * @param count
	 */
	private void sendFutureTableByRefresh(int beginId, int count,
			boolean showProgress) {
		// Cancels the pending auto request. It then sends this request immediately and also
		// registers the same request as the new periodic one.
		delAutoRequest(autoRequest);
		StructRequest mRequest = new StructRequest(2938);

		int index = 0;
		// The local index shadows the field of the same name and only masks the id for writing.
		// The pipe index uses requestID as stored.
		index = requestID;
		if(index<0){
			index &= 0xFFFF;
		}
		mRequest.writeShort(index);
		mRequest.writeByte(turn);
		mRequest.writeByte(seqID);
		mRequest.writeShort(beginId);
		mRequest.writeShort(count);
		
		Request request = new Request(mRequest,getScreenId());
		request.setPipeIndex(requestID);
		sendRequest(request, showProgress);
		autoRequest = request;
		setAutoRequest(autoRequest);
		
		mRequest.close();
	}
	/**
	 * 设置定时器，取秒刷新表格数据
	 */
	private void setAutoRefresh(){
		// Uses the same 50-row window rule as refresh(), but only registers the request for
		// periodic sending and sends nothing now.
		delAutoRequest(autoRequest);
		int refreshBeginId = mTableLayout.getBeginId();
		int refreshEndId = mTableLayout.getDataLen();
		int beginId = mTableLayout.getCurrentShowBeginId();
		/**
		 * 刷新时，只请求50数据
		 */
		if(refreshEndId>50){
			refreshBeginId = beginId>=20?beginId-20:refreshBeginId;
			refreshEndId = 50;
		}
		mTableLayout.setRefreshBeginId(refreshBeginId);
		StructRequest mRequest = new StructRequest(2938);
		
		int index = 0;
		index = requestID;
		if(index<0){
			index &= 0xFFFF;
		}
		mRequest.writeShort(index);
		mRequest.writeByte(turn);
		mRequest.writeByte(seqID);
		mRequest.writeShort(refreshBeginId);
		mRequest.writeShort(refreshEndId);
		
		Request request = new Request(mRequest,getScreenId());
		request.setPipeIndex(requestID);
		autoRequest = request;
		setAutoRequest(autoRequest);
		mRequest.close();
	}
	/**
	 * 判断是否期货品种
	 */
	private void setFutureType(int type){
		// Type codes 7, 8 and 127 count as futures. Every other type does not.
		if(type == 7 || type ==8 || type ==127){
			isFuture = true;
		}else{
			isFuture = false;
		}
	}
	@Override
	public void init() {
		// screenId must be set before any request is built, because each Request takes
		// getScreenId().
		screenId = 21011;
		setContentView(R.layout.tablelayout_activity);
		mTitle = (CustomHeader)findViewById(R.id.tablelayout_title);
		mTitle.setOnHeaderButtonClickListener(this);
		initDZDZ();
	}
	/**
	 * 自定义初始化方法，其他类可以调用
	 */
	public void initDZDZ(){
		// Headers must be loaded before initTable. initData must run before resetTable, which
		// reads titleNames and list at index.
		headers = getResources().getStringArray(R.array.future_table_header);
		mTableLayout = (TableLayout_Market)findViewById(R.id.table_tableLayout);
		initData();
		initTable();
		resetTable();
		sendFutureTable(true);
		//此句话不能乱动，
		mTitle.create(this, this);
	}

	@Override
	public void createTitleObj(Context context, TitleObjects titleObjects) {
		// Also overwrites the titleName field with the string resource, replacing the item name
		// set in initData.
		titleObjects.style = 8744;
		titleName = context.getResources().getString(R.string.dzdz);
		titleObjects.mTitle = titleName;
		titleObjects.isTitleChangedAuto = false;
	}

	@Override
	public boolean OnChildClick(View v) {
		// The header buttons carry integer tags: 0 closes the screen, 2 refreshes the table, and 3
		// opens stock search.
		int id = (Integer) v.getTag();
		switch (id) {
		case 0:
			finish();
			break;
		case 2:
			refresh();
			break;
		case 3:
			Intent intent = new Intent(this,SearchStockScreen.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		return true;
	}
	
	public void tempResetTable(){
		resetTable();
	}
	@Override
	public void update() {
		
	}

	@Override
	public void destroy() {
		
	}

	@Override
	public void sendTable(int id) {
		// id 2 pages backwards by 10 rows, clamped at 0. For example, a begin id of 25 gives 15,
		// and 6 gives 0. Nothing is sent when the table is already at the start.
		if(id==2){
			if(new_beginID!=0){
				number = 10;
				new_beginID = mTableLayout.getBeginId() - number>0?mTableLayout.getBeginId()-number:0;
				sendFutureTable(false);
			}
		}else if(id==3){
			// id 3 fetches the 10 rows after the current end id, but only when the last reply
			// reported more rows.
			if(mTableLayout.getData()!=null){
				if(mTableLayout.hasMoreInfo()){
					new_beginID = mTableLayout.getEndId()+1;
					number = 10;
					sendFutureTable(false);
				}
			}
		}
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int id) {
		
	}

	@Override
	public void seqTable(int type) {
		// Sort type 1 maps to seqID 4, type 2 maps to 1, and anything else maps to 0.
		Functions.Log("seqtable id = "+type);
		int temp = 0;
		switch (type) {
		case 1:
			temp = 4;
			break;
		case 2:
			temp = 1;
			break;
		default:
			temp = 0; 
			break;
		}
		// A newly chosen column starts with turn 0. Choosing the same column again flips turn
		// between 0 and 1.
		if(temp!=seqID){
			turn = 0;
		}else{
			turn = (turn==0?(byte)1:(byte)0);
		}
		seqID = temp;
		// A new sort restarts paging from row 0 with the default page size and clears the loaded
		// rows.
		new_beginID = 0;
		old_beginID = 0;
		number = Globe.Table_Number_;
		/**
		 * 尾部数据清空
		 */
		mTableLayout.revertYPosition();
		mTableLayout.removeData();
		mTableLayout.setTurn(turn);
		sendFutureTable(true);
	}
	
	@Override
	public void httpCompleted(Response response) {
		try {
			final byte[] bytes = response.getData(2938);
			if (bytes != null) {
				// Drops replies for an item other than the one last requested.
				if(requestID == response.getPipeIndex()){
					int total;
					StructResponse mResponse = new StructResponse(bytes);
					// Reply layout: total row count, the number of rows in this reply, and then
					// one fixed-layout record per row.
					total = mResponse.readShort();
					int mNumber = mResponse.readShort();
					String[][] data = new String[mNumber][headers.length];
					codes = new String[mNumber];
					int[][] _colors = new int[mNumber][headers.length];
					int loop = mNumber - 1;
					//是否需要添加加载项
					if(mNumber+new_beginID<total){
						mTableLayout.setMoreInfo(true);
					}else{
						mTableLayout.setMoreInfo(false);
					}
					mTableLayout.setAllLength(total);
					// i counts down, but Math.abs(i - loop) runs from 0 up to loop, so rows keep
					// their arrival order.
					for (int i = loop; i >= 0; i--) {
						codes[Math.abs(i - loop) + 0] = mResponse.readString();
						// When the table label has that prefix, the "YT" prefix is stripped from
						// codes. goToMinute adds it back.
						if(mTableLayout.getStockName()!=null&&mTableLayout.getStockName().startsWith("大圆银泰")&&codes[Math.abs(i - loop) + 0].startsWith("YT")){
							codes[Math.abs(i - loop) + 0] = codes[Math.abs(i - loop) + 0].substring(2,codes[Math.abs(i - loop) + 0].length());
						}
						data[Math.abs(i - loop) + 0][0] = mResponse.readString();
						_colors[Math.abs(i - loop) + 0][0] = -25600;
						// Every field is read in sequence, including the two discarded values, so
						// the next row stays aligned.
						int decPrecise = mResponse.readByte();
						mResponse.readShort();
						int Now = mResponse.readInt();
						int Close = mResponse.readInt();
						int Volume = mResponse.readInt();
						int HighLimited = mResponse.readInt();
						int LowLimited = mResponse.readInt();
						int Buy = mResponse.readInt();
						mResponse.readInt();
						int Open = mResponse.readInt();
						int Settlement = mResponse.readInt();
						int openTotal = mResponse.readInt();
						int preOpenTotal = mResponse.readInt();
						//结算价为0时以昨收作为涨跌比较基准
						int baseColorPrice = Settlement == 0 ? Close : Settlement;
						// Columns 0 through 13 are written, so the header array must have at least
						// 14 entries to size these grids.
						data[Math.abs(i - loop) + 0][1] = Drawer.formatPrice(Now,
								decPrecise);
						_colors[Math.abs(i - loop) + 0][1] = Drawer.getColor(Now,
								baseColorPrice);
						data[Math.abs(i - loop) + 0][2] = Drawer.formatRate4(
								Now, baseColorPrice);
						_colors[Math.abs(i - loop) + 0][2] = _colors[Math.abs(i
								- loop)
								+ 0][1];
						data[Math.abs(i - loop) + 0][3] = Drawer.formatDelta(Now,
								baseColorPrice, decPrecise);
						_colors[Math.abs(i - loop) + 0][3] = _colors[Math.abs(i
								- loop)
								+ 0][1];
						// This column shows the change in open interest from the previous value.
						data[Math.abs(i - loop) + 0][4] = Drawer.format(openTotal - preOpenTotal, 0);
						_colors[Math.abs(i - loop) + 0][4] = -1;
						data[Math.abs(i - loop) + 0][5] = Functions.formatNumString(Drawer.parseLong(Volume));
						_colors[Math.abs(i - loop) + 0][5] = -16711681;
						data[Math.abs(i - loop) + 0][6] = Functions.formatNumString(String.valueOf(openTotal));//持仓量
						_colors[Math.abs(i - loop) + 0][6] = -256;
						data[Math.abs(i - loop) + 0][7] = Drawer.formatPrice(Open,
								decPrecise);
						_colors[Math.abs(i - loop) + 0][7] = Drawer.getColor(Open,
								baseColorPrice);
						data[Math.abs(i - loop) + 0][8] = Drawer.formatPrice(Settlement,//结算价
								decPrecise);
						_colors[Math.abs(i - loop) + 0][8] = Drawer.getColor(
								Settlement, baseColorPrice);
						data[Math.abs(i - loop) + 0][9] = Drawer.formatPrice(
								Buy, decPrecise);
						_colors[Math.abs(i - loop) + 0][9] = -1;
						data[Math.abs(i - loop) + 0][10] = Drawer.formatPrice(
								HighLimited, decPrecise);
						_colors[Math.abs(i - loop) + 0][10] = Drawer.getColor(
								HighLimited, baseColorPrice);
						data[Math.abs(i - loop) + 0][11] = Drawer.formatPrice(
								LowLimited, decPrecise);
						_colors[Math.abs(i - loop) + 0][11] = Drawer.getColor(
								LowLimited, baseColorPrice);
						data[Math.abs(i - loop) + 0][12] = Drawer.formatPrice(
								Close, decPrecise);
						_colors[Math.abs(i - loop) + 0][12] = -1;
						data[Math.abs(i - loop) + 0][13] = codes[Math.abs(i - loop)
								+ 0];
						_colors[Math.abs(i - loop) + 0][13] = -256;
					}
					mTableLayout.setSendId(new_beginID);
					// Type 1 is used unless the begin id is unchanged and the table already holds
					// rows, in which case type 0 is used.
					int type = 1;
					if(new_beginID==old_beginID){
						//是穿梭还是发送
						if(mTableLayout.getDataLen()>0){
							type = 0;
						}
					}
					mTableLayout.setData(type, data,_colors);
					mTableLayout.forceSend(false);
					//表格刷新，重起发送请求定时器
					setAutoRefresh();
					// After a page move, the selection is nudged: forward with at least 50 rows
					// moves up one item, and backward moves down one item.
					if(new_beginID!=old_beginID){
						if(new_beginID>old_beginID){
							if(mTableLayout.getDataLen()>=50){
								mTableLayout.moveUpOneItem();
							}
						}else{
							mTableLayout.moveDownOneItem();
						}
					}
					old_beginID = new_beginID;
				}
			}
		} catch (Exception e) {
			// On any decode failure, restores the last good begin id so the next page request
			// repeats from there.
			new_beginID = old_beginID;
			mTableLayout.forceSend(false);
			e.printStackTrace();
		}
	}

	@Override
	public void httpException(Exception e) {
		
	}

	@Override
	public void showNetLoadingDialog() {
		if(mTitle!=null)
			mTitle.showProgress();
	}
	@Override
	public void dismissNetLoadingDialog() {
		if(mTitle!=null)
			mTitle.hideProgress();
	}
	@Override
	public void clean() {
		
	}
	@Override
	public void getTitle(CustomHeader header) {
		
	}
	@Override
	public void goToMinute() {
		// Leaves without doing anything if there are no codes, the selection is out of range, or
		// the rows and codes differ in count.
		Vector<String> tempCodes = mTableLayout.getCode();
		if(tempCodes==null){
			return;
		}
		int position = mTableLayout.getSelection();
		int count = tempCodes.size();
		if(position<0||position>=count){
			return;
		}
		Vector<String[]> data = mTableLayout.getData();
		if(data.size()!=count){
			return;
		}
		Globe.stockVos.clear();
		// Codes were stripped of "YT" on decode, so it is put back for that prefix. Every entry is
		// created with type 7.
		boolean isYT = mTableLayout.getStockName().startsWith("大圆银泰");
		for(int i =0;i<count;i++){
			Globe.stockVos.add(new StockVo(data.get(i)[0],isYT?"YT"+tempCodes.get(i):tempCodes.get(i), 7, false));
		}
		// The selected index is stored so the minute screen can step through the copied list.
		Globe.stockCodeArrayIndex = position;
		Bundle mBundle = new Bundle();
		mBundle.putParcelable("stock_vo",Globe.stockVos.get(position));
		Intent mIntent = new Intent();
		mIntent.putExtras(mBundle);
		mIntent.setClass(this,MinuteScreen.class);
		startActivity(mIntent);
	}

}
