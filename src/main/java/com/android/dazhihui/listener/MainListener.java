package com.android.dazhihui.listener;

/**
 * A row of the contract-extension list was checked or unchecked.
 */
public interface MainListener {
    void doClick(int position, boolean checked);
}
