/*
 * Runs the Hong Kong connect trading screen, with four paged tabs: buy and sell entrust pages,
 * then cancelable and filled entrust lists. init first requires a stock account for the chosen
 * market, kind 0 Shanghai or kind 1 Shenzhen. If the static permission flags in TradeHelper are
 * not cached, it sends a permission query, and httpCompleted later stores the result and runs
 * checkPermission. Other network replies are routed to the fragments that registered through
 * addScreen, either by screen id or by broadcast. onNewIntent reuses the existing pages, pushing a
 * new stock code into the buy or sell page.
 */
package com.android.dazhihui.trade.ggt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.TabPagerAdapter;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.TradeConfig2;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.trade.entrusttoday.EntrustTodayPage;
import com.android.dazhihui.trade.ggt.entrusttoday.CancelableEntrustFragment;
import com.android.dazhihui.trade.ggt.entrusttoday.SuccessEntrustFragment;
import com.android.dazhihui.view.fragment.FeedbackFragment;
import com.android.dazhihui.view.base.ScreenCallback;
import com.android.dazhihui.view.screen.NewMainScreen.ScreenItem;
import com.android.dazhihui.widget.NewsPagerSlidingTabStrip;
import com.pribevik.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GGTEntrust extends WindowsManager implements
		ViewPager.OnPageChangeListener, View.OnClickListener, ScreenCallback {
	private Handler handler;

	public GgtEntrustPage getSellPage() {
		// sellPage and buyPage are always created as GgtEntrustPage in init, so these casts hold
		// once init has run.
		return (GgtEntrustPage) sellPage;
	}

	public GgtEntrustPage getBuyPage() {
		return (GgtEntrustPage) buyPage;
	}

	public List<FeedbackFragment> pages = new ArrayList<FeedbackFragment>();// 页面集合
	// 标题数据
	public List<String> titles = new ArrayList<String>();
	private PagerAdapter pagerAdapter;

	private ViewPager pager;
	private FeedbackFragment buyPage;
	private FeedbackFragment sellPage;
	private FeedbackFragment cancelablePage;
	private FeedbackFragment successPage;
	private ImageView refreshButton;
	private NewsPagerSlidingTabStrip tabStrip;
	public static String kindKey = "KIND";
	/**
	 * Selects the market for the whole screen and is passed to both entrust pages; checkPermission
	 * reads it.
	 */
	private int kind = 0;

	/**
	 * Fragments that registered with a non-zero screen id get only replies carrying that id, and a
	 * later registration with the same id replaces the earlier one.
	 */
	private HashMap<Integer, ScreenItem> screensById = new HashMap<Integer, ScreenItem>();
	/**
	 * Fragments registered with screen id 0 get every reply whose screen id matches no keyed
	 * fragment.
	 */
	private ArrayList<ScreenItem> unkeyedScreens = new ArrayList<ScreenItem>();

	@Override
	public void init() {
		// This id goes into the permission TradeRequest.
		this.screenId = 3331;

		Bundle bundle = getIntent().getExtras();

		String scode = bundle.getString("scode");
		kind = bundle.getInt("kind", 0);// 0沪港通 1深港通
		int type = bundle.getInt("type", 0);
		// Returning here skips setContentView and page creation, so pages stays empty; update
		// relies on that with its size check.
		if (kind == 0 && !TradeHelper.hasShanghaiHkAccount()) {
			showMessageQuit("您还没有沪港通股东账号，不能交易!");
			return;
		}
		if (kind == 1 && !TradeHelper.hasShenzhenHkAccount()) {
			showMessageQuit("您还没有深港通股东账号，不能交易!");
			return;
		}

		/*
		 * 还没有权限信息时先请求查询权限
		 */
		if (TextUtils.isEmpty(TradeHelper.shanghaiHkPermission)
				|| TextUtils.isEmpty(TradeHelper.shenzhenHkPermission)) {
			requestPermission();
		} else {
			checkPermission();
		}

		setContentView(R.layout.ggt_trade_page_sliding);

		setSystemUITransparent(true, findViewById(R.id.title_container), false);

		refreshButton = (ImageView) findViewById(R.id.refresh_btn);
		refreshButton.setOnClickListener(this);
		refreshButton.setVisibility(View.GONE);

		pager = (ViewPager) findViewById(R.id.pager);

		buyPage = new GgtEntrustPage();
		Bundle buyBundle = new Bundle();
		buyBundle.putInt("TYPE", 0);
		buyBundle.putInt("kind", kind);
		if (type == 0) {// type为要显示的页面：0买入，1卖出，2可撤，3成交；买入、卖出页带入股票代码
			buyBundle.putString("scode", scode);
			buyBundle.putBoolean("enterpage", true);
		}
		buyPage.setArguments(buyBundle);
		pages.add(buyPage);

		sellPage = new GgtEntrustPage();
		Bundle bundle3 = new Bundle();
		bundle3.putInt("TYPE", 1);
		bundle3.putInt("kind", kind);
		if (1 == type) {
			bundle3.putString("scode", scode);
			bundle3.putBoolean("enterpage", true);
		}
		sellPage.setArguments(bundle3);
		pages.add(sellPage);

		// The list pages get no argument bundle; only the buy and sell pages take TYPE, kind and
		// an optional stock code.
		cancelablePage = new CancelableEntrustFragment();

		pages.add(cancelablePage);

		successPage = new SuccessEntrustFragment();
		pages.add(successPage);

		// Titles are added in the same order as pages, so index i of each list describes the same
		// tab.
		titles.add(getString(R.string.title_entrust_buy));
		titles.add(getString(R.string.title_entrust_sell));
		titles.add(getString(R.string.title_ggt_cancelable));
		titles.add(getString(R.string.title_entrust_success));

		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), pager,
				pages, titles);
		pager.setAdapter(pagerAdapter);

		tabStrip = (NewsPagerSlidingTabStrip) findViewById(R.id.browser_tab);
		tabStrip.setTabSelectTextColor(getResources().getColor(
				R.color.color_trade_pager_indicator_selected));
		tabStrip.setViewPager(pager);
		tabStrip.setOnPageChangeListener(this);
		tabStrip.setShowBgIndicator(true);
		// type indexes pages directly: 0 buy, 1 sell, 2 cancelable, 3 filled.
		pager.setCurrentItem(type, true);
		ImageView backButton = (ImageView) findViewById(R.id.title_back);

		backButton.setOnClickListener(this);

		sendMarketHeart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Bundle bundle = intent.getExtras();
		String scode = bundle.getString("scode");
		// Here the extra "screenId" carries a page index, not a screen id, and it defaults to the
		// buy page.
		int target = bundle.getInt("screenId", 0);
		if (target == 0) {
			buyPage.getArguments().putString("scode", scode);
			getBuyPage().applyArguments();
		}
		if (1 == target) {
			sellPage.getArguments().putString("scode", scode);
			getSellPage().applyArguments();
		}
		// ViewPager raises no page-selected event when the item is unchanged, so an already
		// visible page is told directly to show its new arguments.
		if (pager.getCurrentItem() != target) {
			pager.setCurrentItem(target, true);
		} else {
			if (target == 0) {
				getBuyPage().onPageShown();
			} else if (1 == target) {
				getSellPage().onPageShown();
			}
		}
	}

	/**
	 * 请求是否有权限进行港股通交易--12448（入口21000）
	 */
	public void requestPermission() {
		// Builds a single-pack request for function 12448. It is sent with request code 4444, and
		// httpCompleted matches that code to recognise the reply.
		DataHolder datacache = TradeHelper.createHolder("12448");
		TradePack[] tradePackageList = new TradePack[1];
		tradePackageList[0] = new TradePack(datacache.getBytes());

		TradeRequest request = new TradeRequest(tradePackageList, 21000,
				screenId);
		sendRequest(request, 4444);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void update() {
		if(pages.size() == 0){
			return;
		}
		// Only the visible page is asked to update; the other pages are left alone.
		pages.get(pager.getCurrentItem()).onUpdate();
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
		System.gc();
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int item) {
	}

	@Override
	public void httpCompleted(final NetResponse response) {
		if (response.getRequestCode() == 4444) {
			DataHolder holder = DataHolder.parse(response.getPacks()[0].getData());
			// Only reply packet 12449 is treated as the permission answer; any other packet under
			// code 4444 falls through to the normal dispatch below.
			if (12449 == Integer.parseInt(holder
					.getPacketId())) {
				// An empty reply leaves earlier saved permissions in place, and the two checks
				// below read whatever TradeConfig2 holds.
				if (holder.getRowCount() > 0) {
					TradeConfig2.savePermissions(holder);
				}
				// 包含28，沪港通
				if (TradeConfig2.hasPermission("28")) {
					// Setting "1" or "0" makes both flags non-empty, so later visits to this
					// screen skip the query and call checkPermission straight from init.
					TradeHelper.shanghaiHkPermission = "1";
				} else {
					TradeHelper.shanghaiHkPermission = "0";
				}
				// 包含29，深港通
				if (TradeConfig2.hasPermission("29")) {
					TradeHelper.shenzhenHkPermission = "1";
				} else {
					TradeHelper.shenzhenHkPermission = "0";
				}
				checkPermission();
				// The permission reply is consumed here and never reaches the page fragments.
				return;
			}
		}
		// 根据ID分发通知
		if (screensById.containsKey(response.getScreenId())) {
			// A keyed fragment gets its reply only while visible; the reply is then not broadcast
			// to the unkeyed fragments.
			if (((FeedbackFragment) screensById.get(response.getScreenId())).isVisible()) {
				screensById.get(response.getScreenId()).handleResponse(response);
			}
		} else {
			// 通知未绑定ID的页面
			for (int i = 0; i < unkeyedScreens.size(); i++) {
				if (!((FeedbackFragment) unkeyedScreens.get(i)).isHidden()) {
					unkeyedScreens.get(i).handleResponse(response);
				}
			}
		}
	}

	/**
	 * 检查是否有权限了
	 */
	private void checkPermission() {
		// 沪港通
		if (0 == kind && !"1".equals(TradeHelper.shanghaiHkPermission)) {
			showMessageQuit("您还没有开通沪港通权限");
		}

		// 深港通
		if (1 == kind && !"1".equals(TradeHelper.shenzhenHkPermission)) {
			showMessageQuit("您还没有开通深港通权限");
		}
	}

	@Override
	public void httpException(Exception e) {
		// Without a permission reply the check cannot run, so the screen is not left usable.
		if (TextUtils.isEmpty(TradeHelper.shanghaiHkPermission)
				|| TextUtils.isEmpty(TradeHelper.shenzhenHkPermission)) {
			showMessageQuit("连接失败，请重试!");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_back) {
			finish();
		} else if (id == R.id.refresh_btn) {// 刷新
			pages.get(pager.getCurrentItem()).refresh();
		}
	}

	@Override
	public void addScreen(ScreenItem screen) {
		// Screen id 0 marks a fragment that has no id of its own.
		if (screen.getScreenId() != 0)
			screensById.put(screen.getScreenId(), screen);
		else
			unkeyedScreens.add(screen);

	}

	@Override
	public void removeScreen(ScreenItem screen) {
		// Removal is tried on both collections, so callers need not know how the screen was
		// registered.
		screensById.remove(screen.getScreenId());
		unkeyedScreens.remove(screen);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pos) {
		// Created lazily on the first page change and reused for later delayed loads.
		if (handler == null) {
			handler = new Handler();
		}

		tabStrip.selectTab(pos);
		FeedbackFragment fragment = pages.get(pos);
		if (fragment instanceof GgtEntrustPage) {// 首次显示时延迟150ms再加载
			final GgtEntrustPage ggt = (GgtEntrustPage) fragment;
			refreshButton.setVisibility(View.GONE);
			// A GgtEntrustPage that has not yet been shown and has no data is loaded after a
			// delay; otherwise it is just told it is visible again.
			if (ggt.isFirstShow() && !ggt.isDataLoaded()) {
				PageLoadTask pageLoad = new PageLoadTask(this, ggt);
				handler.postDelayed(pageLoad, 150);
			} else {
				ggt.onPageShown();
			}
		} else {
			FeedbackFragment currentFragment = pages.get(pos);
			if (null != currentFragment
					&& currentFragment instanceof EntrustTodayPage) {
				currentFragment.refresh();
			}

			// The refresh button is shown only for the two list tabs, positions 2 and 3, which
			// onClick refreshes.
			if (pos == 0 || pos == 1) {
				refreshButton.setVisibility(View.GONE);
			} else {
				refreshButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The current page decides whether back leaves the screen. If onBackPressed is false, the
		// press is consumed.
		if (pages.get(pager.getCurrentItem()).onBackPressed()) {
			super.onBackPressed();
		}
	}

}
