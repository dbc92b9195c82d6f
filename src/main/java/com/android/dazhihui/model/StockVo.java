/*
 * Holds a stock's name, code, type and loanable flag, plus optional mCurrentValue, mZf, mZfValue
 * and mCostPrice strings. writeToParcel writes only name, code, type and the flag, and
 * StockVoCreator reads them back in that order. As a result, the four strings are null after a
 * parcel round trip.
 */
package com.android.dazhihui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StockVo implements Parcelable {
	boolean mLoanable;
	String mName;
	String mCode;
	int mType;

	String mCurrentValue;
	String mZf;
	String mZfValue;
	String mCostPrice;
	
	public StockVo(String aName, String aCode, int aType, boolean aLoanable) {
		mName = aName;
		mCode = aCode;
		mType = aType;
		mLoanable = aLoanable;
	}
	
	public StockVo(String aName, String aCode, int aType, boolean aLoanable, 
			String aCurrentValue, String aZf, String aZfValue) {
		mName = aName;
		mCode = aCode;
		mType = aType;
		mLoanable = aLoanable;
		
		mCurrentValue = aCurrentValue;
		mZf = aZf;
		mZfValue = aZfValue;
	}
	
	/** A held stock with its cost price (not parcelled, like the value strings). */
	public StockVo(String aName, String aCode, String aCostPrice, int aType, boolean aLoanable) {
		this(aName, aCode, aType, aLoanable);
		mCostPrice = aCostPrice;
	}
	
	public int describeContents() {
		return 0;
	}

	public String getName() { return mName; }
	public String getCode() { return mCode; }
	public int getType(){ return mType; }
	public boolean getLoanable() { return mLoanable; }
	public String getCostPrice() { return mCostPrice; }
	
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mName);
		out.writeString(mCode);
		out.writeInt(mType);
		// The flag is written as a one-element array, which StockVoCreator reads into an array of
		// the same length; Parcel rejects mismatched lengths.
		out.writeBooleanArray(new boolean[] { mLoanable });
	}
	
	/**
	 * Android finds this static CREATOR field by name to rebuild StockVo instances from a Parcel.
	 */
	public static final Parcelable.Creator<StockVo> CREATOR = new StockVoCreator();
}
