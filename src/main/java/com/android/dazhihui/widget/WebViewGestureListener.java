/*
 * Reports the direction of the first scroll on a MyWebVeiw to its IWebviewScrollListener. The web
 * view's mbFlag limits that report to once, until other code clears the flag. When there is no
 * listener, or the listener's onCustomScrollChanged returns true, nothing is reported and the
 * scroll is returned as unhandled.
 */
package com.android.dazhihui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.android.dazhihui.listener.IWebviewScrollListener;

class WebViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MyWebVeiw webView;

    WebViewGestureListener(MyWebVeiw myWebVeiw) {
        webView = myWebVeiw;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean handled = false;
        if (webView.mListener != null && !webView.mListener.onCustomScrollChanged()) {
            if (!webView.mbFlag) {
                IWebviewScrollListener iWebviewScrollListener = webView.mListener;
                // distanceY is the previous position minus the current one, so a negative value
                // means the finger moved down, and true is passed in that case.
                boolean orientation = distanceY < 0.0f;
                iWebviewScrollListener.scrollOrientation(orientation);
                webView.mbFlag = true;
            }
            handled = super.onScroll(e1, e2, distanceX, distanceY);
        }
        return handled;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1.getX() < e2.getX() && Math.abs(velocityX) > 1500.0f) {
            Math.abs(e2.getY() - e1.getY());
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
