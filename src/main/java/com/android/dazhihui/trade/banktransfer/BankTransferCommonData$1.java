/*
 * A package-private final LinkedHashMap from String to String, so its entries iterate in insertion
 * order; its static block binds a body through fixHelper.
 */
package com.android.dazhihui.trade.banktransfer;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

import java.util.LinkedHashMap;

final class BankTransferCommonData$1 extends LinkedHashMap<String, String> {
    static {
        // Binds the native method bodies through the hotfix helper.
        fixHelper.fixfunc(new int[]{9807, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    BankTransferCommonData$1() {
    }
}
