package com.android.dazhihui.ctrl;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.obravan.dazhihui.R;

/**
 * K线
 */
public class KlineCtrl extends Control {
    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Rectangle recJian;
    public Rectangle recJia;
    private int y0;
    private int mode;
    private int[][] data;
    private int[][] boll;
    private int[][] avgPrice;
    private int size;
    private int offset;
    private int h1;
    private int klineWidth = KLINE_WIDTH;
    private int o;
    public int delayTime;
    private int index = -1;
    private int max1 = 0;
    private int min1 = 0;
    private long max2 = 0;
    private long[] volData;
    private int decLen;
    private int[] avgs = {5, 10, 20, 30};
    private int[] colors = {Color.WHITE, Color.YELLOW,
            Color.MAGENTA, Color.GREEN};
    // [[rsi1,rsi2,rsi3]...]
    private int[][] rsi = null;

    /* 以下定义资金流相关的变量 */
    private int[] day_supl = null;
    private int[] supl = null;
    private int w0;
    private int x0;
    private int y1;
    private int y2;
    private int h2;
    private int y5;
    private int h5;
    private int suplMax, suplMin; // 资金流向[最大资金流，最小资金流]
    private int suplHeight; // 两个相邻资金流的差的绝对值的最大值，为了确定Y象素的计算参数
    private int suplNum; // 资金流向数目
    private int[] suplH = null; // 两个相邻资金流的差的绝对值
    float pixelH;
    private Resources mResources;
    private boolean mShowDDE = true;
    private int[] tempDay_supl = null;
    private int[] tempSupl = null;
    private int[] tempSuplH = null;
    private String btn3_name;
    Paint p_hugetxt = new Paint(Paint.ANTI_ALIAS_FLAG);
    int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    private void paintMoveLine(Canvas graphics) {
        if (delayTime <= 0 || avgPrice == null) {
            return;
        }
        // -1 and -100 both mean no crosshair is shown.
        if (index == -1 || index == -100) {
            return;
        } else {
            int d = x0 + index * klineWidth + o;
            // 画竖线
            BaseFuction.drawLine(x + d, y + 1 + y1,
                    x + d, y + y2 + h2 - 1, Color.WHITE,
                    graphics);
            BaseFuction.drawLine(x + d, y + 1 + y5,
                    x + d, y + y5 + h5 - 1,
                    Color.WHITE, graphics);
            // 画横线
            int p = index;
            p += offset;
            // The column is clamped to the last averages row. It is then checked against data,
            // since the two arrays can differ in length.
            if (p > avgPrice.length - 1) {
                p = avgPrice.length - 1;
            }
            if (p >= 0 && p < data.length) {
                int dy = getY1(data[p][4] - min1, max1 - min1);
                BaseFuction.drawLine(x + 1, y + dy, x + width - 3,
                        y + dy, Color.WHITE, graphics);
            }
        }
    }

    /**
     * RSI相关描画
     */
    private void paintRsiLine(Canvas graphics) {
        int i;
        int d;
        int p;
        int nextD;
        int nextP;

        graphics.save();
        BaseFuction.setClip(x + x0, y
                + y2, w0, h2, graphics);
        // 绘制三根线
        for (i = offset; i < rsi.length - 1; i++) {
            d = x + x0 + (i - offset) * klineWidth + o;
            nextD = x + x0 + (i + 1 - offset) * klineWidth
                    + o;
            // rsi1
            p = y + y2 + h2 - h2 * rsi[i][0] / 1000;
            nextP = y + y2 + h2 - h2
                    * rsi[i + 1][0] / 1000;
            BaseFuction.drawLine(d, p, nextD, nextP, Color.WHITE, graphics);
            // rsi2
            p = y + y2 + h2 - h2 * rsi[i][1] / 1000;
            nextP = y + y2 + h2 - h2
                    * rsi[i + 1][1] / 1000;
            BaseFuction.drawLine(d, p, nextD, nextP, Color.YELLOW, graphics);

            // rsi3
            p = y + y2 + h2 - h2 * rsi[i][2] / 1000;
            // RSI3 can leave the 0..1000 range, so it is pinned to the panel edges. RSI1 and RSI2
            // rely on the clip alone.
            if (rsi[i][2] > 1000) {
                p = y + y2 + 1;

            } else if (rsi[i][2] < 0) {
                p = y + y2 + h2 - 1;

            }

            nextP = y + y2 + h2 - h2
                    * rsi[i + 1][2] / 1000;
            if (rsi[i + 1][2] > 1000) {
                nextP = y + y2 + 1;

            } else if (rsi[i + 1][2] < 0) {
                nextP = y + y2 + h2 - 1;

            }
            BaseFuction.drawLine(d, p, nextD, nextP, Color.MAGENTA, graphics);
        }

        graphics.restore();

        // 绘制RSI左轴数字
        graphics.save();
        BaseFuction.setClip(x, y + y2, width
                - w0 - 2, h2, graphics);
        BaseFuction.fillRect(x + 1, y + y2, width -
                w0 - 1, h2, 0xFF232323, graphics);

        BaseFuction.mPaint2.setColor(0XFFFFFF52);
        int rsiNumberY = 2;
        // The axis labels are fixed at 1000, 500 and 0 in the same scaled units, shown with one
        // decimal.
        String min = Drawer.formatPrice(1000, 1);
        Drawer.drawNumber(graphics, min, (x + x0) - 3, y
                + y2 + rsiNumberY, 0X18);
        min = Drawer.format(0, 1);
        Drawer.drawNumber(graphics, min, (x + x0) - 3, y
                + y2 + h2 - rsiNumberY, 0X28);
        min = Drawer.formatPrice(500, 1);
        Drawer.drawNumber(graphics, min, (x + x0) - 3, y
                + y2 + h2 / 2 - rsiNumberY, 0X18);
        graphics.restore();
        if (index == -1 || index == -100) {
            return;
        } else {
            // 绘制RSI信息条
            int fixIndex = index + offset;
            int x2;
            int y3;
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                y3 = y + y2 + h2 + 8;
                x2 = x + x0;
            } else {
                y3 = (y + y2 + h2 + Drawer.NUMBER_HEIGHT)
                        + ((y1 - y0 - 2 - (int) p_hugetxt.getTextSize()) >> 1);
                x2 = x + x0 * 2 + 16;
            }
            BaseFuction.mPaint2.setColor(Color.WHITE);
            Drawer.paintKWords(graphics, "RSI1: ", x2, y3, 0X14);
            // Each label advances x2 past itself, and each value is followed by a gap of two
            // number widths.
            d = x2 += BaseFuction.stringWidth2("RSI1:: ") * 3 / 4;
            Drawer.drawKNumber(graphics, Drawer.formatPrice(
                    rsi[fixIndex][0], 1), d, y3, 0X14);

            d = x2 += Drawer.NUMBER_WIDTH * 2;
            BaseFuction.mPaint2.setColor(Color.YELLOW);
            Drawer.paintKWords(graphics, "RSI2: ", d, y3, 0X14);
            d = x2 += BaseFuction.stringWidth2("RSI2:: ") * 3 / 4;
            Drawer.drawKNumber(graphics, Drawer.formatPrice(
                    rsi[fixIndex][1], 1), d, y3, 0X14);

            d = x2 += Drawer.NUMBER_WIDTH * 2;
            BaseFuction.mPaint2.setColor(Color.MAGENTA);
            Drawer.paintKWords(graphics, "RSI3: ", d, y3, 0X14);
            d = x2 += BaseFuction.stringWidth2("RSI3: ") * 3 / 4;
            Drawer.drawKNumber(graphics, Drawer.formatPrice(
                    rsi[fixIndex][2], 1), d, y3, 0X14);
        }
    }

    private void paintSUPL(Canvas graphics) {
        if (supl == null) {
            return;
        }

        // This loop ends only once suplNum reaches data.length, and each pass adds
        // tempSuplH.length to it. Each pass puts the temp arrays in front of supl, day_supl and
        // suplH, so older values come first.
        while (suplNum < data.length) {
            int len = tempSupl.length;
            // 创建一个长度为N1+N2的数组
            int[] newArray = new int[len + supl.length];
            int len2 = tempDay_supl.length;
            // 创建一个长度为N1+N2的数组
            int[] newArray2 = new int[len2 + day_supl.length];
            int len3 = tempSuplH.length;
            int[] newArray3 = new int[len3 + suplH.length];
            // 把旧数据接在新数据之后复制到新数组中
            System.arraycopy(tempSupl, 0, newArray, 0, len);
            System.arraycopy(supl, 0, newArray, len, supl.length);
            System.arraycopy(tempDay_supl, 0, newArray2, 0, len2);
            System.arraycopy(day_supl, 0, newArray2, len2, day_supl.length);
            System.arraycopy(tempSuplH, 0, newArray3, 0, len3);
            System.arraycopy(suplH, 0, newArray3, len3, suplH.length);
            day_supl = newArray2;
            supl = newArray;
            suplH = newArray3;
            suplNum = len3 + suplNum;
        }

        try {
            int maxIndex;
            if (size + offset > supl.length) {
                maxIndex = supl.length;
            } else {
                maxIndex = size + offset;
            }
            int num = 0;
            int i = offset;
            // supl values are stored 5000 below their display value. Starting max at -5000 and min
            // at 0 keeps the shown range at no less than 0 on top and no more than 5000 at the
            // bottom. For example, values -200..300 give labels 4800 and 5300.
            suplMax = -5000;
            suplMin = 0;
            suplHeight = 0;
            for (; i < maxIndex; i++) {
                suplMax = Math.max(supl[i], suplMax);
                suplMin = Math.min(supl[i], suplMin);
                if (i > 0) {
                    // 算出两个相邻资金流的差的绝对值
                    num = Math.abs(supl[i] - supl[i - 1]);
                    suplH[i - 1] = num;
                    // 找出这些绝对值的最大值
                    if (i >= offset && i < maxIndex - 1) {
                        suplHeight = Math.max(suplH[i - 1], suplHeight);
                    }
                } else {
                    suplH[0] = num = 0;
                    suplHeight = 0;
                }
            }

            num = suplHeight;
            suplMin = suplMin + 5000;
            suplMax = suplMax + 5000;
            // 资金流边框

            int x1 = x + x0 + 2;
            int y1 = y + y5 + (int) mResources.getDimension(R.dimen.dip8);
            int bsScaleH = h5 - Drawer.NUMBER_HEIGHT - 2;
            int bsScaleSpace = bsScaleH / 2; // 上下坐标差
            int decLen = 2;

            graphics.save();
            BaseFuction.setClip(x, y + y5,
                    width - w0 - 2, h5, graphics);
            BaseFuction.fillRect(x + 1, y + y5, width -
                    w0 - 1, h5, 0xFF232323, graphics);
            paint.setColor(0XffFF0000);

            paintWords(graphics, "" + Drawer.formatLeve2Price(suplMax, decLen),
                    (x + x0) - 3, y1, 0X18, Drawer.NUMBER_WIDTH * 6
                            / 7);
            paintWords(graphics, ""
                    + Drawer.formatLeve2Price((suplMax + suplMin) / 2, decLen),
                    (x + x0) - 3, y1 + bsScaleSpace, 0X18,
                    Drawer.NUMBER_WIDTH * 6 / 7);
            paintWords(graphics, "" + Drawer.formatLeve2Price(suplMin, decLen),
                    (x + x0) - 3, y1 + bsScaleH, 0X18,
                    Drawer.NUMBER_WIDTH * 6 / 7);
            graphics.restore();

            // Y象素绘制
            suplMax += num * 2;
            int py = h5 - 2;// 金额画线，最大可用Y象素
            int dise = suplMax - suplMin;
            // Guards the pixel scale against division by zero when every value is equal.
            dise = (dise == 0 ? 1 : dise);
            pixelH = py * 1.0f / dise;
            if ((suplMax == 5000) && (suplMin == 5000)) {
                suplMin = 0;
            }
            // 绘制资金流线
            y1 = y + y5 + bsScaleH;// 基准Y坐标
            graphics.save();
            BaseFuction.setClip(x, y + y5, width, h5, graphics);
            for (i = offset; i < maxIndex; i++) {
                x1 = x + x0 + 2 + (i - offset) * klineWidth;
                int nextX = x + x0 + 2 + (i - offset + 1)
                        * klineWidth;
                if (i < maxIndex - 1) {
                    // suplMin is already in display units here, so adding 5000 to supl[i] puts
                    // both sides on the same scale.
                    BaseFuction.drawLine(x1, (int) (y1 - (supl[i] - suplMin + 5000) * pixelH),
                            nextX,
                            (int) (y1 - (supl[i + 1] - suplMin + 5000) * pixelH),
                            0XFFF59300, graphics);
                }
                // A bar shows the change from the previous value. The first index and a
                // single-value series get 0.
                num = i == 0 ? 0 : (suplNum > 1 ? supl[i] - supl[i - 1] : 0);
                // 绘制柱线
                int gapNum = Math.abs(num);
                int gradient = o;
                int lineH = 0;
                // Bar width grows with the size of the change: under 50 is o/2, under 100 is o,
                // under 200 is 1.5*o, and anything larger is 2*o. It is never below 1 pixel.
                if (gapNum >= 0 && gapNum < 50) {
                    lineH = gradient / 2;
                }
                if (gapNum >= 50 && gapNum < 100) {
                    lineH = gradient;
                }
                if (gapNum >= 100 && gapNum < 200) {
                    lineH = gradient * 3 / 2;
                }
                if (gapNum >= 200) {
                    lineH = gradient * 2;
                }
                if (lineH < 1) {
                    lineH = 1;
                }

                // 上下交替画柱线
                int lineY = (int) (y1 - (supl[i] + num - suplMin + 5000) * pixelH);
                int basePY = (int) (y1 - (supl[i] - suplMin + 5000) * pixelH);
                int lineHeight = Math.abs(basePY - lineY);
                lineHeight = lineHeight == 0 ? 1 : lineHeight;
                // A zero or falling change is drawn in cyan from the point downwards. A rise is
                // drawn in red from above down to the point.
                if (num <= 0) {
                    if (lineH > 1) {
                        BaseFuction.fillRect(x1 - lineH / 2, basePY, lineH,
                                lineHeight, 0XFF00FFFF, graphics);
                    } else {
                        BaseFuction.drawLine(x1, basePY, x1, lineY, 0XFF00FFFF, graphics);
                    }
                } else {
                    if (lineH > 1) {
                        BaseFuction.fillRect(x1 - lineH / 2, lineY, lineH,
                                lineHeight, 0XFFFF0000, graphics);
                    } else {
                        BaseFuction.drawLine(x1, lineY, x1, basePY, 0XFFFF0000, graphics);
                    }
                }
            }
            graphics.restore();

            // 绘制当前资金流向数值
            int index2 = index;
            // With no crosshair, the readout shows the last element of data.
            if (index2 < 0) {
                index2 = data.length - 1;
            } else {
                index2 = index + offset;
            }
            int sy = y + y5 + (int) mResources.getDimension(R.dimen.dip10);
            int sx = x + x0 + (int) mResources.getDimension(R.dimen.dip5);
            paint.setColor(0xFFADADAD);
            paintWords(graphics, "资金流向:", sx, sy, 0X14, Drawer.NUMBER_WIDTH * 6 / 7);
            int tenThousand = supl[index2] + 5000;
            sx += BaseFuction.stringWidth2("资金流向:");
            String str = Drawer.formatLeve2Price(tenThousand, 2);
            paintWords(graphics, str, sx, sy, 0X14, Drawer.NUMBER_WIDTH * 6 / 7);

        } catch (Exception ex) {
            // 绘制出错时忽略
        }
    }

    /**
     * 根据传入的数据，自动绘制坐标轴上的刻度，
     * 并且计算出最高价、最低价和最大量
     */
    private void paintScale(Canvas graphics) {
        // 绘制最高价与最低价的坐标值
        max1 = Integer.MIN_VALUE;
        min1 = Integer.MAX_VALUE;
        max2 = 0;
        int endIndex = offset + size;
        if (endIndex > data.length) {
            endIndex = data.length;
        }
        // Columns 2 and 3 give the price high and low for the visible window. The window is
        // clipped to data.length.
        for (int i = offset; i < endIndex; i++) {
            if (data[i][2] > max1) {
                max1 = data[i][2];
            }
            if (data[i][3] < min1) {
                min1 = data[i][3];
            }
            // A zero in column 2 is replaced by column 4 only after the max check, so the
            // replacement counts on later passes.
            if (data[i][2] == 0) {
                data[i][2] = data[i][4];
            }
            if (volData[i] > max2) {
                max2 = volData[i];
            }
            // 求布林线取值范围
            if (mode == 7) {
                if (boll != null && i < boll.length) {
                    for (int j = 0; j < 3; j++) {
                        if (max1 < boll[i][j] / 10) {
                            max1 = boll[i][j] / 10;
                        }
                        if (min1 > boll[i][j] / 10 && boll[i][j] != 0) {
                            min1 = boll[i][j] / 10;
                        }
                    }
                }
            }
        }
        // Keeps a span of at least 4 price units and a volume maximum of at least 2, so neither
        // axis range is zero.
        if (max1 - min1 < 4) {
            min1 = max1 - 4;
        }
        if (max2 < 2) {
            max2 = 2;
        }

        paintY1(graphics, max1, min1, decLen, false);
        paintY2(graphics, max2, Color.RED);

        // 绘制均线的值
        paintShowAvgPrice(graphics);
    }

    /**
     * 绘制均线的值
     */
    private void paintShowAvgPrice(Canvas graphics) {
        if (avgPrice != null) {
            int dy, d;
            if ((mShowDDE) && (mOrientation == Configuration.ORIENTATION_PORTRAIT)) {
                Globe.drawable_Buttonbg_Kline.setBounds(w0, y + y0, x + w0 + x0, y + y1 - 2);
                Globe.drawable_Buttonbg_Kline.draw(graphics);
                p_hugetxt.setColor(0xFFADADAD);
                p_hugetxt.setFakeBoldText(true);//true为粗体，false为非粗体
                p_hugetxt.setTypeface(Typeface.DEFAULT_BOLD);//Typeface.DEFAULT为常规，Typeface.DEFAULT_BOLD为粗体
                p_hugetxt.setTextSize(Globe.subMenuFontWidth);
                dy = ((y1 - y0 - 2 - (int) p_hugetxt.getTextSize()) >> 1);
                BaseFuction.drawStringWithP(btn3_name, w0 + x0 / 2, dy + y + y0, Paint.Align.CENTER, graphics, p_hugetxt);
            }
            int p = avgPrice.length - 1;
            // Follows the crosshair column when there is one. Otherwise it shows the latest
            // averages.
            if (index != -1 && index != -100) {
                // 修正p
                p = index;
                p += offset;

                if (p > avgPrice.length - 1) {
                    p = avgPrice.length - 1;
                }
            }
            int stringWidthMax = BaseFuction.stringWidthWithSize("MA( )", Globe.subMenuFontWidth);
            int stringOffset;
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                if (!mShowDDE)
                    stringOffset = (width - x) / 4;
                else
                    stringOffset = (width - x - x0) / 4;
                dy = y + y0 + 5;
                d = x + 2;
            } else {
                stringOffset = (width - x - 2 * x0 - stringWidthMax) / 4;
                dy = y + y0 + 5;
                d = x + x0 + 2;
            }
            //计算分时均线字符最大允许宽度
            StringBuffer buffer = new StringBuffer().append(avgs[1] + ":" + Drawer.format(avgPrice[p][1], decLen));
            p_hugetxt.setTypeface(Typeface.DEFAULT);
            p_hugetxt.setFakeBoldText(false);
            p_hugetxt.setTextSize(Globe.subMenuFontWidth);
            // Measuring the MA10 text decides the font. If it cannot fit in one column slot, every
            // label uses the smaller size.
            if (BaseFuction.stringWidthWithSize(buffer.toString(), Globe.subMenuFontWidth) >= stringOffset) {
                p_hugetxt.setTextSize(Globe.kSubMenuFontWidth);
            }

            p_hugetxt.setColor(Color.WHITE);
            // These locals shadow the offset and y fields. The field y is read through this.y.
            int offset = (y1 - y0 - 2 - (int) p_hugetxt.getTextSize()) >> 1;
            int y = this.y + y0 + offset;
            // In landscape, the four values are wrapped as " MA( ... )" after a fixed prefix
            // width. In portrait they sit in four equal columns.
            if (mOrientation != Configuration.ORIENTATION_PORTRAIT)
                BaseFuction.drawStringWithP(" MA(", d, y, Paint.Align.LEFT, graphics, p_hugetxt);
            int[] colors = {Color.WHITE, Color.YELLOW,
                    Color.MAGENTA, Color.GREEN};
            for (int i = 0; i < 4; i++) {
                buffer = new StringBuffer();
                buffer.append(avgs[i] + ":"
                        + Drawer.format(avgPrice[p][i], decLen));
                if (i == 3) {
                    if (mOrientation != Configuration.ORIENTATION_PORTRAIT)
                        buffer.append(" )");
                }
                p_hugetxt.setColor(colors[i]);
                if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    BaseFuction.drawStringWithP(buffer.toString(), i * stringOffset + d, y, Paint.Align.LEFT, graphics, p_hugetxt);
                } else {
                    BaseFuction.drawStringWithP(buffer.toString(), d + stringWidthMax + i * stringOffset, y, Paint.Align.LEFT, graphics, p_hugetxt);
                }
            }
        }
    }

    private void paintSign(Canvas graphics) {
        graphics.save();
        // Each button image is clipped to its own rectangle so it cannot paint over the chart.
        BaseFuction.setClip(recJian.x, recJian.y,
                recJian.width, recJian.height, graphics);
        BaseFuction.drawBitmap(Globe.img_jian, recJian.x, recJian.y, graphics);
        graphics.restore();

        graphics.save();
        BaseFuction.setClip(recJia.x, recJia.y,
                recJia.width, recJia.height, graphics);
        BaseFuction.drawBitmap(Globe.img_jia, recJia.x, recJia.y, graphics);
        graphics.restore();
    }

    /**
     * 绘制均线
     */
    private void paintStockAvgLine(Canvas graphics) {
        // Modes 13 and 7 draw no moving-average lines. Mode 7 uses the Bollinger range instead.
        if (mode == 13 || mode == 7 || avgPrice == null) {
            return;
        }

        graphics.save();
        BaseFuction.setClip(x, y + y1, width, h1, graphics);
        for (int i = 0; i < colors.length; i++) {
            // A line is drawn only when data holds at least one full period.
            if (data.length >= avgs[i]) {
                // 开始绘制第几条曲线
                BaseFuction.mPaint4.setColor(colors[i]);
                // The first avgs[i]-1 entries have no full window, so a line starts at the later
                // of offset and period-1. For example, MA20 starts at index 19.
                int n = Math.max(offset, avgs[i] - 1);
                int dx = x0 + (n - offset) * klineWidth;
                int dx2 = dx + o;
                int dy3 = getY3(avgPrice[n][i] - min1, max1 - min1);
                // Drawing runs to the end of data. The clip set above trims anything past the
                // visible area.
                for (int j = n; j < data.length; j++) {
                    dx = x0 + (j - offset) * klineWidth;
                    int dx3 = dx + o;
                    int dy4 = getY3(avgPrice[j][i] - min1, max1 - min1);
                    // A non-positive average leaves a gap, but the start point still moves on, so
                    // the line resumes at the next valid value.
                    if (avgPrice[j][i] > 0) {
                        BaseFuction.drawLine(x + dx2, y + dy3, x + dx3, y
                                + dy4, graphics);
                    }
                    dy3 = dy4;
                    dx2 = dx3;
                }
            }
        }
        graphics.restore();
    }

}
