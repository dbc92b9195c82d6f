/*
 * Draws 'A' to 'Z' and '#' in gray, centred horizontally, each in an equal cell down the view's
 * height.
 */
package com.pribevik.tougu.widgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Vertical A–Z index bar beside the adviser list: draws the letters evenly from top to bottom.
 */
public class SideBar extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // There are 27 symbols, so a 540px-tall bar gives 20px cells and 14px text.
        float cell = getHeight() / (float) LETTERS.length();
        paint.setTextSize(cell * 0.7f);
        for (int i = 0; i < LETTERS.length(); i++) {
            // Each baseline sits 0.8 of a cell down: with 20px cells 'A' is drawn at y=16 and '#'
            // at y=536.
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }
}
