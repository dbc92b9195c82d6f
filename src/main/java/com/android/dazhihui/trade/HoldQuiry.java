/*
 * Shows a trading account's cash figures and a pageable list of its stock holdings, with row
 * details and a jump to a sell order. init picks the header and field lists, builds a grid of cash
 * fields with two name/value pairs per row, and sends only the funds query. That reply fills the
 * grid and sets sendHolding, so the next update sends the first holdings page. Each holdings reply
 * becomes string and color arrays handed to mTableLayout, and sendTable or sendHoldingUpate move
 * new_beginID to fetch another page. The flags mIsUpdate, sendException and catchException carry
 * request state between sending, httpCompleted, httpException and update.
 */
package com.android.dazhihui.trade;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.util.Hashtable;

/**
 * 股票持仓查询
 */
public class HoldQuiry extends WindowsManager {
    /**
     * Passed to setTradeTitle in init as the screen's title.
     */
    public static final String HZ_ZJGF = "资金股份";

    // 表格对象定义
    private TableLayoutTrade mTableLayout; // 表格对象
    Button funkstock_doller_button;// 美元KEY
    Button funkstock_rmb_button; // 人民币KEY
    Button funkstock_hk_button; // 港币KEY

    /**
     * Page size: sent as field 1277 in each holdings query and used as the step when sendTable
     * pages back.
     */
    private int number = Globe.Table_Number;// 表格行数
    /**
     * Start index sent as field 1206; sendHoldingUpate resets it to 0 and sendTable moves it.
     */
    private int new_beginID = 0; // 第一个条目的ID
    /**
     * Compared with new_beginID after each holdings reply to choose whether the table scrolls one
     * item up or down, then set equal to it.
     */
    private int old_beginID = 0; // 上一次请求的第一个条目的ID
    private byte turn = 1;
    protected boolean showHeader = true; // 显示表头的标志

    /**
     * Shared by both replies: the funds reply stores its row count here, the holdings reply then
     * overwrites it, and goToSell does nothing while it is 0.
     */
    protected int count = 0; // 股票持仓行数
    protected int startIndex = 0; // 行游标开始位置[可用于客户端分页]
    protected int totalCount = 0; // 服务端返回的总记录数
    private int totalNumber;
    private int totalPage;
    private int curPage;

    /* 交易接口的数据 */
    private int mTableCount;

    /**
     * Set by sendHoldingUpate before it sends, so a second refresh is ignored while true; cleared
     * by error, empty and completed replies and by httpException.
     */
    private boolean mIsUpdate;

    // 这个对象为交易接口数据类型，可以取出每行每列的数据
    public String[][] data = null;
    /**
     * Per-cell colors matching data, one int per header for each holdings row.
     */
    public int[][] colors = null;

    // 可点击表头提示的索引
    boolean[] canClick = { false, true, true, false, false, true, true, false, false, true, true, true, true, true,
            true, true };

    /**
     * Its decimal text is sent as field 1028 of the funds query.
     */
    int mCurrency;

    // 以下为自动解析表格时的全局变量
    private TableLayout mAutoTable;
    /**
     * Name labels of the funds grid; setup fills them from tempHeaders.
     */
    TextView[] mTexts;
    /**
     * Value labels paired by index with tempFileds; the funds reply writes each matching field
     * here, and error or empty replies reset them to --.
     */
    TextView[] mTextValues;
    private String[] headers; // 列表要显示的各项名称
    private String[] fields; // 列表要显示的各项在数据包中的字段
    private String[] headers2; // 每项资金参数的名称
    private String[] fields2; // 每项参数的值的字段
    /**
     * The funds field codes without 1028, built in setup; index i matches mTexts[i] and
     * mTextValues[i].
     */
    String[] tempFileds; // 临时变量
    String[] tempHeaders; // 临时变量
    // 自动解析表格中的一些项
    TextView mText6;
    TextView mText7;
    TextView head_6;
    TextView head_7;

    int color;

    int keyCode;

    private boolean myStocksColorSetting = false;

    /**
     * Set when a funds reply is accepted; update reads it to send the first holdings query.
     */
    private boolean sendHolding = false;
    /**
     * Counts sends of that first holdings query from update, so it goes out at most once.
     */
    private int onlyone = 0;

    /**
     * Set by httpException when a send was pending; update then shows the timeout toast and clears
     * it.
     */
    private boolean catchException = false;
    /**
     * Set on each send and cleared when a reply completes; httpException records a failure only
     * while it is set.
     */
    private boolean sendException = false;

    /**
     * Funds column names paired by index with mFundsQueryFields; the login's list is used when
     * present, else the seven defaults.
     */
    private String[] mFundsQueryHeaders = TradeLogin.Headers12133 == null ? new String[] { "资金余额", "可用资金",
            "融券卖出资金当前余额", "融券卖出金额可用", "浮动盈亏", "资金帐号", "币种" } : TradeLogin.Headers12133;
    /**
     * Holdings column names; headers[j] labels fields[j], so this list and mStockQueryFields must
     * have the same length.
     */
    private String[] mStockQueryHeader = TradeLogin.Headers12131 == null ? new String[] { "币种", "帐号类别", "交易所名称", "股东代码",
            "证券代码", "证券名称", "持仓数量", "证券数量", "可卖数量", "股份可用冻结数", "成本价格", "浮动盈亏", "实现盈亏", "最新市值", "当前价", "百 元利息" }
            : TradeLogin.Headers12131;

    private String[] mFundsQueryFields = TradeLogin.fields12133 != null ? TradeLogin.fields12133 : new String[] {
            "1077", "1078", "1471", "1490", "1064", "1017", "1028"
    };
    /**
     * Holdings field codes read from each reply row; 1064 is one of the two fields whose sign sets
     * a row's color.
     */
    private String[] mStockQueryFields = TradeLogin.fields12131 != null ? TradeLogin.fields12131 : new String[] {
            "1028", "1021", "1004", "1019", "1036", "1037", "1132", "1060", "1061", "1559", "1062", "1064", "1231",
            "1065", "1181", "1560" };

    /* 查询一个账户的股票持仓信息列表的数据formId */
    private final static int SEND_FUNDS = 2; // 获得账户资金数据
    /**
     * Ids passed to sendRequest; httpCompleted compares getTradeRequestId against them to tell
     * funds replies from holdings replies.
     */
    private final static int SEND_DATA = 3; // 获得股票持仓数据

    @Override
    public void init() {
        // Passed into every Request this screen builds.
        screenId = 3059;

        // The holdings lists drive mTableLayout and the detail dialog; the funds lists drive the
        // grid built by setup.
        headers = mStockQueryHeader;
        fields = mStockQueryFields;
        headers2 = mFundsQueryHeaders;
        fields2 = mFundsQueryFields;

        setContentView(R.layout.trade_fundstock);
        super.setTradeTitle(HZ_ZJGF);

        mIsUpdate = false;

        // 定义表格对象
        funkstock_rmb_button = (Button) findViewById(R.id.funkstock_rmb_button);
        funkstock_doller_button = (Button) findViewById(R.id.funkstock_doller_button);
        funkstock_hk_button = (Button) findViewById(R.id.funkstock_hk_button);
        // 人名币KEY
        funkstock_rmb_button.setOnClickListener(new RmbButtonListener(this));
        // 美元KEY
        funkstock_doller_button.setOnClickListener(new DollarButtonListener(this));
        // 港币KEY
        funkstock_hk_button.setOnClickListener(new HkButtonListener(this));

        mTableLayout = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
        mTableLayout.setHeaders(headers);
        mTableLayout.setCanClick(null);
        // The first header labels the table's stock name column.
        mTableLayout.setStockName(headers[0]);
        mTableLayout.setRect(Globe.recTable);
        mTableLayout.setHasTwoRow(false);

        // Red marks the selected currency button; the RMB one starts highlighted.
        funkstock_rmb_button.setTextColor(Color.RED);
        funkstock_doller_button.setTextColor(Color.WHITE);
        funkstock_hk_button.setTextColor(Color.WHITE);

        // 自动解析表格
        mAutoTable = (TableLayout) this.findViewById(R.id.auto_table);
        // setup needs headers2, fields2 and mAutoTable assigned above.
        setup();

        // Only the funds query goes out here; the holdings query follows its reply through update.
        this.sendFundsQuery();
    }

    @Override
    public void clean() {
    }

    // 资金持仓股票集合的菜单
    @Override
    public void onCreateOptionMenu(Menu menu) {
        super.createMenu(R.menu.capitalbletable_menu, menu);
    }

    @Override
    public void onOptionMenuSelect(int id) {
        // Both items act only when the selection lies within the loaded rows; otherwise a toast
        // asks the user to pick a stock.
        int select = mTableLayout.getSelection();
        switch (id) {
        case R.id.capitalble_menuitem1:
            if (mTableLayout.getDataLen() > 0 && select < mTableLayout.getDataLen() && select >= 0) {
                goToMinute_ex();
            } else {
                Toast toast1 = Toast.makeText(this, "请选择一只股票", Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER, 0, 0);
                toast1.show();
            }
            break;
        case R.id.capitalble_menuitem2:
            if (mTableLayout.getDataLen() > 0 && select < mTableLayout.getDataLen() && select >= 0) {
                goToSell();
            } else {
                Toast toast2 = Toast.makeText(this, "请选择一只股票。", Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER, 0, 0);
                toast2.show();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    // 键盘事件
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    // 选中股票时弹出菜单
    @Override
    public void goToMinute() {
        // Opens the options menu only after a holdings reply has loaded rows and the selection is
        // within them.
        if (mTableCount != 0) {
            int selection = mTableLayout.getSelection();
            int mDataLen = mTableLayout.getDataLen();
            if (selection < 0 || selection >= mDataLen) {
                return;
            } else {
                openOptionsMenu();
            }
        } else {
            return;
        }
    }

    // 弹出股票明细对话框
    public void goToMinute_ex() {
        if (mTableCount != 0) {
            int selection = mTableLayout.getSelection();
            int mDataLen = mTableLayout.getDataLen();
            if (selection < 0 || selection >= mDataLen) {
                return;
            } else {
                // Each cell of the selected row becomes a line labelled by the header at the same
                // index, null shown as -; e.g. a row {"0", null} gives "\n币种: 0\n帐号类别: -".
                String[] stockInfo = mTableLayout.getData().get(selection);

                StringBuffer message = new StringBuffer();
                String data = null;
                for (int i = 0; i < stockInfo.length; i++) {
                    data = stockInfo[i];
                    if (data == null) {
                        data = "-";
                    }
                    message.append("\n").append(headers[i]).append(": ").append(data);
                }

                Util.createAlertDialog(this, "信息", message.toString(), "确定", null, null, null).show();
            }
        } else {
            return;
        }
    }

    // 跳转到委托卖出
    public void goToSell() {
        // Opens MarEntrust for the selected row with its security code (1036) and shareholder code
        // (1019); if either is missing, nothing happens.
        if (0 != count) {
            int select = mTableLayout.getSelection();
            int mDataLen = mTableLayout.getDataLen();
            if (select < 0 || select >= mDataLen) {
                return;
            } else {
                Hashtable info = mTableLayout.getRowTradeData();
                String sCode = (String) info.get("1036"); // 证券代码
                String sAccount = (String) info.get("1019"); // 股东代码
                if (sCode != null && sAccount != null) {
                    Bundle bl = new Bundle();
                    bl.putInt("screenId", 1);
                    bl.putString("scode", sCode);
                    bl.putString("saccount", sAccount);
                    bl.putInt("margin_trading_mark", 102);
                    changeTo(MarEntrust.class, bl);
                }
            }
        }
    }

    // 取账户资金数据
    final void sendFundsQuery() {
        // Builds a form 12132 packet with the currency in field 1028, marks a send as pending and
        // posts it under SEND_FUNDS.
        DataHolder mDataHolder = TradeHelper.getDataHolder("12132").setString("1028", "" + mCurrency);
        byte data[] = mDataHolder.getData();
        TradePack[] mTradePack = { new TradePack(data) };
        Request request = new Request(mTradePack, 21000, screenId);
        sendException = true;
        sendRequest(request, SEND_FUNDS);
    }

    /**
     * Requests one page of holdings (form 12130): fields 1019 and 1036 go out empty, 1206 carries
     * new_beginID and 1277 the page size, posted under SEND_DATA.
     */
    private void sendStockQuery() {
        // 将查询请求数据放到数据区中
        DataHolder mDataHolder = TradeHelper.getDataHolder("12130").setString("1019", "").setString("1036", "")
                .setInt("1206", new_beginID).setInt("1277", number);
        // 获得数据区放到交易包中数据
        byte data[] = mDataHolder.getData();
        // 请求查询
        TradePack[] mTradePack = { new TradePack(data) };
        Request mRequest = new Request(mTradePack, 21000, screenId);
        sendException = true;
        sendRequest(mRequest, SEND_DATA);
    }

    // 设定彩画方式
    private int getRawColor(double value) {
        // Positive gives red, negative green, zero white; e.g. 12.5 gives red and -3 gives green.
        int color = Color.WHITE;
        // 根据数值是正还是负决定要不要改变颜色
        if (value > 0.0) {
            color = Color.RED;
        } else if (value < 0.0) {
            color = Color.GREEN;
        }
        return color;
    }

    /**
     * 网络发送监听
     */
    @Override
    public void httpCompleted(Response response) {
        // Replies with request id -1369 are skipped entirely, leaving every flag unchanged.
        TradePack[] tradePackArray = response.getTradePack();
        if (response.getTradeRequestId() != -1369) {
            if (tradePackArray == null) {
                Toast toast = Toast.makeText(this, "连接失败，请重试!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            // On an error reply the server message is shown, the grid resets to --, and
            // sendHolding stays false, so no holdings query follows.
            if (response.getTradeRequestId() == SEND_FUNDS) {// 12133
                if (tradePackArray == null) {
                    Toast toast = Toast.makeText(this, "连接失败，请重试!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                DataHolder mDataHolder3 = DataHolder.getFrom(tradePackArray[0].getData());
                if (!mDataHolder3.isOK()) {
                    Toast toast = Toast.makeText(this, mDataHolder3.getMessage(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    // 清空表数据
                    for (TextView v : mTextValues) {
                        v.setText("--");
                    }

                    return;
                } else {
                    count = mDataHolder3.getRowCount(); // 资金行数
                    if (count > 0) {
                        // Uses the first row whose field 1415 equals "1", else row 0; e.g. with
                        // three rows where only row 2 has "1", row 2 is shown.
                        int nCurCurrency = 0;
                        for (int i = 0; i < count; i++) { // 遍历查询回来的行数
                            String sValue = mDataHolder3.getString(i, "1415");
                            if (sValue != null && sValue.equals("1")) { // 如果是当前币种
                                nCurCurrency = i;
                                break;
                            }
                        }
                        for (int i = 0, iEnd = tempFileds.length; i != iEnd; ++i) {
                            String sValue = mDataHolder3.getString(nCurCurrency, tempFileds[i]);
                            mTextValues[i].setTextColor(Color.BLACK);
                            mTextValues[i].setText(sValue);
                        }
                    } else {
                        Toast toast = Toast.makeText(this, "没有资金显示", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        // 清空表数据
                        for (TextView v : mTextValues) {
                            v.setText("--");
                        }
                    }
                    // Set for a filled or an empty funds reply alike.
                    sendHolding = true;
                }
            }

            // 获取股票持仓数据==========================================================
            if (response.getTradeRequestId() == SEND_DATA) {// 12131
                if (tradePackArray == null) {
                    Toast toast = Toast.makeText(this, "连接失败，请重试!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                DataHolder mDataHolder = DataHolder.getFrom(tradePackArray[0].getData());
                System.out.println(mDataHolder);
                if (!mDataHolder.isOK()) {
                    Toast toast = Toast.makeText(this, mDataHolder.getMessage(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    mIsUpdate = false;
                    return;
                } else {
                    // An empty page shows -无记录- and returns before the table's data is replaced.
                    count = mDataHolder.getRowCount(); // 持仓行数
                    if (0 == count) { // 无记录
                        mTableLayout.setNoDataText("-无记录-");
                        mTableLayout.postInvalidate();
                        mIsUpdate = false;
                        return;
                    }

                    // Unlike count, mTableCount is set only by holdings replies; goToMinute and
                    // goToMinute_ex test it.
                    mTableCount = mDataHolder.getRowCount();
                    data = new String[mTableCount][headers.length];
                    colors = new int[mTableCount][headers.length];
                    if (mTableCount == 0) {
                        mTableLayout.setNoDataText("-无记录-");
                        mTableLayout.postInvalidate();
                        return;
                    }
                    if (mTableCount > 0) {
                        // Field 1289 holds the server's total row count, passed to setAllLength
                        // for paging.
                        totalCount = mDataHolder.getInt("1289");
                        data = new String[mTableCount][headers.length];
                        for (int i = 0; i < mTableCount; i++) {
                            for (int j = 0, jEnd = headers.length; j != jEnd; ++j) {
                                data[i][j] = mDataHolder.getString(i, fields[j]);
                                if (data[i][j] == null) {
                                    data[i][j] = "--";
                                }

                                // When field 1064 or 1233 parses as a number, getRawColor turns
                                // its sign into the row color and myStocksColorSetting is raised;
                                // the last such field in the row wins. An unparsable value prints
                                // a stack trace and leaves the color unchanged.
                                if ((fields[j].equals("1064") || fields[j].equals("1233"))) {
                                    if (!data[i][j].equals("--")) {
                                        try {
                                            double dValue = Double.parseDouble(data[i][j]);
                                            this.color = getRawColor(dValue);
                                            this.myStocksColorSetting = true;
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            // Rows without a numeric 1064 or 1233 are all white; other rows get
                            // yellow in column 0 and the sign color elsewhere, e.g. 150.0 gives
                            // yellow then red cells. The flag resets after each colored row.
                            if (!myStocksColorSetting) {
                                for (int m = 0; m < headers.length; m++) {
                                    this.color = Color.WHITE;
                                    colors[i][m] = this.color;
                                }
                            } else {
                                for (int m = 0; m < headers.length; m++) {
                                    if (m == 0) {
                                        colors[i][0] = Color.YELLOW;
                                    } else {
                                        this.color = this.color == 0 ? Color.WHITE : this.color;
                                        colors[i][m] = this.color;
                                    }
                                }
                                myStocksColorSetting = false;
                            }
                        }

                        mTableLayout.setAllLength(totalCount);
                        mTableLayout.setSendId(new_beginID);
                        mTableLayout.setFields(fields);
                        mTableLayout.setData(1, data, colors);
                        mTableLayout.forceSend(false);
                        mTableLayout.addDataHolder(1, mDataHolder);
                        // Paging forward scrolls up one item only once the table holds at least 50
                        // rows; paging back always scrolls down one; an unchanged start leaves the
                        // position.
                        if (new_beginID != old_beginID) {
                            if (new_beginID > old_beginID) {
                                if (mTableLayout.getDataLen() >= 50) {
                                    mTableLayout.moveUpOneItem();
                                }
                            } else mTableLayout.moveDownOneItem();
                        }
                        old_beginID = new_beginID;
                    }
                }
            }
            // Replies that reach this point clear mIsUpdate; so do the holdings error and empty
            // replies above, so sendHoldingUpate() can send again.
            mIsUpdate = false;
            // 请求返回，清除请求异常标志
            sendException = false;
        }
    }

    /**
     * Always clears mIsUpdate so a later refresh can send; the timeout toast is queued only when a
     * send was pending.
     */
    @Override
    public void httpException(Exception e) {
        if (sendException) {
            catchException = true;
            sendException = false;
        }
        mIsUpdate = false;
    }

    /**
     * 重新从服务器获取数据
     */
    public void sendHoldingUpate() {
        // Restarts at index 0 and clears the table first; the clear happens even when a query is
        // still pending and no new one is sent.
        this.new_beginID = 0;
        this.old_beginID = 0;
        mTableLayout.removeData();
        mTableLayout.revertYPosition();
        mTableLayout.postInvalidate();
        if (!mIsUpdate) { // 防止点二次
            mIsUpdate = true;
            this.sendStockQuery();
        }
    }

    /**
     * 根据type向前(type=2)或者向后(type=3)翻页
     */
    @Override
    public void sendTable(int type) {
        // Type 2 pages back to getBeginId() minus number, floored at 0, e.g. begin 40 with number
        // 20 gives 20 and begin 10 gives 0, and sends nothing when already at 0. Type 3 pages
        // forward from getEndId() plus 1 while the table reports more rows. Both cancel the auto
        // request first; other types do nothing.
        if (type == 2) {// 向前翻一页
            if (this.new_beginID != 0) { // 没回到头------
                delAutoRequest(autoRequest);
                this.new_beginID = (mTableLayout.getBeginId() - number) > 0 ? mTableLayout.getBeginId() - number : 0;
                sendStockQuery();
            }
        } else if (type == 3) { // 第下一页
            if (mTableLayout.getData() != null) {
                if (mTableLayout.hasMoreInfo()) {
                    delAutoRequest(autoRequest);
                    this.new_beginID = mTableLayout.getEndId() + 1;
                    sendStockQuery();
                }
            }
        }
    }

    /**
     * 填充单元格颜色
     */
    protected void setValue(DataHolder mDataHolder) {
        // Fills colors for the first count rows from TradeHelper.getCellColor; colors must already
        // hold count rows of headers.length cells.
        for (int i = 0; i < count; i++) {
            colors[i][0] = TradeHelper.getCellColor(i, 0);
            for (int j = 1; j < headers.length; j++) {
                colors[i][j] = TradeHelper.getCellColor(i, j);
            }
        }
    }

    /**
     * Shows the timeout toast once per recorded failure, sends the first holdings query after a
     * funds reply, and repaints the table on every call.
     */
    @Override
    public void update() {
        if (catchException) {
            showToast1(1);
            catchException = false;
        }

        if (onlyone == 0) {
            if (sendHolding) {

                this.sendStockQuery();
                sendHolding = false;
                onlyone++;
            }
        }

        mTableLayout.postInvalidate();

    }

    /**
     * Consumes every touch event that reaches the screen itself.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void showToast(int index) {
        // Indexes 0, 1 and 2 each show a centered short toast; any other index shows nothing.
        Toast toast = null;
        if (index == 0) {
            toast = Toast.makeText(this, "正在查询请等待......", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } else if (index == 1) {
            toast = Toast.makeText(this, "正在载入信息请等待......", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (index == 2) {
            toast = Toast.makeText(this, "没有取到数据 ", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 0 shows a no-data message and 1 a timeout message; update uses 1.
     */
    public void showToast1(int position) {
        Toast toast = null;
        if (position == 0) {
            toast = Toast.makeText(this, "未从服务器上取到数据请重试！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        if (position == 1) {
            toast = Toast.makeText(this, "  网络连接超时请重试......", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 动态生成相应的控件,实现表格相关功能
     */
    private void setup() {
        // 查通对应的资产数据
        int iBaseSize = fields2.length;
        // 控件显示除币种(1028)外的所有参数项
        tempFileds = new String[iBaseSize - 1];
        // The copies are one shorter than fields2, so fields2 must hold the currency field 1028
        // exactly once; with the seven default fields, 1028 is last and six remain.
        tempHeaders = new String[iBaseSize - 1];
        int j = 0;
        // Records where 1028 was found, used only to decide whether iBaseSize shrinks.
        int hideColumn = -1;
        for (int i = 0, iEnd = iBaseSize; i != iEnd; i++) {
            String sField = fields2[i];
            if ("1028".equals(sField)) {
                hideColumn = i;
            } else {
                tempFileds[j] = fields2[i];
                tempHeaders[j] = headers2[i];
                j++;
            }
        }

        // 去掉隐藏的币种项
        if (hideColumn != -1) iBaseSize -= 1;
        // Whatever the local names say, views stored in mTexts get the header text and views
        // stored in mTextValues get the values.
        mTextValues = new TextView[iBaseSize];
        mTexts = new TextView[iBaseSize];
        for (int i = 0; i < iBaseSize; i++) {
            TextView value = new TextView(this);
            // 设置名称的颜色
            value.setTextColor(getBaseContext().getResources().getColor(R.color.black));
            value.setTextSize(TypedValue.COMPLEX_UNIT_PX, getBaseContext().getResources().getDimension(R.dimen.font_smallest));
            value.setGravity(Gravity.CENTER_HORIZONTAL);
            value.setPadding(10, 5, 10, 5);
            mTexts[i] = value;

            TextView name = new TextView(this);
            // 设置值的颜色
            name.setTextColor(getBaseContext().getResources().getColor(R.color.black));
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getBaseContext().getResources().getDimension(R.dimen.font_smallest));
            name.setGravity(Gravity.CENTER_HORIZONTAL);
            name.setPadding(10, 5, 10, 5);
            mTextValues[i] = name;
        }

        // 每行固化为2项，根据iBaseSize动态决定表格的行数
        int iSize = iBaseSize % 2 == 0 ? iBaseSize / 2 : iBaseSize / 2 + 1;
        // Two pairs per row, rounded up: six fields give three rows, seven give four with one pair
        // in the last row.
        TableRow trs[] = new TableRow[iSize];
        for (int i = 0; i < iSize; i++) {
            trs[i] = new TableRow(this);
            for (int j1 = 0; j1 < 2; j1++) {
                // Ends an odd last row after its single pair.
                if (i * 2 + j1 >= iBaseSize) break;
                TextView mTempTextView1 = mTexts[i * 2 + j1];
                TextView mTempTextView2 = mTextValues[i * 2 + j1];
                if (mTempTextView1 != null) {
                    trs[i].addView(mTempTextView1);
                    mTempTextView1.setText(tempHeaders[i * 2 + j1]);
                }
                if (mTempTextView2 != null) {
                    trs[i].addView(mTempTextView2);
                    mTempTextView2.setText("--");
                }
            }
        }
        // The rows go into mAutoTable only after all of them are filled.
        for (int i = 0; i < iSize; i++) {
            mAutoTable.addView(trs[i]);
        }

    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean clickSpecItem() {
        return false;
    }

}
