/*
 * Touch listener for the loan detail root view that never consumes events: onTouch always returns
 * false, so touches go on to normal handling.
 */
package com.pribevik.weirongzi.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class LoanDetailTouchListener implements OnTouchListener {
    final LoanDetailFragment fragment;

    LoanDetailTouchListener(LoanDetailFragment loandetailfragment)
    {
        fragment = loandetailfragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return false;
    }
}
