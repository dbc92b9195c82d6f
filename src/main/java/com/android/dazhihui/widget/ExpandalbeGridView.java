/*
 * Shows a list of entries as two stacked grids. The first entries go to a main grid, and any
 * remainder goes to a second grid that stays hidden until expand() is called, with a divider image
 * shown in its place meanwhile. Each create overload splits its input at a count and builds one
 * adapter per grid. It hands them to the matching initAdapter overload to pick column counts, then
 * wraps the caller's click listener so both grids share it. While expanded, dispatchDraw overlays
 * an arrow bitmap pointing from the main grid's last cell down at the second grid.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.dazhihui.adapter.GridImageAdapter;
import com.android.dazhihui.adapter.GridImageMarketVoAdapter;
import com.android.dazhihui.adapter.GridTextAdapter;
import com.android.dazhihui.adapter.GridTextMarketVoAdapter;
import com.android.dazhihui.model.MarketVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 可动态伸缩的gridview
 *
 */
public class ExpandalbeGridView extends RelativeLayout
{

	/**
	 * Column count for main grids built from image adapters; text-only main grids and the second
	 * grid always use FOUR_COLS.
	 */
	private static final int	THREE_COLS	= 3;
	private static final int	FOUR_COLS	= 4;

	Context						mContext;

	private NoScrollGridView	mGridMain;
	NoScrollGridView			mGridExpanded;
	private ImageView			mDivider;
	/**
	 * Read by dispatchDraw to decide whether the arrow is drawn; kept in step with the grids'
	 * visibility by expand() and unExpand().
	 */
	boolean						isExpand	= false;
	boolean						hasMore;
	int							mCount;

	/**
	 * Arrow image decoded once in the constructor; SrcRect covers all of it, and DstRect is
	 * recomputed before each draw.
	 */
	Bitmap						mBitmap;
	Paint						mPaint		= new Paint();
	Rect						SrcRect;
	Rect						DstRect;

	public ExpandalbeGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.ui_expandable_gridview, this);
		mGridMain = (NoScrollGridView) findViewById(R.id.first_grid);
		mGridExpanded = (NoScrollGridView) findViewById(R.id.next_grid);
		mDivider = (ImageView) findViewById(R.id.divider);

		// Starts collapsed: the second grid is GONE and the divider shows, so no arrow is drawn
		// until expand().
		unExpand();

		mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.expand_arrow);
		SrcRect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		DstRect = new Rect(0, 0, 0, 0);
	}

	/**
	 * Places the arrow 34 px wide, centred on the main grid's last visible cell, spanning from 20
	 * px above the second grid's top to 3 px below it. Example: a last cell at left 300 with width
	 * 100 gives centre 350, so left 333 and right 367; a second grid at top 400 gives top 380 and
	 * bottom 403. Needs the main grid to have at least one child when drawn.
	 */
	private void computeDstRect()
	{
		View lastChild = mGridMain.getChildAt(mGridMain.getChildCount() - 1);
		int left = lastChild.getLeft();
		int width = lastChild.getWidth();
		int center = left + width / 2;
		int top = mGridExpanded.getTop();
		DstRect.left = center - 17;
		DstRect.right = center + 17;
		DstRect.top = top - 20;
		DstRect.bottom = top + 3;
	}

	final void expand()
	{
		mDivider.setVisibility(View.GONE);
		mGridExpanded.setVisibility(View.VISIBLE);
		isExpand = true;
	}

	/**
	 * Image-based main grids use three columns while the second grid uses four; the second grid's
	 * adapter is only replaced when hasMore is true, so a null extend is never set.
	 */
	private void initAdapter(GridImageAdapter main, GridTextAdapter extend)
	{
		mGridMain.setNumColumns(THREE_COLS);
		mGridExpanded.setNumColumns(FOUR_COLS);
		mGridMain.setAdapter(main);
		if (hasMore)
		{
			mGridExpanded.setAdapter(extend);
		}
	}

	private void initAdapter(GridImageMarketVoAdapter main, GridTextMarketVoAdapter extend)
	{
		mGridMain.setNumColumns(THREE_COLS);
		mGridExpanded.setNumColumns(FOUR_COLS);
		mGridMain.setAdapter(main);
		if (hasMore)
		{
			mGridExpanded.setAdapter(extend);
		}
	}

	private void initAdapter(GridTextAdapter main, GridTextAdapter extend)
	{
		mGridMain.setNumColumns(FOUR_COLS);
		mGridExpanded.setNumColumns(FOUR_COLS);
		mGridMain.setAdapter(main);
		if (hasMore)
		{
			mGridExpanded.setAdapter(extend);
		}
	}

	private void initAdapter(GridTextMarketVoAdapter main, GridTextMarketVoAdapter extend)
	{
		mGridMain.setNumColumns(FOUR_COLS);
		mGridExpanded.setNumColumns(FOUR_COLS);
		mGridMain.setAdapter(main);
		if (hasMore)
		{
			mGridExpanded.setAdapter(extend);
		}
	}

	/**
	 * One wrapper instance, which also receives this view, serves clicks from both grids.
	 */
	private void setListener(AdapterView.OnItemClickListener listener)
	{
		ExpandGridItemClickListener expandGridItemClickListener = new ExpandGridItemClickListener(
				this, listener);
		mGridMain.setOnItemClickListener(expandGridItemClickListener);
		mGridExpanded.setOnItemClickListener(expandGridItemClickListener);
	}

	final void unExpand()
	{
		mDivider.setVisibility(View.VISIBLE);
		mGridExpanded.setVisibility(View.GONE);
		isExpand = false;
	}

	/**
	 * The main grid gets the first mCount items and the second grid the rest. Example: 10 items
	 * with mCount 6 give 6 and 4 with hasMore true; 6 items give hasMore false and no second
	 * adapter. mCount must not exceed the list size, or subList throws.
	 */
	public void create(ArrayList<MarketVo> marketItems, int mCount, AdapterView.OnItemClickListener listener)
	{
		hasMore = marketItems.size() > mCount;

		ArrayList<MarketVo> m = new ArrayList<MarketVo>(marketItems.subList(0, mCount));
		GridTextMarketVoAdapter mainGridAdapter = new GridTextMarketVoAdapter(mContext, m, hasMore,
				FOUR_COLS, false);
		GridTextMarketVoAdapter extendedAdapter = null;
		if (hasMore)
		{
			ArrayList<MarketVo> e = new ArrayList<MarketVo>(marketItems.subList(mCount,
					marketItems.size()));
			extendedAdapter = new GridTextMarketVoAdapter(mContext, e, false, FOUR_COLS, true);
		}
		initAdapter(mainGridAdapter, extendedAdapter);
		setListener(listener);
	}

	/**
	 * The number of images sets the split, so each main cell gets one image and the main grid uses
	 * three columns; extra items are shown as text in the second grid.
	 */
	public void create(ArrayList<MarketVo> marketItems, Integer[] photo,
			AdapterView.OnItemClickListener listener)
	{
		int count = photo.length;
		hasMore = marketItems.size() > count;

		ArrayList<Integer> photos = new ArrayList<Integer>(Arrays.asList(photo));
		ArrayList<MarketVo> m = new ArrayList<MarketVo>(marketItems.subList(0, count));
		GridImageMarketVoAdapter mainGridAdapter = new GridImageMarketVoAdapter(mContext, m,
				photos, hasMore);
		GridTextMarketVoAdapter extendedAdapter = null;
		if (hasMore)
		{
			ArrayList<MarketVo> e = new ArrayList<MarketVo>(marketItems.subList(count,
					marketItems.size()));
			extendedAdapter = new GridTextMarketVoAdapter(mContext, e, false, FOUR_COLS, true);
		}
		initAdapter(mainGridAdapter, extendedAdapter);
		setListener(listener);
	}

	/**
	 * Names and photo are split at the same mCount, so both arrays need at least mCount entries;
	 * the lists are views over the arrays, not copies.
	 */
	public void create(String[] firstGridTagName, int mCount, Integer[] photo,
			AdapterView.OnItemClickListener listener)
	{
		hasMore = firstGridTagName.length > mCount;
		List<String> names = Arrays.asList(firstGridTagName);
		List<Integer> photos = Arrays.asList(photo);
		List<String> name = names.subList(0, mCount);
		List<Integer> pho_1 = photos.subList(0, mCount);
		GridTextAdapter mainGridAdapter = new GridTextAdapter(mContext, name, pho_1, hasMore,
				FOUR_COLS, false);
		GridTextAdapter extendedAdapter = null;
		if (hasMore)
		{
			List<String> _name = names.subList(mCount, firstGridTagName.length);
			List<Integer> pho_2 = photos.subList(mCount, photos.size());
			extendedAdapter = new GridTextAdapter(mContext, _name, pho_2, false, FOUR_COLS, true);
		}
		initAdapter(mainGridAdapter, extendedAdapter);
		setListener(listener);
	}

	/**
	 * The split count is photo.length. The main adapter receives every entry of photo plus the
	 * first count entries of extra_Ftd, while the remaining extra_Ftd entries pair with the
	 * overflow names, so extra_Ftd needs at least as many entries as photo.
	 */
	public void create(String[] gridTextNames, Integer[] photo, Integer[] extra_Ftd,
			AdapterView.OnItemClickListener listener)
	{
		int mCount = photo.length;
		hasMore = gridTextNames.length > mCount;
		List<String> names = Arrays.asList(gridTextNames);
		List<Integer> photos = Arrays.asList(photo);
		List<Integer> extra_photos = Arrays.asList(extra_Ftd);
		List<String> name = names.subList(0, mCount);
		List<Integer> pho_1 = extra_photos.subList(0, mCount);
		GridImageAdapter mainGridAdapter = new GridImageAdapter(mContext, name, photos, pho_1,
				hasMore);
		GridTextAdapter extendedAdapter = null;
		if (hasMore)
		{
			List<String> _name = names.subList(mCount, gridTextNames.length);
			List<Integer> pho_2 = extra_photos.subList(mCount, extra_photos.size());
			extendedAdapter = new GridTextAdapter(mContext, _name, pho_2, false, FOUR_COLS, true);
		}
		initAdapter(mainGridAdapter, extendedAdapter);
		setListener(listener);
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		// Children are drawn first so the arrow lands on top of them; its position is recomputed
		// each time because cell and grid positions depend on the latest layout.
		super.dispatchDraw(canvas);
		if (isExpand)
		{
			computeDstRect();
			canvas.drawBitmap(mBitmap, SrcRect, DstRect, mPaint);
		}
	}
}
