/*
 * Shows a market-analysis feed: a RecyclerView, wrapped by RecyclerAdapterWithHF inside a
 * PtrClassicFrameLayout, lists NewsModel rows grouped by day. init builds the views, reads the
 * cached start URL and records the start time. Refresh and load-more run through listener objects
 * that are given this activity, and requestData fetches a page through ContentLoader. parseList
 * turns a page into gap, date-header and item rows appended to newsList and then requests
 * counters, which applyCounts merges back by id. finishRefresh settles the pull and load-more
 * state, and destroy reports how long the screen was open.
 */
package com.android.dazhihui.view.news.recommend;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.AccountUtil;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.pribevik.app.R;
import com.pribevik.app.analytics.core.StatisticsTracker;
import com.pribevik.supportlib.loader.ContentLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 看-盘面页面
 */
public class NewsMarketAnalysisActivity extends WindowsManager implements View.OnClickListener {
    /**
     * newsList starts empty and is the adapter's only data. parseList tags its rows through
     * a(int): 3 for a gap, 1 for a date header and 2 for a news item.
     */
    AnalysisAdapter analysisAdapter;
    PtrClassicFrameLayout refreshLayout;
    /**
     * When true, finishRefresh closes the pull-to-refresh header.
     */
    boolean isLoading;
    String firstUrl;
    String pageUrl;
    /**
     * Holds the "next" value of the last parsed page. finishRefresh enables load-more only when
     * this value passes AccountUtil.isValid.
     */
    String nextPage;
    RecyclerView recyclerView;
    List<NewsModel> newsList = new ArrayList<>();
    RmsAdapter rmsAdapter;
    String rmsKey;
    /**
     * Set to System.nanoTime() in init. destroy turns the difference into seconds and then resets
     * this field to 0.
     */
    protected long startTime;
    private com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF wrapperAdapter;
    private View rootView;
    private LinearLayout titleBackLayout;
    private TextView titleName;
    private String cacheFileName;

    @Override
    public void init() {
        initViews();
        initData();
        // Taken after the views and data are set up, so setup time is not counted as reading time.
        this.startTime = System.nanoTime();
        StatisticsTracker.track(DzhApplication.getInstance(), "260000");
    }

    private void initViews() {
        setContentView(R.layout.news_market_analysis_activity);
        setSystemUITransparent(true, true, findViewById(R.id.news_market_analysis_title), false);
        rootView = findViewById(R.id.news_market_analysis_title);
        titleBackLayout = (LinearLayout) rootView.findViewById(R.id.title_back_new);
        titleBackLayout.setOnClickListener(this);
        titleName = (TextView) rootView.findViewById(R.id.title_name_str);
        titleName.setText("看·盘面");
        recyclerView = (RecyclerView) findViewById(R.id.news_market_analysis_recycler_view);
        analysisAdapter = new AnalysisAdapter(this);
        // The RecyclerView is bound to this wrapper rather than to analysisAdapter, so every
        // refresh of the list goes through wrapperAdapter.notifyDataSetChangedHF.
        wrapperAdapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(analysisAdapter);

        recyclerView.setAdapter(wrapperAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        initRefresh();
    }

    private void initRefresh() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.news_market_analysis_ptr_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        // The pull has a resistance of 1.7 and the header closes over 1000 ms. With
        // pull-to-refresh false, a refresh starts on release rather than as soon as the threshold
        // is crossed. The header stays visible while the refresh runs.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        // The first automatic refresh is posted 100 ms later, so the handler and load-more
        // listener set on the next lines are in place before it runs.
        refreshLayout.postDelayed(new MarketAnalysisAutoRefresh(this), 100);
        refreshLayout.setPtrHandler(new MarketAnalysisPtrHandler(this));
        refreshLayout.setOnLoadMoreListener(new MarketAnalysisLoadMoreListener(this));
    }

    private void initData() {
        // firstUrl and pageUrl both start as the content of the cached file page_1.json in
        // NewsDataHelper.cacheDir.
        cacheFileName = "page_1.json";
        firstUrl = NewsDataHelper.readCache(NewsDataHelper.cacheDir, cacheFileName);
        pageUrl = NewsDataHelper.readCache(NewsDataHelper.cacheDir, cacheFileName);
        rmsAdapter = RmsAdapter.getInstance();
        rmsKey = "KEY_MARKET_ANALYSIS";
    }

    final void requestData(String url) {
        // A rejected URL never reaches ContentLoader, so MarketAnalysisResponseListener is not
        // called for it.
        if (!AccountUtil.isValid(url)) {
            showTip("数据请求地址非法");
            return;
        }
        ContentLoader.getInstance().load(url, new MarketAnalysisResponseListener(this));
    }

    /**
     * It closes the pull header only when isLoading is set and ends a load-more that is running.
     * It then turns load-more on exactly when nextPage is valid, so the last page turns it off.
     */
    final void finishRefresh() {
        if (isLoading)
            refreshLayout.refreshComplete();
        if (refreshLayout.isLoadMoreEnable())
            refreshLayout.loadMoreComplete(true);

        if (AccountUtil.isValid(nextPage))
            refreshLayout.setLoadMoreEnable(true);
        else
            refreshLayout.setLoadMoreEnable(false);
    }

    final void parseList(String response) {
        // Every exit path calls notifyDataSetChangedHF, so the list is redrawn even when nothing
        // was added.
        if (response == null) {
            wrapperAdapter.notifyDataSetChangedHF();
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            // an unreadable response still asks for the counts, without ids
            wrapperAdapter.notifyDataSetChangedHF();
            NewsDataHelper.fetchDetails(NewsMarketAnalysisActivity.this, (String[]) null, new MarketAnalysisCountListener(this));
            wrapperAdapter.notifyDataSetChangedHF();
            return;
        }
        if (json == null) {
            wrapperAdapter.notifyDataSetChangedHF();
            return;
        }

        // Set before the data check, so an empty page still replaces nextPage. optString returns
        // an empty string when "next" is absent.
        nextPage = json.optString("next");

        JSONArray arrays = json.optJSONArray("data");
        if (arrays == null || arrays.length() == 0) {
            wrapperAdapter.notifyDataSetChangedHF();
            return;
        }
        String prev = "";
        // ids is sized to the whole array, so an entry skipped below leaves a null slot at its
        // index in the array passed to fetchDetails.
        String[] ids = new String[arrays.length()];
        for (int i = 0; i < arrays.length(); i++) {
            JSONObject object = arrays.optJSONObject(i);
            if (object == null)
                continue;
            // Only the first element's importance is saved, under NEWS_UPDATE_KPM in the default
            // SharedPreferences. If element 0 is not an object, nothing is saved.
            if (i == 0) {
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                        .putString("NEWS_UPDATE_KPM", object.optString("importance"))
                        .apply();
            }
            NewsModel news = new NewsModel();
            news.a(object.optString("id"));
            news.b(object.optString("title"));
            news.c(object.optString("source"));
            news.d(object.optString("otime"));
            news.e(object.optString("summary"));

            news.l(object.optString("content"));
            news.f(object.optString("importance"));
            news.g(object.optString("subject"));
            news.h(object.optString("subjectId"));
            news.i(object.optString("url"));
            news.a(2);
            ids[i] = object.optString("id");
            // a date header, preceded by a gap, starts each new day
            if (NewsDataHelper.isSameDate(object.optString("otime"), prev)) {
                newsList.add(news);
                prev = news.d();
            } else {
                NewsModel spacer = new NewsModel();
                spacer.a(3);

                newsList.add(spacer);

                NewsModel header = new NewsModel();
                header.a(1);
                header.d(object.optString("otime"));
                newsList.add(header);
                newsList.add(news);

                prev = news.d();
            }
        }
        // Counters are requested only for this page's ids, through MarketAnalysisCountListener.
        NewsDataHelper.fetchDetails(NewsMarketAnalysisActivity.this, ids, new MarketAnalysisCountListener(this));
        wrapperAdapter.notifyDataSetChangedHF();
    }

    final void applyCounts(String response) {
        try {
            JSONObject json = NewsDataHelper.toJsonObject(response);
            // A null or empty reply returns before any redraw, leaving the list as it is.
            if (json == null || json.length() == 0)
                return;
            for (int i = 0; i < newsList.size(); i++) {
                String newsId = newsList.get(i).a();
                // Gap and header rows never receive an id from parseList, so rows with an empty id
                // are skipped. Every other row looks up its counts under "news_" plus its id; for
                // example, id 123 is read from news_123.
                if (TextUtils.isEmpty(newsId))
                    continue;
                JSONObject obj = json.optJSONObject("news_" + newsId);
                if (obj == null)
                    continue;
                newsList.get(i).m(obj.optString("browse"));
                newsList.get(i).n(obj.optString("share"));
                newsList.get(i).o(obj.optString("store"));
            }
        } catch (Exception e) {
            // counts are optional; the list is refreshed without them
        }
        wrapperAdapter.notifyDataSetChangedHF();
    }

    @Override
    public void onClick(View view) {
        // Only the title-bar back area is registered with this listener, and it closes the screen.
        switch (view.getId()) {
            case R.id.title_back_new:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * update, clean and the HTTP callbacks are empty, because data arrives through ContentLoader
     * and the refresh listeners instead.
     */
    @Override
    public void update() {

    }

    @Override
    public void clean() {

    }

    @Override
    public void destroy() {
        if (this.startTime > 0) {
            HashMap<String, Object> params = new HashMap<>();
            // Converts nanoseconds to whole milliseconds, then to whole seconds by integer
            // division: 125,400 ms open is reported as readTime 125.
            long usedMILLIS = (System.nanoTime() - this.startTime) / (1000 * 1000);
            // Reset before tracking, so a second destroy call reports nothing.
            this.startTime = 0;
            params.put("readTime", usedMILLIS / 1000);
            StatisticsTracker.track(DzhApplication.getInstance(), "260002", params);
        }
    }

    @Override
    public void httpCompleted(NetResponse response) {

    }

    @Override
    public void httpException(Exception e) {

    }

    /**
     * The recycler adapter that is wrapped by RecyclerAdapterWithHF. Its three holder classes
     * below keep the looked-up views of the gap, date and item rows.
     */
    class AnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        NewsMarketAnalysisActivity activity;

        private LayoutInflater inflater;

        static {
            // supplies the bodies of the native methods
            fixHelper.fixfunc(new int[]{13682, 13683, 13684, 13685, 13686});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public AnalysisAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public native int getItemCount();

        @Override
        public native void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

        @Override
        public native int getItemViewType(int position);

        @Override
        public native RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        class GapViewHolder extends RecyclerView.ViewHolder {
            View gapLine;

            public GapViewHolder(View itemView) {
                super(itemView);
                gapLine = itemView.findViewById(R.id.news_market_analysis_item_gap_line);
            }
        }

        class DateViewHolder extends RecyclerView.ViewHolder {
            TextView dateText;
            ImageView stateIcon;

            public DateViewHolder(View itemView) {
                super(itemView);
                dateText = (TextView) itemView.findViewById(R.id.news_market_analysis_item_date);
                stateIcon = (ImageView) itemView.findViewById(R.id.news_market_analysis_item_state);
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            TextView timeText;
            TextView contentText;
            TextView browseCountText;
            TextView shareCountText;
            TextView storeCountText;

            /**
             * The counter ids are shared with other row layouts, so each one is looked up within
             * this row's itemView.
             */
            public ItemViewHolder(View itemView) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(R.id.news_market_analysis_item_title);
                timeText = (TextView) itemView.findViewById(R.id.news_market_analysis_item_time);
                contentText = (TextView) itemView.findViewById(R.id.news_market_analysis_item_content);

                browseCountText = (TextView) itemView.findViewById(R.id.tv_browse_count);
                shareCountText = (TextView) itemView.findViewById(R.id.tv_share_count);
                storeCountText = (TextView) itemView.findViewById(R.id.tv_store_count);
            }
        }
    }
}
