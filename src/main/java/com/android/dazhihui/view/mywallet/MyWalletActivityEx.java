/*
 * Lists WalletModel entries through a BaseAdapter and ActivityCenterModel entries in a
 * NoScrollListView, with balance, points and count labels and an empty-state layout. Loading,
 * refreshing, tab updates, click handling and HTTP callbacks have native bodies. A RefreshThread,
 * a refreshing flag and a Handler make up the refresh state, together with startRefresh and
 * refreshData.
 */
package com.android.dazhihui.view.mywallet;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.mywallet.model.ActivityCenterModel;
import com.android.dazhihui.view.mywallet.model.WalletModel;
import com.android.dazhihui.widget.NoScrollListView;

import java.util.List;

public class MyWalletActivityEx extends WindowsManager implements View.OnClickListener {
  private int pageStatus;
  private String userCode;
  private String walletName;
  private String activityCode;
  private View headerView;
  private LinearLayout contentLayout;
  private TextView balanceText;
  private TextView pointsText;
  TextView walletCountText;
  private TextView cardCountText;
  private RelativeLayout walletLayout;

  private RelativeLayout activityLayout;
  private NoScrollListView activityListView;
  private TextView activityCountText;
  private RelativeLayout emptyLayout;
  TextView walletEmptyText;

  List<WalletModel> wallets;
  List<ActivityCenterModel> activities;
  WalletListAdapter walletAdapter;
  String walletTitle;
  /**
   * An index into wallets, so it is meaningful only while it is below wallets.size().
   */
  int selectedIndex;
  RefreshThread refreshThread;
  boolean refreshing;
  private Handler handler;

  // The native method bodies are bound through fixHelper; the SDK check never holds.
  static {
    fixHelper.fixfunc(new int[]{9963, 9964, 9965, 9966, 9967, 9968, 9969, 9970, 9971, 9972, 9973, 9974,
        9975, 9976, 9977, 9978, 9979});
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  @Override
  public native void init();

  private native void initViews();

  private native void initListeners();

  private native void loadWallets();

  private native void loadActivities();

  private native void refreshBalance();

  @Override
  public native void httpCompleted(NetResponse response);

  @Override
  public native void httpException(Exception ex);

  @Override
  public native void onResume();

  @Override
  public native void onClick(View v);

  class WalletListAdapter extends BaseAdapter {
    MyWalletActivityEx activity;
    private LayoutInflater inflater;

    // The native method bodies are bound through fixHelper; the SDK check never holds.
    static {
      fixHelper.fixfunc(new int[]{7354, 7355, 7356, 7357, 7358});
      if (Build.VERSION.SDK_INT <= 0) {
        Exists2.class.toString();
      }
    }

    /**
     * The inflater is taken once from the given context and kept for every row the adapter builds.
     */
    public WalletListAdapter(Context context) {
      super();
      inflater = LayoutInflater.from(context);
    }

    @Override
    public native int getCount();

    @Override
    public native Object getItem(int pos);

    @Override
    public native long getItemId(int pos);

    @Override
    public native View getView(int position, View walletView, ViewGroup vg);

    /**
     * A plain holder for one wallet row, with its layout, three text views, a value label and an
     * icon. Unlike the other nested types, it has no static block and no link back to its adapter.
     */
    class WalletItemHolder {
      RelativeLayout itemLayout;
      TextView titleText;
      TextView subtitleText;
      TextView dateText;
      TextView valueText;
      ImageView iconView;
    }

  }

  private native int getPageStatus();

  private native String getWalletTitle();

  private native void updateTabs();

  /**
   * Final, so subclasses cannot change how the wallet info is shown.
   */
  final native void showWalletInfo();

  /**
   * A separate Thread subclass, so its run body executes off the UI thread, and any change to
   * views must be handed back to that thread.
   */
  class RefreshThread extends Thread {
    MyWalletActivityEx activity;

    // The native method bodies are bound through fixHelper; the SDK check never holds.
    static {
      fixHelper.fixfunc(new int[]{7363, 7364});
      if (Build.VERSION.SDK_INT <= 0) {
        Exists2.class.toString();
      }
    }

    /**
     * Takes no arguments, so the activity field stays null until something assigns it, although
     * the implicit outer activity reference is still present.
     */
    RefreshThread() {
    }

    @Override
    public native void run();
  }

  /**
   * Final, like showWalletInfo, so subclasses cannot override how a refresh starts.
   */
  final native void startRefresh();

  public native void refreshData();

}
