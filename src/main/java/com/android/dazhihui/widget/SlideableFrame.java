/*
 * Hosts a pager and, beneath it, a container for a left-page fragment, and routes every touch
 * itself. The constructor accepts only a FragmentActivity context (cast to NewMainScreen) and
 * inflates the layout into this frame; onFinishInflate then attaches the pager adapter and opens
 * page 1. Since onInterceptTouchEvent claims every gesture, onTouchEvent picks a target at
 * ACTION_DOWN from the current page and touch x, then forwards or fake-drags the rest of that
 * gesture. setObserver supplies the left fragment, which changeLeft shows or adds while hiding the
 * one shown before. onLayout recomputes the width and a 20% margin shared by the left container
 * and the edge hit test.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.dazhihui.view.screen.NewMainScreen;
import com.obravan.dazhihui.R;

public class SlideableFrame extends FrameLayout {
    private static final String TAG = SlideableFrame.class.getSimpleName();
    private static final String TAG_LEFT_STUB = new StringBuilder(String.valueOf(TAG)).append("_LEFT_STUB").toString();
    /**
     * Page indices: LEFT is the page that exposes the left container, MID the page that covers it.
     */
    public static final int LEFT = 0;
    private static final int MARK_EDGE = 1;
    private static final int MARK_FRONT = 0;
    private static final int MARK_GROUND_LEFT = 2;
    private static final int MARK_UNKNOW = -1;
    public static final int MID = 1;
    private int mActivePointerId;
    private SlideableFrameAdapter mAdapter;
    /**
     * Private copy of the edge gesture's ACTION_DOWN, obtained there and recycled at ACTION_UP or
     * ACTION_CANCEL, used to measure how far the finger has moved.
     */
    private MotionEvent mDownEvent;
    private FragmentManager mFragmentManager;
    private float mLastMotionX;
    private FrameLayout mLeftLayout;
    /**
     * Width of the strip at the right of the left page, 20% of the frame width; it is both the
     * left container's right margin and the edge zone in isFrontContain.
     */
    private int mMarginWidth;
    /**
     * Touch target chosen at ACTION_DOWN and reused for every later event of the same gesture.
     */
    private int mMarkAction;
    SlideMaskFrameObserver mObserver;
    /**
     * Left fragment shown last, hidden by the next changeLeft before the new one is shown.
     */
    Fragment mOldFragment;
    NewMainScreen mParent;
    private CustomViewPager mPagerView;
    private View mRootView;
    private int mWidth;
    private LayoutInflater mInflater;
    /**
     * Stays true while the edge gesture has moved no more than 5 px on either axis from its down
     * point; true at release means the gesture was a tap.
     */
    private boolean isDownEvent = true;
    private static final int DOWN_LIMIT = 5;

    public SlideableFrame(Context context, AttributeSet set) {
        super(context, set);
        // A context that is not a FragmentActivity reaches the exception below; the cast
        // additionally needs a NewMainScreen, whose fragment manager hosts the left pages.
        if (context instanceof FragmentActivity) {
            this.mParent = (NewMainScreen) context;
            this.mFragmentManager = this.mParent.getSupportFragmentManager();
            this.mInflater = LayoutInflater.from(context);
            // Inflating with this frame as root attaches the layout's views as children, so init
            // can find them with findViewById.
            this.mRootView = this.mInflater.inflate(R.layout.frame_slideable, this);
            return;
        }
        throw new RuntimeException("the Activity of SlideableFrame must be a FragmentActivity");
    }

    private void changeLayoutVisible(int item) {
        this.mPagerView.setCurrentItem(item);
        // Item 1 hides the left layout; any other item shows it.
        this.mLeftLayout.setVisibility(item == MID ? View.GONE : View.VISIBLE);
    }

    /**
     * Must run after inflation because it looks the pager and left container up among the
     * children; it opens on page 1 with the left container hidden.
     */
    private void init() {
        this.mPagerView = (CustomViewPager) findViewById(2131492886);
        this.mLeftLayout = (FrameLayout) findViewById(R.id.left_stub);
        this.mAdapter = new SlideableFrameAdapter(this, this.mFragmentManager);
        this.mPagerView.setAdapter(this.mAdapter);
        changeLayoutVisible(1);
        this.mParent.jumpPublicMess();
    }

    // Classifies a touch: 0 front page, 1 edge beside the left page, 2 left page, -1 unknown.
    private int isFrontContain(float x, float y) {
        int currentItem = this.mPagerView.getCurrentItem();
        // Example with width 1000 and margin 200: on page 1 every touch gives 0; on page 0, x =
        // 850 is past 800 and gives 1, x = 500 gives 2; any other page gives -1.
        return currentItem == 1 ? 0 : (currentItem == 0 && x > ((float) (this.mWidth - this.mMarginWidth))) ? 1 : currentItem == 0 ? 2 : -1;
    }

    /**
     * Requires mObserver to be set. Fragments are tagged by simple class name, so a class already
     * added is only shown again and just one instance per class lives in the left container.
     */
    public void changeLeft() {
        FragmentTransaction beginTransaction = this.mFragmentManager.beginTransaction();
        if (this.mOldFragment != null) {
            beginTransaction.hide(this.mOldFragment);
        }
        String simpleName = this.mObserver.getLeftPage().getClass().getSimpleName();
        Fragment findFragmentByTag = this.mFragmentManager.findFragmentByTag(simpleName);
        if (findFragmentByTag != null) {
            beginTransaction.show(findFragmentByTag);
        } else {
            findFragmentByTag = this.mObserver.getLeftPage();
            beginTransaction.add(R.id.left_stub, findFragmentByTag, findFragmentByTag.getClass().getSimpleName());
        }
        this.mOldFragment = findFragmentByTag;
        // commitAllowingStateLoss lets the switch run even after the activity has saved its state,
        // at the price of that change not being in the saved state.
        beginTransaction.commitAllowingStateLoss();
    }

    public int getCurrentItem() {
        return this.mPagerView.getCurrentItem();
    }

    public void notifyDatasetChanged() {
        this.mAdapter.notifyDataSetChanged();
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Claiming every gesture keeps children from receiving touches directly; onTouchEvent
        // forwards them to the right child.
        return true;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.mWidth = right - left;
        // For example a width of 1080 gives a margin of 216.
        this.mMarginWidth = (int) (((float) this.mWidth) * 0.2f);
        ((LayoutParams) this.mLeftLayout.getLayoutParams()).rightMargin = this.mMarginWidth;
        // The margin is set before super.onLayout so children are placed with the new margin in
        // this same pass.
        super.onLayout(changed, left, top, right, bottom);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.mMarkAction = isFrontContain(motionEvent.getX(), motionEvent.getY());
        }
        switch (this.mMarkAction) {
            case MARK_UNKNOW:
                break;
            case MARK_FRONT:
                // On the middle page the pager gets the full event stream and swipes normally.
                this.mPagerView.dispatchTouchEvent(motionEvent);
                break;
            case MARK_EDGE:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pointer id, last x and the down copy are recorded only when the fake
                        // drag could start.
                        if (this.mPagerView.beginFakeDrag()) {
                            this.mActivePointerId = MotionEventCompat.getPointerId(motionEvent, 0);
                            this.mLastMotionX = motionEvent.getX();
                            this.isDownEvent = true;
                            this.mDownEvent = MotionEvent.obtain(motionEvent);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        this.mPagerView.endFakeDrag();
                        // A tap on the edge strip jumps back to page 1 and hides the left
                        // container.
                        if (this.isDownEvent) {
                            changeLayoutVisible(MID);
                        }
                        this.mDownEvent.recycle();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The pager is dragged by the x change since the previous event: last x
                        // 100 and now 130 drags it by 30.
                        float x = MotionEventCompat.getX(motionEvent, MotionEventCompat.getActionIndex(motionEvent));
                        float deltaX = x - this.mLastMotionX;
                        this.mLastMotionX = x;
                        this.mPagerView.fakeDragBy(deltaX);
                        if (this.isDownEvent) {
                            // Once false it stays false, since it is re-evaluated only while true:
                            // from a down at (900, 400), a move to (904, 403) keeps it true, one
                            // to (910, 400) clears it.
                            this.isDownEvent = Math.abs(motionEvent.getX() - this.mDownEvent.getX()) <= 5.0f && Math.abs(motionEvent.getY() - this.mDownEvent.getY()) <= 5.0f;
                        }
                        break;
                }
                break;
            case MARK_GROUND_LEFT:
                // Touches on the left page go to the left container and its fragment.
                this.mLeftLayout.dispatchTouchEvent(motionEvent);
                break;
        }
        // Returning true keeps this frame receiving the whole gesture whichever target was chosen.
        return true;
    }

    /**
     * Jumps without animation and sets the left container's visibility to match the page.
     */
    public void setCurrentItem(int item) {
        if (item <= this.mAdapter.getCount()) {
            changeLayoutVisible(item);
        }
    }

    /**
     * Only moves the pager; the left container's visibility is left as it was.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (item <= this.mAdapter.getCount()) {
            this.mPagerView.setCurrentItem(item, smoothScroll);
        }
    }

    /**
     * A non-null observer is required; a left page that is present is shown at once.
     */
    public void setObserver(SlideMaskFrameObserver slideMaskFrameObserver) {
        this.mObserver = slideMaskFrameObserver;
        if (this.mObserver.getLeftPage() != null) {
            changeLeft();
        }
    }

    public void setScrollable(boolean scrollable) {
        // The pager is assigned only in init, so calls before inflation finishes are ignored.
        if (this.mPagerView != null) {
            this.mPagerView.setScrollable(scrollable);
        }
    }

	public interface SlideMaskFrameObserver {
		Fragment getLeftPage();

		Fragment getMainPage();
	}

	/**
	 * Page view with a shadow strip: a positive mPos places the strip at the left with the
	 * right-hand projection drawable, otherwise at the right with the plain one. The no-argument
	 * constructor leaves mPos at 0, so a fragment built that way gets the right-side strip.
	 */
	public static class TransparentFragment extends Fragment
	{
		private int mPos;
		private SlideableFrame mParentView;
	

		public TransparentFragment()
		{
		
		}
	
		public TransparentFragment( int pos, SlideableFrame parentView )
		{
			mPos = pos;
			mParentView = parentView;
		}

		@Override
	    public void onCreate( Bundle savedInstanceState )
	    {
			super.onCreate(savedInstanceState);
	
	    }
	
		@Override
	    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	    {
			View rootView = inflater.inflate( R.layout.frame_ux_invisible, container, false );
			View edgeView = rootView.findViewById(R.id.slide_edge);
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) edgeView.getLayoutParams();
			if ( mPos > 0 )
			{
				lp.gravity = Gravity.LEFT;
				edgeView.setBackgroundResource(R.drawable.frame_home_slide_mask_projection_right);
			}
			else
			{
				lp.gravity = Gravity.RIGHT;
				edgeView.setBackgroundResource(R.drawable.frame_home_slide_mask_projection);
			}
			return rootView;
	    }
	}
}
