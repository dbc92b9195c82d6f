/*
 * Builds its two rows in code: arrows around the name on top, four equal value cells below.
 * setData fills the texts and setCallback sets who hears the arrow taps.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 基金标题栏: the fund's name and code between previous/next arrows, and below them the four list
 * values the fund was opened with. The arrows ask the callback for the next (0) or previous (1)
 * fund.
 */
public class FundTitle extends LinearLayout implements View.OnClickListener {

	public interface OnClickListener {
		void goToNextStock(int type);
	}

	private final TextView mPrev;
	private final TextView mNext;
	private final TextView mName;
	private final TextView[] mValues = new TextView[4];
	private OnClickListener mCallback;

	public FundTitle(Context context) {
		this(context, null);
	}

	public FundTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout top = new LinearLayout(context);
		top.setGravity(Gravity.CENTER_VERTICAL);
		mPrev = text(context, "◀", 18);
		mName = text(context, "", 16);
		mNext = text(context, "▶", 18);
		top.addView(mPrev, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Width 0 with weight 1 gives the name all the space the two arrows leave.
		top.addView(mName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		top.addView(mNext, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		LinearLayout values = new LinearLayout(context);
		for (int i = 0; i < mValues.length; i++) {
			mValues[i] = text(context, "", 14);
			values.addView(mValues[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(values, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mPrev.setOnClickListener(this);
		mNext.setOnClickListener(this);
	}

	private static TextView text(Context context, String s, int sizeSp) {
		TextView t = new TextView(context);
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
		t.setGravity(Gravity.CENTER);
		// Padding is given in pixels, not dp.
		t.setPadding(8, 8, 8, 8);
		t.setSingleLine(true);
		t.setText(s);
		return t;
	}

	public void setCallback(OnClickListener callback) {
		mCallback = callback;
	}

	/** values: the four list columns after the name; missing ones show as empty. */
	public void setData(String name, String code, String[] values) {
		// A null name with a code shows just "(code)"; both null leave the title empty.
		mName.setText((name == null ? "" : name) + (code == null ? "" : "(" + code + ")"));
		for (int i = 0; i < mValues.length; i++) {
			// Values past the fourth are ignored; a short or null array blanks the rest.
			mValues[i].setText(values != null && i < values.length && values[i] != null ? values[i] : "");
		}
	}

	public void onClick(View v) {
		// Without a callback taps do nothing.
		if (mCallback == null) return;
		// The tapped view is compared by identity; mPrev is the only other view this listener is
		// set on.
		mCallback.goToNextStock(v == mNext ? 0 : 1);
	}
}
