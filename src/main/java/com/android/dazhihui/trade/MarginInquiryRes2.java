/*
 * Shows one margin-trading query as a table, chosen by an integer category from 6 to 13 that
 * arrives in the launching intent. init picks that category's column headers and matching field
 * ids, sends the query, and builds the table. httpCompleted receives the reply and fills the
 * table. Replies are told apart by request id: 2 carries table rows, and 5 carries the result of a
 * withdrawal (cancel order) request. Header and field lists come from TradeLogin when it has them
 * and from built-in defaults otherwise.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.lang.reflect.Array;

/**
 * Screen driven by the WindowsManager callbacks. Only init, httpCompleted and
 * sendConfirmWithdrawals do real work; the other overrides are empty or return defaults.
 */
public class MarginInquiryRes2 extends WindowsManager {
    private int curPage;
    /**
     * Row values for the order being withdrawn, in withdrawal column order. sendConfirmWithdrawals
     * reads indexes 0, 1, 2, 13 and 17, so the row needs at least 18 entries. The shown code never
     * assigns it.
     */
    private String[] currWithdrawRow;
    private android.app.AlertDialog.Builder withdrawDialog;
    /**
     * Field ids for the current category, parallel to headers. httpCompleted reads fields[j] for
     * every j below headers.length, so this array must be at least as long as headers. The
     * built-in defaults match in length: 7, 16, 19, 18, 26, 15, 18 and 18 entries.
     */
    private String[] fields;
    /**
     * Column titles for the current category; their count sets the width of data and colors.
     */
    private String[] headers;
    /**
     * Keeps the last successful row reply.
     */
    private com.android.dazhihui.trade.n.DataHolder holder;
    int keyCode;
    private int mCategory;
    private com.android.dazhihui.widget.TableLayoutTrade mTableLayout;
    private int totalNumber;
    private int totalPage;
    /**
     * Each header list is resolved once, when the screen is constructed. A non-null TradeLogin
     * list replaces the built-in default entirely.
     */
    private String[] mFundsQueryHeaders = TradeLogin.Headers12133 == null ? new String[]{"资金余额", "可用资金", "融券卖出资金当前余额", "融券卖出金额可用", "浮动盈亏", "资金帐号", "币种"} : TradeLogin.Headers12133;
    private String[] mStockQueryHeader = TradeLogin.Headers12131 == null ? new String[]{"币种", "帐号类别", "交易所名称", "股东代码", "证券代码", "证券名称", "持仓数量", "证券数量", "可卖数量", "股份可用冻结数", "成本价格", "浮动盈亏", "实现盈亏", "最新市值", "当前价", "百 元利息"} : TradeLogin.Headers12131;
    private String[] mDayEntrusrQueryHeader = TradeLogin.Headers12139 == null ? new String[]{"证券名称", "证券代码", "买卖说明", "状态说明", "委托数量", "委托价格", " 成交数量", "成交价格", "撤单数量", "委托时间", "成交时间", "委托金额", "成交金额", "委托编号", "资金帐号", "币种", "交易所名称", "股东代码", "可否撤单"} : TradeLogin.Headers12139;
    private String[] mDayTurnoverQueryHeader = TradeLogin.Headers12143 == null ? new String[]{"证券名称", "证券代码", "买卖说明", "成交价格", "成交数量", "撤单数量", "成交金额", "委托时间", "成交时间", "委托编号", "成交编号", "撤单数量", "委托数量", "委托价格", "资金帐号", "币种", "交易所名称", "股东代码"} : TradeLogin.Headers12143;
    private String[] mBalanceQueryHeader = TradeLogin.Headers12123 == null ? new String[]{"币种", "资金帐号", "维持担保比例", "总 资 产", "总负债", "资金余额", "可用资金", "资金可用数冻结数", "融券卖出资金", "融券卖出金额可用冻结", "担保证券市值 ", "应付融资款", "融资息费", "融资负债合计", "应付融券市值", "融券息费", "融券负债合计", "可取资金", "补仓金额", "授信额度", "授信可用额度", "融资授信额度", "融资可用额度 ", "融券授信额度", "融券可用额度", "总盈亏"} : TradeLogin.Headers12123;
    private String[] mFinaceQueryHeader = TradeLogin.Headers12127 == null ? new String[]{"证券名称", "证券代码", "发生日期", "资金帐号", "币种", "委托编号", "交易所名称", "融资股份余额", "融资股份可用数", "应付融资款余额", "当前应付融资款", "融资预计利息", "融资未成交数量", "融资未成交金额", " 浮动盈亏"} : TradeLogin.Headers12127;
    private String[] mSecuritiesQueryHeader = TradeLogin.Headers12029 == null ? new String[]{"证券名称", "证券代码", "发生日期", "当前价", "最新市值", "融券成本", "浮动盈亏", "总盈亏", "应还券总量", "应还券当前量", "应还冻结量", "融券卖出资金当前余额", "融券卖出冻结资金 ", "股东代码", "资金帐号", "币种", "交易所名称", "委托编号"} : TradeLogin.Headers12029;
    private String[] mWithdrawalsHeader = TradeLogin.Headers12141 == null ? new String[]{"证券名称", "证券代码", "买卖说明", "状态说明", "委托数量", "委托价格", "成交数量", "成交价格", "撤单数量", "委托时间", "成交时间", "委托金额", "成交金额", "委托编号", "资金帐号", "币种", "交易所名称", "股东代码"} : TradeLogin.Headers12141;
    /**
     * Each field list pairs with the header list of the same category by position, so entry k here
     * fills column k there.
     */
    private String[] mFundsQueryFields = TradeLogin.fields12133 == null ? new String[]{"1077", "1078", "1471", "1490", "1064", "1017", "1028"} : TradeLogin.fields12133;
    private String[] mStockQueryFields = TradeLogin.fields12131 == null ? new String[]{"1028", "1021", "1004", "1019", "1036", "1037", "1132", "1060", "1061", "1559", "1062", "1064", "1231", "1065", "1181", "1560"} : TradeLogin.fields12131;
    private String[] mDayEntrusrQueryFields = TradeLogin.fields12139 == null ? new String[]{"1037", "1036", "1027", "1043", "1040", "1041", "1047", "1048", "1054", "1039", "1046", "1044", "1049", "1042", "1017", "1028", "1004", "1019", "1214"} : TradeLogin.fields12139;
    private String[] mDayTurnoverQueryFields = TradeLogin.fields12143 == null ? new String[]{"1037", "1036", "1027", "1048", "1047", "1054", "1049", "1039", "1046", "1042", "1050", "1054", "1040", "1041", "1017", "1028", "1004", "1019"} : TradeLogin.fields12143;
    private String[] mBalanceQueryFields = TradeLogin.fields12123 == null ? new String[]{"1028", "1017", "1496", "1087", "1497", "1077", "1078", "1479", "1492", "1491", "1480", "1498", "1499", "1500", "1501", "1502", "1503", "1079", "1504", "1505", "1506", "1475", "1476", "1485", "1486", "1467"} : TradeLogin.fields12123;
    private String[] mFinaceQueryFields = TradeLogin.fields12127 == null ? new String[]{"1037", "1036", "1218", "1017", "1028", "1042", "1004", "1509", "1510", "1511", "1512", "1513", "1514", "1478", "1064"} : TradeLogin.fields12127;
    private String[] mSecuritiesQueryFields = TradeLogin.fields12029 == null ? new String[]{"1037", "1036", "1218", "1181", "1065", "1466", "1064", "1467", "1468", "1469", "1470", "1471", "1472", "1019", "1017", "1028", "1004", "1042"} : TradeLogin.fields12029;
    private String[] mWithdrawalFields = TradeLogin.fields12141 == null ? new String[]{"1037", "1036", "1027", "1043", "1040", "1041", "1047", "1048", "1054", "1039", "1046", "1044", "1049", "1042", "1017", "1028", "1004", "1019"} : TradeLogin.fields12141;
    /**
     * Rows asked for per page. It starts at Globe.Table_Number and is recomputed from the table
     * height in initTable.
     */
    private int number = Globe.Table_Number;
    /**
     * Passed to the table as its send id; nothing here changes it from 0.
     */
    private int beginID = 0;
    private int oldId = 0;
    private byte turn = 1;
    protected boolean showHeader = true;
    /**
     * Row count of the last reply; setValue loops over it.
     */
    protected int count = 0;
    protected int startIndex = 0;
    /**
     * Server-reported total from field "1289". It can be larger than count and sets the table's
     * full length.
     */
    protected int totalCount = 0;
    public String[][] data = null;
    public int[][] colors = null;
    /**
     * True only for category 6.
     */
    private boolean isWithdrawals = false;

    /**
     * Must run after setContentView, because it looks the table up by view id.
     */
    private void initTable() {
        this.mTableLayout = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
        this.mTableLayout.setHeaders(this.headers);
        // Passing null is how row clicks are configured here.
        this.mTableLayout.setCanClick(null);
        // The first header doubles as the table's stock-name column.
        this.mTableLayout.setStockName(this.headers[0]);
        this.mTableLayout.setRect(Globe.recTable);
        this.mTableLayout.setHasTwoRow(false);
        // Fits as many rows as the table height allows at font height plus 15 pixels each.
        // Example: height 600 and font 25 give 600 / 40 = 15 rows. init sends its query before
        // this runs, so that first request still uses Globe.Table_Number.
        this.number = Globe.recTable.getHeight() / (Globe.gameFontHeight + 15);
    }

    /**
     * Balance query. It has no paging fields, so one reply holds all of it. Like the other queries
     * it goes out with request id 2 so httpCompleted loads it into the table.
     */
    private void sendBalanceQuery() {
        DataHolder holder = TradeHelper.getDataHolder("12122").setString("1028", "0");
        TradePack[] tradePacks = new TradePack[]{new TradePack(holder.getData())};
        sendRequest(new Request(tradePacks, 21000, this.screenId), 2);
    }

    /**
     * Builds the cancel request from the stored row, copying row[1], row[0], row[2], row[13] and
     * row[17] into the request fields. It sends nothing when no row is stored. Request id 5 sends
     * the reply to the toast branch of httpCompleted.
     */
    final void sendConfirmWithdrawals() {
        if (this.currWithdrawRow != null) {
            DataHolder holder = TradeHelper.getDataHolder("12136").setString("1212", "1").setString("1036", this.currWithdrawRow[1]).setString("1037", this.currWithdrawRow[0]).setString("1026", this.currWithdrawRow[2]).setString("1042", this.currWithdrawRow[13]).setString("1019", this.currWithdrawRow[17]).setString("1003", "").setString("1208", "");
            TradePack[] tradePacks = new TradePack[]{new TradePack(holder.getData())};
            sendRequest(new Request(tradePacks, 21000, this.screenId), 5);
        }
    }

    private void sendDayEntrusrQuery() {
        // Page size goes in as text: number 15 is sent as "15".
        DataHolder holder = TradeHelper.getDataHolder("12138").setString("1206", "0").setString("1277", "" + this.number).setString("1036", "").setString("1026", "2");
        TradePack[] tradePacks = new TradePack[]{new TradePack(holder.getData())};
        sendRequest(new Request(tradePacks, 21000, this.screenId), 2);
    }

    private void sendDayTurnoverQuery() {
        // Same paging layout as the entrust query, plus field "1217" set to "1".
        DataHolder holder = TradeHelper.getDataHolder("12142").setString("1206", "0").setString("1277", "" + this.number).setString("1217", "1").setString("1036", "").setString("1026", "2");
        TradePack[] tradePacks = new TradePack[]{new TradePack(holder.getData())};
        sendRequest(new Request(tradePacks, 21000, this.screenId), 2);
    }

    private void sendFinaceQuery() {
        // Paged by number, like the entrust and turnover queries.
        DataHolder holder = TradeHelper.getDataHolder("12126").setString("1206", "0").setString("1277", "" + this.number).setString("1028", "0");
        TradePack[] tradePacks = new TradePack[]{new TradePack(holder.getData())};
        sendRequest(new Request(tradePacks, 21000, this.screenId), 2);
    }

    private void sendFundsQuery() {
        // Funds query, unpaged, like the balance query.
        DataHolder holder = TradeHelper.getDataHolder("12132").setString("1028", "0");
        TradePack[] tradePacks = new TradePack[]{new TradePack(holder.getData())};
        sendRequest(new Request(tradePacks, 21000, this.screenId), 2);
    }

    /**
     * Maps a category to its request. Any value outside 6 to 13 sends nothing, so no reply arrives
     * and the table stays empty.
     */
    private void sendQuery(int category) {
        switch (category) {
            case 6:
                sendWithdrawals();
                break;
            case 7:
                sendFundsQuery();
                break;
            case 8:
                sendStockQuery();
                break;
            case 9:
                sendDayEntrusrQuery();
                break;
            case 10:
                sendDayTurnoverQuery();
                break;
            case 11:
                sendBalanceQuery();
                break;
            case 12:
                sendFinaceQuery();
                break;
            case 13:
                sendSecuritiesQuery();
                break;
            default:
                break;
        }
    }

    private void sendSecuritiesQuery() {
        // Same field layout as the stock query, with a different request code.
        DataHolder holder = TradeHelper.getDataHolder("12028").setString("1019", "").setString("1036", "").setString("1206", "0").setString("1277", "" + this.number);
        TradePack[] tradePacks = new TradePack[]{new TradePack(holder.getData())};
        sendRequest(new Request(tradePacks, 21000, this.screenId), 2);
    }

    private void sendStockQuery() {
        DataHolder holder = TradeHelper.getDataHolder("12130").setString("1019", "").setString("1036", "").setString("1206", "0").setString("1277", "" + this.number);
        TradePack[] tradePacks = new TradePack[]{new TradePack(holder.getData())};
        sendRequest(new Request(tradePacks, 21000, this.screenId), 2);
    }

    private void sendWithdrawals() {
        // Unlike the other paged queries, field "1277" is left empty here instead of carrying
        // number.
        DataHolder holder = TradeHelper.getDataHolder("12140").setString("1026", "2").setString("1036", "").setString("1206", "0").setString("1277", "");
        TradePack[] tradePacks = new TradePack[]{new TradePack(holder.getData())};
        sendRequest(new Request(tradePacks, 21000, this.screenId), 2);
    }

    public void LongPressControl(MotionEvent event) {
    }

    public void clean() {
    }

    public boolean clickSpecItem() {
        return false;
    }

    public void destroy() {
    }

    /**
     * Same category mapping as sendQuery and getCurrHeader. It returns null for any other value,
     * so the three switches must be kept in step.
     */
    public String[] getCurrFields(int currPage) {
        String[] currFields = null;
        switch (currPage) {
            case 6:
                currFields = this.mWithdrawalFields;
                break;
            case 7:
                currFields = this.mFundsQueryFields;
                break;
            case 8:
                currFields = this.mStockQueryFields;
                break;
            case 9:
                currFields = this.mDayEntrusrQueryFields;
                break;
            case 10:
                currFields = this.mDayTurnoverQueryFields;
                break;
            case 11:
                currFields = this.mBalanceQueryFields;
                break;
            case 12:
                currFields = this.mFinaceQueryFields;
                break;
            case 13:
                currFields = this.mSecuritiesQueryFields;
                break;
        }
        return currFields;
    }

    /**
     * Returns null outside 6 to 13. initTable reads headers[0], so an unknown category cannot get
     * through init.
     */
    public String[] getCurrHeader(int currPage) {
        String[] currHeader = null;
        switch (currPage) {
            case 6:
                currHeader = this.mWithdrawalsHeader;
                break;
            case 7:
                currHeader = this.mFundsQueryHeaders;
                break;
            case 8:
                currHeader = this.mStockQueryHeader;
                break;
            case 9:
                currHeader = this.mDayEntrusrQueryHeader;
                break;
            case 10:
                currHeader = this.mDayTurnoverQueryHeader;
                break;
            case 11:
                currHeader = this.mBalanceQueryHeader;
                break;
            case 12:
                currHeader = this.mFinaceQueryHeader;
                break;
            case 13:
                currHeader = this.mSecuritiesQueryHeader;
                break;
        }
        return currHeader;
    }

    public void goToMinute() {
    }

    /**
     * Routes each reply by its request id. Only the first pack is read from any reply.
     */
    public void httpCompleted(Response response) {
        TradePack[] packs = response.getTradePack();
        Toast toast;
        // Replies with id -1369 are ignored.
        if (response.getTradeRequestId() == -1369) {
        } else if (packs == null) {
            // With no packs, request id 3 gets a data-fetch failure message and any other id gets
            // a connection failure message.
            if (response.getTradeRequestId() == 3) {
                toast = Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (response.getTradeRequestId() == 2) {
            DataHolder data = DataHolder.getFrom(packs[0].getData());
            if (data.isOK()) {
                this.count = data.getRowCount();
                // New arrays sized rows by header count replace the previous page. A zero-row
                // reply still leaves empty arrays behind.
                this.data = (String[][]) Array.newInstance(String.class, new int[]{this.count, this.headers.length});
                this.colors = (int[][]) Array.newInstance(Integer.TYPE, new int[]{this.count, this.headers.length});
                // An empty reply shows the no-records text instead of rows.
                if (this.count == 0) {
                    this.mTableLayout.setNoDataText("-无记录-");
                    this.mTableLayout.postInvalidate();
                } else if (this.count > 0) {
                    this.totalCount = data.getInt("1289");
                    for (int i = 0; i < this.count; i++) {
                        for (int j = 0; j < this.headers.length; j++) {
                            // Cell (i, j) takes row i's value for field j. With the funds
                            // defaults, column 0 holds field "1077".
                            this.data[i][j] = data.getString(i, this.fields[j]);
                        }
                    }
                    this.holder = data;
                    // Colors must be filled before setData hands both arrays to the table.
                    setValue(data);
                    this.mTableLayout.setAllLength(this.totalCount);
                    this.mTableLayout.setSendId(this.beginID);
                    this.mTableLayout.setFields(this.fields);
                    this.mTableLayout.setData(1, this.data, this.colors);
                    // The table also gets the raw holder, so it can read fields beyond the shown
                    // columns.
                    this.mTableLayout.addDataHolder(1, data);
                    // Passing false tells the table no follow-up request is required.
                    this.mTableLayout.forceSend(false);
                    this.mTableLayout.invalidate();
                } else {
                    this.mTableLayout.forceSend(false);
                    this.mTableLayout.invalidate();
                }
            } else {
                // A server-side failure shows the server's own message.
                toast = Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (response.getTradeRequestId() != 5) {
        } else {
            // For a withdrawal, the message in field "1208" of row 0 is shown on success; a failed
            // result shows nothing.
            DataHolder result = DataHolder.getFrom(packs[0].getData());
            if (result.isOK()) {
                toast = Toast.makeText(this, result.getString(0, "1208"), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    public void httpException(Exception e) {
    }

    public void init() {
        // The category comes from the intent extra "margin_trading_mark" and selects everything
        // else on this screen.
        this.mCategory = getIntent().getExtras().getInt("margin_trading_mark");
        if (this.mCategory == 6) {
            this.isWithdrawals = true;
        }
        // Headers and fields are chosen before the query goes out, so the reply can never arrive
        // before they are set.
        this.headers = getCurrHeader(this.mCategory);
        this.fields = getCurrFields(this.mCategory);
        sendQuery(this.mCategory);
        setContentView(R.layout.stockregionlist_layout);
        // The title is the category's entry in MarginScreen.mMarginArray, indexed directly by
        // category.
        super.setTitle(MarginScreen.mMarginArray[this.mCategory]);
        initTable();
        // Only the builder is prepared here. Its buttons are bound to listeners that are given
        // this screen, and it is not shown anywhere in this code.
        this.withdrawDialog = new AlertDialog.Builder(this);
        this.withdrawDialog.setTitle("撤单");
        this.withdrawDialog.setNegativeButton("取消", new MarginInquiryRes2DismissListener(this));
        this.withdrawDialog.setPositiveButton("撤单", new MarginInquiryRes2ConfirmListener(this));
    }

    public void onCreateOptionMenu(Menu m) {
    }

    public void onFlingLeft(float diffX, float diffY) {
    }

    public void onFlingRight(float diffX, float diffY) {
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    public void onOptionMenuSelect(int item) {
    }

    /**
     * Gives every cell a color from TradeHelper.getCellColor by row and column. Column 0 is set
     * before the inner loop, but with the same call as the rest.
     */
    protected void setValue(DataHolder data) {
        for (int i = 0; i < this.count; i++) {
            this.colors[i][0] = TradeHelper.getCellColor(i, 0);
            for (int j = 1; j < this.headers.length; j++) {
                this.colors[i][j] = TradeHelper.getCellColor(i, j);
            }
        }
    }

    public void update() {
    }
}
