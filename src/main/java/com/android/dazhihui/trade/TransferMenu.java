/*
 * Menu screen of the transfer functions: ChildMenuListAdapter shows listName and
 * TransferMenuItemClickListener gets the taps.
 */
package com.android.dazhihui.trade;

import android.widget.ListView;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ChildMenuListAdapter;
import com.android.dazhihui.net.Response;
import com.obravan.dazhihui.R;

/**
 * 银证转账菜单。条目顺序即 TransferMenuItemClickListener 按位置打开的界面。
 */
public class TransferMenu extends WindowsManager {

    ChildMenuListAdapter mAdapter = null;

    /**
     * Inserting or reordering names here changes which screen a position opens, unless the click
     * listener is changed to match.
     */
    private String[] listName = {"银行转证券", "证券转银行", "转账流水查询", "计划转账查询", "查询银行余额", "资金明细查询",
            "资金归集", "资金转账", "资金转账流水", "历史内转查询"};

    @Override
    public void init() {
        screenId = GameConst.SCREEN_TRANSFERMENU;
        setContentView(R.layout.transfermenu_layout);
        super.setTradeTitle("银证转账");
        ListView listView = (ListView) findViewById(R.id.TransferMenu_ListView);
        mAdapter = new ChildMenuListAdapter(listName, this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new TransferMenuItemClickListener(this));
    }

    /**
     * init sends no requests, so there are no replies to handle.
     */
    @Override
    public void httpCompleted(Response resp) {
    }
}
