/*
 * Draws a table of plate items: a filled title bar, a header row with four equal columns, then one
 * bordered row for each PlateItem in list order. While drawing, each item's row box is stored in
 * item.rect. onTouchEvent uses those boxes to find the tapped item on ACTION_UP and opens
 * MarketSubPlateScreen with the item's bid and code. setData stores the list, measures the table
 * by drawing it onto a bare Canvas, and sets the returned height as the layout height, so row
 * boxes exist before the first onDraw.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.pojo.PlateItem;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.view.MarketSubPlateScreen;
import com.obravan.dazhihui.R;

import java.util.List;

// 板块联动
public class PlateLinkageView extends View {
  private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Context mContext = null;
  /**
   * The list belongs to the caller; drawContent writes each item's rect field.
   */
  private List<PlateItem> mItems = null;

  // Draws the table and returns the total height used
  private int drawContent(Canvas canvas) {
    // 11dp serves as the top margin and as the vertical padding inside each row.
    int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, mContext.getResources().getDisplayMetrics());
    final int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics());
    if (mItems != null) {

      // Four equal column widths. Example: screen width 1080 with left 15px gives (1080 - 30) / 4
      // = 262, so dividers fall at left + 262, 524 and 786.
      final int centerGapWidth = (Globe.fullScreenWidth - 2 * left) / 4;

      mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics()));
      // The title bar, and every row, is NUMBER_HEIGHT + 2 * top high.
      BaseFuction.fillRect(left, top,
          Globe.fullScreenWidth - 2 * left, Drawer.NUMBER_HEIGHT + 2 * top, 0xFF676767, canvas);
      int y = top + top;

      mPaint.setColor(Color.WHITE);
      BaseFuction.drawStringWithP(mContext.getResources().getString(R.string.plate_linkage_title),
          left + left, y + 2, Paint.Align.LEFT, canvas, mPaint);
      // Leaves a gap of top between the title bar's bottom and the header row.
      y += Drawer.NUMBER_HEIGHT + 2 * top;


      BaseFuction.drawRect(left, y,
          Globe.fullScreenWidth - 2 * left, Drawer.NUMBER_HEIGHT + 2 * top, 0xFFAAAAAA, canvas);

      BaseFuction.drawLine(centerGapWidth + left, y,
          centerGapWidth + left, Drawer.NUMBER_HEIGHT + y + 2 * top, 0xFFAAAAAA, canvas);

      BaseFuction.drawLine(centerGapWidth * 2 + left, y,
          centerGapWidth * 2 + left, Drawer.NUMBER_HEIGHT + y + 2 * top, 0xFFAAAAAA, canvas);

      BaseFuction.drawLine(centerGapWidth * 3 + left, y,
          centerGapWidth * 3 + left, Drawer.NUMBER_HEIGHT + y + 2 * top, 0xFFAAAAAA, canvas);
      // Moves the text position down by one padding inside the row.
      y += top;

      // Column k is centred at left + (2k + 1) * centerGapWidth / 2.
      BaseFuction.drawStringWithP(mContext.getResources().getString(R.string.plate_linkage_name), left + centerGapWidth / 2,
          y + 2, Paint.Align.CENTER, canvas, mPaint);

      BaseFuction.drawStringWithP(mContext.getResources().getString(R.string.plate_linkage_new), left + centerGapWidth * 3 / 2,
          y + 2, Paint.Align.CENTER, canvas, mPaint);

      BaseFuction.drawStringWithP(mContext.getResources().getString(R.string.plate_linkage_rise_down), left + centerGapWidth * 5 / 2,
          y + 2, Paint.Align.CENTER, canvas, mPaint);

      BaseFuction.drawStringWithP(mContext.getResources().getString(R.string.plate_linkage_rise_rate), left + centerGapWidth * 7 / 2,
          y + 2, Paint.Align.CENTER, canvas, mPaint);
      // The row is NUMBER_HEIGHT + 2 * top high, so this puts y on its bottom edge, which the next
      // row shares.
      y += Drawer.NUMBER_HEIGHT + top;

      for (PlateItem item : mItems) {
        BaseFuction.drawRect(left, y,
            Globe.fullScreenWidth - 2 * left, Drawer.NUMBER_HEIGHT + 2 * top, 0xFFAAAAAA, canvas);

        // The hit box matches the drawn box exactly; onTouchEvent depends on it.
        item.rect = new Rectangle(left, y, Globe.fullScreenWidth - 2 * left, 2 * top + Drawer.NUMBER_HEIGHT);

        BaseFuction.drawLine(centerGapWidth + left, y,
            centerGapWidth + left, Drawer.NUMBER_HEIGHT + y + 2 * top, 0xFFAAAAAA, canvas);

        BaseFuction.drawLine(centerGapWidth * 2 + left, y,
            centerGapWidth * 2 + left, Drawer.NUMBER_HEIGHT + y + 2 * top, 0xFFAAAAAA, canvas);

        BaseFuction.drawLine(centerGapWidth * 3 + left, y,
            centerGapWidth * 3 + left, Drawer.NUMBER_HEIGHT + y + 2 * top, 0xFFAAAAAA, canvas);
        y += top;

        // Resets to white because the previous row left the paint set to its item.color.
        mPaint.setColor(Color.WHITE);

        BaseFuction.drawStringWithP(item.name, left + centerGapWidth / 2,
            y + 2, Paint.Align.CENTER, canvas, mPaint);

        mPaint.setColor(item.color);

        BaseFuction.drawStringWithP(item.zxj, left + centerGapWidth * 3 / 2,
            y + 2, Paint.Align.CENTER, canvas, mPaint);

        BaseFuction.drawStringWithP(item.zd, left + centerGapWidth * 5 / 2,
            y + 2, Paint.Align.CENTER, canvas, mPaint);

        BaseFuction.drawStringWithP(item.zf, left + centerGapWidth * 7 / 2,
            y + 2, Paint.Align.CENTER, canvas, mPaint);
        y += Drawer.NUMBER_HEIGHT + top;

      }

      // Bottom of the last row plus one margin; with an empty list this is the header's bottom
      // plus top.
      return y + top;
    }

    // A null list gives a height of 0.
    return 0;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawContent(canvas);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getAction();
    int x = (int)event.getX();
    int y = (int)event.getY();
    switch (action) {
    case MotionEvent.ACTION_UP:
      if (mItems != null) {
        for (PlateItem item : mItems) {
          // Uses the boxes from the most recent drawContent.
          if (item.rect.contains(x, y)) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("market_vo", new MarketVo("\u5e02\u573a\u677f\u5757",
                false, false, item.bid));
            bundle.putString("code", item.code);

            Intent intent = new Intent(mContext, MarketSubPlateScreen.class);

            intent.putExtras(bundle);
            ((WindowsManager) mContext).startActivity(intent);
            // After a row is tapped this returns false; a release outside every row returns true.
            return false;
          }
        }
        return true;
      }
      break;
    default:
      break;
    }

    // Returning true for other actions, including ACTION_DOWN, keeps the gesture's later events,
    // such as ACTION_UP, coming to this view.
    return true;
  }

  public PlateLinkageView(Context context) {
    super(context);
    mContext = context;
  }

  public PlateLinkageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
  }

  public PlateLinkageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mContext = context;
  }

  public void setData(List<PlateItem> items) {
    mItems = items;
    // Drawing onto a Canvas with no bitmap only measures the table and fills in the rects; the
    // view must already have layout params.
    int height = drawContent(new Canvas());
    ViewGroup.LayoutParams lp = getLayoutParams();
    lp.height = height;
    setLayoutParams(lp);
    requestLayout();
    invalidate();
  }
}
