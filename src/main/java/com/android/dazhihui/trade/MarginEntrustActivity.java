/*
 * Shows today's margin orders as three tabbed FeedbackFragment pages in a ViewPager with a tab
 * indicator. init builds the titles and fragments in matching order and opens the tab named by the
 * intent's "key_req_id" extra. currentIndex tracks the selected tab, so the refresh button asks
 * that page's fragment to reload. httpCompleted routes replies tagged with this screen's id to the
 * fragment whose request id matches. The constructor fills two static lookup tables keyed by
 * market-type strings.
 */
package com.android.dazhihui.trade;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.entrusttoday.EntrustAllFragment;
import com.android.dazhihui.trade.entrusttoday.EntrustCancelableFragment;
import com.android.dazhihui.trade.entrusttoday.EntrustSuccessFragment;
import com.android.dazhihui.trade.entrusttoday.EntrustTodayPagerAdapter;
import com.android.dazhihui.view.fragment.FeedbackFragment;
import com.android.dazhihui.widget.CustomTabPageIndicator;
import com.pribevik.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarginEntrustActivity extends WindowsManager {

	private ViewPager viewPager;
	private CustomTabPageIndicator tabIndicator;
	private EntrustTodayPagerAdapter adapter;
	private List<FeedbackFragment> fragments = new ArrayList<FeedbackFragment>();
	/**
	 * Index of the page the refresh button acts on; set by the indicator's listener and by the
	 * intent extra in init.
	 */
	private int currentIndex = 0;

	public void init() {
		// Marks requests from this screen; httpCompleted only handles replies that carry this id.
		screenId = 3055;
		setContentView(R.layout.margin_entrust_today);
		setSystemUITransparent(true,findViewById(R.id.layout_entrust_today_header),false);

		List<String> titles = new ArrayList<String>();
		titles.add(getString(R.string.title_entrust_all));
		titles.add(getString(R.string.title_entrust_cancelable));
		titles.add(getString(R.string.title_entrust_success));
		
		EntrustAllFragment allFragment = new EntrustAllFragment();
		EntrustCancelableFragment cancelableFragment = new EntrustCancelableFragment();
		EntrustSuccessFragment filledFragment = new EntrustSuccessFragment();

		// The order must match the titles so tab i shows fragment i; refreshCurrent also indexes
		// this list by tab position.
		fragments.add(allFragment);
		fragments.add(cancelableFragment);
		fragments.add(filledFragment);

		adapter = new EntrustTodayPagerAdapter(getSupportFragmentManager(), fragments, titles);

		viewPager = (ViewPager) findViewById(R.id.entrust_today_pager);
		viewPager.setAdapter(adapter);

		tabIndicator = (CustomTabPageIndicator) findViewById(R.id.custom_tab_page_indicator);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				// Only the selection is tracked; the scroll callbacks are left empty.
				currentIndex = position;
			}
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			public void onPageScrollStateChanged(int arg0) {}
		});

		//设置标题栏按钮响应事件
		findViewById(R.id.title_back).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ImageView btnRefresh = (ImageView) findViewById(R.id.title_right_set);
		btnRefresh.setVisibility(View.VISIBLE);
		btnRefresh.setBackgroundResource(R.drawable.icon_refresh_new);
		btnRefresh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				refreshCurrent();
			}
		});
		
		//设置所选标签卡
		Intent intent = getIntent();
		if(intent != null){
			// The extra is cast straight to Integer, so it must be present and hold an int. Its
			// value must be 0 to 2 because refreshCurrent uses it as an index into fragments.
			currentIndex = (Integer) intent.getExtras().get("key_req_id");
			tabIndicator.setCurrentItem(currentIndex);
		}
	}

	private void refreshCurrent() {
		// Every fragment in the list must implement Refreshable, or this cast throws
		// ClassCastException.
		Refreshable fragment = (Refreshable) fragments.get(currentIndex);
		if (fragment != null) {
			fragment.refresh();
		}
	}


	public void update() {
	}


	public void clean() {
	}

	/**
	 * Raw-typed static maps, shared by all instances and filled by the constructor.
	 */
	private static final HashMap entrustTypes = new HashMap();
	private static final HashMap marketNames = new HashMap();

	/**
	 * Each construction puts the same keys and values again, so the maps' contents stay the same
	 * however many instances exist; for example, "4" maps to 16 in one and to "SZ" in the other.
	 */
	public MarginEntrustActivity() {
		//报文中的市场类型 对应 委托类型
		entrustTypes.put("2", 1);
		entrustTypes.put("3", 1);
		entrustTypes.put("4", 16);
		entrustTypes.put("5", 16);
		entrustTypes.put("9", 1);
		entrustTypes.put("10", 1);
		entrustTypes.put("17", 1);
		
		//报文中的市场类型 对应 市场名称
		marketNames.put("2", "SZ");
		marketNames.put("3", "SH");
		marketNames.put("4", "SZ");
		marketNames.put("5", "SH");
		marketNames.put("9", "SO");
		marketNames.put("10", "SO");
		marketNames.put("17", "HH");
	}

	public void destroy() {
	}

	public void onCreateOptionMenu(Menu menu) {
	}


	public void onOptionMenuSelect(int positionId) {
	}


	public void httpCompleted(NetResponse result) {
		// Null results and a status code of -1369 are dropped silently.
		if (result == null || result.getStatusCode() == -1369) {
			return;
		}
		if (result.getScreenId() == screenId) {
			// A reply for this screen with no data is treated as a failed connection and shown as
			// a centered retry toast.
			if (result.getData() == null) {
				Toast toast = Toast.makeText(MarginEntrustActivity.this, "连接失败，请重试!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// A result reaches every fragment whose request id matches, not just the visible
				// one.
				for (FeedbackFragment fragment : fragments) {
					if (result.getRequestId() == fragment.getRequestId()) {
						fragment.handleResponse(result);
					}
				}
			}
		}
	}

	public void httpException(Exception e) {
	}

	public static interface Refreshable {
		public void refresh();
	}
}
