/*
 * Shows the trade inquiry menu as a numbered list of seven entries, from funds and holdings to
 * delivery slips. init calls goToList, which sets screenId, inflates the menu layout, numbers the
 * names, binds them to the ListView and hands item clicks to TradeInquireItemClickListener. The
 * other lifecycle and network callbacks are empty.
 */
package com.android.dazhihui.trade.hgt;

import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.obravan.dazhihui.R;

/**
 * 功能：委托查询界面
 */
public class TradeInquire extends WindowsManager {
    private String[] listName = {"资金查询", "股份查询", "当日委托", "当日成交", "历史委托", "历史成交", "交割单"};

    @Override
    public void init() {
        goToList();
    }

    public void goToList() {
        screenId = 3173;
        setContentView(R.layout.ifundmenu_layout);
        ListView menu = (ListView) findViewById(R.id.IFundMenu_ListView);
        // 界面名称添加序号
        for (int i = 0; i < listName.length;) {
            // The index is incremented inside the expression, so with i = 0 the left side writes
            // listName[1]... no, it writes listName[0] = "1." + listName[0]; the listName field
            // itself is rewritten in place.
            listName[i] = (++i) + "." + listName[i - 1];
        }
        ArrayAdapter<String> mScanResult = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, listName);
        // 为listView绑定Adapter
        menu.setAdapter(mScanResult);
        // The listener receives this screen so a clicked position can be acted on from it.
        menu.setOnItemClickListener(new TradeInquireItemClickListener(this));
        super.setTitle("委托查询");
    }

    @Override
    public void destroy() {
        
    }

    @Override
    public void clean() {
        
    }

    @Override
    public void update() {
        
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {
        
    }

    @Override
    public void onOptionMenuSelect(int menuId) {
        
    }

    @Override
    public void httpCompleted(Response response) {
        
    }

    @Override
    public void httpException(Exception exception) {
        
    }

}
