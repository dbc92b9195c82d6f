/*
 * Runs the screen for logging in with a saved trading account: it builds the account list, picks
 * one account, shows it with a matching password hint and takes the password through a custom
 * six-digit keyboard. The account is chosen from the caller's custId extra, then from the last
 * login saved in preferences, then by falling back to the first entry. The static accountList and
 * selectedAccount, along with the TradeConfig/TradeConfig2 fields, are state shared outside this
 * instance. Login goes from tryLogin, through an optional server IP switch, to loginWithPassword.
 * There it either sends its own encrypted request or hands off to LoginActivity. A broadcast
 * receiver, live only between onStart and onStop, ends the screen once a requested IP switch is
 * reported.
 */
package com.android.dazhihui.view.login;

import a.does.not.Exists2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.fixHelper;
import com.alibaba.fastjson.JSON;
import com.android.dazhihui.NetworkManager;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.model.BootstrapManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.TradeConfig;
import com.android.dazhihui.trade.TradeConfig2;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.DialogUtil;
import com.android.dazhihui.util.PrefsUtil;
import com.android.dazhihui.util.PreferenceHelper;
import com.android.dazhihui.view.base.FeedbackFragment;
import com.android.dazhihui.widget.LoadingDialog;
import com.bumptech.glide.Glide;
import com.pribevik.app.R;
import com.pribevik.supportlib.net.NetworkUtils;
import com.pribevik.supportlib.ui.TitleBarUtil;
import com.pribevik.supportlib.util.ErrorReporter;
import com.pribevik.weirongzi.util.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

/**
 * 账号默认登录
 */
public class LoginWithDefaultFragment extends FeedbackFragment implements AccountSelector.Listener {

    /**
     * STATE_COMPACT moves the content up and shrinks the avatar, and STATE_NORMAL restores both.
     * The screen starts in STATE_NORMAL.
     */
    static int STATE_COMPACT = 0;
    private static int STATE_NORMAL = 1;
    /**
     * Holds the last state requested from animateToState, which skips any request equal to it.
     * onStop can reset it to normal without animating.
     */
    private int currentState = LoginWithDefaultFragment.STATE_NORMAL;

    /**
     * Set in onCreateView by casting the host activity. The host must be a WindowsManager or that
     * cast throws. onResume and the keyboard dialog both rely on it.
     */
    private WindowsManager activity;

    //布局
    private ViewGroup contentLayout;
    /**
     * Only its height is read, to work out how far the content slides in compact state.
     */
    private ViewGroup containLayout;
    private ViewGroup avatarLayout;
    private View imgLoginBack;
    private View layoutAddAccount;
    private View layoutDepartName;
    private View layoutAccount;
    private View tvCreateAccount;
    private View tvLoginQuestion;
    private TextView tvDepartName;
    private TextView tvAccountNo;
    private TextView tvAccountType;
    EditText etPassword;
    Button btnLogin;
    ImageView ivShowPassword;
    private View layoutShowPassword;
    ImageView ivAccountChooseIcon;
    View layoutDelete;

    private ImageView ivUserAvatar;

    /**
     * 已保存的账户信息
     */
    public static List<AccountModel> accountList;

    //选择的账号
    public static AccountModel selectedAccount;

    public static String savedPassword = null;

    /**
     * Created in onActivityCreated, so it is null before then. refreshAccountList checks for that.
     */
    AccountSelector accountSelector;
    LoginCallback loginCallback;
    boolean isLoginInProgress;
    /**
     * A LoadingDialog used as the on-screen numeric keyboard for etPassword. onStop calls
     * isShowing on it without a null check, so onCreateView must have run first.
     */
    LoadingDialog passwordKeyboard;
    /**
     * Cleared in onActivityCreated and whenever the account popup is dismissed.
     */
    boolean isDropdownOpen;
    /**
     * Gates IpChangeReceiver: a broadcast does nothing unless this is true. onStart clears it, so
     * a flag left over from before a stop cannot fire.
     */
    boolean waitingIpChange;

    Handler handler = new Handler();
    Runnable pendingRunnable = new PendingRunnable(this);
    /**
     * Holds at most one pending keyboard timer. showKeyboardDelayed replaces it and onDestroy
     * cancels it.
     */
    private Timer keyboardTimer;

    Handler messageHandler = new MessageHandler(this);
    private IpChangeReceiver ipChangeReceiver;
    /**
     * onReceive dismisses this without a null check, so any code that sets waitingIpChange to true
     * must create this dialog first.
     */
    ProgressDialog progressDialog;

    /**
     * hasCustId, custId and showSelectDialog are read from the launching intent in
     * onActivityCreated before loadAccounts runs, because loadAccounts relies on hasCustId.
     */
    private boolean hasCustId;
    private String custId;
    private boolean showSelectDialog;

    /**
     * 以动画切换头像区域的缩放和内容区域的位移。
     * @param state 目标状态(0 -> 收起; 1 -> 恢复)
     */
    final void animateToState(int state) {
        // A repeated request does nothing, which keeps the animation from replaying on every
        // keyboard event.
        if (currentState == state) {
            return;
        }
        // 向上滑动的距离
        int offset = state == STATE_COMPACT ? -containLayout.getHeight() / 5 : 0;
        // 内容上移
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", offset)
                .setDuration(300);
        ObjectAnimator containerAnimator;
        if (state == STATE_COMPACT) {
            // 头像缩小
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.75f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.75f);
            containerAnimator = ObjectAnimator.ofPropertyValuesHolder(avatarLayout, pvhX, pvhY)
                    .setDuration(300);
        } else {
            // 头像恢复
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f);
            containerAnimator = ObjectAnimator.ofPropertyValuesHolder(avatarLayout, pvhX, pvhY)
                    .setDuration(300);
        }

        // The avatar scale (0.75 or 1) and the content slide both last 300 ms and start together.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(containerAnimator, objectAnimator);
        set.start();
        // Recorded when the animation starts, not when it ends. A second call for the same state
        // during the animation therefore returns early.
        currentState = state;
    }

    /**
     * 创建View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_with_default_new, container, false);
        activity = (WindowsManager) getActivity();

        //沉浸式状态栏，布局侵入状态栏
        TitleBarUtil.setupTitleBar(getActivity(), getActivity().getWindow(), true, false, view.findViewById(R.id.login_title), false);

        contentLayout = (ViewGroup) view.findViewById(R.id.content);
        containLayout = (ViewGroup) view.findViewById(R.id.contain);
        avatarLayout = (ViewGroup) view.findViewById(R.id.layout_usercenter_avatar);
        imgLoginBack = view.findViewById(R.id.img_login_back);
        layoutAddAccount = view.findViewById(R.id.layout_add_account);
        // Visible by default. selectAccountByCustId hides it when the account is fixed by custId.
        layoutAddAccount.setVisibility(View.VISIBLE);
        layoutDepartName = view.findViewById(R.id.layout_depart_name);
        layoutAccount = view.findViewById(R.id.ly_account);
        tvCreateAccount = view.findViewById(R.id.tv_create_account);
        // The create-account label changes only when TradeConfig2.marketId is 36.
        if (TradeConfig2.marketId == 36) {
            ((TextView) tvCreateAccount).setText("理财帐号开户");
        }
        tvLoginQuestion = view.findViewById(R.id.tv_login_question);
        tvDepartName = (TextView) view.findViewById(R.id.tv_depart_name);
        tvAccountNo = (TextView) view.findViewById(R.id.tv_account_no);
        tvAccountType = (TextView) view.findViewById(R.id.tv_account_type);
        etPassword = (EditText) view.findViewById(R.id.et_password);
        // A placeholder hint. loadAccounts replaces it with a hint that matches the chosen
        // account's type.
        setPasswordHint(etPassword, 12, "请输入交易密码");
        etPassword.setFocusable(true);
        etPassword.requestFocus();
        btnLogin = (Button) view.findViewById(R.id.btn_new_login);
        // The button starts disabled. No method in this class calls setEnabled(true), so enabling
        // it is left to the listeners attached below.
        btnLogin.setEnabled(false);
        ivShowPassword = (ImageView) view.findViewById(R.id.iv_show_password);
        layoutShowPassword = view.findViewById(R.id.layout_show_password);
        ivAccountChooseIcon = (ImageView) view.findViewById(R.id.iv_account_choose_icon);
        layoutDelete = view.findViewById(R.id.layout_delete);

        // 监听点击事件
        imgLoginBack.setOnClickListener(clickListener);
        layoutAddAccount.setOnClickListener(clickListener);
        layoutDepartName.setOnClickListener(clickListener);
        layoutAccount.setOnClickListener(clickListener);
        tvCreateAccount.setOnClickListener(clickListener);
        tvLoginQuestion.setOnClickListener(clickListener);
        btnLogin.setOnClickListener(clickListener);
        layoutShowPassword.setOnClickListener(clickListener);
        layoutDelete.setOnClickListener(clickListener);
        // 监听密码输入框的内容变化
        etPassword.addTextChangedListener(new PasswordTextWatcher(this));

        // Binds the numeric keyboard layout to etPassword and caps input at 6 characters.
        passwordKeyboard = new LoadingDialog(activity, view, etPassword, R.xml.number_demecial);
        passwordKeyboard.attachEditText(etPassword);
        passwordKeyboard.setMaxLength(6);
        // 显示数字键盘
        etPassword.setOnTouchListener(new PasswordTouchListener(this));
        passwordKeyboard.setDialogListener(new PasswordKeyboardListener());
        // Hides the system soft keyboard so only the custom keyboard is used for the password.
        DialogUtil.hideSoftInput(etPassword);


        ivUserAvatar = (ImageView) view.findViewById(R.id.iv_user_avatar);

        return view;
    }

    /**
     * The listener handed to the password keyboard in onCreateView. Its three callbacks are
     * declared native, so their behaviour is not written in Java here.
     */
    public class PasswordKeyboardListener implements LoadingDialog.DialogListener {
        LoginWithDefaultFragment fragment;

        static {
            fixHelper.fixfunc(new int[]{182, 183, 184, 185});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        @Override
        public native void a();

        @Override
        public native void b();

        @Override
        public native void c();
    }

    /**
     * Does nothing while no account is selected. When TradePack reports that the IP must be
     * switched, login is left to SendDCallback. Otherwise it logs in directly.
     */
    final void tryLogin() {
        if (selectedAccount != null) {
            // 需要时先切换ip
            if (TradePack.needSwitchIp()) {
                BootstrapManager.getInstance().sendD(new SendDCallback(this));
            } else {
                loginWithPassword();
            }
        }
    }

    /**
     * 校验密码错误次数后登录
     */
    final void loginWithPassword() {

        // Runs only when hosted by LoginActivity. In any other host it returns without feedback.
        if (getActivity() instanceof LoginActivity) {
            String password = etPassword.getText().toString().trim();
            LoginActivity loginActivity = (LoginActivity) getActivity();

            String accountType = selectedAccount.getNewAccountType();
            // An account with no type returns here without any message to the user.
            if (accountType == null) {
                return;
            }
            // Clears any previous login result before a new attempt, on both paths below.
            TradeConfig2.loginInfo = null;
            // Types "0" and "2" keep the plain password in TradeConfig2.tradePassword and send
            // their own request. Every other type clears that field and goes through the
            // failed-attempt check.
            if (accountType.equals("0") || accountType.equals("2")) {
                TradeConfig2.tradePassword = password;
                sendLoginRequest(password);
            } else {
                Date date = new Date();
                // Failures are counted per key "BRANCH_NO-ACCT_CODE". For example, branch "0101"
                // with account "88" gives "0101-88". Login is refused once the count reaches
                // TradeHelper.maxFailedCount.
                if (TradeHelper.getFailedCount(getActivity().getApplicationContext(), selectedAccount.getBRANCH_NO() + "-" + selectedAccount.getACCT_CODE(),
                        date) >= TradeHelper.maxFailedCount) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
                    showErrorMessage("账号【" + selectedAccount.getACCT_CODE() + "】已经连续5次密码输入错误,将限制登录至:\n" + sdf.format(date));

                    return;
                }
                TradeConfig2.tradePassword = null;
                // LoginActivity carries on the login for this account with the trimmed password.
                loginActivity.a(selectedAccount, password);
            }
        }
    }

    /**
     * 发送登录请求
     */
    private void sendLoginRequest(String password) {
        // The password is RSA-encrypted before it is sent. The branch number comes from
        // TradeConfig.loginParams[0], which must be non-null and non-empty, and is signed.
        // SendLoginCallback gets the activity and account number to handle the reply.
        final String deviceId = NetworkUtils.getDeviceId(getActivity().getApplicationContext());
        String encode = NumberUtils.rsaPublicKeyCrypt(getActivity().getApplicationContext(), password);
        final String accountNo = selectedAccount.getACCT_CODE();
        final WindowsManager activity = (WindowsManager) getActivity();
        // The loading dialog is shown before the asynchronous call. Its dismissal is left to the
        // callback path.
        activity.showNetLoadingDialog();

        String branchNo = TradeConfig.loginParams[0];
        String md5Str = com.android.dazhihui.freestock.SignUtil.sign(getActivity().getApplicationContext(), branchNo);
        com.android.dazhihui.yyznetapi.LoginApi.login(getActivity().getApplicationContext(), accountNo, deviceId, encode, branchNo, md5Str, new SendLoginCallback(this, activity, accountNo));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadAvatar();

        // Reset first so that a missing intent leaves the dialog off.
        showSelectDialog = false;

        if (getActivity() != null && getActivity().getIntent() != null) {
            hasCustId = getActivity().getIntent().hasExtra("custId");
            if (hasCustId) {
                custId = getActivity().getIntent().getStringExtra("custId");
            }
            showSelectDialog = getActivity().getIntent().getBooleanExtra("showSelectDialog", false);
        }

        // Must come after the intent extras are read, because account selection by custId depends
        // on hasCustId and custId.
        loadAccounts();
        accountSelector = new AccountSelector();
        accountSelector.setListener(this);
        isDropdownOpen = false;
        etPassword.setOnEditorActionListener(new EditorActionListener(this));

        if (showSelectDialog) {
            // Opens the department/account chooser as if the row were tapped, through the shared
            // clickListener.
            layoutDepartName.performClick();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // A new receiver is made on each start, because onStop drops the reference after
        // unregistering it.
        ipChangeReceiver = new IpChangeReceiver();
        registerIpReceiver();
        waitingIpChange = false;
    }

    public void showKeyboardDelayed() {
        // Skips scheduling when there is no keyboard or it is already on screen.
        if (passwordKeyboard == null || passwordKeyboard.isShowing()) return;
        // Each call cancels the previous Timer and makes a new one, and the task runs on that
        // timer's thread after 300 ms.
        if (keyboardTimer != null) {
            keyboardTimer.cancel();
        }
        keyboardTimer = new Timer();
        keyboardTimer.schedule(new ShowKeyboardTask(this), 300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending ShowKeyboardTask from running after the fragment is
        // destroyed.
        if (keyboardTimer != null) {
            keyboardTimer.cancel();
            keyboardTimer = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the layout as normal without animating. A later compact request will therefore
        // animate again.
        if (passwordKeyboard.isShowing()) {
            currentState = STATE_NORMAL;
        }
        if (getActivity() != null && ipChangeReceiver != null) {
            try {
                getActivity().unregisterReceiver(ipChangeReceiver);
                ipChangeReceiver = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting to the decor view runs ResumeTask on the UI thread after the messages already
        // queued, rather than inside onResume.
        activity.getWindow().getDecorView().post(new ResumeTask(this));
    }

    /**
     * Rebuilds the static list from TradeConfig.savedAccounts. Each entry must hold at least 12
     * strings, with indices 0 to 11 mapped to fields in the order below. When savedAccounts is
     * null the list stays empty, nothing is selected and the views keep their current text.
     */
    private void loadAccounts() {
        accountList = new ArrayList<>();
        selectedAccount = null;
        if (TradeConfig.savedAccounts != null) {
            for (String[] strings : TradeConfig.savedAccounts) {
                AccountModel accountModel = new AccountModel();
                accountModel.setACCT_TYPE(strings[0]);
                accountModel.setCUACCT_CODE(strings[1]);
                accountModel.setBRANCH_NO(strings[2]);
                accountModel.setCUST_CODE(strings[3]);
                accountModel.setASSET_PROP(strings[4]);
                accountModel.setBRANCH_NAME(strings[5]);
                accountModel.setApiSource(strings[6]);
                accountModel.setMOBILE(strings[7]);
                accountModel.setACCT_CODE(strings[8]);
                accountModel.setUSER_CODE(strings[9]);
                accountModel.setBRANCH_NO_OUT(strings[10]);
                accountModel.setSOCKET_PWD(strings[11]);
                accountList.add(accountModel);
            }

            if (hasCustId) {
                selectAccountByCustId();
            }

            if (selectedAccount == null) {
                String lastLoginAccount, lastLoginCuacctCode, lastLoginAccountType, depart;
                // These strings are compared with "" to mean unset, and lastLoginAccountType is
                // dereferenced directly, so the helper must return non-null values.
                lastLoginAccount = PreferenceHelper.getInstance(getActivity()).getString("lastLoginAccount");
                lastLoginCuacctCode = PreferenceHelper.getInstance(getActivity()).getString("lastLoginCuacctCode");
                lastLoginAccountType = PreferenceHelper.getInstance(getActivity()).getString("lastLoginAccountType");
                depart = PreferenceHelper.getInstance(getActivity()).getString("depart");

                if (!"".equals(lastLoginAccount)) {
                    for (AccountModel accountModel : accountList) {

                        // The match rule depends on the saved type, not the account's. For types
                        // "0" and "2" the CUACCT_CODE must also match unless it is empty. For
                        // other types it is ignored. An empty depart matches any branch. Example:
                        // account "123", type "1", depart "" picks the first entry with ACCT_CODE
                        // "123" and new type "1" in any branch.
                        if (!lastLoginAccountType.equals("0") && !lastLoginAccountType.equals("2")) {

                            if (lastLoginAccount.equals(accountModel.getACCT_CODE()) && (depart.equals("") || depart.equals(accountModel.getBRANCH_NO())) && (lastLoginAccountType.equals("") ||
                                    lastLoginAccountType.equals(accountModel.getNewAccountType()))) {
                                selectedAccount = accountModel;
                                break;
                            }
                        } else {

                            if (lastLoginAccount.equals(accountModel.getACCT_CODE()) && (lastLoginCuacctCode.equals("") ||
                                    lastLoginCuacctCode.equals(accountModel.getCUACCT_CODE())) && (depart.equals("") || depart.equals(accountModel.getBRANCH_NO())) && (lastLoginAccountType.equals("") ||
                                    lastLoginAccountType.equals(accountModel.getNewAccountType()))) {
                                selectedAccount = accountModel;
                                break;
                            }
                        }
                    }
                }

                // If nothing matched, the first saved account is used, provided the list is not
                // empty.
                if (selectedAccount == null && accountList.size() > 0) {
                    selectedAccount = accountList.get(0);
                }
            }

            if (selectedAccount != null) {

                tvDepartName.setText(selectedAccount.getBRANCH_NAME());
                tvAccountNo.setText(DialogUtil.formatAccount(new String[]{selectedAccount.getACCT_CODE()}));
                tvAccountType.setText(selectedAccount.getAccountCodeInfo());

                String accountType = selectedAccount.getNewAccountType();

                if (accountType != null) {
                    if (accountType.equals("0") || accountType.equals("2")) {

                        setPasswordHint(etPassword, 12, "请输入一户通密码");
                    } else {

                        setPasswordHint(etPassword, 12, "请输入交易密码");
                    }
                }
            } else {
                // No account is available, so the labels are blanked and a generic hint is shown.
                tvDepartName.setText("");
                tvAccountNo.setText("");
                tvAccountType.setText("");

                setPasswordHint(etPassword, 12, "密码");
            }
        }
    }

    /**
     * Looks up the account in two steps. It first matches custId against CUST_CODE. Failing that,
     * it reverse-searches a JSON map of account to custId stored in preferences. Example: with map
     * {"A1":"C9"} and custId "C9", it selects the account whose ACCT_CODE is "A1".
     */
    private void selectAccountByCustId() {
        if (TextUtils.isEmpty(custId)) return;
        for (AccountModel account : accountList) {
            if (custId.equals(account.getCUST_CODE())) {
                selectedAccount = account;
                break;
            }
        }

        if (selectedAccount == null) {
            String map_str = PrefsUtil.getPreferences(getActivity()).getString("map_account_custid", "");
            Map<String, String> map = null;
            try {
                // If the JSON is malformed, or is not an object, the parse or cast throws inside
                // the try and map stays null, so this step is skipped.
                map = (Map<String, String>) JSON.parse(map_str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (map != null) {
                String custAccount = null;
                for (String key : map.keySet()) {
                    String val = map.get(key);
                    // When several accounts map to the same custId, the first key in iteration
                    // order wins.
                    if (custId.equals(val)) {
                        custAccount = key;
                        break;
                    }
                }

                if (!TextUtils.isEmpty(custAccount)) {
                    for (AccountModel account : accountList) {
                        if (custAccount.equals(account.getACCT_CODE())) {
                            selectedAccount = account;
                            break;
                        }
                    }
                }
            }
        }

        if (selectedAccount != null) {
            // Locks the choice. The add-account row is hidden, both rows stop responding to taps
            // and the chooser icon disappears. Only onCreateView makes the add-account row visible
            // again.
            layoutAddAccount.setVisibility(View.GONE);
            layoutDepartName.setClickable(false);
            layoutAccount.setClickable(false);
            ivAccountChooseIcon.setVisibility(View.GONE);
        }
    }

    /**
     * After reloading, the popup closes when there is nothing left to choose from and refreshes
     * otherwise.
     */
    public void refreshAccountList() {
        loadAccounts();
        if (accountSelector != null) {
            if (accountList == null || accountList.size() == 0 || selectedAccount == null) {
                accountSelector.dismiss();
            } else {
                accountSelector.refresh();
            }
        }
    }

    public AccountSelector getAccountSelector() {
        return accountSelector;
    }

    @Override
    public void onPopupOpened() {
    }

    @Override
    public void onPopupClosed() {
    }

    @Override
    public void onAccountSelected(int position) {
        // ITEM选中
        if (accountList != null && accountList.size() > position) {
            selectedAccount = accountList.get(position);

            if (selectedAccount != null) {

                tvDepartName.setText(selectedAccount.getBRANCH_NAME());
                tvAccountNo.setText(DialogUtil.formatAccount(new String[]{selectedAccount.getACCT_CODE()}));
                tvAccountType.setText(selectedAccount.getAccountCodeInfo());

                String accountType = selectedAccount.getNewAccountType();
                if (accountType != null) {
                    if (accountType.equals("0") || accountType.equals("2")) {

                        // These hints are shorter than the ones loadAccounts sets for the same
                        // types.
                        setPasswordHint(etPassword, 12, "一户通密码");
                    } else {

                        setPasswordHint(etPassword, 12, "交易密码");
                    }
                }

                // 显示键盘
                showKeyboardDelayed();
            }
        }

    }

    /**
     * 表明在ITEM一个也没了
     */
    @Override
    public void onAccountsEmpty() {
        // 选项为空
        if (accountList == null || accountList.size() == 0) {
            // Asks LoginActivity to leave this screen state through a(false), and only when the
            // list is really empty.
            if (getActivity() instanceof LoginActivity) {
                LoginActivity loginActivity = (LoginActivity) getActivity();
                loginActivity.a(false);
            }
        }
    }

    @Override
    public void onPopupDismissed() {
        ivAccountChooseIcon.setImageResource(R.drawable.login_triangle_down);
        isDropdownOpen = false;
    }

    @Override
    public void onNetEvent(NetResponse response) {

    }

    @Override
    public boolean onBackPressed() {
        // Returns false after hiding the keyboard and restoring the layout, and true otherwise.
        // The caller decides what each value means.
        if (passwordKeyboard != null && passwordKeyboard.isShowing()) {
            passwordKeyboard.hide();
            animateToState(STATE_NORMAL);
            return false;
        }
        return true;
    }

    private void registerIpReceiver() {
        IntentFilter filter = new IntentFilter();
        // The action must match the string checked in IpChangeReceiver.onReceive.
        filter.addAction("com.pribevik.daizhihui.IPChanged");
        getActivity().registerReceiver(ipChangeReceiver, filter);
    }

    /**
     * An inner class, so it reads and writes this fragment's fields. It is registered only between
     * onStart and onStop.
     */
    public class IpChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A switch that was not requested here is ignored. When one was requested, the flags
            // are cleared, the trade session is reset and the activity is finished so the user
            // logs in again.
            if (intent.getAction().equals("com.pribevik.daizhihui.IPChanged") && waitingIpChange) {
                progressDialog.dismiss();
                waitingIpChange = false;
                TradeHelper.isSwitchingIp = false;
                ErrorReporter.getInstance().report("LoginWithDefaultFragment change ip success");
                NetworkManager.getInstance().getTradeSession().reset();
                Toast.makeText(getActivity(), "成功切换服务器，请重新登录", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }
    }

    /**
     * Loads the saved avatar URL with Glide, showing a placeholder meanwhile, and clears the
     * view's background. Nothing changes when no URL is saved.
     */
    public void loadAvatar() {
        if (getActivity() != null) {
            WindowsManager activity = (WindowsManager) getActivity();
            String avatarUrl = PreferenceHelper.getInstance(activity).getString("PREF_USER_HEAD");
            if (!TextUtils.isEmpty(avatarUrl)) {
                Glide.with(activity).load(avatarUrl).placeholder(R.drawable.user_default_icon).dontAnimate().into(ivUserAvatar);
                // setBackground only exists from API 16, so older devices use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < 16) {
                    ivUserAvatar.setBackgroundDrawable(null);
                } else {
                    ivUserAvatar.setBackground(null);
                }
                ivUserAvatar.invalidate();
            }
        }
    }

    private void setPasswordHint(EditText editText, int textSize, String hintStr) {

        SpannableString ss = new SpannableString(hintStr);

        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);

        // The size is in dip because the span's second argument is true. Flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the span does not grow with inserted text. The
        // result is that the hint size is independent of the typed text size.
        ss.setSpan(ass, 0, ss.length(), 33);

        editText.setHint(new SpannedString(ss));

    }

    /**
     * Although declared last, it is initialized when the fragment is constructed, so it is ready
     * when onCreateView attaches it to the nine clickable views.
     */
    private View.OnClickListener clickListener = new ClickListener(this);

}
