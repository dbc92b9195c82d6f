package com.android.dazhihui.trade.banktransfer.fragment;

/**
 * The bank/securities transfer input page of BankStockTransferActivity (inputFragment), driven
 * by the screen's hidden native bodies.
 */
public class BankStockFragment extends BankFragmentBase {
}
