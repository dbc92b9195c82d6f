package com.android.dazhihui.trade.model;

/**
 * The order handed to TreasureEntrust before it opens (setEntrustData); the screen reads it only
 * in its hidden native bodies.
 */
public class EntrustData {
}
