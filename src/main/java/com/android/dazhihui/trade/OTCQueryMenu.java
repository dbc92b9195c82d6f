/*
 * Menu screen that lists three OTC query entries, each pairing a title with a type number 8, 9 or
 * 10, the same numbers OTCQuery switches on. init calls buildMenu, which numbers the titles and
 * hands them to a MenuAdapter; clicks go to MenuClickListener, whose handler is native. The
 * remaining lifecycle, menu and network callbacks have empty bodies.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.menu.MenuItem;
import com.pribevik.app.R;

/**
 * OTC查询菜单
 */
public final class OTCQueryMenu extends WindowsManager {
    private MenuAdapter menuAdapter = null;
    /**
     * Array order sets both the displayed numbering and the index that a click reports.
     */
    private MenuItem[] menuItems = new MenuItem[]{
            new MenuItem("查委托", 8),
            new MenuItem("查成交", 9),
            new MenuItem("查产品", 10)
    };

    @Override
    public void init() {
        buildMenu();
    }

    /**
     * 构建菜单显示界面
     */
    public void buildMenu() {
        // Set before the layout is loaded, for every build of the menu.
        screenId = 40020;
        setContentView(R.layout.trademenu_layout);

        setSystemUITransparent(true, findViewById(R.id.trade_title), false);
        super.setTradeTitle("查询");

        ListView listView = (ListView) findViewById(R.id.TradeMenu_ListView);
        String[] items = new String[menuItems.length];
        for (int i = 0; i < menuItems.length; i++) {
            // Numbers start at one: index 0 gives "1.查委托" and index 2 gives "3.查产品".
            items[i] = (i + 1) + "." + menuItems[i].getTitle();
        }
        menuAdapter = new MenuAdapter(items, this);
        listView.setAdapter(menuAdapter);
        listView.setOnItemClickListener(new MenuClickListener());
    }

    /**
     * Empty bodies, so updates, cleanup, option menus and network replies cause no action on this
     * screen.
     */
    @Override
    public void update() {
    }

    @Override
    public void clean() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {
    }

    @Override
    public void onOptionMenuSelect(int item) {
    }

    @Override
    public void httpCompleted(NetResponse response) {
    }

    @Override
    public void httpException(Exception exception) {
    }

    /**
     * 菜单项点击监听
     */
    class MenuClickListener implements AdapterView.OnItemClickListener {

        static {
            // 注册本类 native 方法的实现
            fixHelper.fixfunc(new int[]{180, 181});
            // SDK_INT 不会小于等于 0，此分支不会执行
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        @Override
        public native void onItemClick(AdapterView<?> listView, View view, int index, long id);
    }
}
