package com.android.dazhihui.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Carries the header's current section through save and restore.
 */
class StickySectionListView$SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<StickySectionListView$SavedState> CREATOR = new StickySavedStateCreator();
    int currentStickerSection;

    StickySectionListView$SavedState(Parcelable superState, int currentStickerSection) {
        super(superState);
        this.currentStickerSection = currentStickerSection;
    }

    /**
     * Reads the int after the parent state, in the same order writeToParcel writes it. The two
     * must change together.
     */
    StickySectionListView$SavedState(Parcel in) {
        super(in);
        this.currentStickerSection = in.readInt();
    }

    public String toString() {
        return "StickySectionListView.SavedState{currentStickerSection=" + Integer.toString(this.currentStickerSection) + "}";
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.currentStickerSection);
    }
}
