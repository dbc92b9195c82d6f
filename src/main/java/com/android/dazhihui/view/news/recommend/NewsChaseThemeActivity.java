/*
 * Lists theme entries, held as a List<NewsModel>, in a ListView inside a pull-to-refresh
 * container, and uses an RmsAdapter to tell read rows from unread ones. The lifecycle, network
 * callbacks and click handling are native. The visible logic is the inner ThemeAdapter, which
 * reads the outer activity's themes and rmsAdapter fields on every bind. Each row shows a subject,
 * title, summary, formatted time and three counters, and rows already recorded under
 * KEY_GRASP_CHANCE are drawn in grey.
 */
package com.android.dazhihui.view.news.recommend;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.AccountUtil;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.pribevik.app.R;

import java.util.List;

/**
 * ThemeAdapter reads themes and rmsAdapter for every row, so both must be set before the ListView
 * first asks for rows.
 */
public class NewsChaseThemeActivity extends WindowsManager implements View.OnClickListener {
    protected long startTime;
    List<NewsModel> themes;
    ThemeAdapter themeAdapter;
    PtrClassicFrameLayout refreshLayout;
    boolean isLoading;
    ListView themeListView;
    RmsAdapter rmsAdapter;
    String themeUrl;
    String themeCode;
    String themeDate;
    private String themeTitle;
    private LinearLayout headerLayout;
    private View headerView;
    private TextView statusText;

    static {
        // supplies the bodies of the native methods
        fixHelper.fixfunc(new int[]{9851, 9852, 9853, 9854, 9855, 9856, 9857, 9858, 9859, 9860, 9861, 9862, 9863, 9864,
                9865});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    private native void a();

    final native void a(String value);

    final native void b();

    final native void b(String value);

    private native void c();

    final native void c(String value);

    private native void d();

    @Override
    public native void clean();

    @Override
    public native void destroy();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception e);

    @Override
    public native void init();

    @Override
    public native void onClick(View view);

    @Override
    public native void update();

    /**
     * Because this is an inner class, it reads the activity's fields directly. A change to themes
     * appears on screen only after the adapter is notified of it.
     */
    class ThemeAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ThemeAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Throws if themes is still null, so the list must exist before this adapter is
            // attached.
            return themes.size();
        }

        @Override
        public Object getItem(int position) {
            return themes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an item's id changes when items are inserted or
            // removed before it.
            return position;
        }

        @Override
        public View getView(int position, View converView, ViewGroup parent) {
            ThemeViewHolder holder;
            // A null converView means a new row: inflate it with attachToRoot false, because the
            // ListView adds it itself, and keep the looked-up views in a holder stored as the tag.
            // A recycled row reuses that holder and skips every findViewById.
            if (converView == null) {
                converView = inflater.inflate(R.layout.news_chase_theme_item, parent, false);
                holder = new ThemeViewHolder();

                holder.subjectText = (TextView) converView.findViewById(R.id.news_theme_item_subject);
                holder.entryText = (TextView) converView.findViewById(R.id.news_theme_item_entry);
                holder.arrow = (ImageView) converView.findViewById(R.id.news_theme_item_detail_arrow);
                holder.titleText = (TextView) converView.findViewById(R.id.news_theme_item_title);
                holder.summaryText = (TextView) converView.findViewById(R.id.news_theme_item_summary);
                holder.timeText = (TextView) converView.findViewById(R.id.news_theme_item_time);
                holder.browseCountText = (TextView) converView.findViewById(R.id.tv_browse_count);
                holder.shareCountText = (TextView) converView.findViewById(R.id.tv_share_count);
                holder.storeCountText = (TextView) converView.findViewById(R.id.tv_store_count);
                converView.setTag(holder);
            } else {
                holder = (ThemeViewHolder) converView.getTag();
            }

            // A null entry keeps whatever texts and colours the recycled row last showed. It still
            // gets click listeners below, built with a null model.
            NewsModel themeInfo = (NewsModel) themes.get(position);
            if (themeInfo != null) {
                holder.subjectText.setText(themeInfo.f());
                holder.titleText.setText(themeInfo.b());

                holder.summaryText.setText(themeInfo.e());
                holder.timeText.setText(NewsDataHelper.formatTime(themeInfo.d()));

                // Each counter falls back to "0" when AccountUtil.isValid rejects its value, so a
                // rejected count never leaves the previous row's number on a recycled view.
                if (AccountUtil.isValid(themeInfo.l()))
                    holder.browseCountText.setText(themeInfo.l());
                else
                    holder.browseCountText.setText("0");
                if (AccountUtil.isValid(themeInfo.m()))
                    holder.shareCountText.setText(themeInfo.m());
                else
                    holder.shareCountText.setText("0");
                if (AccountUtil.isValid(themeInfo.n()))
                    holder.storeCountText.setText(themeInfo.n());
                else
                    holder.storeCountText.setText("0");

                // A row whose id a() is recorded in RMS under KEY_GRASP_CHANCE is shown as read:
                // all three texts turn grey and the model is marked with "1" through p. Otherwise
                // the normal dark colours are restored and "0" is written. Both branches set
                // colours because a recycled row may still carry the other state.
                if (NewsDataHelper.isInRms(rmsAdapter, "KEY_GRASP_CHANCE", themeInfo.a())) {
                    holder.titleText.setTextColor(Color.parseColor("#999999"));
                    holder.summaryText.setTextColor(Color.parseColor("#999999"));
                    holder.subjectText.setTextColor(Color.parseColor("#999999"));
                    themeInfo.p("1");
                } else {
                    holder.titleText.setTextColor(Color.parseColor("#222222"));
                    holder.summaryText.setTextColor(Color.parseColor("#555555"));
                    holder.subjectText.setTextColor(Color.parseColor("#323238"));
                    themeInfo.p("0");
                }
            }
            // A fresh listener is made on each bind so that it holds this row's model and holder.
            // It goes on the entry, arrow, summary and share count; the title, subject, time and
            // the other counters get no listener here.
            View.OnClickListener listener = new ThemeItemClickListener(this, themeInfo, holder);
            holder.entryText.setOnClickListener(listener);
            holder.arrow.setOnClickListener(listener);
            holder.summaryText.setOnClickListener(listener);
            holder.shareCountText.setOnClickListener(listener);
            return converView;
        }


        /**
         * Keeps one row's views once they are looked up; it is stored as the row's tag.
         */
        class ThemeViewHolder {
            TextView subjectText;
            TextView entryText;
            ImageView arrow;
            TextView titleText;
            TextView summaryText;
            TextView timeText;
            TextView browseCountText;
            TextView shareCountText;
            TextView storeCountText;
            ThemeAdapter adapter;

            static {
                // supplies the bodies of the native methods
                fixHelper.fixfunc(new int[]{570, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }
        }
    }
}
