package com.android.dazhihui.trade.newstockbuy;

import com.pribevik.supportlib.widget.dslv.DragSortListView;

/**
 * A subscription dragged to a new place takes that place in the deduction order, which is sent
 * at once.
 */
class OrderDropListener implements DragSortListView.DropListener {
    final NewStockSuccessChangeOrder screen;

    OrderDropListener(NewStockSuccessChangeOrder screen) {
        this.screen = screen;
    }

    @Override
    public void drop(int from, int to) {
        if (from == to || from < 0 || from >= screen.orders.size() || to < 0 || to >= screen.orders.size()) {
            return;
        }
        screen.orders.add(to, screen.orders.remove(from));
        screen.adapter.notifyDataSetChanged();
        screen.submitSortOrder(to);
    }
}
