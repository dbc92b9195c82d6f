/*
 * A data holder for one new-stock pre-buy record, made of nine String fields: account, date, time,
 * stock code and name, bank code, market, quantity and price. Each field has a getter and setter
 * pair, all declared native. The static initializer runs once when the class loads.
 */
package com.android.dazhihui.trade.newstockbuy;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

public class NewStockAppointModel
{
    /**
     * Every field is a String, including quantity and price, so these values are kept as text
     * rather than numbers.
     */
    private String TRDACCT;
    private String PREBUY_DATE;
    private String PREBUY_TIME;
    private String STOCK_CODE;
    private String STOCK_NAME;
    private String BANK_CODE;
    private String MARKET;
    private String PREBUY_QTY;
    private String STOCK_PRICE;

    public native String getTRDACCT();

    public native void setTRDACCT(String paramString);

    public native String getPREBUY_DATE();

    public native void setPREBUY_DATE(String paramString);

    public native String getPREBUY_TIME();

    public native void setPREBUY_TIME(String paramString);

    public native String getSTOCK_CODE();

    public native void setSTOCK_CODE(String paramString);

    public native String getSTOCK_NAME();

    public native void setSTOCK_NAME(String paramString);

    public native String getBANK_CODE();

    public native void setBANK_CODE(String paramString);

    public native String getMARKET();

    public native void setMARKET(String paramString);

    public native String getPREBUY_QTY();

    public native void setPREBUY_QTY(String paramString);

    public native String getSTOCK_PRICE();

    public native void setSTOCK_PRICE(String paramString);

    /**
     * Leaves every field null until a setter is called.
     */
    public NewStockAppointModel()
    {
    }

    static
    {
        // Runs once when the class loads, before any accessor can be called.
        fixHelper.fixfunc(new int[] { 4174, 4175, 4176, 4177, 4178, 4179, 4180, 4181, 4182, 4183, 4184, 4185, 4186, 4187, 4188, 
            4189, 4190, 4191, 4192 });
        // never true at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
}
