package com.android.dazhihui.ctrl;
import android.graphics.Canvas;
import android.graphics.Paint;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;

import java.lang.reflect.Array;

/**
 * Chart control for K-line rows in data. Column 4 is the value every indicator follows, while WR
 * takes window highs from column 2 and lows from column 3. offset is the first row shown and index
 * is the cursor column on screen.
 */
public class KlineCtrl extends Control {
    private String stockName;
    private String name = "";
    private int decLen;
    private int[][] data;
    int mOrientation = 1;
    private int klineWidth = KLINE_WIDTH;
    private int size;
    private int offset;
    private int o;
    private int index = -1;
    private int x0;
    private int y0;
    private int[][] macd = null;
    private int[][] rsi = null;
    private int[][] wr;
    private int[][] bias = null;
    private int maxBias = 0;
    private int minBias = 0;
    private int[][] bs = null;
    private int[][] tag = null;
    private int[][] tempBs = null;
    private int[][] tempTag = null;

    Paint p_hugetxt = new Paint(1);
    private int h1;
    private int h2;
    private int y1;
    private int h5;
    private int y2;
    private int w0;

    private int y5;

    /**
     * MACD at 10x close scale. Columns: 0 fast EMA, 1 slow EMA, 2 DIFF, 3 DEA, 4 bar. Needs at
     * least one row, because row 0 is read directly.
     */
    private void doMACD() {
        this.macd = (int[][]) Array.newInstance(Integer.TYPE, new int[]{this.data.length, 5});
        // Both averages start at the first close, so DIFF, DEA and the bar are all 0 on row 0.
        this.macd[0][0] = this.data[0][4] * 10;
        this.macd[0][1] = this.data[0][4] * 10;
        this.macd[0][2] = this.macd[0][0] - this.macd[0][1];
        this.macd[0][3] = this.macd[0][2] * 10;
        this.macd[0][4] = this.macd[0][2] - this.macd[0][3];
        for (int i = 1; i < this.data.length; i++) {
            // Weights 2/13 and 2/27 give 12- and 26-period EMAs. Integer division truncates at
            // every step, and the error carries into later rows.
            int fastMA = ((this.macd[i - 1][0] * 11) + ((this.data[i][4] * 10) * 2)) / 13;
            int slowMA = ((this.macd[i - 1][1] * 25) + ((this.data[i][4] * 10) * 2)) / 27;
            int diff = fastMA - slowMA;
            // 2/10 weight, a 9-period EMA of DIFF.
            int dea = ((this.macd[i - 1][3] * 8) + (diff * 2)) / 10;
            this.macd[i][0] = fastMA;
            this.macd[i][1] = slowMA;
            this.macd[i][2] = diff;
            this.macd[i][3] = dea;
            this.macd[i][4] = (diff - dea) * 2;
        }
    }

    /**
     * RSI in tenths of a percent. For example, gains 30 and losses 10 give 30*1000/40 = 750, which
     * means 75.0.
     */
    private void doRSI() {
        int a6 = 0;
        int b6 = 0;
        int a12 = 0;
        int b12 = 0;
        int a24 = 0;
        int b24 = 0;
        this.rsi = (int[][]) Array.newInstance(Integer.TYPE, new int[]{this.data.length, 3});
        this.rsi[0][0] = 0;
        this.rsi[0][1] = 0;
        this.rsi[0][2] = 0;
        for (int i = 1; i < this.data.length; i++) {
            int b = 0;
            int a = 0;
            // Walks back at most 24 changes and stops at the first row, so early rows use shorter
            // windows.
            for (int j = 0; j < 24 && i - j > 0; j++) {
                int change = this.data[i - j][4] - this.data[(i - j) - 1][4];
                if (change > 0) {
                    a += change;
                } else {
                    b += change;
                }
                // a and b hold running sums, so the value kept at j = 5 is the 6-change total. The
                // 12 and 24 totals work the same way.
                if (j < 6) {
                    a6 = a;
                    b6 = Math.abs(b);
                }
                if (j < 12) {
                    a12 = a;
                    b12 = Math.abs(b);
                }
                if (j < 24) {
                    a24 = a;
                    b24 = Math.abs(b);
                }
            }
            // No movement in the window gives 0 rather than a divide by zero.
            if (a6 + b6 == 0) {
                this.rsi[i][0] = 0;
            } else {
                this.rsi[i][0] = (a6 * 1000) / (a6 + b6);
            }
            if (a12 + b12 == 0) {
                this.rsi[i][1] = 0;
            } else {
                this.rsi[i][1] = (a12 * 1000) / (a12 + b12);
            }
            if (a24 + b24 == 0) {
                this.rsi[i][2] = 0;
            } else {
                this.rsi[i][2] = (a24 * 1000) / (a24 + b24);
            }
        }
    }

    /**
     * Williams %R over 14 rows (column 0) and 28 rows (column 1), scaled by 10000. For example,
     * high 1200, low 1000, close 1100 gives 100*10000/200 = 5000. Rows without a full window stay
     * 0.
     */
    private void doWR() {
        this.wr = (int[][]) Array.newInstance(Integer.TYPE, new int[]{this.data.length, 2});
        for (int i = 0; i < this.data.length; i++) {
            int hhv;
            int llv;
            int j;
            if (i >= 14) {
                hhv = 0;
                llv = 100000;
                for (j = (i - 14) + 1; j <= i; j++) {
                    if (hhv < this.data[j][2]) {
                        hhv = this.data[j][2];
                    }
                    if (llv > this.data[j][3]) {
                        llv = this.data[j][3];
                    }
                }
                // A flat window, where high equals low, gives 0 instead of dividing by zero.
                this.wr[i][0] = hhv == llv ? 0 : ((hhv - this.data[i][4]) * 10000) / (hhv - llv);
            } else {
                this.wr[i][0] = 0;
            }
            if (i >= 28) {
                hhv = 0;
                llv = 100000;
                for (j = (i - 28) + 1; j <= i; j++) {
                    if (hhv < this.data[j][2]) {
                        hhv = this.data[j][2];
                    }
                    if (llv > this.data[j][3]) {
                        llv = this.data[j][3];
                    }
                }
                this.wr[i][1] = hhv == llv ? 0 : ((hhv - this.data[i][4]) * 10000) / (hhv - llv);
            } else {
                this.wr[i][1] = 0;
            }
        }
    }

    /**
     * Shortens large counts with 万 (10^4) and 亿 (10^8) units. For example, 123456 passes 12.3456
     * with 2 digits, and 5000000 passes 500.0 with 1 digit.
     */
    private String formatLongNum(long number) {
        String result;
        String numStr = String.valueOf(number);
        if (number < 10000) {
            result = Drawer.formatNumber(number, 0);
        } else if (number >= 10000 && number < 1000000) {
            result = String.valueOf(Drawer.formatNumber(((double) number) / 10000.0d, 2)) + "万";
        } else if (number >= 1000000 && number < 10000000) {
            result = String.valueOf(Drawer.formatNumber(((double) number) / 10000.0d, 1)) + "万";
        } else if (number >= 10000000 && number < 100000000) {
            result = String.valueOf(Drawer.formatNumber(((double) number) / 10000.0d, 0)) + "万";
        } else if (number >= 100000000 && numStr.length() < 11) {
            result = String.valueOf(Drawer.formatNumber(((double) number) / 1.0E8d, 2)) + "亿";
        } else if (numStr.length() < 11 || numStr.length() >= 12) {
            result = String.valueOf(Drawer.formatNumber(((double) number) / 1.0E8d, 0)) + "亿";
        } else {
            result = String.valueOf(Drawer.formatNumber(((double) number) / 1.0E8d, 1)) + "亿";
        }
        return result;
    }

    private int getColor(int cur, int i) {
        // The first row has no previous close, so it is compared with its own column 1.
        if (cur == 0) {
            return Drawer.getColor(this.data[cur][i], this.data[cur][1]);
        }
        return Drawer.getColor(this.data[cur][i], this.data[cur - 1][4]);
    }

    /**
     * Maps price onto the h1 band as a share of avePrice, clamped so it never rises above y1+1.
     * For example, h1 = 101, price 50, avePrice 100 gives y1+50. avePrice must not be 0.
     */
    private int getY1(int price, int avePrice) {
        int y2 = (this.y1 + this.h1) - 1;
        int y = ((this.h1 - 1) * price) / avePrice;
        int ref = y2 - y;
        if (ref < this.y1 + 1) {
            return this.y1 + 1;
        }
        return ref;
    }

    private int getY2(long hhv, long llv) {
        // Multiplies in long so that (h2-1)*hhv cannot overflow. llv must not be 0.
        return (((this.y2 + this.h2) - 1) - ((int) ((((long) (this.h2 - 1)) * hhv) / llv)));
    }

    private int getY3(int v, int hhv) {
        return ((this.y1 + this.h1) - 1) - (((this.h1 - 1) * v) / hhv);
    }

    /**
     * size is how many candles fit in w0, and o centres a line on its candle. For example, w0 =
     * 300 and width 6 give size 50; curIndex 120 then puts offset at 70, so curIndex sits at the
     * right edge.
     */
    private void init(int curIndex) {
        this.size = this.w0 / this.klineWidth;
        this.o = this.klineWidth / 2;
        if (this.data != null) {
            this.offset = Math.max(0, curIndex - this.size);
        }
    }

    private void paintAvgIndex(Canvas canvas) {
        int cur = this.data.length - 1;
        int x1 = BaseFuction.stringWidth(String.valueOf(this.stockName) + this.name) + 2 + 6;
        int today = this.data[cur][4];
        int color = -1;
        if (this.data.length > 1) {
            int last = this.data[cur - 1][4];
            if (today != last) {
                // Rising and falling closes get different colours. An unchanged close, or a single
                // row, keeps -1.
                color = today > last ? -65536 : -16711936;
            }
        }
        BaseFuction.mPaint.setColor(color);
        Drawer.drawNumber(canvas, Drawer.formatPrice(today, this.decLen), x1 + this.x, this.y + (this.y1 - 3), 36);
    }

    private void paintBS(Canvas canvas) {
        int index2;
        // With no cursor, the latest row is described. Otherwise the cursor column is shifted by
        // offset to get the row index.
        if (this.index < 0) {
            index2 = this.data.length - 1;
        } else {
            index2 = this.index + this.offset;
        }
        canvas.save();
        BaseFuction.setClip(this.x, this.y5 + this.y, this.width, this.h5, canvas);
        BaseFuction.mPaint.setColor(-13684945);
        BaseFuction.fillRect(this.x, this.y5 + this.y, this.width, this.h5, canvas);
        // prepend the cached earlier rows until tag and bs cover all of data
        while (this.tag != null && this.tag.length < this.data.length) {
            // tempTag and tempBs hold the earlier rows. They must be non-null whenever tag is
            // shorter than data.
            int m = this.tempTag.length;
            int[][] tagbak = (int[][]) Array.newInstance(Integer.TYPE, new int[]{this.tag.length + m, 3});
            System.arraycopy(this.tempTag, 0, tagbak, 0, m);
            System.arraycopy(this.tag, 0, tagbak, m, this.tag.length);
            int m2 = this.tempBs.length;
            int[][] bsbak = (int[][]) Array.newInstance(Integer.TYPE, new int[]{this.bs.length + m2, 5});
            System.arraycopy(this.tempBs, 0, bsbak, 0, m2);
            System.arraycopy(this.bs, 0, bsbak, m2, this.bs.length);
            this.tag = tagbak;
            this.bs = bsbak;
        }
        int x = this.x + 2;
        int y = (this.y + this.y5) + 2;
        float bsSize = 0.8f;
        if (this.mOrientation != 1) {
            bsSize = 0.6f;
        }
        // Any exception here, such as index2 past the end of tag or bs, stops drawing quietly.
        // restore below still runs.
        try {
            Drawer.paintBSWords(canvas, "BS点: ", x, y, 20, bsSize);
            // Each word is measured with the same bsSize it was drawn with, so the next word lines
            // up.
            x += BaseFuction.stringBSWidth("BS点: ", bsSize);
            if (this.tag[index2][0] == 1) {
                int line1Type;
                // Row 0 has no predecessor, so -1 always picks the hold wording. The B or S
                // wording appears only when the tag changes from the previous row.
                if (index2 > 0) {
                    line1Type = this.tag[index2 - 1][0];
                } else {
                    line1Type = -1;
                }
                if (line1Type == 0) {
                    Drawer.paintBSWords(canvas, "B点", x, y, 20, bsSize);
                    x += BaseFuction.stringBSWidth("B点", bsSize);
                } else {
                    Drawer.paintBSWords(canvas, "持股", x, y, 20, bsSize);
                    x += BaseFuction.stringBSWidth("持股", bsSize);
                }
                Drawer.paintBSWords(canvas, ",明日收盘价<", x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth(",明日收盘价<", bsSize);
                BaseFuction.mPaint2.setColor(-256);
                Drawer.paintBSWords(canvas, Drawer.formatLeve2Price(this.bs[index2][0], this.decLen), x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth(Drawer.formatLeve2Price(this.bs[index2][0], this.decLen), bsSize);
                BaseFuction.mPaint2.setColor(-1);
                Drawer.paintBSWords(canvas, "出现S点", x, y, 20, bsSize);
            } else {
                int line1Type;
                if (index2 > 0) {
                    line1Type = this.tag[index2 - 1][0];
                } else {
                    line1Type = -1;
                }
                if (line1Type == 1) {
                    Drawer.paintBSWords(canvas, "S点", x, y, 20, bsSize);
                    x += BaseFuction.stringBSWidth("S点", bsSize);
                } else {
                    Drawer.paintBSWords(canvas, "持币", x, y, 20, bsSize);
                    x += BaseFuction.stringBSWidth("持币", bsSize);
                }
                Drawer.paintBSWords(canvas, ",若明日收盘价>", x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth(",若明日收盘价>", bsSize);
                BaseFuction.mPaint2.setColor(-256);
                Drawer.paintBSWords(canvas, Drawer.formatLeve2Price(this.bs[index2][1], this.decLen), x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth(Drawer.formatLeve2Price(this.bs[index2][1], this.decLen), bsSize);
                BaseFuction.mPaint2.setColor(-1);
                Drawer.paintBSWords(canvas, "出现B点", x, y, 20, bsSize);
            }
            x = this.x + 2;
            y += Drawer.NUMBER_HEIGHT + 10;
            Drawer.paintBSWords(canvas, "短线: ", x, y, 20, bsSize);
            x += BaseFuction.stringBSWidth("短线: ", bsSize);
            if (this.tag[index2][1] == 1) {
                Drawer.paintBSWords(canvas, "向上", x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth("向上", bsSize);
                Drawer.paintBSWords(canvas, ",明日收盘价<", x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth(",明日收盘价<", bsSize);
                BaseFuction.mPaint2.setColor(-256);
                Drawer.paintBSWords(canvas, Drawer.formatLeve2Price(this.bs[index2][2], this.decLen), x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth(Drawer.formatLeve2Price(this.bs[index2][2], this.decLen), bsSize);
                BaseFuction.mPaint2.setColor(-1);
                Drawer.paintBSWords(canvas, "出现卖出机会", x, y, 20, bsSize);
            } else {
                Drawer.paintBSWords(canvas, "向下", x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth("向下", bsSize);
                Drawer.paintBSWords(canvas, ",若明日收盘价>", x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth(",若明日收盘价>", bsSize);
                BaseFuction.mPaint2.setColor(-256);
                Drawer.paintBSWords(canvas, Drawer.formatLeve2Price(this.bs[index2][3], this.decLen), x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth(Drawer.formatLeve2Price(this.bs[index2][3], this.decLen), bsSize);
                BaseFuction.mPaint2.setColor(-1);
                Drawer.paintBSWords(canvas, "出现买入机会", x, y, 20, bsSize);
            }
            x = this.x + 2;
            y += Drawer.NUMBER_HEIGHT + 10;
            Drawer.paintBSWords(canvas, "能量级别: " + Drawer.formatLeve2Price(this.bs[index2][4], 2) + "级", x, y, 20, bsSize);
        } catch (Exception e) {
        }
        canvas.restore();
    }

    private void paintBiasLine(Canvas canvas) {
        int textX;
        int x1;
        int x2;
        int textY;
        int totle;
        int zero;
        int startY;
        int endY;
        canvas.save();
        BaseFuction.setClip(this.x + this.x0, this.y2 + this.y, this.w0, this.h2, canvas);
        // The range starts from 0, so the scale always includes the zero line.
        this.maxBias = 0;
        this.minBias = 0;
        // Stops one short of the end because each step draws the segment to i+1. For the same
        // reason, the last row does not affect the scale.
        for (int i = this.offset; i < this.bias.length - 1; i++) {
            this.maxBias = Math.max(Math.max(Math.max(this.bias[i][0], this.bias[i][1]), this.bias[i][2]), this.maxBias);
            this.minBias = Math.min(Math.min(Math.min(this.bias[i][0], this.bias[i][1]), this.bias[i][2]), this.minBias);
        }
        totle = Math.abs(this.maxBias) + Math.abs(this.minBias);
        // All-zero values leave nothing to scale. The lines and axis labels are both skipped.
        if (totle == 0) {
            canvas.restore();
            return;
        }
        zero = 0;
        if (this.minBias < 0) {
            // For example, h2 = 100, max 30, min -10 gives totle 40 and zero = 75. A value of 30
            // then plots at the band's top.
            zero = this.h2 - ((this.h2 * Math.abs(this.minBias)) / totle);
        }
        for (int i2 = this.offset; i2 < this.bias.length - 1; i2++) {
            x1 = ((this.x + this.x0) + ((i2 - this.offset) * this.klineWidth)) + this.o;
            x2 = ((this.x + this.x0) + (((i2 + 1) - this.offset) * this.klineWidth)) + this.o;
            startY = this.y + this.y2 + zero - (this.h2 * this.bias[i2][0]) / totle;
            endY = this.y + this.y2 + zero - (this.h2 * this.bias[i2 + 1][0]) / totle;
            BaseFuction.drawLine(x1, startY, x2, endY, -1, canvas);
            startY = this.y + this.y2 + zero - (this.h2 * this.bias[i2][1]) / totle;
            endY = this.y + this.y2 + zero - (this.h2 * this.bias[i2 + 1][1]) / totle;
            BaseFuction.drawLine(x1, startY, x2, endY, -256, canvas);
            startY = this.y + this.y2 + zero - (this.h2 * this.bias[i2][2]) / totle;
            endY = this.y + this.y2 + zero - (this.h2 * this.bias[i2 + 1][2]) / totle;
            BaseFuction.drawLine(x1, startY, x2, endY, -65281, canvas);
        }
        canvas.restore();
        canvas.save();
        BaseFuction.setClip(this.x, this.y2 + this.y, (this.width - this.w0) - 2, this.h2, canvas);
        BaseFuction.fillRect(this.x + 1, this.y2 + this.y, (this.width - this.w0) - 1, this.h2, -14474461, canvas);
        BaseFuction.mPaint2.setColor(-174);
        Drawer.drawNumber(canvas, Drawer.formatPrice(this.maxBias, 1), (this.x + this.x0) - 3, (this.y + this.y2) + 2, 24);
        Drawer.drawNumber(canvas, Drawer.formatPrice(this.minBias, 1), (this.x + this.x0) - 3, ((this.y + this.y2) + this.h2) - 2, 40);
        Drawer.drawNumber(canvas, Drawer.formatPrice((this.maxBias + this.minBias) / 2, 1), (this.x + this.x0) - 3, ((this.y + this.y2) + (this.h2 / 2)) - 2, 24);
        canvas.restore();
        // -1 and -100 both mean no cursor, so no readout is drawn.
        if (this.index != -1 && this.index != -100) {
            // This is the row under the cursor, not a maximum.
            int max = this.offset + this.index;
            // In orientation 1 the readout sits below the band. Otherwise it is shifted right and
            // placed using the large text size.
            if (this.mOrientation == 1) {
                textX = this.x + this.x0;
                textY = ((this.y + this.y2) + this.h2) + 8;
            } else {
                textX = this.x + (this.x0 * 2);
                textX += 16;
                textY = ((this.y1 - this.y0 - 2 - (int) this.p_hugetxt.getTextSize()) >> 1)
                        + (this.y + this.y2 + this.h2 + Drawer.NUMBER_HEIGHT);
            }
            BaseFuction.mPaint2.setColor(-1);
            Drawer.paintKWords(canvas, "BIAS1: ", textX, textY, 20);
            textX += (BaseFuction.stringWidth2("BIAS1:: ") * 3) / 4;
            Drawer.drawKNumber(canvas, Drawer.formatPrice(this.bias[max][0], 1), textX, textY, 20);
            textX += (Drawer.NUMBER_WIDTH * 3) / 2;
            BaseFuction.mPaint2.setColor(-256);
            Drawer.paintKWords(canvas, "BIAS2: ", textX, textY, 20);
            textX += (BaseFuction.stringWidth2("BIAS2:: ") * 3) / 4;
            Drawer.drawKNumber(canvas, Drawer.formatPrice(this.bias[max][1], 1), textX, textY, 20);
            textX += (Drawer.NUMBER_WIDTH * 3) / 2;
            BaseFuction.mPaint2.setColor(-65281);
            Drawer.paintKWords(canvas, "BIAS3: ", textX, textY, 20);
            textX += (BaseFuction.stringWidth2("BIAS3:: ") * 3) / 4;
            Drawer.drawKNumber(canvas, Drawer.formatPrice(this.bias[max][2], 1), textX, textY, 20);
        }
    }
}
