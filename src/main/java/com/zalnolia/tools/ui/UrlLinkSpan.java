package com.zalnolia.tools.ui;

/**
 * wheel控件当前项改变的监听
 */
public interface UrlLinkSpan {
    /**
     * 当前项改变
     * @param wheel 控件
     * @param oldValue 原来的位置
     * @param newValue 新的位置
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
