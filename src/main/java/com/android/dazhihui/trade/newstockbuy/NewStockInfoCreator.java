/*
 * Lets Android rebuild NewStockInfo objects written to a Parcel, as when one is passed in an
 * Intent or saved state.
 */
package com.android.dazhihui.trade.newstockbuy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of NewStockInfo: rebuilds it through NewStockInfo(Parcel).
 */
class NewStockInfoCreator implements Parcelable.Creator<NewStockInfo> {

    @Override
    public NewStockInfo createFromParcel(Parcel source) {
        return new NewStockInfo(source);
    }

    @Override
    public NewStockInfo[] newArray(int size) {
        // An array of nulls of the given size, which Parcel then fills for typed arrays.
        return new NewStockInfo[size];
    }
}
