/*
 * Abstract base for trade screens that show a pull-to-refresh list of items of type T. init,
 * update, destroy, the network callbacks and the private paging and view-setup helpers are native.
 * Subclasses supply the data side through abstract hooks: initViews and initData for setup,
 * onDataReceived for a parsed DataHolder, onLoadNextPage and refreshList for paging, onClearData
 * for reset, and bindRow for filling a row. TradeBaseAdapter sends every row the list draws to
 * bindRow, so one adapter class serves all subclasses.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.BaseDataAdapter;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.n.DataHolder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public abstract class TradeBatchBaseActivity<T> extends WindowsManager implements View.OnClickListener {
   protected List<T> dataList;
   protected PullToRefreshListView listView;
   protected TradeBaseAdapter adapter;
   protected int currentPage;
   protected int totalPages;
   protected int loadedCount;
   protected int selectedIndex;
   protected FrameLayout contentLayout;
   protected PtrFrameLayout refreshLayout;
   private boolean loading;
   private TextView totalText;
   private TextView summaryText;
   private Handler handler;

   // Registers the hot-fix bodies of the native methods; the branch never runs.
   static {
      fixHelper.fixfunc(new int[]{3066, 3067, 3068, 3069, 3070, 3071, 3072, 3073, 3074, 3075, 3076, 3077, 3078, 3079,
            3080, 3081, 3082, 3083, 3084, 3085, 3086, 3087, 3088});
      if(Build.VERSION.SDK_INT <= 0) {
         Exists2.class.toString();
      }
   }

   @Override
   public native void init();

   protected native void createAdapter();

   /**
    * Called from TradeBaseAdapter.addDataToView with the row's position and the object the adapter
    * hands over; subclasses fill that row's views here.
    */
   public abstract void bindRow(int position, Object item);

   @Override
   public native void clean();

   @Override
   public native void destroy();

   @Override
   public native void httpCompleted(NetResponse response);

   @Override
   public native void httpException(Exception exception);

   /**
    * Subclass hook that receives a reply already parsed into a DataHolder.
    */
   public abstract void onDataReceived(DataHolder holder);

   @Override
   public native void onClick(View v);

   public abstract void onClearData();

   public abstract void onLoadNextPage();

   public abstract void refreshList(boolean refresh);

   public abstract void initViews();

   public abstract void initData();

   /** Texts of the bottom bar's two buttons (cancel, submit), named by the subclass in initViews. */
   protected String cancelButtonText;
   protected String submitButtonText;

   /**
    * Stores both texts in one call and replaces any earlier pair; nothing is checked, so a null is
    * stored as given.
    */
   protected void setButtonTexts(String cancelText, String submitText) {
      cancelButtonText = cancelText;
      submitButtonText = submitText;
   }

   @Override
   public native void update();

   @Override
   public native void onCreateOptionMenu(Menu menu);

   @Override
   public native void onOptionMenuSelect(int id);

   private native void updateTotal();

   private native void updateSummary();

   private native void setupListView(ListView listView);

   private native void setupRefresh();

   private native void setupListeners();

   private native void loadFirstPage();

   private native int calcPageCount();

   private native void resetPaging();

   private native void setLoading(boolean loading);

   private native void setRefreshEnabled(boolean enabled);

   public native void showMessage(String message);

   public native void showTitledMessage(String title, String message);

   /**
    * Inner, non-static adapter, so each instance is bound to the activity that created it and
    * forwards row binding to that activity.
    */
   public class TradeBaseAdapter<T> extends BaseDataAdapter {
      @Override
      public void addDataToView(int position, Object holder) {
         // TradeBatchBaseActivity.this selects the enclosing activity instance, so rows go to the
         // bindRow of the screen that created this adapter.
         TradeBatchBaseActivity.this.bindRow(position, holder);
      }

      public TradeBaseAdapter(Context context) {
         super(context);
      }
   }

   /**
    * Static holder of one row's views, named by column and row position, plus a selection CheckBox
    * and a total LinearLayout; because it is static, it keeps no reference to an activity.
    */
   public static class ViewHolder {
      public TextView tv_column_2_row_1;
      public TextView tv_column_3_row_1;
      public TextView tv_column_2_row_2;
      public TextView tv_column_3_row_2;
      public TextView tv_column_4;
      public TextView tv_column_5;
      public CheckBox cbSelect;
      public LinearLayout llTotal;

      // Registers the hot-fix bodies of the native methods; the branch never runs.
      static {
         fixHelper.fixfunc(new int[]{13726, 1});
         if(Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
         }
      }
   }
}
