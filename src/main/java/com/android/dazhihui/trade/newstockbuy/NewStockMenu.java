/*
 * Menu screen holding label and icon string arrays, a selected index and a MenuAdapter, with init,
 * the option-menu methods and the network callbacks all declared native. The static block passes
 * an id list to fixHelper.fixfunc; the class has no static fields, so there is no initStaticFields
 * step.
 */
package com.android.dazhihui.trade.newstockbuy;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.net.NetResponse;

public class NewStockMenu extends WindowsManager {

    private String[] menuItems;
    private String[] menuIcons;
    /**
     * Defaults to 0, the first entry, until assigned.
     */
    private int selectedIndex;
    private MenuAdapter menuAdapter;

    // 注册本类的本地方法
    static {
        fixHelper.fixfunc(new int[]{12412, 12413, 12414, 12415, 12416, 12417, 12418, 12419, 12420});
        // 条件永远不成立
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native void init();

    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void onCreateOptionMenu(android.view.Menu menu);

    @Override
    public native void onOptionMenuSelect(int index);

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void destroy();


    @Override
    public native void httpException(Exception e);

    /**
     * Inner non-static class, so each instance keeps a reference to its NewStockMenu; its own
     * static block makes a separate fixfunc call.
     */
    class MenuItemClickListener implements AdapterView.OnItemClickListener {

        static {
            fixHelper.fixfunc(new int[]{4857, 4858});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        @Override
        public native void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
