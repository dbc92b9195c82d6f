/*
 * Item handler for the NewStockMenu list: it highlights the tapped row, then opens a screen chosen
 * by position and by the menu's type, 0 or 1.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class StockMenuItemClickListener implements AdapterView.OnItemClickListener {

    final NewStockMenu stockMenu;

    StockMenuItemClickListener(NewStockMenu stockMenu) {
        this.stockMenu = stockMenu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is set and the adapter refreshed before navigating, so the highlight
        // updates for every position, including unhandled ones.
        this.stockMenu.mAdapter.setSelectPosition(position);
        this.stockMenu.mAdapter.notifyDataSetChanged();
        Bundle bd;
        Bundle bundle;
        switch (position) {
            case 0:
                bd = new Bundle();
                bd.putInt("TYPE", this.stockMenu.type);
                this.stockMenu.changeTo(NewStockBuy.class, bd);
                break;
            case 1:
                bundle = new Bundle();
                // CATEGORY copies the type; a type other than 0 or 1 sends an empty bundle to
                // PurchaseLimitTable.
                if (this.stockMenu.type == 0) {
                    bundle.putInt("CATEGORY", 0);
                } else if (this.stockMenu.type == 1) {
                    bundle.putInt("CATEGORY", 1);
                }
                this.stockMenu.changeTo(PurchaseLimitTable.class, bundle);
                break;
            case 2:
                bundle = new Bundle();
                // Type 0 opens LuckyTable with screenId 11148 and type 1 opens MarFundPeiHao with
                // 7004; any other type opens nothing.
                if (this.stockMenu.type == 0) {
                    bundle.putInt("screenId", 11148);
                    this.stockMenu.changeTo(LuckyTable.class, bundle);
                } else if (this.stockMenu.type == 1) {
                    bundle.putInt("screenId", 7004);
                    this.stockMenu.changeTo(MarFundPeiHao.class, bundle);
                }
                break;
            case 3:
                bundle = new Bundle();
                // Both types open LuckyTable, with screenId 12024 or 12522; any other type opens
                // it with no screenId.
                if (this.stockMenu.type == 0) {
                    bundle.putInt("screenId", 12024);
                } else if (this.stockMenu.type == 1) {
                    bundle.putInt("screenId", 12522);
                }
                this.stockMenu.changeTo(LuckyTable.class, bundle);
                break;
            // Positions above 3 only update the highlight.
            default:
        }
    }
}
