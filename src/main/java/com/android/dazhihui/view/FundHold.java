/*
 * Shows a paged, colored table for the code and name passed in the launch extras. init reads those
 * extras and calls setScreen, which builds the table, sets its headers and sends one 2312 request
 * through sendCGLB. httpCompleted parses any of the reply blocks 2300, 2301, 2312, 2313 and 2314
 * into string and color matrices and hands them to the TableLayout. Paging state is shared by
 * sendTable, which moves new_beginID, and the reply handlers, which compare it with old_beginID to
 * choose stacking and scrolling and then make the two equal. Configuration changes recompute the
 * table rectangles and lay the table out again; keys and the popup menu switch to other screens.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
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
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.obravan.dazhihui.R;

public class FundHold extends WindowsManager {
	private TableLayout mTableLayout;
	private BottomButton button;
	/**
	 * Rows per page: starts as Globe.Table_Number_ and sendTable sets it to 10. The 2312, 2313 and
	 * 2314 handlers compare it with the reply's row count to size the matrix.
	 */
	private int number;
	/**
	 * Copied from the setScreen argument and only read back through getStockType.
	 */
	private boolean isStock;
	private GridViewAdapter adapter = null;
	private String[] listName = null;
	private FlipperCtrl flipperCtrl;
	private int[] screenIDArrayMoney = { 2612, 2614, 2615, 2616 };
	private int[] screenIDArrayStock = { 2611, 2613 };
	private byte turn = 0;
	/**
	 * Begin row index of the page being asked for. sendTable moves it back or forward.
	 */
	private int new_beginID = 0;
	/**
	 * Begin index of the last page applied. Every reply handler and the catch block set it equal
	 * to new_beginID, so any difference means a page move has not been applied yet.
	 */
	private int old_beginID = 0;
	private int index;

	private TaskBar mTaskBar;
	private Rectangle rec_table_2;
	private FrameLayout menuFrameLayout;

	/**
	 * Writes stockCode as the only field of a 2312 request tagged with screenId. The reply's 2312
	 * block is parsed in httpCompleted.
	 */
	private void sendCGLB() {
		StructRequest request = new StructRequest(2312);
		request.writeString(stockCode);
		sendRequest(new Request(request, screenId), true);
		request.close();
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public int getScreenId() {
		return screenId;
	}

	public boolean getStockType() {
		return isStock;
	}

	@Override
	public void httpCompleted(Response response) {
		try {
			// Each block below is checked on its own, so one response can carry several. Any block
			// found is applied in this order through setData.
			byte[] data2300 = response.getData(2300);
			if (data2300 != null) {
				StructResponse recv = new StructResponse(data2300);
				int len = recv.readShort();
				int numOfColumns = mTableLayout.getHeaders().length;
				String[][] stock = new String[len][numOfColumns];
				int[][] color = new int[len][numOfColumns];
				int i_;
				// The loop counts down, but Math.abs(i_ - len + 1) equals len - 1 - i_, so rows
				// fill top to bottom; for len 3, i_ = 2, 1, 0 writes rows 0, 1, 2.
				for (i_ = len - 1; i_ >= 0; i_--) {
					// Fields are read strictly in stream order: code, name, digit byte, price, zd,
					// then two more ints. Reordering these reads shifts every later value.
					String code = recv.readString();
					stock[0 + Math.abs(i_ - len + 1)][0] = recv.readString();
					color[0 + Math.abs(i_ - len + 1)][0] = -25600;
					int digit = recv.readByte();
					int currentPrice = recv.readInt();
					int zd = recv.readInt();
					stock[0 + Math.abs(i_ - len + 1)][1] = Drawer.formatPrice(
							currentPrice, digit);
					// Column 2 reuses the color that Drawer.getColor chose from price and zd, so
					// the rate cell matches the price cell.
					color[0 + Math.abs(i_ - len + 1)][1] = Drawer.getColor(
							currentPrice, zd);
					stock[0 + Math.abs(i_ - len + 1)][2] = Drawer.formatRate(
							currentPrice, zd);
					color[0 + Math.abs(i_ - len + 1)][2] = color[0
							+ Math.abs(i_ - len + 1)][1];
					// The two ints after zd are read inline, so their order in the stream fixes
					// which one lands in column 3 as a price and which in column 4 as plain text.
					stock[0 + Math.abs(i_ - len + 1)][3] = Drawer.formatPrice(
							recv.readInt(), digit);
					color[0 + Math.abs(i_ - len + 1)][3] = Color.WHITE;
					stock[0 + Math.abs(i_ - len + 1)][4] = String
							.valueOf(recv.readInt());
					color[0 + Math.abs(i_ - len + 1)][4] = Color.WHITE;
					stock[0 + Math.abs(i_ - len + 1)][5] = Drawer.formatPrice(
							zd, digit);
					color[0 + Math.abs(i_ - len + 1)][5] = Color.WHITE;
					stock[0 + Math.abs(i_ - len + 1)][6] = code;
					color[0 + Math.abs(i_ - len + 1)][6] = Color.YELLOW;
				}
				int all_len = recv.readShort();
				// More rows exist when this page ends before the total; for example, begin 0 with
				// 10 rows of 25 gives true, and begin 20 with 5 rows of 25 gives false.
				boolean hasMore = new_beginID + len < all_len;
				mTableLayout.setMoreInfo(hasMore);
				mTableLayout.setAllLength(all_len);
				mTableLayout.setSendId(new_beginID);
				// bStack is 0 only when the page start is unchanged and the table already holds
				// rows; a new page or an empty table passes 1.
				int bStack = (new_beginID == old_beginID && mTableLayout
						.getDataLen() > 0) ? 0 : 1;
				mTableLayout.setData(bStack, stock, color);
				mTableLayout.forceSend(false);
				// After a page move, the view shifts by one item: up when moving forward with at
				// least 50 rows held, and down whenever moving back.
				if (new_beginID != old_beginID) {
					if (new_beginID > old_beginID) {
						if (this.mTableLayout.getDataLen() >= 50) {
							mTableLayout.moveUpOneItem();
						}
					} else {
						mTableLayout.moveDownOneItem();
					}
				}
				old_beginID = new_beginID;

			}

			byte[] data2301 = response.getData(2301);
			if (data2301 != null) {
				StructResponse recv = new StructResponse(data2301);
				int len = recv.readShort();
				int numOfColumns = mTableLayout.getHeaders().length;
				String[][] stock = new String[len][numOfColumns];
				int[][] color = new int[len][numOfColumns];
				int i_;
				for (i_ = len - 1; i_ >= 0; i_--) {
					// This layout has four ints after the digit byte plus one more read inline.
					// That last int goes to column 5, while currecy goes to column 4.
					String code = recv.readString();
					stock[0 + Math.abs(i_ - len + 1)][0] = recv.readString();
					color[0 + Math.abs(i_ - len + 1)][0] = -25600;
					int digit = recv.readByte();
					int nowPrice = recv.readInt();
					int yield = recv.readInt();
					int floatPL = recv.readInt();
					int currecy = recv.readInt();
					stock[0 + Math.abs(i_ - len + 1)][1] = Drawer.formatPrice(
							nowPrice, digit);
					color[0 + Math.abs(i_ - len + 1)][1] = Color.WHITE;
					stock[0 + Math.abs(i_ - len + 1)][2] = Drawer.formatPrice(
							yield, digit);
					color[0 + Math.abs(i_ - len + 1)][2] = Color.WHITE;
					stock[0 + Math.abs(i_ - len + 1)][3] = Drawer.formatPrice(
							floatPL, digit);
					color[0 + Math.abs(i_ - len + 1)][3] = Color.WHITE;
					stock[0 + Math.abs(i_ - len + 1)][5] = String
							.valueOf(recv.readInt());
					color[0 + Math.abs(i_ - len + 1)][5] = Color.WHITE;
					stock[0 + Math.abs(i_ - len + 1)][4] = Drawer.formatPrice(
							currecy, digit);
					color[0 + Math.abs(i_ - len + 1)][4] = Color.WHITE;
					stock[0 + Math.abs(i_ - len + 1)][6] = code;
					color[0 + Math.abs(i_ - len + 1)][6] = Color.YELLOW;
				}

				int all_len = recv.readShort();
				boolean hasMore = new_beginID + len < all_len;
				mTableLayout.setMoreInfo(hasMore);
				mTableLayout.setAllLength(all_len);
				mTableLayout.setSendId(new_beginID);
				int bStack = (new_beginID == old_beginID && mTableLayout
						.getDataLen() > 0) ? 0 : 1;
				mTableLayout.setData(bStack, stock, color);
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
			}

			byte[] data2313 = response.getData(2313);
			if (data2313 != null) {
				StructResponse recv = new StructResponse(data2313);
				int all_len = recv.readShort();
				// The matrix gets one extra row when the count equals number and another when not
				// on the first page. For example, all_len 10, number 10 and begin 20 give len 12,
				// so rows 10 and 11 keep null cells.
				int len = all_len;
				if (all_len == number) {
					len += 1;
				}
				if (new_beginID > 0) {
					len += 1;
				}
				// This block always reports that there are no more rows, whatever the total.
				mTableLayout.setMoreInfo(false);
				mTableLayout.setAllLength(all_len);
				int numOfColumns = mTableLayout.getHeaders().length;
				String[][] stock = new String[len][numOfColumns];
				int[][] color = new int[len][numOfColumns];
				int i_;
				// Only all_len records are read, each made of four ints.
				for (i_ = all_len - 1; i_ >= 0; i_--) {
					int currentAmount = recv.readInt();
					int frozenAmount = recv.readInt();
					int realAmount = recv.readInt();
					int costPrice = recv.readInt();
					stock[0 + Math.abs(i_ - all_len + 1)][0] = String
							.valueOf(currentAmount);
					color[0 + Math.abs(i_ - all_len + 1)][0] = Color.WHITE;
					stock[0 + Math.abs(i_ - all_len + 1)][1] = String
							.valueOf(frozenAmount);
					color[0 + Math.abs(i_ - all_len + 1)][1] = Color.WHITE;
					stock[0 + Math.abs(i_ - all_len + 1)][2] = String
							.valueOf(realAmount);
					color[0 + Math.abs(i_ - all_len + 1)][2] = Color.WHITE;
					stock[0 + Math.abs(i_ - all_len + 1)][3] = String
							.valueOf(costPrice);
					color[0 + Math.abs(i_ - all_len + 1)][3] = Color.WHITE;
					// Column 4 is frozen + real - cost and column 5 is real - cost; for example,
					// 100, 300 and 250 give 150 and 50.
					stock[0 + Math.abs(i_ - all_len + 1)][4] = String
							.valueOf(frozenAmount + realAmount - costPrice);
					color[0 + Math.abs(i_ - all_len + 1)][4] = Color.WHITE;
					stock[0 + Math.abs(i_ - all_len + 1)][5] = String
							.valueOf(realAmount - costPrice);
					color[0 + Math.abs(i_ - all_len + 1)][5] = Color.WHITE;
				}
				mTableLayout.setSendId(new_beginID);
				int bStack = (new_beginID == old_beginID && mTableLayout
						.getDataLen() > 0) ? 0 : 1;
				mTableLayout.setData(bStack, stock, color);
				mTableLayout.forceSend(false);
				old_beginID = new_beginID;
			}

			byte[] data2314 = response.getData(2314);
			if (data2314 != null) {
				StructResponse recv = new StructResponse(data2314);
				int all_len = recv.readShort();
				int len = all_len;
				if (all_len == number) {
					len += 1;
				}
				if (new_beginID > 0) {
					len += 1;
				}
				mTableLayout.setMoreInfo(false);
				mTableLayout.setAllLength(all_len);
				int numOfColumns = mTableLayout.getHeaders().length;
				String[][] stock = new String[len][numOfColumns];
				int[][] color = new int[len][numOfColumns];
				int i_;
				for (i_ = all_len - 1; i_ >= 0; i_--) {
					int currentAmount = recv.readInt();
					int frozenAmount = recv.readInt();
					int totalAssets = recv.readInt();
					int floatPL = recv.readInt();
					int yield = recv.readInt();
					stock[0 + Math.abs(i_ - all_len + 1)][0] = String
							.valueOf(currentAmount);
					color[0 + Math.abs(i_ - all_len + 1)][0] = Color.WHITE;
					stock[0 + Math.abs(i_ - all_len + 1)][1] = String
							.valueOf(frozenAmount);
					color[0 + Math.abs(i_ - all_len + 1)][1] = Color.WHITE;
					stock[0 + Math.abs(i_ - all_len + 1)][2] = String
							.valueOf(totalAssets);
					color[0 + Math.abs(i_ - all_len + 1)][2] = Color.WHITE;
					stock[0 + Math.abs(i_ - all_len + 1)][3] = String
							.valueOf(floatPL);
					color[0 + Math.abs(i_ - all_len + 1)][3] = Color.WHITE;
					// Columns 4 and 6 are floatPL and yield as a percent of their sum, both
					// computed by Drawer.formatPercent.
					stock[0 + Math.abs(i_ - all_len + 1)][4] = Drawer
							.formatPercent(floatPL, floatPL + yield);
					color[0 + Math.abs(i_ - all_len + 1)][4] = Color.WHITE;
					stock[0 + Math.abs(i_ - all_len + 1)][5] = String
							.valueOf(yield);
					color[0 + Math.abs(i_ - all_len + 1)][5] = Color.WHITE;
					stock[0 + Math.abs(i_ - all_len + 1)][6] = Drawer
							.formatPercent(yield, floatPL + yield);
					color[0 + Math.abs(i_ - all_len + 1)][6] = Color.WHITE;
				}
				mTableLayout.setSendId(new_beginID);
				int bStack = (new_beginID == old_beginID && mTableLayout
						.getDataLen() > 0) ? 0 : 1;
				mTableLayout.setData(bStack, stock, color);
				mTableLayout.forceSend(false);
				old_beginID = new_beginID;
			}

			byte[] data2312 = response.getData(2312);
			if (data2312 != null) {
				StructResponse recv = new StructResponse(data2312);
				int all_len = recv.readShort();
				int len = all_len;
				if (all_len == number) {
					len += 1;
				}
				if (new_beginID > 0) {
					len += 1;
				}
				mTableLayout.setMoreInfo(false);
				mTableLayout.setAllLength(all_len);
				int numOfColumns = mTableLayout.getHeaders().length;
				String[][] stock = new String[len][numOfColumns];
				int[][] color = new int[len][numOfColumns];
				int i_;
				for (i_ = all_len - 1; i_ >= 0; i_--) {
					// The first string of each record goes to column 6 and the second to column 0,
					// the reverse of the order they are shown in.
					stock[0 + Math.abs(i_ - all_len + 1)][6] = recv
							.readString();
					color[0 + Math.abs(i_ - all_len + 1)][6] = Color.WHITE;
					stock[0 + Math.abs(i_ - all_len + 1)][0] = recv
							.readString();
					color[0 + Math.abs(i_ - all_len + 1)][0] = -25600;
					int latestValue = recv.readInt();
					int floatPL = recv.readInt();
					int yesterdayYield = recv.readInt();
					int countYield = recv.readInt();
					stock[0 + Math.abs(i_ - all_len + 1)][1] = String
							.valueOf(floatPL);
					color[0 + Math.abs(i_ - all_len + 1)][1] = Color.WHITE;
					// Both yields are formatted by Drawer.format with 2 as the second argument,
					// and a percent sign is appended.
					stock[0 + Math.abs(i_ - all_len + 1)][2] = String
							.valueOf(Drawer.format(yesterdayYield, 2)) + "%";
					color[0 + Math.abs(i_ - all_len + 1)][2] = Color.WHITE;
					stock[0 + Math.abs(i_ - all_len + 1)][3] = String
							.valueOf(Drawer.format(countYield, 2)) + "%";
					color[0 + Math.abs(i_ - all_len + 1)][3] = Color.WHITE;
					stock[0 + Math.abs(i_ - all_len + 1)][4] = String
							.valueOf(latestValue);
					color[0 + Math.abs(i_ - all_len + 1)][4] = Color.WHITE;
					// Column 5 is Drawer.formatRate of floatPL against latestValue.
					stock[0 + Math.abs(i_ - all_len + 1)][5] = Drawer
							.formatRate(floatPL, latestValue);
					color[0 + Math.abs(i_ - all_len + 1)][5] = Color.WHITE;
				}
				mTableLayout.setSendId(new_beginID);
				int bStack = (new_beginID == old_beginID && mTableLayout
						.getDataLen() > 0) ? 0 : 1;
				mTableLayout.setData(bStack, stock, color);
				mTableLayout.forceSend(false);
				old_beginID = new_beginID;
			}

			byte[] dataTitle = response.getData(2310);
			if (dataTitle != null) {
				StructResponse recv = new StructResponse(dataTitle);
				recv.readString();
				recv.readString();
				recv.readByte();
				recv.readByte();
				response.getData(2311);
			}

		} catch (Exception e) {
			// On any parse failure, the page markers are made equal so the next reply is not taken
			// as a page move, and forceSend is cleared as on success.
			e.printStackTrace();
			old_beginID = new_beginID;
			mTableLayout.forceSend(false);
		}
	}

	@Override
	public void httpException(Exception exception) {

	}

	@Override
	public void init() {
		// Missing extras leave stockCode and stockName as they were. stockName feeds the table
		// title built in setScreen.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			stockCode = bundle.getString("code");
			stockName = bundle.getString("name");
		}
		// This adapter supplies the popup menu items that openPopupwin lays out.
		adapter = new GridViewAdapter(this, 2, GameConst.popupWin_Table_Ids,
				GameConst.popupWin_Table_Names);
		// setScreen ignores its id argument and always uses 2613.
		setScreen(2613, true);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// With ORIENTATION_PORTRAIT 1 and LANDSCAPE 2, this gives 0 for portrait and 1 for
		// landscape, which is the value RectangleInit tests.
		orientation = (newConfig.orientation - 1);
		Functions.Log("orientation = " + orientation);
		// RectangleInit must run before the layout code below, because it rebuilds Globe.recTable
		// and rec_table_2.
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
		// For screen ids 2601 and 2602 the table uses rec_table_2, which sits below the title;
		// every other id except 2611 uses Globe.recTable.
		if (screenId != 2611) {
			RelativeLayout.LayoutParams layoutParams;
			if (screenId == 2601 || screenId == 2602) {
				layoutParams = new RelativeLayout.LayoutParams(rec_table_2.getWidth(),
						rec_table_2.getHeight());
				layoutParams.setMargins(rec_table_2.getX(),
						rec_table_2.getY(), 0, 0);
				mTableLayout.setRect(rec_table_2);
			} else {
				layoutParams = new RelativeLayout.LayoutParams(Globe.recTable.getWidth(),
						Globe.recTable.getHeight());
				layoutParams.setMargins(Globe.recTable.getX(),
						Globe.recTable.getY(), 0, 0);
				mTableLayout.setRect(Globe.recTable);
			}
			mTableLayout.setLayoutParams(layoutParams);
			mTableLayout.revertYPosition();
			mTableLayout.init();
			mTableLayout.addLoadItem();
			if (flipperCtrl != null) {
				flipperCtrl.setRect(Globe.rec_FlipperCtrl);
			}
		}

	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The method returns false for every key.
		case KeyEvent.KEYCODE_BACK:
			// When this is the last view in the container, the main screen is opened first. In
			// both cases this view is removed and finished.
			if (Globe.ViewContainer.size() <= 1) {
				changeTo(MainScreen.class);
			}
			Globe.ViewContainer.removeElement(this);
			finish();
			break;
		case KeyEvent.KEYCODE_MENU:
			this.openPopupwin();
			break;
		case KeyEvent.KEYCODE_SEARCH:
			changeTo(SearchStockScreen.class);
			break;
		}
		return false;
	}

	@Override
	public void onOptionMenuSelect(int menuId) {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only screenId is saved into the bundle.
		outState.putInt("screenId", screenId);
	}

	@Override
	public void openPopupwin() {
		// The cast truncates before 1 is added; for example, height 40 and scale 1.5 give 120 + 1
		// = 121 pixels.
		int popWinHeight = (int) ((2 * Globe.popUpWin_Height) * Globe.scal) + 1;
		layoutPopupwin(Globe.fullScreenWidth, popWinHeight, adapter);
		super.openPopupwin();
	}

	@Override
	public void popWinItemSelected(int position) {
		switch (position) {
		case 0:
			// Every handled branch calls removeScreenWithoutId(1000) before changeTo.
			removeScreenWithoutId(1000);
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 1110);
			changeTo(StockListScreen.class, bundle);
			break;
		case 1:
			Globe.canShowFXJ = false;
			// Bit 13 of Globe.limits decides canShowFXJ; for example, limits 0x2000 gives 1, so it
			// becomes true.
			int testLimit = (int) ((Globe.limits >>> 13) & 1L);
			if (testLimit == 1) {
				Globe.canShowFXJ = true;
			}
			Bundle b1 = new Bundle();
			// The two flags pick one of four screen ids: both give 1001, only FXJ gives 1003, only
			// stock pond gives 1004, and neither gives 1002.
			if (Globe.canShowStockPond && Globe.canShowFXJ) {
				b1.putInt("screenId", 1001);
			} else if (!Globe.canShowStockPond && Globe.canShowFXJ) {
				b1.putInt("screenId", 1003);
			} else if (Globe.canShowStockPond && !Globe.canShowFXJ) {
				b1.putInt("screenId", 1004);
			} else {
				b1.putInt("screenId", 1002);
			}
			removeScreenWithoutId(1000);
			changeTo(DecisionSystem.class, b1);
			break;
		case 2:
			removeScreenWithoutId(1000);
			Bundle b3 = new Bundle();
			b3.putInt("screenId", 4052);
			changeTo(FiveMinuteListScreen.class, b3);
			break;
		case 3:
			removeScreenWithoutId(1000);
			Bundle b4 = new Bundle();
			b4.putInt("screenId", 4100);
			b4.putInt("datakey", 3001);
			changeTo(MyFutruesScreen.class, b4);
			break;
		// Position 4 matches no case and does nothing. Position 5 switches screens only when
		// Functions.LimitCheck(1, this) passes.
		case 5:
			if (Functions.LimitCheck(1, this)) {
				removeScreenWithoutId(1000);
				Bundle b5 = new Bundle();
				b5.putInt("screenId", 20109);
				changeTo(WorldMarketScreen.class, b5);
			}
			break;
		case 6:
			removeScreenWithoutId(1000);
			changeTo(HKMarketScreen.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void RectangleInit() {
		// Computed once and cached in Globe, since it is only set while zero.
		if (Globe.sTaskHeight == 0) {
			Globe.sTaskHeight = (int) (Globe.rec_btn2.getHeight()
					* Globe.scale_deny + 4.0F * Globe.scal);
		}
		// Portrait subtracts the bottom button and the task bar, which are visible in that
		// orientation; the landscape branch leaves them out because they are hidden there.
		if (orientation == 0) {
			Globe.recTable = new Rectangle(0, 0, Globe.fullScreenWidth,
					Globe.fullScreenHeight - Globe.BottomButton_H
							- Globe.sTaskHeight - Globe.Title_H
							- FundTabHost.sTabWidget_H);
			// rec_table_2 starts below the title and also gives up 30 percent of Globe.arg2, using
			// integer division.
			rec_table_2 = new Rectangle(0, Globe.Title_H,
					Globe.fullScreenWidth, Globe.fullScreenHeight
							- Globe.BottomButton_H - Globe.sTaskHeight
							- Globe.Title_H - Globe.arg2 * 30 / 100);
		} else {
			Globe.recTable = new Rectangle(0, 0, Globe.fullScreenWidth,
					Globe.fullScreenHeight - Globe.Title_H
							- FundTabHost.sTabWidget_H);
			rec_table_2 = new Rectangle(0, Globe.Title_H,
					Globe.fullScreenWidth, Globe.fullScreenHeight
							- Globe.Title_H - Globe.arg2 * 30 / 100);
		}

	}

	@Override
	public void sendTable(int order) {
		// Order 2 moves back a page, but not from row 0. It cancels the auto request and sets the
		// new begin row 10 rows earlier, clamped at 0.
		if (order == 2) {
			if (new_beginID != 0) {
				delAutoRequest(autoRequest);
				number = 10;
				// For example, a begin id of 15 gives 5, and 8 gives 0, because 8 - 10 is not
				// positive.
				new_beginID = mTableLayout.getBeginId() - number > 0 ? mTableLayout
						.getBeginId() - number
						: 0;
				if (screenId != 2601) {

				}
			}
		} else if (order == 3) {
			// Order 3 moves forward only when data is shown and the last reply reported more rows.
			// The new begin row is the row after the current end.
			if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
				delAutoRequest(autoRequest);
				new_beginID = mTableLayout.getEndId() + 1;
				number = 10;
				if (screenId != 2601) {

				}
			}
		}
	}

	public void setScreen(int id, boolean isStock) {
		// The id argument is not used; screenId is always 2613.
		screenId = 2613;
		setContentView(R.layout.table_layout3);
		setFatherLayout(findViewById(R.id.table3_layout));
		mTaskBar = (TaskBar) findViewById(R.id.table3_btnbar);
		mTableLayout = (TableLayout) findViewById(R.id.table3_tableLayout);
		// The size and margins come from Globe.recTable as it stands at this call.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Globe.recTable.getWidth(),
				Globe.recTable.getHeight());
		layoutParams.setMargins(Globe.recTable.getX(), Globe.recTable.getY(),
				0, 0);
		this.isStock = isStock;
		// The title is the stock name followed by the localized cglb label in parentheses.
		String title = stockName + "(" + getString(R.string.cglb) + ")";
		String[] array = getResources()
				.getStringArray(R.array.fund_table_header_3);
		mTableLayout.setHeaders(array);
		mTableLayout.setCanClick(null);
		mTableLayout.setHeadColum(0);
		mTableLayout.setLayoutParams(layoutParams);
		mTableLayout.setStockName(title);
		mTableLayout.setScroll(true);
		number = Globe.Table_Number_;
		button = (BottomButton) findViewById(R.id.table3_button);
		mTaskBar.setLeftId(-1);
		mTaskBar.setRightId(5);
		// Any orientation other than portrait hides the bottom button and the task bar, matching
		// onConfigurationChanged.
		if (orientation != 0) {
			button.setVisibility(View.INVISIBLE);
			mTaskBar.setVisibility(View.INVISIBLE);
		}
		// The request is sent last, after the headers are set, because every reply handler sizes
		// its rows from getHeaders().length.
		sendCGLB();
	}

	@Override
	public void update() {

	}
}
