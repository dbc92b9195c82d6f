package com.android.dazhihui.trade.banktransfer.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the pages of BankStockTransferActivity (the account page it keeps as accountFragment);
 * the screen creates and drives its pages only in its hidden native bodies.
 */
public class BankFragmentBase extends Fragment {
}
