package com.android.dazhihui.freestock;

/**
 * One row of a watch-list group: a group header (GROUP) or a stock (STOCK) with the cost price
 * it was bought at.
 */
public class FreeStockItem {
    public static final int GROUP = 0;
    public static final int STOCK = 1;

    public int type;
    /** The stock of a STOCK item. */
    public FreeStock mFreeStock;
    private String cost;

    /**
     * A stock item; the market ("SH", "SZ"...) is upper-cased by FreeStock.
     */
    public FreeStockItem(String code, String market, String cost) {
        this.type = STOCK;
        this.mFreeStock = new FreeStock(code, "", market, "");
        this.cost = cost;
    }

    public String getMarket() {
        return mFreeStock.getMarketCode();
    }

    public String getCode() {
        return mFreeStock.getStockCode();
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
