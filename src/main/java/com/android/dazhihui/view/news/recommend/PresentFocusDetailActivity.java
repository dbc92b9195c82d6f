/*
 * Shows one "today's focus" news item: it reads a NewsModel from the launching intent, fills the
 * header, tags and share/store counts from it, loads the article HTML into a WebView by subject
 * id, and fetches the linked stock's quote each time the page resumes. init() fixes the order: the
 * views are built, the string fields are reset, the model is read and parsed, and it is shown,
 * which also builds newsContent and the favorite state. Only then is the content requested, so the
 * loaded HTML can be copied into newsContent. newsContent feeds both favorites and text-to-speech,
 * and the shared AudioProcessManager reports its state back through the AudioPlaybackListener
 * callbacks that redraw the play control. Lifecycle methods pause, cancel and release that shared
 * manager and cancel the quote request by its tag.
 */
package com.android.dazhihui.view.news.recommend;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.audio.AudioPlaybackListener;
import com.android.dazhihui.audio.AudioProcessManager;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.vo.NewsContentVo;
import com.android.dazhihui.widget.CircleProgressbar;
import com.pribevik.app.R;
import com.pribevik.app.analytics.core.StatisticsTracker;
import com.obravan.dazhihui.analytics.SharePopup;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 今日聚焦详情页面
 */

public class PresentFocusDetailActivity extends WindowsManager implements View.OnClickListener, AudioPlaybackListener{
    private View titleBar;// 标题栏
    private LinearLayout titleBackLayout;
    private TextView titleNameText;

    // 入口参数
    private NewsModel newsModel;
    private String source;
    private String time;
    private String newsTitle;
    private String stockName;
    private String stockCode;
    private String newsId;
    private String tempKey;
    private String htmlContent;

    private WebView webView;
    private TextView stockNameText;
    private TextView stockCodeText;
    TextView lastPriceText;
    TextView diffValueText;
    TextView diffPercentText;
    private TextView newsTitleText;
    private TextView tagOneText;
    private TextView tagTwoText;
    private TextView tagThreeText;
    private TextView sourceText;
    private TextView readAmountText;
    private TextView dateText;

    // 语音播放
    private RelativeLayout audioLayout;// 播放控件容器
    private ImageView playStateIcon;// 播放状态图标
    private TextView playTipText;// 播放提示文字
    private CircleProgressbar progressCircle;// 播放进度
    private ProgressBar loadingBar;// 音频加载进度

    // 底部功能按钮
    private LinearLayout shareLayout;
    private LinearLayout storeLayout;
    private TextView shareText;
    private TextView storeText;
    private ImageView storeIcon;
    private NewsContentVo newsContent; // 保存收藏

    /**
     * Mirrors FavoriteStore for newsId; set in bindFavoriteState and flipped locally by
     * toggleFavorite so the heart icon and the store stay in step.
     */
    private boolean isFavorite = false;// 是否收藏过

    private RelativeLayout stockJumpLayout;// 跳转行情
    // 行情
    int  priceScale;
    /**
     * Divides the raw integer prices; starts at 100 and is replaced by 10^priceScale whenever a
     * 2939 reply is parsed, so a 2940 reply arriving alone uses the previous divisor.
     */
    float  priceDivisor = 100;
    float  basePrice;
    float  lastPrice;
    float  diffValue;
    float  diffPercent;
    int rawBasePrice;
    int rawLastPrice;
    /**
     * Created with the activity and handed to RequestCacheManager for every quote request.
     */
    private com.android.dazhihui.request.NetworkCallback focusRequestListener =new FocusRequestCallback(this);

    @Override
    public void init() {
        // initViews must run first because every later step writes into the views it looks up;
        // initData then clears the strings so they hold "" rather than null when no model is
        // present, while stockName and stockCode are not reset.
        initViews();
        initData();
        readIntentExtras();
        parseNewsData();
        // showNewsDetails ends with bindFavoriteState, which creates newsContent; loadContent must
        // follow it because onContentLoaded writes the loaded HTML into newsContent.
        showNewsDetails();
        loadContent(newsId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after init, so the quote is
        // refreshed whenever the page returns to the front.
        requestNewsDetail();
    }

    private void initData() {
        source = "";
        time = "";
        newsTitle = "";
        newsId = "";
        tempKey = "";
    }

    private void initViews(){
        setContentView(R.layout.news_present_focus_detail_activity);
        // 标题栏
        setSystemUITransparent(true, true, findViewById(R.id.news_focus_detail_title), false);

        titleBar = findViewById(R.id.news_focus_detail_title);
        titleBackLayout = (LinearLayout)titleBar.findViewById(R.id.title_back_new);
        titleBackLayout.setOnClickListener(this);
        titleNameText = (TextView) titleBar.findViewById(R.id.title_name_str);
        titleNameText.setText("今日聚焦");

        // 语音播放
        audioLayout = (RelativeLayout)findViewById(R.id.rl_audio);
        audioLayout.setOnClickListener(this);

        playStateIcon = (ImageView)findViewById(R.id.iv_play_state);
        playTipText = (TextView)findViewById(R.id.tv_play_tip);
        progressCircle = (CircleProgressbar)findViewById(R.id.circle_progress_bar);
        // The progress circle starts at 0 until the audio manager reports progress.
        progressCircle.setProgress(0);
        loadingBar = (ProgressBar)findViewById(R.id.progressbar_loading);

        // The shared audio manager is reset to its initial state and this activity is registered
        // as its listener, so the play control starts idle and receives all later playback
        // callbacks.
        AudioProcessManager.getInstance().setSpeakingState(AudioProcessManager.SpeakingState.SPEAKING_STATE_INIT);
        AudioProcessManager.getInstance().start();
        AudioProcessManager.getInstance().setListener(this);

        // 新闻内容
        stockJumpLayout = (RelativeLayout)findViewById(R.id.news_focus_detail_stock_jump_to_market);
        stockJumpLayout.setOnClickListener(this);
        stockNameText = (TextView)findViewById(R.id.news_focus_detail_stock_name);
        stockCodeText = (TextView)findViewById(R.id.news_focus_detail_stock_code);
        lastPriceText = (TextView)findViewById(R.id.news_focus_detail_last_price);
        diffValueText = (TextView)findViewById(R.id.news_focus_detail_diff_value);
        diffPercentText = (TextView)findViewById(R.id.news_focus_detail_diff_percent);

        newsTitleText = (TextView)findViewById(R.id.news_focus_detail_news_title);
        tagOneText = (TextView)findViewById(R.id.news_focus_detail_tag_one);
        tagTwoText = (TextView)findViewById(R.id.news_focus_detail_tag_two);
        tagThreeText = (TextView)findViewById(R.id.news_focus_detail_tag_three);
        sourceText = (TextView)findViewById(R.id.news_focus_detail_source);
        readAmountText = (TextView)findViewById(R.id.news_focus_detail_read_amount);
        dateText = (TextView)findViewById(R.id.news_focus_detail_date);

        // 界面
        initWebView();

        // 底部状态栏
        shareText = (TextView)findViewById(R.id.news_focus_detail_share);
        storeText = (TextView)findViewById(R.id.news_focus_detail_store);
        storeIcon = (ImageView)findViewById(R.id.news_focus_detail_store_iv);

        shareLayout = (LinearLayout)findViewById(R.id.news_focus_detail_share_layout);
        storeLayout = (LinearLayout)findViewById(R.id.news_focus_detail_store_layout);

        shareLayout.setOnClickListener(this);
        storeLayout.setOnClickListener(this);
    }

    // 初始化WebView
    private void initWebView() {
        webView = (WebView)findViewById(R.id.news_focus_detail_webview);
        // JavaScript and DOM storage are enabled so the article HTML can run its scripts; password
        // saving is turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);
        // Below API 17 the WebView exposes these built-in JavaScript bridge objects to page
        // scripts, so they are removed before any content is loaded.
        if (Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.setWebViewClient(new FocusWebViewClient(this));
    }

    // 获取Intent中的数据
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // newsModel stays null when the intent has no extras or no "PRESENT_FOCUS" entry.
                newsModel = extras.getParcelable("PRESENT_FOCUS");
            }
        }
    }

    // 加载收藏状态
    private void bindFavoriteState() {
        // Builds newsContent from the model so that favorites and speech have a title, time, id
        // and source even before the article body arrives.
        newsContent = new NewsContentVo();
        newsContent.setTitle(newsModel.getTitle());
        newsContent.setTime(newsModel.getPublishTime());
        newsContent.setId(newsModel.getId());
        newsContent.setSource(newsModel.getSource());

        // Favorites are keyed by newsId, which parseNewsData takes from the model's subject id
        // rather than from getId().
        isFavorite = com.android.dazhihui.util.FavoriteStore.getInstance(this).isFavorite(newsId);
        if (isFavorite) {
            storeIcon.setImageResource(R.drawable.blue_heart);
            HashMap<String, String> map = com.android.dazhihui.util.FavoriteStore.getInstance(this).getFavoriteData(newsId);
            if (map != null) {
                // A stored favorite supplies its saved content, so speech and re-saving can use it
                // before the network body loads; otherwise the content starts empty and is filled
                // by onContentLoaded.
                newsContent.setContent(map.get("content"));
            }
        } else {
            storeIcon.setImageResource(R.drawable.black_heart);
            newsContent.setContent("");
        }
    }

    private void parseNewsData() {
        if (newsModel != null) {
            source = newsModel.getSource();
            String timeStr = newsModel.getPublishTime();
            // Keeps the text before the two characters ahead of the first colon, dropping the
            // hh:mm tail; for "ab 09:15" the colon is at index 5, so substring(0, 3) gives "ab "
            // and trim leaves "ab".
            time = timeStr.substring(0, timeStr.indexOf(":") - 2).trim();
            newsTitle = NewsDataHelper.formatTitle(newsModel.getTitle(), 1);

            // Index 0 holds the stock name and index 1 the code; both feed the stock row, the jump
            // button and the quote request.
            String[] stockCurrent =  NewsDataHelper.parseStock(newsModel.getTitle());
            stockName = stockCurrent[0];
            stockCode = stockCurrent[1];
            newsId = newsModel.getSubjectId();
        }
    }

    private void showNewsDetails() {
        // 个股信息
        stockNameText.setText(stockName);
        stockCodeText.setText(stockCode);
        // 标题
        newsTitleText.setText(newsTitle);
        shareText.setText(newsModel.getShareCount());
        storeText.setText(newsModel.getStoreCount());
        // 来源
        if (TextUtils.isEmpty(newsModel.getSource())) {
            sourceText.setVisibility(View.GONE);
        } else {
            sourceText.setText(newsModel.getSource());
            sourceText.setVisibility(View.VISIBLE);
        }

        // The read-amount row shows the model's content field and is hidden when that field is
        // empty.
        if (TextUtils.isEmpty(newsModel.getContent())) {
            readAmountText.setVisibility(View.GONE);
        } else {
            readAmountText.setText(newsModel.getContent());
            readAmountText.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(newsModel.getPublishTime())) {
            dateText.setVisibility(View.GONE);
        } else {
            dateText.setText(newsModel.getPublishTime());
            dateText.setVisibility(View.VISIBLE);
        }
        // 标签
        List<String> tagList = NewsDataHelper.parseTags(newsModel.getUrl());
        if (tagList == null || tagList.size() == 0) {
            tagOneText.setVisibility(View.GONE);
            tagTwoText.setVisibility(View.GONE);
            tagThreeText.setVisibility(View.GONE);
        } else if (tagList.size() == 1) {
            tagOneText.setText(tagList.get(0));
            tagOneText.setVisibility(View.VISIBLE);
            tagTwoText.setVisibility(View.GONE);
            tagThreeText.setVisibility(View.GONE);
        } else if (tagList.size() == 2) {
            tagOneText.setText(tagList.get(0));
            tagTwoText.setText(tagList.get(1));
            tagOneText.setVisibility(View.VISIBLE);
            tagTwoText.setVisibility(View.VISIBLE);
            tagThreeText.setVisibility(View.GONE);
        }else {
            tagOneText.setText(tagList.get(0));
            tagTwoText.setText(tagList.get(1));
            tagThreeText.setText(tagList.get(2));
            tagOneText.setVisibility(View.VISIBLE);
            tagTwoText.setVisibility(View.VISIBLE);
            tagThreeText.setVisibility(View.VISIBLE);
        }

        bindFavoriteState();
    }

    private void loadContent(String newsId) {
        // Nothing is requested when newsId is empty, so the WebView then stays blank.
        if (!TextUtils.isEmpty(newsId)) {
            com.pribevik.supportlib.loader.ContentLoader.getInstance().load(newsId, new FocusContentCallback(this));
        }
    }

    /**
     * Called by FocusContentCallback with the raw response; an empty response returns at once, and
     * invalid JSON leaves the page unchanged because the exception is swallowed.
     */
    final void onContentLoaded(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(response);
            if (jsonObj != null) {
                htmlContent = jsonObj.optString("content");
                // The HTML is loaded even when "content" is absent, since optString then returns
                // ""; the fixed custom-scheme base URL is what relative links in the page resolve
                // against.
                webView.loadDataWithBaseURL("gtja://com.android.dazhihui.view.news/", htmlContent, "text/html", "utf-8", null);
                // Only non-empty HTML replaces newsContent's content and becomes the speech text,
                // so a favorite's stored content is kept when the body comes back empty.
                if (!TextUtils.isEmpty(htmlContent)) {
                    newsContent.setContent(htmlContent);
                    AudioProcessManager.getInstance().setFilePath(buildSpeechText());
                }
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_back_new) {
            finish();

        } else if (i == R.id.news_focus_detail_stock_jump_to_market) {
            // The jump needs both parsed values; the code is normalized with
            // AccountUtil.formatStockCode, just as requestNewsDetail does.
            if (!TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(stockCode)) {
                StockVo stockVo = new StockVo(null, com.android.dazhihui.util.AccountUtil.formatStockCode(stockCode), -1, false);
                com.android.dazhihui.stock.StockDataSender.openStock(this, stockVo);
            }

        } else if (i == R.id.news_focus_detail_share_layout) {
            // The share URL and the share report both use getId(), while favorites and content
            // loading use the subject id.
            SharePopup.getInstance(this).shareUrl("今日聚焦", newsModel.getTitle(), NewsDataHelper.buildShareUrl(newsModel.getId()), v);
            // 上报分享次数
            String[] newsIds = new String[1];
            newsIds[0] = newsModel.getId();
            NewsDataHelper.reportAction(this, "2", newsIds, new ShareResultCallback(this));

        } else if (i == R.id.news_focus_detail_store_layout) {
            toggleFavorite();

        } else if (i == R.id.rl_audio) {
            toggleAudioPlayback();

        }
    }

    // 处理语音播放的逻辑
    private void toggleAudioPlayback() {
        // Each tap advances the shared manager from its current state: playing pauses, paused
        // resumes, stopped calls stop() again, and the initial state prepares the speech text
        // first.
        AudioProcessManager.SpeakingState state = AudioProcessManager.getInstance().getSpeakingState();
        switch (state) {
            case SPEAKING_STATE_INIT:
                // From the initial state, Wi-Fi sets the speech text and calls stop(); mobile data
                // does the same unless AppConfig.audioNonWifiWarning asks for the dialog first;
                // with neither network type nothing happens.
                if (com.pribevik.supportlib.net.NetworkUtils.isWifi(getApplicationContext())) {
                    AudioProcessManager.getInstance().setFilePath(buildSpeechText());
                    AudioProcessManager.getInstance().stop();

                } else if (com.pribevik.supportlib.net.NetworkUtils.isMobile(getApplicationContext())) {
                    if (AppConfig.audioNonWifiWarning) {
                        showWifiWarning();
                    } else {
                        AudioProcessManager.getInstance().setFilePath(buildSpeechText());
                        AudioProcessManager.getInstance().stop();
                    }
                }
                break;
            case SPEAKING_STATE_PLAYING: {
                AudioProcessManager.getInstance().pause();
                break;
            }
            case SPEAKING_STATE_PAUSE: {
                AudioProcessManager.getInstance().resume();
                break;
            }
            case SPEAKING_STATE_STOP: {
                AudioProcessManager.getInstance().stop();
                break;
            }
        }
    }

    private void showWifiWarning() {
        // The continue and cancel buttons are handled by ContinueListenListener and
        // CancelListenListener, each built with this activity.
        new com.pribevik.supportlib.widget.dialog.CommonDialog.AlertDialogBuilder(this)
                .setMessage(getString(R.string.warning_non_wifi))
                .setPositiveButton(getString(R.string.continue_listen), new ContinueListenListener(this))
                .setNegativeButton(getString(R.string.cancel), new CancelListenListener(this))
                .show();
    }

    /**
     * Returns "" when newsContent is null; otherwise it labels and joins the title and the body
     * passed through DialogUtil.stripHtml, so title T and body B give "标题 T 正文 B".
     */
    final String buildSpeechText() {
        if (newsContent == null) {
            return "";
        }
        StringBuilder speechText = new StringBuilder();
        speechText.append("标题 ").append(newsContent.getTitle()).append(" 正文 ").append(com.android.dazhihui.util.DialogUtil.stripHtml(newsContent.getContent()));
        return speechText.toString();
    }

    // 处理收藏的逻辑
    private void toggleFavorite() {
        // The store's dirty flag is set on both add and remove.
        com.android.dazhihui.util.FavoriteStore.getInstance(this).dirty = true;
        if (isFavorite) {
            isFavorite = false;
            storeIcon.setImageResource(R.drawable.black_heart);
            com.android.dazhihui.util.FavoriteStore.getInstance(this).removeFavorite(newsId);
            // The visible count is adjusted from the current text by NewsDataHelper.updateCount
            // rather than re-read from the server.
            storeText.setText(NewsDataHelper.updateCount(storeText, false));
            Toast toast = Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // Adding saves the entry, raises the count and reports action "3" with a callback that
            // ignores the result; removal is only local.
            isFavorite = true;
            storeIcon.setImageResource(R.drawable.blue_heart);
            saveFavoriteContent();
            storeText.setText(NewsDataHelper.updateCount(storeText, true));
            // 上报收藏次数
            NewsDataHelper.reportAction(this, "3", new String[]{newsModel.getId()}, new com.pribevik.supportlib.net.EmptyCallback());
            Toast toast = Toast.makeText(this, "已添加到“资讯”-“收藏”", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Saves under newsId with the keys id, title, time, source and content, the last of which
     * bindFavoriteState reads back; does nothing if newsContent was never built.
     */
    private void saveFavoriteContent() {
        if (newsContent != null) {
            HashMap<String, String> saveMap = new HashMap<>();
            saveMap.put("id", newsContent.getId());
            saveMap.put("title", newsContent.getTitle());
            saveMap.put("time", newsContent.getTime());
            saveMap.put("source", newsContent.getSource());
            saveMap.put("content", newsContent.getOrigialContent());
            com.android.dazhihui.util.FavoriteStore.getInstance(this).saveFavorite(newsId, saveMap);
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

    /**
     * 请求数据回来，进行解析
     */
    @Override
    public void httpCompleted(com.android.dazhihui.net.NetResponse response) {
        // Handles the reply to requestNewsDetail part by part; the 2939 part must be parsed before
        // 2940 because it sets priceDivisor and basePrice.
        if (response == null) {
            return;
        }
        byte[] realData = response.getData(2939);
        if (realData != null) {
            com.android.dazhihui.net.StructResponse in = new com.android.dazhihui.net.StructResponse(realData);
            // Fields are read in wire order, so the two strings and the market byte must be
            // consumed even though their values are not kept; the short after the scale is skipped
            // the same way.
            in.readString();
            in.readString();
            in.readByte();//Market
            priceScale = in.readByte();//PriceScale
            in.readShort();
            rawBasePrice = in.readInt();//BasePrice
            // Prices arrive as integers scaled by 10^priceScale; with scale 2, raw 1234 becomes
            // 12.34.
            priceDivisor = (float) Math.pow(10, priceScale);
            basePrice = rawBasePrice / priceDivisor;
        }
        realData = response.getData(2940);
        if (realData != null) {
            com.android.dazhihui.net.StructResponse in = new com.android.dazhihui.net.StructResponse(realData);
            in.readByte();//Market
            rawLastPrice = in.readInt();//LastPrice
            // With basePrice 12.34 and raw last price 1300, the last price is 13.0, the difference
            // 0.66 and the percent 0.66*100/12.34, about 5.35; String.valueOf prints the raw
            // floats, so rounding digits may show.
            lastPrice = rawLastPrice / priceDivisor;
            diffValue = lastPrice - basePrice;
            diffPercent = (diffValue * 100) / basePrice;
            lastPriceText.setText(String.valueOf(lastPrice));
            diffValueText.setText(String.valueOf(diffValue));
            diffPercentText.setText(diffPercent + "%");
        }
    }

    @Override
    public void httpException(Exception e) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The audio manager is a shared singleton, so it is released when the page is destroyed;
        // the pending quote request is cancelled by the same tag that requestNewsDetail uses.
        AudioProcessManager.getInstance().release();
        // 取消网络请求
        com.android.dazhihui.request.RequestCacheManager.getInstance().cancel("news_focus_module");
    }

    // 请求个股行情
    private void requestNewsDetail() {
        // Sends two items in one request, both carrying the formatted stock code: 2939, whose
        // reply carries the price scale and base price, and 2940, whose reply carries the last
        // price.
        com.android.dazhihui.net.RequestItem[] requestItems = new com.android.dazhihui.net.RequestItem[2];

        com.android.dazhihui.net.RequestItem requestItem1 = new com.android.dazhihui.net.RequestItem(2939);
        requestItem1.addString(com.android.dazhihui.util.AccountUtil.formatStockCode(stockCode));

        com.android.dazhihui.net.RequestItem requestItem2 = new com.android.dazhihui.net.RequestItem(2940);
        requestItem2.addString(com.android.dazhihui.util.AccountUtil.formatStockCode(stockCode));

        requestItems[0] = requestItem1;
        requestItems[1] = requestItem2;
        com.android.dazhihui.net.TradeRequest cachedRequest = new com.android.dazhihui.net.TradeRequest(requestItems, getScreenId());
        // Without a known server address the request is built but never sent.
        if (com.android.dazhihui.net.Network.sSerHangIP == null || com.android.dazhihui.net.Network.sSerHangIP.length() == 0) {
            return;
        }
        String host = "http://" + com.android.dazhihui.net.Network.sSerHangIP;
        // The "news_focus_module" tag lets onDestroy cancel this request; replies arrive at
        // focusRequestListener.
        com.android.dazhihui.request.RequestCacheManager.getInstance().request("news_focus_module", host, cachedRequest, focusRequestListener, 3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is only paused, not stopped, when the page leaves the foreground.
        if (AudioProcessManager.getInstance().isRunning()) {
            AudioProcessManager.getInstance().pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // cancel() is called on every stop, whatever the current playback state.
        AudioProcessManager.getInstance().cancel();
    }

    @Override
    public void onLoading(int percent) {
        // While audio loads, the spinner replaces the play icon, and the progress circle is
        // updated but kept hidden.
        loadingBar.setVisibility(View.VISIBLE);
        playStateIcon.setVisibility(View.INVISIBLE);
        playTipText.setText(R.string.news_audio_loading);
        progressCircle.setProgress(percent);
        progressCircle.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPlayStart() {
        loadingBar.setVisibility(View.INVISIBLE);
        playStateIcon.setVisibility(View.VISIBLE);
        playStateIcon.setImageResource(R.drawable.audio_play);
        playTipText.setText(R.string.news_audio_playing);
        // A new playback restarts the circle at 0 and reports a statistics event.
        progressCircle.setProgress(0);
        progressCircle.setVisibility(View.VISIBLE);
        StatisticsTracker.onEvent(getApplicationContext(), "260900");
    }

    @Override
    public void onPlayResume() {
        loadingBar.setVisibility(View.INVISIBLE);
        playStateIcon.setVisibility(View.VISIBLE);
        playStateIcon.setImageResource(R.drawable.audio_play);
        playTipText.setText(R.string.news_audio_playing);
        StatisticsTracker.onEvent(getApplicationContext(), "260902");
    }

    @Override
    public void onPlayPause() {
        loadingBar.setVisibility(View.INVISIBLE);
        playStateIcon.setVisibility(View.VISIBLE);
        // Pausing swaps in the pause icon and reports its own statistics event.
        playStateIcon.setImageResource(R.drawable.audio_pause);
        playTipText.setText(R.string.news_audio_pause);
        StatisticsTracker.onEvent(getApplicationContext(), "260901");
    }

    @Override
    public void onError(int type, int start, int length, String message) {

    }

    @Override
    public void onProgress(int len, int audioProgress, int needleInterval) {
        // The circle becomes visible on the first progress callback after onLoading hid it; len is
        // used directly as the progress value.
        if (progressCircle.getVisibility() != View.VISIBLE) {
            progressCircle.setVisibility(View.VISIBLE);
        }
        progressCircle.setProgress(len);
    }

    @Override
    public void onStopped(String error) {
        // A non-empty error is shown as a toast; in either case the control returns to its initial
        // look, with the circle set to 100 and hidden.
        if (!TextUtils.isEmpty(error)) {
            showToast(error);
        }
        loadingBar.setVisibility(View.INVISIBLE);
        playStateIcon.setVisibility(View.VISIBLE);
        playStateIcon.setImageResource(R.drawable.audio_icon);
        playTipText.setText(R.string.news_audio_init);
        progressCircle.setProgress(100);
        progressCircle.setVisibility(View.INVISIBLE);
    }
}
