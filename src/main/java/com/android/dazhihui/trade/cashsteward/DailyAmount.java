/*
 * Shows a read-only list of purchase and redemption records for roughly the last month. init
 * builds the list and its adapter, then loadAmounts sends a query whose date range runs from one
 * month before the cached current date up to that date, and hands a DailyAmountCallback this
 * screen. The adapter draws whatever is in records, so rows appear only after records holds
 * entries and the adapter is notified.
 */
package com.android.dazhihui.trade.cashsteward;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.yyznetapi.YyzNetRequest;
import com.pribevik.app.R;
import com.pribevik.changeskin.SkinManager;
import com.pribevik.supportlib.cache.UserInfoCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 每日交易额浏览
 */
public class DailyAmount extends WindowsManager {

    /**
     * One list row; type decides both the label and the amount color in getView.
     */
    static class AmountRecord{
        // 1 申购，其他为赎回
        public int type;
        public String date;
        public String time;
        public double amount;
        public boolean success;
    }

    /**
     * The screen and ItemAdapter share this list: the adapter reads it directly for its count and
     * its rows, so changes show only after notifyDataSetChanged on adapter.
     */
    List<AmountRecord> records = new ArrayList<>();
    private ListView listView;
    BaseAdapter adapter;

    @Override
    public void init() {
        screenId = 3317;
        setContentView(R.layout.cashsteward_daily_amount);
        super.setTradeTitle(getString(R.string.title_daily_amount));
        // Hides the title bar's save text view, since this screen has nothing to save.
        findViewById(R.id.tv_info_account_save).setVisibility(View.GONE);
        setSystemUITransparent(true, findViewById(R.id.tradeLogin_title), false);

        listView = (ListView) findViewById(R.id.lv_daily_amount);
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
        loadAmounts();
    }

    private void loadAmounts() {
        UserInfoCache instance = UserInfoCache.getInstance(this);
        // The cached "cur_time" string is the end date and, shifted back, the start date, so both
        // ends of the range come from the same yyyyMMdd value.
        String today = instance.getString("cur_time");

        YyzNetRequest.query(this, "8", "952100",
                shiftMonthBack(today),
                today,
                "1",
                new DailyAmountCallback(this)
        );
    }

    // 返回一个月前的日期（yyyyMMdd），无法解析时原样返回
    private String shiftMonthBack(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        try {
            Date parsed = format.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            // Calendar.add clamps the day when the earlier month is shorter, so day 31 becomes
            // that month's last day (30, 29 or 28).
            calendar.add(Calendar.MONTH, -1);
            // Builds yyyyMMdd by arithmetic: year times 10000, plus month times 100, plus day,
            // with 1 added because Calendar.MONTH counts from 0. For example, month index 4 and
            // day 7 add 500 + 7, so "0507" comes out zero-padded without a formatter.
            date = String.valueOf(calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                    + calendar.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {
            // When the string cannot be parsed, the input comes back unchanged, so the query range
            // shrinks to a single day.
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public void update() {

    }

    @Override
    public void clean() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onCreateOptionMenu(Menu menu) {

    }

    @Override
    public void onOptionMenuSelect(int item) {

    }

    @Override
    public void httpCompleted(NetResponse response) {

    }

    @Override
    public void httpException(Exception e) {

    }

    class ItemAdapter extends BaseAdapter{

        /**
         * Returning false for every position makes rows unselectable, so the list is display only.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int i) {
            return records.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored in their tag. The skin is applied only when a
            // row is first inflated, because a recycled view already carries it.
            if (view == null){
                view = getLayoutInflater().inflate(R.layout.cashsteward_daily_amount_item, null);
                holder = new ViewHolder();
                holder.typeView = (TextView) view.findViewById(R.id.type);
                holder.dateView = (TextView) view.findViewById(R.id.date);
                holder.timeView = (TextView) view.findViewById(R.id.time);
                holder.amountView = (TextView) view.findViewById(R.id.amount);
                holder.successView = (TextView) view.findViewById(R.id.success_label);

                view.setTag(holder);
                SkinManager.getInstance().applySkin(view, "skin:color_content_background:background");
            }else {
                holder = (ViewHolder) view.getTag();
            }
            // 将数据一一添加到自定义的布局中。
            AmountRecord r = records.get(i);
            holder.typeView.setText(r.type == 1 ? R.string.apply_purchase : R.string.redeem);
            holder.dateView.setText(r.date);
            holder.timeView.setText(r.time);
            // Joining a double to a string gives Java's default form, so 1500 becomes "1500.0" and
            // then "+1500.0". Negatives keep their own minus sign, and zero gets no sign.
            String amountStr = "" + r.amount;
            amountStr = r.amount > 0 ? "+" + amountStr : amountStr;
            holder.amountView.setText(amountStr);
            // Both branches set a color because a recycled row would otherwise keep the color of
            // the record it showed before.
            if(r.type != 1){ // 赎回绿色，申购红色
                holder.amountView.setTextColor(0xFF00CE82);
            }else {
                holder.amountView.setTextColor(0xFFEF3C3D);
            }

            // The status text is also set on every call, so a recycled row never shows a stale
            // result.
            holder.successView.setText(r.success ? R.string.trade_success : R.string.trade_failed);

            return view;
        }

    }

    public static class ViewHolder{
        public TextView typeView;
        public TextView dateView;
        public TextView timeView;
        public TextView amountView;
        public TextView successView;
    }

}
