/*
 * Shows a browsable tree of futures market lists and the quote tables behind them. init picks the
 * starting view from the screenId extra and, for lists, sends request 2937; httpCompleted parses
 * the reply through the recursive readList into the parallel vectors listName and listData.
 * selectItem and the back key move through that tree using listPath, a stack of visited list
 * indices, and either show another list (goToList) or open a table (goToTable). A table is fetched
 * with request 2938, built from tableIndex, turn, seqID, a starting row and a row count. Its reply
 * is decoded into text and colour grids, and setFutureTable then registers a request that
 * refreshes the rows currently held. Sorting (seqTable), paging (sendTable) and tab switching
 * (switchMarket) reset parts of that window state before sending again.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * Screen controller that keeps the list tree, the current table selection and the paging window as
 * fields shared by the request builders and the response parser.
 */
public class FutruesScreen extends WindowsManager {
    /**
     * Slot offsets inside each entry's record in listData; the static block at the end sets their
     * real values, and DATA_SUM is the number of slots per entry.
     */
    private static int DATA_ID_LEN = 0;
    private static int DATA_KIND = 0;
    private static int DATA_SHOW_TYPE = 0;
    private static int DATA_SON_ID = 0;
    private static int DATA_SUM = 0;
    private static int DATA_TYPE = 0;
    /**
     * Counter for sub-lists found while parsing. It is static, so all instances share it, and
     * sendList resets it to 0 before each tree request.
     */
    private static int listNameIndex = 0;
    private LinearLayout button;
    private FlipperCtrl flipperCtrl;
    /**
     * True for kinds 7, 8 and 127; it selects the wider header set, the wider column layout and
     * the rate formatter used in httpCompleted.
     */
    private boolean isFuture;
    /**
     * Holds the key currently pressed; onKeyUp sets it back to 0.
     */
    int keyCode;
    /**
     * One int array per parsed list, DATA_SUM slots per entry, in the same order as listName.
     */
    private Vector<int[]> listData;
    int listIndex;
    private Vector<String[]> listName;
    /**
     * Stack of list indices the user has walked through; -1 marks that a table was opened from the
     * list below it.
     */
    private Vector<Integer> listPath;
    private ListView mListView;
    private TableLayout mTableLayout;
    private TaskBar mTaskBar;
    private String[] mainListName;
    /**
     * Index of the child list of the last selected entry, or -1 when that entry has no child list.
     */
    private int menuGroupId;
    private Rectangle rec_table_2;
    /**
     * Names of the child list shown as tabs under the table; null when there is no such list or it
     * has one name or fewer.
     */
    private String[] subTableName;
    private int tableIndex;
    private int tableKind;
    private TitleView title;
    private GridViewAdapter adapter = null;
    String[] headers = null;
    String[] headers2 = null;
    boolean[] canClick1 = null;
    boolean[] canClick2 = null;
    private String listName_;
    private String tableName;
    private String[] codes;
    private int seqID;
    /**
     * Sort direction sent with each table request; seqTable flips it between 0 and 1 when the same
     * column is picked twice.
     */
    private byte turn;
    /**
     * Rows asked for per table request: Globe.Table_Number_ for a fresh table, 10 when paging.
     */
    private int number;
    /**
     * First row of the window being requested; old_beginID keeps the window of the last reply so
     * httpCompleted can tell a scroll from a refresh.
     */
    private int new_beginID;
    private int old_beginID;
    /**
     * Total row count the server reports for the current table.
     */
    private int allLength;

    public FutruesScreen() {
        // Per-column click flags matching the two header sets: the futures table lets columns 1,
        // 2, 5, 6 and 7 be clicked, the other table 1, 2 and 5, and seqTable maps those clicks to
        // sort ids.
        this.canClick1 = new boolean[]{false, true, true, false, false, true, true, true, false, false, false, false};
        this.canClick2 = new boolean[]{false, true, true, false, false, true, false, false, false, false};
        this.listName_ = "";
        this.tableName = "";
        this.codes = null;
        this.seqID = 0;
        this.turn = (byte) 0;
        this.number = 0;
        this.new_beginID = 0;
        this.old_beginID = 0;
        this.allLength = 0;
    }

    /**
     * Cancels the running auto request first, so no refresh for the old window can arrive after
     * the new one is asked for.
     */
    private void sendFutureTable(boolean z) {
        StructRequest structRequest;
        Request request;
        this.mTableLayout.setTurn(this.turn);
        delAutoRequest(this.autoRequest);
        structRequest = new StructRequest(2938);
        int i = this.tableIndex;
        // A negative index is cut to its low 16 bits before it goes into the short field, e.g. -3
        // becomes 65533.
        if (i < 0) {
            i &= 65535;
        }
        // Payload order is short table index, byte direction, byte sort id, short first row, short
        // row count; setFutureTable writes the same layout.
        structRequest.writeShort(i);
        structRequest.writeByte((int) this.turn);
        structRequest.writeByte(this.seqID);
        structRequest.writeShort(this.new_beginID);
        structRequest.writeShort(this.number);
        request = new Request(structRequest, this.screenId);
        // Tags the request with the table index so httpCompleted can drop replies meant for a
        // table that is no longer shown.
        request.setPipeIndex(this.tableIndex);
        sendRequest(request, z);
        structRequest.close();
    }

    /**
     * Asks for the whole list tree. The counter is reset first because readList numbers sub-lists
     * from it while parsing the reply.
     */
    private void sendList() {
        listNameIndex = 0;
        StructRequest structRequest = new StructRequest(2937);
        sendRequest(new Request(structRequest, 4100), false);
        structRequest.close();
    }

    public void BitmapInit(){
    }

    public void RectangleInit(){
        // The task bar height is computed once and then kept in Globe for every later call.
        if (Globe.sTaskHeight == 0) {
            Globe.sTaskHeight = (int) ((((float) Globe.rec_btn2.getHeight()) * Globe.scale_deny) + (4.0f * Globe.scal));
        }
        // orientation 0 is portrait; onConfigurationChanged derives it from the platform value
        // minus one.
        if (this.orientation == 0) {
            // recTable is the short table that leaves a strip of 30 percent of Globe.arg2 for the
            // tab control, while rec_table_2 uses the full height when there are no tabs. In
            // portrait both also leave room for the bottom buttons and the task bar.
            Globe.recTable = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth, ((((Globe.fullScreenHeight - Globe.BottomButton_H) -Globe.Title_H)  - Globe.sTaskHeight) -Globe.arg2 * 30 / 100));
            this.rec_table_2 = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth, (((Globe.fullScreenHeight -Globe.BottomButton_H)  - Globe.sTaskHeight) - Globe.Title_H));
        } else {
            Globe.recTable = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth, ((Globe.fullScreenHeight -Globe.arg2 * 30 / 100)   - Globe.Title_H));
            this.rec_table_2 = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth, (Globe.fullScreenHeight -Globe.Title_H));
        }
        // The tab strip sits right below recTable. Integer division truncates its height, e.g.
        // arg2 = 55 gives 1650 / 100 = 16.
        Globe.rec_FlipperCtrl = new Rectangle(0, Globe.Title_H + Globe.recTable.getHeight(), Globe.fullScreenWidth, Globe.arg2 * 30 / 100);
    }

    public void clean() {
    }

    public void destroy() {
    }

    public String[] getSubTableName() {
        return this.subTableName;
    }

    /**
     * leid is an index into listName. The last index is the root list and maps back to screen id
     * 4100; any other maps to 4100 + (leid + 1) * 10, e.g. leid 2 gives 4130.
     */
    public void goToList(int leid) {
        this.allLength = 0;
        if (leid == this.listName.size() - 1) {
            this.screenId = 4100;
        } else {
            this.screenId = ((leid + 1) * 10) + 4100;
        }
        // initList replaces the content view, so mListView and title point at fresh widgets before
        // the adapter and the title are set.
        initList();
        this.mListView.setAdapter(new ArrayAdapter(this, R.layout.simple_list_item_1, (String[]) this.listName.elementAt(leid)));
        AnimationSet set = new AnimationSet(true);
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(50);
        set.addAnimation(alphaAnimation);
        // Each row fades in over 50 ms and slides down from one own height above its place over
        // 200 ms; the controller staggers rows by half the animation length.
        alphaAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
        alphaAnimation.setDuration(200);
        set.addAnimation(alphaAnimation);
        this.mListView.setLayoutAnimation(new LayoutAnimationController(set, 0.5f));
        if (leid == this.listName.size() - 1) {
            this.title.setTitle(getString(R.string.gz_qh));
        } else {
            this.title.setTitle(this.mainListName[leid]);
        }
    }

    /**
     * Opens the minute chart for the selected row and passes every row's code through Globe so the
     * chart screen can step to neighbouring rows.
     */
    public void goToMinute() {
        Vector<String> names = this.mTableLayout.getCode();
        if (names != null) {
            int index = this.mTableLayout.getSelection();
            int rows = names.size();
            if (index >= 0 && index < rows) {
                String name = names.elementAt(index);
                String[] data = (String[]) this.mTableLayout.getData().elementAt(index);
                Bundle bundle = new Bundle();
                // The selected index is stored before the loop below reuses the same variable as
                // its counter.
                Globe.stockCodeArrayIndex = index;
                Globe.stockCodeArray = new String[rows];
                for (index = 0; index < names.size(); index++) {
                    Globe.stockCodeArray[index] = names.elementAt(index);
                }
                bundle.putString("code", name);
                // Column 0 of each row's text holds the instrument name written by httpCompleted.
                bundle.putString("name", data[0]);
                changeTo(MinuteScreen.class, bundle);
            }
        }
    }

    /**
     * code is either 65533, which opens the fixed futures table directly, or an index into
     * mainListName that names the table and sets the screen id.
     */
    public void goToTable(int code) {
        String tableTitle;
        if (code == 65533) {
            this.screenId = 4110;
            this.listName_ = getString(R.string.gzqh);
            tableTitle = this.listName_;
            this.tableIndex = 65533;
            this.isFuture = true;
            this.tableKind = 127;
        } else {
            this.screenId = ((code + 1) * 10) + 4100;
            tableTitle = this.mainListName[code];
            this.listName_ = this.mainListName[code];
            // When the entry had a child list, the stock name shown in the table is the first
            // child name that selectItem stored in tableName.
            if (this.menuGroupId >= 0) {
                tableTitle = this.tableName;
            }
        }
        staticsUserAction(this.listName_);
        setContentView(R.layout.table_layout);
        setFatherLayout(findViewById(R.id.table_layout));
        this.title = (TitleView) findViewById(R.id.table_upbar);
        this.title.setTitle(this.listName_);
        // A new table starts at row 0 with sort id 0 and direction 1, except kind 127, which
        // starts with sort id 1 and direction 0.
        this.seqID = 0;
        this.turn = (byte) 1;
        this.new_beginID = 0;
        this.old_beginID = 0;
        if (this.tableKind == 127) {
            this.seqID = 1;
            this.turn = (byte) 0;
        }
        this.mTableLayout = (TableLayout) findViewById(R.id.table_tableLayout);
        if (this.isFuture) {
            this.mTableLayout.setHeaders(this.headers);
            this.mTableLayout.setCanClick(this.canClick1);
        } else {
            this.mTableLayout.setHeaders(this.headers2);
            this.mTableLayout.setCanClick(this.canClick2);
        }
        if (this.tableKind == 127) {
            this.mTableLayout.setHeadColum(2);
        } else {
            this.mTableLayout.setHeadColum(0);
        }
        this.mTableLayout.setTurn(this.turn);
        // With tabs the table gets the shorter recTable so the tab strip fits below it; without
        // tabs it takes the full-height rec_table_2.
        RelativeLayout.LayoutParams layoutParams = this.subTableName == null || this.subTableName.length == 0 ? new RelativeLayout.LayoutParams(this.rec_table_2.getWidth(), this.rec_table_2.getHeight()) : new RelativeLayout.LayoutParams(Globe.recTable.getWidth(), Globe.recTable.getHeight());
        if (this.subTableName == null || this.subTableName.length == 0) {
            layoutParams.setMargins(this.rec_table_2.getX(), this.rec_table_2.getY(), 0, 0);
        } else {
            layoutParams.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
        }
        this.mTableLayout.setLayoutParams(layoutParams);
        this.mTableLayout.setStockName(tableTitle);
        this.number = Globe.Table_Number_;
        this.flipperCtrl = new FlipperCtrl(this, this.subTableName);
        this.flipperCtrl.setContainer((LinearLayout) findViewById(R.id.table_row_2));
        this.flipperCtrl.setRect(Globe.rec_FlipperCtrl);
        this.flipperCtrl.setAdapter();
        this.button = (BottomButton) findViewById(R.id.table_button);
        this.mTaskBar = (TaskBar) findViewById(R.id.table_btnbar);
        this.mTaskBar.setLeftId(14);
        this.mTaskBar.setRightId(5);
        // The bottom buttons are hidden outside portrait; here they stay in the layout as
        // INVISIBLE, while initList removes them with GONE.
        if (this.orientation != 0) {
            this.button.setVisibility(View.INVISIBLE);
            this.mTaskBar.setVisibility(View.INVISIBLE);
        }
        // The first page is sent with true, whereas sendTable pages with false.
        sendFutureTable(true);
    }

    /**
     * Handles the two reply kinds separately, so one response may carry both the list tree and a
     * table page.
     */
    public void httpCompleted(Response response) {
        StructResponse structResponse;
        int readShort;
        int length;
        String[][] rowTexts;
        int[][] rowColors;
        byte[] resourse = response.getData(2937);
        if (resourse != null) {
            structResponse = new StructResponse(resourse);
            // Tree reply header: a count of top-level lists, a string and three bytes that are
            // skipped, then the entry count passed to each top-level readList call.
            readShort = structResponse.readShort();
            structResponse.readString();
            structResponse.readByte();
            structResponse.readByte();
            structResponse.readByte();
            length = structResponse.readShort();
            for (int i = 0; i < readShort; i++) {
                readList(structResponse, length);
            }
            // readList adds child lists before their parents, so the last list added is the last
            // top-level list, and it becomes the root and the bottom of listPath.
            length = this.listName.size() - 1;
            this.listPath.addElement(new Integer(length));
            this.mainListName = (String[]) this.listName.elementAt(length);
            // mListView is null only when init took its default branch, which opens a table at
            // listIndex once the tree has arrived instead of showing the list.
            if (this.mListView != null) {
                this.mListView.setAdapter(new ArrayAdapter(this, R.layout.simple_list_item_1, this.mainListName));
            } else {
                goToTable(this.listIndex);
            }
        }
        resourse = response.getData(2938);
        // Table pages are taken only when their pipe index matches the table shown now.
        if (resourse != null && this.tableIndex == response.getPipeIndex()) {
            structResponse = new StructResponse(resourse);
            this.allLength = structResponse.readShort();
            readShort = structResponse.readShort();
            // Grids are sized from the header count, so the futures header array needs at least 13
            // entries and the other at least 11 to hold the columns written below.
            length = this.headers.length;
            if (this.isFuture) {
                rowTexts = new String[readShort][length];
                this.codes = new String[readShort];
                rowColors = (int[][]) Array.newInstance(Integer.TYPE, new int[]{readShort, length});
            } else {
                length = this.headers2.length;
                rowTexts = new String[readShort][length];
                this.codes = new String[readShort];
                rowColors = (int[][]) Array.newInstance(Integer.TYPE, new int[]{readShort, length});
            }

            int lastRow = readShort - 1;
            // Flags further rows after this page, e.g. first row 20, 10 rows and a total of 45
            // gives 30 < 45, so more rows exist.
            if (this.new_beginID + readShort < this.allLength) {
                this.mTableLayout.setMoreInfo(true);
            } else {
                this.mTableLayout.setMoreInfo(false);
            }
            this.mTableLayout.setAllLength(this.allLength);
            // Rows are read in arrival order: the row index Math.abs(j - lastRow) counts up from 0
            // while j counts down. For example, 3 rows give lastRow = 2, j = 2, 1, 0, and rows 0, 1, 2.
            for (int j = lastRow; j >= 0; j--) {
                this.codes[Math.abs(j - lastRow)] = structResponse.readString();
                rowTexts[Math.abs(j - lastRow)][0] = structResponse.readString();
                rowColors[Math.abs(j - lastRow)][0] = -25600;
                // Per row: code, name, decimal count, one skipped short, then eleven ints, of
                // which the seventh is skipped.
                int decimal = structResponse.readByte();
                structResponse.readShort();
                int price = structResponse.readInt();
                int readInt = structResponse.readInt();
                int readInt2 = structResponse.readInt();
                int readInt3 = structResponse.readInt();
                int readInt4 = structResponse.readInt();
                int readInt5 = structResponse.readInt();
                structResponse.readInt();
                int readInt7 = structResponse.readInt();
                int readInt8 = structResponse.readInt();
                int readInt9 = structResponse.readInt();
                int readInt10 = structResponse.readInt();
                // fall back to the second value when the reference price is missing
                if (readInt8 == 0) {
                    readInt8 = readInt;
                }
                int i3;
                // Prices are formatted with the row's decimal count. Price, rate, change and
                // several price columns are coloured by comparing them with the reference value
                // readInt8; the remaining columns use fixed colour constants.
                if (this.isFuture) {
                    rowTexts[Math.abs(j - lastRow)][1] = Drawer.formatPrice(price, decimal);
                    rowColors[Math.abs(j - lastRow)][1] = Drawer.getColor(price, readInt8);
                    rowTexts[Math.abs(j - lastRow)][2] = Drawer.formatRate4(price, readInt8);
                    rowColors[Math.abs(j - lastRow)][2] = rowColors[Math.abs(j - lastRow)][1];
                    rowTexts[Math.abs(j - lastRow)][3] = Drawer.formatDelta(price, readInt8, decimal);
                    rowColors[Math.abs(j - lastRow)][3] = rowColors[Math.abs(j - lastRow)][1];
                    rowTexts[Math.abs(j - lastRow)][4] = Drawer.formatPrice(readInt, decimal);
                    rowColors[Math.abs(j - lastRow)][4] = -1;
                    // Column 5 of the futures table is the difference of the ninth and tenth ints,
                    // shown with no decimals.
                    i3 = readInt9 - readInt10;
                    rowTexts[Math.abs(j - lastRow)][5] = Drawer.format(i3, 0);
                    rowColors[Math.abs(j - lastRow)][5] = -1;
                    rowTexts[Math.abs(j - lastRow)][7] = Functions.formatNumString(String.valueOf(readInt9));
                    rowColors[Math.abs(j - lastRow)][7] = -256;
                    rowTexts[Math.abs(j - lastRow)][6] = Functions.formatNumString(Drawer.parseLong(readInt2));
                    rowColors[Math.abs(j - lastRow)][6] = -16711681;
                    rowTexts[Math.abs(j - lastRow)][9] = Drawer.formatPrice(readInt5, decimal);
                    rowColors[Math.abs(j - lastRow)][9] = -1;
                    rowTexts[Math.abs(j - lastRow)][8] = Drawer.formatPrice(readInt7, decimal);
                    rowColors[Math.abs(j - lastRow)][8] = Drawer.getColor(readInt7, readInt8);
                    rowTexts[Math.abs(j - lastRow)][10] = Drawer.formatPrice(readInt3, decimal);
                    rowColors[Math.abs(j - lastRow)][10] = Drawer.getColor(readInt3, readInt8);
                    rowTexts[Math.abs(j - lastRow)][11] = Drawer.formatPrice(readInt4, decimal);
                    rowColors[Math.abs(j - lastRow)][11] = Drawer.getColor(readInt4, readInt8);
                    rowTexts[Math.abs(j - lastRow)][12] = this.codes[Math.abs(j - lastRow)];
                    rowColors[Math.abs(j - lastRow)][12] = -256;
                } else {
                    rowTexts[Math.abs(j - lastRow)][1] = Drawer.formatPrice(price, decimal);
                    rowColors[Math.abs(j - lastRow)][1] = Drawer.getColor(price, readInt8);
                    rowTexts[Math.abs(j - lastRow)][2] = Drawer.formatRate(price, readInt8);
                    rowColors[Math.abs(j - lastRow)][2] = rowColors[Math.abs(j - lastRow)][1];
                    rowTexts[Math.abs(j - lastRow)][3] = Drawer.formatDelta(price, readInt8, decimal);
                    rowColors[Math.abs(j - lastRow)][3] = rowColors[Math.abs(j - lastRow)][1];
                    rowTexts[Math.abs(j - lastRow)][4] = Drawer.formatPrice(readInt8, decimal);
                    rowColors[Math.abs(j - lastRow)][4] = -1;
                    rowTexts[Math.abs(j - lastRow)][5] = Functions.formatNumString(Drawer.parseLong(readInt2));
                    rowColors[Math.abs(j - lastRow)][5] = -16711681;
                    rowTexts[Math.abs(j - lastRow)][7] = Drawer.formatPrice(readInt5, decimal);
                    rowColors[Math.abs(j - lastRow)][7] = -1;
                    rowTexts[Math.abs(j - lastRow)][6] = Drawer.formatPrice(readInt7, decimal);
                    rowColors[Math.abs(j - lastRow)][6] = Drawer.getColor(readInt7, readInt8);
                    rowTexts[Math.abs(j - lastRow)][8] = Drawer.formatPrice(readInt3, decimal);
                    rowColors[Math.abs(j - lastRow)][8] = Drawer.getColor(readInt3, readInt8);
                    rowTexts[Math.abs(j - lastRow)][9] = Drawer.formatPrice(readInt4, decimal);
                    rowColors[Math.abs(j - lastRow)][9] = Drawer.getColor(readInt4, readInt8);
                    rowTexts[Math.abs(j - lastRow)][10] = this.codes[Math.abs(j - lastRow)];
                    rowColors[Math.abs(j - lastRow)][10] = -256;
                }
            }
            this.mTableLayout.setSendId(this.new_beginID);
            int dataType;
            // Type 1 is sent when the window moved or the table holds nothing yet, otherwise 0.
            // Only type 1 goes on to re-register the auto refresh.
            if (this.new_beginID != this.old_beginID || this.mTableLayout.getDataLen() <= 0) {
                dataType = 1;
            } else {
                dataType = 0;
            }
            this.mTableLayout.setData(dataType, rowTexts, rowColors);
            this.mTableLayout.forceSend(false);
            // After a forward scroll the view moves up one item only once 50 or more rows are
            // held; after a backward scroll it always moves down one item.
            if (this.new_beginID != this.old_beginID) {
                if (this.new_beginID > this.old_beginID) {
                    if (this.mTableLayout.getDataLen() >= 50) {
                        this.mTableLayout.moveUpOneItem();
                    }
                } else {
                    this.mTableLayout.moveDownOneItem();
                }
            }
            // Stored after the comparisons above, so the next reply compares against this page.
            this.old_beginID = this.new_beginID;
            if (dataType == 1) {
                setFutureTable();

            }
        }
    }

    public void httpException(Exception exception) {

    }

    public void init() {
        // The screenId extra must be present, since getExtras() is used without a null check.
        this.screenId = getIntent().getExtras().getInt("screenId");
        this.menuGroupId = -1;
        this.headers = getResources().getStringArray(R.array.future_table_header_1);
        this.headers2 = getResources().getStringArray(R.array.future_table_header_2);
        this.adapter = new GridViewAdapter(this, 2, GameConst.popupWin_Table_Ids, GameConst.popupWin_Table_Names);
        switch (this.screenId) {
            // For the root list, initList runs before the vectors are created. That is harmless
            // because the tree is only read once the reply arrives.
            case 4100:
                this.screenId = 4100;
                initList();
                this.title.setTitle(getString(R.string.gz_qh));
                this.listName = new Vector();
                this.listData = new Vector();
                this.listPath = new Vector();
                sendList();
                return;
            case 65533:
                goToTable(this.screenId);
                return;
            // Only the bare layout is set here and mListView stays null, so httpCompleted opens a
            // table directly once the tree has been parsed.
            default:
                this.listName = new Vector();
                this.listData = new Vector();
                if (this.listPath == null) {
                    this.listPath = new Vector();
                }
                setContentView(R.layout.fundlist_layout);
                sendList();
                return;
        }
    }

    public void initList() {
        setContentView(R.layout.fundlist_layout);
        setFatherLayout(findViewById(R.id.fundlist_layout));
        this.title = (TitleView) findViewById(R.id.fund_upbar);
        this.mListView = (ListView) findViewById(R.id.fundlist);
        // Row taps go through the listener created with this screen, which leads to selectItem.
        this.mListView.setOnItemClickListener(new FutruesItemClickListener(this));
        this.mListView.requestFocus();
        this.button = (BottomButton) findViewById(R.id.fund_button);
        this.mTaskBar = (TaskBar) findViewById(R.id.fund_btnbar);
        this.mTaskBar.setLeftId(14);
        this.mTaskBar.setRightId(-1);
        if (this.orientation != 0) {
            this.button.setVisibility(View.GONE);
            this.mTaskBar.setVisibility(View.GONE);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Platform portrait 1 becomes 0 and landscape 2 becomes 1, the values RectangleInit and
        // the layout code test.
        this.orientation = newConfig.orientation - 1;
        Functions.Log("orientation = " + this.orientation);
        windowInit();
        BitmapInit();
        // Rectangles are rebuilt before they are applied to the table and the tab strip below.
        RectangleInit();
        closePopupwin();
        RelativeLayout.LayoutParams layoutParams;
        if (newConfig.orientation == 1) {
            this.button.setVisibility(View.VISIBLE);
            this.mTaskBar.setVisibility(View.VISIBLE);
        } else {
            this.button.setVisibility(View.GONE);
            this.mTaskBar.setVisibility(View.GONE);
        }
        // The table is resized only when a table screen is shown; the layout choice follows the
        // same tabs-or-not rule as goToTable.
        if (this.screenId != 4100 && this.mTableLayout != null) {
            if (this.subTableName == null || this.subTableName.length == 0) {
                layoutParams = new RelativeLayout.LayoutParams(this.rec_table_2.getWidth(), this.rec_table_2.getHeight());
            } else {
                layoutParams = new RelativeLayout.LayoutParams(Globe.recTable.getWidth(), Globe.recTable.getHeight());
            }
            if (this.subTableName == null || this.subTableName.length == 0) {
                layoutParams.setMargins(this.rec_table_2.getX(), this.rec_table_2.getY(), 0, 0);
            } else {
                layoutParams.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
            }
            this.mTableLayout.setLayoutParams(layoutParams);
            if (this.subTableName == null || this.subTableName.length == 0) {
                this.mTableLayout.setRect(this.rec_table_2);
            } else {
                this.mTableLayout.setRect(Globe.recTable);
            }
            // After the new rectangle is set, the table resets its vertical position and rebuilds,
            // then adds its loading row.
            this.mTableLayout.revertYPosition();
            this.mTableLayout.init();
            this.mTableLayout.addLoadItem();
            this.flipperCtrl.setRect(Globe.rec_FlipperCtrl);
        }
    }

    public void onCreateOptionMenu(Menu menu) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Functions.Log("keyCode=" + keyCode);
        this.keyCode = keyCode;
        // The method returns false for every key.
        switch (this.keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Walking back pops listPath: with [5, 2, -1] it shows list 2 and leaves [5, 2].
                // At the root, or with one entry left, the screen closes, and MainScreen is opened
                // first if this is the last screen in Globe.ViewContainer.
                if (this.screenId != 4100 && this.listPath != null) {
                    int listIndex = this.listPath.size() - 2;
                    if (listIndex >= 0) {
                        goToList(((Integer) this.listPath.elementAt(listIndex)).intValue());
                        this.listPath.removeElementAt(this.listPath.size() - 1);
                        break;
                    }
                    if (Globe.ViewContainer.size() <= 1) {
                        changeTo(MainScreen.class);
                    }
                    Globe.ViewContainer.removeElement(this);
                    finish();
                    break;
                }
                if (Globe.ViewContainer.size() <= 1) {
                    changeTo(MainScreen.class);
                }
                Globe.ViewContainer.removeElement(this);
                finish();
                break;
            case KeyEvent.KEYCODE_MENU:
                openPopupwin();
                break;
            case KeyEvent.KEYCODE_SEARCH:
                changeTo(SearchStockScreen.class);
                break;
        }
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Functions.Log("release=" + keyCode);
        // Clears the held key so keyCode reflects only a key that is still down.
        this.keyCode = 0;
        return super.onKeyUp(keyCode, event);
    }

    public void onOptionMenuSelect(int featureId) {
    }

    protected void onSaveInstanceState(Bundle outState) {
    }

    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void openPopupwin() {
        // Popup height is twice popUpWin_Height scaled by Globe.scal, truncated, plus one pixel.
        layoutPopupwin(Globe.fullScreenWidth, ((int) (2 * Globe.popUpWin_Height * Globe.scal)) + 1, this.adapter);
        super.openPopupwin();
    }

    /**
     * Each popup entry leads to another screen. The navigating cases call
     * removeScreenWithoutId(1000) and pass the target screen id in a Bundle; position 3 and
     * unknown positions do nothing.
     */
    public void popWinItemSelected(int position) {
        switch (position) {
            case 0:
                removeScreenWithoutId(1000);
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 1110);
                changeTo(StockListScreen.class, bundle);
                return;
            case 1:
                Globe.canShowFXJ = false;
                // Bit 13 of Globe.limits enables that feature, e.g. limits = 8192 sets canShowFXJ.
                if (((int) ((Globe.limits >>> 13) & 1)) == 1) {
                    Globe.canShowFXJ = true;
                }
                bundle = new Bundle();
                // The two flags choose among four screen ids: both 1001, only the bit-13 flag
                // 1003, only the pond flag 1004, neither 1002.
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
                return;
            case 2:
                removeScreenWithoutId(1000);
                bundle = new Bundle();
                bundle.putInt("screenId", 4052);
                changeTo(FiveMinuteListScreen.class, bundle);
                return;
            case 3:
                return;
            case 4:
                removeScreenWithoutId(1000);
                bundle = new Bundle();
                bundle.putInt("screenId", 2601);
                bundle.putBoolean("isStock", true);
                changeTo(FundListScreen.class, bundle);
                return;
            case 5:
                // This entry only opens when Functions.LimitCheck(1, this) passes.
                if (Functions.LimitCheck(1, this)) {
                    removeScreenWithoutId(1000);
                    bundle = new Bundle();
                    bundle.putInt("screenId", 20109);
                    changeTo(WorldMarketScreen.class, bundle);
                    return;
                }
                return;
            case 6:
                removeScreenWithoutId(1000);
                changeTo(HKMarketScreen.class);
                return;
            default:
                return;
        }
    }

    /**
     * Reads num entries of one list and appends its names and records last, after any sub-lists
     * met inside it have been appended by the recursive calls.
     */
    public void readList(StructResponse structResponse, int num) {
        int j;
        int showType;
        int kind;
        int type;
        int idLen;
        String[] names = new String[num];
        // Flat record array: entry j uses slots DATA_SUM * j to DATA_SUM * j + 4, e.g. entry 2
        // starts at 10.
        int[] records = new int[(DATA_SUM * num)];
        for (j = 0; j < num; j++) {
            names[j] = structResponse.readString();
            showType = structResponse.readByte();
            kind = structResponse.readByte();
            type = structResponse.readByte();
            idLen = structResponse.readShortWithSign();
            // The id is compared as an unsigned 16-bit value. 65534 only logs and 65535 is
            // skipped, so both leave that entry's slots at 0.
            if ((idLen & 65535) == 65534) {
                System.out.println("NO USED ID");
            } else if ((idLen & 65535) != 65535) {
                records[(DATA_SUM * j) + DATA_TYPE] = type;
                records[(DATA_SUM * j) + DATA_KIND] = kind;
                records[(DATA_SUM * j) + DATA_ID_LEN] = idLen;
                records[(DATA_SUM * j) + DATA_SHOW_TYPE] = showType;
                // A nonzero type byte means a sub-list of idLen entries follows inline
                // in the stream, so it must be consumed recursively before the next sibling is
                // read.
                if (type == 0) {
                    records[(DATA_SUM * j) + DATA_SON_ID] = -1;
                } else {
                    // The child's slot takes the counter value at the moment it is found, and the
                    // counter then advances once for every sub-list, nested ones included.
                    records[(DATA_SUM * j) + DATA_SON_ID] = listNameIndex;
                    listNameIndex++;
                    readList(structResponse, idLen);
                }
            }
        }
        this.listName.add(names);
        this.listData.add(records);
    }

    /**
     * index is the row tapped in the list on top of listPath.
     */
    public void selectItem(int index) {
        int readByte;
        int leid = ((Integer) this.listPath.elementAt(this.listPath.size() - 1)).intValue();
        this.menuGroupId = ((int[]) this.listData.elementAt(leid))[(DATA_SUM * index) + DATA_SON_ID];
        // For an entry with a child list, the table parameters, the show type and tableName come
        // from the child's first entry, and the child's names become the tabs.
        if (this.menuGroupId >= 0) {
            this.tableIndex = ((int[]) this.listData.elementAt(this.menuGroupId))[DATA_ID_LEN];
            this.tableKind = ((int[]) this.listData.elementAt(this.menuGroupId))[DATA_KIND];
            readByte = ((int[]) this.listData.elementAt(this.menuGroupId))[DATA_SHOW_TYPE];
            this.tableName = ((String[]) this.listName.elementAt(this.menuGroupId))[0];
            this.subTableName = (String[]) this.listName.elementAt(this.menuGroupId);
        } else {
            // A leaf entry gives its own table id and kind, and its show type is forced to 1 so a
            // table opens.
            this.tableIndex = ((int[]) this.listData.elementAt(leid))[(DATA_SUM * index) + DATA_ID_LEN];
            this.tableKind = ((int[]) this.listData.elementAt(leid))[(DATA_SUM * index) + DATA_KIND];
            readByte = 1;
            this.tableName = "";
            this.subTableName = null;
        }
        if (this.tableKind == 7 || this.tableKind == 8 || this.tableKind == 127) {
            this.isFuture = true;
        } else {
            this.isFuture = false;
        }
        // One tab or fewer is dropped, so goToTable gives the table the full-height rectangle with
        // no tab strip.
        if (this.subTableName != null && this.subTableName.length <= 1) {
            this.subTableName = null;
        }
        // Show type 0 means the child is shown as another list and pushed on listPath. Anything
        // else pushes -1 and opens a table.
        if (readByte == 0) {
            leid = this.menuGroupId;
            this.listPath.addElement(new Integer(leid));
            goToList(leid);
            return;
        }
        this.listPath.addElement(new Integer(-1));
        goToTable(index);
    }

    /**
     * dir 2 pages backward and dir 3 pages forward, each 10 rows at a time; any other value does
     * nothing.
     */
    public void sendTable(int dir) {
        if (dir == 2) {
            if (this.new_beginID != 0) {
                delAutoRequest(this.autoRequest);
                this.number = 10;
                // The backward start is clamped at 0, e.g. begin 25 gives 15, and begin 6 gives 0.
                this.new_beginID = this.mTableLayout.getBeginId() - this.number > 0 ? this.mTableLayout.getBeginId() - this.number : 0;
                sendFutureTable(false);
            }
        } else if (dir != 3) {
        } else {
            // Paging forward needs loaded data and the more-rows flag set by httpCompleted, and
            // then starts right after the last row held.
            if (this.mTableLayout.getData() != null && this.mTableLayout.hasMoreInfo()) {
                delAutoRequest(this.autoRequest);
                this.new_beginID = this.mTableLayout.getEndId() + 1;
                this.number = 10;
                sendFutureTable(false);
            }
        }
    }

    /**
     * Maps a clicked header column to a sort id, using one map for futures columns and another for
     * the rest; columns without a map fall back to id 0.
     */
    public void seqTable(int item) {
        int id;
        Functions.Log("seqtable id = " + item);
        if (this.isFuture) {
            switch (item) {
                case 1:
                    id = 2;
                    break;
                case 2:
                    id = 1;
                    break;
                case 3:
                    id = 0;
                    break;
                case 4:
                    id = 0;
                    break;
                case 5:
                    id = 5;
                    break;
                case 6:
                    id = 3;
                    break;
                case 7:
                    id = 4;
                    break;
                case 8:
                    id = 0;
                    break;
                default:
                    id = 0;
                    break;
            }
        } else {
            switch (item) {
                case 1:
                    id = 2;
                    break;
                case 2:
                    id = 1;
                    break;
                case 3:
                    id = 0;
                    break;
                case 4:
                    id = 0;
                    break;
                case 5:
                    id = 3;
                    break;
                case 6:
                    id = 0;
                    break;
                default:
                    id = 0;
                    break;
            }
        }
        // A new sort id starts with direction 0, and the same id again flips it. Clicking futures
        // column 2 twice from sort id 0 gives id 1 with direction 0, then direction 1.
        if (id != this.seqID) {
            this.turn = (byte) 0;
        } else {
            this.turn = this.turn == 0 ? (byte) 1 : (byte) 0;
        }
        this.seqID = id;
        // Sorting restarts the window at row 0 with the default row count and clears what the
        // table holds.
        this.new_beginID = 0;
        this.old_beginID = 0;
        this.number = Globe.Table_Number_;
        this.mTableLayout.revertYPosition();
        this.mTableLayout.removeData();
        sendFutureTable(true);
    }

    /**
     * Builds a refresh for the rows the table holds now, from its begin id and row count, and
     * registers it. Keeping it in autoRequest lets sendFutureTable cancel it before the next
     * request.
     */
    public void setFutureTable() {
        delAutoRequest(this.autoRequest);
        StructRequest structRequest = new StructRequest(2938);
        int i = this.tableIndex;
        if (i < 0) {
            i &= 65535;
        }
        structRequest.writeShort(this.tableIndex);
        structRequest.writeByte((int) this.turn);
        structRequest.writeByte(this.seqID);
        structRequest.writeShort(this.mTableLayout.getBeginId());
        structRequest.writeShort(this.mTableLayout.getDataLen());
        Request request = new Request(structRequest, this.screenId);
        request.setPipeIndex(this.tableIndex);
        setAutoRequest(request);
        this.autoRequest = request;
    }

    public void showNotify() {
        windowInit();
    }

    /**
     * Matches the list title against fixed resource strings and reports the matching statistics
     * id; titles with no match report nothing.
     */
    public void staticsUserAction(String listName) {
        int _id = -1;
        if (listName.equals(getString(R.string.bhsp))) {
            _id = 1034;
        } else if (listName.equals(getString(R.string.shhy))) {
            _id = 1035;
        } else if (listName.equals(getString(R.string.gzqh))) {
            _id = 1036;
        } else if (listName.equals(getString(R.string.shqh))) {
            _id = 1037;
        } else if (listName.equals(getString(R.string.dlsp))) {
            _id = 1038;
        } else if (listName.equals(getString(R.string.zzsp))) {
            _id = 1039;
        } else if (listName.equals(getString(R.string.spqz))) {
            _id = 1040;
        } else if (listName.equals(getString(R.string.shhj))) {
            _id = 1041;
        } else if (listName.equals(getString(R.string.gjsxh))) {
            _id = 1042;
        } else if (listName.equals(getString(R.string.ldlme))) {
            _id = 1043;
        } else if (listName.equals(getString(R.string.nynymex))) {
            _id = 1044;
        } else if (listName.equals(getString(R.string.nycomex))) {
            _id = 1045;
        } else if (listName.equals(getString(R.string.zjgcbot))) {
            _id = 1046;
        } else if (listName.equals(getString(R.string.iceyt))) {
            _id = 1047;
        } else if (listName.equals(getString(R.string.xjpqh))) {
            _id = 1076;
        }
        if (_id > -1) {
            Functions.statisticsUserAction("", _id);
        }
    }

    /**
     * dir is a tab index within the child list stored in menuGroupId, so menuGroupId must be 0 or
     * above; elementAt(-1) would throw.
     */
    public void switchMarket(int dir) {
        int tableIndex = ((int[]) this.listData.elementAt(this.menuGroupId))[(DATA_SUM * dir) + DATA_ID_LEN];
        // Choosing the tab of the table already shown does nothing. Otherwise the window restarts
        // at row 0 and the table is cleared and re-fetched.
        if (this.tableIndex != tableIndex) {
            this.new_beginID = 0;
            this.old_beginID = 0;
            this.tableIndex = tableIndex;
            this.tableKind = ((int[]) this.listData.elementAt(this.menuGroupId))[(DATA_SUM * dir) + DATA_KIND];
            if (this.tableKind == 7 || this.tableKind == 8 || this.tableKind == 127) {
                this.isFuture = true;
            } else {
                this.isFuture = false;
            }
            this.tableName = ((String[]) this.listName.elementAt(this.menuGroupId))[dir];
            super.setTitle(this.listName_ + "-" + this.tableName);
            this.mTableLayout.removeData();
            this.mTableLayout.revertAllPosition();
            this.mTableLayout.setStockName(this.tableName);
            sendFutureTable(true);
        }
    }

    public void update() {
    }

    static {
        // Each entry's record holds type, kind, id, child list index and show type, in that order,
        // five ints per entry.
        DATA_TYPE = 0;
        DATA_KIND = 1;
        DATA_ID_LEN = 2;
        DATA_SON_ID = 3;
        DATA_SHOW_TYPE = 4;
        DATA_SUM = 5;
        listNameIndex = 0;
    }
}
