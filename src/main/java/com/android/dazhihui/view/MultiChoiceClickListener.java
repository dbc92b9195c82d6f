/*
 * Flips the checked entry of the row whose name the checkbox shows, and keeps listItemIndex on
 * that row.
 */
package com.android.dazhihui.view;

import android.view.View;

class MultiChoiceClickListener implements View.OnClickListener {
    final HotKeyAdapter adapter;

    private final CheckBoxViewHolder holder;

    MultiChoiceClickListener(HotKeyAdapter hotKeyAdapter, CheckBoxViewHolder holder) {
        this.adapter = hotKeyAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.adapter.screen.listItemIndex = this.adapter.indexOfName(this.holder.checkBox.getText().toString());
        // No redraw is requested because the CheckBox has already toggled its own display.
        this.adapter.checked[this.adapter.screen.listItemIndex] = !this.adapter.checked[this.adapter.screen.listItemIndex];
    }
}
