/*
 * Holds the data for the Stock Connect main menu. Eight grid titles are paired by index with eight
 * icon resources; the buy entries share one icon and the sell entries share another. Eight further
 * entries sit in subtitles, and extraIconIds has none. Every behaviour method of the screen and of
 * IconMenuAdapter is declared native, so only the fields, the static blocks and the adapter
 * constructor run as Java here.
 */
package com.android.dazhihui.trade.ggt;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.pribevik.app.R;

import java.util.Arrays;
import java.util.List;

/**
 * 港股通主目录
 */
public class GGTMainMenu extends WindowsManager {
	private static String[] titles = {"沪港通买", "沪港通卖", "深港通买", "深港通卖",
			"当日委托", "当日成交", "撤单", "我的持仓"};
	/**
	 * Must stay the same length as titles, since entry i supplies the icon for title i.
	 */
	private static Integer[] iconIds = {R.drawable.ht_iptmr, R.drawable.ht_iptmc,
			R.drawable.ht_iptmr, R.drawable.ht_iptmc, R.drawable.trade_day_trade,
			R.drawable.trade_day_deal, R.drawable.trade_cancellation,
			R.drawable.trade_position};

	/**
	 * Eight entries with no matching icons; extraIconIds is empty.
	 */
	private static String[] subtitles = {"港股通标的券", "综合查询", "公司行为申报",
			"公司行为申报结果", "网络投票", "网络投票结果",
			"港股通权限开通", "港股通权限撤销"};
	/**
	 * A zero-length array, so any code pairing it with subtitles by index has nothing to read.
	 */
	private static Integer[] extraIconIds = new Integer[0];
	private ListView listView;
	private GridView gridView;
	int selectedIndex;

	// 方法体由 fixHelper 在运行时注入
	static {
		fixHelper.fixfunc(new int[]{2341, 2342, 2343, 2344, 2345, 2346, 2347, 2348, 2349, 2350, 2351, 2352, 2353});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	private native void loadData();

	@Override
	public native void init();

	private native void initViews();

	private native void initListeners();

	public native void show();

	/**
	 * listItem List适配器重写
	 */
	protected class IconMenuAdapter extends BaseAdapter {
		class ViewHolder {
			ImageView iconView;
			TextView titleView;
		}

		private List<String> titleList;
		private List<Integer> iconIdList;
		private LayoutInflater inflater;
		private int itemLayout;
		GGTMainMenu parentMenu;

		static {
			fixHelper.fixfunc(new int[]{9786, 9787, 9788, 9789, 9790});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}

		/**
		 * Arrays.asList gives fixed-size lists backed by the passed arrays, so the adapter's lists
		 * cannot grow or shrink. The layout id and an inflater from the given context are kept for
		 * building item views.
		 */
		public IconMenuAdapter(String[] titles, Integer[] iconIds, int itemLayoutId,
								  Context cotx) {
			titleList = Arrays.asList(titles);
			iconIdList = Arrays.asList(iconIds);
			itemLayout = itemLayoutId;
			inflater = LayoutInflater.from(cotx);
		}

		@Override
		public native int getCount();

		@Override
		public native Object getItem(int position);

		@Override
		public native long getItemId(int position);

		@Override
		public native View getView(int position, View convertView, ViewGroup parent);
	}

	@Override
	public native void update();

	@Override
	public native void clean();

	@Override
	public native void destroy();

	@Override
	public native void httpCompleted(NetResponse aNetworkResponse);

	@Override
	public native void httpException(Exception aException);

	private native void openPage(String aItem);

	private native void openItem(int index, int kind);
}
