/*
 * A TextView that sizes its text to the largest value that fits its width on one line, found by a
 * binary search between a minimum and a maximum size. The fit is redone on every measure, on each
 * text change and when the width changes, and each time it calls setTextSize in pixels.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.pribevik.app.R;

/**
 * 用于一行显示一行的 自动scale最下字号
 */
public class FontFitTextView extends TextView {

    public FontFitTextView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * -1 means unset. fitTextToWidth then uses 100 and 2 pixels instead.
     */
    private float maxTextSize = -1;
    private float minTextSize = -1;

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontFitTextView);
        // Attribute dimensions are read as whole pixels. A missing attribute keeps -1.
        maxTextSize = a.getDimensionPixelSize(R.styleable.FontFitTextView_maxTextSize, -1);
        minTextSize = a.getDimensionPixelSize(R.styleable.FontFitTextView_minTextSize, -1);
        a.recycle();
        initPaint();
    }

    public void setMaxTextSize(float size) {
        maxTextSize = size;
    }

    public void setMinTextSize(float size) {
        minTextSize = size;
    }

    private Paint textPaint;

    private void initPaint() {
        textPaint = new Paint();
        textPaint.set(this.getPaint());
    }

    private void fitTextToWidth(String text, int specWidth) {

        if (specWidth <= 0) {
            return;
        }

        Drawable[] drawables = getCompoundDrawables();
        int drawablesWidth = 0;
        if (drawables[0] != null)
            drawablesWidth += drawables[0].getIntrinsicWidth();
        if (drawables[2] != null) {
            drawablesWidth += drawables[2].getIntrinsicWidth();
        }
        // The room for text is the width less the horizontal padding and the left and right
        // compound drawables (indexes 0 and 2).
        int bodyWidth = specWidth - getPaddingLeft() - getPaddingRight() - drawablesWidth;
        float maxSize = maxTextSize > 0 ? maxTextSize : 100;
        float minSize = minTextSize > 0 ? minTextSize : 2;
        float textSize = minSize;
        textPaint.set(this.getPaint());
        // Stops once the range is within half a pixel. With bodyWidth 200 and sizes 2 to 100: if
        // size 51 measures 250, max drops to 51; if 26.5 then measures 130, min rises to 26.5.
        // minSize ends as the largest size tried that measured narrower than bodyWidth. Empty text
        // measures 0, so it climbs to within half a pixel of the max.
        while (maxSize - minSize > 0.5f) {
            textSize = (minSize + maxSize) / 2;
            textPaint.setTextSize(textSize);
            if (textPaint.measureText(text) >= bodyWidth) {
                maxSize = textSize;
            } else {
                minSize = textSize;
            }
        }

        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = getMeasuredHeight();
        int desiredWidth = specWidth;

        String text = this.getText().toString();
        fitTextToWidth(text, desiredWidth);
        setMeasuredDimension(specWidth, specHeight);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // getWidth is 0 before the first layout, so fitTextToWidth returns early. textPaint, which
        // is null while the superclass constructor runs, is then never touched.
        fitTextToWidth(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            String text = this.getText().toString();
            fitTextToWidth(text, w);
        }
    }
}
