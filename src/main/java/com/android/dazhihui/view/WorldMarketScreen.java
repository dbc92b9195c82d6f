/*
 * Shows one market's quotes as a ranking table, with the market picked by screenId, and pages the
 * table through request type 2955. init loads the market list from storage, turns screenId into an
 * index, builds the layout through goToTable and sends the first page through setInit.
 * httpCompleted decodes each reply into text and colour grids for the table. When the page start
 * moved or the table was empty, it also registers a refresh request (setCashRankingList) built
 * from the rows now shown. sendTable pages by ten rows, and seqTable changes the sort key and
 * direction.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.graphics.Color;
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

/**
 * Window 世界市场
 * 
 */
public class WorldMarketScreen extends WindowsManager {

	private TableLayout mTableLayout;
	private BottomButton button;
	private TaskBar mTaskBar;
	private ListMarketType mListMarketType;

	private FlipperCtrl flipperCtrl;
	private GridViewAdapter adapter = null;
	private String[] headers = null;

	/**
	 * Nine click flags handed to the table; nothing here sets them, so all stay false.
	 */
	boolean[] canClick = new boolean[9];
	/**
	 * Sort direction byte sent with every request. seqTable flips it between 0 and 1 when the same
	 * sort key is chosen again, and resets it to 0 for a new key.
	 */
	private byte turn = 0;
	/**
	 * Row count to request: Globe.Table_Number_ after setup or a re-sort, and 10 when paging.
	 */
	private int number = 0;
	/**
	 * Set by setInit from the market list; replies whose first short differs are ignored.
	 */
	private int requestID = 0;
	/**
	 * Sent as the second short. A reply whose type is above 0 carries an extra short and int per
	 * row.
	 */
	private int requestType = 1;
	/**
	 * Sort key byte. It starts at 1, so the first seqTable call that maps to key 1 flips turn
	 * instead of resetting it.
	 */
	private int seqID=1;
	/**
	 * new_beginID is the start row of the latest request, and old_beginID is the start row the
	 * table shows. httpCompleted compares them to tell a page move from a refresh, and a failed
	 * parse sets new_beginID back to old_beginID.
	 */
	private int new_beginID = 0, old_beginID = 0;

	@Override
	public void BitmapInit() {
	}

	@Override
	public void RectangleInit() {
		// The task bar height is worked out once and cached in Globe for every later layout pass.
		if (Globe.sTaskHeight == 0) {
			Globe.sTaskHeight = (int) (4 * Globe.scal + Globe.scale_deny
					* Globe.rec_btn2.getHeight());
		}
		// Portrait takes the title, the flipper strip (30% of Globe.arg2), the task bar and the
		// bottom button off the table; landscape takes off only the title and the strip. E.g.
		// height 800, title 60, arg2 200 (strip 60), task bar 50, button 70 gives a table 560
		// high.
		if (orientation == 0) {
			// 表格的矩形区域
			Globe.recTable = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth,
					Globe.fullScreenHeight - Globe.Title_H - Globe.arg2 * 30 / 100
							- Globe.sTaskHeight - Globe.BottomButton_H);
		} else {// 横屏
			// 表格的矩形区域
			Globe.recTable = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth,
					Globe.fullScreenHeight - Globe.Title_H - Globe.arg2 * 30 / 100);
		}
		// 轮播flipper
		Globe.rec_FlipperCtrl = new Rectangle(0, Globe.Title_H + Globe.recTable.getHeight(),
				Globe.fullScreenWidth, Globe.arg2 * 30 / 100);
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void doActionWidth(int id) {
		super.doActionWidth(id);
		// Only id 1 adds work here: a single refresh through the inherited sendFlashOnce.
		switch (id) {
		case 1:
			sendFlashOnce();
			break;
		}
	}

	@Override
	public void goToMinute() {
		// Opens MinuteScreen for the selected row with its code and name. It also copies every row
		// code into Globe.stockCodeArray, with the selected position, so the next screen can step
		// through the list. With no codes or a selection out of range it does nothing.
		Vector<String> codes = mTableLayout.getCode();
		if (codes == null)
			return;

		int select_index = mTableLayout.getSelection();
		int len = codes.size();
		if (select_index >= 0 && select_index < len) {
			String data = codes.elementAt(select_index);
			// The name comes from column 0 of the row's data array.
			String data_name = ((String[]) mTableLayout.getData().elementAt(select_index))[0];

			Globe.stockCodeArrayIndex = select_index;
			Globe.stockCodeArray = new String[len];
			for (int i = 0; i < codes.size(); i++)
				Globe.stockCodeArray[i] = codes.elementAt(i);

			Bundle b = new Bundle();
			b.putString("code", data);
			b.putString("name", data_name);
			changeTo(MinuteScreen.class, b);
		}
	}

	/**
	 * 根据 screenId 显示对应的表格
	 * 
	 * @param screenId
	 *            Window 的 id
	 */
	public void goToTable(int screenId) {
		// Paging starts again from row 0 whenever the table is rebuilt.
		new_beginID = 0;
		old_beginID = 0;
		this.screenId = screenId;
		setContentView(R.layout.table_layout);
		setFatherLayout(findViewById(R.id.table_layout));
		TitleView title = (TitleView) findViewById(R.id.table_upbar);
		mTableLayout = (TableLayout) findViewById(R.id.table_tableLayout);

		// Markets 20109, 20104 and 20110 also build a flipper strip in R.id.table_row_2, first
		// selecting item 0, 1 or 2. Every other market only sizes the table, so flipperCtrl stays
		// null for them.
		if (this.screenId == 20109) {
			RelativeLayout.LayoutParams tableParam = new RelativeLayout.LayoutParams(
					Globe.recTable.getWidth(), Globe.recTable.getHeight());
			tableParam.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
			mTableLayout.setLayoutParams(tableParam);

			LinearLayout gallery_Layout = (LinearLayout) findViewById(R.id.table_row_2);
			String[] gallery_names = getResources().getStringArray(R.array.gallery_whsc);
			flipperCtrl = new FlipperCtrl(WorldMarketScreen.this, gallery_names);
			flipperCtrl.setContainer(gallery_Layout);
			flipperCtrl.setRect(Globe.rec_FlipperCtrl);
			flipperCtrl.setAdapter();
			flipperCtrl.setSelection(0);
		} else if (this.screenId == 20104) {
			RelativeLayout.LayoutParams tableParam = new RelativeLayout.LayoutParams(
					Globe.recTable.getWidth(), Globe.recTable.getHeight());
			tableParam.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
			mTableLayout.setLayoutParams(tableParam);

			LinearLayout gallery_Layout = (LinearLayout) findViewById(R.id.table_row_2);
			String[] gallery_names = getResources().getStringArray(R.array.gallery_whsc);
			flipperCtrl = new FlipperCtrl(WorldMarketScreen.this, gallery_names);
			flipperCtrl.setContainer(gallery_Layout);
			flipperCtrl.setRect(Globe.rec_FlipperCtrl);
			flipperCtrl.setAdapter();
			flipperCtrl.setSelection(1);
		} else if (this.screenId == 20110) {
			RelativeLayout.LayoutParams tableParam = new RelativeLayout.LayoutParams(
					Globe.recTable.getWidth(), Globe.recTable.getHeight());
			tableParam.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
			mTableLayout.setLayoutParams(tableParam);

			LinearLayout gallery_Layout = (LinearLayout) findViewById(R.id.table_row_2);
			String[] gallery_names = getResources().getStringArray(R.array.gallery_whsc);
			flipperCtrl = new FlipperCtrl(WorldMarketScreen.this, gallery_names);
			flipperCtrl.setContainer(gallery_Layout);
			flipperCtrl.setRect(Globe.rec_FlipperCtrl);
			flipperCtrl.setAdapter();
			flipperCtrl.setSelection(2);
		} else {
			RelativeLayout.LayoutParams tableParam = new RelativeLayout.LayoutParams(
					Globe.recTable.getWidth(), Globe.recTable.getHeight());
			tableParam.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
			mTableLayout.setLayoutParams(tableParam);
		}

		// headers must already be loaded, which init does before it calls goToTable.
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(canClick);
		mTableLayout.setHeadColum(2);
		number = Globe.Table_Number_;

		button = (BottomButton) findViewById(R.id.table_button);
		mTaskBar = (TaskBar) findViewById(R.id.table_btnbar);

		// The full market name goes on the title bar. Names longer than four characters are cut
		// for the table's label, e.g. a six-character name becomes its first four plus "...".
		String title_text = mListMarketType.getNames()[index];
		String stockName = title_text;
		if (title_text.length() > 4)
			stockName = title_text.substring(0, 4) + "...";
		mTableLayout.setStockName(stockName);
		title.setTitle(title_text);

		mTaskBar.setLeftId(14);
		mTaskBar.setRightId(5);

		// In landscape the bottom button and task bar are hidden, since RectangleInit leaves no
		// room for them there.
		if (orientation != 0) {
			button.setVisibility(View.INVISIBLE);
			mTaskBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The reply holds shorts for id and type. If the id matches, it then gives the total stock
	 * count, the row count and the rows in stream order. Any exception rolls new_beginID back and
	 * calls forceSend(false), as the success path also does.
	 */
	@Override
	public void httpCompleted(Response response) {
		try {
			byte[] data = response.getData(2955);
			int responseID = 0;
			int responseType = 0;

			if (data != null) {
				StructResponse r = new StructResponse(data);
				responseID = r.readShort();
				responseType = r.readShort();

				if (responseID == requestID) {
					int numOfStocks = r.readShort();
					int rowCount = r.readShort();
					// The loop writes columns 0 to 9, so headers needs at least ten entries.
					String[][] nameCode = new String[rowCount][headers.length];
					int[][] color = new int[rowCount][headers.length];

					boolean last = false;
					int beginIndex = rowCount - 1;

					// last is true when more rows lie past this page. E.g. start 20, 10 rows, 50
					// stocks gives 30 < 50, which is true.
					if (new_beginID + rowCount < numOfStocks)
						last = true;
					mTableLayout.setMoreInfo(last);
					mTableLayout.setAllLength(numOfStocks);

					// i counts down from beginIndex, so Math.abs(i - beginIndex) is 0, 1, 2… and
					// rows keep stream order; with rowCount 3, i = 2, 1, 0 fills rows 0, 1, 2.
					for (int i = beginIndex; i >= 0; --i) {
						String stockName = r.readString();
						nameCode[0 + Math.abs(i - beginIndex)][0] = r.readString();
						// Column 0 always gets the same fixed colour value.
						color[0 + Math.abs(i - beginIndex)][0] = -25600;

						int type = r.readByte();
						r.readByte();

						// 价格
						int preClose = r.readInt();
						r.readInt();
						int close = r.readInt();
						int maxPrice = r.readInt();
						int minPrice = r.readInt();
						int amount = r.readInt();

						int turNum = 0;
						// Without the extra fields turNum stays 0, so column 5 shows zero.
						if (responseType > 0) {
							r.readShort();
							turNum = r.readInt();
						}

						nameCode[0 + Math.abs(i - beginIndex)][1] = Drawer.formatPrice(close,
								type);
						color[0 + Math.abs(i - beginIndex)][1] = Drawer.getColor(close,
								preClose);

						nameCode[0 + Math.abs(i - beginIndex)][2] = Drawer.formatRate(close,
								preClose);
						// Columns 2 and 3 reuse column 1's colour, which comes from close against
						// preClose.
						color[0 + Math.abs(i - beginIndex)][2] = color[0
								+ Math.abs(i - beginIndex)][1];

						nameCode[0 + Math.abs(i - beginIndex)][3] = Drawer.formatDelta(close,
								preClose, type);
						color[0 + Math.abs(i - beginIndex)][3] = color[0
								+ Math.abs(i - beginIndex)][1];

						nameCode[0 + Math.abs(i - beginIndex)][4] = Drawer.formatPrice(preClose, type);
						color[0 + Math.abs(i - beginIndex)][4] = Color.WHITE;

						nameCode[0 + Math.abs(i - beginIndex)][5] = Functions
								.formatNumString(Drawer.parseLong(turNum));
						color[0 + Math.abs(i - beginIndex)][5] = Color.YELLOW;

						// amount is multiplied by 10000 before formatting.
						nameCode[0 + Math.abs(i - beginIndex)][6] = Functions
								.formatNumString(Drawer.parseLong(amount) * 10000L);
						color[0 + Math.abs(i - beginIndex)][6] = Color.CYAN;

						nameCode[0 + Math.abs(i - beginIndex)][7] = Drawer.formatPrice(maxPrice,
								type);
						color[0 + Math.abs(i - beginIndex)][7] = Drawer.getColor(maxPrice,
								preClose);

						nameCode[0 + Math.abs(i - beginIndex)][8] = Drawer.formatPrice(minPrice,
								type);
						color[0 + Math.abs(i - beginIndex)][8] = Drawer.getColor(minPrice,
								preClose);

						// Column 9 holds the first string read for the row.
						nameCode[0 + Math.abs(i - beginIndex)][9] = stockName;
						color[0 + Math.abs(i - beginIndex)][9] = Color.YELLOW;
					}

					// When the whole list fits in this reply the grids are copied into new arrays
					// first; otherwise they are passed as they are. The rest of both branches is
					// the same.
					if (numOfStocks <= rowCount) {
						String[][] tmp = new String[rowCount][headers.length];
						int[][] theme = new int[rowCount][headers.length];
						for (int i = 0; i < rowCount; i++)
							for (int j = 0; j < headers.length; j++) {
								tmp[i][j] = nameCode[i][j];
								theme[i][j] = color[i][j];
							}

						mTableLayout.setSendId(new_beginID);
						int valid = -1;
						// valid is 1 for a page move or an empty table and 0 for a refresh of the
						// same page. Only valid 1 registers a new refresh request.
						if (new_beginID != old_beginID
								|| mTableLayout.getDataLen() <= 0) {
							valid = 1;
						} else {
							valid = 0;
						}
						mTableLayout.setData(valid, tmp, theme);
						mTableLayout.forceSend(false);
						// After paging forward the table scrolls up one item, but only once it
						// holds 50 or more rows; after paging back it scrolls down one.
						if (new_beginID != old_beginID) {
							if (new_beginID > old_beginID) {
								if (mTableLayout.getDataLen() >= 50) {
									mTableLayout.moveUpOneItem();
								}
							} else
								mTableLayout.moveDownOneItem();
						}
						// Recording the shown start makes later replies for this page count as
						// refreshes.
						old_beginID = new_beginID;

						if (valid == 1) {
							setCashRankingList();
						}
						return;
					} else {
						mTableLayout.setSendId(new_beginID);
						int valid = -1;
						if (new_beginID != old_beginID
								|| mTableLayout.getDataLen() <= 0) {
							valid = 1;
						} else {
							valid = 0;
						}
						mTableLayout.setData(valid, nameCode, color);
						mTableLayout.forceSend(false);
						if (new_beginID != old_beginID) {
							if (new_beginID > old_beginID) {
								if (mTableLayout.getDataLen() >= 50) {
									mTableLayout.moveUpOneItem();
								}
							} else
								mTableLayout.moveDownOneItem();
						}
						old_beginID = new_beginID;
						if (valid == 1) {
							setCashRankingList();
						}
						return;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Rolling back makes the shown page the current one again, so the next paging step
			// starts from what is on screen.
			new_beginID = old_beginID;
			mTableLayout.forceSend(false);
		}
	}

	@Override
	public void httpException(Exception ex) {
		ex.printStackTrace();
	}

	@Override
	public void init() {
		RmsAdapter rms = RmsAdapter.get();
		try {
			// If loading fails the exception is only printed.
			mListMarketType = ListMarketType.Util.getListMarkType(rms, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		rms.close();

		Bundle extras = getIntent().getExtras();
		// A saved screenId from onSaveInstanceState wins over the intent extra after the activity
		// is recreated.
		screenId = extras.getInt("screenId");
		if (savedInstanceState != null)
			screenId = savedInstanceState.getInt("screenId");

		// A positive screenId is looked up in the market list, and index keeps its previous value
		// if none matches. Otherwise the list's initial selection gives both index and screenId.
		if (screenId > 0) {
			for (int i = 0; i < mListMarketType.getScreenIds().length; i++)
				if (mListMarketType.getScreenIds()[i] == screenId) {
					index = i;
					break;
				}
		} else {
			index = mListMarketType.getInitSelectedIndex();
			screenId = mListMarketType.getScreenIds()[index];
		}

		headers = this.getResources().getStringArray(R.array.default_table_header);

		adapter = new GridViewAdapter(this, 2, GameConst.popupWin_Table_Ids,
				GameConst.popupWin_Table_Names);
		goToTable(screenId);
		// The request id for this market sits at the same index as its screen id.
		setInit(mListMarketType.getRequestIds()[index]);

		// Three markets only log a statistics action; 5005 also sends the exchange-rate request.
		switch (screenId) {
		case 20109:
			Functions.statisticsUserAction("", 1087);
			break;
		case 20104:
			Functions.statisticsUserAction("", 1049);
			break;
		case 20110:
			Functions.statisticsUserAction("", 1049);
			break;
		case 5005:
			sendRMBList();
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Configuration gives 1 for portrait and 2 for landscape, so subtracting 1 gives the 0/1
		// the layout code tests.
		orientation = newConfig.orientation - 1;// 1变0,2变1
		Functions.Log("orientation = " + orientation);
		// The rectangles must be rebuilt before the table and flipper below are given their new
		// sizes.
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
		// Both branches apply the same sizes; the first assumes the flipper exists, which
		// goToTable ensures for 20109.
		if (screenId == 20109) {
			flipperCtrl.setRect(Globe.rec_FlipperCtrl);
			RelativeLayout.LayoutParams tableParam = new RelativeLayout.LayoutParams(Globe.recTable.getWidth(),
					Globe.recTable.getHeight());
			tableParam.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
			mTableLayout.setLayoutParams(tableParam);
			mTableLayout.setRect(Globe.recTable);
		} else {
			// 只有部分市场创建了轮播控件
			if (flipperCtrl != null)
				flipperCtrl.setRect(Globe.rec_FlipperCtrl);
			RelativeLayout.LayoutParams tableParam = new RelativeLayout.LayoutParams(Globe.recTable.getWidth(),
					Globe.recTable.getHeight());
			tableParam.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
			mTableLayout.setLayoutParams(tableParam);
			mTableLayout.setRect(Globe.recTable);
		}
		// The table's scroll position is reset and its rows reloaded to fit the new rectangle.
		mTableLayout.revertYPosition();
		mTableLayout.init();
		mTableLayout.addLoadItem();
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	int keyCode;

	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		Functions.Log("keyCode=" + key);
		keyCode = key;
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			changeTo(SearchStockScreen.class);
			break;
		case KeyEvent.KEYCODE_BACK:
			// Back on the only window in Globe.ViewContainer shows dialog 0; otherwise this window
			// leaves the container and finishes.
			if (Globe.ViewContainer.size() <= 1)
				this.showDialog(0);
			else {
				Globe.ViewContainer.remove(this);
				this.finish();
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			openPopupwin();
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int key, KeyEvent event) {
		Functions.Log("release=" + key);
		keyCode = 0;
		return super.onKeyUp(key, event);
	}

	@Override
	public void onOptionMenuSelect(int id) {
	}

	@Override
	protected void onSaveInstanceState(Bundle outstate) {
		super.onSaveInstanceState(outstate);
		outstate.putInt("screenId", screenId);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch reaching the activity is reported as consumed.
		return true;
	}

	@Override
	public void openPopupwin() {
		int rows = 2;
		// The height fits two grid rows: rows * popUpWin_Height * scal + 1, e.g. 2 * 40 * 1.5 + 1
		// = 121.
		layoutPopupwin(Globe.fullScreenWidth, (int) (rows * Globe.popUpWin_Height * Globe.scal) + 1,
				adapter);
		super.openPopupwin();
	}

	@Override
	public void popWinItemSelected(int which) {
		Bundle b = null;
		// Each item clears screens other than id 1000 before opening its target; item 5 does this
		// only after its check passes.
		switch (which) {
		case 0:
			removeScreenWithoutId(1000);
			b = new Bundle();
			b.putInt("screenId", 1110);
			changeTo(StockListScreen.class, b);
			break;
		case 1:// 决策系统
			removeScreenWithoutId(1000);
			Globe.canShowFXJ = false;
			// Bit 13 of Globe.limits enables FXJ; with canShowStockPond it picks one of four
			// screen ids. E.g. limits 0x2000 with the stock pond shown gives 1001.
			if (((Globe.limits >>> 13) & 0x01) == 1)
				Globe.canShowFXJ = true;
			b = new Bundle();
			if (Globe.canShowStockPond && Globe.canShowFXJ) {
				b.putInt("screenId", 1001);
			} else if (!Globe.canShowStockPond && Globe.canShowFXJ) {
				b.putInt("screenId", 1003);
			} else if (Globe.canShowStockPond && !Globe.canShowFXJ) {
				b.putInt("screenId", 1004);
			} else {
				b.putInt("screenId", 1002);
			}
			changeTo(DecisionSystem.class, b);
			break;
		case 2:
			removeScreenWithoutId(1000);
			b = new Bundle();
			b.putInt("screenId", 4052);
			changeTo(FiveMinuteListScreen.class, b);
			break;
		case 3:
			removeScreenWithoutId(1000);
			b = new Bundle();
			b.putInt("screenId", 4100);
			b.putInt("datakey", 3001);
			changeTo(MyFutruesScreen.class, b);
			break;
		case 4://基金
			removeScreenWithoutId(1000);
			b = new Bundle();
			b.putInt("screenId", 2601);
			b.putBoolean("isStock", true);
			changeTo(FundListScreen.class, b);
			break;
		case 5:
			// The world-market item does nothing on screen 20109 or when the limit check fails.
			if (screenId == 20109
					|| !Functions.LimitCheck(1, this)) {
				return;
			}

			removeScreenWithoutId(1000);
			b = new Bundle();
			b.putInt("screenId", 20109);
			changeTo(WorldMarketScreen.class, b);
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
	public void sendTable(int op) {
		// op 2 moves to the previous page and does nothing at row 0. The new start is beginId - 10
		// floored at 0, e.g. 25 becomes 15 and 5 becomes 0.
		if (op == 2) {
			if (new_beginID == 0)
				return;
			delAutoRequest(autoRequest);
			number = 10;
			new_beginID = mTableLayout.getBeginId() - number > 0 ? mTableLayout.getBeginId()
					- number : 0;
			sendCashRankingList(false);
		} else if (op == 3) {
			if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
				delAutoRequest(autoRequest);
				new_beginID = mTableLayout.getEndId() + 1;
				number = 10;
				sendCashRankingList(false);
			}
		}
	}

	@Override
	public void seqTable(int i) {
		int seqId = 0;
		Functions.Log("seqtable id = " + i);
		// Column 1 sorts by key 4, column 2 by key 1, and every other column by key 0.
		switch (i) {
		case 1:
			seqId = 4;
			break;
		case 2:
			seqId = 1;
			break;
		case 3:
			seqId = 0;
			break;
		case 4:
			seqId = 0;
			break;
		case 5:
			seqId = 0;
			break;
		case 6:
			seqId = 0;
			break;
		case 7:
			seqId = 0;
			break;
		default:
			seqId = 0;
			break;
		}

		// The same key again flips the direction. E.g. column 2 while seqID is 1 changes turn from
		// 0 to 1.
		if (seqId != seqID) {
			turn = 0;
		} else {
			turn = (byte) (turn == 0 ? 1 : 0);
		}

		seqID = seqId;
		new_beginID = 0;
		old_beginID = 0;
		number = Globe.Table_Number_;
		// A new sort clears the table and asks again from row 0 with the full row count.
		mTableLayout.revertYPosition();
		mTableLayout.removeData();
		sendCashRankingList(true);
	}

	@Override
	public void switchMarket(int id) {
		// Choosing the current market does nothing. Otherwise a new instance opens with the chosen
		// screenId and this one finishes, and Globe.mStartActivity follows along if it pointed
		// here.
		if (screenId == mListMarketType.getScreenIds()[id])
			return;
		Bundle b = new Bundle();
		b.putInt("screenId", mListMarketType.getScreenIds()[id]);
		if (Globe.mStartActivity == screenId) {
			Globe.mStartActivity = mListMarketType.getScreenIds()[id];
		}

		changeTo(WorldMarketScreen.class, b);
		finish();
	}

	@Override
	public void update() {
	}

	private void sendCashRankingList(boolean auto) {
		StructRequest sr = new StructRequest(2955);
		// The stored refresh request is cancelled first, so a refresh for the old range cannot
		// arrive along with the new page.
		delAutoRequest(autoRequest);
		// Layout: id and type as shorts, sort key and direction as bytes, then start row and row
		// count as shorts. httpCompleted expects the id back first.
		sr.writeShort(requestID);
		sr.writeShort(requestType);
		sr.writeByte(seqID);
		sr.writeByte(turn);
		sr.writeShort(new_beginID);
		sr.writeShort(number);

		Request r = new Request(sr, screenId);
		sendRequest(r, auto);
		sr.close();
	}

	/**
	 * Builds the same layout as sendCashRankingList but covers the rows the table now shows. It
	 * registers the request for repeated sending and keeps it in autoRequest so paging and
	 * re-sorting can cancel it.
	 */
	public void setCashRankingList() {
		StructRequest sr = new StructRequest(2955);
		sr.writeShort(requestID);
		sr.writeShort(requestType);
		sr.writeByte(seqID);
		sr.writeByte(turn);
		sr.writeShort(mTableLayout.getBeginId());
		sr.writeShort(mTableLayout.getDataLen());

		Request r = new Request(sr, screenId);
		setAutoRequest(r);
		autoRequest = r;
	}

	/**
	 * 
	 * @param id
	 *            请求的id
	 * 
	 * 
	 */
	private void setInit(int id) {
		requestID = id;
		sendCashRankingList(true);
	}

	/**
	 * 发往汇率
	 */
	private void sendRMBList() {
		// Request type 2500 with one 0 byte is sent at once and also registered for repeated
		// sending. It is not stored in autoRequest, so paging does not cancel it.
		StructRequest sr = new StructRequest(2500);
		sr.writeByte(0);
		Request request = new Request(sr, screenId);
		sendRequest(request, true);
		setAutoRequest(request);
		sr.close();
	}
}
