package com.android.dazhihui.trade.model;

import java.util.Hashtable;

/**
 * One OTC product order of the 12904 list: direction (1026: 95 buy, 96 sell), product name
 * (2363) and code (6002), price (1041), amount (1040), declaration time (1248), risk level (3009),
 * and the whole row keyed by field id (id) for the detail view.
 */
public class EntrustRecord {
    public int businessType;
    public String productName;
    public String productCode;
    public String entrustPrice;
    public String entrustAmount;
    public String entrustTime;
    public String riskLevel;
    public Hashtable<String, String> id;
}
