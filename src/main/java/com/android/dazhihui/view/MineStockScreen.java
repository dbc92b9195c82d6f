/*
 * Shows the user's watched stocks and recently viewed stocks as a sortable quote table, and stock
 * news or interaction items as a paged list, choosing between them by mCurrentMode. Table modes
 * send binary 2955 requests through sendFreeStockList or sendLaterStockList. httpCompleted parses
 * each reply into parallel arrays (codes, data, color, table_data, _loanable, _types), asks for
 * further 50-stock pages until the last one arrives, sorts the rows by the chosen column and hands
 * them to mTableLayout. List modes send JSON through sendJsonRequest, and updateMyStockNews
 * appends the parsed items to infoAdapter. sendRequestByMode resets the shared arrays and paging
 * counters on every mode switch, and both it and refresh reschedule mRunnalbe after each request.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.PopupListAdpater;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.MyStockChangedBroadcastReceiver;
import com.android.dazhihui.rms.MyStockChangedBroadcastReceiver.OnMyStockChangedListener;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.vo.news.BodyField;
import com.android.dazhihui.vo.news.HeaderField;
import com.android.dazhihui.vo.news.JsonHDItem;
import com.android.dazhihui.vo.news.JsonHeader;
import com.android.dazhihui.vo.news.JsonNewsItem;
import com.android.dazhihui.widget.AppendList;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.TableLayout_Market;
import com.obravan.dazhihui.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own header-button listener, title creator and pull-to-load listener for the news
 * list; each callback reads or writes the same mode and paging fields as the network handlers.
 */
public class MineStockScreen extends WindowsManager implements AdapterView.OnItemClickListener, AppendList.OnLoadingListener,
		CustomHeader.OnChildClickedListener, CustomHeader.TitleCreator {

	/**
	 * Intent extra that init reads to pick the starting mode; it falls back to MODE_MINE_STOCK
	 * when the extra is absent.
	 */
	public static final String BUNDLE_KEY_MODE = "mode";

	String[] titleNames;
	private String[] mTitleNames;
	int[] ids;
	String sTAG = getClass().getSimpleName();
	CustomHeader mTitle;
	private View view;
	String title = "";
	public static final int MODE_MINE_STOCK = 0x65;// 我的自选
	public static final int MODE_MINE_ZXLL = 0x66;// 最新浏览
	public static final int MODE_MINE_ZXZX = 0x67;// 自选资讯
	public static final int MODE_MINE_ZXYQ = 0x68;// 自选要情
	public static final int MODE_MINE_ZXHD = 0x69;// 自选互动
	public static final int MODE_MINE_DDE = 0x6A; // dde
	public static final int MODE_MINE_ZJL = 0x6B; // 增减仓
	public static final int MODE_MINE_JDTJ = 0x6C;// 阶段统计
	public static final int MODE_MINE_ZXBJ = 0x6D;// 自选板块
	/**
	 * Decides which request refresh and sendRequestByMode send, and which replies httpCompleted
	 * and updateMyStockNews accept; replies for another mode are dropped.
	 */
	int mCurrentMode = MODE_MINE_STOCK;// 当前的自选格式默认为最上边的自选股票
	/**
	 * Mode of the last news-list load, used by refreshNewsList to throttle reloads; -1 forces the
	 * next news load to go through.
	 */
	private int mLastListMode = -1;

	private AppendList list;

	TableLayout_Market mTableLayout = null;

	/**
	 * Stock codes in server reply order, one slot per row; slots the server did not fill stay null
	 * until filterMyStks fills them from mBackupMyStocks.
	 */
	private String[] codes = null;
	private String[] displayCodes = null;
	private String[] displayCodeNames = null;

	private String[] names = null;
	/**
	 * Numeric sort keys parallel to data and color, indexed [row][column]; the bubble sort in
	 * httpCompleted compares column seqID of these values, never the display strings.
	 */
	private long table_data[][] = null;
	private boolean[] _loanable = null;
	private int[] _types = null;
	private String data[][] = null;
	private int color[][] = null;
	/**
	 * Column chosen in seqTable, cleared back to 0 by cleanHeadColum.
	 */
	private int headIndex = 0;
	/**
	 * First row index that the reply being parsed writes into; for the watched-stock list it is
	 * page × 50, and it goes back to 0 once a full set is shown.
	 */
	private int new_beginID = 0;
	private int old_beginID = 0;
	/**
	 * Both this constant and REQ_TYPE_LATERSTOCK hold 0x81F9, so the quote branch in httpCompleted
	 * parses watched-stock and recently viewed replies in the same way.
	 */
	private static final int REQ_TYPE_MINESTOCK = 0x81F9;// 33273 自选股请求类型，用于换页，返回的个股显示格式
	private static final int REQ_TYPE_LATERSTOCK = 0x81F9;// 33273 最新浏览的请求类型
	private static final int REQ_TYPE_MINE_JDTJ = 0x8480;// 33920 阶段统计
	private static final int REQ_TYPE_MINEDDE = 0x8880; // 88-80
														// 34944请求自选DDE返回的请求类型，个股的显示格式的状况
	private static final int REQ_TYPE_MINEZJL = 0x9490; // 38032个股的显示格式的状况,查看增减仓
	/**
	 * Column titles for the current mode; headers.length also sets the width of every data, color
	 * and table_data row allocated in httpCompleted.
	 */
	String[] headers = null;
	// 判断下发的字段
	private int requestType = REQ_TYPE_MINESTOCK;

	byte[] canShownId = null;

	boolean[] canClick;
	int ShownColumCount = 0;
	/**
	 * Time of the last successful news page load, compared against REFRESH_DURATION.
	 */
	private long listLastRefreshTimes = 0;
	/**
	 * Number of news pages loaded so far; sendJsonRequest asks for page localPages + 1, so a reset
	 * to 0 restarts at page 1.
	 */
	private int localPages = 0;
	private boolean isLastPage = false;
	/**
	 * Pull-down reloads of the same news mode within 60000 ms of the last load are refused.
	 */
	private final long REFRESH_DURATION = 60000;
	ArrayList<JsonNewsItem> mineStockNewsList;
	ArrayList<JsonHDItem> mineStockHDList;
	MineStockNewsAdapter infoAdapter = null;
	private boolean refreshStock;
	private int screenId;

	private int seqID;
	/**
	 * Sort direction: 0 puts larger keys first, 1 puts smaller keys first, as applied by the swap
	 * test in the httpCompleted sort.
	 */
	private byte turn;
	/**
	 * Zero-based 50-stock page of the watched list now being fetched; a reply is accepted only
	 * when its pipe index minus 1003 equals this value.
	 */
	private int mCurrentMinePage = 0;// 默认为第一页

	/**
	 * 刷新
	 */
	final void refresh(boolean b) {
		// Routes the three news-list modes to sendRequestByMode, the recently viewed mode to
		// sendLaterStockList and the four quote-table modes to sendFreeStockList; any other mode
		// sends nothing but is still rescheduled.
		if (mCurrentMode == MODE_MINE_ZXZX || mCurrentMode == 0x68 || mCurrentMode == 0x69) {// 自选资讯，自选要情，自选互动
			sendRequestByMode(mCurrentMode);
		} else if (mCurrentMode == MODE_MINE_ZXLL) {// 最新浏览
			sendLaterStockList(b);
		} else if (mCurrentMode == MODE_MINE_STOCK || mCurrentMode == MODE_MINE_DDE || mCurrentMode == MODE_MINE_ZJL
				|| mCurrentMode == MODE_MINE_JDTJ) {
			sendFreeStockList(b);
		}
		// Removing the pending callback before posting keeps a single refresh cycle alive; without
		// it, each manual refresh would add another timer. A zero interval falls back to
		// Globe.TIME_STOCK_DEFAULT, in seconds.
		mHandler.removeCallbacks(mRunnalbe);
		if (Globe.TIME_STOCK_MINE == 0) {
			Globe.TIME_STOCK_MINE = Globe.TIME_STOCK_DEFAULT;
		}
		mHandler.postDelayed(mRunnalbe, Globe.TIME_STOCK_MINE * 1000);

	}

	/**
	 * 刷新列表新闻类
	 */
	private void refreshNewsList() {

		// Example: a reload of the same mode 30000 ms after the last load is refused with a toast,
		// while a switch to another mode or a wait of 60000 ms clears the lists and restarts from
		// page 1.
		long currTimes = System.currentTimeMillis();
		if (mCurrentMode == mLastListMode && currTimes - listLastRefreshTimes < REFRESH_DURATION) {
			list.completed(2100, 3001, false);
			showToast(getResources().getString(R.string.nodata_update));
		} else {
			mLastListMode = mCurrentMode;
			if (mineStockHDList != null) {
				mineStockHDList.clear();
			}
			if (mineStockNewsList == null) {
				mineStockNewsList = new ArrayList<JsonNewsItem>();
			}
			mineStockNewsList.clear();
			localPages = 0;
			isLastPage = false;
			sendJsonRequest();
		}

	}

	/**
	 * 强制刷新
	 */
	private void refreshNewsListForce() {
		// Same reset as refreshNewsList without the 60-second check; it leaves mineStockHDList
		// untouched.
		mLastListMode = mCurrentMode;
		if (mineStockNewsList == null) {
			mineStockNewsList = new ArrayList<JsonNewsItem>();
		}
		mineStockNewsList.clear();
		localPages = 0;
		isLastPage = false;
		sendJsonRequest();
	}

	/**
	 * Rebuilds the table frame for a mode: clears scroll, position and data, installs that mode's
	 * headers and clickable flags, and resets the sort to column 0 with turn 0. The column arrays
	 * must match the widths that httpCompleted writes for the same mode.
	 */
	final void resetTable(int mode) {

		mTableLayout.resetScroll();// 重置表格
		mTableLayout.resetPosition();
		mTableLayout.init();
		if (mode == MODE_MINE_STOCK) {
			// 重新给头部赋值
			headers = getResources().getStringArray(R.array.cash_table_header);
			// The first flag is false, so the name column cannot be clicked to sort; the others
			// can.
			canClick = new boolean[] { false, true, true, true, true, true, true, true, true, true, true, true, true, true,
					true, true };
			mTableLayout.setItemNum(5);
		} else if (mode == MODE_MINE_ZXLL) {
			// 如是最新浏览的情况下
			// 重新给头部赋值
			headers = getResources().getStringArray(R.array.cash_table_header);
			canClick = new boolean[] { false, true, true, true, true, true, true, true, true, true, true, true, true, true,
					true, true };
			mTableLayout.setItemNum(5);
		} else if (mode == MODE_MINE_DDE) {
			headers = getResources().getStringArray(R.array.level2_table_header);
			canClick = new boolean[] { false, true, true, true, true, true, true, true, true, true, true };
			// The three extra-data modes clear any column-visibility mask; the two price-table
			// modes keep whatever mask was set before.
			mTableLayout.setCanShowItem(null, 0);
			mTableLayout.setItemNum(4);
		} else if (mode == MODE_MINE_ZJL) {
			headers = getResources().getStringArray(R.array.sv_table_header);
			canClick = new boolean[] { false, true, true, true, true, true, true, true };
			mTableLayout.setCanShowItem(null, 0);
			mTableLayout.setItemNum(5);
		} else if (mode == MODE_MINE_JDTJ) {
			headers = getResources().getStringArray(R.array.partstatic_table_header);
			canClick = new boolean[] { false, true, true, true, true, true, true };
			mTableLayout.setCanShowItem(null, 0);
			mTableLayout.setItemNum(4);
		}
		// Common steps for every mode; a mode outside the five listed keeps the previous headers
		// and canClick.
		mTableLayout.resetRect();
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(canClick);
		mTableLayout.setHeadColum(0);
		mTableLayout.setScroll(true);
		mTableLayout.removeData();

		// Sorting restarts on column 0 descending, so the first reply after a mode switch is
		// ordered by its first numeric key.
		seqID = 0;
		turn = 0;
		// 请求开始排列的id号
		new_beginID = 0;
		old_beginID = 0;
		mTableLayout.setTurn(turn);
	}

	/**
	 * Only stores the flag; nothing in this class reads refreshStock.
	 */
	public void setRefreshStock(boolean refreshStock) {
		this.refreshStock = refreshStock;
	}

	/**
	 * View tags choose the action: 2 refreshes the current mode with a response expected, 3 opens
	 * the stock search screen, 0 closes this screen, and any other tag does nothing. It always
	 * returns true.
	 */
	@Override
	public boolean OnChildClick(View v) {
		int k = (Integer) v.getTag();
		switch (k) {
		case 2:// 刷新 按钮
			refresh(true);
			break;
		case 3:// 添加自选按钮
			startActivity(new Intent(this, SearchStockScreen.class));
			break;
		case 0:// 返回按钮
			finish();
			break;

		}
		return true;
	}

	/**
	 * The bottom and top load indicators use mirrored arrows: on type 4000 the bottom view shows
	 * arrow1 and the top view shows arrow, with the release prompt; any other type restores each
	 * one's resting arrow and drag prompt.
	 */
	@Override
	public void animationOver(View view, int type) {
		if (view.getId() == R.id.hj_List_animView) {
			ImageView animView = (ImageView)view;
			TextView textView = (TextView) findViewById(R.id.hj_ListBot_tv);
			if (type == 4000) {
				animView.setImageResource(R.drawable.arrow1);
				textView.setText(getResources().getString(R.string.release_loaddata));
			} else {
				animView.setImageResource(R.drawable.arrow);
				textView.setText(getResources().getString(R.string.drag_up_refresh));
			}
		} else {
			ImageView animView = (ImageView)view;
			TextView textView = (TextView) findViewById(R.id.hj_ListTop_tv);
			if (type == 4000) {
				animView.setImageResource(R.drawable.arrow);
				textView.setText(getResources().getString(R.string.release_loaddata));
			} else {
				animView.setImageResource(R.drawable.arrow1);
				textView.setText(getResources().getString(R.string.drag_down_refresh));
			}
		}
	}

	/**
	 * Type 2200 is the bottom (load more) gesture, as in loading; any other type is the top one.
	 * Each restores its own drag hint.
	 */
	@Override
	public void cancelLoading(View oldView, View newView, int type) {
		if (type == 2200) {
			TextView textView = (TextView) findViewById(R.id.hj_ListBot_tv);
			textView.setText(getResources().getString(R.string.drag_up_refresh));
		} else {
			TextView textView = (TextView) findViewById(R.id.hj_ListTop_tv);
			textView.setText(getResources().getString(R.string.drag_down_refresh));
		}

	}

	@Override
	public void clean() {
	}

	/**
	 * Resets the remembered sort column and the table's head column to 0 together, so the two
	 * never disagree.
	 */
	public void cleanHeadColum() {
		this.headIndex = 0;
		mTableLayout.setHeadColum(0);
	}

	/**
	 * Builds the drop-down title; the ids match MODE_MINE_STOCK, MODE_MINE_DDE, MODE_MINE_ZJL and
	 * MODE_MINE_ZXBJ, paired by position with the four title strings.
	 */
	@Override
	public void createTitleObj(Context context, TitleObjects to) {

		to.style = 8232;
		// Cached arrays are rebuilt only when missing or not exactly four long, so the ids and
		// names stay the same length for PopupListAdpater.
		if (titleNames == null || titleNames.length != 4) {
			titleNames = getResources().getStringArray(R.array.mine_stock_title_array);
		}
		if (ids == null || ids.length != 4) {
			ids = new int[] { 0x65, 0x6a, 0x6b, 0x6d };
		}
		to.mPopListAdapter = new PopupListAdpater(context, ids, titleNames);
		to.mListListener = new MineTitleItemClickListener(this);
		if (TextUtils.isEmpty(title)) {
			title = context.getResources().getString(R.string.zxhq);
		}
		to.mTitle = title;
	}

	@Override
	public void destroy() {
	}

	/**
	 * Hides the header progress shown by showNetLoadingDialog; both do nothing before init has set
	 * mTitle.
	 */
	@Override
	public void dismissNetLoadingDialog() {
		if (mTitle != null) {
			mTitle.hideProgress();
		}
	}

	@Override
	public void getTitle(CustomHeader customHeader) {
	}

	/**
	 * Copies every table row into Globe.stockVos and opens MinuteScreen on the selected one, so
	 * that screen can step through the same list from Globe.stockCodeArrayIndex.
	 */
	@Override
	public void goToMinute() {
		Vector<String> vString = mTableLayout.getCode();
		if (vString == null) {
			return;
		}
		// Quits when nothing valid is selected, for example a selection of -1 or one past the last
		// code.
		int index = mTableLayout.getSelection();
		int size = vString.size();
		if (index < 0 || index >= size) {
			return;
		}
		Vector<String[]> vData = mTableLayout.getData();
		Vector<Integer> vType = mTableLayout.getType();
		Vector<Boolean> vLoanable = mTableLayout.getLoanable();
		// All four table vectors must have one entry per code; if any is shorter, get(i) below
		// would pair a code with another row's name or type, so the method returns instead.
		if (!(vData.size() == size && vType.size() == size && vLoanable.size() == size)) {
			return;
		}

		// Globe.stockVos is shared, so clearing it drops whatever list another screen stored
		// there.
		Globe.stockVos.clear();
		for (int i = 0; i < size; i++) {
			String[] strs = vData.get(i);
			Globe.stockVos.add(new StockVo(strs[0], vString.get(i), vType.get(i), vLoanable.get(i)));
		}

		Globe.stockCodeArrayIndex = index;

		Bundle bl = new Bundle();
		// The selected StockVo goes as a Parcelable under "stock_vo", alongside the global list.
		bl.putParcelable("stock_vo", Globe.stockVos.get(index));
		Intent intent = new Intent();
		intent.putExtras(bl);
		intent.setClass(this, MinuteScreen.class);
		startActivity(intent);
	}

	/**
	 * Handles two reply kinds in one response: 3005 carries news JSON and 2955 carries table rows.
	 * Any exception from parsing is caught and printed, so a malformed reply leaves the earlier
	 * table in place.
	 */
	@Override
	public void httpCompleted(Response response) {
		if (response != null) {
			try {
				byte[] newsData = null;
				newsData = response.getData(3005);
				if (newsData != null) {
					updateMyStockNews(newsData);
				}

				// Table replies start with four shorts: reply kind, field-layout subType, one
				// unused short and the row count.
				byte[] idata = response.getData(2955);// 自动更新给当前的自选刷新数据
				if (idata != null) {
					StructResponse resp = new StructResponse(idata);
					// 返回的请求信息表明是哪种请求
					int rType = resp.readShort();
					int subType = resp.readShort();
					// Kind 107 is the MODE_MINE_ZJL value that sendFreeStockList writes and 106
					// the value sendLaterStockList writes; others are ignored. A reply of either
					// kind that no longer fits the current mode is dropped as stale just below.
					if (rType != 107 && rType != 106) {
						return;
					}
					// 假如是最新的关注类型的判断
					if ((isLatestStockTypeResp(rType) && mCurrentMode != MODE_MINE_ZXLL)
							|| (rType == MODE_MINE_ZJL && mCurrentMode == MODE_MINE_ZXLL)) {
						Log.v(sTAG, "old 2955 data dumped");
						return;
					}
					// This short is not used; it is read only to reach the row count.
					resp.readShort();
					// Number of rows in this reply; a page never holds more than the 50 codes
					// requested.
					int num = resp.readShort();
					// Watched-list replies carry a pipe index of 1003 + page, set when the request
					// was sent; recently viewed replies are always written from row 0.
					if (rType == MODE_MINE_ZJL) {
						// Pipe indexes above pipeId belong to no page requested since the last
						// 4-argument sendFreeStockList, so they are dropped.
						if (response.getPipeIndex() < 1003 || response.getPipeIndex() > pipeId) {
							return;
						}
						if (response.getPipeIndex() >= 1003) {
							// Example: while on page 2 a late reply with pipe 1004 (page 1) is
							// dropped, because 1004 − 1003 ≠ 2.
							if (mCurrentMinePage != response.getPipeIndex() - 1003) {
								// 获取的页码数与当前的不位置 数据已经更新
								Functions.Log("SelfStock duplicate resp dumped");
								return;
							}
							// Example: pipe 1005 gives page 2 and a first row of 100.
							new_beginID = (response.getPipeIndex() - 1003) * 50;
							Functions.Log("StockMineListScreen.httpCompleted() newbegPos 0");
						}
					} else {
						new_beginID = 0;
					}

					// l is how many rows are parsed, clipped so the last page cannot run past the
					// allocated arrays: with 120 watched stocks, a 50-row reply on page 2 (rows
					// 100–119) is cut to 20 rows.
					int l = 0;
					if (rType == MODE_MINE_ZJL) {
						if (new_beginID + num > Globe.MineStockSum) {
							l = Globe.MineStockSum - new_beginID;
						} else {
							l = num;
						}
						// The first page allocates arrays for the whole watched list, and later
						// pages fill further slots of the same arrays; every cell starts as "--"
						// with color -1, so rows not yet received still draw.
						if (new_beginID == 0) {
							mCurrStockCount = num;
							data = new String[Globe.MineStockSum][headers.length];
							table_data = new long[Globe.MineStockSum][headers.length];
							codes = new String[Globe.MineStockSum];
							displayCodes = new String[Globe.MineStockSum];
							displayCodeNames = new String[Globe.MineStockSum];
							names = new String[Globe.MineStockSum];
							color = new int[Globe.MineStockSum][headers.length];
							_loanable = new boolean[Globe.MineStockSum];
							_types = new int[Globe.MineStockSum];

							// Without this fill, unfilled rows would hold nulls in data, and the
							// sort and table would receive them.
							for (int i = 0; i < Globe.MineStockSum; i++) {
								Arrays.fill(data[i], "--");
								Arrays.fill(color[i], -1);
							}
						} else {
							mCurrStockCount += num;
						}
					} else if (rType == 106) {
						// The recently viewed list arrives in one reply, so its arrays are
						// reallocated each time, sized to Globe.vecLaterStock.
						int size = Globe.vecLaterStock.size();
						if (new_beginID + num > size) {
							l = size - new_beginID;
						} else {
							l = num;
						}
						// displayCodeNames is not allocated here and keeps whatever value it had,
						// which after sendRequestByMode is null.
						data = new String[size][headers.length];
						table_data = new long[size][headers.length];
						codes = new String[size];
						names = new String[size];
						color = new int[size][headers.length];
						displayCodes = new String[size];
						_loanable = new boolean[size];
						_types = new int[size];
					} else {
						l = num;
					}

					// Quote layout: requires headers to have at least 17 columns, since column 16
					// holds the code. Prices arrive as integers scaled by 10^decimal; for example
					// now = 1234 with decimal 2 becomes 12.34 in column 1.
					if (subType == REQ_TYPE_MINESTOCK || subType == REQ_TYPE_MINESTOCK) {// 股价
						for (int i = new_beginID; i < new_beginID + l; i++) {
							codes[i] = resp.readString();// 股票代码
							data[i][0] = resp.readString();// 股票名称
							color[i][0] = -25600;
							names[i] = data[i][0];// 股票名称
							table_data[i][0] = 0;
							// 最新浏览返回的个股不加入自选股
							if (rType != 106)
								Functions.addFreeStock(codes[i]);
							// Fields must be read in exactly this order and width; skipping one
							// read would shift every later field and every following row.
							int decimal = resp.readByte();
							int type = resp.readByte();// 代码类别
							int yestclose = resp.readInt();// 昨收
							resp.readInt();// 今日开盘
							int now = resp.readInt();// 当期价格
							int high = resp.readInt();// 最高
							int low = resp.readInt();// 最低
							int amount = resp.readInt();// 成交额
							resp.readShort();// 现量
							int vol = resp.readInt();// 成交数量
							int peRatio = resp.readShort();// 市盈(动)
							int turnover = resp.readShort();// 换手率
							int fivePrice = resp.readShortWithSign();// 涨速
							int wRise = resp.readShortWithSign();// 委比
							int isZhishu = resp.readByte();
							int outFlag = resp.readIntWithSign();
							int inFlag = resp.readIntWithSign();
							// 请求类型第15位置位时附带可否融资融券的标志
							boolean loanable = false;
							// The trailing margin-trading byte is present only when bit 15 of
							// subType is set; all four request types in this class are at least
							// 0x8000, so they set it.
							if (_loanable != null) {
								if (((subType >>> 15) & 0x01) != 0)
									loanable = (resp.readByte() & 0x01) == 0x01;
								_loanable[i] = loanable;
							}
							_types[i] = type;

							// 现价
							data[i][1] = Drawer.formatPrice(now, decimal);
							color[i][1] = Drawer.getColor(now, yestclose);
							// table_data holds numeric sort keys while data holds formatted text;
							// the price key is scaled by 10^decimal so rows with different
							// decimals compare on the same scale.
							table_data[i][1] = Drawer.getRate(now, (int) Math.pow(10, decimal));
							// 涨幅
							data[i][2] = Drawer.formatRate4(now, yestclose);
							color[i][2] = color[i][1];
							table_data[i][2] = Drawer.getRate(now, yestclose);
							// 跌涨
							data[i][3] = Drawer.formatDelta2(now, yestclose, decimal);
							color[i][3] = color[i][1];
							table_data[i][3] = Drawer.getRate(now - yestclose, (int) Math.pow(10, decimal));
							// 昨收
							data[i][4] = Drawer.formatPrice(yestclose, decimal);// 昨收
							color[i][4] = -1;
							table_data[i][4] = Drawer.getRate(yestclose, (int) Math.pow(10, decimal));
							// 成交量
							data[i][5] = Functions.formatNumString(Drawer.parseLong(vol));
							color[i][5] = -256;
							table_data[i][5] = Drawer.parseLong(vol);
							// 成交额
							data[i][6] = Functions.formatNumString(Drawer.parseLong(amount) * 10000);
							color[i][6] = -16711681;
							// Amount is multiplied by 10000 for both display and sorting, so the
							// two always agree.
							table_data[i][6] = Drawer.parseLong(amount) * 10000;
							// 最高
							data[i][7] = Drawer.formatPrice(high, decimal);
							color[i][7] = Drawer.getColor(high, yestclose);
							table_data[i][7] = Drawer.getRate(high, (int) Math.pow(10, decimal));
							// 最低
							data[i][8] = Drawer.formatPrice(low, decimal);
							color[i][8] = Drawer.getColor(low, yestclose);
							table_data[i][8] = Drawer.getRate(low, (int) Math.pow(10, decimal));
							// 振幅
							data[i][9] = Drawer.formatPercent2(high - low, yestclose);
							color[i][9] = -1;
							table_data[i][9] = Drawer.getRate(high - low, yestclose);
							// 涨速(5分钟涨跌幅)
							data[i][10] = Drawer.formatIncreasedRate(fivePrice,
									data[i][1]);
							// Adding 10000 on both sides makes the rise/fall color depend only on
							// the sign of fivePrice.
							color[i][10] = Drawer.getColor(fivePrice + 10000, 10000);
							table_data[i][10] = fivePrice;

							// 换手率
							data[i][11] = Drawer.formatRateHuge1000_2(turnover);
							color[i][11] = -256;
							table_data[i][11] = turnover;

							// 市盈(动)
							data[i][12] = Drawer.formatPrice(peRatio, 2);
							color[i][12] = -1;
							table_data[i][12] = peRatio;

							// 委比
							data[i][13] = Drawer.formatNumberWithDecimal(wRise / 100f, 2);
							color[i][13] = Drawer.getColor(wRise);
							table_data[i][13] = wRise;

							data[i][14] = Drawer.formatRateHuge1000_2(outFlag);
							color[i][14] = -256;
							table_data[i][14] = outFlag;

							data[i][15] = Drawer.formatRateHuge1000_2(inFlag);
							color[i][15] = -1;
							table_data[i][15] = inFlag;

							if (isZhishu == 1) {
								color[i][0] = -1;
							}
							// The last column holds the code; filterMyStks relies on this when it
							// writes the code into data[i][headers.length - 1].
							data[i][16] = codes[i];
							color[i][16] = -256;
							table_data[i][16] = 0;
						}
					} else if (subType == REQ_TYPE_MINEDDE) {
						// DDE layout: price fields come first, then signed money-flow fields, each
						// shown with 3 decimals, followed by price and change in columns 8–9 and
						// the code in column 10.
						for (int i = new_beginID; i < new_beginID + l; i++) {
							codes[i] = resp.readString();
							String stName = resp.readString();
							data[i][0] = stName;
							names[i] = data[i][0];
							color[i][0] = -25600;
							table_data[i][0] = 0;
							int decimal = resp.readByte();
							int type = resp.readByte();
							int yestOpen = resp.readInt();
							resp.readInt();
							int nodeValue = resp.readInt();
							resp.readInt();
							resp.readInt();
							resp.readInt();
							// The field layout depends on screenId; reading one short too few or
							// too many here would misalign all remaining fields.
							if (screenId == 20105) {
								resp.readShort();
							}

							int isZhishu = resp.readByte();
							// 表头：大盘资金
							int netIn = resp.readShortWithSign();
							// Columns 1–7 get one fixed color in the loop below, whatever the sign
							// of the value.
							data[i][1] = Drawer.formatPrice(netIn, 3);
							table_data[i][1] = (netIn);
							// 表头：净流入
							int highIn = resp.readShortWithSign();
							data[i][2] = Drawer.formatPrice(highIn, 3);
							table_data[i][2] = (highIn);
							// 表头：大单净额
							int netMoney = resp.readIntWithSign();
							data[i][3] = Drawer.formatPrice(netMoney, 3);
							table_data[i][3] = (netMoney);
							// 表头：超大单净额
							int activeIn = resp.readIntWithSign();
							data[i][4] = Drawer.formatPrice(activeIn, 3);
							table_data[i][4] = (activeIn);
							// 表头：超大净额
							int totalValue = resp.readIntWithSign();
							data[i][5] = Drawer.formatPrice(totalValue, 3);
							table_data[i][5] = (totalValue);
							// 表头：大单流入比
							int markValue = resp.readByte();
							data[i][6] = Drawer.formatPrice(markValue, 0);
							table_data[i][6] = (markValue);
							// 表头: 大单资金均价
							int markPrice = resp.readByte();
							data[i][7] = Drawer.formatPrice(markPrice, 0);
							table_data[i][7] = (markPrice);
							for (int j = 1; j < 8; j++) {
								color[i][j] = -4144960;
							}
							// The price and change columns use the same decimal scaling and
							// up/down coloring as the quote layout.
							data[i][8] = Drawer.formatPrice(nodeValue, decimal);
							color[i][8] = Drawer.getColor(nodeValue, yestOpen);
							table_data[i][8] = Drawer.getRate(nodeValue, (int) Math.pow(10, decimal));

							// 涨幅
							data[i][9] = Drawer.formatRate4(nodeValue, yestOpen);
							color[i][9] = color[i][8];
							table_data[i][9] = Drawer.getRate(nodeValue, yestOpen);

							if (isZhishu == 1) {
								color[i][0] = -1;
							}
							data[i][10] = codes[i];
							color[i][10] = -256;
							table_data[i][10] = 0;
							boolean loanable = false;
							if (_loanable != null) {
								if (((subType >>> 15) & 0x01) != 0)
									loanable = (resp.readByte() & 0x01) == 0x01;
								_loanable[i] = loanable;
							}
							_types[i] = type;
						}
					} else if (subType == REQ_TYPE_MINEZJL) {
						// 个股前名字的显示的格式做修改
						// 请求的个股增减仓排名的返回类别
						for (int i = new_beginID; i < new_beginID + l; i++) {
							// Position-change layout: optional field groups are read only when
							// their subType bit is set; REQ_TYPE_MINEZJL (0x9490) has bits 4, 10,
							// 12 and 15 set, so all of them are present.
							String stockCode = resp.readString();
							codes[i] = stockCode;
							data[i][0] = resp.readString();// 股票名称
							table_data[i][0] = 0;
							color[i][0] = -25600;
							names[i] = data[i][0];
							int decimal = resp.readByte();
							int type = resp.readByte();// 代码类别
							int yestclose = resp.readInt();// 昨收
							resp.readInt();
							int now = resp.readInt();// 当期价格
							resp.readInt();
							resp.readInt();
							// Total amount, kept as a long and later shown × 10000 in column 5 and
							// used as the base of the percentage.
							long increaseAll = Drawer.parseLong(resp.readInt());
							int increaseRate = 0;
							// The percentage change in position exists only when bit 4 is set;
							// otherwise it stays 0 and column 7 shows 0%.
							if (((subType >>> 4) & 0x01) != 0) {
								increaseRate = resp.readShort(); // 增减仓百分比
							}
							int isZhishu = resp.readByte();

							// Four ints that are read and discarded to keep the stream aligned.
							if (((subType >>> 10) & 0x01) != 0) {
								resp.readInt();
								resp.readInt();
								resp.readInt();
								resp.readInt();
							}

							long nodeIn = 0;
							long nodeOut = 0;
							// Eight signed flow values; only the first two (inflow and outflow)
							// are kept, and the other six are read to reach the next field.
							if (((subType >>> 12) & 0x01) != 0) {
								// 前两项为流入、流出
								long node1 = Drawer.parseLongWithSign(resp.readInt());
								long node2 = Drawer.parseLongWithSign(resp.readInt());
								Drawer.parseLongWithSign(resp.readInt());
								Drawer.parseLongWithSign(resp.readInt());
								Drawer.parseLongWithSign(resp.readInt());
								Drawer.parseLongWithSign(resp.readInt());
								Drawer.parseLongWithSign(resp.readInt());
								Drawer.parseLongWithSign(resp.readInt());
								nodeIn = node1;
								nodeOut = node2;
							}
							// 增减仓
							long value = nodeIn - nodeOut;
							// Example: inflow 300 and outflow 500 give a change of −200, and the
							// percentage is formatted from 200 against increaseAll.
							String percent = Drawer.formatPercent(Math.abs(value), increaseAll);
							
							if (isZhishu == 1) {
								color[i][0] = -1;
							}

							// 增减仓
							data[i][1] = Functions.formatNumString2(value);
							table_data[i][1] = value;
							color[i][1] = Drawer.getColor(value);
							// 流入
							data[i][3] = Functions.formatNumString2(nodeIn);
							table_data[i][3] = nodeIn;
							color[i][3] = -65536;
							// 流出
							data[i][4] = Functions.formatNumString2(nodeOut);
							table_data[i][4] = nodeOut;
							color[i][4] = -16711936;
							// 增减仓百分比
							data[i][2] = percent;
							// The percentage column sorts by the same net change as column 1, not
							// by the percentage text.
							table_data[i][2] = value;
							color[i][2] = color[i][1];

							data[i][5] = Functions.formatNumString(increaseAll * 10000);
							table_data[i][5] = increaseAll;
							color[i][5] = -16711681;
							// A price that formats as "--" means no current quote, so the
							// percentage-change cell is blanked as well; "%" is added only to real
							// values.
							if (Drawer.formatPrice(now, decimal).equals("--")) {
								data[i][7] = "--";
							} else {
								data[i][7] = Drawer.formatRate4(10000 + increaseRate, 10000);
							}
							table_data[i][7] = increaseRate;
							if (!("--".equals(data[i][7]))) {
								data[i][7] = data[i][7] + "%";
							}
							color[i][7] = -16711681;
							// 涨幅
							data[i][6] = Drawer.formatRate4(now, yestclose);
							// Sorting by the change column uses the raw price difference now −
							// yestclose, while the cell shows a rate.
							table_data[i][6] = (now - yestclose);
							if (!("--".equals(data[i][6]))) {
								data[i][6] = data[i][6] + "%";
							}
							color[i][6] = Drawer.getColor(now, yestclose);
							// code
							data[i][8] = stockCode;
							table_data[i][8] = 0;
							color[i][8] = -256;

							boolean loanable = false;
							if (_loanable != null) {
								// 0x01代表是否可以融资融券
								if (((subType >>> 15) & 0x01) != 0)
									loanable = (resp.readByte() & 0x01) == 0x01;
								_loanable[i] = loanable;
							}
							_types[i] = type;
						}
					} else if (subType == REQ_TYPE_MINE_JDTJ) {
						// Period-statistics layout: after the common price fields come four signed
						// period changes.
						for (int i = new_beginID; i < new_beginID + l; i++) {
							String stockCode = resp.readString();
							codes[i] = stockCode;
							data[i][0] = resp.readString();// 股票名称
							table_data[i][0] = 0;
							color[i][0] = -25600;
							names[i] = data[i][0];
							int decimal = resp.readByte();
							int type = resp.readByte();// 代码类别
							int yestclose = resp.readInt();// 昨收
							resp.readInt();
							int now = resp.readInt();// 当期价格
							resp.readInt();
							resp.readInt();
							Drawer.parseLong(resp.readInt());
							int isZhishu = resp.readByte();
							int percent = resp.readInt();
							int percent5 = resp.readInt();
							int percent10 = resp.readInt();
							int percent20 = resp.readInt();
							if (isZhishu == 1) {
								color[i][0] = -1;
							}
							// Each period value is shown as a rate of (value + 10000) against
							// 10000; for example 250 formats as the rate of 10250 against 10000,
							// and −250 as the rate of 9750 against 10000.
							data[i][1] = Drawer.formatRate4(percent + 10000, 10000);
							table_data[i][1] = percent;
							color[i][1] = Drawer.getColor(percent + 10000, 10000);

							data[i][2] = Drawer.formatRate4(percent5 + 10000, 10000);
							table_data[i][2] = percent5;
							color[i][2] = -16711681;

							data[i][3] = Drawer.formatRate4(percent10 + 10000, 10000);
							table_data[i][3] = percent10;
							color[i][3] = Drawer.getColor(percent10 + 10000, 10000);

							data[i][4] = Drawer.formatRate4(percent20 + 10000, 10000);
							table_data[i][4] = percent20;
							color[i][4] = -16711681;

							data[i][5] = Drawer.formatPrice(now, decimal);
							table_data[i][5] = now;
							color[i][5] = Drawer.getColor(now, yestclose);

							// 涨幅
							data[i][6] = Drawer.formatRate4(now, yestclose);
							table_data[i][6] = (Drawer.getRate(now, yestclose));
							color[i][6] = Drawer.getColor(now, yestclose);

							// code
							data[i][7] = stockCode;
							table_data[i][7] = 0;
							color[i][7] = -256;

							boolean loanable = false;
							if (_loanable != null) {
								if (((subType >>> 15) & 0x01) != 0)
									loanable = (resp.readByte() & 0x01) == 0x01;
								_loanable[i] = loanable;
							}
							_types[i] = type;

						}
					}

					// 返回数量不足一页时补齐缺失的自选股
					if (rType == MODE_MINE_ZJL) {
						// When a page has fewer rows than expected, filterMyStks fills the missing
						// codes. Example: 120 watched stocks, page 2 expects 120 − 100 = 20 rows;
						// a reply of 18 triggers the fill.
						if (new_beginID == 0) {
							if (Globe.MineStockSum > 50) {
								if (num < 50) {
									filterMyStks(mCurrentMinePage, num);
								}
							} else {
								if (num < Globe.MineStockSum) {
									filterMyStks(mCurrentMinePage, num);
								}
							}
						} else {
							// Later pages expect 50 rows, except the last page, which expects the
							// remainder of MineStockSum.
							if ((Globe.MineStockSum - (mCurrentMinePage) * 50) <= 50) {
								// 最后一页
								if (num < (Globe.MineStockSum - (mCurrentMinePage) * 50)) {
									filterMyStks(mCurrentMinePage, num);
								}
							} else {
								if (num < 50) {
									filterMyStks(mCurrentMinePage, num);
								}
							}
						}
					}

					// 剩余自选股不超过一页时显示数据，否则请求下一页
					boolean isLastMinePage = !((Globe.MineStockSum - (mCurrentMinePage) * 50) > 50);
					// The table is drawn only once the last 50-stock page has been parsed (or
					// right away for recently viewed); otherwise the next page is requested and
					// parsing continues into the same arrays.
					if ((mCurrentMode == MODE_MINE_ZXLL) || isLastMinePage) {
						Functions.Log("tableCtrl set data");
						if (data != null)
							mTableLayout.setAllLength(data.length);
						mTableLayout.setSendId(0);
						Functions.Log("type = " + (mTableLayout.getDataLen() > 0 ? 0 : 1));
						// Sort column captured once, so the sort uses one column throughout the
						// pass.
						int xSeqID = seqID;
						// displayCodes starts as a copy of codes and is swapped with the rows,
						// while codes and names keep server order.
						for (int i = 0; i < codes.length; i++) {
							displayCodes[i] = codes[i];
						}

						// Bubble sort that swaps whole rows across data, color, table_data,
						// displayCodes, _loanable and _types together, so each row keeps its own
						// values; it stops early after a pass with no swaps.
						for (int i = 0; i < table_data.length - 1; i++) {
							boolean isContinue = false;
							// turn 0 swaps when the left key is smaller, giving descending order;
							// turn 1 gives ascending order.
							for (int j = 0; j < table_data.length - i - 1; j++) {
								if (((turn == 0) && (table_data[j][xSeqID] < table_data[j + 1][xSeqID]) || (turn == 1)
										&& (table_data[j][xSeqID] > table_data[j + 1][xSeqID]))) {
									isContinue = true;
									long[] tempData = table_data[j];
									table_data[j] = table_data[j + 1];
									table_data[j + 1] = tempData;
									String[] tempData1 = data[j];
									data[j] = data[j + 1];
									data[j + 1] = tempData1;
									int[] tempData2 = color[j];
									color[j] = color[j + 1];
									color[j + 1] = tempData2;
									String tempData3 = displayCodes[j];
									displayCodes[j] = displayCodes[j + 1];
									displayCodes[j + 1] = tempData3;

									boolean loanable = _loanable[j];
									_loanable[j] = _loanable[j + 1];
									_loanable[j + 1] = loanable;

									int type = _types[j];
									_types[j] = _types[j + 1];
									_types[j + 1] = type;
								}
							}
							if (!isContinue) {
								break;
							}
						}

						// mStockList is rebuilt from codes in server order, not from the sorted
						// display order.
						mStockList.clear();
						for (int i = 0; i < codes.length; i++) {
							mStockList.add(codes[i]);
						}
						int type = 0;
						// The table data is replaced instead of updated when the start row moved
						// or the row count changed, for example after the watched list grew from
						// 10 to 11 stocks.
						if (!(new_beginID == old_beginID && mTableLayout.getDataLen() == data.length)) {
							type = 1;
						}
						if (type == 1) {
							mTableLayout.removeData();
						}
						mTableLayout.setDataAndLoanableState(type, data, color, _loanable, _types);
						mTableLayout.forceSend(false);
						mTableLayout.setAllLength(mTableLayout.getDataLen());
						// Paging state returns to page 0, so the next refresh starts the 50-stock
						// walk from the top.
						new_beginID = 0;
						old_beginID = 0;
						mCurrentMinePage = 0;
					} else {
						// Not the last page yet: request the next 50 codes without cancelling the
						// auto request; the reply comes back with pipe index 1003 + page.
						mCurrentMinePage++;
						sendFreeStockList(false, false, mCurrentMinePage * 50, 50);
					}

				}
			} catch (Exception e) {
				// Any parse or index error stops handling of this reply; the arrays may be left
				// partly filled until the next full refresh.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void httpException(Exception exception) {
	}

	/**
	 * Sets up views and listeners, takes a snapshot of the watched list, chooses the starting mode
	 * from the intent and shows the first-run pop-up once. The request itself is sent later, in
	 * onResume.
	 */
	@Override
	public void init() {
		setContentView(R.layout.mine_stock_screen);
		mTitle = (CustomHeader) findViewById(R.id.tablelayout_title);
		mTitle.setOnHeaderButtonClickListener(this);
		list = (AppendList) findViewById(R.id.main_news_list);
		mTableLayout = (TableLayout_Market) findViewById(R.id.table_tableLayout);

		// Registers for watched-list change broadcasts; onDestroy undoes both the listener and the
		// receiver.
		MyStockChangedBroadcastReceiver.setListener(myStockChangedListener);
		registerReceiver(mMyStkChangedReceiver, mFilter);
		// mBackupMyStocks and mAllMyStocks are built only when the watched list is non-empty;
		// filterMyStks depends on both.
		if (Globe.vecFreeStock != null && Globe.vecFreeStock.size() > 0) {
			mBackupMyStocks = Globe.vecFreeStock.toArray(new String[Globe.vecFreeStock.size()]);
			resetValidStockState();
		}
		// With no intent, or with no mode extra, the mode stays MODE_MINE_STOCK.
		Intent intent = getIntent();
		if (intent != null) {
			mCurrentMode = intent.getIntExtra(BUNDLE_KEY_MODE, MODE_MINE_STOCK);
		}

		// Requires Globe.vecFreeStock to be non-null here, since addAll is called on it directly.
		mStockList = new Vector<String>();
		mStockList.addAll(Globe.vecFreeStock);
		screenId = getScreenId();
		infoAdapter = new MineStockNewsAdapter(this);
		list.setAdapter(infoAdapter);
		list.setCacheColorHint(0);
		list.setSelector(new ColorDrawable(0));
		list.setDivider(R.color.transparent);
		list.setOnLoadingListener(this);
		list.setBotLoadingAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_run),
				AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_back), R.id.hj_List_animView);
		list.setTopLoadingAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_run),
				AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_back), R.id.hj_List_TanimView);
		list.setVisibility(View.GONE);
		list.setOnItemClickListener(new MineNewsItemClickListener(this));
		// resetTable needs mTableLayout and the mode, so it runs after both are set.
		resetTable(mCurrentMode);
		// Overrides the item count that resetTable set for the DDE and period modes.
		mTableLayout.setItemNum(5);
		mTitle.create(this, this);
		RmsAdapter adapter = RmsAdapter.get();
		// The flag is read from storage only while the in-memory value is still 0, so the store is
		// touched at most once per process for this check.
		if (Globe.showPopTitle == 0) {// 读取是否已显示过弹出提示
			Globe.showPopTitle = adapter.getInt("SHOW_MINE_STOCK_POP");
			adapter.close();
		}

		// The pop-up is shown 100 ms later through a new Handler, and the flag is saved as 1 so it
		// is not shown again.
		if (Globe.showPopTitle == 0) {
			Handler mHandler = new Handler();
			mHandler.postDelayed(new ShowPopRunnable(this), 100);
			Globe.showPopTitle = 1;
			adapter.put("SHOW_MINE_STOCK_POP", Globe.showPopTitle);
			adapter.close();
		}
	}

	/**
	 * Kind 106 marks a recently viewed reply, matching the value sendLaterStockList writes.
	 */
	boolean isLatestStockTypeResp(int rType) {
		return (rType == 106);
	}

	/**
	 * Type 2200 is a pull-up to load the next news page; any other type is a pull-down that
	 * reloads from page 1 through refreshNewsList's 60-second check.
	 */
	@Override
	public void loading(View view, int type) {
		if (type == 2200) {
			TextView textView = (TextView) findViewById(R.id.hj_ListBot_tv);
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.hj_gress_bottom);
			// loadingDirection tells updateMyStockNews which end of the list to complete once the
			// reply arrives.
			loadingDirection = 2200;
			// localPages never goes below 0 in this class, so this check always passes.
			if (localPages >= 0) {
				sendJsonRequest();
			}
			progressBar.setVisibility(View.VISIBLE);
			textView.setText(getResources().getString(R.string.data_isLoading));
		} else {
			TextView textView = (TextView) findViewById(R.id.hj_ListTop_tv);
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.hj_gress_Top);
			loadingDirection = 2100;
			refreshNewsList();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	/**
	 * Unregisters the listener and receiver registered in init, stops the refresh timer and
	 * unbinds the list before the base class tears down.
	 */
	@Override
	public void onDestroy() {
		if (myStockChangedListener != null) {
			MyStockChangedBroadcastReceiver.unsetListener(myStockChangedListener);
		}
		if (mMyStkChangedReceiver != null) {
			unregisterReceiver(mMyStkChangedReceiver);
		}
		if (mHandler != null && mRunnalbe != null)
			mHandler.removeCallbacks(mRunnalbe);
		if (list != null) {
			list.unbind();
		}
		super.onDestroy();
	}

	/**
	 * Positions 0–2 pick watched stocks, watched-stock news or recently viewed; any other position
	 * does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:// 我的自选
			mTableLayout.setStockName(getString(R.string.wdzx));
			mCurrentMode = MODE_MINE_STOCK;
			// mStockList is re-synced before the request so it matches the current watched list.
			syncMyStocks();
			sendRequestByMode(mCurrentMode);
			Functions.statisticsUserAction("", 1001);
			break;
		case 1:
			mCurrentMode = MODE_MINE_ZXZX;
			sendRequestByMode(mCurrentMode);
			break;
		case 2:// 最近浏览
			showLatestStocks();
			break;
		default:
			break;
		}
	}

	@Override
	public void onOptionMenuSelect(int menuId) {
	}

	/**
	 * Removes the auto request so periodic table updates stop while the screen is hidden; onResume
	 * sends a fresh request.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (autoRequest != null) {
			Functions.Log(sTAG, "remove autorequest");
			delAutoRequest(autoRequest);
		}

	}

	/**
	 * Every return to the screen resends the current mode's request, which resets the table or
	 * news list.
	 */
	@Override
	public void onResume() {
		super.onResume();
		sendRequestByMode(mCurrentMode);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Hides the progress bar of whichever end finished loading, using the same 2200 split as
	 * loading.
	 */
	@Override
	public void overLoading(View view, View animationView, int type) {
		if (type == 2200) {
			ProgressBar animView = (ProgressBar) findViewById(R.id.hj_gress_bottom);
			animView.setVisibility(View.INVISIBLE);
		} else {
			ProgressBar animView = (ProgressBar) findViewById(R.id.hj_gress_Top);
			animView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Resets both pull indicators to their resting arrow, text and hidden progress.
	 */
	@Override
	public void prepareAnimation(View oldView, View newView) {
		ImageView animImageView = (ImageView) findViewById(R.id.hj_List_animView);
		animImageView.setImageResource(R.drawable.arrow);
		TextView textView = (TextView) findViewById(R.id.hj_ListBot_tv);
		textView.setText(getResources().getString(R.string.drag_up_refresh));
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.hj_gress_bottom);
		progressBar.setVisibility(View.INVISIBLE);
		ImageView animImageView1 = (ImageView) findViewById(R.id.hj_List_TanimView);
		animImageView1.setImageResource(R.drawable.arrow1);
		TextView textView2 = (TextView) findViewById(R.id.hj_ListTop_tv);
		textView2.setText(getResources().getString(R.string.drag_down_refresh));
		ProgressBar progressBar2 = (ProgressBar) findViewById(R.id.hj_gress_Top);
		progressBar2.setVisibility(View.INVISIBLE);
	}

	@Override
	public void prepareLoading(View oldView, View newView, int type) {
	}

	/**
	 * Starts a watched-list load from the first 50 codes and registers it as the auto request;
	 * later pages are sent by the 4-argument overload from httpCompleted.
	 */
	public void sendFreeStockList(boolean needResp) {

		// Cancels the previous auto request so only one watched-list request is registered.
		delAutoRequest(autoRequest);
		mTableLayout.setTurn(turn);
		int startPos = 0;
		new_beginID = startPos;
		// Always 0 here, because startPos is fixed at 0.
		mCurrentMinePage = startPos / 50;// 代表0-50
		int reqCount = 50;// 每页请求的自选股数量
		StructRequest sr[] = new StructRequest[1];
		sr[0] = new StructRequest(2955);
		// The request kind is 107 (the value of MODE_MINE_ZJL) for all four watched-stock table
		// modes; requestType written next decides the field layout of the reply.
		sr[0].writeShort(MODE_MINE_ZJL);
		sr[0].writeShort(requestType);
		// Writes at most 50 codes starting at startPos.
		sr[0].writeVector(Globe.vecFreeStock, startPos, reqCount);
		Request request = new Request(sr, screenId);
		// Pipe index 1003 means page 0, which httpCompleted checks against mCurrentMinePage.
		request.setPipeIndex(1003);
		// Stored so onPause, seqTable and later sends can delete it.
		autoRequest = request;
		sendRequest(autoRequest, needResp);
		setAutoRequest(autoRequest);
	}

	/**
	 * Sends one page of the watched list, reqCount codes from startPos. It is not registered as
	 * the auto request and cancels the old one only when bCanel is true.
	 */
	public void sendFreeStockList(boolean needResp, boolean bCanel, int startPos, int reqCount) {
		// Only cancels when asked; httpCompleted passes false so the registered first-page request
		// stays active while later pages arrive.
		if (bCanel == true) {
			delAutoRequest(autoRequest);
		}
		mTableLayout.setTurn(turn);
		StructRequest sr = new StructRequest(2955);
		sr.writeShort(MODE_MINE_ZJL);
		sr.writeShort(requestType);
		sr.writeVector(Globe.vecFreeStock, startPos, reqCount);
		Request request = new Request(sr, screenId);
		// Example: startPos 100 gives pipeId 1005; pipeId also becomes the highest pipe index
		// httpCompleted will accept.
		pipeId = 1003 + (startPos / 50);
		request.setPipeIndex(pipeId);
		sendRequest(request, needResp);
		sr.close();

	}

	/**
	 * Applies a header click: the same column flips the direction, another column starts
	 * descending. It then refetches so the sort runs over fresh data in httpCompleted.
	 */
	@Override
	public void seqTable(int index) {
		delAutoRequest(autoRequest);
		// Before any table reply has arrived there is nothing to sort, so the click is ignored
		// (the auto request is still removed).
		if (table_data == null) {
			return;
		}
		headIndex = index;
		// Example: clicking column 3 twice sorts it descending and then ascending; clicking column
		// 5 next starts over at descending.
		if (index != seqID) {
			turn = 0;
		} else {
			turn = turn == 0 ? (byte) 1 : (byte) 0;
		}
		seqID = index;

		// 请求开始排列的id号
		new_beginID = 0;
		old_beginID = 0;
		mTableLayout.revertYPosition();
		mTableLayout.removeData();
		if (mCurrentMode == MODE_MINE_ZXLL) {
			sendLaterStockList(true);
		} else {
			sendFreeStockList(true);
		}
	}

	/**
	 * Replaces mStockList's contents with the current watched list, creating the vector on first
	 * use.
	 */
	private void syncMyStocks() {
		if (mStockList == null) {
			mStockList = new Vector<String>(Globe.vecFreeStock.size());
		}
		mStockList.clear();
		mStockList.addAll(Globe.vecFreeStock);
	}

	/**
	 * 发送最近浏览个股的股价请求
	 */
	private void sendLaterStockList(boolean needResp) {
		// Replaces any earlier auto request with the recently viewed request, so periodic updates
		// follow this mode.
		delAutoRequest(autoRequest);
		mTableLayout.setTurn(turn);
		StructRequest sr[] = new StructRequest[1];
		sr[0] = new StructRequest(2955);
		// Kind 106 lets httpCompleted tell these replies from watched-list replies.
		sr[0].writeShort(106);
		sr[0].writeShort(requestType);
		// Sends the whole recently viewed list in one request; there is no paging here.
		sr[0].writeVector(Globe.vecLaterStock);
		Request request = new Request(sr, screenId);
		sendRequest(request, needResp);
		autoRequest = request;
		setAutoRequest(autoRequest);

	}

	/**
	 * Switches to a mode: table modes clear the parsed arrays and table, set requestType for the
	 * reply layout and send the first request; news modes show the list and go through
	 * refreshNewsList. Both then restart the refresh timer.
	 */
	final void sendRequestByMode(int mode) {
		if (mode != MODE_MINE_ZXZX && mode != MODE_MINE_ZXYQ && mode != MODE_MINE_ZXHD) {
			if (list != null) {
				list.setVisibility(View.INVISIBLE);
			}
			mTableLayout.setVisibility(View.VISIBLE);
			// Nulling the arrays makes the next reply reallocate them for the new mode's column
			// count.
			displayCodes = null;
			displayCodeNames = null;
			codes = null;
			names = null;
			mTableLayout.removeData();
			new_beginID = 0;
			old_beginID = 0;
			mCurrStockCount = 0;
			resetTable(mode);
			// Resets the news throttle, so returning to a news mode loads at once.
			mLastListMode = -1;
			if (mode == MODE_MINE_STOCK) {
				Functions.statisticsUserAction("", 1001);
				requestType = REQ_TYPE_MINESTOCK;
				sendFreeStockList(true);
				mTableLayout.setStockName(getString(R.string.zxhq));
			} else if (mode == MODE_MINE_DDE) {
				Functions.statisticsUserAction("", 1126);
				requestType = REQ_TYPE_MINEDDE;
				sendFreeStockList(true);
				mTableLayout.setStockName(getString(R.string.zxdde));
			} else if (mode == MODE_MINE_ZJL) {
				Functions.statisticsUserAction("", 1125);
				requestType = REQ_TYPE_MINEZJL;
				sendFreeStockList(true);
				mTableLayout.setStockName(getString(R.string.zxzjl));
			} else if (mode == MODE_MINE_JDTJ) {
				Functions.statisticsUserAction("", 1006);
				requestType = REQ_TYPE_MINE_JDTJ;
				sendFreeStockList(true);
				mTableLayout.setStockName(getString(R.string.jdtj));
			} else if (mode == MODE_MINE_ZXLL) {
				Functions.statisticsUserAction("", 1110);
				requestType = REQ_TYPE_MINESTOCK;
				sendLaterStockList(true);
				mTableLayout.setStockName(getString(R.string.zxll));
			}
		} else {
			// News modes hide the table but leave its data in place.
			list.setVisibility(View.VISIBLE);
			mTableLayout.setVisibility(View.INVISIBLE);
			refreshNewsList();
		}
		// Same rescheduling as refresh: remove, default the interval if it is zero, then post
		// again.
		mHandler.removeCallbacks(mRunnalbe);
		if (Globe.TIME_STOCK_MINE == 0) {
			Globe.TIME_STOCK_MINE = Globe.TIME_STOCK_DEFAULT;
		}
		mHandler.postDelayed(mRunnalbe, Globe.TIME_STOCK_MINE * 1000);
	}

	@Override
	public void showNetLoadingDialog() {
		if (mTitle != null) {
			mTitle.showProgress();
		}
	}

	@Override
	public void update() {
	}

	/**
	 * Handler and runnable used for the periodic refresh; refresh and sendRequestByMode post it,
	 * and onDestroy removes it.
	 */
	Handler mHandler = new Handler();
	RefreshRunnable mRunnalbe = new RefreshRunnable(this);

	/**
	 * Rows received so far for the watched list: set on page 0 and increased by each later page.
	 */
	private int mCurrStockCount = 0;

	/**
	 * Parses a news reply: skips one leading byte, reads the rest as a JSON array, and uses
	 * element 0's header to check that service and type match the current mode before appending
	 * the items.
	 */
	private void updateMyStockNews(byte[] data) {
		StructResponse sr = new StructResponse(data);
		int length = data.length - 1;
		// The first byte is read and discarded; the JSON text starts at offset 1, which is why the
		// string is built from data[1..].
		sr.readByte();
		String jsonStr = new String(data, 1, length);
		try {
			if (TextUtils.isEmpty(jsonStr)) {
				showToast("Empty Json data ");
				return;
			}
			JSONArray jsonArray = new JSONArray(jsonStr);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			com.google.gson.Gson gson = new com.google.gson.Gson();
			JsonHeader jsonHeader = gson.fromJson(jsonObject.getJSONObject("header").toString(), JsonHeader.class);
			if ("1".equals(jsonHeader.getError())) {
				showToast(getResources().getString(R.string.data_Loading_error));
			}
			// Service 100 type 0 belongs to MODE_MINE_ZXZX and type 5 to MODE_MINE_ZXYQ; service
			// 101 type 0 belongs to MODE_MINE_ZXHD. A mismatch is a stale reply and is dropped,
			// though the finally block still completes the list.
			if ("100".equals(jsonHeader.getService())) {
				if ("0".equals(jsonHeader.getType())) {
					if (mCurrentMode != MODE_MINE_ZXZX) {
						return;
					}
				} else if ("5".equals(jsonHeader.getType())) {
					if (mCurrentMode != MODE_MINE_ZXYQ) {
						return;
					}
				}
			} else if ("101".equals(jsonHeader.getService())) {
				if ("0".equals(jsonHeader.getType())) {
					if (mCurrentMode != MODE_MINE_ZXHD) {
						return;
					}
				}
			}
			JSONArray data2 = jsonObject.getJSONArray("data");

			if (mCurrentMode == MODE_MINE_ZXZX || mCurrentMode == MODE_MINE_ZXYQ) {
				if (mineStockNewsList == null) {
					mineStockNewsList = new ArrayList<JsonNewsItem>();
				}
				// The Type supplied by NewsListType tells Gson which list element class to build;
				// an empty or missing list shows a toast and leaves localPages unchanged.
				Type type2 = new NewsListType(this).getType();
				ArrayList<JsonNewsItem> arrayList2 = gson.fromJson(data2.toString(), type2);
				if (arrayList2 != null && arrayList2.size() > 0) {
					// A missing or empty "next" marks the last page, so the next pull-up only
					// shows the last-page toast.
					if (jsonHeader.getNext() == null || jsonHeader.getNext().equals("")) {
						isLastPage = true;
					}
					mineStockNewsList.addAll(arrayList2);
					infoAdapter.setNewsList(mineStockNewsList);
					listLastRefreshTimes = System.currentTimeMillis();
					localPages++;
				} else {
					showToast(getResources().getString(R.string.data_Loading_none));
				}
			} else if (mCurrentMode == MODE_MINE_ZXHD) {
				if (mineStockHDList == null) {
					mineStockHDList = new ArrayList<JsonHDItem>();
				}
				Type type2 = new HDListType(this).getType();
				ArrayList<JsonHDItem> hdList = gson.fromJson(data2.toString(), type2);
				if (hdList != null && hdList.size() > 0) {
					if (jsonHeader.getNext() == null || jsonHeader.getNext().equals("")) {
						isLastPage = true;
					}
					mineStockHDList.addAll(hdList);
					infoAdapter.setHdList(mineStockHDList);
					listLastRefreshTimes = System.currentTimeMillis();
					localPages++;
				} else {
					showToast(getResources().getString(R.string.data_Loading_none));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early returns and JSON errors, so the list's
			// loading state always ends in the direction that started it.
			if (loadingDirection == 2100) {
				list.completed(2100, 3001, false);
			} else {
				list.completed(2200, 3001, false);
			}

		}
	}

	/**
	 * 2100 for pull-down (top) and 2200 for pull-up (bottom); loading sets it and
	 * updateMyStockNews reads it.
	 */
	private int loadingDirection;

	/**
	 * 发送json的解析数据请求
	 */
	private void sendJsonRequest() {
		// Once the last page is reached, no request is sent and the bottom loading state is closed
		// at once.
		if (isLastPage) {
			list.completed(2200, 3001, false);
			showToast(getResources().getString(R.string.isLastPage));
		} else {
			int serverMode = 0;
			com.google.gson.Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
			// LinkedHashMap keeps insertion order, so "data" is written before "header" in the
			// JSON.
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			if (mCurrentMode == MODE_MINE_ZXZX) {
				serverMode = 0;
			} else if (mCurrentMode == MODE_MINE_ZXHD) {
				serverMode = 0;
			} else if (mCurrentMode == MODE_MINE_ZXYQ) {
				serverMode = 5;
			}
			// Asks for page localPages + 1 with mode 5 for MODE_MINE_ZXYQ and 0 for the other two
			// news modes.
			BodyField jsonBody = new BodyField(serverMode, Globe.deviceId, "", localPages + 1);
			map.put("data", jsonBody);
			// Header 101 for MODE_MINE_ZXHD and 100 otherwise, matching the service checks in
			// updateMyStockNews.
			if (mCurrentMode == MODE_MINE_ZXHD) {
				HeaderField jsonHeader = new HeaderField(101);
				map.put("header", jsonHeader);
			} else {
				HeaderField jsonHeader = new HeaderField(100);
				map.put("header", jsonHeader);
			}
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>(1);
			l.add(map);
			Type type = new MineMapListType(this).getType();
			String json = gson.toJson(l, type);
			StructRequest sr = new StructRequest(3005);
			// Sent as a 3005 request whose payload is one byte of 2 followed by the JSON bytes.
			sr.writeByte(2);
			sr.writeByteArray(json.getBytes());
			sendRequest(new Request(sr), true);
		}

	}

	/**
	 * Registered in init and unregistered in onDestroy; its listener is set separately through
	 * setListener.
	 */
	private MyStockChangedBroadcastReceiver mMyStkChangedReceiver = new MyStockChangedBroadcastReceiver();

	/**
	 * Only broadcasts with this action reach mMyStkChangedReceiver.
	 */
	private IntentFilter mFilter = new IntentFilter("com.android.dazhihui.action.MY_STOCK_CHANGED");

	/**
	 * Listener that MyStockChangedBroadcastReceiver calls on watched-list changes; onDestroy
	 * removes it.
	 */
	private OnMyStockChangedListener myStockChangedListener = new MineStockChangeListener(this);

	/**
	 * Watched codes kept in list order; rebuilt from codes in httpCompleted once the last page has
	 * been parsed.
	 */
	private Vector<String> mStockList;

	/**
	 * Maps every watched code to whether the current reply included it; resetValidStockState sets
	 * all to false and filterMyStks marks received ones true.
	 */
	private HashMap<String, Boolean> mAllMyStocks;

	/**
	 * Snapshot of the watched list taken in init, indexed by absolute position; filterMyStks reads
	 * it to fill codes the server did not return.
	 */
	String[] mBackupMyStocks;

	/**
	 * Highest pipe index accepted for watched-list pages, 1003 + page of the latest page request.
	 */
	int pipeId = 1003;

	/**
	 * Sets the table caption and mode first, because sendRequestByMode branches on the mode passed
	 * in.
	 */
	private void showLatestStocks() {
		mTableLayout.setStockName(getString(R.string.zxll));
		mCurrentMode = MODE_MINE_ZXLL;
		sendRequestByMode(mCurrentMode);
	}

	/**
	 * Every watched code starts as not received, so a later filterMyStks can tell which codes a
	 * reply omitted.
	 */
	final void resetValidStockState() {
		mAllMyStocks = new HashMap<String, Boolean>(Globe.vecFreeStock.size());
		for (String stockCode : Globe.vecFreeStock) {
			mAllMyStocks.put(stockCode, false);
		}
	}

	/**
	 * Fills the page's null code slots with watched codes the server did not return, then moves
	 * each filled code to its position in Globe.vecFreeStock. Example: watched [A,B,C] with reply
	 * [A,C,null] gives 2 received; B fills slot 2 and is then shifted to slot 1, giving [A,B,C].
	 */
	private void filterMyStks(int curPage, int num) {
		boolean hasInvalidCode = false;
		int myStockCount = 0;
		// Counts non-null codes over the whole array, not just the current page, and marks each as
		// received.
		for (String code : codes) {
			if (code == null) {
				hasInvalidCode = true;
			} else {
				myStockCount++;
				mAllMyStocks.put(code, true);
			}
		}
		// The fill runs only when the list size changed or a slot is still empty; a complete reply
		// leaves the arrays as they are.
		if (Globe.vecFreeStock == null || Globe.vecFreeStock.size() != codes.length || hasInvalidCode) {
			// 假如不应该请求的此页的数据则做替补，否则不应该动
			int curBeg = curPage * 50;
			int endPos;
			// Example: 100 stocks give 2 pages and 101 give 3; 0 gives 1, so the end position is
			// MineStockSum on the last page and (page + 1) × 50 otherwise.
			int totalPage = (Globe.MineStockSum > 0 && Globe.MineStockSum % 50 == 0) ? (Globe.MineStockSum / 50)
					: (Globe.MineStockSum / 50 + 1);
			if (curPage + 1 == totalPage) {
				endPos = Globe.MineStockSum;
			} else {
				endPos = (curPage + 1) * 50;
			}
			// Filling starts right after the received codes, which assumes the non-null codes
			// occupy the front of the array.
			int startPos = myStockCount;
			int limit = endPos;
			int localPos = startPos;
			int codeLength = headers.length;
			// For each empty slot, scans this page's range of mBackupMyStocks for the next code
			// not yet received; curBeg moves past each code used, so no code fills two slots.
			for (int i = localPos; i < limit; i++) {
				for (int j = curBeg; j < endPos; j++) {
					if (mAllMyStocks.get(mBackupMyStocks[j]).booleanValue())
						continue;
					// Writes the code both into codes and into the last data column, where the
					// table shows the code.
					codes[i] = data[i][codeLength - 1] = mBackupMyStocks[j];
					curBeg = j + 1;
					break;
				}
			}
			// With no received codes there is nothing to reorder against, so the filled codes keep
			// their fill order.
			if (myStockCount != 0) {
				Vector<String> all = Globe.vecFreeStock;
				// 排列顺序
				for (int i = myStockCount; i < limit; i++) {
					// Skips codes already in place and codes no longer in the watched list.
					int index = all.indexOf(codes[i]);
					if (index != -1 && index != i) {
						String code = codes[i];
						String name = names[i];
						String[] now = data[i];
						int[] color_code = color[i];
						long[] table_datai = table_data[i];
						// Shifts rows index..i−1 down by one and puts row i at index, moving
						// codes, names, data, color and table_data together.
						for (int k = i - 1; k >= index; k--) {
							codes[k + 1] = codes[k];
							names[k + 1] = names[k];
							data[k + 1] = data[k];
							color[k + 1] = color[k];
							table_data[k + 1] = table_data[k];
						}
						table_data[index] = table_datai;
						color[index] = color_code;
						data[index] = now;
						names[index] = name;
						codes[index] = code;
					}
				}
			}

		}
	}
}
