package com.android.dazhihui.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.ProgressCtrl;
import com.android.dazhihui.net.Response;
import com.obravan.dazhihui.R;

import java.net.URL;

/**
 * The in-app browser: a title bar (back, page title, and for the portal pages a menu with the user
 * center, reload and share), a thin progress bar and a WebView showing the "nexturl" extra.
 * Extras: "nexturl" the page, "names" the title, "api_type" 1 financial street, 2 money
 * cabinet, 3 user center (these get the menu), "webview_default_color" keeps the WebView's own
 * white background instead of a transparent one.
 */
public class BrowserScreen extends WindowsManager {
	private static final int TITLE_TEXT_SIZE = 18;

	private static BrowserScreen sInstance;

	/** Screens the browser moves to by itself and comes back from. */
	public enum InnerForward {
		/** The login screen; the start page is loaded again once the user is logged in. */
		FORWARD_LOGIN
	}

	WebView myWebView;
	ProgressCtrl progressCtrl;
	TextView mTitleView;
	PopupWindow popupWindow;
	/** The page shown now and the one before it (for the back button). */
	String infourl = "";
	String previousUrl = "";
	String userCenterUrl;
	Activity mActivity;

	private String startUrl;
	private String titleName;
	private int apiType;
	private TextView rightButton;
	private InnerForward pendingForward;

	/** The browser screen open now, or null. */
	public static BrowserScreen getInstance() {
		return sInstance;
	}

	@Override
	public void init() {
		mActivity = this;
		sInstance = this;
		Bundle extras = getIntent().getExtras();
		boolean defaultColor = false;
		if (extras != null) {
			startUrl = extras.getString("nexturl");
			titleName = extras.getString("names");
			apiType = extras.getInt("api_type", 0);
			defaultColor = extras.getBoolean("webview_default_color", false);
		}
		if (startUrl == null) {
			startUrl = "";
		}
		infourl = startUrl;
		userCenterUrl = GameConst.url_userCenter + Globe.Token;
		buildViews(defaultColor);
		changeTitle(startUrl);
		changeTitleRight();
		if (startUrl.length() > 0) {
			myWebView.loadUrl(startUrl);
		}
	}

	private void buildViews(boolean defaultColor) {
		float density = getResources().getDisplayMetrics().density;
		int pad = (int) (8 * density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout header = new LinearLayout(this);
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setGravity(Gravity.CENTER_VERTICAL);
		header.setBackgroundColor(0xFF1F2229);
		TextView back = new TextView(this);
		back.setText("返回");
		back.setTextColor(Color.WHITE);
		back.setPadding(pad, pad, pad, pad);
		back.setOnClickListener(new BrowserBackListener(this));
		header.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mTitleView = new TextView(this);
		mTitleView.setTextColor(Color.WHITE);
		mTitleView.setTextSize(TITLE_TEXT_SIZE);
		mTitleView.setGravity(Gravity.CENTER);
		mTitleView.setSingleLine(true);
		mTitleView.setEllipsize(TextUtils.TruncateAt.END);
		header.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		rightButton = new TextView(this);
		rightButton.setText("更多");
		rightButton.setTextColor(Color.WHITE);
		rightButton.setPadding(pad, pad, pad, pad);
		rightButton.setOnClickListener(new BrowserUserCenterListener(this));
		header.addView(rightButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		FrameLayout progressFrame = new FrameLayout(this);
		progressCtrl = new ProgressCtrl(this);
		progressFrame.addView(progressCtrl);
		root.addView(progressFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
		int width = Globe.fullScreenWidth > 0 ? Globe.fullScreenWidth : getResources().getDisplayMetrics().widthPixels;
		progressCtrl.setRect(new Rectangle(0, 0, width, 6));

		myWebView = new WebView(this);
		myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings settings = myWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setSavePassword(false);
		if (!defaultColor) {
			myWebView.setBackgroundColor(0);
		}
		myWebView.setWebViewClient(new BrowserWebViewClient(this));
		myWebView.setWebChromeClient(new BrowserChromeClient(this));
		myWebView.setDownloadListener(new BrowserDownloadListener(this));
		root.addView(myWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	/** True when url is the user center page (compared by path and query, as the back button does). */
	private boolean isUserCenterPage(String url) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(Globe.user_center_url)) {
			return false;
		}
		try {
			return Globe.user_center_url.equals(new URL(url).getFile());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The title shown while url loads (the page's own title replaces it when it arrives): the user
	 * center name on that page, otherwise the "names" extra.
	 */
	void changeTitle(String url) {
		mTitleView.setTextSize(TITLE_TEXT_SIZE);
		if (isUserCenterPage(url)) {
			mTitleView.setText(getString(R.string.usercenter));
		} else if (titleName != null && titleName.trim().length() > 0) {
			mTitleView.setText(titleName);
		}
	}

	/**
	 * The menu button is shown on the portal pages (api_type 1 to 3) except on the user center
	 * page itself.
	 */
	void changeTitleRight() {
		boolean show = apiType > 0 && !isUserCenterPage(infourl);
		rightButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Called by BrowserWebViewClient as each page starts. The URL needs no decoding here: its
	 * readers (the link routing, changeTitle, changeTitleRight) take it as the WebView gives it,
	 * and no caller reads anything back from this step.
	 */
	void decodeUrl(String url) {
	}

	/**
	 * Link statistics hook called for every followed link; like BrowserCtrl_.statictsUserAction it
	 * records nothing for a plain link (the pages' own buttons count through JavascriptInterface).
	 */
	void statictsUserAction(String url) {
	}

	/** Shows the menu: user center, reload, share and close. */
	void showUserCenterPW() {
		if (popupWindow == null) {
			float density = getResources().getDisplayMetrics().density;
			int pad = (int) (12 * density);
			LinearLayout menu = new LinearLayout(this);
			menu.setOrientation(LinearLayout.VERTICAL);
			menu.setBackgroundColor(0xF0333640);
			String[] names = { getString(R.string.usercenter), "刷新", "分享", getString(R.string.cancel) };
			View.OnClickListener[] listeners = { new BrowserUserCenterPopupListener(this),
					new BrowserReloadListener(this), new BrowserShareListener(this),
					new BrowserPopupDismissListener(this) };
			for (int i = 0; i < names.length; i++) {
				TextView item = new TextView(this);
				item.setText(names[i]);
				item.setTextColor(Color.WHITE);
				item.setPadding(pad, pad, pad * 2, pad);
				item.setOnClickListener(listeners[i]);
				menu.addView(item);
			}
			popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
		}
		userCenterUrl = GameConst.url_userCenter + Globe.Token;
		popupWindow.showAsDropDown(rightButton);
	}

	/** Reloads the page shown now. */
	public void refreshBrowser() {
		myWebView.reload();
	}

	/**
	 * Loads the start page again, with the login token in place of "token=NoToken" once the user
	 * is logged in.
	 */
	public void refreshBrowserWithSUrl() {
		String url = startUrl;
		if (Globe.isLogined() && url.indexOf("token=NoToken") >= 0) {
			url = url.replace("token=NoToken", "token=" + Globe.Token);
			startUrl = url;
		}
		previousUrl = infourl;
		infourl = url;
		myWebView.loadUrl(url);
	}

	/** Notes that the browser sent the user to another screen; see InnerForward. */
	public void innerForwardScreen(InnerForward forward) {
		pendingForward = forward;
	}

	/**
	 * Hands a choice made in a native screen back to the page: the page function named jsToken is
	 * called with the other values as string arguments.
	 */
	public void open(String param1, String param2, String code, String name, String moduleName,
			String param3, String extra1, String extra2, String jsToken) {
		if (TextUtils.isEmpty(jsToken) || myWebView == null) {
			return;
		}
		String[] args = { param1, param2, code, name, moduleName, param3, extra1, extra2 };
		StringBuilder js = new StringBuilder("javascript:").append(jsToken).append('(');
		for (int i = 0; i < args.length; i++) {
			if (i > 0) {
				js.append(',');
			}
			js.append('\'').append(args[i] == null ? "" : args[i].replace("\\", "\\\\").replace("'", "\\'"))
					.append('\'');
		}
		js.append(')');
		myWebView.loadUrl(js.toString());
	}

	@Override
	public void onResume() {
		super.onResume();
		if (pendingForward == InnerForward.FORWARD_LOGIN && Globe.isLogined()) {
			pendingForward = null;
			refreshBrowserWithSUrl();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new BrowserBackListener(this).onClick(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void httpCompleted(Response response) {
	}

	@Override
	public void httpException(Exception e) {
	}

	@Override
	public void update() {
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
		if (sInstance == this) {
			sInstance = null;
		}
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (myWebView != null) {
			myWebView.stopLoading();
			myWebView.destroy();
		}
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int itemId) {
	}
}
