/*
 * Backs a screen that shows one stock comment in detail. It holds its header, web content,
 * toolbar, count, progress and GIF views together with the comment list, news id, stock code and
 * sharing fields. Every method of the activity apart from its empty constructor is declared
 * native, including init, the click, pause and destroy handlers, the HTTP handlers and the
 * overrides from its two callback interfaces, so its Java side is mostly state. The inner adapter
 * is the only logic written in Java. It renders the shared comments list as rows of title and
 * time, so that list must be set before the list view first asks the adapter for its count.
 */
package com.android.dazhihui.view.news.recommend;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ali.fixHelper;
import com.alibaba.fastjson.JSONArray;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.news.NewsBaseWrapper;
import com.android.dazhihui.view.news.NewsCountFormatter;
import com.android.dazhihui.vo.NewsContentVo;
import com.android.dazhihui.widget.NoScrollListView;
import com.obravan.dazhihui.R;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 股票评论详情页面。
 */
public class NewsStockCommentDetailActivity extends WindowsManager implements View.OnClickListener,
        CommentActionHandler.CommentActionCallback, PageLoader.LoadCallback {
    private TextView authorNameView;
    private TextView dateView;
    private TextView sourceView;
    private ImageView avatarImage;
    private LinearLayout toolbarLayout;
    private LinearLayout headerLayout;
    private WebView contentWebView;
    private NoScrollListView commentListView;
    private StockCommentAdapter commentAdapter;
    /**
     * StockCommentAdapter reads this list directly for its count, its items and its rows and keeps
     * no copy, so any change here shows the next time the list view asks for rows.
     */
    List<NewsStockCommentInfo> comments;
    LinearLayout footerLayout;
    private NewsBaseWrapper dataWrapper;
    private String newsId;
    private boolean loading;
    private NewsContentVo contentVo;
    private String stockCode;
    private String shareUrl;
    private String shareTitle;
    private String sourceName;
    CommentActionHandler commentHandler;
    private SeekBar progressSeekBar;
    private View rootView;
    private LinearLayout contentLayout;
    private TextView titleView;
    private RelativeLayout replyContainer;
    private TextView summaryView;
    private TextView commentCountView;
    private TextView likeCountView;
    ImageView coverImage;
    private ImageView iconImage;
    ImageView emojiImage;
    private TextView shareCountView;
    private GifImageView gifImage;
    private pl.droidsonroids.gif.GifDrawable gifDrawable;
    private PageLoader pageLoader;
    private ProgressBar progressBar;
    private TextView tagView;
    private TextView emptyView;
    private LinearLayout bottomLayout;
    private TextView loadingView;
    private TextView errorView;
    private TextView authorView;
    private TextView timeView;
    private TextView hintView;
    private TextView browseCountView;
    private TextView replyCountView;
    private TextView storeCountView;

    static {
        fixHelper.fixfunc(new int[]{2390, 2391, 2392, 2393, 2394, 2395, 2396, 2397, 2398, 2399, 2400, 2401, 2402, 2403,
                2404, 2405, 2406, 2407, 2408, 2409, 2410, 2411, 2412, 2413, 2414, 2415, 2416, 2417, 2418, 2419, 2420,
                2421, 2422, 2423, 2424});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public NewsStockCommentDetailActivity() {
    }

    /**
     * Each method from here down to the adapter is declared native and implemented in native code
     * through JNI, so its effect on the fields above cannot be read from this source.
     */
    private native void a(JSONArray array);

    private native void a(String text);

    private native void b(NewsStockCommentInfo commentInfo);

    private native void b(String text);

    private native void c();

    private native void c(String text);

    private native int d(String text);

    private native void d();

    private native String e(String text);

    private native void e();

    private native void f();

    private native void f(String text);

    private native void g();

    private native void h();

    private native void i();

    private native void j();

    private native void k();

    private native void l();

    private native void m();

    private native void n();

    private native void o();

    @Override
    public native void a();

    @Override
    public native void a(int value);

    @Override
    public native void a(NewsStockCommentInfo commentInfo);

    @Override
    public native void b();

    @Override
    public native void b(int value);

    @Override
    public native void c(int value);

    @Override
    public native void d(int value);

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception exception);

    @Override
    public native void init();

    @Override
    public native void onClick(View view);

    @Override
    public native void onDestroy();

    @Override
    public native void onPause();

    /**
     * Adapts the outer comments list to the comment list view, giving one inflated row with a
     * title text and a time text per comment.
     */
    class StockCommentAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public StockCommentAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // This throws if comments is still null, so the list must exist before the list view
            // first measures or draws its rows.
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so an id follows the row slot rather than the
            // comment when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: only when no convertView is offered is a row inflated and its two
            // text views cached in a holder stored as the view tag. Otherwise the cached holder is
            // read back from the tag.
            CommentViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.news_audio_listview_item, parent, false);
                holder = this.new CommentViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.news_recommend_listview_item_title);
                holder.sourceView = (TextView) convertView.findViewById(R.id.news_recommend_listview_item_time);
                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }
            NewsStockCommentInfo comment = comments.get(position);
            if (comment != null) {
                holder.titleView.setText(comment.getTitle());
                // The time is treated as an epoch-millisecond value for DateUtils.isToday. A
                // comment from today is formatted with the full yyyy-MM-dd HH:mm:ss pattern and
                // then passed through NewsDataHelper.formatTodayTime. Any other day shows only the
                // two-digit month and day, each followed by the 月 and 日 characters.
                String timeStr = DateUtils.isToday(Long.valueOf(comment.getTime()).longValue())
                        ? NewsDataHelper.formatTodayTime(NewsCountFormatter.formatDate(comment.getTime(), "yyyy-MM-dd HH:mm:ss"))
                        : NewsCountFormatter.formatDate(comment.getTime(), "MM月dd日");
                holder.sourceView.setText(timeStr);
            }
            return convertView;
        }

        class CommentViewHolder {
            TextView titleView;
            TextView sourceView;
        }
    }
}
