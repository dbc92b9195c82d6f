package com.android.dazhihui.view.fragment;

import com.android.dazhihui.view.screen.NewMainScreen;

/**
 * The page-host callback (view.base.ScreenCallback) in the form the pager screens implement it:
 * a page tells its host it was added to or removed from the pager.
 */
public interface ScreenCallback extends com.android.dazhihui.view.base.ScreenCallback {

    default void onScreenAdded(NewMainScreen.ScreenItem screen) {
    }

    default void onScreenRemoved(NewMainScreen.ScreenItem screen) {
    }
}
