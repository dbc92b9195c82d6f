/*
 * Shows a sortable table of stock rows for one market picked from a ListMarketType list, filling a
 * TableLayout from type-2955 server requests. init resolves screenId and its position index,
 * builds the header, market menu and table, then sendPartList sends the first request.
 * httpCompleted parses each reply into parallel arrays of display strings, colors, numeric sort
 * values and codes, passes them to the table, and on a first fill calls setPartList to register a
 * refresh request for the rows shown. Request id 107 sends the stock list in slices of up to 50
 * tagged with pipe index 1001 or 1002; id 106 sends Globe.vecLaterStock; other ids page by begin
 * id and count, which sendTable moves up or down. seqTable changes the sort column or direction
 * and requests again from the first row.
 */
package com.android.dazhihui.view.main;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.ListMarketType;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomBottomLayout;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.TableLayout;
import com.obravan.dazhihui.R;

import java.util.Vector;

/**阶段统计Activity*/
public class StageStaticScreen extends WindowsManager implements OnChildClickedListener,TitleCreator{
	/**
	 * Total row count reported in the paged reply branch; compared with new_beginID plus the rows
	 * received to decide whether more rows exist.
	 */
	private int totalNumber;
	private BottomButton button;
	private GridViewAdapter adapter = null;
	private String[] titleNames = null;
	private CustomBottomLayout mBottomLayout;
	private CustomHeader mTitle;
	/**页面名称*/
	private String titleName;
	private ListMarketType mListMarketType;
	/**二维信息表格*/
	private TableLayout mTableLayout;
	String[] headers = null;
	/**排序的列*/
	private int seqID = 5;
	/**
	 * Sort direction byte written into requests and passed to the table; seqTable flips it between
	 * 0 and 1 when the same column is chosen again and resets it to 0 for a new column.
	 */
	private byte turn;
	/**表示哪些列是可以排序的*/
	boolean[] canClick = { false, true, true, true, true, true, true };
	/**存储表格的数据各列的数值*/
	private long[][] table_data = null;
	/**
	 * Stock code of each parsed row, in row order; seqTable reorders it for screens 20106 and
	 * 20107.
	 */
	private String[] codes = null;
	/**
	 * Position of screenId inside mListMarketType's arrays; it selects the request id and the
	 * market name.
	 */
	private int index = 0;
	/**
	 * Row count asked for by sendPartList: Globe.Table_Number_ for a fresh list, 10 when sendTable
	 * pages.
	 */
	private int number = 0;
	/**部分请求起始位置*/
	private int new_beginID = 0;
	/**
	 * Begin id of the last page applied to the table; httpCompleted compares it with new_beginID
	 * to choose between refresh and page change, and the catch block copies it back into
	 * new_beginID.
	 */
	private int old_beginID = 0;

	/**
	 * Written right after the function id in every request, except that screen 20105 writes
	 * requestType2 in the generic layout.
	 */
	private int requestType = 0x480;

	/**
	 * Intent extras give screenId, and saved state overrides it. A positive id is looked up in
	 * getScreenIds(); if it is not found, index keeps its previous value. Otherwise the list's
	 * initial index and its screen id are used.
	 */
	@Override
	public void init() {
		mStockList.clear();
		// mStockList holds its own copy of the watch-list codes, so the local reordering in
		// seqTable does not touch Globe.vecFreeStock.
		mStockList.addAll(Globe.vecFreeStock);
		Bundle bundle = this.getIntent().getExtras();
        screenId = bundle.getInt("screenId");
        headers = getResources().getStringArray(R.array.partstatic_table_header);
        RmsAdapter rmsAdapter = RmsAdapter.get();
        try {
			mListMarketType = ListMarketType.Util.getListMarkType(rmsAdapter, this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Runs whether or not the lookup above threw, because the exception is caught first.
		rmsAdapter.close();
        if(savedInstanceState != null){
        	screenId = savedInstanceState.getInt("screenId");
        }
		//init header and menu
		this.adapter = new GridViewAdapter(this, 2, GameConst.popupWin_Table_Ids, GameConst.popupWin_Table_Names);
		if(screenId > 0){
			for(int i = 0; i < mListMarketType.getScreenIds().length; i++){
				if(mListMarketType.getScreenIds()[i] == screenId){
					index = i;
					break;
				}
			}
		}else{
			index = mListMarketType.getInitSelectedIndex();
			screenId = mListMarketType.getScreenIds()[index];
		}
		// Zeroing both ids makes the first reply count as a fresh page, not a page move.
		new_beginID = 0;
		old_beginID = 0;
		setContentView(R.layout.table_layout_new);
		setFatherLayout(findViewById(R.id.table_layout));
		titleName = getResources().getString(R.string.jdtj);
		titleNames = mListMarketType.getNames();
		mBottomLayout = (CustomBottomLayout) findViewById(R.id.main_menu_bar);
        mBottomLayout.selectedIndex(3);
		mTitle = (CustomHeader) findViewById(R.id.ldbTitle);
		mTitle.setOnHeaderButtonClickListener(this);
		mTitle.create(this, this);
		mTitle.setTitle(titleName, true);

		// Menu item ids are just positions 0 to n-1 in the market name array.
		int ids[] = new int[titleNames.length];
		for (int i=0; i < titleNames.length; i++)
			ids[i] = i;
		mTitle.initListMenu(ids, titleNames, new StageMarketItemClickListener(this));

		mTableLayout = (TableLayout) findViewById(R.id.table_tableLayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(canClick);
		// orientation 0 is portrait (see onConfigurationChanged), which uses 4 items; landscape
		// uses 5.
		if (orientation == 0) {
			mTableLayout.setItemNum(4);
		} else {
			mTableLayout.setItemNum(5);
		}
		// Screens 20107 and 20106 use head column 0, sort code 0 and scrolling; all others use
		// head column 1, sort code 5 and no scrolling.
		if (screenId == 20107 || screenId == 20106) {
			mTableLayout.setHeadColum(0);
			seqID = 0;
			mTableLayout.setScroll(true);
		} else {
			mTableLayout.setHeadColum(1);
			seqID = 5;
			mTableLayout.setScroll(false);
		}
		number = Globe.Table_Number_;
		mTableLayout.setStockName(mListMarketType.getNames()[index]);
		button = (BottomButton) findViewById(R.id.table_button);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.table_row_2);
		
		// The bottom button is shown only in portrait, matching what onConfigurationChanged does.
		if (orientation != 0) {
			button.setVisibility(View.INVISIBLE);
		}
		// The first request is sent blocking; paging requests from sendTable are not.
		sendPartList(true);
		Functions.statisticsUserAction("", 1006);
	}

	@Override
	public void BitmapInit() {
	}

	@Override
	public void RectangleInit() {
		// The task bar height is computed once and cached in Globe, so later calls reuse it.
		if (Globe.sTaskHeight == 0) {
			Globe.sTaskHeight = (int) (Globe.rec_btn2.getHeight() * Globe.scale_deny + 4* Globe.scal);
		}
		// The table starts below the title. In portrait its height also loses the bottom button
		// and task bar; in both orientations it loses 30% of Globe.arg2, the share reserved for
		// the flipper strip below it.
		if (orientation == 0) {
			Globe.recTable = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth, Globe.fullScreenHeight - Globe.arg2 * 30 / 100
					- Globe.BottomButton_H -Globe.sTaskHeight- Globe.Title_H);
		} else {
			Globe.recTable = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth,
					Globe.fullScreenHeight - Globe.arg2 * 30 / 100 - Globe.Title_H);
		}
		// The flipper strip starts where the table ends. For example, Globe.arg2 = 200 gives it a
		// height of 60.
		Globe.rec_FlipperCtrl = new Rectangle(0, Globe.recTable.getY() + Globe.recTable.getHeight(), Globe.fullScreenWidth, Globe.arg2 * 30 / 100);
	}

	/**
	 * Builds a single 2955 request in one of three layouts. For 107 it writes the id, the type and
	 * up to the first 50 codes of mStockList. For 106 it writes the id, the type and
	 * Globe.vecLaterStock through writeVectorReverse. For other ids it writes the id, the type,
	 * the sort code, the direction, new_beginID and number.
	 */
	private void sendPartList(boolean blocking) {
		// The table gets the current direction before the reply arrives.
		mTableLayout.setTurn(turn);
		StructRequest[] structRequest = new StructRequest[1];
		if (mListMarketType.getRequestIds()[index] == 107) {
			structRequest[0] = new StructRequest(2955);
			structRequest[0].writeShort(107);
			structRequest[0].writeShort(requestType);
			if (mStockList.size() > 50) {
				structRequest[0].writeVector(mStockList, 0, 50);
			} else {
				structRequest[0].writeVector(mStockList);
			}
		} else if (mListMarketType.getRequestIds()[index] == 106) {
			structRequest[0] = new StructRequest(2955);
			structRequest[0].writeShort(106);
			structRequest[0].writeShort(requestType);
			structRequest[0].writeVectorReverse(Globe.vecLaterStock);
		} else {
			structRequest[0] = new StructRequest(2955);
			structRequest[0].writeShort(mListMarketType.getRequestIds()[index]);
			
			if (screenId == 20105) {
				structRequest[0].writeShort(requestType2);
			} else {
				structRequest[0].writeShort(requestType);
			}
			structRequest[0].writeByte(seqID);
			structRequest[0].writeByte(turn);
			structRequest[0].writeShort(new_beginID);
			structRequest[0].writeShort(number);
		}
		Request request = new Request(structRequest, screenId);
		// With more than 50 codes, pipe index 1001 marks this as the first slice; httpCompleted
		// maps it to row 0, and sendFreeStockList sends the rest under 1002.
		if (mListMarketType.getRequestIds()[index] == 107) {
			if (mStockList.size() >  50) {
				request.setPipeIndex(1001);
			}
		}
		sendRequest(request, blocking);
	}

	@Override
	public void update() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Android reports portrait as 1 and landscape as 2, so this gives 0 for portrait and 1 for
		// landscape.
		orientation = newConfig.orientation - 1;
		Functions.Log("orientation = "+orientation);
		windowInit();
		BitmapInit();
		// RectangleInit rewrites Globe.recTable, so it must run before setRect below uses it.
		RectangleInit();
		closePopupwin();
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			button.setVisibility(View.VISIBLE);
			mTableLayout.setItemNum(4);
		} else {
			button.setVisibility(View.INVISIBLE);
			mTableLayout.setItemNum(5);
		}

		mTableLayout.setRect(Globe.recTable);
		mTableLayout.revertYPosition();
		mTableLayout.init();
		mTableLayout.addLoadItem();

	}

	@Override
	public void httpCompleted(Response response) {
		int count = 0;
try{
		byte[] buff = response.getData(2955);
		if (buff != null&&mListMarketType.getRequestIds()[index] == 107) {
			StructResponse data = new StructResponse(buff);
			int functionNo = data.readShort();
			data.readShort();
			if (functionNo != 107) {
				return;
			}
			// 根据响应包的索引判断请求id
			if(response.getPipeIndex() == 1001){
				new_beginID = 0;
			}else if(response.getPipeIndex() == 1002){
				new_beginID = 50;
			}
			
			data.readShort();
			int msgCount = data.readShort();

			// Clamps the slice to the allocated rows. For example, MineStockSum 70, begin 50 and
			// 30 rows received give 20 rows.
			if (new_beginID + msgCount > Globe.MineStockSum) {
				msgCount = Globe.MineStockSum - new_beginID;
			}

			// Arrays are allocated only for the slice starting at row 0; the slice at 50 fills
			// later rows of the same arrays, so it depends on the first slice having arrived.
			if(new_beginID == 0) {
				mStockData = new String[Globe.MineStockSum][headers.length];
				table_data = new long[Globe.MineStockSum][headers.length];
				codes = new String[Globe.MineStockSum];
				mStockNames = new String[Globe.MineStockSum];
				// 行情表格中的字体颜色
				mStockColors = new int[Globe.MineStockSum][headers.length];
				
			}
			// Each row gets eight columns: 0 name, 1 to 4 the j, hsl, k and p values, 5 price, 6
			// change rate, 7 code. The first string read is the code and the second is the name.
			for (int i = 0 + new_beginID; i < 0 + new_beginID + msgCount; i++) {
					codes[Math.abs(i - 0)] = data.readString();
					mStockData[Math.abs(i - 0)][count] = data.readString();
					mStockColors[Math.abs(i - 0)][count] = -25600;
					table_data[Math.abs(i - 0)][count] = 0;
					count++;// 1

					// Fields are read in fixed wire order; values read and dropped keep the stream
					// aligned. Screen 20105 carries an extra short and no tingPai byte.
					int decimal = data.readByte();
					data.readByte();
					int lastClose = data.readInt();
					data.readInt();
					int nowValue = data.readInt();
					data.readInt();
					data.readInt();
					data.readInt();
					if (screenId == 20105) {
						data.readShort();
					}
					
					int tingPai = 0;
					if (screenId != 20105) {
						tingPai = data.readByte();
					}

					int j = data.readInt();
					int hsl = data.readInt();
					int k = data.readInt();
					int p = data.readInt();

					// Adding 10000 and passing base 10000 lets the rate helpers render j against a
					// 10000 base.
					mStockData[Math.abs(i - 0)][count] = Drawer.formatRate4(j + 10000, 10000);
					mStockColors[Math.abs(i - 0)][count] = Drawer.getColor(j + 10000, 10000);
					table_data[Math.abs(i - 0)][count] = Drawer.getRate(j + 10000, 10000);
					count++;// 2

					mStockData[Math.abs(i - 0)][count] = Drawer.formatRate4(hsl + 10000, 10000);
					mStockColors[Math.abs(i - 0)][count] = Color.CYAN;
					// Columns 2 and 4 are fixed cyan, and any leading "+" is stripped from their
					// text.
					if (mStockData[Math.abs(i - 0)][count].startsWith("+")) {
						mStockData[Math.abs(i - 0)][count] = mStockData[Math.abs(i - 0)][count].substring(1);
					}
					table_data[Math.abs(i - 0)][count] = Drawer.getRate(hsl + 10000, 10000);
					count++;// 3

					mStockData[Math.abs(i - 0)][count] = Drawer.formatRate4(k + 10000, 10000);
					mStockColors[Math.abs(i - 0)][count] = Drawer.getColor(k + 10000, 10000);
					// Columns 3 and 4 sort on the raw ints, while columns 1 and 2 sort on getRate
					// values.
					table_data[Math.abs(i - 0)][count] = k;
					count++;// 4

					mStockData[Math.abs(i - 0)][count] = Drawer.formatRate4(p + 10000, 10000);
					mStockColors[Math.abs(i - 0)][count] = Color.CYAN;
					if (mStockData[Math.abs(i - 0)][count].startsWith("+")) {
						mStockData[Math.abs(i - 0)][count] = mStockData[Math.abs(i - 0)][count].substring(1);
					}
					table_data[Math.abs(i - 0)][count] = p;
					count++;// 5
					
					mStockData[Math.abs(i - 0)][count] = Drawer.formatPrice(nowValue, decimal);
					mStockColors[Math.abs(i - 0)][count] = Drawer.getColor(nowValue, lastClose);
					// The price sort value uses 10 to the power of decimal as its base. For
					// example, decimal 2 gives base 100 for nowValue 1234.
					table_data[Math.abs(i - 0)][count] = Drawer.getRate(nowValue, (int) Math.pow(10.0, decimal));

					count++;// 6

					mStockData[Math.abs(i - 0)][count] = Drawer.formatRate4(nowValue, lastClose);
					// The change-rate column reuses the price column's color.
					mStockColors[Math.abs(i - 0)][count] = mStockColors[Math.abs(i - 0)][count - 1];
					table_data[Math.abs(i - 0)][count] = Drawer.getRate(nowValue, lastClose);

					count++;// 7
					// A tingPai of 1 turns the name column white.
					if (tingPai == 1) {
						mStockColors[Math.abs(i - 0)][0] = Color.WHITE;
					}

					mStockData[Math.abs(i - 0)][count] = codes[Math.abs(i - 0)];
					mStockColors[Math.abs(i - 0)][count] = Color.YELLOW;
					table_data[Math.abs(i - 0)][count] = 0;
				
				count = 0;

			}
			
			// After the first slice of a list longer than 50, the second slice is requested
			// (blocking only if the table already has rows) and the table is not updated yet.
			// Every other case pushes the accumulated arrays into the table.
			if (new_beginID <= 0 && Globe.MineStockSum > 50) {
				if (msgCount < Globe.MineStockSum && Globe.MineStockSum > 50) {
					if(mTableLayout.getDataLen() > 0) {
						sendFreeStockList(true);
					} else {
						sendFreeStockList(false);
					}
				}
			}else {
				Functions.Log("tableCtrl set data");
				if (mStockData != null) {
					mTableLayout.setAllLength(mStockData.length);
				}
				mTableLayout.setSendId(0);
				int initL = 0;
				// initL is 1 only when the table had no rows yet, and only then is setPartList
				// called to register the refresh request.
				if(mTableLayout.getDataLen() > 0) {
					initL = 0;
				} else {
					initL = 1;
				}
				Functions.Log("type = "+initL);
				mTableLayout.setData(initL,mStockData, mStockColors);
				mTableLayout.forceSend(false);
				mTableLayout.setAllLength(mTableLayout.getDataLen());
				old_beginID = new_beginID;
				if (initL == 1) {
					setPartList();
				}
			}
		} else if(buff  != null) {
			StructResponse data = new StructResponse(buff);
			int beginPos = 0;
			int msgCount = 0;
			int functionNo = data.readShort();
			data.readShort();
			if (mListMarketType.getRequestIds()[index] == 107) {
				if (functionNo != 107) {
					return;
				}
			} else if (mListMarketType.getRequestIds()[index] == 106) {
				if (functionNo != 106) {
					return;
				}
			} else {
				if (functionNo != mListMarketType.getRequestIds()[index]) {
					return;
				}
			}
			
			totalNumber = data.readShort();

			msgCount = data.readShort();

			// This branch allocates arrays sized to this page only, so table_data and codes then
			// hold just the latest page.
			String[][] stockData = new String[msgCount][headers.length];
			codes = new String[msgCount];
			// 行情表格中的字体颜色
			int[][] stockColors = new int[msgCount][headers.length];
			table_data = new long[msgCount][headers.length];

			beginPos = msgCount - 1;
			boolean hasMore = false;
			// For example, begin 20, 10 rows and a total of 50 give 30 < 50, so more rows exist.
			hasMore = msgCount + new_beginID < totalNumber;
			mTableLayout.setMoreInfo(hasMore);
			mTableLayout.setAllLength(totalNumber);
			// The row index beginPos - i counts up while i counts down, so rows keep stream order.
			// For 3 rows: i=2 gives row 0, i=1 row 1, i=0 row 2.
			for (int i = beginPos; i >= 0; i--) {
					codes[Math.abs(i - beginPos) + 0] = data.readString();
					stockData[Math.abs(i - beginPos) + 0][count] = data.readString();
					stockColors[Math.abs(i - beginPos) + 0][count] = -25600;
					table_data[Math.abs(i - beginPos)][count] = 0;
					count++;// 1
					int decimal = data.readByte();
					data.readByte();

					int lastClose = data.readInt();
					data.readInt();
					int nowValue = data.readInt();
					data.readInt();
					data.readInt();
					data.readInt();
					if (screenId == 20105) {
						data.readShort();
					}
					
					int tingPai = 0;
					if (screenId != 20105) {
						tingPai = data.readByte();
					}

					int j = data.readInt();
					int hsl = data.readInt();
					int k = data.readInt();
					int p = data.readInt();

					stockData[Math.abs(i - beginPos) + 0][count] = Drawer.formatRate4(j + 10000, 10000);
					stockColors[Math.abs(i - beginPos) + 0][count] = Drawer.getColor(j + 10000, 10000);
					table_data[Math.abs(i - beginPos) + 0][count] = Drawer.getRate(j + 10000, 10000);

					count++;// 2
					stockData[Math.abs(i - beginPos) + 0][count] = Drawer.formatRate4(hsl + 10000, 10000);
					stockColors[Math.abs(i - beginPos) + 0][count] = Color.CYAN;
					if (stockData[Math.abs(i - beginPos) + 0][count].startsWith("+")) {
						stockData[Math.abs(i - beginPos) + 0][count] = stockData[Math.abs(i - beginPos) + 0][count]
								.substring(1);
					}
					table_data[Math.abs(i - beginPos) + 0][count] = Drawer.getRate(hsl + 10000, 10000);
					
					count++;// 3
					stockData[Math.abs(i - beginPos) + 0][count] = Drawer.formatRate4(k + 10000, 10000);
					stockColors[Math.abs(i - beginPos) + 0][count] = Drawer.getColor(k + 10000, 10000);
					table_data[Math.abs(i - beginPos) + 0][count] = k;

					count++;// 4
					stockData[Math.abs(i - beginPos) + 0][count] = Drawer.formatRate4(p + 10000, 10000);
					stockColors[Math.abs(i - beginPos) + 0][count] = Color.CYAN;
					if (stockData[Math.abs(i - beginPos) + 0][count].startsWith("+")) {
						stockData[Math.abs(i - beginPos) + 0][count] = stockData[Math.abs(i - beginPos) + 0][count]
								.substring(1);
					}
					table_data[Math.abs(i - beginPos) + 0][count] = p;

					count++;// 5
					
					stockData[Math.abs(i - beginPos) + 0][count] = Drawer.formatPrice(nowValue, decimal);
					stockColors[Math.abs(i - beginPos) + 0][count] = Drawer.getColor(nowValue, lastClose);
					table_data[Math.abs(i - beginPos) + 0][count] = Drawer.getRate(nowValue, (int) Math.pow(10.0, decimal));

					count++;// 6
					
					stockData[Math.abs(i - beginPos) + 0][count] = Drawer.formatRate4(nowValue, lastClose);
					stockColors[Math.abs(i - beginPos) + 0][count] = stockColors[Math.abs(i - beginPos) + 0][count - 1];
					table_data[Math.abs(i - beginPos) + 0][count] = Drawer.getRate(nowValue, lastClose);
					count++;// 7

					if (tingPai == 1) {
						stockColors[Math.abs(i - beginPos) + 0][0] = Color.WHITE;
					}

					stockData[Math.abs(i - beginPos) + 0][count] = codes[Math.abs(i - beginPos) + 0];
					stockColors[Math.abs(i - beginPos) + 0][count] = Color.YELLOW;
					table_data[Math.abs(i - beginPos) + 0][count] = 0;
				
				count = 0;

			}
			mTableLayout.setSendId(new_beginID);
			// beginPos is reused as the setData mode: 0 when the same page is refreshed into a
			// non-empty table, 1 otherwise. Mode 1 also re-registers the refresh request for the
			// new window.
			if (new_beginID == old_beginID && mTableLayout.getDataLen() > 0) {
				beginPos = 0;
			} else {
				beginPos = 1;
			}
			mTableLayout.setData(beginPos, stockData, stockColors);
			mTableLayout.forceSend(false);
			// A page move scrolls one item. Paging forward moves up only when the table holds at
			// least 50 rows; paging back moves down.
			if (new_beginID != old_beginID) {
				if (new_beginID > old_beginID) 	{
					if (mTableLayout.getDataLen() >= 50) {
						mTableLayout.moveUpOneItem();
					}
				} else {
					mTableLayout.moveDownOneItem();
				}
			}
			old_beginID = new_beginID;
			if (beginPos == 1) {
				setPartList();
			}
		}
		// Outside 9:00 to 15:30 by Globe's clock, the periodic refresh is removed.
		if (Globe.hour < 9 || Globe.hour > 15 || (Globe.hour == 15 && Globe.minute >= 30)) {
			delAutoRequest(autoRequest);
		}
}catch (Exception e) {
	e.printStackTrace();
	new_beginID = old_beginID;
	mTableLayout.forceSend(false);
}
	}


	@Override
	public void httpException(Exception exception) {
	}

	@Override
	public void seqTable(int id) {
		int index = 0;
		Functions.Log("seqtable id = "+id);
		switch (id) {
		case 1:
			index = 5;
			break;
		case 2:
			index = 6;
			break;
		case 3:
			index = 7;
			break;
		case 4:
			index = 8;
			break;
		case 5:
			index = 4;
			break;
		case 6:
			index = 1;
			break;
		}
		if(index != seqID){
			seqID = index;
			turn = 0;
		}else{
			turn = (turn == 0 ? (byte) 1 : (byte) 0);
		}
		
		// Screens 20106 and 20107 are sorted locally on table_data column id, with codes swapped
		// alongside it, once both hold a response. The reordered code list is then stored as the
		// list the next request sends.
		if ((screenId == 20107 || screenId == 20106) && table_data != null && codes != null) {
			// The two screens compare in opposite senses for the same turn; only column id of
			// table_data is swapped, with codes kept in step.
			if (screenId == 20106) {
				for (int j = 0; j < table_data.length - 1; j++) {
					for (int ii = 0; ii < table_data.length - j - 1; ii++) {
						if (turn == 1 && table_data[ii][id] < table_data[ii + 1][id] || turn == 0
								&& table_data[ii][id] > table_data[ii + 1][id]) {
							long temp = table_data[ii][id];
							table_data[ii][id] = table_data[ii + 1][id];
							table_data[ii + 1][id] = temp;
							
							String szTemp = codes[ii];
							codes[ii] = codes[ii + 1];
							codes[ii + 1] = szTemp;
						}
					}
				}
				// For 20106 the order goes to Globe.vecLaterStock, which the 106 request writes;
				// for 20107 it replaces mStockList, which the 107 request writes.
				Globe.vecLaterStock = new Vector<String>();
				for (int i = 0; i < codes.length; i++) {
					Globe.vecLaterStock.add(codes[i]);
				}
			} else {
				for (int j = 0; j < table_data.length - 1; j++) {
					for (int ii = 0; ii < table_data.length - j - 1; ii++) {
						if (turn == 0 && table_data[ii][id] < table_data[ii + 1][id] || turn == 1
								&& table_data[ii][id] > table_data[ii + 1][id]) {
							long temp = table_data[ii][id];
							table_data[ii][id] = table_data[ii + 1][id];
							table_data[ii + 1][id] = temp;
							
							String szTemp = codes[ii];
							codes[ii] = codes[ii + 1];
							codes[ii + 1] = szTemp;
						}
					}
				}
				
				mStockList.clear();
				for (int i = 0; i < codes.length; i++) {
					mStockList.add(codes[i]);
				}
			}

		}
		
		// Any sort change restarts from row 0 with a fresh count and an emptied table.
		new_beginID = 0;
		old_beginID = 0;
		number = Globe.Table_Number_;
		mTableLayout.revertYPosition();
		mTableLayout.removeData();
		sendPartList(true);
	
	}

	@Override
	public void sendTable(int index) {
		if(mListMarketType.getRequestIds()[this.index] == 107){
			return;
		}
		if (index == 2) {
			if (new_beginID == 0) {
				return;
			}
			delAutoRequest(autoRequest);
			number = 10;
			new_beginID = (mTableLayout.getBeginId() - number) > 0 ? mTableLayout.getBeginId() - number : 0;
			sendPartList(false);
		} else if (index == 3) {
			if (mTableLayout.getData() == null || !mTableLayout.hasMoreInfo()) {
				return;
			}
			delAutoRequest(autoRequest);
			new_beginID = mTableLayout.getEndId() + 1;
			number = 10;
			sendPartList(false);
		}
	}

	
	
	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int itemId) {

	}

	@Override
	public void popWinItemSelected(int id) {

	}

	@Override
	public boolean OnChildClick(View v) {
		switch((Integer)v.getTag()){
			case 0:
				finish();
				break;
			case 2:
				init();
				break;
			case 3:
				changeTo(SearchStockScreen.class);
				break;
		}
		return true;
	}

	@Override
	public void createTitleObj(Context context,TitleObjects obj) {
		// Left empty because init sets the real title with setTitle.
		obj.style = 8776;
		obj.mTitle = "";
	}

	@Override
	public void getTitle(CustomHeader header) {

	}
	
	@Override
	public void openPopupwin() {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// init reads this back in preference to the intent extra.
		outState.putInt("screenId", screenId);
	}

	@Override
	public void clean() {

	}

	@Override
	public void destroy() {

	}


	/**
	 * Codes sent by request id 107; filled in init and reordered by seqTable for screen 20107.
	 */
	private Vector<String> mStockList = new Vector<String>();
	private String[] mStockNames = null;
	private String[][] mStockData = null;
	private int[][] mStockColors = null;
	/**
	 * Written instead of requestType for screen 20105 in the generic request layout.
	 */
	private int requestType2 = 0x400;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
		
		/**
		 * Builds the same request as sendPartList, but for generic ids it asks for the table's
		 * current begin id and row count, and registers the request as the periodic refresh
		 * instead of sending it. Each refresh therefore refetches exactly the window on screen.
		 */
		public void setPartList() {
			mTableLayout.setTurn(turn);
			StructRequest[] structRequest = new StructRequest[1];
			if (mListMarketType.getRequestIds()[index] == 107) {
				structRequest[0] = new StructRequest(2955);
				structRequest[0].writeShort(107);
				structRequest[0].writeShort(requestType);
					
				if (mStockList.size() > 50) {
					structRequest[0].writeVector(mStockList, 0, 50);
				} else {
					structRequest[0].writeVector(mStockList);
				}
			} else if (mListMarketType.getRequestIds()[index] == 106) {
				structRequest[0] = new StructRequest(2955);
				structRequest[0].writeShort(106);
				structRequest[0].writeShort(requestType);
				structRequest[0].writeVectorReverse(Globe.vecLaterStock);
			} else {
				structRequest[0] = new StructRequest(2955);
				structRequest[0].writeShort(mListMarketType.getRequestIds()[index]);
				structRequest[0].writeShort(screenId == 20105 ? requestType2 : requestType);
				structRequest[0].writeByte(seqID);
				structRequest[0].writeByte(turn);
				structRequest[0].writeShort(mTableLayout.getBeginId());
				structRequest[0].writeShort(mTableLayout.getDataLen());
			}
			Request request = new Request(structRequest, screenId);
			if (mListMarketType.getRequestIds()[index] == 107) {
				if (mStockList.size() >  50) {
					request.setPipeIndex(1001);
				}
			}
			setAutoRequest(request);
			autoRequest = request;
		}
		
		/**
		 * Requests the slice of mStockList after the (0, 50) slice that sendPartList writes,
		 * tagged 1002 so httpCompleted stores it from row 50.
		 */
		public void sendFreeStockList(boolean blocking){
			mTableLayout.setTurn(turn);
			StructRequest structRequest = new StructRequest(2955);
			structRequest.writeShort(107);
			structRequest.writeShort(requestType);
			structRequest.writeVector(mStockList, 50, 50);
			Request request = new Request(structRequest, screenId);
			request.setPipeIndex(1002);
			sendRequest(request, blocking);
		}
		
		
	@Override
	public void doActionWidth(int buttonWidth){
		super.doActionWidth(buttonWidth);
		// Button width code 1 triggers one immediate refresh.
		if(buttonWidth == 1){
			sendFlashOnce();
		}
	}

    @Override
    public void switchMarket(int index){

        if(screenId == mListMarketType.getScreenIds()[index])
            return;

        Bundle bundle = new Bundle();
        bundle.putInt("screenId", mListMarketType.getScreenIds()[index]);
        if(Globe.mStartActivity == screenId){
            Globe.mStartActivity = this.mListMarketType.getScreenIds()[index];
        }
       changeTo(StageStaticScreen.class, bundle);
        
        finish();
    }

	@Override
	public void goToMinute() {
		// Copies all table codes into Globe.stockCodeArray along with the selected index, then
		// opens the minute screen with the selected code and the name from column 0. A missing
		// code list or an out-of-range selection does nothing.
		Vector<String> codes = mTableLayout.getCode();
		if (codes == null) {
			return;
		}

		int index = mTableLayout.getSelection();
		int length = codes.size();
		if (index >= 0 && index < length) {
			String code = codes.elementAt(index);
			String name = ((String[]) mTableLayout.getData().elementAt(index))[0];
			Globe.stockCodeArrayIndex = index;
			Globe.stockCodeArray = new String[codes.size()];
			for (int i = 0; i < codes.size(); i++) {
				Globe.stockCodeArray[i] = codes.elementAt(i);
			}
			Bundle bundle = new Bundle();
			bundle.putString("code", code);
			bundle.putString("name", name);
			changeTo(MinuteScreen.class, bundle);
		}
	}

}
