/*
 * Main-thread message handler for the free-stock fragment, holding it both directly and weakly.
 * Messages are dropped once the weak reference is cleared. Case 6 redraws the adapter only while
 * the adapter type is 0; case 5 reloads the adapter from the home page's free map and updates the
 * paging state.
 */
package com.android.dazhihui.view.mainstub;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FreeStockHandler extends Handler {

    final FreeStockFragment fragment;
    WeakReference<FreeStockFragment> fragmentRef;

    public FreeStockHandler(
            FreeStockFragment freestockfragment, FreeStockFragment freestockfragment1) {
        super();
        fragment = freestockfragment;
        fragmentRef = new WeakReference<FreeStockFragment>(freestockfragment1);
    }

    @Override
    public void handleMessage(Message message) {
        if (fragmentRef.get() == null) {
            return;
        }
        FreeStockFragment freestockfragment = fragmentRef.get();
        switch (message.what) {
        default:
            break;

        case 6:
            if (fragment.mAdapterType == 0) {
                fragment.mAdapter.notifyDataSetChanged();
            }
            break;

        case 5:
            fragment.mAdapter.refresh(fragment.mHomePageData.getFreeMap());
            // An arg1 of 1 marks a full page: the page counter advances and, while still on the
            // first request, autoEvent is called; any other arg1 resets the page to 0 and ends the
            // first-request phase.
            if (message.arg1 == 1) {
                fragment.isFullData = true;
                fragment.mCurrentPage++;
                if (fragment.isFirstRequest) {
                    fragment.autoEvent();
                }
            } else {
                fragment.isFullData = false;
                fragment.isFirstRequest = false;
                fragment.mCurrentPage = 0;
            }
            break;
        }
    }
}
