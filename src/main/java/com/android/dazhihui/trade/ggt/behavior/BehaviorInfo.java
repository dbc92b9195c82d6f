/*
 * A WindowsManager screen that holds four tab buttons, a query button, an input field, a result
 * table and paging, date and account fields. Every method of the outer class is native. The inner
 * click listener is the only visible logic: it runs a shared sequence of native steps and then
 * picks a behaviour code from the pressed button. A static initializer passes an integer array to
 * fixHelper.fixfunc when the class loads.
 */
package com.android.dazhihui.trade.ggt.behavior;

import a.does.not.Exists2;

import android.os.Build;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.pribevik.app.R;

public class BehaviorInfo extends WindowsManager {

    protected int selectedCol;
    protected int selectedRow;
    int rowCount;
    String behaviorCode;
    boolean loaded;
    Button tabButton1;
    String currentCode;

    private Button tabButton2;
    private Button tabButton3;
    private Button tabButton4;
    private Button queryButton;
    private int pageNo;
    private int pageSize;
    private int maxRows;
    private int colCount;
    private String[] headerValues;
    private String[] headerLabels;
    View headerView;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;

    private String[][] tableData;
    private int[][] tableColors;
    EditText inputView;
    private TableLayoutTrade resultTable;
    private int tabIndex;
    private String lastQuery;
    private String accountType;
    private String accountCode;
    private int startDate;
    private int endDate;
    protected DataHolder dataHolder;

    static {
        fixHelper.fixfunc(new int[]{2467, 2468, 2469, 2470, 2471, 2472, 2473, 2474, 2475, 2476, 2477, 2478, 2479, 2480,
                2481, 2482, 2483, 2484, 2485, 2486, 2487, 2488, 2489, 2490});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native void init();

    private native void a();

    private native void a(View root);

    final native void b();

    final native void c();

    final native void d();

    private native void e();

    final native void f();

    final native void g();

    final native void h();

    final native void i();

    @Override
    public native boolean onTouchEvent(MotionEvent event);

    protected native void a(DataHolder dataHolder);

    @Override
    public native void showToast(int resId);

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int id);

    @Override
    public native void sendTable(int key);

    @Override
    public native void update();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception exception);

    @Override
    public native void goToMinute();

    @Override
    public native void clean();

    @Override
    public native void destroy();

    public class BehaviorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Every click runs a(view), g() and i() in this order before the button is checked. A
            // view matching none of the four ids still gets these three calls, but behaviorCode
            // keeps its previous value.
            BehaviorInfo.this.a(view);
            BehaviorInfo.this.g();
            BehaviorInfo.this.i();
            int vid = view.getId();
            if(vid == R.id.behavior_bt1) {
                BehaviorInfo.this.behaviorCode = "H66";
                // Buttons 1, 3 and 4 differ only in the code they set before calling c().
                BehaviorInfo.this.c();
            } else if(vid == R.id.behavior_bt2) {
                BehaviorInfo.this.behaviorCode = "H63";
                // Only the second button takes a different path: h() runs before d(), and c() is
                // not called.
                BehaviorInfo.this.h();
                BehaviorInfo.this.d();
            } else if(vid == R.id.behavior_bt3) {
                BehaviorInfo.this.behaviorCode = "H65";
                BehaviorInfo.this.c();
            } else if(vid == R.id.behavior_bt4) {
                BehaviorInfo.this.behaviorCode = "H64";
                BehaviorInfo.this.c();
            }
        }
    }
}
