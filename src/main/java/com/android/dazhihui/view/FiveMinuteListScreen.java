/*
 * Shows a paged, sortable ranking table with a five-minute speed column for one of the market
 * lists in screenIDArray, for the region index list (screen id 4067), or for the stocks of one
 * region (subregion extra set). init and goToTable pick the protocol id from the screen id, reset
 * paging and send the first request. httpCompleted decodes each reply into five columns and hands
 * them to the TableLayout. sendTable pages ten rows back or forward and seqTable changes sort
 * column or direction, both by adjusting new_beginID, seqID and turn before resending. A reply
 * that starts a new page or fills an empty table registers a repeating request for the visible
 * rows as autoRequest, and that request is removed outside trading hours.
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
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.android.dazhihui.widget.TitleView;
import com.obravan.dazhihui.R;

import java.util.Vector;

/**
 * 沪深:五分钟涨跌
 */
public class FiveMinuteListScreen extends WindowsManager{
	
	/**
	 * Last key pressed, cleared again on key up.
	 */
	int keyCode;
	/**
	 * Replies whose first short differs from this value are ignored in httpCompleted, so it must
	 * be set before each request is sent.
	 */
	private int requestID;//请求的协议号
	/**
	 * Total row count from the last reply; compared with new_beginID plus the rows received to
	 * decide whether more rows can be paged in.
	 */
	private int totalNumber;
	private TableLayout mTableLayout;
	private FlipperCtrl flipperCtrl;
	private GridViewAdapter adapter;
	private BottomButton button;
	private TaskBar mTaskBar;
	/**
	 * Position shared by screenIDArray, requestArray and listName2; set by goToTable, and fixed at
	 * 2 (the 4067 entry) for a region's stock list.
	 */
	private int index;
	
	RmsAdapter rms = null;
	
	boolean[] canClick = new boolean[] { false, true, true, true, true };
	
	String[] headers = null;
	byte[] canShownId = null;
	int ShownColumCount = 0;
	private String[] listName2 = null;
	
	/**
	 * Screen ids in the same order as requestArray: the entry at index i is requested with
	 * protocol id requestArray[i], e.g. 4067 at index 2 uses 105, the id sendRegionIndex sends.
	 */
	private int[] screenIDArray = new int[] {
			4051, 4064,
			4067, 4052,
			4053, 4055,
			4062, 4054,
			20028, 20029,
			4056, 4061,
			4059, 4060,
			4065, 4066,
			4057, 4058 };
	//请求的协议id
	private int[] requestArray = new int[] { 102, 101, 105, 0,
			11, 21, 25, 28, 29, 12,
			22, 1, 14, 24, 15, 16, 13, 23};
	private int requestType = 0x00a0;//请求类型
	/**
	 * Starts at 25, the code seqTable gives its third column, and is written as one byte in every
	 * request.
	 */
	private int seqID = 25;//排序方式
	private int number = 0;//请求的数量，请求数据时设置
	/**
	 * Flips between 0 and 1 when the same sort column is chosen twice.
	 */
	private byte turn = 0;//上下行标志
	private int new_beginID = 0;//请求数据的开始位置
	/**
	 * The two start positions differ only while a page move is in flight; a failed reply rolls
	 * new_beginID back to old_beginID.
	 */
	private int old_beginID = 0;//上一请求的开始位置
	
	/**
	 * When true the screen lists one region's stocks, and its protocol id is screenId minus 4067.
	 */
	private boolean isRegionSub = false;
	
	@Override
	public void init() {
		if (savedInstanceState != null) {
			screenId = savedInstanceState.getInt("screenId");
		}
		Bundle bundle = this.getIntent().getExtras();
		screenId = bundle.getInt("screenId");
		isRegionSub = bundle.getBoolean("subregion", false);
		listName2 = this.getResources().getStringArray(R.array.cash_gallery_name);
		headers = this.getResources().getStringArray(R.array.fiveminute_table_header);
		
		this.setContentView(R.layout.table_layout);
		// Two-column popup menu from the shared table ids and names, shown by openPopupwin.
		adapter = new GridViewAdapter(this, 2,
				GameConst.popupWin_Table_Ids, GameConst.popupWin_Table_Names);
		setFatherLayout(findViewById(R.id.table_layout));
		TitleView title = (TitleView) this.findViewById(R.id.table_upbar);
		title.setTitle(getString(R.string.f5zzf));

		mTableLayout = (TableLayout) findViewById(R.id.table_tableLayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(canClick);

		// Table size and position come from Globe.recTable, computed by RectangleInit.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				Globe.recTable.getWidth(), Globe.recTable.getHeight());
		lp.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
		mTableLayout.setLayoutParams(lp);
		mTableLayout.setRect(Globe.recTable);
		mTableLayout.setHeadColum(3);

		LinearLayout container = (LinearLayout) findViewById(R.id.table_row_2);
		flipperCtrl = new FlipperCtrl(this, listName2);
		flipperCtrl.setContainer(container);
		flipperCtrl.setRect(Globe.rec_FlipperCtrl);
		flipperCtrl.setAdapter();
		// This selection is replaced in goToTable with the index for the screen id.
		flipperCtrl.setSelection(2);

		button = (BottomButton) findViewById(R.id.table_button);
		mTaskBar = (TaskBar) findViewById(R.id.table_btnbar);
		mTaskBar.setLeftId(14);
		mTaskBar.setRightId(5);
		// The bottom button and task bar only show in portrait, where orientation is 0.
		if (orientation != 0) {
			button.setVisibility(View.INVISIBLE);
			mTaskBar.setVisibility(View.INVISIBLE);
		}

		goToTable(screenId);
	}
	
	@Override
	public void RectangleInit() {
		// The task bar height is computed once and cached in Globe.
		if (Globe.sTaskHeight == 0) {
			Globe.sTaskHeight = (int) (Globe.rec_btn2.getHeight()
					* Globe.scale_deny + 4 * Globe.scal);
		}
		// In portrait the button and task bar heights are also taken off, e.g. fullScreenHeight
		// 800, arg2 100, BottomButton_H 50, sTaskHeight 40, Title_H 60 gives 800 - 30 - 50 - 40 -
		// 60 = 620.
		if (orientation == 0) {
			Globe.recTable = new Rectangle(0, Globe.Title_H,
					Globe.fullScreenWidth, Globe.fullScreenHeight
							- Globe.arg2 * 30 / 100
							- Globe.BottomButton_H
							- Globe.sTaskHeight - Globe.Title_H);
		} else {
			Globe.recTable = new Rectangle(0, Globe.Title_H,
					Globe.fullScreenWidth, Globe.fullScreenHeight
							- Globe.arg2 * 30 / 100 - Globe.Title_H);
		}

		// The flipper strip sits directly under the table and takes the 30 percent of arg2 that
		// the table height left out.
		Globe.rec_FlipperCtrl = new Rectangle(0,
				Globe.recTable.getHeight() + Globe.Title_H,
				Globe.fullScreenWidth, Globe.arg2 * 30 / 100);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Android reports portrait as 1 and landscape as 2, so this gives 0 for portrait and 1 for
		// landscape, matching RectangleInit's test.
		orientation = newConfig.orientation - 1;
		Functions.Log("orientation = " + orientation);
		this.windowInit();
		this.BitmapInit();
		// Rectangles must be recomputed before the flipper and table are resized from them below.
		this.RectangleInit();
		closePopupwin();
		if (newConfig.orientation == 1) {
			button.setVisibility(View.VISIBLE);
			mTaskBar.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.INVISIBLE);
			mTaskBar.setVisibility(View.INVISIBLE);
		}
		flipperCtrl.setRect(Globe.rec_FlipperCtrl);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				Globe.recTable.getWidth(), Globe.recTable.getHeight());
		lp.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
		mTableLayout.setLayoutParams(lp);
		mTableLayout.setRect(Globe.recTable);
		// The table is re-initialised at the new size and shows a loading item; no request is sent
		// here.
		mTableLayout.revertYPosition();
		mTableLayout.init();
		mTableLayout.addLoadItem();
	}

	@Override
	public void seqTable(int id) {
		// Maps the clicked column to a sort code: 1 gives 4, 2 gives 1, 3 gives 25, any other id
		// 0.
		int seqID_loc = 0;
		Functions.Log("seqtable id = " + id);
		if (id==1){
			seqID_loc=4;
		}else if (id==2){
			seqID_loc=1;
		}else if (id==3){
			seqID_loc=25;
		}
		// A new column sorts with turn 0; the current column flips turn, so from the starting
		// seqID 25 and turn 0 a click on column 3 sets turn 1 and a second click sets 0.
		if (seqID_loc != seqID) {
			turn = 0;
		} else {
			turn = (turn == 0) ? (byte) 1 : (byte) 0;
		}
		seqID = seqID_loc;
		// A new order restarts from row 0 with a full page, and the table is cleared before the
		// request.
		new_beginID = 0;
		old_beginID = 0;
		number = Globe.Table_Number_;
		mTableLayout.revertYPosition();
		mTableLayout.removeData();
		
		if(screenId == 4067) {
			sendRegionIndex(105, true);
		} else if (isRegionSub) {
			mTableLayout.addRegion();
			sendRegionDetail(screenId-4067, true);
		} else {
			sendCashRankingList(true);
		}
	}

	@Override
	public void BitmapInit() {
		
	}
	
	@Override
	public void httpException(Exception e) {
		
	}
	
	@Override
	public void httpCompleted(Response response) {
		try {
			// Only the part of the reply tagged 2955 is read; the field order below must match
			// what the server sends.
			byte[] buffer = response.getData(2955);
			if (buffer != null) {
				StructResponse resp = new StructResponse(buffer);
				int id = resp.readShort();// 请求的协议号
				// Bit flags for optional per-row fields: bit 5 adds the five-minute speed, bit 7
				// the limit flag.
				int fund = resp.readShort();// 字段标志位
				
				// A reply for another protocol id, e.g. from a list the user has left, is dropped;
				// this return also skips the trading-hours check below.
				if (id != requestID) {
					return;
				}

				int decimal = 0;
				String[][] leadArray = null;
				int[][] text_color = null;
				int[] region_ids = null;

				totalNumber = resp.readShort();
				int rows = resp.readShort();

				if(screenId == 4067) {
					leadArray = new String[rows][headers.length];
					text_color = new int[rows][headers.length];
					region_ids = new int[rows];
				} else {
					leadArray = new String[rows][headers.length];
					text_color = new int[rows][headers.length];
				}
				int temp = rows - 1;
				// More rows exist when this page ends short of the total, e.g. begin 20 plus 10
				// rows is under 50.
				if (new_beginID + rows < totalNumber) {
					mTableLayout.setMoreInfo(true);
				} else {
					mTableLayout.setMoreInfo(false);
				}
				mTableLayout.setAllLength(totalNumber);
				// i counts down from rows - 1, so Math.abs(i - temp) equals temp - i and rows keep
				// their arrival order: with 3 rows, i = 2, 1, 0 fill rows 0, 1, 2.
				for (int i = temp; i >= 0; i--) {
					String stockCode = resp.readString();
					String name = resp.readString();
					leadArray[0 + Math.abs(i - temp)][0] = name;
					text_color[0 + Math.abs(i - temp)][0] = 0xffff9c00;
					
					// decimal sets the decimal places formatPrice uses for the integer prices; the
					// unassigned reads skip fields this table does not show but must still consume
					// in order.
					decimal = resp.readByte();
					resp.readByte();
					int lastClose = resp.readInt();
					resp.readInt();
					int newprice = resp.readInt();// 当前价格
					resp.readInt();
					resp.readInt();
					resp.readInt();
					
					// Only region index replies carry a region id per row; the ids are passed to
					// setData separately.
					if(screenId == 4067){
						region_ids[0+Math.abs(i-temp)] = resp.readShort();
					}
					
					// 5分钟涨速，位5为0时没有该字段
					int upspeed = 0;
					// Without bit 5 the speed stays 0.
					if (((fund >>> 5) & 1) != 0) {
						upspeed = resp.readShortWithSign();
					}
					
					// 位7不为0时带涨跌停标志，为1时名称列以白色表示
					byte canRF = 0;
					if (((fund >>> 7) & 1) != 0) {
						canRF = (byte) resp.readByte();
					}
					
					leadArray[0 + Math.abs(i - temp)][1] = Drawer.formatPrice(newprice, decimal);
					text_color[0 + Math.abs(i - temp)][1] = Drawer.getColor(newprice, lastClose);
					
					leadArray[0 + Math.abs(i - temp)][2] = Drawer.formatRate4(newprice, lastClose);
					text_color[0 + Math.abs(i - temp)][2] = text_color[0 + Math.abs(i - temp)][1];
					
					leadArray[0 + Math.abs(i - temp)][3] = Drawer.formatRateHuge1000_2(upspeed);
					// Adding 10000 and comparing with 10000 reuses the price-against-close colour
					// rule on the speed's sign, e.g. -35 becomes 9965 against 10000.
					text_color[0 + Math.abs(i - temp)][3] = Drawer.getColor((int) (upspeed + 10000), 10000);
					// A limit flag of 1 turns the name white instead of orange.
					if (canRF == 0x01) {
						
						text_color[0 + Math.abs(i - temp)][0] = 0xffffffff;
					}
					
					leadArray[0 + Math.abs(i - temp)][4] = stockCode;
					text_color[0 + Math.abs(i - temp)][4] = 0xff00ffff;
				}
				if (screenId == 4067) {
					mTableLayout.setSendId(new_beginID);
					// flag is 1 when the page start moved or the table was empty, so a refresh of
					// the same window gives 0 and does not register a new repeating request.
					int flag = ((new_beginID != old_beginID || mTableLayout.getDataLen() <= 0)) ? 1
							: 0;
					mTableLayout.setData(flag, leadArray, text_color,
							region_ids);
					mTableLayout.forceSend(false);
					// After a page move the view shifts one item: forward only once 50 or more
					// rows are held, backward every time.
					if (new_beginID != old_beginID) {
						if (new_beginID > old_beginID) {
							if (mTableLayout.getDataLen() >= 50) {
								mTableLayout.moveUpOneItem();
							}
						} else {
							mTableLayout.moveDownOneItem();
						}
					}
					// Recording the shown start lets the next reply tell a page move from a
					// refresh.
					old_beginID = new_beginID;
					if (flag == 1){
						// Registers a repeating request for the rows now held.
						setRegionIndex(105);
					}
				} else if (isRegionSub) {
					mTableLayout.setSendId(new_beginID);
					int flag = ((new_beginID != old_beginID || mTableLayout
							.getDataLen() <= 0)) ? 1 : 0;
					// The region row saved in Globe by goToMinute is passed to the table with the
					// stocks.
					mTableLayout.setRegionData(Globe.region_data,
							Globe.region_colors);
					mTableLayout.setData(flag, leadArray, text_color);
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
					if (flag == 1) {
						setRegionDetail(screenId-4067);
					}
				} else {
					mTableLayout.setSendId(new_beginID);
					int flag = ((new_beginID != old_beginID || mTableLayout
							.getDataLen() <= 0)) ? 1 : 0;
					mTableLayout.setData(flag, leadArray, text_color);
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
					if (flag == 1) {
						setCashRankingList();
					}
				}
			}
			// The repeating request is removed outside 9:00 to 15:29, e.g. at 15:30 or 8:59, and
			// kept at 12:00.
			if (Globe.hour >= 9 && Globe.hour <= 15) {
				if (Globe.hour == 15 && Globe.minute >= 30) {
					delAutoRequest(autoRequest);
				}
			} else {
				delAutoRequest(autoRequest);
			}
		} 
		catch (Exception e){
			// Rolling back the start keeps the next page move based on the last page shown.
			new_beginID = old_beginID;
			mTableLayout.forceSend(false);
			e.printStackTrace();
		}
	}

	@Override
	public void openPopupwin() {
		// Popup height is two rows of the scaled item height plus one pixel.
		this.layoutPopupwin(Globe.fullScreenWidth,
				(int) (Globe.popUpWin_Height * 2 * Globe.scal) + 1,
				adapter);
		super.openPopupwin();
	}

	@Override
	public void popWinItemSelected(int paramInt) {
		switch (paramInt) {
		case 0:
			// The jumps below call removeScreenWithoutId(1000) before opening their target.
			removeScreenWithoutId(1000);
			Bundle bl0 = new Bundle();
			bl0.putInt("screenId", 1110);
			changeTo(StockListScreen.class, bl0);
			break;

		case 1:
			Globe.canShowFXJ = false;
			// Bit 13 of Globe.limits sets canShowFXJ; with canShowStockPond it picks the
			// DecisionSystem screen: both 1001, FXJ only 1003, stock pond only 1004, neither 1002.
			if (((Globe.limits >>> 13) & 1) == 1) {
				Globe.canShowFXJ = true;
			}

			Bundle bl = new Bundle();
			if (Globe.canShowStockPond && Globe.canShowFXJ) {
				bl.putInt("screenId", 1001);
			} else if (Globe.canShowStockPond == false && Globe.canShowFXJ) {
				bl.putInt("screenId", 1003);
			} else if (Globe.canShowStockPond && Globe.canShowFXJ == false) {
				bl.putInt("screenId", 1004);
			} else {
				bl.putInt("screenId", 1002);
			}
			removeScreenWithoutId(1000);
			changeTo(DecisionSystem.class, bl);
			break;

		case 3:
			removeScreenWithoutId(1000);
			Bundle bl2 = new Bundle();
			bl2.putInt("screenId", 4100);
			bl2.putInt("datakey", 3001);
			changeTo(MyFutruesScreen.class, bl2);
			break;
		case 4:
			removeScreenWithoutId(1000);
			Bundle bl3 = new Bundle();
			bl3.putInt("screenId", 2601);
			bl3.putBoolean("isStock", true);
			changeTo(FundListScreen.class, bl3);
			break;
		case 5:
			// The world market screen opens only when LimitCheck(1) passes; otherwise nothing
			// happens.
			if (Functions.LimitCheck(1, this)){
				removeScreenWithoutId(1000);
				Bundle bl4 = new Bundle();
				bl4.putInt("screenId", 20109);
				changeTo(WorldMarketScreen.class, bl4);
			}
			break;
		case 6:
			// 点击港股行情之后,进入港股行情
			removeScreenWithoutId(1000);
			changeTo(HKMarketScreen.class);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onOptionMenuSelect(int opt_ID) {
	}
	
	@Override
	public void update() {
	}
	
	@Override
	public void destroy() {
		flipperCtrl.clean();
	}

	@Override
	public void sendTable(int id) {
		// id 2 pages back and id 3 forward, ten rows at a time; the region lists use their own
		// senders.
		if (screenId == 4067 || isRegionSub) {
			if (id == 2) {
				// At the first page nothing is sent; otherwise the start moves 10 rows back,
				// clamped at 0, e.g. begin 25 gives 15 and begin 5 gives 0.
				if (new_beginID != 0) {
					// The repeating request is dropped while the page request is pending;
					// httpCompleted registers a new one.
					delAutoRequest(autoRequest);
					number = 10;	
					new_beginID = mTableLayout.getBeginId() - number > 0 
							? mTableLayout.getBeginId() - number : 0;
					
					if(screenId == 4067) {
						sendRegionIndex(105, false);
					} else {
						sendRegionDetail(screenId-4067, false);
					}
				}
			} else if (id == 3) {
				// Paging forward needs loaded rows and the more-info flag from the last reply, and
				// starts right after the last row held.
				if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
					delAutoRequest(autoRequest);
					new_beginID = mTableLayout.getEndId() + 1;
					number = 10;
					
					if(screenId == 4067) {
						sendRegionIndex(105, false);
					} else {
						sendRegionDetail(screenId-4067, false);
					}
				}
			}
		} else {
			if (id == 2) {
				if (new_beginID != 0) {
					delAutoRequest(autoRequest);
					number = 10;
					new_beginID = mTableLayout.getBeginId() - number > 0 ? mTableLayout.getBeginId()
							- number
							: 0;
					sendCashRankingList(false);
				}
			} else if (id == 3) {
				if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
					delAutoRequest(autoRequest);
					new_beginID = mTableLayout.getEndId() + 1;
					number = 10;
					sendCashRankingList(false);
				}
			}
		}
	}
	
	public void cleanHeadColum() {
		// Replaces the head column count of 3 set in init.
		mTableLayout.setHeadColum(0);
	}
	
	//五分钟涨跌的数据请求
	private void sendCashRankingList(boolean isNeed) {
		// Nothing is sent while number is 0, its value until goToTable or seqTable sets it. All
		// six request builders write: id short, type short, sort byte, turn byte, start short,
		// count short.
		if (number != 0) {
			mTableLayout.setTurn(turn);
			delAutoRequest(autoRequest);
			// requestID is set here so httpCompleted can match the reply.
			requestID = requestArray[index];
			StructRequest[] outBuffer = new StructRequest[1];
			outBuffer[0] = new StructRequest(2955);
			outBuffer[0].writeShort(requestID);
			outBuffer[0].writeShort(requestType);
			outBuffer[0].writeByte(seqID);
			outBuffer[0].writeByte(turn);
			outBuffer[0].writeShort(new_beginID);
			outBuffer[0].writeShort(number);// 请求number条
			// isNeed is true from goToTable and seqTable and false when paging.
			sendRequest(new Request(outBuffer, screenId), isNeed);
		}
	}
	
	private void sendRegionDetail(int idn, boolean isNeed) {
		delAutoRequest(autoRequest);
		// idn is screenId minus 4067, the region's id.
		requestID = idn;
		
		StructRequest[] outBuffer = new StructRequest[1];
		outBuffer[0] = new StructRequest(2955);
		outBuffer[0].writeShort(requestID);
		outBuffer[0].writeShort(requestType);
		outBuffer[0].writeByte(seqID);
		outBuffer[0].writeByte(turn);
		outBuffer[0].writeShort(new_beginID);
		outBuffer[0].writeShort(number);// 请求number条
		sendRequest(new Request(outBuffer, screenId), isNeed);
	}
	
	private void sendRegionIndex(int idn, boolean isNeed) {
		delAutoRequest(autoRequest);
		// Passes turn to the table, as sendCashRankingList does.
		mTableLayout.setTurn(turn);
		requestID = idn;
		
		StructRequest[] outBuffer = new StructRequest[1];
		outBuffer[0] = new StructRequest(2955);
		outBuffer[0].writeShort(requestID);
		outBuffer[0].writeShort(requestType);
		outBuffer[0].writeByte(seqID);
		outBuffer[0].writeByte(turn);
		outBuffer[0].writeShort(new_beginID);
		outBuffer[0].writeShort(number);// 请求number条
		sendRequest(new Request(outBuffer, screenId), isNeed);
	}
	
	/**
	 * Builds the repeating request from the table's begin id and row count, not new_beginID and
	 * number, so it refreshes exactly the rows held; keeping it in autoRequest lets delAutoRequest
	 * remove it later.
	 */
	public void setCashRankingList() {// 定期定量的请求赋值
		StructRequest[] outBuffer = new StructRequest[1];
		requestID = requestArray[index];
		outBuffer[0] = new StructRequest(2955);
		outBuffer[0].writeShort(requestID);
		outBuffer[0].writeShort(requestType);
		outBuffer[0].writeByte(seqID);
		outBuffer[0].writeByte(turn);
		outBuffer[0].writeShort(mTableLayout.getBeginId());
		outBuffer[0].writeShort(mTableLayout.getDataLen());
		Request request = new Request(outBuffer, screenId);
		setAutoRequest(request);
		autoRequest = request;
	}
	
	private void setRegionDetail(int idn) {
		// Same repeating request for a region's stocks, with idn as protocol id.
		delAutoRequest(autoRequest);
		StructRequest[] outBuffer = new StructRequest[1];
		outBuffer[0] = new StructRequest(2955);
		outBuffer[0].writeShort(idn);
		outBuffer[0].writeShort(requestType);
		outBuffer[0].writeByte(seqID);
		outBuffer[0].writeByte(turn);
		outBuffer[0].writeShort(mTableLayout.getBeginId());
		outBuffer[0].writeShort(mTableLayout.getDataLen());
		Request request = new Request(outBuffer, screenId);
		setAutoRequest(request);
		autoRequest = request;
	}
	
	private void setRegionIndex(int idn) {
		// Same repeating request for the region index list.
		delAutoRequest(autoRequest);
		mTableLayout.setTurn(turn);
		
		StructRequest[] outBuffer = new StructRequest[1];
		outBuffer[0] = new StructRequest(2955);
		outBuffer[0].writeShort(idn);
		outBuffer[0].writeShort(requestType);
		outBuffer[0].writeByte(seqID);
		outBuffer[0].writeByte(turn);
		outBuffer[0].writeShort(mTableLayout.getBeginId());
		outBuffer[0].writeShort(mTableLayout.getDataLen());
		Request request = new Request(outBuffer, screenId);
		setAutoRequest(request);
		autoRequest = request;
	}
	
	//该接口没有发包，仅仅是索引而已
	@Override
	public void goToRegion() {
		Vector<String> vector = mTableLayout.getCode();
		if (vector == null) {
			return;
		}
		// One extra slot puts the region code first in Globe.stockCodeArray, before the listed
		// codes, e.g. 3 stocks give an array of 4 with index 0 current.
		int size = vector.size() + 1;
		
		String regionCode = mTableLayout.getRegionCode();
		if (regionCode == null) {
			return;
		}
		// The region name is the first cell of the saved region row.
		String regionName = mTableLayout.getRegionData()[0];
		
		Globe.regionId = 0;
		Globe.stockCodeArrayIndex = 0;
		Globe.stockCodeArray = new String[size];			
		Globe.stockCodeArray[0] = regionCode;
		for (int i = 1; i < vector.size() + 1; i++) {
			Globe.stockCodeArray[i] = vector.elementAt(i - 1);
		}
		Bundle bl = new Bundle();
		bl.putString("code", regionCode);
		bl.putString("name", regionName);
		changeTo(MinuteScreen.class, bl);
	}
	
	//不发新的请求，仅设置索引并跳转
	@Override
	public void goToMinute() {
		Vector<String> vector = mTableLayout.getCode();
		if (vector == null) {
			return;
		}
		
		int selectedId = mTableLayout.getSelection();
		int size = vector.size();
		// An out-of-range selection does nothing.
		if (selectedId < 0 || selectedId >= size) {
			return;
		}
		
		// Ids below 4067 copy the whole code column to Globe.stockCodeArray with the chosen row as
		// current, then open the minute chart for that stock.
		if(screenId < 4067) {
			String code = vector.elementAt(selectedId);
			String name = ((String[]) mTableLayout.getData().elementAt(selectedId))[0];
			
			Globe.stockCodeArrayIndex = selectedId;
			Globe.stockCodeArray = new String[size];			
			for (int i = 0 ; i < vector.size(); i++) {
				Globe.stockCodeArray[i] = vector.elementAt(i);
			}
			Bundle bl = new Bundle();
			bl.putString("code", code);
			bl.putString("name", name);
			changeTo(MinuteScreen.class, bl);
		} else {
			switch(screenId) {
			case 4067:
				// A region index row opens a new instance of this screen with id 4067 plus the
				// region id and subregion set; the row's cells and colours are kept in Globe for
				// that screen.
				Globe.regionId = (Integer) mTableLayout.getIds().elementAt(selectedId);
				vector = mTableLayout.getCode();
				Globe.region_data = (String[]) mTableLayout.getData().elementAt(selectedId);
				// The last cell of the saved row is replaced by the row's code from the code
				// column.
				Globe.region_data[Globe.region_data.length - 1] = vector
						.elementAt(selectedId);
				Globe.region_colors = (int[]) mTableLayout.getColors()
						.elementAt(selectedId);
				// 跳转访问板块
				Bundle bl = new Bundle();
				bl.putInt("screenId", 4067
						+ Globe.regionId);
				bl.putBoolean("subregion", true);
				changeTo(FiveMinuteListScreen.class, bl);
				
				// With region id 0 this screen is also closed.
				if (Globe.regionId == 0) {
					finish();
				}
				break;
			default:
				// Other ids, such as a region's stock list or 20028, open the minute chart like
				// the plain lists and also reset Globe.regionId.
				Globe.stockCodeArrayIndex = 0;
				String code = vector.elementAt(selectedId);
				String name = ((String[]) mTableLayout.getData().elementAt(selectedId))[0];
				
				Globe.regionId = 0;
				Globe.stockCodeArrayIndex = selectedId;
				Globe.stockCodeArray = new String[size];			
				for (int i = 0 ; i < vector.size(); i++) {
					Globe.stockCodeArray[i] = vector.elementAt(i);
				}
				Bundle blMinute = new Bundle();
				blMinute.putString("code", code);
				blMinute.putString("name", name);
				changeTo(MinuteScreen.class, blMinute);
				break;
			}
		}
	}
	
	//切换到指定列表并发出数据请求
	public void goToTable(int id) {
		// Resets paging to a full page from row 0 before choosing the list.
		screenId = id;
		number = Globe.Table_Number_;
		new_beginID = 0;
		old_beginID = 0;
		
		// Column-sized placeholder arrays give setRegionData arrays even when no region row was
		// chosen.
		if (Globe.region_data == null || Globe.region_colors == null) {
			Globe.region_data = new String[headers.length];
			Globe.region_colors = new int[headers.length];
		}

		if (!isRegionSub) {
			// An id not in screenIDArray leaves index unchanged.
			for (int i = 0; i < screenIDArray.length; i++) {
				if (screenIDArray[i] == id) {
					index = i;
					break;
				}
			}
		} else {
			index = 2;
		}
		
		mTableLayout.setStockName(listName2[index]);
		flipperCtrl.setSelection(index);
		if(screenId == 4067) {
			sendRegionIndex(105, true);					
		} else if (isRegionSub) {
			mTableLayout.addRegion();
			sendRegionDetail(screenId-4067, true);
		} else {
			sendCashRankingList(true);
		}
		
		if (screenId == 4051 || screenId == 4064) {
			// All-false click flags replace canClick for the first two lists.
			mTableLayout.setCanClick(new boolean[5]);
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		this.keyCode = 0;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		this.keyCode = keyCode;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			openPopupwin();
			break;
		case KeyEvent.KEYCODE_BACK:
			// Back on the last open screen shows dialog 0; otherwise the screen leaves
			// Globe.ViewContainer and finishes.
			if (Globe.ViewContainer.size() <= 1) {
				showDialog(0);
			} else {
				Globe.ViewContainer.remove(this);
				finish();
			}
			break;
		case KeyEvent.KEYCODE_SEARCH:
			changeTo(SearchStockScreen.class);
			break;
		default:
			break;
		}
		// Returns false for every key, including those handled above.
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All touches are reported as consumed.
		return true;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("screenId", screenId);
	}
	
	@Override
	public void onCreateOptionMenu(Menu menu) {
	}
	
	@Override
	public void doActionWidth(int move) {
		super.doActionWidth(move);
		// move 1 triggers one immediate refresh.
		if (move == 1) {
			sendFlashOnce();
		}
	}
	
	@Override
	public void switchMarket(int arg) {
		// arg indexes screenIDArray; another list replaces this screen with a new one for that id,
		// without the subregion extra, and Globe.mStartActivity follows it if this screen was the
		// start one.
		if (screenIDArray[arg] != screenId) {
			Bundle bl = new Bundle();
			bl.putInt("screenId", screenIDArray[arg]);
			if (Globe.mStartActivity == screenId) {
				Globe.mStartActivity = screenIDArray[arg];
			}
			changeTo(FiveMinuteListScreen.class, bl);
			finish();
		}
	}
	
	@Override
	public void clean() {
	}
}
