/*
 * Shows one futures market as a paged quote table, one child market at a time. init reads the
 * parent MarketVo from the fragment params and builds parallel lists of child market names and
 * their code vectors. It then sets up the table and sends the first 2955 request for the child at
 * currentIndex. httpCompleted decodes the reply into per-row text and color arrays and hands them
 * to the table. goToMinute turns the table rows into the global stock list and opens MinuteScreen
 * on the selected row, while switchMarket changes currentIndex, resets the table and requests
 * again.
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
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.TableLayout;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 期货市场
 */
public class CommonFuturesFragment extends BaseFragment implements CustomHeader.TitleCreator {

    private TableLayout mTableLayout;
    /**
     * Codes of the rows in the latest reply, in table row order; replaced on each httpCompleted.
     */
    private String[] codes = null;
    /**
     * Sent as the second short of every 2955 request, right after 107.
     */
    private int requestType = 8697;
    /**
     * Table column titles; httpCompleted writes columns up to index 13, so the array must hold at
     * least 14 entries or decoding throws.
     */
    String[] headers;
    /**
     * Passed to the table before each request; resetTable sets it back to 0.
     */
    private byte turn = 0;
    /**
     * Paging start of the pending request; httpCompleted compares it with old_beginID to pick the
     * setData mode and rolls it back on a decode failure.
     */
    private int new_beginID = 0;
    /**
     * Paging start of the last reply that decoded successfully.
     */
    private int old_beginID = 0;

    private CustomHeader mTitle = null;

    /**
     * Code vectors of the child markets, index-aligned with titleNames; currentIndex picks the
     * entry that requestStockList sends.
     */
    private ArrayList<Vector<String>> mStockList = new ArrayList<Vector<String>>();
    private ArrayList<String> titleNames = new ArrayList<String>();

    private String titleName;
    private int currentIndex = 0;
    private MarketVo mMarketVo;
    private View view;
    /**
     * Ids handed to the popup list adapter together with the child names.
     */
    private int[] ids = {0, 1};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so init can find the table view after the activity is created.
        view = inflater.inflate(R.layout.stock_mine_fragment, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        mMarketVo = getParams().getParcelable("market_vo");
        mStockList.clear();
        titleNames.clear();
        MarketManager mm = MarketManager.get();
        ArrayList<MarketVo> list = mm.getChildList(mMarketVo.getName());
        // With no child markets init returns before the table, the first request and the title are
        // set up.
        if (list == null || list.isEmpty())
            return;
        for (int i = 0; i < list.size(); i++) {
            Vector<String> vector = new Vector<String>();
            vector.addAll(mm.getStockCodeList(list.get(i).getName()));
            mStockList.add(vector);
            titleNames.add(list.get(i).getName());
        }

        headers = getResources().getStringArray(R.array.future_table_header);
        mTableLayout = (TableLayout) view.findViewById(R.id.table2_tableLayout);
        mTableLayout.setFragment(CommonFuturesFragment.this);
        mTableLayout.setItemNum(5);
        initTable();

        // resetTable reads titleNames at currentIndex, so it has to run after the loop above has
        // filled the list.
        resetTable();

        requestStockList(true);

        // mTitle must already be supplied through getTitle, since it is dereferenced here.
        mTitle.create(getActivity(), this);
    }

    public void createTitleObj(Context mContext, TitleObjects titleObjects) {

        titleObjects.style = 8776;

        titleName = mContext.getResources().getString(R.string.submarket_futures_1);
        titleObjects.mTitle = titleName;
        titleObjects.isTitleChangedAuto = false;
        // Without child names the header keeps the plain title and gets no popup list.
        if (titleNames == null || titleNames.size() <= 0)
            return;
        String[] array = new String[titleNames.size()];

        for (int i = 0; i < array.length; i++) {
            array[i] = titleNames.get(i);
        }
        titleObjects.mPopListAdapter = new PopupListAdpater(mContext, ids, array);
        // 列表单击事件处理
        titleObjects.mListListener = new FuturesMarketItemClickListener(CommonFuturesFragment.this);

    }

    public void getTitle(CustomHeader title) {
        this.mTitle = title;
    }

    private void initTable() {
        mTableLayout.setHeaders(headers);
        mTableLayout.setCanClick(null);
        mTableLayout.setHeadColum(2);
        mTableLayout.revertAllPosition();
        mTableLayout.init();
        mTableLayout.addLoadItem();
    }

    /**
     * Clears the table rows and paging state before another child market is loaded; the caller
     * sends the new request.
     */
    private void resetTable() {
        turn = 0;
        new_beginID = 0;
        old_beginID = 0;
        String name = titleNames.get(currentIndex);
        // Long names are cut to four characters plus "...", so a six-character name shows its
        // first four characters and the ellipsis.
        if (name.length() > 4) {
            name = name.substring(0, 4) + "...";
        }
        mTableLayout.removeData();
        mTableLayout.revertAllPosition();
        mTableLayout.setStockName(name);
    }

    final void switchMarket(int index) {
        // Choosing the child already shown does nothing, so the same request is not sent twice.
        if (currentIndex == index)
            return;
        else
            currentIndex = index;
        resetTable();
        requestStockList(true);
    }

    @Override
    public void goToMinute() {
        // Rebuilds Globe.stockVos from every row so the minute screen gets the whole list, with
        // Globe.stockCodeArrayIndex marking the selected row.
        Vector<String> code = mTableLayout.getCode();
        if (null == code)
            return;
        int selection = mTableLayout.getSelection();
        if (selection < 0 || selection >= code.size()) {
            return;
        } else {
            Vector<String[]> data = mTableLayout.getData();
            // Names come from column 0 of data and codes from getCode, so both must have the same
            // length; otherwise nothing opens.
            if (data.size() != code.size())
                return;
            Globe.stockVos.clear();
            for (int i = 0; i < code.size(); i++) {
                final StockVo temp = new StockVo(data.get(i)[0], code.get(i), 7, false);
                Globe.stockVos.add(temp);
            }
            Globe.stockCodeArrayIndex = selection;
            Bundle bundle = new Bundle();
            bundle.putParcelable("stock_vo", Globe.stockVos.get(selection));
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(getActivity(), MinuteScreen.class);
            startActivity(intent);
        }
    }

    private int totalNumber;

    @Override
    public void httpCompleted(Response response) {
        try {
            // Only the 2955 block of the reply is used; a reply without it is ignored.
            byte[] buf = response.getData(2955);
            if (null == buf)
                return;
            StructResponse res = new StructResponse(buf);

            // The first two shorts are skipped; the third is the total row count given to the
            // table and the fourth is the number of rows in this reply.
            res.readShort();
            res.readShort();
            totalNumber = res.readShort();
            int cur_record = res.readShort();

            // Falls back to the second header array when init has not set headers.
            if (headers == null) {
                headers = getResources().getStringArray(R.array.future_table_header_1);
            }
            String[][] data = new String[cur_record][headers.length];
            codes = new String[cur_record];
            int[][] colors = new int[cur_record][headers.length];
            int offsetY = cur_record - 1;
            mTableLayout.setMoreInfo(false);
            mTableLayout.setAllLength(totalNumber);
            // j counts down from offsetY, so Math.abs(j - offsetY) counts up: with cur_record 3, j
            // = 2, 1, 0 fills rows 0, 1, 2, keeping reply order.
            for (int j = offsetY; j >= 0; j--) {
                String code = res.readString();
                codes[Math.abs(j - offsetY)] = code;
                data[Math.abs(j - offsetY) + 0][0] = res.readString();
                colors[Math.abs(j - offsetY) + 0][0] = 0xffff9c00;

                // Every field must be read in the reply's fixed order, including the discarded
                // ones, or all later values and rows are misaligned.
                final int psType = res.readByte();
                res.readByte();// 市场类型
                final int preDay = res.readInt();
                int openPrice = res.readInt();// 今开
                final int nowPrice = res.readInt();// 最新点位
                int high = res.readInt();// 最高
                int low = res.readInt();// 最低
                res.readInt();
                res.readShort();
                int usPan = res.readInt();
                res.readShort();
                res.readShort();
                res.readShortWithSign();
                res.readShortWithSign();
                res.readByte();

                res.readIntWithSign();
                res.readIntWithSign();

                int preOpenInterest = res.readInt();
                int delta = res.readInt();
                int close = res.readInt();
                int settlePrice = res.readInt();

                // Columns 1 to 3 share one color, taken from nowPrice against preDay.
                data[Math.abs(j - offsetY) + 0][1] = Drawer.formatPrice(nowPrice, psType);
                colors[Math.abs(j - offsetY) + 0][1] = Drawer
                        .getColor(nowPrice, preDay);

                data[Math.abs(j - offsetY) + 0][2] = Drawer.formatRate4(
                        nowPrice, preDay);
                colors[Math.abs(j - offsetY) + 0][2] = colors[Math.abs(j
                        - offsetY)
                        + 0][1];

                data[Math.abs(j - offsetY) + 0][3] = Drawer.formatDelta2(
                        nowPrice, preDay, psType);
                colors[Math.abs(j - offsetY) + 0][3] = colors[Math.abs(j
                        - offsetY)
                        + 0][1];

                // Column 4 is close minus preOpenInterest, formatted with 0 as the second
                // argument; columns 5 and 6 are plain number strings in yellow.
                data[Math.abs(j - offsetY) + 0][4] = Drawer.format(
                        close - preOpenInterest, 0);
                colors[Math.abs(j - offsetY) + 0][4] = 0xffffffff;

                data[Math.abs(j - offsetY) + 0][5] = Functions
                        .formatNumString(Drawer.parseLong(usPan));
                colors[Math.abs(j - offsetY) + 0][5] = 0xffffff00;

                data[Math.abs(j - offsetY) + 0][6] = Functions
                        .formatNumString(String.valueOf(close));
                colors[Math.abs(j - offsetY) + 0][6] = 0xffffff00;

                data[Math.abs(j - offsetY) + 0][7] = Drawer.formatPrice(
                        settlePrice, psType);
                // Columns 7 and 8 are both colored by settlePrice against delta, while columns 9
                // to 11 compare each price with preDay.
                colors[Math.abs(j - offsetY) + 0][7] = Drawer.getColor(
                        settlePrice, delta);

                data[Math.abs(j - offsetY) + 0][8] = Drawer.formatPrice(
                        delta, psType);
                colors[Math.abs(j - offsetY) + 0][8] = Drawer.getColor(
                        settlePrice, delta);

                data[Math.abs(j - offsetY) + 0][9] = Drawer.formatPrice(
                        openPrice, psType);
                colors[Math.abs(j - offsetY) + 0][9] = Drawer.getColor(
                        openPrice, preDay);

                data[Math.abs(j - offsetY) + 0][10] = Drawer.formatPrice(
                        high, psType);
                colors[Math.abs(j - offsetY) + 0][10] = Drawer.getColor(
                        high, preDay);

                data[Math.abs(j - offsetY) + 0][11] = Drawer.formatPrice(
                        low, psType);
                colors[Math.abs(j - offsetY) + 0][11] = Drawer.getColor(
                        low, preDay);

                data[Math.abs(j - offsetY) + 0][12] = Drawer
                        .formatPrice(preDay, psType);
                colors[Math.abs(j - offsetY) + 0][12] = 0xffffffff;

                // The last column repeats the code in cyan.
                data[Math.abs(j - offsetY) + 0][13] = code;
                colors[Math.abs(j - offsetY) + 0][13] = 0xff00ffff;
            }

            mTableLayout.setSendId(new_beginID);
            // ifAdd is 0 when the begin id is unchanged and the table already has rows, and 1
            // otherwise, as on the first reply after resetTable.
            int ifAdd = (new_beginID == old_beginID && mTableLayout
                    .getDataLen() > 0) ? 0 : 1;
            mTableLayout.setData(ifAdd, data, colors);
            mTableLayout.forceSend(false);
            // Records the decoded start so a following reply with the same id gets ifAdd 0.
            old_beginID = new_beginID;
        } catch (Exception e) {
            // On any decode error the paging start rolls back and forceSend(false) is still
            // called, but no new data is set.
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
    public void requestDataAfterShow() {
        // After clearDataBeforeShow the whole setup is rebuilt; otherwise only the current child
        // market is requested again.
        if (isNeedReInit()) {
            init();
            needReInit = false;
        } else {
            requestStockList(true);
        }
    }

    @Override
    public void clearDataBeforeShow() {
        needReInit = true;
    }

    public void requestStockList(boolean isShowProgress) {
        // Sends 107 and requestType as shorts, then the code vector of the child at currentIndex,
        // so mStockList must hold that index.
        mTableLayout.setTurn(turn);
        StructRequest[] st = new StructRequest[]{new StructRequest(2955)};
        st[0].writeShort(107);
        st[0].writeShort(requestType);
        st[0].writeVector(mStockList.get(currentIndex));
        Request request = new Request(st, getScreenId());
        sendRequest(request, isShowProgress);
    }
}
