/*
 * Shows a risk notice page in a WebView and keeps the next button disabled until the user ticks
 * the confirmation checkbox; pressing next then starts a local certificate check behind a progress
 * dialog. The page URL, title, bottom tip, callback and keys arrive through a sticky EventBus
 * event, so init registers with EventBus before it reads them, and destroy unregisters.
 * queryWarning sends a network request using the event's netKey and shows its loading dialog on
 * the manager passed in, not on this screen.
 */
package com.android.dazhihui.trade.newstockbuy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.util.CertificateChecker;
import com.android.dazhihui.yyznetapi.YyzNetApi;
import com.obravan.dazhihui.R;
import com.pribevik.app.analytics.core.StatisticsTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 风险提示页面：用户勾选确认后才能进入下一步。
 */
public class RiskWarming extends WindowsManager implements
		CompoundButton.OnCheckedChangeListener {
	private WebView webView;
	private Button nextButton;
	private CheckBox checkBox;
	/**
	 * Defaults to an empty string so that loadUrl gets a non-null value if no event has arrived.
	 */
	private String url = "";
	private String title;
	private String tipText;
	
	/**
	 * Empty until the event sets it; queryWarning sends this key with its request.
	 */
	private String netKey = "";
	String cacheKey;
	Callback2 callback;
	StrategyWarningHelper helper;

	/**
	 * Supplied by the launching event and stored in callback; reports a result for a string key,
	 * or a plain confirmation.
	 */
	public interface Callback2 {
		void onResult(String key, String buyZhSH);

		void onConfirm();
	}

	StrategyWarningHelper.HelperListener listener;

	/**
	 * The one dialog that showProgressDialog creates; a new call dismisses it first if it is still
	 * showing.
	 */
	AlertDialog dialog;

	@Override
	public void init() {
		// On registration a stored sticky event is handed to onMessageEvent, which fills url,
		// title and tipText; when init runs on the main thread this happens before the lines below
		// read them.
		EventBus.getDefault().register(this);
		setContentView(R.layout.trade_strategy_warming);
		setSystemUITransparent(true, true, findViewById(
				R.id.strategy_trade_warming_title), false);
		// This local variable hides the title field; the text it shows comes from this.title.
		TextView title = (TextView) findViewById(
				R.id.title_name_str);

		findViewById(R.id.title_back_new).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView bottomNote = (TextView) findViewById(
				R.id.tip_bottom);
		bottomNote.setText(this.tipText);

		title.setText(this.title);
		// TextView.setTextSize(float) takes scaled pixels, so the title grows with the user's font
		// setting.
		title.setTextSize(18);

		setupViews();
	}

	View bottomBar;

	@SuppressLint("JavascriptInterface")
	private void setupViews() {
		bottomBar = findViewById(
				R.id.bottom_strategy_warming);
		// The bottom bar is hidden and nothing in this class shows it again.
		bottomBar.setVisibility(View.GONE);
		nextButton = (Button) findViewById(
				R.id.strategy_trade_warming_next);
		nextButton.setEnabled(false);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkCertificate();
			}
		});

		showNetLoadingDialog();
		webView = (WebView) findViewById(R.id.strategy_trade_warming_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		// 低版本系统上移除可被利用的默认 JavaScript 接口
		if (Build.VERSION.SDK_INT < 17) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
		WebViewClient webViewClient = new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url2) {
				super.onPageFinished(view, url2);
				dismissNetLoadingDialog();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				webView.loadUrl(url);
				return true;
			}
		};
		webView.setWebViewClient(webViewClient);
		webView.loadUrl(url);

		checkBox = (CheckBox) findViewById(R.id.strategy_trade_warming_checkbox);
		// The listener is attached after the button is disabled, so a box that starts unchecked
		// leaves the button off.
		checkBox.setOnCheckedChangeListener(this);
	}


	@Override
	public void update() {
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void httpCompleted(NetResponse arg0) {
	}

	@Override
	public void httpException(Exception arg0) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A tick logs a statistics event, enables the button and swaps in the clickable
		// background; clearing the tick reverses both.
		if (isChecked) {
			StatisticsTracker.onEvent(getApplicationContext(), "250101");
			nextButton.setEnabled(true);
			// 适配android4.1
			if (Build.VERSION.SDK_INT < 16) {
			Drawable drawable = this.getResources().getDrawable( // shape_trade_strategy_sign_click
					R.drawable.shape_trade_strategy_sign_click);
				nextButton.setBackgroundDrawable(drawable);
			} else {
				Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_trade_strategy_sign_click);
				nextButton.setBackground(drawable);
			}
		} else {
			nextButton.setEnabled(false);
			// 适配android4.1
			if (Build.VERSION.SDK_INT < 16) {
			Drawable drawable = this.getResources().getDrawable( // shape_trade_stategy_sign_unclick
					R.drawable.shape_trade_stategy_sign_unclick);
				nextButton.setBackgroundDrawable(drawable);
			} else {
				Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_trade_stategy_sign_unclick);
				nextButton.setBackground(drawable);
			}
		}

	}
    /**
     * Reads the stored "cur_time" value, shows a spinner dialog with no title and no confirm
     * button, and hands both to CertificateChecker with a listener that holds this screen.
     */
    final void checkCertificate() {

        String curTime = com.pribevik.supportlib.cache.UserInfoCache
                .getInstance(this).getString("cur_time");
        showProgressDialog("本地证书检测中,请稍后...", true, false, false);
        CertificateChecker.init(this, curTime,
                new CertificateCheckListener(this));
    }

    /**
     * Each flag hides one part of the shared dialog layout when false: showProgressBar the
     * spinner, isNeedToClose the title area, and isNeedToConfirm the confirm button.
     */
    public void showProgressDialog(String message, boolean showProgressBar,
                                   boolean isNeedToClose, boolean isNeedToConfirm) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialog = builder.create();
        View view = getLayoutInflater().inflate(
                R.layout.cashsteward_open_dialog, null);
        // 确定按钮
        Button confirmButton = (Button) view
                .findViewById(R.id.btn_confirm);
        if (!isNeedToConfirm) {
            confirmButton.setVisibility(View.GONE);
        }
        // title
        TextView title = (TextView) view.findViewById(R.id.title);
        View titleContainer = view.findViewById(R.id.title_container);
        // 不需要标题, 则隐藏title区域
        if (!isNeedToClose) {
            titleContainer.setVisibility(View.GONE);
        }
        // 进度圈
        ProgressBar progressBar = (ProgressBar) view
                .findViewById(R.id.progress);
        if (!showProgressBar) {
            progressBar.setVisibility(View.GONE);
        }
        confirmButton.setOnClickListener(new DialogConfirmListener(this));
        TextView textview = (TextView) view
                .findViewById(R.id.content);
        dialog.setView(view);
        // The message is set only when the layout has a content view and a message was given;
        // otherwise the layout's own text stays.
        if (textview != null && message != null) {
            textview.setText(message);
        }
        dialog.show();
        // set width
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = AppConfig.screenWidth * 7 / 10;
        dialog.getWindow().setAttributes(lp);
    }


	/**
	 * The loading dialog belongs to mManager, so the listener gets this screen, that manager and
	 * the record string.
	 */
	public void queryWarning(final WindowsManager mManager,
			final String mB1207RecordWrapper) {
		mManager.showNetLoadingDialog();
		YyzNetApi.request(mManager, netKey, new WarningQueryListener(this, mManager, mB1207RecordWrapper));
	}

	/**
	 * Sticky, so an event posted before this screen registers is still delivered. A later event
	 * replaces all six fields, but the title, tip and page that init has already shown do not
	 * refresh.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onMessageEvent(RiskWarningLauncher.StrategyWarningEvent event) {
		url = event.getUrl();
		title = event.getTitle();
		callback = event.getCallback();
		netKey = event.getNetKey();
		cacheKey = event.getCacheKey();
		tipText = event.getTipText();
	}


}
