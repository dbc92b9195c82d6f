/*
 * Custom View that draws one of two table layouts straight onto the canvas and sizes its own
 * height to fit. Each setter stores a type code, title, date and one data item. The three
 * key-value setters also fill an ordered label-to-value map. setCjhbVo always calls setViewHeight,
 * and the other setters call it when their item is non-null; it runs drawContent on a Canvas with
 * no bitmap only to get the total height, applies that height to the layout params and
 * invalidates. onDraw runs the same drawContent on the real canvas, so measuring and painting
 * share one layout computation. Type "1" draws a three-column table from a matched CjhbItem, "2",
 * "3" and "4" draw a label/value table from the map, and any other type leaves blank padding.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.vo.KLineCjhbVo;
import com.android.dazhihui.vo.KLineCjhbVo.CjhbItem;
import com.android.dazhihui.vo.KLineCjhbVo.MinData;
import com.android.dazhihui.vo.KLineDzjyVo.DzjyItem;
import com.android.dazhihui.vo.KLineGdzjcVo.GdzjcItem;
import com.android.dazhihui.vo.KLineRzrqVo.RzrqItem;
import com.obravan.dazhihui.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情---新闻--个股相关
 */
public class KlineDataTableView extends View {

	/**
	 * Holds the whole object passed to setCjhbVo; while drawing, only its unit string from getDw
	 * is read, in the buy and sell header cells.
	 */
	private KLineCjhbVo cjhbVo;
	/**
	 * The item matched by newsid in setCjhbVo, or null when no id matched; the type "1" branch
	 * then draws nothing.
	 */
	private CjhbItem mCjhbItem;
	/**
	 * Each is set only by its own setter; the type "2"-"4" branch just checks that at least one is
	 * non-null, and the rows themselves come from mDataMap.
	 */
	private RzrqItem mRzrqItem;
	private GdzjcItem mGdzjcItem;
	private DzjyItem mDzjyItem;

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Context mContext;
	private DisplayMetrics mDisp;
	/**
	 * Label-to-value rows, drawn in insertion order; a repeated label would replace the earlier
	 * value but keep its first position.
	 */
	private Map<String,String> mDataMap = new LinkedHashMap<String, String>();
	/**
	 * mType picks the drawContent branch; mNewsDate is read only by the key-value setters, which
	 * show it as the first row.
	 */
	private String mType,mTitle,mNewsDate;

	public KlineDataTableView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public KlineDataTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public KlineDataTableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	/**
	 * mType starts at "2", so before any data arrives drawContent finds all three items null and
	 * returns 0.
	 */
	private void init(){
		mDisp = mContext.getResources().getDisplayMetrics();
		mPaint.setColor(0xffffffff);
		mType = "2";
	}

	//重新设置控件高度，同时重绘
	private void setViewHeight(){
		// The bitmap-less Canvas only runs the layout to obtain a height. getLayoutParams must
		// already be non-null, so the view needs layout params before any setter re-measures.
		Canvas canvas = new Canvas();
		int HEIGHT = drawContent(canvas);
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = HEIGHT;
		setLayoutParams(lp);
		invalidate();
	}

	/**
	 * No branch matches "0", so the next draw paints only padding; the layout height is not
	 * recomputed here.
	 */
	public void clear(){
		mType = "0";
		invalidate();
	}

	//重写onDraw
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The returned height is ignored here; running the same routine keeps the painted content
		// consistent with the height set in setViewHeight.
		drawContent(canvas);
	}

	//绘图核心
	private int drawContent(Canvas canvas) {
		// All spacing scales with density. For example, density 3 and fullScreenWidth 1080 give
		// V_SPACE 33, H_SPACE 15 and CELL_WIDTH (1080-30)/5 = 210; CELL_HEIGHT is one text row
		// plus V_SPACE.
		int V_SPACE = (int)(11 * mDisp.density);
		int H_SPACE = (int)(5 * mDisp.density);
		int CELL_WIDTH = (Globe.fullScreenWidth - 2*H_SPACE) / 5;
		int CELL_HEIGHT = Drawer.NUMBER_HEIGHT + V_SPACE;
		int height = 0;
		// The paint is shared, so the text size is reset on every pass.
		mPaint.setTextSize(14 * mDisp.density);
		if(mType.equals("1")){
			// Returning before the bottom padding collapses the view to zero height.
			if(mCjhbItem == null){
				return 0;
			}
			BaseFuction.drawStringWithP(mCjhbItem.jzrq, H_SPACE,
					height+V_SPACE+2,Align.LEFT,canvas, mPaint);
			// Adds a 10 px gap after the date; the title gets the remaining width to its right.
			int width = BaseFuction.stringWidthWithPaint(mCjhbItem.jzrq, mPaint);
			width += 10;
			int lineWidth = Globe.fullScreenWidth - 2*H_SPACE - width;
			String title = new StringBuilder().append(mCjhbItem.zdfname).append(mCjhbItem.zdfvalue)
					.append(mContext.getResources().getString(R.string.kline_data_cjhb_security))
					.toString();
			int LINE_HEIGHT = 0;
			// A title that is too wide is wrapped and drawn left-aligned after the date, otherwise
			// one line is drawn right-aligned. Both branches add V_SPACE plus CELL_HEIGHT per
			// line, so a single line costs the same either way.
			if(BaseFuction.stringWidthWithPaint(title, mPaint) >= lineWidth){
				List<String> list = BaseFuction.spliteMultiLine(title, lineWidth, mPaint);
				for(int i = 0; i < list.size(); i++){
					BaseFuction.drawStringWithP(list.get(i), H_SPACE+width,
							height+V_SPACE+i*(Drawer.NUMBER_HEIGHT+V_SPACE)+2,
							Align.LEFT,canvas,mPaint);
				}
				LINE_HEIGHT = V_SPACE + list.size() * CELL_HEIGHT;
			}else{
				BaseFuction.drawStringWithP(title, Globe.fullScreenWidth-H_SPACE,
						height+V_SPACE+2,Align.RIGHT,canvas, mPaint);
				LINE_HEIGHT = V_SPACE + CELL_HEIGHT;
			}
			height += LINE_HEIGHT;
			//绘制表头边框
			BaseFuction.drawRect(H_SPACE, height, Globe.fullScreenWidth-2*H_SPACE, CELL_HEIGHT+V_SPACE, 0xffaaaaaa, canvas);
			//绘制表头竖线
			BaseFuction.drawLine(H_SPACE+3*CELL_WIDTH, height,
					H_SPACE+3*CELL_WIDTH, Drawer.NUMBER_HEIGHT+height+2*V_SPACE,
					0xffaaaaaa, canvas);
			// Columns split the five cells 3:1:1, with the name in cells 0-2, buy in cell 3 and
			// sell in cell 4. With the example metrics the dividers sit at x 645 and 855.
			BaseFuction.drawLine(H_SPACE+4*CELL_WIDTH, height,
					H_SPACE+4*CELL_WIDTH, Drawer.NUMBER_HEIGHT+height+2*V_SPACE,
					0xffaaaaaa, canvas);
			//绘制表头文字
			BaseFuction.drawStringWithP(
					mContext.getResources().getString(R.string.kline_data_cjhb_yybmc),
					3*CELL_WIDTH/2+H_SPACE, height+V_SPACE+2, Align.CENTER, canvas, mPaint);
			// Header text is centred at 3/2, 7/2 and 9/2 cell widths from the margin (x 330, 750
			// and 960 in the example), and the unit is appended in parentheses.
			BaseFuction.drawStringWithP(
					new StringBuilder().append(mContext.getResources()
							.getString(R.string.kline_data_cjhb_buy)).append("(")
							.append(cjhbVo.getDw()).append(")").toString(),
							7*CELL_WIDTH/2+H_SPACE, height+V_SPACE+2, Align.CENTER, canvas, mPaint);
			BaseFuction.drawStringWithP(
					new StringBuilder().append(mContext.getResources()
							.getString(R.string.kline_data_cjhb_sell)).append("(")
							.append(cjhbVo.getDw()).append(")").toString(),
							9*CELL_WIDTH/2+H_SPACE, height+V_SPACE+2, Align.CENTER, canvas, mPaint);
			// NUMBER_HEIGHT+2*V_SPACE equals CELL_HEIGHT+V_SPACE, the height of the header
			// rectangle.
			height += Drawer.NUMBER_HEIGHT + 2*V_SPACE;
			for(MinData item :mCjhbItem.minDataItems){
				// The name wraps inside its column minus 2*H_SPACE. A two-line name makes the row
				// 2*CELL_HEIGHT+V_SPACE tall.
				List<String> split = BaseFuction.spliteMultiLine(item.yybmc, 3*CELL_WIDTH-2*H_SPACE, mPaint);
				int lineCount = split.size();
				//绘制边框
				BaseFuction.drawRect(H_SPACE, height, Globe.fullScreenWidth-2*H_SPACE,
						lineCount*CELL_HEIGHT+V_SPACE, 0xffaaaaaa, canvas);
				//绘制竖线
				BaseFuction.drawLine(3*CELL_WIDTH+H_SPACE, height, H_SPACE+3*CELL_WIDTH,
						lineCount*CELL_HEIGHT+height+V_SPACE, 0xffaaaaaa, canvas);
				BaseFuction.drawLine(4*CELL_WIDTH+H_SPACE, height, H_SPACE+4*CELL_WIDTH,
						lineCount*CELL_HEIGHT+height+V_SPACE, 0xffaaaaaa, canvas);
				//绘制买卖金额
				mPaint.setColor(0xffba7305);
				// Amounts are vertically centred: row top plus (row height - NUMBER_HEIGHT)/2.
				BaseFuction.drawStringWithP(item.mrje, 7*CELL_WIDTH/2+H_SPACE,
						height+(lineCount*CELL_HEIGHT+V_SPACE-Drawer.NUMBER_HEIGHT)/2,
						Align.CENTER, canvas, mPaint);
				BaseFuction.drawStringWithP(item.mcje, 9*CELL_WIDTH/2+H_SPACE,
						height+(lineCount*CELL_HEIGHT+V_SPACE-Drawer.NUMBER_HEIGHT)/2,
						Align.CENTER, canvas, mPaint);
				// Restores white, which the name lines and every later row rely on.
				mPaint.setColor(0xffffffff);
				//绘制营业部信息
				height += V_SPACE;
				// The walk adds V_SPACE, then CELL_HEIGHT per line, ending exactly at this row's
				// bottom edge, where the next row begins.
				for(String line : split){
					BaseFuction.drawStringWithP(line, 3*CELL_WIDTH/2+H_SPACE,
							height+2,Align.CENTER,canvas, mPaint);height += CELL_HEIGHT;
				}
			}
		}else if(mType.equals("2") || mType.equals("3") || mType.equals("4")){
			// The label column is fixed at 100 dp, 300 px at density 3.
			int titleItemWidth = (int)(100 * mDisp.density);
			//大宗交易、股东增减仓、融资融券数据为空
			if(mRzrqItem == null && mGdzjcItem == null && mDzjyItem == null){
				// Reached only when none of the three items is set; returning 0 collapses the
				// view.
				return 0;
			}

			//绘制标题
			int width = BaseFuction.stringWidthWithPaint(mTitle, mPaint);
			int lineWidth = Globe.fullScreenWidth - 2*H_SPACE;
			if(width > lineWidth){
				List<String> list = BaseFuction.spliteMultiLine(mTitle, lineWidth, mPaint);
				for(int i = 0; i < list.size(); i++){
					BaseFuction.drawStringWithP(list.get(i), H_SPACE,
							height+V_SPACE+i*(Drawer.NUMBER_HEIGHT+V_SPACE)+2,
							Align.LEFT,canvas, mPaint);
				}
				height += V_SPACE + list.size() * CELL_HEIGHT;
			}else{
				BaseFuction.drawStringWithP(mTitle, (Globe.fullScreenWidth / 2),
						height+V_SPACE+2,Align.CENTER,canvas, mPaint);
				height += Drawer.NUMBER_HEIGHT + 2*V_SPACE;
			}

			//绘制表头
			BaseFuction.fillRect(H_SPACE, height, Globe.fullScreenWidth-2*H_SPACE, CELL_HEIGHT+V_SPACE, 0xff676767, canvas);
			for(Map.Entry<String, String> entry : mDataMap.entrySet()){
				// Value width is the inner row minus the label column and H_SPACE padding on both
				// sides: 1080-60-300 = 720 px in the example.
				width = Globe.fullScreenWidth-2*H_SPACE-2*H_SPACE-titleItemWidth;
				List<String> value = BaseFuction.spliteMultiLine(
						entry.getValue(), width, mPaint);
				// Each row is lineCount*CELL_HEIGHT+V_SPACE tall; the label is centred vertically
				// while value lines stack from the top.
				int lineCount = value.size();
				int LINE_HEIGHT = lineCount*CELL_HEIGHT;
				//绘制边框
				BaseFuction.drawRect(H_SPACE, height, Globe.fullScreenWidth-2*H_SPACE, LINE_HEIGHT+V_SPACE, 0xffaaaaaa, canvas);
				//绘制内容第一列竖线
				BaseFuction.drawLine(H_SPACE+ titleItemWidth, height, H_SPACE+titleItemWidth, height+LINE_HEIGHT+V_SPACE, 0xffaaaaaa, canvas);
				//绘制内容第一列title
				BaseFuction.drawStringWithP(entry.getKey(), H_SPACE+H_SPACE, height+(LINE_HEIGHT+V_SPACE-Drawer.NUMBER_HEIGHT)/2, Align.LEFT, canvas, mPaint);
				//绘制内容
				height += V_SPACE;
				// This loop leaves height at the row's bottom edge, so rows tile without gaps.
				for(String line : value){
					BaseFuction.drawStringWithP(line, H_SPACE+titleItemWidth+H_SPACE,
							height+2, Align.LEFT, canvas, mPaint);
					height += CELL_HEIGHT;
				}
			}
		}else{
			//其他类型不绘制内容，只保留空白高度
			height = V_SPACE;
		}

		// Adds 2*V_SPACE bottom padding to both table branches; the blank branch therefore totals
		// 3*V_SPACE.
		height += V_SPACE*2;
		return height;

	}

	/**
	 * 设置成交汇报的数据
	 * @param vo
	 */
	public void setCjhbVo(String type, String title, String newsDate, KLineCjhbVo vo, String id){
		// The title and date are stored but not drawn by the type "1" branch, which uses the
		// matched item's own fields.
		cjhbVo = vo;
		this.mType = type;
		this.mTitle = title;
		this.mNewsDate = newsDate;
		List<CjhbItem> list = cjhbVo.getItems();
		// The item is cleared before the search so a miss leaves null; the first item whose newsid
		// equals id wins, and each newsid must be non-null.
		mCjhbItem = null;
		for(CjhbItem item : list){
			if(item.newsid.equals(id)){
				mCjhbItem = item;
				break;
			}
		}
		// Runs even after a miss, which sets the height to 0.
		setViewHeight();
	}
	/**
	 * 设置大宗交易的数据
	 */
	public void setDzjyItemInformation(String type, String title, String newsDate, DzjyItem dzjy){
		// The map is cleared before the null check, so a null item leaves it empty and returns
		// without re-measuring.
		mDataMap.clear();
		this.mType = type;
		this.mTitle = title;
		this.mNewsDate = newsDate;
		this.mDzjyItem = dzjy;
		if(mDzjyItem == null){
			return;
		}
		try {
			// Keeps only the date part of a "yyyy-MM-dd HH:mm:ss" string; on ParseException the
			// original string is shown unchanged.
			DateFormat df  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = df.parse(mNewsDate);
			mNewsDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
		} catch (ParseException e) {
		}
		// The order of the puts below is the row order on screen, starting with the date row.
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_rzrq_rq),
				mNewsDate);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_dzjy_cjje),
				mDzjyItem.cjje);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_dzjy_cjl),
				mDzjyItem.cjl);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_dzjy_drsp),
				mDzjyItem.drsp);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_dzjy_jg),
				mDzjyItem.jg);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_dzjy_jyrq),
				mDzjyItem.jyrq);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_dzjy_mcf),
				mDzjyItem.mcf);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_dzjy_mrf),
				mDzjyItem.mrf);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_dzjy_zyjbl),
				mDzjyItem.zyjbl);
		setViewHeight();
	}
	/**
	 * 设置股东增减仓的数据
	 */
	public void setGdzjcItemInformation(String type, String title, String newsDate,GdzjcItem gdzj){
		// Same sequence as the other setter: clear, store, return on null, trim the date, then
		// fill rows in display order.
		mDataMap.clear();
		this.mType = type;
		this.mTitle = title;
		this.mNewsDate = newsDate;
		mGdzjcItem = gdzj;
		if(mGdzjcItem == null){
			return;
		}
		try {
			DateFormat df  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = df.parse(mNewsDate);
			mNewsDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
		} catch (ParseException e) {
		}
		// The date row uses the same label resource in all three key-value setters.
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_rzrq_rq),
				mNewsDate);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_gdzjc_bdfx),
				mGdzjcItem.bdfx);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_gdzjc_bdjz),
				mGdzjcItem.bdjz);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_gdzjc_bdsl),
				mGdzjcItem.bdsl);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_gdzjc_gdlx),
				mGdzjcItem.gdlx);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_gdzjc_gdmc),
				mGdzjcItem.gdmc);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_gdzjc_zzgb),
				mGdzjcItem.zzgb);
		setViewHeight();
	}
	/**
	 * 设置融资融券的数据
	 */
	public void setRzrqItemInformation(String type, String title, String newsDate,RzrqItem rzrq){
		// The same steps again; the date row comes first, then six item fields.
		mDataMap.clear();
		this.mType = type;
		this.mTitle = title;
		this.mNewsDate = newsDate;
		this.mRzrqItem = rzrq;
		if(mRzrqItem == null){
			return;
		}
		try {
			DateFormat df  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = df.parse(mNewsDate);
			mNewsDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
		} catch (ParseException e) {
		}
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_rzrq_rq),
				mNewsDate);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_rzrq_jzrq),
				mRzrqItem.jzrq);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_rzrq_rqmcl),
				mRzrqItem.rqmcl);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_rzrq_rqye),
				mRzrqItem.rqye);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_rzrq_rqyl),
				mRzrqItem.rqyl);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_rzrq_rzmre),
				mRzrqItem.rzmre);
		mDataMap.put(
				mContext.getResources().getString(R.string.kline_data_rzrq_rzye),
				mRzrqItem.rzye);
		setViewHeight();
	}
}
