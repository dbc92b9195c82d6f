/*
 * Shows the user's saved stock list either as a sortable quote table or as a pull-to-load news
 * list, switching between them by mode. Table modes send a 2955 struct request listing the saved
 * codes, with function number 107 and a mode-specific request type, and register it as the
 * repeating auto request. News mode sends a JSON page request under key 0x0bbd. httpCompleted
 * checks the response for list-management data, then news JSON, then quote data. Quote rows are
 * parsed into parallel arrays, bubble-sorted by the chosen column and direction, and pushed into
 * the TableLayout. init must run first because it wires the views, the popups and the first
 * request that every later callback relies on.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.adapter.NewsMenuAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.vo.news.BodyField;
import com.android.dazhihui.vo.news.FieldBase;
import com.android.dazhihui.vo.news.HeaderField;
import com.android.dazhihui.vo.news.JsonHeader;
import com.android.dazhihui.vo.news.JsonNewsItem;
import com.android.dazhihui.widget.AppendList;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.android.dazhihui.widget.TitleView;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the screen callbacks of WindowsManager, the AppendList loading callbacks below (loading,
 * cancelLoading, animationOver, overLoading, prepareAnimation, prepareLoading) drive the top and
 * bottom refresh indicators of the news list.
 */
public class StockMineListScreen extends WindowsManager implements
		AppendList.OnLoadingListener {

	/**
	 * Modes 101 to 104 show the table, each with its own request type. Mode 105 shows the news
	 * list instead. Mode 106 requests Globe.vecLaterStock through sendLaterStockList, and its
	 * value is also written there as the function number of that request.
	 */
	private static final int MODE_MINE_STOCK = 101;
	private static final int MODE_MINE_DDE = 102;
	private static final int MODE_MINE_ZJL = 103;
	private static final int MODE_MINE_JDTJ = 104;
	private static final int MODE_MINE_ZXZX = 105;
	private static final int MODE_MINE_ZXLL = 106;
	/**
	 * Starts as MODE_MINE_STOCK in init. seqTable and showNotify resend data only when the mode is
	 * MODE_MINE_STOCK or MODE_MINE_ZXLL.
	 */
	int mCurrentMode = MODE_MINE_STOCK;

	/**
	 * Number of news pages appended so far, so the next request asks for localPages + 1. It goes
	 * up only when a non-empty page arrives and is reset to 0 by refreshNewsList.
	 */
	private int localPages = 0; // 本地页数
	/**
	 * Set when a response header has no next marker. sendJsonRequest then refuses to request more
	 * until refreshNewsList clears it.
	 */
	private boolean isLastPage = false; // 是否最后一页
	/**
	 * Direction last passed to loading(). Response and error handlers use it to decide which end
	 * of the list to mark complete: 2100 is the top, anything else the bottom.
	 */
	private int loadingDirection;
	/**
	 * Accumulated news items; null means nothing is loaded yet. refreshNewsList sets it to null so
	 * the next page starts a fresh list instead of appending.
	 */
	ArrayList<JsonNewsItem> mineStockNewsList;
	/**
	 * 180000 ms. For example, a top refresh two minutes after the last non-empty page, with items
	 * on screen, is refused with a toast.
	 */
	private final long REFRESH_DURATION = 3 * 60 * 1000; // 刷新时间间隔
	/**
	 * Time of the last non-empty news page. It stays 0 until one arrives, so the first refresh is
	 * never throttled.
	 */
	private long listLastRefreshTimes = 0l;

	private View showPopView;
	private View showPopView2;
	PopupWindow mPopupWindow;
	private PopupWindow mPopupWindow2;
	private NewsListItemClickListener mListItemClickListener;
	private NewsMenuAdapter mPopAdapter;
	/**
	 * Top of the visible window frame, taken in onWindowFocusChanged. Both popups are placed below
	 * the title by this amount, which is 0 until the first focus change.
	 */
	private int statusBarHeight;

	/**
	 * When true, showNotify discards the current rows and fetches again. When false it only
	 * re-registers the existing auto request.
	 */
	private boolean refreshStock;

	TitleView upbar;
	private BottomButton button;
	TaskBar mTaskBar;

	/**
	 * adapter feeds the options-menu grid opened by openPopupwin; infoAdapter holds the news items
	 * shown in list.
	 */
	private GridViewAdapter adapter = null;
	private StockMineNewsAdapter infoAdapter = null;

	private TableLayout mTableLayout = null;
	private AppendList list = null;

	/**
	 * codes and names are index-aligned with the rows of data, table_data and colors, and the sort
	 * swaps them together. goToMinute and popWinItemSelected read them, and both treat null as no
	 * data loaded.
	 */
	private String[] codes = null;// 个股的代码名称
	private String[] names = null;

	/**
	 * One row per stock and one column per header. table_data holds the numeric sort keys, data
	 * the displayed text, and colors the colour of each cell.
	 */
	private long[][] table_data = null;
	private String data[][] = null;
	private int colors[][] = null;

	/**
	 * Column passed to setHeadColum. setTableColum remaps it from a hot-key id to a position when
	 * that column is among the checked ones.
	 */
	private int headIndex = 0;
	/**
	 * Row offset at which the current quote response is written: 0 for pipe 1001 responses and 50
	 * for pipe 1002. old_beginID records the offset last applied to the table.
	 */
	private int new_beginID = 0;
	private int old_beginID = 0;
	/**
	 * Sort direction. With 0 a row moves down when its key is smaller than the next one, so the
	 * largest keys come first. With 1 the order is reversed.
	 */
	private byte turn;

	String headers[] = null;
	boolean canClick[];
	String popupWin_Mine_Names[] = null;
	String popupWin_Mine_Names2[] = null;
	/**
	 * Nine icons paired by position with minestock_popwin_array for the options grid.
	 * popWinItemSelected acts only on indexes 0 to 7.
	 */
	Integer popupWin_Mine_Ids[] = { R.drawable.menu_editselfsel,
			R.drawable.menu_history, R.drawable.menu_jcxt,
			R.drawable.menu_zdf5min, R.drawable.menu_futures,
			R.drawable.menu_jj, R.drawable.menu_foreigncharge,
			R.drawable.menu_hkstock, R.drawable.menu_bound };

	/**
	 * These request types are written as the second short of a quote request, and the response
	 * echoes the type back as rtCode, which picks the parsing branch. REQ_TYPE_LATERSTOCK and
	 * REQ_TYPE_MINESTOCK share one value, so both are parsed by the same branch.
	 */
	private static final int REQ_TYPE_LATERSTOCK = 0x01f9;
	private static final int REQ_TYPE_MINESTOCK = 0x01f9;
	private static final int REQ_TYPE_MINEDDE = 0x0880;
	private static final int REQ_TYPE_MINEZJL = 0x1410;
	private static final int REQ_TYPE_MINE_JDTJ = 0x0400;

	/**
	 * Set by sendRequestByMode before each quote request. Changing it without resetting the table
	 * leaves the headers sized for a different branch.
	 */
	private int requestType = REQ_TYPE_MINESTOCK;

	int keyCode;
	/**
	 * Column used as the sort key. It starts at 0, the name column, whose key is always 0, so no
	 * rows move until seqTable picks another column.
	 */
	private int seqID;
	/**
	 * Selects how a 0x0b60 list-management response is handled in httpCompleted. Its default is 0.
	 */
	private int updateMineStockType;

	/**
	 * Column ids the table may show. Index 0 is always column 0, followed by the checked hot-key
	 * ids. ShownColumCount is how many entries are in use.
	 */
	byte[] canShownId = null;
	int ShownColumCount = 0;

	private int start = 0;
	private int sendLen = 10;

	/**
	 * Code list written into every 2955 quote request. It is reloaded from Globe.vecFreeStock and
	 * rebuilt in displayed order after each table update.
	 */
	private Vector<String> mStockList = new Vector<String>();

	/**
	 * Highlighted entry passed to mPopAdapter each time openPop2 runs.
	 */
	int mSelectedPos = -1;

	/**
	 * Sized from dimension resources and anchored at the top centre, just below the title bar and
	 * status bar. Only doActionWidth(3) calls it.
	 */
	private void openPop() {
		mPopupWindow.setWidth((int) getResources().getDimension(R.dimen.dip180));
		mPopupWindow.setHeight((int) getResources().getDimension(R.dimen.dip110));
		mPopupWindow.setFocusable(true);
		mPopupWindow.showAtLocation(getFatherLayout(), Gravity.TOP
				| Gravity.CENTER, 0, Globe.Title_H + statusBarHeight);
		mPopupWindow.update();
	}

	/**
	 * Needs initPopWindow2 to have built mPopAdapter. The height allows one row of dip85 per three
	 * entries, rounded up: 7 entries give 7 / 3 = 2 with remainder 1, so 3 rows.
	 */
	private void openPop2() {
		if (mPopAdapter != null) {
			mPopAdapter.setSelected(mSelectedPos);
			mPopupWindow2.setWidth((int) getResources().getDimension(R.dimen.dip310));
			int yuShu = popupWin_Mine_Names2.length % 3;
			int popheight = popupWin_Mine_Names2.length / 3;
			if (yuShu != 0)
				popheight++;
			mPopupWindow2.setHeight(popheight*(int)getResources().getDimension(R.dimen.dip85));
			mPopupWindow2.setFocusable(true);
			mPopupWindow2.showAtLocation(getFatherLayout(), Gravity.TOP
					| Gravity.CENTER, 0, Globe.Title_H + statusBarHeight);
			mPopupWindow2.update();
		}
	}

	/**
	 * Top-refresh entry point. If a non-empty list was loaded less than REFRESH_DURATION ago, it
	 * only completes the top indicator and toasts. Otherwise it drops the loaded items and paging
	 * state and requests page 1.
	 */
	final void refreshNewsList() {
		if (System.currentTimeMillis() - listLastRefreshTimes < REFRESH_DURATION && mineStockNewsList != null && mineStockNewsList.size() > 0) {
			list.completed(2100, 3001, false);
			Toast.makeText(this, this.getResources().getString(R.string.nodata_update), 1000).show();;
			return;
		}
		mineStockNewsList=null;
		localPages = 0;
		isLastPage = false;
		sendJsonRequest();
	}

	/**
	 * Ignores a null URL or one shorter than five characters. Any other URL is sent with this
	 * screen's id and a progress indicator.
	 */
	private void requestByUrl(String url, int reqType) {
		if (url == null || url.length() < 5)
			return;
		Request request_click = new Request(url, reqType, screenId);
		sendRequest(request_click, true);
	}

	/**
	 * Sets up the table columns for a mode. canClick has one entry per column, and its first entry
	 * is false so the name column cannot be sorted. Stock mode also limits the visible columns
	 * through setTableColum, while the other modes show all columns. This must run before the
	 * quote response is parsed because headers.length sets the width of every row array.
	 */
	private void resetTabLayout(int mode) {
		mTableLayout.resetScroll();
		mTableLayout.resetPosition();
		mTableLayout.init();
		if (mode == MODE_MINE_STOCK) {
			canClick = new boolean[] { false, true, true, true, true, true,
					true, true, true, true, true, true, true, true, true, true };
			headers = this.getResources().getStringArray(
					R.array.cash_table_header);
			setTableColum();
			mTableLayout.setItemNum(5);

		} else if (mode == MODE_MINE_DDE) {
			headers = this.getResources().getStringArray(
					R.array.level2_table_header);
			canClick = new boolean[] { false, true, true, true, true, true,
					true, true, true, true, false };
			mTableLayout.setCanShowItem(null, 0);
			mTableLayout.setItemNum(4);

		} else if (mode == MODE_MINE_ZJL) {
			headers = this.getResources().getStringArray(
					R.array.sv_table_header);
			canClick = new boolean[] { false, true, true, true, true, true,
					true, true };
			mTableLayout.setCanShowItem(null, 0);
			mTableLayout.setItemNum(5);

		} else if (mode == MODE_MINE_JDTJ) {
			headers = this.getResources().getStringArray(
					R.array.partstatic_table_header);
			canClick = new boolean[] { false, true, true, true, true, true,
					true };
			mTableLayout.setCanShowItem(null, 0);
			mTableLayout.setItemNum(4);

		}
		mTableLayout.resetRect();
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(canClick);
		mTableLayout.setHeadColum(0);
		mTableLayout.setScroll(true);
	}

	/**
	 * Requests the next news page for all saved codes. With no saved codes, or after the last
	 * page, it sends nothing but still completes the list so its indicator stops.
	 */
	private void sendJsonRequest() {
		if (isLastPage) {
			this.list.completed(2200, 3001,
					false);
			Toast.makeText(this,
					this.getResources().getString(R.string.isLastPage), 1000)
					.show();
			return;
		}

		// With HTML escaping disabled, characters such as '=' or '&' in the codes stay literal in
		// the JSON text instead of becoming unicode escapes.
		com.google.gson.Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
		if (Globe.vecFreeStock == null || Globe.vecFreeStock.size() == 0) {
			this.list.completed(loadingDirection == 2100 ? 2100 : 2200, 3001, false);
			return;
		}
		StringBuilder stringBuilder = new StringBuilder();
		int size = Globe.vecFreeStock.size();
		int i = 0;
		// Joins the codes with commas and no trailing separator, for example A, B and C become
		// "A,B,C".
		for (String stockCode : Globe.vecFreeStock) {
			stringBuilder.append(stockCode);
			if (i < (size - 1))
				stringBuilder.append(",");
			++i;
		}

		// The joined codes and the page after the last one loaded, as FreeStockFragment sends them.
		Map<String, FieldBase> map = new LinkedHashMap<String, FieldBase>();
		map.put("data", new BodyField(0, "", "", localPages + 1, stringBuilder.toString()));
		map.put("header", new HeaderField(100));

		ArrayList<Map<String, FieldBase>> param = new ArrayList<Map<String, FieldBase>>(1);
		param.add(map);
		String str = gson.toJson(param, new StockMineListMapTypeToken(this).getType());
		StructRequest request = new StructRequest(0x0bbd);
		// A single byte goes ahead of the JSON bytes. The response handler likewise reads one
		// leading byte before decoding the rest as JSON text.
		request.writeByte(2);
		request.writeByteArray(str.getBytes());
		sendRequest(new Request(request), true);
	}

	/**
	 * Drops the current repeating request, then builds and sends one for Globe.vecLaterStock and
	 * registers it as the new auto request, so it repeats in place of the previous one.
	 */
	private void sendLaterStockList(boolean showProgress) {
		delAutoRequest(autoRequest);
		mTableLayout.setTurn(turn);
		StructRequest[] request = { new StructRequest(2955) };

		request[0].writeShort(MODE_MINE_ZXLL);// 功能号
		request[0].writeShort(requestType);// 界面号（这个地方代表现价涨跌那个请求类型）
		request[0].writeVector(Globe.vecLaterStock);// 请求内容

		Request request_auto = new Request(request, screenId);
		sendRequest(request_auto, showProgress);
		this.setAutoRequest(request_auto);
		this.autoRequest = request_auto;
	}

	/**
	 * News mode hides the table and requests news. Every other mode hides the list, rewinds the
	 * row offset, rebuilds the columns and sends the quote request that matches the mode.
	 */
	final void sendRequestByMode(int mode) {
		if (mode == MODE_MINE_ZXZX) {
			this.list.setVisibility(View.VISIBLE);
			this.mTableLayout.setVisibility(View.INVISIBLE);
			sendJsonRequest();
		} else {
			this.list.setVisibility(View.INVISIBLE);
			this.mTableLayout.setVisibility(View.VISIBLE);
			new_beginID = 0;
			if (mode != MODE_MINE_ZXZX)
				resetTabLayout(mode);
			if (mode == MODE_MINE_STOCK) {
				requestType = REQ_TYPE_MINESTOCK;
				sendFreeStockList(true);

			} else if (mode == MODE_MINE_DDE) {
				requestType = REQ_TYPE_MINEDDE;
				sendFreeStockList(true);

			} else if (mode == MODE_MINE_ZJL) {
				requestType = REQ_TYPE_MINEZJL;
				sendFreeStockList(true);

			} else if (mode == MODE_MINE_JDTJ) {
				requestType = REQ_TYPE_MINE_JDTJ;
				sendFreeStockList(true);

			} else if (mode == MODE_MINE_ZXLL) {
				requestType = REQ_TYPE_MINESTOCK;
				sendLaterStockList(true);

			}
		}
	}

	@Override
	public void BitmapInit() {

	}

	/**
	 * Task-bar height is computed once, while it is still 0. In portrait (orientation 0) the table
	 * area also leaves room for the bottom buttons and the task bar. In landscape it runs from the
	 * title down to the screen bottom.
	 */
	@Override
	public void RectangleInit() {
		if (Globe.sTaskHeight == 0) {
			Globe.sTaskHeight = (int) (Globe.rec_btn2.getHeight()
					* Globe.scale_deny + 4 * Globe.scal);
		}
		if (orientation == 0) {
			Globe.recTable = new Rectangle(0, Globe.Title_H,
					Globe.fullScreenWidth, Globe.fullScreenHeight
							- Globe.BottomButton_H - Globe.sTaskHeight
							- Globe.Title_H);
		} else {
			Globe.recTable = new Rectangle(0, Globe.Title_H,
					Globe.fullScreenWidth, Globe.fullScreenHeight
							- Globe.Title_H);
		}

	}

	/**
	 * Status 4000 shows the release text. The arrow images are swapped between the bottom view and
	 * the top view, so each points the right way for its end.
	 */
	@Override
	public void animationOver(View view, int status) {
		if (view.getId() == R.id.hj_List_animView) {
			TextView textView = (TextView) findViewById(R.id.hj_ListBot_tv);
			if (status == 4000) {
				((ImageView) view).setImageResource(R.drawable.arrow1);
				textView.setText(this.getResources().getString(
						R.string.release_loaddata));
			} else {
				((ImageView) view).setImageResource(R.drawable.arrow);
				textView.setText(this.getResources().getString(
						R.string.drag_up_refresh));
			}
		} else {
			TextView textView = (TextView) findViewById(R.id.hj_ListTop_tv);
			if (status == 4000) {
				((ImageView) view).setImageResource(R.drawable.arrow);
				textView.setText(this.getResources().getString(
						R.string.release_loaddata));
			} else {
				((ImageView) view).setImageResource(R.drawable.arrow1);
				textView.setText(this.getResources().getString(
						R.string.drag_down_refresh));
			}
		}

	}

	/**
	 * Loading was abandoned, so the prompt at that end goes back to its idle text: bottom for
	 * 2200, top otherwise.
	 */
	@Override
	public void cancelLoading(View view, View sub_view, int direction) {
		if (direction == 2200) {
			TextView textView = (TextView) findViewById(R.id.hj_ListBot_tv);
			textView.setText(this.getResources().getString(
					R.string.drag_up_refresh));
		} else {
			TextView textView = (TextView) findViewById(R.id.hj_ListTop_tv);
			textView.setText(this.getResources().getString(
					R.string.drag_down_refresh));
		}

	}

	@Override
	public void clean() {

	}

	/**
	 * Puts the head column back on the first column.
	 */
	public void cleanHeadColum() {

		headIndex = 0;
		mTableLayout.setHeadColum(headIndex);

	}



	@Override
	public void destroy() {

	}

	/**
	 * Only a width of 3 opens the sort popup. Other widths do nothing.
	 */
	@Override
	public void doActionWidth(int width) {
		if (width == 3) {
			openPop();
		}
	}

	/**
	 * Opens the minute screen for the selected row, doing nothing when no rows are loaded or the
	 * selection is out of range. All codes and the selected index are copied into
	 * Globe.stockCodeArray, so the next screen gets the whole list in displayed order. The name
	 * comes from the first cell of the selected table row.
	 */
	@Override
	public void goToMinute() {
		if (codes == null)
			return;
		int sel = mTableLayout.getSelection();
		int max = codes.length;
		if (sel < 0 || sel >= max)
			return;
		String code = codes[sel];
		String name = ((String[]) mTableLayout.getData().elementAt(sel))[0];

		Globe.stockCodeArrayIndex = sel;
		Globe.stockCodeArray = new String[max];

		for (int i = 0; i < codes.length; i++) {
			Globe.stockCodeArray[i] = codes[i];
		}
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		bundle.putString("name", name);
		changeTo(MinuteScreen.class, bundle);
	}

	/**
	 * The response is checked in a fixed order. List-management data returns early. News data is
	 * handled and then falls through to the quote check, which returns when no quote data is
	 * present.
	 */
	@Override
	public void httpCompleted(Response response) {
		try {
			/* 自选股管理的请求及响应 */
			byte[] buffer = response.getData(0x0b60);
			if (buffer != null) {
				StructResponse tr = new StructResponse(buffer);
				int errcode = tr.readByte();
				// 29 is the warning type used for every error code. Success gives 31, 30 or 28
				// depending on updateMineStockType. Sub-type 2 adds the returned codes and returns
				// without a warning or a reload.
				int type = 29;
				if (errcode == 0) {
					if (updateMineStockType == 0) {
						type = 31;
						String[] codes = tr.readStrings();
						Globe.vecFreeStock = new Vector<String>();
						for (int i = 0; i < codes.length; ++i) {
							Globe.vecFreeStock.add(codes[i]);
						}
						// The request list is replaced as well, so the reload below asks for the
						// new saved list.
						mStockList.clear();
						mStockList.addAll(Globe.vecFreeStock);
						Functions.saveFreeStock();
					} else if (updateMineStockType == 1) {
						type = 30;
					} else if (updateMineStockType == 2) {
						String[] codes = tr.readStrings();
						for (int i = 0; i < codes.length; i++) {
							Functions.addFreeStock(codes[i]);
						}
						Functions.saveFreeStock();
						return;
					} else if (updateMineStockType == 3) {
						type = 28;
					}
				} else if (errcode == 1) {
					type = 29;
				} else if (errcode == 2) {
					type = 29;
				} else if (errcode == 3) {
					type = 29;
				}
				Bundle bundle = new Bundle();
				bundle.putInt("type", type);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(this, WarnActivity.class);
				WarnActivity.setInstance(this);
				startActivity(intent);
				// After the warning, the table is cleared and refetched. The refetch is sent
				// without a progress indicator.
				mTableLayout.removeData();
				sendFreeStockList(false);
				return;
			}
			/* 资讯头条 */
			buffer = response.getData(0x0bbd);
			if (buffer != null) {
				/*** 请求返回的数据JSON解析 Start **/
				StructResponse strucResponse = new StructResponse(buffer);
				// Skips the single leading byte, then decodes the remaining buffer.length - 1
				// bytes as JSON text.
				int len = buffer.length - 1;
				strucResponse.readByte();
				String jsonString = new String(buffer, 1, len);
				System.out.println("json news: " + jsonString);
				try {
					JSONObject jsonData;
					// The response must be an array whose first object has "header" and "data".
					// The items sit under the key named by the header's type.
					jsonData = new JSONArray(jsonString).getJSONObject(0);

					com.google.gson.Gson gson = new com.google.gson.Gson();
					JsonHeader header = gson.fromJson(jsonData.getJSONObject(
							"header").toString(), JsonHeader.class);
					// An error flag of "1" only shows a toast. Parsing continues with whatever
					// data is present.
					if ("1".equals(header.getError())) {
						// 出错
						Toast.makeText(
								this,
								this.getResources().getString(
										R.string.data_Loading_error), 1000)
								.show();
					}
					System.out.println("JsonHeader:---\n" + header);
					JSONArray datas = jsonData.getJSONObject("data")
							.getJSONArray(header.getType());
					if (this.mineStockNewsList == null) {
						mineStockNewsList = new ArrayList<JsonNewsItem>();
					}

					ArrayList<JsonNewsItem> newsList = gson.fromJson(
							datas.toString(), new StockMineListNewsTypeToken(this).getType());

					// A non-empty page marks the last page when next is null or empty, then stamps
					// the refresh time, counts the page and appends the items. An empty page only
					// shows a toast and changes no paging state.
					if (newsList != null && newsList.size() > 0) {
						if (header.getNext() == null
								|| header.getNext().equals("")) {
							isLastPage = true;
						}
						listLastRefreshTimes = System.currentTimeMillis();
						localPages++;
						this.mineStockNewsList.addAll(newsList);
						this.infoAdapter.setItems(this.mineStockNewsList);
						System.out.println("JsonData:---\n"
								+ newsList.toString());
					} else {
						Toast.makeText(
								this,
								this.getResources().getString(
										R.string.data_Loading_none), 3000)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs even on a JSON error, so the loading indicator at the end that started
					// the request always stops.
					if (loadingDirection == 2100) {
						this.list.completed(2100,
								3001, false);
					} else {
						this.list.completed(2200,
								3001, false);
					}
				}
				/*** 请求返回的数据JSON解析 End **/
			}

			/* 自选股报价及免费股票列表 */
			buffer = response.getData(2955);
			// No quote data. Outside 9:00 to 15:29 by Globe.hour and Globe.minute the repeating
			// request is removed: 15:29 keeps it and 15:30 drops it.
			if (buffer == null) {
				if (Globe.hour < 9 || Globe.hour > 15 || (Globe.hour == 15 && Globe.minute >= 30)) {
					delAutoRequest(autoRequest);
				}
				return;
			}

			// Pipe 1001 comes from the first-page request and pipe 1002 from the paged request
			// that starts at row 50, so rows land at the matching offset.
			if (response.getPipeIndex() == 1001) {
				new_beginID = 0;
			} else if (response.getPipeIndex() == 1002) {
				new_beginID = 50;
			}

			StructResponse sr = new StructResponse(buffer);
			int sort = sr.readShort();
			int rtCode = sr.readShort();
			// sort is the function number echoed back. Only 107 and 106 are parsed.
			if (sort != 107 && sort != 106) {
				return;
			}

			// After one skipped short comes the number of rows in this response.
			sr.readShort();
			int iCounts = sr.readShort();
			// For 107 the count is clipped to the saved total. The arrays are created only for the
			// offset-0 page, so a second page fills the same arrays. Example: a total of 70 and a
			// second response of 50 rows clips to 20, which fills rows 50 to 69.
			if (sort == 107) {
				if (new_beginID + iCounts > Globe.MineStockSum)
					iCounts = Globe.MineStockSum - new_beginID;
				if (new_beginID == 0) {
					data = new String[Globe.MineStockSum][headers.length];
					table_data = new long[Globe.MineStockSum][headers.length];
					codes = new String[Globe.MineStockSum];
					names = new String[Globe.MineStockSum];
					colors = new int[Globe.MineStockSum][headers.length];
				}
			} else if (sort == 106) {
				// For 106 the arrays are sized to this response alone.
				data = new String[iCounts][headers.length];
				table_data = new long[iCounts][headers.length];
				codes = new String[iCounts];
				names = new String[iCounts];
				colors = new int[iCounts][headers.length];
			}
			// 现价涨跌请求
			if (rtCode == REQ_TYPE_MINESTOCK || rtCode == REQ_TYPE_MINESTOCK) {
				for (int i = new_beginID; i < new_beginID + iCounts; i++) {
					codes[Math.abs(i - 0)] = sr.readString();
					data[Math.abs(i - 0)][0] = sr.readString();
					colors[Math.abs(i - 0)][0] = -25600;
					names[Math.abs(i - 0)] = data[Math.abs(i - 0)][0];

					table_data[Math.abs(i - 0)][0] = 0;

					// Records each received code together with its name.
					Functions.addFreeStock(codes[Math.abs(i - 0)],
							data[Math.abs(i - 0)][0]);

					// Prices arrive as integers scaled by 10^decimal. The sort keys below are
					// built with that power as the divisor, for example 100 when decimal is 2.
					final int decimal = sr.readByte();
					sr.readByte();
					final int lastClosePrice = sr.readInt();
					sr.readInt();

					final int currentPrice = sr.readInt();
					final int highPrice = sr.readInt();
					final int lowPrice = sr.readInt();
					final int amount = sr.readInt();

					sr.readShort();
					final int volume = sr.readInt();
					final int wb = sr.readShort();
					final int ws = sr.readShort();
					final int nowWb = sr.readShortWithSign();
					final int speedUp = sr.readShortWithSign();
					final int nowLb = sr.readByte();
					final int inVolume = sr.readIntWithSign();// 内盘
					final int outVolume = sr.readIntWithSign();// 外盘
					data[Math.abs(i - 0)][1] = Drawer.formatPrice(currentPrice,
							decimal);
					colors[Math.abs(i - 0)][1] = Drawer.getColor(currentPrice,
							lastClosePrice);
					table_data[Math.abs(i - 0)][1] = Drawer
							.getRate(currentPrice,
									(int) Math.pow(10, decimal));

					data[Math.abs(i - 0)][2] = Drawer.formatRate4(currentPrice,
							lastClosePrice);
					colors[Math.abs(i - 0)][2] = colors[Math.abs(i - 0)][1];
					table_data[Math.abs(i - 0)][2] = Drawer.getRate(
							currentPrice, lastClosePrice);

					data[Math.abs(i - 0)][3] = Drawer.formatDelta2(
							currentPrice, lastClosePrice, decimal);
					colors[Math.abs(i - 0)][3] = colors[Math.abs(i - 0)][1];
					table_data[Math.abs(i - 0)][3] = Drawer.getRate(
							(currentPrice - lastClosePrice),
							(int) Math.pow(10, decimal));

					data[Math.abs(i - 0)][4] = Drawer.formatPrice(
							lastClosePrice, decimal);
					colors[Math.abs(i - 0)][4] = -1;
					table_data[Math.abs(i - 0)][4] = Drawer
							.getRate(lastClosePrice,
									(int) Math.pow(10, decimal));

					data[Math.abs(i - 0)][5] = Functions
							.formatNumString(Drawer.parseLong(volume));
					colors[Math.abs(i - 0)][5] = -256;
					table_data[Math.abs(i - 0)][5] = Drawer.parseLong(volume);

					// Amount is multiplied by 10000 for both the shown text and the sort key.
					data[Math.abs(i - 0)][6] = Functions
							.formatNumString(Drawer.parseLong(amount) * 10000);
					colors[Math.abs(i - 0)][6] = -16711681;
					table_data[Math.abs(i - 0)][6] = Drawer.parseLong(amount)
							* 10000;

					data[Math.abs(i - 0)][7] = Drawer.formatPrice(highPrice,
							decimal);
					colors[Math.abs(i - 0)][7] = Drawer.getColor(highPrice,
							lastClosePrice);
					table_data[Math.abs(i - 0)][7] = Drawer.getRate(highPrice,
							(int) Math.pow(10, decimal));

					data[Math.abs(i - 0)][8] = Drawer
							.formatPrice(lowPrice, decimal);
					colors[Math.abs(i - 0)][8] = Drawer.getColor(lowPrice,lastClosePrice);
					table_data[Math.abs(i - 0)][8] = Drawer.getRate(lowPrice,
							(int) Math.pow(10, decimal));

					data[Math.abs(i - 0)][9] = Drawer.formatPercent2(
							(highPrice - lowPrice), lastClosePrice);
					colors[Math.abs(i - 0)][9] = -1;
					table_data[Math.abs(i - 0)][9] = Drawer.getRate(
							(highPrice - lowPrice), lastClosePrice);

					data[Math.abs(i - 0)][10] = Drawer.formatIncreasedRate(
							nowWb, data[Math.abs(i - 0)][1]);
					// Adding 10000 turns the signed value into the two-argument form used for
					// price against last close. For example, nowWb -150 is compared as 9850
					// against 10000.
					colors[Math.abs(i - 0)][10] = Drawer
							.getColor(nowWb + 10000, 10000);
					table_data[Math.abs(i - 0)][10] = nowWb;

					data[Math.abs(i - 0)][11] = Drawer
							.formatRateHuge1000_2(ws);
					colors[Math.abs(i - 0)][11] = -256;
					table_data[Math.abs(i - 0)][11] = ws;

					data[Math.abs(i - 0)][12] = Drawer
							.formatPrice(wb, 2);
					colors[Math.abs(i - 0)][12] = -1;
					table_data[Math.abs(i - 0)][12] = wb;

					data[Math.abs(i - 0)][13] = Drawer
							.formatNumberWithDecimal((float) speedUp / 100, 2);
					colors[Math.abs(i - 0)][13] = Drawer.getColor(speedUp);
					table_data[Math.abs(i - 0)][13] = speedUp;

					data[Math.abs(i - 0)][14] = Drawer
							.formatRateHuge1000_2(inVolume);
					colors[Math.abs(i - 0)][14] = -256;
					table_data[Math.abs(i - 0)][14] = inVolume;// inVolume

					data[Math.abs(i - 0)][15] = Drawer
							.formatRateHuge1000_2(outVolume);
					colors[Math.abs(i - 0)][15] = -1;
					table_data[Math.abs(i - 0)][15] = outVolume;// outVolume
					// A nowLb of 1 gives the name cell a different colour from the default set
					// above.
					if (nowLb == 1) {
						colors[Math.abs(i - 0)][0] = -1;
					}
					// 将代码保存到最后一列
					data[Math.abs(i - 0)][16] = codes[Math.abs(i - 0)];
					colors[Math.abs(i - 0)][16] = -256;
					// 保存到表格数据中
					table_data[Math.abs(i - 0)][16] = 0;
				}
			}
			// dar 请求
			else if (rtCode == REQ_TYPE_MINEDDE) {
				// Reads the same leading fields as the quote branch, then the DDE values. Columns
				// 1 to 7 are scaled with three decimals, except the last two, which are whole
				// numbers.
				for (int i = new_beginID; i < new_beginID + iCounts; i++) {
					codes[Math.abs(i - 0)] = sr.readString();
					data[Math.abs(i - 0)][0] = sr.readString();
					names[Math.abs(i - 0)] = data[Math.abs(i - 0)][0];
					colors[Math.abs(i - 0)][0] = -25600;
					table_data[Math.abs(i - 0)][0] = 0;

					final int decimal = sr.readByte();
					sr.readByte();
					final int lastClosePrice = sr.readInt();
					sr.readInt();

					final int currentPrice = sr.readInt();
					sr.readInt();
					sr.readInt();
					sr.readInt();

					// The extra short is present only when the screen id is 20105, which keeps the
					// reads aligned for that screen.
					if (screenId == 20105)
						sr.readShort();

					final int nowLb = sr.readByte();// 是否停牌
					final int dar_5 = sr.readShortWithSign();
					data[Math.abs(i - 0)][1] = Drawer.formatPrice(dar_5, 3);
					table_data[Math.abs(i - 0)][1] = dar_5;

					final int dar3_400 = sr.readShortWithSign();
					data[Math.abs(i - 0)][2] = Drawer.formatPrice(dar3_400, 3);
					table_data[Math.abs(i - 0)][2] = dar3_400;

					final int dar1_20 = sr.readIntWithSign();
					data[Math.abs(i - 0)][3] = Drawer.formatPrice(dar1_20, 3);
					table_data[Math.abs(i - 0)][3] = dar1_20;

					final int dar1_30 = sr.readIntWithSign();
					data[Math.abs(i - 0)][4] = Drawer.formatPrice(dar1_30, 3);
					table_data[Math.abs(i - 0)][4] = dar1_30;

					final int dar5_60 = sr.readIntWithSign();
					data[Math.abs(i - 0)][5] = Drawer.formatPrice(dar5_60, 3);
					table_data[Math.abs(i - 0)][5] = dar5_60;

					final int dar1_60 = sr.readByte();
					data[Math.abs(i - 0)][6] = Drawer.formatPrice(dar1_60, 0);
					table_data[Math.abs(i - 0)][6] = dar1_60;

					// 连续涨跌天数
					final int fluctuateDays = sr.readByte();
					data[Math.abs(i - 0)][7] = Drawer.formatPrice(
							fluctuateDays, 0);
					table_data[Math.abs(i - 0)][7] = fluctuateDays;

					// Columns 1 to 7 of the row all get the same colour.
					for (int j = i - 0, k = 1; k < 8; k++) {
						colors[j][k] = -4144960;
					}

					data[Math.abs(i - 0)][8] = Drawer
							.formatPrice(currentPrice, decimal);
					colors[Math.abs(i - 0)][8] = Drawer.getColor(currentPrice,
							lastClosePrice);
					table_data[Math.abs(i - 0)][8] = Drawer.getRate(
							currentPrice, (int) Math.pow(10, decimal));

					data[Math.abs(i - 0)][9] = Drawer.formatRate4(currentPrice,
							lastClosePrice);
					colors[Math.abs(i - 0)][9] = colors[Math.abs(i - 0)][8];
					table_data[Math.abs(i - 0)][9] = Drawer.getRate(
							currentPrice, lastClosePrice);
					// 将停牌标识符放到列头
					if (nowLb == 1) {
						colors[Math.abs(i - 0)][0] = -1;
					}
					// 将代码保存到最后一列
					data[Math.abs(i - 0)][10] = codes[Math.abs(i - 0)];
					colors[Math.abs(i - 0)][10] = -256;
					// 保存到表格数据中
					table_data[Math.abs(i - 0)][10] = 0;
				}
			}
			// 资金流请求
			else if (rtCode == REQ_TYPE_MINEZJL) {
				// The capital field is followed by optional blocks whose presence is read from
				// bits of the request type.
				for (int i = new_beginID; i < new_beginID + iCounts; i++) {
					codes[i] = sr.readString();
					data[Math.abs(i - 0) + 0][0] = sr.readString();

					table_data[Math.abs(i - 0) + 0][0] = 0;
					colors[Math.abs(i - 0) + 0][0] = -25600;
					names[i] = data[Math.abs(i - 0) + 0][0];

					final int decimal = sr.readByte();
					sr.readByte();
					final int lastClosePrice = sr.readInt();
					sr.readInt();

					final int currentPrice = sr.readInt();
					sr.readInt();
					sr.readInt();

					final long capital = Drawer.parseLong(sr.readInt());

					long flag = 0;
					int speedRate = 0;
					long bigIn = 0;
					long bigOut = 0;
					// 0x1410 has bits 4, 10 and 12 set, so for REQ_TYPE_MINEZJL all three blocks
					// are read: the speed short, four skipped ints, then eight signed ints of
					// which the first two are used.
					if (((rtCode >>> 4) & 1) != 0) {
						speedRate = sr.readShort();
					}
					if (((rtCode >>> 10) & 1) != 0) {
						sr.readInt();
						sr.readInt();
						sr.readInt();
						sr.readInt();
					}
					// 流入流出
					if (((rtCode >>> 12) & 1) != 0) {
						bigIn = Drawer.parseLongWithSign(sr
								.readInt());
						bigOut = Drawer.parseLongWithSign(sr
								.readInt());
						Drawer.parseLongWithSign(sr.readInt());
						Drawer.parseLongWithSign(sr.readInt());
						Drawer.parseLongWithSign(sr.readInt());
						Drawer.parseLongWithSign(sr.readInt());
						Drawer.parseLongWithSign(sr.readInt());
						Drawer.parseLongWithSign(sr.readInt());
					}
					// Net flow is inflow minus outflow. Column 2 shows its size as a percentage of
					// capital but sorts by the same signed value as column 1.
					flag = bigIn - bigOut;

					String string1 = Drawer.formatPercent(Math.abs(flag),
							capital);
					String string2 = Functions.formatNumString2(flag);

					data[Math.abs(i - 0) + 0][1] = string2;
					colors[Math.abs(i - 0) + 0][1] = Drawer.getColor(flag);
					table_data[Math.abs(i - 0) + 0][1] = flag;

					data[Math.abs(i - 0) + 0][3] = Functions
							.formatNumString2(bigIn);
					colors[Math.abs(i - 0) + 0][3] = -65536;
					table_data[Math.abs(i - 0) + 0][3] = bigIn;

					data[Math.abs(i - 0) + 0][4] = Functions
							.formatNumString2(bigOut);
					colors[Math.abs(i - 0) + 0][4] = -16711936;
					table_data[Math.abs(i - 0) + 0][4] = bigOut;

					data[Math.abs(i - 0) + 0][2] = string1;
					colors[Math.abs(i - 0) + 0][2] = colors[Math.abs(i - 0) + 0][1];
					table_data[Math.abs(i - 0) + 0][2] = flag;

					// Capital is shown multiplied by 10000 but sorted by its raw value.
					data[Math.abs(i - 0) + 0][5] = Functions
							.formatNumString((long) capital * 10000);
					colors[Math.abs(i - 0) + 0][5] = -16711681;
					table_data[Math.abs(i - 0) + 0][5] = capital;

					// Speed is offset by 10000 so formatRate4 works from a 10000 baseline. "%" is
					// appended unless the formatter returned "-".
					data[Math.abs(i - 0) + 0][7] = Drawer.formatRate4(
							speedRate + 10000, 10000);
					table_data[Math.abs(i - 0) + 0][7] = speedRate;
					if (!"-".equals(data[Math.abs(i - 0) + 0][7])) {
						data[Math.abs(i - 0) + 0][7] += "%";
					}
					colors[Math.abs(i - 0) + 0][7] = -16711681;

					data[Math.abs(i - 0) + 0][6] = Drawer.formatRate4(
							currentPrice, lastClosePrice);
					// This column sorts by the raw price difference, not by a rate.
					table_data[Math.abs(i - 0) + 0][6] = (currentPrice - lastClosePrice);
					if (!"-".equals(data[Math.abs(i - 0) + 0][6])) {
						data[Math.abs(i - 0) + 0][6] += "%";
					}
					colors[Math.abs(i - 0) + 0][6] = Drawer.getColor(
							currentPrice, lastClosePrice);

					data[Math.abs(i - 0) + 0][8] = codes[Math.abs(i - 0)];
					colors[Math.abs(i - 0) + 0][8] = -256;
					table_data[Math.abs(i - 0) + 0][8] = 0;
				}
			}
			// 异动条件
			else if (rtCode == REQ_TYPE_MINE_JDTJ) {
				// Reads the common leading fields, then four int counts. Each count is shown
				// through formatRate4 on a 10000 baseline, in the same way as the speed column
				// above.
				for (int i = new_beginID; i < new_beginID + iCounts; i++) {
					codes[i] = sr.readString();
					data[Math.abs(i - 0) + 0][0] = sr.readString();

					table_data[Math.abs(i - 0) + 0][0] = 0;
					colors[Math.abs(i - 0) + 0][0] = -25600;
					names[i] = data[Math.abs(i - 0) + 0][0];

					final int decimal = sr.readByte();
					sr.readByte();
					final int lastClosePrice = sr.readInt();
					sr.readInt();

					final int currentPrice = sr.readInt();

					sr.readInt();
					sr.readInt();
					Drawer.parseLong(sr.readInt());
					// 未过前高
					final int daysBefBeforeHighPrice = sr.readInt();
					// 未过前低
					final int daysBefBeforeLowPrice = sr.readInt();
					// 判断底背离天数
					final int judgeBelowDaysOfDepart = sr.readInt();
					// 判断顶背离天数
					final int judgeTopDaysOfDepart = sr.readInt();

					data[Math.abs(i - 0) + 0][1] = Drawer.formatRate4(
							daysBefBeforeHighPrice + 10000, 10000);// 未过前高
					table_data[Math.abs(i - 0) + 0][1] = daysBefBeforeHighPrice;
					colors[Math.abs(i - 0) + 0][1] = Drawer.getColor(
							daysBefBeforeHighPrice + 10000, 10000);

					data[Math.abs(i - 0) + 0][2] = Drawer.formatRate4(
							daysBefBeforeLowPrice + 10000, 10000);// 未过前低
					table_data[Math.abs(i - 0) + 0][2] = daysBefBeforeLowPrice;
					colors[Math.abs(i - 0) + 0][2] = -16711681;

					data[Math.abs(i - 0) + 0][3] = Drawer.formatRate4(
							judgeBelowDaysOfDepart + 10000, 10000);// 判断底背离
					table_data[Math.abs(i - 0) + 0][3] = judgeBelowDaysOfDepart;
					colors[Math.abs(i - 0) + 0][3] = Drawer.getColor(
							judgeBelowDaysOfDepart + 10000, 10000);

					data[Math.abs(i - 0) + 0][4] = Drawer.formatRate4(
							judgeTopDaysOfDepart + 10000, 10000);// 判断顶背离
					table_data[Math.abs(i - 0) + 0][4] = judgeTopDaysOfDepart;
					colors[Math.abs(i - 0) + 0][4] = -16711681;

					data[Math.abs(i - 0) + 0][5] = Drawer.formatPrice(
							currentPrice, decimal);// 现价
					table_data[Math.abs(i - 0) + 0][5] = currentPrice;
					colors[Math.abs(i - 0) + 0][5] = Drawer.getColor(
							currentPrice, lastClosePrice);

					data[Math.abs(i - 0) + 0][6] = Drawer.formatRate4(
							currentPrice, lastClosePrice);
					table_data[Math.abs(i - 0) + 0][6] = Drawer.getRate(
							currentPrice, lastClosePrice);
					colors[Math.abs(i - 0) + 0][6] = Drawer.getColor(
							currentPrice, lastClosePrice);

					// 将代码保存到最后一列
					data[Math.abs(i - 0) + 0][7] = codes[i];
					colors[Math.abs(i - 0) + 0][7] = -256;
					// 保存到表格数据中
					table_data[Math.abs(i - 0) + 0][7] = 0;
				}
			}

			// Rows are applied when this is the second page or the whole list fits in 50. A first
			// page of a longer list instead asks for rows from 50. For example, with 70 stocks the
			// offset-0 response requests 50 more, and the pipe-1002 reply at offset 50 is the one
			// applied.
			if (new_beginID > 0 || Globe.MineStockSum <= 50) {
				Functions.Log("tableCtrl set data");
				if (data != null)
					mTableLayout.setAllLength(data.length);
				mTableLayout.setSendId(0);

				// type is only logged. Nothing else reads it.
				int type = mTableLayout.getDataLen() > 0 ? 0 : 1;
				Functions.Log("type = " + type);

				int id = seqID;
				// Bubble sort on column seqID that stops after a pass with no swap. With turn 0
				// and keys [3, 5] the rows swap to [5, 3]. With turn 1 they stay as they are.
				for (int i = 0; i < table_data.length - 1; i++) {
					boolean flag = true;
					int j = 0;
					for (j = 0; j < table_data.length - i - 1; j++) {
						// Rows of table_data, data, colors, codes and names are swapped together so
						// the code, the name, the text and the colour of a row stay aligned with
						// its sort key.
						if (turn == 0 && table_data[j][id] < table_data[j + 1][id] || turn == 1 && table_data[j][id] > table_data[j + 1][id]) {
							flag = false;
							long a[] = table_data[j];
							table_data[j] = table_data[j + 1];
							table_data[j + 1] = a;
							String b[] = data[j];
							data[j] = data[j + 1];
							data[j + 1] = b;
							int c[] = colors[j];
							colors[j] = colors[j + 1];
							colors[j + 1] = c;
							String d = codes[j];
							codes[j] = codes[j + 1];
							codes[j + 1] = d;
							String e = names[j];
							names[j] = names[j + 1];
							names[j + 1] = e;
						}
					}
					if (flag) {
						break;
					}

				}
				// The request list now follows the sorted order that is on screen.
				mStockList.clear();
				for (int i = 0; i < codes.length; i++) {
					mStockList.add(codes[i]);
				}

				// Old rows are removed before the new arrays are set. The total length is then
				// taken from the table's own data count.
				mTableLayout.removeData();
				mTableLayout.setData(1, data, colors);
				mTableLayout.forceSend(false);
				mTableLayout.setAllLength(mTableLayout.getDataLen());
				old_beginID = new_beginID;
			} else {
				// A paged request without replacing the auto request (isSend false), starting at
				// row 50 and asking for up to 50 rows.
				if (iCounts < Globe.MineStockSum && Globe.MineStockSum > 50)
					sendFreeStockList(false, false, 50, 50);
			}

			// The same cut-off as above: the repeating request is dropped from 15:30 and before
			// 9:00.
			if (Globe.hour < 9 || Globe.hour > 15 || (Globe.hour == 15 && Globe.minute >= 30)) {
				delAutoRequest(autoRequest);
			}
		} catch (Exception e) {
			// Any parsing failure, such as a short buffer or an index past the arrays, ends up
			// here and leaves the table as it was.
			e.printStackTrace();
		}

	}

	/**
	 * Whatever request failed, the news list end recorded in loadingDirection is completed and an
	 * error toast is shown.
	 */
	@Override
	public void httpException(Exception e) {
		if (loadingDirection == 2100) {
			this.list.completed(2100, 3001, false);
			Toast.makeText(
					this,
					this.getResources().getString(R.string.data_Loading_error),
					2000).show();
		} else {
			this.list.completed(2200, 3001,
					false);
			Toast.makeText(
					this,
					this.getResources().getString(R.string.data_Loading_error),
					2000).show();
		}
	}

	/**
	 * The order matters here. The content view must be set before any findViewById, resetTabLayout
	 * needs mTableLayout, Globe.recTable must already hold the table area, and both popups are
	 * built before the first request is sent.
	 */
	@Override
	public void init() {
		mStockList.addAll(Globe.vecFreeStock);
		popupWin_Mine_Names = getResources().getStringArray(
				R.array.minestock_popwin_array);
		adapter = new GridViewAdapter(this, 2,
				popupWin_Mine_Ids, popupWin_Mine_Names);
		// Screen id 1100 is also the id seqTable uses to remove this screen's auto request from
		// the network layer.
		screenId = 1100;
		setContentView(R.layout.table_layout2);
		setFatherLayout(findViewById(R.id.table2_layout));

		upbar = (TitleView) findViewById(R.id.table_upbar);
		upbar.setTitle(getString(R.string.wdzx));
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.dtriangle);
		upbar.setNameRightBitmap(bitmap);

		list = (AppendList) findViewById(R.id.main_news_list);
		this.infoAdapter = new StockMineNewsAdapter(this);
		list.setAdapter(infoAdapter);
		mTableLayout = (TableLayout) findViewById(R.id.table2_tableLayout);
		list.setOnItemClickListener(new StockMineListItemClick(this));
		list.setOnLoadingListener(this);
		list.setBotLoadingAnimation(AnimationUtils.loadAnimation(this,
				R.anim.rotate_run), AnimationUtils.loadAnimation(this,
				R.anim.rotate_back), R.id.hj_List_animView);
		list.setTopLoadingAnimation(AnimationUtils.loadAnimation(this,
				R.anim.rotate_run), AnimationUtils.loadAnimation(this,
				R.anim.rotate_back), R.id.hj_List_TanimView);

		this.mCurrentMode = MODE_MINE_STOCK;
		resetTabLayout(mCurrentMode);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				Globe.recTable.getWidth(), Globe.recTable.getHeight());
		layoutParams.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0,
				0);
		list.setLayoutParams(layoutParams);
		// Both views start hidden. sendRequestByMode then shows the one that matches the mode.
		list.setVisibility(View.GONE);
		mTableLayout.setLayoutParams(layoutParams);
		mTableLayout.setVisibility(View.GONE);
		mTableLayout.setItemNum(5);
		mTableLayout.setStockName(getString(R.string.wdzx));
		setTableColum();
		button = (BottomButton) findViewById(R.id.table2_button);
		button.setSelectedIndex(2);
		mTaskBar = (TaskBar) findViewById(R.id.table2_btnbar);
		mTaskBar.setLeftId(13);
		mTaskBar.setRightId(5);
		if (orientation != 0) {
			button.setVisibility(View.INVISIBLE);
			mTaskBar.setVisibility(View.INVISIBLE);
		}

		initPopWindow();
		initPopWindow2();
		sendRequestByMode(mCurrentMode);
		Functions.statisticsUserAction("", 1001);
	}

	/**
	 * Builds the sort popup with a list of strings. A tap is handled by
	 * StockMineListMenuItemClick, which receives the same string array.
	 */
	public void initPopWindow() {
		showPopView = LayoutInflater.from(this).inflate(
				R.layout.ui_pop_minestocklist, null);
		mPopupWindow = new PopupWindow(showPopView);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

		ListView sortList = (ListView) showPopView.findViewById(R.id.popList);
		String listArray[] = getResources().getStringArray(
				R.array.pop_stockmine_list);
		sortList.setAdapter(new StringArrayAdapter(this, listArray));
		sortList.setOnItemClickListener(new StockMineListMenuItemClick(this,
				listArray));

	}

	/**
	 * Builds the grid popup with one shared icon per entry. The grid height is one dip85 row per
	 * four entries, rounded up: 9 entries give 9 / 4 = 2 plus 1, so 3 rows.
	 */
	public void initPopWindow2() {

		popupWin_Mine_Names2 = this.getResources().getStringArray(
				R.array.pop_stockmine_list2);
		showPopView2 = LayoutInflater.from(this).inflate(
				R.layout.popupwindow_layout2, null);
		mPopupWindow2 = new PopupWindow(showPopView2);
		mPopupWindow2.setBackgroundDrawable(new ColorDrawable(0));

		GridView popgridView = (GridView) showPopView2
				.findViewById(R.id.popup_gridview);
		Integer[] popupWin_Mine_Ids2 = new Integer[popupWin_Mine_Names2.length];
		for (int i = 0; i < popupWin_Mine_Ids2.length; i++) {
			popupWin_Mine_Ids2[i] = R.drawable.icon_common;
		}

		mPopAdapter = new NewsMenuAdapter(this, 0,
				popupWin_Mine_Ids2, popupWin_Mine_Names2, -1);
		popgridView.setAdapter(mPopAdapter);

		if (popupWin_Mine_Names2.length % 4 == 0)
			popgridView.setLayoutParams(new LinearLayout.LayoutParams(
					(int) getResources().getDimension(R.dimen.dip310),
					(int) (popupWin_Mine_Names2.length / 4 * getResources()
							.getDimension(R.dimen.dip85))));
		else
			popgridView
					.setLayoutParams(new LinearLayout.LayoutParams(
							(int) getResources().getDimension(R.dimen.dip310),
							(int) ((popupWin_Mine_Names2.length / 4 + 1)
									* getResources().getDimension(
											R.dimen.dip85))));
		popgridView.setOnItemClickListener(new StockMineListPosClick(this));
	}

	/**
	 * Shows the progress at the chosen end and records the direction. A top pull (2100) goes
	 * through the refresh throttle. A bottom pull asks for the next page.
	 */
	@Override
	public void loading(View view, int direction) {
		TextView textView = null;
		ProgressBar progressBar = null;
		if (direction == 2200) {
			textView = (TextView) findViewById(R.id.hj_ListBot_tv);
			progressBar = (ProgressBar) findViewById(R.id.hj_gress_bottom);
		} else {
			textView = (TextView) findViewById(R.id.hj_ListTop_tv);
			progressBar = (ProgressBar) findViewById(R.id.hj_gress_Top);
		}
		progressBar.setVisibility(View.VISIBLE);
		textView.setText(this.getResources()
				.getString(R.string.data_isLoading));
		this.loadingDirection = direction;
		if (direction == 2100) {
			refreshNewsList();
		} else {
			sendJsonRequest();
		}
	}

	/**
	 * Android reports portrait as 1 and landscape as 2, so orientation becomes 0 or 1. Rectangles
	 * are recomputed and the menu is closed first, then the table and the list take the new area.
	 * The bottom bars are shown only in portrait.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		orientation = newConfig.orientation - 1;
		Functions.Log("orientation = " + orientation);
		this.windowInit();
		this.BitmapInit();
		this.RectangleInit();
		this.closePopupwin();
		if (newConfig.orientation == 1) {
			button.setVisibility(View.VISIBLE);
			mTaskBar.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.INVISIBLE);
			mTaskBar.setVisibility(View.INVISIBLE);
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				Globe.recTable.getWidth(), Globe.recTable.getHeight());
		layoutParams.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0,
				0);
		mTableLayout.setLayoutParams(layoutParams);
		list.setLayoutParams(layoutParams);
		mTableLayout.setRect(Globe.recTable);
		mTableLayout.revertYPosition();
		mTableLayout.init();
		mTableLayout.addLoadItem();
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	/**
	 * Back with at most one screen in Globe.ViewContainer shows dialog 0. With more screens it
	 * finishes this one. The method always returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (Globe.ViewContainer.size() <= 1) {
				showDialog(0);
				break;
			} else {
				finish();
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			openPopupwin();
			break;
		case KeyEvent.KEYCODE_SEARCH:
			changeTo(SearchStockScreen.class);
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Functions.Log("release=" + keyCode);
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onOptionMenuSelect(int menuId) {

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		return true;
	}

	/**
	 * Stops the repeating quote request while the screen is not visible. showNotify registers it
	 * again.
	 */
	@Override
	public void onStop() {
		delAutoRequest(autoRequest);
		super.onStop();
	}

	/**
	 * Consumes every touch that reaches the activity.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusBarHeight = frame.top;
	}

	/**
	 * Lays out a three-column menu grid, three rows of the scaled popup height tall plus one
	 * pixel.
	 */
	@Override
	public void openPopupwin() {
		int width = Globe.fullScreenWidth;
		int height = (int) (Globe.popUpWin_Height * 3 * Globe.scal) + 1;
		setMenuGrid_Colum(3);
		layoutPopupwin(width, height, adapter);
		super.openPopupwin();
	}

	/**
	 * Loading finished, so the progress bar at that end is hidden.
	 */
	@Override
	public void overLoading(View view, View sub_view, int direction) {
		if (direction == 2200) {
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.hj_gress_bottom);
			progressBar.setVisibility(View.INVISIBLE);
		} else {
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.hj_gress_Top);
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Item 0 opens the list editor with the current names and codes, or empty arrays when none are
	 * loaded. The other items first remove screens except 1000 and then open their target. Item 2
	 * picks one of four screen ids from the pond flag and bit 13 of Globe.limits. Item 6 opens
	 * only when LimitCheck(1) passes.
	 */
	@Override
	public void popWinItemSelected(int selectedId) {
		Bundle bundle = null;
		switch (selectedId) {
		case 0:
			if (codes == null || names == null) {
				names = new String[0];
				codes = new String[0];
			}
			bundle = new Bundle();
			bundle.putStringArray("names", names);
			bundle.putStringArray("codes", codes);
			changeTo(StockAddMineListScreen.class, bundle);
			break;
		case 1:
			removeScreenWithoutId(1000);
			bundle = new Bundle();
			bundle.putInt("screenId", 1110);
			changeTo(StockListScreen.class, bundle);
			break;
		case 2:
			removeScreenWithoutId(1000);
			Globe.canShowFXJ = false;
			if (((Globe.limits >>> 13) & 1) == 1) {
				Globe.canShowFXJ = true;
			}

			bundle = new Bundle();
			if (Globe.canShowStockPond) {
				if (Globe.canShowFXJ) {
					bundle.putInt("screenId", 1001);
				} else {
					bundle.putInt("screenId", 1004);
				}
			} else {
				if (Globe.canShowFXJ) {
					bundle.putInt("screenId", 1003);
				} else {
					bundle.putInt("screenId", 1002);
				}
			}
			changeTo(DecisionSystem.class, bundle);
			break;
		case 3:
			removeScreenWithoutId(1000);
			bundle = new Bundle();
			bundle.putInt("screenId", 4052);
			changeTo(FiveMinuteListScreen.class, bundle);
			break;
		case 4:
			removeScreenWithoutId(1000);
			bundle = new Bundle();
			bundle.putInt("screenId", 4100);
			bundle.putInt("datakey", 3001);
			changeTo(MyFutruesScreen.class, bundle);
			break;
		case 5:
			removeScreenWithoutId(1000);
			bundle = new Bundle();
			bundle.putInt("screenId", 2601);
			bundle.putBoolean("isStock", true);
			changeTo(FundListScreen.class, bundle);
			break;
		case 6:
			if (Functions.LimitCheck((1), this)) {
				removeScreenWithoutId(1000);
				bundle = new Bundle();
				bundle.putInt("screenId", 20109);
				changeTo(WorldMarketScreen.class, bundle);

			}
			break;
		case 7:
			removeScreenWithoutId(1000);
			changeTo(HKMarketScreen.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Puts both ends of the news list into their idle state: resting arrows, idle prompts, and
	 * hidden progress bars.
	 */
	@Override
	public void prepareAnimation(View view, View sub_view) {
		((ImageView) findViewById(R.id.hj_List_animView))
				.setImageResource(R.drawable.arrow);
		((TextView) findViewById(R.id.hj_ListBot_tv)).setText(this
				.getResources().getString(R.string.drag_up_refresh));
		((ProgressBar) findViewById(R.id.hj_gress_bottom))
				.setVisibility(View.INVISIBLE);

		((ImageView) findViewById(R.id.hj_List_TanimView))
				.setImageResource(R.drawable.arrow1);
		((TextView) findViewById(R.id.hj_ListTop_tv)).setText(this
				.getResources().getString(R.string.drag_down_refresh));
		((ProgressBar) findViewById(R.id.hj_gress_Top))
				.setVisibility(View.INVISIBLE);
	}

	@Override
	public void prepareLoading(View view, View sub_view, int direction) {
	}

	/**
	 * First-page quote request on pipe 1001. It rewinds the row offset, replaces the auto request
	 * so it repeats, and sends the full code list.
	 */
	public void sendFreeStockList(boolean showProgress) {
		delAutoRequest(autoRequest);
		mTableLayout.setTurn(turn);
		new_beginID = 0;
		StructRequest[] request = { new StructRequest(2955) };

		request[0].writeShort(107);// 功能号
		request[0].writeShort(requestType);// 界面号（这个地方代表现价涨跌那个请求类型）
		request[0].writeVector(mStockList);// 请求内容

		Request request_auto = new Request(request, screenId);
		request_auto.setPipeIndex(1001);
		autoRequest = request_auto;
		sendRequest(request_auto, showProgress);
		this.setAutoRequest(autoRequest);
	}

	/**
	 * Paged quote request on pipe 1002 for len codes starting at start. With isSend false it is a
	 * one-off that leaves the current auto request in place. The request is closed after sending.
	 */
	public void sendFreeStockList(boolean showProgress, boolean isSend,
			int start, int len) {
		if (isSend)
			delAutoRequest(autoRequest);
		mTableLayout.setTurn(turn);
		StructRequest request = new StructRequest(2955);

		request.writeShort(107);// 功能号
		request.writeShort(requestType);// 界面号（这个地方代表现价涨跌那个请求类型）
		request.writeVector(mStockList, start, len);// 请求内容

		Request request_auto = new Request(request, screenId);
		request_auto.setPipeIndex(1002);
		sendRequest(request_auto, showProgress);
		if (isSend) {
			autoRequest = request_auto;
			setAutoRequest(autoRequest);
		}
		request.close();
	}

	/**
	 * Tapping the current sort column again flips the direction, while a new column starts with
	 * turn 0. For example, tapping column 3 twice gives turn 0 and then turn 1. The table is
	 * cleared and refetched, but only stock and later-stock modes send a new request.
	 */
	@Override
	public void seqTable(int id) {
		if (codes == null)
			return;

		Functions.Log("seqtable id = " + id);
		BaseThread.getInstance().getNetWork().delAutoRequest(1100);
		if (table_data == null)
			return;
		headIndex = id;
		if (id != seqID)
			turn = 0;
		else
			turn = (byte) ((turn == 0) ? 1 : 0);
		seqID = id;
		new_beginID = 0;
		old_beginID = 0;
		mTableLayout.revertYPosition();
		mTableLayout.removeData();
		if (mCurrentMode == MODE_MINE_STOCK)
			sendFreeStockList(true);
		else if (mCurrentMode == MODE_MINE_ZXLL)
			sendLaterStockList(true);

	}

	public void setRefreshStock(boolean refresh) {
		refreshStock = refresh;
	}

	/**
	 * Column 0 is always shown, followed by the ids of the checked hot keys in order. If headIndex
	 * equals a checked id it becomes that key's index + 1. Example: ids [4, 7], both checked, and
	 * headIndex 7 give canShownId [0, 4, 7], a count of 3, and headIndex 2.
	 */
	public void setTableColum() {
		int pos = 0;
		canShownId = new byte[Globe.StockMine_isHotkeyChecked.length + 1];
		canShownId[pos] = 0;
		pos = 0;
		for (int i = 0; i < Globe.StockMine_isHotkeyChecked.length; ++i) {
			if (Globe.StockMine_isHotkeyChecked[i]) {
				canShownId[++pos] = Globe.StockMine_HotKeyId[i];
				if (Globe.StockMine_HotKeyId[i] == headIndex) {
					headIndex = i + 1;
					mTableLayout.setHeadColum(headIndex);
				}
			}
		}
		ShownColumCount = pos + 1;
		mTableLayout.setCanShowItem(canShownId, ShownColumCount);
	}

	/**
	 * Runs when the screen comes back. It re-applies the column set and reloads the saved list. It
	 * then either refetches from scratch when refreshStock is set, or re-registers the auto
	 * request that onStop removed.
	 */
	@Override
	public void showNotify() {
		if (mCurrentMode == MODE_MINE_STOCK) {
			setTableColum();
		} else {
			mTableLayout.setCanShowItem(null, 0);
		}
		mTableLayout.revertXPosition();
		mTableLayout.init();
		mTableLayout.addLoadItem();
		mStockList.clear();
		mStockList.addAll(Globe.vecFreeStock);
		if (refreshStock) {
			codes = null;
			names = null;
			mTableLayout.removeData();
			new_beginID = 0;
			old_beginID = 0;
			if (mCurrentMode == MODE_MINE_STOCK)
				sendFreeStockList(false);
			else if (mCurrentMode == MODE_MINE_ZXLL)
				sendLaterStockList(false);
		} else
			setAutoRequest(autoRequest);
	}

	@Override
	public void update() {

	}

}
