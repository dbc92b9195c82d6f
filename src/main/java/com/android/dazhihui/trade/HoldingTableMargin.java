/*
 * Displays the trading account's holdings with a capital summary header, for either ordinary
 * trading or margin trading (TradeConfig2.tradeMode == 2), which decides the request function
 * numbers and the default column sets. Each reload, whether from resume, pull-down or a cost-price
 * change, empties the list and requests capital first (request id 2). The first capital response
 * after a reset then requests the first holdings page (id 3). Pulling up from the end requests
 * further pages at offset loadedCount until totalCount rows are held. Row callbacks open stock
 * detail, route buy and sell to entrust screens, or edit the cost price (id 6). On destroy, held
 * stocks are merged into the free-stock holding group.
 */
package com.android.dazhihui.trade;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.HoldingAdapter;
import com.android.dazhihui.freestock.FreeStockItem;
import com.android.dazhihui.freestock.FreeStockManager;
import com.android.dazhihui.freestock.StockGroup;
import com.android.dazhihui.listener.RowActionListener;
import com.android.dazhihui.model.HomePageDataManager;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.stock.StockDataSender;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.trade.ggt.GGTEntrust;
import com.android.dazhihui.util.AccountUtil;
import com.android.dazhihui.util.PreferenceHelper;
import com.android.dazhihui.widget.SingleLineTextView;
import com.pribevik.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Screen that builds its list from paged trade responses and also acts as the adapter's row
 * listener, so the adapter's position indexes refer directly into holdingItems.
 */
@SuppressLint("InflateParams")
public class HoldingTableMargin extends WindowsManager implements OnClickListener, RowActionListener {
    private PullToRefreshListView refreshList;
    private HoldingAdapter adapter;

    private SingleLineTextView allValueText;
    private SingleLineTextView marketValueText;
    private SingleLineTextView balanceValueText;
    private SingleLineTextView availableValueText;
    private SingleLineTextView sellValueText;
    private TextView capitalText;
    private LinearLayout showHideLayout;
    private FrameLayout noDataView;

    TextView[] labelViews;
    TextView[] valueViews;
    /**
     * Capital labels and codes with the 1028 entry removed, built by buildValueTable; capital
     * responses read exactly these codes.
     */
    String[] capitalLabelsShown;
    String[] capitalCodesShown;

    private ImageView backButton;
    private RelativeLayout eyeLayout;
    private ImageView eyeIcon;
    private RelativeLayout bottomLayout;

    private String[] itemLabels;
    private String[] itemCodes;
    private String[] capitalLabels;
    private String[] capitalCodes;

    private String[] itemLabelsDefault;
    private String[] itemCodesDefault;
    private String[] capitalLabelsDefault;
    private String[] capitalCodesDefault;
    private String[] marginLabelsDefault;// 融资融券默认资金项
    private String[] marginCodesDefault;
    private String[] holdingLabelsDefault;
    private String[] holdingCodesDefault;

    /**
     * Rows asked for per holdings request, sent as field 1277.
     */
    private int pageSize = 20;
    /**
     * Rows received since the last clearHoldings; it is the 1206 offset of the next page and is
     * compared with totalCount to decide whether more pages exist.
     */
    private int loadedCount = 0;
    /**
     * Sent as field 1028 in every capital request; nothing in this class assigns it after its
     * initial value of 0.
     */
    private int marketType = 0;
    protected boolean firstLoad = true;
    protected int holdingRecordCount = 0;
    protected int capitalRecordCount = 0;
    protected int spareCount = 0;
    protected int totalCount = 0;
    public String[][] holdingRows = null;
    public String[][] capitalRows = null;

    /**
     * Whether total assets and market value are shown in full; it is loaded from and saved to
     * preference "myholding_margin_eye_state".
     */
    private boolean eyeOpen = true;

    /**
     * Holdings accumulated over all loaded pages, in response order; clearHoldings empties it
     * before each full reload.
     */
    private ArrayList<HoldingItem> holdingItems = new ArrayList<HoldingItem>();

    private CapitalInfo capitalInfo = new CapitalInfo();

    private View capitalHeaderView;
    
    /**
     * Capital summary for one account row, filled by setCapitalField; the numbers in the field
     * comments are the response field codes that map to each field.
     */
    public static class CapitalInfo {
        public String accountName; // 1017
        public String accountType; // 1187
        public String exchangeName; // 1064
        public String totalAssets; // 1087 资产总值
        public String marketValueTotal; // 1065 股票市值
        public String balance; // 1077 资金余额
        public String availableFunds; // 1078 可用资金
        public String frozenFunds; // 1079
        public String floatingPnlTotal; // 1471
    }

    /**
     * One holdings row, filled by setHoldingField from the response field codes noted beside each
     * field; any field whose code was not read stays null.
     */
    public static class HoldingItem {
        public String stockName; // 1037 证券名称
        public String stockCode; // 1036 证券代码
        public String exchangeName; // 1004
        public String marketValue; // 1065 证券市值
        public String latestPrice; // 1181 最新价
        public String profitLoss; // 1064 盈亏
        public String currentPrice; // 1320
        public String costPrice; // 1594 可修改的成本价
        public String availableAmount; // 1061
        public String stockAmount; // 1060 证券数量
        public String shareholderAccount; // 1019 股东代码
        public String marketCode; // 1021
        public String buyPrice; // 1596
    }

    /**
     * 初始化默认的持仓项和资金项
     */
    public HoldingTableMargin() {
        // Each default below uses the TradeConfig2 array when it is non-null and otherwise a
        // built-in list. Label and code arrays pair by index, so a replacement must keep both
        // arrays of one pair the same length and order.
        itemLabelsDefault = TradeConfig2.holdingLabels != null ? TradeConfig2.holdingLabels : new String[]{
                "证券名称", "证券余额", "可用股数", "最新价", "成本价", "买卖盈亏", "证券市值", "证券代码"
        };
        itemCodesDefault = TradeConfig2.holdingCodes != null ? TradeConfig2.holdingCodes : new String[]{
                "1037", "1461", "1061", "1181", "1062", "1064", "1065", "1036"
        };
        capitalLabelsDefault = TradeConfig2.capitalLabels != null ? TradeConfig2.capitalLabels : new String[]{
                "币种名称", "资金余额", "可用资金", "股票市值", "资产总值"
        };
        capitalCodesDefault = TradeConfig2.capitalCodes != null ? TradeConfig2.capitalCodes : new String[]{
                "1028", "1077", "1078", "1065", "1087"
        };
        // 融资融券默认的资金项
        marginLabelsDefault = TradeConfig2.marginCapitalLabels != null ? TradeConfig2.marginCapitalLabels : new String[]{
                "资金余额", "可用资金", "融券卖出资金当前余额", "融券卖出金额可用", "浮动盈亏", "资金帐号", "币种"
        };
        marginCodesDefault = TradeConfig2.marginCapitalCodes != null ? TradeConfig2.marginCapitalCodes : new String[]{
                "1077", "1078", "1471", "1490", "1064", "1017", "1028"
        };
        // 融资融券默认的持仓项
        holdingLabelsDefault = TradeConfig2.marginHoldingLabels != null ? TradeConfig2.marginHoldingLabels : new String[]{
                 "币种", "帐号类别", "交易所名称", "股东代码", "证券代码", "证券名称", "持仓数量",
                 "证券数量", "可卖数量", "股份可用冻结数", "成本价格", "浮动盈亏", "实现盈亏", "最新市值", "当前价", "百 元利息"
        };
        holdingCodesDefault = TradeConfig2.marginHoldingCodes != null ? TradeConfig2.marginHoldingCodes : new String[]{
                "1028", "1021", "1004", "1019", "1036", "1037", "1132", "1060", "1061", "1559", "1062", "1064", "1231", "1065",
                "1181", "1560"
        };
    }

    /**
     * Builds the screen; init picks the column sets for the current trade mode before any view
     * that depends on them is built.
     */
    @Override
    public void init() {
        screenId = 3059;
        setContentView(R.layout.margin_holding_table);
        setSystemUITransparent(true, findViewById(R.id.container), false);

        // 融资融券
        if (TradeConfig2.tradeMode == 2) {
            // Margin mode takes the margin holding and capital sets; otherwise the ordinary sets
            // are used. buildValueTable and the response parsing read only these chosen arrays.
            itemLabels = holdingLabelsDefault;
            itemCodes = holdingCodesDefault;

            capitalLabels = marginLabelsDefault;
            capitalCodes = marginCodesDefault;
        } else {
            itemLabels = itemLabelsDefault;
            itemCodes = itemCodesDefault;

            capitalLabels = capitalLabelsDefault;
            capitalCodes = capitalCodesDefault;
        }
        // The capital header is inflated separately so its eye controls can be found in it before
        // it is added to the list as a header.
        capitalHeaderView = LayoutInflater.from(this).inflate(R.layout.margin_holding_table_capital, null);
        eyeOpen = PreferenceHelper.getInstance(this).getBoolean("myholding_margin_eye_state", true);
        eyeLayout = (RelativeLayout) capitalHeaderView.findViewById(R.id.rl_eye);
        eyeLayout.setOnClickListener(this);
        eyeIcon = (ImageView) capitalHeaderView.findViewById(R.id.iv_eye);
        bottomLayout = (RelativeLayout) capitalHeaderView.findViewById(R.id.ll_bottom);

        adapter = new HoldingAdapter(getApplicationContext(), this);
        refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        refreshList.getLoadingLayoutProxy().setPullLabelColor(getApplicationContext().getResources().getColor(R.color.gray));
        // Only pull-from-end is enabled here, which serves paging; pull-down refresh is handled by
        // the surrounding PtrFrameLayout from setupPtrHeader.
        refreshList.setMode(Mode.PULL_FROM_END);
        refreshList.getLoadingLayoutProxy(true, false).setPullLabelColor(0xffa6a6a6);
        com.handmark.pulltorefresh.library.ILoadingLayout footer = refreshList.getLoadingLayoutProxy(false, true);
        footer.setPullLabelColor(0xffa6a6a6);
        footer.setReleaseLabel("放开以加载...");
        footer.setPullLabel("加载更多");
        footer.setRefreshingLabel("加载中...");

        // Pull-up either requests the next page or, when everything is loaded, just ends the pull
        // state (see loadNextPage).
        refreshList.setOnRefreshListener(new OnRefreshListener<ListView>() { // 上拉加载下一页
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });
        showHideLayout = (LinearLayout) capitalHeaderView.findViewById(R.id.ll_show_hide);

        configureListView(refreshList.getRefreshableView());
        // Both headers are added before setAdapter, so the capital header is list child 0 and the
        // column header is child 1 while the list sits at the top; adjustEmptyViewMargin relies on
        // that second position.
        refreshList.getRefreshableView().addHeaderView(capitalHeaderView);
        refreshList.getRefreshableView().addHeaderView(LayoutInflater.from(this).inflate(R.layout.stock_list_header, null));
        refreshList.setAdapter(adapter);

        bindCapitalViews();
        setupPtrHeader();

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        noDataView = (FrameLayout) findViewById(R.id.rl_no_data);

        // updateEyeState runs after bindCapitalViews because it calls refreshCapitalDisplay, which
        // writes into those views. buildValueTable needs capitalCodes, which were chosen above.
        updateEyeState();
        buildValueTable();
    }

    @Override
    public void onResume() {
        // Every resume reloads from scratch: clearing resets the offset, and clearing the gate
        // lets the coming capital response request holdings page one.
        super.onResume();
        clearHoldings();
        capitalRefreshNeeded = false;
        requestCapitalInfo();
    }

    private PtrFrameLayout ptrFrame;

    /**
     * 设置listview
     */
    private void configureListView(ListView listView) {
        // Transparent cache hint and selector, no header or footer dividers and no overscroll
        // glow, so the list draws no extra effects over the headers.
        listView.setCacheColorHint(0);
        listView.setSelector(new ColorDrawable(0));
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void setupPtrHeader() {
        // Sets up the material-style pull-down header that drives the full reload.
        ptrFrame = (PtrFrameLayout) findViewById(R.id.material_style_ptr_frame);
        MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, AccountUtil.dip2px(this, 15.0F), 0, AccountUtil.dip2px(this, 10.0F));
        header.setPtrFrameLayout(ptrFrame);
        ptrFrame.disableWhenHorizontalMove(true);
        // The spinner stays at least 500 ms and closes in 100 ms, even when the response comes
        // back sooner.
        ptrFrame.setLoadingMinTime(500);
        ptrFrame.setDurationToCloseHeader(100);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts only when the content is scrolled to its top, so it does not
                // take over normal list scrolling.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Same reset sequence as onResume: clear rows and offset, reopen the gate, then
                // request capital, which chains to holdings.
                clearHoldings();
                capitalRefreshNeeded = false;
                requestCapitalInfo();
            }
        });
        ptrFrame.setDurationToClose(100);
        ptrFrame.setPinContent(true);
    }

    /**
     * 缓存股票列表
     *
     * @param nowStock
     * @param pos
     * @param stockList
     */
    public void cacheStockList(StockVo nowStock, int pos, ArrayList<HoldingItem> stockList) {
        // Rebuilds the shared AppConfig.stockVoList from every holding so the detail screen can
        // page through them, with AppConfig.stockIndex marking the tapped one. Market codes 2 and
        // 4 get the SZ prefix and 3 and 5 get SH, with market type 1 for 2 and 3 and 16 for 4 and
        // 5. Any other code keeps the bare stock code and -1; for example, marketCode "2" with
        // code "000001" becomes "SZ000001" with type 1. The nowStock argument is not used here.
        AppConfig.stockVoList.clear();
        if (stockList != null) {
            for (int i = 0; i < stockList.size(); i++) {
                String scode = stockList.get(i).stockCode;// 代码
                int nMarket = -1;
                if (stockList.get(i).marketCode.equals("2")) {
                    scode = "SZ" + stockList.get(i).stockCode;
                    nMarket = 1;
                } else if (stockList.get(i).marketCode.equals("3")) {
                    scode = "SH" + stockList.get(i).stockCode;
                    nMarket = 1;
                } else if (stockList.get(i).marketCode.equals("4")) {
                    scode = "SZ" + stockList.get(i).stockCode;
                    nMarket = 16;
                } else if (stockList.get(i).marketCode.equals("5")) {
                    scode = "SH" + stockList.get(i).stockCode;
                    nMarket = 16;
                }
                AppConfig.stockVoList.add(new StockVo(stockList.get(i).stockName, scode, stockList.get(i).costPrice, nMarket,
                        TradeConfig2.tradeMode == 2 ? true : false));
            }
        }

        AppConfig.stockIndex = pos;
        StockDataSender.openStockDetail((Context) this);
    }

    private void loadNextPage() {
        // When every row is already loaded, an empty message goes to messageHandler, whose only
        // job is to end the pull-up state; otherwise the next page is requested at the current
        // offset.
        int total = totalCount;
        if (loadedCount >= total) {
            Message msg = Message.obtain();
            messageHandler.sendMessage(msg);
        } else {
            requestHoldings(false);
        }
    }

    private void bindCapitalViews() {
        // These ids are looked up through the activity, after the capital header has been added to
        // the list.
        capitalText = (TextView) findViewById(R.id.tv_capital);
        allValueText = (SingleLineTextView) findViewById(R.id.tv_all_value);
        marketValueText = (SingleLineTextView) findViewById(R.id.tv_market_value);
        balanceValueText = (SingleLineTextView) findViewById(R.id.tv_balance_value);
        availableValueText = (SingleLineTextView) findViewById(R.id.tv_available_value);
        sellValueText = (SingleLineTextView) findViewById(R.id.tv_sell_value);
    }

    private void refreshCapitalDisplay() {
        if (capitalInfo == null) {
            return;
        }
        // Only total assets and market value are masked with AccountUtil.hideValue when the eye is
        // closed; the other fields are always written as received.
        if (eyeOpen) {
            allValueText.setText(capitalInfo.totalAssets);
            marketValueText.setText(capitalInfo.marketValueTotal);
        } else {
            allValueText.setText(AccountUtil.hideValue(capitalInfo.totalAssets));
            marketValueText.setText(AccountUtil.hideValue(capitalInfo.marketValueTotal));
        }
        // The account name from field 1017 is formatted into the capital account string resource.
        capitalText.setText(String.format(getString(R.string.myhoding_capital_account), capitalInfo.accountName));
        balanceValueText.setText(capitalInfo.balance);
        availableValueText.setText(capitalInfo.availableFunds);
        sellValueText.setText(capitalInfo.floatingPnlTotal);
    }

    @Override
    public void update() {
    }

    @Override
    public void clean() {
    }

    /**
     * 将持仓同步到自选股
     */
    @Override
    public void destroy() {
        // Holdings are walked from last to first, and each new stock is then inserted at the front
        // of added. For holdings A, B, C, addList becomes C, B, A and added ends as A, B, C, which
        // is the list order. Rows whose market prefix is empty, or whose amount is missing,
        // unparsable (kept at 0.0) or not positive, are skipped.
        List<FreeStockItem> freeStocks = FreeStockManager.getInstance().getStockList();
        List<FreeStockItem> addList = new ArrayList<FreeStockItem>();
        List<FreeStockItem> updateList = new ArrayList<FreeStockItem>();
        for (int i = holdingItems.size() - 1; i >= 0; i--) {
            HoldingItem item = holdingItems.get(i);
            String code = item.stockCode;
            String market = AccountUtil.getMarketPrefix(item.marketCode);
            String cost = item.costPrice;
            double amount = 0.0;
            try {
                amount = item.stockAmount == null ? 0.0 : Double.parseDouble(item.stockAmount);
            } catch (NumberFormatException e) {
            }
            if (TextUtils.isEmpty(market) || amount <= 0.0) {
                continue;
            }
            boolean exists = false;
            boolean changed = false;
            // A match needs both market and code equal. A different cost is written into the
            // existing free-stock entry and also queued for updateStocks, and the search stops at
            // the first match.
            for (FreeStockItem stock : freeStocks) {
                if (!stock.getMarket().equals(market) || !stock.getCode().equals(code)) {
                    continue;
                }
                exists = true;
                if (!cost.equals(stock.getCost())) {
                    stock.setCost(cost);
                    changed = true;
                }
                break;
            }
            if (!exists) {
                addList.add(new FreeStockItem(code, market, cost));
            } else if (changed) {
                updateList.add(new FreeStockItem(code, market, cost));
            }
        }
        if (updateList.size() > 0) {
            FreeStockManager.getInstance().updateStocks(getApplicationContext(), updateList);
        }
        if (addList.size() != 0) {
            Vector<FreeStockItem> added = new Vector<FreeStockItem>();
            StockGroup group = FreeStockManager.getInstance().getHoldingGroup();
            for (int i = 0; i < addList.size(); i++) {
                // The cap counts the group's current size plus the items accepted so far. With 198
                // in the group and three to add, i = 0 gives 199 and i = 1 gives 200, both
                // accepted. i = 2 gives 201, so the toast shows and only two are added.
                if (group.getStocks().size() + i + 1 > 200) {
                    Toast.makeText(this, "持仓自选数量不能超过200,添加失败。", Toast.LENGTH_LONG).show();
                    break;
                }
                added.add(0, addList.get(i));
            }
            if (added.size() > 0) {
                // Added stocks are saved and the group's list is sent to the home page data
                // manager only when at least one was accepted.
                FreeStockManager.getInstance().addStocks(getApplicationContext(), added);
                FreeStockManager.getInstance().save(getApplicationContext());
                HomePageDataManager.get().sendFreeStockList(group.getStocks(), false);
            }
        }
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {

    }

    @Override
    public void onOptionMenuSelect(int menuId) {

    }

    @Override
    public void onPanelClosed(int arg0, Menu arg1) {
        super.onPanelClosed(arg0, arg1);
    }

    /**
     * Set when a request is sent and cleared in httpCompleted and httpException; in those two
     * places the code only sets and clears it.
     */
    private boolean requestInFlight = false;
    /**
     * Gate so that only the first capital response after a reset requests holdings page one. Each
     * full reload clears it, and httpCompleted sets it before making that request.
     */
    private boolean capitalRefreshNeeded = false;

    /**
     * The new cost is written into the local row at once, then function 11160 is sent with market,
     * shareholder account, code, the row's 1596 buy price (empty when null) and the new cost as
     * 1062. The reply arrives as request id 6.
     */
    private void updateCostPrice(int position, String cost) {
        // 实际买入成本的请求
        HoldingItem info = holdingItems.get(position);
        info.costPrice = cost;
        String costPrice = info.buyPrice;
        if (costPrice == null) {
            costPrice = "";
        }
        DataHolder data = TradeHelper.newDataHolder("11160");
        data.put("1021", info.marketCode).put("1019", info.shareholderAccount).put("1036", info.stockCode).put("1596", costPrice).put("1062", cost);

        TradePack[] pack = new TradePack[]{new TradePack(data.build())};
        sendRequest(new TradeRequest(pack, 21000, screenId), 6);
        requestInFlight = true;
    }

    @Override
    public void httpCompleted(NetResponse response) {
        // A response with id -1369 is ignored completely, including the requestInFlight reset at
        // the end of this method.
        int functionId = response.getRequestId();
        if (functionId == -1369) {
            return;
        }
        TradePack[] pack = response.getTradePacks();
        if (pack == null) {
            return;
        }
        //刷新数据
        if (response.getRequestId() == 3) {
            // Holdings page reply: on failure the message is toasted and both refresh indicators
            // are ended, so neither stays spinning.
            DataHolder data = DataHolder.parse(pack[0].getData());
            boolean success = data.isSuccess();
            if (!success) {
                Toast toast = Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                refreshList.onRefreshComplete();
                if (ptrFrame != null) ptrFrame.refreshComplete();
                return;
            }
            AccountUtil.setTradeActive(true);
            // Field 1289 carries the total row count on the server. Zero or less shows the empty
            // view and disables paging, while a positive count hides it and re-enables pull-up.
            totalCount = data.getInt("1289");
            if (totalCount <= 0) {
                noDataView.setVisibility(View.VISIBLE);
                adjustEmptyViewMargin();
                refreshList.onRefreshComplete();
                refreshList.setMode(Mode.DISABLED);
                if (ptrFrame != null) ptrFrame.refreshComplete();
                return;
            } else {
                noDataView.setVisibility(View.GONE);
                refreshList.setMode(Mode.PULL_FROM_END);
            }
            holdingRecordCount = data.getRowCount();
            if (holdingRecordCount == 0) {
                refreshList.onRefreshComplete();
                if (ptrFrame != null) ptrFrame.refreshComplete();
                return;
            }

            if (holdingRecordCount > 0) {
                for (int i = 0; i < holdingRecordCount; i++) {
                    HoldingItem holding = new HoldingItem();
                    // Each configured column code is read per row, with a missing value stored as
                    // "--". Codes that setHoldingField has no case for, such as 1461 or 1132, are
                    // read but dropped. The loop bound is itemLabels.length, so the labels array
                    // must be at least as long as itemCodes.
                    for (int j = 0; j < itemLabels.length; j++) {
                        String value = data.getString(i, itemCodes[j]);
                        if (value == null) {
                            value = "--";
                        }
                        setHoldingField(holding, Integer.valueOf(itemCodes[j]), value);
                    }
                    // 1019 and 1021 are read on every row even when they are not configured
                    // columns, because doClick, cacheStockList and updateCostPrice need them, and
                    // so is 1060 when it is not a column, for destroy. They are stored without the
                    // "--" substitution, so they can be null.
                    setHoldingField(holding, 1019, data.getString(i, "1019"));
                    setHoldingField(holding, 1021, data.getString(i, "1021"));
                    if (holding.stockAmount == null) setHoldingField(holding, 1060, data.getString(i, "1060"));
                    holdingItems.add(holding);
                }
                // The offset moves by the rows actually returned. With 45 total and pages of 20,
                // the offsets sent are 0, 20 and 40, and after the third reply loadedCount reaches
                // 45, which disables pull-up.
                loadedCount += holdingRecordCount;
            }
            adapter.setData(holdingItems);
            refreshList.onRefreshComplete();
            if (ptrFrame != null) ptrFrame.refreshComplete();
            if (loadedCount >= totalCount) {
                refreshList.setMode(Mode.DISABLED);
            } else {
                refreshList.setMode(Mode.PULL_FROM_END);
            }

        }
        //刷新资金
        if (response.getRequestId() == 2) {
            // Capital reply: on failure the value cells built by buildValueTable are reset to "--"
            // and holdings are not requested.
            DataHolder data = DataHolder.parse(pack[0].getData());
            boolean success = data.isSuccess();
            if (!success) {
                Toast toast = Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                for (TextView v : valueViews) {
                    v.setText("--");
                }
                return;
            }
            capitalRecordCount = data.getRowCount();
            if (capitalRecordCount > 0) {

                // 查询1415 = 1的那条数据
                int index = 0;
                for (int i = 0; i < capitalRecordCount; i++) {
                    String value = data.getString(i, "1415");
                    if (value != null && value.equals("1")) {
                        index = i;
                        break;
                    }
                }
                int count = capitalCodesShown.length;
                for (int i = 0; i < count; i++) {
                    String value = data.getString(index, capitalCodesShown[i]);
                    setCapitalField(Integer.valueOf(capitalCodesShown[i]), value);
                }
                // 1017 取同一条数据
                setCapitalField(1017, data.getString(index, "1017"));
            } else {
                // With no capital rows, every shown field is set to "--", while 1017 is still read
                // from row 0.
                Toast toast = Toast.makeText(this, "没有资金显示", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                int count = capitalCodesShown.length;
                for (int i = 0; i < count; i++) {
                    setCapitalField(Integer.valueOf(capitalCodesShown[i]), "--");
                }
                // 1017 取第一条
                setCapitalField(1017, data.getString(0, "1017"));
            }
            refreshCapitalDisplay();
            // Requests holdings only on the first capital reply since the gate was cleared. Later
            // capital replies update the header without appending a duplicate first page.
            if (!capitalRefreshNeeded) {
                capitalRefreshNeeded = true;
                requestHoldings(false);
            }
        } else if (response.getRequestId() == 6) {
            // Cost-change reply: the result or error message is toasted and the full reload chain
            // runs whether or not the change succeeded.
            DataHolder data = DataHolder.parse(pack[0].getData());
            Toast toast = Toast.makeText(this, data.isSuccess() ? "成本价修改成功" : data.getMessage(), Toast.LENGTH_SHORT);
            toast.show();
            // 重新请求刷新
            clearHoldings();
            capitalRefreshNeeded = false;
            requestCapitalInfo();
            adapter.notifyDataSetChanged();
        }
        requestInFlight = false;
    }

    private void adjustEmptyViewMargin() {
        // getChildAt(1) is the second visible list child, which is the column header when the list
        // is at its top. Its height becomes the empty view's top margin so the message appears
        // below the headers.
        ListView listView = refreshList.getRefreshableView();
        int height = listView.getChildAt(1).getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(noDataView.getLayoutParams());
        params.setMargins(0, height, 0, 0);
        noDataView.setLayoutParams(params);
    }

    /**
     * Function 12130 (margin) or 11146 (ordinary) is sent with empty account and code filters,
     * offset 1206 = loadedCount and page size 1277 = pageSize. If TradeHelper returns no holder,
     * nothing is sent. The reply comes back as request id 3.
     */
    private void requestHoldings(boolean autoRefresh) {
        DataHolder data;
        //融资融券-持仓列表
        if (TradeConfig2.tradeMode == 2) {
            data = TradeHelper.newDataHolder("12130");
            if (data == null) return;
            data.put("1019", "").put("1036", "").putInt("1206", loadedCount).putInt("1277", pageSize);
        } else {
            data = TradeHelper.newDataHolder("11146");
            if (data == null) return;
            data.put("1019", "").put("1036", "").putInt("1206", loadedCount).putInt("1277", pageSize);
        }

        TradePack[] pack = new TradePack[]{new TradePack(data.build())};
        sendRequest(new TradeRequest(pack, 21000, screenId), 3, autoRefresh);
        requestInFlight = true;
    }

    @Override
    public void httpException(Exception exception) {
        // Any network failure ends both the pull-up and the pull-down indicators so the list can
        // be pulled again.
        if (requestInFlight) {
            requestInFlight = false;
        }
        if (refreshList != null) {
            refreshList.onRefreshComplete();
        }
        if (ptrFrame != null) ptrFrame.refreshComplete();
    }

    private void buildValueTable() {
        // The shown arrays are sized one less than capitalCodes, leaving room for every entry
        // except 1028. With the ordinary defaults 1028, 1077, 1078, 1065, 1087, four codes remain.
        int len = capitalCodes.length;
        capitalCodesShown = new String[len - 1];
        capitalLabelsShown = new String[len - 1];
        int k = 0;
        int index = -1;//记录1028在默认资金项中的下标
        for (int i = 0; i < len; i++) {
            if ("1028".equals(capitalCodes[i])) {
                index = i;
                continue;
            }
            capitalCodesShown[k] = capitalCodes[i];
            capitalLabelsShown[k] = capitalLabels[i];
            k++;
        }
        if (index != -1) {
            len--;
        }
        // nVal value cells are laid out two label/value pairs per TableRow. Four values give 2
        // full rows; five give 3 rows, the last holding a single pair.
        int nVal = len;
        valueViews = new TextView[nVal];
        labelViews = new TextView[nVal];
        TextView label, value;
        for (int i = 0; i < nVal; i++) {
            label = new TextView(this);
            label.setTextColor(getBaseContext().getResources().getColor(R.color.black));
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getBaseContext().getResources().getDimension(R.dimen.font_smallest));
            label.setGravity(Gravity.CENTER_HORIZONTAL);
            label.setPadding(10, 5, 10, 5);
            labelViews[i] = label;

            value = new TextView(this);
            value.setTextColor(getBaseContext().getResources().getColor(R.color.black));
            value.setTextSize(TypedValue.COMPLEX_UNIT_PX, getBaseContext().getResources().getDimension(R.dimen.font_smallest));
            value.setGravity(Gravity.CENTER_HORIZONTAL);
            value.setPadding(10, 5, 10, 5);
            valueViews[i] = value;
        }
        int rowCount = 0;
        if (nVal % 2 == 0) {
            rowCount = nVal / 2;
        } else {
            rowCount = nVal / 2 + 1;
        }
        TableRow[] eachRow = new TableRow[rowCount];
        for (int m = 0; m < rowCount; m++) {
            eachRow[m] = new TableRow(this);
            for (int n = 0; n < 2; n++) {
                if (m * 2 + n < nVal) {
                    label = labelViews[m * 2 + n];
                    value = valueViews[m * 2 + n];
                    if (label != null) {
                        eachRow[m].addView(label);// label
                        label.setText(capitalLabelsShown[m * 2 + n]);
                        label.setTextSize(14F);
                    }
                    if (value != null) {
                        eachRow[m].addView(value);// value
                        value.setText("--");
                        value.setTextSize(14F);
                    }
                }
            }
        }
    }

    private void requestCapitalInfo() {
        // The holder for 12132 is built first as a check: if TradeHelper returns null, no capital
        // request is sent in either mode. Margin mode sends 12132 with 1028; ordinary mode sends
        // 11104 with 1028 and 1234 = "1".
        if (TradeHelper.newDataHolder("12132") != null) {
            DataHolder data;
            if (TradeConfig2.tradeMode == 2) {//融资融券
                data = TradeHelper.newDataHolder("12132").put("1028", "" + marketType);
            } else {
                data = TradeHelper.newDataHolder("11104").put("1028", "" + marketType).put("1234", "1");
            }
            TradePack[] pack = new TradePack[]{new TradePack(data.build())};
            sendRequest(new TradeRequest(pack, 21000, screenId), 2);
            requestInFlight = true;
        }
    }

    private void clearHoldings() {
        // Resets rows and offset together, and it is the only place loadedCount goes back to 0.
        // The adapter gets the emptied list so stale rows vanish at once.
        holdingItems.clear();
        loadedCount = 0;
        if (adapter != null) {
            adapter.setData(holdingItems);
        }
    }

    @Override
    public void doClick(boolean isBuy, int position) {
        // Rows missing the code, shareholder account (1019) or market (1021) do nothing, since
        // every entrust screen needs all three.
        if (holdingItems == null || position >= holdingItems.size()) {
            return;
        }
        HoldingItem item = holdingItems.get(position);
        if (item == null) {
            return;
        }

        String scode = item.stockCode;// 代码
        String account = item.shareholderAccount;// 帐号
        String market = item.marketCode;// 市场代码

        if (scode == null || account == null || market == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // Market "17" goes to GGTEntrust with type 0 for buy and 1 for sell. Margin mode goes to
        // MarginEntrustNew with mark 101 for buy and 102 for sell. Everything else goes to Entrust
        // with screenId 0 or 1.
        if ("17".equals(market)) {
            if (isBuy) {
                bundle.putInt("type", 0);
            } else {
                bundle.putInt("type", 1);
            }
            bundle.putString("codes", scode);
            bundle.putString("saccount", account);
            changeTo(GGTEntrust.class, bundle);
        } else {    //判断是否融资融券去区分买卖
            if (TradeConfig2.tradeMode == 2) {
                Bundle ex = new Bundle();
                ex.putString("scode", scode);
                ex.putString("saccount", account);
                // mark为判断委托方式
                if (isBuy) {
                    ex.putInt("margin_trading_mark", 101);
                } else {
                    ex.putInt("margin_trading_mark", 102);
                }
                changeTo(MarginEntrustNew.class, ex);
            } else {
                if (isBuy) {
                    bundle.putInt("screenId", 0);
                } else {
                    bundle.putInt("screenId", 1);
                }
                bundle.putString("scode", scode);
                bundle.putString("saccount", account);
                changeTo(Entrust.class, bundle);
            }
        }
    }

    @Override
    public void onRowSelected(int position) {
        // Positions outside holdingItems are ignored, including a negative one.
        if (position < 0 || position > holdingItems.size() - 1) {
            return;
        }
        HoldingItem item = holdingItems.get(position);
        if (item != null) {

            boolean marginFlag = false;
            if (TradeConfig2.tradeMode == 2) {
                marginFlag = true;
            }
            String scode = item.stockCode;// 代码
            int nMarket = -1;
            // Here markets 2 and 3 keep type -1 and only 4 and 5 get 16. cacheStockList rebuilds
            // every entry, including this one, with its own mapping and does not use this StockVo.
            if (item.marketCode.equals("2")) {
                scode = "SZ" + item.stockCode;
            } else if (item.marketCode.equals("3")) {
                scode = "SH" + item.stockCode;
            } else if (item.marketCode.equals("4")) {
                scode = "SZ" + item.stockCode;
                nMarket = 16;
            } else if (item.marketCode.equals("5")) {
                scode = "SH" + item.stockCode;
                nMarket = 16;
            }
            cacheStockList(new StockVo(item.stockName, scode, nMarket, marginFlag), position, holdingItems);
        }
    }

    /**
     * 资金项对应的字段
     *
     * @param code
     * @param value
     */
    private void setCapitalField(int code, String value) {
        // The holder is recreated if it is null. Codes without a case, for example 1028 or the
        // 1490 in the margin defaults, are ignored. Here 1064 fills exchangeName, while
        // setHoldingField maps the same code to profitLoss.
        if (capitalInfo == null) {
            capitalInfo = new CapitalInfo();
        }
        switch (code) {
            case 1187:
                capitalInfo.accountType = value;
                break;

            // 1087 资产总值
            case 1087:
                capitalInfo.totalAssets = value;
                break;

            // 1065 股票市值
            case 1065:
                capitalInfo.marketValueTotal = value;
                break;

            // 1077 资金余额
            case 1077:
                capitalInfo.balance = value;
                break;
            // 1078	可用资金
            case 1078:
                capitalInfo.availableFunds = value;
                break;
            case 1079:
                capitalInfo.frozenFunds = value;
                break;
            case 1471:
                capitalInfo.floatingPnlTotal = value;
                break;
            case 1064:
                capitalInfo.exchangeName = value;
                break;
            case 1017:
                capitalInfo.accountName = value;
                break;
        }
    }

    @Override
    public void onRowAction(final int position) {
        // Opens a dialog prefilled with the row's cost. Confirm passes the trimmed text, even when
        // empty, to updateCostPrice, and cancel only closes the dialog.
        final HoldingItem item = holdingItems.get(position);
        final Dialog dialog = new Dialog(this, R.style.loading_dialog);
        LayoutInflater inflate = getLayoutInflater();
        View mLayout = inflate.inflate(R.layout.change_cost_dialog, null);
        final EditText costPriceEdit = (EditText) mLayout.findViewById(R.id.price);
        Button confirmButton = (Button) mLayout.findViewById(R.id.btn_confirm);
        Button refuseButton = (Button) mLayout.findViewById(R.id.btn_cancel);
        costPriceEdit.setText(item.costPrice);
        dialog.setContentView(mLayout, new LinearLayout.LayoutParams(-1, -1));

        confirmButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                final String cost = costPriceEdit.getText().toString().trim();
                dialog.dismiss();
                updateCostPrice(position, cost);
            }
        });
        refuseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private HoldingItem setHoldingField(HoldingItem item, int code, String value) {
        // Codes without a case are ignored. 1062 and 1594 both write costPrice, so when both are
        // columns the later one in itemCodes wins. The same item is returned to allow chaining.
        switch (code) {
            case 1037:
                item.stockName = value;
                break;
            case 1036:
                item.stockCode = value;
                break;
            case 1004:
                item.exchangeName = value;
                break;
            case 1065:
                item.marketValue = value;
                break;
            case 1181:
                item.latestPrice = value;
                break;
            case 1064:
                item.profitLoss = value;
                break;
            case 1320:
                item.currentPrice = value;
                break;
            case 1062:
            case 1594:
                item.costPrice = value;
                break;
            case 1061:
                item.availableAmount = value;
                break;
            case 1060:
                item.stockAmount = value;
                break;
            case 1019:
                item.shareholderAccount = value;
                break;
            case 1021:
                item.marketCode = value;
                break;
            case 1596:
                item.buyPrice = value;
                break;
        }
        return item;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // 显示、隐藏资产
            case R.id.rl_eye:
                // The toggle is applied to the views first and then saved, so the choice persists
                // into the next init.
                eyeOpen = !eyeOpen;
                updateEyeState();
                PreferenceHelper.getInstance(this).putBoolean("myholding_margin_eye_state", eyeOpen);
                break;
        }
    }

    private void updateEyeState() {
        // Closing the eye hides the bottom part of the header and masks the two totals;
        // refreshCapitalDisplay redraws from the current capitalInfo.
        if (eyeOpen) {
            eyeIcon.setImageResource(R.drawable.eye_open);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            eyeIcon.setImageResource(R.drawable.eye_close);
            bottomLayout.setVisibility(View.GONE);
        }
        refreshCapitalDisplay();
    }

    // 数据已全部加载时结束上拉状态
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only ends the pull-up state; loadNextPage posts here when no more pages remain.
            refreshList.onRefreshComplete();
        }
    };

}
