/*
 * Draws a scrollable quote table on its own canvas: a header band, a fixed left column of names
 * and codes, horizontally scrolling value columns, an optional region row and animated loading
 * rows. setData and setDataAndLoanableState append, prepend or overwrite rows in parallel vectors,
 * then rebuild column widths and scroll bounds. Touches and flings move mScrollX and mScrollY
 * inside mMinX..mMaxX and mMinY..mMaxY. resetPosition turns those offsets into visible row and
 * column ranges and requests another page near either end. dispatchDraw advances flings through
 * computeScroll on each frame, and taps reach findMotionRow, which selects a row or requests a
 * re-sort.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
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

import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

public class TableLayout_Market extends ViewGroup {
    static final int ANIMATED_SCROLL_GAP = 250;
    private static final int DOWN_MODE = 2;
    private static final int FLING_MODE = 1;
    private static final int MASK = 255;
    private static final int MAXIMUM_FLING_VELOCITY = 4000;
    static final float MAX_SCROLL_FACTOR = 0.5f;
    private static final int MINIMUM_FLING_VELOCITY = 50;
    /**
     * These are the mKind values. With 0 the table is fully interactive, with 1 only the header
     * and title cell are painted, and with 2 rows are painted again. Painting and hit testing
     * compare mKind with the literals 0, 1 and 2. Whenever mKind is not 0, a tap on the leftmost
     * header cell toggles between 1 and 2.
     */
    private static final int NORMAL_KIND = 0;
    /**
     * SCROLL_MODE, FLING_MODE and DOWN_MODE are the values of mMode, although computeScrollOffset
     * and fling compare with the literals. SCROLL_MODE is also reused as a plain zero for indexes,
     * reset positions, the cleared selection and the handler message posted in resetPosition. Its
     * value therefore cannot change without changing all of those.
     */
    private static final int SCROLL_MODE = 0;
    private static final int TITLE_KIND_HIDE = 1;
    private static final int TITLE_KIND_STRETCH = 2;
    /**
     * paintHead appends this to a row name in two-row mode when that row's first color is -1.
     * paintItemWithLoanableState then draws the trailing star in orange instead of the name color.
     */
    private static final String sStarMark = "*";
    private NinePatch btnNp;
    /**
     * Row height shared by content rows, loading rows and the region row. reset derives it from
     * the title and subtitle font heights plus three name-code paddings. Every row index is
     * computed by dividing a pixel offset by it, so it must stay positive.
     */
    int cellHeight;
    private int cellWidth;
    private int headHeight;
    private int height;
    private boolean isLandScreen;
    boolean isSend;
    /**
     * mBeginId and mEndId are the absolute positions, within the mAllLength rows the host reports,
     * of the first and last rows held in data. Adding mFirstPosition or mLastPosition to mBeginId
     * gives the absolute rows on screen.
     */
    private int mBeginId;
    private int mColum;
    private int mCurrX;
    private int mCurrY;
    private float mDeltaX;
    private float mDeltaY;
    /**
     * Direction of the last scroll step or fling: one of the DIR_ values, or 0 after an edge stop
     * or abortAnimation. DIR_UP means the finger moved up, so later rows come into view.
     * resetPosition uses it to decide which page to request.
     */
    private int mDir;
    private Bitmap mDropImg;
    private int mDuration;
    private float mDurationReciprocal;
    int mEndId;
    private int mFinalX;
    private int mFinalY;
    private BaseFragment mFragment;
    private GestureDetectorCompat mDetector;
    private int mHeadWidth;
    private Bitmap mIncImg;
    private int mIncWidth;
    private int mKind;
    private float mLastMotionX;
    private float mLastMotionY;
    private NinePatch mListDivision;
    private int mMaxX;
    private int mMaxY;
    private int mMinX;
    private int mMinY;
    int mMode;
    /**
     * Content offsets in pixels. They start at 0 and become negative as later columns or rows
     * scroll into view. mMaxX is set to 0 and mMaxY starts at 0. addLoadItem raises mMaxY by one
     * row when an upper loading row exists, so mScrollY may turn positive to uncover that row.
     */
    protected int mScrollX;
    protected int mScrollY;
    private int mSendId;
    private long mStartTime;
    private int mStartX;
    private int mStartY;
    private boolean mSuspend;
    private int mTurn;
    private float mVelocity;
    private VelocityTracker mVelocityTracker;
    private float mViscousFluidNormalize;
    private float mViscousFluidScale;
    private NinePatch np1;
    private NinePatchDrawable npHeaderBkg;
    private Rectangle rect;
    private Rectangle rectContent;
    private Rectangle rectHead;
    private Rectangle rectRegion;
    private int regionHeight;
    private int rowsInPage;
    private int width;
    private int x;
    private int y;
    private boolean mFinished = true;
    private int DIR_UP = 1;
    private int DIR_DOWN = 2;
    private int DIR_LEFT = 3;
    private int DIR_RIGHT = 4;
    /**
     * Unit direction of the current fling. fling sets these to velocityX/velocity and
     * velocityY/velocity so that the travelled distance can be split between the axes.
     */
    private float mCoeffX = 0.0f;
    private float mCoeffY = 1.0f;
    private String[] headers = null;
    private boolean hasLoadItem_down = false;
    private boolean hasLoadItem_up = false;
    boolean mIsBeingDragged = false;
    private boolean needRecalculateColumnWidth = true;
    /**
     * Indexes into data of the first and last rows that touch the content area. mLastPosition may
     * exceed mDataLength - 1 when the page is shorter than the screen or a loading row is visible,
     * so painting loops cap it.
     */
    private int mFirstPosition = 0;
    int mLastPosition = 0;
    private int mFirstColum = 0;
    private int mLastColum = 0;
    /**
     * One-based index of the selected held row, with 0 meaning none. getSelection subtracts one,
     * and paintHead highlights the row only while this value lies in 1..data.size().
     */
    private int mSelection = 0;
    private int mHeadColum = 0;
    private int tAngle_W = 6;
    private int tAngle_H = 10;
    /**
     * data, colors, codes and mTypes hold one entry per row at the same index, as does
     * mSecuritiesLoanable when loanable flags are supplied. Painting reads them together by row
     * index, so a change to one must be matched in the others.
     */
    private Vector<String[]> data = null;
    private Vector<String> codes = null;
    private Vector<int[]> colors = null;
    private Vector<Integer> ids = null;
    private Vector<Boolean> mSecuritiesLoanable = null;
    private Vector<Integer> mTypes = null;
    private String[] fields = null;
    private String[] region_data = null;
    private int[] region_colors = null;
    private String region_code = null;
    private String[][][] d3_data = null;
    private int[][][] d3_color = null;
    private int[] d3_ids = null;
    private int dataHeight = 0;
    private int dataWidth = 0;
    private boolean hasTwoRow = true;
    private boolean isShowIds = false;
    /**
     * When set, maps each displayed column index to its source column in a row, a header or a
     * color array. ShownColumCount then comes from setCanShowItem instead of the row length.
     */
    private byte[] canShownId = null;
    private boolean[] canClick = null;
    private int ShownColumCount = 0;
    private String mTableName = "证券名称";
    private Drawable drawable_background = null;
    private Drawable drawable_bg = null;
    private Bitmap drawable_highlight = null;
    private Bitmap drawable_listdiv = null;
    private Bitmap drawable_headBkg = null;
    private Bitmap bm_loading = null;
    private Bitmap bm_uparrow = null;
    private Bitmap bm_downarrow = null;
    private Bitmap mDirectionLeftArrow = null;
    private Bitmap mDirectionRightArrow = null;
    private Bitmap bm_header_separator = null;
    private Bitmap setoff = null;
    private Canvas canvas = null;
    /**
     * mDataLength counts the rows held in data, while mAllLength is the host's total as given to
     * setAllLength. Comparing mEndId with mAllLength - 1 tells whether more rows exist below.
     */
    private int mDataLength = 0;
    private int mDataEle_Length = 0;
    private int mAddDataLength = 0;
    private int mAllLength = 0;
    private boolean isScroll = false;
    private WindowsManager application = null;
    /**
     * Kind of page request. A value of 3 asks for rows after the held ones and makes setRawData
     * append; 2 asks for rows before them and makes setRawData insert at the front. resetPosition
     * sets it before calling sendTable.
     */
    private int mSendType = 3;
    private Rect r_head = null;
    private Rect r_listdiv = null;
    private boolean isSelectOnRegion = false;
    private boolean mAddRegion = false;
    private int mHeadTextSize = (Globe.stockPondFontNormal + 4);
    private int showNameLength = 4;
    private final String mWordLoan;
    private int mNameCodePadding = 9;
    private int mHorizontalLeftPadding = 5;
    private final int REQUESTTIMEOUT_DOWN = 0;
    Handler mHandler = new MarketTableHandler(this);
    GestureDetector.OnGestureListener mGestureListener = new MarketTableGestureListener(this);
    /**
     * Pixel width of each source column, with index 0 being the fixed column. While this is null
     * every column is cellWidth wide. updateColumnContentMaxWidth builds it from the first
     * non-empty batch and only widens entries later; removeData clears it.
     */
    private int[] mMaxColumnFieldWidths = null;
    private int mNeedAdjustFirstColWidth = 0;
    private boolean mColorUpdated = false;
    /**
     * Rotation in degrees of the loading spinner. paintLoadItem adds 30 per paint and wraps at
     * 360, so 330 becomes 0.
     */
    int trancelate = 0;
    /**
     * Row offset in the held vectors where a refresh batch, meaning any type other than 1, starts
     * overwriting.
     */
    private int mRefreshBeginId = 0;
    private int mStockCodeColor;
    private int mStockNameColor;
    private boolean mIsZdHead;
    private boolean headsep;
    private int mBackGroundResId;
    private int mHeadBackGroundResId;
    private int mHeadRightArrow;
    private int mHightResId;
    private int mListDivisionResId;
    /**
     * Constant deceleration of flings in pixels per second squared, derived from screen density
     * and the platform scroll friction. fling uses it for duration and distance, and
     * computeScrollOffset uses it for the position over time.
     */
    private final float mDeceleration;
    private Paint p1;
    private Paint p2;
    private Paint p3;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    private TableLayout.TradeClickListener mTradeListener = null;
    private int mTouchSlop;
    private Context context_bak;
    private AttributeSet attrs_bak;
    private int defStyle_bak;
    private Context mContext;


    public TableLayout_Market(Context context) {
        this(context, null);
    }

    public TableLayout_Market(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableLayout_Market(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        context_bak = context;
        attrs_bak = attrs;
        defStyle_bak = defStyle;
        mContext = context;
        // The context must be a WindowsManager, because any other context makes this cast throw
        // ClassCastException. Later host callbacks go through this reference.
        application = (WindowsManager) mContext;
        this.mDetector = new GestureDetectorCompat(application, mGestureListener);

        // Attributes are read by index from styleableAttrs06, so the order of that styleable must
        // match: 3 scroll mode, 1 table title, 10 icon head, 6 background, 7 header background, 8
        // right arrow, 4 highlight, 11 header separators.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.styleableAttrs06);
        isScroll = a.getBoolean(3, true);
        if (a.getString(1) != null) {
            mTableName = a.getString(1);
        }
        mIsZdHead = a.getBoolean(10, false);
        mBackGroundResId = a.getResourceId(6, 0);
        mHeadBackGroundResId = a.getResourceId(7, R.drawable.table_bkg_list_header);
        mHeadRightArrow = a.getResourceId(8, R.drawable.tbl_arrow_right);
        mHightResId = a.getResourceId(4, R.drawable.highlight_pressed);
        headsep = a.getBoolean(11, true);
        a.recycle();

        Resources res = context.getResources();
        mStockNameColor = res.getColor(R.color.stockNameColor);
        mStockCodeColor = res.getColor(R.color.stockCodeColor);
        mListDivisionResId = R.drawable.list_division;

        mDeceleration = res.getDisplayMetrics().density * 160.0f * 386.0878f
                * ViewConfiguration.getScrollFriction();
        this.p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.p1.setTextSize(Globe.stockPondFontNormal + 2);
        this.p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.p2.setTextSize((float) (Globe.subMenuFontWidth));
        this.p2.setFakeBoldText(false);
        this.p3 = new Paint();

        final ViewConfiguration configuration = ViewConfiguration.get(mContext);
        final float density = context.getResources().getDisplayMetrics().density;
        // Velocity limits in pixels per second, scaled by density and rounded; at density 2 they
        // become 100 and 8000. onTouchEvent uses them to cap the tracked velocity and to ignore
        // slow releases.
        mMinimumVelocity = (int) (MINIMUM_FLING_VELOCITY * density + 0.5f);
        mMaximumVelocity = (int) (MAXIMUM_FLING_VELOCITY * density + 0.5f);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so these are 6 and 10 dp; at density 2 they
        // become 12 and 20 pixels.
        tAngle_W = (int) TypedValue.applyDimension(1, 6.0f, getResources().getDisplayMetrics());
        tAngle_H = (int) TypedValue.applyDimension(1, 10.0f, getResources().getDisplayMetrics());
        // reset must run after p1 and p2 are created, because it reads their font metrics to
        // compute cellHeight. It must also run after the resource ids above are read, because
        // init_Drawable loads bitmaps from them.
        reset();
        mWordLoan = application.getString(R.string.securities_loan);
    }

    /**
     * Width of source column aLoop. It is cellWidth while no measured widths exist and the
     * measured entry otherwise. Past the last column it is 0, so sums over extra indexes add
     * nothing.
     */
    private int getCellSingleWidth(int aLoop) {
        if (mMaxColumnFieldWidths == null) {
            return cellWidth;
        }
        if (aLoop >= mMaxColumnFieldWidths.length) {
            return 0;
        }
        return mMaxColumnFieldWidths[aLoop];
    }

    /**
     * Total width of columns 0 through aIndex inclusive, so the left edge of column i is the sum
     * for i - 1. With widths 120, 80, 90, index 1 gives 200, index -1 gives 0 and index 5 gives
     * the full 290. In uniform mode, index 2 with cellWidth 100 gives 300.
     */
    private int getCellSumWidthAfterIndex(int aIndex) {
        int w = 0;
        if (aIndex >= 0) {
            if (mMaxColumnFieldWidths == null) {
                w = cellWidth * (aIndex + 1);
            } else if (aIndex >= mMaxColumnFieldWidths.length) {
                for (int ww : mMaxColumnFieldWidths) {
                    w += ww;
                }
            } else {
                for (int i = 0; i <= aIndex; i++) {
                    w += mMaxColumnFieldWidths[i];
                }
            }
        }
        return w;
    }

    /**
     * Column whose span contains the scrolled distance |mScrollX|, counting the fixed column in
     * the spans. With widths 120, 80, 90 and mScrollX -150, 150 lies in 120..199, giving 1.
     * paintContent and paintHead start their loops at the column after it. Returns 0 when the
     * distance is past every column.
     */
    private int getFirstColumn() {
        int i;
        if (mMaxColumnFieldWidths == null) {
            return Math.abs(mScrollX) / cellWidth;
        }
        for (i = 0; i < mMaxColumnFieldWidths.length; i++) {
            if (Math.abs(mScrollX) >= getCellSumWidthAfterIndex(i - 1)
                    && Math.abs(mScrollX) < getCellSumWidthAfterIndex(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Column containing the right edge of the view in content coordinates, width - mScrollX. With
     * widths 120, 80, 90, a 300 pixel view scrolled to -150 reaches 450, beyond the 290 total, so
     * the last index 2 is returned.
     */
    private int getLastColumn() {
        int width = this.width;
        int i;
        if (mMaxColumnFieldWidths == null) {
            // Uniform case: the right edge divided by cellWidth, minus one when the edge falls
            // exactly on a boundary. Width 300, cellWidth 100 and no scroll give 2; scrolled to
            // -50, the edge is 350 and the result is 3. The second expression reduces to the plain
            // quotient.
            return (width - mScrollX) % cellWidth == 0 ? ((width - mScrollX) / cellWidth) - 1
                    : (((((width - mScrollX) / cellWidth) + 1) - 1));
        }
        for (i = 0; i < mMaxColumnFieldWidths.length; i++) {
            if (this.width - mScrollX >= getCellSumWidthAfterIndex(mMaxColumnFieldWidths.length - 1)) {
                return mMaxColumnFieldWidths.length - 1;
            }
            if (width - mScrollX >= getCellSumWidthAfterIndex(i - 1)
                    && this.width - mScrollX < getCellSumWidthAfterIndex(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Column under touch x after undoing the scroll. In uniform mode any x up to cellWidth maps to
     * the fixed column 0. With measured widths 120, 80, 90, mScrollX -100 and x 150, the content x
     * is 250, which lies inside 200..289 and gives 2. A content x past the total gives 0.
     */
    private int getSelectColumn(int x) {
        int i;
        if (mMaxColumnFieldWidths == null) {
            return x > cellWidth ? ((x - mScrollX) % cellWidth) == 0 ? ((x - mScrollX) / cellWidth) - 1 : (x - mScrollX) / cellWidth
                    : 0;
        } else {
            for (i = 0; i < mMaxColumnFieldWidths.length; i++) {
                if (x - mScrollX >= getCellSumWidthAfterIndex(i - 1) && x - mScrollX < getCellSumWidthAfterIndex(i)) {
                    return i;
                }
            }
            return 0;
        }
    }

    /**
     * Returns the first displayed column from 1 whose header, mapped through canShownId when set,
     * is the literal 浮动盈亏, or -1 if there is none. In two-row mode without a mapping the last
     * column is not searched, because it holds the code.
     */
    private int getTradeId() {
        for (int i = 1; i < headers.length && (!hasTwoRow || canShownId != null || i < headers.length - 1)
                && i < headers.length; i++) {
            if ((canShownId != null ? headers[canShownId[i]] : headers[i]).equals("浮动盈亏")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Draws one value in p1 at three points above the base font size. Orientation 1 centers it in
     * the column, 8 right-aligns it 5 pixels inside the right edge, and any other value
     * left-aligns it at x. The changed text size stays on the shared p1; paintHead resets it
     * before drawing headers.
     */
    private void paintCell(Canvas canvas, String content, int x, int y, int columnWidth,int oritentation, int color) {
        if (content != null) {
            p1.setFakeBoldText(false);
            p1.setColor(color);
            p1.setTextSize(Globe.stockPondFontNormal + 3);
            if (oritentation == 1) {
                BaseFuction.drawStringWithP(content, (columnWidth / 2) + x, y + (((cellHeight - Globe.stockPondFontNormal) - 3) / 2), Paint.Align.CENTER, canvas,
                        p1);
            } else if (oritentation == 8) {
                BaseFuction.drawStringWithP(content, (x + columnWidth) - 5, y + (((cellHeight - Globe.stockPondFontNormal) - 3) / 2),Paint.Align.RIGHT, canvas, p1);
            } else {
                BaseFuction.drawStringWithP(content, x, y + (((cellHeight - Globe.stockPondFontNormal) - 3) / 2), Paint.Align.LEFT,canvas, p1);
            }
        }
    }

    /**
     * Draws two centered lines in one cell: items near the top in p1 and headItems near the bottom
     * in p2. Nothing is drawn unless both strings are non-null.
     */
    private void paintItem(Canvas canvas, String items, String headItems, int x, int y, int columnWidth,int order, int color1, int color2) {
        if (items != null && headItems != null) {
            p1.setFakeBoldText(false);
            p1.setColor(color1);
            p2.setColor(color2);
            int startX = x + (columnWidth / 2);
            BaseFuction.drawStringWithP(items, startX, y + 4, Paint.Align.CENTER, canvas, p1);
            BaseFuction.drawStringWithP(headItems, startX,
                    ((cellHeight + y) - 4) - Globe.subMenuFontWidth, Paint.Align.CENTER, canvas, p2);
        }
    }

    /**
     * Draws a two-line name cell: items on top in p1 and headItems below in p2, both 15 pixels in
     * from x. A star that is the last character is split off and drawn in orange right after the
     * name. When loanable is true, the loan word and an orange square follow the code. Both paints
     * get their colors back because other painters share them.
     */
    private void paintItemWithLoanableState(Canvas canvas, String items, String headItems, boolean loanable, int x, int y,
                                            int columnWidth, int orientation, int topTextColor, int bottomTextColor) {
        if (items != null && headItems != null) {
            p1.setFakeBoldText(false);
            p1.setColor(topTextColor);
            p1.setTextSize(Globe.stockPondFontNormal + 2);
            p2.setColor(bottomTextColor);
            int startX = x + (mHorizontalLeftPadding * 3);
            // indexOf finds the first star, so the check passes only when that star is the last
            // character. For "ABC*", the text "ABC" is drawn and the star is placed one pixel
            // after its measured width.
            if (!TextUtils.isEmpty(items) && items.indexOf(sStarMark) == items.length() - 1) {
                String itemContent = items.substring(0, items.length() - 1);
                BaseFuction.drawStringWithP(itemContent, startX, y + mNameCodePadding + 4, Align.LEFT, canvas, p1);
                p1.setColor(Color.rgb(255, 156, 0));
                BaseFuction.drawStringWithP(sStarMark, (int) (startX + p1.measureText(itemContent) + 1.0f),
                        y + mNameCodePadding + 4, Align.LEFT, canvas, p1);
                p1.setColor(topTextColor);
            } else {
                BaseFuction.drawStringWithP(items, startX, y + mNameCodePadding + 4, Align.LEFT, canvas, p1);
            }
            BaseFuction.drawStringWithP(headItems, startX,
                    ((cellHeight + y) - 4) - mNameCodePadding - Globe.subMenuFontWidth, Align.LEFT, canvas,
                    p2);
            if (!loanable) {
                return;
            }
            // The loan word starts after the code's measured width plus twice the side padding,
            // then the name-code padding. With a 60 pixel code at x 0 and paddings 5 and 9, loanX
            // is 70 and the word starts at 79.
            int loanX = ((int) p2.measureText(headItems)) + (x + (mHorizontalLeftPadding * 2));
            int loanHintX = loanX + mNameCodePadding;
            p2.setColor(Color.rgb(255, 156, 0));
            BaseFuction.drawStringWithP(mWordLoan, loanHintX,
                    ((cellHeight + y) - 4) - mNameCodePadding - Globe.subMenuFontWidth, Align.LEFT, canvas,
                    p2);
            int pixelW = (int) p2.measureText(mWordLoan);
            FontMetrics fontMetrics = p2.getFontMetrics();
            // Side of the orange square: the side padding plus the smaller of the word's width and
            // the p2 line height. A 24 pixel word with a 20 pixel line gives 25.
            int drawSize = mHorizontalLeftPadding + Math.min(pixelW, (int) (fontMetrics.descent - fontMetrics.ascent));
            BaseFuction.drawRect(loanHintX - 2, ((y + cellHeight) - drawSize) - mNameCodePadding, drawSize,
                    drawSize, Color.rgb(255, 156, 0), canvas);
            p2.setColor(bottomTextColor);
        }
    }

    /**
     * Draws the loading text to the right of the spinner, then the spinner. Each call redraws the
     * spinner into the offscreen setoff bitmap, rotated about its center by trancelate, and then
     * advances the angle. The spinner keeps turning only while something keeps invalidating the
     * view, as computeScroll does during flings.
     */
    private void paintLoadItem(Canvas canvas, int x, int y) {
        canvas.save();
        p1.setColor(-1);
        BaseFuction.drawStringWithP("载入中...", x + bm_loading.getWidth(),(cellHeight - Globe.stockPondFontNormal - 2 >> 1) + y, Align.LEFT, canvas, p1);
        this.setoff.eraseColor(Color.TRANSPARENT);
        this.canvas.save();
        this.canvas.rotate((float) trancelate, (float) (setoff.getWidth() / 2),(float) (setoff.getHeight() / 2));
        trancelate = (trancelate + 30) % 360;
        this.canvas.drawBitmap(bm_loading, 0.0f, 0.0f, p3);
        this.canvas.restore();
        canvas.drawBitmap(setoff, x, y, p3);
        canvas.restore();
    }

    /**
     * Fills a cyan triangle inside the given box: dir 0 points left toward startX, and any other
     * value points right. It sets the color of the shared BaseFuction.mPaint, which later users
     * must set again.
     */
    private void paintTriangle(int dir, int startX, int startY, int divideWidth, int divideHeight, Canvas canvas) {
        if (dir == 0) {
            int middle = (divideHeight / 2) + startY;
            int toX = startX + divideWidth;
            BaseFuction.mPaint.setColor(Color.CYAN);
            BaseFuction.fillTriangle(startX + 1, middle, toX, startY + 1, toX, (startY + divideHeight) - 1, canvas);
            return;
        }
        int middle = (divideHeight / 2) + startY;
        BaseFuction.mPaint.setColor(Color.CYAN);
        BaseFuction.fillTriangle((startX + divideWidth) - 1, middle, startX + 1, startY + 1, startX + 1,
                (startY + divideHeight) - 1, canvas);
    }

    /**
     * Rebuilds sizes and clears all row state. Column sizes come from the base font and
     * showNameLength, and the row height comes from the fonts. New vectors replace the old ones,
     * so vectors obtained earlier through getData and similar getters no longer reflect the table.
     * init_Drawable runs after cellHeight is known because it scales the loading bitmap by it.
     */
    private void reset() {
        this.mHeadWidth = ((Globe.stockPondFontNormal + 4) * showNameLength) + 10;
        this.cellWidth = ((Globe.stockPondFontNormal + 2) * 4) + 10;
        this.cellHeight = Globe.TableCell_H;
        FontMetrics fmtSubtitle = p2.getFontMetrics();
        FontMetrics fmtTitle = p1.getFontMetrics();
        float titleHeight = fmtTitle.descent - fmtTitle.ascent;
        // The row height replaces the Globe value: title line height plus subtitle line height
        // plus three 9 pixel paddings, for example 26 + 20 + 27 = 73.
        this.cellHeight = (int) ((fmtSubtitle.descent - fmtSubtitle.ascent) + titleHeight);
        this.cellHeight += mNameCodePadding * 3;
        Functions.logV("TableLayout",">>>>>> Cell Height: global-" + Globe.TableCell_H +" | calc value: " + this.cellHeight);
        this.headHeight = Globe.TableHead_H + 16;
        this.regionHeight = this.cellHeight;
        this.mCurrY = 0;
        this.mCurrX = 0;
        codes = new Vector();
        data = new Vector();
        colors = new Vector();
        ids = new Vector();
        mSecuritiesLoanable = new Vector();
        mTypes = new Vector();
        init_Drawable();
        updateUnitWidth();
    }

    /**
     * Shared loader for setData and setDataAndLoanableState. Type 1 adds a page, appended or
     * prepended according to mSendType; any other type overwrites rows starting at
     * mRefreshBeginId. Rows are rewritten in place, with codes shortened and trade fields
     * translated, so the caller's arrays change. Counts, id range, scroll bounds and loading rows
     * are then recomputed, and a redraw is posted unless a gesture is in progress.
     */
    private void setRawData(int type, String[][] newData, int[][] newColors,boolean[] loanable, int[] ids) {
        if (newData != null && newData.length != 0) {
            int len = newData.length;
            // Widths are remeasured for batches under 100 rows, or for any batch when
            // recalculation is enabled. This happens only while no fling runs and no drag is
            // active, so columns do not change width under the user's finger.
            if ((len < 100 || this.needRecalculateColumnWidth)
                    && isFinished() && !this.mIsBeingDragged) {
                updateColumnContentMaxWidth(newData);
            }
            boolean hasSecuritiesLoanable = loanable != null;
            // Without ids, every row gets type 0.
            if (ids == null) {
                ids = new int[len];
            }
            // In paging mode, the size of the incoming batch is remembered in mAddDataLength.
            if (type == 1 && !this.isScroll) {
                this.mAddDataLength = newData.length;
            }
            int codeIndex = -1;
            for (int i = 0; i < newData.length; i++) {
                // Rows that are null, or whose first cell is null, are skipped and not counted in
                // len, which later sets mEndId.
                if (newData[i] == null || newData[i][0] == null) {
                    len--;
                } else {
                    if (codeIndex < 0) {
                        codeIndex = newData[i].length - 1;
                    }
                    // The code column is the last element of the first complete row, so all rows
                    // must be at least that long. The code vector keeps the value as received, while the row itself
                    // gets the getRealCode form for codes longer than 2 characters.
                    String code = newData[i][codeIndex];
                    if (isShowIds) {
                    }
                    if (newData[i][codeIndex].length() > 2) {
                        newData[i][codeIndex] = Functions.getRealCode(newData[i][codeIndex]);
                    }
                    // Each entry of fields names the meaning of the cell at the same index. When
                    // it is one of the five listed codes, the cell is replaced by the matching
                    // TradeHelper conversion, and indexes past the row's end are left alone. This
                    // runs only for new pages.
                    if (type == 1 && this.fields != null) {
                        for (int j = 0; j < this.fields.length; j++) {
                            if (this.fields[j].equals("1026")) {
                                if (j < newData[i].length) {
                                    newData[i][j] = TradeHelper.getEntrustType(newData[i][j]);
                                }
                            } else if (this.fields[j].equals("1028")) {
                                if (j < newData[i].length) {
                                    newData[i][j] = TradeHelper.getCurrencyName(newData[i][j]);
                                }
                            } else if (this.fields[j].equals("1214")) {
                                if (j < newData[i].length) {
                                    newData[i][j] = TradeHelper.getCancelCode(newData[i][j]);
                                }
                            } else if (this.fields[j].equals("1193")) {
                                if (j < newData[i].length) {
                                    newData[i][j] = TradeHelper.getTransferName(newData[i][j]);
                                }
                            } else if (this.fields[j].equals("1021") && j < newData[i].length) {
                                newData[i][j] = TradeHelper.getTradeTypeCode(newData[i][j]);
                            }
                        }
                    }
                    if (type == 1) {
                        if (this.mSendType == 3) {
                            data.add(newData[i]);
                            colors.add(newColors[i]);
                            codes.add(code);
                            this.mTypes.add(ids[i]);
                            if (hasSecuritiesLoanable) {
                                this.mSecuritiesLoanable.add(Boolean.valueOf(loanable[i]));
                            }
                        } else if (this.mSendType == 2) {
                            // Inserting after the rows kept so far rather than at 0 keeps the new
                            // page in its own order ahead of the existing rows.
                            int at = i - (newData.length - len);
                            // newData.length - len counts the rows skipped so far, so at is the
                            // number of rows kept before this one. For rows A, null, B, A goes to
                            // index 0 and B to 2 - 1 = 1.
                            data.add(at, newData[i]);
                            colors.add(at, newColors[i]);
                            codes.add(at, code);
                            this.mTypes.add(at, ids[i]);
                            if (hasSecuritiesLoanable) {
                                this.mSecuritiesLoanable.add(at, Boolean.valueOf(loanable[i]));
                            }
                        }
                    } else {
                        // Refresh rows land at mRefreshBeginId + i, which counts skipped rows, so
                        // a null row leaves its slot unchanged. The slot must already exist,
                        // otherwise Vector.set throws ArrayIndexOutOfBoundsException.
                        data.set(mRefreshBeginId + i, newData[i]);
                        colors.set(mRefreshBeginId + i, newColors[i]);
                        codes.set(mRefreshBeginId + i, code);
                        this.mTypes.set(mRefreshBeginId + i, ids[i]);
                        if (hasSecuritiesLoanable) {
                            this.mSecuritiesLoanable.set(mRefreshBeginId + i, Boolean.valueOf(loanable[i]));
                        }
                    }
                }
            }
            // init must run before the id arithmetic below, because it updates mDataLength from
            // the grown vector.
            init();
            if (type == 1) {
                if (this.mSendType == 3) {
                    // When appending, the new rows end at mSendId + len - 1, and the held range
                    // begins mDataLength - 1 rows earlier. With mSendId 40, 20 new rows and 60
                    // held rows, mEndId is 59 and mBeginId is 0.
                    this.mEndId = this.mSendId + len - 1;
                    if (this.mDataLength > 0) {
                        this.mBeginId = (this.mEndId - this.mDataLength) + 1;
                    } else {
                        this.mBeginId = 0;
                    }
                } else {
                    // When prepending, the held range starts at the requested id and spans all
                    // held rows, so mSendId 20 with 60 rows gives 20..79.
                    this.mBeginId = this.mSendId;
                    this.mEndId = (this.mBeginId + this.mDataLength) - 1;
                }
            }
            // updateInfoByData sets the horizontal bounds from the measured widths. addLoadItem
            // then widens the vertical bounds for loading rows and calls resetPosition, which may
            // request the next page. Clearing mColorUpdated lets the next paint run
            // updateRawColors over the new rows.
            updateInfoByData();
            addLoadItem();
            this.mColorUpdated = false;
            if (isFinished() && !this.mIsBeingDragged) {
                postInvalidate();
            }
        }
    }

    /**
     * Grows the per-column widths to fit the text of a batch and the headers. headers must be set
     * first, and every non-null row needs at least headers.length cells or the index throws. Null
     * cells are replaced by "--" in the caller's array. Column 0 is measured only when
     * mNeedAdjustFirstColWidth is positive.
     */
    private void updateColumnContentMaxWidth(String[][] newData) {
        String[][] rawData = newData;
        int i, defaultValue;
        int j, defaultValueForEachSlot;
        int ll, columnWidthOfSlot;
        String s;
        defaultValue = mHeadWidth;
        if (mIsZdHead) {
            defaultValue = mHeadWidth - mIncWidth;
        }
        if (rawData != null && rawData.length > 0) {
            if (this.mMaxColumnFieldWidths == null) {
                // The first allocation gives every column the head width, less the icon width in
                // icon-head mode. Column 0 gets the head width alone in icon-head mode and the
                // head width plus 15 pixels of padding otherwise.
                this.mMaxColumnFieldWidths = new int[this.headers.length];
                Arrays.fill(this.mMaxColumnFieldWidths, defaultValue);
                if (mIsZdHead) {
                    this.mMaxColumnFieldWidths[0] = mHeadWidth;
                } else {
                    this.mMaxColumnFieldWidths[0] = mHeadWidth + (mHorizontalLeftPadding * 3);
                }
            }
            for (i = this.mNeedAdjustFirstColWidth > 0 ? 0 : 1; i < this.headers.length; i++) {
                defaultValueForEachSlot = this.mMaxColumnFieldWidths[i];
                for (j = 0; j < rawData.length; j++) {
                    if (rawData[j] == null) {
                        continue;
                    }
                    if (rawData[j][i] == null) {
                        rawData[j][i] = "--";
                    }
                    // When mNeedAdjustFirstColWidth is 1, the first column is measured from its
                    // first "C", or failing that its first "P", because paintHead displays the
                    // name from that character on.
                    if (this.mNeedAdjustFirstColWidth != 1 || i != 0) {
                        columnWidthOfSlot = (int) this.p1.measureText(rawData[j][i]);
                    } else if (rawData[j][i].indexOf("C") != -1) {
                        ll = rawData[j][i].indexOf("C");
                        s = rawData[j][i];
                        columnWidthOfSlot = ll;
                        columnWidthOfSlot = (int) this.p1.measureText(s.substring(columnWidthOfSlot));
                    } else if (rawData[j][i].indexOf("P") != -1) {
                        ll = rawData[j][i].indexOf("P");
                        s = rawData[j][i];
                        columnWidthOfSlot = ll;
                        columnWidthOfSlot = (int) this.p1.measureText(s.substring(columnWidthOfSlot));
                    } else {
                        columnWidthOfSlot = (int) this.p1.measureText(rawData[j][i]);
                    }
                    // A column grows to the text width plus 10 pixels of padding when that is
                    // larger. With padding 5 and text 62 pixels wide, a 60 pixel column becomes
                    // 72.
                    if (defaultValueForEachSlot <= (this.mHorizontalLeftPadding * 2) + columnWidthOfSlot) {
                        defaultValueForEachSlot = (this.mHorizontalLeftPadding * 2) + columnWidthOfSlot;
                    }
                }
                this.mMaxColumnFieldWidths[i] = defaultValueForEachSlot;
            }
            // Each column is then widened to at least its header text plus 10 pixels, so headers
            // are not clipped by narrow values.
            for (i = 0; i < this.headers.length; i++) {
                ll = (int) (this.p1.measureText(this.headers[i]) + ((float) (this.mHorizontalLeftPadding * 2)));
                if (this.mMaxColumnFieldWidths[i] < ll) {
                    this.mMaxColumnFieldWidths[i] = ll;
                }
            }
        }
    }

    /**
     * Runs once per data batch, guarded by mColorUpdated, and turns every -1 color from index 1 on
     * into the stock name color. Index 0 is left at -1 because paintHead tests it to add the star
     * mark.
     */
    private void updateRawColors() {
        if (!this.mColorUpdated) {
            this.mColorUpdated = true;
            if (this.colors != null) {
                Iterator it = this.colors.iterator();
                while (it.hasNext()) {
                    int[] nexts = (int[]) it.next();
                    if (nexts != null) {
                        for (int i = 1; i < nexts.length; i++) {
                            if (nexts[i] == -1) {
                                nexts[i] = this.mStockNameColor;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * cellWidth is raised to at least the width of the sample text 上证指数* plus the padding and one
     * pixel, and the head width is set to match, overriding earlier head widths. Icon-head mode
     * then adds the icon width. A sample measuring 70 pixels gives at least 76.
     */
    private void updateUnitWidth() {
        if (this.p1 != null) {
            this.cellWidth = Math.max(this.cellWidth, (Math.round(this.p1.measureText("上证指数*"))
                    + this.mHorizontalLeftPadding) + 1);
            this.mHeadWidth = this.cellWidth;
        }
        if (this.mIsZdHead) {
            this.mHeadWidth += this.mIncWidth;
        }
    }

    /**
     * Easing curve for the non-fling animation. For scaled time below 1 it is x - (1 - e^-x);
     * above 1 it is an exponential approach to 1. Both branches give about 0.3679 at x = 1, so the
     * curve has no jump. The result is multiplied by the normalizing factor.
     */
    private float viscousFluid(float x) {
        x *= mViscousFluidScale;
        if (x < 1.0f) {
            x -= 1.0f - ((float) Math.exp((double) (-x)));
        } else {
            x = ((1.0f - (0.36787945f)) * (1.0f - ((float) Math.exp((double) (1.0f - x))))) + 0.36787945f;
        }
        return x * mViscousFluidNormalize;
    }

    /**
     * Jumps the animation to its end and marks it finished. Only mCurrX and mCurrY change, so
     * callers set mScrollX or mScrollY themselves.
     */
    public void abortAnimation() {
        this.mCurrX = this.mFinalX;
        this.mCurrY = this.mFinalY;
        this.mFinished = true;
        this.mDir = 0;
    }

    /**
     * Loading rows exist only in paging mode: one below when the held rows end before the host's
     * last row, and one above when they start after row 0. Each extends the vertical bounds by one
     * row so it can scroll into view; with cellHeight 73, mMinY -500 becomes -573. init must
     * rebuild the bounds just before, as setRawData does, or repeated calls keep widening them.
     */
    public void addLoadItem() {
        this.hasLoadItem_down = false;
        this.hasLoadItem_up = false;
        if (!this.isScroll) {
            if (this.mEndId < this.mAllLength - 1) {
                this.hasLoadItem_down = true;
            }
            if (this.mBeginId > 0) {
                this.hasLoadItem_up = true;
            }
        }
        if (this.hasLoadItem_down) {
            this.mMinY -= this.cellHeight;
        }
        if (this.hasLoadItem_up) {
            this.mMaxY += this.cellHeight;
        }
        resetPosition();
    }

    public void addRegion() {
        this.mAddRegion = true;
    }

    /**
     * Copies the animated position into the scroll offsets and recomputes the visible ranges only
     * when it moved. While the animation runs it posts another invalidate. Because dispatchDraw
     * calls this on each frame, that loop is what advances a fling.
     */
    @Override
    public void computeScroll() {
        if (computeScrollOffset()) {
            int oldX = this.mScrollX;
            int oldY = this.mScrollY;
            int x = getCurrX();
            int y = getCurrY();
            if (!(x == oldX && y == oldY)) {
                this.mScrollX = x;
                this.mScrollY = y;
                resetPosition();
            }
            postInvalidate();
        }
    }

    /**
     * Advances the animation and returns true while it runs, plus once more on the step that
     * finishes it. In fling mode it stops early at an edge in the fling's direction and clamps
     * there. In scroll mode it follows the easing curve toward mFinalX and mFinalY, and in down
     * mode it changes nothing.
     */
    public boolean computeScrollOffset() {
        if (this.mFinished) {
            return false;
        }
        int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - this.mStartTime);
        if (timePassed < this.mDuration) {
            switch (this.mMode) {
                case 0:
                    float sc = viscousFluid(((float) timePassed) * this.mDurationReciprocal);
                    this.mCurrX = this.mStartX + Math.round(this.mDeltaX * sc);
                    this.mCurrY = this.mStartY + Math.round(this.mDeltaY * sc);
                    break;
                case 1:
                    float t1;
                    // Reaching the start of the columns while flinging right also lets the parent
                    // intercept touches again, so an outer scrolling container can continue the
                    // gesture.
                    if (this.mScrollX >= this.mMaxX && this.mDir == this.DIR_RIGHT) {
                        this.mScrollX = this.mMaxX;
                        resetPosition();
                        abortAnimation();
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    } else if (this.mScrollX <= this.mMinX && this.mDir == this.DIR_LEFT) {
                        this.mScrollX = this.mMinX;
                        resetPosition();
                        abortAnimation();
                        return false;
                    } else if (this.mScrollY <= this.mMinY && this.mDir == this.DIR_UP) {
                        this.mScrollY = this.mMinY;
                        resetPosition();
                        abortAnimation();
                        showToast();
                        return false;
                    } else if (this.mScrollY >= this.mMaxY && this.mDir == this.DIR_DOWN) {
                        this.mScrollY = this.mMaxY;
                        resetPosition();
                        abortAnimation();
                        showToast();
                        return false;
                    } else {
                        // Distance travelled so far under constant deceleration, v t - d t^2 / 2.
                        // With v 2000 and d 5000 after 0.2 s this is 400 - 100 = 300 pixels. The
                        // distance is split between the axes by the direction coefficients and
                        // clamped to the bounds.
                        t1 = ((float) timePassed) / 1000.0f;
                        t1 = (t1 * this.mVelocity) - ((this.mDeceleration * t1) * t1 / 2.0f);
                        this.mCurrX = this.mStartX + Math.round(this.mCoeffX * t1);
                        this.mCurrX = Math.min(this.mCurrX, this.mMaxX);
                        this.mCurrX = Math.max(this.mCurrX, this.mMinX);
                        this.mCurrY = this.mStartY + Math.round(this.mCoeffY * t1);
                        this.mCurrY = Math.min(this.mCurrY, this.mMaxY);
                        this.mCurrY = Math.max(this.mCurrY, this.mMinY);
                        break;
                    }
            }
            return true;
        }
        // When the animation completes, a vertical fling also calls showToast, and the position is
        // taken from the precomputed mFinalX and mFinalY.
        if (this.mDir == this.DIR_UP || this.mDir == this.DIR_DOWN) {
            showToast();
        }
        this.mCurrX = this.mFinalX;
        this.mCurrY = this.mFinalY;
        this.mFinished = true;
        return true;
    }

    /**
     * Everything is drawn here rather than by child views: the optional background, then the
     * header with the selection highlight and fixed column, then the scrolling cells and the
     * region row. Kind 1 stops after the header. computeScroll runs last so that a running fling
     * schedules the next frame.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.mBackGroundResId != 0) {
            this.drawable_background.setBounds(new Rect(0, 0, this.width, this.height));
            this.drawable_background.draw(canvas);
        }
        paintHead(canvas);
        if (this.mKind == 0 || this.mKind == 2) {
            paintContent(canvas);
            paintRegion(canvas);
            computeScroll();
        }
    }

    /**
     * Lengthens the animation so that it ends extend milliseconds from now, and restarts it.
     */
    public void extendDuration(int extend) {
        this.mDuration = timePassed() + extend;
        this.mDurationReciprocal = 1.0f / ((float) this.mDuration);
        this.mFinished = false;
    }

    /**
     * Handles a tap at view coordinates. In kind 0, a header tap picks the sort column, and a
     * region tap or row tap notifies the fragment when one is set and always the WindowsManager.
     * In other kinds, a tap on the leftmost header cell toggles between kinds 1 and 2, and rows
     * respond only in kind 2.
     */
    public void findMotionRow(int x, int y) {
        if (this.mKind == 0) {
            if (this.rectHead.contains(x, y)) {
                this.mHeadColum = getSelectColumn(x);
                selectHeadColum();
                this.isSelectOnRegion = false;
            } else if (this.rectRegion != null && this.rectRegion.contains(x, y)) {
                this.isSelectOnRegion = true;
                if (this.mFragment != null) {
                    this.mFragment.goToRegion();
                }
                this.application.goToRegion();
            } else if (this.rectContent.contains(x, y)) {
                // Row hit: the pixels below the content top minus mScrollY, divided by cellHeight
                // and rounded up to a one-based row. With cellHeight 73, mScrollY -146 and a tap
                // 50 pixels down, 196 gives 2 remainder 50, so mSelection is 3 and getSelection
                // returns 2. A tap exactly on a boundary belongs to the row above.
                int i = y - this.rectContent.getY();
                int tempSelect = (i - this.mScrollY) / this.cellHeight;
                if ((i - this.mScrollY) % this.cellHeight == 0) {
                    this.mSelection = tempSelect;
                } else {
                    this.mSelection = tempSelect + 1;
                }
                this.isSelectOnRegion = false;
                if (this.mFragment != null) {
                    this.mFragment.goToMinute();
                }
                this.application.goToMinute();
            }
        } else if (this.rectHead.contains(x, y)) {
            if (x <= this.cellWidth) {
                if (this.mKind == 1) {
                    this.mKind = 2;
                } else {
                    this.mKind = 1;
                }
            }
            this.isSelectOnRegion = false;
        } else if (this.mKind == 2 && this.rectContent.contains(x, y)) {
            int i = y - this.rectContent.getY();
            int tempSelect = (i - this.mScrollY) / this.cellHeight;
            if ((i - this.mScrollY) % this.cellHeight == 0) {
                this.mSelection = tempSelect;
            } else {
                this.mSelection = tempSelect + 1;
            }
            this.isSelectOnRegion = false;
            if (this.mFragment != null) {
                this.mFragment.goToMinute();
            }
            this.application.goToMinute();
        }
    }

    /**
     * Starts a fling from the given offsets. Direction follows the dominant velocity axis.
     * Duration is v / d seconds and travel is v^2 / 2d pixels, both from the combined speed; with
     * v 2000 and d 5000 that is 400 ms and 400 pixels. The end point is clamped to the bounds.
     * onTouchEvent passes one axis as zero, so its flings move along one axis.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY) {
        this.mMode = 1;
        this.mFinished = false;
        float velocity = (float) Math.hypot((double) velocityX, (double) velocityY);
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (velocityX < 0) {
                this.mDir = this.DIR_LEFT;
            } else {
                this.mDir = this.DIR_RIGHT;
            }
        } else if (velocityY < 0) {
            this.mDir = this.DIR_UP;
        } else {
            this.mDir = this.DIR_DOWN;
        }
        this.mVelocity = velocity;
        this.mDuration = (int) ((1000.0f * velocity) / this.mDeceleration);
        this.mStartTime = AnimationUtils.currentAnimationTimeMillis();
        this.mStartX = startX;
        this.mStartY = startY;
        float coeffY = 1.0f;
        // With zero velocity both coefficients default to 1, which avoids a division by zero.
        this.mCoeffX = velocity == 0.0f ? 1.0f : ((float) velocityX) / velocity;
        if (velocity != 0.0f) {
            coeffY = ((float) velocityY) / velocity;
        }
        this.mCoeffY = coeffY;
        int totalDistance = (int) ((velocity * velocity) / (2.0f * this.mDeceleration));
        this.mFinalX = startX + Math.round(this.mCoeffX * ((float) totalDistance));
        this.mFinalX = Math.min(this.mFinalX, this.mMaxX);
        this.mFinalX = Math.max(this.mFinalX, this.mMinX);
        this.mFinalY = startY + Math.round(this.mCoeffY * ((float) totalDistance));
        this.mFinalY = Math.min(this.mFinalY, this.mMaxY);
        this.mFinalY = Math.max(this.mFinalY, this.mMinY);
    }

    public final void forceFinished(boolean finished) {
        this.mFinished = finished;
    }

    public void forceSend(boolean b) {
        this.isSend = b;
    }

    public int getBeginId() {
        return this.mBeginId;
    }

    public int getCellWidth() {
        return this.cellWidth;
    }

    public Vector<String> getCode() {
        return this.codes;
    }

    public Vector<int[]> getColors() {
        return this.colors;
    }

    /**
     * Speed remaining after the elapsed time: the start speed minus the deceleration times the
     * elapsed seconds.
     */
    public float getCurrVelocity() {
        return this.mVelocity - ((this.mDeceleration * ((float) timePassed())) / 1000.0f);
    }

    public final int getCurrX() {
        return this.mCurrX;
    }

    public final int getCurrY() {
        return this.mCurrY;
    }

    /**
     * Absolute position of the first visible row: the start of the held range plus the first
     * visible index.
     */
    public int getCurrentShowBeginId() {
        return this.mBeginId + this.mFirstPosition;
    }

    public int getCurrentShowEndId() {
        return this.mBeginId + this.mLastPosition;
    }

    public int[][][] getD3Color() {
        return this.d3_color;
    }

    public String[][][] getD3Data() {
        return this.d3_data;
    }

    public int[] getD3Ids() {
        return this.d3_ids;
    }

    public Vector<String[]> getData() {
        return this.data;
    }

    public int getDataLen() {
        return this.mDataLength;
    }

    public final int getDuration() {
        return this.mDuration;
    }

    public int getEndId() {
        return this.mEndId;
    }

    public final int getFinalX() {
        return this.mFinalX;
    }

    public final int getFinalY() {
        return this.mFinalY;
    }

    public String[] getHeaders() {
        return this.headers;
    }

    public Vector<Integer> getIds() {
        return this.ids;
    }

    public Vector<Boolean> getLoanable() {
        return this.mSecuritiesLoanable;
    }

    public String getRegionCode() {
        return this.region_code;
    }

    public String[] getRegionData() {
        return this.region_data;
    }

    /**
     * Zero-based index into data of the selected row, or -1 when nothing is selected.
     */
    public int getSelection() {
        return this.mSelection - 1;
    }

    public int getSendId() {
        return this.mSendId;
    }

    public final int getStartX() {
        return this.mStartX;
    }

    public final int getStartY() {
        return this.mStartY;
    }

    public String getStockName() {
        return this.mTableName;
    }

    public Vector<Integer> getType() {
        return this.mTypes;
    }

    /**
     * True while the host reports rows beyond the last held one.
     */
    public boolean hasMoreInfo() {
        return this.mEndId < this.mAllLength - 1;
    }

    /**
     * Recomputes the row count and scroll bounds after data changes, and does nothing while data
     * is empty. dataWidth here uses the uniform cellWidth and only grows; updateInfoByData later
     * replaces it with the measured widths. In two-row or icon-head mode without a mapping, two
     * columns are subtracted because the code column is drawn inside the fixed column.
     */
    public void init() {
        if (this.data != null && this.data.size() != 0) {
            if (this.rectContent == null) {
                Functions.Log("tableCtrl", "rect is null");
                setRect(new Rectangle(0, 0, Globe.recTable.getWidth(), Globe.recTable.getHeight()));
            }
            this.mDataEle_Length = this.data.elementAt(0).length;
            this.mDataLength = this.data.size();
            if (this.canShownId == null) {
                this.ShownColumCount = this.mDataEle_Length;
            }
            if ((this.hasTwoRow || this.mIsZdHead) && this.canShownId == null) {
                this.dataWidth = Math.max((this.cellWidth * (this.ShownColumCount - 2)) + this.mHeadWidth, this.dataWidth);
            } else {
                this.dataWidth = Math.max((this.cellWidth * (this.ShownColumCount - 1)) + this.mHeadWidth, this.dataWidth);
            }
            this.dataHeight = this.cellHeight * this.mDataLength;
            this.mMaxX = 0;
            if (this.dataWidth > this.width) {
                this.mMinX = this.mMaxX - (this.dataWidth - this.width);
            } else {
                this.mMinX = this.mMaxX;
            }
            this.mMaxY = 0;
            // Vertical bound: 30 rows of 73 pixels are 2190 pixels tall, so with an 800 pixel
            // content area mMinY becomes -1390. A page shorter than the area cannot scroll.
            int contentHeight = this.rectContent != null ? this.rectContent.getHeight() : 0;
            if (this.dataHeight > contentHeight) {
                this.mMinY = 0 - (this.dataHeight - contentHeight);
            } else {
                this.mMinY = this.mMaxY;
            }
            if (isFinished() && !this.mIsBeingDragged) {
                postInvalidate();
            }
        }
    }

    /**
     * Loads and scales all bitmaps. The highlight, list divider and header background resources
     * must be nine-patch images, because their chunks are wrapped in NinePatch objects and the
     * header resource is cast to NinePatchDrawable.
     */
    public void init_Drawable() {
        this.drawable_highlight = BaseFuction.createBitmap_normal(this.application.getResources(), this.mHightResId);
        this.drawable_listdiv = BaseFuction.createBitmap_normal(this.application.getResources(), this.mListDivisionResId);
        this.drawable_headBkg = BaseFuction.createBitmap_normal(this.application.getResources(),R.drawable.table_bkg_list_header);
        if (this.mBackGroundResId != 0) {
            this.drawable_background = BaseFuction.createDrawable(this.application.getResources(), this.mBackGroundResId);
        }
        this.np1 = new NinePatch(this.drawable_highlight,this.drawable_highlight.getNinePatchChunk(), null);
        this.npHeaderBkg = (NinePatchDrawable) this.application.getResources().getDrawable(this.mHeadBackGroundResId);
        this.mListDivision = new NinePatch(this.drawable_listdiv, this.drawable_listdiv.getNinePatchChunk(), null);
        this.bm_uparrow = BaseFuction.createBitmap_normal(this.application.getResources(), R.drawable.head_dfpx_arrow);
        this.bm_downarrow = BaseFuction.createBitmap_normal(this.application.getResources(),R.drawable.head_zfpx_arrow);
        this.bm_loading = BaseFuction.createBitmap_normal(this.application.getResources(), R.drawable.loading);
        this.mDirectionLeftArrow = BaseFuction.createBitmap_normal(this.application.getResources(),R.drawable.tbl_arrow_left);
        this.mDirectionRightArrow = BaseFuction.createBitmap_normal(this.application.getResources(), this.mHeadRightArrow);
        this.bm_header_separator = BaseFuction.createBitmap_normal(this.application.getResources(), R.drawable.tablelist_header_separator);
        this.mIncImg = BaseFuction.createBitmap_normal(this.application.getResources(), R.drawable.rise_icon);
        this.mDropImg = BaseFuction.createBitmap_normal(this.application.getResources(), R.drawable.drop_icon);
        this.mIncWidth = this.mIncImg.getWidth();
        Bitmap whiteButton = BaseFuction.createBitmap_normal(this.application.getResources(),R.drawable.whitebutton);
        this.btnNp = new NinePatch(whiteButton, whiteButton.getNinePatchChunk(), null);
        if (Globe.TableHead_H > 0) {
            // The sort arrows are scaled to half the header band: with TableHead_H 44 and a 20
            // pixel arrow, the scale is 60 / 40 = 1.5. The separator gets a width scale of a fifth
            // of the density, at least 0.2, and a height scale that fits the band.
            float scale = ((float) (Globe.TableHead_H + 16)) / (2.0f * ((float) this.bm_uparrow.getHeight()));
            this.bm_uparrow = BaseFuction.setBitmapScale(this.bm_uparrow, scale, scale);
            this.bm_downarrow = BaseFuction.setBitmapScale(this.bm_downarrow, scale, scale);
            this.bm_header_separator = BaseFuction.setBitmapScale(this.bm_header_separator, (Globe.density > 1.0f ? Globe.density : 1.0f) * 1.0f * 0.2f,
                    ((float) ((Globe.TableHead_H + 16) * 1)) / ((float) this.bm_header_separator.getHeight()));
        }
        // The spinner is scaled by cellHeight / 30, so 73 pixel rows give about 2.43. setoff is an
        // offscreen bitmap of the same size, which paintLoadItem redraws rotated.
        float scale = ((float) this.cellHeight) / 30.0f;
        this.bm_loading = BaseFuction.setBitmapScale(this.bm_loading, scale, scale);
        this.setoff = Bitmap.createBitmap(this.bm_loading.getWidth(), this.bm_loading.getHeight(), Config.ARGB_8888);
        this.canvas = new Canvas(this.setoff);
        this.canvas.drawBitmap(this.bm_loading, 0.0f, 0.0f, this.p3);
        this.canvas.save(31);
        this.canvas.restore();
    }

    public final boolean isFinished() {
        return this.mFinished;
    }

    public void moveDownOneItem() {
    }

    public void moveRegion() {
        this.mAddRegion = false;
        this.rectRegion = null;
    }

    public void moveUpOneItem() {
    }

    /**
     * Decides whether the current gesture is a drag; onTouchEvent calls it for down and move
     * events. A host that reports itself scrollable forces a drag. A down during a running fling
     * counts as a drag at once. Otherwise a move must exceed the touch slop before dragging
     * starts, and horizontal moves count only in kind 0.
     */
    public boolean onInterceptTouch(MotionEvent event) {
        int action = event.getAction();
        if (this.application.getScrollable()) {
            this.mIsBeingDragged = true;
        }
        // Raw action 2 is a move. Once a drag has started, moves are claimed without rechecking
        // the slop.
        if (action == 2 && this.mIsBeingDragged) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (action & 255) {
            case 0:
                this.mLastMotionX = x;
                this.mLastMotionY = y;
                this.mIsBeingDragged = !isFinished();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case 1:
            case 3:
                this.mIsBeingDragged = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case 2:
                // 内容不足一屏且手指落在数据区域下方时不处理拖动
                if (this.mMinY == this.mMaxY && y > this.rectContent.getY() + this.dataHeight) {
                    this.mIsBeingDragged = false;
                    break;
                }
                int deltaX = (int) Math.abs(x - this.mLastMotionX);
                int deltaY = (int) Math.abs(y - this.mLastMotionY);
                if (deltaX > deltaY) {
                    if (this.mKind == 0 && deltaX > this.mTouchSlop) {
                        this.mIsBeingDragged = true;
                    }
                } else if (deltaY > this.mTouchSlop) {
                    this.mIsBeingDragged = true;
                }
                break;
            default:
                break;
        }
        return this.mIsBeingDragged;
    }

    /**
     * Lays out no children. On a size or position change it rebuilds the drawing rectangles from
     * the new size, with origin 0,0.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            setRect(new Rectangle(0, 0, right - left, bottom - top));
            int width = right - left;
            int height = bottom - top;
        }
        invalidate();
    }

    /**
     * A width at least 50 pixels larger than the height counts as landscape, which gives the fixed
     * column room for 8 characters instead of showNameLength. With base font 24 that is 28 * 8 +
     * 10 = 234, versus 122 for 4 characters. The new rectangle's height comes from Globe.recTable,
     * not h, and the scroll offset is clamped into the new horizontal bounds.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w >= h + 50) {
            this.mHeadWidth = ((Globe.stockPondFontNormal + 4) * 8) + 10;
            this.mHeadWidth = this.mIsZdHead ? this.mHeadWidth + this.mIncWidth : this.mHeadWidth;
            this.isLandScreen = true;
        } else {
            this.mHeadWidth = ((Globe.stockPondFontNormal + 4) * this.showNameLength) + 10;
            this.mHeadWidth = this.mIsZdHead ? this.mHeadWidth + this.mIncWidth : this.mHeadWidth;
            this.isLandScreen = false;
        }
        if (this.hasTwoRow && this.canShownId == null) {
            this.dataWidth = (this.cellWidth * (this.ShownColumCount - 2)) + this.mHeadWidth;
        } else {
            this.dataWidth = (this.cellWidth * (this.ShownColumCount - 1)) + this.mHeadWidth;
        }
        this.mMaxX = 0;
        setRect(new Rectangle(0, 0, w, Globe.recTable.getHeight()));
        if (this.dataWidth > this.width) {
            this.mMinX = this.x - (this.dataWidth - w);
        } else {
            this.mMinX = this.mMaxX;
        }
        if (this.mScrollX > this.mMaxX) {
            this.mScrollX = this.mMaxX;
        } else if (this.mScrollX < this.mMinX) {
            this.mScrollX = this.mMinX;
        }
    }

    /**
     * Every event goes to the gesture detector first. Events outside rect, or while the view is
     * suspended, are consumed without effect. A down stops a fling and enters down mode, and moves
     * scroll by the finger's delta inside the bounds. An up either starts a fling or, if nothing
     * moved, becomes a tap through findMotionRow.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.mDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        if (this.mVelocityTracker == null) {
            this.mVelocityTracker = VelocityTracker.obtain();
        }
        this.mVelocityTracker.addMovement(event);
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        if (!this.rect.contains((int) x, (int) y) || this.mSuspend) {
            return true;
        }
        switch (action & 255) {
            case 0:
                onInterceptTouch(event);
                if (!isFinished()) {
                    abortAnimation();
                }
                // DOWN_MODE survives to release only if no move or fling happens, which is how
                // release tells a tap from a swipe.
                this.mMode = 2;
                this.mLastMotionX = x;
                this.mLastMotionY = y;
                break;
            case 1:
                System.out.println("TableLayout.onTouchEvent()#UP");
                int velocityXAbs;
                int velocityYAbs;
                if (this.mIsBeingDragged) {
                    VelocityTracker velocityTracker = this.mVelocityTracker;
                    // Velocity is measured in pixels per second and capped at mMaximumVelocity.
                    // Only the dominant axis flings, and only above mMinimumVelocity, so a slow
                    // release just stops.
                    velocityTracker.computeCurrentVelocity(1000, this.mMaximumVelocity);
                    int initialVelocityX = (int) velocityTracker.getXVelocity();
                    int initialVelocityY = (int) velocityTracker.getYVelocity();
                    velocityXAbs = Math.abs(initialVelocityX);
                    velocityYAbs = Math.abs(initialVelocityY);
                    if (velocityXAbs > velocityYAbs) {
                        if (velocityXAbs > this.mMinimumVelocity) {
                            fling(this.mScrollX, this.mScrollY, initialVelocityX, 0);
                        }
                    } else if (velocityYAbs > this.mMinimumVelocity) {
                        fling(this.mScrollX, this.mScrollY, 0, initialVelocityY);
                    }
                    this.mIsBeingDragged = false;
                    if (this.mVelocityTracker != null) {
                        this.mVelocityTracker.recycle();
                        this.mVelocityTracker = null;
                    }
                    this.mSelection = 0;
                    // showToast runs when no fling started and the last motion was vertical.
                    if (!(this.mMode == 1 || (this.mDir != this.DIR_DOWN && this.mDir != this.DIR_UP))) {
                        showToast();
                    }
                    // mMode is still DOWN_MODE when nothing moved and no fling started, so the
                    // release is handled as a tap at the lift point.
                    if (this.mMode == 2) {
                        findMotionRow((int) x, (int) y);
                    }
                } else if (this.mMode == 2) {
                    findMotionRow((int) x, (int) y);
                }
                this.mIsBeingDragged = false;
                break;
            case 2:
                onInterceptTouch(event);
                if (this.mIsBeingDragged) {
                    int deltaX = (int) ((-this.mLastMotionX) + x);
                    int deltaY = (int) ((-this.mLastMotionY) + y);
                    this.mLastMotionX = x;
                    this.mLastMotionY = y;
                    if (deltaX != 0 || deltaY != 0) {
                        this.mMode = SCROLL_MODE;
                    }
                    velocityXAbs = Math.abs(deltaX);
                    velocityYAbs = Math.abs(deltaY);
                    if (velocityXAbs >= velocityYAbs) {
                        // At a horizontal edge the offset is pinned and the parent may intercept
                        // again, so an outer pager can take the swipe. Inside the range, the host
                        // is marked not scrollable and the parent is kept out.
                        if (this.mScrollX + deltaX >= this.mMaxX && deltaX >= 0) {
                            this.mScrollX = this.mMaxX;
                            resetPosition();
                            this.mDir = 0;
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else if (this.mScrollX + deltaX <= this.mMinX && deltaX < 0) {
                            this.mScrollX = this.mMinX;
                            resetPosition();
                            this.mDir = 0;
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            this.application.setScrollable(false);
                            getParent().requestDisallowInterceptTouchEvent(true);
                            scrollBy(deltaX, 0);
                        }
                    } else if (this.mScrollY + deltaY >= this.mMaxY && deltaY >= 0) {
                        this.mScrollY = this.mMaxY;
                        resetPosition();
                        this.mDir = 0;
                    } else if (this.mScrollY + deltaY <= this.mMinY && deltaY < 0) {
                        this.mScrollY = this.mMinY;
                        resetPosition();
                        this.mDir = 0;
                    } else {
                        scrollBy(0, deltaY);
                    }
                    // Dragging clears the row highlight.
                    this.mSelection = SCROLL_MODE;
                }
                break;
        }
        postInvalidate();
        return true;
    }

    /**
     * Draws the scrolling value cells, the loading rows and the column arrows. Cells are clipped
     * to the right of the fixed column. Only columns after mFirstColum, and held rows in the
     * visible range, are drawn. A cell's left edge is the view x plus mScrollX plus the widths of
     * the columns before it; its top is the content top plus mScrollY plus cellHeight times the
     * row.
     */
    public void paintContent(Canvas canvas) {
        if (this.data != null && this.data.size() != 0 && this.width != 0 && this.height != 0) {
            int i;
            int j;
            canvas.save();
            int clipFirstColumnX = getCellSingleWidth(SCROLL_MODE);
            int clipRightX = getCellSumWidthAfterIndex(this.headers.length) + clipFirstColumnX;
            int clipTopY = this.rectContent.getY();
            int clipDownY = this.y + this.height;
            canvas.clipRect(new Rect(clipFirstColumnX, clipTopY, clipRightX, clipDownY));
            int mTouchingX = this.mScrollX;
            int mTouchingY = this.mScrollY;
            for (i = this.mFirstColum + 1; i <= this.mLastColum; i++) {
                // Column 0 is the fixed column and is skipped. In two-row mode without a mapping,
                // the last source column holds the code and is skipped too.
                if (i != 0 && (((!this.hasTwoRow || this.canShownId != null) && i < this.ShownColumCount) || (this.hasTwoRow && this.canShownId == null && i < this.ShownColumCount - 1))) {
                    for (j = this.mFirstPosition; j <= this.mLastPosition && j < this.mDataLength; j++) {
                        if (this.data.elementAt(j).length > 0) {
                            String content;
                            String header;
                            int orientation;
                            int color;
                            int px = x + mTouchingX;
                            if (this.canShownId != null) {
                                content = this.data.elementAt(j)[this.canShownId[i]];
                                orientation = 1;
                                color = this.colors.elementAt(j)[this.canShownId[i]];
                                header = this.headers[this.canShownId[i]];
                            } else {
                                content = this.data.elementAt(j)[i];
                                orientation = 8;
                                color = this.colors.elementAt(j)[i];
                                header = this.headers[i];
                            }
                            // When ids are shown in two-row mode, column 1 is drawn as a
                            // name-and-code cell, using the last source column as its second line.
                            if (this.isShowIds && this.hasTwoRow && i == 1) {
                                boolean loanable = false;
                                String id = this.data.elementAt(j)[this.mDataEle_Length - 1];
                                if (this.mSecuritiesLoanable.size() > j) {
                                    loanable = ((Boolean) this.mSecuritiesLoanable.get(j)).booleanValue();
                                }
                                paintItemWithLoanableState(canvas, content, id, loanable, getCellSumWidthAfterIndex(i - 1) + px, clipTopY + mTouchingY + (this.cellHeight * j), getCellSingleWidth(i), orientation, color, this.mStockCodeColor);
                            } else if (header == null || !header.equals("浮动盈亏")) {
                                paintCell(canvas, content, getCellSumWidthAfterIndex(i - 1) + px, clipTopY + mTouchingY + (this.cellHeight * j), getCellSingleWidth(i), orientation, color);
                            } else {
                                int start_x = px + getCellSumWidthAfterIndex(i - 1);
                                int start_y = clipTopY + mTouchingY + (this.cellHeight * j);
                                RectF rf5 = new RectF((float) (start_x + 2),(float) (start_y + 2),(float) ((start_x + getCellSingleWidth(i)) - 2),(float) ((start_y + this.cellHeight) - 2));
                                this.btnNp.draw(canvas, rf5);
                                this.p1.setFakeBoldText(false);
                                this.p1.setColor(color);
                                BaseFuction.drawStringWithP(content, start_x + (getCellSingleWidth(i) / 2),start_y + 4, Align.CENTER, canvas, this.p1);
                                this.p2.setColor(-8553091);
                                BaseFuction.drawStringWithP("平仓", start_x + (getCellSingleWidth(i) / 2),((start_y + this.cellHeight) - Globe.subMenuFontWidth) - 12, Align.CENTER, canvas,this.p2);
                            }
                        }
                    }
                }
            }
            canvas.restore();
            // Loading rows appear only while a page request is pending. The lower one shows once
            // the visible range reaches past the last held row; the upper one shows above row 0
            // while the table is pulled down past its top.
            if (this.isSend) {
                if (this.hasLoadItem_down && this.mLastPosition >= this.mDataLength) {
                    paintLoadItem(canvas, x, (clipTopY + mTouchingY) + (this.cellHeight * this.mDataLength));
                    BaseFuction.drawLine(x, (clipTopY + mTouchingY) + (this.cellHeight * (this.mDataLength + 1)), this.width, (clipTopY + mTouchingY) + (this.cellHeight * (this.mDataLength + 1)), -256, canvas);
                }
                if (this.hasLoadItem_up && this.mScrollY > 0 && this.mFirstPosition == 0) {
                    paintLoadItem(canvas, x, (clipTopY + mTouchingY) - this.cellHeight);
                    BaseFuction.drawLine(x, clipTopY + mTouchingY, this.width, clipTopY + mTouchingY, -256, canvas);
                }
            }
            int arrowWidth = this.mDirectionRightArrow.getWidth();
            int arrowHeight = this.mDirectionRightArrow.getHeight();
            // A right arrow is shown while columns remain to the right. The limit is one lower in
            // two-row mode without a mapping, because the code column is not shown there. The left
            // arrow appears once the first scrolling column has moved out of view.
            if (!this.hasTwoRow || this.canShownId != null) {
                if (this.mLastColum < this.ShownColumCount - 1) {
                    BaseFuction.drawBitmap(this.mDirectionRightArrow, (x + this.width) - 2 - arrowWidth, this.headHeight / 2, 2, canvas);
                }
            } else if (this.mLastColum < this.ShownColumCount - 2) {
                BaseFuction.drawBitmap(this.mDirectionRightArrow, (x + this.width) - 2 - arrowWidth, this.headHeight / 2, 2, canvas);
            }
            if (this.mFirstColum > 0) {
                arrowWidth = this.mDirectionLeftArrow.getWidth();
                arrowHeight = this.mDirectionLeftArrow.getHeight();
                BaseFuction.drawBitmap(this.mDirectionLeftArrow, x + clipFirstColumnX + 1, this.headHeight / 2, 2, canvas);
            }
        }
    }

    /**
     * Draws the selection highlight, the header band, the sort arrows, the fixed title cell and
     * the fixed column of names and codes, then the row dividers. Headers scroll with mScrollX
     * inside a clip that starts after the fixed column, while the fixed column moves only
     * vertically.
     */
    public void paintHead(Canvas canvas) {
        if (this.width != 0 && this.height != 0 && this.headers != null) {
            int mTouchingX = this.mScrollX;
            int mTouchingY = this.mScrollY;
            if (this.mKind == 0 || this.mKind == 2) {
                // 背景高亮
                if (this.data != null && !this.isSelectOnRegion && this.mDataLength > 0 && this.mSelection > 0 && this.mSelection <= this.data.size()) {
                    int profitLossTipSelPx = this.rectContent.getY() + ((this.cellHeight * (this.mSelection - 1)) + mTouchingY);
                    this.np1.draw(canvas, new RectF((float) x, (float) profitLossTipSelPx, (float) this.width, (float) (this.cellHeight + profitLossTipSelPx)));
                }
            } else if (this.mKind == 2) {
                BaseFuction.fillRect(x, y, this.width, this.height, -16777216, canvas);
            }
            // 表头的背景图
            this.npHeaderBkg.setBounds(this.r_head);
            this.npHeaderBkg.draw(canvas);
            // 表格每列的宽度
            int clipFirstColumnX = getCellSingleWidth(0);
            int clipLeftX = getCellSumWidthAfterIndex(0);
            int clipRightX = getCellSumWidthAfterIndex(this.headers.length) + clipLeftX;
            int clipTopY = this.y;
            int clipDownY = clipTopY + this.headHeight;
            this.p1.setTextSize((float) this.mHeadTextSize);
            if (this.mKind != 1) {
                // 表头固定列右侧的分隔线
                if (this.headsep) {
                    BaseFuction.drawBitmap(this.bm_header_separator, (clipLeftX - 1) - this.bm_header_separator.getWidth(), 0, canvas);
                }
                // 绘制表头的可变数据列，从 mFirstColum + 1 列开始
                canvas.save();
                canvas.clipRect(new Rect(clipLeftX, clipTopY, clipRightX, clipDownY));
                this.p1.setFakeBoldText(false);
                for (int i = this.mFirstColum + 1; i < this.headers.length
                        && ((!this.hasTwoRow && !this.mIsZdHead) || this.canShownId != null || i < this.headers.length - 1)
                        && i < this.headers.length; i++) {
                    String header;
                    if (this.canShownId != null) {
                        if (i >= this.ShownColumCount) {
                            break;
                        }
                        header = this.headers[this.canShownId[i]];
                    } else {
                        header = this.headers[i];
                    }
                    this.p1.setColor(-5392698);
                    int pixelLength = BaseFuction.stringWidthWithPaint(header, this.p1);
                    int columnStartX = (x + mTouchingX) + getCellSingleWidth(0);
                    int columnOffset = getCellSumWidthAfterIndex(i - 1) - clipFirstColumnX;
                    // Header text is centered in its column: 40 pixel text in a 100 pixel column
                    // starts 30 pixels in. For the sort column with a clickable header, the arrow
                    // width plus 2 pixels is included in the centering. A 12 pixel arrow moves the
                    // text to 23 and puts the arrow 2 pixels after it, up or down according to
                    // mTurn.
                    int px1 = (columnStartX + columnOffset) + ((getCellSingleWidth(i) - pixelLength) >> 1);
                    // 表头中间显示，当前选中列箭头
                    if (this.mHeadColum == i) {
                        int headIndex = this.mHeadColum;
                        if (this.canShownId != null) {
                            headIndex = this.canShownId[this.mHeadColum];
                        }
                        if (this.canClick != null && this.canClick[headIndex]) {
                            px1 = ((getCellSingleWidth(i) - pixelLength - this.bm_uparrow.getWidth() - 2) >> 1) + (columnStartX + columnOffset);
                            if (this.mTurn == 0) {
                                BaseFuction.drawBitmap(this.bm_uparrow, (pixelLength + px1) + 2,
                                        this.y + ((this.headHeight - this.bm_uparrow.getHeight()) >> 1) + 2, canvas);
                            } else {
                                BaseFuction.drawBitmap(this.bm_downarrow, (pixelLength + px1) + 2,
                                        this.y + ((this.headHeight - this.bm_downarrow.getHeight()) >> 1), canvas);
                            }
                        }
                    }
                    // 绘制列表头的表头分隔线
                    if (this.headsep) {
                        BaseFuction.drawBitmap(this.bm_header_separator,
                                (columnStartX + columnOffset) - this.bm_header_separator.getWidth(),
                                0, canvas);
                    }
                    // Headers of 9 or more characters are drawn one size unit smaller and
                    // left-aligned 2 pixels before the column start instead of centered.
                    if (header.length() >= 9) {
                        this.p1.setTextSize((float) (this.mHeadTextSize - 1));
                        BaseFuction.drawStringWithP(header, (columnStartX + columnOffset) - 2,
                                this.y + ((this.headHeight - this.mHeadTextSize) >> 1), Align.LEFT, canvas, this.p1);
                        this.p1.setTextSize((float) this.mHeadTextSize);
                    } else {
                        BaseFuction.drawStringWithP(header, px1,
                                this.y + ((this.headHeight - this.mHeadTextSize) >> 1), Align.LEFT, canvas, this.p1);
                    }
                }
                canvas.restore();
            }
            // 绘制表头的固定列
            this.p1.setFakeBoldText(false);
            this.p1.setColor(-5392698);
            // In kinds 1 and 2 a small triangle comes before the title, pointing right in kind 1
            // and down in kind 2, with the pair centered in the head width. Kind 0 centers the
            // title alone.
            if (this.mKind == 1) {
                int triangleSize = this.mHeadTextSize * 5 / 9;
                int px = this.x + ((this.mHeadWidth + 8 - 2 - triangleSize - BaseFuction.stringWidthWithPaint(this.mTableName, this.p1)) >> 1);
                int py = this.y + ((this.cellHeight - triangleSize) >> 1);
                BaseFuction.mPaint.setColor(-25600);
                BaseFuction.fillTriangle(px, py, px, py + triangleSize, px + triangleSize, py + (triangleSize >> 1), canvas);
                BaseFuction.drawStringWithP(this.mTableName, px + triangleSize, ((this.headHeight - this.mHeadTextSize) >> 1) + this.y, Align.LEFT, canvas, this.p1);
            } else if (this.mKind == 2) {
                int triangleSize = this.mHeadTextSize * 5 / 9;
                int px = this.x + ((this.mHeadWidth + 8 - 2 - triangleSize - BaseFuction.stringWidthWithPaint(this.mTableName, this.p1)) >> 1);
                int py = this.y + ((this.cellHeight - triangleSize) >> 1);
                BaseFuction.mPaint.setColor(-25600);
                BaseFuction.fillTriangle(px, py, px + triangleSize, py, px + (triangleSize >> 1), py + triangleSize, canvas);
                BaseFuction.drawStringWithP(this.mTableName, px + triangleSize + 2, ((this.headHeight - this.mHeadTextSize) >> 1) + this.y, Align.LEFT, canvas, this.p1);
            } else {
                int px = (x + (this.mHeadWidth / 2)) + 8;
                BaseFuction.drawStringWithP(this.mTableName, px, this.y + ((this.headHeight - this.mHeadTextSize) >> 1), Align.CENTER, canvas, this.p1);
            }
            // 正文内容填充
            if (this.data != null && this.data.size() != 0 && this.mKind != 1) {
                // 绘制正文固定列：证券名称与代码
                int contentLeftX = x;
                int contentRightX = getCellSingleWidth(0) + contentLeftX;
                int contentTopY = this.rectContent.getY();
                int contentDownY = y + this.height;
                canvas.save();
                canvas.clipRect(new Rect(contentLeftX, contentTopY, contentRightX, contentDownY));
                int tempLastPosition = this.mLastPosition;
                if (tempLastPosition > this.mDataLength - 1) {
                    tempLastPosition = this.mDataLength - 1;
                }
                for (int tempFirstPosition = this.mFirstPosition; tempFirstPosition <= tempLastPosition && tempFirstPosition < this.mDataLength; tempFirstPosition++) {
                    if (this.data.elementAt(tempFirstPosition).length > 0) {
                        String itemName = this.data.elementAt(tempFirstPosition)[0];
                        // Matches the width rule in updateColumnContentMaxWidth: the name is shown
                        // from its first "C" or "P" on.
                        if (this.mNeedAdjustFirstColWidth == 1) {
                            int index = itemName.indexOf("C");
                            if (index == -1) {
                                index = itemName.indexOf("P");
                            }
                            if (index != -1) {
                                itemName = itemName.substring(index);
                            }
                        }
                        // 求股票名称颜色
                        int nameColor = this.colors.elementAt(tempFirstPosition)[0];
                        // 控制显示的股票名称长度
                        int makeLongShort;
                        if (this.isLandScreen) {
                            makeLongShort = 8;
                        } else {
                            makeLongShort = this.showNameLength;
                        }
                        boolean isElpise = false;
                        // Names wider than the fixed column are cut one character at a time, but
                        // not below makeLongShort characters. A cut name then loses one more
                        // character and gets "..". With a limit of 4, a too-wide "ABCDEFG" ends as
                        // "ABC..".
                        while (BaseFuction.stringWidthWithSize(itemName, Globe.stockPondFontNormal + 3) > clipFirstColumnX && itemName.length() > makeLongShort) {
                            itemName = itemName.substring(0, itemName.length() - 1);
                            isElpise = true;
                        }
                        if (isElpise) {
                            itemName = itemName.substring(0, itemName.length() - 1);
                            itemName = itemName + "..";
                        }
                        if (nameColor == -1 && this.hasTwoRow) {
                            itemName = itemName + sStarMark;
                        }
                        if (nameColor != -1) {
                            int stockNameColor = this.mStockNameColor;
                        }
                        // Does its work only on the first painted row, because the flag stops
                        // repeats until the next batch. It leaves color index 0 alone, which the
                        // star test above reads.
                        updateRawColors();
                        String itemCode = this.data.elementAt(tempFirstPosition)[this.mDataEle_Length - 1];
                        boolean loanable = false;
                        if (this.mSecuritiesLoanable.size() > tempFirstPosition) {
                            loanable = ((Boolean) this.mSecuritiesLoanable.get(tempFirstPosition)).booleanValue();
                        }
                        int rowY = contentTopY + mTouchingY + this.cellHeight * tempFirstPosition;
                        if (this.hasTwoRow && !this.isShowIds) {
                            paintItemWithLoanableState(canvas, itemName, itemCode, loanable, this.x, rowY, getCellSingleWidth(0), 1, this.mStockNameColor, this.mStockCodeColor);
                        } else if (this.mIsZdHead) {
                            String direction = this.data.elementAt(tempFirstPosition)[this.mDataEle_Length - 1];
                            // In icon-head mode the last cell picks the icon: "0" or 多 show the
                            // rise icon, and anything else shows the drop icon.
                            BaseFuction.drawBitmap(!direction.equals("0") && !direction.equals("多") ? this.mDropImg : this.mIncImg, this.x,
                                    rowY + (this.cellHeight - this.mIncImg.getHeight()) / 2, canvas);
                            paintCell(canvas, itemName, this.x + this.mIncWidth, rowY, getCellSingleWidth(0), 4, this.mStockNameColor);
                        } else {
                            paintCell(canvas, itemName, this.x, rowY, getCellSingleWidth(0), 1, this.mStockNameColor);
                        }
                    }
                }
                canvas.restore();
                canvas.save();
                canvas.clipRect(new Rect(x, contentTopY, x + this.width, contentDownY));
                // A one-pixel divider is drawn below each visible held row across the full width.
                for (int i2 = this.mFirstPosition; i2 <= tempLastPosition && tempLastPosition >= 0; i2++) {
                    // List分割线分隔
                    this.mListDivision.draw(canvas,
                            new RectF((float) x, (float) ((contentTopY + mTouchingY) + (this.cellHeight * (i2 + 1))), (float) this.width, (float) (((contentTopY + mTouchingY) + (this.cellHeight * (i2 + 1))) + 1)));
                }
                canvas.restore();
            }
        }
    }

    /**
     * Draws the region row between the header and the content when addRegion was called before
     * setRect. Its first element goes in the fixed column, and the middle elements scroll with
     * mScrollX like value cells. The last element, the region code, is not drawn. region_colors
     * must be at least as long as region_data.
     */
    public void paintRegion(Canvas canvas) {
        if (this.rectRegion != null && this.region_data != null && this.width != 0 && this.height != 0) {
            int i;
            canvas.save();
            if (this.isSelectOnRegion) {
                int regionY = this.rectRegion.getY();
                this.np1.draw(canvas, new RectF((float) this.x, (float) regionY, (float) this.width, (float) (this.rectRegion.getHeight() + regionY)));
            }
            int clipFirstColumnX = getCellSingleWidth(SCROLL_MODE);
            int clipLeftX = this.x + clipFirstColumnX;
            int clipDownLinePX = this.x + this.width;
            int clipTopY = this.rectRegion.getY();
            int clipDownY = clipTopY + this.rectRegion.getHeight();
            paintCell(canvas, this.region_data[SCROLL_MODE], this.x, clipTopY, clipFirstColumnX, 1, this.region_colors[SCROLL_MODE]);
            canvas.clipRect(new Rect(clipLeftX, clipTopY, clipDownLinePX, clipDownY));
            for (i = 1; i < this.region_data.length && i < this.region_data.length - 1; i++) {
                String msg = this.region_data[i];
                int color = this.region_colors[i];
                paintCell(canvas, msg, (this.x + this.mScrollX) + getCellSumWidthAfterIndex(i - 1), clipTopY, getCellSingleWidth(i), 8, color);
            }
            canvas.restore();
            BaseFuction.mPaint.setStrokeWidth(2.0f);
            BaseFuction.drawLine(this.x, clipDownY, this.width, clipDownY, -7829368, canvas);
            BaseFuction.mPaint.setStrokeWidth(1.0f);
        }
    }

    /**
     * Clears every row vector, the id range, the selection and the measured widths, so the next
     * batch is measured afresh. Scroll offsets and bounds are kept until the next init.
     */
    public void removeData() {
        if (this.data != null) {
            this.data.removeAllElements();
            this.colors.removeAllElements();
            this.codes.removeAllElements();
            this.ids.removeAllElements();
            this.mSecuritiesLoanable.removeAllElements();
            this.mTypes.removeAllElements();
            this.mDataLength = 0;
            this.mAllLength = 0;
            this.mBeginId = 0;
            this.mEndId = 0;
            this.mSendId = 0;
            this.mSelection = 0;
            this.mMaxColumnFieldWidths = null;
            postInvalidate();
        }
    }

    /**
     * Turns the scroll offsets into visible ranges and, unless a request is already pending, may
     * ask for another page. isSend then blocks further requests until it is cleared, for example
     * with forceSend(false).
     */
    public void resetPosition() {
        if (this.rectContent == null) {
            setRect(new Rectangle(0, 0, Globe.recTable.getWidth(), Globe.recTable.getHeight()));
        }
        if (this.mScrollY > 0) {
            this.mFirstPosition = SCROLL_MODE;
        } else {
            // With cellHeight 73, an 800 pixel content area and mScrollY -146, the first row is 2
            // and the last is 946 / 73 = 12, remainder 70, so rows 2 to 12 are visible. A positive
            // mScrollY means the table is pulled past the top, so row 0 is first.
            this.mFirstPosition = Math.abs(this.mScrollY) / this.cellHeight;
        }
        int tempLast = (this.rectContent.height - this.mScrollY) % this.cellHeight == 0 ? ((this.rectContent.height - this.mScrollY) / this.cellHeight) - 1
                : (((((this.rectContent.height - this.mScrollY) / this.cellHeight) + 1) - 1));
        this.mLastPosition = tempLast;
        this.mFirstColum = getFirstColumn();
        this.mLastColum = getLastColumn();
        if (!this.isSend) {
            // Within 20 rows of mEndId, a request for the following page goes out when moving
            // toward later rows. It also goes out when the last held row is reached while the host
            // has more. A delayed handler message 0 is then posted for 3000 ms later.
            if (this.hasLoadItem_down && this.mBeginId + this.mLastPosition - 1 >= this.mEndId - 20) {
                if (this.mDir == this.DIR_UP || (this.mBeginId + this.mLastPosition - 1 >= this.mEndId && this.mEndId < this.mAllLength - 1)) {
                    this.isSend = true;
                    this.mSendType = 3;
                    if (this.mFragment != null) {
                        this.mFragment.sendTable(this.mSendType);
                    }
                    this.application.sendTable(this.mSendType);
                    this.mHandler.sendEmptyMessageDelayed(SCROLL_MODE, 3000);
                }
            } else if (this.hasLoadItem_up && this.mScrollY > 0 && this.mFirstPosition == 0 && this.mDir == this.DIR_DOWN) {
                this.isSend = true;
                this.mSendType = 2;
                if (this.mFragment != null) {
                    this.mFragment.sendTable(this.mSendType);
                }
                this.application.sendTable(this.mSendType);
                this.mScrollY = this.mMaxY;
                abortAnimation();
                showToast();
            }
        }
    }

    public void resetRect() {
        setRect(this.rect);
    }

    /**
     * Zeros the offsets without recomputing the visible ranges. The revert methods below also stop
     * the animation and call resetPosition.
     */
    public void resetScroll() {
        this.mCurrX = SCROLL_MODE;
        this.mCurrY = SCROLL_MODE;
        this.mScrollX = SCROLL_MODE;
        this.mScrollY = SCROLL_MODE;
    }

    public void revertAllPosition() {
        this.mFinalX = SCROLL_MODE;
        this.mFinalY = SCROLL_MODE;
        this.mScrollX = SCROLL_MODE;
        this.mScrollY = SCROLL_MODE;
        abortAnimation();
        resetPosition();
    }

    public void revertXPosition() {
        this.mFinalX = SCROLL_MODE;
        this.mScrollX = SCROLL_MODE;
        abortAnimation();
        resetPosition();
    }

    public void revertYPosition() {
        this.mFinalY = SCROLL_MODE;
        this.mScrollY = SCROLL_MODE;
        abortAnimation();
        resetPosition();
    }

    /**
     * Vertical motion wins when choosing the direction, and a call with both deltas zero records
     * DIR_LEFT.
     */
    @Override
    public void scrollBy(int x, int y) {
        if (y > 0) {
            this.mDir = this.DIR_DOWN;
        } else if (y < 0) {
            this.mDir = this.DIR_UP;
        } else if (x > 0) {
            this.mDir = this.DIR_RIGHT;
        } else {
            this.mDir = this.DIR_LEFT;
        }
        scrollTo(this.mScrollX + x, this.mScrollY + y);
    }

    /**
     * Does nothing when the offsets are unchanged. No clamping happens here, so callers must keep
     * the offsets inside the bounds. resetPosition runs on every change and can send a page
     * request.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (this.mScrollX != x || this.mScrollY != y) {
            this.mMode = SCROLL_MODE;
            this.mScrollX = x;
            this.mScrollY = y;
            resetPosition();
        }
    }

    /**
     * Only a displayed column from 1 to ShownColumCount - 1 whose source column is clickable
     * triggers a re-sort. The source index, after mapping, is sent to the fragment when one is set
     * and always to the WindowsManager.
     */
    public void selectHeadColum() {
        if (this.canClick != null && this.mHeadColum > 0 && this.mHeadColum < this.ShownColumCount) {
            int index = this.mHeadColum;
            if (this.canShownId != null) {
                index = this.canShownId[this.mHeadColum];
            }
            if (this.canClick[index]) {
                if (this.mFragment != null) {
                    this.mFragment.seqTable(index);
                }
                this.application.seqTable(index);
            }
        }
    }

    public void setAllLength(int allLength) {
        this.mAllLength = allLength;
    }

    public void setCanClick(boolean[] canClick) {
        this.canClick = canClick;
    }

    public void setCanShowItem(byte[] canShownId, int ShownColumCount) {
        this.canShownId = canShownId;
        this.ShownColumCount = ShownColumCount;
    }

    /**
     * Loads plain rows, with no loanable flags and type 0 for every row.
     */
    public void setData(int type, String[][] newData, int[][] newColors) {
        setRawData(type, newData, newColors, null, null);
    }

    /**
     * A variant that keeps ids in the ids vector; ids must be non-null and as long as newData.
     * Unlike setRawData, it remeasures widths only when recalculation is enabled, records
     * mAddDataLength for any new page, and leaves the loanable flags alone.
     */
    public void setData(int type, String[][] newData, int[][] newColors, int[] ids) {
        if (newData != null && newData.length != 0) {
            int i;
            if (this.needRecalculateColumnWidth && isFinished() && !this.mIsBeingDragged) {
                updateColumnContentMaxWidth(newData);
            }
            int len = newData.length;
            if (type == 1) {
                this.mAddDataLength = newData.length;
            }
            int codeIndex = -1;
            for (i = 0; i < newData.length; i++) {
                if (newData[i] == null || newData[i][0] == null) {
                    len--;
                } else {
                    if (codeIndex < 0) {
                        codeIndex = newData[i].length - 1;
                    }
                    String code = newData[i][codeIndex];
                    if (newData[i][codeIndex].length() > 2) {
                        newData[i][codeIndex] = Functions.getRealCode(newData[i][codeIndex]);
                    }
                    if (type == 1 && this.fields != null) {
                        for (int j = 0; j < this.fields.length; j++) {
                            if (this.fields[j].equals("1026")) {
                                if (j < newData[i].length) {
                                    newData[i][j] = TradeHelper.getEntrustType(newData[i][j]);
                                }
                            } else if (this.fields[j].equals("1028")) {
                                if (j < newData[i].length) {
                                    newData[i][j] = TradeHelper.getCurrencyName(newData[i][j]);
                                }
                            } else if (this.fields[j].equals("1214")) {
                                if (j < newData[i].length) {
                                    newData[i][j] = TradeHelper.getCancelCode(newData[i][j]);
                                }
                            } else if (this.fields[j].equals("1193")) {
                                if (j < newData[i].length) {
                                    newData[i][j] = TradeHelper.getTransferName(newData[i][j]);
                                }
                            } else if (this.fields[j].equals("1021") && j < newData[i].length) {
                                newData[i][j] = TradeHelper.getTradeTypeCode(newData[i][j]);
                            }
                        }
                    }
                    if (type == 1) {
                        if (this.mSendType == 3) {
                            data.add(newData[i]);
                            colors.add(newColors[i]);
                            codes.add(code);
                            this.ids.add(ids[i]);
                        } else if (this.mSendType == 2) {
                            int at = i - (newData.length - len);
                            data.add(at, newData[i]);
                            colors.add(at, newColors[i]);
                            codes.add(at, code);
                            this.ids.add(at, ids[i]);
                        }
                    } else {
                        data.set(this.mRefreshBeginId + i, newData[i]);
                        colors.set(this.mRefreshBeginId + i, newColors[i]);
                        codes.set(this.mRefreshBeginId + i, code);
                        this.ids.set(this.mRefreshBeginId + i, ids[i]);
                    }
                }
            }
            // mTypes is rebuilt as one 0 per held row so it stays the same length as data.
            this.mTypes.removeAllElements();
            for (i = 0; i < this.data.size(); i++) {
                this.mTypes.add(Integer.valueOf(0));
            }
            init();
            if (type == 1) {
                if (this.mSendType == 3) {
                    this.mEndId = this.mSendId + len - 1;
                    if (this.mDataLength > 0) {
                        this.mBeginId = (this.mEndId - this.mDataLength) + 1;
                    } else {
                        this.mBeginId = SCROLL_MODE;
                    }
                } else {
                    this.mBeginId = this.mSendId;
                    this.mEndId = (this.mBeginId + this.mDataLength) - 1;
                }
            }
            updateInfoByData();
            addLoadItem();
            this.mColorUpdated = false;
            if (isFinished() && !this.mIsBeingDragged) {
                postInvalidate();
            }
        }
    }

    public void setDataAndLoanableState(int type, String[][] newData, int[][] newColors, boolean[] loanable) {
        setRawData(type, newData, newColors, loanable, null);
    }

    public void setDataAndLoanableState(int type, String[][] newData, int[][] newColors, boolean[] loanable, int[] ids) {
        setRawData(type, newData, newColors, loanable, ids);
    }

    public void setFields(String[] fields) {
        this.fields = fields;
    }

    public void setFinalX(int finalX) {
        this.mFinalX = finalX;
        this.mDeltaX = (float) (this.mFinalX - this.mStartX);
        this.mFinished = false;
    }

    public void setFinalY(int finalY) {
        this.mFinalY = finalY;
        this.mDeltaY = (float) (this.mFinalY - this.mStartY);
        this.mFinished = false;
    }

    public void setFragment(BaseFragment mFragment) {
        this.mFragment = mFragment;
    }

    public void setHasTwoRow(boolean show) {
        this.hasTwoRow = show;
    }

    public void setHeadColum(int headColum) {
        this.mHeadColum = headColum;
    }

    public void setHeadTextSize(int mHeadTextSize) {
        this.mHeadTextSize = mHeadTextSize;
    }

    public void setHeadWidth(int headWidth) {
        this.mHeadWidth = headWidth;
    }

    /**
     * Once rect exists, cellWidth is raised to the widest header measured with p1. updateUnitWidth
     * then applies its minimum and sets the head width.
     */
    public void setHeaders(String[] newHeader) {
        this.headers = newHeader;
        if (!(this.rect == null || this.headers == null)) {
            for (int k = 0; k < this.headers.length; k++) {
                int aaaso = BaseFuction.stringWidthWithPaint(this.headers[k], this.p1);
                if (this.cellWidth < aaaso) {
                    this.cellWidth = aaaso;
                }
            }
        }
        updateUnitWidth();
    }

    /**
     * A positive count fixes the number of columns, so setRect divides the width evenly: 720
     * pixels and 5 columns give 180 per column. It also stops setRawData from remeasuring batches
     * of 100 or more rows, and stops the four-argument setData from remeasuring at all.
     */
    public void setItemNum(int num) {
        if (num > 0) {
            this.needRecalculateColumnWidth = false;
        } else {
            this.needRecalculateColumnWidth = true;
        }
        this.mColum = num;
    }

    public void setKind(int kind) {
        this.mKind = kind;
    }

    public void setMoreInfo(boolean b) {
    }

    public void setNeedAdjustFirstColWidth(int width) {
        this.mNeedAdjustFirstColWidth = width;
    }

    /**
     * Builds the header and content rectangles, plus the region rectangle when one was added. It
     * then recomputes row and column sizes and the horizontal bounds, and clamps the offset.
     * Callers include onLayout and onSizeChanged; init and resetPosition also call it with
     * Globe.recTable when no rectangle exists yet.
     */
    public void setRect(Rectangle rectangle) {
        if (rectangle != null) {
            this.rect = rectangle;
            this.x = this.rect.x;
            this.y = this.rect.y;
            this.width = this.rect.width;
            this.height = this.rect.height;
            this.rectHead = new Rectangle(this.x, this.y, this.width, this.headHeight);
            this.rectContent = new Rectangle(this.x, this.y + this.headHeight, this.width, this.height - this.headHeight);
            this.r_head = new Rect(this.x, this.y, this.x + this.width, this.y + this.headHeight);
            // Number of rows that can appear at once, counting partly shown rows. 800 / 73 is 10
            // remainder 70, giving 12, while an exact fit of 730 gives 11.
            this.rowsInPage = this.rectContent.height % this.cellHeight == 0 ? (this.rectContent.height / this.cellHeight) + 1 : (this.rectContent.height / this.cellHeight) + 2;
            if (this.mAddRegion) {
                this.rectRegion = new Rectangle(this.x, this.y + this.headHeight, this.width, this.regionHeight);
                this.rectContent = new Rectangle(this.x, (this.y + this.headHeight) + this.regionHeight, this.width, (this.height - this.headHeight) - this.regionHeight);
                this.rowsInPage = this.rectContent.height % this.cellHeight == 0 ? (this.rectContent.height / this.cellHeight) + 1 : (this.rectContent.height / this.cellHeight) + 2;
            }
            if (!(this.mColum <= 0 || this.width <= 0 || this.mColum - 1 <= 0)) {
                this.cellWidth = this.width / (this.mColum - 1);
                if (this.headers != null) {
                    for (int k = 0; k < this.headers.length; k++) {
                        int aaaso = BaseFuction.stringWidthWithPaint(this.headers[k], this.p1);
                        if (this.cellWidth < aaaso) {
                            this.cellWidth = aaaso;
                        }
                    }
                    updateUnitWidth();
                }
            }
            // dataWidth only grows here; updateInfoByData replaces it with the measured total.
            if ((this.hasTwoRow || this.mIsZdHead) && this.canShownId == null) {
                this.dataWidth = Math.max(this.dataWidth, (this.cellWidth * (this.ShownColumCount - 2)) + this.mHeadWidth);
            } else {
                this.dataWidth = Math.max(this.dataWidth, (this.cellWidth * (this.ShownColumCount - 1)) + this.mHeadWidth);
            }
            this.mMaxX = 0;
            if (this.dataWidth > this.width) {
                this.mMinX = this.x - (this.dataWidth - this.rect.width);
            } else {
                this.mMinX = this.mMaxX;
            }
            if (this.mScrollX > this.mMaxX) {
                this.mScrollX = this.mMaxX;
            } else if (this.mScrollX < this.mMinX) {
                this.mScrollX = this.mMinX;
            }
            postInvalidate();
        }
    }

    public void setRefreshBeginId(int refreshBeginId) {
        this.mRefreshBeginId = refreshBeginId;
    }

    /**
     * The last element is kept as the region code. The first element is trimmed in the caller's
     * array until it fits cellWidth, but never below 4 characters. region_colors must pair with
     * region_data.
     */
    public void setRegionData(String[] regionData, int[] color) {
        if (regionData != null && regionData.length != 0) {
            this.region_code = regionData[regionData.length - 1];
            while (BaseFuction.stringWidthWithSize(regionData[0], Globe.stockPondFontNormal + 2) > this.cellWidth && regionData[0].length() > 4) {
                regionData[0] = regionData[0].substring(0, regionData[0].length() - 1);
            }
            this.region_data = regionData;
            this.region_colors = color;
        }
    }

    public void setScroll(boolean scroll) {
        this.isScroll = scroll;
    }

    public void setSelection(int selection) {
        this.mSelection = selection;
    }

    public void setSendId(int sendId) {
        this.mSendId = sendId;
    }

    public void setShowIds(boolean isShow) {
        this.isShowIds = isShow;
    }

    /**
     * reset also clears all held rows, so data must be loaded again after this call.
     */
    public void setShowNameLength(int length) {
        this.showNameLength = length;
        reset();
        resetPosition();
    }

    /**
     * Trims the title to fit cellWidth at the base font plus 2, keeping at least 4 characters.
     */
    public void setStockName(String stockName) {
        while (BaseFuction.stringWidthWithSize(stockName, Globe.stockPondFontNormal + 2) > this.cellWidth && stockName.length() > 4) {
            stockName = stockName.substring(0, stockName.length() - 1);
        }
        this.mTableName = stockName;
    }

    public void setSuspend(boolean isSuspend) {
        this.mSuspend = isSuspend;
    }

    /**
     * Copies the nested string arrays down to their elements and turns null inner arrays into
     * empty ones. Colors and ids are kept as given. A null data argument leaves the previous
     * values.
     */
    public void setThreeDimensionData(String[][][] data, int[][][] color, int[] ids) {
        if (data != null) {
            this.d3_data = new String[data.length][][];
            for (int i = 0; i < data.length; i++) {
                this.d3_data[i] = new String[data[i] != null ? data[i].length : 0][];
                int j = 0;
                while (data[i] != null && j < data[i].length) {
                    this.d3_data[i][j] = new String[data[i][j] != null ? data[i][j].length : 0];
                    int k = 0;
                    while (data[i][j] != null && k < data[i][j].length) {
                        this.d3_data[i][j][k] = data[i][j][k];
                        k++;
                    }
                    j++;
                }
            }
            this.d3_color = color;
            this.d3_ids = ids;
        }
    }

    public void setTradeClickListener(TableLayout.TradeClickListener listener) {
        this.mTradeListener = listener;
    }

    public void setTurn(int turn) {
        this.mTurn = turn;
    }

    public void setVisible(boolean visible) {
    }

    public void setZdHead(boolean isZdHead) {
        this.mIsZdHead = isZdHead;
    }

    /**
     * Clamps a negative total row count to zero. It is called when vertical scrolls and flings
     * settle and when a request for earlier rows goes out.
     */
    public void showToast() {
        int theBegin = (this.mBeginId + this.mFirstPosition) + 1;
        int theEnd = (this.mBeginId + this.mLastPosition) + 1;
        if (theEnd > this.mAllLength) {
            theEnd = this.mAllLength;
        }
        if (this.mAllLength <= 0) {
            this.mAllLength = 0;
        }
    }

    /**
     * Milliseconds since the fling started, measured on the same animation clock that
     * computeScrollOffset uses.
     */
    public int timePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - this.mStartTime);
    }

    /**
     * Sets the row count and horizontal bounds from the measured widths. With widths 120, 80, 90,
     * 70 in two-row mode and no mapping, ShownColumCount is 4 and dataWidth is the sum through
     * index 2, which is 290 and leaves the code column out. A 250 pixel view at x 0 then gets
     * mMinX -40. Here ShownColumCount comes from headers.length, but init takes it from the row
     * length.
     */
    public void updateInfoByData() {
        if (this.data != null && this.data.size() != 0) {
            this.mDataLength = this.data.size();
            if (this.canShownId == null) {
                this.ShownColumCount = this.headers.length;
            }
            if ((this.hasTwoRow || this.mIsZdHead) && this.canShownId == null) {
                this.dataWidth = getCellSumWidthAfterIndex(this.ShownColumCount - 2);
            } else {
                this.dataWidth = getCellSumWidthAfterIndex(this.ShownColumCount - 1);
            }
            this.mMaxX = 0;
            if (this.dataWidth > this.width) {
                this.mMinX = this.x - (this.dataWidth - this.width);
            } else {
                this.mMinX = this.mMaxX;
            }
        }
    }
}
