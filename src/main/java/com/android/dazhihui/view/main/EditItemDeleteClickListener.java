/*
 * Per-row click listener for the fragment's edit list: a click on the delete control records this
 * row's position, then shows dialog 5002. Clicks on other views are ignored.
 */
package com.android.dazhihui.view.main;

import android.view.View;

import com.obravan.dazhihui.R;

class EditItemDeleteClickListener implements View.OnClickListener {
    final MyStockEditorFragment.EditListAdapter adapter;
    private final int position;

    EditItemDeleteClickListener(MyStockEditorFragment.EditListAdapter editListAdapter, int i) {
        this.adapter = editListAdapter;
        this.position = i;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dzh_delete_item_delete:
                // Stored before the dialog opens because a positive action on 5002 deletes the
                // entry at mDelItemIndex.
                this.adapter.fragment.mDelItemIndex = this.position;
                this.adapter.fragment.showFragmentDialog(5002);
                return;
            default:
                return;
        }
    }
}
