/*
 * A trade screen with id 9004 that lists pending orders and cancels the selected one. onResume
 * sends query 16018 under request id 2, and httpCompleted turns that reply into the table rows and
 * the shared holder. Selecting a row through goToMinute opens a confirmation dialog; sendTable()
 * sends cancel 16024 under id 3, and a successful reply triggers capital query 16002 under id 4. A
 * 10-second timer runs while a query is pending. The sendException and catchException flags carry
 * network failures from httpException to the toast shown by update().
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

import java.util.Timer;
import java.util.TimerTask;

public class BaiyinCancelTable extends WindowsManager {
    /**
     * Last key code received by onKeyDown.
     */
    int keyCode;
    TableLayoutTrade mTableLayout;// 表格控件

    /**
     * number is the page size, set to 10 when paging. new_beginID is the begin row of the page
     * being requested, and old_beginID is that of the last page shown.
     */
    private int
            number =
            Globe.Table_Number,
            new_beginID = 0,
            old_beginID = 0,
            curPage;
    private int totalPage;
    private int totalNumber;

    /**
     * Falls back to seven default titles when EntrustLogin supplies none; the data loop indexes
     * fields with header positions, so fields needs at least as many entries as headers.
     */
    private String[] headers = (EntrustLogin.Headers16019 == null) ?
            new String[]{"证券名称", "委托数量", "委托价格", "买卖类别", "申报时间",
                    "证券代码", "合同号"}
            : EntrustLogin.Headers16019;

    /**
     * Field ids read per column from each reply row; none of the defaults is 3019, 3021 or 3116,
     * so the label mapping in httpCompleted applies only to ids supplied by EntrustLogin.
     */
    private String[] fields = (EntrustLogin.fields16019 == null) ?
            new String[]{"1037", "1040", "1041", "1026", "1039", "1036", "1042"}
            : EntrustLogin.fields16019;

    protected boolean showHeader = true;
    /**
     * Row count of the last successful query; while it is 0, sendTable(), isConfirm and goToMinute
     * do nothing.
     */
    protected int count = 0;
    protected int startIndex = 0;
    protected int totalCount = 0;
    /**
     * Reply of the last query that had rows; cancel and confirm read contract number 1042 from it
     * by selected row.
     */
    protected DataHolder holder;
    public String[][] data = null;
    public int[][] colors = null;
    /**
     * When true, the next update() sends one fresh query and clears it.
     */
    boolean boolcancel = false;

    private FrameLayout m_FrameLayout;

    /**
     * Row last chosen for cancellation.
     */
    private int lastSelIndex = -1;
    /**
     * catchException is set by httpException when a request was marked in flight, and update()
     * turns it into one timeout toast.
     */
    private boolean catchException = false;
    /**
     * True between sending a query or cancel and its reply or failure.
     */
    private boolean sendException = false;
    private byte turn = 1;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Created in init; sendMessage posts to it and does nothing before then.
     */
    private Handler mHandler = null;

    /**
     * Must run before any request or paging, since it binds mTableLayout and mHandler; index 2
     * marks this screen's button in the bottom bar.
     */
    public void init() {
        screenId = 9004;
        this.setContentView(R.layout.baiyin_canceltable_layout);
        mTableLayout = (TableLayoutTrade) findViewById(R.id.funkstock_tableLayout);
        mTableLayout.setHeaders(headers);
        mTableLayout.setCanClick(null);
        mTableLayout.setStockName(headers[0]);
        mTableLayout.setHasTwoRow(false);
        BaiyinBottomButton mButton = (BaiyinBottomButton) findViewById(R.id.mainmenu_button);
        mButton.setSelectedIndex(2);

        mHandler = new CancelTableHandler(this);

    }


    public void sendCancel(boolean isRepeat) {
        // Query 16018 with 3607 set to "1", tagged request id 2 so httpCompleted routes the reply
        // to table filling.
        DataHolder holder = TradeHelper.getDataHolder("16018").setString("3607", "1");
        TradePack[] tradePacks = {new TradePack(holder.getData())};
        Request request = new Request(tradePacks, 21000, screenId);

        sendRequest(request, 2, isRepeat);
        sendException = true;
        // Restarts the 10-second timer; httpCompleted stops it when a query reply of function
        // 16018 or 16019 is handled, or when a reply has no packs.
        startTimer();
    }

    public void sendTable() {
        // Sends nothing when there are no rows, no holder, or the selection is at or past count.
        int selectIndex = mTableLayout.getSelection();
        if (count == 0 || holder == null || selectIndex >= count) {
            return;
        }
        lastSelIndex = selectIndex;

        // Cancel request 16024 carries only the selected row's contract number 1042 and is tagged
        // id 3.
        DataHolder holder1 = TradeHelper.getDataHolder("16024")// 委托撤单
                .setString("1042", holder.getString(selectIndex, "1042"));
        TradePack[] tradePacks = {new TradePack(holder1.getData())};
        Request request = new Request(tradePacks, 21000, screenId);
        sendRequest(request, 3);
        // Marks the request in flight, so a network failure before the reply makes update() show
        // the timeout toast.
        sendException = true;
    }

    public void sendCapital() {
        // Capital query 16002 tagged id 4; unlike the other requests it starts no timer and does
        // not set sendException.
        DataHolder holderCapital = TradeHelper.getDataHolder("16002");
        TradePack[] tradePacks = new TradePack[]{new TradePack(holderCapital.getData())};
        Request request = new Request(tradePacks, 21000, screenId);
        sendRequest(request, 4, false);
    }

    private void isConfirm() {
        // Builds the confirmation text from the contract number plus the first six header and
        // value pairs, so headers and each data row need at least six entries.
        int selectIndex = mTableLayout.getSelection();
        if (count == 0 || holder == null || selectIndex >= count) {
            return;
        }
        lastSelIndex = selectIndex;
        String[] selectData = data[selectIndex];
        StringBuffer buffer = new StringBuffer();
        buffer.append("合 同 号: ");
        buffer.append(holder.getString(selectIndex, "1042"));

        // With the default headers, this lists 证券名称 through 证券代码; the contract number appears only
        // through the first line.
        for (int i = 0; i < 6; i++) {
            buffer.append("\n").append(headers[i]).append(": ")
                    .append(selectData[i]);

        }

        // Without table data, no dialog is shown even though the text was built.
        if (mTableLayout == null || mTableLayout.getData() == null) {
            return;
        }
        (new AlertDialog.Builder(this))
                .setTitle(R.string.ifwantcancel).setMessage(buffer)
                .setPositiveButton(R.string.confirm,
                        new CancelTableConfirmListener(this))
                .setNegativeButton(R.string.cancel,
                        new BaiyinCancelEmptyClickListener(this)).show();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Id 4 is shown by httpException; its key listener is tied to the dialog instance it
        // handles. Id 5 is a request-timeout dialog.
        switch (id) {
            case 4://登录退回对话框
                AlertDialog logoutDialog = (new AlertDialog.Builder(this))
                        .setTitle("委托服务器连接断开，请重新登录委托！")
                        .setPositiveButton(R.string.confirm,
                                new BaiyinCancelLogoutClickListener(this)).create();
                dialog = logoutDialog;
                logoutDialog.setOnKeyListener(new BaiyinCancelLogoutKeyListener(this, logoutDialog));
                break;
            case 5://委托超时对话框
                dialog = (new AlertDialog.Builder(this))
                        .setTitle("请求超时，请重试！")
                        .setPositiveButton(R.string.confirm,
                                new BaiyinCancelStopTimerClickListener(this)).create();

                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    /**
     * 设置定时器
     */
    private void startTimer() {
        // Cancels any pending task first so only one timeout is ever outstanding; a cancelled
        // Timer cannot be rescheduled, which is why fresh instances are created.
        stopTimer();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new BaiyinCancelRefreshTask(this);
        }
        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, 10000);
    }

    /**
     * Does nothing when no timer is pending, so it can be called on every exit path of a reply.
     */
    final void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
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

    /**
     * Opens the cancel confirmation for the selected row, and only when the selection lies inside
     * the current data array.
     */
    @Override
    public void goToMinute() {
        if (count == 0) {
            return;
        }
        int selectIndex = mTableLayout.getSelection();
        int len = data.length;
        if (selectIndex < 0 || selectIndex >= len) {
            return;
        }
        isConfirm();
    }

    @Override
    public void httpCompleted(Response response) {
        mTableLayout.setMoreInfo(false);
        TradePack[] tradePacks = response.getTradePack();
        if (response.getTradeRequestId() == -1369) {
            return;
        }
        // A reply without packs counts as a connection failure: a toast is shown and the timer
        // stopped.
        if (tradePacks == null) {
            Toast toast = Toast
                    .makeText(this, "　　连接失败，请重试!",
                            Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);

            toast.show();
            stopTimer();
            return;
        }
        if (response.getTradeRequestId() == 2) {// 查询请求回来
            DataHolder tempHolder = DataHolder.getFrom(tradePacks[0].getData());
            String func = tempHolder.getFunc();
            // Replies whose function is neither 16018 nor 16019 are dropped, and the timer keeps
            // running.
            if (!func.equals("16018") && !func.equals("16019")) {
                return;
            }
            Log.d("test", "id=2" + tempHolder);
            if (!tempHolder.isOK()) {
                Toast toast = Toast.makeText(this, tempHolder.getMessage(),
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                stopTimer();
                return;
            }
            // 有数据
            count = tempHolder.getRowCount();
            // A successful reply with zero rows shows the no-data text and leaves the previous
            // data and holder fields as they were.
            if (count == 0) {
                mTableLayout.setNoDataText("--无数据记录--");
                stopTimer();
                return;
            }
            if (count > 0) {
                // 获得检索到的数据[行][列]
                data = new String[count][headers.length];
                colors = new int[count][headers.length];
                totalCount = tempHolder.getInt("1289");
                totalCount = count;
                // Each cell becomes "-" when null, is trimmed and is grey by default. For ids
                // 3019, 3021 and 3116 known codes are replaced by labels, so 3019 "0" becomes 买 in
                // red and "1" becomes 卖 in green. Unknown codes stay as received, and an exception
                // leaves "-" in that cell.
                for (int i = 0; i < count; i++) {
                    for (int j = 0; j < headers.length; j++) {
                        try {
                            data[i][j] = tempHolder.getString(i, fields[j]);
                            if (data[i][j] == null)
                                data[i][j] = "-";
                            data[i][j] = data[i][j].trim();
                            colors[i][j] = Color.parseColor("#989898");
                            if (fields[j].equals("3019")) {
                                if (data[i][j].equals("0")) {
                                    data[i][j] = "买";
                                    colors[i][j] = Color.parseColor("#ff282a");
                                } else if (data[i][j].equals("1")) {
                                    data[i][j] = "卖";
                                    colors[i][j] = Color.parseColor("#21b43f");
                                }
                            } else if (fields[j].equals("3021")) {
                                if (data[i][j].equals("1")) {
                                    data[i][j] = "开仓";
                                } else if (data[i][j].equals("2")) {
                                    data[i][j] = "平仓";
                                } else if (data[i][j].equals("4")) {
                                    data[i][j] = "设定止盈价";
                                } else if (data[i][j].equals("5")) {
                                    data[i][j] = "设定止损价";
                                } else if (data[i][j].equals("6")) {
                                    data[i][j] = "设定委托价";
                                }
                            } else if (fields[j].equals("3116")) {
                                if (data[i][j].equals("0")) {
                                    data[i][j] = "挂单";
                                } else if (data[i][j].equals("1")) {
                                    data[i][j] = "手工平仓";
                                } else if (data[i][j].equals("2")) {
                                    data[i][j] = "自动平仓";
                                } else if (data[i][j].equals("4")) {
                                    data[i][j] = "持仓";
                                } else if (data[i][j].equals("5")) {
                                    data[i][j] = "已撤单";
                                } else if (data[i][j].equals("6")) {
                                    data[i][j] = "成交单";
                                }
                            }
                        } catch (Exception e) {
                            data[i][j] = "-";
                        }
                    }
                }
                // Stored only after the rows are built, so row indexes in sendTable() and
                // isConfirm line up with the displayed data.
                this.holder = tempHolder;
                mTableLayout.setAllLength(totalCount);
                mTableLayout.setSendId(new_beginID);
                mTableLayout.setFields(fields);
                mTableLayout.setData(1, data, colors);
                mTableLayout.forceSend(false);

                // 若以前接收到的请求ID和新的请求ID不相同则需要更新
                if (this.new_beginID != this.old_beginID) {
                    // 判断是向上还是向下翻页？
                    if (this.new_beginID > this.old_beginID) {
                        // After a forward page the table scrolls up one row only once it holds at
                        // least 50 rows; after a backward page it always scrolls down one.
                        if (mTableLayout.getDataLen() >= 50) {
                            mTableLayout.moveUpOneItem();
                        }
                    } else {
                        mTableLayout.moveDownOneItem();
                    }
                }
                // Recorded so the next reply compares against this page.
                this.old_beginID = this.new_beginID;

            }

            // 取消定时器
            stopTimer();
        }

        if (response.getTradeRequestId() == 3) {// 撤单请求的返回结果
            DataHolder HolderTable = DataHolder.getFrom(tradePacks[0].getData());
            Log.d("test", "id=3" + HolderTable);
            String func = HolderTable.getFunc();
            if (!func.equals("16024") && !func.equals("16025")) {
                return;
            }
            // Flag 3063 equal to "Y" means the cancel was accepted; the contract number is shown
            // and a capital query follows, otherwise the server's message is toasted.
            String successFlag = HolderTable.getString(0, "3063");
            if (successFlag != null && successFlag.equals("Y")) {
                showMessage("委托请求提交成功。委托编号为：" + HolderTable.getString(0, "1042"));
                sendCapital();
            } else {
                Toast toast = Toast.makeText(this, HolderTable.getMessage(),
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        if (response.getTradeRequestId() == 4) {// 资金查询请求的返回结果
            DataHolder holderCapital = DataHolder.getFrom(tradePacks[0].getData());
            Log.d("test", "id=4 " + holderCapital);
            String func = holderCapital.getFunc();
            if (!func.equals("16002") && !func.equals("16003")) {
                return;
            }
            if (!holderCapital.isOK()) {
                Toast toast = Toast.makeText(this,
                        holderCapital.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            // The accepted capital reply is shared through this static field.
            SilverMinuteScreen.capitalHolder_16002 = holderCapital;
        }
        // Reached only by paths that do not return early; for example, a query reply with zero
        // rows leaves sendException set.
        sendException = false;

    }

    @Override
    public void httpException(Exception e) {
        // Any network failure stops the timer and shows the relogin dialog 4.
        stopTimer();
        showDialog(4);
        if (sendException) {
            catchException = true;
            sendException = false;
        }
    }

    @Override
    public void LongPressControl(MotionEvent event) {

    }

    @Override
    public void onCreateOptionMenu(Menu menu) {

    }

    @Override
    public void onOptionMenuSelect(int itemId) {

    }

    @Override
    public void sendTable(int num) {
        // 2 pages back: the begin id drops by 10 and is clamped at 0, so 25 becomes 15 and 5
        // becomes 0. Nothing is sent when already at 0.
        if (num == 2) {// 向上翻页
            if (new_beginID != 0) {
                delAutoRequest(autoRequest);
                number = 10;
                new_beginID = mTableLayout.getBeginId() - number;
                new_beginID = (new_beginID > 0) ? new_beginID : 0;
                sendCancel(false);
            }
        } else if (num == 3) {// 向下翻页

            // 3 pages forward to the row after the table's end id, but only when the table reports
            // more rows.
            if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
                delAutoRequest(autoRequest);
                new_beginID = mTableLayout.getEndId() + 1;
                number = 10;
                sendCancel(false);
            }
        }

    }

    public void setBeginID(int beginId) {
        new_beginID = beginId;
    }

    protected void setValue(DataHolder holder) {
        // Recolors the first count rows with TradeHelper.getCellColor; the holder parameter is not
        // read, and colors must already hold at least count rows.
        for (int row = 0; row < count; row++) {
            colors[row][0] = TradeHelper.getCellColor(row, 0);
            for (int i = 1; i < headers.length; i++)
                colors[row][i] = TradeHelper.getCellColor(row, i);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.keyCode = keyCode;
        switch (this.keyCode) {
            // Back finishes the screen, and the key is still passed to the superclass.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Dismissal goes through BaiyinCancelClearDataClickListener.
        builder.setMessage(message).setPositiveButton("确定",
                new BaiyinCancelClearDataClickListener(this)).show();

    }

    @Override
    public void showToast(int num) {
        // Only value 1 shows anything here.
        if (num == 1) {
            Toast toast = Toast.makeText(this, "  网络连接超时请重试......", Toast.LENGTH_SHORT);

            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    public void showToast1(int num) {
        // 0 shows the waiting message and 2 the no-data message; other values do nothing.
        if (num == 0) {
            Toast toast = Toast.makeText(this, "正在查询请等待......", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (num == 2) {

            Toast toast = Toast.makeText(this, "没有取到数据 ", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the activity.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timer so no timeout fires while the screen is hidden.
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries each time the screen becomes visible.
        sendCancel(true);
    }

    @Override
    public void update() {

        // Shows the timeout toast at most once per failure that occurred while a request was in
        // flight.
        if (catchException) {
            showToast(1);
            catchException = false;
        }
        if (mTableLayout != null) {
            mTableLayout.postInvalidate();
        }
        if (boolcancel) {
            sendCancel(true);
            boolcancel = false;
        }
    }

    public void sendMessage(int num) {
        if (mHandler != null) {
            // num becomes the message's what field for CancelTableHandler.
            Message msg = Message.obtain(mHandler, num);
            mHandler.sendMessage(msg);
        }
    }
}
