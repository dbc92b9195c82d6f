/*
 * Holds two strings that travel through an Android Parcel: writeToParcel writes them, and the
 * static CREATOR rebuilds the object through the Parcel constructor.
 */
package com.android.dazhihui.view.generalview;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.ali.fixHelper;

public class ItemContentHolder implements Parcelable {
	public static Parcelable.Creator<ItemContentHolder> CREATOR = null;
	private String firstText;
	private String secondText;
	
	static {
		fixHelper.fixfunc(new int[]{9818, 9819, 9820});
		CREATOR = new Parcelable.Creator<ItemContentHolder>() {

			public ItemContentHolder createFromParcel(Parcel in) {
				return new ItemContentHolder(in);
			}

			public ItemContentHolder[] newArray(int size) {
				return new ItemContentHolder[size];
			}
		};
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	/**
	 * Reads firstText and then secondText, the same order writeToParcel writes them. Changing
	 * either order alone would swap the two values after a round trip.
	 */
	public ItemContentHolder(Parcel in) {
		firstText = in.readString();
		secondText = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(firstText);
		dest.writeString(secondText);
	}

}
