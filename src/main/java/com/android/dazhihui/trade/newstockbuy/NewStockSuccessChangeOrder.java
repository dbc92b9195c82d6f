package com.android.dazhihui.trade.newstockbuy;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.TradeConfig2;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.pribevik.res.R;
import com.pribevik.supportlib.widget.dslv.DragSortListView;

import java.util.ArrayList;

/**
 * 新股申购成功->调整申购顺序
 */

public class NewStockSuccessChangeOrder extends WindowsManager {

    private static String[] sortColumns = new String[]{
        "1017",
        "1019",
        "1021",
        "1028",
        "1036", // 证券代码
        "1037", // 证券名称
        "1047", // 委托数量
        "1048", // 委托价格
        "1221",
        "1279",
        "1800", // 申购合同编号
        "3204"  // 委托顺序号
    };

    ArrayList<OrderItem> orders;
    private DragSortListView listView;
    OrderAdapter adapter;
    private DragSortListView.DropListener dropListener;

    @Override
    public void init() {
        setContentView(R.layout.newstock_success_change_order_activity);
        setSystemUITransparent(true, true, findViewById(R.id.tradeLogin_title), false);
        findViewById(R.id.title_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.tv_right).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title)).setText("调整申购顺序");
        orders = new ArrayList<OrderItem>();
        listView = (DragSortListView) findViewById(R.id.dslvList);
        adapter = new OrderAdapter();
        listView.setAdapter(adapter);
        dropListener = new OrderDropListener(this);
        listView.setDropListener(dropListener);
        listView.setDragEnabled(true);
        queryOrders();
    }

    @Override
    public void update() {

    }

    // 查询申购成功订单数据
    private void queryOrders() {
        DataHolder dataHolder = TradeConfig2.tradeMode==2 ? TradeHelper.create("12940")
                .put("1036","")
                .put("6133","1")
                .put("1206","0")
                .put("1277","20")
                .put("2315","4")
                :TradeHelper.create("12926")
                .put("1036","")
                .put("6133","1")
                .put("1206","0")
                .put("1277","20")
                .put("2315","4");
        TradePack[] packs = new TradePack[] { new TradePack(dataHolder.getBytes()) };
        sendRequest(new TradeRequest(packs, 21000, screenId), 20, false);
    }

    // 提交拖动后的扣款顺序
    void submitSortOrder(int index) {
        OrderItem item = orders.get(index);
        item.orderSeq = String.valueOf(index + 1);
        DataHolder buyStockHolder = TradeConfig2.tradeMode==2 ? TradeHelper.create("18408")
                :TradeHelper.create("18406");
        String base = buyStockHolder.toRequestString();
        String param = buildRequest();
        byte[] data = encodeRequest(base, param);
        TradePack[] packs = new TradePack[]{new TradePack(data)};
        sendRequest(new TradeRequest(packs, 21000, screenId), 21, false);
    }

    private String buildRequest() {
        int count = orders.size();
        StringBuffer sb = new StringBuffer();
        sb.append("21000").append("=").append(count).append('\u0001');
        for (int i = 0; i < orders.size(); i ++) {
            OrderItem item = orders.get(i);
            sb.append("21002").append("=").append(i).append('\u0001');
            sb.append("3204").append("=").append(i + 1).append('\u0001');
            sb.append("1800").append("=").append(item.contractNo).append('\u0001');
            sb.append("2315").append("=").append(0).append('\u0001');
            sb.append("21003").append("=").append(i).append('\u0001');
        }
        sb.append("21001").append("=").append(count).append('\u0001');
        return sb.toString();
    }

    private byte[] encodeRequest(String base, String param) {
        return DataBuffer.encode(base + param);
    }

    @Override
    public void httpException(Exception e) {

    }

    @Override
    public void httpCompleted(NetResponse response) {
        final TradePack[] packs = response.getTradePacks();
        if (response.getRequestCode() != -1369 && packs != null) {
            final DataHolder dataHolder = DataHolder.parse(packs[0].getData());
            if(response.getRequestCode() == 20){
                parseOrders(dataHolder);
            } else if(response.getRequestCode() == 21) {
                handleSortResult(dataHolder);
            }
        }
    }

    // 解析新股申购成功的订单数据
    private void parseOrders(DataHolder data) {
        if (data.isSuccess()) {
            int count = data.getRowCount();
            for (int i = 0; i < count; i ++) {
                OrderItem item = new OrderItem();
                for (int j = 0; j < sortColumns.length; j ++) {
                    String key = sortColumns[j];
                    String val = data.getValue(i, sortColumns[j]);
                    if (val == null)
                        val = "--";
                    if ("1036".equals(key)) {
                        item.code = val;
                    } else if ("1037".equals(key)) {
                        item.name = val;
                    } else if ("1047".equals(key)) {
                        item.amount = val;
                    } else if ("1048".equals(key)) {
                        item.price = val;
                    } else if ("1800".equals(key)) {
                        item.contractNo = val;
                    } else if ("3204".equals(key)) {
                        item.orderSeq = val;
                    }
                }
                try {
                    item.total = String.valueOf(Double.parseDouble(item.price) * Double.parseDouble(item.amount));
                } catch (NumberFormatException e) {
                    item.total = "--";
                }
                orders.add(item);
            }
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, "获取数据失败，请重新再试", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    // 修改申购顺序请求后的处理
    private void handleSortResult(DataHolder data) {
        if (data.isSuccess()) {
            String resultNo = data.getValue(0, "6146");
            if ("1".equals(resultNo)) {
                Toast.makeText(this, "扣款顺序设置成功", Toast.LENGTH_SHORT).show();
            } else {
                showMessageQuit(data.getValue(0, "6147"));
            }
        } else {
            Toast.makeText(this, "扣款顺序修改失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void clean() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onCreateOptionMenu(android.view.Menu menu) {

    }

    @Override
    public void onOptionMenuSelect(int index) {

    }

    // 申购成功订单的item
    class OrderItem {
        public String name; // 证券名字
        public String code; // 证券代码
        public String amount; // 合同数量
        public String price; // 合同价格
        public String total; // 合同金额
        public String orderSeq; // 委托顺序号
        public String contractNo; // 合同编号

        static {
            fixHelper.fixfunc(new int[]{4063, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }

    // 包含5个子View的ItemViewHolder
    class ViewHolder {
        public TextView nameView;   // 证券名字
        public TextView codeView;   // 证券代码
        public TextView amountView; // 合同数量
        public TextView priceView;  // 申购价格
        public ImageView iconView;

        static {
            fixHelper.fixfunc(new int[]{4018, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }

    class OrderAdapter extends BaseAdapter {

        static {
            fixHelper.fixfunc(new int[]{4087, 4088, 4089, 4090, 4091, 4092, 4093});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        @Override
        public native int getCount();
        @Override
        public native Object getItem(int position);
        @Override
        public native long getItemId(int position);

        @Override
        public native View getView(int position, View convertView, ViewGroup parent);

        public native void a(int position);

        public native void a(OrderItem item, int position);
    }
}
