/*
 * Declares the main cash-steward screen. It holds text views for account and income figures, a
 * LineChartView with its dates and points, a list of FundRevenue rows, and an amount-input dialog.
 * Every method except the constructor is native, so init, clicks, network callbacks and lifecycle
 * run through JNI, and the Java side supplies only the fields they use and the method signatures.
 * The inner receiver finishes this activity on the close broadcast that AccountSet sends after a
 * termination succeeds.
 */
package com.android.dazhihui.trade.cashsteward;

import a.does.not.Exists2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.widget.LineChartView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class CashStewardExMain
  extends WindowsManager
  implements View.OnClickListener
{
  private View topView;
  private View bottomView;
  private String accountCode;
  private String accountName;
  private SummaryItem summary;
  private CloseCashStewardBroadCast closeReceiver;
  private String[] fieldLabels;
  private String[] fieldKeys;
  private HashMap<String, String> accountInfo;
  private int startIndex;
  private int endIndex;
  /**
   * This field is package-private, unlike the others, so other classes in this package can reach
   * the chart points.
   */
  ArrayList<LineChartView.ChartPoint> chartPoints;
  private LineChartView chartView;
  private View accountLayout;
  private View revenueLayout;
  private View chartLayout;
  private View settingButton;
  private View signButton;
  private View historyButton;
  private TextView balanceText;
  private TextView dailyIncomeText;
  private TextView totalIncomeText;
  private TextView reserveText;
  private TextView yieldText;
  private TextView unitIncomeText;
  private TextView fundNameText;
  private TextView stateText;
  private ArrayList<String> chartDates;
  private ArrayList<FundRevenue> revenues;
  private String[] columnKeys;
  private int chartDays;
  private SimpleDateFormat dateFormat;
  private boolean editing;
  private EditText amountInput;
  private TextView dialogTitleText;
  private TextView dialogMessageText;
  private TextView dialogHintText;
  
  /**
   * Runs once at class initialization, before any native method can be called, and passes a fixed
   * list of ids to fixHelper.fixfunc.
   */
  static
  {
    fixHelper.fixfunc(new int[] { 9159, 9160, 9161, 9162, 9163, 9164, 9165, 9166, 9167, 9168, 9169, 9170, 9171, 9172, 9173, 9174, 9175, 9176, 9177, 9178, 9179, 9180, 9181, 9182, 9183, 9184, 9185, 9186, 9187, 9188, 9189, 9190, 9191, 9192, 9193, 9194, 9195, 9196 });
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }
  
  public CashStewardExMain()
  {
  }
  
  /**
   * The overloads named a, b and c differ only by parameter types, so a call selects one by its
   * arguments. Only a(DataHolder, int, boolean) and k return a value, both boolean.
   */
  private native void a(int paramInt);
  
  private native void a(NetResponse paramNetResponse);
  
  private native void a(DataHolder paramDataHolder);
  
  private native void a(String paramString);
  
  private native void a(ArrayList<String> paramArrayList, ArrayList<LineChartView.ChartPoint> paramArrayList1, double paramDouble1, double paramDouble2);
  
  private native boolean a(DataHolder paramDataHolder, int paramInt, boolean paramBoolean);
  
  private native void b(int paramInt);
  
  private native void b(DataHolder paramDataHolder);
  
  private native void c(int paramInt);
  
  private native void e();
  
  private native void f();
  
  private native void g();
  
  private native void h();
  
  private native void i();
  
  private native void j();
  
  private native boolean k();
  
  private native void l();
  
  private native void m();
  
  private native void n();
  
  public native void a();
  
  public native void b();
  
  public native void c();
  
  @Override
  public native void clean();
  
  public native void d();
  
  @Override
  public native void destroy();
  
  @Override
  public native void httpCompleted(NetResponse paramNetResponse);
  
  @Override
  public native void httpException(Exception paramException);
  
  @Override
  public native void init();
  
  @Override
  protected native void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent);
  
  @Override
  public native void onBackPressed();
  
  @Override
  public native void onClick(View paramView);
  
  @Override
  public native void onCreateOptionMenu(Menu paramMenu);
  
  @Override
  public native void onDestroy();
  
  @Override
  public native void onOptionMenuSelect(int paramInt);
  
  @Override
  public native void onPause();
  
  @Override
  public native void onResume();
  
  @Override
  public native void update();
  
  /**
   * Finishes the enclosing screen when AccountSet broadcasts com.pribevik.CLOSE_CASHSTEWARD after a
   * successful termination.
   */
  public class CloseCashStewardBroadCast extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
      // Any other action is ignored.
      if (paramIntent.getAction().equals("com.pribevik.CLOSE_CASHSTEWARD")) {
        // CashStewardExMain.this is the outer activity, which is why the receiver is an inner
        // class and not a static one.
        CashStewardExMain.this.finish();
      }
    }
  }
  
  /**
   * Its public fields have no accessors or checks, so the code that sets them must keep them
   * consistent.
   */
  public static class SummaryItem
  {
    public boolean active;
    public int count;
    public String date;
    public boolean suspended;
    public String time;
    
    static
    {
      // A nested class has its own static initializer, so it passes its own id list separately
      // from the outer class.
      fixHelper.fixfunc(new int[] { 345, 1 });
      if (Build.VERSION.SDK_INT <= 0) {
        Exists2.class.toString();
      }
    }
    
    public SummaryItem() {}
  }
}
