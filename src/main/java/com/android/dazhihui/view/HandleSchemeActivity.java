/*
 * Handles an external ACTION_VIEW intent by reading the URI host and dispatching on it. The
 * annualPersonalAccount and action hosts either open a function screen from the top of
 * AppConfig.screenStack or start the init screen when no screen exists yet. The jumpfunc host
 * opens a function by its funid query parameter, or stores the request in AppConfig.pendingParams
 * before starting the init screen. Unknown hosts just start the init screen, and an empty host
 * only finishes. Every branch except sharePersonalAccount finishes at once; the share branch stays
 * open, parses title and url in onCreate, and shows the share popup once from
 * onWindowFocusChanged, guarded by shareSent.
 */
package com.android.dazhihui.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.trade.cashsteward.SessionState;
import com.android.dazhihui.util.AccountUtil;
import com.android.dazhihui.util.FunctionJumper;
import com.android.dazhihui.view.screen.NewInitScreen;
import com.android.dazhihui.vo.ItemInfo;
import com.obravan.dazhihui.R;
import com.pribevik.app.analytics.core.StatisticsTracker;
import com.obravan.dazhihui.analytics.SharePopup;
import com.pribevik.supportlib.util.ErrorReporter;
import com.pribevik.supportlib.util.Tools;

import java.util.HashMap;

/**
 * Scheme反向唤醒页面
 */
public class HandleSchemeActivity extends Activity {

    /**
     * Host of the incoming URI; it stays null for non-VIEW intents or a missing URI, which sends
     * onCreate straight to finish.
     */
    private String schemeHost;
    private View handleView;
    private String shareTitle;
    private String shareUrl;
    /**
     * Set once the popup has been shown, so later focus gains do not open a second share popup.
     */
    private boolean shareSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_handle_scheme);
        // Kept as the anchor view that is passed to the share popup.
        handleView = findViewById(R.id.view_handle_scheme);
        handleView.setOnClickListener(new HandleClickListener(this));
        Intent intent = getIntent();
        Uri uri = null;
        // uri is only assigned for ACTION_VIEW, and the later branches call methods on uri without
        // a null check; that holds because schemeHost is only non-empty when uri was non-null.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            uri = intent.getData();
            if (uri != null) {
                schemeHost = uri.getHost();
            }
        }
        if (TextUtils.isEmpty(schemeHost)) {
            finish();
        } else if ("annualPersonalAccount".equals(schemeHost)) {
            StatisticsTracker.track(getApplicationContext(), "190011");
            // 普通打开
            if (AppConfig.screenStack == null || AppConfig.screenStack.size() == 0) {
                // 打开首页
                AppConfig.openInitScreen = true;
                startActivity(new Intent(HandleSchemeActivity.this, NewInitScreen.class));
            } else {
                // With screens already open, function 10014 is opened from the topmost screen in
                // the stack.
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.setFunid("10014");
                itemInfo.setLinktype("CS");
                FunctionJumper.open(itemInfo, null, AppConfig.screenStack.lastElement());
            }
            // Finishes on both paths, so this activity never stays under the screen it opened.
            finish();
        } else if ("sharePersonalAccount".equals(schemeHost)) {
            StatisticsTracker.track(getApplicationContext(), "190012");
            // There is deliberately no finish in this branch, because the activity must stay up
            // until onWindowFocusChanged shows the share popup over handleView.
            try {
                // A missing query key gives null, and any exception from decoding is only logged,
                // which leaves shareTitle or shareUrl unset for the popup.
                shareTitle = uri.getQueryParameter("title");
                shareUrl = AccountUtil.decodeShareUrl(uri.getQueryParameter("url"));
            } catch (Exception e) {
                ErrorReporter.getInstance().log("share personal bill by scheme exception: " + e.getMessage());
            }
        } else if ("action".equals(schemeHost)) {
            // Only id 30005 does anything; any other id skips to finish without opening a screen.
            if ("30005".equals(uri.getQueryParameter("id"))) {
                StatisticsTracker.track(getApplicationContext(), "190111");
                // 走普通打开业务流程
                if (AppConfig.screenStack == null || AppConfig.screenStack.size() == 0) {
                    // 打开首页
                    DzhApplication.getInstance().setOpenInitScreen(true);
                    startActivity(new Intent(HandleSchemeActivity.this, NewInitScreen.class));
                } else {
                    // This flag is set only on this path, before function 20005 is opened from the
                    // top screen.
                    SessionState.tradeEntry = true;
                    ItemInfo itemInfo = new ItemInfo();
                    itemInfo.setFunid("20005");
                    itemInfo.setLinktype("CS");
                    FunctionJumper.open(itemInfo, null, AppConfig.screenStack.lastElement());
                }
            }
            finish();
        } else if ("jumpfunc".equals(schemeHost)) {
            try {
                // Every query parameter of the URI goes into the map; funid picks the function and
                // the whole map is passed along with it.
                HashMap<String, String> params = Tools.parseUrlParams(uri.toString());
                String funid = params.get("funid");
                if (!TextUtils.isEmpty(funid)) {
                    if (AppConfig.screenStack == null || AppConfig.screenStack.size() == 0) {
                        // 如果当前首页还未启动，保存待加载的跳转功能信息
                        AppConfig.pendingParams.clear();
                        // Saves the host and the full parameter map under fixed keys, so the
                        // pending jump can be picked up after the init screen starts.
                        AppConfig.pendingParams.putString("module", schemeHost);
                        AppConfig.pendingParams.putSerializable("funcParam", params);
                        startActivity(new Intent(HandleSchemeActivity.this, NewInitScreen.class));
                    } else {
                        // Unlike the other branches, this jump starts from the bottom screen
                        // (index 0) rather than the last element of the stack.
                        AccountUtil.jumpToFunc(AppConfig.screenStack.get(0), funid, "CS", params.get("linkurl"), params);
                    }
                }
            } catch (Exception e) {
                // A parse or jump failure is logged only as a warning, and the activity still
                // finishes after it.
                ErrorReporter.getInstance().logWarning("从外部启动样例功能号失败:" + e.getMessage());
            }
            finish();
        } else {
            // Any other non-empty host just opens the init screen.
            startActivity(new Intent(HandleSchemeActivity.this, NewInitScreen.class));
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A focus gain is the first point at which the window can anchor a popup; isFinishing
        // filters out the branches that already called finish.
        if (hasFocus && !isFinishing()) {
            if (!shareSent) {
                if ("sharePersonalAccount".equals(schemeHost)) {
                    SharePopup shareTools = SharePopup.getInstance(this);
                    // Uses the values parsed in onCreate, which may be null if parsing failed
                    // there.
                    shareTools.shareUrl(shareTitle, "2015示例证券股民分析报告, 万万没想到……", shareUrl, handleView);
                    shareSent = true;
                    shareTools.setOnShareListener(new ShareResultListener(this));
                }
            }
        }
    }
}
