/*
 * Starts a drag on long press for cells the adapter allows. With a listener set, a cell that
 * allows reordering also moves reorder mode and its handle to the pressed cell.
 */
package com.pribevik.tonywang.dragreordergridview.lib;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按监听事件
 *
 * @see DragReorderGridView#init()
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DragReorderGridView grid;

    ItemLongClickListener(DragReorderGridView grid) {
        this.grid = grid;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (grid.canDrag(position)) {
            grid.notifyDragStart(position);

            if (grid.hasListener) {
                if (grid.canReorder(position)) {
                    grid.cancelReorder();
                    grid.startReorder(position);
                }
            }

            // ACTION_UP compares this with the final drag position.
            grid.longPressPosition = position;

            grid.beginDrag(position);
        }

        // Returning true consumes every long press, even on cells that cannot be dragged.
        return true;
    }
}
