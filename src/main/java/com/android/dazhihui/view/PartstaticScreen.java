/*
 * Shows a sortable, pageable table of per-stock statistics (rise speed, change, amplitude, flow
 * ratio, price) for one of several market lists chosen by screenId, and lets the user open a
 * stock's minute chart or jump to other screens. init finds the list index from screenId, lays out
 * the table and flipper bar, and calls sendPartList. httpCompleted parses each reply into the
 * table and calls setPartList to register the periodic refresh request. Request id 107 is the
 * watch-list path, split into two requests of at most 50 codes each that are told apart by pipe
 * index. Other ids page through server-sorted rows using new_beginID and number, while seqTable
 * and sendTable change the sort or the page and send again.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.ctrl.FlipperCtrl;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.ListMarketType;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.android.dazhihui.widget.TitleView;
import com.obravan.dazhihui.R;

import java.util.Vector;

public class PartstaticScreen extends WindowsManager {

		String []headers=null;
		private GridViewAdapter adapter=null;

		private int seqID=5;//上次排序ID
		private int requestType =0x0480;//请求类型
		private int requestType2 =0X0400;//screenId为20105时的请求类型
		private BottomButton button;//底部按钮
		private TaskBar mTaskBar;
		private TableLayout mTableLayout;
		private ListMarketType mListMarketType;
		private FlipperCtrl flipperCtrl;
		/**
		 * One flag per header column; column 0 (the name) is the only one that starts as not
		 * clickable.
		 */
		boolean[] canClick={false,true,true,true,true,true,true};
		/**
		 * Numeric sort key per row and column, filled alongside the display strings so seqTable
		 * can reorder rows without parsing text.
		 */
		private long[][] table_data = null;
		/**
		 * Stock codes in the same row order as table_data, swapped together with it when sorting.
		 */
		private String [] codes =  null;
		private int index = 0;
		/**
		 * Watch-list codes copied from Globe.vecFreeStock in init; on screen 20107 seqTable
		 * replaces them with the sorted order.
		 */
		private Vector<String> mStockList = new Vector<String>();
		private int totalNumber;
		/**
		 * Sort direction sent as a byte: 0 or 1, flipped when the same column is chosen twice.
		 */
		private byte turn;
		int keyCode;
		/**
		 * Row count asked for by the next sendPartList: Globe.Table_Number_ on a fresh load, 10
		 * when paging.
		 */
		private int number;
		private String[] mStockNames = null;
		private String[][] mStockData = null;
		private int[][] mStockColors = null;
		/**
		 * new_beginID is the first row of the request in flight; old_beginID is the first row of
		 * the data last shown. Comparing them tells a refresh from a page move.
		 */
		private int new_beginID = 0;
		private int old_beginID = 0;

	@Override
	public void BitmapInit() {

	}

	@Override
	public void RectangleInit() {
		// The task bar height is shared through Globe and computed only while it is still 0, so
		// later screens reuse it.
		if(Globe.sTaskHeight==0){//初始化发送按钮高度
			Globe.sTaskHeight=(int) ((Globe.rec_btn2.getHeight()*Globe.scale_deny)+4*Globe.scal);
		}
		// In portrait the table gives up height for the title, the bottom button, the task bar and
		// the flipper strip; in landscape only for the title and the strip, since button and task
		// bar are hidden there.
		if(orientation ==0){//竖屏
			Globe.recTable = new Rectangle(0,Globe.Title_H,Globe.fullScreenWidth,
					Globe.fullScreenHeight-Globe.arg2*30/100-Globe.BottomButton_H-Globe.sTaskHeight-Globe.Title_H);

		}else{//横屏
			Globe.recTable = new Rectangle(0,Globe.Title_H,Globe.fullScreenWidth,Globe.fullScreenHeight-Globe.arg2*30/100-Globe.Title_H);

		}
		// The flipper strip sits directly under the table and is 30% of Globe.arg2 tall; with arg2
		// = 200 it is 60 pixels.
		Globe.rec_FlipperCtrl = new Rectangle(0,Globe.recTable.getY()+Globe.recTable.getHeight(), Globe.fullScreenWidth,Globe.arg2*30/100);
		
	}

	@Override
	public void clean() {
		
	}

	@Override
	public void destroy() {
	}
	@Override
	public void doActionWidth(int actionWidth) {
		super.doActionWidth(actionWidth);
		// An action width of 1 triggers a single refresh through the superclass.
		if (actionWidth == 1) {
			this.sendFlashOnce();
		}
	}
	@Override
	public void goToMinute() {
		// Opens the minute chart for the selected row and hands over every code in the table, so
		// the chart screen can step through neighbours from Globe.stockCodeArrayIndex. Returns
		// silently when there are no codes or the selection is outside 0..size-1.
		int open_select =0;
		Vector<String> stockCode = mTableLayout.getCode();
		if(stockCode!=null)open_select=mTableLayout.getSelection();
		else return;
		int dataLen = stockCode.size();
		if(!(open_select>=0&&open_select<dataLen)) return;
		String code = stockCode.elementAt(open_select); 
		// The name is column 0 of the selected row's display data.
		String name = ((String[]) mTableLayout.getData().elementAt(open_select))[0];
		//单只股票分时图直接跳转
		Globe.stockCodeArrayIndex = open_select;
		Globe.stockCodeArray = new String[dataLen];
		for(int i=0;i<stockCode.size();i++){
			Globe.stockCodeArray[i] = stockCode.elementAt(i);
		}
		Bundle bl = new Bundle();
		bl.putString("code", code);
		bl.putString("name", name);
		changeTo(MinuteScreen.class,bl);
	}

	@Override
	public void httpCompleted(Response dataModle) {
		try {
			
			// Parses a table reply. The first branch handles watch-list replies (request id 107)
			// and fills shared arrays across two responses; the second handles every other list
			// and replaces the table with one page. Both read the same per-stock record: code,
			// name, decimal byte, a skipped byte, previous close, open, current price, three more
			// ints, then a short on screen 20105 or a suspension byte elsewhere, then four ints.
			byte[] tableData = dataModle.getData(2955);
			if(tableData!=null && mListMarketType.getRequestIds()[index] ==107){
			StructResponse sRes = new StructResponse(tableData);
			int responseType = sRes.readShort();
			sRes.readShort();
			if(responseType!=107){
				return;
			}
			// Any other pipe index leaves new_beginID at its previous value.
			int pipeIndex = dataModle.getPipeIndex();//1001为前50只自选股的返回，1002为第50只之后的返回
			if(pipeIndex == 1001){//第一次请求返回，需要填充真实的起始位置
				new_beginID = 0;
			}else if(pipeIndex == 1002){//第二次请求返回，需要填充真实的起始位置
				new_beginID = 50;
			}
			sRes.readShort();
			int number = sRes.readShort();
			// Clamps the count so the rows fit the arrays sized by Globe.MineStockSum; with a
			// start of 50, 30 rows returned and a sum of 70, only 20 are read.
			number=(new_beginID + number)>Globe.MineStockSum?(Globe.MineStockSum - new_beginID):number;
			// Arrays are allocated only on the first-half reply; the second-half reply writes rows
			// 50 onward into the same arrays, so it relies on the first having arrived.
			if(new_beginID == 0){
				mStockData = new String[ Globe.MineStockSum][ headers.length];
				table_data = new long[ Globe.MineStockSum][ headers.length];
				codes = new String[Globe.MineStockSum];
				mStockNames = new String[Globe.MineStockSum];
				mStockColors = new int[Globe.MineStockSum][ headers.length];
			}
			// Columns 0 to 7 are written, so the header array needs at least eight entries; a
			// shorter one throws and ends in the catch block below.
			for(int i=new_beginID;i<new_beginID+number;i++){
				codes[Math.abs(i-0)] = sRes.readString();
				mStockData[Math.abs(i-0)][0] = sRes.readString();
				mStockColors[Math.abs(i-0)][0] = 0xFFFF9C00;
				table_data[Math.abs(i-0)][0] = 0;
				int  decimal = sRes.readByte();
				sRes.readByte();
				int preClose = sRes.readInt();
				sRes.readInt();
				int nowPrice = sRes.readInt();
				sRes.readInt();
				sRes.readInt();
				sRes.readInt();
				if(screenId == 20105){
					sRes.readShort();
				}
				int stopFlag = 0;
				if(screenId != 20105){
					stopFlag = sRes.readByte();//停牌标志
				}
				int riseSpeed = sRes.readInt();//涨速
				int changeRate = sRes.readInt();//涨幅
				int amplitude = sRes.readInt();//振幅
				int flowRate = sRes.readInt();//流通比例
				// Adding 10000 and passing 10000 as the base lets the same rate helpers used for
				// price against previous close handle these raw change values.
				mStockData[Math.abs(i-0)][1] = Drawer.formatRate4(riseSpeed+10000,10000);
				mStockColors[Math.abs(i-0)][1] = Drawer.getColor(riseSpeed+10000, 10000);
				table_data[Math.abs(i-0)][1] = Drawer.getRate(riseSpeed+10000, 10000);
				mStockData[Math.abs(i-0)][2] = Drawer.formatRate4(changeRate+10000,10000);
				mStockColors[Math.abs(i-0)][2] = 0xFF00FFFF;
				// The leading "+" is dropped from the change and flow-ratio columns, which use a
				// fixed color instead of an up/down color.
				if(mStockData[Math.abs(i-0)][2].startsWith("+")){
					mStockData[Math.abs(i-0)][2] = mStockData[Math.abs(i-0)][2].substring(1);
				}
				table_data[Math.abs(i-0)][2] = Drawer.getRate(changeRate+10000, 10000);
				mStockData[Math.abs(i-0)][3] = Drawer.formatRate4(amplitude+10000,10000);
				mStockColors[Math.abs(i-0)][3] = Drawer.getColor(amplitude+10000, 10000);
				table_data[Math.abs(i-0)][3] = amplitude;
				mStockData[Math.abs(i-0)][4] = Drawer.formatRate4(flowRate+10000,10000);
				mStockColors[Math.abs(i-0)][4] = 0xFF00FFFF;
				if(mStockData[Math.abs(i-0)][4].startsWith("+")){
					mStockData[Math.abs(i-0)][4] = mStockData[Math.abs(i-0)][4].substring(1);
				}
				table_data[Math.abs(i-0)][4] = flowRate;
				mStockData[Math.abs(i-0)][5] = Drawer.formatPrice(nowPrice, decimal);
				mStockColors[Math.abs(i-0)][5] = Drawer.getColor(nowPrice, preClose);
				// The price sort key is computed against 10 to the power of the stock's decimal
				// count, so stocks with different decimal counts sort on the same scale.
				table_data[Math.abs(i-0)][5] = Drawer.getRate(nowPrice,(int)Math.pow(10.0, decimal));
				mStockData[Math.abs(i-0)][6] = Drawer.formatRate4(nowPrice,preClose);
				mStockColors[Math.abs(i-0)][6] = mStockColors[Math.abs(i-0)][5];
				table_data[Math.abs(i-0)][6] = Drawer.getRate(nowPrice,preClose);
				
				// A suspended stock keeps its row, but its name is drawn in a different color.
				if(stopFlag == 1){//处理停牌
					mStockColors[Math.abs(i-0)][0] = 0xFFFFFFFF;
				}
				mStockData[Math.abs(i-0)][7] = codes[Math.abs(i-0)];
				mStockColors[Math.abs(i-0)][7] = 0xFFFFFF00;
				table_data[Math.abs(i-0)][7] = 0;
			}
			//处理自选股是否需要再次发送请求
			if(new_beginID >0 || Globe.MineStockSum <=50){//自选股第二次请求或不超过50只，直接填充到列表中
				Functions.Log("tableCtrl set data");
				if(mStockData!=null)mTableLayout.setAllLength(mStockData.length);
				mTableLayout.setSendId(0);
				int type = 0;//0刷新 1新加载
				// An empty table means a first load, which also registers the periodic request
				// through setPartList; otherwise the rows are refreshed in place.
				if(mTableLayout.getDataLen()>0){
					type = 0;
				}else{
					type = 1;
				}
				Functions.Log("type = "+type);
				mTableLayout.setData(type,mStockData,mStockColors);
				
				mTableLayout.forceSend(false);
				mTableLayout.setAllLength(mTableLayout.getDataLen());
				old_beginID = new_beginID;
				if(type == 1){//新加载重置请求参数集合
					setPartList();
				}
			}else{//自选股第一次请求返回，判断是否需要再次发送请求
					// First-half reply of a watch list longer than 50 codes: asks for the rest,
					// with a progress indicator only when the table is still empty.
					if(number < Globe.MineStockSum && Globe.MineStockSum>50){
						if(mTableLayout.getDataLen()>0){//刷新
							sendFreeStockList(true);
						}else{//首次请求
							sendFreeStockList(false);
						}
					}
			}
		}else if(tableData != null){
			StructResponse sRes = new StructResponse(tableData);
			int responseType = sRes.readShort();
			sRes.readShort();//请求数量
			// Drops any reply whose type does not match the request id of the current list, such
			// as a late reply for a list the user has already left.
			if(mListMarketType.getRequestIds()[index] == 107){
				if(responseType!=107){
					return;
				}
			}else if(mListMarketType.getRequestIds()[index] == 106){
				if(responseType!=106){
					return;
				}
			}else{
				if(responseType!=mListMarketType.getRequestIds()[index]){
					return;
				}
			}
			totalNumber = sRes.readShort();//所有股票的个数
			
			int responseNum = sRes.readShort();//响应股票数量
			String[][] stockData = new String[responseNum][headers.length];
			codes = new String[responseNum];
			int[][] stockColors = new int[responseNum][headers.length];
			table_data = new long[responseNum][headers.length];
			// Rows are read from reverseIndex down to 0, but the target row is reverseIndex - i,
			// so records land in read order: with 3 rows, i = 2, 1, 0 fills rows 0, 1, 2.
			int reverseIndex = responseNum -1;//响应数据按倒序排列
			//判断是否可以继续加载
			boolean hasMore = false;//是否可以加载
			// More rows remain when this page ends before the total; a start of 40 with 10 rows
			// and a total of 55 gives 50 < 55, so hasMore is true.
			if(responseNum + new_beginID < totalNumber){
				hasMore = true;
			}
			mTableLayout.setMoreInfo(hasMore);
			mTableLayout.setAllLength(totalNumber);
			for(int i=reverseIndex;i>=0;i--){
				codes[Math.abs(i-reverseIndex)+0] = sRes.readString();//代码
				stockData[Math.abs(i-reverseIndex)+0][0] = sRes.readString();//名称
				stockColors[Math.abs(i-reverseIndex)+0][0] = 0xFFFF9C00;
				table_data[Math.abs(i-reverseIndex)][0] = 0;
				int  decimal = sRes.readByte();//小数位数
				sRes.readByte();
				int preClose = sRes.readInt();//昨收
				sRes.readInt();//开盘
				int nowPrice = sRes.readInt();//现价
				sRes.readInt();//最高
				sRes.readInt();//最低
				sRes.readInt();
				if(screenId == 20105){
					sRes.readShort();
				}
				int stopFlag = 0;
				if(screenId != 20105){
					stopFlag = sRes.readByte();//停牌标志
				}
				int riseSpeed = sRes.readInt();//涨速
				int changeRate = sRes.readInt();//涨幅
				int amplitude = sRes.readInt();//振幅
				int flowRate = sRes.readInt();//流通比例
				stockData[Math.abs(i-reverseIndex)+0][1] = Drawer.formatRate4(riseSpeed+10000,10000);
				stockColors[Math.abs(i-reverseIndex)+0][1] = Drawer.getColor(riseSpeed+10000, 10000);
				table_data[Math.abs(i-reverseIndex)+0][1] = Drawer.getRate(riseSpeed+10000, 10000);
				stockData[Math.abs(i-reverseIndex)+0][2] = Drawer.formatRate4(changeRate+10000,10000);
				stockColors[Math.abs(i-reverseIndex)+0][2] = 0xFF00FFFF;
				if(stockData[Math.abs(i-reverseIndex)+0][2].startsWith("+")){
					stockData[Math.abs(i-reverseIndex)+0][2] = stockData[Math.abs(i-reverseIndex)+0][2].substring(1);
				}
				table_data[Math.abs(i-reverseIndex)+0][2] = Drawer.getRate(changeRate+10000, 10000);
				stockData[Math.abs(i-reverseIndex)+0][3] = Drawer.formatRate4(amplitude+10000,10000);
				stockColors[Math.abs(i-reverseIndex)+0][3] = Drawer.getColor(amplitude+10000, 10000);
				table_data[Math.abs(i-reverseIndex)+0][3] = amplitude;
				stockData[Math.abs(i-reverseIndex)+0][4] = Drawer.formatRate4(flowRate+10000,10000);
				stockColors[Math.abs(i-reverseIndex)+0][4] = 0xFF00FFFF;
				if(stockData[Math.abs(i-reverseIndex)+0][4].startsWith("+")){
					stockData[Math.abs(i-reverseIndex)+0][4] = stockData[Math.abs(i-reverseIndex)+0][4].substring(1);
				}
				table_data[Math.abs(i-reverseIndex)+0][4] = flowRate;
				stockData[Math.abs(i-reverseIndex)+0][5] = Drawer.formatPrice(nowPrice, decimal);
				stockColors[Math.abs(i-reverseIndex)+0][5] = Drawer.getColor(nowPrice, preClose);
				table_data[Math.abs(i-reverseIndex)+0][5] = Drawer.getRate(nowPrice,(int)Math.pow(10.0, decimal));
				stockData[Math.abs(i-reverseIndex)+0][6] = Drawer.formatRate4(nowPrice,preClose);
				stockColors[Math.abs(i-reverseIndex)+0][6] = stockColors[Math.abs(i-reverseIndex)+0][5];
				table_data[Math.abs(i-reverseIndex)+0][6] = Drawer.getRate(nowPrice,preClose);
				
				if(stopFlag == 1){//处理停牌
					stockColors[Math.abs(i-reverseIndex)+0][0] = 0xFFFFFFFF;
				}
				stockData[Math.abs(i-reverseIndex)+0][7] = codes[Math.abs(i-reverseIndex)+0];
				stockColors[Math.abs(i-reverseIndex)+0][7] = 0xFFFFFF00;
				table_data[Math.abs(i-reverseIndex)+0][7] = 0;
			}
			mTableLayout.setSendId(new_beginID);
			int type  = 0;//0刷新 1新加载
			
			// A reply counts as a refresh only when it starts at the same row as the shown data
			// and the table is not empty; a page move or an empty table is a new load.
			if(new_beginID == old_beginID && mTableLayout.getDataLen()>0){
				type = 0;
			}else{
				type = 1;
			}
			mTableLayout.setData(type,stockData,stockColors);
			mTableLayout.forceSend(false);
			// After a page move the selection is shifted by one item to keep the view near the row
			// the user scrolled from; moving down does this only once the table holds at least 50
			// rows.
			if(new_beginID > old_beginID)
			{
				if(mTableLayout.getDataLen()>=50){//down
					mTableLayout.moveUpOneItem();
				}
			}
			else if(new_beginID < old_beginID)
			{
				mTableLayout.moveDownOneItem();
			}
			
			old_beginID = new_beginID;
			if(type == 1){//新加载重置请求参数集合
				setPartList();
			}
			
		}
			
			
			// Outside 9:00 to 15:30 by Globe's clock the periodic refresh is removed, so replies
			// stop arriving.
			if(Globe.hour<9 || Globe.hour >15 || (Globe.hour==15&&Globe.minute>=30)){//判断是否收市，不再请求
				delAutoRequest(autoRequest);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// On a parse failure the pending start row is rolled back and the table's send lock
			// released, so the next scroll can request again.
			new_beginID = old_beginID;
			mTableLayout.forceSend(false);
		}
	}

	@Override
	public void httpException(Exception e) {
		
	}

	@Override
	public void init() {
		// screenId is read first from the launching intent, then overridden by any saved state
		// written in onSaveInstanceState.
		mStockList.addAll(Globe.vecFreeStock);
		screenId = this.getIntent().getExtras().getInt("screenId");
		headers = getResources().getStringArray(R.array.partstatic_table_header);
		RmsAdapter rmsa=RmsAdapter.get();
		try {
			mListMarketType = ListMarketType.Util.getListMarkType(rmsa,this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		rmsa.close();
		if(savedInstanceState!=null){
			int tmpScreenId;
			tmpScreenId = savedInstanceState.getInt("screenId");
			screenId = tmpScreenId;
		}
		adapter = new GridViewAdapter(this, 2, GameConst.popupWin_Table_Ids, GameConst.popupWin_Table_Names);
		// When no screen id matches, index stays 0; a screenId of 0 or less falls back to the
		// list's initial selection and takes that entry's id.
		if(screenId >0){
			for(int i=0;i<mListMarketType.getScreenIds().length;i++){
				if(mListMarketType.getScreenIds()[i] == screenId){
					index = i;
					break;
				}
			}
		}else{
			index = mListMarketType.getInitSelectedIndex();
			screenId = mListMarketType.getScreenIds()[index];
		}
		
		new_beginID = 0;
		old_beginID = 0;
		
		setContentView(R.layout.table_layout);
		setFatherLayout(findViewById(R.id.table_layout));
		
		TitleView title = (TitleView) findViewById(R.id.table_upbar);
		title.setTitle(getString(R.string.jdtj));
		
		mTableLayout = (TableLayout) this.findViewById(R.id.table_tableLayout);

		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(canClick);
	
		RelativeLayout.LayoutParams params_tableLayout = new RelativeLayout.LayoutParams(Globe.recTable.getWidth(),
				Globe.recTable.getHeight());
		params_tableLayout.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
		mTableLayout.setLayoutParams(params_tableLayout);
		if(orientation ==0){
			mTableLayout.setItemNum(4);
		}else{
			mTableLayout.setItemNum(5);
		}
		//初始化默认的排序
		if(screenId == 20107 || screenId == 20106){
			mTableLayout.setHeadColum(0);
			seqID = 0;
			mTableLayout.setScroll(true);
		}else{
			mTableLayout.setHeadColum(1);
			seqID = 5;
			mTableLayout.setScroll(false);
		}
		number = Globe.Table_Number_;
		mTableLayout.setStockName(mListMarketType.getNames()[index]);
		button = (BottomButton) this.findViewById(R.id.table_button);
		mTaskBar = (TaskBar) findViewById(R.id.table_btnbar);
		mTaskBar.setLeftId(14);
		mTaskBar.setRightId(5);
		//初始化flipperCtrl	
		LinearLayout row_2 = (LinearLayout) findViewById(R.id.table_row_2);
		flipperCtrl = new FlipperCtrl(this,mListMarketType.getNames());
		flipperCtrl.setContainer(row_2);
		flipperCtrl.setRect(Globe.rec_FlipperCtrl);
		flipperCtrl.setAdapter();
		flipperCtrl.setSelection(index);
		// orientation 0 is portrait; in landscape the bottom button and task bar are hidden,
		// matching the taller table from RectangleInit.
		if(orientation !=0 ){
			button.setVisibility(View.INVISIBLE);
			mTaskBar.setVisibility(View.INVISIBLE);
		}
		sendPartList(true);
		
		Functions.statisticsUserAction("", 1006);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Configuration.ORIENTATION_PORTRAIT (1) becomes 0 and ORIENTATION_LANDSCAPE (2) becomes
		// 1, the encoding RectangleInit and init test.
		orientation = newConfig.orientation-1;
		Functions.Log("orientation = "+orientation);
		// Rectangles are rebuilt before the table and flipper are resized, since both read
		// Globe.recTable and Globe.rec_FlipperCtrl.
		windowInit();
		
		this.BitmapInit();
		RectangleInit();
		closePopupwin();
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			button.setVisibility(View.VISIBLE);
			mTaskBar.setVisibility(View.VISIBLE);
			mTableLayout.setItemNum(4);			
		}
		else{
			button.setVisibility(View.INVISIBLE);	
			mTaskBar.setVisibility(View.INVISIBLE);	
			mTableLayout.setItemNum(5);
		}
		flipperCtrl.setRect(Globe.rec_FlipperCtrl);
		RelativeLayout.LayoutParams params_tableLayout = new RelativeLayout.LayoutParams(Globe.recTable.getWidth(),
				Globe.recTable.getHeight());
		params_tableLayout.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
		mTableLayout.setLayoutParams(params_tableLayout);
		mTableLayout.setRect(Globe.recTable);
		mTableLayout.revertYPosition();
		mTableLayout.init();
		mTableLayout.addLoadItem();
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		this.keyCode = keyCode;
		switch(this.keyCode){
        case KeyEvent.KEYCODE_BACK: 
		// When this is the last screen in Globe.ViewContainer, the main screen is opened before
		// this one is removed and finished, so back never leaves the app empty.
		if(Globe.ViewContainer.size()<=1){
			changeTo(MainScreen.class);
		}
		Globe.ViewContainer.remove(this);
		PartstaticScreen.this.finish();
		break;
        case KeyEvent.KEYCODE_MENU:
		openPopupwin();
		break;
        case KeyEvent.KEYCODE_SEARCH:
		changeTo(SearchStockScreen.class);
		break;
		}
		// Always returns false, so the key is also offered to the default handling.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Functions.Log("release="+keyCode);
		this.keyCode=0;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onOptionMenuSelect(int which) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch event on the activity itself.
		return true;
	}

	@Override
	public void openPopupwin() {
		this.layoutPopupwin(Globe.fullScreenWidth, (int) (Globe.popUpWin_Height*2*Globe.scal) + 1, this.adapter);
		super.openPopupwin();

	}

	@Override
	public void popWinItemSelected(int ID) {
		switch(ID){
		case 0:
		{
			removeScreenWithoutId(1000);
			Bundle bundle = new Bundle();
			bundle.putInt("screenId",1110);
			changeTo(StockListScreen.class,bundle);
			}
			break;
		case 1:
			{
			//判断FXJ是否可用
			Globe.canShowFXJ = false;
			// Bit 13 of Globe.limits decides whether FXJ may be shown; together with
			// Globe.canShowStockPond it picks the decision screen id: 1001 for both, 1003 for FXJ
			// only, 1004 for the pond only, 1002 for neither.
			int mem = (int)(Globe.limits >>> 13 & 0x01);
			if(mem ==1){
				Globe.canShowFXJ = true;
			}
			Bundle bundle = new Bundle();
			if(Globe.canShowStockPond&&Globe.canShowFXJ){
		     	bundle.putInt("screenId",1001);
			}else{
				if(!Globe.canShowStockPond&&Globe.canShowFXJ){
					bundle.putInt("screenId",1003);//显示FXJ，隐藏股池
				}else if(Globe.canShowStockPond&&!Globe.canShowFXJ){
					bundle.putInt("screenId",1004);//显示股池，隐藏FXJ
				}else{
					bundle.putInt("screenId",1002);
				}
			}
			removeScreenWithoutId(1000);
			changeTo(DecisionSystem.class,bundle);
			}
			break;
		case 2:
			{
			removeScreenWithoutId(1000);
			Bundle bundle = new Bundle();
			bundle.putInt("screenId",4052);
			changeTo(FiveMinuteListScreen.class,bundle);
			}
			break;
		case 3:
			{
			removeScreenWithoutId(1000);
			Bundle bundle = new Bundle();
			bundle.putInt("screenId",4100);
			bundle.putInt("datakey",3001);
			changeTo(MyFutruesScreen.class,bundle);
			}
			break;
		case 4:
			{
			removeScreenWithoutId(1000);
			Bundle bundle = new Bundle();
			bundle.putInt("screenId",2601);
			bundle.putBoolean("isStock", true);
			changeTo(FundListScreen.class,bundle);
			}
			break;
		case 5:
			{
			//权限验证
			if(Functions.LimitCheck(1,this)){
				removeScreenWithoutId(1000);
				Bundle bundle = new Bundle();
				bundle.putInt("screenId",20109);
				changeTo(WorldMarketScreen.class,bundle);
			}			
			}
			break;
		case 6:
			{	
			removeScreenWithoutId(1000);
			changeTo(HKMarketScreen.class);
			}
			break;
		}
	}
	//自选股超过50只时，请求第50只之后的数据
		public void sendFreeStockList(boolean pro)
		{
			// Sends the second part of a long watch list. It uses the same writeVector form as the
			// first part (0, 50) but starts at 50, and pipe index 1002 makes httpCompleted store
			// the rows from row 50.
			mTableLayout.setTurn(turn);
			StructRequest sRequest = new StructRequest(0x0B8B);
			sRequest.writeShort(107);
			sRequest.writeShort(requestType);
			sRequest.writeVector(mStockList,50,50);
			Request request = new Request(sRequest,screenId);
			request.setPipeIndex(1002);
			sendRequest(request, pro);
				

		}
	@Override
	public void sendTable(int down) {
		// Paging applies only to server-sorted lists; watch-list replies hold the whole list.
		if(mListMarketType.getRequestIds()[index] !=107){
			if(down == 2){
				if(new_beginID!=0){//头顶发送请求
					delAutoRequest(autoRequest);
					number = 10;
					// Scrolling past the top asks for the 10 rows before the first shown row,
					// floored at 0: a begin id of 25 gives 15, and 5 gives 0. Nothing is sent when
					// the data already starts at row 0.
					this.new_beginID = mTableLayout.getBeginId()-number>0?mTableLayout.getBeginId()-number:0;
					sendPartList(false);
				}
			}else if(down == 3){
				if(mTableLayout.getData()!=null&&mTableLayout.hasMoreInfo()){//foot发送请求
					delAutoRequest(autoRequest);
					// Scrolling past the bottom asks for 10 rows after the last shown row, only
					// while the last reply reported more rows.
					new_beginID = mTableLayout.getEndId()+1;
					number = 10;
					sendPartList(false);
				}
			}
		}
	}
	@Override
	public void seqTable(int i) {
		Functions.Log("seqtable id = " + i);
		// Maps the clicked column to the server's sort id: 1 to 5, 2 to 6, 3 to 7, 4 to 8, 5 to 4,
		// 6 to 1, anything else to 0.
		int oldseqID = seqID;
		if (i == 1) {
			seqID = 5;
		} else if (i == 2) {
			seqID = 6;
		} else if (i == 3) {
			seqID = 7;
		} else if (i == 4) {
			seqID = 8;
		} else if (i == 5) {
			seqID = 4;
		} else if (i == 6) {
			seqID = 1;
		} else {
			seqID = 0;
		}
		// A new column always starts with turn 0; choosing the same column again flips the
		// direction.
		if (oldseqID != seqID) {
			turn = 0;
		}
	    else {
			turn = turn == 0 ? (byte) 1 : (byte) 0;
		}
		// On screens 20106 and 20107 the rows are sorted on the device. The reordered codes become
		// the code list for the next request, once table_data and codes hold a response. The two
		// screens use opposite comparisons for the same turn.
		if ((screenId == 20107 || screenId == 20106) && table_data != null && codes != null) {
			long temp;
			if (screenId == 20106) {
				// 按第i列冒泡排序，代码随之交换
				for (int j = 0; j < table_data.length - 1; j++) {
					for (int k = 0; k < table_data.length - j - 1; k++) {
						// Only column i of table_data is swapped along with codes; the table is
						// cleared and fetched again below, so only the new code order matters.
						if ((turn == 1 && table_data[k][i]< table_data[k + 1][i])
								|| (turn == 0 && table_data[k][i]> table_data[k + 1][i])) {
							temp = table_data[k][i];
							table_data[k][i] = table_data[k + 1][i];
							table_data[k + 1][i] = temp;
							String tempCode = codes[k];
							codes[k] = codes[k + 1];
							codes[k + 1] = tempCode;
						}
					}
				}
				// The sorted order becomes Globe.vecLaterStock, the vector sent for request id
				// 106.
				Globe.vecLaterStock = new Vector<String>();
				for (int k = 0; k < codes.length; k++) {
					Globe.vecLaterStock.add(codes[k]);
				}
			} else {
				for (int j = 0; j < table_data.length - 1; j++) {
					for (int k = 0; k < table_data.length - j - 1; k++) {
						if ((turn == 0 && table_data[k][i]< table_data[k + 1][i])
								|| (turn == 1 && table_data[k][i]> table_data[k + 1][i])) {
							temp = table_data[k][i];
							table_data[k][i] = table_data[k + 1][i];
							table_data[k + 1][i] = temp;
							String tempCode = codes[k];
							codes[k] = codes[k + 1];
							codes[k + 1] = tempCode;
						}
					}
				}
				// The sorted order replaces mStockList, the codes sent for request id 107.
				mStockList.clear();
				for (int k = 0; k < codes.length; k++) {
					mStockList.add(codes[k]);
				}
			}
		}
		// Every sort change restarts from row 0 with a full page and clears the shown rows before
		// sending.
		new_beginID = 0;
		old_beginID = 0;
		number = Globe.Table_Number_;
		mTableLayout.revertYPosition();
		mTableLayout.removeData();
		sendPartList(true);
	}
	/**
	 * Builds the same request as sendPartList but registers it as the periodic auto request
	 * instead of sending it once. For paged lists it asks for the table's current begin id and
	 * data length, so each refresh covers exactly the rows on screen.
	 */
	public void setPartList(){
		mTableLayout.setTurn(turn);
		StructRequest[] struct = new StructRequest[1];
		if (mListMarketType.getRequestIds()[index] == 107) {
			struct[0] = new StructRequest(0x0B8B);
			struct[0].writeShort(107);
			struct[0].writeShort(requestType);
			if (mStockList.size() > 50) {
				struct[0].writeVector(mStockList, 0, 50);
			} else {
				struct[0].writeVector(mStockList);
			}
		}else if(mListMarketType.getRequestIds()[index] == 106){
			struct[0] = new StructRequest(0x0B8B);
			struct[0].writeShort(106);
			struct[0].writeShort(requestType);
			struct[0].writeVectorReverse(Globe.vecLaterStock);
		} else {
			struct[0] = new StructRequest(0x0B8B);
			struct[0].writeShort(mListMarketType.getRequestIds()[index]);
			if(screenId == 20105){
				struct[0].writeShort(requestType2);
			}else{
				struct[0].writeShort(requestType);
			}
			struct[0].writeByte(seqID);
			struct[0].writeByte(turn);
			struct[0].writeShort(mTableLayout.getBeginId());
			struct[0].writeShort(mTableLayout.getDataLen());
		}
		Request re = new Request(struct, screenId);
		// Pipe index 1001 marks the first half of a long watch list, so its reply starts the
		// two-part fill in httpCompleted.
		if (mListMarketType.getRequestIds()[index] == 107&&mStockList.size()>50) {
			
			re.setPipeIndex(1001);//第一次自选股前50
			
		}
		// autoRequest is kept so sendTable and httpCompleted can remove this request later.
		setAutoRequest(re);
		autoRequest = re;
		
	}
	/**
	 * Sends one request for the current list, showing progress when asked. Watch lists send at
	 * most the first 50 codes; lists with id 106 send Globe.vecLaterStock through
	 * writeVectorReverse; others send the sort id, turn, new_beginID and number.
	 */
	private void sendPartList(boolean progress) {
		mTableLayout.setTurn(turn);
		StructRequest[] struct = new StructRequest[1];
		if(mListMarketType.getRequestIds()[index] ==107){
			struct[0] = new StructRequest(0x0B8B);
			struct[0].writeShort(107);
			struct[0].writeShort(requestType);
			if(mStockList.size()>50){
				struct[0].writeVector(mStockList, 0, 50);
			}else{
				struct[0].writeVector(mStockList);
			}
		}else if (mListMarketType.getRequestIds()[index] == 106){
			struct[0] = new StructRequest(0x0B8B);
			struct[0].writeShort(106);
			struct[0].writeShort(requestType);
			struct[0].writeVectorReverse(Globe.vecLaterStock);
		}else{
			struct[0] = new StructRequest(0x0B8B);
			struct[0].writeShort(mListMarketType.getRequestIds()[index]);
			if(screenId == 20105){
				struct[0].writeShort(requestType2);
			}else{
				struct[0].writeShort(requestType);
			}
			struct[0].writeByte(seqID);
			struct[0].writeByte(turn);
			struct[0].writeShort(new_beginID);
			struct[0].writeShort(number);
		}
		Request re = new Request(struct,screenId);
		if(mListMarketType.getRequestIds()[index] ==107 && mStockList.size() > 50){
			re.setPipeIndex(1001);//第一次自选股前50
		}
		sendRequest(re,progress);
	}

	@Override
	public void switchMarket(int viewId) {
		// Switching markets starts a fresh instance of this screen with the new id and finishes
		// this one; choosing the current market does nothing.
		if(screenId!=mListMarketType.getScreenIds()[viewId] ){
			Bundle b = new Bundle();
			b.putInt("screenId", mListMarketType.getScreenIds()[viewId]);
			// When this screen was recorded as the start screen, the record follows to the new
			// market's id.
			if(Globe.mStartActivity == screenId){
				Globe.mStartActivity = mListMarketType.getScreenIds()[viewId];
			}
			this.changeTo(PartstaticScreen.class, b);
			PartstaticScreen.this.finish();
		}
	}
	@Override
	public void update() {
	}
	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// Saved so that init restores the same market after the activity is recreated.
		outState.putInt("screenId", screenId);
	}
}
