package com.zalnolia.tools.ui;

/**
 * wheel控件的数据适配器
 */
public interface WheelAdapter {
    /**
     * 条目数量
     */
    public int getItemCount();

    /**
     * 根据位置取出条目文本，越界时返回null
     * @param index 位置
     */
    public String getItem(int index);

    /**
     * 条目文本的最大字符数，0表示由控件自行计算
     */
    public int getMaxLength();
}
