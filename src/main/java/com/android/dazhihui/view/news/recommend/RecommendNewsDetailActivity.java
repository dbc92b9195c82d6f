/*
 * Shows one recommended news item that arrives as a parcel in the launching intent. It fills the
 * header from that model, loads the article HTML by URL, requests the read, share and favorite
 * counts and the statistics, and lets the user share, favorite or hear the article read aloud.
 * init runs its steps in a fixed order: views first, then intent and fields, then the requests,
 * because each request reads newsId or newsUrl and writes into views created earlier. contentVo
 * holds the current title, time, source and body, and both favorites and text-to-speech read from
 * it. relatedNews backs the related-news adapter. The AudioProcessManager singleton drives
 * playback, and this activity, as its listener, redraws the play control in each callback.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.audio.AudioPlaybackListener;
import com.android.dazhihui.audio.AudioProcessManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.util.AccountUtil;
import com.android.dazhihui.util.DialogUtil;
import com.android.dazhihui.util.FavoriteStore;
import com.android.dazhihui.view.news.NewsCountFormatter;
import com.android.dazhihui.vo.NewsContentVo;
import com.android.dazhihui.widget.CircleProgressbar;
import com.android.dazhihui.widget.NoScrollListView;
import com.pribevik.app.R;
import com.pribevik.app.analytics.core.StatisticsTracker;
import com.obravan.dazhihui.analytics.SharePopup;
import com.pribevik.supportlib.loader.ContentLoader;
import com.pribevik.supportlib.http.EmptyCallback;
import com.pribevik.supportlib.net.NetworkUtils;
import com.pribevik.supportlib.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 为您推荐新闻详情页 */
public class RecommendNewsDetailActivity extends WindowsManager implements View.OnClickListener, AudioPlaybackListener {

	//region View
	/** 标题栏 */
	private View titleBar;
	/** 标题文字 */
	private TextView titleText;
	/** 返回键 */
	private LinearLayout backLayout;
	/** 新闻标题 */
	private TextView newsTitleView;
	/**
	 * Renders the article body that showNewsContent loads as HTML.
	 */
	private WebView webView;
	/** 新闻来源 */
	private TextView sourceText;
	/** 新闻时间 */
	private TextView dateText;
	/** 浏览次数 */
	private TextView readCountText;
	/** 分享次数 */
	private TextView shareCountText;
	/** 收藏次数 */
	private TextView storeCountText;
	/** 收藏按钮 */
	private LinearLayout storeLayout;
	/** 分享按钮 */
	private LinearLayout shareLayout;
	/**
	 * Container of the read-aloud control; tapping it goes to onAudioClick, which acts according
	 * to the current speaking state.
	 */
	private RelativeLayout audioLayout;
	private ImageView playStateIcon;
	private TextView playTipText;
	/**
	 * Ring that shows playback progress; onProgress fills it, and onLoading and onStopped hide it.
	 */
	private CircleProgressbar progressBar;
	/**
	 * Spinner visible only while onLoading is reporting, hidden by every other playback callback.
	 */
	private ProgressBar loadingBar;
	private ImageView storeIcon;
	//endregion

	//region 属性
	private RecommendNewsModel newsModel;
	/**
	 * Package-visible; stays null when the intent carried no model, and updateCounts and
	 * loadNewsStatistics check it for emptiness before use.
	 */
	String newsId;
	private String newsTitle;
	/**
	 * Also the key under which FavoriteStore saves and looks up this article.
	 */
	private String newsUrl;
	/** 已收藏 */
	private boolean favorited = false;
	/**
	 * Snapshot of the open article; its content starts as the saved favorite copy or "" and is
	 * replaced once showNewsContent receives a non-empty body.
	 */
	private NewsContentVo contentVo;
	private NoScrollListView relatedListView;
	private RelatedNewsAdapter relatedAdapter;

	/**
	 * Package-visible list read directly by the adapter; parseRelatedList clears and refills it
	 * and applyRelatedCounts updates its entries in place.
	 */
	List<RecommendNewsModel> relatedNews;
	//endregion

	//region 生命周期
	@Override
	public void init() {
		// Views must exist before the loaders run, and loadNewsFields must copy id, title and URL
		// out of the parcel before any request uses them.
		initViews();
		loadIntent();
		loadNewsFields();
		loadNewsData();
		loadDetailByUrl(newsUrl);
		loadNewsStatistics();
	}

	private void initViews() {
		setContentView(R.layout.news_recommend_detail_layout);
		titleBar = findViewById(R.id.news_recommend_detail_title);
		// Applies the WindowsManager transparent system-UI setting to the title bar before its
		// children are looked up.
		setSystemUITransparent(true, true, titleBar, false);
		backLayout = (LinearLayout) titleBar.findViewById(R.id.title_back_new);
		backLayout.setOnClickListener(new BackClickListener(this));
		titleText = (TextView) titleBar.findViewById(R.id.title_name_str);
		titleText.setText("为您推荐");

		audioLayout = (RelativeLayout) findViewById(R.id.rl_audio);
		audioLayout.setOnClickListener(this);
		playStateIcon = (ImageView) findViewById(R.id.iv_play_state);
		playTipText = (TextView) findViewById(R.id.tv_play_tip);
		progressBar = (CircleProgressbar) findViewById(R.id.circle_progress_bar);
		progressBar.setProgress(0);
		loadingBar = (ProgressBar) findViewById(R.id.progressbar_loading);
		// Resets the shared player to INIT, starts it and registers this screen as listener, so a
		// new screen begins in the state that onAudioClick treats as "not yet played".
		AudioProcessManager.getInstance().setSpeakingState(AudioProcessManager.SpeakingState.SPEAKING_STATE_INIT);
		AudioProcessManager.getInstance().start();
		AudioProcessManager.getInstance().setListener(this);

		newsTitleView = (TextView) findViewById(R.id.news_recommend_detail_news_title);
		initWebView();
		sourceText = (TextView) findViewById(R.id.news_recommend_detail_source);
		dateText = (TextView) findViewById(R.id.news_recommend_detail_date);
		readCountText = (TextView) findViewById(R.id.tv_read_count);
		shareCountText = (TextView) findViewById(R.id.news_recommend_detail_share);
		storeCountText = (TextView) findViewById(R.id.news_recommend_detail_store);
		storeIcon = (ImageView) findViewById(R.id.news_recommend_detail_store_iv);
		shareLayout = (LinearLayout) findViewById(R.id.news_recommend_detail_share_layout);
		storeLayout = (LinearLayout) findViewById(R.id.news_recommend_detail_store_layout);
		shareLayout.setOnClickListener(this);
		storeLayout.setOnClickListener(this);

		initRelatedList();

	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.news_recommend_detail_webview);
		webView.getSettings().setJavaScriptEnabled(true); //支持JS
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSavePassword(false);       //不保存密码
		//清除js接口
		if (Build.VERSION.SDK_INT < 17) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		webView.setWebViewClient(new RecommendWebViewClient(this));
	}

	private void initRelatedList() {
		relatedListView = (NoScrollListView) findViewById(R.id.news_recommend_related_list_view);
		// The list exists before the adapter is created, so the adapter sees an empty list rather
		// than null from the first layout pass.
		relatedNews = new ArrayList<>();
		relatedAdapter = new RelatedNewsAdapter(this);
		relatedListView.setAdapter(relatedAdapter);
		relatedListView.setOnItemClickListener(new RelatedItemClickListener(this));
	}

	private void loadIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// newsModel stays null when there are no extras or no "NEWS_RECOMMEND" entry.
				newsModel = bundle.getParcelable("NEWS_RECOMMEND");
			}
		}
	}

	/** 加载新闻字段 */
	private void loadNewsFields() {
		if (newsModel != null) {
			newsId = newsModel.getId();
			newsTitle = newsModel.getTitle();
			newsUrl = newsModel.getUrl();
		}
	}

	/** 加载新闻基本信息 */
	private void loadNewsData() {
		// 请求新闻数量
		NewsDataHelper.requestNewsCounts(this, new String[]{newsId}, new NewsDataCallback(this));
		// Title, source and time come straight from the parcel, so the header shows before any
		// network reply arrives.
		newsTitleView.setText(newsTitle);
		sourceText.setText(newsModel.getSource());
		dateText.setText(newsModel.getTime());
		initContentState();
		// Reports action "1" for this id when the page opens; share reports "2" and adding a
		// favorite reports "3".
		NewsDataHelper.reportNewsAction(DzhApplication.getAppContext(), "1", new String[]{newsId}, new EmptyCallback());
	}

	/** 更新新闻计数信息 */
	final void updateCounts(String response) {
		// Ignores empty or invalid replies. Counts are keyed by "news_" plus the id; for id 123
		// the entry "news_123" supplies browse, store and share strings, and each is formatted
		// before it is shown.
		if (TextUtils.isEmpty(response) || !AccountUtil.isValidResponse(response)) {
			return;
		}

		JSONObject jsonObject = NewsDataHelper.parseCounts(response);
		if (jsonObject == null || jsonObject.length() == 0 || TextUtils.isEmpty(newsId)) {
			return;
		}

		JSONObject obj = jsonObject.optJSONObject("news_" + newsId);
		if (obj != null) {
			readCountText.setText(NewsCountFormatter.format(obj.optString("browse")));
			storeCountText.setText(NewsCountFormatter.format(obj.optString("store")));
			shareCountText.setText(NewsCountFormatter.format(obj.optString("share")));
		}
	}

	/** 初始化新闻状态 */
	private void initContentState() {
		contentVo = new NewsContentVo();
		contentVo.setTitle(newsModel.getTitle());
		contentVo.setTime(newsModel.getTime());
		contentVo.setId(newsModel.getId());
		contentVo.setSource(newsModel.getSource());
		// Favorite status is looked up by URL; for a saved item the stored content is reused, so
		// the body is present before the network load finishes.
		favorited = FavoriteStore.getInstance(this).isFavorite(newsUrl);
		if (favorited) {
			storeIcon.setImageResource(R.drawable.blue_heart);
			HashMap<String, String> s = FavoriteStore.getInstance(this).getFavoriteData(newsUrl);
			if (s != null) {
				contentVo.setContent(s.get("content"));
			}
		} else {
			storeIcon.setImageResource(R.drawable.black_heart);
			// With empty content, buildAudioText yields only the title part until showNewsContent
			// supplies the body.
			contentVo.setContent("");
		}
	}


	/** 加载新闻详情，通过URL */
	private void loadDetailByUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			ContentLoader.getInstance().load(url, new ContentCallback(this));
		}
	}


	/** 加载新闻统计信息 */
	private void loadNewsStatistics() {
		if (!TextUtils.isEmpty(newsId)) {
			NewsDataHelper.requestNewsStatistics(this, newsId, "3", NewsDataHelper.NEWS_DETAIL_TYPE, new StatisticsCallback(this));
		}
	}

	/** 展示新闻内容 */
	final void showNewsContent(String response) {
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (jsonObject != null) {
					String content = jsonObject.optString("content");
					// Takes the "content" field as the page HTML, with a custom-scheme base URL
					// for resolving relative references and no history URL.
					webView.loadDataWithBaseURL("gtja://com.android.dazhihui.view.news/", content, "text/html", "utf-8", null);
					// Only a non-empty body replaces contentVo's content and the player's text, so
					// an empty field leaves the saved favorite copy in place.
					if (!TextUtils.isEmpty(content)) {
						contentVo.setContent(content);
						AudioProcessManager.getInstance().setFilePath(buildAudioText());
					}

				}
			} catch (JSONException e) {

			}
		}
	}

	/** 解析相关新闻列表 */
	final void parseRelatedList(String response) {
		if (!TextUtils.isEmpty(response)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(response);
				if (jsonObject == null) {
					return;
				}

				// Each record maps recommid, newsid, createtime, newsUrl, source and title onto a
				// new model; the counts are filled later by applyRelatedCounts.
				JSONArray records = jsonObject.optJSONArray("records");

				if (records == null || records.length() == 0) {
					return;
				}

				if (relatedNews != null || relatedNews.size() >= 0) {
					// Dropping the old entries makes a new reply replace the list rather than add
					// to it.
					relatedNews.clear();
				}

				for (int i = 0; i < records.length(); i++) {
					JSONObject o = records.optJSONObject(i);
					// Entries that are not JSON objects are skipped, so the list can be shorter
					// than records.
					if (o != null) {
						RecommendNewsModel recommendNewsModel = new RecommendNewsModel();
						recommendNewsModel.setRecommendId(o.optString("recommid"));
						recommendNewsModel.setId(o.optString("newsid"));
						recommendNewsModel.setTime(o.optString("createtime"));
						recommendNewsModel.setUrl(o.optString("newsUrl"));
						recommendNewsModel.setSource(o.optString("source"));
						recommendNewsModel.setTitle(o.optString("title"));
						relatedNews.add(recommendNewsModel);
					}
				}
			} catch (Exception e) {

			}

			// 获取浏览次数等信息
			NewsDataHelper.requestRelatedCounts(this, relatedNews, new RelatedCountsCallback(this));
			relatedAdapter.notifyDataSetChanged();
			// Height is recomputed after the data change so the list is measured with the new
			// rows.
			NewsDataHelper.fixListHeight(relatedListView);
		}
	}

	/** 填充相关新闻列表的计数信息 */
	final void applyRelatedCounts(String response) {
		try {
			JSONObject jsonObject = NewsDataHelper.parseCounts(response);
			if (jsonObject == null || jsonObject.length() == 0) {
				return;
			}
			// Matches each entry to its "news_<id>" object; entries with an empty id or no
			// matching object keep their previous counts.
			for (int index = 0; index < relatedNews.size(); ++index) {
				String id = relatedNews.get(index).getId();
				if (TextUtils.isEmpty(id)) {
					continue;
				}
				JSONObject o = jsonObject.optJSONObject("news_" + id);
				if (o != null) {
					relatedNews.get(index).setBrowseCount(o.optString("browse"));
					relatedNews.get(index).setShareCount(o.optString("share"));
					relatedNews.get(index).setStoreCount(o.optString("store"));
				}
			}
		} catch (Exception e) {

		}
		// The refresh runs even when parsing failed, so the list redraws with whatever counts it
		// holds.
		relatedAdapter.notifyDataSetChanged();
	}
	//endregion

	//region 自定义方法
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.news_recommend_detail_share_layout) {
			// Shares the model title and a share link built from the article URL, then reports
			// action "2" for this id.
			SharePopup.getInstance(this).shareUrl("为您推荐", newsModel.getTitle(), NewsDataHelper.buildShareUrl(newsModel.getUrl()), view);
			NewsDataHelper.reportNewsAction(this, "2", new String[]{newsModel.getId()}, new ShareCallback(this));
		} else if (viewId == R.id.news_recommend_detail_store_layout) {
			onFavoriteClick();
		} else if (viewId == R.id.rl_audio) {
			onAudioClick();
		}
	}

	private void onAudioClick() {
		// INIT starts reading: on Wi-Fi it sets the text and calls stop(). On mobile data it does
		// the same unless AppConfig.warnNonWifi asks for the dialog first. On any other network it
		// does nothing. PLAYING pauses, PAUSE resumes, and STOP calls stop().
		AudioProcessManager.SpeakingState currentState = AudioProcessManager.getInstance().getSpeakingState();
		switch (currentState) {
			case SPEAKING_STATE_INIT:
				if (NetworkUtils.isWifi(getApplicationContext())) {
					AudioProcessManager.getInstance().setFilePath(buildAudioText());
					AudioProcessManager.getInstance().stop();
				} else if (NetworkUtils.isMobile(getApplicationContext())) {
					if (AppConfig.warnNonWifi) {
						showWifiWarning();
					} else {
						AudioProcessManager.getInstance().setFilePath(buildAudioText());
						AudioProcessManager.getInstance().stop();
					}
				}
				break;
			case SPEAKING_STATE_PLAYING:
				AudioProcessManager.getInstance().pause();
				break;
			case SPEAKING_STATE_PAUSE:
				AudioProcessManager.getInstance().resume();
				break;
			case SPEAKING_STATE_STOP:
				AudioProcessManager.getInstance().stop();
				break;
		}


	}


	/**
	 * The positive button hands the choice to ContinueListenListener and the negative one to
	 * CancelListener.
	 */
	private void showWifiWarning() {
		new CommonDialog.AlertDialogBuilder(this)
			.setMessage(getString(R.string.warning_non_wifi))
			.setPositiveButton(getString(R.string.continue_listen), new ContinueListenListener(this))
			.setNegativeButton(getString(R.string.cancel), new CancelListener(this))
			.show();
	}


	/**
	 * Returns "" when contentVo is null. Otherwise, for title "A" it builds "标题 A 正文 " followed by
	 * the content with HTML stripped.
	 */
	final String buildAudioText() {
		if (contentVo == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		String strip = contentVo.getContent();
		sb.append("标题 ").append(contentVo.getTitle())
			.append(" 正文 ")
			.append(DialogUtil.stripHtml(strip));
		return sb.toString();
	}

	/** 收藏/取消收藏 */
	private void onFavoriteClick() {
		// Marks the favorite store dirty before either branch changes it.
		FavoriteStore.getInstance(this).dirty = true;
		if (favorited) {
			favorited = false;
			storeIcon.setImageResource(R.drawable.black_heart);
			FavoriteStore.getInstance(this).removeFavorite(newsUrl);
			// The shown count is adjusted from the current text (false for remove, true for add),
			// so the screen updates without a new request.
			storeCountText.setText(NewsDataHelper.formatStoreCount(storeCountText, false));
			showToast("已取消收藏");

		} else {

			favorited = true;
			storeIcon.setImageResource(R.drawable.blue_heart);
			saveFavorite();
			storeCountText.setText(NewsDataHelper.formatStoreCount(storeCountText, true));
			// Only adding a favorite is reported (action "3"); removal is local only.
			NewsDataHelper.reportNewsAction(this, "3", new String[]{newsModel.getId()}, new EmptyCallback());
			showToast("已添加到“资讯”-“收藏”");
		}
	}

	/** 保存收藏 */
	private void saveFavorite() {
		if (contentVo != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", contentVo.getId());
			map.put("title", contentVo.getTitle());
			map.put("time", contentVo.getTime());
			map.put("source", contentVo.getSource());
			// Stores getOrigialContent rather than getContent under "content", and that key is
			// what initContentState reads back.
			map.put("content", contentVo.getOrigialContent());
			FavoriteStore.getInstance(this).saveFavorite(newsUrl, map);
		}
	}

	//endregion

	//region 重写方法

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
	public void httpCompleted(NetResponse netResponse) {

	}

	@Override
	public void httpException(Exception e) {

	}


	@Override
	public void onPause() {
		super.onPause();
		// Pauses only a running player, so an idle or already paused player is left as is.
		if (AudioProcessManager.getInstance().isRunning()) {
			AudioProcessManager.getInstance().pause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// The singleton is cancelled when the screen stops and released on destroy; the next
		// screen's initViews resets and starts it again.
		AudioProcessManager.getInstance().cancel();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AudioProcessManager.getInstance().release();
	}


	@Override
	public void onLoading(int percent) {
		// While loading, the spinner replaces the play icon and the ring is hidden but still
		// receives the percent.
		loadingBar.setVisibility(View.VISIBLE);
		playStateIcon.setVisibility(View.INVISIBLE);
		playTipText.setText(R.string.news_audio_loading);
		progressBar.setProgress(percent);
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPlayStart() {
		loadingBar.setVisibility(View.INVISIBLE);
		playStateIcon.setVisibility(View.VISIBLE);
		playStateIcon.setImageResource(R.drawable.audio_play);
		playTipText.setText(R.string.news_audio_playing);
		// A new play starts with the ring empty and visible.
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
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
		playStateIcon.setImageResource(R.drawable.audio_pause);
		playTipText.setText(R.string.news_audio_pause);
		StatisticsTracker.onEvent(getApplicationContext(), "260901");
	}

	@Override
	public void onError(int what, int extra, int position, String text) {

	}

	@Override
	public void onProgress(int progress, int duration, int max) {
		// The first progress callback after loading shows the ring again, because onLoading hid
		// it.
		if (this.progressBar.getVisibility() != View.VISIBLE) {
			this.progressBar.setVisibility(View.VISIBLE);
		}
		this.progressBar.setProgress(progress);
	}

	@Override
	public void onStopped(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			showToast(msg);
		}
		loadingBar.setVisibility(View.INVISIBLE);
		playStateIcon.setVisibility(View.VISIBLE);
		playStateIcon.setImageResource(R.drawable.audio_icon);
		playTipText.setText(R.string.news_audio_init);
		// Sets the ring to full and hides it, and restores the idle icon and tip text.
		progressBar.setProgress(100);
		progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Inner adapter that reads the outer relatedNews directly, so the list and adapter always
	 * share one list.
	 */
	class RelatedNewsAdapter extends BaseAdapter {

		RecommendNewsDetailActivity activity;
		private LayoutInflater inflater;

		public RelatedNewsAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reports zero rows when the list is null.
			return relatedNews != null ? relatedNews.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return relatedNews != null ? relatedNews.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates and caches row views only when there is no recycled view; recycled rows
			// reuse the holder stored in their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.recommend_news_detail_related_item, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.related_item_title);
				holder.sourceView = (TextView) convertView.findViewById(R.id.related_item_source);
				holder.dateView = (TextView) convertView.findViewById(R.id.related_item_date);
				holder.countView = (TextView) convertView.findViewById(R.id.related_item_count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			RecommendNewsModel model = relatedNews.get(position);
			holder.titleView.setText(model.getTitle());
			holder.sourceView.setText(model.getSource());
			holder.dateView.setText(model.getTime());
			// Each row shows only the browse count, formatted the same way as the header counts.
			holder.countView.setText(NewsCountFormatter.format(model.getBrowseCount()));

			return convertView;
		}

		class ViewHolder {
			/** 标题 */
			TextView titleView;
			/** 来源 */
			TextView sourceView;
			/** 日期 */
			TextView dateView;
			/** 浏览次数 */
			TextView countView;
		}

	}
	//endregion
}
