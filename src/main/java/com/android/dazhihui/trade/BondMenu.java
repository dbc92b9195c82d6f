/*
 * Shows a numbered list menu of three bond-pledge entries. init calls goToList, which sets the
 * screen id and layout, adds each entry's position in front of its name, binds a
 * ChildMenuListAdapter and a BondMenuItemClickListener to the list and sets the title.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ChildMenuListAdapter;
import com.android.dazhihui.net.Response;
import com.obravan.dazhihui.R;

public class BondMenu extends WindowsManager {
    ChildMenuListAdapter mAdapter;
    /**
     * Changed in place by goToList, so the adapter sees the numbered names.
     */
    private String[] listName = new String[]{"债券入质", "债券出质", "实时质押库查询"};

    public void clean() {
    }

    public void destroy() {
    }

    public void goToList() {
        this.screenId = 3169;
        setContentView(R.layout.ifundmenu_layout);
        ListView listView = (ListView) findViewById(R.id.IFundMenu_ListView);
        // Each entry gets its 1-based position in front, e.g. "1." before the first name. Because
        // the array is rewritten in place, each further call to goToList adds one more prefix.
        for (int i = 0; i < this.listName.length; i++) {
            this.listName[i] = new StringBuilder(String.valueOf(i + 1)).append(".").append(this.listName[i]).toString();
        }
        this.mAdapter = new ChildMenuListAdapter(this.listName, this);
        listView.setAdapter(this.mAdapter);
        listView.setOnItemClickListener(new BondMenuItemClickListener(this));
        listView.setOnItemClickListener(new BondMenuItemClickListener(this));
        super.setTradeTitle("债券质押");
    }

    public void httpCompleted(Response response) {
    }

    public void httpException(Exception exception) {
    }

    public void init() {
        goToList();
    }

    public void onCreateOptionMenu(Menu menu) {
    }

    public void onOptionMenuSelect(int menuId) {
    }

    public void update() {
    }
}
