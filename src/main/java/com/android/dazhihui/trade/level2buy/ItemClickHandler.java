/*
 * Handles a product tap by recording the position in the static selected index that ProductAdapter
 * reads, keeping the product on the screen and showing its price with 元. It then redraws the list
 * so that only the tapped row's radio button is checked.
 */
package com.android.dazhihui.trade.level2buy;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picking a product selects it and shows its price as the amount to pay.
 */
class ItemClickHandler implements AdapterView.OnItemClickListener {
    final Level2PurchaseActivity activity;

    ItemClickHandler(Level2PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the adapter's range are ignored and leave the current choice
        // untouched.
        if (position < 0 || position >= activity.adapter.getCount()) {
            return;
        }
        Level2PurchaseActivity.selectedIndex = position;
        activity.selectedProduct = activity.adapter.getItem(position);
        activity.payAmountView.setText(activity.selectedProduct.price + "元");
        activity.adapter.notifyDataSetChanged();
    }
}
