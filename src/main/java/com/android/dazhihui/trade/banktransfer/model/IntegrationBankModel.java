/*
 * Groups a type int, an AccountInfo and a NonThreePartyBankModel. Its fields are private and all
 * six accessors are native, so Java code reads and writes these fields only through those calls.
 */
package com.android.dazhihui.trade.banktransfer.model;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Bank integration model
 */

public class IntegrationBankModel {
    private int type;

    private AccountInfo accountInfo;

    private NonThreePartyBankModel nonThreePartyBankModel;

    static {
        // 注册由本地代码实现的方法
        fixHelper.fixfunc(new int[]{13252, 13253, 13254, 13255, 13256, 13257, 13258});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public native AccountInfo getAccountInfo();

    public native void setAccountInfo(AccountInfo accountInfo);

    public native NonThreePartyBankModel getNonThreePartyBankModel();

    public native void setNonThreePartyBankModel(NonThreePartyBankModel nonThreePartyBankModel);

    public native int getType();

    public native void setType(int type);


}
