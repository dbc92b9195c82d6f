/*
 * Parcelable.Creator for NewsPagerSlidingTabStrip.SavedState: createFromParcel hands the Parcel to
 * the SavedState constructor, and newArray builds the typed array that Parcel reading needs for
 * arrays of state.
 */
package com.android.dazhihui.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds NewsPagerSlidingTabStrip.SavedState from a Parcel when saved state is restored.
 */
class SavedStateCreator implements Parcelable.Creator<NewsPagerSlidingTabStrip.SavedState> {
	@Override
	public NewsPagerSlidingTabStrip.SavedState createFromParcel(Parcel source) {
		return new NewsPagerSlidingTabStrip.SavedState(source);
	}

	@Override
	public NewsPagerSlidingTabStrip.SavedState[] newArray(int size) {
		return new NewsPagerSlidingTabStrip.SavedState[size];
	}
}
