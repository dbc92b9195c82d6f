/*
 * Lets Android rebuild AIPInfo plans from a Parcel, one at a time through AIPInfo(Parcel), or as
 * an empty array of a given size.
 */
package com.android.dazhihui.trade.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of AIPInfo: rebuilds a plan through AIPInfo(Parcel).
 */
class AIPInfoCreator implements Parcelable.Creator<AIPInfo> {

    @Override
    public AIPInfo createFromParcel(Parcel source) {
        return new AIPInfo(source);
    }

    @Override
    public AIPInfo[] newArray(int size) {
        return new AIPInfo[size];
    }
}
