/*
 * Draws a tappable list of rows from a KLineDataLayVo and opens the tapped row in another frame.
 * Each row shows a type label looked up through the VO's map, the title wrapped beside it, a
 * right-aligned date and a separator. drawContent both paints the rows and stores each row's touch
 * rectangle on its item, so the measuring pass in setDataVo sets the view height and fills those
 * rectangles before any tap is tested. On ACTION_UP, onTouchEvent passes the tapped item's fields,
 * plus the current stock code and name, to the hosting screen.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.view.KLineDataLayFragment;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.vo.KLineDataLayVo;
import com.android.dazhihui.vo.KLineDataLayVo.DataLayItem;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KlineDataLay
  extends View
{
  private BaseFragment mBaseFragment;
  private Context mContext;
  private KLineDataLayVo mDataVo;
  private DisplayMetrics mDisp;
  private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  
  public KlineDataLay(Context context)
  {
    super(context);
    this.mContext = context;
    this.mDisp = this.mContext.getResources().getDisplayMetrics();
    this.mPaint.setColor(-1);
  }
  
  public KlineDataLay(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.mContext = context;
    this.mDisp = this.mContext.getResources().getDisplayMetrics();
    this.mPaint.setColor(-1);
  }
  
  public KlineDataLay(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.mContext = context;
    this.mDisp = this.mContext.getResources().getDisplayMetrics();
    this.mPaint.setColor(-1);
  }
  
  /**
   * Draws the items, records each item's touch area and returns the total height.
   */
  private int drawContent(Canvas canvas)
  {
    // At density 2, spacing is 22 px and margin is 10 px.
    int spacing = (int)(this.mDisp.density * 11.0F);
    int margin = (int)(this.mDisp.density * 5.0F);
    if (this.mDataVo != null)
    {
      List<DataLayItem> items = this.mDataVo.getItems();
      this.mPaint.setTextSize(14.0F * this.mDisp.density);
      Map<String, String> map = this.mDataVo.getMap();
      Iterator<DataLayItem> iterator = items.iterator();
      // itemTop is the top of the current row's touch area; it starts at 0, so the first row's
      // area includes the top spacing.
      int itemTop = 0;
      int y = spacing;
      while (iterator.hasNext())
      {
        DataLayItem item = iterator.next();
        // The label's width sets how far right the title is indented.
        String typeName = map.get(item.type);
        this.mPaint.setColor(-4558075);
        BaseFuction.drawStringWithP(typeName, margin, y + 2, Paint.Align.LEFT, canvas, this.mPaint);
        int typeWidth = BaseFuction.stringWidthWithPaint(typeName, this.mPaint);
        this.mPaint.setColor(-1);
        // The title starts two margins after the label, so this width ends the title one margin
        // from the screen edge.
        int maxWidth = Globe.fullScreenWidth - margin * 4 - typeWidth;
        int dateTop = y;
        for (String line : BaseFuction.spliteMultiLine(item.title, maxWidth, this.mPaint))
        {
          // dateTop keeps the top of the last title line drawn.
          dateTop = y;
          BaseFuction.drawStringWithP(line, margin + typeWidth + margin * 2, y + 2, Paint.Align.LEFT, canvas, this.mPaint);
          y += Drawer.NUMBER_HEIGHT + spacing;
        }
        // The right-aligned date goes on the last title line, or on the label's line when the
        // title is empty.
        BaseFuction.drawStringWithP(item.foramtDate, Globe.fullScreenWidth - margin * 2, dateTop + 2, Paint.Align.RIGHT, canvas, this.mPaint);
        // The row bottom is measured from the last line's top rather than from y, so the spacing
        // after that line falls outside the row.
        int bottom = Drawer.NUMBER_HEIGHT + dateTop;
        BaseFuction.drawLine(margin, bottom, Globe.fullScreenWidth + margin - margin * 2, bottom, -13421773, canvas);
        // Touch areas run from the previous row's bottom to this one, so each gap belongs to the
        // row below it; with spacing 22 and a one-line first row, the area spans 0 to 22 +
        // NUMBER_HEIGHT.
        item.rect = new Rectangle(margin, itemTop, Globe.fullScreenWidth - margin * 2, bottom - itemTop);
        itemTop = bottom;
        y = bottom + spacing;
      }
      // Total height ends one spacing past where the next row would start; null data gives 0.
      return y + spacing;
    }
    return 0;
  }
  
  public void clear()
  {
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
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    int action = event.getAction();
    int x = (int)event.getX();
    int y = (int)event.getY();
    switch (action)
    {
    // Only the finger lift is acted on; every other action returns true so the view keeps
    // receiving the gesture.
    case MotionEvent.ACTION_UP:
      if (this.mDataVo != null)
      {
        Iterator<DataLayItem> iterator = this.mDataVo.getItems().iterator();
        DataLayItem item;
        // Finds the first item whose touch area holds the point; if none does, the touch is
        // consumed with no effect.
        do
        {
          if (!iterator.hasNext()) {
            return true;
          }
          item = iterator.next();
        } while (!item.rect.contains(x, y));
        Bundle bundle = new Bundle();
        bundle.putString("newsid", item.newsid);
        bundle.putString("title", item.title);
        bundle.putString("type", item.type);
        bundle.putString("newsDate", item.newsDate);
        bundle.putString("url", item.url);
        // The context must be both a WindowsManager and a MinuteScreen for these casts to succeed.
        bundle.putString("code", ((WindowsManager)this.mContext).getStockCode());
        bundle.putString("name", ((WindowsManager)this.mContext).getStockName());
        ((MinuteScreen)this.mContext).switchFrame(KLineDataLayFragment.class, bundle);
        // Returns false once the tapped item has been handed to the new frame.
        return false;
      }
      break;
    default:
      break;
    }
    return true;
  }
  
  public void setDataVo(KLineDataLayVo dataVo, BaseFragment baseFragment)
  {
    this.mDataVo = dataVo;
    this.mBaseFragment = baseFragment;
    // The bitmap-less Canvas yields the height and fills every item's touch rectangle.
    Canvas measureCanvas = new Canvas();
    int height = drawContent(measureCanvas);
    // The view must already have layout params, since they are dereferenced here.
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    layoutParams.height = height;
    setLayoutParams(layoutParams);
    invalidate();
  }
}
