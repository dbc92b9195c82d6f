package com.zalravel.tzt.android.widget.title;

/**
 * 标题栏按钮动作的接收方。实现和调用都在隐藏代码里，Java 侧只用到类型。
 */
public interface TitleActions {
}
