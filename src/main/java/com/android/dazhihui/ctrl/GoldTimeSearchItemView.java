/*
 * Renders one question-and-answer entry as a custom-drawn view, in which mentions of the expert's
 * name, the stock code and the stock name are coloured, and stock mentions are underlined and
 * tappable. setDataItem splits the question text and each reply into runs of [text, colour] held
 * in mAskDataList and mAnswerDataList. It then runs drawContent once with isDraw false to compute
 * the total height, which onMeasure reports. onDraw paints the background panels and then calls
 * drawContent with isDraw true, which draws the runs line by line and refills mLinkRects.
 * onTouchEvent hit-tests mLinkRects and opens MinuteScreen for the item's stock when a link is
 * tapped and released.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.vo.GoldTimeSearchVo;
import com.android.dazhihui.vo.GoldTimeSearchVo.GoldTimeSearchItem;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/*
 * 金探条目内容
 */
public class GoldTimeSearchItemView extends View {
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * 分辨率
	 */
	private DisplayMetrics mDisp;
	/**
	 * 专家颜色
	 */
	private int mExpertColor = Color.WHITE;
	/**
	 * 股票名称颜色
	 */
	private int mStockColor = Color.WHITE;
	/**
	 * 内容颜色
	 */
	private int mContentColor = Color.WHITE;
	/**
	 * 画笔
	 */
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 视图高度
	 */
	private int mHeight;
	/**
	 * 提问布局高度
	 */
	private int mAskLayoutHeight;
	/**
	 * 背景
	 */
	private Drawable mBgDrawable;
	/**
	 * 回答区背景
	 */
	private Drawable mAnswerAreaDrawable;
	/**
	 * 箭头
	 */
	private Drawable mDirectionDrawable;
	/**
	 * 提问信息
	 */
	private List<Object[]> mAskDataList = new ArrayList<Object[]>();
	/**
	 * 所有的回复信息
	 */
	private List<List<Object[]>> mAnswerDataList = new ArrayList<List<Object[]>>();
	/***
	 * 所有链接区域
	 */
	private List<Rectangle> mLinkRects = new ArrayList<Rectangle>();
	/**
	 * 是否按下
	 */
	private boolean mRectPressed = false;
	/**
	 * 按下的区域
	 */
	private Rectangle mPressedRect = null;
	/**
	 * 市场
	 */
	private int mStockType = 1;
	/**
	 * 数据
	 */
	private GoldTimeSearchVo mDataVo;

	/**
	 * The entry being shown, set only by setDataItem. While it is null, drawContent returns 0 and
	 * draws nothing.
	 */
	private GoldTimeSearchItem mDataItem;

	public GoldTimeSearchItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public GoldTimeSearchItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	/**
	 * Only this constructor sets the market type. The other two keep the default of 1, which
	 * onTouchEvent passes to MinuteScreen as "type".
	 */
	public GoldTimeSearchItemView(Context context, int stockType) {
		super(context);
		mContext = context;
		mStockType = stockType;
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// mHeight starts at 0, so onMeasure reports a zero height and onDraw skips the background
		// until setDataItem has computed a real height.
		mDisp = mContext.getResources().getDisplayMetrics();
		mPaint.setColor(Color.WHITE);
		// 默认高度
		mHeight = 0;
		mAskLayoutHeight = 0;
		mBgDrawable = BaseFuction.createDrawable(getResources(),
				R.drawable.main_ldb_bg);
		mAnswerAreaDrawable = BaseFuction.createDrawable(getResources(),
				R.drawable.ldb_answer_bg);
		mDirectionDrawable = BaseFuction.createDrawable(getResources(),
				R.drawable.ldb_answer_arrow);
		// mExpertColor and mStockColor keep their white defaults here; setDataItem replaces them
		// with the colours from the data object.
		mContentColor = getResources().getColor(R.color.ldbContentColor);
	}

	/**
	 * 画内容
	 * 
	 * @param canvas
	 * @return 内容高度
	 */
	private int drawContent(Canvas canvas, boolean isDraw) {
		// Returns the total content height in pixels and, when isDraw is true, paints the text
		// onto canvas. The height advances by the same amounts on both passes, so the value from
		// the measuring pass in setDataItem matches what onDraw lays out. The text content is
		// always drawn onto the canvas passed in, so callers that only need the height pass a
		// throwaway Canvas.
		int fullTextFontHeight = 0; // 所有文字高度
		int xInterval = 0; // x轴间隔
		int yInterval = 0; // y轴间隔
		int xTempInterval = 0; // x轴临时间隔
		int yTempInterval = 0; // y轴临时间隔
		// Example with density 2: xInterval is 22 and yInterval is 10. The first baseline is then
		// 44, and each 14dp line (28px) adds 28 + 22 = 50.
		xInterval = (int) (mDisp.density * 11);
		yInterval = (int) (mDisp.density * 5);
		fullTextFontHeight = xInterval * 2;

		if (null != mDataItem) {
			// The link rectangles are rebuilt on each pass, but only the isDraw branch adds to
			// them. After the measuring pass the list stays empty until the next onDraw.
			mLinkRects.clear();
			// 容器宽度
			int contentLayoutWidth = Globe.fullScreenWidth - yInterval * 8;
			// 绘制标题
			int arraySize = 0;
			// arraySize indexes the current run in the segment list. confirmedArraySize is how
			// many characters of that run were already drawn on earlier lines, so a run that wraps
			// continues where it stopped.
			int confirmedArraySize = 0;
			String text = "";
			int len = 0;
			mPaint.setTextSize(14 * mDisp.density);
			mPaint.setColor(mContentColor);
			// Wraps the plain content to the container width. The coloured runs are then fitted
			// onto these lines by character count, not by pixel width.
			List<String> contentList = BaseFuction.spliteMultiLine(
					mDataItem.content, contentLayoutWidth, mPaint);
			for (String singleContent : contentList) {
				// On the drawing pass each line is rebuilt from the coloured runs. On the
				// measuring pass the whole line is drawn in one colour, because only the height is
				// needed.
				if (isDraw) {
					xTempInterval = 0;
					yTempInterval = fullTextFontHeight;
					xTempInterval += yInterval * 4;
					// 当前行已绘制的字数
					len = 0;
					// Fills the current line from runs until its character count is used up.
					// Example: the line is "abcdef" and the runs are "ab" and "cdefgh". "ab" fits
					// (else branch, len becomes 2). "cdefgh" overflows, so "cdef" is drawn and
					// confirmedArraySize becomes 4. The next line starts with "gh".
					while (arraySize < mAskDataList.size()) {
						Object[] dataArray = mAskDataList.get(arraySize);
						String str = (String) dataArray[0];
						int color = (Integer) dataArray[1];
						// 此种是单个item内容内容的截取
						text = str.substring(confirmedArraySize);
						// The rest of the run is longer than the space left on this line. Only the
						// part that fits is drawn, and the run stays current for the next line.
						if (text.length() + len > singleContent.length()) {
							text = str.substring(confirmedArraySize,
									singleContent.length() - len
											+ confirmedArraySize);
							mPaint.setColor(color);
							// 拼接语句
							BaseFuction.drawStringWithP(text, xTempInterval,
									yTempInterval, Align.LEFT, canvas, mPaint);

							// 股票名称或代码颜色不同
							if (color == mStockColor) {
								int textWidth = BaseFuction.stringWidthWithPaint(
										text, mPaint);
								// 设置文字下划线
								canvas.drawLine(xTempInterval,
										yTempInterval + 2
												+ mPaint.getTextSize(),
										xTempInterval + textWidth, yTempInterval
												+ 2 + mPaint.getTextSize(),
										mPaint);

								// 设置链接区域
								Rectangle textRect = new Rectangle(
										xTempInterval, yTempInterval, textWidth,
										(int) mPaint.getTextSize() + 2);
								mLinkRects.add(textRect);
							}

							// arraySize is not advanced here, so the next line resumes this same
							// run from the new offset.
							confirmedArraySize = singleContent.length() - len
									+ confirmedArraySize;
							break;
						} else if (text.length() + len == singleContent.length()) {
							// The run ends exactly at the end of the line, so the next line starts
							// at the beginning of the next run.
							mPaint.setColor(color);
							BaseFuction.drawStringWithP(text, xTempInterval,
									yTempInterval, Align.LEFT, canvas, mPaint);
							// 股票名称或代码颜色不同
							if (color == mStockColor) {
								int textWidth = BaseFuction.stringWidthWithPaint(
										text, mPaint);
								// 设置文字下划线
								canvas.drawLine(xTempInterval,
										yTempInterval + 2
												+ mPaint.getTextSize(),
										xTempInterval + textWidth, yTempInterval
												+ 2 + mPaint.getTextSize(),
										mPaint);

								// 设置链接区域
								Rectangle textRect = new Rectangle(
										xTempInterval, yTempInterval, textWidth,
										(int) mPaint.getTextSize() + 2);
								mLinkRects.add(textRect);
							}
							// arraySize is advanced inside this branch because the break skips the
							// increment at the bottom of the loop.
							confirmedArraySize = 0;
							arraySize = arraySize + 1;
							break;
						} else {
							mPaint.setColor(color);
							BaseFuction.drawStringWithP(text, xTempInterval,
									yTempInterval, Align.LEFT, canvas, mPaint);
							// 股票名称或代码颜色不同
							if (color == mStockColor) {
								int textWidth = BaseFuction.stringWidthWithPaint(
										text, mPaint);
								// 设置文字下划线
								canvas.drawLine(xTempInterval,
										yTempInterval + 2
												+ mPaint.getTextSize(),
										xTempInterval + textWidth, yTempInterval
												+ 2 + mPaint.getTextSize(),
										mPaint);

								// 设置链接区域
								Rectangle textRect = new Rectangle(
										xTempInterval, yTempInterval, textWidth,
										(int) mPaint.getTextSize() + 2);
								mLinkRects.add(textRect);
							}
							// The whole run fits with room left, so x moves past its pixel width
							// plus a 2dp gap and len counts its characters.
							xTempInterval = (int) (xTempInterval
									+ (BaseFuction.stringWidthWithPaint(text,
											mPaint) + mDisp.density * 2));
							len = text.length() + len;
							confirmedArraySize = 0;
						}
						// This is reached only from the fitting branch; the other two branches
						// leave the loop with break.
						arraySize = arraySize + 1;
					}
				} else {
					BaseFuction.drawStringWithP(singleContent,
							yInterval * 4, fullTextFontHeight, Align.LEFT,
							canvas, mPaint);
				}
				// The baseline moves down by one text height plus xInterval, on both the drawing
				// and the measuring pass.
				fullTextFontHeight += mPaint.getTextSize() + xInterval;
			}

			// 日期
			mPaint.setTextSize(12 * mDisp.density);
			mPaint.setColor(mContentColor);
			// The date is right-aligned 5 * yInterval in from the screen's right edge and takes a
			// line of its own at 12dp.
			BaseFuction.drawStringWithP(mDataItem.date, Globe.fullScreenWidth
					- yInterval * 5, fullTextFontHeight, Align.RIGHT, canvas,
					mPaint);
			fullTextFontHeight += mPaint.getTextSize() + xInterval;

			// This marks the bottom of the question block. onDraw uses it to place the arrow and
			// the top of the reply background.
			mAskLayoutHeight = fullTextFontHeight;

			// 绘制回复
			fullTextFontHeight += xInterval;
			GoldTimeSearchItem tempItem = null;
			List<Object[]> childDataList = null;
			// Each reply is laid out like the question, but indented further and with its own date
			// line.
			for (int i = 0; i < mDataItem.replys.size(); i++) {
				tempItem = mDataItem.replys.get(i);
				// The run lists are built in setDataItem in the same order as replys, so index i
				// selects the runs for reply i.
				childDataList = mAnswerDataList.get(i);
				mPaint.setTextSize(14 * mDisp.density);
				arraySize = 0;
				confirmedArraySize = 0;

				// Reply lines are narrower by 5 * yInterval and start at 6 * yInterval, so they
				// sit inside the reply background.
				contentList = BaseFuction.spliteMultiLine(tempItem.content,
						contentLayoutWidth - yInterval * 5, mPaint);
				for (String singleContent : contentList) {
					if (isDraw) {
						xTempInterval = 0;
						xTempInterval += yInterval * 6;
						// 当前行已绘制的字数
						len = 0;
						while (arraySize < childDataList.size()) {
							Object[] dataArray = childDataList.get(arraySize);
							String str = (String) dataArray[0];
							int color = (Integer) dataArray[1];
							// 此种是单个item内容内容的截取
							text = str.substring(confirmedArraySize);
							if (text.length() + len > singleContent.length()) {
								text = str.substring(confirmedArraySize,
										singleContent.length() - len
												+ confirmedArraySize);
								mPaint.setColor(color);
								// 拼接语句
								BaseFuction.drawStringWithP(text,
										xTempInterval, fullTextFontHeight,
										Align.LEFT, canvas, mPaint);

								// 股票名称或代码颜色不同
								if (color == mStockColor) {
									int textWidth = BaseFuction.stringWidthWithPaint(
													text, mPaint);
									// 设置文字下划线
									canvas.drawLine(xTempInterval,
											fullTextFontHeight + 2
													+ mPaint.getTextSize(),
											xTempInterval
													+ textWidth,
											fullTextFontHeight
													+ 2
													+ mPaint.getTextSize(),
											mPaint);

									// 设置链接区域
									Rectangle textRect = new Rectangle(
											xTempInterval, fullTextFontHeight,
											textWidth, (int) mPaint.getTextSize() + 2);
									mLinkRects.add(textRect);
								}

								confirmedArraySize = singleContent.length() - len
										+ confirmedArraySize;
								break;
							} else if (text.length() + len == singleContent.length()) {
								mPaint.setColor(color);
								BaseFuction.drawStringWithP(text,
										xTempInterval, fullTextFontHeight,
										Align.LEFT, canvas, mPaint);
								// 股票名称或代码颜色不同
								if (color == mStockColor) {
									int textWidth = BaseFuction.stringWidthWithPaint(
													text, mPaint);
									// 设置文字下划线
									canvas.drawLine(xTempInterval,
											fullTextFontHeight + 2
													+ mPaint.getTextSize(),
											xTempInterval
													+ textWidth,
											fullTextFontHeight
													+ 2
													+ mPaint.getTextSize(),
											mPaint);

									// 设置链接区域
									Rectangle textRect = new Rectangle(
											xTempInterval, fullTextFontHeight,
											textWidth, (int) mPaint
													.getTextSize() + 2);
									mLinkRects.add(textRect);
								}
								confirmedArraySize = 0;
								arraySize = arraySize + 1;
								break;
							} else {
								mPaint.setColor(color);
								BaseFuction.drawStringWithP(text,
										xTempInterval, fullTextFontHeight,
										Align.LEFT, canvas, mPaint);
								// 股票名称或代码颜色不同
								if (color == mStockColor) {
									int textWidth = BaseFuction.stringWidthWithPaint(
													text, mPaint);
									// 设置文字下划线
									canvas.drawLine(xTempInterval,
											fullTextFontHeight + 2
													+ mPaint.getTextSize(),
											xTempInterval
													+ textWidth,
											fullTextFontHeight
													+ 2
													+ mPaint.getTextSize(),
											mPaint);

									// 设置链接区域
									Rectangle textRect = new Rectangle(
											xTempInterval, fullTextFontHeight,
											textWidth, (int) mPaint.getTextSize() + 2);
									mLinkRects.add(textRect);
								}
								// x advances by the run's width measured inside parentheses minus
								// the width of "()" alone, with no extra 2dp gap as on question
								// lines.
								xTempInterval = xTempInterval
										+ BaseFuction.stringWidthWithPaint(
												"(" + text + ")", mPaint)
										- BaseFuction
												.stringWidthWithPaint("()",
														mPaint);
								len = text.length() + len;
								confirmedArraySize = 0;
							}
							arraySize = arraySize + 1;
						}
					} else {
						BaseFuction.drawStringWithP(singleContent,
								yInterval * 6, fullTextFontHeight,
								Align.LEFT, canvas, mPaint);
					}
					fullTextFontHeight += mPaint.getTextSize() + xInterval;
				}

				// 日期
				mPaint.setTextSize(12 * mDisp.density);
				BaseFuction.drawStringWithP(tempItem.date,
						Globe.fullScreenWidth - yInterval * 5,
						fullTextFontHeight, Align.RIGHT, canvas, mPaint);
				fullTextFontHeight += mPaint.getTextSize() + xInterval;

			}
			// Adds bottom padding. The result is stored in mHeight by setDataItem and used by
			// onMeasure and onDraw.
			fullTextFontHeight += xInterval;
			return fullTextFontHeight;
		}
		return 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A positive height means setDataItem has run, so mDataItem is set here.
		if (mHeight > 0) {
			int xp = (int) (mDisp.density * 11);
			int yp = (int) (mDisp.density * 5);
			// The outer background is inset by 2 * yp on each side and spans the full measured
			// height.
			mBgDrawable.setBounds(yp * 2, 0, Globe.fullScreenWidth - yp * 2,
					mHeight);
			mBgDrawable.draw(canvas);
			if (mDataItem.replys.size() > 0) {
				// The arrow and reply background are drawn only when replies exist. The arrow sits
				// just above mAskLayoutHeight, a quarter of the way across the screen; the reply
				// area runs from there to xp above the bottom.
				mDirectionDrawable.setBounds(Globe.fullScreenWidth / 4,
						mAskLayoutHeight - xp * 3 / 2, Globe.fullScreenWidth
								/ 4 + yp * 5, mAskLayoutHeight);
				mDirectionDrawable.draw(canvas);
				mAnswerAreaDrawable.setBounds(yp * 4, mAskLayoutHeight,
						Globe.fullScreenWidth - yp * 4, mHeight - xp);
				mAnswerAreaDrawable.draw(canvas);
			}
		}
		// 按下的链接区域高亮
		if (mRectPressed) {
			// The highlight is filled before the text is drawn, so the link text stays visible on
			// top of it.
			BaseFuction.fillRect(mPressedRect.x, mPressedRect.y,
					mPressedRect.width, mPressedRect.height, 0xFFFFFF00, canvas);
		}
		// This pass also rebuilds mLinkRects in the positions the text is painted, which the touch
		// handling tests against.
		drawContent(canvas, true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is the one computed in setDataItem and not taken from the parent's spec.
		setMeasuredDimension(widthMeasureSpec, mHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A press is accepted only inside an underlined stock link. Returning true keeps the
			// later move, up and cancel events coming to this view; presses elsewhere return
			// false.
			Iterator<Rectangle> iterator = mLinkRects.iterator();
			Rectangle tempRect = null;
			while (iterator.hasNext()) {
				tempRect = iterator.next();
				if (tempRect.contains(x, y)) {
					mPressedRect = tempRect;
					mRectPressed = true;
					invalidate();
					return true;
				}
			}
			return false;
		case MotionEvent.ACTION_CANCEL:
			if (mRectPressed) {
				mRectPressed = false;
				mPressedRect = null;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving off the pressed link cancels the press, so a later release no longer
			// navigates.
			if (mRectPressed && !mPressedRect.contains(x, y)) {
				mRectPressed = false;
				mPressedRect = null;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mRectPressed) {
				// Every link opens the same screen for this item's stock code and name, whichever
				// mention was tapped.
				if (mPressedRect.contains(x, y)) {
					// 跳转向个股页面
					Bundle bundle = new Bundle();
					bundle.putString("code", mDataItem.stockCode);
					bundle.putString("name", mDataItem.stockName);
					bundle.putInt("type", mStockType);
					Intent minuteIntent = new Intent(mContext,
							MinuteScreen.class);
					minuteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					minuteIntent.putExtras(bundle);
					mContext.startActivity(minuteIntent);
				}
				mRectPressed = false;
				mPressedRect = null;
				invalidate();
			}
			break;
		}
		// Move, up and cancel events report false after updating the press state.
		return false;
	}
	
	/**
	 * Stores the entry, splits its text and replies into coloured runs, and then measures and
	 * requests layout. It must be called before the view can show anything, since mHeight stays 0
	 * until then.
	 */
	public void setDataItem(GoldTimeSearchVo dataVo, GoldTimeSearchItem item) {
		mAskDataList.clear();
		mAnswerDataList.clear();
		mDataVo = dataVo;
		mDataItem = item;

		// Empty strings stand in for a missing code or name; an empty pattern is never treated as
		// a match below.
		if (null == mDataItem.stockCode) {
			mDataItem.stockCode = "";
		}
		if (null == mDataItem.stockName) {
			mDataItem.stockName = "";
		}
		// The colours arrive as hex strings without alpha, and the OR forces full opacity. For
		// example, "FF0000" becomes 0xFFFF0000.
		mExpertColor = Integer.parseInt(mDataVo.getUserColor(), 16) | 0xFF000000;
		mStockColor = Integer.parseInt(mDataVo.getStockColor(), 16) | 0xFF000000;

		int index = 0;
		int startIndex = 0;
		char singleCh1 = 0;
		char singleCh2 = 0;
		String matchText = "";
		boolean notFound = false;
		String text = mDataItem.content;
		int textLength = text.length();
		// At each position the expert name is tried first, then the stock code, then the stock
		// name. A match emits any pending plain text followed by the matched run and jumps past
		// it; otherwise the index moves one character on.
		while (index < textLength) {
			// 判断用户名称是否匹配
			notFound = false;
			matchText = mDataItem.expertName;
			int matchTextLength = matchText.length();
			for (int j = 0; j < matchTextLength; j++) {
				if (index + j < textLength) {
					singleCh1 = text.charAt(index + j);
					singleCh2 = matchText.charAt(j);
				} else {
					notFound = true;
					break;
				}
				if (singleCh1 != singleCh2) {
					notFound = true;
					break;
				}
			}
			// 找到匹配项
			if (!notFound && !matchText.equals("")) {
				// Plain text collected since the last match is emitted first, in the content
				// colour, so runs stay in text order.
				if (index > startIndex) {
					mAskDataList.add(new Object[] {
							text.substring(startIndex, index), mContentColor });
				}
				mAskDataList
						.add(new Object[] {
								text.substring(index, index + matchTextLength),
								mExpertColor });
				index += matchTextLength;
				startIndex = index;
				continue;
			}

			// 判断股票代码是否匹配
			notFound = false;
			matchText = mDataItem.stockCode;
			// Only the digits of the stock code are matched. For example, a code "SZ600000" looks
			// for "600000" in the text.
			matchText = Pattern.compile("[^0-9]").matcher(matchText)
					.replaceAll("");
			matchTextLength = matchText.length();
			for (int j = 0; j < matchTextLength; j++) {
				if (index + j < textLength) {
					singleCh1 = text.charAt(index + j);
					singleCh2 = matchText.charAt(j);
				} else {
					notFound = true;
					break;
				}
				if (singleCh1 != singleCh2) {
					notFound = true;
					break;
				}
			}
			// 找到匹配项
			if (!notFound && !matchText.equals("")) {
				if (index > startIndex) {
					mAskDataList.add(new Object[] {
							text.substring(startIndex, index), mContentColor });
				}
				mAskDataList
						.add(new Object[] {
								text.substring(index, index + matchTextLength),
								mStockColor });
				index += matchTextLength;
				startIndex = index;
				continue;
			}

			// 判断股票名称是否匹配
			notFound = false;
			matchText = mDataItem.stockName;
			matchTextLength = matchText.length();
			for (int j = 0; j < matchTextLength; j++) {
				if (index + j < textLength) {
					singleCh1 = text.charAt(index + j);
					singleCh2 = matchText.charAt(j);
				} else {
					notFound = true;
					break;
				}
				if (singleCh1 != singleCh2) {
					notFound = true;
					break;
				}
			}
			// 找到匹配项
			if (!notFound && !matchText.equals("")) {
				if (index > startIndex) {
					mAskDataList.add(new Object[] {
							text.substring(startIndex, index), mContentColor });
				}
				mAskDataList
						.add(new Object[] {
								text.substring(index, index + matchTextLength),
								mStockColor });
				index += matchTextLength;
				startIndex = index;
				continue;
			}

			// 最后一个字了，仍没有找到
			if (index == textLength - 1) {
				// Plain text is flushed at the last character. If the text ends with a match,
				// startIndex equals the length there, no empty run is added, and empty content
				// produces no runs at all.
				if (index >= startIndex) {
					mAskDataList.add(new Object[] {
							text.substring(startIndex, index + 1),
							mContentColor });
				}
			}

			index++;
		}

		GoldTimeSearchItem item1 = null;
		List<Object[]> childDataList = null;
		// Replies are split the same way, but they match against the parent entry's expert name,
		// stock code and stock name.
		for (int i = 0; i < mDataItem.replys.size(); i++) {
			childDataList = new ArrayList<Object[]>();
			item1 = mDataItem.replys.get(i);
			text = item1.content;
			textLength = text.length();
			startIndex = 0;
			index = 0;
			while (index < textLength) {
				// 判断用户名称是否匹配
				notFound = false;
				matchText = mDataItem.expertName;
				int matchTextLength = matchText.length();
				for (int j = 0; j < matchTextLength; j++) {
					if (index + j < textLength) {
						singleCh1 = text.charAt(index + j);
						singleCh2 = matchText.charAt(j);
					} else {
						notFound = true;
						break;
					}
					if (singleCh1 != singleCh2) {
						notFound = true;
						break;
					}
				}
				// 找到匹配项
				if (!notFound && !matchText.equals("")) {
					if (index > startIndex) {
						childDataList.add(new Object[] {
								text.substring(startIndex, index),
								mContentColor });
					}
					childDataList.add(new Object[] {
							text.substring(index, index + matchTextLength),
							mExpertColor });
					index += matchTextLength;
					startIndex = index;
					continue;
				}

				// 判断股票代码是否匹配
				notFound = false;
				matchText = mDataItem.stockCode;
				matchText = Pattern.compile("[^0-9]").matcher(matchText)
						.replaceAll("");
				matchTextLength = matchText.length();
				for (int j = 0; j < matchTextLength; j++) {
					if (index + j < textLength) {
						singleCh1 = text.charAt(index + j);
						singleCh2 = matchText.charAt(j);
					} else {
						notFound = true;
						break;
					}
					if (singleCh1 != singleCh2) {
						notFound = true;
						break;
					}
				}
				// 找到匹配项
				if (!notFound && !matchText.equals("")) {
					if (index > startIndex) {
						childDataList.add(new Object[] {
								text.substring(startIndex, index),
								mContentColor });
					}
					childDataList
							.add(new Object[] {
									text.substring(index, index
											+ matchTextLength), mStockColor });
					index += matchTextLength;
					startIndex = index;
					continue;
				}

				// 判断股票名称是否匹配
				notFound = false;
				matchText = mDataItem.stockName;
				matchTextLength = matchText.length();
				for (int j = 0; j < matchTextLength; j++) {
					if (index + j < textLength) {
						singleCh1 = text.charAt(index + j);
						singleCh2 = matchText.charAt(j);
					} else {
						notFound = true;
						break;
					}
					if (singleCh1 != singleCh2) {
						notFound = true;
						break;
					}
				}
				// 找到匹配项
				if (!notFound && !matchText.equals("")) {
					if (index > startIndex) {
						childDataList.add(new Object[] {
								text.substring(startIndex, index),
								mContentColor });
					}
					childDataList
							.add(new Object[] {
									text.substring(index, index
											+ matchTextLength), mStockColor });
					index += matchTextLength;
					startIndex = index;
					continue;
				}

				// 最后一个字了，仍没有找到
				if (index == textLength - 1) {
					if (index >= startIndex) {
						childDataList.add(new Object[] {
								text.substring(startIndex, index + 1),
								mContentColor });
					}
				}

				index++;
			}
			// One run list is added per reply, even when it is empty, so indexes stay aligned with
			// replys.
			mAnswerDataList.add(childDataList);
		}

		// 设置高度
		mHeight = drawContent(new Canvas(), false);
		ViewGroup.LayoutParams params = getLayoutParams();
		if (null != params) {
			params.height = mHeight;
			setLayoutParams(params);
			requestLayout();
		}
		invalidate();
	}
}
