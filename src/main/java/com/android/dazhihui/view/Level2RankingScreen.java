/*
 * Shows a sortable, paged table of ranked stock rows for one market type and keeps it refreshed
 * from a binary request with id 2955. init copies the held stock list, loads the column headers
 * and market types, and resolves index from the screen id. goToTable builds the views, and
 * sendPartList sends the first request. httpCompleted decodes each response into parallel text,
 * color and numeric arrays and hands them to mTableLayout. setPartList then registers a repeating
 * request for the rows on display. The request body depends on the request id at index: 107 sends
 * the held code list in halves of up to 50, 106 sends Globe.vecLaterStock, and any other id sends
 * a sort column, a direction, a begin offset and a count. seqTable, sendTable and httpCompleted
 * share the paging state in new_beginID, old_beginID, seqID and turn.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.ctrl.FlipperCtrl;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.ListMarketType;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.android.dazhihui.widget.TitleView;
import com.obravan.dazhihui.R;

import java.util.Vector;

public class Level2RankingScreen extends WindowsManager {
    /**
     * Column titles from resources. Their count sets the width of every row in the text, color and
     * numeric arrays.
     */
    String[] headers = null;
    /**
     * Key code of the last key press; onKeyUp resets it to 0.
     */
    int keyCode;
    private BottomButton button;
    private FlipperCtrl flipperCtrl;
    private GridViewAdapter adapter = null;
    /**
     * Position of the current market in the parallel arrays of mListMarketType (request ids,
     * screen ids, names). It is set once in init and used by every request and response check.
     */
    private int index;
    /**
     * Row count asked for by paged requests: Globe.Table_Number_ on a fresh load, 10 when
     * sendTable pages.
     */
    private int number;
    private TableLayout mTableLayout;
    private ListMarketType mListMarketType;
    private TaskBar mTaskBar;
    /**
     * Begin offset of the page being requested. On the 107 path httpCompleted sets it from the
     * pipe index instead.
     */
    private int new_beginID;
    /**
     * Sort column code sent to the server: 10 by default, 0 on screens 20106 and 20107, remapped
     * by seqTable.
     */
    private int seqID = 10;
    /**
     * Begin offset of the page last shown. httpCompleted compares it with new_beginID to choose
     * between a refresh and a new page, and to pick the scroll direction.
     */
    private int old_beginID;
    /**
     * Written as the second short of every request body, right after the request id.
     */
    private int requestType = 0x880;
    /**
     * Sort direction, 0 or 1. It is sent with paged requests and also drives the local sort in
     * seqTable.
     */
    private byte turn;
    /**
     * Per-column click flags passed to the table; only the first column is set false.
     */
    boolean[] canClick = { false, true, true, true, true, true, true, true, true, true };
    /**
     * Total row count the server reports on the paged path; httpCompleted uses it to decide
     * whether more rows exist.
     */
    private int totalNumber;
    /**
     * Numeric value of each cell, row-parallel to codes. seqTable sorts on it locally for screens
     * 20106 and 20107.
     */
    private long[][] table_data = null;
    private String[] codes = null;
    /**
     * Copy of Globe.vecFreeStock taken in init. It is the code list sent by 107 requests, and
     * seqTable reorders it on screen 20107.
     */
    private Vector<String> mStockList = new Vector<String>();
    private String[] mStockNames = null;
    /**
     * On the 107 path, mStockData, mStockNames and mStockColors are sized to Globe.MineStockSum,
     * so a second response half can fill rows 50 onward in the same arrays.
     */
    private String[][] mStockData = null;
    private int[][] mStockColors = null;

    /**
     * Builds one request for the current market and sends it once, unlike setPartList, which
     * registers a repeating request. For a 107 list longer than 50 codes, only codes 0..49 go
     * here, tagged with pipe 1001. httpCompleted then asks for the rest through sendFreeStockList.
     * For example, 73 codes go out as 50 here and 23 later.
     */
    private void sendPartList(boolean showProgress) {
        // The table gets the current sort direction before each request.
        mTableLayout.setTurn(turn);
        StructRequest[] tmp = new StructRequest[1];
        if (mListMarketType.getRequestIds()[index] == 107) {
            // Request id 107: the body carries the held code list itself, capped at the first 50
            // entries.
            tmp[0] = new StructRequest(2955);
            tmp[0].writeShort(107);
            tmp[0].writeShort(requestType);
            if (mStockList.size() > 50) {
                tmp[0].writeVector(mStockList, 0, 50);
            } else {
                tmp[0].writeVector(mStockList);
            }
        } else if (mListMarketType.getRequestIds()[index] == 106) {
            // Request id 106: the body carries Globe.vecLaterStock, written in reverse order.
            tmp[0] = new StructRequest(2955);
            tmp[0].writeShort(106);
            tmp[0].writeShort(requestType);
            tmp[0].writeVectorReverse(Globe.vecLaterStock);
        } else {
            // Any other request id: a paged ranking. The order is sort code, direction byte, begin
            // offset, then row count.
            tmp[0] = new StructRequest(2955);
            tmp[0].writeShort(mListMarketType.getRequestIds()[index]);
            tmp[0].writeShort(requestType);
            tmp[0].writeByte(seqID);
            tmp[0].writeByte(turn);
            tmp[0].writeShort(new_beginID);
            tmp[0].writeShort(number);
        }
        Request data = new Request(tmp, screenId);
        // The pipe tag is set only when the list was cut at 50, so httpCompleted can tell the
        // first half from a complete reply.
        if (mListMarketType.getRequestIds()[index] == 107 && mStockList.size() > 50) {
            data.setPipeIndex(1001);
        }
        sendRequest(data, showProgress);
    }

    /** 初始化界面所有位图资源 */
    public void BitmapInit() {
    }

    /** 初始化界面所有矩形 */
    public void RectangleInit() {
        // The task bar height is computed once and cached in Globe, then reused by later layout
        // passes.
        if (Globe.sTaskHeight == 0) {
            Globe.sTaskHeight = (int) (Globe.rec_btn2.getHeight() * Globe.scale_deny + 4 * Globe.scal);
        }
        // Orientation 0 is portrait (see onConfigurationChanged). In portrait the table height
        // subtracts the title, the flipper strip (30% of Globe.arg2), the bottom button and the
        // task bar. For example, with height 800, arg2 100, button 50, task bar 60 and title 40,
        // that gives 800-30-50-60-40 = 620.
        if (orientation == 0) {
            Globe.recTable = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth, Globe.fullScreenHeight
                    - Globe.arg2 * 30 / 100 - Globe.BottomButton_H - Globe.sTaskHeight - Globe.Title_H);
        } else {
            // In landscape the button and task bar are hidden, so only the title and the flipper
            // strip are subtracted.
            Globe.recTable = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth, Globe.fullScreenHeight
                    - Globe.arg2 * 30 / 100 - Globe.Title_H);
        }
        // The flipper strip sits directly under the table and takes the same 30% of Globe.arg2
        // that was removed from the table height.
        Globe.rec_FlipperCtrl = new Rectangle(0, Globe.recTable.getY() + Globe.recTable.getHeight(),
                Globe.fullScreenWidth, Globe.arg2 * 30 / 100);
    }

    /** 回收变量时的清除操作 */
    public void clean() {
    }

    /** activity被销毁前的处理 */
    public void destroy() {
    }

    @Override
    public void doActionWidth(int type) {
        super.doActionWidth(type);
        // Action type 1 triggers one extra refresh after the parent has handled the action.
        if (type == 1) {
            sendFlashOnce();
        }
    }

    /**
     * Opens the minute screen for the selected row. It also copies every listed code into
     * Globe.stockCodeArray with the selected position, so the next screen has the whole list.
     */
    public void goToMinute() {
        Vector<String> code = mTableLayout.getCode();
        if (code != null) {
            int index = mTableLayout.getSelection();
            int number = code.size();
            // A selection of -1, or one past the end of the code list, opens nothing.
            if (index >= 0 && index < number) {
                String stockCode, stockName;
                stockCode = code.elementAt(index);
                String[] arrayName = (String[]) mTableLayout.getData().elementAt(index);
                // The name comes from column 0 of the selected row's display data.
                stockName = arrayName[0];

                Globe.stockCodeArrayIndex = index;
                Globe.stockCodeArray = new String[number];
                for (int i = 0; i < code.size(); i++) {
                    Globe.stockCodeArray[i] = code.elementAt(i);
                }
                Bundle bundle = new Bundle();
                bundle.putString("code", stockCode);
                bundle.putString("name", stockName);
                changeTo(MinuteScreen.class, bundle);
            }
        }
    }

    /**
     * Resets paging to the top and inflates the table screen. It reads Globe.recTable and
     * Globe.rec_FlipperCtrl, and it needs mListMarketType and index already set, so it must run
     * after those are ready, as in init.
     */
    public void goToTable(int screenId) {
        new_beginID = 0;
        old_beginID = 0;
        this.screenId = screenId;
        setContentView(R.layout.table_layout);
        this.setFatherLayout(findViewById(R.id.table_layout));
        TitleView symbolTable = (TitleView) findViewById(R.id.table_upbar);
        symbolTable.setTitle(getString(R.string.zjjc));
        mTableLayout = (TableLayout) findViewById(R.id.table_tableLayout);
        mTableLayout.setHeaders(headers);
        mTableLayout.setCanClick(canClick);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(Globe.recTable.getWidth(),
                Globe.recTable.getHeight());
        layoutparams.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
        mTableLayout.setLayoutParams(layoutparams);
        // Four visible items in portrait and five in landscape, the same rule
        // onConfigurationChanged applies.
        if (orientation == 0) {
            mTableLayout.setItemNum(4);
        } else {
            mTableLayout.setItemNum(5);
        }
        // Screens 20106 and 20107 get a scrolling table, sort code 0 and head column 0. All other
        // screens start at sort code 10 with head column 1.
        if (screenId == 20106 || screenId == 20107) {
            mTableLayout.setScroll(true);
            seqID = 0;
            mTableLayout.setHeadColum(0);
        } else {
            mTableLayout.setScroll(false);
            seqID = 10;
            mTableLayout.setHeadColum(1);
        }
        // The first request of a fresh table asks for Globe.Table_Number_ rows.
        number = Globe.Table_Number_;
        button = (BottomButton) findViewById(R.id.table_button);
        mTaskBar = (TaskBar) findViewById(R.id.table_btnbar);
        mTaskBar.setLeftId(14);
        mTaskBar.setRightId(5);
        LinearLayout layout = (LinearLayout) findViewById(R.id.table_row_2);
        // The flipper lists every market name and starts on the current index, so its selection
        // matches the request being sent.
        flipperCtrl = new FlipperCtrl(this, mListMarketType.getNames());
        flipperCtrl.setContainer(layout);
        flipperCtrl.setRect(Globe.rec_FlipperCtrl);
        flipperCtrl.setAdapter();
        String name = mListMarketType.getNames()[index];
        flipperCtrl.setSelection(index);
        mTableLayout.setStockName(name);
        // Landscape hides the bottom button and the task bar, matching the taller table from
        // RectangleInit.
        if (orientation != 0) {
            button.setVisibility(View.INVISIBLE);
            mTaskBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Decodes a 2955 response in one of two ways. The 107 path may arrive as two halves and
     * collects rows into member arrays. The paged path builds fresh arrays for each page. Any
     * exception rolls new_beginID back to the page shown, so later paging starts from a consistent
     * offset.
     */
    public void httpCompleted(Response response) {
        try{
            byte[] bytes = response.getData(2955);
            // Only the 107 path reads its reply in two halves.
            if (bytes != null && mListMarketType.getRequestIds()[index] == 107) {
                StructResponse in = new StructResponse(bytes);
                int type = in.readShort();
                in.readShort();
                // A reply whose type is not 107 (for example, one for a market just left) is
                // dropped before any state changes.
                if (type != 107) {
                    return;
                }
                
                // Pipe 1001 is the first half (rows from 0) and pipe 1002 the second (rows from
                // 50). Any other pipe keeps the current new_beginID.
                if (response.getPipeIndex() == 1001) {
                    new_beginID = 0;
                } else if (response.getPipeIndex() == 1002) {
                    new_beginID = 50;
                }
                in.readShort();
                int num = in.readShort();
                // Clamps the count so writes stay inside arrays sized to Globe.MineStockSum. With
                // a sum of 73, begin 50 and num 50, num becomes 23.
                if (new_beginID + num > Globe.MineStockSum) {
                    num = Globe.MineStockSum - new_beginID;

                }
                // Arrays are allocated only for the first half; the second half writes into the
                // same arrays from row 50.
                if (new_beginID == 0) {
                    mStockData = new String[Globe.MineStockSum][headers.length];
                    table_data = new long[Globe.MineStockSum][headers.length];
                    codes = new String[Globe.MineStockSum];
                    mStockNames = new String[Globe.MineStockSum];
                    mStockColors = new int[Globe.MineStockSum][headers.length];
                }
                // Each record is read in a fixed field order: code, name, decimal places, skipped
                // byte, previous close, skipped int, current price, three skipped ints, an extra
                // short on screen 20105, a flag byte, two signed shorts, three signed ints, then
                // two bytes. Reading one field too many or too few shifts every later field and
                // record.
                for (int i = new_beginID; i < new_beginID + num; i++) {
                    codes[Math.abs(i - 0)] = in.readString();
                    mStockData[Math.abs(i - 0)][0] = in.readString();
                    mStockColors[Math.abs(i - 0)][0] = -25600;
                    table_data[Math.abs(i - 0)][0] = 0;
                    int num_point = in.readByte();
                    in.readByte();
                    int YesterdayClose = in.readInt();
                    in.readInt();
                    int NewPrice = in.readInt();
                    in.readInt();
                    in.readInt();
                    in.readInt();
                    if (screenId == 20105) {
                        in.readShort();
                    }
                    int FrontReturn = in.readByte();
                    int varity_type = in.readShortWithSign();
                    // Columns 1 to 5 are shown with 3 decimal places, and their raw value is kept
                    // in table_data for sorting.
                    mStockData[Math.abs(i - 0)][1] = Drawer.formatPrice(varity_type, 3);
                    table_data[Math.abs(i - 0)][1] = varity_type;
                    varity_type = in.readShortWithSign();
                    mStockData[Math.abs(i - 0)][2] = Drawer.formatPrice(varity_type, 3);
                    table_data[Math.abs(i - 0)][2] = varity_type;
                    varity_type = in.readIntWithSign();
                    mStockData[Math.abs(i - 0)][3] = Drawer.formatPrice(varity_type, 3);
                    table_data[Math.abs(i - 0)][3] = varity_type;
                    varity_type = in.readIntWithSign();
                    mStockData[Math.abs(i - 0)][4] = Drawer.formatPrice(varity_type, 3);
                    table_data[Math.abs(i - 0)][4] = varity_type;
                    varity_type = in.readIntWithSign();
                    mStockData[Math.abs(i - 0)][5] = Drawer.formatPrice(varity_type, 3);
                    table_data[Math.abs(i - 0)][5] = varity_type;
                    varity_type = in.readByte();
                    // Columns 6 and 7 come from single bytes and are shown with no decimal places.
                    mStockData[Math.abs(i - 0)][6] = Drawer.formatPrice(varity_type, 0);
                    table_data[Math.abs(i - 0)][6] = varity_type;
                    varity_type = in.readByte();
                    mStockData[Math.abs(i - 0)][7] = Drawer.formatPrice(varity_type, 0);
                    table_data[Math.abs(i - 0)][7] = varity_type;

                    // Columns 1 to 7 share one fixed color value.
                    for (int j = 1; j < 8; j++) {
                        mStockColors[Math.abs(i - 0)][j] = -4144960;
                    }
                    // Column 8 is the current price with num_point decimals, colored by its
                    // comparison with the previous close. Its sort value divides by 10 to the
                    // power num_point, so num_point 2 gives a divisor of 100.
                    mStockData[Math.abs(i - 0)][8] = Drawer.formatPrice(NewPrice, num_point); // 现价
                    mStockColors[Math.abs(i - 0)][8] = Drawer.getColor(NewPrice, YesterdayClose);
                    table_data[Math.abs(i - 0)][8] = Drawer.getRate(NewPrice,
                            (int) Math.pow(10, num_point));
                    // Column 9 is the change against the previous close and takes the same color
                    // as the price.
                    mStockData[Math.abs(i - 0)][9] = Drawer.formatRate4(NewPrice,
                            YesterdayClose);// 涨幅
                    mStockColors[Math.abs(i - 0)][9] = mStockColors[Math.abs(i - 0)][8];// 涨幅
                    table_data[Math.abs(i - 0)][9] = Drawer.getRate(NewPrice,
                            YesterdayClose);
                    // A flag byte of 1 gives the name cell a different color.
                    if (FrontReturn == 1) {
                        mStockColors[Math.abs(i - 0)][0] = -1;
                    }
                    // Column 10 repeats the code, so the code is visible as a column.
                    mStockData[Math.abs(i - 0)][10] = codes[Math.abs(i - 0)];// 代码列
                    mStockColors[Math.abs(i - 0)][10] = -256;
                    table_data[Math.abs(i - 0)][10] = 0;
                }

                // After the first half of a list longer than 50, the second half is requested
                // instead of drawing the partial rows. The progress flag passed is true when the
                // table already holds rows and false when it is empty.
                if (new_beginID <= 0 && Globe.MineStockSum > 50) {

                    if (num < Globe.MineStockSum && Globe.MineStockSum > 50) {
                        if (mTableLayout.getDataLen() > 0) {
                            sendFreeStockList(true);
                        } else {
                            sendFreeStockList(false);
                        }
                    }
                    
                } else {
                    Functions.Log("tableCtrl set data");
                    // Second half or whole list received: the rows are pushed to the table.
                    if (mStockData != null) {
                        mTableLayout.setAllLength(mStockData.length);
                    }
                    mTableLayout.setSendId(0);
                    // A value of 1 means the table was empty, so the data is loaded as new and a
                    // repeating refresh is registered through setPartList.
                    int is_newLogin = mTableLayout.getDataLen() > 0 ? 0 : 1;
                    Functions.Log("type = " + is_newLogin);
                    mTableLayout.setData(is_newLogin, mStockData, mStockColors);
                    mTableLayout.forceSend(false);
                    // After setData, the total length is reset to the row count the table actually
                    // holds.
                    mTableLayout.setAllLength(mTableLayout.getDataLen());
                    old_beginID = new_beginID;
                    if (is_newLogin == 1) {
                        setPartList();
                    }
                }
                
            } else if (bytes != null) {
                StructResponse in = new StructResponse(bytes);
                int type = in.readShort();
                in.readShort();
                // Drops any reply whose type does not match the current request id, so a late
                // reply for another market is ignored.
                if (mListMarketType.getRequestIds()[index] == 107) {
                    if (type != 107) {
                        return;
                    }
                } else if (mListMarketType.getRequestIds()[index] == 106) {
                    if (type != 106) {
                        return;
                    }
                } else {
                    if (type != mListMarketType.getRequestIds()[index]) {
                        return;
                    }
                }
                // Total rows on the server, followed by the count in this page.
                totalNumber = in.readShort();
                int num = in.readShort();
                String[][] temp = new String[num][headers.length];
                codes = new String[num];
                int[][] fcolors = new int[num][headers.length];
                table_data = new long[num][headers.length];
                int startIndex = num - 1;
                // More rows exist when this page ends before the total. For example, begin 20 with
                // 10 rows and a total of 50 gives 30 < 50, which is true.
                boolean hasMoreInfo = ((num + new_beginID) < totalNumber);
                mTableLayout.setMoreInfo(hasMoreInfo);
                mTableLayout.setAllLength(totalNumber);
    
                // The loop runs backward, but row = startIndex - i, so rows still fill from 0 in
                // read order. With num 3, i = 2, 1, 0 gives rows 0, 1, 2.
                for (int i = startIndex; i >= 0; i--) {
                    codes[Math.abs(i - startIndex) + 0] = in.readString();
                    temp[Math.abs(i - startIndex) + 0][0] = in.readString();
                    fcolors[Math.abs(i - startIndex) + 0][0] = -25600;
                    table_data[Math.abs(i - startIndex) + 0][0] = 0;
                    int num_point = in.readByte();
                    in.readByte();
                    int YesterdayClose = in.readInt();
                    in.readInt();
                    int NewPrice = in.readInt();
                    in.readInt();
                    in.readInt();
                    in.readInt();
                    // The record layout is identical to the 107 path above, including the extra
                    // short read on screen 20105.
                    if (screenId == 20105) {
                        in.readShort();
                    }
                    int FrontReturn = in.readByte();
                    int varity_type = in.readShortWithSign();
                    temp[Math.abs(i - startIndex) + 0][1] = Drawer.formatPrice(varity_type, 3);
                    table_data[Math.abs(i - startIndex) + 0][1] = varity_type;
                    varity_type = in.readShortWithSign();
                    temp[Math.abs(i - startIndex) + 0][2] = Drawer.formatPrice(varity_type, 3);
                    table_data[Math.abs(i - startIndex) + 0][2] = varity_type;
                    varity_type = in.readIntWithSign();
                    temp[Math.abs(i - startIndex) + 0][3] = Drawer.formatPrice(varity_type, 3);
                    table_data[Math.abs(i - startIndex) + 0][3] = varity_type;
                    varity_type = in.readIntWithSign();
                    temp[Math.abs(i - startIndex) + 0][4] = Drawer.formatPrice(varity_type, 3);
                    table_data[Math.abs(i - startIndex) + 0][4] = varity_type;
                    varity_type = in.readIntWithSign();
                    temp[Math.abs(i - startIndex) + 0][5] = Drawer.formatPrice(varity_type, 3);
                    table_data[Math.abs(i - startIndex) + 0][5] = varity_type;
                    varity_type = in.readByte();
                    temp[Math.abs(i - startIndex) + 0][6] = Drawer.formatPrice(varity_type, 0);
                    table_data[Math.abs(i - startIndex) + 0][6] = varity_type;
                    varity_type = in.readByte();
                    temp[Math.abs(i - startIndex) + 0][7] = Drawer.formatPrice(varity_type, 0);
                    table_data[Math.abs(i - startIndex) + 0][7] = varity_type;

                    for (int j = 1; j < 8; j++) {
                        fcolors[Math.abs(i - startIndex) + 0][j] = -4144960;
                    }
                    temp[Math.abs(i - startIndex) + 0][8] = Drawer.formatPrice(NewPrice, num_point); // 现价
                    fcolors[Math.abs(i - startIndex) + 0][8] = Drawer.getColor(NewPrice, YesterdayClose);
                    table_data[Math.abs(i - startIndex) + 0][8] = Drawer.getRate(NewPrice,
                            (int) Math.pow(10, num_point));
                    temp[Math.abs(i - startIndex) + 0][9] = Drawer.formatRate4(NewPrice,
                            YesterdayClose);// 涨幅
                    fcolors[Math.abs(i - startIndex) + 0][9] = fcolors[Math.abs(i - startIndex) + 0][8];// 涨幅
                    table_data[Math.abs(i - startIndex) + 0][9] = Drawer.getRate(NewPrice,
                            YesterdayClose);
                    if (FrontReturn == 1) {
                        fcolors[Math.abs(i - startIndex) + 0][0] = -1;
                    }
                    temp[Math.abs(i - startIndex) + 0][10] = codes[Math.abs(i - startIndex) + 0];// 代码列
                    fcolors[Math.abs(i - startIndex) + 0][10] = -256;
                    table_data[Math.abs(i - startIndex) + 0][10] = 0;
                }

                // The table is told which begin offset these rows belong to.
                mTableLayout.setSendId(new_beginID);
    
                // A value of 0 means the same page refreshed while rows are shown; 1 means a new
                // page or an empty table.
                int is_newPage = (new_beginID == old_beginID && mTableLayout.getDataLen() > 0) ? 0 : 1;
                mTableLayout.setData(is_newPage, temp, fcolors);
                mTableLayout.forceSend(false);
                // After paging forward, the table moves up one item only once it holds at least 50
                // rows. After paging back, it always moves down one item.
                if (new_beginID != old_beginID) {
                    if (new_beginID > old_beginID) {
                        if (mTableLayout.getDataLen() >= 50) {
                            mTableLayout.moveUpOneItem();
                        }
                    } else {
                        mTableLayout.moveDownOneItem();
                    }
                }
                old_beginID = new_beginID;
                // A new page re-registers the repeating request with the table's new begin offset
                // and length.
                if (is_newPage == 1) {
                    setPartList();
                }
                super.setTitle("资金流向");
            }

            // Outside 9:00 to 15:29 the repeating request is removed after each reply. At 15:29 it
            // stays; at 15:30 or at 16:00 it is dropped.
            if (Globe.hour < 9 || Globe.hour > 15 || (Globe.hour == 15 && Globe.minute >= 30)){
                delAutoRequest(autoRequest);
            }
        }catch (Exception e) {
            // Restores the shown page as the next paging base and releases the table's send state.
            new_beginID = old_beginID;
            mTableLayout.forceSend(false);
            e.printStackTrace();
        }
        
    }
    public void httpException(Exception e) {
    }

    /** 初始化窗口变量。包括程序一开始就需要加载的资源，如文字、图片、坐标变量等等 */
    public void init() {
        // Order matters here. The list copy, headers and market types must exist before the index
        // lookup, goToTable and the first request.
        mStockList.addAll(Globe.vecFreeStock);
        headers = getResources().getStringArray(R.array.level2_table_header);
        RmsAdapter rms = RmsAdapter.get();
        try {
            mListMarketType = ListMarketType.Util.getListMarkType(rms, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The store is closed even when loading the market types threw an exception.
        rms.close();
        screenId = getIntent().getExtras().getInt("screenId");
        // A screen id saved before recreation overrides the one from the intent.
        if (savedInstanceState != null) {
            int id = savedInstanceState.getInt("screenId");
            screenId = id;
        }
        adapter = new GridViewAdapter(this, 2,
                GameConst.popupWin_Table_Ids, GameConst.popupWin_Table_Names);
        // A positive screen id is matched against the market list; if none matches, index keeps
        // its current value. Otherwise the initially selected market supplies both index and
        // screen id.
        if (screenId > 0) {
            for (int i = 0; i < mListMarketType.getScreenIds().length; i++) {
                if (mListMarketType.getScreenIds()[i] == screenId) {
                    index = i;
                    break;
                }
            }
        } else {
            index = mListMarketType.getInitSelectedIndex();
            screenId = mListMarketType.getScreenIds()[index];
        }
        goToTable(screenId);
        // The first load shows progress, while later paging in sendTable does not.
        sendPartList(true);
        Functions.statisticsUserAction("", 1005);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android reports portrait as 1 and landscape as 2, so subtracting 1 gives 0 for portrait
        // and 1 for landscape, the values used throughout.
        orientation = newConfig.orientation - 1;
        Functions.Log("orientation = " + orientation);
        windowInit();
        BitmapInit();
        // Layout rectangles are rebuilt before the table and flipper read Globe.recTable and
        // Globe.rec_FlipperCtrl below.
        RectangleInit();
        closePopupwin();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            button.setVisibility(View.VISIBLE);
            mTaskBar.setVisibility(View.VISIBLE);
            mTableLayout.setItemNum(4);
        } else {
            button.setVisibility(View.INVISIBLE);
            mTaskBar.setVisibility(View.INVISIBLE);
            mTableLayout.setItemNum(5);
        }
        flipperCtrl.setRect(Globe.rec_FlipperCtrl);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(Globe.recTable.getWidth(),
                Globe.recTable.getHeight());
        layoutparams.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
        mTableLayout.setLayoutParams(layoutparams);
        mTableLayout.setRect(Globe.recTable);
        // The table is reset to its top position and reinitialised for the new size.
        mTableLayout.revertYPosition();
        mTableLayout.init();
        mTableLayout.addLoadItem();
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.keyCode = keyCode;
        switch (this.keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Back with at most one screen in the container first opens the main screen. Either
            // way, this screen then finishes and leaves the container.
            if (Globe.ViewContainer.size() <= 1) {
                this.changeTo(MainScreen.class);
            }
            finish();
            Globe.ViewContainer.remove(this);
            break;
        case KeyEvent.KEYCODE_MENU:
            openPopupwin();
            break;
        case KeyEvent.KEYCODE_SEARCH:
            changeTo(SearchStockScreen.class);
            break;
        }
        // Always returns false, whichever key was pressed.
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Functions.Log("release=" + keyCode);
        this.keyCode = 0;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onOptionMenuSelect(int id) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that init restores the same market after recreation.
        outState.putInt("screenId", screenId);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch event on the screen itself.
        return true;
    }

    @Override
    public void openPopupwin() {
        // The popup spans the full width and is two scaled rows tall plus one pixel.
        layoutPopupwin(Globe.fullScreenWidth,
                (int) (2 * Globe.popUpWin_Height * Globe.scal) + 1, adapter);
        super.openPopupwin();
    }

    @Override
    public void popWinItemSelected(int id) {
        // Every branch clears screens through removeScreenWithoutId(1000) before switching. Case 5
        // does both steps only after Functions.LimitCheck passes.
        switch (id) {
        case 0:
            removeScreenWithoutId(1000);
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", 1110);
            changeTo(StockListScreen.class, bundle);
            break;
        case 1:
            Globe.canShowFXJ = false;
            // Bit 13 of Globe.limits enables canShowFXJ; for example, limits 0x2000 sets it.
            // Together with canShowStockPond it picks one of four screen ids: both on 1001, only
            // FXJ 1003, only stock pond 1004, neither 1002.
            if (((int) ((Globe.limits >>> 13) & 1)) == 1) {
                Globe.canShowFXJ = true;
            }
            bundle = new Bundle();
            if (Globe.canShowStockPond && Globe.canShowFXJ) {
                bundle.putInt("screenId", 1001);
            } else if (!Globe.canShowStockPond && Globe.canShowFXJ) {
                bundle.putInt("screenId", 1003);
            } else if (Globe.canShowStockPond && !Globe.canShowFXJ) {
                bundle.putInt("screenId", 1004);
            } else {
                bundle.putInt("screenId", 1002);
            }
            removeScreenWithoutId(1000);
            changeTo(DecisionSystem.class, bundle);
            break;
        case 2:
            removeScreenWithoutId(1000);
            bundle = new Bundle();
            bundle.putInt("screenId", 4052);
            changeTo(FiveMinuteListScreen.class, bundle);
            break;
        case 3:
            removeScreenWithoutId(1000);
            bundle = new Bundle();
            bundle.putInt("screenId", 4100);
            bundle.putInt("datakey", 3001);
            changeTo(MyFutruesScreen.class, bundle);
            break;
        case 4:
            removeScreenWithoutId(1000);
            bundle = new Bundle();
            bundle.putInt("screenId", 2601);
            bundle.putBoolean("isStock", true);
            changeTo(FundListScreen.class, bundle);
            break;
        case 5:
            if (Functions.LimitCheck(1, this)) {
                removeScreenWithoutId(1000);
                bundle = new Bundle();
                bundle.putInt("screenId", 20109);
                changeTo(WorldMarketScreen.class, bundle);
            }
            break;
        case 6:
            removeScreenWithoutId(1000);
            changeTo(HKMarketScreen.class);
            break;
        }
    }

    /** 发送自选股列表 */
    public void sendFreeStockList(boolean showProgress) {
        // Requests the second half of a held list longer than 50: up to 50 codes starting at
        // offset 50. It is tagged with pipe 1002 so httpCompleted stores the rows from 50.
        mTableLayout.setTurn(turn);
        StructRequest pack = new StructRequest(2955);
        pack.writeShort(107);
        pack.writeShort(requestType);
        pack.writeVector(mStockList, 50, 50);

        Request data = new Request(pack, screenId);
        data.setPipeIndex(1002);
        sendRequest(data, showProgress);

    }

    /** 发送表格请求 */
    public void sendTable(int type) {
        // Paging applies only to server-ranked lists, not to the 107 held list. Type 2 pages back
        // and type 3 pages forward, each by 10 rows. Each first removes the repeating request;
        // httpCompleted registers a new one when the page changes.
        if ((mListMarketType.getRequestIds()[index] != 107)) {
            if (type == 2) {
                if (new_beginID != 0) {
                    delAutoRequest(autoRequest);
                    number = 10;
                    // The back offset is clamped at 0: a begin id of 25 gives 15, and a begin id
                    // of 5 gives 0.
                    new_beginID = (mTableLayout.getBeginId() - number) > 0 ? mTableLayout
                            .getBeginId()
                            - number
                            : 0;
                    sendPartList(false);
                }
            } else if (type == 3) {
                if (mTableLayout.getData() != null) {
                    if (mTableLayout.hasMoreInfo()) {
                        delAutoRequest(autoRequest);
                        // The forward page starts right after the last row shown, and only when
                        // the table reports more rows.
                        new_beginID = mTableLayout.getEndId() + 1;
                        number = 10;
                        sendPartList(false);
                    }
                }
            }
        }
    }

    /**
     * Maps the clicked column to a server sort code: columns 1 to 7 map to 10 to 16, column 8 to
     * 4, column 9 to 1, and any other column to 0. It then reloads from the top.
     */
    public void seqTable(int tableCol) {
        Functions.Log("seqtable id = " + tableCol);
        int newSeqID;
        switch (tableCol) {
        case 1:
            newSeqID = 10;
            break;
        case 2:
            newSeqID = 11;
            break;
        case 3:
            newSeqID = 12;
            break;
        case 4:
            newSeqID = 13;
            break;
        case 5:
            newSeqID = 14;
            break;
        case 6:
            newSeqID = 15;
            break;
        case 7:
            newSeqID = 16;
            break;
        case 8:
            newSeqID = 4;
            break;
        case 9:
            newSeqID = 1;
            break;
        default:
            newSeqID = 0;
            break;
        }

        // same column clicked again toggles the sort direction
        if (newSeqID != seqID) {
            turn = 0;
        } else {
            turn = (turn == 0 ? (byte) 1 : (byte) 0);
        }
        seqID = newSeqID;
        // These two screens sort locally once table_data and codes hold a response.
        // The reordered codes are then written back as the list that the next request sends.
        if ((screenId == 20106
                || screenId == 20107) && table_data != null && codes != null) {
            // Screen 20106 sorts ascending when turn is 0 and descending when turn is 1, swapping
            // codes with the values. For example, values 3, 1, 2 with turn 0 become 1, 2, 3. The
            // result replaces Globe.vecLaterStock.
            if (screenId == 20106) {
                for (int i = 0; i < table_data.length - 1; i++) {
                    for (int j = 0; j < table_data.length - i - 1; j++) {
                        if ((turn == 1 && table_data[j][tableCol] < table_data[j + 1][tableCol])
                                || (turn == 0 && table_data[j][tableCol] > table_data[j + 1][tableCol])) {
                            long k = table_data[j][tableCol];
                            table_data[j][tableCol] = table_data[j + 1][tableCol];
                            table_data[j + 1][tableCol] = k;
                            String string = codes[j];
                            codes[j] = codes[j + 1];
                            codes[j + 1] = string;
                        }
                    }
                }
                Globe.vecLaterStock = new Vector<String>();
                for (int i = 0; i < codes.length; i++) {
                    Globe.vecLaterStock.add(codes[i]);
                }
            } else {
                // Screen 20107 uses the opposite rule: descending when turn is 0 and ascending
                // when turn is 1. The sorted codes replace mStockList.
                for (int i = 0; i < table_data.length - 1; i++) {
                    for (int j = 0; j < table_data.length - i - 1; j++) {
                        if ((turn == 0 && table_data[j][tableCol] < table_data[j + 1][tableCol])
                                || (turn == 1 && table_data[j][tableCol] > table_data[j + 1][tableCol])) {
                            long k = table_data[j][tableCol];
                            table_data[j][tableCol] = table_data[j + 1][tableCol];
                            table_data[j + 1][tableCol] = k;
                            String string = codes[j];
                            codes[j] = codes[j + 1];
                            codes[j + 1] = string;
                        }
                    }
                }
                mStockList.clear();
                for (int i = 0; i < codes.length; i++) {
                    mStockList.add(codes[i]);
                }
            }
        }
        // Paging restarts at offset 0 with the default row count. Old rows are cleared before the
        // new request is sent with progress shown.
        new_beginID = 0;
        old_beginID = 0;
        number = Globe.Table_Number_;
        mTableLayout.revertYPosition();
        mTableLayout.removeData();
        sendPartList(true);
    }

    /**
     * Registers the repeating refresh request, with the same body layout as sendPartList. The
     * paged branch asks for the table's current begin id and row count, so a refresh covers
     * exactly the rows on screen; for example, begin 20 with 30 rows gives 20, 30. The request is
     * stored in autoRequest so delAutoRequest can remove it later.
     */
    public void setPartList() {
        mTableLayout.setTurn(turn);
        StructRequest[] pack = new StructRequest[1];
        if (mListMarketType.getRequestIds()[index] == 107) {
            pack[0] = new StructRequest(2955);
            pack[0].writeShort(107);
            pack[0].writeShort(requestType);
            if (mStockList.size() > 50) {
                pack[0].writeVector(mStockList, 0, 50);
            } else {
                pack[0].writeVector(mStockList);
            }
        } else if (mListMarketType.getRequestIds()[index] == 106) {
            pack[0] = new StructRequest(2955);
            pack[0].writeShort(106);
            pack[0].writeShort(requestType);
            pack[0].writeVectorReverse(Globe.vecLaterStock);
        } else {
            pack[0] = new StructRequest(2955);
            pack[0].writeShort(mListMarketType.getRequestIds()[index]);
            pack[0].writeShort(requestType);
            pack[0].writeByte(seqID);
            pack[0].writeByte(turn);
            pack[0].writeShort(mTableLayout.getBeginId());
            pack[0].writeShort(mTableLayout.getDataLen());
        }
        Request data = new Request(pack, screenId);
        if (mListMarketType.getRequestIds()[index] == 107 && mStockList.size() > 50) {
            data.setPipeIndex(1001);
        }
        setAutoRequest(data);
        autoRequest = data;
    }

    public void switchMarket(int position) {
        // Choosing the market already shown does nothing. Any other choice opens a new instance
        // with the target screen id and finishes this one.
        if (screenId != mListMarketType.getScreenIds()[position]) {
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", mListMarketType.getScreenIds()[position]);
            // If this screen was recorded as the start activity, that record moves to the new
            // market's screen id.
            if (Globe.mStartActivity == screenId) {
                Globe.mStartActivity = mListMarketType.getScreenIds()[position];
            }
            changeTo(Level2RankingScreen.class, bundle);
            finish();
        }
    }

    /** 更新界面，每次换屏都会调用一次 */
    public void update() {
    }

}
