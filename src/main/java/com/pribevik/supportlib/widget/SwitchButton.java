/*
 * A Switch with one extra method for changing state without animation.
 */
package com.pribevik.supportlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮；setCheckedImmediately 直接切到目标状态，不播放滑动动画。
 */
public class SwitchButton extends Switch {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCheckedImmediately(boolean checked) {
		setChecked(checked);
		// Ends any running drawable state transition, so the thumb snaps to its new position.
		jumpDrawablesToCurrentState();
	}
}
