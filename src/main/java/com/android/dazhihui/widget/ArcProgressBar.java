/*
 * Draws a ring-shaped gauge. It paints a background arc that starts at startAngle and sweeps
 * endAngle degrees, a foreground arc sweeping three degrees per unit of showPorgress, dots at the
 * arc ends, the whole-number percentage in the centre and a fixed label near the bottom.
 * setProgress clamps the value to 0–100, picks the bar colour, resets showPorgress to zero and
 * posts MSG_UPDATE to an ArcProgressAnimator built around this view. onMeasure keeps the view
 * square, onSizeChanged derives diameter from the width, and onDraw reads diameter and
 * showPorgress on every pass.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.BaseFuction;
import com.obravan.dazhihui.R;

public class ArcProgressBar extends View {
   /**
    * Message code that setProgress posts to mHandler.
    */
   private static final int MSG_UPDATE = 1000;
   /**
    * Cap in pixels that onMeasure applies to any side whose mode is not EXACTLY; the two-argument
    * constructor may raise it.
    */
   private int mMinSize = 180;
   private int padWidth;
   private Handler mHandler;
   private int mHeight;
   private int mWidth;
   private int mLargeSize;
   private int mTextSize;
   private int bgStrokeWidth;
   private int bgColor;
   private int barStrokeWidth;
   private int barColor;
   private int barWhiteColor;
   private int barRedColor;
   /**
    * Clamped target value in 0..100, kept apart from showPorgress, which is what gets drawn.
    */
   int progress;
   /**
    * Canvas angles run clockwise from 3 o'clock, so 120 is the lower left of the ring.
    */
   private int startAngle;
   /**
    * Used as a sweep, not an end angle: 120 + 300 = 420, which is 60 degrees, leaving a 60-degree
    * gap centred on the bottom of the ring.
    */
   private int endAngle;
   private Paint mPaintBar;
   private Paint mPaintBg;
   private Paint mPaintCircle;
   private RectF rectBg;
   private Paint mPaint;
   /**
    * Placeholder until onSizeChanged computes the real diameter from the width.
    */
   private int diameter;

   public ArcProgressBar(Context context) {
      super(context);
      this.padWidth = 4;
      this.bgColor = -5090304;
      this.barColor = -5183;
      this.barWhiteColor = -5183;
      this.barRedColor = -51712;
      this.progress = 0;
      this.startAngle = 120;
      this.endAngle = 300;
      this.mPaintBar = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.mPaintBar.setStyle(Style.STROKE);
      this.mPaintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.mPaintBg.setStyle(Style.STROKE);
      this.mPaintBg.setColor(this.bgColor);
      this.mPaintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.rectBg = null;
      this.diameter = 200;
      this.mHandler = new ArcProgressAnimator(this);
   }

   /**
    * Inflation constructor; both stroke widths come from the same dimension, so bar and background
    * start equally thick.
    */
   public ArcProgressBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.padWidth = 4;
      this.bgColor = -5090304;
      this.barColor = -5183;
      this.barWhiteColor = -5183;
      this.barRedColor = -51712;
      this.progress = 0;
      this.startAngle = 120;
      this.endAngle = 300;
      this.mPaintBar = null;
      this.mPaintBg = null;
      this.mPaintCircle = null;
      this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.rectBg = null;
      this.diameter = 200;
      this.mHandler = new ArcProgressAnimator(this);
      Resources resources = context.getResources();
      this.mLargeSize = resources.getDimensionPixelSize(R.dimen.font24);
      this.mTextSize = resources.getDimensionPixelSize(R.dimen.minutewords_text);

      this.bgStrokeWidth = resources.getDimensionPixelSize(R.dimen.dip10);
      this.barStrokeWidth = this.bgStrokeWidth;
      this.mPaintCircle = new Paint();
      this.mPaintCircle.setAntiAlias(true);
      this.mPaintCircle.setColor(this.bgColor);
      this.mPaintBg = new Paint();
      this.mPaintBg.setAntiAlias(true);
      this.mPaintBg.setStyle(Style.STROKE);
      this.mPaintBg.setStrokeWidth((float)this.bgStrokeWidth);
      this.mPaintBg.setColor(this.bgColor);
      this.mPaintBar = new Paint();
      this.mPaintBar.setAntiAlias(true);
      this.mPaintBar.setStyle(Style.STROKE);
      this.mPaintBar.setStrokeWidth((float)this.barStrokeWidth);
      this.mPaintBar.setColor(this.barColor);
      // Example: a 1080 px screen gives 378, which replaces 180; a 400 px screen gives 140, so 180
      // stays.
      int size = (int)((double)Globe.fullScreenWidth * 0.35D);
      this.mMinSize = size <= this.mMinSize?this.mMinSize:size;
   }

   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // The rect is inset by padding plus half the stroke so the whole stroke stays inside the
      // view. Example: w = 200, stroke 20, pad 4 gives diameter 172, rect 14..186, centre 100,
      // which equals mWidth / 2.
      int halfWidth = this.bgStrokeWidth / 2;
      this.rectBg = new RectF((float)(this.padWidth + halfWidth), (float)(this.padWidth + halfWidth), (float)(this.diameter + halfWidth + this.padWidth), (float)(this.diameter + halfWidth + this.padWidth));
      float dW = (float)this.mWidth / 2.0F;
      float dH = (float)this.mHeight / 2.0F;
      float dR = (float)this.diameter / 2.0F;
      this.mPaintCircle.setColor(this.bgColor);
      // Dot at startAngle, centred on the ring radius dR around the view centre; dH is used as the
      // centre y, which matches rectBg only when the view is square.
      canvas.drawCircle((float)((double)dW + (double)dR * Math.cos((double)this.startAngle * 3.141592653589793D / 180.0D)), (float)((double)dH + (double)dR * Math.sin((double)this.startAngle * 3.141592653589793D / 180.0D)), (float)this.bgStrokeWidth / 2.0F, this.mPaintCircle);
      // 180 - startAngle = 60, the point where the background arc ends (120 + 300 ≡ 60), so this
      // dot caps the far end.
      canvas.drawCircle((float)((double)dW + (double)dR * Math.cos((double)(180 - this.startAngle) * 3.141592653589793D / 180.0D)), (float)((double)dH + (double)dR * Math.sin((double)(180 - this.startAngle) * 3.141592653589793D / 180.0D)), (float)this.bgStrokeWidth / 2.0F, this.mPaintCircle);
      canvas.drawArc(this.rectBg, (float)this.startAngle, (float)this.endAngle, false, this.mPaintBg);
      // The end dots for the bar are drawn only when something is shown, so at 0 no bar-coloured
      // dot appears.
      if(this.showPorgress > 0.0F) {
         this.mPaintCircle.setColor(this.barColor);
         canvas.drawCircle((float)((double)dW + (double)dR * Math.cos((double)this.startAngle * 3.141592653589793D / 180.0D)), (float)((double)dH + (double)dR * Math.sin((double)this.startAngle * 3.141592653589793D / 180.0D)), (float)this.barStrokeWidth / 2.0F, this.mPaintCircle);
         // Dot at the moving end of the bar. Example: showPorgress 50 puts it at 120 + 150 = 270
         // degrees, the top of the ring.
         canvas.drawCircle((float)((double)dW + (double)dR * Math.cos((double)((float)this.startAngle + this.showPorgress * 3.0F) * 3.141592653589793D / 180.0D)), (float)((double)dH + (double)dR * Math.sin((double)((float)this.startAngle + this.showPorgress * 3.0F) * 3.141592653589793D / 180.0D)), (float)this.bgStrokeWidth / 2.0F, this.mPaintCircle);
      }
      this.mPaintBar.setColor(this.barColor);
      // Three degrees per percent, so 100 sweeps 300 degrees and exactly covers the background
      // arc.
      canvas.drawArc(this.rectBg, (float)this.startAngle, this.showPorgress * 3.0F, false, this.mPaintBar);
      this.mPaint.setColor(-6797311);
      this.mPaint.setTextSize((float)this.mLargeSize);
      // The int cast truncates, so 67.8 is shown as "67%".
      BaseFuction.drawStringWithP((int)this.showPorgress + "%", this.mWidth / 2, this.mHeight / 2 - this.mLargeSize / 2, Align.CENTER, canvas, this.mPaint);
      this.mPaint.setColor(-9818112);
      this.mPaint.setTextSize((float)this.mTextSize);

      BaseFuction.drawStringWithP("仓位", this.mWidth / 2, this.mHeight - this.mTextSize - 6, Align.CENTER, canvas, this.mPaint);
   }

   /**
    * Example: AT_MOST specs of 500 by 300 with mMinSize 378 give 378 by 300, then 300 by 300 after
    * squaring.
    */
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int widthSize;
      int widthMode;
      widthMode = MeasureSpec.getMode(widthMeasureSpec);
      widthSize = MeasureSpec.getSize(widthMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      if(widthMode != MeasureSpec.EXACTLY) {
            widthSize = Math.min(this.mMinSize, widthSize);
      }
      if(heightMode != MeasureSpec.EXACTLY) {
            heightSize = Math.min(this.mMinSize, heightSize);
      }
      // keep the view square using the smaller side
      if(widthSize < heightSize) {
         heightSize = widthSize;
      } else {
         widthSize = heightSize;
      }
      // Both sides are equal here, so the order of the arguments has no effect.
      this.setMeasuredDimension(heightSize, widthSize);
   }

   protected void onSizeChanged(int w, int h, int oldW, int oldH) {
      super.onSizeChanged(w, h, oldW, oldH);
      this.mWidth = w;
      this.mHeight = h;
      // Only the width is used, which relies on onMeasure making the view square. Example: w =
      // 200, stroke 20, pad 4 gives 172.
      this.diameter = w - this.bgStrokeWidth - this.padWidth * 2;
   }

   /**
    * onDraw copies barColor into mPaintBar, so the change shows at the next draw; the next
    * setProgress replaces it with barWhiteColor or barRedColor.
    */
   public void setBarColor(int barColor) {
      this.barColor = barColor;
   }

   public void setBarStrokeWidth(int barStrokeWidth) {
      this.barStrokeWidth = barStrokeWidth;
      this.mPaintBar.setStrokeWidth((float)this.barStrokeWidth);
   }

   /**
    * mPaintCircle also picks up bgColor in onDraw, so the end dots follow this colour.
    */
   public void setBgColor(int bgColor) {
      this.bgColor = bgColor;
      this.mPaintBg.setColor(this.bgColor);
   }

   /**
    * Also sets the rect inset and the dot radius in onDraw, but diameter is recomputed only in
    * onSizeChanged.
    */
   public void setBgStrokeWidth(int bgStrokeWidth) {
      this.bgStrokeWidth = bgStrokeWidth;
      this.mPaintBg.setStrokeWidth((float)this.bgStrokeWidth);
   }

   public void setProgress(int progress) {
      // Zeroed before the message is sent, so the display starts from empty on each call.
      this.showPorgress = 0.0F;
      if(progress < 0) {
         progress = 0;
      } else if(progress > 100) {
         progress = 100;
      }

      this.progress = progress;
      // Threshold example: 79 selects barWhiteColor, and 80 or more selects barRedColor.
      if(this.progress < 80) {
         barColor = this.barWhiteColor;
      }else {
         barColor = this.barRedColor;
      }
      mHandler.sendMessage(mHandler.obtainMessage(MSG_UPDATE));
   }

   /**
    * The value onDraw renders for the arc, the dots and the percentage text; setProgress only
    * resets it to zero.
    */
   float showPorgress = 0;
}
