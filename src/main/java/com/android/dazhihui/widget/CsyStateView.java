/*
 * Image view that draws an arrow above one of five equal slots across its content width, with the
 * slot chosen through setState. States 1 to 5 pick a slot; the default -1, or any value up to 0,
 * hides the arrow.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.dazhihui.Globe;
import com.obravan.dazhihui.R;

/**
 * 个股创收页面,最新更新和潜力预期
 */
public class CsyStateView extends ImageView {
    private int width;//控件宽
    private int height;//控件高

    private int mState = -1;
    private int arrow_width = 30;
    private int arrow_height = 35;

    private Drawable mArrow;


    public CsyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArrow = getResources().getDrawable(R.drawable.icon_csy_arrow);
        setPadding(10,5,10,0);
        arrow_width = (int)(arrow_width*Globe.scal);
        arrow_height = (int)(arrow_height*Globe.scal);
    }




    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(mState > 0){
            int space = (width - getPaddingLeft() - getPaddingRight())/5;//显示箭头的范围
            // Centre of slot mState, less half the arrow width. With 490 px of content the slots
            // are 98 px wide, so state 3 with left padding 10 and a 30 px arrow gives 10+49+196-15
            // = 240.
            int offset = getPaddingLeft()+space/2 + (mState-1)*space;
            offset = offset - arrow_width/2;
            mArrow.setBounds(offset,0,offset+arrow_width,arrow_height);
            mArrow.draw(canvas);

        }


    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    }

    public void setState(int state){
        // Only stores the value; the arrow moves the next time the view draws.
        mState = state;
    }

}
