/*
 * Shows the holdings screen, with account summary fields at the top and a paged, pull-to-refresh
 * list of positions below. Loading is a chain driven by httpCompleted. If TradeHelper.marketInfo
 * is still null, a market query (code 222) runs first. The account query (666) then fills the
 * summary, and each page query (888) appends rows to holdings and advances pageOffset. Scrolling
 * the footer into view while the list is idle asks for the next page, and loadingMore keeps only
 * one page request in flight.
 */
package com.android.dazhihui.trade.ggt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.HoldingAdapter;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.stock.StockDataSender;
import com.android.dazhihui.trade.HoldingTableEx;
import com.android.dazhihui.trade.HoldingTableEx.HoldingItem;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.trade.TradeConfig2;
import com.android.dazhihui.util.AccountUtil;
import com.pribevik.app.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;

public class GGTHolding extends WindowsManager implements
		OnScrollListener, com.android.dazhihui.listener.RowActionListener {
	/**
	 * Column captions: entry i belongs to the response key labels[i]. The built-in list applies
	 * only when TradeConfig2 supplies none.
	 */
	private String[] titles = TradeConfig2.holdingTitles == null
			? new String[]{"证券名称", "证券余额", "可用股数", "最新价", "成本价", "买卖盈亏", "证券市值", "证券代码"}
			: TradeConfig2.holdingTitles;// 控件提示信息
	/**
	 * Response keys read for each holding row, paired by index with titles. parseHoldings maps
	 * only the keys it recognises onto HoldingItem fields.
	 */
	private String[] labels = TradeConfig2.holdingKeys == null
			? new String[]{"1037", "1461", "1061", "1181", "1062", "1064", "1065", "1036"}
			: TradeConfig2.holdingKeys;// 请求的结构信息
	private TextView accountText;
	private TextView totalAssetsText;
	private TextView balanceText;
	private TextView ggtCanUseText;
	private TextView ggtMarketValueText;
	private TextView totalCanUseText;
	private TextView newestMarketValueText;

	private ListView holdingList;
	private ArrayList<HoldingItem> holdings;// 该列表对象存储持仓数据
	private HoldingAdapter holdingAdapter;
	private PtrFrameLayout refreshLayout;

	/**
	 * Server-reported total (key 1289), refreshed on every successful page reply; 0 or -1 shows
	 * the empty view.
	 */
	private int totalCount;// 持仓总条目
	/**
	 * Start index sent with the next page request; it grows by the number of rows in each
	 * successful page.
	 */
	int pageOffset;// 每次请求的偏移量
	/**
	 * Adapter position of the last visible item, kept by onScroll so onScrollStateChanged can tell
	 * when the footer is on screen.
	 */
	private int lastVisibleIndex;
	private View emptyView;// 无持仓数据
	private boolean loadingMore = false;// 是否正在加载更多数据
	private View footerView; // 上拉加载更多

	@Override
	public void init() {
		screenId = 3333;
		setContentView(R.layout.ggt_holding_screen);
		setSystemUITransparent(true, findViewById(R.id.main_container), false);
		initViews();
		holdings = new ArrayList<>();
		holdingAdapter = new HoldingAdapter(this, this);
		holdingList.setAdapter(holdingAdapter);
		// When a market table is already held in TradeHelper, the session query is skipped;
		// otherwise the 222 reply stores the table and then calls requestHoldings itself.
		if (TradeHelper.marketInfo == null) {// 市场
			requestSession(true);
		} else {
			requestHoldings();// 持仓查询
		}

	}

	/**
	 * 控件初始化
	 */
	private void initViews() {
		findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
		accountText = (TextView) findViewById(R.id.tv_account);
		totalAssetsText = (TextView) findViewById(R.id.tv_total_assets);
		balanceText = (TextView) findViewById(R.id.tv_balance);
		newestMarketValueText = (TextView) findViewById(R.id.tv_newest_market_value);
		ggtCanUseText = (TextView) findViewById(R.id.tv_ggt_can_use);
		ggtMarketValueText = (TextView) findViewById(R.id.tv_ggt_market_value);
		totalCanUseText = (TextView) findViewById(R.id.tv_total_can_use);
		holdingList = (ListView) findViewById(R.id.holding_list);
		emptyView = findViewById(R.id.rl_no_data);
		// 加载更多
		footerView = getLayoutView(R.layout.trade_entrust_bottom_more);
		// initViews runs before setAdapter in init, which older Android versions require for
		// addFooterView.
		holdingList.addFooterView(footerView);
		// The footer is hidden by GONE plus a large negative top padding; every place that hides
		// or shows it sets both together.
		footerView.setVisibility(View.GONE);
		footerView.setPadding(0, -1000, 0, 0);
		holdingList.setOnScrollListener(this);
		// 设置下拉刷新
		initRefresh();
	}

	/**
	 * 初始化下拉刷新
	 */
	private void initRefresh() {
		refreshLayout = (PtrFrameLayout) findViewById(R.id.ptr_frame);
		// header
		final MaterialHeader header = new MaterialHeader(this);
		header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
		PtrFrameLayout.LayoutParams lp = new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT);
		header.setLayoutParams(lp);
		header.setPadding(0, AccountUtil.dip2px(this, 15.0F), 0, AccountUtil.dip2px(this, 10.0F));
		header.setPtrFrameLayout(refreshLayout);

		refreshLayout.disableWhenHorizontalMove(true);
		refreshLayout.setLoadingMinTime(500);
		refreshLayout.setDurationToCloseHeader(100);
		refreshLayout.setHeaderView(header);
		refreshLayout.addPtrUIHandler(header);
		// The 888 reply branch calls refreshComplete to close this header on both success and
		// failure.
		refreshLayout.setPtrHandler(new RefreshHandler(this));
		refreshLayout.setDurationToClose(100);
		refreshLayout.setPinContent(true);
	}

	/**
	 * Market query, answered under request code 222; its reply always moves on to requestHoldings,
	 * whether or not the query succeeded.
	 */
	private void requestSession(boolean canBeCancelled) {
		String action = "12678";
		DataHolder dataHolder = TradeHelper.createHolder(action).put("6028", "2").put("2315", "3");
		TradePack tradePack = new TradePack(dataHolder.encode());
		TradePack[] pack = new TradePack[] { tradePack };
		TradeRequest tradeRequest = new TradeRequest(pack, 21000, screenId);
		sendRequest(tradeRequest, 222, canBeCancelled);
	}

	/**
	 * 持仓查询
	 */
	void requestHoldings() {
		// Account summary query, answered under code 666; that reply always continues with a page
		// request.
		DataHolder dataHolder = TradeHelper.createHolder("12666").put("1028", 0).put("2315", 3);
		TradePack tradePack = new TradePack(dataHolder.encode());
		TradePack[] pack = new TradePack[] { tradePack };
		TradeRequest tradeRequest = new TradeRequest(pack, 21000, screenId);
		sendRequest(tradeRequest, 666, true);
	}

	/**
	 * Page query for rows starting at pageOffset, answered under code 888; it is used for the
	 * first page after the account query and for each later page triggered by scrolling.
	 */
	public void requestMoreHoldings() {
		DataHolder dataHolder = TradeHelper.createHolder("12654").put("1026", "5").put("1206", pageOffset).put("1277", 20).put("2315", "3");
		TradePack tradePack = new TradePack(dataHolder.encode());
		TradePack[] pack = new TradePack[] { tradePack };
		TradeRequest tradeRequest = new TradeRequest(pack, 21000, screenId);
		sendRequest(tradeRequest, 888);
	}

	@Override
	public void update() {

	}

	@Override
	public void httpCompleted(NetResponse response) {
		// --------------------------解析返回数据------------------------------------//
		TradePack[] resPonsepack = response.getTradePacks();
		// Replies with request code -1369 are ignored; any other reply without packs shows the
		// connection-failed toast, and an 888 reply also ends the refresh and page loading.
		if (response.getRequestCode() != -1369) {
			// When no packs arrive for a page request, the header, footer and loadingMore are
			// reset here as well, so a later scroll can still request the page.
			if (resPonsepack == null) {
				if (response.getRequestCode() == 888) {
					if (refreshLayout != null) {
						refreshLayout.refreshComplete();
					}
					footerView.setVisibility(View.GONE);
					footerView.setPadding(0, -1000, 0, 0);
					loadingMore = false;
				}
				Toast toast = Toast
						.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				if (response.getRequestCode() == 222) {// 市场
					DataHolder dataHolder = DataHolder.parse(resPonsepack[0].getData());
					if (dataHolder.isSuccess()) {
						int count = dataHolder.getRowCount();
						// The market table is replaced with one four-string row per response row,
						// in key order 1175, 1174, 6027, 6028. A zero-row reply still leaves a
						// non-null array, so later init calls skip the session query.
						TradeHelper.marketInfo = new String[count][];
						for (int ii = 0; ii < count; ii++) {
							String[] tmp = new String[4];
							tmp[0] = dataHolder.getString(ii, "1175");
							tmp[1] = dataHolder.getString(ii, "1174");
							tmp[2] = dataHolder.getString(ii, "6027");
							tmp[3] = dataHolder.getString(ii, "6028");
							TradeHelper.marketInfo[ii] = tmp;
						}
					}
					requestHoldings();
				} else if (response.getRequestCode() == 666) {
					DataHolder dataHolder = DataHolder.parse(resPonsepack[0].getData());
					if (!dataHolder.isSuccess()) {
						Toast toast = Toast.makeText(this, dataHolder.getMessage(),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						fillAccountInfo(dataHolder);
					}
					// Sent even after a failed account query, so the holdings list still loads.
					requestMoreHoldings();
				} else if (response.getRequestCode() == 888) {
					// Refresh and loading state are closed before parsing, so a failure reply also
					// frees the next page request.
					if (refreshLayout != null) {
						refreshLayout.refreshComplete();
					}
					footerView.setVisibility(View.GONE);
					footerView.setPadding(0, -1000, 0, 0);
					loadingMore = false;
					DataHolder dataHolder = DataHolder.parse(resPonsepack[0].getData());
					if (!dataHolder.isSuccess()) {
						Toast toast = Toast.makeText(this, dataHolder.getMessage(),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						// Old rows are dropped only when pageOffset is 0, so a refresh that wants
						// a new list must zero pageOffset before requesting.
						if (pageOffset == 0) {
							holdings.clear();
						}
						totalCount = dataHolder.getInt("1289");
						int count = dataHolder.getRowCount();
						if (count > 0) {
							ArrayList<HoldingItem> newData = parseHoldings(
									dataHolder, count);
							holdings.addAll(newData);
							// Example: with totalCount 45 and pages of 20, 20 and 5 rows,
							// pageOffset moves from 0 to 20, then 40, then 45, after which
							// scrolling stops requesting.
							pageOffset += count;// 偏移量累加
						}
						// Emptiness follows the server total, not the size of the local list.
						if (0 == totalCount || -1 == totalCount) {
							emptyView.setVisibility(View.VISIBLE);
						} else {
							emptyView.setVisibility(View.GONE);
						}
						// The adapter receives the whole accumulated list after every page.
						holdingAdapter.setData(holdings);
					}
				}
			}
		}
	}

	/**
	 * 填充账户信息
	 */
	private void fillAccountInfo(DataHolder dataHolder) {
		// 账户
		String account = dataHolder.getString(0, "1017");
		// A null or empty account shows as "--" inside the title string; the other fields are set
		// from row 0 as returned.
		account = TextUtils.isEmpty(account) ? "--" : account;
		accountText.setText(getString(R.string.title_ggt_account, account));
		// 总资产
		totalAssetsText.setText(dataHolder.getString(0, "1087"));
		// 余额
		balanceText.setText(dataHolder.getString(0, "1077"));
		// 港股通可用
		ggtCanUseText.setText(dataHolder.getString(0, "6029"));
		// 港股通市值
		ggtMarketValueText.setText(dataHolder.getString(0, "6030"));
		// 总可用
		totalCanUseText.setText(dataHolder.getString(0, "1078"));
		// 最新市值
		newestMarketValueText.setText(dataHolder.getString(0, "1065"));
	}

	/**
	 * 解析持仓数据
	 */
	private ArrayList<HoldingItem> parseHoldings(DataHolder dataHolder,
												 int count) {
		// Builds one HoldingItem for each row index from 0 to count-1.
		ArrayList<HoldingItem> newData = new ArrayList<HoldingItem>();
		for (int jj = 0; jj < count; jj++) {
			HoldingItem holdItem = new HoldingTableEx.HoldingItem();
			// Walks titles.length positions of labels and turns each missing value into "--".
			for (int ii = 0; ii < titles.length; ii++) {
				String key = labels[ii];
				String value = dataHolder.getString(jj, key);
				value = value == null ? "--" : value;
				// Keys that match no branch are skipped. With the built-in labels, only code,
				// account, currency, marketPrice, profitRatio, marketValue, costPrice and name are
				// filled.
				if ("1037".equals(key)) {
					holdItem.code = value;
				} else if ("1036".equals(key)) {
					holdItem.name = value;
				} else if ("1004".equals(key)) {
					holdItem.quantity = value;
				} else if ("1065".equals(key)) {
					holdItem.costPrice = value;
				} else if ("1181".equals(key)) {
					holdItem.marketPrice = value;
				} else if ("1064".equals(key)) {
					holdItem.marketValue = value;
				} else if ("1320".equals(key)) {
					holdItem.profit = value;
				} else if ("1062".equals(key)) {
					holdItem.profitRatio = value;
				} else if ("1061".equals(key)) {
					holdItem.currency = value;
				} else if ("1461".equals(key)) {
					holdItem.account = value;
				} else if ("1019".equals(key)) {
					holdItem.market = value;
				} else if ("1021".equals(key)) {
					holdItem.date = value;
				} else if ("1596".equals(key)) {
					holdItem.remark = value;
				}
			}
			newData.add(holdItem);// 该列表对象存储持仓数据
		}
		return newData;
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int itemId) {
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void httpException(Exception e) {
	}

	/**
	 * 买卖，回调函数
	 */
	@Override
	public void doClick(boolean buy, int position) {
		// A null list or a position past the end is ignored.
		if (holdings == null || position >= holdings.size())
			return;
		HoldingItem tableRow = holdings.get(position);
		if (tableRow == null) {
			return;
		}
		String code = tableRow.name;// 证券代码
		String type = tableRow.market;
		String userId = tableRow.date;
		// The row needs name, market and date; if any of them is null, nothing opens.
		if (code == null || type == null || userId == null) {
			return;
		}
		Bundle bundle = new Bundle();
		if (buy) {// 买按钮
			bundle.putInt("type", 0);
		} else {// 卖按钮
			bundle.putInt("type", 1);
		}
		// "type" is 0 for buy and 1 for sell. "kind" comes from the date field: "17" gives 0, "21"
		// gives 1, and any other value leaves kind out of the bundle.
		if ("17".equals(userId)) {
			bundle.putInt("kind", 0);
		} else if ("21".equals(userId)) {
			bundle.putInt("kind", 1);
		}
		// The value passed as scode is the row's name field.
		bundle.putString("scode", code);
		changeTo(GGTEntrust.class, bundle);

	}

	/**
	 * 行情
	 */
	@Override
	public void onRowSelected(int position) {
		// Valid positions run from 0 to size-1, so an empty list accepts none.
		if (position >= 0 && position <= holdings.size() - 1) {
			HoldingItem tableRow = holdings.get(position);
			if (tableRow == null) {
				return;
			}
			// The prefix is derived from the row's date field; an empty prefix stops here without
			// opening anything.
			String prefix = AccountUtil.getMarketPrefix(tableRow.date);
			if (TextUtils.isEmpty(prefix)) {
				return;
			}
			// The shared stock list is reset to hold just this stock, at index 0, before the quote
			// is opened.
			AppConfig.stockList.clear();
			StockVo stockVo = new StockVo(tableRow.code, prefix + tableRow.name,
					tableRow.profitRatio, -1, false);
			AppConfig.stockList.add(stockVo);
			AppConfig.stockIndex = 0;
			StockDataSender.openStock(this, stockVo);
		}
	}

	@Override
	public void onRowAction(int position) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 最后一项已经显示，则加载更多
		if (lastVisibleIndex == holdings.size()
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& totalCount > holdings.size() && !loadingMore) {
			loadingMore = true;
			footerView.setVisibility(View.VISIBLE);
			footerView.setPadding(0, 0, 0, 0);
			requestMoreHoldings();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// Because the footer is the final adapter item, with 20 holdings this becomes 20 when the
		// footer shows, for example with first item 12 and 9 visible items.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

}
