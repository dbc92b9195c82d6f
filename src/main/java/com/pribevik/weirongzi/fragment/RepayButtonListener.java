/*
 * Click listener for the repayment confirm control. It passes every click to the fragment's
 * repayListener, which onAttach takes from the host activity.
 */
package com.pribevik.weirongzi.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class RepayButtonListener implements OnClickListener {

    final RepayCollateralFragment fragment;
    
    RepayButtonListener(RepayCollateralFragment repaycollateralfragment) {
        fragment = repaycollateralfragment;
    }
    
    @Override
    public void onClick(View view) {
        fragment.repayListener.onRepay();
    }
}
