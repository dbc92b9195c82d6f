package com.android.dazhihui.listener;

/**
 * A holdings list row's buy (true) or sell (false) button was pressed, or the row itself was
 * tapped or long-pressed.
 */
public interface RowActionListener {
    void doClick(boolean buy, int position);

    /** The row at position was tapped. */
    void onRowSelected(int position);

    /** The row at position was long-pressed. */
    void onRowAction(int position);
}
