/*
 * Draws a centred row of num filled circles of size radius, separated by space. The circle at
 * index kind is drawn three radii wide, with its 1-based number centred inside. Position comes
 * from setPosition and the selection from setKind.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.BaseFuction;

public class TabArc extends View {

	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);;
	int space;
	int x;
	int y;
	int num;
	int kind;
	int radius;

	public TabArc(Context context, int num, int space, int radius) {
		super(context);
		this.num = num;
		this.space = space;
		this.radius = radius;
		kind = 0;
		// Left edge that centres num circles and num-1 gaps. For example, screen 480, 5 circles,
		// radius 10 and space 20 give (480-50-80)/2 = 175.
		x = (Globe.fullScreenWidth - this.num * radius - (this.num - 1)*space)/2;
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(Globe.stockPondFontMini);
		
	}
	
	/**
	 * Matches the size of the enlarged circle drawn in onDraw.
	 */
	public int getDiameter() {
		return 3 * radius;
	}
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int angle = radius;
		int diameter = 3 * radius;
		int text;
		int offset;
		// 显示的序号从1开始
		int number = kind + 1;
		BaseFuction.mPaint.setColor(Color.WHITE);
		for (int i = 0; i < num; i++) {
			if (i == kind) {
				
				// Shifts the big circle left so its centre lines up with its slot's centre. Radius
				// 10 gives diameter 30 and offset 10.
				offset = (diameter - radius) >> 1;
				
				text = 	(x + (radius + space) * i )- offset;
				
				String s = "" + number;
				int w = BaseFuction.stringWidthWithPaint(s, paint);
				BaseFuction.fillArc((x + (radius + space) * i )- offset, this.y, diameter, diameter, 0, 360,
						canvas);
				BaseFuction.drawStringWithP(s, text + ((diameter - w) >> 1), this.y + ((diameter - Globe.stockPondFontMini)>>1), Paint.Align.LEFT, canvas, paint);

			} else {
				// Lowered by radius so each small circle's centre sits at y + 1.5*radius, the same
				// height as the big circle's centre.
				BaseFuction.fillArc((x + (radius + space) * i), this.y
						+ radius, angle, angle, 0, 360, canvas);

			}
		}

	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setPosition(int y) {
		this.y = y;
	}
}
