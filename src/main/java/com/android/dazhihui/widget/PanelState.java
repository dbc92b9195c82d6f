package com.android.dazhihui.widget;

/**
 * 滑动状态枚举定义
 */
enum  PanelState {
    /**
     * 展开
     */
    EXPANDED,

    /**
     * 折叠
     */
    COLLAPSED,
    /**
     * 停在锚点位置
     */
    ANCHORED;
}
