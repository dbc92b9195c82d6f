/*
 * Creator used for AccountInfo.CREATOR. createFromParcel must read fields in the same order, and
 * with the same types, that AccountInfo.writeToParcel writes them.
 */
package com.android.dazhihui.trade.banktransfer.model;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.ali.fixHelper;

final class AccountInfo$1 implements Parcelable.Creator {
    static {
        // 注册由本地代码实现的方法
        fixHelper.fixfunc(new int[]{10763, 10764, 10765, 10766, 10767});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    AccountInfo$1() {
    }

    @Override
    public native AccountInfo createFromParcel(Parcel source);

    @Override
    public native AccountInfo[] newArray(int size);
}
