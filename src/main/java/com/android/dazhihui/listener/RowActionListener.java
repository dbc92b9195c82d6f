package com.android.dazhihui.listener;

/**
 * A holdings list row's buy (true) or sell (false) button was pressed.
 */
public interface RowActionListener {
    void doClick(boolean buy, int position);
}
