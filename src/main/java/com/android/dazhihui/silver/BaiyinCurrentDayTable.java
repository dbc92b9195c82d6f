/*
 * Shows a table of the day's entrust records, as returned by trade function 16006, and lets the
 * user page through it. `init` builds the table and calls `sendCancel`, which sends the request
 * with request id 2 and starts a 10-second timer. `httpCompleted` turns the reply rows into
 * parallel `data` and `colors` arrays, swaps known codes for labels and hands the result to
 * `TableLayoutTrade`. `sendTable` moves `new_beginID` to page forward or back and sends the
 * request again. The flags `sendException`, `catchException` and `boolcancel` carry network errors
 * and resend requests to `update`.
 */
package com.android.dazhihui.silver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.widget.BaiyinBottomButton;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.lang.reflect.Array;
import java.util.Timer;
import java.util.TimerTask;

public class BaiyinCurrentDayTable extends WindowsManager {
    private int curPage;
    protected DataHolder holder;
    int keyCode;
    TableLayoutTrade mTableLayout;
    private FrameLayout m_FrameLayout;
    private int totalNumber;
    private int totalPage;
    /**
     * Page size. It starts at `Globe.Table_Number`, and `sendTable` sets it to 10 before stepping
     * back a page.
     */
    private int number = Globe.Table_Number;
    /**
     * Start offset of the page last shown. `httpCompleted` compares it with `new_beginID` to
     * choose the scroll direction.
     */
    private int old_beginID = 0;
    private byte turn = (byte) 1;
    /**
     * `headers` and `fields` are parallel: column j is labelled `headers[j]` and filled from field
     * code `fields[j]`. The built-in defaults apply only when `EntrustLogin` supplies none.
     */
    private String[] headers = EntrustLogin.Headers16007 == null ? new String[]{"证券名称", "委托数量", "委托价格", "买卖类别", "申报时间", "证券代码", "合同号"} : EntrustLogin.Headers16007;
    private String[] fields = EntrustLogin.fields16007 == null ? new String[]{"1037", "1040", "1041", "1026", "1039", "1036", "1042"} : EntrustLogin.fields16007;
    protected boolean showHeader = true;
    protected int count = 0;
    protected int startIndex = 0;
    protected int totalCount = 0;
    public String[][] data = ((String[][]) null);
    public int[][] colors = ((int[][]) null);
    boolean boolcancel = false;
    private int lastSelIndex = -1;
    /**
     * `catchException` is set when an exception arrives while a request is still pending. `update`
     * then shows the timeout toast once and clears the flag.
     */
    private boolean catchException = false;
    /**
     * `sendException` is set by `sendCancel` and cleared once a reply is handled. It marks a
     * request that is still waiting for its answer.
     */
    private boolean sendException = false;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private int new_beginID = 0;
    private Handler mHandler = null;

    // Schedules the request timeout check after 10 seconds.
    private void startTimer() {
        // Any earlier timer is cancelled first. A cancelled `Timer` cannot be scheduled again, so
        // a fresh timer and task are made below.
        stopTimer();
        if (this.mTimer == null) {
            this.mTimer = new Timer();
        }
        if (this.mTimerTask == null) {
            this.mTimerTask = new BaiyinCurrentDayRefreshTask(this);
        }
        if (!(this.mTimer == null || this.mTimerTask == null)) {
            // The task fires once, 10000 ms after sending, unless `stopTimer` runs first on one of
            // the reply paths.
            this.mTimer.schedule(this.mTimerTask, 10000);
        }
    }

    /**
     * Both objects are cancelled and set to null, so the next `startTimer` builds new ones instead
     * of reusing cancelled ones.
     */
    final void stopTimer() {
        if (this.mTimer != null) {
            this.mTimer.cancel();
            this.mTimer = null;
        }
        if (this.mTimerTask != null) {
            this.mTimerTask.cancel();
            this.mTimerTask = null;
        }
    }

    @Override
    public void LongPressControl(MotionEvent ev) {
    }

    @Override
    public void clean() {
    }

    @Override
    public boolean clickSpecItem() {
        return false;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void goToMinute() {
    }

    @Override
    public void httpCompleted(Response response) {
        this.mTableLayout.setMoreInfo(false);
        DataHolder data;
        TradePack[] pack = response.getTradePack();
        int id = response.getTradeRequestId();
        // Replies with request id -1369 are ignored completely. The timer keeps running and
        // `sendException` stays set.
        if (id != -1369) {
            if (pack == null) {
                stopTimer();
                Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                // Only request id 2, the id `sendCancel` uses, is parsed. Replies with any other
                // id only clear `sendException` at the end.
                if (response.getTradeRequestId() == 2) {
                    data = DataHolder.getFrom(pack[0].getData());
                    Log.d("test", "id=2" + data);
                    String full = data.getFunc();
                    // A reply for any function other than 16006 or 16007 stops the timer and
                    // returns, leaving `sendException` set.
                    if (!full.equals("16006") && !full.equals("16007")) {
                        stopTimer();
                        return;
                    }
                    if (!data.isOK()) {
                        Toast toast2 = Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT);
                        toast2.setGravity(Gravity.CENTER, 0, 0);
                        toast2.show();
                        stopTimer();
                        return;
                    }
                    this.count = data.getRowCount();
                    // With zero rows only the placeholder text is set; rows shown by an earlier
                    // reply are not cleared here.
                    if (this.count == 0) {
                        this.mTableLayout.setNoDataText("--无数据记录--");
                        stopTimer();
                        return;
                    } else if (this.count > 0) {
                        // This gives the same result as `new String[count][headers.length]`: one
                        // row per reply record and one column per header.
                        this.data = (String[][]) Array.newInstance(String.class, new int[]{this.count, this.headers.length});
                        this.colors = (int[][]) Array.newInstance(Integer.TYPE, new int[]{this.count, this.headers.length});
                        // The value read from field 1289 is replaced at once by the row count. So
                        // the table's total length is just the number of rows in this reply.
                        this.totalCount = data.getInt("1289");
                        this.totalCount = this.count;
                        for (int i = 0; i < this.count; i++) {
                            for (int j = 0; j < this.headers.length; j++) {
                                try {
                                    // A missing field shows as "-".
                                    this.data[i][j] = data.getString(i, this.fields[j]);
                                    if (this.data[i][j] == null) {
                                        this.data[i][j] = "-";
                                    }
                                    this.data[i][j] = this.data[i][j].trim();
                                    // Every cell starts grey. Only the buy/sell column below
                                    // changes colour.
                                    this.colors[i][j] = Color.parseColor("#989898");
                                    // For field 3019, code 0 becomes 买 in red and 1 becomes 卖 in
                                    // green. Any other value keeps its raw text and the grey
                                    // colour.
                                    if (this.fields[j].equals("3019")) {
                                        if (this.data[i][j].equals("0")) {
                                            this.data[i][j] = "买";
                                            this.colors[i][j] = Color.parseColor("#ff282a");
                                        } else if (this.data[i][j].equals("1")) {
                                            this.data[i][j] = "卖";
                                            this.colors[i][j] = Color.parseColor("#21b43f");
                                        }
                                    } else if (this.fields[j].equals("3021")) {
                                        if (this.data[i][j].equals("1")) {
                                            this.data[i][j] = "开仓";
                                        } else if (this.data[i][j].equals("2")) {
                                            this.data[i][j] = "平仓";
                                        } else if (this.data[i][j].equals("4")) {
                                            this.data[i][j] = "设定止盈价";
                                        } else if (this.data[i][j].equals("5")) {
                                            this.data[i][j] = "设定止损价";
                                        } else if (this.data[i][j].equals("6")) {
                                            this.data[i][j] = "设定委托价";
                                        }
                                    } else if (this.fields[j].equals("3116")) {
                                        if (this.data[i][j].equals("0")) {
                                            this.data[i][j] = "挂单";
                                        } else if (this.data[i][j].equals("1")) {
                                            this.data[i][j] = "手工平仓";
                                        } else if (this.data[i][j].equals("2")) {
                                            this.data[i][j] = "自动平仓";
                                        } else if (this.data[i][j].equals("4")) {
                                            this.data[i][j] = "持仓";
                                        } else if (this.data[i][j].equals("5")) {
                                            this.data[i][j] = "已撤单";
                                        } else if (this.data[i][j].equals("6")) {
                                            this.data[i][j] = "成交单";
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failing cell shows "-". Its colour keeps whatever was set
                                    // before the failure, which is 0 if the failure came before
                                    // the grey was assigned.
                                    this.data[i][j] = "-";
                                }
                            }
                        }
                        this.holder = data;
                        this.mTableLayout.setAllLength(this.totalCount);
                        this.mTableLayout.setSendId(this.new_beginID);
                        this.mTableLayout.setFields(this.fields);
                        this.mTableLayout.setData(1, this.data, this.colors);
                        this.mTableLayout.forceSend(false);
                        // Paging forward moves the view up one item, but only once the table holds
                        // at least 50 rows; paging back always moves it down one. For example,
                        // going from 0 to 21 with 30 rows loaded does not scroll.
                        if (this.new_beginID != this.old_beginID) {
                            if (this.new_beginID > this.old_beginID) {
                                if (this.mTableLayout.getDataLen() >= 50) {
                                    this.mTableLayout.moveUpOneItem();
                                }
                            } else {
                                this.mTableLayout.moveDownOneItem();
                            }
                        }
                        this.old_beginID = this.new_beginID;
                    }
                    stopTimer();
                }
                // This is reached for a null pack and for every parsed request-2 reply that gets
                // this far, so a later exception is not treated as a lost request.
                this.sendException = false;
            }
        }
    }

    @Override
    public void httpException(Exception e) {
        stopTimer();
        // Dialog 4 asks the user to log in to entrust again. It is shown on every exception,
        // whether or not a request was pending.
        showDialog(4);
        if (this.sendException) {
            this.catchException = true;
            this.sendException = false;
        }
    }

    @Override
    public void init() {
        // The screen id set here is passed in every `Request` that `sendCancel` builds.
        this.screenId = 9005;
        setContentView(R.layout.baiyin_current_day_table_layout);
        this.mTableLayout = (TableLayoutTrade) findViewById(R.id.funkstock_tableLayout);
        this.mTableLayout.setHeaders(this.headers);
        this.mTableLayout.setCanClick(null);
        this.mTableLayout.setStockName(this.headers[0]);
        this.mTableLayout.setHasTwoRow(false);
        // The first query runs with the progress indicator shown. Paging and resends from `update`
        // pass false.
        sendCancel(true);
        ((BaiyinBottomButton) findViewById(R.id.mainmenu_button)).setSelectedIndex(3);
        // The handler must exist before `sendMessage` is used; until then `sendMessage` does
        // nothing.
        this.mHandler = new BaiyinCurrentDayErrorHandler(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dial;
        switch (id) {
            case 4:
                AlertDialog logoutDialog = new AlertDialog.Builder(this).setTitle("委托服务器连接断开，请重新登录委托！").setPositiveButton(R.string.confirm, new BaiyinCurrentDayLogoutClickListener(this)).create();
                dial = logoutDialog;
                // The key listener receives the dialog itself, so it can act on that same dialog
                // when a key is pressed.
                logoutDialog.setOnKeyListener(new BaiyinCurrentDayLogoutKeyListener(this, logoutDialog));
                return dial;
            case 5:
                dial = new AlertDialog.Builder(this).setTitle("请求超时，请重试！").setPositiveButton(R.string.confirm, new BaiyinCurrentDayStopTimerClickListener(this)).create();
                return dial;
            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.keyCode = keyCode;
        switch (this.keyCode) {
            // Key code 4 is Android's back key. The activity finishes, and the event still goes on
            // to the superclass.
            case 4:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onOptionMenuSelect(int keyCode) {
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event is consumed here and never passed on to the superclass.
        return true;
    }

    /**
     * Builds the 16006 request through `TradeHelper` and sends it as request id 2, which is the id
     * `httpCompleted` parses. The pending flag and the 10-second timer are set only after
     * `sendRequest` returns.
     */
    public void sendCancel(boolean showProgress) {
        DataHolder dataHolder = TradeHelper.getDataHolder("16006");
        TradePack[] packs = {new TradePack(dataHolder.getData())};

        sendRequest(new Request(packs, 21000, this.screenId), 2, showProgress);
        this.sendException = true;
        startTimer();
    }

    public void sendMessage(int keyCode) {
        if (this.mHandler != null) {
            // The key code becomes the message's `what` value for the error handler.
            Message message = Message.obtain(this.mHandler, keyCode);
            this.mHandler.sendMessage(message);
        }
    }

    /**
     * Action 3 loads the rows after the last shown id, but only when the table has data and
     * reports more. Action 2 loads the previous page unless `new_beginID` is already 0. Other
     * actions do nothing.
     */
    @Override
    public void sendTable(int action) {
        if (action != 2) {
            if (action == 3) {
                if (this.mTableLayout.getData() != null) {
                    if (this.mTableLayout.hasMoreInfo()) {
                        delAutoRequest(this.autoRequest);
                        this.new_beginID = this.mTableLayout.getEndId() + 1;
                        this.number = 10;
                        sendCancel(false);
                    }
                }
            }
        } else if (this.new_beginID != 0) {
            delAutoRequest(this.autoRequest);
            this.number = 10;
            // Steps back by `number` and stops at 0. For example, a begin id of 25 gives 15, and a
            // begin id of 5 gives 0.
            this.new_beginID = this.mTableLayout.getBeginId() - this.number > 0 ? this.mTableLayout.getBeginId() - this.number : 0;
            sendCancel(false);
        }
    }

    public void setBeginID(int begin) {
        this.new_beginID = begin;
    }

    protected void setValue(DataHolder data) {
        // Every shown cell is recoloured from `TradeHelper.getCellColor`. `colors` must already
        // hold at least `count` rows, which is true only after `httpCompleted` has built them.
        for (int i = 0; i < this.count; i++) {
            this.colors[i][0] = TradeHelper.getCellColor(i, 0);
            for (int j = 1; j < this.headers.length; j++) {
                this.colors[i][j] = TradeHelper.getCellColor(i, j);
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        // The OK button's listener gets this activity, so pressing it acts back on this screen.
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", new BaiyinCurrentDayClearDataClickListener(this)).show();
    }

    @Override
    public void showToast(int type) {
        if (type == 1) {
            Toast toast = Toast.makeText(this, "  网络连接超时请重试......", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Type 0 shows the "querying" toast and type 2 the "no data" toast. Any other type shows
     * nothing.
     */
    public void showToast1(int type) {
        if (type == 0) {
            Toast toast = Toast.makeText(this, "正在查询请等待......", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (type == 2) {
            Toast toast2 = Toast.makeText(this, "没有取到数据 ", Toast.LENGTH_SHORT);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.show();
        }
    }

    @Override
    public void update() {
        // The timeout toast appears once per caught exception, then the table is redrawn. A set
        // `boolcancel` triggers one silent resend.
        if (this.catchException) {
            showToast(1);
            this.catchException = false;
        }
        if (this.mTableLayout != null) {
            this.mTableLayout.postInvalidate();
        }
        if (this.boolcancel) {
            sendCancel(false);
            this.boolcancel = false;
        }
    }
}
