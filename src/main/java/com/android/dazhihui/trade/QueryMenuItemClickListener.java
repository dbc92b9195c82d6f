/*
 * Marks the tapped row in the menu adapter, then switches screens by position. MoneyCheckTable and
 * GeneralTable are reused, and a bundle value picks which table they show.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 综合查询菜单点击：按位置打开对应的查询界面（顺序同 IntegratedQueryMenu.listName）。
 */
class QueryMenuItemClickListener implements AdapterView.OnItemClickListener {

    final IntegratedQueryMenu owner;

    QueryMenuItemClickListener(IntegratedQueryMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.mAdapter.setSelectPosition(position);
        // Invalidating the data set redraws the list, so the new selection mark appears.
        owner.mAdapter.notifyDataSetInvalidated();
        // One bundle is built per click. Positions 0 and 1 do not use it, and positions past 4
        // fall to default, where only the mark changes.
        Bundle bundle = new Bundle();
        switch (position) {
        case 0:// 资产总值查询
            owner.changeTo(TotalAssets.class);
            break;
        case 1:// 历史成交：先选日期
            owner.changeTo(BargainForm.class);
            break;
        case 2:// 交割单
            bundle.putInt("screenId", 3092);
            owner.changeTo(MoneyCheckTable.class, bundle);
            break;
        case 3:// 对账单
            bundle.putInt("screenId", 3091);
            owner.changeTo(MoneyCheckTable.class, bundle);
            break;
        case 4:// 未到期回购
            bundle.putInt(GeneralTable.MARK, 12177);
            owner.changeTo(GeneralTable.class, bundle);
            break;
        default:
            break;
        }
    }
}
