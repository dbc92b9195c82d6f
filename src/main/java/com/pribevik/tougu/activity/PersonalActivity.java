/*
 * Shows an adviser's profile page. It parses the JSON passed in the "personal_info" extra into the
 * header views and avatar, hosts a two-tab pager, and opens an IM chat with the adviser. Login
 * goes through EventBus: startChat asks for login when there is no token. The later login events
 * show or hide the loading dialog and notify the attached fragments through the two callback
 * interfaces. On success they resume the chat when the chat action started the login. The activity
 * registers on the bus in onCreate and unregisters in onDestroy.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists0;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.supportlib.widget.CircleImageView;
import com.android.dazhihui.widget.CustomViewPager;
import com.obravan.dazhihui.R;
import com.pribevik.tougu.common.imageloader.ImageLoader;
import com.pribevik.tougu.common.imageloader.ImageLoaderManager;
import com.pribevik.tougu.event.EventMessage;
import com.pribevik.tougu.fragment.PersonalDetailFragment;
import com.pribevik.tougu.fragment.SignFragment;
import com.pribevik.tougu.util.ErrorLogger;
import com.pribevik.tougu.util.TouguUtils;
import com.android.dazhihui.widget.NewsPagerSlidingTabStrip;
import com.pribevik.weirongzi.dialog.LoadingDialog;
import com.daltaria.customer.im.tree.ImConfig;
import com.daltaria.customer.im.tree.model.User;
import com.daltaria.customer.im.tree.treeview.Node;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PersonalActivity extends BaseActivity {


    /**
     * The array length sets the pager's offscreen limit in initViews, and access$4000 hands the
     * array to other classes.
     */
    private String[] tabTitles = {"投顾产品", "图文直播"};
    /**
     * Stays null until some caller stores an array through access$3800.
     */
    private Fragment[] fragments;
    private TextView titleView;
    private LinearLayout bottomLayout;
    private TextView departmentView;
    private TextView certNoView;
    private TextView onlineNumberView;
    private TextView likeCountView;
    private TextView signNumView;
    private CircleImageView headPicView;
    private ImageView openAccountView;
    /**
     * Set only in onAttachFragment when a PersonalDetailFragment attaches, so every use
     * null-checks it first.
     */
    private PersonalFragmentCallback fragmentCallback;
    /**
     * Set only when a SignFragment attaches; null until then.
     */
    private LoginRefreshListener loginRefreshListener;
    /**
     * These start as empty strings rather than null, so startChat and the chat node never
     * concatenate or pass null even if loadPersonalInfo failed.
     */
    private String userName = "";
    private String brokerId = "";
    private String avatarUrl = "";
    /**
     * Read from the "identity" key; the value "2" switches startChat to the other JID suffix and
     * chat node.
     */
    private String identity = "";

    // Accessors used by the listener classes and the natively bound adapter methods
    static void access$3700(PersonalActivity activity) {
        activity.startChat();
    }

    /**
     * Stores the array on the activity and returns the same reference, so a caller can assign and
     * use it in one expression.
     */
    static Fragment[] access$3800(PersonalActivity activity, Fragment[] fragments) {
        activity.fragments = fragments;
        return fragments;
    }

    static String access$3900(PersonalActivity activity) {
        return activity.brokerId;
    }

    static String[] access$4000(PersonalActivity activity) {
        return activity.tabTitles;
    }

    static Fragment[] access$4100(PersonalActivity activity) {
        return activity.fragments;
    }

    @Override
    public void onBackPressed() {
        // The detail fragment is told first, so it can react before the default back handling
        // finishes this activity.
        if (fragmentCallback != null) {
            fragmentCallback.onHostBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code 16 closes this page too, whatever the request code was.
        if (resultCode == 16) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b(R.color.tougu_personal_title_bg_color);
        a(true);
        a(R.layout.tougu_activity_personal);
        // Registration happens before the views load, so a login event posted from now on reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
        // Must run before bindListeners and loadPersonalInfo, which dereference the view fields
        // assigned here.
        initViews();
        bindListeners();
        loadPersonalInfo();
    }

    /**
     * Despite its name, this shows the loading dialog. It creates the dialog on first use and
     * reuses it after that, and it returns early rather than re-showing a dialog that is already
     * visible.
     */
    private void initTitleBar() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.showLoading(this, "正在处理中…", true, null);
        } else {
            if (loadingDialog.isShowing()) {
                return;
            }
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // The casts require PersonalDetailFragment to implement PersonalFragmentCallback and
        // SignFragment to implement LoginRefreshListener; otherwise this throws
        // ClassCastException.
        if (fragment instanceof PersonalDetailFragment) {
            fragmentCallback = (PersonalFragmentCallback) fragment;
        } else if (fragment instanceof SignFragment) {
            loginRefreshListener = (LoginRefreshListener) fragment;
        }
        super.onAttachFragment(fragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        String type = eventMessage.action;
        // Only these three login actions are handled; other actions, and states other than start,
        // success and failed, are ignored.
        if ("tougu_action_loginsuccess_tougudetails_chat".equals(type)
                || "tougu_action_loginsuccess_tougudetails_sign".equals(type)
                || "tougu_action_loginsuccess_packagedetails".equals(type)) {
            if ("tougu_intent_extra_GT1605_loginstart".equals(eventMessage.state)) {
                initTitleBar();
            } else if ("tougu_intent_extra_GT1605_loginsuccess".equals(eventMessage.state)) {
                hideLoadingDialog();
                // Fragments are refreshed before any chat starts, so their login-dependent state
                // is current when the user comes back.
                if (fragmentCallback != null) {
                    fragmentCallback.onLoginRefresh();
                }
                if (loginRefreshListener != null) {
                    loginRefreshListener.onLoginSuccess();
                }
                // Only the chat action resumes startChat; the sign and package actions just hide
                // the dialog and refresh.
                if ("tougu_action_loginsuccess_tougudetails_chat".equals(type)) {
                    startChat();
                }
            } else if ("tougu_intent_extra_GT1605_loginfailed".equals(eventMessage.state)) {
                hideLoadingDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching a dying
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void bindListeners() {
        bottomLayout.setOnClickListener(new PersonalBottomClickListener(this));
        openAccountView.setOnClickListener(new PersonalOpenAccountClickListener(this));
    }

    private void initViews() {
        headPicView = (CircleImageView) findViewById(R.id.iv_headpic);
        openAccountView = (ImageView) findViewById(R.id.iv_open_account);
        titleView = (TextView) findViewById(R.id.tv_title_text);
        departmentView = (TextView) findViewById(R.id.tv_username);
        certNoView = (TextView) findViewById(R.id.tv_zg_cert_no);
        onlineNumberView = (TextView) findViewById(R.id.tv_online_number);
        signNumView = (TextView) findViewById(R.id.tv_sign_num_total);
        likeCountView = (TextView) findViewById(R.id.tv_dianzan_total);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.tougu_icon_back_selector));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new PersonalNavigationClickListener(this));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A zero inset keeps the empty toolbar title right next to the back icon.
        toolbar.setContentInsetStartWithNavigation(0);

        NewsPagerSlidingTabStrip pagerTabs = (NewsPagerSlidingTabStrip) findViewById(R.id.psts_fragment_tabs);
        CustomViewPager viewPager = (CustomViewPager) findViewById(R.id.vp_fragment_container);
        viewPager.setAdapter(new PersonalActivity.PersonalPagerAdapter(getSupportFragmentManager()));
        // A limit equal to the tab count (2) keeps both pages alive, so swiping between them never
        // destroys a fragment.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        pagerTabs.setShouldExpand(true);
        pagerTabs.setViewPager(viewPager);
        pagerTabs.setTextColor(getResources().getColor(R.color.tougu_tab_text_color));
        pagerTabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.tougu_tab_text_size));
        pagerTabs.setDividerColor(android.R.color.transparent);
        pagerTabs.setUnderlineColor(android.R.color.transparent);

        // The labels start blank until loadPersonalInfo fills them.
        departmentView.setText("");
        certNoView.setText("");
        onlineNumberView.setText("");
        signNumView.setText("");
        likeCountView.setText("");
    }

    private void loadPersonalInfo() {
        // The catch logs the failure and leaves the header blank if the extra is missing or not
        // valid JSON. In that case the open-account icon is never made visible here and the avatar
        // gets no click listener. Missing keys just give empty strings from optString.
        try {
            String dataStr = getIntent().getStringExtra("personal_info");
            JSONObject dataObj = new JSONObject(dataStr);
            brokerId = dataObj.optString("BROKER_ID");
            // Derived from brokerId, so it has to come after BROKER_ID is read.
            avatarUrl = TouguUtils.getBrokerPhotoUrl(brokerId);
            userName = dataObj.optString("USER_NAME");
            titleView.setText(userName);
            ImageLoader imageLoader = ImageLoader.ImageLoaderBuilder.create()
                    .url(avatarUrl)
                    .scaleType(ImageLoader.ScaleType.centerCrop)
                    .placeholder(R.drawable.tougu_jx_icon_default)
                    .error(R.drawable.tougu_jx_icon_default)
                    .target(headPicView).build();
            ImageLoaderManager.getInstance().loadImage(this, imageLoader);
            identity = dataObj.optString("identity");
            departmentView.setText(dataObj.optString("DEPCNAME"));
            certNoView.setText("资格证书编号 : " + dataObj.optString("ZG_CERTIFICATE_NO"));
            onlineNumberView.setText(dataObj.optString("ONLINE_NUM"));
            signNumView.setText(dataObj.optString("SIGNNUM"));
            likeCountView.setText(dataObj.optString("PROMOTE_NUM"));
            // Reached only when every field above was set without an exception.
            openAccountView.setVisibility(View.VISIBLE);
            final String brokerInfo = dataStr;
            // The listener receives the whole raw JSON string, not the parsed fields.
            headPicView.setOnClickListener(new PersonalHeadPicClickListener(this, brokerInfo));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Called from the chat listener through access$3700 and again from the login-success event.
     * Without a login token it starts login with the chat action, and the success event brings
     * control back here. Otherwise it builds the target JID from brokerId, for example brokerId
     * "1001" with identity "2" gives "1001.1_4@" plus the server domain and sort flag 4. Any other
     * identity gives ".1_3@" and sort flag 5. It then opens TouguChatActivity with the node under
     * "chatnode" and "chat_from" set to "2".
     */
    private void startChat() {
        try {
            if (TextUtils.isEmpty(TouguUtils.getLoginToken(this, ""))) {
                TouguUtils.startLogin(this, "tougu_action_loginsuccess_tougudetails_chat");
            } else {
                String targetJid = "";
                Node node = null;
                if ("2".equals(identity)) {
                    targetJid = brokerId + ".1_4@" + ImConfig.serverDomain;
                    node = new Node("客户经理", "gtzq_khjl", "gtzq_khjl");
                    node.setSortFlg(4);
                } else {
                    targetJid = brokerId + ".1_3@" + ImConfig.serverDomain;
                    node = new Node("投资顾问", "gtzq_tzgw", "gtzq_tzgw");
                    node.setSortFlg(5);
                }
                User userData = new User();
                userData.setJID(targetJid);
                userData.setRealName(userName);
                node.setUserData(userData);
                node.setLogoImagePath(avatarUrl);
                Intent it = new Intent(this, TouguChatActivity.class);
                it.putExtra("chatnode", node);
                it.putExtra("chat_from", "2");
                startActivity(it);
                TouguUtils.applyOpenAnimation(this);
                TouguUtils.trackEvent(getApplicationContext(), "200204");
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private class PersonalPagerAdapter extends FragmentPagerAdapter {

        // Method bodies are bound at runtime by fixHelper
        static {
            // These four ints are passed to fixHelper.fixfunc once, when the adapter class loads.
            fixHelper.fixfunc(new int[]{23539, 23540, 23541, 23542});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        PersonalPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The three pager overrides are declared native, so the Java source shows no page count,
         * titles or fragments.
         */
        @Override
        public native int getCount();

        @Override
        public native CharSequence getPageTitle(int position);

        @Override
        public native Fragment getItem(int position);
    }

    /**
     * PersonalDetailFragment must implement this, because onAttachFragment casts it directly.
     */
    public interface PersonalFragmentCallback {
        void onHostBackPressed();

        void onLoginRefresh();
    }

    /**
     * SignFragment must implement this for the cast in onAttachFragment.
     */
    public interface LoginRefreshListener {
        void onLoginSuccess();
    }
}
