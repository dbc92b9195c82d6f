/*
 * Base fragment that fills a scrolling TableLayout with market quotes one window at a time. init
 * reads the market_vo and is_region_sub arguments, resolves a menu market to its current child and
 * loads the column config, then either fetches stock codes or requests table data; subclasses
 * supply the request and decode steps. httpCompleted decodes a response, and inflateData compares
 * new_beginID with old_beginID to tell an in-place refresh from a page move. sendTable pages ten
 * rows at a time, and seqTable restarts with a new sort. goToMinute and goToRegion copy the table
 * rows into Globe.stockVos before opening a detail screen.
 */
package com.android.dazhihui.view.mainstub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.Globe;
import com.android.dazhihui.adapter.MarketVoListAdapter;
import com.android.dazhihui.model.MarketManager;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.TableLayoutConfig;
import com.android.dazhihui.util.TableLayoutUtils;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.TableLayout;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Vector;

public abstract class TableLayoutBaseFragment extends BaseFragment implements CustomHeader.TitleCreator{
	
	protected TableLayout mTableLayout;
	protected View view;
	
	/** 是否为标的列表 */
	protected boolean isRegionSub = false;
	/** 是否为列表 */
	protected boolean isRequestList;
	
	/**
	 * Market id taken from the resolved MarketVo; the value 105 sends goToMinute and inflateData
	 * down their region-table paths.
	 */
	protected int requestID = 0;
	/**
	 * Replaced from the config in init; stays 1 when no config matches.
	 */
	protected int requestType = 1;
	
	/** 当前id  */
	protected int new_beginID = 0;
	/** 上次id */
	protected int old_beginID = 0;
	/**
	 * Row count for the next non-list request: Globe.Table_Number_ after init or a sort, and 10
	 * after sendTable moves a page.
	 */
	protected int number = 0;
	
	/** 列表长度阈值 */
	protected static final int LIST_LEN = 50;
	
	/**
	 * Column setup copied from the TableLayoutConfig in init; these keep their earlier values, or
	 * null, when no config matches.
	 */
	protected String[] headers;
	protected boolean[] canClick;
	protected int[] sortId;
	/**
	 * The column currently sorted; seqTable compares the tapped column with it to decide whether
	 * to flip turn.
	 */
	protected int sortIndex;
	
	/** 列表Code */
	protected Vector<String> mStockCodes;
	protected MarketVo mMarketVo;
	protected int mListPage;
	/** 总个数 */
	protected int totalNumber;
	protected int count;
	
	/** 排序方向 */
	protected byte turn = 0;
	
	/**
	 * Only when this is true does inflateData push decoded rows on the non-105 path, and
	 * inflateData resets it to false after that one use.
	 */
	protected boolean isDataUpdate = false;
	
	/** 数据刷新类型 */
	protected int _type;
	/** 请求的股票数据 */
	protected String[][] _data = null;
	/** 请求股票数据的颜色 */
	protected int[][] _colors = null;
	/** 请求的自定义股票数据 */
	protected int[] _cfg = null;
	/** 是否融资融券数据 */
	protected boolean[] _loanable = null;
	/** 股票状态 */
	protected int[] _types = null;
	
	// 表格配置
	TableLayoutConfig config;
	/**
	 * Rebuilds everything through init, which also sends the first request.
	 */
	@Override
	public void clearDataBeforeShow() {
		init();
	}

	/**
	 * Periodic refresh: refetches the table's current begin id and data length without a dialog;
	 * does nothing until init has found the table.
	 */
	@Override
	public void autoEvent() {
		if(mTableLayout != null){
			if(isRequestList){
				sendListRequests(false);
			}else{
				sendNotListRequest(mTableLayout.getBeginId(), mTableLayout.getDataLen(), false);
			}
		}
	}
	
	@Override
	public void update() {
		if(mTableLayout != null){
    		mTableLayout.invalidate();
    	}
	}

	/**
	 * If isNeedReInit reports that data must be rebuilt, a list market with no codes fetches codes
	 * first; otherwise data is requested from new_beginID with a dialog. Without a rebuild, the
	 * window the table currently shows is refetched with a dialog.
	 */
	@Override
	public void requestDataAfterShow() {
		if(isNeedReInit()){
			//需要重新组建数据 并请求
			if(isRequestList && mStockCodes.size() == 0){
				requestStockCodes();
			}else{
				requestTableData(true);
			}
		}else{
			//不需要重新组建数据 请求
			if(isRequestList){
				sendListRequests(true);
			}else{
				sendNotListRequest(mTableLayout.getBeginId(), mTableLayout.getDataLen(), true);
			}
		}
	}
	
	/**
	 * Subclasses fetch the code list for a list market; init and requestDataAfterShow call this
	 * when mStockCodes is empty.
	 */
	protected abstract void requestStockCodes();
	
	/**
	 * The non-list path reads new_beginID and number, so sendTable and seqTable set those before
	 * calling here.
	 */
	protected void requestTableData(boolean isShowDialog){
		
		if(isRequestList){
			sendListRequests(isShowDialog);
		}else{
			sendNotListRequest(new_beginID, number, isShowDialog);
		}
	}
	
	protected abstract void sendNotListRequest(int beginId, int len, boolean isShowDialog);
	
	protected abstract void sendListRequests(boolean isShowDialog);

	@Override
	public void getTitle(CustomHeader header) {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Only inflates the layout; the table itself is looked up in init, which runs from
	 * onActivityCreated after this view exists.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		this.view = inflater.inflate(R.layout.table_fragment, null);
		return view;
	}
	
	/**
	 * 初始化列表数据并请求
	 */
	protected void init(){
		MarketManager manager = MarketManager.get();
		isRegionSub = getParams().getBoolean("is_region_sub", false);
		mMarketVo = getParams().getParcelable("market_vo");
		MarketVo vo = mMarketVo;
		// A menu market shows one of its children; for example, current child 1 in a three-item
		// child list picks the second child. A missing list or an index past the end leaves vo as
		// the menu market itself.
		if(mMarketVo.isMenu()){//如果当前选择的是菜单
			ArrayList<MarketVo> voList = manager.getChildList(mMarketVo.getName());
			int pagePosition = mMarketVo.getCurrentChild();
			if(voList != null && pagePosition < voList.size()){
				vo = voList.get(pagePosition);
			}
		}
		
		// A market with a stock list is requested by code. A fresh Vector is filled from the
		// manager's cached codes and stays empty when none are cached, which makes init fetch the
		// codes below.
		if(vo.hasStockList()){
			mStockCodes = new Vector<String>();
			ArrayList<String> stockCodes = manager.getStockCodeList(vo.getName());
			if(stockCodes != null){
				mStockCodes.addAll(stockCodes);
			}
			isRequestList = true;
		}else{
			isRequestList = false;
			mStockCodes = null;
		}
		requestID = vo.getId();
		// Switching markets resets paging to the first window of Globe.Table_Number_ rows.
		number = Globe.Table_Number_;
		new_beginID = 0;
		old_beginID = 0;
		
		// The config is looked up by market name first, then by the market name joined with the
		// resolved child's name.
		config = TableLayoutUtils.getConfig(mMarketVo.getName());
		if(config == null){
			config = TableLayoutUtils.getConfig(mMarketVo.getName() + vo.getName());
		}
		
		if(config != null){
			requestType = config.getRequestType();
			headers = config.getHeaders();
			canClick = config.getCanClick();
			sortId = config.getSortId();
			sortIndex = config.getSortIndex();
		}else{
			Functions.logI("error", "market has no config");
		}
		
		// Headers, click flags and the sort column are given to the table before its init.
		// Afterwards a loading row is added, positions are reset and earlier rows are removed, so
		// a reused table starts empty for the new market.
		mTableLayout = (TableLayout) view.findViewById(R.id.table_tableLayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(canClick);
		mTableLayout.setHeadColum(sortIndex);
		mTableLayout.setStockName(vo.getName());
		mTableLayout.setFragment(this);
		mTableLayout.setItemNum(5);
		mTableLayout.revertYPosition();
		mTableLayout.init();
		mTableLayout.addLoadItem();
		mTableLayout.revertAllPosition();
		mTableLayout.removeData();
		
		// A region table needs a header-sized row buffer in Globe. The buffer is created only when
		// either array is missing, so a row already stored by goToMinute is kept.
		if(isRegionSub){
			if(Globe.region_data == null || Globe.region_colors == null){
				Globe.region_data = new String[headers.length];
				Globe.region_colors = new int[headers.length];
			}
			mTableLayout.addRegion();
		}else{
			mTableLayout.moveRegion();
		}
		
		if(mTableLayout != null){
			mTableLayout.setItemNum(5);
		}
		
		// A list market whose codes are not cached yet fetches codes first; otherwise table data
		// is requested right away with a dialog.
		if(isRequestList && mStockCodes.size() == 0){
			requestStockCodes();
		}else{
			requestTableData(true);
		}
	}
	
	/**
	 * A menu market gets title style 8776 with a pop-up list of its children, handled by
	 * FragmentItemClickListener; any other market gets style 8744 titled with its parent's name.
	 * mMarketVo is re-read from the arguments here.
	 */
	@Override
	public void createTitleObj(Context content, CustomHeader.TitleObjects titleObjects) {
		//创建TitleObject
		MarketManager manager = MarketManager.get();
		mMarketVo = getParams().getParcelable("market_vo");
		if(mMarketVo.isMenu()){
			titleObjects.style = 8776;
			titleObjects.mTitle = mMarketVo.getName();
			titleObjects.mPopListAdapter = new MarketVoListAdapter(content, manager.getChildList(mMarketVo.getName()));
			titleObjects.mListListener = new FragmentItemClickListener(this);
		}else{
			titleObjects.style = 8744;
			titleObjects.mTitle = MarketManager.get().getParent(mMarketVo.getName());
		}
	}
	
	/**
	 * Opens details for the selected row; does nothing when the table has no codes or the
	 * selection lies outside 0 to size-1.
	 */
	@Override
	public void goToMinute(){
		Vector<String> codes = mTableLayout.getCode();
		if(codes != null){
			int pos = mTableLayout.getSelection();
			int len = codes.size();
			if(pos>=0 && pos<len){
				// Region path: the chosen row, with its code written into the last column, becomes
				// Globe's region row, and a new TableLayout2955Activity opens with is_region_sub
				// set. The market named 板块 opens a single child market; any other market registers
				// three children sharing the row's id under 板块详情 and opens that menu at the
				// current child index.
				if(requestID == 105){//如果是标的
					Globe.regionId = mTableLayout.getIds().elementAt(pos);
					Globe.region_data = mTableLayout.getData().elementAt(pos);
					Globe.region_data[Globe.region_data.length - 1] = codes.elementAt(pos);
					Globe.region_colors = mTableLayout.getColors().elementAt(pos);
					int id = mTableLayout.getIds().elementAt(pos);
					MarketVo vo;
					if(mMarketVo.getName().equals("板块")){
						vo = new MarketVo("市场板块", false, false, id);
					}else{
						ArrayList<MarketVo> mVos = new ArrayList<MarketVo>();
						mVos.add(new MarketVo("最近1天", false, false, id));
						mVos.add(new MarketVo("最近1周", false, false, id));
						mVos.add(new MarketVo("最近1月", false, false, id));
						MarketManager.get().addList("板块详情", mVos);
						vo = new MarketVo("板块详情", true, false, -1).setCurrentChild(mMarketVo.getCurrentChild());
					}
					Bundle bundle = new Bundle();
					bundle.putBoolean("is_region_sub", true);
					bundle.putParcelable("market_vo", vo);
					startActivity(new Intent(getActivity(), TableLayout2955Activity.class).putExtras(bundle));
				}else{
					Vector<String[]> stocks = mTableLayout.getData();
					Vector<Integer> indexs = mTableLayout.getType();
					Vector<Boolean> loans = mTableLayout.getLoanable();
					// The loop below indexes the data, type and loan vectors together with the
					// codes, so unless all four sizes match, nothing opens.
					if(stocks.size() != len || indexs.size() != len || loans.size() != len)return;
					// Globe.stockVos is rebuilt with one StockVo per row, named from column 0, and
					// stockCodeArrayIndex marks the tapped row for the detail screen.
					Globe.stockVos.clear();
					for(int i=0; i<len; i++){
						String[] values = stocks.get(i);
						Globe.stockVos.add(new StockVo(values[0], codes.get(i), indexs.get(i), loans.get(i)));
					}
					Globe.stockCodeArrayIndex=pos;
					Bundle bundle = new Bundle();
					bundle.putParcelable("stock_vo", Globe.stockVos.get(pos));
					Intent intent = new Intent();
					intent.setClass(getActivity(), MinuteScreen.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		}
	}
	
	/**
	 * Opens details starting from the region row; nothing happens when the table has no codes or
	 * no region code.
	 */
	@Override
	public void goToRegion() {
		Vector<String> codes = mTableLayout.getCode();
		if(codes != null){
			// len counts the region row plus the table rows; for example, 3 rows give len 4, so
			// the loop fills stockVos entries 1 to 3 from rows 0 to 2, and entry 0 is opened.
			int len = codes.size() + 1;
			String stockCode = mTableLayout.getRegionCode();
			if(stockCode != null){
				String stockName = mTableLayout.getRegionData()[0];
				Globe.regionId = 0;
				Vector<String[]> stocks = mTableLayout.getData();
				Vector<Integer> indexs = mTableLayout.getType();
				Vector<Boolean> loans = mTableLayout.getLoanable();
				if(stocks.size() != len-1 || indexs.size() != len-1 || loans.size() != len-1){
					return;
				}
				
				Globe.stockVos.clear();
				Globe.stockVos.add(new StockVo(stockName, stockCode, 0, false));
				for(int i=1; i<len; i++){
					String[] values = stocks.get(i-1);
					Globe.stockVos.add(new StockVo(values[0], codes.get(i-1), indexs.get(i-1), loans.get(i-1)));
				}
				
				Globe.stockCodeArrayIndex=0;
				Bundle bundle = new Bundle();
				bundle.putParcelable("stock_vo", Globe.stockVos.get(0));
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(getActivity(), MinuteScreen.class);
				startActivity(intent);
			}
		}
	}

	@Override
	public void httpCompleted(Response response) {
		// If decoding fails, new_beginID is set back to old_beginID so inflateData sees no page
		// move, and the send flag is cleared. inflateData then does not run for that response.
		try{
			decodeTableData(response);
		}catch(Exception e){
			new_beginID = old_beginID;
			mTableLayout.forceSend(false);
			e.printStackTrace();
			return;
		}
		inflateData();
	}
	
	/** 
	 * 解析数据
	 * @param response
	 */
	protected abstract void decodeTableData(Response response);
	
	/**
	 * 填充数据
	 */
	protected void inflateData(){
		// _type 0 means the same window was refreshed in place, and 1 means new data. For example,
		// old 0 and new 0 with rows already shown gives 0, while new 10, or an empty table, gives
		// 1.
		_type = (new_beginID == old_beginID && mTableLayout.getDataLen()>0) ? 0 : 1;	
		mTableLayout.setSendId(new_beginID);
		// Region-list markets (id 105) always receive rows. Other markets receive the region row
		// first when they are a sub-table, and new rows only when decodeTableData flagged an
		// update.
		if(requestID == 105) {
			mTableLayout.setData(_type, _data, _colors, _cfg);
		} else {
			if(isRegionSub){
				mTableLayout.setRegionData(Globe.region_data, Globe.region_colors);
			}
			if(isDataUpdate){
				mTableLayout.setDataAndLoanableState(_type, _data, _colors, _loanable, _types);
				isDataUpdate = false;
			}
		}
		
		mTableLayout.forceSend(false);	
		
		// After a page move the view shifts one item: a forward move shifts up only once the table
		// holds LIST_LEN (50) rows, and a backward move always shifts down.
		if(new_beginID!=old_beginID) {
			if(new_beginID>old_beginID) {
				if(mTableLayout.getDataLen()>=LIST_LEN) {
					mTableLayout.moveUpOneItem();
				}
			} else {
				mTableLayout.moveDownOneItem();
			}
		}
		// Recording the window just shown lets the next response be compared with it.
		old_beginID = new_beginID;
	}

	@Override
	public void sendTable(int flag) {
		if(flag == 2){
			if(new_beginID!=0){
				delAutoRequest(autoRequest);
				number = 10;
				new_beginID = mTableLayout.getBeginId() - number;
				new_beginID = new_beginID > 0 ? new_beginID : 0;
				requestTableData(false);
			}
		} else if(flag == 3) {
			if(mTableLayout.getData() != null && mTableLayout.hasMoreInfo()){
				delAutoRequest(autoRequest);
				new_beginID = mTableLayout.getEndId() + 1;
				number = 10;
				requestTableData(false);	
			}
		}
	}

	@Override
	public void seqTable(int id) {
		Functions.Log("seqtable id = "+id);
		if (id != sortIndex) 
			turn = 0;
		else 
			turn = (byte)(turn == 0 ? 1 : 0);
		sortIndex = id;
		new_beginID=0;//重设牌号
		old_beginID=0;//重设牌号
		number = Globe.Table_Number_;
		mTableLayout.revertYPosition();
		mTableLayout.removeData();
		mTableLayout.setTurn(turn);
		requestTableData(true);
	}
	
}
