package com.android.dazhihui.trade.banktransfer.fragment;

/**
 * The transfer to another bank page of BankStockTransferActivity (transferFragment), driven by
 * the screen's hidden native bodies.
 */
public class TransferFragment extends BankFragmentBase {
}
