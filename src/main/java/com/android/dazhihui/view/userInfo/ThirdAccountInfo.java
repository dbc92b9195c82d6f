/*
 * Lets the user bind and unbind WeChat, Weibo and QQ accounts, keeping positions 0, 1 and 2 in
 * step across bindStates and statusViews. loadBindStatus seeds those positions from the
 * UserInfoModel in the launch intent. showBindDialog records the platform code. startAccountAction
 * then either uses the unbind marker "-1" or runs a third-party login whose openid, prefixed with
 * "jh", requestBindAccount sends along with the login token. refreshBindStatus copies openId into
 * the labels, the model and bindStates, and onBackPressed hands the model back to the caller.
 */
package com.android.dazhihui.view.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.model.UserInfoModel;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.TradeConfig;
import com.android.dazhihui.util.AccountUtil;
import com.pribevik.open.share.ShareManager;
import com.pribevik.res.R;
import com.pribevik.supportlib.util.Tools;
import com.android.dazhihui.widget.CustomCircleProgress;
import com.pribevik.supportlib.widget.dialog.CommonDialog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 第三方账户绑定
 *
 */

public class ThirdAccountInfo extends WindowsManager {

    /** platform code **/
    private String[] platformCodes = new String[]{"WECHAT", "WEBO", "QQ"};
    /** bind state **/
    static int BIND_ACTION = 1;
    static int UNBIND_ACTION = 0;
    String[] platformNames = new String[]{"微信", "微博", "QQ"};
    private String platformCode;
    /**
     * Field initialisers run in declaration order, so platformCodes already exists here and gives
     * three slots, indexed 0 WeChat, 1 Weibo and 2 QQ, matching the order of statusViews.
     */
    int[] bindStates = new int[platformCodes.length];
    private ArrayList<TextView> statusViews = new ArrayList<>();
    private String wechatId;
    private String qqId;
    private String weiboId;
    private String shareUid;
    String openId;
    private String accessToken;
    private String loginToken;
    private String refreshToken;
    private String shareNickname;
    private UserInfoModel userInfo;
    CustomCircleProgress progressDialog;
    private TextView wechatStatus, weiboStatus, qqStatus;

    @Override
    public void init() {
        setContentView(R.layout.third_account_info_activity);
        initTitleBar();
        bindClickListeners();
        loadBindStatus();
    }

    private void initTitleBar() {
        setSystemUITransparent(
                true, true, findViewById(R.id.third_account_title), false);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("第三方账户绑定");
        title.setTextSize(18);
        findViewById(R.id.tv_right).setVisibility(View.GONE);
        findViewById(R.id.title_back).setOnClickListener(new BackClickListener(this));
    }

    private void bindClickListeners() {
        findViewById(R.id.layout_wechat_account).setOnClickListener(new WechatClickListener(this));
        findViewById(R.id.layout_weibo_account).setOnClickListener(new WeiboClickListener(this));
        findViewById(R.id.layout_qq_account).setOnClickListener(new QqClickListener(this));

        wechatStatus = (TextView) findViewById(R.id.tv_wechat_status);
        qqStatus = (TextView) findViewById(R.id.tv_qq_status);
        weiboStatus = (TextView) findViewById(R.id.tv_weibo_status);
        statusViews.add(wechatStatus);
        statusViews.add(weiboStatus);
        statusViews.add(qqStatus);
    }

    private void loadBindStatus() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                userInfo = (UserInfoModel) bundle.getParcelable("userInfoModel");
                // When no model arrives, bindStates keep their default 0, which equals
                // UNBIND_ACTION, and the labels keep their layout text.
                if (userInfo != null) {
                    qqId = userInfo.getQQ();
                    weiboId = userInfo.getWEIBO();
                    wechatId = userInfo.getWECHAT();
                    String[] ids = new String[]{wechatId, weiboId, qqId};
                    int len = ids.length;
                    for (int i = 0; i < len; i++) {
                        String id = ids[i];
                        // An empty, null or "0" id counts as unbound; for example, a QQ id of "0"
                        // sets index 2 to UNBIND_ACTION and shows 未绑定.
                        if (TextUtils.isEmpty(id) || "0".equals(id)) {
                            statusViews.get(i).setText("未绑定");
                            bindStates[i] = UNBIND_ACTION;
                        } else {
                            statusViews.get(i).setText("已绑定");
                            bindStates[i] = BIND_ACTION;
                        }
                    }
                }
            }
        }
    }

    void refreshBindStatus() {
        // "-1" is the unbind marker set by startAccountAction; any other openId counts as a bound
        // id. The switch uses single letters (W, Q, B), not the entries of platformCodes, and an
        // unmatched code changes nothing. platformCode has to be set first, because switching on a
        // null String throws NullPointerException. userInfo is non-null only when the launch
        // intent carried a model.
        if ("-1".equals(openId)) {
            switch (platformCode) {
                case "W":
                    wechatStatus.setText("未绑定");
                    userInfo.setWECHAT("");
                    bindStates[0] = UNBIND_ACTION;
                    break;
                case "Q":
                    qqStatus.setText("未绑定");
                    userInfo.setQQ("");
                    bindStates[2] = UNBIND_ACTION;
                    break;
                case "B":
                    weiboStatus.setText("未绑定");
                    userInfo.setWEIBO("");
                    bindStates[1] = UNBIND_ACTION;
                    break;
            }
        } else {
            switch (platformCode) {
                case "W":
                    wechatStatus.setText("已绑定");
                    userInfo.setWECHAT(openId);
                    bindStates[0] = BIND_ACTION;
                    break;
                case "Q":
                    qqStatus.setText("已绑定");
                    userInfo.setQQ(openId);
                    bindStates[2] = BIND_ACTION;
                    break;
                case "B":
                    weiboStatus.setText("已绑定");
                    userInfo.setWEIBO(openId);
                    bindStates[1] = BIND_ACTION;
                    break;
            }
        }
    }

    /** 绑定/解绑提示对话框 **/
    void showBindDialog(String title, String platformCode, final int action) {
        // Stored before any button runs, because startShareLogin, requestBindAccount and
        // refreshBindStatus all read this field.
        this.platformCode = platformCode;
        CommonDialog.AlertDialogBuilder builder = new CommonDialog.AlertDialogBuilder(this).setTitle(title)
                .setNegativeButton("取消", new CancelDialogListener(this));
        // An action other than the two constants builds the dialog but never shows it.
        if (action == UNBIND_ACTION) {
            builder.setPositiveButton("解绑", new UnbindConfirmListener(this, action))
                    .show();
        } else if (action == BIND_ACTION) {
            builder.setPositiveButton("绑定", new BindConfirmListener(this, action))
                    .show();
        }
    }

    /** 绑定/解绑功能　**/
    void startAccountAction(int action) {
        // Nothing happens unless TradeConfig.tokens has a non-empty first entry; that entry is
        // kept in loginToken for requestBindAccount.
        if (TradeConfig.tokens != null && TradeConfig.tokens.length != 0) {
            loginToken = TradeConfig.tokens[0];
            if (!TextUtils.isEmpty(loginToken)) {
                if (action == UNBIND_ACTION) {
                    // Unbinding needs no third-party login: the "-1" marker is sent directly as
                    // the open id.
                    openId = "-1";
                    requestBindAccount();
                } else {
                    startShareLogin();
                }
            }
        }
    }

    /** 第三方登录 **/
    private void startShareLogin() {
        /** 第三方类型 **/
        int shareType = 1;
        // The dialog is created lazily and reused across attempts, and it is shown before the
        // platform code is checked.
        if (progressDialog == null) {
            progressDialog = CustomCircleProgress.createDialog(
                    this, CustomCircleProgress.ProgressStyle.LOTTERY_OVERLAY);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Maps the letter code to ShareManager's platform number: W→0, Q→1, B→2. For example, a QQ
        // bind passes setPlatform(1). Any other code shows a toast and skips the login.
        switch (platformCode) {
            case "W":
                shareType = 0;
                break;
            case "Q":
                shareType = 1;
                break;
            case "B":
                shareType = 2;
                break;
            default:
                Toast.makeText(DzhApplication.getAppContext(), "第三方类型判断错误", Toast.LENGTH_SHORT).show();
                return;
        }
        ShareLoginSuccessListener successListener = new ShareLoginSuccessListener(this);
        ShareLoginErrorListener ErrorListener = new ShareLoginErrorListener(this);
        ShareManager.with(this)
                .setPlatform(shareType)
                .setSuccessListener(successListener)
                .setErrorListener(ErrorListener)
                .setMode(0)
                .login();
    }

    void onShareOpenIdReceived(JSONObject json) {
        // optString gives an empty string when the key is absent, so a response without openid
        // leaves openId unchanged and sends no request.
        String openId = json.optString("openid");
        if (!TextUtils.isEmpty(openId)) {
            // For example, openid "abc" is stored as "jhabc", and this prefixed value is what
            // requestBindAccount sends.
            this.openId = "jh" + openId;
            requestBindAccount();
        }
    }

    /** 发起绑定第三方账户请求 **/
    private void requestBindAccount() {
        // The loading dialog is shown before the request; the result comes back through
        // UserInfoCallback, which is handed this activity.
        showNetLoadingDialog();
        AccountUtil.request(DzhApplication.getAppContext(), platformCode, openId, loginToken, new UserInfoCallback(this));
    }

    private boolean isValidNickname(String nickname) {
        // Valid means non-empty, accepted by Tools.isChineseLetterOrDigit, and 2 to 12 characters
        // long; for example, a 13-character name returns false.
        return !(TextUtils.isEmpty(nickname) || !Tools.isChineseLetterOrDigit(nickname)
                || !(nickname.length() >= 2 && nickname.length() <= 12));
    }

    @Override
    public void httpCompleted(NetResponse response) {
        
    }

    @Override
    public void httpException(Exception exception) {
        
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Returns the model, including any changes made by refreshBindStatus, under
        // "user_info_model" with RESULT_OK. setResult has to come before super.onBackPressed,
        // which finishes the activity. userInfo is null if none was passed in.
        bundle.putParcelable("user_info_model", userInfo);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
