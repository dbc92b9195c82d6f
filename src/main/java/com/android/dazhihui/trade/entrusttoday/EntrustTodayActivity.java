/*
 * Opens a stock's quote screen from a trade record and holds the tab pager views for today's
 * entrusted orders. openStockDetail builds a StockVo from the record's name and a code string made
 * of a stockNameMap prefix plus the record's stock code, then hands it to StockDataSender. Both
 * static maps are shared by every instance. The lifecycle, menu, network and update methods are
 * native, so their bodies live outside the Java code.
 */
package com.android.dazhihui.trade.entrusttoday;

import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.stock.StockDataSender;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.Record;
import com.android.dazhihui.view.fragment.FeedbackFragment;
import com.android.dazhihui.widget.CustomTabPageIndicator;

import java.util.HashMap;
import java.util.List;

public class EntrustTodayActivity extends WindowsManager {
	/**
	 * Set to null in the first static block and then replaced by an empty HashMap in the later
	 * one, because static initializers run in textual order.
	 */
	private static HashMap cacheMap;
	private static HashMap stockNameMap;
	
	static {
		cacheMap = null;
		stockNameMap = null;
	}
	
	/**
	 * Opens the quote screen for a record's stock. The code is the stockNameMap value keyed by
	 * the remark content, followed by the record's stock code.
	 */
	public static void openStockDetail(Record record, Activity activity) {
		try {
			// The map lookup is keyed by remark content, so the quote code depends on what
			// stockNameMap holds for that remark when the method runs.
			StockDataSender.openStock(activity, new StockVo(record.stockName.content, EntrustTodayActivity.stockNameMap.get(record.remark.content) + record.stockCode.content, -1, false));
		}
		catch(Exception e) {
			// Any exception, such as a null field on the record, is only printed, so the quote
			// screen simply does not open.
			e.printStackTrace();
		}
	}

	protected int tabIndex;
	protected EntrustTodayPagerAdapter pagerAdapter;
	protected List<FeedbackFragment> entrustPages;
	protected ViewPager viewPager;
	protected CustomTabPageIndicator tabIndicator;

	static {
		fixHelper.fixfunc(new int[]{188, 189, 190, 191, 192, 193, 194, 195, 196, 197});
		// These assignments replace the nulls set earlier, so both maps start out empty.
		EntrustTodayActivity.cacheMap = new HashMap();
		EntrustTodayActivity.stockNameMap = new HashMap();
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public EntrustTodayActivity() {
	}

	@Override
	public native void clean();

	@Override
	public native void destroy();

	@Override
	public native void httpCompleted(NetResponse response);

	@Override
	public native void httpException(Exception e);

	@Override
	public native void init();

	@Override
	public native void onCreateOptionMenu(Menu menu);

	@Override
	public native void onOptionMenuSelect(int itemId);

	protected native void a();

	@Override
	public native void update();
}
