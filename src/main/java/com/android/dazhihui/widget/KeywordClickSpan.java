/*
 * Underlined, coloured clickable span for a code and name inside a KeywordView's text; a click
 * opens a screen with both passed as the "code" and "name" extras.
 */
package com.android.dazhihui.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.dazhihui.view.GoldTimeSearchActivity;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.screen.NewMainScreen;

class KeywordClickSpan extends ClickableSpan {

	final KeywordView view;

	private int color;
	private String code;
	private String name;

	public KeywordClickSpan(KeywordView view, String code, String name, int color) {
		this.view = view;
		this.color = color;
		this.code = code;
		this.name = name;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(view.mContext, NewMainScreen.class);
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		bundle.putString("name", name);
		// The intent's initial NewMainScreen target is always replaced: mType 0 opens
		// GoldTimeSearchActivity, any other type MinuteScreen.
		if (view.mType == 0) {
			intent.setClass(view.mContext, GoldTimeSearchActivity.class);
		} else {
			intent.setClass(view.mContext, MinuteScreen.class);
		}
		intent.putExtras(bundle);
		// FLAG_ACTIVITY_CLEAR_TOP reuses an instance of the target already in the task, finishing
		// the activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		view.mContext.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(color);
		ds.setUnderlineText(true);
	}

}
