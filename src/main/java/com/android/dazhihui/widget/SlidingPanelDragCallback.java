/*
 * ViewDragHelper callback that drags SlidingUpPanelLayout's slideable child vertically between
 * collapsed and expanded tops, reading and writing the layout's fields directly. Capture is
 * refused while mIsUnableToDrag is set. Each move passes the new top to onPanelDragged and
 * redraws. On release it picks a target top from the vertical velocity or the current mSlideOffset
 * and lets mDragHelper settle there. When dragging goes idle it maps mSlideOffset to EXPANDED,
 * ANCHORED or COLLAPSED and dispatches the matching event only when the state changes.
 */
package com.android.dazhihui.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**SlidingUpPanelLayout 拖拽的回调处理类*/
class SlidingPanelDragCallback extends ViewDragHelper.Callback {
    final SlidingUpPanelLayout  panelLayout;
    SlidingPanelDragCallback( SlidingUpPanelLayout panelLayout){

        this.panelLayout = panelLayout;
    }
    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        if (panelLayout.mIsUnableToDrag) {
            return false;
        }

        // Only a child whose layout params mark it slideable can be captured; the params must be
        // SlidingUpPanelLayout.LayoutParams or the cast throws.
        return ((SlidingUpPanelLayout.LayoutParams) child.getLayoutParams()).slideable;
    }

    @Override
    public void onViewDragStateChanged(int state) {

        // The anchor is truncated to whole pixels before it is divided back into an offset, just
        // as onViewReleased builds its anchor. A panel settled at the anchor then matches exactly:
        // mAnchorPoint 0.3 with mSlideRange 1000 gives 300 px, offset 0.3.
        int anchorPoint = ( int ) ( panelLayout.mAnchorPoint * panelLayout.mSlideRange );
        if ( panelLayout.mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            // Here an offset of 0 counts as expanded, and any other offset not at the anchor
            // counts as collapsed. The collapsed branch, unlike the other two, does not call
            // updateObscuredViewVisibility.
            if ( panelLayout.mSlideOffset == 0) {
                if (panelLayout.mSlideState != PanelState.EXPANDED) {
                    panelLayout.updateObscuredViewVisibility();
                    panelLayout.dispatchOnPanelExpanded( panelLayout.mSlideableView);
                    panelLayout.mSlideState = PanelState.EXPANDED;
                }
            } else if ( panelLayout.mSlideOffset == ( float ) anchorPoint / panelLayout.mSlideRange ) {
                if (panelLayout.mSlideState != PanelState.ANCHORED) {
                    panelLayout.updateObscuredViewVisibility();
                    panelLayout.dispatchOnPanelAnchored( panelLayout.mSlideableView);
                    panelLayout.mSlideState = PanelState.ANCHORED;
                }
            } else if (panelLayout.mSlideState != PanelState.COLLAPSED) {
                panelLayout.dispatchOnPanelCollapsed( panelLayout.mSlideableView);
                panelLayout.mSlideState = PanelState.COLLAPSED;
            }
        }
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        panelLayout.setAllChildrenVisible();
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        panelLayout.onPanelDragged(top);
        panelLayout.invalidate();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // This is the base target. Adding mSlideRange moves it one full range down, and adding
        // mSlideRange times mAnchorPoint moves it to the anchor.
        int top;
        if ( panelLayout.mIsSlidingUp) {
            top = panelLayout.getSlidingTop();
        } else {
            top = panelLayout.getSlidingTop() - panelLayout.mSlideRange;
        }

        if ( panelLayout.mAnchorPoint != 0) {
            float anchorOffset;
            if ( panelLayout.mIsSlidingUp) {
                anchorOffset = ( float ) ( int ) ( panelLayout.mAnchorPoint * panelLayout.mSlideRange ) / panelLayout.mSlideRange;
            } else {
                // When the panel slides down, the anchor offset is found through an anchored top.
                // mPanelHeight cancels out, leaving the truncated anchor pixels over mSlideRange.
                int anchoredTop = panelLayout.mPanelHeight - ( int ) ( panelLayout.mAnchorPoint * panelLayout.mSlideRange );
                anchorOffset = ( float ) ( panelLayout.mPanelHeight - anchoredTop ) /
                        panelLayout.mSlideRange;
            }

            // Downward velocity always adds a full range, and upward velocity keeps the base. At
            // rest the panel goes a full range at or past the midpoint between the anchor and 1.
            // It goes to the anchor between half the anchor and that midpoint, and stays at the
            // base below that. Example: anchor 0.4 gives thresholds 0.7 and 0.2, so offset 0.5
            // settles at the anchor.
            if (yvel > 0 || ( yvel == 0 && panelLayout.mSlideOffset >=
                    ( anchorOffset + 1 ) / 2 ) ) {
                top += panelLayout.mSlideRange;
            } else if ( yvel == 0 && panelLayout.mSlideOffset < ( anchorOffset + 1 ) / 2 &&
                    panelLayout.mSlideOffset >= ( anchorOffset / 2 ) ) {
                top = ( int ) ( top + panelLayout.mSlideRange * panelLayout.mAnchorPoint );
            }
        } else {
            // With no anchor, downward velocity or an at-rest offset above 0.5 adds a full range;
            // exactly 0.5 stays at the base.
            if (yvel > 0 || yvel == 0 && panelLayout.mSlideOffset > 0.5f) {
                top += panelLayout.mSlideRange;
            }
        }

        panelLayout.mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);

        panelLayout.invalidate();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        // ViewDragHelper treats the child as vertically draggable only when this range is above
        // zero.
        return panelLayout.mSlideRange;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        int collapsedTop;
        int expandedTop;
        if ( panelLayout.mIsSlidingUp) {
            collapsedTop = panelLayout.getSlidingTop();
            expandedTop = collapsedTop + panelLayout.mSlideRange;
        } else {
            expandedTop = panelLayout.getPaddingTop();
            collapsedTop = expandedTop - panelLayout.mSlideRange;
        }

        // Clamps the proposed top into the collapsed-to-expanded span. When sliding up with
        // getSlidingTop 100 and range 400, a top of 600 becomes 500 and 50 becomes 100.
        return Math.min(Math.max(top, collapsedTop), expandedTop);
    }
}
