/*
 * Shows a paged, sortable quote table for one futures market chosen through the "market_vo"
 * parameter, or for the first child of a menu market. setData picks the market id and title,
 * resetTable clears the paging state, and sendFutureTable or sendFutureByRefresh send request 2938
 * with the id, sort direction, sort column, start row and row count. httpCompleted decodes the
 * reply into fourteen text and color columns per row and hands them to the TableLayout, which
 * calls back into seqTable, sendTable and goToMinute. Paging depends on new_beginID and
 * old_beginID staying in step across a request and its reply.
 */
package com.android.dazhihui.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.Globe;
import com.android.dazhihui.adapter.PopupListAdpater;
import com.android.dazhihui.model.MarketManager;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.TableLayout;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Vector;

public class FuturesFragment extends BaseFragment implements CustomHeader.TitleCreator {

    private View view;

    String[] headers;
    int requestID;
    /**
     * Per-column sort flags handed to the table; only index 2 is true.
     */
    boolean[] canClick = new boolean[]{false, false, true, false, false, false, false, false, false,
            false, false, false,
            false};
    private TableLayout mTableLayout;
    private String[] codes = null;
    /**
     * Sort column code sent in each request; seqTable sets it to 0, 1 or 4.
     */
    private int seqID = 0;
    /**
     * Sort direction byte, switched between 0 and 1 by seqTable.
     */
    private byte turn = 1;
    /**
     * Rows asked for by sendFutureTable: the default page size after a reset, and 10 when paging.
     */
    private int number = Globe.Table_Number_;
    /**
     * new_beginID is the start row of the pending request, and old_beginID is the start of the
     * last reply applied; httpCompleted compares them to decide how the table moves.
     */
    private int new_beginID = 0;
    private int old_beginID = 0;
    private int totalNumber;

    private String titleName = null;
    String tableName = null;
    String[] titleNames = null;
    int[] ids = null;
    private boolean isFuture = true;


    private CustomHeader mTitle = null;

    public FuturesFragment() {

    }

    /**
     * Runs on first creation and again after clearDataBeforeShow has flagged a re-init; without a
     * market parameter the table is built but no data is requested.
     */
    private void init() {
        headers = getResources().getStringArray(R.array.future_table_header);
        mTableLayout = (TableLayout) view.findViewById(R.id.table2_tableLayout);
        mTableLayout.setFragment(this);
        initTable();
        MarketVo mv = getParams().getParcelable("market_vo");
        if (mv != null) {
            // setData must run before resetTable, because resetTable reads tableName, which
            // setData assigns.
            setData();
            resetTable();
            sendFutureTable(true);
        }
    }

    private void initTable() {
        mTableLayout.setHeaders(headers);
        mTableLayout.setCanClick(canClick);
        mTableLayout.setHeadColum(1);
        mTableLayout.setScroll(false);
        mTableLayout.setItemNum(5);
        mTableLayout.init();
        mTableLayout.addLoadItem();
    }

    @Override
    public void clearDataBeforeShow() {
        needReInit = true;
    }

    @Override
    public void requestDataAfterShow() {

        // A re-init rebuilds the table and starts again from the first page; otherwise the rows
        // already on screen are fetched again in place.
        if (isNeedReInit()) {
            init();
            needReInit = false;
        } else {
            sendFutureByRefresh(true);
        }
    }

    final void resetTable() {
        seqID = 0;
        turn = 1;
        new_beginID = 0;
        old_beginID = 0;
        number = Globe.Table_Number_;
        mTableLayout.setTurn(turn);
        // Long names are cut to four characters plus an ellipsis, so "ABCDEFG" becomes "ABCD...".
        if (tableName.length() > 4) {
            tableName = tableName.substring(0, 4);
            tableName = tableName + "...";
        }
        mTableLayout.removeData();
        mTableLayout.revertAllPosition();
        mTableLayout.setStockName(tableName);
    }

    /**
     * Unlike sendFutureTable, this takes the start row and row count from the table itself, so it
     * fetches the visible window again without changing new_beginID.
     */
    private void sendFutureByRefresh(boolean show) {
        mTableLayout.setTurn(turn);
        StructRequest sr = new StructRequest(2938);
        // Negative ids are sent as their low 16 bits, so -1 goes out as 65535, while the unmasked
        // id is still the pipe index that httpCompleted matches.
        sr.writeShort(requestID < 0 ? (requestID & 0xffff) : requestID);
        sr.writeByte(turn);
        sr.writeByte(seqID);
        sr.writeShort(mTableLayout.getBeginId());
        sr.writeShort(mTableLayout.getDataLen());
        Request req = new Request(sr, this.getScreenId());
        req.setPipeIndex(requestID);
        this.sendRequest(req, show);
        // The request is kept in autoRequest, the base class field, replacing any earlier one.
        autoRequest = req;
        sr.close();
    }

    /**
     * Requests number rows from new_beginID with the current sort, so callers set those fields
     * first.
     */
    final void sendFutureTable(boolean show) {
        StructRequest sr = new StructRequest(2938);
        sr.writeShort(requestID < 0 ? (requestID & 0xffff) : requestID);
        sr.writeByte(turn);
        sr.writeByte(seqID);
        sr.writeShort(new_beginID);
        sr.writeShort(number);
        Request req = new Request(sr, this.getScreenId());
        req.setPipeIndex(requestID);
        this.sendRequest(req, show);
        autoRequest = req;
        sr.close();
    }

    @Override
    public void httpCompleted(Response rb) {
        try {
            byte[] data = rb.getData(2938);
            // Replies without a 2938 payload or for another market are ignored, so a late answer
            // to an earlier selection cannot overwrite the table.
            if (data == null || requestID != rb.getPipeIndex())
                return;
            StructResponse sr = new StructResponse(data);
            int total = sr.readShort();
            int len = sr.readShort();

            // Each row fills fourteen columns, so headers must have at least that many entries;
            // otherwise the write throws and the outer catch restores the paging state.
            String[][] temp = new String[len][headers.length];
            codes = new String[len];
            int[][] colors = new int[len][headers.length];
            int k = len - 1;
            // More rows exist when the reply ends before total: a start of 20 plus 10 rows against
            // a total of 50 gives 30 < 50.
            if (len + new_beginID < total)
                mTableLayout.setMoreInfo(true);
            else
                mTableLayout.setMoreInfo(false);
            mTableLayout.setAllLength(total);
            for (; k >= 0; k--) {
                // k runs from len-1 down to 0, so i runs upward from 0: with len 3, k values 2, 1,
                // 0 give rows 0, 1, 2 in the order they are read.
                int i = Math.abs(k - (len - 1)) + 0;
                int j = 0;
                codes[i] = sr.readString();
                temp[i][j] = sr.readString();
                colors[i][j] = -25600;
                int nStop = 2;
                int nZuoShou = 0;
                int nOpenPrice = 0;
                int nCJSL = 0;
                int nAvg = 0;
                int nLow = 0;
                int nPreClose = 0;
                int nHigh = 0;
                int nCloseP = 0;
                int nOpen = 0;
                int nPosition = 0;
                int nLastClose = 0;
                // If a record breaks off part-way, the catch resets every field to zero with a
                // stop of 2; nLastClose is assigned only after the last read, so it stays 0 and
                // the fallback below applies.
                try {
                    nStop = sr.readByte();
                    sr.readShort();
                    nZuoShou = sr.readInt();
                    nOpenPrice = sr.readInt();
                    nCJSL = sr.readInt();
                    nAvg = sr.readInt();
                    nLow = sr.readInt();
                    nPreClose = sr.readInt();
                    sr.readInt();
                    nHigh = sr.readInt();
                    nCloseP = sr.readInt();
                    nOpen = sr.readInt();
                    nPosition = sr.readInt();
                    nLastClose = nCloseP;
                } catch (Exception e) {
                    nStop = 2;
                    nZuoShou = 0;
                    nOpenPrice = 0;
                    nCJSL = 0;
                    nAvg = 0;
                    nLow = 0;
                    nPreClose = 0;
                    nHigh = 0;
                    nCloseP = 0;
                    nOpen = 0;
                    nPosition = 0;
                }
                // Without a reference price, compare against the opening price
                if (nLastClose == 0)
                    nCloseP = nOpenPrice;
                j++;
                // Columns 1 to 3 are price, rate and delta against nCloseP, and the rate and delta
                // cells reuse the price color.
                temp[i][j] = Drawer.formatPrice(nZuoShou, nStop);
                colors[i][j] = Drawer.getColor(nZuoShou, nCloseP);
                j++;
                temp[i][j] = Drawer.formatRate4(nZuoShou, nCloseP);
                colors[i][j] = colors[i][j - 1];
                j++;
                temp[i][j] = Drawer.formatDelta(nZuoShou, nCloseP, nStop);
                colors[i][j] = colors[i][j - 2];
                j++;
                // Column 4 is nOpen minus nPosition, shown with no decimals.
                temp[i][j] = Drawer.format(nOpen - nPosition, 0);
                colors[i][j] = -1;
                j++;
                temp[i][j] = Functions.formatNumString(Drawer.parseLong(nCJSL));
                colors[i][j] = -16711681;
                j++;
                temp[i][j] = Functions.formatNumString(String.valueOf(nOpen));
                colors[i][j] = -256;
                j++;
                temp[i][j] = Drawer.formatPrice(nHigh, nStop);
                colors[i][j] = Drawer.getColor(nHigh, nCloseP);
                j++;
                // Column 8 shows the nCloseP value as it was read, kept in nLastClose before
                // nCloseP may have been replaced.
                temp[i][j] = Drawer.formatPrice(nLastClose, nStop);
                colors[i][j] = Drawer.getColor(nLastClose, nCloseP);
                j++;
                temp[i][j] = Drawer.formatPrice(nPreClose, nStop);
                colors[i][j] = -1;
                j++;
                temp[i][j] = Drawer.formatPrice(nAvg, nStop);
                colors[i][j] = Drawer.getColor(nAvg, nCloseP);
                j++;
                temp[i][j] = Drawer.formatPrice(nLow, nStop);
                colors[i][j] = Drawer.getColor(nLow, nCloseP);
                j++;
                temp[i][j] = Drawer.formatPrice(nOpenPrice, nStop);
                colors[i][j] = -1;
                j++;
                // The code is stored again as the last column, in addition to the codes array.
                temp[i][j] = codes[i];
                colors[i][j] = -256;
            }
            mTableLayout.setSendId(new_beginID);
            // rev is 0 only when the start row is unchanged and the table already holds rows, as
            // in an in-place refresh; a page move or a first load passes 1.
            int rev = new_beginID == old_beginID && mTableLayout.getDataLen() > 0 ? 0 : 1;

            mTableLayout.setData(rev, temp, colors);
            mTableLayout.forceSend(false);

            // After a forward page the table scrolls up one item once it holds at least 50 rows; a
            // backward page always scrolls down one.
            if (new_beginID != old_beginID) {
                if (new_beginID > old_beginID) {
                    if (mTableLayout.getDataLen() >= 50) {
                        mTableLayout.moveUpOneItem();
                    }
                } else {
                    mTableLayout.moveDownOneItem();
                }
            }
            // Recorded only after the reply has been applied, so the next comparison is made
            // against the window now on screen.
            old_beginID = new_beginID;
        } catch (Exception e) {
            // On any decode failure the pending start is rolled back, so the next page request
            // starts from the last window that was applied.
            new_beginID = old_beginID;
            mTableLayout.forceSend(false);
            e.printStackTrace();
        }
    }

    /**
     * Reads "market_vo" again and chooses what to show: a menu market with children lists them all
     * for the title popup and shows the first; otherwise the market itself is shown. isFuture is
     * set for types 7 and 8. mTitle must already be set through getTitle, because the title is
     * rebuilt at the end.
     */
    private void setData() {
        MarketVo mv = getParams().getParcelable("market_vo");
        if (mv != null) {
            titleName = null;
            titleNames = null;
            ids = null;

            ArrayList<MarketVo> marketVos;
            requestID = 0;
            if (mv.isMenu()) {
                marketVos = MarketManager.get().getChildList(mv.getName());
            } else {
                marketVos = null;
            }

            if (marketVos == null || marketVos.size() == 0) {
                titleName = mv.getName();
                requestID = mv.getId();
                tableName = titleName;

                if (mv.getType() == 7 || mv.getType() == 8)
                    isFuture = true;
                else
                    isFuture = false;
            } else {
                titleNames = new String[marketVos.size()];
                ids = new int[marketVos.size()];
                for (int i = 0; i < marketVos.size(); i++) {
                    titleNames[i] = marketVos.get(i).getName();
                    ids[i] = marketVos.get(i).getId();
                }
                titleName = mv.getName();
                tableName = titleNames[0];
                requestID = ids[0];


                if (marketVos.get(0).getType() == 7 || marketVos.get(0).getType() == 8)
                    isFuture = true;
                else
                    isFuture = false;
            }
            mTitle.create(getActivity(), this);
        }
    }

    /**
     * Column 1 sorts by code 4, column 2 by code 1, and any other column by 0. Choosing a new
     * column starts with turn 0, and choosing the same column again flips turn; paging then
     * restarts at row 0 with the default page size.
     */
    @Override
    public void seqTable(int col) {
        Functions.Log("seqtable id = " + col);
        int temp;
        switch (col) {
            case 1:
                temp = 4;
                break;
            case 2:
                temp = 1;
                break;
            default:
                temp = 0;
                break;
        }
        if (temp != seqID)
            turn = 0;
        else
            turn = turn == 0 ? (byte) 1 : (byte) 0;
        seqID = temp;
        new_beginID = 0;
        old_beginID = 0;
        number = Globe.Table_Number_;
        mTableLayout.removeData();
        mTableLayout.revertAllPosition();
        mTableLayout.setTurn(turn);
        sendFutureTable(true);
    }

    /**
     * Key code 2 pages back 10 rows, so a table start of 25 gives 15 and a start of 8 gives 0, and
     * it does nothing when the start is already row 0. Key code 3 pages forward from the row after
     * the last one shown, only when rows exist and the last reply reported more.
     */
    @Override
    public void sendTable(int keyCode) {
        if (keyCode == 2) {
            if (new_beginID == 0)
                return;
            number = 10;
            if (mTableLayout.getBeginId() - number > 0)
                new_beginID = mTableLayout.getBeginId() - number;
            else
                new_beginID = 0;
            sendFutureTable(false);
        } else if (keyCode == 3) {
            if (mTableLayout.getData() == null || !mTableLayout.hasMoreInfo())
                return;
            new_beginID = mTableLayout.getEndId() + 1;
            number = 10;
            sendFutureTable(false);
        }
    }

    /**
     * Rebuilds the market selection and clears the table without sending a request.
     */
    public void tempResetTable() {
        setData();
        resetTable();
    }

    /**
     * Copies every row into Globe.stockVos, with the name from column 0, the code from the table's
     * code list and type 7, then opens MinuteScreen on the selected row, with
     * Globe.stockCodeArrayIndex pointing at it. Nothing happens when no row is selected or the row
     * and code counts differ.
     */
    @Override
    public void goToMinute() {
        Vector<String> tempCode = mTableLayout.getCode();
        if (tempCode == null)
            return;
        int selection = mTableLayout.getSelection();
        int len = tempCode.size();
        if (selection >= 0 && selection < len) {
            Vector<String[]> tempData = mTableLayout.getData();
            if (tempData.size() != len)
                return;
            Globe.stockVos.clear();
            for (int i = 0; i < len; i++) {
                String[] temp = tempData.get(i);
                Globe.stockVos.add(new StockVo(temp[0],
                        tempCode.get(i), 7, false));
            }
            Globe.stockCodeArrayIndex = selection;
            Bundle b = new Bundle();
            b.putParcelable("stock_vo",
                    Globe.stockVos.get(selection));
            Intent intent = new Intent();
            intent.putExtras(b);
            intent.setClass(getActivity(), MinuteScreen.class);
            startActivity(intent);
        }
    }

    /**
     * A popup list is offered only when there are several child markets, or a single child whose
     * name differs from the title; an empty list, or one child with the same name as the title,
     * falls back to the plain title style.
     */
    @Override
    public void createTitleObj(Context context, CustomHeader.TitleObjects titleObjects) {
        if (titleNames != null && titleNames.length == 1 && titleNames[0].equals(titleName)) {
            titleNames = null;
        }
        if (titleNames != null && titleNames.length == 0) {
            titleNames = null;
        }
        if (titleNames == null) {
            titleObjects.style = 8744;
            titleObjects.mTitle = titleName;
            titleObjects.isTitleChangedAuto = false;
        } else {
            titleObjects.style = 8776;
            titleObjects.mTitle = titleName;
            titleObjects.isTitleChangedAuto = false;
            titleObjects.mPopListAdapter = new PopupListAdpater(context, ids, titleNames);
            titleObjects.mListListener = new FuturesItemClickListener(this);
        }
    }

    @Override
    public void getTitle(CustomHeader title) {
        mTitle = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without a parent and kept for init, which finds the table inside
        // it.
        view = inflater.inflate(R.layout.stock_mine_fragment, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
