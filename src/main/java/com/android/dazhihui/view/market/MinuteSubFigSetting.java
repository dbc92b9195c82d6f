/*
 * Lets the user pick an indicator type and value for each of two minute-chart sub-figures, one
 * SubFigFragment per page of a tabbed pager. Both fragments are built in the constructor. init
 * then reads which sub-figure to open from the intent, fixes the screen orientation, inflates the
 * layout and wires the pager to its tab indicator. The first onResume copies the stored type and
 * value of each sub-figure from MinuteDataStore into the fragments. onBackPressed writes all four
 * current values back in one call, and it is the only place in this class that saves them.
 */
package com.android.dazhihui.view.market;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.WindowManager;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.market.data.MinuteDataStore;
import com.android.dazhihui.widget.CustomTabPageIndicator;
import com.android.dazhihui.widget.CustomViewPager;
import com.pribevik.app.R;
import com.pribevik.supportlib.util.Logger;

/**
 * 分时副图-指标设置页面
 */
public class MinuteSubFigSetting extends WindowsManager{
    private SharedPreferences preferences;
    /**
     * Defaults to true, so the first tab opens when the intent has no extras; false makes
     * initViews select the second tab.
     */
    private boolean isSubFig1 = true;
    private View goBackView;
	private CustomViewPager viewPager;
	private CustomTabPageIndicator pageIndicator;
	private FragmentPagerAdapter pagerAdapter;

	SubFigFragment fig1Fragment;
	SubFigFragment fig2Fragment;
	/**
	 * The fragments exist before init runs, so readParams and onBackPressed always have both to
	 * read and write; only the isFig2 flag tells them apart.
	 */
	public MinuteSubFigSetting() {
		Logger.log("MinuteSubFigSetting","devDebug [\u7c7b\u4ee3\u7801] B" );
		fig1Fragment = new SubFigFragment();
		fig1Fragment.setIsFig2(false);
		fig2Fragment = new SubFigFragment();
		fig2Fragment.setIsFig2(true);
		Logger.log("MinuteSubFigSetting","devDebug [\u7c7b\u4ee3\u7801] E mFig1Fragment="+fig1Fragment.hashCode());
	}

	@Override
	public void init() {
		this.readIntentExtras(getIntent());
		applyOrientation();
		// Keeps an existing instance if init runs again, so the default preferences are fetched at
		// most once per activity object.
		if (this.preferences == null) {
			this.preferences = PreferenceManager.getDefaultSharedPreferences(DzhApplication.getAppContext());
		}
		// The layout must be set before initViews, which looks up every view by id in it.
		setContentView(R.layout.minute_sub_fig_setting);
		initViews();
	}

    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // With a bundle present but the key absent, getBoolean returns false and the
                // second tab opens; with no bundle at all the field keeps its default of true.
                this.isSubFig1 = bundle.getBoolean("key_minute_is_sub_fig1");
            }
        }
    }

    private boolean paramsLoaded = false;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first resume only and sets both fragments' type and value from MinuteDataStore.
        // Later resumes keep any choice not yet saved by back press.
        if (!paramsLoaded) {
            paramsLoaded = true;
            readParams();
        }
    }

    private void applyOrientation() {
        // Follows the market screen's orientation; landscape also hides the status bar.
        if (MarketViewActivity.isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // 横屏时全屏显示
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void initViews() {
        goBackView = findViewById(R.id.go_back);
        goBackView.setOnClickListener(new GoBackClickListener(this));
        viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        pageIndicator = (CustomTabPageIndicator) findViewById(R.id.page_indicator);
        // 初始化ViewPager
        pagerAdapter = new SubFigPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // 初始化页签指示器
        pageIndicator.setViewPager(viewPager);
        
        // Selected through the indicator after setViewPager, so the pager and the tab highlight
        // move together to page 1.
        if (!this.isSubFig1) {
            pageIndicator.setCurrentItem(1);
        }
        // In landscape the pages can't be swiped, so tabs are the only way to switch.
        if (!MarketViewActivity.isPortrait) {
            viewPager.setScrollable(false);
            pageIndicator.notifyDataSetChanged();
        }
    }

    /**
     * Needs pagerAdapter from initViews; notifyDataSetChanged makes the pages reflect the types
     * and values just loaded.
     */
    private void readParams() {
		Logger.log("MinuteSubFigSetting","devDebug [readParms] B mFig1Fragment="+fig1Fragment.hashCode());
		fig1Fragment.setType(MinuteDataStore.getInstance().getFig1Type());
		fig1Fragment.setValue(MinuteDataStore.getInstance().getFig1Value());
		fig2Fragment.setType(MinuteDataStore.getInstance().getFig2Type());
		fig2Fragment.setValue(MinuteDataStore.getInstance().getFig2Value());
		pagerAdapter.notifyDataSetChanged();
		Logger.log("MinuteSubFigSetting","devDebug [readParms] E");
    }
    
	/**
	 * Both fragments are saved together, so a sub-figure whose tab was never opened keeps the
	 * value loaded in readParams.
	 */
	@Override
	public void onBackPressed() {
		// 把页面中的配置参数保存
		MinuteDataStore.getInstance().saveSubFigSettings(
				fig1Fragment.getType(), fig1Fragment.getValue(), fig2Fragment.getType(), fig2Fragment.getValue());
		
		super.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void update() {
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void httpCompleted(NetResponse response) {
	}

	@Override
	public void httpException(Exception e) {
	}

}
