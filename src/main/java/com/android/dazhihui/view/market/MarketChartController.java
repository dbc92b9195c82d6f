/*
 * Builds one quote page in code: a pull-to-refresh scroll view that stacks the mode bar, quote
 * line, warning mark, chart, detail list, Level-2 hint, latest-deal line, tab bar and tab content.
 * The activity calls the refresh methods, and each of them redraws its part from the singleton
 * stores. Mode and tab are static fields. A mode tap posts MSG_REQUEST_DATA to the handler given
 * to init, and a tab tap asks the activity for that tab's data. Which tabs appear depends on
 * whether the code is an index. Taps that open another screen set pendingAction, and reload clears
 * it.
 */
package com.android.dazhihui.view.market;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.pojo.WarningItem;
import com.android.dazhihui.trade.level2buy.Level2PurchaseActivity;
import com.android.dazhihui.util.DensityUtil;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.AddWarningScreen;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.market.data.DealHistoryStore;
import com.android.dazhihui.view.market.data.DealStore;
import com.android.dazhihui.view.market.data.DetailStore;
import com.android.dazhihui.view.market.data.ExtraDataStore;
import com.android.dazhihui.view.market.data.F10Store;
import com.android.dazhihui.view.market.data.IndicatorStore;
import com.android.dazhihui.view.market.data.KlineStore;
import com.android.dazhihui.view.market.data.Level2BuyStore;
import com.android.dazhihui.view.market.data.MinuteDataStore;
import com.android.dazhihui.view.market.data.PriceStore;
import com.android.dazhihui.view.market.data.RefreshController;
import com.android.dazhihui.view.market.data.StockInfoStore;
import com.android.dazhihui.vo.KLineBasicLayVo;
import com.android.dazhihui.vo.StockTopic;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * One page of the quote screen: the chart of one stock with its mode tabs (minute, multi-day,
 * day/week/month and minute K-lines), the quote line, the Level-2 hint and the tabs below the
 * chart (levels, deals, news, F10, diagnosis; for an index the ranking lists, shown in the
 * activity's detail panel). The chart mode and the tab are shared by all pages. The page only
 * shows what the stores hold; the activity sends the requests.
 */
public class MarketChartController extends Fragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ScrollView> {

    /**
     * An index into MODE_NAMES is the mode number kept in currentMode; the tab numbers used
     * everywhere below are indexes into TAB_NAMES.
     */
    static final String[] MODE_NAMES = {"分时", "五日", "日K", "周K", "月K", "1分", "5分", "15分", "30分", "60分"};
    static final String[] TAB_NAMES = {"五档", "明细", "新闻", "F10", "诊断", "涨跌榜", "快速涨跌", "板块涨跌", "板块联动"};
    /**
     * A stock shows tabs 0 to 4. An index shows news plus four ranking lists, and those lists open
     * in the activity's detail panel rather than in tabContent.
     */
    private static final int[] STOCK_TABS = {0, 1, 2, 3, 4};
    private static final int[] INDEX_TABS = {2, 5, 6, 7, 8};

    /**
     * Because these are static, a newly created page starts on the mode and tab the last page
     * used; init can set them from a SavedState.
     */
    private static int currentMode;
    private static int levelTab;
    /**
     * This is set by init; while it is null, a mode tap only recolours the mode bar and sends no
     * request.
     */
    private static Handler handler;

    private StockVo stock;
    private boolean current;
    private boolean active;
    /**
     * pendingAction records that a tap opened another screen; stale and loading together keep the
     * F10 list behind the loading text.
     */
    private boolean pendingAction;
    private boolean stale;
    private boolean loading;

    private MarketScrollView scrollView;
    private LinearLayout content;
    private MarketView chart;
    private LinearLayout modeBar;
    private LinearLayout tabBar;
    private TextView quoteView;
    private TextView level2Hint;
    private TextView dealRecordView;
    private TextView loadingView;
    private TextView warningView;
    private TextView thousandLevelView;
    private LinearLayout detailView;
    private LinearLayout tabContent;

    /**
     * The stock is kept in a field and not in fragment arguments, so a page the system recreates
     * gets it back in onCreateView from the saved bundle.
     */
    public static MarketChartController newInstance(StockVo stock) {
        MarketChartController page = new MarketChartController();
        page.stock = stock;
        return page;
    }

    public static int getCurrentMode() {
        return currentMode;
    }

    public static int getLevelTab() {
        return levelTab;
    }

    public static void setLevelTab(int tab) {
        levelTab = tab;
    }

    /** The handler that turns a mode change into a request; a retained state restores mode and tab. */
    public static void init(Handler h, SavedState state) {
        handler = h;
        if (state != null) {
            currentMode = state.mode;
            levelTab = state.levelTab;
        }
    }

    /** Back to the minute chart and the first tab, with every store emptied. */
    public static void resetState() {
        currentMode = 0;
        levelTab = 0;
        StockInfoStore.getInstance().reset();
        PriceStore.getInstance().reset();
        MinuteDataStore.getInstance().reset();
        KlineStore.getInstance().reset();
        Level2BuyStore.getInstance().clear();
        DealStore.getInstance().clear();
        DealHistoryStore.getInstance().reset();
        ExtraDataStore.getInstance().reset();
        F10Store.getInstance().reset();
    }

    private MarketViewActivity host() {
        return (MarketViewActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated page has no stock in its field, so it reads the one onSaveInstanceState
        // stored under stock_vo.
        if (stock == null && savedInstanceState != null) {
            stock = savedInstanceState.getParcelable("stock_vo");
        }
        int pad = DensityUtil.dp2px(8);
        scrollView = new MarketScrollView(getActivity());
        scrollView.setOnRefreshListener(this);
        content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        modeBar = new LinearLayout(getActivity());
        for (int i = 0; i < MODE_NAMES.length; i++) {
            TextView tv = label(MODE_NAMES[i]);
            // Mode buttons carry tags 0 to 9, and tab buttons later carry 100 plus the tab number,
            // which is how onClick tells them apart.
            tv.setTag(Integer.valueOf(i));
            tv.setOnClickListener(this);
            modeBar.addView(tv);
        }
        HorizontalScrollView modeScroll = new HorizontalScrollView(getActivity());
        modeScroll.addView(modeBar);
        content.addView(modeScroll);

        quoteView = label("");
        quoteView.setGravity(Gravity.START);
        content.addView(quoteView);
        warningView = label("已设预警");
        warningView.setOnClickListener(this);
        content.addView(warningView);

        loadingView = label("正在加载…");
        content.addView(loadingView);
        chart = new MarketView(getActivity());
        // Portrait uses a fixed 300 dp chart; landscape uses the screen height less 40 dp.
        int chartHeight = MarketViewActivity.isPortrait ? DensityUtil.dp2px(300)
                : getResources().getDisplayMetrics().heightPixels - DensityUtil.dp2px(40);
        content.addView(chart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, chartHeight));

        detailView = new LinearLayout(getActivity());
        detailView.setOrientation(LinearLayout.VERTICAL);
        detailView.setVisibility(View.GONE);
        content.addView(detailView);

        level2Hint = label("开通Level-2行情，看十档买卖与逐笔成交");
        level2Hint.setOnClickListener(this);
        content.addView(level2Hint);
        dealRecordView = label("");
        dealRecordView.setVisibility(View.GONE);
        content.addView(dealRecordView);

        tabBar = new LinearLayout(getActivity());
        content.addView(tabBar);
        tabContent = new LinearLayout(getActivity());
        tabContent.setOrientation(LinearLayout.VERTICAL);
        tabContent.setPadding(pad, 0, pad, pad);
        content.addView(tabContent);
        // initViews needs tabBar, chart and tabContent, so it runs only after every view exists.
        initViews();
        return scrollView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("stock_vo", stock);
    }

    private TextView label(String text) {
        TextView tv = new TextView(getActivity());
        int pad = DensityUtil.dp2px(6);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(MarketView.getColorTable().textColor);
        tv.setText(text);
        return tv;
    }

    /** Rebuilds the tab bar and shows the current mode, tab and data. */
    public void initViews() {
        // Before onCreateView has run there are no views to fill, so the call does nothing.
        if (tabBar == null) {
            return;
        }
        tabBar.removeAllViews();
        for (int tab : tabs()) {
            TextView tv = label(TAB_NAMES[tab]);
            // Example: the news tab, number 2, gets tag 102.
            tv.setTag(Integer.valueOf(100 + tab));
            tv.setOnClickListener(this);
            tabBar.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Only the page the activity is working with gives its scroll view to RefreshController,
        // so replies end the pull on that page.
        if (current) {
            RefreshController.getInstance().setView(scrollView);
        }
        reload();
    }

    private int[] tabs() {
        // A page without a stock gets the stock tabs.
        return stock != null && Functions.isHSIndex(stock.getCode()) ? INDEX_TABS : STOCK_TABS;
    }

    private boolean hasTab(int tab) {
        for (int t : tabs()) {
            if (t == tab) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // A view without an Integer tag gets -1, so it matches nothing below unless one of the
        // identity checks catches it first.
        int tag = v.getTag() instanceof Integer ? (Integer) v.getTag() : -1;
        if (v == level2Hint) {
            pendingAction = true;
            startActivity(new Intent(getActivity(), Level2PurchaseActivity.class));
        } else if (v == thousandLevelView) {
            pendingAction = true;
            Intent intent = new Intent(getActivity(), ThousandLevelActivity.class);
            intent.putExtra("code", stock.getCode());
            intent.putExtra("name", stock.getName());
            startActivity(intent);
        } else if (v == warningView) {
            pendingAction = true;
            Intent intent = new Intent(getActivity(), AddWarningScreen.class);
            intent.putExtra("code", stock.getCode());
            intent.putExtra("name", stock.getName());
            startActivity(intent);
        } else if (tag >= 100) {
            selectTab(tag - 100);
        } else if (tag >= 0 && tag != currentMode) {
            currentMode = tag;
            if (handler != null) {
                handler.sendEmptyMessage(MarketHandler.MSG_REQUEST_DATA);
            }
            showMode();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        MarketViewActivity activity = host();
        // A page that is inactive or detached from its activity ends the pull at once, because no
        // reply would come to end it.
        if (activity == null || !active) {
            refreshView.onRefreshComplete();
            return;
        }
        // A pull reloads what the current tab shows: F10 on tab 3, the news list on tab 2, and the
        // quotes otherwise.
        if (isInfoTab()) {
            activity.requestF10Data(false);
        } else if (levelTab == 2) {
            activity.requestNewsList(false);
        } else {
            activity.requestData();
        }
    }

    private void selectTab(int tab) {
        // The tab is stored first, so the activity's request and the showTab below both see it.
        levelTab = tab;
        MarketViewActivity activity = host();
        if (activity != null) {
            switch (tab) {
                case 2:
                    activity.requestNewsList(false);
                    break;
                case 3:
                    // Tab 3 shows the loading text until setLoading(false) arrives.
                    setLoading(true);
                    activity.requestF10Data(false);
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    // The panel is made once per activity over the window's content view and then
                    // reused; tabs 5 to 8 each ask for their own list.
                    if (activity.marketDetailPanel == null) {
                        activity.marketDetailPanel = new MarketDetailPanel(activity,
                                (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content));
                    }
                    activity.marketDetailPanel.setStockCode(stock.getCode());
                    activity.marketDetailPanel.open(TAB_NAMES[tab]);
                    if (tab == 5) {
                        activity.requestDealList();
                    } else if (tab == 6) {
                        activity.requestBigDealList();
                    } else if (tab == 7) {
                        activity.requestTopDealList();
                    } else {
                        activity.requestPlateQuote();
                    }
                    break;
                default:
                    break;
            }
        }
        showTab();
    }

    private void showMode() {
        if (modeBar == null) {
            return;
        }
        for (int i = 0; i < modeBar.getChildCount(); i++) {
            ((TextView) modeBar.getChildAt(i)).setTextColor(i == currentMode
                    ? MarketView.getColorTable().highlightColor : MarketView.getColorTable().textColor);
        }
    }

    private void showTab() {
        if (tabBar == null) {
            return;
        }
        if (!hasTab(levelTab)) {
            // A tab that this stock does not offer falls back to the first tab of the current set;
            // example: tab 0 on an index page becomes tab 2.
            levelTab = tabs()[0];
        }
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView tv = (TextView) tabBar.getChildAt(i);
            tv.setTextColor((Integer) tv.getTag() - 100 == levelTab
                    ? MarketView.getColorTable().highlightColor : MarketView.getColorTable().textColor);
        }
        // The tab content is rebuilt from scratch on every call, so each show method adds all of
        // its rows again.
        tabContent.removeAllViews();
        switch (levelTab) {
            case 0:
                showLevels();
                break;
            case 1:
                showDeals();
                break;
            case 2:
                showNews();
                break;
            case 3:
                showF10();
                break;
            case 4:
                // The indicator view is shared through IndicatorStore, so it is taken off any
                // earlier parent first, because a view can have only one parent.
                if (IndicatorStore.getInstance().getView() != null) {
                    View view = IndicatorStore.getInstance().getView();
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    tabContent.addView(view);
                }
                break;
            default:
                // The ranking tabs show their lists in the detail panel, so only a pointer label
                // is placed here.
                tabContent.addView(label("列表见下方面板"));
                break;
        }
    }

    private String price(int raw) {
        // A raw 0 means no price and shows as "--"; any other value is formatted with the decimal
        // count from StockInfoStore.
        return raw == 0 ? "--" : Drawer.formatPrice(raw, StockInfoStore.getInstance().getDecimals());
    }

    private void addRow(String left, String middle, String right, int color) {
        LinearLayout row = new LinearLayout(getActivity());
        String[] cells = {left, middle, right};
        for (int i = 0; i < cells.length; i++) {
            TextView tv = label(cells[i]);
            // Only the middle cell, the price, takes the colour that was passed in.
            if (i == 1) {
                tv.setTextColor(color);
            }
            row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        tabContent.addView(row);
    }

    private int colorOf(int raw) {
        int close = StockInfoStore.getInstance().getPrevCloseRaw();
        ColorTable colors = MarketView.getColorTable();
        // Example: with a raw previous close of 1000, 1005 gets the rise colour, 995 the fall
        // colour and 1000 the flat colour.
        return raw > close ? colors.riseColor : raw < close ? colors.fallColor : colors.flatColor;
    }

    private void showLevels() {
        int[][] asks = Level2BuyStore.getInstance().getAsks();
        int[][] bids = Level2BuyStore.getInstance().getBids();
        // Asks run from the deepest level down to level 1 and bids from level 1 down, so the best
        // prices meet in the middle; each entry is a price followed by a volume.
        for (int i = asks.length - 1; i >= 0; i--) {
            addRow("卖" + (i + 1), price(asks[i][0]), Functions.formatNumString(asks[i][1]), colorOf(asks[i][0]));
        }
        for (int i = 0; i < bids.length; i++) {
            addRow("买" + (i + 1), price(bids[i][0]), Functions.formatNumString(bids[i][1]), colorOf(bids[i][0]));
        }
        // The order-book link shows only when Level-2 is both granted and connected and the stock
        // qualifies; the field keeps the newest label, which onClick compares by identity.
        if (HqRequestManager.isLevel2Enabled() && HqRequestManager.isLevel2Stock(stock)) {
            thousandLevelView = label("千档盘口");
            thousandLevelView.setOnClickListener(this);
            tabContent.addView(thousandLevelView);
        }
    }

    private void showDeals() {
        for (DealHistoryStore.DealRecord d : DealStore.getInstance().getDeals()) {
            addRow(Drawer.formatTime(d.time), price(d.price), Functions.formatNumString(d.volume)
                    + (d.isSell ? " S" : " B"), colorOf(d.price));
        }
        TextView more = label("更多成交");
        more.setOnClickListener(new MoreDealListener(this));
        tabContent.addView(more);
    }

    private void showNews() {
        for (StockTopic topic : F10Store.getInstance().getTopics()) {
            TextView tv = label(topic.getTitle() + "  " + topic.getOtime());
            tv.setGravity(Gravity.START);
            tv.setOnClickListener(new NewsClickListener(this, topic));
            tabContent.addView(tv);
        }
    }

    private void showF10() {
        // While F10 is loading, or the header still shows another stock, only the loading text is
        // shown.
        if (loadingOrStale()) {
            tabContent.addView(label("正在加载…"));
            return;
        }
        for (KLineBasicLayVo.ColumnItem item : ExtraDataStore.getInstance().getItems()) {
            TextView tv = label(item.keyName + "  " + (item.title != null ? item.title : "")
                    + (item.newsDate != null ? "  " + item.newsDate : ""));
            tv.setGravity(Gravity.START);
            tabContent.addView(tv);
        }
    }

    private boolean loadingOrStale() {
        return loading || stale;
    }

    private void showQuote() {
        if (quoteView == null) {
            return;
        }
        PriceStore p = PriceStore.getInstance();
        // Open, high and low go through price(), so zeros show as "--".
        quoteView.setText("开 " + price(p.getOpen()) + "  高 " + price(p.getHigh()) + "  低 " + price(p.getLow())
                + "  量 " + Functions.formatNumString(p.getVolume()) + "  额 " + Functions.formatNumString(p.getAmount()) + "万");
    }

    /** Shows the stock, mode, tab and the data held. */
    public void reload() {
        if (chart == null) {
            return;
        }
        // A reload means the page is on screen again, so the flag set when another screen was
        // opened is cleared.
        pendingAction = false;
        // isMinuteTypeGroup decides from the current mode whether the chart draws minute data or
        // K-lines.
        chart.setStock(MarketViewActivity.isMinuteTypeGroup(currentMode), stock);
        showMode();
        showQuote();
        showTab();
        updateWarningIcon();
    }

    public void setStock(StockVo stock) {
        this.stock = stock;
    }

    public StockVo getCurrentStock() {
        return stock;
    }

    /** The stock changed: what was shown of the old one goes. */
    public void resetStockData() {
        pendingAction = false;
        if (dealRecordView != null) {
            dealRecordView.setVisibility(View.GONE);
        }
        // The old stock's views are removed before initViews rebuilds the tabs, because the new
        // code may switch between the stock and index tab sets.
        hideDetailView();
        initViews();
    }

    public void resetLevels() {
        // The levels live in the tab content, so redrawing the current tab shows the new Level-2
        // data.
        showTab();
    }

    /** Leaves room for the activity's bottom bar when it shows. */
    public void setBottomVisible(boolean visible) {
        if (content != null) {
            // The padding is zero when the bar is hidden or when the page is not attached to its
            // activity.
            content.setPadding(0, 0, 0, visible && host() != null ? host().getFooterHeight() : 0);
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        if (chart == null) {
            return;
        }
        // Only the active page keeps its chart drawing.
        if (active) {
            chart.startDraw();
        } else {
            chart.stopDraw();
        }
    }

    /** The page the activity works with; its pull-to-refresh is the one ended by replies. */
    public void setCurrent(boolean current) {
        this.current = current;
        if (current && scrollView != null) {
            RefreshController.getInstance().setView(scrollView);
        }
    }

    /** Set when the page opened another screen; the activity then keeps the page on return. */
    public boolean hasPendingAction() {
        return pendingAction;
    }

    /** Closes the ranking panel or the detail list; false when there was nothing to close. */
    public boolean consumeBack() {
        MarketViewActivity activity = host();
        // The ranking panel is checked first, so back closes it before the detail list.
        if (activity != null && activity.marketDetailPanel != null && activity.marketDetailPanel.isOpen()) {
            activity.marketDetailPanel.close();
            return true;
        }
        if (detailView != null && detailView.getVisibility() == View.VISIBLE) {
            hideDetailView();
            return true;
        }
        return false;
    }

    public void prepareMinuteView() {
        if (chart != null) {
            chart.setStock(true, stock);
        }
        if (host() != null) {
            host().toggleGainContainer(true);
        }
    }

    public void clearMinuteView() {
        if (chart != null) {
            // Marks neither minute nor K-line data as ready and empties the tab content until the
            // next refresh fills it.
            chart.setDataReady(false, false);
        }
        if (tabContent != null) {
            tabContent.removeAllViews();
        }
    }

    public void onDataRequested() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        showMode();
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        showQuote();
    }

    /** The multi-day trend arrived. */
    public void refreshMinute() {
        // The multi-day trend takes the same path as a full minute refresh.
        refreshMinuteFull();
    }

    public void refreshMinuteFull() {
        if (chart == null) {
            return;
        }
        // The arguments mark minute data ready and K-line data not ready; redrawing the tab shows
        // the new levels or deals as well.
        chart.setDataReady(true, false);
        chart.refresh();
        showQuote();
        showTab();
    }

    public void refreshKline() {
        if (chart == null) {
            return;
        }
        // The chart switches to K-line drawing before the K-line data is marked ready.
        chart.setStock(false, stock);
        chart.setDataReady(false, true);
        chart.refresh();
        if (host() != null) {
            host().toggleGainContainer(false);
        }
        showQuote();
    }

    /** The news list changed; a pull for it ends. */
    public void refreshF10() {
        // Only the news tab reacts here; on other tabs the new list is kept in the store and shown
        // once that tab is chosen.
        if (levelTab == 2) {
            RefreshController.getInstance().cancelRefresh();
            showTab();
        }
    }

    public boolean isInfoTab() {
        return levelTab == 3;
    }

    /** stale: the header does not show this stock yet, so the F10 data is held back. */
    public void setCodeMatched(boolean stale) {
        this.stale = stale;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Only the F10 tab shows the loading state, so no other tab is redrawn.
        if (isInfoTab()) {
            showTab();
        }
    }

    public void showDetailView() {
        if (detailView == null) {
            return;
        }
        detailView.removeAllViews();
        for (String[] e : DetailStore.getInstance().getEntries()) {
            // Each entry is shown as its element 1, then element 0, then element 2.
            detailView.addView(label(e[1] + " " + e[0] + "  " + e[2]));
        }
        detailView.setVisibility(View.VISIBLE);
    }

    public void hideDetailView() {
        if (detailView != null) {
            detailView.setVisibility(View.GONE);
        }
    }

    /** The newest Level-2 deal, and its move against the one before. */
    public void setDealRecords(DealHistoryStore.DealRecord last, DealHistoryStore.DealRecord previous) {
        if (dealRecordView == null) {
            return;
        }
        if (last == null) {
            dealRecordView.setVisibility(View.GONE);
            return;
        }
        // Example: a previous price of 1000 and a last of 1003 give an up arrow; equal prices, or
        // no previous deal, give no arrow.
        String arrow = previous == null || last.price == previous.price ? "" : last.price > previous.price ? " ↑" : " ↓";
        dealRecordView.setText("最新成交 " + Drawer.formatTime(last.time) + "  " + price(last.price)
                + "  " + Functions.formatNumString(last.volume) + arrow);
        // The colour compares the deal with the previous close, not with the deal before it.
        dealRecordView.setTextColor(colorOf(last.price));
        dealRecordView.setVisibility(View.VISIBLE);
    }

    /** The Level-2 hint; it goes once Level-2 data arrives. */
    public void setLevelVisible(boolean visible) {
        if (level2Hint != null) {
            level2Hint.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the warning mark when a price warning is set for the stock. */
    public void updateWarningIcon() {
        if (warningView == null || stock == null) {
            return;
        }
        boolean set = false;
        if (Globe.sWarningSets != null) {
            for (WarningItem item : Globe.sWarningSets) {
                // A match on the code alone is enough; the warning list may still be null if it
                // has not loaded.
                if (stock.getCode().equals(item.getmWarningCode())) {
                    set = true;
                    break;
                }
            }
        }
        warningView.setVisibility(set ? View.VISIBLE : View.GONE);
    }

    public SavedState saveState() {
        return new SavedState(currentMode, levelTab);
    }

    void openMoreDeal() {
        pendingAction = true;
        // pendingAction is set before the more-deals screen opens, so the activity keeps this page
        // when the user comes back.
        host().openMoreDeal();
    }

    void openNews(StockTopic topic) {
        pendingAction = true;
        Intent intent = new Intent(getActivity(), BrowserScreen.class);
        // The browser screen gets the topic's address and title as extras.
        intent.putExtra("nexturl", topic.getUrl());
        intent.putExtra("names", topic.getTitle());
        startActivity(intent);
    }

    /** Chart mode and tab carried across a configuration change. */
    public static class SavedState {
        final int mode;
        final int levelTab;

        SavedState(int mode, int levelTab) {
            this.mode = mode;
            this.levelTab = levelTab;
        }
    }

    /**
     * The listener holds the page rather than the activity, so a tap sets this page's
     * pendingAction through openMoreDeal.
     */
    static class MoreDealListener implements View.OnClickListener {
        private final MarketChartController page;

        MoreDealListener(MarketChartController page) {
            this.page = page;
        }

        @Override
        public void onClick(View v) {
            page.openMoreDeal();
        }
    }

    /**
     * Each news row gets its own listener, bound to the topic of that row.
     */
    static class NewsClickListener implements View.OnClickListener {
        private final MarketChartController page;
        private final StockTopic topic;

        NewsClickListener(MarketChartController page, StockTopic topic) {
            this.page = page;
            this.topic = topic;
        }

        @Override
        public void onClick(View v) {
            page.openNews(topic);
        }
    }
}
