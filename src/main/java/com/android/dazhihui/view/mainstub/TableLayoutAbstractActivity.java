/*
 * An abstract Android screen that shows one market's stock list in a scrollable table, with
 * paging, sorting, refresh and drill-down. init reads a MarketVo from the intent, resolves the
 * active child market, loads the table layout config, sets up the table and sends the first
 * request. Subclasses build the requests and decode the responses, and inflateData copies the
 * decoded rows into the table. new_beginID and old_beginID hold the start of the requested and
 * last shown window, and sendTable, seqTable, refresh and httpCompleted all move them. goToMinute
 * and goToRegion copy table rows into Globe.stockVos before opening the next screen.
 */
package com.android.dazhihui.view.mainstub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MarketVoListAdapter;
import com.android.dazhihui.model.MarketManager;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.TableLayoutConfig;
import com.android.dazhihui.util.TableLayoutUtils;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.view.main.OptionListActivity;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.HHStkDataView;
import com.android.dazhihui.widget.TableLayout_Market;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Vector;

public abstract class TableLayoutAbstractActivity extends WindowsManager implements OnChildClickedListener, TitleCreator {

	/**
	 * init compares requestID with this id and shows hhView only for that market.
	 */
	protected static final int HHK_REQUEST_ID = 207;
	protected static final int LIST_LEN = 50;
	
	/**
	 * headers, canClick and sortId come from the TableLayoutConfig in init; if no config is found
	 * they stay null.
	 */
	protected String[] headers;
	protected boolean[] canClick;
	protected int[] sortId;
	
	protected MarketVo mMarketVo;
	protected TableLayout_Market mTableLayout;
	protected HHStkDataView hhView;

	protected boolean isHKStock = false;
	protected int requestID = 0;// request market type
	protected int requestType = 1;
	protected int sortIndex;
	protected boolean isRegionSub = false;
	/**
	 * Sort direction passed to setTurn: seqTable resets it to 0 when a new column is picked and
	 * flips it between 0 and 1 on repeated picks of the same column.
	 */
	protected byte turn = 0;
	/**
	 * inflateData compares this with old_beginID to decide between an in-place refresh and a new
	 * window.
	 */
	protected int new_beginID = 0;// request index
	protected int old_beginID = 0;// last request index
	protected int number = 0;// request range
	protected int _type;
	protected Vector<String> mStockCodes;
	/**
	 * inflateData hands these row buffers to the table; nothing in this class assigns them.
	 */
	protected String[][] _data = null;
	protected int[][] _colors = null;
	protected int[] _cfg = null;
	protected boolean[] _loanable = null;
	protected int[] _types = null;
	private CustomHeader mTitle;
	protected int totalNumber;
	protected int count;
	/**
	 * Column 11 is used as the sort column when the intent extra "MARKET_HSL" holds the string
	 * "MARKET_HSL".
	 */
	private int MARKET_HSL = 11;// 换手率排序列
	protected int mListPage;
	TableLayoutConfig config;
	protected boolean isRequestList;
	/**
	 * For markets other than 105, inflateData pushes _data only while this is true and then clears
	 * it, so each decoded batch is applied once.
	 */
	protected boolean isDataUpdate = false;
	private String marketHsl;

	/**
	 * In list mode the whole list is sent again; otherwise the loaded window is requested again,
	 * capped at 50 rows. Example: beginId 100, 80 rows, first shown id 130 gives start 110 and
	 * length 50; with first shown id 10 the start stays 100.
	 */
	private void refresh() {
		if (isRequestList) {
			sendListRequests(true);
		} else {
			int tmpBeginID = mTableLayout.getBeginId();// 刷新前的BeginID
			int len = mTableLayout.getDataLen();// 刷新前的数据多少
			int showBeginId = mTableLayout.getCurrentShowBeginId();// 刷新前的第一条记录的ID
			if (len > 50) {
				tmpBeginID = showBeginId >= 20 ? showBeginId - 20 : tmpBeginID;
				len = 50;
			}
			mTableLayout.setRefreshBeginId(tmpBeginID);
			sendNotListRequest(tmpBeginID, len, true);
		}
	}

	@Override
	public boolean OnChildClick(View view) {
		// The tag selects the action: 0 closes, 2 refreshes, 3 opens stock search; any other tag
		// does nothing but still counts as handled.
		int index = (Integer) view.getTag();
		switch (index) {
		case 0:
			finish();
			break;
		case 2:
			refresh();
			break;
		case 3:
			Intent intent = new Intent(this, SearchStockScreen.class);
			startActivity(intent);
			break;
		}
		return true;
	}

	public void changeTitle() {
		mTitle.create(this, this);
	}

	@Override
	public void clean() {

	}

	@Override
	public void createTitleObj(Context mContext, TitleObjects mTitleObj) {
		// Menu markets get a popup list of their child markets from MarketManager; other markets
		// get a refresh icon.
		MarketManager mktManager = MarketManager.get();
		if (mMarketVo.isMenu()) {
			mTitleObj.style = 8776;
			mTitleObj.mTitle = mMarketVo.getName();
			ArrayList<MarketVo> menuList = mktManager.getChildList(mMarketVo.getName());
			mTitleObj.mPopListAdapter = new MarketVoListAdapter(mContext, menuList);
			mTitleObj.mListListener = new ChildItemClickListener(this);
		} else {
			mTitleObj.style = 10280;
			mTitleObj.mMoreDrawable = mContext.getResources().getDrawable(R.drawable.icon_refresh);
			if (mMarketVo != null) {
				// Request ids 20559 and 20297 show the option title string instead of the market
				// name.
				if (requestID == 20559 | requestID == 20297) {
					mTitleObj.mTitle = getResources().getString(R.string.option_target);
				} else
					mTitleObj.mTitle = mMarketVo.getName();
			}
		}
	}

	protected abstract void decodeTableData(Response response);

	@Override
	public void destroy() {

	}

	@Override
	public void dismissNetLoadingDialog() {
		if (mTitle != null)
			mTitle.hideProgress();
	}

	@Override
	public void getTitle(CustomHeader view) {
	}

	@Override
	public void goToMinute() {
		Vector<String> code = mTableLayout.getCode();
		Vector<Integer> type;
		Vector<Boolean> loanable;
		Vector<String[]> data;
		// The code, data, type and loanable vectors are read in parallel, so the method stops
		// unless the selection is in range and all four have the same length.
		if (code == null) {
			return;
		}
		int index = mTableLayout.getSelection();
		int len = code.size();
		if (index < 0 || index >= len) {
			return;
		}
		data = mTableLayout.getData();
		type = mTableLayout.getType();
		loanable = mTableLayout.getLoanable();
		if (data.size() != len || type.size() != len || loanable.size() != len) {
			return;
		}
		Intent mIntent;
		// For request id 105 each row is a sector: the row's id, data and colors go into Globe,
		// and the sector opens in TableLayout2955Activity as a region sub-list.
		if (requestID == 105) {
			Globe.regionId = mTableLayout.getIds().elementAt(index);
			Globe.region_data = mTableLayout.getData().elementAt(index);
			// The last column of the stored row is overwritten with the row's code.
			Globe.region_data[Globe.region_data.length - 1] = code.elementAt(index);
			Globe.region_colors = mTableLayout.getColors().elementAt(index);
			int id = mTableLayout.getIds().elementAt(index);
			MarketVo vo;
			// Under the literal parent name "板块" a single market is opened; otherwise a
			// three-entry menu is registered under "板块详情" in MarketManager and keeps the current
			// child index.
			if (mMarketVo.getName().equals("板块")) {
				vo = new MarketVo("市场板块", false, false, id);
			} else {
				ArrayList<MarketVo> menuList = new ArrayList<MarketVo>();
				menuList.add(new MarketVo("最近1天", false, false, id));
				menuList.add(new MarketVo("最近1周", false, false, id));
				menuList.add(new MarketVo("最近1月", false, false, id));
				MarketManager.get().addList("板块详情", menuList);
				vo = new MarketVo("板块详情", true, false,-1);
				vo.setCurrentChild(this.mMarketVo.getCurrentChild());
			}
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_region_sub", true);
			bundle.putParcelable("market_vo", vo);
			mIntent = new Intent(TableLayoutAbstractActivity.this, TableLayout2955Activity.class);
			mIntent.putExtras(bundle);
			startActivity(mIntent);
		} else if (requestID == 20559 | requestID == 20297) {

			Bundle bundle = new Bundle();
			bundle.putString("BUNDLE_OPTION_TITLE", mMarketVo.getName());
			bundle.putInt("option_type", requestID);
			bundle.putParcelable("stock_vo",
					new StockVo(data.get(index)[0], code.get(index), type.get(index),
							loanable.get(index)));
			mIntent = new Intent(this, OptionListActivity.class);
			mIntent.putExtras(bundle);
			startActivity(mIntent);
		} else {
			// Every row is copied into Globe.stockVos, not only the selected one, and
			// stockCodeArrayIndex marks the selection; each row must hold at least four columns.
			Globe.stockVos.clear();
			for (int i = 0; i < len; i++) {
				Globe.stockVos.add(new StockVo(data.get(i)[0], code.get(i), type.get(i),
						loanable.get(i), data.get(i)[1], data.get(i)[2], data.get(i)[3]));
			}
			Globe.stockCodeArrayIndex = index;
			Bundle bundle = new Bundle();
			bundle.putParcelable("stock_vo", Globe.stockVos.get(Globe.stockCodeArrayIndex));
			mIntent = new Intent();
			mIntent.setClass(this, MinuteScreen.class);
			mIntent.putExtras(bundle);
			startActivity(mIntent);
		}
	}

	@Override
	public void goToRegion() {
		Vector<String> code = mTableLayout.getCode();
		Vector<Integer> type;
		Vector<Boolean> loanable;
		int len;
		String gnName;
		String regionCode;
		Vector<String[]> data;
		if (code == null) {
			return;
		}
		// len counts one extra slot for the region header. Example: 3 rows give 4 StockVos, with
		// the header at 0 and row i at i+1.
		len = code.size() + 1;
		regionCode = mTableLayout.getRegionCode();
		if (regionCode == null) {
			return;
		}
		gnName = mTableLayout.getRegionData()[0];
		Globe.regionId = 0;
		data = mTableLayout.getData();
		type = mTableLayout.getType();
		loanable = mTableLayout.getLoanable();
		if (data.size() != len - 1 || type.size() != len - 1 || loanable.size() != len - 1) {
			return;
		}
		Globe.stockVos.clear();
		Globe.stockVos.add(new StockVo(gnName, regionCode, 0, false));
		for (int i = 1; i < len; i++) {
			Globe.stockVos.add(new StockVo(data.get(i - 1)[0], code.get(i - 1), type.get(i - 1),
					loanable.get(i - 1)));
		}
		// The minute screen opens on index 0, the region header itself.
		Globe.stockCodeArrayIndex = 0;
		Bundle bundle = new Bundle();
		bundle.putParcelable("stock_vo", Globe.stockVos.get(Globe.stockCodeArrayIndex));
		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		mIntent.setClass(this, MinuteScreen.class);
		startActivity(mIntent);
	}

	@Override
	public void httpCompleted(Response aResponse) {
		try {
			// If decoding fails, new_beginID goes back to the last applied window and forceSend is
			// cleared, so a later inflateData compares against the window still shown.
			decodeTableData(aResponse);
		} catch (Exception e) {
			new_beginID = old_beginID;
			mTableLayout.forceSend(false);
			e.printStackTrace();
		}
	}

	@Override
	public void httpException(Exception aE) {
	}

	protected void inflateData() {
		// _type is 0 when the start is unchanged and the table already has rows, and 1 otherwise.
		// Example: after sendTable case 3 sets new 51 while old is 0, _type is 1.
		_type = new_beginID == old_beginID && mTableLayout.getDataLen() > 0 ? 0 : 1;
		mTableLayout.setSendId(new_beginID);
		if (requestID == 105) {
			mTableLayout.setData(_type, _data, _colors, _cfg);
		} else {
			if (isRegionSub)
				mTableLayout.setRegionData(Globe.region_data, Globe.region_colors);
			if(isDataUpdate){
				mTableLayout.setDataAndLoanableState(_type, _data, _colors, _loanable, _types);
				isDataUpdate = false;
			}
		}
		mTableLayout.forceSend(false);
		// When the window moved backward (new start below old start) the table moves down one
		// item; old_beginID is updated last so the next call compares with this window.
		if (new_beginID != old_beginID) {
			if (new_beginID <= old_beginID)
				mTableLayout.moveDownOneItem();
		}
		old_beginID = new_beginID;
	}

	@Override
	public void init() {
		setContentView(R.layout.tablelayout_activity);
		mTitle = (CustomHeader) findViewById(R.id.tablelayout_title);
		mTitle.setOnHeaderButtonClickListener(this);

		hhView = (HHStkDataView) findViewById(R.id.hh_stock_view);

		MarketManager mktManager = MarketManager.get();
		Bundle bundle = getIntent().getExtras();
		// The intent extras are read only when mMarketVo is still null.
		if (bundle != null && mMarketVo == null) {
			isRegionSub = bundle.getBoolean("is_region_sub", false);
			mMarketVo = bundle.getParcelable("market_vo");
			marketHsl = bundle.getString("MARKET_HSL");
		}
		MarketVo vo = mMarketVo;
		// For a menu market the current child is used when its index is in range; otherwise vo
		// stays the parent.
		if (mMarketVo.isMenu()) {
			ArrayList<MarketVo> menuList = mktManager.getChildList(mMarketVo.getName());
			int currentChild = mMarketVo.getCurrentChild();
			if (menuList != null && currentChild < menuList.size()) {
				vo = menuList.get(currentChild);
			}
		}
		// Markets with a stock list switch to list mode and take their codes from MarketManager;
		// the others page by begin id.
		if (vo.hasStockList()) {
			mStockCodes = new Vector<String>();
			ArrayList<String> codes = mktManager.getStockCodeList(vo.getName());
			if (codes != null) {
				mStockCodes.addAll(codes);
			}
			isRequestList = true;
		} else {
			isRequestList = false;
			mStockCodes = null;
		}
		requestID = vo.getId();
		String group = MarketManager.get().getParent(vo.getName());
		if (group != null && group.equals("香港市场"))
			isHKStock = true;
		number = Globe.Table_Number_;
		this.new_beginID = 0;
		this.old_beginID = 0;
		// The config is looked up by the market name first, then by the market name joined with
		// the child name.
		config = TableLayoutUtils.getConfig(mMarketVo.getName());
		if (config == null) {
			config = TableLayoutUtils.getConfig(mMarketVo.getName() + vo.getName());
		}
		if (config != null) {
			requestType = config.getRequestType();
			headers = config.getHeaders();
			canClick = config.getCanClick();
			sortId = config.getSortId();
			if (marketHsl != null && marketHsl.equals("MARKET_HSL")) {
				sortIndex = MARKET_HSL;
			} else {
				sortIndex = config.getSortIndex();
			}
		} else {
			Functions.logI("error", "market has no config");
		}
		mTableLayout = (TableLayout_Market) findViewById(R.id.table_tableLayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(canClick);
		if (marketHsl != null && marketHsl.equals("MARKET_HSL")) {
			mTableLayout.setHeadColum(MARKET_HSL);
		} else {
			mTableLayout.setHeadColum(sortIndex);
		}

		mTableLayout.setStockName(vo.getName());
		mTableLayout.setItemNum(5);
		mTableLayout.revertYPosition();
		mTableLayout.init();
		mTableLayout.addLoadItem();
		mTableLayout.revertAllPosition();
		mTableLayout.removeData();
		if (isRegionSub) {
			// A region sub-list needs Globe region arrays sized to the headers, so they are
			// created when missing.
			if (Globe.region_data == null || Globe.region_colors == null) {
				Globe.region_data = new String[headers.length];
				Globe.region_colors = new int[headers.length];
			}
			mTableLayout.addRegion();
		} else {
			mTableLayout.moveRegion();
		}
		if (mTableLayout != null) {
			mTableLayout.setItemNum(5);
		}
		if (requestID == HHK_REQUEST_ID) {
			hhView.setVisibility(View.VISIBLE);
		} else {
			hhView.setVisibility(View.GONE);
		}
		mTitle.create(this, this);
		// In list mode with no codes yet, the codes are fetched first instead of the table data.
		if (isRequestList && mStockCodes.size() == 0) {
			requestStockCodes();
		} else {
			requestTableData(true);
		}
		mTitle.create(this, this);
	}

	protected abstract void requestStockCodes();

	@Override
	public void onCreateOptionMenu(Menu mOptionMenu) {

	}

	@Override
	public void onOptionMenuSelect(int arg0) {

	}

	/**
	 * List mode sends the whole code list; otherwise the window from new_beginID with number rows
	 * is requested.
	 */
	protected void requestTableData(boolean isShowDialog) {
		if (isRequestList) {
			sendListRequests(isShowDialog);
		} else {
			sendNotListRequest(new_beginID, number, isShowDialog);
		}
	}

	protected abstract void sendListRequests(boolean isShowDialog);

	protected abstract void sendNotListRequest(int beignId, int dataLen, boolean isShowDialog);

	@Override
	public void sendTable(int arg0) {
		// Case 2 loads the 10 rows before the current begin id, clamped at 0, e.g. 35 gives 25 and
		// 6 gives 0; it runs only when new_beginID is not 0. Case 3 loads the 10 rows after the
		// end id, only while data exists and hasMoreInfo is true. Both call delAutoRequest first.
		switch (arg0) {
		case 2:
			// 取前面的数据
			if (new_beginID != 0) {
				delAutoRequest(autoRequest);
				// number stays 10 after this, until seqTable sets it back to Globe.Table_Number_.
				number = 10;// 向服务器取的条数
				new_beginID = mTableLayout.getBeginId() - number > 0 ? mTableLayout.getBeginId() - number : 0;// 取包头的开始位置
				requestTableData(false);
			}
			break;
		case 3:
			// 取后面的数据
			if (mTableLayout.getData() == null || !mTableLayout.hasMoreInfo()) {
				// 已经显示到最后一条、不再填充空白
			} else {
				delAutoRequest(autoRequest);
				new_beginID = mTableLayout.getEndId() + 1;// 取包头的开始位置
				number = 10;// 向服务器取的条数
				requestTableData(false);
			}
			break;
		}
	}

	@Override
	public void seqTable(int id) {
		Functions.Log("seqtable id = " + id);
		// Example: with sortIndex 3 and turn 0, picking 3 again gives turn 1; picking 5 gives turn
		// 0 and sortIndex 5.
		if (id != sortIndex) {
			turn = 0;
		} else {
			turn = turn == 0 ? (byte) 1 : (byte) 0;
		}
		sortIndex = id;
		// A new sort starts again from the first row with an empty table and the default row
		// count.
		new_beginID = 0;
		old_beginID = 0;
		number = Globe.Table_Number_;
		mTableLayout.revertYPosition();
		mTableLayout.removeData();
		mTableLayout.setTurn(turn);
		requestTableData(true);
	}

	@Override
	public void showNetLoadingDialog() {
		// mTitle is assigned only in init, so calls before that are ignored.
		if (mTitle != null)
			mTitle.showProgress();
	}

	@Override
	public void update() {

	}

}
