/*
 * Shows a sortable, pageable table of inflow and outflow figures, either for the list of sectors
 * (screenId 4200) or for the stocks of one sector (any other screenId, read as 4200 plus the
 * sector id). Each reply to request type 2955 is parsed into three parallel row sets, one per
 * period tab, and only the slice chosen by mPeriodId is shown, while the sector list also hands
 * all three to the table. Paging (sendTable), sorting (seqTable) and tab switching (switchMarket)
 * change new_beginID, turn or seqID and resend. httpCompleted compares new_beginID with
 * old_beginID to decide whether a reply is a new page and how to shift the table, then registers a
 * refresh request for the rows on screen. Tapping a sector row stores its three-period data in
 * Globe and opens another instance of this screen for that sector; tapping a stock row opens
 * MinuteScreen.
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
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.android.dazhihui.widget.TitleView;
import com.obravan.dazhihui.R;

import java.util.Vector;

public class SVListScreen extends WindowsManager {

    private GridViewAdapter adapter = null; // 菜单适配器
    private TableLayout mTableLayout = null;
    private TaskBar mTaskBar;
    private BottomButton button;

    String[] headers = null; // 表头文字
    /**
     * Total row count reported by the last accepted reply; passed to setAllLength so the table
     * knows how far paging can go.
     */
    private int totalNumber; // 总请求
    /**
     * Rows asked for per one-shot request; init, sendTable and switchMarket all set it to 10.
     */
    private int number = 0; // 请求条数
    /**
     * Sort field written into every request; seqTable and switchMarket keep it at 17, 18 or 19 for
     * mPeriodId 0, 1 or 2.
     */
    private int seqID = 17; // 当前排序类型
    /**
     * Only header index 1 (the net column) is clickable, which is the one id that seqTable maps to
     * a sort field.
     */
    boolean[] canClick = { false, true, false, false, false, false, false, false };// 表头项可否点击
    private int requestType = 0x1410;
    /**
     * Id written as the first short of the last one-shot request; httpCompleted drops any reply
     * whose first short differs, so late replies for an older target are ignored.
     */
    private int requestID = 0;
    /**
     * new_beginID is the start row of the request in flight and old_beginID the start row of the
     * last reply applied; httpCompleted compares them to tell a page turn from a refresh.
     */
    private int new_beginID = 0;
    private int old_beginID = 0;
    private byte turn = 0; // 排序状态，0=降序，1=升序
    private String name; // 股票名称或板块名称
    private FlipperCtrl flipperCtrl; // 切换按钮
    private String[] flipperName = null;

    /**
     * 数据类型
     */
    private int mPeriodId = 0; // 当前切换的内容ID
    /**
     * Row index of this sector in the parent sector list; used with mPeriodId to pick this
     * sector's summary row from Globe.svregion_data.
     */
    private int regionId = 0;// 当前板块下标 从0-x

    @Override
    public void RectangleInit() {
        // The task bar height is computed once and cached in Globe, so later calls and other
        // screens reuse it.
        if (Globe.sTaskHeight == 0) {
            Globe.sTaskHeight = (int) (Globe.rec_btn2.getHeight()
                    * Globe.scale_deny + 4 * Globe.scal);
        }
        // In portrait the table takes what is left after the title, the flipper strip
        // (arg2*30/100), the bottom button and the task bar; e.g. height 800, arg2 100, button 50,
        // task 40, title 60 gives 800-30-50-40-60 = 620. Landscape drops the button and task bar
        // from the sum.
        if (orientation == 0) {
            Globe.recTable = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth,((Globe.fullScreenHeight - Globe.arg2*30/100) -
                    Globe.BottomButton_H-Globe.sTaskHeight) - Globe.Title_H);
        } else {
            Globe.recTable = new Rectangle(0, Globe.Title_H,
                    Globe.fullScreenWidth, Globe.fullScreenHeight - Globe.Title_H
                    -Globe.arg2*30/100);
        }
        // The flipper strip sits directly below the table, so its top depends on recTable being
        // set first.
        Globe.rec_FlipperCtrl = new Rectangle(0, Globe.Title_H
                + Globe.recTable.getHeight(), Globe.fullScreenWidth, Globe.arg2*30/100);
    }

    @Override
    public void init() {
        headers = this.getResources().getStringArray(R.array.sv_table_header);
        flipperName = this.getResources().getStringArray(R.array.sv_gallery_name);
        Bundle bundle = this.getIntent().getExtras();
        // Requires extras holding screenId, type and region; type becomes the starting period tab
        // and region the sector's row index in its parent list.
        screenId = bundle.getInt("screenId");
        mPeriodId = bundle.getInt("type");
        regionId = bundle.getInt("region");
        adapter = new GridViewAdapter(this,2,GameConst.popupWin_Table_Ids
                , GameConst.popupWin_Table_Names);// 注册适配器

        // Both start rows begin at 0, so the first reply counts as a new page and registers the
        // refresh request.
        new_beginID = 0;
        old_beginID = 0;
        this.setContentView(R.layout.table_layout);
        this.setFatherLayout(this.findViewById(R.id.table_layout));

        TitleView mTitleView = (TitleView) this.findViewById(R.id.table_upbar);
        mTitleView.setTitle(this.getString(R.string.svzjl));

        LinearLayout flipperCtroLayout = (LinearLayout) this.findViewById(R.id.table_row_2);
        flipperCtrl = new FlipperCtrl(this, flipperName);
        flipperCtrl.setContainer(flipperCtroLayout);
        flipperCtrl.setRect(Globe.rec_FlipperCtrl);
        flipperCtrl.setAdapter();
        // Keeps the flipper in step with the period passed in, so the tab shown matches
        // buf[mPeriodId] in httpCompleted.
        flipperCtrl.setSelection(mPeriodId);

        mTableLayout = (TableLayout) this.findViewById(R.id.table_tableLayout);

        mTableLayout.setHeaders(headers);

        mTableLayout.setCanClick(canClick);
        mTableLayout.setHeadColum(1);
        mTableLayout.setScroll(true);
        RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
                Globe.recTable.getWidth(), Globe.recTable.getHeight());
        Params.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
        mTableLayout.setLayoutParams(Params);
        /**
         * 每次请求条目
         */
        number = 10;
        button = (BottomButton) findViewById(R.id.table_button);
        mTaskBar = (TaskBar) findViewById(R.id.table_btnbar);
        mTaskBar.setLeftId(14);
        mTaskBar.setRightId(5);

        // 4200 loads the sector list sorted under id 105; any other screenId is treated as 4200
        // plus a sector id, so subtracting 4200 gives the sector to request (e.g. 4212 asks for
        // sector 12).
        switch (screenId) {
            case 4200:
                sendRegionIndex(105, true);
                name = this.getString(R.string.bkmc);
                break;
            default:
                name = this.getString(R.string.gpmc);
                // Only the stock-detail table calls addRegion, which pairs with the setRegionData
                // call in httpCompleted for this mode.
                mTableLayout.addRegion();
                sendRegionDetail(screenId - 4200, true);
                break;
        }
        mTableLayout.setStockName(name);
        // orientation 0 is portrait (see onConfigurationChanged), so any other value hides the
        // bottom controls.
        if (orientation != 0) {
            button.setVisibility(View.INVISIBLE);
            mTaskBar.setVisibility(View.INVISIBLE);
        }
        Functions.statisticsUserAction("", 1008);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Subtracting ORIENTATION_PORTRAIT (1) maps portrait to 0 and landscape (2) to 1, the
        // values RectangleInit and init test.
        orientation = newConfig.orientation
                - Configuration.ORIENTATION_PORTRAIT;
        Functions.Log("orientation = " + orientation);
        // 重新加载尺寸
        windowInit();
        BitmapInit();
        // RectangleInit rebuilds Globe.recTable and Globe.rec_FlipperCtrl, which the flipper and
        // table layout below read, so it must run before them.
        RectangleInit();
        closePopupwin();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            button.setVisibility(View.VISIBLE);
            mTaskBar.setVisibility(View.VISIBLE);

        } else {
            button.setVisibility(View.INVISIBLE);
            mTaskBar.setVisibility(View.INVISIBLE);
        }
        flipperCtrl.setRect(Globe.rec_FlipperCtrl);
        RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
                Globe.recTable.getWidth(), Globe.recTable.getHeight());

        Params.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
        mTableLayout.setRect(Globe.recTable);
        // The detail table calls addRegion again after setRect, as init does for the same mode.
        if (screenId != 4200) {
            mTableLayout.addRegion();
        }
        mTableLayout.setLayoutParams(Params);
        mTableLayout.revertYPosition();
        mTableLayout.init();
        mTableLayout.addLoadItem();
    }

    @Override
    public void goToRegion() {
        // Builds the stock-code list for MinuteScreen with the sector's own code first and the
        // table's stock codes after it; returns without navigating if the codes, the region row or
        // the region code are missing.
        Vector<String> stockCodes = mTableLayout.getCode();
        if (stockCodes == null) {
            return;
        }
        String[] regionData = mTableLayout.getRegionData();
        if (regionData == null) {
            return;
        }
        // One extra slot for the sector code at index 0; e.g. 10 stock codes give an array of 11
        // with the stocks at 1..10.
        int code_length = stockCodes.size() + 1;
        String regionCode = mTableLayout.getRegionCode();
        if (regionCode == null) {
            return;
        }
        String name = regionData[0]; // 板块名称
        Globe.regionId = 0;
        Globe.stockCodeArrayIndex = 0;
        Globe.stockCodeArray = new String[code_length];
        Globe.stockCodeArray[0] = regionCode;
        for (int i = 1; i < stockCodes.size() + 1; i++) {
            Globe.stockCodeArray[i] = stockCodes.elementAt(i - 1);
        }
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("code", regionCode);
        changeTo(MinuteScreen.class, bundle);
    }

    @Override
    public void goToMinute() {
        Vector<String> stockCodes = mTableLayout.getCode();
        if (stockCodes == null) {
            return;
        }
        // A selection outside the loaded codes (including -1) leaves the screen as it is.
        int index = mTableLayout.getSelection();
        int code_length = stockCodes.size();
        if (index < 0 || index >= code_length) {
            return;
        }
        switch (screenId) {
            case 4200:// 板块列表
                // 点击进入板块详细信息
                Globe.regionId = ((Integer) mTableLayout.getIds()
                        .elementAt(index)).intValue();
                // Stores the three-period rows and colours of the sector list in Globe so the
                // child screen can show this sector's summary row from
                // Globe.svregion_data[period][region]. The child gets screenId 4200 plus the
                // tapped row's id, the current period and the tapped row index as its region.
                Globe.svregion_data = mTableLayout.getD3Data();
                Globe.svregion_colors = mTableLayout.getD3Color();
                Bundle sz = new Bundle();
                sz.putInt("screenId", 4200 + Globe.regionId);
                sz.putInt("type", mPeriodId);
                sz.putInt("region", index);
                changeTo(SVListScreen.class, sz);
                // When the tapped sector id is 0 this screen is also finished after opening the
                // child.
                if (Globe.regionId == 0) {
                    finish();
                }
                break;
            default:
                // For a stock row, all loaded codes are copied into Globe.stockCodeArray and the
                // index ends up at the tapped row, so MinuteScreen starts on that stock; column 0
                // of the row data holds the name.
                Globe.stockCodeArrayIndex = 0;
                String code = stockCodes.elementAt(index);
                String stockName = ((String[]) mTableLayout.getData().elementAt(index))[0];
                Globe.regionId = 0;
                Globe.stockCodeArrayIndex = index;
                // 排行列表
                Globe.stockCodeArray = new String[code_length];
                for (int i = 0; i < stockCodes.size(); i++) {
                    Globe.stockCodeArray[i] = stockCodes.elementAt(i);
                }
                Bundle bundle = new Bundle();
                bundle.putString("name", stockName);
                bundle.putString("code", code);
                changeTo(MinuteScreen.class, bundle);
                break;
        }

    }

    /**
     * 板块详情
     *
     * @param bkID 板块ID
     */
    private void sendRegionDetail(int bkID, boolean needProgress) {
        // Any pending refresh request is removed before the one-shot request so its reply is not
        // mixed with refresh replies.
        delAutoRequest(autoRequest);
        requestID = bkID;
        StructRequest[] sr = new StructRequest[1];
        sr[0] = new StructRequest(2955);
        // Request layout is sector id, requestType, sort field, direction byte, start row and row
        // count; requestType 0x1410 has bits 4, 10 and 12 set, the same bits httpCompleted tests
        // on the reply to decide which optional fields to read.
        sr[0].writeShort(bkID);
        sr[0].writeShort(requestType);
        sr[0].writeByte(seqID);
        sr[0].writeByte(turn);// byte 0:降序，1:升序
        sr[0].writeShort(new_beginID);
        sr[0].writeShort(number);
        sendRequest(new Request(sr, screenId), needProgress);
    }

    private void sendRegionIndex(int sSortId, boolean needProgress) {// 板块列表
        // Same layout as sendRegionDetail, but the first short is the sort id (105 for the sector
        // list) and the table is told the direction before the reply arrives.
        delAutoRequest(autoRequest);
        requestID = sSortId;
        mTableLayout.setTurn(turn);
        StructRequest[] sr = new StructRequest[1];
        sr[0] = new StructRequest(2955);
        sr[0].writeShort(sSortId);
        sr[0].writeShort(requestType);
        sr[0].writeByte(seqID);
        sr[0].writeByte(turn);// byte 0:降序，1:升序
        sr[0].writeShort(new_beginID);
        sr[0].writeShort(number);
        sendRequest(new Request(sr, screenId), needProgress);

    }


    private void setRegionDetail(int bkID) {
        // Builds the periodic refresh request for the window already on screen (table's begin row
        // and row count) instead of new_beginID and number. It does not touch requestID, so its
        // replies pass the id filter only while requestID still matches bkID.
        delAutoRequest(autoRequest);
        StructRequest[] requests = new StructRequest[1];
        requests[0] = new StructRequest(2955);
        requests[0].writeShort(bkID);
        requests[0].writeShort(requestType);
        requests[0].writeByte(seqID);
        requests[0].writeByte(turn);// byte 0:降序，1:升序
        requests[0].writeShort(mTableLayout.getBeginId());
        requests[0].writeShort(mTableLayout.getDataLen());
        Request request = new Request(requests, screenId);
        setAutoRequest(request);
        // autoRequest is kept so the next one-shot request, paging or the trading-hours check can
        // remove exactly this registration.
        autoRequest = request;
    }

    private void setRegionIndex(int sSortId) {
        delAutoRequest(autoRequest);
        // Same refresh registration as setRegionDetail, for the sector list keyed by the sort id.
        mTableLayout.setTurn(turn);
        StructRequest[] requests = new StructRequest[1];
        requests[0] = new StructRequest(2955);
        requests[0].writeShort(sSortId);
        requests[0].writeShort(requestType);
        requests[0].writeByte(seqID);
        requests[0].writeByte(turn);// byte 0:降序，1:升序
        requests[0].writeShort(mTableLayout.getBeginId());
        requests[0].writeShort(mTableLayout.getDataLen());
        Request request = new Request(requests, screenId);
        setAutoRequest(request);
        autoRequest = request;
    }


    @Override
    public void httpCompleted(Response response) {
        // Any exception while parsing ends the handling silently; if it happens inside the row
        // loop the table is not updated and no refresh request is registered.
        try {
            StructResponse sr;
            byte[] buffer;
            // Only a type 2955 payload is parsed; without one, only the trading-hours check below
            // runs.
            buffer = response.getData(2955);
            if (buffer != null) {
                sr = new StructResponse(buffer);
                int sbkID = sr.readShort();// 板块ID
                int reqid = sr.readShort();
                // A reply for another target returns here, which also skips the trading-hours
                // check at the end.
                if (sbkID != requestID) {
                    return;
                }
                totalNumber = sr.readShort();
                int dataLen = sr.readShort();
                // The loop counts i down from k, so Math.abs(i - k) equals k - i and rows fill in
                // arrival order; with dataLen 10, i = 9 writes row 0 and i = 0 writes row 9. With
                // dataLen 0 the loop is skipped and empty arrays are passed on.
                int k = dataLen - 1;
                String[][][] buf = null;
                int[][][] color = null;
                int[] ids = null;
                // The first dimension of 3 holds one row set per period tab, indexed by mPeriodId;
                // only the sector list reads per-row ids.
                if (screenId == 4200) {
                    buf = new String[3][dataLen][headers.length];
                    color = new int[3][dataLen][headers.length];
                    ids = new int[dataLen];
                } else {
                    buf = new String[3][dataLen][headers.length];
                    color = new int[3][dataLen][headers.length];
                }
                mTableLayout.setAllLength(totalNumber);
                for (int i = k; i >= 0; i--) {
                    // Each row starts with the code and then the name; the name and its fixed
                    // colour are copied to all three periods.
                    String key = sr.readString();
                    buf[0][Math.abs(i - k) + 0][0] = sr.readString();
                    color[0][Math.abs(i - k) + 0][0] = -25600;
                    buf[1][Math.abs(i - k) + 0][0] = buf[0][Math.abs(i - k) + 0][0];
                    color[1][Math.abs(i - k) + 0][0] = color[0][Math.abs(i - k) + 0][0];
                    buf[2][Math.abs(i - k)  + 0][0] = buf[0][Math.abs(i - k) + 0][0];
                    color[2][Math.abs(i - k) + 0][0] = color[0][Math.abs(i - k) + 0][0];
                    // These fields are read only to keep the stream aligned; removing any read
                    // shifts every later field.
                    sr.readByte();
                    sr.readByte();
                    int closePrice = sr.readInt();
                    sr.readInt();
                    int latestPrice = sr.readInt();
                    sr.readInt();
                    sr.readInt();
                    // amount is the base turnover used for period 0's net rate and amount column.
                    long amount = Drawer.parseLong(sr.readInt());
                    if (screenId == 4200) {
                        // The sector list carries an extra short id right after amount, read
                        // before the optional fields.
                        ids[Math.abs(i - k) + 0] = sr.readShort();
                    }
                    long inflow0 = 0;
                    long outflow0 = 0;
                    long inflow1 = 0;
                    long outflow1 = 0;
                    long amount1 = 0;
                    long inflow2 = 0;
                    long outflow2 = 0;
                    long amount2 = 0;
                    // 扩展字段由 reqid 的标志位决定是否存在
                    int riseSpeed = (reqid >>> 4 & 1) != 0 ? sr.readShort() : 0;
                    int changeRate1 = 0;
                    int riseSpeed1 = 0;
                    int changeRate2 = 0;
                    int riseSpeed2 = 0;
                    if ((reqid >>> 10 & 1) != 0) {
                        changeRate1 = sr.readInt();
                        riseSpeed1 = sr.readInt();
                        changeRate2 = sr.readInt();
                        riseSpeed2 = sr.readInt();
                    }
                    if ((reqid >>> 12 & 1) != 0) {
                        inflow0 = Drawer.parseLongWithSign(sr.readInt());
                        outflow0 = Drawer.parseLongWithSign(sr.readInt());
                        inflow1 = Drawer.parseLongWithSign(sr.readInt());
                        outflow1 = Drawer.parseLongWithSign(sr.readInt());
                        amount1 = Drawer.parseLongWithSign(sr.readInt());
                        inflow2 = Drawer.parseLongWithSign(sr.readInt());
                        outflow2 = Drawer.parseLongWithSign(sr.readInt());
                        amount2 = Drawer.parseLongWithSign(sr.readInt());
                    }
                    // Net flow is inflow minus outflow per period, e.g. inflow 500 and outflow 300
                    // give 200; the net rate is the absolute net against that period's amount, so
                    // the sign shows only through colour.
                    long net0 = inflow0 - outflow0;
                    long net1 = inflow1 - outflow1;
                    long net2 = inflow2 - outflow2;
                    String netRate0 = Drawer.formatPercent(Math.abs(net0), amount);
                    String netRate1 = Drawer.formatPercent(Math.abs(net1), amount1);
                    String netRate2 = Drawer.formatPercent(Math.abs(net2), amount2);

                    // Column layout for every period: 0 name, 1 net, 2 net rate, 3 inflow, 4
                    // outflow, 5 amount, 6 change, 7 rise speed, 8 code. Net text and colour
                    // follow the sign of net.
                    buf[0][Math.abs(i - k) + 0][1] = Functions
                            .formatNumString2(net0);
                    color[0][Math.abs(i - k) + 0][1] = Drawer
                            .getColor(net0);
                    buf[1][Math.abs(i - k) + 0][1] = Functions
                            .formatNumString2(net1);
                    color[1][Math.abs(i - k) + 0][1] = Drawer.getColor(net1);
                    buf[2][Math.abs(i - k) + 0][1] = Functions
                            .formatNumString2(net2);
                    color[2][Math.abs(i - k) + 0][1] = Drawer.getColor(net2);

                    buf[0][Math.abs(i - k) + 0][3] = Functions
                            .formatNumString2(inflow0);
                    // Inflow and outflow columns get a fixed colour each, whatever their value.
                    color[0][Math.abs(i - k) + 0][3] = -65536;
                    buf[1][Math.abs(i - k) + 0][3] = Functions
                            .formatNumString2(inflow1);
                    color[1][Math.abs(i - k) + 0][3] = -65536;
                    buf[2][Math.abs(i - k) + 0][3] = Functions
                            .formatNumString2(inflow2);
                    color[2][Math.abs(i - k) + 0][3] = -65536;

                    buf[0][Math.abs(i - k) + 0][4] = Functions
                            .formatNumString2(outflow0);
                    color[0][Math.abs(i - k) + 0][4] = -16711936;
                    buf[1][Math.abs(i - k) + 0][4] = Functions
                            .formatNumString2(outflow1);
                    color[1][Math.abs(i - k) + 0][4] = -16711936;
                    buf[2][Math.abs(i - k) + 0][4] = Functions
                            .formatNumString2(outflow2);
                    color[2][Math.abs(i - k) + 0][4] = -16711936;

                    buf[0][Math.abs(i - k) + 0][2] = netRate0;
                    color[0][Math.abs(i - k) + 0][2] = color[0][Math
                            .abs(i - k) + 0][1];
                    buf[1][Math.abs(i - k) + 0][2] = netRate1;
                    color[1][Math.abs(i - k) + 0][2] = color[1][Math
                            .abs(i - k) + 0][1];
                    buf[2][Math.abs(i - k) + 0][2] = netRate2;
                    color[2][Math.abs(i - k) + 0][2] = color[2][Math
                            .abs(i - k) + 0][1];

                    // Amounts are multiplied by 10000 before formatting; period 0 uses the base
                    // amount, periods 1 and 2 use amount1 and amount2 from the bit-12 block.
                    buf[0][Math.abs(i - k) + 0][5] = Functions
                            .formatNumString(10000L * amount);
                    color[0][Math.abs(i - k) + 0][5] = -16711681;
                    buf[1][Math.abs(i - k) + 0][5] = Functions
                            .formatNumString(10000L * amount1);
                    color[1][Math.abs(i - k) + 0][5] = -16711681;
                    buf[2][Math.abs(i - k) + 0][5] = Functions
                            .formatNumString(amount2 * 10000L);
                    color[2][Math.abs(i - k) + 0][5] = -16711681;

                    // Rise speed is formatted as the ratio of riseSpeed + 10000 to 10000, e.g. 250
                    // gives 10250/10000; "%" is appended unless the formatter returned "-".
                    buf[0][Math.abs(i - k) + 0][7] = Drawer.formatRate4(
                            riseSpeed + 10000, 10000);
                    if (!"-".equals(buf[0][Math.abs(i - k) + 0][7])) {
                        buf[0][Math.abs(i - k) + 0][7] = buf[0][Math
                                .abs(i - k) + 0][7]
                                + "%";
                    }
                    color[0][Math.abs(i - k) + 0][7] = -16711681;
                    buf[1][Math.abs(i - k) + 0][7] = Drawer.formatRate4(
                    		riseSpeed1 + 10000, 10000);
                    if (!"-".equals(buf[1][Math.abs(i - k) + 0][7])) {
                        buf[1][Math.abs(i - k) + 0][7] = buf[1][Math
                                .abs(i - k) + 0][7]
                                + "%";
                    }
                    color[1][Math.abs(i - k) + 0][7] = -16711681;
                    buf[2][Math.abs(i - k) + 0][7] = Drawer.formatRate4(
                            riseSpeed2 + 10000, 10000);
                    if (!"-".equals(buf[2][Math.abs(i - k) + 0][7])) {
                        buf[2][Math.abs(i - k) + 0][7] = buf[2][Math
                                .abs(i - k) + 0][7]
                                + "%";
                    }
                    color[2][Math.abs(i - k) + 0][7] = -16711681;
                    // 涨跌幅
                    buf[0][Math.abs(i - k) + 0][6] = Drawer.formatRate4(
                            latestPrice, closePrice);
                    if (!"-".equals(buf[0][Math.abs(i - k) + 0][6])) {
                        buf[0][Math.abs(i - k) + 0][6] = buf[0][Math
                                .abs(i - k) + 0][6]
                                + "%";
                    }
                    // Period 0 change compares latestPrice with closePrice for both text and
                    // colour.
                    color[0][Math.abs(i - k) + 0][6] = Drawer.getColor(latestPrice,
                            closePrice);

                    // Periods 1 and 2 have no prices, so their change rates are offset by 10000
                    // and formatted and coloured against 10000, the same way as rise speed.
                    buf[1][Math.abs(i - k) + 0][6] = Drawer.formatRate4(changeRate1 + 10000, 10000);
                    if (!"-".equals(buf[1][Math.abs(i - k) + 0][6])) {
                        buf[1][Math.abs(i - k) + 0][6] = buf[1][Math
                                .abs(i - k) + 0][6]
                                + "%";
                    }
                    color[1][Math.abs(i - k)  + 0][6] = Drawer.getColor(changeRate1 + 10000, 10000);
                    buf[2][Math.abs(i - k) + 0][6] = Drawer.formatRate4(changeRate2 + 10000, 10000);
                    if (!"-".equals(buf[2][Math.abs(i - k)  + 0][6])) {
                        buf[2][Math.abs(i - k)  + 0][6] = buf[2][Math
                                .abs(i - k) + 0][6]
                                + "%";
                    }
                    color[2][Math.abs(i - k) + 0][6] = Drawer.getColor(changeRate2 + 10000, 10000);

                    // The code goes into column 8 of every period row.
                    buf[0][Math.abs(i - k) + 0][8] = key;
                    color[0][Math.abs(i - k) + 0][8] = -256;
                    buf[1][Math.abs(i - k) + 0][8] = key;
                    color[1][Math.abs(i - k)  + 0][8] = -256;
                    buf[2][Math.abs(i - k) + 0][8] = key;
                    color[2][Math.abs(i - k)  + 0][8] = -256;
                }
                // Sector-list branch. newPage is 0 only when the start row is unchanged and the
                // table already holds rows, i.e. a refresh of the same window; the first load
                // (both 0, no rows) and any page turn give 1.
                if (screenId == 4200) {
                    mTableLayout.setSendId(new_beginID);
                    int newPage;
                    if (new_beginID == old_beginID
                            && mTableLayout.getDataLen() > 0) {
                        newPage = 0;
                    } else {
                        newPage = 1;
                    }
                    // All three period sets go to the table and the current period's slice with
                    // its ids is shown.
                    mTableLayout.setThreeDimensionData(buf, color, ids);
                    mTableLayout.setData(newPage, buf[mPeriodId],
                            color[mPeriodId], ids);
                    mTableLayout.forceSend(false);
                    /**
                     * 根据初始和当前position做位移调整
                     */
                    if (new_beginID != old_beginID) {
                        // After a forward page turn the table shifts up one item only once it
                        // holds at least 50 rows; after a backward turn it shifts down one item.
                        if (new_beginID > old_beginID) {
                            if (mTableLayout.getDataLen() >= 50) {
                                mTableLayout.moveUpOneItem();
                            }
                        } else if (new_beginID <old_beginID){
                            mTableLayout.moveDownOneItem();
                        }
                    }
                    // old_beginID is updated only after the comparison above, so the next reply
                    // compares against this one.
                    old_beginID = new_beginID;
                    // Only a new page registers a fresh refresh request for the loaded window;
                    // refresh replies keep the one already registered.
                    if (newPage == 1) {
                        setRegionIndex(105); // 板块列表
                    }
                } else {
                    // Stock-detail branch, same page logic without ids.
                    mTableLayout.setSendId(new_beginID);
                    int newPage;
                    if (new_beginID == old_beginID
                            && mTableLayout.getDataLen() > 0) {
                        newPage = 0;
                    } else {
                        newPage = 1;
                    }
                    mTableLayout.setData(newPage, buf[mPeriodId],
                            color[mPeriodId]);
                    // Needs Globe.svregion_data filled by the parent sector screen with valid
                    // period and region indices; otherwise the exception ends handling in the
                    // catch.
                    mTableLayout.setRegionData(
                            Globe.svregion_data[mPeriodId][regionId],
                            Globe.svregion_colors[mPeriodId][regionId]);
                    mTableLayout.forceSend(false);
                    /**
                     * 根据初始和当前position做位移调整
                     */
                    if (new_beginID != old_beginID) {
                        if (new_beginID > old_beginID) {
                            if (mTableLayout.getDataLen() >= 50) {
                                mTableLayout.moveUpOneItem();
                            }
                        } else if(new_beginID < old_beginID){
                            mTableLayout.moveDownOneItem();
                        }
                    }
                    old_beginID = new_beginID;
                    // Registers the refresh for this sector's window, derived from screenId as in
                    // init.
                    if (newPage == 1) {
                        setRegionDetail(screenId - 4200);
                    }
                }
            }
            // Outside 9:00 to 15:29 the refresh request is removed; e.g. 15:45 or 8:50 removes it,
            // 14:10 keeps it. This runs after a new page has just registered one.
            if (!(Globe.hour >= 9 && Globe.hour <= 15)
                    || (Globe.hour == 15 && Globe.minute >= 30)) {
                delAutoRequest(autoRequest);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Network errors are ignored here; the table keeps whatever it last showed.
     */
    @Override
    public void httpException(Exception ex) {

    }

    @Override
    public void update() {

    }

    @Override
    public void clean() {

    }

    @Override
    public void onCreateOptionMenu(Menu menu) {

    }

    @Override
    public void onOptionMenuSelect(int id) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only screenId is saved; period and region come from the starting extras.
        outState.putInt("screenId", screenId);
    }

    @Override
    public void destroy() {
        // The sector list resets the shared Globe.regionId when it is destroyed.
        if (screenId == 4200) {
            Globe.regionId = 0;
        }
    }

    /**
     * Last key pressed; onKeyUp clears it to 0.
     */
    int keyCode;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.keyCode = keyCode;
        switch (this.keyCode) {
            // Back opens the main screen first when this is the only entry in Globe.ViewContainer,
            // then finishes and removes itself from that container.
            case KeyEvent.KEYCODE_BACK:
                /**
                 * 如果是唯一的界面则返回主界面
                 */
                if (Globe.ViewContainer.size() <= 1) {
                    changeTo(MainScreen.class);
                }
                this.finish();
                Globe.ViewContainer.remove(this);
                break;
            case KeyEvent.KEYCODE_MENU: // 点击菜单弹出菜单选项
                openPopupwin();
                break;
            case KeyEvent.KEYCODE_SEARCH:
                changeTo(SearchStockScreen.class);
                break;
            default:
                break;
        }

        // Every key returns false, including the ones handled above.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch events reaching the activity are reported as consumed.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Functions.Log("release=" + keyCode);
        this.keyCode = 0;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void BitmapInit() {

    }

    @Override
    public void openPopupwin() {
        // The popup spans the full width and two scaled rows of popUpWin_Height plus one pixel,
        // filled from the menu adapter built in init.
        layoutPopupwin(Globe.fullScreenWidth, (int) (2 * Globe.popUpWin_Height * Globe.scal) + 1, adapter);
        super.openPopupwin();
    }

    // 表格上下页翻页

    @Override
    public void sendTable(int type) {
        // Type 2 pages back only when not at the start; the new start is the table's begin row
        // minus 10, clamped at 0, e.g. 25 gives 15 and 7 gives 0.
        if (type == 2) { // 向前翻页
            if (new_beginID != 0) {
                delAutoRequest(autoRequest);
                number = 10;
                new_beginID = mTableLayout.getBeginId() - number > 0 ? mTableLayout
                        .getBeginId() - number : 0;

                if (screenId == 4200) {
                    sendRegionIndex(105, false);
                } else {
                    sendRegionDetail(screenId - 4200, false);
                }
            }
        } else if (type == 3) {// 向后翻页
            // Type 3 pages forward only when data is loaded and the table reports more rows; the
            // new start is the row after the last one shown, e.g. end 29 gives 30.
            if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
                delAutoRequest(autoRequest);
                new_beginID = mTableLayout.getEndId() + 1;
                number = 10;
                if (screenId == 4200) {
                    sendRegionIndex(105, false);
                } else {
                    sendRegionDetail(screenId - 4200, false);
                }
            }
        }
    }

    // 切换排序

    @Override
    public void seqTable(int id) {
        Functions.Log("seqtable id = " + id);
        // Only header id 1 maps to a sort field, chosen by the current period (17, 18 or 19).
        int tmp = 0;
        switch (id) {
            case 1: // 默认方式
                if (mPeriodId == 0) {
                    tmp = 17;
                } else if (mPeriodId == 1) {
                    tmp = 18;
                } else {
                    tmp = 19;
                }
                break;
        }
        // Clicking the same field again flips the direction; a new field starts descending. E.g.
        // period 0 with seqID 17 and turn 0, clicking column 1 sets turn to 1.
        if (tmp != seqID) {
            turn = 0;
        } else {
            turn = (byte) (turn == 0 ? 1 : 0);
        }
        seqID = tmp;
        /**
         * 更新起点
         */
        new_beginID = 0;
        // Both start rows return to 0 and the table is cleared, so the reply counts as a new page
        // from the top.
        old_beginID = 0;
        /**
         * 更新排序数字
         */
        mTableLayout.revertYPosition();
        mTableLayout.removeData();
        mTableLayout.setTurn(turn);
        if (screenId == 4200) {
            sendRegionIndex(105, true);
        } else {
            sendRegionDetail(screenId - 4200, true);
        }
    }

    @Override
    public void switchMarket(int mID) {
        // Choosing the tab already shown does nothing; otherwise paging, direction and row count
        // reset and the sort field becomes the period's default.
        if (mPeriodId != mID) {
            mPeriodId = mID;
            /**
             * 更新起点
             */
            new_beginID = 0;
            old_beginID = 0;
            mTableLayout.revertYPosition();
            mTableLayout.removeData();
            turn = 0;// 默认降序
            number = 10;
            mTableLayout.setTurn(turn);
            if (mPeriodId == 0) {
                seqID = 17;
            } else if (mPeriodId == 1) {
                seqID = 18;
            } else {
                seqID = 19;
            }
            if (screenId == 4200) {
                sendRegionIndex(105, true);
            } else {
                sendRegionDetail(screenId - 4200, true);
            }
            // Keeps the flipper selection in step when the switch comes from elsewhere.
            flipperCtrl.setSelection(mPeriodId);
        }
    }

    @Override
    public void doActionWidth(int actionId) {
        super.doActionWidth(actionId);
        // Action 1 also triggers one immediate refresh through sendFlashOnce.
        if (actionId == 1) {
            sendFlashOnce();
        }
    }

    @Override
    public void popWinItemSelected(int id) { // 弹出菜单选项切换
        // Each menu item removes open screens except id 1000 before opening its target screen.
        switch (id) {
            case 0: {
                removeScreenWithoutId(1000);
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 1110);
                changeTo(StockListScreen.class, bundle);
            }
                break;
            case 1: {
                removeScreenWithoutId(1000);
                Globe.canShowFXJ = false;
                // Bit 13 of Globe.limits sets canShowFXJ; with canShowStockPond the four
                // combinations pick screen 1001 (both), 1003 (only FXJ), 1004 (only stock pond) or
                // 1002 (neither).
                if (((Globe.limits >>> 13) & 0x00001) == 1) {
                    Globe.canShowFXJ = true;
                }
                Bundle bundle = new Bundle();
                if (Globe.canShowStockPond && Globe.canShowFXJ) {
                    bundle.putInt("screenId", 1001);
                } else if (!Globe.canShowStockPond && Globe.canShowFXJ) {
                    bundle.putInt("screenId", 1003);
                } else if (Globe.canShowStockPond && !Globe.canShowFXJ) {
                    bundle.putInt("screenId", 1004);
                } else {
                    bundle.putInt("screenId", 1002);
                }
                changeTo(DecisionSystem.class, bundle);
            }
                break;
            case 2: {
                removeScreenWithoutId(1000);
                Bundle bunde = new Bundle();
                bunde.putInt("screenId", 4052);
                changeTo(FiveMinuteListScreen.class, bunde);
            }
                break;
            case 3: { // 期货
                removeScreenWithoutId(1000);
                Bundle bunde = new Bundle();
                bunde.putInt("screenId", 4100);
                bunde.putInt("datakey", 3001);
                changeTo(MyFutruesScreen.class, bunde);
            }
                break;
            case 4: { // 基金
                removeScreenWithoutId(1000);
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 2601);
                bundle.putBoolean("isStock", true);
                changeTo(FundListScreen.class, bundle);
            }
                break;

            case 5: { // 国际市场
                // This item opens its screen only when Functions.LimitCheck(1, this) passes;
                // otherwise no screens are removed.
                if (Functions.LimitCheck(1, this)) {
                    removeScreenWithoutId(1000);

                    Bundle bundle = new Bundle();
                    bundle.putInt("screenId", 20109);
                    changeTo(WorldMarketScreen.class, bundle);
                }
            }
                break;
            case 6: {// 港股市场
                removeScreenWithoutId(1000);
                changeTo(HKMarketScreen.class);
            }
                break;

            default:
                break;

        }
    }
}
