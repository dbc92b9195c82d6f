package com.android.dazhihui.trade.banktransfer;

/**
 * The bank selector of BankStockTransferActivity (bankSelector); the screen builds and uses it
 * only in its hidden native bodies.
 */
public class BankTransferConstants {
}
