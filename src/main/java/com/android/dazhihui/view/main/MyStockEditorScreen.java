/*
 * Screen for editing the user's stock watchlist. On resume it takes a snapshot of
 * Globe.vecFreeStock, requests records for those codes in pages of 50, and fills the drag list
 * once the last page arrives. httpCompleted parses each page into mCodes and mNames at offset page
 * × 50. A short page is patched by filterMyStks from the backup snapshot, which also moves codes
 * to their stored positions. The adapter edits mShowCodeData and mShowNameData directly. On pause,
 * updateTableListEdit writes them back to Globe.vecFreeStock if the order or count differs, then
 * saves and broadcasts the change.
 */
package com.android.dazhihui.view.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.MyStockChangedBroadcastReceiver;
import com.android.dazhihui.rms.MyStockChangedBroadcastReceiver.OnMyStockChangedListener;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.DragListView;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class MyStockEditorScreen extends WindowsManager implements OnChildClickedListener, TitleCreator {
    /**
     * Dialog ids passed to showDialog and checked in onCreateDialog; any other id gets the
     * single-stock delete dialog.
     */
    public static final int ID_ACTION_DEL_ALL = 5000;
    public static final int ID_ACTION_NO_STOCKS = 5001;
    public static final int ID_ACTION_DEL_ITEM = 5002;
    MyEditListAdapter mAdapter;
    int mDelItemIndex;
    /**
     * Maps each stored code to whether a reply has returned it. resetValidStockState sets every
     * entry false, and filterMyStks sets an entry true for each code received.
     */
    private HashMap<String, Boolean> mAllMyStocks;
    private DragListView mDragListView;
    private CustomHeader mTitle;
    /**
     * Running total of records received: the first page resets it and each later page adds its
     * count.
     */
    private int mCurrStockCount;
    /**
     * Offset into mCodes where the current page's records are written, equal to page number × 50
     * for paged replies.
     */
    private int new_beginID;
    private String[] mCodes;
    private String[] mNames;
    /**
     * Sent as the first two shorts of each request. A reply whose first short equals mStkListRange
     * is handled as a paged watchlist reply.
     */
    private int mStkListRange = 107;
    private int mStkListAttr = 505;
    /**
     * Holds the codes sent in the first page. onResume assigns Globe.vecFreeStock itself here, so
     * it is the same Vector object.
     */
    private Vector<String> mReqStkCodes;
    /**
     * Rows currently shown, code and name at matching indexes; the adapter edits these lists in
     * place.
     */
    ArrayList<String> mShowCodeData;
    ArrayList<String> mShowNameData;
    private final String sTAG = "MyStockEditorFragment";
    boolean mRefreshNow = false;
    /**
     * Page number expected in the next reply; a reply carrying any other pipe index is dropped.
     */
    private int mCurrentMinePage = 0;
    // 最后一页已填充显示列表
    private boolean mListLoaded = false;

    // 广播接收者
    private MyStockChangedBroadcastReceiver mMyStkChangedReceiver = new MyStockChangedBroadcastReceiver();
    // 指定所要过滤的意图
    private IntentFilter mFilter = new IntentFilter("com.android.dazhihui.action.MY_STOCK_CHANGED");

    public MyStockEditorScreen() {
        mShowCodeData = new ArrayList<String>();
        mShowNameData = new ArrayList<String>();
    }

    // 自选股变化监听器
    private OnMyStockChangedListener myStockChangedListener = new MyStockEditorStockListener(this);

    // 对话框提示文字
    private String title = "";

    /**
     * Nulls the arrays so the next reply allocates fresh ones and writes from offset 0. Clearing
     * mListLoaded blocks saving until a full reload completes.
     */
    private void cleanData() {
        this.mCodes = null;
        this.mNames = null;
        mShowCodeData.clear();
        mShowNameData.clear();
        this.new_beginID = 0;
        this.mCurrStockCount = 0;
        this.mListLoaded = false;
    }

    /**
     * Runs when a page returns fewer records than expected. It first marks each received code true
     * and counts them in k. It stops there if mCodes matches the stored list's length and no slot
     * is null.
     */
    private void filterMyStks(int currPageno, int currpageCount) {
        boolean hasNullStock = false;
        int k = 0;
        for (String stock : this.mCodes) {
            if (stock == null) {
                hasNullStock = true;
                continue;
            }
            ++k;
            this.mAllMyStocks.put(stock, Boolean.valueOf(true));
        }
        if (Globe.vecFreeStock != null && Globe.vecFreeStock.size() == this.mCodes.length && !hasNullStock) {
            return;
        }

        int begidx = currPageno * 50;
        // With MineStockSum 120, 120 % 50 is 20, so page 2 is last (2+1 == 120/50+1) and endidx is
        // 120. With 100, page 1 is last (1+1 == 100/50) and endidx is 100. Other pages end at
        // (page+1)×50.
        boolean isLastPage = (Globe.MineStockSum > 0 && Globe.MineStockSum % 50 == 0) ? ((currPageno + 1) == (Globe.MineStockSum / 50)) : ((currPageno + 1) == (Globe.MineStockSum / 50 + 1));
        int endidx = isLastPage ? Globe.MineStockSum
                : (currPageno + 1) * 50;
        // 用备份中未返回的自选股补齐缺失的位置
        for (int i = k; i < endidx; i++)
            while (begidx < endidx) {
                // Walks the backup from begidx and takes the first code whose flag is still false,
                // meaning no reply returned it, to fill slot i.
                String stock2add = this.mBackupMyStocks[(begidx++)];
                if (!this.mAllMyStocks.get(stock2add).booleanValue()) {
                    this.mCodes[i] = stock2add;
                    break;
                }
            }
        if (k != 0) {
            Vector<String> free_stocks = Globe.vecFreeStock;
            // Moves each code from slot k onward to the index it has in Globe.vecFreeStock and
            // shifts the entries in between one place right. For example, a code in slot 5 with
            // stored index 2 goes to slot 2, and slots 2–4 move to 3–5. Names move with their
            // codes, and codes not found or already in place are skipped.
            for (int i3 = k; i3 < endidx; ++i3) {
                int idx = free_stocks.indexOf(this.mCodes[i3]);
                if ((idx == -1) || (idx == i3))
                    continue;
                String tmpCode = this.mCodes[i3];
                String tmpName = this.mNames[i3];
                for (int j = i3 - 1; j >= idx; j--) {
                    this.mCodes[(j + 1)] = this.mCodes[j];
                    this.mNames[(j + 1)] = this.mNames[j];
                }
                this.mNames[idx] = tmpName;
                this.mCodes[idx] = tmpCode;
            }
        }
    }

    // 自选股对比时，备份一份自选股数据
    String[] mBackupMyStocks;

    /**
     * 将所有自选股的状态值重置为false
     */
    final void resetValidStockState() {
        // Sizes the map to the watchlist and marks every stored code false. It reads
        // Globe.vecFreeStock directly, and both callers check that list first.
        this.mAllMyStocks = new HashMap<String, Boolean>(Globe.vecFreeStock.size());
        for (String stock : Globe.vecFreeStock)
            this.mAllMyStocks.put(stock, Boolean.valueOf(false));
    }

    /**
     * Starts a load at page 0. It cancels the auto request, resets offset and page, and sends the
     * first 50 codes on pipe index 1003, which httpCompleted maps back to page 0.
     */
    private void sendSelfStockRequest() {
        delAutoRequest(this.autoRequest);
        this.new_beginID = 0;
        mCurrentMinePage = 0;
        StructRequest req = new StructRequest(2955);
        req.writeShort(mStkListRange);
        req.writeShort(mStkListAttr);
        req.writeVector(mReqStkCodes, 0, 50);
        Request req2 = new Request(new StructRequest[] { req }, screenId);
        req2.setPipeIndex(1003);
        sendRequest(req2, true);
    }

    @Override
    public boolean OnChildClick(View view) {
        // The header tags its buttons: 0 closes the screen, 2 asks to delete all, 3 opens stock
        // search. Any other tag does nothing but still returns true.
        switch ((Integer) view.getTag()) {
        case 0:
            finish();
            break;
        case 2:
            deleteAll();
            break;
        case 3:
            startActivity(new Intent(this, SearchStockScreen.class));
            break;
        }
        return true;
    }

    @Override
    public void clean() {

    }

    @Override
    public void createTitleObj(Context cxt, TitleObjects obj) {
        obj.style = 0x2828;
        obj.mTitle = cxt.getString(R.string.editStock);
        obj.mRightDrawable = cxt.getResources().getDrawable(R.drawable.icon_search);
        obj.mMoreDrawable = cxt.getResources().getDrawable(R.drawable.icon_del_bg);
        obj.mListener = this;
    }

    public void deleteAll() {
        // Shows the confirm dialog only when rows exist; with an empty list it shows the no-stocks
        // notice instead.
        if (mAdapter.getCount() > 0)
            showDialog(ID_ACTION_DEL_ALL);
        else
            showDialog(ID_ACTION_NO_STOCKS);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void getTitle(CustomHeader title) {

    }

    @Override
    public void httpCompleted(Response response) {
        // Any exception while parsing is printed and swallowed, so the pages that already arrived
        // stay in place and no further page is requested.
        try {
            byte[] data = response.getData(2955);
            if (data == null) {
                return;
            }
            StructResponse resp = new StructResponse(data);
            // The first short echoes the range that was sent. The next two shorts are skipped, and
            // the fourth is the number of records in this reply.
            int setting = resp.readShort();
            resp.readShort();
            resp.readShort();
            int reccont = resp.readShort();
            // 本次需要解析的记录数
            int readCount;
            if (setting == mStkListRange) {
                // Pipe index minus 1003 gives the page number, so pipe 1005 is page 2 with offset
                // 100. A reply for any page other than the awaited one is dropped as a duplicate.
                if (response.getPipeIndex() >= 1003) {
                    if (mCurrentMinePage != response.getPipeIndex() - 1003) {
                        Functions.Log("SelfStock duplicate resp dumped");
                        return;
                    }
                    new_beginID = (response.getPipeIndex() - 1003) * 50;
                    Functions.Log("StockMineListScreen.httpCompleted() newbegPos 0");
                }
                // Records beyond MineStockSum are not parsed: with a sum of 120, offset 100 and 50
                // records returned, only 20 are read.
                if (new_beginID + reccont > Globe.MineStockSum)
                    readCount = Globe.MineStockSum - new_beginID;
                else
                    readCount = reccont;
                if (new_beginID == 0) {
                    mCurrStockCount = reccont;
                } else {
                    mCurrStockCount += reccont;
                }
            } else {
                // Any other reply is read in full from offset 0.
                new_beginID = 0;
                readCount = reccont;
            }
            // The arrays are sized once per load to the whole requested watchlist, since cleanData
            // nulls them; each page then fills its own slice.
            if (mCodes == null) {
                mCodes = new String[mReqStkCodes.size()];
                mNames = new String[mReqStkCodes.size()];
            }
            // Each record has a fixed layout, so every field must be read, including unused ones,
            // to reach the next record's code and name.
            for (int i = new_beginID; i < new_beginID + readCount; i++) {
                // 代码 String
                mCodes[i] = resp.readString();
                // 名称 String
                mNames[i] = resp.readString();
                // 其余字段读取后丢弃
                resp.readByte();
                resp.readByte();
                resp.readInt();
                resp.readInt();
                resp.readInt();
                resp.readInt();
                resp.readInt();
                resp.readInt();
                resp.readShort();
                resp.readInt();
                resp.readShort();
                resp.readShort();
                resp.readShortWithSign();
                resp.readShortWithSign();
                resp.readByte();
                resp.readIntWithSign();
                resp.readIntWithSign();
            }
            // A page-0 reply starts the show list fresh.
            if (new_beginID == 0) {
                mShowCodeData.clear();
                mShowNameData.clear();
            }
            if (new_beginID == 0) {
                // A page shorter than expected means some codes were not returned. The expected
                // count is 50 for a full page or the remainder on the last page; for example, a
                // sum of 30 with 28 returned calls filterMyStks.
                if (Globe.MineStockSum > 50) {
                    if (reccont < 50)
                        filterMyStks(mCurrentMinePage, reccont);
                } else if (reccont < Globe.MineStockSum) {
                    filterMyStks(mCurrentMinePage, reccont);
                }
            } else {
                if (Globe.MineStockSum - mCurrentMinePage * 50 <= 50) {
                    if (reccont < Globe.MineStockSum - mCurrentMinePage * 50)
                        filterMyStks(mCurrentMinePage, reccont);
                } else if (reccont < 50) {
                    filterMyStks(mCurrentMinePage, reccont);
                }
            }

            // The last page is the one with at most 50 codes remaining. Only then is the whole
            // mCodes array copied into the show list, handed to the adapter and saving enabled;
            // otherwise the next page is requested.
            boolean last_page = Globe.MineStockSum - mCurrentMinePage * 50 <= 50;
            if (last_page) {
                for (int i = 0; i < mCodes.length; i++) {
                    mShowCodeData.add(mCodes[i]);
                    mShowNameData.add(mNames[i]);
                }
                mAdapter.updateData(mShowCodeData, mShowNameData);
                mListLoaded = true;
                mCurrentMinePage++;
            } else {
                mCurrentMinePage++;
                // sendRestFreeStockList tags this request with pipe 1003 + begPos/50, which equals
                // the incremented mCurrentMinePage that the check above expects.
                sendRestFreeStockList(false, mCurrentMinePage * 50,
                    50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpException(Exception arg0) {

    }

    @Override
    public void init() {
        setContentView(R.layout.stock_edit_layout);
        mTitle = (CustomHeader) findViewById(R.id.title);
        mTitle.create(this, this);
        mTitle.setOnHeaderButtonClickListener(this); // 设置监听事件
        mDragListView = (DragListView) findViewById(R.id.stockaddmine_listview);
        mAdapter = new MyEditListAdapter(this, this);
        mDragListView.setAdapter(mAdapter);
        // Registered here and unregistered in onDestroy, so the receiver spans the screen's whole
        // life.
        this.registerReceiver(mMyStkChangedReceiver, mFilter);
        // mBackupMyStocks is a snapshot taken at init and again on each resume. It is the pool
        // filterMyStks draws missing codes from.
        if (Globe.vecFreeStock != null
                && Globe.vecFreeStock.size() > 0) {
            mBackupMyStocks = (String[]) Globe.vecFreeStock.toArray(new String[Globe.vecFreeStock.size()]);
            resetValidStockState();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Each dialog's buttons get listeners bound to this screen. Any id other than the two
        // named ones gets the single-stock delete dialog.
        if (id == ID_ACTION_DEL_ALL) {
            title = getString(R.string.delAllminestock);
            dialog = new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon).setMessage(title)
                    .setPositiveButton(R.string.confirm, new DeleteAllConfirmListener(this))
                    .setNegativeButton(R.string.cancel, new DismissDialogListener(this)).create();
        } else if (id == ID_ACTION_NO_STOCKS) {
            title = getString(R.string.hasnoneminestock);
            dialog = new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon).setMessage(title)
                    .setPositiveButton(R.string.confirm, new NeutralDialogListener(this)).create();
        } else {
            title = getString(R.string.delete_minestock);
            dialog = new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon).setMessage(title)
                    .setPositiveButton(R.string.confirm, new DeleteItemConfirmListener(this))
                    .setNegativeButton(R.string.cancel, new CloseDialogListener(this)).create();
        }
        return dialog;
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyStockChangedBroadcastReceiver.unsetListener(myStockChangedListener);
        this.unregisterReceiver(mMyStkChangedReceiver);
    }

    @Override
    public void onOptionMenuSelect(int id) {

    }

    @Override
    public void onPause() {
        // Edits are written back on every pause, so the new order is kept however the screen is
        // left.
        updateTableListEdit();
        Functions.Log(">>> MyStockEditorFragment#onPause()");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set on every resume and unset in onDestroy.
        MyStockChangedBroadcastReceiver.setListener(myStockChangedListener);
        // A missing or empty watchlist leaves the list as it was and sends nothing. Otherwise the
        // backup and state map are rebuilt before cleanData and the first request, because
        // filterMyStks reads both while replies are parsed.
        mReqStkCodes = Globe.vecFreeStock;
        if (mReqStkCodes == null || mReqStkCodes.size() <= 0)
            return;
        mBackupMyStocks = (String[]) mReqStkCodes.toArray(new String[mReqStkCodes.size()]);
        resetValidStockState();
        cleanData();
        sendSelfStockRequest();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Requests range codes of Globe.vecFreeStock starting at begPos, and tags the request with
     * pipe 1003 + begPos/50 so httpCompleted can tell which page replied; begPos 100 uses 1005.
     * The pack is closed after sending.
     */
    public void sendRestFreeStockList(boolean Loading, int begPos, int range) {
        StructRequest pack = new StructRequest(2955);
        pack.writeShort(mStkListRange);
        pack.writeShort(mStkListAttr);
        pack.writeVector(Globe.vecFreeStock, begPos, range);
        Request req = new Request(pack, screenId);
        req.setPipeIndex(1003 + (begPos / 50));
        sendRequest(req, Loading);
        pack.close();
    }

    @Override
    public void update() {

    }

    public void updateTableListEdit() {

        // 自选股顺序或数量有变化时，保存并发送自选股变化广播
        boolean bChanged = false;
        // Nothing is saved until the last page has filled the show list, so a screen left before
        // loading finishes never overwrites the stored list.
        if (mCodes != null && mListLoaded) {
            // With equal lengths, the lists are compared slot by slot, skipping null entries of
            // mCodes; any difference in length counts as a change.
            if (mShowCodeData.size() == mCodes.length) {
                for (int k = 0; k < mShowCodeData.size(); k++)
                    if ((mCodes[k] != null) && (!mCodes[k].equals(mShowCodeData.get(k)))) {
                        bChanged = true;
                        break;
                    }
            } else
                bChanged = true;
            if (bChanged) {
                Functions.logV(sTAG, ">>> self-selected stks changed");
                // The global Vector is replaced in place, so everything holding that same Vector
                // sees the new order before it is saved and broadcast.
                Globe.vecFreeStock.clear();
                Globe.vecFreeStock.addAll(mShowCodeData);
                Functions.saveFreeStock();
                DzhApplication.getAppInstance().getStockRecordMgr().sendMyStockChangedBroadcast();
            }
        }
    }
}
