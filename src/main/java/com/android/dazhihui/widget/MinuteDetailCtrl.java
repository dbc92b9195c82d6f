/*
 * Draws one row of label/value pairs across the view's width. Labels come from one of three string
 * arrays chosen by setType; values and their colours come from the lists passed to setText. On
 * each draw the font starts at the configured size and shrinks in steps of 2 pixels until the row
 * fits, then the spare width is spread as equal gaps. Height is capped at a dimension resource
 * unless the parent sets it exactly. Before anything is drawn, setText needs a colour list, and
 * the active label array needs an entry for every value index.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.dazhihui.util.BaseFuction;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

public class MinuteDetailCtrl extends View {
    
    /**
     * The label array in use. onDraw reassigns it from mStrs0, mStrs1 or mStrs2 according to
     * mType.
     */
    private String[] mStrs = null;
    private String[] mStrs1 = null;
    private String[] mStrs2 = null;
    private String[] mStrs0 = null;
    /**
     * Values drawn after each label. The list starts empty, so no pairs are drawn until setText
     * supplies text.
     */
    private ArrayList<String> mText = new ArrayList<String>();
    private ArrayList<Integer> mColor = null;

    private int mType = 0;
    private Paint mPaint;
    
    private int mWidth;
    private int mHeight;
    private int mTextSize;
    private int mMinHeight;
    /**
     * Keeps the configured font size, because the fitting loop overwrites mTextSize on every draw.
     */
    private int mMaxTextSize;
    public MinuteDetailCtrl(Context context) {
        this(context, null, 0);
        
    }

    public MinuteDetailCtrl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinuteDetailCtrl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundResource(R.drawable.menu_main_bg1);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources res = context.getResources();
        mMinHeight = res.getDimensionPixelSize(R.dimen.dip35);
        mTextSize = res.getDimensionPixelSize(R.dimen.subMenuFontWidth);
        mStrs = res.getStringArray(R.array.minutectrl_label);
        mStrs1 = res.getStringArray(R.array.fundline_laber);
        mStrs2 = res.getStringArray(R.array.fundline_laber1);
        mStrs0 = mStrs;
        mMaxTextSize = mTextSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any type other than 0, 1 or 2 keeps the label array chosen on the previous draw.
        if ( mType == 0 )
        	mStrs = mStrs0;
        if ( mType == 1 )
        	mStrs = mStrs1;
        if ( mType == 2 )
        	mStrs = mStrs2;
        
        int textSize = 0;
        int valueSize = 0;
        int d = 0;
        // shrink the font until all labels and values fit into the width
        mTextSize = mMaxTextSize;
        // Each pass adds up, for every pair, the label's character count times the font size plus
        // the value's measured width, then lowers the size by 2. The loop ends once that sum fits
        // within the width minus 2 pixels for each gap.
        do {
            textSize = 0;
            for (int i = 0; i < mText.size(); i++) {
                if(mText != null)
                    textSize += mTextSize * mStrs[i].length() + BaseFuction.stringWidthWithSize(mText.get(i), mTextSize);
            }
            // mTextSize starts from the full size on every draw and shrinks from there.
            mTextSize -= 2;
        } while (textSize > mWidth - (mText.size() * 2 + 1) * 2);
        // Undoes the extra decrement from the last pass, so mTextSize matches the size whose total
        // was measured.
        mTextSize += 2;
        // For n pairs the spare width is split into 2n+1 equal gaps: one before each label, one
        // after each label and one after each value. For example, width 480 and 3 pairs totalling
        // 410 give d = 70 / 7 = 10.
        d = (mWidth - textSize) / (mText.size() * 2 + 1);
        // The vertical position passed for every string is half the height left after the font
        // size. For example, height 70 and size 24 give 23.
        valueSize = (mHeight - mTextSize) / 2;
        
        mPaint.setTextSize(mTextSize);
        int x = d;
        for (int i = 0; i < mText.size(); i++) {
            mPaint.setColor(Color.WHITE);
            BaseFuction.drawStringWithP(mStrs[i], x, valueSize, Paint.Align.LEFT, canvas, mPaint);
            // A label advances by its character count times the font size, while a value advances
            // by its measured width, which matches the totals summed in the fitting loop.
            x += mTextSize * mStrs[i].length() + d;
            // Each value's colour is read from the same index in the colour list, so that list
            // needs at least as many entries as the text list.
            mPaint.setColor(mColor.get(i));
            BaseFuction.drawStringWithP(mText.get(i), x, valueSize, Paint.Align.LEFT, canvas, mPaint);
            x += BaseFuction.stringWidthWithSize(mText.get(i), mTextSize) + d;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Unless the height is exact, the view takes the smaller of mMinHeight and the offered
        // size; with no limit offered it takes mMinHeight.
        if(heightMode == MeasureSpec.UNSPECIFIED)
            heightSize = mMinHeight;
        else if(heightMode != MeasureSpec.EXACTLY)
            heightSize = Math.min(mMinHeight, heightSize);
        
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        mWidth = width;
        mHeight = height;
    }

    public void setText(ArrayList<String> text, ArrayList<Integer> color) {
        // The lists are stored by reference and no redraw is requested here, so the new values
        // appear on the next draw.
        mText = text;
        mColor = color;
    }
    
    /*
     *  0 - minute chart labels
     *  1 - first fund line labels
     *  2 - second fund line labels
     */
    public void setType(int type){
    	// Takes effect on the next draw, where it picks the label array; no redraw is requested
    	// here.
    	mType = type;
    }
    
}
