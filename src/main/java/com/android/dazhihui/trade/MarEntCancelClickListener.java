/*
 * Position is ignored, so any row opens MarCancelTable, and changeTo is called with no bundle.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

/**
 * 融资融券撤单菜单的唯一一项“委托撤单”：进可撤委托列表 MarCancelTable。
 */
class MarEntCancelClickListener implements AdapterView.OnItemClickListener {
    final MarEntCancel cancel;

    MarEntCancelClickListener(MarEntCancel cancel) {
        this.cancel = cancel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.cancel.changeTo(MarCancelTable.class);
    }
}
