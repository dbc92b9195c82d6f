/*
 * Shows a sector table screen in two modes chosen by screenId: with 4500 it lists sectors, and
 * with 4500 plus a sector id it lists that sector's stocks under a summary row for the sector
 * itself. init reads the screen id, code and name from the intent extras, sets up the table and
 * sends the first request, and httpCompleted parses the reply blocks into parallel string and ARGB
 * color grids for the TableLayout. Paging (sendTable) and sorting (seqTable) change new_beginID,
 * seqID and turn, then resend. After a reply that moves or first fills the table, an auto-refresh
 * request for the visible window is installed. Selecting a row opens either that sector's own list
 * or MinuteScreen.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.android.dazhihui.widget.TitleView;
import com.obravan.dazhihui.R;

import java.util.Vector;

public class StockRegionListScreen extends WindowsManager {
	private final static int SCREENID_REGION = 4500;// 板块screenID标志

	private GridViewAdapter adapter = null;
	private TableLayout mTableLayout = null;
	/**
	 * Column titles loaded in init; their count sets the width of every row array built in
	 * httpCompleted, and at least ten entries are needed because columns 0 to 9 are written.
	 */
	String[] headers = null;
	private BottomButton button;
	/**
	 * Rows asked for per request; init takes Globe.Table_Number_, and paging in sendTable lowers
	 * it to 10 for later requests.
	 */
	private int number = 0;
	private String name;
	private TaskBar mTaskBar;
	/**
	 * Sort field byte sent in every 2955 request; seqTable maps header taps onto it, and the
	 * starting value 1 equals the mapped value of header 2.
	 */
	private int seqID = 1;
	/**
	 * Sort direction byte, 0 or 1, toggled by seqTable when the same sort field is chosen twice.
	 */
	private byte turn;

	/**
	 * Passed to the table in init; only header indexes 1 and 2 are set true by the initializer
	 * below, and the other seven stay false.
	 */
	boolean[] canClick = new boolean[9];
	{
		canClick[1] = true;
		canClick[2] = true;
	};

	/**
	 * Taken from each 2955 reply and compared with new_beginID plus the row count to decide
	 * whether more rows exist.
	 */
	private int totalNumber;// 服务器返回的股票总个数

	/**
	 * Written as the second short of every 2955 request, after the request id.
	 */
	private int requestType = 0x81;
	
	@Override
	public void BitmapInit() {

	}

	@Override
	public void RectangleInit() {
		// The task bar height is computed once and kept in Globe, so later screens reuse it.
		if (Globe.sTaskHeight == 0) {
			Globe.sTaskHeight = (int) (4 * Globe.scal + Globe.rec_btn2.getHeight() * Globe.scale_deny);
		}
		// orientation is set in onConfigurationChanged as Android's orientation constant minus
		// one, so 0 means portrait; only then are the bottom button and task bar visible, so only
		// then is their height taken from the table.
		if (orientation == 0) {
			Globe.recTable = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth, Globe.fullScreenHeight - Globe.BottomButton_H - Globe.sTaskHeight
					- Globe.Title_H);
		} else {
			Globe.recTable = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth, Globe.fullScreenHeight - Globe.Title_H);
		}
	}

	@Override
	public void clean() {

	}

	@Override
	public void destroy() {
		// Only the sector index screen clears the shared region id; a sector's stock list leaves
		// it in place.
		if (screenId == SCREENID_REGION) {
			// 板块list的请求ID设为零
			Globe.regionId = 0;
		}
	}

	@Override
	public void doActionWidth(int action) {
		super.doActionWidth(action);
		switch (action) {
		case 1:
			sendFlashOnce();
			break;

		default:
			break;
		}
	}

	/**
	 * Opens the selected row; the selection is checked against the code list first, so an empty
	 * table or a stale selection does nothing.
	 */
	@Override
	public void goToMinute() {
		Vector<String> code = mTableLayout.getCode();
		if (code == null) {
			return;
		}
		int selection = mTableLayout.getSelection();
		int size = code.size();
		if (selection < 0 || selection >= size) {
			return;
		}
		switch (screenId) {
		// On the sector index, the chosen sector's id is added to 4500 to form the new screen's
		// id, for example region id 12 gives 4512, and that screen later sends requests with 4512
		// minus 4500, that is 12.
		case SCREENID_REGION:
			String stockCode = code.elementAt(selection);
			String stockName = mTableLayout.getData().elementAt(selection)[0];
			Globe.regionId = (Integer) mTableLayout.getIds().elementAt(selection);
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", SCREENID_REGION + Globe.regionId);
			bundle.putString("name", stockName);
			bundle.putString("code", stockCode);
			changeTo(StockRegionListScreen.class, bundle);
			// A row whose id is 0 has no separate list, so this screen closes after starting the
			// new one.
			if (Globe.regionId == 0) {
				finish();
			}
			break;
		default:
			// For a stock row, every code in the table is copied into Globe.stockCodeArray with
			// the chosen index, so the minute screen can step through the same list.
			Globe.stockCodeArrayIndex = 0;
			stockCode = code.elementAt(selection);
			stockName = mTableLayout.getData().elementAt(selection)[0];
			Globe.regionId = 0;
			Globe.stockCodeArrayIndex = selection;
			Globe.stockCodeArray = new String[size];
			for (int i = 0; i < code.size(); i++) {
				Globe.stockCodeArray[i] = code.elementAt(i);
			}

			bundle = new Bundle();
			bundle.putString("code", stockCode);
			bundle.putString("name", stockName);
			changeTo(MinuteScreen.class, bundle);
			break;
		}
	}

	@Override
	public void goToRegion() {
		Vector<String> code = mTableLayout.getCode();
		if (code == null) {
			return;
		}
		// The array holds the sector's own code at index 0 followed by each member code, so 10
		// members give an array of 11 and member i lands at index i plus 1.
		int size = code.size() + 1;
		String code2 = mTableLayout.getRegionCode();
		if (code2 == null) {
			return;
		}
		String name2 = mTableLayout.getRegionData()[0];
		Globe.regionId = 0;
		Globe.stockCodeArrayIndex = 0;
		Globe.stockCodeArray = new String[size];
		Globe.stockCodeArray[0] = code2;
		for (int i = 1; i < code.size() + 1; i++) {
			Globe.stockCodeArray[i] = code.elementAt(i - 1);
		}

		Bundle bundle = new Bundle();
		bundle.putString("code", code2);
		bundle.putString("name", name2);
		changeTo(MinuteScreen.class, bundle);

	}

	/**
	 * Parses up to three reply blocks in a fixed order: 2955 holds the table rows, 2939 gives the
	 * sector name, code and previous close, and 2940 gives the sector's live figures. 2939 must be
	 * read before 2940 because the 2940 block needs that close; if 2939 is absent, close stays 0.
	 */
	@Override
	public void httpCompleted(Response response) {
		byte[] matchList = response.getData(2955);
		String[][] datas = null;
		int[][] colors = null;
		String[] sorting2 = new String[headers.length];
		int[] colors2 = new int[headers.length];
		if (matchList != null) {
			StructResponse res = new StructResponse(matchList);
			int reqId = res.readShort();
			int flag = res.readShort();
			// Replies to an older request id are dropped, so a late answer cannot overwrite the
			// current list.
			if (reqId != requestID)// 过滤无用数据
				return;

			totalNumber = res.readShort();
			int packetCount = res.readShort();
			int temp = packetCount - 1;
			int[] regionId2 = null;
			if (screenId == SCREENID_REGION) {
				datas = new String[packetCount][headers.length];
				colors = new int[packetCount][headers.length];
				regionId2 = new int[packetCount];
			} else {
				datas = new String[packetCount][headers.length];
				colors = new int[packetCount][headers.length];
			}

			// More rows exist when the window end is still short of the total; for example begin
			// 20 with 10 rows and total 35 gives 30 < 35, so more is true.
			boolean infomark = (new_beginID + packetCount) < totalNumber ? true : false;
			mTableLayout.setMoreInfo(infomark);
			mTableLayout.setAllLength(totalNumber);

			// i runs from temp down to 0, so the row index temp minus i counts up from 0; with 3
			// rows, i equal to 2 fills row 0 and i equal to 0 fills row 2, keeping rows in the
			// order they arrive.
			for (int i = temp; i >= 0; i--) {
				String sorting = res.readString();
				String stockCode = res.readString(); // stock code
				datas[Math.abs(i - temp) + 0][0] = stockCode; // code
				colors[Math.abs(i - temp) + 0][0] = (255 << 24) | (0xff << 16) | (0x9c << 8);

				int decimal = res.readByte();// decimal
				res.readByte(); // type
				int priceLast = res.readInt(); // last
				res.readInt(); // open
				int price = res.readInt(); // price
				int high = res.readInt(); // high price
				int low = res.readInt(); // low price
				int bargainNumber = res.readInt(); // volume unit:shou'

				if (screenId == SCREENID_REGION) {
					// Only sector-index replies carry a short id per row; it is kept in regionId2
					// and handed to the table, where goToMinute later reads it back through
					// getIds.
					regionId2[Math.abs(i - temp) + 0] = res.readShort();
				}

				int openVolumeTotal = 0;
				// Bit 0 of the flag short adds a short and an int to each row; when the bit is
				// clear the total-volume column shows 0.
				if (((flag >>> 0) & 1) != 0) {
					res.readShort();// 卖均价
					openVolumeTotal = res.readInt();// 卖总量
				}
				int trend = 0;// 趋势
				// Bit 7 adds a trend byte; a trend of 1 recolors the code column below.
				if (((flag >>> 7) & 1) != 0) {
					trend = res.readByte();// 趋势
				}

				// 现价
				datas[Math.abs(i - temp) + 0][1] = Drawer.formatPrice(price, decimal);
				colors[Math.abs(i - temp) + 0][1] = Drawer.getColor(price, priceLast);
				// 涨跌幅
				datas[Math.abs(i - temp) + 0][2] = Drawer.formatRate(price, priceLast);
				colors[Math.abs(i - temp) + 0][2] = colors[Math.abs(i - temp) + 0][1];
				// 涨跌
				datas[Math.abs(i - temp) + 0][3] = Drawer.formatDelta(price, priceLast, decimal);
				colors[Math.abs(i - temp) + 0][3] = colors[Math.abs(i - temp) + 0][1];
				// 昨收
				datas[Math.abs(i - temp) + 0][4] = Drawer.formatPrice(priceLast, decimal);
				colors[Math.abs(i - temp) + 0][4] = (255 << 24) | (0xff << 16) | (0xff << 8) | (0xff << 0);// 白色

				// total volume
				datas[Math.abs(i - temp) + 0][5] = Functions.formatNumString(Drawer.parseLong(openVolumeTotal));
				colors[Math.abs(i - temp) + 0][5] = (255 << 24) | (0xff << 16) | (0xff << 8) | (0x00 << 0);
				// 成交额
				datas[Math.abs(i - temp) + 0][6] = Functions.formatNumString(Drawer.parseLong(bargainNumber) * 10000);
				colors[Math.abs(i - temp) + 0][6] = (255 << 24) | (0x00 << 16) | (0xff << 8) | (0xff << 0);// 青色
				// 最高价
				datas[Math.abs(i - temp) + 0][7] = Drawer.formatPrice(high, decimal);
				colors[Math.abs(i - temp) + 0][7] = Drawer.getColor(high, priceLast);
				// 最低价
				datas[Math.abs(i - temp) + 0][8] = Drawer.formatPrice(low, decimal);
				colors[Math.abs(i - temp) + 0][8] = Drawer.getColor(low, priceLast);

				if (trend == 1)
					colors[Math.abs(i - temp) + 0][0] = (255 << 24) | (0xff << 16) | (0xff << 8) | (0xff << 0);// trend

				// 名称
				datas[Math.abs(i - temp) + 0][9] = sorting;
				colors[Math.abs(i - temp) + 0][9] = 255 << 24 | 0xff << 16 | 0xff << 8;// 黄色

			}
			// On the index screen the rows are applied here; the detail screen waits for the 2940
			// block so its rows and summary row are set together.
			if (screenId == SCREENID_REGION) {
				mTableLayout.setSendId(new_beginID);
				boolean moveTable = false;
				// Mode 1 is used when the window start moved or the table is empty; otherwise mode
				// 0 is passed and only auto-refresh replies for the same window arrive.
				if (new_beginID != old_beginID || mTableLayout.getDataLen() <= 0) {
					moveTable = true;
				}
				mTableLayout.setData(moveTable ? 1 : 0, datas, colors, regionId2);
				mTableLayout.forceSend(false);
				if (new_beginID != old_beginID) {
					// After paging forward one item is moved up only when at least 50 rows are
					// held; paging back always moves one item down.
					if (new_beginID > old_beginID) {
						if (mTableLayout.getDataLen() >= 50) {
							mTableLayout.moveUpOneItem();
						}
					} else {
						mTableLayout.moveDownOneItem();
					}
				}
				old_beginID = new_beginID;
				// 如果需要刷新，自动发出刷新请求
				if (moveTable) {
					setRegionIndex(0x69);
				}
			}
		}

		// 请求板块行情
		int close = 0;
		matchList = response.getData(2939);
		if (matchList != null) {
			StructResponse res = new StructResponse(matchList);
			String sortingCode = res.readString();// 股票代码
			String sortingName = res.readString();// 股票名
			res.readByte();// 小数点位数
			res.readByte();
			res.readShort();// 当前下标
			close = res.readInt();// 昨收
			res.readInt();// 今开
			res.readInt();// 最高
			res.readInt();// 最低
			res.readInt();// 现价
			// Code and name go to the ends of the summary row, the reverse of the table rows,
			// where the first string read lands in column 9.
			sorting2[9] = sortingCode;
			sorting2[0] = sortingName;

		}
		// 请求板块tick
		matchList = response.getData(2940);
		if (matchList != null) {
			StructResponse res = new StructResponse(matchList);
			int decimal = res.readByte();
			int priceLast = res.readInt();
			res.readInt();
			int BuyAmount1 = res.readInt();// 最高
			int SaleAmount1 = res.readInt();// 最低
			long VolTotal = Drawer.parseLong(res.readInt());// 总量
			long SaleTotal = Drawer.parseLong(res.readInt());// 总额
			res.readInt();// 换手率
			res.readInt();// 市盈率
			res.readInt();// 量比
			// A decimal byte of 1 means three more ints follow, and they must be read to keep the
			// stream aligned for the fields after them.
			if (decimal == 1) {
				res.readInt();// 流通市值
				res.readInt();
				res.readInt();
			}

			res.readShort();
			// Each entry of this group is two ints; they are read only to skip past them.
			int bidLength = res.readShort(); // 组合长度
			// 每组两个值，读出后丢弃
			for (int i = 0; i < bidLength; i++) {
				res.readInt();
				res.readInt();
			}

			// 现价
			sorting2[1] = Drawer.formatPrice(priceLast, 2);

			// 涨跌幅
			sorting2[2] = Drawer.formatRate(priceLast, close);

			// 涨跌
			sorting2[3] = Drawer.formatDelta(priceLast, close, 2);

			// 昨收
			sorting2[4] = Drawer.formatPrice(close, 2);

			// 成交笔数(手)
			sorting2[5] = Functions.formatNumString(VolTotal);

			// 成交金额(元)
			sorting2[6] = Functions.formatNumString(SaleTotal * 10000);

			// 最高
			sorting2[7] = Drawer.formatPrice(BuyAmount1, 2);

			// 最低
			sorting2[8] = Drawer.formatPrice(SaleAmount1, 2);

			colors2[0] = 255 << 24 | 0xff << 16 | 0x9c << 8;// 代码
			colors2[1] = Drawer.getColor(priceLast, close);
			colors2[2] = colors2[1];
			colors2[3] = colors2[1];
			colors2[4] = (255 << 24) | (0xff << 16) | (0xff << 8) | (0xff << 0);// 昨收
			colors2[5] = (255 << 24) | (0xff << 16) | (0xff << 8) | (0x00 << 0);// 成交笔数(手)
			colors2[6] = (255 << 24) | (0x00 << 16) | (0xff << 8) | (0xff << 0);// 成交金额(元)
			colors2[7] = Drawer.getColor(BuyAmount1, close);//最高
			colors2[8] = Drawer.getColor(SaleAmount1, close);//最低
			colors2[9] = 255 << 24 | 0xff << 16 | 0xff << 8;

			// Same windowing as the index branch, with the summary row passed through
			// setRegionData and the auto-refresh sent under this screen's sector id.
			if (screenId != SCREENID_REGION) {
				mTableLayout.setSendId(new_beginID);
				boolean moveTable = false;
				if (new_beginID != old_beginID || mTableLayout.getDataLen() <= 0) {
					moveTable = true;
				}
				mTableLayout.setData(moveTable ? 1 : 0, datas, colors);
				mTableLayout.setRegionData(sorting2, colors2);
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
				// 如果需要刷新，自动发出刷新请求
				if (moveTable) {
					setRegionDetail(screenId - SCREENID_REGION);
				}
			}
		}

		// Outside 9:00 to 15:29, by Globe's clock, the auto-refresh is removed, so replies stop
		// repeating after trading hours.
		if (Globe.hour < 9 || Globe.hour > 15 || (Globe.hour == 15 && Globe.minute >= 30)) {
			delAutoRequest(autoRequest);
		}
	}

	@Override
	public void httpException(Exception e) {

	}

	@Override
	public void init() {
		// 头
		headers = getResources().getStringArray(R.array.region_table_header);

		Bundle bunde = getIntent().getExtras();// 键值设置
		// The screen id chooses the mode and is restored from savedInstanceState below, which
		// onSaveInstanceState fills, so a recreated screen keeps its mode.
		screenId = bunde.getInt("screenId");
		stockCode = bunde.getString("code");
		stockName = bunde.getString("name");

		// Empty strings replace missing extras because the code is written into the 2939 and 2940
		// requests.
		if (stockCode == null) {
			stockCode = "";
		}
		if (stockName == null) {
			stockName = "";
		}

		adapter = new GridViewAdapter(this, 2, GameConst.popupWin_Table_Ids, GameConst.popupWin_Table_Names);

		if (savedInstanceState != null) {
			screenId = savedInstanceState.getInt("screenId");
		}
		// Both window markers start at 0, so the first reply counts as an unchanged window that
		// still fills, because the table is empty.
		new_beginID = 0;
		old_beginID = new_beginID;

		setContentView(R.layout.table_layout2);
		setFatherLayout(findViewById(R.id.table2_layout));

		TitleView title = (TitleView) findViewById(R.id.table_upbar);
		title.setTitle(getString(R.string.bkjc));
		mTableLayout = (TableLayout) findViewById(R.id.table2_tableLayout);
		mTableLayout.setHeaders(headers);// 表格头的信息
		mTableLayout.setCanClick(canClick);
		mTableLayout.setHeadColum(2);
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(Globe.recTable.getWidth(), Globe.recTable.getHeight());
		rllp.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
		mTableLayout.setLayoutParams(rllp);

		number = Globe.Table_Number_;// 表格一页要显示的行数

		button = (BottomButton) findViewById(R.id.table2_button);
		mTaskBar = (TaskBar) findViewById(R.id.table2_btnbar);
		mTaskBar.setLeftId(14);
		mTaskBar.setRightId(5);

		switch (screenId) {
		case SCREENID_REGION:
			name = headers[0];
			// The index screen sends only the 2955 request; a detail screen adds a summary row to
			// the table first and asks for all three blocks.
			sendRegionIndex(0x69, true);// 请求板块列表行情
			break;
		default:
			mTableLayout.addRegion();
			name = stockName;
			sendRegionDetail(screenId - SCREENID_REGION, true);
			break;
		}

		mTableLayout.setStockName(name);
		if (orientation != 0) {
			button.setVisibility(View.INVISIBLE);
			mTaskBar.setVisibility(View.INVISIBLE);
		}
		
		Functions.statisticsUserAction("", 1007);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds the window sizes for the new orientation and shows the bottom controls only in
		// portrait, matching the table height chosen in RectangleInit.
		this.orientation = newConfig.orientation - 1;
		Functions.Log("orientation = " + orientation);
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

		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(Globe.recTable.getWidth(), Globe.recTable.getHeight());
		rllp.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
		mTableLayout.setRect(Globe.recTable);
		// Detail screens add the sector summary row again before the table is re-initialized.
		if (screenId != SCREENID_REGION) mTableLayout.addRegion();

		mTableLayout.setLayoutParams(rllp);
		mTableLayout.revertYPosition();
		mTableLayout.init();
		mTableLayout.addLoadItem();

	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}
	int keyCode;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		this.keyCode = keyCode;
		switch (this.keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// When this is the last screen in Globe.ViewContainer, MainScreen is opened first so
			// the app has a screen left after this one closes.
			if (Globe.ViewContainer.size() <= 1) {
				changeTo(MainScreen.class);
			}
			finish();
			Globe.ViewContainer.remove(this);
			break;
		case KeyEvent.KEYCODE_MENU:
			openPopupwin();
			break;
		case KeyEvent.KEYCODE_SEARCH:
			changeTo(SearchStockScreen.class);
			break;
		default:
			break;
		}
		// Always returns false, whichever key was pressed.
		return false;
	}

	@Override
	public boolean onKeyUp(int paramInt, KeyEvent keyEvent) {
		Functions.Log("release=" + paramInt);
		 // Clears the code stored by onKeyDown once the key is released.
		 keyCode = 0;
		return super.onKeyUp(paramInt, keyEvent);
	}

	@Override
	public void onOptionMenuSelect(int arg0) {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("screenId", screenId);
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		return true;
	}

	@Override
	public void openPopupwin() {
		// The popup spans the full width and is twice the scaled popup height plus one pixel tall.
		layoutPopupwin(Globe.fullScreenWidth, (int) (2 * Globe.popUpWin_Height * Globe.scal) + 1, adapter);
		super.openPopupwin();
	}

	@Override
	public void popWinItemSelected(int index) {
		switch (index) {
		case 0:// 自选股
			// Every entry removes screens through removeScreenWithoutId with 1000 before opening
			// its target.
			removeScreenWithoutId(1000);// 移除1000号之前的页面
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 1110);
			changeTo(StockListScreen.class, bundle);
			break;
		case 1:// 决策系统
			removeScreenWithoutId(1000);// 移除1000号之前的页面
			Globe.canShowFXJ = false;
			// Bit 13 of Globe.limits enables one flag; together with canShowStockPond it picks one
			// of four screen ids: both give 1001, only this flag 1003, only the other 1004, and
			// neither 1002.
			if (((Globe.limits >>> 13) & 1) == 1) {
				Globe.canShowFXJ = true;
			}
			bundle = new Bundle();
			if (Globe.canShowStockPond && Globe.canShowFXJ) {
				bundle.putInt("screenId", 1001);
			} else if (!Globe.canShowStockPond && Globe.canShowFXJ) {
				bundle.putInt("screenId", 1003);
			} else if (Globe.canShowStockPond && !Globe.canShowFXJ) {
				bundle.putInt("screenId", 1004);
			} else {
				bundle.putInt("screenId", 1002);
			}
			changeTo(DecisionSystem.class, bundle);
			break;
		case 2:// 五彩K线
			removeScreenWithoutId(1000);// 移除1000号之前的页面
			bundle = new Bundle();
			bundle.putInt("screenId", 4052);
			changeTo(FiveMinuteListScreen.class, bundle);
			break;
		case 3:// 期货
			removeScreenWithoutId(1000);
			bundle = new Bundle();
			bundle.putInt("screenId", 4100);
			bundle.putInt("datakey", 3001);
			changeTo(MyFutruesScreen.class, bundle);
			break;
		case 4:// 基金
			removeScreenWithoutId(1000);
			bundle = new Bundle();
			bundle.putInt("screenId", 2601);
			bundle.putBoolean("isStock", true);
			changeTo(FundListScreen.class, bundle);
			break;
		case 5:// 外盘现货
			// This entry opens its screen only when Functions.LimitCheck with 1 passes; otherwise
			// nothing happens.
			if (Functions.LimitCheck(1, this)) {
				removeScreenWithoutId(1000);// 移除1000号之前的页面
				bundle = new Bundle();
				bundle.putInt("screenId", 20109);
				changeTo(WorldMarketScreen.class, bundle);
			}
			break;
		case 6:// 港股
			removeScreenWithoutId(1000);// 移除1000号之前的页面
			changeTo(HKMarketScreen.class);
			break;
		default:
			break;
		}

	}

	/**
	 * Id written into requests and checked against each 2955 reply; sector index requests use 0x69
	 * and detail requests use the screen id minus 4500.
	 */
	private int requestID = 0;
	/**
	 * new_beginID is the first row the next request asks for; old_beginID is the start last shown,
	 * and comparing the two tells a reply whether the window moved.
	 */
	private int new_beginID = 0;
	private int old_beginID = 0;

	@Override
	public void sendTable(int arg0) {
		// Code 2 pages back 10 rows without going below 0: a table beginning at 15 asks from 5,
		// and one beginning at 8 asks from 0; nothing is sent when already at 0.
		if (arg0 == 2) {
			if (new_beginID == 0) {
				return;
			}
			delAutoRequest(autoRequest);
			number = 10;
			new_beginID = (mTableLayout.getBeginId() - number) > 0 ? (mTableLayout.getBeginId() - number) : 0;
			if (screenId == SCREENID_REGION) {
				sendRegionIndex(0x69, false);
			} else {
				sendRegionDetail(screenId - SCREENID_REGION, false);
			}

		} else if (arg0 == 3) {
			// Code 3 pages forward from the row after the last shown, only when data exists and
			// the last reply reported more rows.
			if (mTableLayout.getData() == null || (!mTableLayout.hasMoreInfo())) {
				return;
			}
			delAutoRequest(autoRequest);
			new_beginID = mTableLayout.getEndId() + 1;
			number = 10;
			if (screenId == SCREENID_REGION) {
				sendRegionIndex(0x69, false);
			} else {
				sendRegionDetail(screenId - SCREENID_REGION, false);
			}
		}
	}

	@Override
	public void seqTable(int arg0) {
		Functions.Log("seqtable id = " + arg0);
		// Header indexes map to sort fields: 1 to 4, 2 to 1, and every other index to 0.
		switch (arg0) {
		case 1:
			arg0 = 4;
			break;
		case 2:
			arg0 = 1;
			break;
		case 3:
			arg0 = 0;
			break;
		case 4:
			arg0 = 0;
			break;
		case 5:
			arg0 = 0;
			break;
		case 6:
			arg0 = 0;
			break;
		case 7:
			arg0 = 0;
			break;
		default:
			arg0 = 0;
			break;
		}
		// Choosing a new field sorts with turn 0; choosing the same field again flips turn, so the
		// first tap on header 2 flips turn to 1 because seqID starts at 1.
		if (arg0 != seqID) {
			turn = 0;
		} else {
			turn = turn == 0 ? (byte) 1 : (byte) 0;
		}
		seqID = arg0;
		// A new sort restarts from row 0 with the table emptied, so the reply fills it as a fresh
		// window.
		new_beginID = 0;
		old_beginID = 0;

		mTableLayout.revertYPosition();
		mTableLayout.removeData();
		mTableLayout.setTurn(turn);
		if (screenId == SCREENID_REGION) {
			sendRegionIndex(0x69, true);
		} else {
			sendRegionDetail(screenId - SCREENID_REGION, true);
		}

	}

	@Override
	public void update() {
	}

	/**
	 * One-shot request for a sector's stocks from new_beginID for number rows, plus the 2940 and
	 * 2939 blocks for the sector code; any running auto-refresh is removed first.
	 */
	private void sendRegionDetail(int id, boolean b) {
		delAutoRequest(autoRequest);// 请求前移除自动请求
		requestID = id;
		StructRequest req[] = new StructRequest[3];
		req[0] = new StructRequest(2955);// 请求交易信息
		req[0].writeShort(requestID);
		req[0].writeShort(requestType);
		req[0].writeByte(seqID);// 排序字段
		req[0].writeByte(turn);// 升降序标
		req[0].writeShort(new_beginID);
		req[0].writeShort(number);
		req[1] = new StructRequest(2940);// 请求实时信息
		req[1].writeString(stockCode);
		req[2] = new StructRequest(2939);// 简要信息
		req[2].writeString(stockCode);
		sendRequest(new Request(req, screenId), b);
	}

	/**
	 * One-shot request for the sector list alone, shaped like the 2955 block in sendRegionDetail.
	 */
	private void sendRegionIndex(int id, boolean b) {
		delAutoRequest(autoRequest);
		requestID = id;
		mTableLayout.setTurn(turn);
		StructRequest req[] = new StructRequest[1];
		req[0] = new StructRequest(2955);// 请求交易信息
		req[0].writeShort(requestID);
		req[0].writeShort(requestType);
		req[0].writeByte(seqID);// 排序字段
		req[0].writeByte(turn);// 升降序标
		req[0].writeShort(new_beginID);
		req[0].writeShort(number);
		sendRequest(new Request(req, screenId), b);
	}

	/**
	 * Builds the same three blocks as sendRegionDetail but covers the rows the table now holds,
	 * and installs it as the repeating request instead of sending it once; it does not change
	 * requestID.
	 */
	private void setRegionDetail(int id) {
		delAutoRequest(autoRequest);
		StructRequest req[] = new StructRequest[3];
		req[0] = new StructRequest(2955);// 请求交易信息
		req[0].writeShort(id);
		req[0].writeShort(requestType);
		req[0].writeByte(seqID);// 排序字段
		req[0].writeByte(turn);// 升降序标
		req[0].writeShort(mTableLayout.getBeginId());
		req[0].writeShort(mTableLayout.getDataLen());
		req[1] = new StructRequest(2940);// 请求实时信息
		req[1].writeString(stockCode);
		req[2] = new StructRequest(2939);// 简要信息
		req[2].writeString(stockCode);
		Request req2 = new Request(req, screenId);
		setAutoRequest(req2);
		autoRequest = req2;
	}

	/**
	 * Repeating version of sendRegionIndex covering the table's current start and length; the old
	 * auto request is removed before the new one is stored.
	 */
	private void setRegionIndex(int id) {
		delAutoRequest(autoRequest);
		mTableLayout.setTurn(turn);
		StructRequest req[] = new StructRequest[1];
		req[0] = new StructRequest(2955);// 请求交易信息
		req[0].writeShort(id);
		req[0].writeShort(requestType);
		req[0].writeByte(seqID);// 排序字段
		req[0].writeByte(turn);// 升降序标
		req[0].writeShort(mTableLayout.getBeginId());
		req[0].writeShort(mTableLayout.getDataLen());

		Request req2 = new Request(req, screenId);
		setAutoRequest(req2);
		autoRequest = req2;
	}

}
