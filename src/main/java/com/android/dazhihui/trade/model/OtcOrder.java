package com.android.dazhihui.trade.model;

/**
 * One OTC order of the order query: product name (2363) and code (6002), direction text (1027),
 * quantity (1040), price (1041) and order number (1042, used to cancel it).
 */
public class OtcOrder {
    public String productName;
    public String productCode;
    public String buySellText;
    public String quantity;
    public String price;
    public String orderNo;
}
