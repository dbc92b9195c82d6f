/*
 * Runs four OTC queries chosen by the inherited type: 7 lists orders for cancelling, 8 lists
 * entrusts, 9 lists deals and 10 lists fund products. initData picks the title and, for type 10,
 * switches from the list to the table; onDataRequest then calls requestByType, which builds one
 * DataHolder through TradeHelper and sends it with a request code. onResponse routes replies by
 * that code, appending orders from the first pack to ResultAdapter for list queries and, after a
 * successful cancel, clearing the results and querying again. A cancel starts in
 * showCancelConfirm, whose confirm listener receives the chosen order.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.fixHelper;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.model.OtcOrder;
import com.android.dazhihui.trade.model.OtcOrderList;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.pribevik.app.R;
import com.pribevik.supportlib.widget.dialog.CommonDialog;

import java.util.ArrayList;

/**
 * OTC撤单、查委托、查成交及基金查询
 */
public class OTCQuery extends CommonQueryTable {



    /**
     * 查询结果列表的Adapter
     */
    private class ResultAdapter extends BaseAdapter {
        /**
         * Starts empty and grows by addAll in onResponse; clearResults empties it.
         */
        private ArrayList<OtcOrder> items = new ArrayList<>();

        static {
            // 注册本类 native 方法的实现
            fixHelper.fixfunc(new int[]{1404, 1405, 1406, 1407, 1408, 1409, 1410});
            // SDK_INT 不会小于等于 0，此分支不会执行
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**
         * 为单条记录创建表格行
         *
         * @param record 委托记录
         * @return 表格行
         */
        private native TableRow[] buildRows(OtcOrder record);

        public native ArrayList<OtcOrder> getItems();

        @Override
        public native int getCount();

        @Override
        public native Object getItem(int s);

        @Override
        public native long getItemId(int s);

        @Override
        public native View getView(int s, View id, ViewGroup view);
    }

    /**
     * 行点击监听器
     */
    class RowClickListener implements View.OnClickListener {

        int position;

        static {
            // 注册本类 native 方法的实现
            fixHelper.fixfunc(new int[]{1376, 1377, 1378});
            // SDK_INT 不会小于等于 0，此分支不会执行
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public native void setPosition(int index);

        @Override
        public native void onClick(View id);
    }

    /**
     * Overwritten from field 1289 of each successful query reply that has at least one row;
     * clearResults does not reset it.
     */
    int recordCount;
    /**
     * 查询结果列表
     */
    private ListView resultListView;
    /**
     * 查询结果Adapter
     */
    private ResultAdapter resultAdapter;
    /**
     * All three list queries use this code, so their replies share one handling branch in
     * onResponse; the fund query uses 0 instead.
     */
    private final int queryRequestCode = 200;
    /**
     * 撤单结果请求
     */
    private final int cancelRequestCode = 201;

    /**
     * 行视图持有者
     */
    static class RowHolder {

        TextView nameView;

        TextView statusView;

        TextView volumeView;

        TextView priceView;

        Button cancelButton;

        TableLayout rowLayout;

        static {
            // 注册本类 native 方法的实现
            fixHelper.fixfunc(new int[]{1538, 1});
            // SDK_INT 不会小于等于 0，此分支不会执行
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }

    private void requestCancelList() {
        // Every list query puts sendId and pageSize under the same keys, so scrolling
        // pages through any type the same way.
        DataHolder holder = TradeHelper.create("12698").put("1206", sendId).put("1277", pageSize)
                .put("1026", "").put("1042", "").put("2315", 2).put("6002", "");
        // The request carries a single pack, and screenId must already be set by initData before
        // any of these builders run.
        TradePack[] packs = {new TradePack(holder.getData())};
        sendRequest(new TradeRequest(packs, 21000, screenId), queryRequestCode);
    }

    private void requestEntrustList() {
        // The four list builders share keys 1206, 1277, 1026 and 2315 and differ only in function
        // code and a few extra keys, so a new query type can follow the same shape.
        DataHolder holder = TradeHelper.create("12702").put("1206", sendId).put("1277", pageSize)
                .put("1026", "").put("1214", 0).put("2315", 2);
        TradePack[] packs = {new TradePack(holder.getData())};
        sendRequest(new TradeRequest(packs, 21000, screenId), queryRequestCode);
    }

    private void requestDealList() {
        DataHolder holder = TradeHelper.create("12704").put("1206", sendId).put("1277", pageSize)
                .put("1026", "").put("2315", 2);
        TradePack[] packs = {new TradePack(holder.getData())};
        sendRequest(new TradeRequest(packs, 21000, screenId), queryRequestCode);
    }

    private void requestFundList() {
        DataHolder holder = TradeHelper.create("12692").put("1026", "").put("1206", sendId)
                .put("1277", pageSize).put("2315", 2).put("6002", "");
        TradePack[] packs = {new TradePack(holder.getData())};
        // Code 0 matches neither queryRequestCode nor cancelRequestCode, so onResponse below
        // passes this reply through both branches without acting on it.
        sendRequest(new TradeRequest(packs, 21000, screenId), 0);
    }

    void requestByType() {
        // type is inherited and read on every request, so it must hold one of the four values
        // before onDataRequest runs.
        switch (type) {
            case 7:
                requestCancelList();
                break;
            case 8:
                requestEntrustList();
                break;
            case 9:
                requestDealList();
                break;
            case 10:
                requestFundList();
                break;
            // Any other type sends nothing, so the screen stays empty and no toast appears.
            default:
                break;
        }
    }

    /**
     * 撤单请求
     *
     * @param orderNo 委托编号
     */
    void requestCancelOrder(String orderNo) {
        // Only the order number goes into the cancel request; its reply is handled by the
        // cancelRequestCode branch of onResponse.
        DataHolder holder = TradeHelper.create("12700").put("1800", orderNo);
        TradePack[] packs = {new TradePack(holder.getData())};
        sendRequest(new TradeRequest(packs, 21000, screenId), cancelRequestCode);
    }

    @Override
    protected void initData() {
        // Set for every type, and read by each TradeRequest built below.
        screenId = 40030;
        switch (type) {
            case 7:
                title = "撤单";
                break;
            case 8:
                title = "查委托";
                break;
            case 9:
                title = "查成交";
                break;
            case 10:
                title = "OTC基金查询";
                // Fund results show in the table and the other types use the list.
                resultListView.setVisibility(View.GONE);
                table.setVisibility(View.VISIBLE);
                // headers and fields are inherited and filled only for type 10; the list types
                // leave them as they were.
                headers = OTCMenu.getFundNames();
                fields = OTCMenu.getFundIds();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDataRequest(boolean showMsg) {
        requestByType();
    }

    @Override
    protected void onResponse(NetResponse response) {
        TradePack[] packs = response.getTradePacks();
        // Only the first pack is read; a reply with an empty pack array would throw here before
        // any branch runs.
        DataHolder holder = DataHolder.parse(packs[0].getData());
        // Failure, empty result and data are checked in that order, so a failing reply shows its
        // message and none of its rows are used.
        if (response.getRequestCode() == queryRequestCode) {
            if (!holder.isSuccess()) {
                // Every toast in this method uses the same duration and gravity.
                Toast toast = Toast.makeText(this, holder.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (holder.getRowCount() == 0) {
                Toast toast = Toast.makeText(this, "-无记录-", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                // Set only when rows exist, so a failure or an empty page leaves the previous
                // count in place.
                recordCount = holder.getInt("1289");
                OtcOrderList orderList = new OtcOrderList(packs[0]);
                // The first page with rows creates the adapter and attaches it; later pages append
                // to the same list, so results accumulate across pages, e.g. two pages of 20
                // orders show 40 rows.
                if (resultAdapter == null) {
                    resultAdapter = new ResultAdapter();
                    resultAdapter.getItems().addAll(orderList.getOrders());
                    resultListView.setAdapter(resultAdapter);
                } else {
                    resultAdapter.getItems().addAll(orderList.getOrders());
                    resultAdapter.notifyDataSetChanged();
                }
            }
        } else if (response.getRequestCode() == cancelRequestCode) {
            if (holder.isSuccess()) {
                // The success text comes from row 0, field 1208 of the reply.
                Toast toast = Toast.makeText(this, holder.getString(0, "1208"), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Clearing first matters because onResponse appends: without it the refreshed rows
                // would follow the old ones, listing each remaining order twice.
                clearResults();
                requestByType();
            } else {
                Toast toast = Toast.makeText(this, holder.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.otc_query_layout);
        setSystemUITransparent(true, findViewById(R.id.trade_title), false);
        table = (TableLayoutTrade) findViewById(R.id.otc_query_table_layout);
        resultListView = (ListView) findViewById(R.id.otc_query_listView);
        // Scroll events on the list go to a listener that holds this activity.
        resultListView.setOnScrollListener(new OTCQueryScrollListener(this));
    }

    /**
     * 清理查询结果列表
     */
    protected void clearResults() {
        // With no adapter yet there is nothing to clear, and refreshTable() is skipped too.
        if (resultAdapter != null) {
            // The list is emptied in place and the adapter is notified at once, so the ListView
            // stops drawing the removed rows.
            resultAdapter.getItems().clear();
            resultAdapter.notifyDataSetChanged();
            refreshTable();
        }
    }



    /**
     * 显示撤单确认对话框，展示委托详情供用户确认
     *
     * @param item 选中的委托记录
     */
    private void showCancelConfirm(final OtcOrder item) {
        // A null order shows nothing; otherwise the dialog lists six labelled fields, each line
        // ending in a newline.
        if (item != null) {
            String message = "产品名称:" + item.productName + "\n"
                    + "产品代码:" + item.productCode + "\n"
                    + "买卖说明:" + item.buySellText + "\n"
                    + "委托数量:" + item.quantity + "\n"
                    + "委托价格:" + item.price + "\n"
                    + "委托编号:" + item.orderNo + "\n";
            // The confirm listener gets both the activity and the chosen order, while the cancel
            // listener gets only the activity.
            new CommonDialog.Builder(this).setTitle("您确认撤单吗？").setMessage(message)
                    .setPositiveButton(R.string.confirm, new OTCCancelConfirmListener(this, item))
                    .setNegativeButton(R.string.cancel, new OTCCancelDismissListener(this)).show();
        }
    }

}
