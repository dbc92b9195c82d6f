/*
 * Draws a narrow quote panel with a left column of fixed labels and a right column of values, in
 * rows whose pitch comes from the view height. Callers push data through the setters. onDraw then
 * picks a label painter and its value painter from mType, mMode and market, or draws a buy/sell
 * ladder or a three-column list instead. A tap moves mMode on through gotoNextMode, tells the
 * listener for some types and redraws. The row pitch is recomputed by onSizeChanged, initData and
 * some setters, so the last of them to run wins, and every painter shares mPaint and BaseFuction's
 * static paints.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.obravan.dazhihui.R;

import java.util.Arrays;

public class MinuteWordsCtrl extends View {
    /**
     * Buy ladder text, two strings per level. Entry 2k is centered near the middle in colorBuy[k]
     * and entry 2k+1 is right-aligned in gray. paintLevel2 copies 2 × colorBuy.length of them, so
     * the array must hold at least that many.
     */
    private String[] buy;
    private String[] buyList;
    private String[] buydata;
    /**
     * Set by setModeChangeListener. gotoNextMode calls it only for the types that cycle through
     * modes 0, 3 and 2, never for the two-mode future types.
     */
    private OnModeChangeListener changeInterface;
    /**
     * One color per buy level. Its length, not buy.length, decides how many levels paintLevel2
     * copies, and a null here stops the whole merged ladder from drawing.
     */
    private int[] colorBuy;
    private int[] colorSell;
    /**
     * Last size from onSizeChanged. Every painter lays its rows against it, and most stop drawing
     * labels once a row's y passes mHeight.
     */
    private int mHeight;
    private int mWidth;
    private String[] sell;
    private String[] sellList;
    private String[] selldata;
    /**
     * Selects the drawing group in onDraw and the tap cycle in gotoNextMode. The constructor
     * starts at 1 and initData resets it to 0, the index group, which draws only in mode 0.
     */
    private int mType;
    /**
     * For the stock groups, 0 draws the split ladder from sTwoDetail, 1 the merged buy/sell
     * ladder, 2 a label/value table and 3 the three-column list. For types 7, 8 and 17, 0 and 1
     * pick the two future tables.
     */
    private int mMode;
    /**
     * Variant switch read while drawing. Markets 0, 1 and 4 choose the first index layout and 4
     * adds one extra row to it, while 2 and 13 pick other mode 2 stock tables.
     */
    private int market;
    /**
     * Value column for the index, stock, money and option tables, read row by row in step with the
     * label painters. Painters null-check this array but not iOneColor, which must be at least as
     * long as the indices each painter reads.
     */
    private String[] sOneDetail;
    private int[] iOneColor;
    /**
     * Ladder text for mode 0, handed with iTwoColor to the three-argument paintTheStockDetail.
     * setModeTwoData replaces the pair only when the colors are non-null.
     */
    private String[] sTwoDetail;
    private int[] iTwoColor;
    /**
     * Extra option values. paintTheOptionDetail reads only entry 0, drawn with sOptionColor[0].
     */
    private String[] sOptionDetail;
    private int[] sOptionColor;
    private int iOffh;
    /**
     * Rows of at least three strings drawn under the headers 时, 价 and 量 by paintTheStockThree,
     * colored per row by iThreeColor and iThreeColor2. The painter may overwrite a row's first
     * string in place.
     */
    private String[][] sThreeDetail;
    private int[] iThreeColor;
    private int[] iThreeColor2;
    private String[] sSixDetail;
    /**
     * Static array for the future and option views. Entry 1 is the second argument to every
     * Drawer.format call on a price, entries 7 (or 3 when 7 is 0) give the base for colors and
     * rates, 4 and 5 feed two price rows, and 6 goes into one formatDelta.
     */
    private int[] iFutureStaticData;
    /**
     * Fifteen strings built by setFutureMoveData for mode 0 of the future types, colored by
     * iFutureOneColor at the same index; public, so callers can read or replace them directly.
     */
    public String[] sFutureOneDetail;
    public int[] iFutureOneColor;
    /**
     * Fifteen strings for mode 1 of the future types, built alongside sFutureOneDetail, with
     * iFutureTwoColor as their colors.
     */
    public String[] sFutureTwoDetail;
    public int[] iFutureTwoColor;
    private int iBuySellh;
    private int cellWidth;
    private int offTradeh;
    private String[] sign;
    protected DisplayMetrics mDisplayMetrics;
    private Paint mPaint;
    private int mTextSize;
    /**
     * Row pitch for painters that add topOffset, while space3 is the pitch over the full height.
     * Both always use the same divisor, so they are equal while topOffset is 0. Example: height
     * 650 with divisor 13 gives 50 for each.
     */
    private int space;
    private int space3;
    /**
     * Vertical start of the content. Only the constructor assigns topOffset and frameTop, both 0,
     * so the offsets they add to every y change nothing.
     */
    private int topOffset;
    private int frameTop;
    /**
     * Separator bitmap drawn between rows by BaseFuction.drawBitmap; decoded once in the
     * constructor and reused for every draw.
     */
    private Bitmap img_sep;
    /**
     * Level numbers for the ladder's left column. number serves exactly five levels a side and
     * number2 any other count up to ten.
     */
    private String[] number;
    private String[] number2;

    /** Notified when a tap switches the display mode. */
    public interface OnModeChangeListener {
        void changed(int mode);
    }

    public MinuteWordsCtrl(Context context) {
        this(context, null);
    }

    public MinuteWordsCtrl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Holds all setup for the three constructors. It reads the display metrics that onMeasure caps
     * against, takes the text size from a dimension resource and decodes the separator. mWidth and
     * mHeight stay 0 until the first onSizeChanged.
     */
    public MinuteWordsCtrl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mType = 1;
        this.mMode = 0;
        this.market = 0;
        this.sOneDetail = null;
        this.iOneColor = null;
        this.sTwoDetail = null;
        this.iTwoColor = null;
        this.sOptionDetail = null;
        this.sOptionColor = null;
        this.iOffh = 0;
        this.sThreeDetail = (String[][]) null;
        this.iThreeColor = null;
        this.iThreeColor2 = null;
        this.sSixDetail = null;
        this.iFutureStaticData = null;
        this.sFutureOneDetail = null;
        this.iFutureOneColor = null;
        this.sFutureTwoDetail = null;
        this.iFutureTwoColor = null;
        this.iBuySellh = 0;
        this.cellWidth = 0;
        this.offTradeh = 1;
        this.sign = new String[]{"盘", "详", "明"};
        this.number = new String[]{"1", "2", "3", "4", "5"};
        this.number2 = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
        this.mDisplayMetrics = null;
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mTextSize = 0;
        this.space = 0;
        this.space3 = 0;
        this.topOffset = 0;
        this.frameTop = 0;
        this.img_sep = null;
        // "window" is the value of Context.WINDOW_SERVICE. The metrics are read only here, so
        // onMeasure keeps using this snapshot of the display size.
        WindowManager manager = (WindowManager) context.getSystemService("window");
        this.mDisplayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(this.mDisplayMetrics);
        // Painters set the text size again before drawing because the ladder painter shrinks it on
        // the shared mPaint.
        this.mTextSize = context.getResources().getDimensionPixelSize(R.dimen.minutewords_text);
        this.mPaint.setTextSize((float) this.mTextSize);
        this.img_sep = BitmapFactory.decodeResource(getResources(), R.drawable.tline_word_sep);
        this.mType = 1;
        this.mMode = 0;
    }

    /**
     * Keeps all but the last four characters, then appends a point and the two characters after
     * the kept part. Example: "123456" keeps "12" and adds ".34", giving "12.34"; callers then add
     * 亿. It needs at least four characters, and callers only pass strings of five or more.
     */
    private String StringToBill(String str) {
        int orilen = str.length();
        StringBuffer tmpStr = new StringBuffer(str);
        tmpStr.delete(orilen - 4, orilen);
        int orilen2 = tmpStr.length();
        tmpStr.append(".").append(str.substring(orilen2, orilen2 + 2));
        return tmpStr.toString();
    }

    /**
     * Shortens a digit string by its length. 5 to 8 digits drop four and end in 万, 9 to 12 drop
     * eight and end in 亿, and 13 or 14 drop twelve and end in 万亿. The fraction keeps two digits
     * when one or two stay before the point, one when three stay, and none when four stay; other
     * lengths come back unchanged.
     */
    private String formatVol(String str) {
        String res2;
        int orilen = str.length();
        StringBuffer tmpStr = new StringBuffer(str);
        // Examples: "12345" gives "1.23万", "123456" gives "12.34万", "1234567" gives "123.4万" and
        // "12345678" gives "1234万".
        if (orilen >= 5 && orilen < 7) {
            tmpStr.delete(orilen - 4, orilen);
            int orilen2 = tmpStr.length();
            tmpStr.append(".").append(str.substring(orilen2, orilen2 + 2));
            res2 = new StringBuilder(String.valueOf(tmpStr.toString())).append("万").toString();
        } else if (orilen >= 7 && orilen < 8) {
            tmpStr.delete(orilen - 4, orilen);
            int orilen3 = tmpStr.length();
            tmpStr.append(".").append(str.substring(orilen3, orilen3 + 1));
            res2 = new StringBuilder(String.valueOf(tmpStr.toString())).append("万").toString();
        } else if (orilen >= 8 && orilen < 9) {
            tmpStr.delete(orilen - 4, orilen);
            tmpStr.length();
            res2 = new StringBuilder(String.valueOf(tmpStr.toString())).append("万").toString();
        } else if (orilen >= 9 && orilen < 11) {
            tmpStr.delete(orilen - 8, orilen);
            int orilen5 = tmpStr.length();
            tmpStr.append(".").append(str.substring(orilen5, orilen5 + 2));
            res2 = new StringBuilder(String.valueOf(tmpStr.toString())).append("亿").toString();
        } else if (orilen >= 11 && orilen < 12) {
            tmpStr.delete(orilen - 8, orilen);
            int orilen6 = tmpStr.length();
            tmpStr.append(".").append(str.substring(orilen6, orilen6 + 1));
            res2 = new StringBuilder(String.valueOf(tmpStr.toString())).append("亿").toString();
        } else if (orilen >= 12 && orilen < 13) {
            tmpStr.delete(orilen - 8, orilen);
            res2 = new StringBuilder(String.valueOf(tmpStr.toString())).append("亿").toString();
        } else if (orilen < 13 || orilen >= 15) {
            return str;
        } else {
            tmpStr.delete(orilen - 12, orilen);
            int orilen7 = tmpStr.length();
            tmpStr.append(".").append(str.substring(orilen7, orilen7 + 2));
            res2 = new StringBuilder(String.valueOf(tmpStr.toString())).append("万亿").toString();
        }
        return res2;
    }

    /**
     * Drops the last four characters and appends 万亿. 5 or 6 characters keep two fraction digits,
     * so "123456" gives "12.34万亿", and 7 or more keep one, so "1234567" gives "123.4万亿". Strings
     * under 5 characters are returned unchanged.
     */
    private String formatVol2(String str) {
        String res2;
        int orilen = str.length();
        StringBuffer tmpStr = new StringBuffer(str);
        if (orilen >= 5 && orilen < 7) {
            tmpStr.delete(orilen - 4, orilen);
            int orilen2 = tmpStr.length();
            tmpStr.append(".").append(str.substring(orilen2, orilen2 + 2));
            res2 = new StringBuilder(String.valueOf(tmpStr.toString())).append("万亿").toString();
        } else if (orilen < 7) {
            return str;
        } else {
            tmpStr.delete(orilen - 4, orilen);
            int orilen3 = tmpStr.length();
            tmpStr.append(".").append(str.substring(orilen3, orilen3 + 1));
            res2 = new StringBuilder(String.valueOf(tmpStr.toString())).append("万亿").toString();
        }
        return res2;
    }

    /**
     * Sets the default row pitch: height over 12 rows for type 0 and over 13 otherwise. Example:
     * 650 pixels in type 1 gives 50 for both space and space3. Later setters may replace these
     * pitches, but each resize puts this default back.
     */
    @Override // android.view.View
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth = w;
        this.mHeight = h;
        int temp = 13;
        if (this.mType == 0) {
            temp = 12;
        }
        this.space = (this.mHeight - this.topOffset) / temp;
        this.space3 = this.mHeight / temp;
    }

    /**
     * The size is capped only when the parent does not fix it.
     * Otherwise the width is at most 34% and the height at most 60% of the display. Example: 367
     * pixels on a display 1080 pixels wide. The display metrics are read once in the constructor.
     */
    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST and UNSPECIFIED both take the smaller of the cap and the given size, so an
        // UNSPECIFIED size of 0 still measures 0.
        if (widthMode != View.MeasureSpec.EXACTLY) {
            widthSize = Math.min((int) (((double) this.mDisplayMetrics.widthPixels) * 0.34d), widthSize);
        }
        if (heightMode != View.MeasureSpec.EXACTLY) {
            heightSize = Math.min((int) (((double) this.mDisplayMetrics.heightPixels) * 0.6d), heightSize);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Labels for the second index layout: seven rows on the space3 pitch in the left column. Each
     * label sits h below its row top so that it is centered. Example: space3 50 and text size 30
     * give h 10 and labels at 10, 60, 110 and so on.
     */
    private void paintTheIndex2(Canvas canvas) {
        this.mPaint.setColor(-2628628);
        this.mPaint.setTextSize((float) this.mTextSize);
        int h = (this.space3 - this.mTextSize) / 2;
        BaseFuction.drawStringWithP("今开", 4, h, Paint.Align.LEFT, canvas, this.mPaint);
        int h2 = h + this.space3;
        BaseFuction.drawStringWithP("昨收", 4, h2, Paint.Align.LEFT, canvas, this.mPaint);
        // Each separator goes at the label's y minus h, the top edge of that row. The first lies
        // between the first two labels, and the last, at h8 - h, closes the seventh row.
        BaseFuction.drawBitmap(this.img_sep, 0, 0, this.mWidth, 2, 0, h2 - h, canvas);
        int h3 = h2 + this.space3;
        BaseFuction.drawStringWithP("最高", 4, h3, Paint.Align.LEFT, canvas, this.mPaint);
        BaseFuction.drawBitmap(this.img_sep, 0, 0, this.mWidth, 2, 0, h3 - h, canvas);
        int h4 = h3 + this.space3;
        BaseFuction.drawStringWithP("最低", 4, h4, Paint.Align.LEFT, canvas, this.mPaint);
        BaseFuction.drawBitmap(this.img_sep, 0, 0, this.mWidth, 2, 0, h4 - h, canvas);
        int h5 = h4 + this.space3;
        BaseFuction.drawStringWithP("涨跌", 4, h5, Paint.Align.LEFT, canvas, this.mPaint);
        BaseFuction.drawBitmap(this.img_sep, 0, 0, this.mWidth, 2, 0, h5 - h, canvas);
        int h6 = h5 + this.space3;
        BaseFuction.drawStringWithP("涨幅", 4, h6, Paint.Align.LEFT, canvas, this.mPaint);
        BaseFuction.drawBitmap(this.img_sep, 0, 0, this.mWidth, 2, 0, h6 - h, canvas);
        int h7 = h6 + this.space3;
        BaseFuction.drawStringWithP("金额", 4, h7, Paint.Align.LEFT, canvas, this.mPaint);
        BaseFuction.drawBitmap(this.img_sep, 0, 0, this.mWidth, 2, 0, h7 - h, canvas);
        int h8 = h7 + this.space3;
        BaseFuction.drawBitmap(this.img_sep, 0, 0, this.mWidth, 2, 0, h8 - h, canvas);
    }

    /**
     * Right-aligns sOneDetail[0] to [5] in their own colors, then entry 6 with a unit. Strings of
     * 5 or more characters go through StringToBill with 亿, and shorter ones get 万. It needs seven
     * strings and six colors, and row 6 keeps iOneColor[5] because the paint color is not set
     * again for it.
     */
    private void paintTheIndexDetail2(Canvas canvas) {
        int h = (this.space3 - this.mTextSize) / 2;
        this.mPaint.setTextSize((float) this.mTextSize);
        int i = 0;
        while (i < 6) {
            this.mPaint.setColor(this.iOneColor[i]);
            BaseFuction.drawStringWithP(this.sOneDetail[i], this.mWidth - 4, h, Paint.Align.RIGHT, canvas, this.mPaint);
            h += this.space3;
            i++;
        }
        if (this.sOneDetail[6].length() >= 5) {
            BaseFuction.drawStringWithP(new StringBuilder(String.valueOf(StringToBill(this.sOneDetail[6]))).append("亿").toString(), this.mWidth - 4, h, Paint.Align.RIGHT, canvas, this.mPaint);
        } else {
            BaseFuction.drawStringWithP(new StringBuilder(String.valueOf(this.sOneDetail[6])).append("万").toString(), this.mWidth - 4, h, Paint.Align.RIGHT, canvas, this.mPaint);
        }
    }

    /**
     * Labels for the first index layout. Market 4 inserts one extra label after the fourth,
     * pushing the rest down a row, in step with paintTheIndexDetail reading one more value. From
     * the label after 总市值 on, each row draws only while its y stays within mHeight, so a short
     * view loses rows from the bottom.
     */
    private void paintTheIndex(Canvas canvas) {
        this.mPaint.setColor(-2628628);
        this.mPaint.setTextSize((float) this.mTextSize);
        int h = (this.space3 - this.mTextSize) / 2;
        BaseFuction.drawStringWithP("今开", 4, h, Paint.Align.LEFT, canvas, this.mPaint);
        int h2 = h + this.space3;
        BaseFuction.drawStringWithP("昨收", 4, h2, Paint.Align.LEFT, canvas, this.mPaint);
        int h3 = h2 + this.space3;
        BaseFuction.drawStringWithP("成交额", 4, h3, Paint.Align.LEFT, canvas, this.mPaint);
        int h4 = h3 + this.space3;
        BaseFuction.drawStringWithP("成交量", 4, h4, Paint.Align.LEFT, canvas, this.mPaint);
        if (this.market == 4) {
            h4 += this.space3;
            BaseFuction.drawStringWithP("换手", 4, h4, Paint.Align.LEFT, canvas, this.mPaint);
        }
        int h6 = h4 + this.space3;
        BaseFuction.drawStringWithP("振幅", 4, h6, Paint.Align.LEFT, canvas, this.mPaint);
        int h7 = h6 + this.space3;
        BaseFuction.drawStringWithP("总市值", 4, h7, Paint.Align.LEFT, canvas, this.mPaint);
        // Separator at the top of the 总市值 row. The static BaseFuction paints are recolored here
        // and keep that color for later draws, such as the line drawn by paintTheStock.
        BaseFuction.drawBitmap(this.img_sep, 0, 0, this.mWidth, 2, 2, h7 - h, canvas);
        BaseFuction.mPaint.setColor(-10000537);
        BaseFuction.mPaint4.setColor(-10000537);
        int h8 = h7 + this.space3;
        if (h8 <= this.mHeight) {
            BaseFuction.drawStringWithP("流通值", 4, h8, Paint.Align.LEFT, canvas, this.mPaint);
            int h9 = h8 + this.space3;
            if (h9 <= this.mHeight) {
                BaseFuction.drawStringWithP("均价", 4, h9, Paint.Align.LEFT, canvas, this.mPaint);
                int h10 = h9 + this.space3;
                if (h10 <= this.mHeight) {
                    BaseFuction.drawStringWithP("加权均价", 4, h10, Paint.Align.LEFT, canvas, this.mPaint);
                    int h11 = h10 + this.space3;
                    if (h11 <= this.mHeight) {
                        BaseFuction.mPaint.setColor(-10000537);
                        if (h11 <= this.mHeight) {
                            BaseFuction.drawStringWithP("上涨", 4, h11, Paint.Align.LEFT, canvas, this.mPaint);
                            // The last three rows also get the 家 suffix at the right edge, and
                            // paintTheIndexDetail ends their values one text width further left to
                            // leave room for it.
                            BaseFuction.drawStringWithP("家", this.mWidth - 4, h11, Paint.Align.RIGHT, canvas, this.mPaint);
                            BaseFuction.drawBitmap(this.img_sep, 0, 0, this.mWidth, 2, 2, h11 - h, canvas);
                            // From here rows step by space instead of space3; the two are equal
                            // while topOffset is 0.
                            int h12 = h11 + this.space;
                            if (h12 <= this.mHeight) {
                                BaseFuction.drawStringWithP("平盘", 4, h12, Paint.Align.LEFT, canvas, this.mPaint);
                                BaseFuction.drawStringWithP("家", this.mWidth - 4, h12, Paint.Align.RIGHT, canvas, this.mPaint);
                                int h13 = h12 + this.space;
                                if (h13 <= this.mHeight) {
                                    BaseFuction.drawStringWithP("下跌", 4, h13, Paint.Align.LEFT, canvas, this.mPaint);
                                    BaseFuction.drawStringWithP("家", this.mWidth - 4, h13, Paint.Align.RIGHT, canvas, this.mPaint);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the values for paintTheIndex in three runs: rows 0 to 5 with per-row formats, rows 6
     * to n - 1, and three counts moved left for the 家 suffix. n is 9, or 10 for market 4, so both
     * arrays need 12 or 13 entries, the counts at which setModeOneData fits the rows to the
     * height.
     */
    private void paintTheIndexDetail(Canvas canvas) {
        int h = (this.space3 - this.mTextSize) / 2;
        int n = 9;
        if (this.market == 4) {
            n = 10;
        }
        this.mPaint.setTextSize((float) this.mTextSize);
        int i = 0;
        while (i < 6) {
            this.mPaint.setColor(this.iOneColor[i]);
            // Row 2 gets 亿 through StringToBill at 5 or more characters, else 万, so "123456" shows
            // "12.34亿". Row 3 goes through formatVol and row 5 through formatVol2.
            if (i == 2) {
                if (this.sOneDetail[i].length() >= 5) {
                    BaseFuction.drawStringWithP(new StringBuilder(String.valueOf(StringToBill(this.sOneDetail[i]))).append("亿").toString(), this.mWidth - 4, h, Paint.Align.RIGHT, canvas, this.mPaint);
                } else {
                    BaseFuction.drawStringWithP(new StringBuilder(String.valueOf(this.sOneDetail[i])).append("万").toString(), this.mWidth - 4, h, Paint.Align.RIGHT, canvas, this.mPaint);
                }
            } else if (i == 3) {
                BaseFuction.drawStringWithP(formatVol(this.sOneDetail[i]), this.mWidth - 4, h, Paint.Align.RIGHT, canvas, this.mPaint);
            } else if (i == 5) {
                BaseFuction.drawStringWithP(formatVol2(this.sOneDetail[i]), this.mWidth - 4, h, Paint.Align.RIGHT, canvas, this.mPaint);
            } else {
                BaseFuction.drawStringWithP(this.sOneDetail[i], this.mWidth - 4, h, Paint.Align.RIGHT, canvas, this.mPaint);
            }
            h += this.space3;
            i++;
        }
        int i2 = 6;
        while (i2 < n) {
            this.mPaint.setColor(this.iOneColor[i2]);
            // Row 6 also goes through formatVol2; rows 7 up to n - 1 are drawn as given.
            if (i2 == 6) {
                BaseFuction.drawStringWithP(formatVol2(this.sOneDetail[i2]), this.mWidth - 4, h, Paint.Align.RIGHT, canvas, this.mPaint);
            } else {
                BaseFuction.drawStringWithP(this.sOneDetail[i2], this.mWidth - 4, h, Paint.Align.RIGHT, canvas, this.mPaint);
            }
            h += this.space3;
            i2++;
        }
        // These three values end one text width left of the others, below the 家 suffix that
        // paintTheIndex draws.
        int i3 = n;
        while (i3 < n + 3) {
            this.mPaint.setColor(this.iOneColor[i3]);
            BaseFuction.drawStringWithP(this.sOneDetail[i3], (this.mWidth - this.mTextSize) - 4, h, Paint.Align.RIGHT, canvas, this.mPaint);
            h += this.space3;
            i3++;
        }
    }

    /**
     * Labels for the mode 2 money table of types 3, 12, 15 and 18 and for type 6. The first six
     * always draw and the rest only while each row's y stays within mHeight, and rows start at
     * topOffset plus h to line up with paintTheMoneyDetail.
     */
    private void paintTheMoney(Canvas canvas) {
        int h = (this.space - this.mTextSize) / 2;
        int offH = this.topOffset;
        this.mPaint.setTextSize((float) this.mTextSize);
        this.mPaint.setColor(-2628628);
        BaseFuction.drawStringWithP("最新", 4, offH + h, Paint.Align.LEFT, canvas, this.mPaint);
        int h2 = h + this.space;
        BaseFuction.drawStringWithP("今开", 4, offH + h2, Paint.Align.LEFT, canvas, this.mPaint);
        int h3 = h2 + this.space;
        BaseFuction.drawStringWithP("均价", 4, offH + h3, Paint.Align.LEFT, canvas, this.mPaint);
        int h4 = h3 + this.space;
        BaseFuction.drawStringWithP("涨跌", 4, offH + h4, Paint.Align.LEFT, canvas, this.mPaint);
        int h5 = h4 + this.space;
        BaseFuction.drawStringWithP("涨幅", 4, offH + h5, Paint.Align.LEFT, canvas, this.mPaint);
        int h6 = h5 + this.space;
        BaseFuction.drawStringWithP("总手", 4, offH + h6, Paint.Align.LEFT, canvas, this.mPaint);
        int h7 = h6 + this.space;
        if (h7 <= this.mHeight) {
            BaseFuction.drawStringWithP("换手", 5, offH + h7, Paint.Align.LEFT, canvas, this.mPaint);
            int h8 = h7 + this.space;
            if (h8 <= this.mHeight) {
                BaseFuction.drawStringWithP("量比", 5, offH + h8, Paint.Align.LEFT, canvas, this.mPaint);
                int h9 = h8 + this.space;
                if (h9 <= this.mHeight) {
                    BaseFuction.drawStringWithP("内盘", 5, offH + h9, Paint.Align.LEFT, canvas, this.mPaint);
                    int h10 = h9 + this.space;
                    if (h10 <= this.mHeight) {
                        BaseFuction.drawStringWithP("外盘", 5, offH + h10, Paint.Align.LEFT, canvas, this.mPaint);
                        int h11 = h10 + this.space;
                        if (h11 <= this.mHeight) {
                            BaseFuction.drawStringWithP("最高", 5, offH + h11, Paint.Align.LEFT, canvas, this.mPaint);
                            int h12 = h11 + this.space;
                            if (h12 <= this.mHeight) {
                                BaseFuction.drawStringWithP("最低", 5, offH + h12, Paint.Align.LEFT, canvas, this.mPaint);
                                int h13 = h12 + this.space;
                                if (h13 <= this.mHeight) {
                                    BaseFuction.drawStringWithP("昨收", 5, offH + h13, Paint.Align.LEFT, canvas, this.mPaint);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Right-aligns every sOneDetail entry, one per space row, so the row count follows the array
     * length and iOneColor must be at least as long. A separator goes at the top of each following
     * row, but none after the last value.
     */
    private void paintTheMoneyDetail(Canvas canvas) {
        if (this.sOneDetail != null) {
            int offH = this.topOffset;
            int h = (this.space - this.mTextSize) / 2;
            this.mPaint.setTextSize((float) this.mTextSize);
            int h2 = h;
            for (int i = 0; i < this.sOneDetail.length; i++) {
                this.mPaint.setColor(this.iOneColor[i]);
                BaseFuction.drawStringWithP(this.sOneDetail[i], this.mWidth - 4, offH + h2, Paint.Align.RIGHT, canvas, this.mPaint);
                h2 += this.space;
                this.mPaint.setColor(-2628628);
                if (i != this.sOneDetail.length - 1) {
                    BaseFuction.drawBitmap(this.img_sep, 0, 0, this.mWidth, 2, 2, (offH + h2) - h, canvas);
                }
            }
        }
    }

    /**
     * Thirteen labels for market 13 in mode 2. The first five always draw, and each later row
     * needs its y within mHeight.
     */
    private void paintTheOptionFour(Canvas canvas) {
        int h = (this.space - this.mTextSize) / 2;
        int offH = this.topOffset;
        this.mPaint.setTextSize((float) this.mTextSize);
        this.mPaint.setColor(-2628628);
        BaseFuction.drawStringWithP("今开", 4, offH + h, Paint.Align.LEFT, canvas, this.mPaint);
        int h2 = h + this.space;
        BaseFuction.drawStringWithP("昨结", 4, offH + h2, Paint.Align.LEFT, canvas, this.mPaint);
        int h3 = h2 + this.space;
        BaseFuction.drawStringWithP("均价", 4, offH + h3, Paint.Align.LEFT, canvas, this.mPaint);
        int h4 = h3 + this.space;
        BaseFuction.drawStringWithP("涨停", 4, offH + h4, Paint.Align.LEFT, canvas, this.mPaint);
        int h5 = h4 + this.space;
        BaseFuction.drawStringWithP("跌停", 4, offH + h5, Paint.Align.LEFT, canvas, this.mPaint);
        int h6 = h5 + this.space;
        if (h6 <= this.mHeight) {
            BaseFuction.drawStringWithP("持仓", 5, offH + h6, Paint.Align.LEFT, canvas, this.mPaint);
            int h7 = h6 + this.space;
            if (h7 <= this.mHeight) {
                BaseFuction.drawStringWithP("增仓", 5, offH + h7, Paint.Align.LEFT, canvas, this.mPaint);
                int h8 = h7 + this.space;
                if (h8 <= this.mHeight) {
                    BaseFuction.drawStringWithP("行权日", 5, offH + h8, Paint.Align.LEFT, canvas, this.mPaint);
                    int h9 = h8 + this.space;
                    if (h9 <= this.mHeight) {
                        BaseFuction.drawStringWithP("量比", 5, offH + h9, Paint.Align.LEFT, canvas, this.mPaint);
                        int h10 = h9 + this.space;
                        if (h10 <= this.mHeight) {
                            BaseFuction.drawStringWithP("内盘", 5, offH + h10, Paint.Align.LEFT, canvas, this.mPaint);
                            int h11 = h10 + this.space;
                            if (h11 <= this.mHeight) {
                                BaseFuction.drawStringWithP("外盘", 5, offH + h11, Paint.Align.LEFT, canvas, this.mPaint);
                                int h12 = h11 + this.space;
                                if (h12 <= this.mHeight) {
                                    BaseFuction.drawStringWithP("总手", 5, offH + h12, Paint.Align.LEFT, canvas, this.mPaint);
                                    int h13 = h12 + this.space;
                                    if (h13 <= this.mHeight) {
                                        BaseFuction.drawStringWithP("现手", 5, offH + h13, Paint.Align.LEFT, canvas, this.mPaint);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the paintTheOptionFour rows from several sources: sOneDetail entries 0, 1, 4, 13, 14,
     * 8, 9, 10, 15 and 7, two prices from iFutureStaticData and one sOptionDetail entry.
     * sOneDetail needs at least 16 entries, and iFutureStaticData must already hold at least six
     * because only the two string arrays are null-checked.
     */
    private void paintTheOptionDetail(Canvas canvas) {
        if (this.sOneDetail != null && this.sOptionDetail != null) {
            int offH = this.topOffset;
            int h = (this.space - this.mTextSize) / 2;
            this.mPaint.setTextSize((float) this.mTextSize);
            this.mPaint.setColor(this.iOneColor[0]);
            BaseFuction.drawStringWithP(this.sOneDetail[0], this.mWidth - 4, offH + h, Paint.Align.RIGHT, canvas, this.mPaint);
            int h2 = h + this.space;
            this.mPaint.setColor(this.iOneColor[1]);
            BaseFuction.drawStringWithP(this.sOneDetail[1], this.mWidth - 4, offH + h2, Paint.Align.RIGHT, canvas, this.mPaint);
            int h3 = h2 + this.space;
            this.mPaint.setColor(this.iOneColor[4]);
            BaseFuction.drawStringWithP(this.sOneDetail[4], this.mWidth - 4, offH + h3, Paint.Align.RIGHT, canvas, this.mPaint);
            int h4 = h3 + this.space;
            // The two static prices are formatted with static entry 1 as the second argument and
            // drawn in fixed colors instead of colors from iOneColor.
            this.mPaint.setColor(-65536);
            BaseFuction.drawStringWithP(Drawer.formatPrice(this.iFutureStaticData[4], this.iFutureStaticData[1]), this.mWidth - 4, offH + h4, Paint.Align.RIGHT, canvas, this.mPaint);
            int h5 = h4 + this.space;
            this.mPaint.setColor(-16711936);
            BaseFuction.drawStringWithP(Drawer.formatPrice(this.iFutureStaticData[5], this.iFutureStaticData[1]), this.mWidth - 4, offH + h5, Paint.Align.RIGHT, canvas, this.mPaint);
            int h6 = h5 + this.space;
            this.mPaint.setColor(this.iOneColor[13]);
            BaseFuction.drawStringWithP(this.sOneDetail[13], this.mWidth - 4, offH + h6, Paint.Align.RIGHT, canvas, this.mPaint);
            int h7 = h6 + this.space;
            this.mPaint.setColor(this.iOneColor[14]);
            BaseFuction.drawStringWithP(this.sOneDetail[14], this.mWidth - 4, offH + h7, Paint.Align.RIGHT, canvas, this.mPaint);
            int h8 = h7 + this.space;
            // Row eight, next to the 行权日 label, is the only value taken from sOptionDetail.
            this.mPaint.setColor(this.sOptionColor[0]);
            BaseFuction.drawStringWithP(this.sOptionDetail[0], this.mWidth - 4, offH + h8, Paint.Align.RIGHT, canvas, this.mPaint);
            int h9 = h8 + this.space;
            this.mPaint.setColor(this.iOneColor[8]);
            BaseFuction.drawStringWithP(this.sOneDetail[8], this.mWidth - 4, offH + h9, Paint.Align.RIGHT, canvas, this.mPaint);
            int h10 = h9 + this.space;
            this.mPaint.setColor(this.iOneColor[9]);
            BaseFuction.drawStringWithP(this.sOneDetail[9], this.mWidth - 4, offH + h10, Paint.Align.RIGHT, canvas, this.mPaint);
            int h11 = h10 + this.space;
            this.mPaint.setColor(this.iOneColor[10]);
            BaseFuction.drawStringWithP(this.sOneDetail[10], this.mWidth - 4, offH + h11, Paint.Align.RIGHT, canvas, this.mPaint);
            int h12 = h11 + this.space;
            this.mPaint.setColor(this.iOneColor[15]);
            BaseFuction.drawStringWithP(this.sOneDetail[15], this.mWidth - 4, offH + h12, Paint.Align.RIGHT, canvas, this.mPaint);
            int h13 = h12 + this.space;
            this.mPaint.setColor(this.iOneColor[7]);
            BaseFuction.drawStringWithP(this.sOneDetail[7], this.mWidth - 4, offH + h13, Paint.Align.RIGHT, canvas, this.mPaint);
            int h14 = h13 + this.space;
        }
    }

    /**
     * Draws the line that splits the view into upper and lower halves. The stroke width is put
     * back and mPaint returns to FILL style for later draws.
     */
    private void paintLevel2Frame(Canvas canvas) {
        float temp = this.mPaint.getStrokeWidth();
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setStrokeWidth(2.0f);
        this.mPaint.setColor(-10000537);
        canvas.drawLine(0.0f, (float) (this.mHeight / 2), (float) this.mWidth, (float) (this.mHeight / 2), this.mPaint);
        this.mPaint.setStrokeWidth(temp);
        this.mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Merges the sell and buy ladders into one list with the sell levels first, then hands it to
     * the three-argument paintTheStockDetail. Example: five colors a side give 20 strings and 10
     * colors, with sell strings at 0 to 9 and buy strings at 10 to 19. Each text array needs at
     * least twice as many strings as its color array, or the copy throws.
     */
    private void paintLevel2(Canvas canvas) {
        if (this.colorBuy != null && this.colorSell != null) {
            int len2 = (this.colorBuy.length + this.colorSell.length) * 2;
            String[] mText = new String[len2];
            int[] mColor = new int[(len2 / 2)];
            Arrays.fill(mText, new String());
            Arrays.fill(mColor, 0);
            System.arraycopy(this.sell, 0, mText, 0, this.colorSell.length * 2);
            System.arraycopy(this.buy, 0, mText, this.colorSell.length * 2, this.colorBuy.length * 2);
            System.arraycopy(this.colorSell, 0, mColor, 0, this.colorSell.length);
            System.arraycopy(this.colorBuy, 0, mColor, this.colorSell.length, this.colorBuy.length);
            paintTheStockDetail(canvas, mText, mColor);
        }
    }

    /**
     * Draws color.length levels, the first half in the upper half of the view and the rest in the
     * lower half. Each level shows its number at the left, text[2i] centered just left of the
     * middle in color[i], and text[2i+1] right-aligned in gray. color needs at least two entries,
     * since the spacing divides by half the count.
     */
    private void paintTheStockDetail(Canvas canvas, String[] text, int[] color) {
        String[] tempStr;
        if (color != null) {
            // Exactly five levels a side use number; any other count uses number2, which covers up
            // to ten.
            if (color.length / 2 == 5) {
                tempStr = this.number;
            } else {
                tempStr = this.number2;
            }
            int textSize = this.mTextSize;
            // Shrinks the text by 2 until every level plus 2 pixels fits in mHeight. Example:
            // height 600, 20 levels and size 32 stop at 28, because 30 × 20 = 600 is no longer too
            // tall.
            while ((textSize + 2) * color.length > this.mHeight) {
                textSize -= 2;
            }
            canvas.save();
            this.mPaint.setTextSize((float) textSize);
            // gap is the height one half has left after its text. bgap shares gap between the
            // rows, and bgap2, half of bgap but at least 1, offsets the first row. Example: height
            // 600 and 10 rows a side at size 28 give gap 20, bgap 2 and bgap2 1.
            int gap = ((this.mHeight - this.topOffset) / 2) - (color.length / 2) * textSize;
            int bgap = gap / (color.length / 2);
            int bgap2 = bgap / 2;
            if (bgap2 <= 0) {
                bgap2 = 1;
            }
            for (int i = 0; i < color.length / 2; i++) {
                this.mPaint.setColor(-4144960);
                // Upper numbers count down, so with five a side the top row shows 5 and the row
                // nearest the middle shows 1. The lower half counts up from 1.
                BaseFuction.drawStringWithP(tempStr[(color.length / 2 - i) - 1], 4, this.topOffset + ((textSize + bgap) * i) + bgap2, Paint.Align.LEFT, canvas, this.mPaint);
                BaseFuction.drawStringWithP(new StringBuilder().append(text[(i * 2) + 1]).toString(), this.mWidth - 4, this.topOffset + ((textSize + bgap) * i) + bgap2, Paint.Align.RIGHT, canvas, this.mPaint);
                this.mPaint.setColor(color[i]);
                BaseFuction.drawStringWithP(text[i * 2], (this.mWidth / 2) - 10, this.topOffset + ((textSize + bgap) * i) + bgap2, Paint.Align.CENTER, canvas, this.mPaint);
                // No separator goes above the first row of either half, because the middle line
                // comes from paintTheStock or paintLevel2Frame.
                if (i != 0) {
                    this.mPaint.setColor(-4144960);
                    BaseFuction.drawBitmap(this.img_sep, 0, 0, this.mWidth - 4, 2, 2, (bgap + textSize) * i, canvas);
                }
            }
            for (int i2 = color.length / 2; i2 < color.length; i2++) {
                this.mPaint.setColor(-4144960);
                BaseFuction.drawStringWithP(tempStr[i2 - (color.length / 2)], 4, this.topOffset + (this.mHeight / 2) + ((textSize + bgap) * (i2 - (color.length / 2))) + bgap2, Paint.Align.LEFT, canvas, this.mPaint);
                BaseFuction.drawStringWithP(new StringBuilder().append(text[(i2 * 2) + 1]).toString(), this.mWidth - 4, this.topOffset + (this.mHeight / 2) + ((textSize + bgap) * (i2 - (color.length / 2))) + bgap2, Paint.Align.RIGHT, canvas, this.mPaint);
                this.mPaint.setColor(color[i2]);
                BaseFuction.drawStringWithP(text[i2 * 2], (this.mWidth / 2) - 10, this.topOffset + (this.mHeight / 2) + ((textSize + bgap) * (i2 - (color.length / 2))) + bgap2, Paint.Align.CENTER, canvas, this.mPaint);
                if (i2 != color.length / 2) {
                    int y = this.topOffset + (this.mHeight / 2) + ((textSize + bgap) * (i2 - (color.length / 2)));
                    this.mPaint.setColor(-4144960);
                    BaseFuction.drawBitmap(this.img_sep, 0, 0, this.mWidth - 4, 2, 2, y, canvas);
                }
            }
            canvas.restore();
        }
    }

    /**
     * Draws one horizontal line across the middle of the area below topOffset, splitting the mode
     * 0 ladder in two. It uses BaseFuction's static paint, so its color is whatever that paint
     * last held.
     */
    private void paintTheStock(Canvas canvas) {
        canvas.drawLine(1.0f, (float) (this.topOffset + 1 + ((this.mHeight - this.topOffset) / 2)), (float) (this.mWidth - 2), (float) (this.topOffset + 1 + ((this.mHeight - this.topOffset) / 2)), BaseFuction.mPaint);
    }

    /**
     * Right-aligns thirteen sOneDetail values on the space pitch for paintTheStockFour and
     * paintTheStockFive, so both arrays need at least 13 entries. Row 6 goes through formatVol
     * only for market 2, and rows 7, 11 and 12 get 亿 through StringToBill at 5 or more characters,
     * else 万.
     */
    private void paintTheStockDetail(Canvas canvas) {
        if (this.sOneDetail != null) {
            int offH = this.topOffset;
            int h = (this.space - this.mTextSize) / 2;
            this.mPaint.setTextSize((float) this.mTextSize);
            int h2 = h;
            for (int i = 0; i < 13; i++) {
                this.mPaint.setColor(this.iOneColor[i]);
                if (i == 6 && this.market == 2) {
                    BaseFuction.drawStringWithP(formatVol(this.sOneDetail[i]), this.mWidth - 4, offH + h2, Paint.Align.RIGHT, canvas, this.mPaint);
                } else if (i == 7 || i == 11 || i == 12) {
                    if (this.sOneDetail[i].length() >= 5) {
                        BaseFuction.drawStringWithP(new StringBuilder(String.valueOf(StringToBill(this.sOneDetail[i]))).append("亿").toString(), this.mWidth - 4, offH + h2, Paint.Align.RIGHT, canvas, this.mPaint);
                    } else {
                        BaseFuction.drawStringWithP(new StringBuilder(String.valueOf(this.sOneDetail[i])).append("万").toString(), this.mWidth - 4, offH + h2, Paint.Align.RIGHT, canvas, this.mPaint);
                    }
                } else {
                    BaseFuction.drawStringWithP(this.sOneDetail[i], this.mWidth - 4, offH + h2, Paint.Align.RIGHT, canvas, this.mPaint);
                }
                h2 += this.space;
                this.mPaint.setColor(-2628628);
                // Only one separator is drawn, under the row whose index is the array length minus
                // 3. With 13 entries it falls below row 10, and with 16 or more no row matches, so
                // none appears.
                if (i == this.sOneDetail.length - 3) {
                    BaseFuction.drawBitmap(this.img_sep, 0, 0, this.mWidth, 2, 2, (offH + h2) - h, canvas);
                }
            }
        }
    }

    /**
     * Labels for the mode 2 table of types outside the listed groups. The first six always draw,
     * and the rest need their row y within mHeight.
     */
    private void paintTheStockTwo(Canvas canvas) {
        int h = (this.space - this.mTextSize) / 2;
        int offH = this.topOffset;
        this.mPaint.setTextSize((float) this.mTextSize);
        this.mPaint.setColor(-2628628);
        BaseFuction.drawStringWithP("今开", 4, offH + h, Paint.Align.LEFT, canvas, this.mPaint);
        int h2 = h + this.space;
        BaseFuction.drawStringWithP("均价", 4, offH + h2, Paint.Align.LEFT, canvas, this.mPaint);
        int h3 = h2 + this.space;
        BaseFuction.drawStringWithP("涨跌", 4, offH + h3, Paint.Align.LEFT, canvas, this.mPaint);
        int h4 = h3 + this.space;
        BaseFuction.drawStringWithP("涨幅", 4, offH + h4, Paint.Align.LEFT, canvas, this.mPaint);
        int h5 = h4 + this.space;
        BaseFuction.drawStringWithP("总手", 4, offH + h5, Paint.Align.LEFT, canvas, this.mPaint);
        int h6 = h5 + this.space;
        BaseFuction.drawStringWithP("现手", 4, offH + h6, Paint.Align.LEFT, canvas, this.mPaint);
        int h7 = h6 + this.space;
        if (h7 <= this.mHeight && h7 <= this.mHeight) {
            BaseFuction.drawStringWithP("换手", 5, offH + h7, Paint.Align.LEFT, canvas, this.mPaint);
            int h8 = h7 + this.space;
            if (h8 <= this.mHeight) {
                BaseFuction.drawStringWithP("量比", 5, offH + h8, Paint.Align.LEFT, canvas, this.mPaint);
                int h9 = h8 + this.space;
                if (h9 <= this.mHeight) {
                    BaseFuction.drawStringWithP("内盘", 5, offH + h9, Paint.Align.LEFT, canvas, this.mPaint);
                    int h10 = h9 + this.space;
                    if (h10 <= this.mHeight) {
                        BaseFuction.drawStringWithP("外盘", 5, offH + h10, Paint.Align.LEFT, canvas, this.mPaint);
                        int h11 = h10 + this.space;
                        if (h11 <= this.mHeight) {
                            BaseFuction.mPaint.setColor(-10000537);
                            if (h11 <= this.mHeight) {
                                BaseFuction.drawStringWithP("最高", 5, offH + h11, Paint.Align.LEFT, canvas, this.mPaint);
                                int h12 = h11 + this.space;
                                if (h12 <= this.mHeight) {
                                    BaseFuction.drawStringWithP("最低", 5, offH + h12, Paint.Align.LEFT, canvas, this.mPaint);
                                    int h13 = h12 + this.space;
                                    if (h13 <= this.mHeight) {
                                        BaseFuction.drawStringWithP("昨收", 5, offH + h13, Paint.Align.LEFT, canvas, this.mPaint);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Right-aligns sOneDetail entries 0 to 12, with a separator at the top of each following row,
     * including one below the last value. The three loops do the same work over rows 0 to 5, 6 to
     * 9 and 10 to 12, so both arrays need 13 entries.
     */
    private void paintTheStockTwoDetail(Canvas canvas) {
        if (this.sOneDetail != null) {
            int offH = this.topOffset;
            int h = (this.space - this.mTextSize) / 2;
            this.mPaint.setTextSize((float) this.mTextSize);
            int h2 = h;
            for (int i = 0; i < 6; i++) {
                this.mPaint.setColor(this.iOneColor[i]);
                BaseFuction.drawStringWithP(this.sOneDetail[i], this.mWidth - 4, offH + h2, Paint.Align.RIGHT, canvas, this.mPaint);
                h2 += this.space;
                this.mPaint.setColor(-2628628);
                BaseFuction.drawBitmap(this.img_sep, 0, 0, this.mWidth, 2, 2, (offH + h2) - h, canvas);
            }
            for (int i2 = 6; i2 < 10; i2++) {
                this.mPaint.setColor(this.iOneColor[i2]);
                BaseFuction.drawStringWithP(this.sOneDetail[i2], this.mWidth - 4, offH + h2, Paint.Align.RIGHT, canvas, this.mPaint);
                h2 += this.space;
                this.mPaint.setColor(-2628628);
                BaseFuction.drawBitmap(this.img_sep, 0, 0, this.mWidth, 2, 2, (offH + h2) - h, canvas);
            }
            for (int i3 = 10; i3 < 13; i3++) {
                this.mPaint.setColor(this.iOneColor[i3]);
                BaseFuction.drawStringWithP(this.sOneDetail[i3], this.mWidth - 4, offH + h2, Paint.Align.RIGHT, canvas, this.mPaint);
                h2 += this.space;
                this.mPaint.setColor(-2628628);
                BaseFuction.drawBitmap(this.img_sep, 0, 0, this.mWidth, 2, 2, (offH + h2) - h, canvas);
            }
        }
    }

    /**
     * Lays the fifteen mode 0 future values into thirteen space3 rows. Rows 0 and 1 each hold a
     * pair (entries 0 and 1, then 2 and 3), with the first value ending two text widths left of
     * the right edge. Loop passes 2 and 3 draw nothing, so entries 4 and 5 take rows 2 and 3 and
     * entries 6 to 14 fill rows 4 to 12, in line with paintFutureModeOne's labels.
     */
    private void paintFutrueOneModeDetail(Canvas canvas) {
        int h = (this.space3 - this.mTextSize) / 2;
        if (this.sFutureOneDetail != null) {
            this.mPaint.setTextSize((float) this.mTextSize);
            int offH = h;
            for (int i = 0; i < 6; i++) {
                if (i < 2) {
                    BaseFuction.mPaint2.setColor(this.iFutureOneColor[i * 2]);
                    Drawer.drawNumber(canvas, this.sFutureOneDetail[i * 2], (this.mWidth - 4) - (this.mTextSize * 2), offH, 24, this.mTextSize);
                    BaseFuction.mPaint2.setColor(this.iFutureOneColor[(i * 2) + 1]);
                    Drawer.drawNumber(canvas, this.sFutureOneDetail[(i * 2) + 1], this.mWidth - 4, offH, 24, this.mTextSize);
                    offH += this.space3;
                } else if (i >= 4) {
                    BaseFuction.mPaint2.setColor(this.iFutureOneColor[i]);
                    Drawer.drawNumber(canvas, this.sFutureOneDetail[i], this.mWidth - 4, offH, 24, this.mTextSize);
                    offH += this.space3;
                }
            }
            for (int i2 = 6; i2 < 11; i2++) {
                BaseFuction.mPaint2.setColor(this.iFutureOneColor[i2]);
                Drawer.drawNumber(canvas, this.sFutureOneDetail[i2], this.mWidth - 4, offH, 24, this.mTextSize);
                offH += this.space3;
            }
            for (int i3 = 11; i3 < 15; i3++) {
                BaseFuction.mPaint2.setColor(this.iFutureOneColor[i3]);
                Drawer.drawNumber(canvas, this.sFutureOneDetail[i3], this.mWidth - 4, offH, 24, this.mTextSize);
                offH += this.space3;
            }
        }
    }

    /**
     * Same row layout as the mode 0 future values, fed from sFutureTwoDetail and iFutureTwoColor,
     * so the rows line up with the thirteen labels of paintFutureModeTwo.
     */
    private void paintFutrueTwoModeDetail(Canvas canvas) {
        int h = (this.space3 - this.mTextSize) / 2;
        if (this.sFutureTwoDetail != null) {
            this.mPaint.setTextSize((float) this.mTextSize);
            int offH = h;
            for (int i = 0; i < 6; i++) {
                if (i < 2) {
                    BaseFuction.mPaint2.setColor(this.iFutureTwoColor[i * 2]);
                    Drawer.drawNumber(canvas, this.sFutureTwoDetail[i * 2], (this.mWidth - 4) - (this.mTextSize * 2), offH, 24, this.mTextSize);
                    BaseFuction.mPaint2.setColor(this.iFutureTwoColor[(i * 2) + 1]);
                    Drawer.drawNumber(canvas, this.sFutureTwoDetail[(i * 2) + 1], this.mWidth - 4, offH, 24, this.mTextSize);
                    offH += this.space3;
                } else if (i >= 4) {
                    BaseFuction.mPaint2.setColor(this.iFutureTwoColor[i]);
                    Drawer.drawNumber(canvas, this.sFutureTwoDetail[i], this.mWidth - 4, offH, 24, this.mTextSize);
                    offH += this.space3;
                }
            }
            for (int i2 = 6; i2 < 11; i2++) {
                BaseFuction.mPaint2.setColor(this.iFutureTwoColor[i2]);
                Drawer.drawNumber(canvas, this.sFutureTwoDetail[i2], this.mWidth - 4, offH, 24, this.mTextSize);
                offH += this.space3;
            }
            for (int i3 = 11; i3 < 15; i3++) {
                BaseFuction.mPaint2.setColor(this.iFutureTwoColor[i3]);
                Drawer.drawNumber(canvas, this.sFutureTwoDetail[i3], this.mWidth - 4, offH, 24, this.mTextSize);
                offH += this.space3;
            }
        }
    }

    /**
     * Thirteen labels for mode 0 of the future types on the space3 pitch, drawn through
     * Drawer.paintWords instead of mPaint. The first six always draw and the rest only while their
     * y fits in mHeight.
     */
    private void paintFutureModeOne(Canvas canvas) {
        int h = (this.space3 - this.mTextSize) / 2;
        this.mPaint.setColor(-2628628);
        int h2 = h;
        Drawer.paintWords(canvas, "卖出", 4, h2, 20, (float) this.mTextSize);
        int h22 = h2 + this.space3;
        Drawer.paintWords(canvas, "买入", 4, h22, 20, (float) this.mTextSize);
        int h3 = h22 + this.space3;
        Drawer.paintWords(canvas, "最新", 4, h3, 20, (float) this.mTextSize);
        int h4 = h3 + this.space3;
        Drawer.paintWords(canvas, "涨幅", 4, h4, 20, (float) this.mTextSize);
        int h5 = h4 + this.space3;
        Drawer.paintWords(canvas, "涨跌", 4, h5, 20, (float) this.mTextSize);
        // Separator at the top of the 涨跌 row, splitting the first four rows from the rest.
        BaseFuction.drawBitmap(this.img_sep, 0, 0, this.mWidth, 2, 2, h5 - h, canvas);
        int h6 = h5 + this.space3;
        Drawer.paintWords(canvas, "均价", 4, h6, 20, (float) this.mTextSize);
        int h62 = h6 + this.space3;
        if (h62 <= this.mHeight) {
            Drawer.paintWords(canvas, "总手", 4, h62, 20, (float) this.mTextSize);
            int h7 = h62 + this.space3;
            if (h7 <= this.mHeight) {
                Drawer.paintWords(canvas, "现手", 4, h7, 20, (float) this.mTextSize);
                int h8 = h7 + this.space3;
                if (h8 <= this.mHeight) {
                    Drawer.paintWords(canvas, "持仓", 4, h8, 20, (float) this.mTextSize);
                    int h9 = h8 + this.space3;
                    if (h9 <= this.mHeight) {
                        Drawer.paintWords(canvas, "增仓", 5, h9, 20, (float) this.mTextSize);
                        int h10 = h9 + this.space3;
                        if (h10 <= this.mHeight) {
                            Drawer.paintWords(canvas, "日增", 5, h10, 20, (float) this.mTextSize);
                            int h11 = h10 + this.space3;
                            if (h11 <= this.mHeight) {
                                Drawer.paintWords(canvas, "结算", 5, h11, 20, (float) this.mTextSize);
                                int h12 = h11 + this.space3;
                                if (h12 <= this.mHeight) {
                                    Drawer.paintWords(canvas, "前结", 5, h12, 20, (float) this.mTextSize);
                                    int h13 = h12 + this.space3;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Labels for mode 1 of the future types, laid out like paintFutureModeOne with a separator
     * above the fifth row. Each row matches the value setFutureMoveData stores at the same row of
     * sFutureTwoDetail.
     */
    private void paintFutureModeTwo(Canvas canvas) {
        int h = (this.space3 - this.mTextSize) / 2;
        this.mPaint.setColor(-2628628);
        int h2 = h;
        Drawer.paintWords(canvas, "卖出", 4, h2, 20, (float) this.mTextSize);
        int h22 = h2 + this.space3;
        Drawer.paintWords(canvas, "买入", 4, h22, 20, (float) this.mTextSize);
        int h3 = h22 + this.space3;
        Drawer.paintWords(canvas, "最新", 4, h3, 20, (float) this.mTextSize);
        int h4 = h3 + this.space3;
        Drawer.paintWords(canvas, "涨幅", 4, h4, 20, (float) this.mTextSize);
        int h5 = h4 + this.space3;
        Drawer.paintWords(canvas, "最高", 4, h5, 20, (float) this.mTextSize);
        BaseFuction.drawBitmap(this.img_sep, 0, 0, this.mWidth, 2, 2, h5 - h, canvas);
        int h6 = h5 + this.space3;
        Drawer.paintWords(canvas, "最低", 4, h6, 20, (float) this.mTextSize);
        int h62 = h6 + this.space3;
        if (h62 <= this.mHeight) {
            Drawer.paintWords(canvas, "昨收", 4, h62, 20, (float) this.mTextSize);
            int h7 = h62 + this.space3;
            if (h7 <= this.mHeight) {
                Drawer.paintWords(canvas, "振幅", 4, h7, 20, (float) this.mTextSize);
                int h8 = h7 + this.space3;
                if (h8 <= this.mHeight) {
                    Drawer.paintWords(canvas, "量比", 4, h8, 20, (float) this.mTextSize);
                    int h9 = h8 + this.space3;
                    if (h9 <= this.mHeight) {
                        Drawer.paintWords(canvas, "内盘", 5, h9, 20, (float) this.mTextSize);
                        int h10 = h9 + this.space3;
                        if (h10 <= this.mHeight) {
                            Drawer.paintWords(canvas, "外盘", 5, h10, 20, (float) this.mTextSize);
                            int h11 = h10 + this.space3;
                            if (h11 <= this.mHeight) {
                                Drawer.paintWords(canvas, "涨停", 5, h11, 20, (float) this.mTextSize);
                                int h12 = h11 + this.space3;
                                if (h12 <= this.mHeight) {
                                    Drawer.paintWords(canvas, "跌停", 5, h12, 20, (float) this.mTextSize);
                                    int h13 = h12 + this.space3;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a header of three words and a separator, then the last rows of sThreeDetail that fit.
     * Each row shows its first column at the left, its second centered in iThreeColor and its
     * third right-aligned in iThreeColor2, all at the same row index.
     */
    private void paintTheStockThree(Canvas canvas) {
        int offH = this.topOffset;
        BaseFuction.mPaint.setColor(-2628628);
        this.mPaint.setTextSize((float) this.mTextSize);
        Drawer.paintWords(canvas, "时", this.mTextSize + 1 + 0, offH + 0 + 2, 20, (float) this.mTextSize);
        Drawer.paintWords(canvas, "价", (this.mWidth / 2) + 1, offH + 0 + 2, 17, (float) this.mTextSize);
        Drawer.paintWords(canvas, "量", (((this.mWidth + 0) - this.mTextSize) - 1) - 0, offH + 0 + 2, 24, (float) this.mTextSize);
        // The list starts below the header: 2 plus the text size plus 3 for the separator, then 3
        // more. Example: text size 30 puts the separator at 35 and the first row at 38.
        int h = 2 + this.mTextSize + 3;
        BaseFuction.drawBitmap(this.img_sep, 0, 0, this.mWidth, 2, 2, offH + h, canvas);
        int h2 = h + 3;
        if (this.sThreeDetail != null && this.sThreeDetail.length != 0) {
            int buffLen = this.mHeight - h2;
            int buffLen2 = buffLen - this.topOffset;
            // temp is the number of rows that fit with a gap of at least 7. Example: 400 free
            // pixels at size 30 give 400 / 37 = 10 rows.
            int temp = buffLen2 / (this.mTextSize + 7);
            int bufNum = this.sThreeDetail.length;
            int gap = 7;
            int h3 = h2;
            // widen the row gap while the visible rows still fit
            while (temp > 1 && buffLen2 - (gap * (temp - 1)) - (temp * this.mTextSize) >= 0) {
                gap++;
            }
            // The loop stops one step past the widest gap that fits, so gap - 1 is used. Example:
            // 400 pixels and 10 rows of 30 leave 100 for 9 gaps, so gap leaves the loop at 12 and
            // rows are 11 apart. With one row or less the loop is skipped and the gap is 6.
            int gap2 = gap - 1;
            // top is the first row shown, so the last temp rows are visible; when fewer rows exist
            // than fit, the list starts at row 0.
            int top = bufNum - temp > 0 ? bufNum - temp : 0;
            // search upward for the nearest row holding a full time
            int top1 = top;
            while (this.sThreeDetail[top1][0].length() < 4 && --top1 >= 0) {
            }
            // The search stops at a string of 4 or more characters but copies it only when it is
            // longer than 4. The copy writes into the array given to setModeThreeData, so the
            // caller sees the changed row.
            if (top1 >= 0 && this.sThreeDetail[top1][0].length() > 4) {
                this.sThreeDetail[top][0] = this.sThreeDetail[top1][0];
            }
            int i = top;
            while (i < temp + top) {
                if (i < this.sThreeDetail.length) {
                    this.mPaint.setColor(-256);
                    // Strings shorter than 4 characters are indented by one text width, so they
                    // sit to the right of the full-length ones.
                    if (this.sThreeDetail[i][0].length() < 4) {
                        BaseFuction.drawStringWithP(this.sThreeDetail[i][0], this.mTextSize + 2, offH + h3, Paint.Align.LEFT, canvas, this.mPaint);
                    } else {
                        BaseFuction.drawStringWithP(this.sThreeDetail[i][0], 2, offH + h3, Paint.Align.LEFT, canvas, this.mPaint);
                    }
                    this.mPaint.setColor(this.iThreeColor[i]);
                    BaseFuction.drawStringWithP(this.sThreeDetail[i][1], this.mWidth / 2, offH + h3, Paint.Align.CENTER, canvas, this.mPaint);
                    this.mPaint.setColor(this.iThreeColor2[i]);
                    BaseFuction.drawStringWithP(this.sThreeDetail[i][2], this.mWidth - 4, offH + h3, Paint.Align.RIGHT, canvas, this.mPaint);
                    h3 += gap2 + this.mTextSize;
                }
                i++;
            }
        }
    }

    /**
     * Eleven labels for market 2 in mode 2. From 总手 on, each row draws only while its y fits in
     * mHeight.
     */
    private void paintTheStockFive(Canvas canvas) {
        int h = (this.space - this.mTextSize) / 2;
        int offH = this.topOffset;
        this.mPaint.setTextSize((float) this.mTextSize);
        this.mPaint.setColor(-2628628);
        BaseFuction.drawStringWithP("今开", 4, offH + h, Paint.Align.LEFT, canvas, this.mPaint);
        int h2 = h + this.space;
        BaseFuction.drawStringWithP("昨收", 4, offH + h2, Paint.Align.LEFT, canvas, this.mPaint);
        int h3 = h2 + this.space;
        BaseFuction.drawStringWithP("均价", 4, offH + h3, Paint.Align.LEFT, canvas, this.mPaint);
        int h4 = h3 + this.space;
        BaseFuction.drawStringWithP("振幅", 4, offH + h4, Paint.Align.LEFT, canvas, this.mPaint);
        int h5 = h4 + this.space;
        BaseFuction.drawStringWithP("换手", 5, offH + h5, Paint.Align.LEFT, canvas, this.mPaint);
        int h6 = h5 + this.space;
        BaseFuction.drawStringWithP("现手", 5, offH + h6, Paint.Align.LEFT, canvas, this.mPaint);
        int h7 = h6 + this.space;
        if (h7 <= this.mHeight) {
            BaseFuction.drawStringWithP("总手", 5, offH + h7, Paint.Align.LEFT, canvas, this.mPaint);
            int h8 = h7 + this.space;
            if (h8 <= this.mHeight) {
                BaseFuction.drawStringWithP("金额", 5, offH + h8, Paint.Align.LEFT, canvas, this.mPaint);
                int h9 = h8 + this.space;
                if (h9 <= this.mHeight) {
                    BaseFuction.drawStringWithP("量比", 5, offH + h9, Paint.Align.LEFT, canvas, this.mPaint);
                    int h10 = h9 + this.space;
                    if (h10 <= this.mHeight) {
                        BaseFuction.drawStringWithP("内盘", 5, offH + h10, Paint.Align.LEFT, canvas, this.mPaint);
                        int h11 = h10 + this.space;
                        if (h11 <= this.mHeight) {
                            BaseFuction.drawStringWithP("外盘", 5, offH + h11, Paint.Align.LEFT, canvas, this.mPaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Thirteen labels for the mode 2 stock table of markets other than 2 and 13. From 换手 on, each
     * row draws only while its y fits in mHeight.
     */
    private void paintTheStockFour(Canvas canvas) {
        int h = (this.space - this.mTextSize) / 2;
        int offH = this.topOffset;
        this.mPaint.setTextSize((float) this.mTextSize);
        this.mPaint.setColor(-2628628);
        BaseFuction.drawStringWithP("今开", 4, offH + h, Paint.Align.LEFT, canvas, this.mPaint);
        int h2 = h + this.space;
        BaseFuction.drawStringWithP("昨收", 4, offH + h2, Paint.Align.LEFT, canvas, this.mPaint);
        int h3 = h2 + this.space;
        BaseFuction.drawStringWithP("最高", 4, offH + h3, Paint.Align.LEFT, canvas, this.mPaint);
        int h4 = h3 + this.space;
        BaseFuction.drawStringWithP("最低", 4, offH + h4, Paint.Align.LEFT, canvas, this.mPaint);
        int h5 = h4 + this.space;
        BaseFuction.drawStringWithP("均价", 4, offH + h5, Paint.Align.LEFT, canvas, this.mPaint);
        int h6 = h5 + this.space;
        BaseFuction.drawStringWithP("振幅", 4, offH + h6, Paint.Align.LEFT, canvas, this.mPaint);
        int h7 = h6 + this.space;
        if (h7 <= this.mHeight) {
            BaseFuction.drawStringWithP("换手", 5, offH + h7, Paint.Align.LEFT, canvas, this.mPaint);
            int h8 = h7 + this.space;
            if (h8 <= this.mHeight) {
                BaseFuction.drawStringWithP("金额", 5, offH + h8, Paint.Align.LEFT, canvas, this.mPaint);
                int h9 = h8 + this.space;
                if (h9 <= this.mHeight) {
                    BaseFuction.drawStringWithP("量比", 5, offH + h9, Paint.Align.LEFT, canvas, this.mPaint);
                    int h10 = h9 + this.space;
                    if (h10 <= this.mHeight) {
                        BaseFuction.drawStringWithP("内盘", 5, offH + h10, Paint.Align.LEFT, canvas, this.mPaint);
                        int h11 = h10 + this.space;
                        if (h11 <= this.mHeight) {
                            BaseFuction.drawStringWithP("外盘", 5, offH + h11, Paint.Align.LEFT, canvas, this.mPaint);
                            int h12 = h11 + this.space;
                            if (h12 <= this.mHeight) {
                                BaseFuction.drawStringWithP("流通值", 5, offH + h12, Paint.Align.LEFT, canvas, this.mPaint);
                                int h13 = h12 + this.space;
                                if (h13 <= this.mHeight) {
                                    BaseFuction.drawStringWithP("总市值", 5, offH + h13, Paint.Align.LEFT, canvas, this.mPaint);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves mMode on after a tap. Types 1, 2, 3, 10, 11, 12, 15, 16 and 18 cycle 0 → 3 → 2 → 0 and
     * then notify the listener, and mode 1 returns with no change and no call, so only setMode
     * enters or leaves it. Types 7, 8 and 17 toggle between 0 and 1 without notifying, and other
     * types ignore taps.
     */
    private void gotoNextMode() {
        switch (this.mType) {
            case 1:
            case 2:
            case 3:
            case 10:
            case 11:
            case 12:
            case 15:
            case 16:
            case 18:
                switch (this.mMode) {
                    case 0:
                        this.mMode = 3;
                        break;
                    case 1:
                        return;
                    case 2:
                        this.mMode = 0;
                        break;
                    case 3:
                        this.mMode = 2;
                        break;
                }
                if (this.changeInterface != null) {
                    this.changeInterface.changed(this.mMode);
                    return;
                }
                return;
            case 7:
            case 8:
            case 17:
                this.mMode++;
                this.mMode %= 2;
                return;
            default:
                return;
        }
    }

    /**
     * Clears the quote data and returns to type 0, mode 0 and market 0, with the type 0 pitch of
     * height over 12 that onSizeChanged would also give. sOptionDetail, sOptionColor, the
     * setTradeList arrays and the listener keep their values.
     */
    public void initData() {
        this.mType = 0;
        this.mMode = 0;
        this.market = 0;
        this.sOneDetail = null;
        this.iOneColor = null;
        this.sTwoDetail = null;
        this.iTwoColor = null;
        this.iOffh = 0;
        this.sThreeDetail = (String[][]) null;
        this.iThreeColor = null;
        this.iThreeColor2 = null;
        this.sSixDetail = null;
        this.iFutureStaticData = null;
        this.sFutureOneDetail = null;
        this.iFutureOneColor = null;
        this.sFutureTwoDetail = null;
        this.iFutureTwoColor = null;
        this.space = (this.mHeight - this.topOffset) / 12;
        this.space3 = this.mHeight / 12;
        this.buy = null;
        this.sell = null;
        this.colorBuy = null;
        this.colorSell = null;
        this.iBuySellh = 0;
        this.cellWidth = 0;
    }

    public void setMarket(int market) {
        this.market = market;
    }

    /**
     * Neither redraws nor resets the pitch. The choice of 12 or 13 rows in onSizeChanged is only
     * made again on the next resize.
     */
    public void setType(int type) {
        this.mType = type;
    }

    public int getType() {
        return this.mType;
    }

    /**
     * The only way into mode 1; it neither calls the listener nor redraws.
     */
    public void setMode(int mode) {
        this.mMode = mode;
    }

    public int getMode() {
        return this.mMode;
    }

    /**
     * Replaces any earlier listener, and null stops notifications because gotoNextMode checks for
     * it.
     */
    public void setModeChangeListener(OnModeChangeListener listener) {
        this.changeInterface = listener;
    }

    /**
     * Keeps the given arrays themselves. With 12 or more values the pitch becomes the height over
     * the value count, so every row fits: 650 pixels and 13 values give 50. Fewer values, or null,
     * keep the current pitch.
     */
    public void setModeOneData(String[] strDetail, int[] colorDetail) {
        this.sOneDetail = strDetail;
        this.iOneColor = colorDetail;
        if (this.sOneDetail != null && this.sOneDetail.length >= 12) {
            this.space = (this.mHeight - this.topOffset) / this.sOneDetail.length;
            this.space3 = this.mHeight / this.sOneDetail.length;
        }
    }

    public void setTradeList(String[] selldata, String[] sellList, String[] buydata, String[] buyList) {
        this.selldata = selldata;
        this.sellList = sellList;
        this.buydata = buydata;
        this.buyList = buyList;
    }

    public void setModeSixData(String[] sSixDetail) {
        this.sSixDetail = sSixDetail;
    }

    /**
     * A null color array leaves both the old text and colors in place. iOffh spreads half the
     * color count of text rows over the height with equal gaps: 600 pixels, 20 colors and size 30
     * give (600 − 300) / 11 = 27.
     */
    public void setModeTwoData(String[] strDetail, int[] colorDetail) {
        if (colorDetail != null) {
            this.sTwoDetail = strDetail;
            this.iTwoColor = colorDetail;
            this.iOffh = (this.mHeight - ((this.iTwoColor.length / 2) * this.mTextSize)) / ((this.iTwoColor.length / 2) + 1);
        }
    }

    public void setOptionData(String[] str, int[] colorDetail) {
        this.sOptionDetail = str;
        this.sOptionColor = colorDetail;
    }

    public void setModeThreeData(String[][] strDetail, int[] colorDetail0, int[] colorDetail1) {
        this.sThreeDetail = strDetail;
        this.iThreeColor = colorDetail0;
        this.iThreeColor2 = colorDetail1;
    }

    /**
     * Keeps the four ladder arrays as passed. paintLevel2 draws only when both color arrays are
     * non-null, and each text array needs two entries per color.
     */
    public void setBuySellTenItem(String[] buyItemData, int[] buyItemColor, String[] sellItemData, int[] sellItemColor) {
        this.buy = buyItemData;
        this.colorBuy = buyItemColor;
        this.sell = sellItemData;
        this.colorSell = sellItemColor;
    }

    /**
     * Builds both future value tables from one update, but only after setFutureStaticData; until
     * then the call changes nothing. The base for colors and rates is static entry 7, or entry 3
     * when 7 is 0. moveData needs at least 13 entries and sellBuyData at least 4, and both pitches
     * become height over 13 to match the thirteen rows.
     */
    public void setFutureMoveData(int[] moveData, int[] sellBuyData) {
        int pCls;
        if (this.iFutureStaticData != null) {
            this.sFutureOneDetail = new String[15];
            this.sFutureTwoDetail = new String[15];
            this.iFutureOneColor = new int[15];
            this.iFutureTwoColor = new int[15];
            int pNew = moveData[0];
            if (this.iFutureStaticData[7] == 0) {
                pCls = this.iFutureStaticData[3];
            } else {
                pCls = this.iFutureStaticData[7];
            }
            // Entries 4 and 5 are shared by both tables and take one color, from comparing
            // moveData[0] with the base.
            this.sFutureTwoDetail[4] = this.sFutureOneDetail[4] = Drawer.format(pNew, this.iFutureStaticData[1]);
            this.iFutureTwoColor[4] = Drawer.getColor(pNew, pCls);
            this.iFutureOneColor[4] = this.iFutureTwoColor[4];
            this.sFutureTwoDetail[5] = Drawer.formatRate(pNew, pCls);
            this.sFutureOneDetail[5] = this.sFutureTwoDetail[5];
            this.iFutureTwoColor[5] = this.iFutureOneColor[4];
            this.iFutureOneColor[5] = this.iFutureTwoColor[5];
            this.sFutureOneDetail[6] = Drawer.formatDelta(pNew, pCls, this.iFutureStaticData[1]);
            this.iFutureOneColor[6] = this.iFutureOneColor[5];
            this.sFutureTwoDetail[6] = Drawer.format(moveData[2], this.iFutureStaticData[1]);
            this.iFutureTwoColor[6] = Drawer.getColor(moveData[2], pCls);
            this.sFutureTwoDetail[7] = Drawer.format(moveData[3], this.iFutureStaticData[1]);
            this.iFutureTwoColor[7] = Drawer.getColor(moveData[3], pCls);
            this.sFutureTwoDetail[8] = Drawer.format(this.iFutureStaticData[3], this.iFutureStaticData[1]);
            this.iFutureTwoColor[8] = -2628628;
            // Entry 9 of the second table is formatPercent of moveData[2] minus moveData[3]
            // against the base. Entries 11 and 12 split moveData[4] into moveData[6] and the
            // remainder.
            this.sFutureTwoDetail[9] = Drawer.formatPercent(moveData[2] - moveData[3], pCls);
            this.iFutureTwoColor[9] = -2628628;
            this.sFutureOneDetail[8] = String.valueOf(moveData[4]);
            this.iFutureOneColor[8] = -174;
            this.sFutureTwoDetail[11] = String.valueOf(moveData[6]);
            this.iFutureTwoColor[11] = -16711936;
            this.sFutureTwoDetail[12] = String.valueOf(moveData[4] - moveData[6]);
            this.iFutureTwoColor[12] = -65536;
            this.sFutureOneDetail[9] = String.valueOf(moveData[7]);
            this.iFutureOneColor[9] = -174;
            this.sFutureOneDetail[7] = Drawer.format(moveData[8], this.iFutureStaticData[1]);
            this.iFutureOneColor[7] = -2628628;
            int totalVolumn = moveData[10];
            int avgPrice = moveData[11];
            this.sFutureOneDetail[13] = Drawer.format(moveData[9], this.iFutureStaticData[1]);
            this.iFutureOneColor[13] = -2628628;
            this.sFutureOneDetail[10] = Drawer.formatVolumn(totalVolumn);
            this.iFutureOneColor[10] = -2628628;
            this.sFutureOneDetail[11] = Drawer.formatVolumn(avgPrice);
            this.iFutureOneColor[11] = -2628628;
            this.sFutureOneDetail[12] = Drawer.formatDelta(totalVolumn, this.iFutureStaticData[6], 0);
            this.iFutureOneColor[12] = -2628628;
            this.sFutureTwoDetail[10] = Drawer.format(moveData[12], 2);
            this.iFutureTwoColor[10] = -2628628;
            // i is a quarter of sellBuyData's length. The pair at (i − 1) × 2 is the last pair of
            // the first half and the pair at i × 2 the first of the second half. Example: length
            // 20 gives i = 5, which reads indices 8 and 9 for row 0 and 10 and 11 for row 1.
            int i = sellBuyData.length >> 2;
            this.sFutureTwoDetail[0] = this.sFutureOneDetail[0] = Drawer.format(sellBuyData[(i - 1) << 1], this.iFutureStaticData[1]);
            this.iFutureOneColor[0] = Drawer.getColor(sellBuyData[(i - 1) << 1], pCls);
            this.iFutureTwoColor[0] = this.iFutureOneColor[0];
            this.sFutureTwoDetail[1] = String.valueOf(sellBuyData[((i - 1) << 1) + 1]);
            this.sFutureOneDetail[1] = String.valueOf(sellBuyData[((i - 1) << 1) + 1]);
            this.iFutureOneColor[1] = -256;
            this.iFutureTwoColor[1] = this.iFutureOneColor[1];
            this.sFutureTwoDetail[2] = this.sFutureOneDetail[2] = Drawer.format(sellBuyData[i << 1], this.iFutureStaticData[1]);
            this.iFutureOneColor[2] = Drawer.getColor(sellBuyData[i << 1], pCls);
            this.iFutureTwoColor[2] = this.iFutureOneColor[2];
            this.sFutureTwoDetail[3] = String.valueOf(sellBuyData[(i << 1) + 1]);
            this.sFutureOneDetail[3] = String.valueOf(sellBuyData[(i << 1) + 1]);
            this.iFutureOneColor[3] = -256;
            this.iFutureTwoColor[3] = this.iFutureOneColor[3];
            this.sFutureOneDetail[14] = Drawer.format(this.iFutureStaticData[7], this.iFutureStaticData[1]);
            this.iFutureOneColor[14] = -2628628;
            this.sFutureTwoDetail[13] = Drawer.format(this.iFutureStaticData[4], this.iFutureStaticData[1]);
            this.iFutureTwoColor[13] = -65536;
            this.sFutureTwoDetail[14] = Drawer.format(this.iFutureStaticData[5], this.iFutureStaticData[1]);
            this.iFutureTwoColor[14] = -16711936;
            this.space = (this.mHeight - this.topOffset) / 13;
            this.space3 = this.mHeight / 13;
        }
    }

    /**
     * Consumes the down event (action 0) so the matching up (action 1) arrives here, then moves
     * the mode on and redraws. Other actions go to View's default handling, so a cancel does not
     * change the mode.
     */
    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                return true;
            case 1:
                gotoNextMode();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Must run before setFutureMoveData and before an option table draws. The array itself is
     * kept, so later changes to it show up in the next draw.
     */
    public void setFutureStaticData(int[] fsData) {
        this.iFutureStaticData = fsData;
    }

    /**
     * Drawn first in every onDraw, so each panel paints over it.
     */
    private void paintFrame(Canvas canvas) {
        BaseFuction.drawRect(0, this.frameTop, this.mWidth - 2, (this.mHeight - 1) - this.frameTop, -10000537, canvas);
    }

    /**
     * Draws the frame, then a label painter and its value painter chosen by mType, mMode and
     * market; a combination with no match draws only the frame. BaseFuction's static paint gets
     * the view's text size first because some painters draw with it.
     */
    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BaseFuction.mPaint.setTextSize((float) this.mTextSize);
        paintFrame(canvas);
        switch (this.mType) {
            case 0:
                if (this.mMode == 0 && this.sOneDetail != null) {
                    // Markets 0, 1 and 4 break out to the first index layout with its formatted
                    // amounts, and every other market uses the shorter second layout.
                    switch (this.market) {
                        case 0:
                        case 1:
                        case 4:
                            break;
                        default:
                            paintTheIndex2(canvas);
                            paintTheIndexDetail2(canvas);
                            return;
                    }
                    paintTheIndex(canvas);
                    paintTheIndexDetail(canvas);
                    return;
                }
                return;
            // Stock types: mode 0 is the split ladder, 1 the merged buy/sell ladder, 2 a table
            // picked by market and 3 the three-column list.
            case 1:
            case 2:
            case 5:
            case 10:
            case 11:
            case 16:
                switch (this.mMode) {
                    case 0:
                        paintTheStock(canvas);
                        paintTheStockDetail(canvas, this.sTwoDetail, this.iTwoColor);
                        return;
                    case 1:
                        paintLevel2Frame(canvas);
                        paintLevel2(canvas);
                        return;
                    case 2:
                        // The mode 2 tables need sOneDetail. The market 13 table also reads
                        // iFutureStaticData and sOptionDetail.
                        if (this.sOneDetail != null) {
                            if (this.market == 2) {
                                paintTheStockFive(canvas);
                                paintTheStockDetail(canvas);
                                return;
                            } else if (this.market == 13) {
                                paintTheOptionFour(canvas);
                                paintTheOptionDetail(canvas);
                                return;
                            } else {
                                paintTheStockFour(canvas);
                                paintTheStockDetail(canvas);
                                return;
                            }
                        } else {
                            return;
                        }
                    case 3:
                        paintTheStockThree(canvas);
                        return;
                    default:
                        return;
                }
            // Same as the group above, except that mode 2 draws the money table, whose row count
            // follows the array length.
            case 3:
            case 12:
            case 15:
            case 18:
                switch (this.mMode) {
                    case 0:
                        paintTheStock(canvas);
                        paintTheStockDetail(canvas, this.sTwoDetail, this.iTwoColor);
                        return;
                    case 1:
                        paintLevel2Frame(canvas);
                        paintLevel2(canvas);
                        return;
                    case 2:
                        if (this.sOneDetail != null) {
                            paintTheMoney(canvas);
                            paintTheMoneyDetail(canvas);
                            return;
                        }
                        return;
                    case 3:
                        paintTheStockThree(canvas);
                        return;
                    default:
                        return;
                }
            // Type 6 draws the money table in every mode except 1.
            case 6:
                if (this.mMode != 1) {
                    paintTheMoney(canvas);
                    paintTheMoneyDetail(canvas);
                    return;
                }
                return;
            // Future types: modes 0 and 1 pick the two tables built by setFutureMoveData, and taps
            // toggle between them.
            case 7:
            case 8:
            case 17:
                switch (this.mMode) {
                    case 0:
                        paintFutureModeOne(canvas);
                        paintFutrueOneModeDetail(canvas);
                        return;
                    case 1:
                        paintFutureModeTwo(canvas);
                        paintFutrueTwoModeDetail(canvas);
                        return;
                    default:
                        return;
                }
            // Any other type behaves like the stock group but uses the fixed 13-row table in mode
            // 2.
            default:
                switch (this.mMode) {
                    case 0:
                        paintTheStock(canvas);
                        paintTheStockDetail(canvas, this.sTwoDetail, this.iTwoColor);
                        return;
                    case 1:
                        paintLevel2Frame(canvas);
                        paintLevel2(canvas);
                        return;
                    case 2:
                        paintTheStockTwo(canvas);
                        paintTheStockTwoDetail(canvas);
                        return;
                    case 3:
                        paintTheStockThree(canvas);
                        return;
                    default:
                        return;
                }
        }
    }
}
