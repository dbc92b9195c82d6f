/*
 * Draws the current section's row for StickySectionListView as a cached bitmap pinned at the top.
 * updateSection gets the row view for a position from the list's adapter and lays it out at the
 * header's width. It copies that view's drawing cache into cacheBitmap, whose height becomes the
 * sticky height. onDraw paints the bitmap, shifted up while the next section's row pushes into it.
 * refreshSections re-reads the section count, and onSizeChanged rebuilds the bitmap because
 * nothing renders while headerWidth is 0.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class StickySectionHeader extends ViewGroup {
    /**
     * 当前引用bitmap
     */
    private Bitmap cacheBitmap;
    /**
     * 当前section的view
     */
    private View sectionView;
    /**
     * 当前bitmap的高和宽
     */
    private int  headerHeight,headerWidth;
    /**
     * 当前view的上侧偏移量
     */
    private int topOffset;
    /**
     * section的数量
     */
    public int sectionCount;
    /**
     * 当前选中位置
     */
    public int currentPosition = -1,sectionStartPosition = -1;
    private final AbsListView absListView;
    final StickySectionListView listView;
    public StickySectionHeader( StickySectionListView listView, Context context, AbsListView view) {
        super(context);
        this.listView = listView;
        absListView = view;
    }

    private Bitmap renderViewToBitmap( View view) {
        // Unspecified specs let the row take its natural height; layout then forces the width to
        // headerWidth.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, headerWidth, view.getMeasuredHeight());

        // The copy makes cacheBitmap a separate bitmap, so the recycle calls in this class free it
        // without touching the view's own drawing cache.
        return view.getDrawingCache( true).copy( Bitmap.Config.ARGB_8888, false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * 更新上侧偏移量
     */
    private void  updateOffset () {
        // mNextSectionChild is used as an index among the list's visible children, with -1 meaning
        // none.
        if (listView.mNextSectionChild != -1) {
            View child = absListView.getChildAt(listView.mNextSectionChild );
            int bottom = child.getTop();
            // While the next section's row top lies within the header height, the header moves up
            // by the overlap. For example, height 40 and row top 25 give topOffset -15; outside
            // that range the offset is 0.
            if (bottom >= 0 && bottom <= getStickyHeight() ) {
                topOffset = bottom - getStickyHeight();
            } else {
                topOffset = 0;
            }
        } else {
            topOffset = 0;
        }
    }
    /**
     *  更新section
     */
    public void refreshSections() {
        recycleSectionView();
        // An adapter returning null sections counts as zero sections, and then
        // sectionStartPosition is -1.
        sectionCount = listView.mAdapter.getSections() == null ? 0 : listView.mAdapter.getSections().length;
        sectionStartPosition = sectionCount == 0 ? -1 : listView.mAdapter.getPositionForSection(0);
        // The bitmap is rebuilt for the position that was shown before the refresh.
        updateSection( currentPosition);
    }
    /**
     * 更新当前的section
     * @param position 部分索引
     */
    public void updateSection(int  position) {
        currentPosition = position;
        // With zero sections nothing is rebuilt; refreshSections has already freed the old bitmap.
        if (sectionCount > 0 ) {
            if (cacheBitmap != null) {
                cacheBitmap.recycle();
                cacheBitmap = null;
                headerHeight = 0;
            }
            // A position of -1 or a width of 0 leaves no bitmap, so the sticky height stays 0 and
            // onDraw paints nothing.
            if (position != -1 && headerWidth > 0) {
                if (sectionView == null) {
                    //缓存的view为空，则需要在定义定义一个view，并且添加到ViewGroup中去
                    sectionView = absListView.getAdapter().getView( position, null, null);
                    sectionView.setDrawingCacheEnabled( true );
                    addView( sectionView );
                } else {
                    //更新已经存在的viewGroup
                    absListView.getAdapter().getView(position, sectionView, this);
                }
                cacheBitmap = renderViewToBitmap( sectionView);
                headerHeight = cacheBitmap.getHeight();
            }
        }
    }
    public int getStickyHeight() {
        return headerHeight ;
    }

    /**
     * Drops both the row view and the bitmap so that the next updateSection creates a fresh view
     * from the adapter.
     */
    public void recycleSectionView() {
        if (sectionView != null ) {
            sectionView.setDrawingCacheEnabled( false );
            removeView( sectionView);
            sectionView = null;
        }
        if (cacheBitmap != null ) {
            cacheBitmap.recycle();
            cacheBitmap = null;
            headerHeight = 0;
        }
    }

    @Override
    protected void onDraw( Canvas canvas) {
        if (cacheBitmap != null) {
            // The offset is recomputed on every draw because the next section's row moves with
            // each scroll.
            updateOffset();
            canvas.drawBitmap( cacheBitmap, 0f, topOffset, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The width is first known here, so the bitmap is rebuilt at the new width.
        headerWidth = w;
        updateSection( currentPosition);
    }

}
