package com.android.dazhihui.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of TradeSimpleInfo: rebuilds it through its private Parcel constructor.
 */
class TradeSimpleInfoCreator implements Parcelable.Creator<TradeSimpleInfo> {

    @Override
    public TradeSimpleInfo createFromParcel(Parcel source) {
        return new TradeSimpleInfo(source);
    }

    @Override
    public TradeSimpleInfo[] newArray(int size) {
        return new TradeSimpleInfo[size];
    }
}
