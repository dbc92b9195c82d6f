/*
 * Shows one followed theme in detail. It reads a NewsModel parcel from the intent, fills the tag,
 * date and share and store counts, then asks ContentLoader for the body by subject id. parseDetail
 * renders that HTML in the WebView and hands a plain-text version to the shared
 * AudioProcessManager for reading aloud. The audio button moves the manager between speaking
 * states, and the AudioPlaybackListener callbacks repaint the icon, tip text, spinner and ring.
 * The favorite button adds or removes the theme in FavoriteStore, keyed by themeId.
 */
package com.android.dazhihui.view.news.recommend;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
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
import com.android.dazhihui.audio.AudioProcessManager.SpeakingState;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.util.DialogUtil;
import com.android.dazhihui.util.FavoriteStore;
import com.android.dazhihui.vo.NewsContentVo;
import com.android.dazhihui.widget.CircleProgressbar;
import com.obravan.dazhihui.R;
import com.pribevik.app.analytics.core.StatisticsTracker;
import com.obravan.dazhihui.analytics.SharePopup;
import com.pribevik.supportlib.net.NetworkUtils;
import com.pribevik.supportlib.loader.ContentLoader;
import com.pribevik.supportlib.request.EmptyCallback;
import com.pribevik.supportlib.widget.dialog.CommonDialog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 追主题详情页面
 */
public class NewsThemeInfoDetailActivity extends WindowsManager implements
		View.OnClickListener, AudioPlaybackListener {

	/**
	 * Comes from the "THEME_MODEL" extra; it stays null when the intent or its extras lack it, and
	 * then nothing else is bound or loaded.
	 */
	private NewsModel newsModel;

	private View headerView;

	private LinearLayout titleBack;

	private TextView titleName;

	private RelativeLayout audioLayout;
	private ImageView playStateIcon;
	private TextView playTipText;
	private CircleProgressbar circleProgress;
	private ProgressBar loadingBar;

	private TextView tagView;

	private TextView newsTitle;

	private TextView dateView;

	private WebView webView;

	/**
	 * The model's subject id, not its news id; it is both the load key and the FavoriteStore key.
	 */
	private String themeId;
	private TextView shareView, storeView;
	private ImageView storeIcon;
	private LinearLayout shareLayout, storeLayout;

	/**
	 * Built in bindFavoriteState. Its content is the stored favorite's content or "", and is
	 * replaced by a non-empty body from parseDetail; it feeds both the audio text and
	 * saveFavorite.
	 */
	private NewsContentVo contentVo;
	private String content = "";

	/**
	 * Matches FavoriteStore when the page opens and is flipped by toggleFavorite, which uses it to
	 * decide between add and remove.
	 */
	private boolean favorited = false;

	/**
	 * The order matters: initData writes into views found by initViews, and loadDetail needs the
	 * themeId that initData sets.
	 */
	@Override
	public void init() {
		initViews();
		initData();
		loadDetail(themeId);
	}

	private void initViews() {
		setContentView(R.layout.news_theme_info_detail_activity);
		initTitleBar();
		initWebView();
	}

	private void initTitleBar() {
		setSystemUITransparent(true, true,
				findViewById(R.id.news_theme_info_detail_title),
				false);
		headerView = findViewById(R.id.news_theme_info_detail_title);
		titleBack = (LinearLayout) (headerView
				.findViewById(R.id.title_back_new));
		titleBack.setOnClickListener(new BackClickListener(this));
		titleName = (TextView) (headerView
				.findViewById(R.id.title_name_str));
		titleName.setText("追·主题");
		audioLayout = (RelativeLayout) findViewById(R.id.rl_audio);
		audioLayout.setOnClickListener(this);
		playStateIcon = (ImageView) findViewById(R.id.iv_play_state);
		playTipText = (TextView) findViewById(R.id.tv_play_tip);
		circleProgress = (CircleProgressbar) findViewById(R.id.circle_progress_bar);
		circleProgress.setProgress(0);
		loadingBar = (ProgressBar) findViewById(R.id.progressbar_loading);

		// The manager is a shared singleton, so it is reset to INIT and this activity becomes its
		// listener; later state changes reach this screen through the callbacks below.
		AudioProcessManager.getInstance().setSpeakingState(
				SpeakingState.SPEAKING_STATE_INIT);
		AudioProcessManager.getInstance().start();
		AudioProcessManager.getInstance().setListener(this);

		shareView = (TextView) findViewById(R.id.news_theme_info_detail_share);
		storeView = (TextView) findViewById(R.id.news_theme_info_detail_store);
		storeIcon = (ImageView) findViewById(R.id.news_theme_info_detail_store_iv);
		shareLayout = (LinearLayout) findViewById(R.id.news_theme_info_detail_share_layout);
		storeLayout = (LinearLayout) findViewById(R.id.news_theme_info_detail_store_layout);

		shareLayout.setOnClickListener(this);
		storeLayout.setOnClickListener(this);
	}

	private void initWebView() {
		newsTitle = (TextView) findViewById(R.id.news_theme_info_detail_news_title);
		tagView = (TextView) findViewById(R.id.news_theme_info_detail_tag_one);
		dateView = (TextView) findViewById(R.id.news_theme_info_detail_date);

		webView = (WebView) findViewById(R.id.news_theme_info_detail_webview);
		WebSettings wSet = webView.getSettings();
		wSet.setJavaScriptEnabled(true);
		wSet.setDomStorageEnabled(true);
		wSet.setSavePassword(false);
		// JavaScript is on, so on API levels below 17 these bridge objects, which older WebViews
		// register by default, are removed from the page's reach.
		if (android.os.Build.VERSION.SDK_INT < 17) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
		webView.setWebViewClient(new NewsWebViewClient(this));
	}

	/**
	 * Requires newsModel and themeId to be set, which holds because it is called only from
	 * bindDetailViews after themeId is assigned.
	 */
	private void bindFavoriteState() {
		contentVo = new NewsContentVo();
		contentVo.setTitle(newsModel.getTitle());
		contentVo.setTime(newsModel.getPublishTime());
		contentVo.setId(newsModel.getId());
		contentVo.setSource(newsModel.getSource());

		favorited = FavoriteStore.getInstance(this).isFavorite(themeId);
		if (favorited) {
			storeIcon.setImageResource(R.drawable.blue_heart);
			HashMap<String, String> contents = FavoriteStore.getInstance(this)
					.getFavoriteData(themeId);
			if (contents != null) {
				contentVo.setContent(contents.get("content"));
			}
		} else {
			storeIcon.setImageResource(R.drawable.black_heart);
			contentVo.setContent("");
		}

	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				newsModel = extras.getParcelable("THEME_MODEL");
			}
		}
		// With no model, themeId stays null, so loadDetail returns at once and contentVo is never
		// built; buildAudioText then yields "".
		if (newsModel != null) {
			themeId = newsModel.getSubjectId();
			dateView.setText(NewsDataHelper.formatTime(newsModel
					.getPublishTime()));

			if (TextUtils.isEmpty(newsModel.getImportance())) {
				tagView.setVisibility(View.GONE);
			} else {
				tagView.setText(newsModel.getImportance());
				tagView.setVisibility(View.VISIBLE);
			}
			bindDetailViews();
		}
	}

	/**
	 * 绑定详情页数据
	 */
	private void bindDetailViews() {
		bindFavoriteState();

		shareView.setText(newsModel.getShareCount());
		storeView.setText(newsModel.getStoreCount());
	}

	/**
	 * A null or empty id skips the request, so the body, title and audio text stay empty.
	 */
	private void loadDetail(String themeId) {
		if (TextUtils.isEmpty(themeId)) {
			return;
		}
		ContentLoader.getInstance().load(themeId, new DetailCallback(this));
	}

	/**
	 * A null response or text that is not a JSON object leaves the page as it is, because the
	 * exception is swallowed. Missing fields come back as "" from optString.
	 */
	final void parseDetail(String response) {
		if (response != null) {
			try {
				JSONObject result = new JSONObject(response);
				if (result != null) {
					newsTitle.setText(result.optString("title"));
					// The base URL gives relative references inside the HTML a root to resolve
					// against.
					webView.loadDataWithBaseURL(
							"gtja://com.android.dazhihui.view.news/",
							result.optString("content"), "text/html", "utf-8",
							null);
					content = result.optString("content");
					// An empty body keeps whatever content bindFavoriteState put into contentVo,
					// so a saved favorite can still be read aloud.
					if (!TextUtils.isEmpty(content)) {
						contentVo.setContent(content);
						AudioProcessManager.getInstance().setFilePath(
								buildAudioText());
					}
				}
			} catch (Exception e) {
				return;
			}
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
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.news_theme_info_detail_share_layout) {
			shareTheme(v);
		} else if (id == R.id.news_theme_info_detail_store_layout) {
			toggleFavorite();
		} else if (id == R.id.rl_audio) {
			toggleAudio();
		}
	}

	/**
	 * INIT loads the text and calls stop(): directly on Wi-Fi, and on mobile data only when the
	 * warning is off, otherwise after the dialog. With neither network type nothing happens.
	 * PLAYING pauses, PAUSE resumes and STOP calls stop().
	 */
	private void toggleAudio() {
		SpeakingState speakingState = AudioProcessManager.getInstance()
				.getSpeakingState();
		switch (speakingState) {
		case SPEAKING_STATE_INIT:
			if (NetworkUtils.isWifi(getApplicationContext())) {
				AudioProcessManager.getInstance().setFilePath(
						buildAudioText());
				AudioProcessManager.getInstance().stop();
			} else if (NetworkUtils.isMobile(getApplicationContext())) {
				// When the flag is on, playback on mobile data waits for the user's choice in
				// showNonWifiWarning.
				if (AppConfig.warnOnMobileNetwork) {
					showNonWifiWarning();
				} else {
					AudioProcessManager.getInstance().setFilePath(
							buildAudioText());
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

		default:
			break;
		}
	}

	private void showNonWifiWarning() {
		new CommonDialog.AlertDialogBuilder(this)
				.setMessage(getString(R.string.warning_non_wifi))
				.setPositiveButton(
						getString(R.string.continue_listen),
						new WarningContinueListener(this))
				.setNegativeButton(getString(R.string.cancel),
						new WarningCancelListener(this)).show();
	}

	/**
	 * This gives "标题 <title> 正文 <content>", with the content passed through DialogUtil.stripHtml;
	 * a null contentVo gives "".
	 */
	final String buildAudioText() {
		if (contentVo == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("标题 ").append(contentVo.getTitle()).append(" 正文 ")
				.append(DialogUtil.stripHtml(contentVo.getContent()));
		return sb.toString();
	}

	/**
	 * 分享主题
	 * 
	 * @param view
	 */
	private void shareTheme(View view) {
		// The shared link is built from the model's news id, not from themeId. The share is then
		// reported with action "2" and a ShareStatCallback.
		SharePopup.getInstance(this).shareUrl("追主题", newsModel.getTitle(),
				NewsDataHelper.getShareUrl(newsModel.getId()), view);
		NewsDataHelper.report(this, "2",
				new String[] { newsModel.getId() }, new ShareStatCallback(this));
		if (TextUtils.isEmpty(newsModel.getBrowseCount())) {
		}
	}

	/**
	 * The store is marked dirty for both adding and removing. Only adding reports action "3", and
	 * each branch updates the icon, the count text and a centered toast.
	 */
	private void toggleFavorite() {
		FavoriteStore.getInstance(this).dirty = true;
		if (favorited) {
			favorited = false;
			storeIcon.setImageResource(R.drawable.black_heart);
			FavoriteStore.getInstance(this).removeFavorite(themeId);
			storeView
					.setText(NewsDataHelper.buildStoreText(storeView, false));

			Toast toast = Toast.makeText(NewsThemeInfoDetailActivity.this,
					"已取消收藏", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			this.favorited = true;
			storeIcon.setImageResource(R.drawable.blue_heart);
			// Saves the current contentVo, so a body loaded by parseDetail before the tap is
			// stored with it.
			saveFavorite();
			storeView.setText(NewsDataHelper.buildStoreText(storeView, true));
			NewsDataHelper.report(this, "3",
					new String[] { newsModel.getId() }, new EmptyCallback());
			Toast toast = Toast.makeText(NewsThemeInfoDetailActivity.this,
					"已添加到“资讯”-“收藏”", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Stores id, title, time, source and the original content under themeId. Nothing is saved if
	 * contentVo was never built.
	 */
	private void saveFavorite() {
		if (contentVo != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", contentVo.getId());
			map.put("title", contentVo.getTitle());
			map.put("time", contentVo.getTime());
			map.put("source", contentVo.getSource());
			map.put("content", contentVo.getOrigialContent());
			FavoriteStore.getInstance(this).saveFavorite(themeId, map);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses only a running session, so an idle or already stopped manager is left alone.
		if (AudioProcessManager.getInstance().isRunning()) {
			AudioProcessManager.getInstance().pause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels audio whenever the page leaves the screen, so reading does not go on in the
		// background.
		AudioProcessManager.getInstance().cancel();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the shared manager, which init started again the next time the page opens.
		AudioProcessManager.getInstance().release();
	}

	@Override
	public void onError(int _level, int _what, int _playId,
			String _message) {
	}

	@Override
	public void onPlayStart() {
		loadingBar.setVisibility(View.INVISIBLE);
		playStateIcon.setVisibility(View.VISIBLE);
		playStateIcon.setImageResource(R.drawable.audio_play);
		playTipText.setText(R.string.news_audio_playing);
		circleProgress.setProgress(0);
		circleProgress.setVisibility(View.VISIBLE);
		StatisticsTracker.track(getApplicationContext(), "260900");
	}

	@Override
	public void onPlayResume() {
		// Leaves the ring as it was, so progress goes on from where the pause stopped it.
		loadingBar.setVisibility(View.INVISIBLE);
		playStateIcon.setVisibility(View.VISIBLE);
		playStateIcon.setImageResource(R.drawable.audio_play);
		playTipText.setText(R.string.news_audio_playing);
		StatisticsTracker.track(getApplicationContext(), "260902");
	}

	@Override
	public void onPlayPause() {
		loadingBar.setVisibility(View.INVISIBLE);
		playStateIcon.setVisibility(View.VISIBLE);
		playStateIcon.setImageResource(R.drawable.audio_pause);
		playTipText.setText(R.string.news_audio_pause);
		StatisticsTracker.track(getApplicationContext(), "260901");
	}

	@Override
	public void onStopped(String reason) {
		// A non-empty reason is shown to the user, and the controls then go back to their initial
		// look with the ring full and hidden.
		if (!TextUtils.isEmpty(reason)) {
			showToast(reason);
		}
		loadingBar.setVisibility(View.INVISIBLE);
		playStateIcon.setVisibility(View.VISIBLE);
		playStateIcon.setImageResource(R.drawable.audio_icon);
		playTipText.setText(R.string.news_audio_init);
		circleProgress.setProgress(100);
		circleProgress.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onProgress(int process, int current, int total) {
		if (circleProgress.getVisibility() != View.VISIBLE) {
			circleProgress.setVisibility(View.VISIBLE);
		}
		circleProgress.setProgress(process);
	}

	@Override
	public void onLoading(int playId) {
		loadingBar.setVisibility(View.VISIBLE);
		playStateIcon.setVisibility(View.INVISIBLE);
		playTipText.setText(R.string.news_audio_loading);
		circleProgress.setProgress(playId);
		circleProgress.setVisibility(View.INVISIBLE);
	}

	@Override
	public void httpCompleted(NetResponse response) {
	}

	@Override
	public void httpException(Exception error) {
	}
}
