/*
 * Draws a scrollable trading table as a custom ViewGroup: a fixed header row, an optional pinned
 * region row, a frozen first column and a body that scrolls both ways under drag and fling. Rows
 * come in through setData (text, colors and optionally ids, kept in parallel vectors) and
 * addDataHolder (one hashtable per row). When a new page would push the total past 50 rows, rows
 * are dropped at the end opposite the paging direction. Touch input moves mScrollX/mScrollY, and
 * resetPosition recomputes the visible rows and, when a loading row scrolls into view, asks
 * application.sendTable for the next or previous page. A built-in scroller (fling,
 * computeScrollOffset, viscousFluid) is advanced from dispatchDraw through computeScroll, and
 * setHeaders must run before any data or name is set because those calls read mCellWidth.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.VelocityTracker;
import com.obravan.dazhihui.R;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * 表格Panel，可用来显示股票基础数据
 */
public class TableLayoutTrade extends ViewGroup {

	/**
	 * 当前的滚动模式：SCROLL_MODE、FLING_MODE或DOWN_MODE
	 */
	private int mode = 0;
	/**
	 * Affects the final x position.在表格中向右滑动的时候，滑动速度的参数
	 */
	private float mCoeffX = 0.0f;// 横坐标
	/**
	 * Affects the final y position.在表格中向下滑动的时候，滑动速度的参数
	 */
	private float mCoeffY = 1.0f;// 纵坐标
	/**
	 * 用于计算手指滑动的速度
	 */
	private VelocityTracker mVelocityTracker;
	/**
	 * Turns true once a move passes the touch slop, or on a press while an animation is still
	 * running; while it is true ACTION_MOVE scrolls the table and ACTION_UP may start a fling.
	 */
	private boolean mIsBeingDragged = false;
	/**
	 * First id of the page being requested; after a load, setData derives mBeginId and mEndId from
	 * it.
	 */
	private int mSendId;//开始的id值
	/**
	 * mDir values: scrollBy sets DIR_UP for dy < 0, when content moves up toward later rows, and
	 * DIR_DOWN for dy > 0; resetPosition pages only in the matching direction.
	 */
	private int DIR_UP = 1;
	private int DIR_DOWN = 2;
	
	/**
	 * 可加载的数据的总条数
	 */
	private int mAllLength ;

	/**
	 * Total rows the source can supply; hasMoreInfo and addLoadItem compare it with mEndId, and
	 * showToast caps the shown range with it, falling back to data.size() when it is negative.
	 */
	public void setAllLength(int mAllLength){
		this.mAllLength = mAllLength ;
	}
	/**
	 * 用于上下滚屏的时候，方向的问题，
	 */
	private int mDir;
	/**
	 * 表格的形式：NORMAL_KIND、TITLE_KIND_HIDE或TITLE_KIND_STRETCH
	 */
	private int mKind = 0;
	/**
	 * 条目数，由setItemNum设置
	 */
	private int mColum = 0;
	/**
	 * 每一列的起始坐标[0]和宽度[1]
	 */
	private int[][] mCellWidth;
	/**
	 * 表格中第一行显示的是哪一个
	 */
	private int mFirstPosition = 0 ;
	/**
	 * 表格中最后一行显示的是哪一个
	 */
	private int mLastPosition = 0;
	private int mFirstColum = 0; //超过屏幕的表格可显示的第一列
	private int mLastColum = 0;//超过屏幕的表格可显示的最后一列 
	/**
	 * One-based: 0 means no row is selected, which is why getSelection subtracts one.
	 */
	private int mSelection = 0; //选中的是哪一行
	/**
	 * Index in displayed-column terms; when canShownId is set it is mapped through that array
	 * before indexing widths or canClick.
	 */
	private int mHeadColum  = 0; //表头中选中的是哪一列
	private int tAngle_W = 6,tAngle_H = 10;//三角形的宽高
	private int DIR_LEFT = 3;//向左
	private int DIR_RIGHT = 4;//向右
	/**
	 * Both fling limits are in dp per second and are scaled by screen density in the constructor,
	 * e.g. density 2 gives 100 and 8000 px/s.
	 */
	private static final int MAXIMUM_FLING_VELOCITY = 4000;
	private static final int MINIMUM_FLING_VELOCITY = 50;
	/** 可滚动的范围 */
	private int mMinX , mMaxX , mMinY , mMaxY ;
	/**
	 * Offsets added to every drawn cell position; values at or below zero reveal later columns or
	 * rows, kept apart from the View's own scroll state.
	 */
	protected int mScrollX , mScrollY ;
	private float mLastMotionX ;
	private float mLastMotionY ; 
	private String[] headers = null;
	/**
	 * data, colors, codes, ids and mTradeData are parallel by row index, so each insert or removal
	 * is done on all of them together.
	 */
	private Vector<String[]> data = null;
	private Vector<String> codes = null;
	private Vector<int[]> colors = null; 
	/** ids */
	private Vector<Integer> ids = null;
	/**
	 * Per-column field codes; when set, setData (turn 1 only) passes matching columns through
	 * TradeHelper translations.
	 */
	private String[] fields = null;
	
	/**
	 * The region row is drawn pinned between header and content; its last element is stored
	 * separately as region_code.
	 */
	private String[] region_data = null; // 区域数据
	private int[] region_colors = null;
	private String region_code = null;// 区域代码
	private Rectangle rect;// 整个表格的矩形
	private Rectangle rectRegion;//区域矩形
	private Rectangle rectHead;// 表头矩形
	private Rectangle rectContent;//表格内容矩形
	private boolean mAddRegion = false;// 是否包含区域行

	// 以下是 需要加载的 3D 的数据
	private String[][][] d3_data = null;//3D数据内容部分
	private int[][][] d3_color = null;//3D数据的颜色
	private int[] d3_ids = null; // 3D数据的id
	/**
	 * Rows that can be at least partly visible, set by setRect; moveUpOneItem compares the first
	 * visible row against it.
	 */
	private int rowsInPage;//一页分几行显示
	
	/**
	 * Stores the three arrays by reference; callers read them back through the getters below.
	 */
	public void setThreeDimensionData(String[][][] d3_data, int[][][] d3_color, int[] d3_ids) {
		this.d3_data = d3_data;
		this.d3_color = d3_color;
		this.d3_ids = d3_ids;
	}

	public String[][][] getD3Data() {
		return d3_data;
	}

	public int[][][] getD3Color() {
		return d3_color;
	}

	public int[] getD3Ids() {
		return d3_ids;
	}

	/**
	 * 以下代码用于判断 ，上下翻页的问题
	 * */
	private int mDataLength = 0; //实际数据的总条数
	private int mDataEle_Length = 0; //每行数据的元素个数
	private int mAddDataLength = 0; //每次发送数据时的所添加的数据数量，利于删除时用
	private int mSendType = 3; // 判断是向上翻页还是向下翻页，若为3则为向下翻页，若为2则为向上翻页
	private boolean hasLoadItem_down = false;// 是否有条目向下
	private boolean hasLoadItem_up = false;// 是否有条目向上
	private int mBeginId, mEndId;
	/**
	 * 以下代码用于判断上下翻页的 加载信息
	 * */
	int trancelate = 0;
	/**
	 * Off-screen canvas bound to setoff, used to rotate the loading icon; drawing methods refer to
	 * it as this.canvas because their parameter has the same name.
	 */
	private Canvas canvas = null;

	/**
	 * 以下代码用于判断窗口的长宽
	 * */
	private int height, width;// 窗口的高度和宽度
	/**
	 * Both come from setRect, and onLayout always passes 0, 0.
	 */
	private int x, y;// 窗口的左上角的坐标
	private int dataHeight = 0; // 数据的长度
	private int dataWidth = 0; // 用于存储数据的宽度
	/**
	 * When true the frozen column shows name above code, and the last data column (the code) is
	 * not drawn as a regular column.
	 */
	private boolean hasTwoRow = true;// 是否已包含两行的数据

	/**
	 * 以下代码用于判断表格中的哪一些东西可以被点击
	 * */
	private boolean[] canClick = null;
	/**
	 * 当前表格所显示的项目
	 * */
	private byte[] canShownId = null;
	/**
	 * Count of columns to show; init sets it to the row length unless setCanShowItem supplied a
	 * mapping.
	 */
	private int ShownColumCount = 0; // 当前表格所显示的项目的数量
	private String mTableName = "证券名称";//矩形中显示股票的名字或者表头的名字
	private static final int SCROLL_MODE = 0;// 滚动模式
	private static final int FLING_MODE = 1;// 扔动模式
	private static final int DOWN_MODE = 2;// 跟随手指按下时的坐标移动
	private static final int NORMAL_KIND = 0; // 正常形式
	private static final int TITLE_KIND_HIDE = 1;// 第一种形式
	private static final int TITLE_KIND_STRETCH = 2;// 第二中形式
	private Drawable drawable_background = null;
	private Bitmap drawable_bg = null;
	private Bitmap drawable_highlight = null;
	private Bitmap drawable_headback = null;
	private Bitmap bm_loading = null;
	private Bitmap bm_uparrow = null;
	private Bitmap bm_downarrow = null;
	private NinePatch np1, np2, np3;// 选中行、表头选中列和表头背景的九宫图
	/**
	 * action & MASK keeps the low byte, giving the action code without the pointer index bits.
	 */
	private static final int MASK = 0xFF;
	static final int ANIMATED_SCROLL_GAP = 250;
	static final float MAX_SCROLL_FACTOR = 0.5f;

	/**
	 * Bitmap the size of the scaled loading icon; the rotated icon is redrawn into it on each
	 * frame and then copied to the screen.
	 */
	private Bitmap setoff = null;

	/**
	 * 以下代码用于上下分屏的问题
	 * **/
	private boolean isSelectOnRegion = false;

	Runnable mLongPressRunnable = new TableLayoutTradeLongPressRunnable(this);

	/**
	 * 以下代码中的值为长按的时候。不转动屏幕。进入下一页时用的
	 * */
	private float mDeltaX;
	private float mDeltaY;
	private int mStartX;
	/**
	 * Sets which header column shows the highlight and sort arrow; callers pass displayed-column
	 * indexes.
	 */
	public void setHeadColum(int headColum) {
		mHeadColum = headColum;
	}

	/**
	 * 0 makes paintHead draw the up arrow on the selected column, any other value the down arrow.
	 */
	public void setTurn(int mTurn) {
		this.mTurn = mTurn;
	}

	private int mStartY;
	private int mFinalX;
	private long mStartTime;
	/** 可滑动的最终的y坐标 */
	private int mFinalY;
	/**
	 * 1/mDuration, set by extendDuration; SCROLL_MODE progress is elapsed milliseconds times this
	 * value.
	 */
	private float mDurationReciprocal;
	private float mVelocity;
	/** 排序方向：0绘制向上的箭头，否则绘制向下的箭头 */
	private int mTurn;

	// 将表格向上移动新添加的数据的高度
	public void moveDownOneItem() {
		// Shifts the content by the height of the last batch, e.g. 20 added rows of 40 px change
		// mScrollY by 800, then recomputes the visible rows.
		mScrollY = mScrollY - mAddDataLength * cellHeight;
		resetPosition();
	}

	// 选中上一行
	public void moveUpSelItem() {
		// From row 1 this steps to 0, which clears the selection.
		if (mSelection >= 1 && data != null) {
			mSelection--;
			invalidate();
		}
	}

	// 将表格向下移动新添加的数据的高度
	public void moveUpOneItem() {
		// Acts only when the view is near the end of the 50-row window, e.g. with rowsInPage 10
		// the first visible row must be 40 or more.
		if (mFirstPosition >= 50 - rowsInPage) {
			mScrollY = mScrollY + mAddDataLength * cellHeight;
			resetPosition();
		}
	}

	// 假如mSendType = 3，表示向下翻页，那么下翻页后新添加个一个mAddDataLength循环删除数据
	// 假如mSendType = 2，表示向上翻页，那么上翻页后新添加个一个mAddDataLength循环删除数据
	public void setData(int turn, String[][] tableData, int[][] color, int[] id) {
		// This overload keeps ids in step with the other vectors; turn 1 appends or prepends by
		// mSendType, any other turn overwrites rows 0 to n-1, which must already exist or
		// Vector.set throws.
		if (tableData == null || tableData.length == 0)
			return;
		if (turn == 1) // 添加数据
		{
			// Downward example: 40 rows held and 20 arriving gives 60, so the loop drops 10 rows
			// from the front.
			mAddDataLength = tableData.length; // 计算添加数据的数量
			if (mDataLength + mAddDataLength > 50) {
				if (mSendType == 3) {
					for (int i = 0; i < mDataLength + mAddDataLength - 50; i++) {
						if (!data.isEmpty() && !colors.isEmpty()
								&& !codes.isEmpty() && !ids.isEmpty()) {
							data.removeElementAt(0);
							colors.removeElementAt(0);
							codes.removeElementAt(0);
							ids.removeElementAt(0);
							if (!mTradeData.isEmpty()) {
								mTradeData.removeElementAt(0);
							}
						}
					}
				} else if (mSendType == 2) {
					// Upward trimming removes mAddDataLength rows from the end, e.g. 40 held and
					// 20 arriving gives last = 19 and removes indexes 39 down to 20; when the
					// batch is not smaller than mDataLength - 1, last stays 0 and all rows but the
					// first go.
					int last = 0;
					if (mDataLength - 1 - mAddDataLength > 0) {
						last = mDataLength - 1 - mAddDataLength;
					}
					for (int i = mDataLength - 1; i > last; i--) {
						data.removeElementAt(data.size() - 1);
						colors.removeElementAt(colors.size() - 1);
						codes.removeElementAt(codes.size() - 1);
						ids.removeElementAt(ids.size() - 1);
						if (!mTradeData.isEmpty()) {
							mTradeData.removeElementAt(mTradeData.size() - 1);
						}
					}
				}
			}
		}
		
		for (int i = 0; i < tableData.length; i++) {
			// Shortens the name one character at a time until it fits column 0 or is 4 characters
			// long, so a long name is cut but never below 4 characters.
			while (BaseFuction.stringWidthWithSize(tableData[i][0],
					Globe.stockPondFontNormal) > mCellWidth[0][1]
					&& tableData[i][0].length() > 4) {
				tableData[i][0] = tableData[i][0].substring(0,
						tableData[i][0].length() - 1);
			}
			// The last element of each row is treated as the code; its index comes from row 0's
			// length, so all rows in a batch need the same length.
			if (tableData[i][tableData[0].length - 1].length() > 2)// 代码的处理
			{
				tableData[i][tableData[0].length - 1] = Functions.getRealCode(
						tableData[i][tableData[0].length - 1]);
			}
			// A -1 color in the first column marks the name with an asterisk, only in two-row
			// mode.
			if (color[i][0] == -1 && hasTwoRow)
				tableData[i][0] += "*";

			// Only new rows (turn 1) are translated, column i2 of fields matching column i2 of the
			// row; the length check skips rows too short for that field.
			if (turn == 1 && fields != null) {
				for (int i2 = 0; i2 < fields.length; i2++) {
					if (fields[i2].equals("1026")) {
						// 委托类别的翻译
						if (i2 < tableData[i].length)
							tableData[i][i2] = TradeHelper
									.getEntrustType(tableData[i][i2]);
					} else if (fields[i2].equals("1028")) {
						// 币种
						if (i2 < tableData[i].length)
							tableData[i][i2] = TradeHelper
									.getCurrencyName(tableData[i][i2]);
					} else if (fields[i2].equals("1214")) {
						// 撤单标志行情
						if (i2 < tableData[i].length)
							tableData[i][i2] = TradeHelper
									.getCancelCode(tableData[i][i2]);
					} else if (fields[i2].equals("1193")) {
						// 划拨方向
						if (i2 < tableData[i].length)
							tableData[i][i2] = TradeHelper
									.getTransferName(tableData[i][i2]);
					} else if (fields[i2].equals("1021")) {
						// 买卖方向
						if (i2 < tableData[i].length) {
							String s = TradeHelper
									.getTradeTypeCode(tableData[i][i2]);
							tableData[i][i2] = s;
						}
					} else if (fields[i2].equals("1338")) {
						if (i2 < tableData[i].length) {
							String s = TradeHelper
									.getFundAction(tableData[i][i2]);
							tableData[i][i2] = s;
						}
					}

				}
			}
			// Downward pages append; upward pages insert at index i so the batch keeps its own
			// order at the top, e.g. rows 0, 1, 2 land at 0, 1, 2 ahead of the old rows.
			if (turn == 1) {
				if (mSendType == 3) {
					data.add(tableData[i]);
					colors.add(color[i]);
					codes.add(tableData[i][tableData[0].length - 1]);
					ids.add(id[i]);

				} else if (mSendType == 2)// 向上翻页加载数据
				{
					data.add(i, tableData[i]);
					colors.add(i, color[i]);
					codes.add(i, tableData[i][tableData[0].length - 1]);
					ids.add(i, id[i]);
				}

			} else {
				data.set(i, tableData[i]);
				colors.set(i, color[i]);
				codes.set(i, tableData[i][tableData[0].length - 1]);
				ids.set(i, id[i]);
			}
		}
		// Widths must grow before init, which sums them into dataWidth; init also refreshes
		// mDataLength, which the id range below relies on.
		setColumWidth(tableData);
		init();
		if (turn == 1) // 添加数据
		{
			// Downward example: mSendId 100, 20 rows and 50 held gives mEndId 119 and mBeginId 70;
			// upward with mSendId 30 and 50 held gives 30 to 79.
			if (mSendType == 3) {
				mEndId = mSendId + tableData.length - 1;
				mBeginId = mDataLength > 0 ? mEndId - mDataLength + 1 : 0;
			}else
			{
				mBeginId = mSendId;
				mEndId = mBeginId + mDataLength - 1;
			}
		} 
		// addLoadItem runs after init because init resets the vertical range that the loading rows
		// extend.
		addLoadItem();
		postInvalidate();

	}

	/**
	 * p1 draws main text, p2 the smaller second line of two-row cells, p3 the bitmaps.
	 */
	private Paint p1, p2, p3;// p3 用于绘制图片
	private int mMinimumVelocity;
	private int mMaximumVelocity;
	private int mTouchSlop;

	private boolean mFinished;

	/** 表格参数 */
	private int cellWidth, cellHeight, headHeight, regionHeight;
	/** 抛掷的减速度 */
	private final float mDeceleration;
	private int mCurrX, mCurrY;
	private int mDuration;
	private float mViscousFluidScale;
	/** 用于将结果归一化 */
	private float mViscousFluidNormalize;
	WindowsManager application;
	/**
	 * When true the table does no paging: addLoadItem adds no loading rows and the three-argument
	 * setData does no trimming.
	 */
	private boolean isScroll;// 是否要上下滚动
	/**
	 * Static, so shared by every instance; resetPosition sets it when it sends a page request and
	 * will not send another until forceSend clears it, and paintContent draws loading rows only
	 * while it is set.
	 */
	public static boolean isSend;// 监测是否已经发送

	private int mBackGroundResId;
	private int mHeadBackGroundResId;
	/**
	 * One hashtable per row from addDataHolder, indexed like data so the selection can pick both.
	 */
	private Vector<Hashtable<String, String>> mTradeData;

	/**
	 * Returns a new empty table rather than null when no rows are held.
	 */
	public Hashtable getFirstRowTradeData() {
		if (0 < mTradeData.size()) {
			return mTradeData.get(0);
		} else {
			return new Hashtable();
		}

	}

	/**
	 * getSelection is zero-based, so with nothing selected the index is -1 and the last row is
	 * returned; an empty vector gives a new empty table.
	 */
	public Hashtable getRowTradeData() {
		int dataLen = mTradeData.size();
		int index = getSelection();
		if (index >= 0 && index < dataLen) {
			return mTradeData.get(index);
		} else if(dataLen > 0 ){
			return mTradeData.get(dataLen -1);
		}else {
			return new Hashtable();
		}

	}

	/**
	 * Same fallback as getRowTradeData but over the display strings, with a one-element array when
	 * empty.
	 */
	public String[] getRowTradeData_TableData() {
		int dataLen = data.size();
		int index = getSelection();
		if (index >= 0 && index < dataLen) {
			return data.get(index);
		} else if(dataLen > 0 ){
			return data.get(dataLen -1);
		}else {
			return new String[]{""};
		}

	}

	public TableLayoutTrade(Context context) {
		this(context, null, 0);
	}

	public TableLayoutTrade(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The context is cast to WindowsManager, so the view only works inside that activity; styled
	 * attributes 3, 1, 6 and 7 supply scroll flag, table name and the two background resources.
	 */
	public TableLayoutTrade(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		application = (WindowsManager) mContext;
		final TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.styleableAttrs06);
		isScroll = array.getBoolean(3, true);
		if (array.getString(1) != null) {
			mTableName = array.getString(1);
		}
		mBackGroundResId = array.getResourceId(6, 0);
		mHeadBackGroundResId = array.getResourceId(7, R.drawable.btn4_down);
		array.recycle();
		// 386.0878 is standard gravity in inches per second squared; multiplied by pixels per inch
		// and the platform scroll friction it gives a deceleration in pixels per second squared.
		final float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
		mDeceleration = ppi * 386.0878f * ViewConfiguration.getScrollFriction();
		//默认的字体
		p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p1.setTextSize(Globe.stockPondFontNormal);
		p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p2.setTextSize(Globe.subMenuFontWidth);
		p2.setFakeBoldText(false);

		p3 = new Paint();
		final ViewConfiguration configuration = ViewConfiguration.get(mContext);
		final float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel.
		mMinimumVelocity = (int) (MINIMUM_FLING_VELOCITY * density + 0.5f);
		mMaximumVelocity = (int) (MAXIMUM_FLING_VELOCITY * density + 0.5f);
		mTouchSlop = configuration.getScaledTouchSlop();
		// Fixed column width used only by the header hit tests in findMotionRow and
		// findMotionRow_down, not by drawing.
		cellWidth = Globe.stockPondFontNormal * 4 + 10;
		cellHeight = Globe.TableCell_H;
		headHeight = Globe.TableHead_H;
		regionHeight = cellHeight;
		mCurrX = mCurrY = 0;
		data = new Vector<String[]>();
		colors = new Vector<int[]>();
		codes = new Vector<String>();
		ids = new Vector<Integer>();
		mTradeData = new Vector<Hashtable<String, String>>();

		// One Toast is kept so showToast can cancel the previous message before showing the next.
		to = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
		init_Drawable();
	}

	private Context mContext;

	/** 加载表格所用的图片 */
	public void init_Drawable() {
		// Loads the highlight, header and loading bitmaps and wraps three of them as NinePatches;
		// the loading icon is scaled by cellHeight / 30, e.g. 45 px cells give a scale of 1.5.
		drawable_highlight = BaseFuction.createBitmap_normal(application.getResources(), R.drawable.highlight_pressed);
		drawable_headback = BaseFuction.createBitmap_normal(application.getResources(), R.drawable.btn4_down);
		drawable_bg = BaseFuction.createBitmap_normal(application.getResources(), R.drawable.trade_table_head_bg);
		if(mBackGroundResId != 0) {
			drawable_background = BaseFuction.createDrawable(application.getResources(), mBackGroundResId);
		}

		np1 = new NinePatch(drawable_highlight, drawable_highlight.getNinePatchChunk(), null);
		np2 = new NinePatch(drawable_headback, drawable_headback.getNinePatchChunk(), null);
		np3 = new NinePatch(drawable_bg, drawable_bg.getNinePatchChunk(), null);
		
		
		bm_uparrow = BaseFuction.createBitmap_normal(application.getResources(), R.drawable.zfpx_arrow);
		bm_downarrow = BaseFuction.createBitmap_normal(application.getResources(), R.drawable.dfpx_arrow);
		bm_loading = BaseFuction.createBitmap_normal(application.getResources(), R.drawable.loading);
		float scale = cellHeight / 30f; // 加载图片的比例
		bm_loading = BaseFuction.setBitmapScale(bm_loading, scale, scale); // 加载图片比例
		// setoff matches the scaled icon so the rotation in paintLoadItem stays inside it.
		setoff = Bitmap.createBitmap(bm_loading.getWidth(),
				bm_loading.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(setoff);
		canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
				| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		canvas.restore();
	}

	/**
	 * 买卖上下两行的情况
	 * */
	private void paintItem(Canvas canvas, int itemWidth, String top_left,
			String bottom_right, int left, int top, int align, int color1,
			int color2) {
		// Draws a two-line cell, both lines centred horizontally: the top text 4 px below the cell
		// top in p1, the bottom text placed so the smaller font ends 4 px above the cell bottom.
		if (top_left == null || bottom_right == null)
			return;
		p1.setFakeBoldText(false);
		p1.setColor(color1);
		p2.setColor(color2);
		BaseFuction.drawStringWithP(top_left, left + itemWidth / 2, top + 4,
				Align.CENTER, canvas, p1);
		BaseFuction.drawStringWithP(bottom_right, left + itemWidth / 2, top
				+ cellHeight - 4 - Globe.subMenuFontWidth, Align.CENTER, canvas, p2);
	}

	/** 绘表格内容 单行表格*/
	private void paintCell(Canvas canvas, int itemWidth, String text,
			int left, int top, int align, int color) {
		if (text == null)
			return;
		// Centres text vertically, e.g. a 40 px cell with a 20 px font starts text 10 px down;
		// align 1 centres, 8 right-aligns, anything else left-aligns.
		int itemHeight = 0;
		int item_y = 0;
		p1.setFakeBoldText(false);
		p1.setColor(color);
		itemHeight = cellHeight;
		item_y = top + (itemHeight - Globe.stockPondFontNormal) / 2;
		if (align == 1)// 居中
		{
			BaseFuction.drawStringWithP(text, left + itemWidth / 2, item_y, Align.CENTER,
					canvas, p1);
		} else if (align == 8)// 右对齐
			BaseFuction.drawStringWithP(text, left + itemWidth, item_y, Align.RIGHT,
					canvas, p1);
		else
			BaseFuction.drawStringWithP(text, left, item_y, Align.LEFT, canvas, p1);
	}

	/** 绘制“载入。。。”的文字 */
	private void paintLoadItem(Canvas canvas, int x, int y) {
		// The text sits right of the icon; the icon is rotated about its own centre into setoff,
		// which is cleared first so earlier frames do not show through.
		canvas.save();
		p1.setColor(Color.WHITE);
		BaseFuction.drawStringWithP("载入中...", x + bm_loading.getWidth(), y
				+ ((cellHeight - Globe.stockPondFontNormal) >> 1), Align.LEFT, canvas, p1);
		setoff.eraseColor(Color.TRANSPARENT);
		this.canvas.save();
		this.canvas.rotate(trancelate, setoff.getWidth() / 2,
				setoff.getHeight() / 2);
		this.canvas.drawBitmap(bm_loading, 0, 0, p3);

		trancelate = (trancelate + 30) % 360; // 动画效果的快慢
		this.canvas.restore();
		canvas.drawBitmap(setoff, x, y, p3); // 重绘
		canvas.restore();
	}

	public void setItemNum(int num) {
		mColum = num;
	}

	public void setKind(int kind) {
		this.mKind = kind;
	}

	/**
	 * Must be called before layout, since setRect reads mAddRegion to reserve the region row.
	 */
	public void addRegion() {
		mAddRegion = true;
	}

	/** 重置矩形大小 */
	public void setRect(Rectangle rect) {
		// rowsInPage counts partial rows at both ends, e.g. a 400 px body with 40 px cells gives
		// 11 and a 410 px body gives 12.
		this.rect = rect;
		x = rect.x;
		y = rect.y;
		width = rect.width;
		height = rect.height;

		rectHead = new Rectangle(x, y, width, headHeight);
		rectContent = new Rectangle(x, y + headHeight, width, height
				- headHeight);
		r_head = new Rect(x, y, x + width, y + headHeight);
		if (rectContent.height % cellHeight == 0) {
			rowsInPage = rectContent.height / cellHeight + 1;
		} else {
			rowsInPage = rectContent.height / cellHeight + 2;
		}
		if (mAddRegion) {
			rectRegion = new Rectangle(x, y + headHeight, width, regionHeight);
			rectContent = new Rectangle(x, y + headHeight + regionHeight,
					width, height - headHeight - regionHeight);
			if (rectContent.height % cellHeight == 0) {
				rowsInPage = rectContent.height / cellHeight + 1;
			} else {
				rowsInPage = rectContent.height / cellHeight + 2;
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses local coordinates starting at 0, 0; no child views are laid out.
		setRect(new Rectangle(0, 0, r - l, b - t));
	}

	/** 设置表头 */
	public void setHeaders(String[] headers) {
		// Rebuilds mCellWidth from header text plus arrow width plus 12 px, each start being the
		// sum of earlier widths, e.g. widths 80 and 60 give starts 0, 80, 140; widths widened by
		// earlier data are reset.
		this.headers = headers;
		mCellWidth = new int[this.headers.length][2];
		for (int i = 0; i < this.headers.length; i++) {
			int width = BaseFuction.stringWidthWithPaint(this.headers[i], p1)
					+ bm_uparrow.getWidth() + 10 + 2;// 根据字符串的长度来计算列宽
			mCellWidth[i][0] = i == 0 ? 0 : mCellWidth[i - 1][0] +
					mCellWidth[i - 1][1];
			mCellWidth[i][1] = width;
		}
	}

	public void setVisible(boolean visible) {
	}

	/**
	 * Background, then header (which also draws the selection highlight and frozen column), then
	 * body and region in the normal and stretch kinds; computeScroll advances any animation on
	 * each frame.
	 */
	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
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
		paintContentWithText(canvas);
	}

	/** 绘头部 */
	public void paintHead(Canvas canvas) {
		// Returns before layout or setHeaders, when sizes or widths are still missing.
		if (width == 0 || height == 0 || mCellWidth == null)
			return;
		int x_1, x_2, y_1;
		int dstW;
		int dstH;
		String strtmp;
		int tmp = 0;
		if (mKind != NORMAL_KIND && mKind != TITLE_KIND_STRETCH) {
			if (mKind == TITLE_KIND_STRETCH) {
				BaseFuction.fillRect(x, y, width, height, 0xff000000, canvas);
			}
		} else if (data != null && !isSelectOnRegion && mDataLength > 0
				&& mSelection > 0 && mSelection <= data.size()) {
			// 绘制选中行的背景
			int selY = rectContent.getY() + mScrollY + (mSelection - 1) * cellHeight;
			RectF rect_2 = new RectF(x, selY, width, selY + cellHeight);
			np1.draw(canvas, rect_2);
		}
		canvas.drawBitmap(drawable_bg, null , r_head, null);
		np3.draw(canvas, r_head);

		// The header text clip starts after the frozen column, so scrolled headers never cover it.
		x_1 = mCellWidth[0][1];
		x_2 = x_1 + width;
		y_1 = y + headHeight;
		// 画字符串

		if (mKind != TITLE_KIND_HIDE) {
			canvas.save();
			canvas.clipRect(new Rect(x_1, y, x_2, y_1));
			p1.setFakeBoldText(false);
			// Column 0 is the frozen column; in two-row mode without a mapping the last header
			// (the code) is skipped.
			for (int i = 1; i < headers.length; i++) {
				if (!hasTwoRow || canShownId != null
						|| i < headers.length - 1) {

					if (i >= headers.length) {
						break;
					} else {
						if (canShownId != null)
							strtmp = headers[canShownId[i]];// 此时i只是显示字段的坐标
						else
							strtmp = headers[i];
					}
					p1.setColor(0xff0098fc);// 设置表头中文字的颜色
					tmp = BaseFuction.stringWidthWithPaint(strtmp, p1);
					// The selected sortable column gets a highlight and a direction arrow after
					// its text, with text 2 px from the left edge; other headers are centred, e.g.
					// 60 px of text in a 100 px column starts 20 px in.
					if (mHeadColum == i) {

						int tmpColum = mHeadColum;
						if (canShownId != null)
							tmpColum = canShownId[tmpColum];
						if (canClick != null && canClick[tmpColum]) {
							RectF rect_1 = new RectF(x + mScrollX + mCellWidth[tmpColum][0], y, x + mScrollX+ mCellWidth[tmpColum][0] + mCellWidth[tmpColum][1], y + headHeight);
							np2.draw(canvas, rect_1);

							x_1 = x +mScrollX+ mCellWidth[i][0] + 2;
							if (mTurn == 0) {
								BaseFuction.drawBitmap(bm_uparrow,tmp+x_1+2, y+((headHeight-bm_uparrow.getHeight())>>1), canvas);
							} else {
								BaseFuction.drawBitmap(bm_downarrow,tmp+x_1+2, y+((headHeight-bm_downarrow.getHeight())>>1), canvas);
							}
						} else
							x_1 = mCellWidth[i][0]+ x + mScrollX+ ((mCellWidth[i][1] - tmp) >> 1);
					} else
						x_1 = mCellWidth[i][0]+ x + mScrollX+ ((mCellWidth[i][1] - tmp) >> 1);
					BaseFuction.drawStringWithP(strtmp, x_1, y+ ((headHeight - Globe.stockPondFontNormal) >> 1), Align.LEFT, canvas, p1);
				}
			}
			canvas.restore();
		}

		// 画股票和证券名称

		p1.setFakeBoldText(false);
		p1.setColor(0xff0098fc);

		// 表头的形式
		if (mKind == TITLE_KIND_HIDE) {
			RectF rect_1 = new RectF(x,y,x+mCellWidth[0][1]+8,y+headHeight);
			np2.draw(canvas, rect_1);
			dstW = Globe.stockPondFontNormal * 5 / 9;// 三角形的宽高
			dstH = dstW;
			x_1 = x + ((mCellWidth[0][1] + 8 - 2 - dstW - BaseFuction.stringWidthWithPaint(mTableName, p1)) >> 1);
			y_1 = y + ((cellHeight - dstH) >> 1);
			BaseFuction.mPaint.setColor(0xffff9c00);
			BaseFuction.fillTriangle(x_1, y_1, x_1, y_1+dstH, x_1+dstW, y_1+( dstH >> 1), canvas);
			BaseFuction.drawStringWithP(mTableName, x_1 + dstW + 2, y+ ((headHeight - Globe.stockPondFontNormal) >> 1), Align.LEFT, canvas, p1);
		} else if (mKind == TITLE_KIND_STRETCH) {
			RectF rect_1 = new RectF(x,y,x+mCellWidth[0][1]+8,y+headHeight);
			np2.draw(canvas, rect_1);
			dstW = Globe.stockPondFontNormal * 5 / 9;// 三角形的宽高
			dstH = dstW;
			x_1 = x + ((mCellWidth[0][1] + 8 - 2 - dstW- BaseFuction.stringWidthWithPaint(mTableName, p1)) >> 1);
			y_1 = y + ((cellHeight - dstH) >> 1);
			BaseFuction.mPaint.setColor(0xffff9c00);
			BaseFuction.fillTriangle(x_1, y_1, x_1 +dstW, y_1, x_1 + (dstW>>1), y_1+dstH, canvas);
			BaseFuction.drawStringWithP(mTableName, x_1 + dstW + 2, y+((headHeight - Globe.stockPondFontNormal) >> 1), Align.LEFT, canvas, p1);
		} else {
			x_1 = (x + mCellWidth[0][1] / 2);
			BaseFuction.drawStringWithP(mTableName, x_1, y + ((headHeight- Globe.stockPondFontNormal) >> 1), Align.CENTER, canvas, p1);
		}// 每列的数据
		// Below here the frozen column is drawn for visible rows, except in the hidden kind or
		// with no data.
		if (data == null || data.size() == 0 || mKind == TITLE_KIND_HIDE)
			return;
		x_1 = x;
		x_2 = x + mCellWidth[0][1];
		y_1 = y + height;
		int yy = rectContent.getY();
		canvas.save();
		canvas.clipRect(new Rect(x_1, yy, x_2, y_1));
		// Clamps the last visible row to the last data index, since mLastPosition can point at the
		// loading row below the data.
		int st = mLastPosition > mDataLength - 1 ? mDataLength - 1 : mLastPosition;
		for (int i1 = mFirstPosition; i1 <= st && i1 < mDataLength; i1++) {
			if (data.elementAt(i1).length <= 0)
				continue;
			strtmp = data.elementAt(i1)[0];// 股票名称
			int cl = colors.elementAt(i1)[0];// 股票名称颜色
			// The code is the last element of each row and is shown as the second line in two-row
			// mode.
			String before = data.elementAt(i1)[mDataEle_Length - 1];// 代码
			if (!hasTwoRow)
				paintCell(canvas, mCellWidth[0][1], strtmp, x, yy + mScrollY
						+ cellHeight * i1, 1, cl);// 无两行显示的时候,绘制下面的内容
			else {
				paintItem(canvas, mCellWidth[0][1], strtmp, before, x, yy
						+ mScrollY + cellHeight * i1, 1, cl,
						0xffededed);// 有两行显示的时候，绘制上面的内容
			}
		}
		canvas.restore();

		x_1 = x;
		x_2 = x + width;
		canvas.save();
		canvas.clipRect(new Rect(x_1, yy, x_2, y_1));
		canvas.restore();
	}
	

	/**
	 * The region name is drawn unclipped in the frozen column; other cells are clipped to its
	 * right and move with mScrollX, and the last element (the code) is not drawn.
	 */
	public void paintRegion(Canvas canvas) {
		if (rectRegion == null || region_data == null || mCellWidth == null
				|| width == 0 || height == 0)
			return;
		canvas.save();
		int clipLeft, clipRight, regionTop;
		if (isSelectOnRegion) {
			int dy = rectRegion.getY();
			RectF highligh_rf = new RectF(x, dy, width, dy + rectRegion.getHeight());
			np1.draw(canvas, highligh_rf);
		}
		clipLeft = x + mCellWidth[0][1];
		clipRight = x + width;
		regionTop = rectRegion.getY();
		int regionBottom = regionTop + rectRegion.getHeight();
		paintCell(canvas, mCellWidth[0][1], region_data[0], x, regionTop,
				1, region_colors[0]);
		canvas.clipRect(new Rect(clipLeft, regionTop, clipRight, regionBottom));
		for (int i = 1; i < region_data.length; i++) {
			if (i < region_data.length - 1) {
				paintCell(canvas, mCellWidth[i][1], region_data[i], x + mScrollX
						+ mCellWidth[i][0], regionTop, 1, region_colors[i]);
			}
		}
		canvas.restore();

		BaseFuction.mPaint.setStrokeWidth(2);
		BaseFuction.drawLine(x, regionBottom, width, regionBottom, 0xff888888, canvas);
		BaseFuction.mPaint.setStrokeWidth(1);
	}

	public final void forceFinished(boolean finished) {
		mFinished = finished;
	}

	public final int getCurrX() {
		return mCurrX;
	}

	public final int getCurrY() {
		return mCurrY;
	}

	/**
	 * Velocity after linear slowdown, e.g. 2000 px/s at 4000 px/s² after 250 ms gives 1000 px/s.
	 */
	public float getCurrVelocity() {
		// The elapsed time is in milliseconds, so it is divided by 1000.
		return mVelocity - mDeceleration * timePassed() / 1000.0f;

	}

	public final int getStartX() {
		return mStartX;
	}

	public final int getStartY() {
		return mStartY;
	}

	public final int getFinalX() {
		return mFinalX;
	}

	public final int getFinalY() {
		return mFinalY;
	}

	public final int getDuration() {
		return mDuration;
	}

	/**
	 * Restarts the duration from the time already elapsed and refreshes the reciprocal that
	 * SCROLL_MODE progress uses.
	 */
	public void extendDuration(int extend) {
		int passed = timePassed();
		mDuration = passed + extend;
		mDurationReciprocal = 1.0f / mDuration;
		mFinished = false;
	}

	public final boolean isFinished() {
		return mFinished;
	}

	public String[] getHeaders() {
		return headers;
	}

	public Vector<String[]> getData() {
		return data;
	}
    /**
     * 得到个股代码
     * */
	public Vector<String> getCode() {
		return codes;
	}

	public Vector<Integer> getIds() {
		return ids;
	}

	public Vector<int[]> getColors() {
		return colors;
	}

	public String[] getRegionData() {
		return region_data;
	}

	public String getRegionCode() {
		return region_code;
	}

	public void setRegionData(String[] data, int[] color) {
		if (data == null || data.length == 0)
			return;
		region_code = data[data.length - 1];

		while (BaseFuction.stringWidthWithSize(data[0], Globe.stockPondFontNormal) > mCellWidth[0][1]
				&& data[0].length() > 4) {
			data[0] = data[0].substring(0, data[0].length() - 1);
		}

		if (data[data.length - 1].length() > 2)// 代码的处理
		{
			data[data.length - 1] = Functions.getRealCode(data[data.length - 1]);
		}
		region_data = data;
		region_colors = color;
	}

	/**
	 * 两个三角形的绘制情况，DIR为0时三角形尖端向左，否则向右
	 * */
	private void paintTriangle(int DIR, int x, int y, int width, int height,
			Canvas canvas) {
		if (DIR == 0) {
			BaseFuction.mPaint.setColor(0xff0098fc);
			BaseFuction.fillTriangle(x + 1, y + height / 2, x + width, y + 1, x + width, y + height - 1, canvas);
		} else {
			BaseFuction.mPaint.setColor(0xff0098fc);
			BaseFuction.fillTriangle(x + width - 1, y + height / 2, x + 1, y + 1, x + 1, y + height - 1, canvas);
		}
	}

	/**
	 * Returns false only once finished; otherwise it updates mCurrX/mCurrY and returns true,
	 * including on the frame that snaps to the final position.
	 */
	public boolean computeScrollOffset() {
		if (mFinished) {
			return false;
		}
		int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);
		if (timePassed < mDuration) {
			switch (mode) {
			case SCROLL_MODE:
				final float sc = viscousFluid(timePassed * mDurationReciprocal);
				mCurrX = mStartX + Math.round(sc * mDeltaX);
				mCurrY = mStartY + Math.round(sc * mDeltaY);
				break;
			case FLING_MODE:
				// While flinging toward an edge already reached, the fling stops there at once;
				// vertical stops also show the range toast.
				if (mScrollX >= mMaxX && mDir == DIR_RIGHT) {
					mScrollX = mMaxX;
					resetPosition();
					abortAnimation();
					return false;
				} else if (mScrollX <= mMinX && mDir == DIR_LEFT) {
					mScrollX = mMinX;
					resetPosition();
					abortAnimation();
					return false;
				}
				if (mScrollY <= mMinY && mDir == DIR_UP) {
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

				// Distance is v t - d t² / 2 along the unit direction, e.g. 2000 px/s and 4000
				// px/s² after 0.25 s gives 500 - 125 = 375 px, clamped to the scroll range.
				final float t = timePassed / 1000.0f;
				final float distanceCoef = mVelocity * t - mDeceleration * t * t / 2.0f;
				mCurrX = mStartX + Math.round(distanceCoef * mCoeffX);
				mCurrX = Math.min(mCurrX, mMaxX);
				mCurrX = Math.max(mCurrX, mMinX);
				mCurrY = mStartY + Math.round(distanceCoef * mCoeffY);
				mCurrY = Math.min(mCurrY, mMaxY);
				mCurrY = Math.max(mCurrY, mMinY);
				break;
			default:
				break;
			}
		} else {
			if (mDir == DIR_UP || mDir == DIR_DOWN) {
				showToast();
			}
			mCurrX = mFinalX;
			mCurrY = mFinalY;
			mFinished = true;
		}
		return true;
	}

	/**
	 * Below 1 the curve is x - 1 + e^-x; above it continues from 1/e toward 1, so both branches
	 * give 1/e at x = 1; the result is then multiplied by mViscousFluidNormalize.
	 */
	private float viscousFluid(float x) {
		float y;

		x *= mViscousFluidScale;
		if (x < 1.0f) {
			y = x - (1.0f - (float) Math.exp(-x));
		} else {
			float start = 0.36787944117144233f; // 1/e == exp(-1)
			y = 1.0f - (float) Math.exp(1.0f - x);
			y = start + y * (1.0f - start);
		}
		y *= mViscousFluidNormalize;

		return y;
	}

	public int timePassed() {
		return (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);
	}

	/**
	 * Clearing mDir means resetPosition will not request a page until the next scroll sets a
	 * direction.
	 */
	public void abortAnimation() {
		mCurrX = mFinalX;
		mCurrY = mFinalY;
		mFinished = true;
		mDir = 0;
	}
	/**
	 * E.g. 120 rows in all and mEndId 79 gives true.
	 */
	public boolean hasMoreInfo()
	{
		return (mEndId<mAllLength-1) ;
	}
	/**
	 * 抛掷方法定义
	 * @param sx 
	 * @param sy
	 * @param vx  抛掷速率的水平分量
	 * @param vy 抛掷速率的竖直分量
	 */
	public void fling(int sx, int sy, int vx, int vy) {
		// Direction comes from the dominant axis; duration is v / d seconds and total distance v²
		// / (2d), e.g. 2000 px/s at 4000 px/s² lasts 500 ms and travels 500 px before clamping to
		// the scroll range.
		mode = FLING_MODE;
		mFinished = false;

		final float velocity = (float) Math.hypot(vx, vy);
		if (Math.abs(vx) > Math.abs(vy)) {
			if (vx < 0)
				mDir = DIR_LEFT;
			else
				mDir = DIR_RIGHT;
		} else {
			if (vy < 0)
				mDir = DIR_UP;
			else
				mDir = DIR_DOWN;
		}
		mVelocity = velocity;
		mDuration = (int) (1000 * velocity / mDeceleration);
		mStartTime = AnimationUtils.currentAnimationTimeMillis();
		mStartX = sx;
		mStartY = sy;

		// A zero velocity would divide by zero, so the unit direction falls back to 1.
		mCoeffX = velocity == 0 ? 1.0f : vx / velocity;
		mCoeffY = velocity == 0 ? 1.0f : vy / velocity;

		int totalDistance = (int) (velocity*velocity / (2 * mDeceleration));

		mFinalX = sx + Math.round(mCoeffX * totalDistance);
		mFinalX = Math.min(mFinalX, mMaxX);
		mFinalX = Math.max(mFinalX, mMinX);

		mFinalY = sy + Math.round(mCoeffY * totalDistance);
		mFinalY = Math.min(mFinalY, mMaxY);
		mFinalY = Math.max(mFinalY, mMinY);
	}

	/**
	 * mDeltaX is measured from mStartX, so the start must already be set for SCROLL_MODE to land
	 * on newX.
	 */
	public void setFinalX(int newX) {
		mFinalX = newX;
		mDeltaX = mFinalX - mStartX;
		mFinished = false;
	}

	public void setFinalY(int newY) {
		mFinalY = newY;
		mDeltaY = mFinalY - mStartY;
		mFinished = false;
	}

	/**
	 * Called from dispatchDraw; copies the animated position into the scroll offsets and posts
	 * another redraw, which keeps the animation going until computeScrollOffset returns false.
	 */
	@Override
	public void computeScroll() {
		if (computeScrollOffset()) {
			final int oldX = mScrollX;
			final int oldY = mScrollY;
			final int newX = getCurrX();
			final int newY = getCurrY();

			if (newX != oldX || newY != oldY) {
				mScrollX = newX;
				mScrollY = newY;
				resetPosition();
			}
			postInvalidate();
		}
	}

	/**
	 * Unlike the four-argument overload this leaves ids alone, trims only when scrolling is off,
	 * keeps the untranslated code in codes and cuts names no shorter than 15 characters.
	 */
	public void setData(int turn, String[][] tableData, int[][] color) {
		if (tableData == null || tableData.length == 0)
			return;
		if (turn == 1 && !isScroll) // 添加数据
		{
			mAddDataLength = tableData.length; // 计算添加数据的数量
			if (mDataLength + mAddDataLength > 50) {
				if (mSendType == 3) {
					for (int i = 0; i < mDataLength + mAddDataLength - 50; i++) {
						if (!data.isEmpty() && !colors.isEmpty()
								&& !codes.isEmpty()) {
							data.removeElementAt(0);
							colors.removeElementAt(0);
							codes.removeElementAt(0);
							if (!mTradeData.isEmpty()) {
								mTradeData.removeElementAt(0);
							}
						}
					}
				} else if (mSendType == 2) {
					int last = 0;
					if (mDataLength - 1 - mAddDataLength > 0) {
						last = mDataLength - 1 - mAddDataLength;
					}
					for (int i = mDataLength - 1; i > last; i--) {
						data.removeElementAt(data.size() - 1);
						colors.removeElementAt(colors.size() - 1);
						codes.removeElementAt(codes.size() - 1);
						if (!mTradeData.isEmpty()) {
							mTradeData.removeElementAt(mTradeData.size() - 1);
						}
					}
				}
			}
		}

		for (int i = 0; i < tableData.length; i++) {
			// 保存处理之前的代码
			String code = tableData[i][tableData[0].length - 1];
			while (BaseFuction.stringWidthWithSize(tableData[i][0],
					Globe.stockPondFontNormal) > mCellWidth[0][1]
					&& tableData[i][0].length() > 15) {
				tableData[i][0] = tableData[i][0].substring(0,
						tableData[i][0].length() - 1);
			}
			if (color[i][0] == -1 && hasTwoRow)
				tableData[i][0] += "*";
			if (tableData[i][tableData[0].length - 1] != null
					&& tableData[i][tableData[0].length - 1].length() > 2)// 代码的处理
			{
				tableData[i][tableData[0].length - 1] = Functions.getRealCode(
						tableData[i][tableData[0].length - 1]);
			}

			if (turn == 1 && fields != null) {
				for (int i2 = 0; i2 < fields.length; i2++) {
					if (fields[i2].equals("1026")) {
						// 委托类别的翻译
						if (i2 < tableData[i].length)
							tableData[i][i2] = TradeHelper
									.getEntrustType(tableData[i][i2]);
					} else if (fields[i2].equals("1028")) {
						// 币种
						if (i2 < tableData[i].length)
							tableData[i][i2] = TradeHelper
									.getCurrencyName(tableData[i][i2]);
					} else if (fields[i2].equals("1214")) {
						// 撤单标志行情
						if (i2 < tableData[i].length)
							tableData[i][i2] = TradeHelper
									.getCancelCode(tableData[i][i2]);
					} else if (fields[i2].equals("1193")) {
						// 划拨方向
						if (i2 < tableData[i].length)
							tableData[i][i2] = TradeHelper
									.getTransferName(tableData[i][i2]);
					} else if (fields[i2].equals("1021")) {
						// 买卖方向
						if (i2 < tableData[i].length)
							tableData[i][i2] = TradeHelper
									.getTradeTypeCode(tableData[i][i2]);
					} else if (fields[i2].equals("1338")) {
						if (i2 < tableData[i].length)
							tableData[i][i2] = TradeHelper
									.getFundAction(tableData[i][i2]);
					}
				}
			}
			if (turn == 1) {
				if (mSendType == 3) {
					data.add(tableData[i]);
					colors.add(color[i]);
					// codes gets the code saved before getRealCode, while the row itself holds the
					// converted code.
					codes.add(code);
				} else if (mSendType == 2)// 向上翻页加载数据
				{
					data.add(i, tableData[i]);
					colors.add(i, color[i]);
					codes.add(i, code);
				}
			} else {
				data.set(i, tableData[i]);
				colors.set(i, color[i]);
				codes.set(i, code);
			}
		}
		setColumWidth(tableData);
		init();
		if (turn == 1) // 添加数据
		{
			if (mSendType == 3) {
				mEndId = mSendId + tableData.length - 1;
				mBeginId = mDataLength > 0 ? mEndId - mDataLength + 1 : 0;
			} else {
				mBeginId = mSendId;
				mEndId = mBeginId + mDataLength - 1;
			}
		}
		addLoadItem();
		postInvalidate();
	}

	/**
	 * mDataEle_Length is taken from row 0 and mDataLength from the vector size; ranges are rebuilt
	 * from zero each time, so anything added by addLoadItem has to be applied again afterwards.
	 */
	public void init() {
		// 根据表格的数据计算可滚动的范围
		int h = 0;
		if (data == null || data.size() == 0)
			return;
		mDataEle_Length = data.elementAt(0).length;
		mDataLength = data.size();
		if (canShownId == null)
			ShownColumCount = mDataEle_Length;
		// 取表格宽度

		if (hasTwoRow) {
			dataWidth = 0;
			if (canShownId == null) {
				for (int i = 0; i < ShownColumCount && i < mCellWidth.length; i++) {
					dataWidth += mCellWidth[i][1];
				}
			} else {
				for (int i = 0; i < ShownColumCount; i++) {
					if (canShownId[i] < mCellWidth.length) {
						dataWidth += mCellWidth[canShownId[i]][1];
					}
				}
			}
		} else {
			dataWidth = 0;
			if (canShownId == null) {
				for (int i = 0; i <= ShownColumCount && i < mCellWidth.length; i++) {
					dataWidth += mCellWidth[i][1];
				}
			} else {
				for (int i = 0; i <= ShownColumCount && i < mCellWidth.length; i++) {
					if (canShownId[i] < mCellWidth.length) {
						dataWidth += mCellWidth[canShownId[i]][1];
					}
				}
			}
		}

		// 构造内容的最大y坐标
		dataHeight = data.size() * cellHeight;
		// 取刚好能横向展示全部数据单元又无有留白的坐标x
		mMinX = mMaxX = 0;
		// E.g. columns totalling 260 px in a 200 px view gives mMinX = -60, and 50 rows of 40 px
		// in a 400 px body gives mMinY = -1600.
		if (dataWidth > width) {
			mMinX = x - (dataWidth - width);
		}
		mMinY = mMaxY = 0;
		if (rectContent != null)
			h = rectContent.getHeight();
		if (dataHeight > h) {
			mMinY = 0 - (dataHeight - h);
		}
		// 更新偏移量
		if (mScrollX > mMaxX) {
			// Only the horizontal offset is clamped here; the vertical one is left to touch
			// handling and resetPosition.
			mScrollX = mMaxX;
		} else if (mScrollX < mMinX) {
			mScrollX = mMinX;
		}
	}

	/**
	 * Called by onTouchEvent itself, not by the framework; it decides whether the gesture counts
	 * as a drag.
	 */
	public boolean onInterceptTouch(MotionEvent event) {
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_MOVE && mIsBeingDragged)
			return true;
		final float x = event.getX();
		final float y = event.getY();
		switch (action & MASK) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			mIsBeingDragged = !isFinished();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// 数据不足一屏时，在数据下方的空白处不拖动
			if (mMinY == mMaxY && y > rectContent.getY() + dataHeight) {
				mIsBeingDragged = false;
				break;
			}
			int dx = (int) Math.abs(x - mLastMotionX);
			int dy = (int) Math.abs(y - mLastMotionY);
			// Horizontal drags are recognised only in the normal kind, vertical ones in every
			// kind.
			if (dx > dy) {
				if (mKind == NORMAL_KIND && dx > mTouchSlop)
					mIsBeingDragged = true;
			} else if (dy > mTouchSlop) {
				mIsBeingDragged = true;
			}
			break;
		default:
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always consumes events, including presses outside rect, which comes from layout and must
		// exist before touches arrive.
		if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0)
			return false;
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		if (!rect.contains((int) x, (int) y))
			return true;
		switch (action & MASK) {
		case MotionEvent.ACTION_DOWN:
			// A press stops any fling and enters DOWN_MODE so ACTION_UP can tell a tap from a
			// drag, and marks the pressed row or column at once.
			onInterceptTouch(event);
			if (!isFinished()) {
				abortAnimation();
			}
			mode = DOWN_MODE;
			mLastMotionX = x;
			mLastMotionY = y;
			findMotionRow_down((int) x, (int) y);
			break;
		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged) {
				// Velocity is measured in px/s capped at mMaximumVelocity, and a fling starts only
				// along the dominant axis when it beats mMinimumVelocity.
				final VelocityTracker velocityTracker = mVelocityTracker;
				velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				int vx = (int) velocityTracker.getXVelocity();
				int vy = (int) velocityTracker.getYVelocity();
				if (Math.abs(vx) > Math.abs(vy)) {
					if (Math.abs(vx) > mMinimumVelocity) {
						fling(mScrollX, mScrollY, vx, 0);
					}
				} else if (Math.abs(vy) > mMinimumVelocity) {
					fling(mScrollX, mScrollY, 0, vy);
				}
				mIsBeingDragged = false;
				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				mSelection = 0;
				// A vertical drag that ends without a fling still shows the range toast.
				if (mode != FLING_MODE && (mDir == DIR_DOWN || mDir == DIR_UP)) {
					showToast();
				}
			} else if (mode == DOWN_MODE) {
				findMotionRow((int) x, (int) y);
			}
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			onInterceptTouch(event);
			if (mIsBeingDragged) {
				int dx = (int) (x - mLastMotionX);
				int dy = (int) (y - mLastMotionY);
				mLastMotionX = x;
				mLastMotionY = y;
				// At an edge the offset is clamped and mDir cleared instead of scrolling past;
				// otherwise scrollBy moves and records the direction.
				if (Math.abs(dx) >= Math.abs(dy)) {
					if (mScrollX + dx >= mMaxX && dx >= 0) {
						mScrollX = mMaxX;
						resetPosition();
						mDir = 0;
					} else if (mScrollX + dx <= mMinX && dx < 0) {
						mScrollX = mMinX;
						resetPosition();
						mDir = 0;
					} else {
						scrollBy(dx, 0);
					}
				} else if (mScrollY + dy >= mMaxY && dy >= 0) {
					mScrollY = mMaxY;
					resetPosition();
					mDir = 0;
				} else if (mScrollY + dy <= mMinY && dy < 0) {
					mScrollY = mMinY;
					resetPosition();
					mDir = 0;
				} else {
					scrollBy(0, dy);
				}
				mSelection = 0;
			}
			break;
		default:
			break;
		}
		postInvalidate();
		return true;
	}

	/** 手指抬起时，根据点击的位置选中表头的列、区域或表格中的行 */
	public void findMotionRow(int x, int y) {
		if (mKind == NORMAL_KIND) {
			if (rectHead.contains(x, y)) {
				if (x > mCellWidth[0][1]) {
					mHeadColum = (x - mScrollX) % cellWidth == 0 ? (x - mScrollX) / cellWidth - 1
							: (x - mScrollX) / cellWidth;
				} else {
					mHeadColum = 0;
				}
				selectHeadColum();
				isSelectOnRegion = false;
			} else if (rectRegion != null && rectRegion.contains(x, y)) {
				isSelectOnRegion = true;
				application.goToRegion();
			} else if (rectContent.contains(x, y)) {
				int offset = y - rectContent.getY() - mScrollY;
				if (offset % cellHeight == 0) {
					mSelection = offset / cellHeight;
				} else {
					mSelection = offset / cellHeight + 1;
				}
				isSelectOnRegion = false;
				application.goToMinute();
			}
		} else if (rectHead.contains(x, y)) {
			// 点击表头的名称时切换表格的形式
			if (x <= mCellWidth[0][1]) {
				if (mKind == TITLE_KIND_HIDE) {
					mKind = TITLE_KIND_STRETCH;
				} else {
					mKind = TITLE_KIND_HIDE;
				}
			}
			isSelectOnRegion = false;
		} else if (mKind == TITLE_KIND_STRETCH && rectContent.contains(x, y)) {
			int offset = y - rectContent.getY() - mScrollY;
			if (offset % cellHeight == 0) {
				mSelection = offset / cellHeight;
			} else {
				mSelection = offset / cellHeight + 1;
			}
			isSelectOnRegion = false;
			application.goToMinute();
		}
	}

	/** 手指按下时，根据点击的位置选中表头的列、区域或表格中的行 */
	public void findMotionRow_down(int x, int y) {
		if (mKind == NORMAL_KIND) {
			if (rectHead.contains(x, y)) {
				if (x > mCellWidth[0][1]) {
					mHeadColum = (x - mScrollX) % cellWidth == 0 ? (x - mScrollX) / cellWidth - 1
							: (x - mScrollX) / cellWidth;
				} else {
					mHeadColum = 0;
				}
				isSelectOnRegion = false;
			} else if (rectRegion != null && rectRegion.contains(x, y)) {
				isSelectOnRegion = true;
			} else if (rectContent.contains(x, y)) {
				int offset = y - rectContent.getY() - mScrollY;
				if (offset % cellHeight == 0) {
					mSelection = offset / cellHeight;
				} else {
					mSelection = offset / cellHeight + 1;
				}
				isSelectOnRegion = false;
			}
		} else if (rectHead.contains(x, y)) {
			isSelectOnRegion = false;
		} else if (mKind == TITLE_KIND_STRETCH && rectContent.contains(x, y)) {
			int offset = y - rectContent.getY() - mScrollY;
			if (offset % cellHeight == 0) {
				mSelection = offset / cellHeight;
			} else {
				mSelection = offset / cellHeight + 1;
			}
			isSelectOnRegion = false;
		}
	}

	/** 点击可排序的表头列时进行排序 */
	public void selectHeadColum() {
		if (canClick == null || mHeadColum <= 0 || mHeadColum >= ShownColumCount)
			return;
		int colum;
		if (canShownId != null) {
			colum = canShownId[mHeadColum];
		} else {
			colum = mHeadColum;
		}
		if (canClick[colum]) {
			application.seqTable(colum);
		}
	}

	/**
	 * 对应的成员变量：mScrollX，mScrollY等
	 * @param dx 滑动的步长
	 * @param dy 滑动的步长
	 */
	@Override
	public void scrollBy(int dx, int dy) {
		if (dy > 0)
			mDir = DIR_DOWN;
		else if (dy < 0)
			mDir = DIR_UP;
		else if (dx > 0)
			mDir = DIR_RIGHT;
		else
			mDir = DIR_LEFT;
		scrollTo(mScrollX + dx, mScrollY + dy); // 更新表格可见区矩形的位置
	}

	@Override
	public void scrollTo(int x, int y) {
		if (mScrollX != x || mScrollY != y) {
			mode = SCROLL_MODE;
			mScrollX = x;
			mScrollY = y;
			resetPosition();
		}
	}

	/**
	 * Offsets and finals are zeroed before abortAnimation, which copies the finals into the
	 * current position.
	 */
	public void revertAllPosition() {
		mFinalX = 0;
		mFinalY = 0;
		mScrollX = 0;
		mScrollY = 0;
		abortAnimation();
		resetPosition();
	}

	public void revertXPosition() {
		mFinalX = 0;
		mScrollX = 0;
		abortAnimation();
		resetPosition();
	}

	public void revertYPosition() {
		mFinalY = 0;
		mScrollY = 0;
		abortAnimation();
		resetPosition();
	}

	
	/**
	 * Heights come from Globe so they do not shrink further on a second call, but cellWidth scales
	 * its current value each time; call before layout so rowsInPage and ranges use the new sizes,
	 * e.g. 48 px cells become 42.
	 */
	public void setSmallSize() {
		p1.setTextSize(Globe.stockPondFontNormal * 4 / 5);
		cellWidth = cellWidth * 4 / 5;
		cellHeight = Globe.TableCell_H * 7 / 8;
		headHeight = Globe.TableHead_H * 7 / 8;

	}
	/**
	 * Cuts the name like row names, never below 4 characters; needs setHeaders first since it
	 * reads column 0's width.
	 */
	public void setStockName(String name) {
		while (BaseFuction.stringWidthWithSize(name, Globe.stockPondFontNormal) > mCellWidth[0][1]
				&& name.length() > 4)  name = name.substring(0, name.length() - 1);
		mTableName = name;
	}
	public void setSendId(int s) {
		mSendId = s;
	}

	public int getSendId() {
		return mSendId;
	}

	public int getBeginId() {
		return mBeginId;
	}

	public int getEndId() {
		return mEndId;
	}

	/**
	 * Clears all row vectors together so they stay parallel; id range and scroll limits are left
	 * until the next init.
	 */
	public void removeData() {
		if (data != null && colors != null) {
			data.removeAllElements();
			colors.removeAllElements();
			if (codes != null)
				codes.removeAllElements();
			if (ids != null)
				ids.removeAllElements();
			if (mTradeData != null) {
				mTradeData.clear();
			}
			mDataLength = 0;
		}
	}

	/**
	 * Adds an empty placeholder row to every vector; drawing skips rows of length 0.
	 */
	public void addOneItem() {
		data.addElement(new String[] {});
		colors.addElement(new int[] {});
		codes.addElement("");
		ids.add(0);
		mTradeData.add(new Hashtable<String, String>());
		init();
	}

	public void forceSend(boolean send) {
		TableLayoutTrade.isSend = send;
	}

	/**
	 * Must use the same turn and send type as the matching setData so each hashtable lines up with
	 * its display row; turn 1 appends or inserts at the top, other turns overwrite in place.
	 */
	public void addDataHolder(int turn, DataHolder dataHolder) {
		if (dataHolder != null) {
			List list = Arrays.asList(dataHolder.getBody());
			for (int i = 0; i < list.size(); i++) {
				if (turn == 1) {
					if (mSendType == 3) {
						mTradeData.add((Hashtable) list.get(i));
					}else if (mSendType == 2){
						mTradeData.add(i, (Hashtable) list.get(i));
					}
				} else {
					mTradeData.set(i, (Hashtable) list.get(i));
				}
			}
		}
	}

	private Rect r_head = null;

	public void setFields(String[] strings) {
		fields = strings;
	}

	/**
	 * shows maps each displayed column position to a data column, and num is how many are shown.
	 */
	public void setCanShowItem(byte[] shows, int num) {
		canShownId = shows;
		ShownColumCount = num;
	}

	public void setCanClick(boolean[] set) {
		canClick = set;
	}

	public void setMoreInfo(boolean more) {
	}

	public void setNoDataText(String str) {
		mNoDataText = str;
	}

	public void setIsPaintNoDataText(boolean paint) {
	}

	public void setHasTwoRow(boolean has) {
		hasTwoRow = has;
	}

	public void setScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}

	private String mNoDataText;
	private Toast to;

	/** 显示当前显示的条目范围和总条数 */
	public void showToast() {
		to.cancel();
		int first = mBeginId + mFirstPosition + 1;
		int last = mBeginId + mLastPosition + 1;
		if (last > mAllLength) {
			last = mAllLength;
		}
		if (last < 0 && data != null && !data.isEmpty()) {
			last = data.size();
		}
		if (mAllLength != 0) {
			int total = mAllLength < 0 ? data.size() : mAllLength;
			to.setText("当前显示:" + first + " ~ " + last + " 总共: " + total);
			to.show();
		}
	}

	/**
	 * Widths only grow: each becomes the larger of its current value and text width plus 12 over
	 * the new rows and the region row, with starts recomputed from the previous column; every row
	 * needs at least headers.length elements.
	 */
	private void setColumWidth(String[][] data) {

		if (mCellWidth == null)
			return;
		int width;
		for (int i = 0; i < headers.length; i++) {
			for (int j = 0; j < data.length; j++) {
				width = BaseFuction.stringWidthWithPaint(data[j][i], p1) + 12;
				mCellWidth[i][0] =(i == 0) ? 0 : mCellWidth[i - 1][0] +
						mCellWidth[i - 1][1];
				width =(mCellWidth[i][1] > width) ? mCellWidth[i][1] : width;
				mCellWidth[i][1] = width;
				if (region_data != null && i < region_data.length) {
					width = BaseFuction.stringWidthWithPaint(region_data[i], p1) + 12;
					mCellWidth[i][0] = (i == 0) ? 0 : mCellWidth[i - 1][0]+
							mCellWidth[i - 1][1];
					width = (mCellWidth[i][1] > width) ? mCellWidth[i][1] : width;
					mCellWidth[i][1] = width;
				}
			}
		}
	}

	/**
	 * The body is clipped to the right of the frozen column and only rows mFirstPosition to
	 * mLastPosition are drawn.
	 */
	public void paintContent(final Canvas canvas) {
		if (width == 0 || height == 0 || mCellWidth == null)
			return;
		int clipLeft, clipRight, contentTop, i1, tmp, itemWidth;
		String strtmp;
		canvas.save();
		clipLeft = mCellWidth[0][1];
		clipRight = clipLeft + width;
		contentTop = rectContent.getY();
		int contentBottom = y + height;
		canvas.clipRect(new Rect(clipLeft, contentTop, clipRight, contentBottom));
		for (int i = 1; i < headers.length; i++) {
			// In two-row mode without a mapping the last shown column is the code, already drawn
			// in the frozen column, so the loop stops before it.
			if (hasTwoRow && canShownId == null && i >= ShownColumCount - 1)
				break;
			for (i1 = mFirstPosition; i1 <= mLastPosition && i1 < mDataLength; i1++) {
				if (data.elementAt(i1).length <= 0)
					continue;
				if (canShownId != null) {
					strtmp = data.elementAt(i1)[canShownId[i]];
					tmp = colors.elementAt(i1)[canShownId[i]];
					itemWidth = mCellWidth[canShownId[i]][1];
				} else {
					strtmp = data.elementAt(i1)[i];// 内容
					tmp = colors.elementAt(i1)[i];// 内容的颜色
					itemWidth = mCellWidth[i][1];
				}
				// The x position uses the display index's start while the width comes from the
				// mapped data column.
				paintCell(canvas, itemWidth, strtmp, x + mScrollX + mCellWidth[i][0],
						contentTop + mScrollY + cellHeight * i1, 1, tmp);
			}
		}
		canvas.restore();

		if (data == null || data.size() == 0 || width == 0 || height == 0)
			return;

		// 用作上下滚动的提示的绘制的情况
		if (isSend) {
			if (hasLoadItem_down && mLastPosition >= mDataLength) {
				int st_y = mScrollY + contentTop + cellHeight * mDataLength;
				paintLoadItem(canvas, x, st_y);
				BaseFuction.drawLine(x, st_y + cellHeight, width,
						st_y + cellHeight, 0xffffff00, canvas);
			}
			if (hasLoadItem_up && mScrollY > 0 && mFirstPosition == 0) {
				int st_y = mScrollY + contentTop - cellHeight;
				paintLoadItem(canvas, x, st_y);
				BaseFuction.drawLine(x, st_y + cellHeight, width,
						st_y + cellHeight, 0xffffff00, canvas);
			}
		}

		// 两个三角形的绘制情况
		paintTriangle(1, x + width - tAngle_W, y + 1, tAngle_W,
				tAngle_H, canvas);
		paintTriangle(0, x + mCellWidth[0][1] + 1, y + 1,
				tAngle_W, tAngle_H, canvas);
	}

	
	/**
	 * First row, e.g. mScrollY -130 with 40 px cells gives 3, and any positive offset gives 0;
	 * last row, e.g. a 400 px body gives 530 / 40 = 13, or one less when the span is an exact
	 * multiple.
	 */
	public void resetPosition() {
		// 计算显示的第一行和最后一行
		if (mScrollY > 0) {
			mFirstPosition = 0;
		}else {
			mFirstPosition = Math.abs(mScrollY) / cellHeight; // row

		}
		if (rectContent == null) {
			System.out.println("rectContent == null");
		} else {
			mLastPosition = (rectContent.height - mScrollY) % cellHeight == 0 ? (rectContent.height - mScrollY)
					/ cellHeight - 1
					: (rectContent.height - mScrollY) / cellHeight + 1 - 1;
			// 滚动到加载条目时，请求下一页或上一页的数据
			if (!isSend)
			{
				if (hasLoadItem_down && mLastPosition >= mDataLength){
					if(mDir == DIR_UP)
					{
						isSend = true;
						mSendType = 3;//向下翻页
						application.sendTable(mSendType);
						mScrollY = mMinY;
						abortAnimation();
						showToast();
					}

				}else if (hasLoadItem_up && mScrollY > 0 && mFirstPosition == 0){
					if(mDir == DIR_DOWN)
					{
						isSend = true;
						mSendType = 2;//向上翻页
						application.sendTable(mSendType);
						mScrollY = mMaxY;
						abortAnimation();
						showToast();
					}
				}
			}
		}
		
	}

	/**
	 * Loading rows depend on the id window, e.g. ids 0 to 49 of 120 give only a lower row; each
	 * extends the range by one cell, so it must follow init.
	 */
	public void addLoadItem() {
		hasLoadItem_down = false;
		hasLoadItem_up = false;
		if(! isScroll)
		{
			if (mEndId< mAllLength - 1)
			{
				hasLoadItem_down = true;
			}
			if (mBeginId > 0)
			{
				hasLoadItem_up = true;
			}
		}

		if (hasLoadItem_down) {
			mMinY -= cellHeight;
		}
		if (hasLoadItem_up) {
			mMaxY += cellHeight;
		}
		resetPosition();
	}

	/**
	 * Draws the message only while the table is empty; once data is present the text is cleared
	 * and will not return unless set again.
	 */
	public void paintContentWithText(Canvas canvas) {
		if (mNoDataText == null || mNoDataText.equals(""))
			return;
		if (data == null || data.size() > 0)
		{
			mNoDataText= "";
			return;
		}
		canvas.save();
		int y = rectContent.getY();
		paintCell(canvas, 0, mNoDataText, width/2, y, 1, 0xffcccccc);
		canvas.restore();
	}
	


	public int getDataLen() {
		return mDataLength;
	}

	/**
	 * Converts to zero-based, so -1 means no selection.
	 */
	public int getSelection() {
		return mSelection - 1;
	}

	/**
	 * Back to the no-selection value; the next redraw drops the highlight.
	 */
	public void clearSelection() {
		mSelection = 0;
	}
}
