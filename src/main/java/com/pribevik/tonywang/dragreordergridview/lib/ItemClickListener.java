/*
 * Forwards item clicks to the grid's listener unless the grid marked the gesture as not a click.
 */
package com.pribevik.tonywang.dragreordergridview.lib;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击监听事件
 *
 * @see DragReorderGridView#init()
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final DragReorderGridView grid;

    ItemClickListener(DragReorderGridView grid) {
        this.grid = grid;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (grid.clickEnabled) {
            if (grid.listener != null) {
                grid.listener.onItemClicked(position);
            }
        } else {
            // That marked click is dropped only once; resetting the flag lets the next tap
            // through.
            grid.clickEnabled = true;
        }
    }
}
