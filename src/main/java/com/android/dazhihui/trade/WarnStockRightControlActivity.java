/*
 * Declares the state of a stock-right screen: stock code, name and right type, header and footer
 * texts, a list view with a MenuAdapter, a confirm button, an empty-state layout and a list of
 * StockRightItem rows. All of its methods, lifecycle, menu, back press and network callbacks
 * included, are native, with bodies bound in the static initializer; the inner classes hold row
 * data and receive list taps.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.net.NetResponse;

import java.util.List;

public class WarnStockRightControlActivity extends WindowsManager{
	private String stockCode, stockName, rightType;
	private TextView headerText, footerText;
	private ListView rightListView;
	private Button confirmButton;
	private MenuAdapter rightAdapter;
	private RelativeLayout emptyLayout;
	private String[] stockRightNames;
	private LinearLayout buttonContainer;
	private boolean editable;

	static {
		// Binds the native method bodies through the hotfix helper.
		fixHelper.fixfunc(new int[]{10458, 10459, 10460, 10461, 10462, 10463, 10464, 10465, 10466, 10467, 10468, 10469,
				10470, 10471, 10472, 10473});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public WarnStockRightControlActivity() {
	}

	private native void b();
	private native void c();

	/**
	 * Has no initializer, so it is null until something assigns it.
	 */
	private List<StockRightItem> stockRightItems;

	@Override
	public native void onCreateOptionMenu(Menu menu);

	@Override
	public native void onOptionMenuSelect(int index);

	private native void a(boolean enabled);
	private native void b(boolean visible);
	private native void a(Object result);

	@Override
	public native void onBackPressed();

	public native void a();

	@Override
	public native void init();

	@Override
	public native void update();

	@Override
	public native void clean();

	@Override
	public native void httpCompleted(NetResponse response);

	@Override
	public native void httpException(Exception error);

	@Override
	public native void destroy();

	/**
	 * Plain holder for one row: name, code and status are public and stored exactly as given, with
	 * no checks; as an inner class, each instance keeps a reference to its enclosing activity.
	 */
	class StockRightItem {
		public String name;
		public String code;
		public String status;

		static {
			fixHelper.fixfunc(new int[]{4918, 1});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}

		public StockRightItem(String name, String code, String status) {
			this.name = name;
			this.code = code;
			this.status = status;
		}
	}

	/**
	 * Non-static inner class, so it can only be created through an activity instance; its
	 * onItemClick body is bound in the static block below.
	 */
	class RightItemClickListener implements AdapterView.OnItemClickListener {

		static {
			fixHelper.fixfunc(new int[]{4891, 4892});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}

		RightItemClickListener() {
		}

		@Override
		public native void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}
}
