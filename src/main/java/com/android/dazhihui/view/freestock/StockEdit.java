/*
 * Declares a screen for editing the stocks of one group in a DragSortListView. Every lifecycle,
 * click, network and list method is native and is registered at runtime. The activity keeps the
 * group, its number, the FreeStock list, a changed flag and a String-keyed map of MyStockInfo. The
 * inner adapter adds removeItem and insertStock by position to the usual BaseAdapter methods.
 */
package com.android.dazhihui.view.freestock;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.freestock.FreeStock;
import com.android.dazhihui.freestock.StockGroup;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.pojo.MyStockInfo;
import com.pribevik.supportlib.widget.dslv.DragSortListView;

import java.util.HashMap;
import java.util.List;

public class StockEdit extends WindowsManager implements  View.OnClickListener {

	private StockEditAdapter adapter;
	private StockGroup group;
	private DragSortListView listView;
	private List<FreeStock> stocks;
	private String groupNo;
	private boolean changed;
	private HashMap<String, MyStockInfo> stockInfoMap;

	// The native method bodies are registered at runtime by fixHelper.
	static {
		fixHelper.fixfunc(new int[]{2251, 2252, 2253, 2254, 2255, 2256, 2257, 2258, 2259, 2260});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

    @Override
    public native void init();

    @Override
    public native void onClick(View v);

    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void destroy();

	/**
	 * Has the same shape as the group editor's adapter, but every method, getView included, is
	 * native and is registered by the adapter's own static block.
	 */
	class StockEditAdapter extends BaseAdapter {

		static {
			fixHelper.fixfunc(new int[]{8179, 8180, 8181, 8182, 8183, 8184, 8185});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}

		public native void removeItem(int idx);

		public native void insertStock(FreeStock item, int pos);

		@Override
		public native int getCount();

		@Override
		public native Object getItem(int position);

		@Override
		public native long getItemId(int position);

		@Override
		public native View getView(int position, View convertView, ViewGroup parent);

		/**
		 * Holds one row's drag handle, delete button, name, code and arrow views.
		 */
		class StockEditViewHolder {
			private ImageView dragHandle;
			private ImageView deleteButton;
			private TextView nameView;
			private TextView codeView;
			private ImageView nextArrow;
		}
	}

	@Override
	public native void httpCompleted(NetResponse response);

	@Override
	public native void httpException(Exception ex);

	private native void loadStocks();

	private native void deleteStock(int pos);
}
