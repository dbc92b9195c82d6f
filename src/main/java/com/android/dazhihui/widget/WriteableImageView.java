/*
 * An ImageView that can show a one- or two-line text label in place of its image. The label can
 * carry a drop-down arrow and a boxed character beside the second line, and the view can also show
 * a count badge in a circle at the upper right. The setters store the strings and flags, restore
 * the text size and clear the image. onMeasure fits the view to the text and shrinks the font
 * until it fits. onSizeChanged and measurePoint derive the baselines and rectangles that onDraw
 * reads.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.obravan.dazhihui.R;

public class WriteableImageView extends ImageView {
    public static final int ARROW_SIZE = 10;
    public static final int CIRCLE_RADIUS = 8;
    /**
     * The flag bits for setText(String, int) can be OR-ed, e.g. 3 turns on both the boxed
     * character and the arrow.
     */
    public static final int FLAG_ADDWARNING = 4;
    public static final int FLAG_ARROW = 2;
    public static final int FLAG_RONG = 1;
    public static final int TEXT_BIG = 24;
    /**
     * TEXT_DIVIDER is the dp gap between the two lines; its value 2 also serves as the arrow flag
     * bit and as a doubling factor.
     */
    public static final int TEXT_DIVIDER = 2;
    public static final int TEXT_MID = 16;
    public static final int TEXT_SMALL = 12;
    Bitmap mArrow;
    Rect mArrowDstRect;
    Paint mArrowPaint;
    Rect mArrowSrcRect;
    Paint mCirclePaint;
    Point mCirclePoint;
    Paint mCountPaint;
    Point mCountPoint;
    String mCountStr;
    Context mContext;
    String mStr;
    String mSubStr;
    Paint mSubTextPaint;
    int mTextSize;
    Paint mTextPaint;
    Point mTextPoint;
    Bitmap mRong;
    Rect mRongDstRect;
    Paint mRongPaint;
    Rect mRongSrcRect;
    Bitmap mWarning;
    Rect mWarningDstRect;
    Rect mWarningRect;
    boolean hasArrow;
    boolean hasCount;
    boolean hasRong;
    boolean hasText;
    boolean hasWarning;
    private Paint mBoardlinePaint;
    private InnerClickListener mListener;

    public WriteableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hasArrow = false;
        this.hasRong = false;
        this.hasWarning = false;
        this.mContext = context;
        this.mTextPaint = new Paint();
        this.mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.mTextPaint.setAntiAlias(true);
        this.mTextPaint.setColor(-1);
        this.mTextPaint.setTextAlign(Paint.Align.CENTER);
        this.mTextPaint.setTextSize((float) dp2Px(TEXT_MID));
        // mTextSize keeps the requested size so the setters can undo the shrinking that onMeasure
        // applies to the paints.
        this.mTextSize = dp2Px(TEXT_MID);
        this.mSubTextPaint = new Paint();
        this.mSubTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.mSubTextPaint.setAntiAlias(true);
        this.mSubTextPaint.setColor(-1);
        this.mSubTextPaint.setTextAlign(Paint.Align.CENTER);
        // The second line starts at the main size divided by 1.2, e.g. 24 px gives 20 px.
        this.mSubTextPaint.setTextSize((float) (((double) dp2Px(TEXT_MID)) / 1.2d));
        this.mBoardlinePaint = new Paint();
        this.mBoardlinePaint.setStyle(Paint.Style.STROKE);
        this.mBoardlinePaint.setAntiAlias(true);
        this.mBoardlinePaint.setColor(-25600);
        this.mBoardlinePaint.setTextSize((float) (((double) dp2Px(TEXT_MID)) / 1.2d));
        this.mCountPaint = new Paint();
        this.mCountPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.mCountPaint.setAntiAlias(true);
        this.mCountPaint.setColor(-1);
        this.mCountPaint.setTextAlign(Paint.Align.CENTER);
        this.mCountPaint.setTextSize((float) dp2Px(TEXT_SMALL));
        this.mCirclePaint = new Paint();
        this.mCirclePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.mCirclePaint.setColor(-65536);
        this.mTextPoint = new Point();
        this.mCountPoint = new Point();
        this.mCirclePoint = new Point();
        this.mArrow = BitmapFactory.decodeResource(getResources(), R.drawable.drop_down_arrow);
        this.mArrowPaint = new Paint();
        this.mArrowPaint.setAntiAlias(true);
        // The arrow's full bitmap bounds are its source rectangle; destination rectangles start
        // empty until measurePoint fills them.
        this.mArrowSrcRect = new Rect(0, 0, this.mArrow.getWidth(), this.mArrow.getHeight());
        this.mArrowDstRect = new Rect(0, 0, 0, 0);
        this.mRong = BitmapFactory.decodeResource(getResources(), R.drawable.drop_down_arrow);
        this.mRongPaint = new Paint();
        this.mRongPaint.setAntiAlias(true);
        this.mRongSrcRect = new Rect(0, 0, this.mRong.getWidth(), this.mRong.getHeight());
        this.mRongDstRect = new Rect(0, 0, 0, 0);
        this.mWarning = BitmapFactory.decodeResource(getResources(), R.drawable.popmenu_warning);
        this.mWarningRect = new Rect(0, 0, this.mWarning.getWidth(), this.mWarning.getHeight());
        this.mWarningDstRect = new Rect(0, 0, 0, 0);
    }

    /**
     * Unit 1 is COMPLEX_UNIT_DIP, and the result is truncated, e.g. 10 dp at density 1.5 gives 15
     * px.
     */
    private int dp2Px(int dp) {
        return (int) TypedValue.applyDimension(1, (float) dp, this.mContext.getResources().getDisplayMetrics());
    }

    /**
     * The setters call this with the current size, which is 0 before the first layout, so the
     * positions become right once onSizeChanged supplies a real size.
     */
    private void measurePoint(int w, int h) {
        if (TextUtils.isEmpty(this.mSubStr)) {
            this.mTextPoint.x = w / 2;
            // Ascent is negative, so this centres the text box: with h 100, ascent -15 and descent
            // 4 the baseline is 50 + 5.5, i.e. 55.
            this.mTextPoint.y = (int) ((((float) (h / 2)) - ((this.mTextPaint.descent() + this.mTextPaint.ascent()) / 2.0f)) + 0.0f);
        } else {
            this.mTextPoint.x = w / 2;
            int textHeight = (int) (this.mTextPaint.getTextSize() + this.mSubTextPaint.getTextSize());
            // The main baseline sits one ascent below the top of a centred block of both sizes
            // plus the gap, e.g. (100 − 44 − 3) / 2 + 22 = 48.
            this.mTextPoint.y = (int) ((h - textHeight - dp2Px(TEXT_DIVIDER)) / 2 - this.mTextPaint.ascent());
        }
        this.mCirclePoint.x = (w / 4) * 3;
        this.mCirclePoint.y = h / 4;
        this.mCountPoint.x = this.mCirclePoint.x;
        // The count baseline is lowered by half the text box so the count sits centred in the
        // circle.
        this.mCountPoint.y = (int) (this.mCirclePoint.y + ((-this.mCountPaint.descent()) - this.mCountPaint.ascent()) / 2.0f);
        if (!TextUtils.isEmpty(this.mStr)) {
            int leftWidth = w / 2 - ((int) this.mTextPaint.measureText(this.mStr)) / 2;
            // The warning square is 25 dp wide and ends 5 px left of where the centred main text
            // begins.
            this.mWarningDstRect.set((leftWidth - 5) - dp2Px(25), 0, leftWidth - 5, dp2Px(25));
        }
        if (!TextUtils.isEmpty(this.mStr)) {
            int left = ((int) this.mTextPaint.measureText(this.mStr)) / 2;
            // The arrow square is ARROW_SIZE dp wide, starts at the right edge of the centred main
            // text and is centred vertically on the view.
            this.mArrowDstRect.set(w / 2 + left, (h / 2) - (dp2Px(ARROW_SIZE) / 2), (w / 2) + (left + dp2Px(ARROW_SIZE)), (h / 2) + (dp2Px(ARROW_SIZE) / 2));
        }
        if (!TextUtils.isEmpty(this.mSubStr)) {
            int subOffset = ((int) this.mSubTextPaint.measureText(this.mSubStr)) / 2;
            int mainHeight = (int) this.mTextPaint.getTextSize();
            int deputyHeight = (int) this.mSubTextPaint.getTextSize();
            // The boxed square is as wide as the second-line size, sits 1 px right of the centred
            // second line, and is centred half a main size below the middle.
            this.mRongDstRect.set(((w / 2) + subOffset) + 1, (((h / 2) - (deputyHeight / 2)) + (mainHeight / 2)) + 0, ((w / 2) + (subOffset + deputyHeight)) + 1, ((h / 2) + (deputyHeight / 2)) + (mainHeight / 2));
        }
    }

    public void clearCount() {
        this.hasCount = false;
    }

    public void clearText() {
        this.hasText = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text parts are drawn over whatever super.onDraw painted, and the badge is drawn whether
        // or not text is shown.
        if (this.hasText) {
            canvas.drawText(this.mStr, (float) this.mTextPoint.x, (float) this.mTextPoint.y, this.mTextPaint);
            if (!TextUtils.isEmpty(this.mSubStr)) {
                // The second baseline is the main baseline plus the second-line size and the
                // divider.
                canvas.drawText(this.mSubStr, (float) this.mTextPoint.x, (float) ((int) ((((double) this.mTextPoint.y) + (((double) this.mSubTextPaint.getTextSize()) + (((double) dp2Px(TEXT_DIVIDER)) + 0.0d))) + 0.0d)), this.mSubTextPaint);
            }
            if (this.hasArrow) {
                int padding = dp2Px(1);
                // The arrow bitmap is scaled into its square, inset by 2 dp on the left and 1 dp
                // at the top and bottom.
                canvas.drawBitmap(this.mArrow, this.mArrowSrcRect, new Rect(this.mArrowDstRect.left + (padding * TEXT_DIVIDER), this.mArrowDstRect.top + padding, this.mArrowDstRect.right, this.mArrowDstRect.bottom - padding), this.mArrowPaint);
            }
            if (this.hasRong) {
                // mSubTextPaint is borrowed with a new colour and a size 4 px smaller, and both
                // are restored afterwards so later frames draw the second line unchanged.
                this.mSubTextPaint.setColor(-25600);
                float oldSize = this.mSubTextPaint.getTextSize();
                this.mBoardlinePaint.setTextSize(oldSize - 4.0f);
                this.mSubTextPaint.setTextSize(oldSize - 4.0f);
                canvas.drawText("\u878d", (float) (this.mRongDstRect.left + (this.mRongDstRect.width() / 2)), (float) (this.mRongDstRect.bottom - 3), this.mSubTextPaint);
                canvas.drawRect(this.mRongDstRect, this.mBoardlinePaint);
                this.mSubTextPaint.setColor(-1);
                this.mSubTextPaint.setTextSize(oldSize);
            }
        }
        if (this.hasCount) {
            canvas.drawCircle((float) this.mCirclePoint.x, (float) this.mCirclePoint.y, (float) dp2Px(CIRCLE_RADIUS), this.mCirclePaint);
            // mCountStr cannot be null here because hasCount is only set by setCount, which turns
            // null into an empty string.
            canvas.drawText(this.mCountStr, (float) this.mCountPoint.x, (float) this.mCountPoint.y, this.mCountPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.mStr != null) {
            int wMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int wSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int hMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int hSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // The natural width is the widest line plus two arrow sizes, whether or not an arrow
            // is shown, e.g. 100 + 2 × 15 = 130.
            int w = (((int) this.mTextPaint.measureText(this.mStr)) + (dp2Px(ARROW_SIZE) * TEXT_DIVIDER)) + dp2Px(0);
            if (!TextUtils.isEmpty(this.mSubStr)) {
                w = Math.max(w, ((int) this.mSubTextPaint.measureText(this.mSubStr)) + (dp2Px(ARROW_SIZE) * TEXT_DIVIDER));
            }
            // Unless the width is EXACTLY, it is capped to the spec size,
            // so a natural 300 with a 250 limit gives 250.
            if (wMode != MeasureSpec.EXACTLY) {
                wSize = Math.min(w, wSize);
            }
            // shrink the text until it fits into the available width
            while (w > wSize && this.mTextPaint.getTextSize() > 0.0f) {
                // Each pass divides by 1.1 and truncates (24, 21, 19, 17), so the size always
                // drops and reaches 0 from 1, which ends the loop.
                int textSize = (int) (((double) this.mTextPaint.getTextSize()) / 1.1d);
                this.mTextPaint.setTextSize((float) textSize);
                // The second line is divided by 1.3 here rather than the 1.2 used by setTextSize.
                this.mSubTextPaint.setTextSize((float) (((double) textSize) / 1.3d));
                w = ((int) this.mTextPaint.measureText(this.mStr)) + (dp2Px(ARROW_SIZE) * TEXT_DIVIDER);
                if (!TextUtils.isEmpty(this.mSubStr)) {
                    w = Math.max(w, ((int) this.mSubTextPaint.measureText(this.mSubStr)) + (dp2Px(ARROW_SIZE) * TEXT_DIVIDER));
                }
            }
            int h = hSize;
            // Without an EXACTLY spec, the height is the text sizes plus the divider, capped by
            // the spec size, e.g. 24 + 20 + 3 = 47.
            if (hMode != MeasureSpec.EXACTLY) {
                h = (int) this.mTextPaint.getTextSize();
                if (!TextUtils.isEmpty(this.mSubStr)) {
                    h = (h + ((int) this.mSubTextPaint.getTextSize())) + dp2Px(TEXT_DIVIDER);
                }
                h = Math.min(h, hSize);
            }
            // The shrunk sizes stay in the paints until the next setter call restores mTextSize.
            setMeasuredDimension(wSize, h);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measurePoint(w, h);
    }

    public void setCount(String count) {
        if (count == null) {
            this.mCountStr = "";
        } else {
            this.mCountStr = count;
        }
        this.hasCount = true;
    }

    public void setInnerClickListener(InnerClickListener listener) {
        this.mListener = listener;
    }

    public void setText(int resId, boolean recursive) {
        // true maps to value 2, the arrow bit, so this overload also clears the boxed-character
        // and warning flags.
        setText(this.mContext.getString(resId), recursive ? TEXT_DIVIDER : 0);
    }

    public void setText(String text, int flag) {
        // Bit 1 turns on the boxed character, bit 2 the arrow and bit 4 the warning.
        this.hasRong = (((flag & 1) == 1) ? 1 : 0) != 0;
        this.hasArrow = (((flag & TEXT_DIVIDER) == TEXT_DIVIDER) ? 1 : 0) != 0;
        this.hasWarning = (((flag & FLAG_ADDWARNING) == FLAG_ADDWARNING) ? 1 : 0) != 0;
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        // Only the first newline splits the text, so "A\nB\nC" gives the main line "A" and the
        // second line "B\nC".
        if (text.contains("\n")) {
            String main = text.substring(0, text.indexOf("\n"));
            setTexts(this.hasArrow, main, text.substring(text.indexOf("\n") + 1));
            return;
        }
        // Restoring the stored size undoes any shrinking from onMeasure and requests a new layout.
        setTextSize(this.mTextSize);
        this.mStr = text;
        this.mSubStr = null;
        measurePoint(getWidth(), getHeight());
        setImageBitmap(null);
        this.hasText = true;
    }

    /**
     * Unlike the flag overload, this one leaves hasRong and hasWarning as they were and sets only
     * the arrow.
     */
    public void setText(String text, boolean recursive) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        if (text.contains("\n")) {
            String main = text.substring(0, text.indexOf("\n"));
            setTexts(recursive, main, text.substring(text.indexOf("\n") + 1));
            return;
        }
        setTextSize(this.mTextSize);
        this.mStr = text;
        this.mSubStr = null;
        measurePoint(getWidth(), getHeight());
        setImageBitmap(null);
        this.hasText = true;
        this.hasArrow = recursive;
    }

    public void setTextSize(int size) {
        this.mTextPaint.setTextSize((float) size);
        this.mSubTextPaint.setTextSize((float) (((double) size) / 1.2d));
        this.mTextSize = size;
        // requestLayout makes onMeasure fit the view to the new size.
        requestLayout();
    }

    /**
     * An empty or null second string makes measurePoint and onDraw fall back to the single-line
     * layout.
     */
    public void setTexts(boolean recursive, String text, String text2) {
        setTextSize(this.mTextSize);
        this.mStr = text;
        this.mSubStr = text2;
        measurePoint(getWidth(), getHeight());
        setImageBitmap(null);
        this.hasText = true;
        this.hasArrow = recursive;
    }

    public interface InnerClickListener {
        void onClick();
    }
}
