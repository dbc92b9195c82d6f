/*
 * Draws a vertical list of numbered entries from a KLineBasicLayVo and sizes itself to fit them.
 * setDataVo runs drawContent on a Canvas with no bitmap only to get the total height, writes that
 * height into the layout params, then invalidates so onDraw runs the same pass on the real canvas.
 * Each entry shows a badge with its 1-based number and key name, then either a boxed list of
 * titles or a wrapped title, and ends with a separator line.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.vo.KLineBasicLayVo;
import com.android.dazhihui.vo.KLineBasicLayVo.ColumnItem;
import com.obravan.dazhihui.R;

import java.util.Iterator;
import java.util.List;

public class KlineBasicLay
  extends View
{
  private Context mContext;
  private KLineBasicLayVo mDataVo;
  private DisplayMetrics mDisp;
  /**
   * Badge drawable shared by every entry; its bounds are reset before each draw.
   */
  private Drawable mNumBackground;
  private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  
  public KlineBasicLay(Context context)
  {
    super(context);
    // All three constructors do the same setup, so a change to one belongs in the other two.
    this.mContext = context;
    this.mDisp = this.mContext.getResources().getDisplayMetrics();
    this.mPaint.setColor(-1);
    this.mNumBackground = BaseFuction.createDrawable(getResources(), R.drawable.num_bg);
  }
  
  public KlineBasicLay(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.mContext = context;
    this.mDisp = this.mContext.getResources().getDisplayMetrics();
    this.mPaint.setColor(-1);
    this.mNumBackground = BaseFuction.createDrawable(getResources(), R.drawable.num_bg);
  }
  
  public KlineBasicLay(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.mContext = context;
    this.mDisp = this.mContext.getResources().getDisplayMetrics();
    this.mPaint.setColor(-1);
    this.mNumBackground = BaseFuction.createDrawable(getResources(), R.drawable.num_bg);
  }
  
  /**
   * Draws the numbered items and returns the total height they take.
   */
  private int drawContent(Canvas canvas)
  {
    // Both sizes scale with screen density: at density 2, spacing is 16 px and margin is 10 px.
    int spacing = (int)(this.mDisp.density * 8.0F);
    int margin = (int)(this.mDisp.density * 5.0F);
    if (this.mDataVo != null)
    {
      Iterator<ColumnItem> iterator = this.mDataVo.getItems().iterator();
      int number = 1;
      // top is the badge top of the current entry; the first entry starts one spacing down.
      int top = spacing;
      while (iterator.hasNext())
      {
        ColumnItem item = iterator.next();
        // Size and color are reset for each entry because the body below switches the paint to the
        // smaller body style.
        this.mPaint.setTextSize(16.0F * this.mDisp.density);
        this.mPaint.setColor(-328966);
        this.mNumBackground.setBounds(margin, top, Drawer.NUMBER_HEIGHT + margin, Drawer.NUMBER_HEIGHT + top);
        this.mNumBackground.draw(canvas);
        BaseFuction.drawStringWithP(String.valueOf(number), Drawer.NUMBER_HEIGHT / 2 + margin, top, Paint.Align.CENTER, canvas, this.mPaint);
        int keyLeft = Drawer.NUMBER_HEIGHT + margin;
        BaseFuction.drawStringWithP(item.keyName, keyLeft + 2, top + 2, Paint.Align.LEFT, canvas, this.mPaint);
        // y tracks where the next body row goes, starting one badge height plus one spacing below
        // the badge top.
        int y = top + (Drawer.NUMBER_HEIGHT + spacing);
        this.mPaint.setTextSize(14.0F * this.mDisp.density);
        this.mPaint.setColor(-1644826);
        if (item.typ.equals("2"))
        {
          // A boxed list of titles separated by lines
          List<String> titles = item.titles;
          // A type "2" item needs at least one title, because the last one is read at size - 1
          // outside the loop.
          int size = titles.size();
          // The box gets NUMBER_HEIGHT + 2 * spacing per title, the same amount each row in the
          // loop advances y.
          BaseFuction.drawRect(margin, y, Globe.fullScreenWidth - margin * 2, (Drawer.NUMBER_HEIGHT + spacing * 2) * size, -1, canvas);
          // Every title except the last is followed by a divider; the last is drawn after the loop
          // with none.
          for (int index = 0; index < size - 1; index++)
          {
            int textTop = y + spacing;
            BaseFuction.drawStringWithP(titles.get(index), margin + 5, textTop + 2, Paint.Align.LEFT, canvas, this.mPaint);
            y = textTop + (Drawer.NUMBER_HEIGHT + spacing);
            BaseFuction.drawLine(margin, y, Globe.fullScreenWidth + margin - margin * 2, y, -1, canvas);
          }
          int lastTop = y + spacing;
          BaseFuction.drawStringWithP(titles.get(size - 1), margin + 5, lastTop + 2, Paint.Align.LEFT, canvas, this.mPaint);
          // The last row advances one extra spacing, so the closing separator sits one spacing
          // below the box's bottom edge.
          y = lastTop + (Drawer.NUMBER_HEIGHT + spacing * 2);
        }
        else
        {
          int titleWidth = BaseFuction.stringWidthWithPaint(item.title, this.mPaint);
          int maxWidth = Globe.fullScreenWidth - margin * 2;
          // Wrapping happens only when the title is wider than the screen minus both margins.
          if (titleWidth > maxWidth)
          {
            for (String line : BaseFuction.spliteMultiLine(item.title, maxWidth, this.mPaint))
            {
              BaseFuction.drawStringWithP(line, margin, y + 2, Paint.Align.LEFT, canvas, this.mPaint);
              y += Drawer.NUMBER_HEIGHT + spacing;
            }
          }
          else
          {
            BaseFuction.drawStringWithP(item.title, margin, y + 2, Paint.Align.LEFT, canvas, this.mPaint);
            y += Drawer.NUMBER_HEIGHT + spacing;
          }
        }
        BaseFuction.drawLine(margin, y, Globe.fullScreenWidth + margin - margin * 2, y, -1431655766, canvas);
        // The next entry's badge starts one spacing below this entry's separator.
        top = y + spacing;
        number++;
      }
      // Height is the next top plus one spacing, so an empty item list gives 2 * spacing and null
      // data gives spacing.
      return spacing + top;
    }
    return spacing;
  }
  
  public void clear()
  {
    // Does nothing when there is no data; the height already set in the layout params is left
    // unchanged.
    if (this.mDataVo != null)
    {
      this.mDataVo.clear();
      this.mDataVo = null;
      invalidate();
    }
  }
  
  public boolean hasDataModel()
  {
    return this.mDataVo != null;
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    drawContent(canvas);
  }
  
  public void setDataVo(KLineBasicLayVo dataVo)
  {
    this.mDataVo = dataVo;
    // This Canvas has no bitmap, so this pass only yields the height.
    Canvas measureCanvas = new Canvas();
    int height = drawContent(measureCanvas);
    // getLayoutParams is dereferenced, so the view must already have layout params before this
    // call.
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    layoutParams.height = height;
    setLayoutParams(layoutParams);
    invalidate();
  }
}
