package com.android.dazhihui.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The held stock a Hong Kong connect vote is declared for: stock code and name, and the vote
 * (announcement) code sent as 6021. Passed to the vote screen as the "selected_stock" extra.
 */
public class GGTVoteWrapper implements Parcelable {
    private String stockCode;
    private String stockName;
    private String voteCode;

    public GGTVoteWrapper(String stockCode, String stockName, String voteCode) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.voteCode = voteCode;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getVoteCode() {
        return voteCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stockCode);
        dest.writeString(stockName);
        dest.writeString(voteCode);
    }

    public static final Parcelable.Creator<GGTVoteWrapper> CREATOR = new Parcelable.Creator<GGTVoteWrapper>() {
        @Override
        public GGTVoteWrapper createFromParcel(Parcel in) {
            return new GGTVoteWrapper(in.readString(), in.readString(), in.readString());
        }

        @Override
        public GGTVoteWrapper[] newArray(int size) {
            return new GGTVoteWrapper[size];
        }
    };
}
