/*
 * Shows fund data in one activity that switches among several screens by screenId: two paged fund
 * lists (2601 all, 2602 money), a net-value chart (2611) and per-fund tables (2613 to 2615), while
 * 2612 and 2616 are handed to FundTextScreen. setScreen picks the layout, configures the
 * TableLayout or chart and sends the matching request. httpCompleted decodes each response block
 * into a string grid and a color grid for the table, or passes chart bytes to FundLineCtrl. List
 * paging runs through sendTable, which moves new_beginID and re-requests; httpCompleted then
 * compares new_beginID with old_beginID to decide whether to clear and scroll the table.
 * Orientation changes rebuild the rectangles and re-lay the controls.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.ctrl.FlipperCtrl;
import com.android.dazhihui.ctrl.FundLineCtrl;
import com.android.dazhihui.ctrl.MenuCtrl;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.android.dazhihui.widget.TitleView;
import com.obravan.dazhihui.R;

import java.util.Arrays;
import java.util.Vector;

/**
 * Holds the per-screen state shared by the request, response and layout methods. screenId,
 * stockCode, stockName and orientation are inherited from WindowsManager, and the request methods
 * read stockCode, so it must be set before setScreen opens a per-fund screen.
 */
public class FundListScreen extends WindowsManager {
	private FundLineCtrl fundLineCtrl;
	private FrameLayout menuFrameLayout;
	private MenuCtrl menuCtrl;
	private BottomButton button;
	private Rectangle rec_table_2;
	private TaskBar mTaskBar;
	/**
	 * Last key code seen by onKeyDown; onKeyUp resets it to 0.
	 */
	int keyCode;
	/**
	 * Built only for screens 2601 and 2602 and null on the others, which is why
	 * onConfigurationChanged checks it before use.
	 */
	private FlipperCtrl flipperCtrl;// 滚动控件

	private TableLayout mTableLayout;
	private GridViewAdapter adapter = null;
	/**
	 * Loaded from R.array.fund_gallery_name. Entry 0 titles the all-fund list, entry 1 the
	 * money-fund list, and the whole array feeds the flipper.
	 */
	private String[] listName = null;
	/**
	 * Row count asked for in each list request: Globe.Table_Number_ when a screen opens and 10
	 * when sendTable pages. The per-fund handlers in httpCompleted also compare response counts
	 * against it.
	 */
	private int number;
	/**
	 * Flipper position for the current list: 0 for 2601 and 1 for 2602.
	 */
	private int index;
	private int[] screenIDArrayMoney = { 2612, 2614, 2615, 2616 };
	private int[] screenIDArrayStock = { 2611, 2613 };
	private boolean isStock;
	/**
	 * Sent as the second byte of both list requests; no shown code changes it from 0.
	 */
	private byte turn = 0;
	/**
	 * Start row of the list window last requested. sendTable moves it, and httpCompleted compares
	 * it with old_beginID, the start of the window last shown.
	 */
	private int new_beginID = 0;
	private int old_beginID = 0;

	/**
	 * Opens FundScreen for one fund, passing its code, name and the extra column values under the
	 * keys "code", "name" and "values".
	 */
	private void goFundTabHost(String code, String name, String[] values) {
		Intent intent = new Intent(this, FundScreen.class);
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		bundle.putString("name", name);
		bundle.putStringArray("values", values);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Sends request type 2312 for the current stockCode; the 2312 block of httpCompleted decodes
	 * the reply. The request buffer is closed only after sendRequest has been handed it.
	 */
	private void sendCGLB() {
		StructRequest structRequest = new StructRequest(2312);
		structRequest.writeString(stockCode);
		Request cglbRequest = new Request(structRequest, screenId);
		sendRequest(cglbRequest, true);
		structRequest.close();
	}

	/**
	 * Sends request type 2314 for stockCode; the reply is decoded in the 2314 block of
	 * httpCompleted.
	 */
	private void sendCYJG() {
		StructRequest structRequest = new StructRequest(2314);
		structRequest.writeString(stockCode);
		Request febdRequest = new Request(structRequest, screenId);
		sendRequest(febdRequest, true);
		structRequest.close();
	}

	/**
	 * Sends request type 2313 for stockCode; the reply is decoded in the 2313 block of
	 * httpCompleted.
	 */
	private void sendFEBD() {
		StructRequest structRequest = new StructRequest(2313);
		structRequest.writeString(stockCode);
		Request febdRequest = new Request(structRequest, screenId);
		sendRequest(febdRequest, true);
		structRequest.close();
	}

	/**
	 * Requests one page of the money-fund list as type 2301: a leading byte 1, the turn byte, then
	 * new_beginID and number as shorts. flag is passed through to sendRequest; setScreen passes
	 * true and paging passes false.
	 */
	private void sendHBJJ(boolean flag) {
		StructRequest structRequest = new StructRequest(2301);
		structRequest.writeByte(1);
		structRequest.writeByte(turn);
		structRequest.writeShort(new_beginID);
		structRequest.writeShort(number);
		Request hbjjRequest = new Request(structRequest, screenId);
		sendRequest(hbjjRequest, flag);
		structRequest.close();
	}

	/**
	 * Bundles types 2310 and 2311 for stockCode into one Request. httpCompleted therefore finds
	 * both blocks in the same response and can feed the 2311 bytes to the chart together with the
	 * type byte read from 2310.
	 */
	private void sendJZZS() {
		StructRequest[] structRequestArray = new StructRequest[2];
		structRequestArray[0] = new StructRequest(2310);
		structRequestArray[0].writeString(stockCode);

		structRequestArray[1] = new StructRequest(2311);
		structRequestArray[1].writeString(stockCode);

		Request jzzsRequest = new Request(structRequestArray, screenId);
		sendRequest(jzzsRequest, true);
	}

	/**
	 * Same layout as sendHBJJ, but type 2300 with a leading byte 0, for the all-fund list.
	 */
	private void sendQBJJ(boolean flag) {
		StructRequest structRequest = new StructRequest(2300);
		structRequest.writeByte(0);
		structRequest.writeByte(turn);
		structRequest.writeShort(new_beginID);
		structRequest.writeShort(number);
		Request qbjjRequest = new Request(structRequest, screenId);
		sendRequest(qbjjRequest, flag);
		structRequest.close();
	}

	/**
	 * Loads the menu background bitmaps and the icons for Menu_Up and Menu_Down slots 6 to 10 into
	 * Globe. Backgrounds are scaled by scale_w and scale_h2, and icons by scale_icon.
	 */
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
		Globe.Menu_Up[6] = BaseFuction.createBitmap(getResources(),
				R.drawable.zs, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Up[7] = BaseFuction.createBitmap(getResources(),
				R.drawable.gsgk, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Up[8] = BaseFuction.createBitmap(getResources(),
				R.drawable.cg, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Up[9] = BaseFuction.createBitmap(getResources(),
				R.drawable.fe, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Up[10] = BaseFuction.createBitmap(getResources(),
				R.drawable.jg, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Down[6] = BaseFuction.createBitmap(getResources(),
				R.drawable.zs_down, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Down[7] = BaseFuction.createBitmap(getResources(),
				R.drawable.gsgk_down, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Down[8] = BaseFuction.createBitmap(getResources(),
				R.drawable.cg_down, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Down[9] = BaseFuction.createBitmap(getResources(),
				R.drawable.fe_down, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Down[10] = BaseFuction.createBitmap(getResources(),
				R.drawable.jg_down, Globe.scale_icon, Globe.scale_icon);

	}

	/**
	 * Computes the table and flipper rectangles. orientation is 0 in portrait, because
	 * onConfigurationChanged stores Configuration.orientation minus 1 and portrait is 1.
	 */
	@Override
	public void RectangleInit() {
		// The task bar height is computed once and kept in Globe for later calls.
		if (Globe.sTaskHeight == 0) {
			Globe.sTaskHeight = (int) (Globe.rec_btn2.getHeight()
					* Globe.scale_deny + 4.0F * Globe.scal);
		}
		// Portrait leaves room for the bottom button and the task bar. In landscape both are
		// hidden, so the table runs to the bottom of the screen.
		if (orientation == 0) {
			Globe.recTable = new Rectangle(0, Globe.Title_H,
					Globe.fullScreenWidth, Globe.fullScreenHeight
							- Globe.BottomButton_H - Globe.sTaskHeight
							- Globe.Title_H);
			// rec_table_2, used by the two list screens, is shorter by arg2*30/100 so the flipper
			// fits below it; with arg2 = 200 that is 60 pixels.
			rec_table_2 = new Rectangle(0, Globe.Title_H,
					Globe.fullScreenWidth, Globe.fullScreenHeight
							- Globe.BottomButton_H - Globe.sTaskHeight
							- Globe.Title_H - Globe.arg2 * 30 / 100);
		} else {
			Globe.recTable = new Rectangle(0, Globe.Title_H,
					Globe.fullScreenWidth, Globe.fullScreenHeight
							- Globe.Title_H);
			rec_table_2 = new Rectangle(0, Globe.Title_H,
					Globe.fullScreenWidth, Globe.fullScreenHeight
							- Globe.Title_H - Globe.arg2 * 30 / 100);
		}
		// 滚动控件位于表格下方，占 arg2 的 30%
		Globe.rec_FlipperCtrl = new Rectangle(0, Globe.Title_H
				+ rec_table_2.getHeight(), Globe.fullScreenWidth,
				Globe.arg2 * 30 / 100);
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {

	}

	/**
	 * After the base handling, action type 1 also triggers sendFlashOnce.
	 */
	@Override
	public void doActionWidth(int actionType) {
		super.doActionWidth(actionType);
		if (actionType == 1)
			sendFlashOnce();
	}

	@Override
	public int getScreenId() {
		return screenId;
	}

	public boolean getStockType() {
		return isStock;
	}

	/**
	 * Opens the selected list row in FundScreen. It returns without action when the table has no
	 * codes or the selection is out of range. Before leaving, it stores the row index and the
	 * whole table data in Globe.
	 */
	@Override
	public void goToMinute() {
		Vector<String> vector = mTableLayout.getCode();
		if (vector == null)
			return;
		int index = mTableLayout.getSelection();
		int length = vector.size();
		if (index < 0 || index >= length)
			return;
		Globe.fundCodeArrayIndex = index;
		Globe.fundCodeArray = mTableLayout.getData();
		String[] values = (String[]) mTableLayout.getData().elementAt(index);
		stockCode = vector.elementAt(index);
		stockName = values[0];

		// Columns 1 to 4 of the row become the four tab values. arraycopy needs the row to hold at
		// least five entries, which the seven-column rows built by httpCompleted provide.
		String[] tabValues = new String[4];
		Arrays.fill(tabValues, "");
		System.arraycopy(values, 1, tabValues, 0, tabValues.length);
		goFundTabHost(stockCode, stockName, tabValues);
	}

	/**
	 * Decodes whichever response blocks are present, each one independently, in the order 2300,
	 * 2301, 2313, 2314, 2312, 2310. Any exception is printed, and the catch marks the window as
	 * shown and clears forceSend, as a finished block does.
	 */
	@Override
	public void httpCompleted(Response response) {
		try {
			byte[] qbjjData = response.getData(2300);
			if (qbjjData != null) {
				StructResponse structResponse = new StructResponse(qbjjData);
				// The block holds a row count, then that many records, then a short giving the
				// total row count.
				int count = structResponse.readShort();
				String as[][] = new String[count][mTableLayout.getHeaders().length];
				int ai[][] = new int[count][mTableLayout.getHeaders().length];
				// i counts down from count-1, so Math.abs(i - (count - 1)) counts up. With count
				// 3, i = 2, 1, 0 writes rows 0, 1, 2, keeping the order in which records are read.
				for (int i = count - 1; i >= 0; i--) {
					// Each record is a code, a name, a decimal byte, then ints. The code goes to
					// column 6 in yellow and the name to column 0 with color -25600.
					String code = structResponse.readString();
					as[Math.abs(i - (count - 1)) + 0][0] = structResponse
							.readString();
					ai[Math.abs(i - (count - 1)) + 0][0] = -25600;
					int decimal = structResponse.readByte();
					int jzAmount = structResponse.readInt();
					int ljAmount = structResponse.readInt();
					// Column 1 is the first amount formatted with decimal places and colored by
					// Drawer.getColor of the two amounts. Column 2, Drawer.formatRate of the same
					// pair, shares that color.
					as[Math.abs(i - (count - 1)) + 0][1] = Drawer.formatPrice(
							jzAmount, decimal);
					ai[Math.abs(i - (count - 1)) + 0][1] = Drawer.getColor(
							jzAmount, ljAmount);
					as[Math.abs(i - (count - 1)) + 0][2] = (Drawer
							.formatRate(jzAmount, ljAmount));
					ai[Math.abs(i - (count - 1)) + 0][2] = ai[Math.abs(i
							- (count - 1)) + 0][1];
					// The next two ints fill columns 3 and 4, the first formatted as a price and
					// the second as a plain number. The second amount read earlier fills column 5.
					as[Math.abs(i - (count - 1)) + 0][3] = Drawer.formatPrice(
							structResponse.readInt(), decimal);
					ai[Math.abs(i - (count - 1)) + 0][3] = Color.WHITE;
					as[Math.abs(i - (count - 1)) + 0][4] = String
							.valueOf(structResponse.readInt());
					ai[Math.abs(i - (count - 1)) + 0][4] = Color.WHITE;
					as[Math.abs(i - (count - 1)) + 0][5] = Drawer.formatPrice(
							ljAmount, decimal);
					ai[Math.abs(i - (count - 1)) + 0][5] = Color.WHITE;
					as[Math.abs(i - (count - 1)) + 0][6] = code;
					ai[Math.abs(i - (count - 1)) + 0][6] = Color.YELLOW;
				}
				int allLenth = structResponse.readShort();
				// More rows exist when the window ends short of the total: start 20 with 10 rows
				// and a total of 50 gives 30 < 50, so true.
				boolean moreInfo = new_beginID + count < allLenth;
				mTableLayout.setMoreInfo(moreInfo);
				mTableLayout.setAllLength(allLenth);
				mTableLayout.setSendId(new_beginID);
				// The table is replaced (flag 1) when the window start moved or the table is
				// empty; otherwise it is updated with flag 0.
				byte bClear = (new_beginID != old_beginID || mTableLayout
						.getDataLen() <= 0) ? (byte) 1 : (byte) 0;
				mTableLayout.setData(bClear, as, ai);
				mTableLayout.forceSend(false);
				// After a page change the view is nudged one row. Paging forward moves up one item
				// only once at least 50 rows are held; paging back always moves down one.
				if (new_beginID != old_beginID) {
					if (new_beginID > old_beginID) {
						if (mTableLayout.getDataLen() >= 50)
							mTableLayout.moveUpOneItem();
					} else {
						mTableLayout.moveDownOneItem();
					}
				}
				// Records the window now shown so the next response compares against it.
				old_beginID = new_beginID;
			}

			byte[] hbjjData = response.getData(2301);
			if (hbjjData != null) {
				StructResponse structResponse = new StructResponse(hbjjData);
				// Same layout as the 2300 block: a row count, the records, then a total. Each
				// record has four price ints and one plain int.
				int start = structResponse.readShort();
				String a[][] = new String[start][mTableLayout.getHeaders().length];
				int b[][] = new int[start][mTableLayout.getHeaders().length];

				for (int j = start - 1; j >= 0; j--) {
					String code = structResponse.readString();
					a[Math.abs(j - (start - 1)) + 0][0] = structResponse
							.readString();
					b[Math.abs(j - (start - 1)) + 0][0] = -25600;
					int decimal = structResponse.readByte();
					int price1 = structResponse.readInt();
					int price2 = structResponse.readInt();
					int price3 = structResponse.readInt();
					int price4 = structResponse.readInt();

					a[Math.abs(j - (start - 1)) + 0][1] = Drawer.formatPrice(
							price1, decimal);
					b[Math.abs(j - (start - 1)) + 0][1] = Color.WHITE;
					a[Math.abs(j - (start - 1)) + 0][2] = Drawer.formatPrice(
							price2, decimal);
					b[Math.abs(j - (start - 1)) + 0][2] = Color.WHITE;
					a[Math.abs(j - (start - 1)) + 0][3] = Drawer.formatPrice(
							price3, decimal);
					b[Math.abs(j - (start - 1)) + 0][3] = Color.WHITE;
					// Fields are read in order, so the fifth int, read here, lands in column 5,
					// while price4, already read, fills column 4.
					a[Math.abs(j - (start - 1)) + 0][5] = String
							.valueOf(structResponse.readInt());
					b[Math.abs(j - (start - 1)) + 0][5] = Color.WHITE;
					a[Math.abs(j - (start - 1)) + 0][4] = Drawer.formatPrice(
							price4, decimal);
					b[Math.abs(j - (start - 1)) + 0][4] = Color.WHITE;
					a[Math.abs(j - (start - 1)) + 0][6] = code;
					b[Math.abs(j - (start - 1)) + 0][6] = Color.YELLOW;
				}
				int allLenth = structResponse.readShort();
				boolean moreInfo = new_beginID + start < allLenth;
				mTableLayout.setMoreInfo(moreInfo);
				mTableLayout.setAllLength(allLenth);
				mTableLayout.setSendId(new_beginID);
				byte bClear = (new_beginID != old_beginID || mTableLayout
						.getDataLen() <= 0) ? (byte) 1 : (byte) 0;
				mTableLayout.setData(bClear, a, b);
				mTableLayout.forceSend(false);
				if (new_beginID != old_beginID) {
					if (new_beginID > old_beginID) {
						if (mTableLayout.getDataLen() >= 50)
							mTableLayout.moveUpOneItem();
					} else {
						mTableLayout.moveDownOneItem();
					}
				}
				old_beginID = new_beginID;
			}

			// Per-fund table with no paging: moreInfo is always false, and the total is the count
			// received.
			byte[] febdData = response.getData(2313);
			if (febdData != null) {
				StructResponse structResponse = new StructResponse(febdData);
				int count = structResponse.readShort();
				int datalen;
				// Rows allocated are count, plus one when count equals number, plus one more when
				// new_beginID > 0; only the first count rows are filled. With number 20, count 20
				// and new_beginID 0, that is 21 rows.
				if (count == number)
					datalen = count + 1;
				else
					datalen = count;
				if (new_beginID > 0)
					datalen++;
				mTableLayout.setMoreInfo(false);
				mTableLayout.setAllLength(count);
				String a[][] = new String[datalen][mTableLayout.getHeaders().length];
				int b[][] = new int[datalen][mTableLayout.getHeaders().length];

				for (int i = count - 1; i >= 0; i--) {
					int gden = structResponse.readInt();
					int subden = structResponse.readInt();
					int tden = structResponse.readInt();
					int kden = structResponse.readInt();

					a[Math.abs(i - (count - 1)) + 0][0] = String.valueOf(gden);
					b[Math.abs(i - (count - 1)) + 0][0] = Color.WHITE;
					a[Math.abs(i - (count - 1)) + 0][1] = String
							.valueOf(subden);
					b[Math.abs(i - (count - 1)) + 0][1] = Color.WHITE;
					a[Math.abs(i - (count - 1)) + 0][2] = String.valueOf(tden);
					b[Math.abs(i - (count - 1)) + 0][2] = Color.WHITE;
					a[Math.abs(i - (count - 1)) + 0][3] = String.valueOf(kden);
					b[Math.abs(i - (count - 1)) + 0][3] = Color.WHITE;
					// Column 4 is subden + tden - kden and column 5 is tden - kden. With subden
					// 100, tden 20 and kden 30, they read 90 and -10.
					a[Math.abs(i - (count - 1)) + 0][4] = String
							.valueOf(subden + tden - kden);
					b[Math.abs(i - (count - 1)) + 0][4] = Color.WHITE;
					a[Math.abs(i - (count - 1)) + 0][5] = String.valueOf(tden
							- kden);
					b[Math.abs(i - (count - 1)) + 0][5] = Color.WHITE;
				}
				// Unlike the list blocks, this block does not scroll the table after a window
				// change.
				mTableLayout.setSendId(new_beginID);
				byte bClear = (new_beginID != old_beginID || mTableLayout
						.getDataLen() <= 0) ? (byte) 1 : (byte) 0;
				mTableLayout.setData(bClear, a, b);
				mTableLayout.forceSend(false);
				old_beginID = new_beginID;
			}

			// Same row sizing as the 2313 block, with five ints per record, all shown in white.
			byte[] cyjgData = response.getData(2314);
			if (cyjgData != null) {
				StructResponse structResponse = new StructResponse(cyjgData);
				int count = structResponse.readShort();
				int datalen;
				if (count == number)
					datalen = count + 1;
				else
					datalen = count;
				
				if (new_beginID > 0)
					datalen++;
				
				mTableLayout.setMoreInfo(false);
				mTableLayout.setAllLength(count);
				
				String a[][] = new String[datalen][mTableLayout.getHeaders().length];
				int b[][] = new int[datalen][mTableLayout.getHeaders().length];
				
				for (int i = count - 1; i >= 0; i--) {
					int jnId = structResponse.readInt();
					int zzjId = structResponse.readInt();
					int zdId = structResponse.readInt();
					int cyrjgId = structResponse.readInt();
					int zaId = structResponse.readInt();
					
					a[Math.abs(i - (count - 1)) + 0][0] = String.valueOf(jnId);
					b[Math.abs(i - (count - 1)) + 0][0] = Color.WHITE;
					a[Math.abs(i - (count - 1)) + 0][1] = String
							.valueOf(zzjId);
					b[Math.abs(i - (count - 1)) + 0][1] = Color.WHITE;
					a[Math.abs(i - (count - 1)) + 0][2] = String.valueOf(zdId);
					b[Math.abs(i - (count - 1)) + 0][2] = Color.WHITE;
					a[Math.abs(i - (count - 1)) + 0][3] = String
							.valueOf(cyrjgId);
					b[Math.abs(i - (count - 1)) + 0][3] = Color.WHITE;
					// Columns 4 and 6 each pass one of the fourth and fifth values, together with
					// their sum, to Drawer.formatPercent.
					a[Math.abs(i - (count - 1)) + 0][4] = Drawer.formatPercent(
							cyrjgId, cyrjgId + zaId);
					b[Math.abs(i - (count - 1)) + 0][4] = Color.WHITE;
					a[Math.abs(i - (count - 1)) + 0][5] = String
							.valueOf(zaId);
					b[Math.abs(i - (count - 1)) + 0][5] = Color.WHITE;
					a[Math.abs(i - (count - 1)) + 0][6] = Drawer.formatPercent(
							zaId, cyrjgId + zaId);
					b[Math.abs(i - (count - 1)) + 0][6] = Color.WHITE;
				}
				mTableLayout.setSendId(new_beginID);
				byte bClear = (new_beginID != old_beginID || mTableLayout
						.getDataLen() <= 0) ? (byte) 1 : (byte) 0;
				mTableLayout.setData(bClear, a, b);
				mTableLayout.forceSend(false);
				old_beginID = new_beginID;
			}

			// Same row sizing as 2313. Each record starts with two strings: the first is shown in
			// column 6 in white, the second in column 0 with color -25600. Four ints follow.
			byte[] cglbData = response.getData(2312);
			if (cglbData != null) {
				StructResponse structResponse = new StructResponse(
						cglbData);
				int count = structResponse.readShort();
				int num;
				if (count == number)
					num = count + 1;
				else
					num = count;

				if (new_beginID > 0)
					num++;

				mTableLayout.setMoreInfo(false);
				mTableLayout.setAllLength(count);

				String a[][] = new String[num][mTableLayout.getHeaders().length];
				int b[][] = new int[num][mTableLayout.getHeaders().length];
				for (int i = count - 1; i >= 0; i--) {
					a[Math.abs(i - (count - 1)) + 0][6] = structResponse
							.readString();
					b[Math.abs(i - (count - 1)) + 0][6] = Color.WHITE;
					a[Math.abs(i - (count - 1)) + 0][0] = structResponse
							.readString();
					b[Math.abs(i - (count - 1)) + 0][0] = -25600;
					int TpYHSL = structResponse.readInt();
					int TpKhEncom = structResponse.readInt();
					int TpZcgbzb = structResponse.readInt();
					int TpGs = structResponse.readInt();

					// The ints are shown in a different order from the one in which they are read.
					// The second fills column 1, the third and fourth become two-decimal values
					// with a percent sign in columns 2 and 3, the first fills column 4, and
					// Drawer.formatRate of the second and first fills column 5.
					a[Math.abs(i - (count - 1)) + 0][1] = String
							.valueOf(TpKhEncom);
					b[Math.abs(i - (count - 1)) + 0][1] = Color.WHITE;
					a[Math.abs(i - (count - 1)) + 0][2] = Drawer
							.format(TpZcgbzb, 2) + "%";
					b[Math.abs(i - (count - 1)) + 0][2] = Color.WHITE;
					a[Math.abs(i - (count - 1)) + 0][3] = Drawer.format(TpGs, 2)
							+ "%";
					b[Math.abs(i - (count - 1)) + 0][3] = Color.WHITE;
					a[Math.abs(i - (count - 1)) + 0][4] = String
							.valueOf(TpYHSL);
					b[Math.abs(i - (count - 1)) + 0][4] = Color.WHITE;
					a[Math.abs(i - (count - 1)) + 0][5] = Drawer.formatRate(
							TpKhEncom, TpYHSL);
					b[Math.abs(i - (count - 1)) + 0][5] = Color.WHITE;
				}
				mTableLayout.setSendId(new_beginID);

				byte bClear = (new_beginID != old_beginID || mTableLayout
						.getDataLen() <= 0) ? (byte) 1 : (byte) 0;
				mTableLayout.setData(bClear, a, b);
				mTableLayout.forceSend(false);
				old_beginID = new_beginID;
			}

			// The chart needs both blocks. The 2310 block supplies a type byte, read after two
			// strings and another byte, and the 2311 bytes go to FundLineCtrl with it; if 2311 is
			// absent, the chart is left as it was.
			byte[] jzzsData = response.getData(2310);
			if (jzzsData != null) {
				StructResponse structResponse = new StructResponse(
						jzzsData);
				String dwjz = structResponse.readString();
				String ljjz = structResponse.readString();
				int arg = structResponse.readByte();
				int undType = structResponse.readByte();
                
				byte[] jzzsLineData = response.getData(2311);
				if (jzzsLineData != null) {
					fundLineCtrl.setData(jzzsLineData, (byte)undType);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Marks the failed window as shown and clears forceSend, as a finished block does.
			old_beginID = new_beginID;
			if (mTableLayout != null)
				mTableLayout.forceSend(false);
		}
	}

	@Override
	public void httpException(Exception exception) {
	}

	/**
	 * Reads screenId and isStock from the launching intent's extras, so the intent must carry
	 * extras. A saved screenId overrides the intent's after recreation. listName is loaded before
	 * setScreen, which indexes it for the list titles.
	 */
	@Override
	public void init() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		screenId = bundle.getInt("screenId");
		isStock = bundle.getBoolean("isStock");
		listName = getResources().getStringArray(R.array.fund_gallery_name);

		if (savedInstanceState != null) {
			screenId = savedInstanceState.getInt("screenId");
		}

		adapter = new GridViewAdapter(this, 2,
				GameConst.popupWin_Table_Ids, GameConst.popupWin_Table_Names);
		setScreen(screenId, isStock);
		Functions.statisticsUserAction("", 1050);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// orientation becomes 0 for portrait and 1 for landscape, the convention RectangleInit and
		// setScreen test.
		orientation = newConfig.orientation - 1;
		Functions.Log("orientation = " + orientation);
		// Window, bitmaps and rectangles are rebuilt in this order, and any popup is closed before
		// the controls take the new rectangles.
		windowInit();
		BitmapInit();
		RectangleInit();
		closePopupwin();

		// In portrait the chart screen gets a fresh MenuCtrl. In landscape the menu is dropped and
		// its frame hidden, so menuCtrl is null and touch handling skips it.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			button.setVisibility(View.VISIBLE);
			mTaskBar.setVisibility(View.VISIBLE);
			if (screenId == 2611) {// 基金净值走势
				fundLineCtrl.setRect(Globe.rec_fund);
				menuFrameLayout.setVisibility(View.VISIBLE);
				menuCtrl = new MenuCtrl(this, 7, 0, -1);
				menuCtrl.setMainFocus(true);
				menuCtrl.setMainIndex(0);
				menuFrameLayout.addView(menuCtrl);
			}
		} else {
			button.setVisibility(View.INVISIBLE);
			mTaskBar.setVisibility(View.INVISIBLE);
			if (screenId == 2611) {// 基金净值走势
				fundLineCtrl.setRect(Globe.rec_fund);
				menuCtrl = null;
				menuFrameLayout.removeAllViews();
				menuFrameLayout.setVisibility(View.INVISIBLE);
			}
		}

		// Table screens re-apply layout params from the new rectangles. The list screens use
		// rec_table_2 and show 4 rows in portrait and 5 in landscape; the table is then reset and
		// a load item added.
		if (screenId != 2611) {
			RelativeLayout.LayoutParams params = null;
			if ((screenId != 2601)
					&& (screenId != 2602)) {
				params = new RelativeLayout.LayoutParams(Globe.recTable.getWidth(),
						Globe.recTable.getHeight());
				params.setMargins(Globe.recTable.getX(),
						Globe.recTable.getY(), 0, 0);
				mTableLayout.setRect(Globe.recTable);
			} else {
				params = new RelativeLayout.LayoutParams(rec_table_2.getWidth(),
						rec_table_2.getHeight());
				params.setMargins(rec_table_2.getX(),
						rec_table_2.getY(), 0, 0);
				if (orientation == 0)// 此处设置table一屏显示的行数
					mTableLayout.setItemNum(5 - 1);
				else
					mTableLayout.setItemNum(5);
				mTableLayout.setRect(rec_table_2);
			}
			mTableLayout.setLayoutParams(params);
			mTableLayout.revertYPosition();
			mTableLayout.init();
			mTableLayout.addLoadItem();
			if (flipperCtrl != null)
				flipperCtrl.setRect(Globe.rec_FlipperCtrl);
		}
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	/**
	 * Always returns false. Back on a list screen finishes the activity, first switching to
	 * MainScreen when it is the only entry in Globe.ViewContainer. On any other screen, Back
	 * returns to the list that matches isStock. Other keys go to the chart on 2611.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Functions.Log("keyCode=" + keyCode);
		this.keyCode = keyCode;
		switch (this.keyCode) {
		case KeyEvent.KEYCODE_BACK:
			switch (screenId) {
			case 2601:
			case 2602:
				if (Globe.ViewContainer.size() <= 1)
					changeTo(MainScreen.class);
				Globe.ViewContainer.remove(this);
				finish();
				break;
			default:
				if (isStock)
					setScreen(2601, true);
				else
					setScreen(2602, false);
				break;
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			openPopupwin();
			break;
		case KeyEvent.KEYCODE_SEARCH:
			changeTo(SearchStockScreen.class);
			break;
		default:
			if(screenId == 2611 && fundLineCtrl != null) {
				fundLineCtrl.onPressed(this.keyCode);
			}
			break;
		}
		return false;
	}

	/**
	 * Clears the stored key so that keyCode reflects only a key that is still held.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		this.keyCode = 0;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onOptionMenuSelect(int itemId) {
	}

	/**
	 * Saves screenId so that init restores the same screen after recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("screenId", screenId);
	}

	/**
	 * Only the chart screen handles touches; y is shifted by Globe.beginY before it reaches the
	 * chart and the menu. The event is always reported as consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (screenId == 2611) {
			int action = event.getAction();
			int touchX = (int) event.getX();
			int touchY = (int) event.getY();
			int x = touchX + 0;
			int y = touchY - Globe.beginY;
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				if(screenId == 2611 && fundLineCtrl != null) {
					fundLineCtrl.onPointerPressed(x, y);
				}
				if (screenId == 2611 && menuCtrl != null) {
					menuCtrl.onPointerPressed(x, y);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if(screenId == 2611 && fundLineCtrl != null) {
					fundLineCtrl.onPointerDragged(x, y);
				}
				break;
			case MotionEvent.ACTION_UP:
				if(screenId == 2611 && fundLineCtrl != null) {
					fundLineCtrl.onPointerReleased(x, y);
				}
				if (screenId == 2611 && menuCtrl != null) {
					menuCtrl.onPointerReleased(x, y);
				}
				break;
			}
		}
		return true;
	}

	/**
	 * Sizes the popup to the full width and to twice popUpWin_Height, scaled, plus one pixel,
	 * before the base class shows it.
	 */
	@Override
	public void openPopupwin() {
		layoutPopupwin(Globe.fullScreenWidth,
				(int) ((2*Globe.popUpWin_Height) * Globe.scal) + 1, adapter);
		super.openPopupwin();
	}

	/**
	 * Each handled entry first calls removeScreenWithoutId(1000) and then switches activity; id 4
	 * and unlisted ids do nothing.
	 */
	@Override
	public void popWinItemSelected(int id) {
		switch (id) {
		case 0:
			removeScreenWithoutId(1000);
			Bundle sortbundle = new Bundle();
			sortbundle.putInt("screenId", 1110);
			changeTo(StockListScreen.class, sortbundle);
			break;
		case 1:
			// canShowFXJ is set from bit 13 of Globe.limits. Together with canShowStockPond it
			// picks the target: both set gives 1001, only FXJ 1003, only the pond 1004, and
			// neither 1002.
			Globe.canShowFXJ = false;
			if (((Globe.limits >>> 13) & 0x01) == 1)
				Globe.canShowFXJ = true;
			Bundle bundle = new Bundle();
			if (Globe.canShowStockPond && Globe.canShowFXJ)
				bundle.putInt("screenId", 1001);
			else if (!Globe.canShowStockPond && Globe.canShowFXJ)
				bundle.putInt("screenId", 1003);
			else if (Globe.canShowStockPond && !Globe.canShowFXJ)
				bundle.putInt("screenId", 1004);
			else
				bundle.putInt("screenId", 1002);
			removeScreenWithoutId(1000);
			changeTo(DecisionSystem.class, bundle);
			break;
		case 2:
			removeScreenWithoutId(1000);
			Bundle bundle30Min = new Bundle();
			bundle30Min.putInt("screenId", 4052);
			changeTo(FiveMinuteListScreen.class, bundle30Min);
			break;
		case 3:
			removeScreenWithoutId(1000);
			Bundle bundleHSIF = new Bundle();
			bundleHSIF.putInt("screenId", 4100);
			bundleHSIF.putInt("datakey", 3001);
			changeTo(MyFutruesScreen.class, bundleHSIF);
			break;
		case 5:
			// Stays on this screen when LimitCheck(1) fails.
			if (!Functions.LimitCheck(1, this)) {
				break;
			}
			removeScreenWithoutId(1000);
			Bundle bundleWorld = new Bundle();
			bundleWorld.putInt("screenId", 20109);
			changeTo(WorldMarketScreen.class, bundleWorld);
			break;

		case 6:
			removeScreenWithoutId(1000);
			changeTo(HKMarketScreen.class);
			break;// 港股行情

		}
	}

	/**
	 * Pages the list screens. arg 2 pages back: with begin id 15 and number 10 the new start is 5,
	 * and any begin id of 10 or less clamps to 0; nothing happens when new_beginID is already 0.
	 * arg 3 pages forward from end id + 1, but only when data is loaded and more rows exist. The
	 * auto request is removed first, and the page is sent with flag false.
	 */
	@Override
	public void sendTable(int arg) {
		if (arg == 2) {
			if (new_beginID != 0) {
				delAutoRequest(autoRequest);
				number = 5 * 2;
				new_beginID = mTableLayout.getBeginId() - number > 0 ? mTableLayout
						.getBeginId() - number
						: 0;
				if(screenId == 2601)
					sendQBJJ(false);
				else if(screenId == 2602)
					sendHBJJ(false);
			}
		} else if (arg == 3) {
			if (mTableLayout.getData() != null
					&& mTableLayout.hasMoreInfo()) {
				delAutoRequest(autoRequest);
				new_beginID = mTableLayout.getEndId() + 1;
				number = 5 * 2;
				if(screenId == 2601)
					sendQBJJ(false);
				else if(screenId == 2602)
					sendHBJJ(false);
			}
		}
	}

	/**
	 * Switches the activity to a screen. 2612 and 2616 go to FundTextScreen and return. For the
	 * other ids, the first switch sets the layout and table params, and the second sets headers,
	 * title, row count and controls, then sends the screen's request. For 2601 and 2602,
	 * rec_table_2 must already have been built by RectangleInit; detail screens use stockName and
	 * stockCode set earlier.
	 */
	public void setScreen(int screenID, boolean isStock) {
		// 这两个页面以文本形式显示
		if (screenID == 2612 || screenID == 2616) {
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", screenID);
			bundle.putBoolean("isStock", this.isStock);
			bundle.putString("name", stockName);
			bundle.putString("code", stockCode);
			changeTo(FundTextScreen.class, bundle);
			// Gives FundTextScreen a reference to this screen after starting it.
			FundTextScreen.setInstance(this);
			return;
		}
		FrameLayout frameLayout = null;
		RelativeLayout.LayoutParams params = null;
		switch (screenID) {
		case 2611:// 基金净值走势
			screenId = screenID;
			setContentView(R.layout.fund_framelayout);
			frameLayout = (FrameLayout) findViewById(R.id.fundframe_framelayout);
			mTaskBar = (TaskBar) findViewById(R.id.fundframe_btnbar);
			break;
		case 2601:// 全部基金
		case 2602:// 货币基金
			screenId = screenID;
			setContentView(R.layout.table_layout);
			setFatherLayout(findViewById(R.id.table_layout));
			mTaskBar = (TaskBar) findViewById(R.id.table_btnbar);
			mTableLayout = (TableLayout) findViewById(R.id.table_tableLayout);
			params = new RelativeLayout.LayoutParams(rec_table_2.getWidth(),
					rec_table_2.getHeight());
			params.setMargins(rec_table_2.getX(), rec_table_2.getY(),
					0, 0);
			break;
		default:
			screenId = screenID;
			setContentView(R.layout.table_layout2);
			setFatherLayout(findViewById(R.id.table2_layout));
			mTaskBar = (TaskBar) findViewById(R.id.table2_btnbar);
			mTableLayout = (TableLayout) findViewById(R.id.table2_tableLayout);
			params = new RelativeLayout.LayoutParams(Globe.recTable.getWidth(),
					Globe.recTable.getHeight());
			params.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0,
					0);
			break;
		}
		switch (screenId) {
		case 2602:// 货币基金
			// isStock is fixed to false here, so Back from a detail screen and switchMarket index
			// 1 both land on this list.
			this.isStock = false;
			String moneyName = listName[1];
			((TitleView) findViewById(R.id.table_upbar)).setTitle(moneyName);
			String mStockNameArr[] = getResources().getStringArray(
					R.array.fund_table_header_2);
			mTableLayout.setHeaders(mStockNameArr);
			mTableLayout.setCanClick(null);
			mTableLayout.setHeadColum(0);
			mTableLayout.setLayoutParams(params);

			if (orientation == 0) // 此处设置table一屏显示的行数
				mTableLayout.setItemNum(5 - 1);
			else
				mTableLayout.setItemNum(5);

			mTableLayout.setStockName(moneyName);
			mTableLayout.setHeadTextSize(Globe.stockPondFontSmall);
			number = Globe.Table_Number_;
			button = (BottomButton) findViewById(R.id.table_button);
			LinearLayout row2 = (LinearLayout) findViewById(R.id.table_row_2);
			// A new FlipperCtrl is built each time the list is shown, placed in row 2 and set to
			// position index.
			flipperCtrl = new FlipperCtrl(this, listName);
			flipperCtrl.setContainer(row2);
			flipperCtrl.setRect(Globe.rec_FlipperCtrl);
			flipperCtrl.setAdapter();
			index = 1;
			flipperCtrl.setSelection(index);

			mTaskBar.setLeftId(14);
			mTaskBar.setRightId(5);
			if (orientation != 0) {
				button.setVisibility(View.INVISIBLE);
				mTaskBar.setVisibility(View.INVISIBLE);
			}
			// The first page is sent with flag true, unlike the pages requested by sendTable.
			sendHBJJ(true);
			break;
		case 2601: // 全部基金
			this.isStock = true;
			String allMoneyName = listName[0];
			((TitleView) findViewById(R.id.table_upbar)).setTitle(allMoneyName);
			String mAllStockNameArr[] = getResources().getStringArray(
					R.array.fund_table_header_1);
			mTableLayout.setHeaders(mAllStockNameArr);
			mTableLayout.setCanClick(null);
			mTableLayout.setHeadColum(0);
			mTableLayout.setLayoutParams(params);

			if (orientation == 0) // 此处设置table一屏显示的行数
				mTableLayout.setItemNum(5 - 1);
			else
				mTableLayout.setItemNum(5);

			mTableLayout.setStockName(allMoneyName);
			mTableLayout.setHeadTextSize(Globe.stockPondFontSmall);
			number = Globe.Table_Number_;
			button = (BottomButton) findViewById(R.id.table_button);
			LinearLayout all_row2 = (LinearLayout) findViewById(R.id.table_row_2);
			flipperCtrl = new FlipperCtrl(this, listName);
			flipperCtrl.setContainer(all_row2);
			flipperCtrl.setRect(Globe.rec_FlipperCtrl);
			flipperCtrl.setAdapter();
			index = 0;
			flipperCtrl.setSelection(index);

			mTaskBar.setLeftId(14);
			mTaskBar.setRightId(5);
			if (orientation != 0) {
				button.setVisibility(View.INVISIBLE);
				mTaskBar.setVisibility(View.INVISIBLE);
			}
			sendQBJJ(true);
			break;
		// Chart screen: creates FundLineCtrl and the menu. In landscape the menu is removed again
		// and the button and task bar hidden before 2310 and 2311 are requested.
		case 2611: { // 基金净值走势
			this.isStock = isStock;
			String title = stockName + "(" + getString(R.string.jzzs) + ")";
			fundLineCtrl = new FundLineCtrl(this);
			fundLineCtrl.setRect(Globe.rec_fund);
			frameLayout.addView(fundLineCtrl);
			menuFrameLayout = (FrameLayout) findViewById(R.id.fundframe_menu);
			menuCtrl = new MenuCtrl(this, 7, 0, -1);
			menuCtrl.setMainFocus(true);
			menuCtrl.setMainIndex(0);
			menuFrameLayout.addView(menuCtrl);
			button = (BottomButton) findViewById(R.id.fundframe_button);
			mTaskBar.setLeftId(14);
			mTaskBar.setRightId(5);

			if (orientation != 0) {
				menuCtrl = null;
				menuFrameLayout.removeAllViews();
				menuFrameLayout.setVisibility(View.INVISIBLE);
				button.setVisibility(View.INVISIBLE);
				mTaskBar.setVisibility(View.INVISIBLE);
			}
			sendJZZS();
			break;
		}
		case 2613:// 持股明细
			this.isStock = isStock;
			// Detail tables enable scrolling and set the task bar's right id to -1.
			String chicangName = stockName+"("+getString(R.string.cglb)+")";
			((TitleView) findViewById(R.id.table_upbar)).setTitle(chicangName);
			String mStockNameArr2[] = getResources().getStringArray(R.array.fund_table_header_3);
			mTableLayout.setHeaders(mStockNameArr2);
			mTableLayout.setCanClick(null);
			mTableLayout.setHeadColum(0);
			mTableLayout.setLayoutParams(params);
			mTableLayout.setStockName(chicangName);
			mTableLayout.setScroll(true);
			number = Globe.Table_Number_;
			button = (BottomButton) findViewById(R.id.table2_button);
			mTaskBar.setLeftId(14);
			mTaskBar.setRightId(-1);
			if (orientation != 0) {
				button.setVisibility(View.INVISIBLE);
				mTaskBar.setVisibility(View.INVISIBLE);
			}
			sendCGLB();
			break;
		case 2614:
			this.isStock = isStock;
			String febdName = stockName+"("+getString(R.string.febd)+")";
			((TitleView) findViewById(R.id.table_upbar)).setTitle(febdName);
			String mStockNameArr3[] = getResources().getStringArray(
					R.array.fund_table_header_4);
			mTableLayout.setHeaders(mStockNameArr3);
			mTableLayout.setCanClick(null);
			mTableLayout.setHeadColum(0);
			mTableLayout.setLayoutParams(params);
			// The table name comes from the first header entry rather than from the fund name.
			mTableLayout.setStockName(mStockNameArr3[0]);
			mTableLayout.setScroll(true);
			mTableLayout.setHasTwoRow(false);
			number = Globe.Table_Number_;
			button = (BottomButton) findViewById(R.id.table2_button);
			mTaskBar.setLeftId(14);
			mTaskBar.setRightId(-1);
			if (orientation != 0) {
				button.setVisibility(View.INVISIBLE);
				mTaskBar.setVisibility(View.INVISIBLE);
			}
			sendFEBD();
			break;
		case 2615:// 持有人结构
			this.isStock = isStock;
			String ddName = stockName+"("+getString(R.string.cyrjg)+")";
			((TitleView) findViewById(R.id.table_upbar)).setTitle(ddName);
			String mStockNameArr4[] = getResources().getStringArray(
					R.array.fund_table_header_5);
			mTableLayout.setHeaders(mStockNameArr4);
			mTableLayout.setCanClick(null);
			mTableLayout.setHeadColum(0);
			mTableLayout.setLayoutParams(params);
			mTableLayout.setStockName(mStockNameArr4[0]);
			mTableLayout.setScroll(true);
			mTableLayout.setHasTwoRow(false);
			number = Globe.Table_Number_;
			button = (BottomButton) findViewById(R.id.table2_button);
			mTaskBar.setLeftId(14);
			mTaskBar.setRightId(-1);
			if (orientation != 0) {
				button.setVisibility(View.INVISIBLE);
				mTaskBar.setVisibility(View.INVISIBLE);
			}
			sendCYJG();
			break;
		}
	}

	/**
	 * index 0 opens the all-fund list and index 1 the money-fund list, each only when that list is
	 * not already showing.
	 */
	@Override
	public void switchMarket(int index) {
		if (index == 0 && screenId != 2601) {
			setScreen(2601, true);
		} else if (index == 1 && screenId != 2602) {
			setScreen(2602, false);
		}
	}

	/**
	 * Redraws the menu and the chart when they exist; on table screens both may be null.
	 */
	@Override
	public void update() {
		if (menuCtrl != null) {
			menuCtrl.postInvalidate();
		}
		if(fundLineCtrl != null) {
			fundLineCtrl.postInvalidate();
		}
	}

}
