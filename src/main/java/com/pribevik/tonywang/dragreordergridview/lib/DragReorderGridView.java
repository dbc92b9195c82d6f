/*
 * A GridView that lets the user long-press a cell and drag a bitmap copy of it across the grid,
 * reporting each move to a ReorderListener. A long press (ItemLongClickListener) calls beginDrag,
 * which hides the real cell and draws the copy in dispatchDraw. Each ACTION_MOVE moves the copy,
 * makes the cell under the finger the new drag position, and scrolls when the copy reaches the top
 * or bottom edge. ACTION_UP animates the hidden cell back from the copy's place, and waits through
 * ScrollListener while a scroll is still running. Reorder mode separately shows a handle view
 * inside one cell, and clicks on it go to HandleClickListener.
 */
package com.pribevik.tonywang.dragreordergridview.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;

/**
 * <p>
 * 拖动调整开始方法
 * DragReorderGridView实例.setAdapter(适配器)  //请使用继承了ReorderAdapter的适配器
 * DragReorderGridView实例.setOnReorderListener(拖动组项的id, 监听器);
 * </p>
 */
public class DragReorderGridView extends GridView {

    //拖动标示：被拖动的组项指针
    private BitmapDrawable dragDrawable;

    /**
     * Where the drag bitmap is drawn, in grid pixels. It is created in startDrag and moved in
     * moveDragView, and it is not cleared when a drag ends.
     */
    private Rect dragBounds;

    /**
     * Id that updateHandle looks up inside each cell's ViewGroup; it is set only through
     * setOnReorderListener.
     */
    private int handleId;

    /**
     * May be null; every notify method checks it before calling.
     */
    ReorderListener listener;

    //have listener
    boolean hasListener = false;

    //reorder mode
    private boolean inReorderMode = false;

    //reorder position
    int reorderPosition = -1;

    //拖动标示：如果处在该状态，说明某子组项正在被拖动
    boolean dragging = false;

    //拖动标示：此时该子组项正在被拖放
    int dragPosition = -1;

    //拖动标示：此时是长按(即将发生拖动)
    int longPressPosition = -1;

    /**
     * The last position other than -1 given to setDragPosition; ACTION_UP compares it with
     * longPressPosition to decide whether reorder mode survives.
     */
    private int lastDragPosition = -1;

    /**
     * Distance from the touch point to the bitmap's left edge, fixed in startDrag so the bitmap
     * keeps the same grip under the finger.
     */
    private int dragOffsetX = 0;

    private int dragOffsetY = 0;

    /**
     * Pixels per auto-scroll step, 8dp converted in init.
     */
    private int autoScrollDistance = 0;

    /**
     * Last touch point; ACTION_DOWN sets it before the long press fires, so startDrag can measure
     * the grip offsets from it.
     */
    private int touchY = -1;

    private int touchX = -1;

    //click enable true
    boolean clickEnabled = true;

    /**
     * 拖动调整处理
     *
     * @see DragReorderGridView
     */
    private View.OnClickListener handleClickListener = new HandleClickListener(DragReorderGridView.this);

    /**
     * 拖动调整标示：拖动时正在自动滚动
     *
     * @see DragReorderGridView
     */
    boolean autoScrolling = false;

    //拖动标示：此时发生了下拉动作
    boolean dropPending = false;

    //滚动状态：第一次是在静止状态
    int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    //滚动监听
    private ScrollListener scrollListener = new ScrollListener(DragReorderGridView.this);

    public DragReorderGridView(Context context) {
        this(context, null);
    }

    public DragReorderGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs for every construction path.
     */
    public DragReorderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Only records the state; the handle itself is shown later by onLayout or
     * updateReorderPosition.
     */
    void startReorder(int position) {
        reorderPosition = position;
        inReorderMode = true;
    }

    /**
     * 拖动调整改变位置
     *
     * @param x
     * @param y
     */
    private void moveDragView(int x, int y) {
        // offsetTo keeps the bitmap's size and moves its top-left corner to the touch point plus
        // the grip offset; invalidate then redraws it in dispatchDraw.
        dragBounds.offsetTo(dragOffsetX + x, dragOffsetY + y);
        dragDrawable.setBounds(dragBounds);
        invalidate();
    }

    /**
     * 拖动调整：更新拖动标示
     *
     * @param position 需要拖动标示的组项指针
     */
    private void updateHandle(int position, boolean enabled) {
        // Off-screen positions give null and are skipped; onLayout applies the handle state again
        // once they are laid out.
        View container = getChildAtPosition(position);
        if (container == null || !(container instanceof ViewGroup)) {
            return;
        }
        //只要生效就必须执行
        if (canReorder(position) || !enabled) {
            // Hiding a handle works for any cell, but showing one also needs the adapter's
            // canReorder.
            View handle = ((ViewGroup) container).findViewById(handleId);
            if (handle != null) {
                handle.setVisibility(enabled ? VISIBLE : INVISIBLE);
                // The click listener is attached only while the handle is visible.
                handle.setOnClickListener(enabled ? handleClickListener : null);
            }
        }
    }

    private void startDrag(View itemView) {
        Bitmap b = captureView(itemView);
        //生成一个拖动标示的Drawable
        dragDrawable = new BitmapDrawable(getResources(), b);
        //各尺寸：原组项的尺寸和位置
        int width = itemView.getWidth();
        int height = itemView.getHeight();
        int top = itemView.getTop();
        int left = itemView.getLeft();
        //反馈：拖动尺寸每边比原始尺寸缩进3%
        int feedback = -3; // percent
        // feedback is negative, so the bounds shrink. For example, width 200 gives fbWidth -6, and
        // left 0 becomes bounds 6..194.
        int fbWidth = (width * feedback) / 100;
        int fbHeight = (height * feedback) / 100;
        dragBounds = new Rect(left - fbWidth, top - fbHeight,
                left + width + fbWidth, top + height + fbHeight);
        // Grip offsets: bitmap corner minus touch point, so moveDragView can add them back to each
        // new touch.
        dragOffsetX = dragBounds.left - touchX;
        dragOffsetY = dragBounds.top - touchY;
        dragDrawable.setBounds(dragBounds);
    }

    /**
     * 拖动调整：当组项被拖动处在合适的位置上时可以拦截安全滚动
     *
     * @param bounds 被拖动组项的坐标
     * @return true的时候表示此时的拖动可以安全滚动
     */
    private boolean scrollIfNearEdge(Rect bounds) {
        boolean near = false;

        // top > 0 means the content is scrolled down; top + extent < range means more content lies
        // below.
        int top = computeVerticalScrollOffset();
        int height = getHeight();
        int extent = computeVerticalScrollExtent();
        int range = computeVerticalScrollRange();
        int hoverViewTop = bounds.top;
        int hoverHeight = bounds.height();

        // The bitmap touching or passing the top edge scrolls up by one step, and touching the
        // bottom edge scrolls down. Nothing scrolls at either end of the content.
        if (hoverViewTop <= 0 && top > 0) {
            smoothScrollBy(-autoScrollDistance, 0);
            near = true;
        } else if (hoverViewTop + hoverHeight >= height &&
                (top + extent) < range) {
            smoothScrollBy(autoScrollDistance, 0);
            near = true;
        }

        return near;
    }

    private Bitmap captureView(View v) {
        // Bitmap the size of the cell, painted with the cell's current drawing.
        Bitmap captureView = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(captureView);
        v.draw(canvas);
        return captureView;
    }

    void beginDrag(int position) {
        // Nothing starts if the pressed cell is not on screen. Otherwise the order is: hide the
        // cell, move the handle, then capture it.
        View dragView = getChildAtPosition(position);
        if (dragView != null) {
            dragging = true;
            setDragPosition(position);
            updateReorderPosition(position);
            startDrag(dragView);
        }
    }

    private void notifyDragMoved(int from, int to) {
        if (listener != null) {
            listener.onDragMove(from, to);
        }
    }

    /**
     * 拖动调整：设置组项是否隐藏（true时隐藏）
     *
     * @param position
     * @param visible
     */
    private void setItemVisibility(int position, boolean visible) {
        // Passing true hides the cell.
        View item = getChildAtPosition(position);
        if (item != null) {
            item.setVisibility(visible ? INVISIBLE : VISIBLE);
        }
    }

    /**
     * 拖动调整初始化
     *
     * @see DragReorderGridView
     */
    private void init() {
        // These replace any item click or long-click listener set earlier; setting one later would
        // replace these in turn.
        setOnItemLongClickListener(new ItemLongClickListener(DragReorderGridView.this));
        setOnItemClickListener(new ItemClickListener(DragReorderGridView.this));
        setOnScrollListener(scrollListener);
        float density = getResources().getDisplayMetrics().density;
        // Converts 8dp to pixels with rounding: density 1.5 gives 12.5 and then 12, and density 2
        // gives 16.
        autoScrollDistance = (int) ((8 * density) + 0.5);
    }

    @SuppressLint("NewApi")
    final void animateShift(final int drag, final int repos) {
        int from = drag;
        int to = repos;
        boolean dragBelow = repos > drag;
        // Dragging down visits drag up to repos-1; dragging up visits drag down to repos+1.
        for (int i = dragBelow ? Math.min(from, to) : Math.max(from, to); dragBelow ? i < Math.max(from, to) : i > Math.min(from, to); i = dragBelow ? i + 1 : i - 1) {
            View view = getChildAtPosition(i);
            // Cells that are off screen get no animation.
            if (view == null) {
                continue;
            }
            int dx = 0;
            int dy = 0;
            if (dragBelow) {
                // Dragging down, a cell in the last column came from the first column of the next
                // row. With 3 columns and i=2, it starts two widths left and one row down.
                if ((i + 1) % columnCount() == 0) {
                    dx = -view.getWidth() * (columnCount() - 1);
                    dy = view.getHeight();
                } else {
                    dx = view.getWidth();
                }
            } else {
                // Dragging up, a cell in the first column came from the last column of the
                // previous row; (i + n) % n equals i % n for i >= 0.
                if ((i + columnCount()) % columnCount() == 0) {
                    dx = view.getWidth() * (columnCount() - 1);
                    dy = -view.getHeight();
                } else {
                    dx = -view.getWidth();
                }
            }
            // Moves from the old-slot offset to 0,0 in 150 ms. fillAfter is false, so no offset
            // remains afterwards.
            TranslateAnimation translate = new TranslateAnimation(Animation.ABSOLUTE, dx, Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, dy, Animation.ABSOLUTE, 0F);
            translate.setDuration(150);
            translate.setFillEnabled(true);
            translate.setFillAfter(false);
            // Cancels any shift still running from an earlier swap.
            view.clearAnimation();
            view.startAnimation(translate);
        }
    }

    final boolean canDrag(int i) {
        // Without a ReorderAdapter, every position can be dragged.
        if (getAdapter() instanceof ReorderAdapter) {
            return ((ReorderAdapter) getAdapter()).canDrag(i);
        } else {
            return true;
        }
    }

    private void endDrag() {
        // Acts only while dragging, so onDragEnd is reported once per drag.
        if (dragging) {
            dragging = false;
            dragDrawable = null;
            dropPending = autoScrolling = false;
            notifyDragEnd();
        }
    }

    final boolean canReorder(int i) {
        // Without a ReorderAdapter, every position can be reordered.
        if (getAdapter() instanceof ReorderAdapter) {
            return ((ReorderAdapter) getAdapter()).canReorder(i);
        } else {
            return true;
        }
    }

    @SuppressLint("NewApi")
    private View getChildAtPosition(final int position) {
        // Maps an adapter position to a child index: if the first visible position is 12, position
        // 15 is child 3. Positions outside the visible range, including -1, give null.
        final int index = position - getFirstVisiblePosition();
        final int firstVisible = getFirstVisiblePosition();
        final int lastVisible = getLastVisiblePosition();
        return position < firstVisible || position > lastVisible ? null : getChildAt(index);
    }

    private void notifyDragEnd() {
        if (listener != null) {
            listener.onDragEnd();
        }
    }

    final void swapIfHovering() {
        // pointToPosition gives -1 over gaps between cells.
        int position = pointToPosition(touchX, touchY);

        if ((position == -1) || (position == dragPosition) || !canDrag(position)) {
            return;
        }

        // Keep the old position; setDragPosition overwrites it.
        int drag = dragPosition;

        // Only the drag position changes here; moving the data is left to the listener's
        // onDragMove.
        notifyDragMoved(drag, position);
        setDragPosition(position);
        updateReorderPosition(position);

        @SuppressWarnings("deprecation")
        final ViewTreeObserver vto = getViewTreeObserver();
        if (vto != null) {
            // The shift animation runs on the next pre-draw, after the new layout.
            vto.addOnPreDrawListener(new ReorderPreDrawListener(
                    DragReorderGridView.this, vto, drag, position));
        }
    }

    final void notifyDragStart(final int position) {
        if (listener != null) {
            listener.onDragStart(position);
        }
    }

    @SuppressLint("NewApi")
    private int columnCount() {
        int columns = 0;
        // From API 11, the configured count is used. Older versions estimate it from the first
        // child's width: 720 px over 240 px gives 3, and no children or zero width gives -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            columns = getNumColumns();
        } else {
            int childCount = getChildCount();
            int width = 0;
            if (childCount > 0) {
                width = getChildAt(0).getMeasuredWidth();
            }
            if (width > 0) {
                columns = getWidth() / width;
            }
            if (columns <= 0) {
                columns = -1;
            }
        }
        return columns;
    }

    /**
     * 拖动调整：设置拖动标示（拖动）
     *
     * @param position
     * @see DragReorderGridView#longPressPosition
     */
    private void setDragPosition(int position) {
        // -1 is never stored, so lastDragPosition keeps the last real cell.
        if (position != -1) {
            lastDragPosition = position;
        }
        // Shows the previous drag cell again, then hides the new one.
        setItemVisibility(dragPosition, false);
        dragPosition = position;
        setItemVisibility(dragPosition, true);
    }

    final void finishDrag() {
        if (!dragging && !dropPending) {
            endDrag();
            return;
        }

        // A scroll is still running, so the drop is marked pending and ScrollListener calls this
        // again once the scroll is idle.
        if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
            // drop has been called, but wait until auto scroll is done before
            // finishing drag
            // this method will be called again from scroll state listener
            dropPending = true;
            return;
        }

        View dragView = getChildAtPosition(dragPosition);

        // Starts the real cell at the bitmap's last place. Bounds left 300 against a view left of
        // 240 means it slides in from 60 px to the right.
        TranslateAnimation translate = new TranslateAnimation(Animation.ABSOLUTE, dragBounds.left - dragView.getLeft(), Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, dragBounds.top - dragView.getTop(),
                Animation.ABSOLUTE, 0F);
        translate.setDuration(150);
        translate.setFillEnabled(true);
        translate.setFillAfter(false);
        dragView.clearAnimation();
        dragView.startAnimation(translate);
        translate.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                invalidate();
            }
        });
        // Stops drawing the bitmap and shows the cell again before endDrag reports the end.
        dragDrawable = null;
        setDragPosition(GridView.INVALID_POSITION);
        invalidate();
        endDrag();
    }

    private void updateReorderPosition(int position) {
        // Hides the handle in the old cell, then shows it in the new one if that cell allows it.
        updateHandle(reorderPosition, false);
        reorderPosition = position;
        updateHandle(reorderPosition, true);
    }

    final void autoScroll() {
        // True only when a scroll step was started; ScrollListener repeats the step once scrolling
        // turns idle.
        autoScrolling = scrollIfNearEdge(dragBounds);
    }

    public void setOnReorderListener(int handleId, ReorderListener listener) {
        // With a listener set, a long press also enters reorder mode.
        hasListener = true;
        this.handleId = handleId;
        this.listener = listener;
    }

    public boolean isReorderMode() {
        return inReorderMode;
    }

    public void cancelReorder() {
        if (inReorderMode) {
            inReorderMode = false;
            // INVALID_POSITION matches no child, so no handle is shown afterwards.
            updateReorderPosition(INVALID_POSITION);
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bitmap is drawn after the children, so it appears above them.
        super.dispatchDraw(canvas);
        if (dragDrawable != null) {
            dragDrawable.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Visibility and handles are set again after every layout, because children can be rebound
        // to other positions.
        if (dragging) {
            for (int i = 0, size = getCount(); i < size; i++) {
                setItemVisibility(i, (i == dragPosition));
            }
        }
        if (inReorderMode) {
            for (int i = 0, size = getCount(); i < size; i++) {
                updateHandle(i, (i == reorderPosition));
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height of Integer.MAX_VALUE >> 2 lets the grid measure as tall as all its
        // rows.
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec
                        .makeMeasureSpec(Integer.MAX_VALUE >> 2,
                                MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                // Each gesture starts as a click. In reorder mode, a tap only leaves that mode,
                // and clickEnabled false makes ItemClickListener drop the click that follows.
                clickEnabled = true;
                if (inReorderMode) {
                    //not click
                    clickEnabled = false;
                    cancelReorder();
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lets the parent intercept touches again.
                getParent().requestDisallowInterceptTouchEvent(false);
                // A drag that ends where the long press began keeps the handle shown; any move
                // cancels reorder mode.
                if (lastDragPosition != longPressPosition) {
                    cancelReorder();
                }
                finishDrag();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Keeps a scrolling parent from taking the gesture while dragging.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                    moveDragView(touchX, touchY);

                    // Order: place the bitmap, swap under the finger, then scroll near an edge.
                    // Returning true keeps GridView from handling the move.
                    swapIfHovering();

                    autoScroll();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // Cancel shows the cell at once, with no return animation.
                setDragPosition(GridView.INVALID_POSITION);
                endDrag();
                invalidate();
                break;
        }

        return super.onTouchEvent(event);
    }
}
