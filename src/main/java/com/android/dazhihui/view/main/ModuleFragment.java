/*
 * Shows a paged, sortable table of sector (板块) rows in a TableLayout_Module, filled from binary
 * request 2984. init reads the MarketVo from the params, sets up and clears the table, resets
 * paging and sort state, then sends the first request. httpCompleted parses each returned row into
 * parallel text and color arrays, hands them to the table and nudges the focus by comparing the
 * new start offset with the last one. The table calls back into sendTable to page up or down and
 * into seqTable to flip the order; both rewrite new_beginID and number and send again. goToMinute
 * stores the selected row in Globe statics and opens MarketSubPlateScreen for it.
 */
package com.android.dazhihui.view.main;

import android.content.Context;
import android.content.Intent;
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
import com.android.dazhihui.util.TitleObjectsUtils;
import com.android.dazhihui.view.MarketSubPlateScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.TableLayout_Module;
import com.obravan.dazhihui.R;

import java.util.Vector;

public class ModuleFragment extends BaseFragment implements TitleCreator {

    private View view;
    private TableLayout_Module mTableLayout;
    /**
     * Taken from the MarketVo id in init.
     */
    private int requestID;// 板块请求号
    private int requestType = 505;
    private MarketVo mMarketVo;
    private int seqID = 1;// 板块列表排序字段
    /**
     * Written into every 2984 request and pushed to the table so its header matches; seqTable
     * toggles it and resetTable restores 0.
     */
    private byte turn = 0;// 板块列表排序顺序 0:降序，1:升序
    /**
     * Rows asked for per request: a full page on first load, sort or reset, but only 10 when
     * sendTable pages up or down.
     */
    private int number = Globe.Table_Number_;// 请求数量;
    // 表头;
    String[] headers;

    /**
     * Total row count reported by the server; httpCompleted compares it with new_beginID + count
     * to decide whether more rows follow.
     */
    private int totalNumber;

    private String[] codes = null;

    /**
     * new_beginID is the start offset being requested; old_beginID is the start of the last window
     * that parsed successfully, so a failed response can roll back to it.
     */
    private int new_beginID = 0;
    private int old_beginID = 0;

    /**
     * Precondition: the params must carry a "market_vo" parcel, because its id is read straight
     * away; a null value throws NullPointerException here.
     */
    private void init() {
        mMarketVo = (MarketVo) getParams().getParcelable("market_vo");
        requestID = mMarketVo.getId();
        headers = getResources().getStringArray(R.array.module_table_header);
        mTableLayout = (TableLayout_Module) view
                .findViewById(R.id.table2_tableLayout);
        mTableLayout.setFragment(this);
        mTableLayout.setItemNum(4);
        mTableLayout.setCanClick(new boolean[]{false, true, false});
        // 初始化表格;
        initTable();
        // Runs after initTable, so the head column ends up as 1 rather than the 2 set there.
        resetTable();
        // The first load shows the progress dialog; paging requests from sendTable do not.
        this.send2984Request(true);
        Functions.statisticsUserAction("", 1051);
    }

    /**
     * 初始化表格
     */
    private void initTable() {
        mTableLayout.setHeaders(headers);
        mTableLayout.setHeadColum(2);
        mTableLayout.init();
        mTableLayout.addLoadItem();
        mTableLayout.setModule(true);
    }

    private void resetTable() {
        seqID = 1;
        turn = 0;
        new_beginID = 0;
        old_beginID = 0;
        number = Globe.Table_Number_;
        mTableLayout.removeData();
        mTableLayout.revertAllPosition();
        mTableLayout.setStockName("板块");
        mTableLayout.setHeadColum(1);
    }

    /**
     * Payload in order: byte 1, the order byte, byte 0, short start offset, short row count. The
     * table's order is updated first so it matches what is being asked for.
     */
    private void send2984Request(boolean is_progress) {
        mTableLayout.setTurn(turn);
        StructRequest m2983Request = new StructRequest(2984);
        m2983Request.writeByte(1);
        m2983Request.writeByte(turn);// 顺序
        m2983Request.writeByte(0);
        m2983Request.writeShort(new_beginID);// 开始请求位置
        m2983Request.writeShort(number);// 请求数量

        sendRequest(new Request(m2983Request), is_progress);
        m2983Request.close();
    }

    /**
     * 接收服务器的回包
     *
     * @param response
     */
    @Override
    public void httpCompleted(Response response) {
        try {
            // Response layout: short total, short count, then count rows, each read field by field
            // in a fixed order.
            byte[] responseData = response.getData(2984);

            if (responseData != null) {
                StructResponse data = new StructResponse(responseData);
                totalNumber = data.readShort();
                // 本次应该返回的个数;
                int count = data.readShort();
                String[][] temp_data = new String[count][headers.length];
                codes = new String[count];
                int[][] temp_colors = new int[count][headers.length];

                // i runs from count-1 down to 0, and Math.abs(i - (count - 1)) turns that into
                // 0..count-1, so the k-th row in the stream lands at index k; with count 3, i = 2,
                // 1, 0 gives indexes 0, 1, 2.
                int i = count - 1;

                // Example: new_beginID 40, count 10, total 55 gives 50 < 55, so the table is told
                // more rows exist.
                boolean have_more_info = (new_beginID + count) < totalNumber;

                mTableLayout.setMoreInfo(have_more_info);
                mTableLayout.setAllLength(totalNumber);

                for (; i >= 0; i--) {
                    String code = data.readString();
                    codes[Math.abs(i - (count - 1))] = code;
                    temp_data[Math.abs(i - (count - 1))][0] = data
                            .readString();// 名称
                    temp_colors[Math.abs(i - (count - 1))][0] = -25600;

                    // Some values are read and thrown away; every read must stay, because each one
                    // advances the cursor for the fields that follow.
                    data.readByte();
                    /** 语言 **/
                    data.readInt();
                    /** 成分股数 **/
                    int rate = data.readInt(); /** 涨跌幅 **/
                    int items = data.readShort();
                    data.readString();
                    String name = data.readString(); /** 领涨股名称 **/
                    int num_len = data.readByte();
                    int byTotal = data.readInt();
                    int zdf = data.readInt();/** 领涨股涨跌幅 **/
                    // 涨跌幅;
                    temp_data[Math.abs(i - (count - 1))][1] = Drawer
                            .formatRate(rate);
                    temp_colors[Math.abs(i - (count - 1))][1] = Drawer
                            .getColor(rate);
                    // Name, formatted price and rate are joined with '#' into a single cell.
                    String lead_stock = name
                            + "#"
                            + Drawer.formatPrice(byTotal, num_len)
                            + "#"
                            + Drawer.formatRate(zdf);
                    temp_data[Math.abs(i - (count - 1))][2] = lead_stock;
                    temp_colors[Math.abs(i - (count - 1))][2] = -1;

                    // Cell 3 joins the code and the value read as items with '#'.
                    temp_data[Math.abs(i - (count - 1))][3] = code + "#" + items;
                    temp_colors[Math.abs(i - (count - 1))][3] = -16711681;
                }

                mTableLayout.setSendId(new_beginID);
                int type = 1;

                // type is 0 only when the same start offset is fetched again into a table that
                // already has rows; a new window or an empty table uses 1.
                if (new_beginID == old_beginID && mTableLayout.getDataLen() > 0) {
                    type = 0;
                }

                mTableLayout.setData(type, temp_data, temp_colors);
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
                // 初始化旧的初始位置;
                old_beginID = new_beginID;

            }

        } catch (Exception e) {
            // Any parse or table error rewinds the requested offset to the last good one, so later
            // paging is worked out from what is on screen.
            new_beginID = old_beginID;
            mTableLayout.forceSend(false);
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void getTitle(CustomHeader titleBar) {

    }

    @Override
    public void clearDataBeforeShow() {
        // Makes the next requestDataAfterShow run init once more.
        needReInit = true;
    }

    @Override
    public void requestDataAfterShow() {
        if (isNeedReInit()) {
            init();
            needReInit = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.stock_module_fragment, null);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs the view inflated in onCreateView, so it can only run from here on.
        init();
    }

    @Override
    public void createTitleObj(Context context, TitleObjects titleObjects) {
        TitleObjectsUtils.create4(context, titleObjects, "沪深市场");
    }

    @Override
    public void update() {
        if (mTableLayout != null) {
            mTableLayout.invalidate();
        }
    }

    /**
     * Type 2 pages up and type 3 pages down. Up only runs when the current window does not start
     * at 0: with getBeginId 25 the new start is 15, with 8 it is clamped to 0. Down only runs when
     * the table has data and was told more rows exist, and it starts right after getEndId.
     */
    @Override
    public void sendTable(int type) {
        // 上键;
        if (type == 2) {
            if (new_beginID != 0) {
                // 请求的数量为组件上能放置的数量;
                number = 10;

                new_beginID = (mTableLayout.getBeginId() - number) > 0 ? mTableLayout
                        .getBeginId() - number : 0;
                send2984Request(false);
            }
        }
        // 下键;
        else if (type == 3) {
            if (mTableLayout.getData() != null) {
                if (mTableLayout.hasMoreInfo()) {
                    new_beginID = mTableLayout.getEndId() + 1;
                    // 请求的数量为组件上能放置的数量;
                    number = 10;
                    send2984Request(false);
                }
            }
        }

    }

    @Override
    public void seqTable(int id) {
        turn = (turn == 0 ? (byte) 1 : (byte) 0);
        new_beginID = 0;
        old_beginID = 0;
        number = Globe.Table_Number_;
        mTableLayout.revertYPosition();
        mTableLayout.removeData();
        mTableLayout.setTurn(turn);
        send2984Request(true);
    }

    @Override
    public void goToMinute() {
        // 进入分时走势图;
        Vector<String> stock_code_vec = mTableLayout.getCode();
        if (stock_code_vec != null) {
            int position = mTableLayout.getSelection();
            int size = stock_code_vec.size();
            if (position >= 0 && position < size) {
                String code = stock_code_vec.elementAt(position);
                String[] temp = code.split("#");
                int market = Integer.parseInt(temp[1]);
                // The selected row's text and colors go into Globe statics together with regionId
                // before the new screen opens; the bundle carries only the code part and a
                // MarketVo whose id is the market.
                Globe.regionId = market;
                Globe.region_data = (String[]) mTableLayout.getData().elementAt(
                        position);
                Globe.region_colors = (int[]) mTableLayout.getColors()
                        .elementAt(position);
                MarketVo mMarketVo = new MarketVo("市场板块", false, false,
                        market);
                Bundle bundle = new Bundle();
                bundle.putString("code", temp[0]);
                bundle.putParcelable("market_vo", mMarketVo);
                startActivity(new Intent(getActivity(), MarketSubPlateScreen.class).putExtras(bundle));
            }
        }
    }

}
