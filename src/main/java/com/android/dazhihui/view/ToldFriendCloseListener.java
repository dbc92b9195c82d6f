/*
 * Closes the tell-a-friend screen when the view this listener is attached to is clicked.
 */
package com.android.dazhihui.view;

import android.view.View;

class ToldFriendCloseListener implements View.OnClickListener {
    final ToldFriendScreen screen;

    ToldFriendCloseListener(final ToldFriendScreen _screen) {
        this.screen = _screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
