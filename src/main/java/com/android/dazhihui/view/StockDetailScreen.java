/*
 * Shows one stock's quote panel and, for screen 2030, a paged list of its trades. init reads the
 * screen id and stock code and picks a layout through initDetail. Screen 2040 requests data at
 * once; 2030 waits for the first update call, which adds the paging buttons and then sends the
 * request. sendDetailData puts several StructRequests for stockCode into one Request, also
 * registered as the auto request; httpCompleted passes each Response to httpCompletedDetail, which
 * decodes every block in a fixed field order and fills the quote cells and the trade list.
 * beginId, number, position and oldPosition carry the paging cursor between responses and
 * clickSpecItem.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

/**
 * Screen ids 2030 and 2040 are the only ones handled; any other id gets no layout and its
 * responses are ignored.
 */
public class StockDetailScreen extends WindowsManager {

	/* global object start */
	private TableLayout tableLayout;
	/**
	 * Created only in initList, which only update runs for screen 2030, the only screen whose
	 * request includes the 2941 trade block that fills this adapter.
	 */
	StockDetailScreenListAdapter adapter;
	private LinearLayout head_layout;
	LinearLayout.LayoutParams layout_Head;
	LinearLayout.LayoutParams layout_Ele;
	private ListView myListView;
	private Object[] tv_showHeaders;
	String[] headers = null;
	/**
	 * Trade id the next 2941 request starts from; any value of 0 or less makes the next response
	 * set it, and oldPosition, to the server's position.
	 */
	private int beginId = -1;
	/**
	 * Count written after beginId in the 2941 request; -20 for the first and reset fetch, 20 after
	 * clickSpecItem steps forward.
	 */
	private int number = -20;
	boolean hasTwoRow = false;
	/* global object end */

	/* variable start */
	private int oldPosition;
	/**
	 * Latest position read from the most recent 2941 block.
	 */
	private int position;
	private boolean hasMoreInfo;
	/**
	 * Zero until update first runs for 2030, so list setup and the first request happen only once.
	 */
	private int listH;
	/**
	 * Read from the 2939 block: 0 selects the 14-cell index panel, any other value the 19-cell
	 * stock panel. It keeps its last value when a response has no 2939 block.
	 */
	private int stockType;

	/* variable end */
	private Request reqAuto;
	/**
	 * Compared with 3 in clickSpecItem to choose between jumping to position and stepping forward.
	 */
	int state;
	private GridViewAdapter mGridViewAdapter = null;

	@Override
	public void BitmapInit() {
		Globe.MainMenu_Bg = BaseFuction.createBitmap(getResources(),
				R.drawable.mainmenu_bg, Globe.scale_w, Globe.scale_h2);
		Globe.SubMenu_Bg = BaseFuction.createBitmap(getResources(),
				R.drawable.submenu_bg, Globe.scale_w, Globe.scale_h2);
		Globe.MainMenuBg_Down = BaseFuction.createBitmap(getResources(),
				R.drawable.mainmenu_down, Globe.scale_w, Globe.scale_h2);
		Globe.SubMenuBg_Down = BaseFuction.createBitmap(getResources(),
				R.drawable.submenu_down, Globe.scale_w, Globe.scale_h2);
	}

	@Override
	public void LongPressControl(MotionEvent mE) {

	}

	@Override
	public void clean() {

	}

	@Override
	public boolean clickSpecItem() {
		// With state 3 the cursor jumps to the latest position with a count of -20 and the data is
		// requested again.
		if (state == 3) {
			beginId = position;
			number = -20;
			sendDetailData();
		} else {
			// Steps forward by |number| and switches to 20; e.g. beginId 480 with number -20
			// becomes 500 with 20, and if oldPosition is 500 or less the cursor resets to -1/-20
			// so the next response re-anchors at the newest trades.
			beginId = beginId + Math.abs(number);
			number = 20;
			if (beginId >= oldPosition) {
				beginId = -1;
				number = -20;
			}
			sendDetailData();
		}
		return false;
	}

	@Override
	public void destroy() {

	}

	@Override
	public void goToMinute() {

	}

	@Override
	public void httpCompleted(Response mResponse) {
		if (screenId == 2030 || screenId == 2040) {
			httpCompletedDetail(mResponse);
		}
	}

	@Override
	public void httpException(Exception e) {

	}

	@Override
	public void init() {
		Bundle bundle = getIntent().getExtras();
		screenId = bundle.getInt("screenId");
		stockCode = bundle.getString("code");
		// A restored instance overrides the intent's screen id; stockCode still comes from the
		// intent.
		if (savedInstanceState != null)
			screenId = savedInstanceState.getInt("screenId");
		mGridViewAdapter = new GridViewAdapter(this, 2, GameConst.popupWin_Table_Ids, GameConst.popupWin_Table_Names);
		switch (screenId) {
		case 2030:
			initDetail();
			break;
		case 2040:
			// 2040 requests immediately; 2030 defers its first request to update, after the list
			// footer exists.
			initDetail();
			sendDetailData();
			break;
		}
	}

	// 初始化显示
	public void initDetail() {
		// Only 2030 gets the header row and trade list; for 2040 tableLayout, head_layout and
		// myListView stay null.
		if (screenId == 2030) {
			setContentView(R.layout.stocklistdetail_layout2);
			setFatherLayout(findViewById(R.id.stocklist_list2));
			tableLayout = (TableLayout) findViewById(R.id.stocklist_tablelayout2);
			head_layout = (LinearLayout) findViewById(R.id.stockliststock_headlayout);
			myListView = (ListView) findViewById(R.id.stockliststock_list);
			initHead();
		} else {
			setContentView(R.layout.stocklistdetail_layout1);
			setFatherLayout(findViewById(R.id.stocklist_list));
		}
	}

	// 初始化表头
	public void initHead() {
		headers = getResources().getStringArray(R.array.stockdetail_table_header);
		// Header cells split the screen width evenly, e.g. 480 px over 4 headers gives 120 px
		// each; header height is stockPondFontSmall * 2, which is 8 less than layout_Ele.
		int header_w = Globe.fullScreenWidth / headers.length;
		int header_h = (Globe.stockPondFontSmall * 2) + 8;
		layout_Head = new LinearLayout.LayoutParams(header_w, header_h - 8);
		layout_Ele = new LinearLayout.LayoutParams(header_w, header_h);
		TextView tv = null;
		for (int i = 0; i < headers.length; i++) {
			tv = new TextView(this);
			tv.setTextColor(Color.CYAN);
			tv.setText(headers[i]);
			// The font size is divided by Globe.scal before it is passed to setTextSize.
			tv.setTextSize(Globe.stockPondFontSmall / Globe.scal);
			tv.setLayoutParams(layout_Head);
			tv.setGravity(Gravity.CENTER);
			head_layout.addView(tv);
		}
	}

	public void initList() {
		adapter = new StockDetailScreenListAdapter(this);
		Button firstTab = null;
		Button secondTab = null;
		LinearLayout tabLayout = new LinearLayout(this);
		// One params object with weight 1 serves both buttons, so they share the footer width
		// equally.
		LinearLayout.LayoutParams tabParam = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		firstTab = new Button(this);
		firstTab.setText(getString(R.string.previouspage));
		tabParam.weight = 1;
		firstTab.setLayoutParams(tabParam);

		secondTab = new Button(this);
		secondTab.setText(getString(R.string.nextpage));
		tabParam.weight = 1;
		secondTab.setLayoutParams(tabParam);

		tabLayout.addView(firstTab);
		tabLayout.addView(secondTab);
		// Checked so a second call cannot stack another footer onto the list.
		if (myListView.getFooterViewsCount() == 0) {
			myListView.addFooterView(tabLayout);
		}
		// The next-page button gets the FirstTabClick listener and the previous-page button the
		// SecondTabClick listener.
		secondTab.setOnClickListener(new StockDetailScreenFirstTabClick(this));// 下一页
		firstTab.setOnClickListener(new StockDetailScreenSecondTabClick(this));// 上一页
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The popup is closed on rotation because its width was taken from fullScreenWidth when it
		// opened.
		closePopupwin();
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// When this is the last screen in ViewContainer, MainScreen is opened before this one
			// is removed and finished.
			if (Globe.ViewContainer.size() <= 1) {
				changeTo(MainScreen.class);
			}
			Globe.ViewContainer.remove(this);
			finish();
			break;
		case KeyEvent.KEYCODE_SEARCH:
			changeTo(SearchStockScreen.class);
			break;
		case KeyEvent.KEYCODE_MENU:
			openPopupwin();
			break;
		default:
			break;
		}
		// Returns false for every key, handled or not.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onOptionMenuSelect(int item) {

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so init can restore the screen id after the activity is recreated.
		outState.putInt("screenId", screenId);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch event on the screen.
		return true;
	}

	@Override
	public void openPopupwin() {
		// Twice popUpWin_Height scaled by Globe.scal plus one, e.g. 50 at scale 1.5 gives 151.
		int h = (int) (Globe.popUpWin_Height * 2 * Globe.scal) + 1;
		layoutPopupwin(Globe.fullScreenWidth, h, mGridViewAdapter);
		super.openPopupwin();
	}

	@Override
	public void popWinItemSelected(int position) {

		switch (position) {
		case 0: // 收藏列表
			this.removeScreenWithoutId(1000);
			Bundle mBundle = new Bundle();
			mBundle.putInt("screenId", 1110);
			changeTo(StockListScreen.class, mBundle);
			break;
		case 1: // 决策系统
			this.removeScreenWithoutId(1000);
			Globe.canShowFXJ = false;
			// Bit 13 of Globe.limits enables canShowFXJ; e.g. limits 0x2000 sets it.
			if (((Globe.limits >>> 13) & 1) == 1) {
				Globe.canShowFXJ = true;
			}
			Bundle bundle = new Bundle();
			// Both flags give 1001, FXJ only 1003, stock pond only 1004, neither 1002.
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
		case 2: // 大智五分钟
			this.removeScreenWithoutId(1000);
			Bundle bundle3 = new Bundle();
			bundle3.putInt("screenId", 4052);
			changeTo(FiveMinuteListScreen.class, bundle3);
			break;
		case 3: // 我的期货
			this.removeScreenWithoutId(1000);
			Bundle bundle2 = new Bundle();
			bundle2.putInt("screenId", 4100);
			bundle2.putInt("datakey", 3001);
			changeTo(MyFutruesScreen.class, bundle2);
			break;
		case 4: // 基金
			this.removeScreenWithoutId(1000);
			Bundle bundle4 = new Bundle();
			bundle4.putInt("screenId", 2601);
			bundle4.putBoolean("isStock", true);
			changeTo(FundListScreen.class, bundle4);
			break;
		case 5: // 世界股市

			// Nothing is removed or opened unless LimitCheck(1) passes.
			if (Functions.LimitCheck(1, this)) {
				this.removeScreenWithoutId(1000);
				Bundle bundle5 = new Bundle();
				bundle5.putInt("screenId", 20109);
				changeTo(WorldMarketScreen.class, bundle5);
			}
			break;
		case 6: // 沪港通
			this.removeScreenWithoutId(1000);
			changeTo(HKMarketScreen.class);
			break;
		default:
			break;
		}

	}

	@Override
	public void showNotify() {

	}

	@Override
	public void update() {
		// For 2030 this runs once, then listH is nonzero and later updates do nothing here.
		if (screenId == 2030 && listH == 0) {
			listH = Globe.fullScreenHeight - Globe.BottomButton_H
					- Globe.stockPondFontSmall * 2;
			initList();
			sendDetailData();
		}
	}

	/**
	 * Limit-up, limit-down and share figures kept from the 2939 block for use when the 2940 block
	 * is decoded.
	 */
	private int zgb = 0;
	private int ztj = 0;
	private int dtj = 0;

	public void sendDetailData() {
		StructRequest[] structRequest = null;
		if (screenId == 2030) {
			// 2030 adds a fifth block, 2941, carrying the paging cursor; 2040 requests only the
			// quote blocks.
			structRequest = new StructRequest[5];
			structRequest[0] = new StructRequest(2939);
			structRequest[0].writeString(stockCode);
			structRequest[1] = new StructRequest(2206);
			structRequest[1].writeString(stockCode);
			structRequest[2] = new StructRequest(2940);
			structRequest[2].writeString(stockCode);
			structRequest[3] = new StructRequest(2942);
			structRequest[3].writeString(stockCode);
			structRequest[3].writeShort(Globe.point);
			structRequest[4] = new StructRequest(2941);
			structRequest[4].writeString(stockCode);
			structRequest[4].writeInt(beginId);
			structRequest[4].writeShort(number);
		} else {
			structRequest = new StructRequest[4];
			structRequest[0] = new StructRequest(2939);
			structRequest[0].writeString(stockCode);
			structRequest[1] = new StructRequest(2206);
			structRequest[1].writeString(stockCode);
			structRequest[2] = new StructRequest(2940);
			structRequest[2].writeString(stockCode);
			structRequest[3] = new StructRequest(2942);
			structRequest[3].writeString(stockCode);
			structRequest[3].writeShort(Globe.point);
		}
		Request request = new Request(structRequest, screenId);
		sendRequest(request, true);
		// Handed to setAutoRequest as built, so it carries the beginId and number in effect at
		// this call.
		reqAuto = request;
		this.setAutoRequest(reqAuto);
	}

	private void httpCompletedDetail(Response mResponse) {
		// Two cell sets, 19 for the stock panel and 14 for the index panel; all start empty so
		// setDataIndex and setDataStock return early when no 2940 block filled cell 0.
		String[] showStock = new String[19];
		int[] colorStock = new int[19];
		String[] showStock1 = new String[14];
		int[] colorStock1 = new int[14];
		for (int i = 0; i < showStock.length; i++) {
			showStock[i] = "";
		}
		for (int i = 0; i < showStock1.length; i++) {
			showStock1[i] = "";
		}
		int lastClosePrice = 0;
		// Used when the response has no 2939 block: lastClosePrice 0 and 2 decimal digits.
		int digits = 2;
		int totalShare = 0;
		byte[] nameBuf = mResponse.getData(2939);
		if (nameBuf != null) {
			StructResponse stockRep = new StructResponse(nameBuf);
			// Fields are read strictly in order; the two strings and the short are skipped only to
			// reach the numeric fields.
			stockRep.readString();
			stockRep.readString();
			stockType = stockRep.readByte();
			digits = stockRep.readByte();
			stockRep.readShort();
			lastClosePrice = stockRep.readInt();
			ztj = stockRep.readInt();
			dtj = stockRep.readInt();
			totalShare = stockRep.readInt();
			zgb = stockRep.readInt();
		}
		nameBuf = mResponse.getData(2940);
		if (nameBuf != null) {
			StructResponse snapRep = new StructResponse(nameBuf);
			int price_count = 0;// 几档
			int currentPrice = 0;
			int yesterday = 0;
			int today = 0;
			int highPrice = 0;
			int lowPrice = 0;
			long totalQuantity = 0;// 总成交量
			long totalTurnOver = 0;// 总成交金额
			int outerDisk = 0;
			int innerDisk = 0;
			int function = 0;
			function = snapRep.readByte();
			currentPrice = snapRep.readInt();
			yesterday = snapRep.readInt();
			highPrice = snapRep.readInt();
			lowPrice = snapRep.readInt();
			totalQuantity = Drawer.parseLong(snapRep.readInt());
			totalTurnOver = Drawer.parseLong(snapRep.readInt());
			outerDisk = snapRep.readInt();
			innerDisk = snapRep.readInt();
			today = snapRep.readInt();
			// Function value 1 means three extra ints precede the remaining fields, so they must
			// be read to stay aligned.
			if (function == 1) {
				snapRep.readInt();
				snapRep.readInt();
				snapRep.readInt();
			}
			int vol = snapRep.readShort();
			price_count = snapRep.readShort();
			for (int i = 0; i < price_count; i++) {
				snapRep.readInt();
				snapRep.readInt();
			}
			colorStock[11] = 0xFF52FFFF;
			// The panel shows the amount with the ten-thousand unit appended, and the index cell
			// multiplies by 10000 to show the full number.
			showStock[11] = Drawer.formatVolumn(totalTurnOver) + "万";
			colorStock1[12] = colorStock[11];
			showStock1[12] = Functions.formatNumString(totalTurnOver * 10000);
			colorStock[0] = Drawer.getColor(yesterday, lastClosePrice);
			showStock[0] = Drawer.formatPrice(yesterday, digits);
			colorStock1[0] = Drawer.getColor(currentPrice, lastClosePrice);
			showStock1[0] = Drawer.formatPrice(currentPrice, digits);
			colorStock[1] = Drawer.getColor(today, lastClosePrice);
			showStock[1] = Drawer.formatPrice(today, digits);
			colorStock[2] = Drawer.getColor(currentPrice, lastClosePrice);
			showStock[2] = Drawer.formatDelta(currentPrice, lastClosePrice,
					digits);
			showStock1[2] = showStock[2];
			colorStock1[2] = colorStock[2];
			colorStock[3] = 0xFF52FFFF;
			showStock[3] = Drawer.formatPrice(lastClosePrice, digits);
			showStock1[1] = showStock[3];
			colorStock1[1] = colorStock[3];
			colorStock[7] = 0xFF52FFFF;
			showStock[7] = Drawer.formatVolumn(totalQuantity);
			colorStock1[10] = colorStock[7];
			showStock1[10] = Functions.formatNumString(totalQuantity);
			colorStock[4] = Drawer.getColor(currentPrice, lastClosePrice);
			showStock[4] = Drawer.formatRate(currentPrice, lastClosePrice);
			showStock1[4] = showStock[4];
			colorStock1[4] = colorStock[4];
			colorStock[8] = Drawer.getColor(highPrice, lastClosePrice);
			showStock[8] = Drawer.formatPrice(highPrice, digits);
			colorStock1[5] = colorStock[8];
			showStock1[5] = showStock[8];
			colorStock1[3] = Drawer.getColor(yesterday, lastClosePrice);
			showStock1[3] = Drawer.formatPrice(yesterday, digits);
			colorStock[10] = Drawer.getColor(lowPrice, lastClosePrice);
			showStock[10] = Drawer.formatPrice(lowPrice, digits);
			colorStock1[7] = colorStock[10];
			showStock1[7] = showStock[10];
			colorStock[9] = 0xFF52FFFF;
			showStock[9] = Drawer.formatVolumn(innerDisk);
			colorStock[6] = 0xFF52FFFF;
			// Passes totalQuantity + totalShare against totalShare; any leading plus sign
			// formatRate adds is then stripped.
			showStock[6] = Drawer.formatRate(
					(int) (totalQuantity + totalShare), totalShare);
			// 去掉正号
			if (showStock[6].startsWith("+")) {
				showStock[6] = showStock[6].substring(1);
			}
			colorStock[12] = 0xFF52FFFF;
			showStock[12] = Drawer.formatPrice(vol, 2);
			showStock1[8] = showStock[12];
			colorStock1[8] = colorStock[12];
			showStock[5] = Drawer.formatRate(highPrice, lowPrice);
			colorStock[5] = 0xFF52FFFF;
			showStock1[6] = showStock[5];
			colorStock1[6] = colorStock[5];
			colorStock[13] = Color.RED;
			showStock[13] = Drawer.formatPrice(ztj, digits);
			colorStock[14] = Color.GREEN;
			showStock[14] = Drawer.formatPrice(dtj, digits);
			colorStock[15] = Color.GREEN;
			showStock[15] = Drawer.formatVolumn(outerDisk);
			colorStock[16] = Color.RED;
			// The cell shows totalQuantity minus outerDisk.
			showStock[16] = Drawer.formatVolumn((int) (totalQuantity - outerDisk));
			// Integer arithmetic truncates in order: zgb 123456789 gives 12345, times price 1050
			// is 12962250, divided by 100 gives 129622.
			showStock[17] = (zgb / 10000 * currentPrice) / 100 + "";
			colorStock[17] = colorStock[0];
			showStock[18] = (totalShare / 10000 * currentPrice) / 100 + "";
			colorStock[18] = colorStock[0];
		}
		nameBuf = mResponse.getData(2206);
		if (nameBuf != null) {
			StructResponse min1Rep = new StructResponse(nameBuf);
			showStock1[9] = min1Rep.readShort() + "";
			colorStock1[9] = Color.RED;
			showStock1[11] = min1Rep.readShort() + "";
			colorStock1[11] = 0xFF52FFFF;
			showStock1[13] = min1Rep.readShort() + "";
			colorStock1[13] = Color.GREEN;
			min1Rep.readInt();
			min1Rep.readInt();
			// Replaces cell 18 set from the 2940 block with the third int after the two skipped
			// ones.
			showStock[18] = Drawer.formatVolumn(min1Rep.readInt());
			colorStock[18] = colorStock[0];
		}
		nameBuf = mResponse.getData(2942);
		if (nameBuf != null) {
			StructResponse priceRep = new StructResponse(nameBuf);
			priceRep.readByte();
			priceRep.readByte();
			priceRep.readByte();
			priceRep.readShort();
			int more = priceRep.readShort();
			int col = 4;
			// Each row is read as four ints, with the third and fourth stored at columns 3 and 2
			// in that order.
			int[][] askBid = new int[more][col];
			for (int cols = 0; cols < askBid.length; cols++) {
				askBid[cols][0] = priceRep.readInt();
				askBid[cols][1] = priceRep.readInt();
				askBid[cols][3] = priceRep.readInt();
				askBid[cols][2] = priceRep.readInt();
			}
		}
		// The panel is filled before the trade list, and on every response, even when only quote
		// blocks came back.
		if (stockType == 0) {
			setDataIndex(showStock1, colorStock1);
		} else {
			setDataStock(showStock, colorStock);
		}
		nameBuf = mResponse.getData(2941);
		if (nameBuf != null) {
			StructResponse detailRep = new StructResponse(nameBuf);
			int market01 = detailRep.readByte();
			position = detailRep.readInt();
			// A reset cursor (-1) anchors both beginId and oldPosition to the server's latest
			// position.
			if (beginId <= 0) {
				oldPosition = position;
				beginId = position;
			}
			int count = detailRep.readShort();
			int dataLen = 0;
			// The first record is only a reference for the arrow of the next one, so one record or
			// none gives an empty list.
			if (count - 1 > 0)
				dataLen = count - 1;
			int[][] detil = new int[count][3];
			String[] content_time = new String[count];
			int col = 3;
			String[][] content = new String[dataLen][col];
			int[][] fontsColor = new int[dataLen][col];
			for (int i = 0; i < count; i++) {
				detil[i][0] = detailRep.readInt();// 成交时间
				detil[i][1] = detailRep.readInt();// 成交价格
				// 最高位为买卖标志
				int tag = detil[i][1] >> 31;
				detil[i][1] = detil[i][1] & 0x7fffffff;
				detil[i][2] = detailRep.readInt();// 成交量

				// Market value 1 adds a fourth int per record that must be skipped.
				if (market01 == 1) {
					detailRep.readInt();
				}
				if (i > 0) {
					// 倒序填充，最新的排在前面
					int tmp = Math.abs(i - dataLen);
					content_time[i] = Drawer.formatTime(detil[i][0]);
					content[tmp][0] = content_time[i];
					fontsColor[tmp][0] = Color.WHITE;
					int currentPrice = detil[i][1];
					content[tmp][1] = Drawer.format(currentPrice, digits);
					fontsColor[tmp][1] = Drawer.getColor(currentPrice,
							lastClosePrice);
					// The arrow compares with the record before it, which is why record 0 is read
					// but not shown.
					int di = detil[i][1] - detil[i - 1][1];
					if (di > 0) {
						content[tmp][1] = content[tmp][1] + "↑";
					} else if (di < 0) {
						content[tmp][1] = content[tmp][1] + "↓";
					}
					content[tmp][2] = String.valueOf(detil[i][2]);
					// A clear top bit colors the volume green, a set bit red.
					if (tag == 0) {
						fontsColor[tmp][2] = Color.GREEN;
					} else {
						fontsColor[tmp][2] = Color.RED;
					}
				}
			}
			adapter.setData(fontsColor, content);
			myListView.setAdapter(adapter);
		}
	}

	/**
	 * Writes the 14 index cells in order; both arrays need at least 14 entries.
	 */
	public void setDataIndex(String[] stockData, int[] fontsColor) {
		if (stockData == null || stockData.length == 0)
			return;
		if (stockData[0].length() == 0) {
			return;
		}
		TextView tv = (TextView) findViewById(R.id.stocklistindex_text1);
		tv.setText(stockData[0]);
		tv.setTextColor(fontsColor[0]);
		tv = (TextView) findViewById(R.id.stocklistindex_text2);
		tv.setText(stockData[1]);
		tv.setTextColor(fontsColor[1]);
		tv = (TextView) findViewById(R.id.stocklistindex_text3);
		tv.setText(stockData[2]);
		tv.setTextColor(fontsColor[2]);
		tv = (TextView) findViewById(R.id.stocklistindex_text4);
		tv.setText(stockData[3]);
		tv.setTextColor(fontsColor[3]);
		tv = (TextView) findViewById(R.id.stocklistindex_text5);
		tv.setText(stockData[4]);
		tv.setTextColor(fontsColor[4]);
		tv = (TextView) findViewById(R.id.stocklistindex_text6);
		tv.setText(stockData[5]);
		tv.setTextColor(fontsColor[5]);
		tv = (TextView) findViewById(R.id.stocklistindex_text7);
		tv.setText(stockData[6]);
		tv.setTextColor(fontsColor[6]);
		tv = (TextView) findViewById(R.id.stocklistindex_text8);
		tv.setText(stockData[7]);
		tv.setTextColor(fontsColor[7]);
		tv = (TextView) findViewById(R.id.stocklistindex_text9);
		tv.setText(stockData[8]);
		tv.setTextColor(fontsColor[8]);
		tv = (TextView) findViewById(R.id.stocklistindex_text10);
		tv.setText(stockData[9]);
		tv.setTextColor(fontsColor[9]);
		tv = (TextView) findViewById(R.id.stocklistindex_text11);
		tv.setText(stockData[10]);
		tv.setTextColor(fontsColor[10]);
		tv = (TextView) findViewById(R.id.stocklistindex_text12);
		tv.setText(stockData[11]);
		tv.setTextColor(fontsColor[11]);
		tv = (TextView) findViewById(R.id.stocklistindex_text13);
		tv.setText(stockData[12]);
		tv.setTextColor(fontsColor[12]);
		tv = (TextView) findViewById(R.id.stocklistindex_text14);
		tv.setText(stockData[13]);
		tv.setTextColor(fontsColor[13]);
	}

	/**
	 * Writes one view per array entry, so the array length sets how many views change.
	 */
	public void setDataStock(String[] stockData, int[] fontsColor) {
		if (stockData == null || stockData.length == 0)
			return;
		if (stockData[0].length() == 0) {
			return;
		}
		TextView tv = null;
		for (int i = 0; i < stockData.length; i++) {
			// Relies on the generated ids from stocklist_text1 onward being consecutive in cell
			// order.
			tv = (TextView) findViewById(R.id.stocklist_text1 + i);
			tv.setText(stockData[i]);
			tv.setTextColor(fontsColor[i]);
		}
	}

	int keyCode;
}
