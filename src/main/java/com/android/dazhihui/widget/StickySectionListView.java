/*
 * A ListView that draws a pinned section header over its top when its adapter implements
 * SectionIndexer. setAdapter switches sticky mode on or off, and the scroll listener installed by
 * the constructor wraps any listener the client sets. The header object keeps the current section
 * and is drawn after the rows in dispatchDraw. checkAndCreateSticker maps a position to its
 * section start, updates the header when that changes, then catchNextSection finds the next
 * section's first row near the header. The header section survives state saving through
 * SavedState.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class StickySectionListView extends ListView {
    protected static final String TAG = "StickySectionListView";
    /**
     * The list adapter itself when it implements SectionIndexer, otherwise null.
     */
    SectionIndexer mAdapter;
    boolean isStickyScroll;
    /**
     * Child index of a visible row that starts a section and is reached while scanning rows under
     * the header, or -1.
     */
    int mNextSectionChild;
    private final StickySectionHeader mSticker;
    private final StickyScrollListener mStickyScrollListener;

    protected void catchNextSection() {
        this.mNextSectionChild = -1;
        if (getChildCount() != 0 && this.mSticker.sectionCount != 0) {
            int i = 0;
            // Child 0 is never tested; child i+1 is tested only while child i starts above the
            // header bottom. With header height 40 and child tops 0, 30, 60, children 1 and 2 are
            // tested and the scan stops before 3.
            while (i + 1 < getChildCount() && getChildAt(i).getTop() < this.mSticker.getStickyHeight()) {
                i++;
                int firstVisiblePosition = i + getFirstVisiblePosition();
                int sectionForPosition = this.mAdapter.getSectionForPosition(firstVisiblePosition);
                // A position starts a section when its section's first position equals it.
                if (this.mAdapter.getPositionForSection(sectionForPosition) == firstVisiblePosition) {
                    this.mNextSectionChild = i;
                    return;
                }
            }
        }
    }

    protected void checkAndCreateSticker(int firstSectionChild) {
        // The argument is an adapter position; the key is the start position of its section, and
        // the header is rebuilt only when that key changes.
        int key = getSectionByPosition(firstSectionChild);
        if (this.mSticker.currentPosition != key) {
            this.mSticker.updateSection(key);
        }
        catchNextSection();
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        this.mSticker.onDraw(canvas);
    }

    /**
     * Returns a section start position, not a section index, scanning sections from index 1 in
     * order. With sectionStartPosition 0 and sections at 0, 5 and 12, position 7 gives 5 and
     * position 20 gives 12; positions before sectionStartPosition give -1.
     */
    protected int getSectionByPosition(int firstSectionChild) {
        if (firstSectionChild < this.mSticker.sectionStartPosition) {
            return -1;
        }
        int lastFixed = this.mSticker.sectionStartPosition;
        for (int i = 1; i < this.mSticker.sectionCount; i++) {
            int p = this.mAdapter.getPositionForSection(i);
            if (firstSectionChild < p) {
                return lastFixed;
            }
            lastFixed = p;
        }
        return lastFixed;
    }

    protected float getTopFadingEdgeStrength() {
        // The top fading edge is drawn only before the sectioned rows begin; after that it is 0.
        if (getFirstVisiblePosition() < this.mSticker.sectionStartPosition) {
            return super.getTopFadingEdgeStrength();
        }
        return 0.0f;
    }

    /**
     * The state must be a SavedState; the header section is restored after
     * the list's own state.
     */
    public void onRestoreInstanceState(Parcelable state) {
        // The cast requires the state to come from onSaveInstanceState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        this.mSticker.updateSection(ss.currentStickerSection);
    }

    public Parcelable onSaveInstanceState() {
        // Saves the section start position the header currently shows.
        return new SavedState(super.onSaveInstanceState(), this.mSticker.currentPosition);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mSticker.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * In sticky mode the header refreshes its sections before each layout request is passed on.
     */
    public void requestLayout() {
        if (this.isStickyScroll) {
            this.mSticker.refreshSections();
        }
        super.requestLayout();
    }

    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof SectionIndexer) {
            this.isStickyScroll = true;
            this.mAdapter = (SectionIndexer) adapter;
            return;
        }
        this.isStickyScroll = false;
        this.mAdapter = null;
        // Switching to an adapter without sections drops the header's view.
        this.mSticker.recycleSectionView();
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // The internal sticky listener stays installed and passes scroll events on to the given
        // listener.
        this.mStickyScrollListener.setDelegateListener(onScrollListener);
    }

    public void setSelectionFromTop(int position, int y) {
        super.setSelectionFromTop(position, y);
        if (this.isStickyScroll) {
            // After a programmatic jump the header is brought up to date at once instead of
            // waiting for a scroll.
            checkAndCreateSticker(position);
        }
    }

    public StickySectionListView(Context context) {
        this(context, (AttributeSet) null);
    }

    public StickySectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, 16842868);
    }

    public StickySectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The header and the scroll listener are created before the listener is installed through
        // the superclass, bypassing this class's setOnScrollListener.
        this.mSticker = new StickySectionHeader(this, context, this);
        this.mStickyScrollListener = new StickyScrollListener(this);
        super.setOnScrollListener(this.mStickyScrollListener);
    }

    /**
     * Writes the superclass state and then the header position, and the Parcel constructor reads
     * them back in that same order.
     */
    static class SavedState extends View.BaseSavedState {
        /**
         * Parcelable needs this static creator to rebuild SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new StickySavedStateCreator();
        int currentStickerSection;

        SavedState(Parcelable superState, int currentStickerSection) {
            super(superState);
            this.currentStickerSection = currentStickerSection;
        }

        SavedState(Parcel in) {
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
}
