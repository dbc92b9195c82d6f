/*
 * Shows the constituent stocks of one sector, whose code comes in the params bundle, as a sortable
 * and paged quote table built from 2955 requests. init resets the state and sends two requests: a
 * page of list rows (market id, sort field, order, start, count) and a single quote for the sector
 * itself, tagged with 107 and the sector code. httpCompleted tells them apart by the type echoed
 * in the reply: a 107 reply fills the table's region row and returns early, and any other reply
 * fills the table and moves the paging state. seqTable and sendTable change the sort or the window
 * and resend, while autoEvent re-fetches exactly the window now on screen. The paging fields
 * new_beginID and old_beginID follow the same rules as in the sector list: the new offset is
 * rolled back to the old one when parsing fails.
 */
package com.android.dazhihui.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.Globe;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.mainstub.TableLayout2955Fragment;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.TableLayout;
import com.obravan.dazhihui.R;

import java.util.Vector;

public class ModuleSubFragment extends TableLayout2955Fragment implements TitleCreator {

    private View layoutView;
    private MarketVo mMarketVo;
    private int seqID = 1;// 板块列表排序字段
    private int[] ids;
    private String moduleCode;
    private String titleName;
    private String[] codes = null;
    private int index = 0;
    private CustomHeader mTitle = null;

    /**
     * If the params lack "market_vo", a default MarketVo with id 0 is used, so requestID is never
     * read from null.
     */
    @Override
    public void init() {
        seqID = 1;
        // Written as the second short of both kinds of request.
        requestType = 33273;
        // canClick and sortId are indexed by column; sortId turns a clicked column into the sort
        // field sent as seqID, so column 1 sorts by field 4 and column 2 by field 1.
        canClick = new boolean[]{false, true, true, false , false , true, true, false , false};
        sortId = new int[]{0, 4, 1, 0, 0, 2, 3, 0, 0};
        headers = getResources().getStringArray(R.array.module_sub_table_header);
        mMarketVo = (MarketVo) getParams().getParcelable("market_vo");
        moduleCode  = getParams().getString("code");
        if(mMarketVo == null){
            mMarketVo = new MarketVo("沪深A股",false,false,0);
        }
        requestID = mMarketVo.getId();
        sortIndex = 2;
        // 初始化表格;
        initTable();
        // Must follow initTable, which is where mTableLayout is assigned.
        resetTable();
        // Two requests go out: the paged list, and the single quote for the sector row.
        sendRequest(true);
        sendModuleStock(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.decision_tablelayout, null);
        return layoutView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * 初始化表格
     */
    private void initTable() {
        mTableLayout = (TableLayout) layoutView.findViewById(R.id.table_tableLayout);
        mTableLayout.setFragment(this);
        mTableLayout.setHeaders(headers);
        mTableLayout.setCanClick(canClick);
        mTableLayout.setItemNum(5);
        mTableLayout.setScroll(false);
    }

    private void resetTable() {
        new_beginID = 0;
        old_beginID = 0;
        number = Globe.Table_Number_;
        mTableLayout.removeData();
        mTableLayout.revertAllPosition();
        mTableLayout.addRegion();
        mTableLayout.addLoadItem();
        seqID = 1;
        turn = 0;
        mTableLayout.setTurn(turn);
        mTableLayout.setHeadColum(2);
    }


    /**
     * Builds the list request and passes it to the inherited sendRequest(Request, boolean).
     * Payload: short market id, short request type, byte sort field, byte order, short start,
     * short count.
     */
    private void sendRequest(boolean isProgress) {
        mTableLayout.setTurn(turn);
        StructRequest m2955Request = new StructRequest(2955);
        m2955Request.writeShort(requestID);// 市场号
        m2955Request.writeShort(requestType);// 本地编号
        m2955Request.writeByte(seqID);// 排序字段;
        m2955Request.writeByte(turn);// 顺序
        m2955Request.writeShort(new_beginID);// 开始请求位置
        m2955Request.writeShort(number);// 请求数量
        sendRequest(new Request(new StructRequest[]{m2955Request}), isProgress);
    }

    /**
     * Asks for a single quote of moduleCode under market 107. The reply echoes 107, which
     * httpCompleted uses to send it to the region row.
     */
    public void sendModuleStock(boolean isProgress) {
        StructRequest m2955Request = new StructRequest(2955);
        m2955Request.writeShort(107);// 市场号
        m2955Request.writeShort(requestType);// 本地编号
        Vector<String> stockList = new Vector<String>();
        stockList.add(moduleCode);
        m2955Request.writeVector(stockList);
        sendRequest(new Request(new StructRequest[]{m2955Request}, screenId), isProgress);
    }

    /**
     * Re-requests from the table's current begin id with its current data length, so a refresh
     * covers exactly the rows already shown, with no progress dialog.
     */
    private void sendRequestByAuto() {
        mTableLayout.setTurn(turn);
        StructRequest m2955Request = new StructRequest(2955);
        m2955Request.writeShort(requestID);// 市场号
        m2955Request.writeShort(requestType);// 本地编号
        m2955Request.writeByte(seqID);// 排序字段;
        m2955Request.writeByte(turn);// 顺序
        m2955Request.writeShort(mTableLayout.getBeginId());// 开始请求位置
        m2955Request.writeShort(mTableLayout.getDataLen());// 请求数量
        sendRequest(new Request(new StructRequest[]{m2955Request}), false);
    }


    @Override
    public void autoEvent() {
        // Nothing is sent while mTableLayout is still null, that is, before init has run
        // initTable.
        if (mTableLayout != null) sendRequestByAuto();
    }

    @Override
    public void httpCompleted(Response response) {
        try {
            byte[] responseData = response.getData(2955);
            if (responseData != null) {
                StructResponse data = new StructResponse(responseData);
                // This local shadows the requestType field, so the 107 checks below use the type
                // echoed by the server, not 33273.
                int requestType = data.readShort();
                // Bit mask saying which optional per-row fields follow the fixed ones.
                int refreshstring = data.readShort();
                // 剩余个数;
                totalNumber = data.readShort();

                // 本次应该返回的个数;
                count = data.readShort();
                _data = new String[count][headers.length];
                _colors = new int[count][headers.length];
                _types = new int[count];
                // Only one of _cfg or _loanable is allocated, depending on whether requestID is
                // 105.
                if (this.requestID == 105) {
                    _cfg = new int[count];
                } else {
                    _loanable = new boolean[count];
                }
                int i = count - 1;

                boolean have_more_info = (new_beginID + count) < totalNumber;
                if (requestType != 107) {
                    mTableLayout.setMoreInfo(have_more_info);
                    mTableLayout.setAllLength(totalNumber);
                }
                codes = new String[count];
                // Same index mapping as in the sector list: i from count-1 down to 0 fills rows
                // 0..count-1 in stream order.
                for (; i >= 0; i--) {
                    String code = data.readString();
                    _data[Math.abs(i - (count - 1))][0] = data.readString();
                    _colors[Math.abs(i - (count - 1))][0] = -25600;
                    int pricelen = data.readByte();
                    int avgpricelen = data.readByte();
                    // The second length byte is not used to format prices; it is stored per row in
                    // _types and passed to the table.
                    _types[Math.abs(i - (count - 1))] = avgpricelen;
                    int preclose = data.readInt();
                    int open = data.readInt();
                    int now = data.readInt();
                    int high = data.readInt();
                    int low = data.readInt();
                    int volume = data.readInt();
                    int cfg;
                    // A short cfg field is present in each row only when requestID is 105.
                    if (this.requestID == 105) {
                        cfg = data.readShort();
                        this._cfg[Math.abs(i - (count - 1))] = cfg;
                    }

                    // 解析字段(按协议Bit从低位到高位)
                    int quickrise = 0;
                    if ((refreshstring >>> 0 & 1) != 0) {// 0涨速
                        int tmp = data.readShort();
                        quickrise = data.readInt();
                    }
                    if ((refreshstring >>> 3 & 1) != 0) {// 3外盘
                        int tmp = data.readShort();
                    }
                    if ((refreshstring >>> 4 & 1) != 0) {// 4内盘
                        int tmp = data.readShort();
                    }
                    if ((refreshstring >>> 5 & 1) != 0) {// 5委比
                        int tmp = data.readShortWithSign();
                        int commissionRate = tmp;
                    }
                    if ((refreshstring >>> 6 & 1) != 0) {// 6量比
                        int tmp = data.readShortWithSign();
                        int volumeRate = tmp;
                    }
                    if ((refreshstring >>> 7 & 1) != 0) {// 7现手
                        int manualHand = data.readByte();
                    }
                    if ((refreshstring >>> 8 & 1) != 0) {// 8买入-卖出
                        int tmp0 = data.readIntWithSign();
                        int tmp1 = data.readIntWithSign();
                        int buyVolume = tmp0;
                        int sellVolume = tmp1;
                    }
                    // The entry stays false unless bit 15 is set and the low bit of the byte read
                    // is 1.
                    if (this._loanable != null) {// 15融资融券
                        boolean loanable = false;
                        if ((refreshstring >>> 15 & 1) != 0)
                            loanable = (data.readByte() & 1) == 1;
                        this._loanable[Math.abs(i - (count - 1))] = loanable;
                    }

                    // 现价、涨跌幅、涨跌;
                    this._data[Math.abs(i - (count - 1))][1] = Drawer.formatPrice(
                            now, pricelen);
                    this._colors[Math.abs(i - (count - 1))][1] = Drawer.getColor(now, preclose);
                    this._data[Math.abs(i - (count - 1))][2] = Drawer.formatRate4(now, preclose);
                    // Columns 2 and 3 reuse column 1's color, which comes from now against
                    // preclose.
                    this._colors[Math.abs(i - (count - 1))][2] = _colors[Math.abs(i - (count - 1))][1];
                    this._data[Math.abs(i - (count - 1))][3] = Drawer
                            .formatDelta2(now, preclose, pricelen);
                    this._colors[Math.abs(i - (count - 1))][3] = _colors[Math.abs(i - (count - 1))][1];
                    // 昨收;
                    this._data[Math.abs(i - (count - 1))][4] = Drawer.formatPrice(
                            preclose, pricelen);
                    this._colors[Math.abs(i - (count - 1))][4] = -1;

                    this._data[Math.abs(i - (count - 1))][5] = Functions
                            .formatNumString(Drawer.parseLong(quickrise));
                    this._colors[Math.abs(i - (count - 1))][5] = -256;
                    // Volume is multiplied by 10000 as a long before formatting, so the product
                    // cannot overflow int.
                    this._data[Math.abs(i - (count - 1))][6] = Functions.formatNumString(Drawer.parseLong(
                            volume) * 10000L);
                    this._colors[Math.abs(i - (count - 1))][6] = -16711681;
                    // 最高;
                    this._data[Math.abs(i - (count - 1))][7] = Drawer.formatPrice(high,
                            pricelen);
                    this._colors[Math.abs(i - (count - 1))][7] = Drawer.getColor(high,
                            preclose);
                    // 最低;
                    this._data[Math.abs(i - (count - 1))][8] = Drawer.formatPrice(low,
                            pricelen);
                    this._colors[Math.abs(i - (count - 1))][8] = Drawer.getColor(low, preclose);
                    // 设置code;
                    this._data[Math.abs(i - (count - 1))][9] = code;
                    this._colors[Math.abs(i - (count - 1))][9] = 16777215;
                }
                // A sector-quote reply: its first row becomes the region row and is also kept in
                // Globe; returning here leaves the paging state, old_beginID and the list data
                // untouched.
                if (requestType == 107) {
                    if (_data != null && _data.length != 0 && _colors != null && _colors.length != 0) {
                        Globe.region_data = _data[0];
                        Globe.region_colors = _colors[0];
                        mTableLayout.setRegionData(Globe.region_data, Globe.region_colors);
                        mTableLayout.addRegion();
                    }
                    return;
                }
                // 0 only when the same offset is fetched again into a non-empty table, otherwise
                // 1.
                _type = 1;

                if (new_beginID == old_beginID && mTableLayout.getDataLen() > 0) {
                    _type = 0;
                }
                mTableLayout.setSendId(new_beginID);
                mTableLayout.setDataAndLoanableState(_type, _data, _colors, _loanable, _types);
                mTableLayout.forceSend(false);
                // 根据本次获取的初始位置和上一次的初始位置的比较来移动焦点到准确位置;
                if (new_beginID != old_beginID) {
                    if (new_beginID > old_beginID) {
                        if (mTableLayout.getDataLen() >= 50) {
                            mTableLayout.moveUpOneItem();
                        }
                    } else {
                        mTableLayout.moveDownOneItem();
                    }
                }
                // Only advanced after a successful list update, so the catch can restore
                // new_beginID from it.
                old_beginID = new_beginID;
            }
        } catch (Exception e) {
            new_beginID = old_beginID;
            mTableLayout.forceSend(false);
            e.printStackTrace();
        }
    }

    @Override
    public void httpException(Exception e) {
    }

    @Override
    public void refresh() {
        if (isNeedReInit()) {
            init();
            needReInit = false;
        } else {
            init();
        }
    }

    @Override
    public void seqTable(int id) {
        int index = 0;
        if (id >= 0 && id < sortId.length) {
            index = sortId[id];
        }
        if (index != seqID) {
            turn = 0;
        } else {
            turn = (turn == 0 ? (byte) 1 : (byte) 0);
        }
        if (!isRequestList) {
            seqID = index;
        } else {
            seqID = id;
        }
        sortIndex = id;
        new_beginID = 0;
        old_beginID = 0;
        number = Globe.Table_Number_;
        mTableLayout.revertYPosition();
        mTableLayout.removeData();
        mTableLayout.setTurn(turn);
        sendRequest(true);
    }

    @Override
    public void sendTable(int type) {
        // 上键;
        if (type == 2) {
            if (new_beginID != 0) {
                delAutoRequest(autoRequest);
                // 请求的数量为组件上能放置的数量;
                number = 10;

                new_beginID = (mTableLayout.getBeginId() - number) > 0 ? mTableLayout
                        .getBeginId() - number : 0;
                sendRequest(false);
            }
        }
        // 下键;
        else if (type == 3) {
            if (mTableLayout.getData() != null) {
                if (mTableLayout.hasMoreInfo()) {
                    delAutoRequest(autoRequest);
                    new_beginID = mTableLayout.getEndId() + 1;
                    // 请求的数量为组件上能放置的数量;
                    number = 10;
                    sendRequest(false);
                }
            }
        }

    }

}
