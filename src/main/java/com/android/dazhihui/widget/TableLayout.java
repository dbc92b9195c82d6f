/*
 * Draws a scrollable data table directly on the canvas: a header row, a pinned first column of
 * names, a horizontally scrolling body, an optional pinned region row, and loading rows at either
 * end when paging. Rows arrive through setData or setDataAndLoanableState. These append, prepend
 * or overwrite entries in parallel Vectors, then recompute sizes through init, updateInfoByData
 * and addLoadItem. Touch input moves the table's own mScrollX/mScrollY inside mMinX..mMaxX and
 * mMinY..mMaxY, starts a fling on release, and passes an undisturbed press to findMotionRow as a
 * tap. dispatchDraw paints header, body and region, then calls computeScroll, which advances any
 * fling and keeps redrawing until it ends. resetPosition turns the scroll offsets into visible row
 * and column ranges and, near either end of the loaded range, asks the host WindowsManager and the
 * optional fragment for more rows.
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
import java.util.Vector;

/**
 * Scroll state lives in its own mScrollX and mScrollY, not in View's scroll fields. scrollTo and
 * scrollBy are overridden without calling super, and every paint method offsets content by these
 * values.
 */
public class TableLayout extends ViewGroup {
    /**
     * Values of mMode. SCROLL_MODE is set by any drag move or scrollTo and selects the eased
     * interpolation in computeScrollOffset. FLING_MODE is set by fling. DOWN_MODE marks a press
     * that has not moved yet, which onTouchEvent treats as a tap on release.
     */
    private static final int DOWN_MODE = 2;
    private static final int FLING_MODE = 1;
    /**
     * Masks getAction down to its low byte, the action code, so pointer index bits do not break
     * the switch in onInterceptTouch.
     */
    private static final int MASK = 255;
    /**
     * The constructor scales the same 4000 and 50 by display density rather than reading these
     * constants, so at density 2.0 the limits become 8000 and 100.
     */
    private static final int MAXIMUM_FLING_VELOCITY = 4000;
    private static final int MINIMUM_FLING_VELOCITY = 50;
    /**
     * Values of mKind. NORMAL_KIND draws everything and routes header taps to sorting.
     * TITLE_KIND_HIDE draws only the header. TITLE_KIND_STRETCH draws the body again. In the last
     * two, a tap on the first header cell switches between them.
     */
    private static final int NORMAL_KIND = 0;
    private static final int SCROLL_MODE = 0;
    private static final int TITLE_KIND_HIDE = 1;
    private static final int TITLE_KIND_STRETCH = 2;
    private static final String sStarMark = "*";
    static final int ANIMATED_SCROLL_GAP = 250;
    static final float MAX_SCROLL_FACTOR = 0.5f;
    private WindowsManager application;
    /**
     * When false the table pages: addLoadItem allows loading rows at the ends and resetPosition
     * requests neighbouring batches. It is read from the layout attributes with a default of true.
     */
    private boolean isScroll;
    private String mTableName;
    private Drawable drawable_background;
    private Drawable drawable_bg;
    private Bitmap drawable_highlight;
    private Bitmap drawable_headBkg;
    private NinePatch np1;
    private NinePatch btnNp;
    private NinePatchDrawable npHeaderBkg;
    private Bitmap bm_loading;
    private Bitmap bm_uparrow;
    private Bitmap bm_downarrow;
    private Bitmap mIncImg;
    private Bitmap mDropImg;
    private Bitmap mDirectionLeftArrow;
    private Bitmap mDirectionRightArrow;
    private Bitmap bm_header_separator;
    private boolean hasLoadItem_down;
    private boolean hasLoadItem_up;
    private Bitmap setoff;
    private Canvas canvas;
    /**
     * Set by resetPosition once a batch request is sent. While it is true no further request is
     * made and paintContent draws the loading rows; forceSend is the only other writer.
     */
    private boolean isSend;
    /**
     * Total row count on the data side, from setAllLength. An mEndId below mAllLength - 1 means
     * more rows exist after the loaded range.
     */
    private int mAllLength;
    /**
     * 3 appends the next batch at the end and 2 inserts it before the existing rows. resetPosition
     * picks the value and setData reads it when the batch arrives.
     */
    private int mSendType;
    private int mHeadWidth;
    private Rect r_head;
    private boolean isSelectOnRegion;
    private boolean mAddRegion;
    private int mHeadTextSize;
    /**
     * When true the first column shows a rise or drop icon before the name, and mHeadWidth
     * includes mIncWidth to make room for it.
     */
    private boolean mIsZdHead;
    private int mIncWidth;
    private int mBackGroundResId;
    private int mHeadBackGroundResId;
    private int mHeadRightArrow;
    private int mHightResId;
    private int mColorWhiteGray;
    private boolean headsep;
    private BaseFragment mFragment;
    private Rectangle rectRegion;
    private Rectangle rectHead;
    private Rectangle rectContent;
    private Rectangle rect;
    private int x;
    private int y;
    private int width;
    private int height;
    private int regionHeight;
    private int headHeight;
    private int cellWidth;
    private int cellHeight;
    private boolean isLandScreen;
    /**
     * One of NORMAL_KIND, TITLE_KIND_HIDE or TITLE_KIND_STRETCH. dispatchDraw paints body and
     * region only for 0 and 2.
     */
    private int mKind;
    /**
     * When true, touches inside the table are still consumed but cause no scroll and no tap.
     */
    private boolean mSuspend;
    /**
     * True while no animation runs. computeScrollOffset does nothing until fling, extendDuration,
     * setFinalX or setFinalY clears it.
     */
    private boolean mFinished = true;
    private float mCoeffY = 1.0f;
    private float mViscousFluidScale;
    private float mViscousFluidNormalize;
    private float mCoeffX = 0.0f;
    private int mStartX;
    private int mStartY;
    private float mDeltaX;
    private float mDeltaY;
    /**
     * Fling deceleration in pixels per second squared, fixed in the constructor.
     */
    private final float mDeceleration;
    private float mVelocity;
    private int mDuration;
    private float mDurationReciprocal;
    boolean mIsBeingDragged = false;
    /**
     * Measured width of each display column, filled by updateColumnContentMaxWidth and reset to
     * null by removeData. While it is null, every width helper falls back to the uniform
     * cellWidth.
     */
    private int[] mMaxColumnFieldWidths;
    /**
     * Cleared by setItemNum with a positive column count. Once cleared, setData re-measures column
     * widths only for batches under 100 rows in setRawData.
     */
    private boolean needRecalculateColumnWidth = true;
    private Paint p1;
    private Paint p2;
    private Paint p3;
    /**
     * Visible row range as indices into data, from resetPosition. mLastPosition may point past the
     * last row, and the painters clamp it.
     */
    private int rowsInPage;
    private int mFirstPosition = 0;
    private int mLastPosition = 0;
    /**
     * Visible display column range from getFirstColumn and getLastColumn. Column 0 is the pinned
     * one and is painted separately by paintHead.
     */
    private int mFirstColum = 0;
    private int mLastColum = 0;
    /**
     * 1-based selected row, 0 for none. getSelection returns it minus one, and any drag move
     * resets it to 0.
     */
    private int mSelection;
    /**
     * Display column of the last header tap; paintHead draws the sort arrow next to it.
     */
    private int mHeadColum;
    /**
     * Sort direction for the arrow: 0 draws the up bitmap, anything else the down one.
     */
    private int mTurn;
    private int tAngle_W;
    private int tAngle_H;
    private GestureDetectorCompat mDetector;
    GestureDetector.OnGestureListener mGestureListener;
    /**
     * Columns per screen from setItemNum. When it is above 1, setRect makes cellWidth the view
     * width divided by mColum - 1.
     */
    private int mColum;
    private int DIR_UP;
    private int DIR_DOWN;
    private int DIR_LEFT;
    private int DIR_RIGHT;
    /**
     * Content offsets: 0 at the top-left and negative as content moves left or up. mScrollY can go
     * up to one cellHeight when a loading row is shown above the data.
     */
    protected int mScrollX;
    protected int mScrollY;
    private int mCurrX;
    private int mCurrY;
    /**
     * Last movement direction, one of DIR_UP..DIR_RIGHT or 0. It is set by scrollBy and fling and
     * read by resetPosition to choose which end to load.
     */
    private int mDir;
    private long mStartTime;
    private int mFinalX;
    private int mFinalY;
    /**
     * Scroll bounds. The max values are 0 and the min values are minus the overflow of data beyond
     * the view; addLoadItem widens the vertical ones by one row for loading rows.
     */
    private int mMinX;
    private int mMaxX;
    private int mMinY;
    private int mMaxY;
    private String[] headers;
    /**
     * Parallel per-row lists: index i of each describes the same row. setData keeps them in step
     * when appending, inserting or overwriting.
     */
    private Vector<String[]> data;
    private Vector<String> codes;
    private Vector<int[]> colors;
    private Vector<Integer> ids;
    private Vector<Boolean> mSecuritiesLoanable;
    private Vector<Integer> mTypes;
    /**
     * Global id range of the rows held in data, with mBeginId at index 0. mSendId is the first id
     * of the batch being requested; mRefreshBeginId is the index where a refresh starts
     * overwriting.
     */
    private int mBeginId;
    private int mEndId;
    private int mSendId;
    private int mRefreshBeginId;
    /**
     * With hasTwoRow, moves the name-over-code cell from the pinned column into display column 1.
     */
    private boolean isShowIds;
    private String[] fields;
    private String[] region_data;
    private int[] region_colors;
    private String region_code;
    private String[][][] d3_data;
    private int[][][] d3_color;
    private int[] d3_ids;
    private int dataHeight;
    private int dataWidth;
    /**
     * Two-row layout: the last data column holds the code, shown under the name rather than as its
     * own column. That is why widths and loop bounds use ShownColumCount - 2 in this mode.
     */
    private boolean hasTwoRow;
    /**
     * Optional map from display column to data column, with ShownColumCount entries in use. When
     * it is null, display and data columns are the same.
     */
    private byte[] canShownId;
    /**
     * Indexed by data column. Only columns set to true react to header taps and show a sort arrow.
     */
    private boolean[] canClick;
    private int ShownColumCount;
    /**
     * mDataLength is the row count and mDataEle_Length the cell count of the first row; init sets
     * both.
     */
    private int mDataLength;
    private int mDataEle_Length;
    private int mAddDataLength;
    private int showNameLength;
    private int mNameCodePadding;
    private int mHorizontalLeftPadding;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    private int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private float mLastMotionX;
    private float mLastMotionY;
    int mMode;
    /**
     * Rotation in degrees of the loading spinner. paintLoadItem advances it by 30 on each call and
     * keeps it below 360.
     */
    int trancelate;
    private TradeClickListener mTradeListener;
    private Context context_bak;
    private AttributeSet attrs_bak;
    private int defStyle_bak;
    private Context mContext;
    private final String mWordLoan;

    public TableLayout(Context context) {
        this(context, null, 0);
    }

    public TableLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TableLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.mSelection = 0;
        this.mHeadColum = 0;
        this.tAngle_W = 6;
        this.tAngle_H = 10;
        this.DIR_UP = 1;
        this.DIR_DOWN = 2;
        this.DIR_LEFT = 3;
        this.DIR_RIGHT = 4;
        this.mGestureListener = new TableLayoutGestureListener(this);
        this.ids = null;
        this.mSecuritiesLoanable = null;
        this.mTypes = null;
        this.isShowIds = false;
        this.region_code = null;
        this.d3_ids = null;
        this.dataHeight = 0;
        this.dataWidth = 0;
        this.hasTwoRow = true;
        this.ShownColumCount = 0;
        this.mTableName = "\u8bc1\u5238\u540d\u79f0";
        this.drawable_background = null;
        this.drawable_bg = null;
        this.drawable_highlight = null;
        this.drawable_headBkg = null;
        this.bm_loading = null;
        this.bm_uparrow = null;
        this.bm_downarrow = null;
        this.mDirectionLeftArrow = null;
        this.mDirectionRightArrow = null;
        this.bm_header_separator = null;
        this.hasLoadItem_down = false;
        this.hasLoadItem_up = false;
        this.setoff = null;
        this.canvas = null;
        this.mDataLength = 0;
        this.mDataEle_Length = 0;
        this.mAddDataLength = 0;
        this.mAllLength = 0;
        this.mSendType = 3;
        this.r_head = null;
        this.isSelectOnRegion = false;
        this.mAddRegion = false;
        this.mHeadTextSize = Globe.stockPondFontNormal;
        this.showNameLength = 4;
        this.mNameCodePadding = 7;
        this.mHorizontalLeftPadding = 2;
        this.mNeedAdjustFirstColWidth = 0;
        this.mColorUpdated = false;
        this.trancelate = 0;
        this.mRefreshBeginId = 0;
        this.mTradeListener = null;
        this.context_bak = context;
        this.attrs_bak = attributeSet;
        this.defStyle_bak = defStyle;
        this.mContext = context;
        // The context must be a WindowsManager, since it receives navigation, sort and paging
        // calls; any other Context makes this cast throw ClassCastException.
        this.application = (WindowsManager) this.mContext;
        this.mDetector = new GestureDetectorCompat(this.application, this.mGestureListener);
        // Attributes are read by position in the styleable array, and the TypedArray is recycled
        // once their values are copied into fields.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.styleableAttrs06);
        this.isScroll = obtainStyledAttributes.getBoolean(3, true);
        if (obtainStyledAttributes.getString(1) != null) {
            this.mTableName = obtainStyledAttributes.getString(1);
        }
        this.mIsZdHead = obtainStyledAttributes.getBoolean(10, false);
        this.mBackGroundResId = obtainStyledAttributes.getResourceId(6, 0);
        this.mHeadBackGroundResId = obtainStyledAttributes.getResourceId(7, R.drawable.bkg_list_header);
        this.mHeadRightArrow = obtainStyledAttributes.getResourceId(8, R.drawable.tbl_arrow_right);
        this.mHightResId = obtainStyledAttributes.getResourceId(4, R.drawable.highlight_pressed);
        this.mColorWhiteGray = obtainStyledAttributes.getColor(12, this.getResources().getColor(R.color.white_gray_slight));
        this.headsep = obtainStyledAttributes.getBoolean(11, true);
        obtainStyledAttributes.recycle();
        // Gravity in inches per second squared, times pixels per inch (density × 160), times
        // scroll friction. For density 2.0 and friction 0.015 this is about 1853 px/s², the value
        // fling uses for duration and distance.
        this.mDeceleration = 386.0878f * context.getResources().getDisplayMetrics().density * 160.0f * ViewConfiguration.getScrollFriction();
        this.p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.p1.setTextSize((float) Globe.stockPondFontNormal);
        this.p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.p2.setTextSize((float) Globe.subMenuFontWidth);
        this.p2.setFakeBoldText(true);
        this.p3 = new Paint();
        final ViewConfiguration configuration = ViewConfiguration.get(this.mContext);
        final float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: density 1.5 gives 75 and
        // 6000.
        this.mMinimumVelocity = (int) (density * 50.0f + 0.5f);
        this.mMaximumVelocity = (int) (density * 4000.0f + 0.5f);
        this.mTouchSlop = configuration.getScaledTouchSlop();
        // Unit 1 is dip, so the triangle measures 6 by 10 density-independent pixels.
        this.tAngle_W = (int) TypedValue.applyDimension(1, 6.0f, this.getResources().getDisplayMetrics());
        this.tAngle_H = (int) TypedValue.applyDimension(1, 10.0f, this.getResources().getDisplayMetrics());
        // reset measures the font metrics of p1 and p2 and needs mNameCodePadding, so it must run
        // after both paints are configured. It also creates the row vectors and the bitmaps.
        this.reset();
        this.mWordLoan = this.application.getString(R.string.securities_loan);
    }

    /**
     * Width of one display column: the measured width once measured, 0 for an index past the
     * measured table, and cellWidth when nothing has been measured yet.
     */
    private int getCellSingleWidth(final int index) {
        int columnWidth = 0;
        if (this.mMaxColumnFieldWidths != null) {
            if (index < this.mMaxColumnFieldWidths.length) {
                columnWidth = this.mMaxColumnFieldWidths[index];
            }
        } else {
            columnWidth = this.cellWidth;
        }
        return columnWidth;
    }

    // Data column shown at this display column, as given by the column map when one is set.
    private int getFieldIndex(final int column) {
        if (this.canShownId != null && column < this.ShownColumCount) {
            return this.canShownId[column];
        }
        return column;
    }

    // Total width of the columns 0..index (all columns when index is past the end).
    private int getCellSumWidthAfterIndex(final int index) {
        int sum = 0;
        // Negative indexes give 0, so getCellSumWidthAfterIndex(i - 1) is the left edge of column
        // i. With widths {80, 60, 70}, index 1 gives 140 and index 5 gives 210.
        if (index >= 0) {
            if (this.mMaxColumnFieldWidths != null) {
                if (index >= this.mMaxColumnFieldWidths.length) {
                    for (final int columnWidth : this.mMaxColumnFieldWidths) {
                        sum += columnWidth;
                    }
                } else {
                    for (int i = 0; i <= index; ++i) {
                        sum += this.mMaxColumnFieldWidths[i];
                    }
                }
            } else {
                sum = this.cellWidth * (index + 1);
            }
        }
        return sum;
    }

    /**
     * Finds the column whose span holds |mScrollX|, the content x at the left edge. With widths
     * {80, 60, 70} and mScrollX -100, the test 80 <= 100 < 140 picks column 1; if no span matches,
     * the result stays 0.
     */
    private int getFirstColumn() {
        int column = 0;
        if (this.mMaxColumnFieldWidths != null) {
            for (int i = 0; i < this.mMaxColumnFieldWidths.length; ++i) {
                if (Math.abs(this.mScrollX) >= this.getCellSumWidthAfterIndex(i - 1) && Math.abs(this.mScrollX) < this.getCellSumWidthAfterIndex(i)) {
                    column = i;
                    break;
                }
            }
        } else {
            // Uniform case uses integer division, so an mScrollX of -150 with cellWidth 70 gives
            // column 2.
            column = Math.abs(this.mScrollX) / this.cellWidth;
        }
        return column;
    }

    /**
     * Finds the column under the right edge, whose content x is width - mScrollX. If that reaches
     * past the whole table, the last column is returned at once.
     */
    private int getLastColumn() {
        int lastColumn = 0;
        final int width = this.width;
        if (this.mMaxColumnFieldWidths != null) {
            int column = 0;
            while (true) {
                if (column >= this.mMaxColumnFieldWidths.length) {
                    break;
                }
                if (this.width - this.mScrollX >= this.getCellSumWidthAfterIndex(this.mMaxColumnFieldWidths.length - 1)) {
                    lastColumn = this.mMaxColumnFieldWidths.length - 1;
                    break;
                }
                if (width - this.mScrollX >= this.getCellSumWidthAfterIndex(column - 1) && this.width - this.mScrollX < this.getCellSumWidthAfterIndex(column)) {
                    lastColumn = column;
                    break;
                }
                ++column;
            }
        } else {
            int visibleColumn;
            // An exact multiple belongs to the column ending there: width 210, mScrollX 0 and
            // cellWidth 70 give 2, and width 200 gives 200 / 70 = 2 as well.
            if ((width - this.mScrollX) % this.cellWidth == 0) {
                visibleColumn = (width - this.mScrollX) / this.cellWidth - 1;
            } else {
                visibleColumn = (width - this.mScrollX) / this.cellWidth + 1 - 1;
            }
            lastColumn = visibleColumn;
        }
        return lastColumn;
    }

    /**
     * Maps a touch x to the display column under it; touchX - mScrollX turns the screen x into a
     * content x.
     */
    private int getSelectColumn(final int touchX) {
        int selected = 0;
        if (this.mMaxColumnFieldWidths != null) {
            int column = 0;
            while (true) {
                if (column >= this.mMaxColumnFieldWidths.length) {
                    break;
                }
                if (touchX - this.mScrollX >= this.getCellSumWidthAfterIndex(column - 1) && touchX - this.mScrollX < this.getCellSumWidthAfterIndex(column)) {
                    selected = column;
                    break;
                }
                ++column;
            }
        } else if (touchX > this.cellWidth) {
            if ((touchX - this.mScrollX) % this.cellWidth == 0) {
                selected = (touchX - this.mScrollX) / this.cellWidth - 1;
            } else {
                selected = (touchX - this.mScrollX) / this.cellWidth;
            }
        }
        return selected;
    }

    /**
     * Scans display columns from 1 for the first whose header, through canShownId when set, equals
     * the fixed header string. It returns that display index or -1, and in two-row layout without
     * a map the last column is left out.
     */
    private int getTradeId() {
        int i = 1;
        while (i < this.headers.length) {
            if (this.hasTwoRow && this.canShownId == null && i >= this.headers.length - 1) {
                return -1;
            }
            if (i >= this.headers.length) {
                return -1;
            }
            String s;
            if (this.canShownId != null) {
                s = this.headers[this.canShownId[i]];
            } else {
                s = this.headers[i];
            }
            if (s.equals("\u6d6e\u52a8\u76c8\u4e8f")) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    /**
     * Draws one cell in bold with p1. Align 1 centres on the column, 8 right-aligns to its right
     * edge, and any other value left-aligns at left. The text is placed so stockPondFontNormal
     * sits vertically centred in cellHeight.
     */
    private void paintCell(final Canvas canvas, final String s, final int left, final int top, final int columnWidth, final int align, final int color) {
        if (s != null) {
            this.p1.setFakeBoldText(true);
            this.p1.setColor(color);
            if (align == 1) {
                BaseFuction.drawStringWithP(s, left + columnWidth / 2, top + (this.cellHeight - Globe.stockPondFontNormal) / 2, Paint.Align.CENTER, canvas, this.p1);
            } else if (align == 8) {
                BaseFuction.drawStringWithP(s, left + columnWidth, top + (this.cellHeight - Globe.stockPondFontNormal) / 2, Paint.Align.RIGHT, canvas, this.p1);
            } else {
                BaseFuction.drawStringWithP(s, left, top + (this.cellHeight - Globe.stockPondFontNormal) / 2, Paint.Align.LEFT, canvas, this.p1);
            }
        }
    }

    /**
     * Draws two centred lines: s with p1 4 px below the top, and s2 with p2 ending 4 px above the
     * bottom. Nothing is drawn unless both strings are non-null.
     */
    private void paintItem(final Canvas canvas, final String s, final String s2, final int left, final int top, final int columnWidth, final int align, final int color, final int color2) {
        if (s != null && s2 != null) {
            this.p1.setFakeBoldText(false);
            this.p1.setColor(color);
            this.p2.setColor(color2);
            final int centerX = left + columnWidth / 2;
            BaseFuction.drawStringWithP(s, centerX, top + 4, Paint.Align.CENTER, canvas, this.p1);
            BaseFuction.drawStringWithP(s2, centerX, this.cellHeight + top - 4 - Globe.subMenuFontWidth, Paint.Align.CENTER, canvas, this.p2);
        }
    }

    /**
     * Two-line cell for name and code: text on top and s below, both left-aligned after
     * mHorizontalLeftPadding. The colours of p1 and p2 are changed for the marker and the box,
     * then set back to color and color2 before returning.
     */
    private void paintItemWithLoanableState(final Canvas canvas, final String text, final String s, final boolean loanable, final int left, final int top, final int columnWidth, final int align, final int color, final int color2) {
        if (text != null && s != null) {
            this.p1.setFakeBoldText(false);
            this.p1.setColor(color);
            this.p2.setColor(color2);
            final int centerX = columnWidth / 2 + left;
            // A trailing star is split off and drawn in another colour right after the measured
            // name. The check uses the first star, so a name with an earlier star is drawn
            // unchanged.
            if (!TextUtils.isEmpty(text) && text.indexOf("*") == text.length() - 1) {
                final String substring = text.substring(0, text.length() - 1);
                BaseFuction.drawStringWithP(substring, left + this.mHorizontalLeftPadding, this.mNameCodePadding + top, Paint.Align.LEFT, canvas, this.p1);
                this.p1.setColor(-25600);
                BaseFuction.drawStringWithP("*", (int)(left + this.mHorizontalLeftPadding + this.p1.measureText(substring) + 1.0f), top + this.mNameCodePadding, Paint.Align.LEFT, canvas, this.p1);
                this.p1.setColor(color);
            } else {
                BaseFuction.drawStringWithP(text, left + this.mHorizontalLeftPadding, top + this.mNameCodePadding, Paint.Align.LEFT, canvas, this.p1);
            }
            BaseFuction.drawStringWithP(s, left + this.mHorizontalLeftPadding, this.cellHeight + top - 4 - this.mNameCodePadding - Globe.subMenuFontWidth, Paint.Align.LEFT, canvas, this.p2);
            // The loan word sits mNameCodePadding to the right of the code. Its square outline has
            // a side equal to the smaller of the word width and p2's line height, plus the
            // padding.
            if (loanable) {
                final int codeRight = (int)this.p2.measureText(s) + left + 2 * this.mHorizontalLeftPadding;
                final int loanLeft = codeRight + this.mNameCodePadding;
                this.p2.setColor(-25600);
                BaseFuction.drawStringWithP(this.mWordLoan, loanLeft, this.cellHeight + top - 4 - this.mNameCodePadding - Globe.subMenuFontWidth, Paint.Align.LEFT, canvas, this.p2);
                final int loanWidth = (int)this.p2.measureText(this.mWordLoan);
                final Paint.FontMetrics fontMetrics = this.p2.getFontMetrics();
                final int min = Math.min(loanWidth, (int)(fontMetrics.descent - fontMetrics.ascent));
                final int boxSize = min + this.mHorizontalLeftPadding;
                BaseFuction.drawRect(loanLeft - 2, this.cellHeight + top - boxSize - 2 - this.mNameCodePadding, boxSize, boxSize, -25600, canvas);
                this.p2.setColor(color2);
            }
        }
    }

    // Draws the "loading" text with a rotating spinner bitmap.
    private void paintLoadItem(final Canvas canvas, final int left, final int top) {
        canvas.save();
        this.p1.setColor(-1);
        BaseFuction.drawStringWithP("\u8f7d\u5165\u4e2d...", left + this.bm_loading.getWidth(), top + (this.cellHeight - Globe.stockPondFontNormal >> 1), Paint.Align.LEFT, canvas, this.p1);
        // The spinner is drawn on the offscreen setoff bitmap through the canvas field, not the
        // parameter. It is cleared, rotated about its centre by trancelate, then copied to left,
        // top. The rotation advances on each call, so the spinner turns only while redraws keep
        // coming.
        this.setoff.eraseColor(0);
        this.canvas.save();
        this.canvas.rotate((float) this.trancelate, this.setoff.getWidth() / 2, this.setoff.getHeight() / 2);
        this.trancelate = (this.trancelate + 30) % 360;
        this.canvas.drawBitmap(this.bm_loading, 0.0f, 0.0f, this.p3);
        this.canvas.restore();
        canvas.drawBitmap(this.setoff, (float) left, (float) top, this.p3);
        canvas.restore();
    }

    /**
     * Direction 0 fills a triangle pointing left, with its apex at the left middle; any other
     * value points it right.
     */
    private void paintTriangle(final int direction, final int left, final int top, final int triangleWidth, final int triangleHeight, final Canvas canvas) {
        if (direction == 0) {
            final int middleY = top + triangleHeight / 2;
            final int right = left + triangleWidth;
            BaseFuction.mPaint.setColor(-16711681);
            BaseFuction.fillTriangle(left + 1, middleY, right, top + 1, right, top + triangleHeight - 1, canvas);
        } else {
            final int middleY = triangleHeight / 2 + top;
            BaseFuction.mPaint.setColor(-16711681);
            BaseFuction.fillTriangle(left + triangleWidth - 1, middleY, left + 1, top + 1, left + 1, top + triangleHeight - 1, canvas);
        }
    }

    /**
     * Recomputes sizes from the current fonts: cellHeight is the line heights of both paints plus
     * three paddings, e.g. 20 + 25 + 3 × 7 = 66. It replaces every row vector with a new empty
     * one, so earlier references from getData no longer see the table. Then it reloads bitmaps and
     * widths.
     */
    private void reset() {
        this.mHeadWidth = Globe.stockPondFontNormal * this.showNameLength + 10;
        this.cellWidth = Globe.stockPondFontNormal * 4 + 10;
        this.cellHeight = Globe.TableCell_H;
        final Paint.FontMetrics fontMetrics = this.p2.getFontMetrics();
        final Paint.FontMetrics fontMetrics2 = this.p1.getFontMetrics();
        this.cellHeight = (int)(fontMetrics.descent - fontMetrics.ascent + (fontMetrics2.descent - fontMetrics2.ascent));
        this.cellHeight += this.mNameCodePadding * 3;
        Functions.logV("TableLayout", ">>>>>> Cell Height: global-" + Globe.TableCell_H + " | calc value: " + this.cellHeight);
        this.headHeight = Globe.TableHead_H;
        this.regionHeight = this.cellHeight;
        this.mCurrX = 0;
        this.mCurrY = 0;
        this.codes = new Vector<String>();
        this.data = new Vector<String[]>();
        this.colors = new Vector<int[]>();
        this.ids = new Vector<Integer>();
        this.mSecuritiesLoanable = new Vector<Boolean>();
        this.mTypes = new Vector<Integer>();
        // init_Drawable scales the loading bitmap by cellHeight, so it must come after cellHeight
        // is final.
        this.init_Drawable();
        this.updateUnitWidth();
    }

    /**
     * Shared body of setData and both setDataAndLoanableState overloads. Type 1 merges a new batch
     * according to mSendType; any other type overwrites rows in place from mRefreshBeginId.
     * Nothing happens for a null or empty batch.
     */
    private void setRawData(final int type, final String[][] rows, final int[][] rowColors, final boolean[] loanableStates, final int[] rowTypes) {
        if (rows != null && rows.length != 0) {
            int count = rows.length;
            // Column widths are re-measured for batches under 100 rows or when
            // needRecalculateColumnWidth is set, and only while no fling runs and no drag is
            // active. The 100 test uses the batch size before incomplete rows are subtracted.
            if ((count < 100 || this.needRecalculateColumnWidth) && this.isFinished() && !this.mIsBeingDragged) {
                this.updateColumnContentMaxWidth(rows);
            }
            final boolean hasLoanable = loanableStates != null;
            int[] types = rowTypes;
            // Missing types default to 0 for every row.
            if (rowTypes == null) {
                types = new int[count];
            }
            if (type == 1 && !this.isScroll) {
                this.mAddDataLength = rows.length;
            }
            int codeIndex = -1;
            for (int i = 0; i < rows.length; ++i) {
                // Rows that are null or lack a first cell are skipped and lower count, which later
                // sets mEndId.
                if (rows[i] == null || rows[i][0] == null) {
                    --count;
                } else {
                    if (codeIndex < 0) {
                        codeIndex = rows[i].length - 1;
                    }
                    // The last cell of each row is the security code. The raw value is kept for
                    // `codes`, while codes longer than 2 chars are normalised in the row itself.
                    // The index comes from the first complete row, so every row must be at least
                    // as long.
                    final String s = rows[i][codeIndex];
                    if (rows[i][codeIndex].length() > 2) {
                        rows[i][codeIndex] = Functions.getRealCode(rows[i][codeIndex]);
                    }
                    // In new batches, each column whose field id is one of five known ids has its
                    // raw value replaced by the matching TradeHelper name. The j < length test
                    // skips rows shorter than the field list.
                    if (type == 1 && this.fields != null) {
                        for (int j = 0; j < this.fields.length; ++j) {
                            if (this.fields[j].equals("1026")) {
                                if (j < rows[i].length) {
                                    rows[i][j] = TradeHelper.getEntrustType(rows[i][j]);
                                }
                            } else if (this.fields[j].equals("1028")) {
                                if (j < rows[i].length) {
                                    rows[i][j] = TradeHelper.getCurrencyName(rows[i][j]);
                                }
                            } else if (this.fields[j].equals("1214")) {
                                if (j < rows[i].length) {
                                    rows[i][j] = TradeHelper.getCancelCode(rows[i][j]);
                                }
                            } else if (this.fields[j].equals("1193")) {
                                if (j < rows[i].length) {
                                    rows[i][j] = TradeHelper.getTransferName(rows[i][j]);
                                }
                            } else if (this.fields[j].equals("1021") && j < rows[i].length) {
                                rows[i][j] = TradeHelper.getTradeTypeCode(rows[i][j]);
                            }
                        }
                    }
                    if (type == 1) {
                        // mSendType 3 appends at the end. mSendType 2 inserts after the rows kept so
                        // far, so a prepended batch keeps its own order ahead of the existing rows.
                        if (this.mSendType == 3) {
                            this.data.add(rows[i]);
                            this.colors.add(rowColors[i]);
                            this.codes.add(s);
                            this.mTypes.add(types[i]);
                            if (hasLoanable) {
                                this.mSecuritiesLoanable.add(loanableStates[i]);
                            }
                        } else if (this.mSendType == 2) {
                            // at counts the complete rows before i in this batch: for [A, null,
                            // B], A goes to 0 and B to 1, both ahead of the old rows.
                            final int at = i - (rows.length - count);
                            this.data.add(at, rows[i]);
                            this.colors.add(at, rowColors[i]);
                            this.codes.add(at, s);
                            this.mTypes.add(at, types[i]);
                            if (hasLoanable) {
                                this.mSecuritiesLoanable.add(at, loanableStates[i]);
                            }
                        }
                    } else {
                        // A refresh writes into existing slots, so mRefreshBeginId + i must be
                        // below the current size or Vector.set throws. Skipped null rows leave
                        // their slot unchanged. rowColors, and loanableStates when given, must be
                        // as long as rows.
                        this.data.set(this.mRefreshBeginId + i, rows[i]);
                        this.colors.set(this.mRefreshBeginId + i, rowColors[i]);
                        this.codes.set(this.mRefreshBeginId + i, s);
                        this.mTypes.set(this.mRefreshBeginId + i, types[i]);
                        if (hasLoanable) {
                            this.mSecuritiesLoanable.set(this.mRefreshBeginId + i, loanableStates[i]);
                        }
                    }
                }
            }
            // init refreshes mDataLength and the scroll bounds from the merged data before the id
            // range below reads mDataLength.
            this.init();
            if (type == 1) {
                if (this.mSendType == 3) {
                    // Append: the batch ends at mSendId + count - 1, and the range start follows
                    // from the total. With mSendId 40, 20 rows and 60 rows held, mEndId is 59 and
                    // mBeginId is 0.
                    this.mEndId = count + this.mSendId - 1;
                    int mBeginId;
                    if (this.mDataLength > 0) {
                        mBeginId = this.mEndId - this.mDataLength + 1;
                    } else {
                        mBeginId = 0;
                    }
                    this.mBeginId = mBeginId;
                } else {
                    // Prepend: the batch starts at mSendId, so mBeginId moves back to it and
                    // mEndId follows from the total row count.
                    this.mBeginId = this.mSendId;
                    this.mEndId = this.mBeginId + this.mDataLength - 1;
                }
            }
            // updateInfoByData swaps the estimated dataWidth for the measured one. addLoadItem
            // then widens the vertical bounds for loading rows and calls resetPosition, which
            // sends no request while isSend is still true.
            this.updateInfoByData();
            this.addLoadItem();
            // Lets updateRawColors run again on the next paint, for the colour arrays just added.
            this.mColorUpdated = false;
            if (this.isFinished() && !this.mIsBeingDragged) {
                this.postInvalidate();
            }
        }
    }

    /**
     * Grows the measured widths to fit this batch; widths never shrink until removeData sets them
     * to null. headers must already be set, because it sizes the table and each header width is a
     * floor.
     */
    private void updateColumnContentMaxWidth(final String[][] rows) {
        if ((rows != null) && (rows.length > 0)) {
            int initialWidth;
            int column;
            int maxWidth;
            int row;
            String[] headers;
            int length;
            // First call: every column starts at mHeadWidth, less mIncWidth when icons are shown,
            // while column 0 keeps the full mHeadWidth.
            if (this.mMaxColumnFieldWidths == null) {
                initialWidth = this.mHeadWidth;
                if (this.mIsZdHead) {
                    initialWidth -= this.mIncWidth;
                }
                this.mMaxColumnFieldWidths = new int[this.headers.length];
                Arrays.fill(this.mMaxColumnFieldWidths, initialWidth);
                if (this.mIsZdHead) {
                    this.mMaxColumnFieldWidths[0] = this.mHeadWidth;
                }
            }

            // Column 0 is re-measured only when mNeedAdjustFirstColWidth is positive; otherwise it
            // keeps its starting width.
            if (this.mNeedAdjustFirstColWidth > 0) {
                column = 0;
            } else {
                column = 1;
            }

            for (; column < this.headers.length; ++column) {
                maxWidth = this.mMaxColumnFieldWidths[column];
                final int field = this.getFieldIndex(column);
                for (row = 0; row < rows.length; ++row) {
                    if (rows[row] == null) {
                        continue;
                    }
                    // Missing cells are replaced in the caller's array with "--", so the painters
                    // later find text there.
                    if (rows[row][field] == null) {
                        rows[row][field] = "--";
                    }
                    if (this.mNeedAdjustFirstColWidth == 1 && column == 0) {
                        // only the part starting at the option marker is measured
                        int indexOf = rows[row][field].indexOf("C");
                        if (indexOf == -1) {
                            indexOf = rows[row][field].indexOf("P");
                        }
                        // C is looked for before P. A cell holding neither is measured whole by
                        // the code below.
                        if (indexOf != -1) {
                            final int codeWidth = (int)this.p1.measureText(rows[row][field].substring(indexOf));
                            if (maxWidth <= this.mHorizontalLeftPadding * 2 + codeWidth) {
                                maxWidth = this.mHorizontalLeftPadding * 2 + codeWidth;
                            }
                            continue;
                        }
                    }
                    // Each column fits its widest text plus padding on both sides: 50 px of text
                    // with padding 2 needs at least 54.
                    final int textWidth = (int)this.p1.measureText(rows[row][field]);
                    if (maxWidth <= this.mHorizontalLeftPadding * 2 + textWidth) {
                        maxWidth = this.mHorizontalLeftPadding * 2 + textWidth;
                    }
                }

                this.mMaxColumnFieldWidths[column] = maxWidth;
            }

            headers = this.headers;
            length = headers.length;

            // Header pass: the loop variable is a column index here, and a header wider than all
            // its cells widens the column.
            for (row = 0; row < length; ++row) {
                maxWidth = (int)(this.p1.measureText(headers[this.getFieldIndex(row)]) + this.mHorizontalLeftPadding * 2);
                if (this.mMaxColumnFieldWidths[row] < maxWidth) {
                    this.mMaxColumnFieldWidths[row] = maxWidth;
                }
            }
        }
    }

    private boolean mColorUpdated;
    private int mNeedAdjustFirstColWidth;
    /**
     * Runs once per data change, because the flag is set first and only setData clears it. It
     * replaces -1 with mColorWhiteGray in every colour array from index 1. Index 0 is left alone,
     * since paintHead reads it to decide on the star.
     */
    private void updateRawColors() {
        if (!this.mColorUpdated) {
            this.mColorUpdated = true;
            if (this.colors != null) {
                for (final int[] array : this.colors) {
                    if (array == null) {
                        continue;
                    }
                    for (int i = 1; i < array.length; ++i) {
                        if (array[i] == -1) {
                            array[i] = this.mColorWhiteGray;
                        }
                    }
                }
            }
        }
    }

    /**
     * cellWidth and mHeadWidth both become the larger of cellWidth and a fixed sample string's
     * width plus padding, discarding the earlier mHeadWidth. The icon width is then added to the
     * head only.
     */
    private void updateUnitWidth() {
        if (this.p1 != null) {
            this.cellWidth = this.mHeadWidth = Math.max(this.cellWidth, Math.round(this.mHorizontalLeftPadding + 1 + this.p1.measureText("\u4e0a\u8bc1\u6307\u6570*")));
        }
        if (this.mIsZdHead) {
            this.mHeadWidth += this.mIncWidth;
        }
    }

    /**
     * Eases progress from 0 to 1: below scaled 1 it follows x - (1 - e^-x), above it an
     * exponential approach to 1. 0.36787945 is e^-1, the first branch's value at x = 1, so the
     * curve has no jump. The result is multiplied by mViscousFluidNormalize.
     */
    private float viscousFluid(float value) {
        final float scaled = value * this.mViscousFluidScale;
        if (scaled < 1.0f) {
            value = scaled - (1.0f - (float)Math.exp((double) - scaled));
        } else {
            value = 1.0f - (float)Math.exp((double)(1.0f - scaled));
            value = 0.36787945f + value * (1.0f - 0.36787945f);
        }
        return value * this.mViscousFluidNormalize;
    }

    /**
     * Jumps the animation to its target and stops it. mScrollX and mScrollY are not touched, so
     * callers set them before calling resetPosition.
     */
    public void abortAnimation() {
        this.mCurrX = this.mFinalX;
        this.mCurrY = this.mFinalY;
        this.mFinished = true;
        this.mDir = 0;
    }

    /**
     * Only in paging mode: a loading row is allowed below when rows exist past mEndId, and above
     * when mBeginId > 0. Each extends the scroll range by one cellHeight, so this must follow
     * init, which rebuilds the bounds; a second call without init would extend them twice.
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
            // Example: 50 rows of 60 px in a 600 px body give mMinY -2400, or -2460 with the lower
            // loading row.
            this.mMinY -= this.cellHeight;
        }
        if (this.hasLoadItem_up) {
            this.mMaxY += this.cellHeight;
        }
        this.resetPosition();
    }

    public void addRegion() {
        this.mAddRegion = true;
    }

    @Override
    public void computeScroll() {
        if (this.computeScrollOffset()) {
            final int mScrollX = this.mScrollX;
            final int mScrollY = this.mScrollY;
            final int currX = this.getCurrX();
            final int currY = this.getCurrY();
            if (currX != mScrollX || currY != mScrollY) {
                this.mScrollX = currX;
                this.mScrollY = currY;
                this.resetPosition();
            }
            this.postInvalidate();
        }
    }

    /**
     * Returns true while an animation is active, including the frame that finishes it, and false
     * once mFinished is set.
     */
    public boolean computeScrollOffset() {
        boolean b = false;
        if (!this.mFinished) {
            final int timePassed = this.timePassed();
            if (timePassed < this.mDuration) {
                switch (this.mMode) {
                    case 0: {
                        final float viscousFluid = this.viscousFluid(timePassed * this.mDurationReciprocal);
                        this.mCurrX = this.mStartX + Math.round(this.mDeltaX * viscousFluid);
                        this.mCurrY = Math.round(viscousFluid * this.mDeltaY) + this.mStartY;
                        break;
                    }
                    case 1: {
                        // A fling stops as soon as it reaches the edge in its own direction,
                        // snapping to the bound. Only the right edge hands touch interception back
                        // to the parent; the vertical edges also call showToast.
                        if (this.mScrollX >= this.mMaxX && this.mDir == this.DIR_RIGHT) {
                            this.mScrollX = this.mMaxX;
                            this.resetPosition();
                            this.abortAnimation();
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        }
                        if (this.mScrollX <= this.mMinX && this.mDir == this.DIR_LEFT) {
                            this.mScrollX = this.mMinX;
                            this.resetPosition();
                            this.abortAnimation();
                            return false;
                        }
                        if (this.mScrollY <= this.mMinY && this.mDir == this.DIR_UP) {
                            this.mScrollY = this.mMinY;
                            this.resetPosition();
                            this.abortAnimation();
                            this.showToast();
                            return false;
                        }
                        if (this.mScrollY >= this.mMaxY && this.mDir == this.DIR_DOWN) {
                            this.mScrollY = this.mMaxY;
                            this.resetPosition();
                            this.abortAnimation();
                            this.showToast();
                            return false;
                        }
                        // Distance under constant deceleration is v t - a t² / 2. At 2000 px/s and
                        // 1853 px/s², after 0.5 s this gives 1000 - 232 = 768 px, split onto the
                        // axes by mCoeffX and mCoeffY and clamped to the bounds.
                        final float seconds = timePassed / 1000.0f;
                        final float distance = this.mVelocity * seconds - this.mDeceleration * seconds * seconds / 2.0f;
                        this.mCurrX = this.mStartX + Math.round(this.mCoeffX * distance);
                        this.mCurrX = Math.min(this.mCurrX, this.mMaxX);
                        this.mCurrX = Math.max(this.mCurrX, this.mMinX);
                        this.mCurrY = this.mStartY + Math.round(this.mCoeffY * distance);
                        this.mCurrY = Math.min(this.mCurrY, this.mMaxY);
                        this.mCurrY = Math.max(this.mCurrY, this.mMinY);
                        break;
                    }
                }
            } else {
                // Time is up: jump to the final position that fling computed.
                if (this.mDir == this.DIR_UP || this.mDir == this.DIR_DOWN) {
                    this.showToast();
                }
                this.mCurrX = this.mFinalX;
                this.mCurrY = this.mFinalY;
                this.mFinished = true;
            }
            b = true;
        }
        return b;
    }
    @Override
    public void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.mBackGroundResId != 0) {
            this.drawable_background.setBounds(new Rect(0, 0, this.width, this.height));
            this.drawable_background.draw(canvas);
        }
        this.paintHead(canvas);
        if (this.mKind == 0 || this.mKind == 2) {
            this.paintContent(canvas);
            this.paintRegion(canvas);
            this.computeScroll();
        }
    }

    /**
     * Makes the animation end extend ms from now. mDurationReciprocal turns elapsed time into
     * progress for the eased mode.
     */
    public void extendDuration(final int extend) {
        this.mDuration = this.timePassed() + extend;
        this.mDurationReciprocal = 1.0f / this.mDuration;
        this.mFinished = false;
    }

    /**
     * Turns a tap into an action. In NORMAL_KIND, a header tap sorts by the column under it, and
     * region and body taps notify the optional fragment first, then the host. In the other kinds,
     * a tap on the first header cell switches between hide and stretch, and body taps count only
     * in stretch.
     */
    public void findMotionRow(final int touchX, final int touchY) {
        int offsetY = 0;
        if (this.mKind == 0) {
            if (this.rectHead.contains(touchX, touchY)) {
                this.mHeadColum = this.getSelectColumn(touchX);
                this.selectHeadColum();
                this.isSelectOnRegion = false;
            } else if (this.rectRegion != null && this.rectRegion.contains(touchX, touchY)) {
                this.isSelectOnRegion = true;
                if (this.mFragment != null) {
                    this.mFragment.goToRegion();
                }
                this.application.goToRegion();
            } else if (this.rectContent.contains(touchX, touchY)) {
                // Row under the tap, 1-based, where content y is offsetY - mScrollY. With
                // cellHeight 60, mScrollY -120 and offsetY 30, 150 / 60 is 2 with a remainder, so
                // mSelection is 3 and getSelection returns 2. An exact multiple selects the row
                // above the line.
                offsetY = touchY - this.rectContent.getY();
                final int row = (offsetY - this.mScrollY) / this.cellHeight;
                if ((offsetY - this.mScrollY) % this.cellHeight == 0) {
                    this.mSelection = row;
                } else {
                    this.mSelection = row + 1;
                }
                this.isSelectOnRegion = false;
                if (this.mFragment != null) {
                    this.mFragment.goToMinute();
                }
                this.application.goToMinute();
            }
        } else if (this.rectHead.contains(touchX, touchY)) {
            if (touchX <= this.cellWidth) {
                if (this.mKind == 1) {
                    this.mKind = 2;
                } else {
                    this.mKind = 1;
                }
            }
            this.isSelectOnRegion = false;
        } else if (this.mKind == 2 && this.rectContent.contains(touchX, touchY)) {
            offsetY = touchY - this.rectContent.getY();
            final int row = (offsetY - this.mScrollY) / this.cellHeight;
            if ((offsetY - this.mScrollY) % this.cellHeight == 0) {
                this.mSelection = row;
            } else {
                this.mSelection = row + 1;
            }
            this.isSelectOnRegion = false;
            if (this.mFragment != null) {
                this.mFragment.goToMinute();
            }
            this.application.goToMinute();
        }
    }

    /**
     * Starts a constant-deceleration fling. The larger velocity component sets mDir, and equal
     * components count as vertical. Duration is v / a: 2000 px/s at 1853 px/s² gives 1079 ms.
     */
    public void fling(final int mStartX, final int mStartY, final int velocityX, final int velocityY) {
        this.mMode = FLING_MODE;
        this.mFinished = false;
        final float velocity = (float)Math.hypot(velocityX, velocityY);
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
        this.mDuration = (int)(1000.0f * velocity / this.mDeceleration);
        this.mStartTime = AnimationUtils.currentAnimationTimeMillis();
        this.mStartX = mStartX;
        this.mStartY = mStartY;
        float mCoeffX;
        // A zero velocity would divide by zero, so both coefficients fall back to 1; duration and
        // distance are then 0.
        if (velocity == 0.0f) {
            mCoeffX = 1.0f;
        } else {
            mCoeffX = velocityX / velocity;
        }
        this.mCoeffX = mCoeffX;
        float mCoeffY;
        if (velocity == 0.0f) {
            mCoeffY = 1.0f;
        } else {
            mCoeffY = velocityY / velocity;
        }
        this.mCoeffY = mCoeffY;
        // Stopping distance v²/2a. For example, 2000² / (2 × 1853) gives about 1079 px. Both
        // targets are clamped here.
        final int distance = (int)(velocity * velocity / (2.0f * this.mDeceleration));
        this.mFinalX = Math.round(this.mCoeffX * distance) + mStartX;
        this.mFinalX = Math.min(this.mFinalX, this.mMaxX);
        this.mFinalX = Math.max(this.mFinalX, this.mMinX);
        this.mFinalY = Math.round(distance * this.mCoeffY) + mStartY;
        this.mFinalY = Math.min(this.mFinalY, this.mMaxY);
        this.mFinalY = Math.max(this.mFinalY, this.mMinY);
    }
    public final void forceFinished(final boolean mFinished) {
        this.mFinished = mFinished;
    }

    /**
     * Setting it false lets resetPosition request the next batch again.
     */
    public void forceSend(final boolean isSend) {
        this.isSend = isSend;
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
     * Speed left after decelerating for the elapsed time; it goes negative once past mDuration.
     */
    public float getCurrVelocity() {
        return this.mVelocity - this.mDeceleration * this.timePassed() / 1000.0f;
    }

    public final int getCurrX() {
        return this.mCurrX;
    }

    public final int getCurrY() {
        return this.mCurrY;
    }

    /**
     * Global id of the first visible row.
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
     * 0-based index of the selected row, or -1 when nothing is selected.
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
     * True when rows exist after the loaded range.
     */
    public boolean hasMoreInfo() {
        return this.mEndId < this.mAllLength - 1;
    }

    /**
     * Recomputes row counts and scroll bounds from data, and does nothing while data is empty.
     * dataWidth here is an estimate from uniform widths and only grows, until updateInfoByData
     * replaces it.
     */
    public void init() {
        if (this.data != null) {
            if (this.data.size() != 0) {
                // Without a layout yet, the geometry falls back to the global table size.
                if (this.rectContent == null) {
                    Functions.Log("tableCtrl", "rect is null");
                    this.setRect(new Rectangle(0, 0, Globe.recTable.getWidth(), Globe.recTable.getHeight()));
                }
                // The cell count comes from the first row, so all rows are expected to be as long.
                this.mDataEle_Length = this.data.elementAt(0).length;
                this.mDataLength = this.data.size();
                if (this.canShownId == null) {
                    this.ShownColumCount = this.mDataEle_Length;
                }
                // Pinned head plus cellWidth for each other column; two-row or icon layouts
                // without a map also leave out the last column. With 6 columns, cellWidth 70 and
                // head 90, that is 90 + 70 × 4 = 370.
                if ((!this.hasTwoRow && !this.mIsZdHead) || this.canShownId != null) {
                    this.dataWidth = Math.max(this.cellWidth * (this.ShownColumCount - 1) + this.mHeadWidth, this.dataWidth);
                } else {
                    this.dataWidth = Math.max(this.cellWidth * (this.ShownColumCount - 2) + this.mHeadWidth, this.dataWidth);
                }
                this.dataHeight = this.cellHeight * this.mDataLength;
                // Horizontal range: mMaxX is 0 and mMinX is minus the overflow, so 370 px of data
                // in a 320 px view gives mMinX -50.
                this.mMinX = (this.mMaxX = 0);
                if (this.dataWidth > this.width) {
                    this.mMinX = this.mMaxX - (this.dataWidth - this.width);
                }
                int height;
                if (this.rectContent != null) {
                    height = this.rectContent.getHeight();
                } else {
                    height = 0;
                }
                this.mMinY = (this.mMaxY = 0);
                if (this.dataHeight > height) {
                    this.mMinY = this.mMaxY - (this.dataHeight - height);
                }
                if (this.isFinished() && !this.mIsBeingDragged) {
                    this.postInvalidate();
                }
            }
        }
    }

    /**
     * Loads all bitmaps and nine-patches. It reads cellHeight for the spinner size, so reset calls
     * it after computing that value.
     */
    public void init_Drawable() {
        this.drawable_highlight = BaseFuction.createBitmap_normal(this.application.getResources(), this.mHightResId);
        this.drawable_headBkg = BaseFuction.createBitmap_normal(this.application.getResources(), R.drawable.bkg_list_header);
        if (this.mBackGroundResId != 0) {
            this.drawable_background = BaseFuction.createDrawable(this.application.getResources(), this.mBackGroundResId);
        }
        this.np1 = new NinePatch(this.drawable_highlight, this.drawable_highlight.getNinePatchChunk(), null);
        this.npHeaderBkg = (NinePatchDrawable) this.application.getResources().getDrawable(this.mHeadBackGroundResId);
        this.bm_uparrow = BaseFuction.createBitmap_normal(this.application.getResources(), R.drawable.dfpx_arrow);
        this.bm_downarrow = BaseFuction.createBitmap_normal(this.application.getResources(), R.drawable.zfpx_arrow);
        this.bm_loading = BaseFuction.createBitmap_normal(this.application.getResources(), R.drawable.loading);
        this.mDirectionLeftArrow = BaseFuction.createBitmap_normal(this.application.getResources(), R.drawable.tbl_arrow_left);
        this.mDirectionRightArrow = BaseFuction.createBitmap_normal(this.application.getResources(), this.mHeadRightArrow);
        this.bm_header_separator = BaseFuction.createBitmap_normal(this.application.getResources(), R.drawable.list_header_separator);
        this.mIncImg = BaseFuction.createBitmap_normal(this.application.getResources(), R.drawable.rise_icon);
        this.mDropImg = BaseFuction.createBitmap_normal(this.application.getResources(), R.drawable.drop_icon);
        this.mIncWidth = this.mIncImg.getWidth();
        final Bitmap bitmap_normal = BaseFuction.createBitmap_normal(this.application.getResources(), R.drawable.whitebutton);
        this.btnNp = new NinePatch(bitmap_normal, bitmap_normal.getNinePatchChunk(), null);
        // Arrows are scaled to half the header height: a 40 px header and a 10 px arrow give scale
        // 2. The separator is stretched to the header height minus three density units, and
        // widened by the density when that is above 1.
        if (Globe.TableHead_H > 0) {
            float scale = Globe.TableHead_H / (bm_uparrow.getHeight() * 2.0f);
            this.bm_uparrow = BaseFuction.setBitmapScale(this.bm_uparrow, scale, scale);
            this.bm_downarrow = BaseFuction.setBitmapScale(this.bm_downarrow, scale, scale);
            final float separatorHeight = 1.0f * (Globe.TableHead_H - 3.0f * ((Globe.density > 0.0f) ? Globe.density : 1.0f));
            float density = (Globe.density > 1.0f) ? Globe.density : 1.0f;
            scale = separatorHeight / this.bm_header_separator.getHeight();
            this.bm_header_separator = BaseFuction.setBitmapScale(this.bm_header_separator, 1.0f * density, scale);
        }
        // The spinner is sized relative to a 30 px cell. setoff is an offscreen bitmap of the same
        // size, which paintLoadItem redraws rotated on each frame.
        float scale = this.cellHeight / 30.0f;
        this.bm_loading = BaseFuction.setBitmapScale(this.bm_loading, scale, scale);
        this.setoff = Bitmap.createBitmap(this.bm_loading.getWidth(), this.bm_loading.getHeight(), Bitmap.Config.ARGB_8888);
        (this.canvas = new Canvas(this.setoff)).drawBitmap(this.bm_loading, 0.0f, 0.0f, this.p3);
        this.canvas.save(31);
        this.canvas.restore();
    }

    public final boolean isFinished() {
        return this.mFinished;
    }

    public void moveDownOneItem() {
    }

    /**
     * Drops the region: paintRegion and findMotionRow check rectRegion and skip it, while
     * rectContent keeps its offset until the next setRect.
     */
    public void moveRegion() {
        this.mAddRegion = false;
        this.rectRegion = null;
    }

    public void moveUpOneItem() {
    }

    /**
     * Decides whether the gesture is a drag and returns that decision. A scrollable host forces
     * dragging, and once dragging, move events return true at once.
     */
    public boolean onInterceptTouch(final MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        if (this.application.getScrollable()) {
            this.mIsBeingDragged = true;
        }
        if (action != 2 || !this.mIsBeingDragged) {
            final float x = motionEvent.getX();
            final float y = motionEvent.getY();
            switch (action & MASK) {
                case 0: {
                    this.mLastMotionX = x;
                    this.mLastMotionY = y;
                    // A down during a running fling counts as a drag, so the finger can catch the
                    // fling; the parent is asked not to intercept.
                    this.mIsBeingDragged = !this.isFinished();
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                case 3:
                case 1: {
                    this.mIsBeingDragged = false;
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                case 2: {
                    // With no vertical range and the finger below the last row, the move is not a
                    // drag.
                    if (this.mMinY == this.mMaxY && y > this.rectContent.getY() + this.dataHeight) {
                        this.mIsBeingDragged = false;
                        break;
                    }
                    final int dx = (int)Math.abs(x - this.mLastMotionX);
                    final int dy = (int)Math.abs(y - this.mLastMotionY);
                    // Past the touch slop, the dominant axis decides; horizontal drags count only
                    // in NORMAL_KIND.
                    if (dx > dy) {
                        if (this.mKind == 0 && dx > this.mTouchSlop) {
                            this.mIsBeingDragged = true;
                        }
                    } else if (dx <= dy && dy > this.mTouchSlop) {
                        this.mIsBeingDragged = true;
                    }
                    break;
                }
            }
            return this.mIsBeingDragged;
        }
        return true;
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        if (changed) {
            this.setRect(new Rectangle(0, 0, right - left, bottom - top));
            final int layoutWidth = right - left;
            final int layoutHeight = bottom - top;
        }
        this.invalidate();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w >= h + 50) {
            this.mHeadWidth = Globe.stockPondFontNormal * 8 + 10;
            int mHeadWidth;
            if (this.mIsZdHead) {
                mHeadWidth = this.mHeadWidth + this.mIncWidth;
            } else {
                mHeadWidth = this.mHeadWidth;
            }
            this.mHeadWidth = mHeadWidth;
            this.isLandScreen = true;
        } else {
            this.mHeadWidth = Globe.stockPondFontNormal * this.showNameLength + 10;
            int mHeadWidth2;
            if (this.mIsZdHead) {
                mHeadWidth2 = this.mHeadWidth + this.mIncWidth;
            } else {
                mHeadWidth2 = this.mHeadWidth;
            }
            this.mHeadWidth = mHeadWidth2;
            this.isLandScreen = false;
        }
        if (this.hasTwoRow && this.canShownId == null) {
            this.dataWidth = this.cellWidth * (this.ShownColumCount - 2) + this.mHeadWidth;
        } else {
            this.dataWidth = this.cellWidth * (this.ShownColumCount - 1) + this.mHeadWidth;
        }
        this.mMaxX = 0;
        this.setRect(new Rectangle(0, 0, w, Globe.recTable.getHeight()));
        // mMinX is recomputed from the new width, then mScrollX is clamped into the new range.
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
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean b = false;

        this.mDetector.onTouchEvent(motionEvent);
        // A down event carrying edge flags is skipped, and the method returns false for it.
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN || motionEvent.getEdgeFlags() == 0) {
            if (this.mVelocityTracker == null) {
                this.mVelocityTracker = VelocityTracker.obtain();
            }
            this.mVelocityTracker.addMovement(motionEvent);
            int action = motionEvent.getAction();
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            if (this.rect.contains((int) x, (int) y) && !this.mSuspend) {
                switch (MotionEvent.ACTION_MASK & action) {
                    case MotionEvent.ACTION_DOWN: {
                        // Re-runs the drag decision, so a press during a fling stops it and
                        // becomes a drag.
                        this.onInterceptTouch(motionEvent);
                        if (!this.isFinished()) {
                            this.abortAnimation();
                        }
                        // DOWN_MODE survives to ACTION_UP only if no move, no scrollTo (both set
                        // mode 0) and no fling (mode 1) ran in between. That is how ACTION_UP tells
                        // a tap from a drag and sends only taps to findMotionRow.
                        this.mMode = DOWN_MODE;
                        this.mLastMotionX = x;
                        this.mLastMotionY = y;

                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        this.onInterceptTouch(motionEvent);
                        if (this.mIsBeingDragged) {
                            int dx = (int) (-this.mLastMotionX + x);
                            int dy = (int) (-this.mLastMotionY + y);
                            this.mLastMotionX = x;
                            this.mLastMotionY = y;
                            if (dx != 0 || dy != 0) {
                                this.mMode = SCROLL_MODE;
                            }
                            // Moves along the dominant axis only. At a horizontal bound the offset
                            // is pinned and the parent may intercept again; inside the range the
                            // parent is kept out. Vertical bounds just pin the offset.
                            if (Math.abs(dx) >= Math.abs(dy)) {
                                if (this.mScrollX + dx >= this.mMaxX && dx >= 0) {
                                    this.mScrollX = this.mMaxX;
                                    this.resetPosition();
                                    this.mDir = 0;
                                    this.getParent().requestDisallowInterceptTouchEvent(false);
                                } else if (this.mScrollX + dx <= this.mMinX && dx < 0) {
                                    this.mScrollX = this.mMinX;
                                    this.resetPosition();
                                    this.mDir = 0;
                                    this.getParent().requestDisallowInterceptTouchEvent(false);
                                } else {
                                    this.getParent().requestDisallowInterceptTouchEvent(true);
                                    this.scrollBy(dx, 0);
                                }
                            } else if (this.mScrollY + dy >= this.mMaxY && dy >= 0) {
                                this.mScrollY = this.mMaxY;
                                this.resetPosition();
                                this.mDir = 0;
                            } else if (this.mScrollY + dy <= this.mMinY && dy < 0) {
                                this.mScrollY = this.mMinY;
                                this.resetPosition();
                                this.mDir = 0;
                            } else {
                                this.scrollBy(0, dy);
                            }
                            // Any drag move clears the selection highlight.
                            this.mSelection = 0;
                        }
                        break;

                    }
                    case MotionEvent.ACTION_UP: {
                        System.out.println("TableLayout.onTouchEvent()#UP");
                        if (this.mIsBeingDragged) {
                            final VelocityTracker tracker = this.mVelocityTracker;
                            // Velocity is computed over 1000 units and capped at mMaximumVelocity.
                            // A fling starts along the faster axis only if it beats
                            // mMinimumVelocity, with the other component zeroed.
                            tracker.computeCurrentVelocity(1000, this.mMaximumVelocity);
                            final int velocityX = (int)tracker.getXVelocity();
                            final int velocityY = (int)tracker.getYVelocity();
                            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                                if (Math.abs(velocityX) > this.mMinimumVelocity) {
                                    this.fling(this.mScrollX, this.mScrollY, velocityX, 0);
                                }
                            } else if (Math.abs(velocityY) > this.mMinimumVelocity) {
                                this.fling(this.mScrollX, this.mScrollY, 0, velocityY);
                            }
                            this.mIsBeingDragged = false;
                            if (this.mVelocityTracker != null) {
                                this.mVelocityTracker.recycle();
                                this.mVelocityTracker = null;
                            }
                            this.mSelection = 0;
                            // A vertical drag that did not become a fling reports the visible
                            // range once.
                            if (this.mMode != 1 && (this.mDir == this.DIR_DOWN || this.mDir == this.DIR_UP)) {
                                this.showToast();
                            }
                            if (this.mMode == DOWN_MODE) {
                                this.findMotionRow((int)x, (int)y);
                            }
                        }
                        else if (this.mMode == DOWN_MODE) {
                            this.findMotionRow((int)x, (int)y);
                        }
                        this.mIsBeingDragged = false;
                        break;

                    }
                }
                // Every handled event triggers a redraw, which also starts the computeScroll loop
                // after a fling.
                this.postInvalidate();
                b = true;
            } else {
                b = true;
            }
        }
        return b;
    }

    /**
     * Paints the scrolling body: display columns mFirstColum + 1 to mLastColum for the visible
     * rows. Drawing is clipped to start at the pinned column's width and below the header, so
     * scrolled cells never cover either. Column 0 is left to paintHead.
     */
    public void paintContent(final Canvas canvas) {
        if (this.data == null || this.data.size() == 0 || this.width == 0 || this.height == 0) {
            return;
        }
        canvas.save();
        final int cellSingleWidth = this.getCellSingleWidth(0);
        final int cellSumWidthAfterIndex = this.getCellSumWidthAfterIndex(this.headers.length);
        canvas.clipRect(new Rect(cellSingleWidth, this.rectContent.getY(), cellSingleWidth + cellSumWidthAfterIndex, this.y + this.height));
        final int mScrollX = this.mScrollX;
        final int mScrollY = this.mScrollY;
        for (int i = this.mFirstColum + 1; i <= this.mLastColum; ++i) {
            if (i != 0) {
                // Two-row layout without a map stops before the code column, which is shown under
                // the name instead.
                if (this.hasTwoRow && this.canShownId == null && i >= this.ShownColumCount - 1) {
                    break;
                }
                if (i >= this.ShownColumCount) {
                    break;
                }
                // Cell x is x + mScrollX plus the widths of all earlier columns. paintHead uses
                // the same sum for header text, so cells line up under their headers.
                final int left = this.x + mScrollX;
                for (int row = this.mFirstPosition; row <= this.mLastPosition && row < this.mDataLength; ++row) {
                    if (this.data.elementAt(row).length <= 0) {
                        continue;
                    }
                    // Display column i is mapped through canShownId for text, colour and header
                    // alike.
                    final String text = (this.canShownId != null) ? this.data.elementAt(row)[this.canShownId[i]] : this.data.elementAt(row)[i];
                    final int color = ((this.canShownId != null) ? this.colors.elementAt(row)[this.canShownId[i]] : this.colors.elementAt(row)[i]);
                    final String header = (this.canShownId != null) ? this.headers[this.canShownId[i]] : this.headers[i];
                    // With isShowIds and two rows, column 1 holds the name over the code with the
                    // loan marker, taking the row's last cell as the code.
                    if (this.isShowIds && this.hasTwoRow && i == 1) {
                        final String code = this.data.elementAt(row)[this.mDataEle_Length - 1];
                        boolean loanable = false;
                        if (this.mSecuritiesLoanable.size() > row) {
                            loanable = this.mSecuritiesLoanable.get(row);
                        }
                        this.paintItemWithLoanableState(canvas, text, code, loanable, left + this.getCellSumWidthAfterIndex(i - 1), this.rectContent.getY() + mScrollY + this.cellHeight * row, this.getCellSingleWidth(i), 1, color, this.mColorWhiteGray);
                    }
                    else if (header != null && header.equals("\u6d6e\u52a8\u76c8\u4e8f")) {
                        // floating profit/loss column is drawn as a button
                        final int cellLeft = left + this.getCellSumWidthAfterIndex(i - 1);
                        final int cellTop = this.rectContent.getY() + mScrollY + this.cellHeight * row;
                        this.btnNp.draw(canvas, new RectF((float)(cellLeft + 2), (float)(cellTop + 2), (float)(cellLeft + this.getCellSingleWidth(i) - 2), (float)(cellTop + this.cellHeight - 2)));
                        this.p1.setFakeBoldText(false);
                        this.p1.setColor(color);
                        BaseFuction.drawStringWithP(text, cellLeft + this.getCellSingleWidth(i) / 2, cellTop + 4, Paint.Align.CENTER, canvas, this.p1);
                        this.p2.setColor(-8553091);
                        BaseFuction.drawStringWithP("\u5e73\u4ed3", cellLeft + this.getCellSingleWidth(i) / 2, cellTop + this.cellHeight - Globe.subMenuFontWidth - 12, Paint.Align.CENTER, canvas, this.p2);
                    }
                    else {
                        this.paintCell(canvas, text, left + this.getCellSumWidthAfterIndex(i - 1), this.rectContent.getY() + mScrollY + this.cellHeight * row, this.getCellSingleWidth(i), 1, color);
                    }
                }
            }
        }
        canvas.restore();
        if (this.isSend) {
            // Loading rows sit outside the clip and show only while a request is pending. The
            // lower one appears right after the last row once the view reaches it; the upper one
            // appears one row above the first when mScrollY > 0.
            if (this.hasLoadItem_down && this.mLastPosition >= this.mDataLength) {
                this.paintLoadItem(canvas, x, this.rectContent.getY() + mScrollY + this.cellHeight * this.mDataLength);
                BaseFuction.drawLine(x, this.rectContent.getY() + mScrollY + this.cellHeight * (this.mDataLength + 1), this.width, this.rectContent.getY() + mScrollY + this.cellHeight * (this.mDataLength + 1), -256, canvas);
            }
            if (this.hasLoadItem_up && this.mScrollY > 0 && this.mFirstPosition == 0) {
                this.paintLoadItem(canvas, x, this.rectContent.getY() + mScrollY - this.cellHeight);
                BaseFuction.drawLine(x, this.rectContent.getY() + mScrollY, this.width, this.rectContent.getY() + mScrollY, -256, canvas);
            }
        }
        // Edge arrows hint at hidden columns: a right arrow when columns exist past mLastColum, a
        // left arrow when scrolled past the first.
        if (this.hasTwoRow && this.canShownId == null) {
            if (this.mLastColum < this.ShownColumCount - 2) {
                BaseFuction.drawBitmap(this.mDirectionRightArrow, this.x + this.width - 2 - this.mDirectionRightArrow.getWidth(), this.headHeight / 2, 2, canvas);
            }
        }
        else if (this.mLastColum < this.ShownColumCount - 1) {
            BaseFuction.drawBitmap(this.mDirectionRightArrow, this.x + this.width - 2 - this.mDirectionRightArrow.getWidth(), this.headHeight / 2, 2, canvas);
        }
        if (this.mFirstColum > 0) {
            BaseFuction.drawBitmap(this.mDirectionLeftArrow, this.x + cellSingleWidth + 1, this.headHeight / 2, 2, canvas);
        }
    }

    /**
     * Paints more than the header. It draws the selected row highlight first, so it lies behind
     * the body text, then the header background and titles with the sort arrow, the pinned title
     * cell, the pinned first column, and the row separators.
     */
    public void paintHead(final Canvas canvas) {
        if (this.width == 0 || this.height == 0 || this.headers == null) {
            return;
        }
        final int mScrollX = this.mScrollX;
        final int mScrollY = this.mScrollY;
        if (this.mKind == 0 || this.mKind == TITLE_KIND_STRETCH) {
            if (this.data != null && !this.isSelectOnRegion && this.mDataLength > 0 && this.mSelection > 0 && this.mSelection <= this.data.size()) {
                // mSelection is 1-based: selection 3, cellHeight 60 and mScrollY -120 put the
                // highlight at the top of the body.
                final int selectedTop = this.rectContent.getY() + (this.cellHeight * (this.mSelection - 1) + mScrollY);
                this.np1.draw(canvas, new RectF((float)this.x, (float)selectedTop, (float) this.width, selectedTop + this.cellHeight));
            }
        } else if (this.mKind == TITLE_KIND_STRETCH) {
            BaseFuction.fillRect(this.x, this.y, this.width, this.height, -16777216, canvas);
        }
        this.npHeaderBkg.setBounds(this.r_head);
        this.npHeaderBkg.draw(canvas);
        final int cellSingleWidth = this.getCellSingleWidth(0);
        final int cellSumWidthAfterIndex = this.getCellSumWidthAfterIndex(0);
        final int cellSumWidthAfterIndex2 = this.getCellSumWidthAfterIndex(this.headers.length) + cellSumWidthAfterIndex;
        final int headBottom = this.y + this.headHeight;
        // p1 keeps this size after paintHead returns, so the body is painted, and later batches
        // are measured, at mHeadTextSize too.
        this.p1.setTextSize((float)this.mHeadTextSize);
        if (this.mKind != TITLE_KIND_HIDE) {
            if (this.headsep) {
                final int separatorLeft = cellSumWidthAfterIndex - 1 - this.bm_header_separator.getWidth();
                BaseFuction.drawBitmap(this.bm_header_separator, separatorLeft, 0, canvas);
            }
            canvas.save();
            canvas.clipRect(new Rect(cellSumWidthAfterIndex, this.y, cellSumWidthAfterIndex2, headBottom));
            this.p1.setFakeBoldText(false);
            int column = this.mFirstColum + 1;
            while (column < this.headers.length) {
                // Same stopping rule as paintContent: the last column is left out in two-row or
                // icon layout without a map, and a mapped table stops at ShownColumCount.
                if ((this.hasTwoRow || this.mIsZdHead) && this.canShownId == null && column >= this.headers.length - 1) {
                    break;
                }
                String s;
                if (this.canShownId != null) {
                    if (column >= this.ShownColumCount) {
                        break;
                    }
                    s = this.headers[this.canShownId[column]];
                }
                else {
                    s = this.headers[column];
                }
                this.p1.setColor(this.mColorWhiteGray);
                final int textWidth = BaseFuction.stringWidthWithPaint(s, this.p1);
                final int scrolledLeft = this.x + mScrollX;
                final int contentLeft = this.getCellSingleWidth(0) + scrolledLeft;
                // columnOffset is the column's left edge minus the pinned width; contentLeft adds
                // that width back along with the scroll. The text therefore lands at x + mScrollX
                // + left edge, as in paintContent.
                final int columnOffset = this.getCellSumWidthAfterIndex(column - 1) - cellSingleWidth;
                int textLeft;
                if (this.mHeadColum == column) {
                    int sortColumn = this.mHeadColum;
                    if (this.canShownId != null) {
                        sortColumn = this.canShownId[this.mHeadColum];
                    }
                    // For a sortable sorted column, text and arrow are centred together with a 2
                    // px gap. mTurn 0 picks the up arrow, and anything else the down arrow.
                    if (this.canClick != null && this.canClick[sortColumn]) {
                        textLeft = ((this.getCellSingleWidth(column) - textWidth - this.bm_uparrow.getWidth() - 2 >> 1) + (contentLeft + columnOffset));
                        if (this.mTurn == 0) {
                            BaseFuction.drawBitmap(this.bm_uparrow, textLeft + textWidth + 2, this.y + (this.headHeight - this.bm_uparrow.getHeight() >> 1), canvas);
                        }
                        else {
                            BaseFuction.drawBitmap(this.bm_downarrow, textWidth + textLeft + 2, this.y + (this.headHeight - this.bm_downarrow.getHeight() >> 1), canvas);
                        }
                    }
                    else {
                        textLeft = contentLeft + columnOffset + (this.getCellSingleWidth(column) - textWidth >> 1);
                    }
                }
                else {
                    textLeft = contentLeft + columnOffset + (this.getCellSingleWidth(column) - textWidth >> 1);
                }
                if (this.headsep) {
                    final int separatorLeft = contentLeft + columnOffset - this.bm_header_separator.getWidth();
                    BaseFuction.drawBitmap(this.bm_header_separator, separatorLeft, 0, canvas);
                }
                // Headers of 9 or more characters are drawn one size smaller and left-aligned 2 px
                // before the column edge; the size is then restored.
                if (s.length() >= 9) {
                    this.p1.setTextSize((float)(this.mHeadTextSize - 1));
                    BaseFuction.drawStringWithP(s, contentLeft + columnOffset - 2, this.y + (this.headHeight - this.mHeadTextSize >> 1), Paint.Align.LEFT, canvas, this.p1);
                    this.p1.setTextSize((float)this.mHeadTextSize);
                }
                else {
                    BaseFuction.drawStringWithP(s, textLeft, this.y + (this.headHeight - this.mHeadTextSize >> 1), Paint.Align.LEFT, canvas, this.p1);
                }
                ++column;
            }
            canvas.restore();
        }
        this.p1.setFakeBoldText(false);
        this.p1.setColor(this.mColorWhiteGray);
        // Pinned title cell. In hide kind the triangle points right, in stretch kind it points
        // down, and both centre triangle, gap and title within mHeadWidth. The triangle side is
        // 5/9 of the text size, e.g. 10 for 18. Normal kind draws only the centred title.
        if (this.mKind == TITLE_KIND_HIDE) {
            final int triangleSize = this.mHeadTextSize * 5 / 9;
            final int triangleLeft = this.x + (this.mHeadWidth + 8 - 2 - triangleSize - BaseFuction.stringWidthWithPaint(this.mTableName, this.p1) >> 1);
            final int triangleTop = this.y + (this.cellHeight - triangleSize >> 1);
            BaseFuction.mPaint.setColor(-25600);
            BaseFuction.fillTriangle(triangleLeft, triangleTop, triangleLeft, triangleTop + triangleSize, triangleLeft + triangleSize, triangleTop + (triangleSize >> 1), canvas);
            BaseFuction.drawStringWithP(this.mTableName, triangleLeft + triangleSize + 2, this.y + (this.headHeight - this.mHeadTextSize >> 1), Paint.Align.LEFT, canvas, this.p1);
        }
        else if (this.mKind == TITLE_KIND_STRETCH) {
            final int triangleSize = this.mHeadTextSize * 5 / 9;
            final int triangleLeft = this.x + (this.mHeadWidth + 8 - 2 - triangleSize - BaseFuction.stringWidthWithPaint(this.mTableName, this.p1) >> 1);
            final int triangleTop = this.y + (this.cellHeight - triangleSize >> 1);
            BaseFuction.mPaint.setColor(-25600);
            BaseFuction.fillTriangle(triangleLeft, triangleTop, triangleLeft + triangleSize, triangleTop, triangleLeft + (triangleSize >> 1), triangleTop + triangleSize, canvas);
            BaseFuction.drawStringWithP(this.mTableName, triangleLeft + triangleSize + 2, this.y + (this.headHeight - this.mHeadTextSize >> 1), Paint.Align.LEFT, canvas, this.p1);
        }
        else {
            final int centerX = this.x + this.mHeadWidth / 2;
            BaseFuction.drawStringWithP(this.mTableName, centerX, this.y + (this.headHeight - this.mHeadTextSize >> 1), Paint.Align.CENTER, canvas, this.p1);
        }
        if (this.data == null) {
            return;
        }
        // The pinned column is drawn only when rows exist and the body is not hidden.
        if (this.data.size() == 0 || this.mKind == TITLE_KIND_HIDE) {
            return;
        }
        final int left = this.x;
        final int right = this.getCellSingleWidth(0) + left;
        final int contentTop = this.rectContent.getY();
        final int bottom = this.y + this.height;
        canvas.save();
        canvas.clipRect(new Rect(left, contentTop, right, bottom));
        // mLastPosition can point past the data, so it is clamped to the last row.
        int lastPosition = this.mLastPosition;
        if (lastPosition > this.mDataLength - 1) {
            lastPosition = this.mDataLength - 1;
        }
        for (int row = this.mFirstPosition; row <= lastPosition && row < this.mDataLength; ++row) {
            if (this.data.elementAt(row).length <= 0) {
                continue;
            }
            String name = this.data.elementAt(row)[0];
            if (this.mNeedAdjustFirstColWidth == 1) {
                int indexOf = name.indexOf("C");
                if (indexOf == -1) {
                    indexOf = name.indexOf("P");
                }
                if (indexOf != -1) {
                    name = name.substring(indexOf);
                }
            }
            final int color = this.colors.elementAt(row)[0];
            // Names are cut while wider than the pinned column and longer than the minimum length
            // (8 in landscape); then one more character gives way to two dots. With minimum 4, a
            // too-wide ABCDEFG ends as ABC.. because the loop stops at the minimum even if still
            // too wide.
            final int minLength = this.isLandScreen ? 8 : this.showNameLength;
            boolean truncated = false;
            while (BaseFuction.stringWidthWithSize(name, Globe.stockPondFontNormal) > cellSingleWidth && name.length() > minLength) {
                name = name.substring(0, name.length() - 1);
                truncated = true;
            }
            if (truncated) {
                name = String.valueOf(name.substring(0, name.length() - 1)) + "..";
            }
            // a name color of -1 marks the row with a star
            if (color == -1 && this.hasTwoRow) {
                name = String.valueOf(name) + "*";
            }
            // The flag makes this run once per data change, during the first row drawn after it.
            updateRawColors();
            final String code = this.data.elementAt(row)[this.mDataEle_Length - 1];
            boolean loanable = false;
            if (this.mSecuritiesLoanable.size() > row) {
                loanable = this.mSecuritiesLoanable.get(row);
            }
            // Three layouts: name over code, used when the code is not already shown in column 1;
            // a rise or drop icon chosen from the last cell, then the name left-aligned; or a
            // centred name.
            if (this.hasTwoRow && !this.isShowIds) {
                this.paintItemWithLoanableState(canvas, name, code, loanable, this.x, contentTop + mScrollY + this.cellHeight * row, this.getCellSingleWidth(0), 1, this.mColorWhiteGray, this.mColorWhiteGray);
            }
            else if (this.mIsZdHead) {
                final String direction = this.data.elementAt(row)[this.mDataEle_Length - 1];
                Bitmap bitmap;
                // A last cell of 0 or one fixed word selects the rise icon, and anything else the
                // drop icon.
                if (!direction.equals("0") && !direction.equals("\u591a")) {
                    bitmap = this.mDropImg;
                }
                else {
                    bitmap = this.mIncImg;
                }
                BaseFuction.drawBitmap(bitmap, this.x, contentTop + mScrollY + this.cellHeight * row + (this.cellHeight - this.mIncImg.getHeight()) / 2, canvas);
                this.paintCell(canvas, name, this.x + this.mIncWidth, contentTop + mScrollY + this.cellHeight * row, this.getCellSingleWidth(0), 4, this.mColorWhiteGray);
            }
            else {
                this.paintCell(canvas, name, this.x, contentTop + mScrollY + this.cellHeight * row, this.getCellSingleWidth(0), 1, this.mColorWhiteGray);
            }
        }
        canvas.restore();
        canvas.save();
        canvas.clipRect(new Rect(this.x, contentTop, this.x + this.width, bottom));
        // Draws a separator under each visible row across the whole width, clipped to the body.
        for (int row = this.mFirstPosition; row <= lastPosition && lastPosition >= 0; ++row) {
            BaseFuction.drawLine(this.x, contentTop + mScrollY + this.cellHeight * (row + 1), this.width, contentTop + mScrollY + this.cellHeight * (row + 1), -12303292, canvas);
        }
        canvas.restore();
    }

    /**
     * Draws the pinned region row under the header: the first cell stays fixed, and the others
     * scroll with mScrollX like the body. Nothing is drawn unless addRegion and setRect created
     * rectRegion and setRegionData supplied data.
     */
    public void paintRegion(final Canvas canvas) {
        if (this.rectRegion == null || this.region_data == null) {
            return;
        }
        if (this.width == 0 || this.height == 0) {
            return;
        }
        canvas.save();
        if (this.isSelectOnRegion) {
            this.np1.draw(canvas, new RectF((float)this.x, (float)this.rectRegion.getY(), (float)this.width, (float)(this.rectRegion.getY() + this.rectRegion.getHeight())));
        }
        final int cellSingleWidth = this.getCellSingleWidth(0);
        final int y = this.rectRegion.getY();
        this.paintCell(canvas, this.region_data[0], this.x, y, cellSingleWidth, 1, this.region_colors[0]);
        canvas.clipRect(new Rect(this.x + cellSingleWidth, y, this.x + this.width, y + this.rectRegion.getHeight()));
        // Both conditions reduce to i < length - 1, so the last element, kept as region_code, is
        // not drawn.
        for (int i = 1; i < this.region_data.length && i < this.region_data.length - 1; ++i) {
            this.paintCell(canvas, this.region_data[i], this.x + this.mScrollX + this.getCellSumWidthAfterIndex(i - 1), y, this.getCellSingleWidth(i), 1, this.region_colors[i]);
        }
        canvas.restore();
        final int bottom = y + this.rectRegion.getHeight();
        // The stroke width of the shared BaseFuction paint is raised for the thick line, then set
        // back to 1.
        BaseFuction.mPaint.setStrokeWidth(2.0f);
        BaseFuction.drawLine(this.x, bottom, this.width, bottom, -7829368, canvas);
        BaseFuction.mPaint.setStrokeWidth(1.0f);
    }

    /**
     * Empties each list in place, so references from getData see the empty table, and resets
     * counters, selection and measured widths. Scroll offsets and bounds stay as they were.
     */
    public void removeData() {
        if (this.data != null) {
            this.data.removeAllElements();
            this.colors.removeAllElements();
            this.codes.removeAllElements();
            this.ids.removeAllElements();
            this.mSecuritiesLoanable.removeAllElements();
            this.mTypes.removeAllElements();
            this.mDataLength = (this.mAllLength = (this.mBeginId = (this.mEndId = (this.mSendId = (this.mSelection = 0)))));
            this.mMaxColumnFieldWidths = null;
            this.postInvalidate();
        }
    }

    /**
     * Recomputes visible rows and columns from the scroll offsets. Then, in paging mode with no
     * request pending, it asks for the next batch when near either end.
     */
    public void resetPosition() {
        if (rectContent == null) {
            this.setRect(new Rectangle(0, 0, Globe.recTable.getWidth(), Globe.recTable.getHeight()));
        }
        // When scrolled past the top into the loading row, the first row is 0; otherwise the rows
        // above the top are skipped by whole cells.
        if (mScrollY > 0) {
            this.mFirstPosition = 0;
        } else {
            this.mFirstPosition = Math.abs(mScrollY) / cellHeight;
        }
        // Last visible row: content height 600, cellHeight 60 and mScrollY -90 give 690 / 60 = 11
        // with a remainder, so rows 1 through 11 are visible. An exact multiple drops the row
        // starting at the edge.
        if ((rectContent.height - mScrollY) % cellHeight == 0) {
            this.mLastPosition = (rectContent.height - mScrollY) / cellHeight - 1;
        } else {
            this.mLastPosition = (rectContent.height - mScrollY) / cellHeight + 1 - 1;
        }
        this.mFirstColum = this.getFirstColumn();
        this.mLastColum = this.getLastColumn();
        if (isSend) {
            return;
        }
        // Coming within 20 rows of the end while moving toward later rows sends an append request.
        // mBeginId 0, mLastPosition 40 and mEndId 59 qualify, since 40 ≥ 39. The fragment is told
        // before the host.
        if (hasLoadItem_down && mBeginId + mLastPosition >= mEndId - 20) {
            if (mDir == DIR_UP) {
                isSend = true;
                mSendType = 3;
                if (mFragment != null) {
                    mFragment.sendTable(mSendType);
                }
                application.sendTable(mSendType);
            }
        } else if (hasLoadItem_up && mScrollY > 0 && mFirstPosition == 0) {
            if (mDir == DIR_DOWN) {
                isSend = true;
                mSendType = 2;
                if (mFragment != null) {
                    mFragment.sendTable(mSendType);
                }
                application.sendTable(mSendType);
                mScrollY = mMaxY;
                abortAnimation();
                showToast();
            }
        }
    }

    /**
     * Rebuilds the head, body and region rectangles for the current rect, picking up changes such
     * as addRegion or setItemNum. It does nothing if no rect was set.
     */
    public void resetRect() {
        this.setRect(this.rect);
    }

    /**
     * Zeros the offsets without calling resetPosition, so the visible ranges update only on the
     * next scroll or layout call.
     */
    public void resetScroll() {
        this.mCurrX = (this.mCurrY = 0);
        this.mScrollX = (this.mScrollY = 0);
    }

    public void revertAllPosition() {
        this.mScrollX = (this.mScrollY = (this.mFinalX = (this.mFinalY = 0)));
        this.abortAnimation();
        this.resetPosition();
    }

    public void revertXPosition() {
        this.mFinalX = (this.mScrollX = 0);
        this.abortAnimation();
        this.resetPosition();
    }

    public void revertYPosition() {
        this.mFinalY = (this.mScrollY = 0);
        this.abortAnimation();
        this.resetPosition();
    }

    @Override
    public void scrollBy(final int dx, final int dy) {
        if (dy > 0) {
            this.mDir = this.DIR_DOWN;
        } else if (dy < 0) {
            this.mDir = this.DIR_UP;
        } else if (dx > 0) {
            this.mDir = this.DIR_RIGHT;
        } else {
            this.mDir = this.DIR_LEFT;
        }
        this.scrollTo(this.mScrollX + dx, this.mScrollY + dy);
    }

    @Override
    public void scrollTo(final int mScrollX, final int mScrollY) {
        if (this.mScrollX != mScrollX || this.mScrollY != mScrollY) {
            this.mMode = 0;
            this.mScrollX = mScrollX;
            this.mScrollY = mScrollY;
            this.resetPosition();
        }
    }

    /**
     * Sorts by the tapped column. Column 0 and columns past ShownColumCount are ignored, and the
     * sort is sent only when canClick allows it. The index sent to the fragment and the host is
     * the mapped data column.
     */
    public void selectHeadColum() {
        if (this.canClick != null) {
            if (this.mHeadColum > 0 && this.mHeadColum < this.ShownColumCount) {
                int mHeadColum;
                if (this.canShownId != null) {
                    mHeadColum = this.canShownId[this.mHeadColum];
                } else {
                    mHeadColum = this.mHeadColum;
                }
                if (this.canClick[mHeadColum]) {
                    if (this.mFragment != null) {
                        this.mFragment.seqTable(mHeadColum);
                    }
                    this.application.seqTable(mHeadColum);
                }
            }
        }
    }

    public void setAllLength(final int mAllLength) {
        this.mAllLength = mAllLength;
    }

    public void setCanClick(final boolean[] canClick) {
        this.canClick = canClick;
    }

    /**
     * Map and count are set together; init and updateInfoByData keep this count while the map is
     * set.
     */
    public void setCanShowItem(final byte[] canShownId, final int shownColumCount) {
        this.canShownId = canShownId;
        this.ShownColumCount = shownColumCount;
    }

    public void setData(final int type, final String[][] rows, final int[][] rowColors) {
        this.setRawData(type, rows, rowColors, null, null);
    }

    /**
     * Variant that also stores row ids. Widths are measured only when needRecalculateColumnWidth
     * is set, mAddDataLength is set for every new batch, and no loanable flags are kept. rowIds
     * must run parallel to rows.
     */
    public void setData(final int type, final String[][] rows, final int[][] rowColors, final int[] rowIds) {
        if (rows != null && rows.length != 0) {
            if (this.needRecalculateColumnWidth && this.isFinished() && !this.mIsBeingDragged) {
                this.updateColumnContentMaxWidth(rows);
            }
            int count = rows.length;
            if (type == 1) {
                this.mAddDataLength = rows.length;
            }
            int codeIndex = -1;
            for (int i = 0; i < rows.length; ++i) {
                if (rows[i] == null || rows[i][0] == null) {
                    --count;
                } else {
                    if (codeIndex < 0) {
                        codeIndex = rows[i].length - 1;
                    }
                    final String s = rows[i][codeIndex];
                    if (rows[i][codeIndex].length() > 2) {
                        rows[i][codeIndex] = Functions.getRealCode(rows[i][codeIndex]);
                    }
                    if (type == 1 && this.fields != null) {
                        for (int j = 0; j < this.fields.length; ++j) {
                            if (this.fields[j].equals("1026")) {
                                if (j < rows[i].length) {
                                    rows[i][j] = TradeHelper.getEntrustType(rows[i][j]);
                                }
                            } else if (this.fields[j].equals("1028")) {
                                if (j < rows[i].length) {
                                    rows[i][j] = TradeHelper.getCurrencyName(rows[i][j]);
                                }
                            } else if (this.fields[j].equals("1214")) {
                                if (j < rows[i].length) {
                                    rows[i][j] = TradeHelper.getCancelCode(rows[i][j]);
                                }
                            } else if (this.fields[j].equals("1193")) {
                                if (j < rows[i].length) {
                                    rows[i][j] = TradeHelper.getTransferName(rows[i][j]);
                                }
                            } else if (this.fields[j].equals("1021") && j < rows[i].length) {
                                rows[i][j] = TradeHelper.getTradeTypeCode(rows[i][j]);
                            }
                        }
                    }
                    if (type == 1) {
                        if (this.mSendType == 3) {
                            this.data.add(rows[i]);
                            this.colors.add(rowColors[i]);
                            this.codes.add(s);
                            this.ids.add(rowIds[i]);
                        } else if (this.mSendType == 2) {
                            final int at = i - (rows.length - count);
                            this.data.add(at, rows[i]);
                            this.colors.add(at, rowColors[i]);
                            this.codes.add(at, s);
                            this.ids.add(at, rowIds[i]);
                        }
                    } else {
                        this.data.set(this.mRefreshBeginId + i, rows[i]);
                        this.colors.set(this.mRefreshBeginId + i, rowColors[i]);
                        this.codes.set(this.mRefreshBeginId + i, s);
                        this.ids.set(this.mRefreshBeginId + i, rowIds[i]);
                    }
                }
            }
            // Types are rebuilt as one 0 per row after the merge, so rows added here carry no
            // types.
            this.mTypes.removeAllElements();
            for (int i = 0; i < this.data.size(); ++i) {
                this.mTypes.add(0);
            }
            this.init();
            if (type == 1) {
                if (this.mSendType == 3) {
                    this.mEndId = count + this.mSendId - 1;
                    int mBeginId;
                    if (this.mDataLength > 0) {
                        mBeginId = this.mEndId - this.mDataLength + 1;
                    } else {
                        mBeginId = 0;
                    }
                    this.mBeginId = mBeginId;
                } else {
                    this.mBeginId = this.mSendId;
                    this.mEndId = this.mBeginId + this.mDataLength - 1;
                }
            }
            this.updateInfoByData();
            this.addLoadItem();
            this.mColorUpdated = false;
            if (this.isFinished() && !this.mIsBeingDragged) {
                this.postInvalidate();
            }
        }
    }

    public void setDataAndLoanableState(final int type, final String[][] rows, final int[][] rowColors, final boolean[] loanableStates) {
        this.setRawData(type, rows, rowColors, loanableStates, null);
    }

    public void setDataAndLoanableState(final int type, final String[][] rows, final int[][] rowColors, final boolean[] loanableStates, final int[] rowTypes) {
        this.setRawData(type, rows, rowColors, loanableStates, rowTypes);
    }

    public void setFields(final String[] fields) {
        this.fields = fields;
    }

    /**
     * Retargets a running animation and recomputes the delta used by the eased mode; mStartX must
     * already be set.
     */
    public void setFinalX(final int mFinalX) {
        this.mFinished = false;
        this.mDeltaX = (this.mFinalX = mFinalX) - this.mStartX;
    }

    public void setFinalY(final int mFinalY) {
        this.mFinished = false;
        this.mDeltaY = (this.mFinalY = mFinalY) - this.mStartY;
    }

    public void setFragment(final BaseFragment mFragment) {
        this.mFragment = mFragment;
    }

    public void setHasTwoRow(final boolean hasTwoRow) {
        this.hasTwoRow = hasTwoRow;
    }

    public void setHeadColum(final int mHeadColum) {
        this.mHeadColum = mHeadColum;
    }

    public void setHeadTextSize(final int mHeadTextSize) {
        this.mHeadTextSize = mHeadTextSize;
    }

    public void setHeadWidth(final int mHeadWidth) {
        this.mHeadWidth = mHeadWidth;
    }

    /**
     * Once a rect exists, cellWidth grows to fit the widest header before updateUnitWidth runs.
     * Headers must be set before any data, because column widths are sized from this array.
     */
    public void setHeaders(final String[] headers) {
        this.headers = headers;
        if (this.rect != null && this.headers != null) {
            for (int i = 0; i < this.headers.length; ++i) {
                final int stringWidthWithPaint = BaseFuction.stringWidthWithPaint(this.headers[i], this.p1);
                if (this.cellWidth < stringWidthWithPaint) {
                    this.cellWidth = stringWidthWithPaint;
                }
            }
        }
        this.updateUnitWidth();
    }

    /**
     * A positive count fixes the columns per screen: with width 720 and 5, setRect sets cellWidth
     * to 720 / 4 = 180. It also turns off automatic re-measuring for the id variant of setData and
     * for large batches.
     */
    public void setItemNum(final int mColum) {
        if (mColum > 0) {
            this.needRecalculateColumnWidth = false;
        } else {
            this.needRecalculateColumnWidth = true;
        }
        this.mColum = mColum;
    }

    public void setKind(final int mKind) {
        this.mKind = mKind;
    }

    public void setMoreInfo(final boolean moreInfo) {
    }

    public void setNeedAdjustFirstColWidth(int mNeedAdjustFirstColWidth) {
        this.mNeedAdjustFirstColWidth = mNeedAdjustFirstColWidth;
    }

    /**
     * Derives all geometry from the rect: a header strip, the body below it, and a region row
     * between them when addRegion was called. A null rect is ignored.
     */
    public void setRect(final Rectangle rect) {
        if (rect == null) {
            return;
        }
        this.rect = rect;
        this.x = rect.x;
        this.y = rect.y;
        this.width = rect.width;
        this.height = rect.height;
        this.rectHead = new Rectangle(this.x, this.y, this.width, this.headHeight);
        this.rectContent = new Rectangle(this.x, this.y + this.headHeight, this.width, this.height - this.headHeight);
        this.r_head = new Rect(this.x, this.y, this.x + this.width, this.y + this.headHeight);
        int rowsInPage;
        // Rows that can show at once, counting partial ones: a 600 px body with 60 px rows gives
        // 11, and a 630 px body gives 12.
        if (this.rectContent.height % this.cellHeight == 0) {
            rowsInPage = this.rectContent.height / this.cellHeight + 1;
        } else {
            rowsInPage = this.rectContent.height / this.cellHeight + 2;
        }
        this.rowsInPage = rowsInPage;
        if (this.mAddRegion) {
            this.rectRegion = new Rectangle(this.x, this.y + this.headHeight, this.width, this.regionHeight);
            this.rectContent = new Rectangle(this.x, this.y + this.headHeight + this.regionHeight, this.width, this.height - this.headHeight - this.regionHeight);
            if (this.rectContent.height % this.cellHeight == 0) {
                rowsInPage = this.rectContent.height / this.cellHeight + 1;
            } else {
                rowsInPage = this.rectContent.height / this.cellHeight + 2;
            }
            this.rowsInPage = rowsInPage;
        }
        if (this.mColum > 0 && this.width > 0 && this.mColum - 1 > 0) {
            this.cellWidth = this.width / (this.mColum - 1);
            if (this.headers != null) {
                for (int i = 0; i < this.headers.length; ++i) {
                    final int stringWidthWithPaint = BaseFuction.stringWidthWithPaint(this.headers[i], this.p1);
                    if (this.cellWidth < stringWidthWithPaint) {
                        this.cellWidth = stringWidthWithPaint;
                    }
                }
                this.updateUnitWidth();
            }
        }
        // dataWidth only grows here. mMinX is x minus the overflow, and mScrollX is clamped into
        // the new range.
        if ((this.hasTwoRow || this.mIsZdHead) && this.canShownId == null) {
            this.dataWidth = Math.max(this.dataWidth, this.cellWidth * (this.ShownColumCount - 2) + this.mHeadWidth);
        } else {
            this.dataWidth = Math.max(this.cellWidth * (this.ShownColumCount - 1) + this.mHeadWidth, this.dataWidth);
        }
        this.mMinX = (this.mMaxX = 0);
        if (this.dataWidth > this.width) {
            this.mMinX = this.x - (this.dataWidth - this.rect.width);
        }
        if (this.mScrollX > this.mMaxX) {
            this.mScrollX = this.mMaxX;
        } else if (this.mScrollX < this.mMinX) {
            this.mScrollX = this.mMinX;
        }
        this.postInvalidate();
    }

    public void setRefreshBeginId(final int mRefreshBeginId) {
        this.mRefreshBeginId = mRefreshBeginId;
    }

    /**
     * The last element becomes region_code. The name is cut in the caller's array until it fits
     * cellWidth or reaches 4 characters, without dots.
     */
    public void setRegionData(final String[] region_data, final int[] region_colors) {
        if (region_data == null || region_data.length == 0) {
            return;
        }
        this.region_code = region_data[region_data.length - 1];
        while (BaseFuction.stringWidthWithSize(region_data[0], Globe.stockPondFontNormal) > this.cellWidth && region_data[0].length() > 4) {
            region_data[0] = region_data[0].substring(0, region_data[0].length() - 1);
        }
        this.region_data = region_data;
        this.region_colors = region_colors;
    }

    public void setScroll(final boolean isScroll) {
        this.isScroll = isScroll;
    }

    public void setSelection(final int mSelection) {
        this.mSelection = mSelection;
    }

    public void setSendId(final int mSendId) {
        this.mSendId = mSendId;
    }

    public void setShowIds(final boolean isShowIds) {
        this.isShowIds = isShowIds;
    }

    /**
     * reset replaces the row vectors with empty ones, so the table shows no rows until data is set
     * again.
     */
    public void setShowNameLength(final int showNameLength) {
        this.showNameLength = showNameLength;
        this.reset();
        this.resetPosition();
    }

    /**
     * Cuts characters until the name fits cellWidth or is down to 4, without dots.
     */
    public void setStockName(String mTableName) {
        while (BaseFuction.stringWidthWithSize(mTableName, Globe.stockPondFontNormal) > this.cellWidth && mTableName.length() > 4) {
            mTableName = mTableName.substring(0, mTableName.length() - 1);
        }
        this.mTableName = mTableName;
    }

    public void setSuspend(final boolean mSuspend) {
        this.mSuspend = mSuspend;
    }

    /**
     * Copies the string arrays level by level, with the strings themselves shared, and turns null
     * inner arrays into empty ones. Colours and ids are kept as given, and a null source leaves
     * all three unchanged.
     */
    public void setThreeDimensionData(final String[][][] source, final int[][][] d3_color, final int[] d3_ids) {
        if (source != null) {
            this.d3_data = new String[source.length][][];
            for (int i = 0; i < source.length; ++i) {
                this.d3_data[i] = new String[source[i] != null ? source[i].length : 0][];
                for (int j = 0; source[i] != null && j < source[i].length; ++j) {
                    this.d3_data[i][j] = new String[source[i][j] != null ? source[i][j].length : 0];
                    for (int k = 0; source[i][j] != null && k < source[i][j].length; ++k) {
                        this.d3_data[i][j][k] = source[i][j][k];
                    }
                }
            }
            this.d3_color = d3_color;
            this.d3_ids = d3_ids;
        }
    }

    public void setTradeClickListener(final TradeClickListener mTradeListener) {
        this.mTradeListener = mTradeListener;
    }

    public void setTurn(final int mTurn) {
        this.mTurn = mTurn;
    }

    public void setVisible(final boolean visible) {
    }

    public void setZdHead(final boolean mIsZdHead) {
        this.mIsZdHead = mIsZdHead;
    }

    /**
     * Clamps a negative mAllLength to 0; hasMoreInfo and addLoadItem compare mEndId against it.
     */
    public void showToast() {
        final int firstShown = this.mBeginId + this.mFirstPosition + 1;
        final int lastShown = this.mBeginId + this.mLastPosition + 1;
        if (this.mAllLength <= 0) {
            this.mAllLength = 0;
        }
    }

    /**
     * Milliseconds since mStartTime, on the same animation clock fling used to set it.
     */
    public int timePassed() {
        return (int)(AnimationUtils.currentAnimationTimeMillis() - this.mStartTime);
    }

    /**
     * Replaces dataWidth with the measured sum of the visible column widths, leaving out the last
     * one in two-row or icon layout without a map, then rebuilds the horizontal range. Without a
     * map, ShownColumCount comes from headers here, not from row length. Widths {90, 70, 70, 70,
     * 80} with two rows give 300.
     */
    public void updateInfoByData() {
        if (this.data == null || this.data.size() == 0) {
            return;
        }
        this.mDataLength = this.data.size();
        if (this.canShownId == null) {
            this.ShownColumCount = this.headers.length;
        }
        if ((this.hasTwoRow || this.mIsZdHead) && this.canShownId == null) {
            this.dataWidth = this.getCellSumWidthAfterIndex(this.ShownColumCount - 2);
        } else {
            this.dataWidth = this.getCellSumWidthAfterIndex(this.ShownColumCount - 1);
        }
        this.mMinX = (this.mMaxX = 0);
        if (this.dataWidth > this.width) {
            this.mMinX = this.x - (this.dataWidth - this.width);
        }
    }

    /**
     * Callback that receives a row position; setTradeClickListener stores it.
     */
    public static abstract interface TradeClickListener {
        public abstract void onClick(int position);
    }

}
