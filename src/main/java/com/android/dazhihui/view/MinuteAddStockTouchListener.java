/*
 * Touch listener for the minute screen's watchlist button. On a press it adds or removes the
 * current stock in the free-stock list, refreshes the button image, and, when a mobile account is
 * stored, calls the fragment's send(1). While the press is held it stops the parent from taking
 * over the touch, and it gives control back on release or cancel.
 */
package com.android.dazhihui.view;

import android.view.MotionEvent;
import android.view.View;

import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.util.Functions;

import java.util.Vector;

class MinuteAddStockTouchListener implements View.OnTouchListener {
    final MinuteFragment fragment;

    MinuteAddStockTouchListener(MinuteFragment minutefragment) {

        fragment = minutefragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            default:
                return true;
            case MotionEvent.ACTION_DOWN:
                String s = fragment.mDataManager.getStockCode();
                String name=fragment.mDataManager.getStockName();
                // The press works as a toggle: a stock already in the list is deleted, otherwise
                // it is added. saveFreeStock runs only after a successful add.
                if (Functions.existFreeStock(s)) {
                    Functions.delFreeStock(s,name);
                    new Vector<String>().add(fragment.mDataManager.getStockCode());
                    fragment.updateAddImg();
                } else if (Functions.addFreeStock(s,name)) {
                    Functions.saveFreeStock();
                    Vector vector = new Vector();
                    vector.add(s);
                    fragment.updateAddImg();
                }
                // The send needs an account array that is not null, not empty, and whose first
                // entry is not blank.
                if (Storage.MOBILE_ACCOUNT != null && Storage.MOBILE_ACCOUNT.length != 0
                        && !Storage.MOBILE_ACCOUNT[0].equals(""))
                    fragment.send(1);
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
        }
        // Only UP and CANCEL reach here, because every other action returns earlier.
        view.getParent().requestDisallowInterceptTouchEvent(false);
        return true;
    }
}
