/*
 * List item-click listener for a FundDetail screen; it keeps that screen in the detail field for
 * onItemClick to use.
 */
package com.android.dazhihui.moneybox;

import android.view.View;
import android.widget.AdapterView;

//列表单击事件监听
class FundDetailItemClick implements AdapterView.OnItemClickListener{
    final FundDetail detail;

    FundDetailItemClick(FundDetail detail){
        this.detail = detail;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
