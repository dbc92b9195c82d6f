/*
 * Moves a hot-key row up by one. The row is found by its checkbox name and then moved with moveUp,
 * which also decrements listItemIndex. For example, a name at index 3 ends at 2 with listItemIndex
 * 2, and a top row stays at 0.
 */
package com.android.dazhihui.view;

import android.view.View;

class MoveUpClickListener implements View.OnClickListener {
    final HotKeyAdapter adapter;

    private final CheckBoxViewHolder holder;

    MoveUpClickListener(HotKeyAdapter hotKeyAdapter, CheckBoxViewHolder holder) {
        this.adapter = hotKeyAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.adapter.screen.listItemIndex = this.adapter.indexOfName(this.holder.checkBox.getText().toString());
        this.adapter.moveUp(this.adapter.screen.listItemIndex);
        this.adapter.notifyDataSetChanged();
    }
}
