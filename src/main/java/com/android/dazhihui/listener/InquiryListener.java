package com.android.dazhihui.listener;

/**
 * A row of the contract-extension inquiry list was tapped.
 */
public interface InquiryListener {
    void onItemSelected(int position);
}
