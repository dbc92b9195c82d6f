/*
 * Supplies message text and button actions for MyStockEditorFragment's alert dialogs, keyed by
 * dialog id. Ids 1002, 5000, 5001 and 5002 map to string resources, and any other id gets an empty
 * message. A positive action on 5002 deletes the entry at mDelItemIndex, and on 5000 it deletes
 * all entries; other ids do nothing. Negative actions do nothing for any id.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.widget.AlertFragmentDialog.OnActionPerformListener;
import com.obravan.dazhihui.R;

class MyStockAlertActionListener implements OnActionPerformListener {
    final MyStockEditorFragment fragment;

    MyStockAlertActionListener(MyStockEditorFragment myStockEditorFragment) {
        this.fragment = myStockEditorFragment;
    }

    public String getAlertMessage(int dialogId) {
        String topicName = "";
        switch (dialogId) {
            case 1002:
                return this.fragment.getActivity().getString(R.string.gold_time_validate_cell);
            case 5000:
                return this.fragment.getActivity().getString(R.string.delAllminestock);
            case 5001:
                return this.fragment.getActivity().getString(R.string.hasnoneminestock);
            case 5002:
                return this.fragment.getActivity().getString(R.string.delete_minestock);
            default:
                return topicName;
        }
    }

    public void doNegativeAction(int dialogId) {
    }

    public void doPositiveAction(int dialogId) {
        if (dialogId == 5002) {
            this.fragment.mAdapter.deleteItem(this.fragment.mDelItemIndex);
        } else if (dialogId == 5000) {
            this.fragment.mAdapter.deleteAll();
        }
    }
}
