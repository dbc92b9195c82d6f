/*
 * Touch listener that shows the given KeyboardUtil2 whenever the view it is attached to is
 * touched.
 */
package com.pribevik.keyboard;

import android.view.MotionEvent;
import android.view.View;

class KeyboardTouchListener implements View.OnTouchListener
{
    final MainActivity activity;
    private final KeyboardUtil2 keyboardUtil;

    KeyboardTouchListener(MainActivity main, KeyboardUtil2 key)
    {
        activity = main;
        keyboardUtil=key;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        keyboardUtil.show();
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
