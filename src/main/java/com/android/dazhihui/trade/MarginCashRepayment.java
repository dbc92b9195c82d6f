/*
 * Shows a margin cash-repayment screen whose body is a pager of three FeedbackFragment pages under
 * a sliding tab strip. init builds the titles and the fragments in matching order and hands both
 * lists to TradeTabAdapter. It then wires one page-change listener to both the pager and the
 * strip. Network replies arrive in httpCompleted, which keeps only those tagged with this screen's
 * id and forwards each to the fragment whose request id matches. showToast gives the pages one
 * place to show centered validation and progress messages.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.fragment.FeedbackFragment;
import com.android.dazhihui.widget.CustomViewPager;
import com.android.dazhihui.widget.NewsPagerSlidingTabStrip;
import com.pribevik.app.R;

import java.util.ArrayList;

public class MarginCashRepayment extends WindowsManager{
	/**
	 * Read from the launching intent's extras and used only to pick the screen title through
	 * MarginArg.
	 */
	private int marginMark;
	
	private CustomViewPager viewPager;
	NewsPagerSlidingTabStrip tabStrip;
	private FragmentManager fragmentManager;
	private TradeTabAdapter pagerAdapter;
	
	ArrayList<FeedbackFragment> fragments;
	private ArrayList<String> tabTitles;
	/**
	 * Static, so every instance shares it; init clears and refills it each time so titles never
	 * pile up across launches.
	 */
	private static final ArrayList<String> allTitles = new ArrayList<String>();
	
	/**
	 * Pager adapter over the exact lists init creates, so fragment i is shown under title i; its
	 * paging methods are declared native.
	 */
	private class TradeTabAdapter extends PagerAdapter {
		private ArrayList<FeedbackFragment> fragments;
		private ArrayList<String> titles;
		
		static {
			// binds the native methods of this class
			fixHelper.fixfunc(new int[]{381, 382, 383, 384, 385, 386, 387});
			// never true; only keeps a reference to Exists2
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}
		
		public TradeTabAdapter(ArrayList<FeedbackFragment> fragments, ArrayList<String> titles) {
			this.fragments = fragments;
			this.titles = titles;
		}

		public native int getCount();
		
		public native boolean isViewFromObject(View arg0, Object arg1);

		public native void destroyItem(ViewGroup container, int position, Object object);

		public native Object instantiateItem(ViewGroup container, int position);

		public native void setPrimaryItem(ViewGroup container, int position, Object object);
		
		public native CharSequence getPageTitle(int position);

	}
	
	public void init() {
		// Tags requests from this screen; httpCompleted ignores any reply whose screen id differs.
		screenId = 88888;
		// The launching intent must carry extras; if the key is absent, getInt returns its default
		// of 0.
		marginMark = getIntent().getExtras().getInt("margin_trading_mark");
		setContentView(R.layout.margin_cash_repayment);
		setSystemUITransparent(true,findViewById(R.id.margin_cash_title),false);
		super.setTradeTitle(MarginArg.getMarTitle(marginMark));
		
		viewPager = (CustomViewPager) findViewById(R.id.cash_repayment_view_pager);
		
		allTitles.clear();
		allTitles.add(getString(R.string.cash_payment_all));
		allTitles.add(getString(R.string.cash_payment_rongzi));
		allTitles.add(getString(R.string.cash_payment_rongquan));
		
		fragmentManager = getSupportFragmentManager();
		
		fragments = new ArrayList<FeedbackFragment>();
		// A copy, so the adapter's list keeps its titles when a later init clears the static
		// allTitles.
		tabTitles = new ArrayList<String>(allTitles);
		// Added in the same order as the titles: index 0 pairs with the first title, 1 with the
		// second and 2 with the third.
		fragments.add(new CashRepaymentAllFragment());
		fragments.add(new CashRepaymentRongziFragment());
		fragments.add(new CashRepaymentRongquanFragment());
		
		
		tabStrip = (NewsPagerSlidingTabStrip) findViewById(R.id.cash_tab);
		tabStrip.setTabBackground(R.drawable.transparent);
		pagerAdapter = new TradeTabAdapter(fragments, tabTitles);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// One listener instance receives page changes from both the pager and the strip.
		CashRepaymentPageChangeListener listener = new CashRepaymentPageChangeListener(this);
		viewPager.setOnPageChangeListener(listener);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(listener);
		// Starts on the first tab, matching setCurrentItem(0) above.
		tabStrip.selectTab(0);
	}
	
	public void update() {
		
	}

	public void clean() {
		
	}

	public void destroy() {
		
	}

	public void onCreateOptionMenu(Menu arg0) {
		
	}

	public void onOptionMenuSelect(int arg0) {
		
	}

	public void httpCompleted(NetResponse result) {
		// A null result or a status code of -1369 is dropped without any message.
		if (result == null || result.getStatusCode() == -1369) {
			return;
		}
		if (result.getScreenId() == screenId) {
			// A reply for this screen with no data counts as a failed connection and shows a
			// centered retry toast.
			if (result.getData() == null) {
				Toast toast = Toast.makeText(this, "连接失败，请重试!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// Several fragments may share a request id; each matching one receives the same
				// result.
				for (FeedbackFragment fragment : fragments) {
					if (result.getRequestId() == fragment.getRequestId()) {
						fragment.handleResponse(result);
					}
				}
			}
		}
	}

	public void httpException(Exception arg0) {
		
	}
	
	/**
	 * Type 0 warns that code, price and quantity are all required, 1 that the code must be a full
	 * six digits, and 2 asks for a repayment amount. Any other value, negative ones included,
	 * shows the request-is-submitting notice.
	 */
	public void showToast(int type) {
		if (type == 0) {
			Toast toast = Toast.makeText(MarginCashRepayment.this, "\u3000\u3000证券代码、价格、数量都必须填写。",Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if(type == 1) {
			Toast toast = Toast.makeText(MarginCashRepayment.this, "\u3000\u3000证券代码须为完整 6 位。", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (type == 2) {
			Toast toast = Toast.makeText(MarginCashRepayment.this, "请输入还款金额！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			Toast toast = Toast.makeText(MarginCashRepayment.this, "\u3000\u3000委托请求提交中，请稍候……", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
