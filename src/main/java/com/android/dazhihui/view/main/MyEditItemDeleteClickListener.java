/*
 * Per-row listener for MyEditListAdapter: a click on the delete control stores the row position in
 * the screen's mDelItemIndex, then shows dialog 5002.
 */
package com.android.dazhihui.view.main;

import android.view.View;

import com.obravan.dazhihui.R;

class MyEditItemDeleteClickListener implements View.OnClickListener {
    final MyEditListAdapter adapter;
    private final int position;

    MyEditItemDeleteClickListener(MyEditListAdapter myEditListAdapter, int i) {
        this.adapter = myEditListAdapter;
        this.position = i;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dzh_delete_item_delete:
                // Set first because DeleteItemConfirmListener reads mDelItemIndex when its dialog
                // is confirmed.
                this.adapter.screen.mDelItemIndex = this.position;
                this.adapter.screen.showDialog(5002);
                return;
            default:
                return;
        }
    }
}
