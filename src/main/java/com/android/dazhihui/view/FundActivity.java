/*
 * Shows one category of funds in a paged table that is filled from the server with structured
 * request 2331. init builds the header and calls initFund, which reads the MarketVo extra, maps
 * its id to a mode, sets up the table, resets paging state and sends the first request.
 * httpCompleted checks the reply against the mode, turns each record into table rows and colours,
 * hands them to the table, then registers an auto-refresh request for the rows in view. sendTable
 * pages by 10 rows, seqTable changes the ordering bytes, and every request is built from the
 * shared fields new_beginID, number, seqID, mRequestTurn and requestType, so these must be set
 * before sending.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.TitleObjectsUtils;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.TableLayout_Market;
import com.obravan.dazhihui.R;

import java.util.Arrays;
import java.util.Vector;

public class FundActivity extends WindowsManager implements CustomHeader.OnChildClickedListener, CustomHeader.TitleCreator {
    /**
     * Mode values are the indexes used for mCurrentMode, the titles array and the switch in
     * resetTable; mode 4 is the only one that uses headers_HB, the is_currency flag and the second
     * record layout in httpCompleted.
     */
    private static final int MODE_FUND_BB = 3;
    private static final int MODE_FUND_GP = 0;
    private static final int MODE_FUND_HB = 4;
    private static final int MODE_FUND_HH = 2;
    private static final int MODE_FUND_ZQ = 1;
    private MarketVo mMarketVo;
    private TableLayout_Market mTableLayout;
    private int mCurrentMode = 0;
    private String[] headers = null;
    private String[] headers_HB = null;
    /**
     * Per-column click flags given to the table in initTable; only column 1 is true.
     */
    boolean[] canClick = new boolean[]{false, true, false, false, false, false};
    boolean[] canClick_HB = new boolean[]{false, true, false, false, false, false};
    /**
     * Direction flag shown by the table, either 0 or 1; mRequestTurn is its opposite and is the
     * value sent, so turn 0 sends 1.
     */
    private byte turn = 0;
    private byte mRequestTurn = 1;
    /**
     * Row count for the next request: Globe.Table_Number_ after a reset or reorder, 10 when
     * paging.
     */
    private int number = 0;
    private int requestType = 0;
    private int seqID = 1;
    /**
     * new_beginID is the start row of the pending request and old_beginID the start row of the
     * last reply applied; httpCompleted compares them to decide whether rows are replaced in place
     * and which way to scroll.
     */
    private int new_beginID = 0;
    private int old_beginID = 0;
    private int requestID = 0;
    private String[] titles = null;
    private CustomHeader mTitle = null;

    /**
     * Opens the fund detail screen; only mode 4 adds the is_currency flag.
     */
    private void goFundTabHost(String code, String name, String[] values) {
        Intent intent = new Intent(this, FundScreen.class);
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("name", name);
        bundle.putStringArray("values", values);
        if (this.mCurrentMode == 4) {
            bundle.putBoolean("is_currency", true);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Ids 2 to 5 map to modes 1 to 4, and any other id, 1 included, falls back to mode 0; for
     * example id 4 gives mode 3.
     */
    private int id2mode(int id) {
        int mode = 0;
        switch (id) {
            case 2:
                mode = 1;
                break;
            case 3:
                mode = 2;
                break;
            case 4:
                mode = 3;
                break;
            case 5:
                mode = 4;
                break;
        }
        return mode;
    }

    private void initFund() {
        // Needs the market_vo extra; its id is kept as requestID and chooses the starting mode.
        this.mMarketVo = (MarketVo) getIntent().getExtras().getParcelable("market_vo");
        this.requestID = this.mMarketVo.getId();
        this.titles = getResources().getStringArray(R.array.fund_type_list);
        this.headers = getResources().getStringArray(R.array.fund_table_header_1);
        this.headers_HB = getResources().getStringArray(R.array.fund_table_header_2);
        this.mTableLayout = (TableLayout_Market) findViewById(R.id.table_tableLayout);
        // The mode must be known before resetTable, which picks the title, the headers and
        // requestType from it.
        this.mCurrentMode = id2mode(this.requestID);
        initTable();
        resetTable(this.mCurrentMode);
        sendFundRequest(true);
    }

    /**
     * Always sets up the table with the normal headers; resetTable swaps in headers_HB afterwards
     * when the mode is 4.
     */
    private void initTable() {
        this.mTableLayout.setHeaders(this.headers);
        this.mTableLayout.setCanClick(this.canClick);
        this.mTableLayout.setHeadColum(1);
        this.mTableLayout.init();
        this.mTableLayout.addLoadItem();
        this.mTableLayout.setItemNum(5);
    }

    /**
     * Re-requests at most 50 rows; when more than 50 are held and the first visible row is 20 or
     * more, the window starts 20 rows above it. For example, 80 rows held with row 35 visible
     * first gives start 15 and length 50; with row 10 visible it keeps getBeginId and length 50.
     */
    private void refresh() {
        int beginID = this.mTableLayout.getBeginId();
        int dataLength = this.mTableLayout.getDataLen();
        int beginID2 = this.mTableLayout.getCurrentShowBeginId();
        if (dataLength > 50) {
            if (beginID2 >= 20) {
                beginID = beginID2 - 20;
            }
            dataLength = 50;
        }
        this.mTableLayout.setRefreshBeginId(beginID);
        sendFundRequestByRefresh(beginID, dataLength, true);
    }

    /**
     * Clears paging and ordering state, sets turn 0 with request direction 1, and sets requestType
     * to mode plus 1, the value httpCompleted expects in the reply's first byte.
     */
    private void resetTable(int currentMode) {
        this.new_beginID = 0;
        this.old_beginID = 0;
        this.seqID = 1;
        this.turn = 0;
        this.mRequestTurn = 1;
        this.number = Globe.Table_Number_;
        String title = this.titles[currentMode];
        // Titles longer than four characters are cut to their first four followed by "...".
        if (title.length() > 4) {
            title = title.substring(0, 4) + "...";
        }
        this.mTableLayout.setTurn(this.turn);
        this.mTableLayout.removeData();
        this.mTableLayout.revertAllPosition();
        this.mTableLayout.setStockName(title);
        if (currentMode == 4) {
            this.mTableLayout.setHeaders(this.headers_HB);
        } else {
            this.mTableLayout.setHeaders(this.headers);
        }
        switch (currentMode) {
            case 0:
                setType(1);
                return;
            case 1:
                setType(2);
                return;
            case 2:
                setType(3);
                return;
            case 3:
                setType(4);
                return;
            case 4:
                setType(5);
                return;
            default:
                return;
        }
    }

    /**
     * Body layout: short 0, short start row, short row count, then bytes for seqID, mRequestTurn
     * and requestType; this order is repeated in both refresh senders.
     */
    private void sendFundRequest(boolean withProgress) {
        StructRequest request = new StructRequest(2331);
        request.writeShort(0);
        request.writeShort(this.new_beginID);
        request.writeShort(this.number);
        request.writeByte(this.seqID);
        request.writeByte(this.mRequestTurn);
        request.writeByte(this.requestType);
        sendRequest(new Request(request, this.screenId), withProgress);
        request.close();
    }

    private void sendFundRequestByRefresh(int beginID, int dataLen, boolean withProgress) {
        // The previous auto request is dropped and replaced by this one, so the periodic refresh
        // repeats the window just asked for.
        delAutoRequest(this.autoRequest);
        StructRequest request = new StructRequest(2331);
        request.writeShort(0);
        request.writeShort(beginID);
        request.writeShort(dataLen);
        request.writeByte(this.seqID);
        request.writeByte(this.mRequestTurn);
        request.writeByte(this.requestType);
        Request request1 = new Request(request, this.screenId);
        sendRequest(request1, withProgress);
        this.autoRequest = request1;
        setAutoRequest(this.autoRequest);
        request.close();
    }

    /**
     * Works out the same window as refresh, but only registers it as the auto request without
     * sending it now; dataLen here holds the start row, not a length.
     */
    private void setAutoRefresh() {
        delAutoRequest(this.autoRequest);
        int dataLen = this.mTableLayout.getBeginId();
        int dataLength = this.mTableLayout.getDataLen();
        int beginID = this.mTableLayout.getCurrentShowBeginId();
        if (dataLength > 50) {
            if (beginID >= 20) {
                dataLen = beginID - 20;
            }
            dataLength = 50;
        }
        this.mTableLayout.setRefreshBeginId(dataLen);
        StructRequest request = new StructRequest(2331);
        request.writeShort(0);
        request.writeShort(dataLen);
        request.writeShort(dataLength);
        request.writeByte(this.seqID);
        request.writeByte(this.mRequestTurn);
        request.writeByte(this.requestType);
        this.autoRequest = new Request(request, this.screenId);
        setAutoRequest(this.autoRequest);
        request.close();
    }

    private void setType(int type) {
        this.requestType = type;
    }

    @Override
    public boolean OnChildClick(View view) {
        // The header child's Integer tag picks the action: 0 closes the screen, 2 refreshes, 3
        // opens stock search; other tags do nothing and the click still counts as handled.
        switch (((Integer) view.getTag()).intValue()) {
            case 0:
                finish();
                break;
            case 2:
                refresh();
                break;
            case 3:
                startActivity(new Intent(this, SearchStockScreen.class));
                break;
        }
        return true;
    }

    public void clean() {
    }

    public void createTitleObj(Context context, CustomHeader.TitleObjects to) {
        TitleObjectsUtils.create4(context, to, "基金");
    }

    public void destroy() {
    }

    public void dismissNetLoadingDialog() {
        if (this.mTitle != null) {
            this.mTitle.hideProgress();
        }
    }

    public void getTitle(CustomHeader title) {
    }

    /**
     * Only acts when the selection is a valid index into the code list; the index and the whole
     * data set are stored in Globe before the detail screen opens.
     */
    public void goToMinute() {
        Vector<String> fundCodes = this.mTableLayout.getCode();
        if (fundCodes != null) {
            int index = this.mTableLayout.getSelection();
            int codeSize = fundCodes.size();
            if (index >= 0 && index < codeSize) {
                Globe.fundCodeArrayIndex = index;
                Globe.fundCodeArray = this.mTableLayout.getData();
                String[] fundValues = (String[]) this.mTableLayout.getData().elementAt(index);
                String code = fundCodes.elementAt(index);
                String name = fundValues[0];
                String[] values = new String[4];
                Arrays.fill(values, "");
                // Copies columns 1 to 4 of the selected row as the four values, so each row must
                // have at least five columns.
                System.arraycopy(fundValues, 1, values, 0, values.length);
                goFundTabHost(code, name, values);
            }
        }
    }

    /**
     * A reply with no 2331 data is ignored; any exception while parsing still syncs old_beginID
     * and calls forceSend(false), as the success path does.
     */
    public void httpCompleted(Response response) {
        try {
            byte[] buffer = response.getData(2331);
            if (buffer != null) {
                StructResponse resp = new StructResponse(buffer);
                int allowed = resp.readByte();
                // The first byte must equal mCurrentMode plus 1, which matches requestType; if it
                // does not, the reply is dropped and the current request is sent again.
                if (allowed != this.mCurrentMode + 1) {
                    sendFundRequest(true);
                    return;
                }
                boolean hasMore;
                int i;
                int allLength = resp.readShort();
                int len = resp.readShort();
                int headLen = this.mTableLayout.getHeaders().length;
                // Rows are sized by the table's current header count, which resetTable set for
                // this mode.
                String[][] datas = new String[len][headLen];
                int[][] colors = new int[len][headLen];
                int n;
                if (allowed == 5 || this.mCurrentMode == 4) {
                    if (this.mCurrentMode == 4) {
                        // The loop counts i down, but the row index Math.abs(i - (len - 1)) equals
                        // len - 1 - i, so records land in the order received: with len 3, i = 2,
                        // 1, 0 fill rows 0, 1, 2.
                        for (i = len - 1; i >= 0; i--) {
                            String type = resp.readString();
                            // Each record opens with two strings: the first goes to column 6 and
                            // the second to column 0.
                            datas[Math.abs(i - (len - 1)) + 0][0] = resp.readString();
                            colors[Math.abs(i - (len - 1)) + 0][0] = -25600;
                            int zjlx = resp.readInt();
                            int jklsj = resp.readInt();
                            int bjcksj = resp.readInt();
                            // Read and discarded so the stream stays aligned; every field of a
                            // record must be consumed, because the next record starts right after
                            // it.
                            resp.readInt();
                            int zrsp = resp.readInt();
                            int lsj = resp.readInt();
                            datas[Math.abs(i - (len - 1)) + 0][1] = Drawer.formatPrice(jklsj, 4);
                            colors[Math.abs(i - (len - 1)) + 0][1] = -1;
                            datas[Math.abs(i - (len - 1)) + 0][2] = Drawer.formatPrice(bjcksj, 4);
                            colors[Math.abs(i - (len - 1)) + 0][2] = -1;
                            datas[Math.abs(i - (len - 1)) + 0][3] = Drawer.formatPrice(zrsp, 4);
                            colors[Math.abs(i - (len - 1)) + 0][3] = -1;
                            datas[Math.abs(i - (len - 1)) + 0][4] = Drawer.formatPrice(lsj, 4);
                            colors[Math.abs(i - (len - 1)) + 0][4] = -1;
                            datas[Math.abs(i - (len - 1)) + 0][5] = "" + zjlx;
                            colors[Math.abs(i - (len - 1)) + 0][5] = -1;
                            datas[Math.abs(i - (len - 1)) + 0][6] = type;
                            colors[Math.abs(i - (len - 1)) + 0][6] = -256;
                        }
                    } else {
                        return;
                    }
                } else {
                    // Records of the other modes carry two strings and ten ints, of which only
                    // four ints are shown.
                    for (i = len - 1; i >= 0; i--) {
                        String type = resp.readString();
                        datas[Math.abs(i - (len - 1)) + 0][0] = resp.readString();
                        colors[Math.abs(i - (len - 1)) + 0][0] = -25600;
                        int zjlx = resp.readInt();
                        int rjjz = resp.readInt();
                        int qryjjz = resp.readInt();
                        resp.readInt();
                        int zdie = resp.readInt();
                        // remaining fields of the record are not shown
                        resp.readInt();
                        resp.readInt();
                        resp.readInt();
                        resp.readInt();
                        resp.readInt();
                        datas[Math.abs(i - (len - 1)) + 0][1] = Drawer.formatPrice(rjjz, 4);
                        // Column 2 holds Drawer.formatRate of the same two values and reuses
                        // column 1's colour.
                        colors[Math.abs(i - (len - 1)) + 0][1] = Drawer.getColor(rjjz, zdie);
                        datas[Math.abs(i - (len - 1)) + 0][2] = Drawer.formatRate(rjjz, zdie);
                        colors[Math.abs(i - (len - 1)) + 0][2] = colors[Math.abs(i - (len - 1)) + 0][1];
                        datas[Math.abs(i - (len - 1)) + 0][3] = Drawer.formatPrice(qryjjz, 4);
                        colors[Math.abs(i - (len - 1)) + 0][3] = -1;
                        datas[Math.abs(i - (len - 1)) + 0][4] = "" + zjlx;
                        colors[Math.abs(i - (len - 1)) + 0][4] = -1;
                        datas[Math.abs(i - (len - 1)) + 0][5] = Drawer.formatPrice(zdie, 4);
                        colors[Math.abs(i - (len - 1)) + 0][5] = -1;
                        datas[Math.abs(i - (len - 1)) + 0][6] = type;
                        colors[Math.abs(i - (len - 1)) + 0][6] = -256;
                    }
                }
                // More rows remain when the reply ends before allLength; for example, start 20,
                // len 10 and allLength 35 give 30 < 35, so hasMore is true.
                if (this.new_beginID + len < allLength) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                this.mTableLayout.setMoreInfo(hasMore);
                this.mTableLayout.setAllLength(allLength);
                this.mTableLayout.setSendId(this.new_beginID);
                n = 1;
                // n is 0 only when the same window was fetched again and the table already has
                // rows; a new start row gives 1.
                if (this.new_beginID == this.old_beginID && this.mTableLayout.getDataLen() > 0) {
                    n = 0;
                }
                this.mTableLayout.setData(n, datas, colors);
                this.mTableLayout.forceSend(false);
                // After each successful reply the auto request is re-armed over the rows now in
                // view.
                setAutoRefresh();
                // After moving forward the table moves up one item only once it holds 50 or more
                // rows; after moving back it always moves down one item.
                if (this.new_beginID != this.old_beginID) {
                    if (this.new_beginID > this.old_beginID) {
                        if (this.mTableLayout.getDataLen() >= 50) {
                            this.mTableLayout.moveUpOneItem();
                        }
                    } else {
                        this.mTableLayout.moveDownOneItem();
                    }
                }
                // Marks this start row as applied, so a later reply for the same window counts as
                // a refresh in place.
                this.old_beginID = this.new_beginID;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.old_beginID = this.new_beginID;
            this.mTableLayout.forceSend(false);
        }
    }

    public void httpException(Exception e) {
    }

    public void init() {
        // Requests built on this screen are tagged with this screen id.
        this.screenId = 2600;
        setContentView(R.layout.tablelayout_activity);
        this.mTitle = (CustomHeader) findViewById(R.id.tablelayout_title);
        this.mTitle.create(this, this);
        this.mTitle.setOnHeaderButtonClickListener(this);
        initFund();
    }

    public void onCreateOptionMenu(Menu menu) {
    }

    public void onOptionMenuSelect(int tag) {
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Flag 2 moves back 10 rows from the table's first row, clamped at 0, and only when the
     * current start is not already 0: first row 25 gives 15, first row 5 gives 0. Flag 3 moves
     * forward from the row after the last one, only when data exists and more is available.
     */
    public void sendTable(int flag) {
        if (flag == 2) {
            if (this.new_beginID != 0) {
                this.number = 10;
                this.new_beginID = this.mTableLayout.getBeginId() - this.number > 0 ? this.mTableLayout.getBeginId() - this.number : 0;
                sendFundRequest(false);
            }
        } else if (flag == 3 && this.mTableLayout.getData() != null && this.mTableLayout.hasMoreInfo()) {
            this.new_beginID = this.mTableLayout.getEndId() + 1;
            this.number = 10;
            sendFundRequest(false);
        }
    }

    /**
     * Maps a header id to an ordering code: 1 gives 1, 3 gives 2, and every other id gives 0.
     */
    public void seqTable(int id) {
        byte tp;
        Functions.Log("seqtable id = " + id);
        switch (id) {
            case 1:
                tp = 1;
                break;
            case 2:
                tp = 0;
                break;
            case 3:
                tp = 2;
                break;
            case 4:
                tp = 0;
                break;
            case 5:
                tp = 0;
                break;
            default:
                tp = 0;
                break;
        }
        // Choosing the current ordering again flips turn; a different ordering restarts at turn 0.
        // Since seqID starts at 1, a first click on id 1 flips turn to 1, and a later click on id
        // 3 sets it back to 0.
        if (((byte) tp) != this.seqID) {
            this.turn = 0;
        } else {
            this.turn = this.turn == 0 ? (byte) 1 : 0;
        }
        this.seqID = (byte) tp;
        this.new_beginID = 0;
        this.old_beginID = 0;
        this.number = Globe.Table_Number_;
        this.mTableLayout.removeData();
        this.mTableLayout.revertAllPosition();
        this.mTableLayout.setTurn(this.turn);
        // The direction sent is the opposite of the turn the table shows.
        if (this.turn == 0) {
            this.mRequestTurn = 1;
        } else {
            this.mRequestTurn = 0;
        }
        // Each reorder fetches again from row 0 with the progress indicator.
        sendFundRequest(true);
    }

    public void showNetLoadingDialog() {
        if (this.mTitle != null) {
            this.mTitle.showProgress();
        }
    }

    public void update() {
    }
}
