/*
 * Parcelable holder for one order or deal record, where every field is a RecordItem carrying a
 * title, content and hint string. CREATOR rebuilds a Record through the private Parcel
 * constructor, while writeToParcel and the status checks and updates are native. RecordItem
 * follows the same Parcelable pattern one level down.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.ali.fixHelper;

/**
 * 委托记录数据类
 */
public class Record implements Parcelable {
    /**
     * Android looks up this static field when reading a Record back from a Parcel, so it must stay
     * public and keep the name CREATOR.
     */
    public static Parcelable.Creator<Record> CREATOR = new Parcelable.Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel parcel) {
            return new Record(parcel);
        }

        @Override
        public Record[] newArray(int size) {
            // Every entry of the returned array is null until the caller fills it.
            return new Record[size];
        }
    };
    /**
     * Each public RecordItem field starts null, and callers read and write them directly.
     */
    public RecordItem dealTime;
    public RecordItem dealQuantity;
    public RecordItem orderTime;
    public RecordItem orderDate;
    public RecordItem account;
    public RecordItem stockName;
    public RecordItem serialNo;
    public RecordItem status;
    public RecordItem remark;
    public RecordItem dealAmount;
    public RecordItem dealNo;
    public RecordItem dealPrice;
    public RecordItem quantity;
    public RecordItem price;
    public RecordItem amount;
    public RecordItem buySell;
    public RecordItem market;
    public RecordItem stockCode;
    public RecordItem orderNo;
    public RecordItem fee;

    static {
        // 注册本类 native 方法的实现
        fixHelper.fixfunc(new int[]{13936, 13937, 13938, 13939, 13940, 13941, 13942, 13943, 13944, 13945, 13946, 13947});
        // SDK_INT 不会小于等于 0，此分支不会执行
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Leaves every RecordItem field null.
     */
    public Record() {
    }

    private Record(Parcel parcel) {
    }

    public native void setKeyword(String keyword);

    public native boolean isValid();

    public native boolean isEditable();

    public native boolean isCancelable();

    public native boolean isDealt();

    @Override
    public native int describeContents();

    public native void refresh();

    public native void clear();

    @Override
    public native void writeToParcel(Parcel parcel, int flags);

    public static class RecordItem implements Parcelable {
        /**
         * The same lookup rule as Record.CREATOR applies to this nested type.
         */
        public static Parcelable.Creator<RecordItem> CREATOR = new Parcelable.Creator<RecordItem>() {
            @Override
            public RecordItem createFromParcel(Parcel parcel) {
                return new RecordItem(parcel);
            }

            @Override
            public RecordItem[] newArray(int size) {
                return new RecordItem[size];
            }
        };

        /**
         * The three strings are public and are read or written directly by callers.
         */
        public String title;
        public String content;
        public String hint;

        static {
            // 注册本类 native 方法的实现
            fixHelper.fixfunc(new int[]{9725, 9726, 9727, 9728, 9729, 9730, 9731});
            // SDK_INT 不会小于等于 0，此分支不会执行
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        private RecordItem(Parcel parcel) {
        }

        public RecordItem(String title, String value) {
        }

        public native void clearValue();

        public native void refreshValue();

        @Override
        public native int describeContents();

        @Override
        public native void writeToParcel(Parcel parcel, int flags);
    }
}
