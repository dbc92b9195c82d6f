/*
 * Callbacks marking when scrolling of a WheelView starts and when it ends.
 */
package com.pribevik.weirongzi.listener;

import com.pribevik.weirongzi.view.WheelView;

/**
 * wheel滚动监听事件
 */
public interface OnWheelScrollListener {
	void onScrollStart(WheelView view);
	void onScrollEnd(WheelView view);
}
