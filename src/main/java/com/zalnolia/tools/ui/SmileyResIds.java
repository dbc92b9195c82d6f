package com.zalnolia.tools.ui;

/**
 * wheel控件滚动开始/结束的监听
 */
public interface SmileyResIds {
    /**
     * 开始滚动
     * @param wheel 控件
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束
     * @param wheel 控件
     */
    void onScrollingFinished(WheelView wheel);
}
