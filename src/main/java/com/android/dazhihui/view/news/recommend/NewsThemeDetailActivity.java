/*
 * Shows the detail page of one news theme, with a title bar, a web diagram built from the theme's
 * topic id and a non-scrolling list of that theme's news. init reads a NewsModel passed as the
 * THEME_MODEL extra and builds both URLs from its subject. It then asks ContentLoader for the
 * first page of news and loads the diagram page. parseNewsList turns a JSON reply into NewsModel
 * entries in the shared newsList and requests their stats. mergeNewsStats writes browse, share and
 * store counts back onto the matching entries, and the inner adapter renders newsList as rows.
 */
package com.android.dazhihui.view.news.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.widget.NoScrollListView;
import com.obravan.dazhihui.R;
import com.pribevik.supportlib.loader.ContentLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主题详情页面
 */
public class NewsThemeDetailActivity extends WindowsManager {
    private NoScrollListView newsListView;
    private LinearLayout backButton;
    private TextView titleText;
    private View titleBar;
    private WebView diagramWebView;

    private String topicId;

    // 主题图示网页链接.
    private String topicUrl = "";

    // 新闻列表数据链接.
    private String newsDetailUrl = "";

    private ThemeNewsAdapter newsAdapter;
    List<NewsModel> newsList;

    private NewsModel themeModel;

    /**
     * The order matters. The layout must be set before any findViewById, and titleText must exist
     * before the theme name replaces it. topicId must be read before the URLs are built, and
     * newsList must exist before the adapter is attached, since getCount reads it.
     */
    @Override
    public void init() {
        initContent();
        readIntentExtras();
        bindThemeTitle();
        prepareUrls();
        initNewsList();
        requestTopicNews(newsDetailUrl);
        initDiagram();
    }

    private void initContent() {
        setContentView(R.layout.news_theme_detail_activity);
        initTitleBar();
    }

    private void initTitleBar() {
        setSystemUITransparent(true, true, findViewById(R.id.news_theme_detail_title), false);
        titleBar = findViewById(R.id.news_theme_detail_title);
        backButton = (LinearLayout) titleBar.findViewById(R.id.title_back_new);
        backButton.setOnClickListener(new ThemeBackClickListener(this));

        titleText = (TextView) titleBar.findViewById(R.id.title_name_str);
        // This is the default title; bindThemeTitle replaces it when the theme carries a non-empty
        // topic name.
        titleText.setText("追·主题");
    }

    private void initDiagram() {
        diagramWebView = (WebView) findViewById(R.id.news_theme_detail_diagram_weview);
        // JavaScript and DOM storage are turned on for the diagram page. The plain WebViewClient
        // keeps link navigation inside this WebView instead of handing it to another app.
        diagramWebView.getSettings().setJavaScriptEnabled(true);
        diagramWebView.getSettings().setDomStorageEnabled(true);
        diagramWebView.setWebViewClient(new WebViewClient());
        diagramWebView.getSettings().setSavePassword(false);
        // On API levels below 17, the three named JavaScript interfaces are removed before the
        // page loads.
        if (Build.VERSION.SDK_INT < 17) {
            diagramWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            diagramWebView.removeJavascriptInterface("accessibility");
            diagramWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        // topicUrl is only set in prepareUrls, so this step must run after it.
        diagramWebView.loadUrl(topicUrl);
    }

    private void initNewsList() {
        newsListView = (NoScrollListView) findViewById(R.id.news_theme_detail_list_view);
        newsAdapter = new ThemeNewsAdapter(this);
        newsListView.setAdapter(newsAdapter);
        newsListView.setOnItemClickListener(new ThemeNewsItemClickListener(this));
    }

    /**
     * themeModel stays null when there is no intent, no extras or no THEME_MODEL entry.
     * bindThemeTitle then changes nothing, and the URLs are built from a null topic id.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                themeModel = (NewsModel) bundle.getParcelable("THEME_MODEL");
            }
        }
    }

    private void bindThemeTitle() {
        if (themeModel != null) {
            topicId = themeModel.getSubject();
            if (!TextUtils.isEmpty(themeModel.getTopicName())) {
                titleText.setText(themeModel.getTopicName());
            }
        }
    }

    private void prepareUrls() {
        // The list is created here rather than at its declaration, so initNewsList must not run
        // before this method.
        newsList = new ArrayList<>();
        // String concatenation turns a null topicId into the text null, so both URLs are still
        // built when no theme was passed. Only page 1 of the news is requested: for a topic id of
        // 42, the news URL is topicNewsBaseUrl followed by 42/page_1.json.
        topicUrl = "https://www.topic-feed.example/external/subject?topicId=" + topicId;
        newsDetailUrl = NewsDataHelper.topicNewsBaseUrl + topicId + "/page_1.json";
    }

    private void requestTopicNews(String themeUrl) {
        ContentLoader.getInstance().load(themeUrl, new ThemeNewsLoadCallback(this));
    }

    class ThemeNewsAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ThemeNewsAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return newsList.size();
        }

        @Override
        public Object getItem(int position) {
            return newsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ThemeViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.news_recommend_listview_item, parent, false);
                holder = this.new ThemeViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.news_recommend_listview_item_title);
                holder.sourceView = (TextView) convertView.findViewById(R.id.news_recommend_listview_item_source);
                holder.tagView = (TextView) convertView.findViewById(R.id.news_recommend_listview_item_tag);
                holder.timeView = (TextView) convertView.findViewById(R.id.news_recommend_listview_item_time);
                convertView.setTag(holder);
            } else {
                holder = (ThemeViewHolder) convertView.getTag();
            }
            NewsModel newsInfo = newsList.get(position);
            if (newsInfo != null) {
                holder.titleView.setText(newsInfo.getTitle());
                holder.sourceView.setText(newsInfo.getSource());
                holder.timeView.setText(NewsDataHelper.formatNewsTime(newsInfo.getTime()));
                // The tag view is hidden for every non-null entry, so only title, source and time
                // show.
                holder.tagView.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * 主题页面 新闻列表项 holder
         */
        class ThemeViewHolder {
            TextView titleView;
            TextView sourceView;
            TextView tagView;
            TextView timeView;
        }
    }

    /**
     * Parses a JSON object whose data array holds one object per news item and appends a NewsModel
     * for each to newsList. It then asks NewsDataHelper for their stats and refreshes the list.
     * Null input does nothing, and a missing or empty data array returns before the stats request
     * and the refresh.
     */
    final void parseNewsList(String themeInfo) {
        if(themeInfo != null) {
            String[] ids = null;
            try {
                JSONObject jsonObj = new JSONObject(themeInfo);
                if (jsonObj == null) {
                    return;
                }

                JSONArray jsonArray = jsonObj.optJSONArray("data");
                if (jsonArray == null || jsonArray.length() == 0) {
                    return;
                }

                // ids has one slot per array element. A slot stays null where that element is not
                // a JSON object, so ids follows positions in the array rather than in newsList.
                ids = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject theme_news = jsonArray.optJSONObject(i);
                    if (theme_news != null) {
                        NewsModel themeNews = new NewsModel();
                        themeNews.setId(theme_news.optString("id"));
                        themeNews.setTitle(theme_news.optString("title"));
                        themeNews.setSource(theme_news.optString("source"));
                        themeNews.setTime(theme_news.optString("otime"));
                        themeNews.setSummary(theme_news.optString("summary"));
                        themeNews.setImportance(theme_news.optString("importance"));
                        themeNews.setTag(theme_news.optString("tag"));
                        themeNews.setGoodOrBad(theme_news.optString("goodOrbad"));
                        themeNews.setUrl(theme_news.optString("url"));
                        themeNews.setSubject(theme_news.optString("subject"));
                        // Entries are appended rather than replacing earlier ones, so each call
                        // adds to what the list already holds.
                        newsList.add(themeNews);
                        ids[i] = theme_news.optString("id");
                    }
                }
            } catch (JSONException e) {
            }

            NewsDataHelper.requestNewsStats(this, ids, new ThemeNewsStatsCallback(this));

            newsAdapter.notifyDataSetChanged();
            NewsDataHelper.updateListViewHeight(newsListView);
        }
    }

    /**
     * Copies browse, share and store counts onto each news entry from a stats object keyed by news
     * id with a news_ prefix: an entry with id 1001 reads the object under news_1001. Entries with
     * an empty id or no matching key keep their counts. Any exception is swallowed, leaving
     * whatever was copied up to that point.
     */
    final void mergeNewsStats(String stats){
        try{
            JSONObject jsonObject = NewsDataHelper.parseJsonObject(stats);
            if(jsonObject!=null&&jsonObject.length()!=0){
                for (int i=0; i<newsList.size(); i++) {
                    String newsId = newsList.get(i).getId();
                    if(!TextUtils.isEmpty(newsId)){
                        JSONObject newsStat = jsonObject.optJSONObject("news_" + newsId);
                        if (newsStat!=null) {
                            newsList.get(i).setBrowseCount(newsStat.optString("browse"));
                            newsList.get(i).setShareCount(newsStat.optString("share"));
                            newsList.get(i).setStoreCount(newsStat.optString("store"));
                        }
                    }
                }
            }
        }
        catch(Exception e){

        }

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
    public void httpCompleted(NetResponse response) {

    }

    @Override
    public void httpException(Exception e) {

    }
}
