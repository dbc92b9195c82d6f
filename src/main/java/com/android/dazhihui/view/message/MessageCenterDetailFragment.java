/*
 * Displays one message center message in a WebView under a title and time header.
 * onActivityCreated takes the message JSON from saved state, fragment arguments or the host
 * intent, and hands it to showMessage. showMessage parses it into a MyMessage, marks it read,
 * cancels its notification and renders the body according to its bodyFormat. The header buttons
 * star the message through MessageDao, share it through SharePopup, or switch the text zoom, which
 * is persisted and reapplied on the next onCreateView. openItem routes a link to a function
 * screen; for NRNG items it may first request a nickname, and the answer arrives through the
 * EventBus subscription that is registered in onActivityCreated and removed in onDestroy.
 */
package com.android.dazhihui.view.message;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.db.MessageDao;
import com.android.dazhihui.event.nrng.NrngEvent;
import com.android.dazhihui.model.MyMessage;
import com.android.dazhihui.util.AccountUtil;
import com.android.dazhihui.util.DialogUtil;
import com.android.dazhihui.util.FunctionJumper;
import com.android.dazhihui.util.PreferenceHelper;
import com.android.dazhihui.util.PrefsUtil;
import com.android.dazhihui.view.base.FeedbackFragment;
import com.android.dazhihui.vo.ItemInfo;
import com.android.dazhihui.vo.NewsContentVo;
import com.android.dazhihui.widget.MyWebVeiw;
import com.pribevik.app.R;
import com.pribevik.app.analytics.core.StatisticsTracker;
import com.obravan.dazhihui.analytics.SharePopup;
import com.pribevik.supportlib.loader.ContentLoader;
import com.pribevik.supportlib.util.ErrorReporter;
import com.pribevik.supportlib.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class MessageCenterDetailFragment extends FeedbackFragment {
	private TextView titleView;
	private TextView timeView;
	private ImageView favoriteButton;
	private ImageView shareButton;
	private ImageView fontButton;
	private MyWebVeiw webView;
	private View headerView;
	private MyMessage message;
	private NotificationManager notificationManager;
	/**
	 * Holds the others map of the last item opened with funid 11007; within this class only
	 * openItem sets it, and no method here reads it back.
	 */
	Map<String, String> extras;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false because a fragment must return its view unattached; the
		// host attaches it.
		View view = inflater.inflate(R.layout.fragment_message_detail, container, false);

		headerView = view.findViewById(R.id.layout_msg_title);
		titleView = (TextView) view.findViewById(R.id.tv_msg_detail_title);
		timeView = (TextView) view.findViewById(R.id.tv_msg_detail_time);
		favoriteButton = (ImageView) view.findViewById(R.id.iv_msg_favorite);
		shareButton = (ImageView) view.findViewById(R.id.iv_msg_share);
		fontButton = (ImageView) view.findViewById(R.id.iv_msg_font);
		// clickListener is a field initializer, so it already exists when onCreateView runs; all
		// three buttons share it and it dispatches on the view id.
		favoriteButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
		fontButton.setOnClickListener(clickListener);

		webView = (MyWebVeiw) view.findViewById(R.id.wv_msg_detail_body);
		webView.setScrollbarFadingEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setBackgroundColor(Color.TRANSPARENT);
		// 页面字体大小设置
		int textZoom = PreferenceHelper.getInstance(getActivity()).getInt("key_pref_msg_text_zoom", 100);
		// The stored value is either the default 100 or whatever toggleTextZoom last saved, so a
		// user who switched to 125 gets 125% on every later message.
		if (textZoom != 100) {
			webView.getSettings().setTextZoom(textZoom);
		}
		// 关闭保存密码功能
		webView.getSettings().setSavePassword(false);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// 移除系统注入的接口，API < 17的版本存在漏洞
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		webView.setWebViewClient(new MessageDetailWebViewClient(this));
		return view;
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.iv_msg_favorite:
					toggleFavorite();
					break;
				case R.id.iv_msg_share:
					shareMessage();
					break;
				case R.id.iv_msg_font:
					toggleTextZoom();
					break;
			}
			;
		}

	};

	/**
	 * A link that AccountUtil cannot parse yields null and does nothing. getActivity() is cast to
	 * WindowsManager, so the host must be one.
	 */
	final void openItem(String linkUrl) {
		ItemInfo item = AccountUtil.parseItemInfo(linkUrl);
		if (item != null) {
			if ("10016".equals(item.getFunid())) {
				StatisticsTracker.onEvent(getActivity().getApplicationContext(), "190202");
			} else if ("20012".equals(item.getFunid())) {
				StatisticsTracker.onEvent(getActivity().getApplicationContext(), "210003");
			}
			// 生成功能点击统计
			Map<String, String> extras = item.getOthers();
			if (extras != null) {
				reportActivityClick(extras.get("activityTdId"));
			}

			// For funid 11007, a needRegister of exactly "0" opens NRNG directly. A missing key or
			// any other value, for example "1", requests a nickname with event type 3 first. If
			// the item has no others map at all, openNrng is called with a null map.
			if ("11007".equals(item.getFunid())) {
				this.extras = item.getOthers();
				if (this.extras != null && !"0".equals(this.extras.get("needRegister"))) {
					// 3 与 receiveNrngNickName 中判断的事件类型对应
					AccountUtil.requestNrngNickName((WindowsManager) getActivity(), 3);
				} else {
					AccountUtil.openNrng((Activity) getActivity(), (Map) null);
				}
			} else {
				FunctionJumper.open(item, null, (WindowsManager) getActivity());
			}
		}
	}

	/**
	 * 功能点击的统计
	 */
	private void reportActivityClick(String tdId) {
		// A null or empty id records no event.
		if (!TextUtils.isEmpty(tdId)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("activityTdId", tdId);
			StatisticsTracker.onEventWithParams(getActivity().getApplicationContext(), "210005", map);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must be set before showMessage below, which uses it to cancel the notification.
		notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		// Sources are tried in order: saved state first, so a recreated fragment shows the message
		// saved in onSaveInstanceState; then arguments; then the host intent.
		String msg = "";
		if (savedInstanceState != null) {
			msg = savedInstanceState.getString("msg");
		} else if (getArguments() != null) {
			msg = getArguments().getString("msg");
		} else if (getActivity() != null && getActivity().getIntent() != null) {
			msg = getActivity().getIntent().getStringExtra("msg");
		}

		showMessage(msg);

		// EventBus 注册
		EventBus.getDefault().register(this);
	}

	public void showMessage(String msg) {
		try {
			// On a parse failure the error is logged and message keeps its previous value: null on
			// the first call, or the last shown message if showMessage is called again.
			message = JSON.parseObject(msg, MyMessage.class);
		} catch (Exception e) {
			ErrorReporter.getInstance().logError("message json decode fail: " + msg);
		}
		if (message != null) {
			// 将新闻设置为已读，并删除该消息依托的Notification
			int notificationId = DialogUtil.toInt(message.getMsgId());
			if (notificationId != 0) {
				notificationManager.cancel(notificationId);
			}
			MessageDao.setRead(getActivity(), message.getMsgId(), true);
			// 如果是正在弹框显示的
			SharedPreferences dialogPreferences = PrefsUtil.getPreferences(getActivity());
			String lastDialogMsg = dialogPreferences.getString("last_show_dialog_msg", "");
			// Clears the stored last-dialog message id only when it equals this message's id;
			// other ids are left in place.
			if (lastDialogMsg.equals(message.getMsgId())) {
				dialogPreferences.edit().remove("last_show_dialog_msg").commit();
			}
			titleView.setText(message.getTitle());
			timeView.setText(message.getPubTime());
			// 如果没有linkUrl就隐藏分享按钮
			if (TextUtils.isEmpty(message.getLinkUrl())) {
				shareButton.setVisibility(View.GONE);
			}
			if (message.getIsStar()) {
				favoriteButton.setImageResource(R.drawable.ic_favorite_press);
			} else {
				favoriteButton.setImageResource(R.drawable.ic_favorite_normal);
			}
			headerView.setVisibility(View.VISIBLE);
			// bodyFormat is upper-cased before each comparison, so "url", "Url" and "URL" all
			// match. Any unrecognized format falls through to the final branch, which renders the
			// body as HTML just like "HTML".
			if ("URL".equals(message.getBodyFormat().toUpperCase())) {
				webView.loadUrl(message.getBody());
				// 展示URL网页时不显示标题栏
				headerView.setVisibility(View.GONE);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
				// Zeroes the top, left and right margins and keeps only the bottom one, so the
				// page starts at the top where the hidden header was.
				params.setMargins(0, 0, 0, params.bottomMargin);
				webView.setLayoutParams(params);
			} else if ("HTML".equals(message.getBodyFormat().toUpperCase())) {
				webView.loadDataWithBaseURL("app://message.example/", message.getBody(), "text/html", "utf-8", null);
			} else if ("TEXT".equals(message.getBodyFormat().toUpperCase())) {
				// 纯文本转换为html后显示
				webView.loadDataWithBaseURL("app://message.example/", DialogUtil.toHtmlText(message.getBody(), 16, "#0c0d0f"), "text/html", "utf-8",
						null);
			} else if ("JSON".equals(message.getBodyFormat().toUpperCase())) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
				// Unlike the URL case, the top margin is kept here, since the header stays
				// visible; only the left and right margins are zeroed.
				params.setMargins(0, params.topMargin, 0, params.bottomMargin);
				webView.setLayoutParams(params);
				String body = message.getBody();
				// A null body loads nothing. A body starting with "[" or "{" is decoded in place;
				// anything else, for example a plain address, is handed to ContentLoader.
				if (body != null) {
					if (body.startsWith("[") || body.startsWith("{")) {
						loadJsonBody(body);
					} else {
						loadRemoteBody(body);
					}
				}
			} else {
				webView.loadDataWithBaseURL("app://message.example/", message.getBody(), "text/html", "utf-8", null);
			}
		}
	}

	/**
	 * 解析JSON格式数据
	 */
	void loadJsonBody(String body) {
		try {
			NewsContentVo newsContentVo = new NewsContentVo();
			String jsonStr = body;
			// Wraps a single object so both shapes decode the same way: "{...}" becomes "[{...}]".
			// Only element 0 is read. An empty array "[]" makes getJSONObject(0) throw; the catch
			// below logs it, and the title and WebView stay unchanged.
			if (!jsonStr.startsWith("[")) {
				jsonStr = "[" + body + "]";
			}
			JSONArray jsonArray = new JSONArray(jsonStr);
			newsContentVo.decode(jsonArray.getJSONObject(0));

			// title从json更新，如果为空继续使用原来的数据
			String title = newsContentVo.getTitle();
			if (!TextUtils.isEmpty(title)) {
				titleView.setText(title);
			}
			String content = newsContentVo.getContent();
			webView.loadDataWithBaseURL("app://message.example/", content, "text/html", "utf-8", null);
		} catch (Exception e) {
			ErrorReporter.getInstance().logError("MessageCenterDetailFragment loadJsonBody exception: " + e.getMessage());
		}
	}

	/**
	 * 加载远程内容
	 */
	private void loadRemoteBody(String body) {
		// Loading is asynchronous; the result goes to MessageBodyLoadCallback, which is given this
		// fragment.
		ContentLoader.getInstance().load(body, new MessageBodyLoadCallback(this));
	}

	/**
	 * 更改字体大小
	 */
	private void toggleTextZoom() {
		if (webView != null) {
			// Only two states exist. 100 becomes 125, and any other zoom, 125 or otherwise, goes
			// back to 100. Each switch is saved, so the choice carries over to later messages.
			if (webView.getSettings().getTextZoom() == 100) {// 100%网页大小
				webView.getSettings().setTextZoom(125);
				PreferenceHelper.getInstance(getActivity()).putInt("key_pref_msg_text_zoom", 125);
			} else {
				webView.getSettings().setTextZoom(100);
				PreferenceHelper.getInstance(getActivity()).putInt("key_pref_msg_text_zoom", 100);
			}
		}
	}

	/**
	 * 顶部分享操作
	 */
	private void shareMessage() {
		if (message != null) {
			SharePopup shareTools = SharePopup.getInstance(getActivity());
			String sharelink = message.getLinkUrl();
			// The share button is hidden when linkUrl is empty, so this normally runs with a
			// non-empty link. A link ending in ".json" is appended as is to the share page address
			// as its url parameter.
			if (sharelink.endsWith(".json")) {
				sharelink = "http://share.example/zixun/newShare.html?url=" + message.getLinkUrl();
			}
			shareTools.shareUrl(message.getTitle(), message.getSummary(), sharelink, shareButton);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("msg_id", message.getMsgId());
			StatisticsTracker.onEventWithParams(getActivity().getApplicationContext(), "210004", map);
		}
	}

	/**
	 * 切换收藏状态
	 */
	private void toggleFavorite() {
		// The in-memory flag and icon change only when MessageDao reports success; on failure they
		// are left as they were and a failure toast is shown.
		if (message != null) {
			if (message.getIsStar()) {
				if (MessageDao.setStar(getActivity(), message.getMsgId(), false)) {
					message.setIsStar(false);
					favoriteButton.setImageResource(R.drawable.ic_favorite_normal);
					Toast.makeText(getActivity().getApplicationContext(), "已取消收藏", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity().getApplicationContext(), "取消收藏失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (MessageDao.setStar(getActivity(), message.getMsgId(), true)) {
					message.setIsStar(true);
					favoriteButton.setImageResource(R.drawable.ic_favorite_press);
					Toast.makeText(getActivity().getApplicationContext(), "已添加到我的收藏", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity().getApplicationContext(), "收藏失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// EventBus 反注册
		EventBus.getDefault().unregister(this);
		if (webView != null) {
			// webview关闭需要做的处理
			long mDelayTime = ViewConfiguration.getZoomControlsTimeout();
			// The WebView is destroyed only after the system zoom-controls timeout has elapsed,
			// posted to the view itself rather than run immediately.
			webView.postDelayed(new Runnable() {
				@Override
				public void run() {
					webView.destroy();
				}
			}, mDelayTime);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// When no message was parsed nothing is stored, so a restored fragment gets no "msg" value
		// from saved state.
		if (message != null) {
			outState.putString("msg", JSON.toJSONString(message));
		}
	}

	/**
	 * 重新获取昵称
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveNrngNickName(NrngEvent nrngEvent) {
		// Delivered on the main thread because of ThreadMode.MAIN; every other event type is
		// ignored.
		if (nrngEvent.getType() == 3) {
			Logger.log("dev", "MessageCenterDetailFragment EventBus receiveNrngNickName");
			AccountUtil.loadNrngNickName((WindowsManager) getActivity(), new NrngNickNameCallback(this));
		}
	}

	/**
	 * Showing and hiding do no work; everything on screen is driven by onActivityCreated and
	 * showMessage.
	 */
	@Override
	public void onFragmentShow() {
	}

	@Override
	public void onFragmentHide() {
	}
}
