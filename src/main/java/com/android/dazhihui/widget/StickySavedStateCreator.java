/*
 * Parcelable creator for StickySectionListView.SavedState: it rebuilds one state through the
 * Parcel constructor and allocates arrays of the asked size with every slot null.
 */
package com.android.dazhihui.widget;

import android.os.Parcel;
import android.os.Parcelable;

class StickySavedStateCreator implements Parcelable.Creator<StickySectionListView.SavedState>{
    @Override
    public StickySectionListView.SavedState createFromParcel( Parcel source) {
        return new StickySectionListView.SavedState(source);
    }

    @Override
    public StickySectionListView.SavedState [] newArray(int size) {
        return new StickySectionListView.SavedState [size];
    }
}
