/*
 * Parcelable record of one account: bank code and name, currency type, capital account and three
 * password-type ints. writeToParcel writes seven fields in the order string, string, int, string,
 * int, int, int. AccountInfo$1 rebuilds instances from a Parcel.
 */
package com.android.dazhihui.trade.banktransfer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账户信息
 */
public class AccountInfo implements Parcelable {
    // ==================== 常量 ====================
    private static final String TAG = "AccountInfo";
    public static final Creator<AccountInfo> CREATOR = new AccountInfo$1();

    public String mBankCode;
    public String mBankName;
    public int mMoneyType;
    public String mCapitalAccount;
    /**
     * The defaults are 1, 2 and 1, and they apply whenever a caller leaves these fields unchanged.
     */
    public int mB2CPwType = 1;
    public int mC2BPwType = 2;
    public int mQueryPwType = 1;

    /**
     * Empty body; calling it has no effect.
     */
    public void show(int type) {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mBankCode);
        parcel.writeString(this.mBankName);
        parcel.writeInt(this.mMoneyType);
        parcel.writeString(this.mCapitalAccount);
        parcel.writeInt(this.mB2CPwType);
        parcel.writeInt(this.mC2BPwType);
        parcel.writeInt(this.mQueryPwType);
    }
}
