/*
 * Hands the platform a way to rebuild FundRevenue objects from a Parcel, and to allocate typed
 * arrays of them.
 */
package com.android.dazhihui.trade.cashsteward;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of FundRevenue: rebuilds it through FundRevenue(Parcel).
 */
class FundRevenueCreator implements Parcelable.Creator<FundRevenue> {

    @Override
    public FundRevenue createFromParcel(Parcel source) {
        return new FundRevenue(source);
    }

    @Override
    public FundRevenue[] newArray(int size) {
        return new FundRevenue[size];
    }
}
