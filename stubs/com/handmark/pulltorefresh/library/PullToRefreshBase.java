// Stand-in for the pull-to-refresh library's PullToRefreshBase (com.handmark.pulltorefresh;
// served only as an apklib, and the app used a fork). A vertical LinearLayout: a loading label,
// the refreshable view, a loading label. Pulling past the top (or the end) of the refreshable
// view opens the label; letting go far enough starts a refresh and calls the listener;
// onRefreshComplete() ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean fromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean fromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T refreshableView;
    private Label header;
    private Label footer;
    private Mode mode;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private Label pulling;
    private Label refreshingLabel;
    private float startY;
    private int touchSlop;
    private int threshold;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library also reads its mode and other options from the layout attributes; this stub
        // only hands attrs to createRefreshableView, so a view built from a layout always starts
        // in PULL_FROM_START.
        init(context, attrs, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        init(context, null, mode);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        super(context);
        // The style is ignored in this stub, while the library uses it to choose between its
        // rotating and flipping loading layouts.
        init(context, null, mode);
    }

    private void init(Context context, AttributeSet attrs, Mode mode) {
        setOrientation(VERTICAL);
        this.mode = mode;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release point is a fixed 64 dp here, while the library uses the measured height of
        // its loading layout.
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
        // The label texts are fixed strings in this stub, while the library takes its defaults
        // from its string resources.
        header = new Label(context, "下拉刷新…", "放开以刷新…", "正在载入…");
        footer = new Label(context, "上拉刷新…", "放开以刷新…", "正在载入…");
        refreshableView = createRefreshableView(context, attrs);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first row or its top edge. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last row or its bottom edge. */
    protected abstract boolean isReadyForPullEnd();

    /** Children declared inside this view in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!(refreshableView instanceof ViewGroup)) {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final List<Label> labels = new ArrayList<Label>();
        if (includeStart) {
            labels.add(header);
        }
        if (includeEnd) {
            labels.add(footer);
        }
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                for (Label l : labels) {
                    l.pull = label;
                    l.update();
                }
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                for (Label l : labels) {
                    l.release = label;
                    l.update();
                }
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                for (Label l : labels) {
                    l.refreshingText = label;
                    l.update();
                }
            }

            @Override
            public void setPullLabelColor(int color) {
                for (Label l : labels) {
                    l.setTextColor(color);
                }
            }
        };
    }

    /** Closes the open label. */
    public final void onRefreshComplete() {
        refreshingLabel = null;
        pulling = null;
        // Both labels close at once, and this stub does so even when no refresh is running; the
        // library scrolls back with an animation.
        header.open(0);
        footer.open(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshingLabel != null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                pulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                if (dy > touchSlop && mode.fromStart() && isReadyForPullStart()) {
                    pulling = header;
                } else if (dy < -touchSlop && mode.fromEnd() && isReadyForPullEnd()) {
                    pulling = footer;
                }
                break;
            default:
                break;
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == null || refreshingLabel != null) {
            return super.onTouchEvent(ev);
        }
        int distance = (int) (Math.abs(ev.getY() - startY) / 2);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                pulling.open(distance);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Label label = pulling;
                pulling = null;
                if (ev.getAction() == MotionEvent.ACTION_UP && distance >= threshold) {
                    startRefresh(label);
                } else {
                    label.open(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startRefresh(Label label) {
        refreshingLabel = label;
        label.open(threshold);
        if (onRefreshListener != null) {
            // The listener is called as soon as the label opens, while the library calls it after
            // its opening scroll animation ends.
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (label == header) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** The loading label: its height follows the pull. */
    private final class Label extends TextView {
        CharSequence pull;
        CharSequence release;
        CharSequence refreshingText;
        private int height;

        Label(Context context, CharSequence pull, CharSequence release, CharSequence refreshingText) {
            super(context);
            this.pull = pull;
            this.release = release;
            this.refreshingText = refreshingText;
            setGravity(Gravity.CENTER);
            update();
        }

        void open(int height) {
            this.height = height;
            getLayoutParams().height = height;
            update();
            requestLayout();
        }

        void update() {
            if (refreshingLabel == this) {
                setText(refreshingText);
            } else {
                setText(height >= threshold ? release : pull);
            }
        }
    }
}
