/*
 * When the list's footer asks for more rows, sends the fragment's JSON request with false; the
 * footer's start and length arguments are not passed on.
 */
package com.android.dazhihui.view.mainstub;

import com.android.dazhihui.widget.LoadAndRefreshView;
import com.android.dazhihui.widget.LoadAndRefreshView.OnFooterLoadListener;

class FreeStockFooterLoadListener implements OnFooterLoadListener {

    final FreeStockFragment fragment;

    FreeStockFooterLoadListener(FreeStockFragment freestockfragment) {
        super();
        fragment = freestockfragment;
    }

    @Override
    public void onFooterLoad(LoadAndRefreshView loadandrefreshview, int start,
            int length) {
        fragment.sendJsonRequest(false);
    }
}
