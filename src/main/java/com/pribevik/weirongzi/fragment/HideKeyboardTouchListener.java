/*
 * Touch handler that hides the system soft input from whichever view currently has focus in the
 * fragment's activity, then lets the touch continue.
 */
package com.pribevik.weirongzi.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final CertInstallFragment owner;

    HideKeyboardTouchListener(CertInstallFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //隐藏输入法
        final InputMethodManager imm = (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        final View focusView = owner.getActivity().getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
        return false;
    }
}
