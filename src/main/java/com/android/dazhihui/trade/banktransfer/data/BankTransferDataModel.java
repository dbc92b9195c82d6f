package com.android.dazhihui.trade.banktransfer.data;

/**
 * The transfer data of BankStockTransferActivity (dataModel); the screen fills and reads it only
 * in its hidden native bodies.
 */
public class BankTransferDataModel {
}
