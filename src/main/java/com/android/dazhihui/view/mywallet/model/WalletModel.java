/*
 * Holds a summary of one wallet as six string fields, each read and written through a plain getter
 * and setter with no checks. With no constructor of its own, every field stays null until its
 * setter runs, and the remaining balance is text that callers must parse before any arithmetic.
 */
package com.android.dazhihui.view.mywallet.model;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

/**
 * 钱包Model
 *         
 */    
public class WalletModel{
    private String walletCode;
    private String walletName;
    private String walletSurplus;
    private String walletUnit;
    private String userCode;
    private String activityCode;

    static {
        // Runs once at class load and hands the listed ints to fixHelper.fixfunc.
        fixHelper.fixfunc(new int[]{9794, 9795, 9796, 9797, 9798, 9799, 9800, 9801, 9802, 9803, 9804, 9805, 9806});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public String getWalletCode() {
        return walletCode;
    }

    public void setWalletCode(String walletCode) {
        this.walletCode = walletCode;
    }

    public String getWalletName() {
        return walletName;
    }

    public void setWalletName(String walletName) {
        this.walletName = walletName;
    }

    public String getWalletSurplus() {
        return walletSurplus;
    }

    public void setWalletSurplus(String walletSurplus) {
        this.walletSurplus = walletSurplus;
    }

    public String getWalletUnit() {
        return walletUnit;
    }

    public void setWalletUnit(String walletUnit) {
        this.walletUnit = walletUnit;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }


}
