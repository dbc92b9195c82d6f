/*
 * Member home screen that shows three fragments (subscribed, VIP, recommended) in a
 * CustomViewPager tied to a TabLayout with custom icon-and-text tabs. onCreate builds the views,
 * then registers on the EventBus, which onDestroy undoes. It then reads optional launch extras to
 * choose a start tab or forward a shared link to a detail screen. If a config flag asks for it,
 * onCreate also overlays a level-up notice and clears the flag locally and through MemberRequest.
 * MessageEvent2 events arrive on the main thread and are relayed to the SubscribedFragment that
 * onAttachFragment captured.
 */
package com.pribevik.member.view;

import a.does.not.Exists0;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.member.MemberRequest;
import com.pribevik.member.R;
import com.pribevik.member.pojo.ProdInfo;
import com.pribevik.member.util.MemberConfig;
import com.pribevik.member.util.MemberLogger;
import com.pribevik.supportlib.event.MessageEvent2;
import com.android.dazhihui.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMainActivity extends BaseActivity {

    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    /**
     * tabTitles, tabIcons and fragments are read by the same position, so they must keep the same
     * length and order: 0 subscribed, 1 VIP, 2 recommended.
     */
    private String[] tabTitles={"已订阅","VIP会员","推荐"};
    private int[] tabIcons={
            R.drawable.mem_icon_bottom_first,
            R.drawable.mem_icon_bottom_second,
            R.drawable.mem_icon_bottom_last
    };
    private List<Fragment> fragments=new ArrayList<Fragment>();

    /**
     * -1 means no start tab was requested; only the extras values 0, 1 and 2 move the pager.
     */
    private int tabIndex=-1;
    /**
     * Stays null until a SubscribedFragment attaches, and events that arrive before then are
     * dropped.
     */
    private FragmentMessageListener messageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag exists only from KitKat (API 19), so older devices skip
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.member_activity_home_main);

        // The adapter must be set by initViews before setCurrentItem below can select a page.
        initViews();
        EventBus.getDefault().register(this);
        // For example, tabIndex=1 opens the VIP page without animation, while tabIndex=5 or a
        // missing key leaves the first page. handleOutsideShare runs whenever extras exist, so its
        // bundle is never null.
        if(getIntent() != null && getIntent().getExtras() != null){
            tabIndex = getIntent().getExtras().getInt("tabIndex", -1);
            if( tabIndex == 0 || tabIndex == 1 || tabIndex == 2){
                viewPager.setCurrentItem(tabIndex, false);
            }
            handleOutsideShare();
        }

        // The value "1" shows the notice, and showLevelNotice resets the flag to "0", so the
        // notice appears once until the flag is set again.
        if("1".equals(MemberConfig.getString("memberUpNotice"))){
            showLevelNotice();
        }

    }


    private void showLevelNotice(){
        try {
            // The overlay goes on the parent of the main container only when that parent is a
            // FrameLayout; otherwise nothing is shown and the flag stays "1". Any exception, for
            // example when the container is not found, is printed and the notice is skipped.
            ViewParent layout = getWindow().getDecorView().findViewById(R.id.layout_main_container).getParent();// 根布局
            if(layout instanceof FrameLayout){
                final FrameLayout rootLayout = (FrameLayout) layout;
                // MATCH_PARENT makes the overlay cover the whole root, so taps outside the button
                // reach NoticeViewListener.
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                View view = getLayoutInflater().inflate(R.layout.mem_level_notice, null);
                view.setLayoutParams(params);

                ImageView ivLvlFlag = (ImageView) view.findViewById(R.id.iv_level_flag);
                TextView tvLvlText = (TextView) view.findViewById(R.id.tv_level_notice);
                Button btnPvlReward = (Button) view.findViewById(R.id.btn_privilege_reward);

                // The level codes "20", "30", "40" and "50" choose the silver, gold, diamond and
                // junxiang card text and icon. Any other level keeps the layout's default text and
                // icon.
                if("20".equals(MemberConfig.memberLevel)){
                    tvLvlText.setText("恭喜升级为银卡会员");
                    ivLvlFlag.setBackgroundResource(R.drawable.mem_icon_score_silver);
                }else if("30".equals(MemberConfig.memberLevel)){
                    tvLvlText.setText("恭喜升级为金卡会员");
                    ivLvlFlag.setBackgroundResource(R.drawable.mem_icon_score_golden);
                }else if("40".equals(MemberConfig.memberLevel)){
                    tvLvlText.setText("恭喜升级为钻石卡会员");
                    ivLvlFlag.setBackgroundResource(R.drawable.mem_icon_score_diamond);
                }else if("50".equals(MemberConfig.memberLevel)){
                    tvLvlText.setText("恭喜升级为君享卡会员");
                    ivLvlFlag.setBackgroundResource(R.drawable.mem_icon_score_junxiang);
                }

                // Both listeners receive this activity, the root layout and the overlay view.
                btnPvlReward.setOnClickListener(new NoticeButtonListener(this, rootLayout, view));
                view.setOnClickListener(new NoticeViewListener(this, rootLayout, view));
                rootLayout.addView(view);
                // The flag is cleared only after addView succeeds, so a failure earlier in this
                // block leaves it set for the next launch.
                MemberConfig.putString("memberUpNotice", "0");
                loadUpNotice("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void loadUpNotice(String flag){
        // The result goes to a NoticeCallback that holds this activity.
        MemberRequest.updateUpNotice(HomeMainActivity.this, flag, new NoticeCallback(HomeMainActivity.this));
    }



    private void handleOutsideShare() {
        Bundle bundle = getIntent().getExtras();
        // The ex_module key only has to be present, because its value is never read; ex_page picks
        // the target. "issue" opens NewsDetailActivity with ex_issue_id as the latest news id and
        // ex_issue_title as the name. "product" opens ProdDetailActivity with the name and broker
        // id. Any other page does nothing, and both targets get from=from_outside_share.
        if(bundle.containsKey("ex_module")){
            String extPage = bundle.getString("ex_page");
            if("issue".equals(extPage)){
                Bundle data = new Bundle();
                ProdInfo info = new ProdInfo();
                info.setProd_id(bundle.getString("ex_prod_id"));
                info.setLatest_news_id(bundle.getString("ex_issue_id"));
                info.setProd_name(bundle.getString("ex_issue_title"));
                data.putSerializable("bundle_prod_info", info);
                data.putString("from","from_outside_share");
                BaseActivity.launch(HomeMainActivity.this, NewsDetailActivity.class, data);
            }else if("product".equals(extPage)){
                Bundle data = new Bundle();
                ProdInfo info = new ProdInfo();
                info.setProd_id(bundle.getString("ex_prod_id"));
                info.setProd_name(bundle.getString("ex_prod_name"));
                info.setBroker_id(bundle.getString("ex_broker_id"));
                data.putSerializable("bundle_prod_info", info);
                data.putString("from","from_outside_share");
                BaseActivity.launch(HomeMainActivity.this, ProdDetailActivity.class, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so EventBus stops delivering events to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 消息事件传递接口
     */
    public interface FragmentMessageListener{
        /**
         * SubscribedFragment is the implementation kept here, because onAttachFragment assigns it
         * to messageReceiver.
         */
        void onMessage(MessageEvent2 event);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        //获取fragment

        try {
            // Only a SubscribedFragment is kept, and a later attach of another instance replaces
            // the earlier reference.
            if(fragment instanceof SubscribedFragment){
                SubscribedFragment subsrbFragment = (SubscribedFragment)fragment;
                messageReceiver = subsrbFragment;
            }
        } catch (Exception e) {
            MemberLogger.log(e);
        }
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }
    public ViewPager getViewPager(){
        return viewPager;
    }


    /**
     * 初始化Views
     */
    private void initViews(){
        tabLayout = (TabLayout)findViewById(R.id.mem_tab);
        viewPager = (CustomViewPager)findViewById(R.id.mem_pager);
        // A limit equal to the tab count (3) keeps all three pages alive off screen.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        viewPager.setScrollable(false);
        fragments.add(new SubscribedFragment());
        fragments.add(new VipFragment());
        fragments.add(new RecommendFragment());

        viewPager.setAdapter(
                new TabPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager rebuilds the tabs from the adapter, so setupTabs must run after it or
        // the custom titles and views would be lost.
        tabLayout.setupWithViewPager(viewPager);
        //设置icon
        setupTabs();
    }


    private void setupTabs() {
        //设置文字
        for (int i = 0; i < tabTitles.length; i++) {
            // This loop assumes the adapter yields at least tabTitles.length tabs, while the loop
            // below checks each tab for null.
            tabLayout.getTabAt(i).setText(tabTitles[i]);
        }
        //设置视图
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(i));
            }
        }
    }



    /**
     * Inflates mem_tab with the title and icon for this position. The icon is tinted through a
     * ColorStateList: a pressed tab takes member_title_bg, and any other state takes member_line.
     */
    private View createTabView(int position) {
        View view;
        LayoutInflater flater = LayoutInflater.from(this);
        view = flater.inflate(R.layout.mem_tab, null);
        TextView mem_tab_txt = (TextView) view.findViewById(R.id.mem_tab_txt);
        mem_tab_txt.setText(tabTitles[position]);
        ImageView mem_tab_pic = (ImageView) view.findViewById(R.id.mem_tab_pic);
        Drawable default_state = ContextCompat.getDrawable(this, tabIcons[position]);

        int active_color = ContextCompat.getColor(this, R.color.member_title_bg);
        int default_color =  ContextCompat.getColor(this, R.color.member_line);
        int[] drawableColors = new int[]{active_color, default_color};

        int[][] drawableStates = new int[2][];
        // The pressed spec comes first because a ColorStateList uses the first spec that matches,
        // and the empty spec matches every state.
        drawableStates[0] = new int[]{android.R.attr.state_pressed};
        drawableStates[1] = new int[]{};

        ColorStateList drawableColorStateList = new ColorStateList(drawableStates, drawableColors);

        // 创建一个新的StateListDrawable
        final StateListDrawable stateListDrawable = new StateListDrawable();
        // Both states hold the same drawable, so the state change is shown only by the tint list.
        stateListDrawable.addState(drawableStates[0], default_state);
        stateListDrawable.addState(drawableStates[1], default_state);

        Drawable.ConstantState state = stateListDrawable.getConstantState();
        // Copying through the constant state and then calling mutate keeps the tint off other uses
        // of the same icon resource. When there is no constant state, the original drawable is
        // used.
        Drawable drawable = DrawableCompat.wrap((state == null) ? stateListDrawable : state.newDrawable()).mutate();

        DrawableCompat.setTintList(drawable, drawableColorStateList);
        mem_tab_pic.setImageDrawable(drawable);
        return view;
    }

    /**
     * 事件相应方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverMessageEvent(MessageEvent2 event) {
        // An event that arrives before a SubscribedFragment has attached is dropped.
        if(messageReceiver != null){
            messageReceiver.onMessage(event);
        }
    }



    /**
     * This is a state-saving pager adapter bound to the support FragmentManager. It is an inner
     * class, so each instance holds this activity.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        static {
            // Registers the native method bodies with fixHelper
            fixHelper.fixfunc(new int[]{18409, 18410, 18411});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public native Fragment getItem(int position);
        @Override
        public native int getCount();
    }


}
