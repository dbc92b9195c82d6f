/*
 * Builds the bar's five buttons when inflation finishes, picking the label set from the bar's own
 * id. It keeps the selected index and a small red hint dot on the first button. selectedIndex
 * recolours the buttons and records the index. setOnBottomClickListener and the hint methods work
 * on views created only in onFinishInflate, so they must be called after inflation.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravan.dazhihui.R;

/**
 * The five-button bottom bar (sibling of BaiyinBottomButton). The main page's bar (main_menu_bar)
 * holds the page tabs; the quote screens' bar (minute_menu_bar) holds the trade buttons. Clicks go
 * to the listener before the selection changes, so the listener reads the tab selected before the
 * click from getCurrentIndex().
 */
public class CustomBottomLayout extends LinearLayout {
	private static final int[] BUTTON_IDS = { R.id.bottom_menu_button1, R.id.bottom_menu_button2, R.id.bottom_menu_button3,
			R.id.bottom_menu_button4, R.id.bottom_menu_button5 };
	/**
	 * Row 0 is used for main_menu_bar and row 1 for any other id.
	 */
	private static final String[][] NAMES = { { "首页", "自选", "行情", "资讯", "交易" }, { "买入", "卖出", "撤单", "交易", "更多" } };
	private static final int SELECTED_COLOR = Color.parseColor("#32adf2");

	/**
	 * All entries stay null until onFinishInflate fills them. selectedIndex skips the null
	 * entries.
	 */
	private TextView[] mButtons = new TextView[BUTTON_IDS.length];
	private View mCourseHint;
	private int mCurrentIndex;

	public CustomBottomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setBackgroundColor(Color.parseColor("#1c1f26"));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		String[] names = NAMES[getId() == R.id.main_menu_bar ? 0 : 1];
		for (int i = 0; i < BUTTON_IDS.length; i++) {
			FrameLayout cell = new FrameLayout(getContext());
			TextView button = new TextView(getContext());
			button.setId(BUTTON_IDS[i]);
			button.setText(names[i]);
			button.setGravity(Gravity.CENTER);
			button.setTextColor(Color.WHITE);
			button.setPadding(0, 24, 0, 24);
			cell.addView(button, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			if (i == 0) {
				mCourseHint = new View(getContext());
				mCourseHint.setBackgroundColor(Color.RED);
				mCourseHint.setVisibility(View.GONE);
				// A 16×16 px red dot in the top-right of the first cell only. It stays hidden
				// until showBasicCourseHint.
				cell.addView(mCourseHint, new FrameLayout.LayoutParams(16, 16, Gravity.TOP | Gravity.RIGHT));
			}
			// Width 0 with weight 1 gives each of the five cells an equal share of the bar.
			addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			mButtons[i] = button;
		}
		// Re-applies an index chosen before inflation, or 0 by default, now that the buttons
		// exist.
		selectedIndex(mCurrentIndex);
	}

	public void setOnBottomClickListener(View.OnClickListener listener) {
		// Each entry is null before onFinishInflate, so this must run after inflation.
		for (TextView button : mButtons) {
			button.setOnClickListener(listener);
		}
	}

	public void selectedIndex(int index) {
		// The index is stored even when it is out of range. In that case no button matches, and
		// all of them turn white.
		mCurrentIndex = index;
		for (int i = 0; i < mButtons.length; i++) {
			if (mButtons[i] != null) {
				mButtons[i].setSelected(i == index);
				mButtons[i].setTextColor(i == index ? SELECTED_COLOR : Color.WHITE);
			}
		}
	}

	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	public void showBasicCourseHint() {
		// mCourseHint exists only after onFinishInflate, so this needs inflation done first.
		mCourseHint.setVisibility(View.VISIBLE);
	}

	public void hideBasicCourseHint() {
		mCourseHint.setVisibility(View.GONE);
	}
}
