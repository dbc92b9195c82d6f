/*
 * Header child-click listener: a child tagged with Integer 2 triggers the fragment's deleteAll and
 * reports the click handled; other tags return false, and a null or non-Integer tag throws.
 */
package com.android.dazhihui.view.main;

import android.view.View;

import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;

class MyStockHeaderClickListener implements OnChildClickedListener {
    final MyStockEditorFragment fragment;

    MyStockHeaderClickListener(MyStockEditorFragment myStockEditorFragment) {
        this.fragment = myStockEditorFragment;
    }

    public boolean OnChildClick(View v) {
        if (((Integer) v.getTag()).intValue() == 2) {
            this.fragment.deleteAll();
            return true;
        }
        return false;
    }
}
