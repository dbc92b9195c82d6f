/*
 * Three stacked, centred texts built in code; setData fills them from a MainScreenStockVo and a
 * null falls back to setDefault.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.vo.MainScreenStockVo;

/**
 * 指数看板: an index's name, latest price and change (amount and percent), price and change in the
 * index's rise/fall colour. setDefault shows dashes until data arrives.
 */
public class IndexBoard extends LinearLayout {
	private static final String EMPTY = "--";
	private static final int DEFAULT_COLOR = 0xFFFFFFFF;
	private final TextView mNameText;
	private final TextView mPriceText;
	private final TextView mChangeText;

	public IndexBoard(Context context) {
		this(context, null);
	}

	public IndexBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mNameText = addText(context, 14);
		mPriceText = addText(context, 20);
		mChangeText = addText(context, 12);
		// The board shows dashes before the first setData.
		setDefault();
	}

	private TextView addText(Context context, int sizeSp) {
		TextView text = new TextView(context);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
		text.setGravity(Gravity.CENTER);
		text.setSingleLine(true);
		addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return text;
	}

	public void setDefault() {
		mNameText.setText(EMPTY);
		mPriceText.setText(EMPTY);
		mChangeText.setText(EMPTY);
		// Colours reset to white so a former rise or fall colour does not stay on the dashes.
		mNameText.setTextColor(DEFAULT_COLOR);
		mPriceText.setTextColor(DEFAULT_COLOR);
		mChangeText.setTextColor(DEFAULT_COLOR);
	}

	public void setData(MainScreenStockVo vo) {
		if (vo == null) {
			setDefault();
			return;
		}
		// The name keeps its default white; only price and change take the index's colour.
		mNameText.setText(vo.getStockName());
		mPriceText.setText(vo.getZx());
		mChangeText.setText(vo.getZd() + "  " + vo.getZf());
		mPriceText.setTextColor(vo.getColor());
		mChangeText.setTextColor(vo.getColor());
	}
}
