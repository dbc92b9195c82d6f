/*
 * Shows server-supplied stock pools either as a plain table or in a pool control with per-row
 * charts, chosen by the selected menu entry. init restores the main/sub menu indices from the
 * intent or saved state and builds the MenuCtrl. goToTable then reads the table id and type from
 * Globe.a_stockPond_f, goToFrame swaps in the matching view, and send issues the request.
 * httpCompleted decodes the reply into text/color grids and chart arrays for whichever view is
 * shown. Paging runs through sendTable (table) and clickSpecItem (pool control). Both move
 * new_beginID and resend, and the auto-refresh request is replaced as pages change.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.MenuCtrl;
import com.android.dazhihui.ctrl.StockPondCtrl;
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
import com.android.dazhihui.wml.Browser;
import com.android.dazhihui.zip.CSimpleBitStream;
import com.obravan.dazhihui.R;

import java.util.Vector;

public class StockPondScreen extends WindowsManager {
	private FrameLayout menu_Layout;
	/**
	 * Hosts a StockPondCtrl when the table type is not 1; only this frame or mTableLayout is
	 * visible at a time.
	 */
	private FrameLayout stockpond_Layout;
	private TableLayout mTableLayout;
	private StockPondCtrl stockPondCtrl;
	private MenuCtrl menuCtrl;//主菜单盒子控件
	/**
	 * number is the page size sent with each request: Globe.Table_Number_ for the table, 3 for the
	 * pool control, and 10 once the table pages.
	 */
	private int tableId, tableType,smId,mmId,number;
	int keyCode;
	
	private String body;		//二次业务返回数据体
	private String title;	//二次业务打开后的标题	
	String[] headers =null;
	private int totalNumber;
	private String tableName = "";
	/**
	 * Stock codes of the last decoded page, in display order; set to null when decoding throws,
	 * which makes goToMinute return early in the pool view.
	 */
	private String codes[] = null;
	/**
	 * new_beginID is the start offset of the page being requested; old_beginID is the offset last
	 * applied to the table, and httpCompleted compares the two to choose between replacing and
	 * refreshing and to decide the scroll direction.
	 */
	private int new_beginID = 0,old_beginID = 0,totalPage,curPage;
	/**
	 * True when the global pool list was empty at init; goToTable then leaves tableId, tableType
	 * and the offsets unchanged.
	 */
	private boolean reSendStockPondList;
	/**
	 * When tableId is STOCKPOND_YXB, a pool entry record with id STOCKPOND_1HC wins over the first
	 * record, and column 6 is computed from the volume field.
	 */
	private static final int STOCKPOND_1HC = 104;
    private static final int STOCKPOND_YXB = 105;
	/**
	 * Set per row by setMarket from the code prefix; it sets the row count of the minute chart
	 * array.
	 */
	int stockMarket;
	
	@Override
	public void init() {
		headers  = getResources().getStringArray(R.array.stockpond_table_header);
		screenId = 5200;
		Bundle b = getIntent().getExtras();
		mmId = 0;
		int son_id = 0;
		if (b != null) {
			smId = b.getInt("sid");
			mmId = b.getInt("mid");
		}
		// Saved state is read after the intent, so after re-creation the last selected menu
		// indices win over the ones the screen was opened with.
		if(savedInstanceState!=null){
			smId = savedInstanceState.getInt("smId");
			mmId =savedInstanceState.getInt("mmId");
		}
		setContentView(R.layout.stockpond_layout);
		stockpond_Layout = (FrameLayout)findViewById(R.id.stockpond_frame);
		menu_Layout = (FrameLayout)findViewById(R.id.stockpond_menu);
		mTableLayout = (TableLayout)findViewById(R.id.stockpond_tableLayout);
		BottomButton bt = (BottomButton)findViewById(R.id.stockpond_button);
		TaskBar bar = (TaskBar)findViewById(R.id.stockpond_btnbar);
		bar.setLeftId(14);
		bar.setRightId(5);	
		// With no pool list there is no sub-list id to give MenuCtrl, so son_id stays 0.
		if (Globe.a_stockPond_f == null
				|| Globe.a_stockPond_f.length == 0) {
			reSendStockPondList = true;
		} else {
			reSendStockPondList = false;
			String mainName = Globe.a_stockPond_f[mmId].name;
			son_id = Globe.a_stockPond_f[mmId].son_id;
		}
		menuCtrl = new MenuCtrl(this, 10, son_id);
		menuCtrl.setMainIndex(mmId);
		menuCtrl.setMainFocus(true);
		menuCtrl.setSubIndex(smId);
		menuCtrl.setSubFocus(true);
		menu_Layout.addView(menuCtrl);
		// Issues the first request; the menu indices must be set above before this.
		goToTable(mmId,smId);
	}
	
	/**
	 * Switches to the pool at main index mmId, sub index smId. Offsets reset to 0 so a new
	 * selection starts on its first page. The title shows the main pool name (empty when the list
	 * is missing), and the first request is sent with auto refresh.
	 */
	public void goToTable(int mmId, int smId) {
		this.mmId = mmId;
		this.smId = smId;
		String mainName = "";
		if (!reSendStockPondList) {
			tableId = Globe.a_stockPond_f[mmId].sonElement[smId].id;
			tableType = Globe.a_stockPond_f[mmId].sonElement[smId].type;
			new_beginID = 0;
			old_beginID = 0;
			tableName = Globe.a_stockPond_f[mmId].sonElement[smId].name;
			mainName = Globe.a_stockPond_f[mmId].name;
			int mainId =Globe.a_stockPond_f[mmId].id;
		}
		goToFrame();
		super.setTitle(mainName);
		send(tableType, true);
	}
	
	/**
	 * Type 1 uses the table. The pool control is removed and nulled so that the key, touch and
	 * fling handlers, which all test stockPondCtrl, skip it. The table is sized to Globe.recTable
	 * from RectangleInit. Any other type builds a fresh StockPondCtrl on each call, dropping the
	 * previous selection.
	 */
	public void goToFrame() {
		if (tableType == 1) {
			stockpond_Layout.removeAllViews();
			stockpond_Layout.setVisibility(View.GONE);
			mTableLayout.setVisibility(View.VISIBLE);
			stockPondCtrl= null;
			mTableLayout.setHeaders(headers);
			mTableLayout.setCanClick(null);
			mTableLayout.setHeadColum(0);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					Globe.recTable.getWidth(), Globe.recTable.getHeight());
			params.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
			mTableLayout.setLayoutParams(params);
			number = Globe.Table_Number_;
		} else {
			number = 3;
			stockpond_Layout.setVisibility(View.VISIBLE);
			mTableLayout.setVisibility(View.GONE);
			stockpond_Layout.removeAllViews();
			stockPondCtrl= new StockPondCtrl(this);
			stockpond_Layout.addView(stockPondCtrl);
		}
	}
	
	/**
	 * Both branches write tableId, the start offset and the count as shorts. The table branch
	 * first drops the current auto request and passes autoRefresh through without registering a
	 * new one; setTable does that after a full reload. The other branch also writes bytes 1 and 8
	 * and always registers itself as the auto request.
	 */
	public void send(int tableType, boolean autoRefresh) {
		StructRequest[] structRequest = new StructRequest[1];
		if (tableType == 1) {
			delAutoRequest(autoRequest);
			structRequest[0] = new StructRequest(2950);
			structRequest[0].writeShort(tableId);
			structRequest[0].writeShort(new_beginID);
			structRequest[0].writeShort(number);
			Request request = new Request(structRequest, screenId);
			sendRequest(request, autoRefresh);
		} else {
			structRequest[0] = new StructRequest(2951);
			structRequest[0].writeShort(tableId);
			structRequest[0].writeShort(new_beginID);
			structRequest[0].writeShort(number);
			structRequest[0].writeByte(1);
			structRequest[0].writeByte(8);
			Request request = new Request(structRequest, screenId);
			sendRequest(request, true);
			setAutoRequest(request);
			autoRequest = request;
			
		}
	}
	
	@Override
	public void sendTable(int tableType) {
		if (tableType == 2) {
			// 刷新前一页
			if (new_beginID != 0) {
				delAutoRequest(autoRequest);
				number = 10;
				new_beginID = mTableLayout.getBeginId() - number > 0 ? mTableLayout.getBeginId() - number : 0;
				send(1, false);
			}

		} else if (tableType == 3) {
			// 刷新下一页
			if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
				delAutoRequest(autoRequest);
				new_beginID = mTableLayout.getEndId() + 1;
				number = 10;
				send(1, false);
			}

		}
	}

	@Override
	public boolean clickSpecItem() {
		boolean isThatClick = false;
		if (stockPondCtrl != null) {
			// 刷新前一页
			if (stockPondCtrl.state == 2) {
				if (curPage != 1) {
					new_beginID = new_beginID - number;
					new_beginID = new_beginID >= 0 ? new_beginID : 0;
					isThatClick = true;
					goToFrame();
					send(tableType,true);
				} 
			} else if (stockPondCtrl.state == 3) {
				// 刷新下一页
				new_beginID = new_beginID + number;
				isThatClick = true;
				goToFrame();
				send(tableType,true);
			}
		}
		return isThatClick;
	}

	@Override
	public void update() {
		if (menuCtrl != null) {
			menuCtrl.postInvalidate();
		}
		if (stockPondCtrl != null) {
			stockPondCtrl.postInvalidate();
		}
	}
	
	@Override
	public void httpCompleted(Response response) {
		try {
			byte[] tmpbyte = response.getData(2954);
			if (tmpbyte != null) {
				StructResponse s = new StructResponse(tmpbyte);
				// Warn text: a skipped short, then a markup string rendered by Browser. The body
				// and title go to WarnActivity with type 101.
				s.readShort();
				String sbr = s.readString();
				Browser m_tempBrowser = new Browser(this);
				m_tempBrowser.executeData_3(sbr.getBytes());
				body = m_tempBrowser.getWapRenderSB();
				title = m_tempBrowser.getWapRenderUITitle();
				Bundle b = new Bundle();
				b.putInt("type", 101);
				b.putString("body", body);
				b.putString("title", title);
				Intent intent = new Intent();
				intent.putExtras(b);
				intent.setClass(this, WarnActivity.class);
				WarnActivity.setInstance(this);
				startActivity(intent);
			} else {
				byte[] tableData = response.getData(2950);
				if (tableData != null) {
					StructResponse tableReader = new StructResponse(tableData);
					mTableLayout.setMoreInfo(false);
					// Table header: a skipped short, the total row count, the reply date, then the
					// row count of this page.
					tableReader.readShort();
					totalNumber = tableReader.readShort();
					int date = tableReader.readInt();
					int len = tableReader.readShort();
					String outStr[][] = new String[len][headers.length];
					codes = new String[len];
					int outColor[][] = new int[len][headers.length];
					int ii = len - 1;
					// More rows exist when this page ends before the total: offset 50 with 10 rows
					// and total 75 gives 60 < 75.
					if (len + new_beginID < totalNumber) {
						mTableLayout.setMoreInfo(true);
					}
					mTableLayout.setAllLength(totalNumber);
					// i counts down from len-1, so Math.abs(i - ii) runs 0..len-1 and rows keep
					// the order they arrive in.
					for (int i = ii; i >= 0; i--) {
						codes[Math.abs(i - ii) + 0] = tableReader.readString();
						outStr[Math.abs(i - ii) + 0][0] = tableReader.readString();
						outColor[Math.abs(i - ii) + 0][0] = 0xffff9c00;
						int market = tableReader.readByte();
						int nDot = tableReader.readByte();
						tableReader.readShort();
						int nYesShouPanJia = tableReader.readInt();
						tableReader.readInt();
						tableReader.readInt();
						tableReader.readInt();
						int nClosePrice = tableReader.readInt();
						int ChengJiaoJia = tableReader.readInt();// 成交价
						int ChengJiaoShiJian = tableReader.readInt();
						int ZongChengJiaoLiang = tableReader.readInt();
						// 只有市场7、8使用单独下发的参考价
						if (market != 7 && market != 8) {
							nClosePrice = nYesShouPanJia;
						}
						String time = Drawer.formatTime3(date);
						String chengjiaotime = Functions
								.getDay_OnlyMD(ChengJiaoShiJian);
						// A trade on the reply's own date is shown as hour:minute instead of
						// month-day.
						if (time.equals(chengjiaotime)) {
							chengjiaotime = Functions
									.getDay_OnlyHM(ChengJiaoShiJian);
						}
						// Once a trade price exists it replaces yesterday's close for the column 4
						// rate against volume; column 5 always compares the trade price with the
						// reference price.
						if (ChengJiaoJia != 0) {
							nYesShouPanJia = ChengJiaoJia;
						}
						outStr[Math.abs(i - ii) + 0][1] = chengjiaotime;
						outColor[Math.abs(i - ii) + 0][1] = -1;
						outStr[Math.abs(i - ii) + 0][2] = Drawer.formatPrice(
								ZongChengJiaoLiang, nDot);
						outColor[Math.abs(i - ii) + 0][2] = -1;
						outStr[Math.abs(i - ii) + 0][3] = Drawer.formatPrice(
								ChengJiaoJia, nDot);
						outColor[Math.abs(i - ii) + 0][3] = Drawer.getColor(ChengJiaoJia,
								nClosePrice);
						outStr[Math.abs(i - ii) + 0][4] = Drawer.formatRate(nYesShouPanJia,
								ZongChengJiaoLiang);
						outColor[Math.abs(i - ii) + 0][4] = Drawer.getColor(
								nYesShouPanJia, ZongChengJiaoLiang);
						outStr[Math.abs(i - ii) + 0][5] = Drawer.formatRate(ChengJiaoJia,
								nClosePrice);
						outColor[Math.abs(i - ii) + 0][5] = outColor[Math.abs(i - ii) + 0][3];
						outStr[Math.abs(i - ii) + 0][6] = codes[Math.abs(i - ii) + 0];
						outColor[Math.abs(i - ii) + 0][6] = -256;
					}
					mTableLayout.setSendId(new_beginID);
					int type = 0;
					// Type 0 refreshes in place when the offset is unchanged and the table already
					// has rows; type 1 loads a new page.
					if (new_beginID == old_beginID && mTableLayout.getDataLen() > 0) {
						type = 0;
					} else {
						type = 1;
					}
					mTableLayout.setData(type, outStr, outColor);
					mTableLayout.forceSend(false);
					// Moving forward scrolls up one item only once the table holds 50 rows or
					// more; moving back always scrolls down one.
					if (new_beginID != old_beginID) {
						// 移动
						if (new_beginID > old_beginID) {
							if (mTableLayout.getDataLen() >= 50) {
								 mTableLayout.moveUpOneItem();
							}
						} else {
							mTableLayout.moveDownOneItem();
						}
					}
					// Recorded so the next reply at the same offset counts as a refresh; after a
					// new page, setTable re-registers the auto request over the whole range shown.
					old_beginID = new_beginID;
					if (type == 1) {
						setTable();
					}

				}
				byte[] pondData = response.getData(2951);
				if (pondData != null) {
					StructResponse pondReader = new StructResponse(pondData);
					stockPondCtrl.setMoreInfo(false);
					// Pool header order differs from the table one: total, row count, date, then a
					// skipped byte.
					pondReader.readShort();
					totalNumber = pondReader.readShort();
					int len = pondReader.readShort();
					int date = pondReader.readInt();
					pondReader.readByte();
					codes = new String[len];
					String outStr[][] = new String[len][7];
					int outColor[][] = new int[len][7];
					int ii = len - 1;
					if (new_beginID + len < totalNumber) {
						stockPondCtrl.setMoreInfo(true);
					}
					int klineLen = 0, minuteLen = 0;
					int dataLen[] = new int[len];
					int k_minuteData[][][] = new int[len][][];
					int type[] = new int[len];
					int closePrice[] = new int[len];
					int inStockPond[][] = new int[len][];
					String inStockPondName[][] = new String[len][];
					int nDot = 0;
					int shoucangNum = 0;
					for (int i = ii; i >= 0; i--) {
						// The code fills both codes and column 1, and the name fills column 0.
						// setMarket runs per row, so stockMarket matches the row being decoded
						// when its minute array is sized below.
						outStr[Math.abs(i - ii) + 0][1] = codes[Math.abs(i - ii) + 0] = pondReader.readString();
						outStr[Math.abs(i - ii) + 0][0] = pondReader.readString();
						setMarket(codes[Math.abs(i - ii) + 0]);
						int market = pondReader.readByte();
						nDot = pondReader.readByte();
						pondReader.readShort();
						int nYesShouPanJia = pondReader.readInt();
						pondReader.readInt();
						pondReader.readInt();
						pondReader.readInt();
						int nClosePrice = pondReader.readInt();
						int ChengJiaoJia = pondReader.readInt();// 成交价
						int ZongChengJiaoLiang = pondReader.readInt();
						if (market != 7 && market != 8) {
							nClosePrice = nYesShouPanJia;
						}
						closePrice[Math.abs(i - ii) + 0] = nClosePrice;
						shoucangNum = pondReader.readShort();
						inStockPondName[Math.abs(i - ii) + 0] = new String[shoucangNum];
						inStockPond[Math.abs(i - ii) + 0] = new int[shoucangNum];
						int id104 = 0;
						int id104tmp = 0;
						// 默认取第一条入池记录，优选池中取1号筹的记录
						for (int j = 0; j < shoucangNum; j++) {
							int id = pondReader.readShort();
							int tiemTmp = pondReader.readInt();
							int tmpPrice = pondReader.readInt();
							if(j == 0){
								id104tmp = tiemTmp;
								id104 = tmpPrice;
							}
							if(this.tableId == STOCKPOND_YXB && id == STOCKPOND_1HC){
								id104tmp = tiemTmp;
							    id104 = tmpPrice;
							}
							inStockPondName[Math.abs(i - ii) + 0][j] = getStockPondName(id);
							inStockPond[Math.abs(i - ii) + 0][j] = tiemTmp;
						}
						// Chart block: a tag byte, a size short, then the payload. Tag -127 means
						// the payload is expanded with the reference price. The expanded buffer
						// starts with its own tag and size, which are read again. Only the low 7
						// bits of the tag are kept as atMin.
						int bitStreamTag = pondReader.readByte();
						int atMin = bitStreamTag >> 7;
						int dataSize = pondReader.readShort();
						byte[] readBuf = pondReader.readBuffer(dataSize);
						if (bitStreamTag == -127) {
							readBuf = CSimpleBitStream.ExpandPoolMin(readBuf,
									bitStreamTag, dataSize, nClosePrice);
						}
						StructResponse chartReader = new StructResponse(readBuf);
						if (bitStreamTag == -127) {
							bitStreamTag = chartReader.readByte();
							atMin = bitStreamTag >> 7;
							atMin = (bitStreamTag & 0x7F);
							dataSize = chartReader.readShort();
						} else {
							atMin = bitStreamTag & 0x7F;
						}
						outStr[Math.abs(i - ii) + 0][2] = Drawer.formatPrice(ChengJiaoJia,nDot);
						outColor[Math.abs(i - ii) + 0][2] = Drawer.getColor(ChengJiaoJia,nClosePrice);
						String time = Drawer.formatTime3(date);
						String chengjiaotime = Functions.getDay_OnlyMD(id104tmp);
						// When the entry happened on the reply's date, the time shows as
						// hour:minute and columns 0, 1, 3 and 4 use color -256; otherwise they use
						// -1.
						if (time.equals(chengjiaotime)) {
							chengjiaotime = Functions
									.getDay_OnlyHM(id104tmp);
							 outColor[Math.abs(i - ii) + 0][0] = -256;
							 outColor[Math.abs(i - ii) + 0][1] = -256;
							outStr[Math.abs(i - ii) + 0][3] = chengjiaotime;
							outColor[Math.abs(i - ii) + 0][3] = -256;
							outStr[Math.abs(i - ii) + 0][4] = Drawer.formatPrice(id104,
									nDot);
							outColor[Math.abs(i - ii) + 0][4] = -256;
						} else {
							outColor[Math.abs(i - ii) + 0][0] = -1;
							outColor[Math.abs(i - ii) + 0][1] = -1;
							outStr[Math.abs(i - ii) + 0][3] = chengjiaotime;
							 outColor[Math.abs(i - ii) + 0][3] = -1;
							outStr[Math.abs(i - ii) + 0][4] = Drawer.formatPrice(id104,
									nDot);
							outColor[Math.abs(i - ii) + 0][4] = -1;
						}
						if (ChengJiaoJia != 0) {
							nYesShouPanJia = ChengJiaoJia;
						}
						// Column 6 is the rate against the entry price: of the volume field in the
						// STOCKPOND_YXB table, and otherwise of the latest price (or yesterday's
						// close when there is no trade).
						if(tableId == STOCKPOND_YXB){
							outStr[Math.abs(i - ii) + 0][6] = Drawer.formatRate(ZongChengJiaoLiang,id104);
							outColor[Math.abs(i - ii) + 0][6] = Drawer.getColor(ZongChengJiaoLiang,id104);
						}else{
							outStr[Math.abs(i - ii) + 0][6] = Drawer.formatRate(nYesShouPanJia,id104);
							outColor[Math.abs(i - ii) + 0][6] = Drawer.getColor(nYesShouPanJia,id104);
						}
						outStr[Math.abs(i - ii) + 0][5] = Drawer.formatRate(ChengJiaoJia,nClosePrice);
						outColor[Math.abs(i - ii) + 0][5] = outColor[Math.abs(i - ii) + 0][2];
						int itemNum;
						// atMin 1 reads 8-byte points into an array of 271 rows for market 8, 201
						// for 9 and 241 otherwise; dataSize 160 gives 20 points. Any other value
						// reads 20-byte bars capped at 8: dataSize 200 gives 10, capped to 8.
						if (atMin == 1) {
							itemNum = dataSize / 8;
							int sort = 0;
							if (this.stockMarket == 8) {
								sort = 271;
							} else if (this.stockMarket == 9) {
								sort = 201;
							} else {
								sort = 241;
							}
							k_minuteData[Math.abs(i - ii) + 0] = new int[sort][2];
							for (int j = 0; j < itemNum; j++) {
								k_minuteData[Math.abs(i - ii) + 0][j][0] = chartReader.readInt();
								k_minuteData[Math.abs(i - ii) + 0][j][1] = chartReader.readInt();
							}
							minuteLen++;
						} else {
							itemNum = dataSize / 20;
							itemNum = itemNum > 8 ? 8 : itemNum;
							k_minuteData[Math.abs(i - ii) + 0] = new int[itemNum][5];
							for (int j = 0; j < itemNum; j++) {
								k_minuteData[Math.abs(i - ii) + 0][j][0] = chartReader.readInt();
								k_minuteData[Math.abs(i - ii) + 0][j][1] = chartReader.readInt();
								k_minuteData[Math.abs(i - ii) + 0][j][2] = chartReader.readInt();
								k_minuteData[Math.abs(i - ii) + 0][j][3] = chartReader.readInt();
								k_minuteData[Math.abs(i - ii) + 0][j][4] = chartReader.readInt();
							}
							klineLen++;
						}
						type[Math.abs(i - ii) + 0] = atMin;
						dataLen[Math.abs(i - ii) + 0] = itemNum;
					}
					// The index is reset before new data so the old selection is not carried into
					// the new page. setData_MK gets the nDot of the last decoded row for every
					// row.
					stockPondCtrl.resetIndex();
					stockPondCtrl.setData_Word(outStr, outColor);
					stockPondCtrl.setKlineLen(klineLen);
					stockPondCtrl.setMinuteLen(minuteLen);
					stockPondCtrl.setType(type);
					stockPondCtrl.setDataLen(dataLen);
					stockPondCtrl.setClosePrice(closePrice);
					stockPondCtrl.setInStockPond(inStockPondName,
							inStockPond);
					for (int i = 0; i < k_minuteData.length; i++) {
						stockPondCtrl.setData_MK(i, k_minuteData[i], nDot);
					}
					// Pages round up: total 10 with number 3 gives 4. Offset 6 gives 6/3+1 = 3, so
					// the title reads "3/4".
					totalPage = totalNumber%number == 0 ? totalNumber/number : totalNumber/number+1;
					curPage = new_beginID%number == 0 ? new_beginID/number+1 : (new_beginID+1)/number+1;
					super.setTitle(curPage + "/" + totalPage);
				}
				// Outside 9:00–15:30 by the global clock, the auto request is dropped, so
				// refreshing stops until another send registers one.
				if(Globe.hour < 9 || Globe.hour > 15 ||
						(Globe.hour == 15 && Globe.minute >= 30)){
					delAutoRequest(autoRequest);
				}
			}
		} catch (Exception e) {
			// Clearing codes stops goToMinute from opening a stock from a half-decoded page.
			codes = null;
			e.printStackTrace();
		}
	}
	
	@Override
	public void httpException(Exception exception) {

	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
		super.createMenu(R.menu.stockpond_menu, menu);
		if (Globe.phoneNumber == null || Globe.phoneNumber.length() == 0
				|| Globe.userId.length() == 0) {
			mMenu.setGroupVisible(R.id.stockpond_group, true);
		}
	}

	@Override
	public void onOptionMenuSelect(int id) {

		switch (id) {
		// Opens MainScreen with type 2 only when a phone number and user id exist; menu_stockpond4
		// does the same with no check.
		case R.id.menu_stockpond1:
			if (Globe.phoneNumber != null && Globe.phoneNumber.length() != 0
					&& Globe.userId.length() != 0) {
				Bundle mybundle2 = new Bundle();
				mybundle2.putInt("type", 2);
				changeTo(MainScreen.class, mybundle2);
			}
			break;
		case R.id.menu_stockpond4:
			Bundle mybundle = new Bundle();
			mybundle.putInt("type", 2);
			changeTo(MainScreen.class, mybundle);
			break;
		case R.id.menu_stockpond3:
			// The reply opens WarnActivity through the 2954 branch of httpCompleted.
			sendWarnText();
			break;
		default:
			break;
		}
	}
	
	public int getMMId() {
		return mmId;
	}

	public int getSMId() {
		return smId;
	}
	
	/**
	 * Registers an auto request over the table's full current range (begin id and row count), so
	 * periodic refreshes reload every row shown, not just the last page.
	 */
	public void setTable() {
		StructRequest[] structRequests = new StructRequest[1];
		structRequests[0] = new StructRequest(2950);
		structRequests[0].writeShort(tableId);
		structRequests[0].writeShort(mTableLayout.getBeginId());
		structRequests[0].writeShort(mTableLayout.getDataLen());
		Request request = new Request(structRequests, this.screenId);
		setAutoRequest(request);
		autoRequest = request;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		this.keyCode = keyCode;
		switch (this.keyCode) {

		case KeyEvent.KEYCODE_SEARCH:
			changeTo(SearchStockScreen.class);
			break;
		// When this is the only screen in the global container, MainScreen is opened first, so
		// going back does not leave the app empty.
		case KeyEvent.KEYCODE_BACK:
			if (Globe.ViewContainer.size() <= 1) {
				changeTo(MainScreen.class);
			}
			Globe.ViewContainer.removeElement(this);
			finish();
			break;

		case KeyEvent.KEYCODE_DPAD_CENTER:
			goToMinute();
			break;
		default:
			// Other keys go only to the pool control; the table view gets none here.
			if (stockPondCtrl != null) {
				stockPondCtrl.onPressed(keyCode);
			}
			break;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		this.keyCode = 0;
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void goToMinute() {
		String code = "";
		String stock = "";
		int index = 0;
		if (mTableLayout.getVisibility() == View.VISIBLE) {
			Vector<String> tempCode =mTableLayout.getCode();
			if (tempCode == null) {
				return;
			}

			int tSelect =mTableLayout.getSelection();
			// 避免越界
			int endPos = tempCode.size();
			if (tSelect < 0 || tSelect >= endPos) {
				return;
			}
			code = tempCode.elementAt(tSelect);
			stock = ((String[]) mTableLayout.getData().elementAt(tSelect))[0];
			Globe.stockCodeArrayIndex = tSelect;
			Globe.stockCodeArray = new String[endPos];
			for (index = 0; index < tempCode.size(); index++) {
				Globe.stockCodeArray[index] = tempCode.elementAt(index);
			}
		} else if (stockPondCtrl != null) {
			if (codes == null) {
				return;
			}
			int currentIndex = stockPondCtrl.getSelectIndex();
			if (currentIndex >= codes.length) {
				return;
			}
			code = codes[currentIndex];
			stock = stockPondCtrl.getSelectItem()[0];
			Globe.stockCodeArrayIndex = currentIndex;
			Globe.stockCodeArray = new String[codes.length];
			System.arraycopy(codes, 0, Globe.stockCodeArray, 0, Globe.stockCodeArray.length);
		}
		Bundle mybundle = new Bundle();
		mybundle.putString("code", code);
		mybundle.putString("name", stock);
		changeTo(MinuteScreen.class, mybundle);
	}
	
	@Override
	public void clean() {

	}

	@Override
	public void destroy() {

	}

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
		Globe.Menu_Up[0] = BaseFuction.createBitmap(getResources(),
		R.drawable.zdph, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Up[2] = BaseFuction.createBitmap(getResources(),
		R.drawable.cy1h, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Up[3] = BaseFuction.createBitmap(getResources(),
		R.drawable.cy2h, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Up[4] = BaseFuction.createBitmap(getResources(),
		R.drawable.nlc, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Up[5] = BaseFuction.createBitmap(getResources(),
		R.drawable.gcc, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Up[1] = BaseFuction.createBitmap(getResources(),
		R.drawable.qqsc, Globe.scale_icon, Globe.scale_icon);
		
		Globe.Menu_Down[0] = BaseFuction.createBitmap(getResources(),
		R.drawable.zdph_down, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Down[2] = BaseFuction.createBitmap(getResources(),
		R.drawable.cy1h_down, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Down[3] = BaseFuction.createBitmap(getResources(),
		R.drawable.cy2h_down, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Down[4] = BaseFuction.createBitmap(getResources(),
		R.drawable.nlc_down, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Down[5] = BaseFuction.createBitmap(getResources(),
		R.drawable.gcc_down, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Down[1] = BaseFuction.createBitmap(getResources(),
		R.drawable.qqsc_down, Globe.scale_h, Globe.scale_h);	
	}

	@Override
	public void LongPressControl(MotionEvent e) {
		if (menuCtrl != null) {
			int x = (int) e.getX();
			int y = (int) e.getY() - Globe.beginY ;
			if (stockPondCtrl != null) {
				stockPondCtrl.onLongPress(x, y);
			}
			menuCtrl.onLongPress(x, y);
		}
	}

	@Override
	public void onFlingDown(float x, float y) {
		if (stockPondCtrl != null) {
			stockPondCtrl.CtrlFlingDown();
		}
	}

	@Override
	public void onFlingUp(float x, float y) {
		if(stockPondCtrl != null){
			stockPondCtrl.CtrlFlingUp();
		}

	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("smId", this.smId);
		outState.putInt("mmId", this.mmId);
	}

	/**
	 * Searches every sub-element of every main pool that has children and returns the first
	 * shortName whose id matches, or "" when none matches.
	 */
	public String getStockPondName(int id) {
		for(int i = 0;i <Globe.a_stockPond_f.length;i++){
			if(Globe.a_stockPond_f[i].son_len > 0){
				for(int k = 0;k<Globe.a_stockPond_f[i].sonElement.length; k++){
					if(id == Globe.a_stockPond_f[i].sonElement[k].id ){
						return Globe.a_stockPond_f[i].sonElement[k].shortName;
					}
				}
			}
		}
		return "";
	}
	
	/**
	 * Asks for the warn text: request 2954 with shorts 1 and 0; the request buffer is closed once
	 * sent.
	 */
	public void sendWarnText() {
		StructRequest structRequest = new StructRequest(2954);
		structRequest.writeShort(1);
		structRequest.writeShort(0);
		Request request = new Request(structRequest, this.screenId);
		sendRequest(request, true);
		structRequest.close();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int action = e.getAction();
		int pX = (int) e.getX();
		int pY = ((int) e.getY());
		int x = pX + 0;
		int y = pY - Globe.beginY;
		// The gesture detector sees every event first, so the long-press and fling callbacks fire
		// alongside the down/up forwarding below.
		mGestureDetector.onTouchEvent(e);
		switch (action) {
		case MotionEvent.ACTION_DOWN:

			if (stockPondCtrl != null) {
				stockPondCtrl.onPointerPressed(x, y);
			}
			 
			menuCtrl.onPointerPressed(x, y);

			break;
		case MotionEvent.ACTION_MOVE:

			break;
		case MotionEvent.ACTION_UP:

			if (stockPondCtrl != null) {
				stockPondCtrl.onPointerReleased(x, y);
			}
			 
			menuCtrl.onPointerReleased(x, y);
			break;
		}
		// Returning true consumes every touch, moves included, which are otherwise ignored.
		return true;
	}

	/**
	 * Maps the first two letters of the code to a market number; "SF600000" gives 8, so its minute
	 * array gets 271 rows. A null or one-letter code throws inside the try and leaves stockMarket
	 * at its previous value.
	 */
	public void setMarket(String code){
		try{
			String tmp = code.substring(0, 2);
		if (tmp.equals("SH")) {
			stockMarket = 0;
		} else if (tmp.equals("SZ")) {
			stockMarket = 1;
		} else if (tmp.equals("FE")) {
			stockMarket = 5;
		} else if (tmp.equals("SC") || tmp.equals("DC") || tmp.equals("ZC")) {
			stockMarket = 7;
		} else if (tmp.equals("SF")) {
			stockMarket = 8;
		} else if (tmp.equals("SG")) {
			stockMarket = 9;
		} else {
			stockMarket = 10;
		}
		}catch(Exception e){
			
		}
	}
	
	@Override
	public void RectangleInit() {
		if(Globe.sTaskHeight == 0){
			Globe.sTaskHeight = (int)(Globe.rec_btn2.getHeight() * Globe.scale_deny + 4.0F * Globe.scal);
		}
		Globe.rec_Table_StockPond = new Rectangle(0, Globe.MainMenu_Bg.getHeight()
					+ Globe.SubMenu_Bg.getHeight(), Globe.fullScreenWidth,
				Globe.fullScreenHeight - Globe.BottomButton_H - Globe.MainMenu_Bg.getHeight()
					- Globe.SubMenu_Bg.getHeight() - Globe.sTaskHeight);
		Globe.recTable = new Rectangle(0, Globe.MainMenu_Bg.getHeight()
				+ Globe.SubMenu_Bg.getHeight(), Globe.fullScreenWidth,
			Globe.fullScreenHeight - Globe.BottomButton_H - Globe.MainMenu_Bg.getHeight()
				- Globe.SubMenu_Bg.getHeight() - Globe.sTaskHeight);
	}
}
