/*
 * A KeyboardView that lets the platform draw the keyboard first and then paints over chosen keys
 * with its own backgrounds and labels. onDraw picks a background and a text colour for each key
 * from its first key code and passes them to drawKey. drawKey fits the background to the key's
 * rectangle and centres either the label or the icon on it. initResources runs in every
 * constructor and loads the shift icons, both text colours and the shared label Paint, which
 * onDraw recolours before each key.
 */
package com.android.dazhihui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.util.AttributeSet;

import com.pribevik.app.R;

/**
 * 自定义键盘
 */
public class CustomKeyBoardView extends KeyboardView{

    private Drawable shiftOffIcon;
    private Drawable shiftOnIcon;

    private int normalTextColor;
    private int lightTextColor;

    private Paint labelPaint;
    /**
     * The Paint uses centred alignment, so the x passed to drawText in drawKey is the key's
     * horizontal middle.
     */
    private void initResources(){
        shiftOffIcon = getResources().getDrawable(R.drawable.key_shift_1);
        shiftOnIcon = getResources().getDrawable(R.drawable.key_shift_2);
        normalTextColor = getResources().getColor(R.color.color_key_text_normal_color);
        lightTextColor = getResources().getColor(R.color.color_key_text_light_color);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(getResources().getDimension(R.dimen.key_small_size));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(Typeface.DEFAULT);
    }
    public CustomKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public CustomKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initResources();
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The platform drawing runs first so the custom backgrounds below cover it. Keys that no
        // branch redraws keep the look it gave them.
        super.onDraw(canvas);
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            // Only codes[0] decides the style. Space (32) and codes of 99000 and above get the
            // black background with light text.
            if (key.codes[0] == 32) {
                StateListDrawable sd = (StateListDrawable) getContext().getResources().getDrawable(R.drawable.key_full_black);
                labelPaint.setColor(lightTextColor);
                drawKey(canvas, key, sd);
            } else if (key.codes[0] >= 99000) {
                StateListDrawable sd = (StateListDrawable) getContext().getResources().getDrawable(R.drawable.key_full_black);
                labelPaint.setColor(lightTextColor);
                drawKey(canvas, key, sd);
            } else if (key.codes[0] >= 0 && (key.codes[0] <= 10000 || key.codes[0] >= 99000)) {
                if (key.codes[0] == 10000) {
                    StateListDrawable sd = (StateListDrawable) getContext().getResources().getDrawable(R.drawable.key_full_blue);
                    labelPaint.setColor(lightTextColor);
                    drawKey(canvas, key, sd);
                }
                // The disabled key uses the normal text colour.
                if(key.codes[0] == 9999){
                    labelPaint.setColor(normalTextColor);
                    drawKey(canvas, key, (StateListDrawable) getContext().getResources().getDrawable(R.drawable.key_full_disable));
                }
            } else {
                StateListDrawable sd = (StateListDrawable) getContext().getResources().getDrawable(R.drawable.key_full_black);
                labelPaint.setColor(lightTextColor);
                drawKey(canvas, key, sd);
            }
        }
    }

    private void drawKey(Canvas canvas, Keyboard.Key key,StateListDrawable sd) {
        int[] drawableState = key.getCurrentDrawableState();
        sd.setState(drawableState);
        sd.setBounds(key.x,key.y,key.x + key.width, key.y+key.height);
        sd.draw(canvas);


        // 画label
        if (key.label != null) {
            // The baseline sits half of (text size minus descent) below the centre. A key at y 0
            // with height 100, text size 40 and descent 10 gets baseline 50 + 15 = 65.
            canvas.drawText(key.label.toString(),key.x + key.width/2, key.y + key.height/2 + (labelPaint.getTextSize() - labelPaint.descent())/2, labelPaint);
        } else if (key.icon != null) {
            // The shift key's icon is swapped to match isShifted on every draw, but only when the
            // key already has an icon.
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                if (isShifted()) {
                    key.icon = shiftOnIcon;
                } else {
                    key.icon = shiftOffIcon;
                }
            }
            key.icon.setState(drawableState);
            int w = key.icon.getIntrinsicWidth();
            int h = key.icon.getIntrinsicHeight();
            // The icon keeps its intrinsic size and is centred: width 40 on a key at x 0 with
            // width 100 gives left 30 and right 70.
            key.icon.setBounds(key.x + key.width/2 - w/2,key.y + key.height/2-h/2,key.x + key.width/2+w/2,key.y + key.height/2+h/2);
            key.icon.draw(canvas);
        }
    }
}
