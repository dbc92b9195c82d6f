/*
 * Draws a scrollable quote table on its own canvas: a header row, a fixed left name column, the
 * other columns as cells that scroll both ways, and an optional fixed region row. Rows arrive
 * through setData or setRawData, which append, prepend or overwrite them, then call init for the
 * scroll ranges and addLoadItem for loading rows at the ends. Touch input moves mScrollX and
 * mScrollY directly or starts a fling that computeScroll advances each frame from dispatchDraw.
 * After each offset change resetPosition finds the visible rows and columns and, near the end of
 * the held rows, asks the fragment and host activity for another page.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.VelocityTracker;
import com.android.dazhihui.view.base.BaseFragment;
import com.obravan.dazhihui.R;

import java.util.Vector;

public class TableLayout_Module extends ViewGroup {
	private GestureDetectorCompat mDetector;
	
	private Context context_bak;
	private AttributeSet attrs_bak;
	private int defStyle_bak;
	
	private boolean isScroll = true;
	private int mBackGroundResId;
	private int mHeadBackGroundResId;
	private int mListDivisionResId;
	private boolean isModule = false;
	
	private static final int SCROLL_MODE = 0;
	static final float MAX_SCROLL_FACTOR = 0.5f;

	static final int ANIMATED_SCROLL_GAP = 250;
	
	private static final String sStarMark = "*";
	private static final int NORMAL_KIND = 0;
	private static final int TITLE_KIND_HIDE = 1;
	private static final int TITLE_KIND_STRETCH = 2;

	private static final int FLING_MODE = 1;
	private static final int DOWN_MODE = 2;
	private static final int MINIMUM_FLING_VELOCITY = 50;
	private static final int MAXIMUM_FLING_VELOCITY = 4000;
	private static final int MASK = 0xff;
	// 缺省参数设置
	private int headHeight;
	private int x, y; // The real x , y point on screen
	private int width, height; // The real width and height of region on screen
	private int cellWidth;// 单元格宽度
	int cellHeight;// 单元格高度
	private int regionHeight; // 附加行高度和总行的高度一致
	private int mHeadWidth;

	/**
	 * Animated scroll position; computeScroll copies it into mScrollX and mScrollY while an
	 * animation runs.
	 */
	private int mCurrX;
	private int mCurrY;
	/**
	 * mBeginId and mEndId are the absolute positions, within the full list of mAllLength rows, of
	 * the first and last rows held here; mSendId is the start position of the page last asked for.
	 */
	private int mBeginId;
	int mEndId;
	private int mSendId;

	private BaseFragment mFragment;

	private int mMinX;
	private int mMaxX;
	private int mMinY;
	private int mMaxY;
	/**
	 * Content offsets, kept between mMinX/mMinY and mMaxX/mMaxY (both maxima are 0), so a negative
	 * value shifts content left or up; painting and resetPosition read them.
	 */
	protected int mScrollX;
	protected int mScrollY;
	private int mFinalX;
	private int mFinalY;
	private int mDuration;
	private float mDurationReciprocal;
	private float mDeltaX;
	private float mDeltaY;
	/**
	 * Last movement direction, one of the DIR_ values or 0 once stopped; fling edge stops and
	 * paging requests depend on it.
	 */
	private int mDir;
	private boolean mFinished = true;
	private long mStartTime;
	private int mStartX;
	private int mStartY;
	/**
	 * Share of the fling distance applied to each axis, a unit vector built in fling.
	 */
	private float mCoeffX = 0.0f;
	private float mCoeffY = 1.0f;
	private float mVelocity; // 初速度
	private float mViscousFluidScale;
	private float mViscousFluidNormalize;

	// 滚动模式
	int mMode;

	// 表格类型
	private int mKind;

	private int rowsInPage; // the num of rows one page(enough) can display

	private int dataHeight; // the height of data
	private int dataWidth; // the width of data

	/**
	 * Set while a page request is outstanding; it shows the loading rows and keeps resetPosition
	 * from sending another request.
	 */
	boolean isSend;
	private boolean isLandScreen;
	private Rectangle rect;
	private Rectangle rectContent, rectHead, rectRegion;
	boolean mIsBeingDragged = false;
	private boolean mSuspend;

	private float mLastMotionX;
	private float mLastMotionY;

	// 当前可见的首行、末行及首列、末列
	private int mFirstPosition = 0;
	int mLastPosition = 0;
	private int mFirstColum = 0;
	private int mLastColum = 0;
	/**
	 * Selected row counted from 1, with 0 meaning no row is highlighted.
	 */
	private int mSelection = 0;

	private int mHeadColum = 0;

	private int tAngle_W = 6;
	private int tAngle_H = 10;

	// 方向
	private int DIR_UP = 1;
	private int DIR_DOWN = 2;

	private int DIR_LEFT = 3;
	private int DIR_RIGHT = 4;

	// The headers name of table
	private String[] headers = null;// the header of the table
	private Vector<String[]> data = null;// the data of the table
	private Vector<String> codes = null;// the code of every item for control using
	private Vector<int[]> colors = null;// corresponding to the elements of data
	private Vector<Integer> ids = null;
	private Vector<Boolean> mSecuritiesLoanable = null;
	private Vector<Integer> mTypes = null;
	private String[] fields = null;
	private String[] region_data = null;
	private int[] region_colors = null;
	private String region_code = null;

	// 3D array for main
	private String[][][] d3_data = null;
	private int[][][] d3_color = null;
	private int[] d3_ids = null;

	private VelocityTracker mVelocityTracker;
	/**
	 * In two-row mode each row's last element is a code drawn under the name, not a column of its
	 * own.
	 */
	private boolean hasTwoRow = true;
	private boolean isShowIds = false;
	/**
	 * Maps a displayed column number to the data element it shows; null means column n shows
	 * element n.
	 */
	private byte[] canShownId = null;
	private boolean[] canClick = null;
	private int ShownColumCount = 0;

	private Drawable drawable_background = null;
	private Drawable drawable_bg = null;
	private Bitmap drawable_highlight = null;
	private Bitmap drawable_headBkg = null;
	private Bitmap drawable_listdiv = null;
	private Bitmap bm_loading = null;
	private Bitmap bm_uparrow = null;
	private Bitmap bm_downarrow = null;
	private Bitmap mDirectionLeftArrow = null;
	private Bitmap mDirectionRightArrow = null;
	private Bitmap bm_header_separator = null;
	
	private NinePatchDrawable bm_module_down = null;
	private NinePatchDrawable bm_module_up = null;
	private NinePatchDrawable bm_module_zero = null;
	
	private boolean hasLoadItem_down = false;
	private boolean hasLoadItem_up = false;
	/**
	 * Offscreen bitmap that the loading spinner is rotated into before it is copied onto the
	 * table.
	 */
	private Bitmap setoff = null;
	private Canvas canvas = null;

	/**
	 * mDataLength is the number of rows held and mDataEle_Length the element count of each row,
	 * both taken by init.
	 */
	private int mDataLength = 0;
	private int mDataEle_Length = 0;
	private int mAddDataLength = 0;
	/**
	 * Total number of rows in the full list, of which only mBeginId to mEndId are held.
	 */
	private int mAllLength = 0;

	/**
	 * 0x03 asks for the next page and appends it; 0x02 asks for the previous page and inserts it
	 * at the front.
	 */
	private int mSendType = 0X3;

	// 绘图区域
	private Rect r_head = null;
	private Rect r_listdiv = null;
	private NinePatch np1;
	private NinePatchDrawable npHeaderBkg;
	private NinePatch mListDivision;
	private Paint p1;
	private Paint p2;
	private Paint p3;
	/**
	 * Sort direction shown on the sort column: 0 draws the up arrow, anything else the down arrow.
	 */
	private int mTurn;
	private boolean isSelectOnRegion = false;
	private int mColum;
	private boolean mAddRegion = false;

	// 表头
	private String mTableName = "证券名称"; // 表头
	private int mHeadTextSize = Globe.stockPondFontNormal + 4;
	private int showNameLength = 4;

	private int mNameCodePadding = 9;
	private int mHorizontalLeftPadding = 5;
	private WindowsManager application;

	private final int REQUESTTIMEOUT_DOWN = 0;
	private int mMinimumVelocity;
	private int mMaximumVelocity;
	private int mTouchSlop;
	private final String mWordLoan;
	private int mStockNameColor;
	private int mStockCodeColor;

	private Context mContext;

	public TableLayout_Module(Context context) {
		this(context, null, 0);
	}

	public TableLayout_Module(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TableLayout_Module(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		context_bak = context;
		attrs_bak = attrs;
		defStyle_bak = defStyle;
		mContext = context;
		// The context must be a WindowsManager; it receives tap, sort and paging callbacks, and
		// any other Context fails this cast.
		this.application = (WindowsManager) context;
		// mGestureListener is a field initializer, which Java runs right after super returns, so
		// the listener already exists here.
		mDetector = new GestureDetectorCompat(application, mGestureListener);
		// Styleable indexes 3, 1, 6 and 7 are read into isScroll, mTableName, mBackGroundResId and
		// mHeadBackGroundResId; absent attributes keep the defaults given in each call.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.styleableAttrs06);
		// 是否滚动
		isScroll = a.getBoolean(3, true);
		// 表头名称
		String tableName = a.getString(1);
		if (tableName != null) {
			mTableName = tableName;
		}
		// 背景
		mBackGroundResId = a.getResourceId(6, 0);
		// 表头背景
		mHeadBackGroundResId = a.getResourceId(7,
				R.drawable.table_bkg_list_header);
		a.recycle();
		mListDivisionResId = R.drawable.list_division;
		// Deceleration in pixels per second squared, from the platform scroll friction times dots
		// per inch (density × 160) times 386.0878, gravity in inches per second squared. With
		// friction 0.015 and density 2 this is about 1853.
		float physicalCoeff = ViewConfiguration.getScrollFriction()
				* context.getResources().getDisplayMetrics().density * 160.0f
				* 386.0878f;
		mDeceleration = physicalCoeff;
		p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p1.setTextSize(Globe.stockPondFontNormal + 2);
		
		p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p2.setTextSize(Globe.subMenuFontWidth);
		p2.setFakeBoldText(false);
		
		p3 = new Paint();
		
		final ViewConfiguration configuration = ViewConfiguration.get(mContext);
		final float density = context.getResources().getDisplayMetrics().density;
		// Fling thresholds scale with density and round to nearest: at density 2 a release must
		// beat 100 px/s to fling, and measured speed is capped at 8000 px/s.
		mMinimumVelocity = (int) (MINIMUM_FLING_VELOCITY * density + 0.5f);
		mMaximumVelocity = (int) (MAXIMUM_FLING_VELOCITY * density + 0.5f);
		mTouchSlop = configuration.getScaledTouchSlop();
		
		tAngle_W = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				6, this.getResources().getDisplayMetrics());
		tAngle_H = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				10, this.getResources().getDisplayMetrics());

		// reset reads the font metrics of p1 and p2, so both paints must exist before this call;
		// it also builds the row vectors and loads every bitmap.
		reset();
		mWordLoan = application.getString(R.string.securities_loan);
		mStockNameColor = application.getResources().getColor(R.color.stockNameColor);
		mStockCodeColor = application.getResources().getColor(R.color.stockCodeColor);
	}

	// 根据字体计算单元格尺寸并重建数据容器和图片
	private void reset() {
		mHeadWidth = (Globe.stockPondFontNormal + 4) * showNameLength + 10;
		cellWidth = (Globe.stockPondFontNormal + 2) * 4 + 10;
		cellHeight = Globe.TableCell_H;
		Paint.FontMetrics codeMetrics = p2.getFontMetrics();
		Paint.FontMetrics nameMetrics = p1.getFontMetrics();
		float nameHeight = nameMetrics.descent - nameMetrics.ascent;
		// Row height is the code line plus the name line plus three paddings, replacing the Globe
		// value: a 20 px code line, a 24 px name line and padding 9 give 20 + 24 + 27 = 71, or 86
		// in module mode.
		cellHeight = (int) (codeMetrics.descent - codeMetrics.ascent + nameHeight);
		cellHeight += mNameCodePadding * 3;
		if (isModule) {
			cellHeight += 15;
		}
		Functions.logV("TableLayout", ">>>>>> Cell Height: global-" + Globe.TableCell_H
				+ " | calc value: " + cellHeight);
		headHeight = Globe.TableHead_H + 16;
		regionHeight = cellHeight;
		mCurrX = 0;
		mCurrY = 0;
		// New vectors replace the old ones, so every call to reset, including through
		// setShowNameLength, drops all held rows.
		codes = new Vector<String>();
		data = new Vector<String[]>();
		colors = new Vector<int[]>();
		ids = new Vector<Integer>();
		mSecuritiesLoanable = new Vector<Boolean>();
		mTypes = new Vector<Integer>();
		init_Drawable();
		// updateUnitWidth then sets cellWidth and mHeadWidth to one shared width, so the name
		// column starts as wide as a data cell.
		updateUnitWidth();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The rectangle is rebuilt in view-local coordinates only when the bounds change, but
		// every layout pass still invalidates.
		if (changed) {
			Rectangle rec = new Rectangle(0, 0, r - l, b - t);
			this.setRect(rec);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Landscape here means the width exceeds the height by at least 50 px; the name column
		// then fits 8 characters instead of showNameLength.
		if (w >= h + 50) {
			mHeadWidth = (Globe.stockPondFontNormal + 4) * 8 + 10;
			isLandScreen = true;
		} else {
			mHeadWidth = (Globe.stockPondFontNormal + 4) * showNameLength + 10;
			isLandScreen = false;
		}
		// dataWidth counts only the columns that scroll plus the name column: in two-row mode the
		// last row element is the code, drawn under the name, so ShownColumCount - 2 cells remain;
		// otherwise only column 0, the name, is left out.
		if (hasTwoRow && canShownId == null) {
			dataWidth = cellWidth * (ShownColumCount - 2) + mHeadWidth;
		} else {
			dataWidth = cellWidth * (ShownColumCount - 1) + mHeadWidth;
		}

		mMaxX = 0;
		// The height comes from Globe.recTable rather than h; setRect also works out bounds, which
		// the lines below recompute with w.
		Rectangle rec = new Rectangle(0, 0, w, Globe.recTable.getHeight());
		setRect(rec);
		// The horizontal range runs from mMinX up to 0: with dataWidth 600, w 480 and x 0, mMinX
		// is -120, so content can shift 120 px left; the current offset is then pulled back inside
		// the range.
		if (dataWidth > width)
			mMinX = x - (dataWidth - w);
		else
			mMinX = mMaxX;
		if (mScrollX > mMaxX)
			mScrollX = mMaxX;
		else if (mScrollX < mMinX)
			mScrollX = mMinX;
	}

	/**
	 * Decides whether the gesture is a drag; onTouchEvent calls it for down and move events and
	 * then reads mIsBeingDragged. A host-wide scrollable flag forces drag mode, and once dragging,
	 * every move counts without further checks.
	 */
	public boolean onInterceptTouch(MotionEvent ev) {
		/*
		 * Shortcut the most recurring case: the user is in the dragging state and
		 * he is moving his finger.
		 */
		final int action = ev.getAction();
		if (application.getScrollable())
			mIsBeingDragged = true;
		if ((action == MotionEvent.ACTION_MOVE) && (mIsBeingDragged)) {
			return true;
		}

		final float x = ev.getX();
		final float y = ev.getY();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE: {
			/*
			 * Check whether the user has moved far enough from his original down
			 * touch.
			 */
			if ((mMinY == mMaxY) && (y > rectContent.getY() + dataHeight)) {
				// With no vertical range (all rows fit), a move below the last row is not a drag,
				// so taps in the empty area stay taps.
				mIsBeingDragged = false;
				break;
			}
			final int xDiff = (int) Math.abs(x - mLastMotionX);
			final int yDiff = (int) Math.abs(y - mLastMotionY);
			// Horizontal drags start only in NORMAL_KIND and only past the touch slop; vertical
			// drags start in any kind once past the slop.
			if (xDiff > yDiff) {
				if (mKind == 0 && xDiff > mTouchSlop) {
					mIsBeingDragged = true;
				}
			} else {
				if (xDiff <= yDiff) {
					if (yDiff > mTouchSlop) {
						mIsBeingDragged = true;
					}
				}
			}
			break;
		}

		case MotionEvent.ACTION_DOWN: {
			mLastMotionX = x;
			mLastMotionY = y;
			// A touch that lands on a running fling counts as a drag at once, so the finger can
			// carry on without crossing the slop. The parent is asked not to intercept until the
			// finger lifts or the gesture is cancelled.
			mIsBeingDragged = !isFinished();
			this.getParent().requestDisallowInterceptTouchEvent(true);
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			/* Release the drag */
			mIsBeingDragged = false;
			this.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}

		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean ret = true;// 仅仅为消费调事件
		// The gesture detector sees every event, including those outside the table or while
		// suspended.
		mDetector.onTouchEvent(ev);
		// Down events that touch a screen edge are refused, so the gesture can go to another view.
		if (ev.getAction() == MotionEvent.ACTION_DOWN
				&& ev.getEdgeFlags() != 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);

		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();
		// Events outside the layout rectangle, or while suspended, change nothing but are still
		// consumed, because ret stays true.
		if (this.rect.contains((int) x, (int) y)&&!mSuspend){
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// onInterceptTouch runs before the abort below, so it can still see the running
				// fling and mark this touch as a drag.
				onInterceptTouch(ev);
				/*
				 * If being flinged and user touches, stop the fling. isFinished will be
				 * false if being flinged.
				 */
				if (!isFinished()) {
					abortAnimation();
				}
				// Remember where the motion event started
				mMode = DOWN_MODE;
				mLastMotionX = x;
				mLastMotionY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				onInterceptTouch(ev);
				if (mIsBeingDragged) {
					// Scroll to follow the motion event

					int deltaX = (int) (-mLastMotionX + x);
					// Deltas are the finger movement since the last event; a positive deltaX moves
					// content right, toward mMaxX = 0.
					int deltaY = (int) (-mLastMotionY + y);
					mLastMotionX = x;
					mLastMotionY = y;
					if (deltaX != 0 || deltaY != 0) {
						mMode = SCROLL_MODE;
					}
					// Only the dominant axis moves on each event. At a horizontal edge the offset
					// is pinned and the parent may intercept again, so an outer horizontal
					// container can take the swipe; at a vertical edge the offset is pinned but
					// the parent stays blocked.
					if (Math.abs(deltaX) >= Math.abs(deltaY)) {
						if (mScrollX + deltaX >= mMaxX && deltaX >= 0) {
							mScrollX = mMaxX;
							resetPosition();
							mDir = 0;
							this.getParent().requestDisallowInterceptTouchEvent(false);
						} else if (mScrollX + deltaX <= mMinX && deltaX < 0) {
							mScrollX = mMinX;
							resetPosition();
							mDir = 0;
							this.getParent().requestDisallowInterceptTouchEvent(false);
						} else {
							this.getParent().requestDisallowInterceptTouchEvent(true);
							scrollBy(deltaX, 0);
						}
					}else {
						if (mScrollY + deltaY >= mMaxY && deltaY >= 0) {
							mScrollY = mMaxY;
							resetPosition();
							mDir = 0;
						} else if (mScrollY + deltaY <= mMinY && deltaY < 0) {
							mScrollY = mMinY;
							resetPosition();
							mDir = 0;
						} else
							scrollBy(0, deltaY);
					}
					// Any drag clears the row highlight.
					mSelection = 0;
				}
				break;
			case MotionEvent.ACTION_UP:
				System.out.println("TableLayout.onTouchEvent()#UP");
				// 能完成快速滑动判断
				if (mIsBeingDragged) {
					final VelocityTracker velocityTracker = mVelocityTracker;
					// Velocities are in pixels per second, capped at mMaximumVelocity. Only the
					// faster axis may fling, and only above the minimum: vx -900 and vy 200 with a
					// 100 minimum call fling with (-900, 0), which moves content left.
					velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);

					int initialXVelocity = (int) velocityTracker.getXVelocity();
					int initialYVelocity = (int) velocityTracker.getYVelocity();
					if (Math.abs(initialXVelocity) > Math
							.abs(initialYVelocity)) {
						if ((Math.abs(initialXVelocity) > mMinimumVelocity)) {
							fling(mScrollX, mScrollY, initialXVelocity, 0);
						}
					} else {
						if (Math.abs(initialYVelocity) > mMinimumVelocity) {
							fling(mScrollX, mScrollY, 0, initialYVelocity);
						}
					}
					mIsBeingDragged = false;
					if (mVelocityTracker != null) {
						mVelocityTracker.recycle();
						mVelocityTracker = null;
					}
					mSelection = 0;
					// When no fling started, a vertical drag ends with showToast for the rows now
					// in view; a fling leaves that to computeScrollOffset when it stops.
					if (mMode != FLING_MODE) {
						if (mDir == DIR_DOWN || mDir == DIR_UP) {
							showToast();
						}
					}
					// mMode is still DOWN_MODE only if no move, no scrollTo and no fling happened
					// since the down event, because a move or scrollTo switches to SCROLL_MODE and
					// fling to FLING_MODE. So this branch treats the gesture as a tap and selects
					// the row or header cell under the finger.
					if (mMode == DOWN_MODE) {
						findMotionRow((int) x, (int) y);
					}
				} else {
					// With no drag, a gesture still in DOWN_MODE is a tap on a cell.
					if (mMode == DOWN_MODE) {
						findMotionRow((int) x, (int) y);
					}
				}
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_POINTER_DOWN:
			default:
				break;
			}
			// Redraws after every event handled inside the table.
			postInvalidate();
		}
		return ret;
	}

	// 画表格内容区(名称列以外的各列)
	public void paintContent(Canvas canvas) {
		if (data == null || data.size() == 0 || width == 0 || height == 0)
			return;
		canvas.save();
		// Clips to the area right of the name column and below the header or region row, so cells
		// scrolled under the fixed parts are hidden.
		int nStartW = mHeadWidth;
		int nEndW = width + mHeadWidth;
		int nStartH = rectContent.getY();
		int nEndH = y + height;
		Rect r = new Rect(nStartW, nStartH, nEndW, nEndH);
		canvas.clipRect(r);
		// Columns start one past mFirstColum because column 0 is the name column drawn by
		// paintHead; the loop stops at the code column in two-row mode, or at ShownColumCount.
		for (int column = mFirstColum + 1; column <= mLastColum; column++) {
			if (column == 0)
				continue;
			if ((hasTwoRow && canShownId == null && column >= ShownColumCount - 1)
					|| column >= ShownColumCount)
				break;
			for (int index = mFirstPosition; (index <= mLastPosition)
					&& (index < mDataLength); index++) {
				if (data.elementAt(index).length <= 0)
					continue;
				int xPos = x + mScrollX + mHeadWidth;
				String text = null;
				int color;
				// With canShownId set, displayed column n shows data element canShownId[n], so
				// columns can be reordered or hidden; otherwise the column number is the element
				// index.
				if (canShownId != null) {
					text = data.elementAt(index)[canShownId[column]];
					color = colors.elementAt(index)[canShownId[column]];
				} else {
					text = data.elementAt(index)[column];
					color = colors.elementAt(index)[column];
				}
				// Cell origin from the offsets: with x 0, mScrollX -120, mHeadWidth 82 and
				// cellWidth 82, column 3 starts at 0 - 120 + 82 + 164 = 126, and row 2 starts at
				// the content top plus mScrollY plus 2 × cellHeight.
				int cellX = xPos + cellWidth * (column - 1);
				int cellY = nStartH + mScrollY + cellHeight * index;
				// Column 1 in isShowIds two-row mode shows the name over the code with the loan
				// mark; in module mode, text holding "#" after its first character gets the boxed
				// style; everything else is one centred value.
				if (isShowIds && hasTwoRow && column == 1) {
					String code = data.elementAt(index)[mDataEle_Length - 1];
					boolean loanable = false;
					if (mSecuritiesLoanable.size() > index) {
						loanable = mSecuritiesLoanable.get(index);
					}
					paintItemWithLoanableState(canvas, text, code, loanable, cellX,
							cellY, cellWidth, 1, color, mStockCodeColor);
				} else if (isModule && text.indexOf("#") > 0) {
					paintModuleCell(canvas, text, cellX, cellY, cellWidth, 1, color);
				} else {
					paintCell(canvas, text, cellX, cellY, cellWidth, 1, color);
				}
			}
		}
		canvas.restore();

		// 画载入中的提示行
		if (isSend) {
			// Loading rows appear only while a request is pending: below the last held row once
			// the visible range reaches past it, and above row 0 once content is pulled down past
			// the top, which addLoadItem made room for.
			if (hasLoadItem_down && mLastPosition >= mDataLength) {
				paintLoadItem(canvas, x, nStartH + mScrollY + cellHeight * mDataLength);
				BaseFuction.drawLine(x, nStartH + mScrollY + cellHeight * (mDataLength + 1),
						width, nStartH + mScrollY + cellHeight * (mDataLength + 1),
						0xffffff00, canvas);
			}
			if (hasLoadItem_up && mScrollY > 0 && mFirstPosition == 0) {
				paintLoadItem(canvas, x, nStartH + mScrollY - cellHeight);
				BaseFuction.drawLine(x, nStartH + mScrollY, width, nStartH + mScrollY,
						0xffffff00, canvas);
			}
		}

		// 画左右方向箭头
		int arrowWidth = mDirectionRightArrow.getWidth();
		// Arrows show that more columns lie beyond the view: the right one while the last visible
		// column is short of the last scrolling column, the left one once the first column has
		// scrolled away.
		if (hasTwoRow && canShownId == null) {
			if (mLastColum < ShownColumCount - 2) {
				BaseFuction.drawBitmap(mDirectionRightArrow, x + width - 2 - arrowWidth,
						headHeight / 2, 2, canvas);
			}
		} else if (mLastColum < ShownColumCount - 1) {
			BaseFuction.drawBitmap(mDirectionRightArrow, x + width - 2 - arrowWidth,
					headHeight / 2, 2, canvas);
		}
		if (mFirstColum > 0) {
			BaseFuction.drawBitmap(mDirectionLeftArrow, x + mHeadWidth + 1,
					headHeight / 2, 2, canvas);
		}
	}

	/**
	 * Paints the row highlight, the header, the table title and the fixed name column with row
	 * dividers; dispatchDraw calls it before paintContent, so the highlight lies under the cell
	 * text.
	 */
	public void paintHead(Canvas canvas) {
		if ((width == 0) || (height == 0))
			return;
		if (headers == null)
			return;
		int mTempScrollX = mScrollX;
		int mTempScrollY = mScrollY;
		// 画表头
		if (mKind == NORMAL_KIND || mKind == TITLE_KIND_STRETCH) {
			// 前台数据无效或鼠标不在表中或鼠标在地域数据线上时不画头部线
			if (data != null && isSelectOnRegion == false) {
				if(mDataLength > 0){
					// mSelection counts from 1; row 3 with a content top of 60, cellHeight 80 and
					// mScrollY -40 is highlighted from y 60 + 160 - 40 = 180. No highlight is
					// drawn while the region row is selected.
					if ((mSelection > 0) && mSelection <= data.size()) {
						int headSelectY = rectContent.getY()
								+ cellHeight
								* (mSelection - 1) + mTempScrollY;
						RectF f = new RectF(x, headSelectY, width, headSelectY
								+ cellHeight);
						np1.draw(canvas, f);
					}
				}
			}
		}
		// The header background goes over the highlight so a selected row scrolled under the
		// header stays hidden.
		npHeaderBkg.setBounds(r_head);
		npHeaderBkg.draw(canvas);
		int startH = mHeadWidth;
		int endW = width + mHeadWidth;
		int startY = y + headHeight;
		p1.setTextSize(mHeadTextSize);

		// Header labels follow the same horizontal layout as paintContent, clipped to the area
		// right of the name column, and each column gets a separator at its left edge.
		if (mKind != TITLE_KIND_HIDE) {
			int splitY = mHeadWidth - 1;
			int separatorWidth = bm_header_separator.getWidth();
			splitY = splitY - separatorWidth;
			BaseFuction.drawBitmap(bm_header_separator, splitY, 0, canvas);
			
			canvas.save();
			Rect r = new Rect(startH, y, endW, startY);
			canvas.clipRect(r);
			p1.setFakeBoldText(false);
			for (int column = 1 + mFirstColum; column < headers.length; column++) {
				// In two-row mode the last header belongs to the code element, which has no
				// column, so it is skipped.
				if (hasTwoRow && canShownId == null) {
					if (column >= headers.length - 1)
						break;
				}
				if (column >= headers.length)
					break;
				String text = null;
				if (canShownId != null){
					if(column >= ShownColumCount)
						break;
					text = headers[canShownId[column]];
				} else {
					text = headers[column];
				}
				p1.setColor(0xffadb6c6);
				int len = BaseFuction.stringWidthWithPaint(text, p1);
				int xPos = (x + mScrollX) + mHeadWidth;
				// A label is centred in its cell; for the current sort column, when that data
				// column is clickable, room is kept for the sort arrow 2 px after the text.
				int space = (cellWidth - len) >> 1;
				if (mHeadColum == column) {
					int iNewColumn = mHeadColum;
					if (canShownId != null) {
						iNewColumn = canShownId[mHeadColum];
					}
					if (canClick != null && canClick[iNewColumn]) {
						space = (cellWidth - len - bm_uparrow.getWidth() - 2) >> 1;
						xPos += cellWidth * (column - 1);
						xPos += space;
						if (mTurn == 0) {
							BaseFuction.drawBitmap(bm_uparrow, xPos + len + 2,
									y + ((headHeight - bm_uparrow.getHeight()) >> 1) + 2, canvas);
						} else {
							BaseFuction.drawBitmap(bm_downarrow, xPos + len + 2,
									y + ((headHeight - bm_downarrow.getHeight()) >> 1), canvas);
						}
					} else {
						xPos += (cellWidth * (column - 1));
						xPos += space;
					}
				} else {
					xPos += (cellWidth * (column - 1));
					xPos += space;
				}
				int separatorX = cellWidth * (column - 1) + x + mScrollX + mHeadWidth;
				separatorX -= bm_header_separator.getWidth();
				BaseFuction.drawBitmap(bm_header_separator, separatorX, 0, canvas);
				// 表头名字过长时
				if (text.length() >= 9) {
					// Labels of nine or more characters would overflow a centred layout, so they
					// start at the cell's left edge one size smaller, and the size is restored
					// afterwards.
					int longTextX = cellWidth * (column - 1) + x + mScrollX + mHeadWidth - 2;
					p1.setTextSize(mHeadTextSize - 1);
					BaseFuction.drawStringWithP(text, longTextX, y
							+ ((headHeight - mHeadTextSize) >> 1),
							Paint.Align.LEFT, canvas, p1);
					p1.setTextSize(mHeadTextSize);
				} else {
					BaseFuction.drawStringWithP(text, xPos, y
							+ ((headHeight - mHeadTextSize) >> 1),
							Paint.Align.LEFT, canvas, p1);
				}

			}
			canvas.restore();
		}
		p1.setFakeBoldText(false);
		p1.setColor(0xffadb6c6);
		// Title area: TITLE_KIND_HIDE shows a right-pointing orange triangle before the table
		// name, TITLE_KIND_STRETCH a downward one, and other kinds just the centred name;
		// findMotionRow switches between the two collapsible kinds. A header text size of 18 makes
		// the triangle 10 px wide.
		if (mKind == TITLE_KIND_HIDE) {
			// 画一个向右的三角形
			int flagWidth = (mHeadTextSize * 5) / 9;
			int startX = x + ((mHeadWidth + 8 - 2 - flagWidth - BaseFuction
					.stringWidthWithPaint(mTableName, p1)) >> 1);
			int flagY = y + ((cellHeight - flagWidth) >> 1);
			BaseFuction.mPaint.setColor(0xffff9c00);
			BaseFuction.fillTriangle(startX, flagY, startX, flagY
					+ flagWidth, startX + flagWidth, flagY
					+ (flagWidth >> 1), canvas);
			BaseFuction.drawStringWithP(mTableName, startX + flagWidth + 2, y
					+ ((headHeight - mHeadTextSize) >> 1), Paint.Align.LEFT,
					canvas, p1);
		} else if (mKind == TITLE_KIND_STRETCH) {
			// 画一个向下的三角形
			int flagWidth = (mHeadTextSize * 5) / 9;
			int startX = x + ((mHeadWidth + 8 - 2 - flagWidth - BaseFuction
					.stringWidthWithPaint(mTableName, p1)) >> 1);
			int flagY = y + ((cellHeight - flagWidth) >> 1);
			BaseFuction.mPaint.setColor(0xffff9c00);
			BaseFuction.fillTriangle(startX, flagY, startX + flagWidth, flagY,
					startX + (flagWidth >> 1), flagY + flagWidth, canvas);
			BaseFuction.drawStringWithP(mTableName, startX + flagWidth + 2, y
					+ ((headHeight - mHeadTextSize) >> 1), Paint.Align.LEFT,
					canvas, p1);
		} else {
			int startX = (x + (mHeadWidth / 2));
			int textY = y + ((headHeight - mHeadTextSize) >> 1);
			BaseFuction.drawStringWithP(mTableName, startX, textY,
					Paint.Align.CENTER, canvas, p1);
		}

		// 画表体
		if (data != null && data.size() != 0 && mKind != TITLE_KIND_HIDE) {
			// The name column is drawn only when rows exist and the table is not collapsed.
			int nTempStartW = x;
			int nTempEndW = x + mHeadWidth;
			int nTempStartH = rectContent.getY();
			int nTempEndH = y + height;
			canvas.save();
			Rect r = new Rect(nTempStartW, nTempStartH, nTempEndW, nTempEndH);
			canvas.clipRect(r);
			// mLastPosition can point past the data, at a partly visible or loading row, so it is
			// clamped to the last held row.
			int showTemp = mLastPosition;
			if (mLastPosition > mDataLength - 1) {
				showTemp = mDataLength - 1;
			}
			for (int index = mFirstPosition; (index <= showTemp)
					&& (index < mDataLength); index++) {
				String text = null;
				int color = -1;

				if (data.elementAt(index).length > 0) {
					text = data.elementAt(index)[0];
					color = colors.elementAt(index)[0];
				} else {
					continue;
				}

				boolean haveStar = false;
				boolean isIndex = false;
				// A name colour of -1 marks an index row, which gets a trailing star in two-row
				// mode and keeps -1, opaque white as an ARGB int; other names take
				// mStockNameColor.
				if (color == -1) {
					isIndex = true;
				}
				int name_length = 4;
				if (isLandScreen) {
					name_length = 8;
				} else {
					name_length = showNameLength;
				}
				// Names too wide for the column lose characters from the end, but never drop below
				// name_length; if any were cut, one more goes and ".." is added, so a
				// six-character name that fits at five becomes four characters plus "..".
				while ((BaseFuction.stringWidthWithSize(text, Globe.stockPondFontNormal + 2) + mHorizontalLeftPadding * 5 > this.mHeadWidth)
						&& (text.length() > name_length)) {
					text = text.substring(0, text.length() - 1);
					haveStar = true;
				}
				if (haveStar) {
					text = text.substring(0, text.length() - 1);
					String str = "..";
					text += str;
				}

				if (isIndex && hasTwoRow) {
					text += sStarMark;
				}
				if (color != -1) {
					color = mStockNameColor;
				}
				// Runs only once per batch because of mColorUpdated; it skips column 0, so the -1
				// test above still finds index rows.
				updateRawColors();
				
				String code = null;
				// The last element of each row is the code shown under the name.
				code = data.elementAt(index)[mDataEle_Length - 1];
				
				if (mSecuritiesLoanable.size() > index) {
					boolean loanable = mSecuritiesLoanable.get(index);
				}
				
				// Two-row mode without isShowIds draws the name and code here; otherwise the name
				// alone is drawn.
				if (hasTwoRow && !isShowIds) {
					paintItem(canvas, text, code, nTempStartW, nTempStartH
							+ mScrollY + cellHeight * (index), mHeadWidth,
							4, color, mStockCodeColor);
				} else {
					paintCell(canvas, text, nTempStartW, nTempStartH
							+ mScrollY + cellHeight * (index), mHeadWidth,
							4, mStockNameColor);
				}

			}
			canvas.restore();

			// 画分割线
			int startW_L = x;
			int endW_L = x + width;
			int start_NY = nTempStartH;
			canvas.save();
			Rect r_line = new Rect(startW_L, nTempStartH, endW_L, nTempEndH);
			canvas.clipRect(r_line);
			// A divider goes under each visible row, across the full width.
			for (int index = mFirstPosition; (index <= showTemp) && (showTemp >= 0); index++) {
				RectF f = new RectF(x, start_NY + mScrollY + cellHeight
						* (index + 1), width, start_NY + mScrollY + cellHeight
						* (index + 1) + 1f);
				mListDivision.draw(canvas, f);
			}
			canvas.restore();
		}
	}

	/***
	 * draw the name and the code of an item. align 4 means left.
	 */
	private void paintItem(Canvas canvas, String name, String code, int x, int y,
			int width, int align, int color, int nameColor) {
		if (name == null || code == null)
			return;
		p1.setFakeBoldText(false);
		p1.setColor(color);
		p1.setTextSize(Globe.stockPondFontNormal + 2);
		p2.setColor(nameColor);
		// Align 4 starts the text 25 px in (five paddings), left-aligned; any other value centres
		// it. Module mode centres the name vertically and leaves out the code; otherwise the name
		// sits 4 px below the top and the code, in the nameColor colour, 4 px above the bottom.
		if (align == 4) {
			x += (mHorizontalLeftPadding * 5);
			if (isModule)
				BaseFuction.drawStringWithP(name, x, y
						+ (cellHeight - Globe.stockPondFontNormal - 2) / 2,
						Paint.Align.LEFT, canvas, p1);
			else
				BaseFuction.drawStringWithP(name, x, y + 4, Paint.Align.LEFT, canvas,
						p1);
			if (!isModule)
				BaseFuction.drawStringWithP(code, x, y + cellHeight - 4
						- Globe.subMenuFontWidth, Paint.Align.LEFT, canvas, p2);
		} else {
			x += width / 2;
			if (isModule)
				BaseFuction.drawStringWithP(name, x, y
						+ (cellHeight - Globe.stockPondFontNormal - 2) / 2,
						Paint.Align.CENTER, canvas, p1);
			else
				BaseFuction.drawStringWithP(name, x, y + 4, Paint.Align.CENTER, canvas,
						p1);
			if (!isModule)
				BaseFuction.drawStringWithP(code, x, y + cellHeight - 4
						- Globe.subMenuFontWidth, Paint.Align.CENTER, canvas, p2);

		}
	}

	/**
	 * draw the name and the code in a cell and paint the item loanable state if any.
	 */
	private void paintItemWithLoanableState(Canvas canvas, String name,
			String code, boolean isLoanable, int x, int y, int width, int align,
			int color, int nameColor) {

		if (name == null || code == null)
			return;
		p1.setFakeBoldText(false);
		p1.setColor(color);
		// 缩着显示
		p1.setTextSize(Globe.stockPondFontNormal + 2);
		p2.setColor(nameColor);
		int centerX = (width / 2) + x;
		// A name ending in the star mark is drawn without it, and the star follows in orange,
		// placed one pixel after the measured width of the rest.
		if (!TextUtils.isEmpty(name) && name.indexOf(sStarMark) == name.length() - 1) {
			String starPart = name.substring(0, name.length() - 1);
			int startX = mHorizontalLeftPadding;
			BaseFuction.drawStringWithP(starPart, x + startX, y + mNameCodePadding + 4,
					Paint.Align.LEFT, canvas, p1);
			p1.setColor(0xffff9c00);
			BaseFuction.drawStringWithP(sStarMark, (int) (x + startX + p1.measureText(starPart) + 1f), y
					+ mNameCodePadding + 4, Paint.Align.LEFT, canvas, p1);
			p1.setColor(color);
		} else {
			BaseFuction.drawStringWithP(name, x + mHorizontalLeftPadding, y
					+ mNameCodePadding + 4, Paint.Align.LEFT, canvas, p1);
		}
		BaseFuction.drawStringWithP(code, x + mHorizontalLeftPadding, y + cellHeight
				- 4 - mNameCodePadding - Globe.subMenuFontWidth, Paint.Align.LEFT,
				canvas, p2);
		// The loan word follows the code after a padding, in orange, with a square of side
		// min(word width, line height) + 5: a word 24 px wide on a 20 px line gives a 25 px
		// square. p2's colour is then restored because the paint is shared.
		if (isLoanable) {
			int startX = (int) p2.measureText(code) + (x + mHorizontalLeftPadding * 2);
			startX += mNameCodePadding;
			p2.setColor(0xffff9c00);
			BaseFuction.drawStringWithP(mWordLoan, startX, y + cellHeight - 4
					- mNameCodePadding - Globe.subMenuFontWidth, Paint.Align.LEFT,
					canvas, p2);
			int boxWidth = (int) p2.measureText(mWordLoan);
			Paint.FontMetrics fontMetrics = p2.getFontMetrics();
			int h = (int) (fontMetrics.descent - fontMetrics.ascent);
			int boxHeight = Math.min(boxWidth, h) + mHorizontalLeftPadding;
			BaseFuction.drawRect(startX - 2, y + cellHeight - boxHeight - 2
					- mNameCodePadding, boxHeight, boxHeight, 0xffff9c00, canvas);
			p2.setColor(nameColor);
		}
	}

	private void paintLoadItem(Canvas canvas, int x, int y) {

		canvas.save();
		p1.setColor(0xffffffff);
		BaseFuction.drawStringWithP("载入中...", x + bm_loading.getWidth(), y
				+ ((cellHeight - Globe.stockPondFontNormal - 2) >> 1),
				Paint.Align.LEFT, canvas, p1);
		// 旋转载入图标
		setoff.eraseColor(0);
		// The spinner is drawn into setoff through the canvas field bound to it, rotated about its
		// centre; each call turns it 30 degrees further, so twelve redraws make one full turn.
		this.canvas.save();
		this.canvas.rotate(trancelate, setoff.getWidth() / 2, setoff.getHeight() / 2);
		trancelate = (trancelate + 30) % 360;
		this.canvas.drawBitmap(bm_loading, 0, 0, p3);
		this.canvas.restore();
		canvas.drawBitmap(setoff, x, y, p3);
		canvas.restore();
	}

	/***
	 * draw a module cell ("name#price#change") with its rise/fall background.
	 */
	private void paintModuleCell(Canvas canvas, String text, int x, int y,
			int width, int align, int color) {

		if (text == null)
			return;
		p1.setFakeBoldText(false);
		p1.setColor(0xffffffff);
		p1.setTextSize(Globe.stockPondFontNormal - 1);
		p2.setColor(0xffffffff);
		p2.setTextSize(Globe.subMenuFontWidth - 1);
		int startX = x;
		int startY = y;
		// The text must hold at least three '#'-separated parts, name, price and change, or
		// temp[2] is out of range; "ABC#10.50#-1.20%" gives "ABC" on top and "10.50 -1.20%" below.
		String[] temp = text.split("#");
		String text0 = temp[0];
		String text1 = temp[1] + " " + temp[2];
		Rect rect = new Rect(startX+10, startY+10, startX+cellWidth-10,
				startY + cellHeight - 10);
		// The background, inset 10 px, follows the change part: exactly "-" or "0.00%" is neutral,
		// any other text with a minus is falling, and the rest is rising.
		if(temp[2].equals("-") || temp[2].equals("0.00%")){
			//中性背景
			bm_module_zero.setBounds(rect);
			bm_module_zero.draw(canvas);
		}
		else if(temp[2].contains("-")) {
			//跌背景
			bm_module_down.setBounds(rect);
			bm_module_down.draw(canvas);
		}
		else {
			//涨背景
			bm_module_up.setBounds(rect);
			bm_module_up.draw(canvas);
		}
		BaseFuction.drawStringWithP(text0, startX + cellWidth / 2, startY + 15,
				Paint.Align.CENTER, canvas, p1);
		BaseFuction
				.drawStringWithP(text1, startX + cellWidth / 2, startY + cellHeight - 16 - Globe.subMenuFontWidth,
						Paint.Align.CENTER, canvas, p2);
	}

	/***
	 * draw a cell in the table. align: 1 center, 8 right, otherwise left.
	 */
	private void paintCell(Canvas canvas, String text, int x, int y, int width,
			int align, int color) {
		if (text == null)
			return;
		p1.setFakeBoldText(false);
		p1.setTextSize(Globe.stockPondFontNormal + 3);
		p1.setColor(color);
		// The vertical offset centres a line of font size + 3 in the row; paintRegion passes
		// Paint.Align.CENTER.ordinal(), which is 1, so it centres too.
		if (align == 1) {
			x += width / 2;
			BaseFuction.drawStringWithP(text, x, y + (cellHeight - Globe.stockPondFontNormal - 3) / 2,
					Paint.Align.CENTER, canvas, p1);
		} else if (align == 8) {
			x += width;
			BaseFuction.drawStringWithP(text, x, y + (cellHeight - Globe.stockPondFontNormal - 3) / 2,
					Paint.Align.RIGHT, canvas, p1);
		} else {
			BaseFuction.drawStringWithP(text, x, y + (cellHeight - Globe.stockPondFontNormal - 3) / 2,
					Paint.Align.LEFT, canvas, p1);
		}
	}

	/***
	 * draw a triangle; dir 0 points left, otherwise right.
	 */
	private void paintTriangle(int dir, int x, int y, int w, int h, Canvas canvas) {
		// Both triangles fill in cyan on the shared BaseFuction paint, inset one pixel from the
		// box edges.
		if (dir == 0) {
			int midY = y + h / 2;
			int right = x + w;
			BaseFuction.mPaint.setColor(0xff00ffff);
			BaseFuction.fillTriangle(x + 1, midY, right, y + 1, right, y + h - 1, canvas);
		} else {
			int midY = h / 2 + y;
			BaseFuction.mPaint.setColor(0xff00ffff);
			BaseFuction.fillTriangle(x + w - 1, midY, x + 1, y + 1, x + 1, y + h - 1, canvas);
		}
	}

	// 第一次初始化
	public void init() {
		// With no rows, the previous counts and bounds stay as they were.
		if (data == null || data.size() == 0)
			return;
		if (rectContent == null) {
			Functions.Log("tableCtrl", "rect is null");
			Rectangle rec_m = new Rectangle(0, 0, Globe.recTable.getWidth(),
					Globe.recTable.getHeight());
			setRect(rec_m);
		}

		// The first row's length stands for every row: it gives the element count, the column
		// count when canShownId is null, and so the code position.
		mDataEle_Length = data.elementAt(0).length;
		mDataLength = data.size();
		if (canShownId == null) {
			ShownColumCount = mDataEle_Length;
		}
		if (hasTwoRow && canShownId == null) {
			dataWidth = mHeadWidth + cellWidth * (ShownColumCount - 2);
		} else {
			dataWidth = mHeadWidth + cellWidth * (ShownColumCount - 1);
		}
		dataHeight = cellHeight * mDataLength;

		// Both maxima are 0 and the minima are negative by the overflow: 20 rows of 80 px in a 700
		// px content area give mMinY = -900.
		mMaxX = 0;
		if (dataWidth > width)
			mMinX = 0 - (dataWidth - width);
		else
			mMinX = mMaxX;
		mMaxY = 0;
		int factor = 0;
		if (rectContent != null)
			factor = rectContent.getHeight();
		if (dataHeight > factor) {
			mMinY = 0 - (dataHeight - factor);
		} else
			mMinY = mMaxY;

		// A running animation or drag already keeps posting redraws, so one is posted here only
		// when both are idle.
		if (isFinished() && !mIsBeingDragged) {
			postInvalidate();
		}
	}

	private void setRawData(int where, String[][] src, int[][] color, boolean[] loanable,
			int[] ids) {

		// where 1 adds a new batch; any other value overwrites rows in place from mRefreshBeginId.
		// Rows that are null or lack a first element are skipped and left out of size.
		if (src == null || src.length == 0) {
			return;
		}
		int size = src.length;
		boolean hasLoanable = loanable != null;
		// Without ids each row's type becomes 0.
		if (ids == null){
			ids = new int[size];
		}
		// The batch size is recorded only in paged mode, when isScroll is false.
		if (where == 1 && !isScroll) {
			mAddDataLength = src.length;
		}
		int codeIndex = -1;
		for (int i = 0; i < src.length; i++) {
			// 如果此条数据不完整，丢弃它...
			if (src[i] == null || src[i][0] == null) {
				size--;
				continue;
			}

			// The raw last element is kept in codes; the stored row gets the converted code when
			// it is longer than 2 characters. The first complete row's length decides which
			// element is the code.
			if (codeIndex < 0) {
				codeIndex = src[i].length - 1;
			}
			String value = src[i][codeIndex];
			if (src[i][codeIndex].length() > 2) {
				src[i][codeIndex] = Functions
						.getRealCode(src[i][codeIndex]);
			}
			// fields names the data field behind each column; columns whose field is one of the
			// five listed ids are turned into display text by TradeHelper, and indexes past the
			// end of a short row are left alone.
			if (where == 1) {
				if (fields != null) {
					for (int j = 0; j < fields.length; j++) {
						if (fields[j].equals("1026")) {
							if(j < src[i].length){
								src[i][j] = TradeHelper.getEntrustType(src[i][j]);
							}
						} else if (fields[j].equals("1028")) {
							if(j < src[i].length){
								src[i][j] = TradeHelper.getCurrencyName(src[i][j]);
							}
						} else if (fields[j].equals("1214")) {
							if(j < src[i].length){
								src[i][j] = TradeHelper.getCancelCode(src[i][j]);
							}
						} else if (fields[j].equals("1193")) {
							if(j < src[i].length){
								src[i][j] = TradeHelper.getTransferName(src[i][j]);
							}
						} else if (fields[j].equals("1021")) {
							if(j < src[i].length){
								src[i][j] = TradeHelper.getTradeTypeCode(src[i][j]);
							}
						}
					}
				}
			}
			if (where == 1) {
				// Type 0x03, a next-page request, appends the rows; 0x02, a previous-page request,
				// inserts them at the front.
				if (mSendType == 0X03) {
					data.add(src[i]);
					colors.add(color[i]);
					codes.add(value);
					mTypes.add(ids[i]);
					if (hasLoanable) {
						mSecuritiesLoanable.add(loanable[i]);
					}
				} else if (mSendType == 0X02) {
					// Inserting after the rows kept so far keeps the new batch in its own order,
					// ahead of the old rows.
					int at = i - (src.length - size);
					data.add(at, src[i]);
					colors.add(at, color[i]);
					codes.add(at, value);
					mTypes.add(at, ids[i]);
					if (hasLoanable) {
						mSecuritiesLoanable.add(at, loanable[i]);
					}
				}
			} else {
				// An in-place refresh keeps source positions, so a skipped row leaves the old row
				// at its index; mRefreshBeginId + src.length must not pass the rows held.
				data.set(mRefreshBeginId + i, src[i]);
				colors.set(mRefreshBeginId + i, color[i]);
				codes.set(mRefreshBeginId + i, value);
				mTypes.set(mRefreshBeginId + i, ids[i]);
				if (hasLoanable)
					mSecuritiesLoanable.set(mRefreshBeginId + i, loanable[i]);

			}

		}

		// init recomputes lengths and scroll bounds from the merged rows; addLoadItem below relies
		// on those fresh bounds.
		init();
		// 重新设置行数据的begin end
		if (where == 1) {
			if (mSendType == 0X03) {
				// Absolute positions: after appending 20 rows asked for from mSendId 40 with 60
				// rows now held, mEndId is 59 and mBeginId 0; after a prepend, mBeginId is the
				// requested start.
				mEndId = mSendId + size - 1;
				mBeginId = (mDataLength > 0) ? mEndId - mDataLength + 1 : 0;
			} else {
				mBeginId = mSendId;
				mEndId = mBeginId + mDataLength - 1;
			}
		}
		addLoadItem();
		// Cleared so the next paint converts the -1 colours of the new rows.
		mColorUpdated = false;
		if (isFinished() && !mIsBeingDragged) {
			postInvalidate();
		}
	}
	// 把颜色为-1的数据列改为股票名称颜色，每批数据只处理一次
	private boolean mColorUpdated = false;
	private void updateRawColors(){
		if(mColorUpdated)
			return;
		mColorUpdated = true;
		if(colors != null){
			for(int[] sub : colors){
				if(sub != null){
					// Column 0 is skipped so index rows keep their -1 marker for paintHead.
					for (int i = 1; i < sub.length; i++) {
						if(sub[i] == -1){
							sub[i] = mStockNameColor;
						}
					}
				}
			}
		}
	}

	/**
	 * mEndId is the absolute index of the last held row, so with 100 rows in all and mEndId 59,
	 * more remain.
	 */
	public boolean hasMoreInfo() {
		// 确认是否还有数据
		return mEndId < (mAllLength - 1);
	}

	private void updateUnitWidth() {
		if (p1 != null) {
			// Both widths become the larger of cellWidth and the measured sample name with its
			// star plus padding: cellWidth 82 and a measured 76 leave both at 82, replacing any
			// wider name column set before.
			int mochieNameTextWidth = Math.round(p1.measureText("上证指数*")) + mHorizontalLeftPadding + 1;
			cellWidth = mHeadWidth = Math.max(cellWidth, mochieNameTextWidth);
		}
	}

	public void setRegionData(String[] src, int[] color) {
		if (src == null || src.length == 0) {
			return;
		}
		// The last element is the region code.
		region_code = src[src.length - 1];
		int mLength = 4;
		// Trims src[0] in the caller's own array until it fits cellWidth, keeping at least four
		// characters; both arrays are then kept by reference.
		while ((BaseFuction.stringWidthWithSize(src[0], Globe.stockPondFontNormal + 2) > cellWidth)
				&& (src[0].length() > mLength)) {
			src[0] = src[0].substring(0, src[0].length() - 1);
		}
		region_data = src;
		region_colors = color;

	}

	public void setDataAndLoanableState(int where, String[][] src, int[][] color, boolean[] loanable) {
		setRawData(where, src, color, loanable, null);
	}

	/**
	 * 获取代码
	 */
	public Vector<String> getCode() {
		return codes;
	}

	public Vector<String[]> getData() {
		return data;
	}

	public Vector<int[]> getColors() {
		return colors;
	}

	public int getSelection() {
		// mSelection counts from 1 with 0 for none, so this returns a row index or -1.
		return mSelection - 1;
	}

	public void paintRegion(Canvas canvas) {
		if ((rectRegion == null) || (region_data == null) || (width == 0)
				|| (height == 0))
			return;
		canvas.save();
		// The region row is highlighted after a tap on it.
		if (isSelectOnRegion) {
			RectF f = new RectF(x, rectRegion.getY(), width, rectRegion.getY()
					+ rectRegion.getHeight());
			np1.draw(canvas, f);
		}
		int nStartW = x + mHeadWidth;
		int nEndW = x + width;
		int nStartH = rectRegion.getY();
		int nEndH = rectRegion.getY() + rectRegion.getHeight();
		// The region name sits in the fixed name column; its values scroll horizontally with the
		// data but not vertically, and the break below skips the last element, the code.
		paintCell(canvas, region_data[0], x, nStartH, mHeadWidth,
				Paint.Align.CENTER.ordinal(), region_colors[0]);
		Rect r = new Rect(nStartW, nStartH, nEndW, nEndH);
		canvas.clipRect(r);
		for (int column = 1; column < region_data.length; column++) {
			String text = region_data[column];
			if (column >= region_data.length - 1)
				break;
			int color = region_colors[column];
			paintCell(canvas, text, x + mScrollX + mHeadWidth + cellWidth
					* (column - 1), nStartH, cellWidth, Paint.Align.CENTER
					.ordinal(), color);

		}
		canvas.restore();
		// 画分割线
		BaseFuction.mPaint.setStrokeWidth(2f);
		// BaseFuction.mPaint is shared, so the 2 px stroke set for this divider is put back to 1
		// afterwards.
		BaseFuction.drawLine(x, nEndH, width, nEndH, 0xff888888, canvas);
		BaseFuction.mPaint.setStrokeWidth(1);
	}

	public int getCurrentShowBeginId() {
		// Absolute index in the full list of the first visible row.
		return mBeginId + mFirstPosition;
	}

	public int getCurrentShowEndId() {
		return mBeginId + mLastPosition;
	}

	public void abortAnimation() {
		// Stopping jumps the animation position to its end point and clears the direction that
		// resetPosition's paging checks read; mScrollX and mScrollY are not touched.
		mCurrX = mFinalX;
		mCurrY = mFinalY;
		mFinished = true;
		mDir = 0;
	}

	public void addLoadItem() {
		hasLoadItem_down = false;
		hasLoadItem_up = false;
		// Loading rows exist only in paged mode: below when rows remain past mEndId, above when
		// mBeginId is past the first. Each adds one row to the scroll range so it can be pulled
		// into view; since this subtracts from the current bounds, it relies on init having just
		// reset them, as both data setters do.
		if (!isScroll) {
			if (mEndId < mAllLength - 1) {
				hasLoadItem_down = true;
			}
			if(mBeginId > 0){
				hasLoadItem_up = true;
			}
		}
		if (hasLoadItem_down)
			mMinY -= cellHeight;
		if (hasLoadItem_up)
			mMaxY += cellHeight;

		resetPosition();
	}

	// 是否添加地域行
	public void addRegion() {
		// Takes effect at the next setRect or resetRect.
		mAddRegion = true;
	}

	@Override
	public void computeScroll() {
		// Called by the framework and by dispatchDraw; it copies the animated position into the
		// scroll offsets and posts redraws until computeScrollOffset returns false.
		if (computeScrollOffset()) {

			// This is called at drawing time by ViewGroup, we want
			// the sheet to animate itself
			int oldX = mScrollX;
			int oldY = mScrollY;
			int x = getCurrX();
			int y = getCurrY();
			if (x != oldX || y != oldY) {
				mScrollX = x;
				mScrollY = y;
				resetPosition();
			}
			postInvalidate();
		}
	}

	/**
	 * Computes the current scroll position. Returns false once the animation
	 * has already finished.
	 */
	public boolean computeScrollOffset() {
		if (mFinished) {
			return false;
		}

		int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);

		// SCROLL_MODE blends from the start point to the final point along the viscous curve of
		// the elapsed fraction, using mDeltaX and mDeltaY from setFinalX and setFinalY.
		if (timePassed < mDuration) {
			switch (mMode) {
			case SCROLL_MODE:
				float sc = timePassed * mDurationReciprocal;

				sc = viscousFluid(sc); // blend values
				mCurrX = mStartX + Math.round(sc * mDeltaX);
				mCurrY = mStartY + Math.round(sc * mDeltaY);
				break;
			// A fling stops early once it touches the edge it is heading for, pinning the offset
			// there; reaching the right edge also lets the parent intercept again, and vertical
			// stops report the visible rows.
			case FLING_MODE:
				// 滚动到边缘
				if (mScrollX >= mMaxX && mDir == DIR_RIGHT) {
					mScrollX = mMaxX;
					resetPosition();
					abortAnimation();
					this.getParent().requestDisallowInterceptTouchEvent(
							false);
					return false;
				} else if (mScrollX <= mMinX && mDir == DIR_LEFT) {
					mScrollX = mMinX;
					resetPosition();
					abortAnimation();

					return false;
				} else if (mScrollY <= mMinY && mDir == DIR_UP) {
					mScrollY = mMinY;
					resetPosition();
					abortAnimation();
					showToast();
					return false;
				} else if (mScrollY >= mMaxY && mDir == DIR_DOWN) {
					mScrollY = mMaxY;
					resetPosition();
					abortAnimation();
					showToast();
					return false;
				}
				// Distance under constant deceleration, s = v·t − D·t²/2, split over the axes by
				// mCoeffX and mCoeffY: with v 2000, D 1853 and t 0.5 s, s is 1000 − 232 = 768 px;
				// each axis is then clamped to its range.
				final float t = timePassed / 1000.0f;
				final float vt = mVelocity * t;
				final float s = vt - (mDeceleration * t * t) / 2.0f;

				mCurrX = mStartX + Math.round((float) s * mCoeffX);
				mCurrX = Math.min(mCurrX, mMaxX);
				mCurrX = Math.max(mCurrX, mMinX);

				mCurrY = mStartY + Math.round((float) s * mCoeffY);
				mCurrY = Math.min(mCurrY, mMaxY);
				mCurrY = Math.max(mCurrY, mMinY);
				break;
			default:
				break;
			}
		} else {
			// Past the duration the position snaps to the final point, and true is returned this
			// last time so the caller applies it.
			if (mDir == DIR_UP || mDir == DIR_DOWN) {
				showToast();
			}
			mCurrX = mFinalX;
			mCurrY = mFinalY;
			mFinished = true;
		}
		return true;
	}

	public int timePassed() {
			return (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);
	}

	/**
	 * Returns the current velocity.
	 * 
	 * @return The original velocity minus the current deceleration.
	 */
	public float getCurrVelocity() {
		// Speed falls linearly, v − D·t, and turns negative after the duration.
		return mVelocity - mDeceleration * timePassed() / 1000.0f;
	}

	public final int getCurrX() {
		return mCurrX;
	}

	public final int getCurrY() {
		return mCurrY;
	}

	public final int getDuration() {
		return mDuration;
	}

	public final int getFinalX() {
		return mFinalX;
	}

	public final int getFinalY() {
		return mFinalY;
	}

	public final int getStartX() {
		return mStartX;
	}

	public final int getStartY() {
		return mStartY;
	}

	private float viscousFluid(float x) {
		// Eases progress exponentially: after scaling, values below 1 follow x − (1 − e^−x),
		// larger ones rise from 1/e toward 1, and mViscousFluidNormalize scales the result.
		x *= mViscousFluidScale;
		if (x < 1.0f) {
			x -= (1.0f - (float) Math.exp(-x));
		} else {
			float start = 0.36787945f;
			x = 1.0f - (float) Math.exp(1.0f - x);
			x = start + x * (1.0f - start);
		}
		x *= mViscousFluidNormalize;
		return x;
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
		// The background drawable is painted after the children, then the header and name column,
		// then the cells and region; collapsed tables (TITLE_KIND_HIDE) show only the header and
		// do not advance animations here.
		if (mBackGroundResId != 0) {
			drawable_background.setBounds(new Rect(0, 0, width, height));
			drawable_background.draw(canvas);
		}
		
		paintHead(canvas);
		if (mKind == NORMAL_KIND || mKind == TITLE_KIND_STRETCH) {
			paintContent(canvas);
			paintRegion(canvas);
			computeScroll();
		}
	}

	public void extendDuration(int extend) {
		// Makes the current animation end extend ms from now and marks it running again.
		int passed = timePassed();
		mDuration = passed + extend;
		mDurationReciprocal = 1.0f / (float) mDuration;
		mFinished = false;
	}

	// 跟据cell的size，已知x，y找到对应的行列
	public void findMotionRow(int x, int y) {
		int row = 0;
		int column = 0;
		if (mKind == NORMAL_KIND) {
			// A header tap picks the column ceil((x − mScrollX − mHeadWidth) / cellWidth): x 200,
			// mScrollX −120 and widths of 82 give 238, which is 2 remainder 74, so column 3; taps
			// over the name column give 0.
			if (rectHead.contains(x, y)) {
				if (x > mHeadWidth) {
					int key = x - mScrollX - mHeadWidth;
					if (key % cellWidth == 0) {
						column = key / cellWidth;
					} else {
						column = key / cellWidth + 1;
					}
				} else {
					column = 0;
				}
				mHeadColum = column;
				// selectHeadColum passes a sort request on only for clickable columns.
				selectHeadColum();
				isSelectOnRegion = false;
			} else {
				// A tap on the region row selects it and notifies the fragment, if set, and the
				// application.
				if ((rectRegion != null) && (rectRegion.contains(x, y))) {
					isSelectOnRegion = true;
					if (mFragment != null)
						mFragment.goToRegion();
                    application.goToRegion();
				} else if (rectContent.contains(x, y)) {
					y = y - rectContent.getY();
					// 跟据y改变mSelection
					int keyY = (y - mScrollY);
					// Row taps give mSelection = ceil(keyY / cellHeight), counted from 1: 150 px
					// below the content top with mScrollY −40 and 80 px rows gives 190, which is 2
					// remainder 30, so 3, the third row. The value can pass the data size;
					// paintHead then draws no highlight.
					row = keyY / cellHeight;
					if (keyY % cellHeight == 0) {
						mSelection = row;
					} else {
						mSelection = row + 1;
					}
					isSelectOnRegion = false;
					if (mFragment != null) {
						mFragment.goToMinute();
					}
                    application.goToMinute();
				}
			}
		} else {
			if (rectHead.contains(x, y)) {
				// In the collapsible kinds a header tap within the first cellWidth pixels switches
				// between collapsed and expanded; row taps count only when expanded.
				if (x <= cellWidth) {
					if (mKind == TITLE_KIND_HIDE) {
						mKind = TITLE_KIND_STRETCH;
					} else {
						mKind = TITLE_KIND_HIDE;
					}
				}
				isSelectOnRegion = false;
			} else {
				if (mKind == TITLE_KIND_STRETCH) {
					if (rectContent.contains(x, y)) {
						y = y - rectContent.getY();
						// 跟据y改变mSelection
						int keyY = (y - mScrollY);
						row = keyY / cellHeight;
						if (keyY % cellHeight == 0) {
							mSelection = row;
						} else {
							mSelection = row + 1;
						}
						isSelectOnRegion = false;
						if (mFragment != null)
							mFragment.goToMinute();
                        application.goToMinute();
					}
				}
			}
		}

	}

	/**
	 * The fling runs until the speed would reach zero. Duration is 1000·v/D ms and distance
	 * v²/(2D) px; with v 2000 and D 1853 both come to about 1079. Both end points are clamped
	 * here; Y is also clamped frame by frame.
	 */
	public void fling(int startX, int startY, int velocityX, int velocityY) {
		mMode = FLING_MODE;
		mFinished = false;
		float velocity = (float) Math.hypot(velocityX, velocityY);
		// The direction follows the dominant axis; computeScrollOffset uses it for edge stops and
		// row reports.
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			if (velocityX < 0) {
				mDir = DIR_LEFT;
			} else {
				mDir = DIR_RIGHT;
			}
		} else {
			if (velocityY < 0) {
				mDir = DIR_UP;
			} else {
				mDir = DIR_DOWN;
			}
		}
		mVelocity = velocity;
		mDuration = (int) (1000 * velocity / mDeceleration);
		mStartTime = AnimationUtils.currentAnimationTimeMillis();
		mStartX = startX;
		mStartY = startY;

		// Zero velocity gives both coefficients 1, with zero distance and duration.
		mCoeffX = velocity == 0 ? 1.0f : velocityX / velocity;
		mCoeffY = velocity == 0 ? 1.0f : velocityY / velocity;

		int totalDistance = (int) ((velocity * velocity) / (2 * mDeceleration));
		mFinalX = startX + Math.round(totalDistance * mCoeffX);
		// Pin to mMinX <= mFinalX <= mMaxX
		mFinalX = Math.min(mFinalX, mMaxX);
		mFinalX = Math.max(mFinalX, mMinX);

		mFinalY = startY + Math.round(totalDistance * mCoeffY);
		mFinalY = Math.min(mFinalY, mMaxY);
		mFinalY = Math.max(mFinalY, mMinY);

	}

	public final void forceFinished(boolean finished) {
		mFinished = finished;
	}

	public void forceSend(boolean send) {
		isSend = send;
	}

	public int getBeginId() {
		return mBeginId;
	}

	// 得到表中单元格的宽度
	public int getCellWidth() {
		return cellWidth;
	}

	public int[][][] getD3Color() {
		return d3_color;
	}

	public String[][][] getD3Data() {
		return d3_data;
	}

	public int[] getD3Ids() {
		return d3_ids;
	}

	public int getDataLen() {
		return mDataLength;
	}

	public int getEndId() {
		return mEndId;
	}

	public String[] getHeaders() {
		return headers;
	}

	public Vector<Integer> getIds() {
		return ids;
	}

	public Vector<Boolean> getLoanable() {
		return mSecuritiesLoanable;
	}

	public String getRegionCode() {
		return region_code;
	}

	public String[] getRegionData() {
		return region_data;
	}

	public int getSendId() {
		return mSendId;
	}

	public Vector<Integer> getType() {
		return mTypes;
	}

	public void init_Drawable() {
		drawable_highlight = BaseFuction.createBitmap_normal(application
				.getResources(), R.drawable.highlight_pressed);
		drawable_listdiv = BaseFuction.createBitmap_normal(application
				.getResources(), mListDivisionResId);
		drawable_headBkg = BaseFuction.createBitmap_normal(application
				.getResources(), R.drawable.table_bkg_list_header);

		if(mBackGroundResId != 0) {
			drawable_background = BaseFuction.createDrawable(application.getResources(), mBackGroundResId);
		}
		// The highlight and divider bitmaps are wrapped as nine-patches from their own chunks so
		// they stretch to the row width.
		np1 = new NinePatch(drawable_highlight, drawable_highlight
				.getNinePatchChunk(), null);
		npHeaderBkg = (NinePatchDrawable) (application.getResources().getDrawable(R.drawable.table_bkg_list_header));
		mListDivision = new NinePatch(drawable_listdiv, drawable_listdiv
				.getNinePatchChunk(), null);
		bm_uparrow = BaseFuction.createBitmap_normal(application
				.getResources(), R.drawable.head_dfpx_arrow);
		bm_downarrow = BaseFuction.createBitmap_normal(application
				.getResources(), R.drawable.head_zfpx_arrow);
		bm_loading = BaseFuction.createBitmap_normal(application
				.getResources(), R.drawable.loading);
		mDirectionLeftArrow = BaseFuction.createBitmap_normal(application
				.getResources(), R.drawable.tbl_arrow_left);
		mDirectionRightArrow = BaseFuction.createBitmap_normal(application
				.getResources(), R.drawable.tbl_arrow_right);
		
		bm_header_separator = BaseFuction.createBitmap_normal(application
				.getResources(), R.drawable.tablelist_header_separator);
		
		bm_module_up = (NinePatchDrawable)(application.getResources().getDrawable(R.drawable.main_laterstock_zf_up_bg));
		bm_module_down = (NinePatchDrawable)(application.getResources().getDrawable(R.drawable.main_laterstock_zf_down_bg));
		bm_module_zero = (NinePatchDrawable)(application.getResources().getDrawable(R.drawable.main_laterstock_zf_zero_bg));
		
		
		// Arrows are scaled to half the header height: a header of 40 + 16 = 56 px and a 14 px
		// arrow give scale 2. The separator is stretched to the full header height and narrowed to
		// 0.2 × density, with density at least 1.
		if (Globe.TableHead_H > 0) {
			float scale = (float) (Globe.TableHead_H + 16)
					/ (2 * bm_uparrow.getHeight());
			bm_uparrow = BaseFuction.setBitmapScale(bm_uparrow, scale, scale);
			bm_downarrow = BaseFuction.setBitmapScale(bm_downarrow, scale,
					scale);
			
			float newY = (Globe.TableHead_H + 16) * 1f / bm_header_separator.getHeight();
			
			float densityFactor = Globe.density > 1.0f ? Globe.density : 1.0f;
			
			bm_header_separator = BaseFuction.setBitmapScale(bm_header_separator,
					1.0f * 0.2f * densityFactor, newY);
		}
		// The spinner is scaled by cellHeight / 30, so cellHeight must be worked out first, as
		// reset does; setoff and the canvas field take its scaled size for paintLoadItem.
		float newX = (float) cellHeight / 30;
		float newY = newX;
		bm_loading = BaseFuction.setBitmapScale(bm_loading, newX, newY);
		setoff = Bitmap
				.createBitmap(bm_loading.getWidth(),
						bm_loading.getHeight(),
						Bitmap.Config.ARGB_8888);
		canvas = new Canvas(setoff);
		canvas.drawBitmap(bm_loading, 0, 0, p3);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();


	}

	public final boolean isFinished() {
		return mFinished;
	}
	
	public boolean isModule(){
		return isModule;
	}

	public void moveDownOneItem() {

	}

	public void moveRegion() {
		mAddRegion = false;
		rectRegion = null;
	}

	public void moveUpOneItem() {

	}

	public void removeData() {

		if (data != null) {
			// Clears every row vector, the paging positions and the selection; scroll offsets and
			// bounds stay until the next batch runs init.
			data.removeAllElements();
			colors.removeAllElements();
			codes.removeAllElements();
			ids.removeAllElements();
			mSecuritiesLoanable.removeAllElements();
			mTypes.removeAllElements();
			mDataLength = 0;
			mAllLength = 0;
			mBeginId = 0;
			mEndId = 0;
			mSendId = 0;
			mSelection = 0;
			postInvalidate();
		}

	}

	// 根据滚动的坐标计算可见的行列，需要时请求更多数据
	public void resetPosition() {
		if (rectContent == null) {
			Rectangle rec_m = new Rectangle(0, 0, Globe.recTable.getWidth(),
					Globe.recTable.getHeight());
			setRect(rec_m);
		}
		// A positive mScrollY means content is pulled down past the top onto the loading row, so
		// the first row is 0; otherwise it is |mScrollY| / cellHeight.
		if (mScrollY > 0) {
			mFirstPosition = 0;
		} else {
			mFirstPosition = Math.abs(mScrollY) / cellHeight;
		}
		// The last visible row is ceil((content height − mScrollY) / cellHeight) − 1: 700 px with
		// mScrollY −900 and 80 px rows gives 20, so row 19; with mScrollY 0, 700 / 80 is 8
		// remainder 60, so row 8, partly visible. It can pass the data end, and painters clamp it.
		if ((rectContent.height - mScrollY) % cellHeight == 0) {
			mLastPosition = (rectContent.height - mScrollY) / cellHeight - 1;
		} else {
			mLastPosition = (rectContent.height - mScrollY) / cellHeight + 1
					- 1;
		}

		// Columns follow the same rule over the full content width, name column included.
		mFirstColum = Math.abs(mScrollX) / cellWidth;
		if ((rectContent.width - mScrollX) % cellWidth == 0) {
			mLastColum = (rectContent.width - mScrollX) / cellWidth - 1;
		} else {
			mLastColum = (rectContent.width - mScrollX) / cellWidth + 1 - 1;
		}
		// A request starts only when none is pending; isSend then blocks further requests until it
		// is cleared.
		if (isSend == false) {
			// The next page (0x03) is asked for when the visible end is within 20 rows of mEndId
			// and either content is moving up or the view has passed mEndId while rows remain; the
			// fragment, if set, and the application both get the call, and message
			// REQUESTTIMEOUT_DOWN goes to mHandler after 3 s.
			if (hasLoadItem_down && mBeginId + mLastPosition >= mEndId - 20) {
				if (mDir == DIR_UP
						|| (mBeginId + mLastPosition - 1 >= mEndId && mEndId < mAllLength - 1)) {
					isSend = true;
					mSendType = 0X03;
					if (mFragment != null)
						mFragment.sendTable(mSendType);
					application.sendTable(mSendType);
					mHandler.sendEmptyMessageDelayed(REQUESTTIMEOUT_DOWN,
							3000);
				}
			} else if (hasLoadItem_up && mScrollY > 0 && mFirstPosition == 0) {
				// Pulling the top loading row into view while moving down asks for the previous
				// page (0x02), snaps content back to the top and stops any fling.
				if (mDir == DIR_DOWN) {
					isSend = true;
					mSendType = 0X02;
					if (mFragment != null)
						mFragment.sendTable(mSendType);
					application.sendTable(mSendType);
					mScrollY = mMaxY;
					abortAnimation();
					showToast();
				}
			}
		}
	}

	// 按当前区域重新设置
	public void resetRect() {
		// Lays out the header, content, region and scroll bounds again for the current rectangle,
		// for example after addRegion or moveRegion.
		setRect(rect);
	}

	public void resetScroll() {
		mCurrX = 0;
		mCurrY = 0;
		mScrollX = 0;
		mScrollY = 0;
	}

	/**
	 * 恢复所有坐标为起始点
	 */
	public void revertAllPosition() {
		mFinalX = 0;
		mFinalY = 0;
		mScrollX = 0;
		mScrollY = 0;
		// abortAnimation copies the zeroed final values into the current position, so a running
		// fling cannot pull the offsets back.
		abortAnimation();
		resetPosition();
	}

	/**
	 * 恢复X坐标为起始点
	 */
	public void revertXPosition() {
		mFinalX = 0;
		mScrollX = 0;
		abortAnimation();
		resetPosition();
	}

	/**
	 * 恢复Y坐标为起始点
	 */
	public void revertYPosition() {
		mFinalY = 0;
		mScrollY = 0;
		abortAnimation();
		resetPosition();
	}

	/**
	 * like View.scrollBy, but also records the scroll direction.
	 * 
	 * @param dx
	 *            Distance to scroll in pixels.
	 * @param dy
	 *            Distance to scroll in pixels.
	 */
	@Override
	public void scrollBy(int dx, int dy) {
		// Vertical movement wins when both axes change; a zero move records DIR_LEFT.
		if (dy > 0) {
			mDir = DIR_DOWN;
		} else if (dy < 0) {
			mDir = DIR_UP;
		} else if (dx > 0) {
			mDir = DIR_RIGHT;
		} else {
			mDir = DIR_LEFT;
		}
		scrollTo(mScrollX + dx, mScrollY + dy);
	}

	@Override
	public void scrollTo(int x, int y) {
		// No clamping happens here; callers keep the offset inside the range. Switching to
		// SCROLL_MODE, as a drag move also does, keeps ACTION_UP from treating a drag as a tap.
		if (mScrollX != x || mScrollY != y) {
			mMode = SCROLL_MODE;
			mScrollX = x;
			mScrollY = y;
			resetPosition();
		}
	}

	public void selectHeadColum() {
		if (canClick == null)
			return;
		// Only data columns, not column 0, within the shown count can sort; the displayed column
		// is mapped through canShownId and, when clickable, the data column index goes to the
		// fragment and the application.
		if (mHeadColum > 0 && mHeadColum < ShownColumCount) {
			int ncurrentshow = mHeadColum;
			if (canShownId != null) {
				ncurrentshow = canShownId[mHeadColum];
			}
			if (canClick[ncurrentshow]) {
				if (mFragment != null) {
					mFragment.seqTable(ncurrentshow);
				}
				application.seqTable(ncurrentshow);
			}
		}

	}

	public void setAllLength(int i) {
		mAllLength = i;
	}

	public void setCanClick(boolean[] boolArray) {
		canClick = boolArray;
	}

	public void setCanShowItem(byte[] array, int len) {
		// len counts the displayed columns, name column included; init stops deriving
		// ShownColumCount from the row length once an array is set.
		canShownId = array;
		ShownColumCount = len;
	}

	public void setData(int where, String[][] src, int[][] color) {
		setRawData(where, src, color, null,null);
	}

	public void setDataAndLoanableState(int where, String[][] src, int[][] color, boolean[] loanable, int[] ids) {
		setRawData(where, src, color, loanable, ids);
	}

	/**
	 * Works like setRawData but stores ids in the ids vector and sets every row type to 0; ids
	 * needs an entry for each source row.
	 */
	public void setData(int where, String[][] src, int[][] color, int[] ids) {
		if (src == null || src.length == 0) {
			return;
		}
		int size = src.length;
		if (where == 1) {
			// Unlike setRawData, this records the batch size in either scroll mode.
			mAddDataLength = src.length;
		}
		int codeIndex = -1;
		for (int i = 0; i < src.length; i++) {
			// 如果此条数据不完整，丢弃它...
			if (src[i] == null || src[i][0] == null) {
				size--;
				continue;
			}

			if (codeIndex < 0) {
				codeIndex = src[i].length - 1;
			}
			String value = src[i][codeIndex];
			if (src[i][codeIndex].length() > 2) {
				src[i][codeIndex] = Functions
						.getRealCode(src[i][codeIndex]);
			}
			if (where == 1) {
				if (fields != null) {
					for (int j = 0; j < fields.length; j++) {
						if (fields[j].equals("1026")) {
							if(j < src[i].length){
								src[i][j] = TradeHelper.getEntrustType(src[i][j]);
							}
						} else if (fields[j].equals("1028")) {
							if(j < src[i].length){
								src[i][j] = TradeHelper.getCurrencyName(src[i][j]);
							}
						} else if (fields[j].equals("1214")) {
							if(j < src[i].length){
								src[i][j] = TradeHelper.getCancelCode(src[i][j]);
							}
						} else if (fields[j].equals("1193")) {
							if(j < src[i].length){
								src[i][j] = TradeHelper.getTransferName(src[i][j]);
							}
						} else if (fields[j].equals("1021")) {
							if(j < src[i].length){
								src[i][j] = TradeHelper.getTradeTypeCode(src[i][j]);
							}
						}
					}
				}
			}
			if (where == 1) {
				if (mSendType == 0X03) {
					data.add(src[i]);
					colors.add(color[i]);
					codes.add(value);
					this.ids.add(ids[i]);
				} else if (mSendType == 0X02) {
					int at = i - (src.length - size);
					data.add(at, src[i]);
					colors.add(at, color[i]);
					codes.add(at, value);
					this.ids.add(at, ids[i]);
				}
			} else {
				data.set(mRefreshBeginId + i, src[i]);
				colors.set(mRefreshBeginId + i, color[i]);
				codes.set(mRefreshBeginId + i, value);
				this.ids.set(mRefreshBeginId + i, ids[i]);
			}
		}
		// Types are rebuilt as zeros for every held row, not just the new ones.
		mTypes.removeAllElements();
		for (int count = 0; count < data.size(); count++) {
			mTypes.add(0);
		}
		init();
		// 重新设置行数据的begin end
		if (where == 1) {
			if (mSendType == 0X03) {
				mEndId = mSendId + size - 1;
				mBeginId = (mDataLength > 0) ? mEndId - mDataLength + 1 : 0;
			} else {
				mBeginId = mSendId;
				mEndId = mBeginId + mDataLength - 1;
			}
		}

		addLoadItem();
		mColorUpdated = false;

		if (isFinished() && !mIsBeingDragged) {
			postInvalidate();
		}
	}

	public void setFields(String[] s) {
		fields = s;
	}

	public void setFinalX(int finalX) {
		// Used for SCROLL_MODE animations: the delta is measured from mStartX and the animation is
		// marked running.
		mFinalX = finalX;
		mDeltaX = mFinalX - mStartX;
		mFinished = false;
	}

	public void setFinalY(int finalY) {
		mFinalY = finalY;
		mDeltaY = mFinalY - mStartY;
		mFinished = false;
	}

	public void setFragment(BaseFragment fra) {
		mFragment = fra;
	}

	public void setHasTwoRow(boolean bHas) {
		hasTwoRow = bHas;
	}

	public void setHeadColum(int column) {
		mHeadColum = column;
	}

	public void setHeadTextSize(int size) {
		mHeadTextSize = size;
	}

	public void setHeadWidth(int width) {
		mHeadWidth = width;
	}

	// 带显示的文字
	public void setHeaders(String[] src) {
		// Widens cellWidth to the widest label, measured at p1's current size, only once a
		// rectangle is set; updateUnitWidth then matches the name column to it.
		headers = src;
		// 根据header确定cellwidth的长度
		if (rect != null && headers != null) {
			for (int i = 0; i < headers.length; i++) {
				int len = BaseFuction.stringWidthWithPaint(headers[i], p1);
				if (cellWidth < len)
					cellWidth = len;
			}
		}
		updateUnitWidth();
	}

	public void setItemNum(int num) {
		mColum = num;
	}

	// 修改表格的kind
	public void setKind(int kind) {
		mKind = kind;
	}

	public void setModule(boolean mBol) {
		isModule = mBol;
	}

	public void setMoreInfo(boolean more) {

	}

	public void setRect(Rectangle rect) {
		if (rect == null)
			return;
		this.rect = rect;
		x = rect.x;
		y = rect.y;
		width = rect.width;
		height = rect.height;

		// The header spans the top and the content fills the rest; rowsInPage is the rows needed
		// to fill the content plus one partial row: 700 px with 80 px rows gives 10.
		rectHead = new Rectangle(x, y, width, headHeight);
		rectContent = new Rectangle(x, y + headHeight, width, height
				- headHeight);
		r_head = new Rect(x, y, x + width, y + headHeight);
		rowsInPage = rectContent.height % cellHeight == 0 ? rectContent.height
				/ cellHeight + 1 : rectContent.height / cellHeight + 2;
		// A region row goes between the header and the content, which shrinks by one row height.
		if (mAddRegion) {
			rectRegion = new Rectangle(x, y + headHeight, width, regionHeight);
			rectContent = new Rectangle(x, y + headHeight + regionHeight,
					width, height - headHeight - regionHeight);
			rowsInPage = rectContent.height % cellHeight == 0 ? rectContent.height
					/ cellHeight + 1
					: rectContent.height / cellHeight + 2;
		}
		// With mColum above 1, the width is shared among mColum − 1 columns, so 480 px over 5
		// gives 120 each, but never narrower than the widest header.
		if (mColum > 0 && width > 0) {
			int offsite = 0;
			if (mColum > 1) {
				offsite = mColum - 1;
				if (offsite != 0) {
					cellWidth = width / offsite;
					if (headers != null) {
						for (int count = 0; count < headers.length; count++) {
							int len = BaseFuction.stringWidthWithPaint(
									headers[count], p1);
							if (cellWidth < len)
								cellWidth = len;
						}
						updateUnitWidth();
					}
				}
			}
		}
		if (hasTwoRow && canShownId == null) {
			dataWidth = mHeadWidth + cellWidth * (ShownColumCount - 2);
		} else {
			dataWidth = mHeadWidth + cellWidth * (ShownColumCount - 1);
		}
		mMaxX = 0;
		// Same range rule as onSizeChanged, measured from the rectangle's x; the current offset is
		// pulled back inside the range.
		if (dataWidth > width)
			mMinX = x - (dataWidth - rect.width);
		else
			mMinX = mMaxX;
		if (mScrollX > mMaxX)
			mScrollX = mMaxX;
		else if (mScrollX < mMinX)
			mScrollX = mMinX;
		postInvalidate();
	}

	public void setRefreshBeginId(int refreshBeginId) {
		mRefreshBeginId = refreshBeginId;
	}

	public void setScroll(boolean scroll) {
		isScroll = scroll;
	}

	public void setSendId(int id) {
		mSendId = id;
	}

	public void setShowIds(boolean isShow) {
		isShowIds = isShow;
	}

	public void setShowNameLength(int length) {
		showNameLength = length;
		// reset builds new vectors, so the rows held so far are dropped.
		reset();
		resetPosition();
	}

	public void setStockName(String stockName) {
		// Trims the title until it fits cellWidth at font size + 2, keeping at least four
		// characters.
		while (BaseFuction.stringWidthWithSize(stockName, Globe.stockPondFontNormal + 2) > cellWidth
				&& stockName.length() > 4) {
			stockName = stockName.substring(0, stockName.length() - 1);
		}
		mTableName = stockName;
	}

	public void setSuspend(boolean suspend) {
		mSuspend = suspend;
	}

	public void setThreeDimensionData(String[][][] src, int[][][] color,
			int[] ids) {
		if (src == null) {
			return;
		}
		// Copies the nested array structure, so later changes to the caller's arrays do not reach
		// the table; the strings are shared, null sub-arrays become empty ones, and color and ids
		// are kept by reference.
		d3_data = new String[src.length][][];
		for (int k = 0; k < src.length; k++) {
			d3_data[k] = new String[src[k] != null ? src[k].length : 0][];
			for (int i = 0; src[k] != null && i < src[k].length; i++) {
				d3_data[k][i] = new String[src[k][i] != null ? src[k][i].length : 0];
				for (int j = 0; src[k][i] != null && j < src[k][i].length; j++) {
					d3_data[k][i][j] = src[k][i][j];
				}
			}
		}
		d3_color = color;
		d3_ids = ids;

	}
	
	
	public void setTurn(int value) {
		mTurn = value;
	}

	public void setVisible(boolean state) {
	}

	public void showToast() {
		// Works out the 1-based position of the first visible row in the full list, capped at
		// mAllLength when the view runs past the end, and resets a negative mAllLength to zero.
		int count = mBeginId + mFirstPosition + 1;
		if (mBeginId + mLastPosition + 1 > mAllLength) {
			count = mAllLength;
		}
		if (mAllLength <= 0) {
			mAllLength = 0;
		}
	}

	/**
	 * Receives the REQUESTTIMEOUT_DOWN message that resetPosition posts 3 s after a next-page
	 * request.
	 */
	Handler mHandler = new ModuleTableHandler(this);

	/**
	 * Final field assigned once in the constructor from the platform scroll friction.
	 */
	private final float mDeceleration;

	/**
	 * Created as a field initializer so it exists before the constructor builds mDetector.
	 */
	GestureDetector.OnGestureListener mGestureListener = new ModuleTableGestureListener(
			this);

	/**
	 * Spinner angle in degrees, advanced by 30 and wrapped at 360 by each paintLoadItem call.
	 */
	int trancelate = 0;
	/**
	 * First row index that a setData call with where other than 1 overwrites.
	 */
	private int mRefreshBeginId = 0;

}
