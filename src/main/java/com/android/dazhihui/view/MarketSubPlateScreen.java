/*
 * Shows a paged, sortable market table for the stocks of one module code taken from the launching
 * intent, plus one summary row for the module itself. Every request is a type-2955 structured
 * packet tagged with this screen's hash code as pipe index, and httpCompleted ignores replies
 * carrying any other pipe index. A reply with reqID 107 becomes the region summary row; any other
 * reply fills a page of stock rows. Paging state (new_beginID, old_beginID, number) and sort state
 * (seqID, turn) are shared by sendTable, seqTable and the response handler. After each moved or
 * first page, a polling request for the visible window is registered through setAutoRequest.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.mainstub.TableLayout2955Activity;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.TableLayout_Market;
import com.obravan.dazhihui.R;

import java.lang.reflect.Array;
import java.util.Vector;

public class MarketSubPlateScreen extends TableLayout2955Activity implements OnChildClickedListener, TitleCreator {
    /**
     * Pipe index set from hashCode() in init; replies whose pipe index differs are dropped by
     * httpCompleted.
     */
    private int hasCode;
    private MarketVo mMarketVo;
    private CustomHeader mTitle;
    /**
     * Taken from the "code" extra and sent as the only entry of the 107 module request.
     */
    private String moduleCode;
    /**
     * Sort key byte written into each list request; resetTable sets it back to 1 and seqTable
     * changes it.
     */
    private int seqID;
    private String[] codes;

    public MarketSubPlateScreen() {
        this.seqID = 1;
        this.codes = null;
    }

    /**
     * Relies on init having set headers and canClick before it runs, and must run before
     * resetTable, which uses mTableLayout.
     */
    private void initTable() {
        this.mTableLayout = (TableLayout_Market) findViewById(R.id.subplate_tableLayout);
        this.mTableLayout.setHeaders(this.headers);
        this.mTableLayout.setCanClick(this.canClick);
        this.mTableLayout.setItemNum(5);
        this.mTableLayout.setScroll(false);
    }

    /**
     * Returns paging to row 0 with the default page size, clears rows and positions, re-adds the
     * region and loading rows, and restores seqID 1 with turn 0.
     */
    private void resetTable() {
        this.new_beginID = 0;
        this.old_beginID = 0;
        this.number = Globe.Table_Number_;
        this.mTableLayout.removeData();
        this.mTableLayout.revertAllPosition();
        this.mTableLayout.addRegion();
        this.mTableLayout.addLoadItem();
        this.seqID = 1;
        this.turn = 0;
        this.mTableLayout.setTurn(this.turn);
        this.mTableLayout.setHeadColum(2);
    }

    /**
     * Re-requests the module summary, then re-registers polling over the window the user is
     * looking at.
     */
    private void sendForRefresh() {
        sendModuleStock(true);
        int beginId = this.mTableLayout.getBeginId();
        int dataLen = this.mTableLayout.getDataLen();
        int currentShowBeginId = this.mTableLayout.getCurrentShowBeginId();
        // Window clamp example: with 120 rows loaded and the visible top at 45, polling starts at
        // 25 for 50 rows; with the visible top at 10, the table's own beginId is kept and only the
        // length drops to 50.
        if (dataLen > 50) {
            if (currentShowBeginId >= 20) {
                beginId = currentShowBeginId - 20;
            }
            dataLen = 50;
        }
        this.mTableLayout.setRefreshBeginId(beginId);
        sendRequestByRefresh(beginId, dataLen, true);
    }

    /**
     * One-shot page request; the field order (requestID, requestType, seqID, turn, start, count)
     * is what httpCompleted expects back in the same requestID's reply.
     */
    private void sendRequest(boolean isTip) {
        this.mTableLayout.setTurn(this.turn);
        StructRequest[] requests = new StructRequest[1];
        requests[0] = new StructRequest(2955);
        requests[0].writeShort(this.requestID);
        requests[0].writeShort(this.requestType);
        requests[0].writeByte(this.seqID);
        requests[0].writeByte(this.turn);
        requests[0].writeShort(this.new_beginID);
        requests[0].writeShort(this.number);
        Request request = new Request(requests, this.screenId);
        request.setPipeIndex(this.hasCode);
        sendRequest(request, isTip);
    }

    /**
     * Same packet as sendRequest but over the clamped visible window, registered for polling
     * instead of sent once.
     */
    private void sendRequestByAuto() {
        // Deleting the previous auto request first keeps only one polling request registered.
        delAutoRequest(this.autoRequest);
        int beginId = this.mTableLayout.getBeginId();
        int dataLen = this.mTableLayout.getDataLen();
        int currentShowBeginId = this.mTableLayout.getCurrentShowBeginId();
        if (dataLen > 50) {
            if (currentShowBeginId >= 20) {
                beginId = currentShowBeginId - 20;
            }
            dataLen = 50;
        }
        this.mTableLayout.setRefreshBeginId(beginId);
        this.mTableLayout.setTurn(this.turn);
        StructRequest[] requests = new StructRequest[1];
        requests[0] = new StructRequest(2955);
        requests[0].writeShort(this.requestID);
        requests[0].writeShort(this.requestType);
        requests[0].writeByte(this.seqID);
        requests[0].writeByte(this.turn);
        requests[0].writeShort(beginId);
        requests[0].writeShort(dataLen);
        Request request = new Request(requests, this.screenId);
        request.setPipeIndex(this.hasCode);
        setAutoRequest(request);
        // Kept so the next delAutoRequest call can remove this one.
        this.autoRequest = request;
    }

    /**
     * Caller-supplied window variant; like sendRequestByAuto it replaces the registered polling
     * request rather than sending once.
     */
    private void sendRequestByRefresh(int beginId, int datalen, boolean isTip) {
        delAutoRequest(this.autoRequest);
        this.mTableLayout.setTurn(this.turn);
        StructRequest[] requests = new StructRequest[1];
        requests[0] = new StructRequest(2955);
        requests[0].writeShort(this.requestID);
        requests[0].writeShort(this.requestType);
        requests[0].writeByte(this.seqID);
        requests[0].writeByte(this.turn);
        requests[0].writeShort(beginId);
        requests[0].writeShort(datalen);
        Request request = new Request(requests, this.screenId);
        request.setPipeIndex(this.hasCode);
        setAutoRequest(request);
        this.autoRequest = request;
    }

    @Override
    public boolean OnChildClick(View v) {
        // Header button tags: 0 closes the screen, 2 refreshes, 3 opens the stock search; any
        // other tag does nothing but is still reported as handled.
        switch (((Integer) (v.getTag())).intValue()) {
            case 0:
                finish();
                break;
            case 3:
                changeTo(SearchStockScreen.class);
                break;
            case 2:
                sendForRefresh();
                break;
        }
        return true;
    }

    @Override
    public void createTitleObj(Context context, TitleObjects titleObjects) {
        // Read by CustomHeader.create during init to build the header and route clicks back to
        // OnChildClick.
        titleObjects.style = 8744;
        titleObjects.mTitle = context.getString(R.string.submarket_plate_sub);
        titleObjects.mListener = this;
    }

    @Override
    public void getTitle(CustomHeader title) {
        super.getTitle(title);
        this.mTitle = title;
    }

    @Override
    public void httpCompleted(Response response) {
        try {
            byte[] data = response.getData(2955);
            int pipeIndex = response.getPipeIndex();
            if (data != null && pipeIndex == this.hasCode) {
                boolean hasMore;
                // Header is reqID, a status bitmask of optional per-row fields, the total row
                // count on the server and the row count in this reply.
                StructResponse handle = new StructResponse(data);
                int reqID = handle.readShort();
                int status = handle.readShort();
                this.totalNumber = handle.readShort();
                this.count = handle.readShort();
                // Rows are count by headers.length; the column writes below go up to index 9, so
                // the header array must have at least 10 entries.
                this._data = (String[][]) Array.newInstance(String.class, new int[]{this.count, this.headers.length});
                this._colors = (int[][]) Array.newInstance(int.class, new int[]{this.count, this.headers.length});
                this._types = new int[this.count];
                // Market 105 carries an extra short per row into _cfg; other markets get a per-row
                // loanable flag array instead.
                if (this.requestID == 105) {
                    this._cfg = new int[this.count];
                } else {
                    this._loanable = new boolean[this.count];
                }
                // Example: new_beginID 0, count 20, total 35 gives 20 < 35, so more rows exist; at
                // new_beginID 20 with count 15, 35 is not below 35, so none remain.
                if (this.new_beginID + this.count < this.totalNumber) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                // 107 is the module (region) summary response; it does not touch paging
                if (reqID != 107) {
                    this.mTableLayout.setMoreInfo(hasMore);
                    this.mTableLayout.setAllLength(this.totalNumber);
                }
                this.codes = new String[this.count];
                int nEnd = this.count - 1;
                // The loop counts down, but Math.abs(i - nEnd) turns it into 0, 1, 2 and so on, so
                // rows land in the order they are read: with count 3, i = 2, 1, 0 writes rows 0,
                // 1, 2.
                for (int i = nEnd; i >= 0; i--) {
                    String code = handle.readString();
                    this._data[(Math.abs(i - nEnd) + 0)][0] = handle.readString();
                    this._colors[(Math.abs(i - nEnd) + 0)][0] = -25600;
                    int db = handle.readByte();
                    int type = handle.readByte();
                    this._types[Math.abs(i - nEnd) + 0] = type;
                    int close = handle.readInt();
                    // Read and discarded to keep the stream aligned.
                    handle.readInt();
                    int now = handle.readInt();
                    int max = handle.readInt();
                    int min = handle.readInt();
                    int amount = handle.readInt();
                    if (this.requestID == 105) {
                        this._cfg[Math.abs(i - nEnd) + 0] = handle.readShort();
                    }
                    // Optional fields follow in bit order of status; each must be consumed even
                    // when unused, or every later row would be decoded from the wrong offset.
                    // Volume stays 0 when bit 0 is clear.
                    int volume = 0;
                    if (((status >>> 0) & 1) != 0) {
                        handle.readShort();
                        volume = handle.readInt();
                    }
                    if (((status >>> 3) & 1) != 0) {
                        handle.readShort();
                    }
                    if (((status >>> 4) & 1) != 0) {
                        handle.readShort();
                    }
                    if (((status >>> 5) & 1) != 0) {
                        handle.readShortWithSign();
                    }
                    if (((status >>> 6) & 1) != 0) {
                        handle.readShortWithSign();
                    }
                    if (((status >>> 7) & 1) != 0) {
                        handle.readByte();
                    }
                    if (((status >>> 8) & 1) != 0) {
                        handle.readIntWithSign();
                        handle.readIntWithSign();
                    }
                    if (this._loanable != null) {
                        boolean loanable = false;
                        // Loanable is read only when bit 15 is set and otherwise stays false.
                        if (((status >>> 15) & 1) != 0) {
                            if ((handle.readByte() & 1) == 1) {
                                loanable = true;
                            } else {
                                loanable = false;
                            }
                        }
                        this._loanable[Math.abs(i - nEnd) + 0] = loanable;
                    }
                    // Columns are 1 now, 2 rate and 3 delta against close, 4 close, 5 volume, 6
                    // amount, 7 max, 8 min, 9 code; columns 2 and 3 reuse column 1's color from
                    // getColor(now, close).
                    this._data[Math.abs(i - nEnd) + 0][1] = Drawer.formatPrice(now, db);
                    this._colors[Math.abs(i - nEnd) + 0][1] = Drawer.getColor(now, close);
                    this._data[Math.abs(i - nEnd) + 0][2] = Drawer.formatRate4(now, close);
                    this._colors[Math.abs(i - nEnd) + 0][2] = this._colors[Math.abs(i - nEnd) + 0][1];
                    this._data[Math.abs(i - nEnd) + 0][3] = Drawer.formatDelta2(now, close, db);
                    this._colors[Math.abs(i - nEnd) + 0][3] = this._colors[Math.abs(i - nEnd) + 0][1];
                    this._data[Math.abs(i - nEnd) + 0][4] = Drawer.formatPrice(close, db);
                    this._colors[Math.abs(i - nEnd) + 0][4] = -1;
                    this._data[Math.abs(i - nEnd) + 0][5] = Functions.formatNumString(Drawer.parseLong(volume));
                    this._colors[Math.abs(i - nEnd) + 0][5] = -256;
                    // Amount is scaled as a long before formatting, so a raw 25 is shown from
                    // 250000.
                    this._data[Math.abs(i - nEnd) + 0][6] = Functions.formatNumString(Drawer.parseLong(amount) * 10000L);
                    this._colors[Math.abs(i - nEnd) + 0][6] = -16711681;
                    this._data[Math.abs(i - nEnd) + 0][7] = Drawer.formatPrice(max, db);
                    this._colors[Math.abs(i - nEnd) + 0][7] = Drawer.getColor(max, close);
                    this._data[Math.abs(i - nEnd) + 0][8] = Drawer.formatPrice(min, db);
                    this._colors[Math.abs(i - nEnd) + 0][8] = Drawer.getColor(min, close);
                    this._data[Math.abs(i - nEnd) + 0][9] = code;
                    this._colors[Math.abs(i - nEnd) + 0][9] = 16777215;
                }
                // Only the first row of a 107 reply is used; it is stored in the Globe region
                // fields and shown as the region row, and the method returns before any paging
                // state changes. An empty reply returns with nothing changed.
                if (reqID == 107) {
                    if (!(this._data == null || this._data.length == 0 || this._colors == null || this._colors.length == 0)) {
                        Globe.region_data = this._data[0];
                        Globe.region_colors = this._colors[0];
                        this.mTableLayout.setRegionData(Globe.region_data, Globe.region_colors);
                        this.mTableLayout.addRegion();
                        return;
                    }
                    return;
                }
                // _type 1 marks a moved window or an empty table; 0 marks a reply for the same
                // window, such as a poll.
                if (this.new_beginID != this.old_beginID || this.mTableLayout.getDataLen() <= 0) {
                    this._type = 1;
                } else {
                    this._type = 0;
                }
                this.mTableLayout.setSendId(this.new_beginID);
                this.mTableLayout.setDataAndLoanableState(this._type, this._data, this._colors, this._loanable, this._types);
                this.mTableLayout.forceSend(false);
                // Keeps the view steady after paging: moving forward with at least 50 rows loaded
                // shifts up one item, and moving backward shifts down one.
                if (this.new_beginID != this.old_beginID) {
                    if (this.new_beginID > this.old_beginID) {
                        if (this.mTableLayout.getDataLen() >= 50) {
                            this.mTableLayout.moveUpOneItem();
                        }
                    } else {
                        this.mTableLayout.moveDownOneItem();
                    }
                }
                // Updated only after the comparisons above, which need the previous start.
                this.old_beginID = this.new_beginID;
                // Polling is re-registered only after a moved or first page, so a poll reply for
                // an unchanged window does not register again.
                if (this._type == 1) {
                    sendRequestByAuto();
                }
            }
        } catch (Exception e) {
            // On a decode failure the start rolls back, so the next page request repeats from the
            // last good position.
            this.new_beginID = this.old_beginID;
            this.mTableLayout.forceSend(false);
            e.printStackTrace();
        }
    }

    @Override
    public void httpException(Exception err) {
        super.httpException(err);
    }

    @Override
    public void init() {
        // Order matters here: fields and headers are set before initTable and resetTable, and both
        // requests go out only after the table is ready.
        super.init();
        this.screenId = 5201;
        this.hasCode = hashCode();
        setContentView(R.layout.subplate_tablelayout);
        setFatherLayout(findViewById(R.id.subplate_father_layout));
        // The intent is expected to carry extras; bundle is used below without a null check.
        Bundle bundle = getIntent().getExtras();
        this.seqID = 1;
        this.requestType = 33273;
        // Both arrays cover 9 columns: columns 1, 2, 5 and 6 are clickable and map to sort ids 4,
        // 1, 2 and 3, and any other column maps to 0.
        boolean[] canClick = new boolean[9];
        canClick[1] = true;
        canClick[2] = true;
        canClick[5] = true;
        canClick[6] = true;
        this.canClick = canClick;
        int[] iArr = new int[9];
        iArr[1] = 4;
        iArr[2] = 1;
        iArr[5] = 2;
        iArr[6] = 3;
        this.sortId = iArr;
        this.headers = getResources().getStringArray(R.array.module_sub_table_header);
        this.mTitle = (CustomHeader) findViewById(R.id.marker_subplate_table_upbar);
        this.mTitle.create(this, this);
        this.mMarketVo = (MarketVo) bundle.getParcelable("market_vo");
        this.moduleCode = bundle.getString("code");
        if (this.mMarketVo == null) {
            // Fallback market used when no market_vo is passed; its id becomes requestID.
            this.mMarketVo = new MarketVo("\u6caa\u6df1A\u80a1", false, false, 0);
        }
        this.requestID = this.mMarketVo.getId();
        this.sortIndex = 2;
        initTable();
        resetTable();
        sendModuleStock(true);
        sendRequest(true);
    }

    @Override
    protected void sendListRequests(boolean isTip) {
    }

    /**
     * Sends requestType and a one-element code vector under id 107; the reply is handled as the
     * region summary row in httpCompleted.
     */
    public void sendModuleStock(boolean isTip) {
        StructRequest[] requests = new StructRequest[1];
        requests[0] = new StructRequest(2955);
        requests[0].writeShort(107);
        requests[0].writeShort(this.requestType);
        Vector<String> CODE = new Vector<>();
        CODE.add(this.moduleCode);
        requests[0].writeVector(CODE);
        Request request = new Request(requests, this.screenId);
        request.setPipeIndex(this.hasCode);
        sendRequest(request, isTip);
    }

    @Override
    protected void sendNotListRequest(int sequenceId, int reqLen, boolean isTip) {
    }

    @Override
    public void sendTable(int reqType) {
        if (reqType == 2) {
            if (this.new_beginID != 0) {
                delAutoRequest(this.autoRequest);
                this.number = 10;
                this.new_beginID = this.mTableLayout.getBeginId() - this.number > 0 ? this.mTableLayout.getBeginId() - this.number : 0;
                sendRequest(false);
            }
        } else if (reqType == 3 && this.mTableLayout.getData() != null && this.mTableLayout.hasMoreInfo()) {
            delAutoRequest(this.autoRequest);
            this.new_beginID = this.mTableLayout.getEndId() + 1;
            this.number = 10;
            sendRequest(false);
        }
    }

    @Override
    public void seqTable(int sequenceId) {
        int _seqID;
        if (sequenceId < 0 || sequenceId >= this.sortId.length) {
            _seqID = 0;
        } else {
            _seqID = this.sortId[sequenceId];
        }
        if (_seqID != this.seqID) {
            this.turn = 0;
        } else if (this.turn == 0) {
            this.turn = 1;
        } else {
            this.turn = 0;
        }
        // When isRequestList is set, the raw column index is sent instead of the mapped sort id.
        if (!this.isRequestList) {
            this.seqID = _seqID;
        } else {
            this.seqID = sequenceId;
        }
        this.sortIndex = sequenceId;
        // A new sort restarts from row 0 with the default page size and clears loaded rows before
        // resending.
        this.new_beginID = 0;
        this.old_beginID = 0;
        this.number = Globe.Table_Number_;
        this.mTableLayout.revertYPosition();
        this.mTableLayout.removeData();
        this.mTableLayout.setTurn(this.turn);
        sendRequest(true);
    }
}
