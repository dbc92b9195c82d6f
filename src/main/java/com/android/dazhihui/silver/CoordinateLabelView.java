/*
 * Draws a row of grey text labels along a horizontal axis, with the first label at the left edge
 * and each later label at its own x position. Labels and positions come from setLabelsPositions
 * and the Display from setWindowDisplay, both needed before the view draws; while labels is null
 * nothing is drawn.
 */
package com.android.dazhihui.silver;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Display;
import android.view.View;

public class CoordinateLabelView extends View {

	String[] labels;
	/**
	 * x coordinate for labels[i]; index 0 is not read because labels[0] is drawn at x 0, and the
	 * array must be at least as long as labels.
	 */
	int[] positons;
	Display display;

	public CoordinateLabelView(Context context) {
		super(context);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		setBackgroundColor(Color.TRANSPARENT);
		if (labels != null) {
			int width = getWidth();

			Paint paint = new Paint();
			paint.setColor(Color.parseColor("#ffc0c0c0"));
			paint.setTextSize(16);
			// Every label shares baseline y 24 with text size 16.
			canvas.drawText(labels[0], 0, 24, paint);
			paint.setAntiAlias(true);
			// The cut-off uses the display width, not the view width: on a 480-pixel display,
			// labels at x 440 or more are right-aligned.
			int w_n = display.getWidth();
			for (int i = 1; i < labels.length; i++) {
				// labels near the right edge are right-aligned so they stay on screen
				if (positons[i] < (w_n - 40))
					paint.setTextAlign(Paint.Align.CENTER);
				else
					paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(labels[i], positons[i], 24, paint);
			}
		}
	}

	public void setLabelsPositions(String[] labels, int[] positons) {
		this.labels = labels;
		this.positons = positons;

	}

	public void setWindowDisplay(Display display) {
		this.display = display;
	}
}
