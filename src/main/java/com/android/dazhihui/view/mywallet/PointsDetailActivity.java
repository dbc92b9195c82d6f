/*
 * Lists WalletDetailModel entries in a ListView through its own BaseAdapter, with points and total
 * labels and an empty-state layout. Loading, list refresh, the empty state, the menu, the
 * lifecycle and HTTP methods all have native bodies. The startIndex and pageCount ints sit next to
 * the details list as state those bodies share, and a row holder groups one entry's title, date
 * and points views.
 */
package com.android.dazhihui.view.mywallet;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.mywallet.model.WalletDetailModel;

import java.util.List;

public class PointsDetailActivity extends WindowsManager {
  private String userCode;
  LinearLayout emptyLayout;
  TextView pointsText;
  TextView totalText;

  List<WalletDetailModel> details;
  PointsDetailAdapter detailAdapter;
  ListView listView;
  /**
   * Instance ints default to 0, so startIndex and pageCount both read 0 until something writes
   * them.
   */
  int startIndex;
  int pageCount;

  // The native method bodies are bound through fixHelper; the SDK check never holds.
  static {
    fixHelper.fixfunc(new int[]{10357, 10358, 10359, 10360, 10361, 10362, 10363, 10364, 10365, 10366,
        10367, 10368, 10369, 10370});
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  @Override
  public native void init();

  private native void initViews();

  private native void initListeners();

  private native void loadDetails();

  private native void refreshList();

  private native void showEmptyState();

  class PointsDetailAdapter extends BaseAdapter {
    /**
     * An explicit reference to the activity, kept in addition to the implicit outer instance.
     */
    PointsDetailActivity activity;
    private LayoutInflater inflater;

    // The native method bodies are bound through fixHelper; the SDK check never holds.
    static {
      fixHelper.fixfunc(new int[]{7529, 7530, 7531, 7532, 7533});
      if (Build.VERSION.SDK_INT <= 0) {
        Exists2.class.toString();
      }
    }

    /**
     * The inflater is taken once and reused for every row, so the context passed in must be usable
     * when the adapter is constructed.
     */
    public PointsDetailAdapter(Context context) {
      super();
      inflater = LayoutInflater.from(context);
    }

    /**
     * Groups one row's title, date and points views with a link to its adapter, and this points
     * view is separate from the activity's own pointsText.
     */
    class PointsItemHolder {
      TextView titleText;
      TextView dateText;
      TextView pointsText;
      PointsDetailAdapter adapter;

      // The native method bodies are bound through fixHelper; the SDK check never holds.
      static {
        fixHelper.fixfunc(new int[]{11403, 1});
        if (Build.VERSION.SDK_INT <= 0) {
          Exists2.class.toString();
        }
      }
    }

    @Override
    public native int getCount();

    @Override
    public native Object getItem(int pos);

    @Override
    public native long getItemId(int pos);

    @Override
    public native View getView(int position, View detailView, ViewGroup vg);
  }

  @Override
  public native void onCreateOptionMenu(Menu menu);

  @Override
  public native void onOptionMenuSelect(int item);

  @Override
  public native void update();

  @Override
  public native void clean();

  @Override
  public native void destroy();

  @Override
  public native void httpCompleted(NetResponse response);

  @Override
  public native void httpException(Exception ex);

}
