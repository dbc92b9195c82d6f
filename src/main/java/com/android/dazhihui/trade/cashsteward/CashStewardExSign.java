/*
 * Declares a WindowsManager screen that handles its own clicks. It has fields for four pickers, a
 * selected index, date and time strings, an agreed flag and an AlertDialog. Every method except
 * the constructor is native, so picking, network replies and lifecycle run through JNI. No Java
 * code here assigns the private fields, so only that native side can set them.
 */
package com.android.dazhihui.trade.cashsteward;

import a.does.not.Exists2;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.view.Menu;
import android.view.View;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

import java.util.List;

public class CashStewardExSign
  extends WindowsManager
  implements View.OnClickListener
{
  private AgreementPicker agreementPicker;
  private ClientPicker clientPicker;
  private SignDatePicker datePicker;
  private SignTimePicker timePicker;
  private int selectedIndex;
  private String signDate;
  private String signTime;
  private boolean agreed;
  private AlertDialog dialog;
  
  /**
   * Runs at class initialization, before any native call, and passes this class's own id list to
   * fixHelper.fixfunc.
   */
  static
  {
    fixHelper.fixfunc(new int[] { 9474, 9475, 9476, 9477, 9478, 9479, 9480, 9481, 9482, 9483, 9484, 9485, 9486, 9487, 9488, 9489, 9490, 9491, 9492, 9493, 9494, 9495, 9496, 9497, 9498, 9499, 9500, 9501, 9502, 9503 });
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }
  
  public CashStewardExSign()
  {
  }
  
  private native void b();
  
  /**
   * Takes the same parameters as the public a(int, int, List, List, List), so the two differ only
   * in name and visibility.
   */
  private native void b(int paramInt1, int paramInt2, List<String> paramList1, List<String> paramList2, List<String> paramList3);
  
  private native void c();
  
  private native void d();
  
  private native void e();
  
  private native void f();
  
  private native void g();
  
  private native void h();
  
  private native void i();
  
  private native void j();
  
  private native void k();
  
  private native void l();
  
  public native void a();
  
  public native void a(int paramInt);
  
  public native void a(int paramInt1, int paramInt2, List<String> paramList1, List<String> paramList2, List<String> paramList3);
  
  public native void a(int paramInt, List<String> paramList1, List<String> paramList2, List<String> paramList3);
  
  public native void a(String paramString, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3);
  
  /**
   * Several overloads take the same three List<String> arguments, so those methods are always
   * handed the lists together.
   */
  public native void a(List<String> paramList1, List<String> paramList2, List<String> paramList3);
  
  @Override
  public native void clean();
  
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
  public native void onOptionMenuSelect(int paramInt);
  
  @Override
  public native void update();
}
