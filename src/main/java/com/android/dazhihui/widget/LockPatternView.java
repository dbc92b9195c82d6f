/*
 * Turns a touch gesture over a 3x3 grid into an ordered list of cells. mPattern keeps the order
 * and mPatternDrawLookup marks membership; addCell and resetPattern update both together so they
 * stay in step. onSizeChanged sets the square sizes that both hit-testing and drawing depend on.
 * Down resets the grid and may start a pattern, each move sample is fed through moveTo, up hands
 * the listener a copy, and cancel clears everything. onDraw paints the nine rings, a dot inside
 * each chosen one, and the path through the chosen cells.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码绘制视图. A 3x3 grid of dots; dragging over them draws a pattern. A dot skipped over
 * between two chosen dots (e.g. the middle one from (0,0) to (0,2)) is added too. The listener is
 * told when a pattern starts, each time a dot is added, and when the finger lifts
 * (onPatternDetected); clearPattern resets the grid.
 */
public class LockPatternView extends View {

	/** One dot of the grid; instances are shared, so cells compare with ==. */
	public static final class Cell {
		/**
		 * Built once when the class loads, so Cell.of always returns the same instance for a
		 * position.
		 */
		private static final Cell[][] sCells = new Cell[3][3];

		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					sCells[i][j] = new Cell(i, j);
				}
			}
		}

		final int row;
		final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		/**
		 * Indexes the table directly, so a row or column outside 0..2 throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static Cell of(int row, int column) {
			return sCells[row][column];
		}

		@Override
		public String toString() {
			return "(row=" + row + ",clmn=" + column + ")";
		}
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	private OnPatternListener mOnPatternListener;
	/**
	 * Each cell can be added only once, so nine is the most it ever holds.
	 */
	private final ArrayList<Cell> mPattern = new ArrayList<Cell>(9);
	private final boolean[][] mPatternDrawLookup = new boolean[3][3];
	/**
	 * Last finger position; the trailing segment in onDraw ends here.
	 */
	private float mInProgressX = -1;
	private float mInProgressY = -1;
	private boolean mPatternInProgress;
	private float mSquareWidth;
	private float mSquareHeight;
	private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mCurrentPath = new Path();

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mCirclePaint.setStyle(Paint.Style.STROKE);
		mCirclePaint.setStrokeWidth(2 * density);
		mCirclePaint.setColor(0xFFB0B0B0);
		mDotPaint.setColor(0xFF3D9BE9);
		mPathPaint.setStyle(Paint.Style.STROKE);
		mPathPaint.setStrokeWidth(6 * density);
		mPathPaint.setStrokeCap(Paint.Cap.ROUND);
		mPathPaint.setStrokeJoin(Paint.Join.ROUND);
		mPathPaint.setColor(0x803D9BE9);
	}

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		mOnPatternListener = onPatternListener;
	}

	public void clearPattern() {
		resetPattern();
	}

	/**
	 * Does not notify the listener; callers that need onPatternCleared send it themselves.
	 */
	private void resetPattern() {
		mPattern.clear();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				mPatternDrawLookup[i][j] = false;
			}
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
		int wMode = MeasureSpec.getMode(widthMeasureSpec), hMode = MeasureSpec.getMode(heightMeasureSpec);
		// With no height limit the width is used for both sides, so the view comes out square.
		if (hMode == MeasureSpec.UNSPECIFIED) h = w;
		// Square unless both sides are fixed by the layout.
		int side = Math.min(w, h);
		setMeasuredDimension(wMode == MeasureSpec.EXACTLY ? w : side, hMode == MeasureSpec.EXACTLY ? h : side);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Each square is a third of the padded size: width 300 with no padding gives 100 per
		// column.
		mSquareWidth = (w - getPaddingLeft() - getPaddingRight()) / 3.0f;
		mSquareHeight = (h - getPaddingTop() - getPaddingBottom()) / 3.0f;
	}

	private float getCenterXForColumn(int column) {
		return getPaddingLeft() + column * mSquareWidth + mSquareWidth / 2f;
	}

	private float getCenterYForRow(int row) {
		return getPaddingTop() + row * mSquareHeight + mSquareHeight / 2f;
	}

	/** Row or column hit by a coordinate: only the inner 60% of a square counts. */
	private int getIndexHit(float pos, float start, float squareSize) {
		// With a square of 100, the hit zone is 60 wide starting 20 in. Column 0 then covers
		// 20..80 and column 1 covers 120..180, and the gaps between return -1.
		float hitSize = squareSize * 0.6f;
		float offset = start + (squareSize - hitSize) / 2f;
		for (int i = 0; i < 3; i++) {
			float hitStart = offset + squareSize * i;
			if (pos >= hitStart && pos <= hitStart + hitSize) return i;
		}
		return -1;
	}

	private Cell detectAndAddHit(float x, float y) {
		int row = getIndexHit(y, getPaddingTop(), mSquareHeight);
		int column = getIndexHit(x, getPaddingLeft(), mSquareWidth);
		// Returns null over a gap or an already chosen cell, so a cell is never added twice.
		if (row < 0 || column < 0 || mPatternDrawLookup[row][column]) return null;
		Cell cell = Cell.of(row, column);
		if (!mPattern.isEmpty()) {
			// A straight move over a dot (same row/column two apart, or across the middle)
			// takes that dot too.
			Cell last = mPattern.get(mPattern.size() - 1);
			int dRow = cell.row - last.row;
			int dColumn = cell.column - last.column;
			// A jump of two along a row, a column or a diagonal has a cell between. From (0,0) to
			// (0,2) that is (0,1); from (0,0) to (2,2) it is (1,1). Moves of one cell or
			// knight-like moves fail this test.
			if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
				int midRow = last.row + dRow / 2;
				int midColumn = last.column + dColumn / 2;
				// The middle cell is added before the target, so the list follows the finger's
				// path.
				if (!mPatternDrawLookup[midRow][midColumn]) addCell(Cell.of(midRow, midColumn));
			}
		}
		addCell(cell);
		return cell;
	}

	private void addCell(Cell cell) {
		mPatternDrawLookup[cell.row][cell.column] = true;
		mPattern.add(cell);
		// The listener gets the live list, which keeps changing afterwards.
		if (mOnPatternListener != null) mOnPatternListener.onPatternCellAdded(mPattern);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled view returns false and so does not consume the gesture.
		if (!isEnabled()) return false;
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Every new touch starts from an empty grid.
			resetPattern();
			if (detectAndAddHit(x, y) != null) {
				mPatternInProgress = true;
				if (mOnPatternListener != null) mOnPatternListener.onPatternStart();
			} else if (mPatternInProgress) {
				mPatternInProgress = false;
				if (mOnPatternListener != null) mOnPatternListener.onPatternCleared();
			}
			mInProgressX = x;
			mInProgressY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Historical samples are checked too, so a fast swipe does not skip dots between two
			// events.
			for (int i = 0; i < event.getHistorySize(); i++) {
				moveTo(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			moveTo(x, y);
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			if (!mPattern.isEmpty()) {
				mPatternInProgress = false;
				// A copy is passed, so a later reset does not change what the listener holds. An
				// up with no cells chosen reports nothing.
				if (mOnPatternListener != null) mOnPatternListener.onPatternDetected(new ArrayList<Cell>(mPattern));
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			resetPattern();
			if (mPatternInProgress) {
				mPatternInProgress = false;
				if (mOnPatternListener != null) mOnPatternListener.onPatternCleared();
			}
			return true;
		}
		return false;
	}

	private void moveTo(float x, float y) {
		int before = mPattern.size();
		detectAndAddHit(x, y);
		// Covers a touch that began off the dots: the first cell reached by moving starts the
		// pattern.
		if (before == 0 && !mPattern.isEmpty()) {
			mPatternInProgress = true;
			if (mOnPatternListener != null) mOnPatternListener.onPatternStart();
		}
		mInProgressX = x;
		mInProgressY = y;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is 30% of the square, so each ring's diameter matches the 60% hit zone.
		float radius = Math.min(mSquareWidth, mSquareHeight) * 0.3f;
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				float cx = getCenterXForColumn(j), cy = getCenterYForRow(i);
				// The ring paint is shared, so its colour is set again for every dot.
				mCirclePaint.setColor(mPatternDrawLookup[i][j] ? mDotPaint.getColor() : 0xFFB0B0B0);
				canvas.drawCircle(cx, cy, radius, mCirclePaint);
				if (mPatternDrawLookup[i][j]) canvas.drawCircle(cx, cy, radius / 3f, mDotPaint);
			}
		}
		if (mPattern.isEmpty()) return;
		mCurrentPath.rewind();
		for (int i = 0; i < mPattern.size(); i++) {
			Cell cell = mPattern.get(i);
			float cx = getCenterXForColumn(cell.column), cy = getCenterYForRow(cell.row);
			if (i == 0) mCurrentPath.moveTo(cx, cy); else mCurrentPath.lineTo(cx, cy);
		}
		// The segment to the finger is drawn only while the gesture is in progress; after up the
		// path ends at the last cell.
		if (mPatternInProgress) mCurrentPath.lineTo(mInProgressX, mInProgressY);
		canvas.drawPath(mCurrentPath, mPathPaint);
	}
}
