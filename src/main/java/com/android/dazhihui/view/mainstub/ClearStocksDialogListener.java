/*
 * On a dialog button press, deletes every row from the fragment's stock adapter; when a news
 * adapter exists and holds items, it also empties that adapter and the shared news list, hands the
 * empty list back and redraws.
 */
package com.android.dazhihui.view.mainstub;

import android.content.DialogInterface;

class ClearStocksDialogListener implements android.content.DialogInterface.OnClickListener {

    final FreeStockFragment fragment;

    ClearStocksDialogListener(FreeStockFragment freestockfragment) {
        super();
        fragment = freestockfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        fragment.mAdapter.deletAllItem();
        if (fragment.mNewsAdapter != null && fragment.mNewsAdapter.getCount() > 0) {
            fragment.mNewsAdapter.clear();
            fragment.mineStockNewsList.clear();
            fragment.mNewsAdapter.setNewsList(fragment.mineStockNewsList);
            fragment.mNewsAdapter.notifyDataSetChanged();
        }
    }
}
