/*
 * Turns a ListView into a paged list that loads more rows when the user pulls past the top or
 * bottom edge. onScroll and onScrollStateChanged show the header and footer rows and decide which
 * edge is armed. onTouchEvent measures the drag and, past 105 pixels, asks the owning MainScreen
 * for another page. refreshData takes the new rows and ends the loading state. The touch and
 * visibility flags are static, so every instance shares them, and init resets them. The context
 * must be a MainScreen, and setAdapter must be called with a MenuListAdapter before any data
 * arrives.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.dazhihui.adapter.MenuListAdapter;
import com.android.dazhihui.pojo.MainListItems;
import com.android.dazhihui.view.MainScreen;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

public class MyListView extends ListView implements OnScrollListener {
    /**
     * Touch phase of the current gesture: STATE_DOWN, STATE_MOVE or STATE_UP.
     */
    private static int CURRENT_STATE = 1003;
    /**
     * The edge a release would act on: TO_TOP, TO_BOTTOM, or TO_MID for neither.
     */
    private static int CURRENT_TO = 2200;
    private static final int DRAG_HEIGHT = 105;
    private static final int MAX_LENGTH = 20;
    private static final int STATE_DOWN = 1101;
    private static final int STATE_MOVE = 1002;
    private static final int STATE_UP = 1003;
    public static final String TAG = "PagerListView";
    private static final int TO_BOTTOM = 2201;
    private static final int TO_MID = 2200;
    private static final int TO_TOP = 2202;
    /**
     * Set by send. It is cleared by refreshData, by resetLoading, or by a release that finds
     * nothing left to load, so only one page request is pending at a time.
     */
    private static boolean isLoading = false;
    /**
     * Whether the footer row is currently shown.
     */
    private static boolean isShow = false;
    /**
     * Whether the arrow flipped during the current drag. A long release pages only if this is set.
     */
    private static boolean isTransf = false;
    /**
     * Whether the header row is currently shown.
     */
    private static boolean mHisHow = false;
    private MenuListAdapter mAdpater;
    private RotateAnimation mAnimation;
    private Context mContext;
    private int mCount;
    private int mCurrentIndex;
    private ImageView mDownArraw;
    private int mFirst;
    private int mFooterHeight;
    private View mFooterView;
    private int mHeadHeight;
    private View mHeadView;
    private int mHeight;
    private LayoutInflater mInflater;
    private boolean isChangeMunite = true;
    private int mMax;
    private OnDataChangeListener mOnDataChangeListener;
    private boolean isReload = false;
    private int mReqId;
    private int mScrollHeight;
    /**
     * Offset of the first loaded row. A value of 0 collapses the header, because there is nothing
     * earlier to reload.
     */
    private int mStartIndex = 0;
    /**
     * Y of the last ACTION_DOWN, the origin that every drag distance is measured from.
     */
    private float mStartY = 0.0f;
    private ImageView mUpArraw;
    private int mViewHeight;
    private int mVisible;

    /**
     * Receives the trimmed stock code of the first row, sent from refreshData.
     */
    public interface OnDataChangeListener {
        void rebackTopStockCode(String str);
    }

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        isShow = false;
        isLoading = false;
        mHisHow = false;
        isTransf = false;
        this.isReload = false;
        this.isChangeMunite = true;
        this.mStartIndex = 0;
        this.mStartY = 0.0f;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // Header and footer share one layout, and only their arrow images differ.
        this.mHeadView = this.mInflater.inflate(R.layout.list_loading, null);
        this.mFooterView = this.mInflater.inflate(R.layout.list_loading, null);
        this.mUpArraw = (ImageView) this.mHeadView.findViewById(R.id.imgArrow);
        this.mDownArraw = (ImageView) this.mFooterView.findViewById(R.id.imgArrow);
        this.mUpArraw.setImageResource(R.drawable.arrow);
        this.mDownArraw.setImageResource(R.drawable.arrow1);
        setOnScrollListener(this);
        // The arrow turns half a turn about its own centre.
        // fillAfter keeps it turned until clearAnimation.
        this.mAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.mAnimation.setInterpolator(new LinearInterpolator());
        this.mAnimation.setDuration(250);
        this.mAnimation.setFillAfter(true);
        // A zero spec is UNSPECIFIED, so each row reports its natural height before layout. These
        // heights are later used as negative top padding to hide the row.
        this.mHeadView.measure(0, 0);
        this.mHeadHeight = this.mHeadView.getMeasuredHeight();
        this.mFooterView.measure(0, 0);
        this.mFooterHeight = this.mFooterView.getMeasuredHeight();
    }

    /**
     * Stops refreshData from reporting the top stock code until OpenFreshMinute is called.
     */
    public void CloseFreshMinute() {
        this.isChangeMunite = false;
    }

    /**
     * Lets the next non-empty refreshData report its top stock code once.
     */
    public void OpenFreshMinute() {
        this.isChangeMunite = true;
    }

    /**
     * Empties the adapter and hides the header and footer by pulling each one up by its own
     * height. setAdapter must have run first, or mAdpater is null.
     */
    public void clearData() {
        List<MainListItems> nulllist = new ArrayList();
        this.mFooterView.setPadding(0, -this.mFooterHeight, 0, 0);
        this.mHeadView.setPadding(0, -this.mHeadHeight, 0, 0);
        this.mAdpater.refreshData(nulllist);
    }

    public int getCurrentIndex() {
        return this.mCurrentIndex;
    }

    public int getMax() {
        return this.mMax;
    }

    public int getReqId() {
        return this.mReqId;
    }

    public int getStartIndex() {
        return this.mStartIndex;
    }

    public void onScroll(AbsListView view, int first, int visible, int count) {
        this.mFirst = first;
        this.mCount = count;
        this.mVisible = visible;
        // Indexes 0, 2, 3, 4 and 8 turn paging off, so the header and footer logic runs only for
        // other indexes. The same test guards onScrollStateChanged, refreshData, setCurrentIndex
        // and setStartIndex.
        if (this.mCurrentIndex != 0 && this.mCurrentIndex != 3 && this.mCurrentIndex != 4 && this.mCurrentIndex != 8 && this.mCurrentIndex != 2) {
            if (this.mStartIndex == 0 || this.mFirst == 0) {
                // At the top with earlier rows not loaded and the header shown: a drag in progress
                // arms the top edge, otherwise the list snaps back past the header row.
                if (this.mFirst == 0 && mHisHow && this.mStartIndex != 0) {
                    if (CURRENT_STATE == STATE_MOVE) {
                        CURRENT_TO = TO_TOP;
                    } else {
                        CURRENT_TO = TO_MID;
                        setSelection(1);
                    }
                } else if (this.mStartIndex == 0 && mHisHow) {
                    mHisHow = false;
                    this.mHeadView.setVisibility(View.GONE);
                    setSelection(1);
                }
            } else if (!mHisHow && !isLoading) {
                this.mHeadView.setVisibility(View.VISIBLE);
                mHisHow = true;
            }
            // The footer appears within two rows of the end while more items remain. Example:
            // first 10, visible 8, count 20 gives 18, which is not below 18, so it shows if
            // mStartIndex + 18 < mMax, as count includes the header and footer rows.
            if (this.mFirst + this.mVisible < this.mCount - 2 || this.mStartIndex + this.mCount - 2 >= this.mMax) {
                if (isShow) {
                    isShow = false;
                    this.mFooterView.setVisibility(View.GONE);
                }
            } else if (!isShow && !isLoading) {
                this.mFooterView.setVisibility(View.VISIBLE);
                isShow = true;
            }
            // The last row is on screen. A drag arms the bottom edge, otherwise the list snaps
            // back; for example, count 20 and visible 8 selects position 12.
            if (this.mFirst + this.mVisible == this.mCount) {
                if (CURRENT_STATE == STATE_MOVE) {
                    CURRENT_TO = TO_BOTTOM;
                } else {
                    CURRENT_TO = TO_MID;
                    setSelection(this.mCount - this.mVisible);
                }
            }
        }
    }

    /**
     * Only state 0, idle, is handled. Once scrolling stops on the header row or at the end, the
     * list snaps back the same way onScroll does.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case 0:
                if (this.mCurrentIndex != 0 && this.mCurrentIndex != 3 && this.mCurrentIndex != 4 && this.mCurrentIndex != 8 && this.mCurrentIndex != 2) {
                    if (this.mFirst == 0) {
                        setSelection(1);
                        return;
                    } else if (this.mFirst + this.mVisible == this.mCount && this.mCount > this.mVisible) {
                        setSelection(this.mCount - this.mVisible);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // Actions 0, 1 and 2 are down, up and move.
        switch (ev.getAction()) {
            case 0:
                try {
                    CURRENT_STATE = STATE_DOWN;
                    this.mStartY = ev.getY();
                    if (CURRENT_TO == TO_BOTTOM || CURRENT_TO == TO_TOP) {
                        this.mStartY = ev.getY();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                break;
            case 1:
                try {
                    // Dragged past the threshold: load the next page or reload from the top
                    if (Math.abs(ev.getY() - this.mStartY) > 105.0f) {
                        // Paging needs the bottom edge armed, a moving gesture and a flipped
                        // arrow. A page is 20 rows or whatever remains; for example, start 40 and
                        // max 50 calls add(10, 40).
                        if (CURRENT_TO == TO_BOTTOM && CURRENT_STATE == STATE_MOVE && isTransf) {
                            if (this.mStartIndex + 20 < this.mMax) {
                                ((MainScreen) this.mContext).add(20, this.mStartIndex);
                            } else {
                                ((MainScreen) this.mContext).add(this.mMax - this.mStartIndex, this.mStartIndex);
                            }
                            // A request is sent only while rows remain; otherwise the loading flag
                            // is simply cleared.
                            if (this.mStartIndex < this.mMax) {
                                send();
                            } else {
                                isLoading = false;
                            }
                        } else if (CURRENT_TO == TO_TOP && CURRENT_STATE == STATE_MOVE && isTransf) {
                            // A start index of 1 just snaps back past the header. Otherwise ref is
                            // called, and a request is sent only when rows lie before the start.
                            if (this.mStartIndex != 1) {
                                ((MainScreen) this.mContext).ref();
                                if (this.mStartIndex > 0) {
                                    send();
                                } else {
                                    isLoading = false;
                                }
                            } else {
                                setSelection(1);
                            }
                        } else if (CURRENT_TO == TO_BOTTOM && CURRENT_STATE == STATE_MOVE && !isTransf) {
                            setSelection(this.mCount - this.mVisible);
                        } else if (CURRENT_TO == TO_BOTTOM && CURRENT_STATE != STATE_MOVE && !isTransf) {
                            setSelection(this.mCount - this.mVisible);
                        }
                    } else if (CURRENT_TO == TO_BOTTOM) {
                        setSelection(this.mCount - this.mVisible);
                    } else if (CURRENT_TO == TO_TOP) {
                        setSelection(1);
                    }
                    // Resetting these values makes the next gesture start with no drag origin, no
                    // phase and no flip.
                    this.mStartY = 0.0f;
                    CURRENT_STATE = STATE_UP;
                    isTransf = false;
                    break;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    break;
                }
            case 2:
                try {
                    CURRENT_STATE = STATE_MOVE;
                    // Drag progress is a percentage of 105 pixels. A 120-pixel drag gives 114, so
                    // the arrow turns, and isTransf keeps it from turning again in the same
                    // gesture.
                    if (CURRENT_TO == TO_BOTTOM) {
                        if (((int) ((Math.abs(ev.getY() - this.mStartY) / 105.0f) * 100.0f)) >= 100 && !isTransf) {
                            this.mDownArraw.clearAnimation();
                            this.mDownArraw.startAnimation(this.mAnimation);
                            isTransf = true;
                            break;
                        }
                    } else if (CURRENT_TO == TO_TOP) {
                        if (((int) ((Math.abs(ev.getY() - this.mStartY) / 105.0f) * 100.0f)) >= 100 && !isTransf) {
                            this.mUpArraw.clearAnimation();
                            this.mUpArraw.startAnimation(this.mAnimation);
                            isTransf = true;
                            break;
                        }
                    } else {
                        this.mDownArraw.clearAnimation();
                        this.mUpArraw.clearAnimation();
                        isTransf = false;
                        break;
                    }
                } catch (Exception e22) {
                    e22.printStackTrace();
                    break;
                }
                break;
        }
        // The default handling always runs, so the list keeps scrolling under the drag.
        return super.onTouchEvent(ev);
    }

    /**
     * Hands the rows to the adapter and then does its bookkeeping. Any exception is printed, and
     * the remaining steps are skipped.
     */
    public void refreshData(List<MainListItems> list, int viewHeight, boolean selectedCode) {
        try {
            this.mViewHeight = viewHeight;
            this.mAdpater.refreshData(list);
            // The top stock code is reported at most once per OpenFreshMinute. The flag clears
            // even when the code is blank or "-" and therefore not sent.
            if (this.mOnDataChangeListener != null && this.isChangeMunite && list.size() > 0) {
                String stockCodeTop = ((MainListItems) list.get(0)).getmStockCode();
                stockCodeTop = stockCodeTop == null ? null : stockCodeTop.trim();
                if (!(stockCodeTop == null || stockCodeTop.length() <= 0 || "-".equals(stockCodeTop))) {
                    this.mOnDataChangeListener.rebackTopStockCode(stockCodeTop);
                }
                this.isChangeMunite = false;
            }
            // New data disarms both edges.
            CURRENT_TO = TO_MID;
            if (selectedCode && list.size() > 0) {
                setSelection(1);
            }
            // A pending load ends here, and the header and footer it used are hidden.
            if (isLoading) {
                isLoading = false;
                if (isShow) {
                    isShow = false;
                    this.mFooterView.setVisibility(View.GONE);
                }
                if (mHisHow) {
                    mHisHow = false;
                    this.mHeadView.setVisibility(View.GONE);
                }
            }
            // Every row is built without a recycled view and measured, and the heights are summed
            // into mHeight. itemHeight keeps the last row's height.
            int itemHeight = 0;
            int dividierHeight = 0;
            this.mHeight = 0;
            for (int i = 0; i < this.mAdpater.getCount(); i++) {
                View childView = this.mAdpater.getView(i, null, this);
                childView.measure(0, 0);
                itemHeight = childView.getMeasuredHeight();
                dividierHeight = getDividerHeight();
                this.mHeight += itemHeight + dividierHeight;
            }
            // Only on the first non-empty refresh are three rows plus their dividers passed to
            // MainScreen.reloadPos. Rows of 40 with dividers of 1 give 123.
            if (!this.isReload && this.mAdpater.getCount() > 0) {
                this.mScrollHeight = (itemHeight * 3) + (dividierHeight * 3);
                ((MainScreen) this.mContext).reloadPos(this.mScrollHeight);
                this.isReload = true;
            }
            if (this.mCurrentIndex != 0 && this.mCurrentIndex != 3 && this.mCurrentIndex != 4 && this.mCurrentIndex != 8 && this.mCurrentIndex != 2) {
                // The footer collapses when the next page would reach mMax. For example, start 40
                // and max 55 gives 60, which is not below 55.
                if (this.mStartIndex + 20 >= this.mMax) {
                    this.mFooterView.setPadding(0, -this.mFooterHeight, 0, 0);
                } else {
                    this.mFooterView.setPadding(0, 0, 0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets send issue another request without waiting for refreshData.
     */
    public void resetLoading() {
        isLoading = false;
    }

    /**
     * Asks MainScreen for data only when no request is pending, then marks one as pending.
     */
    public void send() {
        if (!isLoading) {
            ((MainScreen) this.mContext).askRefresh();
            isLoading = true;
        }
    }

    /**
     * Header and footer are added before super.setAdapter and start hidden, and selecting position
     * 1 scrolls past the header row. The cast requires a MenuListAdapter.
     */
    public void setAdapter(ListAdapter adapter) {
        addFooterView(this.mFooterView);
        addHeaderView(this.mHeadView);
        this.mHeadView.setVisibility(View.GONE);
        this.mFooterView.setVisibility(View.GONE);
        this.mAdpater = (MenuListAdapter) adapter;
        super.setAdapter(adapter);
        setSelection(1);
    }

    /**
     * For indexes 0, 2, 3, 4 and 8, both rows are collapsed with negative padding. Any other index
     * restores them.
     */
    public void setCurrentIndex(int currentIndex) {
        this.mCurrentIndex = currentIndex;
        if (this.mCurrentIndex == 0 || this.mCurrentIndex == 3 || this.mCurrentIndex == 4 || this.mCurrentIndex == 8 || this.mCurrentIndex == 2) {
            this.mHeadView.setPadding(0, -this.mHeadHeight, 0, 0);
            this.mFooterView.setPadding(0, -this.mFooterHeight, 0, 0);
            return;
        }
        this.mHeadView.setPadding(0, 0, 0, 0);
        this.mFooterView.setPadding(0, 0, 0, 0);
    }

    public void setMax(int max) {
        this.mMax = max;
    }

    public void setOnDataChangeListener(OnDataChangeListener l) {
        this.mOnDataChangeListener = l;
    }

    public void setReqId(int reqId) {
        this.mReqId = reqId;
    }

    /**
     * With paging on, a start of 0 collapses the header, because no earlier rows exist to reload.
     */
    public void setStartIndex(int startIndex) {
        this.mStartIndex = startIndex;
        if (this.mCurrentIndex != 0 && this.mCurrentIndex != 3 && this.mCurrentIndex != 4 && this.mCurrentIndex != 8 && this.mCurrentIndex != 2) {
            if (startIndex == 0) {
                this.mHeadView.setPadding(0, -this.mHeadHeight, 0, 0);
            } else {
                this.mHeadView.setPadding(0, 0, 0, 0);
            }
        }
    }
}
