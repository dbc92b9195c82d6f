/*
 * Callback given a WheelView plus its old and new values when it changes.
 */
package com.pribevik.weirongzi.listener;

import com.pribevik.weirongzi.view.WheelView;

/**
 *滚轮变化事件监听接口
 */
public interface OnWheelChangedListener {
	public void onChanged(WheelView view, int oldValue, int newValue);
}
