/*
 * Shows the user's watch-list stocks and related feeds in one fragment that switches between a
 * sortable quote table and a pull-to-refresh news list, according to a mode read from its
 * arguments. Table modes send binary 2955 requests that carry stock codes in pages of 50.
 * httpCompleted parses each page into parallel row arrays, pads missing rows, sorts them on the
 * chosen column once the last page arrives and pushes them to the TableLayout. List modes post a
 * JSON body inside a 3005 request and append the returned items to MineStockListAdapter page by
 * page. The mode, paging counters and row arrays are shared fields, so a mode switch goes through
 * sendRequestByMode, which clears them before sending.
 */
package com.android.dazhihui.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.MyStockChangedBroadcastReceiver;
import com.android.dazhihui.trade.MarginMenuGeneral;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.vo.news.BodyField;
import com.android.dazhihui.vo.news.HeaderField;
import com.android.dazhihui.vo.news.JsonHDItem;
import com.android.dazhihui.vo.news.JsonHeader;
import com.android.dazhihui.vo.news.JsonNewsItem;
import com.android.dazhihui.widget.AppendList;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.TableLayout;
import com.obravan.dazhihui.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the list item-click, list loading and header title callbacks named here, the fragment
 * overrides table callbacks (goToMinute, seqTable) and network callbacks (httpCompleted,
 * httpException) that drive the table modes.
 */
public class MineStockFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AppendList.OnLoadingListener, CustomHeader.TitleCreator
{
    /**
     * Request word for the JDTJ table; the server echoes it back, and httpCompleted uses it to
     * pick the branch that reads four stage rates for each stock.
     */
    private static final int REQ_TYPE_MINE_JDTJ = 0x8480;
    /**
     * Display modes, stored in the fragment arguments under BUNDLE_KEY_MODE. STOCK, ZXLL, DDE, ZJL
     * and JDTJ use the table; ZXZX, ZXYQ and ZXHD use the list; ZXBJ only gets a title.
     */
    public static final int MODE_MINE_STOCK = 101;
    public static final int MODE_MINE_ZXLL = 102;
    public static final int MODE_MINE_ZXZX = 103;
    public static final int MODE_MINE_ZXYQ = 104;
    public static final int MODE_MINE_ZXHD = 105;
    public static final int MODE_MINE_DDE = 106;
    public static final int MODE_MINE_ZJL = 107;
    public static final int MODE_MINE_JDTJ = 108;
    public static final int MODE_MINE_ZXBJ = 109;
    /** mode 对应的 key */
    public static final String BUNDLE_KEY_MODE = "mode";
    /**
     * Request words for the 2955 table request. The parser tests their bits: bit 15 is set in all
     * four values used here, so each record ends with a byte whose lowest bit marks the stock as
     * loanable.
     */
    private static final int REQ_TYPE_MINESTOCK = 0x81F9;
    private static final int REQ_TYPE_MINEZJL = 0x9490;
    /**
     * Same value as REQ_TYPE_MINESTOCK, so recent-stock replies are parsed by the same 17-column
     * branch as watch-list replies.
     */
    private static final int REQ_TYPE_LATERSTOCK = 0x81F9;
    private static final int REQ_TYPE_MINEDDE = 0x8880;

    private String[] mTitleNames;
    /**
     * Per-column clickable flags handed to the table. resetTable leaves index 0, the name column,
     * false in every mode.
     */
    boolean[] canClick;
    private View view;
    String sTAG = getClass().getSimpleName();
    /** 当前页面的显示模式 */
    private int mCurrentMode = MODE_MINE_STOCK;
    /**
     * Mode of the last list fetch. A value of -1 or a different mode makes the next
     * refreshNewsList bypass the one-minute throttle.
     */
    private int mLastListMode = -1;
    /**
     * Set through setRefreshStock and consumed once by onReload on the next resume.
     */
    private boolean refreshStock;
    TableLayout mTableLayout = null;
    /**
     * Parallel per-row arrays sized to the full stock count. codes keeps the order in which rows
     * were received, while displayCodes is the copy that the final sort reorders.
     */
    private String[] codes = null, displayCodes = null, displayCodeNames = null, names = null;
    /**
     * Numeric sort keys per row and column. The sort in httpCompleted compares column seqID of
     * these rows and moves every parallel array with them.
     */
    private long[][] table_data = null;
    /**
     * Per-row loanable flags, handed to the table and later to StockVo when the minute screen is
     * opened.
     */
    private boolean[] _loanable = null;
    private int[] _types = null;// 类型
    /**
     * Display strings per row and column. For the watch list they are pre-filled with "--", so
     * rows that no reply supplies still show placeholders.
     */
    private String[][] data = null;
    /**
     * Per-cell colour values; -1 is the pre-fill and the value used for suspended names.
     */
    private int[][] colors = null;
    /**
     * Sort direction: 0 sorts descending by the chosen column and 1 ascending. seqTable toggles it
     * when the same column is tapped again.
     */
    private byte turn;
    /**
     * new_beginID is the row where the page being parsed starts (page times 50). old_beginID is
     * compared with it to decide whether the table keeps its existing rows.
     */
    private int headIndex = 0, new_beginID = 0, old_beginID = 0;
    /**
     * seqID is the sort column index. screenId comes from the hosting WindowsManager and is
     * attached to every table request.
     */
    private int seqID, screenId;
    String[] headers = null;
    /**
     * Request word written after the reply type in each 2955 request. The reply echoes it, and it
     * chooses how each record is parsed.
     */
    private int requestType = REQ_TYPE_MINESTOCK;
    /**
     * Copy of the watch-list codes, refilled from codes whenever a full table is shown and from
     * Globe.vecFreeStock by syncMyStocks.
     */
    private Vector<String> mStockList;
    byte[] canShownId = null;
    int ShownColumCount = 0;
    /**
     * Time of the last non-empty list page; refreshNewsList refuses a same-mode refresh within
     * REFRESH_DURATION of it.
     */
    private long listLastRefreshTimes = 0;
    // 当前数据的页码
    private int localPages = 0;
    /**
     * Set when a reply has no next marker; sendJsonRequest then refuses further pages until a
     * refresh clears it.
     */
    private boolean isLastPage = false;
    /**
     * One minute in milliseconds, the minimum gap between two same-mode list refreshes.
     */
    private final long REFRESH_DURATION = 60000;
    // Json list
    ArrayList<JsonNewsItem> mineStockNewsList;
    ArrayList<JsonHDItem> mineStockHDList;
    private AppendList list = null;
    MineStockListAdapter infoAdapter = null;
    /**
     * Decides which end of the list is closed after a JSON reply: 2100 closes the top loader, any
     * other value closes the bottom one.
     */
    private int loadingDirection;
    /**
     * Zero-based page of the watch list being fetched. Only a reply whose pipe index equals 1003
     * plus this value is accepted.
     */
    private int mCurrentMinePage = 0;

    /**
     * Registered in onActivityCreated and unregistered in onDestroy. The static listener set there
     * forwards watch-list change broadcasts for this action to MyStockChangedListener.
     */
    private MyStockChangedBroadcastReceiver mMyStkChangedReceiver = new MyStockChangedBroadcastReceiver();
    private IntentFilter mFilter = new IntentFilter("com.android.dazhihui.action.MY_STOCK_CHANGED");
    /**
     * Maps each watch-list code to whether a reply has supplied it. filterMyStks reads it to find
     * the codes that are still missing.
     */
    private HashMap<String, Boolean> mAllMyStocks;
    /**
     * Snapshot of Globe.vecFreeStock taken in init, used by filterMyStks as the source of codes
     * that the server did not return.
     */
    String[] mBackupMyStocks;
    private MyStockChangedBroadcastReceiver.OnMyStockChangedListener myStockChangedListener = new MyStockChangedListener(this);

    /**
     * Number of records received across the pages of the current fetch: the first page sets it and
     * later pages add to it.
     */
    private int mCurrStockCount = 0;

    final void enterTradeMenu()
    {
        if (Storage.MOBILE_ACCOUNT == null || Storage.MOBILE_ACCOUNT.length == 0 || Storage.MOBILE_ACCOUNT[0].equals(""))
        {
            ((WindowsManager) getActivity()).showMobileUnVerifyTip("SynchCodes");
        }
        else
        {
            // Without a stored mobile account the user is asked to verify first. Otherwise a user
            // who is not logged in goes to the trade login, and a logged-in user goes straight to
            // a trade menu.
            if (TradeHelper.getTradeLoginState() == false)
            {
                TradeHelper.enterTrade((WindowsManager) getActivity());
            }
            else
            {
                // 如果当前登陆的是 两融 帐号，则打开 两融菜单
                if (TradeLogin.sCurrLoginType == 2)
                {
                    ((WindowsManager) getActivity()).changeTo(MarginMenuGeneral.class);
                }
                else
                {
                    ((WindowsManager) getActivity()).changeTo(TradeMenuGeneral.class);
                }
            }
        }
    }

    /**
     * 补齐当前页中未返回数据的自选股代码, 并按 Globe.vecFreeStock 的顺序调整位置
     * 
     * @param page
     * @param count
     */
    private void filterMyStks(int page, int count)
    {
        boolean needChange = false;
        int _pos = 0;
        // Counts the rows the replies filled and marks their codes as seen in mAllMyStocks. A null
        // slot means the server sent fewer records than the watch list holds.
        for (String s : codes)
        {
            if (s == null)
            {
                needChange = true;
            }
            else
            {
                _pos++;
                mAllMyStocks.put(s, true);
            }
        }
        /* 检查是否有新加的自选股 < 则按添加次序显示 > */
        if ((Globe.vecFreeStock == null) || (Globe.vecFreeStock.size() != codes.length) || needChange)
        {
            // Number of 50-code pages, rounded up: 120 stocks gives 120/50 + 1 = 3 pages, while
            // exactly 100 gives 100/50 = 2.
            int mPage = Globe.MineStockSum > 0 && (Globe.MineStockSum % 50 == 0) ? Globe.MineStockSum / 50
                    : Globe.MineStockSum / 50 + 1;
            int nBegin = page * 50;
            int end;
            // Only the last page ends at the total count; earlier pages end at the next multiple
            // of 50. Example: with 120 stocks, page 2 covers indexes 100 to 119 and end is 120.
            if (page + 1 == mPage)
            {
                end = Globe.MineStockSum;
            }
            else
            {
                end = (page + 1) * 50;
            }
            // The last column of each data row holds the code, so padded rows get their code there
            // as well as in codes.
            int mLen = headers.length;
            // Fills each slot from _pos onward with the next backup code, starting at this page's
            // first index, that no reply has marked as seen. Example: 30 stocks, 28 returned: _pos
            // is 28, and slots 28 and 29 get the two unseen codes in backup order.
            for (int i = _pos; i < end; i++)
            {
                while (nBegin < end)
                {
                    // Map.get returns a Boolean that is unboxed here, so each backup code in the
                    // scanned range must be a key of mAllMyStocks, as resetValidStockState makes
                    // it.
                    if (mAllMyStocks.get(mBackupMyStocks[nBegin]))
                    {
                        nBegin++;
                        continue;
                    }
                    // 填补codes没填进去的数据, 排在后面
                    codes[i] = data[i][mLen - 1] = mBackupMyStocks[nBegin];
                    nBegin++;
                    break;
                }
            }

            /* 将无缓存信息的自选股 提前展示 */
            if (_pos != 0)
            {
                Vector<String> vZxg = Globe.vecFreeStock;

                for (int i = _pos; i < end; i++)
                {
                    // indexOf returns -1 for a code no longer in the watch list, and that row then
                    // stays where it is.
                    int posD = vZxg.indexOf(codes[i]);
                    if (posD != -1 && posD != i)
                    {
                        String _code = codes[i];
                        String _codeName = names[i];
                        String[] _datum = data[i];
                        int[] _color = colors[i];
                        long[] _table_data = table_data[i];

                        // 后移
                        for (int k = i - 1; k >= posD; k--)
                        {
                            codes[k + 1] = codes[k];
                            names[k + 1] = names[k];
                            data[k + 1] = data[k];
                            colors[k + 1] = colors[k];
                            table_data[k + 1] = table_data[k];
                        }
                        // 替换
                        table_data[posD] = _table_data;
                        colors[posD] = _color;
                        data[posD] = _datum;
                        names[posD] = _codeName;
                        codes[posD] = _code;
                    }
                }
            }
        }
    }

    private void onReload()
    {
        // Runs the base refresh only once per setRefreshStock(true), because the flag is cleared
        // right after.
        if (refreshStock)
        {
            refresh();
            refreshStock = false;
        }
    }

    private void refreshNewsList()
    {
        long _time = System.currentTimeMillis();
        // 在1分钟内 只允许刷新一次
        if (mCurrentMode != mLastListMode || (_time - listLastRefreshTimes) >= REFRESH_DURATION)
        {
            mLastListMode = mCurrentMode;
            if (mineStockNewsList == null)
            {
                mineStockNewsList = new ArrayList<JsonNewsItem>();
            }
            // Clearing both lists and resetting localPages makes the next request fetch page 1,
            // and clearing isLastPage lets sendJsonRequest send again.
            mineStockNewsList.clear();
            if (mineStockHDList != null)
            {
                mineStockHDList.clear();
            }
            localPages = 0;
            isLastPage = false;
            sendJsonRequest();
        }
        else
        {
            // 1分钟内则不操作
            list.completed(2100, 3001, false);
            Toast.makeText(getActivity(), getResources().getString(R.string.nodata_update), 1000)
                    .show();
        }
    }

    private void refreshNewsListForce()
    {
        // Same reset as refreshNewsList without the one-minute check; unlike it, this method
        // leaves mineStockHDList as it is.
        mLastListMode = mCurrentMode;
        if (mineStockNewsList == null)
        {
            mineStockNewsList = new ArrayList<JsonNewsItem>();
        }
        mineStockNewsList.clear();
        localPages = 0;
        isLastPage = false;
        sendJsonRequest();
    }

    private void resetTable(int mode)
    {
        // Restores the table's scroll, position and internal state before the new headers and
        // flags are applied.
        mTableLayout.resetScroll();
        mTableLayout.resetPosition();
        mTableLayout.init();
        // Each table mode gets its own header string array, a canClick array whose index 0 stays
        // false, and a visible item count.
        if (mode == MODE_MINE_STOCK || mode == MODE_MINE_ZXLL)
        {
            canClick = new boolean[16];
            canClick[1] = true;
            canClick[2] = true;
            canClick[3] = true;
            canClick[4] = true;
            canClick[5] = true;
            canClick[6] = true;
            canClick[7] = true;
            canClick[8] = true;
            canClick[9] = true;
            canClick[10] = true;
            canClick[11] = true;
            canClick[12] = true;
            canClick[13] = true;
            canClick[14] = true;
            canClick[15] = true;
            headers = getResources().getStringArray(R.array.cash_table_header);
            mTableLayout.setItemNum(5);
        }
        else if (mode == MODE_MINE_DDE)
        {// 自选DDE
            headers = getResources().getStringArray(R.array.level2_table_header);
            canClick = new boolean[11];
            canClick[1] = true;
            canClick[2] = true;
            canClick[3] = true;
            canClick[4] = true;
            canClick[5] = true;
            canClick[6] = true;
            canClick[7] = true;
            canClick[8] = true;
            canClick[9] = true;
            mTableLayout.setCanShowItem(null, 0);
            mTableLayout.setItemNum(4);
        }
        else if (mode == MODE_MINE_JDTJ)
        {
            headers = getResources().getStringArray(R.array.partstatic_table_header);
            canClick = new boolean[7];
            canClick[1] = true;
            canClick[2] = true;
            canClick[3] = true;
            canClick[4] = true;
            canClick[5] = true;
            canClick[6] = true;
            mTableLayout.setCanShowItem(null, 0);
            mTableLayout.setItemNum(4);
        }
        else if (mode == MODE_MINE_ZJL)
        {// 自选资金流
            headers = getResources().getStringArray(R.array.sv_table_header);
            canClick = new boolean[8];
            canClick[1] = true;
            canClick[2] = true;
            canClick[3] = true;
            canClick[4] = true;
            canClick[5] = true;
            canClick[6] = true;
            canClick[7] = true;
            mTableLayout.setCanShowItem(null, 0);
            mTableLayout.setItemNum(5);
        }
        // A mode with no branch above, such as a list mode, keeps the previous headers and
        // canClick.
        mTableLayout.resetRect();
        mTableLayout.setHeaders(headers);
        mTableLayout.setCanClick(canClick);
        mTableLayout.setHeadColum(0);
        mTableLayout.setScroll(true);
        mTableLayout.removeData();
        // Sorting restarts on column 0 in descending order, and paging restarts at row 0, matching
        // what the table is told through setTurn.
        seqID = 0;
        turn = 0;
        new_beginID = old_beginID = 0;
        mTableLayout.setTurn(turn);
    }

    final void resetValidStockState()
    {
        // Marks every current watch-list code as not yet returned. The map is rebuilt from
        // Globe.vecFreeStock, so that vector must be non-null.
        mAllMyStocks = new HashMap<String, Boolean>(Globe.vecFreeStock.size());
        for (String s : Globe.vecFreeStock)
        {
            mAllMyStocks.put(s, false);
        }
    }

    private void sendJsonRequest()
    {
        // Once a reply without a next marker has set isLastPage, further pulls only close the
        // bottom loader and show a toast.
        if (isLastPage)
        {
            list.completed(2200, 3001, false);
            Toast.makeText(getActivity(), getResources().getString(R.string.isLastPage), 1000)
                    .show();
            return;
        }

        // With HTML escaping disabled, Gson writes characters such as < and = into the body as
        // they are rather than as unicode escapes.
        com.google.gson.Gson mGson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
        // 设置POST的JSON数据
        Request request;
        // Only ZXYQ asks for data type 5; ZXZX, ZXHD and ZXBJ use 0, and any other mode keeps the
        // initial 0.
        int dataType = 0;
        switch (mCurrentMode)
        {
            case MODE_MINE_ZXZX:
                dataType = 0;
                break;
            case MODE_MINE_ZXYQ:
                dataType = 5;
                break;
            case MODE_MINE_ZXHD:
                dataType = 0;
                break;
            case MODE_MINE_ZXBJ:
                dataType = 0;
                break;
            default:
                break;
        }
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // The page number sent is one-based: localPages counts the pages already received, so the
        // first request asks for page 1.
        map.put("data", new BodyField(dataType, Globe.deviceId, "", localPages + 1));
        // Topics use header service 101 and every other list uses 100; updateMyStockNews checks
        // the same values to drop replies meant for another mode.
        if (mCurrentMode == MODE_MINE_ZXHD)
        {
            map.put("header", new HeaderField(101));
        }
        else
        {
            map.put("header", new HeaderField(100));
        }
        // The body is a JSON array holding one object; LinkedHashMap keeps the data member before
        // the header member, and the type token preserves the generic list type for Gson.
        List<Object> mapList = new ArrayList<Object>(1);
        mapList.add(map);

        Type listType = new MineStockMapTypeToken(this).getType();
        String jsonStr = mGson.toJson(mapList, listType);
        // The JSON travels inside a 3005 request as a leading byte 2 followed by the string's
        // bytes in the platform default charset.
        StructRequest fixRequest = new StructRequest(3005);
        fixRequest.writeByte(2);
        fixRequest.writeByteArray(jsonStr.getBytes());

        request = new Request(fixRequest);
        sendRequest(request, true);
    }

    private void sendLaterStockList(boolean showProgress)
    {
        // Drops the previous repeating request before sending, then stores this one as the new
        // autoRequest.
        delAutoRequest(autoRequest);
        mTableLayout.setTurn(turn);
        StructRequest[] requests;
        Request request;
        requests = new StructRequest[1];
        requests[0] = new StructRequest(2955);
        // Reply type 106 marks recent-stock data. The whole Globe.vecLaterStock vector is sent at
        // once, with no paging.
        requests[0].writeShort(106);// last stock
        requests[0].writeShort(requestType);
        requests[0].writeVector(Globe.vecLaterStock);
        request = new Request(requests, screenId);
        sendRequest(request, showProgress);
        autoRequest = request;
        setAutoRequest(autoRequest);
    }

    private void sendRequestByMode(int mode)
    {
        // 自选资讯, 自选盈亏, 自选话题使用列表方式显示
        if (mode == MODE_MINE_ZXZX || mode == MODE_MINE_ZXYQ || mode == MODE_MINE_ZXHD)
        { // 更改View
            // The table and the list share the screen, so exactly one of them is made visible.
            list.setVisibility(View.VISIBLE);
            mTableLayout.setVisibility(View.INVISIBLE);

            // List modes return here and leave the table's row arrays untouched.
            refreshNewsList();
            return;
        }
        else
        {
            list.setVisibility(View.INVISIBLE);
            mTableLayout.setVisibility(View.VISIBLE);
        }
        // Dropping the row arrays and paging counters keeps rows from the previous mode from
        // mixing with the new reply.
        displayCodes = null;
        displayCodeNames = null;
        codes = null;
        names = null;
        mTableLayout.removeData();
        new_beginID = old_beginID = 0;
        mCurrStockCount = 0;

        resetTable(mode);
        // Resetting the last list mode means a later switch back to a list mode bypasses the
        // one-minute throttle.
        mLastListMode = -1;
        // Each table mode picks its request word, sends either the first watch-list page or, for
        // ZXLL, the whole recent list, and labels the table. ZXBJ and unknown modes send nothing.
        if (mode == MODE_MINE_STOCK)
        {
            Functions.statisticsUserAction("", 1001);
            requestType = REQ_TYPE_MINESTOCK;
            sendFreeStockList(true);
            mTableLayout.setStockName(getString(R.string.wdzx));
        }
        else if (mode == MODE_MINE_DDE)
        {// dde
            Functions.statisticsUserAction("", 1126);
            requestType = REQ_TYPE_MINEDDE;
            sendFreeStockList(true);
            mTableLayout.setStockName(getString(R.string.dde));
        }
        else if (mode == MODE_MINE_ZJL)
        {// zjl
            requestType = REQ_TYPE_MINEZJL;
            sendFreeStockList(true);
            mTableLayout.setStockName(getString(R.string.zjlx));
        }
        else if (mode == MODE_MINE_JDTJ)
        {
            Functions.statisticsUserAction("", 1006);
            requestType = REQ_TYPE_MINE_JDTJ;
            sendFreeStockList(true);
            mTableLayout.setStockName(getString(R.string.jdtj));
        }
        else if (mode == MODE_MINE_ZXLL)
        {
            Functions.statisticsUserAction("", 1110);
            requestType = REQ_TYPE_LATERSTOCK;
            sendLaterStockList(true);
            mTableLayout.setStockName(getString(R.string.zxll));
        }

    }

    private void showLatestStocks()
    {
        mTableLayout.setStockName(getString(R.string.zxll));
        mCurrentMode = MODE_MINE_ZXLL;
        sendRequestByMode(mCurrentMode);
    }

    private void syncMyStocks()
    {
        // Reuses mStockList when it exists and replaces its contents with the current watch list.
        if (mStockList == null)
            mStockList = new Vector<String>(Globe.vecFreeStock.size());
        mStockList.clear();
        mStockList.addAll(Globe.vecFreeStock);
    }

    private void updateMyStockNews(byte[] info)
    {
        StructResponse fixResponse = new StructResponse(info);

        // The reply starts with one byte before the JSON text. The rest of the array is decoded
        // with the platform default charset as the JSON.
        int dataLen = info.length - 1;
        fixResponse.readByte();
        String jsonStr = new String(info, 1, dataLen);
        try
        {
            // An empty text returns from inside the try, so the finally block still closes the
            // list loader; the same holds for every later return.
            if (TextUtils.isEmpty(jsonStr))
            {
                showToast("Empty Json data ");
                return;
            }
            JSONArray jsonArray = new JSONArray(jsonStr);
            JSONObject jsonTop = jsonArray.getJSONObject(0);
            com.google.gson.Gson mGson = new com.google.gson.Gson();
            JsonHeader mJsonHeader = mGson.fromJson(jsonTop.getJSONObject("header").toString(),
                    JsonHeader.class);
            // An error flag of "1" only shows a toast; parsing still continues with whatever data
            // came back.
            if ("1".equals(mJsonHeader.getError()))
            {
                Toast.makeText(getActivity(), getResources().getString(R.string.data_Loading_error), 1000)
                        .show();
            }
            String type = "";
            // Replies are matched to the current mode: service 100 type 0 is kept only in ZXZX,
            // service 100 type 5 only in ZXYQ, and service 101 type 0 only in ZXHD. Any other
            // mismatch is dropped.
            if ("100".equals(mJsonHeader.getService()))
            {
                // 判断返回的类型和请求的类型是否一致
                type = mJsonHeader.getType();
                if ("0".equals(type) && mCurrentMode != MODE_MINE_ZXZX)
                {
                    return;
                }
                else if ("5".equals(type) && mCurrentMode != MODE_MINE_ZXYQ)
                {
                    return;
                }
            }
            else if ("101".equals(mJsonHeader.getService()) && "0".equals(mJsonHeader.getType())
                    && mCurrentMode != MODE_MINE_ZXHD)
            {
                return;
            }
            JSONArray dataJson = jsonTop.getJSONArray("data");
            // 自选资讯和自选盈亏的列表
            if (mCurrentMode == MODE_MINE_ZXZX || mCurrentMode == MODE_MINE_ZXYQ)
            {
                if (mineStockNewsList == null)
                {
                    mineStockNewsList = new ArrayList<JsonNewsItem>();
                }
                Type listType = new MineStockNewsTypeToken(this).getType();

                ArrayList<JsonNewsItem> list = mGson.fromJson(dataJson.toString(),
                        listType);
                if (list != null && list.size() > 0)
                {
                    // An empty or missing next marker means there is no further page, so the next
                    // bottom pull stops in sendJsonRequest.
                    if (mJsonHeader.getNext() == null || mJsonHeader.getNext().equals(""))
                    {
                        isLastPage = true;
                    }
                    mineStockNewsList.addAll(list);
                    infoAdapter.setNewsList(mineStockNewsList);
                    listLastRefreshTimes = System.currentTimeMillis();
                    localPages++;
                }
                else
                {
                    Toast.makeText(getActivity(), getResources().getString(R.string.data_Loading_none),
                            3000).show();
                }
            }
            else if (mCurrentMode == MODE_MINE_ZXHD)
            {
                // Topic items follow the same append, stamp and page-count steps, kept in their
                // own list with a separate adapter setter.
                if (mineStockHDList == null)
                {
                    mineStockHDList = new ArrayList<JsonHDItem>();
                }
                Type listType = new MineStockHDTypeToken(this).getType();
                ArrayList<JsonHDItem> list = mGson.fromJson(dataJson.toString(),
                        listType);
                if (list != null && list.size() > 0)
                {
                    if (mJsonHeader.getNext() == null || mJsonHeader.getNext().equals(""))
                    {
                        isLastPage = true;
                    }
                    mineStockHDList.addAll(list);
                    infoAdapter.setHdList(mineStockHDList);
                    listLastRefreshTimes = System.currentTimeMillis();
                    localPages++;
                }
                else
                {
                    Toast.makeText(getActivity(), getResources().getString(R.string.data_Loading_none),
                            3000).show();
                }
            }
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        finally
        {
            // Runs for every outcome, including parse errors and early returns, so the list never
            // stays in its loading state.
            if (loadingDirection == 2100)
            {
                list.completed(2100, 3001, false);
            }
            else
            {
                list.completed(2200, 3001, false);
            }
        }
    }

    @Override
    public void animationOver(View animView, int type)
    {
        // The bottom arrow (hj_List_animView) and the top arrow use mirrored images. Type 4000
        // shows the release prompt, and any other value restores the pull prompt.
        if (animView.getId() == R.id.hj_List_animView)
        {
            TextView bottomText = (TextView) getActivity().findViewById(R.id.hj_ListBot_tv);
            if (type == 4000)
            {
                ((ImageView) animView).setImageResource(R.drawable.arrow1);
                bottomText.setText(getResources().getString(R.string.release_loaddata));
            }
            else
            {
                ((ImageView) animView).setImageResource(R.drawable.arrow);
                bottomText.setText(getResources().getString(R.string.drag_up_refresh));
            }
        }
        else
        {
            TextView topText = (TextView) getActivity().findViewById(R.id.hj_ListTop_tv);
            if (type == 4000)
            {
                ((ImageView) animView).setImageResource(R.drawable.arrow);
                topText.setText(getResources().getString(R.string.release_loaddata));
            }
            else
            {
                ((ImageView) animView).setImageResource(R.drawable.arrow1);
                topText.setText(getResources().getString(R.string.drag_down_refresh));
            }
        }

    }

    @Override
    public void cancelLoading(View top, View bottom, int type)
    {
        // Type 2200 is the bottom loader, as in loading; any other type resets the top loader's
        // label.
        if (type == 2200)
        {
            TextView bottomText = (TextView) getActivity().findViewById(R.id.hj_ListBot_tv);
            bottomText.setText(getResources().getString(R.string.drag_up_refresh));
        }
        else
        {
            TextView topText = (TextView) getActivity().findViewById(R.id.hj_ListTop_tv);
            topText.setText(getResources().getString(R.string.drag_down_refresh));
        }
    }

    public void cleanHeadColum()
    {
        // 当Head变化时，要重置表头
        headIndex = 0;
        // Column 0 is the name column, so the table's head column goes back to it.
        mTableLayout.setHeadColum(headIndex);
    }

    @Override
    public void clearDataBeforeShow()
    {
        // 每次重新读取模式并重置表格
        mCurrentMode = getParams().getInt(BUNDLE_KEY_MODE, MODE_MINE_STOCK);
        resetTable(mCurrentMode);
    }

    @Override
    public void createTitleObj(Context context, CustomHeader.TitleObjects titles)
    {
        titles.style = 10276;
        String mTitle = "";
        mCurrentMode = getParams().getInt(BUNDLE_KEY_MODE, MODE_MINE_STOCK);

        // Each mode has its own title string; a mode outside the listed constants leaves the title
        // empty.
        switch (mCurrentMode)
        {
            case MODE_MINE_STOCK:
                mTitle = context.getResources().getString(R.string.wdzx);
                break;
            case MODE_MINE_ZXLL:
                mTitle = context.getResources().getString(R.string.zxll);
                break;
            case MODE_MINE_ZXZX:
                mTitle = context.getResources().getString(R.string.minestock_menu_zxzx);
                break;
            case MODE_MINE_ZXYQ:
                mTitle = context.getResources().getString(R.string.minestock_menu_zxyq);
                break;
            case MODE_MINE_ZXHD:
                mTitle = context.getResources().getString(R.string.minestock_menu_zxhd);
                break;
            case MODE_MINE_DDE:
                mTitle = context.getResources().getString(R.string.minestock_menu_zxdde);
                break;
            case MODE_MINE_ZJL:
                mTitle = context.getResources().getString(R.string.minestock_menu_zxzjl);
                break;
            case MODE_MINE_JDTJ:
                mTitle = context.getResources().getString(R.string.minestock_menu_zxjdtj);
                break;
            case MODE_MINE_ZXBJ:
                mTitle = context.getResources().getString(R.string.bjzxg);
                break;
        }
        titles.mTitle = mTitle;

        // The trade icon becomes the header's extra button, and its clicks go to a listener that
        // holds this fragment.
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_trade);
        titles.mMoreDrawable = drawable;

        titles.mListener = new MineStockHeaderClickListener(this);
    }

    @Override
    public void getTitle(CustomHeader header)
    {
    }

    @Override
    public void goToMinute()
    {
        // Opens the minute screen only when a row is selected and the table's name, type and
        // loanable vectors all hold one entry per code; otherwise the tap is ignored.
        Vector<String> code = mTableLayout.getCode();
        if (code != null)
        {
            int sel = mTableLayout.getSelection();
            int size = code.size();

            if (sel >= 0 && sel < size)
            {
                Vector<String[]> data = mTableLayout.getData();
                Vector<Integer> type = mTableLayout.getType();
                Vector<Boolean> loanable = mTableLayout.getLoanable();
                /** 当有订阅的股票时才能点击进入分时画面 **/
                if (data.size() == size && type.size() == size && loanable.size() == size)
                {
                    // Globe.stockVos is rebuilt with one StockVo per table row in table order.
                    // stockCodeArrayIndex records the selected row, whose StockVo is also passed
                    // in the intent.
                    Globe.stockVos.clear();
                    for (int i = 0; i < size; i++)
                    {
                        Globe.stockVos.add(new StockVo(data.get(i)[0], code.get(i), type.get(i), loanable.get(i)));
                    }
                    Globe.stockCodeArrayIndex = sel;
                    Bundle bd = new Bundle();
                    bd.putParcelable("stock_vo", Globe.stockVos.get(sel));
                    Intent intent = new Intent();
                    intent.putExtras(bd);
                    intent.setClass(getActivity(), MinuteScreen.class);
                    startActivity(intent);
                }
            }

        }
    }

    @Override
    public void httpCompleted(Response response)
    {
        // Handling ends on a null reply or when the fragment has no activity.
        if (response == null)
            return;
        WindowsManager wm = (WindowsManager) getActivity();
        if (wm == null)
            return;
        try
        {
            // One reply can carry both a JSON list block (3005) and a table block (2955); each is
            // handled if present.
            byte[] info = response.getData(3005);
            if (info != null)
            {
                updateMyStockNews(info);
            }
            info = response.getData(2955);
            if (info != null)
            {
                StructResponse fixResponse = new StructResponse(info);
                // Each 2955 block starts with four shorts: the reply type (106 recent, 107 watch
                // list), the echoed request word, a skipped field and the record count.
                int type = fixResponse.readShort();
                int reqType = fixResponse.readShort();

                // Only types 106 and 107 are handled. A 106 reply outside ZXLL, or a 107 reply in
                // ZXLL, belongs to an earlier mode and is dropped.
                if (type != 107 && type != 106)
                    return;
                else if (isLatestStockTypeResp(type) && mCurrentMode != MODE_MINE_ZXLL
                        || (type == 107 && mCurrentMode == MODE_MINE_ZXLL))
                {/* 对之前的数据包过滤 */
                    Log.v(sTAG, "old 2955 data dumped");
                    return;
                }
                fixResponse.readShort();
                int count = fixResponse.readShort();
                // 分页若有重复数据包到达则丢弃
                if (type == 107)
                {
                    if (response.getPipeIndex() >= 1003)
                    {
                        if (mCurrentMinePage != response.getPipeIndex() - 1003)
                        {
                            Functions.Log("SelfStock duplicate resp dumped");
                            return;
                        }
                        this.new_beginID = (response.getPipeIndex() - 1003) * 50;
                        Functions.Log("StockMineListScreen.httpCompleted() newbegPos 0");
                    }
                }
                else
                    this.new_beginID = 0;
                // 本次要解析的条数
                int loopCount = count;
                if (type == 107)
                {
                    if (this.new_beginID + count > Globe.MineStockSum)
                    {
                        loopCount = Globe.MineStockSum - this.new_beginID;
                    }
                    // The first page allocates every row array at the full watch-list size and
                    // pre-fills text with "--" and colours with -1, so rows of later or missing
                    // pages still render.
                    if (this.new_beginID == 0)
                    {
                        /** 保存接收到数据的数量 **/
                        mCurrStockCount = count;
                        this.data = new String[Globe.MineStockSum][headers.length];
                        table_data = new long[Globe.MineStockSum][headers.length];
                        codes = new String[Globe.MineStockSum];
                        displayCodes = new String[Globe.MineStockSum];
                        displayCodeNames = new String[Globe.MineStockSum];
                        names = new String[Globe.MineStockSum];
                        colors = new int[Globe.MineStockSum][headers.length];
                        _loanable = new boolean[Globe.MineStockSum];
                        _types = new int[Globe.MineStockSum];
                        int ListSum = Globe.MineStockSum;
                        for (int i = 0; i < ListSum; i++)
                        {
                            Arrays.fill(this.data[i], "--");
                            Arrays.fill(colors[i], -1);
                        }
                    }
                    else
                    {
                        /** 累加接收到数据的数量 **/
                        mCurrStockCount += count;
                    }
                }
                else if (type == 106)
                {
                    // Recent stocks come in one block, so the arrays are reallocated at the size
                    // of Globe.vecLaterStock on each reply, and their text cells are not
                    // pre-filled.
                    int ListSum = Globe.vecLaterStock.size();
                    if (this.new_beginID + count > ListSum)
                    {
                        loopCount = ListSum - this.new_beginID;
                    }
                    this.data = new String[ListSum][headers.length];
                    table_data = new long[ListSum][headers.length];
                    codes = new String[ListSum];
                    names = new String[ListSum];
                    colors = new int[ListSum][headers.length];
                    displayCodes = new String[ListSum];
                    _loanable = new boolean[ListSum];
                    _types = new int[ListSum];
                }
                // Stock and recent-stock records share one layout. Cells up to index 16 are
                // written, so the header arrays of these modes must have at least 17 entries, or
                // the outer catch ends parsing.
                if (reqType == REQ_TYPE_MINESTOCK
                        || reqType == REQ_TYPE_LATERSTOCK)// 自选股(最近浏览)
                {
                    for (int i = this.new_beginID; i < this.new_beginID + loopCount; i++)
                    {
                        // Fields must be read in exactly the order the server writes them. An
                        // extra or skipped read shifts every later value of this record and of all
                        // following records.
                        codes[Math.abs(i - 0)] = fixResponse.readString();
                        this.data[Math.abs(i - 0)][0] = fixResponse.readString();
                        String name = this.data[Math.abs(i - 0)][0];
                        this.colors[Math.abs(i - 0)][0] = -25600;
                        names[Math.abs(i - 0)] = name;
                        this.table_data[Math.abs(i - 0)][0] = 0;
                        // Only watch-list replies pass their codes to Functions.addFreeStock.
                        if (type != 106)
                        {
                            Functions.addFreeStock(codes[Math.abs(i - 0)]);
                        }
                        // decimal is passed to Drawer.formatPrice and also gives the divisor
                        // 10^decimal used for the price sort keys; for example, decimal 2 gives a
                        // divisor of 100.
                        int decimal = fixResponse.readByte();// 小数位数
                        int temp_type = fixResponse.readByte();
                        int preClosePrice = fixResponse.readInt();// 昨收
                        fixResponse.readInt();
                        int newValue = fixResponse.readInt();// 最新
                        int maxValue = fixResponse.readInt();// 最高
                        int minValue = fixResponse.readInt();// 最低
                        int amount = fixResponse.readInt();
                        fixResponse.readShort();
                        int totalVolume = fixResponse.readInt();

                        int dealAverage = fixResponse.readShort();
                        int priceRate = fixResponse.readShort();
                        int speed = fixResponse.readShortWithSign();
                        int changeRate = fixResponse.readShortWithSign();
                        int mark = fixResponse.readByte();// 停牌标志
                        int outVol = fixResponse.readIntWithSign();
                        int inVol = fixResponse.readIntWithSign();
                        // The loanable byte is read only when bit 15 of the request word is set,
                        // which holds for 0x81F9.
                        if (_loanable != null)
                        {
                            boolean is_loanable = false;
                            boolean marginTradeFlag = (reqType >>> 15 & 0x1) != 0; /* 现货是否是融资融券标的 */
                            if (marginTradeFlag)
                            {
                                int cash = fixResponse.readByte();
                                is_loanable = (cash & 0x1) == 0x1; // 表示是融资融券标的
                            }
                            _loanable[Math.abs(i - 0)] = is_loanable;
                        }
                        _types[Math.abs(i - 0)] = temp_type;

                        this.data[Math.abs(i - 0)][1] = Drawer.formatPrice(newValue, decimal);// 最新
                        this.colors[Math.abs(i - 0)][1] = Drawer.getColor(newValue, preClosePrice);
                        // Sort keys differ from the text: column 1 sorts on Drawer.getRate of the
                        // price against 10^decimal, and column 2 sorts on the price against the
                        // previous close.
                        this.table_data[Math.abs(i - 0)][1] = Drawer.getRate(newValue, (int) Math.pow(10, decimal));

                        this.data[Math.abs(i - 0)][2] = Drawer.formatRate4(newValue, preClosePrice);// 涨幅
                        this.colors[Math.abs(i - 0)][2] = this.colors[Math.abs(i - 0)][1];
                        this.table_data[Math.abs(i - 0)][2] = Drawer.getRate(newValue, preClosePrice);

                        this.data[Math.abs(i - 0)][3] = Drawer.formatDelta2(newValue, preClosePrice, decimal);// 涨跌
                        this.colors[Math.abs(i - 0)][3] = this.colors[Math.abs(i - 0)][1];
                        this.table_data[Math.abs(i - 0)][3] = Drawer.getRate(newValue - preClosePrice,
                                (int) Math.pow(10, decimal));

                        this.data[Math.abs(i - 0)][4] = Drawer.formatPrice(preClosePrice, decimal);// 昨收
                        this.colors[Math.abs(i - 0)][4] = -1;
                        this.table_data[Math.abs(i - 0)][4] = Drawer.getRate(preClosePrice, (int) Math.pow(10, decimal));

                        // Volume and amount go through Drawer.parseLong, and the amount is
                        // multiplied by 10000L both for display and for sorting.
                        this.data[Math.abs(i - 0)][5] = Functions
                                .formatNumString(Drawer.parseLong(totalVolume));
                        this.colors[Math.abs(i - 0)][5] = -256;
                        this.table_data[Math.abs(i - 0)][5] = Drawer.parseLong(totalVolume);

                        this.data[Math.abs(i - 0)][6] = Functions.formatNumString(Drawer
                                .parseLong(amount) * 10000L);
                        this.colors[Math.abs(i - 0)][6] = -16711681;
                        this.table_data[Math.abs(i - 0)][6] = Drawer.parseLong(amount) * 10000L;

                        this.data[Math.abs(i - 0)][7] = Drawer.formatPrice(maxValue, decimal);// 最高
                        this.colors[Math.abs(i - 0)][7] = Drawer.getColor(maxValue, preClosePrice);
                        this.table_data[Math.abs(i - 0)][7] = Drawer.getRate(maxValue, (int) Math.pow(10, decimal));

                        this.data[Math.abs(i - 0)][8] = Drawer.formatPrice(minValue, decimal);// 最低
                        this.colors[Math.abs(i - 0)][8] = Drawer.getColor(minValue, preClosePrice);
                        this.table_data[Math.abs(i - 0)][8] = Drawer.getRate(minValue, (int) Math.pow(10, decimal));

                        this.data[Math.abs(i - 0)][9] = Drawer.formatPercent2(maxValue - minValue, preClosePrice);
                        this.colors[Math.abs(i - 0)][9] = -1;
                        this.table_data[Math.abs(i - 0)][9] = Drawer.getRate((maxValue - minValue), preClosePrice);

                        // Column 10's text is derived from the speed together with the price text
                        // already in column 1. Its colour compares speed + 10000 against a base of
                        // 10000, and its raw speed is the sort key.
                        this.data[Math.abs(i - 0)][10] = Drawer.formatIncreasedRate(speed, this.data[Math.abs(i - 0)][1]);
                        this.colors[Math.abs(i - 0)][10] = Drawer.getColor(speed + 10000, 10000);
                        this.table_data[Math.abs(i - 0)][10] = speed;

                        this.data[Math.abs(i - 0)][11] = Drawer.formatRateHuge1000_2(priceRate);
                        this.colors[Math.abs(i - 0)][11] = -256;
                        this.table_data[Math.abs(i - 0)][11] = priceRate;

                        this.data[Math.abs(i - 0)][12] = Drawer.formatPrice(dealAverage, 2);
                        this.colors[Math.abs(i - 0)][12] = -1;
                        this.table_data[Math.abs(i - 0)][12] = dealAverage;

                        // The raw value is divided by 100f before formatting with two decimals;
                        // for example, 356 gives 3.56. The raw value stays as the sort key.
                        this.data[Math.abs(i - 0)][13] = Drawer.formatNumberWithDecimal(changeRate / 100f, 2);
                        this.colors[Math.abs(i - 0)][13] = Drawer.getColor(changeRate);
                        this.table_data[Math.abs(i - 0)][13] = changeRate;

                        this.data[Math.abs(i - 0)][14] = Drawer.formatRateHuge1000_2(outVol);
                        this.colors[Math.abs(i - 0)][14] = -256;
                        this.table_data[Math.abs(i - 0)][14] = outVol;

                        this.data[Math.abs(i - 0)][15] = Drawer.formatRateHuge1000_2(inVol);
                        this.colors[Math.abs(i - 0)][15] = -1;
                        this.table_data[Math.abs(i - 0)][15] = inVol;

                        // A suspension mark of 1 replaces the name colour set above with -1.
                        if (mark == 1)
                        {
                            // 1表示停牌
                            this.colors[Math.abs(i - 0)][0] = -1;
                        }
                        // The last column holds the code, which filterMyStks also relies on when
                        // it pads rows.
                        this.data[Math.abs(i - 0)][16] = codes[Math.abs(i - 0)];
                        this.colors[Math.abs(i - 0)][16] = -256;
                        this.table_data[Math.abs(i - 0)][16] = 0;
                    }
                }
                else if (reqType == REQ_TYPE_MINEDDE)
                {
                    // DDE records start with the same code, name and quote prefix, but only the
                    // previous close and latest price are kept; the other three ints are skipped.
                    for (int i = this.new_beginID; i < this.new_beginID + loopCount; i++)
                    {
                        codes[Math.abs(i - 0)] = fixResponse.readString();
                        this.data[Math.abs(i - 0)][0] = fixResponse.readString();
                        String name = this.data[Math.abs(i - 0)][0];
                        names[Math.abs(i - 0)] = name;
                        this.colors[Math.abs(i - 0)][0] = -25600;
                        this.table_data[Math.abs(i - 0)][0] = 0;
                        int dot = fixResponse.readByte();
                        int temp_type = fixResponse.readByte();
                        int preClose = fixResponse.readInt();
                        fixResponse.readInt();
                        int newPrice = fixResponse.readInt();
                        fixResponse.readInt();
                        fixResponse.readInt();
                        fixResponse.readInt();
                        // For screen id 20105, one extra short precedes the suspension mark and
                        // must be consumed to stay aligned.
                        if (screenId == 20105)
                        {
                            fixResponse.readShort();
                        }
                        int mark = fixResponse.readByte();

                        // Indicator columns 1 to 5 are formatted with Drawer.formatPrice at 3, the
                        // two byte-sized columns 6 and 7 at 0, and the loop below gives all seven
                        // one fixed colour; raw values are the sort keys.
                        int dazhihuiDde = fixResponse.readShortWithSign();
                        this.data[Math.abs(i - 0)][1] = Drawer.formatPrice(dazhihuiDde, 3);
                        this.table_data[Math.abs(i - 0)][1] = dazhihuiDde;

                        int dazhiHuiDdeGold = fixResponse.readShortWithSign();
                        this.data[Math.abs(i - 0)][2] = Drawer.formatPrice(dazhiHuiDdeGold, 3);
                        this.table_data[Math.abs(i - 0)][2] = dazhiHuiDdeGold;

                        int dazhihuiDdeNet = fixResponse.readIntWithSign();
                        this.data[Math.abs(i - 0)][3] = Drawer.formatPrice(dazhihuiDdeNet, 3);
                        this.table_data[Math.abs(i - 0)][3] = dazhihuiDdeNet;

                        int dazhihuiDdea = fixResponse.readIntWithSign();
                        this.data[Math.abs(i - 0)][4] = Drawer.formatPrice(dazhihuiDdea, 3);
                        this.table_data[Math.abs(i - 0)][4] = dazhihuiDdea;

                        int dazhihuiDdeb = fixResponse.readIntWithSign();
                        this.data[Math.abs(i - 0)][5] = Drawer.formatPrice(dazhihuiDdeb, 3);
                        this.table_data[Math.abs(i - 0)][5] = dazhihuiDdeb;

                        int dazhihuiDdeh1 = fixResponse.readByte();
                        this.data[Math.abs(i - 0)][6] = Drawer.formatPrice(dazhihuiDdeh1, 0);
                        this.table_data[Math.abs(i - 0)][6] = dazhihuiDdeh1;

                        int dazhihuiDdeh2 = fixResponse.readByte();
                        this.data[Math.abs(i - 0)][7] = Drawer.formatPrice(dazhihuiDdeh2, 0);
                        this.table_data[Math.abs(i - 0)][7] = dazhihuiDdeh2;
                        for (int j = 1; j < 8; j++)
                        {
                            this.colors[Math.abs(i - 0)][j] = -4144960;
                        }

                        // Columns 8 and 9 hold the latest price and its change against the
                        // previous close, and column 10 stores the code.
                        this.data[Math.abs(i - 0)][8] = Drawer.formatPrice(newPrice, dot);// 最新
                        this.colors[Math.abs(i - 0)][8] = Drawer.getColor(newPrice, preClose);
                        this.table_data[Math.abs(i - 0)][8] = Drawer.getRate(newPrice, (int) Math.pow(10, dot));

                        this.data[Math.abs(i - 0)][9] = Drawer.formatRate4(newPrice, preClose);// 涨幅
                        this.colors[Math.abs(i - 0)][9] = this.colors[Math.abs(i - 0)][8];
                        this.table_data[Math.abs(i - 0)][9] = Drawer.getRate(newPrice, preClose);

                        if (mark == 1)
                        {
                            // 1表示停牌
                            this.colors[Math.abs(i - 0)][0] = -1;
                        }
                        this.data[Math.abs(i - 0)][10] = codes[Math.abs(i - 0)];
                        this.colors[Math.abs(i - 0)][10] = -256;
                        this.table_data[Math.abs(i - 0)][10] = 0;

                        // Here the loanable byte follows all indicator fields, so it is read last
                        // in each record; bit 15 of 0x8880 is set.
                        if (_loanable != null)
                        {
                            boolean is_loanable = false;
                            boolean marginTradeFlag = (reqType >>> 15 & 0x1) != 0; /* 现货是否是融资融券标的 */
                            if (marginTradeFlag)
                            {
                                int cash = fixResponse.readByte();
                                is_loanable = (cash & 0x1) == 0x1; // 表示是融资融券标的
                            }
                            _loanable[Math.abs(i - 0)] = is_loanable;
                        }
                        _types[Math.abs(i - 0)] = temp_type;
                    }
                }
                else if (reqType == REQ_TYPE_MINEZJL)
                {// 自选资金流
                    // Fund-flow records contain optional blocks chosen by bits of the request
                    // word, and each block must be read or skipped in order. Bit 4 adds a turnover
                    // short before the mark, bit 10 adds four ints after it, and bit 12 adds eight
                    // ints whose first two are inflow and outflow; 0x9490 sets all three.
                    for (int i = this.new_beginID; i < this.new_beginID + loopCount; i++)
                    {
                        String m_StockCode = fixResponse.readString();
                        this.codes[i] = m_StockCode;
                        this.data[Math.abs(i - 0) + 0][0] = fixResponse.readString();
                        this.table_data[Math.abs(i - 0) + 0][0] = 0;
                        this.colors[Math.abs(i - 0) + 0][0] = -25600;
                        this.names[i] = this.data[Math.abs(i - 0) + 0][0];

                        int dot = fixResponse.readByte();
                        int temp_type = fixResponse.readByte();
                        int prevPrice = fixResponse.readInt();
                        fixResponse.readInt();
                        int curentPrice = fixResponse.readInt();
                        fixResponse.readInt();
                        fixResponse.readInt();
                        // The amount is the sort key of column 5 and, multiplied by 10000, its
                        // displayed text.
                        long amount = Drawer.parseLong(fixResponse.readInt());
                        long inflow = 0;
                        long outflow = 0;
                        int turnoverRate = 0;
                        if ((reqType >>> 4 & 1) != 0)
                        {
                            turnoverRate = fixResponse.readShort();
                        }
                        int mark = fixResponse.readByte();
                        if ((reqType >>> 10 & 0x1) != 0)
                        {
                            fixResponse.readInt();
                            fixResponse.readInt();
                            fixResponse.readInt();
                            fixResponse.readInt();
                        }
                        if ((reqType >>> 12 & 0x1) != 0)
                        {
                            int inflowValue = fixResponse.readInt();
                            int outflowValue = fixResponse.readInt();
                            fixResponse.readInt();
                            fixResponse.readInt();
                            fixResponse.readInt();
                            fixResponse.readInt();
                            fixResponse.readInt();
                            fixResponse.readInt();
                            inflow = Drawer.parseLongWithSign(inflowValue);
                            outflow = Drawer.parseLongWithSign(outflowValue);
                        }
                        // Net flow is inflow minus outflow. Example: inflow 300 and outflow 500
                        // give -200; column 2 shows 200 as a percentage of the amount but sorts on
                        // the signed -200, like column 1.
                        long netFlow = inflow - outflow;
                        String netFlowPercent = Drawer.formatPercent(Math.abs(netFlow), amount);
                        if (mark == 1)
                        {
                            // 1表示停牌
                            this.colors[Math.abs(i - 0)][0] = -1;
                        }
                        this.data[Math.abs(i - 0) + 0][1] = Functions.formatNumString2(netFlow);
                        this.table_data[Math.abs(i - 0) + 0][1] = netFlow;
                        this.colors[Math.abs(i - 0) + 0][1] = Drawer.getColor(netFlow);

                        this.data[Math.abs(i - 0) + 0][3] = Functions.formatNumString2(inflow);
                        this.table_data[Math.abs(i - 0) + 0][3] = inflow;
                        this.colors[Math.abs(i - 0) + 0][3] = -65536;

                        this.data[Math.abs(i - 0) + 0][4] = Functions.formatNumString2(outflow);
                        this.table_data[Math.abs(i - 0) + 0][4] = outflow;
                        this.colors[Math.abs(i - 0) + 0][4] = -16711936;

                        this.data[Math.abs(i - 0) + 0][2] = netFlowPercent;
                        this.table_data[Math.abs(i - 0) + 0][2] = netFlow;
                        this.colors[Math.abs(i - 0) + 0][2] = this.colors[Math.abs(i - 0) + 0][1];

                        this.data[Math.abs(i - 0) + 0][5] = Functions.formatNumString(10000L * amount);
                        this.table_data[Math.abs(i - 0) + 0][5] = amount;
                        this.colors[Math.abs(i - 0) + 0][5] = -16711681;

                        // Turnover is shown only when the latest price formats to something other
                        // than "--"; otherwise the cell stays "--" and gets no percent sign.
                        if (Drawer.formatPrice(curentPrice, dot).equals("--"))
                        {
                            this.data[Math.abs(i - 0) + 0][7] = "--";
                        }
                        else
                        {
                            this.data[Math.abs(i - 0) + 0][7] = Drawer.formatRate4(turnoverRate + 10000, 10000);
                        }
                        this.table_data[Math.abs(i - 0) + 0][7] = turnoverRate;
                        if (!"--".equals(this.data[Math.abs(i - 0) + 0][7]))
                        {
                            this.data[Math.abs(i - 0) + 0][7] = this.data[Math.abs(i - 0) + 0][7] + "%";
                        }
                        this.colors[Math.abs(i - 0) + 0][7] = -16711681;

                        // Column 6 shows the change rate with a percent sign but sorts on the raw
                        // price difference.
                        this.data[Math.abs(i - 0) + 0][6] = Drawer.formatRate4(curentPrice, prevPrice);
                        this.table_data[Math.abs(i - 0) + 0][6] = curentPrice - prevPrice;
                        if (!"--".equals(this.data[Math.abs(i - 0) + 0][6]))
                        {
                            this.data[Math.abs(i - 0) + 0][6] = this.data[Math.abs(i - 0) + 0][6] + "%";
                        }
                        this.colors[Math.abs(i - 0) + 0][6] = Drawer.getColor(curentPrice, prevPrice);

                        this.data[Math.abs(i - 0) + 0][8] = m_StockCode;
                        this.table_data[Math.abs(i - 0) + 0][8] = 0;
                        this.colors[Math.abs(i - 0) + 0][8] = -256;

                        if (_loanable != null)
                        {
                            boolean is_loanable = false;
                            boolean marginTradeFlag = (reqType >>> 15 & 0x1) != 0; /* 现货是否是融资融券标的 */
                            if (marginTradeFlag)
                            {
                                int cash = fixResponse.readByte();
                                is_loanable = (cash & 0x1) == 0x1; // 表示是融资融券标的
                            }
                            this._loanable[Math.abs(i - 0)] = is_loanable;
                        }
                        this._types[Math.abs(i - 0)] = temp_type;
                    }
                }
                else if (reqType == REQ_TYPE_MINE_JDTJ)
                {
                    // Stage statistics records: after the quote prefix and the mark come four
                    // ints, one per stage, each formatted through formatRate4 with an offset of
                    // 10000 against 10000.
                    for (int j = this.new_beginID; j < this.new_beginID + loopCount; j++)
                    {
                        String m_StockCode = fixResponse.readString();
                        this.codes[j] = m_StockCode;
                        this.data[Math.abs(j - 0) + 0][0] = fixResponse.readString();
                        this.table_data[Math.abs(j - 0) + 0][0] = 0;
                        this.colors[Math.abs(j - 0) + 0][0] = -25600;
                        this.names[j] = this.data[Math.abs(j - 0) + 0][0];

                        int dot = fixResponse.readByte();
                        int temp_type = fixResponse.readByte();
                        int prevPrice = fixResponse.readInt();
                        fixResponse.readInt();
                        int currentPrice = fixResponse.readInt();
                        fixResponse.readInt();
                        fixResponse.readInt();
                        fixResponse.readInt();
                        int mark = fixResponse.readByte();

                        int firstStageRate = fixResponse.readInt();
                        int secondStageRate = fixResponse.readInt();
                        int thirdStageRate = fixResponse.readInt();
                        int fourthStageRate = fixResponse.readInt();

                        if (mark == 1)
                        {
                            // 1表示停牌
                            this.colors[Math.abs(j - 0)][0] = -1;
                        }

                        // Stages 1 and 3 are coloured through Drawer.getColor with the same
                        // offset; stages 2 and 4 use a fixed colour. The raw stage values are the
                        // sort keys.
                        this.data[Math.abs(j - 0) + 0][1] = Drawer.formatRate4(firstStageRate + 10000, 10000);
                        this.table_data[Math.abs(j - 0) + 0][1] = firstStageRate;
                        this.colors[Math.abs(j - 0) + 0][1] = Drawer.getColor(firstStageRate + 10000, 10000);

                        this.data[Math.abs(j - 0) + 0][2] = Drawer.formatRate4(secondStageRate + 10000, 10000);
                        this.table_data[Math.abs(j - 0) + 0][2] = secondStageRate;
                        this.colors[Math.abs(j - 0) + 0][2] = -16711681;

                        this.data[Math.abs(j - 0) + 0][3] = Drawer.formatRate4(thirdStageRate + 10000, 10000);
                        this.table_data[Math.abs(j - 0) + 0][3] = thirdStageRate;
                        this.colors[Math.abs(j - 0) + 0][3] = Drawer.getColor(thirdStageRate + 10000, 10000);

                        this.data[Math.abs(j - 0) + 0][4] = Drawer.formatRate4(fourthStageRate + 10000, 10000);
                        this.table_data[Math.abs(j - 0) + 0][4] = fourthStageRate;
                        this.colors[Math.abs(j - 0) + 0][4] = -16711681;

                        this.data[Math.abs(j - 0) + 0][5] = Drawer
                                .formatPrice(currentPrice, dot);
                        this.table_data[Math.abs(j - 0) + 0][5] = currentPrice;
                        this.colors[Math.abs(j - 0) + 0][5] = Drawer.getColor(currentPrice,
                                prevPrice);

                        this.data[Math.abs(j - 0) + 0][6] = Drawer.formatRate4(currentPrice,
                                prevPrice);
                        this.table_data[Math.abs(j - 0) + 0][6] = Drawer.getRate(currentPrice, prevPrice);
                        this.colors[Math.abs(j - 0) + 0][6] = Drawer.getColor(currentPrice, prevPrice);

                        this.data[Math.abs(j - 0) + 0][7] = m_StockCode;
                        this.table_data[Math.abs(j - 0) + 0][7] = 0;
                        this.colors[Math.abs(j - 0) + 0][7] = -256;

                        // As in the DDE branch, the loanable byte is the last field of each
                        // record; bit 15 of 0x8480 is set.
                        if (_loanable != null)
                        {
                            boolean marginTradeFlag = (reqType >>> 15 & 0x1) != 0; /* 现货是否是融资融券标的 */
                            boolean is_loanable = false;
                            if (marginTradeFlag)
                            {
                                int cash = fixResponse.readByte();
                                is_loanable = (cash & 0x1) == 0x1; // 表示是融资融券标的
                            }
                            this._loanable[Math.abs(j - 0)] = is_loanable;
                        }
                        this._types[Math.abs(j - 0)] = temp_type;

                    }
                }

                // For the watch list, a page shorter than expected means some codes got no record,
                // so filterMyStks pads the rows. Expected is 50 for a full page and the remainder
                // for the last; with 120 stocks, page 2 expects 20.
                if (type == 107)
                {

                    // 自选股分页算法.
                    if (this.new_beginID == 0)
                    {
                        if (Globe.MineStockSum > 50)
                        {
                            if (count < 50)
                            {
                                filterMyStks(mCurrentMinePage, count);
                            }
                        }
                        else
                        {
                            if (count < Globe.MineStockSum)
                            {
                                filterMyStks(mCurrentMinePage, count);
                            }
                        }
                    }
                    else
                    {
                        if ((Globe.MineStockSum - mCurrentMinePage * 50) <= 50)
                        {
                            if (count < (Globe.MineStockSum - mCurrentMinePage * 50))
                            {
                                filterMyStks(mCurrentMinePage, count);
                            }
                        }
                        else if (count < 50)
                        {
                            filterMyStks(mCurrentMinePage, count);
                        }
                    }
                }
                // The watch list is shown only once the page that reaches the total has arrived.
                // With 120 stocks, pages 0 and 1 leave 120 and 70, both over 50, so only page 2
                // (20 left) shows the table; recent stocks are shown at once.
                boolean lastPage = (Globe.MineStockSum - mCurrentMinePage * 50) <= 50 ;
                if (mCurrentMode == MODE_MINE_ZXLL || lastPage)
                {/* 最后一页才是准,前面都是假的 */
                    Functions.Log("tableCtrl set data");
                    if (this.data != null)
                    {
                        mTableLayout.setAllLength(this.data.length);
                    }
                    mTableLayout.setSendId(0);
                    int len = mTableLayout.getDataLen();
                    int datatype = len > 0 ? 0 : 1;
                    Functions.Log("type = " + datatype);
                    int sortId = seqID;
                    // displayCodes is copied from codes so the sort can reorder it while codes
                    // keeps its order.
                    for (int i = 0; i < codes.length; i++)
                    {
                        displayCodes[i] = codes[i];
                    }
                    // Bubble sort on column seqID of table_data that swaps the parallel row arrays
                    // together. turn 0 moves larger keys forward (descending) and turn 1 smaller
                    // ones (ascending); a pass without swaps ends the sort early.
                    for (int i = 0; i < table_data.length - 1; i++)
                    {
                        boolean needSequence = false;
                        for (int j = 0; j < table_data.length - i - 1; j++)
                        {
                            if (turn == 0 && table_data[j][sortId] < table_data[j + 1][sortId]
                                    || turn == 1 && table_data[j][sortId] > table_data[j + 1][sortId])
                            {
                                needSequence = true;
                                long[] tmp_table_data = table_data[j];
                                table_data[j] = table_data[j + 1];
                                table_data[j + 1] = tmp_table_data;

                                String[] tmp_data = data[j];
                                data[j] = data[j + 1];
                                data[j + 1] = tmp_data;

                                int[] tmp_colors = colors[j];
                                colors[j] = colors[j + 1];
                                colors[j + 1] = tmp_colors;

                                String tmp_displayCodes = displayCodes[j];
                                displayCodes[j] = displayCodes[j + 1];
                                displayCodes[j + 1] = tmp_displayCodes;

                                boolean b = _loanable[j];
                                _loanable[j] = _loanable[j + 1];
                                _loanable[j + 1] = b;

                                int it = _types[j];
                                _types[j] = _types[j + 1];
                                _types[j + 1] = it;
                            }
                        }
                        if (needSequence == false)
                        {
                            break;
                        }
                    }
                    /* 将最新的自选股序列同步到持久化序列中 */
                    mStockList.clear();
                    // mStockList is refilled from codes, which the sort does not reorder.
                    for (int i = 0; i < codes.length; i++)
                    {
                        mStockList.add(codes[i]);
                    }
                    // flag 0 is passed when paging began where the previous fill did and the table
                    // already holds as many rows as data; otherwise flag 1 is passed and the old
                    // rows are removed first.
                    int flag = 1;
                    if (this.new_beginID == old_beginID)
                    {
                        if (mTableLayout.getDataLen() == this.data.length)
                            flag = 0;
                    }
                    if (flag == 1)
                    {
                        mTableLayout.removeData();
                    }
                    mTableLayout.setDataAndLoanableState(flag, data, colors, _loanable, _types);
                    boolean is_timequeue = false;
                    mTableLayout.forceSend(is_timequeue);
                    /* 刷新可见数据长度 */
                    mTableLayout.setAllLength(mTableLayout.getDataLen());
                    // 跳转位置复位
                    new_beginID = old_beginID = 0;
                    // Resetting the page makes the next fetch start again from the first page.
                    mCurrentMinePage = 0;
                }
                else
                {
                    // Not the last page yet: request the next 50 codes tagged with pipe index 1003
                    // plus the page, without progress UI and without dropping the first-page
                    // request, then wait for that reply. With 120 stocks, page 1 asks for codes 50
                    // to 99 under pipe 1004.
                    mCurrentMinePage++;
                    sendFreeStockList(false, false, mCurrentMinePage * 50, 50);
                    return;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void httpException(Exception e)
    {
    }

    public void init()
    {
        // The backup array and the seen-map are built only for a non-empty watch list; the addAll
        // below still needs Globe.vecFreeStock to be non-null.
        if ((Globe.vecFreeStock != null) && (Globe.vecFreeStock.size() > 0))
        {
            mBackupMyStocks = Globe.vecFreeStock.toArray(new String[Globe.vecFreeStock.size()]);
            resetValidStockState();
        }
        mCurrentMode = getParams().getInt(BUNDLE_KEY_MODE, MODE_MINE_STOCK);
        mStockList = new Vector<String>();
        mStockList.addAll(Globe.vecFreeStock);
        // The hosting activity must be a WindowsManager, and its screen id tags every table
        // request sent from here.
        WindowsManager wm = (WindowsManager) getActivity();
        screenId = wm.getScreenId();
        infoAdapter = new MineStockListAdapter(this);
        list.setAdapter(infoAdapter);
        list.setCacheColorHint(0);
        list.setSelector(new ColorDrawable(0x000000));
        list.setDivider(R.color.transparent);
        list.setOnLoadingListener(this);
        list.setBotLoadingAnimation(AnimationUtils.loadAnimation(
                getActivity().getApplicationContext(), R.anim.rotate_run), AnimationUtils.loadAnimation(getActivity()
                .getApplicationContext(), R.anim.rotate_back), R.id.hj_List_animView);

        list.setTopLoadingAnimation(AnimationUtils.loadAnimation(
                getActivity().getApplicationContext(), R.anim.rotate_run), AnimationUtils.loadAnimation(getActivity()
                .getApplicationContext(), R.anim.rotate_back), R.id.hj_List_TanimView);
        // The list starts hidden; sendRequestByMode makes it visible for list modes.
        list.setVisibility(View.GONE);
        list.setOnItemClickListener(new MineStockItemClickListener(this));
        mTableLayout.setFragment(this);
        // The table is configured for the mode before the first request. The setItemNum(5) that
        // follows overrides the count resetTable chose, including the 4 used by DDE and JDTJ.
        resetTable(mCurrentMode);
        mTableLayout.setItemNum(5);
        sendRequestByMode(mCurrentMode);
    }

    boolean isLatestStockTypeResp(int type)
    {
        // 106 为最近浏览的返回类型
        return type == 106;
    }

    @Override
    public void loading(View end, int type)
    {
        if (type == 2200)
        // 上拉刷新
        {
            TextView label = (TextView) getActivity().findViewById(R.id.hj_ListBot_tv);
            ProgressBar progressBar = (ProgressBar) getActivity().findViewById(R.id.hj_gress_bottom);
            /** 当列表选择的是 自选资讯,自选盈亏,自选话题后,翻页加载 */
            if (localPages >= 0)
            {
                sendJsonRequest();
            }

            progressBar.setVisibility(View.VISIBLE);
            label.setText(getResources().getString(R.string.data_isLoading));
        }
        else
        // 下拉刷新
        {
            TextView label = (TextView) getActivity().findViewById(R.id.hj_ListTop_tv);
            ProgressBar progressBar = (ProgressBar) getActivity().findViewById(R.id.hj_gress_Top);

            // A top pull goes through the one-minute throttle of refreshNewsList.
            refreshNewsList();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The listener is set and the receiver registered before init sends the first request;
        // onDestroy undoes both.
        MyStockChangedBroadcastReceiver.setListener(myStockChangedListener);
        getActivity().registerReceiver(mMyStkChangedReceiver, mFilter);
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent. init, called later from onActivityCreated, depends on list
        // and mTableLayout being set here.
        view = inflater.inflate(R.layout.stock_mine_fragment, null);
        list = ((AppendList) view.findViewById(R.id.main_news_list));
        mTableLayout = (TableLayout) view.findViewById(R.id.table2_tableLayout);
        return view;
    }

    @Override
    public void onDestroy()
    {
        MyStockChangedBroadcastReceiver.unsetListener(myStockChangedListener);
        getActivity().unregisterReceiver(mMyStkChangedReceiver);
        // list is null only if onCreateView never ran.
        if (list != null)
        {
            list.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions 0, 1 and 2 switch to the watch list, the news list and recent stocks; any
        // other position is ignored.
        switch (position)
        {
            case 0:
                // 直接切换 自选股的数据
                mTableLayout.setStockName(getString(R.string.wdzx));
                mCurrentMode = MODE_MINE_STOCK;
                // The watch list is copied into mStockList before the table request is sent.
                syncMyStocks();
                sendRequestByMode(mCurrentMode);
                Functions.statisticsUserAction("", 1001);
                break;

            case 1:
                mCurrentMode = MODE_MINE_ZXZX;
                sendRequestByMode(mCurrentMode);
                break;
            case 2:
                // 最近浏览
                showLatestStocks();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Removes the repeating table request while paused. onResume reloads only when
        // setRefreshStock(true) was called.
        if (autoRequest != null)
        {
            Functions.Log(sTAG, "remove autorequest");
            ((WindowsManager) getActivity()).delAutoRequest(autoRequest);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        onReload();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void overLoading(View top, View bottom, int type)
    {
        // Type 2200 is the bottom loader, as in loading; otherwise the top progress bar is hidden.
        if (type == 2200)
        {
            ((ProgressBar) getActivity().findViewById(R.id.hj_gress_bottom)).setVisibility(View.INVISIBLE);
        }
        else
        {
            ((ProgressBar) getActivity().findViewById(R.id.hj_gress_Top)).setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void prepareAnimation(View top, View bottom)
    {
        // Puts both loaders back to their idle look: arrows, pull prompts and hidden progress
        // bars.
        Activity activity = getActivity();
        ((ImageView) activity.findViewById(R.id.hj_List_animView)).setImageResource(R.drawable.arrow);
        ((TextView) activity.findViewById(R.id.hj_ListBot_tv)).setText(getResources().getString(
                R.string.drag_up_refresh));
        ((ProgressBar) activity.findViewById(R.id.hj_gress_bottom)).setVisibility(View.INVISIBLE);

        ((ImageView) activity.findViewById(R.id.hj_List_TanimView)).setImageResource(R.drawable.arrow1);
        ((TextView) activity.findViewById(R.id.hj_ListTop_tv)).setText(getResources().getString(
                R.string.drag_down_refresh));
        ((ProgressBar) activity.findViewById(R.id.hj_gress_Top)).setVisibility(View.INVISIBLE);
    }

    @Override
    public void prepareLoading(View top, View bottom, int type)
    {
    }

    @Override
    public void requestDataAfterShow()
    {
        // A required re-init rebuilds the current mode from scratch. Otherwise only the data of
        // the current mode is fetched again with the table setup kept; ZXBJ matches no branch and
        // sends nothing.
        if (isNeedReInit())
        {
            sendRequestByMode(mCurrentMode);
        }
        else
        {
            if (mCurrentMode == MODE_MINE_ZXZX || mCurrentMode == MODE_MINE_ZXYQ || mCurrentMode == MODE_MINE_ZXHD)
            {
                // 刷新列表
                sendRequestByMode(mCurrentMode);
            }
            else if (mCurrentMode == MODE_MINE_ZXLL)
            {
                // 最近浏览
                sendLaterStockList(true);
            }
            else if (mCurrentMode == MODE_MINE_STOCK || mCurrentMode == MODE_MINE_DDE || mCurrentMode == MODE_MINE_ZJL
                    || mCurrentMode == MODE_MINE_JDTJ)
            {
                // 我的自选股的一些类型
                sendFreeStockList(true);
            }
        }
    }

    public void sendFreeStockList(boolean showProgress)
    {
        delAutoRequest(autoRequest);
        mTableLayout.setTurn(turn);
        // Restarts paging at page 0, so httpCompleted accepts the reply tagged 1003 and rebuilds
        // all row arrays.
        this.new_beginID = 0;
        mCurrentMinePage = 0;

        StructRequest[] requests = new StructRequest[1];
        requests[0] = new StructRequest(2955);
        requests[0].writeShort(107);// MINESTOCK 107
        requests[0].writeShort(requestType);
        // Only the first 50 codes are sent; httpCompleted requests the later pages one at a time.
        requests[0].writeVector(Globe.vecFreeStock, 0, 50);
        Request request = new Request(requests, screenId);
        // 默认从0位置开始请求 默认每页长度是50
        request.setPipeIndex(1003);
        // Only this first-page request is stored as autoRequest and registered through
        // setAutoRequest.
        autoRequest = request;
        sendRequest(autoRequest, showProgress);
        setAutoRequest(autoRequest);

    }

    public void sendFreeStockList(boolean showProgress, boolean dismissPrevious, int start, int count)
    {
        // Page request for the codes from start to start + count. Pipe index 1003 + start/50 lets
        // httpCompleted match it to mCurrentMinePage; for example, start 100 gives 1005. It is not
        // stored as autoRequest.
        if (dismissPrevious)
            ((WindowsManager) getActivity()).delAutoRequest(autoRequest);
        mTableLayout.setTurn(turn);
        StructRequest request = new StructRequest(2955);
        request.writeShort(107);// MINESTOCK 107
        request.writeShort(requestType);
        request.writeVector(Globe.vecFreeStock, start, count);
        Request r = new Request(request, screenId);
        r.setPipeIndex(1003 + start / 50);
        sendRequest(r, showProgress);
        request.close();
    }

    @Override
    public void seqTable(int headIndex)
    {
        delAutoRequest(autoRequest);
        // Sorting needs at least one received table; before that a header tap does nothing beyond
        // removing the auto request.
        if (this.table_data == null)// 根据是否有数据进度判断
        {
            return;
        }
        this.headIndex = headIndex;
        if (headIndex != this.seqID)
        {
            // 与上次不同列时从降序开始
            this.turn = 0;
        }
        else
        {
            // 同一列则切换升降序
            this.turn = (this.turn == 0) ? (byte) 1 : (byte) 0;
        }
        this.seqID = headIndex;
        // The data is fetched again rather than sorted in place; httpCompleted sorts on seqID and
        // turn when the last page arrives.
        new_beginID = old_beginID = 0;
        mTableLayout.revertYPosition();
        mTableLayout.removeData();
        if (mCurrentMode == MODE_MINE_ZXLL)
        {
            sendLaterStockList(true);
        }
        else
        {
            sendFreeStockList(true);
        }
    }

    @Override
    public void setProcessorId()
    {
        setFragmentId(1005);
    }

    public void setRefreshStock(boolean refreshStock)
    {
        // Takes effect on the next onResume through onReload.
        this.refreshStock = refreshStock;
    }
}
