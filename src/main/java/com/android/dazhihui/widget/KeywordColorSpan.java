/*
 * Span that only recolours its text, without the underline a ClickableSpan draws by default; its
 * click handler is empty, so tapping the text has no effect.
 */
package com.android.dazhihui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class KeywordColorSpan extends ClickableSpan {

	final KeywordView view;

	private int color;
	private String text;

	public KeywordColorSpan(KeywordView view, String text, int color) {
		this.view = view;
		this.text = text;
		this.color = color;
	}

	@Override
	public void onClick(View widget) {

	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(color);
	}

}
