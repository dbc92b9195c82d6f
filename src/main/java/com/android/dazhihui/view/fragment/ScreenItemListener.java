package com.android.dazhihui.view.fragment;

import com.android.dazhihui.view.screen.NewMainScreen;

/**
 * Told by a tabbed host when one of its page tabs is selected, or selected again while current.
 */
public interface ScreenItemListener {

    void onTabSelected(NewMainScreen.ScreenItem tab);

    void onTabReselected(NewMainScreen.ScreenItem tab);
}
