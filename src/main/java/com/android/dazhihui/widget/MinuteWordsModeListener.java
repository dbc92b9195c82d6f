/*
 * Whenever the words control reports a mode change, advances the minute-words menu selection by
 * one, wrapping over three positions (2 goes back to 0), and redraws it; the reported mode is not
 * read.
 */
package com.android.dazhihui.widget;

class MinuteWordsModeListener implements MinuteWordsCtrl.OnModeChangeListener {
    final MinuteControl control;

    MinuteWordsModeListener(MinuteControl minuteControl) {
        control = minuteControl;
    }

    @Override
    public void changed(int curMode) {
        control.minutewordsMenu.setCurIndex((control.minutewordsMenu.getCurrentIndex() + 1) % 3);
        control.minutewordsMenu.updateSelected();
    }
}
