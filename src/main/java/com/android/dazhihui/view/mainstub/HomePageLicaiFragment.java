/*
 * A home-page fragment that is also its own click and long-click listener, with its lifecycle,
 * view binding, data requests, URL loading, response handling and refresh all declared native. Its
 * Java logic is the two nested broadcast receivers and the fields they share with the fragment.
 * SwitchLoginReceiver reads a login-type code from a broadcast and hands it, together with the
 * host activity, to the fragment's tradeManager. IpChangeReceiver declares only a native
 * onReceive.
 */
package com.android.dazhihui.view.mainstub;

import a.does.not.Exists2;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.TradeManager;
import com.android.dazhihui.view.login.LoginPresenter;
import com.android.dazhihui.view.main.BaseFragment;
import com.android.dazhihui.widget.MyWebVeiw;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomePageLicaiFragment extends BaseFragment implements
		View.OnClickListener, View.OnLongClickListener{

	/**
	 * Pull-to-refresh container type from the in.srain.cube ptr library; it is protected, so
	 * subclasses can reach it.
	 */
	protected PtrFrameLayout ptrLayout;
	private MyWebVeiw webView;
	private View headerView,emptyView;
	private TextView titleView;
	private ProgressDialog progressDialog;
	private String currentUrl;

	/**
	 * SwitchLoginReceiver reads this on each broadcast, so while it is null, login-type switch
	 * broadcasts are dropped.
	 */
	private TradeManager tradeManager;
	private boolean isLoading;
	private LoginPresenter presenter;
	private boolean isRegistered;
	private SwitchLoginReceiver switchLoginReceiver;
	private IpChangeReceiver ipChangeReceiver;

	// Binds the native method bodies of this class when it is loaded.
	static {
		fixHelper.fixfunc(new int[]{4701, 4702, 4703, 4704, 4705, 4706, 4707, 4708, 4709, 4710, 4711, 4712, 4713, 4714,
				4715, 4716, 4717, 4718, 4719, 4720, 4721, 4722});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public HomePageLicaiFragment() {
	}

	public class IpChangeReceiver extends BroadcastReceiver {
		HomePageLicaiFragment fragment;

		static {
			fixHelper.fixfunc(new int[]{12000, 12001});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}

		public IpChangeReceiver() {
		}

		@Override
		public native void onReceive(Context context, Intent intent);
	}
	
	public native void onCreate(Bundle savedInstanceState);

	public native View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) ;

	public native void onActivityCreated(Bundle savedInstanceState) ;

	protected native void bindView(View view);


	public native void onResume() ;

	public native void onStart() ;
	
	public native void onStop();
	
	public native void onClick(View v);
	

	public native boolean onLongClick(View v) ;

	@Override
	public native void onShow();

	@Override
	public native void onHide();

	private native void initViews();

	private native void showProgress(String msg);

	private native void requestData();

	private native void loadUrl(String assertUrl);


	/**
	 * A non-static inner class, so each instance belongs to one fragment and reads that fragment's
	 * tradeManager and host activity when a broadcast arrives.
	 */
	class SwitchLoginReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The constant is on the left, so a broadcast with no action compares false instead of
			// throwing. Any other action is ignored.
			if ("com.pribevik.switchLoginType".equals(intent.getAction())) {
				// A broadcast without the extra gives type 0, and that value is still forwarded.
				int type = intent.getIntExtra("type", 0);
				if (tradeManager != null) {
					tradeManager.switchLoginType(type, getHostActivity());
				}
			}
		}
	}


	private native String getLoginType();

	private native void updateTitle(String title);


	private native void initData();


	@Override
	public native void handleResponse(NetResponse netResponse);

	@Override
	public native void refresh();

	public native void onDestroy();
}
