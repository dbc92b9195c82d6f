package com.pribevik.tonywang.dragreordergridview.lib;

/**
 * @see DragReorderGridView#setOnReorderListener(int, ReorderListener)
 * @see ReorderAdapter
 */
public interface ReorderListener {
    /**
     * 常按后组项开始拖动回调
     *
     * @param position 组项索引
     */
    void onDragStart(int position);

    /**
     * 当前拖动位置回调
     *
     * @param oldPosition 开始位置
     * @param newPosition 新位置
     */
    void onDragMove(int oldPosition, int newPosition);

    /**
     * 拖动结束回调：通常执行适配器通知等工作
     */
    void onDragEnd();

    /**
     * 点击组项标示回调(长按生效标示)
     *
     * @param position 组项索引
     */
    void onHandleClicked(int position);

    /**
     * 组项点击回调
     *
     * @param position 组项索引
     */
    void onItemClicked(int position);
}
