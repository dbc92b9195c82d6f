package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class CustomTextView extends TextView {

	// Attributes
	private Paint testPaint;
	private float minTextSize;
	private float maxTextSize;

	// Default Constructor Override
	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialise();
	}

	private static float DEFAULT_MIN_TEXT_SIZE = 5;
	private static float DEFAULT_MAX_TEXT_SIZE = 16;

	// Initialise
	private void initialise() {
		testPaint = new Paint();
		testPaint.set(this.getPaint());
		// max size defaults to the initially specified text size unless it is
		// too large
		maxTextSize = this.getTextSize();

		if (this.maxTextSize >= DEFAULT_MAX_TEXT_SIZE) {
			maxTextSize = DEFAULT_MAX_TEXT_SIZE;
		}
		minTextSize = DEFAULT_MIN_TEXT_SIZE;

	}

	// Re size the font so the specified text fits in the text box
	// assuming the text box is the specified width.
	private void refitText(String text, float textWidth) {
		if (textWidth > 0) {
			float availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
			System.out.println("availableWidth:" + availableWidth);
			System.out.println("testPaint.measureText(text):" + testPaint.measureText(text));
			float trySize = maxTextSize;

			testPaint.setTextSize(trySize);
			while ((trySize > minTextSize) && (testPaint.measureText(text) > availableWidth)) {
				trySize -= 0.5;
				if (trySize <= minTextSize) {
					trySize = minTextSize;
					break;
				}
				testPaint.setTextSize(trySize);
			}

			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		if (w != oldw) {
			refitText(this.getText().toString(), w);
		}
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before,
			final int after) {
		super.onTextChanged(text, start, before, after);
		refitText(text.toString(), this.getWidth());
	}

}
