/*
 * Handles a click on the reorder-mode handle: reports the cell that holds the handle to the
 * listener, then always leaves reorder mode.
 */
package com.pribevik.tonywang.dragreordergridview.lib;

import android.view.View;

/**
 * 拖动调整标示点击监听
 *
 * @see DragReorderGridView#handleClickListener
 */
class HandleClickListener implements View.OnClickListener {
    final DragReorderGridView grid;

    HandleClickListener(DragReorderGridView grid) {
        this.grid = grid;
    }

    public void onClick(View v) {
        if (grid.listener != null) {
            grid.listener.onHandleClicked(grid.reorderPosition);
        }
        grid.cancelReorder();
    }
}
