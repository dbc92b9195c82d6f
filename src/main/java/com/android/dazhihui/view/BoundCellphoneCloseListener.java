/*
 * Closes the bound-cellphone screen when the view this listener is attached to is clicked.
 */
package com.android.dazhihui.view;

import android.view.View;

class BoundCellphoneCloseListener implements View.OnClickListener {
    final BoundCellphoneScreen screen;

    BoundCellphoneCloseListener(final BoundCellphoneScreen _screen) {
        this.screen = _screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
