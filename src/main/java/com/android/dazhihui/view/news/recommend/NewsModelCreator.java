/*
 * Acts as a Parcelable.Creator, so the platform can rebuild NewsModel values, one at a time or as
 * arrays, when they are read back from an Intent.
 */
package com.android.dazhihui.view.news.recommend;

import android.os.Parcel;
import android.os.Parcelable;

/** NewsModel.CREATOR: rebuilds a NewsModel from a parcel. */
class NewsModelCreator implements Parcelable.Creator<NewsModel> {
	@Override
	public NewsModel createFromParcel(Parcel in) {
		// The field order is decided by NewsModel(Parcel), not here.
		return new NewsModel(in);
	}

	@Override
	public NewsModel[] newArray(int size) {
		return new NewsModel[size];
	}
}
