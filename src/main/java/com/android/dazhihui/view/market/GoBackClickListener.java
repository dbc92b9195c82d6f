package com.android.dazhihui.view.market;

import android.view.View;

import com.android.dazhihui.WindowsManager;

/**
 * The back arrow of the more-deals and sub-figure screens: the same as the back key, so the
 * sub-figure screen saves its choice.
 */
class GoBackClickListener implements View.OnClickListener {
    private final WindowsManager screen;

    GoBackClickListener(WindowsManager screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.onBackPressed();
    }
}
