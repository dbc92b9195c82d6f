/*
 * Shows a stock quote table whose content depends on screenId: 1110 builds its rows from the codes
 * in Globe.vecLaterStock, 20017 joins a 2955 block with a 2964 block, and any other id asks for a
 * market list by the request id that ListMarketType gives for its index. init loads header arrays,
 * resolves screenId and index, lets goToTable build the view, and then sends the first request.
 * httpCompleted turns each reply into display strings and colour ints for TableLayout. For 1110 it
 * also turns each reply into numeric values that seqTable sorts. The reply is also registered for
 * auto refresh. requestID filters replies, new_beginID and old_beginID track the paging window
 * used by sendTable, and seqID and turn hold the sort column and direction sent back to the
 * server.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;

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

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * screenId, orientation, savedInstanceState and autoRequest are not declared here, so they come
 * from WindowsManager; autoRequest holds the request currently registered for repeating.
 */
public class StockListScreen extends WindowsManager {
    private BottomButton button;
    private FlipperCtrl flipperCtrl;
    /**
     * Last key code seen by onKeyDown; nothing here reads it afterwards.
     */
    int keyCode;
    private ListMarketType mListMarketType;
    private TableLayout mTableLayout;
    private TaskBar mTaskBar;
    /**
     * Rows asked for per request: Globe.Table_Number_ after goToTable or seqTable, and 10 once
     * sendTable pages.
     */
    private int number;
    /**
     * Table area left above the flipper strip; RectangleInit sizes it as Globe.recTable minus 30%
     * of Globe.arg2.
     */
    private Rectangle rec_table_2;
    /**
     * Numeric copy of each cell, rows by columns, read by seqTable for ordering; only screen 1110
     * fills columns past 0, the other branches leave them at zero.
     */
    private long[][] table_data;
    private GridViewAdapter adapter = null;
    /**
     * Stock code of each row, kept parallel to table_data so both move together when seqTable
     * reorders.
     */
    private String[] codes = null;
    private int headIndex = 0;
    String[] headers = null;
    String[] headers_later = null;
    String[] headers_important = null;
    /**
     * Per-column click flags handed to TableLayout on screen 1110 only; column 0 is the single
     * entry set false.
     */
    boolean[] canClick = new boolean[]{false, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true};
    String[] popupWin_Later_Names = null;
    /**
     * Icons for the eight entries of the screen 1110 popup, paired by position with
     * popupWin_Later_Names; popWinItemSelected acts on positions 0 to 6.
     */
    Integer[] popupWin_Later_Ids = new Integer[]{Integer.valueOf(R.drawable.menu_cleardata), Integer.valueOf(R.drawable.menu_jcxt), Integer.valueOf(R.drawable.menu_zdf5min), Integer.valueOf(R.drawable.menu_futures), Integer.valueOf(R.drawable.menu_jj), Integer.valueOf(R.drawable.menu_foreigncharge), Integer.valueOf(R.drawable.menu_hkstock), Integer.valueOf(R.drawable.menu_bound)};
    /**
     * First row of the page last requested; httpCompleted compares it with old_beginID, the first
     * row of the page last applied, to choose between replacing the data in place and scrolling by
     * one item.
     */
    private int new_beginID = 0;
    private int old_beginID = 0;
    /**
     * Type written after the request id in the 106 list request and in the repeating ranking
     * request.
     */
    private int requestType = 505;
    /**
     * Type used by sendMarketIndex for any id other than 102, and by sendImportantIndex.
     */
    private int requestType_2 = 105;
    /**
     * Type used only when sendMarketIndex is called with request id 102.
     */
    private int requestType_3 = 1;
    /**
     * Id written into the latest 2955 request; httpCompleted drops a 2955 reply whose id differs,
     * so a late reply to an earlier request can't overwrite the table.
     */
    private int requestID = 0;
    /**
     * Column ids TableLayout may show on screen 1110; slot 0 is always column 0, see
     * setTableColum.
     */
    byte[] canShownId = null;
    int ShownColumCount = 0;
    /**
     * Sorted column, -1 until seqTable first runs, so the first sort of any column starts with
     * turn 0.
     */
    private int seqID = -1;
    /**
     * Sort direction: 0 orders a column ascending and 1 descending, by the swap tests in seqTable.
     */
    private byte turn = (byte) 0;
    /**
     * Position of screenId inside mListMarketType.getScreenIds(); stays -1 until init finds it.
     */
    private int index = -1;

    /**
     * Sets requestID to 17 before building, so the reply passes the id check in httpCompleted. The
     * 2955 part asks with requestType_2 and zero sort, begin and count. The 2964 part asks for
     * begin 0 and count 10. Both travel in one Request, which is also registered to repeat.
     * httpCompleted fills columns 13 to 18 from the 2964 part into the arrays made for the 2955
     * part.
     */
    private void sendImportantIndex() {
        this.requestID = 17;
        StructRequest[] szReq = new StructRequest[2];
        szReq[0] = new StructRequest(2955);
        szReq[0].writeShort(this.requestID);
        szReq[0].writeShort(this.requestType_2);
        szReq[0].writeByte(0);
        szReq[0].writeByte(0);
        szReq[0].writeShort(0);
        szReq[0].writeShort(0);
        szReq[1] = new StructRequest(2964);
        szReq[1].writeShort(0);
        szReq[1].writeShort(10);
        Request req = new Request(szReq, this.screenId);
        sendRequest(req, true);
        setAutoRequest(req);
    }

    /**
     * Same as the two-argument form with the progress indicator shown.
     */
    private void sendMarketIndex(int nRequestID) {
        sendMarketIndex(nRequestID, true);
    }

    /**
     * Only request id 102 is paged: it sends new_beginID and number, so paging through sendTable
     * has effect there. Every other id sends requestType_2 with zero flags, begin and count. The
     * request becomes the repeating one, so later refreshes repeat the same page.
     */
    private void sendMarketIndex(int nRequestID, boolean showProgress) {
        this.requestID = nRequestID;
        StructRequest szReq = new StructRequest(2955);
        szReq.writeShort(this.requestID);
        if (this.requestID == 102) {
            szReq.writeShort(this.requestType_3);
            szReq.writeByte(1);
            szReq.writeByte(0);
            szReq.writeShort(this.new_beginID);
            szReq.writeShort(this.number);
        } else {
            szReq.writeShort(this.requestType_2);
            szReq.writeByte(0);
            szReq.writeByte(0);
            szReq.writeShort(0);
            szReq.writeShort(0);
        }
        Request req = new Request(szReq, this.screenId);
        sendRequest(req, showProgress);
        setAutoRequest(req);
        szReq.close();
    }

    /**
     * Header arrays are loaded before goToTable, which picks one of them as this.headers. That
     * field sizes every row parsed in httpCompleted.
     */
    public void init() {
        this.headers_later = getResources().getStringArray(R.array.cash_table_header);
        this.headers_important = getResources().getStringArray(R.array.important_table_header);
        this.popupWin_Later_Names = getResources().getStringArray(R.array.stocklist_popwin_array);
        RmsAdapter rms = RmsAdapter.get();
        // A failure here is printed and swallowed, so rms is still closed below, but
        // mListMarketType stays null.
        try {
            this.mListMarketType = ListMarketType.Util.getListMarkType(rms, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rms.close();
        // The intent extra gives the first screenId; a saved state from onSaveInstanceState takes
        // priority when the activity is recreated.
        this.screenId = getIntent().getExtras().getInt("screenId");
        if (this.savedInstanceState != null) {
            this.screenId = this.savedInstanceState.getInt("screenId");
        }
        int i;
        switch (this.screenId) {
            case 1110:
                this.adapter = new GridViewAdapter(this, 2, this.popupWin_Later_Ids, this.popupWin_Later_Names);
                goToTable();
                sendLaterStockList(true);
                Functions.statisticsUserAction("", 1002);
                break;
            case 20017:
                this.adapter = new GridViewAdapter(this, 2, GameConst.popupWin_Table_Ids, GameConst.popupWin_Table_Names);
                // Takes the first position whose screen id matches; if none matches, index keeps
                // its earlier value.
                for (i = 0; i < this.mListMarketType.getScreenIds().length; i++) {
                    if (this.mListMarketType.getScreenIds()[i] == this.screenId) {
                        this.index = i;
                        break;
                    }
                }
                goToTable();
                sendImportantIndex();
                break;
            default:
                this.adapter = new GridViewAdapter(this, 2, GameConst.popupWin_Table_Ids, GameConst.popupWin_Table_Names);
                // A positive screenId is looked up in the list. Zero or less falls back to the
                // list's initial selection and takes the screen id from it. Example: extras hold 0
                // and getInitSelectedIndex() returns 2, so index is 2 and screenId becomes
                // getScreenIds()[2].
                if (this.screenId > 0) {
                    for (i = 0; i < this.mListMarketType.getScreenIds().length; i++) {
                        if (this.mListMarketType.getScreenIds()[i] == this.screenId) {
                            this.index = i;
                            break;
                        }
                    }
                } else {
                    this.index = this.mListMarketType.getInitSelectedIndex();
                    this.screenId = this.mListMarketType.getScreenIds()[this.index];
                }
                goToTable();
                // The request id comes from the same list position as screenId, so the table loads
                // the market that the flipper shows as selected.
                sendMarketIndex(this.mListMarketType.getRequestIds()[this.index]);
                if (this.screenId == 20102) {
                    Functions.statisticsUserAction("", 1033);
                } else {
                    Functions.statisticsUserAction("", 1004);
                }
                break;
        }
    }

    public void clean() {
    }

    /**
     * The task bar height is computed once and cached in Globe; later calls reuse it.
     */
    public void RectangleInit() {
        if (Globe.sTaskHeight == 0) {
            Globe.sTaskHeight = (int) (Globe.rec_btn2.getHeight() * Globe.scale_deny + 4.0f * Globe.scal);
        }
        // Orientation 0 is portrait (see onConfigurationChanged), where the bottom button and task
        // bar take space. In landscape they are hidden, so the table runs to the bottom. Portrait
        // example: height 800, Title_H 50, BottomButton_H 60, sTaskHeight 40, arg2 200 gives
        // recTable height 650 and rec_table_2 height 590.
        if (this.orientation == 0) {
            Globe.recTable = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth, ((Globe.fullScreenHeight - Globe.BottomButton_H) - Globe.sTaskHeight) - Globe.Title_H);
            this.rec_table_2 = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth, (((Globe.fullScreenHeight - Globe.BottomButton_H) - Globe.sTaskHeight) - ((Globe.arg2 * 30) / 100)) - Globe.Title_H);
        } else {
            Globe.recTable = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth, Globe.fullScreenHeight - Globe.Title_H);
            this.rec_table_2 = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth, (Globe.fullScreenHeight - ((Globe.arg2 * 30) / 100)) - Globe.Title_H);
        }
        // The flipper strip starts where rec_table_2 ends and takes the 30% of arg2 cut from it;
        // with the example above that is y 640, height 60.
        Globe.rec_FlipperCtrl = new Rectangle(0, this.rec_table_2.getY() + this.rec_table_2.getHeight(), Globe.fullScreenWidth, (Globe.arg2 * 30) / 100);
    }

    public void BitmapInit() {
    }

    /**
     * setContentView replaces the whole layout, so every view reference below is fetched again.
     * The method relies on headers_* and, off screen 1110, on index already being set by init.
     */
    public void goToTable() {
        int bottomTouchId;
        String title;
        setContentView(R.layout.table_layout);
        this.mTableLayout = (TableLayout) findViewById(R.id.table_tableLayout);
        this.number = Globe.Table_Number_;
        setFatherLayout(findViewById(R.id.table_layout));
        TitleView title2 = (TitleView) findViewById(R.id.table_upbar);
        // Screen 1110 has no flipper and uses the full recTable. The other two branches use
        // rec_table_2 and put a FlipperCtrl of market names, selected at index, below it.
        if (this.screenId == 1110) {
            this.headers = this.headers_later;
            title = getString(R.string.zxll);
            this.mTableLayout.setCanClick(this.canClick);
            this.mTableLayout.setHeadColum(0);
            LayoutParams rl_param = new LayoutParams(Globe.recTable.getWidth(), Globe.recTable.getHeight());
            rl_param.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
            this.mTableLayout.setLayoutParams(rl_param);
            bottomTouchId = 13;
        } else if (this.screenId == 20017) {
            this.headers = this.headers_important;
            title = this.mListMarketType.getNames()[this.index];
            this.mTableLayout.setCanClick(null);
            LayoutParams param = new LayoutParams(this.rec_table_2.getWidth(), this.rec_table_2.getHeight());
            param.setMargins(this.rec_table_2.getX(), this.rec_table_2.getY(), 0, 0);
            this.mTableLayout.setLayoutParams(param);
            LinearLayout ll = (LinearLayout) findViewById(R.id.table_row_2);
            this.flipperCtrl = new FlipperCtrl(this, this.mListMarketType.getNames());
            this.flipperCtrl.setContainer(ll);
            this.flipperCtrl.setRect(Globe.rec_FlipperCtrl);
            this.flipperCtrl.setAdapter();
            this.flipperCtrl.setSelection(this.index);
            bottomTouchId = 14;
        } else {
            this.headers = getResources().getStringArray(R.array.chinaindex_table_header);
            title = this.mListMarketType.getNames()[this.index];
            this.mTableLayout.setCanClick(null);
            LayoutParams rl_param = new LayoutParams(this.rec_table_2.getWidth(), this.rec_table_2.getHeight());
            rl_param.setMargins(this.rec_table_2.getX(), this.rec_table_2.getY(), 0, 0);
            this.mTableLayout.setLayoutParams(rl_param);
            LinearLayout la = (LinearLayout) findViewById(R.id.table_row_2);
            this.flipperCtrl = new FlipperCtrl(this, this.mListMarketType.getNames());
            this.flipperCtrl.setContainer(la);
            this.flipperCtrl.setRect(Globe.rec_FlipperCtrl);
            this.flipperCtrl.setAdapter();
            this.flipperCtrl.setSelection(this.index);
            bottomTouchId = 14;
        }
        // Headers go in before setTableColum so the visible-column mapping applies to the new
        // header set.
        this.mTableLayout.setHeaders(this.headers);
        setTableColum();
        this.mTableLayout.setStockName(title);
        title2.setTitle(title);
        this.button = (BottomButton) findViewById(R.id.table_button);
        this.mTaskBar = (TaskBar) findViewById(R.id.table_btnbar);
        this.mTaskBar.setLeftId(bottomTouchId);
        this.mTaskBar.setRightId(5);
        // Matches onConfigurationChanged: in landscape the bottom button and task bar are hidden
        // but keep their space in the layout.
        if (this.orientation != 0) {
            this.button.setVisibility(View.INVISIBLE);
            this.mTaskBar.setVisibility(View.INVISIBLE);
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.keyCode = keyCode;
        switch (this.keyCode) {
            // The key is never reported as consumed.
            case KeyEvent.KEYCODE_MENU:
                openPopupwin();
                break;
            // When this is the only screen in Globe.ViewContainer, dialog 0 is shown instead of
            // finishing. Otherwise the screen finishes and takes itself out of the container.
            case KeyEvent.KEYCODE_BACK:
                if (Globe.ViewContainer.size() <= 1) {
                    showDialog(0);
                    break;
                }
                finish();
                Globe.ViewContainer.remove(this);
                break;
            case KeyEvent.KEYCODE_SEARCH:
                changeTo(SearchStockScreen.class);
                break;
        }
        return false;
    }

    /**
     * Does nothing until a reply has filled table_data and codes. Tapping the same column again
     * flips the direction; tapping another column restarts at ascending. Example: seqID -1, tap 2
     * gives turn 0, tap 2 again gives turn 1, tap 5 gives turn 0.
     */
    public void seqTable(int nIndex) {
        Functions.Log("seqtable id = " + nIndex);
        if (this.table_data != null && this.codes != null) {
            this.headIndex = nIndex;
            if (nIndex != this.seqID) {
                this.turn = (byte) 0;
            } else if (this.turn == (byte) 0) {
                this.turn = (byte) 1;
            } else {
                this.turn = (byte) 0;
            }
            this.seqID = nIndex;
            // Bubble sort over rows. Each swap moves the sorted column's value together with the
            // matching code, so codes ends up in the chosen order.
            for (int i = 0; i < this.table_data.length - 1; i++) {
                for (int j = 0; j < (this.table_data.length - i) - 1; j++) {
                    if ((this.turn == (byte) 1 && this.table_data[j][nIndex] < this.table_data[j + 1][nIndex]) || (this.turn == (byte) 0 && this.table_data[j][nIndex] > this.table_data[j + 1][nIndex])) {
                        long temp = this.table_data[j][nIndex];
                        this.table_data[j][nIndex] = this.table_data[j + 1][nIndex];
                        this.table_data[j + 1][nIndex] = temp;
                        String codeTemp = this.codes[j];
                        this.codes[j] = this.codes[j + 1];
                        this.codes[j + 1] = codeTemp;
                    }
                }
            }
            // The sorted codes replace Globe.vecLaterStock. The page and scroll state are reset
            // and the table emptied, and sendLaterStockList then asks for the list again in that
            // order.
            Globe.vecLaterStock = new Vector<>();
            for (String code : this.codes) {
                Globe.vecLaterStock.add(code);
            }
            this.new_beginID = 0;
            this.old_beginID = 0;
            this.number = Globe.Table_Number_;
            this.mTableLayout.revertYPosition();
            this.mTableLayout.removeData();
            sendLaterStockList(true);
        }
    }

    /**
     * The 2955 block starts with id, field mask, total row count and row count. The 2964 block
     * starts with total and count. Either block can be absent. Every read must follow the reply
     * layout exactly, so values that are not shown are still read and discarded to keep the
     * position.
     */
    public void httpCompleted(Response response) {
        String[][] data = null;
        int[][] color = null;
        StructResponse szRsp;
        int mask;
        byte status;
        int i;
        int decimal = 2;
        int preClose;
        int open;
        byte[] data2955 = response.getData(2955);
        if (data2955 != null) {
            szRsp = new StructResponse(data2955);
            int id = szRsp.readShort();
            mask = szRsp.readShort();
            if (this.requestID != id) {
                return;
            }
            int all = szRsp.readShort();
            int len = szRsp.readShort();
            int pos = 0;
            // Each array is sized rows by header count, so a screen whose headers array is shorter
            // than the highest column written below would overflow.
            data = (String[][]) Array.newInstance(String.class, new int[]{len, this.headers.length});
            this.codes = new String[len];
            color = (int[][]) Array.newInstance(Integer.TYPE, new int[]{len, this.headers.length});
            this.table_data = (long[][]) Array.newInstance(Long.TYPE, new int[]{len, this.headers.length});
            // More rows exist when this page ends before the total. Example: begin 0, len 10, all
            // 35 gives true; begin 30, len 5, all 35 gives false.
            if (this.new_beginID + len < all) {
                this.mTableLayout.setMoreInfo(true);
            } else {
                this.mTableLayout.setMoreInfo(false);
            }
            this.mTableLayout.setAllLength(all);
            // The recent-stocks list is filled in reverse order
            if (this.screenId == 1110) {
                pos = len - 1;
            }
            i = 0;
            while (i < len) {
                // Math.abs(i - pos) maps read order to row: with pos 0 it is i, and on screen
                // 1110, where pos is len - 1, reading i = 0 fills the last row and i = len - 1
                // fills row 0.
                this.codes[Math.abs(i - pos)] = szRsp.readString();
                data[Math.abs(i - pos)][0] = szRsp.readString();
                color[Math.abs(i - pos)][0] = -25600;
                this.table_data[Math.abs(i - pos)][0] = 0;
                decimal = szRsp.readByte();
                szRsp.readByte();
                preClose = szRsp.readInt();
                szRsp.readInt();
                int now = szRsp.readInt();
                int highest = szRsp.readInt();
                int lowest = szRsp.readInt();
                int vol = szRsp.readInt();
                int sixty = 0;
                int extraPrice = 0;
                int inner = 0;
                int threeSixty = 0;
                // Each optional field is present only when its mask bit is set, so fields missing
                // from the reply stay 0 and the bit tests must keep this order. Bit 0 skips a
                // short before its int.
                if (((mask >>> 0) & 1) != 0) {
                    szRsp.readShort();
                    sixty = szRsp.readInt();
                }
                if (((mask >>> 3) & 1) != 0) {
                    extraPrice = szRsp.readShort();
                }
                if (((mask >>> 4) & 1) != 0) {
                    inner = szRsp.readShort();
                }
                if (((mask >>> 5) & 1) != 0) {
                    threeSixty = szRsp.readShortWithSign();
                }
                int sevenSix = 0;
                if (((mask >>> 6) & 1) != 0) {
                    sevenSix = szRsp.readShortWithSign();
                }
                int stockFlag = 0;
                if (((mask >>> 7) & 1) != 0) {
                    stockFlag = szRsp.readByte();
                }
                int dayMoney = 0;
                int weekAssets = 0;
                if (((mask >>> 8) & 1) != 0) {
                    dayMoney = szRsp.readIntWithSign();
                    weekAssets = szRsp.readIntWithSign();
                }
                // Screen 1110 also stores a numeric value per column for seqTable. Signed values
                // in columns 10, 11, 14 and 15 are shifted by 10000 before getRate, so they are
                // measured against a base of 10000.
                if (this.screenId == 1110) {
                    data[Math.abs(i - pos)][1] = Drawer.formatPrice(now, decimal);
                    color[Math.abs(i - pos)][1] = Drawer.getColor(now, preClose);
                    this.table_data[Math.abs(i - pos)][1] = Drawer.getRate(now, (int) Math.pow(10.0d, (double) decimal));
                    data[Math.abs(i - pos)][2] = Drawer.formatRate4(now, preClose);
                    color[Math.abs(i - pos)][2] = color[Math.abs(i - pos)][1];
                    this.table_data[Math.abs(i - pos)][2] = Drawer.getRate(now, preClose);
                    data[Math.abs(i - pos)][3] = Drawer.formatDelta2(now, preClose, decimal);
                    color[Math.abs(i - pos)][3] = color[Math.abs(i - pos)][1];
                    this.table_data[Math.abs(i - pos)][3] = Drawer.getRate(now - preClose, (int) Math.pow(10.0d, (double) decimal));
                    data[Math.abs(i - pos)][4] = Drawer.formatPrice(preClose, decimal);
                    color[Math.abs(i - pos)][4] = -1;
                    this.table_data[Math.abs(i - pos)][4] = Drawer.getRate(preClose, (int) Math.pow(10.0d, (double) decimal));
                    data[Math.abs(i - pos)][5] = Functions.formatNumString(Drawer.parseLong(sixty));
                    color[Math.abs(i - pos)][5] = -256;
                    this.table_data[Math.abs(i - pos)][5] = Drawer.parseLong(sixty);
                    // The volume is multiplied by 10000 before both formatting and storing, so the
                    // display and the sort use the same scaled number.
                    data[Math.abs(i - pos)][6] = Functions.formatNumString(Drawer.parseLong(vol) * 10000L);
                    color[Math.abs(i - pos)][6] = -16711681;
                    this.table_data[Math.abs(i - pos)][6] = Drawer.parseLong(vol) * 10000L;
                    data[Math.abs(i - pos)][7] = Drawer.formatPrice(highest, decimal);
                    color[Math.abs(i - pos)][7] = Drawer.getColor(highest, preClose);
                    this.table_data[Math.abs(i - pos)][7] = Drawer.getRate(highest, (int) Math.pow(10.0d, (double) decimal));
                    data[Math.abs(i - pos)][8] = Drawer.formatPrice(lowest, decimal);
                    color[Math.abs(i - pos)][8] = Drawer.getColor(lowest, preClose);
                    this.table_data[Math.abs(i - pos)][8] = Drawer.getRate(lowest, (int) Math.pow(10.0d, (double) decimal));
                    data[Math.abs(i - pos)][9] = Drawer.formatPercent2(highest - lowest, preClose);
                    color[Math.abs(i - pos)][9] = -1;
                    this.table_data[Math.abs(i - pos)][9] = Drawer.getRate(highest - lowest, preClose);
                    data[Math.abs(i - pos)][10] = Drawer.formatRateHuge1000_2(threeSixty);
                    color[Math.abs(i - pos)][10] = Drawer.getColor(threeSixty + 10000, 10000);
                    this.table_data[Math.abs(i - pos)][10] = Drawer.getRate(threeSixty + 10000, 10000);
                    data[Math.abs(i - pos)][11] = Drawer.formatRateHuge1000_2(inner);
                    color[Math.abs(i - pos)][11] = -256;
                    this.table_data[Math.abs(i - pos)][11] = Drawer.getRate(inner + 10000, 10000);
                    data[Math.abs(i - pos)][12] = Drawer.formatPrice(extraPrice, 2);
                    color[Math.abs(i - pos)][12] = -1;
                    this.table_data[Math.abs(i - pos)][12] = (long) extraPrice;
                    data[Math.abs(i - pos)][13] = Drawer.formatNumberWithDecimal(((float) sevenSix) / 100.0f, 2);
                    color[Math.abs(i - pos)][13] = Drawer.getColor(sevenSix);
                    this.table_data[Math.abs(i - pos)][13] = (long) sevenSix;
                    data[Math.abs(i - pos)][14] = Drawer.formatRateHuge1000_2(dayMoney);
                    color[Math.abs(i - pos)][14] = -256;
                    this.table_data[Math.abs(i - pos)][14] = Drawer.getRate(dayMoney + 10000, 10000);
                    data[Math.abs(i - pos)][15] = Drawer.formatRateHuge1000_2(weekAssets);
                    color[Math.abs(i - pos)][15] = -1;
                    this.table_data[Math.abs(i - pos)][15] = Drawer.getRate(weekAssets + 10000, 10000);
                    // A stock flag of 1 overrides the colour set at the start of the row for the
                    // name column.
                    if (stockFlag == 1) {
                        color[Math.abs(i - pos)][0] = -1;
                    }
                    data[Math.abs(i - pos)][16] = this.codes[Math.abs(i - pos)];
                    color[Math.abs(i - pos)][16] = -256;
                    this.table_data[Math.abs(i - pos)][16] = 0;
                } else {
                    data[Math.abs(i - pos)][1] = Drawer.formatPrice(now, decimal);
                    color[Math.abs(i - pos)][1] = Drawer.getColor(now, preClose);
                    data[Math.abs(i - pos)][2] = Drawer.formatRate(now, preClose);
                    color[Math.abs(i - pos)][2] = color[Math.abs(i - pos)][1];
                    data[Math.abs(i - pos)][3] = Drawer.formatDelta2(now, preClose, decimal);
                    color[Math.abs(i - pos)][3] = color[Math.abs(i - pos)][1];
                    data[Math.abs(i - pos)][4] = Drawer.formatPrice(preClose, decimal);
                    color[Math.abs(i - pos)][4] = -1;
                    data[Math.abs(i - pos)][5] = Functions.formatNumString(Drawer.parseLong(sixty));
                    color[Math.abs(i - pos)][5] = -256;
                    data[Math.abs(i - pos)][6] = Functions.formatNumString(Drawer.parseLong(vol) * 10000L);
                    color[Math.abs(i - pos)][6] = -16711681;
                    data[Math.abs(i - pos)][7] = Drawer.formatPrice(highest, decimal);
                    color[Math.abs(i - pos)][7] = Drawer.getColor(highest, preClose);
                    data[Math.abs(i - pos)][8] = Drawer.formatPrice(lowest, decimal);
                    color[Math.abs(i - pos)][8] = Drawer.getColor(lowest, preClose);
                    data[Math.abs(i - pos)][9] = Drawer.formatPercent(highest - lowest, preClose);
                    color[Math.abs(i - pos)][9] = -1;
                    data[Math.abs(i - pos)][10] = Drawer.formatRateHuge1000_2(threeSixty);
                    color[Math.abs(i - pos)][10] = Drawer.getColor(threeSixty + 10000, 10000);
                    data[Math.abs(i - pos)][11] = Drawer.formatPrice(extraPrice, 2);
                    color[Math.abs(i - pos)][11] = -1;
                    data[Math.abs(i - pos)][12] = Drawer.formatRateHuge1000_2(sevenSix);
                    color[Math.abs(i - pos)][12] = Drawer.getColor(sevenSix + 10000, 10000);
                    data[Math.abs(i - pos)][this.headers.length - 1] = this.codes[Math.abs(i - pos)];
                    color[Math.abs(i - pos)][this.headers.length - 1] = -256;
                    if (stockFlag == 1) {
                        color[Math.abs(i - pos)][0] = -1;
                    }
                }
                i += 1;
            }
            // On screen 20017 the table is not updated here; the 2964 block below completes the
            // rows and then applies them.
            if (this.screenId != 20017) {
                this.mTableLayout.setSendId(this.new_beginID);
                // Status 0 (same page while the table already holds rows) refreshes the data in
                // place. Status 1 comes from a new page or an empty table.
                if (this.new_beginID == this.old_beginID && this.mTableLayout.getDataLen() > 0) {
                    status = (byte) 0;
                } else {
                    status = (byte) 1;
                }
                this.mTableLayout.setData(status, data, color);
                this.mTableLayout.forceSend(false);
                // A later page scrolls up one item once the table holds at least 50 rows. An
                // earlier page always scrolls down one item.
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
                // The repeating ranking request is set up only after a page change or a first
                // load. Request 106 is excluded because sendLaterStockList has already registered
                // its own repeating request.
                if (status == (byte) 1 && this.requestID != 106) {
                    setCashRankingList();
                }
            }
        }
        // This block writes into the data and color arrays created by the 2955 block, so both must
        // arrive in the same reply. Rows are filled in read order with no reversal, and only
        // columns 13 to 18 are written.
        byte[] data2964 = response.getData(2964);
        if (data2964 != null) {
            szRsp = new StructResponse(data2964);
            int all = szRsp.readShort();
            int len = szRsp.readShort();
            // This block never reports more rows, so sendTable's forward paging stops on this
            // screen.
            this.mTableLayout.setMoreInfo(false);
            this.mTableLayout.setAllLength(all);
            for (i = 0; i < len; i++) {
                szRsp.readString();
                int volume = szRsp.readShort();
                szRsp.readInt();
                int now = szRsp.readInt();
                szRsp.readInt();
                int opn = szRsp.readInt();
                int lowest = szRsp.readInt();
                preClose = szRsp.readInt();
                open = szRsp.readInt();
                szRsp.readShort();
                data[Math.abs(i - 0)][13] = Drawer.formatRateHuge1000_2(open);
                color[Math.abs(i - 0)][13] = -1;
                data[Math.abs(i - 0)][14] = Drawer.formatPrice(opn, decimal);
                color[Math.abs(i - 0)][14] = -1;
                data[Math.abs(i - 0)][15] = Drawer.formatPrice(lowest, 2);
                color[Math.abs(i - 0)][15] = -1;
                data[Math.abs(i - 0)][16] = Drawer.formatPrice(preClose, 2);
                color[Math.abs(i - 0)][16] = -1;
                data[Math.abs(i - 0)][17] = Drawer.formatPrice(now, decimal);
                color[Math.abs(i - 0)][17] = -1;
                data[Math.abs(i - 0)][18] = Drawer.formatVolumn(volume);
                color[Math.abs(i - 0)][18] = -1;
            }
            this.mTableLayout.setSendId(this.new_beginID);
            if (this.new_beginID == this.old_beginID && this.mTableLayout.getDataLen() > 0) {
                status = (byte) 0;
            } else {
                status = (byte) 1;
            }
            this.mTableLayout.setData(status, data, color);
            this.mTableLayout.forceSend(false);
            this.old_beginID = this.new_beginID;
        }
        // Outside 9:00 to 15:29 by Globe.hour and Globe.minute, the repeating request is removed.
        // Example: 15:29 keeps it, while 15:30 and 8:59 remove it.
        if (Globe.hour < 9 || Globe.hour > 15 || (Globe.hour == 15 && Globe.minute >= 30)) {
            delAutoRequest(this.autoRequest);
        }
    }

    public void httpException(Exception e) {
    }

    /**
     * Action 2 pages back and action 3 pages forward, 10 rows at a time and without the progress
     * indicator. The repeating request is removed first so that sendMarketIndex registers the new
     * page in its place.
     */
    public void sendTable(int action) {
        if (action == 2) {
            // Already at row 0, backward paging does nothing. Otherwise the start is clamped at 0:
            // beginId 25 gives 15, beginId 7 gives 0.
            if (this.new_beginID != 0) {
                delAutoRequest(this.autoRequest);
                this.number = 10;
                this.new_beginID = this.mTableLayout.getBeginId() - this.number > 0 ? this.mTableLayout.getBeginId() - this.number : 0;
                sendMarketIndex(this.mListMarketType.getRequestIds()[this.index], false);
            }
        } else if (action == 3 && this.mTableLayout.getData() != null && this.mTableLayout.hasMoreInfo()) {
            delAutoRequest(this.autoRequest);
            this.new_beginID = this.mTableLayout.getEndId() + 1;
            this.number = 10;
            sendMarketIndex(this.mListMarketType.getRequestIds()[this.index], false);
        }
    }

    public void update() {
    }

    public void destroy() {
    }

    /**
     * Every touch reaching the activity is reported as consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void onOptionMenuSelect(int nItem) {
    }

    public void onCreateOptionMenu(Menu menu) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration's portrait value 1 becomes 0 and landscape 2 becomes 1, which
        // RectangleInit and goToTable test.
        this.orientation = newConfig.orientation - 1;
        Functions.Log("orientation = " + this.orientation);
        // The rectangles are recomputed before they are applied below, and an open popup is closed
        // because its size depends on the old layout.
        windowInit();
        BitmapInit();
        RectangleInit();
        closePopupwin();
        if (newConfig.orientation == 1) {
            this.button.setVisibility(View.VISIBLE);
            this.mTaskBar.setVisibility(View.VISIBLE);
        } else {
            this.button.setVisibility(View.INVISIBLE);
            this.mTaskBar.setVisibility(View.INVISIBLE);
        }
        // Screens 20017, 20101 and 20102 keep the flipper below a shortened table. Any other id,
        // including 1110, is given the full Globe.recTable.
        if (this.screenId == 20017) {
            this.flipperCtrl.setRect(Globe.rec_FlipperCtrl);
            this.flipperCtrl.setSelection(this.index);
            this.mTableLayout.setRect(this.rec_table_2);
            LayoutParams param = new LayoutParams(this.rec_table_2.getWidth(), this.rec_table_2.getHeight());
            param.setMargins(this.rec_table_2.getX(), this.rec_table_2.getY(), 0, 0);
            this.mTableLayout.setLayoutParams(param);
        } else if (this.screenId == 20101) {
            this.flipperCtrl.setRect(Globe.rec_FlipperCtrl);
            this.flipperCtrl.setSelection(this.index);
            this.mTableLayout.setRect(this.rec_table_2);
            LayoutParams param = new LayoutParams(this.rec_table_2.getWidth(), this.rec_table_2.getHeight());
            param.setMargins(this.rec_table_2.getX(), this.rec_table_2.getY(), 0, 0);
            this.mTableLayout.setLayoutParams(param);
        } else if (this.screenId == 20102) {
            this.flipperCtrl.setRect(Globe.rec_FlipperCtrl);
            this.flipperCtrl.setSelection(this.index);
            this.mTableLayout.setRect(this.rec_table_2);
            LayoutParams param = new LayoutParams(this.rec_table_2.getWidth(), this.rec_table_2.getHeight());
            param.setMargins(this.rec_table_2.getX(), this.rec_table_2.getY(), 0, 0);
            this.mTableLayout.setLayoutParams(param);
        } else {
            this.mTableLayout.setRect(Globe.recTable);
            LayoutParams param2 = new LayoutParams(Globe.recTable.getWidth(), Globe.recTable.getHeight());
            param2.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
            this.mTableLayout.setLayoutParams(param2);
        }
        // The table returns to its top and rebuilds itself for the new area.
        this.mTableLayout.revertYPosition();
        this.mTableLayout.init();
        this.mTableLayout.addLoadItem();
    }

    public void openPopupwin() {
        // The popup spans the screen width and is two scaled popUpWin_Height rows high, plus 1
        // pixel.
        layoutPopupwin(Globe.fullScreenWidth, ((int) (2 * Globe.popUpWin_Height * Globe.scal)) + 1, this.adapter);
        super.openPopupwin();
    }

    public void popWinItemSelected(int index) {
        Bundle bundle;
        switch (index) {
            // Outside screen 1110 this opens screen 1110. On screen 1110 it empties
            // Globe.vecLaterStock, saves it, clears the table and asks again, without progress,
            // with the empty list.
            case 0:
                if (this.screenId != 1110) {
                    bundle = new Bundle();
                    bundle.putInt("screenId", 1110);
                    changeTo(StockListScreen.class, bundle);
                    break;
                }
                this.codes = null;
                Globe.vecLaterStock.clear();
                Functions.saveLaterStock();
                this.mTableLayout.removeData();
                sendLaterStockList(false);
                break;
            case 1:
                boolean canShowStockPond = true;
                Globe.canShowFXJ = false;
                // Bit 13 of Globe.limits decides canShowFXJ. Both flags true opens 1001 and FXJ
                // alone opens 1003. Globe.canShowStockPond without FXJ opens 1004, and neither
                // flag opens 1002.
                if (((Globe.limits >>> 13) & 1) == 1) {
                    Globe.canShowFXJ = true;
                }
                bundle = new Bundle();
                if (!Globe.canShowStockPond || !Globe.canShowFXJ) {
                    canShowStockPond = false;
                }
                if (canShowStockPond) {
                    bundle.putInt("screenId", 1001);
                } else if (!canShowStockPond && Globe.canShowFXJ) {
                    bundle.putInt("screenId", 1003);
                } else if (!Globe.canShowStockPond || Globe.canShowFXJ) {
                    bundle.putInt("screenId", 1002);
                } else {
                    bundle.putInt("screenId", 1004);
                }
                removeScreenWithoutId(1000);
                changeTo(DecisionSystem.class, bundle);
                break;
            case 2:
                bundle = new Bundle();
                bundle.putInt("screenId", 4052);
                removeScreenWithoutId(1000);
                changeTo(FiveMinuteListScreen.class, bundle);
                break;
            case 3:
                new Bundle();
                removeScreenWithoutId(1000);
                bundle = new Bundle();
                bundle.putInt("screenId", 4100);
                bundle.putInt("datakey", 3001);
                changeTo(MyFutruesScreen.class, bundle);
                break;
            case 4:
                bundle = new Bundle();
                bundle.putInt("screenId", 2601);
                bundle.putBoolean("isStock", true);
                removeScreenWithoutId(1000);
                changeTo(FundListScreen.class, bundle);
                break;
            case 5:
                // This item opens its screen only when Functions.LimitCheck(1, this) passes;
                // otherwise nothing happens.
                if (Functions.LimitCheck(1, this)) {
                    bundle = new Bundle();
                    bundle.putInt("screenId", 20109);
                    removeScreenWithoutId(1000);
                    changeTo(WorldMarketScreen.class, bundle);
                }
                break;
            case 6:
                changeTo(HKMarketScreen.class);
                break;
            // Positions outside 0 to 6 do nothing.
            default:
                break;
        }
    }

    /**
     * Only registers a repeating request; nothing is sent now. It repeats the current page
     * (TableLayout begin id and row count) with the current sort column and direction, so a seqID
     * of -1 is written as a byte. It is kept in autoRequest so paging and list requests can remove
     * it.
     */
    public void setCashRankingList() {
        StructRequest szReq = new StructRequest(2955);
        szReq.writeShort(this.requestID);
        szReq.writeShort(this.requestType);
        szReq.writeByte(this.seqID);
        szReq.writeByte(this.turn);
        szReq.writeShort(this.mTableLayout.getBeginId());
        szReq.writeShort(this.mTableLayout.getDataLen());
        Request req = new Request(szReq, this.screenId);
        setAutoRequest(req);
        this.autoRequest = req;
    }

    /**
     * The previous repeating request is removed first so that only one list refresh stays
     * registered. Request id 106 makes httpCompleted skip setCashRankingList. The whole
     * Globe.vecLaterStock is sent, so the order of the codes set by seqTable reaches the server.
     */
    public void sendLaterStockList(boolean showProgress) {
        delAutoRequest(this.autoRequest);
        this.mTableLayout.setTurn(this.turn);
        this.requestID = 106;
        StructRequest[] szReq = new StructRequest[]{new StructRequest(2955)};
        szReq[0].writeShort(this.requestID);
        szReq[0].writeShort(this.requestType);
        szReq[0].writeVector(Globe.vecLaterStock);
        Request req = new Request(szReq, this.screenId);
        sendRequest(req, showProgress);
        setAutoRequest(req);
        this.autoRequest = req;
    }

    /**
     * Resets the highlighted header back to column 0.
     */
    public void cleanHeadColum() {
        this.headIndex = 0;
        this.mTableLayout.setHeadColum(this.headIndex);
    }

    /**
     * Choosing the current market does nothing. If this screen was recorded as the start screen,
     * the record moves to the new market's screen id. This screen finishes after the new one is
     * opened.
     */
    public void switchMarket(int index) {
        if (this.mListMarketType.getScreenIds()[index] != this.screenId) {
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", this.mListMarketType.getScreenIds()[index]);
            if (Globe.mStartActivity == this.screenId) {
                Globe.mStartActivity = this.mListMarketType.getScreenIds()[index];
            }
            changeTo(StockListScreen.class, bundle);
            finish();
        }
    }

    public void doActionWidth(int status) {
        super.doActionWidth(status);
        // Only status 1 triggers an extra one-off refresh after the base class has handled the
        // action.
        if (status == 1) {
            sendFlashOnce();
        }
    }

    /**
     * Needs a selection inside the code list. All codes are copied into Globe.stockCodeArray with
     * the selected position, so the next screen can move between rows. The name is column 0 of the
     * selected data row.
     */
    public void goToMinute() {
        Vector<String> codes = this.mTableLayout.getCode();
        if (codes != null) {
            int selectedIndex = this.mTableLayout.getSelection();
            int max = codes.size();
            if (selectedIndex >= 0 && selectedIndex < max) {
                String code = (String) codes.elementAt(selectedIndex);
                String name = ((String[]) this.mTableLayout.getData().elementAt(selectedIndex))[0];
                Globe.stockCodeArrayIndex = selectedIndex;
                Globe.stockCodeArray = new String[max];
                for (int i = 0; i < codes.size(); i++) {
                    Globe.stockCodeArray[i] = (String) codes.elementAt(i);
                }
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putString("name", name);
                changeTo(MinuteScreen.class, bundle);
            }
        }
    }

    /**
     * Only screen 1110 has configurable columns, so only it rebuilds its column set and resets its
     * horizontal scroll.
     */
    public void showNotify() {
        if (this.screenId == 1110) {
            setTableColum();
            this.mTableLayout.revertXPosition();
            this.mTableLayout.init();
            this.mTableLayout.addLoadItem();
        }
    }

    /**
     * Column 0 always stays, followed by the ids of checked hotkeys, and headIndex is remapped
     * when it equals one of those ids. Example: checked [true, false, true], HotKeyId [3, 5, 7],
     * headIndex 7 gives canShownId [0, 3, 7], headIndex 3 and ShownColumCount 3.
     */
    public void setTableColum() {
        int count = 0;
        if (this.screenId == 1110) {
            this.canShownId = new byte[(Globe.StockLater_isHotkeyChecked.length + 1)];
            this.canShownId[0] = (byte) 0;
            for (int i = 0; i < Globe.StockLater_isHotkeyChecked.length; i++) {
                if (Globe.StockLater_isHotkeyChecked[i]) {
                    count++;
                    this.canShownId[count] = (byte) Globe.StockLater_HotKeyId[i];
                    if (Globe.StockLater_HotKeyId[i] == this.headIndex) {
                        this.headIndex = i + 1;
                        this.mTableLayout.setHeadColum(this.headIndex);
                    }
                }
            }
            this.ShownColumCount = count + 1;
            this.mTableLayout.setCanShowItem(this.canShownId, this.ShownColumCount);
        }
    }

    /**
     * screenId is stored so init can restore the same screen when the activity is recreated.
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("screenId", this.screenId);
    }
}
