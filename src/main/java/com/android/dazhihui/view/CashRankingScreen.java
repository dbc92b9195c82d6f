/*
 * Shows a ranked table of stocks for one market picked from a flipper control, and keeps the
 * visible rows refreshed. init loads the market list, builds the table and calls goToTable, which
 * picks the market index and sends the first page through one of three senders: region index when
 * screenId is 20105, region detail when the screen was opened with "subregion", or the plain
 * ranking list. httpCompleted decodes each reply into parallel text and color grids and hands them
 * to the table. When the rows are new, it installs an auto-request covering the rows now shown.
 * sendTable pages by 10 rows and seqTable changes the sort key; both set new_beginID, which
 * httpCompleted compares with old_beginID to decide whether to replace rows and which way to
 * scroll. Shared state also passes through Globe: the region row and the code array read by the
 * minute screen.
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
import com.android.dazhihui.util.ListMarketType.Util;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.android.dazhihui.widget.TitleView;
import com.obravan.dazhihui.R;

import java.util.Vector;

public class CashRankingScreen extends WindowsManager {
	private TitleView upbar;
	private TableLayout mTableLayout;
	private BottomButton button;
	private TaskBar mTaskBar;
	private FlipperCtrl flipperCtrl;
	RmsAdapter rms = null;
	int headIndex = 0;
	/**
	 * One flag per header column, passed to setCanClick to say whether that header accepts clicks;
	 * goToTable swaps in an all-false array of 16 for screenIds 20101 and 20102.
	 */
	boolean[] canClick = { false, true, true, false, false, true, true, false,
			false, true, true, true, true, true, true, true };
	String[] headers = null;
	/**
	 * Filled by setTableColum: slot 0 is 0 for the first column, followed by the ids of the
	 * checked hot keys in their order.
	 */
	byte[] canShownId = null;
	int ShownColumCount = 0;
	/**
	 * Written as the second short of every request; the region senders take a parameter with the
	 * same name, so they must use this.requestType to reach this value.
	 */
	private int requestType = 505;
	/**
	 * Id written by the last page request; httpCompleted drops any reply whose leading short
	 * differs, so a late reply for another market or region is ignored.
	 */
	private int requestID;
	/**
	 * Sort field code sent in each request; seqTable maps a clicked column to it.
	 */
	private int seqID = 1;
	/**
	 * Sort direction byte, 0 or 1, starting at 0; seqTable flips it when the same sort field is
	 * chosen twice in a row.
	 */
	private byte turn = 1 - 1;
	/**
	 * Rows to ask for; while it is 0, sendCashRankingList sends nothing.
	 */
	private int number = 0;
	/**
	 * First row of the pending request; old_beginID is the first row of the last applied reply,
	 * and their difference tells httpCompleted whether the page moved.
	 */
	private int new_beginID = 0;
	private int old_beginID = 0;
	private int totalNumber;
	private GridViewAdapter adapter = null;
	private ListMarketType mListMarketType;
	private int index;
	private boolean isRegionSub = false;

	public void init() {

		if (savedInstanceState != null) {
			screenId = savedInstanceState.getInt("screenId");
		}
		Bundle bundle = getIntent().getExtras();
		screenId = bundle.getInt("screenId");
		isRegionSub = bundle.getBoolean("subregion", false);

		rms = RmsAdapter.get();
		try {
			// Any failure here leaves mListMarketType null, and the flipper and goToTable calls
			// below depend on it.
			mListMarketType = Util.getListMarkType(rms, this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The store is closed once the market list has been read.
		rms.close();
		setContentView(R.layout.table_layout);
		setFatherLayout(findViewById(R.id.table_layout));
		headIndex = 2;
		headers = getResources().getStringArray(R.array.cash_table_header);

		upbar = (TitleView) findViewById(R.id.table_upbar);

		mTableLayout = (TableLayout) findViewById(R.id.table_tableLayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(canClick);

		// Globe.recTable must already be computed by RectangleInit, because the table's size and
		// position are copied from it.
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				Globe.recTable.getWidth(), Globe.recTable.getHeight());
		lp1.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
		mTableLayout.setLayoutParams(lp1);

		LinearLayout flipperCtrlContainer = (LinearLayout) findViewById(R.id.table_row_2);

		flipperCtrl = new FlipperCtrl(this, mListMarketType.getNames());
		flipperCtrl.setContainer(flipperCtrlContainer);
		flipperCtrl.setRect(Globe.rec_FlipperCtrl);
		flipperCtrl.setAdapter();

		button = (BottomButton) findViewById(R.id.table_button);
		button.setSelectedIndex(1);

		mTaskBar = (TaskBar) findViewById(R.id.table_btnbar);
		mTaskBar.setLeftId(13);
		mTaskBar.setRightId(5);

		// orientation 0 is portrait; in landscape the bottom button and task bar are hidden,
		// matching the taller table that RectangleInit lays out.
		if (orientation != 0) {
			button.setVisibility(View.INVISIBLE);
			mTaskBar.setVisibility(View.INVISIBLE);
		}

		adapter = new GridViewAdapter(this, 2, GameConst.popupWin_Table_Ids,
				GameConst.popupWin_Table_Names);
		// Runs last because goToTable uses upbar, headers, flipperCtrl and the market list, all
		// set up above.
		goToTable(screenId);
		Functions.statisticsUserAction("", 1003);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Maps the platform value to this class's convention: portrait (1) becomes 0 and landscape
		// (2) becomes 1.
		orientation = newConfig.orientation - 1;
		Functions.Log("orientation = " + orientation);
		windowInit();
		BitmapInit();
		// Globe.recTable and Globe.rec_FlipperCtrl are rebuilt here before the layout params below
		// read them.
		RectangleInit();
		closePopupwin();
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			button.setVisibility(View.VISIBLE);
			mTaskBar.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.INVISIBLE);
			mTaskBar.setVisibility(View.INVISIBLE);
		}
		// 初始化控件
		flipperCtrl.setRect(Globe.rec_FlipperCtrl);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				Globe.recTable.getWidth(), Globe.recTable.getHeight());
		lp1.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
		mTableLayout.setLayoutParams(lp1);
		mTableLayout.setRect(Globe.recTable);
		// After a resize the table is reset to its top and reinitialised, with a loading row
		// added, instead of keeping its old scroll state.
		mTableLayout.revertYPosition();
		mTableLayout.init();
		mTableLayout.addLoadItem();
	};

	public void update() {
	}

	public void destroy() {
		if (flipperCtrl != null)
			flipperCtrl.clean();
	}

	@Override
	public void RectangleInit() {
		// The task bar height is computed only while Globe.sTaskHeight is still 0, so it is shared
		// after the first time.
		if(Globe.sTaskHeight == 0){
			Globe.sTaskHeight = (int) 
			(4 * Globe.scal + Globe.scale_deny * (Globe.rec_btn2.getHeight()));
		}
		// In portrait the table loses the flipper strip (30% of Globe.arg2), the bottom button,
		// the task bar and the title. For example, height 800, arg2 100, button 60, task bar 50
		// and title 40 give 800-30-60-50-40 = 620.
		if (orientation == 0) {
			Globe.recTable = new Rectangle(0, Globe.Title_H,
					Globe.fullScreenWidth, Globe.fullScreenHeight
							- Globe.arg2 * 30 / 100 - Globe.BottomButton_H - Globe.sTaskHeight
							- Globe.Title_H);
		} else {
			Globe.recTable = new Rectangle(0, Globe.Title_H,
					Globe.fullScreenWidth, Globe.fullScreenHeight
							- Globe.arg2 * 30 / 100 - Globe.Title_H);
		}
		// The flipper strip sits directly under the table; in the example above it is at y =
		// 40+620 = 660 with height 30.
		Globe.rec_FlipperCtrl = new Rectangle(0, Globe.Title_H
				+ Globe.recTable.getHeight(), Globe.fullScreenWidth,
				Globe.arg2 * 30 / 100);
	}

	@Override
	public void BitmapInit() {

	}

	@Override
	public void httpCompleted(Response response) {
		try {
			// Reply layout: request id, field bitmask, total row count, row count, then one record
			// per row.
			byte[] bytes = response.getData(2955);
			if (bytes != null) {
				StructResponse in = new StructResponse(bytes);
				int reqid = in.readShort();
				int fields = in.readShort();

				if (reqid != requestID)
					return;
				totalNumber = in.readShort();

				int num = in.readShort();
				String[][] string_data = null;
				int[][] data = null;
				int[] regionLabelId = null;
				// Only the region index carries an extra short per row, kept in regionLabelId and
				// passed to setData.
				if (screenId == 20105) {
					string_data = new String[num][headers.length];
					data = new int[num][headers.length];
					regionLabelId = new int[num];

				} else {
					string_data = new String[num][headers.length];
					data = new int[num][headers.length];
				}

				// Array rows are filled in wire order: as j counts down from k, Math.abs(j - k)
				// counts up. With num 3, k is 2 and j = 2, 1, 0 gives rows 0, 1, 2.
				int k = num - 1;
				// More rows exist past this page when its end is below the total; for example,
				// begin 20 with 10 rows and a total of 35 gives 30 < 35, which is true.
				boolean hasMoreInfo = new_beginID + num < totalNumber;

				mTableLayout.setMoreInfo(hasMoreInfo);
				mTableLayout.setAllLength(totalNumber);
				for (int j = k; j >= 0; j--) {
					String code = in.readString();
					String name = in.readString();
					string_data[Math.abs(j - k) + 0][0] = name;
					// Default name color; it is replaced with white further down when transSize is
					// 1.
					data[Math.abs(j - k) + 0][0] = 0xFFFF9C00;
					// The fixed part of every record is read here; each unused value is still read
					// to keep the stream aligned.
					int decimal = in.readByte();
					in.readByte();
					int yesterClosePrice = in.readInt();
					in.readInt();
					int nowPrice = in.readInt();
					int heighestPrice = in.readInt();
					int lowestPrice = in.readInt();
					int netMoney = in.readInt();
					if (screenId == 20105) {
						regionLabelId[Math.abs(j - k) + 0] = in.readShort();
					}

					// The optional parts follow in bit order of fields: bit 0 gives a skipped
					// short plus the amount, bit 3 the volume ratio, bit 4 the turnover, bits 5
					// and 6 signed shorts, and bit 7 a byte plus two signed ints. A part whose bit
					// is clear takes no bytes, so every later read depends on these bits matching
					// the reply.
					int amount = 0;
					if (((fields >>> 0) & 0x01) != 0) {
						in.readShort();
						amount = in.readInt();
					}

					// 量比
					int vol_ratio = 0;
					if (((fields >>> 3) & 0x01) != 0) {
						vol_ratio = in.readShort();
					}

					// 换手率
					int handPrice = 0;
					if (((fields >>> 4) & 0x01) != 0) {
						handPrice = in.readShort();
					}
					int trailedPrice = 0;
					if (((fields >>> 5) & 0x01) != 0) {
						trailedPrice = in.readShortWithSign();
					}
					int proportion = 0;
					if (((fields >>> 6) & 0x01) != 0) {
						proportion = in.readShortWithSign();
					}
					int transSize = 0;
					if (((fields >>> 7) & 0x01) != 0) {
						transSize = in.readByte();
					}

					int BuyinMoney = 0;
					int SellMoney = 0;
					if (((fields >>> 7) & 0x01) != 0) {
						BuyinMoney = in.readIntWithSign();
						SellMoney = in.readIntWithSign();
					}

					// Columns 1 to 4 are price, change rate and change amount against the prior
					// close, then the prior close itself; the rate and change columns reuse the
					// price color.
					string_data[Math.abs(j - k) + 0][1] = Drawer.formatPrice(
							nowPrice, decimal);
					data[Math.abs(j - k) + 0][1] = Drawer.getColor(nowPrice,
							yesterClosePrice);
					string_data[Math.abs(j - k) + 0][2] = Drawer.formatRate4(
							nowPrice, yesterClosePrice);
					data[Math.abs(j - k) + 0][2] = data[Math.abs(j - k) + 0][1];
					string_data[Math.abs(j - k)][3] = Drawer.formatDelta2(
							nowPrice, yesterClosePrice, decimal);
					data[Math.abs(j - k) + 0][3] = data[Math.abs(j - k) + 0][1];
					string_data[Math.abs(j - k) + 0][4] = Drawer.formatPrice(
							yesterClosePrice, decimal);
					data[Math.abs(j - k) + 0][4] = 0xFFffffff;
					string_data[Math.abs(j - k) + 0][5] = Functions
							.formatNumString(Drawer.parseLong(amount));
					data[Math.abs(j - k) + 0][5] = 0xFFffff00;
					// netMoney is scaled by 10000 before it is formatted as a number string.
					string_data[Math.abs(j - k) + 0][6] = Functions
							.formatNumString(10000L
									* Drawer.parseLong(netMoney));
					data[Math.abs(j - k) + 0][6] = 0xFF00ffff;
					string_data[Math.abs(j - k) + 0][7] = Drawer.formatPrice(
							heighestPrice, decimal);
					data[Math.abs(j - k) + 0][7] = Drawer.getColor(heighestPrice,
							yesterClosePrice);
					string_data[Math.abs(j - k) + 0][8] = Drawer.formatPrice(
							lowestPrice, decimal);
					data[Math.abs(j - k) + 0][8] = Drawer.getColor(
							lowestPrice, yesterClosePrice);
					// Column 9 is the day's high-low range formatted as a percent of the prior
					// close.
					string_data[Math.abs(j - k) + 0][9] = Drawer.formatPercent2(
							heighestPrice - lowestPrice, yesterClosePrice);
					data[Math.abs(j - k) + 0][9] = 0xFFffffff;
					string_data[Math.abs(j - k) + 0][10] = Drawer
							.formatRateHuge1000_2(trailedPrice);
					// Shifting by 10000 and comparing against 10000 colors the signed value by its
					// sign, the same way prices are colored against the prior close.
					data[Math.abs(j - k) + 0][10] = Drawer.getColor(trailedPrice + 10000,
							10000);
					string_data[Math.abs(j - k) + 0][11] = Drawer
							.formatRateHuge1000_2(handPrice);
					data[Math.abs(j - k) + 0][11] = 0xFFffff00;
					string_data[Math.abs(j - k) + 0][12] = Drawer.formatPrice(
							vol_ratio, 2);
					data[Math.abs(j - k) + 0][12] = 0xFFffffff;
					string_data[Math.abs(j - k) + 0][13] = Drawer
							.formatNumberWithDecimal(proportion / 100.0f, 2);
					data[Math.abs(j - k) + 0][13] = Drawer
							.getColor(proportion);
					string_data[Math.abs(j - k) + 0][14] = Drawer
							.formatRateHuge1000_2(BuyinMoney);
					data[Math.abs(j - k) + 0][14] = 0xFFffff00;
					string_data[Math.abs(j - k) + 0][15] = Drawer
							.formatRateHuge1000_2(SellMoney);
					data[Math.abs(j - k) + 0][15] = 0xFFffffff;
					if (transSize == 1) {
						data[Math.abs(j - k) + 0][0] = 0xFFffffff;
					}
					// The stock code goes in the last column; goToMinute overwrites the last cell
					// of Globe.region_data with the code of the selected row.
					string_data[Math.abs(j - k) + 0][16] = code;
					data[Math.abs(j - k) + 0][16] = 0xFF00ffff;
				}
				// All three branches apply rows the same way; they differ in the extra data passed
				// to setData and in which auto-request is installed afterwards.
				if (screenId == 20105) {
					mTableLayout.setSendId(new_beginID);
					// A changed page start, or an empty table, means the rows are replaced (mode
					// 1); otherwise it is a refresh of the same rows (mode 0).
					boolean hasnew = new_beginID != old_beginID
							|| mTableLayout.getDataLen() <= 0;
					mTableLayout.setData(hasnew ? 1 : 0, string_data, data,
							regionLabelId);
					mTableLayout.forceSend(false);
					// Paging forward scrolls up one item only once the table holds 50 rows or
					// more; paging back always scrolls down one.
					if (new_beginID != old_beginID) {
						if (new_beginID > old_beginID) {
							if (mTableLayout.getDataLen() >= 50) {
								mTableLayout.moveUpOneItem();
							}
						} else {
							mTableLayout.moveDownOneItem();
						}
					}
					// Recording the applied start makes the next auto-refresh reply for the same
					// start count as an in-place refresh.
					old_beginID = new_beginID;
					if (hasnew) {
						// The auto-request is rebuilt only when rows changed, so it always covers
						// the begin id and length now held by the table.
						setRegionIndex(105);
					}

				} else if (isRegionSub) {
					mTableLayout.setSendId(new_beginID);

					boolean hasnew = new_beginID != old_beginID
							|| mTableLayout.getDataLen() <= 0;

					// The parent region row, stored in Globe by goToMinute on the region index
					// screen, is shown with the detail rows.
					mTableLayout.setRegionData(Globe.region_data,
							Globe.region_colors);
					mTableLayout.setData(hasnew ? 1 : 0, string_data, data);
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
					if (hasnew) {
						setRegionDetail(screenId - 20105);
					}

				} else {
					mTableLayout.setSendId(new_beginID);

					boolean hasnew = new_beginID != old_beginID
							|| mTableLayout.getDataLen() <= 0;

					mTableLayout.setData(hasnew ? 1 : 0, string_data, data);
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
					if (hasnew) {
						setCashRankingList();
					}

				}
			}
			// Outside 9:00 to 15:30 the auto-refresh is removed after each reply. For example,
			// 15:30 removes it and 15:29 keeps it.
			if (Globe.hour < 9 || Globe.hour > 15
					|| (Globe.hour == 15 && Globe.minute >= 30)) {
				delAutoRequest(autoRequest);
			}
		} catch (Exception e) {
			// On a decode failure the page start is rolled back to the last applied one, and the
			// table is told no send is pending.
			new_beginID = old_beginID;
			mTableLayout.forceSend(false);
			e.printStackTrace();
		}
	}

	public void httpException(Exception e) {
	}

	int keyCode;

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Clears the key recorded by onKeyDown.
		this.keyCode = 0;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int item) {

	}

	@Override
	public void clean() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, after it has handled back, search and menu.
		this.keyCode = keyCode;
		switch (this.keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// When this is the only screen left in Globe.ViewContainer, back shows dialog 0
			// instead of closing.
			if (Globe.ViewContainer.size() <= 1) {
				showDialog(0);
			} else {
				Globe.ViewContainer.removeElement(this);
				finish();
			}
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
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return true;
	}

	@Override
	public void showNotify() {
		// headIndex is reset before setTableColum, so the sort column marker is only set again if
		// a hot key id equals 0.
		headIndex = 0;
		setTableColum();
		mTableLayout.revertXPosition();
		mTableLayout.init();
		mTableLayout.addLoadItem();
	}

	/**
	 * 跳转到分时界面
	 */
	public void goToMinute() {
		Vector<String> codes = mTableLayout.getCode();
		if (codes != null) {
			int selection = mTableLayout.getSelection();
			if (codes != null && selection >= 0 && selection < codes.size()) {
				// Stock rows open the minute screen, and every code in the table is copied into
				// Globe.stockCodeArray so that screen can step through them from the selected one.
				if (screenId < 20105) {
					String code = codes.elementAt(selection);
					String[] texts = (String[]) mTableLayout.getData().elementAt(selection);
					String name = texts[0];
					Globe.stockCodeArrayIndex = selection;
					Globe.stockCodeArray = new String[codes.size()];
					for (int i = 0; i < codes.size(); i++) {
						Globe.stockCodeArray[i] = codes.elementAt(i);
					}
					Bundle bundle = new Bundle();
					bundle.putString("code", code);
					bundle.putString("name", name);
					changeTo(MinuteScreen.class, bundle);

				} else {
					switch (screenId) {
					case 20105: {
						// A region row opens a new instance of this screen for screenId 20105 +
						// regionId in subregion mode. The row's texts and colors go to Globe, with
						// the last cell replaced by the code, so the child can show it as its
						// header row.
						Globe.regionId = (Integer) mTableLayout.getIds().elementAt(
								selection);
						Vector<String> codes1 = mTableLayout.getCode();
						Globe.region_data = (String[]) mTableLayout.getData().elementAt(
								selection);
						Globe.region_data[Globe.region_data.length - 1] = codes1
								.elementAt(selection);
						Globe.region_colors = (int[]) mTableLayout.getColors()
								.elementAt(selection);

						Bundle bundle = new Bundle();
						bundle.putInt("screenId", 20105 + Globe.regionId);
						bundle.putBoolean("subregion", true);
						changeTo(CashRankingScreen.class, bundle);
						// This screen stays underneath only for a non-zero region id.
						if (Globe.regionId == 0) {
							finish();
						}
					}
						break;
					default:
						Globe.stockCodeArrayIndex = 0;
						String code = codes.elementAt(selection);
						String[] texts = (String[]) mTableLayout.getData().elementAt(
								selection);
						String name = texts[0];
						// Inside a region detail, opening a stock resets Globe.regionId to 0.
						Globe.regionId = 0;
						Globe.stockCodeArrayIndex = selection;
						Globe.stockCodeArray = new String[codes.size()];
						for (int i = 0; i < codes.size(); i++) {
							Globe.stockCodeArray[i] = codes.elementAt(i);
						}
						Bundle bundle = new Bundle();
						bundle.putString("code", code);
						bundle.putString("name", name);
						changeTo(MinuteScreen.class, bundle);
						break;
					}
				}
			}
		}
	}

	public void goToRegion() {
		Vector<String> codes = mTableLayout.getCode();
		if (codes != null) {
			// The array holds the region's own code first and then the table's codes; for example,
			// 3 table codes give 4 entries, and index 0 opens the region itself.
			int size = codes.size() + 1;
			String code = mTableLayout.getRegionCode();
			if (code != null) {
				String name = mTableLayout.getRegionData()[0];
				Globe.regionId = 0;
				Globe.stockCodeArrayIndex = 0;
				Globe.stockCodeArray = new String[size];
				Globe.stockCodeArray[0] = code;
				for (int i = 1; i < codes.size() + 1; i++) {
					Globe.stockCodeArray[i] = codes.elementAt(i - 1);
				}
				Bundle bundle = new Bundle();
				bundle.putString("code", code);
				bundle.putString("name", name);
				changeTo(MinuteScreen.class, bundle);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("screenId", screenId);
	}

	public void goToTable(int tableId) {
		if (tableId == 20028) {
			Functions.statisticsUserAction("", 1088);
		} else if (tableId == 20029) {
			Functions.statisticsUserAction("", 1089);
		}
		// Switching tables restarts paging from row 0 with the default page size.
		number = Globe.Table_Number_;
		new_beginID = 0;
		old_beginID = 0;
		// The region row buffers are allocated only when missing, sized to the header count.
		if (Globe.region_data == null || Globe.region_colors == null) {
			Globe.region_data = new String[headers.length];
			Globe.region_colors = new int[headers.length];
		}
		if (tableId > 0) {
			if (isRegionSub) {
				// In subregion mode the flipper highlights the 20105 entry, or index 2 when the
				// list has no such entry.
				index = 2;
				for (int i = 0; i < mListMarketType.getScreenIds().length; i++) {
					if (mListMarketType.getScreenIds()[i] == 20105) {
						index = i;
						break;
					}
				}
			} else {
				// If tableId is not in the list, index keeps its previous value.
				for (int i = 0; i < mListMarketType.getScreenIds().length; i++) {
					if (mListMarketType.getScreenIds()[i] == tableId) {
						index = i;
						break;
					}
				}
			}

		} else {
			// A non-positive tableId falls back to the list's initial selection and takes its
			// screenId.
			index = mListMarketType.getInitSelectedIndex();
			screenId = mListMarketType.getScreenIds()[index];
		}
		upbar.setTitle(getString(R.string.zdph));
		mTableLayout.setStockName(mListMarketType.getNames()[index]);
		flipperCtrl.setSelection(index);
		setTableColum();
		if (screenId == 20105) {
			sendRegionIndex(105, true);
		} else if (isRegionSub) {
			mTableLayout.addRegion();
			sendRegionDetail(screenId - 20105, true);
		} else {
			sendCashRankingList(true);
		}
		if (screenId == 20102 || screenId == 20101) {
			mTableLayout.setCanClick(new boolean[16]);
		}
	}

	private void sendCashRankingList(boolean isLocal) {
		// Layout: request id from the market list, requestType, sort field, direction, first row
		// and row count. The auto-request is cancelled first so polling does not run alongside
		// this page request.
		if (number != 0) {
			requestID = mListMarketType.getRequestIds()[index];
			mTableLayout.setTurn(turn);
			delAutoRequest(autoRequest);
			StructRequest[] reqs = new StructRequest[1];
			reqs[0] = new StructRequest(2955);
			reqs[0].writeShort(requestID);
			reqs[0].writeShort(requestType);
			reqs[0].writeByte(seqID);
			reqs[0].writeByte(turn);
			reqs[0].writeShort(new_beginID);
			reqs[0].writeShort(number);
			sendRequest(new Request(reqs, screenId), isLocal);
		}
	}

	public void sendTable(int action) {
		if (screenId != 4067 && !isRegionSub) {
			// Action 2 pages up and action 3 pages down, 10 rows at a time.
			if (action == 2) {
				if (new_beginID == 0) {
					return;
				}
				delAutoRequest(autoRequest);
				this.number = 10;
				// New start is 10 rows before the table's first row, floored at 0; for example,
				// begin 25 gives 15 and begin 8 gives 0.
				this.new_beginID = (mTableLayout.getBeginId() - this.number > 0) ? mTableLayout
						.getBeginId() - this.number
						: 0;
				sendCashRankingList(false);
			} else if (action == 3) {
				if (mTableLayout.getData() == null
						|| !mTableLayout.hasMoreInfo()) {
					return;
				}
				delAutoRequest(autoRequest);
				// Paging down starts right after the last row held, and only when the table has
				// data and reports more rows.
				this.new_beginID = mTableLayout.getEndId() + 1;
				this.number = 10;
				sendCashRankingList(false);
			}
		} else {
			if (action == 2) {
				if (new_beginID == 0) {
					return;
				}
				delAutoRequest(autoRequest);
				this.number = 10;
				this.new_beginID = (mTableLayout.getBeginId() - this.number > 0) ? mTableLayout
						.getBeginId() - this.number
						: 0;
				// The region paths choose the sender by screenId: 20105 pages the region index,
				// and anything else pages the detail for screenId - 20105.
				if (screenId == 20105) {
					sendRegionIndex(105, false);
				} else {
					sendRegionDetail(screenId - 20105, false);
				}
			} else if (action == 3) {
				if (mTableLayout.getData() == null
						|| !mTableLayout.hasMoreInfo()) {
					return;
				}
				delAutoRequest(autoRequest);
				this.new_beginID = mTableLayout.getEndId() + 1;
				this.number = 10;
				if (screenId == 20105) {
					sendRegionIndex(105, false);
				} else {
					sendRegionDetail(screenId - 20105, false);
				}
			}
		}
	}

	public void cleanHeadColum() {
		headIndex = 0;
		mTableLayout.setHeadColum(headIndex);
	}

	public void seqTable(int tableId) {
		Functions.Log("seqtable id = " + tableId);
		headIndex = tableId;
		int tempSeqId = 0;
		// Maps a clicked column number to the sort field code sent to the server; columns 3, 4, 7,
		// 8 and any unlisted column give 0.
		switch (tableId) {
		case 1:
			tempSeqId = 4;
			break;
		case 2:
			tempSeqId = 1;
			break;
		case 3:
			tempSeqId = 0;
			break;
		case 4:
			tempSeqId = 0;
			break;
		case 5:
			tempSeqId = 2;
			break;
		case 6:
			tempSeqId = 3;
			break;
		case 7:
			tempSeqId = 0;
			break;
		case 8:
			tempSeqId = 0;
			break;
		case 9:
			tempSeqId = 22;
			break;
		case 10:
			tempSeqId = 25;
			break;
		case 11:
			tempSeqId = 21;
			break;
		case 12:
			tempSeqId = 20;
			break;
		case 13:
			tempSeqId = 26;
			break;
		case 14:
			tempSeqId = 23;
			break;
		case 15:
			tempSeqId = 24;
			break;
		default:
			break;
		}
		// A new sort field starts with direction 0, and choosing the same field again flips it.
		// For example, column 1 clicked twice gives seqID 4 with turn 0 and then turn 1.
		if (tempSeqId != seqID) {
			turn = 0;
		} else {
			turn = turn == 0 ? (byte) 1 : (byte) 0;
		}
		seqID = tempSeqId;
		// A new sort discards the held rows and fetches the first page again.
		new_beginID = 0;
		old_beginID = 0;
		number = Globe.Table_Number_;
		mTableLayout.revertYPosition();
		mTableLayout.removeData();
		mTableLayout.setTurn(turn);
		if (screenId == 20105) {
			sendRegionIndex(105, true);
		} else if (isRegionSub) {
			mTableLayout.addRegion();
			sendRegionDetail(screenId - 20105, true);
		} else {
			sendCashRankingList(true);
		}
	}

	public void setCashRankingList() {
		// Builds the periodic request covering exactly the rows now held, from the table's first
		// row for its current length. It is kept in autoRequest so later sends can remove it.
		StructRequest[] reqs = new StructRequest[1];
		reqs[0] = new StructRequest(2955);
		reqs[0].writeShort(mListMarketType.getRequestIds()[index]);
		reqs[0].writeShort(requestType);
		reqs[0].writeByte(seqID);
		reqs[0].writeByte(turn);
		reqs[0].writeShort(mTableLayout.getBeginId());
		reqs[0].writeShort(mTableLayout.getDataLen());
		Request mRequest = new Request(reqs, screenId);
		setAutoRequest(mRequest);
		autoRequest = mRequest;
	}

	private void setRegionDetail(int RegionId) {
		// The same polling request as setCashRankingList, but for a region id, and it removes the
		// previous auto-request first.
		delAutoRequest(autoRequest);
		StructRequest[] reqs = new StructRequest[1];
		reqs[0] = new StructRequest(2955);
		reqs[0].writeShort(RegionId);
		reqs[0].writeShort(requestType);
		reqs[0].writeByte(seqID);
		reqs[0].writeByte(turn);
		reqs[0].writeShort(mTableLayout.getBeginId());
		reqs[0].writeShort(mTableLayout.getDataLen());
		Request mRequest = new Request(reqs, screenId);
		setAutoRequest(mRequest);
		autoRequest = mRequest;
	}

	private void sendRegionDetail(int requestType, boolean isLocal) {
		delAutoRequest(autoRequest);
		// Records the id so httpCompleted accepts replies to this request; the parameter is the
		// region id, not the request type.
		requestID = requestType;
		StructRequest[] reqs = new StructRequest[1];
		reqs[0] = new StructRequest(2955);
		reqs[0].writeShort(requestID);
		reqs[0].writeShort(this.requestType);
		reqs[0].writeByte(seqID);
		reqs[0].writeByte(turn);
		reqs[0].writeShort(new_beginID);
		reqs[0].writeShort(number);
		sendRequest(new Request(reqs, screenId), isLocal);
	}

	private void setRegionIndex(int requestType) {
		delAutoRequest(autoRequest);
		// Polling request for the region index, re-sending the current direction to the table as
		// well.
		mTableLayout.setTurn(turn);
		StructRequest[] reqs = new StructRequest[1];
		reqs[0] = new StructRequest(2955);
		reqs[0].writeShort(requestType);
		reqs[0].writeShort(this.requestType);
		reqs[0].writeByte(seqID);
		reqs[0].writeByte(turn);
		reqs[0].writeShort(mTableLayout.getBeginId());
		reqs[0].writeShort(mTableLayout.getDataLen());
		Request mRequest = new Request(reqs, screenId);
		setAutoRequest(mRequest);
		autoRequest = mRequest;
	}

	private void sendRegionIndex(int requestType, boolean isLocal) {
		delAutoRequest(autoRequest);
		// Sends one region index page from new_beginID and records the id that the reply must
		// carry.
		requestID = requestType;
		mTableLayout.setTurn(turn);
		StructRequest[] reqs = new StructRequest[1];
		reqs[0] = new StructRequest(2955);
		reqs[0].writeShort(requestID);
		reqs[0].writeShort(this.requestType);
		reqs[0].writeByte(seqID);
		reqs[0].writeByte(turn);
		reqs[0].writeShort(new_beginID);
		reqs[0].writeShort(number);
		sendRequest(new Request(reqs, screenId), isLocal);
	}

	@Override
	public void openPopupwin() {
		// Full width and two popup rows high, scaled, plus one pixel.
		layoutPopupwin(Globe.fullScreenWidth, (int) (2 * Globe.popUpWin_Height
				* Globe.scal) + 1, adapter);
		super.openPopupwin();
	}

	@Override
	public void popWinItemSelected(int id) {
		switch (id) {
		case 0:
			// Each menu item clears the screen stack except screen 1000, then opens its target
			// screen.
			removeScreenWithoutId(1000);
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 1110);
			changeTo(StockListScreen.class, bundle);
			break;
		case 1:
			Globe.canShowFXJ = false;
			// Bit 13 of Globe.limits enables one option, and together with Globe.canShowStockPond
			// it picks one of four decision screen ids.
			if (((Globe.limits >>> 13) & 1) == 1) {
				Globe.canShowFXJ = true;
			}
			Bundle bundle1 = new Bundle();
			if (Globe.canShowStockPond && Globe.canShowFXJ) {
				bundle1.putInt("screenId", 1001);// 调转到决策系统界面的ID
			} else if (!Globe.canShowStockPond && Globe.canShowFXJ) {
				bundle1.putInt("screenId", 1003);// 调转到决策系统界面的ID
			} else if (Globe.canShowStockPond && !Globe.canShowFXJ) {
				bundle1.putInt("screenId", 1004);// 调转到决策系统界面的ID
			} else {
				bundle1.putInt("screenId", 1002);// 调转到决策系统界面的ID
			}
			removeScreenWithoutId(1000);
			changeTo(DecisionSystem.class, bundle1);
			break;
		case 5:
			// This item opens its screen only when the limit check for 1 passes.
			if (Functions.LimitCheck(1, this)) {
				removeScreenWithoutId(1000);
				bundle = new Bundle();
				bundle.putInt("screenId", 20109);
				changeTo(WorldMarketScreen.class, bundle);
			}
			break;
		case 2: {
			removeScreenWithoutId(1000);
			bundle = new Bundle();
			bundle.putInt("screenId", 4052);
			changeTo(FiveMinuteListScreen.class, bundle);
			break;
		}

		case 6:// 港股
		{
			removeScreenWithoutId(1000);
			changeTo(HKMarketScreen.class);
			break;
		}
		case 4: {
			removeScreenWithoutId(1000);
			bundle = new Bundle();
			bundle.putInt("screenId", 2601);
			bundle.putBoolean("isStock", true);
			changeTo(FundListScreen.class, bundle);
			break;
		}
		case 3: {
			removeScreenWithoutId(1000);
			Bundle bd = new Bundle();
			bd.putInt("screenId", 4100);
			bd.putInt("datakey", 3001);
			changeTo(MyFutruesScreen.class, bd);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void switchMarket(int position) {
		// Choosing another market opens a fresh instance for it and closes this one; choosing the
		// current market does nothing.
		if (mListMarketType.getScreenIds()[position] != screenId) {
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", mListMarketType.getScreenIds()[position]);
			// When this screen was the start screen, the new market becomes the start screen.
			if (Globe.mStartActivity == screenId) {
				Globe.mStartActivity = mListMarketType.getScreenIds()[position];
			}
			changeTo(CashRankingScreen.class, bundle);
			finish();
		}

	}

	@Override
	public void doActionWidth(int actionId) {
		super.doActionWidth(actionId);
		// Action 1 also triggers an immediate one-off refresh.
		if (actionId == 1) {
			sendFlashOnce();
		}
	}

	public void setTableColum() {
		// Example: checked flags [true, false, true] with ids [5, 7, 9] give canShownId [0, 5, 9,
		// 0] and ShownColumCount 3.
		canShownId = new byte[Globe.CashRanking_isHotkeyChecked.length + 1];
		canShownId[0] = 0;
		int ShownCount = 0;
		for (int i = 0; i < Globe.CashRanking_isHotkeyChecked.length; i++) {
			if (Globe.CashRanking_isHotkeyChecked[i]) {
				ShownCount++;
				canShownId[ShownCount] = Globe.CashRanking_HotKeyId[i];
				// When a hot key id equals headIndex, headIndex becomes that key's position i + 1
				// in the full list, not its position among the shown columns.
				if (Globe.CashRanking_HotKeyId[i] == headIndex) {
					headIndex = i + 1;
					mTableLayout.setHeadColum(headIndex);
				}

			}
		}
		this.ShownColumCount = ShownCount + 1;
		mTableLayout.setCanShowItem(canShownId, ShownColumCount);
	}

}
