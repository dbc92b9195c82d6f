// Stand-in for com.chanven.lib.cptr's PtrFrameLayout (the library is not on Maven Central). A
// vertical LinearLayout: a header line, then the content given in the layout. Pulling the
// content down from its top opens the header (slowed by the resistance); past the threshold the
// PtrHandler is asked and a refresh begins, on release unless pull-to-refresh is set. While
// load-more is enabled, reaching the end of the content calls the OnLoadMoreListener once until
// loadMoreComplete(boolean).
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

public class PtrFrameLayout extends LinearLayout {
    private final TextView header;
    private final int touchSlop;
    private final int threshold;
    private PtrHandler ptrHandler;
    private OnLoadMoreListener onLoadMoreListener;
    private float resistance = 1.7f;
    private boolean keepHeaderWhenRefresh = true;
    private boolean pullToRefresh;
    private boolean loadMoreEnable;
    private boolean loadingMore;
    private boolean refreshing;
    private boolean dragging;
    private float startY;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    View content = getContent();
                    if (loadMoreEnable && !loadingMore && onLoadMoreListener != null
                            && content != null && !content.canScrollVertically(1)
                            && content.canScrollVertically(-1)) {
                        loadingMore = true;
                        onLoadMoreListener.loadMore();
                    }
                }
            };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉刷新");
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * The header built in the constructor is always child 0, so the content is child 1. The
     * library's PtrFrameLayout is a ViewGroup that takes its header from the layout or
     * setHeaderView, while this stub always builds its own text header.
     */
    private View getContent() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    /** There is no closing animation here; the header closes at once. */
    public void setDurationToCloseHeader(int duration) {
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * The library scrolls the header closed with an animation, while here it collapses to height 0
     * at once.
     */
    public void refreshComplete() {
        refreshing = false;
        openHeader(0);
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        loadMoreEnable = hasMore;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (refreshing || content == null) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - startY > touchSlop
                && !content.canScrollVertically(-1)) {
            dragging = ptrHandler == null || ptrHandler.checkCanDoRefresh(this, content, header);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        int distance = (int) (Math.max(0, ev.getY() - startY) / resistance);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                openHeader(distance);
                header.setText(distance >= threshold ? "释放刷新" : "下拉刷新");
                if (pullToRefresh && distance >= threshold) {
                    beginRefresh();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (ev.getAction() == MotionEvent.ACTION_UP && distance >= threshold) {
                    beginRefresh();
                } else {
                    openHeader(0);
                }
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void beginRefresh() {
        dragging = false;
        refreshing = true;
        header.setText("正在刷新...");
        openHeader(keepHeaderWhenRefresh ? threshold : 0);
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    private void openHeader(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
    }
}
