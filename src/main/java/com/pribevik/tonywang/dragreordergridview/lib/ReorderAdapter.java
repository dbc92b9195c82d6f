package com.pribevik.tonywang.dragreordergridview.lib;

import android.widget.ListAdapter;

/**
 * @see ReorderListener
 */
public interface ReorderAdapter extends ListAdapter {
    /**
     * 拖动调整：是否允许调整效果
     *
     * @param position
     * @return
     */
    boolean canReorder(int position);

    /**
     * 拖动调整：是否可以开始拖动
     *
     * @param position
     * @return
     */
    boolean canDrag(int position);
}
