/*
 * Shows a paged, sortable ranking table of quotes for one market picked from a market list,
 * fetched with request 2955 and then refreshed automatically. init loads the market list, resolves
 * index and screenId, builds the views through goToTable, and then setInit sends the first
 * request. httpCompleted decodes each reply into text and colour matrices for mTableLayout and
 * registers an auto-refresh request for the rows now shown. sendTable pages ten rows at a time and
 * seqTable changes the sort column or direction. new_beginID is the start row of the request in
 * flight and old_beginID the start of the data last accepted; comparing them tells a refresh from
 * a page move.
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

public class HKMarketScreen extends WindowsManager{
	
	private TableLayout mTableLayout;
	/**整个客户端的分栏按钮**/
	private TaskBar mTaskBar;
	/**交易所列表按钮**/
	private BottomButton button;
	/**程序顶部的Title**/
	private TitleView upbar;
	/**对应GridView的adapter.**/
	private GridViewAdapter adapter = null;
	/**表格每栏的名称**/
	private String[] headers = null;
	
	/**
	 * Passed to the table unchanged; Java sets all nine entries to false and nothing here changes
	 * them.
	 */
	boolean[] canClick = new boolean[9];
	/**Table顶部的名称选择器**/
	private FlipperCtrl flipperCtrl;
	
	/**
	 * Loaded in init; its names, screen ids and request ids arrays are all indexed by index.
	 */
	private ListMarketType mListMarketType;
	/**股票的翻转顺序**/
	private byte turn = 0; // 0 正序(默认) , 1 倒序
	/**返回几条数据**/
	private int number = 0;
	/**请求的数据表ID**/
	private int requestID = 0;
	
	/**
	 * Sent as the second short of every request; nothing here changes it.
	 */
	private int requestType = 1;
	/**排序的列**/
	private int seqID = 1;
	/**数据刷新**/
	private int new_beginID = 0, old_beginID = 0;
	
	/**
	 * Holds the last key pressed; onKeyDown sets it and onKeyUp resets it to 0.
	 */
	int keyCode;
	/**
	 * Writes the fields in the order requestID, requestType, seqID, turn, start row, row count,
	 * and setCashRankingList uses the same layout. The auto-refresh request is removed first so it
	 * stops returning rows for the old range; httpCompleted registers a new one once the reply is
	 * accepted. The table gets the sort direction before the request goes out.
	 */
	private void sendCashRankingList(boolean b) {
		mTableLayout.setTurn(turn);

		delAutoRequest(autoRequest);
		StructRequest structRequest = new StructRequest(2955);
		structRequest.writeShort(requestID);
		structRequest.writeShort(requestType);
		structRequest.writeByte(seqID);
		structRequest.writeByte(turn);
		structRequest.writeShort(new_beginID);
		structRequest.writeShort(number);
		Request request = new Request(structRequest, screenId);
		sendRequest(request, b);
		structRequest.close();
	}
	/**
	 * Resetting both offsets to 0 makes the first reply count as a new range (dataOrigin 1), so it
	 * also registers auto-refresh.
	 */
	private void setInit(int request_id) {
		new_beginID = 0;
		old_beginID = 0;
		requestID = request_id;
		sendCashRankingList(true);
	}
	
	@Override
	public void BitmapInit() {
	}
	/**
	 * 此函数用于布局分割
	 */
	@Override
	public void RectangleInit() {
		
		// Computed once and kept in Globe, so later calls reuse it.
		if (Globe.sTaskHeight==0) {
			Globe.sTaskHeight = (int)(Globe.rec_btn2.getHeight()*Globe.scale_deny +4*Globe.scal);
		}
		// orientation holds Configuration.orientation minus 1, so portrait is 0 here. Portrait
		// subtracts the title, the flipper strip, the task bar and the bottom button; landscape
		// hides the two bars and subtracts only the title and strip.
		if (orientation == Configuration.ORIENTATION_PORTRAIT-1) {
			Globe.recTable = new Rectangle(0, Globe.Title_H,
					Globe.fullScreenWidth, Globe.fullScreenHeight - Globe.arg2*30/100-Globe.Title_H-Globe.sTaskHeight-Globe.BottomButton_H);
			
		} else {
			Globe.recTable = new Rectangle(0, Globe.Title_H,
					Globe.fullScreenWidth, Globe.fullScreenHeight - Globe.Title_H-Globe.arg2*30/100);
		}
		// The flipper sits directly below the table and is arg2*30/100 high, e.g. arg2 of 100
		// gives 30.
		Globe.rec_FlipperCtrl = new Rectangle(0, Globe.Title_H+Globe.recTable.getHeight(), Globe.fullScreenWidth, Globe.arg2*30/100);
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void doActionWidth(int gestureDetecotrDirection) {
		super.doActionWidth(gestureDetecotrDirection);
		// Direction 1 triggers an immediate one-off refresh.
		if (gestureDetecotrDirection == 1) {
			// 刷新
			sendFlashOnce();
		}
		
	}

	@Override
	public void goToMinute() {
		//二维数据的顺序
		Vector<String> vListCode = mTableLayout.getCode();
		if (null == vListCode) {
			return;
		}
		// Leaves when the selection falls outside the code list, e.g. -1 with nothing selected.
		int pos = mTableLayout.getSelection();
		int size = vListCode.size();
		if (pos < 0 || pos >= size) {
			return;
		}
		// 股票代码
		String code = vListCode.elementAt(pos);
		// 股票名称
		String name = ((String[]) mTableLayout.getData().elementAt(pos))[0];
		Globe.stockCodeArrayIndex = pos;
		// 向Global类传递一个代码数组
		// 供 K线图切换股票时使用
		int dSize = vListCode.size();
		// The whole code list and the selected index go to Globe so the minute screen can step
		// through neighbouring stocks.
		Globe.stockCodeArray = new String[dSize]; // 初始化stockCodeArray
		for (int i = 0; i < vListCode.size(); i++) {
			Globe.stockCodeArray[i] = vListCode.elementAt(i);
		}
		Bundle mBundle = new Bundle();
		mBundle.putString("code", code);
		mBundle.putString("name", name);
		changeTo(MinuteScreen.class, mBundle);
	}

	/**
	 * Needs headers, mListMarketType and index from init, and Globe.recTable and
	 * Globe.rec_FlipperCtrl already computed.
	 */
	public void goToTable() {
		setContentView(R.layout.table_layout);
		setFatherLayout(findViewById(R.id.table_layout));
		TitleView upBar = (TitleView) findViewById(R.id.table_upbar);
		upBar.setTitle(this.getString(R.string.gghq));
		
		mTableLayout = (TableLayout) findViewById(R.id.table_tableLayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(canClick);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				Globe.recTable.getWidth(), Globe.recTable.getHeight());
		param.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
		mTableLayout.setLayoutParams(param);
		mTableLayout.setHeadColum(2);
		// The first page asks for Globe.Table_Number_ rows; paging later switches to 10.
		number = Globe.Table_Number_;
		button = (BottomButton) findViewById(R.id.table_button);
		mTaskBar = (TaskBar) findViewById(R.id.table_btnbar);
		
		mTaskBar.setLeftId(14);
		mTaskBar.setRightId(5);
		LinearLayout upBtn = (LinearLayout) findViewById(R.id.table_row_2);

		flipperCtrl = new FlipperCtrl(this,mListMarketType.getNames());
		flipperCtrl.setContainer(upBtn);
		flipperCtrl.setRect(Globe.rec_FlipperCtrl);
		flipperCtrl.setAdapter();
		flipperCtrl.setSelection(index);
		
		String marketName = mListMarketType.getNames()[index];
		mTableLayout.setStockName(marketName);
		// A nonzero orientation means landscape, where the bottom button and task bar stay hidden.
		if(orientation != 0){
			button.setVisibility(View.INVISIBLE);
			mTaskBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void httpCompleted(Response response) {
		try {
			byte[] data = response.getData(2955);
			if (data == null) {
				return;
			}
			StructResponse structResponse = new StructResponse(data);
			int nID = structResponse.readShort();
			structResponse.readShort();
			// The first short echoes the table id; replies for another table are dropped.
			if (nID != requestID) return;
			totalNumber = structResponse.readShort();
			String[][] temp;
			// Each row fills one entry of both arrays: colors holds the colour and temp the text for
			// each column.
			int[][] colors = new int[structResponse.readShort()][headers.length];
			temp = new String[colors.length][headers.length];
			// goal-i runs from 0 up to goal, so the k-th row read lands in row k; with 3 rows, i
			// goes 2, 1, 0 and fills rows 0, 1, 2.
			int goal = colors.length - 1;
			// E.g. start 20, 10 rows, total 35: 30 < 35, so more rows exist.
			boolean hasMore = (new_beginID + colors.length) < totalNumber;
			mTableLayout.setMoreInfo(hasMore);
			mTableLayout.setAllLength(totalNumber);
			// Every field is read in a fixed order, and the reads whose values are discarded still
			// advance the stream and keep later fields aligned. Column 9 is written, so headers
			// needs at least ten entries.
			for (int i = goal; i >= 0; i--) {
				String time = structResponse.readString();
				// [0]名称
				temp[goal-i][0] = structResponse.readString();

				colors[goal-i][0] = -25600;
				// arg is passed to every price formatter for this row.
				int arg = structResponse.readByte();
				// 保留字段,用于扩展或者对齐边界
				structResponse.readByte();
				int closePrice = structResponse.readInt(); 
				structResponse.readInt();
				int newPrice = structResponse.readInt();
				int maxPrice = structResponse.readInt();
				int minPrice = structResponse.readInt();
				int money = structResponse.readInt(); 
				structResponse.readShort(); 
				int sum = structResponse.readInt(); 
				temp[goal-i][1] = Drawer.formatPrice(newPrice, arg);
				// Columns 2 and 3 reuse this colour, which compares the new price with the close.
				colors[goal-i][1] = Drawer.getColor(newPrice, closePrice);
				temp[goal-i][2] = Drawer.formatRate(newPrice, closePrice);
				colors[goal-i][2] = colors[goal-i][1];
				temp[goal-i][3] = Drawer.formatDelta(newPrice, closePrice, arg);
				colors[goal-i][3] = colors[goal-i][1];
				
				temp[goal-i][4] = Drawer.formatPrice(closePrice, arg);
				colors[goal-i][4] = -1;
				temp[goal-i][5] = Functions.formatNumString(Drawer.parseLong(sum));
				colors[goal-i][5] = -256;
				// money is scaled by 10000 before formatting, e.g. 5 becomes 50000.
				temp[goal-i][6] = Functions.formatNumString(Drawer.parseLong(money) * 10000L);
				colors[goal-i][6] = -16711681;
				temp[goal-i][7] = Drawer.formatPrice(maxPrice, arg);
				colors[goal-i][7] = Drawer.getColor(maxPrice, closePrice);
				temp[goal-i][8] = Drawer.formatPrice(minPrice, arg);
				colors[goal-i][8] = Drawer.getColor(minPrice, closePrice);
				temp[goal-i][9] = time;
				colors[goal-i][9] = -256;
			}
			
			// When the reply holds every row, copies of the arrays go to the table; the remaining
			// steps match the general path below.
			if (totalNumber <= colors.length) {
				
				String[][] newTemp = new String[colors.length][headers.length];
				int[][] newColors = new int[colors.length][headers.length];
				
				for (int i = 0; i < newTemp.length; i++) {
					for (int j = 0; j < headers.length; j++) {
						newTemp[i][j] = temp[i][j];
						newColors[i][j] = colors[i][j];
					}
				}
				mTableLayout.setSendId(new_beginID);
				
				// 0 means a refresh of the same range into a table that already has rows; 1 means
				// a new range or an empty table.
				int dataOrigin = (new_beginID == old_beginID
						&& mTableLayout.getDataLen() > 0) ? 0 : 1;
				mTableLayout.setData(dataOrigin, newTemp, newColors);
				mTableLayout.forceSend(false);
				// A forward page shifts up one item only once the table holds at least 50 rows; a
				// backward page always shifts down.
				if (new_beginID != old_beginID) {
					if (new_beginID > old_beginID) {
						if (mTableLayout.getDataLen() >= 50) {
							mTableLayout.moveUpOneItem();
						}
					} else {
						mTableLayout.moveDownOneItem();
					}
				}
				// The next reply is compared against this accepted start.
				old_beginID = new_beginID;
				// Only a new range re-registers auto-refresh, so plain refresh replies don't
				// register it again.
				if (dataOrigin == 1) {
					setCashRankingList();
				}
				return;
			}
			mTableLayout.setSendId(new_beginID);
			int dataOrigin = (new_beginID == old_beginID
					&& mTableLayout.getDataLen() > 0) ? 0 : 1;
			mTableLayout.setData(dataOrigin, temp, colors);
			mTableLayout.forceSend(false);
			if (new_beginID != old_beginID) {
				if (new_beginID > old_beginID) {
					if (mTableLayout.getDataLen() >= 50) {
						mTableLayout.moveUpOneItem();
					}
				} else {
					mTableLayout.moveDownOneItem();
				}
			}
			old_beginID = new_beginID;

			if (dataOrigin == 1) {
				setCashRankingList();
			}

		} catch (Exception e) {
			// On a parse failure the start row rolls back to the last good data so the next page
			// request counts from there.
			new_beginID = old_beginID;
			mTableLayout.forceSend(false);
			e.printStackTrace();
		}
	}

	@Override
	public void httpException(Exception httpException) {
	}
	/**
	 * 此函数用于读取数据和初始化数据
	 */
	@Override
	public void init() {
		// The order matters: headers and the market list must exist before goToTable, and index
		// before the request id lookup.
		adapter = new GridViewAdapter(this, 2,
				GameConst.popupWin_Table_Ids, GameConst.popupWin_Table_Names);
		headers = getResources().getStringArray(R.array.default_table_header);

		// initListMarkType
		RmsAdapter adatper = RmsAdapter.get();
		try {
			mListMarketType = ListMarketType.Util.getListMarkType(adatper,this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		adatper.close();
		
		// An explicit screenId selects the matching market; if none matches, index keeps its
		// default of 0. Without one, the list's initial index and its screenId are used.
		Bundle bd = this.getIntent().getExtras();
		if (bd != null) {
			screenId = bd.getInt("screenId");
		}
		if (screenId > 0) {
			for (int i = 0; i < mListMarketType.getScreenIds().length; i++) {
				if (mListMarketType.getScreenIds()[i] == screenId) {
					index = i;
					break;
				}
			}
		} else {
			index = mListMarketType.getInitSelectedIndex();
			screenId = mListMarketType.getScreenIds()[index];
		}


		goToTable();
		int requestId = mListMarketType.getRequestIds()[index];
		setInit(requestId);

		Functions.statisticsUserAction("", 1048);
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Stored as the Configuration value minus 1, so portrait (1) becomes 0, matching the
		// checks in RectangleInit and goToTable.
		orientation = newConfig.orientation - 1;
		Functions.Log("orientation = " + orientation);
		// The rectangles are recomputed before being applied to the table and flipper below.
		windowInit();
		BitmapInit();
		RectangleInit();
		closePopupwin();
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			button.setVisibility(View.VISIBLE);
			mTaskBar.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.INVISIBLE);
			mTaskBar.setVisibility(View.INVISIBLE);
		}
		
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				Globe.recTable.getWidth(), Globe.recTable.getHeight());
		param.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
		mTableLayout.setLayoutParams(param);
		mTableLayout.setRect(Globe.recTable);
		mTableLayout.revertYPosition();
		mTableLayout.init();
		mTableLayout.addLoadItem();
		flipperCtrl.setRect(Globe.rec_FlipperCtrl);
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}
	/**
	 * 此函数用于监听用户键盘按键输入
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Functions.Log("keyCode=" + keyCode);
		this.keyCode = keyCode;
		switch (this.keyCode) {
		case KeyEvent.KEYCODE_MENU: // 菜单键
			openPopupwin();
			break;
		case KeyEvent.KEYCODE_BACK:
			// When this is the only screen in the container, the main screen opens before this one
			// removes itself and finishes.
			if (Globe.ViewContainer.size() <= 1) {
				changeTo(MainScreen.class);
			}
			Globe.ViewContainer.removeElement(HKMarketScreen.this);
			finish();
			break;
		case KeyEvent.KEYCODE_SEARCH:
			changeTo(SearchStockScreen.class);
			break;
		}
		// Returns false for every key.
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Functions.Log("release=" + keyCode);
		this.keyCode = 0;
		// 释放
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onOptionMenuSelect(int id) {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key that init reads from the intent extras.
		outState.putInt("screenId", screenId);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch event is consumed here.
		return true;
	}

	@Override
	public void openPopupwin() {

		// The height is two scaled popUpWin_Height units plus one.
		layoutPopupwin(Globe.fullScreenWidth,
				(int) (2 * Globe.popUpWin_Height * Globe.scal) + 1, adapter);
		super.openPopupwin();
	}
	
	@Override
	public void popWinItemSelected(int position) {
		// 得到GridView当前选择项的ID
		int id = position;
		// Every choice except 5 first calls removeScreenWithoutId(1000) and then opens the target
		// screen; choice 5 does so only when LimitCheck passes.
		switch (id) {
		case 0: {
			removeScreenWithoutId(1000);
			Bundle bd = new Bundle();
			bd.putInt("screenId", 1110);
			changeTo(StockListScreen.class, bd);
		}
			break;
		case 1:
			Globe.canShowFXJ = false;
			// Bit 13 of Globe.limits sets canShowFXJ, e.g. limits of 8192 gives true; the two
			// flags then pick one of four screen ids.
			Globe.canShowFXJ = (int) (Globe.limits >>> 13 & 1L) == 1 ? true : false;
			Bundle bd;
			if (Globe.canShowStockPond && Globe.canShowFXJ) {
				bd = new Bundle();
				bd.putInt("screenId", 1001);
				
			} else if (!Globe.canShowStockPond && Globe.canShowFXJ) {
				bd = new Bundle();
				bd.putInt("screenId", 1003);
			
				
			} else if( Globe.canShowStockPond && !Globe.canShowFXJ){
				bd = new Bundle();
				bd.putInt("screenId", 1004);
				
			}else{
				bd = new Bundle();
				bd.putInt("screenId", 1002);
				
			}
			removeScreenWithoutId(1000);
			changeTo(DecisionSystem.class, bd);
			
			break;
		case 2: {
			removeScreenWithoutId(1000);
			Bundle bd_ = new Bundle();
			bd_.putInt("screenId", 4052);
			changeTo(FiveMinuteListScreen.class, bd_);
		}
			break;
		case 3: {
			removeScreenWithoutId(1000);
			Bundle bd_ = new Bundle();

			bd_.putInt("screenId", 4100);
			bd_.putInt("datakey", 3001);

			changeTo(MyFutruesScreen.class, bd_);
		}
	
			break;
		case 4:
			removeScreenWithoutId(1000);
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 2601);
			bundle.putBoolean("isStock", true);
			changeTo(FundListScreen.class, bundle);
			break;
		case 5:
			if(Functions.LimitCheck(1, this))
			{
				removeScreenWithoutId(1000);
				bd= new Bundle();
				bd.putInt( "screenId",20109 );
				changeTo(WorldMarketScreen.class, bd);
			}
			
			break;	
		default:
			break;
		}	
	}

	/**
	 * 此函数用于根据用户点击返回数据的范围
	 */
	@Override
	public void sendTable(int code) {
		// Code 2 pages back and code 3 pages forward; other codes do nothing.
		if (2 == code) {
			// 上一页
			if (new_beginID == 0) {
				return;
			}
			delAutoRequest(autoRequest);
			number = 10;
			// The new start is ten rows before the table's first row, clamped at 0, e.g. 25 gives
			// 15 and 6 gives 0.
			new_beginID = (mTableLayout.getBeginId() - number) > 0 ? (mTableLayout
					.getBeginId() - number)
					: 0;
			sendCashRankingList(false);

		} else if (3 == code) {
			// 下一页
			if (mTableLayout.getData() == null) {
				return;
			}
			if (mTableLayout.hasMoreInfo() == false) {
				return;
			}
			delAutoRequest(autoRequest);
			// Starts right after the table's last row, e.g. end id 49 gives 50.
			new_beginID = mTableLayout.getEndId() + 1;
			number = 10;
			sendCashRankingList(false);
		}
	}
	@Override
	public void seqTable(int col) {
		// Maps the clicked column to a sort id: 1 gives 4, 2 gives 1, and any other column gives
		// 0.
		Functions.Log("seqtable id = " + col);
		//第col列上面出现了排列的小箭头
		switch (col) {
		case 1:
			col = 4;
			break;
		case 2:
			col = 1;
			break;
		case 3:
			col = 0;
			break;
		case 4:
			col = 0;
			break;
		case 5:
			col = 0;
			break;
		case 6:
			col = 0;
			break;
		case 7:
			col = 0;
			break;
		default:
			col = 0;
			break;
		}
		//相同的排序列则切换正倒序
		if (col != seqID) {
			turn = 0;
		} else {
			turn = (byte) (turn == 0 ? 1 : 0);
		}
		seqID = col;
		// A sort change clears the table and asks for a full first page from row 0.
		new_beginID = 0;
		old_beginID = 0;
		number = Globe.Table_Number_;
		mTableLayout.revertYPosition();
		mTableLayout.removeData();
		sendCashRankingList(true);
	}
	/**
	 * Uses the same layout as sendCashRankingList, but the start and count come from the table's
	 * current range, so each refresh covers every row shown. It is kept in autoRequest so later
	 * sends can remove it.
	 */
	public void setCashRankingList() {
		/* 注册自动刷新 */
		StructRequest structRequest = new StructRequest(2955);
		structRequest.writeShort(requestID);
		structRequest.writeShort(requestType);
		structRequest.writeByte(seqID);
		structRequest.writeByte(turn);
		structRequest.writeShort(mTableLayout.getBeginId());
		structRequest.writeShort(mTableLayout.getDataLen());
		Request request = new Request(structRequest, screenId);
		setAutoRequest(request);
		autoRequest = request;
	}
	
	/**
	 * The selected position in the market list; set in init and read by goToTable.
	 */
	private int index;
	@Override
	public void switchMarket(int index_) {
		// Choosing another market reopens this screen for it and finishes this one; choosing the
		// current market does nothing. Globe.mStartActivity follows along if it pointed at the
		// current screen.
		if(screenId != mListMarketType.getScreenIds()[index_]){
			Bundle bd = new Bundle();
			bd.putInt("screenId", mListMarketType.getScreenIds()[index_]);
			if(Globe.mStartActivity == screenId) {
				Globe.mStartActivity = mListMarketType.getScreenIds()[index_];
			}
			changeTo(HKMarketScreen.class, bd);
			this.finish();
		}
		
	}
	/**
	 * The total row count from the latest reply, used to decide whether more rows exist.
	 */
	private int totalNumber;
	

	
	@Override
	public void update() {

	}

}
