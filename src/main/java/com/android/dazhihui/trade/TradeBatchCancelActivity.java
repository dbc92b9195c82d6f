/*
 * Activity that owns a paged pull-to-refresh list of Record rows, along with two adapters, view
 * holders and paging counters. Every instance method is declared native, so the Java here is
 * fields, holders and accessors. Its listener classes drive it: pull-up calls i(), a refresh start
 * zeroes pageIndex and calls a(), one dialog button calls c(), and a row tap toggles a Record then
 * calls b(). A Handler subclass ends the list's refresh.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.BaseDataAdapter;
import com.android.dazhihui.net.NetResponse;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class TradeBatchCancelActivity extends WindowsManager implements View.OnClickListener {
	private List<Record> records;
	private BatchCancelAdapter batchAdapter;
	
	/**
	 * Package-visible so the refresh listeners and the Handler subclass can reach it; the Handler
	 * null-checks it first.
	 */
	PullToRefreshListView listView;
	
	/**
	 * Package-visible so the refresh handler can set it to 0 right before calling a().
	 */
	int pageIndex;
	private FrameLayout emptyLayout;
	private RelativeLayout bottomBar;
	private TextView countText;
	private ImageView checkIcon;
	private TextView submitText;
	private boolean allSelected;
	private int selectedPosition;
	private PtrFrameLayout ptrFrame;
	private List<Record> batchRecords;
	private int pageNumber;
	private TradeCancelAdapter adapter;
	private View contentView;
	private int pageSize;
	private ListView list;
	private int pendingCount;
	private Handler uiHandler;
	private TextView titleView;

	// accessors used by separately compiled code
	static List access$4000(TradeBatchCancelActivity activity) {
		// Returns the field itself, so callers share the very list the activity holds.
		return activity.batchRecords;
	}

	static LayoutInflater access$4100(TradeBatchCancelActivity activity) {
		// mInflater is not declared in this class, so this exposes the inherited one.
		return activity.mInflater;
	}

	/**
	 * Row holder with eight text views; its constructor is private, so only this activity creates
	 * it.
	 */
	private static class ViewHolder {
		TextView contractId;
		TextView stockCode;
		TextView stockCount;
		TextView stockName;
		TextView stockPrice;
		TextView stockState;
		TextView stockTime;
		TextView stockType;

		static {
			fixHelper.fixfunc(new int[]{11022, 11023});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}

		private ViewHolder() {
		}
	}

	/**
	 * BaseAdapter whose four required methods are all declared native; only this activity can
	 * construct it.
	 */
	private class BatchCancelAdapter extends BaseAdapter {
		static {
			fixHelper.fixfunc(new int[]{7900, 7901, 7902, 7903, 7904, 7905});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}

		private BatchCancelAdapter() {
		}

		@Override
		public native int getCount();

		@Override
		public native Object getItem(int paramInt);

		@Override
		public native long getItemId(int paramInt);

		@Override
		public native View getView(int paramInt, View paramView, ViewGroup paramViewGroup);
	}

	/**
	 * Public holder for one row's views: summary texts, the check icon, the left and right areas
	 * and the status texts.
	 */
	public static class CancelViewHolder {
		TextView cancelable_summary_buy_or_sell;
		TextView cancelable_summary_trade_type_part1;
		TextView cancelable_summary_trade_type_part2;
		ImageView iv_check;
		RelativeLayout rl_left;
		RelativeLayout rl_right;
		TextView tv_all;
		TextView tv_apply_time;
		TextView tv_contract_id;
		TextView tv_entrust_price;
		TextView tv_state;
		TextView tv_stock_code;
		TextView tv_stock_name;
		TextView tv_succeed;
	}

	/**
	 * Adapter on BaseDataAdapter; each item reaches the native addDataToView as a plain Object.
	 */
	public class TradeCancelAdapter<T>
			extends BaseDataAdapter {
		static {
			fixHelper.fixfunc(new int[]{2654, 2655});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}
		
		public TradeCancelAdapter(Context context) {
			super(context);
		}

		@Override
		public native void addDataToView(int paramInt, Object paramT);
	}

	@Override
	public native void init();

	protected native void b();

	public native void a(int paramInt, Object paramObject);
	
	public native void a(boolean paramBoolean);
	
	public native void c();

	protected native void a(int paramInt1, int paramInt2, int paramInt3);

	@Override
	public native void update();

	private native void b(ListView paramListView);

	public native int a(ListView paramListView);

	public native void a();
	
	private native void b(boolean paramBoolean);

	private native void c(boolean paramBoolean);

	private native void d();

	private native void e();

	/**
	 * Package-private and final so the pull-up listener in this package can call it.
	 */
	final native void i();

	private native void f();

	private native void g();

	private native void h();

	private native int l();

	private native String a(List<Record> paramList);

	private native void j();

	private native void k();

	private native void m();

	private native void n();

	@Override
	public native void clean();

	@Override
	public native void onClick(View paramView);

	@Override
	public native void httpCompleted(NetResponse paramNetResponse);

	private native byte[] a(String paramString1, String paramString2);

	private native void a(int paramInt);

	private native void a(String paramString);

	@Override
	public native void httpException(Exception paramException);

	@Override
	public native void destroy();

	static {
		fixHelper.fixfunc(new int[]{5900, 5901, 5902, 5903, 5904, 5905, 5906, 5907, 5908, 5909, 5910, 5911, 5912, 5913, 5914, 5915, 5916, 5917, 5918, 5919, 5920, 5921, 5922, 5923, 5924, 5925, 5926, 5927, 5928, 5929, 5930, 5931, 5932});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

}
