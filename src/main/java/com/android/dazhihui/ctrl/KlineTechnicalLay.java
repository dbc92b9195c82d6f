/*
 * Draws two blocks of text: the five- and thirty-day figures handed in as strings, and sections
 * parsed from a binary reply. Both setters store their data and call relayout. relayout runs
 * drawContent on a bare Canvas to learn the height, writes that height into the layout params and
 * invalidates. onDraw runs the same drawContent on the real canvas, so the measured and drawn
 * heights match.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.Globe;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;

import java.util.ArrayList;
import java.util.List;

/**
 * 技术面 tab of the K-line page: the 5-day and 30-day high, low and average from the loaded bars,
 * then the stock diagnosis of record 2973 (asked with mask 0x0F). Its blocks follow the mask bits
 * in the order StockAnalysisLayout shows them: bit 0 BS points, bit 1 linked plates, bit 2 big
 * order fund flow, bit 3 stage statistics.
 */
public class KlineTechnicalLay extends View {
  private DisplayMetrics mDisp;
  private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Needs at least six entries to be drawn; a shorter or null array is skipped.
   */
  private String[] mFiveThirty;
  /** Section title followed by its lines. */
  private List<List<String>> mSections = new ArrayList<List<String>>();

  public KlineTechnicalLay(Context context) {
    this(context, null);
  }

  public KlineTechnicalLay(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public KlineTechnicalLay(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.mDisp = context.getResources().getDisplayMetrics();
  }

  public void clear() {
    mFiveThirty = null;
    mSections.clear();
    relayout();
  }

  /**
   * data: five-day high, low, average, then the same for thirty days (KlineCtrl order).
   */
  public void setFiveAndThirtyDayData(String[] data) {
    mFiveThirty = data;
    relayout();
  }

  /** A 2973 reply. A block that fails to read ends the parse; what was read is kept. */
  public void setData(byte[] data) {
    mSections.clear();
    try {
      StructResponse sr = new StructResponse(data);
      // Blocks are read in bit order, and each one only when its bit is set, so the reply must
      // carry exactly the flagged blocks in that order.
      int mask = sr.readShort();
      if ((mask & 0x01) != 0) {
        int[] bs = new int[6];
        for (int i = 0; i < bs.length; i++) {
          bs[i] = sr.readInt();
        }
        List<String> s = section("BS点");
        // Example: bs[0] = 5 sets bits 0 and 2, so sell and point are true and the first line
        // reads B点 with the price from bs[1].
        boolean sell = (bs[0] & 0x01) != 0, up = (bs[0] & 0x02) != 0, point = (bs[0] & 0x04) != 0;
        s.add("BS点:" + (sell ? (point ? "B点" : "持股") : (point ? "S点" : "持币"))
            + (sell ? "明收 < " + Drawer.formatLeve2Price(bs[1], 2) + ", 出现S点" : "明收 > " + Drawer.formatLeve2Price(bs[2], 2) + ", 出现B点"));
        s.add("短线:" + (up ? "向上" : "向下")
            + (up ? "明收 < " + Drawer.formatLeve2Price(bs[3], 2) + ", 卖出机会" : "明收 > " + Drawer.formatLeve2Price(bs[4], 2) + ", 买入机会"));
        s.add("能量级别:" + Drawer.formatLeve2Price(bs[5], 2) + "级");
      }
      if ((mask & 0x02) != 0) {
        // The title is added before the count is read, so a reply cut off inside this block keeps
        // the title and the plates read so far.
        List<String> s = section("所属板块");
        int n = sr.readShort();
        for (int i = 0; i < n; i++) {
          // Only the second string, the rise and the last int are shown; the other fields are read
          // just to move past them.
          sr.readString();
          String name = sr.readString();
          sr.readByte();
          sr.readInt();
          int zf = sr.readInt();
          sr.readShort();
          long money = Drawer.parseLongWithSign(sr.readInt());
          s.add(name + "  " + Drawer.formatRate(zf + 10000, 10000) + "  " + Drawer.formatZJL(money));
        }
      }
      if ((mask & 0x04) != 0) {
        // Seven signed ints are read; the seventh is shown third, right after the first two.
        int[] f = new int[7];
        for (int i = 0; i < f.length; i++) {
          f[i] = sr.readIntWithSign();
        }
        List<String> s = section("资金流向");
        s.add("今日大单" + Drawer.formatZJL(f[0]));
        s.add("周大单" + Drawer.formatZJL(f[1]));
        s.add("月大单" + Drawer.formatZJL(f[6]));
        s.add("大单资金连续" + f[2] + "日净流入");
        s.add("十日内净流入天数为" + f[3]);
        s.add("大单动向今日值为" + Drawer.formatPrice(f[4], 3));
        s.add("60日大单动向值为" + Drawer.formatPrice(f[5], 3));
      }
      if ((mask & 0x08) != 0) {
        int[] st = new int[4];
        for (int i = 0; i < st.length; i++) {
          st[i] = sr.readIntWithSign();
        }
        List<String> s = section("区间统计");
        s.add("7日涨幅" + Drawer.formatRate4(st[0] + 10000, 10000) + "%,7日换手" + Drawer.formatRate4(st[1] + 10000, 10000) + "%");
        s.add("30日涨幅" + Drawer.formatRate4(st[2] + 10000, 10000) + "%,30日换手" + Drawer.formatRate4(st[3] + 10000, 10000) + "%");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    relayout();
  }

  private List<String> section(String title) {
    List<String> s = new ArrayList<String>();
    s.add(title);
    mSections.add(s);
    return s;
  }

  private void relayout() {
    ViewGroup.LayoutParams lp = getLayoutParams();
    if (lp != null) {
      // Only a view that has layout params, which it gets from its parent, is resized. The Canvas
      // has no bitmap, so this pass only totals the height.
      lp.height = drawContent(new Canvas());
      setLayoutParams(lp);
    }
    invalidate();
  }

  /** Draws the lines and returns the height they take. */
  private int drawContent(Canvas canvas) {
    // With density 2, spacing is 16 and margin is 10. On a 1080-pixel-wide screen, each of the
    // three cells is (1080 - 20) / 3 = 353 wide.
    int spacing = (int) (this.mDisp.density * 8.0F);
    int margin = (int) (this.mDisp.density * 5.0F);
    int y = spacing;
    this.mPaint.setTextSize(14.0F * this.mDisp.density);
    if (mFiveThirty != null && mFiveThirty.length >= 6) {
      String[][] rows = { { "5日最高", mFiveThirty[0], "5日最低", mFiveThirty[1], "5日均价", mFiveThirty[2] },
          { "30日最高", mFiveThirty[3], "30日最低", mFiveThirty[4], "30日均价", mFiveThirty[5] } };
      int cell = (Globe.fullScreenWidth - margin * 2) / 3;
      for (String[] row : rows) {
        for (int c = 0; c < 3; c++) {
          this.mPaint.setColor(-1644826);
          BaseFuction.drawStringWithP(row[c * 2] + " " + row[c * 2 + 1], margin + cell * c, y, Paint.Align.LEFT, canvas, this.mPaint);
        }
        // Each text row advances y by NUMBER_HEIGHT plus spacing, and each block ends with a
        // divider and one more spacing.
        y += Drawer.NUMBER_HEIGHT + spacing;
      }
      BaseFuction.drawLine(margin, y, Globe.fullScreenWidth - margin, y, -1431655766, canvas);
      y += spacing;
    }
    for (List<String> s : mSections) {
      for (int i = 0; i < s.size(); i++) {
        // The section title is drawn larger and in white, its lines in grey.
        this.mPaint.setTextSize((i == 0 ? 16.0F : 14.0F) * this.mDisp.density);
        this.mPaint.setColor(i == 0 ? -328966 : -1644826);
        BaseFuction.drawStringWithP(s.get(i), margin, y, Paint.Align.LEFT, canvas, this.mPaint);
        y += Drawer.NUMBER_HEIGHT + spacing;
      }
      BaseFuction.drawLine(margin, y, Globe.fullScreenWidth - margin, y, -1431655766, canvas);
      y += spacing;
    }
    // The extra spacing leaves a gap below the last divider.
    return y + spacing;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawContent(canvas);
  }
}
